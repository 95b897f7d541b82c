// Stand-in for the framework's counters: the next value of a counter of the project's counter table
// (AJPPINC, the table of brisaren.bambou.db.AJFichierIncrement), kept per application, name, code
// and date, created at 1 on first use.
package brisaren.globall.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

class BCounter {
    static String next(BTransaction transaction, String application, String name, String idCode, String date)
            throws Exception {
        String table = BrisarenServer.getCollection() + "AJPPINC";
        BigDecimal code = new BigDecimal(idCode == null || idCode.trim().length() == 0 ? "0" : idCode.trim());
        BigDecimal day = new BigDecimal(date == null || date.trim().length() == 0 ? "0" : date.trim());
        Connection connection = transaction.getConnection();
        BigDecimal value = null;
        try (PreparedStatement ps = connection.prepareStatement("SELECT PINCVA FROM " + table
                + " WHERE PINCIA=? AND PINCID=? AND PCOSID=? AND PINCAN=? FOR UPDATE")) {
            ps.setString(1, application);
            ps.setString(2, name);
            ps.setBigDecimal(3, code);
            ps.setBigDecimal(4, day);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    value = rs.getBigDecimal(1).add(BigDecimal.ONE);
                }
            }
        }
        String sql = value == null
                ? "INSERT INTO " + table + " (PINCVA, PINCIA, PINCID, PCOSID, PINCAN, PINCLI) VALUES (?, ?, ?, ?, ?, ?)"
                : "UPDATE " + table + " SET PINCVA=? WHERE PINCIA=? AND PINCID=? AND PCOSID=? AND PINCAN=?";
        value = value == null ? BigDecimal.ONE : value;
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setBigDecimal(1, value);
            ps.setString(2, application);
            ps.setString(3, name);
            ps.setBigDecimal(4, code);
            ps.setBigDecimal(5, day);
            if (sql.startsWith("INSERT")) {
                ps.setString(6, name);
            }
            ps.executeUpdate();
        }
        return value.toBigInteger().toString();
    }
}
