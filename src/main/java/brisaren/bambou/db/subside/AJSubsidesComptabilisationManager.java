/*
 * Builds the SQL query for AJSubsides rows in AJUPSUB that have a non-zero USNUPI and a zero
 * USNUPA, ordered by DDOSID. The caller sets optional filters first, and _getWhere adds an
 * equality test for each non-empty one. The id filter becomes a 14-digit prefix range on USUIDA.
 * Three getters build the code lists for types, liquidation reasons and statuses on first use,
 * using the manager's session, and keep them for later calls.
 */
package brisaren.bambou.db.subside;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJSubsidesComptabilisationManager extends BManager implements Serializable {

    /**
     * Each filter starts as an empty string, which _getWhere treats as unset. A null value would
     * make its length() call throw.
     */
    private String forIdDossier = new String();
    private String forIdObjetInterne = new String();
    private String fromIdSubsideAIJ = new String();
    private String forTypeSubSubside = new String();
    private String forMotifLiquidationSubs = new String();

    /**
     * Cached code lists, null until their getter first runs.
     */
    private AJCodeSystemeManager typesSubSubside = null;
    private AJCodeSystemeManager motifsLiquidationSubside = null;
    private AJCodeSystemeManager statuts = null;
    private String forIdTiersReference = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJUPSUB";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        return "DDOSID";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // This base condition is always present, so the length checks before each AND below always
        // pass in this class.
        sqlWhere = "USNUPI<>0 AND USNUPA=0";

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
            sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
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

        // Read as a prefix of USUIDA rather than an exact value, giving a lower and an upper
        // bound.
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

                // The zeros go straight after the lower bound already written. A prefix of 123 (j
                // = 11) gives USUIDA>=12300000000000 AND USUIDA<=12399999999999. With 14 or more
                // characters j <= 0, nothing is padded and both bounds are the value itself.
                for (int i = 0; i < j; i++) {
                    sqlWhere += "0";
                    libelleFin += "9";
                }

                sqlWhere += " AND USUIDA<=" + libelleFin;
            }
        }

        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJSubsides();
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    public String getForIdTiersReference() {
        return forIdTiersReference;
    }

    public String getForMotifLiquidationSubs() {
        return forMotifLiquidationSubs;
    }

    public String getForTypeSubSubside() {
        return forTypeSubSubside;
    }

    public String getFromIdSubsideAIJ() {
        return fromIdSubsideAIJ;
    }

    public AJCodeSystemeManager getMotifsLiquidationSubside() {
        // Built once per manager with the current session, loading group SUBMLO in the session's
        // language. Later calls return the same instance without reloading.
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

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    public void setForIdTiersReference(String newForIdTiersReference) {
        forIdTiersReference = newForIdTiersReference;
    }

    public void setForMotifLiquidationSubs(String newForMotifLiquidationSubs) {
        forMotifLiquidationSubs = newForMotifLiquidationSubs;
    }

    public void setForTypeSubSubside(String newForTypeSubSubside) {
        forTypeSubSubside = newForTypeSubSubside;
    }

    public void setFromIdSubsideAIJ(String newFromIdSubsideAIJ) {
        fromIdSubsideAIJ = newFromIdSubsideAIJ;
    }

    /**
     * Replaces the cached status list. Passing null makes the next getStatuts call rebuild it from
     * SUBSTA.
     */
    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }
}
