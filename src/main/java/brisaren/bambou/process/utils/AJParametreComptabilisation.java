/*
 * Groups accounting parameter values by business area (invoicing, subsidies, claims), each a
 * public static final String, and exposes every one of them again through an instance getter of
 * matching name. The class keeps no state and has only the default constructor, so any instance
 * returns the same values and the getters can be called in any order. Reading the static field or
 * calling its getter yields the same String object.
 */
package brisaren.bambou.process.utils;

public class AJParametreComptabilisation {

    /**
     * Invoice group: the five section types run from "1" to "5", while the three invoice types are
     * "70", "71" and "72", so section codes and invoice codes never overlap within this group.
     */
    public static final String INIT_ROLE_FACTURATION = "1";
    public static final String TYPE_SECTION_FACTURATIONANNUELLE = "1";
    public static final String TYPE_SECTION_FACTURATIONPARTIELLE = "2";
    public static final String TYPE_SECTION_FACTURATIONPARTIELLENC = "3";
    public static final String TYPE_SECTION_FACTURATIONPARTIELLE72 = "4";
    public static final String TYPE_SECTION_FACTURATIONPARTIELLENC72 = "5";
    public static final String TYPE_FACTUREANNUELLE = "70";
    public static final String TYPE_FACTUREPARTIELLE = "71";
    public static final String TYPE_FACTUREPARTIELLE72 = "72";
    public static final String RUB_PRODUIT_PRIMES = "30000";
    public static final String RUB_DROIT_TIMBRE_FEDERAL = "21500";
    public static final String RUB_CONTRIBUTION_PREVENTION = "36010";
    public static final String NATUREORDRE_FAC = "209300";

    /**
     * INIT_ROLE_SUBSIDE and INIT_ROLE_SINISTRE are both "2", so code branching on the initial role
     * cannot separate subsidies from claims by this value alone; INIT_ROLE_FACTURATION is the only
     * one set to "1".
     */
    public static final String INIT_ROLE_SUBSIDE = "2";
    public static final String TYPE_SECTION_SUBSIDE = "100";
    public static final String RUB_CPTVERSSUB = "22000";
    public static final String RUB_PARATONNERRES = "43000";
    public static final String RUB_AVERTISSEURS = "43010";
    public static final String RUB_INSTSPRINKLER = "43020";
    public static final String RUB_MURSCOUPEFEU = "43030";
    public static final String RUB_POSTEINCENDIE = "43040";
    public static final String RUB_CHEMINEES = "43050";
    public static final String RUB_AUTRESSUBPF = "43070";
    public static final String RUB_RECHEXTINCT = "43160";
    public static final String RUB_RACCELECTR = "43080";
    /**
     * RUB_SURTENSION is "43000", the same as RUB_PARATONNERRES, so amounts posted under either
     * constant land on one rubric and cannot be told apart afterwards.
     */
    public static final String RUB_SURTENSION = "43000";
    public static final String RUB_ACHATEXTINCT = "43075";
    public static final String RUB_CITERNE = "43240";
    /**
     * The three order natures share the leading 209 and end in 300 for invoices, 100 for subsidies
     * and 200 for claims.
     */
    public static final String NATUREORDRE_SUB = "209100";

