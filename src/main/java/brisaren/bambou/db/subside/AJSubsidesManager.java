/*
 * Builds the SQL query for AJSubsides rows in AJUPSUB from a set of optional string filters set
 * before the query runs. Each non-empty filter adds one AND-joined condition in _getWhere. The
 * owner filter is the one case that reaches into a second table: it makes _getFrom add AJOPOBJ,
 * and _getWhere joins the two tables on OOBIDE. _getOrder picks one of four orderings from the
 * sort flag and the object filter. Three getters build the code lists for types, liquidation
 * reasons and statuses on first use and keep them for later calls.
 */
package brisaren.bambou.db.subside;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJSubsidesManager extends BManager implements Serializable {

    /**
     * Each filter starts as an empty string, meaning unset. _getWhere calls length() on each, so
     * none may be null.
     */
    private String forIdDossier = new String();
    private String forIdObjetInterne = new String();
    private String fromIdSubsideAIJ = new String();
    private String forTypeSubSubside = new String();
    private String forMotifLiquidationSubs = new String();
    private String forIdTiersReference = new String();
    private String forIdStatut = new String();
    private String forNumeroPassageSubside = new String();
    private String forNumeroPassageImpression = new String();
    private String forDatePmt = new String();
    /**
     * Only whether this is empty matters. Any non-empty value switches _getOrder to the USUORD
     * orderings.
     */
    private String forOrdreTri = new String();

    private AJCodeSystemeManager typesSubSubside = null;
    private AJCodeSystemeManager motifsLiquidationSubside = null;
    private AJCodeSystemeManager statuts = null;

    /**
     * Owner filter. When set, it adds AJOPOBJ to FROM, the join condition, and an OOBNPR test.
     */
    private String forIdProprietaire = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        String table1 = "AJUPSUB";
        String table2 = "AJOPOBJ";

        // AJOPOBJ is listed only for the owner filter. _getWhere adds the matching join under the
        // same test, so the two checks must stay in step or the query becomes a cross product or
        // names an absent table.
        if (getForIdProprietaire().length() != 0) {
            return _getCollection() + table1 + ", " + _getCollection() + table2;
        }

        return _getCollection() + table1;
    }

    @Override
    protected String _getOrder(BStatement statement) {
        // Sort flag and object filter: object id, then USUORD, then USUIDA descending. Sort flag
        // alone: USUORD, then USDADO and USUIDA descending. Object filter alone: object id, then
        // USUIDA. Neither: USUIDA only.
        if (getForOrdreTri().length() != 0) {
            if (getForIdObjetInterne().length() != 0) {
                // The object column is qualified with the table because OOBIDE also exists in
                // AJOPOBJ when the owner join is active.
                return _getCollection() + "AJUPSUB.OOBIDE, USUORD, USUIDA DESC";
            }

            return "USUORD, USDADO DESC, USUIDA DESC";
        } else if (getForIdObjetInterne().length() != 0) {
            return _getCollection() + "AJUPSUB.OOBIDE, USUIDA";
        } else {
            return "USUIDA";
        }
    }

    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        String table1 = "AJUPSUB";
        String table2 = "AJOPOBJ";

        // The join condition is written first. Without an owner the string starts empty, so the
        // first active filter gets no leading AND.
        if (getForIdProprietaire().length() != 0) {
            sqlWhere = " " + _getCollection() + table1 + ".OOBIDE=" + _getCollection() + table2 + ".OOBIDE";
        }

        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }

        if (getForIdObjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // OOBIDE is qualified: when the owner filter adds AJOPOBJ, both tables carry that
            // column.
            sqlWhere += _getCollection() + table1 + ".OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }

        if (getForIdStatut().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "USCSST=" + _dbWriteNumeric(statement.getTransaction(), getForIdStatut());
        }

        if (getForIdTiersReference().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiersReference());
        }

        if (getForTypeSubSubside().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSSUTY=" + _dbWriteNumeric(statement.getTransaction(), getForTypeSubSubside());
        }

        if (getForMotifLiquidationSubs().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSYMLI=" + _dbWriteNumeric(statement.getTransaction(), getForMotifLiquidationSubs());
        }

        // Prefix range on USUIDA, built as in the other manager.
        if (getFromIdSubsideAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "USUIDA>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdSubsideAIJ());

            if (!_dbWriteString(statement.getTransaction(), getFromIdSubsideAIJ()).equalsIgnoreCase("")) {
                String libelleFin = new String();
                libelleFin = _dbWriteNumeric(statement.getTransaction(), getFromIdSubsideAIJ());

                // pad the prefix to 14 digits: lower bound with 0s, upper bound with 9s
                int j = 14 - getFromIdSubsideAIJ().length();

                // The zeros extend the lower bound already appended. For prefix 45 (j = 12) the
                // range is 45000000000000 to 45999999999999. A value of 14 or more characters adds
                // no padding and makes both bounds equal.
                for (int i = 0; i < j; ++i) {
                    sqlWhere += "0";
                    libelleFin += "9";
                }

                sqlWhere += " AND USUIDA<=" + libelleFin;
            }
        }

        if (getForNumeroPassageImpression().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "USNUPI=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageImpression());
        }

        if (getForNumeroPassageSubside().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "USNUPA=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageSubside());
        }

        if (getForDatePmt().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The payment date is written with _dbWriteDateAMJ instead of as a number, so the
            // setter takes a date string rather than a numeric id.
            sqlWhere += "USDAPA=" + _dbWriteDateAMJ(statement.getTransaction(), getForDatePmt());
        }

        // Tests the joined AJOPOBJ row. This depends on both the extra FROM table and the join
        // condition added at the start of this method.
        if (getForIdProprietaire().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += _getCollection() + table2 + ".OOBNPR="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdProprietaire());
        }

        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJSubsides();
    }

    public String getForDatePmt() {
        return forDatePmt;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    public String getForIdProprietaire() {
        return forIdProprietaire;
    }

    public String getForIdStatut() {
        return forIdStatut;
    }

    public String getForIdTiersReference() {
        return forIdTiersReference;
    }

    public String getForMotifLiquidationSubs() {
        return forMotifLiquidationSubs;
    }

    public String getForNumeroPassageImpression() {
        return forNumeroPassageImpression;
    }

    public String getForNumeroPassageSubside() {
        return forNumeroPassageSubside;
    }

    public String getForOrdreTri() {
        return forOrdreTri;
    }

    public String getForTypeSubSubside() {
        return forTypeSubSubside;
    }

    public String getFromIdSubsideAIJ() {
        return fromIdSubsideAIJ;
    }

    public AJCodeSystemeManager getMotifsLiquidationSubside() {
        // Built once per manager with the current session, loading group SUBMLO in the session's
        // language. Later calls reuse it.
        if (motifsLiquidationSubside == null) {
            motifsLiquidationSubside = new AJCodeSystemeManager();
            motifsLiquidationSubside.setSession(getSession());
            motifsLiquidationSubside.getListeCodesSup("SUBMLO", getSession().getIdLangue());
        }

        return motifsLiquidationSubside;
    }

    public AJCodeSystemeManager getStatuts() {
        // Same lazy pattern for group SUBSTA. setStatuts can replace or reset this cache.
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            statuts.getListeCodesSup("SUBSTA", getSession().getIdLangue());
        }

        return statuts;
    }

    public AJCodeSystemeManager getTypesSubSubside() {
        // Same lazy pattern for group SUBTYP.
        if (typesSubSubside == null) {
            typesSubSubside = new AJCodeSystemeManager();
            typesSubSubside.setSession(getSession());
            typesSubSubside.getListeCodesSup("SUBTYP", getSession().getIdLangue());
        }

        return typesSubSubside;
    }

    public void setForDatePmt(String newForDatePmt) {
        forDatePmt = newForDatePmt;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    public void setForIdProprietaire(String newForIdProprietaire) {
        forIdProprietaire = newForIdProprietaire;
    }

    public void setForIdStatut(String newForIdStatut) {
        forIdStatut = newForIdStatut;
    }

    public void setForIdTiersReference(String newForIdTiersReference) {
        forIdTiersReference = newForIdTiersReference;
    }

    public void setForMotifLiquidationSubs(String newForMotifLiquidationSubs) {
        forMotifLiquidationSubs = newForMotifLiquidationSubs;
    }

    public void setForNumeroPassageImpression(String newForNumeroPassageImpression) {
        forNumeroPassageImpression = newForNumeroPassageImpression;
    }

    public void setForNumeroPassageSubside(String newForNumeroPassageSubside) {
        forNumeroPassageSubside = newForNumeroPassageSubside;
    }

    public void setForOrdreTri(String newForOrdreTri) {
        forOrdreTri = newForOrdreTri;
    }

    public void setForTypeSubSubside(String newForTypeSubSubside) {
        forTypeSubSubside = newForTypeSubSubside;
    }

    public void setFromIdSubsideAIJ(String newFromIdSubsideAIJ) {
        fromIdSubsideAIJ = newFromIdSubsideAIJ;
    }

    /**
     * Replaces the cached status list. Null makes the next getStatuts call reload SUBSTA.
     */
    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }
}
