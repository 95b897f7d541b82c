// Stand-in for the framework's security store: its tables (users, user details such as EMAIL,
// groups, group members, rights given to a user or a group), the sign-in check and the rights check.
// Passwords are kept as SHA-256 hex digests.
package brisaren.globall.db;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

class BSecurity {
    static final String SCHEMA = "CREATE TABLE IF NOT EXISTS FWSUSER (USERID VARCHAR(64) PRIMARY KEY,"
            + " PASSWORD VARCHAR(64) NOT NULL, LANGUE VARCHAR(2) DEFAULT 'F', NOM VARCHAR(255));\n"
            + "CREATE TABLE IF NOT EXISTS FWSUSERDETAIL (USERID VARCHAR(64), DETAIL VARCHAR(32),"
            + " VALEUR VARCHAR(255), PRIMARY KEY (USERID, DETAIL));\n"
            + "CREATE TABLE IF NOT EXISTS FWSGROUP (GROUPID VARCHAR(64) PRIMARY KEY, LIBELLE VARCHAR(255));\n"
            + "CREATE TABLE IF NOT EXISTS FWSGROUPUSER (GROUPID VARCHAR(64), USERID VARCHAR(64),"
            + " PRIMARY KEY (GROUPID, USERID));\n"
            + "CREATE TABLE IF NOT EXISTS FWSRIGHT (ACTOR VARCHAR(64), ELEMENT VARCHAR(255), DROIT VARCHAR(16),"
            + " PRIMARY KEY (ACTOR, ELEMENT, DROIT));\n";

    static String digest(String password) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, hash));
    }

    /** The user's language, or null when the user or the password is wrong. */
    static String signIn(String user, String password) throws Exception {
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT PASSWORD, LANGUE FROM " + BrisarenServer.getCollection()
                        + "FWSUSER WHERE USERID=?")) {
            ps.setString(1, user);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next() && password != null && rs.getString(1).equalsIgnoreCase(digest(password))) {
                    return rs.getString(2) == null ? "F" : rs.getString(2).trim();
                }
            }
        }
        return null;
    }

    static String detail(String user, String detail) throws Exception {
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT VALEUR FROM " + BrisarenServer.getCollection()
                        + "FWSUSERDETAIL WHERE USERID=? AND DETAIL=?")) {
            ps.setString(1, user);
            ps.setString(2, detail);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : "";
            }
        }
    }

    /** True when the right is given to the user or to one of the user's groups. */
    static boolean hasRight(String user, String element, String right) throws Exception {
        String c0 = BrisarenServer.getCollection();
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM " + c0 + "FWSRIGHT WHERE ELEMENT=? AND DROIT=?"
                        + " AND (ACTOR=? OR ACTOR IN (SELECT GROUPID FROM " + c0 + "FWSGROUPUSER WHERE USERID=?))")) {
            ps.setString(1, element);
            ps.setString(2, right);
            ps.setString(3, user);
            ps.setString(4, user);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }
}
