/*
 * Asks the accounting application for the project's implementations of its interfaces and checks
 * what they return on the data from OsirisTestData. The checks cover a third party with its mail
 * address, the format of role numbers, a payment address with its bank, and the reading of a BVR
 * reference. setUp fills that data once. It keeps one signed-in session and the OSIRIS application
 * in static fields for both tests.
 */
package brisaren.bambou.api.osiris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brisaren.bambou.TestDb;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.osiris.db.ordres.IntReferenceBVRParser;
import brisaren.osiris.external.IntAdressePaiement;
import brisaren.osiris.external.IntRole;
import brisaren.osiris.external.IntTiers;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project's plug-ins of the accounting application, as the accounting application
 * gets them from the program: third party, role, address, payment address and bank; BVR reference.
 */
public class PluginsOsirisTest {
    /**
     * Shared by both tests and created once in setUp.
     */
    private static BSession session;
    private static BIApplication osiris;

    @BeforeClass
    public static void setUp() throws Exception {
        OsirisTestData.referentiel();
        session = TestDb.session();
        osiris = BrisarenServer.getCurrentSystem().getApplication("OSIRIS");
    }

    @Test
    public void tiersRoleAdressesBanque() throws Exception {
        IntTiers tiers = (IntTiers) osiris.getImplementationFor(session, IntTiers.class);
        tiers.retrieve(String.valueOf(OsirisTestData.TIERS));
        assertEquals("Favre Marc 1 Sion", tiers.getNom() + " " + tiers.getTypeTiers() + " "
                + tiers.getAdresseCourrier("2").getLocalite());

        IntRole role = (IntRole) osiris.getImplementationFor(session, IntRole.class);
        // Numbers are left-padded with zeros to five positions, so 46 becomes 00046.
        assertEquals("00046", role.formatIdExterneRole("1", "46"));
        try {
            // Six positions exceed the five allowed, so the check must throw.
            role.checkIdExterneRoleFormat("1", "123456");
            fail("a number of 6 positions is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("5 positions"));
        }

        IntAdressePaiement adresse = (IntAdressePaiement) osiris.getImplementationFor(session, IntAdressePaiement.class);
        // The payment address is read inside its own transaction, which is closed in finally even
        // when the read fails.
        BTransaction transaction = new BTransaction(session);
        try {
            adresse.retrieve(transaction, String.valueOf(OsirisTestData.ADRESSE_PMT));
        } finally {
            transaction.closeTransaction();
        }
        assertFalse(adresse.isNew());
        // The account number, clearing, SWIFT code and bank name are those inserted for BANQUE and
        // ADRESSE_PMT in OsirisTestData.
        assertEquals("3 CH93 0076 5000 1234 765 BCVSCH2L Banque du Valais", adresse.getTypeAdresse() + " "
                + adresse.getNumCompte() + " " + adresse.getBanque().getClearing() + " " + adresse.getBanque().getCodeSwift()
                + " " + adresse.getBanque().getTiers().getNom());
    }

    @Test
    public void referenceBVR() throws Exception {
        // the owner 21 of the commune 626, taken over as the third party 46005, owes the invoice
        // 3101 (section "0003101" of type 900 on the account of his role 1)
        TestDb.sql("MERGE INTO $REPPTIE (QACOM, QANPR, QANOM, TIENUM) KEY(QACOM, QANPR) VALUES (626, 21, 'Favre', 46005)");
        TestDb.sql("MERGE INTO $CACOMPTEANNEXE KEY(IDCOMPTEANNEXE) VALUES (47501, 46005, 1, '46005', 'Favre')");
        TestDb.sql("MERGE INTO $CASECTION (IDSECTION, IDCOMPTEANNEXE, IDTYPESECTION, IDEXTERNE, SOLDE) KEY(IDSECTION)"
                + " VALUES (47401, 47501, 900, '0003101', 425.40)");
        IntReferenceBVRParser parser = (IntReferenceBVRParser) osiris.getImplementationFor(session,
                IntReferenceBVRParser.class);
        // The reference joins 12 zeros, the commune 626, the owner 21 on six positions, 00 and the
        // invoice 3101 on four positions, 27 characters in all.
        parser.setReference("000000000000" + "626" + "000021" + "00" + "3101");
        // The parser finds account 47501 and section 47401, whose external id is the invoice
        // number padded to seven digits.
        assertEquals("47501 47401", parser.getIdCompteAnnexe() + " " + parser.getIdSection());
        try {
            parser.setReference("000000000000" + "626" + "000021" + "00" + "3999");
            fail("no section for the invoice 3999");
        } catch (Exception e) {
            // The failed lookup leaves the section id empty.
            assertEquals("", parser.getIdSection());
        }
    }
}
