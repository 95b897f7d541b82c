/*
 * Stores one ATC record in table AJEPATC and computes the premium, surcharge premium and stamp
 * duty to invoice. These come from the insured sum and from rates looked up in the code-system
 * parameters by construction year. On insert, _beforeAdd creates an AJDossier whose id becomes
 * this row's key, fills defaults, runs the amount calculation unless isBreprise is set, and links
 * a police feu of the building. _validate checks mandatory fields and dates, derives the status,
 * tiers and sort order, and builds the AIJ number when _getAction() is 2. _afterAdd, _afterUpdate
 * and _afterDelete keep the dossier follow-up and the dossier row in step. Related objects are
 * loaded lazily and cached in fields, and every rate lookup reaches the building through
 * getObjet(), so idObjetInterne must be set before the calculations run.
 */
package brisaren.bambou.db.atc;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.batiment.AJDetailFactureManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager;
import brisaren.bambou.db.dossier.AJDossier;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeuManager;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAStringFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every column value is held as a String, with amounts and rates as decimal text and dates as the
 * framework reads them through dbReadDateAMJ. The empty-string defaults let the many
 * equalsIgnoreCase("") and isStringEmpty checks run on new instances without null tests.
 */
public class AJATC extends BEntity implements Serializable {

    private String idATCAIJ = new String();
    private String idCodeMajATC = new String();
    private String dateDemande = new String();
    private String datePermis = new String();
    private String daDebTravaux = new String();
    private String dateLiquidation = new String();
    private String idMotifLiquidationATC = new String();
    private String montantTravauxPrevu = new String();
    private String montantAssureATC = new String();
    private String montantFactureATC = new String();
    private String montantDroitTimbre = new String();
    private String tauxBaseATC = new String();
    private String tauxSurprimeATC = new String();
    private String idTypeAnnonce = new String();
    private String idStatutDossierATC = new String();
    private String lieuATC = new String();
    private String coutBatATC = new String();
    private String idTypeATC = new String();
    private String idDossier = new String();
    private String idPoliceInterne = new String();
    private String idObjetInterne = new String();
    /**
     * Dossier id of the police feu linked in _beforeAdd, written to column FPDOID; getPoliceFeu
     * uses it to decide whether to reload its cached object.
     */
    private String IdentifiantDossierPF = new String();
    private String idTiers = new String();
    private String ordreTri = new String();

    // Objets références

    private AJCodeSysteme codeMajATC = null;
    /**
     * Code-system objects and lists cached on first get and kept until their setter replaces them.
     * A new id is therefore only shown after the cache is reset, which _beforeUpdate and _validate
     * do for statutDossierATC by setting it to null.
     */
    private AJCodeSystemeManager codesMajATC = null;
    private AJCodeSysteme typeAnnonce = null;
    private AJCodeSystemeManager typesAnnonce = null;
    private AJCodeSysteme typeATC = null;
    private AJCodeSystemeManager typesATC = null;
    private AJCodeSysteme statutDossierATC = null;
    private AJCodeSystemeManager statutsDossierATC = null;
    private AJCodeSysteme motifLiquidationATC = null;
    private AJCodeSystemeManager motifsLiquidationATC = null;
    /**
     * Cached related entities; their getters reload them when the stored id differs from the
     * loaded one and the id is not empty.
     */
    private AJObjet objet = null;
    private AJPoliceAssurance police = null;
    private AJPoliceFeu policeFeu = null;

    /**
     * Public and shared by getTiers and getEcranNomTiersRecherche, so whichever runs first decides
     * which tiers the other sees.
     */
    public AJTiers tiers = null;

    // Attributs nécessaires à la facturation
    private String daDebutPerFac = new String();
    /**
     * Billing period bounds and the amounts filled by _synchroCalculMontant; the period dates are
     * only checked in _validate, and the amounts are written to EATMPR and EATMST.
     */
    private String daFinPerFac = new String();
    private String montantPriFac = new String();
    private String montantSurpriFac = new String();

    /**
     * Overwritten on each call to getRueLieu or getRueLieuSansNumero, so the value passed to
     * setRueLieu does not survive those calls.
     */
    private String rueLieu = new String();

    private boolean isBreprise = false; // Permet de savoir si l'on est dans la reprise de données pour certaines
    // validations
    private String idCommune = new String();
    /**
     * idCommune, idDistrict and idRue are only stored by their setters; the matching getters
     * ignore these fields and read the building of the objet instead.
     */
    private String idDistrict = new String();
    private String idRue = new String();

    // NAVIG

    private String nbrEstimation = new String();
    /**
     * Counts shown in navigation, filled by getInfoNavi as decimal text and empty until it has
     * run.
     */
    private String nbrSinistre = new String();
    private String nbrPoliceFeu = new String();
    private String nbrFacture = new String();

    // constante pour l'identifiant du type de dossier ATC

    private static final String IDTYPE_DOSSIER_ATC = "75";

    // statut de la police feu en cours

    private static final String ID_DOSSIERPF_ENCOURS = "489";

    // !!! POUR LE NUMERO DOSSIER DE GEDD !!! !!

    /**
     * cf AACIDossier Constante pour identifier l'application à laquelle le texte appartient et donc le dossier
     * gedd+lettre+numero
     */
    public static final String DEFAULT_NUMERO = "4"; //$NON-NLS-1$

    // !!! POUR LE NUMERO DOSSIER DE GEDD !!! !!

    private static final String IDCODE_MAJ = "255";

    private static final String CODE_TAUXSURTAXE = "TAUXSURT";

    /**
     * Each ID_/CODE_ pair is the two keys passed to AJCodeSysteme.findParameter for one rate. The
     * massive and non-massive base rates share the same code and differ only by id.
     */
    private static final String ID_TAUXMASSIF = "208";
    private static final String CODE_TAUXMASSIFATC = "TAUXPRIATC";

    private static final String ID_TAUXNONMASSIF = "209";
    private static final String CODE_TAUXNONMASSIFATC = "TAUXPRIATC";

    private static final String ID_TAUXDROITTIMBRE = "210";
    private static final String CODE_TAUXDROIITTIMBRE = "TIMBRETAUX";

    private static final String ID_TAUXDIVSURTAXE = "470";
    private static final String CODE_TAUXDIVSURTAXE = "TAUXDIV";

    // statuts ATC

    private static final String ID_STATUTENCOURS = "255";
    /**
     * _beforeUpdate and _validate choose among these statuses and IDCODE_MAJ. IDCODE_MAJ has the
     * same value as ID_STATUTENCOURS and is also the default for idCodeMajATC.
     */
    private static final String ID_STATUTCLOTUREADMINISTRATIVE = "256";
    private static final String ID_STATUTCLOTUREDOSSIER = "254";

    // Code système de la transformation

    private static final String ID_CODE_TRANSFORMATION = "250";

    // Systeme de paramètrage

    private static final String DATE_DEFAUT_PARAMETRE = "01012000";

    /**
     * Déclenche la création d'un suivi de dossier si nécessaire.
     * 
     * @param transaction
     * @throws Exception
     */
    protected void _afterAdd(BTransaction transaction) throws Exception {
        // Runs once the row exists, so the follow-up is created against the dossier id stored by
        // _beforeAdd.
        _suiviDossierAdd(transaction);
    };

