// Stand-in for the JDBC driver of the DB2 for i host that the developer utilities (db/utils
// DoXMLFile and AppXMLFile) load by this class name: a jdbc:as400: URL connects to the program's
// own database (the jdbc.url setting, with the user and password of the settings) in place of the
// host named in the URL. There the catalog view QSYS2.SYSCOLUMNS, created if missing, lists the
// columns of the program's tables, under the library BAMBOUF for the schema of the settings, with
// the host's names of the data types (DECIMAL, VARCHAR, CHAR) and, as the heading, the column's
// comment or else its name.
package com.ibm.as400.access;

import brisaren.globall.db.BrisarenServer;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class AS400JDBCDriver implements Driver {
    static {
        try {
            DriverManager.registerDriver(new AS400JDBCDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        try {
            Connection connection = BrisarenServer.getConnection();
            try (Statement st = connection.createStatement()) {
                st.execute("CREATE SCHEMA IF NOT EXISTS QSYS2");
                st.execute("CREATE VIEW IF NOT EXISTS QSYS2.SYSCOLUMNS AS SELECT 'BAMBOUF' AS TABLE_SCHEMA,"
                        + " TABLE_NAME, COLUMN_NAME, COALESCE(DECLARED_DATA_TYPE, CASE DATA_TYPE"
                        + " WHEN 'CHARACTER VARYING' THEN 'VARCHAR' WHEN 'CHARACTER' THEN 'CHAR' ELSE DATA_TYPE END)"
                        + " AS DATA_TYPE, NUMERIC_SCALE,"
                        + " COALESCE(REMARKS, COLUMN_NAME) AS COLUMN_HEADING FROM INFORMATION_SCHEMA.COLUMNS"
                        + " WHERE TABLE_SCHEMA = '" + BrisarenServer.getSetting("schema") + "'");
            }
            return connection;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith("jdbc:as400:");
    }

    /**
     * Always empty here, while the IBM Toolbox driver lists the connection properties it accepts.
     */
    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
