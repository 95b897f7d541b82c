package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeComptabilisationManager;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BSession;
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
 * Posts invoices of the annual billing type to accounting: one entry per non-zero amount (premium,
 * stamp duty, prevention), then records the journal and accounts on each invoice.
 */
public class AJComptabilisationFacturation extends FWProcess {

    private APIProcessComptabilisation compta = null;

    private String libelle = new String();

    private String dateValeur = new String();

    private brisaren.bambou.process.utils.AJParametreComptabilisation parametre = null;

    private brisaren.bambou.db.batiment.AJFacturePrimeComptabilisationManager primeFactureManager = null;

    private brisaren.bambou.db.batiment.AJFacturePrime primeFacture = null;

    /**
     * Page size handed to the manager through changeManagerSize; only this many invoices are
     * fetched per run.
     */
    private int nbrFind = 2000;

    /**
     * constructeur vide permettant le lancement du process par le JadeJobServer
     */
    public AJComptabilisationFacturation() {
    }

    /**
     * constructeur avec session
     * 
     * @param session
     *            la session en cours
     */
    public AJComptabilisationFacturation(BSession session) {
        super(session);
    }

    protected void _executeCleanUp() {
    }

    /**
     * Cr ation des  critures de la facture (prime, droit de timbre, prévention)
     * 
     * @param idType
     *            le type de section
     */
    protected void _executeCreerEcriture(String idType) {

        // R cup ration du compte annexe
        APICompteAnnexe cpt = compta.getCompteAnnexeByRole(primeFacture.getIdTiers(),
                parametre.getINIT_ROLE_FACTURATION(), primeFacture.getIdTiers());

        // R cup ration de la section
        APISection sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType,
                primeFacture.getNumeroFactureAIJ());

        // R cup ration des rubriques
        APIRubrique rubProduitPrimes = compta.getRubriqueByIdExterne(parametre.getRUB_PRODUIT_PRIMES());
        APIRubrique rubDroitTimbreFederal = compta.getRubriqueByIdExterne(parametre.getRUB_DROIT_TIMBRE_FEDERAL());
        APIRubrique rubContributionPrevention = compta.getRubriqueByIdExterne(parametre.getRUB_CONTRIBUTION_PREVENTION());

