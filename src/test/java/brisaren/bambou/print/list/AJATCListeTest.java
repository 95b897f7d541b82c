/*
 * Checks the list of works announcements for communes 9601 to 9603. Two announcements are inserted
 * against objects of the shared test buildings, and the whole table written, from title to total
 * line, is compared.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.atc.AJAtcListeManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AJATCListeTest {

    @Test
    public void listsTheWorksAnnouncementsOfTheCommunesWithTheirAmountsAndTotal() throws Exception {
        AJAtcListeManager manager = new AJAtcListeManager();
        manager.setSession(ListsTestData.session());
        String atc = "DDOSID, EATIDA, OOBIDE, TTINID, EATDDD, EATMTR, EATMAS, EATMFA";
        // Object 96301 belongs to building 96201, number 1 in commune 9601 (Alpha). The id
        // 42005960100081 is shown cut into 4-2005-9601-00081, and date 20050310 as 10.03.2005.
        ListsTestData.insert("AJEPATC", atc, 96801, "42005960100081", 96301, 96101, 20050310, 80000, 60000, 120);
        ListsTestData.insert("AJEPATC", atc, 96802, "42005960300082", 96305, 96101, 20050410, 20000, 15000, 30);
        manager.setFromIdCommuneDe("9601");
        manager.setFromIdCommuneA("9603");
        // Seven column codes give seven cells in each row of the table.
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "2", "4", "6", "7", "8", "9")));

        List<String[]> lines = ListsTestData.run(new AJATCListe(manager));

        // The total line counts 2 rows and sums each amount: 80000 + 20000 = 100'000.00, 60000 +
        // 15000 = 75'000.00, 120 + 30 = 150.00.
        assertEquals("ASSURANCE IMMOBILIERE;Liste des ATC\n"
                + "\n"
                + "N° ATC;Commune;Bât.;Date demande;Mt travaux;Mt assuré;Mt facture\n"
                + "4-2005-9601-00081;Alpha;1;10.03.2005;80'000.00;60'000.00;120.00\n"
                + "4-2005-9603-00082;Gamma;3;10.04.2005;20'000.00;15'000.00;30.00\n"
                + "Total de la liste : 2;;;;100'000.00;75'000.00;150.00\n", ListsTestData.text(lines, 0));
    }
}
