package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.print.Doc4_3005;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

/**
 * Envoi des décomptes de sinistre
 * 
 */
public class AJSinistreEnvoiBordereauPmt extends brisaren.framework.process.FWProcess {
    /**
     * Documents are registered here in the loop and released by endRegistering, or discarded by
     * abort when the run fails.
     */
    private FWDocumentListener documentListener = new FWDocumentListener();
    private boolean erreur = false;
    private String erreurMsg = new String();
    /**
     * datePmt selects the claims; dateMaj is only printed on each statement as the payment date.
     */
    private String datePmt = new String();
    private String dateMaj = new String();

    private String dateImpression = new String();

    public AJSinistreEnvoiBordereauPmt() {
        super();
    }

    /**
     * @param parent
     *            brisaren.framework.process.FWProcess
     */
    public AJSinistreEnvoiBordereauPmt(brisaren.framework.process.FWProcess parent) {
        super(parent);
    }

    /**
     * @param session
     *            brisaren.globall.db.BSession
     */
    public AJSinistreEnvoiBordereauPmt(brisaren.globall.db.BSession session) {
        super(session);
    }

    /**
     * Method _executeCleanUp.
     */
    @Override
    protected void _executeCleanUp() {
        // The listener is aborted only when both the framework and this process flag an error.
        if (isOnError() && isErreur()) {
            getDocumentListener().abort();
        }
    }

    /**
     * Method _executeProcess.
     * 
     * @return boolean
     */
    @Override
    protected boolean _executeProcess() {
        try {
            // Charger tous les sinistres correspondants
            AJSinistreManager sinistreManager = new AJSinistreManager();
            sinistreManager.setSession(getSession());
            AJSinistre sinistre = null;
            AJJournalize journalize = null;
            Doc4_3005 doc1 = null;
            // Renseigner les paramètres de sélection
            sinistreManager.setFromNumeroPassage("0");
            sinistreManager.setForNumeroPassageImpression("3");
            // An empty or non-integer datePmt is replaced by a fixed date in the year 1000, so the
            // filter stays set instead of being dropped.
            if (JAUtil.isIntegerEmpty(datePmt)) {
                sinistreManager.setForDatePmt("01011000");
            } else {
                sinistreManager.setForDatePmt(datePmt);
            }
            sinistreManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
            // Boucler tous les sinistres trouvés
            for (int i = 0; i < sinistreManager.size(); i++) {
                // Charger le sinistre suivant
                sinistre = (AJSinistre) sinistreManager.getEntity(i);
                // Imprimer le décompte correspondant
                doc1 = new Doc4_3005();
                doc1.setSession(getSession());
                doc1.setFlagImpressionDirect(true);
                doc1.setDateImpression(getDateImpression());
                // The printed payment date is dateMaj, not the datePmt used for selection; if
                // dateMaj is never set the statement gets an empty date.
                doc1.setDatePaiement(getDateMaj());
                // Data must be bound before journalizing, because the journal entry reads the
                // document's journal date.
                doc1.bindData(sinistre.getIdDossier());
                journalize = new AJJournalize();
                journalize.setSession(getSession());
                journalize.journalize(sinistre.getIdDossier(), doc1, doc1.getDateJournal());
                getDocumentListener().registerDocument(doc1);
            }
            // Unlike the estimation processes, finding no claims counts as an error and the e-mail
            // reports it.
            if (sinistreManager.size() == 0) {
                // Aucun enregistrement trouvé
                setErreur(true);
                setErreurMsg("Aucun enregistrement trouvé !");
            }
        } catch (Exception e) {
            setErreur(true);
            setErreurMsg(e.toString());
            System.out.println("AJSinistreEnvoiBordereauPmt :");
            e.printStackTrace();
        }
        // endRegistering runs on success, on an empty result and on exceptions alike.
        getDocumentListener().endRegistering();
        return !isErreur();
    }

    /**
     * Returns the dateImpression.
     * 
     * @return String
     */
    public String getDateImpression() {
        return dateImpression;
    }

    /**
     * Returns the dateMaj.
     * 
     * @return String
     */
    public String getDateMaj() {
        return dateMaj;
    }

    /**
     * Returns the datePmt.
     * 
     * @return String
     */
    public String getDatePmt() {
        return datePmt;
    }

    /**
     * Returns the documentListener.
     * 
     * @return FWDocumentListener
     */
    public FWDocumentListener getDocumentListener() {
        return documentListener;
    }

    /**
     * Method getEMailObject.
     * 
     * @return String
     */
    @Override
    protected String getEMailObject() {
        if (isErreur()) {
            // erreurMsg holds either the exception text or the no-record message set in
            // _executeProcess.
            return new StringBuffer("Edition des décomptes de sinistre terminée en erreur ! ").append(erreurMsg)
                    .toString();
        } else {
            // The success subject gives no count, unlike the estimation processes.
            return "Edition des décomptes de sinistre en cours d\'impression !";
        }

    }

    /**
     * Returns the erreurMsg.
     * 
     * @return String
     */
    public String getErreurMsg() {
        return erreurMsg;
    }

    /**
     * Returns the jobQueue.
     * 
     * @return BrisarenJobQueue
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        // No job queue is chosen, so the process runs on whatever the framework uses for a null
        // queue.
        return null;
    }

    /**
     * Returns the erreur.
     * 
     * @return boolean
     */
    public boolean isErreur() {
        return erreur;
    }

    /**
     * Method main.
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) {
        try {
            brisaren.globall.api.BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("demo_user", "PASSWORD");
            // The session passed to the constructor is followed by setISession with the
            // application session.
            AJSinistreEnvoiBordereauPmt proc = new AJSinistreEnvoiBordereauPmt(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("utilisateur@mail.example");
            // The sample run sets no dateMaj or dateImpression, so those print empty.
            proc.setDatePmt("20.10.2002");
            proc.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * Sets the dateImpression.
     * 
     * @param newDateImpression
     *            The dateImpression to set
     */
    public void setDateImpression(String newDateImpression) {
        dateImpression = newDateImpression;
    }

    /**
     * Sets the dateMaj.
     * 
     * @param newDateMaj
     *            The dateMaj to set
     */
    public void setDateMaj(String newDateMaj) {
        dateMaj = newDateMaj;
    }

    /**
     * Sets the datePmt.
     * 
     * @param newDatePmt
     *            The datePmt to set
     */
    public void setDatePmt(String newDatePmt) {
        datePmt = newDatePmt;
    }

    /**
     * Sets the documentListener.
     * 
     * @param newDocumentListener
     *            The documentListener to set
     */
    public void setDocumentListener(FWDocumentListener newDocumentListener) {
        documentListener = newDocumentListener;
    }

    /**
     * Sets the erreur.
     * 
     * @param newErreur
     *            The erreur to set
     */
    public void setErreur(boolean newErreur) {
        erreur = newErreur;
    }

    /**
     * Sets the erreurMsg.
     * 
     * @param newErreurMsg
     *            The erreurMsg to set
     */
    public void setErreurMsg(String newErreurMsg) {
        erreurMsg = newErreurMsg;
    }
}
