package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJHistorique;
import brisaren.bambou.db.dossier.AJHistoriqueManager;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.print.itext.Doc1_3005It;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

/**
 * Process d'édition des décomptes du dommage en un seul document iText.
 */
public class AJEnvoiDecompteDommageItext extends FWProcess {

    /**
     * Kept so endRegistering and abort are still called, although the output here comes from the
     * iText document attached to the mail.
     */
    private FWDocumentListener documentListener = new FWDocumentListener();

    private String refUtilisateur = new String();

    private Doc1_3005It documentIt = null;

    private boolean erreur = false;

    /**
     * Defaults to true: each included dossier is journalized. When false, nothing is journalized,
     * so the same dossiers are chosen again on the next run.
     */
    private boolean flagMaj = true;

    /**
     * Constructor for AJEnvoiDecompteDommageItext
     */
    public AJEnvoiDecompteDommageItext() {
        super();
    }

    /**
     * Constructor for AJEnvoiDecompteDommageItext
     * 
     * @param parent
     */
    public AJEnvoiDecompteDommageItext(FWProcess parent) {
        super(parent);
    }

    /**
     * Constructor for AJEnvoiDecompteDommageItext
     * 
     * @param session
     */
    public AJEnvoiDecompteDommageItext(BSession session) {
        super(session);
    }

    /**
     * Interrompt l'export des documents en cas d'erreur.
     */
    @Override
    protected void _executeCleanUp() {

        if (isOnError()) {
            if (isErreur()) {
                getDocumentListener().abort();
            }
        }

    }

    /**
     * Every selected dossier goes into one iText document. The file is only produced and attached
     * when at least one dossier was added.
     */
    @Override
    protected boolean _executeProcess() {

        // nombre de décomptes à imprimer
        int nbImprimer = 0;

        try {

            // variable d'utilisation
            String concatFile = new String();

            // The document is built before the search so sinistre ids can be added to it as the
            // loop runs.
            documentIt = new Doc1_3005It(this);
            // journalisation
            AJJournalize journal = null;
            // The update flag is handed to the document as well, which may change its own writes.
            documentIt.setFlagMaj(isFlagMaj());
            journal = new AJJournalize();
            journal.setSession(getSession());

            // recherche de tous les dommages
            // ayant un décompte à imprimer

            AJSinistreManager sinistreManager = new AJSinistreManager();
            sinistreManager.setSession(getSession());
            AJSinistre sinistre = null;
            AJHistoriqueManager histManager = null;
            AJHistorique historique = null;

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
                histManager.setForUtilisateur(getRefUtilisateur());
                // Same selection rule as the per-document process: no history entry for document
                // "50" for this dossier and user reference.
                if (histManager.getCount(getTransaction()) == 0) {

                    nbImprimer++;

                    // on ajoute le sinistre au document
                    documentIt.addSinistreId(sinistre.getIdDossier());

                    if (isFlagMaj()) {

                        // Journalized against the shared document and its journal date, once per
                        // dossier; nothing is written when flagMaj is false.
                        journal.journalize(sinistre.getIdDossier(), documentIt, documentIt.getDateJournal());
                    }

                }

            }

            // génération du document et ajout en pièce jointe

            if (nbImprimer > 0) {

                ((FWIAbstractExporter) documentIt.getExporter()).setExportFileName("Doc_1_3005ItC");
                // The export file name is set before execute, which writes the file; the new path
                // is read afterwards and attached to the process mail.
                documentIt.execute();
                concatFile = ((FWIAbstractExporter) documentIt.getExporter()).getExportNewFilePath();
                registerAttachedDocument(concatFile);
            }

        } catch (Exception e) {
            System.out.println("AJEnvoiDecompteDommageItext :");
            e.printStackTrace();
            setErreur(true);
        }

        // on notifie l'exporter que tous les documents
        // sont exportés
        getDocumentListener().endRegistering();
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
    @Override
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
     * Returns the flagMaj.
     * 
     * @return boolean
     */
    public boolean isFlagMaj() {
        return flagMaj;
    }

    /**
     * The launcher starts with flagMaj off, so a run with no arguments does not journalize. One
     * argument sets the mail address; two also set flagMaj, with any text other than "true" (case
     * ignored) giving false. Three or more arguments are ignored.
     */
    public static void main(String args[]) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD");

            AJEnvoiDecompteDommageItext proc = new AJEnvoiDecompteDommageItext(new BSession(
                    "BAMBOU"));

            proc.setISession(session);
            proc.setEMailAddress("operator@mail.example");
            proc.setFlagMaj(false);

            // vérifie si l'adresse eMail et le flag de mise à jour ont été
            // passés en paramètre
            if (args.length == 1) {
                proc.setEMailAddress(args[0].toString());
            }

            if (args.length == 2) {
                proc.setEMailAddress(args[0].toString());
                proc.setFlagMaj(new Boolean(args[1]).booleanValue());
            }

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
     * Sets the flagMaj.
     * 
     * @param newFlagMaj
     *            The flagMaj to set
     */
    public void setFlagMaj(boolean newFlagMaj) {
        flagMaj = newFlagMaj;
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
        // Runs on the long update queue, matching the journal writes it may do.
        return BrisarenJobQueue.UPDATE_LONG;
    }

}
