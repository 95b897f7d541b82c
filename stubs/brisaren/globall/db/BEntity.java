// Stand-in for the framework's entity: add, update, delete and retrieve one row, with and without a
// transaction, running the _before*, _validate and _after* hooks (each one switchable) and writing
// through _writeProperties/_writePrimaryKey, reading through _readProperties. Without a transaction
// an operation runs in its own, committed when no error was reported, and its errors go to the
// session.
package brisaren.globall.db;

import brisaren.globall.api.BIEntity;
import brisaren.globall.api.BITransaction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

public abstract class BEntity extends BAccessBean implements BIEntity {
    static final int ACTION_READ = 0;
    static final int ACTION_UPDATE = 1;
    static final int ACTION_ADD = 2;
    static final int ACTION_DELETE = 3;

    private boolean isNew = true;
    private int action = ACTION_READ;
    private int alternateKey = 0;
    private boolean callBefore = true;
    private boolean callAfter = true;
    private boolean callValidate = true;
    private String spy = "";

    protected abstract String _getTableName();

    protected abstract void _readProperties(BStatement statement) throws Exception;

    protected abstract void _writeProperties(BStatement statement) throws Exception;

    protected abstract void _writePrimaryKey(BStatement statement) throws Exception;

    protected abstract void _validate(BStatement statement) throws Exception;

    protected void _writeAlternateKey(BStatement statement, int alternateKey) throws Exception {
    }

    protected String _getFrom(BStatement statement) {
        return _getCollection() + _getTableName();
    }

    protected String _getFields(BStatement statement) {
        return "*";
    }

    /** The table qualifier, such as "BAMBOU.AJPPCOS.", for keys that must name their table. */
    protected String _getBaseTable() {
        return _getCollection() + _getTableName() + ".";
    }

    protected int _getAction() {
        return action;
    }

    protected void _beforeAdd(BTransaction transaction) throws Exception {
    }

    protected void _afterAdd(BTransaction transaction) throws Exception {
    }

    protected void _beforeUpdate(BTransaction transaction) throws Exception {
    }

    protected void _afterUpdate(BTransaction transaction) throws Exception {
    }

    protected void _beforeDelete(BTransaction transaction) throws Exception {
    }

    protected void _afterDelete(BTransaction transaction) throws Exception {
    }

    protected void _beforeRetrieve(BTransaction transaction) throws Exception {
    }

    protected void _afterRetrieve(BTransaction transaction) throws Exception {
    }

    protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
    }

    /** Reports an error when a mandatory value is empty. */
    protected void _propertyMandatory(BTransaction transaction, String value, String message) {
        if (value == null || value.trim().length() == 0) {
            _addError(transaction, message);
        }
    }

    /** Reports an error and returns false when a date is given but is not a valid date dd.mm.yyyy. */
    protected boolean _checkDate(BTransaction transaction, String date, String message) {
        if (amj(date) == null) {
            _addError(transaction, message);
            return false;
        }
        return true;
    }

    /**
     * Reports an error and returns false when a postal account is not of the form NN-NNNNNN-C whose
     * last digit is the modulo 10 recursive check digit of the others.
     */
    protected boolean _checkCCP(BTransaction transaction, String ccp, String message) {
        String text = ccp == null ? "" : ccp.trim();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{2})-(\\d{1,6})-(\\d)").matcher(text);
        if (m.matches()) {
            String digits = m.group(1) + String.format("%6s", m.group(2)).replace(' ', '0');
            int[] table = { 0, 9, 4, 6, 8, 2, 7, 1, 3, 5 };
            int carry = 0;
            for (int i = 0; i < digits.length(); i++) {
                carry = table[(carry + digits.charAt(i) - '0') % 10];
            }
            if ((10 - carry) % 10 == m.group(3).charAt(0) - '0') {
                return true;
            }
        }
        _addError(transaction, message);
        return false;
    }

    /** Drops the objects an entity keeps of its last read; here there are none. */
    protected void _resetPointers() {
    }

    /** The next value of the counter named after the table, unless idCurrent is already set. */
    protected String _incCounter(BTransaction transaction, String idCurrent) throws Exception {
        return _incCounter(transaction, idCurrent, _getTableName());
    }

    protected String _incCounter(BTransaction transaction, String idCurrent, String name) throws Exception {
        return _incCounter(transaction, idCurrent, name, "0", "0");
    }

    protected String _incCounter(BTransaction transaction, String idCurrent, String name, String idCode) throws Exception {
        return _incCounter(transaction, idCurrent, name, idCode, "0");
    }

    /**
     * The next value of a counter of the counter table (AJPPINC), kept per application, name,
     * code and date; idCurrent is kept when it is already a number above 0.
     */
    protected String _incCounter(BTransaction transaction, String idCurrent, String name, String idCode, String date)
            throws Exception {
        if (idCurrent != null && idCurrent.trim().matches("0*[1-9][0-9]*")) {
            return idCurrent;
        }
        if (transaction == null) {
            // without a transaction, the number is taken and committed in one of its own
            BTransaction own = new BTransaction(getSession());
            try {
                String value = BCounter.next(own, getSession().getApplicationId(), name, idCode, date);
                own.commit();
                return value;
            } finally {
                own.closeTransaction();
            }
        }
        return BCounter.next(transaction, getSession().getApplicationId(), name, idCode, date);
    }

    public boolean isNew() {
        return isNew;
    }

    /** Whether a manager loaded the entity; nothing here depends on it. */
    public void setLoadedFromManager(boolean loaded) {
    }

    public void setAlternateKey(int alternateKey) {
        this.alternateKey = alternateKey;
    }

    public void wantCallMethodBefore(boolean wanted) {
        callBefore = wanted;
    }

    public boolean isCallMethodBefore() {
        return callBefore;
    }

    public void wantCallMethodAfter(boolean wanted) {
        callAfter = wanted;
    }

    public boolean isCallMethodAfter() {
        return callAfter;
    }

    public void wantCallValidate(boolean wanted) {
        callValidate = wanted;
    }

    public boolean hasRightRead() {
        return true;
    }

    public boolean hasRightAdd() {
        return true;
    }

    public boolean hasRightUpdate() {
        return true;
    }

    public boolean hasRightDelete() {
        return true;
    }

    /** Whether the table keeps the last change (date, time and user) in its column PSPY. */
    public boolean hasSpy() {
        return false;
    }

    /** The last change of the row read, as yyyymmddhhmmss user. */
    public String getSpy() {
        return spy;
    }

    private void writeSpy(BStatement statement) {
        if (hasSpy() && statement.getTransaction().isSpyEnabled()) {
            spy = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + " "
                    + getSession().getUserId();
            statement.writeField("PSPY", _dbWriteString(statement.getTransaction(), spy));
        }
    }

    /** The value of the (first column of the) primary key. */
    public String getId() {
        java.util.List<String> values = keyValues();
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /** Sets the property that the (first column of the) primary key is written from. */
    public void setId(String id) {
        String marker = "987654321";
        for (Class c = getClass(); c != BEntity.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    try {
                        field.setAccessible(true);
                        Object old = field.get(this);
                        field.set(this, marker);
                        java.util.List<String> values = keyValues();
                        boolean isKey = values != null && values.indexOf(marker) == 0;
                        field.set(this, isKey ? id : old);
                        if (isKey) {
                            return;
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void add() throws Exception {
        add((BTransaction) null);
    }

    public void add(BTransaction transaction) throws Exception {
        run(ACTION_ADD, transaction, true);
    }

    public void addWithoutErrors() throws Exception {
        run(ACTION_ADD, null, false);
    }

    public void addWithoutErrors(BTransaction transaction) throws Exception {
        run(ACTION_ADD, transaction, false);
    }

    public void update() throws Exception {
        update((BTransaction) null);
    }

    public void update(BTransaction transaction) throws Exception {
        run(ACTION_UPDATE, transaction, true);
    }

    public void updateWithoutErrors() throws Exception {
        run(ACTION_UPDATE, null, false);
    }

    public void delete() throws Exception {
        delete((BTransaction) null);
    }

    public void delete(BTransaction transaction) throws Exception {
        run(ACTION_DELETE, transaction, true);
    }

    public void retrieve() throws Exception {
        retrieve(null, true);
    }

    public void retrieve(BTransaction transaction) throws Exception {
        retrieve(transaction, true);
    }

    public void retrieve(BITransaction transaction) throws Exception {
        retrieve((BTransaction) transaction, true);
    }

    public void retrieveWithoutErrors() throws Exception {
        retrieve(null, false);
    }

    public void retrieveWithoutErrors(BTransaction transaction) throws Exception {
        retrieve(transaction, false);
    }

    /** Every retrieve comes here, so that an entity can read from a cache first. */
    public void retrieve(BTransaction transaction, boolean shouldAddErrors) throws Exception {
        run(ACTION_READ, transaction, shouldAddErrors);
    }

    /** Adds a new entity, updates one that was read. */
    public void save() throws Exception {
        save(null);
    }

    public void save(BTransaction transaction) throws Exception {
        if (isNew) {
            add(transaction);
        } else {
            update(transaction);
        }
    }

    private void run(int newAction, BTransaction given, boolean reportErrors) throws Exception {
        if (getSession() == null && given != null) {
            setSession(given.getSession()); // an entity without a session takes the transaction's
        }
        BTransaction transaction = given != null ? given : new BTransaction(getSession());
        // the errors of a *WithoutErrors call are only seen through isOnError
        BTransaction errorsTo = reportErrors ? transaction : new BTransaction(getSession());
        _clearOnError();
        action = newAction;
        if (given == null) {
            transaction.openTransaction();
        }
        boolean failed = false;
        try {
            switch (newAction) {
            case ACTION_ADD:
                doAdd(transaction, errorsTo);
                break;
            case ACTION_UPDATE:
                doUpdate(transaction, errorsTo);
                break;
            case ACTION_DELETE:
                doDelete(transaction, errorsTo);
                break;
            default:
                doRetrieve(transaction, errorsTo);
            }
        } catch (java.sql.SQLException e) {
            _addError(errorsTo, e.getMessage());
        } catch (Exception e) {
            failed = true;
            throw e;
        } finally {
            if (given == null) {
                try {
                    if (failed || transaction.hasErrors() || isOnError()) {
                        transaction.rollback();
                        if (getSession() != null) {
                            getSession().addError(transaction.getErrors());
                        }
                    } else {
                        transaction.commit();
                    }
                } finally {
                    transaction.closeTransaction();
                }
            }
        }
    }

    private void doAdd(BTransaction transaction, BTransaction errorsTo) throws Exception {
        if (callBefore) {
            _beforeAdd(transaction);
        }
        BStatement statement = new BStatement(errorsTo);
        if (callValidate) {
            _validate(statement);
        }
        if (isOnError() || !parentPart(ACTION_ADD, transaction, errorsTo)) {
            return;
        }
        _writeProperties(statement);
        if (isOnError()) {
            return;
        }
        writeSpy(statement);
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> field : statement.fields.entrySet()) {
            names.append(names.length() == 0 ? "" : ", ").append(field.getKey());
            values.append(values.length() == 0 ? "" : ", ").append(field.getValue());
        }
        execute(transaction, "INSERT INTO " + _getCollection() + _getTableName() + " (" + names + ") VALUES (" + values + ")");
        isNew = false;
        if (callAfter) {
            _afterAdd(transaction);
        }
    }

    private void doUpdate(BTransaction transaction, BTransaction errorsTo) throws Exception {
        if (callBefore) {
            _beforeUpdate(transaction);
        }
        BStatement statement = new BStatement(errorsTo);
        if (callValidate) {
            _validate(statement);
        }
        if (isOnError() || !parentPart(ACTION_UPDATE, transaction, errorsTo)) {
            return;
        }
        _writePrimaryKey(statement);
        String where = where(statement);
        _writeProperties(statement);
        if (isOnError()) {
            return;
        }
        writeSpy(statement);
        StringBuilder set = new StringBuilder();
        for (Map.Entry<String, String> field : statement.fields.entrySet()) {
            set.append(set.length() == 0 ? "" : ", ").append(field.getKey()).append('=').append(field.getValue());
        }
        execute(transaction, "UPDATE " + _getCollection() + _getTableName() + " SET " + set + where);
        if (callAfter) {
            _afterUpdate(transaction);
        }
    }

    private void doDelete(BTransaction transaction, BTransaction errorsTo) throws Exception {
        if (callBefore) {
            _beforeDelete(transaction);
        }
        if (isOnError()) {
            return;
        }
        BStatement statement = new BStatement(errorsTo);
        _writePrimaryKey(statement);
        execute(transaction, "DELETE FROM " + _getCollection() + _getTableName() + where(statement));
        if (!parentPart(ACTION_DELETE, transaction, errorsTo)) {
            return;
        }
        isNew = true;
        if (callAfter) {
            _afterDelete(transaction);
        }
    }

    /**
     * An entity that extends a concrete entity kept in another table (a person extends a third party)
     * adds, updates and deletes that part too, as an entity of the parent class holding the same
     * values (and giving back the values its hooks set). Returns false when the part failed.
     */
    private boolean parentPart(int partAction, BTransaction transaction, BTransaction errorsTo) throws Exception {
        Class parent = getClass().getSuperclass();
        if (parent == BEntity.class || Modifier.isAbstract(parent.getModifiers())) {
            return true;
        }
        BEntity part = (BEntity) parent.getDeclaredConstructor().newInstance();
        if (part._getTableName().equals(_getTableName())) {
            return true;
        }
        copyFields(this, part, parent);
        part.setSession(getSession());
        part.isNew = isNew;
        part.callBefore = callBefore;
        part.callAfter = callAfter;
        part.callValidate = callValidate;
        part.run(partAction, transaction, errorsTo == transaction);
        copyFields(part, this, parent);
        if (part.isOnError()) {
            _addError(errorsTo, "");
            return false;
        }
        return true;
    }

    private static void copyFields(BEntity from, BEntity to, Class top) throws IllegalAccessException {
        for (Class c = top; c != BEntity.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                }
            }
        }
    }

    private void doRetrieve(BTransaction transaction, BTransaction errorsTo) throws Exception {
        if (callBefore) {
            _beforeRetrieve(transaction);
        }
        BStatement statement = new BStatement(errorsTo);
        if (alternateKey != 0) {
            _writeAlternateKey(statement, alternateKey);
        } else {
            _writePrimaryKey(statement);
        }
        String sql = "SELECT " + _getFields(statement) + " FROM " + _getFrom(statement) + where(statement);
        statement.jdbcStatement = transaction.getConnection().createStatement();
        try {
            statement.resultSet = statement.jdbcStatement.executeQuery(sql);
            if (statement.resultSet.next()) {
                read(statement);
                isNew = false;
            } else {
                isNew = true;
            }
        } finally {
            statement.close();
        }
        if (!isNew && callAfter) {
            _afterRetrieve(transaction);
        }
    }

    /** Reads the current row of the statement into this entity (and its after-read hook, unless switched off). */
    public void read(BStatement statement) throws Exception {
        _readProperties(statement);
        if (hasSpy()) {
            spy = statement.dbReadString("PSPY");
        }
        if (callAfter) {
            _afterRetrieveWithResultSet(statement);
        }
        isNew = false;
    }

    private static String where(BStatement statement) {
        StringBuilder where = new StringBuilder();
        for (Map.Entry<String, String> key : statement.keys.entrySet()) {
            where.append(where.length() == 0 ? " WHERE " : " AND ").append(key.getKey()).append('=').append(key.getValue());
        }
        return where.toString();
    }

    private static void execute(BTransaction transaction, String sql) throws Exception {
        try (java.sql.Statement st = transaction.getConnection().createStatement()) {
            st.executeUpdate(sql);
        }
    }

    /** The values of the primary key, as "(v1,v2)", that a manager's container looks entities up by. */
    @Override
    public String toString() {
        java.util.List<String> values = keyValues();
        return values == null ? "" : "(" + String.join(",", values) + ")";
    }

    /** The values of the primary key as _writePrimaryKey writes them for an update (null if it fails). */
    private java.util.List<String> keyValues() {
        BStatement statement = new BStatement(new BTransaction(getSession()));
        int oldAction = action;
        boolean wasOnError = isOnError();
        action = ACTION_UPDATE;
        try {
            _writePrimaryKey(statement);
        } catch (Exception e) {
            return null;
        } finally {
            action = oldAction;
            if (!wasOnError) {
                _clearOnError();
            }
        }
        java.util.List<String> values = new java.util.ArrayList<>();
        for (String value : statement.keys.values()) {
            if (value.startsWith("'") && value.endsWith("'") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            values.add(value);
        }
        return values;
    }

    /** Copies the properties of another entity of the same class into this one. */
    public void copyDataFromEntity(BEntity other) throws Exception {
        copyFields(other, this, other.getClass());
        isNew = other.isNew;
        setSession(other.getSession());
    }

    /** The value of a property through its getter, such as get("IdDossier"); null when the entity has none. */
    public Object get(String property) throws Exception {
        Method getter;
        try {
            getter = getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
        } catch (NoSuchMethodException e) {
            return null;
        }
        return getter.invoke(this);
    }

    /** Sets a property through its String setter, such as set("idDossier", "12"). */
    public void set(String property, String value) throws Exception {
        Method setter = getClass().getMethod("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1),
                String.class);
        setter.invoke(this, value);
    }

    public static BEntity newInstance(String className) throws Exception {
        return (BEntity) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
