// Stand-in for the framework class brisaren.globall.util.JAUtil, written from what its callers
// need: emptiness tests on the String properties of entities, BigDecimal creation from
// (possibly quote-formatted) strings, and zero padding of numbers.
package brisaren.globall.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JAUtil {

    /** True only for null ("" is not null). */
    public static boolean isStringNull(String value) {
        return value == null;
    }

    /** True for null or a string made only of blanks. */
    public static boolean isStringEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** True for null or blank; any other value (even "0") counts as filled. */
    public static boolean isPropertyEmpty(String value) {
        return isStringEmpty(value);
    }

    /** True for null, blank, or a number equal to zero ("0", "000", "0.00", "0'000"). */
    public static boolean isIntegerEmpty(String value) {
        return isNumberEmpty(value);
    }

    /** True for null, blank, or a number equal to zero ("0", "0.00", "0.000"). */
    public static boolean isDecimalEmpty(String value) {
        return isNumberEmpty(value);
    }

    /**
     * True for null, blank, "0" or a date whose digits are all zero ("00000000", "00.00.0000"),
     * which is how an unset date is held.
     */
    public static boolean isDateEmpty(String value) {
        if (isStringEmpty(value)) {
            return true;
        }
        boolean digit = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                digit = true;
                if (c != '0') {
                    return false;
                }
            } else if (c != '.' && c != '-' && c != '/' && !Character.isWhitespace(c)) {
                return false;
            }
        }
        return digit;
    }

    private static boolean isNumberEmpty(String value) {
        if (isStringEmpty(value)) {
            return true;
        }
        try {
            return new BigDecimal(JANumberFormatter.deQuote(value).trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * BigDecimal of a number string, apostrophes and blanks removed; the scale of the text is
     * kept ("125.40" keeps 2 decimals). Null or blank gives 0. A non-numeric text throws
     * NumberFormatException.
     */
    public static BigDecimal createBigDecimal(String value) {
        if (isStringEmpty(value)) {
            return new BigDecimal(0);
        }
        return new BigDecimal(JANumberFormatter.deQuote(value).trim());
    }

    /** Same as createBigDecimal(String), then set to the given scale (half-up). */
    public static BigDecimal createBigDecimal(String value, int scale) {
        return createBigDecimal(value).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal createBigDecimal(int value) {
        return new BigDecimal(value);
    }

    /** Plain text of the value with exactly nbDecimals decimals (half-up): 12.5, 3 -> "12.500". */
    public static String formatDecimal(BigDecimal value, int nbDecimals) {
        if (value == null) {
            value = new BigDecimal(0);
        }
        return value.setScale(nbDecimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Left-pads the (trimmed) value with zeros to the given length: "5", 2 -> "05", "42", 5 ->
     * "00042". A longer value is returned whole. Null counts as "".
     */
    public static String padInteger(String value, int length) {
        String s = value == null ? "" : value.trim();
        StringBuilder b = new StringBuilder(Math.max(length, s.length()));
        for (int i = s.length(); i < length; i++) {
            b.append('0');
        }
        return b.append(s).toString();
    }

    /**
     * Right-aligns the (trimmed) value in a numeric field of exactly the given length: zeros are
     * added on the left ("12", 5 -> "00012") and, when the value is longer, only its rightmost
     * characters are kept, so the field width is always respected. Null counts as "".
     */
    public static String rightPadInteger(String value, int length) {
        String s = padInteger(value, length);
        return s.length() > length ? s.substring(s.length() - length) : s;
    }
}
