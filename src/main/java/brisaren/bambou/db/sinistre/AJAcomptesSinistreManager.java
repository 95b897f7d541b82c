/*
 * Builds the FROM, WHERE and ORDER BY parts of a query over the advances table AJSPACS, for the
 * BManager base to run, and supplies AJAcomptesSinistre through _newEntity as the entity type.
 * Callers set the filter strings with the setters before the query is built. Each filter starts as
 * an empty string, and _getWhere adds a condition only for a filter that is not empty, joining the
 * conditions with AND. Rows are ordered by dossier and then by advance id.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Lists the advances of claims (AJSPACS) by dossier, paying third party, payment dates, print run
 * number, print date and booking run number.
 */
public class AJAcomptesSinistreManager extends BManager implements Serializable {
    /**
     * Each filter is a string and is empty by default, so an unset filter adds nothing to the
     * WHERE clause. A null filter would fail at length() in _getWhere.
     */
    private String forIdDossier = new String();
    private String forIdTiersPaiement = new String();
    /**
     * The two payment-date bounds are inclusive (>= and <=). Either bound can be set alone, which
     * gives an open range.
     */
    private String fromDateVersementDe = new String();
    private String fromDateVersementA = new String();
    private String forIdNumeroImpression = new String();
    private String forDateImpression = new String();
    private String forNoPmt = new String();
    private String forIdAcompte = new String();
    /**
     * This is a lower bound on SACNUL, while forIdNumeroImpression matches SACNUL exactly. Both
     * can be set together, which gives SACNUL=x AND SACNUL>=y.
     */
    private String fromIdNumeroImpression = new String();

    protected String _getFrom(BStatement statement) {
        // The table name is prefixed by the collection (schema) that _getCollection() returns.
        return _getCollection() + "AJSPACS";
    }

    protected String _getOrder(BStatement statement) {
        return "DDOSID, SACOID";
    }

    protected String _getWhere(BStatement statement) {
        // The clause starts empty, so with no filter set the method returns an empty WHERE. Each
        // later condition puts AND before itself only when a condition is already there. For
        // example, forIdDossier "12" and forNoPmt "3" alone give DDOSID=… AND SACNPA=…, each value
        // written by _dbWriteNumeric.
        String sqlWhere = "";
        if (getForIdDossier().length() != 0) {
            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }
        if (getForIdTiersPaiement().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "TTINIP="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdTiersPaiement());
        }
        if (getFromDateVersementDe().length() != 0) {
            // Dates go through _dbWriteDateAMJ rather than _dbWriteNumeric. Like every other
            // value, they are written with the statement's transaction.
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACDVE>="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateVersementDe());
        }
        if (getFromDateVersementA().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACDVE<="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateVersementA());
        }
        if (getForIdNumeroImpression().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACNUL="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdNumeroImpression());
        }
        if (getForDateImpression().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACDIM="
                    + _dbWriteDateAMJ(statement.getTransaction(), getForDateImpression());
        }
        if (getForNoPmt().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACNPA="
                    + _dbWriteNumeric(statement.getTransaction(), getForNoPmt());
        }
        if (getForIdAcompte().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACOID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdAcompte());
        }
        if (getFromIdNumeroImpression().length() != 0) {
            sqlWhere += (sqlWhere.length() != 0 ? " AND " : "") + "SACNUL>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromIdNumeroImpression());
        }
        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJAcomptesSinistre();
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdTiersPaiement() {
        return forIdTiersPaiement;
    }

    public String getFromDateVersementDe() {
        return fromDateVersementDe;
    }

    public String getFromDateVersementA() {
        return fromDateVersementA;
    }

    public String getForIdNumeroImpression() {
        return forIdNumeroImpression;
    }

    public String getForDateImpression() {
        return forDateImpression;
    }

    public String getForNoPmt() {
        return forNoPmt;
    }

    public String getForIdAcompte() {
        return forIdAcompte;
    }

    public String getFromIdNumeroImpression() {
        return fromIdNumeroImpression;
    }

    /**
     * Setters only store the value. It takes effect the next time the WHERE clause is built.
     */
    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdTiersPaiement(String newForIdTiersPaiement) {
        forIdTiersPaiement = newForIdTiersPaiement;
    }

    public void setFromDateVersementDe(String newFromDateVersementDe) {
        fromDateVersementDe = newFromDateVersementDe;
    }

    public void setFromDateVersementA(String newFromDateVersementA) {
        fromDateVersementA = newFromDateVersementA;
    }

    public void setForIdNumeroImpression(String newForIdNumeroImpression) {
        forIdNumeroImpression = newForIdNumeroImpression;
    }

    public void setForDateImpression(String newForDateImpression) {
        forDateImpression = newForDateImpression;
    }

    public void setForNoPmt(String newForNoPmt) {
        forNoPmt = newForNoPmt;
    }

    public void setForIdAcompte(String newForIdAcompte) {
        forIdAcompte = newForIdAcompte;
    }

    public void setFromIdNumeroImpression(String newFromIdNumeroImpression) {
        fromIdNumeroImpression = newFromIdNumeroImpression;
    }
}
