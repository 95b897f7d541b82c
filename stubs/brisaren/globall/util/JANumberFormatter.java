// Stand-in for the framework class brisaren.globall.util.JANumberFormatter, written from what its
// callers need: Swiss number formatting with an apostrophe as thousands separator
// ("1'234.50"), its inverse (deQuote), and rounding to a multiple.
package brisaren.globall.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JANumberFormatter {

    private static final char QUOTE = '\'';

    /** Removes the apostrophes (and blanks) of a formatted number: "1'234.50" -> "1234.50". */
    public static String deQuote(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != QUOTE && c != '\u2019' && !Character.isWhitespace(c)) {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** Amount with quotes and 2 decimals, half-up: 1234.5 -> "1'234.50". */
    public static String format(double value) {
        return quote(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** Same as format(double) but without the thousands quotes: 1234.5 -> "1234.50". */
    public static String formatNoQuote(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Number with quotes and at least 2 decimals; decimals beyond the second are kept when they
     * are not zero (rates such as 1.245 are not cut), so nothing is lost: 1234.5 -> "1'234.50",
     * 1.2450 -> "1.245". Null gives "".
     */
    public static String format(BigDecimal value) {
        if (value == null) {
            return "";
        }
        return quote(atLeast(value, 2).toPlainString());
    }

    /** format(BigDecimal) of a number text (quotes allowed); blank gives "", non-numeric is returned as is. */
    public static String format(String value) {
        BigDecimal b = parse(value);
        return b == null ? (value == null ? "" : value) : format(b);
    }

    /** Rounds to 2 decimals, half-up: 234.5000000000 -> 234.50. Null gives null. */
    public static BigDecimal formatBigD(BigDecimal value) {
        return value == null ? null : value.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Quotes the number without rounding and with its own decimals: "125" -> "125", "1234.5" ->
     * "1'234.5". Blank gives "", non-numeric is returned as is.
     */
    public static String formatNoRound(String value) {
        BigDecimal b = parse(value);
        return b == null ? (value == null ? "" : value) : quote(b.toPlainString());
    }

    /**
     * Quotes the number with exactly nbDecimals decimals, surplus decimals being cut, not
     * rounded: ("125.509", 2) -> "125.50", ("125.5", 2) -> "125.50".
     */
    public static String formatNoRound(String value, int nbDecimals) {
        BigDecimal b = parse(value);
        if (b == null) {
            return value == null ? "" : value;
        }
        return quote(b.setScale(nbDecimals, RoundingMode.DOWN).toPlainString());
    }

    /**
     * Formats a number, a zero value being shown as "0" (not blanked). wantQuote adds the
     * thousands quotes; wantDecimals gives 2 fixed decimals, otherwise the value keeps its
     * significant decimals only ("1234.000" -> "1234", "12.50" -> "12.5").
     */
    public static String formatZeroValues(String value, boolean wantQuote, boolean wantDecimals) {
        BigDecimal b = parse(value);
        if (b == null) {
            return value == null ? "" : value;
        }
        String s;
        if (wantDecimals) {
            s = b.setScale(2, RoundingMode.HALF_UP).toPlainString();
        } else {
            s = b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
        }
        return wantQuote ? quote(s) : s;
    }

    /**
     * General formatter used by AJFmt.
     *
     * @param value number text (quotes allowed)
     * @param wantQuote thousands separated by apostrophes
     * @param wantFixedDecimals always nbDecimals decimals; when false a whole value has no
     *            decimals at all ("100" -> "100", which AJFmt.fmtMtTiret turns into "100.--") and
     *            any other value gets nbDecimals decimals
     * @param wantZero when false a zero value gives "" (blank cell); when true it is formatted
     * @param nbDecimals number of decimals (half-up)
     * @return the formatted number, "" for blank, the value itself when not numeric
     */
    public static String fmt(String value, boolean wantQuote, boolean wantFixedDecimals, boolean wantZero,
            int nbDecimals) {
        BigDecimal b = parse(value);
        if (b == null) {
            return value == null ? "" : value.trim();
        }
        b = b.setScale(nbDecimals, RoundingMode.HALF_UP);
        if (b.signum() == 0 && !wantZero) {
            return "";
        }
        if (!wantFixedDecimals && b.compareTo(b.setScale(0, RoundingMode.DOWN)) == 0) {
            b = b.setScale(0, RoundingMode.DOWN);
        }
        String s = b.toPlainString();
        return wantQuote ? quote(s) : s;
    }

    /**
     * Rounds to a multiple (0.05, 0.005, 10...) using a BigDecimal rounding mode
     * (BigDecimal.ROUND_CEILING, ROUND_HALF_UP...), then sets nbDecimals decimals with the same
     * mode: (1.2412, 0.005, 3, ROUND_CEILING) -> 1.245; (312.51, 0.05, 2, ROUND_CEILING) ->
     * 312.55. A zero multiple only sets the decimals.
     */
    public static BigDecimal round(BigDecimal source, double multiple, int nbDecimals, int roundingMode) {
        if (source == null) {
            return null;
        }
        RoundingMode mode = RoundingMode.valueOf(roundingMode);
        if (multiple == 0) {
            return source.setScale(nbDecimals, mode);
        }
        BigDecimal m = BigDecimal.valueOf(Math.abs(multiple));
        BigDecimal count = source.divide(m, 0, mode);
        return count.multiply(m).setScale(nbDecimals, mode);
    }

    // ------------------------------------------------------------------------------------------

    private static BigDecimal parse(String value) {
        if (value == null) {
            return null;
        }
        String s = deQuote(value);
        if (s.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal atLeast(BigDecimal value, int nbDecimals) {
        BigDecimal stripped = value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
        if (stripped.scale() < nbDecimals) {
            return stripped.setScale(nbDecimals);
        }
        return stripped;
    }

    /** Inserts an apostrophe every 3 digits of the integer part of a plain number text. */
    static String quote(String plain) {
        int start = (plain.startsWith("-") || plain.startsWith("+")) ? 1 : 0;
        int point = plain.indexOf('.');
        int end = point < 0 ? plain.length() : point;
        String intPart = plain.substring(start, end);
        StringBuilder b = new StringBuilder(plain.length() + intPart.length() / 3);
        b.append(plain, 0, start);
        for (int i = 0; i < intPart.length(); i++) {
            if (i > 0 && (intPart.length() - i) % 3 == 0) {
                b.append(QUOTE);
            }
            b.append(intPart.charAt(i));
        }
        b.append(plain.substring(end));
        return b.toString();
    }
}
