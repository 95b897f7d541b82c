/*
 * Posts credit-note invoices from partial invoicing to the accounting application, then marks them
 * and their source lines as invoiced. _executeProcess obtains an APIProcessComptabilisation and
 * configures it with the label, value date, e-mail address and transaction. It opens a journal,
 * reads the posting parameters and hands control to _executeRechDonnees. That method loads the
 * candidate invoices and, for each one not yet stamped with a journal, picks a section type from
 * the sign of its total and calls _executeCreerEcriture, which builds the writings and the payment
 * order. The current invoice, detail line and error flag are fields shared by these methods, so
 * the per-invoice calls read whatever the loop last stored there.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeComptabilisationManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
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
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIOperationOrdreVersement;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

import java.math.BigDecimal;

/**
 * Description réliser la comptabilisation pour les note de crédit de facturations partielles.
 * 
 * Le résultat de cette tache permet de générer : <br>
 * les sections <br>
 * les écritures <br>
 * les ordres de versements
 * 
 * @see brisaren.globall.db.BProcess
 */
public class AJComptabilisationFacturationPartielleNoteCredit extends FWProcess {
    // Attributs
    private APIProcessComptabilisation compta = null;
    private java.lang.String libelle = new String();
    /**
     * The value date is handed to the accounting run and is also the date of each writing, the
     * accounting date stamped on each newly posted invoice and the liquidation date written to
     * each ATC.
     */
    private java.lang.String dateValeur = new String();
    /**
     * Source of the rubric ids, section types, payment nature and ATC liquidation motive; it is
     * created anew at the start of each run in _executeProcess.
     */
    private AJParametreComptabilisation parametre = null;
    private AJParametreFacturation paraFacture = null;
    private AJFacturePrimeComptabilisationManager primeFactureManager = null;
    /**
     * Invoice currently handled by the loop in _executeRechDonnees; _executeCreerEcriture, _majATC
     * and _majRelation read it from here instead of taking it as a parameter.
     */
    private AJFacturePrime primeFacture = null;
    private AJDetailFactureFacturationPartielleManager detailManager = null;
    /**
     * Detail line currently handled by the inner loop; _majATC and _majRelation read their dossier
     * or relation id from it.
     */
    private AJDetailFacture detailFacture = null;
    private AJATC atc = null;
    private java.lang.String typeSection = "";
    /**
     * These three account ids are copied from the parameters in _executeProcess and stamped onto
     * each invoice that is posted in this run.
     */
    private java.lang.String cptProduitPrime = "";
    private java.lang.String cptPrevention = "";
    private java.lang.String cptDroitTimbre = "";
    /**
     * Section type for invoices whose total is zero or positive.
     */
    private java.lang.String typeSectionPartielle = "";
    /**
     * Section type for negative invoices whose invoice type differs from their accounting invoice
     * type.
     */
    private java.lang.String typeSectionAnnuelle = "";
    /**
     * Threshold read from the partial-invoicing parameters; an invoice whose absolute total is
     * below it gets no writings only when its forced-accounting flag is "2".
     */
    private java.math.BigDecimal montantFactureMinimum = new BigDecimal("0.00");

    private AJRelationPolice relation = null;

    /**
     * Reset to true for every invoice without a passage number; it decides whether
     * _executeCreerEcriture is called for that invoice.
     */
    private boolean boComptabilise = false;
    /**
     * Cleared once before the loop and set by any failed invoice update, detail search or detail
     * update; once true, the current invoice's detail lines are skipped and the loop ends.
     */
    private boolean boErreur = false;
    /**
     * Date put on each payment order; within this class only setDatePaiement assigns it.
     */
    private java.lang.String datePaiement = new String();
    public java.lang.String NbrPaiementSans = new String();
    public java.lang.String nbrPaiement = new String();
    /**
     * When false, the invoice search is narrowed with the negated minimum amount before any
     * invoice is read.
     */
    private boolean includeFacturesMinimale = false;

