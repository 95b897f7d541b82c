/*
 * Builds the query that reads building text rows from table AJOPBAX: _getFrom prefixes the table
 * with the collection, _getWhere adds optional filters on building (OBAIDE) and text type
 * (CSTBTY), rows are sorted by OBATID, and _newEntity supplies one AJBatimentTexte per row. The
 * filters are read when the query is built, so they must be set before the find.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJBatimentTexteManager extends BManager implements java.io.Serializable {

    /**
     * Empty string means no filter on the building id.
     */
    private String forIdBatimentInterne = new String();
    /**
     * Empty string means no filter on the text type.
     */
    private String forIdType = new String();

    /**
     * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJOPBAX";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getOrder(BStatement statement) {
        return "OBATID";
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        // Each filter is added only when non-empty and is joined with AND, so building 12 with
        // type 3 yields OBAIDE=12 AND CSTBTY=3, with the values as formatted by _dbWriteNumeric.
        if (getForIdBatimentInterne().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";

            sqlWhere += "OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }
        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere += " AND ";

            sqlWhere += "CSTBTY=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
        }
        // An empty string is returned when neither filter is set.
        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected brisaren.globall.db.BEntity _newEntity() throws Exception {
        return new AJBatimentTexte();
    }

    /**
     * Returns the forIdBatimentInterne.
     * 
     * @return String
     */
    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Returns the forIdType.
     * 
     * @return String
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Sets the forIdBatimentInterne.
     * 
     * @param newForIdBatimentInterne
     *            The forIdBatimentInterne to set
     */
    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Sets the forIdType.
     * 
     * @param newForIdType
     *            The forIdType to set
     */
    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }
}
