/*
 * Runs the invoicing accounting process from a command line outside the server: it opens a session
 * on the BAMBOU application with fixed credentials, builds an AJComptabilisationFacturation on a
 * new BAMBOU session, sets defaults and executes it.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

/**
 * Lance la comptabilisation de la facturation en dehors du serveur.
 */
public class AJComptabilisationFacturationTest {

    /**
     * @param args
     *            adresse e-mail et date valeur (optionnels)
     */
    public static void main(java.lang.String[] args) {

        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME",
                    "PASSWORD");
            AJComptabilisationFacturation proc = new AJComptabilisationFacturation(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("user.two@company.example");
            proc.setControleTransaction(true);
            proc.setDebug(true);

            proc.setLibelle("Facturation");
            proc.setDateValeur("10022003");

            // With exactly two arguments the first replaces the e-mail address and the second the
            // value date; any other count keeps the defaults.
            if (args.length == 2) {
                proc.setEMailAddress(args[0].toString());
                proc.setDateValeur(args[1].toString());
            }

            proc.execute();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            // The JVM exits with status 0 whether or not the run failed.
            System.exit(0);
        }
    }
}
