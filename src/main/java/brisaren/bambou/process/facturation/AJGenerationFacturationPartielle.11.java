package brisaren.bambou.process.facturation;

import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeManager;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJFraisFixeFactureManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import java.util.Calendar;

public class AJGenerationFacturationPartielle extends FWProcess{


	/**
	 * AJParame can be set but is never read in this class. The parametre field, which has its own
	 * getter and setter, is a separate field.
	 */
	private AJParametreFacturation AJParame = null;
	private String anneeFacturation = new String();
	private AJATC atc = null;
	/**
	 * bConsole is true by default. With that value the console messages in the deletion routine
	 * are suppressed, as they are printed only when it is false.
	 */
	private boolean bConsole = true;
	private String creationFactureSuppression = new String();
	private String dateFacturation = new String();
	private AJDetailFacture detail = null;
	private AJDetailFactureFacturationPartielleManager detailManager = null;
	private AJFacturePrime facture = null;
	private AJFacturePrimeManager factureManager = null;
	private boolean flagAncienneAnnee = false;
	private boolean flagFactRest = false;
	private boolean flagInsertionDetail = false;
	private String forAnneePrecedente = new String();
	private String forBatimentLettre = new String();
	private String forBatimentNumero = new String();
	private String forIdBatimentInterne = new String();
	private String forIdCommune = new String();
	private String forIdCommuneOFS = new String();
	private String forIdRue = new String();
	private String forIdRueOFS = new String();
	private String forIdTiers = new String();
	private boolean forLettreVide = false;
	private String forNumeroFacture = new String();
	private String forTous = new String();
	private AJFraisFixeFacture fraisFixe = null;
	private AJFraisFixeFactureManager fraisFixeRestitutionManager = null;
	private String fromIdCommune = new String();
	private String indice = new String();
	private String justIdCommune = new String();
	private String maxBatimentLettre = new String();
	private String maxBatimentNumero = new String();
	private String maxCommuneOFS = new String();
	private String maxRueOFS = new String();
	private String memDateFactureDebutDetail = new String();
	private String memDateFactureFinDetail = new String();
	private String minBatimentLettre = new String();
	private String minBatimentNumero = new String();
	private String minCommuneOFS = new String();
	private String minRueOFS = new String();
	private String msgErreur = new String();
	private int nbLecture = 0;
	private String numeroPassageSuppression = new String();
	private AJObjet objet = null;
	private AJParametreFacturation parametre = null;
	/**
	 * This is the only entity field created up front; every other entity and manager field starts
	 * as null until a setter or the deletion routine assigns it.
	 */
	private AJPoliceAssurance police = new AJPoliceAssurance();
	private String rabaisPrime = new String();
	private String rabaisSurprime = new String();
	private String rabaisTexte = new String();
	private AJRelationPoliceFacturationPartielleBatiment relation = null;
	private AJRelationPoliceFacturationPartielleBatimentManager relationManager;
	private AJObjetSurtaxe surtaxe = null;
	public AJObjetSurtaxeManager surtaxeManager = null;
	/**
	 * The rates start at zero, built from the double 0.0. The setters replace them with whatever
	 * BigDecimal is passed in, including null.
	 */
	private java.math.BigDecimal tauxATCPrime = new java.math.BigDecimal(0.0);
	private java.math.BigDecimal tauxATCSurprime = new java.math.BigDecimal(0.0);
	private java.math.BigDecimal tauxDroitTimbre = new java.math.BigDecimal(0.0);
	private java.math.BigDecimal tauxIndice = new java.math.BigDecimal(0.0);
	private java.math.BigDecimal tauxPrevention = new java.math.BigDecimal(0.0);




