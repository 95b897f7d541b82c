// Stand-in for the framework's link to the document archive (GED), whose client programs filed and
// showed documents by their index values. There is no archive here: each document filed
// (archive, called when a document with a GED entry is written) and each consultation (viewGed)
// is recorded as a line of the text file ged-index.txt in the documents folder: the service, the
// document type, the index values by name and the file (or the consultation's command).
package brisaren.framework.printing;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class FWGed {
    private String application = "";
    private String type = "";
    private Vector data = new Vector();
    private Vector indexNames = null;

    public FWGed(String applicationId) {
    }

    public void setSession(BSession session) {
    }

    /** The archive's service (its application) in which the documents are filed. */
    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    /** The archive's document type. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The rows of index values; the first is the one used. */
    public Vector getData() {
        return data;
    }

    public void setDataSingleRow(Vector row) {
        data = new Vector();
        data.add(row);
    }

    public Vector getIndexNames() {
        return indexNames;
    }

    public void setIndexNames(Vector indexNames) {
        this.indexNames = indexNames;
    }

    /** The index values of the first row, as NAME=value separated by ';'. */
    public String getIndexText() {
        StringBuilder text = new StringBuilder();
        Vector row = data.isEmpty() ? new Vector() : (Vector) data.firstElement();
        for (int i = 0; i < row.size(); i++) {
            if (i > 0) {
                text.append(';');
            }
            if (indexNames != null && i < indexNames.size()) {
                text.append(indexNames.get(i)).append('=');
            }
            text.append(row.get(i));
        }
        return text.toString();
    }

    /** Files the given document with the current indexes. */
    public void archive(String fileName) throws Exception {
        record(application + "\t" + type + "\t" + getIndexText() + "\t" + fileName);
    }

    /** Opens the archive's viewer with the given command. */
    public void viewGed(String command) {
        try {
            record("view\t" + command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page script that has the client run the given archive command. */
    public String getStartPreviewGed(String command) {
        return "<script language='javascript'>startGed('" + command.replace("\\", "\\\\").replace("'", "\\'")
                + "')</script>";
    }

    private static synchronized void record(String line) throws Exception {
        File folder = new File(BrisarenServer.getSetting("path.documents"));
        folder.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(folder, "ged-index.txt"), StandardCharsets.UTF_8,
                true))) {
            out.println(line);
        }
    }
}
