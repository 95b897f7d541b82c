/*
 * Calls the relation re-billing handler for 2046 on the test database and checks which ended
 * relations it marks to be billed again. The test builds one object with three relations in a row,
 * two of them ended, and reads OREAFA and ORETFA back from $AJOPREO. The temp folder is removed
 * after the class.
 */
package brisaren.bambou.process.facturation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.handler.AJFacturationPartielleHandler;
import brisaren.bambou.process.BillingData;

import org.junit.AfterClass;
import org.junit.Test;

/** Re-billing of relations for 2046, as AJMajCodeFacturationRelation.main starts it. */
public class MajCodeFacturationRelationJobTest {

    @AfterClass
    public static void clean() {
        BillingData.removeTempFolder();
    }

    @Test
    public void putsBackToBillTheRelationThatEndedThisYearOrLast() throws Exception {
        BillingData.base();
        BillingData.commune(9606);
        BillingData.tiers(96871, 9606);
        BillingData.tiers(96872, 9606);
        BillingData.batiment(96271, 9606, false, 0);
        BillingData.objet(96371, 96271, 300000, 180, 30, 30, 20400101);
        BillingData.police(96571, 20400101);
        BillingData.police(96572, 20460401);
        BillingData.relation(96670, 96571, 96371, 96871, 20400101, 20440630, false);
        // This relation ends on 31 March 2046, within the year given to the handler, whereas 96670
        // ended in June 2044.
        BillingData.relation(96671, 96571, 96371, 96871, 20440701, 20460331, false);
        BillingData.relation(96672, 96572, 96371, 96872, 20460401, 0, true);

        // The call takes only the year and no address, and the assertion below reads the mail sent
        // to demo@localhost.
        AJFacturationPartielleHandler.getInstance(TestDb.session()).AJMajCodeFacturationRelation("2046");

        // Only the relation that ended in 2046 is marked: OREAFA 1 with ORETFA 0.
        assertEquals("1|0", TestDb.value("SELECT CAST(OREAFA AS INT) || '|' || CAST(ORETFA AS INT) FROM $AJOPREO WHERE OREOID=96671"));
        assertEquals("0", TestDb.value("SELECT CAST(OREAFA AS INT) FROM $AJOPREO WHERE OREOID=96670"));
        assertTrue(BillingData.mail("demo@localhost").contains("Subject: Mise à jour du code facturation sur relations"));
    }
}
