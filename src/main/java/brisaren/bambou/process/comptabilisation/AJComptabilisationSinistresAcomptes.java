/*
 * Posts advances paid on claims to accounting. For each advance it adds a debit, a credit and a
 * payment order to one journal of the accounting process, then stamps the advance with that
 * journal and the two current accounts it used. _executeProcess gets and configures the accounting
 * API and calls _executeRechDonnees. That method loops over the advances and calls
 * _executeCreerEcriture for each one. The accounts chosen for an advance pass back to the loop
 * through the shared fields cptCourant, cptCourant2 and idType, so the posting step must run
 * before the update that reads them. The journal is closed only when the run was neither aborted
 * nor left in error.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreComptabilisationManager;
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
import brisaren.osiris.api.APIOperationOrdreVersement;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

/**
 * The loop and the per-advance step share the current advance and its chosen accounts through
 * fields, so after a run these hold the values of the last advance handled.
 */
public class AJComptabilisationSinistresAcomptes extends FWProcess {
    /**
     * Accounting API obtained in _executeProcess and null until then; _executeCreerEcriture
     * dereferences it, so it only works inside a run started by _executeProcess.
     */
    private brisaren.osiris.api.APIProcessComptabilisation compta = null;
    private java.lang.String libelle = new String();
    private java.lang.String dateValeur = new String();
    /**
     * Supplies the genre codes, the per-year current-account ids, the section types, the role and
     * the payment nature; a new instance is created at the start of each run.
     */
    private AJParametreComptabilisation parametre = null;
    private AJAcomptesSinistreComptabilisationManager acompteManager = null;
    /**
     * The advance being handled, set by the loop in _executeRechDonnees and read by
     * _executeCreerEcriture.
     */
    private AJAcomptesSinistre acompte = null;
    private String numeroRubrique = new String();
    /**
     * External id of the current account used for the debit, chosen by claim year and genre; the
     * loop also writes it to the advance as its account.
     */
    private String cptCourant = new String();
    /**
     * External id of the current account used for the credit, chosen by genre only; the loop
     * writes it to the advance as its payment account.
     */
    private String cptCourant2 = new String();
    /**
     * Section type chosen by genre, used to find both the payment section and the provision
     * section.
     */
    private String idType = new String();
    private int nbrMaj = -1; // Nombre d'acomptes \u00e0 comptabiliser, -1 tant qu'il n'est pas calcul\u00e9.

    public AJComptabilisationSinistresAcomptes() {
        super();
    }

    /**
     * @param session
     *            brisaren.globall.db.BSession
     */
    public AJComptabilisationSinistresAcomptes(BSession session) {
        super(session);
    }

    @Override
    protected void _executeCleanUp() {
    }

