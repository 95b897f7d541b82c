package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJHistorique;
import brisaren.bambou.db.dossier.AJHistoriqueManager;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.print.Doc1_3005Batch;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

/**
 * <p>
 * Process d'envoi des décomptes du dommage.
 * </p>
 */
public class AJEnvoiDecompteDommage extends FWProcess {

    /**
     * Collects one document per selected dossier for export; abort on error throws away everything
     * registered so far.
     */
    private FWDocumentListener documentListener = new FWDocumentListener();

    private String refUtilisateur = new String();

    private boolean erreur = false;

    /**
     * Constructor for AJEnvoiDecompteDommage
     */
    public AJEnvoiDecompteDommage() {
        super();
    }

    /**
     * Constructor for AJEnvoiDecompteDommage
     * 
     * @param parent
     */
    public AJEnvoiDecompteDommage(FWProcess parent) {
        super(parent);
    }

    /**
     * Constructor for AJEnvoiDecompteDommage
     * 
     * @param session
     */
    public AJEnvoiDecompteDommage(BSession session) {
        super(session);
    }

    /**
     * Interrompt l'export des documents en cas d'erreur.
     */
    protected void _executeCleanUp() {

        // Abort only when the framework marks the run as failed and this process itself raised the
        // error flag.
        if (isOnError()) {
            if (isErreur()) {
                getDocumentListener().abort();
            }
        }

    }

    /**
     * Each in-progress dossier without a history entry for document "50" under the user reference
     * gets its own document and journal entry. Errors only set the flag, so registration is always
     * closed.
     */
    protected boolean _executeProcess() {
        try {
            // recherche de tous les dommages
            // ayant un décompte à imprimer

            AJSinistreManager sinistreManager = new AJSinistreManager();
            sinistreManager.setSession(getSession());
            AJSinistre sinistre = null;
            AJHistoriqueManager histManager = null;
            AJHistorique historique = null;
            // document
            Doc1_3005Batch doc1 = null;
            // journalisation
            AJJournalize journalize = null;

            // uniquement les sinistres en cours
            sinistreManager.WantEnCoursUniquement(true);

            // va chercher les enregistrements dans la base de donnée.
            sinistreManager.find(getTransaction(), BManager.SIZE_NOLIMIT);

            for (int i = 0; i < sinistreManager.size(); i++) {
                sinistre = (AJSinistre) sinistreManager.getEntity(i);
                // vérification si ce sinistre doit être
                // inclus dans le décompte

                // si aucun décompte imprimé actuellemment
                histManager = new AJHistoriqueManager();
                histManager.setForIdDossier(sinistre.getIdDossier());
                histManager.setForIdDocument("50");
                // The history check is limited to refUtilisateur; if it is left empty, the result
                // depends on how the manager treats an empty filter.
                histManager.setForUtilisateur(getRefUtilisateur());
                // A count of zero means this decompte has not been printed for the dossier yet;
                // one or more existing entries skip it. Because journalizing presumably records
                // the print, a second run skips dossiers already handled.
                if (histManager.getCount(getTransaction()) == 0) {

                    // création du doc.
                    doc1 = new Doc1_3005Batch();
                    doc1.setSession(getSession());
                    doc1.bindData(sinistre.getIdDossier());

                    // on enregistre le document auprès de l'exporter
                    getDocumentListener().registerDocument(doc1);

                    // journalization pour chaque doc. à imprimer
                    journalize = new AJJournalize();
                    journalize.setSession(getSession());
                    // The journal entry is written when the document is registered, before any
                    // export; an abort later does not undo it here.
                    journalize.journalize(sinistre.getIdDossier(), doc1, doc1.getDateJournal());
                }
            }
        } catch (Exception e) {
            System.out.println("AJEnvoiDecompteDommage :");
            e.printStackTrace();
            setErreur(true);
        }
        // on notifie l'exporter que tous les documents
        // sont exportés
        getDocumentListener().endRegistering();
        // Returns the negated error flag, and endRegistering has run whether or not an exception occurred.
        return !isErreur();
    }

    /**
     * Returns the documentListener.
     * 
     * @return FWDocumentListener
     */
    public FWDocumentListener getDocumentListener() {
        return documentListener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BProcess#getEMailObject()
     */
    protected String getEMailObject() {
        if (isErreur()) {
            return "Edition des décomptes du dommage terminée en erreur !";
        } else {
            return "Edition des décomptes du dommage terminée !";
        }
    }

    /**
     * Returns the refUtilisateur.
     * 
     * @return String
     */
    public String getRefUtilisateur() {
        return refUtilisateur;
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
     * Manual launcher with a fixed session and mail address; the JVM ends once start returns.
     */
    public static void main(String args[]) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD");

            AJEnvoiDecompteDommage proc = new AJEnvoiDecompteDommage(new BSession(
                    "BAMBOU"));

            proc.setISession(session);
            proc.setEMailAddress("operator@mail.example");

            proc.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.exit(0);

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
     * Sets the refUtilisateur.
     * 
     * @param newRefUtilisateur
     *            The refUtilisateur to set
    */
    public void setRefUtilisateur(String newRefUtilisateur) {
        refUtilisateur = newRefUtilisateur;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }

}
