/*
 * Process that prints the owner letters of one policy. It lists the policy's current relations of
 * genre 463, builds and binds one Doc2_5003 per building, and journalizes each document with the
 * date that document picked. In direct mode each letter is flagged to print and close itself.
 * Otherwise each letter is registered with the document listener, whose registering is ended after
 * the loop even after an error. _execute and _executeProcess run the same steps and return true
 * unless an exception set the error flag.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JAUtil;

/**
 * Life-cycle de Doc2_5003, BProcess <BR>
 * Imprression des lettres au propriétaire de l'immeuble
 */
public class Doc2_5003Lance extends FWProcess {

    private String dateImpression = new String();
    private FWDocumentListener documentListener = null;
    /**
     * Set on an exception by the run methods, which never clear it, so it decides their return
     * value.
     */
    private boolean erreur = false;
    private String idObjetInterne = new String();
    private String idPoliceInterne = new String();
    /**
     * When false, a document listener must be set before running, because both run methods then
     * call it unconditionally.
     */
    private boolean lanceDirect = false;

    /**
     * Constructeur de Doc2_5003Lance
     */
    public Doc2_5003Lance() throws Exception {
        super();
    }

    /**
     * Constructeur de Doc2_5003Lance
     *
     * @param session
     *                BSession
     */
    public Doc2_5003Lance(BSession session) throws Exception {
        super(session);
    }

    /**
     * Constructeur de Doc2_5003Lance
     *
     * @param parent
     *                FWProcess
     */
    public Doc2_5003Lance(FWProcess parent) throws Exception {
        super(parent);
    }

    /**
     * Redéfinition de _execute pour la création du document
     *
     * @return boolean
     */
    protected boolean _execute() {

        try {
            Doc2_5003 doc2 = new Doc2_5003();
            String memBat = "";
            AJJournalize journal = new AJJournalize();
            journal.setSession(getSession());

            // The filters match Doc2_5003._recObjet, so the ids handed to each document come from
            // the same relation set.
            AJRelPoliceBatObjPropManager manager = new AJRelPoliceBatObjPropManager();
            manager.setSession(getSession());
            manager.setForNotIdConstruction("O");
            manager.setForNotDateFinRelation("O");
            manager.setForIdPolice(getIdPoliceInterne());
            manager.setForIdGenreAssurance("463");
            manager.find(BManager.SIZE_NOLIMIT);
            for (int j = 0; j < manager.size(); j++) {
                AJRelationPolice relation = (AJRelationPolice) manager.getEntity(j);
                // Only the previous building id is remembered, compared ignoring case. Consecutive
                // relations on one building yield one letter, while a building that reappears
                // after another gets a further letter. For buildings X, X, Y, X the loop binds
                // three documents.
                if (!relation.getObjet().getBatiment().getIdBatiment().equalsIgnoreCase(memBat)) {
                    memBat = relation.getObjet().getBatiment().getIdBatiment();
                    doc2 = new Doc2_5003();
                    doc2.setSession(getSession());
                    if (!JAUtil.isStringEmpty(getDateImpression())) {
                        doc2.setDateImpression(getDateImpression());
                    }
                    if (!JAUtil.isStringEmpty(getDateImpression())) {
                        doc2.setDateImpression(getDateImpression());
                    }
                    // Supplying object, policy and tiers up front makes Doc2_5003 skip its own
                    // _recObjet lookup, so the letter follows this relation.
                    doc2.setIdObjetInterne(relation.getObjet().getIdObjetInterne());
                    doc2.setIdPoliceInterne(getIdPoliceInterne());
                    doc2.setIdTiers(relation.getIdTiers());
                    if (isLanceDirect()) {
                        doc2.setFlagImpressionDirect(true);
                    }
                    // bindData must precede journalize, because getDateJournal holds the chosen
                    // date only once binding has run.
                    doc2.bindData(getIdPoliceInterne());
                    if (!isLanceDirect()) {
                        // Registration happens before journalizing, so if journalize throws, the
                        // document is already registered.
                        getDocumentListener().registerDocument(doc2);
                    }
                    journal.journalize(getIdPoliceInterne(), doc2, relation.getPolice(), doc2.getDateJournal());

                }
            }
        } catch (Exception e) {
            // Any exception ends the loop; letters already bound or registered stay, and the
            // method returns false.
            System.out.println("Doc2_5003Lance :");
            e.printStackTrace();
            setErreur(true);
        }
        // Placed outside the try so the listener is closed on success and failure alike.
        if (!isLanceDirect()) {
            getDocumentListener().endRegistering();
        }
        return !isErreur();
    }

