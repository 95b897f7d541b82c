package brisaren.bambou;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Test data in the in-memory database of the tests (pom.xml sets jdbc.url): statements with
 * parameters, a count, and a signed-in user.
 */
public class TestDb {
    /** Runs an SQL statement on the schema; "$" stands for the schema prefix. */
    public static int sql(String sql, Object... values) throws Exception {
        // Every "$" in the statement is replaced, including any "$" inside a string literal.
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement(sql.replace("$", BrisarenServer.getCollection()))) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1.
                ps.setObject(i + 1, values[i]);
            }
            // Returns the number of rows changed.
            return ps.executeUpdate();
        }
    }

    /** The first column of the first row of a query, as a string, or null. */
    public static String value(String sql, Object... values) throws Exception {
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement(sql.replace("$", BrisarenServer.getCollection()))) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first row is read. Null means either no row or an SQL NULL in that
                // column.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** Adds a user, once, with its password and e-mail. */
    public static void user(String user, String password, String email) throws Exception {
        // The check makes repeated calls add nothing, so every test can call this in its setup.
        if (value("SELECT USERID FROM $FWSUSER WHERE USERID=?", user) == null) {
            // The password is stored as the lowercase hex SHA-256 of its bytes. The name column
            // gets the user id.
            sql("INSERT INTO $FWSUSER (USERID, PASSWORD, LANGUE, NOM) VALUES (?, LOWER(RAWTOHEX(HASH('SHA-256', CAST(? AS VARBINARY)))), 'F', ?)",
                    user, password, user);
            // Values go in by column position, so the detail table must keep exactly these three
            // columns.
            sql("INSERT INTO $FWSUSERDETAIL VALUES (?, 'EMAIL', ?)", user, email);
        }
    }

    /** A session of the application, signed in as a test user. */
    public static BSession session() throws Exception {
        // The user is made sure to exist before connect, which would otherwise fail to sign in.
        user("demo_user", "PASSWORD", "demo@localhost");
        BSession session = new BSession("BAMBOU");
        session.connect("demo_user", "PASSWORD");
        return session;
    }
}
