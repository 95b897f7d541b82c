/*
 * Maps one third-party (tiers) row onto string fields through the BEntity hooks: _readProperties
 * loads the columns, while _writePrimaryKey and _writeProperties write them back, and _validate
 * requires id, language, indicator and name. Before a delete, or an update that carries a
 * non-empty spySuppression, _ctrlBeforeDelete counts rows in other managers that point at this
 * tiers and adds an error for the first kind it finds. Related objects (postal and payment
 * address, communication means, code-system entries) are loaded on first access into fields that
 * _resetPointers clears. The indicator decides which of getPhysique, getMorale or getBanque may
 * load the specialised record, and getAdresseExpedition builds a six-line mailing block for
 * another tiers.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.db.dossier.AJHistoriqueManager;
import brisaren.bambou.db.dossier.AJJournalisationManager;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.bambou.db.policefeu.AJPoliceFeuManager;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.db.subside.AJSubsidesManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * Tiers de base. Il comporte les ids d'adresse postale et d'adresse de paiement, les moyens de communication et
 * certaines données communes.
 * 
 * Les infos propres à chaque type de tiers s'obtiennent par sa spécialisation (physique, morale ou banque).
 */
public class AJTiers extends BEntity implements Serializable {
    /**
     * Values of the indicateur field, compared case-insensitively by isPhysique, isMorale and
     * isBanque; isMorale also accepts BANQUE, so a bank also counts as a legal person.
     */
    public static final String PHYSIQUE = "P";
    public static final String MORALE = "M";
    public static final String BANQUE = "B";
    /**
     * Primary key, numeric column TTINID; every reference count in _ctrlBeforeDelete and every
     * specialised loader filters on it.
     */
    private String idTiers = new String();
    // Titre du tiers
    private String idTitre = new String();
    private String politesse = new String();
    // Adresse
    private AJAdresse adresse = new AJAdresse();
    /**
     * getAdresse compares this id with the id held by the cached adresse object to decide whether
     * that object must be reloaded.
     */
    private String idAdresse = new String();
    /**
     * Null until getAdressePmt builds it; after that it is not refreshed when idAdressePmt
     * changes, only cleared by _resetPointers or replaced through setAdressePmt.
     */
    private AJAdressePmt adressePmt = null;
    /**
     * An empty value or "0" tells getAdressePmt not to query the payment address.
     */
    private String idAdressePmt = new String();
    private String affichage = new String();
    /** Code interne du tiers */
    private String idCodeInterne = new String();
    private String numeroComptaEasy = new String();
    private String numeroAppelReprise = new String();
    private String numeroResPro = new String();
    private String profession = new String();
    /**
     * Stored in TTFLSU; the deletion checks in this class test spySuppression, not this flag.
     */
    private String flagSuppression = new String();
    /**
     * Mandatory in _validate; holds one of PHYSIQUE, MORALE or BANQUE and drives the type tests.
     */
    private String indicateur = new String();
    private String idLangue = new String();
    // Commune
    private String idCommune = new String();
    /**
     * Lazily filled by getMoyensCommunication with every communication means filtered on idTiers.
     */
    private AJMoyenCommunicationManager moyensCommunication = null;
    private String nomTiers = new String();
    /**
     * Ids of single communication-means records; getTelephone, getFax, getPortable and getEmail
     * each look up the reference by one of these ids.
     */
    private String idMoyenTel = new String();
    private String idMoyenFax = new String();
    private String idMoyenNatel = new String();
    private String idMoyenMail = new String();
    // Statut du tiers
    private AJStatutTiers statut = null;
    // Code système
    private AJCodeSysteme titre = null;
    /**
     * Cached by getTitres on first call, so the language used at that moment stays in effect.
     */
    private AJCodeSystemeManager titres = null;
    /**
     * Cached by getCodeInterne; setIdCodeInterne does not clear it.
     */
    private AJCodeSysteme codeInterne = null;
    /**
     * Rebuilt on every getCodeInternes call, unlike titres, so this field only keeps the last list
     * built.
     */
    private AJCodeSystemeManager codeInternes = null;
    /**
     * A non-empty value marks the tiers as no longer active: _afterRetrieve then reports an error
     * and _beforeUpdate runs the delete checks.
     */
    private String spySuppression = new String();
    /**
     * Empty constructor
     */
    public AJTiers() {
        super();
    }

    @Override
    protected void _afterRetrieve(BTransaction transaction) throws Exception {
        // Any non-empty TTISPY value makes a successful retrieve still leave the error "Tiers plus
        // actif" in the transaction, so callers checking hasErrors see the tiers as unusable.
        if (!getSpySuppression().equalsIgnoreCase("")) {
            transaction.addErrors("Tiers plus actif");
        }
    }

