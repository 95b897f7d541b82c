package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJDocument;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.dossier.AJRappel;
import brisaren.bambou.db.dossier.AJRappelManager;
import brisaren.bambou.db.dossier.AJSuivi;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.util.StringTokenizer;

/**
 * Batch process that edits a follow-up document for each reminder whose id appears in
 * listeIdRappel, then journalizes and deletes the reminder. Documents are collected by the
 * listener and only printed at endRegistering.
 */
public class AJEnvoiDocumentSuivi extends FWProcess {
    /**
     * Yes/no codes compared against getIdRappelValide() and written to the follow-up's reminder
     * and user-response fields.
     */
    private final static String CODE_NON = "2";
    private final static String CODE_OUI = "1";

    private FWDocumentListener documentListener = new FWDocumentListener();
    /**
     * When true, only reminders that carry a document reference are selected; when false, any
     * reminder whose id is listed is selected.
     */
    private boolean documentValide = false; // indique les documents de suivi
                                            // valides
    private boolean erreur = false;
    private String erreurMsg = new String();
    private String listeIdRappel = new String();
    private int nbrRappelEdite = 0;

    public AJEnvoiDocumentSuivi() {
        super();
    }

    /**
     * 
     * @param parent
     *            brisaren.framework.process.FWProcess
     */
    public AJEnvoiDocumentSuivi(FWProcess parent) {
        super(parent);
    }

    /**
     * 
     * @param session
     *            brisaren.globall.db.BSession
     */
    public AJEnvoiDocumentSuivi(BSession session) {
        super(session);
    }

