/*
 * Batch process that selects claims by announcement-date range, claim-date range and a
 * liquidation-date filter of "0", then builds one Doc1_3010 per claim dossier, journals it and
 * registers it with a shared FWDocumentListener. All date fields must be set through the setters
 * before the framework runs _executeProcess, because they are read only when the query is built.
 * The catch block sets erreur and erreurMsg, which decide the return value and the e-mail subject.
 * _executeCleanUp aborts the listener only when both error states hold. nbEnvoi carries the number
 * of claims found into the success subject.
 */
package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreListeManager;
import brisaren.bambou.print.Doc1_3010;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

public class AJSinistreEnvoiRappelOld extends FWProcess {

    /**
     * Created with the process, so _executeProcess and _executeCleanUp act on the same listener
     * unless setDocumentListener replaces it.
     */
    private FWDocumentListener documentListener = new FWDocumentListener();
    /**
     * Set by the catch in _executeProcess or through setErreur; read by the return value,
     * getEMailObject and _executeCleanUp.
     */
    private boolean erreur = false;
    private String erreurMsg = new String();
    private String dateImpression = new String();
    private String dateAnnonceDe = new String();
    private String dateAnnonceA = new String();
    /**
     * Taken from the query size before the loop, so it counts claims found, not documents
     * registered, when a later claim throws.
     */
    private int nbEnvoi = 0;
    /**
     * Claim-date bounds default to empty strings; main sets neither of them.
     */
    private String DateSinistreA = new String();
    private String DateSinistreDe = new String();

public AJSinistreEnvoiRappelOld() {
	super();
}

public AJSinistreEnvoiRappelOld(FWProcess parent) {
	super(parent);
}

public AJSinistreEnvoiRappelOld(BSession session) {
	super(session);
}

/**
 * @see brisaren.framework.process.FWProcess#_executeCleanUp()
 */
protected void _executeCleanUp() {
	// Needs both the inherited isOnError() and the local erreur flag; either one alone leaves the
	// registered documents in place.
	if (isOnError() && isErreur()) {
		this.getDocumentListener().abort();
	}
}

/**
 * Returns the negated error flag, so true means success; any exception stops the loop at the failing claim
 * but endRegistering is still reached.
 */
protected boolean _executeProcess() {

	try {
		AJSinistreListeManager sinstreManager=new AJSinistreListeManager();
		sinstreManager.setSession(getSession());

		AJSinistre sinistre=null;
		AJJournalize journalize=new AJJournalize();;
			
		Doc1_3010 doc1 = null;
		
		// Ajout des champs de recherche		
		sinstreManager.setFromDateAnnonceDe(getDateAnnonceDe());
		sinstreManager.setFromDateAnnonceA(getDateAnnonceA());
		sinstreManager.setFromDateSinistreDe(getDateSinistreDe());
		sinstreManager.setFromDateSinistreA(getDateSinistreA());
		sinstreManager.setForDateLiquidation0("0");
		// The query runs in the process transaction with SIZE_NOLIMIT as its size argument, and
		// the loop then reads the loaded entities by index.
		sinstreManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
		nbEnvoi = sinstreManager.size();
		// Boucle effectuant l'impression des doc 1 et la journalisation
		for (int i = 0; i < sinstreManager.size(); i++) {
			sinistre=(AJSinistre)sinstreManager.getEntity(i);
			// A fresh document per claim, so each registered document keeps its own bound dossier
			// data, direct-print flag and print date.
			doc1 = new Doc1_3010();
			doc1.setSession(getSession());
			doc1.setFlagImpressionDirect(true);
			doc1.setDateImpression(getDateImpression());
			// bindData runs before journalize, which receives this same document and its
			// getDateJournal() value.
			doc1.bindData(sinistre.getIdDossier());
			// Journalisation
			journalize = new AJJournalize();
			journalize.setSession(getSession());
			journalize.journalize(sinistre.getIdDossier(),doc1,doc1.getDateJournal());
			
			// Registration follows journalizing, so a claim whose journal call throws is not
			// registered and no later claim is processed.
			this.getDocumentListener().registerDocument(doc1);
			}
	} catch (Exception e) {
		// Only one message is kept, because the loop ends at the first exception.
		this.setErreur(true);
		this.setErreurMsg(e.toString());
		System.out.println("AJSinistreEnvoiRappelOld :");
		e.printStackTrace();
	};

	// Outside the try, so registration is closed whether or not an exception was caught.
	this.getDocumentListener().endRegistering();

	return !this.isErreur();
}

/**
 * @return java.lang.String
 */
public java.lang.String getDateAnnonceA() {
	return dateAnnonceA;
}

/**
 * @return java.lang.String
 */
public java.lang.String getDateAnnonceDe() {
	return dateAnnonceDe;
}

/**
 * @return java.lang.String
 */
public java.lang.String getDateImpression() {
	return dateImpression;
}

/**
 * @return java.lang.String
 */
public java.lang.String getDateSinistreA() {
	return DateSinistreA;
}

/**
 * @return java.lang.String
 */
public java.lang.String getDateSinistreDe() {
	return DateSinistreDe;
}

/**
 * @return FWDocumentListener
 */
public FWDocumentListener getDocumentListener() {
	return documentListener;
}

/**
 * Subject depends only on erreur; on success it reports nbEnvoi, e.g. 12 claims found gives "...
 * Nb envois : 12.".
 */
protected String getEMailObject() {
	
	if(isErreur()) {
		return "Edition des décomptes de sinistre terminée en erreur ! " + this.erreurMsg;
	} else {
		return "Edition des décomptes de sinistre en cours d'impression ! Nb envois : " + this.nbEnvoi + ".";
	}
}

/**
 * @return java.lang.String
 */
public java.lang.String getErreurMsg() {
	return erreurMsg;
}

/**
 * @return int
 */
public int getNbEnvoi() {
	return nbEnvoi;
}

/**
 * @return boolean
 */
public boolean isErreur() {
	return erreur;
}
/**
 * Launcher that opens a BAMBOU session and sets the e-mail address, print date and announcement
 * range before starting the process; the claim-date bounds stay empty.
 */
public static void main(String[] args) {

	try {

		// créatuion de la session
		BISession session = BrisarenServer
				.getCurrentSystem()
				.getApplication("BAMBOU")
				.newSession("<user>", "<password>");

		// création du process
		AJSinistreEnvoiRappelOld proc = new AJSinistreEnvoiRappelOld();
		proc.setISession(session);
		proc.setEMailAddress("operator@mail.example");
		proc.setDateImpression("05.10.2002");
		proc.setDateAnnonceDe("01.01.2001");
		proc.setDateAnnonceA("01.08.2001");
		// System.exit(0) runs once start() returns, or after an exception has been printed.
		proc.start();

	} catch (Exception e) {
		e.printStackTrace();
	}
	System.exit(0);
}
/**
 * @param newDateAnnonceA java.lang.String
 */
public void setDateAnnonceA(java.lang.String newDateAnnonceA) {
	dateAnnonceA = newDateAnnonceA;
}

/**
 * @param newDateAnnonceDe java.lang.String
 */
public void setDateAnnonceDe(java.lang.String newDateAnnonceDe) {
	dateAnnonceDe = newDateAnnonceDe;
}

/**
 * @param newDateImpression java.lang.String
 */
public void setDateImpression(java.lang.String newDateImpression) {
	dateImpression = newDateImpression;
}

/**
 * @param newDateSinistreA java.lang.String
 */
public void setDateSinistreA(java.lang.String newDateSinistreA) {
	DateSinistreA = newDateSinistreA;
}

/**
 * @param newDateSinistreDe java.lang.String
 */
public void setDateSinistreDe(java.lang.String newDateSinistreDe) {
	DateSinistreDe = newDateSinistreDe;
}

/**
 * @param newDocumentListener FWDocumentListener
 */
public void setDocumentListener(FWDocumentListener newDocumentListener) {
	documentListener = newDocumentListener;
}

/**
 * @param newErreur boolean
 */
public void setErreur(boolean newErreur) {
	erreur = newErreur;
}

/**
 * @param newErreurMsg java.lang.String
 */
public void setErreurMsg(java.lang.String newErreurMsg) {
	erreurMsg = newErreurMsg;
}

/**
 * @param newNbEnvoi int
 */
public void setNbEnvoi(int newNbEnvoi) {
	nbEnvoi = newNbEnvoi;
}

@Override
public BrisarenJobQueue jobQueue() {
	return null;
}

}
