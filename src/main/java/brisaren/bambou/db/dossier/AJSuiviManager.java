/*
 * Builds the SQL pieces for a filtered, ordered query of AJSuivi rows from the AJDPTPA table
 * (alias Tpa). After each find, it records whether any loaded row has a reminder to edit. _getFrom
 * uses forIdTypePhase to pick at most one per-type table, inner joins it on DDOSID and stores the
 * choice in zoneTri. _getWhere reads zoneTri to qualify its per-type conditions, so it relies on
 * _getFrom having run for the same filter values. Each filter that _getWhere reads is skipped
 * while empty, and without an explicit group the rows are limited to the session user's groups.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.framework.secure.user.FWSecureGroupUser;
import brisaren.framework.secure.user.FWSecureGroupUsers;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Each String filter starts as an empty string and the tokenizer starts with no tokens. A fresh
 * manager therefore builds a WHERE clause holding only the user-group condition, or nothing at all
 * if the user has no groups.
 */
public class AJSuiviManager extends BManager implements Serializable {

    private String forIdSuivi = new String();
    private String forIdDossier = new String();

    private String forIdLancePhaseAction = new String();
    /**
     * _getWhere reads this tokenizer with nextToken, so one query uses up its tokens. A second
     * query with the same object adds no DPAAID alternatives, so callers must set a new tokenizer
     * before each find. Setting it to null makes _getWhere fail with a NullPointerException on
     * countTokens.
     */
    private StringTokenizer forIdLancePhaseActionTokenizer = new StringTokenizer("");
    private String forIdRealise = new String();
    private String forIdGroupe = new String();
    private String fromDateCreation = new String();
    private String fromDateRealisation = new String();
    private String forIdTypePhase = new String();
    /**
     * Only changes the default sort in _getOrder; it adds no condition to the WHERE clause.
     */
    private boolean forDocumentValidation = false;
    private String forRappel = new String();
    private String forIdTypeDossier = new String();
    private String forIdBatimentInterne = new String();
    private String forIdObjetInterne = new String();
    private String forIdSuspendu = new String();
    /**
     * Filled lazily by getGroupsUtilisateur. _getWhere runs its own group lookup in the
     * statement's transaction instead of reading this cache.
     */
    private FWSecureGroupUsers groupsUtilisateur = null;
    private AJCodeSysteme type = null;

    /**
     * This field and the code-list fields below stay null until their getter first runs. The
     * getter then creates the list, loads it once for the session language and keeps it.
     */
    private AJCodeSystemeManager types = null;

    private AJCodeSystemeManager forRappels = null;

    private AJCodeSystemeManager typesSubside = null;
    private AJCodeSystemeManager typesSinistre = null;
    private AJCodeSystemeManager typesAtc = null;
    private AJCodeSystemeManager typesEstimation = null;
    private AJCodeSystemeManager typesPolicefeu = null;

    /**
     * The suspended filter in _getWhere reads entries at positions 1 and 2 of this list. The order
     * in which getListeCodes returns the codes therefore decides which status each choice selects.
     */
    private AJCodeSystemeManager realises = null;

    private AJCodeSystemeManager suspendus = null;

    /**
     * Holds 0 when no table is joined, or 1 to 5 for the Atc, Est, Pfe, Sin and Sub joins in that
     * order. Only _getFrom writes it, and _getWhere reads it to choose column names.
     */
    private int zoneTri = 0;

    /**
     * fromDateDe and fromDateA become inclusive bounds (>= and <=) on Tpa.DTPDAT.
     */
    private String fromDateDe = new String();
    private String fromDateA = new String();
    /**
     * The value "0" counts as unset, like an empty string, and this filter applies only when a
     * per-type table is joined.
     */
    private String forIdDossierAIJ = new String();
    /**
     * Used as the ORDER BY text only when it fully matches ORDER_CLAUSE; otherwise _getOrder
     * ignores it and falls back to a default order.
     */
    private String forOrder = new String();
    /**
     * Recomputed by every _afterFind, so it reflects only the rows of the latest find.
     */
    private boolean rappelAEditer = false;

    // ID type phase - rubrique
    private static final String IDPHASE_SUBSIDE = "699";
    /**
     * forIdTypePhase is compared to these constants with equalsIgnoreCase. A value outside this
     * set still filters on Tpa.PPHTYP but joins no table.
     */
    private static final String IDPHASE_SINISTRE = "698";
    private static final String IDPHASE_ESTIMATION = "696";
    private static final String IDPHASE_POLICEFEUE = "697";
    private static final String IDPHASE_ATC = "695";