	/**
	 * Deletes the invoices that match the deletion run number, the third party and the invoice
	 * number, together with their details and the fixed fees of those details. The method changes
	 * the shared fields facture, detail, fraisFixe and the managers, so after it returns the
	 * getters give the last entity that was processed.
	 */
	private void _traiteSuppressionFacture(BTransaction transaction) throws Exception {       //fonction qui traite la suppression des factures si c'est necessaire
		int compteur = 0;     //compteur de fac
		String sRes = new String();
		if (!this.bConsole) {
			System.out.println("-> Lancement de la suppression des factures...");
		}
		setState("Phase recherche des données suppression");
		// Any work still pending on the transaction is discarded before the search starts, so the
		// deletion pass opens on a clean transaction and a later rollback undoes only the
		// deletions made here.
		transaction.rollback();
		try {
			factureManager = new AJFacturePrimeManager();
			factureManager.setSession(transaction.getSession());
			// Only invoices created by the given deletion run number are searched. With the
			// filters below, the search is limited to invoices of type 71 that are not yet posted
			// (accounting run number "0"), and to the given third party and invoice number when
			// these are set.
			factureManager.setForNumeroPassageCreation(getNumeroPassageSuppression());      //on se base sur les factures lancees avec le numero de passage de suppression
			factureManager.setForNumeroPassageComptab("0");     //pas encore comptabilise
			factureManager.wantCallMethodBeforeFind(true);
			factureManager.setForIdType("71");
			factureManager.setForIdTiers(getForIdTiers());      //pour le tiers donne
			factureManager.setForNumeroInterneFacture(getForNumeroFacture());   //pour la facture donnee
			factureManager.find(transaction);       //on cherche toutes ces factures
			setState("Phase suppression des  données");
			// The progress scale is set to the number of invoices found, which matches the number
			// of passes of the outer loop.
			setProgressScaleValue(factureManager.size());  //barre d'etat
			sRes = new StringBuffer(" Manager suppression contains ").append(factureManager.size()).append(" elements:").toString();

			_afficheResultat(sRes);
			// Each invoice is removed bottom-up: details first, with their fixed fees, then the
			// invoice itself. The whole pass shares one transaction, so a failure on any invoice
			// rolls back every deletion of the run, not only the current one.
			for (int i = 0; i < factureManager.size(); i++) {       //on scrolle le manager
				compteur++;     //on ajoute 1 au compteur de fac
				// The counter runs from 1 to 100 and is reset to 1 when it reaches 101, so a
				// progress line is printed after every 100 invoices. For example, for 250 invoices
				// it prints twice, at the 101st and the 201st. The line shows nbLecture, which
				// this method never changes, so the figure shown stays the same throughout the
				// loop.
				if (compteur == 101) {      //toutes les 100 factures on affiche l'etat dans la console
					// The console output is printed only when bConsole is false. The field starts
					// as true, so by default the progress lines and the start message stay silent.
					if (!this.bConsole) {
						System.out.println(new StringBuffer(" Etat : ").append(nbLecture).append(" ").append(Calendar.getInstance().getTime()).toString());
					}
					compteur = 1;       //on remet a un le compteur
				}
				facture = (AJFacturePrime) factureManager.getEntity(i);     //la facture
				detailManager = new AJDetailFactureFacturationPartielleManager();
				detailManager.setSession(transaction.getSession());
				detailManager.setForIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
				detailManager.wantCallMethodBeforeFind(true);
				detailManager.find(transaction);    //on cherche les detail par rapport a la facture
				for (int j = 0; j < detailManager.size(); j++) {    //on scrolle le manager
					detail = (AJDetailFacture) detailManager.getEntity(j);      //on prend un detail
					// The control flag is raised on the detail before it is deleted, so the
					// entity's own delete checks are not applied during this bulk removal.
					detail.setFlagCtrl(true);
					detail.delete(transaction);     //on efface le detail
					// The fixed fees are looked up by the identifier of a detail that has just
					// been deleted in the same transaction. This relies on that identifier still
					// being readable from the in-memory entity after delete.
					fraisFixeRestitutionManager = new AJFraisFixeFactureManager();
					fraisFixeRestitutionManager.setSession(transaction.getSession());
					fraisFixeRestitutionManager.setForIdInterneDetail(detail.getIdInterneDetail()); //par rapport au detail
					fraisFixeRestitutionManager.wantCallMethodBeforeFind(true);
					fraisFixeRestitutionManager.find(transaction);      //on cherche les frais fixe p/r au detail
					for (int k = 0; k < fraisFixeRestitutionManager.size(); k++) {      //on scrolle le manager
						fraisFixe = (AJFraisFixeFacture) fraisFixeRestitutionManager.getEntity(k);      //on prend un frais
						// The control flag is raised on each fixed fee before deletion, in the
						// same way as for the details.
						fraisFixe.setFlagControle(true);
						fraisFixe.delete(transaction);      //on efface le frais
					}       //end for frais
				}       //end for detail
				facture.delete(transaction);        //on efface la facture
			}       //end for facture
			// Only the invoice manager's error state is checked here. Errors reported by a single
			// delete call are not checked here; they are caught only if they throw, which leads to
			// the catch block below.
			if (factureManager.isOnError()) {       //si y a eu une erreur
				transaction.rollback();     //on roll back
				return;      //on sort
			}       //pas d'erreur
			// The commit is reached only when no exception was thrown and the manager has no
			// error, so the deletions are applied all together or not at all.
			transaction.commit();       //on commit
			return;     //on sort
		}       //end try
		catch (Exception e) {       //si y a eu une exception
			transaction.rollback();     //roll back
			// The message is appended to any text already in msgErreur, so messages from several
			// failures build up within the same process instance.
			msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Probléme de suppression facture").toString();      //msg erreur
			e.printStackTrace();        //on print la stack
		}       //end catch
	}       //end fonction




