/*
 * Lists rows of table REPPIMME as AJRepriseBatiment entities, sorted by QBCOM. Six string filters
 * are set before a query. One is exact on QBCOM, two bound QBCOM, and the others match QBNPR,
 * QBNRU and QBNBA. _getWhere turns each non-empty filter into a condition and joins them with AND.
 * _newEntity supplies the object each row is read into.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJRepriseBatimentManager extends BManager implements java.io.Serializable {

    private String forNoCommune = new String();
    private String forNoProprietaire = new String();
    private String forNoRue = new String();
    private String fromNoCommune = new String();
    private String justNoCommune = new String();
    private String forNoBatiment = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        // The table name is appended to whatever _getCollection returns.
        return _getCollection() + "REPPIMME";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        // Only QBCOM is sorted on, so this method sets no order among rows that share a commune
        // value.
        return "QBCOM";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        // Each filter adds one clause in this order: QBCOM=, QBCOM>=, QBCOM<=, QBNPR=, QBNRU=,
        // QBNBA=. Example: if only forNoProprietaire "7" and forNoBatiment "3" are set, the result
        // is QBNPR= on the written 7, then AND, then QBNBA= on the written 3. The first clause
        // gets no leading AND because sqlWhere is still empty. With every filter empty the result
        // is an empty string.
        String sqlWhere = "";

        // Filters must be non-null, because length() is called on each; an empty string means no
        // condition.
        if (getForNoCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBCOM=" + _dbWriteNumeric(statement.getTransaction(), getForNoCommune());
        }

        // fromNoCommune and justNoCommune bound QBCOM at both ends inclusively; if both are set
        // with the lower bound above the upper, no row can match.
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

        if (getForNoProprietaire().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBNPR=" + _dbWriteNumeric(statement.getTransaction(), getForNoProprietaire());
        }
        if (getForNoRue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBNRU=" + _dbWriteNumeric(statement.getTransaction(), getForNoRue());
        }

        if (getForNoBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "QBNBA=" + _dbWriteNumeric(statement.getTransaction(), getForNoBatiment());
        }
        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        // Creates AJRepriseBatiment, the same entity type AJRepriseBatimentProManager creates,
        // although each manager reads its own table.
        return new AJRepriseBatiment();
    }

    public String getForNoBatiment() {
        return forNoBatiment;
    }

    public String getForNoCommune() {
        return forNoCommune;
    }

    public String getForNoProprietaire() {
        return forNoProprietaire;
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
     * A setter replaces that filter for the next query; setting it back to an empty string removes
     * its clause.
     */
    public void setForNoBatiment(String newForNoBatiment) {
        forNoBatiment = newForNoBatiment;
    }

    public void setForNoCommune(String newForNoCommune) {
        forNoCommune = newForNoCommune;
    }

    public void setForNoProprietaire(String newForNoProprietaire) {
        forNoProprietaire = newForNoProprietaire;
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
