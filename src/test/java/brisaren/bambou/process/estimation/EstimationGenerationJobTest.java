package brisaren.bambou.process.estimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.globall.db.BSession;

import org.junit.Test;

/** The estimation generation of a commune, as AJEstimationGenerationTest.main starts it. */
public class EstimationGenerationJobTest {

    /**
     * Dates are ddMMyyyy. The revision range covers all of 1996 and the commune range only 9601.
     */
    private static void generer() throws Exception {
        AJEstimationGeneration proc = new AJEstimationGeneration(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        // The result mail is read back from this address by BillingData.mail.
        proc.setEMailAddress("estimation.job@test");
        proc.setControleTransaction(true);
        proc.setFromDateRevision("01011996");
        proc.setJustDateRevision("31121996");
        proc.setFromIdCommune("9601");
        proc.setJustIdCommune("9601");
        proc.execute();
    }

    @Test
    public void createsOneEstimationPerBuildingRevised() throws Exception {
        BillingData.base();
        BillingData.commune(9601);
        // 96101 is revised on 15.05.1996 and not radiated. 96102 is radiated on 31.12.1996. 96103
        // is revised in 1997, outside the range.
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, PCOMID, OBADRE, OBADRA, OBASOC, OBANBA, CSTYBA) VALUES"
                + " (96101, '96101', 9601, 19960515, 0, 250000, 1, 96002), (96102, '96102', 9601, 19960515, 19961231, 250000, 2, 96002),"
                + " (96103, '96103', 9601, 19970301, 0, 250000, 3, 96002)");

        generer();

        // the building revised in the range and not radiated gets a complete first estimation, by the commune's estimator
        assertEquals("96900", TestDb.value("SELECT CAST(TTINID AS INT) FROM $AJEPEST WHERE OBAIDE=96101 AND CSESTT=197 AND CSESMO=750"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJEPEST WHERE OBAIDE IN (96102, 96103)"));
        // its dossier follow-up starts
        assertTrue(Integer.parseInt(TestDb.value("SELECT COUNT(*) FROM $AJDPTPA T, $AJEPEST E WHERE T.DDOSID=E.DDOSID AND E.OBAIDE=96101")) > 0);
        assertTrue(BillingData.mail("estimation.job@test").contains("Subject: La génération des estimations a passé"));

        // a second run adds none for a building that has an estimation
        generer();
        // Still one row: the second run creates no duplicate.
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJEPEST WHERE OBAIDE=96101"));
    }
}