    /**
     * Cette m\u00e9thode est appel\u00e9e pendant le traitement pour chaque objet. On peut donc utiliser se qui a \u00e9t\u00e9
     * modifi\u00e9 dans la m\u00e9thode _executeRechDonnees
     */
    protected void _executeCreerEcriture() {
        // Stays 0 if the claim date cannot be parsed; 0 matches no year case, so the switch then
        // takes the default branch and this advance is stopped.
        int dateSin = 0;
        // R\u00e9cup\u00e9ration de l'ann\u00e9e du sinistre
        try {
            // JADate parses the claim date string, and only its year is used.
            JADate d = new JADate(acompte.getSinistre().getDateSinistre());
            dateSin = d.getYear();
        } catch (Exception e) {
            // The parse error is only logged here, not rethrown; the default branch below raises
            // the exception that skips the advance.
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        }
        // Recherche du compte courant compta li\u00e9 au param\u00e8tre
        switch (dateSin) {
            case 1995: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_1995_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_1995_FEU();
                }
                break;
            }
            case 1996: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_1996_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_1996_FEU();
                }
                break;
            }
            case 1997: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_1997_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_1997_FEU();
                }
                break;
            }
            case 1998: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_1998_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_1998_FEU();
                }
                break;
            }
            case 1999: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_1999_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_1999_FEU();
                }
                break;
            }
            case 2000: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2000_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2000_FEU();
                }
                break;
            }
            case 2001: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2001_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2001_FEU();
                }
                break;
            }
            case 2002: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2002_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2002_FEU();
                }
                break;
            }
            case 2003: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2003_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2003_FEU();
                }
                break;
            }
            case 2004: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2004_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2004_FEU();
                }
                break;
            }
            case 2005: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2005_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2005_FEU();
                }
                break;
            }
            case 2006: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2006_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2006_FEU();
                }
                break;
            }
            case 2007: {
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2007_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2007_FEU();
                }
                break;
            }
            case 2008:
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2008_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2008_FEU();
                }

                break;
            case 2009:
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                    cptCourant = parametre.getRUB_2009_ELEMENT();
                }
                if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                    cptCourant = parametre.getRUB_2009_FEU();
                }

                break;
            // Reached for any year outside 1995 to 2009, including 0 after a failed date parse.
            default: {
                // Logs, then throws so that the caller does not update this advance with the stale
                // cptCourant and cptCourant2.
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), acompte.getClass().getName());
                getMemoryLog().logMessage("Le genre de sinistre ou l'ann\u00E9e ne correspond pas", "401004",
                        this.getClass().getName());
                throw new IllegalStateException("Le genre de sinistre ou l'ann\u00E9e ne correspond pas");
            }
        }
        // Rejects a genre that matches neither code. In that case the year branch assigned
        // nothing, and cptCourant would still hold the previous advance's account.
        if (!acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())
                && !acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
            throw new IllegalStateException("Le genre de sinistre ou l'ann\u00E9e ne correspond pas");
        }
        // D\u00e9finition du compte v\u00e9rsement et du type de section \u00e0 utiliser
        if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
            cptCourant2 = parametre.getSIN_CPT_COURANT_ELEMENT();
            // Because the same genre tests decide both values, the credit account and the section
            // type always belong to the same genre as the debit account chosen above.
            this.idType = parametre.getTYPE_SECTION_SINISTRE_ELEMENT();
        }
        if (acompte.getSinistre().getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
            cptCourant2 = parametre.getSIN_CPT_COURANT_FEU();
            this.idType = parametre.getTYPE_SECTION_SINISTRE_FEU();
        }
        // Recherche du compte annexe li\u00e9 au sinistre et de la section associ\u00e9e
        APICompteAnnexe cpt = compta.getCompteAnnexeByRole(acompte.getIdTiersPaiement(), parametre
                .getINIT_ROLE_SINISTRE(), acompte.getIdTiersPaiement());
        // Both sections are looked up by the claim's id, using the section type set by genre. This
        // one belongs to the payment tiers' account and is reused by the credit and the payment
        // order.
        APISection sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, (acompte.getSinistre())
                .getIdSinistreAIJ());

        // Recherche du compte annexe du tiers de provision et de la section associ\u00e9e, pour les \u00e9critures de
        // provisions
        APICompteAnnexe cptProvision = compta.getCompteAnnexeByRole(acompte.getSinistre().getIdTiersProvision(), parametre
                .getINIT_ROLE_SINISTRE(), acompte.getSinistre().getIdTiersProvision());
        // Same lookup in the provision tiers' account; the debit below is booked on this account
        // and section.
        APISection secProvision = compta.getSectionByIdExterne(cptProvision.getIdCompteAnnexe(), idType,
                (acompte.getSinistre()).getIdSinistreAIJ());
        // Recherche de la rubrique du compte interm\u00e9diaire
        APIRubrique rubInterm = compta.getRubriqueByAlias("#COMPTEINT");
        // Recherche du compte courant associ\u00e9 au param\u00e8tre
        APICompteCourant cc = compta.getCompteCourantByIdExterne(cptCourant);

        // Cr\u00e9ation des \u00e9critures comptables
        APIEcriture ecr = compta.createEcriture();
        // Each operation is filled and added only while the accounting process reports no error.
        // Once it is in error, the remaining operations are skipped and the final check throws.
        if (!compta.isOnError()) {
            // D\u00e9bit du compte concern\u00e9
            ecr.setIdCompteAnnexe(cptProvision.getIdCompteAnnexe());
            ecr.setIdSection(secProvision.getIdSection());
            ecr.setIdCompte(rubInterm.getIdRubrique());
            ecr.setIdCompteCourant(cc.getIdCompteCourant());
            ecr.setLibelle("Demande d'acompte");
            ecr.setDate(acompte.getAcomDateVersement());
            ecr.setMontant(acompte.getAcomSinistreMontant());
            // Code 1 marks this debit and code 2 the credit below. Both carry the same amount,
            // date and intermediate rubric, and differ in tiers account, section and current
            // account.
            ecr.setCodeDebitCredit("1");
            compta.addOperation(ecr);
        }
        // Cr\u00e9dit du compte interm\u00e9diaire
        ecr = compta.createEcriture();
        // R\u00e9cup\u00e9ration du compte courant associ\u00e9 au compte \u00e0 versement du sinistre
        APICompteCourant cc2 = compta.getCompteCourantByIdExterne(cptCourant2);
        // The credit goes to the payment tiers' account and section, on the current account chosen
        // by genre rather than by year.
        if (!compta.isOnError()) {
            ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ecr.setIdSection(sec.getIdSection());
            ecr.setIdCompte(rubInterm.getIdRubrique());
            ecr.setIdCompteCourant(cc2.getIdCompteCourant());
            ecr.setLibelle("Demande d'acompte");
            ecr.setDate(acompte.getAcomDateVersement());
            ecr.setMontant(acompte.getAcomSinistreMontant());
            ecr.setCodeDebitCredit("2");
            compta.addOperation(ecr);
        }
        // Cr\u00e9ation des ordres de versements
        APIOperationOrdreVersement ov = compta.createOperationOrdreVersement();
        // The payment order uses the payment tiers' account and section, with the advance's
        // internal payment address and the claim payment nature from the parameters.
        if (!compta.isOnError()) {
            ov.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ov.setIdSection(sec.getIdSection());
            ov.setDate(acompte.getAcomDateVersement());
            ov.setMontant(acompte.getAcomSinistreMontant());
            ov.setIdAdressePaiement(acompte.getIdAdressePmtInterne());
            ov.setNatureOrdre(parametre.getNATUREORDRE_SIN());
            // Builds text of the form "Sinistre du <claim date>, <street>, <number>, <letter>,
            // <commune> - Acompte" from the claim and its building.
            ov.setMotif(new StringBuffer("Sinistre du ").append(acompte.getSinistre().getDateSinistre()).append(", ")
                    .append(acompte.getSinistre().getBatiment().getRueLieuSansNumero()).append(", ").append(
                            acompte.getSinistre().getBatiment().getNumeroBatiment()).append(", ").append(
                            acompte.getSinistre().getBatiment().getLettreBatiment()).append(", ").append(
                            acompte.getSinistre().getBatiment().getCommune().getNom()).append(" - Acompte").toString());
            compta.addOperation(ov);
        }
        // With the accounting in error the operations are not all created: throws so that the
        // caller does not stamp the advance as posted.
        if (compta.isOnError()) {
            throw new IllegalStateException("La comptabilisation est en erreur");
        }
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }

    /**
     * Surcharge de la m\u00e9thode
     * 
     * @see brisaren.framework.process.FWProcess#_executeProcess()
     */
    protected boolean _executeProcess() {
        // positionne le nbre de maJ \u00e0 -1
        setNbrMaj(-1);

        // The accounting application is found through the application of this session; any failure
        // here ends the run before anything is posted.
        try {
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
            // The cast relies on getAPIFor returning an object of the requested interface.
            compta = (APIProcessComptabilisation) application.getAPIFor(getSession(),
                    APIProcessComptabilisation.class);

        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            return false;
        }

        // Cr\u00e9ation et initialisation des param\u00e8tres
        setState("Phase de d\u00E9marrage ");

        // D\u00e9marrage de l'application
        parametre = new AJParametreComptabilisation();
        // Label and value date come from this process's fields, which default to empty strings, so
        // they must be set before execute.
        compta.setLibelle(getLibelle());
        compta.setDateValeur(getDateValeur());
        // Permet de r\u00e9cup\u00e9rer le messageLog du process principal afin de l'ajouter
        // aux messages \u00e9ventuelles du processComptabilisation
        compta.setEMailAddress(getEMailAddress());
        compta.setMessageLog(getMemoryLog());
        compta.setSendCompletionMail(false);
        // Permet de ne pas valider la comptabilisation si des erreurs se produisent
        compta.setAccepterErreurs(new Boolean(false));
        // Gives the accounting process the same transaction that the advance retrieves and updates
        // use in _executeRechDonnees.
        compta.setTransaction(getTransaction());
        compta.setProcess(this);

        // Cr\u00e9ation du journal
        APIJournal jnum = compta.createJournal();

        // Recherche des donn\u00e9es \u00e0 traiter
        _executeRechDonnees(jnum);

        // Interruption du process s'il est abort\u00e9 ou en erreur
        if (isAborted()) {
            return false;
        }

        // Returning here skips close, so when any advance left the accounting in error the journal
        // is not closed.
        if (compta.isOnError()) {
            return false;
        }

        setState("Phase de cl\u00F4ture comptabilisation ");
        compta.close();

        // The label is blanked after close, so a later run on the same instance uses a blank label
        // unless it is set again.
        setLibelle(" ");
        // True only if the process itself reports no error; an accounting error has already
        // returned false above.
        return (!isOnError());
    }

    /**
     * Recherche les acomptes \u00e0 comptabiliser et cr\u00e9e les \u00e9critures de chacun dans le journal donn\u00e9.
     */
    protected void _executeRechDonnees(APIJournal numeroJournal) {
        // A new manager for each run, replacing any manager left in the field by _recNbr.
        acompteManager = new AJAcomptesSinistreComptabilisationManager();
        acompteManager.setSession(getSession());

        setState("Phase recherche des donn\u00E9es");
        try {
            // A failed search is only logged; the loop then runs over whatever the manager holds,
            // possibly nothing.
            acompteManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        }
        setState("Phase comptabilisation des acomptes");
        // The progress scale is the number of advances found, and the counter moves once per
        // advance that passes the error check below.
        setProgressScaleValue(acompteManager.size());
        acompte = null;
        for (int i = 0; i < acompteManager.size(); i++) {
            acompte = (AJAcomptesSinistre) acompteManager.getEntity(i);
            // An exception from the retrieve, the posting or the update is logged, and the loop
            // goes on. The journal id and accounts are stamped only after _executeCreerEcriture
            // returns normally, so an advance that threw is not marked as posted.
            try {
                acompte.retrieve(getTransaction());
                // Cr\u00e9ation des \u00e9critures comptables pour chaque sinistre
                _executeCreerEcriture();
                // Initialisation et update
                acompte.setAcomNoPassage(numeroJournal.getIdJournal());
                acompte.setCptCompteAcompte(cptCourant);
                acompte.setCptVersementAcompte(cptCourant2);
                acompte.update(getTransaction());
            } catch (Exception e) {
                getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            }
            // An advance with errors stops the whole loop: the transaction errors are logged and
            // the remaining advances are neither posted nor counted in progress.
            if (acompte.hasErrors()) {
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), acompte.getClass().getName());
                getMemoryLog()
                        .logMessage("La mise \u00E0 jour du fichier des acomptes pour les sinistres ne s'est pas bien pass\u00E9e",
                                "401004", this.getClass().getName());
                return;
            }
            // Also reached after a logged exception when the advance reports no errors, so
            // progress counts advances handled, not only advances posted.
            this.incProgressCounter();
        }
    }

    /**
     * Counts the advances to post with a new manager, stores the count in nbrMaj and returns it as
     * text. If the count fails, the result is 0, so nbrMaj becomes 0 rather than staying at -1 and
     * getNbrMaj does not query again.
     */
    public String _recNbr() {

        int nbr = 0;
        acompteManager = new AJAcomptesSinistreComptabilisationManager();
        acompteManager.setSession(getSession());
        try {
            nbr = acompteManager.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        }

        nbrMaj = nbr;
        // Example: 12 advances found gives nbrMaj 12 and returns "12".
        return new Integer(nbr).toString();

    }

    /**
     * Returns the acompte.
     * 
     * @return AJAcomptesSinistre
     */
    public AJAcomptesSinistre getAcompte() {
        return acompte;
    }

    /**
     * Returns the acompteManager.
     * 
     * @return AJAcomptesSinistreComptabilisationManager
     */
    public AJAcomptesSinistreComptabilisationManager getAcompteManager() {
        return acompteManager;
    }

    /**
     * Returns the compta.
     * 
     * @return APIProcessComptabilisation
     */
    public APIProcessComptabilisation getCompta() {
        return compta;
    }

    /**
     * Returns the cptCourant.
     * 
     * @return String
     */
    public String getCptCourant() {
        return cptCourant;
    }

    /**
     * Returns the cptCourant2.
     * 
     * @return String
     */
    public String getCptCourant2() {
        return cptCourant2;
    }

    /**
     * Returns the dateValeur.
     * 
     * @return java.lang.String
     */
    public java.lang.String getDateValeur() {
        return dateValeur;
    }

    /**
     * M\u00E9thode de construction de l'objet du mail avec le r\u00E9sultat du traitement.
     */
    @Override
    protected String getEMailObject() {
        // The mail subject depends only on whether the memory log has errors, which includes every
        // message logged during the run.
        String obj = new String();
        if (getMemoryLog().hasErrors()) {
            obj = "La comptabilisation pour les acomptes sinistres a échoué";
        } else {
            obj = "La comptabilisation pour les acomptes sinistres a passé";
        }
        return obj;
    }

    /**
     * Returns the idType.
     * 
     * @return String
     */
    public String getIdType() {
        return idType;
    }

    /**
     * Returns the libelle.
     * 
     * @return java.lang.String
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
        // Queries the count only once after each reset: _executeProcess sets nbrMaj back to -1, so
        // the first call after that counts again.
        if (nbrMaj == -1) {
            this._recNbr();
        }
        return nbrMaj;
    }

    /**
     * Returns the numeroRubrique.
     * 
     * @return String
     */
    public String getNumeroRubrique() {
        return numeroRubrique;
    }

    /**
     * Sets the acompte.
     * 
     * @param newAcompte
     *            The acompte to set
     */
    public void setAcompte(AJAcomptesSinistre newAcompte) {
        acompte = newAcompte;
    }

    /**
     * Sets the acompteManager.
     * 
     * @param newAcompteManager
     *            The acompteManager to set
     */
    public void setAcompteManager(AJAcomptesSinistreComptabilisationManager newAcompteManager) {
        acompteManager = newAcompteManager;
    }

    /**
     * Sets the compta.
     * 
     * @param newCompta
     *            The compta to set
     */
    public void setCompta(CAProcessComptabilisation newCompta) {
        // Takes the concrete CAProcessComptabilisation; the assignment to the field compiles only
        // because it is an APIProcessComptabilisation.
        compta = newCompta;
    }

    /**
     * Sets the cptCourant.
     * 
     * @param newCptCourant
     *            The cptCourant to set
     */
    public void setCptCourant(String newCptCourant) {
        cptCourant = newCptCourant;
    }

    /**
     * Sets the cptCourant2.
     * 
     * @param newCptCourant2
     *            The cptCourant2 to set
     */
    public void setCptCourant2(String newCptCourant2) {
        cptCourant2 = newCptCourant2;
    }

    /**
     * Sets the dateValeur.
     * 
     * @param newDateValeur
     *            The dateValeur to set
     */
    public void setDateValeur(java.lang.String newDateValeur) {
        dateValeur = newDateValeur;
    }

    /**
     * Sets the idType.
     * 
     * @param newIdType
     *            The idType to set
     */
    public void setIdType(String newIdType) {
        idType = newIdType;
    }

    /**
     * Sets the libelle.
     * 
     * @param newLibelle
     *            The libelle to set
     */
    public void setLibelle(java.lang.String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * setter de la variable nbrMaj
     * 
     * @param newNbrMaj
     */
    private void setNbrMaj(int newNbrMaj) {
        nbrMaj = newNbrMaj;
    }

    /**
     * Sets the numeroRubrique.
     * 
     * @param newNumeroRubrique
     *            The numeroRubrique to set
     */
    public void setNumeroRubrique(String newNumeroRubrique) {
        numeroRubrique = newNumeroRubrique;
    }
}
