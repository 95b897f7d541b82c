/*
 * Collects every still-valid insurance policy from policy relations and prints them all in one run
 * of the inherited document job. bindData sets the parent's update, GED and visu flags, loads all
 * matching relations, passes each kept policy id to addPoliceId, runs execute, and stores the
 * resulting file URL in concatFilePdf. getStartPreview turns that field into a browser redirect,
 * so it gives a useful answer only after bindData has run.
 */
package brisaren.bambou.print.itext;

import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.util.Date;

public class Doc2_3006ItBatch extends Doc2_3006It {
    private String concatFilePdf = new String();
    private String idBatimentInterne = new String();
    private String idObjetInterne = new String();
    private String idPoliceInterne = new String();
    private String pathRootRef = "work";

    public Doc2_3006ItBatch() throws Exception {
    }

    public Doc2_3006ItBatch(BSession session) throws Exception {
        super(session);
    }

    public void bindData(String id) throws Exception {

        // Flag d'activisation ou désactivation de la mise a jour des données
        super.setFlagMaj(true);

        // Flag d'activisation ou désactivation de la mise a jour GED
        super.setFlagInsertionGed(false);
        // Variable pour le traitement des mandants visu
        super.setTraiteVisu(true);

        String memPolice = "";

        // Reset on every call so that a URL from an earlier run cannot survive a failed one.
        concatFilePdf = new String();

        // Recherche des polices a mettre a jour
        AJRelPoliceBatObjPropManager proManager = new AJRelPoliceBatObjPropManager();

        proManager.setSession(((BProcess) this).getSession());
        // No size limit, so every matching relation is loaded before the loop. A limited page
        // would leave policies out of the print.
        proManager.changeManagerSize(BManager.SIZE_NOLIMIT);

        proManager.setForNotIdConstruction("O");
        proManager.setForNotDateFinRelation("O");

        // Exécutions de la recherche
        try {
            proManager.find();

            for (int i = 0; i < proManager.size(); i++) {
                AJRelationPolice entity = (AJRelationPolice) proManager.getEntity(i);

                // Polices encore valides, sans répéter la police précédente
                if (JAUtil.isDateEmpty(entity.getPolice().getDaFinValidite())) {
                    // Only the last kept id is compared, ignoring case, so duplicates are skipped
                    // only when they are next to each other: ids A, A, B, A reach addPoliceId as
                    // A, B, A.
                    if (!entity.getIdPoliceAssurance().equalsIgnoreCase(memPolice)) {
                        memPolice = entity.getIdPoliceAssurance();

                        // The flags are set again for each added policy. At execute time they
                        // stand at update on, GED off and visu off, which replaces the visu on set
                        // at the start.
                        super.setFlagMaj(true);
                        super.setFlagInsertionGed(false);
                        super.setTraiteVisu(false);

                        super.addPoliceId(memPolice);
                    }
                }
            }

            // These overwrite any mail settings made before bindData, such as the false values
            // that main sets.
            super.setSendCompletionMail(true);
            super.setSendMailOnError(true);
            super.setFileTitle("Doc_2_3006ItBatch");

            // With no policy collected, execute is skipped and the URL points to vide.pdf under
            // the parent's base URL. getStartPreview then redirects there, not to the no-document
            // page.
            if (super.getAllPoliceId().size() > 0) {
                super.execute();
                concatFilePdf = super.getUrlFileName();
            } else {
                concatFilePdf = super.getUrl() + "vide.pdf";
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers see no exception, and concatFilePdf
            // stays empty if the failure came before it was set.
            e.printStackTrace();
        }
    }

    public String getConcatFilePdf() {
        return concatFilePdf;
    }

    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIdPoliceInterne() {
        return idPoliceInterne;
    }

    public String getPathRootRef() {
        return pathRootRef;
    }

    @Override
    public String getStartPreview() throws Exception {

        // With concatFilePdf "a/b.pdf" the result is <script
        // language='javascript'>location.replace('a/b.pdf')</script>. An empty field sends the
        // browser to bambou/noDocument.jsp instead.
        String tmp = new String("<script language='javascript'>location.replace('");

        if (JAUtil.isStringEmpty(getConcatFilePdf())) {
            tmp += "bambou/noDocument.jsp')</script>";
        } else {
            tmp += getConcatFilePdf() + "')</script>";
        }

        return tmp;
    }

    public void setConcatFilePdf(String newConcatFilePdf) {
        this.concatFilePdf = newConcatFilePdf;
    }

    public void setIdBatimentInterne(String newIdBatimentInterne) {
        this.idBatimentInterne = newIdBatimentInterne;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        this.idObjetInterne = newIdObjetInterne;
    }

    public void setIdPoliceInterne(String newIdPoliceInterne) {
        this.idPoliceInterne = newIdPoliceInterne;
    }

    public static void main(String[] args) {
        try {
            long t0 = new Date().getTime();

            Doc2_3006ItBatch doc = new Doc2_3006ItBatch();

            System.out.println("Generate pdf");
            doc.setSession((BISession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));
            doc.setSendCompletionMail(false);
            doc.setSendMailOnError(false);
            doc.setIdPoliceInterne("85936");
            doc.bindData("85936");

            String concatFile = doc.getFileName();
            System.out.println("Fichier regrouper : " + concatFile + " cr\u00e9er");
            System.out.println("Job done in " + (new Date().getTime() - t0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            System.out.println("Programme termin\u00e9 ! " + "Copier le fichier PDF avant de presser <Enter>....");
            // Blocks until one byte arrives on standard input so the PDF can be copied.
            // System.exit then stops the JVM, and any error in this block is ignored.
            System.in.read();
            System.out.println("Arr\u00eat du programme lanc\u00e9 !");
            System.exit(0);
        } catch (Exception ex) {
        }
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.UPDATE_LONG;
    }
}
