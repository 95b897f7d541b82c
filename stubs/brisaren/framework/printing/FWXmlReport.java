// Stand-in for the framework's XML report wrapper, which merged a document's elements into its
// Word model. There is no Word here: the elements that the document sets (texts, tables of rows),
// its inserts, merge table, table borders, GED entries and print orders are kept in order and
// written as one XML file per bound document into the documents folder (path.documents). Each
// GED entry then records the file and its index values in the archive (FWGed).
package brisaren.framework.printing;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FWXmlReport {
    private final FWDocument document;
    private String id = "";
    private final Map<String, Object> elements = new LinkedHashMap<>();
    private final List<String> orders = new ArrayList<>();
    private final List<FWGed> geds = new ArrayList<>();

    public FWXmlReport(FWDocument document) {
        this.document = document;
    }

    /** Starts a new document for the given id: what the previous one set is dropped. */
    void reset(String id) {
        this.id = id == null ? "" : id;
        elements.clear();
        orders.clear();
        geds.clear();
    }

    /** Called once the document is bound: writes it. */
    void documentBound() throws Exception {
        write();
    }

    public int getReportType() {
        return document.getReportType();
    }

    /** A text, or a table as a Vector of rows (each a Vector of cells). */
    public void setElement(String name, Object value) {
        elements.put(name, value);
    }

    public void addText(String text) {
        orders.add("<text>" + escape(text) + "</text>");
    }

    public void addNewline() {
        orders.add("<newline/>");
    }

    /** Inserts the given model file at this place. */
    public void addInsert(String fileName) {
        orders.add("<insert>" + escape(fileName) + "</insert>");
    }

    /** The merge table: a header row of field names, then one row per letter. */
    public void addFusion(java.util.Vector table) {
        orders.add("<fusion>" + rows(table) + "</fusion>");
    }

    public void setTableBorder(String table, int row, int firstColumn, int lastColumn, String border, int width,
            int position) {
        orders.add("<border table=\"" + escape(table) + "\" row=\"" + row + "\" firstColumn=\"" + firstColumn
                + "\" lastColumn=\"" + lastColumn + "\" border=\"" + escape(border) + "\" width=\"" + width
                + "\" position=\"" + position + "\"/>");
    }

    /** Files the document in the archive with the indexes of the given GED. */
    public void addGed(FWGed ged) {
        geds.add(ged);
        orders.add("<ged application=\"" + escape(ged.getApplication()) + "\" type=\"" + escape(ged.getType())
                + "\">" + escape(ged.getIndexText()) + "</ged>");
    }

    public void addPrintAndClose() {
        orders.add("<print ged=\"false\"/>");
    }

    public void addPrintAndCloseGed() {
        orders.add("<print ged=\"true\"/>");
    }

    /** The document's content as XML elements. */
    protected String content() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Object> element : elements.entrySet()) {
            Object value = element.getValue();
            out.append("  <element name=\"").append(escape(element.getKey())).append("\">");
            out.append(value instanceof Collection ? rows((Collection) value) : escape(String.valueOf(value)));
            out.append("</element>\n");
        }
        for (String order : orders) {
            out.append("  ").append(order).append('\n');
        }
        return out.toString();
    }

    /** Writes the document as XML into the documents folder, then files it in the archive. */
    protected void write() throws Exception {
        String fileName = writeFile(content());
        for (FWGed ged : geds) {
            ged.archive(fileName);
        }
    }

    /** Writes a file of the document, with the given content, into the documents folder; returns its path. */
    String writeFile(CharSequence body) throws Exception {
        String fileName = document.newFileName(document.getClass().getSimpleName()) + ".xml";
        try (PrintWriter out = new PrintWriter(new File(fileName), StandardCharsets.UTF_8)) {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println(open());
            out.print(body);
            out.println("</document>");
        }
        return fileName;
    }

    private String open() {
        return "<document class=\"" + document.getClass().getName() + "\" id=\"" + escape(id) + "\" model=\""
                + escape(document.getModelName()) + "\">";
    }

    protected static String rows(Collection table) {
        StringBuilder out = new StringBuilder();
        for (Object row : table) {
            out.append("<row>");
            if (row instanceof Collection) {
                for (Object cell : (Collection) row) {
                    out.append("<cell>").append(escape(cell == null ? "" : String.valueOf(cell))).append("</cell>");
                }
            } else {
                out.append("<cell>").append(escape(String.valueOf(row))).append("</cell>");
            }
            out.append("</row>");
        }
        return out.toString();
    }

    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
