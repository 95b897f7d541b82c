/*
 * Runs a batch over insurance policies. It searches for them with a fixed type, a false validity
 * flag and a starting building id, up to sizeManager records. Each policy with no end-of-validity
 * date and at least one matching object relation is printed: either it is bound into a Doc2_3006
 * whose FWStyleReport PDF stays open for the whole loop, or its id is queued in a Doc2_3006It when
 * flagItext is set. Policies with an end date are counted and, unless flagCodeMaj is set, closed
 * by setting their validity flag. Policies with no relation are counted as provisional. Afterwards
 * the PDF is closed or the iText export is run, the PDF is attached, and the counts go to the
 * memory log. Properties must be set before execute.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJPoliceAssuranceManager;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.print.itext.Doc2_3006It;
import brisaren.framework.printing.FWStyleReport;
import brisaren.framework.printing.itext.FWIDocumentManager;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class Doc2_3006Batch extends brisaren.framework.process.FWProcess {
    /**
     * méthode main pour le test
     */
    public static void main(String[] args) {
        try {
            // The process is built with a fresh BSession and then given this application session
            // through setISession before it runs.
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("batchuser",
                    "PASSWORD_PLACEHOLDER");
            Doc2_3006Batch process = new Doc2_3006Batch(new BSession("BAMBOU"));
            process.setISession(session);
            process.setEMailAddress("batch@mail.example");
            // Pas de limitation du manager
            process.setSizeManager(0);
            process.setFlagCodeMaj(false);

            if (args.length == 2) {
                process.setEMailAddress(args[0].toString());
                process.setDateImpression(args[1].toString());
            }

            if (args.length == 3) {
                process.setEMailAddress(args[0].toString());
                process.setDateImpression(args[1].toString());
                // A non-numeric third argument throws NumberFormatException, which the catch below
                // only prints, so execute is skipped.
                process.setSizeManager(new Integer(args[2].toString()).intValue());
            }

            if (args.length == 4) {
                process.setEMailAddress(args[0].toString());
                process.setDateImpression(args[1].toString());
                process.setSizeManager(new Integer(args[2].toString()).intValue());
                process.setFlagCodeMaj(new Boolean(args[3]).booleanValue());
            }

            process.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether execute succeeded or threw. It waits for one key read on standard input so
        // the generated file can be copied, then always exits with status 0.
        try {
            System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
            System.in.read();
            System.out.println("Arrêt du programme lancé !");
            System.exit(0);
        } catch (Exception e) {
        }
    }

    private String dateImpression = new String();
    /**
     * A single Doc2_3006 instance is reused for every printed policy in the classic path; it is
     * null when flagItext is set.
     */
    private Doc2_3006 document = null;
    /**
     * Used only when flagItext is true; it collects policy ids during the loop and renders them
     * all in one execute after it.
     */
    private Doc2_3006It documentIt = null;
    /**
     * False means expired policies are closed and every printed policy is journalized. In both
     * cases the value is passed on as the document's flagMaj.
     */
    private boolean flagCodeMaj = false;

    /**
     * Selects the iText document path instead of the FWStyleReport PDF path; it must be set before
     * execute.
     */
    private boolean flagItext = false;

    /**
     * Passed as the record limit to the policy search.
     */
    private int sizeManager = 0;

    /**
     * The PDF wrapper of the reused document. It is opened once before the loop, written after
     * each bound policy, and closed after the loop or in the error handler.
     */
    private FWStyleReport wrapper = null;

    /**
     * Constructor de Doc2_3006Batch
     * 
     * @throws Exception
     */
    public Doc2_3006Batch() throws Exception {
        super();
    }

    /**
     * Constructor de Doc2_3006Batch
     * 
     * @param session
     *            session courant
     * @throws Exception
     */
    public Doc2_3006Batch(BSession session) throws Exception {
        super(session);
    }

    /**
     * Constructor de Doc2_3006Batch
     * 
     * @param parent
     *            processus parent
     */
    public Doc2_3006Batch(brisaren.framework.process.FWProcess parent) throws Exception {
        super(parent);
    }

    /**
     * _executeCleanUp
     */
    @Override
    protected void _executeCleanUp() {
    }

    /**
     * executeProcess
     * <p>
     * affiche la liste des polices d'assurance
     * </p>
     * 
     * @return boolean <code> true </code>si le processus a ete correctement extécuté
     */
    @Override
    protected boolean _executeProcess() {
        // Récupéré la date d'impression du document
        String jmaJ = "";

        // When no print date was given, jmaJ stays the empty string and is passed to the documents
        // as is.
        if (!JAUtil.isDateEmpty(dateImpression))
            jmaJ = dateImpression;

        int anyImpression = 0;
        int anyNonImpression = 0;
        int anyPolProv = 0;
        String concatFile = new String();

        setState("Phase recherche des données");

        // find les polices d'assurance
        AJPoliceAssuranceManager manager = new AJPoliceAssuranceManager();
        manager.setSession(getSession());
        manager.setForIdType("69");
        manager.setForFlagValidite(new Boolean(false));
        manager.setFromIdBatiment("  ");

        try {
            // A failed search logs the error and ends the process as failed before any document
            // has been opened, so there is nothing to close.
            manager.find(getTransaction(), this.sizeManager);
        } catch (Exception e) {
            e.printStackTrace();
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            return false;
        }

        // Vérifier le manager FIND
        if (manager.size() == 0) {
            getMemoryLog().logMessage("\n\nAucune police à imprimer...", "401001",
                    this.getClass().getName());
            return true;
        }

        setState("Phase création des documents");
        // The progress scale equals the number of policies found, and the counter below advances
        // once per policy whatever branch it took.
        setProgressScaleValue(manager.size());

        try {
            // Initialiser les documents
            if (!isFlagItext()) {
                document = new Doc2_3006();
                wrapper = (FWStyleReport) document.getWrapper();
                wrapper.openPDF();
            } else {
                documentIt = new Doc2_3006It(this);
                documentIt.setDateImpression(jmaJ);
                documentIt.setFlagMaj(flagCodeMaj);
            }

            // Initialiser le journal
            AJJournalize journal = new AJJournalize();
            journal.setSession(getSession());

            // Boucle l'imprssion de ces documents
            for (int i = 0; i < manager.size(); i++) {
                AJPoliceAssurance entity = (AJPoliceAssurance) manager.getEntity(i);

                // Vérifier si ces polices n'ont pas de date de fin de validité
                if (JAUtil.isDateEmpty(entity.getDaFinValidite())) {

                    // Chercher si toutes les polices sont li' à des objets
                    AJRelPoliceBatObjPropManager proManager = new AJRelPoliceBatObjPropManager();
                    proManager.setSession(getSession());
                    proManager.setForIdPolice(entity.getIdPoliceInterne());
                    // Only policies with at least one relation row passing these filters are
                    // printed. A failed search is only reported on standard output, and the policy
                    // is then judged by whatever size the manager reports.
                    proManager.setForNotIdConstruction("O");
                    proManager.setForNotDateFinRelation("O");
                    try {
                        proManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
                    } catch (Exception e) {
                        System.out.println("ERROR on ID police=" + entity.getIdPoliceInterne());
                        e.printStackTrace();
                    }

                    // Si liee à des objets, imprimer le document
                    if (proManager.size() > 0) {
                        anyImpression = 1;

                        try {
                            if (!isFlagItext()) {
                                // The properties are set again before every bindData because the
                                // same document instance is reused for each policy.
                                document.setDateImpression(jmaJ);
                                document.setFlagMaj(flagCodeMaj);
                                document.setSession(getSession());
                                document.bindData(entity.getIdPoliceInterne());
                                // Writes the freshly bound policy into the PDF that was opened
                                // before the loop.
                                wrapper.writePDF();

                                // The journal entry uses the date the document exposes through
                                // getDateJournal after binding.
                                if (!flagCodeMaj) {
                                    journal.journalize(entity.getIdPoliceInterne(), document, entity,
                                            document.getDateJournal());
                                }
                            } else {
                                documentIt.addPoliceId(entity.getIdPoliceInterne());
                                if (!flagCodeMaj) {
                                    journal.journalize(entity.getIdPoliceInterne(), documentIt, entity,
                                            documentIt.getDateJournal());
                                }
                            }

                        } catch (Exception e) {
                            System.out.println("ERROR on ID police=" + entity.getIdPoliceInterne());
                            e.printStackTrace();
                        }

                    } else {
                        // Il s'agit d'une provisoire
                        anyPolProv = anyPolProv + 1;
                    }

                } else {
                    anyNonImpression = anyNonImpression + 1;

                    if (!flagCodeMaj) {
                        // The entity is re-read inside the process transaction before its validity
                        // flag is set to true, so the update starts from the stored record. The
                        // before-hook is switched back on right after the update so the entity
                        // does not keep it disabled.
                        entity.retrieve(this.getTransaction());
                        entity.setFlagValidite(new Boolean(true)); // Cloturer

                        // Ne pas appller la méthode beforeUpdate()

                        entity.wantCallMethodBefore(false);
                        entity.update(this.getTransaction());

                        entity.wantCallMethodBefore(true);
                    }
                }

                // Incremente la progress Bar
                super.setProgressCounter(getProgressCounter() + 1);
            }

            // refermer le document
            if (!isFlagItext()) {
                // In the classic path, closing the PDF completes the single file that the
                // attachment step registers.
                wrapper.closePDF();
            } else {
                ((FWIAbstractExporter) ((FWIDocumentManager) documentIt).getExporter())
                        .setExportFileName("Doc_2_3006ItC");
                // The export file name is set before execute, which renders every queued policy id
                // in one pass.
                documentIt.execute();
                concatFile = ((FWIAbstractExporter) ((FWIDocumentManager) documentIt).getExporter())
                        .getExportNewFilePath();
            }

            // Registre des fichiers.
            setState("Phase envoi des documents");

            // Only the classic path registers an attachment, named after the document's file name
            // with ".pdf" added.
            if (!isFlagItext())
                this.registerAttachedDocument(document.getFileName() + ".pdf");

            // Afficher le compte rendu final
            getMemoryLog().logMessage(
                    "\nLe nombre de polices avec une date de fin : " + anyNonImpression + " ", "401001",
                    this.getClass().getName());
            getMemoryLog().logMessage(
                    "\nLe nombre de polices provisoires           : " + anyPolProv + " ", "401001",
                    this.getClass().getName());
            getMemoryLog().logMessage("\nLe fichier attaché contient les polices d'assurance imprimées.",
                    "401001", this.getClass().getName());

            return true;
        } catch (Exception e) {
            // Any exception during document creation logs the error and closes the classic PDF. A
            // failure while closing is only printed, and the process reports failure.
            e.printStackTrace();
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            try {
                if (!flagItext)
                    wrapper.closePDF();
            } catch (Exception b) {
                b.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Renvoie la date d'impression
     */
    public String getDateImpression() {
        return dateImpression;
    }

    /**
     * getEMailObject
     * 
     * @return l'objet du mail
     */
    @Override
    protected String getEMailObject() {
        String obj = new String();

        // The mail subject is one of two session labels, chosen by whether the memory log recorded
        // errors.
        if (getMemoryLog().hasErrors())
            obj = getSession().getLabel("1102");
        else
            obj = getSession().getLabel("1101");

        return obj;
    }

    /**
     * Renvoie le nombre de structure qui sera stockée dans le manager.
     */
    public int getSizeManager() {
        return sizeManager;
    }

    /**
     * Getter
     */
    public boolean isFlagCodeMaj() {
        return flagCodeMaj;
    }

    /**
     * Getter
     */
    public boolean isFlagItext() {
        return flagItext;
    }

    /**
     * Renvoie la queue utilisee pour ce processus.
     * 
     * @return UPDATE_LONG
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        // The process runs on the UPDATE_LONG job queue.
        return BrisarenJobQueue.UPDATE_LONG;
    }

    /**
     * Setter
     */
    public void setDateImpression(String dateImpression) {
        this.dateImpression = dateImpression;
    }

    /**
     * Setter
     */
    public void setFlagCodeMaj(boolean flagCodeMaj) {
        this.flagCodeMaj = flagCodeMaj;
    }

    /**
     * Setter
     */
    public void setFlagItext(boolean flagItext) {
        this.flagItext = flagItext;
    }

    /**
     * Spécifie le nombre de structure qui sera stockée dans le manager.
     */
    public void setSizeManager(int sizeManager) {
        this.sizeManager = sizeManager;
    }
}
