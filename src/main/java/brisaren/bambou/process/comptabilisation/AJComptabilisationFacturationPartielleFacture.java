/*
 * Posts partial-billing invoice premiums to the accounting module and then marks the billed
 * records as processed. _executeProcess gets an APIProcessComptabilisation from the accounting
 * application, configures it, opens a journal and hands it to _executeRechDonnees. That method
 * loads the matching invoices and decides for each whether to book it. It calls
 * _executeCreerEcriture to add the entries, stamps the invoice with the journal id and account
 * numbers, and updates the ATC or policy relation behind each detail line. The helpers share
 * fields (primeFacture, detailFacture, parametre, compta), so they must only run while the loop
 * has set the current invoice and detail.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeComptabilisationManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager;
import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;
import brisaren.jade.log.JadeLogger;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

import java.math.BigDecimal;

/**
 * Runs as a framework process through _executeProcess; most fields hold per-run or per-iteration
 * state rather than configuration.
 */
public class AJComptabilisationFacturationPartielleFacture extends FWProcess {

	private AJATC atc = null;
    /**
     * Per invoice, false only when the absolute total is below montantFactureMinimum and the
     * forced-posting flag is "2"; when false, no entries are added for that invoice.
     */
    private boolean boComptabilise = false;
    /**
     * Set when an invoice update, a detail search, an ATC update or a relation update fails;
     * checked after the detail loop to stop processing the remaining invoices.
     */
    private boolean boErreur = false;
	/**
	 * Assigned in _executeProcess; every other method that uses it needs that assignment to have
	 * happened first.
	 */
	private APIProcessComptabilisation compta = null;
    /**
     * The three account fields are copied from parametre in _executeProcess and written onto each
     * invoice that has no posting run number yet.
     */
    private String cptDroitTimbre = "";
    private String cptPrevention = "";
    private String cptProduitPrime = "";
	private String dateValeur = new String();
    private AJDetailFacture detailFacture = null;
	private AJDetailFactureFacturationPartielleManager detailManager = null;
	private String libelle = new String();
    /**
     * Loaded from the transaction at the start of the run and compared with the absolute invoice
     * total.
     */
    private BigDecimal montantFactureMinimum = new BigDecimal("0.00");
	private AJParametreFacturation paraFacture = null;
	private AJParametreComptabilisation parametre = null;
	private AJFacturePrime primeFacture = null;
	private AJFacturePrimeComptabilisationManager primeFactureManager = null;
	private AJRelationPolice relation = null;
    private String typeSection = "";
    private String typeSectionAnnuelle = "";
    /**
     * Section type used for invoices whose total is zero or positive.
     */
    private String typeSectionPartielle = "";

	public AJComptabilisationFacturationPartielleFacture() {
		super();
	}

	public AJComptabilisationFacturationPartielleFacture(BSession session) {
		super(session);
	}

	/**
	 * @see brisaren.globall.db.BProcess#_executeCleanUp()
	 */
	protected void _executeCleanUp() {

	}
	/**
	 * Finds the tiers' annex account for the invoicing role and the section keyed by idType and
	 * invoice number. It then adds up to three entries to compta on that section: net premium,
	 * federal stamp duty and prevention contribution. Each entry is skipped when its amount is
	 * zero; negative amounts get code "2" and the others "1".
	 */
	protected void _executeCreerEcriture(String idType) {

		APICompteAnnexe cpt = null;

		cpt = compta.getCompteAnnexeByRole(primeFacture.getIdTiers(), parametre.getINIT_ROLE_FACTURATION(),primeFacture.getIdTiers());

		APISection sec = null;

		sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(),idType ,primeFacture.getNumeroFactureAIJ());

		APIRubrique rubProduitPrimes = compta.getRubriqueByIdExterne(parametre.getRUB_PRODUIT_PRIMES());
		APIRubrique rubDroitTimbreFederal = compta.getRubriqueByIdExterne(parametre.getRUB_DROIT_TIMBRE_FEDERAL());
		APIRubrique rubContributionPrevention = compta.getRubriqueByIdExterne(parametre.getRUB_CONTRIBUTION_PREVENTION());

