/*
 * Converts between java.util.Date and day-month-year text. Parsing tries the dot, slash and dash
 * patterns in turn and falls back to the current time when none match; formatComplete parses
 * through that path, then spells the month in French, German or Italian.
 */
package brisaren.bambou.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date Utility
 */
public abstract class DateFormatter {

    /**
     * format.
     * 
     * @param maDate
     * @return String dd.MM.yyyy
     */
    public static String format(Date maDate) {

        // A new formatter per call means no formatter state is shared between callers.
        SimpleDateFormat toSimpleDateFormatter = new SimpleDateFormat("dd.MM.yyyy");
        return toSimpleDateFormatter.format(maDate);
    }

    /**
     * formatComplete.
     * 
     * @param maDate
     * @param langueIso
     * @return String ex 31 Decembre 2007 dd MMMM yyyy FRENCH
     */
    public static String formatComplete(String maDate, String langueIso) {
        Date theDate = DateFormatter.format(maDate);

        // French is kept for any language code other than "de" or "it", including null.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMMM yyyy", Locale.FRENCH);
        if ("de".equals(langueIso)) {
            formatter = new SimpleDateFormat("d MMMM yyyy", Locale.GERMAN);
        } else if ("it".equals(langueIso)) {
            formatter = new SimpleDateFormat("d MMMM yyyy", Locale.ITALIAN);
        }

        return formatter.format(theDate);
    }

    /**
     * format.
     * 
     * @param maDate
     * @return Date Date SimpleDateFormat des dates au format jj.mm.yyyy ou jj/mm/yyyy ou jj-mm-yyyy
     */
    public static Date format(String maDate) {
        Date returnDate = null;
        try {
            // Default leniency lets "31.02.2007" roll over to 3 March 2007 instead of failing over
            // to the next pattern.
            SimpleDateFormat toDateFormatter = new SimpleDateFormat("dd.MM.yyyy");
            returnDate = toDateFormatter.parse(maDate);

        } catch (ParseException e) {
            try {
                SimpleDateFormat toDateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                returnDate = toDateFormatter.parse(maDate);
            } catch (ParseException e1) {
                try {
                    SimpleDateFormat toDateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                    returnDate = toDateFormatter.parse(maDate);
                } catch (ParseException e2) {
                    // Text that matches no pattern yields the current date and time, never null.
                    returnDate = Calendar.getInstance().getTime();
                }
            }
        }
        return returnDate;
    }
}
