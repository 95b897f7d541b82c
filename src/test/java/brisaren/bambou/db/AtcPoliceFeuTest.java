/*
 * Adds, finds, changes and deletes an ATC of an object and a fire-police file of a building
 * through their entities and managers, and checks two refusals made by the fire-police entities.
 * Class setup writes communes, a district, buildings and objects by SQL. It also turns the ATC and
 * fire-police follow-ups off on the shared application object, and the teardown turns them back
 * on. Every test builds its files on those rows. Errors are read from the session, so each refusal
 * is checked on a fresh session.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJATCManager;
import brisaren.bambou.db.policefeu.AJDelaiPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeuListeManager;
import brisaren.globall.db.BSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The ATC of an object and the fire-police file of a building, with its delay (ids 79xxx). */
public class AtcPoliceFeuTest {

    /**
     * Communes 79001 and 79002 of district 79, each with a building of the same id and an object; the dossier follow-up of ATC and
     * fire police is switched off meanwhile.
     */
    @BeforeClass
    public static void referenceData() throws Exception {
        // These switches live on the application object shared by all tests, so they stay off
        // until followUpBack runs.
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierATC(false);
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierPoliceFeu(false);
        for (int id : new int[] { 79001, 79002 }) {
            // PCOOFS is derived from the id: 79001 - 71100 gives 7901, and 79002 gives 7902.
            TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS, PESTID, PCOOID, PCONDO) VALUES (?, ?, 'Commune 79', 79, 79, 0, 0)", id, id - 71100);
        }
        TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PPTYGR, PCOSLI, PCONCS, PCOITC) VALUES (79, 'DISTRICT', 'District 79', 1, 10079000)");
        for (int id : new int[] { 79001, 79002 }) {
            // Each building takes the id of its commune, and its object takes the same id again,
            // so 79001 names a commune, a building and an object.
            TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, PCOMID, PRUIDE, OBANBA, OBALET, CSTYBA, OBANPR, OBASOC, OBAMAS, OBALIE) VALUES (?, ?, 0, 1, '', 0, 79001, 300000, 1, '')", id, id);
            TestDb.sql("INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE, OOBIDA, CSOPTY, CSOPGA, OOBNPR, OOBSOM, OOBDRA) VALUES (?, ?, 1, 0, 0, 79001, 300000, 0)", id, id);
        }
    }

    @AfterClass
    public static void followUpBack() throws Exception {
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierATC(true);
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierPoliceFeu(true);
    }

    /**
     * Adds a fire-police file on the given building; errors from add land on the session, which
     * callers check, and the returned entity carries the new dossier id.
     */
    static AJPoliceFeu policeFeu(BSession session, String batiment) throws Exception {
        AJPoliceFeu policeFeu = new AJPoliceFeu();
        policeFeu.setSession(session);
        policeFeu.setIdBatimentInterne(batiment);
        policeFeu.setTexteProjet("Agrandissement");
        policeFeu.setIdTypePoliceFeu("79002");
        policeFeu.setIdUtilisateur("79");
        policeFeu.setIdExpert("79003");
        policeFeu.setDaRecDemande("01.02.2024");
        policeFeu.setFlagvaliPF(Boolean.TRUE);
        policeFeu.add();
        return policeFeu;
    }

    @Test
    public void anAtcAndAFirePoliceFileAreAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        AJATC atc = new AJATC();
        atc.setSession(session);
        atc.setIdObjetInterne("79001");
        atc.setIdTypeATC("79001");
        atc.setDateDemande("15.01.2024");
        atc.setMontantTravauxPrevu("80000");
        atc.add();
        AJPoliceFeu policeFeu = policeFeu(session, "79001");
        assertFalse(session.getErrors(), session.hasErrors());

        AJATCManager atcs = new AJATCManager();
        atcs.setSession(session);
        atcs.setForIdObjetInterne("79001");
        atcs.find();
        assertEquals(1, atcs.size());
        AJATC atcLu = (AJATC) atcs.getEntity(0);
        assertEquals("15.01.2024", atcLu.getDateDemande());
        AJPoliceFeuListeManager polices = new AJPoliceFeuListeManager();
        polices.setSession(session);
        polices.setForIdCommune("79001");
        polices.setListeTri(new java.util.Vector(java.util.Arrays.asList("8", "9")));
        polices.find();
        assertFalse(session.getErrors(), session.hasErrors());
        AJPoliceFeu lu = (AJPoliceFeu) polices.getEntity(0);
        assertEquals("79003", lu.getIdExpert());
        assertTrue(lu.getFlagvaliPF().booleanValue());

        atcLu.setDateLiquidation("30.06.2024");
        atcLu.setIdMotifLiquidationATC("253");
        atcLu.update();
        lu.setTexteProjet("Agrandissement ouest");
        lu.update();
        assertFalse(session.getErrors(), session.hasErrors());
        // The original entity re-reads the row that lu changed, and the new text shows that both
        // entities share one dossier.
        policeFeu.retrieve();
        assertEquals("Agrandissement ouest", policeFeu.getTexteProjet());
        atcLu.delete();
        policeFeu.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        // Both counts use id 79001, the object and building that only the first test uses.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJEPATC WHERE OOBIDE=79001"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJUPPFE WHERE OBAIDE=79001"));
    }

    @Test
    public void refusesAPastDelayAndClosingAFileWhoseDelayRuns() throws Exception {
        BSession session = TestDb.session();
        AJPoliceFeu policeFeu = policeFeu(session, "79002");
        AJDelaiPoliceFeu passe = new AJDelaiPoliceFeu();
        passe.setSession(session);
        passe.setIdDossier(policeFeu.getIdDossier());
        passe.setDelai("01.01.2000");
        // The past delay leaves its message on session, so the following steps run on other to
        // keep their checks free of it.
        passe.add();
        assertTrue(session.getErrors().contains("Le délai doit être postérieur à la date du jour"));
        BSession other = TestDb.session();
        AJDelaiPoliceFeu delai = new AJDelaiPoliceFeu();
        delai.setSession(other);
        delai.setIdDossier(policeFeu.getIdDossier());
        delai.setDelai("31.12.2099");
        delai.add();
        assertFalse(other.getErrors(), other.hasErrors());
        // The file is moved to other so that the closing's error is reported there.
        policeFeu.setSession(other);
        policeFeu.setDaLiquidationPF("01.03.2024");
        policeFeu.setIdMotifLiquidationPF("79004");
        policeFeu.update();
        assertTrue(other.getErrors().contains("Un délai est encore en cours"));
        // FPFDLI still reads 0, so the refused update wrote nothing to that column.
        assertEquals("0", TestDb.value("SELECT FPFDLI FROM $AJUPPFE WHERE DDOSID=?", policeFeu.getIdDossier()));
    }
}
