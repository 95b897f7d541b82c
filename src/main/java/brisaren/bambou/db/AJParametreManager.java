/*
 * Lists parameter rows from AJPPPAR. _getFrom prefixes the table with the collection, and
 * _getWhere joins the set filters with AND. _getOrder sorts the rows, and _newEntity supplies one
 * AJParametre per row. A filter left as an empty string adds nothing to the query.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJParametreManager extends BManager implements java.io.Serializable {
    private java.lang.String forApplication = new String();
    private java.lang.String forIdCode = new String();
    private java.lang.String forIdTypeCode = new String();
    private java.lang.String fromIdCle = new String();

    @Override
    protected java.lang.String _getFrom(brisaren.globall.db.BStatement statement) {
        return _getCollection() + "AJPPPAR";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        // Within one application, type code and key, rows come with the latest validity start date
        // first.
        return "PPARAP, PCOITC, PPACDI, PPADDE DESC, PCOSID";
    }

    @Override
    protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {
        java.lang.String sqlWhere = "";
        // With a statement, the clause always starts with the session's application id, so only
        // that application's parameters are listed.
        if (statement != null) {
            sqlWhere = "PPARAP=" + _dbWriteString(statement.getTransaction(), statement.getTransaction().getSession().getApplicationId());
        } else {
            try {
                sqlWhere = "PPARAP=" + _dbWriteString(statement.getTransaction(), "FRAMEWORK");
            } catch (Exception e) {
            }
        }
        // Each later filter adds " AND " only when the clause already has text.
        if (getForIdCode().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdCode());
        }
        if (getForIdTypeCode().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCOITC=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeCode());
        }
        if (getFromIdCle().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Acts as a lower bound, not an equality: "B" lists every key from "B" upward in the
            // database's string order.
            sqlWhere += "PPACDI>=" + _dbWriteString(statement.getTransaction(), getFromIdCle());
        }
        return sqlWhere;
    }

    @Override
    protected brisaren.globall.db.BEntity _newEntity() throws Exception {
        return new AJParametre();
    }

    /**
     * Getter
     */
    public java.lang.String getForIdCode() {
        return forIdCode;
    }

    /**
     * Getter
     */
    public java.lang.String getForIdTypeCode() {
        return forIdTypeCode;
    }

    /**
     * Getter
     */
    public java.lang.String getFromIdCle() {
        return fromIdCle;
    }

    /**
     * Setter
     */
    public void setForIdCode(java.lang.String newForIdCode) {
        forIdCode = newForIdCode;
    }

    /**
     * Setter
     */
    public void setForIdTypeCode(java.lang.String newForIdTypeCode) {
        forIdTypeCode = newForIdTypeCode;
    }

    /**
     * Setter
     */
    public void setFromIdCle(java.lang.String newFromIdCle) {
        fromIdCle = newFromIdCle;
    }
}