	public String getAnneeFacturation() {       //getteur annee de fac
		return anneeFacturation;
	}       //end getter annee de fac






	public AJATC getAtc() {     //getteur ATC
		return atc;
	}       //end getter ATC




	public String getCreationFactureSuppression() {     //getteur de creation de facture suppression
		return creationFactureSuppression;
	}       //end getter de creation de facture suppression






	public String getDateFacturation() {
		return dateFacturation;
	}






	public AJDetailFacture getDetail() {
		return detail;
	}






	/**
	 * The email subject reflects whether the memory log of this process holds errors. An error
	 * that only adds to msgErreur does not change this subject unless it is also written to the
	 * memory log.
	 */
	protected String getEMailObject() {     //getter de l'objet de l'email
		String obj = new String();      //obj de l'email

		if(getMemoryLog().hasErrors()) {
			obj = "La génération des factures comporte des erreurs";
		}
		else {
			obj = "La génération des factures est complète";
		}

		return obj;     //on return l'obj
	}




	public AJFacturePrime getFacture() {        //getteur de facture
		return facture;
	}       //end getter de facture






	public String getForAnneePrecedente() {     //getteur annee precedente
		return forAnneePrecedente;
	}       //end getter annee precedente






	public String getForBatimentLettre() {
		return forBatimentLettre;
	}