    /**
     * The empty hooks below add nothing to the base class behaviour.
     */
    @Override
    protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
    }

    @Override
    protected void _afterUpdate(BTransaction transaction) throws Exception {
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
    }

    // _beforeDelete effectue le contrôle avant la suppression
    @Override
    protected void _beforeDelete(BTransaction transaction) throws Exception {
        _ctrlBeforeDelete(transaction);
    }

    /**
     * Un tiers marqué comme supprimé subit le même contrôle qu'une suppression.
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        // The check runs on every update while the marker is non-empty, including later updates of
        // a tiers that was marked earlier; an update with an empty marker skips all reference
        // counts.
        if (!getSpySuppression().equalsIgnoreCase("")) {
            _ctrlBeforeDelete(transaction);
        }
    }

    // Teste la présence de références au tiers
    private void _ctrlBeforeDelete(BTransaction transaction) throws Exception {
        // Counts are run in a fixed order: police relations, dossier history, dossier journal,
        // claims, claim down payments, fire policies by reference, architect, expert and second
        // expert, subsidies, then the two estimation links. Each step after the first runs only if
        // the transaction has no error yet, so the first referencing table found stops the
        // remaining queries. If the transaction already held errors on entry, only the
        // police-relation count runs.
        int nbr = 0;
        // This first count is not guarded by hasErrors, so it always runs.
        AJRelationPoliceManager relationPoliceManager = new AJRelationPoliceManager();
        relationPoliceManager.setSession(transaction.getSession());
        relationPoliceManager.setForIdTiers(getIdTiers());
        nbr = relationPoliceManager.getCount(transaction);
        if (nbr > 0) {
            transaction.addErrors("Tiers actifs dans les relations polices !");
        }
        // History and journal are nested: the journal count runs only when the history count found
        // nothing.
        if (!transaction.hasErrors()) {
            AJHistoriqueManager historiqueManager = new AJHistoriqueManager();
            historiqueManager.setSession(transaction.getSession());
            historiqueManager.setForIdIntervenant(getIdTiers());
            nbr = historiqueManager.getCount(transaction);
            if (nbr > 0) {
                transaction.addErrors("Tiers actifs dans l'historique d'un dossier !");
            }
            if (!transaction.hasErrors()) {
                AJJournalisationManager journalManager = new AJJournalisationManager();
                journalManager.setSession(transaction.getSession());
                journalManager.setForIdIntervenant(getIdTiers());
                nbr = journalManager.getCount(transaction);
                if (nbr > 0) {
                    transaction.addErrors("Tiers actifs dans la journalisation d'un dossier !");
                }
            }
        }
        // Claims block: the down-payment count filters on the paying tiers rather than the
        // reference tiers.
        if (!transaction.hasErrors()) {
            AJSinistreManager sinistreManager = new AJSinistreManager();
            sinistreManager.setSession(transaction.getSession());
            sinistreManager.setForIdTiersReference(getIdTiers());
            nbr = sinistreManager.getCount(transaction);
            if (nbr > 0) {
                transaction.addErrors("Tiers actifs dans les sinistres !");
            }
            if (!transaction.hasErrors()) {
                AJAcomptesSinistreManager acompteManager = new AJAcomptesSinistreManager();
                acompteManager.setSession(transaction.getSession());
                acompteManager.setForIdTiersPaiement(getIdTiers());
                nbr = acompteManager.getCount(transaction);
                if (nbr > 0) {
                    transaction.addErrors("Tiers actifs dans les sinistres acomptes !");
                }
            }
        }
        // Fire-police block: four separate counts, one per column that can hold this tiers.
        if (!transaction.hasErrors()) {
            AJPoliceFeuManager policeFeuManager = new AJPoliceFeuManager();
            policeFeuManager.setSession(transaction.getSession());
            policeFeuManager.setForIdTiersReference(getIdTiers());
            nbr = policeFeuManager.getCount(transaction);
            if (nbr > 0) {
                transaction.addErrors("Tiers actifs dans la police du feu!");
            }
            if (!transaction.hasErrors()) {
                // This count runs with only the architect filter set on a new manager.
                policeFeuManager = new AJPoliceFeuManager();
                policeFeuManager.setSession(transaction.getSession());
                policeFeuManager.setForIdArchitecte(getIdTiers());
                nbr = policeFeuManager.getCount(transaction);
                if (nbr > 0) {
                    transaction.addErrors("Tiers actifs rôle architecte dans la police du feu!");
                }
            }
            if (!transaction.hasErrors()) {
                // Expert role, again on a new manager carrying only this filter.
                policeFeuManager = new AJPoliceFeuManager();
                policeFeuManager.setSession(transaction.getSession());
                policeFeuManager.setForIdExpert(getIdTiers());
                nbr = policeFeuManager.getCount(transaction);
                if (nbr > 0) {
                    transaction.addErrors("Tiers actifs rôle expert dans la police du feu!");
                }
            }
            if (!transaction.hasErrors()) {
                // Second-expert column; it reports the same message as the first expert check, so
                // the text does not tell which column matched.
                policeFeuManager = new AJPoliceFeuManager();
                policeFeuManager.setSession(transaction.getSession());
                policeFeuManager.setForIdExpert2(getIdTiers());
                nbr = policeFeuManager.getCount(transaction);
                if (nbr > 0) {
                    transaction.addErrors("Tiers actifs rôle expert dans la police du feu!");
                }
            }
        }
        // Subsidies are checked by their reference tiers.
        if (!transaction.hasErrors()) {
            AJSubsidesManager subsideManager = new AJSubsidesManager();
            subsideManager.setSession(transaction.getSession());
            subsideManager.setForIdTiersReference(getIdTiers());
            nbr = subsideManager.getCount(transaction);
            if (nbr > 0) {
                transaction.addErrors("Tiers actifs dans les subsides !");
            }
        }
        // Estimations are checked twice, by the tiers link and by the estimation-tiers link.
        if (!transaction.hasErrors()) {
            AJEstimationManager estimationManager = new AJEstimationManager();
            estimationManager.setSession(transaction.getSession());
            estimationManager.setForIdTiers(getIdTiers());
            nbr = estimationManager.getCount(transaction);
            if (nbr > 0) {
                transaction.addErrors("Tiers actifs dans les estimations !");
            }
            if (!transaction.hasErrors()) {
                // The second estimation count uses a new manager with only the estimation tiers
                // filter.
                estimationManager = new AJEstimationManager();
                estimationManager.setSession(transaction.getSession());
                estimationManager.setForIdEstimationTiers(getIdTiers());
                nbr = estimationManager.getCount(transaction);
                if (nbr > 0) {
                    // Same text as the first estimation error, whichever link matched.
                    transaction.addErrors("Tiers actifs dans les estimations !");
                }
            }
        }
    }

    @Override
    protected String _getFrom(BStatement statement) {
        // Queries select from AJTLTIE within the collection, which is a different name from
        // AJTPTIE returned by _getTableName.
        return this._getCollection() + "AJTLTIE";
    }

    @Override
    protected String _getTableName() {
        return "AJTPTIE";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Numeric columns are read into strings like the text columns, so every field of this
        // class stays a String.
        idTiers = statement.dbReadNumeric("TTINID");
        idLangue = statement.dbReadString("PLAIDE");
        idCommune = statement.dbReadNumeric("PCOMID");
        idTitre = statement.dbReadNumeric("CSTITI");
        politesse = statement.dbReadString("TTIFPO");
        // Adresse
        idAdresse = statement.dbReadNumeric("TTINAD");
        idAdressePmt = statement.dbReadNumeric("TTINAP");
        affichage = statement.dbReadNumeric("TTIAFF");
        // -- Code interne
        idCodeInterne = statement.dbReadNumeric("CSCOIN");
        numeroComptaEasy = statement.dbReadString("TTINEO");
        numeroAppelReprise = statement.dbReadNumeric("TTINAR");
        numeroResPro = statement.dbReadString("TTINRP");
        profession = statement.dbReadNumeric("CSPRTI");
        flagSuppression = statement.dbReadString("TTFLSU");
        indicateur = statement.dbReadString("TTIIND");
        nomTiers = statement.dbReadString("TTINOT");
        idMoyenTel = statement.dbReadString("TTIMTE");
        idMoyenFax = statement.dbReadString("TTIMFA");
        idMoyenNatel = statement.dbReadString("TTIMNA");
        idMoyenMail = statement.dbReadString("TTIMMA");
        spySuppression = statement.dbReadString("TTISPY");
    }

    @Override
    protected void _resetPointers() {
        // adresse is replaced by a fresh session-bound object instead of null, while the other
        // related objects are nulled; their getters recreate them on next access.
        super._resetPointers();
        adresse = new AJAdresse();
        adresse.setSession(this.getSession());
        adressePmt = null;
        moyensCommunication = null;
        statut = null;
        titre = null;
        titres = null;
        codeInterne = null;
        codeInternes = null;
    }

    @Override
    protected void _validate(BStatement statement) {
        // Each of the four checks receives the transaction and its own message, so a missing id,
        // language, indicator or name is reported separately.
        _propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdLangue(), "La langue du tiers est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIndicateur(), "Le code indicateur est obligatoire");
        _propertyMandatory(statement.getTransaction(), getNomTiers(), "Le nom interne est obligatoire");
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // With action 0 the key column is written bare; any other action prefixes it with
        // _getBaseTable(), so the key is qualified by the base table.
        if (_getAction() == 0) {
            statement.writeKey("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID tiers"));
        } else {
            statement.writeKey(_getBaseTable() + "TTINID",
                    _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID tiers"));
        }
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // Every column is written on each call; the third argument of _dbWriteNumeric and
        // _dbWriteString is the label attached to that field, and the idMoyen fields go through
        // the numeric writer.
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("PLAIDE", _dbWriteString(statement.getTransaction(), getIdLangue(), "Langue du tiers"));
        statement.writeField("PCOMID", _dbWriteNumeric(statement.getTransaction(), getIdCommune(), "ID commune"));
        statement.writeField("CSTITI", _dbWriteNumeric(statement.getTransaction(), getIdTitre(), "Titre tiers"));
        statement.writeField("TTIFPO",
                _dbWriteString(statement.getTransaction(), getPolitesse(), "code politesse Tiers"));
        // Adresse
        statement.writeField("TTINAD",
                _dbWriteNumeric(statement.getTransaction(), getIdAdresse(), "ID adresse postale"));
        statement.writeField("TTINAP",
                _dbWriteNumeric(statement.getTransaction(), getIdAdressePmt(), "ID adrese paiement"));
        statement.writeField("TTIAFF",
                _dbWriteNumeric(statement.getTransaction(), getAffichage(), "Code affichage Tiers"));
        // Code interne
        statement.writeField("CSCOIN", _dbWriteNumeric(statement.getTransaction(), getIdCodeInterne(), "Code interne"));
        statement.writeField("TTINEO",
                _dbWriteString(statement.getTransaction(), getNumeroComptaEasy(), "Numéro comptabilité Easy-Open"));
        statement.writeField("TTINAR",
                _dbWriteNumeric(statement.getTransaction(), getNumeroAppelReprise(), "Numéro reprise"));
        statement.writeField("TTINRP",
                _dbWriteString(statement.getTransaction(), getNumeroResPro(), "Numéro propriétaire"));
        statement.writeField("CSPRTI", _dbWriteNumeric(statement.getTransaction(), getProfession(), "Profession"));
        statement.writeField("TTFLSU",
                _dbWriteString(statement.getTransaction(), getFlagSuppression(), "Code de suppression"));
        statement.writeField("TTIIND",
                _dbWriteString(statement.getTransaction(), getIndicateur(), "Indicateur du groupe de tiers"));
        statement.writeField("TTINOT", _dbWriteString(statement.getTransaction(), getNomTiers(), "Nom interne du tier"));
        statement.writeField("TTIMTE",
                _dbWriteNumeric(statement.getTransaction(), getIdMoyenTel(), "Numero moyen communication Téléphone"));
        statement.writeField("TTIMFA",
                _dbWriteNumeric(statement.getTransaction(), getIdMoyenFax(), "Numero moyen communication Fax"));
        statement.writeField("TTIMNA",
                _dbWriteNumeric(statement.getTransaction(), getIdMoyenNatel(), "Numero moyen communication Natel"));
        statement.writeField("TTIMMA",
                _dbWriteNumeric(statement.getTransaction(), getIdMoyenMail(), "Numero moyen communication Mail"));
        statement.writeField("TTISPY",
                _dbWriteString(statement.getTransaction(), getSpySuppression(), "Spy suppression"));
    }

    /**
     * Drops the cached postal address; the next getAdresse finds a different id and loads it
     * again.
     */
    public void delAdressePtr() {
        this.adresse = new AJAdresse();
        this.adresse.setSession(this.getSession());
    }

    /**
     * Retourne la classe du framework qui contient les info de l'adresse postale du tiers.
     * 
     * @return l'adresse postale du tiers
     */
    public AJAdresse getAdresse() throws JAException {
        // Delegates with a null transaction.
        return getAdresse(null);
    }

    /**
     * Retourne la classe du framework qui contient les info de l'adresse postale du tiers.
     * 
     * @return l'adresse postale du tiers
     */
    public AJAdresse getAdresse(BTransaction transaction) throws JAException {
        // Covers a previous setAdresse(null).
        if (adresse == null) {
            adresse = new AJAdresse();
            adresse.setSession(this.getSession());
        }
        // An object given through setAdresse may have no session yet.
        if (adresse.getSession() == null) {
            adresse.setSession(this.getSession());
        }
        // Recharge l'adresse si l'idAdresse du tiers diffère de celui de l'adresse actuelle
        if (!adresse.getIdAdresse().equalsIgnoreCase(idAdresse)) {
            // Both ids are copied before the retrieve. Example: cached id "17", idAdresse "42"
            // gives a reload of address 42, while a second call with "42" returns the cached
            // object without a query. An integer-empty id skips the query, and a failed retrieve
            // is only printed, so the object is returned with just its ids set.
            adresse.setIdAdresse(getIdAdresse());
            adresse.setIdTiers(getIdTiers());
            if (!JAUtil.isIntegerEmpty(adresse.getIdAdresse())) {
                try {
                    adresse.retrieve(transaction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return adresse;
    }

    /**
     * Construit l'adresse d'expédition du tiers donné sur 6 lignes, en supprimant des lignes d'adresse s'il y en a
     * trop.
     */
    public Vector getAdresseExpedition(String newIdTiers) {
        // When newIdTiers is integer-empty the method returns this vector with no elements;
        // otherwise it returns exactly six entries, blanks included.
        Vector vAdresse = new Vector(6);
        Vector vTmp = new Vector(9);
        if (!JAUtil.isIntegerEmpty(newIdTiers)) {
            // Charge le tiers d'expédition
            AJTiers tiersExpedition = new AJTiers();
            tiersExpedition.setSession(this.getSession());
            tiersExpedition.setIdTiers(newIdTiers);
            try {
                tiersExpedition.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < 9; i++) {
                vTmp.add(i, "");
            }
            try {
                String vImpresEntete = new String("");
                AJCodeSysteme code = new AJCodeSysteme();
                code.setSession(this.getSession());
                // A failure here is swallowed and leaves the parameter empty, which still lets the
                // title be printed.
                try {
                    vImpresEntete = code.findParameter(null, tiersExpedition.getIdTitre(), "IMPENT");
                } catch (Exception e) {
                }
                // The title label is used unless the IMPENT parameter of the title code is "N",
                // trimmed and case-insensitive.
                if (!JAUtil.isStringEmpty(tiersExpedition.getTitre().getCurrentCodeUtilisateur().getLibelle())
                        && !vImpresEntete.trim().equalsIgnoreCase("N")) {
                    vTmp.setElementAt(tiersExpedition.getTitre().getCurrentCodeUtilisateur().getLibelle(), 0);
                }
                // Physical persons use nomTiers; every other indicator goes through getMorale,
                // which throws for an indicator outside M and B, and the catch below then skips
                // all the address slots.
                if (tiersExpedition.isPhysique()) {
                    if (!JAUtil.isStringEmpty(tiersExpedition.getNomTiers())) {
                        vTmp.setElementAt(tiersExpedition.getNomTiers(), 1);
                    }
                } else {
                    if (!JAUtil.isStringEmpty(tiersExpedition.getMorale().getNomLong())) {
                        // The legal name is cut to 30 characters, for example a 45-character name
                        // keeps its first 30.
                        int nlong = tiersExpedition.getMorale().getNomLong().length();
                        if (nlong > 30) {
                            nlong = 30;
                        }
                        String nMorale = tiersExpedition.getMorale().getNomLong().substring(0, nlong);
                        vTmp.setElementAt(nMorale, 1);
                    }
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getLigne1())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getLigne1(), 2);
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getLigne2())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getLigne2(), 3);
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getLigne3())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getLigne3(), 4);
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getLigne4())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getLigne4(), 5);
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getRue())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getRue(), 6);
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getCasePostale())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getCasePostale(), 7);
                }
                if (!JAUtil.isStringEmpty(tiersExpedition.getAdresse().getLocaliteNom())) {
                    vTmp.setElementAt(tiersExpedition.getAdresse().getLocaliteNom(), 8);
                }
            } catch (Exception e) {
                // An exception here leaves the slots already filled and blanks the rest; trimming
                // and alignment still run.
                e.printStackTrace();
            }
            // k counts the non-empty slots out of the nine.
            int k = 0;
            for (int i = 0; i < vTmp.size(); i++) {
                if (!JAUtil.isStringEmpty(vTmp.get(i).toString())) {
                    k++;
                }
            }
            int cpt = 0;
            if (k > 6) {
                do {
                    cpt++;
                    if (!JAUtil.isStringEmpty(vTmp.get(5).toString()) && (cpt == 1)) {
                        vTmp.setElementAt("", 5);
                    }
                    if (!JAUtil.isStringEmpty(vTmp.get(4).toString()) && (cpt == 2)) {
                        vTmp.setElementAt("", 4);
                    }
                    if (!JAUtil.isStringEmpty(vTmp.get(2).toString())
                            && !JAUtil.isStringEmpty(vTmp.get(3).toString()) && (cpt == 3)) {
                        vTmp.setElementAt("", 3);
                    }
                    k = 0;
                    for (int i = 0; i < vTmp.size(); i++) {
                        if (!JAUtil.isStringEmpty(vTmp.get(i).toString())) {
                            k++;
                        }
                    }
                } while (k > 6);
            }
            // Six blank entries are needed so that setElementAt can address positions 0 to 5.
            for (int i = 0; i < 6; i++) {
                vAdresse.add(i, "");
            }
            // Filling starts from slot 8 into position 5 and moves upward, so the block is
            // bottom-aligned and the locality ends on the last line. Example: with five non-empty
            // slots, position 0 stays blank and positions 1 to 5 hold the lines.
            int j = 5;
            for (int i = vTmp.size() - 1; i >= 0; i--) {
                if (!JAUtil.isStringEmpty(vTmp.get(i).toString())) {
                    vAdresse.setElementAt(vTmp.get(i), j);
                    j--;
                }
            }
            return vAdresse;
        }
        return vAdresse;
    }

    /**
     * Retourne la classe du framework qui contient les info des adresses de paiement du tiers.
     * 
     * @return l'adresse de paiement du tiers
     */
    public AJAdressePmt getAdressePmt() {
        // Built only once; later changes to idAdressePmt do not reload it.
        if (adressePmt == null) {
            adressePmt = new AJAdressePmt();
            adressePmt.setSession(this.getSession());
            adressePmt.setIdAdressePmt(getIdAdressePmt());
            // Charge l'adresse de paiement seulement si un id est renseigné
            if (!getIdAdressePmt().equalsIgnoreCase("") && !getIdAdressePmt().equalsIgnoreCase("0")) {
                try {
                    // retrieveWithoutErrors is used so that a missing payment address does not go
                    // through the throwing retrieve path; any exception is only printed.
                    adressePmt.retrieveWithoutErrors();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return adressePmt;
    }

    /**
     * Returns the affichage property.
     * 
     * @return The affichage property.
     */
    public String getAffichage() {
        return affichage;
    }

    /**
     * Only allowed for indicator B. A new AJBanque is loaded on every call, nothing is cached, and
     * a load failure is rethrown as a JAException with a generic message.
     */
    public AJBanque getBanque() throws JAException {
        if (!this.isBanque()) {
            throw new JAException("Ce tiers n'est pas une banque");
        }
        AJBanque banque = null;
        if (banque == null) {
            banque = new AJBanque();
            banque.setSession(this.getSession());
            try {
                banque.setIdTiers(getIdTiers());
                banque.retrieve();
            } catch (Exception e) {
                throw new brisaren.globall.util.JAException("Problème de chargement de Banque à partir de Tiers");
            }
        }
        return banque;

    }

    /**
     * Returns the codeInterne property.
     * 
     * @return The codeInterne property.
     */
    public AJCodeSysteme getCodeInterne() {
        // Cached after the first call; an id of "0" skips the lookup, but an empty id is still
        // passed to getCode.
        if (codeInterne == null) {
            codeInterne = new AJCodeSysteme();
            codeInterne.setSession(this.getSession());
            if (!getIdCodeInterne().equalsIgnoreCase("0")) {
                codeInterne.getCode(getIdCodeInterne());
            }
        }
        return codeInterne;
    }

    /**
     * Returns the codeInternes property.
     * 
     * @return The codeInternes property.
     */
    public AJCodeSystemeManager getCodeInternes() {
        // Loads the TIECODIN code list in the session's language each time it is called.
        codeInternes = new AJCodeSystemeManager();
        codeInternes.setSession(this.getSession());
        codeInternes.getListeCodesSup("TIECODIN", getSession().getIdLangue());
        return codeInternes;
    }

    /**
     * Returns a single space when the mail id is integer-empty or the lookup throws; a fresh
     * lookup runs on every call.
     */
    public String getEmail() {
        String strMoyen = " ";
        AJMoyenCommunication moyen = new AJMoyenCommunication();
        moyen.setSession(this.getSession());
        moyen.setIdCommunication(this.getIdMoyenMail());
        if (!JAUtil.isIntegerEmpty(moyen.getIdCommunication())) {
            try {
                moyen.retrieveWithoutErrors();
                strMoyen = moyen.getReference();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strMoyen;

    }

    /**
     * Same lookup as getEmail, on the fax id.
     */
    public String getFax() {
        String strMoyen = " ";
        AJMoyenCommunication moyen = new AJMoyenCommunication();
        moyen.setSession(this.getSession());
        moyen.setIdCommunication(this.getIdMoyenFax());
        if (!JAUtil.isIntegerEmpty(moyen.getIdCommunication())) {
            try {
                moyen.retrieveWithoutErrors();
                strMoyen = moyen.getReference();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strMoyen;
    }

    /**
     * Returns the flagSuppression property.
     * 
     * @return The flagSuppression property.
     */
    public String getFlagSuppression() {
        return flagSuppression;
    }

    /**
     * Returns the idAdresse property.
     * 
     * @return The idAdresse property.
     */
    public String getIdAdresse() {
        return idAdresse;
    }

    /**
     * Returns the idAdressePmt property.
     * 
     * @return The idAdressePmt property.
     */
    public String getIdAdressePmt() {
        return idAdressePmt;
    }

    /**
     * Returns the idCodeInterne property.
     * 
     * @return The idCodeInterne property.
     */
    public String getIdCodeInterne() {
        return idCodeInterne;
    }

    /**
     * Returns the idCommune property.
     * 
     * @return The idCommune property.
     */
    public String getIdCommune() {
        return idCommune;
    }

    /**
     * Returns the idLangue property.
     * 
     * @return The idLangue property.
     */
    public String getIdLangue() {
        return idLangue;
    }

    /**
     * Returns the idMoyenFax property.
     * 
     * @return The idMoyenFax property.
     */
    public String getIdMoyenFax() {
        return idMoyenFax;
    }

    /**
     * Returns the idMoyenMail property.
     * 
     * @return The idMoyenMail property.
     */
    public String getIdMoyenMail() {
        return idMoyenMail;
    }

    /**
     * Returns the idMoyenNatel property.
     * 
     * @return The idMoyenNatel property.
     */
    public String getIdMoyenNatel() {
        return idMoyenNatel;
    }

    /**
     * Returns the idMoyenTel property.
     * 
     * @return The idMoyenTel property.
     */
    public String getIdMoyenTel() {
        return idMoyenTel;
    }

    /**
     * Returns the idTiers property.
     * 
     * @return The idTiers property.
     */
    public String getIdTiers() {
        return idTiers;
    }

    /**
     * Returns the title property.
     * 
     * @return The title property.
     */
    public String getIdTitre() {
        return idTitre;
    }

    /**
     * Takes the next counter value for AJTPTIE through _incCounter with no transaction and stores
     * it in idTiers, so the mandatory id check in _validate can pass before an add.
     */
    public String getIncrementIdTiers() throws Exception {
        setIdTiers(this._incCounter(null, "0", "AJTPTIE"));
        return idTiers;
    }

    /**
     * Returns the indicateur property.
     * 
     * @return The indicateur property.
     */
    public String getIndicateur() {
        return indicateur;
    }

    /**
     * Accepts indicators M and B, since isMorale includes banks; like getBanque it loads a new
     * record on every call and hides the original exception.
     */
    public AJMorale getMorale() throws JAException {
        if (!this.isMorale()) {
            throw new JAException("Ce tiers n'est pas une personne morale");
        }
        AJMorale morale = null;
        if (morale == null) {
            morale = new AJMorale();
            morale.setSession(this.getSession());
            try {
                morale.setIdTiers(getIdTiers());
                morale.retrieve();
            } catch (Exception e) {
                throw new brisaren.globall.util.JAException("Problème de chargement de Morale à partir de Tiers");
            }
        }
        return morale;
    }

    /**
     * Returns the moyensCommunication property.
     * 
     * @return The moyensCommunication property.
     */
    public AJMoyenCommunicationManager getMoyensCommunication() {
        // Filters on idTiers, not on the idMoyen fields. A failed find records an error through
        // _addError and still returns the manager, which is cached, so it is not queried again.
        if (moyensCommunication == null) {
            moyensCommunication = new AJMoyenCommunicationManager();
            moyensCommunication.setSession(this.getSession());
            moyensCommunication.setForIdTiers(this.getIdTiers());
            try {
                moyensCommunication.find();
            } catch (Exception e) {
                _addError(null, "Impossible de charger la liste des moyens de communication");
            }
        }
        return moyensCommunication;
    }

    /**
     * Returns the nomTiers property.
     * 
     * @return The nomTiers property.
     */
    public String getNomTiers() {
        return nomTiers;
    }

    /**
     * Joins the postal number and the foreign locality with one space; the second getAdresse call
     * reuses the cached address. On an exception the result is the empty string.
     */
    public String getNpaLocalite() {
        String tmp = "";
        try {
            tmp = getAdresse().getNumeroPostal() + " " + getAdresse().getLocaliteEtrangere();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * Returns the numeroAppelReprise property.
     * 
     * @return The numeroAppelReprise property.
     */
    public String getNumeroAppelReprise() {
        return numeroAppelReprise;
    }

    /**
     * Returns the numeroComptaEasy property.
     * 
     * @return The numeroComptaEasy property.
     */
    public String getNumeroComptaEasy() {
        return numeroComptaEasy;
    }

    /**
     * Returns the numeroResPro property.
     * 
     * @return The numeroResPro property.
     */
    public String getNumeroResPro() {
        return numeroResPro;
    }

    /**
     * Only indicator P; loads a new AJPhysique on every call.
     */
    public AJPhysique getPhysique() throws JAException {
        if (!this.isPhysique()) {
            throw new JAException("Ce tiers n'est pas une personne physique");
        }
        AJPhysique physique = null;
        if (physique == null) {
            physique = new AJPhysique();
            physique.setSession(this.getSession());
            try {
                physique.setIdTiers(getIdTiers());
                physique.retrieve();
            } catch (Exception e) {
                throw new brisaren.globall.util.JAException("Problème de chargement de Physique à partir de Tiers");
            }
        }
        return physique;
    }

    /**
     * Returns the politesse property.
     * 
     * @return The politesse property.
     */
    public String getPolitesse() {
        return politesse;
    }

    /**
     * Same lookup as getEmail, on the natel id.
     */
    public String getPortable() {
        String strMoyen = " ";
        AJMoyenCommunication moyen = new AJMoyenCommunication();
        moyen.setSession(this.getSession());
        moyen.setIdCommunication(this.getIdMoyenNatel());
        if (!JAUtil.isIntegerEmpty(moyen.getIdCommunication())) {
            try {
                moyen.retrieveWithoutErrors();
                strMoyen = moyen.getReference();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strMoyen;
    }

    /**
     * Returns the profession property.
     * 
     * @return The profession property.
     */
    public String getProfession() {
        return profession;
    }

    /**
     * Returns the spySuppression property.
     * 
     * @return The spySuppression property.
     */
    public String getSpySuppression() {
        return spySuppression;
    }

    /**
     * Returns the statut property.
     * 
     * @return The statut property.
     */
    public AJStatutTiers getStatut() {
        // Never loaded here; it holds only what setStatut stored, and _resetPointers sets it back
        // to null.
        return statut;
    }

    /**
     * Same lookup as getEmail, on the telephone id.
     */
    public String getTelephone() {
        String strMoyen = " ";
        AJMoyenCommunication moyen = new AJMoyenCommunication();
        moyen.setSession(this.getSession());
        moyen.setIdCommunication(this.getIdMoyenTel());
        if (!JAUtil.isIntegerEmpty(moyen.getIdCommunication())) {
            try {
                moyen.retrieveWithoutErrors();
                strMoyen = moyen.getReference();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strMoyen;

    }

    /**
     * Returns the titre property.
     * 
     * @return The titre property.
     */
    public AJCodeSysteme getTitre() {
        // Cached after the first call; unlike getCodeInterne, getCode runs even when the id is
        // "0".
        if (titre == null) {
            titre = new AJCodeSysteme();
            titre.setSession(this.getSession());
            titre.getCode(getIdTitre());
        }
        return titre;
    }

    /**
     * Returns the titres property.
     * 
     * @return The titres property.
     */
    public AJCodeSystemeManager getTitres() {
        // Loads the TIETITPHY list in the session's language and keeps it for later calls.
        if (titres == null) {
            titres = new AJCodeSystemeManager();
            titres.setSession(this.getSession());
            titres.getListeCodes("TIETITPHY", getSession().getIdLangue());
        }
        return titres;
    }

    @Override
    public boolean hasSpy() {
        // Always false; TTISPY is read and written by this class as an ordinary field.
        return false;
    }

    public boolean isBanque() {
        return getIndicateur().equalsIgnoreCase(BANQUE);
    }

    /**
     * Returns true for both M and B, so getMorale also serves banks.
     */
    public boolean isMorale() {
        if (isBanque() || (getIndicateur().equalsIgnoreCase(MORALE))) {
            return true;
        }
        return false;
    }

    public boolean isPhysique() {
        return getIndicateur().equalsIgnoreCase(PHYSIQUE);
    }

    /**
     * Sets the adresse property.
     * 
     * @param newAdresse
     *            The adresse property.
     */
    public void setAdresse(AJAdresse newAdresse) {
        // Null is allowed, since getAdresse recreates the object; an address whose id differs from
        // idAdresse is reloaded by getAdresse.
        adresse = newAdresse;
    }

    /**
     * Sets the adressePmt property.
     * 
     * @param newAdressePmt
     *            The adressePmt property.
     */
    public void setAdressePmt(AJAdressePmt newAdressePmt) {
        // Kept as the cached payment address whatever idAdressePmt holds.
        adressePmt = newAdressePmt;
    }

    /**
     * Sets the affichage property.
     * 
     * @param newAffichage
     *            The affichage property.
     */
    public void setAffichage(String newAffichage) {
        affichage = newAffichage;
    }

    /**
     * Sets the codeInterne property.
     * 
     * @param newCodeInterne
     *            The codeInterne property.
     */
    void setCodeInterne(AJCodeSysteme newCodeInterne) {
        codeInterne = newCodeInterne;
    }

    /**
     * Sets the codeInternes property.
     * 
     * @param newCodeInternes
     *            The codeInternes property.
     */
    void setCodeInternes(AJCodeSystemeManager newCodeInternes) {
        codeInternes = newCodeInternes;
    }

    /**
     * Sets the flagSuppression property.
     * 
     * @param newFlagSuppression
     *            The flagSuppression property.
     */
    public void setFlagSuppression(String newFlagSuppression) {
        flagSuppression = newFlagSuppression;
    }

    /**
     * Sets the idAdresse property.
     * 
     * @param newIdAdresse
     *            The idAdresse property.
     */
    public void setIdAdresse(String newIdAdresse) {
        // The cached address is reloaded on the next getAdresse because the ids no longer match.
        idAdresse = newIdAdresse;
    }

    /**
     * Sets the idAdressePmt property.
     * 
     * @param newIdAdressePmt
     *            The idAdressePmt property.
     */
    public void setIdAdressePmt(String newIdAdressePmt) {
        // Does not refresh an adressePmt that is already cached.
        idAdressePmt = newIdAdressePmt;
    }

    /**
     * Sets the idCodeInterne property.
     * 
     * @param newCodeInterne
     *            The idCodeInterne property.
     */
    public void setIdCodeInterne(String newCodeInterne) {
        // An already cached codeInterne keeps the old code.
        idCodeInterne = newCodeInterne;
    }

    /**
     * Sets the idCommune property.
     * 
     * @param newIdCommune
     *            The idCommune property.
     */
    public void setIdCommune(String newIdCommune) {
        idCommune = newIdCommune;
    }

    /**
     * Sets the idLangue property.
     * 
     * @param newLangue
     *            The idLangue property.
     */
    public void setIdLangue(String newLangue) {
        idLangue = newLangue;
    }

    /**
     * Sets the idMoyenFax property.
     * 
     * @param newIdMoyenFax
     *            The idMoyenFax property.
     */
    public void setIdMoyenFax(String newIdMoyenFax) {
        idMoyenFax = newIdMoyenFax;
    }

    /**
     * Sets the idMoyenMail property.
     * 
     * @param newIdMoyenMail
     *            The idMoyenMail property.
     */
    public void setIdMoyenMail(String newIdMoyenMail) {
        idMoyenMail = newIdMoyenMail;
    }

    /**
     * Sets the idMoyenNatel property.
     * 
     * @param newIdMoyenNatel
     *            The idMoyenNatel property.
     */
    public void setIdMoyenNatel(String newIdMoyenNatel) {
        idMoyenNatel = newIdMoyenNatel;
    }

    /**
     * Sets the idMoyenTel property.
     * 
     * @param newIdMoyenTel
     *            The idMoyenTel property.
     */
    public void setIdMoyenTel(String newIdMoyenTel) {
        idMoyenTel = newIdMoyenTel;
    }

    /**
     * Sets the idTiers property.
     * 
     * @param newIdTiers
     *            The idTiers property.
     */
    public void setIdTiers(String newIdTiers) {
        // getPhysique, getMorale, getBanque and the delete checks use the new value, but an
        // already loaded moyensCommunication keeps the old tiers' list.
        idTiers = newIdTiers;
    }

    /**
     * Sets the title property.
     * 
     * @param newTitre
     *            The title property.
     */
    public void setIdTitre(String newTitre) {
        // An already cached titre keeps the old code.
        idTitre = newTitre;
    }

    /**
     * Sets the indicateur property.
     * 
     * @param newIndicateur
     *            The indicateur property.
     */
    public void setIndicateur(String newIndicateur) {
        // Changes which of the three specialised getters succeeds and which name
        // getAdresseExpedition uses.
        indicateur = newIndicateur;
    }

    /**
     * Sets the moyensCommunication property.
     * 
     * @param newMoyensCommunication
     *            The moyensCommunication property.
     */
    public void setMoyensCommunication(AJMoyenCommunicationManager newMoyensCommunication) {
        moyensCommunication = newMoyensCommunication;
    }

    /**
     * Sets the nomTiers property.
     * 
     * @param newNomTiers
     *            The nomTiers property.
     */
    public void setNomTiers(String newNomTiers) {
        nomTiers = newNomTiers;
    }

    /**
     * Sets the numeroAppelReprise property.
     * 
     * @param newNumeroAppelReprise
     *            The numeroAppelReprise property.
     */
    public void setNumeroAppelReprise(String newNumeroAppelReprise) {
        numeroAppelReprise = newNumeroAppelReprise;
    }

    /**
     * Sets the numeroComptaEasy property.
     * 
     * @param newNumeroComptaEasy
     *            The numeroComptaEasy property.
     */
    public void setNumeroComptaEasy(String newNumeroComptaEasy) {
        numeroComptaEasy = newNumeroComptaEasy;
    }

    /**
     * Sets the numeroResPro property.
     * 
     * @param newNumeroResPro
     *            The numeroResPro property.
     */
    public void setNumeroResPro(String newNumeroResPro) {
        numeroResPro = newNumeroResPro;
    }

    /**
     * Sets the politesse property.
     * 
     * @param newPolitesse
     *            The politesse property.
     */
    public void setPolitesse(String newPolitesse) {
        politesse = newPolitesse;
    }

    /**
     * Sets the profession property.
     * 
     * @param newProfession
     *            The profession property.
     */
    public void setProfession(String newProfession) {
        profession = newProfession;
    }

    /**
     * Sets the spySuppression property.
     * 
     * @param newSpySuppression
     *            The spySuppression property.
     */
    public void setSpySuppression(String newSpySuppression) {
        // A non-empty value makes the next update run _ctrlBeforeDelete, which can block the
        // update through errors added to the transaction.
        spySuppression = newSpySuppression;
    }

    /**
     * Sets the statut property.
     * 
     * @param newStatut
     *            The statut property.
     */
    public void setStatut(AJStatutTiers newStatut) {
        statut = newStatut;
    }

    /**
     * Sets the title property.
     * 
     * @param newTitre
     *            The title property.
     */
    void setTitre(AJCodeSysteme newTitre) {
        titre = newTitre;
    }

    /**
     * Sets the titres property.
     * 
     * @param newTitres
     *            The titres property.
     */
    void setTitres(AJCodeSystemeManager newTitres) {
        titres = newTitres;
    }

}
