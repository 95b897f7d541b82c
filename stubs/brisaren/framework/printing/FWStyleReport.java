// Stand-in for the framework's report wrapper on a tabular sheet (the report engine's
// TabularSheet), which made PDF files. There is no report engine here: besides the elements of
// FWXmlReport, the document's content is what the sheet holds (its tables, lines and breaks), and
// it is written as XML into the documents folder: one file per bound document, or, between
// openPDF and closePDF, one file with a page for each writePDF.
package brisaren.framework.printing;

import inetsoft.report.TabularSheet;
import inetsoft.report.lens.swing.JTableLens;

import java.util.Vector;

public class FWStyleReport extends FWXmlReport {
    private final TabularSheet report = new TabularSheet();
    private StringBuilder pages = null;

    public FWStyleReport(FWDocument document) {
        super(document);
    }

    /** A table without header row whose rows are the given Vectors of cells. */
    public static JTableLens createNoHeaderTable(Vector data) {
        return new JTableLens(data);
    }

    public TabularSheet getReport() {
        return report;
    }

    @Override
    protected String content() {
        return super.content() + report.toXml();
    }

    /** Bound documents are written one by one, unless a PDF is open: then writePDF adds them. */
    @Override
    void documentBound() throws Exception {
        if (pages == null) {
            write();
        }
    }

    public void openPDF() {
        pages = new StringBuilder();
    }

    /** Adds the current document as a page of the open PDF. */
    public void writePDF() {
        pages.append(" <page>\n").append(content()).append(" </page>\n");
    }

    /** Writes the open PDF, with its pages, as one file. */
    public void closePDF() throws Exception {
        writeFile(pages);
        pages = null;
    }
}
