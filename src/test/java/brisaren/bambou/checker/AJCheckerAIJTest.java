/*
 * Drives the dossier follow-up through checker methods: it writes phase, next-phase, launch and
 * programme rows straight into the tables, then checks the follow-up rows that creationSuivi
 * produces. The helpers only insert rows, so they must run before creationSuivi reads them. suivi
 * reads one follow-up row back as its status and its next phase.
 */
package brisaren.bambou.checker;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.bambou.db.policefeu.AJTypeDossierPoliceFeu;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

import org.junit.Test;

/**
 * The checker of client AIJ (suiviNomClient) as the dossier follow-up calls it: a programme of
 * kind 13 (checker) names the method (ids 1821-1839).
 */
public class AJCheckerAIJTest {

    /** A first phase, or a last one. */
    private static void phase(int id, int type, int premiere) throws Exception {
        // DPHNIN gets 1 for a first phase and 99999 for any other, while DPHPRE keeps the value
        // given (1 or 2 in these tests).
        TestDb.sql("INSERT INTO $AJDPPH1 (DPHAID, PPHTYP, DPHNIN, DPHPRE) VALUES (?, ?, ?, ?)", id, type,
                premiere == 1 ? 1 : 99999, premiere);
    }

    private static void suivante(int id, int phase, int suivante, int defaut) throws Exception {
        TestDb.sql("INSERT INTO $AJDPPSU (DPSUID, DPHAID, DPHPSU, DPSDEF) VALUES (?, ?, ?, ?)", id, phase, suivante, defaut);
    }

    private static void lance(int id, int type, int programme, int lance, String methode) throws Exception {
        // The launch row reuses its own id as its phase id, so each launch belongs to the phase of
        // the same number.
        TestDb.sql("INSERT INTO $AJDPPA1 (DPAAID, PPHTYP, DPHAID, DPROID, DPALAN, PPAGRP, DPAATT, DPAMPG, DPANBS)"
                + " VALUES (?, ?, ?, ?, ?, 'CTRL', 2, ?, 0)", id, type, id, programme, lance, methode);
        // With programme 0 no programme row is written, so that launch has no method to call.
        if (programme != 0) {
            TestDb.sql("INSERT INTO $AJDPPR1 (DPROID, DPRNOM, PPRLIB, PPHTYP) VALUES (?, ?, 13, ?)", programme, methode, type);
        }
    }

    private static String suivi(int idDossier, int lance) throws Exception {
        // Gives for example "2 1832" for status 2 with next phase 1832; the tests expect null
        // where the dossier has no row for that launch.
        return TestDb.value("SELECT CAST(CSDSTA AS INT) || ' ' || CAST(DTPPSU AS INT) FROM $AJDPTPA WHERE DDOSID=? AND DPAAID=?",
                idDossier, lance);
    }

    @Test
    public void checkerThatRefuses() throws Exception {
        BSession session = TestDb.session();
        // estimation (696): no prime billed, ctrlPrime refuses and the follow-up takes the "no" phase
        phase(1821, 696, 1);
        phase(1822, 696, 2);
        phase(1823, 696, 2);
        suivante(1821, 1821, 1822, 1);
        suivante(1822, 1821, 1823, 2);
        lance(1821, 696, 1821, 1, "ctrlPrime");
        lance(1822, 696, 0, 2, "");
        lance(1823, 696, 0, 2, "");
        TestDb.sql("INSERT INTO $AJDPDOP (DDOSID, CSTYDO) VALUES (1821, 74)");
        TestDb.sql("INSERT INTO $AJEPEST (DDOSID) VALUES (1821)");
        new AJSuiviController().creationSuivi(new BTransaction(session), "1821", false);
        // Only the status digit of launch 1821 is checked.
        assertEquals("1", suivi(1821, 1821).substring(0, 1));
        // Phase 1822 is the default next phase (DPSDEF 1), yet it gets no follow-up row after the
        // refusal.
        assertEquals(null, suivi(1821, 1822));
        assertEquals("2 0", suivi(1821, 1823));

        // fire police (697), one next phase: ctrlConditions refuses while the dossier has no type,
        // and the follow-up waits; the type added, the follow-up goes on
        phase(1831, 697, 1);
        phase(1832, 697, 2);
        suivante(1831, 1831, 1832, 1);
        lance(1831, 697, 1831, 1, "ctrlConditions");
        lance(1832, 697, 0, 2, "");
        TestDb.sql("INSERT INTO $AJDPDOP (DDOSID, CSTYDO) VALUES (1831, 77)");
        TestDb.sql("INSERT INTO $AJUPPFE (DDOSID) VALUES (1831)");
        new AJSuiviController().creationSuivi(new BTransaction(session), "1831", false);
        assertEquals("2 1832", suivi(1831, 1831));
        AJTypeDossierPoliceFeu type = new AJTypeDossierPoliceFeu();
        type.setSession(session);
        type.setIdDossier("1831");
        type.add();
        // Adding the type alone moves launch 1831 from status 2 to 1 and opens phase 1832, with no
        // new creationSuivi call.
        assertEquals("1 1832", suivi(1831, 1831));
        assertEquals("2 0", suivi(1831, 1832));
        assertEquals(session.getErrors(), false, session.hasErrors());
    }
}
