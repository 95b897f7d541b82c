// Stand-in for the framework class brisaren.globall.util.JAStringFormatter, written from what its
// callers need: formatting of AIJ dossier numbers (type + commune + year + sequence, e.g.
// "55586201100042") for display and removing that formatting again before storage.
package brisaren.globall.util;

public class JAStringFormatter {

    private static final char SEPARATOR = '-';

    /**
     * Inserts '-' before the characters at index 1, 5 and 9 (the same cut points as the GED
     * format of AJFmt): "55586201100042" gives "5-5586-2011-00042". Null gives "".
     */
    public static String formatDossier(String dossier) {
        if (dossier == null) {
            return "";
        }
        String s = unFormatDossier(dossier.trim());
        StringBuilder b = new StringBuilder(s.length() + 3);
        for (int i = 0; i < s.length(); i++) {
            if (i == 1 || i == 5 || i == 9) {
                b.append(SEPARATOR);
            }
            b.append(s.charAt(i));
        }
        return b.toString();
    }

    /** Removes the separators ('-' and blanks) of a formatted dossier number. Null gives "". */
    public static String unFormatDossier(String dossier) {
        if (dossier == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(dossier.length());
        for (int i = 0; i < dossier.length(); i++) {
            char c = dossier.charAt(i);
            if (c != SEPARATOR && !Character.isWhitespace(c)) {
                b.append(c);
            }
        }
        return b.toString();
    }
}
