// Stand-in for the framework's exporter of filled iText documents, which made one PDF of them.
// There is no PDF engine here: export writes the documents' XML as one file, named after the
// export file name, into the documents folder; getExportNewFilePath is that file's path.
package brisaren.framework.printing.itext.export;

import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.itext.exception.FWIException;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class FWIAbstractExporter {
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

    /** Writes the documents (XML elements) as one file under the root (its start tag without '>'); returns its path. */
    public String export(String root, String documents) throws Exception {
        File file = FWDocument.newDocumentFile(exportFileName, ".xml");
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println(root + " outline=\""
                    + (exporterOutline == null ? "" : exporterOutline) + "\">");
            out.print(documents);
            out.println("</report>");
        }
        exportNewFilePath = file.getPath();
        return exportNewFilePath;
    }
}
