/*
 * Runs the batch processes for estimation letters on the data from Printed.data. It checks the
 * fields of the last document printed for a dossier, and the marks each process leaves in
 * $AJEPEST. The attestation is run twice, to check that a dossier already marked as sent gets no
 * second copy.
 */
package brisaren.bambou.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.document.AJEstimationEnvoiRadiation;
import brisaren.bambou.process.document.AJEstimationOrdinaireEnvoiInformation;
import brisaren.bambou.process.document.AJEnvoiAttestationAssurance;
import brisaren.globall.db.BSession;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The letters of the estimations: attestation, radiation, information of the owner. */
public class EstimationLettersTest {
    @Before
    public void data() throws Exception {
        // Each test starts from the data loaded here, so the tests do not depend on each other's
        // marks.
        Printed.data();
    }

    /**
     * An attestation goes to the owner of each estimation whose policy was sent, once: the
     * estimation is marked as sent; an estimation without a policy-send date gets none.
     */
    @Test
    public void attestationOncePerEstimationWithPolicySent() throws Exception {
        attestations();
        Map<String, String> fields = Printed.fields(Printed.last("Doc2_5012", "7101"));
        assertEquals("Dupont Jean", fields.get("proprietaireNom"));
        assertEquals("2800 Delemont", fields.get("proprietaireLocalite"));
        assertEquals("15A", fields.get("numBat"));
        assertEquals("321", fields.get("parcelle"));
        assertEquals("Habitation", fields.get("typeBatiment"));
        assertEquals("450'000.--", fields.get("fran"));
        assertEquals("Revision periodique", fields.get("motifEstimation"));
        assertEquals("1 juin 2002", fields.get("dateDebutAssurance"));
        // Only requires EESDEA to no longer be "0" after the run, without checking a particular
        // value.
        assertNotEquals("0", TestDb.value("SELECT EESDEA FROM $AJEPEST WHERE DDOSID=7101"));
        // Dossier 7103 has no document at all.
        assertEquals(0, Printed.count("Doc2_5012", "7103"));

        // The count taken after the first run must not grow on the second run.
        int sent = Printed.count("Doc2_5012", "7101");
        attestations();
        assertEquals(sent, Printed.count("Doc2_5012", "7101"));
    }

    /** The letter of an estimation goes to the owner of the estimation's building. */
    @Test
    public void letterToTheOwnerOfTheBuilding() throws Exception {
        Doc0_3001 letter = new Doc0_3001(false);
        letter.setSession(TestDb.session());
        // The letter is bound to dossier 7101 by its id string.
        letter.bindData("7101");
        Map<String, String> fields = Printed.fields(Printed.last("Doc0_3001", "7101"));
        assertEquals("Dupont Jean", fields.get("ligne4"));
        assertEquals("Monsieur", fields.get("titre"));
    }

    private static void attestations() throws Exception {
        AJEnvoiAttestationAssurance process = new AJEnvoiAttestationAssurance(new BSession("BAMBOU"));
        process.setISession(TestDb.session());
        // This date is given in ddMMyyyy form, with no dots, unlike the dates set on the other
        // processes.
        process.setJustDate30Jours("14022003");
        process.execute();
    }

    /**
     * The radiation letter closes the estimation; the information names the estimator and goes to
     * the ordinary estimations of motive 750 only.
     */
    @Test
    public void radiationAndInformation() throws Exception {
        AJEstimationEnvoiRadiation radiation = new AJEstimationEnvoiRadiation(new BSession("BAMBOU"));
        radiation.setISession(TestDb.session());
        radiation.setDateImpression("05.10.2002");
        radiation.execute();
        Map<String, String> fields = Printed.fields(Printed.last("Doc2_3004", "7102"));
        assertEquals("Dupont Jean", fields.get("ligne4"));
        // The print date "05.10.2002" comes out written in words in French, with no leading zero
        // on the day.
        assertEquals("5 octobre 2002", fields.get("dateJour"));
        assertEquals("1 mars 2003", fields.get("dateRadiation"));
        assertEquals("Demolition", fields.get("motifRadiation"));
        // After the radiation letter, EESMCL of dossier 7102 must read 205.
        assertEquals("205", TestDb.value("SELECT CAST(EESMCL AS INT) FROM $AJEPEST WHERE DDOSID=7102"));

        AJEstimationOrdinaireEnvoiInformation information = new AJEstimationOrdinaireEnvoiInformation(
                new BSession("BAMBOU"));
        information.setISession(TestDb.session());
        // The reception range is a single day, and only one estimation of that range is expected
        // to get the letter.
        information.setDateReceptionDe("29.09.2003");
        information.setDateReceptionA("29.09.2003");
        information.execute();
        fields = Printed.fields(Printed.last("Doc2_6015", "7103"));
        assertEquals("15A, Rue du Test, Testville", fields.get("batiment"));
        assertEquals("Monsieur Paul Martin", fields.get("estimateur"));
        assertEquals("Porrentruy", fields.get("estimateurLocalite"));
        assertEquals("2002", fields.get("anneeEstimation"));
        assertEquals(1, information.getNbEstimation());
    }
}
