/*
 * Checks the estimation list for communes 9601 to 9603 with eight columns. Two estimations are
 * inserted under a test motive code, and the table with its count line is compared.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.estimation.AJEstimationListeManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AJEstimationListeTest {

    @Test
    public void listsTheEstimationsOfTheCommunesAndCountsThem() throws Exception {
        AJEstimationListeManager manager = new AJEstimationListeManager();
        manager.setSession(ListsTestData.session());
        // Motive code 960801 carries user code TR, shown in the Motif column.
        ListsTestData.code(960801, "ESMO", "TR", "Transformation test");
        String estimation = "DDOSID, EESTID, OBAIDE, TTINID, CSESMO, EESDDE, EESDES, EESDCL";
        // Building 96201 gives Alpha and number 1. Dates 20050205 and 20050301 show as 05.02.2005
        // and 01.03.2005.
        ListsTestData.insert("AJEPEST", estimation, 96601, 52005960100061L, 96201, 96101, 960801, 20050205, 20050301, 0);
        // An estimation date of 0 leaves the Date est. cell empty.
        ListsTestData.insert("AJEPEST", estimation, 96602, 52005960300062L, 96204, 96102, 960801, 20050410, 0, 0);
        manager.setFromIdCommuneDe("9601");
        manager.setFromIdCommuneA("9603");
        manager.setLibelleListe("Estimations de test");
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "2", "4", "9", "11", "12", "20", "21")));

        List<String[]> lines = ListsTestData.run(new AJEstimationListe(manager));

        // The total line only counts the two rows; its other seven cells are empty.
        assertEquals("ASSURANCE IMMOBILIERE;Estimations de test\n"
                + "\n"
                + "N° Dossier;Commune;Bât.;Date rec;Motif;Date est.;N° tiers;Nom\n"
                + "5-2005-9601-00061;Alpha;1;05.02.2005;TR;01.03.2005;96101;Alpha Jean\n"
                + "5-2005-9603-00062;Gamma;3;10.04.2005;TR;;96101;Alpha Jean\n"
                + "Total général : 2;;;;;;;\n", ListsTestData.text(lines, 0));
    }
}
