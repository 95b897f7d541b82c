package brisaren.bambou.print;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.document.AJATCEnvoiRappelOld;
import brisaren.bambou.process.document.AJEnvoiDecompteDommage;
import brisaren.bambou.process.document.AJSinistreEnvoiRappelOld;
import brisaren.globall.db.BSession;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The letters of the claims and of the building works. */
public class ClaimLettersTest {
    @Before
    public void data() throws Exception {
        Printed.data();
    }

    /**
     * The damage statement lists the invoices with their deductions and totals; the journal of
     * the statement keeps a claim from getting it again.
     */
    @Test
    public void statementOncePerClaim() throws Exception {
        statements();
        Map<String, String> fields = Printed.fields(Printed.last("Doc1_3005Batch", "7601"));
        assertEquals("15A, Rue du Test, Testville", fields.get("refBatiment"));
        assertEquals("1-2001-0000-12", fields.get("refSinistre"));
        List<List<String>> rows = Printed.rows(Printed.element(Printed.last("Doc1_3005Batch", "7601"), "tableFacture"));
        assertEquals(Arrays.asList("Toiture", "", "Fr.", "6'000.00", "", "", ""), rows.get(0));
        assertEquals(Arrays.asList("- part de l'entretien (à charge du propriétaire)", "-", "Fr.", "500.00", "", "Fr.",
                "5'500.00"), rows.get(1));
        assertEquals(Arrays.asList("Facade", "", "Fr.", "4'000.00", "", "Fr.", "4'000.00"), rows.get(3));
        assertEquals("Indemnité nette arrondie à:Fr.8'550.00", fields.get("tableTotal"));
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJDPJO1 WHERE DDOSID=7601 AND DDOCID=50"));

        int sent = Printed.count("Doc1_3005Batch", "7601");
        statements();
        assertEquals(sent, Printed.count("Doc1_3005Batch", "7601"));
    }

    private static void statements() throws Exception {
        AJEnvoiDecompteDommage process = new AJEnvoiDecompteDommage(new BSession("BAMBOU"));
        process.setISession(TestDb.session());
        process.execute();
    }

    /**
     * The reminder of a claim gives as time limit three years after the claim, from 30 March for
     * a claim of the first quarter; the reminder of works names the fire-police file when there
     * is one, with its own letter.
     */
    @Test
    public void remindersOfClaimsAndWorks() throws Exception {
        AJSinistreEnvoiRappelOld sinistres = new AJSinistreEnvoiRappelOld(new BSession("BAMBOU"));
        sinistres.setISession(TestDb.session());
        sinistres.setDateImpression("05.10.2002");
        sinistres.setDateAnnonceDe("01.01.2001");
        sinistres.setDateAnnonceA("01.08.2001");
        sinistres.execute();
        assertEquals("30 mars 2004", Printed.fields(Printed.last("Doc1_3010", "7601")).get("delai"));
        assertEquals("1 juin 2004", Printed.fields(Printed.last("Doc1_3010", "7602")).get("delai"));

        AJATCEnvoiRappelOld travaux = new AJATCEnvoiRappelOld(new BSession("BAMBOU"));
        travaux.setISession(TestDb.session());
        travaux.setDateImpression("05.03.2004");
        travaux.setDateDemandeDe("29.11.2002");
        travaux.setDateDemandeA("29.11.2002");
        travaux.execute();
        Map<String, String> fields = Printed.fields(Printed.last("Doc2_3009", "7801"));
        assertEquals("4-2002-0000-21", fields.get("numero"));
        assertEquals("2 avril 2004", fields.get("dateLimite"));
        fields = Printed.fields(Printed.last("Doc2_6018", "7802"));
        assertEquals("5-2002-0000-31", fields.get("numeroPf"));
        assertEquals(0, Printed.count("Doc2_3009", "7802"));
    }

    /** The letter of works printed directly is printed and closed. */
    @Test
    public void worksLetterPrintedDirectly() throws Exception {
        Doc2_6017 lettre = new Doc2_6017();
        lettre.setSession(TestDb.session());
        lettre.setFlagImpressionDirect(true);
        lettre.bindData("7801");
        assertEquals(1, Printed.last("Doc2_6017", "7801").getElementsByTagName("print").getLength());
    }
}
