// Stand-in for the framework's importer of iText templates: where the templates are (the documents
// folder here, there being no template) and the name of the document being filled.
package brisaren.framework.printing.itext.fill;

import brisaren.globall.db.BrisarenServer;

import java.io.File;

public class FWIImportManager {
    private String documentName = "";

    public String getImportPath() {
        return new File(BrisarenServer.getSetting("path.documents")).getPath() + File.separator;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }
}
