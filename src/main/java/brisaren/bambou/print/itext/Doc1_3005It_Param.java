/*
 * Holds the parameter keys that Doc1_3005It fills for its template: labels start with L_ and
 * values with P_.
 */
package brisaren.bambou.print.itext;

import brisaren.framework.printing.itext.fill.FWIImportParametre;

/**
 * constantes utilisées dans le document
 */
public class Doc1_3005It_Param extends FWIImportParametre {
    /**
     * The constants are protected, so Doc1_3005It can read them because it is in the same package;
     * the value is the key the template sees.
     */
    protected static final String P_TITRE = "P_TITRE";
    
    protected static final String P_BATIMENT = "P_BATIMENT";
    protected static final String P_SINISTRE = "P_SINISTRE";
    protected static final String P_SINISTRE_DU = "P_SINISTRE_DU";
    protected static final String L_BATIMENT = "L_BATIMENT";
    protected static final String L_SINISTRE = "L_SINISTRE";
    protected static final String COL_1 = "COL_1";
    protected static final String L_FRANC = "L_FRANC";
    protected static final String L_TOTAL = "L_TOTAL";
    protected static final String P_TOTAL = "P_TOTAL";
    protected static final String L_RETENU = "L_RETENU";
    protected static final String P_RETENU = "P_RETENU";
    protected static final String L_NETTE = "L_NETTE";
    protected static final String P_NETTE = "P_NETTE";
    protected static final String L_ARRONDI = "L_ARRONDI";
    protected static final String P_ARRONDI = "P_ARRONDI";
    /**
     * The constant name has an X but its value does not; templates must use the value.
     */
    protected static final String P_TEXT_LIEUX_DATE = "P_TEXT_LIEU_DATE";
    protected static final String P_DECOMPTE = "P_DECOMPTE";
    
    
    
}
