/*
 * Loads insurance policies filtered on type "69", a false validity flag and a building-id lower
 * bound, keeps only those with no end-of-validity date, and fetches each kept policy's building
 * relations for the insurance genre ID_SF. A Doc2_5003 is built, registered and journalized under
 * the police id each time the building id differs from the previous relation's, so a police gets
 * one document per run of consecutive relations on the same building. nbEnvoi counts the documents
 * created and is reset at the start of each run. The erreur flag from the catch block sets the
 * return value, the e-mail subject and the cleanup abort.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJPoliceAssuranceManager;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.print.Doc2_5003;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class AJEnvoiConditionSommeFixe
	extends FWProcess {
	private FWDocumentListener documentListener = new FWDocumentListener();
	private String refUtilisateur = new String();
	private boolean erreur = false;
	private String dateEnvoi = new String();
	/**
	 * Insurance-genre id passed to the relation query; only relations with this genre produce
	 * documents.
	 */
	private static final String ID_SF = "463";
	private int nbEnvoi = 0;
/**
 * AJEnvoiConditionSommeFixe constructor comment.
 */
public AJEnvoiConditionSommeFixe() {}
/**
 * AJEnvoiConditionSommeFixe constructor comment.
 * @param parent brisaren.framework.process.FWProcess
 */
public AJEnvoiConditionSommeFixe(FWProcess parent) {
	super(parent);
}
/**
 * AJEnvoiConditionSommeFixe constructor comment.
 * @param session brisaren.globall.db.BSession
 */
public AJEnvoiConditionSommeFixe(BSession session) {
	super(session);
}
/**
 * Registered documents are aborted only when the framework is in error and erreur is also set.
 */
protected void _executeCleanUp() {
	if (isOnError() && isErreur()) {
		getDocumentListener().abort();
	}
}
/**
 * Sends one fixed-sum condition document per building of each open police; returns true on
 * success.
 */
protected boolean _executeProcess() {
	try {
		String memBat = new String();
		String aDate = "";
		// Reset here so that a second run of the same instance does not add to the previous count.
		nbEnvoi = 0;
		if (!JAUtil.isDateEmpty(dateEnvoi))
			aDate = dateEnvoi;
		AJPoliceAssuranceManager manager = new AJPoliceAssuranceManager();
		       			   		 manager.setSession(getSession());
		manager.setForIdType("69");
		manager.setForFlagValidite(new Boolean(false));
		manager.setFromIdBatiment("  ");
		AJJournalize journalize = null ;
		Doc2_5003 doc1 = null;
		manager.find(getTransaction(),BManager.SIZE_NOLIMIT);
		if (manager.size() > 0) {
			for (int i = 0; i < manager.size(); i++) {
				AJPoliceAssurance entity = (AJPoliceAssurance)manager.getEntity(i);
				// Policies with any end-of-validity date are skipped without querying their
				// relations.
				if (JAUtil.isDateEmpty(entity.getDaFinValidite())) {
					AJRelPoliceBatObjPropManager proManager = new AJRelPoliceBatObjPropManager();
					                             proManager.setSession(getSession());
					proManager.setForIdPolice(entity.getIdPoliceInterne());
					proManager.setForNotIdConstruction("O");
					proManager.setForNotDateFinRelation("O");
					proManager.setForIdGenreAssurance(ID_SF);
					proManager.find(getTransaction(),BManager.SIZE_NOLIMIT);
					// Reset for each police so that the first relation of every police starts a
					// document, even when the previous police ended on the same building.
					memBat = "";
					for (int j = 0; j < proManager.size(); j++) {
						AJRelationPolice relation = (AJRelationPolice)proManager.getEntity(j);
						// one document whenever the building changes
						if ( ! relation.getObjet().getBatiment().getIdBatiment().equalsIgnoreCase(memBat)) {
							// Relations on buildings A, A, B, A give three documents, at the first
							// A, at B and at the last A, because only a change from the
							// immediately previous relation is detected; the comparison ignores
							// case.
							memBat = relation.getObjet().getBatiment().getIdBatiment();
							// Incremented before the document is built, so a failure in building
							// or binding still counts that document.
							nbEnvoi = nbEnvoi + 1;
								doc1 = new Doc2_5003();
								doc1.setSession(getSession());
								if(!JAUtil.isStringEmpty(getDateEnvoi()))
								doc1.setDateImpression(getDateEnvoi());
								doc1.setFlagImpressionDirect(true);
		  						// The document is keyed on the police, not the building, so every
		  						// document for one police is bound to the same police id.
		  						doc1.setIdPoliceInterne(entity.getIdPoliceInterne());
								doc1.bindData(entity.getIdPoliceInterne());
								getDocumentListener().registerDocument(doc1); 
								journalize = new AJJournalize();
								journalize.setSession(getSession());
								// Journalized under the police id after registration, so a
								// journalize failure leaves the document registered.
								journalize.journalize(entity.getIdPoliceInterne(), doc1, doc1.getDateJournal());
						}
					}
				}
			}
		}
	} catch (Exception e) {
		System.out.println("AJEnvoiConditionSommeFixe :");
		e.printStackTrace();
		setErreur(true);
	}
	// Runs after the try/catch on every path, including when no police matched.
	getDocumentListener().endRegistering();
	return !isErreur();
}
public String getDateEnvoi() {
	return dateEnvoi;}
public FWDocumentListener getDocumentListener() {
	return documentListener;}
/**
 * Three documents and no error give a subject ending in "Nb envois : 3.".
 */
protected String getEMailObject() {
	if (isErreur())
		return "Edition des polices somme fixe terminée en erreur !";
	else
		return new StringBuffer("Edition des polices somme fixe terminée !  Nb envois : ").
		       append(nbEnvoi).append(".").toString();
}
public int getNbEnvoi() {
	return nbEnvoi;}
public String getRefUtilisateur() {
	return refUtilisateur;}
public boolean isErreur() {
	return erreur;}
/**
 * Starts the process without setting dateEnvoi, so no document's print date is overridden, then
 * exits the JVM.
 */
public static void main(String[] args) {
	try {
		BISession session= BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME","PASSWORD");
		AJEnvoiConditionSommeFixe proc = new AJEnvoiConditionSommeFixe(new BSession("BAMBOU"));
		proc.setISession(session);
		proc.setEMailAddress("user@mail.example");
		proc.start();		
	} catch (Exception e) {
			e.printStackTrace();
	}
	System.exit(0);
}
public void setDateEnvoi(String newDateEnvoi) {
	dateEnvoi = newDateEnvoi;}
public void setDocumentListener(FWDocumentListener newDocumentListener) {
	documentListener = newDocumentListener;}
public void setErreur(boolean newErreur) {
	erreur = newErreur;}
public void setNbEnvoi(int newNbEnvoi) {
	nbEnvoi = newNbEnvoi;}
public void setRefUtilisateur(String newRefUtilisateur) {
	refUtilisateur = newRefUtilisateur;}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BProcess#jobQueue()
	 */
	public BrisarenJobQueue jobQueue() {
		return null;
	}
}
