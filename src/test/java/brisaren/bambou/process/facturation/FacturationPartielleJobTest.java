/*
 * Runs the partial billing of 2042 against the test database and checks the invoice rows, detail
 * rows and completion mail it leaves. Each test builds its own commune, parties, building,
 * objects, policies and relations through BillingData, using communes no other test uses, and then
 * calls facturer. facturer sets up and executes AJGenerationFacturationPartielle for that one
 * commune. The base data and the NUFACTPA counter for 2042 are loaded once for the whole class,
 * and the temp folder is removed after the last test.
 */
package brisaren.bambou.process.facturation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.globall.db.BSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The partial billing of 2042, as AJGenerationFacturationPartielleTest.main starts it for a commune. */
public class FacturationPartielleJobTest {

    /**
     * Joins each detail row to its invoice and keeps invoices with CSFATY 71 for the policy bound
     * to the parameter. Each row comes back as start date, end date and three amounts joined by
     * '|', with amounts to two decimals. Rows are ordered by start date, so appending LIMIT 1
     * gives the earliest.
     */
    private static final String MONTANTS = "SELECT CAST(D.ODFDDP AS INT) || '|' || CAST(D.DDFDFP AS INT) || '|' || CAST(D.ODFMPR AS DECIMAL(10,2))"
            + " || '|' || CAST(D.ODFMSU AS DECIMAL(10,2)) || '|' || CAST(D.ODFTOP AS DECIMAL(10,2)) FROM $AJOPDFO D, $AJOPFAC B"
            + " WHERE D.OFAIDI=B.OFAIDI AND B.CSFATY=71 AND B.OPOIDE=? ORDER BY D.ODFDDP";

    /**
     * Runs once before all tests, so the base data is shared and each test adds only rows under
     * its own commune.
     */
    @BeforeClass
    public static void data() throws Exception {
        BillingData.base();
        BillingData.counter("NUFACTPA", 2042, 420001);
    }

    @AfterClass
    public static void clean() {
        BillingData.removeTempFolder();
    }

    /**
     * Bills with an empty rebate, as every test except the rebate test does.
     */
    private static void facturer(int commune, String email) throws Exception {
        facturer(commune, email, "");
    }

