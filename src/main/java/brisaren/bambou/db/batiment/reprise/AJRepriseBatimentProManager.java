/*
 * Lists rows of table REPLIMME as AJRepriseBatiment entities. It uses the same six filters and the
 * same WHERE logic as AJRepriseBatimentManager; only the table and the sort order differ. Rows are
 * sorted on QBCOM, QBNPR, QBNRU, QBNBA and QBNBL. Callers set filters through the setters before
 * querying. Each non-empty filter adds an AND-joined condition, and empty ones are skipped.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJRepriseBatimentProManager extends BManager implements java.io.Serializable {

    private String forNoCommune = new String();
    private String forNoProprietaire = new String();
    private String forNoRue = new String();
    private String fromNoCommune = new String();
    private String justNoCommune = new String();
    private String forNoBatiment = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        // The table name is appended to whatever _getCollection returns.
        return _getCollection() + "REPLIMME";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        // Sorts by QBCOM, then QBNPR, QBNRU, QBNBA and QBNBL. For example, all rows with QBCOM 5
        // and QBNPR 2 come together, ordered by QBNRU, then QBNBA, then QBNBL.
        return "QBCOM, QBNPR, QBNRU, QBNBA, QBNBL";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        // Clauses follow the order QBCOM=, QBCOM>=, QBCOM<=, QBNPR=, QBNRU=, QBNBA=. Example:
        // fromNoCommune "1", justNoCommune "9" and forNoRue "4" give QBCOM>= on the written 1, AND
        // QBCOM<= on the written 9, AND QBNRU= on the written 4. Only the first non-empty filter
        // skips the " AND " prefix.
        String sqlWhere = "";

        // length() is called on each filter, so none may be null; an empty string leaves its
        // condition out.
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

        // forNoProprietaire filters on QBNPR, which is also the second sort column.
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
        // Creates the same entity type as AJRepriseBatimentManager, so rows from REPLIMME are read
        // into AJRepriseBatiment objects.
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
     * A setter replaces that filter for later queries; setting it back to an empty string drops
     * its condition.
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
