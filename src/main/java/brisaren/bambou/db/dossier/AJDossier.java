/*
 * Maps a dossier row, read as just its id and type code, and after each retrieve loads the one
 * linked record that matches that type: ATC, police du feu, sinistre, subside or estimation. The
 * matching loader copies location, owner, reference, status and title values into flat fields on
 * this object for display. _afterRetrieve chooses the loader from idType, calls it, then sets
 * TYPEDOCUMENT and the jsp destination and section. All loaders write the same shared display
 * fields, so the last one that ran decides their values. Adding takes a new id from a counter, and
 * deleting records an error while history entries remain.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Only idDossier and idType are read from and written to the table; every other instance field is
 * filled by a loader method, a lazy getter or a setter and is never stored.
 */
public class AJDossier extends BEntity implements Serializable {

    /**
     * Destination and section names that _afterRetrieve copies into jspDestination and jspSection
     * for the matched type; for police du feu the destination is "policeFeu" while the section is
     * "policefeu", differing in case only.
     */
    public static final String DESTINATION_ATC = "atc";
    public static final String DESTINATION_ESTIMATION = "estimation";
    public static final String DESTINATION_POLICEFEU = "policeFeu";
    public static final String DESTINATION_SINISTRE = "sinistre";
    public static final String DESTINATION_SUBSIDE = "subside";
    /**
     * Dossier type codes compared with idType by _afterRetrieve and the isX methods using
     * equalsIgnoreCase, which for these digit-only values acts as an exact match. ESTIMATION plays
     * the same role as the DOSSIER constants. Because the five values are distinct, at most one
     * type can match a given idType.
     */
    public static final String DOSSIERATC = "75";
    public static final String DOSSIERPOLICEFEU = "77";
    public static final String DOSSIERSINISTRE = "73";
    public static final String DOSSIERSUBSIDE = "76";
    public static final String ESTIMATION = "74";
    /**
     * Labels for the reference number; the loader for the matching type copies one into
     * nomChampReference, alongside the noReference value it names.
     */
    public final static String NOMCHAMPREFERENCEATC = "N° ATC";
    public final static String NOMCHAMPREFERENCEESTIMATION = "N° estimation";

    public final static String NOMCHAMPREFERENCEPOLICEFEU = "N° police du feu";
    public final static String NOMCHAMPREFERENCESINISTRE = "N° sinistre";

    public final static String NOMCHAMPREFERENCESUBSIDE = "N° subside";
    public static final String SECTION_ATC = "atc";
    public static final String SECTION_ESTIMATION = "estimation";
    public static final String SECTION_POLICEFEU = "policefeu";
    public static final String SECTION_SINISTRE = "sinistre";
    public static final String SECTION_SUBSIDE = "subside";
    /**
     * Titles for the follow-up view, with the history titles below; each loader sets titre and
     * titreHistorique from the pair for its type, so both stay empty until a loader succeeds.
     */
    public final static String TITREATC = "Détail du suivi pour l'ATC";

    public final static String TITREESTIMATION = "Détail du suivi pour l'estimation";

    public final static String TITREHISTATC = "Détail de l'historique pour l'ATC";
    public final static String TITREHISTESTIMATION = "Détail de l'historique pour l'estimation";
    public final static String TITREHISTPOLICEFEU = "Détail de l'historique pour la police du feu";
    public final static String TITREHISTSINISTRE = "Détail de l'historique pour le sinistre";
    public final static String TITREHISTSUBSIDE = "Détail de l'historique pour le subside";
    public final static String TITREPOLICEFEU = "Détail du suivi pour la police du feu";
    public final static String TITRESINISTRE = "Détail du suivi pour le sinistre";

    public final static String TITRESUBSIDE = "Détail du suivi pour le subside";

    /**
     * This field is assigned during every retrieve and holds the document type of this instance.
     */
    private String TYPEDOCUMENT = new String();

    /**
     * Static accessors for the constants above, each returning the constant it names; the loaders
     * read the titles and labels through them.
     */
    public static final String getNOMCHAMPREFERENCEATC() {
        return NOMCHAMPREFERENCEATC;
    }

    public static final String getNOMCHAMPREFERENCEESTIMATION() {
        return NOMCHAMPREFERENCEESTIMATION;
    }

    public static final String getNOMCHAMPREFERENCEPOLICEFEU() {
        return NOMCHAMPREFERENCEPOLICEFEU;
    }

