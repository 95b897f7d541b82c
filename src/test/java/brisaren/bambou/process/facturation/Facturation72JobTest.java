package brisaren.bambou.process.facturation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.BillingData;
import brisaren.globall.db.BSession;

import org.junit.Test;

/** Billing 72 of 2044, as AJGenerationFacturation72Test.main starts it. */
public class Facturation72JobTest {

    @Test
    public void creditsTheBillToRedoAndBillsTheYearAgain() throws Exception {
        BillingData.base();
        // The new bill of 2044 takes 440001, the first number of this counter.
        BillingData.counter("NUFACTPA", 2044, 440001);
        BillingData.commune(9604);
        BillingData.tiers(96851, 9604);
        BillingData.batiment(96251, 9604, false, 0);
        // New bill: premium 54.00 and surcharge 9.00 + 10 m2 at 2 = 29.00. Stamp duty is 5% of
        // 83.00 = 4.15, and prevention 9.00 is 90000 at the ratio of 50.00 on 500000. Total 96.15.
        BillingData.objet(96351, 96251, 90000, 54, 9, 9, 20400101);
        BillingData.surtaxe(96351, 10, "2");
        BillingData.police(96551, 20400101);
        BillingData.relation(96651, 96551, 96351, 96851, 20400101, 0, false);
        // the annual bill of 2043 is marked to redo
        BillingData.factureAnnuelle(96000011, 96551, 96851, 96351, 96651, 2043, 48, 8, 8, 17, true);
        // a second, ended relation of the owner: the bill to redo still counts once
        BillingData.relation(96652, 96551, 96352, 96851, 20400101, 20411231, false);

        AJGenerationFacturation72 proc = new AJGenerationFacturation72(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        proc.setEMailAddress("facturation72.job@test");
        proc.setControleTransaction(true);
        proc.setAnneeFacturation("2044");
        proc.setDateFacturation("31012044");
        // Counted before execute: one bill to redo, although the owner has two relations.
        assertEquals("1", proc.getNbrFacture72());
        proc.execute();

        // a credit note of type 72 takes back the whole bill, its detail and its fixed charge
        String nc = "FROM $AJOPFAC B, $AJOPDFO D, $AJOPDFF F WHERE D.OFAIDI=B.OFAIDI AND F.ODFNID=D.ODFNID"
                + " AND B.CSFATY=72 AND B.OPOIDE=96551 AND D.ODFOLF=96000011";
        // The surcharge -25.00 is the detail's -8.00 plus the fixed charge's -17.00; the total
        // -81.00 is -48.00 - 25.00 - 8.00.
        assertEquals("-48.00|-25.00|-81.00|-8.00|-17.00", TestDb.value("SELECT CAST(B.OFATPR AS DECIMAL(10,2)) || '|'"
                + " || CAST(B.OFATSU AS DECIMAL(10,2)) || '|' || CAST(B.OFATOT AS DECIMAL(10,2)) || '|'"
                + " || CAST(D.ODFMSU AS DECIMAL(10,2)) || '|' || CAST(F.ODFFSU AS DECIMAL(10,2)) " + nc));
        // and a new bill of 2044 at the object's current amounts, numbered from the partial counter
        assertEquals("440001|20440101|20441231|54.00|29.00|4.15|96.15", TestDb.value("SELECT CAST(OFAIDA AS INT) || '|'"
                + " || CAST(OFADDF AS INT) || '|' || CAST(OFADFF AS INT) || '|' || CAST(OFATPR AS DECIMAL(10,2)) || '|'"
                + " || CAST(OFATSU AS DECIMAL(10,2)) || '|' || CAST(OFATDT AS DECIMAL(10,2)) || '|' || CAST(OFATOT AS DECIMAL(10,2))"
                + " FROM $AJOPFAC WHERE CSFATY=72 AND OPOIDE=96551 AND OFAANE=2044"));
    }

    /** Without the counter NUFACTPA of the year nothing is billed, and the mail tells why. */
    @Test
    public void mailsTheMissingCounter() throws Exception {
        BillingData.base();
        AJGenerationFacturation72 proc = new AJGenerationFacturation72(new BSession("BAMBOU"));
        proc.setISession(TestDb.session());
        proc.setEMailAddress("facturation72.compteur@test");
        proc.setAnneeFacturation("2045");
        proc.setDateFacturation("31012045");
        proc.execute();

        String mail = BillingData.mail("facturation72.compteur@test");
        // The subject line must end right after "échoué".
        assertTrue(mail, mail.contains("Subject: La génération des factures 72 a échoué\n"));
        assertTrue(mail, mail.contains("Prochain numero de facture non trouvé ou égal à 0"));
    }
}
