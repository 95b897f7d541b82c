/*
 * Holds the configuration of an application registered on the server and answers lookups against
 * it. The base-class hook _readProperties reads the accounting module name, the GED settings and
 * the commune list. _initializeApplication builds the cache and loads two classpath property
 * files: one into a pair of role maps, the other into a follow-up table. From that table it
 * derives a general switch, one switch per dossier type and several comma-separated lists.
 * getSuiviIdProgramme and the isSuiviDossier…(String) methods tokenize those lists to classify a
 * programme id or to decide whether a dossier id is followed.
 */
package brisaren.bambou.application;

import brisaren.globall.db.BApplication;
import brisaren.globall.db.BrisarenServer;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Extends BApplication and overrides its hooks _declareAPI, _readProperties,
 * _initializeApplication and getVersion. Loading failures are printed as warnings on standard
 * output rather than thrown, so the application still starts with default values.
 */
public class AJApplication extends BApplication {

    /**
     * Key read by _readProperties. When it is absent, the accounting module name defaults to
     * "OSIRIS".
     */
    public static final String PROPERTY_BAMBOU_APPLICATION_COMPTABILITE = "bambou.application.comptabilite";

    /** Le tag qui indique où se trouve la racine des documents */
    public static final String PROPERTY_BAMBOU_DOC_ROOT = "bambouRoot";

    // GED
    public final static String PROPERTY_GEDINDEXDOSSIER = "gedIndexDossier";
    /**
     * Both index-count keys are parsed as integers in _readProperties. A value that is missing or
     * not numeric leaves the count at 3.
     */
    public final static String PROPERTY_GEDINDEXFACTURE = "gedIndexFacture";
    public final static String PROPERTY_GEDSERVICEDOSSSIER = "gedServiceDossier";
    public final static String PROPERTY_GEDSERVICEFACTURATION = "gedServiceFacturation";
    public final static String PROPERTY_GEDLOCALISATIONCONSULTATION = "gedLocalisationConsultation";
    /**
     * Read with a default of "true". Only a value equal to "true", ignoring case, turns insertion
     * on.
     */
    public final static String PROPERTY_GEDINSERTION = "gedInsertion";
    public final static String PROPERTY_GEDURLWORKPATHADDDOCUMENT = "gedUrlWorkPathAddDocument";

    /**
     * Key of the commune list. It is read with an empty default, so getIdCommuneOFSRueLieuDit
     * never returns null after _readProperties.
     */
    public final static String COMMUNEOFS_RUE_LIEUDIT = "idCommuneOFSRueLieuDit";

    // Suivi statut et doc
    private static final int CTRL_MONTANT = 1;
    /**
     * Codes returned by getSuiviIdProgramme, from 1 for CTRL_MONTANT up to 13. Each code is tied
     * to one list of programme ids, and the lists are checked in ascending code order. When an id
     * sits in several lists, the lowest code wins; 0 means the id is in none of them.
     */
    private static final int CTRL_CODE = 2;
    private static final int ENVOI_DOCUMENT = 3;
    private static final int ZONE_REMPLIE = 4;
    private static final int ENVOI_DOCUMENT_VALIDATION = 5;
    private static final int IMPRESSION_DOCUMENT_VALIDATION = 6;
    private static final int TEST_CODE_SYSTEM = 7;
    private static final int VALIDATION_DOCUMENT = 8;
    private static final int CODE_RECOURS_SINISTRE = 9;
    private static final int APPEL_METHODE = 10;
    private static final int PGM_LANCE_CLOTURE = 11;
    private static final int TEST_REPONSE_UTILISATEUR = 12;
    private static final int CHECKER_BOOLEAN = 13;

    /**
     * Created in _initializeApplication, so getAJCache returns null until then.
     */
    private AJCache ajCache = null;

    /**
     * Set only by _readProperties, which supplies "OSIRIS" when the key is missing.
     */
    private String applicationComptabilite;

    private Properties properties = new Properties();

    // -------------------properties Role--------------------------------------------------------------------------------
    private Hashtable roleTiers = new Hashtable();
    /**
     * Reverse of roleTiers: it maps each value of the role file back to its key.
     * getRoleProprietaire reads it, while getRolePolice reads roleTiers.
     */
    private Hashtable rolePoliceAssurance = new Hashtable();

    /**
     * Raw comma-separated text as configured. It is not split here.
     */
    private String idCommuneOFSRueLieuDit = new String();

    // -------------------properties GED---------------------------------------------------------------------------------
    private int nbrIndexGedDossier = 3;
    /**
     * Both counts start at 3, and _readProperties resets them to 3 before parsing, so a bad value
     * never leaves an older number behind.
     */
    private int nbrIndexGedFacture = 3;
    private String gedServiceDossier = new String();
    private String gedServiceFacturation = new String();
    private String gedLocalisationConsultation = new String();
    private String gedUrlWorkPathAddDocument = new String();
    /**
     * False until _readProperties runs. That method stores true when the key is absent.
     */
    private boolean gedInsertion = false;

    // -------------------properties Controle Helios---------------------------------------------------------------------
    private Hashtable suiviDossierTable = new Hashtable();

    /**
     * Master switch from the "suiviDefault" entry. The five type switches below are only read from
     * the file when it is true, so with it false they keep false unless a public setter changes
     * them later.
     */
    private boolean suiviDossier = false;
    private boolean suiviDossierSubside = false;
    private boolean suiviDossierSinistre = false;
    private boolean suiviDossierEstimation = false;
    private boolean suiviDossierPoliceFeu = false;
    private boolean suiviDossierATC = false;

    /**
     * Comma-separated programme ids, one list per code of getSuiviIdProgramme. A key missing from
     * the file gives "", which matches no id.
     */
    private String suiviCtrlMontant = new String();
    private String suiviCtrlCode = new String();
    private String suiviEnvoiDoc = new String();
    private String suiviZoneRemplie = new String();
    private String suiviEnvoiDocValidation = new String();
    private String suiviImpressionDocValidation = new String();
    private String suiviTestCodeSysteme = new String();
    private String suiviValidationDoc = new String();
    private String suiviCodeRecours = new String();
    private String suiviAppelMethode = new String();

    /**
     * Comma-separated dossier ids per type, tested by getSuiviDossierSelection. A token "0" means
     * every dossier of that type is followed.
     */
    private String suiviDossierSubsideSelection = new String();
    private String suiviDossierSinistreSelection = new String();
    private String suiviDossierEstimationSelection = new String();
    private String suiviDossierPoliceFeuSelection = new String();
    private String suiviDossierAtcSelection = new String();

    private String suiviPgmCloture = new String();
    private String suiviTestReponseUtilisateur = new String();
    private String suiviSchedule = new String();
    /**
     * Unlike the lists, this value is copied raw from the table, so it can be null when the key is
     * absent.
     */
    private String suiviNomClient = new String();
    private String suiviCheckerBoolean = new String();
    private String suiviMessage = new String();
    private String suiviMessageDiffere = new String();

    /**
     * Constructor for AJApplication
     *
     * @throws Exception
     *             si anomalie
     */
    public AJApplication() throws Exception {
        // Passes "BAMBOU" to the base constructor. The value returned by getId() is then used to
        // build the resource names of the role and follow-up files.
        super("BAMBOU");
    }

