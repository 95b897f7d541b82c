// Stand-in for a rubric of the accounting application (table CARUBRIQUE): its number
// (idExterne), its alias such as "#COMPTEINT", and the current account its entries are counted
// against when an entry names none. Alternate key 1 finds it by number, 2 by alias.
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.osiris.api.APIRubrique;

public class CARubrique extends BEntity implements APIRubrique {
    public static final int AK_IDEXTERNE = 1;
    public static final int AK_ALIAS = 2;

    private String idRubrique = "";
    private String idExterne = "";
    private String alias = "";
    private String description = "";
    private String idCompteCourant = "";

    @Override
    protected String _getTableName() {
        return "CARUBRIQUE";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idRubrique = statement.dbReadNumeric("IDRUBRIQUE");
        idExterne = statement.dbReadString("IDEXTERNE");
        alias = statement.dbReadString("ALIAS");
        description = statement.dbReadString("DESCRIPTION");
        idCompteCourant = statement.dbReadNumeric("IDCOMPTECOURANT");
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDRUBRIQUE", _dbWriteNumeric(statement.getTransaction(), idRubrique));
    }

    @Override
    protected void _writeAlternateKey(BStatement statement, int alternateKey) throws Exception {
        if (alternateKey == AK_ALIAS) {
            statement.writeKey("ALIAS", _dbWriteString(statement.getTransaction(), alias));
        } else {
            statement.writeKey("IDEXTERNE", _dbWriteString(statement.getTransaction(), idExterne));
        }
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("IDRUBRIQUE", _dbWriteNumeric(statement.getTransaction(), idRubrique));
        statement.writeField("IDEXTERNE", _dbWriteString(statement.getTransaction(), idExterne));
        statement.writeField("ALIAS", _dbWriteString(statement.getTransaction(), alias));
        statement.writeField("DESCRIPTION", _dbWriteString(statement.getTransaction(), description));
        statement.writeField("IDCOMPTECOURANT", _dbWriteNumeric(statement.getTransaction(), idCompteCourant));
    }

    @Override
    public String getIdRubrique() {
        return idRubrique;
    }

    public String getIdExterne() {
        return idExterne;
    }

    public String getIdCompteCourant() {
        return idCompteCourant;
    }

    public void setIdRubrique(String idRubrique) {
        this.idRubrique = idRubrique;
    }

    public void setIdExterne(String idExterne) {
        this.idExterne = idExterne;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
