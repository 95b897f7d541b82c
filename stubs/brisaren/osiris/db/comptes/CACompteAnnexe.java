// Stand-in for an auxiliary account of the accounting application (table CACOMPTEANNEXE): the
// account of a third party in one role, under a number (idExterneRole) that the role's plug-in
// (IntRole of the host program) formats. Alternate key 1 finds it by role and number.
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.application.CAApplication;
import brisaren.osiris.external.IntRole;

public class CACompteAnnexe extends BEntity implements APICompteAnnexe {
    private String idCompteAnnexe = "";
    private String idTiers = "";
    private String idRole = "";
    private String idExterneRole = "";
    private String description = "";

    @Override
    protected String _getTableName() {
        return "CACOMPTEANNEXE";
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        idCompteAnnexe = _incCounter(transaction, idCompteAnnexe);
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idCompteAnnexe = statement.dbReadNumeric("IDCOMPTEANNEXE");
        idTiers = statement.dbReadNumeric("IDTIERS");
        idRole = statement.dbReadNumeric("IDROLE");
        idExterneRole = statement.dbReadString("IDEXTERNEROLE");
        description = statement.dbReadString("DESCRIPTION");
    }

    @Override
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), idTiers, "Le tiers du compte annexe doit être renseigné");
        _propertyMandatory(statement.getTransaction(), idExterneRole, "Le numéro du compte annexe doit être renseigné");
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDCOMPTEANNEXE", _dbWriteNumeric(statement.getTransaction(), idCompteAnnexe));
    }

    @Override
    protected void _writeAlternateKey(BStatement statement, int alternateKey) throws Exception {
        statement.writeKey("IDROLE", _dbWriteNumeric(statement.getTransaction(), idRole));
        statement.writeKey("IDEXTERNEROLE", _dbWriteString(statement.getTransaction(), getRole().formatIdExterneRole(idRole,
                idExterneRole)));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("IDCOMPTEANNEXE", _dbWriteNumeric(statement.getTransaction(), idCompteAnnexe, "idCompteAnnexe"));
        statement.writeField("IDTIERS", _dbWriteNumeric(statement.getTransaction(), idTiers, "idTiers"));
        statement.writeField("IDROLE", _dbWriteNumeric(statement.getTransaction(), idRole, "idRole"));
        statement.writeField("IDEXTERNEROLE", _dbWriteString(statement.getTransaction(), idExterneRole));
        statement.writeField("DESCRIPTION", _dbWriteString(statement.getTransaction(), description));
    }

    /** The plug-in of the roles, from the host program. */
    IntRole getRole() throws Exception {
        return (IntRole) CAApplication.getExterne(getSession(), IntRole.class);
    }

    @Override
    public String getId() {
        return idCompteAnnexe;
    }

    @Override
    public void setId(String id) {
        idCompteAnnexe = id;
    }

    @Override
    public String getIdCompteAnnexe() {
        return idCompteAnnexe;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIdExterneRole() {
        return idExterneRole;
    }

    public void setIdTiers(String idTiers) {
        this.idTiers = idTiers;
    }

    @Override
    public void setIdRole(String idRole) {
        this.idRole = idRole;
    }

    @Override
    public void setIdExterneRole(String idExterneRole) {
        this.idExterneRole = idExterneRole;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