    private static void facturer(int commune, String email, String rabaisSurprime) throws Exception {
        AJGenerationFacturationPartielle proc = new AJGenerationFacturationPartielle(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        proc.setEMailAddress(email);
        proc.setControleTransaction(true);
        proc.setForTous("N");
        proc.setForAnneePrecedente("N");
        proc.setAnneeFacturation("2042");
        proc.setDateFacturation("31122042");
        // Both commune settings take the same id, so the run is given only the commune this test
        // built.
        proc.setFromIdCommune(String.valueOf(commune));
        proc.setJustIdCommune(String.valueOf(commune));
        proc.setRabaisSurprime(rabaisSurprime);
        proc.execute();
    }

    @Test
    public void billsTheMonthsAnObjectIsInsured() throws Exception {
        BillingData.commune(9603);
        BillingData.tiers(96821, 9603);
        BillingData.batiment(96221, 9603, false, 0);
        // One object worth 300000 with yearly amounts 180, 30 and 30, insured only from 1 July
        // 2042 by its policy and relation.
        BillingData.objet(96321, 96221, 300000, 180, 30, 30, 20400101);
        BillingData.police(96521, 20420701);
        BillingData.relation(96621, 96521, 96321, 96821, 20420701, 0, true);

        facturer(9603, "partielle.job@test");

        // July to December: half of the yearly amounts, stamp duty 5% of 105
        assertEquals("20420701|20421231|90.00|15.00|15.00", TestDb.value(MONTANTS, 96521));
        // The invoice total is 90 + 15 + 15 + 5.25 = 125.25.
        assertEquals("5.25|125.25", TestDb.value("SELECT CAST(OFATDT AS DECIMAL(10,2)) || '|' || CAST(OFATOT AS DECIMAL(10,2))"
                + " FROM $AJOPFAC WHERE CSFATY=71 AND OPOIDE=96521"));
        // The subject that the mail carries on its "Subject:" line is the one the error test does
        // not get.
        assertTrue(BillingData.mail("partielle.job@test").contains("Subject: La génération des factures est complète"));
    }

    @Test
    public void restitutesToTheOwnerWhoLeftAndBillsNothingTwice() throws Exception {
        BillingData.commune(9613);
        BillingData.tiers(96831, 9613);
        BillingData.tiers(96832, 9613);
        BillingData.batiment(96231, 9613, false, 0);
        BillingData.objet(96331, 96231, 200000, 120, 24, 20, 20400101);
        BillingData.surtaxe(96331, 12, "2");
        // the owner billed for the whole of 2042 sells on 30 June; the buyer's relation starts on 1 July
        BillingData.police(96531, 20400101);
        BillingData.relation(96631, 96531, 96331, 96831, 20400101, 20420630, false);
        // The first owner already holds a 2042 yearly invoice for the whole object, so the partial
        // run has to give back the half year after the sale.
        BillingData.factureAnnuelle(96000001, 96531, 96831, 96331, 96631, 2042, 120, 24, 20, 24, false);
        BillingData.police(96532, 20420701);
        BillingData.relation(96632, 96532, 96331, 96832, 20420701, 0, true);

        facturer(9613, "partielle.restitution@test");

        // the relation that ended is put back to bill, and six months go back to its owner
        assertEquals("1", TestDb.value("SELECT CAST(OREAFA AS INT) FROM $AJOPREO WHERE OREOID=96631"));
        // -60, -12 and -10 are half of the yearly 120, 24 and 20, given back for July to December.
        assertEquals("20420701|20421231|-60.00|-12.00|-10.00", TestDb.value(MONTANTS, 96531));
        // The special surcharge given back is read from the $AJOPDFF row linked to the detail row
        // of the restitution invoice.
        assertEquals("-12.00", TestDb.value("SELECT CAST(F.ODFFSU AS DECIMAL(10,2)) FROM $AJOPDFF F, $AJOPDFO D, $AJOPFAC B"
                + " WHERE F.ODFNID=D.ODFNID AND D.OFAIDI=B.OFAIDI AND B.CSFATY=71 AND B.OPOIDE=96531"));
        // The buyer is billed the same half year as the seller, with the opposite sign.
        assertEquals("20420701|20421231|60.00|12.00|10.00", TestDb.value(MONTANTS, 96532));

        // a second run finds the months billed and restituted already
        facturer(9613, "partielle.restitution@test");
        // Two invoices, one per policy, mean the second run wrote none.
        assertEquals("2", TestDb.value("SELECT COUNT(*) FROM $AJOPFAC WHERE CSFATY=71 AND OPOIDE IN (96531, 96532)"));
    }

    @Test
    public void keepsTheSpecialSurchargeInTheTotalUnderASurchargeRebate() throws Exception {
        BillingData.commune(9633);
        BillingData.tiers(96833, 9633);
        BillingData.batiment(96232, 9633, false, 0);
        BillingData.objet(96332, 96232, 200000, 120, 24, 20, 20400101);
        BillingData.surtaxe(96332, 12, "2");
        BillingData.police(96533, 20420701);
        BillingData.relation(96633, 96533, 96332, 96833, 20420701, 0, true);

        // A 10.00 rebate, applied as 10% of the surcharge total of 24, gives the -2.40 in OFARAS.
        facturer(9633, "partielle.rabais@test", "10.00");

        // surcharge 12 + special surcharge 12 less 10%, premium 60: stamp duty 5% of 81.60, prevention 10
        assertEquals("24.00|-2.40|4.10|95.70", TestDb.value("SELECT CAST(OFATSU AS DECIMAL(10,2)) || '|' || CAST(OFARAS AS DECIMAL(10,2))"
                + " || '|' || CAST(OFATDT AS DECIMAL(10,2)) || '|' || CAST(OFATOT AS DECIMAL(10,2)) FROM $AJOPFAC WHERE CSFATY=71 AND OPOIDE=96533"));
    }

    @Test
    public void billsTheNextOwnerAfterARelationInError() throws Exception {
        BillingData.commune(9643);
        BillingData.tiers(96843, 9643);
        BillingData.tiers(96844, 9643);
        BillingData.batiment(96243, 9643, false, 0);
        BillingData.objet(96343, 96243, 300000, 180, 30, 30, 20400101);
        BillingData.objet(96344, 96243, 300000, 180, 30, 30, 20400101);
        // the first owner's policy starts on a date that does not exist: only that relation is in error
        BillingData.police(96543, 20421301);
        // The relation itself starts on 1 July; only its policy's start date is not a valid date.
        BillingData.relation(96643, 96543, 96343, 96843, 20420701, 0, true);
        BillingData.police(96544, 20420701);
        BillingData.relation(96644, 96544, 96344, 96844, 20420701, 0, true);

        facturer(9643, "partielle.erreur@test");

        // The second object is billed just as in the first test, even though the first relation
        // failed.
        assertEquals("20420701|20421231|90.00|15.00|15.00", TestDb.value(MONTANTS, 96544));
        // No invoice of any kind is written for the failed policy.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPFAC WHERE OPOIDE=96543"));
        assertTrue(BillingData.mail("partielle.erreur@test").contains("Subject: La génération des factures comporte des erreurs"));
    }

    @Test
    public void billsTheBuildingWorksOfAnAtcUntilTheObjectIsValid() throws Exception {
        BillingData.commune(9623);
        BillingData.tiers(96841, 9623);
        BillingData.batiment(96241, 9623, false, 0);
        // The object has no surcharge and a validity date of 1 October 2042; its premium is 240 a
        // year.
        BillingData.objet(96341, 96241, 400000, 240, 0, 40, 20421001);
        BillingData.police(96541, 20420101);
        BillingData.relation(96641, 96541, 96341, 96841, 20420101, 0, true);
        // works from 1 April, insured 400000 at the non-massive ATC rate 0.3 per mille: 120 a year
        TestDb.sql("INSERT INTO $AJDPDOP (DDOSID, CSTYDO) VALUES (96000101, 75)");
        // The works row is tied to object 96341, policy 96541 and party 96841 by their ids, and to
        // the document row 96000101 inserted just before it.
        TestDb.sql("INSERT INTO $AJEPATC (DDOSID, CSATCT, CSATML, CSATST, EACMAJ, EATDDD, EATDDT, EATIDA, EATMAS, EATMTR, OOBIDE, OPOIDE, TTINID)"
                + " VALUES (96000101, 249, 0, 0, 0, 20420301, 20420401, 96000101, 400000, 400000, 96341, 96541, 96841)");

        facturer(9623, "partielle.atc@test");

        // The earliest detail row covers the works, April to September: six months at 120 a year
        // gives 60.
        assertEquals("20420401|20420930|60.00|0.00|0.00", TestDb.value(MONTANTS + " LIMIT 1", 96541));
        // The invoice premium of 120 splits into 60 in OFAAPR and 60 for the rest. The rest
        // matches three months, October to December, of the object's 240 a year.
        assertEquals("60.00|60.00", TestDb.value("SELECT CAST(OFAAPR AS DECIMAL(10,2)) || '|' || CAST(OFATPR - OFAAPR AS DECIMAL(10,2))"
                + " FROM $AJOPFAC WHERE CSFATY=71 AND OPOIDE=96541"));
    }
}
