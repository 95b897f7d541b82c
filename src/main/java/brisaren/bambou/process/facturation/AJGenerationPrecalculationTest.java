/*
 * Command-line launcher that opens a session, configures a precalculation run with a default year
 * and a single commune, lets the arguments override these values, and executes the run.
 */
package brisaren.bambou.process.facturation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

/**
 * Lancement en ligne de commande du précalcul.
 */
public class AJGenerationPrecalculationTest {
    /**
     * Arguments possibles : email annee, ou email annee communeMin communeMax.
     * 
     * @param args
     *            java.lang.String[]
     */
    public static void main(String[] args) {
        try {

            // A session is opened on the application and attached to the process, which is itself
            // built on a separate BSession.
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<USER>", "<PASSWORD>");

            AJGenerationPrecalculation proc;

            proc = new AJGenerationPrecalculation(new BSession("BAMBOU"));

            proc.setISession(session);
            proc.setEMailAddress("utilisateur@societe.example");
            proc.setControleTransaction(true);
            proc.setDebug(true);

            // L'année pour la facturation
            // ---------------------------
            proc.setAnneeCalculation("2003");

            // ---------------------------

            // Les lots commune
            proc.setMinCommuneOFS("6745");
            proc.setMaxCommuneOFS("6745");

            // Two arguments replace the e-mail address and the year; four arguments also replace
            // both commune bounds; any other count keeps the defaults.
            if (args.length == 2) {
                proc.setEMailAddress(args[0].toString());
                proc.setAnneeCalculation(args[1].toString());
            }

            if (args.length == 4) {

                proc.setEMailAddress(args[0].toString());
                proc.setAnneeCalculation(args[1].toString());
                proc.setMinCommuneOFS(args[2].toString());
                proc.setMaxCommuneOFS(args[3].toString());

            }

            proc.execute();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The JVM exits with status 0 in every case, including after an exception, so the exit
            // code does not report failure.
            System.exit(0);
        }

    }
}
