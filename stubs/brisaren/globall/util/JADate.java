// Stand-in for the framework class brisaren.globall.util.JADate, written from what its callers
// need: a day/month/year value parsed from the date strings of the program ("dd.mm.yyyy",
// "ddmmyyyy", "yyyymmdd", "yyyy-mm-dd") and printed back as "ddmmyyyy" (the form the program's
// parameter lookups pass on as a number, e.g. AJParametreFacturation: "01012000" or a JADate's text).
package brisaren.globall.util;

import java.math.BigDecimal;

public class JADate {

    private int day;
    private int month;
    private int year;

    /** An unset date (00.00.0000), to be filled by fromString or the setters. */
    public JADate() {
    }

    public JADate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * @throws JAException when the text is empty, "0" or not a valid date
     */
    public JADate(String date) throws JAException {
        fromString(date);
    }

    /**
     * Reads "dd.mm.yyyy" (also '/' or '-' separators and 1-digit day or month, 2-digit year as
     * 19yy/20yy), "yyyy-mm-dd" / "yyyy.mm.dd", and 8 digits as "ddmmyyyy" or "yyyymmdd" (the
     * form giving a valid date with a year from 1300 on wins, "ddmmyyyy" first).
     *
     * @throws JAException when the text is empty, "0" or not a valid date; the date is then
     *             left unchanged
     */
    public void fromString(String date) throws JAException {
        JADate read = parse(date);
        if (read == null) {
            throw new JAException("Date invalide : '" + date + "'");
        }
        day = read.day;
        month = read.month;
        year = read.year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** "yyyymmdd" as a number, e.g. 20240229. */
    public BigDecimal toAMJ() {
        return new BigDecimal(toStrAMJ());
    }

    /** "yyyymmdd", e.g. "20240229"; such strings sort chronologically. */
    public String toStrAMJ() {
        return pad(year, 4) + pad(month, 2) + pad(day, 2);
    }

    /** "ddmmyyyy", e.g. "29022024" (JACalendar.format(date, 0) gives "dd.mm.yyyy"). */
    @Override
    public String toString() {
        return pad(day, 2) + pad(month, 2) + pad(year, 4);
    }

    // ------------------------------------------------------------------------------------------

    static String pad(int value, int length) {
        StringBuilder b = new StringBuilder(Integer.toString(Math.abs(value)));
        while (b.length() < length) {
            b.insert(0, '0');
        }
        if (value < 0) {
            b.insert(0, '-');
        }
        return b.toString();
    }

    static boolean isValid(int day, int month, int year) {
        return year >= 1 && year <= 9999 && month >= 1 && month <= 12 && day >= 1
                && day <= daysInMonth(month, year);
    }

    static int daysInMonth(int month, int year) {
        switch (month) {
            case 2:
                return isLeap(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    static boolean isLeap(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** The date of a date text, or null when it is not a valid date. */
    static JADate parse(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim();
        if (s.length() == 0) {
            return null;
        }
        try {
            if (s.matches("\\d{8}")) {
                int d = Integer.parseInt(s.substring(0, 2));
                int m = Integer.parseInt(s.substring(2, 4));
                int y = Integer.parseInt(s.substring(4, 8));
                if (y >= 1300 && isValid(d, m, y)) {
                    return new JADate(d, m, y);
                }
                y = Integer.parseInt(s.substring(0, 4));
                m = Integer.parseInt(s.substring(4, 6));
                d = Integer.parseInt(s.substring(6, 8));
                return isValid(d, m, y) ? new JADate(d, m, y) : null;
            }
            if (s.matches("\\d{4}[-./]\\d{1,2}[-./]\\d{1,2}")) {
                String[] p = s.split("[-./]");
                int y = Integer.parseInt(p[0]);
                int m = Integer.parseInt(p[1]);
                int d = Integer.parseInt(p[2]);
                return isValid(d, m, y) ? new JADate(d, m, y) : null;
            }
            if (s.matches("\\d{1,2}[-./]\\d{1,2}[-./](\\d{2}|\\d{4})")) {
                String[] p = s.split("[-./]");
                int d = Integer.parseInt(p[0]);
                int m = Integer.parseInt(p[1]);
                int y = Integer.parseInt(p[2]);
                if (p[2].length() == 2) {
                    y += y < 50 ? 2000 : 1900;
                }
                return isValid(d, m, y) ? new JADate(d, m, y) : null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
