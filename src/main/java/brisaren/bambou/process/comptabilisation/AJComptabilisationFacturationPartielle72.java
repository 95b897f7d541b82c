/*
 * Posts partial-billing premium invoices, of the type the parameters name for 7.2, to the
 * accounting API. _executeProcess gets the APIProcessComptabilisation from the accounting
 * application and sets it up with label, value date, mail, log and transaction. It then creates
 * one journal and passes it to _executeRechDonnees. That method loads the invoices and, for each
 * one not yet posted, totals its amounts and decides whether to post. It creates entries through
 * _executeCreerEcriture and stamps the invoice, then updates the policy relation, the earlier
 * invoice and the earlier detail reached from its details. The current invoice, current detail,
 * compta and the error flag live in instance fields shared by these methods, so the helpers only
 * work when called from inside that loop.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeComptabilisationManager;
import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

public class AJComptabilisationFacturationPartielle72 extends brisaren.framework.process.FWProcess {
	/**
	 * Null until _executeProcess or setCompta assigns it; _executeCreerEcriture and
	 * _executeRechDonnees dereference it without a null check.
	 */
	private APIProcessComptabilisation compta = null;
	private String libelle = new String();
	private String dateValeur = new String();

	private brisaren.bambou.process.utils.AJParametreComptabilisation parametre =
		null;
	private brisaren.bambou.process.utils.AJParametreFacturation paraFacture =
		null;
	private AJFacturePrimeComptabilisationManager primeFactureManager = null;
	private AJFacturePrime primeFacture = null;
	private AJDetailFactureFacturationPartielleManager detailManager = null;
	private AJDetailFacture detailFacture = null;
	private AJDetailFacture detailFacture70 = null;
	private AJFacturePrime primeFacture70 = null;
	private String typeSection = "";
	private String cptProduitPrime = "";
	private String cptPrevention = "";
	private String cptDroitTimbre = "";
	private String typeSectionPartielle = "";
	private String typeSectionAnnuelle = "";
	/**
	 * Placeholder only; _executeProcess replaces it with the minimum read through the transaction
	 * before any invoice is examined.
	 */
	private java.math.BigDecimal montantFactureMinimum =
		new java.math.BigDecimal("0.00");
	private brisaren.bambou.db.batiment.AJRelationPolice relation = null;

	/**
	 * Recomputed for each invoice; it stays true unless a non-negative total is below the minimum
	 * and the invoice's forced-posting flag is "2".
	 */
	private boolean boComptabilise = false;
	/**
	 * Reset to false at the start of _executeRechDonnees and set by any failed update or search;
	 * once set, the invoice loop stops after the current invoice.
	 */
	private boolean boErreur = false;

	/**
	 * Set once per run from AJDate.jourFmtJMA and written as the restitution date on the posted
	 * invoice and on the earlier invoice.
	 */
	private String dateJour = new String();

public AJComptabilisationFacturationPartielle72() {
	super();
}
public AJComptabilisationFacturationPartielle72(BSession session) {
	super(session);
}
protected void _executeCleanUp() {
}
/**
 * Looks up the subsidiary account by the invoice's tiers and billing role, the section by idType
 * and invoice number, and three rubrics. It then adds up to three entries: premiums, federal stamp
 * duty and prevention. Each entry is skipped when its amount is zero. Code "2" is used for a
 * negative amount and "1" otherwise, and the amount keeps its sign.
 */
