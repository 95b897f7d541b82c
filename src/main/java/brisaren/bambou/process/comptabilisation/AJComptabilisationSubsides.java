/*
 * Books every subsidy returned by the booking manager into the accounting application, then stamps
 * each one as booked. _executeProcess gets the accounting API, configures it, creates a single
 * journal and calls _executeRechDonnees. _executeRechDonnees loads the subsidies and, for each
 * one, calls _executeCreerEcriture, which picks a rubric from the subsidy's subtype and adds an
 * entry and a payment order. The loop then writes the journal id, rubric, dates and motif back to
 * the subsidy. The shared fields subside, numeroRubrique, parametre and compta pass state between
 * these methods, so the calls must run in this order.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.subside.AJSubsidesComptabilisationManager;
import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JACalendar;
import brisaren.osiris.api.APICompteAnnexe;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIJournal;
import brisaren.osiris.api.APIOperationOrdreVersement;
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

/**
 * Gestion de la comptabilisation des subsides
 */

public class AJComptabilisationSubsides extends FWProcess {
    /**
     * Set by _executeProcess, or by setCompta, and null until then, so _executeCreerEcriture
     * cannot run before one of these.
     */
    private APIProcessComptabilisation compta = null;
    private java.lang.String libelle = new String();
    private java.lang.String dateValeur = new String();
    /**
     * Created in _executeProcess before the journal; it supplies the role, rubric numbers, section
     * type, payment nature and liquidation motif used by both booking methods.
     */
    private AJParametreComptabilisation parametre = null;
    private AJSubsidesComptabilisationManager subsideManager = null;
    /**
     * The subsidy currently being booked; the loop sets it and _executeCreerEcriture reads it
     * instead of taking it as a parameter.
     */
    private AJSubsides subside = null;
    /**
     * Written by the subtype switch and read back by the loop to stamp cptCompteSubside, so it
     * only holds the current subsidy's rubric right after _executeCreerEcriture returns.
     */
    private String numeroRubrique = new String();

    public AJComptabilisationSubsides() {
        super();
    }

    /**
     * AJComptabilisationSubsides :
     * 
     * @param session
     *            session d'exécution du process
     */
    public AJComptabilisationSubsides(BSession session) {
        super(session);
    }

    protected void _executeCleanUp() {

    }

    /**
     * Creation des écritures comptables
     * 
     * @param idType
     *            type de section
     */
    protected void _executeCreerEcriture(String idType) {
        // The subsidy's reference tier id is passed both as the tier and as the last lookup
        // argument to find the account under the subsidy role.
        APICompteAnnexe cpt = compta.getCompteAnnexeByRole(subside.getIdTiersReference(), parametre
                .getINIT_ROLE_SUBSIDE(), subside.getIdTiersReference());
        // The section is looked up within that account by section type idType and by the subsidy
        // id as external id.
        APISection sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, subside.getIdSubsideAIJ());

        // Recherche la rubrique pour les écritures
        int iType = new Integer(subside.getIdTypeSubSubside()).intValue();
        // Several subtype codes share a rubric: 400, 567, 570 and 577 all give RUB_CHEMINEES, and
        // 401, 571 and 769 to 772 all give RUB_MURSCOUPEFEU.
        switch (iType) {
        case 567:
        case 400: // Cheminees .
            numeroRubrique = parametre.getRUB_CHEMINEES();
            break;
        case 568:
            numeroRubrique = parametre.getRUB_AUTRESSUBPF();
            break;
        case 776:
            numeroRubrique = parametre.getRUB_CITERNE();
            break;
        case 406:
            numeroRubrique = parametre.getRUB_RECHEXTINCT();
            break;
        case 100014:
            numeroRubrique = parametre.getRUB_ACHATEXTINCT();
            break;
        case 405:
        case 569:
            numeroRubrique = parametre.getRUB_INSTSPRINKLER();
            break;
        case 404:
        case 574:
            numeroRubrique = parametre.getRUB_AVERTISSEURS();
            break;
        case 100001:
        case 100002:
            numeroRubrique = parametre.getRUB_SURTENSION();
            break;
        case 570:
        case 577:
            numeroRubrique = parametre.getRUB_CHEMINEES();
            break;
        case 401: // Mur coupe-feu
        case 571:
            numeroRubrique = parametre.getRUB_MURSCOUPEFEU();
            break;
        case 407:
            numeroRubrique = parametre.getRUB_POSTEINCENDIE();
            break;
        // MUR COUPE-FEU
        case 769:
        case 770: // dalle
        case 771: // de vitrage
        case 772:
            numeroRubrique = parametre.getRUB_MURSCOUPEFEU();
            break;

        case 573:
        case 403: // Détecteurs de fumée
            numeroRubrique = parametre.getRUB_AVERTISSEURS();
            break;

        case 575:
        case 576:
            numeroRubrique = parametre.getRUB_INSTSPRINKLER();
            break;

        case 402: // Paratonnerres
        case 572:
            numeroRubrique = parametre.getRUB_PARATONNERRES();
            break;

        // An unmapped type logs an error and throws without booking, so the caller does not stamp
        // nor update the subsidy.
        default:
            getMemoryLog().logStringBuffer(getTransaction().getErrors(), subside.getClass().getName());
            getMemoryLog().logMessage("Le type de subside ne correspond pas", "401004",
                    ((Object) this).getClass().getName());
            throw new IllegalStateException("Le type de subside ne correspond pas");
        }

