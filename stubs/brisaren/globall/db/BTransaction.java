// Stand-in for the framework's transaction: one JDBC connection, and the error buffer that the
// entities' rules fill. Once openTransaction has run, the connection works without auto-commit
// (commit or rollback end the work); a transaction never opened writes each statement at once.
package brisaren.globall.db;

import brisaren.globall.api.BISession;
import brisaren.globall.api.BITransaction;

import java.sql.Connection;

public class BTransaction implements BITransaction {
    private final BSession session;
    private Connection connection;
    private boolean opened = false;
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
        getConnection().setAutoCommit(false);
        opened = true;
    }

    public boolean isOpened() {
        return opened;
    }

    /** The connection, made on first use (in auto-commit until openTransaction). */
    public Connection getConnection() throws Exception {
        if (connection == null) {
            connection = BrisarenServer.getConnection();
        }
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
                opened = false;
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
