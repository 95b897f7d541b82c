/*
 * Lists rows of AJRelationTiers from filter strings set through setters. _getWhere ANDs a
 * condition for each non-empty filter: exact matches on the third party, the linked third party
 * and the type, and an inclusive lower bound on the relation id. With no filter set, the WHERE
 * clause is empty, and no ORDER BY is given.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJRelationTiersManager extends BManager implements Serializable {
    private String forIdTiers = new String();
    private String forIdTiersRelation = new String();
    private String forIdType = new String();
    private String fromIdRelation = new String();

    protected String _getOrder(BStatement statement) {
        return "";
    }

    /**
     * The first filter is assigned rather than appended, since the clause is still empty at that
     * point.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForIdTiers().length() != 0) {
            sqlWhere = "TTINID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        // Inclusive lower bound: fromIdRelation "100" gives "TTRIDE>=100".
        if (getFromIdRelation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TTRIDE>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdRelation());
        }

        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYLI=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
        }

        if (getForIdTiersRelation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TTINI3=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTiersRelation());
        }
        return sqlWhere;
    }

    /**
     * Each row found is read into a new AJRelationTiers.
     */
    protected BEntity _newEntity() throws Exception {
        return new AJRelationTiers();
    }

    public String getForIdTiers() {
        return forIdTiers;
    }

    public String getForIdTiersRelation() {
        return forIdTiersRelation;
    }

    public String getForIdType() {
        return forIdType;
    }

    public String getFromIdRelation() {
        return fromIdRelation;
    }

    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    public void setForIdTiersRelation(String newForIdTiersRelation) {
        forIdTiersRelation = newForIdTiersRelation;
    }

    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }

    public void setFromIdRelation(String newFromIdRelation) {
        fromIdRelation = newFromIdRelation;
    }
}