    public static final String getNOMCHAMPREFERENCESINISTRE() {
        return NOMCHAMPREFERENCESINISTRE;
    }

    public static final String getNOMCHAMPREFERENCESUBSIDE() {
        return NOMCHAMPREFERENCESUBSIDE;
    }

    public static final String getTITREATC() {
        return TITREATC;
    }

    public static final String getTITREESTIMATION() {
        return TITREESTIMATION;
    }

    public static final String getTITREHISTATC() {
        return TITREHISTATC;
    }

    public static final String getTITREHISTESTIMATION() {
        return TITREHISTESTIMATION;
    }

    public static final String getTITREHISTPOLICEFEU() {
        return TITREHISTPOLICEFEU;
    }

    public static final String getTITREHISTSINISTRE() {
        return TITREHISTSINISTRE;
    }

    public static final String getTITREHISTSUBSIDE() {
        return TITREHISTSUBSIDE;
    }

    public static final String getTITREPOLICEFEU() {
        return TITREPOLICEFEU;
    }

    public static final String getTITRESINISTRE() {
        return TITRESINISTRE;
    }

    public static final String getTITRESUBSIDE() {
        return TITRESUBSIDE;
    }

    /**
     * Display fields filled by the loaders from the linked record. Most start as empty strings,
     * but nomChampReference and noReference start null and stay null until a loader succeeds, so
     * reading them on an unloaded dossier gives null rather than an empty string.
     */
    private String adresseProprietaire = new String();
    /**
     * Created on the first getAtc call and reused after; getSinistre, getSubside and getEstimation
     * cache their records the same way, while getPoliceFeu replaces policeFeu on every call.
     */
    private AJATC atc = null;
    private String codeAdresseProprietaire = new String();
    private AJEstimation estimation;
    private String idBatimentInterne = new String();
    private String idDossier = new String();

    private String idObjetInterne = new String();
    private String idProprietaire = new String();
    private String idType = new String();
    private String jspDestination = new String();
    private String jspSection = new String();
    private String lettreBatiment = new String();
    private String noBatiment = new String();
    private String noCommune = new String();
    private String nomChampReference;
    private String nomCommune = new String();
    private String nomLieu = new String();
    private String nomObjet = new String();
    private String nomProprietaire = new String();
    private String nomRue = new String();
    private String nomTypeObjet = new String();
    private String noReference;
    private String noReferenceGed = new String();
    private String noRue = new String();
    private String noRueGedAIJ = new String();
    private AJPoliceFeu policeFeu = null;
    private AJSinistre sinistre;
    private String statut = new String();
    private AJSubsides subside;
    private String titre = new String();
    private String titreHistorique = new String();
    /**
     * Lazy caches: type holds this dossier's own code and types the list of dossier type codes;
     * each is built once by its getter and reused until its setter replaces it.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    private String responsableDossier = new String();

    /**
     * Leaves every field at its initial value; linked records are loaded only by _afterRetrieve or
     * by direct calls to the loaders.
     */
    public AJDossier() {

        super();
    }

    /**
     * Private: jspDestination and jspSection are set only by _afterRetrieve and are never reset,
     * so when a retrieve finds an unknown type they keep the previous value, or stay empty on a
     * new instance.
     */
    private void setJspDestination(String newJspDestination) {

        jspDestination = newJspDestination;
    }

    private void setJspSection(String newJspSection) {

        jspSection = newJspSection;
    }