    /**
     * The given name goes unchanged to the base constructor, for deployments that register the
     * application under another id.
     */
    public AJApplication(String prop) throws Exception {
        super(prop);
    }

    /**
     * @see brisaren.globall.db.BApplication#_declareAPI()
     */
    @Override
    protected void _declareAPI() {
        // Plug-ins of the accounting application (application comptabilité)
        _declareImplementation(brisaren.osiris.external.IntTiers.class, brisaren.bambou.api.osiris.AJTiersOSI.class);
        // Each call pairs an interface of the accounting module with the implementation class in
        // this application that the base class should use for it.
        _declareImplementation(brisaren.osiris.external.IntRole.class, brisaren.bambou.api.osiris.AJRoleOSI.class);
        _declareImplementation(brisaren.osiris.external.IntAdresseCourrier.class,
                brisaren.bambou.api.osiris.AJAdresseCourrierOSI.class);
        _declareImplementation(brisaren.osiris.external.IntAdressePaiement.class,
                brisaren.bambou.api.osiris.AJAdressePmtTiersOSI.class);
        _declareImplementation(brisaren.osiris.external.IntBanque.class, brisaren.bambou.api.osiris.AJBanqueOSI.class);
        _declareImplementation(brisaren.osiris.external.IntCompteCG.class, brisaren.bambou.api.osiris.AJCompteCG.class);
        _declareImplementation(brisaren.osiris.external.IntJournalCG.class,
                brisaren.bambou.api.osiris.AJJournalEasyOpen.class);
        // Registers the parser used for BVR payment references.
        _declareImplementation(brisaren.osiris.db.ordres.IntReferenceBVRParser.class,
                brisaren.bambou.api.osiris.AJRefBVRParser.class);
    }

    /**
     * @see brisaren.globall.db.BApplication#_initializeApplication()
     */
    @Override
    protected void _initializeApplication() throws Exception {
        // The cache receives this instance, so it is built before anything else in initialization
        // that might need it.
        ajCache = new AJCache(this);

        System.out.println("--------------------------------------------------"); //$NON-NLS-1$
        System.out.println(new StringBuffer("Application <").append(getId()).append("> parameters:") //$NON-NLS-1$ //$NON-NLS-2$
                .toString());
        System.out.println("--------------------------------------------------"); //$NON-NLS-1$

        // Fills roleTiers and rolePoliceAssurance. Errors are caught inside, so the follow-up load
        // below still runs if the role file is missing.
        _loadLienTiersPoliceAssurance();

        System.out.println("--------------------------------------------------"); //$NON-NLS-1$

        // Fills the follow-up table and every suivi field derived from it.
        _loadSuiviDossier();

        System.out.println("--------------------------------------------------"); //$NON-NLS-1$

        System.out.println("--------------------------------------------------"); //$NON-NLS-1$
        System.out.println("Paramètre pour envois document"); //$NON-NLS-1$
        // These four values come from the base-class getProperty and are only printed here;
        // nothing in this class stores them.
        System.out.println(new StringBuffer("urlWorkPath=  \t     \t\t\t:") //$NON-NLS-1$
                .append(getProperty("urlWorkPath")).toString()); //$NON-NLS-1$

        System.out.println(new StringBuffer("urlFollowDocsPath=        \t\t:") //$NON-NLS-1$
                .append(getProperty("urlFollowDocsPath")).toString()); //$NON-NLS-1$

        System.out.println(new StringBuffer("followDocsPath=         \t\t:") //$NON-NLS-1$
                .append(getProperty("followDocsPath")).toString()); //$NON-NLS-1$
        System.out.println(new StringBuffer("followSavePath=         \t\t:") //$NON-NLS-1$
                .append(getProperty("followSavePath")).toString()); //$NON-NLS-1$
        System.out.println("--------------------------------------------------"); //$NON-NLS-1$

    }

    /**
     * Loads "/" + getId() + "Role.properties" from the classpath into two maps: roleTiers maps
     * each key to its value, and rolePoliceAssurance maps the value back to the key.
     */
    private void _loadLienTiersPoliceAssurance() {

        Properties tProperties = null;
        String roleProprietaireValue = new String();
        String rolePoliceValue = new String();

        try {
            // Clears both maps first, so a second call rebuilds them instead of merging with older
            // entries.
            rolePoliceAssurance.clear();
            roleTiers.clear();

            // With an id of "BAMBOU" the resource name is "/BAMBOURole.properties". The leading
            // slash makes the lookup start at the classpath root, not in this class's package.
            InputStream is = getClass().getResourceAsStream(new StringBuffer("/").append(getId()) //$NON-NLS-1$
                    .append("Role.properties").toString()); //$NON-NLS-1$
            tProperties = new Properties();
            // If the resource is absent, the stream is null and Properties.load throws a
            // NullPointerException. The outer catch then prints the warning and both maps stay
            // empty.
            tProperties.load(is);

            System.out.println("Chargement rôle tiers"); //$NON-NLS-1$
            Enumeration enumeration = tProperties.propertyNames();

            // Properties enumerates keys in hash order, not file order, so the insertion order
            // into the maps is unspecified.
            while (enumeration.hasMoreElements()) {
                roleProprietaireValue = (String) enumeration.nextElement();
                rolePoliceValue = tProperties.getProperty(roleProprietaireValue);

                try {
                    roleTiers.put(roleProprietaireValue, rolePoliceValue);
                    // When two keys share a value, the reverse map keeps only the key put last.
                    // Which key that is depends on the enumeration order, not on the file.
                    rolePoliceAssurance.put(rolePoliceValue, roleProprietaireValue);
                } catch (Exception e) {
                    // Catching here lets one failing entry be skipped while the loop goes on with
                    // the remaining keys.
                    System.out.println("WARNING: Chargement rôle tiers en erreur"); //$NON-NLS-1$
                }
            }
        } catch (Exception e) {
            System.out.println("WARNING: Chargement rôle tiers en erreur"); //$NON-NLS-1$
        }

    }

