// Stand-in for the framework's session helpers.
package brisaren.globall.db;

import brisaren.globall.util.JAException;

public class BSessionUtil {
    private static long amj(String date) throws JAException {
        String amj = BAccessBean.amj(date);
        if (amj == null) {
            throw new JAException("Date invalide: " + date);
        }
        return Long.parseLong(amj);
    }

    /** True when the first date (dd.mm.yyyy) is after the second. */
    public static boolean compareDateFirstGreater(BSession session, String first, String second) throws JAException {
        return amj(first) > amj(second);
    }

    public static boolean compareDateFirstGreaterOrEqual(BSession session, String first, String second) throws JAException {
        return amj(first) >= amj(second);
    }

    public static boolean compareDateFirstLower(BSession session, String first, String second) throws JAException {
        return amj(first) < amj(second);
    }

    public static boolean compareDateFirstLowerOrEqual(BSession session, String first, String second) throws JAException {
        return amj(first) <= amj(second);
    }

    public static boolean compareDateEqual(BSession session, String first, String second) throws JAException {
        return amj(first) == amj(second);
    }
}
