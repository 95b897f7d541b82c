/*
 * Posts the premiums of partial-billing invoices as accounting entries in one journal, then stamps
 * each invoice and updates its detail lines. _executeProcess gets the accounting API from the
 * accounting application and configures it with the label, value date, mail, log and the process
 * transaction. It creates the journal, reads the account and section parameters and calls
 * _executeRechDonnees. That loop picks a section type from each invoice's sign and minimum-amount
 * rules and calls _executeCreerEcriture. It then updates the invoice and, per detail, either
 * _majRelation or _majATC through the shared fields primeFacture, detailFacture and boErreur.
 * Processing stops at the first failed update, accounting error or abort, and only then is
 * compta.close skipped.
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
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

import java.math.BigDecimal;

/**
 * Classe permettant de comptabiliser les primes de la facturation partielle. Paramètres par défaut : Session +
 * FacturePrimesManager + Rubriques
 */
public class AJComptabilisationFacturationPartielle extends FWProcess {
    /**
     * Accounting API used by every processing method; _executeProcess assigns it before anything
     * reads it, replacing any value given through setCompta.
     */
    private APIProcessComptabilisation compta = null;

    /**
     * Label and value date are handed to the accounting API; the value date is also the entry
     * date, the invoice accounting date and the ATC liquidation date.
     */
    private String libelle = new String();
    private String dateValeur = new String();

    /**
     * Created in _executeProcess; _executeCreerEcriture and _majATC read it, so they only work
     * after that call.
     */
    private AJParametreComptabilisation parametre = null;
    private AJParametreFacturation paraFacture = null;

    private AJFacturePrimeComptabilisationManager primeFactureManager = null;
    private AJFacturePrime primeFacture = null;

    private AJDetailFactureFacturationPartielleManager detailManager = null;
    private AJDetailFacture detailFacture = null;

    private AJATC atc = null;

    private String typeSection = "";
    /**
     * Account numbers read once in _executeProcess and copied onto every invoice stamped in the
     * loop.
     */
    private String cptProduitPrime = "";
    private String cptPrevention = "";
    private String cptDroitTimbre = "";
    /**
     * Section type used for invoices whose total is zero or positive.
     */
    private String typeSectionPartielle = "";
    private String typeSectionAnnuelle = "";
    /**
     * Threshold compared with the absolute invoice total; replaced in _executeProcess by the value
     * read through the transaction.
     */
    private BigDecimal montantFactureMinimum = new BigDecimal("0.00");

    private AJRelationPolice relation = null;

    /**
     * Per-invoice decision to write entries; reset to true for each invoice that has no journal
     * number yet.
     */
    private boolean boComptabilise = false;
    /**
     * Set by any failed invoice, detail, relation or ATC update; once true the loop logs and
     * returns after the current invoice.
     */
    private boolean boErreur = false;

    /**
     * Static cache of the accounting API class, shared by all instances and filled on first use in
     * _executeProcess.
     */
    static Class apiProcessClass;

    /**
     * Constructeur par défaut.
     */
    public AJComptabilisationFacturationPartielle() {
        super();
    }

    /**
     * Constructeur avec session.
     * 
     * @param session
     *            brisaren.globall.db.BSession
     */
    public AJComptabilisationFacturationPartielle(BSession session) {
        super(session);
    }

    /**
     * Surcharge de la méthode BProcess.
     */
    @Override
    protected void _executeCleanUp() {
    }

    /**
     * Création des écritures de la facture courante dans la section du type donné.
     */
    protected void _executeCreerEcriture(String idType) {

        APICompteAnnexe cpt = null;
        APISection sec = null;
        APIRubrique rubProduitPrimes = null;
        APIRubrique rubDroitTimbreFederal = null;
        APIRubrique rubContributionPrevention = null;

        // The annex account is looked up by the invoice's tiers under the billing role, and the
        // section by the given type plus the invoice number, so the type argument decides which
        // section receives the lines.
        cpt = compta.getCompteAnnexeByRole(primeFacture.getIdTiers(), parametre.getINIT_ROLE_FACTURATION(),
                primeFacture.getIdTiers());
        sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, primeFacture.getNumeroFactureAIJ());
        rubProduitPrimes = compta.getRubriqueByIdExterne(parametre.getRUB_PRODUIT_PRIMES());
        rubDroitTimbreFederal = compta.getRubriqueByIdExterne(parametre.getRUB_DROIT_TIMBRE_FEDERAL());
        rubContributionPrevention = compta.getRubriqueByIdExterne(parametre.getRUB_CONTRIBUTION_PREVENTION());