    /**
     * Loads "/" + getId() + "Suivi.properties" into suiviDossierTable, then copies selected
     * entries into the typed fields through getSuivi and getSuiviListe.
     */
    private void _loadSuiviDossier() {
        Properties tProperties = null;
        String typeSuivi = new String();
        String typeSuiviValue = new String();

        try {
            // Emptying the table first means keys removed from the file disappear on a reload.
            suiviDossierTable.clear();
            // A missing resource makes load throw on a null stream. The outer catch prints
            // "WARNING 2", and every suivi field keeps its default of false or "".
            InputStream is = getClass().getResourceAsStream(new StringBuffer("/").append(getId()) //$NON-NLS-1$
                    .append("Suivi.properties").toString()); //$NON-NLS-1$
            tProperties = new Properties();
            tProperties.load(is);

            System.out.println("Chargement suivi dossier"); //$NON-NLS-1$
            Enumeration enumeration = tProperties.propertyNames();

            while (enumeration.hasMoreElements()) {
                typeSuivi = (String) enumeration.nextElement();
                typeSuiviValue = tProperties.getProperty(typeSuivi);

                try {
                    // Stores raw strings. The conversion to boolean or to a list happens only when
                    // the fields are set below.
                    suiviDossierTable.put(typeSuivi, typeSuiviValue);
                } catch (Exception e) {
                    System.out.println(new StringBuffer("WARNING 1 : Chargement suivi dossier en erreur") //$NON-NLS-1$
                            .append(is.toString()).toString());
                }
            }

            // Suivi général
            setSuiviDossier(getSuivi("suiviDefault")); //$NON-NLS-1$
            System.out.println(new StringBuffer("Suivi default            = ") //$NON-NLS-1$
                    .append((isSuiviDossier() ? "true" : "false")).toString()); //$NON-NLS-1$ //$NON-NLS-2$

            // Everything below runs only when "suiviDefault" is "true", ignoring case. Otherwise
            // the type switches stay false and every list stays "", so every dossier and programme
            // lookup answers "not followed".
            if (isSuiviDossier()) {

                // Type de dossier à suivre
                setSuiviDossierSubside(getSuivi("suiviSubside")); //$NON-NLS-1$
                // getSuivi gives true only for the text "true", ignoring case. "yes", "1" or a
                // missing key all give false.
                setSuiviDossierSinistre(getSuivi("suiviSinistre")); //$NON-NLS-1$
                setSuiviDossierATC(getSuivi("suiviATC")); //$NON-NLS-1$
                setSuiviDossierEstimation(getSuivi("suiviEstimation")); //$NON-NLS-1$
                setSuiviDossierPoliceFeu(getSuivi("suiviPoliceFeu")); //$NON-NLS-1$

                // Types de programmes et de méthodes
                setSuiviCtrlMontant(getSuiviListe("suiviCtrlMontant")); //$NON-NLS-1$
                // getSuiviListe turns a missing key into "", so the StringTokenizer calls in
                // getSuiviIdProgramme never receive null from these fields.
                setSuiviCtrlCode(getSuiviListe("suiviCtrlCode")); //$NON-NLS-1$
                setSuiviEnvoiDoc(getSuiviListe("suiviEnvoiDoc")); //$NON-NLS-1$
                setSuiviZoneRemplie(getSuiviListe("suiviZoneRemplie")); //$NON-NLS-1$
                setSuiviEnvoiDocValidation(getSuiviListe("suiviEnvoiDocValidation")); //$NON-NLS-1$
                setSuiviImpressionDocValidation(getSuiviListe("suiviImpressionDocValidation")); //$NON-NLS-1$
                setSuiviTestCodeSysteme(getSuiviListe("suiviTestCodeSysteme")); //$NON-NLS-1$
                setSuiviValidationDoc(getSuiviListe("suiviValidationDoc")); //$NON-NLS-1$
                setSuiviCodeRecours(getSuiviListe("suiviCodeRecoursSinistre")); //$NON-NLS-1$
                setSuiviAppelMethode(getSuiviListe("suiviAppelMethode")); //$NON-NLS-1$
                setSuiviPgmCloture(getSuiviListe("suiviPgmCloture")); //$NON-NLS-1$
                setSuiviSchedule(getSuiviListe("suiviSchedule")); //$NON-NLS-1$
                setSuiviTestReponseUtilisateur(getSuiviListe("suiviTestReponseUtilisateur")); //$NON-NLS-1$

                // Numéros des dossiers à suivre, séparés par une virgule
                setSuiviDossierSubsideSelection(getSuiviListe("suiviSubsideTous")); //$NON-NLS-1$
                // Selection lists are read the same way. An absent key gives "", which
                // getSuiviDossierSelection treats as following no dossier of that type.
                setSuiviDossierSinistreSelection(getSuiviListe("suiviSinistreTous")); //$NON-NLS-1$
                setSuiviDossierEstimationSelection(getSuiviListe("suiviEstimationTous")); //$NON-NLS-1$
                setSuiviDossierAtcSelection(getSuiviListe("suiviATCTous")); //$NON-NLS-1$
                setSuiviDossierPoliceFeuSelection(getSuiviListe("suiviPoliceFeuTous")); //$NON-NLS-1$
                // Read straight from the table without getSuiviListe, so a missing key stores null
                // and the printout below shows "null".
                setSuiviNomClient((String) suiviDossierTable.get("suiviNomClient")); //$NON-NLS-1$
                setSuiviMessage(getSuiviListe("suiviMessage")); //$NON-NLS-1$
                setSuiviMessageDiffere(getSuiviListe("suiviMessageDiffere")); //$NON-NLS-1$
                setSuiviCheckerBoolean(getSuiviListe("suiviCheckerBoolean")); //$NON-NLS-1$

                // Printing reads the values back through the getters, so the output shows what the
                // rest of the class will actually use.
                System.out.println(new StringBuffer("Suivi subside            = ") //$NON-NLS-1$
                        .append((isSuiviDossierSubside() ? "true" : "false")).toString()); //$NON-NLS-1$
                System.out.println(new StringBuffer("Suivi sinistre           = ") //$NON-NLS-1$
                        .append((isSuiviDossierSinistre() ? "true" : "false")).toString()); //$NON-NLS-1$
                System.out.println(new StringBuffer("Suivi estimation         = ") //$NON-NLS-1$
                        .append((isSuiviDossierEstimation() ? "true" : "false")).toString()); //$NON-NLS-1$
                System.out.println(new StringBuffer("Suivi atc\t\t         = ") //$NON-NLS-1$
                        .append((isSuiviDossierATC() ? "true" : "false")).toString()); //$NON-NLS-1$
                System.out.println(new StringBuffer("Suivi police feu         = ") //$NON-NLS-1$
                        .append((isSuiviDossierPoliceFeu() ? "true" : "false")).toString()); //$NON-NLS-1$
                System.out.println(new StringBuffer("Suivi subside type\t\t = ") //$NON-NLS-1$
                        .append(getSuiviDossierSubsideSelection()).toString());
                System.out.println(new StringBuffer("Suivi sinistre type\t\t = ") //$NON-NLS-1$
                        .append(getSuiviDossierSinistreSelection()).toString());
                System.out.println(new StringBuffer("Suivi estimation type    = ") //$NON-NLS-1$
                        .append(getSuiviDossierEstimationSelection()).toString());
                System.out.println(new StringBuffer("Suivi atc type\t         = ") //$NON-NLS-1$
                        .append(getSuiviDossierAtcSelection()).toString());
                System.out.println(new StringBuffer("Suivi police feu type    = ") //$NON-NLS-1$
                        .append(getSuiviDossierPoliceFeuSelection()).toString());

                System.out.println(new StringBuffer("Suivi ctrl montant       = ") //$NON-NLS-1$
                        .append(getSuiviCtrlMontant()).toString());
                System.out.println(new StringBuffer("Suivi ctrl code\t\t     = ") //$NON-NLS-1$
                        .append(getSuiviCtrlCode()).toString());
                System.out.println(new StringBuffer("Suivi envoi document     = ") //$NON-NLS-1$
                        .append(getSuiviEnvoiDoc()).toString());
                System.out.println(new StringBuffer("Suivi envoi document val = ") //$NON-NLS-1$
                        .append(getSuiviEnvoiDocValidation()).toString());
                System.out.println(new StringBuffer("Suivi zone remplient     = ") //$NON-NLS-1$
                        .append(getSuiviZoneRemplie()).toString());
                System.out.println(new StringBuffer("Suivi impression document= ") //$NON-NLS-1$
                        .append(getSuiviImpressionDocValidation()).toString());
                System.out.println(new StringBuffer("Suivi test code\t\t  \t = ") //$NON-NLS-1$
                        .append(getSuiviTestCodeSysteme()).toString());
                System.out.println(new StringBuffer("Suivi validation document= ") //$NON-NLS-1$
                        .append(getSuiviValidationDoc()).toString());
                System.out.println(new StringBuffer("Suivi code recours Sin.  = ") //$NON-NLS-1$
                        .append(getSuiviCodeRecours()).toString());
                System.out.println(new StringBuffer("Suivi appel méthode      = ") //$NON-NLS-1$
                        .append(getSuiviAppelMethode()).toString());
                System.out.println(new StringBuffer("Suivi pgm cloture\t\t = ") //$NON-NLS-1$
                        .append(getSuiviPgmCloture()).toString());
                System.out.println(new StringBuffer("Suivi test reponse user\t = ") //$NON-NLS-1$
                        .append(getSuiviTestReponseUtilisateur()).toString());
                System.out.println(new StringBuffer("Suivi schedule\t\t\t = ") //$NON-NLS-1$
                        .append(getSuiviSchedule()).toString());
                System.out.println(new StringBuffer("Suivi nom client\t\t = ") //$NON-NLS-1$
                        .append(getSuiviNomClient()).toString());
                System.out.println(new StringBuffer("Suivi checker boolean\t = ") //$NON-NLS-1$
                        .append(getSuiviCheckerBoolean()).toString());
                System.out.println(new StringBuffer("Suivi message\t\t\t = ") //$NON-NLS-1$
                        .append(getSuiviMessage()).toString());
                System.out.println(new StringBuffer("Suivi message différé\t = ") //$NON-NLS-1$
                        .append(getSuiviMessageDiffere()).toString());

            }

        } catch (Exception e) {
            // A failure part-way leaves every setter already called in place, and the later fields
            // keep their defaults.
            System.out.println("WARNING 2 : Chargement suivi dossier en erreur"); //$NON-NLS-1$
        }
    }

