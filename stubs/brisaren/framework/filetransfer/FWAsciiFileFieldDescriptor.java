// Stand-in for the framework's description of a field of a fixed-width text record: its name, its
// start (1 for the first character) and either a constant value or a kind and length. Kinds: 1
// text (left-aligned, blank-filled), 2 amount (the given number of implied decimals, zero-filled,
// a leading '-' when negative), 4 whole number (zero-filled), 6 date (yyyymmdd).
package brisaren.framework.filetransfer;

import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

public class FWAsciiFileFieldDescriptor {
    public static final int TEXT = 1;
    public static final int AMOUNT = 2;
    public static final int NUMBER = 4;
    public static final int DATE = 6;

    private final String name;
    private final int kind;
    private final int length;
    private final int decimals;
    private final int start;
    private String value;

    /** A field holding a constant value (which setFieldValue may still replace). */
    public FWAsciiFileFieldDescriptor(String name, String constant, int start) {
        this(name, TEXT, constant.length(), 0, start);
        value = constant;
    }

    public FWAsciiFileFieldDescriptor(String name, int kind, int length, int decimals, int start) {
        this.name = name;
        this.kind = kind;
        this.length = length;
        this.decimals = decimals;
        this.start = start;
        this.value = "";
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    /** The value written in the field's width. */
    public String format() throws Exception {
        String text;
        switch (kind) {
        case AMOUNT:
            BigDecimal amount = JAUtil.createBigDecimal(value).movePointRight(decimals).setScale(0, BigDecimal.ROUND_HALF_UP);
            text = JAUtil.padInteger(amount.abs().toPlainString(), length);
            if (amount.signum() < 0) {
                text = "-" + text.substring(1);
            }
            break;
        case NUMBER:
            text = JAUtil.rightPadInteger(value, length);
            break;
        case DATE:
            text = JAUtil.isDateEmpty(value) ? JAUtil.padInteger("", length) : new JADate(value).toStrAMJ();
            break;
        default:
            text = String.format("%-" + length + "s", value);
        }
        return text.length() > length ? text.substring(0, length) : text;
    }
}
