package brisaren.bambou.aij.miseajour;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

/**
 * Lance le processus AJPoliceIntervenantBambou2Process depuis la ligne de commande.
 */
public class AJPoliceIntervenantBambou2 {
    // mise à jour prévue
    private boolean flagMaj = true;

    public AJPoliceIntervenantBambou2() {
        super();
    }

    private boolean isFlagMaj() {
        return flagMaj;
    }

    /**
     * @param args
     *            java.lang.String[]
     */
    public static void main(String[] args) {

        try {
            System.out.println("start");

            // The process object itself receives all settings; this class's own flagMaj is not
            // used for the run.
            AJPoliceIntervenantBambou2Process proc = new AJPoliceIntervenantBambou2Process();
            // Fait le login
            BISession session = (BISession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER",
                    "PASSWORD");

            proc.setSession((BSession) session);
            proc.setEMailAddress("process@mail.example");
            // Pour autoriser l'exécution des transactions se trouvant dans les
            // méthodes _exécuteStep
            proc.setControleTransaction(true);

            proc.setDebug(false);

            // Par défaut, la mise à jour est autorisée
            proc.setFlagMaj(true);

            // 0 - flag mise à jour (boolean) //
            if (args.length > 0) {
                // Boolean parsing gives true only for "true" in any case; any other text disables
                // the update without error.
                proc.setFlagMaj(new Boolean(args[0]).booleanValue());
            }
            // 1 - nbr commit dans la transaction //
            if (args.length > 1) {
                // A non-numeric value throws NumberFormatException, caught below, so the process
                // is then never executed.
                proc.setNbrCommit(Integer.parseInt(args[1]));
            }
            // 2 - nbr d'enregistrements à lire //
            if (args.length > 2) {
                proc.setNbrToRead(Integer.parseInt(args[2]));
            }

            proc.execute();

            System.out.println("end");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Exits in all cases so lingering framework threads do not keep the JVM alive.
            System.exit(0);
        }

    }

    /**
     * @param newFlagMaj
     *            boolean
     */
    private void setFlagMaj(boolean newFlagMaj) {
        flagMaj = newFlagMaj;
    }
}
