// Stand-in for the framework's server: it reads the settings (/brisaren.properties, each key
// overridable by a system property of the same name), holds the running system and gives JDBC
// connections to the database, whose schema (/schema.sql and the framework's security tables) is
// created on the first connection.
package brisaren.globall.db;

import brisaren.globall.api.BrisarenSystem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

public class BrisarenServer {
    private static Properties settings;
    private static BrisarenSystem system;
    private static boolean schemaReady = false;

    public static synchronized void init() {
        if (system == null) {
            system = new BrisarenSystem();
        }
    }

    public static BrisarenSystem getCurrentSystem() {
        init();
        return system;
    }

    public static synchronized String getSetting(String key) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = BrisarenServer.class.getResourceAsStream("/brisaren.properties")) {
                if (in != null) {
                    settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Settings /brisaren.properties unreadable", e);
            }
        }
        return System.getProperty(key, settings.getProperty(key));
    }

    /** The settings whose key starts with prefix, with the prefix removed. */
    public static Properties getSettings(String prefix) {
        getSetting(prefix);
        Properties result = new Properties();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                result.setProperty(key.substring(prefix.length()), getSetting(key));
            }
        }
        return result;
    }

    /** The schema prefix that _getCollection returns, such as "BAMBOU.". */
    public static String getCollection() {
        String schema = getSetting("schema");
        return (schema == null || schema.length() == 0) ? "" : schema + ".";
    }

    public static Connection getConnection() throws Exception {
        Connection connection = DriverManager.getConnection(getSetting("jdbc.url"), getSetting("jdbc.user"),
                getSetting("jdbc.password"));
        // as on the host database, a read sees the rows that an open transaction has written
        connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        synchronized (BrisarenServer.class) {
            if (!schemaReady) {
                createSchema(connection);
                schemaReady = true;
            }
        }
        return connection;
    }

    private static void createSchema(Connection connection) throws Exception {
        String schema = getSetting("schema");
        try (Statement st = connection.createStatement()) {
            if (schema != null && schema.length() > 0) {
                st.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
                st.execute("SET SCHEMA " + schema);
            }
            StringBuilder script = new StringBuilder();
            try (InputStream in = BrisarenServer.class.getResourceAsStream("/schema.sql")) {
                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (String line; (line = reader.readLine()) != null;) {
                        if (!line.trim().startsWith("--")) {
                            script.append(line).append('\n');
                        }
                    }
                }
            }
            script.append(BSecurity.SCHEMA);
            for (String sql : script.toString().split(";")) {
                if (sql.trim().length() > 0) {
                    st.execute(sql);
                }
            }
        }
    }
}