protected void _executeCreerEcriture(String idType) {
	//creer la compta
	brisaren.osiris.api.APICompteAnnexe cpt =
		compta.getCompteAnnexeByRole(
			primeFacture.getIdTiers(),
			parametre.getINIT_ROLE_FACTURATION(),
			primeFacture.getIdTiers());
	brisaren.osiris.api.APISection sec =
		compta.getSectionByIdExterne(
			cpt.getIdCompteAnnexe(),
			idType,
			primeFacture.getNumeroFactureAIJ());
	brisaren.osiris.api.APIRubrique rubProduitPrimes =
		compta.getRubriqueByIdExterne(parametre.getRUB_PRODUIT_PRIMES());
	brisaren.osiris.api.APIRubrique rubDroitTimbreFederal =
		compta.getRubriqueByIdExterne(parametre.getRUB_DROIT_TIMBRE_FEDERAL());
	brisaren.osiris.api.APIRubrique rubContributionPrevention =
		compta.getRubriqueByIdExterne(
			parametre.getRUB_CONTRIBUTION_PREVENTION());
	// The first entry is created before the error check, but no operation is added when compta is
	// already on error.
	brisaren.osiris.api.APIEcriture ecr = compta.createEcriture();
	//debiter la rubrique_produit_primes
	if (!compta.isOnError()) {
		// primes ------------------------------------------------------------------------------------------
		((brisaren.osiris.api.APIOperation) ecr).setIdCompteAnnexe(
			cpt.getIdCompteAnnexe());
		((brisaren.osiris.api.APIOperation) ecr).setIdSection(
			sec.getIdSection());
		ecr.setIdCompte(rubProduitPrimes.getIdRubrique());
		((brisaren.osiris.api.APIOperation) ecr).setDate(getDateValeur());
		// The premium entry sums premium, surcharge and both discounts, e.g. 100.00 + 20.00 +
		// (-15.00) + 0.00 = 105.00 posted with code "1"; a sum of -30.00 is posted as "-30.00"
		// with code "2".
		java.math.BigDecimal solde =
			JAUtil.createBigDecimal(
				primeFacture.getTotalPrime());
		solde =
			solde.add(
				JAUtil.createBigDecimal(
					primeFacture.getTotalSurPrime()));
		solde =
			solde.add(
				JAUtil.createBigDecimal(
					primeFacture.getTotalRabaisPrime()));
		solde =
			solde.add(
				JAUtil.createBigDecimal(
					primeFacture.getTotalRabaisSurprime()));
		// A zero sum adds no operation; the unused ecr object is simply dropped.
		if (solde.doubleValue() != 0.0) {
			ecr.setMontant(solde.toString());
			if (solde.signum() == -1) {
				ecr.setCodeDebitCredit("2");
			} else {
				ecr.setCodeDebitCredit("1");
			}
			compta.addOperation(ecr);
		}
		// droit timbre ----------------------------------------------------------------------------------------
		java.math.BigDecimal totalDroitTimbre =
			JAUtil.createBigDecimal(
				primeFacture.getTotalDroitTimbre());
		if (totalDroitTimbre.doubleValue() != 0.0) {
			// A fresh entry is needed because the previous one was already handed to
			// compta.addOperation.
			ecr = compta.createEcriture();
			((brisaren.osiris.api.APIOperation) ecr).setIdCompteAnnexe(
				cpt.getIdCompteAnnexe());
			((brisaren.osiris.api.APIOperation) ecr).setIdSection(
				sec.getIdSection());
			ecr.setIdCompte(rubDroitTimbreFederal.getIdRubrique());
			((brisaren.osiris.api.APIOperation) ecr).setDate(getDateValeur());
			// The amount is passed as the invoice's raw string, while the parsed BigDecimal is
			// only used for the zero and sign tests.
			ecr.setMontant(primeFacture.getTotalDroitTimbre());
			if (totalDroitTimbre.signum() == -1) {
				ecr.setCodeDebitCredit("2");
			} else {
				ecr.setCodeDebitCredit("1");
			}
			compta.addOperation(ecr);
		}
		// prevention ---------------------------------------------------------------------------------------------
		java.math.BigDecimal totalPrevention =
			JAUtil.createBigDecimal(
				primeFacture.getTotalPrevention());
		if (totalPrevention.doubleValue() != 0.0) {
			ecr = compta.createEcriture();
			((brisaren.osiris.api.APIOperation) ecr).setIdCompteAnnexe(
				cpt.getIdCompteAnnexe());
			((brisaren.osiris.api.APIOperation) ecr).setIdSection(
				sec.getIdSection());
			ecr.setIdCompte(rubContributionPrevention.getIdRubrique());
			((brisaren.osiris.api.APIOperation) ecr).setDate(getDateValeur());
			ecr.setMontant(primeFacture.getTotalPrevention());
			if (totalPrevention.signum() == -1) {
				ecr.setCodeDebitCredit("2");
			} else {
				ecr.setCodeDebitCredit("1");
			}
			compta.addOperation(ecr);
		}
	}
}
/**
 * Returns false when the accounting API cannot be obtained (message logged under 401004), when the
 * run is aborted, or when compta is on error. Otherwise it closes compta and returns true unless
 * the process itself is on error.
 */
