// Stand-in for the framework's host program that finds a parameter: the value of a code's parameter
// (key) valid at a date and for a value inside the parameter's range, read from the project's
// parameter table (AJPPPAR, the table of brisaren.bambou.db.AJParametre). Error code 1: not found.
package brisaren.globall.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BAS400ProgramFindParameter {
    private final BApplication application;
    private String key = "";
    private String id = "0";
    private String idCode = "0";
    private String beginDate = "99999999";
    private String value = "0";
    private int errorCode = 0;
    private String errorMessage = "";
    private String result = "";

    public BAS400ProgramFindParameter(BApplication application) {
        this.application = application;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    /** The date as dd.mm.yyyy or yyyymmdd; "99999999" takes the latest value. */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The host program's calculation and close switches have no effect on the lookup here. */
    public void setCalculate(String calculate) {
    }

    public void setClose(String close) {
    }

    public void execute() throws Exception {
        errorCode = 0;
        errorMessage = "";
        result = "";
        String date = beginDate.trim();
        if (date.indexOf('.') > 0) {
            String[] parts = date.split("\\.");
            date = parts[2] + String.format("%02d%02d", Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
        }
        BigDecimal amount = new BigDecimal(value == null || value.trim().length() == 0 ? "0" : value.trim());
        try (Connection c = BrisarenServer.getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT PPARVA, PPRAVN FROM " + BrisarenServer.getCollection()
                        + "AJPPPAR WHERE PPARAP=? AND PPACDI=? AND PCOSID=? AND PPARIA=? AND PPADDE<=?"
                        + " AND PPARPD<=? AND (PPARPF>=? OR PPARPF=0) ORDER BY PPADDE DESC, PPARPD DESC")) {
            ps.setString(1, application.getId());
            ps.setString(2, key.trim().toUpperCase());
            ps.setBigDecimal(3, new BigDecimal(idCode.trim()));
            ps.setBigDecimal(4, new BigDecimal(id.trim()));
            ps.setBigDecimal(5, new BigDecimal(date));
            ps.setBigDecimal(6, amount);
            ps.setBigDecimal(7, amount);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    errorCode = 1;
                    errorMessage = "Paramètre " + key + " introuvable pour le code " + idCode + " au " + beginDate;
                    return;
                }
                String alpha = rs.getString(1);
                result = (alpha != null && alpha.trim().length() > 0) ? alpha.trim()
                        : rs.getBigDecimal(2).stripTrailingZeros().toPlainString();
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResult() {
        return result;
    }
}
