/*
 * Builds the filtered, ordered query behind a list of claim records, each row read back as an
 * AJSinistre, over three tables joined in the WHERE clause. Callers fill string criteria fields
 * and two multi-value vectors. _getWhere turns each non-empty criterion into a condition joined
 * with AND, and _getOrder builds the sort from the numeric selectors fromTri1 and fromTri2. As a
 * side effect, _getOrder also records a label and an entity getter name for each grouping level.
 * Lazy getters load code-system lookups through the session, so a session must be attached before
 * they are called.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * All criterion fields start as empty strings rather than null. _getWhere and _getOrder call
 * length() or parse them directly, so setting any of them to null makes query building throw a
 * NullPointerException.
 */
public class AJSinistreListeManager extends BManager implements Serializable {
    /**
     * Each for field from here to forIdMotifLiquidation adds an equality condition in _getWhere
     * when it is non-empty. forDateLiquidation is the exception: it is tested with
     * JAUtil.isIntegerEmpty instead of a length check.
     */
    private String forIdGenre = new String();
    private String forIdCause = new String();
    private String forIdStatut = new String();
    private String forDateSinistre = new String();
    private String forDateLiquidation = new String();
    private String forIdCheminWorkflow = new String();
    private String forDateAnnonce = new String();
    private String forIdMotifLiquidation = new String();
    /**
     * Yields only a lower bound, SSINID>=value, with no matching upper-bound field.
     */
    private String fromIdSinistreAIJ = new String();
    private String fromCause = new String();
    /**
     * Yields CSTYDE>=value, a lower bound rather than an equality, even though it holds a single
     * identifier.
     */
    private String fromIdDestination = new String();
    /**
     * Parsed as a number in _getOrder to pick the second sort level, after the fixed CSSIGE level.
     * Values 1 to 7 are recognised; empty, non-numeric or other values add no level.
     */
    private String fromTri1 = new String();
    /**
     * Parsed like fromTri1 but with its own numbering, where only 1 to 3 are recognised. The
     * chosen column is appended after the fromTri1 column.
     */
    private String fromTri2 = new String();
    private String userEMail = new String();

    /**
     * Each De/A pair forms an inclusive range: De yields column>=value and A yields column<=value.
     * Either may be set alone for an open-ended bound. Dates go through _dbWriteDateAMJ, while
     * identifiers and amounts go through _dbWriteNumeric.
     */
    private String fromDateAnnonceDe = new String();
    private String fromDateAnnonceA = new String();
    private String fromDateSinistreDe = new String();
    private String fromDateLiquidationDe = new String();
    private String fromDateSinistreA = new String();
    private String fromDateLiquidationA = new String();
    private String fromDatePaiementDe = new String();
    private String fromDatePaiementA = new String();
    private String fromIdCommuneDe = new String();
    private String fromIdCommuneA = new String();
    private String fromIdRueDe = new String();
    private String fromIdRueA = new String();
    private String fromTotalPayeDe = new String();
    private String fromTotalPayeA = new String();

    /**
     * Cached lookups. Each single AJCodeSysteme describes the current value of one criterion, and
     * each AJCodeSystemeManager holds the full list of codes for a category. All are built on
     * first access and kept until replaced through their setter.
     */
    private AJCodeSysteme genre = null;
    private AJCodeSystemeManager genres = null;
    private AJCodeSysteme motif = null;
    private AJCodeSystemeManager motifs = null;
    private AJCodeSysteme cheminWorkflow = null;
    private AJCodeSystemeManager cheminWorkflows = null;
    private AJCodeSysteme cause = null;
    private AJCodeSysteme titreListe = null;
    private AJCodeSystemeManager causes = null;
    private AJCodeSystemeManager titreListes = null;
    private AJCodeSysteme statut = null;
    private AJCodeSystemeManager statuts = null;
    /**
     * Parsed as a number in _getWhere. Only the value 1 changes the query, and it also turns off
     * the extra SISNPA condition tied to status "91".
     */
    private String forRecours = new String();
    /**
     * Drives getTitreListe only; _getWhere never reads it.
     */
    private String forIdTitreListe = new String();
    private String libelleListe = new String();
    private String fromTri0 = new String();
    /**
     * The libelleTri and codeTri fields are written by _getOrder. They hold a display label and
     * the name of an entity getter, such as "getIdCommune", for the fixed level 0 and for sort
     * levels 1 and 2.
     */
    private String libelleTri0 = new String();
    private String libelleTri1 = new String();
    private String libelleTri2 = new String();
    private String codeTri0 = new String();
    private String codeTri1 = new String();
    private String codeTri2 = new String();
    private Vector listeChamp = new Vector();
    /**
     * A list of motif identifiers that becomes a parenthesised OR group on CSSIMO. Its elements
     * must be Strings, because _getWhere casts each one.
     */
    private Vector forIdMotifLiquidationMultiple = new Vector();
    /**
     * Despite having no De suffix, this is the lower bound on SSIMSA and pairs with
     * fromMtSinistreAnnonceA. fromMtSinistreReserve likewise pairs with fromMtSinistreReserveA on
     * SSIMMR.
     */
    private String fromMtSinistreAnnonce = new String();
    private String fromMtSinistreAnnonceA = new String();
    private String fromMtSinistreReserve = new String();
    private String fromMtSinistreReserveA = new String();
    /**
     * A second equality on SIDALI, alongside forDateLiquidation, but tested with length() instead
     * of isIntegerEmpty. If both are set, both conditions are added.
     */
    private String forDateLiquidation0 = new String();
    /**
     * A list of status identifiers that becomes an OR group on CSSISD, handled the same way as
     * forIdMotifLiquidationMultiple.
     */
    private Vector forIdStatutMultiple = new Vector();
    private String fromMtSinistreEstimeDe = new String();
    private String fromMtSinistreEstimeA = new String();
    /**
     * When non-empty, adds an equality on CSTYBA.
     */
    private String forIdTypeBatiment = new String();

