/*
 * Selects estimations through AJEstimationAttestationManager, filtered on a date limit given to
 * setJustDateEnvoiPolice, on "0" for the attestation-send and radiation dates, and on a fixed
 * lower bound for the value-start date. It then builds one direct-print Doc2_5012 per estimation,
 * registers it with the shared documentListener and journalizes it against the estimation's
 * dossier. justDate30Jours and dateEnvoi are optional inputs read at run time, and an empty
 * justDate30Jours falls back to a computed limit. The erreur flag set by the catch block drives
 * the return value, the e-mail subject and the abort in _executeCleanUp.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJHistorique;
import brisaren.bambou.db.dossier.AJHistoriqueManager;
import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationAttestationManager;
import brisaren.bambou.print.Doc2_5012;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class AJEnvoiAttestationAssurance	extends FWProcess {
	private FWDocumentListener documentListener = new FWDocumentListener();
	private String refUtilisateur = new String();
	private boolean erreur = false;
	private String justDate30Jours = new String();
	private String dateEnvoi = new String();
	/**
	 * Holds the size of the query result, set before the loop, so it counts selected estimations
	 * even if building a later document throws.
	 */
	private int nbAttestation = 0;
/**
 * AJEnvoiAttestationAssurance constructor comment.
 */
public AJEnvoiAttestationAssurance() {}
/**
 * AJEnvoiAttestationAssurance constructor comment.
 * @param parent brisaren.framework.process.FWProcess
 */
public AJEnvoiAttestationAssurance(FWProcess parent) {
	super(parent);
}
/**
 * AJEnvoiAttestationAssurance constructor comment.
 * @param session brisaren.globall.db.BSession
 */
public AJEnvoiAttestationAssurance(BSession session) {
	super(session);
}
/**
 * The abort happens only if both the framework's error state and this process's erreur flag are
 * set.
 */
protected void _executeCleanUp() {
	if (isOnError() && isErreur()){
		getDocumentListener().abort();
	}	  	
}
protected boolean _executeProcess() {
	try {
		AJEstimationAttestationManager estimationManager = new AJEstimationAttestationManager();
				     estimationManager.setSession(getSession());
		AJEstimation estimation = null;
		AJHistoriqueManager histManager = null;
		AJHistorique historique = null;
		Doc2_5012 doc1 = null;
		AJJournalize journalize = null;
		// without an explicit date, the limit is today minus 30 days
		if (JAUtil.isDateEmpty(getJustDate30Jours())) {
			AJDate adate = new AJDate();
			String str = adate.addJoursJMA(adate.jourFmtJMA(), -30, false);
			estimationManager.setJustDateEnvoiPolice(str);
		} else {
			estimationManager.setJustDateEnvoiPolice(getJustDate30Jours());
		}
		estimationManager.setForDateEnvoiAttestation("0");
		estimationManager.setForDateRadiation("0");
		// The value-start lower bound is a fixed literal, independent of any field or input.
		estimationManager.setFromDateDebutValeur("01012001");
		// The sort columns fix the order in which estimations are visited and hence the order in
		// which their documents are registered.
		estimationManager.setForOrder("PCOMID, PRUIDE, OBALIE, OBANBA, OBALET");
		estimationManager.find(getTransaction(),BManager.SIZE_NOLIMIT);
		nbAttestation = estimationManager.size();
		for (int i = 0; i < estimationManager.size(); i++) {
			estimation = (AJEstimation)estimationManager.getEntity(i);
			doc1 = new Doc2_5012();
			doc1.setSession(getSession());
			// The if guards only the next statement; without a dateEnvoi the print date is not
			// overridden and stays as Doc2_5012 sets it.
			if(!JAUtil.isStringEmpty(getDateEnvoi()))
			doc1.setDateImpression(getDateEnvoi());
			doc1.setFlagImpressionDirect(true);
			doc1.bindData(estimation.getIdDossier());
			// Here the document is registered before it is journalized, so a journalize failure
			// leaves it registered, and cleanup then decides whether the listener is aborted.
			getDocumentListener().registerDocument(doc1);
			journalize = new AJJournalize();
			journalize.setSession(getSession());
			journalize.journalize(estimation.getIdDossier(), doc1, doc1.getDateJournal());
		}
	} catch (Exception e) {
		// No message is kept here, so the error e-mail subject carries no exception detail.
		System.out.println("AJEnvoiAttestationAssurance :");
		e.printStackTrace();
		setErreur(true);
	}
	// Called after the try/catch, so registration closes on success, on failure and with zero
	// results.
	getDocumentListener().endRegistering();
	return !isErreur();
}
public String getDateEnvoi() {
	return dateEnvoi;}
public FWDocumentListener getDocumentListener() {
	return documentListener;}
protected String getEMailObject() {
	if (isErreur())
		return "Edition des attestations d'assurance terminée en erreur !";
	else
		return new StringBuffer("Edition des attestations d'assurance terminée ! Nb envois : ").
		       append(nbAttestation).append(".").toString();
}
public String getJustDate30Jours() {
	return justDate30Jours;}
public int getNbAttestation() {
	return nbAttestation;}
public String getRefUtilisateur() {
	return refUtilisateur;}
public boolean isErreur() {
	return erreur;}
/**
 * The process gets a BSession in its constructor and then a separately opened session through
 * setISession. Because justDate30Jours is set explicitly, the 30-day default is not used, and
 * System.exit(0) runs after start whatever happens.
 */
public static void main(String[] args) {
	try {
		BISession session= BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME","PASSWORD");
		AJEnvoiAttestationAssurance proc = new AJEnvoiAttestationAssurance(new BSession("BAMBOU"));
		proc.setISession(session);
		proc.setEMailAddress("user@mail.example");
		proc.setJustDate30Jours("14022003");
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
public void setJustDate30Jours(String newJustDate30Jours) {
	justDate30Jours = newJustDate30Jours;}
public void setNbAttestation(int newNbAttestation) {
	nbAttestation = newNbAttestation;}
public void setRefUtilisateur(String newRefUtilisateur) {
	refUtilisateur = newRefUtilisateur;}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BProcess#jobQueue()
	 */
	public BrisarenJobQueue jobQueue() {
		return null;
	}
}
