package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Conteneur d'une liste de spécialisations de rôles.
 * 
 */
public class AJSpecialisationRoleManager extends BManager implements Serializable {
    /**
     * An empty filter adds no condition, so a manager with no filters set leaves the WHERE clause
     * empty.
     */
    private String forIdDistrict = new String();
    private String forIdRoleInterne = new String();
    private String forIdType = new String();

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        // Each condition that is set is joined with " AND ". For example, type 5 and district 7
        // give "CSTYRO=5 AND CSDIST=7".
        String sqlWhere = "";

        /*------------------------------------------------*
         * Sélection de l'ID du rôle interne
         *------------------------------------------------*/
        if (getForIdRoleInterne().length() != 0) {
            sqlWhere = "TROTID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdRoleInterne());
        }

        /*------------------------------------------------*
         * Sélection du type de rôle
         *------------------------------------------------*/
        if (getForIdType().length() != 0) {

            // écrit le ET s'il ne s'agit pas de la première condition.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSTYRO=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
        }

        /*------------------------------------------------*
         * Sélection de l'id du district
         *------------------------------------------------*/
        if (getForIdDistrict().length() != 0) {

            // écrit le ET s'il ne s'agit pas de la première condition.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSDIST=" + _dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
        }

        return sqlWhere;
    }

    /**
     * @see BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        // This manager gives no FROM clause and no order, so rows come from the table of
        // AJSpecialisationRole and arrive in whatever order the database returns them.
        return new AJSpecialisationRole();
    }

    /**
     * Renvoie l'identifiant du district des spécialisations à renvoyer
     * 
     * @return L'identifiant du district à sélectionner
     */
    public String getForIdDistrict() {
        return forIdDistrict;
    }

    /**
     * Renvoie l'identifiant du rôle interne des spécialisations à renvoyer
     * 
     * @return L'identifiant du rôle interne
     */
    public String getForIdRoleInterne() {
        return forIdRoleInterne;
    }

    /**
     * Renvoie l'identifiant du type de rôle des spécialisations de rôle à conserver.
     * 
     * @return L'identifiant du type de rôle.
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Définit l'identifiant du district des spécialisations de rôles à conserver.
     * 
     * @param newForIdDistrict
     *            L'identifiant du distric des spécialisations de rôles à conserver.
     */
    public void setForIdDistrict(String newForIdDistrict) {
        forIdDistrict = newForIdDistrict;
    }

    /**
     * Définit l'identifiant du rôle interne des spécialisations de rôles à conserver.
     * 
     * @param newForIdRoleInterne
     *            L'identifiant du rôle interne des spécialisations à conserver.
     */
    public void setForIdRoleInterne(String newForIdRoleInterne) {
        forIdRoleInterne = newForIdRoleInterne;
    }

    /**
     * Définit l'identifiant du type de rôle des spécialisations de rôles à conserver.
     * 
     * @param newForIdType
     *            L'identifiant du type de rôle des spécialisations à conserver
     */
    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }
}
