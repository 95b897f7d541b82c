/*
 * Builds the FROM, WHERE and ORDER BY pieces of a query over the tables AJEPATC, AJOPOBJ and
 * AJOLBAT1, and returns a new AJATC entity for each row through _newEntity. Callers fill string
 * filter fields and two Vectors through setters before the query is built; _getWhere turns every
 * non-empty filter into an AND-ed condition after the fixed join conditions. _getOrder reads two
 * numeric sort choices and, as a side effect, stores a getter name and a label such as "Total
 * district" for each chosen level, so getCodeTri1/getLibelleTri1 are only filled after the order
 * has been built. The getDistrict/getCommune/getMotif/getStatut lookups and their list
 * counterparts are created on first call from the current session and filter values, then cached.
 */
package brisaren.bambou.db.atc;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJAtcListeManager extends BManager implements Serializable {

    /**
     * First sort level as numeric text read by _getOrder: 1 sorts by PCSDIS (district), 2 by
     * PCOOFS (commune); empty, non-numeric or any other value adds no key at this level.
     */
    private String fromTri1 = new String();
    /**
     * Second sort level read by _getOrder: 1 sorts by PCOOFS (commune), 2 by PRUIDE (rue), 3 by
     * EATDDD; any other value adds nothing.
     */
    private String fromTri2 = new String();
    private String fromDateDemande = new String();
    /**
     * Date compared with EATDDD in the way chosen by forDateDemandeChoix; it only takes effect
     * when that choice is 1, 2 or 3.
     */
    private String forDateDemande = new String();
    /**
     * Amount compared with EATMTR; which comparisons are written depends on forMontantChoix, as
     * traced in _getWhere.
     */
    private String forMontantFactureATC = new String();
    private String forMontantAssureATC = new String();
    private String fromIdATCAIJ = new String();
    /**
     * Both empty and "0" leave the district unfiltered; getDistrict also looks up this code on its
     * first call.
     */
    private String forIdDistrict = new String();
    private String forIdCommune = new String();
    /**
     * Both empty and "0" leave the single-status filter off; it can be combined with
     * forIdStatutDossierATCMultiple, in which case both CSATST conditions are AND-ed.
     */
    private String forIdStatutDossierATC = new String();

    /**
     * Cached code lookups: each pair is built on the first call to its getter and reused
     * afterwards, so changing the matching filter later does not refresh them.
     */
    private AJCodeSysteme district = null;
    private AJCodeSystemeManager districts = null;
    private AJCodeSysteme commune = null;
    private AJCodeSystemeManager communes = null;
    private String forDateLiquidation = new String();
    private AJCodeSysteme motif = null;
    private AJCodeSystemeManager motifs = null;
    private AJCodeSysteme statut = null;
    private AJCodeSystemeManager statuts = null;
    private String userEMail = new String();
    /**
     * Comparison choice for forDateDemande: 1 means EATDDD at most, 2 equal, 3 at least; it must
     * be numeric text when non-empty, since _getWhere parses it with new BigDecimal.
     */
    private String forDateDemandeChoix = new String();
    /**
     * Comparison choice for forMontantFactureATC against EATMTR: 1 at most, 2 equal, 3 at least;
     * it also decides whether the earlier at-least clause is written.
     */
    private String forMontantChoix = new String();
    private String forIdMotifLiquidation = new String();
    private String forDateDelaiChoix = new String();
    private String fromDateDemandeDe = new String();
    private String fromDateDemandeA = new String();
    private String fromMontantFactureATCDe = new String();
    private String fromMontantFactureATCA = new String();
    private String fromIdCommuneDe = new String();
    private String fromIdCommuneA = new String();
    private String fromIdRueDe = new java.lang.String();
    private String fromIdRueA = new java.lang.String();
    /**
     * Vectors expected to hold String codes, since _getWhere casts each element to String; a first
     * element of "" or "0" turns the whole filter off.
     */
    private Vector forIdStatutDossierATCMultiple = new Vector();
    private Vector forIdMotifLiquidationMultiple = new Vector();
    private Vector listeChamp = new Vector();
    private String libelleListe = new String();
    private String libelleTri1 = new String();
    private String libelleTri2 = new String();
    /**
     * Getter names written by _getOrder for the chosen sort levels, e.g. "getIdDistrict", paired
     * with the libelleTri labels.
     */
    private String codeTri1 = new String();
    private String codeTri2 = new String();
    private String totalTri1 = new String();
    private String totalTri2 = new String();
    private java.lang.String fromMontantAssureATCA = new String();
    private java.lang.String fromMontantAssureATCDe = new String();
    private java.lang.String fromMontantTravauxPrevuA = new String();
    private java.lang.String fromMontantTravauxPrevuDe = new String();
    private java.lang.String fromPriFacA = new java.lang.String();
    private java.lang.String fromPriFacDe = new java.lang.String();
    private java.lang.String fromMontantSurPriFacA = new java.lang.String();
    private java.lang.String fromMontantSurPriFacDe = new java.lang.String();
    private java.lang.String forIdBatimentInterne = new String();

    /**
     * Método chamado pelo _getSql Faz a clausula FROM
     *
     */
    @Override
    protected String _getFrom(BStatement statement) {
        // Tables listed in FROM; their join conditions are not here but at the start of _getWhere.
        String table1 = "AJEPATC";
        String table2 = "AJOPOBJ";
        String table3 = "AJOLBAT1";

        // Each table name is prefixed with _getCollection() and the names are separated by commas,
        // giving an implicit join that _getWhere constrains.
        return _getCollection() + table1 + ", " + _getCollection() + table2 + ", " + _getCollection() + table3;
    }

    /**
     * Méthode chamée pour construire le order Tri possible : district, commune, rue, date demande
     *
     */
    @Override
    protected String _getOrder(BStatement statement) {
        String vOrdre = new String("");
        int vTri1 = 0;
        int vTri2 = 0;
        // A failed parse, for instance an empty fromTri1, is swallowed and leaves vTri1 at 0,
        // which matches no case; intValue also truncates, so "1.9" selects case 1.
        try {
            vTri1 = new BigDecimal(getFromTri1()).intValue();
        } catch (Exception e) {
            // aucun tri en 1
        }
        try {
            vTri2 = new BigDecimal(getFromTri2()).intValue();
        } catch (Exception e) {
            // aucun tri en 2
        }
        // Besides adding the column, each case records the getter name and total label for level
        // one; when no case matches, earlier values of codeTri1 and libelleTri1 stay as they were.
        switch (vTri1) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "PCSDIS";
                setCodeTri1("getIdDistrict");
                setLibelleTri1("Total district");
                break;
            case 2:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "PCOOFS";
                setCodeTri1("getIdCommune");
                setLibelleTri1("Total commune");
                break;
            default:
        }
        // The second level is appended after the first, e.g. fromTri1 "2" and fromTri2 "3" give
        // "PCOOFS, EATDDD, EATIDA".
        switch (vTri2) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "PCOOFS";
                setCodeTri2("getIdCommune");
                setLibelleTri2("Total commune");
                break;
            case 2:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "PRUIDE";
                setCodeTri2("getIdRue");
                setLibelleTri2("Total rue");
                break;
            // Sorting by EATDDD sets neither codeTri2 nor libelleTri2, so those keep whatever
            // value they had before.
            case 3:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }
                vOrdre += "EATDDD";
                break;
            default:
        }
        // EATIDA is always the last key, so with no valid choice the order is just "EATIDA", and
        // otherwise rows tied on the chosen keys still come out in a fixed order.
        if (vOrdre.length() != 0) {
            vOrdre += ", ";
        }
        return vOrdre += "EATIDA";
    }

    /**
     * Méthode chamée pour construire le where
     *
     */
    @Override
    protected String _getWhere(BStatement statement) {
        String table1 = "AJEPATC";
        String table2 = "AJOPOBJ";
        String table3 = "AJOLBAT1";
        // The join conditions always come first, so sqlWhere is never empty and every filter below
        // is prefixed with " AND "; removing them would turn the FROM list into a cross product.
        String sqlWhere = " " + _getCollection() + table1 + ".OOBIDE=" + _getCollection() + table2 + ".OOBIDE" + " AND " + _getCollection() + table2
                + ".OBAIDE=" + _getCollection() + table3 + ".OBAIDE";

        // Unlike the district and status filters, a commune of "0" is still written as PCOOFS=0.
        if (getForIdCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCOOFS=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }
        // Both empty and "0" skip the district filter.
        if ((getForIdDistrict().length() != 0) && !getForIdDistrict().equalsIgnoreCase("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCSDIS=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
        }
        // A non-empty forMontantFactureATC adds EATMTR >= value here unless forMontantChoix is 1
        // (at most); for other choices, the clause added further down is combined with this one.
        if ((getForMontantFactureATC().length() != 0)
                && (JAUtil.isStringEmpty(getForMontantChoix()) || (JAUtil.createBigDecimal(getForMontantChoix()).intValue() != 1))) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMTR>=" + this._dbWriteNumeric(statement.getTransaction(), getForMontantFactureATC());
        }
        // Both empty and "0" skip the single-status filter.
        if ((getForIdStatutDossierATC().length() != 0) && !getForIdStatutDossierATC().equalsIgnoreCase("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSATST=" + this._dbWriteNumeric(statement.getTransaction(), getForIdStatutDossierATC());
        }
        int taille = 0;
        // Only the first element is checked for "" or "0"; when it passes, every element,
        // including later empty ones, becomes a CSATML test, e.g. {"5","7"} gives "(CSATML=5 OR
        // CSATML=7)".
        if ((getForIdMotifLiquidationMultiple().size() != 0) && !getForIdMotifLiquidationMultiple().elementAt(0).equals("")
                && !getForIdMotifLiquidationMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            taille = getForIdMotifLiquidationMultiple().size();
            if (taille > 0) {
                sqlWhere += "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }
                // The parentheses keep the OR group from binding with the surrounding AND
                // conditions; a non-String element would make this cast throw ClassCastException.
                sqlWhere += "CSATML=" + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdMotifLiquidationMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere += ")";
            }
        }
        // Same OR-group rule as the motif list, on CSATST; e.g. {"3"} gives "(CSATST=3)".
        if ((getForIdStatutDossierATCMultiple().size() != 0) && !getForIdStatutDossierATCMultiple().elementAt(0).equals("")
                && !getForIdStatutDossierATCMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            taille = getForIdStatutDossierATCMultiple().size();
            if (taille > 0) {
                sqlWhere += "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }
                sqlWhere += "CSATST=" + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdStatutDossierATCMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere += ")";
            }
        }
        // Dates go through _dbWriteDateAMJ, numbers through _dbWriteNumeric, both with the
        // statement's transaction.
        if (getForDateLiquidation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATDDL=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidation());
        }
        // The De/A pairs form inclusive ranges on one column; either bound may be given alone,
        // e.g. only fromDateDemandeDe gives EATDDD>=that date with no upper limit.
        if (getFromDateDemandeDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATDDD>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateDemandeDe());
        }
        if (getFromDateDemandeA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATDDD<=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateDemandeA());
        }
        // The fromMontantFactureATC range tests EATMDT, while forMontantFactureATC and the
        // fromMontantTravauxPrevu range both test EATMTR.
        if (getFromMontantFactureATCDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMDT>=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantFactureATCDe());
        }
        if (getFromMontantFactureATCA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMDT<=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantFactureATCA());
        }
        // These bounds are AND-ed with any EATMTR conditions coming from forMontantFactureATC, so
        // all of them must hold at once.
        if (getFromMontantTravauxPrevuDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMTR>=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantTravauxPrevuDe());
        }
        if (getFromMontantTravauxPrevuA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMTR<=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantTravauxPrevuA());
        }
        // The fromMontantAssureATC range tests EATMFA.
        if (getFromMontantAssureATCDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMFA>=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantAssureATCDe());
        }
        if (getFromMontantAssureATCA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMFA<=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantAssureATCA());
        }
        // The fromPriFac range tests EATMPR and the fromMontantSurPriFac range tests EATMST.
        if (getFromPriFacDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMPR>=" + this._dbWriteNumeric(statement.getTransaction(), getFromPriFacDe());
        }
        if (getFromPriFacA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMPR<=" + this._dbWriteNumeric(statement.getTransaction(), getFromPriFacA());
        }
        if (getFromMontantSurPriFacDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMST>=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantSurPriFacDe());
        }
        if (getFromMontantSurPriFacA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "EATMST<=" + this._dbWriteNumeric(statement.getTransaction(), getFromMontantSurPriFacA());
        }
        // Commune range on PCOOFS, AND-ed with an exact forIdCommune match when both are set.
        if (getFromIdCommuneDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCOOFS>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneDe());
        }
        if (getFromIdCommuneA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCOOFS<=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneA());
        }
        // The rue range tests PRUNUM, while the rue sort level in _getOrder uses PRUIDE.
        if (getFromIdRueDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PRUNUM>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueDe());
        }
        if (getFromIdRueA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PRUNUM<=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueA());
        }
        // Runs only for a non-empty choice; values other than 1, 2 or 3 add nothing.
        if (!JAUtil.isStringEmpty(getForDateDemandeChoix())) {

            // new BigDecimal throws NumberFormatException on non-numeric text, and nothing here
            // catches it, so _getWhere fails for such a choice.
            int vForDateDemandeChoix = new BigDecimal(getForDateDemandeChoix()).intValue();
            switch (vForDateDemandeChoix) {
                case 1:
                    // The condition is skipped when forDateDemande is the same text as the choice
                    // number, e.g. choice "1" with date "1"; otherwise forDateDemande is written
                    // without an emptiness check.
                    if (!getForDateDemande().equalsIgnoreCase("1")) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "EATDDD<=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateDemande());
                    }
                    break;
                case 2:
                    if (!getForDateDemande().equalsIgnoreCase("2")) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "EATDDD=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateDemande());
                    }
                    break;
                case 3:
                    if (!getForDateDemande().equalsIgnoreCase("3")) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "EATDDD>=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateDemande());
                    }
                    break;
                default:
            }
        }
        // Trace with forMontantFactureATC "1000": empty choice gives only EATMTR>=1000 from above;
        // choice 1 gives only EATMTR<=1000; choice 2 gives EATMTR>=1000 AND EATMTR=1000; choice 3
        // gives EATMTR>=1000 twice.
        if (!JAUtil.isStringEmpty(getForMontantChoix())) {

            int vForMontantChoix = JAUtil.createBigDecimal(getForMontantChoix()).intValue();
            switch (vForMontantChoix) {
                case 1:
                    // As with the date, the amount is skipped when its text equals the choice
                    // number, e.g. choice "1" and amount "1".
                    if (!getForMontantFactureATC().equalsIgnoreCase("1")) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "EATMTR<=" + this._dbWriteNumeric(statement.getTransaction(), getForMontantFactureATC());
                    }
                    break;
                case 2:
                    if (!getForMontantFactureATC().equalsIgnoreCase("2")) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "EATMTR=" + this._dbWriteNumeric(statement.getTransaction(), getForMontantFactureATC());
                    }
                    break;
                case 3:
                    if (!getForMontantFactureATC().equalsIgnoreCase("3")) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "EATMTR>=" + this._dbWriteNumeric(statement.getTransaction(), getForMontantFactureATC());
                    }
                    break;
                default:
            }
        }
        if (getForIdBatimentInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // OBAIDE is qualified with the AJOPOBJ prefix because the join condition shows the
            // column exists in both AJOPOBJ and AJOLBAT1, so a bare name could be ambiguous.
            sqlWhere += _getCollection() + table2 + ".OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }
        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws java.lang.Exception {
        // One new AJATC is created per fetched row.
        return new AJATC();
    }

    public String getCodeTri1() {
        return codeTri1;
    }

    public String getCodeTri2() {
        return codeTri2;
    }

    /**
     * Built once from the forIdCommune value at the time of the first call and reused afterwards;
     * the session must be set on this manager before calling.
     */
    public AJCodeSysteme getCommune() {
        if (commune == null) {
            commune = new AJCodeSysteme();
            commune.setSession(getSession());
            commune.getCode(getForIdCommune());
        }
        return commune;
    }

    /**
     * Loads the "AJPPCOM" code list in the session's language on the first call only.
     */
    public AJCodeSystemeManager getCommunes() {
        if (communes == null) {
            communes = new AJCodeSystemeManager();
            communes.setSession(getSession());
            communes.getListeCodesSup("AJPPCOM", getSession().getIdLangue());
        }
        return communes;
    }

    /**
     * Same caching as getCommune, keyed on forIdDistrict at the time of the first call.
     */
    public AJCodeSysteme getDistrict() {
        if (district == null) {
            district = new AJCodeSysteme();
            district.setSession(getSession());
            district.getCode(getForIdDistrict());
        }
        return district;
    }

    /**
     * Loads the "PARDISTRIC" code list in the session's language once.
     */
    public AJCodeSystemeManager getDistricts() {
        if (districts == null) {
            districts = new AJCodeSystemeManager();
            districts.setSession(getSession());
            districts.getListeCodesSup("PARDISTRIC", getSession().getIdLangue());
        }
        return districts;
    }

    public String getForDateDelaiChoix() {
        return forDateDelaiChoix;
    }

    public String getForDateDemande() {
        return forDateDemande;
    }

    public String getForDateDemandeChoix() {
        return forDateDemandeChoix;
    }

    public String getForDateLiquidation() {
        return forDateLiquidation;
    }

    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    public String getForIdCommune() {
        return forIdCommune;
    }

    public String getForIdDistrict() {
        return forIdDistrict;
    }

    public String getForIdMotifLiquidation() {
        return forIdMotifLiquidation;
    }

    public Vector getForIdMotifLiquidationMultiple() {
        return forIdMotifLiquidationMultiple;
    }

    public String getForIdStatutDossierATC() {
        return forIdStatutDossierATC;
    }

    public Vector getForIdStatutDossierATCMultiple() {
        return forIdStatutDossierATCMultiple;
    }

    public String getForMontantChoix() {
        return forMontantChoix;
    }

    public String getForMontantFactureATC() {
        return forMontantFactureATC;
    }

    public String getFromDateDemande() {
        return fromDateDemande;
    }

    public String getFromDateDemandeA() {
        return fromDateDemandeA;
    }

    public String getFromDateDemandeDe() {
        return fromDateDemandeDe;
    }

    public String getFromIdATCAIJ() {
        return fromIdATCAIJ;
    }

    public String getFromIdCommuneA() {
        return fromIdCommuneA;
    }

    public String getFromIdCommuneDe() {
        return fromIdCommuneDe;
    }

    public java.lang.String getFromIdRueA() {
        return fromIdRueA;
    }

    public java.lang.String getFromIdRueDe() {
        return fromIdRueDe;
    }

    public java.lang.String getFromMontantAssureATCA() {
        return fromMontantAssureATCA;
    }

    public java.lang.String getFromMontantAssureATCDe() {
        return fromMontantAssureATCDe;
    }

    public String getFromMontantFactureATCA() {
        return fromMontantFactureATCA;
    }

    public String getFromMontantFactureATCDe() {
        return fromMontantFactureATCDe;
    }

    public java.lang.String getFromMontantSurPriFacA() {
        return fromMontantSurPriFacA;
    }

    public java.lang.String getFromMontantSurPriFacDe() {
        return fromMontantSurPriFacDe;
    }

    public java.lang.String getFromMontantTravauxPrevuA() {
        return fromMontantTravauxPrevuA;
    }

    public java.lang.String getFromMontantTravauxPrevuDe() {
        return fromMontantTravauxPrevuDe;
    }

    public java.lang.String getFromPriFacA() {
        return fromPriFacA;
    }

    public java.lang.String getFromPriFacDe() {
        return fromPriFacDe;
    }

    public String getFromTri1() {
        return fromTri1;
    }

    public String getFromTri2() {
        return fromTri2;
    }

    public String getLibelleListe() {
        return libelleListe;
    }

    public String getLibelleTri1() {
        return libelleTri1;
    }

    public String getLibelleTri2() {
        return libelleTri2;
    }

    public Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Looks up forIdMotifLiquidation, not the multiple list used in _getWhere; cached after the
     * first call.
     */
    public AJCodeSysteme getMotif() {
        if (motif == null) {
            motif = new AJCodeSysteme();
            motif.setSession(getSession());
            motif.getCode(getForIdMotifLiquidation());
        }
        return motif;
    }

    /**
     * Loads the "ATCMLO" code list in the session's language once.
     */
    public AJCodeSystemeManager getMotifs() {
        if (motifs == null) {
            motifs = new AJCodeSystemeManager();
            motifs.setSession(getSession());
            motifs.getListeCodesSup("ATCMLO", getSession().getIdLangue());
        }
        return motifs;
    }

    /**
     * Looks up the single forIdStatutDossierATC value once and caches it.
     */
    public AJCodeSysteme getStatut() {
        if (statut == null) {
            statut = new AJCodeSysteme();
            statut.setSession(getSession());
            statut.getCode(getForIdStatutDossierATC());
        }
        return statut;
    }

    /**
     * Loads the "ATCSTA" code list in the session's language once.
     */
    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            statuts.getListeCodesSup("ATCSTA", getSession().getIdLangue());
        }
        return statuts;
    }

    public String getTotalTri1() {
        return totalTri1;
    }

    public String getTotalTri2() {
        return totalTri2;
    }

    public String getUserEMail() {
        return userEMail;
    }

    /**
     * _getOrder overwrites this value when the first sort level is 1 or 2, so a value set here
     * only survives for other choices.
     */
    public void setCodeTri1(String newCodeTri1) {
        codeTri1 = newCodeTri1;
    }

    public void setCodeTri2(String newCodeTri2) {
        codeTri2 = newCodeTri2;
    }

    public void setForDateDelaiChoix(String newForDateDelaiChoix) {
        forDateDelaiChoix = newForDateDelaiChoix;
    }

    public void setForDateDemande(String newForDateDemande) {
        forDateDemande = newForDateDemande;
    }

    public void setForDateDemandeChoix(String newForDateDemandeChoix) {
        forDateDemandeChoix = newForDateDemandeChoix;
    }

    public void setForDateLiquidation(String newForDateLiquidation) {
        forDateLiquidation = newForDateLiquidation;
    }

    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Set before the first getCommune call, since that lookup is cached and will not follow later
     * changes.
     */
    public void setForIdCommune(String newForIdCommune) {
        forIdCommune = newForIdCommune;
    }

    public void setForIdDistrict(String newForIdDistrict) {
        forIdDistrict = newForIdDistrict;
    }

    public void setForIdMotifLiquidation(String newForIdMotifLiquidation) {
        forIdMotifLiquidation = newForIdMotifLiquidation;
    }

    /**
     * The given Vector is kept as is, not copied, so later changes to it by the caller show up in
     * the next query built.
     */
    public void setForIdMotifLiquidationMultiple(Vector newForIdMotifLiquidationMultiple) {
        forIdMotifLiquidationMultiple = newForIdMotifLiquidationMultiple;
    }

    public void setForIdStatutDossierATC(String newForIdStatutDossierATC) {
        forIdStatutDossierATC = newForIdStatutDossierATC;
    }

    public void setForIdStatutDossierATCMultiple(Vector newForIdStatutDossierATCMultiple) {
        forIdStatutDossierATCMultiple = newForIdStatutDossierATCMultiple;
    }

    public void setForMontantChoix(String newForMontantChoix) {
        forMontantChoix = newForMontantChoix;
    }

    public void setForMontantFactureATC(String newForMontantFactureATC) {
        forMontantFactureATC = newForMontantFactureATC;
    }

    public void setFromDateDemande(String newFromDateDemande) {
        fromDateDemande = newFromDateDemande;
    }

    public void setFromDateDemandeA(String newFromDateDemandeA) {
        fromDateDemandeA = newFromDateDemandeA;
    }

    public void setFromDateDemandeDe(String newFromDateDemandeDe) {
        fromDateDemandeDe = newFromDateDemandeDe;
    }

    public void setFromIdATCAIJ(String newFromIdATCAIJ) {
        fromIdATCAIJ = newFromIdATCAIJ;
    }

    public void setFromIdCommuneA(String newFromIdCommuneA) {
        fromIdCommuneA = newFromIdCommuneA;
    }

    public void setFromIdCommuneDe(String newFromIdCommuneDe) {
        fromIdCommuneDe = newFromIdCommuneDe;
    }

    public void setFromIdRueA(java.lang.String newFromIdRueA) {
        fromIdRueA = newFromIdRueA;
    }

    public void setFromIdRueDe(java.lang.String newFromIdRueDe) {
        fromIdRueDe = newFromIdRueDe;
    }

    public void setFromMontantAssureATCA(java.lang.String newFromMontantAssureATCA) {
        fromMontantAssureATCA = newFromMontantAssureATCA;
    }

    public void setFromMontantAssureATCDe(java.lang.String newFromMontantAssureATCDe) {
        fromMontantAssureATCDe = newFromMontantAssureATCDe;
    }

    public void setFromMontantFactureATCA(String newFromMontantFactureATCA) {
        fromMontantFactureATCA = newFromMontantFactureATCA;
    }

    public void setFromMontantFactureATCDe(String newFromMontantFactureATCDe) {
        fromMontantFactureATCDe = newFromMontantFactureATCDe;
    }

    public void setFromMontantSurPriFacA(java.lang.String newFromMontantSurPriFacA) {
        fromMontantSurPriFacA = newFromMontantSurPriFacA;
    }

    public void setFromMontantSurPriFacDe(java.lang.String newFromMontantSurPriFacDe) {
        fromMontantSurPriFacDe = newFromMontantSurPriFacDe;
    }

    public void setFromMontantTravauxPrevuA(java.lang.String newFromMontantTravauxPrevuA) {
        fromMontantTravauxPrevuA = newFromMontantTravauxPrevuA;
    }

    public void setFromMontantTravauxPrevuDe(java.lang.String newFromMontantTravauxPrevuDe) {
        fromMontantTravauxPrevuDe = newFromMontantTravauxPrevuDe;
    }

    public void setFromPriFacA(java.lang.String newFromPriFacA) {
        fromPriFacA = newFromPriFacA;
    }

    public void setFromPriFacDe(java.lang.String newFromPriFacDe) {
        fromPriFacDe = newFromPriFacDe;
    }

    /**
     * Must be set before the order is built for getCodeTri1 and getLibelleTri1 to reflect it.
     */
    public void setFromTri1(String newFromTri1) {
        fromTri1 = newFromTri1;
    }

    public void setFromTri2(String newFromTri2) {
        fromTri2 = newFromTri2;
    }

    public void setLibelleListe(String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    public void setLibelleTri1(String newLibelleTri1) {
        libelleTri1 = newLibelleTri1;
    }

    public void setLibelleTri2(String newLibelleTri2) {
        libelleTri2 = newLibelleTri2;
    }

    public void setListeChamp(Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    public void setTotalTri1(String newTotalTri1) {
        totalTri1 = newTotalTri1;
    }

    public void setTotalTri2(String newTotalTri2) {
        totalTri2 = newTotalTri2;
    }

    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }
}
