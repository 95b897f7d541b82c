package brisaren.bambou.print.itext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.print.Printed;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The iText documents: the damage statements of claims and the insurance policy (the bill). */
public class ClaimStatementAndPolicyTest {
    @Before
    public void data() throws Exception {
        // Printing marks claims and closes the policy, so the test data is written again before
        // each test.
        Printed.data();
    }

    /**
     * One statement per claim queued, each with its claim's header, totals and invoice rows
     * (the net on the row of the last deduction); each claim is marked as printed (pass 3).
     */
    @Test
    public void statementsOfTwoClaims() throws Exception {
        Doc1_3005It document = new Doc1_3005It(TestDb.session());
        document.addSinistreId("7601");
        document.addSinistreId("7602");
        document.bindData("");
        NodeList documents = Printed.root(new File(document.getFileName())).getElementsByTagName("document");
        assertEquals(2, documents.getLength());
        Element first = (Element) documents.item(0);
        Map<String, String> fields = Printed.fields(first);
        assertEquals("1-2001-0000-12", fields.get("P_SINISTRE"));
        assertEquals("15 A, Rue du Test, Testville", fields.get("P_BATIMENT"));
        // 9500 is the sum of the nets: 6000 - 500 = 5500 for the roof, plus 4000 for the facade.
        assertEquals("9500.0", fields.get("P_TOTAL"));
        assertEquals("Décompte établi par : Martin Paul", fields.get("P_DECOMPTE"));
        List<List<String>> rows = Printed.rows(first);
        // Cells are the label, the deduction text, the amount, the deduction, the net and the
        // invoice id: 6000 - 500 = 5500.
        assertEquals(Arrays.asList("Toiture", "- part de l'entretien (à charge du propriétaire)", "6000.0", "500.0",
                "5500.0", "7651"), rows.get(0));
        // With no deduction, the text is empty and the deduction is 0.0.
        assertEquals(Arrays.asList("Facade", "", "4000.0", "0.0", "4000.0", "7652"), rows.get(1));
        Element second = (Element) documents.item(1);
        assertEquals("1-2001-0000-13", Printed.fields(second).get("P_SINISTRE"));
        // A claim without invoices still gets one row, with no cells.
        assertEquals(Arrays.asList(Arrays.asList()), Printed.rows(second));
        // SSIPIM is cast to an integer, so pass 3 reads as "3".
        assertEquals("3", TestDb.value("SELECT CAST(SSIPIM AS INT) FROM $AJSPSIN WHERE DDOSID=7602"));
    }

    /** The policy shows the index and the insured sum of its objects, and closes the policy. */
    @Test
    public void policy() throws Exception {
        Doc2_3006It document = new Doc2_3006It(TestDb.session());
        document.setDateImpression("15.01.2003");
        document.bindData("7302");
        Element policy = (Element) Printed.root(new File(((brisaren.framework.printing.itext.export.FWIAbstractExporter) document
                .getExporter()).getExportNewFilePath())).getElementsByTagName("document").item(0);
        Map<String, String> fields = Printed.fields(policy);
        assertEquals("No 30002 001", fields.get("L_TITRE2"));
        assertEquals("120", fields.get("P_INDICE"));
        // The holder's name and locality are joined by a newline.
        assertEquals("Dupont Jean\n2800 Delemont", fields.get("P_PRENEUR"));
        assertTrue(policy.getTextContent().contains("Somme assurée Fr. 300'000.--"));
        // OPOFVA 1 marks policy 7302 as closed.
        assertEquals("1", TestDb.value("SELECT OPOFVA FROM $AJOPPOL WHERE OPOIDE=7302"));
    }
}
