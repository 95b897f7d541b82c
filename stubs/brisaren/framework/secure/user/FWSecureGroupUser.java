// Stand-in for the framework's group membership: a row of FWSGROUPUSER (a group and one user).
package brisaren.framework.secure.user;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class FWSecureGroupUser extends BEntity {
    private String group = "";
    private String user = "";

    @Override
    protected String _getTableName() {
        return "FWSGROUPUSER";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        group = statement.dbReadString("GROUPID");
        user = statement.dbReadString("USERID");
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("GROUPID", _dbWriteString(statement.getTransaction(), group));
        statement.writeField("USERID", _dbWriteString(statement.getTransaction(), user));
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("GROUPID", _dbWriteString(statement.getTransaction(), group));
        statement.writeKey("USERID", _dbWriteString(statement.getTransaction(), user));
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    public String getGroup() {
        return group;
    }

    public String getUser() {
        return user;
    }
}
