/*
 * Runs as a standalone job that opens a session and finds the follow-ups matching today's date, a
 * fixed realisation id and the phase-action ids configured for the application. It then runs the
 * dossier control for each follow-up inside a single transaction, and the process exit code
 * reports whether any exception occurred.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public abstract class AJSuiviSchedule {
    private static BSession getSession() throws Exception {
        BSession session = null;

        session = (BSession) BrisarenServer.getCurrentSystem()
                .getApplication("BAMBOU").newSession("<user>", "<password>");
        return session;
    }

    /**
     * Lance le contrôle des suivis non réalisés dont la date est échue.
     * 
     */
    public static void main(String[] args) {
        // Stays 0 unless one of the two catch blocks runs; it then becomes 1 and is passed to
        // System.exit.
        int status = 0;
        try {
            BSession session = getSession();
            BTransaction transaction = new BTransaction(session);

            try {
                // date du jour dd.MM.yyyy
                String vDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());

                // creation de tout le nécessaire
                AJSuiviManager suiviMgr = new AJSuiviManager();
                AJSuivi suivi = new AJSuivi();
                AJSuiviController suiviController = new AJSuiviController();

                // contrôle du manager
                suiviMgr.setSession(session);
                suiviMgr.setFromDateA(vDate);
                suiviMgr.setForIdRealise("2");
                // The configured value is split on commas, so "10,20" yields the tokens "10" and
                // "20".
                suiviMgr.setForIdLancePhaseActionTokenizer(new StringTokenizer(AJApplication.getAJApplication(
                        getSession().getApplicationId()).getSuiviSchedule(), ","));

                suiviMgr.find();

                for (int i = 0; i < suiviMgr.size(); i++) {
                    suivi = (AJSuivi) suiviMgr.getEntity(i);
                    // All dossiers share one transaction; an exception here ends the loop, so the
                    // remaining follow-ups are not controlled in this run.
                    suiviController.controleSuivi(transaction, suivi.getIdDossier(), true);

                }

            } catch (Exception e) {
                e.printStackTrace();
                status = 1;
            } finally {
                // Runs even after a failure, so the transaction is closed before the process
                // exits.
                transaction.closeTransaction();
            }
        } catch (Exception ex) {
            // Catches failures in opening the session, creating the transaction or closing it.
            ex.printStackTrace();
            status = 1;
        }

        // Forces the JVM to exit, with a non-zero status if an error was printed.
        System.exit(status);
    }
}
