/*
 * Lists AJAdressePmtTiers records from AJTPADP inner-joined to AJTPDPA on TDPAID, and _newEntity
 * builds each row. The filter strings are set through the setters before the query. _getWhere ANDs
 * together a condition for each non-empty filter. Rows come back sorted by tiers id, then by
 * CSTYAP.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJAdressePmtTiersManager extends BManager implements Serializable {

    /**
     * Filters default to empty, which means not applied. None may be null, because _getWhere calls
     * length() on each.
     */
    private String forIdTiers = new String();
    private String forIdType = new String();
    public String forAdresseActive = new String();
    private String untilDateFin = new String();

    /**
     * Both table names get the _getCollection() prefix, both in the table list and in the ON
     * condition.
     */
    protected String _getFrom(BStatement statement) {
        String table1 = "AJTPADP";
        String table2 = "AJTPDPA";
        return _getCollection() + table1 + " INNER JOIN " + _getCollection() + table2 + " ON (" + _getCollection()
                + table1 + ".TDPAID=" + _getCollection() + table2 + ".TDPAID)";
    }

    protected String _getOrder(BStatement statement) {
        return _getCollection() + "AJTPADP.TTINID, CSTYAP";

    }

    /**
     * Starts empty and adds AND only when a condition is already there, so any subset of filters
     * gives a valid condition; with no filter set the result is empty. Example: with tiers and
     * until-date set, the result is <collection>AJTPADP.TTINID=<tiers> AND (TADDAF><date> OR
     * TADDAF=0).
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        if (getForIdTiers().length() != 0) {
            sqlWhere = _getCollection() + "AJTPADP.TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }
        ;

        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            ;
            sqlWhere += "CSTYAP=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
        }
        ;

        // Only emptiness is tested: any non-empty value, whatever its content, adds TADDAF=0.
        if (getForAdresseActive().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            ;
            sqlWhere += "TADDAF=0";
        }
        ;

        if (getUntilDateFin().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            ;
            // Keeps rows whose TADDAF is after the given date or is zero. Combined with the active
            // filter, only TADDAF=0 rows remain.
            sqlWhere += "(TADDAF>" + _dbWriteDateAMJ(statement.getTransaction(), getUntilDateFin()) + " " + "OR TADDAF=0)";
        }
        ;

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJAdressePmtTiers();
    }

    public String getForAdresseActive() {
        return forAdresseActive;
    }

    public String getForIdTiers() {
        return forIdTiers;
    }

    public String getForIdType() {
        return forIdType;
    }

    public String getUntilDateFin() {
        return untilDateFin;
    }

    public void setForAdresseActive(String newForAdresseActive) {
        forAdresseActive = newForAdresseActive;
    }

    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }

    public void setUntilDateFin(String newUntilDateFin) {
        untilDateFin = newUntilDateFin;
    }
}
