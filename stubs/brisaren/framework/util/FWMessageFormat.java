// Stand-in for the framework class brisaren.framework.util.FWMessageFormat, written from what its
// callers need: replacing the placeholders {0}, {1}... of a text by the given values.
package brisaren.framework.util;

public class FWMessageFormat {

    /**
     * "Saignelégier, le {0}" with "5 mars 2024" gives "Saignelégier, le 5 mars 2024". Values are
     * inserted as is (no number or date formatting, apostrophes kept); a null value gives "", a
     * placeholder without value is left in place.
     */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(pattern.length() + 16);
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '{') {
                int close = pattern.indexOf('}', i);
                if (close > i + 1) {
                    String index = pattern.substring(i + 1, close);
                    if (index.matches("\\d+")) {
                        int n = Integer.parseInt(index);
                        if (args != null && n < args.length) {
                            b.append(args[n] == null ? "" : String.valueOf(args[n]));
                            i = close + 1;
                            continue;
                        }
                    }
                }
            }
            b.append(c);
            i++;
        }
        return b.toString();
    }
}
