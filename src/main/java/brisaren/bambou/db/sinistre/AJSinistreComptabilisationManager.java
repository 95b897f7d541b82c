/*
 * Builds the filter and sort order for a query over AJSinistre records that match a fixed
 * condition on four columns, narrowed by optional criteria set through the setters. _getWhere
 * reads the filter values when called and appends one AND term per non-empty value, turning
 * fromIdSinistreAIJ into a prefix range on SSINID. _getOrder sorts by SSINID. getCauses and
 * getStatuts lazily load code lists in the session language, and getTiers lazily loads the AJTiers
 * matching forIdTiersReference. A session must therefore be attached before any of these is first
 * called.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJSinistreComptabilisationManager extends BManager implements Serializable {

    /**
     * Empty means the filter is off; a null set through a setter makes _getWhere throw
     * NullPointerException at its length() check.
     */
    private String forIdSinistre = new String();
    private String forIdBatiment = new String();
    private String forIdAdressePmtInterne = new String();
    private String fromIdSinistreAIJ = new String();

    private String forIdCause = new String();
    private String forIdStatutDossier = new String();

    /**
     * Lazy caches filled by getCauses and getStatuts on first use; they stay loaded until replaced
     * through their setters.
     */
    private AJCodeSystemeManager causes = null;
    private AJCodeSystemeManager statuts = null;

    private String forIdTiersReference = new String();
    private boolean clotureUniquement = false;

    /**
     * Cached tiers record, reloaded by getTiers whenever forIdTiersReference changes.
     */
    private AJTiers tiers = null;

    protected String _getOrder(BStatement statement) {

        return "SSINID";

    }

    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // Fixed base applied to every query; since it is never empty, each optional term below is
        // always prefixed with AND.
        sqlWhere = "SSIPIM<>0 AND SISNPA=0 AND SSIMNP<>0 AND SSIDPT<>0";

        if (getForIdSinistre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdSinistre());
        }

        if (getForIdBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatiment());
        }

        if (getForIdTiersReference().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "TTINIT=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiersReference());
        }

        if (getForIdAdressePmtInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "TADPID=" + _dbWriteNumeric(statement.getTransaction(), getForIdAdressePmtInterne());
        }

        if (getForIdCause().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "CSSICA=" + _dbWriteNumeric(statement.getTransaction(), getForIdCause());
        }

        if (getForIdStatutDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "CSSISD=" + _dbWriteNumeric(statement.getTransaction(), getForIdStatutDossier());
        }

        if (getFromIdSinistreAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // Written through _dbWriteString rather than _dbWriteNumeric, unlike the other id
            // filters.
            sqlWhere = sqlWhere + "SSINID>="
                    + _dbWriteString(statement.getTransaction(), getFromIdSinistreAIJ());

            // The upper bound is added only when _dbWriteString gives a non-empty result for the
            // prefix; otherwise only the lower bound applies.
            if (!_dbWriteString(statement.getTransaction(), getFromIdSinistreAIJ()).equalsIgnoreCase("")) {
                // Upper bound: the prefix padded with 9s up to 15 characters
                String libelleFin = new String();
                libelleFin = getFromIdSinistreAIJ();
                // For prefix "123", j is 12 and the upper bound becomes "123999999999999", so the
                // two terms cover every 15-character SSINID starting with 123. A prefix of 15 or
                // more characters gives j<=0 and no padding, so the upper bound equals the lower
                // one.
                int j = (15 - getFromIdSinistreAIJ().length());
                for (int i = 0; i < j; i++) {
                    libelleFin = libelleFin + "9";
                }
                sqlWhere = sqlWhere + " AND SSINID<=" + _dbWriteString(statement.getTransaction(), libelleFin);

            }
        }

        if (getClotureUniquement()) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // Combines with forIdStatutDossier, so setting that filter to one of these three codes
            // with this flag on yields no rows.
            sqlWhere = sqlWhere + "CSSISD<>91 AND CSSISD<>95 AND CSSISD<>96";
        }

        return sqlWhere;

    }

    protected BEntity _newEntity() throws Exception {
        return new AJSinistre();
    }

    /**
     * Builds the cause code list once per manager, using the SINCAU key and the session's
     * language, so getSession() must be non-null on the first call. Setting null through setCauses
     * forces a reload on the next call.
     */
    public AJCodeSystemeManager getCauses() {
        if (causes == null) {
            causes = new AJCodeSystemeManager();
            causes.setSession(getSession());
            causes.getListeCodesSup("SINCAU", getSession().getIdLangue());
        }
        return causes;
    }

    public boolean getClotureUniquement() {
        return clotureUniquement;
    }

    public String getForIdAdressePmtInterne() {
        return forIdAdressePmtInterne;
    }

    public String getForIdBatiment() {
        return forIdBatiment;
    }

    public String getForIdCause() {
        return forIdCause;
    }

    public String getForIdSinistre() {
        return forIdSinistre;
    }

    public String getForIdStatutDossier() {
        return forIdStatutDossier;
    }

    public String getForIdTiersReference() {
        return forIdTiersReference;
    }

    public String getFromIdSinistreAIJ() {
        return fromIdSinistreAIJ;
    }

    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            statuts.getListeCodesSup("SINSTA", getSession().getIdLangue());
        }
        return statuts;
    }

    /**
     * Reloads only when forIdTiersReference differs, ignoring case, from the cached record's id,
     * so repeated calls with an unchanged filter reuse the same object.
     */
    public AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }
        if (!forIdTiersReference.equalsIgnoreCase(tiers.getIdTiers())) {
            tiers.setIdTiers(getForIdTiersReference());
            // An id that JAUtil reports as integer-empty is stored, but no retrieve is attempted.
            if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
                try {
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tiers;
    }

    public void setCauses(AJCodeSystemeManager newCauses) {
        causes = newCauses;
    }

    public void setForIdAdressePmtInterne(String newForIdAdressePmtInterne) {
        forIdAdressePmtInterne = newForIdAdressePmtInterne;
    }

    public void setForIdBatiment(String newForIdBatiment) {
        forIdBatiment = newForIdBatiment;
    }

    public void setForIdCause(String newForIdCause) {
        forIdCause = newForIdCause;
    }

    public void setForIdSinistre(String newForIdSinistre) {
        forIdSinistre = newForIdSinistre;
    }

    public void setForIdStatutDossier(String newForIdStatutDossier) {
        forIdStatutDossier = newForIdStatutDossier;
    }

    public void setForIdTiersReference(String newForIdTiersReference) {
        forIdTiersReference = newForIdTiersReference;
    }

    public void setFromIdSinistreAIJ(String newFromIdSinistreAIJ) {
        fromIdSinistreAIJ = newFromIdSinistreAIJ;
    }

    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }

    /**
     * An injected tiers is reused as long as its id matches forIdTiersReference; otherwise
     * getTiers reloads it in place.
     */
    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    public void wantClotureUniquement(boolean newClotureUniquement) {
        clotureUniquement = newClotureUniquement;
    }
}