        // Resolves the rubric number chosen above into the rubric whose id the entry is booked on.
        APIRubrique rubSubside = compta.getRubriqueByIdExterne(numeroRubrique);

        // The entry is filled in and added only if creating it left the accounting free of errors;
        // it is dated on the payment date for the net total.
        APIEcriture ecr = compta.createEcriture();
        if (!compta.isOnError()) {
            ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ecr.setIdSection(sec.getIdSection());
            ecr.setIdCompte(rubSubside.getIdRubrique());
            ecr.setDate(subside.getDatePaiementSubside());
            ecr.setMontant(subside.getTotalNetSubside());
            ecr.setCodeDebitCredit("2");
            compta.addOperation(ecr);
        }

        // The payment order uses the same account, section, date and amount as the entry and pays
        // to the subsidy's internal payment address.
        APIOperationOrdreVersement ov = compta.createOperationOrdreVersement();
        if (!compta.isOnError()) {
            ov.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ov.setIdSection(sec.getIdSection());
            ov.setDate(subside.getDatePaiementSubside());
            ov.setMontant(subside.getTotalNetSubside());
            ov.setIdAdressePaiement(subside.getIdAdressePmtInterne());
            ov.setNatureOrdre(parametre.getNATUREORDRE_SUB());
            // Builds a motif of the form "Subside street, number, letter, commune" from the
            // building of the subsidy's object.
            ov.setMotif(new StringBuffer("Subside ").append(subside.getObjet().getBatiment().getRueLieuSansNumero())
                    .append(", ").append(subside.getObjet().getBatiment().getNumeroBatiment()).append(", ").append(
                            subside.getObjet().getBatiment().getLettreBatiment()).append(", ").append(
                            subside.getObjet().getBatiment().getCommune().getNom()).toString());

            compta.addOperation(ov);
        }
        // With the accounting in error the operations are not all created: throws so that the
        // caller does not stamp the subsidy as booked.
        if (compta.isOnError()) {
            throw new IllegalStateException("La comptabilisation est en erreur");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.framework.process.FWProcess#_executeProcess()
     */
    protected boolean _executeProcess() {
        try {
            // The accounting application is the one named in this application's configuration; any
            // failure here is logged and returns false before anything is booked.
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
            BSession session = getSession();
            compta = (APIProcessComptabilisation) application.getAPIFor(session, APIProcessComptabilisation.class);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", ((Object) this).getClass().getName());
            return false;
        }
        setState("Phase de d\u00e9marrage ");
        // parametre de comptabilisation
        parametre = new AJParametreComptabilisation();

        compta.setLibelle(getLibelle());
        compta.setDateValeur(getDateValeur());
        compta.setEMailAddress(getEMailAddress());
        compta.setMessageLog(getMemoryLog());
        compta.setSendCompletionMail(false);
        compta.setAccepterErreurs(new Boolean(false));
        compta.setTransaction(getTransaction());
        compta.setProcess(this);

        // A single journal is created per run, and its id is stamped on every subsidy booked in
        // it.
        APIJournal jnum = compta.createJournal();

        _executeRechDonnees(jnum);

        // On abort or accounting error the method returns before compta.close(), so the journal is
        // not closed.
        if (isAborted()) {
            return false;
        }

        if (compta.isOnError()) {
            return false;
        }

        setState("Phase de cl\u00f4ture comptabilisation ");
        compta.close();

        // The result comes from this process's own error state after closing.
        return !((BProcess) this).isOnError();
    }

    /**
     * Méthode exécute la recherche des données d'entrée
     * 
     * @param numeroJournal
     *            journal de comptabilisation
     */
    protected void _executeRechDonnees(APIJournal numeroJournal) {
        subsideManager = new AJSubsidesComptabilisationManager();
        subsideManager.setSession(getSession());

        setState("Phase recherche des donn\u00e9es");

        try {
            // Loads all matching subsidies with no size limit; a failure is only logged, and the
            // loop then runs over whatever the manager holds, possibly nothing.
            subsideManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", ((Object) this).getClass().getName());
        }
        setState("Phase comptabilisation des subsides");

        // The scale equals the subsidy count, and the counter is incremented once for each subsidy
        // that passes the error check.
        setProgressScaleValue(subsideManager.size());

        subside = null;

        for (int i = 0; i < subsideManager.size(); i++) {
            subside = (AJSubsides) subsideManager.getEntity(i);

            try {
                // Reloads the full record before booking, because the update below writes the
                // whole entity back.
                subside.retrieve(getTransaction());
                // If this throws, the stamping and update below are skipped for this subsidy, and
                // the exception is logged by the catch.
                _executeCreerEcriture(parametre.getTYPE_SECTION_SUBSIDE());

                subside.setNumPassageSubside(numeroJournal.getIdJournal()); // Génère le numéro
                // numeroRubrique was just set by the switch inside _executeCreerEcriture for this
                // subsidy.
                subside.setCptCompteSubside(numeroRubrique); // Compte
                subside.setCptVersementSubside(parametre.getRUB_CPTVERSSUB());
                // The booking date is today, while the liquidation date is the value date given to
                // the process.
                subside.setDatePassageSubside(JACalendar.format(JACalendar.today(), 0));
                subside.setDateLiquidationSubside(getDateValeur());

                // Mettre l'idMotifLiquidationSubside de comptabilisation
                subside.setIdMotifLiquidationSubside(parametre.getID_MOTIF_LIQUIDATION_COMPTABILISATION_SUBSIDE());

                // Modifier les données
                subside.update(getTransaction());
            } catch (Exception e) {
                // A caught exception is only logged; the loop stops only if the entity itself
                // reports errors below.
                getMemoryLog().logMessage(e.getMessage(), "401004", ((Object) this).getClass().getName());
            }

            // The first subsidy with errors ends the whole loop, leaving the remaining subsidies
            // unbooked and the progress counter short of the scale.
            if (((BAccessBean) subside).hasErrors()) {
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), subside.getClass().getName());
                getMemoryLog().logMessage("La mise \u00e0 jour du fichier des subsides ne s'est pas bien pass\u00e9e", "401004",
                        ((Object) this).getClass().getName());

                return;
            }

            incProgressCounter();

        }
    }

    /**
     * @return brisaren.osiris.api.APIProcessComptabilisation
     */
    public APIProcessComptabilisation getCompta() {
        return compta;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDateValeur() {
        return dateValeur;
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.framework.process.FWProcess#getEMailObject()
     */
    protected String getEMailObject() {
        String obj = new String();

        // The mail subject reflects whether anything was logged as an error during the run, not
        // the return value of _executeProcess.
        if (getMemoryLog().hasErrors()) {
            obj = "La comptabilisation pour les subsides a \u00e9chou\u00e9";
        } else {
            obj = "La comptabilisation pour les subsides a pass\u00e9";
        }

        return obj;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getLibelle() {
        return libelle;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getNumeroRubrique() {
        return numeroRubrique;
    }

    /**
     * @return brisaren.bambou.db.subside.AJSubsides
     */
    public AJSubsides getSubside() {
        return subside;
    }

    /**
     * @return brisaren.bambou.db.subside.AJSubsidesComptabilisationManager
     */
    public AJSubsidesComptabilisationManager getSubsideManager() {
        return subsideManager;
    }

    /**
     * @param newCompta
     *            CAProcessComptabilisation
     */
    public void setCompta(CAProcessComptabilisation newCompta) {
        compta = newCompta;
    }

    /**
     * @param newDateValeur
     *            java.lang.String
     */
    public void setDateValeur(java.lang.String newDateValeur) {
        dateValeur = newDateValeur;
    }

    /**
     * @param newLibelle
     *            java.lang.String
     */
    public void setLibelle(java.lang.String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * @param newNumeroRubrique
     *            java.lang.String
     */
    public void setNumeroRubrique(java.lang.String newNumeroRubrique) {
        numeroRubrique = newNumeroRubrique;
    }

    /**
     * @param newSubside
     *            brisaren.bambou.db.subside.AJSubsides
     */
    public void setSubside(AJSubsides newSubside) {
        subside = newSubside;
    }

    /**
     * @param newSubsideManager
     *            brisaren.bambou.db.subside.AJSubsidesComptabilisationManager
     */
    public void setSubsideManager(AJSubsidesComptabilisationManager newSubsideManager) {
        subsideManager = newSubsideManager;
    }

    
    @Override
    public BrisarenJobQueue jobQueue() {
    	return null;
    }
}
