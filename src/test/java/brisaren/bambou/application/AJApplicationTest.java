/*
 * Checks the BAMBOU application object end to end. Server start-up must give one shared instance
 * with its role mappings, follow-up flag and cache, and sessions must sign in only with a known
 * user and a matching password. Property reading must tolerate a missing key, and a language
 * entity must be stored, found again and refused without a label.
 */
package brisaren.bambou.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brisaren.bambou.TestDb;
import brisaren.bambou.db.AJLangue;
import brisaren.bambou.db.AJLangueManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.util.Properties;

import org.junit.Test;

public class AJApplicationTest {

    @Test
    public void startsOnceWithItsRoleAndFollowUpSettingsAndSignsAUserIn() throws Exception {
        TestDb.user("start_user", "secret", "start@localhost");
        BrisarenServer.init();
        // The application is looked up by name after BrisarenServer.init(), and the second lookup
        // must return the very same object, not a new one.
        AJApplication application = (AJApplication) BrisarenServer.getCurrentSystem().getApplication("BAMBOU");
        assertSame(application, BrisarenServer.getCurrentSystem().getApplication("BAMBOU"));
        assertEquals("61", application.getRolePolice("30"));
        assertEquals("774", application.getRoleProprietaire("62"));
        assertTrue(application.isSuiviDossierSinistre());
        assertTrue(application.getAJCache() != null);

        BISession session = application.newSession("start_user", "secret");
        assertTrue(((BSession) session).isConnected());
        assertEquals("start@localhost", ((BSession) session).getUserEMail());
        // Both sign-in paths, through the application or directly on a session, must throw on bad
        // credentials; the empty catch makes the throw the expected outcome.
        try {
            application.newSession("start_user", "wrong");
            fail("a wrong password signs in");
        } catch (Exception expected) {
        }
        BSession web = new BSession("BAMBOU");
        try {
            web.connect("nobody", "secret");
            fail("an unknown user signs in");
        } catch (Exception expected) {
        }
        assertFalse(web.isConnected());
    }

    @Test
    public void readsItsPropertiesWithoutTheCommuneList() throws Exception {
        Properties properties = BrisarenServer.getSettings("BAMBOU.");
        // With the key removed, _readProperties must still leave the commune list as an empty
        // string rather than fail or give null.
        properties.remove(AJApplication.COMMUNEOFS_RUE_LIEUDIT);
        AJApplication application = new AJApplication();
        application._readProperties(properties);
        assertEquals("", application.getIdCommuneOFSRueLieuDit());
    }

    @Test
    public void aLanguageIsAddedReadBackAndRefusedWithoutItsLabel() throws Exception {
        BSession session = TestDb.session();
        AJLangue langue = new AJLangue();
        langue.setSession(session);
        langue.setIdLangue("T1");
        langue.setLibelle("Langue de test");
        langue.setOrdre("9");
        langue.add();
        assertFalse(session.getErrors(), session.hasErrors());

        AJLangueManager manager = new AJLangueManager();
        manager.setSession(session);
        manager.setFromId("T1");
        manager.find();
        assertEquals("Langue de test", ((AJLangue) manager.getEntity(0)).getLibelle());

        // The second language has an id but no label, so add() is refused, the error lands on the
        // shared session and no row for T2 is written.
        AJLangue sansLibelle = new AJLangue();
        sansLibelle.setSession(session);
        sansLibelle.setIdLangue("T2");
        sansLibelle.add();
        assertTrue(sansLibelle.isOnError());
        assertTrue(session.getErrors().contains("Le libellé est obligatoire"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJPPLAN WHERE PLAIDE='T2'"));
    }
}