protected boolean _executeProcess() {
	//creation de l'API
	try {
		BIApplication application =
			BrisarenServer.getCurrentSystem().getApplication(
				AJApplication.getAJApplication(
					getSession().getApplicationId()).getApplicationComptabilite());
		compta =
			(APIProcessComptabilisation) application.getAPIFor(
				getSession(),
				brisaren
					.osiris
					.api
					.APIProcessComptabilisation
					.class);
	} catch (Exception e1) {
		getMemoryLog().logMessage(
			e1.getMessage(),
			"401004",
			this.getClass().getName());
		return false;
	}
	//lecture paramatres 
	setState("Phase de démarrage ");
	parametre = new AJParametreComptabilisation();
	paraFacture = new AJParametreFacturation();
	//initialiser le process de comptabilisation.

	compta.setLibelle(getLibelle());
	compta.setDateValeur(getDateValeur());

	compta.setEMailAddress(getEMailAddress());
	compta.setMessageLog(getMemoryLog());
	compta.setSendCompletionMail(true);
	// With errors not accepted, the first accounting error puts compta on error, which stops the
	// invoice loop and skips close().
	compta.setAccepterErreurs(new Boolean(false));
	// Postings and invoice updates share the process transaction.
	compta.setTransaction(getTransaction());
	compta.setProcess(this);
	// One journal serves the whole run; its id is written to every invoice handled as unposted,
	// whether or not entries were created.
	APIJournal jnum = compta.createJournal();

	cptDroitTimbre = parametre.getRUB_DROIT_TIMBRE_FEDERAL();
	cptPrevention = parametre.getRUB_CONTRIBUTION_PREVENTION();
	cptProduitPrime = parametre.getRUB_PRODUIT_PRIMES();

	typeSectionPartielle = parametre.getTYPE_SECTION_FACTURATIONPARTIELLE72();
	typeSectionAnnuelle = parametre.getTYPE_SECTION_FACTURATIONANNUELLE();
	String typeSectionPartielleNC =
		parametre.getTYPE_SECTION_FACTURATIONPARTIELLENC72();
	//  recuperation du montant minimul de facturation
	montantFactureMinimum =
		brisaren
			.bambou
			.process
			.utils
			.AJParametreFacturation
			._recMontantMinimulFacturationPartielle(
			getTransaction());
	setDateJour(brisaren.bambou.util.AJDate.jourFmtJMA());

	//Pour facturation partielle 7.2
	_executeRechDonnees(
		parametre.getTYPE_FACTUREPARTIELLE72(),
		jnum,
		typeSectionPartielleNC,
		typeSectionAnnuelle);
	if (isAborted())
		return false;
	if (compta.isOnError())
		return false;

	setState("Phase de clôture comptabilisation ");
	// Reached only when not aborted and compta has no error.
	compta.close();
	return !isOnError();
}
/**
 * Loads invoices of type type_facturebambou marked "O" for total posting, then handles them one at
 * a time. Each invoice is updated before its details are processed. The method returns early on a
 * compta error, an abort, or a failed invoice update. It breaks out of the loop after an invoice
 * whose details set the error flag.
 */
