/*
 * Stores one subside record in table AJUPSUB as a BEntity, keyed by a dossier id, and the
 * framework calls its hooks around add, update, delete, retrieve and validation. Adding first
 * creates an AJDossier row, reuses its id as this row's key, and fills the rate or flat amount
 * from dated system parameters; validation can then build the idSubsideAIJ number from a prefix,
 * the commune number, a year and a counter. Updates recompute the rate only when the type differs
 * from the snapshot in memIdType, and they derive idStatut from the liquidation motive. Related
 * objects are loaded lazily through getters and cached in fields. A per-screen user id is saved
 * and restored through AJValeurUtilisateur.
 */
package brisaren.bambou.db.subside;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJUtilisateur;
import brisaren.bambou.db.AJUtilisateurManager;
import brisaren.bambou.db.AJValeurUtilisateur;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.dossier.AJDossier;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.bambou.db.tiers.AJAdressePmtTiers;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAStringFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJSubsides extends BEntity implements Serializable {

    /**
     * Parameter code that _recMontantMaximum passes to findParameter, together with the subside
     * type and the lookup date.
     */
    private static final String CODE_MAXIMUM_SUBSIDE = "SUBMAX";
    /**
     * Parameter code that _recTauxSubside uses when the object's type id is 375, 629, or strictly
     * between 479 and 490.
     */
    private static final String CODE_TAUX_SUBSIDE_AGRINORMAL = "SUBTAUXAGR";
    /**
     * Parameter code that _recTauxSubside uses for every other object type id.
     */
    private static final String CODE_TAUX_SUBSIDE_NORMAL = "SUBTAUXNOR";
    /**
     * Lookup date for the parameter queries when dateDossier is null, "0", or cannot be parsed by
     * JADate.
     */
    private static final String DATE_DEFAUT_PARAMETRE = "01012000";
    /**
     * Placed first in the idSubsideAIJ value built in _validate, before the commune number, year
     * and padded counter.
     */
    public static final String DEFAULT_NUMERO = "6";
    private static final BigDecimal FACTEUR_MAXIMUM = new BigDecimal(0.003);
    /**
     * Status id that _beforeAdd sets when idStatut is empty and that _beforeUpdate sets when no
     * liquidation motive is present.
     */
    private static final String ID_STATUTENCOURS = "413";
    /**
     * Type given to the AJDossier created in _beforeAdd; _validate also passes it to the counter
     * that numbers idSubsideAIJ.
     */
    public static final String IDTYPE_DOSSIER_SUBSIDE = "76";
    /**
     * Payment-type code checked in getLibellePmt; when it matches, the label is the bank tiers'
     * name and not the type's user code.
     */
    private static final String TYPE_BANQUE = "5";
    /**
     * Cache shared by getAdressePmtTiers and getAdressePmtTiersDefaut. Once set,
     * getAdressePmtTiers returns it unchanged even if idAdressePmtInterne changes;
     * getAdressePmtTiersDefaut re-targets and re-retrieves it on each call.
     */
    private AJAdressePmtTiers adressePmtTiers = null;

    /**
     * When true, _beforeAdd adds an error, and _validate adds an error if a liquidation date is
     * also present.
     */
    private Boolean codeMajSubside = new Boolean(false);
    private String cptCompteSubside = new String();
    private String cptVersementSubside = new String();
    private String daControSubside = new String();

    private String daEnvPromesseSub = new String();
    private String dateDossier = new String();
    public String dateImpres = new String();
    private String dateLiquidationSubside = new String();
    private String datePaiementSubside = new String();
    private String datePassageSubside = new String();
    private Boolean flaValSubside = new Boolean(false);
    private String forfaitSubside = new String();
    private String idAdressePmtInterne = new String();
    private String idDossier = new String();
    private String idMotifLiquidationSubside = new String();
    private String idObjetInterne = new String();
    private String idStatut = new String();
    private String idSubsideAIJ = new String();
    private String idTiersReference = new String();
    private String idTypeSubSubside = new String();
    private String idUtilisateur = new String();
    /**
     * When true, _beforeAdd skips the "already closed" check on the liquidation date, and
     * _validate does not generate an idSubsideAIJ number.
     */
    private boolean isBreprise = false;
    private String libellePmt = new String();
    /**
     * Snapshot of idTypeSubSubside taken after each read and after each update. _beforeUpdate
     * compares against it to decide whether the rate must be looked up again.
     */
    private String memIdType = new String();
    private String montantPromesse = new String();
    private AJCodeSysteme motifLiquidationSubside = null;
    private AJCodeSystemeManager motifsLiquidationSubside = null;
    /**
     * Screen key under which the user id is stored. While it is empty, both user-value sync
     * methods do nothing.
     */
    private String nomEcran = new String();
    private String numPassageImpression = new String();
    private String numPassageSubside = new String();
    private String numPositionModule = new String();

    private AJObjet objet = null;
    /**
     * Set by _validate to " " while no liquidation date is set and to "1" once one is, then
     * written to USUORD.
     */
    private String ordreTri = new String();
    private AJCodeSysteme statut = null;
    private AJCodeSystemeManager statuts = null;
    /**
     * Holds either a rate or "0". _recTauxSubside always puts a non-zero value in only one of this
     * field and forfaitSubside, and _validate rejects a record where both are non-empty.
     */
    private String tauxSubsides = new String();
    private AJTiers tiers = null;
    private String totalFacSubside = new String();
    private String totalNetSubside = new String();
    private AJCodeSystemeManager typesSubSubside = null;
    private AJCodeSysteme typeSubSubside = null;
    private AJUtilisateur utilisateur = null;
    private AJUtilisateurManager utilisateurs = null;
    /**
     * Null means the stored screen values have not been loaded yet; _synchroChgValUtili only loads
     * while it is null. Element 0 holds the user id.
     */
    private Vector valeurUtilisateur = null;

    /**
     * Runs after the row is inserted. It first saves the current user id under the screen name,
     * then asks AJSuiviController to create a follow-up when the application enables follow-up for
     * this subside type.
     */
    @Override
    protected void _afterAdd(BTransaction transaction) throws Exception {

        _synchroValUtili(transaction);

        _suiviDossierAdd(transaction);

    }

    /**
     * Removes the AJDossier row that _beforeAdd created for this record. The dossier's
     * after-methods are switched off only while it is retrieved, then switched back on so they run
     * for its delete. A retrieval failure is printed and the delete is still attempted with the id
     * that was set.
     */
    @Override
    protected void _afterDelete(BTransaction transaction) throws Exception {

        AJDossier dossier = new AJDossier();
        dossier.setSession(transaction.getSession());
        dossier.setIdDossier(getIdDossier());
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
     * Takes the snapshot that _beforeUpdate compares against, so only a type changed after loading
     * triggers a new rate lookup.
     */
    @Override
    protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
        memIdType = idTypeSubSubside;
    }

    /**
     * Refreshes the snapshot to the type just written, so a later update compares against the
     * saved value, then runs the follow-up check for this dossier.
     */
    @Override
    protected void _afterUpdate(BTransaction transaction) throws Exception {
        memIdType = idTypeSubSubside;
        _suiviDossierUpdate(transaction);
    }

    /**
     * Order matters here: the dossier row is added first so that its new id becomes this record's
     * DDOSID key before anything is written. Validation errors below are recorded with _addError
     * after that dossier add.
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        AJDossier dossier = new AJDossier();
        dossier.setSession(transaction.getSession());
        // Asks the framework counter for the next dossier id, which becomes this record's key
        // through setIdDossier below.
        dossier.setIdDossier(_incCounter(transaction, "0"));
        dossier.setIdType(AJSubsides.IDTYPE_DOSSIER_SUBSIDE);
        dossier.add(transaction);
        setIdDossier(dossier.getIdDossier());

        if (JAUtil.isIntegerEmpty(getIdStatut())) {
            setIdStatut(AJSubsides.ID_STATUTENCOURS);
        }
        if (getCodeMajSubside()) {
            _addError(transaction, "Impossible, le montant est d\u00e9j\u00e0 passer en comptabilit\u00e9");
        }
        // An existing liquidation date blocks the add unless isBreprise is set.
        if (!isBreprise) {
            if (!(JAUtil.isPropertyEmpty(getDateLiquidationSubside()))) {
                _addError(transaction, "Impossible, le subside est clotur\u00e9");
            }
        }
        // Loads the user id stored for the screen, if any, before the rest of the add proceeds.
        _synchroChgValUtili(transaction);
        // The rate lookup needs a dossier date and is skipped for type code "568", so for that
        // type whatever rate and flat amount were set beforehand are kept.
        if (!JAUtil.isPropertyEmpty(getDateDossier())) {
            if (!((AJCode) getTypeSubSubside()).getIdCode().equals("568")) {
                _recTauxSubside(transaction);
            }
        }
        // With no reference tiers given, the object's getProprietaireIndicati value is used;
        // getObjet loads the object from idObjetInterne first.
        if ((getIdTiersReference() == null) || getIdTiersReference().equalsIgnoreCase("")) {
            setIdTiersReference(getObjet().getProprietaireIndicati());
        }
    }

    /**
     * Before writing, saves the user id for the screen, looks up the rate again if the type
     * changed since the last read or update, and derives the status from the liquidation motive.
     * For example, motive "410" gives status "411", any other motive gives "414", and no motive
     * gives the default status.
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {

        _synchroValUtili(transaction);

        // MAJ taux si changement du type
        if (!idTypeSubSubside.equalsIgnoreCase(memIdType)) {
            // Same exclusion as in _beforeAdd: type code "568" keeps its current rate and flat
            // amount.
            if (!((AJCode) getTypeSubSubside()).getIdCode().equals("568")) {
                _recTauxSubside(transaction);
            }
        }

        if (!JAUtil.isIntegerEmpty(getIdMotifLiquidationSubside())) {
            if (getIdMotifLiquidationSubside().equalsIgnoreCase("410")) {
                setIdStatut("411");
            } else {
                setIdStatut("414");
            }
        } else {
            setIdStatut(AJSubsides.ID_STATUTENCOURS);
        }
        // Drops the cached status code so that getStatut builds a fresh one for the new idStatut.
        setStatut(null);

    }

    @Override
    protected String _getTableName() {
        return "AJUPSUB";
    }

    /**
     * Maps AJUPSUB columns to fields. The rate is read with 5 decimals and the money amounts with
     * 2; dates use the AMJ date reader.
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {

        idSubsideAIJ = statement.dbReadString("USUIDA");
        codeMajSubside = statement.dbReadBoolean("USCMAJ");
        idTypeSubSubside = statement.dbReadNumeric("CSSUTY");
        daEnvPromesseSub = statement.dbReadDateAMJ("USDAEP");
        tauxSubsides = statement.dbReadNumeric("USTAUX", 5);
        forfaitSubside = statement.dbReadNumeric("USMOFO", 2);
        totalFacSubside = statement.dbReadNumeric("USTOFA", 2);
        totalNetSubside = statement.dbReadNumeric("USTOVE", 2);
        daControSubside = statement.dbReadDateAMJ("USDACO");
        datePaiementSubside = statement.dbReadDateAMJ("USDAPA");
        numPassageSubside = statement.dbReadNumeric("USNUPA");
        cptCompteSubside = statement.dbReadNumeric("USCPSU");
        cptVersementSubside = statement.dbReadNumeric("USCPVE");
        datePassageSubside = statement.dbReadDateAMJ("USDANP");
        numPassageImpression = statement.dbReadNumeric("USNUPI");
        idMotifLiquidationSubside = statement.dbReadNumeric("CSYMLI");
        dateLiquidationSubside = statement.dbReadDateAMJ("USDALI");
        dateDossier = statement.dbReadDateAMJ("USDADO");
        flaValSubside = statement.dbReadBoolean("USFVAL");
        numPositionModule = statement.dbReadNumeric("FMPFNU");
        idObjetInterne = statement.dbReadNumeric("OOBIDE");
        idTiersReference = statement.dbReadNumeric("TTINID");
        idUtilisateur = statement.dbReadString("PUTIDE");
        idDossier = statement.dbReadNumeric("DDOSID");
        idAdressePmtInterne = statement.dbReadNumeric("TADPID");
        dateImpres = statement.dbReadDateAMJ("USDAIM");
        idStatut = statement.dbReadNumeric("USCSST");
        montantPromesse = statement.dbReadNumeric("USMOPR", 2);
        ordreTri = statement.dbReadString("USUORD");

    }

    /**
     * Returns idUtilisateur after possibly filling it from the stored screen value.
     * getIdUtilisateur calls it with a null transaction, in which case the entity's own session is
     * used.
     */
    protected String _recIdUtilisateur(BTransaction transaction) {

        _synchroChgValUtili(transaction);

        return idUtilisateur;

    }

    /**
     * Méthode qui calcul le montant maximum en fonction d'un objet
     * 
     * @param transaction
     * @return bigdecimal,
     */
    public BigDecimal _recMontantMaximum(BTransaction transaction) {
        // Computes the maximum as insured sum times the SUBMAX parameter for this type at the
        // dossier date. For example, a sum of 100000 and a parameter of 0.002 give 200. If the
        // lookup throws, the factor stays 0 and the result is 0; a null insured sum also gives 0.
        String vDate = AJSubsides.DATE_DEFAUT_PARAMETRE;
        BigDecimal bSomme = new BigDecimal(0.0);
        BigDecimal bMontant = new BigDecimal(0.0);
        BigDecimal bTaux = new BigDecimal(0.0);
        @SuppressWarnings("unused")
        boolean aBool = true;
        @SuppressWarnings("unused")
        BigDecimal bType = new BigDecimal(getObjet().getIdType());

        // A dossier date of "0" or null keeps the default lookup date; a date JADate cannot parse
        // is silently ignored for the same result.
        if ((getDateDossier() != null) && !getDateDossier().equalsIgnoreCase("0")) {
            try {
                JADate date = new JADate(getDateDossier());
                vDate = date.toString();
            } catch (Exception e) {
            }
        }
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());
        try {
            bTaux = new BigDecimal(code.findParameter(transaction, idTypeSubSubside,
                    AJSubsides.CODE_MAXIMUM_SUBSIDE, vDate, 4));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The insured sum passes through JANumberFormatter.deQuote before BigDecimal parses it.
        if (getObjet().getSommeAssuree() != null) {
            bSomme = new BigDecimal(JANumberFormatter.deQuote(getObjet().getSommeAssuree()));
        }
        bMontant = bSomme.multiply(bTaux);

        return bMontant;

    }

    /**
     * Méthode qui récupère le taux d'un type subside en fonction d'un objet
     * 
     * @param transaction
     */
    public void _recTauxSubside(BTransaction transaction) {
        // Chooses the parameter code from the object's type id, fetches the value for this subside
        // type at the dossier date, and splits it into a rate or a flat amount. The rate is reset
        // to "0.00" before the lookup, so on failure it stays "0.00" and forfaitSubside keeps its
        // previous value.
        String vDate = AJSubsides.DATE_DEFAUT_PARAMETRE;
        boolean aBool = true;
        BigDecimal bType = JAUtil.createBigDecimal(getObjet().getIdType(), 0);
        if (bType.compareTo(JAUtil.createBigDecimal("375", 0)) == 0) {
            aBool = false;
        }
        if (bType.compareTo(JAUtil.createBigDecimal("629", 0)) == 0) {
            aBool = false;
        }
        // Strict bounds on both sides: type ids 480 to 489 use the special code, while 479 and 490
        // themselves use the normal one.
        if (bType.compareTo(JAUtil.createBigDecimal("479", 0)) == 1) {
            if (bType.compareTo(JAUtil.createBigDecimal("490", 0)) == -1) {
                aBool = false;
            }
        }

        if ((getDateDossier() != null) && !getDateDossier().equalsIgnoreCase("0")) {
            try {
                JADate date = new JADate(getDateDossier());
                vDate = date.toString();
            } catch (Exception e) {
            }
        }
        // Threshold 1 separates the two meanings of the parameter. For example, 0.25 is stored as
        // the rate with forfait "0", while 500 is stored as the forfait with rate "0".
        BigDecimal taux = new BigDecimal(0.0);
        BigDecimal valComp = new BigDecimal(1.0);
        tauxSubsides = "0.00";
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());
        try {

            if (aBool) {
                taux = new BigDecimal(code.findParameter(transaction, idTypeSubSubside,
                        AJSubsides.CODE_TAUX_SUBSIDE_NORMAL, vDate, 4));
            } else {
                taux = new BigDecimal(code.findParameter(transaction, idTypeSubSubside,
                        AJSubsides.CODE_TAUX_SUBSIDE_AGRINORMAL, vDate, 4));
            }

            if (taux.compareTo(valComp) == -1) { // Si valeur inférieur = taux
                setTauxSubsides(JANumberFormatter.format(taux));
                setForfaitSubside("0");
            } else { // Si valeur supériéur = forfait
                setTauxSubsides("0");
                setForfaitSubside(JANumberFormatter.format(taux));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a dossier follow-up through AJSuiviController only when the application, looked up
     * by the session's application id, enables follow-up for this subside type.
     */
    private void _suiviDossierAdd(BTransaction transaction) throws Exception {
        boolean suiviDossierSubside = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierSubside(getIdTypeSubSubside());
        if (suiviDossierSubside) {
            AJSuiviController suiviController = new AJSuiviController();
            suiviController.creationSuivi(transaction, getIdDossier(), true);
        }
    }

    /**
     * Same application check as on add, but calls controleSuivi on the existing dossier follow-up.
     */
    private void _suiviDossierUpdate(BTransaction transaction) throws Exception {
        boolean suiviDossierSubside = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierSubside(getIdTypeSubSubside());
        if (suiviDossierSubside) {
            AJSuiviController suiviController = new AJSuiviController();
            suiviController.controleSuivi(transaction, getIdDossier(), true);
        }
    }

    /**
     * Loads the values stored for this class and screen once, and only while nomEcran is set and
     * nothing has been loaded yet. The first stored value becomes idUtilisateur only when no user
     * id is already set, so an explicit choice is never overwritten.
     */
    private void _synchroChgValUtili(BTransaction transaction) {

        if (!JAUtil.isStringEmpty(getNomEcran()) && (valeurUtilisateur == null)) {

            valeurUtilisateur = new Vector(1);
            AJValeurUtilisateur valUtili = new AJValeurUtilisateur();

            // Callers may pass a null transaction, for example getIdUtilisateur, so the session
            // then comes from this entity.
            if (transaction != null) {
                valUtili.setSession(transaction.getSession());
            } else {
                valUtili.setSession(getSession());
            }

            // The Vector(1) created above is replaced by whatever retrieveValeur returns.
            valeurUtilisateur = valUtili.retrieveValeur("AJSubsides", getNomEcran());

            if (JAUtil.isStringEmpty(idUtilisateur) && !valeurUtilisateur.isEmpty()
                    && (valeurUtilisateur.size() >= 1)) {

                setIdUtilisateur((String) valeurUtilisateur.elementAt(0));
            }

        }

    }

    /**
     * Saves the current user id as the single value stored for this class and screen. The
     * transaction must be non-null because its session is used.
     */
    private void _synchroValUtili(BTransaction transaction) {

        if (valeurUtilisateur == null) {

            valeurUtilisateur = new Vector(1);
        }
        if (!JAUtil.isStringEmpty(getNomEcran())) {

            // Clearing first guarantees that the stored vector holds exactly one element, the user
            // id at index 0.
            valeurUtilisateur.removeAllElements();
            // getIdUtilisateur may itself load the stored value first when idUtilisateur is empty.
            valeurUtilisateur.add(0, getIdUtilisateur());

            AJValeurUtilisateur valUtili = new AJValeurUtilisateur();
            valUtili.setSession(transaction.getSession());

            valUtili.addValeur(transaction, "AJSubsides", getNomEcran(), valeurUtilisateur);
        }

    }

    /**
     * Checks every date field and adds an error for each invalid one. It then enforces the
     * liquidation and dossier-date rules, keeps the rate and the flat amount exclusive, and sets
     * the sort order. Finally, when _getAction() returns 2, no error is recorded and isBreprise is
     * false, it builds a new idSubsideAIJ.
     */
    @Override
    protected void _validate(BStatement statement) {

        BigDecimal somme = new BigDecimal(0.0);
        BigDecimal test = new BigDecimal(0.0);
        boolean daEnvPromesseSub = true;
        boolean daControSubside = true;
        boolean dateImpres = true;
        boolean dateLiquidationSubside = true;
        boolean dateDossier = true;
        boolean datePaiementSubside = true;

        daEnvPromesseSub = _checkDate(statement.getTransaction(), getDaEnvPromesseSub(),
                "Date de promesse erron\u00e9e");
        daControSubside = _checkDate(statement.getTransaction(), getDaControSubside(), "Date de contr\u00f4le erron\u00e9e");
        dateImpres = _checkDate(statement.getTransaction(), getDateImpres(), "Date de l'impression erron\u00e9e");
        dateLiquidationSubside = _checkDate(statement.getTransaction(), getDateLiquidationSubside(),
                "Date de liquidation erron\u00e9e");
        dateDossier = _checkDate(statement.getTransaction(), getDateDossier(), "Date du dossier erron\u00e9e");
        datePaiementSubside = _checkDate(statement.getTransaction(), getDatePaiementSubside(),
                "Date de paiement erron\u00e9e");

        // A liquidation motive without a liquidation date is rejected.
        if (!JAUtil.isIntegerEmpty(getIdMotifLiquidationSubside())
                && JAUtil.isIntegerEmpty(getDateLiquidationSubside())) {
            _addError(statement.getTransaction(), "La date de liquidation doit \u00eatre renseign\u00e9e");
        }

        // This default runs before the mandatory check below, so a promise date alone is enough to
        // satisfy it.
        if (!(JAUtil.isIntegerEmpty(getDaEnvPromesseSub())) && JAUtil.isIntegerEmpty(getDateDossier())) {
            setDateDossier(getDaEnvPromesseSub());
        }

        _propertyMandatory(statement.getTransaction(), getDateDossier(), "La date du dossier doit \u00eatre renseign\u00e9e");

        if (getCodeMajSubside()) {

            if (!(JAUtil.isPropertyEmpty(getDateLiquidationSubside()))) {
                _addError(statement.getTransaction(), "Impossible, le subside est clotur\u00e9");
            }
        }

        // Both non-empty at once is an error. _recTauxSubside always zeroes one of the two, so
        // this mostly catches manual input.
        if (!JAUtil.isIntegerEmpty(getTauxSubsides()) && !JAUtil.isIntegerEmpty(getForfaitSubside())) {
            _addError(statement.getTransaction(), "Le taux du subside et le forfait ne peuvent \u00eatre rempli simultan\u00e9ment");
        }

        if (JAUtil.isDateEmpty(getDateLiquidationSubside())) {
            setOrdreTri(" ");
        } else {
            setOrdreTri("1");
        }

        if (_getAction() == 2) {

            try {
                if (!isOnError() && !isBreprise) {
                    String aAnnee = new String();
                    // The year comes from the promise date, or from the dossier date when the
                    // promise date gives "0".
                    aAnnee = _dbWriteDateYear(statement.getTransaction(), getDaEnvPromesseSub());
                    if (aAnnee.equalsIgnoreCase(null) || aAnnee.equalsIgnoreCase("0")) {
                        aAnnee = _dbWriteDateYear(statement.getTransaction(), getDateDossier());
                    }
                    String nSequence = new String();
                    // The year followed by "0101" is passed to the counter together with the
                    // sequence key and the dossier type.
                    String nAnn = new String("0101");
                    nAnn = new StringBuffer(String.valueOf(aAnnee)).append(nAnn).toString();
                    nSequence = _incCounter(statement.getTransaction(), "0", "SUBSEQ", AJSubsides.IDTYPE_DOSSIER_SUBSIDE,
                            nAnn);
                    // The counter value is padded to five characters by JAUtil.padInteger before
                    // it is appended.
                    nSequence = JAUtil.padInteger(nSequence, 5);

                    // Numéro AIJ : préfixe, numéro de commune, année et séquence annuelle
                    setIdSubsideAIJNoFormatter(new StringBuffer(AJSubsides.DEFAULT_NUMERO).append(
                            getObjet().getBatiment().getCommune().getNumero()).append(aAnnee).append(nSequence)
                            .toString());
                }

            } catch (Exception e) {
                // Any exception while building the number, including a failed lookup of the
                // object, its building or its commune, is reported as this one error.
                _addError(statement.getTransaction(), "Problème de création du prochain numéro AIJ");
            }
        }

    }

    /**
     * The key is the dossier id, so each subside row is tied one-to-one to the dossier created in
     * _beforeAdd.
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Subside"));

    }

    /**
     * Writes every persisted field back to its column. Numeric fields go through _dbWriteNumeric
     * and dates through _dbWriteDateAMJ; the label argument names the field in error messages.
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "Id Dossier"));
        statement.writeField("USCMAJ", _dbWriteBoolean(statement.getTransaction(), getCodeMajSubside(),
                "Code mise à jour"));
        statement.writeField("USUIDA", _dbWriteNumeric(statement.getTransaction(), getIdSubsideAIJ(), "Id subside AIJ"));
        statement.writeField("CSSUTY", _dbWriteNumeric(statement.getTransaction(), getIdTypeSubSubside(),
                "Type sub subside"));
        statement.writeField("USDAEP", _dbWriteDateAMJ(statement.getTransaction(), getDaEnvPromesseSub(),
                "Date env promesse sub"));
        statement.writeField("USTAUX", _dbWriteNumeric(statement.getTransaction(), getTauxSubsides(), "Taux subside"));
        statement.writeField("USMOFO", _dbWriteNumeric(statement.getTransaction(), getForfaitSubside(),
                "Forfait subside"));
        statement.writeField("USTOFA",
                _dbWriteNumeric(statement.getTransaction(), getTotalFacSubside(), "Total fac subside"));
        statement.writeField("USTOVE",
                _dbWriteNumeric(statement.getTransaction(), getTotalNetSubside(), "Total net subside"));
        statement.writeField("USDACO",
                _dbWriteDateAMJ(statement.getTransaction(), getDaControSubside(), "Date controle subside"));
        statement.writeField("USDAPA", _dbWriteDateAMJ(statement.getTransaction(), getDatePaiementSubside(),
                "Date paiement subside"));
        statement.writeField("USNUPA", _dbWriteNumeric(statement.getTransaction(), getNumPassageSubside(),
                "Num passage subside"));
        statement.writeField("USCPSU", _dbWriteNumeric(statement.getTransaction(), getCptCompteSubside(),
                "Cpt compte subside"));
        statement.writeField("USCPVE", _dbWriteNumeric(statement.getTransaction(), getCptVersementSubside(),
                "Cpt Versement subside"));
        statement.writeField("USDANP", _dbWriteDateAMJ(statement.getTransaction(), getDatePassageSubside(),
                "Date passage subside"));
        statement.writeField("USNUPI", _dbWriteNumeric(statement.getTransaction(), getNumPassageImpression(),
                "Num passage impression"));
        statement.writeField("CSYMLI", _dbWriteNumeric(statement.getTransaction(), getIdMotifLiquidationSubside(),
                "Motif liquidation subside"));
        statement.writeField("USDALI", _dbWriteDateAMJ(statement.getTransaction(), getDateLiquidationSubside(),
                "Date Liquidation subside"));
        statement.writeField("USFVAL", _dbWriteBoolean(statement.getTransaction(), isFlaValSubside(), "FLA val subside"));
        statement.writeField("USDADO", _dbWriteDateAMJ(statement.getTransaction(), getDateDossier(), "Date Dossier"));
        statement.writeField("FMPFNU", _dbWriteNumeric(statement.getTransaction(), getNumPositionModule(),
                "Num position module"));
        statement.writeField("OOBIDE",
                _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "Id objet interne"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiersReference(),
                "Identifiant Tier de reference"));
        statement.writeField("PUTIDE", _dbWriteString(statement.getTransaction(), getIdUtilisateur(), "Id utilisateur"));
        statement.writeField("TADPID", _dbWriteNumeric(statement.getTransaction(), getIdAdressePmtInterne(),
                "Adresse paiement interne"));
        statement.writeField("USDAIM", _dbWriteDateAMJ(statement.getTransaction(), getDateImpres(), "Date d'impression"));
        statement.writeField("USCSST", _dbWriteNumeric(statement.getTransaction(), getIdStatut(), "Id statut subside"));
        statement.writeField("USMOPR", _dbWriteNumeric(statement.getTransaction(), getMontantPromesse(),
                "Montant de promesse"));
        statement.writeField("USUORD", _dbWriteString(statement.getTransaction(), getOrdreTri(), "Ordre tri"));

    }

    /**
     * Built only on first call. With no address id stored, it takes the reference tiers' payment
     * address and copies that id into idAdressePmtInterne. The address is retrieved only when an
     * id is available, and failures are printed and an unretrieved object is returned.
     */
    public AJAdressePmtTiers getAdressePmtTiers() {
        if (adressePmtTiers == null) {
            adressePmtTiers = new AJAdressePmtTiers();
            adressePmtTiers.setSession(getSession());
            if (JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
                adressePmtTiers.setIdAdressePmtInterne(getTiers().getIdAdressePmt());
                setIdAdressePmtInterne(getTiers().getIdAdressePmt());

            } else {
                adressePmtTiers.setIdAdressePmtInterne(getIdAdressePmtInterne());
            }
            if (!JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
                try {
                    adressePmtTiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return adressePmtTiers;
    }

    /**
     * Unlike getAdressePmtTiers, this re-targets the cached address on every call. With no address
     * id, the reference tiers, or the building's getProprietaireIndicati when there is none,
     * supplies the address, and both ids are copied back into this record.
     */
    public AJAdressePmtTiers getAdressePmtTiersDefaut() {
        if (adressePmtTiers == null) {
            adressePmtTiers = new AJAdressePmtTiers();
            adressePmtTiers.setSession(getSession());
        }
        if (JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
            AJTiers tiersReference = new AJTiers();
            tiersReference.setSession(getSession());
            if (JAUtil.isIntegerEmpty(getIdTiersReference())) {
                tiersReference.setIdTiers(getObjet().getBatiment().getProprietaireIndicati());
            } else {
                tiersReference.setIdTiers(getIdTiersReference());
            }
            try {
                tiersReference.retrieveWithoutErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }

            adressePmtTiers.setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
            setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
            setIdTiersReference(tiersReference.getIdTiers());
        } else {
            adressePmtTiers.setIdAdressePmtInterne(getIdAdressePmtInterne());
        }
        if (!JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
            try {
                adressePmtTiers.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adressePmtTiers;
    }

    public String getAnnee() {
        // Returns characters 5 to 8 of the unquoted number. This is the year only when the prefix
        // and commune number take exactly five characters, and it throws
        // StringIndexOutOfBoundsException for a value shorter than nine characters.
        return getIdSubsideAIJ().substring(5, 9);
    }

    /***************************************************************************
     * RETURN
     **************************************************************************/

    /**
     * @return le codeMajSubside
     */
    public Boolean getCodeMajSubside() {
        return codeMajSubside;
    }

    /**
     * @return le cptCompteSubside
     */
    public String getCptCompteSubside() {
        return cptCompteSubside;
    }

    /**
     * @return le cptVersementSubside
     */
    public String getCptVersementSubside() {
        return cptVersementSubside;
    }

    /**
     * @return le daControSubside
     */
    public String getDaControSubside() {
        return daControSubside;
    }

    /**
     * @return le daEnvPromesseSub
     */
    public String getDaEnvPromesseSub() {
        return daEnvPromesseSub;
    }

    /**
     * @return le dateDossier
     */
    public String getDateDossier() {
        return dateDossier;
    }

    /**
     * @return le dateImpres
     */
    public String getDateImpres() {
        return dateImpres;
    }

    /**
     * @return le dateLiquidationSubside
     */
    public String getDateLiquidationSubside() {
        return dateLiquidationSubside;
    }

    /**
     * @return le datePaiementSubside
     */
    public String getDatePaiementSubside() {
        return datePaiementSubside;
    }

    /**
     * @return le datePassageSubside
     */
    public String getDatePassageSubside() {
        return datePassageSubside;
    }

    /**
     * @return the ecranIdBatimentInterne
     */
    public String getEcranIdBatimentInterne() {
        // Loads the object through getObjet if needed and returns its building id.
        return getObjet().getIdBatimentInterne();
    }

    /**
     * @return le forfaitSubside
     */
    public String getForfaitSubside() {
        return forfaitSubside;
    }

    /**
     * @return le idAdressePmtInterne
     */
    public String getIdAdressePmtInterne() {
        return idAdressePmtInterne;
    }

    /**
     * @return the idCommune
     */
    public String getIdCommune() {
        return getObjet().getBatiment().getIdCommune();
    }

    /**
     * @return the idDistrict
     */
    public String getIdDistrict() {
        return getObjet().getBatiment().getCommune().getIdDistrict();
    }

    /**
     * @return le idDossier
     */
    public String getIdDossier() {
        return idDossier;
    }

    /**
     * @return le idMotifLiquidationSubside
     */
    public String getIdMotifLiquidationSubside() {
        return idMotifLiquidationSubside;
    }

    /**
     * @return le idObjetInterne
     */
    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    /**
     * @return the idRue
     */
    public String getIdRue() {
        return getObjet().getBatiment().getIdRue();
    }

    /**
     * @return le idStatut
     */
    public String getIdStatut() {
        return idStatut;
    }

    /**
     * @return le idSubsideAIJ
     */
    public String getIdSubsideAIJ() {
        // The stored value is returned after JANumberFormatter.deQuote; the two formatted getters
        // below work on the raw stored value.
        return JANumberFormatter.deQuote(idSubsideAIJ);
    }

    public String getIdSubsideAIJFmt() {
        return JAStringFormatter.formatDossier(idSubsideAIJ);
    }

    public String getIdSubsideAIJGEDFmt() {
        return AJFmt.fmtformatterDossierGED(idSubsideAIJ);
    }

    /**
     * @return le idTiersReference
     */
    public String getIdTiersReference() {
        return idTiersReference;
    }

    /**
     * @return le idTypeSubSubside
     */
    public String getIdTypeSubSubside() {
        return idTypeSubSubside;
    }

    /**
     * @return le idUtilisateur
     */
    public String getIdUtilisateur() {
        // Not a plain getter: it may first fill idUtilisateur from the stored screen value through
        // _recIdUtilisateur.
        return _recIdUtilisateur(null);
    }

    /**
     * @return the libellePmt
     */
    public String getLibellePmt() {
        // Recomputes and stores libellePmt on each call. A bank payment type gives the bank tiers'
        // name; any other type gives the type's current user code. The payment address is loaded
        // through getAdressePmtTiers.
        if (((AJCode) getAdressePmtTiers().getAdressePmt().getType()).getIdCode()
                .equalsIgnoreCase(AJSubsides.TYPE_BANQUE)) {
            setLibellePmt(((AJTiers) getAdressePmtTiers().getAdressePmt().getBanque())
                    .getNomTiers());
        } else {
            setLibellePmt(((AJCode) getAdressePmtTiers().getAdressePmt().getType())
                    .getCurrentCodeUtilisateur().getCodeUtilisateur());
        }
        return libellePmt;
    }

    /**
     * @return le montantPromesse
     */
    public String getMontantPromesse() {
        return montantPromesse;
    }

    /**
     * @return le motifLiquidationSubside
     */
    public AJCodeSysteme getMotifLiquidationSubside() {
        // Looked up once; later changes to idMotifLiquidationSubside do not refresh this cached
        // code.
        if (motifLiquidationSubside == null) {
            motifLiquidationSubside = new AJCodeSysteme();
            motifLiquidationSubside.setSession(getSession());
            motifLiquidationSubside.getCode(getIdMotifLiquidationSubside());
        }
        return motifLiquidationSubside;
    }

    /**
     * @return le motifsLiquidationSubside
     */
    public AJCodeSystemeManager getMotifsLiquidationSubside() {
        // The motive list is built once from codes "SUBMLO" in the session's language.
        if (motifsLiquidationSubside == null) {
            motifsLiquidationSubside = new AJCodeSystemeManager();
            motifsLiquidationSubside.setSession(getSession());
            motifsLiquidationSubside.getListeCodesSup("SUBMLO", getSession().getIdLangue());
        }
        return motifsLiquidationSubside;
    }

    public String getNomCommuneEcranRecherche() {
        // The default width for the search screen is 20 characters.
        int size = 20;
        return getNomCommuneEcranRecherche(size);
    }

    public String getNomCommuneEcranRecherche(int size) {
        String str = getObjet().getBatiment().getCommune().getNom();
        // Names longer than the limit are cut. For example, a 25-character name with size 20 keeps
        // its first 20 characters; shorter names are returned unchanged.
        if (str.length() > size) {
            str = str.substring(0, size);
        }
        return str;
    }

    /**
     * @return le nomEcran
     */
    public String getNomEcran() {
        return nomEcran;
    }

    /**
     * @return le numPassageImpression
     */
    public String getNumPassageImpression() {
        return numPassageImpression;
    }

    /**
     * @return le numPassageSubside
     */
    public String getNumPassageSubside() {
        return numPassageSubside;
    }

    /**
     * @return le numPositionModule
     */
    public String getNumPositionModule() {
        return numPositionModule;
    }

    /**
     * @return le objet
     */
    public AJObjet getObjet() {

        // Reloads the cached object only when its id differs from idObjetInterne and that id is
        // not empty. Otherwise the current object, possibly empty, is returned. Load failures are
        // recorded with _addError without a transaction, and the object is still returned.
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(getSession());
        }
        if (!objet.getIdObjetInterne().equalsIgnoreCase(getIdObjetInterne())) {

            if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
                objet.setIdObjetInterne(getIdObjetInterne());
                try {
                    objet.retrieveWithoutErrors();
                    if (objet.isOnError()) {
                        _addError(null, "Impossible de charger la s\u00e9lection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la s\u00e9lection");
                }
            }
        }
        return objet;
    }

    /**
     * @return le ordreTri
     */
    public String getOrdreTri() {
        return ordreTri;
    }

    /**
     * @return le statut
     */
    public AJCodeSysteme getStatut() {
        // Reloads the cached code whenever idStatut no longer matches it, which is how
        // _beforeUpdate's status change is reflected.
        if (statut == null) {
            statut = new AJCodeSysteme();
            statut.setSession(getSession());
        }
        if (!idStatut.equalsIgnoreCase(statut.getIdCode())) {

            if (!JAUtil.isIntegerEmpty(getIdStatut())) {
                statut.getCode(getIdStatut());
            }
        }
        return statut;
    }

    /**
     * @return le statuts
     */
    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            // The status list is built once from codes "SUBSTA" in the session's language.
            statuts.getListeCodesSup("SUBSTA", getSession().getIdLangue());
        }
        return statuts;
    }

    /**
     * @return le tauxSubsides
     */
    public String getTauxSubsides() {
        return tauxSubsides;
    }

    /**
     * @return le tiers
     */
    public AJTiers getTiers() {
        // Loaded once from idTiersReference. Later changes to that id are not reflected until the
        // cache is replaced through setTiers.
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
            tiers.setIdTiers(getIdTiersReference());
            if (!JAUtil.isIntegerEmpty(getIdTiersReference())) {
                try {
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return tiers;
    }

    /**
     * @return le totalFacSubside
     */
    public String getTotalFacSubside() {
        // Both totals are returned after JANumberFormatter.deQuote, matching what their setters
        // store.
        return JANumberFormatter.deQuote(totalFacSubside);
    }

    /**
     * @return le totalNetSubside
     */
    public String getTotalNetSubside() {
        return JANumberFormatter.deQuote(totalNetSubside);
    }

    public String getTypeObjetEcranRecherche() {
        int size = 20;
        return getTypeObjetEcranRecherche(size);
    }

    public String getTypeObjetEcranRecherche(int size) {
        // Uses the object's type user label, cut to the given size like the commune name.
        String str = ((AJCode) getObjet().getType()).getCurrentCodeUtilisateur().getCodeUtiLib();
        if (str.length() > size) {
            str = str.substring(0, size);
        }
        return str;
    }

    /**
     * @return le typesSubSubside
     */
    public AJCodeSystemeManager getTypesSubSubside() {
        // Unlike the motive and status lists, this one is built with getListeCodes from codes
        // "SUBTYP".
        if (typesSubSubside == null) {
            typesSubSubside = new AJCodeSystemeManager();
            typesSubSubside.setSession(getSession());
            typesSubSubside.getListeCodes("SUBTYP", getSession().getIdLangue());
        }
        return typesSubSubside;
    }

    public String getTypeSubsideEcranRecherche() {
        int size = 20;
        return getTypeSubsideEcranRecherche(size);
    }

    public String getTypeSubsideEcranRecherche(int size) {
        // Uses the subside type's user label, cut to the given size.
        String str = ((AJCode) getTypeSubSubside()).getCurrentCodeUtilisateur().getCodeUtiLib();
        if (str.length() > size) {
            str = str.substring(0, size);
        }
        return str;
    }

    /**
     * @return le typeSubSubside
     */
    public AJCodeSysteme getTypeSubSubside() {
        if (typeSubSubside == null) {
            typeSubSubside = new AJCodeSysteme();
            typeSubSubside.setSession(getSession());
        }
        // Same refresh rule as getStatut: the code is reloaded when idTypeSubSubside no longer
        // matches the cached one and is not empty.
        if (!idTypeSubSubside.equalsIgnoreCase(typeSubSubside.getIdCode())) {

            if (!JAUtil.isIntegerEmpty(getIdTypeSubSubside())) {
                typeSubSubside.getCode(getIdTypeSubSubside());
            }
        }
        return typeSubSubside;
    }

    /**
     * @return le utilisateur
     */
    public AJUtilisateur getUtilisateur() {
        if (utilisateur == null) {
            utilisateur = new AJUtilisateur();
            utilisateur.setSession(getSession());
        }
        // Reloads when the cached user differs from idUtilisateur. The id is then set through
        // getIdUtilisateur, which may first fill it from the stored screen value, and retrieved
        // only when it is non-empty.
        if (!idUtilisateur.equalsIgnoreCase(utilisateur.getIdUtilisateur())) {

            utilisateur.setIdUtilisateur(getIdUtilisateur());
            if (!JAUtil.isIntegerEmpty(utilisateur.getIdUtilisateur())) {
                try {
                    utilisateur.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return utilisateur;
    }

    /**
     * @return le utilisateurs
     */
    public AJUtilisateurManager getUtilisateurs() {
        if (utilisateurs == null) {
            utilisateurs = new AJUtilisateurManager();
            utilisateurs.setSession(getSession());
            // The user list is built once through getFromNom.
            utilisateurs.getFromNom();
        }
        return utilisateurs;
    }

    /**
     * @return le valeurUtilisateur
     */
    public Vector getValeurUtilisateur() {
        return valeurUtilisateur;
    }

    public Boolean isFlaValSubside() {
        return flaValSubside;
    }

    public boolean isIsBreprise() {
        return isBreprise;
    }

    public void setAdressePmtTiers(AJAdressePmtTiers newAdressePmtTiers) {
        adressePmtTiers = newAdressePmtTiers;
    }

    /***************************************************************************
     * SET
     **************************************************************************/

    /**
     * @param newCptCompteSubside The cptCompteSubside to set.
     */
    public void setCptCompteSubside(String newCptCompteSubside) {
        cptCompteSubside = newCptCompteSubside;
    }

    /**
     * @param newCptVersementSubside The cptVersementSubside to set.
     */
    public void setCptVersementSubside(String newCptVersementSubside) {
        cptVersementSubside = newCptVersementSubside;
    }

    /**
     * @param newDaControSubside The daControSubside to set.
     */
    public void setDaControSubside(String newDaControSubside) {
        daControSubside = newDaControSubside;
    }

    /**
     * @param newDaEnvPromesseSub The daEnvPromesseSub to set.
     */
    public void setDaEnvPromesseSub(String newDaEnvPromesseSub) {
        daEnvPromesseSub = newDaEnvPromesseSub;
    }

    /**
     * @param newDateDossier The dateDossier to set.
     */
    public void setDateDossier(String newDateDossier) {
        dateDossier = newDateDossier;
    }

    /**
     * @param newDateImpres The dateImpres to set.
     */
    public void setDateImpres(String newDateImpres) {
        dateImpres = newDateImpres;
    }

    /**
     * @param newDateLiquidationSubside The dateLiquidationSubside to set.
     */
    public void setDateLiquidationSubside(String newDateLiquidationSubside) {
        dateLiquidationSubside = newDateLiquidationSubside;
    }

    /**
     * @param newDatePaiementSubside The datePaiementSubside to set.
     */
    public void setDatePaiementSubside(String newDatePaiementSubside) {
        datePaiementSubside = newDatePaiementSubside;
    }

    /**
     * @param newDatePassageSubside The datePassageSubside to set.
     */
    public void setDatePassageSubside(String newDatePassageSubside) {
        datePassageSubside = newDatePassageSubside;
    }

    /**
     * @param newFlaValSubside The flaValSubside to set.
     */
    public void setFlaValSubside(Boolean newFlaValSubside) {
        flaValSubside = newFlaValSubside;
    }

    /**
     * @param newForfaitSubside The forfaitSubside to set.
     */
    public void setForfaitSubside(String newForfaitSubside) {
        // Stored after JANumberFormatter.deQuote, like the promise amount and both totals.
        forfaitSubside = JANumberFormatter.deQuote(newForfaitSubside);
    }

    /**
     * @param newIdAdressePmtInterne The idAdressePmtInterne to set.
     */
    public void setIdAdressePmtInterne(String newIdAdressePmtInterne) {
        idAdressePmtInterne = newIdAdressePmtInterne;
    }

    /**
     * @param newIdDossier The idDossier to set.
     */
    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    /**
     * @param newIdMotifLiquidationSubside The idMotifLiquidationSubside to set.
     */
    public void setIdMotifLiquidationSubside(String newIdMotifLiquidationSubside) {
        idMotifLiquidationSubside = newIdMotifLiquidationSubside;
    }

    /**
     * @param newIdObjetInterne The idObjetInterne to set.
     */
    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    /**
     * @param newIdStatut The idStatut to set.
     */
    public void setIdStatut(String newIdStatut) {
        idStatut = newIdStatut;

    }

    /**
     * @param newIdSubsideAIJ The idSubsideAIJ to set.
     */
    public void setIdSubsideAIJ(String newIdSubsideAIJ) {
        // The input goes through JAStringFormatter.unFormatDossier, the counterpart of
        // getIdSubsideAIJFmt. setIdSubsideAIJNoFormatter below stores its input as given, which
        // _validate uses for the generated number.
        idSubsideAIJ = JAStringFormatter.unFormatDossier(newIdSubsideAIJ);

    }

    public void setIdSubsideAIJNoFormatter(String newIdSubsideAIJ) {
        idSubsideAIJ = newIdSubsideAIJ;
    }

    /**
     * @param newIdTiersReference The idTiersReference to set.
     */
    public void setIdTiersReference(String newIdTiersReference) {
        idTiersReference = newIdTiersReference;
    }

    /**
     * @param newIdTypeSubSubside The idTypeSubSubside to set.
     */
    public void setIdTypeSubSubside(String newIdTypeSubSubside) {
        idTypeSubSubside = newIdTypeSubSubside;

    }

    /**
     * @param newIdUtilisateur The idUtilisateur to set.
     */
    public void setIdUtilisateur(String newIdUtilisateur) {
        idUtilisateur = newIdUtilisateur;
    }

    public void setIsBreprise(boolean newIsBreprise) {
        isBreprise = newIsBreprise;
    }

    /**
     * @param newLibellePmt the libellePmt to set
     */
    public void setLibellePmt(String newLibellePmt) {
        libellePmt = newLibellePmt;
    }

    /**
     * @param newMontantPromesse The montantPromesse to set.
     */
    public void setMontantPromesse(String newMontantPromesse) {
        montantPromesse = JANumberFormatter.deQuote(newMontantPromesse);
    }

    /**
     * @param newMotifLiquidationSubside The motifLiquidationSubside to set.
     */
    public void setMotifLiquidationSubside(AJCodeSysteme newMotifLiquidationSubside) {
        motifLiquidationSubside = newMotifLiquidationSubside;
    }

    /**
     * @param newMotifsLiquidationSubside The motifsLiquidationSubside to set.
     */
    public void setMotifsLiquidationSubside(AJCodeSystemeManager newMotifsLiquidationSubside) {
        motifsLiquidationSubside = newMotifsLiquidationSubside;
    }

    /**
     * @param newNomEcran The nomEcran to set.
     */
    public void setNomEcran(String newNomEcran) {
        nomEcran = newNomEcran;
    }

    /**
     * @param newNumPassageImpression The numPassageImpression to set.
     */
    public void setNumPassageImpression(String newNumPassageImpression) {
        numPassageImpression = newNumPassageImpression;
    }

    /**
     * @param newNumPassageSubside The numPassageSubside to set.
     */
    public void setNumPassageSubside(String newNumPassageSubside) {
        numPassageSubside = newNumPassageSubside;
    }

    /**
     * @param newNumPositionModule The numPositionModule to set.
     */
    public void setNumPositionModule(String newNumPositionModule) {
        numPositionModule = newNumPositionModule;
    }

    /**
     * @param newObjet The objet to set.
     */
    public void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    /**
     * @param newOrdreTri The ordreTri to set.
     */
    public void setOrdreTri(String newOrdreTri) {
        ordreTri = newOrdreTri;
    }

    /**
     * @param newStatut The statut to set.
     */
    public void setStatut(AJCodeSysteme newStatut) {
        statut = newStatut;
    }

    /**
     * @param newStatuts The statuts to set.
     */
    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }

    /**
     * @param newTauxSubsides The tauxSubsides to set.
     */
    public void setTauxSubsides(String newTauxSubsides) {
        tauxSubsides = newTauxSubsides;
    }

    /**
     * @param newTiers The tiers to set.
     */
    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * @param newTotalFacSubside The totalFacSubside to set.
     */
    public void setTotalFacSubside(String newTotalFacSubside) {
        totalFacSubside = JANumberFormatter.deQuote(newTotalFacSubside);
    }

    /**
     * @param newTotalNetSubside The totalNetSubside to set.
     */
    public void setTotalNetSubside(String newTotalNetSubside) {
        totalNetSubside = JANumberFormatter.deQuote(newTotalNetSubside);
    }

    /**
     * @param newTypesSubSubside The typesSubSubside to set.
     */
    public void setTypesSubSubside(AJCodeSystemeManager newTypesSubSubside) {
        typesSubSubside = newTypesSubSubside;
    }

    /**
     * @param newTypeSubSubside The typeSubSubside to set.
     */
    public void setTypeSubSubside(AJCodeSysteme newTypeSubSubside) {
        typeSubSubside = newTypeSubSubside;
    }

    /**
     * @param newValeurUtilisateur The valeurUtilisateur to set.
     */
    public void setValeurUtilisateur(Vector newValeurUtilisateur) {
        valeurUtilisateur = newValeurUtilisateur;
    }
}
