/*
 * Command-line launcher: opens a session on the BAMBOU application, sets up one advance posting
 * run with a mail address, transaction control, debug mode, label and value date, and executes it.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJComptabilisationSinistresAcomptesTest {
    public AJComptabilisationSinistresAcomptesTest() {
        super();
    }

    /**
     * Lance la comptabilisation des acomptes sinistres.
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            // mise en place du syst\u00E8me
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<username>", "<password>");

            AJComptabilisationSinistresAcomptes proc;
            proc = new AJComptabilisationSinistresAcomptes(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("test.user@mail.example");
            proc.setControleTransaction(true);
            proc.setDebug(true);
            proc.setLibelle("Sinistres - Acomptes");
            proc.setDateValeur("31052002");

            proc.execute();
        }

        catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The exit is in finally, so the JVM ends with status 0 whether the run succeeded or
            // threw.
            System.exit(0);
        }
    }
}