	public String getForBatimentNumero() {
		return forBatimentNumero;
	}






	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}






	public String getForIdCommune() {
		return forIdCommune;
	}






	public String getForIdCommuneOFS() {
		return forIdCommuneOFS;
	}




	public String getForIdRue() {
		return forIdRue;
	}






	public String getForIdRueOFS() {
		return forIdRueOFS;
	}






	public String getForIdTiers() {
		return forIdTiers;
	}






	public boolean getForLettreVide() {
		return forLettreVide;
	}






	public String getForNumeroFacture() {
		return forNumeroFacture;
	}






	public String getForTous() {
		return forTous;
	}






	public AJFraisFixeFacture getFraisFixe() {
		return fraisFixe;
	}






	public String getFromIdCommune() {
		return fromIdCommune;
	}






	public String getIndice() {
		return indice;
	}






	public String getJustIdCommune() {
		return justIdCommune;
	}






	public String getMaxBatimentLettre() {
		return maxBatimentLettre;
	}






	public String getMaxBatimentNumero() {
		return maxBatimentNumero;
	}






	public String getMaxCommuneOFS() {
		return maxCommuneOFS;
	}






	public String getMaxRueOFS() {
		return maxRueOFS;
	}






	private String getMemDateFactureDebutDetail() {     //getteur memdate facture début détail
		return memDateFactureDebutDetail;
	}






	private String getMemDateFactureFinDetail() {
		return memDateFactureFinDetail;
	}






	public String getMinBatimentLettre() {
		return minBatimentLettre;
	}





	public String getMinBatimentNumero() {
		return minBatimentNumero;
	}





	public String getMinCommuneOFS() {
		return minCommuneOFS;
	}





	public String getMinRueOFS() {
		return minRueOFS;
	}





	public String getNumeroPassageSuppression() {
		return numeroPassageSuppression;
	}





	public AJObjet getObjet() {
		return objet;
	}





	public AJParametreFacturation getParametre() {
		return parametre;
	}





	public AJPoliceAssurance getPolice() {      //getter de police
		return police;
	}       //end getter de police






	public String getRabaisPrime() {
		return rabaisPrime;
	}





	public String getRabaisSurprime() {
		return rabaisSurprime;
	}





	public String getRabaisTexte() {
		return rabaisTexte;
	}





	public AJRelationPoliceFacturationPartielleBatiment getRelation() {     //getteur de relation
		return relation;
	}       //end getter de relation






	public AJRelationPoliceFacturationPartielleBatimentManager getRelationManager() {       //getteur de relation manager
		return relationManager;
	}       //end getter de relation manager






	public AJObjetSurtaxe getSurtaxe() {
		return surtaxe;
	}





	public AJObjetSurtaxeManager getSurtaxeManager() {
		return surtaxeManager;
	}





	public java.math.BigDecimal getTauxATCPrime() {
		return tauxATCPrime;
	}





	public java.math.BigDecimal getTauxATCSurprime() {
		return tauxATCSurprime;
	}





	public java.math.BigDecimal getTauxDroitTimbre() {
		return tauxDroitTimbre;
	}





	public java.math.BigDecimal getTauxIndice() {
		return tauxIndice;
	}





	public java.math.BigDecimal getTauxPrevention() {
		return tauxPrevention;
	}





	public boolean isBConsole() {       //demande si l'on est sur la console
		return bConsole;
	}       //end is b console






	/**
	 * The flags and the remembered detail dates are private and are not read anywhere in this
	 * class.
	 */
	private boolean isFlagAncienneAnnee() {     //demande au flag si on est sur l'ancienne annee
		return flagAncienneAnnee;
	}       //end is flag ancienne annee






	private boolean isFlagFactRest() {      //demande si le flag de facture restitution est ouvert
		return flagFactRest;
	}       //end is flag de fac rest






	private boolean isFlagInsertionDetail() {       //demande au flag si on est sur l'insertion detail
		return flagInsertionDetail;
	}       //end is flag insertion detail






	@Override
	public BrisarenJobQueue jobQueue() {
		// Returns null rather than a job queue; the process gives no queue of its own.
		return null;
	}

	public void setAJParame(AJParametreFacturation newAJParame) {
		AJParame = newAJParame;
	}






	public void setAnneeFacturation(String newAnneeFacturation) {       //settteur annee de facturation
		anneeFacturation = newAnneeFacturation;
	}       //end setter annee de facturation






	public void setAtc(AJATC newAtc) {      //setteur atc
		atc = newAtc;
	}       //end setter atc






	public void setBConsole(boolean newBConsole) {
		bConsole = newBConsole;
	}






	public void setCreationFactureSuppression(String newCreationFactureSuppression) {
		creationFactureSuppression = newCreationFactureSuppression;
	}






	public void setDateFacturation(String newDateFacturation) {     //setteur de date de facturation
		dateFacturation = newDateFacturation;
	}       //end setter de date de facturation






	public void setDetail(AJDetailFacture newDetail) {
		detail = newDetail;
	}






	public void setFacture(AJFacturePrime newFacture) {
		facture = newFacture;
	}






	private void setFlagAncienneAnnee(boolean newFlagAncienneAnnee) {
		flagAncienneAnnee = newFlagAncienneAnnee;
	}






	private void setFlagFactRest(boolean newFlagFactRest) {     //setteur du flag de facture de restitution
		flagFactRest = newFlagFactRest;
	}       //end setter du flag de facture de restitution






	private void setFlagInsertionDetail(boolean newFlagInsertionDetail) {
		flagInsertionDetail = newFlagInsertionDetail;
	}






	public void setForAnneePrecedente(String newForAnneePrecedente) {       //setteur annee precendente
		forAnneePrecedente = newForAnneePrecedente;
	}       //end setter annee precedente






	public void setForBatimentLettre(String newForBatimentLettre) {
		forBatimentLettre = newForBatimentLettre;
	}






	public void setForBatimentNumero(String newForBatimentNumero) {
		forBatimentNumero = newForBatimentNumero;
	}






	public void setForIdBatimentInterne(String newForIdBatimentInterne) {
		forIdBatimentInterne = newForIdBatimentInterne;
	}






	public void setForIdCommune(String newForIdCommune) {
		forIdCommune = newForIdCommune;
	}






	public void setForIdCommuneOFS(String newForIdCommuneOFS) {
		forIdCommuneOFS = newForIdCommuneOFS;
	}






	public void setForIdRue(String newForIdRue) {
		forIdRue = newForIdRue;
	}






	public void setForIdRueOFS(String newForIdRueOFS) {
		forIdRueOFS = newForIdRueOFS;
	}






	public void setForIdTiers(String newForIdTiers) {
		forIdTiers = newForIdTiers;
	}






	public void setForLettreVide(boolean setNewForLettreVide) {
		forLettreVide = setNewForLettreVide;
	}






	public void setForNumeroFacture(String newForNumeroFacture) {
		forNumeroFacture = newForNumeroFacture;
	}






	public void setForTous(String newForTous) {
		forTous = newForTous;
	}






	public void setFraisFixe(AJFraisFixeFacture newFraisFixe) {
		fraisFixe = newFraisFixe;
	}






	public void setFromIdCommune(String newFromIdCommune) {
		fromIdCommune = newFromIdCommune;
	}






	public void setIndice(String newIndice) {
		indice = newIndice;
	}






	public void setJustIdCommune(String newJustIdCommune) {
		justIdCommune = newJustIdCommune;
	}






	public void setMaxBatimentLettre(String newMaxBatimentLettre) {
		maxBatimentLettre = newMaxBatimentLettre;
	}






	public void setMaxBatimentNumero(String newMaxBatimentNumero) {
		maxBatimentNumero = newMaxBatimentNumero;
	}






	public void setMaxCommuneOFS(String newMaxCommuneOFS) {
		maxCommuneOFS = newMaxCommuneOFS;
	}






	public void setMaxRueOFS(String newMaxRueOFS) {
		maxRueOFS = newMaxRueOFS;
	}






	private void setMemDateFactureDebutDetail(String newMemDateFactureDebutDetail) {       //setter mem date facture début détail
		memDateFactureDebutDetail = newMemDateFactureDebutDetail;
	}       //end setter mem date facture début détail






	private void setMemDateFactureFinDetail(String newMemDateFactureFinDetail) {
		memDateFactureFinDetail = newMemDateFactureFinDetail;
	}






	public void setMinBatimentLettre(String newMinBatimentLettre) {
		minBatimentLettre = newMinBatimentLettre;
	}






	public void setMinBatimentNumero(String newMinBatimentNumero) {
		minBatimentNumero = newMinBatimentNumero;
	}






	public void setMinCommuneOFS(String newMinCommuneOFS) {
		minCommuneOFS = newMinCommuneOFS;
	}






	public void setMinRueOFS(String newMinRueOFS) {
		minRueOFS = newMinRueOFS;
	}






	public void setNumeroPassageSuppression(String newNumeroPassageSuppression) {
		numeroPassageSuppression = newNumeroPassageSuppression;
	}






	public void setObjet(AJObjet newObjet) {
		objet = newObjet;
	}






	public void setParametre(AJParametreFacturation newParametre) {
		parametre = newParametre;
	}






	public void setPolice(AJPoliceAssurance newPolice) {        //setteur de police
		police = newPolice;
	}       //end setter de police






	public void setRabaisPrime(String newRabaisPrime) {
		rabaisPrime = newRabaisPrime;
	}






	public void setRabaisSurprime(String newRabaisSurprime) {
		rabaisSurprime = newRabaisSurprime;
	}






	public void setRabaisTexte(String newRabaisTexte) {
		rabaisTexte = newRabaisTexte;
	}






	public void setRelation(AJRelationPoliceFacturationPartielleBatiment newRelation) {      //setteur de relation
		relation = newRelation;
	}       //end setter de relation






	public void setRelationManager(AJRelationPoliceFacturationPartielleBatimentManager newRelationManager) {        //setteur de relation manager
		relationManager = newRelationManager;
	}       //end setter de relation manager






	public void setSurtaxe(AJObjetSurtaxe newSurtaxe) {
		surtaxe = newSurtaxe;
	}






	public void setSurtaxeManager(AJObjetSurtaxeManager newSurtaxeManager) {
		surtaxeManager = newSurtaxeManager;
	}






	public void setTauxATCPrime(java.math.BigDecimal newTauxATCPrime) {
		tauxATCPrime = newTauxATCPrime;
	}






	public void setTauxATCSurprime(java.math.BigDecimal newTauxATCSurprime) {
		tauxATCSurprime = newTauxATCSurprime;
	}






	public void setTauxDroitTimbre(java.math.BigDecimal newTauxDroitTimbre) {
		tauxDroitTimbre = newTauxDroitTimbre;
	}






	public void setTauxIndice(java.math.BigDecimal newTauxIndice) {
		tauxIndice = newTauxIndice;
	}






	public void setTauxPrevention(java.math.BigDecimal newTauxPrevention) {
		tauxPrevention = newTauxPrevention;
	}

}
