// Stand-in for the framework's user: a row of the user table FWSUSER and its details (FWSUSERDETAIL,
// such as the e-mail).
package brisaren.framework.security;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class FWSecurityUser extends BEntity {
    private String user = "";
    private String name = "";
    private final Hashtable details = new Hashtable();

    @Override
    protected String _getTableName() {
        return "FWSUSER";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        user = statement.dbReadString("USERID");
        name = statement.dbReadString("NOM");
    }

    @Override
    protected void _afterRetrieve(BTransaction transaction) throws Exception {
        details.clear();
        Connection connection = transaction.getConnection();
        try (PreparedStatement ps = connection.prepareStatement("SELECT DETAIL, VALEUR FROM " + _getCollection()
                + "FWSUSERDETAIL WHERE USERID=?")) {
            ps.setString(1, user);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    details.put(rs.getString(1), rs.getString(2));
                }
            }
        }
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("NOM", _dbWriteString(statement.getTransaction(), name));
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("USERID", _dbWriteString(statement.getTransaction(), user));
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    /** A detail of the user, such as FWSecureConstants.USER_DETAIL_EMAIL; "" when it has none. */
    public String getDetail(String detail) {
        Object value = details.get(detail);
        return value == null ? "" : (String) value;
    }
}
