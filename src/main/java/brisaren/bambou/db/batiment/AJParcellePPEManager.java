/*
 * Selects rows of table AJOPPPE for listing as AJParcellePPE entities. The two filter fields, set
 * through their setters, are turned by _getWhere into a WHERE clause joined with AND, _getOrder
 * sorts by the PPE number column OPPIDE, and _newEntity supplies the empty entity a row is read
 * into. Filters are read only when _getWhere runs, so they must be set before the query is built.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJParcellePPEManager extends BManager implements Serializable
{
    private String forIdNoParcelle = new String();

    private String forNumeroPPE = new String();

    public AJParcellePPEManager()
    {
        super();
    }

    /**
     * Retourne la clause ORDER BY.
     * 
     */
    @Override
    protected String _getOrder(final BStatement statement)
    {
        return "OPPIDE";
    }

    /**
     * Retourne la clause WHERE de la requête.
     * 
     */
    @Override
    protected String _getWhere(final BStatement statement)
    {
        String sqlWhere = "";

        // An empty filter is left out of the clause; a null one would throw NullPointerException
        // at length().
        if (getForIdNoParcelle().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OPARID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdNoParcelle());
        }

        if (getForNumeroPPE().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // With both filters set the clause reads OPARID=<parcel> AND OPPIDE=<number>; the
            // number goes through _dbWriteString, the parcel id through _dbWriteNumeric.
            sqlWhere += "OPPIDE=" + this._dbWriteString(statement.getTransaction(), getForNumeroPPE());
        }

        // Returns an empty string when neither filter is set.
        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception
    {
        return new AJParcellePPE();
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
     * Returns the forNumeroPPE.
     * 
     * @return String
     */
    public String getForNumeroPPE()
    {
        return forNumeroPPE;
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
     * Sets the forNumeroPPE.
     * 
     * @param newForNumeroPPE
     *            The forNumeroPPE to set
     */
    public void setForNumeroPPE(final String newForNumeroPPE)
    {
        forNumeroPPE = newForNumeroPPE;
    }

}
