/*
 * Checks the bank list for one clearing number. A third party, its long name and its bank record
 * are inserted, and the table with its count line is compared.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.tiers.AJBanqueManager;

import java.util.List;

import org.junit.Test;

public class AJBanqueDocumentListTest {

    @Test
    public void listsTheBankOfTheClearingWithItsLocalityAndCountsIt() throws Exception {
        AJBanqueManager manager = new AJBanqueManager();
        manager.setSession(ListsTestData.session());
        // Address 96111 is the shared test address with locality 96001, which gives the Localité
        // cell "2900 Alphaville".
        ListsTestData.insert("AJTPTIE", "TTINID, PLAIDE, TTINAD, TTINOT", 96150, "F", 96111, "Banque Test");
        ListsTestData.insert("AJTPPMO", "TTINID, TMONOL", 96150, "Banque Test SA");
        ListsTestData.insert("AJTPBQE", "TTINID, TBANCD, TBANCP", 96150, "96150", "96-150-1");
        // Only clearing 96150 is selected, so the count line reads 1.
        manager.setForNumClearingDTA("96150");

        List<String[]> lines = ListsTestData.run(new AJBanqueDocumentList(manager));

        assertEquals("ASSURANCE IMMOBILIERE;Liste des banques\n"
                + "\n"
                + "Clearing;Id.;Nom;Nom long;CCP;Localité\n"
                + "96150;96150;Banque Test;Banque Test SA;96-150-1;2900 Alphaville\n"
                + "NOMBRE DE BANQUES: 1;;;;;\n", ListsTestData.text(lines, 0));
    }
}
