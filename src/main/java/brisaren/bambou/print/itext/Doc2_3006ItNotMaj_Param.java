/*
 * String keys for the NotMaj variant of the document. There are 25 constants, each with a value
 * equal to its own name, and the set is identical to Doc2_3006It_Param.
 */
package brisaren.bambou.print.itext;

import brisaren.framework.printing.itext.fill.FWIImportParametre;

/**
 * Extends FWIImportParametre, so the keys belong with that framework's parameter handling, while
 * this class only adds names.
 */
public class Doc2_3006ItNotMaj_Param extends FWIImportParametre {
    public static final String L_DATE_LIEUX = "L_DATE_LIEUX";
    public static final String L_TITRE1 = "L_TITRE1";
    public static final String L_TITRE2 = "L_TITRE2";
    public static final String L_TITRE3 = "L_TITRE3";
    /**
     * The titles run from L_TITRE1 to L_TITRE4, four numbered keys with no P_ counterpart.
     */
    public static final String L_TITRE4 = "L_TITRE4";
    public static final String P_GERANCE = "P_GERANCE";
    public static final String L_INDICE = "L_INDICE";
    public static final String P_INDICE = "P_INDICE";
    public static final String L_PRENEUR = "L_PRENEUR";
    public static final String P_PRENEUR = "P_PRENEUR";
    public static final String L_TAUX = "L_TAUX";
    public static final String L_NETTE = "L_NETTE";
    public static final String P_NETTE1 = "P_NETTE1";
    /**
     * NETTE has two P_ keys, P_NETTE1 and P_NETTE2, for its single L_NETTE.
     */
    public static final String P_NETTE2 = "P_NETTE2";
    public static final String L_DROIT = "L_DROIT";
    public static final String P_DROIT = "P_DROIT";
    public static final String L_CONTRIB = "L_CONTRIB";
    public static final String P_CONTRIB = "P_CONTRIB";
    public static final String L_TOTAL = "L_TOTAL";
    public static final String P_TOTAL = "P_TOTAL";
    public static final String L_SUMMARY1 = "L_SUMMARY1";
    public static final String L_SUMMARY2 = "L_SUMMARY2";
    public static final String L_SUMMARY3 = "L_SUMMARY3";
    public static final String L_SUMMARY4 = "L_SUMMARY4";
    /**
     * Five numbered summary keys end the list, all with the L_ prefix.
     */
    public static final String L_SUMMARY5 = "L_SUMMARY5";
}
