/*
 * Posts claim reserve entries to the accounting module. _executeProcess gets the accounting API
 * from the accounting application linked to the session, configures it and opens one journal.
 * _executeRechDonnees then loads every sinistre from the manager and, for each one, calls
 * _executeCreerEcriture, which picks the current account from the claim year and genre and adds
 * one or two entries. Each sinistre is then stamped with the journal id and the compte provision,
 * and updated. The fields sinistre, numeroRubrique, cptCourant and idType pass state between these
 * methods, so sinistre must be set before _executeCreerEcriture runs. The journal is closed only
 * when the run was not aborted and the accounting is not in error.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreComptabilisationProvManager;
import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JADate;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APICompteCourant;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

/**
 * Comptabilisation des provisions sinistres.
 */

public class AJComptabilisationSinistresProvision extends FWProcess {

	/**
	 * Holds the accounting API. _executeProcess obtains it, or setCompta injects it, and every
	 * journal and entry goes through it.
	 */
	private APIProcessComptabilisation compta = null;
	private String libelle = new String();
	private String dateValeur = new String();
	/**
	 * Created fresh by each _executeProcess run. It supplies the genre codes, the per-year
	 * current-account ids, and the rubrique and section type ids.
	 */
	private AJParametreComptabilisation parametre  = null;
	private AJSinistreComptabilisationProvManager sinistreManager = null;
	/**
	 * Holds the claim the loop is currently on. _executeCreerEcriture reads only this field, so
	 * the loop assigns it before each call.
	 */
	private AJSinistre sinistre = null;
	/**
	 * Set by _executeCreerEcriture according to genre, then written to the sinistre by the caller
	 * as its compte provision.
	 */
	private String numeroRubrique = new String();
	/**
	 * Filled by the year and genre switch. Any year outside the switch throws before this value is
	 * used.
	 */
	private String cptCourant = new String();	
	private String idType = new String();
	private String libelle2 = new String();
	private String libelle3 = new String();

	/**
	 * -1 means "not counted yet". getNbrMaj then calls _recNbr, and _executeProcess resets it to
	 * -1 so the next read counts again.
	 */
	private int nbrMaj = -1 ;

public AJComptabilisationSinistresProvision() {
	super();
}

public AJComptabilisationSinistresProvision(BSession session) {
	super(session);
}

	/**
	 * The process has nothing to release after a run.
	 */
	protected  void _executeCleanUp() {}

/**
 * Effectue la création d'une écriture
 * 
 */
protected void _executeCreerEcriture() {
	// If the claim date cannot be parsed, dateSin stays 0. That falls into the default case and
	// throws.
	int dateSin = 0;
      try {
      	dateSin = new JADate(this.sinistre.getDateSinistre()).getYear();
      } catch (Exception e) {
			// A parse failure is only logged here. The default branch of the switch then rejects
			// the claim.
			getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
      }	

	// The genre is tested before the year and throws without logging here. The caller's catch logs
	// the exception message.
	if (!this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()) && !this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
		throw new IllegalStateException("Le genre de sinistre ou l'année ne correspond pas");
	}