    public AJSinistreListeManager() {
        super();
    }

    /**
     * Tables de la sélection
     */
    @Override
    protected String _getFrom(BStatement statement) {
        // Each table name is prefixed with _getCollection(), glued directly with no separator. The
        // result is a plain comma list with no join syntax. Without the join conditions that
        // _getWhere always emits, this list would produce every combination of rows from the three
        // tables.
        String table1 = "AJSPSIN";
        String table2 = "AJOPBAT";
        String table3 = "AJPPCOM";

        return (_getCollection() + table1 + ", " + _getCollection() + table2 + ", " + _getCollection() + table3);
    }

    /**
     * Tri de la sélection
     */
    @Override
    protected String _getOrder(BStatement statement) {
        String vOrdre = new String();
        String table1 = "AJSPSIN";
        String table2 = "AJOPBAT";
        String table3 = "AJPPCOM";

        // Level 0 is unconditional: every query sorts first by CSSIGE and always resets codeTri0
        // and libelleTri0.
        vOrdre = "CSSIGE";
        setLibelleTri0("Total genre");
        setCodeTri0("getIdGenre");

        int vTri1 = 0;

        // The value goes through BigDecimal and then intValue, so "2.7" selects 2. An empty or
        // non-numeric string throws inside the try, the exception is swallowed, and vTri1 stays 0,
        // which selects no level.
        try {
            vTri1 = new BigDecimal(getFromTri1()).intValue();
        } catch (Exception e) {
        }

        int vTri2 = 0;

        try {
            vTri2 = new BigDecimal(getFromTri2()).intValue();
        } catch (Exception e) {
        }

        // A value outside 1 to 7 matches no case and leaves codeTri1 and libelleTri1 untouched.
        // They then keep whatever an earlier call set instead of being cleared.
        switch (vTri1) {
            case 1:
                // vOrdre already holds CSSIGE at this point, so this test always passes and the
                // separator is always added. The same holds for every later separator check in
                // this method.
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                // Qualified with the table because PCOMID exists in both AJSPSIN and AJPPCOM, as
                // the join in _getWhere shows. A bare PCOMID would be ambiguous.
                vOrdre += (_getCollection() + table1 + ".PCOMID");
                setCodeTri1("getIdCommune");
                setLibelleTri1("Total commune");

                break;

            case 2:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "CSSICA";
                setCodeTri1("getIdCause");
                setLibelleTri1("Total cause");

                break;

            case 3:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "PCSDIS";
                setCodeTri1("getIdDistrict");
                setLibelleTri1("Total district");

                break;

            case 4:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "SSITPA";
                // This level sorts by SSITPA but blanks codeTri1 and libelleTri1, so no group
                // getter or label is recorded for it.
                setCodeTri1("");
                setLibelleTri1("");

                break;

            case 5:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "CSSIRE";
                setCodeTri1("getIdCauseResponsabilite");
                setLibelleTri1("Total responsabilité");

                break;

            case 6:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "SSIDAS";
                setCodeTri1("getAnneeSinistre");
                setLibelleTri1("Total année");

                break;

            case 7:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "CSTYBA";
                setCodeTri1("getTypeBatiment");
                setLibelleTri1("Total type bâtiment");

                break;

        }

        // The second level has its own numbering. For example, fromTri1 "2" with fromTri2 "2"
        // traces as "CSSIGE", then ", CSSICA", then ", SSIDAS", then ", SSINID". The same column
        // can also appear twice, for example when both selectors are "1".
        switch (vTri2) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += (_getCollection() + table1 + ".PCOMID");
                setCodeTri2("getIdCommune");
                setLibelleTri2("Total commune");

                break;

            case 2:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "SSIDAS";
                setCodeTri2("getAnneeSinistre");
                setLibelleTri2("Total année");

                break;

            case 3:
                if (vOrdre.length() != 0) {
                    vOrdre += ", ";
                }

                vOrdre += "CSSICA";
                setCodeTri2("getIdCause");
                setLibelleTri2("Total cause");

                break;

        }

