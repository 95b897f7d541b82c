/*
 * Maps one premium invoice row of table AJOPFAC to a persistent entity and fetches the records it
 * points to. The framework drives persistence through the underscore hooks. _beforeAdd takes a new
 * key from a counter, and _validate checks required fields and dates. _writePrimaryKey and
 * _writeProperties turn fields into columns, _readProperties fills them back, and _beforeDelete
 * refuses to remove a booked invoice or one that still has detail lines. Scalar values are held as
 * strings or Boolean objects, with amounts read at two decimals. Policy, tiers, payment address,
 * detail and system codes are loaded on demand through the session, and lookup failures are
 * printed or recorded as errors rather than thrown.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJAdressePmtTiers;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe encapsulant la facture pour les primes
 */

public class AJFacturePrime extends BEntity implements Serializable {

    /**
     * Every text field starts as an empty string, so its getter returns "" rather than null until
     * a value is set or read. Methods such as getCodeRefaires, isComptabilise and
     * recIdAdressePmtInterne call string methods on these values directly.
     */
    private String idNumeroInterneFacture = new String();
    private String idPoliceInterne = new String();
    private String idTiers = new String();
    private String idProprietaire = new String();
    private String roleFacture = new String(); // code système
    private String identifiantDossier = new String();
    private String numeroFactureAIJ = new String();
    private String idTypeFacture = new String(); // code systéme
    private String anneeFacture = new String();
    private String dateFacture = new String(); // FORMAT AMJ
    private String daDebFacturation = new String(); // DATE AMJ
    private String daFinFacturation = new String(); // DATE AMJ
    private String dateComptaFacture = new String(); // DATE AMJ
    /**
     * Boolean objects default to false; they are written with _dbWriteBoolean and read back with
     * dbReadBoolean.
     */
    private Boolean flagComptabilisation = new Boolean(false);
    private Boolean flagDirectionFacture = new Boolean(false);
    private Boolean flagFactureManuelle = new Boolean(false);
    /**
     * Amounts are kept as text. _readProperties reads them with two decimals, and most of their
     * getters pass them through JANumberFormatter.deQuote.
     */
    private String totalPrime = new String();
    private String totalSurPrime = new String();
    private String totalDroitTimbre = new String();
    private String totalPrevention = new String();
    private String totalFacture = new String(); // FORMAT BIGDECIMAL
    private String noComptePrime = new String();
    private String noCompteSurprime = new String();
    private String noComptePrevention = new String();
    private String noCompteDroitTimbre = new String();
    private String numeroPassageCreation = new String();
    private String numeroPassageComptab = new String();
    private String numeroPassageImpress = new String();
    private String totalPrimeATC = new String();
    private String totalSurprimeATC = new String();
    private String totalRabaisPrime = new String();
    private String totalRabaisSurprime = new String();
    private String idBatiment = new String();
    /**
     * Holds a system code id; getFlanumComptabilisationForceCs resolves it to its AJCodeSysteme.
     */
    private String flanumComptabilisationForce = new String(); // code système
    private String idTypeFactureCompta = new String();
    private String numeroFactureAIJDirect = new String();
    private String idAdressePmtInterne = new String();
    private String datePaiement = new String();
    private String dateRestitution = new String();
    private Boolean codeRestitution = new Boolean(false);
    private String codeFactureRefaire = new String(); // code système
    /**
     * No column backs this value. getLibellePmt recomputes and stores it on every call, so the
     * stored value is the most recent computed value.
     */
    private String libellePmt = new String();

    /**
     * Related objects are created on first use with this entity's session. The setters below let a
     * caller inject them, and each getter decides when to reload them.
     */
    private AJPoliceAssurance police = null;
    private AJTiers tiers = null;
    private AJDetailFacture detailFacture = null;
    private AJAdressePmtTiers adressePmtTiers = null;
    private AJCodeSysteme typeFacture = null;
    private AJCodeSystemeManager typesFacture = null;
    private AJCodeSysteme flanumComptabilisationForceCs = null;
    private AJCodeSystemeManager flanumComptabilisationForceCss = null;
    private AJCodeSysteme codeRefairecs = null;
    private AJCodeSystemeManager codeRefairecss = null;
    /**
     * No column backs this id, and it starts as null unlike the text fields above. It is only the
     * input that getDetailFacture uses to pick a detail line.
     */
    private String idInterneDetail = null;

    /**
     * When true, _beforeDelete skips both of its checks, so the row can be deleted even if it is
     * booked or still has details.
     */
    private boolean flagControle = false; // si a true, contrôle en cours

    /**
     * Compared case-insensitively with the id code of the payment address type in getLibellePmt to
     * choose between the bank name and the user code label.
     */
    private static final String TYPE_BANQUE = "5"; // code type de paiement
                                                    // "Banque"

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    protected void _beforeAdd(BTransaction transaction) throws java.lang.Exception {

        // The new internal number is set before the row is written, because _writePrimaryKey and
        // _writeProperties both read it from getIdNumeroInterneFacture.
        setIdNumeroInterneFacture(_incCounter(transaction, "0"));

    }

