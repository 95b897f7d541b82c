/*
 * Journalizing a printed document of follow-up 1890 writes a journal row in $AJDPJO1 for the
 * dossier, the document and the session user. It also writes a reminder row in $AJDPRA1 whose
 * DRAPJO points back to that journal row. The reminder carries the follow-up's group and a date 21
 * days after the day of the run.
 */
package brisaren.bambou.db.dossier;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.framework.printing.FWDocument;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** The journal of a dossier when the document of a follow-up step is printed (ids 1890-1899). */
public class AJJournalizeTest {

    @Test
    public void printedFollowUpDocumentIsJournalizedWithItsReminder() throws Exception {
        BSession session = TestDb.session();
        TestDb.sql("INSERT INTO $AJDPDOP (DDOSID, CSTYDO) VALUES (1890, 73)");
        TestDb.sql("INSERT INTO $AJSPSIN (DDOSID, PCOMID, CSSIGE) VALUES (1890, 0, 89)");
        // PDOCLA holds the class name of the document type, bound through the placeholder, so it
        // matches the FWDocument passed to journalize.
        TestDb.sql("INSERT INTO $AJDPDOC (DDOCID, CSTYDC, DRASEM, PDOCLA) VALUES (1890, 5, 3, ?)", FWDocument.class.getName());
        AJSuivi suivi = new AJSuivi();
        suivi.setIdSuivi("1890");
        suivi.setIdGroupe("SINIS");
        AJJournalize journal = new AJJournalize();
        journal.setSession(session);
        BTransaction transaction = new BTransaction(session);
        // The transaction is built on the same session as the journal, and the group "SINIS" set
        // on the follow-up must come out in PPAGRP.
        journal.journalize("1890", new FWDocument("BAMBOU"), true, suivi, "", transaction);

        String idJournal = TestDb.value("SELECT DJOUID FROM $AJDPJO1 WHERE DDOSID=1890 AND DDOCID=1890 AND DJOUSE='demo_user'"
                + " AND CSJOTE=681 AND CSJOTY=5");
        // The expected reminder date is today plus 21 days, formatted as yyyyMMdd to compare with
        // DRADAT.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 21);
        assertEquals(idJournal, TestDb.value("SELECT DRAPJO FROM $AJDPRA1 WHERE DDOSID=1890 AND DTPAID=1890"
                + " AND PPAGRP='SINIS' AND DRAVAL=2 AND DRADAT=?", new SimpleDateFormat("yyyyMMdd").format(c.getTime())));
    }
}