    public static final String INIT_ROLE_SINISTRE = "2";
    /**
     * Claim pairs follow one pattern: the fire value ends in 0 and the element value in 1 for
     * section types (200/201), current accounts (20000/20001) and provisions (40000/40001);
     * SIN_FEU and SIN_ELEMENT instead differ the other way round, 89 and 90.
     */
    public static final String TYPE_SECTION_SINISTRE_FEU = "200";
    public static final String TYPE_SECTION_SINISTRE_ELEMENT = "201";
    public static final String SIN_CPT_COURANT_ELEMENT = "20001";
    public static final String SIN_CPT_COURANT_FEU = "20000";
    public static final String PROV_CPT_COURANT_ELEMENT = "40001";
    public static final String PROV_CPT_COURANT_FEU = "40000";
    public static final String SIN_ELEMENT = "90";
    public static final String SIN_FEU = "89";
    /**
     * Each year's fire rubric is its element rubric minus 10, e.g. 26311 gives 26301 for 1995.
     * Several years share values: 2004 repeats 2001 (26314/26304), 2005 repeats 2000, 2006 repeats
     * 1997, 2007 repeats 1998 and 2009 repeats 1999, so a rubric cannot be mapped back to one
     * year; only 1995, 1996, 2002, 2003 and 2008 have values of their own.
     */
    public static final String RUB_1995_ELEMENT = "26311";
    public static final String RUB_1995_FEU = "26301";
    public static final String RUB_1996_ELEMENT = "26310";
    public static final String RUB_1996_FEU = "26300";
    public static final String RUB_1997_ELEMENT = "26316";
    public static final String RUB_1997_FEU = "26306";
    public static final String RUB_1998_ELEMENT = "26317";
    public static final String RUB_1998_FEU = "26307";
    public static final String RUB_1999_ELEMENT = "26319";
    public static final String RUB_1999_FEU = "26309";
    public static final String RUB_2000_ELEMENT = "26315";
    public static final String RUB_2000_FEU = "26305";
    public static final String RUB_2001_ELEMENT = "26314";
    public static final String RUB_2001_FEU = "26304";
    public static final String RUB_2002_ELEMENT = "26312";
    public static final String RUB_2002_FEU = "26302";
    public static final String RUB_2003_ELEMENT = "26313";
    public static final String RUB_2003_FEU = "26303";
    public static final String RUB_2004_ELEMENT = "26314";
    public static final String RUB_2004_FEU = "26304";
    public static final String RUB_2005_ELEMENT = "26315";
    public static final String RUB_2005_FEU = "26305";
    public static final String RUB_2006_ELEMENT = "26316";
    public static final String RUB_2006_FEU = "26306";
    public static final String RUB_2007_ELEMENT = "26317";
    public static final String RUB_2007_FEU = "26307";
    public static final String RUB_2008_ELEMENT = "26318";
    public static final String RUB_2008_FEU = "26308";
    public static final String RUB_2009_ELEMENT = "26319";
    public static final String RUB_2009_FEU = "26309";
    public static final String NATUREORDRE_SIN = "209200";

    /**
     * TYPE_FACTUREATC is "72", equal to TYPE_FACTUREPARTIELLE72, so an invoice type of "72"
     * matches both constants in any equals check.
     */
    public static final String TYPE_FACTUREATC = "72";

    /**
     * Here 408 for subsidies matches AJConstante while 150 for claims differs from its 152, and
     * the ATC value 253 has no counterpart there, so these motive IDs must be read from this
     * class.
     */
    public static final String ID_MOTIF_LIQUIDATION_COMPTABILISATION_SINISTRE = "150";
    public static final String ID_MOTIF_LIQUIDATION_COMPTABILISATION_SUBSIDE = "408";
    public static final String ID_MOTIF_LIQUIDATION_COMPTABILISATION_ATC = "253";

    /**
     * Each getter from here on returns its static field unchanged; they let code that reads values
     * through instance getter names reach the same constants as a static field access.
     */
    public String getID_MOTIF_LIQUIDATION_COMPTABILISATION_ATC() {
        return ID_MOTIF_LIQUIDATION_COMPTABILISATION_ATC;
    }

    public String getID_MOTIF_LIQUIDATION_COMPTABILISATION_SINISTRE() {
        return ID_MOTIF_LIQUIDATION_COMPTABILISATION_SINISTRE;
    }

    public String getID_MOTIF_LIQUIDATION_COMPTABILISATION_SUBSIDE() {
        return ID_MOTIF_LIQUIDATION_COMPTABILISATION_SUBSIDE;
    }

    public String getINIT_ROLE_FACTURATION() {
        return INIT_ROLE_FACTURATION;
    }

