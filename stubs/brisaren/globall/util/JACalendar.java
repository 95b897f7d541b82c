// Stand-in for the framework class brisaren.globall.util.JACalendar, written from what its
// callers need: today's date, formatting of date strings with numeric format codes, and date
// comparison and arithmetic on "dd.mm.yyyy" strings or JADate values (Gregorian rules; the
// subclass JACalendarGregorian is what callers instantiate).
package brisaren.globall.util;

import java.time.LocalDate;

public class JACalendar {

    /** compare(): both dates are the same day. */
    public static final int COMPARE_EQUALS = 0;
    /** compare(): the first date is before the second. */
    public static final int COMPARE_FIRSTLOWER = 1;
    /** compare(): the first date is after the second. */
    public static final int COMPARE_FIRSTUPPER = 2;

    private static final String[] MONTHS_FR = {"janvier", "février", "mars", "avril", "mai", "juin",
            "juillet", "août", "septembre", "octobre", "novembre", "décembre"};

    // ---------------------------------------------------------------------- static helpers

    /** Today's date. */
    public static JADate today() {
        LocalDate now = LocalDate.now();
        return new JADate(now.getDayOfMonth(), now.getMonthValue(), now.getYear());
    }

    /** Today as "dd.mm.yyyy". */
    public static String todayJJsMMsAAAA() {
        return format(today(), 0);
    }

    /** Year of a date text. */
    public static int getYear(String date) throws JAException {
        return new JADate(date).getYear();
    }

    /** "dd.mm.yyyy" of the date (format 0). */
    public static String format(JADate date) {
        return format(date, 0);
    }

    /** The date text re-read and written as "dd.mm.yyyy" (format 0). */
    public static String format(String date) {
        return format(date, 0);
    }

    /**
     * Re-reads a date text (any form JADate accepts) and writes it in the given format. An empty
     * or zero date ("", "0", "00.00.0000") gives ""; a text that is not a date is returned
     * unchanged.
     *
     * @see #format(JADate, int) for the format codes
     */
    public static String format(String date, int format) {
        if (JAUtil.isDateEmpty(date)) {
            return "";
        }
        JADate read = JADate.parse(date);
        if (read == null) {
            return date;
        }
        return format(read, format);
    }

    /**
     * Writes a date with a format code: 0 "dd.mm.yyyy", 3 "yyyy", 4 "ddmmyyyy", 5 long French
     * date "d mois yyyy" (e.g. "5 mars 2024"), 10 "yyyymmdd", 12 "yyyy.mm.dd". Any other code
     * gives "dd.mm.yyyy". Null gives "".
     */
    public static String format(JADate date, int format) {
        if (date == null) {
            return "";
        }
        String dd = JADate.pad(date.getDay(), 2);
        String mm = JADate.pad(date.getMonth(), 2);
        String yyyy = JADate.pad(date.getYear(), 4);
        switch (format) {
            case 3:
                return yyyy;
            case 4:
                return dd + mm + yyyy;
            case 5:
                int m = date.getMonth();
                String month = (m >= 1 && m <= 12) ? MONTHS_FR[m - 1] : mm;
                return date.getDay() + " " + month + " " + yyyy;
            case 10:
                return yyyy + mm + dd;
            case 12:
                return yyyy + "." + mm + "." + dd;
            default:
                return dd + "." + mm + "." + yyyy;
        }
    }

    // ---------------------------------------------------------------------- comparison

    /**
     * Compares two date texts: COMPARE_EQUALS (0) same day, COMPARE_FIRSTLOWER (1) first before
     * second, COMPARE_FIRSTUPPER (2) first after second. A text that is not a date (empty, "0")
     * sorts before every real date.
     */
    public int compare(String date1, String date2) {
        return compare(JADate.parse(date1), JADate.parse(date2));
    }

    /** Same result codes as compare(String, String); null sorts first. */
    public int compare(JADate date1, JADate date2) {
        if (date1 == null || date2 == null) {
            return date1 == date2 ? COMPARE_EQUALS : (date1 == null ? COMPARE_FIRSTLOWER : COMPARE_FIRSTUPPER);
        }
        long c = createSerial(date1) - createSerial(date2);
        return c == 0 ? COMPARE_EQUALS : (c < 0 ? COMPARE_FIRSTLOWER : COMPARE_FIRSTUPPER);
    }

    // ---------------------------------------------------------------------- arithmetic

    /** Day number of the date (days since 01.01.1970), so that serial + n is n days later. */
    public long createSerial(JADate date) {
        return toLocalDate(date).toEpochDay();
    }

    /** The date of a day number made by createSerial. */
    public JADate createDate(long serial) {
        return fromLocalDate(LocalDate.ofEpochDay(serial));
    }

    /** The date n days later (n may be negative). */
    public JADate addDays(JADate date, int days) {
        return fromLocalDate(toLocalDate(date).plusDays(days));
    }

    /** "dd.mm.yyyy" n days after the date text; a text that is not a date is returned unchanged. */
    public String addDays(String date, int days) {
        JADate read = JADate.parse(date);
        if (read == null) {
            return date;
        }
        return format(addDays(read, days), 0);
    }

    /**
     * The date n months later (n may be negative); the day is kept, or cut to the last day of a
     * shorter month: 31.01.2024 + 1 -> 29.02.2024.
     */
    public JADate addMonths(JADate date, int months) {
        LocalDate first = LocalDate.of(date.getYear(), 1, 1).plusMonths(date.getMonth() - 1L).plusMonths(months);
        int day = Math.max(1, Math.min(date.getDay(), first.lengthOfMonth()));
        return new JADate(day, first.getMonthValue(), first.getYear());
    }

    /** "dd.mm.yyyy" n months after the date text; a text that is not a date is returned unchanged. */
    public String addMonths(String date, int months) {
        JADate read = JADate.parse(date);
        if (read == null) {
            return date;
        }
        return format(addMonths(read, months), 0);
    }

    /** "dd.mm.yyyy" of the last day of the month of the date text; a non-date is returned unchanged. */
    public String lastInMonth(String date) {
        JADate read = JADate.parse(date);
        if (read == null) {
            return date;
        }
        read.setDay(JADate.daysInMonth(read.getMonth(), read.getYear()));
        return format(read, 0);
    }

    // ----------------------------------------------------------------------

    /** Lenient: a day or month out of range rolls over (day 0 is the last day of the month before). */
    private static LocalDate toLocalDate(JADate date) {
        return LocalDate.of(date.getYear(), 1, 1).plusMonths(date.getMonth() - 1L).plusDays(date.getDay() - 1L);
    }

    private static JADate fromLocalDate(LocalDate d) {
        return new JADate(d.getDayOfMonth(), d.getMonthValue(), d.getYear());
    }
}
