/*
 * Posts one accounting entry for each claim that falls inside the claim-date and liquidation-date
 * ranges, then updates that claim. _executeProcess gets the accounting process from the
 * application's accounting system and configures it with the label, value date, transaction and
 * memory log. It then opens a journal and passes it to _executeRechDonnees, which loads the claims
 * and calls _executeCreerEcriture for each one. _executeCreerEcriture picks the current account
 * from the claim's year and genre, and the rubric and section type from the genre. It posts the
 * reserve amount, copies the reserve into the old-reserve field and sets the reserve to zero. The
 * fields sinistre, cptCourant, numeroRubrique and idType carry the current claim's values between
 * these methods.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreComptabilisationCorrectionProvManager;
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
import brisaren.osiris.api.APIProcessComptabilisation;
import brisaren.osiris.api.APIRubrique;
import brisaren.osiris.api.APISection;
import brisaren.osiris.db.comptes.CAProcessComptabilisation;

/**
 * Comptabilise la correction des provisions des sinistres
 * 
 * @see brisaren.globall.db.BProcess
 */
public class AJComptabilisationSinistresCorrectionProvision extends FWProcess {

    /**
     * The label and value date are copied into the accounting process before the journal is
     * created, and the value date is also put on every entry.
     */
    private String libelle = new String();
    private String dateValeur = new String();
    /**
     * numeroRubrique, cptCourant and idType are set again by _executeCreerEcriture for each claim
     * that gets an entry. _executeRechDonnees reads numeroRubrique afterwards, so between those
     * two calls these fields hold only the current claim's values.
     */
    private String numeroRubrique = new String();
    private String cptCourant = new String();
    private String idType = new String();
    /**
     * The four date bounds are passed unchanged to the claim manager as search filters.
     */
    private String fromDateSinistreA = new String();
    private String fromDateSinistreDe = new String();
    private String fromDateSinistreLiquidationDe = new String();
    private String fromDateSinistreLiquidationA = new String();
    /**
     * Taken once at the start of _executeProcess, so every claim updated in the same run gets the
     * same provision cancellation date.
     */
    private String datejour = new String();

    /**
     * Set in _executeProcess from the accounting application, which replaces anything passed to
     * setCompta; _executeCreerEcriture assumes it is already configured.
     */
    private APIProcessComptabilisation compta = null;
    /**
     * Created at the start of _executeProcess. It supplies the genre codes, the current account
     * ids for each year, the rubrics, the section types and the role used for the account lookup.
     */
    private AJParametreComptabilisation parametre = null;

    private AJSinistreComptabilisationCorrectionProvManager sinistreManager = null;

    /**
     * The claim currently handled by the loop in _executeRechDonnees; _executeCreerEcriture reads
     * it and changes its reserve amounts.
     */
    private AJSinistre sinistre = null;

    public AJComptabilisationSinistresCorrectionProvision() {
        super();
    }

    public AJComptabilisationSinistresCorrectionProvision(BSession session) {
        super(session);
    }

    @Override
    protected void _executeCleanUp() {
    }

