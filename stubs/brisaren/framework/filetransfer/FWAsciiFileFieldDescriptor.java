// Stand-in for the framework's field of a fixed-width text record: its name, its start position
// (from 1), its length and its kind as the callers give them: 1 text (left-aligned, blank-padded),
// 2 amount with the given decimals (digits without the point, zero-padded, a leading '-' when
// negative), 4 number (zero-padded), 6 date (yyyymmdd); a field made from a constant is text of the
// constant's length holding that constant until a value is set.
package brisaren.framework.filetransfer;

import brisaren.globall.util.JADate;

import java.math.BigDecimal;

public class FWAsciiFileFieldDescriptor {
    private final String name;
    private final int type;
    private final int length;
    private final int decimals;
    private final int position;
    private String value;

    public FWAsciiFileFieldDescriptor(String name, String value, int position) {
        this(name, 1, value.length(), 0, position);
        this.value = value;
    }

    public FWAsciiFileFieldDescriptor(String name, int type, int length, int decimals, int position) {
        this.name = name;
        this.type = type;
        this.length = length;
        this.decimals = decimals;
        this.position = position;
        this.value = "";
    }

    String getName() {
        return name;
    }

    int getPosition() {
        return position;
    }

    void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    /** The value formatted to the field's length. */
    String format() throws Exception {
        String text = value.trim();
        switch (type) {
        case 2: {
            BigDecimal amount = text.length() == 0 ? BigDecimal.ZERO
                    : new BigDecimal(text.replace("'", "")).setScale(decimals, BigDecimal.ROUND_HALF_UP);
            String digits = amount.unscaledValue().abs().toString();
            return (amount.signum() < 0 ? "-" : "") + zeros(digits, amount.signum() < 0 ? length - 1 : length);
        }
        case 4:
            return zeros(text.length() == 0 ? "0" : new BigDecimal(text).toBigInteger().toString(), length);
        case 6:
            return zeros(text.length() == 0 || text.equals("0") ? "0" : new JADate(text).toStrAMJ(), length);
        default:
            StringBuilder b = new StringBuilder(value);
            while (b.length() < length) {
                b.append(' ');
            }
            return b.substring(0, length);
        }
    }

    private static String zeros(String digits, int size) {
        StringBuilder b = new StringBuilder(digits);
        while (b.length() < size) {
            b.insert(0, '0');
        }
        return b.substring(b.length() - size);
    }
}
