/*
 * Lists addresses by joining the address–tiers link table AJTPAAD to the address table AJTPADR on
 * TADRID. Rows are ordered by TTINID and then CSTYAD. Each non-empty filter adds one condition to
 * the WHERE clause, and each row becomes an AJAdresse through _newEntity.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJAdresseManager extends BManager implements Serializable
{
    private String forIdTiers = new String("");

    private String fromIdAdresse = new String("");

    private String forIdType = new String("");

    public AJAdresseManager()
    {
        super();
    }

    protected String _getFrom(BStatement statement)
    {
        String table1 = "AJTPAAD";
        String table2 = "AJTPADR";

        // Both table names carry the collection prefix, including those inside the ON condition.
        return _getCollection() + table1 + " INNER JOIN " + _getCollection() + table2 + " ON (" + _getCollection()
                + table1 + ".TADRID=" + _getCollection() + table2 + ".TADRID)";
    }

    protected String _getOrder(brisaren.globall.db.BStatement statement)
    {
        return "TTINID, CSTYAD";
    }

    protected String _getWhere(BStatement statement)
    {
        // Conditions are appended in order, and " AND " is added only when an earlier condition
        // exists. With every filter empty, the result is an empty string.
        String sqlWhere = "";
        // restriction sur l'id Tiers
        if (this.getForIdTiers().length() != 0) {
            sqlWhere = "TTINID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }
        if (this.getFromIdAdresse().length() != 0) {

            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";

            // TADRID is qualified with AJTPAAD because both joined tables have that column. The
            // condition is a lower bound (>=), not an equality.
            sqlWhere += _getCollection() + "AJTPAAD.TADRID>=" + this._dbWriteNumeric(statement.getTransaction(), this.getFromIdAdresse());

        }

        // restriction sur le type
        if (this.getForIdType().length() != 0) {

            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";

            // For example, forIdTiers "12" and forIdType "5" give "TTINID=12 AND CSTYAD=5" if the
            // numeric helper renders them unchanged.
            sqlWhere += "CSTYAD=" + this._dbWriteNumeric(statement.getTransaction(), this.getForIdType());

        }

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception
    {

        return new AJAdresse();
    }

    public String getForIdTiers()
    {
        return forIdTiers;
    }

    public String getForIdType()
    {
        return forIdType;
    }

    public String getFromIdAdresse()
    {
        return fromIdAdresse;
    }

    public void setForIdTiers(String newForIdTiers)
    {
        forIdTiers = newForIdTiers;
    }

    public void setForIdType(String newForIdType)
    {
        forIdType = newForIdType;
    }

    public void setFromIdAdresse(String newFromIdAdresse)
    {
        fromIdAdresse = newFromIdAdresse;
    }
}
