// Stand-in for the framework's list of security groups.
package brisaren.framework.secure.user;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class FWSecureGroups extends BManager {
    @Override
    protected BEntity _newEntity() throws Exception {
        return new FWSecureGroup();
    }

    @Override
    protected String _getOrder(BStatement statement) {
        return "GROUPID";
    }
}
