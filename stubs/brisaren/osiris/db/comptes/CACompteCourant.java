// Stand-in for a current account of the accounting application (table CACOMPTECOURANT), the
// counterpart of the entries in the general ledger. Alternate key 1 finds it by number.
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.osiris.api.APICompteCourant;

public class CACompteCourant extends BEntity implements APICompteCourant {
    private String idCompteCourant = "";
    private String idExterne = "";
    private String description = "";

    @Override
    protected String _getTableName() {
        return "CACOMPTECOURANT";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idCompteCourant = statement.dbReadNumeric("IDCOMPTECOURANT");
        idExterne = statement.dbReadString("IDEXTERNE");
        description = statement.dbReadString("DESCRIPTION");
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDCOMPTECOURANT", _dbWriteNumeric(statement.getTransaction(), idCompteCourant));
    }

    @Override
    protected void _writeAlternateKey(BStatement statement, int alternateKey) throws Exception {
        statement.writeKey("IDEXTERNE", _dbWriteString(statement.getTransaction(), idExterne));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("IDCOMPTECOURANT", _dbWriteNumeric(statement.getTransaction(), idCompteCourant));
        statement.writeField("IDEXTERNE", _dbWriteString(statement.getTransaction(), idExterne));
        statement.writeField("DESCRIPTION", _dbWriteString(statement.getTransaction(), description));
    }

    @Override
    public String getIdCompteCourant() {
        return idCompteCourant;
    }

    public String getIdExterne() {
        return idExterne;
    }

    public void setIdCompteCourant(String idCompteCourant) {
        this.idCompteCourant = idCompteCourant;
    }

    public void setIdExterne(String idExterne) {
        this.idExterne = idExterne;
    }
}
