/*
 * Adds, reads, changes and deletes an estimation of a building, and checks how its breakdown rows
 * follow it, one row per object of the building. Class setup writes one commune and two buildings
 * by SQL and gives two objects to building 78001 only. It also turns the estimation follow-up off
 * on the shared application object until teardown. One test runs the add and the breakdown read
 * inside a caller's transaction; the others use the session alone and read errors from it.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationAttestationManager;
import brisaren.bambou.db.estimation.AJVentilation;
import brisaren.bambou.db.estimation.AJVentilationManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** An estimation of a building and its breakdown by object (ids 78xxx). */
public class EstimationTest {

    /**
     * Commune 78001 (estimator 78001), buildings 78001 (with two objects) and 78002; the dossier follow-up of
     * estimations is switched off meanwhile.
     */
    @BeforeClass
    public static void referenceData() throws Exception {
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierEstimation(false);
        // Commune 78001 has PESTID 78001, the same number the first test expects back as the
        // estimation's tiers.
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS, PESTID, PCOOID, PCONDO) VALUES (78001, 7801, 'Commune 78', 78, 78001, 0, 0)");
        for (int batiment : new int[] { 78001, 78002 }) {
            // OBANBA is the id minus 78000, so 1 for building 78001 and 2 for 78002.
            TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, PCOMID, PRUIDE, OBANBA, OBALET, CSTYBA, OBANPR, OBASOC, OBAMAS, OBALIE) VALUES (?, 78001, 0, ?, '', 0, 78001, 300000, 1, 'Lieu 78')", batiment, batiment - 78000);
        }
        for (int objet : new int[] { 78001, 78002 }) {
            // Both objects sit on building 78001, with OOBIDA 1 and 2; building 78002 has none.
            TestDb.sql("INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE, OOBIDA, CSOPTY, CSOPGA, OOBNPR, OOBSOM, OOBDRA) VALUES (?, 78001, ?, 0, 0, 78001, 150000, 0)", objet, objet - 78000);
        }
    }

    @AfterClass
    public static void followUpBack() throws Exception {
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierEstimation(true);
    }

    /**
     * Shared builder whose motif is a parameter, so the refusal test can pass an empty one; errors
     * go to the session.
     */
    static AJEstimation estimation(BSession session, String batiment, String motif) throws Exception {
        AJEstimation estimation = new AJEstimation();
        estimation.setSession(session);
        estimation.setIdBatimentInterne(batiment);
        estimation.setDaDebRecEstimation("01.06.2023");
        estimation.setDaDebValeur("01.07.2023");
        estimation.setIdMoyenAnnonceEstimation("78002");
        estimation.setIdMotifEstimation(motif);
        estimation.add();
        return estimation;
    }

    @Test
    public void anEstimationAndItsBreakdownAreAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        AJEstimation estimation = estimation(session, "78001", "78003");
        assertFalse(session.getErrors(), session.hasErrors());
        // The building's OBANPR is 78001 as well, so this check alone does not tell which row
        // supplies the tiers.
        assertEquals("78001", estimation.getIdTiers());

        AJVentilationManager ventilations = new AJVentilationManager();
        ventilations.setSession(session);
        ventilations.setForIdDossier(estimation.getIdDossier());
        ventilations.wantCallMethodBeforeFind(true);
        ventilations.find();
        // There are two rows, one for each object of building 78001, and the second is object
        // 78002.
        assertEquals(2, ventilations.size());
        assertEquals("78002", ((AJVentilation) ventilations.getEntity(1)).getIdObjetInterne());
        AJEstimationAttestationManager attestations = new AJEstimationAttestationManager();
        attestations.setSession(session);
        attestations.setForIdTiers("78001");
        attestations.setForDateEnvoiAttestation("0");
        attestations.setForDateRadiation("0");
        // This date is passed without separators, unlike the dotted dates the entities take.
        attestations.setFromDateDebutValeur("01012001");
        attestations.setForOrder("PCOMID, PRUIDE, OBALIE, OBANBA, OBALET");
        attestations.find();
        assertEquals(estimation.getIdDossier(), ((AJEstimation) attestations.getEntity(0)).getIdDossier());

        estimation.setDaClotureEstimation("31.12.2023");
        estimation.setIdMotifClotureEstimation("78004");
        estimation.update();
        AJEstimation lu = new AJEstimation();
        lu.setSession(session);
        lu.setIdDossier(estimation.getIdDossier());
        lu.retrieve();
        // Closing with both a date and a motif is expected to leave the stored estimation with
        // update code 200.
        assertEquals("200", lu.getIdCodeMajEstimation());
        lu.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        // Deleting the estimation also removes its breakdown rows from AJOPTVE.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPTVE WHERE DDOSID=?", estimation.getIdDossier()));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJEPEST WHERE DDOSID=?", estimation.getIdDossier()));
    }

    @Test
    public void theBreakdownIsCompletedInTheCallersTransactionWithoutUndoingItsChanges() throws Exception {
        BSession session = TestDb.session();
        BTransaction transaction = new BTransaction(session);
        AJEstimation estimation = new AJEstimation();
        try {
            // The transaction is opened before add so that add, the breakdown read and the commit
            // share it; closeTransaction in finally runs even when an assertion fails.
            transaction.openTransaction();
            estimation.setSession(session);
            estimation.setIdBatimentInterne("78001");
            estimation.setDaDebRecEstimation("01.06.2023");
            estimation.setIdMoyenAnnonceEstimation("78002");
            estimation.setIdMotifEstimation("78003");
            estimation.add(transaction);
            AJVentilationManager ventilations = new AJVentilationManager();
            ventilations.setSession(session);
            ventilations.setForIdDossier(estimation.getIdDossier());
            ventilations.wantCallMethodBeforeFind(true);
            ventilations.find(transaction);
            // Read through the same transaction before commit, the two breakdown rows are already
            // there.
            assertEquals(2, ventilations.size());
            transaction.commit();
        } finally {
            transaction.closeTransaction();
        }
        // After the commit the estimation row exists, so completing the breakdown did not undo the
        // caller's insert.
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJEPEST WHERE DDOSID=?", estimation.getIdDossier()));
    }

    @Test
    public void aSystematicRevisionGetsTheDefaultMotifOnlyWhenNoneIsChosen() throws Exception {
        BSession session = TestDb.session();
        // The empty motif runs first: on a systematic revision the stored CSESMO becomes 750,
        // while 78003 is kept as given.
        for (String motif : new String[] { "", "78003" }) {
            AJEstimation estimation = new AJEstimation();
            estimation.setSession(session);
            estimation.setIdBatimentInterne("78002");
            estimation.setIdType(AJEstimation.IDTYPE_REVSYSTEMATIQUE_ESTIMATION);
            estimation.setDaDebRecEstimation("01.06.2023");
            estimation.setIdMoyenAnnonceEstimation("78002");
            estimation.setIdMotifEstimation(motif);
            estimation.add();
            assertFalse(session.getErrors(), session.hasErrors());
            assertEquals(motif.isEmpty() ? "750" : motif, TestDb.value("SELECT CAST(CSESMO AS INT) FROM $AJEPEST WHERE DDOSID=?", estimation.getIdDossier()));
        }
    }

    @Test
    public void refusesAnEstimationWithoutMotifOrWithAClosingDateButNoClosingMotif() throws Exception {
        BSession session = TestDb.session();
        // An ordinary estimation with an empty motif is refused, unlike the systematic revision
        // above.
        estimation(session, "78002", "");
        assertTrue(session.getErrors().contains("Le champ motif estimation doit être renseigné"));
        // A fresh session keeps the first refusal out of the next check.
        BSession other = TestDb.session();
        AJEstimation estimation = estimation(other, "78002", "78003");
        estimation.setDaClotureEstimation("31.12.2023");
        estimation.update();
        assertTrue(other.getErrors().contains("Le champ motif de clôture doit être renseigné"));
        // EESDCL still reads 0 because the update was refused.
        assertEquals("0", TestDb.value("SELECT EESDCL FROM $AJEPEST WHERE DDOSID=?", estimation.getIdDossier()));
    }
}
