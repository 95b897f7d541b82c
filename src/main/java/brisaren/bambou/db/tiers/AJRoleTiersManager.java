/*
 * Builds the filter for querying AJRoleTiers rows and creates an AJRoleTiers for each row found.
 * Each non-empty criterion adds one condition, and the conditions are joined with AND. The "for"
 * fields test equality, while the "from" fields test greater-or-equal.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJRoleTiersManager extends BManager implements Serializable {

    /**
     * An empty string means the field does not filter; the setters accept the value as given.
     */
    private String forIdTiers = new String();
    private String forIdType = new String();
    private String forDateFin = new String();
    private String forDateDebut = new String();
    private String fromDateDebut = new String();
    private String fromDateFin = new String();

    /**
     * Conditions are added in a fixed order, and " AND " is inserted only once the string already
     * holds a condition. For example, forIdTiers "12" with forIdType "5" gives "TTINID=12 AND
     * CSTYRO=5", and no criteria give an empty string.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        if (getForIdTiers().length() != 0) {
            sqlWhere =
                "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }
        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";
            sqlWhere +=
                "CSTYRO=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
        }
        if (getForDateDebut().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";
                // The date criteria also go through _dbWriteNumeric, so they are compared as
                // numbers against the stored dates.
                sqlWhere += "TROTDD =" +_dbWriteNumeric(statement.getTransaction(), getForDateDebut());
        }
        if (getForDateFin().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";
                sqlWhere += "TROTDF =" +_dbWriteNumeric(statement.getTransaction(), getForDateFin());
        }
        if (getFromDateDebut().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";
                // The from criteria are lower bounds that include the given value itself.
                sqlWhere += "TROTDD >=" +_dbWriteNumeric(statement.getTransaction(), getFromDateDebut());
        }
        if (getFromDateFin().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";
                sqlWhere += "TROTDF >=" +_dbWriteNumeric(statement.getTransaction(), getFromDateFin());
        }
        return sqlWhere;
    }

    protected BEntity _newEntity()
        throws Exception {
        // Supplies the entity that the manager fills from each row read.
        return new AJRoleTiers();
    }

    public String getForDateDebut() {
        return forDateDebut;
    }

    public String getForDateFin() {
        return forDateFin;
    }

    public String getForIdTiers() {
        return forIdTiers;
    }

    public String getForIdType() {
        return forIdType;
    }

    public String getFromDateDebut() {
        return fromDateDebut;
    }

    public String getFromDateFin() {
        return fromDateFin;
    }

    public void setForDateDebut(String newForDateDebut) {
        forDateDebut = newForDateDebut;
    }

    public void setForDateFin(String newForDateFin) {
        forDateFin = newForDateFin;
    }

    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }

    public void setFromDateDebut(String newFromDateDebut) {
        fromDateDebut = newFromDateDebut;
    }

    public void setFromDateFin(String newFromDateFin) {
        fromDateFin = newFromDateFin;
    }
}
