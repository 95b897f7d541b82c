/*
 * Clears the expert on every fire policy matched by a fixed commune range and expert id. main
 * opens a session, calls expertMaj, then ends the JVM. expertMaj loads all matches at once, sets
 * each expert id to "0" and updates the records one by one, printing progress every 100 records.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeuListeManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenServer;

import java.util.Calendar;

/**
 * classe de mass updates
 * 
 */
public class AJPoliceFeuMaj {
    /**
     * Static, so it is shared by every instance; each expertMaj call sets its session and filters
     * again before find.
     */
    private static AJPoliceFeuListeManager manager = new AJPoliceFeuListeManager();

    /**
     * Retire l'expert des polices feu sélectionnées.
     * 
     * @param session
     *            brisaren.globall.api.BISession
     */

    public void expertMaj(BISession session) {
        try {
            System.out.println("mise à jour des experts");
            AJPoliceFeu police = new AJPoliceFeu();
            manager.setISession(session);
            manager.setFromIdCommuneDe("6771");
            manager.setFromIdCommuneA("6808");
            manager.setForIdExpert("9461");
            // SIZE_NOLIMIT loads every matching policy into memory before the loop starts.
            manager.find(BManager.SIZE_NOLIMIT);
            System.out.println(new StringBuffer("Le manager contient : ").append(manager.size()).append(
                    " enregistrements").toString());
            int cpt = 0;
            try {

                for (int i = 0; i < manager.size(); i++) {
                    cpt++;
                    // cpt reaches 101 at index 100, so the progress line shows i = 100 and cpt
                    // resets to 1; the next line prints at i = 200.
                    if (cpt == 101) {
                        System.out.println(new StringBuffer(" Etat : ").append(i).append(" ").append(
                                Calendar.getInstance().getTime()).toString());
                        cpt = 1;
                    }
                    police = (AJPoliceFeu) manager.getEntity(i);
                    police.setIdExpert("0");
                    // This inner try lets a failed update be logged without stopping the remaining
                    // policies.
                    try {
                        police.update();
                    } catch (Exception e) {
                        System.out.println("Erreur de mise à jour");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.out.println("Erreur de 2 èeme niveau ");
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.out.println("Erreur de 1er niveau ");
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        System.out.println("start");
        try {
            BISession session = (BISession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER",
                    "PASSWORD");
            AJPoliceFeuMaj myMAJ = new AJPoliceFeuMaj();

            myMAJ.expertMaj(session);

        } catch (Exception e) {
        } finally {
            // This runs even when login fails, because the empty catch swallows the exception; the
            // exit code is 0 in every case.
            System.out.println("end");
            System.exit(0);
        }
    }
}
