/*
 * Console runner that builds the base document with a new BAMBOU session, turns off both mails,
 * and runs bindData for one fixed id. It then prints the file name and the elapsed milliseconds.
 */
package brisaren.bambou.print.itext;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.util.Date;

public class Doc2_3006ItBatchOld {

    public Doc2_3006ItBatchOld() {
        try {
            long t0 = new Date().getTime();
            Doc2_3006It doc = new Doc2_3006It((BSession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));
            System.out.println("Generate pdf");
            doc.setSendCompletionMail(false);
            doc.setSendMailOnError(false);
            // Runs from the constructor, so main only needs to create the object. An exception is
            // printed here, and main still goes on to its wait.
            doc.bindData("85936");

            String concatFile = doc.getFileName();
            System.out.println("Fichier regrouper : " + concatFile + " cr\u00e9er");
            System.out.println("Job done in " + (new Date().getTime() - t0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        new Doc2_3006ItBatchOld();
        try {
            System.out.println("Programme termin\u00e9 ! " + "Copier le fichier PDF avant de presser <Enter>....");
            // Waits for one byte on standard input so the generated PDF can be copied, then exits
            // the JVM.
            System.in.read();
            System.out.println("Arr\u00eat du programme lanc\u00e9 !");
            System.exit(0);
        } catch (Exception ex) {
        }
    }
}
