/*
 * Prints to standard output an XML description of the columns of the fixed table AJOPHOB in schema
 * BAMBOUF, read over JDBC from qsys2.syscolumns. The row format is the one AppXMLFile produces,
 * but without the for, from, pk and cs flags.
 */
package brisaren.bambou.db.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class DoXMLFile {

    // START
    public static void main(String str[]) {
        String applicationName = "BAMBOU";
        String lafDataSourceName = "jdbc/bamboo";
        String lafUserName = "DB_USER_PLACEHOLDER";
        String lafPassword = "DB_PASSWORD_PLACEHOLDER";
        String lafLocalDriverName = "com.ibm.as400.access.AS400JDBCDriver";
        String lafLocalUrl = "jdbc:as400://db-host.example";
        String lafLocalUrlParameters = ";prompt=false";

        // This name goes verbatim into both the SQL text and the table's rn attribute.
        String tableName = "AJOPHOB";

        ResultSet rs = null;
        String sql = "select column_name,data_type,numeric_scale,column_heading from qsys2.syscolumns where table_name = '"
                + tableName + "' and table_schema = 'BAMBOUF'";

        Connection conn = null;
        try {

            /* Register a Driver With DriverManager */
            Class.forName(lafLocalDriverName);

            /* Step 1: Get a Connection to the Database */
            conn = DriverManager.getConnection(lafLocalUrl, lafUserName, lafPassword);

            Statement stmt = conn.createStatement();

            rs = stmt.executeQuery(sql);
        } catch (Exception e) {
            // If the connection or query fails, rs stays null and the printing block below then
            // ends at "prob2" once the header lines are out.
            System.out.println("prob1");
        }

        try {
            System.out.println("<?xml version=\"1.0\"?>");
            System.out.println("<?xml-stylesheet href=\"write.xslt\" type=\"text/xsl\" version=\"1.0\"?>");
            System.out.println("<tables>");
            System.out.println("\t<table rn=\"" + tableName + "\" an=\"AJ\" order=\"\">");

            while (rs.next()) {
                // A null column heading prints as an="null" through string concatenation; the data
                // type is capitalised as "DECIMAL" becomes "Decimal".
                System.out.print("\t\t<row rn=\"" + rs.getString("column_name") + "\""
                        + " an=\"" + rs.getString("column_heading") + "\""
                        + " type=\"" + rs.getString("data_type").substring(0, 1).toUpperCase()
                                + rs.getString("data_type").substring(1).toLowerCase().trim()
                        + "\" ");

                // A scale such as "2" gives dec="2"; a null scale or "0" adds no attribute.
                if (rs.getString("numeric_scale") != null && !rs.getString("numeric_scale").equals("0")) {
                    System.out.print("dec=\"" + rs.getString("numeric_scale") + "\"");
                }

                System.out.println(" />");

            }

            System.out.println("\t</table>");
            System.out.println("</tables>");

        } catch (Exception e) {
            System.out.println("prob2");

        }
        // The connection is closed at the end; errors on close are ignored.
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }

    }
}
