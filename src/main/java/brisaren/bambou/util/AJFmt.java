package brisaren.bambou.util;

import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

/**
 * AJFmt
 */
public class AJFmt {
    /**
     * Compared against each char in fmtUnformatterDossier; 45 is the code of '-'.
     */
    private static final int DELIMITER = 45; // char '-'

    /**
     * fmtMt.
     * 
     * @param valeur
     * @return String Formatte une String donnee en mt
     */
    public static String fmtMt(String valeur) {
        String montant;
        montant = JANumberFormatter.fmt(valeur, true, true, false, 2);
        return montant;
    }

    /**
     * fmtMt.
     * 
     * @param valeur
     * @return String Formatte un BigDecimal donne en mt
     */
    public static String fmtMt(BigDecimal valeur) {
        String montant;
        // A null BigDecimal throws NullPointerException here; the String overloads pass the value
        // straight to the formatter. The same holds for every BigDecimal overload below.
        montant = JANumberFormatter.fmt(valeur.toString(), true, true, false, 2);
        return montant;
    }

    /**
     * fmtMt0.
     * 
     * @param valeur
     * @return String Formatte une String donnee en mt
     */
    public static String fmtMt0(String valeur) {
        String montant;
        // Identical to fmtMt except the fourth formatter flag is true; the other "0" variants
        // differ from their plain versions the same way.
        montant = JANumberFormatter.fmt(valeur, true, true, true, 2);
        return montant;
    }

    /**
     * fmtMt0.
     * 
     * @param valeur
     * @return String Formatte un BigDecimal donne en mt
     */
    public static String fmtMt0(BigDecimal valeur) {
        String montant;
        montant = JANumberFormatter.fmt(valeur.toString(), true, true, true, 2);
        return montant;
    }

    /**
     * fmtMtTiret.
     * 
     * @param valeur
     * @return String Formatte une String donnee en mt Si la String ne contient pas de ".", ajoute alors ".--" Si
     *         String vide, rien
     */
    public static String fmtMtTiret(String valeur) {
        String montant = "";

        // The call on valeur.toString() makes a null String throw NullPointerException before any
        // emptiness check.
        montant = JANumberFormatter.fmt(valeur.toString(), true, false, false, 2);

        // ajout de .-- si le montant n'est pas vide et n'a pas de point
        if ((montant != null) && (montant.length() != 0)) {
            int posPoint = montant.indexOf(".");

            if (posPoint > -1) {
                return montant;
            } else {
                return (montant + ".--");
            }
        } else {
            return montant;
        }
    }

    /**
     * fmtMtTiret.
     * 
     * @param valeur
     * @return String Formatte un BigDecimal donne en mt Si la String ne contient pas de ".", ajoute alors ".--" Si
     *         String vide, rien
     */
    public static String fmtMtTiret(BigDecimal valeur) {
        String montant = "";

        montant = JANumberFormatter.fmt(valeur.toString(), true, false, false, 2);

        // ajout de .-- si le montant n'est pas vide et n'a pas de point
        if ((montant != null) && (montant.length() != 0)) {
            int posPoint = montant.indexOf(".");

            if (posPoint > -1) {
                return montant;
            } else {
                return (montant + ".--");
            }
        } else {
            return montant;
        }
    }

    /**
     * fmtTx.
     * 
     * @param valeur
     * @return String Formatte une String donnee en tx %
     */
    public static String fmtTx(String valeur) {
        String taux;
        // Rates use three decimals, where amounts and values use two.
        taux = JANumberFormatter.fmt(valeur, false, true, false, 3);
        return taux;
    }

    /**
     * fmtTx.
     * 
     * @param valeur
     * @return String Formatte un BigDecimal donne en tx %
     */
    public static String fmtTx(BigDecimal valeur) {
        String taux;
        taux = JANumberFormatter.fmt(valeur.toString(), false, true, false, 3);
        return taux;
    }

    /**
     * fmtTx0.
     * 
     * @param valeur
     * @return String Formatte Une String donnee en tx % avec 0 devant
     */
    public static String fmtTx0(String valeur) {
        String taux;
        taux = JANumberFormatter.fmt(valeur, false, true, true, 3);
        return taux;
    }

    /**
     * fmtTx0.
     * 
     * @param valeur
     * @return String Formatte Un BigDecimal en tx % avec 0 devant
     */
    public static String fmtTx0(BigDecimal valeur) {
        String taux;
        taux = JANumberFormatter.fmt(valeur.toString(), false, true, true, 3);
        return taux;
    }

    /**
     * fmtUnformatterDossier.
     * 
     * @param numDossier
     * @return String Desformatte la string donnee
     */
    public static String fmtUnformatterDossier(String numDossier) {
        String resultat = "";

        // formatage de la string par défaut
        if ((numDossier == null) || JAUtil.isStringEmpty(numDossier)) {
            return resultat;
        }

        // Removes every '-' wherever it appears, not only separators; example: "12-345-6" gives
        // "123456".
        for (int i = 0; i < numDossier.length(); i++) {
            if (numDossier.charAt(i) != AJFmt.DELIMITER) {
                resultat += numDossier.charAt(i);
            }
        }

        return resultat;
    }

    /**
     * fmtVl.
     * 
     * @param valeur
     * @return String Formatte une String donnee en vl sans signe de devise
     */
    public static String fmtVl(String valeur) {
        String montant;
        montant = JANumberFormatter.fmt(valeur, false, false, false, 2);
        return montant;
    }

    /**
     * fmtVl.
     * 
     * @param valeur
     * @return String Formatte un BigDecimal donne en vl sans signe de devise
     */
    public static String fmtVl(BigDecimal valeur) {
        String montant;
        montant = JANumberFormatter.fmt(valeur.toString(), false, false, false, 2);
        return montant;
    }

    /**
     * fmtVl0.
     * 
     * @param valeur
     * @return String Formatte une String donnee en vl sans signe de devise
     */
    public static String fmtVl0(String valeur) {
        String montant;
        montant = JANumberFormatter.fmt(valeur, false, false, true, 2);
        return montant;
    }

    /**
     * fmtVl0.
     * 
     * @param valeur
     * @return String Formatte Un BigDecimal donne en vl sans signe de devise
     */
    public static String fmtVl0(BigDecimal valeur) {
        String montant;
        montant = JANumberFormatter.fmt(valeur.toString(), false, false, true, 2);
        return montant;
    }

    /**
     * fmtformatterDossierGED
     * 
     * @param pDossier
     * @return String avec un espace insere devant les positions 1, 5 et 9
     */
    public static String fmtformatterDossierGED(String pDossier) {
        String vStringRetour = new String("");
        char ajoutTiret = ' ';
        int vPositionDansChaine = 0;

        // A null pDossier throws NullPointerException; a string shorter than 2 characters comes
        // back without any space added.
        for (int i = 0; i < pDossier.length(); i++) {
            // A space goes before the characters at indexes 1, 5 and 9. Example: "ABCDEFGHIJ"
            // gives "A BCDE FGHI J".
            if ((i == 1) || (i == 5) || (i == 9)) {
                // vPositionDansChaine is tracked but never read.
                vPositionDansChaine += 2;
                vStringRetour += (ajoutTiret) + (pDossier.substring(i, i + 1));
            } else {
                vPositionDansChaine += 1;
                vStringRetour += pDossier.substring(i, i + 1);
            }
        }

        return vStringRetour;
    }
}
