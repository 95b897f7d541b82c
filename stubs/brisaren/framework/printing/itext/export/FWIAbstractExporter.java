// Stand-in for the framework's exporter of filled iText documents, which made one PDF of them.
// There is no PDF engine here: export writes the documents' XML as one file, named after the
// export file name, into the documents folder; getExportNewFilePath is that file's path.
package brisaren.framework.printing.itext.export;

import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class FWIAbstractExporter {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private String exportFileName;
    private String exportNewFilePath = null;
    private Object exporterOutline = null;

    public FWIAbstractExporter(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public void setExportFileName(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public String getExportNewFilePath() {
        return exportNewFilePath;
    }

    public void setExportNewFilePath(String exportNewFilePath) {
        this.exportNewFilePath = exportNewFilePath;
    }

    /** How the bookmarks of the documents are made (JRExporterParameter.OUTLINE_*). */
    public void setExporterOutline(Object outline) throws FWIException {
        exporterOutline = outline;
    }

    /** Writes the given documents (XML elements) as one file; returns its path. */
    public String export(String root, String documents) throws Exception {
        File folder = new File(BrisarenServer.getSetting("path.documents"));
        folder.mkdirs();
        File file = new File(folder, exportFileName + "-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet()
                + ".xml");
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println(root.substring(0, root.length() - 1) + " outline=\""
                    + (exporterOutline == null ? "" : exporterOutline) + "\">");
            out.print(documents);
            out.println("</report>");
        }
        exportNewFilePath = file.getPath();
        return exportNewFilePath;
    }
}
