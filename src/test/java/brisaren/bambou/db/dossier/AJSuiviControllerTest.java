/*
 * Drives the dossier follow-up against the test database. The class setup writes two phase chains
 * with their programmes and launch actions. Each test moves a dossier along a chain by adding or
 * updating a claim or subsidy, by a user's answer, by the standalone follow-up mains or by a
 * direct controleSuivi call. Checks read the step table $AJDPTPA through suivi(): "1 1802" means a
 * step is done and points to phase 1802, and "2 ..." means it still waits. Mail is checked by
 * counting files in the configured mail folder, and exit() keeps the mains' System.exit from
 * ending the test run.
 */
package brisaren.bambou.db.dossier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brisaren.bambou.TestDb;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dossier follow-up (ids 1801-1899): a claim and a subsidy move through the phases of their type
 * (BAMBOUSuivi.properties names the programme kinds: 3 sends a document, 4 checks a field,
 * 11 closes the dossier; lance 1803 and 1811 mail their group).
 */
public class AJSuiviControllerTest {

    @BeforeClass
    public static void phases() throws Exception {
        // The rows stay in the database, so when phase 1801 already exists the setup has run
        // before and the same ids are not inserted again.
        if (TestDb.value("SELECT DPHAID FROM $AJDPPH1 WHERE DPHAID=1801") != null) {
            return;
        }
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM) VALUES (1801, 5586, 'Lausanne')");
        // claim (698): automatic step, estimate entered, answer of group SINIS, closure
        phase(1801, 698, 1, 1, 1802);
        phase(1802, 698, 2, 2, 1803);
        phase(1803, 698, 3, 2, 1804);
        phase(1804, 698, 99999, 2, 0);
        programme(1802, 698, 4);
        programme(1804, 698, 11);
        lance(1801, 698, 1801, 0, 0, 1, "SINIS", "", 0);
        lance(1802, 698, 1802, 1802, 0, 1, "SINIS", "MtSinistreEstime", 0);
        lance(1803, 698, 1803, 0, 0, 2, "SINIS", "", 0);
        lance(1804, 698, 1804, 1804, 0, 1, "SINIS", "", 0);
        // subsidy (699): answer of group SUBS, then two weeks later a document is sent, closure
        phase(1811, 699, 1, 1, 1812);
        phase(1812, 699, 2, 2, 1813);
        phase(1813, 699, 3, 2, 1814);
        phase(1814, 699, 99999, 2, 0);
        programme(1813, 699, 3);
        programme(1814, 699, 11);
        // Document 1813 is the one the subsidy's third launch action sends, and the reminder test
        // finds it again in $AJDPRA1.
        TestDb.sql("INSERT INTO $AJDPDOC (DDOCID, CSTYDC, PDOCLA) VALUES (1813, 5, 'Rappel')");
        lance(1811, 699, 1811, 0, 0, 2, "SUBS", "", 0);
        lance(1812, 699, 1812, 0, 0, 1, "SUBS", "", 2);
        lance(1813, 699, 1813, 1813, 1813, 1, "SUBS", "", 4);
        lance(1814, 699, 1814, 1814, 0, 1, "SUBS", "", 0);
        // Group SUBS has members subs1 and subs2 only; user other joins no group, which lets the
        // mail test show that nobody outside the group gets mail.
        TestDb.sql("INSERT INTO $FWSGROUP VALUES ('SUBS', 'Subsides')");
        TestDb.user("subs1", "x", "subs1@localhost");
        TestDb.user("subs2", "x", "subs2@localhost");
        TestDb.user("other", "x", "other@localhost");
        TestDb.sql("INSERT INTO $FWSGROUPUSER VALUES ('SUBS', 'subs1')");
        TestDb.sql("INSERT INTO $FWSGROUPUSER VALUES ('SUBS', 'subs2')");
    }

    /**
     * Writes one phase of a type with its order and first-phase value. A default link to the next
     * phase, reusing the phase id as link id, is added only when suivante is non-zero, so the
     * closing phases 1804 and 1814, called with 0, end their chains.
     */
    private static void phase(int id, int type, int ordre, int premiere, int suivante) throws Exception {
        TestDb.sql("INSERT INTO $AJDPPH1 (DPHAID, PPHTYP, DPHNIN, DPHPRE) VALUES (?, ?, ?, ?)", id, type, ordre, premiere);
        if (suivante != 0) {
            TestDb.sql("INSERT INTO $AJDPPSU (DPSUID, DPHAID, DPHPSU, DPSDEF) VALUES (?, ?, ?, 1)", id, id, suivante);
        }
    }

    private static void programme(int id, int type, int libelle) throws Exception {
        // Each programme is named "pgm" plus its id and is tied to the phase type.
        TestDb.sql("INSERT INTO $AJDPPR1 (DPROID, DPRNOM, PPRLIB, PPHTYP) VALUES (?, ?, ?, ?)", id, "pgm" + id, libelle, type);
    }

    private static void lance(int id, int type, int phase, int programme, int document, int lance, String groupe,
            String methode, int semaines) throws Exception {
        // Binds the arguments to the columns in order, with DPAATT fixed to 2 for every launch
        // action and semaines stored in DPANBS.
        TestDb.sql("INSERT INTO $AJDPPA1 (DPAAID, PPHTYP, DPHAID, DPROID, DDOCID, DPALAN, PPAGRP, DPAATT, DPAMPG, DPANBS)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, 2, ?, ?)", id, type, phase, programme, document, lance, groupe, methode, semaines);
    }

    /** The follow-up of a dossier's launch action: "realised next-phase". */
    private static String suivi(String idDossier, int lance) throws Exception {
        // Gives null when no step row exists for the dossier and launch action.
        return TestDb.value("SELECT CAST(CSDSTA AS INT) || ' ' || CAST(DTPPSU AS INT) FROM $AJDPTPA WHERE DDOSID=? AND DPAAID=?",
                idDossier, lance);
    }

    private static void answer(BSession session, String idDossier, int lance, String reponse) throws Exception {
        AJSuivi suivi = new AJSuivi();
        suivi.setSession(session);
        // The step row is located by dossier and launch action and retrieved, and only the user's
        // answer is changed; the update is what lets the follow-up move on.
        suivi.setIdSuivi(TestDb.value("SELECT DTPAID FROM $AJDPTPA WHERE DDOSID=? AND DPAAID=?", idDossier, lance));
        suivi.retrieve();
        suivi.setIdReponseUtilisateur(reponse);
        suivi.update();
    }

    private static AJSubsides subside(BSession session) throws Exception {
        AJSubsides subside = new AJSubsides();
        subside.setSession(session);
        // The subsidy is added without an object, and the tests rely on it starting at launch
        // action 1811 of type 699.
        subside.setIdTypeSubSubside("568");
        subside.setDateDossier("01.03.2024");
        subside.add();
        return subside;
    }

    @Test(timeout = 60000)
    public void claimMovesThroughItsPhases() throws Exception {
        BSession session = TestDb.session();
        AJSinistre sinistre = new AJSinistre();
        sinistre.setSession(session);
        sinistre.setIdCommune("1801");
        sinistre.setIdGenre("89");
        sinistre.setDateSinistre("01.03.2024");
        sinistre.setDateAnnonce("02.03.2024");
        sinistre.setMtSinistreAnnonce("1000");
        sinistre.add();
        String id = sinistre.getIdDossier();
        // the automatic first step is done; the next one waits for the estimate
        assertEquals("1 1802", suivi(id, 1801));
        assertEquals("2 1803", suivi(id, 1802));

        sinistre.retrieve();
        // Entering the estimate is what satisfies the field check of the second step.
        sinistre.setMtSinistreEstime("1500");
        sinistre.update();
        assertEquals("1 1803", suivi(id, 1802));
        assertEquals("2 1804", suivi(id, 1803));

        // the group answers no: nothing moves; yes: the claim is closed
        answer(session, id, 1803, "2");
        assertEquals("2 1804", suivi(id, 1803));
        answer(session, id, 1803, "1");
        assertEquals("1 1804", suivi(id, 1803));
        // The closing phase runs at once: done, with no next phase, and the claim gets liquidation
        // motive 152 dated today.
        assertEquals("1 0", suivi(id, 1804));
        sinistre.retrieve();
        assertEquals("152", sinistre.getIdMotifLiquidation());
        assertEquals(date(0, "dd.MM.yyyy"), sinistre.getDateLiquidation());
        assertEquals(session.getErrors(), false, session.hasErrors());
    }

    @Test
    public void phaseGivenToGroupMailsItsMembers() throws Exception {
        // The folder may already hold mails from earlier runs, so the counts are compared with
        // what was there before.
        File folder = new File(BrisarenServer.getSetting("path.mail"));
        int before = mails(folder, "subs1@localhost");
        AJSubsides subside = subside(TestDb.session());
        assertEquals("2 1812", suivi(subside.getIdDossier(), 1811));
        assertEquals("SUBS", TestDb.value("SELECT PPAGRP FROM $AJDPTPA WHERE DDOSID=?", subside.getIdDossier()));
        assertEquals(before + 1, mails(folder, "subs1@localhost"));
        assertEquals(before + 1, mails(folder, "subs2@localhost"));
        // User other receives no mail at all, not just no new mail.
        assertEquals(0, mails(folder, "other@localhost"));
    }

    /** The mails of the folder sent to a recipient. */
    private static int mails(File folder, String to) throws Exception {
        // Counts the files that hold a line exactly "To: " plus the address; a missing folder
        // makes listFiles return null, which gives 0.
        int count = 0;
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (Files.readAllLines(files[i].toPath()).contains("To: " + to)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void reminderFallsDueAndTheScheduleSendsIt() throws Exception {
        TestDb.user("<user>", "<password>", "batch@localhost");
        BSession session = TestDb.session();
        AJSubsides subside = subside(session);
        String id = subside.getIdDossier();
        // Answering yes at 1811 also completes 1812, which sets the due date of 1813.
        answer(session, id, 1811, "1");
        assertEquals("1 1813", suivi(id, 1812));
        // the document is to be sent two weeks after the answer
        assertEquals(date(14, "yyyyMMdd"), TestDb.value("SELECT DTPDAT FROM $AJDPTPA WHERE DDOSID=? AND DPAAID=1813", id));
        // The schedule main ends with System.exit, so it runs inside exit(). On this first run the
        // due date is two weeks ahead, so 1813 still waits and no reminder exists.
        exit(() -> AJSuiviSchedule.main(new String[0]));
        assertEquals("2 1814", suivi(id, 1813));
        assertEquals(null, TestDb.value("SELECT DRAPID FROM $AJDPRA1 WHERE DDOSID=?", id));

        // Moving the due date to yesterday makes the next scheduled run send the reminder for
        // document 1813, link it to the step in $AJDPLSU and then run the closing phase.
        TestDb.sql("UPDATE $AJDPTPA SET DTPDAT=? WHERE DDOSID=? AND DPAAID=1813", date(-1, "yyyyMMdd"), id);
        exit(() -> AJSuiviSchedule.main(new String[0]));
        String rappel = TestDb.value("SELECT DRAPID FROM $AJDPRA1 WHERE DDOSID=? AND DDOCID=1813 AND DRAVAL=2", id);
        assertEquals(rappel, TestDb.value("SELECT DLSUFK FROM $AJDPLSU L JOIN $AJDPTPA T ON T.DTPAID=L.DTPAID"
                + " WHERE T.DDOSID=? AND T.DPAAID=1813 AND L.DLSTYP=804", id));
        assertEquals("1 1814", suivi(id, 1813));
        assertEquals("1 0", suivi(id, 1814));
        subside.retrieve();
        // The closing phase sets the subsidy's liquidation motive to 410.
        assertEquals("410", subside.getIdMotifLiquidationSubside());
    }

    @Test
    public void manualMainsMoveTheClaimOfTheirDossier() throws Exception {
        TestDb.user("<USER>", "<PASSWORD>", "manual@localhost");
        TestDb.user("demo", "<password>", "demo@localhost");
        // A claim dossier built by hand: its claim row has SSIMES at 0, and its first step waits,
        // falls due today and points to 1802.
        TestDb.sql("INSERT INTO $AJDPDOP (DDOSID, CSTYDO) VALUES (69968, 73)");
        TestDb.sql("INSERT INTO $AJSPSIN (DDOSID, PCOMID, CSSIGE, SSIMES) VALUES (69968, 1801, 89, 0)");
        TestDb.sql("INSERT INTO $AJDPTPA (DTPAID, DDOSID, DPAAID, CSDSTA, PPAGRP, DTPDAT, DTPPSU, PPHTYP) VALUES (1801, 69968, 1801, 2, 'SINIS', ?, 1802, 698)",
                date(0, "yyyyMMdd"));
        // The controller main completes the due step, after which the second step waits.
        exit(() -> AJSuiviController.main(new String[0]));
        assertEquals("1 1802", suivi("69968", 1801));
        assertEquals("2 1803", suivi("69968", 1802));

        // Raising SSIMES to 1500 directly in the table, bypassing the entity, lets the programme
        // main complete step 1802.
        TestDb.sql("UPDATE $AJSPSIN SET SSIMES=1500 WHERE DDOSID=69968");
        exit(() -> AJSuiviProgramme.main(new String[0]));
        assertEquals("1 1803", suivi("69968", 1802));
        assertEquals("2 1804", suivi("69968", 1803));
    }

    @Test(timeout = 60000)
    public void recourseAnsweredYesSendsItsReminderAndMovesOn() throws Exception {
        // Adds phase 1805 of programme kind 9 to the claim chain, with no next phase.
        phase(1805, 698, 5, 2, 0);
        programme(1805, 698, 9);
        lance(1805, 698, 1805, 1805, 0, 1, "SINIS", "", 0);
        TestDb.sql("INSERT INTO $AJDPDOP (DDOSID, CSTYDO) VALUES (69969, 73)");
        TestDb.sql("INSERT INTO $AJSPSIN (DDOSID, PCOMID, CSSIGE) VALUES (69969, 1801, 89)");
        // The step is inserted with DTPRUT 1, the answer the test's name calls yes.
        TestDb.sql("INSERT INTO $AJDPTPA (DTPAID, DDOSID, DPAAID, CSDSTA, PPAGRP, DTPDAT, DTPRUT, PPHTYP) VALUES (1805, 69969, 1805, 2, 'SINIS', ?, 1, 698)",
                date(0, "yyyyMMdd"));
        // controleSuivi is called directly, in a new transaction on a fresh session, for dossier
        // 69969.
        new AJSuiviController().controleSuivi(new BTransaction(TestDb.session()), "69969", true);
        assertEquals("1 0", suivi("69969", 1805));
        // The reminder row for that step carries document 78.
        assertEquals("78", TestDb.value("SELECT CAST(DDOCID AS INT) FROM $AJDPRA1 WHERE DDOSID=69969 AND DTPAID=1805"));
    }

    @Test
    public void aFailedGroupLookupShowsNoStepOfAnotherGroup() throws Exception {
        TestDb.user("autre", "x", "autre@localhost");
        TestDb.sql("INSERT INTO $FWSGROUP VALUES ('AUTRE', 'Autre')");
        TestDb.sql("INSERT INTO $FWSGROUPUSER VALUES ('AUTRE', 'autre')");
        TestDb.sql("INSERT INTO $AJDPTPA (DTPAID, DDOSID, DPAAID, CSDSTA, PPAGRP, DTPDAT, DTPPSU, PPHTYP) VALUES (1806, 69970, 1801, 2, 'SINIS', ?, 1802, 698)",
                date(0, "yyyyMMdd"));
        // The step belongs to group SINIS while autre is only in AUTRE, so the manager must list
        // nothing for him.
        BSession session = new BSession("BAMBOU");
        session.connect("autre", "x");
        AJSuiviManager manager = new AJSuiviManager();
        manager.setSession(session);
        manager.setForIdDossier("69970");
        manager.find();
        assertEquals(0, manager.size());

        // the user's groups can't be read: a database error on each of his rows
        TestDb.sql("ALTER TABLE $FWSGROUPUSER RENAME TO FWSGROUPUSER_T");
        // The view keeps every row for other users but divides by zero on any row of autre, so
        // reading his groups fails while the table name stays the same.
        TestDb.sql("CREATE VIEW $FWSGROUPUSER AS SELECT * FROM $FWSGROUPUSER_T WHERE 1 / (CASE WHEN USERID='autre' THEN 0 ELSE 1 END) = 1");
        try {
            // The manager must throw IllegalStateException rather than fall back to showing the
            // steps of every group.
            manager.find();
            fail("the steps of every group are shown: " + manager.size());
        } catch (IllegalStateException expected) {
        } finally {
            // The table is restored even when the assertion fails, since later tests read group
            // members.
            TestDb.sql("DROP VIEW $FWSGROUPUSER");
            TestDb.sql("ALTER TABLE $FWSGROUPUSER_T RENAME TO FWSGROUPUSER");
        }
    }

    /** Runs a main that ends by System.exit. */
    private static void exit(Runnable main) {
        // Allows every permission but turns System.exit into a SecurityException, which ends
        // main.run() here instead of the JVM; the previous manager is put back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.run();
        } catch (SecurityException e) {
            // the main ended
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static String date(int days, String format) {
        // Gives today shifted by the given number of days in the given format: date(14,
        // "yyyyMMdd") is two weeks ahead and date(-1, ...) is yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(format).format(c.getTime());
    }
}