    // ID suspendu (oui / non / attente)
    private static final String IDSUSPENDU_OUI = "820";
    /**
     * Only IDSUSPENDU_OUI and IDSUSPENDU_NON are tested explicitly. IDSUSPENDU_ATTENTE and any
     * other non-empty value take the final branch of the suspended filter.
     */
    private static final String IDSUSPENDU_NON = "821";
    private static final String IDSUSPENDU_ATTENTE = "822";

    // liste de colonnes avec sens de tri optionnel
    private static final Pattern ORDER_CLAUSE = Pattern.compile(
            "\\s*[A-Za-z0-9_#$@.]+(\\s+(ASC|DESC))?(\\s*,\\s*[A-Za-z0-9_#$@.]+(\\s+(ASC|DESC))?)*\\s*",
            Pattern.CASE_INSENSITIVE);

    /**
     * Filters Tpa.PPATXT when non-empty.
     */
    private String forIdTexteTransaction = new String();

    /**
     * 
     * @see brisaren.globall.db.BManager#_afterFind(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _afterFind(BTransaction transaction) throws Exception {
        AJSuivi suivi = new AJSuivi();
        // Cleared first so that a true left by an earlier find does not survive a find whose rows
        // have no reminder to edit. An empty result leaves it false.
        setRappelAEditer(false);
        // The loop condition stops scanning at the first matching row. For example, with values
        // "0", "1", "1", the loop reads rows 0 and 1 and leaves the flag true.
        for (int i = 0; (i < size()) && !isRappelAEditer(); i++) {
            suivi = (AJSuivi) getEntity(i);
            // Writing the literal first makes a null code simply fail to match instead of
            // throwing.
            if ("1".equals(suivi.getCsRappelAEditer())) {
                setRappelAEditer(true);
            }
        }
        return;
    }

    /**
     * Builds the FROM text. The base table is always present, and at most one per-type join is
     * appended, chosen by forIdTypePhase. As a side effect it sets zoneTri, which _getWhere later
     * reads.
     */
    protected String _getFrom(BStatement statement) {
        StringBuffer sqlFrom = new StringBuffer();
        // The value of _getCollection() is placed directly before each table name, here and in the
        // join.
        sqlFrom.append(_getCollection()).append("AJDPTPA Tpa ");
        // Reset first, so that a join chosen for earlier filter values does not remain when
        // forIdTypePhase is now empty or matches no constant.
        setZoneTri(0);
        // This test writes "INNER JOIN" plus the collection, and the if/else chain below writes
        // the table and its ON clause. Both must accept exactly the same five constants, or the
        // FROM text gets a join keyword without a table, or a table without the keyword. For
        // example, IDPHASE_ESTIMATION yields "AJDPTPA Tpa INNER JOIN AJEPEST Est ON Tpa.DDOSID =
        // Est.DDOSID " (collection prefixes aside) and zoneTri 2.
        if (getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_ATC)
                || getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_ESTIMATION)
                || getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_POLICEFEUE)
                || getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_SINISTRE)
                || getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_SUBSIDE)) {
            // table additionnelle sur type
            sqlFrom.append("INNER JOIN ").append(_getCollection());
        }
        if ((getForIdTypePhase().length() != 0) && (getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_ATC))) {
            setZoneTri(1);
            sqlFrom.append("AJEPATC Atc ");
            sqlFrom.append("ON Tpa.DDOSID = Atc.DDOSID ");
        } else if ((getForIdTypePhase().length() != 0)
                && (getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_ESTIMATION))) {
            setZoneTri(2);
            sqlFrom.append("AJEPEST Est ");
            sqlFrom.append("ON Tpa.DDOSID = Est.DDOSID ");
        } else if ((getForIdTypePhase().length() != 0)
                && (getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_POLICEFEUE))) {
            setZoneTri(3);
            sqlFrom.append("AJUPPFE Pfe ");
            sqlFrom.append("ON Tpa.DDOSID = PFe.DDOSID ");
        } else if ((getForIdTypePhase().length() != 0)
                && (getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_SINISTRE))) {
            setZoneTri(4);
            sqlFrom.append("AJSPSIN Sin ");
            sqlFrom.append("ON Tpa.DDOSID = Sin.DDOSID ");
        } else if ((getForIdTypePhase().length() != 0)
                && (getForIdTypePhase().equalsIgnoreCase(AJSuiviManager.IDPHASE_SUBSIDE))) {
            setZoneTri(5);
            sqlFrom.append("AJUPSUB Sub ");
            sqlFrom.append("ON Tpa.DDOSID = Sub.DDOSID ");
        }
        return sqlFrom.toString();
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    protected String _getOrder(BStatement statement) {
        // Returns the ORDER BY text without the keyword.
        String _sqlOrder = "";
        String tmp = "Tpa.DDOSID";

        // A blank forOrder, or one that fails the pattern, falls back to a default order. With
        // validation set, rows sort by phase type, then dossier, then DTPAID descending. With a
        // dossier, they sort by dossier, DTPDAT, then DTPAID descending. Otherwise they sort by
        // DTPDAT, PPHTYP, PPAGRP. In SQL, DESC binds only to the column just before it, so every
        // other column sorts ascending.
        if ((getForOrder().trim().length() == 0) || !isOrderClause(getForOrder())) {
            if (forDocumentValidation) {
                _sqlOrder = new StringBuffer("Tpa.PPHTYP, ").append(tmp).append(", Tpa.DTPAID DESC").toString();
            } else {
                if (getForIdDossier().length() != 0) {
                    _sqlOrder = new StringBuffer(tmp).append(", Tpa.DTPDAT, Tpa.DTPAID DESC").toString();
                } else {
                    _sqlOrder = "Tpa.DTPDAT, Tpa.PPHTYP, Tpa.PPAGRP";
                }
            }
        } else {
            // Passed on verbatim. For example, "DTPDAT desc, Tpa.DDOSID" matches, while "DTPDAT
            // DESC NULLS LAST" or any text with a semicolon or parentheses fails and gets the
            // default.
            _sqlOrder = getForOrder();
        }
        return _sqlOrder;
    }

    /**
     * matches() requires the whole string to fit the pattern. The pattern accepts comma-separated
     * names made of letters, digits, _, #, $, @ and dots, each optionally followed by ASC or DESC
     * in any case, with surrounding whitespace allowed.
     */
    private static boolean isOrderClause(String order) {
        return ORDER_CLAUSE.matcher(order).matches();
    }

    /**
     * _getWhere : Construction de la clause where du manager
     * 
     * @param BStatement
     *            statement
     * 
     * @return String sqlWhere
     */

    protected String _getWhere(BStatement statement) {

        // cacul table suivant tri type
        String table1 = "AJDPTPA";
        // table2 repeats the alias _getFrom used for the same zoneTri value. With zoneTri 0 it
        // stays empty, and every condition below that uses it is guarded by a zoneTri test.
        String table2 = "";
        if (getZoneTri() == 1) {
            table2 = "Atc";
        }
        if (getZoneTri() == 2) {
            table2 = "Est";
        }
        if (getZoneTri() == 3) {
            table2 = "Pfe";
        }
        if (getZoneTri() == 4) {
            table2 = "Sin";
        }
        if (getZoneTri() == 5) {
            table2 = "Sub";
        }

        // Each condition adds " AND " only when text is already present. The result therefore
        // never starts with AND and is "" when no filter applies. The keyword WHERE is not
        // included.
        String sqlWhere = "";

        // id suivi
        if (getForIdSuivi().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Tpa.DTPAID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdSuivi());
        }

        // id dossier
        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Tpa.DDOSID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }

        // id lance phase-action
        if (getForIdLancePhaseAction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Tpa.DPAAID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdLancePhaseAction());
        }
        // Adds one parenthesised group of DPAAID equalities joined by OR. For example, a tokenizer
        // over "12 15" gives "( Tpa.DPAAID=… OR Tpa.DPAAID=…) ". The group is ANDed with
        // forIdLancePhaseAction when both are set.
        if (getForIdLancePhaseActionTokenizer().countTokens() > 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "( ";
            for (; getForIdLancePhaseActionTokenizer().hasMoreTokens();) {
                sqlWhere += "Tpa.DPAAID="
                        + this._dbWriteNumeric(statement.getTransaction(), getForIdLancePhaseActionTokenizer().nextToken());
                // The trailing hasMoreTokens check puts OR only between values, never after the
                // last one.
                if (getForIdLancePhaseActionTokenizer().hasMoreTokens()) {
                    sqlWhere += " OR ";
                }
            }
            sqlWhere += ") ";
        }
        // id code systeme
        if (getForIdRealise().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Tpa.CSDSTA="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdRealise());
        }

        // id texte transaction
        if (getForIdTexteTransaction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "Tpa.PPATXT="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdTexteTransaction());
        }

        // code groupe

        // groupe explicite ?
        if (getForIdGroupe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // An explicit group replaces the user-group restriction entirely; the two are not
            // combined.
            sqlWhere += "Tpa.PPAGRP="
                    + this._dbWriteString(statement.getTransaction(), getForIdGroupe());

            // aucun groupe explicite : groupes de l'utilisateur
        } else {
            // groupes utilisateur
            try {
                // The lookup runs again on every _getWhere call, inside the statement's
                // transaction, for the session's user id.
                FWSecureGroupUsers grpUser = new FWSecureGroupUsers();
                grpUser.setSession(getSession());
                grpUser.setForUser(getSession().getUserId());
                grpUser.find(statement.getTransaction());
                // A user without groups gets no group condition. A lookup that fails stops the
                // query, so it never shows the rows of every group.
                if (!grpUser.isOnError()) {
                    // The parenthesis opens only when at least one group exists. The closing test
                    // at the end of the loop must use the same condition to keep the parentheses
                    // balanced.
                    if (grpUser.size() > 0) {
                        if (sqlWhere.length() != 0) {
                            sqlWhere += " AND ";
                        }
                        sqlWhere += "(";
                    }
                    for (int i = 0; i < grpUser.size(); i++) {
                        // The first group is written without OR and each later one is prefixed
                        // with " OR ". With groups g1 and g2, the text is "(Tpa.PPAGRP=g1 OR
                        // Tpa.PPAGRP=g2)", with each value formatted by _dbWriteString.
                        sqlWhere += ((i == 0) ? "Tpa.PPAGRP="
                                + this._dbWriteString(statement.getTransaction(),
                                        ((FWSecureGroupUser) grpUser.getEntity(i)).getGroup()) : " OR Tpa.PPAGRP="
                                + this._dbWriteString(statement.getTransaction(),
                                        ((FWSecureGroupUser) grpUser.getEntity(i)).getGroup()));
                    }
                    if (grpUser.size() > 0) {
                        sqlWhere += ")";
                    }
                } else {
                    // Thrown inside the try, so the catch below wraps it too. Both an error state
                    // and an exception from find end up as the same IllegalStateException.
                    throw new Exception("Impossible de charger la liste des groupes");
                }
            } catch (Exception e) {
                // Wrapped in an unchecked exception because _getWhere declares no checked
                // exceptions. The cause is kept for diagnosis.
                throw new IllegalStateException("Impossible de charger la liste des groupes", e);
            }
        }

        // code type
        if (getForIdTypePhase().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Applies for any non-empty phase type, including values that caused no join in
            // _getFrom.
            sqlWhere += "Tpa.PPHTYP="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdTypePhase());
        }

        // date création
        if (getFromDateCreation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // fromDateCreation and fromDateDe both add a lower bound on DTPDAT. When both are set,
            // the two bounds are ANDed, so the later date is the effective limit.
            sqlWhere += "Tpa.DTPDAT>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateCreation());
        }

        // date réalisation
        if (getFromDateRealisation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Only this filter uses the realisation date DTPDAR.
            sqlWhere += "Tpa.DTPDAR>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateRealisation());
        }

        // date de ... = création à ... = création aussi ...
        if (getFromDateDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Duplicates the fromDateCreation bound when both fields are set.
            sqlWhere += "Tpa.DTPDAT>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateDe());
        }
        if (getFromDateA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Inclusive upper bound. If it is earlier than a lower bound on DTPDAT, the query
            // returns no rows.
            sqlWhere += "Tpa.DTPDAT<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateA());
        }

        // type de dossier (donc si zone de tri)
        if ((getZoneTri() > 0) && (getForIdTypeDossier().length() != 0)
                && (!getForIdTypeDossier().equalsIgnoreCase("0"))) {
            // Needs a joined table, because the type column lives in the per-type table and its
            // name differs for each of the five zones. "0" is treated as no filter.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            if (getZoneTri() == 1) {
                sqlWhere += table2 + ".CSATCT="
                        + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeDossier());
            }
            if (getZoneTri() == 2) {
                sqlWhere += table2 + ".CSESTT="
                        + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeDossier());
            }
            if (getZoneTri() == 3) {
                sqlWhere += table2 + ".CSPFTY="
                        + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeDossier());
            }
            if (getZoneTri() == 4) {
                sqlWhere += table2 + ".CSSIGE="
                        + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeDossier());
            }
            if (getZoneTri() == 5) {
                sqlWhere += table2 + ".CSSUTY="
                        + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeDossier());
            }
        }

        // bâtiment intérieur (donc si zone de tri)
        if ((getZoneTri() >= 2) && (getZoneTri() <= 4) && (getForIdBatimentInterne().length() != 0)
                && (!getForIdBatimentInterne().equalsIgnoreCase("0"))) {
            // Applies only to zones 2 to 4, which all use the column OBAIDE. In zones 1 and 5 this
            // filter is ignored even when set.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            if (getZoneTri() == 2) {
                sqlWhere += table2 + ".OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
            }
            if (getZoneTri() == 3) {
                sqlWhere += table2 + ".OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
            }
            if (getZoneTri() == 4) {
                sqlWhere += table2 + ".OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
            }
        }

        // objet intérieur (donc si zone de tri)
        if (((getZoneTri() == 1) || (getZoneTri() == 5)) && (getForIdObjetInterne().length() != 0)
                && (!getForIdObjetInterne().equalsIgnoreCase("0"))) {
            // Applies only to zones 1 and 5, which both use OOBIDE. In zones 2 to 4 it is ignored.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            if (getZoneTri() == 1) {
                sqlWhere += table2 + ".OOBIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
            }
            if (getZoneTri() == 5) {
                sqlWhere += table2 + ".OOBIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
            }
        }

        // suspendu
        if (getForIdSuspendu().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The condition compares CSDSTA without an alias. getRealises() loads the PARBASE list
            // on first use, and getEntity(1) or getEntity(2) reads a position in that list, so the
            // list needs at least three entries.
            if (getForIdSuspendu().equalsIgnoreCase(AJSuiviManager.IDSUSPENDU_OUI)) {
                // oui
                sqlWhere += "CSDSTA="
                        + this._dbWriteNumeric(statement.getTransaction(), getRealises().getEntity(1).getId());
            } else if (getForIdSuspendu().equalsIgnoreCase(AJSuiviManager.IDSUSPENDU_NON)) {
                // non
                sqlWhere += "CSDSTA="
                        + this._dbWriteNumeric(statement.getTransaction(), getRealises().getEntity(2).getId());
            } else {// == ATTENTE = actif + attente
                // The waiting case uses the same status entry as IDSUSPENDU_NON and then adds a
                // positive-value test on the joined table. For example, zone 3 gives "CSDSTA=… AND
                // Pfe.FPFDLI>0".
                sqlWhere += "CSDSTA="
                        + this._dbWriteNumeric(statement.getTransaction(), getRealises().getEntity(2).getId());
                // " AND " is added only when a table is joined. With zoneTri 0, only the CSDSTA
                // condition is written.
                if (getZoneTri() > 0) {
                    sqlWhere += " AND ";
                }
                if (getZoneTri() == 1) {
                    sqlWhere += table2 + ".EATDDL>0";
                }
                if (getZoneTri() == 2) {
                    sqlWhere += table2 + ".EESDCL>0";
                }
                if (getZoneTri() == 3) {
                    sqlWhere += table2 + ".FPFDLI>0";
                }
                if (getZoneTri() == 4) {
                    sqlWhere += table2 + ".SIDALI>0";
                }
                if (getZoneTri() == 5) {
                    sqlWhere += table2 + ".USDALI>0";
                }
            }
        }

        // dossier AIJ (donc si zone de tri)
        if ((getZoneTri() > 0) && (getForIdDossierAIJ().length() != 0)
                && (!getForIdDossierAIJ().equalsIgnoreCase("0"))) {
            // Like the dossier-type filter, this needs a join, and "0" means unset. Each zone
            // compares a different column of its joined table.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            if (getZoneTri() == 1) {
                sqlWhere += table2 + ".EATIDA=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossierAIJ());
            }
            if (getZoneTri() == 2) {
                sqlWhere += table2 + ".EESTID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossierAIJ());
            }
            if (getZoneTri() == 3) {
                sqlWhere += table2 + ".FPFIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossierAIJ());
            }
            if (getZoneTri() == 4) {
                sqlWhere += table2 + ".SSINID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossierAIJ());
            }
            if (getZoneTri() == 5) {
                sqlWhere += table2 + ".USUIDA=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossierAIJ());
            }
        }

        return sqlWhere;
    }

    /**
     * 
     * 
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        // Supplies the row objects that _afterFind later casts back to AJSuivi.
        return new AJSuivi();
    }

    /**
     * Returns the forIdBatimentInterne.
     * 
     * @return String
     */
    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Returns the forIdDossier.
     * 
     * @return String
     */
    public String getForIdDossier() {
        return forIdDossier;
    }

    /**
     * Returns the forIdDossierAIJ.
     * 
     * @return String
     */
    public String getForIdDossierAIJ() {
        return forIdDossierAIJ;
    }

    /**
     * Returns the forIdGroupe.
     * 
     * @return String
     */
    public String getForIdGroupe() {
        return forIdGroupe;
    }

    /**
     * Returns the forIdLancePhaseAction.
     * 
     * @return String
     */
    public String getForIdLancePhaseAction() {
        return forIdLancePhaseAction;
    }

    /**
     * Returns the forIdLancePhaseActionTokenizer.
     * 
     * @return StringTokenizer
     */
    public StringTokenizer getForIdLancePhaseActionTokenizer() {
        return forIdLancePhaseActionTokenizer;
    }

    /**
     * Returns the forIdObjetInterne.
     * 
     * @return String
     */
    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    /**
     * Returns the forIdRealise.
     * 
     * @return String
     */
    public String getForIdRealise() {
        return forIdRealise;
    }

    /**
     * Returns the forIdSuivi.
     * 
     * @return String
     */
    public String getForIdSuivi() {
        return forIdSuivi;
    }

    /**
     * Returns the forIdSuspendu.
     * 
     * @return String
     */
    public String getForIdSuspendu() {
        return forIdSuspendu;
    }

    /**
     * Returns the forIdTypeDossier.
     * 
     * @return String
     */
    public String getForIdTypeDossier() {
        return forIdTypeDossier;
    }

    /**
     * Returns the forIdTypePhase.
     * 
     * @return String
     */
    public String getForIdTypePhase() {
        return forIdTypePhase;
    }

    /**
     * Returns the forOrder.
     * 
     * @return String
     */
    public String getForOrder() {
        return forOrder;
    }

    /**
     * Returns the forRappel.
     * 
     * @return String
     */
    public String getForRappel() {
        return forRappel;
    }

    /**
     * Returns the forRappels.
     * 
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getForRappels() {
        // Loads the same PARBASE list as getRealises, but into a separate object. Setting either
        // field does not change the other.
        if (forRappels == null) {
            forRappels = new AJCodeSystemeManager();
            forRappels.setSession(getSession());
            forRappels.getListeCodes("PARBASE", getSession().getIdLangue());
        }
        return forRappels;
    }

    /**
     * Returns the fromDateA.
     * 
     * @return String
     */
    public String getFromDateA() {
        return fromDateA;
    }

    /**
     * Returns the fromDateCreation.
     * 
     * @return String
     */
    public String getFromDateCreation() {
        return fromDateCreation;
    }

    /**
     * Returns the fromDateDe.
     * 
     * @return String
     */
    public String getFromDateDe() {
        return fromDateDe;
    }

    /**
     * Returns the fromDateRealisation.
     * 
     * @return String
     */
    public String getFromDateRealisation() {
        return fromDateRealisation;
    }

    /**
     * Returns the groupsUtilisateur.
     * 
     * @return FWSecureGroupUsers
     */
    public FWSecureGroupUsers getGroupsUtilisateur() {

        // A failed load records an error through _addError, yet the object is still cached and
        // returned. Later calls do not retry until setGroupsUtilisateur(null) is called.
        if (groupsUtilisateur == null) {
            groupsUtilisateur = new FWSecureGroupUsers();
            groupsUtilisateur.setSession(getSession());
            groupsUtilisateur.setForUser(getSession().getUserId());
            try {
                groupsUtilisateur.find();
            } catch (Exception e) {
                _addError(null, "Impossible de charger la liste des groupes");
            }
        }
        return groupsUtilisateur;
    }

    /**
     * Returns the realises.
     * 
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getRealises() {
        // The list is loaded once in the session language at the time of the first call. _getWhere
        // relies on its entries at positions 1 and 2.
        if (realises == null) {
            realises = new AJCodeSystemeManager();
            realises.setSession(getSession());
            realises.getListeCodes("PARBASE", getSession().getIdLangue());
        }
        return realises;
    }

    /**
     * Returns the suspendus.
     * 
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getSuspendus() {
        if (suspendus == null) {
            suspendus = new AJCodeSystemeManager();
            suspendus.setSession(getSession());
            suspendus.getListeCodes("SUIVISUS", getSession().getIdLangue());
        }
        return suspendus;
    }

    /**
     * Returns the type.
     * 
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getType() {
        // Cached for the forIdTypePhase value present at the first call. Changing the phase type
        // later does not refresh it until setType(null) is called.
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getForIdTypePhase());
        }
        return type;
    }

    /**
     * Returns the types.
     * 
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getTypes() {

        // Uses getListeCodesSup, unlike the status lists, which use getListeCodes.
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodesSup("PHATYP", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Getter
     */
    public AJCodeSystemeManager getTypesAtc() {
        if (typesAtc == null) {
            typesAtc = new AJCodeSystemeManager();
            typesAtc.setSession(getSession());
            typesAtc.getListeCodesSup("ATCTYP", getSession().getIdLangue());
        }
        return typesAtc;
    }

    /**
     * Getter
     */
    public AJCodeSystemeManager getTypesEstimation() {
        if (typesEstimation == null) {
            typesEstimation = new AJCodeSystemeManager();
            typesEstimation.setSession(getSession());
            typesEstimation.getListeCodesSup("ESTTYP", getSession().getIdLangue());
        }
        return typesEstimation;
    }

    /**
     * Getter
     */
    public AJCodeSystemeManager getTypesPolicefeu() {
        if (typesPolicefeu == null) {
            typesPolicefeu = new AJCodeSystemeManager();
            typesPolicefeu.setSession(getSession());
            typesPolicefeu.getListeCodesSup("PFTYP", getSession().getIdLangue());
        }
        return typesPolicefeu;
    }

    /**
     * Getter
     */
    public AJCodeSystemeManager getTypesSinistre() {
        if (typesSinistre == null) {
            typesSinistre = new AJCodeSystemeManager();
            typesSinistre.setSession(getSession());
            typesSinistre.getListeCodesSup("SINGEN", getSession().getIdLangue());
        }
        return typesSinistre;
    }

    /**
     * Getter
     */
    public AJCodeSystemeManager getTypesSubside() {
        if (typesSubside == null) {
            typesSubside = new AJCodeSystemeManager();
            typesSubside.setSession(getSession());
            typesSubside.getListeCodesSup("SUBTYP", getSession().getIdLangue());
        }
        return typesSubside;
    }

    /**
     * Getter
     */
    private int getZoneTri() {
        return zoneTri;
    }

    /**
     * Returns the forDocumentValidation.
     * 
     * @return boolean
     */
    public boolean isForDocumentValidation() {
        return forDocumentValidation;
    }

    /**
     * Method isRappelAEditer.
     * 
     * @return boolean
     */
    public boolean isRappelAEditer() {
        return rappelAEditer;
    }

    /**
     * Sets the forDocumentValidation.
     * 
     * @param newForDocumentValidation
     *            The forDocumentValidation to set
     */
    public void setForDocumentValidation(boolean newForDocumentValidation) {
        forDocumentValidation = newForDocumentValidation;
    }

    /**
     * Setter
     */
    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Sets the forIdDossier.
     * 
     * @param newForIdDossier
     *            The forIdDossier to set
     */
    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    /**
     * Sets the forIdDossierAIJ.
     * 
     * @param newForIdDossierAIJ
     *            The forIdDossierAIJ to set
     */
    public void setForIdDossierAIJ(String newForIdDossierAIJ) {
        forIdDossierAIJ = newForIdDossierAIJ;
    }

    /**
     * Sets the forIdGroupe.
     * 
     * @param newForIdGroupe
     *            The forIdGroupe to set
     */
    public void setForIdGroupe(String newForIdGroupe) {
        forIdGroupe = newForIdGroupe;
    }

    /**
     * Sets the forIdLancePhaseAction.
     * 
     * @param newForIdLancePhaseAction
     *            The forIdLancePhaseAction to set
     */
    public void setForIdLancePhaseAction(String newForIdLancePhaseAction) {
        forIdLancePhaseAction = newForIdLancePhaseAction;
    }

    /**
     * Sets the forIdLancePhaseActionTokenizer.
     * 
     * @param newForIdLancePhaseActionTokenizer
     *            The forIdLancePhaseActionTokenizer to set
     */
    public void setForIdLancePhaseActionTokenizer(StringTokenizer newForIdLancePhaseActionTokenizer) {
        // Replacing the tokenizer is the only way to filter on several DPAAID values again after a
        // query has used up the previous one.
        forIdLancePhaseActionTokenizer = newForIdLancePhaseActionTokenizer;
    }

    /**
     * Setter
     */
    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    /**
     * Sets the forIdRealise.
     * 
     * @param newForIdRealise
     *            The forIdRealise to set
     */
    public void setForIdRealise(String newForIdRealise) {
        forIdRealise = newForIdRealise;
    }

    /**
     * Sets the forIdSuivi.
     * 
     * @param newForIdSuivi
     *            The forIdSuivi to set
     */
    public void setForIdSuivi(String newForIdSuivi) {
        forIdSuivi = newForIdSuivi;
    }

    /**
     * Setter
     */
    public void setForIdSuspendu(String newForIdSuspendu) {
        forIdSuspendu = newForIdSuspendu;
    }

    /**
     * Setter
     */
    public void setForIdTypeDossier(String newForIdTypeDossier) {
        forIdTypeDossier = newForIdTypeDossier;
    }

    /**
     * Sets the forIdTypePhase.
     * 
     * @param newForIdTypePhase
     *            The forIdTypePhase to set
     */
    public void setForIdTypePhase(String newForIdTypePhase) {
        // Drives the join and zoneTri in _getFrom and the PPHTYP condition in _getWhere. It does
        // not refresh a type already cached by getType.
        forIdTypePhase = newForIdTypePhase;
    }

    /**
     * Sets the forOrder.
     * 
     * @param newForOrder
     *            The forOrder to set
     */
    public void setForOrder(String newForOrder) {
        // A value that fails ORDER_CLAUSE is accepted here without error, and _getOrder then
        // silently uses its default order instead.
        forOrder = newForOrder;
    }

    /**
     * Sets the forRappel.
     * 
     * @param newForRappel
     *            The forRappel to set
     */
    public void setForRappel(String newForRappel) {
        forRappel = newForRappel;
    }

    /**
     * Setter
     */
    public void setForRappels(AJCodeSystemeManager newForRappels) {
        forRappels = newForRappels;
    }

    /**
     * Sets the fromDateA.
     * 
     * @param newFromDateA
     *            The fromDateA to set
     */
    public void setFromDateA(String newFromDateA) {
        fromDateA = newFromDateA;
    }

    /**
     * Sets the fromDateCreation.
     * 
     * @param newFromDateCreation
     *            The fromDateCreation to set
     */
    public void setFromDateCreation(String newFromDateCreation) {
        fromDateCreation = newFromDateCreation;
    }

    /**
     * Sets the fromDateDe.
     * 
     * @param newFromDateDe
     *            The fromDateDe to set
     */
    public void setFromDateDe(String newFromDateDe) {
        fromDateDe = newFromDateDe;
    }

    /**
     * Sets the fromDateRealisation.
     * 
     * @param newFromDateRealisation
     *            The fromDateRealisation to set
     */
    public void setFromDateRealisation(String newFromDateRealisation) {
        fromDateRealisation = newFromDateRealisation;
    }

    /**
     * Sets the groupsUtilisateur.
     * 
     * @param newGroupsUtilisateur
     *            The groupsUtilisateur to set
     */
    public void setGroupsUtilisateur(FWSecureGroupUsers newGroupsUtilisateur) {
        // Replaces only the cache used by getGroupsUtilisateur. The group condition built in
        // _getWhere comes from its own lookup.
        groupsUtilisateur = newGroupsUtilisateur;
    }

    /**
     * Method setRappelAEditer.
     * 
     * @param newRappelAEditer
     */
    public void setRappelAEditer(boolean newRappelAEditer) {
        // Any value set here is overwritten by the next _afterFind.
        rappelAEditer = newRappelAEditer;
    }

    /**
     * Sets the realises.
     * 
     * @param newRealises
     *            The realises to set
     */
    public void setRealises(AJCodeSystemeManager newRealises) {
        // A list set here must keep the status codes at positions 1 and 2 that the suspended
        // filter in _getWhere reads. Passing null makes getRealises load the PARBASE list again.
        realises = newRealises;
    }

    /**
     * Sets the suspendus.
     * 
     * @param newSuspendus
     *            The suspendus to set
     */
    public void setSuspendus(AJCodeSystemeManager newSuspendus) {
        suspendus = newSuspendus;
    }

    /**
     * Sets the type.
     * 
     * @param newType
     *            The type to set
     */
    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * Sets the types.
     * 
     * @param newTypes
     *            The types to set
     */
    public void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    /**
     * Setter
     */
    public void setTypesAtc(AJCodeSystemeManager newTypesAtc) {
        typesAtc = newTypesAtc;
    }

    /**
     * Setter
     */
    public void setTypesEstimation(AJCodeSystemeManager newTypesEstimation) {
        typesEstimation = newTypesEstimation;
    }

    /**
     * Setter
     */
    public void setTypesPolicefeu(AJCodeSystemeManager newTypesPolicefeu) {
        typesPolicefeu = newTypesPolicefeu;
    }

    /**
     * Setter
     */
    public void setTypesSinistre(AJCodeSystemeManager newTypesSinistre) {
        typesSinistre = newTypesSinistre;
    }

    /**
     * Setter
     */
    public void setTypesSubside(AJCodeSystemeManager newTypesSubside) {
        typesSubside = newTypesSubside;
    }

    /**
     * Setter
     */
    private void setZoneTri(int newZoneTri) {
        // Only _getFrom calls this, so zoneTri always matches the join in the latest FROM text.
        zoneTri = newZoneTri;
    }

    /**
     * Returns the forIdTexteTransaction.
     * 
     * @return String
     */
    public String getForIdTexteTransaction() {
        return forIdTexteTransaction;
    }

    /**
     * Sets the forIdTexteTransaction.
     * 
     * @param forIdTexteTransaction
     *            The forIdTexteTransaction to set
     */
    public void setForIdTexteTransaction(String forIdTexteTransaction) {
        // The this prefix is needed because the parameter has the same name as the field.
        this.forIdTexteTransaction = forIdTexteTransaction;
    }

}
