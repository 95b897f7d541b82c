package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreComptabilisationManager;
import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.bambou.util.AJDate;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APICompteCourant;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIOperationOrdreVersement;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;

import java.math.BigDecimal;

public class AJComptabilisationSinistres extends FWProcess {

	private APIProcessComptabilisation compta = null;

	private String libelle = new String();
	private String dateValeur = new String();
	private AJParametreComptabilisation parametre = null;
	private AJSinistreComptabilisationManager sinistreManager = null;
	private AJSinistre sinistre = null;
	private String numeroRubrique = new String();
	private String cptCourant = new String();
	private String idType = new String();
	private String cptCourant2 = new String();
	private int nbrMaj = -1;

	public AJComptabilisationSinistres() {
		super();
	}

	/**
	 * @param session
	 *            BSession
	 */
	public AJComptabilisationSinistres(BSession session) {

		super(session);

	}

	protected void _executeCleanUp() {
	}

	/**
	 * Crée les écritures comptables du sinistre courant
	 */
	protected void _executeCreerEcriture() {

		int dateSin = 0;

		BigDecimal zero = JAUtil.createBigDecimal("0.00");

		try {
			dateSin = new JADate(sinistre.getDateSinistre()).getYear();
		} catch (Exception e) {
			getMemoryLog().logMessage(e.getMessage(), "401004",
					this.getClass().getName());
		}

		// dateSin stays 0 when the claim date cannot be parsed, so it falls to the default case.
		// Only claim years 1995 to 2009 have a rubric; any other year logs an error and books
		// nothing for this claim.
		switch (dateSin) {
		case 1995: {

			// The genre is compared first to SIN_ELEMENT and then to SIN_FEU. A genre matching
			// neither leaves cptCourant unset for this claim, which is then rejected after the switch.
			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_1995_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_1995_FEU();

			break;
		}

		case 1996: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_1996_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_1996_FEU();

			break;
		}

		case 1997: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_1997_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_1997_FEU();

			break;
		}

		case 1998: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_1998_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_1998_FEU();