        // The error check comes after all lookups and the first createEcriture, so a failure in
        // any of them makes the method return without adding a line.
        APIEcriture ecr = compta.createEcriture();

        if (compta.isOnError()) {

            return;

        } else {

            ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ecr.setIdSection(sec.getIdSection());
            ecr.setIdCompte(rubProduitPrimes.getIdRubrique());
            ecr.setDate(getDateValeur());

            // Total des primes
            BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalPrime());
            // Premium total is the sum of the four stored totals as signed values; e.g. 1000, 50,
            // -100 and -5 give 945, posted as a debit.
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalSurPrime()));
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisPrime()));
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisSurprime()));

            // A zero sum adds no premium line; the stamp and timbre lines below are still handled
            // independently.
            if (solde.doubleValue() != 0) {

                // The amount keeps its sign, so a credit line carries a negative string such as
                // "-945.00".
                ecr.setMontant(solde.toString());

                // Si solde < 0 -> crédit sinon débit
                if (solde.signum() == -1) {
                    // Code "2" marks a credit and "1" a debit, chosen only from the sign.
                    ecr.setCodeDebitCredit("2");
                } else {
                    ecr.setCodeDebitCredit("1");
                }

                compta.addOperation(ecr);
            }

            // Total des droit timbre
            BigDecimal totalDroitTimbre = JAUtil.createBigDecimal(primeFacture.getTotalDroitTimbre());
            if (totalDroitTimbre.doubleValue() != 0) {

                // A fresh entry object is created for each further line; the error check above is
                // not repeated for it.
                ecr = compta.createEcriture();

                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubDroitTimbreFederal.getIdRubrique());
                ecr.setDate(getDateValeur());
                // The stored string is passed as is, while the sign test uses its BigDecimal form.
                ecr.setMontant(primeFacture.getTotalDroitTimbre());
                // Si solde < 0 -> crédit sinon débit
                if (totalDroitTimbre.signum() == -1) {
                    ecr.setCodeDebitCredit("2");
                } else {
                    ecr.setCodeDebitCredit("1");
                }
                compta.addOperation(ecr);
            }

            // Total de la prévention
            BigDecimal totalPrevention = JAUtil.createBigDecimal(primeFacture.getTotalPrevention());
            if (totalPrevention.doubleValue() != 0) {

                ecr = compta.createEcriture();

                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubContributionPrevention.getIdRubrique());
                ecr.setDate(getDateValeur());
                ecr.setMontant(primeFacture.getTotalPrevention());
                // Si solde < 0 -> crédit sinon débit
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
     * Surcharge de la méthode BProcess.
     * 
     * @return boolean
     */
    @Override
    protected boolean _executeProcess() {

        // Chargement de la compta
        try {

            // The accounting application is found through the id configured for the current
            // application; an exception here or in getAPIFor is logged with code 401004 and ends
            // the process with false.
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());

            // The class is resolved by name only once and then reused from the static field by
            // later runs.
            Class c = apiProcessClass;

            if (c == null) {
                try {
                    c = Class.forName("brisaren.osiris.api.APIProcessComptabilisation");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                apiProcessClass = c;
            }

            compta = (APIProcessComptabilisation) application.getAPIFor(getSession(), c);

        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", getClass().getName());
            return false;
        }

        // State texts are only shown as progress; no logic depends on them.
        setState("Phase de démarrage ");

        parametre = new AJParametreComptabilisation();
        paraFacture = new AJParametreFacturation();

        // Traitement des paramètres
        compta.setLibelle(getLibelle());
        compta.setDateValeur(getDateValeur());
        compta.setEMailAddress(getEMailAddress());
        compta.setMessageLog(getMemoryLog());
        compta.setSendCompletionMail(true);

        // Errors are not accepted, and the process transaction is shared, so the entries and the
        // invoice updates below use the same transaction.
        compta.setAccepterErreurs(new Boolean(false));
        compta.setTransaction(getTransaction());
        compta.setProcess(this);

        // Création du journal
        APIJournal jnum = compta.createJournal();

        // initialise les compte comptable nécessaire à la comptabilisation
        cptDroitTimbre = parametre.getRUB_DROIT_TIMBRE_FEDERAL();
        cptPrevention = parametre.getRUB_CONTRIBUTION_PREVENTION();
        cptProduitPrime = parametre.getRUB_PRODUIT_PRIMES();

        typeSectionPartielle = parametre.getTYPE_SECTION_FACTURATIONPARTIELLE();
        typeSectionAnnuelle = parametre.getTYPE_SECTION_FACTURATIONANNUELLE();
        // Section type for negative invoices whose invoice type equals their accounting type.
        String typeSectionPartielleNC = parametre.getTYPE_SECTION_FACTURATIONPARTIELLENC();

        montantFactureMinimum = AJParametreFacturation._recMontantMinimulFacturationPartielle(getTransaction());

        // Argument order matters: the partial invoice type filters the search, the NC type and the
        // annual type are the two choices for negative totals.
        _executeRechDonnees(parametre.getTYPE_FACTUREPARTIELLE(), jnum, typeSectionPartielleNC, typeSectionAnnuelle);

        // Abort or accounting error returns before close, so the journal is not closed in those
        // cases.
        if (isAborted()) {
            return false;
        }

        if (compta.isOnError()) {
            return false;
        }

        // fermeture de la comptabilisation
        setState("Phase de clôture comptabilisation ");
        compta.close();

        // Checks the process's own error state after close.
        if (isOnError()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Recherche des factures à comptabiliser, création des écritures et mise à jour des factures et de leurs détails.
     */
    protected void _executeRechDonnees(String type_facturebambou, APIJournal numeroJournal, String type_factureOsiris,
            String type_annuelle) {

        // Both flags start fresh for each call.
        boComptabilise = true;
        boErreur = false;

        primeFactureManager = new AJFacturePrimeComptabilisationManager();
        primeFactureManager.setSession(getSession());
        primeFactureManager.setForIdTypeFacture(type_facturebambou);
        // seulement les factures qui ont été comptabilisées en totalité
        primeFactureManager.setForComptabilisationTotale("O");
        setState("Phase recherche des données");
        try {
            // A failed search is only logged; the loop then runs over whatever the manager holds.
            primeFactureManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        }
        setState("Phase création des factures");

        setProgressScaleValue(primeFactureManager.size());
        primeFacture = null;

        for (int i = 0; i < primeFactureManager.size(); i++) {

            primeFacture = (AJFacturePrime) primeFactureManager.getEntity(i);

            // Traitement de l'abandon
            if (compta.isOnError() || isAborted()) {
                return;
            }

            // Contrôle que la facture n'a pas été comptabilisée
            if (JAUtil.isIntegerEmpty(primeFacture.getNumeroPassageComptab())) {

                BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalFacture());

                boComptabilise = true;

                // Montant absolu comparé au montant minimum de facturation partielle
                BigDecimal montant = solde;

                // Inversion des montants négatifs ou alors ils seraient pas pris en compte
                if (montant.signum() < 0) {
                    // Absolute value, so a total of -30 is compared as 30.
                    montant = montant.multiply(JAUtil.createBigDecimal("-1"));
                }

                // Si montant plus petit que le montant minimum et que la ligne n'a pas été
                // cochée pour comptabiliser malgré tout, alors ne pas comptabiliser
                if ((montant.compareTo(montantFactureMinimum) == -1)
                        && primeFacture.getFlanumComptabilisationForce().equalsIgnoreCase("2")) {
                    boComptabilise = false;
                }

                if (boComptabilise) {

                    if (solde.signum() < 0) {

                        // Montant négatif : section partielle NC si le type de facture correspond
                        // au type comptable, sinon section annuelle
                        if (primeFacture.getIdTypeFacture().equalsIgnoreCase(primeFacture.getIdTypeFactureCompta())) {
                            _executeCreerEcriture(type_factureOsiris);
                        } else {
                            _executeCreerEcriture(type_annuelle);
                        }

                    } else {
                        // Zero or positive totals go to the partial section.
                        _executeCreerEcriture(typeSectionPartielle);
                    }
                }

                // MAJ de la facture
                primeFacture.setNumeroPassageComptab(numeroJournal.getIdJournal());
                primeFacture.setNoComptePrime(cptProduitPrime);
                primeFacture.setNoComptePrevention(cptPrevention);
                primeFacture.setNoCompteDroitTimbre(cptDroitTimbre);
                primeFacture.setDateComptaFacture(getDateValeur());

            } else {

                // Already posted invoices only get this account value, yet they are still updated
                // below and their details still processed.
                primeFacture.setNoComptePrime("1");
            }

            try {
                // A failing update sets the error flag; the details are still searched, but the
                // detail loop is skipped and the method returns.
                primeFacture.update(getTransaction());
            } catch (Exception e) {
                boErreur = true;
                getMemoryLog().logMessage(
                        "Facture no : " + primeFacture.getNumeroFactureAIJDirect() + " " + e.getMessage(),
                        "401004", this.getClass().getName());
            }

            // Entity errors without an exception are caught here; transaction errors are logged
            // and processing stops.
            if (primeFacture.hasErrors()) {
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), this.getClass().getName());
                getMemoryLog()
                        .logMessage("La mise à jour du fichier facturation ne s'est pas bien passée", "401004",
                                this.getClass().getName());
                return;
            }

            // chargement des détails liés à la facture
            detailManager = new AJDetailFactureFacturationPartielleManager();
            detailManager.setSession(getSession());
            detailManager.setForIdNumeroInterneFacture(primeFacture.getIdNumeroInterneFacture());

            try {
                detailManager.find(BManager.SIZE_NOLIMIT);
            } catch (Exception e) {
                boErreur = true;
                getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            }

            detailFacture = null;
            if (!boErreur) {

                // Mise à jour de tous les détails liés à la facture
                for (int j = 0; j < detailManager.size(); j++) {

                    // Stored in the field because _majRelation and _majATC read the current detail
                    // from it.
                    detailFacture = (AJDetailFacture) detailManager.getEntity(j);

                    // sans dossier, pas d'ATC lié : mise à jour de la relation
                    if (detailFacture.getIdDossier().equalsIgnoreCase("0")) {

                        _majRelation(getTransaction());
                    } else {

                        _majATC(getTransaction());
                    }
                }
            }

            // Abandon si erreur
            if (boErreur) {
                getMemoryLog().logStringBuffer(primeFacture.getSession().getErrors(), this.getClass().getName());
                getMemoryLog()
                        .logMessage("La mise à jour du fichier facturation ne s'est pas bien passée", "401004",
                                this.getClass().getName());
                return;
            }

            // Traitement de l'abandon
            if (compta.isOnError() || isAborted()) {
                return;
            }

            // Advances once per invoice processed to the end, matching the scale set from the
            // manager size.
            incProgressCounter();
        }
    }

    /**
     * Mise à jour de l'ATC.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    protected void _majATC(BTransaction transaction) {

        // The ATC is keyed by the current detail's dossier, read, then updated with the value date
        // and the liquidation motive from the parameters.
        atc = new AJATC();
        atc.setSession(getSession());
        atc.setIdDossier(detailFacture.getIdDossier());

        try {

            atc.retrieve(transaction);
            atc.setDateLiquidation(getDateValeur());
            atc.setIdMotifLiquidationATC(parametre.getID_MOTIF_LIQUIDATION_COMPTABILISATION_ATC());
            atc.update(transaction);

            // Both an error state and an exception set the shared error flag checked by the
            // invoice loop.
            if (atc.isOnError()) {
                boErreur = true;
                getMemoryLog().logMessage(
                        "ATC no : " + atc.getIdATCAIJ() + " " + primeFacture.getNumeroFactureAIJDirect() + " ",
                        "401004", this.getClass().getName());
            }

        } catch (Exception e) {
            boErreur = true;
            getMemoryLog().logMessage(
                    "ATC no : " + atc.getIdATCAIJ() + " " + primeFacture.getNumeroFactureAIJDirect() + " ",
                    "401004", this.getClass().getName());
        }
    }

    /**
     * Mise à jour de la relation.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    protected void _majRelation(BTransaction transaction) {

        // The relation is keyed by the current detail's internal relation id.
        relation = new AJRelationPolice();
        relation.setSession(getSession());
        relation.setIdInterneRelation(detailFacture.getIdInterneRelation());

        // suppression des appels aux méthodes beforeUpdate et afterUpdate
        relation.wantCallMethodAfter(false);
        relation.wantCallMethodBefore(false);

        try {

            relation.retrieve(transaction);
            // Marks the relation line as no longer to be billed.
            relation.setFlagLigneAFacturer(new Boolean(false));
            relation.setBMajFlagFacturation(true);

            // Spy values are switched off on both the transaction and the entity so this update
            // leaves them unchanged.
            transaction.disableSpy();
            relation.setUpdateSpy(false);

            relation.update(transaction);

            if (relation.isOnError()) {
                boErreur = true;
                getMemoryLog().logMessage(
                        "Relation no : " + detailFacture.getIdInterneRelation() + " "
                                + primeFacture.getNumeroFactureAIJDirect() + " ", "401004", this.getClass()
                                .getName());
            }

        } catch (Exception e) {
            boErreur = true;
            getMemoryLog().logMessage(
                    "Relation no : " + detailFacture.getIdInterneRelation() + " "
                            + primeFacture.getNumeroFactureAIJDirect() + " ", "401004", this.getClass()
                            .getName());

        } finally {

            // Runs even after an exception, so the shared transaction gets its spy back before the
            // next detail or invoice uses it.
            transaction.enableSpy();

            // réactivation des appels aux méthodes beforeUpdate et afterUpdate
            // puis aux valorisations de champs spy
            relation.wantCallMethodAfter(true);
            relation.wantCallMethodBefore(true);
            relation.setUpdateSpy(true);

        }
    }

    /**
     * Getter.
     */
    public APIProcessComptabilisation getCompta() {
        return compta;
    }

    /**
     * Getter.
     */
    public String getDateValeur() {
        return dateValeur;
    }

    /**
     * Surcharge de la méthode BProcess.
     * 
     * @return java.lang.String
     */
    @Override
    protected String getEMailObject() {

        // Subject depends only on whether the memory log holds errors at send time.
        String obj = new String();

        if (getMemoryLog().hasErrors()) {
            obj = "La comptabilisation pour la facturation a échoué";
        } else {
            obj = "La comptabilisation pour la facturation a passé";
        }

        return obj;
    }

    /**
     * Getter.
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * Getter.
     */
    public AJFacturePrime getPrimeFacture() {
        return primeFacture;
    }

    /**
     * Getter.
     */
    public AJFacturePrimeComptabilisationManager getPrimeFactureManager() {
        return primeFactureManager;
    }

    /**
     * Getter.
     */
    public AJRelationPolice getRelation() {
        return relation;
    }

    /**
     * Getter.
     */
    private boolean isBoComptabilise() {
        return boComptabilise;
    }

    /**
     * Getter.
     */
    private boolean isBoErreur() {
        return boErreur;
    }

    /**
     * Setter.
     */
    private void setBoComptabilise(boolean newBoComptabilise) {
        boComptabilise = newBoComptabilise;
    }

    /**
     * Setter.
     */
    private void setBoErreur(boolean newBoErreur) {
        boErreur = newBoErreur;
    }

    /**
     * Setter.
     */
    public void setCompta(CAProcessComptabilisation newCompta) {
        // Accepts the concrete accounting class, which is assigned to the interface field;
        // _executeProcess replaces it when it runs.
        compta = newCompta;
    }

    /**
     * Setter.
     */
    public void setDateValeur(String newDateValeur) {
        dateValeur = newDateValeur;
    }

    /**
     * Setter.
     */
    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * Setter.
     */
    public void setPrimeFacture(AJFacturePrime newPrimeFacture) {
        primeFacture = newPrimeFacture;
    }

    /**
     * Setter.
     */
    public void setPrimeFactureManager(AJFacturePrimeComptabilisationManager newPrimeFactureManager) {
        primeFactureManager = newPrimeFactureManager;
    }

    /**
     * Setter.
     */
    public void setRelation(AJRelationPolice newRelation) {
        relation = newRelation;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }
}
