// Stand-in for the framework's printed list, a process: no report renderer here, so the list is
// written as a table file (CSV, fields separated by ';') into the lists folder of the settings
// ("path.lists"): a title line (company; title), the header lines, then the columns and the rows of
// each table (a table break starts a new table under a blank line, a page break writes a form
// feed), the added tables and lines, and the footer lines. The completion is mailed by the process
// framework, to the session user's address unless the list set another one.
package brisaren.framework.printing;

import brisaren.framework.process.FWProcess;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class FWAbstractDocumentList extends FWProcess implements Runnable {
    private static int fileCount = 0;

    private final String filenameRoot;
    private final String companyName;
    private String documentTitle;
    private final List<String> columns = new ArrayList<>();
    private final List<String> headerLines = new ArrayList<>();
    private final List<String> footerLines = new ArrayList<>();
    private final List<String> body = new ArrayList<>();
    private List<String> pendingCells = new ArrayList<>();
    private boolean tableOpen = false;
    private int rowCount = 0;
    private boolean completed = false;
    private String fileName = "";

    public FWAbstractDocumentList(BSession session, String filenameRoot, String companyName, String documentSubject,
            String propertyFile) {
        super(session);
        this.filenameRoot = filenameRoot;
        this.companyName = companyName;
        this.documentTitle = documentSubject;
    }

    /** Fills the document: columns, rows, groups and summary. */
    protected abstract void _createDocument() throws Exception;

    /** Called before the document is made (to take the e-mail address, hide the grid...). */
    public void _beforeExecuteReport() {
    }

    protected void bindReportHeader() {
    }

    protected void bindReportHeaderPage() {
    }

    protected void bindReportFooter() {
    }

    protected void bindPageFooter() {
    }

    @Override
    protected boolean _executeProcess() throws Exception {
        _beforeExecuteReport();
        if (getEMailAddress() == null || getEMailAddress().length() == 0) {
            setEMailAddress(getSession().getUserEMail());
        }
        _createDocument();
        _flushRow();
        if (rowCount == 0) {
            body.add(_csv(columns));
        }
        bindPageFooter();
        _writeDocument();
        return !isOnError();
    }

    /** Runs the list on the caller's thread (new Thread(list).start()). */
    public void run() {
        execute();
    }

    /** Runs the list; a failure goes to its memory log. */
    @Override
    public void execute() {
        try {
            super.execute();
        } catch (Exception e) {
            getMemoryLog().logMessage(e.toString(), FWMemoryLog.FATAL, getClass().getName());
        } finally {
            completed = true;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    protected String getEMailObject() {
        return documentTitle + (isOnError() ? " : erreur" : " : terminé (" + rowCount + " lignes, " + fileName + ")");
    }

    public String getFileType() {
        return ".csv";
    }

    public String _getDocumentTitle() {
        return documentTitle;
    }

    public void _setDocumentTitle(String title) {
        documentTitle = title;
    }

    public void _addColumnLeft(String label) {
        columns.add(label);
    }

    public void _addColumnLeft(String label, int width) {
        columns.add(label);
    }

    public void _addColumnRight(String label) {
        columns.add(label);
    }

    public void _addColumnCenter(String label) {
        columns.add(label);
    }

    /** Adds a cell to the row being made; the row is written by the next row end. */
    protected void _addCell(Object value) {
        pendingCells.add(value == null ? "" : String.valueOf(value));
    }

    /** Ends the row being made. */
    protected void _addDataTableRow() {
        _writeRow(pendingCells);
        pendingCells = new ArrayList<>();
    }

    /** Ends the row being made as a group row. */
    protected void _addDataTableGroupRow() {
        _addDataTableRow();
    }

    /** Writes the pending cells, if any, as a row. */
    protected void _flushRow() {
        if (!pendingCells.isEmpty()) {
            _addDataTableRow();
        }
    }

    /** Ends the table: the next row starts a new table, under its columns. */
    protected void _addDataTableBreak() {
        _flushRow();
        tableOpen = false;
    }

    protected void _addPageBreak() {
        _flushRow();
        body.add("\f");
        tableOpen = false;
    }

    protected void _addTable(FWDocumentTable table) {
        _flushRow();
        body.add("");
        body.addAll(table.getLines());
        tableOpen = false;
    }

    protected void _addLine(String left, String centre, String right) {
        _flushRow();
        body.add(_csv(List.of(left, centre, right)));
    }

    protected void _addHeaderLine(String left, String centre, String right) {
        headerLines.add(_csv(List.of(left, centre, right)));
    }

    protected void _addHeaderPageText(String text) {
        headerLines.add(_csv(List.of(text)));
    }

    protected void _addFooterLine(String left, String centre, String right) {
        footerLines.add(_csv(List.of(left, centre, right)));
    }

    /** The renderer's layout switches: nothing to do in a table file. */
    protected void _hideGrid() {
    }

    protected void _setOrientationPortrait() {
    }

    private void _writeRow(List<String> cells) {
        if (!tableOpen) {
            if (!body.isEmpty()) {
                body.add("");
            }
            body.add(_csv(columns));
            tableOpen = true;
        }
        body.add(_csv(cells));
        rowCount++;
    }

    private void _writeDocument() throws Exception {
        File folder = new File(BrisarenServer.getSetting("path.lists"));
        folder.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        File file;
        synchronized (FWAbstractDocumentList.class) {
            file = new File(folder, filenameRoot + "_" + stamp + "_" + (++fileCount) + getFileType());
        }
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            out.println(_csv(List.of(companyName, documentTitle)));
            for (String line : headerLines) {
                out.println(line);
            }
            out.println();
            for (String line : body) {
                out.println(line);
            }
            for (String line : footerLines) {
                out.println(line);
            }
        }
        fileName = file.getPath();
        registerAttachedDocument(fileName);
        getMemoryLog().logMessage(rowCount + " lignes écrites dans " + fileName, FWMemoryLog.INFORMATION,
                getClass().getName());
    }

    static String _csv(List<String> cells) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            String cell = cells.get(i) == null ? "" : cells.get(i);
            if (i > 0) {
                line.append(';');
            }
            if (cell.contains(";") || cell.contains("\"") || cell.contains("\n")) {
                line.append('"').append(cell.replace("\"", "\"\"")).append('"');
            } else {
                line.append(cell);
            }
        }
        return line.toString();
    }
}