			break;
		}

		case 1999: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_1999_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_1999_FEU();

			break;
		}

		case 2000: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2000_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2000_FEU();

			break;
		}

		case 2001: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2001_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2001_FEU();

			break;
		}

		case 2002: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2002_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2002_FEU();

			break;
		}

		case 2003: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2003_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2003_FEU();

			break;
		}

		case 2004: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2004_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2004_FEU();

			break;
		}

		case 2005: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2005_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2005_FEU();

			break;
		}

		case 2006: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2006_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2006_FEU();

			break;
		}

		case 2007: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2007_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2007_FEU();

			break;
		}

		case 2008: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2008_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2008_FEU();

			break;
		}

		case 2009: {

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT()))
				cptCourant = parametre.getRUB_2009_ELEMENT();

			if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU()))
				cptCourant = parametre.getRUB_2009_FEU();
			break;
		}

		default: {

			getMemoryLog().logStringBuffer(getTransaction().getErrors(), this.sinistre.getClass().getName());

			getMemoryLog().logMessage("Le genre de sinistre ou l'année ne correspond pas", "401004",
					this.getClass().getName());

			// Stops with an exception without setting the accounts, so the caller skips the
			// update of this claim.
			throw new IllegalStateException("Le genre de sinistre ou l'année ne correspond pas");
		}
		}

		if (!sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())
				&& !sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
			throw new IllegalStateException("Le genre de sinistre ou l'année ne correspond pas");
		}

		// Chooses the provision rubric, the payment current account and the section type from the
		// same genre test as the switch. A claim of unknown genre is rejected before this point.
		if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
			numeroRubrique = parametre.getPROV_CPT_COURANT_ELEMENT();
			cptCourant2 = parametre.getSIN_CPT_COURANT_ELEMENT();
			idType = parametre.getTYPE_SECTION_SINISTRE_ELEMENT();
		}

		if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
			numeroRubrique = parametre.getPROV_CPT_COURANT_FEU();
			cptCourant2 = parametre.getSIN_CPT_COURANT_FEU();
			idType = parametre.getTYPE_SECTION_SINISTRE_FEU();
		}

		// The annex account is looked up by role with the reference tiers. The provision account
		// below uses the provision tiers, so the payment and the provision can fall on two
		// different annex accounts.
		APICompteAnnexe cpt = compta.getCompteAnnexeByRole(this.sinistre
				.getIdTiersReference(), parametre.getINIT_ROLE_SINISTRE(), this.sinistre
				.getIdTiersReference());

		APISection sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, this.sinistre
				.getIdSinistreAIJ());

		APICompteAnnexe cptProvision = compta.getCompteAnnexeByRole(this.sinistre
				.getIdTiersProvision(), parametre.getINIT_ROLE_SINISTRE(), this.sinistre
				.getIdTiersProvision());

		APISection secProvision = compta.getSectionByIdExterne(cptProvision.getIdCompteAnnexe(), idType, this.sinistre
				.getIdSinistreAIJ());

		APIRubrique rubriqueProvision = compta.getRubriqueByIdExterne(numeroRubrique);

		APIRubrique rubInterm = compta.getRubriqueByAlias("#COMPTEINT");

		APICompteCourant cc = compta.getCompteCourantByIdExterne(cptCourant);

		// -------------- premier mouvement sur le compte de provision
		// ------------------------------------------
		APIEcriture ecr = compta.createEcriture();
		// Each booking step runs only while the accounting process has no error. Once one step
		// fails, the remaining entries of this claim and of later claims are skipped.
		if (!compta.isOnError()) {
			ecr.setIdCompteAnnexe(cptProvision.getIdCompteAnnexe());
			ecr.setIdSection(secProvision.getIdSection());
			ecr.setIdCompte(rubInterm.getIdRubrique());
			ecr.setIdCompteCourant(cc.getIdCompteCourant());
			ecr.setLibelle("Décompte sinistre");
			ecr.setDate(this.sinistre.getDatePmt());
			ecr.setMontant(this.sinistre.getMtNetPaye());
			// Debit/credit codes "1" and "2" move the net paid amount from the provision account
			// to the payment annex account through the #COMPTEINT intermediate rubric.
			ecr.setCodeDebitCredit("1");
			this.compta.addOperation(ecr);
		}

		// Écriture sur le compte courant du versement

		ecr = compta.createEcriture();

		APICompteCourant cc2 = compta.getCompteCourantByIdExterne(cptCourant2);

		if (!compta.isOnError()) {

			ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
			ecr.setIdSection(sec.getIdSection());
			ecr.setIdCompte(rubInterm.getIdRubrique());
			ecr.setIdCompteCourant(cc2.getIdCompteCourant());
			ecr.setLibelle("Décompte sinistre");
			ecr.setDate(this.sinistre.getDatePmt());
			ecr.setMontant(this.sinistre.getMtNetPaye());
			ecr.setCodeDebitCredit("2");
			this.compta.addOperation(ecr);

		}

		// -------------- Mouvement sur le versement ----------------------
		// ------------------------------------------
		APIOperationOrdreVersement ov = compta.createOperationOrdreVersement();

		if (!compta.isOnError()) {

			ov.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
			ov.setIdSection(sec.getIdSection());
			ov.setDate(this.sinistre.getDatePmt());
			ov.setMontant(this.sinistre.getMtNetPaye());
			ov.setIdAdressePaiement(this.sinistre.getIdAdressePmtInterne());
			ov.setNatureOrdre(this.parametre.getNATUREORDRE_SIN());
			// The payment reason is built from the claim date and the building's street, number,
			// letter and commune name.
			ov.setMotif(new StringBuffer("Sinistre du ").append(sinistre.getDateSinistre()).append(", ").append(
					this.sinistre.getBatiment().getRueLieuSansNumero()).append(", ").append(
					this.sinistre.getBatiment().getNumeroBatiment()).append(", ").append(
					this.sinistre.getBatiment().getLettreBatiment()).append(", ").append(
					this.sinistre.getBatiment().getCommune().getNom()).toString());

			this.compta.addOperation(ov);

		}

		// -------------------- mouvement pour provision
		// ----------------------------------
		ecr = compta.createEcriture();

		if (!compta.isOnError()) {
			ecr.setIdCompteAnnexe(cptProvision.getIdCompteAnnexe());
			ecr.setIdSection(secProvision.getIdSection());
			ecr.setIdCompte(rubriqueProvision.getIdRubrique());
			ecr.setIdCompteCourant(cc.getIdCompteCourant());
			ecr.setDate(this.sinistre.getDatePmt());
			ecr.setLibelle("Ajustement réserve");

			// montant de la réserve - montant déjà payé - montant net payé

			BigDecimal solde = JAUtil.createBigDecimal(this.sinistre
					.getMtSinistreReserve());

			solde = solde.subtract(JAUtil.createBigDecimal(this.sinistre
					.getMtDejaPaye()));

			solde = solde.subtract(JAUtil.createBigDecimal(this.sinistre
					.getMtNetPaye()));

			ecr.setMontant(solde.toString());
			// Code "4" is used only for the reserve adjustment. The amount is the remaining
			// reserve, not the paid amount.
			ecr.setCodeDebitCredit("4");

			// comptabilise seulement quand la réserve est plus
			// grande que le montant payé

			if (solde.compareTo(zero) == 1)
				this.compta.addOperation(ecr);

		}

	}

	/**
	 * Lance la comptabilisation des sinistres
	 * 
	 * @return true si le traitement s'est bien passé
	 */
	protected boolean _executeProcess() {

		// Resets the cached count so that getNbrMaj() recounts after this run.
		this.setNbrMaj(-1);

		try {
			BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
					AJApplication.getAJApplication(getSession().getApplicationId())
							.getApplicationComptabilite());
			this.compta = (APIProcessComptabilisation) application.getAPIFor(this.getSession(),
					brisaren.osiris.api.APIProcessComptabilisation.class);
		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004",
					this.getClass().getName());
			// Without the accounting API the process stops before any journal is created or any
			// claim is read.
			return false;
		}

		setState("Phase de démarrage ");
		// initialisation du parametre de comptabilisation.
		this.parametre = new AJParametreComptabilisation();

		this.compta.setLibelle(this.getLibelle());
		this.compta.setDateValeur(this.getDateValeur());
		this.compta.setEMailAddress(this.getEMailAddress());
		this.compta.setMessageLog(this.getMemoryLog());
		this.compta.setSendCompletionMail(true);
		// Errors are not accepted, so any booking error keeps the journal from being closed by the
		// checks further down.
		this.compta.setAccepterErreurs(new Boolean(false));
		this.compta.setTransaction(this.getTransaction());
		this.compta.setProcess(this);

		APIJournal jnum = this.compta.createJournal();
		// All claims are booked into this single journal, and its id is stored on every claim as
		// the pass number.
		_executeRechDonnees(jnum);

		if (isAborted()) {
			return false;
		}

		// Returns without close(), so the journal stays open when any booking failed.
		if (this.compta.isOnError()) {
			return false;
		}

		/** Cloture comptabilisation ** */
		setState("Phase de clôture comptabilisation ");
		this.compta.close();
		// Clears the label after closing, so a later run starts with a blank label unless a new
		// one is set.
		setLibelle(" ");

		return !isOnError();

	}

	/**
	 * Recherche les sinistres à comptabiliser et les met à jour
	 */
	protected void _executeRechDonnees(APIJournal numeroJournal) {

		// date du jour afin de noter la date de comptabilisation des
		// prestations
		String dateJour = AJDate.jourFmtJMA();

		this.sinistreManager = new AJSinistreComptabilisationManager();

		this.sinistreManager.setSession(getSession());

		setState("Phase recherche des données");
		try {
			// If the search fails, only a message is logged. The loop below then runs over
			// whatever the manager holds, which may be nothing.
			this.sinistreManager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004",
					this.getClass().getName());
		}

		setState("Phase comptabilisation des sinistres");
		this.setProgressScaleValue(sinistreManager.size());

		sinistre = null;

		// The loop reuses the sinistre field because _executeCreerEcriture reads the current claim
		// from it, not from a parameter.
		for (int i = 0; i < sinistreManager.size(); i++) {

			sinistre = (AJSinistre) sinistreManager.getEntity(i);

			try {
				// Reloads the full record before booking. The loop only has what the
				// comptabilisation manager returned.
				sinistre.retrieve(this.getTransaction());
				_executeCreerEcriture();
				// sauvegarde du numéro du passage de comptabilisation
				sinistre.setNumeroPassage(numeroJournal.getIdJournal());

				sinistre.setCompteComptabilite(this.cptCourant);

				sinistre.setCompteVersement(this.cptCourant2);

				sinistre.setDatePmtFinal(dateJour);

				// Liquidates the claim when it has no recourse, or when its recourse already has
				// an end date. A claim with an open recourse stays unliquidated after being
				// booked.
				if (!sinistre.getCodeRecours() || !JAUtil.isDateEmpty(sinistre.getDateFinRecours())) {
					sinistre.setDateLiquidation(getDateValeur());
					sinistre.setIdMotifLiquidation(parametre.getID_MOTIF_LIQUIDATION_COMPTABILISATION_SINISTRE());
				}

				sinistre.update(this.getTransaction());
			} catch (Exception e) {
				this.getMemoryLog().logMessage(e.getMessage(), "401004",
						this.getClass().getName());
			}

			// Checked after the catch block, so an error from retrieve, the booking or update
			// stops the whole loop. Claims earlier in the list have already been updated, and
			// later ones are not processed or counted.
			if (sinistre.hasErrors()) {

				getMemoryLog()
						.logStringBuffer(getTransaction().getErrors(), this.sinistre.getClass().getName());

				getMemoryLog().logMessage("La mise à jour du fichier des sinistres ne s'est pas bien passée",
						"401004", this.getClass().getName());

				return;

			}

			this.incProgressCounter();

		}

	}

	/**
	 * @return un string contenant le nombre d'enregistrements à mettre à jour
	 */
	public String _recNbr() {

		// An exception from getCount leaves the count at 0. A 0 is cached in nbrMaj and not
		// recounted, unlike -1.
		int nbr = 0;
		this.sinistreManager = new AJSinistreComptabilisationManager();

		this.sinistreManager.setSession(getSession());

		try {
			nbr = sinistreManager.getCount();
		} catch (Exception e) {
			e.printStackTrace();

		}
		this.setNbrMaj(nbr);
		return new Integer(nbr).toString();
	}

	/**
	 * getter pour la variable compta : APIProcessComptabilisation
	 * 
	 * @return APIProcessComptabilisation
	 */
	public APIProcessComptabilisation getCompta() {
		return compta;
	}

	/**
	 * getter pour la variable cptCourant : compte courant sur lequel seront
	 * postées les prestations
	 * 
	 * @return String
	 */
	public java.lang.String getCptCourant() {
		return cptCourant;
	}

	/**
	 * getter pour la variable cptCourant2 : compte courant du versement
	 * 
	 * @return String
	 */
	public java.lang.String getCptCourant2() {
		return cptCourant2;
	}

	/**
	 * getter pour la variable dateValeur : date de comptabilisation
	 * 
	 * @return String
	 */
	public java.lang.String getDateValeur() {
		return dateValeur;
	}

	/**
	 * Retourne l'objet du mail de fin de traitement.
	 */
	protected String getEMailObject() {

		String obj = new String();

		if (this.getMemoryLog().hasErrors()) {
			obj = "La comptabilisation pour les sinistres a échoué";
		} else {
			obj = "La comptabilisation pour les sinistres a passé";
		}

		return obj;
	}

	/**
	 * getter pour la variable idType
	 * 
	 * @return String
	 */
	public String getIdType() {
		return idType;
	}

	/**
	 * getter pour la variable libelle : libellé mis sur les écritures
	 * 
	 * @return String
	 */
	public java.lang.String getLibelle() {
		return libelle;
	}

	/**
	 * Returns the nbrMaj.
	 * 
	 * @return int
	 */
	public int getNbrMaj() {
		// -1 means "not counted yet". The first call counts the claims to be booked, and the
		// result stays cached until the next run resets it.
		if (nbrMaj == -1) {
			_recNbr();
		}
		return nbrMaj;
	}

	/**
	 * getter pour la variable numeroRubrique : le numéro de rubrique
	 * 
	 * @return String
	 */
	public String getNumeroRubrique() {
		return numeroRubrique;
	}

	/**
	 * getter pour la variable sinistre
	 * 
	 * @return AJSinistre
	 */
	public AJSinistre getSinistre() {
		return sinistre;
	}

	/**
	 * getter pour la variable sinistreManager
	 * 
	 * @return AJSinistreComptabilisationManager
	 */
	public AJSinistreComptabilisationManager getSinistreManager() {
		return sinistreManager;
	}

	/**
	 * setter pour la variable compta
	 * 
	 * @param newCompta
	 */
	public void setCompta(brisaren.osiris.db.comptes.CAProcessComptabilisation newCompta) {
		compta = newCompta;
	}

	/**
	 * setter pour la variable cptCourant
	 * 
	 * @param newCptCourant
	 */
	public void setCptCourant(java.lang.String newCptCourant) {
		cptCourant = newCptCourant;
	}

	/**
	 * setter pour la variable cptCourant2
	 * 
	 * @param newCptCourant2
	 */
	public void setCptCourant2(java.lang.String newCptCourant2) {
		cptCourant2 = newCptCourant2;
	}

	/**
	 * setter pour la variable dateValeur
	 * 
	 * @param newDateValeur
	 */
	public void setDateValeur(java.lang.String newDateValeur) {
		dateValeur = newDateValeur;
	}

	/**
	 * setter pour la variable idType
	 * 
	 * @param newIdType
	 */
	public void setIdType(String newIdType) {
		idType = newIdType;
	}

	/**
	 * setter pour la variable libelle
	 * 
	 * @param newLibelle
	 */
	public void setLibelle(java.lang.String newLibelle) {
		libelle = newLibelle;
	}

	/**
	 * Sets the nbrMaj.
	 * 
	 * @param nbrMaj
	 *            The nbrMaj to set
	 */
	private void setNbrMaj(int nbrMaj) {
		this.nbrMaj = nbrMaj;
	}

	/**
	 * 
	 * setter pour la variable numeroRubrique
	 * 
	 * @param newNumeroRubrique
	 */
	public void setNumeroRubrique(String newNumeroRubrique) {
		numeroRubrique = newNumeroRubrique;
	}

	/**
	 * setter pour la variable sinistre
	 * 
	 * @param newSinistre
	 */
	public void setSinistre(AJSinistre newSinistre) {
		sinistre = newSinistre;
	}

	/**
	 * setter pour la variable sinistreManager
	 * 
	 * @param newSinistreManager
	 */
	public void setSinistreManager(AJSinistreComptabilisationManager newSinistreManager) {
		sinistreManager = newSinistreManager;
	}

	/**
	 * Aucune file d'attente spécifique.
	 * 
	 * @return null
	 */
	public BrisarenJobQueue jobQueue() {
		return null;
	}
}
