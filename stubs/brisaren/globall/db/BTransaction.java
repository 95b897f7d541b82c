// Stand-in for the framework's transaction: one JDBC connection without auto-commit, and the error
// buffer that the entities' rules fill.
package brisaren.globall.db;

import brisaren.globall.api.BISession;
import brisaren.globall.api.BITransaction;

import java.sql.Connection;

public class BTransaction implements BITransaction {
    private final BSession session;
    private Connection connection;
    private final StringBuffer errors = new StringBuffer();
    private boolean spyEnabled = true;

    public BTransaction(BSession session) {
        this.session = session;
    }

    public BSession getSession() {
        return session;
    }

    @Override
    public BISession getISession() {
        return session;
    }

    public void openTransaction() throws Exception {
        if (connection == null) {
            connection = BrisarenServer.getConnection();
            connection.setAutoCommit(false);
        }
    }

    public boolean isOpened() {
        return connection != null;
    }

    /** The connection, opened on first use. */
    public Connection getConnection() throws Exception {
        openTransaction();
        return connection;
    }

    public void commit() throws Exception {
        if (connection != null) {
            connection.commit();
        }
    }

    public void rollback() throws Exception {
        if (connection != null) {
            connection.rollback();
        }
    }

    public void closeTransaction() throws Exception {
        if (connection != null) {
            try {
                connection.rollback();
                connection.close();
            } finally {
                connection = null;
            }
        }
    }

    public void addErrors(String message) {
        if (message != null && message.length() > 0) {
            errors.append(message).append('\n');
        }
    }

    @Override
    public boolean hasErrors() {
        return errors.length() > 0;
    }

    public String getErrors() {
        return errors.toString();
    }

    public void clearErrorBuffer() {
        errors.setLength(0);
    }

    /** While disabled, the entities written leave their last-change stamp (PSPY) as it is. */
    public void disableSpy() {
        spyEnabled = false;
    }

    public void enableSpy() {
        spyEnabled = true;
    }

    public boolean isSpyEnabled() {
        return spyEnabled;
    }
}
