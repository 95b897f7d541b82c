package brisaren.bambou.util;

import brisaren.framework.util.FWMath;
import brisaren.globall.util.JANumberFormatter;

import java.math.BigDecimal;

/**
 * AJNumberFormatter
 * <p>
 * 
 * Classe permettant d'arrondir des nombres
 * <p>
 */
public class AJNumberFormatter extends JANumberFormatter {

    /**
     * Effectue un arrondi sur la source donnee en parametre.
     * <p>
     * 
     * @param aSource
     *            double
     * @param aMultiple
     *            double
     * @param modeArrondi
     *            char ( 0 -> arrondi a l'entier superieur; 1 -> arrondi a l'entier inferieur; autre -> arrondi
     *            mathematique )
     * @return @double
     */
    private static double mround(double aSource, double aMultiple, char modeArrondi) {

        // Decimal exponent of the multiple. Example: a multiple of 0.05 gives about -(-1.3), so 1
        // after int truncation, and the result keeps 1 + 2 = 3 decimals.
        int mplPowTen = (0 - (int) FWMath.log(aMultiple, 10));
        // Division at 25 decimals keeps the quotient close to exact before it is rounded to an
        // integer count of multiples.
        BigDecimal quotient = (BigDecimal.valueOf(aSource)).divide(BigDecimal.valueOf(aMultiple), 25, BigDecimal.ROUND_HALF_UP);

        switch (modeArrondi) {
            // The switch matches char values 0 and 1, not the digits '0' and '1'. Any other char,
            // including '0', takes the half-up branch.
            case 0:
                // Mode 0 rounds toward positive infinity and mode 1 toward negative infinity, so
                // negative sources move toward zero with mode 0.
                quotient = quotient.setScale(0, BigDecimal.ROUND_CEILING);
                break;
            case 1:
                quotient = quotient.setScale(0, BigDecimal.ROUND_FLOOR);
                break;
            default:
                quotient = quotient.setScale(0, BigDecimal.ROUND_HALF_UP);
        }

        // Example: 1.02 with a multiple of 0.05 in half-up mode gives a quotient of 20.4, rounded
        // to 20, and 20 × 0.05 gives 1.00.
        return (quotient.multiply(new BigDecimal(aMultiple)).setScale((mplPowTen + 2), BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Effectue un arrondi sur la source donnee en parametre.
     * <p>
     * 
     * @param source
     *            BigDecimal
     * @param multiple
     *            double
     * @param pNbdec
     *            int
     * @param modeArrondi
     *            char ( 0 -> arrondi a l'entier superieur; 1 -> arrondi a l'entier inferieur; autre -> arrondi
     *            mathematique )
     * @return @BigDecimal
     */
    public static BigDecimal round(BigDecimal source, double multiple, int pNbdec, char modeArrondi) {
        BigDecimal retour = source;
        // A zero multiple would divide by zero in mround, so the source is returned unrounded.
        if (multiple == 0) {
            return retour;
        }
        switch (modeArrondi) {
            case 0:
                // The final setScale sets the decimal count of the result. It uses the same mode
                // as mround, but applied to pNbdec decimals.
                retour = new BigDecimal(mround(source.doubleValue(), multiple, modeArrondi)).setScale(pNbdec,
                        BigDecimal.ROUND_CEILING);
                break;
            case 1:
                retour = new BigDecimal(mround(source.doubleValue(), multiple, modeArrondi)).setScale(pNbdec,
                        BigDecimal.ROUND_FLOOR);
                break;
            default:
                retour = new BigDecimal(mround(source.doubleValue(), multiple, modeArrondi)).setScale(pNbdec,
                        BigDecimal.ROUND_HALF_UP);
        }
        return retour;
    }

    /**
     * Effectue un arrondi sur la source donnee en parametre.
     * <p>
     * 
     * @param source
     *            double
     * @param multiple
     *            double
     * @param pNbdec
     *            int
     * @param modeArrondi
     *            char ( 0 -> arrondi a l'entier superieur; 1 -> arrondi a l'entier inferieur; autre -> arrondi
     *            mathematique )
     * @return @double
     */
    public static double round(double source, double multiple, int pNbdec, char modeArrondi) {
        double retour = source;
        if (multiple == 0) {
            return retour;
        }
        // new BigDecimal(double) takes the exact binary value, so a source such as 0.1 brings its
        // full binary expansion into mround.
        retour = (round(new BigDecimal(source), multiple, pNbdec, modeArrondi)).doubleValue();
        return retour;
    }

    /**
     * Effectue un arrondi sur la source donnee en parametre.
     * <p>
     * 
     * @param source
     *            float
     * @param multiple
     *            double
     * @param pNbdec
     *            int
     * @param modeArrondi
     *            char ( 0 -> arrondi a l'entier superieur; 1 -> arrondi a l'entier inferieur; autre -> arrondi
     *            mathematique )
     * @return @float
     */
    public static float round(float source, double multiple, int pNbdec, char modeArrondi) {
        float retour = source;
        if (multiple == 0) {
            return retour;
        }
        retour = (round(new BigDecimal(source), multiple, pNbdec, modeArrondi)).floatValue();
        return retour;
    }

    /**
     * Effectue un arrondi sur la source donnee en parametre.
     * <p>
     * 
     * @param source
     *            String
     * @param multiple
     *            double
     * @param pNbdec
     *            int
     * @param modeArrondi
     *            char ( 0 -> arrondi a l'entier superieur; 1 -> arrondi a l'entier inferieur; autre -> arrondi
     *            mathematique )
     * @return @String
     */
    public static String round(String source, double multiple, int pNbdec, char modeArrondi) {
        String retour = source;
        if (multiple == 0) {
            return retour;
        }

        // A non-numeric source throws NumberFormatException. When the multiple is zero the string
        // is returned before any parsing happens.
        retour = (round(new BigDecimal(source), multiple, pNbdec, modeArrondi)).toString();
        return retour;
    }
}