protected void _executeRechDonnees(
	String type_facturebambou,
	APIJournal numeroJournal,
	String type_factureOsiris,
	String type_annuelle) {
	setBoComptabilise(true);
	setBoErreur(false);
	primeFactureManager = new AJFacturePrimeComptabilisationManager();
	primeFactureManager.setSession(getSession());
	primeFactureManager.setForIdTypeFacture(type_facturebambou);
	primeFactureManager.setForComptabilisationTotale("O");
	setState("Phase recherche des données");
	try {
		// A failed search is only logged; the loop then runs over whatever the manager holds,
		// possibly nothing.
		primeFactureManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
	} catch (Exception e) {
		getMemoryLog().logMessage(
			e.getMessage(),
			"401004",
			this.getClass().getName());
	}
	setState("Phase création des factures");
	setProgressScaleValue(primeFactureManager.size());
	primeFacture = null;
	for (int i = 0; i < primeFactureManager.size(); i++) {
		primeFacture =
			(brisaren.bambou.db.batiment.AJFacturePrime) primeFactureManager
				.getEntity(
				i);
		// Checked before each invoice, so an error raised while handling the previous invoice
		// stops the run here too.
		if (compta.isOnError() || isAborted()) {
			return;
		}
		// si pas numero passage comptab, flanum et prime mensuelle traiter
		if (JAUtil.isIntegerEmpty(primeFacture.getNumeroPassageComptab())) {
			// This decision total adds premium, surcharge, stamp duty and prevention, while the
			// premium entry in _executeCreerEcriture adds premium, surcharge and both discounts.
			java.math.BigDecimal solde =
				JAUtil.createBigDecimal(
					primeFacture.getTotalPrime());
			solde =
				solde.add(
					JAUtil.createBigDecimal(
						primeFacture.getTotalSurPrime()));
			solde =
				solde.add(
					JAUtil.createBigDecimal(
						primeFacture.getTotalDroitTimbre()));
			solde =
				solde.add(
					JAUtil.createBigDecimal(
						primeFacture.getTotalPrevention()));

			setBoComptabilise(true);

			java.math.BigDecimal montant = solde;
			java.math.BigDecimal montantBase = solde;
			// intValue truncates toward zero, so a total of -0.50 gives 0. It is neither negated
			// nor exempt from the minimum, and at the section choice below it goes to the partial
			// section.
			if (montant.intValue() < 0)
				montant =
					montant.multiply(
						JAUtil.createBigDecimal("-1"));
			// montant positif sous le minimum : pas de comptabilisation si flanum = 2
			if (montantBase.intValue() < 0)
				;
			else
				{
				// Example: minimum 20.00, total 15.00 and flag "2" give no postings, but the
				// invoice is still stamped below with the journal id and accounts.
				if (montant.compareTo(montantFactureMinimum)
					== -1
					&& primeFacture.getFlanumComptabilisationForce().equalsIgnoreCase("2")) {
					setBoComptabilise(false);
				}
			}
			if (isBoComptabilise()) {
				if (solde.intValue() < 0)
					_executeCreerEcriture(type_annuelle);
				else
					_executeCreerEcriture(typeSectionPartielle);
			}
			// Stamping happens even when boComptabilise is false, so a skipped invoice is not
			// picked up again by later runs.
			primeFacture.setNumeroPassageComptab(
				numeroJournal.getIdJournal());
			primeFacture.setNoComptePrime(cptProduitPrime);
			primeFacture.setNoComptePrevention(cptPrevention);
			primeFacture.setNoCompteDroitTimbre(cptDroitTimbre);
			primeFacture.setDateComptaFacture(getDateValeur());
			primeFacture.setDateRestitution(getDateJour());
		} else {
			primeFacture.setNoComptePrime("1");
		}
		try {
			// An exception sets boErreur, which makes the check further down end the method.
			primeFacture.update(getTransaction());
		} catch (Exception e) {
			setBoErreur(true);
			getMemoryLog().logMessage(
				new StringBuffer("Facture no : ")
					.append(primeFacture.getNumeroFactureAIJDirect())
					.append(" ")
					.append(e.getMessage())
					.toString(),
				"401004",
				this.getClass().getName());
		}
		// Any entity error ends the whole method immediately, leaving the remaining invoices
		// unhandled and the progress counter not advanced.
		if (primeFacture.hasErrors()) {
			getMemoryLog().logStringBuffer(
				getTransaction().getErrors(),
				this.getClass().getName());
			getMemoryLog().logMessage(
				"La mise à jour du fichier facturation ne s'est pas bien passée",
				"401004",
				this.getClass().getName());
			return;
		}
		if (isBoErreur()) {
			getMemoryLog().logStringBuffer(
				primeFacture.getSession().getErrors(),
				this.getClass().getName());
			getMemoryLog().logMessage(
				"La mise à jour du fichier facturation ne s'est pas bien passée",
				"401004",
				this.getClass().getName());
			return;
		}
		// mise à jour des relations et des anciennes factures liées aux détails
		detailManager = new AJDetailFactureFacturationPartielleManager();
		detailManager.setSession(getSession());
		detailManager.setForIdNumeroInterneFacture(
			primeFacture.getIdNumeroInterneFacture());
		try {
			// This search runs without the process transaction, unlike the invoice search.
			detailManager.find(BManager.SIZE_NOLIMIT);
		} catch (Exception e) {
			setBoErreur(true);
			getMemoryLog().logMessage(
				e.getMessage(),
				"401004",
				this.getClass().getName());
		}
		detailFacture = null;
		// If the detail search failed, no relation or earlier record is touched and the loop
		// breaks below.
		if (!isBoErreur()) {
			for (int l = 0; l < detailManager.size(); l++) {
				detailFacture =
					(brisaren.bambou.db.batiment.AJDetailFacture) detailManager
						.getEntity(
						l);
				_majRelation(getTransaction());
				// The earlier invoice is updated only from the first detail, so one restitution
				// date is written per invoice.
				if (l == 0)
					_majFacture70(getTransaction());
				_majAncienDetail(getTransaction());
			}
		}
		// The invoice already updated stays in the transaction; only the following invoices are
		// skipped.
		if (compta.isOnError() || isBoErreur()) {
			break;
		}
		if (isAborted()) {
			break;
		}

		incProgressCounter();
	}

}
/**
 * Marks the earlier detail, whose id is the current detail's ancienneFacture, with Code72 "1".
 * Nothing happens when the current detail's restitution code is "O" or the earlier id is empty.
 * Spy and before/after hooks are off for the update and restored in finally. Failures set boErreur
 * and log both ids.
 */
