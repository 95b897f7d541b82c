// Stand-in for the framework's document listener, which gathered the documents of a process and
// sent them to the printer at the end. There is no printer here: endRegistering writes the print
// order, the list of the documents' files (or models, for a document sent as its model) registered
// since the last order, as a text file into the documents folder; abort drops the documents and
// that order.
package brisaren.framework.printing;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FWDocumentListener {
    private final List<String> documents = new ArrayList<>();
    private File printOrder = null;

    public void registerDocument(FWDocument document) {
        documents.add(document.getFileName() != null ? document.getFileName() + ".xml" : document.getModelName());
    }

    public void endRegistering() {
        printOrder = null;
        if (documents.isEmpty()) {
            return;
        }
        printOrder = FWDocument.newDocumentFile("print", ".txt");
        try (PrintWriter out = new PrintWriter(printOrder, StandardCharsets.UTF_8)) {
            for (String document : documents) {
                out.println(document);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        documents.clear();
    }

    public void abort() {
        documents.clear();
        if (printOrder != null) {
            printOrder.delete();
            printOrder = null;
        }
    }
}
