/*
 * Checks the subsidy list for communes 9601 to 9603 with nine columns and the list total switched
 * on. Two subsidies of a test type are inserted against objects of the shared test buildings, and
 * the whole table is compared.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.subside.AJSubsideListeManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AJSubsideListeTest {

    @Test
    public void listsTheSubsidiesOfTheCommunesWithTheTotalOfTheList() throws Exception {
        AJSubsideListeManager manager = new AJSubsideListeManager();
        manager.setSession(ListsTestData.session());
        // Type code 960701 carries user code PA, shown in the Type column.
        ListsTestData.code(960701, "SUTY", "PA", "Paratonnerre test");
        String subside = "DDOSID, USUIDA, OOBIDE, CSSUTY, USTAUX, USMOPR, USMOFO, USTOFA, USTOVE, USDADO, TTINID, USCSST, CSYMLI";
        // Object 96301 lies in commune 9601. Rate 25 shows as 25.000, and a lump sum of 0 leaves
        // Mt forfait empty.
        ListsTestData.insert("AJUPSUB", subside, 96501, 32005960100051L, 96301, 960701, 25, 4000, 0, 4000, 1000, 20050901, 96101, 0, 0);
        // Object 96304 lies in building 96203 of commune 9602.
        ListsTestData.insert("AJUPSUB", subside, 96502, 32005960200052L, 96304, 960701, 30, 10000, 500, 9000, 2700, 20050905, 96102, 0, 0);
        manager.setFromIdCommuneDe("9601");
        manager.setFromIdCommuneA("9603");
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "2", "6", "10", "11", "12", "13", "14", "24")));
        // "1" switches on the "Total de la liste" line at the end of the table.
        manager.setTotalListe("1");

        List<String[]> lines = ListsTestData.run(new AJSubsideListe(manager));

        // Totals: 4000 + 10000 = 14'000.00, 0 + 500 = 500.00, 4000 + 9000 = 13'000.00, 1000 + 2700
        // = 3'700.00. The rate and name cells hold a blank.
        assertEquals("ASSURANCE IMMOBILIERE;Liste des subsides\n"
                + "\n"
                + "N° Subside;N° commune;Type;Mt prévu;Taux;Mt forfait;Mt admis;Mt versé;Nom\n"
                + "32005960100051;9601;PA;4'000.00;25.000;;4'000.00;1'000.00;Alpha Jean\n"
                + "32005960200052;9602;PA;10'000.00;30.000;500.00;9'000.00;2'700.00;Beta Anne\n"
                + "Total de la liste;;;14'000.00; ;500.00;13'000.00;3'700.00; \n", ListsTestData.text(lines, 0));
    }
}