    /**
     * Supprime le dossier associé.
     * 
     * @param transaction
     * @throws Exception
     */
    protected void _afterDelete(BTransaction transaction) throws Exception {
        // The dossier is read before it is deleted. wantCallMethodAfter(false) is set only around
        // the retrieve, then turned back on so that the dossier's own after-processing applies to
        // the delete. A retrieve failure is only printed, and the delete is still attempted with
        // the id alone, inside the same transaction as this row's delete.
        AJDossier dossier = new AJDossier();
        dossier.setSession(transaction.getSession());
        dossier.setIdDossier(this.getIdDossier());
        try {
            dossier.wantCallMethodAfter(false);
            dossier.retrieve(transaction);
            dossier.wantCallMethodAfter(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dossier.delete(transaction);
    }

    /**
     * Nothing extra is loaded after a read; the related objects are fetched on demand by the lazy
     * getters.
     */
    protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
    };

    /**
     * Déclenche le contrôle du suivi de dossier si nécessaire.
     * 
     * @param transaction
     * @throws Exception
     */
    protected void _afterUpdate(BTransaction transaction) throws Exception {
        _suiviDossierUpdate(transaction);
    };

    // Créations du dossier, et calcul des valeurs calculées

    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The dossier is inserted first because its id, taken from counter "0", becomes this row's
        // primary key DDOSID through _writePrimaryKey. Without this step the ATC row would have no
        // key to be written under.
        AJDossier dossier = new AJDossier();
        dossier.setSession(transaction.getSession());
        dossier.setIdDossier(this._incCounter(transaction, "0"));
        dossier.setIdType(IDTYPE_DOSSIER_ATC);
        dossier.add(transaction);
        this.setIdDossier(dossier.getIdDossier());

        // New rows with no update code get IDCODE_MAJ; a code supplied by the caller is kept.
        if (JAUtil.isIntegerEmpty(this.getIdCodeMajATC())) {
            this.setIdCodeMajATC(this.IDCODE_MAJ);
        }

        // Méthode synchro calcul montant facturé

        if (!this.isBreprise) {
            // During data take-over the supplied rates and amounts are kept as given; otherwise
            // the rates and the invoiced amounts are recomputed before the insert.
            this._synchroCalculMontant(transaction);
        }

        // PoliceFeu AIJ en cours

        AJPoliceFeuManager policeFeuManager = new AJPoliceFeuManager();
        // Searches the police feu of the objet's building with status ID_DOSSIERPF_ENCOURS. The
        // first match is cached in policeFeu and its dossier id is linked. With no match,
        // IdentifiantDossierPF keeps whatever it already held. getObjet must find the objet here,
        // because the building id comes from it.
        policeFeuManager.setSession(transaction.getSession());
        policeFeuManager.setForIdBatimentInterne(this.getObjet().getBatiment().getIdBatimentInterne());
        policeFeuManager.setForIdStatutPF(this.ID_DOSSIERPF_ENCOURS);
        policeFeuManager.find(transaction);
        if (policeFeuManager.size() > 0) {
            policeFeu = (AJPoliceFeu) policeFeuManager.getEntity(0);
            this.setIdentifiantDossierPF(policeFeu.getIdDossier());
        }
    };

    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        // Unlike _beforeAdd, the recalculation here runs even when isBreprise is set, so an update
        // of a taken-over row replaces its imported amounts.
        this._synchroCalculMontant(transaction);

