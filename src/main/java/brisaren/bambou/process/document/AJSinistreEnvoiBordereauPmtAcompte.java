package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreManager;
import brisaren.bambou.print.Doc4_3004;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

/**
 * Envoi des décomptes d'acomptes de sinistre
 * 
 */
public class AJSinistreEnvoiBordereauPmtAcompte extends brisaren.framework.process.FWProcess {
    /**
     * Documents are registered here in the loop and released by endRegistering, or discarded by
     * abort when the run fails.
     */
    private FWDocumentListener documentListener = new FWDocumentListener();
    private boolean erreur = false;
    private String erreurMsg = new String();
    /**
     * datePmt selects the advances by their print date; dateMaj is only printed on each statement
     * as the payment date.
     */
    private String datePmt = new String();
    private String dateMaj = new String();

    private String dateImpression = new String();

    public AJSinistreEnvoiBordereauPmtAcompte() {
        super();
    }

    /**
     * @param parent
     *            brisaren.framework.process.FWProcess
     */
    public AJSinistreEnvoiBordereauPmtAcompte(brisaren.framework.process.FWProcess parent) {
        super(parent);
    }

    /**
     * @param session
     *            brisaren.globall.db.BSession
     */
    public AJSinistreEnvoiBordereauPmtAcompte(brisaren.globall.db.BSession session) {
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
            // Charger tous les acomptes de sinistre correspondants
            AJAcomptesSinistreManager acSinistreManager = new AJAcomptesSinistreManager();
            acSinistreManager.setSession(getSession());
            AJAcomptesSinistre acSinistre = null;
            AJJournalize journalize = null;
            Doc4_3004 doc1 = null;
            // Renseigner les paramètres de sélection
            acSinistreManager.setForIdNumeroImpression("0");
            acSinistreManager.setForNoPmt("0");
            // An empty or non-integer datePmt is replaced by a fixed date in the year 1000, so the
            // filter stays set instead of being dropped.
            if (JAUtil.isIntegerEmpty(datePmt)) {
                acSinistreManager.setForDateImpression("01011000");
            } else {
                acSinistreManager.setForDateImpression(datePmt);
            }
            acSinistreManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
            // Boucler tous les acomptes trouvés
            for (int i = 0; i < acSinistreManager.size(); i++) {
                // Charger l'acompte suivant
                acSinistre = (AJAcomptesSinistre) acSinistreManager.getEntity(i);
                // Imprimer le décompte correspondant
                doc1 = new Doc4_3004();
                doc1.setSession(getSession());
                // The advance id is set before bindData so the document is bound for that advance
                // and not only its file.
                doc1.setIdAcompte(acSinistre.getIdAcompteSinistre());
                doc1.setDateImpression(getDateImpression());
                // The printed payment date is dateMaj, not the datePmt used for selection.
                doc1.setDatePaiement(getDateMaj());
                doc1.setFlagImpressionDirect(true);
                // Data must be bound before journalizing, because the journal entry reads the
                // document's journal date.
                doc1.bindData(acSinistre.getIdDossier());
                journalize = new AJJournalize();
                journalize.setSession(getSession());
                journalize.journalize(acSinistre.getIdDossier(), doc1, doc1.getDateJournal());
                getDocumentListener().registerDocument(doc1);
            }
            // Finding no advances counts as an error and the e-mail reports it.
            if (acSinistreManager.size() == 0) {
                // Aucun enregistrement trouvé
                setErreur(true);
                setErreurMsg("Aucun enregistrement trouvé !");
            }
        } catch (Exception e) {
            setErreur(true);
            setErreurMsg(e.toString());
            System.out.println("AJSinistreEnvoiBordereauPmtAcompte :");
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
            // The subject names claim statements and does not mention advances; erreurMsg holds
            // the exception text or the no-record message.
            return new StringBuffer("Edition des décomptes de sinistre terminée en erreur ! ").append(erreurMsg)
                    .toString();
        } else {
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
            AJSinistreEnvoiBordereauPmtAcompte proc = new AJSinistreEnvoiBordereauPmtAcompte(new BSession("BAMBOU"));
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
