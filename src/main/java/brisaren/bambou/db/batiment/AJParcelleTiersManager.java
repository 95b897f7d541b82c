/*
 * Selects rows of table AJOPPAT for listing as AJParcelleTiers entities, narrowed by up to three
 * optional filters: tiers type, parcel id and internal tiers id. _getWhere joins each non-empty
 * filter with AND in that fixed order, and _getOrder sorts the rows by the OPATNO column, which
 * AJParcelleTiers reads into nomTiers. _newEntity gives the entity a row fills.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJParcelleTiersManager extends BManager implements Serializable
{
    /**
     * All three filters start empty, which leaves them out of the clause; none may be null, since
     * _getWhere calls length() on each.
     */
    private String forTypeTiers = new String();

    private String forIdNoParcelle = new String();
    private String forIdInterneTiers = new String();

    public AJParcelleTiersManager()
    {
        super();
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(BStatement)
     */
    @Override
    protected String _getOrder(final BStatement statement)
    {
        return "OPATNO";
    }

    /**
     * Retourne la clause WHERE de la requête.
     * 
     * @param statement
     *            BStatement
     */
    @Override
    protected String _getWhere(final BStatement statement)
    {
        String sqlWhere = "";

        if (getForTypeTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The type is written through _dbWriteString while both ids below go through
            // _dbWriteNumeric, matching how AJParcelleTiers writes these columns.
            sqlWhere += "OPATTY=" + this._dbWriteString(statement.getTransaction(), getForTypeTiers());
        }

        if (getForIdNoParcelle().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OPARID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdNoParcelle());
        }

        // With all three set the clause reads OPATTY=<type> AND OPARID=<parcel> AND OPATID=<id>;
        // setting only the parcel id gives OPARID=<parcel> with no leading AND, because the
        // separator is added only once sqlWhere already holds a condition.
        if (getForIdInterneTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OPATID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdInterneTiers());
        }
        // Returns an empty string when no filter is set.
        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception
    {
        return new AJParcelleTiers();
    }

    /**
     * Returns the forIdInterneTiers.
     * 
     * @return String
     */
    public String getForIdInterneTiers()
    {
        return forIdInterneTiers;
    }

    /**
     * Returns the forIdNoParcelle.
     * 
     * @return String
     */
    public String getForIdNoParcelle()
    {
        return forIdNoParcelle;
    }

    /**
     * Returns the forTypeTiers.
     * 
     * @return String
     */
    public String getForTypeTiers()
    {
        return forTypeTiers;
    }

    /**
     * Sets the forIdInterneTiers.
     * 
     * @param newForIdInterneTiers
     *            The forIdInterneTiers to set
     */
    public void setForIdInterneTiers(final String newForIdInterneTiers)
    {
        forIdInterneTiers = newForIdInterneTiers;
    }

    /**
     * Sets the forIdNoParcelle.
     * 
     * @param newForIdNoParcelle
     *            The forIdNoParcelle to set
     */
    public void setForIdNoParcelle(final String newForIdNoParcelle)
    {
        forIdNoParcelle = newForIdNoParcelle;
    }

    /**
     * Sets the forTypeTiers.
     * 
     * @param newForTypeTiers
     *            The forTypeTiers to set
     */
    public void setForTypeTiers(final String newForTypeTiers)
    {
        forTypeTiers = newForTypeTiers;
    }

}