    /**
     * Main de test
     * 
     */
    public static void main(String[] args) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
            AJEnvoiDocumentSuivi proc = new AJEnvoiDocumentSuivi(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("user.one@mail.example");
            proc.setListeIdRappel("1,7,8,9");
            proc.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * Documents are only aborted when the framework reports an error and this process set its own
     * flag. A process that ends with no reminder found also sets the flag, so registered documents
     * are dropped then too.
     */
    protected void _executeCleanUp() {
        // No files nor temporary tables to deletes
        if (isOnError() && isErreur()) {
            // Arrêt des docs
            getDocumentListener().abort();
        }
    }

    /**
     * Permet d'éditer un document au format MS Word (suivi) pour chaque rappel
     * à éditer the user who manages the rappel
     */
    protected boolean _executeProcess() {

        // Completion mail is turned off, so getEMailObject() is only used if another caller sends
        // the mail.
        setSendCompletionMail(false);

        try {
            // ... retrive all rappels
            AJRappelManager rappelManager = new AJRappelManager();
            rappelManager.setSession(getSession());
            AJRappel rappel = null;
            AJDocument documentAJ = null;
            FWDocument documentFW = null;
            AJJournalize journalize = null;
            Class classe = null;

            // Every follow-up reminder is loaded, and selection by id happens in memory below. The
            // cost grows with the whole table, not with the length of listeIdRappel.
            rappelManager.wantRappelSuivi(true);

            rappelManager.find(getTransaction(), BManager.SIZE_NOLIMIT);

            boolean rappelSelect = false;
            String idRappelSelect = "";
            nbrRappelEdite = 0;
            boolean insDocument = false;
            
            AJSuiviController suiviController = new AJSuiviController();

            // boucle sur les rappels
            for (int i = 0; i < rappelManager.size(); i++) {
                rappel = (AJRappel) rappelManager.getEntity(i);
                rappelSelect = false;

                // The id list is comma separated and compared as exact strings, so " 7" does not
                // match "7". An empty list selects nothing, and a duplicated id only matches once
                // because the loop stops at the first hit.
                StringTokenizer token = new StringTokenizer(getListeIdRappel(), ",");
                while (token.hasMoreTokens() && (!rappelSelect)) {
                    idRappelSelect = token.nextToken();
                    if (isDocumentValide()) {
                        if ((!JAUtil.isStringEmpty(rappel.getReferenceDocument()))
                                && (idRappelSelect.equals(rappel.getIdRappel()))) {
                            rappelSelect = true;
                        }
                    } else {
                        if (idRappelSelect.equals(rappel.getIdRappel())) {
                            rappelSelect = true;
                        }
                    }
                }

                if (rappelSelect) {
                    documentAJ = new AJDocument();
                    documentAJ.setSession(getSession());
                    documentAJ.setIdDocument(rappel.getIdDocument());
                    documentAJ.retrieve(getTransaction());

                    // A reminder whose document record is not found is skipped silently. It is
                    // neither deleted nor counted.
                    if (!documentAJ.isNew()) {
                        // The document class name comes from the database. An unknown class or a
                        // class that is not an FWDocument throws here, and the whole loop ends in
                        // the catch block. Reminders already deleted stay deleted.
                        classe = Class.forName(documentAJ.getNomClasseDocument());
                        documentFW = (FWDocument) classe.newInstance();
                        documentFW.setSession(getSession());
                        // On ne retient que la documentation de suivi
                        documentFW.setFollowDocs(rappel.getIdRappelValide().equals(CODE_OUI) ? true : false);

                        // MAJ du path des documents de suivi
                        documentFW.loadFollowDocs("BAMBOU");

                        insDocument = false;
                        // Chargement des données dans le document en fonction
                        // de son origine
                        // Manuelle ou pop up journalisation
                        if (JAUtil.isStringEmpty(rappel.getReferenceDocument())) {
                            documentFW.bindData(rappel.getIdDossier());
                            insDocument = true;
                        } else {
                            // Le nom du document correspond à son emplacement
                            // dans le système de fichier
                            documentFW.setModelName(rappel.getReferenceDocument());
                            insDocument = true;
                        }

                        // Impression du document
                        if (insDocument) {
                            getDocumentListener().registerDocument(documentFW);

                            // Si le rappel avait été activé par la JA
                            // On journalise si le rappel ne correspond pas à
                            // un rappel du suivi
                            if (JAUtil.isStringEmpty(rappel.getReferenceDocument())) {
                                AJSuivi suivi = new AJSuivi();
                                suivi.setSession(getSession());
                                suivi.setIdSuivi(rappel.getIdSuivi());
                                // The after-retrieve hook is switched off for this read only, then
                                // restored so later retrieves on the object behave normally.
                                suivi.wantCallMethodAfter(false);
                                suivi.retrieve();
                                suivi.wantCallMethodAfter(true);

                                // On lui rajoute le path au document de suivi :
                                if (rappel.getIdRappelValide().equals(CODE_OUI)) {

                                    if (!suivi.isNew()) {
                                        // Path is the follow-up save path plus the bare file name
                                        // plus "Follow.doc". When both parts are null, string
                                        // concatenation gives "nullnullFollow.doc". The next line
                                        // maps that value back to an empty reference.
                                        suivi.setReferenceDocument(documentFW.getFollowSavePath()
                                                + documentFW.getFileNameOnly() + "Follow.doc");

                                        suivi.setReferenceDocument(suivi.getReferenceDocument().equals(
                                                "nullnullFollow.doc") ? "" : suivi.getReferenceDocument());
                                        suivi.setCsRappelAEditer(CODE_NON);
                                        suivi.setIdReponseUtilisateur(CODE_OUI);
                                        // In this valid branch the follow-up update, the reminder
                                        // delete and the journal entry only happen if the
                                        // follow-up exists. An invalid reminder is deleted whether
                                        // or not it does.
                                        suivi.update();

                                        rappel.delete(getTransaction());
                                        nbrRappelEdite++;

                                        // Journalisation du rappel
                                        journalize = new AJJournalize();
                                        journalize.setSession(getSession());

                                        // This overload also receives the follow-up, unlike the
                                        // invalid branch below.
                                        journalize.journalize(rappel.getIdDossier(), documentFW, true, suivi, rappel
                                                .getIdPremiereJournal(), getTransaction());

                                        // Controle de l'etat du dossier
                                        suiviController.controleSuivi(getTransaction(), suivi.getIdDossier(), false);
                                    }

                                } else {
                                    journalize = new AJJournalize();
                                    journalize.setSession(getSession());

                                    // Journal flag is false only for code "2" with a blank
                                    // reference, and true otherwise. The reference is always blank
                                    // on this path, so the flag depends on the validity code
                                    // alone.
                                    if (CODE_NON.equals(rappel.getIdRappelValide().trim())
                                            && "".equals(rappel.getReferenceDocument().trim())) {
                                        journalize.journalize(rappel.getIdDossier(), documentFW, false, rappel
                                                .getIdPremiereJournal(), getTransaction());
                                    } else {
                                        journalize.journalize(rappel.getIdDossier(), documentFW, true, rappel
                                                .getIdPremiereJournal(), getTransaction());
                                    }

                                    rappel.delete(getTransaction());
                                    nbrRappelEdite++;

                                    // Controle de l'etat du dossier
                                    if (!suivi.isNew()) {
                                        suivi.setCsRappelAEditer(CODE_NON);
                                        suivi.setIdReponseUtilisateur(CODE_OUI);
                                        suivi.update();

                                        suiviController.controleSuivi(getTransaction(), suivi.getIdDossier(), false);
                                    }
                                }
                            } else {
                                // il est forcément non valide puisqu'il a une référence de document

                                rappel.delete(getTransaction());
                                nbrRappelEdite++;
                            }

                        }
                    }
                }
            }

            // An empty result is reported as an error. Because of _executeCleanUp, that error also
            // aborts the document listener.
            if (rappelManager.size() == 0) {
                setErreur(true);
                setErreurMsg("Aucun enregistrement trouvé !");
            }
        } catch (Exception e) {
            // The message keeps only the exception's toString for the mail subject. The stack goes
            // to standard output.
            setErreur(true);
            setErreurMsg(e.toString());
            System.out.println("AJEnvoiDocumentSuivi :");
            e.printStackTrace();
        }

        // Fermer la liste "registered documents" et imprimes les documents
        getDocumentListener().endRegistering();

        // True when the run succeeded, so that the reminders deleted and journalized in the
        // process's transaction are committed.
        return !isErreur();
    }

    /**
     * Return the job queue requiered for executing this process
     * 
     * @return brisaren.globall.db.BrisarenJobQueue
     */
    public brisaren.globall.db.BrisarenJobQueue jobQueue() {
        return null;
    }

    /**
     * Retourner le sujet du mail à envoyer
     * 
     * 
     * 
     * 
     * 
     * @return
     */
    protected String getEMailObject() {
        if (isErreur()) {
            return new StringBuffer("Edition des rappels terminée en erreur ! ").append(erreurMsg).toString();
        } else {
            // Example: 3 reminders edited gives "Edition des rappels en cours d'impression (3)".
            return (new StringBuffer("Edition des rappels en cours d'impression (")).append(nbrRappelEdite).append(")")
                    .toString();
        }
    }

    /**
     * Retourner le document listener
     * 
     * 
     * 
     * 
     * 
     * @return brisaren.framework.printing.FWDocumentListener
     */
    public FWDocumentListener getDocumentListener() {
        return documentListener;
    }

    /**
     * Retourner le messgae d'erreur
     * 
     * 
     * 
     * 
     * 
     * @return
     */
    public String getErreurMsg() {
        return erreurMsg;
    }

    /**
     * Retourner l'interval de rappels
     * 
     * 
     * 
     * 
     * 
     * @return
     */
    public String getListeIdRappel() {
        return listeIdRappel;
    }

    /**
     * Retourner le nombre de rappels édités
     * 
     * 
     * 
     * 
     * 
     * @return
     */
    public int getNbrRappelEdite() {
        return nbrRappelEdite;
    }

    /**
     * Retourner boolean indiquant si l'on imprime les rappels valides
     * 
     * 
     * 
     * 
     * 
     * @return
     */
    public boolean isDocumentValide() {
        return documentValide;
    }

    /**
     * Retourner boolean indiquant si le doc est en erreur
     * 
     * 
     * 
     * 
     * 
     * @return
     */
    public boolean isErreur() {
        return erreur;
    }

    /**
     * Assigner le document listener
     * 
     * 
     * 
     * 
     * 
     * @param newDocumentListener
     *            brisaren.framework.printing.FWDocumentListener
     */
    public void setDocumentListener(brisaren.framework.printing.FWDocumentListener newDocumentListener) {
        documentListener = newDocumentListener;
    }

    /**
     * Assigner le boolean qui controle si l'on imprime les rappels valides
     * 
     * 
     * 
     * 
     * 
     * @param newDocumentValide
     *            boolean
     */
    public void setDocumentValide(boolean newDocumentValide) {
        documentValide = newDocumentValide;
    }

    /**
     * Assigner le boolean qui controle si le doc n'est pas en errur
     * 
     * 
     * 
     * 
     * 
     * @param newErreur
     *            boolean
     */
    public void setErreur(boolean newErreur) {
        erreur = newErreur;
    }

    /**
     * Assigner le message d'erreur
     * 
     * 
     * 
     * 
     * 
     * @param newErreurMsg
     *            java.lang.String
     */
    public void setErreurMsg(java.lang.String newErreurMsg) {
        erreurMsg = newErreurMsg;
    }

    /**
     * Assigner l'interval qui controle quel rappel as édité
     * 
     * 
     * 
     * 
     * 
     * @param newListeIdRappel
     *            java.lang.String
     */
    public void setListeIdRappel(java.lang.String newListeIdRappel) {
        listeIdRappel = newListeIdRappel;
    }

    /**
     * Assigner le nombre d'impression des rappels
     * 
     * 
     * 
     * 
     * 
     * @param newNbrRappelEdite
     *            int
     */
    public void setNbrRappelEdite(int newNbrRappelEdite) {
        nbrRappelEdite = newNbrRappelEdite;
    }
}
