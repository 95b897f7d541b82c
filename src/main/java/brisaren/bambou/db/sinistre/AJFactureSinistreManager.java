/*
 * Builds the query over table AJSPFSI that loads invoice lines, optionally filtered by dossier id,
 * invoice id or both, and ordered by dossier id. The recompute in AJFactureSinistre uses it with
 * the dossier filter to fetch every invoice of a claim.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Objet de recherche de facture sinistre AJSPFSI Facture sinistre
 */
public class AJFactureSinistreManager extends BManager implements Serializable {

    private String forIdDossier = new String();
    private String forIdFactureSinistre = new String();

    /**
     * Constructeur de la classe 'AJFactureSinistreManager'
     */
    public AJFactureSinistreManager() {
        super();
    }

    /**
     * @see brisaren.globall.db.BManager#_getFrom(BStatement)
     */
    @Override
    protected String _getFrom(BStatement statement) {
        // The table name is prefixed by the collection returned by _getCollection.
        return this._getCollection() + "AJSPFSI";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(BStatement)
     */
    @Override
    protected String _getOrder(BStatement statement) {
        return "DDOSID";
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(BStatement)
     */
    @Override
    protected String _getWhere(BStatement statement) {
        // Each non-empty filter adds one equality on a numeric column, joined with AND; with both
        // filters empty the clause stays empty.
        String sqlWhere = "";

        if (this.getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOSID" + "=" + this._dbWriteNumeric(statement.getTransaction(), this.getForIdDossier());
        }

        if (this.getForIdFactureSinistre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "FSIFID" + "=" + this._dbWriteNumeric(statement.getTransaction(), this.getForIdFactureSinistre());
        }

        // Example: dossier 42 and invoice 7 give DDOSID=42 AND FSIFID=7, each value formatted by
        // _dbWriteNumeric.
        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJFactureSinistre();
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdFactureSinistre() {
        return forIdFactureSinistre;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdFactureSinistre(String newForIdFactureSinistre) {
        forIdFactureSinistre = newForIdFactureSinistre;
    }

}
