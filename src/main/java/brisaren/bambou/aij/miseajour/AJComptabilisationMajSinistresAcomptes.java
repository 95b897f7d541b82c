/*
 * Posts one accounting entry per selected claim advance into a single journal, then stamps each
 * advance with that journal and the current accounts used. _executeProcess gets the accounting API
 * from the accounting application tied to the session's application, sets the shared parameters,
 * creates the journal and hands it to _executeRechDonnees. That method loads the advances and, for
 * each one, calls _executeCreerEcriture, which picks the accounts from the claim year and genre
 * and adds the entry. The fields acompte, cptCourant, cptCourant2, numeroRubrique and idType carry
 * state between these two methods, so compta and parametre must be set before any entry is
 * created.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APICompteCourant;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

import java.math.BigDecimal;

public class AJComptabilisationMajSinistresAcomptes extends FWProcess {

	// ---------------------------------------------------------------------------------------------
	// Membres
	// ---------------------------------------------------------------------------------------------
	private APIProcessComptabilisation compta = null;
	/**
	 * Label passed to the accounting API as the journal label.
	 */
	private String libelle = new String();
	/**
	 * Value date given both to the accounting API and to every entry.
	 */
	private String dateValeur = new String();
	private AJParametreComptabilisation parametre = null;
	private AJAcomptesMajSinistreManager acompteManager = null;
	/**
	 * Advance currently being processed; _executeRechDonnees sets it before each call to
	 * _executeCreerEcriture.
	 */
	private AJAcomptesSinistre acompte = null;
	/**
	 * Rubric chosen by genre in _executeCreerEcriture; it becomes the entry's account.
	 */
	private String numeroRubrique = new String();
	// les deux comptes courants possibles
	private String cptCourant = new String();
	/**
	 * Second current account, chosen by genre; the caller stores it as the advance's payment
	 * account.
	 */
	private String cptCourant2 = new String();
	/**
	 * Section type chosen by genre and used to find the claim's section.
	 */
	private String idType = new String();

	// ---------------------------------------------------------------------------------------------
	// Accesseurs
	// ---------------------------------------------------------------------------------------------
	public AJAcomptesSinistre getAcompte() {
		return acompte;
	}

	public AJAcomptesMajSinistreManager getAcompteManager() {
		return acompteManager;
	}

	public APIProcessComptabilisation getCompta() {
		return compta;
	}

	public String getCptCourant() {
		return cptCourant;
	}

	public String getCptCourant2() {
		return cptCourant2;
	}

	// ---------------------------------------------------------------------------------------------
	// Methodes
	// ---------------------------------------------------------------------------------------------
	public String getDateValeur() {
		return dateValeur;
	}

	/**
	 * The subject reflects whether the memory log holds errors when it is asked for.
	 */
	protected String getEMailObject() {
		String obj = new String();
		if (getMemoryLog().hasErrors()) {
			obj = "La comptabilisation pour les maj acomptes sinistres a échoué";
		} else {
			obj = "La comptabilisation pour les maj acomptes sinistres a passé";
		}
		return obj;

	}

	public String getIdType() {
		return idType;
	}

	public String getLibelle() {
		return libelle;
	}

	public String getNumeroRubrique() {
		return numeroRubrique;
	}

	protected void _executeCleanUp() {
	}

	protected void _executeCreerEcriture() {
		// Stays 0 if the claim date cannot be parsed, which sends the switch to its default
		// branch, so a bad date is logged twice and then throws.
		int dateSin = 0;
		// Threshold for the positive-amount test below.
		BigDecimal montant000 = JAUtil.createBigDecimal("0.00");
		try {
			dateSin = new JADate(acompte.getSinistre().getDateSinistre()).getYear();
		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
		}
		// Only claim years 1995 to 2003 have a mapped current account; any other year is logged
		// and throws without posting, so the caller does not update the advance. The genre test
		// runs twice per case; a genre that is neither ELEMENT nor FEU is rejected after the switch.
		switch (dateSin) {
			case 1995:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_1995_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_1995_FEU();
				}
				break;
			case 1996:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_1996_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_1996_FEU();
				}
				break;
			case 1997:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_1997_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_1997_FEU();
				}
				break;
			case 1998:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_1998_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_1998_FEU();
				}
				break;
			case 1999:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_1999_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_1999_FEU();
				}
				break;
			case 2000:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_2000_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_2000_FEU();
				}
				break;
			case 2001:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_2001_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_2001_FEU();
				}
				break;
			case 2002:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_2002_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_2002_FEU();
				}
				break;
			case 2003:
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
					cptCourant = parametre.getRUB_2003_ELEMENT();
				}
				if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
					cptCourant = parametre.getRUB_2003_FEU();
				}
				break;
			default:
				// Copies the transaction errors into the log before throwing.
				this.getMemoryLog().logStringBuffer(this.getTransaction().getErrors(),  acompte.getSinistre().getClass().getName());
				this.getMemoryLog().logMessage("Le genre de getSinistre() ou l'année ne correspond pas", "401004",this.getClass().getName());
				throw new IllegalStateException("Le genre de getSinistre() ou l'année ne correspond pas");
		}
		// The rubric, second current account and section type depend only on the genre, not the
		// year; an unmatched genre throws without posting.
		if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
			numeroRubrique = parametre.getPROV_CPT_COURANT_ELEMENT();
			cptCourant2 = parametre.getSIN_CPT_COURANT_ELEMENT();
			idType = parametre.getTYPE_SECTION_SINISTRE_ELEMENT();
		} else if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
			numeroRubrique = parametre.getPROV_CPT_COURANT_FEU();
			cptCourant2 = parametre.getSIN_CPT_COURANT_FEU();
			idType = parametre.getTYPE_SECTION_SINISTRE_FEU();
		} else {
			throw new IllegalStateException("Le genre de getSinistre() ou l'année ne correspond pas");
		}
		// retourne un compte annexe
		APICompteAnnexe cpt =
			compta.getCompteAnnexeByRole(
				acompte.getSinistre().getIdTiersReference(),
				parametre.getINIT_ROLE_SINISTRE(),
				acompte.getSinistre().getIdTiersReference());
		// retourne la section
		APISection sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, acompte.getSinistre().getIdSinistreAIJ());
		// retourne une rubrique
		APIRubrique rub40000 = compta.getRubriqueByIdExterne(numeroRubrique);
		// The result of this lookup is not kept; nothing in this method uses it.
		compta.getRubriqueByAlias("#COMPTEINT");
		// retourne un compte courant
		APICompteCourant cc = compta.getCompteCourantByIdExterne(cptCourant);
		// création d'une écriture
		APIEcriture ecr = compta.createEcriture();
		// When the API is on error the entry is neither filled nor added, and the advance is not
		// updated (see below).
		if (!compta.isOnError()) {
			// Builds the entry from the annex account, section, rubric and current account looked
			// up above, dated with the process value date.
			ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
			ecr.setIdSection(sec.getIdSection());
			ecr.setIdCompte(rub40000.getIdRubrique());
			ecr.setIdCompteCourant(cc.getIdCompteCourant());
			ecr.setDate(getDateValeur());
			ecr.setLibelle("Ajustement réserve");
			/* calcul du solde acompte */
			BigDecimal solde = JAUtil.createBigDecimal(acompte.getAcomSinistreMontant());
			ecr.setMontant(solde.toString());
			ecr.setCodeDebitCredit("4");
			// compareTo returns 1 only for a strictly greater amount, so only positive amounts are
			// added: with "-50.00" or "0.00" the entry is filled but dropped, no exception
			// follows, and the caller still updates the advance.
			if (solde.compareTo(montant000) == 1)
				compta.addOperation(ecr);
		}
		// With the accounting in error the entry is not created: throws so that the caller does
		// not store the journal id on the advance.
		if (compta.isOnError()) {
			throw new IllegalStateException("La comptabilisation est en erreur");
		}
	}

	/**
	 * Returns false if the accounting API cannot be obtained (logged), if the user aborted, or if
	 * the API is on error after the data phase; otherwise it closes the accounting and reports the
	 * process error state.
	 */
	protected boolean _executeProcess() {
		try {
			// recherche de la session et de l'application pour la comptabilisation.
			BIApplication application =
				BrisarenServer
					.getCurrentSystem()
					.getApplication(
						AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
			// The same session is used to look up the API and, through getSession(), by the
			// advance manager.
			BSession session = getSession();
			// recherche de la classe API pour la comptabilisation.
			compta =
				(APIProcessComptabilisation) application.getAPIFor(
					session,
					APIProcessComptabilisation.class);
		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
			return false;
		}

		// initialisation du process.
		setState("Phase de démarrage ");
		// recherche du paramètre.
		parametre = new AJParametreComptabilisation();
		// paramétres communs
		compta.setLibelle(getLibelle());
		compta.setDateValeur(getDateValeur());
		compta.setEMailAddress(getEMailAddress());
		compta.setMessageLog(getMemoryLog());
		// The process sends its own mail using getEMailObject, so the API's completion mail is
		// turned off.
		compta.setSendCompletionMail(false);
		// Errors are not accepted, so any error during posting leaves the API on error and stops
		// before close.
		compta.setAccepterErreurs(new Boolean(false));
		compta.setTransaction(getTransaction());
		// par l'API pour les erreurs générées.
		compta.setProcess(this);
		// A single journal serves every advance; its id is written onto each one.
		APIJournal jnum = compta.createJournal();
		_executeRechDonnees(jnum);
		// Vérifie si le process a été stoppé par l'utilisateur
		if (isAborted()) {
			return false;
		}
		// Vérifie si le traîtement est terminé en erreur.
		if (compta.isOnError()) {
			return false;
		}
		// initialiser la phase de clôture de la comptabilisation.
		setState("Phase de clôture comptabilisation ");
		// appel de la méthode de clôture.
		compta.close();
		// close runs only when no abort and no API error occurred.
		return !isOnError();
	}

	/**
	 * Loads the advances to post and, per advance, creates the entry and then updates the advance,
	 * all within the process transaction.
	 */
	protected void _executeRechDonnees(APIJournal numeroJournal) {
		acompteManager = new AJAcomptesMajSinistreManager();
		acompteManager.setSession(getSession());
		// Selection criteria for the advances to post; their values are used as they stand.
		acompteManager.setForAcomNoPassage("1");
		acompteManager.setForDateLiquidationOrFromDatePaiement("0");
		setState("Phase recherche des données");
		try {
			// A failing find is only logged; the loop then runs over whatever the manager holds,
			// possibly nothing.
			acompteManager.find(getTransaction(), 0);
		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
		}
		setState("Phase comptabilisation des acomptes");
		setProgressScaleValue(acompteManager.size());
		// Replaced on each pass; with no advances found it stays an empty instance.
		acompte = new AJAcomptesSinistre();
		for (int i = 0; i < acompteManager.size(); i++) {
			acompte = (AJAcomptesSinistre) acompteManager.getEntity(i);
			try {
				// Reloads the full advance before its claim is read in _executeCreerEcriture.
				acompte.retrieve(getTransaction());
				// If this throws, the update below is skipped and the catch only logs, so that
				// advance is left unchanged and the loop goes on.
				_executeCreerEcriture();
				// Records the journal id and the two accounts chosen for this advance.
				acompte.setAcomNoPassage(numeroJournal.getIdJournal());
				acompte.setCptCompteAcompte(cptCourant);
				acompte.setCptVersementAcompte(cptCourant2);
				acompte.setAcomDateImpres("17.12.2002");
				acompte.setBReprise(true);
				acompte.update(getTransaction());
			} catch (Exception e) {
				this.getMemoryLog().logMessage(e.getMessage(), "401004",this.getClass().getName());
			}
			// The first advance with errors ends the loop; _executeProcess still closes the
			// accounting unless it is aborted or the API is on error.
			if (acompte.hasErrors()) {
				this.getMemoryLog().logStringBuffer(this.getTransaction().getErrors(), acompte.getClass().getName());
				this.getMemoryLog().logMessage("La mise à jour du fichier des acomptes pour les sinistres ne s'est pas bien passée","401004", this.getClass().getName());
				return;
			}
			incProgressCounter();
		}
	}

	public void setAcompte(AJAcomptesSinistre newAcompte) {
		acompte = newAcompte;
	}

	public void setAcompteManager(AJAcomptesMajSinistreManager newAcompteManager) {
		acompteManager = newAcompteManager;
	}

	/**
	 * _executeProcess replaces this value with the API it looks up, so setting it beforehand has
	 * no lasting effect.
	 */
	public void setCompta(CAProcessComptabilisation newCompta) {
		compta = newCompta;
	}

	public void setCptCourant(String newCptCourant) {
		cptCourant = newCptCourant;
	}

	public void setCptCourant2(String newCptCourant2) {
		cptCourant2 = newCptCourant2;
	}

	public void setDateValeur(String newDateValeur) {
		dateValeur = newDateValeur;
	}

	public void setIdType(String newIdType) {
		idType = newIdType;
	}

	public void setLibelle(String newLibelle) {
		libelle = newLibelle;
	}

	public void setNumeroRubrique(String newNumeroRubrique) {
		numeroRubrique = newNumeroRubrique;
	}
	/**
	 * Tells the framework which job queue runs this process.
	 */
	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.UPDATE_SHORT;
	}
}
