package brisaren.bambou.process.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.print.Printed;
import brisaren.globall.db.BSession;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The follow-up documents of the reminders chosen. */
public class AJEnvoiDocumentSuiviTest {
    @Before
    public void data() throws Exception {
        Printed.data();
    }

    /**
     * The claim letter goes to the usufructuary of the claim's policy before the claimant, a
     * reminder with a model file sends that file; each reminder sent is journalized and deleted.
     */
    @Test
    public void lettersToUsufructuaryOrClaimantAndRemindersDeleted() throws Exception {
        AJEnvoiDocumentSuivi process = new AJEnvoiDocumentSuivi(new BSession("BAMBOU"));
        process.setISession(TestDb.session());
        // The reminder ids go as one comma separated string.
        process.setListeIdRappel("7953,7954,7955");
        process.execute();
        // The usufructuary of the claim's policy is preferred over the claimant for dossier 7601,
        // while 7602 goes to its claimant.
        assertEquals("Muller Anne", Printed.fields(Printed.last("Doc1_3001", "7601")).get("ligne4"));
        assertEquals("Dupont Jean", Printed.fields(Printed.last("Doc1_3001", "7602")).get("ligne4"));
        List<File> orders = Printed.files("print");
        // The model file's path is read from the last print order written.
        assertTrue(Files.readString(orders.get(orders.size() - 1).toPath()).contains("modeles/lettre.doc"));
        // All three reminders are deleted once sent.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJDPRA1 WHERE DRAPID BETWEEN 7953 AND 7955"));
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJDPJO1 WHERE DDOSID=7601 AND DDOCID=7210"));
    }
}