        if (vOrdre.length() != 0) {
            vOrdre += ", ";
        }

        // SSINID is always the last sort key, so rows that tie on every grouping column are
        // ordered by it.
        vOrdre += "SSINID";

        return vOrdre;
    }

    /**
     * Selectionner les enregistrements souhaités
     */
    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        String table1 = "AJSPSIN";
        String table2 = "AJOPBAT";
        String table3 = "AJPPCOM";

        // The clause starts with the two join conditions, AJSPSIN to AJOPBAT on OBAIDE and AJSPSIN
        // to AJPPCOM on PCOMID, so it is never empty. As a result, every later " AND " separator
        // is always added. The leading space keeps the text apart from whatever precedes it.
        sqlWhere = " " + _getCollection() + table1 + ".OBAIDE=" + _getCollection() + table2
                + ".OBAIDE" + " AND " + _getCollection() + table1 + ".PCOMID"
                + "=" + _getCollection() + table3 + ".PCOMID";

        // CSSITY=? AND
        if (getForIdCheminWorkflow().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Non-qualified column names are used here and in most later conditions. Only PCOMID
            // and PRUIDE are prefixed with the table.
            sqlWhere += ("CSSITY="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdCheminWorkflow()));
        }

        // SSIDAA=? AND
        if (getForDateAnnonce().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("SSIDAA="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getForDateAnnonce()));
        }

        // SIDALI=? AND
        if (!JAUtil.isIntegerEmpty(getForDateLiquidation())) {
            // Reached only when JAUtil.isIntegerEmpty judges forDateLiquidation non-empty, rather
            // than when the string merely has characters.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("SIDALI="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidation()));
        }

        // SSIDAS=? AND
        if (getForDateSinistre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("SSIDAS="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getForDateSinistre()));
        }

        // CSSICA=? AND
        if (getForIdCause().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("CSSICA="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdCause()));
        }

        // CSSIGE=? AND
        if (getForIdGenre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("CSSIGE="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdGenre()));
        }

        // CSSIMO=? AND
        if (getForIdMotifLiquidation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("CSSIMO="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdMotifLiquidation()));
        }

        // CSSISD=? AND
        if (getForIdStatut().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("CSSISD="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdStatut()));
        }

        int vForRecours = 0;

        // Parsed the same way as the sort selectors: any empty or non-numeric value becomes 0
        // silently.
        try {
            vForRecours = new BigDecimal(getForRecours()).intValue();
        } catch (Exception e) {
        }

        // Only case 1 exists. It appends two conditions in one fragment, SIREDF>=0 and CSCORE=1,
        // both joined with AND to the rest.
        switch (vForRecours) {
            case 1:
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += ("SIREDF>=0");

                sqlWhere += (" AND CSCORE=1");

                break;
        }

        if (getForIdStatut().length() != 0) {
            // An extra rule for status "91": when forRecours is not 1, SISNPA=0 is added on top of
            // the CSSISD=91 equality already appended above. With forRecours "1", only the recours
            // conditions apply, and SISNPA is left unrestricted.
            if (getForIdStatut().equalsIgnoreCase("91") && (vForRecours != 1)) {
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }

                sqlWhere += ("SISNPA=0");
            }
        }

        if (getForIdTypeBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("CSTYBA="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeBatiment()));
        }

        if (getFromDateAnnonceDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("SSIDAA>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateAnnonceDe()));
        }

        if (getFromDateAnnonceA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIDAA<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateAnnonceA()));
        }

        if (getFromDateLiquidationDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SIDALI>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateLiquidationDe()));
        }

        if (getFromDateLiquidationA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SIDALI<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateLiquidationA()));
        }

        if (getFromDatePaiementDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIDPT>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDatePaiementDe()));
        }

        if (getFromDatePaiementA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIDPT<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDatePaiementA()));
        }

        if (getFromDateSinistreDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIDAS>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreDe()));
        }

        if (getFromDateSinistreA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIDAS<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreA()));
        }

        if (getFromIdCommuneDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += (_getCollection() + table1 + ".PCOMID>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneDe()));
        }

        if (getFromIdCommuneA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += (_getCollection() + table1 + ".PCOMID<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneA()));
        }

        if (getFromIdDestination().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Emits a lower bound (>=) rather than an equality, so every destination value from
            // this one upward passes.
            sqlWhere += ("CSTYDE>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdDestination()));
        }

        if (getFromIdRueDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += (_getCollection() + table1 + ".PRUIDE>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueDe()));
        }

        if (getFromIdRueA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += (_getCollection() + table1 + ".PRUIDE<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueA()));
        }

        if (getFromIdSinistreAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // A lower bound only: records with SSINID at or above the value pass.
            sqlWhere += ("SSINID>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdSinistreAIJ()));
        }

        if (getFromTotalPayeDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSITPA>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromTotalPayeDe()));
        }

        if (getFromTotalPayeA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSITPA<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromTotalPayeA()));
        }

        if (getFromMtSinistreEstimeDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIMES>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromMtSinistreEstimeDe()));
        }

        if (getFromMtSinistreEstimeA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIMES<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromMtSinistreEstimeA()));
        }

        if (getFromMtSinistreAnnonce().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIMSA>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromMtSinistreAnnonce()));
        }

        if (getFromMtSinistreAnnonceA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIMSA<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromMtSinistreAnnonceA()));
        }

        if (getFromMtSinistreReserve().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIMMR>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromMtSinistreReserve()));
        }

        if (getFromMtSinistreReserveA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("SSIMMR<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromMtSinistreReserveA()));
        }

        if (getForDateLiquidation0().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Uses the same column as the forDateLiquidation condition. If both are set to
            // different dates, no row can match both equalities.
            sqlWhere += ("SIDALI="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidation0()));
        }

        // Skipped when the vector is empty or its first element is "" or "0". Only the first
        // element is checked, so a later "" or "0" is still passed to _dbWriteNumeric.
        if ((getForIdMotifLiquidationMultiple().size() != 0)
                && !(getForIdMotifLiquidationMultiple().elementAt(0).equals(""))
                && !(getForIdMotifLiquidationMultiple().elementAt(0).equals("0"))) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The parentheses keep the OR terms together. Without them, OR would bind looser than
            // the surrounding ANDs and bypass every other condition.
            sqlWhere += "(";

            // Each element is cast to String, so a non-String element makes the cast throw. For
            // ["3","5"] the loop builds "(CSSIMO=3 OR CSSIMO=5)", with each value written by
            // _dbWriteNumeric.
            for (int i = 0, taille = getForIdMotifLiquidationMultiple().size(); i < taille; i++) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }

                sqlWhere += ("CSSIMO"
                        + "="
                        + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdMotifLiquidationMultiple()
                                .elementAt(i)));
            }

            sqlWhere += ")";
        }

        if ((getForIdStatutMultiple().size() != 0) && !(getForIdStatutMultiple().elementAt(0).equals(""))
                && !(getForIdStatutMultiple().elementAt(0).equals("0"))) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "(";

            // Same construction as the motif group, here on CSSISD. The first-element test above
            // likewise gates the whole group.
            for (int i = 0, taille = getForIdStatutMultiple().size(); i < taille; i++) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }

                sqlWhere += ("CSSISD"
                        + "="
                        + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdStatutMultiple()
                                .elementAt(i)));
            }

            sqlWhere += ")";
        }

        // Sans filtre de statut ni de motif, certains motifs de liquidation sont exclus
        if ((getForIdStatut().length() == 0) && (getForIdStatutMultiple().size() == 0)
                && (getForIdMotifLiquidationMultiple().size() == 0) && (getForIdMotifLiquidation().length() == 0)) {
            // Only size() and length() are tested here. A multiple vector holding just "" or "0"
            // counts as non-empty even though it produced no OR group above, so in that case this
            // exclusion is dropped too and no motif filter applies at all.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += ("(CSSIMO<>151 AND CSSIMO<> 670)");
        }

        // Returned without a WHERE keyword, as a conjunction of conditions that starts with a
        // space.
        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        // Each row of the query is materialised as a new AJSinistre.
        return new AJSinistre();
    }

    public AJCodeSysteme getCause() {
        // The code object is created once and bound to this manager's session.
        if (cause == null) {
            cause = new AJCodeSysteme();
            cause.setSession(this.getSession());
        }

        // Reloads whenever forIdCause differs, ignoring case, from the id currently held and is
        // not integer-empty. Unlike getGenre, the cached object therefore follows later changes to
        // forIdCause.
        if (!forIdCause.equalsIgnoreCase(cause.getIdCode()) && !JAUtil.isIntegerEmpty(getForIdCause())) {
            cause.getCode(getForIdCause());
        }

        return cause;
    }

    public AJCodeSystemeManager getCauses() {
        if (causes == null) {
            causes = new AJCodeSystemeManager();
            causes.setSession(this.getSession());
            // The "SINCAU" list is loaded once, in the session language at first access. A later
            // change of language is not reflected unless setCauses(null) forces a reload.
            causes.getListeCodesSup("SINCAU", this.getSession().getIdLangue());
        }

        return causes;

    }

    public AJCodeSysteme getCheminWorkflow() {
        if (cheminWorkflow == null) {
            cheminWorkflow = new AJCodeSysteme();
            cheminWorkflow.setSession(this.getSession());
            // The code is loaded only on first access, with the forIdCheminWorkflow value current
            // at that moment. Later changes to that field are ignored until
            // setCheminWorkflow(null) clears the cache.
            cheminWorkflow.getCode(getForIdCheminWorkflow());
        }
        return cheminWorkflow;
    }

    public AJCodeSystemeManager getCheminWorkflows() {
        if (cheminWorkflows == null) {
            cheminWorkflows = new AJCodeSystemeManager();
            cheminWorkflows.setSession(this.getSession());
            // Loaded once with the "SINTYP" category and the session language.
            cheminWorkflows.getListeCodesSup("SINTYP", this.getSession().getIdLangue());
        }
        return cheminWorkflows;
    }

    /**
     * Holds the getter name that the last _getOrder call set for level 0, or an empty string
     * before any call.
     */
    public String getCodeTri0() {
        return codeTri0;
    }

    /**
     * Set by _getOrder only when fromTri1 selects a level. Otherwise it keeps its previous value.
     */
    public String getCodeTri1() {
        return codeTri1;
    }

    /**
     * Set by _getOrder only when fromTri2 is 1, 2 or 3.
     */
    public String getCodeTri2() {
        return codeTri2;
    }

    public String getForDateAnnonce() {
        return forDateAnnonce;
    }

    public String getForDateLiquidation() {
        return forDateLiquidation;
    }

    public String getForDateLiquidation0() {
        return forDateLiquidation0;
    }

    public String getForDateSinistre() {
        return forDateSinistre;
    }

    public String getForIdCause() {
        return forIdCause;
    }

    public String getForIdCheminWorkflow() {
        return forIdCheminWorkflow;
    }

    public String getForIdGenre() {
        return forIdGenre;
    }

    public String getForIdMotifLiquidation() {
        return forIdMotifLiquidation;
    }

    /**
     * Returns the stored vector itself, so changes made through this reference affect the next
     * _getWhere.
     */
    public Vector getForIdMotifLiquidationMultiple() {
        return forIdMotifLiquidationMultiple;
    }

    public String getForIdStatut() {
        return forIdStatut;
    }

    public Vector getForIdStatutMultiple() {
        return forIdStatutMultiple;
    }

    public String getForIdTitreListe() {
        return forIdTitreListe;
    }

    public String getForIdTypeBatiment() {
        return forIdTypeBatiment;
    }

    public String getForRecours() {
        return forRecours;
    }

    public String getFromCause() {
        return fromCause;
    }

    public String getFromDateAnnonceA() {
        return fromDateAnnonceA;
    }

    public String getFromDateAnnonceDe() {
        return fromDateAnnonceDe;
    }

    public String getFromDateLiquidationA() {
        return fromDateLiquidationA;
    }

    public String getFromDateLiquidationDe() {
        return fromDateLiquidationDe;
    }

    public String getFromDatePaiementA() {
        return fromDatePaiementA;
    }

    public String getFromDatePaiementDe() {
        return fromDatePaiementDe;
    }

    public String getFromDateSinistreA() {
        return fromDateSinistreA;
    }

    public String getFromDateSinistreDe() {
        return fromDateSinistreDe;
    }

    public String getFromIdCommuneA() {
        return fromIdCommuneA;
    }

    public String getFromIdCommuneDe() {
        return fromIdCommuneDe;
    }

    public String getFromIdDestination() {
        return fromIdDestination;
    }

    public String getFromIdRueA() {
        return fromIdRueA;
    }

    public String getFromIdRueDe() {
        return fromIdRueDe;
    }

    public String getFromIdSinistreAIJ() {
        return fromIdSinistreAIJ;
    }

    public String getFromMtSinistreAnnonce() {
        return fromMtSinistreAnnonce;
    }

    public String getFromMtSinistreAnnonceA() {
        return fromMtSinistreAnnonceA;
    }

    public String getFromMtSinistreEstimeA() {
        return fromMtSinistreEstimeA;
    }

    public String getFromMtSinistreEstimeDe() {
        return fromMtSinistreEstimeDe;
    }

    public String getFromMtSinistreReserve() {
        return fromMtSinistreReserve;
    }

    public String getFromMtSinistreReserveA() {
        return fromMtSinistreReserveA;
    }

    public String getFromTotalPayeA() {
        return fromTotalPayeA;
    }

    public String getFromTotalPayeDe() {
        return fromTotalPayeDe;
    }

    public String getFromTri0() {
        return fromTri0;
    }

    public String getFromTri1() {
        return fromTri1;
    }

    public String getFromTri2() {
        return fromTri2;
    }

    public AJCodeSysteme getGenre() {
        if (genre == null) {
            genre = new AJCodeSysteme();
            genre.setSession(this.getSession());
            // Like getCheminWorkflow, this loads once with the genre id current at first access
            // and does not follow later changes to forIdGenre.
            genre.getCode(getForIdGenre());
        }
        return genre;
    }

    public AJCodeSystemeManager getGenres() {
        if (genres == null) {
            genres = new AJCodeSystemeManager();
            genres.setSession(this.getSession());
            // Loaded once with the "SINGEN" category and the session language.
            genres.getListeCodesSup("SINGEN", this.getSession().getIdLangue());
        }
        return genres;

    }

    public String getLibelleListe() {
        return libelleListe;
    }

    public String getLibelleTri0() {
        return libelleTri0;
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

    public AJCodeSysteme getMotif() {
        if (motif == null) {
            motif = new AJCodeSysteme();
            motif.setSession(this.getSession());
            // Loads once with forIdMotifLiquidation as it stands at first access. When only the
            // multiple motif vector is used, this field may be empty at that moment.
            motif.getCode(getForIdMotifLiquidation());
        }
        return motif;
    }

    public AJCodeSystemeManager getMotifs() {
        if (motifs == null) {
            motifs = new AJCodeSystemeManager();
            motifs.setSession(this.getSession());
            // Loaded once with the "SINMLO" category and the session language.
            motifs.getListeCodesSup("SINMLO", this.getSession().getIdLangue());
        }
        return motifs;

    }

    public AJCodeSysteme getStatut() {
        if (statut == null) {
            statut = new AJCodeSysteme();
            statut.setSession(this.getSession());
            // Loads once with the forIdStatut current at first access. Later changes require
            // setStatut(null) to take effect.
            statut.getCode(getForIdStatut());
        }
        return statut;
    }

    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(this.getSession());
            // Loaded once with the "SINSTA" category and the session language.
            statuts.getListeCodesSup("SINSTA", this.getSession().getIdLangue());
        }
        return statuts;

    }

    public AJCodeSysteme getTitreListe() {
        if (titreListe == null) {
            titreListe = new AJCodeSysteme();
            titreListe.setSession(this.getSession());
        }

        // Same refresh rule as getCause: it reloads whenever forIdTitreListe changes and is not
        // integer-empty, so it stays in step with that field.
        if (!forIdTitreListe.equalsIgnoreCase(titreListe.getIdCode()) && !JAUtil.isIntegerEmpty(getForIdTitreListe())) {
            titreListe.getCode(getForIdTitreListe());
        }

        return titreListe;
    }

    public AJCodeSystemeManager getTitreListes() {
        if (titreListes == null) {
            titreListes = new AJCodeSystemeManager();
            titreListes.setSession(this.getSession());
            // Loaded once with the "SINLILI" category and the session language.
            titreListes.getListeCodesSup("SINLILI", this.getSession().getIdLangue());
        }

        return titreListes;

    }

    public String getUserEMail() {
        return userEMail;
    }

    /**
     * Replaces the cached object. Passing null makes the next getCause build a new one bound to
     * the session.
     */
    public void setCause(AJCodeSysteme newCause) {
        cause = newCause;
    }

    public void setCauses(AJCodeSystemeManager newCauses) {
        causes = newCauses;
    }

    /**
     * Passing null is the way to make getCheminWorkflow reload with the current
     * forIdCheminWorkflow.
     */
    public void setCheminWorkflow(AJCodeSysteme newCheminWorkflow) {
        cheminWorkflow = newCheminWorkflow;
    }

    public void setCheminWorkflows(AJCodeSystemeManager newCheminWorkflows) {
        cheminWorkflows = newCheminWorkflows;
    }

    /**
     * Any value set here is overwritten by the next _getOrder call, which always rewrites level 0.
     */
    public void setCodeTri0(String newCodeTri0) {
        codeTri0 = newCodeTri0;
    }

    /**
     * Overwritten by the next _getOrder call only when fromTri1 selects a level.
     */
    public void setCodeTri1(String newCodeTri1) {
        codeTri1 = newCodeTri1;
    }

    public void setCodeTri2(String newCodeTri2) {
        codeTri2 = newCodeTri2;
    }

    public void setForDateAnnonce(String newForDateAnnonce) {
        forDateAnnonce = newForDateAnnonce;
    }

    public void setForDateLiquidation(String newForDateLiquidation) {
        forDateLiquidation = newForDateLiquidation;
    }

    public void setForDateLiquidation0(String newForDateLiquidation0) {
        forDateLiquidation0 = newForDateLiquidation0;
    }

    public void setForDateSinistre(String newForDateSinistre) {
        forDateSinistre = newForDateSinistre;
    }

    public void setForIdCause(String newForIdCause) {
        forIdCause = newForIdCause;
    }

    public void setForIdCheminWorkflow(String newForIdCheminWorkflow) {
        forIdCheminWorkflow = newForIdCheminWorkflow;
    }

    public void setForIdGenre(String newForIdGenre) {
        forIdGenre = newForIdGenre;
    }

    /**
     * When empty, together with both multiple vectors and forIdStatut, it lets _getWhere add the
     * CSSIMO exclusion.
     */
    public void setForIdMotifLiquidation(String newForIdMotifLiquidation) {
        forIdMotifLiquidation = newForIdMotifLiquidation;
    }

    /**
     * Stores the caller's vector by reference, so later changes the caller makes to it show up in
     * the next query. Its elements must be Strings.
     */
    public void setForIdMotifLiquidationMultiple(Vector newForIdMotifLiquidationMultiple) {
        forIdMotifLiquidationMultiple = newForIdMotifLiquidationMultiple;
    }

    /**
     * Besides the CSSISD equality, the value "91" triggers the SISNPA condition, and a non-empty
     * value suppresses the CSSIMO exclusion.
     */
    public void setForIdStatut(String newForIdStatut) {
        forIdStatut = newForIdStatut;
    }

    /**
     * Stored by reference like the motif vector. Even an empty-string element makes the vector
     * count as non-empty for the exclusion rule.
     */
    public void setForIdStatutMultiple(Vector newForIdStatutMultiple) {
        forIdStatutMultiple = newForIdStatutMultiple;
    }

    /**
     * getTitreListe picks up the new value on its next call.
     */
    public void setForIdTitreListe(String newForIdTitreListe) {
        forIdTitreListe = newForIdTitreListe;
    }

    public void setForIdTypeBatiment(String newForIdTypeBatiment) {
        forIdTypeBatiment = newForIdTypeBatiment;
    }

    /**
     * Only a value that parses to 1 changes the query.
     */
    public void setForRecours(String newForRecours) {
        forRecours = newForRecours;
    }

    public void setFromCause(String newFromCause) {
        fromCause = newFromCause;
    }

    public void setFromDateAnnonceA(String newFromDateAnnonceA) {
        fromDateAnnonceA = newFromDateAnnonceA;
    }

    public void setFromDateAnnonceDe(String newFromDateAnnonceDe) {
        fromDateAnnonceDe = newFromDateAnnonceDe;
    }

    public void setFromDateLiquidationA(String newFromDateLiquidationA) {
        fromDateLiquidationA = newFromDateLiquidationA;
    }

    public void setFromDateLiquidationDe(String newFromDateLiquidationDe) {
        fromDateLiquidationDe = newFromDateLiquidationDe;
    }

    public void setFromDatePaiementA(String newFromDatePaiementA) {
        fromDatePaiementA = newFromDatePaiementA;
    }

    public void setFromDatePaiementDe(String newFromDatePaiementDe) {
        fromDatePaiementDe = newFromDatePaiementDe;
    }

    public void setFromDateSinistreA(String newFromDateSinistreA) {
        fromDateSinistreA = newFromDateSinistreA;
    }

    public void setFromDateSinistreDe(String newFromDateSinistreDe) {
        fromDateSinistreDe = newFromDateSinistreDe;
    }

    public void setFromIdCommuneA(String newFromIdCommuneA) {
        fromIdCommuneA = newFromIdCommuneA;
    }

    public void setFromIdCommuneDe(String newFromIdCommuneDe) {
        fromIdCommuneDe = newFromIdCommuneDe;
    }

    public void setFromIdDestination(String newFromIdDestination) {
        fromIdDestination = newFromIdDestination;
    }

    public void setFromIdRueA(String newFromIdRueA) {
        fromIdRueA = newFromIdRueA;
    }

    public void setFromIdRueDe(String newFromIdRueDe) {
        fromIdRueDe = newFromIdRueDe;
    }

    public void setFromIdSinistreAIJ(String newFromIdSinistreAIJ) {
        fromIdSinistreAIJ = newFromIdSinistreAIJ;
    }

    public void setFromMtSinistreAnnonce(String newFromMtSinistreAnnonce) {
        fromMtSinistreAnnonce = newFromMtSinistreAnnonce;
    }

    public void setFromMtSinistreAnnonceA(String newFromMtSinistreAnnonceA) {
        fromMtSinistreAnnonceA = newFromMtSinistreAnnonceA;
    }

    public void setFromMtSinistreEstimeA(String newFromMtSinistreEstimeA) {
        fromMtSinistreEstimeA = newFromMtSinistreEstimeA;
    }

    public void setFromMtSinistreEstimeDe(String newFromMtSinistreEstimeDe) {
        fromMtSinistreEstimeDe = newFromMtSinistreEstimeDe;
    }

    public void setFromMtSinistreReserve(String newFromMtSinistreReserve) {
        fromMtSinistreReserve = newFromMtSinistreReserve;
    }

    public void setFromMtSinistreReserveA(String newFromMtSinistreReserveA) {
        fromMtSinistreReserveA = newFromMtSinistreReserveA;
    }

    public void setFromTotalPayeA(String newFromTotalPayeA) {
        fromTotalPayeA = newFromTotalPayeA;
    }

    public void setFromTotalPayeDe(String newFromTotalPayeDe) {
        fromTotalPayeDe = newFromTotalPayeDe;
    }

    public void setFromTri0(String newFromTri0) {
        fromTri0 = newFromTri0;
    }

    /**
     * Numeric text from 1 to 7 chooses the second sort level; anything else adds none.
     */
    public void setFromTri1(String newFromTri1) {
        fromTri1 = newFromTri1;
    }

    /**
     * Numeric text from 1 to 3 chooses the third sort level; anything else adds none.
     */
    public void setFromTri2(String newFromTri2) {
        fromTri2 = newFromTri2;
    }

    /**
     * Passing null makes the next getGenre reload with the current forIdGenre.
     */
    public void setGenre(AJCodeSysteme newGenre) {
        genre = newGenre;
    }

    public void setGenres(AJCodeSystemeManager newGenres) {
        genres = newGenres;
    }

    public void setLibelleListe(String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    public void setLibelleTri0(String newLibelleTri0) {
        libelleTri0 = newLibelleTri0;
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

    /**
     * Passing null makes the next getMotif reload with the current forIdMotifLiquidation.
     */
    public void setMotif(AJCodeSysteme newMotif) {
        motif = newMotif;
    }

    public void setMotifs(AJCodeSystemeManager newMotifs) {
        motifs = newMotifs;
    }

    /**
     * Passing null makes the next getStatut reload with the current forIdStatut.
     */
    public void setStatut(AJCodeSysteme newStatut) {
        statut = newStatut;
    }

    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }

    /**
     * Replaces the cached object. getTitreListe still reloads it whenever forIdTitreListe no
     * longer matches its id.
     */
    public void setTitreListe(AJCodeSysteme newTitreListe) {
        titreListe = newTitreListe;
    }

    public void setTitreListes(AJCodeSystemeManager newTitreListes) {
        titreListes = newTitreListes;
    }

    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }

}
