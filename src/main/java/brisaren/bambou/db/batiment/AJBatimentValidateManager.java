/*
 * Extends the building manager so callers can filter by OFS numbers instead of internal ids.
 * Before a find, it looks up the commune by its OFS number and the streets by OFS number within a
 * commune, and copies the first match's internal id into the inherited commune and street filters
 * (the for, from and just variants). The commune step runs first so that the for street lookup can
 * use a commune just resolved from OFS. _getWhere then adds the parent's clause plus an optional
 * exclusion of one building.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

public class AJBatimentValidateManager extends AJBatimentManager implements java.io.Serializable {
    /**
     * Internal id of a building to leave out of the results; empty disables the exclusion.
     */
    private java.lang.String forIdBatimentInterneOmission = new String();

    public AJBatimentValidateManager() {
        super();
    }

    /**
     * @see brisaren.globall.db.BManager#_beforeFind(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeFind(BTransaction transaction) throws Exception {
        // Commune
        if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
            // Resolves the OFS commune number to an internal id, which then becomes the commune
            // filter.
            AJCommune communeOFS = null;
            AJCommuneManager communeOFSManager = new AJCommuneManager();
            communeOFSManager.setSession(transaction.getSession());
            communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
            // A lookup exception is only printed; the filter then keeps its previous value and the
            // find goes on.
            try {
                communeOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The id is copied only when the manager is not on error and there is at least one
            // match; with several matches the first one wins.
            if (!isOnError() && communeOFSManager.size() > 0) {
                communeOFS = (AJCommune) communeOFSManager.getEntity(0);
                setForIdCommune(communeOFS.getIdCommune());
            }
        }
        // rue
        if (!JAUtil.isIntegerEmpty(getForIdRueOFS()) && !JAUtil.isIntegerEmpty(getForIdCommune())) {
            AJRue rueOFS = null;
            AJRueManager rueOFSManager = new AJRueManager();
            rueOFSManager.setSession(transaction.getSession());
            rueOFSManager.setForNumeroOFS(getForIdRueOFS());
            rueOFSManager.setForIdCommune(getForIdCommune());
            try {
                rueOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isOnError() && rueOFSManager.size() > 0) {
                rueOFS = (AJRue) rueOFSManager.getEntity(0);
                setForIdRue(rueOFS.getIdRue());
            }

        } else if ("".equals(getForIdRueOFS()) || "0".equals(getForIdRueOFS())) {
            setForIdRue("0");
        }
        // FROM ////////
        // rue
        if (!JAUtil.isIntegerEmpty(getFromIdRueOFS()) && !JAUtil.isIntegerEmpty(getFromIdCommune())) {
            AJRue rueOFS = null;
            AJRueManager rueOFSManager = new AJRueManager();
            rueOFSManager.setSession(transaction.getSession());
            rueOFSManager.setForNumeroOFS(getFromIdRueOFS());
            rueOFSManager.setForIdCommune(getFromIdCommune());
            try {
                rueOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isOnError() && rueOFSManager.size() > 0) {
                rueOFS = (AJRue) rueOFSManager.getEntity(0);
                setFromIdRue(rueOFS.getIdRue());
            }
        }
        // JUST ////////
        // rue
        if (!JAUtil.isIntegerEmpty(getJustIdRueOFS()) && !JAUtil.isIntegerEmpty(getJustIdCommune())) {
            AJRue rueOFS = null;
            AJRueManager rueOFSManager = new AJRueManager();
            rueOFSManager.setSession(transaction.getSession());
            rueOFSManager.setForNumeroOFS(getJustIdRueOFS());
            rueOFSManager.setForIdCommune(getJustIdCommune());
            try {
                rueOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isOnError() && rueOFSManager.size() > 0) {
                rueOFS = (AJRue) rueOFSManager.getEntity(0);
                setJustIdRue(rueOFS.getIdRue());
            }
        }
    }

    /**
     * Returns the forIdBatimentInterneOmission.
     * 
     * @return String
     */
    public String getForIdBatimentInterneOmission() {
        return forIdBatimentInterneOmission;
    }

    /**
     * Sets the forIdBatimentInterneOmission.
     * 
     * @param newForIdBatimentInterneOmission
     *            The forIdBatimentInterneOmission to set
     */
    public void setForIdBatimentInterneOmission(String newForIdBatimentInterneOmission) {
        forIdBatimentInterneOmission = newForIdBatimentInterneOmission;
    }

    @Override
    protected String _getWhere(BStatement statement) {
        StringBuffer sqlWhere = new StringBuffer();

        // Starts from the parent's clause so every inherited filter, including the ids resolved
        // above, is kept.
        sqlWhere.append(super._getWhere(statement));

        // Adds the exclusion only when set, e.g. OBAIDE<>42 after the parent's conditions.
        if (getForIdBatimentInterneOmission().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere.append(" AND ");
            }
            sqlWhere.append("OBAIDE<>"
                    + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterneOmission()));
        }

        return sqlWhere.toString();
    }
}
