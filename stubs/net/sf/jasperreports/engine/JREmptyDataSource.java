// Stand-in for the report library's empty data source: one record without fields, as in the
// library.
package net.sf.jasperreports.engine;

public class JREmptyDataSource {
}
