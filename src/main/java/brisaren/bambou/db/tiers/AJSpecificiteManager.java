package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Conteneur d'une liste de sepcificité de personne.
 * 
 */
public class AJSpecificiteManager extends BManager implements Serializable {
    private String forIdTiers = new String();
    private String forIdType = new String();
    private String fromIdSpecificite = new String();

    /**
     * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
     */
    protected String _getFrom(BStatement statement) {
        // The table name is prefixed with the collection so that the query reaches the right
        // schema.
        return _getCollection() + "AJTPSPE";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    protected String _getOrder(BStatement statement) {
        // Results are grouped by tiers and then by type; ids within the same type have no set
        // order.
        return "TTINID, CSPTYP";
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        // Conditions are added only for filters that are not empty and are joined with " AND ".
        // For example, tiers 12 and type 3 give "TTINID=12 AND CSPTYP=3".
        String sqlWhere = "";

        /*------------------------------------------------*
         * Sélection de l'identifiant du tiers
         *------------------------------------------------*/
        if (getForIdTiers().length() != 0) {
            sqlWhere = "TTINID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        /*------------------------------------------------*
         * Sélection à partir d'un id de spécificité
         *------------------------------------------------*/
        if (getFromIdSpecificite().length() != 0) {

            // écrit le ET s'il ne s'agit pas de la première condition.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // This is a lower bound that includes the value itself. Because of the order by tiers
            // and type, the rows returned are not sorted by this id.
            sqlWhere += "TSPIID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdSpecificite());
        }

        /*------------------------------------------------*
         * Sélection du type de spécificité (catégorie)
         *------------------------------------------------*/
        if (getForIdType().length() != 0) {

            // Without this check, the type condition would begin with " AND " whenever it is the
            // only filter set.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "CSPTYP=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
        }

        return sqlWhere;
    }

    /**
     * @see BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJSpecificite();
    }

    /**
     * Renvoie l'identifiant du tiers pour lequel il faut renvoyer les spécificités.
     * 
     * @return L'identifiant du tiers pour lequel il faut renvoyer les spécificités.
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Renvoie l'identifiant du type de spécificité à conserver.
     * 
     * @return L'identifiant du type de spécificité à conserver.
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Renvoie l'identifiant de spécificité minimum.
     * 
     * @return L'identifiant de spécificité minimum.
     */
    public String getFromIdSpecificite() {
        return fromIdSpecificite;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du tiers pour lequel il faut renvoyer les spécificités.
     * 
     * @param newForIdTiers
     *            La nouvelle valeur de l'identifiant du tiers pour lequel il faut renvoyer les spécificités.
     */
    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du type de spécificités à conserver.
     * 
     * @param newForIdType
     *            La nouvelle valeur de l'identifiant du type de spécificités à conserver.
     */
    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant de spécificité minimum.
     * 
     * @param newFromIdSpecificite
     *            La nouvelle valeur de l'identifiant de spécificité minimum.
     */
    public void setFromIdSpecificite(String newFromIdSpecificite) {
        fromIdSpecificite = newFromIdSpecificite;
    }
}