	// Only years 1995 to 2009 map to a current account; any other year logs an error and throws
	// without creating entries.
	switch (dateSin){
		// Both genre checks run in each case; a genre matching neither SIN_ELEMENT nor SIN_FEU
		// has already been rejected above.
		case 1995: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_1995_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_1995_FEU();
			break;
		case 1996: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_1996_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_1996_FEU();
			break;
		case 1997: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_1997_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_1997_FEU();
			break;
		case 1998: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_1998_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_1998_FEU();
			break;
		case 1999: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_1999_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_1999_FEU();
			break;
		case 2000: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2000_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2000_FEU();
			break;
		case 2001: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2001_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2001_FEU();
			break;
		case 2002: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2002_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2002_FEU();
			break;
		case 2003: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2003_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2003_FEU();
			break;
		case 2004: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2004_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2004_FEU();
			break;
		case 2005: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2005_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2005_FEU();
			break;
		case 2006: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2006_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2006_FEU();
			break;
		case 2007: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2007_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2007_FEU();
			break;
		case 2008: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2008_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2008_FEU();
			break;
		case 2009: if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) this.cptCourant = parametre.getRUB_2009_ELEMENT();
			if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) this.cptCourant = parametre.getRUB_2009_FEU();
			break;
		default: 
			// Throws, so the caller does not stamp the journal id and compte provision on this
			// sinistre nor update it.
			getMemoryLog().logStringBuffer(this.getTransaction().getErrors(), this.sinistre.getClass().getName());			
			getMemoryLog().logMessage("Le genre de sinistre ou l'année ne correspond pas", "401004",  this.getClass().getName());
			throw new IllegalStateException("Le genre de sinistre ou l'année ne correspond pas");
	}	
			
	// numeroRubrique and idType are instance fields set for the current genre, and the caller
	// writes numeroRubrique back as the compte provision.
	if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
		this.numeroRubrique = parametre.getPROV_CPT_COURANT_ELEMENT();
		this.idType = parametre.getTYPE_SECTION_SINISTRE_ELEMENT();
	}
	if (this.sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
		this.numeroRubrique = parametre.getPROV_CPT_COURANT_FEU();
		this.idType = parametre.getTYPE_SECTION_SINISTRE_FEU();
	}

	// The compte annexe is looked up by the tiers provision, which the caller has replaced by the
	// reference tiers when it was "0", and by the claim role.
	APICompteAnnexe cpt = compta.getCompteAnnexeByRole(this.sinistre.getIdTiersProvision() , parametre.getINIT_ROLE_SINISTRE(),this.sinistre.getIdTiersProvision());
	// The section is found inside that compte annexe using the genre's section type and the
	// sinistre's AIJ id as external key.
	APISection sec = (APISection)compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(),this.idType,this.sinistre.getIdSinistreAIJ());
	APIRubrique rubrique = (APIRubrique)compta.getRubriqueByIdExterne(this.numeroRubrique);
	APICompteCourant cc = (APICompteCourant)compta.getCompteCourantByIdExterne(this.cptCourant);

	// Both entries share the compte annexe, section, rubrique, current account and value date.
	// They differ only in amount and debit/credit code.
	APIEcriture ecr = compta.createEcriture();
	if (!compta.isOnError()) {
		ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
		ecr.setIdSection(sec.getIdSection());
		ecr.setIdCompte(rubrique.getIdRubrique());
		ecr.setIdCompteCourant(cc.getIdCompteCourant());
		ecr.setDate(this.getDateValeur());
		ecr.setMontant(sinistre.getMtSinistreReserve());	
		// Code "2" is used for the current reserve; the old-reserve entry below uses "4".
		ecr.setCodeDebitCredit("2");
		compta.addOperation(ecr);
	 }

	 // Ecriture complémentaire pour l'ancienne réserve
	 if (!this.sinistre.getMtSinistreReserveAncien().equalsIgnoreCase("0.00")) {
		ecr = compta.createEcriture();
		if (!compta.isOnError()) {
			ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
			ecr.setIdSection(sec.getIdSection());
			ecr.setIdCompte(rubrique.getIdRubrique());
			ecr.setIdCompteCourant(cc.getIdCompteCourant());
			ecr.setDate(this.getDateValeur());
			ecr.setMontant(sinistre.getMtSinistreReserveAncien());	
			ecr.setCodeDebitCredit("4");
			compta.addOperation(ecr);
		}
	 }
	// With the accounting in error the entries are not created: throws so that the caller does
	// not stamp the journal id on this sinistre.
	if (compta.isOnError()) {
		throw new IllegalStateException("La comptabilisation est en erreur");
	}

}
/**
 * Prépare la comptabilisation, traite les sinistres puis clôture le journal.
 * 
 * @return boolean
 */
