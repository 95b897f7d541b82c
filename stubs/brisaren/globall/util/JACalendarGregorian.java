// Stand-in for the framework class brisaren.globall.util.JACalendarGregorian, written from what
// its callers need: the Gregorian calendar they instantiate; the date arithmetic (addDays,
// addMonths, lastInMonth, compare, createSerial/createDate) is that of JACalendar.
package brisaren.globall.util;

public class JACalendarGregorian extends JACalendar {

    public JACalendarGregorian() {
        super();
    }
}
