// Stand-in for the report library's empty data source: one record without fields, as in the
// library (FWIDocumentManager writes it as one empty row).
package net.sf.jasperreports.engine;

/**
 * Unlike the library's class, this stub has no next() or getFieldValue().
 */
public class JREmptyDataSource {
}
