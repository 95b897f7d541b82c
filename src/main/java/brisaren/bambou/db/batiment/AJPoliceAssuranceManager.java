package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Queries insurance policy rows with optional type, validity, id-range, number, building and
 * end-date filters.
 */
public class AJPoliceAssuranceManager extends BManager implements Serializable
{
    private String forIdType = new String();

    /**
     * Null means the validity filter is off; TRUE or FALSE restricts on OPOFVA.
     */
    private Boolean forFlagValidite = null;

    /**
     * "from" filters are lower bounds (>=) rather than equality.
     */
    private String fromIdPoliceAIJ = new String();

    private String forNumeroPoliceAIJ = new String();
    private String forNumeroPolice = new String();

    private String fromIdBatiment = new String();
    /**
     * End date matched exactly, in AMJ date form.
     */
    private String forDateFin = new String();

    public AJPoliceAssuranceManager()
    {
        super();
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(BStatement)
     * @param statement
     *            BStatement
     */
    @Override
    protected String _getOrder(final BStatement statement)
    {
        // With a building lower bound set, results sort by OPOIDB so the range reads in order;
        // otherwise by OPOIDA.
        if (getFromIdBatiment().length() != 0) {
            return "OPOIDB";
        } else {
            return "OPOIDA";
        }
    }

    /**
     * Retourne la clause WHERE de la requête.
     * 
     * @param _statement
     *            BStatement
     * @return String
     */
    @Override
    protected String _getWhere(final BStatement _statement)
    {
        String sqlWhere = "";

        // First filter assigns directly since the clause is still empty at this point.
        if (getForIdType().length() != 0) {
            sqlWhere = "CSTYPO=" + this._dbWriteNumeric(_statement.getTransaction(), getForIdType());
        }

        // Boolean filter is applied for both true and false; only null skips it.
        if (getForFlagValidite() != null) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OPOFVA=" + this._dbWriteBoolean(_statement.getTransaction(), getForFlagValidite());
        }

        // Combined with forNumeroPoliceAIJ, both apply on OPOIDA together: a >= bound and an
        // equality.
        if (getFromIdPoliceAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Example: fromIdPoliceAIJ "100" gives the clause OPOIDA>= followed by 100 as written
            // by the numeric writer.
            sqlWhere += "OPOIDA>=" + this._dbWriteNumeric(_statement.getTransaction(), getFromIdPoliceAIJ());
        }

        if (getForNumeroPoliceAIJ().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OPOIDA=" + this._dbWriteNumeric(_statement.getTransaction(), getForNumeroPoliceAIJ());
        }
        if (getForNumeroPolice().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Policy number is compared as numeric, unlike the string building id below.
            sqlWhere += "OPONPO=" + this._dbWriteNumeric(_statement.getTransaction(), getForNumeroPolice());
        }

        if (getFromIdBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Building lower bound is written as a string, so the >= comparison follows the
            // column's string ordering, not numeric ordering.
            sqlWhere += "OPOIDB>=" + this._dbWriteString(_statement.getTransaction(), getFromIdBatiment());
        }

        if (getForDateFin().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // End date is formatted by the AMJ date writer before comparison.
            sqlWhere += "OPODFI=" + this._dbWriteDateAMJ(_statement.getTransaction(), getForDateFin());
        }

        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception
    {
        return new AJPoliceAssurance();
    }

    /**
     * Returns the forFlagValidite.
     * 
     * @return Boolean
     */
    public Boolean getForFlagValidite()
    {
        return forFlagValidite;
    }

    /**
     * Returns the forIdType.
     * 
     * @return String
     */
    public String getForIdType()
    {
        return forIdType;
    }

    /**
     * Returns the forNumeroPolice.
     * 
     * @return String
     */
    public String getForNumeroPolice()
    {
        return forNumeroPolice;
    }

    /**
     * Returns the forNumeroPoliceAIJ.
     * 
     * @return String
     */
    public String getForNumeroPoliceAIJ()
    {
        return forNumeroPoliceAIJ;
    }

    /**
     * Returns the fromIdBatiment.
     * 
     * @return String
     */
    public String getFromIdBatiment()
    {
        return fromIdBatiment;
    }

    /**
     * Returns the fromIdPoliceAIJ.
     * 
     * @return String
     */
    public String getFromIdPoliceAIJ()
    {
        return fromIdPoliceAIJ;
    }

    /**
     * Sets the forFlagValidite.
     * 
     * @param newForFlagValidite
     *            The forFlagValidite to set
     */
    public void setForFlagValidite(final Boolean newForFlagValidite)
    {
        forFlagValidite = newForFlagValidite;
    }

    /**
     * Sets the forIdType.
     * 
     * @param newForIdType
     *            The forIdType to set
     */
    public void setForIdType(final String newForIdType)
    {
        forIdType = newForIdType;
    }

    /**
     * Sets the forNumeroPolice.
     * 
     * @param newForNumeroPolice
     *            The forNumeroPolice to set
     */
    public void setForNumeroPolice(final String newForNumeroPolice)
    {
        forNumeroPolice = newForNumeroPolice;
    }

    /**
     * Sets the forNumeroPoliceAIJ.
     * 
     * @param newForNumeroPoliceAIJ
     *            The forNumeroPoliceAIJ to set
     */
    public void setForNumeroPoliceAIJ(final String newForNumeroPoliceAIJ)
    {
        forNumeroPoliceAIJ = newForNumeroPoliceAIJ;
    }

    /**
     * Sets the fromIdBatiment.
     * 
     * @param newFromIdBatiment
     *            The fromIdBatiment to set
     */
    public void setFromIdBatiment(final String newFromIdBatiment)
    {
        fromIdBatiment = newFromIdBatiment;
    }

    /**
     * Sets the fromIdPoliceAIJ.
     * 
     * @param newFromIdPoliceAIJ
     *            The fromIdPoliceAIJ to set
     */
    public void setFromIdPoliceAIJ(final String newFromIdPoliceAIJ)
    {
        fromIdPoliceAIJ = newFromIdPoliceAIJ;
    }

    /**
     * @return the forDateFin
     */
    public String getForDateFin()
    {
        return forDateFin;
    }

    /**
     * @param newForDateFin
     *            the forDateFin to set
     */
    public void setForDateFin(final String newForDateFin)
    {
        forDateFin = newForDateFin;
    }

}