    /**
     * Dans ce cas ne fait rien.
     */
    protected void _executeCleanUp() {
    }

    /**
     * Redéfinition de _executeProcess pour la création du document
     *
     * @return boolean
     */
    protected boolean _executeProcess() {
        // Same steps as _execute, without the class-name line printed before the stack trace.
        try {

            Doc2_5003 doc2 = new Doc2_5003();
            String memBat = "";
            AJJournalize journal = new AJJournalize();
            journal.setSession(getSession());

            AJRelPoliceBatObjPropManager manager = new AJRelPoliceBatObjPropManager();
            manager.setSession(getSession());
            manager.setForNotIdConstruction("O");
            manager.setForNotDateFinRelation("O");
            manager.setForIdPolice(getIdPoliceInterne());
            manager.setForIdGenreAssurance("463");
            manager.find(BManager.SIZE_NOLIMIT);
            for (int j = 0; j < manager.size(); j++) {
                AJRelationPolice relation = (AJRelationPolice) manager.getEntity(j);
                if (!relation.getObjet().getBatiment().getIdBatiment().equalsIgnoreCase(memBat)) {
                    memBat = relation.getObjet().getBatiment().getIdBatiment();
                    doc2 = new Doc2_5003();
                    doc2.setSession(getSession());
                    if (!JAUtil.isStringEmpty(getDateImpression())) {
                        doc2.setDateImpression(getDateImpression());
                    }
                    if (!JAUtil.isStringEmpty(getDateImpression())) {
                        doc2.setDateImpression(getDateImpression());
                    }
                    doc2.setIdObjetInterne(relation.getObjet().getIdObjetInterne());
                    doc2.setIdPoliceInterne(getIdPoliceInterne());
                    doc2.setIdTiers(relation.getIdTiers());
                    if (isLanceDirect()) {
                        doc2.setFlagImpressionDirect(true);
                    }
                    doc2.bindData(getIdPoliceInterne());
                    if (!isLanceDirect()) {
                        getDocumentListener().registerDocument(doc2);
                    }
                    journal.journalize(getIdPoliceInterne(), doc2, relation.getPolice(), doc2.getDateJournal());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            setErreur(true);
        }
        if (!isLanceDirect()) {
            getDocumentListener().endRegistering();
        }
        return !isErreur();
    }

    public String getDateImpression() {
        return dateImpression;
    }

    public FWDocumentListener getDocumentListener() {
        return documentListener;
    }

    /**
     * Redéfinition du sujet du mail envoyé en fonction de la réussite du processus de création du document.
     *
     * @return String
     */
    protected String getEMailObject() {
        String obj = new String();

        // The subject follows the memory log, not the erreur flag: label 1002 when the log holds
        // errors, 1003 otherwise.
        if (getMemoryLog().hasErrors()) {
            obj = getSession().getLabel("1002");
        } else {
            obj = getSession().getLabel("1003");
        }
        return obj;
    }

    public String getIdPoliceInterne() {
        return idPoliceInterne;
    }

    public boolean isErreur() {
        return erreur;
    }

    public boolean isLanceDirect() {
        return lanceDirect;
    }

    /**
     * File d'attente du job : lecture courte.
     *
     * @return BrisarenJobQueue
     */
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

    /**
     * @param newDateImpression
     */
    public void setDateImpression(String newDateImpression) {
        dateImpression = newDateImpression;
    }

    /**
     * @param newDocumentListener
     */
    public void setDocumentListener(FWDocumentListener newDocumentListener) {
        documentListener = newDocumentListener;
    }

    public void setErreur(boolean b) {
        erreur = b;
    }

    public void setIdPoliceInterne(String string) {
        idPoliceInterne = string;
    }

    /**
     * Must be set before execution. In direct mode, documents print themselves and the listener is
     * never touched.
     */
    public void setLanceDirect(boolean b) {
        lanceDirect = b;
    }

}
