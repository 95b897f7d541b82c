/*
 * Runs the condition letters, the explanation letter and the policy batch on the data from
 * Printed.data, and checks the last printed document of each dossier. The two condition processes
 * are checked against each other: each must print for its own policy and skip the other's. The
 * batch is also checked for the addressee of each policy, the mark left on the policy, and the
 * mail that names the printed file.
 */
package brisaren.bambou.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.bambou.process.document.AJEnvoiConditionSommeFixe;
import brisaren.bambou.process.document.AJEnvoiConditionSommeNonVNFixe;
import brisaren.bambou.process.document.AJEnvoiExplicationAssurance;
import brisaren.globall.db.BSession;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The letters of the policies and the policy itself. */
public class PolicyLettersTest {
    @Before
    public void data() throws Exception {
        Printed.data();
    }

    /**
     * The fixed-sum conditions go to the policy of a fixed sum, the other conditions to the policy
     * of a current value; the explanation shows the paragraphs of the objects' type.
     */
    @Test
    public void conditionsAndExplanation() throws Exception {
        AJEnvoiConditionSommeFixe fixe = new AJEnvoiConditionSommeFixe(new BSession("BAMBOU"));
        fixe.setISession(TestDb.session());
        fixe.execute();
        Map<String, String> fields = Printed.fields(Printed.last("Doc2_5003", "7301"));
        assertEquals("30001 001", fields.get("numPolice"));
        assertEquals("15A", fields.get("numBat"));
        assertEquals("Dupont Jean", fields.get("nomProprietaire"));
        assertEquals("15 janvier 2003", fields.get("dateJour"));
        // Policy 7302 is not of a fixed sum, so this process prints nothing for it.
        assertEquals(0, Printed.count("Doc2_5003", "7302"));

        AJEnvoiConditionSommeNonVNFixe autres = new AJEnvoiConditionSommeNonVNFixe(new BSession("BAMBOU"));
        autres.setISession(TestDb.session());
        autres.execute();
        Element document = Printed.last("Doc2_6014", "7302");
        assertEquals(Arrays.asList(Arrays.asList("Bâtiment", "N°", "21B, Rue du Test, Testville")),
                Printed.rows(Printed.element(document, "tableBatiment")));
        // In the other direction, the fixed-sum policy 7301 gets no letter from this process.
        assertEquals(0, Printed.count("Doc2_6014", "7301"));

        AJEnvoiExplicationAssurance explication = new AJEnvoiExplicationAssurance(new BSession("BAMBOU"));
        explication.setISession(TestDb.session());
        explication.execute();
        fields = Printed.fields(Printed.last("Doc2_3012", "7301"));
        assertEquals("30001 001", fields.get("numPol"));
        // Paragraphs A, B and N must be absent from the fields, while C and G must be present with
        // the value asserted below.
        assertFalse(fields.containsKey("paraA") || fields.containsKey("paraB") || fields.containsKey("paraN"));
        assertEquals("BrisarenImpressionCacheeOui", fields.get("paraC"));
        assertEquals("BrisarenImpressionCacheeOui", fields.get("paraG"));
    }

    /**
     * The policy batch prints the open policies, to the usufructuary where there is one, closes
     * them and mails a copy of the file printed.
     */
    @Test
    public void policiesPrintedClosedAndMailed() throws Exception {
        Doc2_3006Batch batch = new Doc2_3006Batch(new BSession("BAMBOU"));
        batch.setISession(TestDb.session());
        batch.setDateImpression("15.01.2003");
        batch.setEMailAddress("policies@localhost");
        // The address is the recipient of the mail that is checked at the end.
        batch.execute();
        List<File> files = Printed.files("Doc2_3006");
        // Only the last file listed for Doc2_3006 is read, as the one this run wrote.
        NodeList pages = Printed.root(files.get(files.size() - 1)).getElementsByTagName("page");
        String first = null;
        String second = null;
        // Scans every page, because the two policies can appear in any order in the file.
        for (int i = 0; i < pages.getLength(); i++) {
            Map<String, String> fields = Printed.fields((Element) pages.item(i));
            if ("30001 001".equals(fields.get("police"))) {
                first = fields.get("adresse");
            }
            if ("30002 001".equals(fields.get("police"))) {
                second = fields.get("adresse");
                assertEquals("120", fields.get("Text15"));
                assertTrue(pages.item(i).getTextContent().contains("Somme assurée Fr. 300'000.--"));
            }
        }
        // Policy 30001 001 is addressed to Muller Anne, and 30002 001 is addressed to its owner
        // Dupont Jean.
        assertTrue(first.contains("Muller Anne"));
        assertTrue(second.contains("Dupont Jean"));
        // OPOFVA of policy 7301 must be "1" after the batch.
        assertEquals("1", TestDb.value("SELECT OPOFVA FROM $AJOPPOL WHERE OPOIDE=7301"));
        // The mail must contain the printed file's name with "-" before it and ")" after it.
        assertTrue(BillingData.mail("policies@localhost").contains("-" + files.get(files.size() - 1).getName() + ")"));
    }
}
