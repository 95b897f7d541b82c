/*
 * Batch process that selects subsidy lines by passage number "0", print passage number "2" and a
 * payment date, then builds one Doc4_3017 per dossier, journals it and registers it with the
 * FWDocumentListener. datePmt drives the selection, while dateImpression and dateMaj are copied
 * onto every document, so all three must be set before the framework calls _executeProcess. An
 * empty selection is treated as an error just like an exception: the process returns false and the
 * e-mail subject carries the message. _executeCleanUp aborts the listener only when the framework
 * and this process both report an error.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.subside.AJSubsidesManager;
import brisaren.bambou.print.Doc4_3017;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class AJSubsideEnvoiBordereauPmt extends FWProcess {

    private FWDocumentListener documentListener = new FWDocumentListener();
    /**
     * Set by the catch or by an empty selection; read by the return value, getEMailObject and
     * _executeCleanUp.
     */
    private boolean erreur = false;
    private String erreurMsg = new String();
    /**
     * Selection date; when JAUtil finds it integer-empty, _executeProcess uses a fixed fallback
     * string instead.
     */
    private String datePmt = new String();
    /**
     * Becomes each document's payment date, independent of the datePmt used for selection; main
     * leaves it empty.
     */
    private String dateMaj = new String();
    private String dateImpression = new String();

    public AJSubsideEnvoiBordereauPmt() {
        super();
    }

    public AJSubsideEnvoiBordereauPmt(FWProcess parent) {
        super(parent);
    }

    public AJSubsideEnvoiBordereauPmt(BSession session) {
        super(session);
    }

    /**
     * @see brisaren.framework.process.FWProcess#_executeCleanUp()
     */
    @Override
    protected void _executeCleanUp() {
        // Both the inherited isOnError() and the local erreur flag must be true before the
        // registered documents are aborted.
        if (isOnError() && isErreur()) {
            getDocumentListener().abort();
        }
    }

    @Override
    protected boolean _executeProcess() {

        try {
            AJSubsidesManager subsideManager = new AJSubsidesManager();
            subsideManager.setSession(getSession());

            AJSubsides subside = null;
            AJJournalize journalize = null;

            Doc4_3017 doc4 = null;

            // Sélection des lignes de subsides pour lesquelles le numéros de passage est à 0.
            // et pour lesquelles la date de paiement est ok
            subsideManager.setForNumeroPassageSubside("0");
            subsideManager.setForNumeroPassageImpression("2");
            // Chooses the filter value, e.g. an empty datePmt selects on the fixed "01011000"
            // string, while "20.10.2002" as set in main is passed through unchanged.
            if (JAUtil.isIntegerEmpty(datePmt)) {
                subsideManager.setForDatePmt("01011000");
            } else {
                subsideManager.setForDatePmt(datePmt);
            }

            // Runs in the process transaction with SIZE_NOLIMIT as its size argument; the loop
            // reads the loaded lines by index.
            subsideManager.find(getTransaction(), BManager.SIZE_NOLIMIT);

            // Boucle effectuant l'impression des doc 4 et la journalisation
            for (int i = 0; i < subsideManager.size(); i++) {
                subside = (AJSubsides) subsideManager.getEntity(i);
                // A fresh document per line, so each registered document holds its own dossier
                // data.
                doc4 = new Doc4_3017();
                doc4.setSession(getSession());
                doc4.setFlagImpressionDirect(true);
                doc4.setDateImpression(getDateImpression());
                // The document's payment date comes from dateMaj, not from the datePmt used in the
                // query.
                doc4.setDatePaiement(getDateMaj());
                doc4.bindData(subside.getIdDossier());
                // Journalisation
                journalize = new AJJournalize();
                journalize.setSession(getSession());
                // Journalizing happens before registration, so a line whose journal call throws is
                // not registered and the loop stops there.
                journalize.journalize(subside.getIdDossier(), doc4, doc4.getDateJournal());
                this.getDocumentListener().registerDocument(doc4);
            }
            // Reached only when no exception occurred; zero rows set the error flag and message,
            // so the run returns false and the subject reports the failure.
            if (subsideManager.size() == 0) {
                setErreur(true);
                setErreurMsg("Aucun enregistrement trouvé !");
            }

        } catch (Exception e) {
            // Replaces any earlier message with the exception text; the empty-selection check
            // above is skipped on this path.
            setErreur(true);
            setErreurMsg(e.toString());
            System.out.println("AJSubsideEnvoiBordereauPmt :");
            e.printStackTrace();
        }
        ;

        // Outside the try, so registration is closed whether or not an exception was caught.
        this.getDocumentListener().endRegistering();

        return !this.isErreur();
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDateImpression() {
        return dateImpression;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDateMaj() {
        return dateMaj;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDatePmt() {
        return datePmt;
    }

    /**
     * @return FWDocumentListener
     */
    public FWDocumentListener getDocumentListener() {
        return documentListener;
    }

    @Override
    protected String getEMailObject() {

        // Switches on erreur alone; the error variant appends erreurMsg, e.g. "Aucun
        // enregistrement trouvé !" after an empty selection.
        if (isErreur()) {
            return "Edition des décomptes de sinistre terminée en erreur ! " + erreurMsg;
        } else {
            return "Edition des décomptes de sinistre en cours d'impression !";
        }
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getErreurMsg() {
        return erreurMsg;
    }

    /**
     * @return boolean
     */
    public boolean isErreur() {
        return erreur;
    }

    /**
     * Launcher that builds the process on a new BSession, hands it the application session through
     * setISession, and sets the e-mail address and payment date before starting it; dateImpression
     * and dateMaj stay empty.
     */
    public static void main(String[] args) {

        try {

            // créatuion de la session
            BISession session = BrisarenServer.getCurrentSystem()
                    .getApplication("BAMBOU").newSession("<user>", "<password>");

            // création du process
            AJSubsideEnvoiBordereauPmt proc = new AJSubsideEnvoiBordereauPmt(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("operator@mail.example");
            proc.setDatePmt("20.10.2002");
            proc.start();

            proc.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * @param newDateImpression
     *            java.lang.String
     */
    public void setDateImpression(java.lang.String newDateImpression) {
        dateImpression = newDateImpression;
    }

    /**
     * @param newDateMaj
     *            java.lang.String
     */
    public void setDateMaj(java.lang.String newDateMaj) {
        dateMaj = newDateMaj;
    }

    /**
     * @param newDatePmt
     *            java.lang.String
     */
    public void setDatePmt(java.lang.String newDatePmt) {
        datePmt = newDatePmt;
    }

    /**
     * @param newDocumentListener
     *            FWDocumentListener
     */
    public void setDocumentListener(FWDocumentListener newDocumentListener) {
        documentListener = newDocumentListener;
    }

    /**
     * @param newErreur
     *            boolean
     */
    public void setErreur(boolean newErreur) {
        erreur = newErreur;
    }

    /**
     * @param newErreurMsg
     *            java.lang.String
     */
    public void setErreurMsg(java.lang.String newErreurMsg) {
        erreurMsg = newErreurMsg;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }

}
