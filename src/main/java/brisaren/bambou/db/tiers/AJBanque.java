/*
 * Maps a bank stored in AJTPBQE on top of the inherited AJMorale data. Reads join AJTPBQE to
 * AJTPPMO and AJTPTIE on TTINID, so one row carries the bank, AJMorale and tiers columns.
 * _readProperties lets the parent read its columns first, then reads the five bank columns. Writes
 * are keyed by TTINID, and the parent's fields are written only under action 4.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJBanque extends AJMorale implements Serializable {

    /**
     * The five bank fields default to empty strings and are filled only by _readProperties or the
     * setters.
     */
    private String numClearingDTA = new String();
    private String codeCplCI = new String();
    private String codeSwift = new String();
    private String numeroCcp = new String();
    private String numeroBvb = new String();

    /**
     * The second join links AJTPPMO to AJTPTIE, not to AJTPBQE. Because both are inner joins, a
     * bank with no match in either table is not read.
     */
    protected String _getFrom(BStatement statement) {
        String table1 = "AJTPBQE";
        String table2 = "AJTPPMO";
        String table3 = "AJTPTIE";
        return _getCollection() + table1 + " INNER JOIN " + _getCollection() + table2 + " ON (" + _getCollection()
                + table1 + ".TTINID=" + _getCollection() + table2 + ".TTINID)" + " INNER JOIN " + _getCollection()
                + table3 + " ON (" + _getCollection() + table2 + ".TTINID=" + _getCollection() + table3 + ".TTINID)";
    }

    protected String _getTableName() {
        return "AJTPBQE";
    }

    protected void _readProperties(BStatement statement) throws Exception {

        super._readProperties(statement);

        numClearingDTA = statement.dbReadString("TBANCD");
        codeCplCI = statement.dbReadString("TBANCC");
        codeSwift = statement.dbReadString("TBACSW");
        numeroCcp = statement.dbReadString("TBANCP");
        numeroBvb = statement.dbReadString("TBANBV");

    }

    /**
     * The key column name is prefixed by _getBaseTable(), while _writeProperties writes TTINID
     * without a prefix.
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey(_getBaseTable() + "TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(),
                "ID tiers"));
    }

    protected void _writeProperties(BStatement statement) throws Exception {
        // the inherited fields are written only for action 4
        if (_getAction() == 4) {
            super._writeProperties(statement);
        }
        // Whatever the action, TTINID and all five bank columns are written, each string through
        // _dbWriteString with its label.
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("TBANCD", _dbWriteString(statement.getTransaction(), getNumClearingDTA(),
                "Numéro clearing"));
        statement.writeField("TBANCC", _dbWriteString(statement.getTransaction(), getCodeCplCI(),
                "Code complémentaire"));
        statement.writeField("TBACSW", _dbWriteString(statement.getTransaction(), getCodeSwift(), "Code Swift"));
        statement.writeField("TBANCP", _dbWriteString(statement.getTransaction(), getNumeroCcp(),
                "Numero compte postal banque"));
        statement.writeField("TBANBV", _dbWriteString(statement.getTransaction(), getNumeroBvb(),
                "Numero compte bvb banque"));
    }

    public String getCodeCplCI() {
        return codeCplCI;
    }

    public String getCodeSwift() {
        return codeSwift;
    }

    public String getNumClearingDTA() {
        return numClearingDTA;
    }

    public String getNumeroBvb() {
        return numeroBvb;
    }

    public String getNumeroCcp() {
        return numeroCcp;
    }

    /**
     * Returns false, unlike AJAdresseTiers.
     */
    public boolean hasSpy() {
        return false;
    }

    public void setCodeCplCI(String newCodeCplCI) {
        codeCplCI = newCodeCplCI;
    }

    public void setCodeSwift(String newCodeSwift) {
        codeSwift = newCodeSwift;
    }

    public void setNumClearingDTA(String newNumClearingDTA) {
        numClearingDTA = newNumClearingDTA;
    }

    public void setNumeroBvb(String newNumeroBvb) {
        numeroBvb = newNumeroBvb;
    }

    public void setNumeroCcp(String newNumeroCcp) {
        numeroCcp = newNumeroCcp;
    }

}