protected void _majAncienDetail(BTransaction transaction) {
	if (!detailFacture
		.getCodeRestitution()
		.equalsIgnoreCase("O"))
		if (!JAUtil.isIntegerEmpty(detailFacture.getAncienneFacture())) {
			detailFacture70 = new brisaren.bambou.db.batiment.AJDetailFacture();
			detailFacture70.setSession(getSession());
			detailFacture70.setIdInterneDetail(
				detailFacture.getAncienneFacture());
			try {
				detailFacture70.retrieve(transaction);
				transaction.disableSpy();
				detailFacture70.setCode72("1");
				detailFacture70.wantCallMethodBefore(false);
				detailFacture70.wantCallMethodAfter(false);
				detailFacture70.update(transaction);
				if (detailFacture70.isOnError()) {
					setBoErreur(true);
					getMemoryLog().logMessage(
						new StringBuffer(
							"Mise à jour code 72 lors de l'ancienne Facture no : ")
							.append(detailFacture.getAncienneFacture())
							.append(" ")
							.append(primeFacture.getNumeroFactureAIJDirect())
							.append(" ")
							.toString(),
						"401004",
						this.getClass().getName());
				}
			} catch (Exception e) {
				setBoErreur(true);
				getMemoryLog().logMessage(
					new StringBuffer(
						"Mise à jour code 72 lors de l'ancienne Facture no : ")
						.append(detailFacture.getAncienneFacture())
						.append(" ")
						.append(primeFacture.getNumeroFactureAIJDirect())
						.append(" ")
						.toString(),
					"401004",
					this.getClass().getName());
			} finally {
				// Runs on success and failure so the shared transaction and entity flags are not
				// left disabled.
				transaction.enableSpy();
				detailFacture70.wantCallMethodBefore(true);
				detailFacture70.wantCallMethodAfter(true);
			}
		}
}
/**
 * Sets today's restitution date on the invoice that owns the earlier detail. When ancienneFacture
 * is "0" it does nothing. The earlier detail is read first to learn its invoice id, and that id
 * replaces the one set from the relation. Spy and hooks are disabled for the update and restored
 * in finally.
 */
protected void _majFacture70(BTransaction transaction) {
	if (!detailFacture
		.getAncienneFacture()
		.equalsIgnoreCase("0")) {
		primeFacture70 = new brisaren.bambou.db.batiment.AJFacturePrime();
		primeFacture70.setSession(getSession());
		detailFacture70 = new brisaren.bambou.db.batiment.AJDetailFacture();
		detailFacture70.setSession(getSession());
		detailFacture70.setIdInterneDetail(detailFacture.getAncienneFacture());
		primeFacture70.setIdNumeroInterneFacture(
			detailFacture.getIdInterneRelation());
		try {
			detailFacture70.retrieve(transaction);
			primeFacture70.setIdNumeroInterneFacture(
				detailFacture70.getIdNumeroInterneFacture());
			primeFacture70.retrieve(transaction);
			// Spy is disabled only after both reads, so only the update runs without it.
			transaction.disableSpy();
			primeFacture70.setDateRestitution(getDateJour());
			primeFacture70.wantCallMethodBefore(false);
			primeFacture70.wantCallMethodAfter(false);
			primeFacture70.update(transaction);
			if (primeFacture70.isOnError()) {
				setBoErreur(true);
				getMemoryLog().logMessage(
					new StringBuffer("Mise à jour lors de l'ancienne Facture no : ")
						.append(detailFacture.getAncienneFacture())
						.append(" ")
						.append(primeFacture.getNumeroFactureAIJDirect())
						.append(" ")
						.toString(),
					"401004",
					this.getClass().getName());
			}
		} catch (Exception e) {
			setBoErreur(true);
			getMemoryLog().logMessage(
				new StringBuffer("Mise à jour lors de l'ancienne Facture no : ")
					.append(detailFacture.getAncienneFacture())
					.append(" ")
					.append(primeFacture.getNumeroFactureAIJDirect())
					.append(" ")
					.toString(),
				"401004",
				this.getClass().getName());
		} finally {
			transaction.enableSpy();
			primeFacture70.wantCallMethodBefore(true);
			primeFacture70.wantCallMethodAfter(true);
		}
	}
}
/**
 * Reloads the policy relation named by the current detail and clears its to-invoice flag, with
 * BMajFlagFacturation set. The update runs with spy, update spy and hooks off, and the retrieve
 * also runs with hooks off. A failed read or update sets boErreur and is logged with the relation
 * and invoice numbers.
 */