    /**
     * Returns "2", the same value as getINIT_ROLE_SUBSIDE().
     */
    public String getINIT_ROLE_SINISTRE() {
        return INIT_ROLE_SINISTRE;
    }

    public String getINIT_ROLE_SUBSIDE() {
        return INIT_ROLE_SUBSIDE;
    }

    public String getNATUREORDRE_FAC() {
        return NATUREORDRE_FAC;
    }

    public String getNATUREORDRE_SIN() {
        return NATUREORDRE_SIN;
    }

    public String getNATUREORDRE_SUB() {
        return NATUREORDRE_SUB;
    }

    public String getPROV_CPT_COURANT_ELEMENT() {
        return PROV_CPT_COURANT_ELEMENT;
    }

    public String getPROV_CPT_COURANT_FEU() {
        return PROV_CPT_COURANT_FEU;
    }

    /**
     * The year getters return the table above as is, so getRUB_2004_ELEMENT() and
     * getRUB_2001_ELEMENT() both give "26314".
     */
    public String getRUB_1995_ELEMENT() {
        return RUB_1995_ELEMENT;
    }

    public String getRUB_1995_FEU() {
        return RUB_1995_FEU;
    }

    public String getRUB_1996_ELEMENT() {
        return RUB_1996_ELEMENT;
    }

    public String getRUB_1996_FEU() {
        return RUB_1996_FEU;
    }

    public String getRUB_1997_ELEMENT() {
        return RUB_1997_ELEMENT;
    }

    public String getRUB_1997_FEU() {
        return RUB_1997_FEU;
    }

    public String getRUB_1998_ELEMENT() {
        return RUB_1998_ELEMENT;
    }

    public String getRUB_1998_FEU() {
        return RUB_1998_FEU;
    }

    public String getRUB_1999_ELEMENT() {
        return RUB_1999_ELEMENT;
    }

    public String getRUB_1999_FEU() {
        return RUB_1999_FEU;
    }

    public String getRUB_2000_ELEMENT() {
        return RUB_2000_ELEMENT;
    }

    public String getRUB_2000_FEU() {
        return RUB_2000_FEU;
    }

    public String getRUB_2001_ELEMENT() {
        return RUB_2001_ELEMENT;
    }

    public String getRUB_2001_FEU() {
        return RUB_2001_FEU;
    }

    public String getRUB_2002_ELEMENT() {
        return RUB_2002_ELEMENT;
    }

    public String getRUB_2002_FEU() {
        return RUB_2002_FEU;
    }

    public String getRUB_2003_ELEMENT() {
        return RUB_2003_ELEMENT;
    }

    public String getRUB_2003_FEU() {
        return RUB_2003_FEU;
    }

    public String getRUB_2004_ELEMENT() {
        return RUB_2004_ELEMENT;
    }

    public String getRUB_2004_FEU() {
        return RUB_2004_FEU;
    }

    public String getRUB_2005_ELEMENT() {
        return RUB_2005_ELEMENT;
    }

    public String getRUB_2005_FEU() {
        return RUB_2005_FEU;
    }

    public String getRUB_2006_ELEMENT() {
        return RUB_2006_ELEMENT;
    }

    public String getRUB_2006_FEU() {
        return RUB_2006_FEU;
    }

    public String getRUB_2007_ELEMENT() {
        return RUB_2007_ELEMENT;
    }

    public String getRUB_2007_FEU() {
        return RUB_2007_FEU;
    }

    public String getRUB_2008_ELEMENT() {
        return RUB_2008_ELEMENT;
    }

    public String getRUB_2008_FEU() {
        return RUB_2008_FEU;
    }

    public String getRUB_2009_ELEMENT() {
        return RUB_2009_ELEMENT;
    }

    public String getRUB_2009_FEU() {
        return RUB_2009_FEU;
    }

    public String getRUB_ACHATEXTINCT() {
        return RUB_ACHATEXTINCT;
    }

