/*
 * Inserts three claims of two genres and four advances paid on them, then prints the advances list
 * twice. The first run covers communes 9601 to 9603 grouped by genre. The second keeps only the
 * amounts between two bounds and groups by genre and then by claim year. It also checks that a
 * second run on the same manager prints the same table and that the sort codes end up as getter
 * names.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.sinistre.AJAcomptesSinistreListeManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AJSinistreAcompteListeTest {

    @Test
    public void listsTheAdvancesOfTheClaimsByGenreWithTheirTotals() throws Exception {
        AJAcomptesSinistreListeManager manager = new AJAcomptesSinistreListeManager();
        manager.setSession(ListsTestData.session());
        ListsTestData.code(960501, "SIGE", "1", "Incendie test");
        // These SIGE codes give the genre labels printed in the total lines, Incendie test for
        // claim code 1 and Grêle test for code 2.
        ListsTestData.code(960502, "SIGE", "2", "Grêle test");
        String sinistre = "DDOSID, SSINID, OBAIDE, PCOMID, CSSIGE, SSIDAS, SSIMMR, SSIMDP, TTINIT, SISNPA";
        ListsTestData.insert("AJSPSIN", sinistre, 96401, "12005960100001", 96201, 9601, 960501, 20050310, 45000, 10000, 96101, 0);
        ListsTestData.insert("AJSPSIN", sinistre, 96402, "22005960200002", 96203, 9602, 960502, 20050420, 7000, 3000, 96102, 0);
        ListsTestData.insert("AJSPSIN", sinistre, 96403, "12006960300003", 96204, 9603, 960501, 20060101, 1000, 500, 96101, 0);
        String acompte = "SACOID, DDOSID, SACMON, SACDVE, SACNPA, TTINIP";
        // Claim 96401 has two advances, while claims 96402 and 96403 have one each.
        ListsTestData.insert("AJSPACS", acompte, 96411, 96401, 6000, 20050401, 11, 96101);
        ListsTestData.insert("AJSPACS", acompte, 96412, 96401, 4000, 20050501, 12, 96101);
        ListsTestData.insert("AJSPACS", acompte, 96413, 96402, 3000, 20050601, 13, 96102);
        ListsTestData.insert("AJSPACS", acompte, 96414, 96403, 500, 20060201, 14, 96101);
        manager.setFromIdCommuneDe("9601");
        manager.setFromIdCommuneA("9603");
        manager.setLibelleListe("Acomptes de test");
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "2", "7", "10", "13", "15")));
        manager.setListeTri(new Vector<>(Arrays.asList("1")));
        // Totals by genre: Incendie test sums 6'000 + 4'000 + 500 = 10'500.00 over 3 advances,
        // Grêle test has 3'000.00, and the general total is 13'500.00 over 4.
        manager.setListeTotal(new Vector<>(Arrays.asList("1")));

        List<String[]> lines = ListsTestData.run(new AJSinistreAcompteListe(manager));

        assertEquals("ASSURANCE IMMOBILIERE;Acomptes de test\n"
                + "\n"
                + "N° Sinistre;Commune;Type;Montant;Date Ver;Nom et prénom\n"
                + "1-2005-9601-00001;9601;1;6'000.00;01.04.2005;Alpha Jean\n"
                + "1-2005-9601-00001;9601;1;4'000.00;01.05.2005;Alpha Jean\n"
                + "1-2006-9603-00003;9603;1;500.00;01.02.2006;Alpha Jean\n"
                + "Total genre Incendie test : 3;;;10'500.00; ;\n"
                + "2-2005-9602-00002;9602;2;3'000.00;01.06.2005;Beta Anne\n"
                + "Total genre Grêle test : 1;;;3'000.00; ;\n"
                + "Total général : 4;;;13'500.00; ;\n", ListsTestData.text(lines, 0));

        // the amount bounds keep the advances of 3'000 to 5'000
        AJAcomptesSinistreListeManager montants = new AJAcomptesSinistreListeManager();
        montants.setSession(ListsTestData.session());
        montants.setFromIdCommuneDe("9601");
        montants.setFromIdCommuneA("9603");
        montants.setFromAcompteMontantDe("3000");
        // Both bounds are kept inclusively: the 3'000 advance at the lower bound stays with 4'000,
        // while 6'000 and 500 fall out.
        montants.setFromAcompteMontantA("5000");
        montants.setListeChamp(new Vector<>(Arrays.asList("1", "10")));
        montants.setListeTri(new Vector<>(Arrays.asList("1", "4")));
        // Codes 1 and 4 group by genre and then by claim year, so each genre closes with its year
        // total and then its genre total.
        montants.setListeTotal(new Vector<>(Arrays.asList("1", "4")));
        String parMontant = ListsTestData.text(ListsTestData.run(new AJSinistreAcompteListe(montants)), 2);
        assertEquals("N° Sinistre;Montant\n"
                + "1-2005-9601-00001;4'000.00\n"
                + "Total année 2005 : 1;4'000.00\n"
                + "Total genre Incendie test : 1;4'000.00\n"
                + "2-2005-9602-00002;3'000.00\n"
                + "Total année 2005 : 1;3'000.00\n"
                + "Total genre Grêle test : 1;3'000.00\n"
                + "Total général : 2;7'000.00\n", parMontant);
        // printed again, the list groups on the same two sorts
        assertEquals(parMontant, ListsTestData.text(ListsTestData.run(new AJSinistreAcompteListe(montants)), 2));
        // The manager holds the sort codes 1 and 4 as the getter names getGenre and
        // getAnneeSinistre, in that order, and the two runs did not add to them.
        assertEquals("[getGenre, getAnneeSinistre]", montants.getListeCodeTri().toString());
    }
}