    /**
     * Returns the raw table value, or "" when the key is absent. For example, an absent
     * "suiviCtrlCode" gives "", which tokenizes to nothing.
     */
    private String getSuiviListe(String key) {
        String valeur = (String) suiviDossierTable.get(key);
        return (valeur == null) ? "" : valeur; //$NON-NLS-1$
    }

    /**
     * @see brisaren.globall.db.BApplication#_readProperties(Properties)
     */
    @Override
    protected void _readProperties(Properties properties) {

        // Lecture des proprietes de GED
        String strNBIndexGed;

        // The second argument is the default used when the key is missing from the properties
        // passed in by the base class.
        applicationComptabilite = properties.getProperty(AJApplication.PROPERTY_BAMBOU_APPLICATION_COMPTABILITE,
                "OSIRIS");

        System.out.println("--------------------------------------------------"); //$NON-NLS-1$
        System.out.println(new StringBuffer("application comptabilité    = ") //$NON-NLS-1$
                .append(getApplicationComptabilite()).toString());
        System.out.println("--------------------------------------------------"); //$NON-NLS-1$

        // Lectures des propriétés pour la GED
        System.out.println("Lecture des services et indexes GED  "); //$NON-NLS-1$

        // A missing key gives null here, and Integer.parseInt(null) throws a
        // NumberFormatException, which is caught below.
        strNBIndexGed = properties.getProperty(PROPERTY_GEDINDEXDOSSIER);
        // Reset to 3 before parsing, so a failed parse leaves 3. For example, "5" gives 5, while
        // "abc" or " 5" with a space keep 3 and print the warning.
        setNbrIndexGedDossier(3);

        try {
            // parseInt accepts a leading sign and leading zeros, so "-1" or "007" are stored as -1
            // and 7; no range check follows.
            nbrIndexGedDossier = Integer.parseInt(strNBIndexGed);
            System.out.println(new StringBuffer("GED nbr indexes dossier  = ").append(getNbrIndexGedDossier()) //$NON-NLS-1$
                    .toString());

        } catch (Exception e) {
            System.out.println(new StringBuffer("WARNING 1 : Chargement Ged indexes dossier").append(e.toString()) //$NON-NLS-1$
                    .toString());
        }

        // Same pattern for invoices: the value is reset to 3, then overwritten only by a
        // successful parse.
        strNBIndexGed = properties.getProperty(PROPERTY_GEDINDEXFACTURE);
        setNbrIndexGedFacture(3);

        try {
            nbrIndexGedFacture = Integer.parseInt(strNBIndexGed);
            System.out.println(new StringBuffer("GED nbr indexes facture  = ").append(getNbrIndexGedFacture()) //$NON-NLS-1$
                    .toString());

        } catch (Exception e) {
            System.out.println(new StringBuffer("WARNING 1 : Chargement Ged indexes facture").append(e.toString()) //$NON-NLS-1$
                    .toString());
        }

        // No default is given, so an absent key stores null in the service field.
        setGedServiceDossier(properties.getProperty(PROPERTY_GEDSERVICEDOSSSIER));
        System.out.println(new StringBuffer("GED service dossier      = ").append(getGedServiceDossier()).toString()); //$NON-NLS-1$

        setGedServiceFacturation(properties.getProperty(PROPERTY_GEDSERVICEFACTURATION));
        System.out.println(new StringBuffer("GED service facturation  = ").append(getGedServiceFacturation()) //$NON-NLS-1$
                .toString());

        setGedLocalisationConsultation(properties.getProperty(PROPERTY_GEDLOCALISATIONCONSULTATION));
        System.out.println(new StringBuffer("GED localisation         = ") //$NON-NLS-1$
                .append(getGedLocalisationConsultation()).toString());

        setGedUrlWorkPathAddDocument(properties.getProperty(PROPERTY_GEDURLWORKPATHADDDOCUMENT));
        System.out.println(new StringBuffer("GED path AddDocument     = ") //$NON-NLS-1$
                .append(getGedUrlWorkPathAddDocument()).toString());

        // An absent key counts as "true". For example, "TRUE" gives true, while "false", "no" or
        // "" give false.
        String strGedInsertion = properties.getProperty(PROPERTY_GEDINSERTION, "true");
        if (strGedInsertion.equalsIgnoreCase("true")) {
            setGedInsertion(true);
        } else {
            setGedInsertion(false);
        }
        System.out.println(new StringBuffer("GED Insertion            = ") //$NON-NLS-1$
                .append(isGedInsertion() ? "true" : "false").toString());

        System.out.println("Fin Lecture des services et indexes GED  "); //$NON-NLS-1$

        System.out.println("--------------------------------------------------"); //$NON-NLS-1$
        System.out.println("Lecture autres propriétés de l'application"); //$NON-NLS-1$
        System.out.println("--------------------------------------------------"); //$NON-NLS-1$
        // Without the commune id property the list of communes is empty.
        setIdCommuneOFSRueLieuDit(properties.getProperty(COMMUNEOFS_RUE_LIEUDIT, ""));
        System.out.println(new StringBuffer("Communes OFS avec rue ET lieu-dit : ") //$NON-NLS-1$
                .append(getIdCommuneOFSRueLieuDit()).toString());
        System.out.println("-------------------------------------------------"); //$NON-NLS-1$
        System.out.println("Fin lecture autres propriétés de l'application"); //$NON-NLS-1$

    }