protected void _majRelation(brisaren.globall.db.BTransaction transaction) {
	relation = new brisaren.bambou.db.batiment.AJRelationPolice();
	relation.setSession(getSession());
	relation.setIdInterneRelation(detailFacture.getIdInterneRelation());
	relation.wantCallMethodAfter(false);
	relation.wantCallMethodBefore(false);
	try {
		relation.retrieve(transaction);
		relation.setFlagLigneAFacturer(new Boolean(false));
		relation.setBMajFlagFacturation(true);
		transaction.disableSpy();
		relation.setUpdateSpy(false);
		relation.update(transaction);
		if (relation.isOnError()) {
			setBoErreur(true);
			getMemoryLog().logMessage(
				new StringBuffer("Relation no : ")
					.append(detailFacture.getIdInterneRelation())
					.append(" ")
					.append(primeFacture.getNumeroFactureAIJDirect())
					.append(" ")
					.toString(),
				"401004",
				this.getClass().getName());
		}
	} catch (Exception e) {
		setBoErreur(true);
		getMemoryLog().logMessage(
			new StringBuffer("Relation no : ")
				.append(detailFacture.getIdInterneRelation())
				.append(" ")
				.append(primeFacture.getNumeroFactureAIJDirect())
				.append(" ")
				.toString(),
			"401004",
			this.getClass().getName());
	} finally {
		// Restores transaction spy and every relation flag, even after an exception.
		transaction.enableSpy();
		relation.wantCallMethodAfter(true);
		relation.wantCallMethodBefore(true);
		relation.setUpdateSpy(true);
	}
}
/**
 * Returns the compta.
 * @return brisaren.osiris.api.APIProcessComptabilisation
 */
public APIProcessComptabilisation getCompta() {
	return compta;
}
private String getDateJour() {
	return dateJour;
}
/**
 * Returns the dateValeur.
 * @return String
 */
public String getDateValeur() {
	return dateValeur;
}
/**
 * Returns the eMailObject.
 * @return String
 */
protected java.lang.String getEMailObject() {
	// The mail subject reports failure whenever the memory log holds any error, including errors
	// logged by compta since it shares this log.
	String obj = new String();
	if (getMemoryLog().hasErrors()) {
		obj = "La comptabilisation pour la facturation 72 a échoué";
	} else {
		obj = "La comptabilisation pour la facturation 72 a passé";
	}
	return obj;
}
/**
 * Returns the libelle.
 * @return String
 */
public String getLibelle() {
	return libelle;
}
private boolean isBoComptabilise() {
	return boComptabilise;
}
private boolean isBoErreur() {
	return boErreur;
}
private void setBoComptabilise(boolean newBoComptabilise) {
	boComptabilise = newBoComptabilise;
}
private void setBoErreur(boolean newBoErreur) {
	boErreur = newBoErreur;
}
/**
 * Sets the compta.
 * @param newCompta The compta to set
 */
public void setCompta(CAProcessComptabilisation newCompta) {
	compta = newCompta;
}
private void setDateJour(String newDateJour) {
	dateJour = newDateJour;
}
/**
 * Sets the dateValeur.
 * @param newDateValeur The dateValeur to set
 */
public void setDateValeur(String newDateValeur) {
	dateValeur = newDateValeur;
}
/**
 * Sets the libelle.
 * @param newLibelle The libelle to set
 */
public void setLibelle(String newLibelle) {
	libelle = newLibelle;
}
public void setRelation(brisaren.bambou.db.batiment.AJRelationPolice newRelation) {
	relation = newRelation;
}
/**
 * Returns null, so no job queue is given for this process.
 */
public BrisarenJobQueue jobQueue() {
	return null;
}
}
