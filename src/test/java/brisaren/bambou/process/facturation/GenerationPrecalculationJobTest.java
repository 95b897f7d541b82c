package brisaren.bambou.process.facturation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.globall.db.BSession;

import org.junit.Test;

/** Job 12: the precalculation of 2045, as AJGenerationPrecalculationTest.main starts it for a commune. */
public class GenerationPrecalculationJobTest {

    @Test
    public void writesTheObjectAtTheRatesAndIndexOfTheYear() throws Exception {
        BillingData.base();
        BillingData.commune(9605);
        BillingData.batiment(96261, 9605, true, 0);
        BillingData.objet(96361, 96261, 400000, 200, 40, 20, 20200101);

        AJGenerationPrecalculation proc = new AJGenerationPrecalculation(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        proc.setEMailAddress("precalcul.job@test");
        proc.setControleTransaction(true);
        proc.setAnneeCalculation("2045");
        proc.setMinCommuneOFS("9605");
        proc.setMaxCommuneOFS("9605");
        proc.execute();

        // insured sum indexed from 100 to 115, the massive premium rate and the base rate of the object type
        assertEquals("460000.00|0.450|0.120", TestDb.value("SELECT CAST(OOPSOM AS DECIMAL(10,2)) || '|' || CAST(OOPTAX AS DECIMAL(10,3))"
                + " || '|' || CAST(OOBFBA AS DECIMAL(10,3)) FROM $AJOPOB3 WHERE OOBIDE=96361"));
        assertTrue(BillingData.mail("precalcul.job@test").contains("Subject: La calculation s'est déroulée avec succès !"));
    }
}