    /**
     * constructor for AJComptabilisationFacturationPartielleNoteCredit
     */
    public AJComptabilisationFacturationPartielleNoteCredit() {
        super();
    }

    /**
     * constructor for AJComptabilisationFacturationPartielleNoteCredit
     */
    public AJComptabilisationFacturationPartielleNoteCredit(BSession session) {
        super(session);
    }

    /**
     * Methode pour nettoyer les variables de travail
     */
    protected void _executeCleanUp() {

    }

    /**
     * On creer les ecritures et les ordres de versements
     */
    protected void _executeCreerEcriture(String idType) {
        // The tiers id fills both id arguments of the role lookup; the section is then found from
        // that auxiliary account, the section type chosen by the caller and the invoice number.
        APICompteAnnexe cpt = compta.getCompteAnnexeByRole(primeFacture.getIdTiers(), parametre
                .getINIT_ROLE_FACTURATION(), primeFacture.getIdTiers());

        APISection sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, primeFacture
                .getNumeroFactureAIJ());
        // Rubrics are resolved from the external ids held in the parameters, one for each kind of
        // writing built below.
        APIRubrique rubProduitPrimes = compta.getRubriqueByIdExterne(parametre.getRUB_PRODUIT_PRIMES());
        APIRubrique rubDroitTimbreFederal = compta.getRubriqueByIdExterne(parametre.getRUB_DROIT_TIMBRE_FEDERAL());
        APIRubrique rubContributionPrevention = compta.getRubriqueByIdExterne(parametre
                .getRUB_CONTRIBUTION_PREVENTION());
        APIEcriture ecr = compta.createEcriture();
        // Nothing is booked, not even the payment order, if the accounting run is already in error
        // after these lookups.
        if (!compta.isOnError()) {
            // /////////////// Ecriture Primes //////////////////
            ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ecr.setIdSection(sec.getIdSection());
            ecr.setIdCompte(rubProduitPrimes.getIdRubrique());
            ecr.setDate(getDateValeur());
            // The premium writing nets four totals: premium 100.00, surcharge 20.00, premium
            // discount -150.00 and surcharge discount -5.00 give -35.00, booked with code "2"; a
            // positive sum gets code "1".
            BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalPrime());
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalSurPrime()));
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisPrime()));
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisSurprime()));
            // A zero net premium adds no writing, but the stamp-duty and prevention writings below
            // are still checked on their own amounts.
            if (solde.doubleValue() != 0) {
                ecr.setMontant(solde.toString());
                if (solde.signum() == -1) {
                    ecr.setCodeDebitCredit("2");
                } else {
                    ecr.setCodeDebitCredit("1");
                }
                compta.addOperation(ecr);
            }
            // //////////////// Ecriture Droit Timbre /////////////////
            BigDecimal totalDroitTimbre = JAUtil.createBigDecimal(primeFacture.getTotalDroitTimbre());
            if (totalDroitTimbre.doubleValue() != 0) {
                ecr = compta.createEcriture();
                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubDroitTimbreFederal.getIdRubrique());
                ecr.setDate(getDateValeur());
                ecr.setMontant(primeFacture.getTotalDroitTimbre());
                if (totalDroitTimbre.signum() == -1) {
                    ecr.setCodeDebitCredit("2");
                } else {
                    ecr.setCodeDebitCredit("1");
                }
                compta.addOperation(ecr);
            }
            // //////////////////// Ecriture Prévention ///////////////
            BigDecimal totalPrevention = JAUtil.createBigDecimal(primeFacture.getTotalPrevention());
            if (totalPrevention.doubleValue() != 0) {
                ecr = compta.createEcriture();
                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubContributionPrevention.getIdRubrique());
                ecr.setDate(getDateValeur());
                ecr.setMontant(primeFacture.getTotalPrevention());
                if (totalPrevention.signum() == -1) {
                    ecr.setCodeDebitCredit("2");
                } else {
                    ecr.setCodeDebitCredit("1");
                }
                compta.addOperation(ecr);
            }
            // The payment order takes its amount from _getTotalFactureAbsolu, is dated with the
            // payment date rather than the value date, and its reason reads "Facture du <invoice
            // date>, <invoice number>".
            APIOperationOrdreVersement ov = compta.createOperationOrdreVersement();

            if (!compta.isOnError()) {
                ov.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ov.setIdSection(sec.getIdSection());
                ov.setDate(getDatePaiement());
                ov.setMontant(primeFacture._getTotalFactureAbsolu());
                ov.setIdAdressePaiement(primeFacture.getIdAdressePmtInterne());
                ov.setNatureOrdre(parametre.getNATUREORDRE_FAC());
                ov.setMotif(new StringBuffer("Facture du ").append(primeFacture.getDateFacture()).append(", ").append(
                        primeFacture.getNumeroFactureAIJ()).toString());
                compta.addOperation(ov);
            }
        }
    }

    /**
     * Process executer la comptabilisation
     */
    protected boolean _executeProcess() {

        // ----- Connection a la comptabilité ------------

        try {
            // Resolves the accounting application configured for this session's application and
            // asks it for the posting API; any failure is logged and the process returns false
            // before anything is posted.
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
            compta = (APIProcessComptabilisation) application.getAPIFor(getSession(),
                    APIProcessComptabilisation.class);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            return false;
        }

        // ----- Execution de la comptabilisation ------------
        this.setState("Phase de démarrage ");
        // Parameters are rebuilt on every run.
        parametre = new AJParametreComptabilisation();
        paraFacture = new AJParametreFacturation();

        // The run is configured before the journal is created; the log and completion e-mail go to
        // this process's memory log and address, and the writings share this process's
        // transaction.
        compta.setLibelle(getLibelle());
        compta.setDateValeur(getDateValeur());
        compta.setEMailAddress(getEMailAddress());
        compta.setMessageLog(getMemoryLog());
        compta.setSendCompletionMail(true);
        compta.setAccepterErreurs(new Boolean(false));
        compta.setTransaction(getTransaction());
        compta.setProcess(this);

        // One journal is opened per run, and its id becomes the passage number of each invoice
        // posted in it.
        APIJournal jnum = compta.createJournal();
        cptDroitTimbre = parametre.getRUB_DROIT_TIMBRE_FEDERAL();
        cptPrevention = parametre.getRUB_CONTRIBUTION_PREVENTION();
        cptProduitPrime = parametre.getRUB_PRODUIT_PRIMES();
        typeSectionPartielle = parametre.getTYPE_SECTION_FACTURATIONPARTIELLE();
        typeSectionAnnuelle = parametre.getTYPE_SECTION_FACTURATIONANNUELLE();
        String typeSectionPartielleNC = parametre.getTYPE_SECTION_FACTURATIONPARTIELLENC();
        // Read through the current transaction; used both to narrow the search and to test each
        // invoice in the loop.
        montantFactureMinimum = AJParametreFacturation._recMontantMinimulFacturationPartielle(getTransaction());

        // Only invoices of the partial-invoicing type are searched; the NC and annual section
        // types are passed on for negative totals.
        _executeRechDonnees(parametre.getTYPE_FACTUREPARTIELLE(), jnum, typeSectionPartielleNC, typeSectionAnnuelle);

        // An abort or accounting error returns false without closing the accounting run.
        if (isAborted()) {
            return false;
        }

        if (compta.isOnError()) {
            return false;
        }
        this.setState("Phase de clôture comptabilisation ");
        compta.close();

        // After closing, the result comes from the process's own error state.
        return !isOnError();
    }

    /**
     * Rècherche les données à comptabilisées
     */
    protected void _executeRechDonnees(java.lang.String type_facturebambou,
            brisaren.osiris.api.APIJournal numeroJournal, java.lang.String type_factureOsiris,
            java.lang.String type_annuelle) {
        // Arguments: invoice type to search, journal whose id is stamped on posted invoices,
        // section type for negative invoices whose type equals their accounting type, and section
        // type for other negative invoices.
        setBoComptabilise(true);
        setBoErreur(false);
        // Searches invoices of the given type with invoice type "N" and an empty total-accounting
        // filter; without includeFacturesMinimale the negated minimum is also passed, "-20.00" for
        // a minimum of 20.00.
        primeFactureManager = new AJFacturePrimeComptabilisationManager();
        primeFactureManager.setSession(getSession());
        primeFactureManager.setForIdTypeFacture(type_facturebambou);
        primeFactureManager.setForComptabilisationTotale("");
        primeFactureManager.setForTypeFacture("N");
        if (!isIncludeFacturesMinimale()) {
            primeFactureManager.setJustMontantFacture(montantFactureMinimum.multiply(new BigDecimal("-1")).toString());
        }

        this.setState("Phase recherche des données");
        try {
            // A failed search is only logged, and processing continues with the manager's current
            // contents.
            primeFactureManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        }
        this.setState("Phase création des factures");
        setProgressScaleValue(primeFactureManager.size());

        primeFacture = null;
        for (int i = 0; i != primeFactureManager.size(); i++) {

            primeFacture = (AJFacturePrime) primeFactureManager.getEntity(i);

            // The loop stops before handling an invoice when the accounting run is in error or the
            // process was aborted.
            if (compta.isOnError() || isAborted()) {
                break;
            }

            // An invoice without a journal passage number is posted now; one that already has it
            // only gets prime account "1", yet is still updated and has its detail lines
            // processed.
            if (JAUtil.isIntegerEmpty(primeFacture.getNumeroPassageComptab())) {
                // On calcul le total des factures, et on test si la facture
                // atteinds
                // le montantFactureMinimum, si c'est le cas, on créé la ligne de facturation
                BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalFacture());
                // On le mets à oui comme ca, si on a pas le droit à la compta
                // par l'ecran,
                // alors on comptabilise cette ligne
                this.setBoComptabilise(true);
                // On change le signe du solde si necessaire
                BigDecimal montant = solde;
                // Only the absolute total is compared: with a minimum of 20.00, totals -12.50 and
                // 12.50 both fall under it, and a forced-accounting flag of "2" then suppresses
                // the writings.
                if (montant.signum() < 0) {
                    montant = montant.multiply(JAUtil.createBigDecimal("-1"));
                }
                // Maintenant qu'on as le signe correct, soit positif, ou
                // negatif, quelquesoit
                // la direction du type_facture, on peux faire le comparatif
                if (montant.compareTo(montantFactureMinimum) == -1) {
                    if (primeFacture.getFlanumComptabilisationForce().equalsIgnoreCase("2")) {
                        this.setBoComptabilise(false);
                    }
                }
                // La Facture sera individuelle, même si le total est positif,
                // elle sera une note de crédit
                if (isBoComptabilise()) {
                    // The sign of the original total picks the section type: negative totals go to
                    // the NC section when the invoice type equals its accounting type and to the
                    // annual section otherwise; zero or positive totals go to the partial section.
                    if (solde.signum() < 0) {
                        if (primeFacture.getIdTypeFacture().equalsIgnoreCase(primeFacture.getIdTypeFactureCompta())) {
                            _executeCreerEcriture(type_factureOsiris);
                        } else {
                            _executeCreerEcriture(type_annuelle);
                        }
                    } else {
                        // La Facture sera groupée avec les autres, elle sera
                        // dans le
                        // type section partielle
                        _executeCreerEcriture(typeSectionPartielle);
                    }

                }

                // The stamp is applied even when writings were suppressed, so a later pass through
                // this loop treats the invoice as already posted.
                primeFacture.setNumeroPassageComptab(numeroJournal.getIdJournal());
                primeFacture.setNoComptePrime(cptProduitPrime);
                primeFacture.setNoComptePrevention(cptPrevention);
                primeFacture.setNoCompteDroitTimbre(cptDroitTimbre);
                primeFacture.setDateComptaFacture(getDateValeur());

            } else {
                // La facture avais déjà été comptabilisée
                primeFacture.setNoComptePrime("1");
            }

            // A thrown update sets the error flag; an entity error instead logs the transaction
            // errors and stops the whole loop, so no later invoice is processed.
            try {
                primeFacture.update(getTransaction());
            } catch (Exception e) {
                setBoErreur(true);
                getMemoryLog().logMessage(
                        new StringBuffer("Facture no : ").append(primeFacture.getNumeroFactureAIJDirect()).append(" ")
                                .append(e.getMessage()).toString(), "401004", this.getClass().getName());
            }

            if (primeFacture.hasErrors()) {
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), this.getClass().getName());
                getMemoryLog().logMessage("La mise à jour du fichier facturation ne s'est pas bien passée", "401004",
                        this.getClass().getName());

                return;
            }

            // Detail lines are searched without the transaction; a detail with dossier id "0"
            // clears the to-invoice flag on its policy relation, and any other detail updates the
            // ATC of its dossier.
            detailManager = new AJDetailFactureFacturationPartielleManager();
            detailManager.setSession(getSession());
            detailManager.setForIdNumeroInterneFacture(primeFacture.getIdNumeroInterneFacture());
            try {
                detailManager.find(BManager.SIZE_NOLIMIT);
            } catch (Exception e) {
                setBoErreur(true);
                getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            }

            detailFacture = null;
            if (!isBoErreur()) {
                for (int j = 0; j < detailManager.size(); j++) {
                    detailFacture = (AJDetailFacture) detailManager.getEntity(j);
                    if (detailFacture.getIdDossier().equalsIgnoreCase("0")) {
                        _majRelation(getTransaction());
                    } else {
                        _majATC(getTransaction());
                    }

                }
            }

            // Any error raised for this invoice or its details logs the session errors and ends
            // the loop.
            if (isBoErreur()) {
                getMemoryLog().logStringBuffer(primeFacture.getSession().getErrors(), this.getClass().getName());
                getMemoryLog().logMessage("La mise à jour du fichier facturation ne s'est pas bien passée", "401004",
                        this.getClass().getName());
                return;
            }

            // Progress is counted only for invoices that complete without stopping the loop.
            if (compta.isOnError() || isAborted()) {
                return;
            }

            incProgressCounter();
        }
    }

    /*
     * getter pour le nombre de recherche de paiement
     */
    public String _getNbrPaiement() {
        // Replaces the shared primeFactureManager field with a fresh manager, so calling it while
        // _executeRechDonnees iterates would change the list being read; the count comes from that
        // manager.
        primeFactureManager = new AJFacturePrimeComptabilisationManager();
        primeFactureManager.setSession(getSession());

        return primeFactureManager.getNbrPaiement();
    }

    /*
     * getter pour le nombre de recherche de paiement sans profession
     */
    public String _getNbrPaiementSans() {
        // Same pattern as _getNbrPaiement, also replacing the primeFactureManager field.
        primeFactureManager = new AJFacturePrimeComptabilisationManager();
        primeFactureManager.setSession(getSession());

        return primeFactureManager.getNbrPaiementSans();
    }

    /**
     * Mise à jour de la table ATC
     */
    protected void _majATC(BTransaction transaction) {
        // Loads the ATC of the current detail's dossier, sets its liquidation date to the value
        // date and its motive to the accounting liquidation motive, and updates it in the given
        // transaction; an entity error or exception sets boErreur and logs the ATC and invoice
        // numbers.
        atc = new AJATC();
        atc.setSession(getSession());
        atc.setIdDossier(detailFacture.getIdDossier());
        try {
            atc.retrieve(transaction);
            atc.setDateLiquidation(getDateValeur());
            atc.setIdMotifLiquidationATC(parametre.getID_MOTIF_LIQUIDATION_COMPTABILISATION_ATC());
            atc.update(transaction);

            if (atc.isOnError()) {
                setBoErreur(true);
                getMemoryLog().logMessage(
                        new StringBuffer("ATC no : ").append(atc.getIdATCAIJ()).append(" ").append(
                                primeFacture.getNumeroFactureAIJDirect()).append(" ").toString(), "401004",
                        this.getClass().getName());

            }
        } catch (Exception e) {

            setBoErreur(true);
            getMemoryLog().logMessage(
                    new StringBuffer("ATC no : ").append(atc.getIdATCAIJ()).append(" ").append(
                            primeFacture.getNumeroFactureAIJDirect()).append(" ").toString(), "401004",
                    this.getClass().getName());
        }
    }

    /**
     * Mise à jour de la table RelationPolice
     */
    protected void _majRelation(BTransaction transaction) {
        // Loads the policy relation of the current detail and sets its to-invoice flag to false,
        // with before and after callbacks, the transaction spy and the update spy turned off for
        // the update.
        relation = new AJRelationPolice();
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
                        new StringBuffer("Relation no : ").append(detailFacture.getIdInterneRelation()).append(" ")
                                .append(primeFacture.getNumeroFactureAIJDirect()).append(" ").toString(), "401004",
                        this.getClass().getName());

            }
        } catch (Exception e) {

            setBoErreur(true);
            getMemoryLog().logMessage(
                    new StringBuffer("Relation no : ").append(detailFacture.getIdInterneRelation()).append(" ").append(
                            primeFacture.getNumeroFactureAIJDirect()).append(" ").toString(), "401004",
                    this.getClass().getName());
        } finally {
            // The finally block turns callbacks and both spies back on whether retrieve or update
            // succeeded, so the shared transaction keeps its spy for later writes.
            transaction.enableSpy();
            relation.wantCallMethodAfter(true);
            relation.wantCallMethodBefore(true);
            relation.setUpdateSpy(true);
        }
    }

    /**
     * getter pour l'attribut compta
     * 
     * @return brisaren.osiris.api.APIProcessComptabilisation
     */
    public APIProcessComptabilisation getCompta() {
        return compta;
    }

    /**
     * getter pour l'attribut date paiement
     * 
     * @return String
     */
    public java.lang.String getDatePaiement() {
        return datePaiement;
    }

    /**
     * getter pour l'attribut date valeur
     * 
     * @return String
     */
    public java.lang.String getDateValeur() {
        return dateValeur;
    }

    /**
     * @see brisaren.framework.process.FWProcess#getEMailObject()
     */
    protected String getEMailObject() {
        // The subject depends only on whether the memory log holds errors when the mail is built.
        String obj = new String();
        if (getMemoryLog().hasErrors()) {
            obj = "La comptabilisation pour les NC a échoué";
        } else {
            obj = "La comptabilisation pour les NC a passé";
        }
        return obj;
    }

    /**
     * getter pour l'attribut libelle
     * 
     * @return String
     */
    public java.lang.String getLibelle() {
        return libelle;
    }

    /*
     * getter nombre de recherche de paiement
     */
    public java.lang.String getNbrPaiement() {
        return nbrPaiement;
    }

    /*
     * getter nombre de recherche de paiement sans profession
     */
    public java.lang.String getNbrPaiementSans() {
        return NbrPaiementSans;
    }

    /**
     * getter pour l'attribut prime facture
     * 
     * @return brisaren.bambou.db.batiment.AJFacturePrime
     */
    public AJFacturePrime getPrimeFacture() {
        return primeFacture;
    }

    /**
     * getter pour l'attribut prime facture manager
     * 
     * @return brisaren.bambou.db.batiment.AJFacturePrimeComptabilisationManager
     */
    public AJFacturePrimeComptabilisationManager getPrimeFactureManager() {
        return primeFactureManager;
    }

    /**
     * getter pour l'attribut relation
     * 
     * @return brisaren.bambou.db.batiment.AJRelationPolice
     */
    public AJRelationPolice getRelation() {
        return relation;
    }

    /**
     * isBoComptabilise
     * 
     * @return boolean
     */
    private boolean isBoComptabilise() {
        return boComptabilise;
    }

    /**
     * isBoErreur
     * 
     * @return boolean
     */
    private boolean isBoErreur() {
        return boErreur;
    }

    /**
     * Returns the includeFacturesMinimale.
     * 
     * @return boolean
     */
    public boolean isIncludeFacturesMinimale() {
        return includeFacturesMinimale;
    }

    /*
     * récupère la liste des factures à comptabiliser
     */
    public java.lang.String recListeFacture() {
        // Replaces the primeFactureManager field with a fresh manager flagged with
        // setWithout72(true) and returns the list that manager builds.
        primeFactureManager = new AJFacturePrimeComptabilisationManager();
        primeFactureManager.setSession(getSession());
        primeFactureManager.setWithout72(true);

        return primeFactureManager.recListeFacture();
    }

    /**
     * setter pour l'attribut boComptabilise
     * 
     * @param newBoComptabilise
     *            La nouvelle valeur de cet attribut
     */
    private void setBoComptabilise(boolean newBoComptabilise) {
        boComptabilise = newBoComptabilise;
    }

    /**
     * setter pour l'attribut boErreur
     * 
     * @param newBoErreur
     *            La nouvelle valeur de cet attribut
     */
    private void setBoErreur(boolean newBoErreur) {
        boErreur = newBoErreur;
    }

    /**
     * setter pour l'attribut compta
     * 
     * @param newCompta
     *            La nouvelle valeur de cet attribut
     */
    public void setCompta(CAProcessComptabilisation newCompta) {
        // Overwritten when _executeProcess obtains the posting API, so a value set here is not
        // used by a run.
        compta = newCompta;
    }

    /**
     * setter pour l'attribut date paiement
     * 
     * @param newDatePaiement
     *            La nouvelle valeur de cet attribut
     */
    public void setDatePaiement(java.lang.String newDatePaiement) {
        datePaiement = newDatePaiement;
    }

    /**
     * setter pour l 'attribut date valeur
     * 
     * @param newDateValeur
     *            java.lang.String
     */
    public void setDateValeur(java.lang.String newDateValeur) {
        dateValeur = newDateValeur;
    }

    /**
     * Sets the includeFacturesMinimale.
     * 
     * @param includeFacturesMinimale
     *            The includeFacturesMinimale to set
     */
    public void setIncludeFacturesMinimale(boolean includeFacturesMinimale) {
        // Read by _executeRechDonnees when it builds the search, so it must be set before
        // execution.
        this.includeFacturesMinimale = includeFacturesMinimale;
    }

    /**
     * setter pour l 'attribut libelle
     * 
     * @param newLibelle
     *            java.lang.String
     */
    public void setLibelle(java.lang.String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * setter pour l'attribut prime facture
     * 
     * @param newPrimeFacture
     *            La nouvelle valeur de cet attribut
     */
    public void setPrimeFacture(AJFacturePrime newPrimeFacture) {
        primeFacture = newPrimeFacture;
    }

    /**
     * setter pour l'attribut prime facture manager
     * 
     * @param newPrimeFactureManager
     *            La nouvelle valeur de cet attribut
     */
    public void setPrimeFactureManager(AJFacturePrimeComptabilisationManager newPrimeFactureManager) {
        primeFactureManager = newPrimeFactureManager;
    }

    /**
     * setter pour l'attribut relation
     * 
     * @param newRelation
     *            La nouvelle valeur de cet attribut
     */
    public void setRelation(AJRelationPolice newRelation) {
        relation = newRelation;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        // No job queue is returned for this process.
        return null;
    }

}
