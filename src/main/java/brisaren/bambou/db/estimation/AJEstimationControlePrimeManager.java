/*
 * Builds the query that returns estimations linked through their AJOPBAT, AJOPOBJ and AJOPDFO rows
 * to AJOPFAC invoices, narrowed by whichever optional filters have been set. The FROM part defines
 * the aliases Est, Dfo and Fac that the WHERE part uses, and the order part stays empty. Because
 * every join is an inner join, an estimation with no invoice path is left out, and one reached
 * through several invoice rows comes back once per row.
 */
package brisaren.bambou.db.estimation;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJEstimationControlePrimeManager extends BManager implements Serializable {

    /**
     * An empty string means the filter is not applied, as for the other three String filters; none
     * of them may be null, since _getWhere calls length() on each.
     */
    private String forIdDossier = new String();
    private String forIdTypeFacture = new String();
    private String forDateDebutPrime = new String();
    private String forDateDebutValeur = new String();
    /**
     * When false no condition on the accounting date is added; when true only invoices with a
     * non-zero OFADCF are kept.
     */
    private boolean forFactureComptabilise = false;

    /**
     * Gets the from attribute of the AJEstimationControlePrimeManager object
     * 
     */
    protected String _getFrom(BStatement statement) {

        StringBuffer sqlFrom = new StringBuffer();

        // Renaming any alias here also requires changing the matching column prefixes in
        // _getWhere.
        sqlFrom.append(_getCollection() + "AJEPEST Est ");
        sqlFrom.append("INNER JOIN " + _getCollection() + "AJOPBAT Bat ");
        sqlFrom.append("ON Est.OBAIDE = Bat.OBAIDE ");
        sqlFrom.append("INNER JOIN " + _getCollection() + "AJOPOBJ Obj ");
        sqlFrom.append("ON Bat.OBAIDE = Obj.OBAIDE ");
        sqlFrom.append("INNER JOIN " + _getCollection() + "AJOPDFO Dfo ");
        sqlFrom.append("ON Obj.OOBIDE = Dfo.OOBIDE ");
        sqlFrom.append("INNER JOIN " + _getCollection() + "AJOPFAC Fac ");
        sqlFrom.append("ON Dfo.OFAIDI = Fac.OFAIDI ");

        return sqlFrom.toString();
    }

    /**
     * Gets the order attribute of the AJEstimationControlePrimeManager object
     * 
     */
    protected String _getOrder(BStatement statement) {
        // Always empty, so this manager adds no sort columns.
        String _sqlOrder = new String();

        return _sqlOrder;
    }

    /**
     * Gets the where attribute of the AJEstimationControlePrimeManager object
     * 
     */
    protected String _getWhere(BStatement statement) {

        StringBuffer sqlWhere = new StringBuffer();

        // Each condition is joined with AND only when one was already written, so the clause never
        // starts with AND; for example a dossier filter plus forFactureComptabilise gives
        // Est.DDOSID=<dossier> AND Fac.OFADCF<>0.
        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere.append(" AND ");
            }
            sqlWhere.append("Est.DDOSID=");
            sqlWhere.append(this._dbWriteNumeric(statement.getTransaction(), getForIdDossier()));
        }

        if (getForIdTypeFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere.append(" AND ");
            }
            sqlWhere.append("Fac.CSFATY=");
            sqlWhere.append(this._dbWriteNumeric(statement.getTransaction(), getForIdTypeFacture()));
        }

        if (getForDateDebutPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere.append(" AND ");
            }
            sqlWhere.append("Dfo.ODFDDP=");
            // Dates go through _dbWriteDateAMJ rather than being appended as the raw string, so
            // the value is written in the form that helper produces.
            sqlWhere.append(this._dbWriteDateAMJ(statement.getTransaction(), getForDateDebutPrime()));
        }

        if (getForDateDebutValeur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere.append(" AND ");
            }
            // Like DDOSID, EESDDV is compared on the estimation table itself, while the invoice
            // type and prime date filters apply to joined rows.
            sqlWhere.append("Est.EESDDV=");
            sqlWhere.append(this._dbWriteDateAMJ(statement.getTransaction(), getForDateDebutValeur()));
        }

        if (getForFactureComptabilise()) {
            if (sqlWhere.length() != 0) {
                sqlWhere.append(" AND ");
            }
            sqlWhere.append("Fac.OFADCF<>0");
        }

        // With no filter set this is an empty string.
        return sqlWhere.toString();
    }

    protected BEntity _newEntity() throws Exception {
        // Each row is read into an AJEstimation even though the FROM part spans five tables.
        return new AJEstimation();
    }

    /**
     * Returns the forDateDebutPrime.
     * 
     * @return String
     */
    public String getForDateDebutPrime() {
        return forDateDebutPrime;
    }

    /**
     * Returns the forDateDebutValeur.
     * 
     * @return String
     */
    public String getForDateDebutValeur() {
        return forDateDebutValeur;
    }

    /**
     * Returns the forFactureComptabilise.
     * 
     * @return boolean
     */
    public boolean getForFactureComptabilise() {
        return forFactureComptabilise;
    }

    /**
     * Returns the forIdDossier.
     * 
     * @return String
     */
    public String getForIdDossier() {
        return forIdDossier;
    }

    /**
     * Returns the forIdTypeFacture.
     * 
     * @return String
     */
    public String getForIdTypeFacture() {
        return forIdTypeFacture;
    }

    /**
     * Sets the forDateDebutPrime.
     * 
     * @param newForDateDebutPrime
     *            The forDateDebutPrime to set
     */
    public void setForDateDebutPrime(String newForDateDebutPrime) {
        forDateDebutPrime = newForDateDebutPrime;
    }

    /**
     * Sets the forDateDebutValeur.
     * 
     * @param newForDateDebutValeur
     *            The forDateDebutValeur to set
     */
    public void setForDateDebutValeur(String newForDateDebutValeur) {
        forDateDebutValeur = newForDateDebutValeur;
    }

    /**
     * Sets the forFactureComptabilise.
     * 
     * @param newForFactureComptabilise
     *            The forFactureComptabilise to set
     */
    public void setForFactureComptabilise(boolean newForFactureComptabilise) {
        forFactureComptabilise = newForFactureComptabilise;
    }

    /**
     * Sets the forIdDossier.
     * 
     * @param newForIdDossier
     *            The forIdDossier to set
     */
    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    /**
     * Sets the forIdTypeFacture.
     * 
     * @param newForIdTypeFacture
     *            The forIdTypeFacture to set
     */
    public void setForIdTypeFacture(String newForIdTypeFacture) {
        forIdTypeFacture = newForIdTypeFacture;
    }

}
