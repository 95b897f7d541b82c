package brisaren.bambou.print;

import brisaren.bambou.TestDb;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Test data of the documents (documents.sql, ids 7000 to 7999) and what the printing stand-ins
 * wrote into the documents folder: the elements of a document, the rows of its tables.
 */
public class Printed {
    /** Writes the test data again, so that each test starts from the records as made. */
    public static void data() throws Exception {
        // documents.sql is looked up in this class's package.
        try (InputStream in = Printed.class.getResourceAsStream("documents.sql")) {
            // Whole-line comments are blanked first, so a semicolon inside a comment cannot cut a
            // statement; (?m) makes ^ and $ match at each line.
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
            // A statement ends only at a semicolon that closes its line, so a semicolon in
            // mid-line stays inside the statement; the blank pieces this leaves are skipped.
            for (String statement : script.split(";\\s*\\n")) {
                if (statement.trim().length() > 0) {
                    TestDb.sql(statement);
                }
            }
        }
    }

    /** The files of the documents folder whose name starts with the prefix, oldest first. */
    public static List<File> files(String prefix) {
        // The dash after the prefix keeps "Doc2_3006" from matching a longer class name; listFiles
        // gives null when the folder is missing, which becomes an empty list.
        File[] files = new File(BrisarenServer.getSetting("path.documents")).listFiles(
                (dir, name) -> name.startsWith(prefix + "-"));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Names are prefix-number-number.xml, sorted numerically on both numbers, so "-2.xml"
        // comes before "-10.xml", which text order would reverse; a name without both numbers
        // throws.
        list.sort(Comparator.comparingLong((File f) -> Long.parseLong(f.getName().split("-")[1]))
                .thenComparingInt(f -> Integer.parseInt(f.getName().split("-")[2].replace(".xml", ""))));
        return list;
    }

    /** The root element of the newest document of the class written for the id, or null. */
    public static Element last(String simpleName, String id) throws Exception {
        // Each later match replaces the earlier one, so the newest is kept; null when none
        // matches.
        Element found = null;
        for (File file : files(simpleName)) {
            Element root = root(file);
            if (id.equals(root.getAttribute("id"))) {
                found = root;
            }
        }
        return found;
    }

    /** How many documents of the class were written for the id. */
    public static int count(String simpleName, String id) throws Exception {
        int count = 0;
        for (File file : files(simpleName)) {
            count += id.equals(root(file).getAttribute("id")) ? 1 : 0;
        }
        return count;
    }

    public static Element root(File file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    /** The texts of the elements (or parameters) named, by name. */
    public static Map<String, String> fields(Element parent) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Elements come before parameters, and a later field with the same name, including a
        // nested one, overwrites the earlier value.
        for (String tag : new String[] { "element", "parameter" }) {
            NodeList nodes = parent.getElementsByTagName(tag);
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                fields.put(element.getAttribute("name"), element.getTextContent());
            }
        }
        return fields;
    }

    /** The cells of the rows under the given element, each row as its list of texts. */
    public static List<List<String>> rows(Element parent) {
        List<List<String>> rows = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName("row");
        for (int i = 0; i < nodes.getLength(); i++) {
            List<String> cells = new ArrayList<>();
            // Every child node becomes a cell, so whitespace text between cells would show up as
            // extra cells.
            NodeList children = nodes.item(i).getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                cells.add(children.item(j).getTextContent());
            }
            rows.add(cells);
        }
        return rows;
    }

    /** The element named, among the elements of the document. */
    public static Element element(Element parent, String name) {
        // The first match in document order is returned; null if there is none.
        NodeList nodes = parent.getElementsByTagName("element");
        for (int i = 0; i < nodes.getLength(); i++) {
            if (name.equals(((Element) nodes.item(i)).getAttribute("name"))) {
                return (Element) nodes.item(i);
            }
        }
        return null;
    }
}
