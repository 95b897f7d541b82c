package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Conteneur d'une liste de statuts de tiers.
 * 
 */
public class AJStatutTiersManager extends BManager implements Serializable {
    private String forIdType = new String();
    private String forIdTiers = new String();

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        // When both filters are empty, no condition is added and the query covers every status.
        String sqlWhere = "";

        /*------------------------------------------------*
         * Sélection de l'identifiant du tiers
         *------------------------------------------------*/
        if (getForIdTiers().length() != 0) {
            sqlWhere = "TTINID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        /*------------------------------------------------*
         * Sélection de l'identifiant du type de statut.
         *------------------------------------------------*/
        if (getForIdType().length() != 0) {
            // The " AND " is added only when a tiers condition already comes before it.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSSTTI=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
        }

        return sqlWhere;
    }

    /**
     * @see BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJStatutTiers();
    }

    /**
     * Renvoie l'identifiant du tiers pour lequel il faut renvoyer les statuts.
     * 
     * @return L'identifiant du tiers pour lequel il faut renvoyer les statuts.
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Renvoie l'identifiant du statut à conserver.
     * 
     * @return L'identifiatn du type de statut à conserver.
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Définit l'identifiant du tiers pour lequel il faut conserver les statuts.
     * 
     * @param newForIdTiers
     *            L'identifiant du tiers pour lequel il faut conserver les statuts.
     */
    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    /**
     * Définit le type de statut à conserver.
     * 
     * @param newForIdType
     *            L'identifiant du type de statut à conserver.
     */
    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }
}
