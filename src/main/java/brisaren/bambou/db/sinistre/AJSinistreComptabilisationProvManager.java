/*
 * Builds the filter and sort order for a query over AJSinistre records whose SSIMMP is zero and
 * whose SSIMMR is positive, narrowed by optional criteria set through the setters. _getWhere reads
 * those values at call time and appends one AND term per non-empty value, turning
 * fromIdSinistreAIJ into an SSINID prefix range. _getOrder sorts by SSINID. The lookup helpers
 * share the manager's session: getCauses and getStatuts load code lists once in the session
 * language, and getTiers keeps an AJTiers in step with forIdTiersReference.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJSinistreComptabilisationProvManager extends BManager implements Serializable {

    /**
     * Empty string means the filter is off; a null value would fail the length() test in _getWhere
     * with NullPointerException.
     */
    private String forIdSinistre = new String();
    private String forIdBatiment = new String();
    private String forIdAdressePmtInterne = new String();
    /**
     * Prefix of SSINID: empty disables the range, and a non-empty value yields a lower bound plus,
     * when _dbWriteString returns something non-empty, a padded upper bound.
     */
    private String fromIdSinistreAIJ = new String();

    private String forIdCause = new String();
    private String forIdStatutDossier = new String();

    private AJCodeSystemeManager causes = null;
    private AJCodeSystemeManager statuts = null;

    /**
     * Drives both the TTINIT filter and which tiers record getTiers loads, so changing it also
     * changes what getTiers returns on its next call.
     */
    private String forIdTiersReference = new String();
    private boolean clotureUniquement = false;

    private AJTiers tiers = null;

    protected String _getOrder(BStatement statement) {

        return "SSINID";

    }

    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // This fixed base is the only difference from AJSinistreComptabilisationManager's query;
        // every optional filter below matches it term for term.
        sqlWhere = "SSIMMP=0 AND SSIMMR>0";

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
            sqlWhere = sqlWhere + "SSINID>="
                    + _dbWriteString(statement.getTransaction(), getFromIdSinistreAIJ());

            // Skips the upper bound when _dbWriteString returns an empty result, leaving an
            // open-ended lower bound.
            if (!_dbWriteString(statement.getTransaction(), getFromIdSinistreAIJ()).equalsIgnoreCase("")) {
                // Upper bound: the prefix padded with 9s up to 15 characters
                String libelleFin = new String();
                libelleFin = getFromIdSinistreAIJ();
                // j counts the 9s needed to reach 15 characters: prefix "4567" gives j 11 and the
                // bound "456799999999999". A prefix already 15 characters or longer gets no
                // padding, so both bounds are the same string.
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
            // This term only narrows the result, so combined with a CSSISD equality on one of the
            // three excluded codes the query returns nothing.
            sqlWhere = sqlWhere + "CSSISD<>91 AND CSSISD<>95 AND CSSISD<>96";
        }

        return sqlWhere;

    }

    /**
     * Rows of this manager are AJSinistre entities, like those of the other two managers in this
     * package.
     */
    protected BEntity _newEntity() throws Exception {
        return new AJSinistre();
    }

    /**
     * Loaded once per manager with the SINCAU key and the session language; getSession() must
     * already be non-null, and setCauses(null) makes the next call load again.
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

    /**
     * Same lazy pattern, with the SINSTA key.
     */
    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            statuts.getListeCodesSup("SINSTA", getSession().getIdLangue());
        }
        return statuts;
    }

    /**
     * Reuses the cached tiers while its id equals forIdTiersReference, ignoring case; a null
     * reference makes equalsIgnoreCase throw NullPointerException here.
     */
    public AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }
        if (!forIdTiersReference.equalsIgnoreCase(tiers.getIdTiers())) {
            tiers.setIdTiers(getForIdTiersReference());
            if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
                try {
                    // Exceptions from retrieve are printed and swallowed, so callers get an object
                    // whose id is set but whose data may not have loaded.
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

    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    public void wantClotureUniquement(boolean newClotureUniquement) {
        clotureUniquement = newClotureUniquement;
    }
}
