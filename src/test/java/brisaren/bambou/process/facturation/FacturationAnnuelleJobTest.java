/*
 * Runs the annual billing for 2041 once over a small set of rows, then checks what it stored. The
 * @BeforeClass method inserts the base data, a commune, a third party, an invoice counter and two
 * policies, and then sets up and executes the process. Both tests only query the tables that this
 * single run filled, so neither one builds data of its own.
 */
package brisaren.bambou.process.facturation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.globall.db.BSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** The annual billing, as AJGenerationFacturationAnnuelleTest.main starts it (year 2041). */
public class FacturationAnnuelleJobTest {

    @BeforeClass
    public static void data() throws Exception {
        BillingData.base();
        BillingData.commune(9602);
        // Third party 96801 is the owner named by both relations below, and it belongs to commune
        // 9602 like both buildings.
        BillingData.tiers(96801, 9602);
        // The counter for 2041 starts at 410001; the first test checks that after the run it sits
        // one past the highest bill number.
        BillingData.counter("NUFACT", 2041, 410001);
        // This rate of 7.5 is the one behind the prevention amount of 37.50 that is checked below.
        TestDb.sql("UPDATE $AJPPPAR SET PPRAVN=7.5 WHERE PPACDI='PREVTAUX'");
        // policy 96501: one object, premium 250, surcharge 50, fire police 25, a fixed charge of 12 m2 at 2.50
        BillingData.batiment(96201, 9602, false, 0);
        BillingData.objet(96301, 96201, 500000, 250, 50, 25, 20400101);
        BillingData.surtaxe(96301, 12, "2.5");
        BillingData.police(96501, 20400101);
        BillingData.relation(96601, 96501, 96301, 96801, 20400101, 0, false);
        // policy 96502: its building is radiated
        BillingData.batiment(96202, 9602, false, 20401231);
        BillingData.objet(96302, 96202, 400000, 200, 40, 20, 20400101);
        BillingData.police(96502, 20400101);
        BillingData.relation(96602, 96502, 96302, 96801, 20400101, 0, false);

        // The year 2041 matches the date 28022041, written day, month, year. The 10.00 premium
        // rebate gives OFARAP -25.00, and with a 0.00 surcharge rebate OFATSU stays at 80.00.
        AJGenerationFacturationAnnuelle proc = new AJGenerationFacturationAnnuelle(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        proc.setEMailAddress("annuelle.job@test");
        proc.setControleTransaction(true);
        proc.setAnneeFacturation("2041");
        proc.setDateFacturation("28022041");
        proc.setRabaisPrime("10.00");
        proc.setRabaisSurprime("0.00");
        proc.setRabaisTexte(" ");
        proc.execute();
    }

    /**
     * Worked sum: 250 - 25 + 80 = 305, which is the base of the stamp duty, and 305 + 15.25 +
     * 37.50 = 357.75.
     */
    @Test
    public void billsThePolicyOfOneObject() throws Exception {
        // premium 250 less a 10% rebate, surcharge 50 + fixed charge 30, stamp duty 5% of 305,
        // prevention at the rate 7.5, 0.075/1000 of 500000: total 357.75
        assertEquals("70|250.00|80.00|-25.00|15.25|37.50|357.75", TestDb.value(
                "SELECT CAST(CSFATY AS INT) || '|' || CAST(OFATPR AS DECIMAL(10,2)) || '|'"
                        + " || CAST(OFATSU AS DECIMAL(10,2)) || '|' || CAST(OFARAP AS DECIMAL(10,2)) || '|' || CAST(OFATDT AS DECIMAL(10,2))"
                        + " || '|' || CAST(OFATOP AS DECIMAL(10,2)) || '|' || CAST(OFATOT AS DECIMAL(10,2)) FROM $AJOPFAC WHERE OPOIDE=96501"));
        // The detail row covers the whole year 2041 and carries the fixed charge 12 × 2.50 =
        // 30.00, the part of OFATSU beyond the surcharge of 50.
        assertEquals("20410101|20411231|30.00", TestDb.value("SELECT CAST(D.ODFDDP AS INT) || '|' || CAST(D.DDFDFP AS INT) || '|'"
                + " || CAST(F.ODFFSU AS DECIMAL(10,2)) FROM $AJOPDFO D, $AJOPFAC B, $AJOPDFF F WHERE D.OFAIDI=B.OFAIDI"
                + " AND F.ODFNID=D.ODFNID AND B.OPOIDE=96501"));
        // the counter moves past the last bill of the run (every open owner relation of the database is billed)
        assertEquals(TestDb.value("SELECT CAST(MAX(OFAIDA) + 1 AS INT) FROM $AJOPFAC WHERE CSFATY=70 AND OFAANE=2041"),
                TestDb.value("SELECT CAST(PINCVA AS INT) FROM $AJPPINC WHERE PINCID='NUFACT' AND PINCAN=20410101"));
        // The run mails its summary to the address set on the process; this check only looks for
        // the invoice count label.
        assertTrue(BillingData.mail("annuelle.job@test").contains("Nb de facture"));
    }

    @Test
    public void skipsTheObjectOfARadiatedBuilding() throws Exception {
        // No bill row at all may exist for the policy whose building is radiated.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPFAC WHERE OPOIDE=96502"));
    }
}
