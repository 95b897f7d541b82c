// Stand-in for the framework's statement: it collects the fields and keys that an entity writes
// (each value already an SQL literal made by the _dbWrite* methods) and reads the columns of the
// current row. Dates are stored as yyyymmdd numbers and read back as dd.mm.yyyy.
package brisaren.globall.db;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

public class BStatement {
    private final BTransaction transaction;
    final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
    final LinkedHashMap<String, String> keys = new LinkedHashMap<>();
    ResultSet resultSet;
    java.sql.Statement jdbcStatement;

    public BStatement(BTransaction transaction) {
        this.transaction = transaction;
    }

    public BTransaction getTransaction() {
        return transaction;
    }

    public void writeField(String name, String value) {
        fields.put(name, value);
    }

    public void writeKey(String name, String value) {
        keys.put(name, value);
    }

    /** The column's index in the row, or 0 when the query does not select it. */
    private int column(String name) throws Exception {
        java.sql.ResultSetMetaData meta = resultSet.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            if (meta.getColumnLabel(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads a column as an object, or as a number when type is BigDecimal (a text that is not a
     * number reads as null); a column that the query does not select reads as null.
     */
    private Object read(String name, Class type) throws Exception {
        int index = column(name);
        Object value = index == 0 ? null : resultSet.getObject(index);
        if (type != BigDecimal.class || value == null || value instanceof BigDecimal) {
            return value;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String dbReadString(String name) throws Exception {
        Object read = read(name, Object.class);
        String value = read == null ? null : read instanceof BigDecimal ? ((BigDecimal) read).stripTrailingZeros().toPlainString() : read.toString();
        if (value != null && "CHARACTER".equals(resultSet.getMetaData().getColumnTypeName(column(name)))) {
            // a fixed-length column (compared blank-padded, as the program's ' ' tests expect) reads without its padding
            value = value.replaceAll(" +$", "");
        }
        return value == null ? "" : value;
    }

    public String dbReadText(String name) throws Exception {
        return dbReadString(name);
    }

    /**
     * A number of the schema's general type DECIMAL(20,5) reads without trailing zeros ("12",
     * "0.45"); one of a column declared with its own scale, such as DECIMAL(15,2), reads with it.
     */
    public String dbReadNumeric(String name) throws Exception {
        BigDecimal value = (BigDecimal) read(name, BigDecimal.class);
        if (value == null) {
            return "0";
        }
        return value.scale() == 5 ? value.stripTrailingZeros().toPlainString() : value.toPlainString();
    }

    public String dbReadNumeric(String name, int decimals) throws Exception {
        BigDecimal value = (BigDecimal) read(name, BigDecimal.class);
        return (value == null ? BigDecimal.ZERO : value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public String dbReadDateAMJ(String name) throws Exception {
        BigDecimal read = (BigDecimal) read(name, BigDecimal.class);
        long value = read == null ? 0 : read.longValue();
        if (value <= 0) {
            return "";
        }
        String amj = String.format("%08d", value);
        return amj.substring(6, 8) + "." + amj.substring(4, 6) + "." + amj.substring(0, 4);
    }

    public Boolean dbReadBoolean(String name) throws Exception {
        BigDecimal value = (BigDecimal) read(name, BigDecimal.class);
        return Boolean.valueOf(value != null && value.intValue() == 1);
    }

    void close() throws Exception {
        if (jdbcStatement != null) {
            jdbcStatement.close();
            jdbcStatement = null;
        }
    }
}
