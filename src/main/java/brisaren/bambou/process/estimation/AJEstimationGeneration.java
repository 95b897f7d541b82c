/*
 * Batch process that inserts a first estimation for each building in a commune, street and
 * revision-date range that has no estimation whose radiation-date filter is "0". _executeProcess
 * reads buildings through AJBatimentListesManager, counts matching estimations per building with
 * AJEstimationManager, and adds an AJEstimation with fixed type, reason and announcement codes,
 * the configured estimator and today's date. Progress, counters and errors go to the memory log
 * through the three private helpers, with console echoes when bConsole is false. getEMailObject
 * derives the subject from whether that log holds errors. getEstimateurs loads a role-filtered
 * tiers list once and caches it.
 */
package brisaren.bambou.process.estimation;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JACalendar;

import java.util.Calendar;

public class AJEstimationGeneration extends FWProcess {

	private brisaren.bambou.db.batiment.AJBatiment batiment = null;
	private brisaren.bambou.db.batiment.AJBatimentListesManager batimentManager;
	private brisaren.bambou.db.estimation.AJEstimationManager estimationManager = null;
	private brisaren.bambou.db.estimation.AJEstimation estimation = null;
	private BTransaction connection = null;
	private int nbLecture = 0;
	private int nbEstimation = 0;
	private int nbInsertion = 0;
	private int nbErreur = 0;
	private int nbTransaction = 0;
	private boolean flagErreur = false;
	/**
	 * Grows across failures: each failure appends a building number and logs the whole accumulated
	 * text, so the third failure's entry lists all three buildings.
	 */
	private java.lang.String msgErreur = new String();
	private boolean flagMaj = false;
	/** if true don't write result to dislay console only memory log */
	private boolean bConsole = true;
	/**
	 * Passed as the A side of the revision filter, with fromDateRevision as the De side; the
	 * justIdCommune and justIdRueOFS fields pair with their from fields in the same way.
	 */
	private java.lang.String justDateRevision = new String();
	private java.lang.String justIdCommune = new String();
	/**
	 * Tiers id written onto every new estimation; it stays empty unless set.
	 */
	private java.lang.String idEstimateur = new String();
	private java.lang.String fromIdCommune = new String();
	private java.lang.String fromDateRevision = new String();
	/**
	 * Cached by getEstimateurs; null until the first call or until setEstimateurs runs.
	 */
	private brisaren.bambou.db.tiers.AJRechercheTiersManager estimateurs = null;
	private java.lang.String fromIdRueOFS = new String();
	private java.lang.String justIdRueOFS = new String();

public AJEstimationGeneration() {
	super();
}

public AJEstimationGeneration(BSession session) {
	super(session);
}

/**
 * Always logs under "401001"; it echoes to standard output only when bConsole is false.
 */
private void _afficheResultat(String message) {
	getMemoryLog().logMessage(message, "401001", this.getClass().getName());
	if (!bConsole) {
		System.out.println(message);
	}
}

/**
 * @param message java.lang.String
 * @exception java.lang.Exception The exception description.
 */
private void _ajouteErreur(String message) throws Exception {
	this.nbErreur++;
	getMemoryLog().logMessage(message, "401003", this.getClass().getName());
}

/**
 * @param e java.lang.Exception
 */
private void _erreur(Exception e) {
	// Gestion erreur
	getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
	if (!bConsole) {
		e.printStackTrace();
	}
}

/**
 * No cleanup is needed, because the managers and entities are recreated on each run.
 */
@Override
protected void _executeCleanUp() {
}

/**
 * Returns true once the buildings are processed, so that the framework commits the estimations;
 * failures are reported through the memory log and the e-mail subject.
 */
@Override
protected boolean _executeProcess() {

	setState("Phase recherche des données");
	// Computed once, so every estimation in a run gets the same start date, even if the run passes
	// midnight.
	String dateJour = JACalendar.today().toString();
	nbLecture = 0;
	nbInsertion = 0;
	nbErreur = 0;
	// compteur drives the console progress line and is reset independently of nbLecture.
	int compteur = 0;
	String sRes = new String();

	batimentManager = new brisaren.bambou.db.batiment.AJBatimentListesManager();
	batimentManager.setSession(getSession());
	// Commune bounds go to the De and A sides of the filter; the test launcher passes the same
	// value to both, which restricts the run to one commune.
	batimentManager.setFromIdCommuneOFSDe(getFromIdCommune());
	batimentManager.setFromIdCommuneOFSA(getJustIdCommune());
	// On peut filter en plus selon une Rue.
	batimentManager.setFromIdRueDe(getFromIdRueOFS());
	batimentManager.setFromIdRueA(getJustIdRueOFS());

	batimentManager.setFromRevisionA(getJustDateRevision());
	batimentManager.setFromRevisionDe(getFromDateRevision());
	batimentManager.setForDateRadiation("0");
	batimentManager.setFromSomAssureCal("100");
	batimentManager.changeManagerSize(0);

	try {

		// Display Heure début
		if (!bConsole) {
			System.out.println("-> Heure début : " + Calendar.getInstance().getTime());
		}

		// Enabled just before find; the query, the per-building count and every insert all use
		// getTransaction(), so they share one transaction.
		batimentManager.wantCallMethodBeforeFind(true);
		batimentManager.find(getTransaction());
		setState("Phase création estimations");
		// The scale is the number of buildings, but incProgressCounter runs only for buildings
		// that needed an estimation, so the counter can end below the scale.
		this.setProgressScaleValue(batimentManager.size());
		sRes = " Manager contains " + batimentManager.size() + " elements:";
		_afficheResultat(sRes);
		sRes = "->                : " + Calendar.getInstance().getTime();
		_afficheResultat(sRes);

		// Boucler sur le résultat
		flagErreur = false;
		for (int i = 0; i < batimentManager.size(); i++) {
			nbLecture = nbLecture + 1;
			compteur = compteur + 1;
			// At the 101st increment it prints nbLecture and restarts at 1, so lines appear at
			// buildings 101, 201, 301 and so on.
			if (compteur == 101) {
				if (!bConsole) {
					System.out.println(" Etat : " + nbLecture + " " + Calendar.getInstance().getTime());
				}
				compteur = 1;
			}
			batiment =
				(brisaren.bambou.db.batiment.AJBatiment) batimentManager.getEntity(i);
				
			// Tester si il n'y a pas déjà une estimation pour le bâtiment en question.	
			estimationManager = new AJEstimationManager();
			estimationManager.setSession(getSession());
			estimationManager.setForIdBatimentInterne(batiment.getIdBatimentInterne());
			estimationManager.setForDateRadiation("0");
			
			if (estimationManager.getCount(getTransaction()) == 0) {
							
				estimation = new AJEstimation();
				estimation.setIdBatimentInterne(batiment.getIdBatimentInterne());
				estimation.setIdTiers(getIdEstimateur());
				estimation.setIdType("197"); //Type d'estimation: complète
				estimation.setIdMotifEstimation(
					"750"); //Motif de la première estimation
				estimation.setDaDebRecEstimation(dateJour);
				estimation.setIdMoyenAnnonceEstimation(
					"473");
	
				// Inserer la nouvelle estimation
				try {
					// Insert failures are caught here, so a bad building is logged and the loop
					// continues with the next one.
					estimation.add(getTransaction());
	
					// add can also fail without throwing, which it reports through isOnError; both
					// failure paths log the same way.
					if (estimation.isOnError()) {
						flagErreur = true;
						msgErreur =
							msgErreur
								+ " Erreur insertion bâtiment n° "
								+ batiment.getIdBatiment().toString();
						_ajouteErreur(msgErreur);
					} else {
						nbInsertion = nbInsertion + 1;
					}
				} catch (Exception e) {
					flagErreur = true;
					msgErreur =
						msgErreur
							+ " Erreur insertion bâtiment n° "
							+ batiment.getIdBatiment().toString();
					_ajouteErreur(msgErreur);
				}
				// Counted after every insert attempt, successful or not, but never for skipped
				// buildings.
				this.incProgressCounter();
			}
		}
	} catch (Exception e) {
		// An exception outside the per-building insert stops the loop; the fatal entry it logs
		// makes the framework roll back the estimations already inserted.
		_erreur(e);
	}

	// Phase de traiter de clôture 
	setState("Phase de clôture ");

	// Afficher Heure Fin
	sRes = "-> Heure Fin : " + Calendar.getInstance().getTime();
	// The end time and insert count are logged even after the outer catch, because these lines sit
	// outside the try.
	_afficheResultat(sRes);
	sRes = "-> Création estimations terminée Nb d'insertion  : " + nbInsertion;
	_afficheResultat(sRes);
	return true;
}

/** Method required by BProcess
* @return java.lang.String
*/
@Override
protected java.lang.String getEMailObject() {
	String obj = new String();

	// The subject depends only on the memory log's hasErrors(), not on nbErreur or flagErreur.
	if (getMemoryLog().hasErrors()) {
		obj = "La génération des estimations a échoué !!!!";
	} else {
		obj = "La génération des estimations a passé";
	}

	return obj;
}

public brisaren.bambou.db.tiers.AJRechercheTiersManager getEstimateurs() {
// Built once: it filters tiers by role and sort id, asks for a blank entity, and runs find without
// a transaction; if find throws, the exception is printed and the manager, already assigned, is
// still cached and returned.
if (estimateurs==null){	
		estimateurs = new brisaren.bambou.db.tiers.AJRechercheTiersManager();
		estimateurs.setSession(getSession());
		estimateurs.setForIdRole("227"); // Estimateur
		estimateurs.setForIdTri("42");
		estimateurs.wantBlankEntity(true);
		try{
			estimateurs.find();
		}catch (Exception e){
			System.out.println(e.toString());
		}
}
return estimateurs;
}

public java.lang.String getFromDateRevision() {
	return fromDateRevision;
}

public java.lang.String getFromIdCommune() {
	return fromIdCommune;
}

public java.lang.String getFromIdRueOFS() {
	return fromIdRueOFS;
}

public java.lang.String getIdEstimateur() {
	return idEstimateur;
}

public java.lang.String getJustDateRevision() {
	return justDateRevision;
}

public java.lang.String getJustIdCommune() {
	return justIdCommune;
}

public java.lang.String getJustIdRueOFS() {
	return justIdRueOFS;
}

public boolean isBConsole() {
	return bConsole;
}

/**
 * @param newBConsole boolean
 */
public void setBConsole(boolean newBConsole) {
	bConsole = newBConsole;
}

/**
 * @param newEstimateurs brisaren.bambou.db.tiers.AJRechercheTiersManager
 */
public void setEstimateurs(brisaren.bambou.db.tiers.AJRechercheTiersManager newEstimateurs) {
	estimateurs = newEstimateurs;
}

/**
 * @param newFromDateRevision java.lang.String
 */
public void setFromDateRevision(java.lang.String newFromDateRevision) {
	fromDateRevision = newFromDateRevision;
}

/**
 * @param newFromIdCommune java.lang.String
 */
public void setFromIdCommune(java.lang.String newFromIdCommune) {
	fromIdCommune = newFromIdCommune;
}

/**
 * @param newFromIdRueOFS java.lang.String
 */
public void setFromIdRueOFS(java.lang.String newFromIdRueOFS) {
	fromIdRueOFS = newFromIdRueOFS;
}

/**
 * @param newIdEstimateur java.lang.String
 */
public void setIdEstimateur(java.lang.String newIdEstimateur) {
	idEstimateur = newIdEstimateur;
}

/**
 * @param newJustDateRevision java.lang.String
 */
public void setJustDateRevision(java.lang.String newJustDateRevision) {
	justDateRevision = newJustDateRevision;
}

/**
 * @param newJustIdCommune java.lang.String
 */
public void setJustIdCommune(java.lang.String newJustIdCommune) {
	justIdCommune = newJustIdCommune;
}

/**
 * @param newJustIdRueOFS java.lang.String
 */
public void setJustIdRueOFS(java.lang.String newJustIdRueOFS) {
	justIdRueOFS = newJustIdRueOFS;
}

/**
 * Returns null, so this process supplies no job queue of its own.
 */
@Override
public BrisarenJobQueue jobQueue() {
	return null;
}

}
