package brisaren.bambou.util;

import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JACalendarGregorian;
import brisaren.globall.util.JADate;

/**
 * Static date helpers built on JACalendar; the format codes 0 and 4 are chosen by the boolean
 * flag, and every string-based method returns its input unchanged if parsing or formatting throws.
 */
public class AJDate {

    /**
     * addJoursJMA.
     * 
     * @param date
     * @param nombreDeJours
     * @param avecPoints
     * @return String
     */
    public static String addJoursJMA(String date, int nombreDeJours, boolean avecPoints) {
        String dd = date;

        try {
            JACalendarGregorian cal = new JACalendarGregorian();
            // If addDays or format throws, the exception is only printed and the caller gets back
            // the original date string, unformatted.
            dd = cal.addDays(date, nombreDeJours);
            if (avecPoints) {
                dd = JACalendar.format(dd, 0);
            } else {
                dd = JACalendar.format(dd, 4);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return dd;
    }

    /**
     * formatJMA.
     * 
     * @param jj
     * @param mm
     * @param aaaa
     * @param avecPoints
     *            true pour un format avec points
     * @return String date au format Jour Mois Annee
     */
    public static String formatJMA(int jj, int mm, int aaaa, boolean avecPoints) {
        // The date is built from its parts and then reparsed from its string form, so both
        // overloads share the same formatting path.
        JADate jmaDate = new JADate(jj, mm, aaaa);
        return formatJMA(jmaDate.toString(), avecPoints);
    }

    /**
     * formatJMA.
     * 
     * @param date
     * @param avecPoints
     *            true pour un format avec points
     * @return String date au format Jour Mois Annee
     */
    public static String formatJMA(String date, boolean avecPoints) {
        String dd = date;

        try {
            if (avecPoints) {
                dd = JACalendar.format(dd, 0);
            } else {
                dd = JACalendar.format(dd, 4);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return dd;
    }

    /**
     * jourAMJ.
     * 
     * @return String format Annee Mois Jour de la date du jour
     */
    public static String jourAMJ() {
        String dd = JACalendar.format(JACalendar.today(), 10);
        return dd;
    }

    /**
     * jourFmtAMJ.
     * 
     * @return String format Annee Mois Jour formate de la date du jour
     */
    public static String jourFmtAMJ() {
        String dd = JACalendar.format(JACalendar.today(), 12);
        return dd;
    }

    /**
     * jourFmtJMA.
     * 
     * @return String format Jour Mois Annee formate de la date du jour
     */
    public static String jourFmtJMA() {
        String dd = JACalendar.format(JACalendar.today(), 0);
        return dd;
    }

    /**
     * jourJMA.
     * 
     * @return String format Jour Mois Annee de la date du jour
     */
    public static String jourJMA() {
        String dd = JACalendar.format(JACalendar.today(), 4);
        return dd;
    }

    /**
     * joursMoisFacturationJMA.
     * 
     * @param date
     * @param isAvecPoints
     * @return Si le jour de la date est inferieur au 20, retourne le premier du mois de la date; sinon retourne le
     *         premier du mois suivant
     */
    public static String joursMoisFacturationJMA(String date, boolean isAvecPoints) {
        JADate dateJADate = new JADate();
        JACalendarGregorian cal = new JACalendarGregorian();
        String dateFacturation = date;
        int jour = 0;
        boolean added = false;

        try {
            dateJADate.fromString(date);
            jour = dateJADate.getDay();
            // Days 20 and later move to the first of the next month; days 1 to 19 stay in the
            // current month. Example: the 20th of March gives the 1st of April, the 19th gives the
            // 1st of March.
            if (jour > 19) {
                // The day is set to 1 before adding the month, so a late day such as the 31st
                // never meets a shorter following month.
                dateJADate.setDay(1);
                dateJADate = cal.addMonths(dateJADate, 1);
            } else {
                // ramene au premier du mois
                dateJADate.setDay(1);
            }
            if (isAvecPoints) {
                dateFacturation = JACalendar.format(dateJADate, 0);
            } else {
                dateFacturation = JACalendar.format(dateJADate, 4);
            }
        } catch (Exception exp) {
            // On a parse failure the raw input string is returned as is, not a billing date.
            exp.printStackTrace();
        }

        return dateFacturation;
    }

}
