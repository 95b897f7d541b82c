package brisaren.bambou.process.document;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.print.Printed;
import brisaren.globall.db.BSession;

import org.junit.Test;

/** The reminders of a user that carry a document and no follow-up. */
public class AJEnvoiRappelTest {
    @Test
    public void printsJournalizesAndDeletesTheUsersRemindersWithADocument() throws Exception {
        Printed.data();
        // The AJDPRA1 counter of BAMBOU starts at 8000, above every reminder id used here.
        TestDb.sql("INSERT INTO $AJPPINC (PINCIA, PINCID, PCOSID, PINCAN, PINCVA) VALUES ('BAMBOU', 'AJDPRA1', 0, 0, 8000)");
        // a reminder whose document record no longer exists is skipped and kept
        TestDb.sql("INSERT INTO $AJDPRA1 (DRAPID, DDOSID, DDOCID, DRADAT, DRALIB, DRAUSE) VALUES (7956, 7601, 7299, 20030101, 'Rappel', 'USER')");
        AJEnvoiRappel process = new AJEnvoiRappel(new BSession("BAMBOU"));
        process.setISession(TestDb.session());
        process.setRefUtilisateur("USER");
        process.execute();
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJDPRA1 WHERE DRAPID IN (7951, 7952)"));
        // 7953 to 7955 stay, and so does 7956, whose document 7299 does not exist: four rows.
        assertEquals("4", TestDb.value("SELECT COUNT(*) FROM $AJDPRA1 WHERE DRAPID BETWEEN 7953 AND 7956"));
        // One journal entry for document 7210 of dossier 7601.
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJDPJO1 WHERE DDOSID=7601 AND DDOCID=7210"));
    }
}
