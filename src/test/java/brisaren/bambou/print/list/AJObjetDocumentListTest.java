/*
 * Checks two lists of insured objects built on the shared list fixture: the parametrable list, set
 * through a manager's commune and number bounds and its field, sort and total codes, and the fixed
 * list of one commune's objects. Each test sets up a manager on the fixture session and wraps it
 * in a list. It runs the list through ListsTestData.run and compares the rows, joined as semicolon
 * text by ListsTestData.text, against the expected table.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.batiment.AJObjetListeManager;
import brisaren.bambou.db.batiment.AJObjetListeParametreManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AJObjetDocumentListTest {

    /** The parametrable list keeps the objects of the numbers asked for, and prints the same table again. */
    @Test
    public void theParametrableListKeepsTheObjectNumbersAskedForAndPrintsTheSameTableAgain() throws Exception {
        // Commune bounds 9601 to 9603 and object number bounds 1 to 1 both narrow the rows; the
        // expected table holds four rows over those three communes.
        AJObjetListeParametreManager manager = new AJObjetListeParametreManager();
        manager.setSession(ListsTestData.session());
        manager.setFromIdCommuneOFSDe("9601");
        manager.setFromIdCommuneOFSA("9603");
        manager.setFromNumeroObjetDe("1");
        manager.setFromNumeroObjetA("1");
        // Field codes 1 and 7 give the two columns of the header, Commune then Somme Assurée, in
        // that order.
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "7")));
        manager.setListeTri(new Vector<>(Arrays.asList("3", "4")));
        // With the same codes for sort and total, the list prints one group total, here for the
        // Habitation type, before the general total.
        manager.setListeTotal(new Vector<>(Arrays.asList("3", "4")));

        // Starting the text at index 2 leaves out the title line and the blank line that follow
        // it, so the table begins at its header row.
        String table = ListsTestData.text(ListsTestData.run(new AJObjetParametrableListe(manager)), 2);

        // the second object of the building 96201 has the number 2
        assertEquals("Commune;Somme Assurée\n"
                + "9601;100'000.00\n"
                + "9603;200'000.00\n"
                + "9602;300'000.00\n"
                + "9601;400'000.00\n"
                + "Total type objet Habitation : 4;1'000'000.00\n"
                + "Total général : 4;1'000'000.00\n", table);
        // A second list built on the same manager must print the same text, so running a list must
        // not change the manager's settings in a way that alters the output.
        assertEquals(table, ListsTestData.text(ListsTestData.run(new AJObjetParametrableListe(manager)), 2));
    }

    @Test
    public void totalsTheObjectsOfACommuneByGenreMassifCommuneAndDistrictThenInAll() throws Exception {
        AJObjetListeManager manager = new AJObjetListeManager();
        manager.setSession(ListsTestData.session());
        manager.setForIdCommune("9601");

        List<String[]> lines = ListsTestData.run(new AJObjetDocumentList(manager));

        String columns = ";;;Genre Ass.;Somme assurée;Montant prime;Montant surtaxe;Surtaxe spéciale;"
                + "Prévention incendie;TOTAL;Nb. batiments;Nb. objets\n";
        String genres = ";;;DEP;100'000.00;150.00;15.00;0.00;6.00;171.00;1;1\n"
                + ";TOTAL NON-MASSIFS;;;100'000.00;150.00;15.00;0.00;6.00;171.00;1;1\n"
                + ";;;BAT;500'000.00;500.00;50.00;10.00;25.00;585.00;1;2\n"
                + ";TOTAL MASSIFS;;;500'000.00;500.00;50.00;10.00;25.00;585.00;1;2\n";
        // The totals add the two genres: 100'000 + 500'000 = 600'000 insured, 171.00 + 585.00 =
        // 756.00, 1 + 1 = 2 buildings and 1 + 2 = 3 objects.
        String total = ";;;;600'000.00;650.00;65.00;10.00;31.00;756.00;2;3\n";
        // Only commune 9601 is selected, so the district block and the final block repeat the
        // commune's genre lines and total.
        assertEquals("ASSURANCE IMMOBILIERE;Liste des objets\n\n"
                + columns + "9601 Alpha\n" + genres + "TOTAL (9601 Alpha)" + total
                + "\n" + columns + "DISTRICT: District Test\n" + genres + "TOTAL (DISTRICT: District Test)" + total
                + "\n" + columns + "TOTAL FINAL\n" + genres + "TOTAL FINAL" + total, ListsTestData.text(lines, 0));
    }

    /** The parametrable list of objects prints the building's last revision (column 22) and counts every row. */
    @Test
    public void theParametrableListPrintsTheRevisionColumn() throws Exception {
        AJObjetListeParametreManager manager = new AJObjetListeParametreManager();
        manager.setSession(ListsTestData.session());
        manager.setFromIdCommuneOFSDe("9601");
        manager.setFromIdCommuneOFSA("9601");
        // Field 22 adds the Révision column; the general total row counts 3 rows, sums 400'000 +
        // 100'000 + 100'000 = 600'000.00 and leaves a blank cell under the revision.
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "7", "22")));

        List<String[]> lines = ListsTestData.run(new AJObjetParametrableListe(manager));

        assertEquals("Commune;Somme Assurée;Révision\n"
                + "9601;400'000.00;15.01.2010\n"
                + "9601;100'000.00;15.01.2010\n"
                + "9601;100'000.00;20.01.2010\n"
                + "Total général : 3;600'000.00; \n", ListsTestData.text(lines, 2));
    }
}
