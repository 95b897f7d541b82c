/*
 * Runs the precalculation for 2045 on one commune and checks the rewritten object rows and the
 * run's mail. precalcul sets the year and puts the same commune as both the lowest and the highest
 * OFS number. It then executes AJGenerationPrecalculation on the test database session and returns
 * the text of the mail sent to the given address. Each test loads the base data itself, because
 * the class has no setup method.
 */
package brisaren.bambou.process.facturation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.globall.db.BSession;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** The precalculation of 2045, as AJGenerationPrecalculationTest.main starts it for a commune. */
public class GenerationPrecalculationJobTest {

    private static String precalcul(String commune, String mail) throws Exception {
        AJGenerationPrecalculation proc = new AJGenerationPrecalculation(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        proc.setEMailAddress(mail);
        proc.setControleTransaction(true);
        proc.setAnneeCalculation("2045");
        proc.setMinCommuneOFS(commune);
        proc.setMaxCommuneOFS(commune);
        proc.execute();
        return BillingData.mail(mail);
    }

    @Test
    public void writesTheObjectAtTheRatesAndIndexOfTheYear() throws Exception {
        BillingData.base();
        BillingData.commune(9605);
        BillingData.batiment(96261, 9605, true, 0);
        BillingData.objet(96361, 96261, 400000, 200, 40, 20, 20200101);

        String mail = precalcul("9605", "precalcul.job@test");

        // insured sum indexed from 100 to 115, the massive premium rate and the base rate of the object type
        assertEquals("460000.00|0.450|0.120", TestDb.value("SELECT CAST(OOBSOM AS DECIMAL(10,2)) || '|' || CAST(OOBTAX AS DECIMAL(10,3))"
                + " || '|' || CAST(OPOFBA AS DECIMAL(10,3)) FROM $AJOPOBJ WHERE OOBIDE=96361"));
        // No row for the object is left in $AJOPB3 after the run.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPOB3 WHERE OOBIDE=96361"));
        assertTrue(mail.contains("Subject: La calculation s'est déroulée avec succès !"));
    }

    @Test
    public void anObjectValidMoreThanAYearAheadIsLeftAsItIsAndTheOthersAreChanged() throws Exception {
        BillingData.base();
        BillingData.commune(9607);
        BillingData.batiment(96262, 9607, true, 0);
        // The date is computed from today, two years ahead, so the object stays more than a year
        // ahead whenever the test runs.
        BillingData.objet(96362, 96262, 300000, 150, 30, 15,
                Integer.parseInt(LocalDate.now().plusYears(2).format(DateTimeFormatter.BASIC_ISO_DATE)));
        BillingData.objet(96363, 96262, 200000, 100, 20, 10, 20200101);

        String mail = precalcul("9607", "precalcul.refus@test");

        // Left unchanged: 300000, and the 0.500 per mille that a premium of 150 on 300000 gives.
        assertEquals("300000.00|0.500", TestDb.value("SELECT CAST(OOBSOM AS DECIMAL(10,2)) || '|' || CAST(OOBTAX AS DECIMAL(10,3)) FROM $AJOPOBJ WHERE OOBIDE=96362"));
        // Changed as in the first test: 200000 × 1.15 = 230000, at the rate 0.450.
        assertEquals("230000.00|0.450", TestDb.value("SELECT CAST(OOBSOM AS DECIMAL(10,2)) || '|' || CAST(OOBTAX AS DECIMAL(10,3)) FROM $AJOPOBJ WHERE OOBIDE=96363"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPOB3 WHERE OOBIDE IN (96362, 96363)"));
        // The object left as it is should account for the one error and the other object for the
        // one update. The tabs and spaces must match the mail exactly.
        assertTrue(mail, mail.contains("Nb de maj\t\t  : 1") && mail.contains("Nb d'erreur     : 1"));
    }
}