    /**
     * Records errors on the transaction instead of throwing. Without control mode, both checks
     * always run, so a booked invoice that still has details collects two messages.
     */
    protected void _beforeDelete(BTransaction transaction) throws Exception {

        // si on ne fait pas de contrôle
        if (!isFlagControle()) {

            // Booked status comes from isComptabilise, which looks at the accounting run number
            // and not at flagComptabilisation.
            if (isComptabilise()) {
                _addError(transaction, "Suppression impossible car déjà comptabilisée !");
            }

            // contrôle si un détail facture est associé
            AJDetailFactureManager managerFacture = new AJDetailFactureManager();
            // The manager uses the caller's session and searches in the same transaction, filtered
            // on this invoice's internal number. One matching detail line is enough to record the
            // error.
            managerFacture.setSession(transaction.getSession());
            managerFacture.setForIdNumeroInterneFacture(getIdNumeroInterneFacture());
            managerFacture.find(transaction);

            if (managerFacture.size() > 0) {
                _addError(transaction, "Suppression impossible car un détail facture existe encore !");
            }
        }
    }

    private void _creNumeroFacture() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        // Table used for every read, write and delete of this entity; the column names below all
        // belong to it.
        return "AJOPFAC";
    }

    /**
     * Reads the raw stored total, without deQuote, and multiplies it by -1, so the sign is always
     * flipped. For example, "120.50" gives "-120.50" and "-45.00" gives "45.00". The result is
     * BigDecimal.toString of the product.
     */
    public String _getTotalFactureAbsolu() {

        BigDecimal total = JAUtil.createBigDecimal(totalFacture);

        total = total.multiply(new BigDecimal("-1"));

        return total.toString();
    }

    /**
     * Each column here is written under the same name in _writeProperties, so a column renamed in
     * one place must be renamed in the other. idInterneDetail, libellePmt and flagControle are not
     * read because they have no column.
     */
    protected void _readProperties(BStatement statement) throws java.lang.Exception {

        idNumeroInterneFacture = statement.dbReadNumeric("OFAIDI");
        idPoliceInterne = statement.dbReadNumeric("OPOIDE");
        idTiers = statement.dbReadNumeric("TTINID");
        identifiantDossier = statement.dbReadNumeric("DDOIDE");

        numeroFactureAIJ = statement.dbReadNumeric("OFAIDA");
        idTypeFacture = statement.dbReadNumeric("CSFATY");
        anneeFacture = statement.dbReadNumeric("OFAANE");
        dateFacture = statement.dbReadDateAMJ("OFADAF");
        daDebFacturation = statement.dbReadDateAMJ("OFADDF");
        daFinFacturation = statement.dbReadDateAMJ("OFADFF");
        dateComptaFacture = statement.dbReadDateAMJ("OFADCF");
        flagComptabilisation = statement.dbReadBoolean("OFAFCO");
        // The second argument asks for two decimals, so a stored 1200 is read as an amount with
        // cents.
        totalPrime = statement.dbReadNumeric("OFATPR",2);
        totalSurPrime = statement.dbReadNumeric("OFATSU",2);
        totalDroitTimbre = statement.dbReadNumeric("OFATDT",2);
        totalPrevention = statement.dbReadNumeric("OFATOP",2);
        
        numeroPassageComptab = statement.dbReadNumeric("OFAPCO");
        numeroPassageImpress = statement.dbReadNumeric("OFAPIM");
        flagDirectionFacture = statement.dbReadBoolean("OFAVAL");
        flagFactureManuelle = statement.dbReadBoolean("OFAMAN");
        roleFacture = statement.dbReadNumeric("CSROFA");
        totalFacture = statement.dbReadNumeric("OFATOT",2);
        idProprietaire = statement.dbReadNumeric("OFANPR");
        numeroPassageCreation = statement.dbReadNumeric("OFAPCR");
        noCompteDroitTimbre = statement.dbReadNumeric("OFACPT");
        noComptePrevention = statement.dbReadNumeric("OFACPV");
        noComptePrime = statement.dbReadNumeric("OFACPP");
        noCompteSurprime = statement.dbReadNumeric("OFACPS");
        totalPrimeATC = statement.dbReadNumeric("OFAAPR",2);
        totalSurprimeATC = statement.dbReadNumeric("OFAASU",2);
        totalRabaisPrime = statement.dbReadNumeric("OFARAP",2);
        totalRabaisSurprime = statement.dbReadNumeric("OFARAS",2);
        // Read as a string, unlike the other ids, to match the _dbWriteString call used when
        // writing it.
        idBatiment = statement.dbReadString("OFAIDB");
        flanumComptabilisationForce = statement.dbReadNumeric("OFAFLC");
        numeroFactureAIJDirect = statement.dbReadNumeric("OFACNF");
        idTypeFactureCompta = statement.dbReadNumeric("OFACNS");
        idAdressePmtInterne = statement.dbReadNumeric("TADPID");
        datePaiement = statement.dbReadDateAMJ("OFADAP");
        dateRestitution = statement.dbReadDateAMJ("OFARED");
        codeRestitution = statement.dbReadBoolean("OFARES");
        codeFactureRefaire = statement.dbReadNumeric("OFAFAR");

    }

    /**
     * Adds each failure to the transaction and throws nothing, so several problems can be reported
     * at once.
     */
    protected void _validate(BStatement statement) {

        boolean bDebut = true;
        boolean bFin = false;
        boolean bDate = false;

        // Each _propertyMandatory call records its message when the value passed is empty. The
        // later date checks still run even after a required date was reported missing.
        _propertyMandatory(statement.getTransaction(), getIdPoliceInterne(), "L'id police doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdNumeroInterneFacture(),
                "L'id interne facture doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdTiers(),
                "L'id tiers faturation doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdTypeFacture(), "Le type facture doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getAnneeFacture(),
                "L'année de la facture doit être renseignée");
        _propertyMandatory(statement.getTransaction(), getIdTiers(),
                "Un tiers doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getRoleFacture(),
                "Le role du tiers de facturation doit exister");
        _propertyMandatory(statement.getTransaction(), getIdProprietaire(),
                "l'Id propriétaiore doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getDaDebFacturation(),
                "La date de début de facturation doit être renseignée");
        _propertyMandatory(statement.getTransaction(), getDaFinFacturation(),
                "La date de fin de facturation doit être renseignée");
        _propertyMandatory(statement.getTransaction(), getDateFacture(),
                "La date de facturation doit renseignée");

        // contrôle des dates si elles sont correctes
        bDebut = _checkDate(statement.getTransaction(), getDaDebFacturation(),
                "Date de début erronée");
        // The payment date is format-checked here even though the list above does not require it.
        bFin = _checkDate(statement.getTransaction(), getDaFinFacturation(), "Date de fin erronée");
        bDate = _checkDate(statement.getTransaction(), getDateFacture(), "Date de facture erronée");
        _checkDate(statement.getTransaction(), getDatePaiement(), "Date de paiement erronée");

        try {
            // compareDateFirstLower is true when the first date is earlier. With an end on the 5th
            // and a start on the 10th of the same month, the error is recorded. If the comparison
            // itself throws, for instance on a date it cannot read, the same message is recorded.
            if (BSessionUtil.compareDateFirstLower(getSession(), getDaFinFacturation(), getDaDebFacturation())) {
                _addError(statement.getTransaction(), "Date de fin inférieure à la date de début");
            }
        } catch (Exception e) {
            _addError(statement.getTransaction(), "Date de fin inférieure à la date de début");
        }

    }

    /**
     * OFAIDI is the key column, and _writeProperties writes it again as an ordinary field.
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("OFAIDI", _dbWriteNumeric(statement.getTransaction(),
                getIdNumeroInterneFacture(), "Numero interne de facture"));
    }

    /**
     * Every persisted field is converted by a _dbWrite helper that takes the transaction and a
     * label, with dates in AMJ form, booleans as flags and the rest as numbers. The one exception
     * is idBatiment, which is written as text.
     */
    protected void _writeProperties(BStatement statement) throws java.lang.Exception {

        statement.writeField("OFAIDI", _dbWriteNumeric(statement.getTransaction(), getIdNumeroInterneFacture(),
                "Numero interne de facture"));
        statement.writeField("OPOIDE", _dbWriteNumeric(statement.getTransaction(), getIdPoliceInterne(),
                "Identification police interne"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(),
                "Identification tiers"));
        statement.writeField("DDOIDE", _dbWriteNumeric(statement.getTransaction(), getIdentifiantDossier(),
                "Identifiant dossier"));
        statement.writeField("OFAIDA", _dbWriteNumeric(statement.getTransaction(), getNumeroFactureAIJ(),
                "Numero facture AIJ"));
        statement.writeField("CSFATY", _dbWriteNumeric(statement.getTransaction(), getIdTypeFacture(),
                "Type de la facture"));
        statement.writeField("OFAANE", _dbWriteNumeric(statement.getTransaction(), getAnneeFacture(),
                "Annee de la facture"));
        statement.writeField("OFADAF", _dbWriteDateAMJ(statement.getTransaction(), getDateFacture(),
                "Date de la facture"));
        statement.writeField("OFADDF", _dbWriteDateAMJ(statement.getTransaction(), getDaDebFacturation(),
                "Date debut facturation"));
        statement.writeField("OFADFF", _dbWriteDateAMJ(statement.getTransaction(), getDaFinFacturation(),
                "Date fin facturation"));
        statement.writeField("OFADCF", _dbWriteDateAMJ(statement.getTransaction(), getDateComptaFacture(),
                "Date comptabilité facture"));

        // Only flagComptabilisation is written here. Deciding whether a row counts as booked for
        // deletion relies on OFAPCO through isComptabilise.
        statement.writeField("OFAFCO", _dbWriteBoolean(statement.getTransaction(), getFlagComptabilisation(),
                "Flag. comptabilisation"));

        statement.writeField("OFATPR", _dbWriteNumeric(statement.getTransaction(), getTotalPrime(),
                "Total des prime"));
        statement.writeField("OFATSU", _dbWriteNumeric(statement.getTransaction(), getTotalSurPrime(),
                "Total sur prime"));
        statement.writeField("OFATDT", _dbWriteNumeric(statement.getTransaction(), getTotalDroitTimbre(),
                "Total droit timbre"));
        statement.writeField("OFATOP", _dbWriteNumeric(statement.getTransaction(), getTotalPrevention(),
                "Total prevention"));

        statement.writeField("OFAPCO", _dbWriteNumeric(statement.getTransaction(), getNumeroPassageComptab(),
                "Numero passage comptabilite"));
        statement.writeField("OFAPIM", _dbWriteNumeric(statement.getTransaction(), getNumeroPassageImpress(),
                "Numero passage impression"));

        statement.writeField("OFAVAL", _dbWriteBoolean(statement.getTransaction(), getFlagDirectionFacture(),
                "Flag valeur facture"));
        statement.writeField("OFAMAN", _dbWriteBoolean(statement.getTransaction(), getFlagFactureManuelle(),
                "Facture manuelle"));

        statement.writeField("CSROFA", _dbWriteNumeric(statement.getTransaction(), getRoleFacture(),
                "Role Facture"));

        // The raw totalFacture is stored, without the deQuote step that the other amount getters
        // apply.
        statement.writeField("OFATOT", _dbWriteNumeric(statement.getTransaction(), getTotalFacture(),
                "Total facture"));
        statement.writeField("OFANPR", _dbWriteNumeric(statement.getTransaction(), getIdProprietaire(),
                "Identification proprietaire"));
        statement.writeField("OFAPCR", _dbWriteNumeric(statement.getTransaction(), getNumeroPassageCreation(),
                "Numero passage création"));

        statement.writeField("OFACPT", _dbWriteNumeric(statement.getTransaction(), getNoCompteDroitTimbre(),
                "Numero compte droit timbre"));
        statement.writeField("OFACPV", _dbWriteNumeric(statement.getTransaction(), getNoComptePrevention(),
                "Numero compte prévention"));
        statement.writeField("OFACPP", _dbWriteNumeric(statement.getTransaction(), getNoComptePrime(),
                "Numero compte prime"));
        statement.writeField("OFACPS", _dbWriteNumeric(statement.getTransaction(), getNoCompteSurprime(),
                "Numero compte surprime"));

        statement.writeField("OFAAPR", _dbWriteNumeric(statement.getTransaction(), getTotalPrimeATC(),
                "Total prime ATC"));
        statement.writeField("OFAASU", _dbWriteNumeric(statement.getTransaction(), getTotalSurprimeATC(),
                "Total surprime ATC"));
        statement.writeField("OFARAP", _dbWriteNumeric(statement.getTransaction(), getTotalRabaisPrime(),
                "Montant total rabais prime"));
        statement.writeField("OFARAS", _dbWriteNumeric(statement.getTransaction(), getTotalRabaisSurprime(),
                "Montant total rabais surprime"));

        // Written as text so that the dbReadString call in _readProperties gets the same
        // representation back.
        statement.writeField("OFAIDB", _dbWriteString(statement.getTransaction(), getIdBatiment(),
                "Numero Id batiment AIJ"));

        statement.writeField("OFAFLC", _dbWriteNumeric(statement.getTransaction(), getFlanumComptabilisationForce(),
                "Flag comptabilisation forcée"));
        statement.writeField("OFACNF", _dbWriteNumeric(statement.getTransaction(), getNumeroFactureAIJDirect(),
                "Numero facture théorique"));
        statement.writeField("OFACNS", _dbWriteNumeric(statement.getTransaction(), getIdTypeFactureCompta(),
                "Id section comptabilisation"));
        // Whatever getAdressePmtTiers or recIdAdressePmtInterne copied in from the billing tiers
        // is saved here too.
        statement.writeField("TADPID", _dbWriteNumeric(statement.getTransaction(), getIdAdressePmtInterne(),
                "Id Adresse paiement interne"));
        statement.writeField("OFADAP", _dbWriteDateAMJ(statement.getTransaction(), getDatePaiement(), "Date paiement"));
        statement.writeField("OFARED", _dbWriteDateAMJ(statement.getTransaction(), getDateRestitution(),
                "Date restitution"));
        statement.writeField("OFARES", _dbWriteBoolean(statement.getTransaction(), getCodeRestitution(),
                "Code restitution"));
        statement.writeField("OFAFAR", _dbWriteNumeric(statement.getTransaction(), getCodeFactureRefaire(),
                "Code Facture 72"));
    }

    /**
     * The address object is created once and reused, but its id is set again and the row retrieved
     * again on every call. An empty own id pulls the billing tiers' payment address id.
     */
    public AJAdressePmtTiers getAdressePmtTiers() {

        if (adressePmtTiers == null) {
            adressePmtTiers = new AJAdressePmtTiers();
            adressePmtTiers.setSession(getSession());
        }

        // Fallback path: the billing tiers (idTiers, not the owner) is loaded, and its payment
        // address id is copied both into the address object and into this invoice. A later write
        // therefore persists it.
        if (JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
            // reprend l'adresse de paiement du tiers de facturation
            AJTiers tiersReference = new AJTiers();
            tiersReference.setSession(getSession());
            tiersReference.setIdTiers(getIdTiers());
            // A failed tiers load is only printed, and the copy below still uses whatever id the
            // tiers object holds.
            try {
                tiersReference.retrieveWithoutErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adressePmtTiers.setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
            setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
        } else {
            adressePmtTiers.setIdAdressePmtInterne(getIdAdressePmtInterne());
        }

        // Retrieval happens only when an id is known after the fallback, and its failure is only
        // printed. With no id, the object comes back without being loaded.
        if (!JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
            try {
                adressePmtTiers.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adressePmtTiers;
    }

    public String getAnneeFacture() {
        return anneeFacture;
    }

    public String getCodeFactureRefaire() {
        return codeFactureRefaire;
    }

    /**
     * Loads the "PARBASE" code list in the session language on the first call only; later calls
     * return the same manager.
     */
    public AJCodeSystemeManager getCodeRefairecss() {

        if (codeRefairecss == null) {
            codeRefairecss = new AJCodeSystemeManager();
            codeRefairecss.setSession(getSession());
            codeRefairecss.getListeCodes("PARBASE", this.getSession().getIdLangue());
        }
        return codeRefairecss;
    }

    /**
     * Keeps one AJCodeSysteme and looks the code up again only when the stored id differs from the
     * one it already holds.
     */
    public AJCodeSysteme getCodeRefaires() {

        if (codeRefairecs == null) {
            codeRefairecs = new AJCodeSysteme();
            codeRefairecs.setSession(getSession());
        }

        // si les id est la meme, on n'éxécute pas le select
        if ((!getCodeFactureRefaire().equalsIgnoreCase(codeRefairecs.getIdCode()))
                && (!JAUtil.isIntegerEmpty(getCodeFactureRefaire()))) {
            // Reached only when codeFactureRefaire is non-empty and differs from the loaded id. An
            // emptied code therefore leaves the previously loaded code in place.
            codeRefairecs.getCode(getCodeFactureRefaire());
        }

        return codeRefairecs;
    }

    public Boolean getCodeRestitution() {
        return codeRestitution;
    }

    public String getDaDebFacturation() {
        return daDebFacturation;
    }

    public String getDaFinFacturation() {
        return daFinFacturation;
    }

    public String getDateComptaFacture() {
        return dateComptaFacture;
    }

    public String getDateFacture() {
        return dateFacture;
    }

    public String getDatePaiement() {
        return datePaiement;
    }

    public String getDateRestitution() {
        return dateRestitution;
    }

    /**
     * Builds a fresh detail object on every call, replacing the field and any value given to
     * setDetailFacture. It retrieves without errors only when idInterneDetail is non-empty. With
     * an empty id, the returned object is new and unloaded.
     */
    public AJDetailFacture getDetailFacture() {

        detailFacture = new AJDetailFacture();
        detailFacture.setSession(getSession());
        detailFacture.setIdInterneDetail(getIdInterneDetail());
        if (!JAUtil.isIntegerEmpty(getIdInterneDetail())) {
            try {
                detailFacture.retrieveWithoutErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }}

        return detailFacture;
    }

    public Boolean getFlagComptabilisation() {
        return flagComptabilisation;
    }

    public Boolean getFlagDirectionFacture() {
        return flagDirectionFacture;
    }

    public Boolean getFlagFactureManuelle() {
        return flagFactureManuelle;
    }

    public String getFlanumComptabilisationForce() {
        return flanumComptabilisationForce;
    }

    /**
     * Same caching rule as getCodeRefaires: the select runs only when the id is non-empty and
     * differs from the one already held.
     */
    public AJCodeSysteme getFlanumComptabilisationForceCs() {
        if (flanumComptabilisationForceCs == null) {
            flanumComptabilisationForceCs = new AJCodeSysteme();
            flanumComptabilisationForceCs.setSession(getSession());
        }

        // si les id est la meme, on n'éxécute pas le select
        if (!(getFlanumComptabilisationForce().equalsIgnoreCase(flanumComptabilisationForceCs.getIdCode())) &&
                !JAUtil.isIntegerEmpty(getFlanumComptabilisationForce())
                ) {
            flanumComptabilisationForceCs.getCode(getFlanumComptabilisationForce());
        }
        return flanumComptabilisationForceCs;

    }

    /**
     * Loads the same "PARBASE" list as getCodeRefairecss, but into a separate manager, on the
     * first call only.
     */
    public AJCodeSystemeManager getFlanumComptabilisationForceCss() {
        if (flanumComptabilisationForceCss == null) {
            flanumComptabilisationForceCss = new AJCodeSystemeManager();
            flanumComptabilisationForceCss.setSession(getSession());
            flanumComptabilisationForceCss.getListeCodes("PARBASE", this.getSession().getIdLangue());
        }
        return flanumComptabilisationForceCss;
    }

    public String getIdAdressePmtInterne() {
        return idAdressePmtInterne;
    }

    public String getIdBatiment() {
        return idBatiment;
    }

    public String getIdentifiantDossier() {
        return identifiantDossier;
    }

    public String getIdInterneDetail() {
        return idInterneDetail;
    }

    public String getIdNumeroInterneFacture() {
        return idNumeroInterneFacture;
    }

    public String getIdPoliceInterne() {
        return idPoliceInterne;
    }

    public String getIdProprietaire() {
        return idProprietaire;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIdTypeFacture() {
        return idTypeFacture;
    }

    public String getIdTypeFactureCompta() {
        return idTypeFactureCompta;
    }

    /**
     * Each part of the chain calls getAdressePmtTiers again, so one call can retrieve the address
     * several times. For the bank type "5", the bank is cast to AJTiers and its name is used. For
     * any other type, the user code of the payment type is used. The result is stored through
     * setLibellePmt before being returned.
     */
    public String getLibellePmt() {

        // si le type de payement est une banque, alors on reprend le nom du
        // tiers
        // sinon, on reprend le libellé du code (code utilisateur)
        if (getAdressePmtTiers().getAdressePmt().getType().getIdCode().equalsIgnoreCase(TYPE_BANQUE)) {
            setLibellePmt(((AJTiers) getAdressePmtTiers().getAdressePmt().getBanque()).getNomTiers());
        } else {
            setLibellePmt(getAdressePmtTiers().getAdressePmt().getType()
                    .getCurrentCodeUtilisateur().getCodeUtilisateur());
        }

        return libellePmt;
    }

    public String getNoCompteDroitTimbre() {
        return noCompteDroitTimbre;
    }

    public String getNoComptePrevention() {
        return noComptePrevention;
    }

    public String getNoComptePrime() {
        return noComptePrime;
    }

    public String getNoCompteSurprime() {
        return noCompteSurprime;
    }

    /**
     * Goes through getTiers, which loads the owner (idProprietaire) and not the billing tiers
     * (idTiers).
     */
    public String getNomTiers() {
        // retourne simplement le nom du tiers
        return getTiers().getNomTiers();
    }

    public String getNumeroFactureAIJ() {
        return numeroFactureAIJ;
    }

    public String getNumeroFactureAIJDirect() {
        return numeroFactureAIJDirect;
    }

    public String getNumeroPassageComptab() {
        return numeroPassageComptab;
    }

    public String getNumeroPassageCreation() {
        return numeroPassageCreation;
    }

    public String getNumeroPassageImpress() {
        return numeroPassageImpress;
    }

    /**
     * The police object is kept, and its id is set and the row retrieved only when the held id
     * differs from this invoice's. An empty id is still copied across but nothing is retrieved,
     * and a failed retrieve is only printed.
     */
    public AJPoliceAssurance getPolice() {

        if (police == null) {
            police = new AJPoliceAssurance();
            police.setSession(getSession());
        }

        // recharge la police si l'id a changé
        if (!police.getIdPoliceInterne().equalsIgnoreCase(getIdPoliceInterne())) {
            police.setIdPoliceInterne(getIdPoliceInterne());
            if (!JAUtil.isIntegerEmpty(getIdPoliceInterne())) {
                try {
                    police.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return police;
    }

    public String getRoleFacture() {
        return roleFacture;
    }

    /**
     * Despite its name, this resolves the owner: the tiers object is reloaded when its id differs
     * from idProprietaire and that id is non-empty. A load failure or error state is recorded
     * through _addError with a null transaction instead of being thrown.
     */
    public AJTiers getTiers() {

        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }

        // ajout du fonctionnement qui sert à charger le proprietaire, si
        // celui-ci n'existe pas encore
        if (!(tiers.getIdTiers().equalsIgnoreCase(getIdProprietaire()))&&
                !JAUtil.isIntegerEmpty(getIdProprietaire())) {

            tiers.setIdTiers(getIdProprietaire());
            try {
                tiers.retrieveWithoutErrors();
                if (tiers.isOnError()) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");
            }
        }

        return tiers;
    }

    /**
     * The amount getters return the stored text after JANumberFormatter.deQuote; the setters store
     * input unchanged.
     */
    public String getTotalDroitTimbre() {
        return JANumberFormatter.deQuote(totalDroitTimbre);
    }

    /**
     * Unlike the other amount getters, the total is returned exactly as stored.
     */
    public String getTotalFacture() {
        return totalFacture;
    }

    public String getTotalPrevention() {
        return JANumberFormatter.deQuote(totalPrevention);
    }

    public String getTotalPrime() {
        return JANumberFormatter.deQuote(totalPrime);
    }

    public String getTotalPrimeATC() {
        return JANumberFormatter.deQuote(totalPrimeATC);
    }

    public String getTotalRabaisPrime() {
        return JANumberFormatter.deQuote(totalRabaisPrime);
    }

    public String getTotalRabaisSurprime() {
        return JANumberFormatter.deQuote(totalRabaisSurprime);
    }

    public String getTotalSurPrime() {
        return JANumberFormatter.deQuote(totalSurPrime);
    }

    public String getTotalSurprimeATC() {
        return JANumberFormatter.deQuote(totalSurprimeATC);
    }

    /**
     * The code is looked up only when the object is first created. A later setIdTypeFacture does
     * not change what this returns.
     */
    public AJCodeSysteme getTypeFacture() {
        if (typeFacture == null) {
            typeFacture = new AJCodeSysteme();
            typeFacture.setSession(getSession());
            typeFacture.getCode(getIdTypeFacture());
        }
        return typeFacture;
    }

    /**
     * Loads the "FACTTYP" list in the session language once and returns the same manager
     * afterwards.
     */
    public AJCodeSystemeManager getTypesFacture() {
        if (typesFacture == null) {
            typesFacture = new AJCodeSystemeManager();
            typesFacture.setSession(getSession());
            typesFacture.getListeCodes("FACTTYP", this.getSession().getIdLangue());
        }
        return typesFacture;
    }

    /**
     * An empty accounting run number and "0" both mean not booked, and any other value means
     * booked. For example, "" and "0" give false, while "17" gives true.
     */
    public boolean isComptabilise() {
        // si le numéro de passage n'est pas vide et différent de zéro, alors on considère comme comptabilisé
        if (!JAUtil.isStringEmpty(getNumeroPassageComptab()) && !"0".equalsIgnoreCase(getNumeroPassageComptab())) { return true; }
        return false;
    }

    public boolean isFlagControle() {
        return flagControle;
    }

    /**
     * Only the exact string "0" triggers getAdressePmtTiers, which may fill the id from the
     * billing tiers as a side effect. An empty string is returned as it is.
     */
    public String recIdAdressePmtInterne() {
        if (getIdAdressePmtInterne().equalsIgnoreCase("0")) {
            getAdressePmtTiers();
        }

        return idAdressePmtInterne;
    }


    /**
     * getAdressePmtTiers sets its own id on an injected object and retrieves it again, so the
     * injected state is overwritten.
     */
    public void setAdressePmtTiers(AJAdressePmtTiers newAdressePmtTiers) {
        adressePmtTiers = newAdressePmtTiers;
    }

    public void setAnneeFacture(String newAnneeFacture) {
        anneeFacture = newAnneeFacture;
    }

    public void setCodeFactureRefaire(String newCodeFactureRefaire) {
        codeFactureRefaire = newCodeFactureRefaire;
    }

    public void setCodeRefairecs(AJCodeSysteme newCodeRefairecs) {
        codeRefairecs = newCodeRefairecs;
    }

    public void setCodeRefairecss(AJCodeSystemeManager newCodeRefairecss) {
        codeRefairecss = newCodeRefairecss;
    }

    public void setCodeRestitution(Boolean newCodeRestitution) {
        codeRestitution = newCodeRestitution;
    }

    public void setDaDebFacturation(String newDaDebFacturation) {
        daDebFacturation = newDaDebFacturation;
    }

    public void setDaFinFacturation(String newDaFinFacturation) {
        daFinFacturation = newDaFinFacturation;
    }

    public void setDateComptaFacture(String newDateComptaFacture) {
        dateComptaFacture = newDateComptaFacture;
    }

    public void setDateFacture(String newDateFacture) {
        dateFacture = newDateFacture;
    }

    public void setDatePaiement(String newDatePaiement) {
        datePaiement = newDatePaiement;
    }

    public void setDateRestitution(String newDateRestitution) {
        dateRestitution = newDateRestitution;
    }

    /**
     * getDetailFacture replaces this field on every call, so a value set here is not what the next
     * call returns.
     */
    public void setDetailFacture(AJDetailFacture newDetailFacture) {
        detailFacture = newDetailFacture;
    }

    public void setFlagComptabilisation(Boolean newFlagComptabilisation) {
        flagComptabilisation = newFlagComptabilisation;
    }

    /**
     * Set to true before a delete to skip the booked and detail-line checks in _beforeDelete.
     */
    public void setFlagControle(boolean newFlagControle) {
        flagControle = newFlagControle;
    }

    public void setFlagDirectionFacture(Boolean newFlagDirectionFacture) {
        flagDirectionFacture = newFlagDirectionFacture;
    }

    public void setFlagFactureManuelle(Boolean newFlagFactureManuelle) {
        flagFactureManuelle = newFlagFactureManuelle;
    }

    public void setFlanumComptabilisationForce(String newFlanumComptabilisationForce) {
        flanumComptabilisationForce = newFlanumComptabilisationForce;
    }

    public void setFlanumComptabilisationForceCs(AJCodeSysteme newFlanumComptabilisationForceCs) {
        flanumComptabilisationForceCs = newFlanumComptabilisationForceCs;
    }

    public void setFlanumComptabilisationForceCss(AJCodeSystemeManager newFlanumComptabilisationForceCss) {
        flanumComptabilisationForceCss = newFlanumComptabilisationForceCss;
    }

    public void setIdAdressePmtInterne(String newIdAdressePmtInterne) {
        idAdressePmtInterne = newIdAdressePmtInterne;
    }

    public void setIdBatiment(String newIdBatiment) {
        idBatiment = newIdBatiment;
    }

    public void setIdentifiantDossier(String newIdentifiantDossier) {
        identifiantDossier = newIdentifiantDossier;
    }

    /**
     * Choose the detail line before calling getDetailFacture; the id is never persisted.
     */
    public void setIdInterneDetail(String newIdInterneDetail) {
        idInterneDetail = newIdInterneDetail;
    }

    /**
     * _beforeAdd overwrites this value with a new counter value when the row is added.
     */
    public void setIdNumeroInterneFacture(String newNumeroInterneFacture) {
        idNumeroInterneFacture = newNumeroInterneFacture;
    }

    public void setIdPoliceInterne(String newIdPoliceInterne) {
        idPoliceInterne = newIdPoliceInterne;
    }

    public void setIdProprietaire(String newIdProprietaire) {
        idProprietaire = newIdProprietaire;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIdTypeFacture(String newIdTypeFacture) {
        idTypeFacture = newIdTypeFacture;
    }

    public void setIdTypeFactureCompta(String newIdTypeFactureCompta) {
        idTypeFactureCompta = newIdTypeFactureCompta;
    }

    public void setLibellePmt(String newLibellePmt) {
        libellePmt = newLibellePmt;
    }

    public void setNoCompteDroitTimbre(String newNoCompteDroitTimbre) {
        noCompteDroitTimbre = newNoCompteDroitTimbre;
    }

    public void setNoComptePrevention(String newNoComptePrevention) {
        noComptePrevention = newNoComptePrevention;
    }

    public void setNoComptePrime(String newNoComptePrime) {
        noComptePrime = newNoComptePrime;
    }

    public void setNoCompteSurprime(String newNoCompteSurprime) {
        noCompteSurprime = newNoCompteSurprime;
    }

    public void setNumeroFactureAIJ(String newNumeroFactureAIJ) {
        numeroFactureAIJ = newNumeroFactureAIJ;
    }

    public void setNumeroFactureAIJDirect(String newNumeroFactureAIJDirect) {
        numeroFactureAIJDirect = newNumeroFactureAIJDirect;
    }

    /**
     * Changes the result of isComptabilise and therefore whether _beforeDelete allows the row to
     * be deleted.
     */
    public void setNumeroPassageComptab(String newNumeroPassageComptab) {
        numeroPassageComptab = newNumeroPassageComptab;
    }

    public void setNumeroPassageCreation(String newNumeroPassageCreation) {
        numeroPassageCreation = newNumeroPassageCreation;
    }

    public void setNumeroPassageImpress(String newNumeroPassageImpress) {
        numeroPassageImpress = newNumeroPassageImpress;
    }

    /**
     * getPolice keeps an injected object but reloads it when its id differs from idPoliceInterne.
     */
    public void setPolice(AJPoliceAssurance newPolice) {
        police = newPolice;
    }

    public void setRoleFacture(String newRoleFacture) {
        roleFacture = newRoleFacture;
    }

    /**
     * getTiers reloads an injected object with the owner id whenever that id is non-empty and
     * differs.
     */
    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    public void setTotalDroitTimbre(String newTotalDroitTimbre) {
        totalDroitTimbre = newTotalDroitTimbre;
    }

    /**
     * The raw value given here is what _getTotalFactureAbsolu parses and negates, and it is
     * written to OFATOT unchanged.
     */
    public void setTotalFacture(String newTotalFacture) {
        totalFacture = newTotalFacture;
    }

    public void setTotalPrevention(String newTotalPrevention) {
        totalPrevention = newTotalPrevention;
    }

    public void setTotalPrime(String newTotalPrime) {
        totalPrime = newTotalPrime;
    }

    public void setTotalPrimeATC(String newTotalPrimeATC) {
        totalPrimeATC = newTotalPrimeATC;
    }

    public void setTotalRabaisPrime(String newTotalRabaisPrime) {
        totalRabaisPrime = newTotalRabaisPrime;
    }

    public void setTotalRabaisSurprime(String newTotalRabaisSurprime) {
        totalRabaisSurprime = newTotalRabaisSurprime;
    }

    public void setTotalSurPrime(String newTotalSurPrime) {
        totalSurPrime = newTotalSurPrime;
    }

    public void setTotalSurprimeATC(String newTotalSurprimeATC) {
        totalSurprimeATC = newTotalSurprimeATC;
    }

}
