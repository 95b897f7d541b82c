/*
 * Prints, in one run of the inherited document job, the still-valid policies tied to a chosen
 * building, object or policy, keeping the visu flag on and sending no mails. The caller sets the
 * three id fields before bindData. Each field that is not empty and not "0" narrows the relation
 * query. Policies found go through addPoliceId and execute, and the file URL ends in concatFilePdf
 * for getStartPreview's redirect.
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

public class Doc2_3006ItVisuBatch extends Doc2_3006It {
    /**
     * Empty until bindData runs; it stays empty if the query or the print fails first.
     */
    private String concatFilePdf = new String();
    /**
     * Defaults to an empty string, so with no setter call this id adds no filter.
     */
    private String idBatimentInterne = new String();
    private String idObjetInterne = new String();
    private String idPoliceInterne = new String();
    private String pathRootRef = "work";

    public Doc2_3006ItVisuBatch() throws Exception {
    }

    public Doc2_3006ItVisuBatch(BSession session) throws Exception {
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

        // Cleared on each call so that an earlier URL cannot survive a failed run.
        concatFilePdf = new String();

        // Recherche des polices a mettre a jour
        AJRelPoliceBatObjPropManager proManager = new AJRelPoliceBatObjPropManager();

        proManager.setSession(((BProcess) this).getSession());
        // No size limit, so every matching relation reaches the loop.
        proManager.changeManagerSize(BManager.SIZE_NOLIMIT);

        // "0" counts as no filter, like an empty string. The filters combine: building "0", object
        // "" and policy "12" give only setForIdPolice("12"), and if all three are unset, every
        // relation passing the two exclusion filters is read.
        if (!JAUtil.isStringEmpty(getIdBatimentInterne()) && !getIdBatimentInterne().equalsIgnoreCase("0")) {
            proManager.setForIdBatimentInterne(getIdBatimentInterne());
        }
        if (!JAUtil.isStringEmpty(getIdObjetInterne()) && !getIdObjetInterne().equalsIgnoreCase("0")) {
            proManager.setForIdObjetInterne(getIdObjetInterne());
        }
        if (!JAUtil.isStringEmpty(getIdPoliceInterne()) && !getIdPoliceInterne().equalsIgnoreCase("0")) {
            proManager.setForIdPolice(getIdPoliceInterne());
        }

        proManager.setForNotIdConstruction("O");
        proManager.setForNotDateFinRelation("O");

        // Exécutions de la recherche
        try {
            proManager.find();

            for (int i = 0; i < proManager.size(); i++) {
                AJRelationPolice entity = (AJRelationPolice) proManager.getEntity(i);

                // Polices encore valides, sans répéter la police précédente
                if (JAUtil.isDateEmpty(entity.getPolice().getDaFinValidite())) {
                    // Only the previous kept id is compared, ignoring case, so ids A, A, B, A
                    // reach addPoliceId as A, B, A.
                    if (!entity.getIdPoliceAssurance().equalsIgnoreCase(memPolice)) {
                        memPolice = entity.getIdPoliceAssurance();

                        // Unlike Doc2_3006ItBatch, visu stays on for each added policy, so execute
                        // runs with update on, GED off and visu on.
                        super.setFlagMaj(true);
                        super.setFlagInsertionGed(false);
                        super.setTraiteVisu(true);

                        super.addPoliceId(memPolice);
                    }
                }
            }

            // Both mails are turned off here, overriding any values set before bindData.
            super.setSendCompletionMail(false);
            super.setSendMailOnError(false);
            super.setFileTitle("Doc_2_3006ItNotMajVisu");

            // No policy means no execute, and the URL points to vide.pdf under the parent's base
            // URL, so the preview never reaches the no-document page on this path.
            if (super.getAllPoliceId().size() > 0) {
                super.execute();
                concatFilePdf = super.getUrlFileName();
            } else {
                concatFilePdf = super.getUrl() + "vide.pdf";
            }

        } catch (Exception e) {
            // Errors are printed and swallowed; an empty concatFilePdf then leads getStartPreview
            // to bambou/noDocument.jsp.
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

        // For concatFilePdf "a/b.pdf" this yields <script
        // language='javascript'>location.replace('a/b.pdf')</script>.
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

            Doc2_3006ItVisuBatch doc = new Doc2_3006ItVisuBatch();

            System.out.println("Generate pdf");
            doc.setSession((BISession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));
            doc.setSendCompletionMail(false);
            doc.setSendMailOnError(false);
            doc.setIdPoliceInterne("85936");
            doc.bindData("85936");

            // Prints the parent's getFileName, not the concatFilePdf URL set by bindData.
            String concatFile = doc.getFileName();
            System.out.println("Fichier regrouper : " + concatFile + " cr\u00e9er");
            System.out.println("Job done in " + (new Date().getTime() - t0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            System.out.println("Programme termin\u00e9 ! " + "Copier le fichier PDF avant de presser <Enter>....");
            // Waits for one byte on standard input so the PDF can be copied before System.exit
            // stops the JVM.
            System.in.read();
            System.out.println("Arr\u00eat du programme lanc\u00e9 !");
            System.exit(0);
        } catch (Exception ex) {
        }
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        // Returns READ_SHORT, where Doc2_3006ItBatch returns UPDATE_LONG.
        return BrisarenJobQueue.READ_SHORT;
    }
}
