/*
 * Prints one user's pending reminders. It queries the reminders for refUtilisateur from today's
 * date, and for each one loads its document record, creates the document class named there by
 * reflection, binds the dossier data, registers it with the listener, journalizes it and deletes
 * the reminder in the process transaction. An empty query or any exception sets the error flag and
 * message, which make _executeProcess return false and select the error mail subject.
 * endRegistering runs after the loop in every case, and the cleanup aborts the listener only when
 * the framework error state and the local flag are both set.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJDocument;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.dossier.AJRappel;
import brisaren.bambou.db.dossier.AJRappelManager;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JACalendar;

public class AJEnvoiRappel extends FWProcess {
    private FWDocumentListener documentListener = new FWDocumentListener();
    /**
     * The reminder query filters on this value, so it is set before start, as main does.
     */
    private String refUtilisateur = new String();
    private boolean erreur = false;
    /**
     * Holds either the fixed no-record message or the exception's toString(), and is appended to
     * the error mail subject.
     */
    private String erreurMsg = new String();

    public AJEnvoiRappel() {
        super();
    }

    /**
     * 
     * @param parent brisaren.framework.process.FWProcess
     */
    public AJEnvoiRappel(FWProcess parent) {
        super(parent);
    }

    /**
     * 
     * @param session brisaren.globall.db.BSession
     */
    public AJEnvoiRappel(BSession session) {
        super(session);
    }

    protected void _executeCleanUp() {
        // No files nor temporary tables to deletes
        if (isOnError() && isErreur())
            // Arrêt des docs
            getDocumentListener().abort();
    }

    /**
     * Permet d'éditer un document au format MS Word pour chaque rappel à éditer
     *  the user who manages the rappel
     */
    protected boolean _executeProcess() {

        try {
            AJRappelManager rappelManager = new AJRappelManager();
            rappelManager.setSession(getSession());
            AJRappel rappel = null;
            AJDocument documentAJ = null;
            FWDocument documentFW = null;
            AJJournalize journalize = null;
            Class classe = null;
            rappelManager.setForUtilisateur(getRefUtilisateur());
            // The lower date bound is today's date, taken from JACalendar when the run executes.
            rappelManager.setFromDateA(JACalendar.todayJJsMMsAAAA());
            rappelManager.wantDocumentUniquement(true);

            rappelManager.find(getTransaction(), BManager.SIZE_NOLIMIT);

            // Each reminder is bound, registered, journalized and deleted before the next one
            // starts; a failure part-way leaves the earlier reminders already registered and
            // deleted in the transaction.
            for (int i = 0; i < rappelManager.size(); i++) {
                rappel = (AJRappel) rappelManager.getEntity(i);
                documentAJ = new AJDocument();
                documentAJ.setSession(getSession());
                documentAJ.setIdDocument(rappel.getIdDocument());
                documentAJ.retrieve(getTransaction());

                // Skip test uses isOnError() on the retrieve together with isNew(), as
                // AJEnvoiDocumentSuivi does. A retrieve that finds nothing is skipped.
                if (!documentAJ.isOnError() && !documentAJ.isNew()) {
                    // The document record stores a class name. Class.forName followed by
                    // newInstance needs that class on the classpath, a subclass of FWDocument and
                    // a public no-argument constructor; otherwise the exception ends the whole run
                    // through the catch block.
                    classe = Class.forName(documentAJ.getNomClasseDocument());
                    documentFW = (FWDocument) classe.newInstance();
                    documentFW.setSession(getSession());
                    // Chargement des données dans le document
                    documentFW.bindData(rappel.getIdDossier());
                    // Impression du document
                    getDocumentListener().registerDocument(documentFW);

                    // journalisation du rappel
                    journalize = new AJJournalize();
                    journalize.setSession(getSession());
                    // Journalized with the flag set to true and the reminder's first-journal id,
                    // in the same transaction as the delete that follows.
                    journalize.journalize(
                        rappel.getIdDossier(),
                        documentFW,
                        true,
                        rappel.getIdPremiereJournal(),
                        getTransaction());
                    // Deleting after journalizing means that a reminder whose journal call throws
                    // is kept, because the exception skips this line.
                    rappel.delete(getTransaction());
                }
            }

            // Checked on the query size, not on how many documents were produced: if every
            // reminder is skipped for lack of a document record, they still count as found and the
            // run succeeds.
            if (rappelManager.size() == 0) {
                setErreur(true);
                setErreurMsg("Aucun enregistrement trouvé !");
            }

        } catch (Exception e) {
            // Example: a ClassNotFoundException sets erreurMsg to that exception's toString(),
            // which then appears after the error subject text.
            setErreur(true);
            setErreurMsg(e.toString());
            System.out.println("AJEnvoiRappel :");
            e.printStackTrace();
        }
        
        // Outside the try block so the listener is closed after both success and failure; the
        // cleanup may still abort it afterwards.
        getDocumentListener().endRegistering();

        return !isErreur();
    }

    /**
     * Return the job queue requiered for executing this process
     * @return brisaren.globall.db.BrisarenJobQueue
     */
    public brisaren.globall.db.BrisarenJobQueue jobQueue() {
        return null;
    }

    /**
     * 
     * @return brisaren.framework.printing.FWDocumentListener
     */
    public FWDocumentListener getDocumentListener() {
        return documentListener;
    }

    /**
     * 
     * @return java.lang.String
     */
    protected String getEMailObject() {
        // With no reminder found, the subject reads "Edition des rappels terminée en erreur !
        // Aucun enregistrement trouvé !".
        if (isErreur())
            return new StringBuffer("Edition des rappels terminée en erreur ! ").append(erreurMsg).toString();
        else
            return "Edition des rappels en cours d'impression !";
    }
    /**
     * 
     * @return java.lang.String
     */
    public java.lang.String getErreurMsg() {
        return erreurMsg;
    }

    /**
     * 
     * @return java.lang.String
     */
    public String getRefUtilisateur() {
        return refUtilisateur;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isErreur() {
        return erreur;
    }
    /**
     * Main de test
     *
     */
    public static void main(String[] args) {
        // Test entry point: opens a BAMBOU session, sets the mail recipient and the user
        // reference, then starts the process; System.exit(0) runs even when start throws.
        try {
            brisaren.globall.api.BISession session =
                brisaren
                    .globall
                    .db
                    .BrisarenServer
                    .getCurrentSystem()
                    .getApplication("BAMBOU")
                    .newSession("<user>", "<password>");
            AJEnvoiRappel proc = new AJEnvoiRappel(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("user.two@mail.example");
            proc.setRefUtilisateur("USER");
            proc.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }
    /**
     * 
     * @param newDocumentListener brisaren.framework.printing.FWDocumentListener
     */
    public void setDocumentListener(FWDocumentListener newDocumentListener) {
        documentListener = newDocumentListener;
    }
    /**
     * 
     * @param newErreur boolean
     */
    public void setErreur(boolean newErreur) {
        erreur = newErreur;
    }
    /**
     * 
     * @param newErreurMsg java.lang.String
     */
    public void setErreurMsg(java.lang.String newErreurMsg) {
        erreurMsg = newErreurMsg;
    }
    /**
     * 
     * @param newRefUtilisateur java.lang.String
     */
    public void setRefUtilisateur(String newRefUtilisateur) {
        refUtilisateur = newRefUtilisateur;
    }
}