protected boolean _executeProcess() {

	// Resetting to -1 forces getNbrMaj to recount after this run.
	setNbrMaj(-1);
	 
	
    try {

        // The accounting application is resolved through the session's application. Any failure
        // here logs and returns false before a journal exists.
        BIApplication application = BrisarenServer.getCurrentSystem().getApplication(AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
        compta = (APIProcessComptabilisation) application.getAPIFor(getSession(), brisaren.osiris.api.APIProcessComptabilisation.class);
       
	 } catch (Exception e) {
			getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
			return false;
	 }  
	
		
	setState("Phase de démarrage ");
	
	// Parameters are re-created on every run, so nothing from a previous execution carries over.
	this.parametre = new brisaren.bambou.process.utils.AJParametreComptabilisation();
	compta.setLibelle(getLibelle());
	compta.setDateValeur(getDateValeur());
	compta.setEMailAddress(getEMailAddress());
	compta.setMessageLog(getMemoryLog());
	compta.setSendCompletionMail(false);
	// Errors are not accepted, so a failed entry puts compta in error. The run then ends without
	// closing the journal.
	compta.setAccepterErreurs(new Boolean(false));
	// compta shares the process transaction, so the entries and the sinistre updates are committed
	// or rolled back together.
	compta.setTransaction(getTransaction());
	compta.setProcess(this);
	
	// Only one journal is opened per run. Its id is stamped on every sinistre processed in the
	// loop.
	APIJournal jnum = compta.createJournal();

	_executeRechDonnees(jnum);

	// Both early returns skip compta.close().
	if (isAborted()) {
		return false;
	}

	if (compta.isOnError()) {
		return false;
	}

	setState("Phase de clôture comptabilisation ");
	compta.close();

	// The labels are blanked to a single space only after a successful close.
	setLibelle(" ");
	setLibelle2(" ");
	setLibelle3(" ");		

	// The result depends on the process error state, not only on the accounting.
	return !isOnError();
}
/**
 * Recherche les données à traiter puis comptabilise
 * 
 */
protected void _executeRechDonnees(APIJournal numeroJournal) {


	// A new manager is created on every call, bound only to the session.
	sinistreManager = new AJSinistreComptabilisationProvManager();
	sinistreManager.setSession(getSession());

	setState("Phase recherche des données");
	
	try {
		// A failed search is only logged. The loop then runs over whatever the manager holds,
		// possibly nothing.
		sinistreManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
	} catch (Exception e) {
	getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
	}

	
	setState("Phase comptabilisation des provisions");
	// The progress scale equals the number of sinistres found, advanced once per successful claim.
	setProgressScaleValue(sinistreManager.size());
	sinistre = null;
	
	for (int i = 0; i < sinistreManager.size(); i++) {
		sinistre = (AJSinistre) sinistreManager.getEntity(i);

		try {
			// The full record is reloaded before it is read and updated.
			sinistre.retrieve(getTransaction ());
			// A tiers provision of "0" falls back to the reference tiers. The later update
			// persists that change.
			if (sinistre.getIdTiersProvision().equalsIgnoreCase("0")) sinistre.setIdTiersProvision(sinistre.getIdTiersReference());
			// If this throws, the journal stamps, the compte provision and the update are all
			// skipped. The catch logs the message and the loop moves on.
			_executeCreerEcriture();
			sinistre.setPassageReserveCompta(numeroJournal.getIdJournal());
			// The old-reserve journal id is stamped only when the old-reserve entry was created,
			// using the same "0.00" test.
			if (!sinistre.getMtSinistreReserveAncien().equalsIgnoreCase("0.00")) sinistre.setPassageReserveComptaAncien(numeroJournal.getIdJournal());
			sinistre.setCompteProvision(this.numeroRubrique);
			sinistre.update (getTransaction ());
		} catch (Exception e) {
			getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
		}
		
		// An entity error stops the whole loop. Later sinistres stay unprocessed and the progress
		// counter is not advanced for this one.
		if (sinistre.hasErrors()) {
						
			getMemoryLog().logStringBuffer (getTransaction().getErrors(), sinistre.getClass().getName());			
			getMemoryLog().logMessage ("La mise à jour du fichier des provisions sinistres ne s'est pas bien passée", "401004", this.getClass().getName());

			return;
			
		}
		
		incProgressCounter();

	}

}
/**
 * Compte les sinistres à comptabiliser.
 */
public String _recNbr() {

	// _recNbr replaces the sinistreManager field with a fresh, unsearched manager. If the count
	// fails, the stack trace is printed and nbr stays 0.
	int nbr = 0;
	sinistreManager = new AJSinistreComptabilisationProvManager ();

	sinistreManager.setSession(getSession());
	
	try {	
		nbr = sinistreManager.getCount();
	} catch (Exception e) {
		e.printStackTrace();
	}
	
    // Storing the count makes later getNbrMaj calls return it without querying again.
    setNbrMaj(nbr);
	// The count is also returned as text, for example 12 becomes "12".
	return new Integer(nbr).toString();
}
/**
 * @return APIProcessComptabilisation
 */
public APIProcessComptabilisation getCompta() {
	return compta;
}
/**
 * @return String
 */
public String getCptCourant() {
	return cptCourant;
}
/**
 * @return String
 */
public String getDateValeur() {
	return dateValeur;
}

	/**
	 * The subject depends only on whether the memory log holds errors, including errors logged per
	 * sinistre in the loop.
	 */
	protected String getEMailObject() {
		String obj = new String();
		
		if (getMemoryLog().hasErrors())
			obj = "La comptabilisation pour les provisions sinistres a échoué";
		else
			obj = "La comptabilisation pour les provisions sinistres a passé";
		
		return obj;
	}
/**
 * @return String
 */
public String getIdType() {
	return idType;
}
/**
 * @return String
 */
public String getLibelle() {
	return libelle;
}
/**
 * @return String
 */
public String getLibelle2() {
	return libelle2;
}
/**
 * @return String
 */
public String getLibelle3() {
	return libelle3;
}
/**
 * @return int
 */
public int getNbrMaj() {
	// Triggers the count lazily on first read, or after _executeProcess has reset the value.
	if (nbrMaj == -1) 
            _recNbr();

	return nbrMaj;
}
/**
 * @return String
 */
public String getNumeroRubrique() {
	return numeroRubrique;
}
	/**
	 * @return brisaren.bambou.db.sinistre.AJSinistre
	 */
	public AJSinistre getSinistre() {
		return sinistre;
	}

public AJSinistreComptabilisationProvManager getSinistreManager() {
	return sinistreManager;
}

	public BrisarenJobQueue jobQueue() {
		// No job queue is supplied.
		return null;
	}
/**
 * @param newCompta CAProcessComptabilisation
 */
public void setCompta(CAProcessComptabilisation newCompta) {
	compta = newCompta;
}
/**
 * @param newCptCourant String
 */
public void setCptCourant(String newCptCourant) {
	cptCourant = newCptCourant;
}
/**
 * @param newDateValeur String
 */
public void setDateValeur(String newDateValeur) {
	dateValeur = newDateValeur;
}
/**
 * @param newIdType String
 */
public void setIdType(String newIdType) {
	idType = newIdType;
}
/**
 * @param newLibelle String
 */
public void setLibelle(String newLibelle) {
	libelle = newLibelle;
}
/**
 * @param newLibelle2 String
 */
public void setLibelle2(String newLibelle2) {
	libelle2 = newLibelle2;
}
/**
 * @param newLibelle3 String
 */
public void setLibelle3(String newLibelle3) {
	libelle3 = newLibelle3;
}
/**
 * @param newNbrMaj int
 */
private void setNbrMaj(int newNbrMaj) {
	nbrMaj = newNbrMaj;
}
/**
 * @param newNumeroRubrique String
 */
public void setNumeroRubrique(String newNumeroRubrique) {
	numeroRubrique = newNumeroRubrique;
}
	/**
	 * @param newSinistre brisaren.bambou.db.sinistre.AJSinistre
	 */
	public void setSinistre(AJSinistre newSinistre) {
		sinistre = newSinistre;
	}
/**
 * @param newSinistreManager AJSinistreComptabilisationProvManager
 */
public void setSinistreManager(brisaren.bambou.db.sinistre.AJSinistreComptabilisationProvManager newSinistreManager) {
	sinistreManager = newSinistreManager;
}
}