		APIEcriture ecr = compta.createEcriture();

		// The account, section and rubric lookups above can put compta in error; returning here
		// means no entry is added for this invoice, and the caller's next compta.isOnError check
		// stops the loop.
		if (compta.isOnError()) {
			return;
		}

		ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
		ecr.setIdSection(sec.getIdSection());
		ecr.setIdCompte(rubProduitPrimes.getIdRubrique());
		ecr.setDate(getDateValeur());
		
		// Net premium is premium plus surcharge plus both discounts. Example: 100.00 + 20.00 +
		// (-10.00) + (-5.00) = 105.00, posted with code "1"; a result of -30.00 would get code
		// "2".
		BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalPrime());
		
		solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalSurPrime()));
		solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisPrime()));
		solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisSurprime()));
		if (solde.doubleValue()!=0.0){
			ecr.setMontant(solde.toString());
			if(solde.signum() == -1)
				ecr.setCodeDebitCredit("2");
			else
				ecr.setCodeDebitCredit("1");
			compta.addOperation(ecr);
		}
		
		// The amount is passed on as the original string; the parsed value only decides whether
		// the entry exists and which debit/credit code it gets.
		BigDecimal totalDroitTimbre = JAUtil.createBigDecimal(primeFacture.getTotalDroitTimbre());
		
		if(totalDroitTimbre.doubleValue()!=0.0){
			ecr = compta.createEcriture();
			ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
			ecr.setIdSection(sec.getIdSection());
			ecr.setIdCompte(rubDroitTimbreFederal.getIdRubrique());
			ecr.setDate(getDateValeur());
			ecr.setMontant(primeFacture.getTotalDroitTimbre());
			if(totalDroitTimbre.signum() == -1)
				ecr.setCodeDebitCredit("2");
			else
				ecr.setCodeDebitCredit("1");
			compta.addOperation(ecr);
		}
		
		// Same pattern as the stamp duty, on the prevention contribution rubric.
		BigDecimal totalPrevention = JAUtil.createBigDecimal(primeFacture.getTotalPrevention());
		
		if(totalPrevention.doubleValue()!=0.0){
			ecr = compta.createEcriture();
			ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
			ecr.setIdSection(sec.getIdSection());
			ecr.setIdCompte(rubContributionPrevention.getIdRubrique());
			ecr.setDate(getDateValeur());
			ecr.setMontant(primeFacture.getTotalPrevention());
			if(totalPrevention.signum() == -1)
				ecr.setCodeDebitCredit("2");
			else
				ecr.setCodeDebitCredit("1");
			compta.addOperation(ecr);
		}
		

	}
	/**
	 * @return boolean
	 */
	protected boolean _executeProcess() {
		// Resolves the application registered as the accounting application of the session's
		// application. Any failure is logged and ends the process with false before a journal
		// exists.
		try {
			BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
					AJApplication.getAJApplication(getSession().getApplicationId())
							.getApplicationComptabilite());

			compta = (APIProcessComptabilisation) application.getAPIFor(getSession(),
					APIProcessComptabilisation.class);

		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
			return false;
		}

		this.setState("Phase de démarrage ");

		parametre = new AJParametreComptabilisation();
		paraFacture = new AJParametreFacturation();

		// compta gets the label, value date, mail address, log and transaction before the journal
		// is created; setAccepterErreurs(false) is passed before any entry is added.
		compta.setLibelle(getLibelle());
		compta.setDateValeur(getDateValeur());
		compta.setEMailAddress(getEMailAddress());
		compta.setMessageLog(getMemoryLog());
		compta.setSendCompletionMail(true);
		compta.setAccepterErreurs(new Boolean(false));
		compta.setTransaction(getTransaction());
		compta.setProcess(this);

		APIJournal journal = compta.createJournal();

		// Injection des parametres.
		cptDroitTimbre = parametre.getRUB_DROIT_TIMBRE_FEDERAL();
		cptPrevention = parametre.getRUB_CONTRIBUTION_PREVENTION();
		cptProduitPrime = parametre.getRUB_PRODUIT_PRIMES();
		// Partial and annual section types are picked later according to the sign of the invoice
		// total.
		typeSectionPartielle = parametre.getTYPE_SECTION_FACTURATIONPARTIELLE();
		typeSectionAnnuelle = parametre.getTYPE_SECTION_FACTURATIONANNUELLE();
		
		// Passed as typeFactureOsiris and used for negative totals when an invoice's type equals
		// its accounting type.
		String typeSectionPartielleNC = parametre.getTYPE_SECTION_FACTURATIONPARTIELLENC();
		
        // Rechecher du montant minimul pour la comptabilisation des factures
        //partielles
        montantFactureMinimum = AJParametreFacturation._recMontantMinimulFacturationPartielle(getTransaction());
		
		// Appel de la méthode de traitement en fonction du genre de facture
		this._executeRechDonnees(parametre.getTYPE_FACTUREPARTIELLE(), journal,typeSectionPartielleNC ,typeSectionAnnuelle);

		// Si on se trouve dans ce cas de figure, c'est qu'il s'est passé quelque
		// chose d'inattendu
		if (this.isAborted()) {
			// compta.close() is only reached when the process is not aborted and compta is not in
			// error; otherwise the run reports failure.
			return false;
		}

		// Si aucune écriture n'a pu être généré, pas la peine de continuer le process
		if (compta.isOnError()) {
			return false;
		}

		this.setState("Phase de clôture comptabilisation ");
		// Clôture du process etc...
		compta.close();

		// After closing, the result follows the process's own error state.
		return !this.isOnError();

	}
	/**
	 * Recherche des données pour la comptabilisation
	 * 
	 * @param typeFactureBambou -
	 *            id type de facture issu de la table bambou
	 * @param typeFactureOsiris -
	 *            id type de facture issu de la table osiris
	 */
	protected void _executeRechDonnees(String typeFactureBambou, APIJournal numeroJournal, String typeFactureOsiris,  String typeAnnuelle) {
		
        // Both flags are reset once per run; boErreur is not reset between invoices, because any
        // error ends the loop.
        this.setBoComptabilise(true);
		this.setBoErreur(false);
		// Selects invoices of the given type with the total-posting filter "O" and type filter
		// "F", with no size limit. A failed find is only logged, so the loop then runs zero times.
		this.primeFactureManager = new AJFacturePrimeComptabilisationManager();
		this.primeFactureManager.setSession(this.getSession());
		this.primeFactureManager.setForIdTypeFacture(typeFactureBambou);
		primeFactureManager.setForComptabilisationTotale("O");
        primeFactureManager.setForTypeFacture("F");
		
		this.setState("Phase recherche des données");

		try {
			this.primeFactureManager.find(getTransaction(), AJFacturePrimeComptabilisationManager.SIZE_NOLIMIT);
		} catch (Exception e) {
			this.getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
		}

		this.setState("Phase création des factures");
		// On va positionner la valeur maximale pour l'indicateur de
		// progression
		this.setProgressScaleValue(this.primeFactureManager.size());
		this.primeFacture = null;
		// The progress scale is the invoice count, and the counter advances once per invoice that
		// completes without stopping.
		for (int i = 0; i < this.primeFactureManager.size(); i++) {
			this.primeFacture = (AJFacturePrime) this.primeFactureManager.getEntity(i);
				// Test s'il y a quelque chose qui n'a pas fonctionné avant,
				// auquel cas on sort de la méthode
				if (compta.isOnError() || this.isAborted()) {
					// Checked before an invoice is touched, so an error from the previous
					// invoice's entries leaves this one unchanged.
					return;
				}
			// Only invoices without a posting run number are posted. The others only get
			// NoComptePrime "1", but they are still updated and their details processed.
			if(JAUtil.isIntegerEmpty(primeFacture.getNumeroPassageComptab())){
	            BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalFacture());
			    boolean boComp = true;
                //si le montant de la facture est inferieur au minimum,
                //et qu'il n'a pas été comptabilisé automatiquement,
                //on ne le comptabilise pas
                BigDecimal montant = solde;
			    // Works on the absolute value. Example: total -40.00, minimum 50.00 and flag "2"
			    // give 40.00 < 50.00, so the invoice is not booked; with any other flag it is
			    // booked.
			    if (montant.signum()<0){
				    montant = montant.multiply(JAUtil.createBigDecimal("-1"));
                }
			    if (montant.compareTo(montantFactureMinimum)==-1 && ((primeFacture.getFlanumComptabilisationForce()).equalsIgnoreCase("2"))){
                      boComp = false;
                  }
				if (boComp){
					this.setBoComptabilise(true);
				} else {
					this.setBoComptabilise(false);
				}
			
			if (this.isBoComptabilise()){
				
				// For a negative total, the NC section type is used when the invoice type equals
				// its accounting type, and the annual type otherwise. A zero or positive total
				// uses the partial section type.
				if (solde.signum()<0){
					String typeprime = "";
					if(primeFacture.getIdTypeFacture().equalsIgnoreCase(primeFacture.getIdTypeFactureCompta())){
						typeprime = typeFactureOsiris;
					} else {
						typeprime = typeAnnuelle;
					}
					
					this._executeCreerEcriture(typeprime);
				} else {
					this._executeCreerEcriture(typeSectionPartielle);
				}
			}
			
			// The stamping happens whether or not entries were added, so an invoice skipped for
			// being below the minimum still gets the journal id and no longer passes the empty run
			// number test above.
			primeFacture.setNumeroPassageComptab(numeroJournal.getIdJournal());
			primeFacture.setNoComptePrime(cptProduitPrime);
			primeFacture.setNoComptePrevention(cptPrevention);
			primeFacture.setNoCompteDroitTimbre(cptDroitTimbre);

			primeFacture.setDateComptaFacture(getDateValeur());
			}else{
			    primeFacture.setNoComptePrime("1");
			}
			// An update exception sets boErreur; the method then stops at the boErreur check after
			// the details, not at hasErrors.
			try {
				// Mise à jour de la facture
				primeFacture.update(getTransaction());
			} catch (Exception e) {
				this.setBoErreur(true);
				this.getMemoryLog().logMessage(
						"Facture no : " + primeFacture.getNumeroFactureAIJDirect() + " " + e.getMessage(),
						"401004", this.getClass().getName());
			}
			
			// Returning here ends the whole invoice loop; _executeProcess still closes compta
			// unless compta is in error or the process was aborted.
			if (this.primeFacture.hasErrors()) {
				this.getMemoryLog().logStringBuffer(this.getTransaction().getErrors(), this.getClass().getName());
				this.getMemoryLog().logMessage("La mise à jour du fichier facturation ne s'est pas bien passée",
						"401004", this.getClass().getName());
				return;
			}

			// Mise à jour des ATC ou des relations liées aux détails de la facture
			this.detailManager = new AJDetailFactureFacturationPartielleManager();
			this.detailManager.setSession(this.getSession());
			this.detailManager.setForIdNumeroInterneFacture(this.primeFacture.getIdNumeroInterneFacture());
			
			try {
				this.detailManager.find(BManager.SIZE_NOLIMIT);
			} catch (Exception e) {
				this.setBoErreur(true);
				this.getMemoryLog().logMessage(e.getMessage(), "401004",
						this.getClass().getName());
			}

			this.detailFacture = null;
			if (!this.isBoErreur()) {
				for (int j = 0; j < this.detailManager.size(); j++) {
					this.detailFacture = (AJDetailFacture) this.detailManager.getEntity(j);
					// A dossier id of "0" marks a relation-based detail; any other value is
					// treated as an ATC dossier.
					if (this.detailFacture.getIdDossier().equalsIgnoreCase("0")) {
						this._majRelation(getTransaction());
					} else {
						this._majATC(getTransaction());
					}
				}
			}
			if (this.isBoErreur()) {
				this.getMemoryLog().logStringBuffer(this.primeFacture.getSession().getErrors(),
						this.getClass().getName());
				this.getMemoryLog().logMessage("La mise à jour du fichier facturation ne s'est pas bien passée",
						"401004", this.getClass().getName());
				return;
			}
			// Breaking here has the same effect as returning, because nothing follows the loop.
			if (compta.isOnError() || this.isAborted()) {
				break;
			}

			// Petit compteur pour le bon plaisir de l'utilisateur
			this.incProgressCounter();
		}
	}
	/**
	 * Fonction lançant la mise à jour des ATC de la base BAMBOU dans la méthode
	 * <code>_executeProcess</code>.
	 * 
	 */
	protected void _majATC(BTransaction transaction) {

		// Mise à jour ATC
		this.atc = new AJATC();
		// Reads the ATC for the current detail's dossier and sets its liquidation date to the
		// value date and its motive from parametre. Exceptions and entity errors set boErreur.
		// detailFacture and primeFacture must already be set by the loop.
		this.atc.setSession(this.getSession());
		this.atc.setIdDossier(this.detailFacture.getIdDossier());
		try {
			this.atc.retrieve(transaction);
			this.atc.setDateLiquidation(this.getDateValeur());
			this.atc.setIdMotifLiquidationATC(this.parametre.getID_MOTIF_LIQUIDATION_COMPTABILISATION_ATC());

			this.atc.update(transaction);
			if (this.atc.isOnError()) {
				this.setBoErreur(true);
				this.getMemoryLog().logMessage(
						"ATC no : " + this.atc.getIdATCAIJ() + " " + this.primeFacture.getNumeroFactureAIJDirect()
								+ " ", "401004", this.getClass().getName());
			}

		} catch (Exception e) {
			this.setBoErreur(true);
			this.getMemoryLog().logMessage(
					"ATC no : " + this.atc.getIdATCAIJ() + " " + this.primeFacture.getNumeroFactureAIJDirect() + " ",
					"401004", this.getClass().getName());
		}

	}

	/**
	 * Fonction lançant la mise à jour des relations de la base BAMBOU dans la méthode
	 * <code>_executeProcess</code>.
	 * 
	 */
	protected void _majRelation(BTransaction transaction) {

		// Mise à jour des relations
		AJRelationPoliceProprietaireManager relationMgr = new AJRelationPoliceProprietaireManager();
		// Uses the current invoice's owner and policy number, so primeFacture and detailFacture
		// must be set; a failed find is logged to the server log and to the memory log.
		relationMgr.setSession(getSession());
		relationMgr.setForIdTiers(this.primeFacture.getIdProprietaire());
		relationMgr.setForNumeroPolice(this.primeFacture.getPolice().getNumeroPolice());
		// Only relations of this owner and policy that carry both filter flags are updated. A
		// failed search is flagged as an error, which leaves the loop empty.
		relationMgr.setForFlagFacturationNon("true");
		relationMgr.setForFlagTraiteFacturation("true");
		try {
			relationMgr.find();
		} catch (Exception ex) {
			JadeLogger.error(this, ex);
			this.setBoErreur(true);
			this.getMemoryLog().logMessage(
					"Relation no : " + this.detailFacture.getIdInterneRelation() + " "
							+ this.primeFacture.getNumeroFactureAIJDirect() + " " + ex.getMessage(), "401004",
					this.getClass().getName());
		}

		for (int i = 0; i < relationMgr.size(); i++) {
			relation = (AJRelationPolice) relationMgr.getEntity(i);

			// Before the retrieve, each found entity gets the detail's internal relation id, so
			// the retrieve loads the record by that id.
			this.relation.setSession(this.getSession());
			this.relation.setIdInterneRelation(this.detailFacture.getIdInterneRelation());

			// désactivation des before / after update
			this.relation.wantCallMethodAfter(false);
			this.relation.wantCallMethodBefore(false);

			try {
				this.relation.retrieve(transaction);
				// The billing flag is cleared and the spy is switched off on both the transaction
				// and the entity for this update only.
				this.relation.setFlagLigneAFacturer(new Boolean(false));
				this.relation.setBMajFlagFacturation(true);
				transaction.disableSpy();
				this.relation.setUpdateSpy(false);
				this.relation.update(transaction);
				if (this.relation.isOnError()) {
					this.setBoErreur(true);
					this.getMemoryLog().logMessage(
							"Relation no : " + this.detailFacture.getIdInterneRelation() + " "
									+ this.primeFacture.getNumeroFactureAIJDirect() + " ", "401004",
							this.getClass().getName());
				}
			} catch (Exception e) {
				this.setBoErreur(true);
				this.getMemoryLog().logMessage(
						"Relation no : " + this.detailFacture.getIdInterneRelation() + " "
								+ this.primeFacture.getNumeroFactureAIJDirect() + " ", "401004",
						this.getClass().getName());
			} finally {
				// Re-enabled in finally so later operations on the shared transaction run with the
				// spy on even after a failed update.
				transaction.enableSpy();

				this.relation.wantCallMethodAfter(true);
				this.relation.wantCallMethodBefore(true);
				this.relation.setUpdateSpy(true);
			}
		}

	}

	/**
	 * Accesseur de l'attribut compta.
	 * 
	 * @return APIProcessComptabilisation
	 */
	public APIProcessComptabilisation getCompta() {
		return compta;
	}

	public String getDateValeur() {
		return dateValeur;
	}

	/**
	 * Returns the eMailObject.
	 * 
	 * @return String
	 */
	protected String getEMailObject() {
		// The mail subject reports failure when the memory log holds errors, which includes errors
		// logged by compta through the shared log.
		String obj = new String();
		if (this.getMemoryLog().hasErrors()) {
			obj = "La comptabilisation pour la facturation partielle a échoué";
		} else {
			obj = "La comptabilisation pour la facturation partielle a passé";
		}
		return obj;
	}

	public String getLibelle() {
		return libelle;
	}

	/**
	 * Accesseur de l'attribut primeFacture.
	 * 
	 * @return AJFacturePrime
	 */
	public AJFacturePrime getPrimeFacture() {
		return primeFacture;
	}

	/**
	 * Accesseur de l'attribut primeFactureManager.
	 * 
	 * @return AJFacturePrimeComptabilisationManager
	 */
	public AJFacturePrimeComptabilisationManager getPrimeFactureManager() {
		return primeFactureManager;
	}

	/**
	 * Accesseur de l'attribut relation.
	 * 
	 * @return AJRelationPolice
	 */
	public AJRelationPolice getRelation() {
		return relation;
	}

	private boolean isBoComptabilise() {
		return boComptabilise;
	}

	private boolean isBoErreur() {
		return boErreur;
	}

	/**
	 * @see brisaren.globall.db.BProcess#jobQueue()
	 */
	public BrisarenJobQueue jobQueue() {
		// Returns no job queue.
		return null;
	}

	private void setBoComptabilise(boolean newBoComptabilise) {
		boComptabilise = newBoComptabilise;
	}

	private void setBoErreur(boolean newBoErreur) {
		boErreur = newBoErreur;
	}

	/**
	 * Sets the compta.
	 * 
	 * @param compta
	 *            The compta to set
	 */
	public void setCompta(CAProcessComptabilisation compta) {
		// Any value set here is replaced when _executeProcess obtains the accounting API.
		this.compta = compta;
	}

	public void setDateValeur(String newDateValeur) {
		// Must be set before the run: this date becomes the accounting value date, the date of
		// every entry, the invoice accounting date and the ATC liquidation date.
		dateValeur = newDateValeur;
	}

	public void setLibelle(String newLibelle) {
		// Passed to compta as the label when the process starts.
		libelle = newLibelle;
	}

	/**
	 * Modificateur de l'attribut primeFacture.
	 * 
	 * @param primeFacture
	 *            The primeFacture to set
	 */
	public void setPrimeFacture(AJFacturePrime primeFacture) {
		this.primeFacture = primeFacture;
	}

	/**
	 * Modificateur de l'attribut primeFactureManager.
	 * 
	 * @param primeFactureManager
	 *            The primeFactureManager to set
	 */
	public void setPrimeFactureManager(AJFacturePrimeComptabilisationManager primeFactureManager) {
		this.primeFactureManager = primeFactureManager;
	}

	/**
	 * Modificateur de l'attribut relation.
	 * 
	 * @param relation
	 *            The relation to set
	 */
	public void setRelation(AJRelationPolice relation) {
		this.relation = relation;
	}
}
