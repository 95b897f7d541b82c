package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import brisaren.bambou.TestDb;
import brisaren.framework.printing.FWAbstractDocumentList;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data of the list tests (ids 96xxxx, communes 9601 to 9609) and the table file that a list writes.
 * Communes 9601 and 9602 are in district "District Test", 9603 in "District Ouest"; 9609 has no
 * building.
 */
class ListsTestData {
    private static boolean loaded = false;

    /** A signed-in session, with the base data loaded. */
    static synchronized BSession session() throws Exception {
        if (!loaded) {
            load();
            loaded = true;
        }
        return TestDb.session();
    }

    /** Inserts one row: insert("AJPPCOM", "PCOMID, PCONOM", 9601, "Alpha"). */
    static void insert(String table, String columns, Object... values) throws Exception {
        String marks = String.join(", ", java.util.Collections.nCopies(values.length, "?"));
        TestDb.sql("INSERT INTO $" + table + " (" + columns + ") VALUES (" + marks + ")", values);
    }

    /** A catalogue code with its French user code. */
    static void code(int id, String group, String userCode, String label) throws Exception {
        insert("AJPPCOS", "PCOSID, PPTYGR, PCOSLI, PCOITC", id, group, label, 1);
        insert("AJPPCOU", "PCOSID, PLAIDE, PCOUID, PCOLUT", id, "F", userCode, label);
    }

    private static void load() throws Exception {
        code(960101, "DISTRI", "DT", "District Test");
        code(960102, "DISTRI", "DO", "District Ouest");
        code(960201, "OPGA", "BAT", "Bâtiment");
        code(960202, "OPGA", "DEP", "Dépendance");
        code(960301, "TYBA", "11", "Maison");
        code(960302, "TYBA", "23", "Grange");
        code(960401, "OPTY", "HAB", "Habitation");
        code(960601, "TYAP", "CCP", "Compte postal");
        insert("AJPPCOM", "PCOMID, PCOOFS, PCONOM, PCSDIS", 9601, 9601, "Alpha", 960101);
        insert("AJPPCOM", "PCOMID, PCOOFS, PCONOM, PCSDIS", 9602, 9602, "Beta", 960101);
        insert("AJPPCOM", "PCOMID, PCOOFS, PCONOM, PCSDIS", 9603, 9603, "Gamma", 960102);
        insert("AJPPCOM", "PCOMID, PCOOFS, PCONOM, PCSDIS", 9609, 9609, "Vide", 960102);
        insert("AJPPLOC", "LOILOC, LOACHE, LOLLOC", 96001, 2900, "Alphaville");
        insert("AJPPRUE", "PRUIDE, PCOMID, PRUNUM, PRUNOM", 96011, 9601, 5, "Rue du Test");
        // two owners, each with a postal account to be paid on
        insert("AJTPTIE", "TTINID, PLAIDE, PCOMID, TTINAD, TTINAP, TTINOT", 96101, "F", 9601, 96111, 96121, "Alpha Jean");
        insert("AJTPTIE", "TTINID, PLAIDE, PCOMID, TTINAD, TTINAP, TTINOT", 96102, "F", 9603, 96112, 96122, "Beta Anne");
        insert("AJTPADR", "TADRID, PLOIDE, TADRRU, TADRNP, TADRLO", 96111, 96001, "Rue du Test 5", "", "");
        insert("AJTPADR", "TADRID, PLOIDE, TADRRU, TADRNP, TADRLO", 96112, 0, "Place 2", "2901", "Betaville");
        insert("AJTPADP", "TADPID, TTINID, TDPAID", 96121, 96101, 96131);
        insert("AJTPADP", "TADPID, TTINID, TDPAID", 96122, 96102, 96132);
        insert("AJTPDPA", "TDPAID, TTINID, CSTYAP, TDPACC, TDPACB", 96131, 0, 960601, "96-1-1", "");
        insert("AJTPDPA", "TDPAID, TTINID, CSTYAP, TDPACC, TDPACB", 96132, 0, 960601, "96-2-2", "");
        // buildings: two in Alpha, one in Beta, one in Gamma
        String batiment = "OBAIDE, OBAIDA, PCOMID, PRUIDE, OBANBA, OBALET, OBALIE, OBASOI, OBASOC, OBAPCA, CSOPGA, "
                + "CSTYBA, OBANPR, OBAMAS, OBADRA, OBADRE, CSTYRB";
        insert("AJOPBAT", batiment, 96201, "9601-1A", 9601, 96011, 1, "A", "", 500000, 500000, 600, 960201, 960301, 96101, 1, 0, 20100115, 0);
        insert("AJOPBAT", batiment, 96202, "9601-2", 9601, 0, 2, "", "Les Champs", 100000, 100000, 150, 960202, 960302, 96102, 0, 0, 20100120, 0);
        insert("AJOPBAT", batiment, 96203, "9602-7", 9602, 0, 7, "", "Le Bourg", 300000, 300000, 350, 960201, 960301, 96102, 1, 0, 20100125, 0);
        insert("AJOPBAT", batiment, 96204, "9603-3", 9603, 0, 3, "", "La Gare", 200000, 200000, 250, 960201, 960301, 96101, 1, 0, 20100130, 0);
        // objects: building 96201 has two, the others one each
        String objet = "OOBIDE, OBAIDE, OOBIDA, CSOPGA, CSOPTY, OOBSOM, OOBMPR, OOBMST, OOBMSS, OOBMCP, OOBDRA";
        insert("AJOPOBJ", objet, 96301, 96201, 1, 960201, 960401, 400000, 400, 40, 10, 20, 0);
        insert("AJOPOBJ", objet, 96302, 96201, 2, 960201, 960401, 100000, 100, 10, 0, 5, 0);
        insert("AJOPOBJ", objet, 96303, 96202, 1, 960202, 960401, 100000, 150, 15, 0, 6, 0);
        insert("AJOPOBJ", objet, 96304, 96203, 1, 960201, 960401, 300000, 350, 35, 0, 14, 0);
        insert("AJOPOBJ", objet, 96305, 96204, 1, 960201, 960401, 200000, 250, 25, 0, 10, 0);
    }

    /**
     * Runs the list and returns the lines of the table file it wrote, each split into its cells
     * (a blank line gives no cell). The list must end without error.
     */
    static List<String[]> run(FWAbstractDocumentList list) throws Exception {
        File folder = new File(BrisarenServer.getSetting("path.lists"));
        folder.mkdirs();
        Set<String> before = new HashSet<>(Arrays.asList(folder.list()));
        list.execute();
        assertFalse(list.getMemoryLog().getMessagesToString(), list.isOnError());
        List<String> written = new ArrayList<>(Arrays.asList(folder.list()));
        written.removeAll(before);
        assertEquals(1, written.size());
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(new File(folder, written.get(0)).toPath(), StandardCharsets.UTF_8)) {
            lines.add(line.isEmpty() ? new String[0] : line.split(";", -1));
        }
        return lines;
    }

    /** The lines as text, one per line, cells joined by ';' (to compare a whole table). */
    static String text(List<String[]> lines, int from) {
        StringBuilder text = new StringBuilder();
        for (String[] line : lines.subList(from, lines.size())) {
            text.append(String.join(";", line)).append('\n');
        }
        return text.toString();
    }
}
