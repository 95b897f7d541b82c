// Stand-in for the framework's iText document manager: a document run as a process. execute()
// calls beforeExecuteReport, then, for each next(), createDataSource and beforeBuildReport, which
// set the document's parameters, column headers and data source; then, if beforePrintDocument
// allows it, the exporter writes all the documents of the run as one file, and afterExecuteReport.
// There is no PDF engine here: the file is XML (a document element per next() with its
// parameters, headers and rows) in the documents folder.
package brisaren.framework.printing.itext;

import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.framework.printing.itext.fill.FWIImportManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.sf.jasperreports.engine.JREmptyDataSource;

import static brisaren.framework.printing.FWXmlReport.escape;

public abstract class FWIDocumentManager extends FWDocument {
    private final BProcess parent;
    private final String rootName;
    private final String name;
    private String documentTitle = "";
    private String fileTitle = "";
    private String templateFile = "";
    private boolean suivreProgression = false;
    private boolean sendMailOnError = true;
    private final FWIImportManager importer = new FWIImportManager();
    private final FWIAbstractExporter exporter;
    private final Map<String, Object> parametres = new LinkedHashMap<>();
    private final Map<Integer, String> columnHeaders = new TreeMap<>();
    private Object dataSource = null;

    public FWIDocumentManager(BSession session, String rootName, String name) throws FWIException {
        super((BProcess) null);
        setSession(session);
        this.parent = null;
        this.rootName = rootName;
        this.name = name;
        exporter = new FWIAbstractExporter(name);
    }

    public FWIDocumentManager(BProcess parent, String rootName, String name) throws FWIException {
        super(parent);
        this.parent = parent;
        this.rootName = rootName;
        this.name = name;
        exporter = new FWIAbstractExporter(name);
    }

    public abstract void createDataSource() throws Exception;

    public abstract boolean next() throws FWIException;

    public abstract void beforeExecuteReport() throws FWIException;

    public abstract void beforeBuildReport() throws FWIException;

    protected abstract void _addRow(BEntity entity) throws Exception;

    protected abstract void _headerText();

    protected abstract void _tableHeader();

    protected abstract void _summaryText();

    /** False keeps the file from being written. */
    public boolean beforePrintDocument() {
        return true;
    }

    public void afterExecuteReport() {
    }

    @Override
    protected boolean _executeProcess() throws Exception {
        beforeExecuteReport();
        StringBuilder documents = new StringBuilder();
        while (next()) {
            parametres.clear();
            columnHeaders.clear();
            dataSource = null;
            createDataSource();
            progress();
            beforeBuildReport();
            documents.append(document());
            progress();
        }
        if (beforePrintDocument()) {
            exporter.export("<report class=\"" + getClass().getName() + "\" name=\"" + escape(name) + "\" root=\""
                    + escape(rootName) + "\" template=\"" + escape(templateFile) + "\" title=\"" + escape(fileTitle)
                    + "\"", documents.toString());
        }
        progress();
        afterExecuteReport();
        return true;
    }

    /** Runs the document now, on this thread. */
    public void executeDirect() throws Exception {
        execute();
    }

    /** Without mail on error, a run in error sends no completion mail. */
    @Override
    protected void _executeCleanUp() {
        if (!sendMailOnError && isOnError()) {
            setSendCompletionMail(false);
        }
    }

    private void progress() {
        if (suivreProgression) {
            (parent != null ? parent : this).incProgressCounter();
        }
    }

    /** The current document as XML: its parameters, column headers and data source's rows. */
    private String document() {
        StringBuilder out = new StringBuilder();
        out.append(" <document name=\"").append(escape(importer.getDocumentName())).append("\" title=\"")
                .append(escape(documentTitle)).append("\">\n");
        for (Map.Entry<String, Object> parametre : parametres.entrySet()) {
            out.append("  <parameter name=\"").append(escape(parametre.getKey())).append("\">")
                    .append(escape(parametre.getValue() == null ? "" : String.valueOf(parametre.getValue())))
                    .append("</parameter>\n");
        }
        for (Map.Entry<Integer, String> header : columnHeaders.entrySet()) {
            out.append("  <header column=\"").append(header.getKey()).append("\">").append(escape(header.getValue()))
                    .append("</header>\n");
        }
        if (dataSource instanceof Collection) {
            for (Object row : (Collection) dataSource) {
                out.append("  <row>");
                for (Map.Entry<?, ?> field : new TreeMap<Object, Object>((Map) row).entrySet()) {
                    out.append("<field name=\"").append(escape(String.valueOf(field.getKey()))).append("\">")
                            .append(escape(field.getValue() == null ? "" : String.valueOf(field.getValue())))
                            .append("</field>");
                }
                out.append("</row>\n");
            }
        } else if (dataSource instanceof JREmptyDataSource) {
            out.append("  <row/>\n");
        }
        out.append(" </document>\n");
        return out.toString();
    }

    /** A list of rows (each a Map of field name to value), or an empty data source. */
    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    public void setParametres(String name, Object value) {
        parametres.put(name, value);
    }

    public void setColumnHeader(int column, String header) {
        columnHeaders.put(column, header);
    }

    public BProcess getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public void setTemplateFile(String templateFile) {
        this.templateFile = templateFile;
    }

    public void setSuivreProgression(boolean suivreProgression) {
        this.suivreProgression = suivreProgression;
    }

    public void setSendMailOnError(boolean sendMailOnError) {
        this.sendMailOnError = sendMailOnError;
    }

    public FWIAbstractExporter getExporter() {
        return exporter;
    }

    public FWIImportManager getImporter() {
        return importer;
    }

    /** The written file's path; an exception before the file is written. */
    @Override
    public String getFileName() {
        return exporter.getExportNewFilePath();
    }

    /** The URL of the documents folder. */
    public String getUrl() {
        return new File(importer.getImportPath()).toURI().toString();
    }

    /** The URL of the written file; an exception before the file is written. */
    public String getUrlFileName() throws Exception {
        if (exporter.getExportNewFilePath() == null) {
            throw new FWIException(new IllegalStateException("Aucun fichier exporté"));
        }
        return new File(exporter.getExportNewFilePath()).toURI().toString();
    }

    /** The page script that shows the written file. */
    public String getStartPreview() throws Exception {
        return "<script language='javascript'>location.replace('" + getUrlFileName() + "')</script>";
    }

    @Override
    protected String getEMailObject() {
        return documentTitle;
    }
}
