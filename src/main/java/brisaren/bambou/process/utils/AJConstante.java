/*
 * Declares only public static final values and no behaviour, so callers read fields directly with
 * no state or call order involved. It groups paired string IDs and codes, two BigDecimal values,
 * French phase labels used as process messages, and two more string IDs.
 */
package brisaren.bambou.process.utils;

import java.math.BigDecimal;

public class AJConstante {

    // FACTURATION
    public static final String ID_ROLE_PROPRIETAIRE = new String("61");
    public static final String ID_TAUXPREVENTION = "211";
    public static final String CODE_TAUXPREVENTION = "PREVTAUX";
    public static final String ID_TAUXDROITTIMBRE = "210";
    public static final String CODE_TAUXDROIITTIMBRE = "TIMBRETAUX";
    public static final String ID_TAUXMASSIF = "208";
    /**
     * CODE_TAUXMASSIF and CODE_TAUXNONMASSIF hold the same text, as do the two ATC codes below, so
     * a lookup keyed on the code alone finds the same entry for both; only the IDs 208 and 209
     * tell the first pair apart.
     */
    public static final String CODE_TAUXMASSIF = "TAUXPRIME";
    public static final String ID_TAUXNONMASSIF = "209";
    public static final String CODE_TAUXNONMASSIF = "TAUXPRIME";
    public static final String CODE_TAUXMASSIFATC = "TAUXPRIATC";
    public static final String CODE_TAUXNONMASSIFATC = "TAUXPRIATC";
    public static final String ID_TAUXDIVSURTAXE = "470";
    public static final String CODE_TAUXDIVSURTAXE = "TAUXDIV";
    public static final String ID_INDICE = "207";
    public static final String CODE_INDICE = "INDICETAUX";
    public static final String ID_MONTANTFACTUREMINIMUM = "680";
    public static final String CODE_MONTANTFACTUREMINIMUM = "MONFACMIN";

    public static final String CODE_TAUXSURTAXE = "TAUXSURT";
    public static final String ID_SF = "463";
    /**
     * The double constructor is exact here because 211.0 and 20001231.0 are whole numbers a double
     * holds exactly, so both values have scale 0 and are equal under equals to new
     * BigDecimal("211") and new BigDecimal("20001231").
     */
    public static final BigDecimal BIG_ID_PROCHAINNUMERO = new BigDecimal(211.0);
    public static final BigDecimal BIG_ANNEE_PROCHAINNUMERO = new BigDecimal(20001231.0);
    public static final String DATE_DEFAUT_PARAMETRE = "01012000";
    public static final String ID_TYPEOBJETCONSTRUIRE = "628";

    /**
     * Several labels repeat the same text, such as the closing labels and the two data-search
     * labels, so a message's text alone does not show which constant produced it.
     */
    public final static String FWPROCESS_MGS_001 = "Phase de démarrage ";
    public final static String FWPROCESS_MGS_002 = "Phase de clôture comptabilisation ";
    public final static String FWPROCESS_MGS_003 = "Phase de clôture ";

    public final static String FWPROCESS_MGS_011 = "Phase recherche des données";
    public final static String FWPROCESS_MGS_012 = "Phase comptabilisation des données";
    public final static String FWPROCESS_MGS_013 = "Phase recherche des données suppression";
    public final static String FWPROCESS_MGS_014 = "Phase suppression des  données";

    public final static String FWPROCESS_MGS_100 = "Phase création des factures";
    public final static String FWPROCESS_MGS_101 = "Phase comptabilisation des factures";

    public final static String FWPROCESS_MGS_150 = "Phase comptabilisation des provisions";
    public final static String FWPROCESS_MGS_151 = "Phase comptabilisation des sinistres";
    public final static String FWPROCESS_MGS_152 = "Phase comptabilisation des acomptes";
    public final static String FWPROCESS_MGS_160 = "Phase comptabilisation des subsides";

    public final static String FWPROCESS_MGS_200 = "Phase création des documents";
    public final static String FWPROCESS_MGS_220 = "Phase envoi des documents";

    public final static String FWPROCESS_MGS_300 = "Phase recherche des données";
    public final static String FWPROCESS_MGS_301 = "Phase création estimations";
    public final static String FWPROCESS_MGS_302 = "Phase de clôture ";

    public final static String FWPROCESS_MGS_400 = "Phase recherche des objets";
    public final static String FWPROCESS_MGS_401 = "Phase mise à jour des objets";
    public final static String FWPROCESS_MGS_402 = "Phase de clôture ";

    /**
     * The subsidy value 408 matches the one in AJParametreComptabilisation, but this claim value
     * 152 differs from the 150 there, so the two classes are not interchangeable for claims.
     */
    public static final String ID_MOTIF_LIQUIDATION_DOSSIER_COMPTABILISATION_SINISTRE = "152";
    public static final String ID_MOTIF_LIQUIDATION_DOSSIER_COMPTABILISATION_SUBSIDE = "408";

}
