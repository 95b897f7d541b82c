/*
 * Adds, finds and updates building transfers and GED transfers through their entity and manager
 * classes on the test database session. A building transfer is added through AJTransfertBatiment
 * and found again by AJTransfertBatimentManager, filtered on its building; the manager also
 * resolves the building row the test inserted first. A GED transfer is inserted by SQL into
 * $AJGPBAT and found by AJTransfertGedManager, filtered on its new commune. After each write, the
 * session must hold no errors, and the stored columns are checked by SQL.
 */
package brisaren.bambou.process.transfert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import brisaren.bambou.TestDb;
import brisaren.globall.db.BSession;

import org.junit.Test;

/** A building transfer added and found by its building, a GED transfer found by its new commune; each read and updated (ids 21xxx). */
public class AJTransfertTest {

    @Test
    public void aBuildingTransferIsReadWithItsBuildingAndUpdated() throws Exception {
        BSession session = TestDb.session();
        // The building must exist first, because getBatiment() later reads its OBAIDA.
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA) VALUES (21001, 'BAT-21001')");
        AJTransfertBatiment transfert = new AJTransfertBatiment();
        transfert.setSession(session);
        transfert.setIdBatimentInterne("21001");
        // The old commune reuses the id 21001, so the lookup by PCOMID below finds this transfer.
        transfert.setIdCommuneOld("21001");
        transfert.setIdCommuneNew("21002");
        transfert.setNumeroRueOld("3");
        transfert.setNumeroRueNew("4");
        transfert.setNumeroBatimentOld("5");
        transfert.setNumeroBatimentNew("6");
        transfert.setLettreBatimentOld("A");
        transfert.setLettreBatimentNew("B");
        transfert.setNbEstimation("9");
        transfert.add();
        // Errors of the write are read from the session, and the assertion prints them if there
        // are any.
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals("21001", TestDb.value("SELECT CAST(OBAIDE AS INT) FROM $AJGPBAD WHERE PCOMID=21001"));
        AJTransfertBatimentManager manager = new AJTransfertBatimentManager();
        manager.setSession(session);
        manager.setForIdBatimentInterne("21001");
        manager.find();
        assertEquals(1, manager.size());
        transfert = (AJTransfertBatiment) manager.getEntity(0);
        // Checks the values read back, including the building reached through the transfer, by its
        // OBAIDA.
        assertEquals("21002/5/6/9/BAT-21001", transfert.getIdCommuneNew() + "/" + transfert.getNumeroBatimentOld() + "/"
                + transfert.getNumeroBatimentNew() + "/" + transfert.getNbEstimation() + "/" + transfert.getBatiment().getIdBatiment());

        transfert.setIdCommuneNew("21003");
        transfert.setNumeroBatimentNew("60");
        transfert.setNbEstimation("10");
        transfert.update();
        assertFalse(session.getErrors(), session.hasErrors());
        // The update stored the new commune, building number and estimate in QCOMID, QBANBA and
        // QGENES, and the old building number 5 stayed in OBANBA.
        assertEquals("21003/60/10/5", TestDb.value("SELECT CAST(QCOMID AS INT) || '/' || CAST(QBANBA AS INT) || '/' || CAST(QGENES AS INT) || '/' || CAST(OBANBA AS INT) "
                + "FROM $AJGPBAD WHERE PCOMID=21001"));
    }

    @Test
    public void aGedTransferIsReadAndUpdated() throws Exception {
        BSession session = TestDb.session();
        // The GED row is written directly by SQL, with old commune 21011, new commune 21012 in
        // QOMID, and the old and new street and building numbers.
        TestDb.sql("INSERT INTO $AJGPBAT (PCOMID, QOMID, PRUNUM, QRUNUM, OBANBA, QBANBA, OBALET) VALUES (21011, 21012, 3, 4, 5, 6, 'A')");
        AJTransfertGedManager manager = new AJTransfertGedManager();
        manager.setSession(session);
        manager.setForIdCommuneNew("21012");
        manager.find();
        AJTransfertGed transfert = (AJTransfertGed) manager.getEntity(0);
        assertEquals("21011/5/6", transfert.getIdCommuneOld() + "/" + transfert.getNumeroBatimentOld() + "/" + transfert.getNumeroBatimentNew());

        transfert.setNumeroBatimentNew("60");
        transfert.setNomRue("Rue Neuve");
        transfert.update();
        assertFalse(session.getErrors(), session.hasErrors());
        // The new building number and street name are stored, and the old number 5 stays.
        assertEquals("60/5/Rue Neuve", TestDb.value("SELECT CAST(QBANBA AS INT) || '/' || CAST(OBANBA AS INT) || '/' || PRUNOM FROM $AJGPBAT WHERE PCOMID=21011"));
    }
}
