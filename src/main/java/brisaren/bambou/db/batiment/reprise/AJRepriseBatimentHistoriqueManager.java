/*
 * Lists rows of table REPPHI as AJRepriseBatimentHistorique entities, filtered on the QBCOM, QBNBA
 * and QBNRU columns. Callers set any of five string filters before a query. The overridden hooks
 * then supply the table, the condition and the order, and _newEntity supplies a fresh entity for
 * each row. An empty filter is skipped, so with all five empty _getWhere returns an empty string,
 * and no sort order is requested.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJRepriseBatimentHistoriqueManager extends BManager implements java.io.Serializable {

    private String forNoCommune = new String();
    private String forNoBatiment = new String();
    private String forNoRue = new String();
    /**
     * fromNoCommune and justNoCommune are public, so they can be assigned directly as well as
     * through their setters; both routes feed the same QBCOM bounds in _getWhere.
     */
    public String fromNoCommune = new String();
    public String justNoCommune = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        // The table name is appended to whatever _getCollection returns.
        return _getCollection() + "REPPHI";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        // Returns an empty order string, so no sort column is given here, unlike the two
        // AJRepriseBatiment managers, which sort on QBCOM first.
        return "";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        // Conditions are joined with AND in a fixed order: QBCOM=, QBCOM>=, QBCOM<=, QBNBA=,
        // QBNRU=. Example: fromNoCommune "10" and justNoCommune "20" give "QBCOM>=" and "QBCOM<="
        // on the written values, joined by AND, which is an inclusive range. Adding forNoCommune
        // "15" puts "QBCOM=" first, and all three conditions must hold.
        String sqlWhere = "";

        // length() is called on each filter, so a filter must not be null; an empty string
        // disables its condition.
        if (getForNoCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBCOM=" + _dbWriteNumeric(statement.getTransaction(), getForNoCommune());
        }
        if (getFromNoCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBCOM>=" + _dbWriteNumeric(statement.getTransaction(), getFromNoCommune());
        }
        if (getJustNoCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBCOM<=" + _dbWriteNumeric(statement.getTransaction(), getJustNoCommune());
        }
        if (getForNoBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBNBA=" + _dbWriteNumeric(statement.getTransaction(), getForNoBatiment());
        }
        if (getForNoRue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBNRU=" + _dbWriteNumeric(statement.getTransaction(), getForNoRue());
        }
        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJRepriseBatimentHistorique();
    }

    public String getForNoBatiment() {
        return forNoBatiment;
    }

    public String getForNoCommune() {
        return forNoCommune;
    }

    public String getForNoRue() {
        return forNoRue;
    }

    public String getFromNoCommune() {
        return fromNoCommune;
    }

    public String getJustNoCommune() {
        return justNoCommune;
    }

    /**
     * A setter replaces that filter for later queries; setting it back to an empty string drops
     * its condition.
     */
    public void setForNoBatiment(String newForNoBatiment) {
        forNoBatiment = newForNoBatiment;
    }

    public void setForNoCommune(String newForNoCommune) {
        forNoCommune = newForNoCommune;
    }

    public void setForNoRue(String newForNoRue) {
        forNoRue = newForNoRue;
    }

    public void setFromNoCommune(String newFromNoCommune) {
        fromNoCommune = newFromNoCommune;
    }

    public void setJustNoCommune(String newJustNoCommune) {
        justNoCommune = newJustNoCommune;
    }
}
