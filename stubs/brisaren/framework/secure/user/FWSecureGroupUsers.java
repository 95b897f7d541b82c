// Stand-in for the framework's list of group memberships, for one group or one user.
package brisaren.framework.secure.user;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class FWSecureGroupUsers extends BManager {
    private String forGroup = "";
    private String forUser = "";

    @Override
    protected BEntity _newEntity() throws Exception {
        return new FWSecureGroupUser();
    }

    @Override
    protected String _getWhere(BStatement statement) {
        String where = forGroup.length() == 0 ? "" : "GROUPID=" + _dbWriteString(statement.getTransaction(), forGroup);
        if (forUser.length() > 0) {
            where += (where.length() == 0 ? "" : " AND ") + "USERID=" + _dbWriteString(statement.getTransaction(), forUser);
        }
        return where;
    }

    @Override
    protected String _getOrder(BStatement statement) {
        return "GROUPID, USERID";
    }

    public void setForGroup(String group) {
        forGroup = group == null ? "" : group;
    }

    public void setForUser(String user) {
        forUser = user == null ? "" : user;
    }
}