    /**
     * Procede a la creation de l'écriture pour la correction de la provision du sinistre courant
     */
    protected void _executeCreerEcriture() {
        // Stays 0 when the claim date cannot be parsed, and 0 falls into the default branch of the
        // switch below.
        int dateSin = 0;
        try {
            dateSin = new JADate(sinistre.getDateSinistre()).getYear();
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        }

        // Maps the claim year and genre to the current account id, for the years 1995 to 2009
        // only. Example: a claim from 2002 whose genre matches SIN_FEU gets RUB_2002_FEU. A 2002
        // claim of any other genre leaves cptCourant unchanged here and is then rejected by the
        // genre check further down.
        switch (dateSin) {
        case 1995:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_1995_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_1995_FEU();
            }
            break;
        case 1996:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_1996_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_1996_FEU();
            }
            break;
        case 1997:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_1997_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_1997_FEU();
            }
            break;
        case 1998:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_1998_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_1998_FEU();
            }
            break;
        case 1999:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_1999_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_1999_FEU();
            }
            break;
        case 2000:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2000_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2000_FEU();
            }
            break;
        case 2001:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2001_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2001_FEU();
            }
            break;
        case 2002:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2002_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2002_FEU();
            }
            break;
        case 2003:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2003_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2003_FEU();
            }
            break;
        case 2004:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2004_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2004_FEU();
            }
            break;
        case 2005:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2005_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2005_FEU();
            }
            break;
        case 2006:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2006_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2006_FEU();
            }
            break;
        case 2007:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2007_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2007_FEU();
            }
            break;
        case 2008:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2008_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2008_FEU();
            }
            break;
        case 2009:
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
                cptCourant = parametre.getRUB_2009_ELEMENT();
            }
            if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
                cptCourant = parametre.getRUB_2009_FEU();
            }
            break;

        default:
            // Any other year, including an unparseable date, logs the transaction errors and a
            // message, then throws without creating an entry, so the caller does not update the
            // claim.
            getMemoryLog().logStringBuffer(getTransaction().getErrors(), sinistre.getClass().getName());
            getMemoryLog().logMessage("Le genre de sinistre ou l'année ne correspond pas", "401004",
                    this.getClass().getName());
            throw new IllegalStateException("Le genre de sinistre ou l'année ne correspond pas");
        }

        // A year within range with a genre that matches neither code stops here, so a cptCourant
        // left over from the previous claim is never used for an entry.
        if (!sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())
                && !sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
            throw new IllegalStateException("Le genre de sinistre ou l'année ne correspond pas");
        }

        // assurance element : rubrique et type de section element
        if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_ELEMENT())) {
            // The rubric number chosen here is also stored on the claim as its provision account
            // by _executeRechDonnees.
            numeroRubrique = parametre.getPROV_CPT_COURANT_ELEMENT();
            idType = parametre.getTYPE_SECTION_SINISTRE_ELEMENT();
        }
        // assurance feu : rubrique et type de section feu
        if (sinistre.getIdGenre().equalsIgnoreCase(parametre.getSIN_FEU())) {
            numeroRubrique = parametre.getPROV_CPT_COURANT_FEU();
            idType = parametre.getTYPE_SECTION_SINISTRE_FEU();
        }

        APICompteAnnexe cpt = null;
        APISection sec = null;
        APIRubrique rubrique = null;
        APICompteCourant cc = null;
        APIEcriture ecr = null;

        String noTiers = new String();

        // tiers de la provision s'il est renseigné, sinon tiers de référence
        noTiers = (JAUtil.isIntegerEmpty(sinistre.getIdTiersProvision())) ? sinistre.getIdTiersReference() : sinistre
                .getIdTiersProvision();

        // Looks up the auxiliary account for the chosen tier under the claim role taken from the
        // parameters; noTiers is passed in both tier positions.
        cpt = compta.getCompteAnnexeByRole(noTiers, parametre.getINIT_ROLE_SINISTRE(), noTiers);

        // The section is found from the auxiliary account, the genre's section type and the
        // claim's external id.
        sec = compta.getSectionByIdExterne(cpt.getIdCompteAnnexe(), idType, sinistre.getIdSinistreAIJ());
        rubrique = compta.getRubriqueByIdExterne(numeroRubrique);
        cc = compta.getCompteCourantByIdExterne(cptCourant);

        // None of the lookups above is checked on its own; the error state of compta is tested
        // once, after the entry object exists.
        ecr = compta.createEcriture();

        // The entry fields are filled only when the lookups left the accounting free of errors.
        // The whole reserve amount is posted with debit/credit code "4".
        if (!compta.isOnError()) {
            ecr.setIdCompteAnnexe(cpt.getIdCompteAnnexe());
            ecr.setIdSection(sec.getIdSection());
            ecr.setIdCompte(rubrique.getIdRubrique());
            ecr.setIdCompteCourant(cc.getIdCompteCourant());
            ecr.setDate(getDateValeur());
            ecr.setMontant(sinistre.getMtSinistreReserve());
            ecr.setCodeDebitCredit("4");

            compta.addOperation(ecr);

            // The reserve is copied into the old-reserve field before it is zeroed, which lets
            // _executeRechDonnees see whether a non-zero amount was posted. Example: a reserve of
            // "1500.00" becomes an old reserve of "1500.00" and a reserve of "0.00".
            sinistre.setMtSinistreReserveAncien(sinistre.getMtSinistreReserve());
            sinistre.setMtSinistreReserve("0.00");
        }
        // With the accounting in error no entry is created: throws so that the caller does not
        // stamp the claim as cancelled.
        if (compta.isOnError()) {
            throw new IllegalStateException("La comptabilisation est en erreur");
        }
    }

    /**
     * Process principal de la correction des provisions des sinistres
     * 
     * @return boolean vrai si tout s'est déroulé correctement faux si erreur fatale
     */

    @Override
    protected boolean _executeProcess() {
        // If the accounting application cannot be reached, the error is logged and the run returns
        // false before any journal exists.
        try {
            BIApplication application = BrisarenServer.getCurrentSystem().getApplication(
                    AJApplication.getAJApplication(getSession().getApplicationId()).getApplicationComptabilite());
            compta = (APIProcessComptabilisation) application.getAPIFor(getSession(), APIProcessComptabilisation.class);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            return false;
        }

        setState("Phase de démarrage ");
        parametre = new AJParametreComptabilisation();
        datejour = AJDate.jourFmtJMA();

        // Instanciation process de comptabilisation
        compta.setLibelle(getLibelle());
        // Label and value date apply to the whole accounting run.
        compta.setDateValeur(getDateValeur());
        compta.setEMailAddress(getEMailAddress());
        compta.setMessageLog(getMemoryLog());
        // The accounting itself sends no completion mail, and it is told not to accept errors.
        compta.setSendCompletionMail(false);
        compta.setAccepterErreurs(new Boolean(false));
        // Claim updates and postings go through the same transaction, because this process shares
        // its transaction with the accounting.
        compta.setTransaction(getTransaction());
        compta.setProcess(this);

        // One journal holds every entry of the run, and its id is stamped on each claim that is
        // updated.
        APIJournal jnum = compta.createJournal();

        // Failures of single claims are only logged inside this call. Only an abort or an
        // accounting error state keeps the close below from running.
        _executeRechDonnees(jnum);

        // compta.close() runs only when the run was not aborted and the accounting reports no
        // error; otherwise false is returned without closing.
        if (isAborted()) {
            return false;
        }

        if (compta.isOnError()) {
            return false;
        }

        setState("Phase de clôture comptabilisation ");

        compta.close();

        // After the close, the result is the process's own error state.
        return !isOnError();
    }

    /**
     * Recherche les sinistres dont la provision est à corriger et les comptabilise
     */
    protected void _executeRechDonnees(APIJournal numeroJournal) {
        // The four date bounds filter the claims, and forDateAnnulation "0" limits the search to
        // claims whose cancellation date is "0".
        sinistreManager = new AJSinistreComptabilisationCorrectionProvManager();
        sinistreManager.setSession(getSession());
        sinistreManager.setFromDateSinistreA(getFromDateSinistreA());
        sinistreManager.setFromDateSinistreDe(getFromDateSinistreDe());
        sinistreManager.setFromDateSinistreLiquidationA(getFromDateSinistreLiquidationA());
        sinistreManager.setFromDateSinistreLiquidationDe(getFromDateSinistreLiquidationDe());
        sinistreManager.setForDateAnnulation("0");
        setState("Phase recherche des données");
        try {
            // A failed search is only logged; the loop then runs over whatever the manager holds.
            sinistreManager.find(getTransaction(), BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());

        }
        setState("Phase comptabilisation des provisions");

        // The progress scale has one step per claim found. A step is counted only for claims that
        // pass the error check at the end of the loop.
        setProgressScaleValue(sinistreManager.size());

        sinistre = null;

        for (int i = 0; i < sinistreManager.size(); i++) {
            sinistre = (AJSinistre) sinistreManager.getEntity(i);
            try {
                // The claim is retrieved within the transaction before _executeCreerEcriture
                // changes its reserve amounts.
                sinistre.retrieve(getTransaction());
                _executeCreerEcriture();

                // The journal id and today's date are set only once the entry is created.
                sinistre.setPassageReserveCompta(numeroJournal.getIdJournal());
                sinistre.setDateAnnulationProvision(datejour);

                // The old reserve holds the amount that was just posted. A claim whose reserve was
                // "0.00" gets no old-journal stamp.
                if (!sinistre.getMtSinistreReserveAncien().equalsIgnoreCase("0.00")) {
                    sinistre.setPassageReserveComptaAncien(numeroJournal.getIdJournal());
                }
                // numeroRubrique was set by _executeCreerEcriture for this claim, so this line
                // must come after that call.
                sinistre.setCompteProvision(numeroRubrique);
                // Validation and the before-hooks are switched off only for this update and
                // switched back on straight after it.
                sinistre.wantCallValidate(false);
                sinistre.wantCallMethodBefore(false);
                sinistre.update(getTransaction());
                sinistre.wantCallMethodBefore(true);
                sinistre.wantCallValidate(true);

            } catch (Exception e) {
                // An exception from entry creation or from the update is logged, and the loop goes
                // on to the next claim unless the check below stops it. When the exception comes
                // from _executeCreerEcriture, this claim is not updated.
                getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
            }
            // The first claim that carries errors ends the whole loop, and the remaining claims
            // get no entry and no update. _executeProcess still closes the accounting if it is not
            // in error.
            if (sinistre.hasErrors()) {
                getMemoryLog().logStringBuffer(getTransaction().getErrors(), sinistre.getClass().getName());
                getMemoryLog().logMessage(
                        "La mise à jour du fichier des corrections des provisions sinistres ne s'est pas bien passée",
                        "401004", this.getClass().getName());
                return;
            }
            incProgressCounter();
        }

    }

    public APIProcessComptabilisation getCompta() {
        return compta;
    }

    public String getCptCourant() {
        return cptCourant;
    }

    /**
     * getter pour l'attribut date valeur
     * 
     * @return la date valeur ou une chaîne vide si elle n'a pas été initialisée
     */
    public String getDateValeur() {
        return dateValeur;
    }

    /**
     * The mail subject reports failure when the memory log has errors, and success otherwise.
     */
    @Override
    protected String getEMailObject() {
        String obj = new String();
        if (getMemoryLog().hasErrors()) {
            obj = "La comptabilisation pour les provisions sinistres a échoué";
        } else {
            obj = "La comptabilisation pour les provisions sinistres a passé";
        }
        return obj;
    }

    /**
     * getter pour l'attribut from date section Sinistre à
     * 
     * @return la from date section Sinistre à ou une chaîne vide si elle n'a pas été initialisée
     */
    public String getFromDateSinistreA() {
        return fromDateSinistreA;
    }

    /**
     * getter pour l'attribut from date section Sinistre de
     * 
     * @return la from date section Sinistre de ou une chaîne vide si elle n'a pas été initialisée
     */
    public String getFromDateSinistreDe() {
        return fromDateSinistreDe;
    }

    /**
     * getter pour l'attribut from date section sinistre liquidation à
     * 
     * @return la from date section sinistre liquidation à ou une chaîne vide si elle n'a pas été initialisée
     */
    public String getFromDateSinistreLiquidationA() {
        return fromDateSinistreLiquidationA;
    }

    /**
     * getter pour l'attribut from date section sinistre liquidation de
     * 
     * @return la from date section sinistre liquidation de ou une chaîne vide si elle n'a pas été initialisée
     */
    public String getFromDateSinistreLiquidationDe() {
        return fromDateSinistreLiquidationDe;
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

    public AJSinistre getSinistre() {
        return sinistre;
    }

    public AJSinistreComptabilisationCorrectionProvManager getSinistreManager() {
        return sinistreManager;
    }

    /**
     * Takes the concrete accounting process type; _executeProcess overwrites this value with the
     * one it gets from the application.
     */
    public void setCompta(CAProcessComptabilisation newCompta) {
        compta = newCompta;
    }

    public void setCptCourant(String newCptCourant) {
        cptCourant = newCptCourant;
    }

    /**
     * setter pour l'attribut date valeur
     * 
     * @param newDateValeur
     *            une nouvelle valeur pour cet attribut
     */
    public void setDateValeur(String newDateValeur) {
        dateValeur = newDateValeur;
    }

    /**
     * setter pour l'attribut from date section Sinistre à
     * 
     * @param newFromDateSinistreA
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromDateSinistreA(String newFromDateSinistreA) {
        fromDateSinistreA = newFromDateSinistreA;
    }

    /**
     * setter pour l'attribut from date section Sinistre de
     * 
     * @param newFromDateSinistreDe
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromDateSinistreDe(String newFromDateSinistreDe) {
        fromDateSinistreDe = newFromDateSinistreDe;
    }

    /**
     * setter pour l'attribut from date Sinistre liquidation à
     * 
     * @param newFromDateSinistreLiquidationA
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromDateSinistreLiquidationA(String newFromDateSinistreLiquidationA) {
        fromDateSinistreLiquidationA = newFromDateSinistreLiquidationA;
    }

    /**
     * setter pour l'attribut from date sinistre liquidation de
     * 
     * @param newFromDateSinistreLiquidationDe
     *            une nouvelle valeur pour cet attribut
     */
    public void setFromDateSinistreLiquidationDe(String newFromDateSinistreLiquidationDe) {
        fromDateSinistreLiquidationDe = newFromDateSinistreLiquidationDe;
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

    public void setSinistre(AJSinistre newSinistre) {
        sinistre = newSinistre;
    }

    public void setSinistreManager(AJSinistreComptabilisationCorrectionProvManager newSinistreManager) {
        sinistreManager = newSinistreManager;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }

}
