package brisaren.bambou.process.document;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJPoliceAssuranceManager;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.print.Doc2_6014;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

/**
 * <p>
 * Process d'édition des polices à somme fixe.
 * </p>
 */
public class AJEnvoiConditionSommeNonVNFixe extends FWProcess {

    /**
     * Documents registered here are exported together once endRegistering is called, and abort
     * discards them when cleanup runs after an error.
     */
    private FWDocumentListener documentListener = new FWDocumentListener();

    private String refUtilisateur = new String();

    private boolean erreur = false;

    private String dateEnvoi = new String();

    private int nbEnvoi = 0;

    /**
     * Constructor for AJEnvoiConditionSommeNonVNFixe
     */
    public AJEnvoiConditionSommeNonVNFixe() {
        super();
    }

    /**
     * Constructor for AJEnvoiConditionSommeNonVNFixe
     * 
     * @param parent
     */
    public AJEnvoiConditionSommeNonVNFixe(FWProcess parent) {
        super(parent);
    }

    /**
     * Constructor for AJEnvoiConditionSommeNonVNFixe
     * 
     * @param session
     */
    public AJEnvoiConditionSommeNonVNFixe(BSession session) {
        super(session);
    }

    /**
     * Interrompt l'export des documents en cas d'erreur.
     */
    protected void _executeCleanUp() {

        // Abort only when the framework reports the process as failed and this process set its own
        // error flag, so failures raised elsewhere leave the export alone.
        if (isOnError()) {
            if (isErreur()) {
                getDocumentListener().abort();
            }
        }

    }

    /**
     * Exceptions are caught and only raise the error flag, so endRegistering always runs; the
     * returned value is the negated error flag.
     */
    protected boolean _executeProcess() {
        try {

            // variable d'utilisation
            String memPol = new String();
            // Reset so the count in the mail subject covers only this run if the process object is
            // started again.
            nbEnvoi = 0;
            String aDate = "";
            // aDate takes the send date only when it is filled in, but it is never read; the
            // document receives the date through getDateEnvoi below.
            if (!JAUtil.isDateEmpty(dateEnvoi)) {
                aDate = dateEnvoi;
            }

            // recherche des polices
            AJPoliceAssuranceManager manager = new AJPoliceAssuranceManager();
            manager.setSession(getSession());
            // Filter values are passed to the manager as they stand; their meaning is set by the
            // manager's query.
            manager.setForIdType("69");
            manager.setForFlagValidite(new Boolean(false));
            manager.setFromIdBatiment("  ");
            AJJournalize journalize = null;

            // document
            Doc2_6014 doc1 = null;

            // recherche sur la base de donnée
            manager.find(getTransaction(), BManager.SIZE_NOLIMIT);

            // si le manager trouve des polices
            if (manager.size() > 0) {

                // Only policies with an empty end-of-validity date go on to the relation search.
                for (int i = 0; i < manager.size(); i++) {

                    AJPoliceAssurance entity = (AJPoliceAssurance) manager.getEntity(i);

                    if (JAUtil.isDateEmpty(entity.getDaFinValidite())) {

                        AJRelPoliceBatObjPropManager proManager = new AJRelPoliceBatObjPropManager();
                        proManager.setSession(getSession());
                        proManager.setForIdPolice(entity.getIdPoliceInterne());
                        // Relations are further limited by construction, relation end date and
                        // building insurance genre through these filters.
                        proManager.setForNotIdConstruction("O");
                        proManager.setForNotDateFinRelation("O");
                        proManager.setForGenresAssuranceBatimentDocument("1");
                        // recherche sur la base de donnée
                        proManager.find(getTransaction(), BManager.SIZE_NOLIMIT);

                        for (int j = 0; j < proManager.size(); j++) {
                            AJRelationPolice relation = (AJRelationPolice) proManager.getEntity(j);

                            // memPol holds the last police id seen and is never reset between
                            // policies, so a document is produced only when the id changes from
                            // one relation to the next. With relations for polices A, A, B, A in
                            // that order, three documents are sent. This holds only if relations
                            // of one police come back next to each other.
                            if (!relation.getIdPoliceAssurance().equalsIgnoreCase(memPol)) {
                                memPol = relation.getIdPoliceAssurance();

                                // un seul envoi par police
                                nbEnvoi++;

                                // création du doc.
                                doc1 = new Doc2_6014();
                                doc1.setSession(getSession());

                                // With no send date, the document keeps its own print date.
                                if (!JAUtil.isStringEmpty(getDateEnvoi())) {
                                    doc1.setDateImpression(getDateEnvoi());
                                }

                                doc1.setFlagImpressionDirect(true);

                                // The document and the journal entry are built from the police of
                                // the outer loop, not from the relation's police id that
                                // controlled the duplicate check.
                                doc1.setIdPoliceInterne(entity.getIdPoliceInterne());

                                doc1.bindData(entity.getIdPoliceInterne());

                                // on enregistre le document auprès de
                                // l'exporter
                                getDocumentListener().registerDocument(doc1);

                                // journalization
                                journalize = new AJJournalize();
                                journalize.setSession(getSession());
                                // One journal entry is written per document, right after
                                // registration, using the date the document reports for the
                                // journal.
                                journalize.journalize(entity.getIdPoliceInterne(), doc1, entity, doc1.getDateJournal());
                            }
                        }
                    }
                }

            }

            // en cas d'erreur.
        } catch (Exception e) {
            setErreur(true);
            System.out.println("AJEnvoiConditionNonVNFixe :");
            e.printStackTrace();
        }

        // on notifie l'exporter que tous les documents
        // sont exportés
        getDocumentListener().endRegistering();
        // Registration is closed even after an error, so the listener is not left open; the
        // cleanup step then decides whether to abort.
        return !isErreur();
    }

    /**
     * Returns the dateEnvoi.
     * 
     * @return String
     */
    public String getDateEnvoi() {
        return dateEnvoi;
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
            return "Edition des polices somme fixe terminée en erreur !";
        } else {
            // nbEnvoi counts documents registered, which is one per change of police id, not the
            // number of policies read.
            return "Edition des polices somme fixe terminée !  " + "Nb envois : " + nbEnvoi + ".";
        }
    }

    /**
     * Returns the nbEnvoi.
     * 
     * @return int
     */
    public int getNbEnvoi() {
        return nbEnvoi;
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
     * Manual launcher: uses a fixed session and mail address, then ends the JVM whatever the
     * outcome.
     */
    public static void main(String args[]) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD");

            AJEnvoiConditionSommeNonVNFixe proc = new AJEnvoiConditionSommeNonVNFixe(new BSession(
                    "BAMBOU"));

            proc.setISession(session);
            proc.setEMailAddress("operator@mail.example");

            // System.exit follows directly, so the process has to finish within start for its
            // output to be kept.
            proc.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.exit(0);

    }

    /**
     * Sets the dateEnvoi.
     * 
     * @param newDateEnvoi
     *            The dateEnvoi to set
     */
    public void setDateEnvoi(String newDateEnvoi) {
        dateEnvoi = newDateEnvoi;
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
     * Sets the nbEnvoi.
     * 
     * @param newNbEnvoi
     *            The nbEnvoi to set
     */
    public void setNbEnvoi(int newNbEnvoi) {
        nbEnvoi = newNbEnvoi;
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
        // No job queue is given for this process, unlike the iText decompte process.
        return null;
    }

}