    public String getRUB_AUTRESSUBPF() {
        return RUB_AUTRESSUBPF;
    }

    public String getRUB_AVERTISSEURS() {
        return RUB_AVERTISSEURS;
    }

    public String getRUB_CHEMINEES() {
        return RUB_CHEMINEES;
    }

    public String getRUB_CITERNE() {
        return RUB_CITERNE;
    }

    public String getRUB_CONTRIBUTION_PREVENTION() {
        return RUB_CONTRIBUTION_PREVENTION;
    }

    public String getRUB_CPTVERSSUB() {
        return RUB_CPTVERSSUB;
    }

    public String getRUB_DROIT_TIMBRE_FEDERAL() {
        return RUB_DROIT_TIMBRE_FEDERAL;
    }

    public String getRUB_INSTSPRINKLER() {
        return RUB_INSTSPRINKLER;
    }

    public String getRUB_MURSCOUPEFEU() {
        return RUB_MURSCOUPEFEU;
    }

    public String getRUB_PARATONNERRES() {
        return RUB_PARATONNERRES;
    }

    public String getRUB_POSTEINCENDIE() {
        return RUB_POSTEINCENDIE;
    }

    public String getRUB_PRODUIT_PRIMES() {
        return RUB_PRODUIT_PRIMES;
    }

    public String getRUB_RACCELECTR() {
        return RUB_RACCELECTR;
    }

    public String getRUB_RECHEXTINCT() {
        return RUB_RECHEXTINCT;
    }

    /**
     * Returns "43000", the same result as getRUB_PARATONNERRES().
     */
    public String getRUB_SURTENSION() {
        return RUB_SURTENSION;
    }

    public String getSIN_CPT_COURANT_ELEMENT() {
        return SIN_CPT_COURANT_ELEMENT;
    }

    public String getSIN_CPT_COURANT_FEU() {
        return SIN_CPT_COURANT_FEU;
    }

    public String getSIN_ELEMENT() {
        return SIN_ELEMENT;
    }

    public String getSIN_FEU() {
        return SIN_FEU;
    }

    public String getTYPE_FACTUREANNUELLE() {
        return TYPE_FACTUREANNUELLE;
    }

    /**
     * Same result as getTYPE_FACTUREPARTIELLE72(): both return "72".
     */
    public String getTYPE_FACTUREATC() {
        return TYPE_FACTUREATC;
    }

    public String getTYPE_FACTUREPARTIELLE() {
        return TYPE_FACTUREPARTIELLE;
    }

    public String getTYPE_FACTUREPARTIELLE72() {
        return TYPE_FACTUREPARTIELLE72;
    }

    public String getTYPE_SECTION_FACTURATIONANNUELLE() {
        return TYPE_SECTION_FACTURATIONANNUELLE;
    }

    public String getTYPE_SECTION_FACTURATIONPARTIELLE() {
        return TYPE_SECTION_FACTURATIONPARTIELLE;
    }

    public String getTYPE_SECTION_FACTURATIONPARTIELLE72() {
        return TYPE_SECTION_FACTURATIONPARTIELLE72;
    }

    public String getTYPE_SECTION_FACTURATIONPARTIELLENC() {
        return TYPE_SECTION_FACTURATIONPARTIELLENC;
    }

    public String getTYPE_SECTION_FACTURATIONPARTIELLENC72() {
        return TYPE_SECTION_FACTURATIONPARTIELLENC72;
    }

    public String getTYPE_SECTION_SINISTRE_ELEMENT() {
        return TYPE_SECTION_SINISTRE_ELEMENT;
    }

    public String getTYPE_SECTION_SINISTRE_FEU() {
        return TYPE_SECTION_SINISTRE_FEU;
    }

    /**
     * Returns "100", a section type that no invoice or claim section type shares.
     */
    public String getTYPE_SECTION_SUBSIDE() {
        return TYPE_SECTION_SUBSIDE;
    }

}
