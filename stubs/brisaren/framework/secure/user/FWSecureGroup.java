// Stand-in for the framework's security group: a row of the group table FWSGROUP.
package brisaren.framework.secure.user;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class FWSecureGroup extends BEntity {
    private String group = "";
    private String description = "";

    @Override
    protected String _getTableName() {
        return "FWSGROUP";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        group = statement.dbReadString("GROUPID");
        description = statement.dbReadString("LIBELLE");
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("GROUPID", _dbWriteString(statement.getTransaction(), group));
        statement.writeField("LIBELLE", _dbWriteString(statement.getTransaction(), description));
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("GROUPID", _dbWriteString(statement.getTransaction(), group));
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDescription() {
        return description;
    }
}