        // Motif "253" gives ID_STATUTCLOTUREDOSSIER, any other non-empty motif gives
        // ID_STATUTCLOTUREADMINISTRATIVE, and an empty motif resets the status to IDCODE_MAJ. This
        // overwrites any status _validate derived from the liquidation date.
        if (!JAUtil.isIntegerEmpty(this.getIdMotifLiquidationATC())) {
            if (this.getIdMotifLiquidationATC().equalsIgnoreCase("253")) {
                this.setIdStatutDossierATC(this.ID_STATUTCLOTUREDOSSIER); // Liquidation du dossier
            } else {
                this.setIdStatutDossierATC(this.ID_STATUTCLOTUREADMINISTRATIVE); // Cloture administrative
            }
        } else {
            this.setIdStatutDossierATC(this.IDCODE_MAJ); // Enregistré
        }
        // Clears the cached code so that the next getStatutDossierATC call loads the label for the
        // new status id.
        this.setStatutDossierATC(null);
    }

    /**
     * Calcule le taux de surprime pour une ATC de type transformation.
     */
    public void _calculTauxSurtaxe(BTransaction transaction) {
        // Ceiling mode is used both for the division and for the final rounding of the rate.
        int rMode = BigDecimal.ROUND_CEILING;

        // This default is replaced by the parameter read from the code system; if that lookup
        // throws, no division takes place and the rate stays at zero.
        BigDecimal facteur = new BigDecimal("2.00");

        String vDate = DATE_DEFAUT_PARAMETRE;

        // The rate is reset before any lookup, so a failed lookup leaves 0.000 rather than the
        // previous value.
        this.tauxSurprimeATC = "0.000";

        // Only ATC of type ID_CODE_TRANSFORMATION carry a surcharge rate; every other type gets
        // 0.000 and therefore a zero surcharge premium in _synchroCalculMontant.
        if (this.getIdTypeATC().equalsIgnoreCase(ID_CODE_TRANSFORMATION)) {
            // The objet's surtaxe is read with 3 decimals; divide(facteur, rMode) keeps that scale
            // of 3 in its result.
            BigDecimal surtObjet = JAUtil.createBigDecimal(this.getObjet().getTauxSurtaxe(), 3);
            // The parameter date defaults to DATE_DEFAUT_PARAMETRE. A building year that is
            // neither null nor "0" replaces it, and an object year replaces the building year,
            // each prefixed with "0101". The object year therefore wins when both are set.
            if (this.getObjet().getBatiment().getAnneeConstruction() != null
                    && !this.getObjet().getBatiment().getAnneeConstruction().equalsIgnoreCase("0")) {
                vDate = new StringBuffer("0101").append(this.getObjet().getBatiment().getAnneeConstruction())
                        .toString();
            }

            if (this.getObjet().getAnneeConstruction() != null
                    && !this.getObjet().getAnneeConstruction().equalsIgnoreCase("0")) {
                vDate = new StringBuffer("0101").append(this.getObjet().getAnneeConstruction())
                        .toString();
            }

            AJCodeSysteme code = new AJCodeSysteme();
            code.setSession(transaction.getSession());

            try {
                facteur = new BigDecimal((code.findParameter(transaction, ID_TAUXDIVSURTAXE, CODE_TAUXDIVSURTAXE,
                        vDate)));
                // Worked case: a surtaxe of 1.001 divided by a factor of 2 is 0.5005, and ceiling
                // at scale 3 gives 0.501. That value is then passed to AJNumberFormatter.round
                // with step 0.001, 3 decimals and ceiling mode. Any exception is only printed and
                // leaves the rate at 0.000.
                tauxSurprimeATC = AJNumberFormatter.round(surtObjet.divide(facteur, rMode), 0.001, 3, rMode).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            this.setTauxSurprimeATC("0.000");

        }
    }

    /**
     * Controle date debut travaux plus grande que la date relation police
     */

    private void _ctrlDateDebutTravaux(BTransaction transaction) {
        // Counts the policy-owner relations of this objet, passing the start-of-works date in AMJ
        // form as the setJustDateDebut filter. If no relation is counted, the error is added; any
        // failure, for example an unparsable date in JADate, adds the same error.
        AJRelationPoliceProprietaireManager relationPoliceProManager = new AJRelationPoliceProprietaireManager();
        relationPoliceProManager.setSession(transaction.getSession());
        relationPoliceProManager.setForIdObjet(this.getIdObjetInterne());

        try {
            JADate dateCmp = new JADate(this.getDaDebTravaux());
            relationPoliceProManager.setJustDateDebut(dateCmp.toStrAMJ());

            if (relationPoliceProManager.getCount(transaction) == 0) {
                this._addError(transaction, "La date de relation de l'objet est inférieure à la date de début de validité");
            }
        } catch (Exception e) {
            this._addError(transaction, "La date de relation de l'objet est inférieure à la date de début de validité");
        }
    }

    /**
     * @see _BEntity#_getTableName()
     */
    protected String _getTableName() {
        // Table read and written by _readProperties and _writeProperties.
        return "AJEPATC";
    }

    /**
     * @see _BEntity#_readProperties(BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        // Amount columns are read with 2 decimals and the two rate columns with 5; date columns go
        // through dbReadDateAMJ. _writeProperties writes back every column read here.
        this.idATCAIJ = statement.dbReadString("EATIDA");
        this.idCodeMajATC = statement.dbReadString("EACMAJ");
        this.dateDemande = statement.dbReadDateAMJ("EATDDD");
        this.datePermis = statement.dbReadDateAMJ("EATDPE");
        this.daDebTravaux = statement.dbReadDateAMJ("EATDDT");
        this.dateLiquidation = statement.dbReadDateAMJ("EATDDL");
        this.idMotifLiquidationATC = statement.dbReadString("CSATML");
        this.montantTravauxPrevu = statement.dbReadNumeric("EATMTR", 2);
        this.montantAssureATC = statement.dbReadNumeric("EATMAS", 2);
        this.montantFactureATC = statement.dbReadNumeric("EATMFA", 2);
        this.montantDroitTimbre = statement.dbReadNumeric("EATMDT", 2);
        this.tauxBaseATC = statement.dbReadNumeric("EATTAB", 5);
        this.tauxSurprimeATC = statement.dbReadNumeric("EATTAS", 5);
        this.idTypeAnnonce = statement.dbReadString("CSATTA");
        this.idStatutDossierATC = statement.dbReadString("CSATST");
        this.lieuATC = statement.dbReadString("EATLIE");
        this.coutBatATC = statement.dbReadNumeric("EATCBA", 2);
        this.idTypeATC = statement.dbReadString("CSATCT");
        this.idDossier = statement.dbReadString("DDOSID");
        this.idPoliceInterne = statement.dbReadString("OPOIDE");
        this.idObjetInterne = statement.dbReadString("OOBIDE");
        this.IdentifiantDossierPF = statement.dbReadString("FPDOID");
        this.daDebutPerFac = statement.dbReadDateAMJ("EATDDE");
        this.daFinPerFac = statement.dbReadDateAMJ("EATDFI");
        this.montantPriFac = statement.dbReadNumeric("EATMPR", 2);
        this.montantSurpriFac = statement.dbReadNumeric("EATMST", 2);
        // The tiers id is read as a numeric column although it is held as text like the other ids.
        this.idTiers = statement.dbReadNumeric("TTINID");
        this.ordreTri = statement.dbReadString("EATORD");
    }

    /**
     * Permet de rechercher le taux de base dans la table code système suivant l'annee de construction du batiment.
     */
    public void _rechercheTauxBase(BTransaction transaction) throws Exception {
        // Chooses the base rate for the construction year with the same year rule as
        // _calculTauxSurtaxe. The massive flag of the building selects ID_TAUXMASSIF or
        // ID_TAUXNONMASSIF. A failed lookup is printed and leaves tauxBaseATC at 0.000.
        int rMode = BigDecimal.ROUND_CEILING;
        BigDecimal taux = new BigDecimal(0);

        String vDate = DATE_DEFAUT_PARAMETRE;
        this.tauxBaseATC = "0.000";

        // test possibilité de récupérer la date de contruction dans batiment
        if (this.getObjet().getBatiment().getAnneeConstruction() != null
                && !this.getObjet().getBatiment().getAnneeConstruction().equalsIgnoreCase("0")) {
            vDate = new StringBuffer("0101").append(this.getObjet().getBatiment().getAnneeConstruction())
                    .toString();
        }

        // Récupération de la date de contruction dans l'objet

        if (this.getObjet().getAnneeConstruction() != null
                && !this.getObjet().getAnneeConstruction().equalsIgnoreCase("0")) {
            vDate = new StringBuffer("0101").append(this.getObjet().getAnneeConstruction())
                    .toString();
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            // getMassif() on the building of the objet decides which of the two parameter ids is
            // queried.
            if (this.getObjet().getBatiment().getMassif()) {
                taux = new BigDecimal((code.findParameter(transaction, ID_TAUXMASSIF, CODE_TAUXMASSIFATC, vDate)));
            } else {
                taux = new BigDecimal((code.findParameter(transaction, ID_TAUXNONMASSIF, CODE_TAUXNONMASSIFATC, vDate)));
            }

            // The rate read from the parameter is passed to AJNumberFormatter.round with step
            // 0.005, 3 decimals and ceiling mode before it is stored as text.
            tauxBaseATC = AJNumberFormatter.round(taux, 0.005, 3, rMode).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recherche le taux du droit de timbre suivant l'annee de construction du batiment.
     */
    public final String _recTauxDroitTimbre(BTransaction transaction) {
        // Returns the stamp duty rate as text, or "0.00" when the lookup fails. The year selection
        // is the same as for the base rate.
        BigDecimal taux = new BigDecimal(0);

        String vDate = DATE_DEFAUT_PARAMETRE;
        String tauxDroitTimbre = "0.00";

        // test possibilité de récupérer la date de contruction dans batiment
        if (this.getObjet().getBatiment().getAnneeConstruction() != null
                && !this.getObjet().getBatiment().getAnneeConstruction().equalsIgnoreCase("0")) {
            vDate = new StringBuffer("0101").append(this.getObjet().getBatiment().getAnneeConstruction())
                    .toString();
        }

        // Récupération de la date de contruction dans l'objet

        if (this.getObjet().getAnneeConstruction() != null
                && !this.getObjet().getAnneeConstruction().equalsIgnoreCase("0")) {
            vDate = new StringBuffer("0101").append(this.getObjet().getAnneeConstruction())
                    .toString();
        }

        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            taux = new BigDecimal((code.findParameter(transaction, ID_TAUXDROITTIMBRE, CODE_TAUXDROIITTIMBRE, vDate)));
            // The caller parses this text back with new BigDecimal, so the string produced by
            // JANumberFormatter.format has to be a plain decimal.
            tauxDroitTimbre = JANumberFormatter.format(taux);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tauxDroitTimbre;
    }

    /**
     * Crée un suivi si le suivi de dossier est actif pour ce type d'ATC.
     * 
     * @param transaction
     * @throws Exception
     */
    private void _suiviDossierAdd(BTransaction transaction) throws Exception {
        // Whether follow-up applies is asked of the application configuration for the current
        // session's application id and this ATC type; with follow-up off, nothing happens.
        boolean suiviDossierAtc = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierATC(this.getIdTypeATC());
        if (suiviDossierAtc) {
            AJSuiviController suiviController = new AJSuiviController();
            suiviController.creationSuivi(transaction, this.getIdDossier(), true);
        }
    }

    /**
     * Contrôle le suivi si le suivi de dossier est actif pour ce type d'ATC.
     * 
     * @param transaction
     * @throws Exception
     */
    private void _suiviDossierUpdate(BTransaction transaction) throws Exception {
        // Same configuration check as _suiviDossierAdd, but an existing follow-up is checked
        // rather than a new one created.
        boolean suiviDossierAtc = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierATC(this.getIdTypeATC());
        if (suiviDossierAtc) {
            AJSuiviController suiviController = new AJSuiviController();
            suiviController.controleSuivi(transaction, this.getIdDossier(), true);
        }
    }

    /**
     * Calcule les montants de prime, de surprime et de droit de timbre à facturer.
     */
    public void _synchroCalculMontant(BTransaction transaction) throws Exception {
        // HALF_UP is used only for the per-mille division at 10 decimals; ceiling applies to the
        // final rounding to a 0.05 step with 2 decimals.
        int divMode = BigDecimal.ROUND_HALF_UP;
        int rMode = BigDecimal.ROUND_CEILING;
        BigDecimal bMille = new BigDecimal("1000");
        BigDecimal bCent = new BigDecimal("100");

        // The rates must be refreshed first, because the premium lines below read them back
        // through getTauxBaseATC and getTauxSurprimeATC.
        this._rechercheTauxBase(transaction);
        this._calculTauxSurtaxe(transaction);

        BigDecimal bMontantTotal = new BigDecimal("0");

        // -- Somme assurée
        BigDecimal bSommeAssuree = new BigDecimal("0");
        // An empty insured sum counts as zero, which gives zero premium, zero surcharge premium
        // and zero stamp duty.
        if (!this.getMontantAssureATC().equalsIgnoreCase("")) {
            bSommeAssuree = new BigDecimal(this.getMontantAssureATC());
        }

        // -- Prime
        BigDecimal bMontantPrime = new BigDecimal("0");
        BigDecimal bTauxPrime = new BigDecimal("0");
        if (!this.getTauxBaseATC().equalsIgnoreCase("")) {
            bTauxPrime = JAUtil.createBigDecimal(this.getTauxBaseATC(), 3);
        }

        // Premium is insured sum times base rate per mille. Example: 200000 × 0.500 = 100000.000,
        // and divided by 1000 this gives 100.0000000000. That value is then rounded with step 0.05
        // and 2 decimals in ceiling mode.
        bMontantPrime = bSommeAssuree.multiply(bTauxPrime);
        bMontantPrime = AJNumberFormatter
                .round(bMontantPrime.divide(bMille, 10, divMode), 0.05, 2, rMode);
        this.setMontantPriFac(bMontantPrime.toString());
        bMontantTotal = bMontantTotal.add(bMontantPrime);

        // -- Surprime
        BigDecimal bMontantSurPrime = new BigDecimal("0");
        BigDecimal bTauxSurPrime = new BigDecimal("0");

        if (!this.getTauxSurprimeATC().equalsIgnoreCase("")) {
            bTauxSurPrime = JAUtil.createBigDecimal(this.getTauxSurprimeATC(), 3);
        }

        // The surcharge premium uses the same per-mille formula with the surcharge rate. With the
        // rate of 0.000 that non-transformation types get, it is 0.00.
        bMontantSurPrime = bSommeAssuree.multiply(bTauxSurPrime);
        bMontantSurPrime = AJNumberFormatter.round(bMontantSurPrime.divide(bMille,
                10, divMode), 0.05, 2, rMode);
        this.setMontantSurpriFac(bMontantSurPrime.toString());
        bMontantTotal = bMontantTotal.add(bMontantSurPrime);

        // -- Droit de Timbre
        BigDecimal bMontantTimbre = new BigDecimal("0");

        // The stamp duty applies its rate directly to premium plus surcharge premium, with no
        // per-mille division. For example, a total of 150.00 at rate 0.05 gives 7.5000 before the
        // 0.05-step rounding.
        BigDecimal bTauxDroitTimbre = new BigDecimal(this._recTauxDroitTimbre(transaction));
        bMontantTimbre = AJNumberFormatter.round(bMontantTotal.multiply(bTauxDroitTimbre), 0.05, 2, rMode);
        this.setMontantDroitTimbre(bMontantTimbre.toString());

    }

    /**
     * @see _BEntity#_validate(BStatement)
     */
    protected void _validate(BStatement statement) {
        // bDebut starts true so that a missing start date does not on its own block the
        // end-before-start check. bFin starts false so that the check needs a filled and valid end
        // date.
        boolean bDebut = true;
        boolean bFin = false;
        boolean bDate3 = false;

        // --------------------------------------------------------------------
        // Identifiant objet obligatoire
        // --------------------------------------------------------------------
        this._propertyMandatory(statement.getTransaction(), this.getIdObjetInterne(), "L'id objet doit être renseigné");

        // --------------------------------------------------------------------
        // Identifiant ID type ATC obligatoire
        // --------------------------------------------------------------------
        this._propertyMandatory(statement.getTransaction(), this.getIdTypeATC(), "Le type d'ATC doit être renseigné");

        // --------------------------------------------------------------------
        // Date demande obligatoire
        // --------------------------------------------------------------------
        this._propertyMandatory(statement.getTransaction(), this.getDateDemande(), "La date de la demande est obligatoire");
        // Records an error in the transaction when the request date cannot be read as a date; the
        // mandatory check above already covers an empty value.
        this._checkDate(statement.getTransaction(), this.getDateDemande(), "Date de la dermande erronée");

        // Without a liquidation date the status falls back to IDCODE_MAJ, and the cached status
        // label is cleared so that it is reloaded.
        if (JAUtil.isStringEmpty(this.getDateLiquidation())) {
            this.setIdStatutDossierATC(this.IDCODE_MAJ); // Enregistré
            this.setStatutDossierATC(null);
        }

        // With a liquidation date, only a status still at IDCODE_MAJ moves to
        // ID_STATUTCLOTUREADMINISTRATIVE; any other status already set is left as it is.
        if (!JAUtil.isStringEmpty(this.getDateLiquidation()) && this.getIdStatutDossierATC().equalsIgnoreCase(this.IDCODE_MAJ)) {
            this.setIdStatutDossierATC(this.ID_STATUTCLOTUREADMINISTRATIVE); // cloture administrative
            this.setStatutDossierATC(null);
        }

        // --------------------------------------------------------------------
        // Date debut et date fin controle
        // --------------------------------------------------------------------
        if (!JAUtil.isStringEmpty(this.getDaDebutPerFac())) {
            bDebut = this._checkDate(statement.getTransaction(), this.getDaDebutPerFac(), "Date de début erronée");
        }

        if (!JAUtil.isStringEmpty(this.getDaFinPerFac())) {
            bFin = this._checkDate(statement.getTransaction(), this.getDaFinPerFac(), "Date de fin erronée");
        }

        // Skipped during data take-over. It runs whenever the end date is present and valid,
        // including when the start date is empty, since bDebut then stays true. A comparison
        // failure adds the same error message as a reversed period.
        if (!this.isBreprise && bDebut && bFin) {
            try {
                if (BSessionUtil.compareDateFirstLower(this.getSession(), this.getDaFinPerFac(), this.getDaDebutPerFac())) {
                    this._addError(statement.getTransaction(), "Date de fin inférieure à la date de début");
                }
            } catch (Exception e) {
                this._addError(statement.getTransaction(), "Date de fin inférieure à la date de début");
            }
        }

        // controle les diffèrentes dates

        if (!JAUtil.isStringEmpty(this.getDateLiquidation())) {
            // A liquidation date makes the liquidation motif mandatory, and the motif later
            // decides the status in _beforeUpdate.
            bDate3 = this._checkDate(statement.getTransaction(), this.getDateLiquidation(), "Date de liquidation erronée");
            this._propertyMandatory(statement.getTransaction(), this.getIdMotifLiquidationATC(),
                    "Le motif de liquidation doit être défini");
        }

        // When the building has its own place or a street number, the ATC's own place is cleared,
        // so getRueLieu then falls back to the building's address.
        if (!this.getObjet().getBatiment().getLieu().equalsIgnoreCase("") | !this.getObjet().getBatiment().getRue().getNumero().equalsIgnoreCase("")) {
            this.setLieuATC("");
        }

        // MAJ ID Tiers
        this.setIdTiers(this.getObjet().getProprietaireIndicati());

        // MAJ Ordre de tri pout NAVI
        if (JAUtil.isDateEmpty(this.getDateLiquidation())) {
            // Rows without a liquidation date get " " and liquidated rows get "1" in EATORD, the
            // sort field used for navigation. The tiers id set just above is copied from the
            // objet's owner on every validation.
            this.setOrdreTri(" ");
        } else {
            this.setOrdreTri("1");
        }

        // The start-of-works check runs only when no earlier error is pending and a start date is
        // filled, since it queries the database.
        if (!statement.getTransaction().hasErrors()) {
            if (!JAUtil.isDateEmpty(this.getDaDebTravaux())) {
                this._ctrlDateDebutTravaux(statement.getTransaction());
            }
        }

        // The AIJ number is built only when _getAction() returns 2, when no error is pending and
        // outside data take-over, where the imported number is kept.
        if (this._getAction() == 2) {
            try {
                if (!statement.getTransaction().hasErrors()) {
                    if (!this.isBreprise) {
                        String nSequence = new String();

                        // Séquenceur dépendant de l'année de la demande
                        nSequence = this._incCounter(statement.getTransaction(),
                                "0",
                                "ATCSEQ",
                                "75",
                                new StringBuffer(String.valueOf(this._dbWriteDateYear(statement
                                        .getTransaction(), this.getDateDemande())))
                                        .append("0101")
                                        .toString());

                        // The counter value is padded to 5 digits, so a counter of 42 becomes
                        // 00042.
                        nSequence = JAUtil.padInteger(nSequence, 5);

                        // The number concatenates DEFAULT_NUMERO, the commune number of the
                        // building, the request year and the padded counter. With commune number
                        // C, year Y and counter 42 it reads 4, C, Y, 00042. It is stored through
                        // setIdATCAIJNoFormatter so that it is not unformatted.
                        this.setIdATCAIJNoFormatter(new StringBuffer(DEFAULT_NUMERO)
                                .append(this.getObjet().getBatiment().getCommune().getNumero())
                                .append(this._dbWriteDateYear(statement.getTransaction(),
                                        this.getDateDemande()))
                                .append(nSequence)
                                .toString());
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the counter or the building's commune becomes a
                // validation error instead of an exception.
                this._addError(statement.getTransaction(), "Problème de création du prochain numéro AIJ");

            }
        }

    }

    /**
     * @see BEntity#_writePrimaryKey(BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is the dossier id created in _beforeAdd, not idATCAIJ.
        statement.writeKey("DDOSID", this._dbWriteNumeric(statement.getTransaction(), this.getIdDossier(),
                "Identifiant Dossier"));
    }

    /**
     * Persiste l'objet.
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        // Ids, codes, amounts and rates are written as numerics and dates in AMJ form; only the
        // place and the sort order are written as strings. The labels passed in are used in the
        // messages of the _dbWrite helpers.
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), this.getIdDossier(),
                "Identifiant dossier"));
        statement.writeField("OPOIDE", this._dbWriteNumeric(statement.getTransaction(), this.getIdPoliceInterne(),
                "Identifiant police interne"));
        statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), this.getIdObjetInterne(),
                "Identifiant objet interne"));
        statement.writeField("FPDOID", this._dbWriteNumeric(statement.getTransaction(), this.getIdentifiantDossierPF(),
                "Identifiant dossier police feu"));
        statement.writeField("EATIDA", this._dbWriteNumeric(statement.getTransaction(), this.getIdATCAIJ(),
                "Identifiant dossier AIJ"));
        statement.writeField("CSATCT", this._dbWriteNumeric(statement.getTransaction(), this.getIdTypeATC(), "Type ATC"));
        statement.writeField("EACMAJ", this._dbWriteNumeric(statement.getTransaction(), this.getIdCodeMajATC(),
                "Code de mise à jour ATC"));
        statement.writeField("EATDDD", this._dbWriteDateAMJ(statement.getTransaction(), this.getDateDemande(),
                "Date demande"));
        statement.writeField("EATDPE", this._dbWriteDateAMJ(statement.getTransaction(), this.getDatePermis(),
                "Date permis"));
        statement.writeField("EATDDT", this._dbWriteDateAMJ(statement.getTransaction(), this.getDaDebTravaux(),
                "Date début des travaux"));
        statement.writeField("EATDDL", this._dbWriteDateAMJ(statement.getTransaction(), this.getDateLiquidation(),
                "Date liquidation"));
        statement.writeField("CSATML", this._dbWriteNumeric(statement.getTransaction(), this.getIdMotifLiquidationATC(),
                "Motif liquidation"));
        statement.writeField("EATMTR", this._dbWriteNumeric(statement.getTransaction(), this.getMontantTravauxPrevu(),
                "Montant travaux prévu"));
        statement.writeField("EATMAS", this._dbWriteNumeric(statement.getTransaction(), this.getMontantAssureATC(),
                "Montant assuré ATC"));
        statement.writeField("EATMFA", this._dbWriteNumeric(statement.getTransaction(), this.getMontantFactureATC(),
                "Montant facture ATC"));
        statement.writeField("EATMDT", this._dbWriteNumeric(statement.getTransaction(), this.getMontantDroitTimbre(),
                "Montant droit de timbre"));
        statement.writeField("EATTAB", this._dbWriteNumeric(statement.getTransaction(), this.getTauxBaseATC(),
                "Taux de base ATC"));
        statement.writeField("EATTAS", this._dbWriteNumeric(statement.getTransaction(), this.getTauxSurprimeATC(),
                "Taux surprime ATC"));
        statement.writeField("CSATTA", this._dbWriteNumeric(statement.getTransaction(), this.getIdTypeAnnonce(),
                "Type annonce"));
        statement.writeField("CSATST", this._dbWriteNumeric(statement.getTransaction(), this.getIdStatutDossierATC(),
                "Statut dossier ATC"));
        statement.writeField("EATLIE", this._dbWriteString(statement.getTransaction(), this.getLieuATC(), "Lieu ATC"));
        statement.writeField("EATCBA", this._dbWriteNumeric(statement.getTransaction(), this.getCoutBatATC(),
                "Cout bâtiment ATC"));
        statement.writeField("EATDDE", this._dbWriteDateAMJ(statement.getTransaction(), this.getDaDebutPerFac(),
                "Date début période à facturer"));
        statement.writeField("EATDFI", this._dbWriteDateAMJ(statement.getTransaction(), this.getDaFinPerFac(),
                "Date fin période à facturer"));
        statement.writeField("EATMPR", this._dbWriteNumeric(statement.getTransaction(), this.getMontantPriFac(),
                "Montant prime à facturer"));
        statement.writeField("EATMST", this._dbWriteNumeric(statement.getTransaction(), this.getMontantSurpriFac(),
                "Montant surprime à facturer"));
        statement.writeField("TTINID", this._dbWriteNumeric(statement.getTransaction(), this.getIdTiers(), "Id tiers"));
        statement.writeField("EATORD", this._dbWriteString(statement.getTransaction(), this.getOrdreTri(), "Ordre tri"));
    }

    /**
     * Methods Get
     */
    public AJCodeSysteme getCodeMajATC() {
        // Loaded once from idCodeMajATC; a later change of the id is not reflected until
        // setCodeMajATC replaces the cached value.
        if (codeMajATC == null) {
            codeMajATC = new AJCodeSysteme();
            codeMajATC.setSession(this.getSession());
            codeMajATC.getCode(this.getIdCodeMajATC());
        }
        return codeMajATC;
    }

    /**
     * List of codes of group "ATCSTA" in the session language, built once and then cached.
     */
    public AJCodeSystemeManager getCodesMajATC() {
        if (codesMajATC == null) {
            codesMajATC = new AJCodeSystemeManager();
            codesMajATC.setSession(this.getSession());
            codesMajATC.getListeCodes("ATCSTA", this.getSession().getIdLangue());
        }
        return codesMajATC;
    }

    public String getCoutBatATC() {
        return coutBatATC;
    }

    public String getDaDebTravaux() {
        return daDebTravaux;
    }

    public String getDaDebutPerFac() {
        return daDebutPerFac;
    }

    public String getDaFinPerFac() {
        return daFinPerFac;
    }

    public String getDateDemande() {
        return dateDemande;
    }

    public String getDateLiquidation() {
        return dateLiquidation;
    }

    public String getDatePermis() {
        return datePermis;
    }

    // NAVI identifiant batiment interne

    public String getEcranIdBatimentInterne() {
        // Navigation helpers read through getObjet, so each of them may trigger a load of the
        // objet when its id has changed.
        return getObjet().getIdBatimentInterne();
    }

    // NAVI pour le champ Lettre du Batiment

    public String getEcranLettreBatiment() {
        return getObjet().getBatiment().getLettreBatiment();
    }

    // Navi pour le champ Nom du tiers

    public String getEcranNomTiersRecherche() {
        // Reuses the shared tiers field, so after this call getTiers returns the owner loaded here
        // and not a tiers loaded from idTiers.
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(this.getSession());
        }

        // " " is returned when the objet has no owner or when loading fails, because the exception
        // is swallowed.
        String libelleTiers = " ";

        if (!JAUtil.isIntegerEmpty(this.getObjet().getProprietaireIndicati())) {
            tiers.setIdTiers(this.getObjet().getProprietaireIndicati());
            try {
                tiers.retrieveWithoutErrors();
                // The label reads as the tiers name, then " ,", then the tiers id.
                libelleTiers = new StringBuffer(String.valueOf(tiers.getNomTiers())).append(" ,").append(tiers.getIdTiers()).toString();
                tiers.isOnError();
            } catch (Exception e) {
            }
        }
        return libelleTiers;
    }

    // NAVI numero batiment

    public String getEcranNumeroBatiment() {
        return getObjet().getBatiment().getNumeroBatiment();
    }

    public String getID_CODE_TRANSFORMATION() {
        return ID_CODE_TRANSFORMATION;
    }

    public String getIdATCAIJ() {
        return idATCAIJ;
    }

    public String getIdATCAIJFmt() {
        // Display form of the stored AIJ number; setIdATCAIJ reverses this formatting on input.
        return JAStringFormatter.formatDossier(idATCAIJ);
    }

    public String getIdATCAIJGEDFmt() {
        return AJFmt.fmtformatterDossierGED(idATCAIJ);
    }

    public String getIdCodeMajATC() {
        return idCodeMajATC;
    }

    // NAVI ajout autres attributs pour les InterObject
    public String getIdCommune() {
        // Reads from the building rather than the idCommune field written by setIdCommune.
        return getObjet().getBatiment().getIdCommune();
    }

    // NAVI ajout autres attributs pour les InterObject
    public String getIdDistrict() {
        return getObjet().getBatiment().getCommune().getIdDistrict();
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdentifiantDossierPF() {
        return IdentifiantDossierPF;
    }

    public String getIdMotifLiquidationATC() {
        return idMotifLiquidationATC;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIdPoliceInterne() {
        return idPoliceInterne;
    }

    // NAVI ajout autres attributs pour les InterObject
    public String getIdRue() {
        return getObjet().getBatiment().getIdRue();
    }

    public String getIdStatutDossierATC() {
        return idStatutDossierATC;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIdTypeAnnonce() {
        return idTypeAnnonce;
    }

    public String getIdTypeATC() {
        return idTypeATC;
    }

    /**
     * Construction des informations pour la navigation.
     */
    public void getInfoNavi() {
        // Counts the building's sinistres, estimations and police feu with radiation date "0", and
        // the invoice details of this dossier. An exception is only printed, and the counts not
        // reached keep their earlier values.
        try {
            String idBatiment = this.getEcranIdBatimentInterne();

            // info pour sinistre
            AJSinistreManager sinistreManager = new AJSinistreManager();
            sinistreManager.setSession(this.getSession());
            sinistreManager.setForIdBatiment(idBatiment);
            sinistreManager.setForDateRadiation("0");
            // The int count goes through a double into BigDecimal, so a count of 3 is stored as
            // "3".
            nbrSinistre = new BigDecimal((double) sinistreManager.getCount()).toString();

            // info pour estimation
            AJEstimationManager estimationManager = new AJEstimationManager();
            estimationManager.setSession(this.getSession());
            estimationManager.setForIdBatimentInterne(idBatiment);
            estimationManager.setForDateRadiation("0");
            nbrEstimation = new BigDecimal((double) estimationManager.getCount()).toString();

            // info pour police feu
            AJPoliceFeuManager policeManager = new AJPoliceFeuManager();
            policeManager.setSession(this.getSession());
            policeManager.setForIdBatimentInterne(idBatiment);
            policeManager.setForDateRadiation("0");
            nbrPoliceFeu = new BigDecimal((double) policeManager.getCount()).toString();

            // info pour facture
            AJDetailFactureManager factureManager = new AJDetailFactureManager();
            factureManager.setSession(this.getSession());
            factureManager.setForIdDossier(this.getIdDossier());
            nbrFacture = new BigDecimal((double) factureManager.getCount()).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLieuATC() {
        return lieuATC;
    }

    public String getMontantAssureATC() {
        // Amount and rate getters strip quoting through deQuote, so the per-mille arithmetic in
        // _synchroCalculMontant can parse the returned text.
        return JANumberFormatter.deQuote(montantAssureATC);
    }

    public String getMontantDroitTimbre() {
        return JANumberFormatter.deQuote(montantDroitTimbre);
    }

    public String getMontantFactureATC() {
        return JANumberFormatter.deQuote(montantFactureATC);
    }

    public String getMontantPriFac() {
        return JANumberFormatter.deQuote(montantPriFac);
    }

    public String getMontantSurpriFac() {
        return JANumberFormatter.deQuote(montantSurpriFac);
    }

    public String getMontantTravauxPrevu() {
        return JANumberFormatter.deQuote(montantTravauxPrevu);
    }

    public AJCodeSysteme getMotifLiquidationATC() {
        // Loaded once from the motif id; _beforeUpdate does not reset this cache, unlike the
        // status label.
        if (motifLiquidationATC == null) {
            motifLiquidationATC = new AJCodeSysteme();
            motifLiquidationATC.setSession(this.getSession());
            motifLiquidationATC.getCode(this.getIdMotifLiquidationATC());
        }
        return motifLiquidationATC;
    }

    public AJCodeSystemeManager getMotifsLiquidationATC() {
        if (motifsLiquidationATC == null) {
            motifsLiquidationATC = new AJCodeSystemeManager();
            motifsLiquidationATC.setSession(this.getSession());
            motifsLiquidationATC.getListeCodesSup("ATCMLO", this.getSession().getIdLangue());
        }
        return motifsLiquidationATC;
    }

    public String getNbrEstimation() {
        return nbrEstimation;
    }

    public String getNbrFacture() {
        return nbrFacture;
    }

    public String getNbrPoliceFeu() {
        return nbrPoliceFeu;
    }

    public String getNbrSinistre() {
        return nbrSinistre;
    }

    public AJObjet getObjet() {
        // A new empty objet is created on first use. It is reloaded when the stored id differs
        // from the loaded one and is not empty. After setIdObjetInterne changes the id, the next
        // call retrieves the new objet. An empty id returns the previous or empty objet unchanged.
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(this.getSession());
        }
        if (!objet.getIdObjetInterne().equalsIgnoreCase(this.getIdObjetInterne()) && !JAUtil.isIntegerEmpty(this.getIdObjetInterne())) {
            objet.setIdObjetInterne(this.getIdObjetInterne());
            try {
                objet.retrieveWithoutErrors();
                if (objet.isOnError()) {
                    // Load failures are recorded through _addError with no transaction, and the
                    // partly filled objet is still returned.
                    this._addError(null, "Impossible de charger la sélection");
                }
            } catch (Exception e) {
                this._addError(null, "Impossible de charger la sélection");
            }
        }
        return objet;
    }

    public String getOrdreTri() {
        return ordreTri;
    }

    public AJPoliceAssurance getPolice() {
        // Same reload rule as getObjet, keyed on idPoliceInterne.
        if (police == null) {
            police = new AJPoliceAssurance();
            police.setSession(this.getSession());
        }
        if (!police.getIdPoliceInterne().equalsIgnoreCase(this.getIdPoliceInterne()) && !JAUtil.isIntegerEmpty(this.getIdPoliceInterne())) {
            police.setIdPoliceInterne(this.getIdPoliceInterne());
            try {
                police.retrieveWithoutErrors();
                if (police.isOnError()) {
                    this._addError(null, "Impossible de charger la sélection");
                }
            } catch (Exception e) {
                this._addError(null, "Impossible de charger la sélection");
            }
        }
        return police;
    }

    public AJPoliceFeu getPoliceFeu() {
        if (policeFeu == null) {
            policeFeu = new AJPoliceFeu();
            policeFeu.setSession(this.getSession());
        }
        // Reloads when the loaded police feu's AIJ id differs from IdentifiantDossierPF and that
        // id is not empty; the load itself is keyed by the dossier id.
        if (!policeFeu.getIdPoliceFeuAIJ().equalsIgnoreCase(this.getIdentifiantDossierPF()) && !JAUtil.isIntegerEmpty(this.getIdentifiantDossierPF())) {
            policeFeu.setIdDossier(this.getIdentifiantDossierPF());
            try {
                policeFeu.retrieveWithoutErrors();
                if (policeFeu.isOnError()) {
                    this._addError(null, "Impossible de charger la sélection");
                }
            } catch (Exception e) {
                this._addError(null, "Impossible de charger la sélection");
            }
        }
        return policeFeu;
    }

    public String getRueLieu() {
        // Si le lieu n'est pas renseigné, la rue/lieu est reprise du bâtiment
        if (!this.getLieuATC().equalsIgnoreCase("") && !this.getLieuATC().equalsIgnoreCase(" ")) {
            rueLieu = this.getLieuATC();
        } else {
            rueLieu = this.getObjet().getBatiment().getRueLieu();
        }
        return rueLieu;
    }

    /**
     * Same choice as getRueLieu, but it takes the building's address without the number.
     */
    public String getRueLieuSansNumero() {
        if (!this.getLieuATC().equalsIgnoreCase("") && !this.getLieuATC().equalsIgnoreCase(" ")) {
            rueLieu = this.getLieuATC();
        } else {
            rueLieu = this.getObjet().getBatiment().getRueLieuSansNumero();
        }
        return rueLieu;
    }

    public AJCodeSysteme getStatutDossierATC() {
        // Loaded from the current status id; _beforeUpdate and _validate set this cache to null
        // when they change the id.
        if (statutDossierATC == null) {
            statutDossierATC = new AJCodeSysteme();
            statutDossierATC.setSession(this.getSession());
            statutDossierATC.getCode(this.getIdStatutDossierATC());
        }
        return statutDossierATC;
    }

    public AJCodeSystemeManager getStatutsDossierATC() {
        if (statutsDossierATC == null) {
            statutsDossierATC = new AJCodeSystemeManager();
            statutsDossierATC.setSession(this.getSession());
            statutsDossierATC.getListeCodesSup("ATCSTA", this.getSession().getIdLangue());
        }
        return statutsDossierATC;
    }

    public String getTauxBaseATC() {
        // Rates are deQuoted both here and in their setters, so values from either path parse as
        // plain decimals.
        return JANumberFormatter.deQuote(tauxBaseATC);
    }

    public String getTauxSurprimeATC() {
        return JANumberFormatter.deQuote(tauxSurprimeATC);
    }

    public AJTiers getTiers() {
        // Built and loaded only once, and only retrieved when idTiers is not empty; a later change
        // of idTiers is not picked up unless setTiers resets the field.
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(this.getSession());
            tiers.setIdTiers(this.getIdTiers());
            if (!JAUtil.isIntegerEmpty(this.getIdTiers())) {
                try {
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tiers;
    }

    public AJCodeSysteme getTypeAnnonce() {
        if (typeAnnonce == null) {
            typeAnnonce = new AJCodeSysteme();
            typeAnnonce.setSession(this.getSession());
            typeAnnonce.getCode(this.getIdTypeAnnonce());
        }
        return typeAnnonce;
    }

    public AJCodeSysteme getTypeATC() {
        if (typeATC == null) {
            typeATC = new AJCodeSysteme();
            typeATC.setSession(this.getSession());
            typeATC.getCode(this.getIdTypeATC());
        }
        return typeATC;
    }

    public AJCodeSystemeManager getTypesAnnonce() {
        if (typesAnnonce == null) {
            typesAnnonce = new AJCodeSystemeManager();
            typesAnnonce.setSession(this.getSession());
            typesAnnonce.getListeCodes("ATCANO", this.getSession().getIdLangue());
        }
        return typesAnnonce;
    }

    public AJCodeSystemeManager getTypesATC() {
        if (typesATC == null) {
            typesATC = new AJCodeSystemeManager();
            typesATC.setSession(this.getSession());
            typesATC.getListeCodes("ATCTYP", this.getSession().getIdLangue());
        }
        return typesATC;
    }

    /**
     * Data take-over flag: it skips the calculation in _beforeAdd, the period comparison and the
     * AIJ numbering in _validate.
     */
    public boolean isIsBreprise() {
        return isBreprise;
    }

    /**
     * Methods set
     */
    public void setCodeMajATC(AJCodeSysteme newCodeMajATC) {
        codeMajATC = newCodeMajATC;
    }

    public void setCodesMajATC(AJCodeSystemeManager newCodesMajATC) {
        codesMajATC = newCodesMajATC;
    }

    public void setCoutBatATC(String newCoutBatATC) {
        coutBatATC = newCoutBatATC;
    }

    public void setDaDebTravaux(String newDaDebTravaux) {
        daDebTravaux = newDaDebTravaux;
    }

    public void setDaDebutPerFac(String newDaDebutPerFac) {
        daDebutPerFac = newDaDebutPerFac;
    }

    public void setDaFinPerFac(String newDaFinPerFac) {
        daFinPerFac = newDaFinPerFac;
    }

    public void setDateDemande(String newDateDemande) {
        dateDemande = newDateDemande;
    }

    public void setDateLiquidation(String newDateLiquidation) {
        dateLiquidation = newDateLiquidation;
    }

    public void setDatePermis(String newDatePermis) {
        datePermis = newDatePermis;
    }

    public void setIdATCAIJ(String newIdATCAIJ) {
        // Input given in display form is unformatted before storage; the raw setter below keeps
        // its argument as given.
        idATCAIJ = JAStringFormatter.unFormatDossier(newIdATCAIJ);
    }

    public void setIdATCAIJNoFormatter(String newIdATCAIJ) {
        idATCAIJ = newIdATCAIJ;
    }

    public void setIdCodeMajATC(String newIdCodeMajATC) {
        idCodeMajATC = newIdCodeMajATC;
    }

    // NAVI ajout autres attributs pour les InterObject
    public void setIdCommune(String newIdCommune) {
        idCommune = newIdCommune;
    }

    // NAVI ajout autres attributs pour les InterObject
    public void setIdDistrict(String newIdDistrict) {
        idDistrict = newIdDistrict;
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdentifiantDossierPF(String newIdentifiantDossierPF) {
        IdentifiantDossierPF = newIdentifiantDossierPF;
    }

    public void setIdMotifLiquidationATC(String newIdMotifLiquidationATC) {
        idMotifLiquidationATC = newIdMotifLiquidationATC;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIdPoliceInterne(String newIdPoliceInterne) {
        idPoliceInterne = newIdPoliceInterne;
    }

    // NAVI ajout autres attributs pour les InterObject
    public void setIdRue(String newIdRue) {
        idRue = newIdRue;
    }

    public void setIdStatutDossierATC(String newIdStatutDossierATC) {
        idStatutDossierATC = newIdStatutDossierATC;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIdTypeAnnonce(String newIdTypeAnnonce) {
        idTypeAnnonce = newIdTypeAnnonce;
    }

    public void setIdTypeATC(String newIdTypeATC) {
        idTypeATC = newIdTypeATC;
    }

    public void setIsBreprise(boolean newIsBreprise) {
        isBreprise = newIsBreprise;
    }

    public void setLieuATC(String newLieuATC) {
        lieuATC = newLieuATC;
    }

    public void setMontantAssureATC(String newMontantAssureATC) {
        montantAssureATC = newMontantAssureATC;
    }

    public void setMontantDroitTimbre(String newMontantDroitTimbre) {
        // The computed amounts and rates are deQuoted on the way in, while the other amount
        // setters store their argument unchanged.
        montantDroitTimbre = JANumberFormatter.deQuote(newMontantDroitTimbre);
    }

    public void setMontantFactureATC(String newMontantFactureATC) {
        montantFactureATC = newMontantFactureATC;
    }

    public void setMontantPriFac(String newMontantPriFac) {
        montantPriFac = JANumberFormatter.deQuote(newMontantPriFac);
    }

    public void setMontantSurpriFac(String newMontantSurpriFac) {
        montantSurpriFac = JANumberFormatter.deQuote(newMontantSurpriFac);
    }

    public void setMontantTravauxPrevu(String newMontantTravauxPrevu) {
        montantTravauxPrevu = newMontantTravauxPrevu;
    }

    public void setMotifLiquidationATC(AJCodeSysteme newMotifLiquidationATC) {
        motifLiquidationATC = newMotifLiquidationATC;
    }

    /**
     * Package-private, unlike the other setters; getInfoNavi assigns the fields directly rather
     * than through these.
     */
    void setNbrEstimation(String newNbrEstimation) {
        nbrEstimation = newNbrEstimation;
    }

    void setNbrFacture(String newNbrFacture) {
        nbrFacture = newNbrFacture;
    }

    void setNbrPoliceFeu(String newNbrPoliceFeu) {
        nbrPoliceFeu = newNbrPoliceFeu;
    }

    void setNbrSinistre(String newNbrSinistre) {
        nbrSinistre = newNbrSinistre;
    }

    /**
     * Setters.
     * 
     * @param newObjet newObjet
     */
    public void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    public void setOrdreTri(String newOrdreTri) {
        ordreTri = newOrdreTri;
    }

    public void setPolice(AJPoliceAssurance newPolice) {
        police = newPolice;
    }

    public void setPoliceFeu(AJPoliceFeu newPoliceFeu) {
        policeFeu = newPoliceFeu;
    }

    public void setRueLieu(String newRueLieu) {
        rueLieu = newRueLieu;
    }

    public void setStatutDossierATC(AJCodeSysteme newStatutDossierATC) {
        statutDossierATC = newStatutDossierATC;
    }

    public void setTauxBaseATC(String newTauxBaseATC) {
        // _rechercheTauxBase writes the field directly, so this setter only matters for values
        // supplied from outside.
        tauxBaseATC = JANumberFormatter.deQuote(newTauxBaseATC);
    }

    public void setTauxSurprimeATC(String newTauxSurprimeATC) {
        tauxSurprimeATC = JANumberFormatter.deQuote(newTauxSurprimeATC);
    }

    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    public void setTypeAnnonce(AJCodeSysteme newTypeAnnonce) {
        typeAnnonce = newTypeAnnonce;
    }

    public void setTypeATC(AJCodeSysteme newTypeATC) {
        typeATC = newTypeATC;
    }

    public void setTypesATC(AJCodeSystemeManager newTypesATC) {
        typesATC = newTypesATC;
    }

}
