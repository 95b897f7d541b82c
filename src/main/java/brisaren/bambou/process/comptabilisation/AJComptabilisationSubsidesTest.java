/*
 * Launches the subsidy booking by hand: it opens a session on the BAMBOU application and
 * configures the process with sessions, a mail address, transaction control, debug, a label and a
 * value date. It then executes the process and exits the JVM.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJComptabilisationSubsidesTest {
    /**
     * Starts the application.
     * 
     * @param args
     *            an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER", "PASSWORD");

            AJComptabilisationSubsides proc = new AJComptabilisationSubsides(new BSession("BAMBOU"));
            // Both the interface session and a fresh BSession are set, in addition to the one
            // given to the constructor.
            proc.setISession(session);
            proc.setSession(new BSession("BAMBOU"));
            proc.setEMailAddress("test@mail.example");
            proc.setControleTransaction(true);
            proc.setDebug(true);

            proc.setLibelle("Subsides");
            // The value date is a string passed on unchanged as the journal value date and the
            // subsidies' liquidation date.
            proc.setDateValeur("31052002");

            proc.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the JVM exits after success and after a printed exception alike.
            System.exit(0);
        }
    }

}
