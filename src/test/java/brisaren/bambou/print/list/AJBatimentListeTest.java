/*
 * Checks the building list over the four shared test buildings. It covers a plain list with its
 * grand total, grouping by district and commune with subtotals and new tables, totals by commune
 * then owner, an empty selection, and the by-commune list. One helper builds a manager for a range
 * of communes with four columns. Another sets the sort, total and break keys used by the grouped
 * tests.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.batiment.AJBatimentListesManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AJBatimentListeTest {

    /** The buildings of the communes from..to, with the columns commune, number, insured sum, premium. */
    private static AJBatimentListesManager manager(String from, String to) throws Exception {
        AJBatimentListesManager manager = new AJBatimentListesManager();
        manager.setSession(ListsTestData.session());
        manager.setFromIdCommuneOFSDe(from);
        manager.setFromIdCommuneOFSA(to);
        // Codes 1, 3, 7 and 8 give the columns Commune, Bâtiment, Somme assurée and Prime, as the
        // grouped tables' header shows.
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "3", "7", "8")));
        return manager;
    }

    /** Sorted and totalled by district, then by commune, a new table at each. */
    private static void groupByDistrictAndCommune(AJBatimentListesManager manager) {
        // The same keys 1 and 2 in sort, total and break make each grouping also a totalling level
        // and a table break.
        manager.setListeTri(new Vector<>(Arrays.asList("1", "2")));
        manager.setListeTotal(new Vector<>(Arrays.asList("1", "2")));
        manager.setListeSaut(new Vector<>(Arrays.asList("1", "2")));
    }

    @Test
    public void listsEachBuildingOfTheSelectionAndTheGrandTotal() throws Exception {
        // Communes 9601 to 9603 hold all four test buildings: two in 9601, one in 9602, one in
        // 9603.
        AJBatimentListesManager manager = manager("9601", "9603");
        // Replaces the helper's four columns with eight, adding letter, type, third-party number
        // and name.
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "3", "4", "5", "7", "8", "11", "12")));
        manager.setLibelleListe("Bâtiments de test");

        List<String[]> lines = ListsTestData.run(new AJBatimentListe(manager));

        // Grand total: 500000 + 100000 + 300000 + 200000 = 1'100'000.00 and 600 + 150 + 350 + 250
        // = 1'350.00. The third-party and name cells hold a blank.
        assertEquals("ASSURANCE IMMOBILIERE;Bâtiments de test\n"
                + "\n"
                + "Commune;Bâtiment;Lettre;Type;Somme assurée;Prime;N° tiers;Nom et prénom\n"
                + "9601;1;A;11;500000.00;600.00;96101;Alpha Jean\n"
                + "9601;2;;23;100000.00;150.00;96102;Beta Anne\n"
                + "9602;7;;11;300000.00;350.00;96102;Beta Anne\n"
                + "9603;3;;11;200000.00;250.00;96101;Alpha Jean\n"
                + "Total général : 4;;;;1'100'000.00;1'350.00; ;\n", ListsTestData.text(lines, 0));
    }

    @Test
    public void totalsEachCommuneAndDistrictAtItsBreakAndStartsANewTableForEachCommune() throws Exception {
        AJBatimentListesManager manager = manager("9601", "9603");
        groupByDistrictAndCommune(manager);

        // Starting the text at index 2 skips the title line and the blank line below it.
        List<String[]> lines = ListsTestData.run(new AJBatimentListe(manager));

        // District Test sums Alpha and Beta: 600'000 + 300'000 = 900'000.00 and 750 + 350 =
        // 1'100.00. Each new commune starts again with a blank line and the header.
        assertEquals("Commune;Bâtiment;Somme assurée;Prime\n"
                + "9601;1;500000.00;600.00\n"
                + "9601;2;100000.00;150.00\n"
                + "Total commune Alpha : 2;;600'000.00;750.00\n"
                + "\n"
                + "Commune;Bâtiment;Somme assurée;Prime\n"
                + "9602;7;300000.00;350.00\n"
                + "Total commune Beta : 1;;300'000.00;350.00\n"
                + "Total district District Test : 3;;900'000.00;1'100.00\n"
                + "\n"
                + "Commune;Bâtiment;Somme assurée;Prime\n"
                + "9603;3;200000.00;250.00\n"
                + "Total commune Gamma : 1;;200'000.00;250.00\n"
                + "Total district District Ouest : 1;;200'000.00;250.00\n"
                + "Total général : 4;;1'100'000.00;1'350.00\n", ListsTestData.text(lines, 2));
    }

    /** Totalled by commune, then by owner: the commune total sums all its owners. */
    @Test
    public void totalsEachCommuneOverItsOwners() throws Exception {
        // Commune 9601 alone has two buildings, owned by 96101 and 96102.
        AJBatimentListesManager manager = manager("9601", "9601");
        manager.setListeTri(new Vector<>(Arrays.asList("2", "7")));
        manager.setListeTotal(new Vector<>(Arrays.asList("2", "7")));

        List<String[]> lines = ListsTestData.run(new AJBatimentListe(manager));

        // The line before last is the commune total. It covers both owners: 500000 + 100000 =
        // 600'000.00 and 600 + 150 = 750.00.
        assertEquals("Total commune Alpha : 2;;600'000.00;750.00", String.join(";", lines.get(lines.size() - 2)));
    }

    @Test
    public void anEmptyGroupedSelectionWritesItsColumnsAndANilTotal() throws Exception {
        // Commune 9609 exists in the base data but has no building.
        AJBatimentListesManager manager = manager("9609", "9609");
        groupByDistrictAndCommune(manager);

        List<String[]> lines = ListsTestData.run(new AJBatimentListe(manager));

        // Even with no row, the header is written and the grand total counts 0 with empty amount
        // cells.
        assertEquals("Commune;Bâtiment;Somme assurée;Prime\n"
                + "Total général : 0;;;\n", ListsTestData.text(lines, 2));
    }

    /** With no sort chosen, the list by commune takes the buildings by commune: one table for each. */
    @Test
    public void theListByCommuneHasOneTableForEachCommune() throws Exception {
        // Communes 9607 and 9608 are not in the base data, so this test inserts them and three
        // buildings of its own.
        AJBatimentListesManager manager = manager("9607", "9608");
        ListsTestData.insert("AJPPCOM", "PCOMID, PCOOFS, PCONOM, PCSDIS", 9607, 9607, "Eta", 960101);
        ListsTestData.insert("AJPPCOM", "PCOMID, PCOOFS, PCONOM, PCSDIS", 9608, 9608, "Theta", 960101);
        String batiment = "OBAIDE, OBAIDA, PCOMID, OBANBA, OBASOC, CSOPGA, OBANPR";
        // The 9608 buildings are inserted before and after the 9607 one, yet the table starts with
        // 9607: the list orders by commune itself.
        ListsTestData.insert("AJOPBAT", batiment, 96205, "9608-1", 9608, 1, 1000, 960201, 96101);
        ListsTestData.insert("AJOPBAT", batiment, 96206, "9607-1", 9607, 1, 1000, 960201, 96101);
        ListsTestData.insert("AJOPBAT", batiment, 96207, "9608-2", 9608, 2, 1000, 960201, 96101);

        List<String[]> lines = ListsTestData.run(new AJBatimentCommuneListe(manager));

        // No street or place is inserted, so Rue/Lieu stays empty. The locality is the one of
        // owner 96101.
        String columns = "Commune;N°;Lettre;Rue/Lieu;Somme assurée;Genre assurance;N° Tiers;Nom prénom;Localité\n";
        assertEquals(columns
                + "9607 Eta;1;;;1000.00;Bâtiment;96101;Alpha Jean;2900 Alphaville\n"
                + "\n"
                + columns
                + "9608 Theta;1;;;1000.00;Bâtiment;96101;Alpha Jean;2900 Alphaville\n"
                + "9608 Theta;2;;;1000.00;Bâtiment;96101;Alpha Jean;2900 Alphaville\n", ListsTestData.text(lines, 2));
    }
}
