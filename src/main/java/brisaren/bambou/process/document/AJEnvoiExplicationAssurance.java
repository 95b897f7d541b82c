/*
 * Finds the insurance policies returned for type "69", validity flag false and the orphan building
 * marker. It keeps those with no end-of-validity date and at least one relation returned by a
 * second query, and for each one builds a Doc2_3012, registers it with the document listener and
 * journalizes it. All documents go to one listener, whose registering is closed at the end of the
 * run whether or not it failed. The cleanup step aborts that listener when both the framework
 * error state and the local erreur flag are set, and nbEnvoi feeds the completion mail subject.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.print.Doc2_3012;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;

public class AJEnvoiExplicationAssurance extends FWProcess {
    private FWDocumentListener documentListener = new FWDocumentListener();
    /**
     * Held for callers through its getter and setter; the process body in this class does not read
     * it.
     */
    private String refUtilisateur = new String();
    /**
     * Set only by the catch block; it makes _executeProcess return false, selects the error mail
     * subject and, together with isOnError(), triggers the abort in the cleanup step.
     */
    private boolean erreur = false;
    /**
     * Incremented once for each policy that passes both the date check and the relation check.
     */
    private int nbEnvoi=0;

    public AJEnvoiExplicationAssurance() {
        super();
    }

    /**
     * 
     * @param parent brisaren.framework.process.FWProcess
     */
    public AJEnvoiExplicationAssurance(FWProcess parent) {
        super(parent);
    }

    /**
     * 
     * @param session brisaren.globall.db.BSession
     */
    public AJEnvoiExplicationAssurance(BSession session) {
        super(session);
    }

    protected void _executeCleanUp() {
        // No files nor temporary tables to deletes
        if (isOnError() && isErreur())
            // Arrêt des docs
            getDocumentListener().abort();
    }

    /**
     * Edite et journalise une explication d'assurance pour chaque police orpheline
     * sans date de fin de validité ayant des relations actives
     */
    protected boolean _executeProcess() {

        try {
            Doc2_3012 doc1 = null;
            brisaren.bambou.db.batiment.AJPoliceAssuranceManager manager =
                new brisaren.bambou.db.batiment.AJPoliceAssuranceManager();
            manager.setSession(getSession());
            manager.setForIdType("69");
            manager.setForFlagValidite(new Boolean(false));
            manager.setFromIdBatiment("  "); // signale le cas en orphelin
            AJJournalize journalize = null;

    
            // SIZE_NOLIMIT asks for all matching policies rather than a limited page.
            manager.find(getTransaction(), brisaren.globall.db.BManager.SIZE_NOLIMIT);

            if (manager.size() > 0) {
                // One journal object is reused for every policy, and it is only created when the
                // first query returned rows.
                brisaren.bambou.db.dossier.AJJournalize journal = new brisaren.bambou.db.dossier.AJJournalize();
                journal.setSession(getSession());

                for (int i = 0; i < manager.size(); i++) {
                    AJPoliceAssurance entity = (AJPoliceAssurance) manager.getEntity(i);
                    // Controle explicatif assurance non valide :
                    if (JAUtil.isDateEmpty(entity.getDaFinValidite())) {
                        // Second query for each policy, on its relations, filtered by the internal
                        // policy id and the two "O" settings as given; only a non-empty result
                        // leads to a document.
                        AJRelPoliceBatObjPropManager proManager = new AJRelPoliceBatObjPropManager();
                        proManager.setSession(getSession());
                        proManager.setForIdPolice(entity.getIdPoliceInterne());
                        proManager.setForNotIdConstruction("O");
                        proManager.setForNotDateFinRelation("O");
                        proManager.find(getTransaction(), brisaren.globall.db.BManager.SIZE_NOLIMIT);
                        if (proManager.size() > 0) {
                            nbEnvoi =  nbEnvoi + 1;
                            doc1 = new Doc2_3012();
                            doc1.setSession(getSession());
                            doc1.setFlagImpressionDirect(true);
                            // The document is filled from the internal policy id, then registered
                            // so that endRegistering handles it with the rest of the batch.
                            doc1.bindData(entity.getIdPoliceInterne());
                            getDocumentListener().registerDocument(doc1);
                            // The journal entry links the policy id, the document and the policy
                            // entity, dated with the value the document returns from
                            // getDateJournal().
                            journal.journalize(
                                entity.getIdPoliceInterne(),
                                doc1,
                                entity,
                                doc1.getDateJournal());
                        }
                    }

                }
            }
            
        } catch (Exception e) {
            // An exception from either query, from bindData or from journalizing stops the loop at
            // that policy; documents registered before it stay in the listener, and the flag turns
            // the return value to false.
            setErreur(true);
            System.out.println("AJEnvoiExplicationAssurance :");
            e.printStackTrace();
        }
        
        // Placed after the try block so the listener is closed even when an exception interrupted
        // the loop.
        getDocumentListener().endRegistering();

        // True means success. An empty result is not an error here, unlike the reminder processes.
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
        // Example: three registered documents give "Edition des explications d'assurance terminée
        // ! Nb envois : 3."; the error subject carries no count.
        if (isErreur())
            return "Edition des explications d'assurance terminée en erreur !";
        else
            return new StringBuffer("Edition des explications d'assurance terminée ! Nb envois : ").append(nbEnvoi).append(".").toString();
    }
    /**
     * 
     * @return int
     */
    public int getNbEnvoi() {
        return nbEnvoi;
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
        // Test entry point: opens a BAMBOU session, attaches it, sets the mail recipient and
        // starts the process; System.exit(0) runs even when start throws.
        try {
            brisaren.globall.api.BISession session =
                brisaren
                    .globall
                    .db
                    .BrisarenServer
                    .getCurrentSystem()
                    .getApplication("BAMBOU")
                    .newSession("<user>", "<password>");
 
            AJEnvoiExplicationAssurance proc = new AJEnvoiExplicationAssurance(new BSession("BAMBOU"));
            proc.setISession(session);
            proc.setEMailAddress("user.two@mail.example");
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
     * @param newNbEnvoi int
     */
    public void setNbEnvoi(int newNbEnvoi) {
        nbEnvoi = newNbEnvoi;
    }
    /**
     * 
     * @param newRefUtilisateur java.lang.String
     */
    public void setRefUtilisateur(String newRefUtilisateur) {
        refUtilisateur = newRefUtilisateur;
    }
}