    @Override
    protected void _afterRetrieve(BTransaction transaction) throws Exception {

        // The document type is reset to this default first, so a dossier whose type code matches
        // none of the branches below keeps it. TYPEDOCUMENT belongs to this instance and reflects
        // this dossier only.
        TYPEDOCUMENT = "597";
        // ATC
        if (idType.equalsIgnoreCase(DOSSIERATC)) {
            // The loader is called only for its effect on the display fields and its return value
            // is dropped. An error inside the loader's try block just adds an error to this
            // entity, so the code, destination and section below are still set.
            getAtc();
            // Overwrites the "597" set above. Example: idType "75" matches this branch, so
            // TYPEDOCUMENT becomes "596", jspDestination "atc" and jspSection "atc".
            TYPEDOCUMENT = "596";
            setJspDestination(DESTINATION_ATC);
            setJspSection(SECTION_ATC);
        }
        // Separate ifs rather than else-ifs; since the codes are distinct, only one can match, and
        // for a code such as "80" none runs, leaving TYPEDOCUMENT at "597".
        if (idType.equalsIgnoreCase(DOSSIERPOLICEFEU)) {
            getPoliceFeu();
            TYPEDOCUMENT = "599";
            setJspDestination(DESTINATION_POLICEFEU);
            setJspSection(SECTION_POLICEFEU);
        }
        if (idType.equalsIgnoreCase(DOSSIERSINISTRE)) {
            getSinistre();
            TYPEDOCUMENT = "600";
            setJspDestination(DESTINATION_SINISTRE);
            setJspSection(SECTION_SINISTRE);
        }
        if (idType.equalsIgnoreCase(DOSSIERSUBSIDE)) {
            getSubside();
            TYPEDOCUMENT = "601";
            setJspDestination(DESTINATION_SUBSIDE);
            setJspSection(SECTION_SUBSIDE);
        }
        if (idType.equalsIgnoreCase(ESTIMATION)) {
            getEstimation();
            TYPEDOCUMENT = "598";
            setJspDestination(DESTINATION_ESTIMATION);
            setJspSection(SECTION_ESTIMATION);
        }
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {

        // The id is taken from the counter before the row is written, so _writePrimaryKey and
        // _writeProperties have a DDOSID; any id the caller set beforehand is overwritten.
        setIdDossier(this._incCounter(transaction, "0"));
    }

    @Override
    protected void _beforeDelete(BTransaction transaction) throws Exception {

        // vérifier que pas d'historique existant
        AJHistoriqueManager historiqueManager = new AJHistoriqueManager();
        // The history lookup uses the deleting transaction's session and is limited to this
        // dossier's id.
        historiqueManager.setSession(transaction.getSession());
        historiqueManager.setForIdDossier(getIdDossier());
        try {
            historiqueManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One history entry is enough to add the error to the transaction; with none found nothing
        // is recorded by this hook.
        if (historiqueManager.size() != 0) {
            _addError(transaction, "Suppression impossible, il existe encore des journalisations");

        }
    }

    @Override
    protected String _getTableName() {

        // The table holds only the two columns DDOSID and CSTYDO, as read and written below.
        return "AJDPDOP";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {

        // The display fields are not read here; _afterRetrieve derives them afterwards and depends
        // on the idType read on this line.
        idDossier = statement.dbReadString("DDOSID");
        idType = statement.dbReadString("CSTYDO");
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {

        // DDOSID is the key; the string id goes through _dbWriteNumeric for the numeric column,
        // together with the given field label.
        statement.writeKey("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Dossier père"));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {

        // Writes the same two columns that _readProperties reads; the derived display fields are
        // not part of the row.
        statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Dossier père"));
        statement.writeField("CSTYDO", _dbWriteNumeric(statement.getTransaction(), getIdType(), "type de dossier"));
    }

    public String getAdresseProprietaire() {

        return adresseProprietaire;
    }

    /**
     * Builds the ATC record once, then on every call with a non-empty dossier id retrieves it
     * again and copies its values into the display fields, reaching them through the ATC's object,
     * that object's building and its tiers. The status is the user label of the ATC status code,
     * and nomLieu repeats the commune name. On a retrieve error or any exception in the chain, an
     * error is added with no transaction and fields already assigned keep their new values. With
     * an empty id the bare instance is returned, untouched.
     */
    public AJATC getAtc() {

        if (atc == null) {
            atc = new AJATC();
            atc.setSession(getSession());
        }

        if (!JAUtil.isIntegerEmpty(getIdDossier())) {
            atc.setIdDossier(getIdDossier());
            try {
                atc.retrieve();
                if (!atc.hasErrors()) {

                    titre = AJDossier.getTITREATC();
                    titreHistorique = AJDossier.getTITREHISTATC();
                    noCommune = atc.getObjet().getBatiment().getCommune().getNumero();
                    nomCommune = atc.getObjet().getBatiment().getCommune().getNom();
                    noRue = atc.getObjet().getBatiment().getRue().getNumero();
                    nomRue = atc.getObjet().getBatiment().getRue().getNom();
                    noBatiment = atc.getObjet().getBatiment().getNumeroBatiment();
                    lettreBatiment = atc.getObjet().getBatiment().getLettreBatiment();
                    nomProprietaire = atc.getObjet().getTiers().getNomTiers();
                    adresseProprietaire = atc.getObjet().getTiers().getAdresse().getLocalite().getNom();
                    nomLieu = atc.getObjet().getBatiment().getCommune().getNom();
                    nomTypeObjet = ((AJCode) atc.getObjet().getBatiment().getTypeObjet()).getLibelle();
                    codeAdresseProprietaire = atc.getObjet().getBatiment().getCodeInterneTiers();
                    // Takes the ATC id as is, while the other loaders use a formatted reference
                    // getter.
                    noReference = atc.getIdATCAIJ();
                    noReferenceGed = atc.getIdATCAIJGEDFmt();
                    nomChampReference = AJDossier.getNOMCHAMPREFERENCEATC();
                    statut = ((AJCode) atc.getStatutDossierATC()).getCurrentCodeUtilisateur().getLibelle();
                    idBatimentInterne = atc.getObjet().getBatiment().getIdBatimentInterne();
                    // For ATC the owner id comes from the object, and idObjetInterne is filled,
                    // which the estimation, police du feu and sinistre loaders do not do;
                    // responsableDossier is left untouched here.
                    idProprietaire = atc.getObjet().getProprietaireIndicati();
                    idObjetInterne = atc.getObjet().getIdObjetInterne();
                    noRueGedAIJ = atc.getObjet().getBatiment()._getNumeroRueGedAIJ();
                } else {
                    _addError(null, "Impossible de charger la sélection");
                }

            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");
            }

        }

        return atc;
    }

    public String getCodeAdresseProprietaire() {

        return codeAdresseProprietaire;
    }

    /**
     * Same caching and error pattern as getAtc, but the building is reached straight from the
     * estimation with no object in between, so idObjetInterne is left unchanged. The owner comes
     * from the building's tiers, while responsableDossier takes the name of the estimation's own
     * tiers.
     */
    public AJEstimation getEstimation() {

        if (estimation == null) {
            estimation = new AJEstimation();
            estimation.setSession(getSession());
        }

        if (!JAUtil.isIntegerEmpty(getIdDossier())) {

            estimation.setIdDossier(getIdDossier());
            try {
                estimation.retrieve();
                if (!estimation.hasErrors()) {

                    titre = AJDossier.getTITREESTIMATION();
                    titreHistorique = AJDossier.getTITREHISTESTIMATION();
                    noCommune = estimation.getBatiment().getCommune().getNumero();
                    nomCommune = estimation.getBatiment().getCommune().getNom();
                    noRue = estimation.getBatiment().getRue().getNumero();
                    nomRue = estimation.getBatiment().getRue().getNom();
                    noBatiment = estimation.getBatiment().getNumeroBatiment();
                    lettreBatiment = estimation.getBatiment().getLettreBatiment();
                    nomProprietaire = estimation.getBatiment().getTiers().getNomTiers();
                    adresseProprietaire = estimation.getBatiment().getTiers().getAdresse().getLocalite().getNom();
                    nomLieu = estimation.getBatiment().getCommune().getNom();
                    nomTypeObjet = ((AJCode) estimation.getBatiment().getTypeObjet()).getLibelle();
                    codeAdresseProprietaire = estimation.getBatiment().getCodeInterneTiers();
                    noReference = estimation.getIdEstimationAIJFmt();
                    noReferenceGed = estimation.getIdEstimationAIJGEDFmt();
                    nomChampReference = AJDossier.getNOMCHAMPREFERENCEESTIMATION();
                    statut = ((AJCode) estimation.getCodeMajEstimation()).getCurrentCodeUtilisateur().getLibelle();
                    idBatimentInterne = estimation.getBatiment().getIdBatimentInterne();
                    idProprietaire = estimation.getBatiment().getProprietaireIndicati();
                    noRueGedAIJ = estimation.getBatiment()._getNumeroRueGedAIJ();
                    setResponsableDossier(estimation.getTiers().getNomTiers());

                } else {
                    _addError(null, "Impossible de charger la sélection");

                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");

            }
        }

        return estimation;
    }

    public String getIdBatimentInterne() {

        return idBatimentInterne;
    }

    public String getIdDossier() {

        return idDossier;
    }

    public String getIdObjetInterne() {

        return idObjetInterne;
    }

    public String getIdProprietaire() {

        return idProprietaire;
    }

    public String getIdType() {

        return idType;
    }

    public String getJspDestination() {

        return jspDestination;
    }

    public String getJspSection() {

        return jspSection;
    }

    public String getLettreBatiment() {

        return lettreBatiment;
    }

    public String getNoBatiment() {

        return noBatiment;
    }

    public String getNoCommune() {

        return noCommune;
    }

    public String getNomChampReference() {

        return nomChampReference;
    }

    public String getNomCommune() {

        return nomCommune;
    }

    public String getNomLieu() {

        return nomLieu;
    }

    public String getNomObjet() {

        return nomObjet;
    }

    public String getNomProprietaire() {

        return nomProprietaire;
    }

    public String getNomRue() {

        return nomRue;
    }

    public String getNomTypeObjet() {

        return nomTypeObjet;
    }

    public String getNoReference() {

        return noReference;
    }

    public String getNoReferenceGed() {

        return noReferenceGed;
    }

    public String getNoRue() {

        return noRue;
    }

    public String getNoRueGedAIJ() {

        return noRueGedAIJ;
    }

    /**
     * Unlike the other loaders, a new instance is created on every call, so any previous policeFeu
     * is discarded each time, even when the id is empty and nothing is retrieved.
     */
    public AJPoliceFeu getPoliceFeu() {

        policeFeu = new AJPoliceFeu();
        policeFeu.setSession(getSession());

        if (!JAUtil.isIntegerEmpty(getIdDossier())) {

            policeFeu.setIdDossier(getIdDossier());
            try {
                policeFeu.retrieve();
                if (!policeFeu.hasErrors()) {

                    titre = AJDossier.getTITREPOLICEFEU();
                    titreHistorique = AJDossier.getTITREHISTPOLICEFEU();
                    noCommune = policeFeu.getBatiment().getCommune().getNumero();
                    nomCommune = policeFeu.getBatiment().getCommune().getNom();
                    noRue = policeFeu.getBatiment().getRue().getNumero();
                    nomRue = policeFeu.getBatiment().getRue().getNom();
                    noBatiment = policeFeu.getBatiment().getNumeroBatiment();
                    lettreBatiment = policeFeu.getBatiment().getLettreBatiment();
                    // Owner name and locality come from the police record's own tiers rather than
                    // the building's, while idProprietaire below still comes from the building.
                    nomProprietaire = policeFeu.getTiers().getNomTiers();
                    adresseProprietaire = policeFeu.getTiers().getAdresse().getLocalite().getNom();
                    nomLieu = policeFeu.getBatiment().getCommune().getNom();
                    nomTypeObjet = ((AJCode) policeFeu.getBatiment().getTypeObjet()).getLibelle();
                    codeAdresseProprietaire = policeFeu.getBatiment().getCodeInterneTiers();
                    noReference = policeFeu.getIdPoliceFeuAIJFmt();
                    noReferenceGed = policeFeu.getIdPoliceFeuAIJGEDFmt();
                    nomChampReference = AJDossier.getNOMCHAMPREFERENCEPOLICEFEU();
                    statut = ((AJCode) policeFeu.getTypeStatutPF()).getCurrentCodeUtilisateur().getLibelle();
                    idBatimentInterne = policeFeu.getBatiment().getIdBatimentInterne();
                    idProprietaire = policeFeu.getBatiment().getProprietaireIndicati();
                    noRueGedAIJ = policeFeu.getBatiment()._getNumeroRueGedAIJ();
                    // The person responsible is the full name of the user attached to the police
                    // record.
                    setResponsableDossier(policeFeu.getUtilisateur().getNomPrenom());

                } else {
                    _addError(null, "Impossible de charger la sélection");

                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");

            }
        }

        return policeFeu;

    }

    /**
     * Cached like getAtc; the owner comes from the sinistre's own tiers, and neither
     * idObjetInterne nor responsableDossier is changed, so both keep what an earlier loader or
     * setter left.
     */
    public AJSinistre getSinistre() {

        if (sinistre == null) {
            sinistre = new AJSinistre();
            sinistre.setSession(getSession());
        }

        if (!JAUtil.isIntegerEmpty(getIdDossier())) {
            sinistre.setIdDossier(getIdDossier());
            try {
                sinistre.retrieve();
                if (!sinistre.hasErrors()) {

                    titre = AJDossier.getTITRESINISTRE();
                    titreHistorique = AJDossier.getTITREHISTSINISTRE();
                    noCommune = sinistre.getBatiment().getCommune().getNumero();
                    nomCommune = sinistre.getBatiment().getCommune().getNom();
                    noRue = sinistre.getBatiment().getRue().getNumero();
                    nomRue = sinistre.getBatiment().getRue().getNom();
                    noBatiment = sinistre.getBatiment().getNumeroBatiment();
                    lettreBatiment = sinistre.getBatiment().getLettreBatiment();
                    nomProprietaire = sinistre.getTiers().getNomTiers();
                    adresseProprietaire = sinistre.getTiers().getAdresse().getLocalite().getNom();
                    nomLieu = sinistre.getBatiment().getCommune().getNom();
                    nomTypeObjet = ((AJCode) sinistre.getBatiment().getTypeObjet()).getLibelle();
                    codeAdresseProprietaire = sinistre.getBatiment().getCodeInterneTiers();
                    noReference = sinistre.getIdSinistreAIJFmt();
                    noReferenceGed = sinistre.getIdSinistreAIJGEDFmt();
                    nomChampReference = AJDossier.getNOMCHAMPREFERENCESINISTRE();
                    statut = ((AJCode) sinistre.getStatut()).getCurrentCodeUtilisateur().getLibelle();
                    idBatimentInterne = sinistre.getBatiment().getIdBatimentInterne();
                    idProprietaire = sinistre.getBatiment().getProprietaireIndicati();
                    noRueGedAIJ = sinistre.getBatiment()._getNumeroRueGedAIJ();

                } else {
                    _addError(null, "Impossible de charger la sélection");

                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");

            }
        }

        return sinistre;
    }

    public String getStatut() {

        return statut;
    }

    /**
     * Follows the same route as getAtc, through the subsidy's object and its building, and like it
     * fills idObjetInterne; responsableDossier additionally becomes the full name of the user
     * attached to the subsidy.
     */
    public AJSubsides getSubside() {

        if (subside == null) {
            subside = new AJSubsides();
            subside.setSession(getSession());
        }
        if (!JAUtil.isIntegerEmpty(getIdDossier())) {

            subside.setIdDossier(getIdDossier());
            try {
                subside.retrieve();
                if (!subside.hasErrors()) {

                    titre = AJDossier.getTITRESUBSIDE();
                    titreHistorique = AJDossier.getTITREHISTSUBSIDE();
                    noCommune = subside.getObjet().getBatiment().getCommune().getNumero();
                    nomCommune = subside.getObjet().getBatiment().getCommune().getNom();
                    noRue = subside.getObjet().getBatiment().getRue().getNumero();
                    nomRue = subside.getObjet().getBatiment().getRue().getNom();
                    noBatiment = subside.getObjet().getBatiment().getNumeroBatiment();
                    lettreBatiment = subside.getObjet().getBatiment().getLettreBatiment();
                    nomProprietaire = subside.getObjet().getTiers().getNomTiers();
                    adresseProprietaire = subside.getObjet().getTiers().getAdresse().getLocalite().getNom();
                    nomLieu = subside.getObjet().getBatiment().getCommune().getNom();
                    nomTypeObjet = ((AJCode) subside.getObjet().getBatiment().getTypeObjet()).getLibelle();
                    codeAdresseProprietaire = subside.getObjet().getBatiment().getCodeInterneTiers();
                    noReference = subside.getIdSubsideAIJFmt();
                    noReferenceGed = subside.getIdSubsideAIJGEDFmt();
                    nomChampReference = AJDossier.getNOMCHAMPREFERENCESUBSIDE();
                    statut = ((AJCode) subside.getStatut()).getCurrentCodeUtilisateur().getLibelle();
                    idBatimentInterne = subside.getObjet().getBatiment().getIdBatimentInterne();
                    idProprietaire = subside.getObjet().getProprietaireIndicati();
                    idObjetInterne = subside.getObjet().getIdObjetInterne();
                    noRueGedAIJ = subside.getObjet().getBatiment()._getNumeroRueGedAIJ();
                    setResponsableDossier(subside.getUtilisateur().getNomPrenom());
                } else {
                    _addError(null, "Impossible de charger la sélection");

                }
            } catch (Exception e) {
                _addError(null, "Impossible de charger la sélection");

            }
        }

        return subside;
    }

    public String getTitre() {

        return titre;
    }

    public String getTitreHistorique() {

        return titreHistorique;
    }

    /**
     * The code is fetched only when the cache is first built, using idType at that moment; a later
     * setIdType or retrieve does not refresh it unless setType(null) clears the cache first.
     */
    public AJCodeSysteme getType() {

        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());

        }
        return type;
    }

    public String getTYPEDOCUMENT() {

        return TYPEDOCUMENT;
    }

    /**
     * Loads the "DOSTYP" list in the session's language once; the cached list is kept until
     * setTypes replaces it.
     */
    public AJCodeSystemeManager getTypes() {

        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("DOSTYP", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Each isX test compares idType with one type constant using the same case-insensitive check
     * as _afterRetrieve, so at most one returns true, and for an unknown code all return false.
     */
    public boolean isATC() {

        if (idType.equalsIgnoreCase(DOSSIERATC)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEstimation() {

        if (idType.equalsIgnoreCase(ESTIMATION)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPoliceFeu() {

        if (idType.equalsIgnoreCase(DOSSIERPOLICEFEU)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSinistre() {

        if (idType.equalsIgnoreCase(DOSSIERSINISTRE)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSubside() {

        if (idType.equalsIgnoreCase(DOSSIERSUBSIDE)) {
            return true;
        } else {
            return false;
        }
    }

    public void setAdresseProprietaire(String newAdresseProprietaire) {

        adresseProprietaire = newAdresseProprietaire;
    }

    public void setIdBatimentInterne(String newIdBatimentInterne) {

        idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * The loaders read this id on every call, so changing it and then calling a loader retrieves a
     * different linked record; on insert _beforeAdd replaces it.
     */
    public void setIdDossier(String newIdDossier) {

        idDossier = newIdDossier;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {

        idObjetInterne = newIdObjetInterne;
    }

    public void setIdProprietaire(String newIdProprietaire) {

        idProprietaire = newIdProprietaire;
    }

    /**
     * Changes only the code: the isX tests follow it at once, but TYPEDOCUMENT, jspDestination and
     * jspSection change only on the next retrieve, and a cached type is not refreshed.
     */
    public void setIdType(String newIdType) {

        idType = newIdType;
    }

    public void setLettreBatiment(String newLettreBatiment) {

        lettreBatiment = newLettreBatiment;
    }

    public void setNoBatiment(String newNoBatiment) {

        noBatiment = newNoBatiment;
    }

    public void setNoCommune(String newNoCommune) {

        noCommune = newNoCommune;
    }

    public void setNomCommune(String newNomCommune) {

        nomCommune = newNomCommune;
    }

    public void setNomLieu(String newNomLieu) {

        nomLieu = newNomLieu;
    }

    public void setNomObjet(String newNomObjet) {

        nomObjet = newNomObjet;
    }

    public void setNomProprietaire(String newNomProprietaire) {

        nomProprietaire = newNomProprietaire;
    }

    public void setNomRue(String newNomRue) {

        nomRue = newNomRue;
    }

    public void setNomTypeObjet(String newNomTypeObjet) {

        nomTypeObjet = newNomTypeObjet;
    }

    public void setNoReference(String newNoReference) {

        noReference = newNoReference;
    }

    public void setNoReferenceGed(String newNoReferenceGed) {

        noReferenceGed = newNoReferenceGed;
    }

    public void setNoRue(String newNoRue) {

        noRue = newNoRue;
    }

    public void setNoRueGedAIJ(String newNoRueGedAIJ) {

        noRueGedAIJ = newNoRueGedAIJ;
    }

    public void setTitre(String newTitre) {

        titre = newTitre;
    }

    public void setTitreHistorique(String newTitreHistorique) {

        titreHistorique = newTitreHistorique;
    }

    public void setType(AJCodeSysteme newType) {

        type = newType;
    }

    public void setTypes(AJCodeSystemeManager newTypes) {

        types = newTypes;
    }

    void setCodeAdresseProprietaire(String newCodeAdresseProprietaire) {

        codeAdresseProprietaire = newCodeAdresseProprietaire;
    }

    void setNomChampReference(String newNomChampReference) {

        nomChampReference = newNomChampReference;
    }

    public String getResponsableDossier() {
        return responsableDossier;
    }

    /**
     * Written by the estimation, police du feu and subside loaders; ATC and sinistre loads leave
     * the previous value in place.
     */
    public void setResponsableDossier(String referenceDossier) {
        responsableDossier = referenceDossier;
    }

}
