package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Conteneur d'une liste de tiers.
 * 
 */
public class AJTiersManager extends BManager implements Serializable {
    /**
     * All filters start empty; one that stays empty adds no condition to the query.
     */
    private String forIdAdresse = new String();
    private String fromIdTiers = new String();
    private String fromIdTiersA = new String();

    /**
     * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
     */
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJTPTIE";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    protected String _getOrder(BStatement statement) {
        String order = "TTINID";

        return order;
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        /*----------------------------------------------------*
         * Conditions portant sur l'adresse
         *----------------------------------------------------*/
        if (getForIdAdresse().length() != 0) {
            // Always false, because this is the first condition; the check is kept so the blocks
            // can be reordered safely.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "TTINAD=" + _dbWriteNumeric(statement.getTransaction(), getForIdAdresse());
        }

        /*----------------------------------------------------*
         * Conditions de Sélection à partir d'un numéro de tiers
         *----------------------------------------------------*/
        if (getFromIdTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The two TTINID bounds both include their values, so from 10 and to 20 give
            // "TTINID>=10 AND TTINID<=20", which takes in 10 and 20 themselves.
            sqlWhere += "TTINID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdTiers());
        }

        /*------------------------------------------------*
         * sélection jusqu'à un numéro de tiers
         *------------------------------------------------*/
        if (getFromIdTiersA().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // An upper bound lower than the lower bound gives an empty result, not an error.
            sqlWhere += "TTINID<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdTiersA());
        }

        return sqlWhere;
    }

    /**
     * @see BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJTiers();
    }

    /**
     * Renvoie l'identifiant de l'adresse pour laquelle il faut renvoyer les tiers.
     * 
     * @return L'identifiant de l'adresse pour laquelle il faut renvoyer les tiers.
     */
    public String getForIdAdresse() {
        return forIdAdresse;
    }

    /**
     * Renvoie le premier identifiant de tiers qu'il faut renvoyer.
     * 
     * @return Le premier identifiant de tiers à renvoyer.
     */
    public String getFromIdTiers() {
        return fromIdTiers;
    }

    /**
     * Renvoie le deernier numéro de tiers qu'il faut renvoyer.
     * 
     * @return Le deernier numéro de tiers qu'il faut renvoyer.
     */
    public String getFromIdTiersA() {
        return fromIdTiersA;
    }

    /**
     * Définit l'identifiant de l'adresse pour laquelle il faut renvoyer les tiers.
     * 
     * @param newForIdAdresse
     *            L'identifiant de l'adresse pour laquelle il faut renvoyer les tiers.
     */
    public void setForIdAdresse(String newForIdAdresse) {
        forIdAdresse = newForIdAdresse;
    }

    /**
     * Définit le premier identifiant de tiers qu'il faut renvoyer.
     * 
     * @param newFromIdTiers
     *            Le premier identifiant de tiers à renvoyer.
     */
    public void setFromIdTiers(String newFromIdTiers) {
        fromIdTiers = newFromIdTiers;
    }

    /**
     * Définit le dernier identifiant de tiers à renvoyer.
     * 
     * @param newFromIdTiersA
     *            Le dernier identifiant de tiers à renvoyer.
     */
    public void setFromIdTiersA(String newFromIdTiersA) {
        fromIdTiersA = newFromIdTiersA;
    }
}