        APIEcriture ecr = compta.createEcriture();
        if (!compta.isOnError()) {// succ s
            // Alimentation de l'op ration ---> l criture
            BigDecimal totalPrime = JAUtil.createBigDecimal(primeFacture.getTotalPrime());

            // A zero premium creates no premium entry; the entry object from createEcriture is
            // then left unused.
            if (totalPrime.doubleValue() != 0) {// Remplissage de l' criture
                // si la prime n'est pas nulle
                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubProduitPrimes.getIdRubrique());
                ecr.setDate(primeFacture.getDateFacture());
                // d termination du signe
                BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalPrime());
                solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalSurPrime()));
                solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisPrime()));
                solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalRabaisSurprime()));

                // Alimentation de la propri t
                ecr.setMontant(solde.toString());
                // A negative amount posts as credit ("2"); zero or positive as debit ("1").
                if (solde.signum() == -1) {// cr dit
                    ecr.setCodeDebitCredit("2");
                } else {// d bit
                    ecr.setCodeDebitCredit("1");
                }

                // Add de l'op ration (persistance dans la DB)
                compta.addOperation(ecr);
            }

            BigDecimal totalDroitTimbre = JAUtil.createBigDecimal(primeFacture.getTotalDroitTimbre());
            // Stamp duty and prevention are checked even when the premium was zero, each getting
            // its own entry object.
            if (totalDroitTimbre.doubleValue() != 0) {
                ecr = compta.createEcriture();
                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubDroitTimbreFederal.getIdRubrique());
                ecr.setDate(primeFacture.getDateFacture());
                ecr.setMontant(primeFacture.getTotalDroitTimbre());

                if (totalDroitTimbre.signum() == -1) {// cr dit
                    ecr.setCodeDebitCredit("2");
                } else {// d bit
                    ecr.setCodeDebitCredit("1");
                }
                compta.addOperation(ecr);
            }

            BigDecimal totalPrevention = JAUtil.createBigDecimal(primeFacture.getTotalPrevention());
            if (totalPrevention.doubleValue() != 0) {
                ecr = compta.createEcriture();
                ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
                ecr.setIdSection(sec.getIdSection());
                ecr.setIdCompte(rubContributionPrevention.getIdRubrique());
                ecr.setDate(primeFacture.getDateFacture());
                ecr.setMontant(primeFacture.getTotalPrevention());
                if (totalPrevention.signum() == -1) {// cr dit
                    ecr.setCodeDebitCredit("2");
                } else {// d bit
                    ecr.setCodeDebitCredit("1");
                }
                compta.addOperation(ecr);
            }
        }
    }

    /**
     * _executeProcess, ex cute le process faisant appel la comptat (APIProcessComptabilisation)
     * 
     * @return true si tout c'est bien pass .
     */
    protected boolean _executeProcess() {

        // chargement de l'API de comptabilisation
        try {
            // Loads the accounting application configured for this application id; if it cannot be
            // loaded, the process stops before any journal exists.
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
            compta = (APIProcessComptabilisation) application.getAPIFor(getSession(),
                    brisaren.osiris.api.APIProcessComptabilisation.class);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            return false;
        }

        setState("Phase de démarrage ");

        parametre = new brisaren.bambou.process.utils.AJParametreComptabilisation();

        // renseigner les property/parametre de l'API
        compta.setLibelle(getLibelle());
        compta.setDateValeur(getDateValeur());
        compta.setEMailAddress(getEMailAddress());

        compta.setMessageLog(getMemoryLog());
        compta.setSendCompletionMail(false);
        // Errors are not accepted, so any posting error puts compta in error and halts the loop.
        compta.setAccepterErreurs(new Boolean(false));

        compta.setTransaction(getTransaction());

        // get de la transaction /get de l'iprocess
        compta.setProcess(this);

        // cr ation du journal
        APIJournal jnum = compta.createJournal();

        // cr ation des  critures suivant le type de facture
        _executeRechDonnees(parametre.getTYPE_FACTUREANNUELLE(), jnum, parametre.getTYPE_SECTION_FACTURATIONANNUELLE());

        // l anc ment doit pouvoir s'arr ter d s qu'on appuie sur le stop de l'ihm
        if (isAborted()) {
            return false;
        }

        // l op ration s'est mal pass
        if (compta.isOnError()) {
            // On abort or accounting error, the journal is left open and not closed.
            return false;
        }

        setState("Phase de clôture comptabilisation ");

        // cl ture le journal
        compta.close();

        return !isOnError();
    }

    /**
     * Recherche sur la base des prime facture suivant un type et cr ation des  critures suvant la facture
     * 
     * @param type_facturebambou
     *            type de facture recherch e
     * @param numeroJournal
     *            le num ro du journal cr e (de compta)
     * @param type_factureOsiris
     *            le type de la section (facture osiris) compte annexe
     */
    protected void _executeRechDonnees(String type_facturebambou, APIJournal numeroJournal, String type_factureOsiris) {

        primeFactureManager = new AJFacturePrimeComptabilisationManager();
        primeFactureManager.setSession(getSession());// charge la session BAMBOU pour le manager
        primeFactureManager.changeManagerSize(getNbrFind());
        // on place le type de facture
        primeFactureManager.setForIdTypeFacture(type_facturebambou);

        setState("Phase recherche des données");
        try {
            // A failed find is only logged; the loop then runs over whatever the manager holds.
            primeFactureManager.find(getTransaction());

        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        }
        setState("Phase création des factures");
        // d finir le nombre de fois o il faut imprimer
        setProgressScaleValue(primeFactureManager.size());
        // Contient les details de la primeFacture en cours

        primeFacture = null;

        // On parcours toutes les primes facture
        for (int i = 0; i < primeFactureManager.size(); i++) {

            if (compta.isOnError()) {
                return;
            }

            if (isAborted()) {
                return;
            }

            primeFacture = (AJFacturePrime) primeFactureManager.getEntity(i);

            if (getDebug()) {
                System.out.println("Comptabilisation de la facture : " + primeFacture.getNumeroFactureAIJ()); // debug
            }
            // This balance includes stamp duty and prevention but not the discounts, unlike the
            // premium entry's amount.
            BigDecimal solde = JAUtil.createBigDecimal(primeFacture.getTotalPrime());
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalSurPrime()));
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalDroitTimbre()));
            solde = solde.add(JAUtil.createBigDecimal(primeFacture.getTotalPrevention()));

            // Si le solde de la facture est n gatif et qu'on est en facture partielle
            // ==> On cr e une  criture sp ciale
            if ((solde.intValue() < 0)
                    && type_factureOsiris.equalsIgnoreCase(parametre.getTYPE_SECTION_FACTURATIONPARTIELLE())) {
                _executeCreerEcriture(parametre.getTYPE_SECTION_FACTURATIONPARTIELLENC());
            } else {
                _executeCreerEcriture(type_factureOsiris);
            }

            // Apr s l'ex cution mettre jour BamBou
            primeFacture.setNumeroPassageComptab(numeroJournal.getIdJournal());
            primeFacture.setDateComptaFacture(numeroJournal.getDateValeurCG());
            primeFacture.setNoComptePrime(parametre.getRUB_PRODUIT_PRIMES());
            primeFacture.setNoComptePrevention(parametre.getRUB_CONTRIBUTION_PREVENTION());
            primeFacture.setNoCompteDroitTimbre(parametre.getRUB_DROIT_TIMBRE_FEDERAL());

            try {
                primeFacture.update(getTransaction());
            } catch (Exception e) {
                getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            }

            // The first invoice that fails to update stops the loop; earlier invoices stay updated
            // within the transaction.
            if (primeFacture.hasErrors()) {
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), primeFacture.getClass().getName());
                getMemoryLog().logMessage("La mise à jour du fichier facturation ne s'est pas bien passée",
                        "401004", this.getClass().getName());
                return;
            }

            incProgressCounter();
        }

        primeFactureManager = null;
    }

    public APIProcessComptabilisation getCompta() {
        return compta;
    }

    public String getDateValeur() {
        return dateValeur;
    }

    /**
     * renvoi le sujet du mail en mode erreur ou normal
     */
    protected String getEMailObject() {
        String obj = new String();

        // The subject depends only on the memory log, which also receives the accounting API's
        // messages.
        if (getMemoryLog().hasErrors()) {
            obj = "La comptabilisation pour la facturation a échoué";
        } else {
            obj = "La comptabilisation pour la facturation a passé";
        }
        return obj;
    }

    public String getLibelle() {
        return libelle;
    }

    public int getNbrFind() {
        return nbrFind;
    }

    public AJFacturePrime getPrimeFacture() {
        return primeFacture;
    }

    public AJFacturePrimeComptabilisationManager getPrimeFactureManager() {
        return primeFactureManager;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }

    public void setCompta(CAProcessComptabilisation newCompta) {
        compta = newCompta;
    }

    public void setDateValeur(String newDateValeur) {
        dateValeur = newDateValeur;
    }

    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }

    public void setNbrFind(int newNbrFind) {
        nbrFind = newNbrFind;
    }

    public void setPrimeFacture(AJFacturePrime newPrimeFacture) {
        primeFacture = newPrimeFacture;
    }

    public void setPrimeFactureManager(AJFacturePrimeComptabilisationManager newPrimeFactureManager) {
        primeFactureManager = newPrimeFactureManager;
    }

}
