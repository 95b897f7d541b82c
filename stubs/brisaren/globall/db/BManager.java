// Stand-in for the framework's manager: find and getCount build
// SELECT ... FROM _getFrom WHERE _getWhere ORDER BY _getOrder and fill the container with the
// _newEntity()s that read each row (up to the manager's size; SIZE_NOLIMIT reads all).
package brisaren.globall.db;

import brisaren.globall.util.JAVector;

import java.util.Iterator;

public abstract class BManager extends BAccessBean {
    public static final int SIZE_NOLIMIT = 0;

    private JAVector container = new JAVector();
    private int maxSize = SIZE_NOLIMIT;
    private boolean blankEntity = false;
    private boolean callBeforeFind = false;
    private boolean callAfterFind = true;
    private boolean callAfter = true;

    protected abstract BEntity _newEntity() throws Exception;

    /** The entity's source: its table, or the join that its _getFrom names. */
    protected String _getFrom(BStatement statement) {
        return entity()._getFrom(statement);
    }

    private BEntity entity() {
        try {
            BEntity entity = _newEntity();
            entity.setSession(getSession());
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected String _getWhere(BStatement statement) {
        return "";
    }

    protected String _getOrder(BStatement statement) {
        return "";
    }

    /** The entity's fields ("*" unless the entity names them). */
    protected String _getFields(BStatement statement) {
        return entity()._getFields(statement);
    }

    protected void _beforeFind(BTransaction transaction) throws Exception {
    }

    protected void _afterFind(BTransaction transaction) throws Exception {
    }

    public void changeManagerSize(int size) {
        maxSize = size;
    }

    public void wantBlankEntity(boolean wanted) {
        blankEntity = wanted;
    }

    public boolean hasBlankEntity() {
        return blankEntity;
    }

    /** Whether find and getCount run _beforeFind first; off until asked for. */
    public void wantCallMethodBeforeFind(boolean wanted) {
        callBeforeFind = wanted;
    }

    public void wantCallMethodAfterFind(boolean wanted) {
        callAfterFind = wanted;
    }

    /** Whether each entity found runs its _afterRetrieve. */
    public void wantCallMethodAfter(boolean wanted) {
        callAfter = wanted;
    }

    /** The rows are always read whole in this stand-in, so the switch changes nothing. */
    public void wantLoadPrimaryKeyOnly(boolean wanted) {
    }

    public void find() throws Exception {
        find(null, maxSize, true);
    }

    public void find(boolean reportErrors) throws Exception {
        find(null, maxSize, reportErrors);
    }

    public void find(int size) throws Exception {
        find(null, size, true);
    }

    public void find(BTransaction transaction) throws Exception {
        find(transaction, maxSize, true);
    }

    public void find(BTransaction transaction, int size) throws Exception {
        find(transaction, size, true);
    }

    public void findWithoutErrors() throws Exception {
        find(null, maxSize, false);
    }

    public void findWithoutErrors(int size) throws Exception {
        find(null, size, false);
    }

    public void findWithoutErrors(BTransaction transaction) throws Exception {
        find(transaction, maxSize, false);
    }

    public void findWithoutErrors(BTransaction transaction, int size) throws Exception {
        find(transaction, size, false);
    }

    private void find(BTransaction given, int size, boolean reportErrors) throws Exception {
        BTransaction transaction = given != null ? given : new BTransaction(getSession());
        _clearOnError();
        container = new JAVector();
        try {
            if (callBeforeFind) {
                _beforeFind(transaction);
            }
            if (blankEntity) {
                BEntity blank = _newEntity();
                blank.setSession(getSession());
                container.addElement(blank);
            }
            BStatement statement = cursorOpen(transaction);
            try {
                for (BEntity entity; (size == SIZE_NOLIMIT || container.size() < size)
                        && (entity = cursorReadNext(statement)) != null;) {
                    container.addElement(entity);
                }
            } finally {
                cursorClose(statement);
            }
            if (callAfterFind) {
                _afterFind(transaction);
            }
        } catch (java.sql.SQLException e) {
            if (reportErrors) {
                _addError(given, e.getMessage());
            } else {
                _addError(new BTransaction(getSession()), e.getMessage());
            }
        } finally {
            if (given == null) {
                transaction.closeTransaction();
            }
        }
    }

    private String sql(BStatement statement, String fields) {
        String where = _getWhere(statement);
        String order = _getOrder(statement);
        return "SELECT " + fields + " FROM " + _getFrom(statement)
                + (where == null || where.trim().length() == 0 ? "" : " WHERE " + where)
                + (order == null || order.trim().length() == 0 ? "" : " ORDER BY " + order);
    }

    /** Runs the query and returns the statement to read its rows with cursorReadNext. */
    public BStatement cursorOpen(BTransaction transaction) throws Exception {
        BStatement statement = new BStatement(transaction);
        String sql = sql(statement, _getFields(statement));
        statement.jdbcStatement = transaction.getConnection().createStatement();
        statement.resultSet = statement.jdbcStatement.executeQuery(sql);
        return statement;
    }

    /** The entity of the next row, or null after the last one. */
    public BEntity cursorReadNext(BStatement statement) throws Exception {
        if (!statement.resultSet.next()) {
            return null;
        }
        BEntity entity = _newEntity();
        entity.setSession(getSession());
        entity.read(statement);
        if (callAfter && entity.isCallMethodAfter()) {
            entity._afterRetrieve(statement.getTransaction());
        }
        return entity;
    }

    public void cursorClose(BStatement statement) throws Exception {
        statement.close();
    }

    public int getCount() throws Exception {
        return getCount(null);
    }

    public int getCount(BTransaction given) throws Exception {
        BTransaction transaction = given != null ? given : new BTransaction(getSession());
        try {
            if (callBeforeFind) {
                _beforeFind(transaction);
            }
            BStatement statement = new BStatement(transaction);
            String fields = _getFields(statement);
            // the rows that find reads: the distinct ones when the fields are DISTINCT
            String sql = "SELECT COUNT(*) FROM (" + sql(statement, fields.startsWith("DISTINCT") ? fields : "1") + ")";
            try (java.sql.Statement st = transaction.getConnection().createStatement();
                    java.sql.ResultSet rs = st.executeQuery(sql)) {
                rs.next();
                return rs.getInt(1);
            }
        } finally {
            if (given == null) {
                transaction.closeTransaction();
            }
        }
    }

    public int size() {
        return container.size();
    }

    public int getSize() {
        return container.size();
    }

    /** The entity at the index, or null past the end (callers read entity 0 of an empty list). */
    public BEntity getEntity(int index) {
        return index >= 0 && index < container.size() ? (BEntity) container.elementAt(index) : null;
    }

    public Iterator iterator() {
        return container.iterator();
    }

    public void clear() {
        container = new JAVector();
    }

    public JAVector getContainer() {
        return container;
    }

    protected JAVector _getContainer() {
        return container;
    }

    public void setContainer(JAVector container) {
        this.container = container;
    }
}
