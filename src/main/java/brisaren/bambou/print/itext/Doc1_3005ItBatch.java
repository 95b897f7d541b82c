package brisaren.bambou.print.itext;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.util.Date;

/**
 * batch pour test écriture java dans fichier
 * 
 */
public class Doc1_3005ItBatch {

    /**
     * Queues two claims and prints them in one run; getIdSinistre() shows null here because next()
     * has not run yet, and the empty id passed to bindData adds no claim to the queue.
     */
    public Doc1_3005ItBatch() {
        try {
            long t0 = new Date().getTime();
            Doc1_3005It doc = new Doc1_3005It((BSession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD"));
            System.out.println("Generate pdf");
            doc.addSinistreId("68746");
            System.out.println(new StringBuffer("Sinistre n° : ").append(doc.getIdSinistre()).toString());

            doc.addSinistreId("68977");
            System.out.println(new StringBuffer("Sinistre n° : ").append(doc.getIdSinistre()).toString());
            doc.bindData("");
            System.out.println(new StringBuffer("Job done in ").append(new Date().getTime() - t0).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method main.
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Waits for Enter so the produced PDF can be copied before the JVM exits.
        new Doc1_3005ItBatch();
        try {
            System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
            System.in.read();
            System.out.println("Arrêt du programme lancé !");
            System.exit(0);

        } catch (Exception e) {

        }

    }

}