    /**
     * Looks the application up by id on the current BrisarenServer system. Any failure, including a
     * registered application that is not an AJApplication, gives null instead of an exception, so
     * callers must check for null.
     */
    public static final AJApplication getAJApplication(String applicationId) {
        // A ClassCastException, raised when the id belongs to an application of another class, is
        // caught here along with any lookup error.
        try {
            return (AJApplication) BrisarenServer.getCurrentSystem().getApplication(applicationId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same instance for the life of the application once _initializeApplication has run.
     */
    public final AJCache getAJCache() {
        return ajCache;
    }

    public String getApplicationComptabilite() {
        return applicationComptabilite;
    }

    /**
     * @return la ged Localisation Consultation
     */
    public String getGedLocalisationConsultation() {
        return gedLocalisationConsultation;
    }

    /**
     * @return la ged Service Dossier
     */
    public String getGedServiceDossier() {
        return gedServiceDossier;
    }

    /**
     * @return le service facturation
     */
    public String getGedServiceFacturation() {
        return gedServiceFacturation;
    }

    /**
     * @return le url workpath addDocument
     */
    public String getGedUrlWorkPathAddDocument() {
        return gedUrlWorkPathAddDocument;
    }

    // **Lecture des autres propriétées

    public String getIdCommuneOFSRueLieuDit() {
        return idCommuneOFSRueLieuDit;
    }

    public int getNbrIndexGedDossier() {
        return nbrIndexGedDossier;
    }

    public int getNbrIndexGedFacture() {
        return nbrIndexGedFacture;
    }

    /**
     * Looks up the key in roleTiers. For example, if the role file holds "12=34",
     * getRolePolice("12") gives "34", and an unknown key gives "0".
     */
    public String getRolePolice(String RoleTier) {
        String retour = (String) roleTiers.get(RoleTier);

        if (retour == null) {
            retour = "0"; //$NON-NLS-1$
        }

        return retour;
    }

    /**
     * Reverse lookup in rolePoliceAssurance. With "12=34" in the file, getRoleProprietaire("34")
     * gives "12", and an unknown value gives "0".
     */
    public String getRoleProprietaire(String RoleTier) {
        String retour = (String) rolePoliceAssurance.get(RoleTier);

        if (retour == null) {
            retour = "0"; //$NON-NLS-1$
        }

        return retour;
    }

    /**
     * Reads the raw follow-up table, not a cached field, so it works for any key of the file. It
     * is true only for "true" in any letter case; null or other text gives false.
     */
    public boolean getSuivi(String suivi) {
        String retour = (String) suiviDossierTable.get(suivi);

        if ((retour != null) && retour.equalsIgnoreCase("true")) { //$NON-NLS-1$
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the suiviAppelMethode.
     *
     * @return String
     */
    public String getSuiviAppelMethode() {
        return suiviAppelMethode;
    }

    public String getSuiviCheckerBoolean() {
        return suiviCheckerBoolean;
    }

    /**
     * Returns the suiviCodeRecours.
     *
     * @return String
     */
    public String getSuiviCodeRecours() {
        return suiviCodeRecours;
    }

    /**
     * Returns the suiviCtrlCode.
     *
     * @return String
     */
    public String getSuiviCtrlCode() {
        return suiviCtrlCode;
    }

    /**
     * Returns the suiviCtrlMontant.
     *
     * @return String
     */
    public String getSuiviCtrlMontant() {
        return suiviCtrlMontant;
    }

    /**
     * Returns the suiviDossierAtcSelection.
     *
     * @return String
     */
    public String getSuiviDossierAtcSelection() {
        return suiviDossierAtcSelection;
    }

    /**
     * Returns the suiviDossierEstimationSelection.
     *
     * @return String
     */
    public String getSuiviDossierEstimationSelection() {
        return suiviDossierEstimationSelection;
    }

    /**
     * Returns the suiviDossierPoliceFeuSelection.
     *
     * @return String
     */
    public String getSuiviDossierPoliceFeuSelection() {
        return suiviDossierPoliceFeuSelection;
    }

    /**
     * Splits the selection list of one dossier type on commas and reports whether idType matches a
     * token or a "0" wildcard. For example, with the list "12,0", any idType gives true; with
     * "12,15", "15" gives true and "16" gives false.
     */
    public boolean getSuiviDossierSelection(int strType, String idType) {
        boolean vOk = false;
        String vId = "";
        StringTokenizer token = null;
        String strRec = "dostype";

        // Type codes: 73 reads the sinistre list, 74 estimation, 75 ATC, 76 subside and 77 police
        // feu. Any other code matches no case, so the result is false.
        switch (strType) {
            case 73:
                strRec = strRec + "73";

                token = new StringTokenizer(getSuiviDossierSinistreSelection(), ",");
                // The loop stops at the first matching token. Tokens are not trimmed, so "12, 15"
                // yields " 15", which does not equal "15".
                while (token.hasMoreTokens() && !vOk) {
                    vId = token.nextToken();
                    // A "0" token makes every id of this type match, wherever it sits in the list.
                    if (vId.equals("0")) {
                        vOk = true; // dossier tous est suivi
                    }
                    // Comparison is exact String equality, so "015" does not match "15". A null
                    // idType never matches, but a "0" token still gives true.
                    if (vId.equals(idType)) {
                        vOk = true;
                    }

                }
                break;

            case 74:
                strRec = strRec + "74";

                token = new StringTokenizer(getSuiviDossierEstimationSelection(), ",");
                while (token.hasMoreTokens() && !vOk) {
                    vId = token.nextToken();
                    if (vId.equals("0")) {
                        vOk = true; // dossier tous est suivi
                    }
                    if (vId.equals(idType)) {
                        vOk = true;
                    }

                }
                break;

            case 75:
                strRec = strRec + "75";
                // Same token test against the ATC list.
                token = new StringTokenizer(getSuiviDossierAtcSelection(), ",");
                while (token.hasMoreTokens() && !vOk) {
                    vId = token.nextToken();
                    if (vId.equals("0")) {
                        vOk = true; // dossier tous est suivi
                    }
                    if (vId.equals(idType)) {
                        vOk = true;
                    }

                }
                break;

            case 76:
                strRec = strRec + "76";
                // Same token test against the subside list.
                token = new StringTokenizer(getSuiviDossierSubsideSelection(), ",");
                while (token.hasMoreTokens() && !vOk) {
                    vId = token.nextToken();
                    if (vId.equals("0")) {
                        vOk = true; // dossier tous est suivi
                    }
                    if (vId.equals(idType)) {
                        vOk = true;
                    }

                }
                break;

            case 77:
                strRec = strRec + "77";

                // Same token test against the police feu list.
                token = new StringTokenizer(getSuiviDossierPoliceFeuSelection(), ",");
                while (token.hasMoreTokens() && !vOk) {
                    vId = token.nextToken();
                    if (vId.equals("0")) {
                        vOk = true; // dossier tous est suivi
                    }
                    if (vId.equals(idType)) {
                        vOk = true;
                    }

                }
                break;
        }

        // False when the list is empty, when no token matches or when the type code is unknown.
        return vOk;

    }

    /**
     * Returns the suiviDossierSinistreSelection.
     *
     * @return String
     */
    public String getSuiviDossierSinistreSelection() {
        return suiviDossierSinistreSelection;
    }

    /**
     * Returns the suiviDossierSubsideSelection.
     *
     * @return String
     */
    public String getSuiviDossierSubsideSelection() {
        return suiviDossierSubsideSelection;
    }

    /**
     * Returns the suiviEnvoiDoc.
     *
     * @return String
     */
    public String getSuiviEnvoiDoc() {
        return suiviEnvoiDoc;
    }

    /**
     * Returns the suiviEnvoiDocValidation.
     *
     * @return String
     */
    public String getSuiviEnvoiDocValidation() {
        return suiviEnvoiDocValidation;
    }

    /**
     * Rend l'action du programme rattaché à l'id Programme
     *
     * @param idProgramme
     * @return int <0> : Non Suivi <1> Ctrl Montant <2> Ctrl Code <3> Msg Envoi doc <4> Msg Zone remplie <5> Msg Envoi
     *         doc validation <6> Msg Impression doc validation <7> Msg Test présence script système <8> Validation doc
     *         <9> Code recours sinistre <10> Appel méthode <11> Pgm clôture <12> Test réponse utilisateur <13> Checker
     *         boolean
     */
    public int getSuiviIdProgramme(String idProgramme) {
        // Tests idProgramme against the thirteen programme lists in ascending code order and
        // returns the code of the first list that contains it, or 0. Once vOk is true, each later
        // loop condition fails at once, so the first hit fixes the result.
        int retour = 0;
        boolean vOk = false;
        String vId = "";
        StringTokenizer token = null;

        // CTRL MONTANT
        vId = "";
        // A "" list produces no tokens, so the loop body never runs. Tokens are untrimmed, so "
        // 42" in a list does not match "42".
        token = new StringTokenizer(getSuiviCtrlMontant(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = CTRL_MONTANT;
            }
        }

        // CTRL CODE
        vId = "";
        // Reached with vOk still false only when the id was not in the amount-control list.
        token = new StringTokenizer(getSuiviCtrlCode(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = CTRL_CODE;
            }
        }

        // ENVOI DOCUMENT
        vId = "";
        // For example, if "42" sits in both the code-control list and this one, the result stays 2
        // and this loop never compares.
        token = new StringTokenizer(getSuiviEnvoiDoc(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = ENVOI_DOCUMENT;
            }
        }

        // ZONE REMPLIE
        vId = "";
        token = new StringTokenizer(getSuiviZoneRemplie(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = ZONE_REMPLIE;
            }
        }

        // ENVOI DOCUMENT VALIDATION
        vId = "";
        token = new StringTokenizer(getSuiviEnvoiDocValidation(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = ENVOI_DOCUMENT_VALIDATION;
            }
        }

        // IMPRESSION DOCUMENT VALIDATION
        vId = "";
        token = new StringTokenizer(getSuiviImpressionDocValidation(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = IMPRESSION_DOCUMENT_VALIDATION;
            }
        }

        // TEST CODE SYSTEME
        vId = "";
        token = new StringTokenizer(getSuiviTestCodeSysteme(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = TEST_CODE_SYSTEM;
            }
        }

        // VALIDATION DOCUMENT
        vId = "";
        token = new StringTokenizer(getSuiviValidationDoc(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = VALIDATION_DOCUMENT;
            }
        }

        // CODE RECOURS SINISTRE
        vId = "";
        token = new StringTokenizer(getSuiviCodeRecours(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = CODE_RECOURS_SINISTRE;
            }
        }

        // APPEL METHODE
        vId = "";
        // Method-call programmes give 10.
        token = new StringTokenizer(getSuiviAppelMethode(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = APPEL_METHODE;
            }
        }

        // PGM CLOTURE
        vId = "";
        token = new StringTokenizer(getSuiviPgmCloture(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = PGM_LANCE_CLOTURE;
            }
        }

        // TEST REPONSE UTILISATEUR
        vId = "";
        token = new StringTokenizer(getSuiviTestReponseUtilisateur(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = TEST_REPONSE_UTILISATEUR;
            }
        }

        // CHECKER BOOLEAN
        vId = "";
        // The last list checked. If idProgramme is still unmatched after this, the result stays 0.
        token = new StringTokenizer(getSuiviCheckerBoolean(), ",");
        while (token.hasMoreTokens() && !vOk) {
            vId = token.nextToken();
            if (vId.equals(idProgramme)) {
                vOk = true;
                retour = CHECKER_BOOLEAN;
            }
        }

        // For example, with getSuiviPgmCloture() returning "7,8" and no earlier list containing
        // "8", getSuiviIdProgramme("8") gives 11. A null id matches nothing and gives 0.
        return retour;

    }

    /**
     * Returns the suiviImpressionDocValidation.
     *
     * @return String
     */
    public String getSuiviImpressionDocValidation() {
        return suiviImpressionDocValidation;
    }

    public String getSuiviMessage() {
        return suiviMessage;
    }

    public String getSuiviMessageDiffere() {
        return suiviMessageDiffere;
    }

    /**
     * Returns the suiviNomClient.
     *
     * @return String
     */
    public String getSuiviNomClient() {
        return suiviNomClient;
    }

    /**
     * Returns the suiviPgmCloture.
     *
     * @return String
     */
    public String getSuiviPgmCloture() {
        return suiviPgmCloture;
    }

    /**
     * Returns the suiviSchedule.
     *
     * @return String
     */
    public String getSuiviSchedule() {
        return suiviSchedule;
    }

    /**
     * Returns the suiviTestCodeSysteme.
     *
     * @return String
     */
    public String getSuiviTestCodeSysteme() {
        return suiviTestCodeSysteme;
    }

    /**
     * Returns the suiviTestReponseUtilisateur.
     *
     * @return String
     */
    public String getSuiviTestReponseUtilisateur() {
        return suiviTestReponseUtilisateur;
    }

    /**
     * Returns the suiviValidationDoc.
     *
     * @return String
     */
    public String getSuiviValidationDoc() {
        return suiviValidationDoc;
    }

    /**
     * Returns the suiviZoneRemplie.
     *
     * @return String
     */
    public String getSuiviZoneRemplie() {
        return suiviZoneRemplie;
    }

    /*
     * Version de modification
     */
    @Override
    public String getVersion() {
        // Fixed text that overrides the base-class version string.
        return "2.000.007 du 22 février 2005";
    }

    /**
     * True unless _readProperties found a value other than "true" for the insertion key.
     */
    public boolean isGedInsertion() {
        return gedInsertion;
    }

    /**
     * Returns the suiviDossier.
     *
     * @return boolean
     */
    public boolean isSuiviDossier() {
        // Set once from "suiviDefault" during initialization, or later through the package-private
        // setter.
        return suiviDossier;
    }

    /**
     * Returns the suiviDossierATC.
     *
     * @return boolean
     */
    public boolean isSuiviDossierATC() {
        return suiviDossierATC;
    }

    /**
     * Indique s'il faut suivre un dossier ATC donné
     *
     * @param idType
     * @return - true si le dossier est à suivre; - false sinon
     */
    public boolean isSuiviDossierATC(String idType) {
        // Two-level test: the ATC type switch must be on before its selection list is consulted.
        if (!isSuiviDossierATC()) {
            return false;
        }
        // Code 75 selects the ATC list in getSuiviDossierSelection.
        return getSuiviDossierSelection(75, idType);
    }

    /**
     * Returns the suiviDossierEstimation.
     *
     * @return boolean
     */
    public boolean isSuiviDossierEstimation() {
        return suiviDossierEstimation;
    }

    /**
     * Indique s'il faut suivre un dossier estimation donné
     *
     * @param idType
     * @return - true si le dossier est à suivre; - false sinon
     */
    public boolean isSuiviDossierEstimation(String idType) {
        // The type switch gates the list, so with the switch off even a "0" wildcard gives false.
        if (!isSuiviDossierEstimation()) {
            return false;
        }
        // Code 74 selects the estimation list.
        return getSuiviDossierSelection(74, idType);
    }

    /**
     * Returns the suiviDossierPoliceFeu.
     *
     * @return boolean
     */
    public boolean isSuiviDossierPoliceFeu() {
        return suiviDossierPoliceFeu;
    }

    /**
     * Indique s'il faut suivre un dossier police feu donné
     *
     * @param idType
     * @return - true si le dossier est à suivre; - false sinon
     */
    public boolean isSuiviDossierPoliceFeu(String idType) {
        if (!isSuiviDossierPoliceFeu()) {
            return false;
        }
        // Code 77 selects the police feu list.
        return getSuiviDossierSelection(77, idType);
    }

    /**
     * Returns the suiviDossierSinistre.
     *
     * @return boolean
     */
    public boolean isSuiviDossierSinistre() {
        return suiviDossierSinistre;
    }

    /**
     * Indique s'il faut suivre un dossier sinistre donné
     *
     * @param idType
     * @return - true si le dossier est à suivre; - false sinon
     */
    public boolean isSuiviDossierSinistre(String idType) {
        if (!isSuiviDossierSinistre()) {
            return false;
        }
        // Code 73 selects the sinistre list.
        return getSuiviDossierSelection(73, idType);
    }

    /**
     * Returns the suiviDossierSubside.
     *
     * @return boolean
     */
    public boolean isSuiviDossierSubside() {
        return suiviDossierSubside;
    }

    /**
     * Indique s'il faut suivre un dossier subside donné
     *
     * @param idType
     * @return - true si le dossier est à suivre; - false sinon
     */
    public boolean isSuiviDossierSubside(String idType) {
        if (!isSuiviDossierSubside()) {
            return false;
        }
        // Code 76 selects the subside list.
        return getSuiviDossierSelection(76, idType);
    }

    /**
     * @param newGedInsertion
     *            Le gedInsertion à définir.
     */
    public void setGedInsertion(boolean newGedInsertion) {
        // Public setters replace the loaded value at runtime; nothing reloads the properties
        // afterwards.
        gedInsertion = newGedInsertion;
    }

    /**
     * @param newGedLocalisationConsultation
     *            Ged Localisation Consultation à définir.
     */
    public void setGedLocalisationConsultation(String newGedLocalisationConsultation) {
        gedLocalisationConsultation = newGedLocalisationConsultation;
    }

    /**
     * @param newGedServiceDossier
     *            la ged service Dossier à définir.
     */
    public void setGedServiceDossier(String newGedServiceDossier) {
        // Accepts null; _readProperties itself may store null when the key is missing.
        gedServiceDossier = newGedServiceDossier;
    }

    /**
     * @param newGedServiceFacturation
     *            le service à définir.
     */
    public void setGedServiceFacturation(String newGedServiceFacturation) {
        gedServiceFacturation = newGedServiceFacturation;
    }

    /**
     * @param newGedUrlWorkPathAddDocument
     *            le url workPath à définir.
     */
    public void setGedUrlWorkPathAddDocument(String newGedUrlWorkPathAddDocument) {
        gedUrlWorkPathAddDocument = newGedUrlWorkPathAddDocument;
    }

    /**
     * @param newIdCommuneOFSRueLieuDit
     *            Le idCommuneOFSRueLieuDit à définir.
     */
    public void setIdCommuneOFSRueLieuDit(String newIdCommuneOFSRueLieuDit) {
        idCommuneOFSRueLieuDit = newIdCommuneOFSRueLieuDit;
    }

    /**
     * @param newNbrIndexGedDossier
     *            Le nbrIndexGedDossier à définir.
     */
    public void setNbrIndexGedDossier(int newNbrIndexGedDossier) {
        // Stores any int without a range check.
        nbrIndexGedDossier = newNbrIndexGedDossier;
    }

    /**
     * @param newNbrIndexGedFacture
     *            Le nbrIndexGedFacture à définir.
     */
    public void setNbrIndexGedFacture(int newNbrIndexGedFacture) {
        nbrIndexGedFacture = newNbrIndexGedFacture;
    }

    /**
     * Sets the suiviAppelMethode.
     *
     * @param newSuiviAppelMethode
     *            The suiviAppelMethode to set
     */
    public void setSuiviAppelMethode(String newSuiviAppelMethode) {
        // The value is tokenized by getSuiviIdProgramme, so a caller must not pass null here or to
        // the other list setters.
        suiviAppelMethode = newSuiviAppelMethode;
    }

    public void setSuiviCheckerBoolean(String newSuiviCheckerBoolean) {
        suiviCheckerBoolean = newSuiviCheckerBoolean;
    }

    /**
     * Sets the suiviCodeRecours.
     *
     * @param newSuiviCodeRecours
     *            The suiviCodeRecours to set
     */
    public void setSuiviCodeRecours(String newSuiviCodeRecours) {
        // The list tied to code 9 in getSuiviIdProgramme.
        suiviCodeRecours = newSuiviCodeRecours;
    }

    /**
     * Sets the suiviCtrlCode.
     *
     * @param newSuiviCtrlCode
     *            The suiviCtrlCode to set
     */
    public void setSuiviCtrlCode(String newSuiviCtrlCode) {
        suiviCtrlCode = newSuiviCtrlCode;
    }

    /**
     * Sets the suiviCtrlMontant.
     *
     * @param newSuiviCtrlMontant
     *            The suiviCtrlMontant to set
     */
    public void setSuiviCtrlMontant(String newSuiviCtrlMontant) {
        suiviCtrlMontant = newSuiviCtrlMontant;
    }

    /**
     * Sets the suiviDossier.
     *
     * @param newSuiviDossier
     *            The suiviDossier to set
     */
    void setSuiviDossier(boolean newSuiviDossier) {
        // Package-private, unlike the other setters, so only code in this package can switch the
        // general follow-up.
        suiviDossier = newSuiviDossier;
    }

    /**
     * Sets the suiviDossierATC.
     *
     * @param newSuiviDossierATC
     *            The suiviDossierATC to set
     */
    public void setSuiviDossierATC(boolean newSuiviDossierATC) {
        suiviDossierATC = newSuiviDossierATC;
    }

    /**
     * Sets the suiviDossierAtcSelection.
     *
     * @param newSuiviDossierAtcSelection
     *            The suiviDossierAtcSelection to set
     */
    public void setSuiviDossierAtcSelection(String newSuiviDossierAtcSelection) {
        // Tokenized by getSuiviDossierSelection for code 75, so the value must not be null. "0" in
        // it selects every ATC dossier.
        suiviDossierAtcSelection = newSuiviDossierAtcSelection;
    }

    /**
     * Sets the suiviDossierEstimation.
     *
     * @param newSuiviDossierEstimation
     *            The suiviDossierEstimation to set
     */
    public void setSuiviDossierEstimation(boolean newSuiviDossierEstimation) {
        suiviDossierEstimation = newSuiviDossierEstimation;
    }

    /**
     * Sets the suiviDossierEstimationSelection.
     *
     * @param newSuiviDossierEstimationSelection
     *            The suiviDossierEstimationSelection to set
     */
    public void setSuiviDossierEstimationSelection(String newSuiviDossierEstimationSelection) {
        suiviDossierEstimationSelection = newSuiviDossierEstimationSelection;
    }

    /**
     * Sets the suiviDossierPoliceFeu.
     *
     * @param newSuiviDossierPoliceFeu
     *            The suiviDossierPoliceFeu to set
     */
    public void setSuiviDossierPoliceFeu(boolean newSuiviDossierPoliceFeu) {
        // Set only while the general switch is on during loading. Setting it here does not check
        // the general switch.
        suiviDossierPoliceFeu = newSuiviDossierPoliceFeu;
    }

    /**
     * Sets the suiviDossierPoliceFeuSelection.
     *
     * @param newSuiviDossierPoliceFeuSelection
     *            The suiviDossierPoliceFeuSelection to set
     */
    public void setSuiviDossierPoliceFeuSelection(String newSuiviDossierPoliceFeuSelection) {
        suiviDossierPoliceFeuSelection = newSuiviDossierPoliceFeuSelection;
    }

    /**
     * Sets the suiviDossierSinistre.
     *
     * @param newSuiviDossierSinistre
     *            The suiviDossierSinistre to set
     */
    public void setSuiviDossierSinistre(boolean newSuiviDossierSinistre) {
        suiviDossierSinistre = newSuiviDossierSinistre;
    }

    /**
     * Sets the suiviDossierSinistreSelection.
     *
     * @param newSuiviDossierSinistreSelection
     *            The suiviDossierSinistreSelection to set
     */
    public void setSuiviDossierSinistreSelection(String newSuiviDossierSinistreSelection) {
        // Read by getSuiviDossierSelection for code 73. Commas separate ids, and spaces become
        // part of the tokens.
        suiviDossierSinistreSelection = newSuiviDossierSinistreSelection;
    }

    /**
     * Sets the suiviDossierSubside.
     *
     * @param newSuiviDossierSubside
     *            The suiviDossierSubside to set
     */
    public void setSuiviDossierSubside(boolean newSuiviDossierSubside) {
        suiviDossierSubside = newSuiviDossierSubside;
    }

    /**
     * Sets the suiviDossierSubsideSelection.
     *
     * @param newSuiviDossierSubsideSelection
     *            The suiviDossierSubsideSelection to set
     */
    public void setSuiviDossierSubsideSelection(String newSuiviDossierSubsideSelection) {
        // Read by getSuiviDossierSelection for code 76, so it must not be null.
        suiviDossierSubsideSelection = newSuiviDossierSubsideSelection;
    }

    /**
     * Sets the suiviEnvoiDoc.
     *
     * @param newSuiviEnvoiDoc
     *            The suiviEnvoiDoc to set
     */
    public void setSuiviEnvoiDoc(String newSuiviEnvoiDoc) {
        suiviEnvoiDoc = newSuiviEnvoiDoc;
    }

    /**
     * Sets the suiviEnvoiDocValidation.
     *
     * @param newSuiviEnvoiDocValidation
     *            The suiviEnvoiDocValidation to set
     */
    public void setSuiviEnvoiDocValidation(String newSuiviEnvoiDocValidation) {
        suiviEnvoiDocValidation = newSuiviEnvoiDocValidation;
    }

    /**
     * Sets the suiviImpressionDocValidation.
     *
     * @param newSuiviImpressionDocValidation
     *            The suiviImpressionDocValidation to set
     */
    public void setSuiviImpressionDocValidation(String newSuiviImpressionDocValidation) {
        suiviImpressionDocValidation = newSuiviImpressionDocValidation;
    }

    public void setSuiviMessage(String newSuiviMessage) {
        suiviMessage = newSuiviMessage;
    }

    public void setSuiviMessageDiffere(String newSuiviMessageDiffere) {
        suiviMessageDiffere = newSuiviMessageDiffere;
    }

    /**
     * Sets the suiviNomClient.
     *
     * @param newSuiviNomClient
     *            The suiviNomClient to set
     */
    public void setSuiviNomClient(String newSuiviNomClient) {
        // Stores the value as given, null included.
        suiviNomClient = newSuiviNomClient;
    }

    /**
     * Sets the suiviPgmCloture.
     *
     * @param newSuiviPgmCloture
     *            The suiviPgmCloture to set
     */
    public void setSuiviPgmCloture(String newSuiviPgmCloture) {
        // The list tied to code 11 in getSuiviIdProgramme.
        suiviPgmCloture = newSuiviPgmCloture;
    }

    public void setSuiviSchedule(String newSuiviSchedule) {
        suiviSchedule = newSuiviSchedule;
    }

    /**
     * Sets the suiviTestCodeSysteme.
     *
     * @param newSuiviTestCodeSysteme
     *            The suiviTestCodeSysteme to set
     */
    public void setSuiviTestCodeSysteme(String newSuiviTestCodeSysteme) {
        suiviTestCodeSysteme = newSuiviTestCodeSysteme;
    }

    /**
     * Sets the suiviTestReponseUtilisateur.
     *
     * @param newSuiviTestReponseUtilisateur
     *            The suiviTestReponseUtilisateur to set
     */
    public void setSuiviTestReponseUtilisateur(String newSuiviTestReponseUtilisateur) {
        // The list tied to code 12 in getSuiviIdProgramme.
        suiviTestReponseUtilisateur = newSuiviTestReponseUtilisateur;
    }

    /**
     * Sets the suiviValidationDoc.
     *
     * @param newSuiviValidationDoc
     *            The suiviValidationDoc to set
     */
    public void setSuiviValidationDoc(String newSuiviValidationDoc) {
        suiviValidationDoc = newSuiviValidationDoc;
    }

    /**
     * Sets the suiviZoneRemplie.
     *
     * @param newSuiviZoneRemplie
     *            The suiviZoneRemplie to set
     */
    public void setSuiviZoneRemplie(String newSuiviZoneRemplie) {
        // The list tied to code 4 in getSuiviIdProgramme.
        suiviZoneRemplie = newSuiviZoneRemplie;
    }

}
