// Stand-in for the framework's common base of entities and managers: the session, the errors and
// the SQL literals that the _dbWrite* methods make (strings quoted and escaped, dates as yyyymmdd
// numbers, booleans as 1 or 0).
package brisaren.globall.db;

import brisaren.globall.api.BISession;

import java.math.BigDecimal;

public abstract class BAccessBean {
    private BSession session;
    private boolean onError = false;

    public BSession getSession() {
        return session;
    }

    public void setSession(BSession session) {
        this.session = session;
    }

    public BISession getISession() {
        return session;
    }

    public void setISession(BISession session) {
        this.session = (BSession) session;
    }

    protected String _getCollection() {
        return BrisarenServer.getCollection();
    }

    /** Reports an error on the transaction, or on the session when there is none. */
    protected void _addError(BTransaction transaction, String message) {
        onError = true;
        if (transaction != null) {
            transaction.addErrors(message);
        } else if (session != null) {
            session.addError(message);
        }
    }

    void _clearOnError() {
        onError = false;
    }

    /** True when this bean reported an error since its last operation began. */
    public boolean isOnError() {
        return onError;
    }

    public boolean hasErrors() {
        return onError || (session != null && session.hasErrors());
    }

    /** The session's errors, or null while there is none. */
    public StringBuffer getErrors() {
        return hasErrors() ? new StringBuffer(session == null ? "" : session.getErrors()) : null;
    }

    public String _dbWriteString(BTransaction transaction, String value) {
        return value == null ? "''" : "'" + value.replace("'", "''") + "'";
    }

    public String _dbWriteString(BTransaction transaction, String value, String label) {
        return _dbWriteString(transaction, value);
    }

    public String _dbWriteNumeric(BTransaction transaction, String value) {
        return _dbWriteNumeric(transaction, value, "");
    }

    public String _dbWriteNumeric(BTransaction transaction, String value, String label) {
        String text = value == null ? "" : value.replace("'", "").replace(" ", "").trim();
        if (text.length() == 0) {
            return "0";
        }
        try {
            return new BigDecimal(text).toPlainString();
        } catch (NumberFormatException e) {
            _addError(transaction, label + " : valeur numérique invalide (" + value + ")");
            return "0";
        }
    }

    public String _dbWriteBoolean(BTransaction transaction, Boolean value) {
        return (value != null && value.booleanValue()) ? "1" : "0";
    }

    public String _dbWriteBoolean(BTransaction transaction, Boolean value, String label) {
        return _dbWriteBoolean(transaction, value);
    }

    /** A boolean in the stored form of the given kind; the one kind used, 0, is 1 or 0. */
    public String _dbWriteBoolean(BTransaction transaction, Boolean value, int kind, String label) {
        return _dbWriteBoolean(transaction, value);
    }

    /**
     * A date dd.mm.yyyy (or d.m.yyyy, yyyymmdd, ddmmyyyy) as the number yyyymmdd; "0" when empty; a
     * year alone (the counter year that AJFichierIncrement writes) as its first of January.
     */
    public String _dbWriteDateAMJ(BTransaction transaction, String value) {
        return _dbWriteDateAMJ(transaction, value, "");
    }

    public String _dbWriteDateAMJ(BTransaction transaction, String value, String label) {
        String amj = value != null && value.trim().matches("\\d{4}") ? value.trim() + "0101" : amj(value);
        if (amj == null) {
            _addError(transaction, label + " : date invalide (" + value + ")");
            return "0";
        }
        return amj;
    }

    /** The date as the number yyyymmdd, "0" when empty, null when it is not a date. */
    static String amj(String value) {
        String text = value == null ? "" : value.trim();
        if (text.length() == 0 || text.equals("0")) {
            return "0";
        }
        try {
            // the forms that JADate reads (dd.mm.yyyy, yyyymmdd, ddmmyyyy...)
            brisaren.globall.util.JADate date = new brisaren.globall.util.JADate(text);
            return String.format("%04d%02d%02d", date.getYear(), date.getMonth(), date.getDay());
        } catch (Exception e) {
            return null;
        }
    }

    /** The year of a date dd.mm.yyyy, or 0 when empty. */
    public String _dbWriteDateYear(BTransaction transaction, String value) {
        return _dbWriteDateYear(transaction, value, "");
    }

    /** A year, or the year of a date dd.mm.yyyy; "0" when empty. */
    public String _dbWriteDateYear(BTransaction transaction, String value, String label) {
        if (value != null && value.trim().matches("\\d{1,4}")) {
            return value.trim();
        }
        String amj = _dbWriteDateAMJ(transaction, value, label);
        return amj.length() == 8 ? amj.substring(0, 4) : "0";
    }
}
