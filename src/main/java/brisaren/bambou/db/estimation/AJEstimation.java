/*
 * Maps one estimation record to table AJEPEST, keyed only by the dossier id, and drives the side
 * effects around its persistence. Before an add it creates the linked dossier and fills defaults
 * (update code, estimator, motif). During validation it checks the mandatory fields and dates,
 * derives the sort order and, when the action is 2, builds the estimation number. After add or
 * update it saves the screen's remembered type and motif, pushes a radiation onto the building's
 * objects, their provisional copies and the building, and creates or checks a dossier follow-up.
 * After a delete it removes the dossier and its ventilations. Most getters lazily load related
 * records or code lists through the session, and getIdType can itself reload remembered values
 * when validationAdd is set.
 */
package brisaren.bambou.db.estimation;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJValeurUtilisateur;
import brisaren.bambou.db.atc.AJAtcListeManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.batiment.AJObjetProvisoire;
import brisaren.bambou.db.batiment.AJObjetProvisoireManager;
import brisaren.bambou.db.dossier.AJDossier;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.bambou.db.policefeu.AJPoliceFeuManager;
import brisaren.bambou.db.subside.AJSubsideEtenduManager;
import brisaren.bambou.db.tiers.AJRoleTiers;
import brisaren.bambou.db.tiers.AJRoleTiersManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAStringFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJEstimation extends BEntity implements Serializable {
    /**
     * Leading digit of the estimation number assembled in _validate, placed before the commune
     * number, the year and the sequence.
     */
    public final static String DEFAULT_NUMERO = "3";
    /**
     * Closure motif which, in _beforeUpdate, switches the update code to "199" instead of "200".
     */
    public final static String IDFIN_WORKFLOW = "205";
    /**
     * Radiation type written on the building by _synchroBatimentRadiation when a radiation
     * estimation is saved.
     */
    public final static String IDRADIATION_BATIMENT = "49";
    /**
     * Radiation type written on each provisional object copy by _synchroInsertionProvisoire.
     */
    public final static String IDRADIATION_OBJET = "49";
    /**
     * Type given to the dossier created in _beforeAdd; it is also passed to the sequence counter
     * when the estimation number is built.
     */
    public final static String IDTYPE_DOSSIER_ESTIMATION = "74";
    /**
     * Motif filled in by _beforeAdd when the type is IDTYPE_REVSYSTEMATIQUE_ESTIMATION and no
     * motif was given.
     */
    public final static String IDTYPE_MOTIF_REVSYSTEMATIQUE_ESTIMATION = "750";
    /**
     * Only an estimation of this type, with a non-empty start-of-value date, makes
     * _synchroEstimationRadiation radiate the building's objects.
     */
    public final static String IDTYPE_RADIATION_ESTIMATION = "760";
    /**
     * Type checked in _beforeAdd (default motif) and in _validate (forced announcement means).
     */
    public final static String IDTYPE_REVSYSTEMATIQUE_ESTIMATION = "197";
    /**
     * Announcement means that _validate forces for systematic revision estimations.
     */
    public final static String IDTYPE_SYSTEME_ESTIMATION = "473";
    /**
     * Cached building: getBatiment reloads it whenever its id no longer matches idBatimentInterne.
     */
    private AJBatiment batiment = null;
    /**
     * Loaded once by getCodeMajEstimation and not refreshed when idCodeMajEstimation changes
     * later.
     */
    private AJCodeSysteme codeMajEstimation = null;
    /**
     * Numeric code stored in column EESRPF; getCodeRemarquePFcs resolves it to a code object.
     */
    private String codeRemarquePF = new String();
    private AJCodeSysteme codeRemarquePFcs = null;
    private AJCodeSystemeManager codeRemarquePFcss = null;
    private AJCodeSystemeManager codesMajEstimation = null;
    private String csOpposition = new String();
    private String daClotureEstimation = new String();
    private String daDebRecEstimation = new String();
    private String daDebValeur = new String();
    private String daEstimation = new String();
    private String daFinPrevuEstimation = new String();
    private String dateEnvoiAttestation = new String();
    private String dateEnvoiPolice = new String();
    private String estimationTier = new String();
    /**
     * Defaults to true, so a new estimation writes true to EESGNP unless the caller changes it.
     */
    private Boolean generationNlePolice = new Boolean(true);
    private String idBatimentInterne = new String();
    private String idCodeMajEstimation = new String();
    private String idDossier = new String();
    /**
     * Held unformatted: setIdEstimationAIJ strips the formatting, while setIdEstimation (used by
     * _validate) stores the value as given.
     */
    private String idEstimationAIJ = new String();
    private String idMotifClotureEstimation = new String();
    private String idMotifEstimation = new String();
    private String idMoyenAnnonceEstimation = new String();
    private String idTiers = new String();
    private String idType = new String();
    private AJCodeSysteme motifClotureEstimation = null;
    private AJCodeSysteme motifEstimation = null;
    private AJCodeSystemeManager motifsClotureEstimation = null;
    private AJCodeSystemeManager motifsEstimation = null;
    private AJCodeSysteme moyenAnnonceEstimation = null;
    private AJCodeSystemeManager moyensAnnonceEstimation = null;
    private String nbrEstimationEnCours = new String();
    /**
     * Filled only by getInfoNavi, as the number of objects on the building.
     */
    private String nbrObjet = new String();
    /**
     * Filled by getInfoNavi only when the building has exactly one object.
     */
    private String nbrObjetId = new String();
    private String nbrSubsideEnCours = new String();
    /**
     * Screen key under which the type and motif are remembered; when empty, neither
     * _synchroValUtili nor _synchroChgValUtili does anything.
     */
    private String nomEcran = new String();
    private AJCodeSystemeManager oppositions = null;
    /**
     * Set by _validate to " " while the estimation has no closure date and to "1" once it has one.
     */
    private String ordreTri = new String();
    private AJRoleTiers roleTiers = null;
    private AJTiers tiers = null;
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    /**
     * Remembered screen values: index 0 holds the type, index 1 the motif, matching what
     * _synchroValUtili writes and _synchroChgValUtili reads.
     */
    private Vector valeurUtilisateur = null;
    /**
     * When non-empty, each getIdType call goes through _synchroChgValUtili, which can replace the
     * type and motif with the remembered values.
     */
    private java.lang.String validationAdd = new String();

    public AJEstimation() {
        super();
    }

    /**
     * ajout et synchro du suivi approprié au dossier
     * 
     * @param transaction
     * @throws Exception
     */
    private void _suiviDossierAdd(BTransaction transaction) throws Exception {

        /**
         * Gestion des suivis si nécessaire
         */
        boolean suiviDossierEstimation = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierEstimation(getIdType());
        // The follow-up flag is asked per estimation type from the application whose id comes from
        // the transaction's session, so only types enabled there create a follow-up.
        if (suiviDossierEstimation) {
            AJSuiviController suiviController = new AJSuiviController();
            // Relies on the dossier id set in _beforeAdd; this runs from _afterAdd, so the dossier
            // already exists on the transaction.
            suiviController.creationSuivi(transaction, getIdDossier(), true);
        }
    }

    private void _suiviDossierUpdate(BTransaction transaction) throws Exception {
        /**
         * Gestion des suivis si nécessaire
         */
        boolean suiviDossierEstimation = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierEstimation(getIdType());
        // Same per-type flag as on add, but an update only checks the existing follow-up instead
        // of creating one.
        if (suiviDossierEstimation) {
            AJSuiviController suiviController = new AJSuiviController();
            // controleSuivi rather than creationSuivi, so an update reuses the dossier's follow-up
            // set up when the estimation was added.
            suiviController.controleSuivi(transaction, getIdDossier(), true);
        }
    }

    /**
     * Synchronisation du bâtiment, la radiation de BATHIS devant être porté par les objets lors de l'arrivée de l'entité
     * dans AIJ
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     * @param objet
     *            AJObjet
     */
    private void _synchroBatimentRadiation(brisaren.globall.db.BTransaction transaction,
            brisaren.bambou.db.batiment.AJObjet objet) throws Exception {
        // récupération du batiment
        AJBatiment batiment = new AJBatiment();
        // The building is found through the object's building id, not through this estimation's
        // own building id.
        batiment.setSession(transaction.getSession());
        batiment.setIdBatimentInterne(objet.getIdBatimentInterne());
        // Read on the same transaction so the update below is part of the same unit of work as the
        // estimation save.
        batiment.retrieve(transaction);
        // synchronisation batiment / objet de leur radiation
        batiment.setDaRadiationBatiment(getDaDebValeur());
        batiment.setIdTypeRadiationBatiment(AJEstimation.IDRADIATION_BATIMENT);
        // Called once per object, so a building with several objects is retrieved and updated once
        // per object, each time with the same values.
        batiment.update(transaction);
    }

    /**
     * Synchronisation de la liste des variable de l'écran
     * 
     * @param transaction
     */
    private void _synchroChgValUtili(BTransaction transaction) {
        // Without a screen name there is no key to look up, so the type and motif are left as set
        // by the caller.
        if (!JAUtil.isStringEmpty(getNomEcran())) {
            // récupération des valeurs
            if (valeurUtilisateur == null) {
                // Replaced right away by the vector retrieveValeur returns; because the field is
                // then non-null, later calls skip this lookup and it runs at most once per
                // instance.
                valeurUtilisateur = new Vector(2);
                AJValeurUtilisateur valUtili = new AJValeurUtilisateur();
                // getIdType passes a null transaction, so the entity's own session is used then;
                // otherwise the transaction's session is used.
                if (transaction == null) {
                    valUtili.setSession(getSession());
                } else {
                    valUtili.setSession(transaction.getSession());
                }
                valeurUtilisateur = valUtili.retrieveValeur("AJEstimation", getNomEcran());
                // Example: a remembered vector ["197", "750"] sets the type to 197 and the motif
                // to 750; a one-element vector only sets the type.
                if (!valeurUtilisateur.isEmpty()) {
                    if (valeurUtilisateur.size() >= 1) {
                        setIdType((String) valeurUtilisateur.elementAt(0));
                    }
                    if (valeurUtilisateur.size() >= 2) {
                        setIdMotifEstimation((String) valeurUtilisateur.elementAt(1));
                    }
                }
            }
        }
    }

    /**
     * Synchronisation de l'entité, radiant automatiquement les objets si la radiation n'est pas vide
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void _synchroEstimationRadiation(BTransaction transaction) throws Exception {
        // mis à jour de l'estimation dans les objets
        if (getIdType().equalsIgnoreCase(AJEstimation.IDTYPE_RADIATION_ESTIMATION)
                && !(getDaDebValeur().equalsIgnoreCase(""))) {
            // récupération des objets BATHIS
            AJObjetManager objetManager = new AJObjetManager();
            // Uses the entity's session while the find runs on the given transaction.
            objetManager.setSession(getSession());
            objetManager.setForIdBatimentInterne(getIdBatimentInterne());
            // Filters on radiation date "0" on the object side.
            objetManager.setForDateRadiation("0");
            // Lifts the manager's size limit so every matching object of the building is
            // processed, not only the first page.
            objetManager.changeManagerSize(BManager.SIZE_NOLIMIT);
            objetManager.find(transaction);
            // For each object the old provisional copies are deleted before the new copy is
            // inserted, so the object ends up with one fresh copy whose id equals its internal id;
            // the building is then marked as radiated.
            for (int i = 0; i < objetManager.size(); i++) {
                AJObjet objet = (AJObjet) objetManager.getEntity(i);
                // synchronisation de l'objet et la table temporaire SIG d'AIJ
                // suppression de l'objet dans la table temporaire
                _synchroSuppressionProvisoire(transaction, objet);
                // création de l'objet dans la table temporaire
                _synchroInsertionProvisoire(transaction, objet);
                // synchroniser le bâtiment radiation
                _synchroBatimentRadiation(transaction, objet);
            }
        }
    }

    /**
     * Synchronisation d'BOBJEP de la création d'un objet dans BOBJEP
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     * @param objet
     *            AJObjet
     */
    private void _synchroInsertionProvisoire(brisaren.globall.db.BTransaction transaction,
            brisaren.bambou.db.batiment.AJObjet objet) throws Exception {
        // Builds a provisional copy of the object, field by field, before overriding the radiation
        // and date values.
        AJObjetProvisoire objetProvisoire = new AJObjetProvisoire();
        objetProvisoire.setSession(transaction.getSession());
        // The provisional id is the object's internal id, which is why
        // _synchroSuppressionProvisoire searches by internal object id before this insert.
        objetProvisoire.setIdObjetProvisoire(objet.getIdObjetInterne());
        objetProvisoire.setIdObjetInterne(objet.getIdObjetInterne());
        objetProvisoire.setIdBatimentInterne(objet.getIdBatimentInterne());
        objetProvisoire.setIdObjet(objet.getIdObjet());
        objetProvisoire.setIdObjetStatut(objet.getIdObjetStatut());
        objetProvisoire.setIdType(objet.getIdType());
        objetProvisoire.setIdTypeGenreAssurance(objet.getIdTypeGenreAssurance());
        objetProvisoire.setVolume(objet.getVolume());
        objetProvisoire.setLargeur(objet.getLargeur());
        objetProvisoire.setHauteur(objet.getHauteur());
        objetProvisoire.setLongueur(objet.getLongueur());
        objetProvisoire.setValeurInitiale(objet.getValeurInitiale());
        objetProvisoire.setAnneeConstruction(objet.getAnneeConstruction());
        objetProvisoire.setAnneeModif(objet.getAnneeModif());
        objetProvisoire.setDerniereConfirmation(objet.getDerniereConfirmation());
        objetProvisoire.setSommeAssureeVN(objet.getSommeAssureeVN());
        objetProvisoire.setSommeAssuree(objet.getSommeAssuree());
        objetProvisoire.setTauxPrime(objet.getTauxPrime());
        objetProvisoire.setMontantPrime(objet.getMontantPrime());
        objetProvisoire.setTauxSurtaxe(objet.getTauxSurtaxe());
        objetProvisoire.setMontantSurtaxe(objet.getMontantSurtaxe());
        objetProvisoire.setTantiemeBatiment(objet.getTantiemeBatiment());
        objetProvisoire.setMontantDroitTimPri(objet.getMontantDroitTimPri());
        objetProvisoire.setMontantDroitTimSub(objet.getMontantDroitTimSub());
        objetProvisoire.setTypeObjetBathis(objet.getTypeObjetBathis());
        objetProvisoire.setIdTypeRadiationObjet(objet.getIdTypeRadiationObjet());
        objetProvisoire.setDaRadiationObjet(objet.getDaRadiationObjet());
        objetProvisoire.setMontantConPolFeu(objet.getMontantConPolFeu());
        objetProvisoire.setMassifObjet(objet.getMassifObjet());
        objetProvisoire.setMontantSurtaxeSpec(objet.getMontantSurtaxeSpec());
        objetProvisoire.setDateDebutVal(objet.getDateDebutVal());
        objetProvisoire.setTauxBase(objet.getTauxBase());
        objetProvisoire.setProprietaireIndicati(objet.getProprietaireIndicati());
        // Casts the object's type to AJCode and takes its current user code, so the object must
        // have a type loaded for this line to succeed.
        objetProvisoire.setIdTypeNumero(((AJCode) objet.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur());

        // pas de description en SIG
        objetProvisoire.setType(null);
        objetProvisoire.setObjetStatut(null);

        // synchronisation de la radiation
        objetProvisoire.setDaRadiationObjet(getDaDebValeur());
        objetProvisoire.setIdTypeRadiationObjet(AJEstimation.IDRADIATION_OBJET);
        // synchronisation de la date de debut de valeur
        objetProvisoire.setDateDebutVal(getDaDebValeur());
        // tag pour la mise à jour SIG
        objetProvisoire.setFlagMajEstimation(true);
        // insertion d'elle-même
        objetProvisoire.add(transaction);
        // synchronisation des objets sousjacents (tarifs, matériaux, éléments)
        objetProvisoire.syncroObjetTransaction(transaction);
    }

    /**
     * Synchronisation d'BOBJEP de la suppression des objets correspondant
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     * @param objet
     *            AJObjet
     */
    private void _synchroSuppressionProvisoire(brisaren.globall.db.BTransaction transaction,
            brisaren.bambou.db.batiment.AJObjet objet) throws Exception {
        // récupération des objets provisoires spécifique à cet objet bathis
        AJObjetProvisoireManager objetProvisoireManager = new AJObjetProvisoireManager();
        // Collects every provisional copy made for this internal object id, whatever estimation
        // created it.
        objetProvisoireManager.setSession(transaction.getSession());
        objetProvisoireManager.setForIdObjetInterne(objet.getIdObjetInterne());
        objetProvisoireManager.find(transaction, 0);
        // suppression des objets provisoires
        for (int i = 0; i < objetProvisoireManager.size(); i++) {
            AJObjetProvisoire objetProvisoire = (AJObjetProvisoire) objetProvisoireManager.getEntity(i);
            // Each copy is deleted on the caller's transaction, so the deletes belong to the same
            // unit of work as the following insert.
            objetProvisoire.delete(transaction);
        }
    }

    /**
     * Synchronisation de la liste des variable de l'écran
     * 
     * @param transaction
     */
    private void _synchroValUtili(BTransaction transaction) {
        // The vector is created even without a screen name, so getValeurUtilisateur is non-null
        // after an add or update.
        if (valeurUtilisateur == null) {
            valeurUtilisateur = new Vector(2);
        }
        if (!JAUtil.isStringEmpty(getNomEcran())) {
            // Cleared and rebuilt in the order type, then motif, which is the order
            // _synchroChgValUtili reads back.
            valeurUtilisateur.removeAllElements();
            // getIdType goes through _recIdType, but the vector is already non-null here, so it
            // cannot trigger a reload of remembered values.
            valeurUtilisateur.add(0, getIdType());
            valeurUtilisateur.add(1, getIdMotifEstimation());
            // sauve les valeurs dans la table de la valeur AIJ
            AJValeurUtilisateur valUtili = new AJValeurUtilisateur();
            valUtili.setSession(transaction.getSession());
            // Saved on the caller's transaction under the key "AJEstimation" plus the screen name.
            valUtili.addValeur(transaction, "AJEstimation", getNomEcran(), valeurUtilisateur);
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_afterAdd(BTransaction)
     */
    protected void _afterAdd(BTransaction transaction) throws Exception {
        // s'il y a une liste à sauver
        _synchroValUtili(transaction);
        // est-ce qu'il y a des objets à radier
        _synchroEstimationRadiation(transaction);
        // gestion des suivis si nécessaire
        _suiviDossierAdd(transaction);
    }

    /**
     * @see brisaren.globall.db.BEntity#_afterDelete(BTransaction)
     */
    protected void _afterDelete(BTransaction transaction) throws Exception {
        // suppresion du dossier associé à l'entité qui est détruite
        AJDossier dossier = new AJDossier();
        // Only the dossier id is set; the retrieve fills the rest before the delete.
        dossier.setSession(transaction.getSession());
        dossier.setIdDossier(getIdDossier());
        try {
            // Turns off the dossier's after-methods just for the retrieve; if the retrieve throws,
            // the trace is printed, the flag stays off and the delete below still runs with only
            // the id set.
            dossier.wantCallMethodAfter(false);
            dossier.retrieve(transaction);
            dossier.wantCallMethodAfter(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dossier is deleted even when its retrieve failed.
        dossier.delete(transaction);
        // Ventilations are removed only when the dossier delete reported no errors.
        if (!dossier.hasErrors()) {
            // destruction des sous objets associés sous ventilation
            AJVentilationManager ventilationManager = new AJVentilationManager();
            ventilationManager.setSession(transaction.getSession());
            // Ventilations are looked up by the dossier id of the estimation just deleted.
            ventilationManager.setForIdDossier(getIdDossier());
            ventilationManager.find(transaction);
            if (!ventilationManager.hasErrors()) {
                AJVentilation ventilation = null;
                for (int i = 0; i < ventilationManager.size(); i++) {
                    ventilation = (AJVentilation) ventilationManager.getEntity(i);
                    // Each ventilation's dossier id is compared again, case-insensitively, before
                    // its delete.
                    if (ventilation.getIdDossier().equalsIgnoreCase(getIdDossier())) {
                        try {
                            // The spy is switched off around each ventilation delete and switched
                            // back on in finally, even when the delete throws; a failed delete is
                            // printed and the loop moves on to the next one.
                            transaction.disableSpy();
                            ventilation.delete(transaction);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                        } finally {
                            transaction.enableSpy();
                        }
                    }
                }
            }
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_afterUpdate(BTransaction)
     */
    protected void _afterUpdate(BTransaction transaction) throws Exception {
        // s'il y a une liste à sauver
        _synchroValUtili(transaction);
        // est-ce qu'il y a des objets à radier
        _synchroEstimationRadiation(transaction);
        // gestion des suivis si nécessaire
        _suiviDossierUpdate(transaction);
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(BTransaction)
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // création du dossier associé à l'entité
        AJDossier dossier = new AJDossier();
        // The dossier is created before the estimation row is written, because its id becomes the
        // estimation's primary key DDOSID.
        dossier.setSession(transaction.getSession());
        // The dossier id comes from the counter _incCounter(transaction, "0") on the same
        // transaction.
        dossier.setIdDossier(_incCounter(transaction, "0"));
        dossier.setIdType(AJEstimation.IDTYPE_DOSSIER_ESTIMATION);
        dossier.add(transaction);
        // Copies the new id back so _writePrimaryKey and _writeProperties write the dossier just
        // created.
        setIdDossier(dossier.getIdDossier());
        // est-ce que le code maj est vide
        if (JAUtil.isIntegerEmpty(getIdCodeMajEstimation())) {
            // A new estimation with no update code starts at "198", the same code _beforeUpdate
            // uses when there is no closure motif.
            setIdCodeMajEstimation("198");
        }
        // est-ce que l'estimateur est renseigné ??
        if (JAUtil.isIntegerEmpty(getIdTiers())) {
            // Defaults the estimator to the one of the building's commune; getBatiment loads the
            // building from idBatimentInterne, so that id must already be set.
            setIdTiers(getBatiment().getCommune().getIdEstimateur());
        }
        // récuperation du motif depuis une revision systématique
        if (JAUtil.isIntegerEmpty(getIdMotifEstimation()) && getIdType().equalsIgnoreCase(IDTYPE_REVSYSTEMATIQUE_ESTIMATION)) {
            // Only an empty motif is filled, so a motif the caller chose for a systematic revision
            // is kept.
            setIdMotifEstimation(IDTYPE_MOTIF_REVSYSTEMATIQUE_ESTIMATION);
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeUpdate(BTransaction)
     */
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        // est-ce que le code maj est vide
        if (!JAUtil.isIntegerEmpty(getIdMotifClotureEstimation())) {
            // The closure motif picks the update code: IDFIN_WORKFLOW gives "199", "100589" keeps
            // the current code, any other motif gives "200"; for example motif 205 gives "199".
            if (getIdMotifClotureEstimation().equalsIgnoreCase(IDFIN_WORKFLOW)) {
                setIdCodeMajEstimation("199");
            } else if ("100589".equals(getIdMotifClotureEstimation())) {
                // on ne fait rien
            } else {
                setIdCodeMajEstimation("200");
            }
        } else {
            // With no closure motif the code goes back to "198", so clearing the motif also resets
            // the code.
            setIdCodeMajEstimation("198");
        }

    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected java.lang.String _getTableName() {
        return "AJEPEST";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        // Each column read here matches a column written in _writeProperties; dates come through
        // dbReadDateAMJ, the sort order as a plain string and EESGNP as a boolean.
        idBatimentInterne = statement.dbReadNumeric("OBAIDE");
        idTiers = statement.dbReadNumeric("TTINID");
        idDossier = statement.dbReadNumeric("DDOSID");
        idEstimationAIJ = statement.dbReadNumeric("EESTID");
        idType = statement.dbReadNumeric("CSESTT");
        idCodeMajEstimation = statement.dbReadNumeric("EECMAJ");
        daDebRecEstimation = statement.dbReadDateAMJ("EESDDE");
        daFinPrevuEstimation = statement.dbReadDateAMJ("EESDDF");
        daEstimation = statement.dbReadDateAMJ("EESDES");
        daDebValeur = statement.dbReadDateAMJ("EESDDV");
        daClotureEstimation = statement.dbReadDateAMJ("EESDCL");
        idMotifClotureEstimation = statement.dbReadNumeric("EESMCL");
        generationNlePolice = statement.dbReadBoolean("EESGNP");
        idMoyenAnnonceEstimation = statement.dbReadNumeric("CSESMA");
        estimationTier = statement.dbReadNumeric("EATETR");
        dateEnvoiPolice = statement.dbReadDateAMJ("EESDEP");
        dateEnvoiAttestation = statement.dbReadDateAMJ("EESDEA");
        idMotifEstimation = statement.dbReadNumeric("CSESMO");
        // Read as a string because _validate stores " " or "1" here.
        ordreTri = statement.dbReadString("EESORD");
        codeRemarquePF = statement.dbReadNumeric("EESRPF");
        csOpposition = statement.dbReadNumeric("CSESOP");
    }

    /**
     * Fournit le numéro de type estimation via le user value
     * 
     * @return java.lang.String
     */
    protected java.lang.String _recIdType(BTransaction transaction) {
        // Only when validationAdd is set are the remembered values loaded, and loading can
        // overwrite idType and idMotifEstimation before idType is returned.
        if (!JAUtil.isStringEmpty(getValidationAdd())) {
            // synchronisation des variables AIJ
            _synchroChgValUtili(transaction);
        }
        // Returns the field, which may just have been replaced by the remembered type.
        return idType;
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(BStatement)
     */
    protected void _validate(BStatement statement) {
        boolean bDate = false;
        // valide la présence d'un batiment interne
        _propertyMandatory(statement.getTransaction(), getIdBatimentInterne(),
                "Le champ batiment interne doit être renseigné");
        // valide la présence d'un id tiers (l'estimateur);
        _propertyMandatory(statement.getTransaction(), getIdTiers(),
                "Le champ numéro de l'estimateur doit être renseigné");
        // vérifie que la date de réception est renseignée
        _propertyMandatory(statement.getTransaction(), getDaDebRecEstimation(),
                "Le champ date de la réception doit être renseigné");
        // vérifie que le moyen d'annonce estimation est renseigné
        _propertyMandatory(statement.getTransaction(), getIdMoyenAnnonceEstimation(),
                "Le champ moyen d'annonce doit être renseigné");
        // vérifie que le motif de l'estimation est renseigné
        _propertyMandatory(statement.getTransaction(), getIdMotifEstimation(),
                "Le champ motif estimation doit être renseigné");
        // A closure date is checked as a date and also makes the closure motif mandatory.
        if (!getDaClotureEstimation().equalsIgnoreCase("")) {
            bDate = _checkDate(statement.getTransaction(), getDaClotureEstimation(), "Date de liquidation erronée");
            // vérifie que le motif de clôture de l'estimation est renseigné
            _propertyMandatory(statement.getTransaction(), getIdMotifClotureEstimation(),
                    "Le champ motif de clôture doit être renseigné");
        }
        // Each of the following dates is checked only when non-empty, so an empty optional date
        // produces no error.
        if (!getDaDebValeur().equalsIgnoreCase("")) {
            bDate = _checkDate(statement.getTransaction(), getDaDebValeur(), "Date de début de valeur erronée");
        }
        if (!getDaFinPrevuEstimation().equalsIgnoreCase("")) {
            bDate = _checkDate(statement.getTransaction(), getDaFinPrevuEstimation(), "Date de fin valeur erronée");
        }
        if (!getDaEstimation().equalsIgnoreCase("")) {
            bDate = _checkDate(statement.getTransaction(), getDaEstimation(), "Date d'estimation erronée");
        }
        if (!getDateEnvoiAttestation().equalsIgnoreCase("")) {
            bDate = _checkDate(statement.getTransaction(), getDateEnvoiAttestation(), "Date envoi estimation erronée");
        }
        if (!getDateEnvoiPolice().equalsIgnoreCase("")) {
            bDate = _checkDate(statement.getTransaction(), getDateEnvoiPolice(), "Date envoi police erronée");
        }
        // getRoleTiers queries the roles of idTiers on every call, and the first role found is
        // stored as the estimation tier.
        setEstimationTier(getRoleTiers().getIdRoleInterne());
        // récupèration du moyen d'annonce depuis l'alarme
        if (getIdType().equalsIgnoreCase(AJEstimation.IDTYPE_REVSYSTEMATIQUE_ESTIMATION)) {
            // Runs after the mandatory check on the announcement means, so that check sees the
            // value as entered before it is forced here.
            setIdMoyenAnnonceEstimation(AJEstimation.IDTYPE_SYSTEME_ESTIMATION);
        }
        if (JAUtil.isDateEmpty(getDaClotureEstimation())) {
            // An open estimation gets " " and a closed one "1" in EESORD.
            setOrdreTri(" ");
        } else {
            setOrdreTri("1");
        }
        // affecte le nouveau numéro d'estimation automatiquement
        // uniquement si pas d'erreur critique
        if (_getAction() == 2) {
            try {
                if (!hasErrors()) {
                    String nSequence = new String();
                    // The counter is keyed by "ESTSEQ", the dossier type, and the string of the
                    // reception year followed by "0101", so for reception year YYYY the key ends
                    // in "YYYY0101".
                    nSequence = _incCounter(statement.getTransaction(), // transaction transiente
                            "ESTSEQ", // code système du compteur
                            IDTYPE_DOSSIER_ESTIMATION,// code système du type de
                                                      // dossier
                            new StringBuffer(String.valueOf(_dbWriteDateYear(statement.getTransaction(),
                                    getDaDebRecEstimation()))).append("0101").toString());
                    // The sequence is padded to five characters, giving the number a fixed-width
                    // tail.
                    nSequence = JAUtil.padInteger(nSequence, 5);
                    // Number = "3" + commune number + reception year + padded sequence; for
                    // commune "5586", year YYYY and sequence "00042" this gives "35586YYYY00042".
                    setIdEstimation(new StringBuffer(DEFAULT_NUMERO).append(getBatiment().getCommune().getNumero())
                            .append(_dbWriteDateYear(statement.getTransaction(), getDaDebRecEstimation()))
                            .append(nSequence).toString());
                }
            } catch (Exception e) {
                // Any exception while building the number, including a failed building or commune
                // load, becomes this single error and the estimation id is left unchanged.
                _addError(statement.getTransaction(), "Problème de création du prochain numéro AIJ");
            }
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The primary key is only the dossier id, assigned in _beforeAdd.
        statement.writeKey("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Dossier"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        // The columns written here mirror those read in _readProperties; the dossier id is written
        // as a field as well as the key.
        statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "Identifiant dossier"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "Identifiant tiers"));
        statement
                .writeField("OBAIDE", _dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "Identifiant bâtiment interne"));
        statement.writeField("EESTID", _dbWriteNumeric(statement.getTransaction(), getIdEstimationAIJ(),
                "Identifiant estimation AIJ"));
        statement.writeField("CSESTT", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Type estimation"));
        statement.writeField("EECMAJ", _dbWriteNumeric(statement.getTransaction(), getIdCodeMajEstimation(),
                "Code mise à jour estimation"));
        statement.writeField("EESDDE", _dbWriteDateAMJ(statement.getTransaction(), getDaDebRecEstimation(),
                "Date début réception estimation"));
        statement.writeField("EESDDF", _dbWriteDateAMJ(statement.getTransaction(), getDaFinPrevuEstimation(),
                "Date fin prévue estimation"));
        statement
                .writeField("EESDES", _dbWriteDateAMJ(statement.getTransaction(), getDaEstimation(), "Date estimation"));
        statement.writeField("EESDDV", _dbWriteDateAMJ(statement.getTransaction(), getDaDebValeur(), "Date deb valeur"));
        statement.writeField("EESDCL", _dbWriteDateAMJ(statement.getTransaction(), getDaClotureEstimation(),
                "Date clôture estimation"));
        statement.writeField("EESMCL", _dbWriteNumeric(statement.getTransaction(), getIdMotifClotureEstimation(),
                "Motif clôture estimation"));
        statement.writeField("EESGNP", _dbWriteBoolean(statement.getTransaction(), getGenerationNlePolice(),
                "Génération nouvelle police"));
        statement.writeField("CSESMA", _dbWriteNumeric(statement.getTransaction(), getIdMoyenAnnonceEstimation(),
                "Moyen annonce estimation"));
        statement
                .writeField("EATETR", _dbWriteNumeric(statement.getTransaction(), getEstimationTier(), "Estimation tier"));
        statement
                .writeField("EESDEP", _dbWriteDateAMJ(statement.getTransaction(), getDateEnvoiPolice(), "Date envoi police"));
        statement.writeField("EESDEA", _dbWriteDateAMJ(statement.getTransaction(), getDateEnvoiAttestation(),
                "Date envoi attestation"));
        statement
                .writeField("CSESMO", _dbWriteNumeric(statement.getTransaction(), getIdMotifEstimation(), "Motif estimation"));
        statement.writeField("EESORD", _dbWriteString(statement.getTransaction(), getOrdreTri(), "Ordre tri"));
        statement.writeField("EESRPF", _dbWriteNumeric(statement.getTransaction(), getCodeRemarquePF(), "Code remarque PF"));
        statement.writeField("CSESOP",
                _dbWriteNumeric(statement.getTransaction(), getCsOpposition(), "Code opposition estimation"));
    }

    /**
     * Lazily creates the building and reloads it only when its cached id differs from
     * idBatimentInterne and that id is not empty; a failed load adds an error to this estimation
     * and the building object is still returned.
     */
    public brisaren.bambou.db.batiment.AJBatiment getBatiment() {
        if (batiment == null) {
            batiment = new AJBatiment();
            batiment.setSession(getSession());
        }
        if (!batiment.getIdBatimentInterne().equalsIgnoreCase(getIdBatimentInterne())
                && !JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
            batiment.setIdBatimentInterne(getIdBatimentInterne());
            try {
                batiment.retrieveWithoutErrors();
                if (batiment.hasErrors()) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");
            }
        }
        return batiment;
    }

    /**
     * Resolved once from idCodeMajEstimation; a later change of the id (for example by
     * _beforeUpdate) is not reflected until setCodeMajEstimation(null) is called.
     */
    public brisaren.bambou.db.AJCodeSysteme getCodeMajEstimation() {
        if (codeMajEstimation == null) {
            codeMajEstimation = new AJCodeSysteme();
            codeMajEstimation.setSession(getSession());
            codeMajEstimation.getCode(getIdCodeMajEstimation());
        }
        return codeMajEstimation;
    }

    public java.lang.String getCodeRemarquePF() {
        return codeRemarquePF;
    }

    /**
     * Unlike the other single codes, this one reloads whenever the code no longer matches the
     * cached code's id and the code is not empty.
     */
    public brisaren.bambou.db.AJCodeSysteme getCodeRemarquePFcs() {
        if (codeRemarquePFcs == null) {
            codeRemarquePFcs = new AJCodeSysteme();
            codeRemarquePFcs.setSession(getSession());
        }
        if (!getCodeRemarquePF().equalsIgnoreCase(codeRemarquePFcs.getIdCode())
                && !JAUtil.isIntegerEmpty(getCodeRemarquePF())) {
            codeRemarquePFcs.getCode(getCodeRemarquePF());
        }
        return codeRemarquePFcs;
    }

    /**
     * The "PARBASE" list is loaded once per instance in the session's language.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getCodeRemarquePFcss() {
        if (codeRemarquePFcss == null) {
            codeRemarquePFcss = new AJCodeSystemeManager();
            codeRemarquePFcss.setSession(getSession());
            codeRemarquePFcss.getListeCodesSup("PARBASE", getSession().getIdLangue());
        }
        return codeRemarquePFcss;
    }

    /**
     * Update codes ("ESTSTA" list) loaded once per instance in the session's language.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getCodesMajEstimation() {
        if (codesMajEstimation == null) {
            codesMajEstimation = new AJCodeSystemeManager();
            codesMajEstimation.setSession(getSession());
            codesMajEstimation.getListeCodesSup("ESTSTA", getSession().getIdLangue());
        }
        return codesMajEstimation;
    }

    public java.lang.String getCsOpposition() {
        return csOpposition;
    }

    public java.lang.String getDaClotureEstimation() {
        return daClotureEstimation;
    }

    public java.lang.String getDaDebRecEstimation() {
        return daDebRecEstimation;
    }

    public java.lang.String getDaDebValeur() {
        return daDebValeur;
    }

    public java.lang.String getDaEstimation() {
        return daEstimation;
    }

    public java.lang.String getDaFinPrevuEstimation() {
        return daFinPrevuEstimation;
    }

    public java.lang.String getDateEnvoiAttestation() {
        return dateEnvoiAttestation;
    }

    public java.lang.String getDateEnvoiPolice() {
        return dateEnvoiPolice;
    }

    public java.lang.String getEstimationTier() {
        return estimationTier;
    }

    public java.lang.Boolean getGenerationNlePolice() {
        return generationNlePolice;
    }

    public java.lang.String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public java.lang.String getIdCodeMajEstimation() {
        return idCodeMajEstimation;
    }

    /**
     * Reads through getBatiment, so it can trigger a building load and record its errors on this
     * estimation.
     */
    public java.lang.String getIdCommuneOFS() {
        return getBatiment().getCommune().getNumero();
    }

    /**
     * Also reads through getBatiment and its commune, with the same loading behaviour.
     */
    public java.lang.String getIdDistrict() {
        return getBatiment().getCommune().getIdDistrict();
    }

    public java.lang.String getIdDossier() {
        return idDossier;
    }

    public java.lang.String getIdEstimationAIJ() {
        return idEstimationAIJ;
    }

    /**
     * Formats the stored unformatted number for display.
     */
    public java.lang.String getIdEstimationAIJFmt() {
        return JAStringFormatter.formatDossier(idEstimationAIJ);
    }

    /**
     * Formats the same stored number through AJFmt for GED.
     */
    public String getIdEstimationAIJGEDFmt() {
        return AJFmt.fmtformatterDossierGED(idEstimationAIJ);
    }

    public java.lang.String getIdMotifClotureEstimation() {
        return idMotifClotureEstimation;
    }

    public java.lang.String getIdMotifEstimation() {
        return idMotifEstimation;
    }

    public java.lang.String getIdMoyenAnnonceEstimation() {
        return idMoyenAnnonceEstimation;
    }

    /**
     * Returns "0" when the building has no street id; otherwise the street's number.
     */
    public java.lang.String getIdRueOFS() {
        if (JAUtil.isIntegerEmpty(getBatiment().getIdRue())) {
            return "0";
        } else {
            return getBatiment().getRue().getNumero();
        }
    }

    public java.lang.String getIdTiers() {
        return idTiers;
    }

    /**
     * Not a plain getter: it goes through _recIdType with no transaction, which may reload the
     * remembered type and motif.
     */
    public java.lang.String getIdType() {
        return _recIdType(null);
    }

    /**
     * Infos navigation.
     */
    public void getInfoNavi() {
        // Counts all objects of the building with no radiation filter; nbrObjetId is set only for
        // exactly one object, so with three objects nbrObjet becomes "3" and nbrObjetId keeps its
        // previous value. Errors are printed and the fields are left as they were.
        try {
            AJObjetManager objetManager = new AJObjetManager();
            AJObjet objet = null;
            objetManager.setSession(getSession());
            objetManager.setForIdBatimentInterne(getIdBatimentInterne());
            objetManager.find();
            nbrObjet = new BigDecimal(objetManager.size()).toString();
            if (objetManager.size() == 1) {
                objet = (AJObjet) objetManager.getEntity(0);
                nbrObjetId = objet.getIdObjetInterne();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolved once; a later change of idMotifClotureEstimation is not reflected in the cached
     * code.
     */
    public brisaren.bambou.db.AJCodeSysteme getMotifClotureEstimation() {
        if (motifClotureEstimation == null) {
            motifClotureEstimation = new AJCodeSysteme();
            motifClotureEstimation.setSession(getSession());
            motifClotureEstimation.getCode(getIdMotifClotureEstimation());
        }
        return motifClotureEstimation;
    }

    /**
     * Resolved once from idMotifEstimation and cached like the closure motif.
     */
    public brisaren.bambou.db.AJCodeSysteme getMotifEstimation() {
        if (motifEstimation == null) {
            motifEstimation = new AJCodeSysteme();
            motifEstimation.setSession(getSession());
            motifEstimation.getCode(getIdMotifEstimation());
        }
        return motifEstimation;
    }

    /**
     * Closure motifs ("ESTMOT" list) loaded once per instance.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getMotifsClotureEstimation() {
        if (motifsClotureEstimation == null) {
            motifsClotureEstimation = new AJCodeSystemeManager();
            motifsClotureEstimation.setSession(getSession());
            motifsClotureEstimation.getListeCodesSup("ESTMOT", getSession().getIdLangue());
        }

        return motifsClotureEstimation;
    }

    /**
     * Estimation motifs ("ESTMES" list) loaded once per instance through getListeCodes.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getMotifsEstimation() {
        if (motifsEstimation == null) {
            motifsEstimation = new AJCodeSystemeManager();
            motifsEstimation.setSession(getSession());
            motifsEstimation.getListeCodes("ESTMES", getSession().getIdLangue());
        }
        return motifsEstimation;
    }

    /**
     * Resolved once from idMoyenAnnonceEstimation, so the value _validate forces is not reflected
     * in an already cached code.
     */
    public brisaren.bambou.db.AJCodeSysteme getMoyenAnnonceEstimation() {
        if (moyenAnnonceEstimation == null) {
            moyenAnnonceEstimation = new AJCodeSysteme();
            moyenAnnonceEstimation.setSession(getSession());
            moyenAnnonceEstimation.getCode(getIdMoyenAnnonceEstimation());
        }
        return moyenAnnonceEstimation;
    }

    /**
     * Announcement means ("ESTANO" list) loaded once per instance.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getMoyensAnnonceEstimation() {
        if (moyensAnnonceEstimation == null) {
            moyensAnnonceEstimation = new AJCodeSystemeManager();
            moyensAnnonceEstimation.setSession(getSession());
            moyensAnnonceEstimation.getListeCodes("ESTANO", getSession().getIdLangue());
        }
        return moyensAnnonceEstimation;
    }

    /**
     * Counts the building's ATCs with liquidation date "0"; zero gives "" rather than "0", and an
     * exception also leaves "".
     */
    public java.lang.String getNbrAtcEnCours() {
        java.lang.String retour = new String();
        AJAtcListeManager atcManager = new AJAtcListeManager();
        atcManager.setSession(getSession());
        atcManager.setForIdBatimentInterne(getIdBatimentInterne());
        atcManager.setForDateLiquidation("0");
        int nbrAtc = 0;
        try {
            nbrAtc = atcManager.getCount();
            if (nbrAtc == 0) {
                retour = "";
            } else {
                retour = (new Integer(nbrAtc)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retour;
    }

    /**
     * The count includes this estimation, so one is subtracted: a count of 3 gives "2", and a
     * count of 1 or 0 gives "".
     */
    public java.lang.String getNbrEstimationEnCours() {
        java.lang.String retour = new String();
        AJEstimationManager estimationManager = new AJEstimationManager();
        estimationManager.setSession(getSession());
        estimationManager.setForIdBatimentInterne(getIdBatimentInterne());
        estimationManager.setForDateRadiation("0");
        int nbrEstimation = 0;
        try {
            // on enlève la ligne dans laquelle on se trouve
            nbrEstimation = estimationManager.getCount() - 1;
            if (nbrEstimation <= 0) {
                retour = "";
            } else {
                retour = (new Integer(nbrEstimation)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retour;
    }

    public java.lang.String getNbrObjet() {
        return nbrObjet;
    }

    public java.lang.String getNbrObjetId() {
        return nbrObjetId;
    }

    /**
     * Counts the building's fire policies with radiation date "0"; zero or an exception gives "".
     */
    public String getNbrPoliceFeuEnCours() {
        java.lang.String retour = new String();
        AJPoliceFeuManager policeFeuManager = new AJPoliceFeuManager();
        policeFeuManager.setSession(getSession());
        policeFeuManager.setForIdBatimentInterne(getIdBatimentInterne());
        policeFeuManager.setForDateRadiation("0");
        int nbrpf = 0;
        try {
            nbrpf = policeFeuManager.getCount();
            if (nbrpf == 0) {
                retour = "";
            } else {
                retour = (new Integer(nbrpf)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retour;
    }

    /**
     * Counts the building's subsidies with liquidation date "0"; zero or an exception gives "".
     */
    public java.lang.String getNbrSubsideEnCours() {
        java.lang.String retour = new String();
        AJSubsideEtenduManager subsideManager = new AJSubsideEtenduManager();
        subsideManager.setSession(getSession());
        subsideManager.setForIdBatimentInterne(getIdBatimentInterne());
        subsideManager.setForDateLiquidationSubside("0");
        int nbrSubside = 0;
        try {
            nbrSubside = subsideManager.getCount();
            if (nbrSubside == 0) {
                retour = "";
            } else {
                retour = (new Integer(nbrSubside)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retour;
    }

    public java.lang.String getNomEcran() {
        return nomEcran;
    }

    /**
     * Loads the same "PARBASE" list as getCodeRemarquePFcss, but into its own manager, once per
     * instance.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getOppositions() {
        if (oppositions == null) {
            oppositions = new AJCodeSystemeManager();
            oppositions.setSession(getSession());
            oppositions.getListeCodesSup("PARBASE", getSession().getIdLangue());
        }
        return oppositions;
    }

    public java.lang.String getOrdreTri() {
        return ordreTri;
    }

    public java.lang.String getProprietaireIndicati() {
        return getBatiment().getProprietaireIndicati();
    }

    /**
     * Queries the roles of idTiers on every call and keeps the first one found; when none is
     * found, the previously cached role, or an empty one, is returned.
     */
    public brisaren.bambou.db.tiers.AJRoleTiers getRoleTiers() {
        if (roleTiers == null) {
            roleTiers = new AJRoleTiers();
            roleTiers.setSession(getSession());
        }
        AJRoleTiersManager roleTiersManager = new AJRoleTiersManager();
        roleTiersManager.setSession(getSession());
        roleTiersManager.setForIdTiers(getIdTiers());
        try {
            roleTiersManager.findWithoutErrors();
            if (roleTiersManager.size() > 0) {
                roleTiers = (AJRoleTiers) roleTiersManager.getEntity(0);
            }
            if (roleTiersManager.hasErrors()) {
                _addError(null, "Impossible de charger la sélection");
            }
        } catch (Exception e) {
            _addError(null, "Impossible de charger la sélection");
        }
        return roleTiers;
    }

    /**
     * Same lazy pattern as getBatiment: reloads only when the id changed and is not empty, and
     * records load failures as errors on this estimation.
     */
    public brisaren.bambou.db.tiers.AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }

        if (!tiers.getIdTiers().equalsIgnoreCase(getIdTiers()) && !JAUtil.isIntegerEmpty(getIdTiers())) {
            tiers.setIdTiers(getIdTiers());
            try {
                tiers.retrieveWithoutErrors();
                if (tiers.hasErrors()) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");
            }
        }
        return tiers;
    }

    /**
     * Resolved once via getIdType, so it may reflect a remembered type loaded on first use.
     */
    public brisaren.bambou.db.AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }
        return type;
    }

    /**
     * Estimation types ("ESTTYP" list) loaded once per instance.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("ESTTYP", getSession().getIdLangue());
        }
        return types;
    }

    public Vector getValeurUtilisateur() {
        return valeurUtilisateur;
    }

    public java.lang.String getValidationAdd() {
        return validationAdd;
    }

    public void setBatiment(brisaren.bambou.db.batiment.AJBatiment newBatiment) {
        batiment = newBatiment;
    }

    public void setCodeMajEstimation(brisaren.bambou.db.AJCodeSysteme newCodeMajEstimation) {
        codeMajEstimation = newCodeMajEstimation;
    }

    public void setCodeRemarquePF(java.lang.String newCodeRemarquePF) {
        codeRemarquePF = newCodeRemarquePF;
    }

    public void setCodeRemarquePFcs(brisaren.bambou.db.AJCodeSysteme newCodeRemarquePFcs) {
        codeRemarquePFcs = newCodeRemarquePFcs;
    }

    public void setCodeRemarquePFcss(brisaren.bambou.db.AJCodeSystemeManager newCodeRemarquePFcss) {
        codeRemarquePFcss = newCodeRemarquePFcss;
    }

    public void setCodesMajEstimation(brisaren.bambou.db.AJCodeSystemeManager newCodesMajEstimation) {
        codesMajEstimation = newCodesMajEstimation;
    }

    public void setCsOpposition(java.lang.String newCsOpposition) {
        csOpposition = newCsOpposition;
    }

    public void setDaClotureEstimation(java.lang.String newDaClotureEstimation) {
        daClotureEstimation = newDaClotureEstimation;
    }

    public void setDaDebRecEstimation(java.lang.String newDaDebRecEstimation) {
        daDebRecEstimation = newDaDebRecEstimation;
    }

    public void setDaDebValeur(java.lang.String newDaDebValeur) {
        daDebValeur = newDaDebValeur;
    }

    public void setDaEstimation(java.lang.String newDaEstimation) {
        daEstimation = newDaEstimation;
    }

    public void setDaFinPrevuEstimation(java.lang.String newDaFinPrevuEstimation) {
        daFinPrevuEstimation = newDaFinPrevuEstimation;
    }

    public void setDateEnvoiAttestation(java.lang.String newDateEnvoiAttestation) {
        dateEnvoiAttestation = newDateEnvoiAttestation;
    }

    public void setDateEnvoiPolice(java.lang.String newDateEnvoiPolice) {
        dateEnvoiPolice = newDateEnvoiPolice;
    }

    public void setEstimationTier(java.lang.String newEstimationTier) {
        estimationTier = newEstimationTier;
    }

    public void setGenerationNlePolice(java.lang.Boolean newGenerationNlePolice) {
        generationNlePolice = newGenerationNlePolice;
    }

    public void setIdBatimentInterne(java.lang.String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    public void setIdCodeMajEstimation(java.lang.String newIdCodeMajEstimation) {
        idCodeMajEstimation = newIdCodeMajEstimation;
    }

    public void setIdDossier(java.lang.String newIdDossier) {
        idDossier = newIdDossier;
    }

    /**
     * Stores the value as given; _validate uses this setter for the number it builds.
     */
    public void setIdEstimation(java.lang.String newIdEstimation) {
        idEstimationAIJ = newIdEstimation;
    }

    /**
     * Strips the dossier formatting so formatted input such as the display form from
     * getIdEstimationAIJFmt is stored raw.
     */
    public void setIdEstimationAIJ(java.lang.String newIdEstimationAIJ) {
        idEstimationAIJ = JAStringFormatter.unFormatDossier(newIdEstimationAIJ);
    }

    public void setIdMotifClotureEstimation(java.lang.String newIdMotifClotureEstimation) {
        idMotifClotureEstimation = newIdMotifClotureEstimation;
    }

    public void setIdMotifEstimation(java.lang.String newIdMotifEstimation) {
        idMotifEstimation = newIdMotifEstimation;
    }

    public void setIdMoyenAnnonceEstimation(java.lang.String newIdMoyenAnnonceEstimation) {
        idMoyenAnnonceEstimation = newIdMoyenAnnonceEstimation;
    }

    public void setIdTiers(java.lang.String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIdType(java.lang.String newIdType) {
        idType = newIdType;
    }

    public void setMotifClotureEstimation(brisaren.bambou.db.AJCodeSysteme newMotifClotureEstimation) {
        motifClotureEstimation = newMotifClotureEstimation;
    }

    public void setMotifEstimation(brisaren.bambou.db.AJCodeSysteme newMotifEstimation) {
        motifEstimation = newMotifEstimation;
    }

    public void setMotifsClotureEstimation(brisaren.bambou.db.AJCodeSystemeManager newMotifsClotureEstimation) {
        motifsClotureEstimation = newMotifsClotureEstimation;
    }

    public void setMotifsEstimation(brisaren.bambou.db.AJCodeSystemeManager newMotifsEstimation) {
        motifsEstimation = newMotifsEstimation;
    }

    public void setMoyenAnnonceEstimation(brisaren.bambou.db.AJCodeSysteme newMoyenAnnonceEstimation) {
        moyenAnnonceEstimation = newMoyenAnnonceEstimation;
    }

    public void setMoyensAnnonceEstimation(brisaren.bambou.db.AJCodeSystemeManager newMoyensAnnonceEstimation) {
        moyensAnnonceEstimation = newMoyensAnnonceEstimation;
    }

    public void setNbrEstimationEnCours(java.lang.String newNbrEstimationEnCours) {
        nbrEstimationEnCours = newNbrEstimationEnCours;
    }

    public void setNbrObjet(java.lang.String newNbrObjet) {
        nbrObjet = newNbrObjet;
    }

    public void setNbrObjetId(java.lang.String newNbrObjetId) {
        nbrObjetId = newNbrObjetId;
    }

    public void setNbrSubsideEnCours(java.lang.String newNbrSubsideEnCours) {
        nbrSubsideEnCours = newNbrSubsideEnCours;
    }

    public void setNomEcran(java.lang.String newNomEcran) {
        nomEcran = newNomEcran;
    }

    public void setOppositions(brisaren.bambou.db.AJCodeSystemeManager newOppositions) {
        oppositions = newOppositions;
    }

    public void setOrdreTri(java.lang.String newOrdreTri) {
        ordreTri = newOrdreTri;
    }

    /**
     * Package-private, unlike the other setters, and getRoleTiers overwrites this value whenever
     * its query finds a role.
     */
    void setRoleTiers(brisaren.bambou.db.tiers.AJRoleTiers newRoleTiers) {
        roleTiers = newRoleTiers;
    }

    public void setTiers(brisaren.bambou.db.tiers.AJTiers newTiers) {
        tiers = newTiers;
    }

    public void setType(brisaren.bambou.db.AJCodeSysteme newType) {
        type = newType;
    }

    public void setTypes(brisaren.bambou.db.AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    public void setValeurUtilisateur(Vector newValeurUtilisateur) {
        valeurUtilisateur = newValeurUtilisateur;
    }

    public void setValidationAdd(java.lang.String newValidationAdd) {
        validationAdd = newValidationAdd;
    }
}
