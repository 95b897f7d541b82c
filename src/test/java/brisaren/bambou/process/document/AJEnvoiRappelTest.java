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
        TestDb.sql("INSERT INTO $AJPPINC (PINCIA, PINCID, PCOSID, PINCAN, PINCVA) VALUES ('BAMBOU', 'AJDPRA1', 0, 0, 8000)");
        AJEnvoiRappel process = new AJEnvoiRappel(new BSession("BAMBOU"));
        process.setISession(TestDb.session());
        process.setRefUtilisateur("USER");
        process.execute();
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJDPRA1 WHERE DRAPID IN (7951, 7952)"));
        assertEquals("3", TestDb.value("SELECT COUNT(*) FROM $AJDPRA1 WHERE DRAPID BETWEEN 7953 AND 7955"));
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJDPJO1 WHERE DDOSID=7601 AND DDOCID=7210"));
    }
}
