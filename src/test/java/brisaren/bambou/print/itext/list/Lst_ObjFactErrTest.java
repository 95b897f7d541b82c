/*
 * Checks that the list of object owner shares writes one row for the object whose owners' shares
 * do not add up to 1000 and no row for the object whose shares do. The test inserts its own
 * catalogue codes, commune, building, two objects and three owner relations. It selects the
 * commune by its OFS number, runs the list directly and reads the file it wrote as plain text.
 */
package brisaren.bambou.print.itext.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.db.batiment.AJObjetListeParametreManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class Lst_ObjFactErrTest {

    @Test
    public void listsTheObjectWhoseOwnersDoNotShareAWholeAndSkipsTheOtherOne() throws Exception {
        AJObjetListeParametreManager manager = new AJObjetListeParametreManager();
        manager.setSession(TestDb.session());
        String code = "INSERT INTO $AJPPCOS (PCOSID, PPTYGR, PCOSLI, PCOITC) VALUES (?, ?, ?, 1)";
        TestDb.sql(code, 961101, "DISTRI", "District facturation");
        TestDb.sql(code, 961102, "OPTY", "Habitation");
        // The French user row gives code 961102 the label "Habitation", which the listed row shows
        // in COL_6.
        TestDb.sql("INSERT INTO $AJPPCOU (PCOSID, PLAIDE, PCOUID, PCOLUT) VALUES (?, 'F', 'HAB', 'Habitation')", 961102);
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS) VALUES (9611, 9611, 'Delta', 961101)");
        // Building number 4 with letter 'C' comes out joined as "4C" in COL_3 of the listed row.
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, PCOMID, PRUIDE, OBANBA, OBALET, OBALIE, OBAMAS, OBADRA) "
                + "VALUES (96211, 9611, 0, 4, 'C', 'Le Moulin', 1, 0)");
        String objet = "INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE, OOBIDA, CSOPTY, OOBSOM, OOBMPR, OOBMST, OOBMSS, OOBMAS, OOBDRA) "
                + "VALUES (?, 96211, ?, 961102, ?, 100, 10, 0, 1, 0)";
        // The two objects differ by number (1 and 2) and insured sum (250000 and 50000), so the
        // sum in COL_7 tells which object a row belongs to.
        TestDb.sql(objet, 96311, 1, 250000);
        TestDb.sql(objet, 96312, 2, 50000);
        // the first object's owners hold 600 of 1000, the second one's 600 and 400
        String relation = "INSERT INTO $AJOPREO (OREOID, OOBIDE, CSROPO, TTINID, OREODD, OREOFD, OREOTA) "
                + "VALUES (?, ?, 61, ?, 20050101, 0, ?)";
        // Object 96311 has this single relation holding 600 of 1000.
        TestDb.sql(relation, 96321, 96311, 1, 600);
        TestDb.sql(relation, 96322, 96312, 1, 600);
        // Object 96312 has a second owner here: 600 + 400 = 1000, a whole.
        TestDb.sql(relation, 96323, 96312, 2, 400);
        // The same OFS number as lower and upper bound selects commune 9611 alone.
        manager.setFromIdCommuneOFSDe("9611");
        manager.setFromIdCommuneOFSA("9611");
        Lst_ObjFactErr list = new Lst_ObjFactErr(manager);

        // executeDirect writes the file whose path getFileName returns, read just below.
        list.executeDirect();

        String written = new String(Files.readAllBytes(Paths.get(list.getFileName())), StandardCharsets.UTF_8);
        // The whole written text is the failure message, so a failing check shows the file.
        // NB_ERREUR 1 means one object was listed.
        assertTrue(written, written.contains("<parameter name=\"NB_ERREUR\">1</parameter>"));
        assertTrue(written, written.contains("<field name=\"COL_3\">4C</field><field name=\"COL_4\">Oui</field>"
                + "<field name=\"COL_5\">1</field><field name=\"COL_6\">Habitation</field>"
                + "<field name=\"COL_7\">250000.00</field>"));
        // The object whose shares sum to 1000 must not appear, so its sum 50000.00 is absent.
        assertFalse(written, written.contains("<field name=\"COL_7\">50000.00</field>"));
    }
}
