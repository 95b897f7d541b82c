/*
 * Finds AJATC records whose request date lies between dateDemandeDe and dateDemandeA. For each
 * record it builds a direct-print document, either a Doc2_3009 or a Doc2_6018 depending on the PF
 * dossier identifier, journalizes it against the record's dossier and registers it with the shared
 * documentListener. The date fields must be set before start, because _executeProcess reads them
 * through their getters. Any exception stops the loop and sets the erreur flag and message, which
 * then decide the return value, the e-mail subject and whether _executeCleanUp aborts the
 * listener.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJAtcListeManager;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.print.Doc2_3009;
import brisaren.bambou.print.Doc2_6018;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class AJATCEnvoiRappelOld extends FWProcess {
	/**
	 * Collects every built document; all code reads it through getDocumentListener, so a listener
	 * injected with setDocumentListener before start is the one that receives the documents.
	 */
	private FWDocumentListener documentListener = new FWDocumentListener();
	private boolean erreur = false;
	/**
	 * Stays empty until the catch block stores the exception's toString, which getEMailObject
	 * appends to the error subject.
	 */
	private String erreurMsg = new String();
	private String dateImpression = new String();
	private String dateDemandeDe = new String();
	private String dateDemandeA = new String();
	/**
	 * Set to the size of the query result before any document is built, so it counts found records
	 * even when a later record throws.
	 */
	private int nbEnvoi = 0;
/**
 * AJATCEnvoiRappelOld constructor comment.
 */
public AJATCEnvoiRappelOld() {}
/**
 * AJATCEnvoiRappelOld constructor comment.
 * @param parent brisaren.framework.process.FWProcess
 */
public AJATCEnvoiRappelOld(FWProcess parent) {
	super(parent);
}
/**
 * AJATCEnvoiRappelOld constructor comment.
 * @param session brisaren.globall.db.BSession
 */
public AJATCEnvoiRappelOld(BSession session) {
	super(session);
}
/**
 * Aborts the listener only when the framework reports an error and this process has also set its
 * own erreur flag; either condition alone leaves registered documents in place.
 */
protected void _executeCleanUp() {
	if (isOnError() && isErreur()) {
		getDocumentListener().abort();
	}
}
protected boolean _executeProcess(){
	try {
		AJAtcListeManager atcManager = new AJAtcListeManager();
		atcManager.setSession(getSession());
		AJATC atc = null;
		AJJournalize journalize = new AJJournalize();
		Doc2_3009 doc1 = null;
		Doc2_6018 doc2 = null;
		atcManager.setFromDateDemandeDe(getDateDemandeDe());
		atcManager.setFromDateDemandeA(getDateDemandeA());
		// The liquidation-date filter is passed as the literal "0".
		atcManager.setForDateLiquidation("0");
		// SIZE_NOLIMIT loads every matching record, so the loop below walks the whole result set.
		atcManager.find(getTransaction(),BManager.SIZE_NOLIMIT);
		nbEnvoi = atcManager.size();
		for (int i = 0; i < atcManager.size(); i++) {
			atc = (AJATC)atcManager.getEntity(i);
			// without a PF dossier identifier the 3009 letter is sent, otherwise the 6018 one
			if (JAUtil.isIntegerEmpty(atc.getIdentifiantDossierPF())){
				doc1 = new Doc2_3009();
				doc1.setSession(getSession());
				doc1.setFlagImpressionDirect(true);
				doc1.setDateImpression(getDateImpression());
				doc1.bindData(atc.getIdDossier());
				journalize = new AJJournalize();
				journalize.setSession(getSession());
				// Journalizing comes before registering, so if journalize throws, this document is
				// never registered while documents from earlier records stay registered.
				journalize.journalize(atc.getIdDossier(), doc1, doc1.getDateJournal());
				getDocumentListener().registerDocument(doc1);
			} else {
				doc2 = new Doc2_6018();
				doc2.setSession(getSession());
				doc2.setFlagImpressionDirect(true);
				doc2.setDateImpression(getDateImpression());
				doc2.bindData(atc.getIdDossier());
				journalize = new AJJournalize();
				journalize.setSession(getSession());
				journalize.journalize(atc.getIdDossier(), doc2, doc2.getDateJournal());
				getDocumentListener().registerDocument(doc2);
			}
		}
	} catch (Exception e) {
		// Any exception, including one from find, ends processing of all remaining records;
		// nbEnvoi keeps whatever value it had reached.
		System.out.println("AJATCEnvoiRappelOld :");
		e.printStackTrace();
		setErreur(true);
		setErreurMsg(e.toString());
	}
	// Runs after the try/catch, so registration is closed on success, on failure and when the
	// query returned no records.
	getDocumentListener().endRegistering();
	// The result is the negated error flag, so true means the run succeeded; getEMailObject reads the
	// same flag to pick its subject.
	return !isErreur();
}
public String getDateDemandeA() {
	return dateDemandeA;}
public String getDateDemandeDe() {
	return dateDemandeDe;}
public String getDateImpression() {
	return dateImpression;}
public FWDocumentListener getDocumentListener() {
	return documentListener;}
/**
 * With three records found and no error, the subject ends in "Nb envois : 3."; on error, the
 * exception text follows the fixed error sentence.
 */
protected String getEMailObject() {
	if (isErreur())
		return new StringBuffer("Edition des décomptes de sinistre terminée en erreur ! ").
		       append(erreurMsg).toString();
	else
		return new StringBuffer("Edition des décomptes de sinistre en cours d'impression !  Nb envois : ").
		       append(nbEnvoi).append(".").toString();
}
public String getErreurMsg() {
	return erreurMsg;
}
public int getNbEnvoi() {
	return nbEnvoi;
}
public boolean isErreur() {
	return erreur;
}
/**
 * Opens a session, sets the print date, gives the same day as both request-date bounds and starts
 * the process, then calls System.exit(0) whether or not start threw.
 */
public static void main(String[] args) {
	try {
		BISession session= BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME","PASSWORD");
		AJATCEnvoiRappelOld proc = new AJATCEnvoiRappelOld();
		proc.setISession(session);
		proc.setEMailAddress("user@mail.example");
		proc.setDateImpression("05.03.2004");
		proc.setDateDemandeDe("29.11.2002");
		proc.setDateDemandeA("29.11.2002");
		proc.start();		
	} catch (Exception e) {
		e.printStackTrace();
	}
	System.exit(0);
}
public void setDateDemandeA(String newDateDemandeA) {
	dateDemandeA = newDateDemandeA;}
public void setDateDemandeDe(String newDateDemandeDe) {
	dateDemandeDe = newDateDemandeDe;}
public void setDateImpression(String newDateImpression) {
	dateImpression = newDateImpression;}
public void setDocumentListener(FWDocumentListener newDocumentListener) {
	documentListener = newDocumentListener;}
public void setErreur(boolean newErreur) {
	erreur = newErreur;}

public void setErreurMsg(String newErreurMsg) {
	erreurMsg = newErreurMsg;
}
public void setNbEnvoi(int newNbEnvoi) {
	nbEnvoi = newNbEnvoi;
}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BProcess#jobQueue()
	 */
	public BrisarenJobQueue jobQueue() {
		return null;
	}
}
