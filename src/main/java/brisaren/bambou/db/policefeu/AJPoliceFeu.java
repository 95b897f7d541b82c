package brisaren.bambou.db.policefeu;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJValeurUtilisateur;
import brisaren.bambou.db.dossier.AJDossier;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJUtil;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAStringFormatter;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Vector;

public class AJPoliceFeu extends BEntity implements java.io.Serializable {
    private final static String NUMERODOSSIERPF = "5";
    private final static String TYPEPOLICEPARDEFAUT = "492";

    public static final String IDTYPE_DOSSIER_POLICEFEU = "77";
    private java.lang.String ancienExpert = new String();
    private brisaren.bambou.db.tiers.AJTiers architecte = null;
    private brisaren.bambou.db.batiment.AJBatiment batiment = null;
    private java.lang.String codeMajPF = new String();
    private java.lang.String csReceptionAttestation = new String();
    private java.lang.String ctrlSubside = new String();
    private java.lang.String daEnvConf = new String();
    private java.lang.String daEnvoi = new String();
    private java.lang.String daEnvoiSup = new String();
    private java.lang.String daEnvPrescDecision = new String();
    private java.lang.String daLiquidationPF = new String();
    private java.lang.String daRecDemande = new String();
    private brisaren.bambou.db.tiers.AJTiers expert = null;
    private brisaren.bambou.db.tiers.AJTiers expertSup = null;
    private java.util.Collection extraitDelais = new java.util.ArrayList();
    private java.util.Collection extraitTexte = new java.util.ArrayList();
    private Boolean flagvaliPF = new Boolean(true);
    private java.lang.String idArchitecte = new String();
    private java.lang.String idBatimentInterne = new String();
    private java.lang.String idDossier = new String();
    private java.lang.String idExpert = new String();
    private java.lang.String idExpertSup = new String();
    private java.lang.String idMotifLiquidationPF = new String();
    private java.lang.String idPoliceFeuAIJ = new String();
    private java.lang.String idPoliceFeuAIJFmt = new String();
    private java.lang.String idStatutPF = new String();
    private java.lang.String idTiersReference = new String();
    private java.lang.String idTypePoliceFeu = new String();
    private java.lang.String idTypeRecDossier = new String();
    private java.lang.String idUtilisateur = new String();
    private boolean isBreprise = false;
    private java.lang.String nbrDelai = new String();
    private java.lang.String nbrTexte = new String();
    private java.lang.String nomEcran = new String();
    private java.lang.String nSequence = new String();
    private brisaren.bambou.db.batiment.AJObjet objet;
    private java.lang.String ordreTri = new String();
    private java.lang.String texteProjet = new String();
    private brisaren.bambou.db.tiers.AJTiers tiers = null;
    private brisaren.bambou.db.AJCodeSysteme typeMotifLiquidationPF = null;
    private brisaren.bambou.db.AJCodeSysteme typePoliceFeu = null;
    private brisaren.bambou.db.AJCodeSysteme typeRecDossier = null;
    private brisaren.bambou.db.AJCodeSystemeManager typesMotifLiquidationPF = null;
    private brisaren.bambou.db.AJCodeSystemeManager typesPoliceFeu = null;
    private brisaren.bambou.db.AJCodeSystemeManager typesRecDossier = null;
    private brisaren.bambou.db.AJCodeSystemeManager typesStatutPF = null;
    private brisaren.bambou.db.AJCodeSysteme typeStatutPF = null;
    private brisaren.bambou.db.AJUtilisateur utilisateur = null;
    private brisaren.bambou.db.AJUtilisateurManager utilisateurs = null;
    /**
     * Valeurs utilisateur enregistrées pour l'écran, chargées au premier accès.
     */
    private Vector valeurUtilisateur = null;
    private java.lang.String zoneReference = new String();

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_afterAdd(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _afterAdd(BTransaction transaction) throws Exception {
        _synchroValUtili(transaction);
        _suiviDossierAdd(transaction);
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_afterDelete(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _afterDelete(BTransaction transaction) throws Exception {
        AJDossier unAJDossier = new AJDossier();
        unAJDossier.setSession(transaction.getSession());
        unAJDossier.setIdDossier(getIdDossier());
        try {
            // The flag is restored only if retrieve succeeds; on failure the dossier keeps its
            // after-methods disabled for the delete.
            unAJDossier.wantCallMethodAfter(false);
            unAJDossier.retrieve(transaction);
            unAJDossier.wantCallMethodAfter(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unAJDossier.delete(transaction);
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_afterUpdate(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _afterUpdate(BTransaction transaction) throws Exception {
        _suiviDossierUpdate(transaction);
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Catalogue 77 Police du Feu
        // Ajout du dossier associé
        AJDossier unAJDossier = new AJDossier();
        unAJDossier.setSession(transaction.getSession());
        unAJDossier.setIdDossier(this._incCounter(transaction, "0"));
        unAJDossier.setIdType(IDTYPE_DOSSIER_POLICEFEU);
        unAJDossier.add(transaction);
        setIdDossier(unAJDossier.getIdDossier());
        // Définition du statut PF hors reprise
        if (!isBreprise) {
            setIdStatutPF("489");
            _synchroChgValUtili(transaction);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_beforeUpdate(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        _synchroValUtili(transaction);
        // The running-delay check applies only once a liquidation date is set; the error is added
        // to the transaction and does not stop the status update below.
        if (!(JAUtil.isIntegerEmpty(getDaLiquidationPF()))) {
            AJDelaiPoliceFeuManager mgrDelai = new AJDelaiPoliceFeuManager();
            mgrDelai.setSession(transaction.getSession());
            mgrDelai.setForIdDossier(getIdDossier());
            mgrDelai.setForDelaiEnCours("Oui");

            if (mgrDelai.getCount(transaction) > 0) {
                this._addError(transaction, "Un délai est encore en cours !");
            }
        }
        // mise à jour du statut selon le motif de liquidation/retrait
        if (!JAUtil.isIntegerEmpty(getIdMotifLiquidationPF())) {
            if (getIdMotifLiquidationPF().equalsIgnoreCase("502")) {
                setIdStatutPF("491");
            } else {
                setIdStatutPF("490");
            }
        } else {
            setIdStatutPF("489");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        return "AJUPPFE";
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idDossier = statement.dbReadString("DDOSID");
        idBatimentInterne = statement.dbReadString("OBAIDE");
        idTiersReference = statement.dbReadString("TTINID");
        idUtilisateur = statement.dbReadString("PUTIDE");
        idExpert = statement.dbReadString("FPTRI2");
        idArchitecte = statement.dbReadString("FPTRI3");
        idPoliceFeuAIJ = statement.dbReadString("FPFIDE");
        codeMajPF = statement.dbReadString("FPCMAJ");
        texteProjet = statement.dbReadString("FPFTPR");
        idTypePoliceFeu = statement.dbReadString("CSPFTY");
        idTypeRecDossier = statement.dbReadString("CSPFRE");
        daLiquidationPF = statement.dbReadDateAMJ("FPFDLI");
        idMotifLiquidationPF = statement.dbReadNumeric("CSPFMO");
        daEnvPrescDecision = statement.dbReadDateAMJ("FPFDEN");
        daEnvoi = statement.dbReadDateAMJ("FPFDNV");
        daEnvConf = statement.dbReadDateAMJ("FPFDEC");
        daRecDemande = statement.dbReadDateAMJ("FPFDRD");
        idStatutPF = statement.dbReadString("CSPFST");
        zoneReference = statement.dbReadString("FPZORE");
        flagvaliPF = statement.dbReadBoolean("FPFLVA");
        ordreTri = statement.dbReadString("FPFORD");
        daEnvoiSup = statement.dbReadDateAMJ("FPFDN4");
        idExpertSup = statement.dbReadString("FPTRI4");
        csReceptionAttestation = statement.dbReadNumeric("CSPFRA");
    }

    /**
     * Récupère l'id utilisateur lié au dossier. Si l'utilisateur est vide, reprend la dernière valeur enregistrée pour
     * l'écran.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     * @return java.lang.String
     */
    protected java.lang.String _recIdUtilisateur(brisaren.globall.db.BTransaction transaction) {
        _synchroChgValUtili(transaction);
        return idUtilisateur;
    }

    /**
     * A follow-up is created only for police types the application flags via
     * isSuiviDossierPoliceFeu.
     */
    private void _suiviDossierAdd(brisaren.globall.db.BTransaction transaction) throws Exception {
        boolean creerSuiviPourCeTypePolice = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierPoliceFeu(getIdTypePoliceFeu());
        if (creerSuiviPourCeTypePolice) {
            AJSuiviController unAJSuiviController = new AJSuiviController();
            unAJSuiviController.creationSuivi(transaction, getIdDossier(), true);
        }
    }

    /**
     * Same type filter as on add, but the existing follow-up is checked instead of created.
     */
    private void _suiviDossierUpdate(brisaren.globall.db.BTransaction transaction) throws Exception {
        boolean sauverSuiviPourCeTypePolice = AJApplication
                .getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierPoliceFeu(getIdTypePoliceFeu());
        if (sauverSuiviPourCeTypePolice) {
            AJSuiviController unAJSuiviController = new AJSuiviController();
            unAJSuiviController.controleSuivi(transaction, getIdDossier(), true);
        }
    }

    /**
     * Synchronise les valeurs utilisateur : récupère les valeurs enregistrées pour l'écran et reprend le responsable
     * si aucun n'est défini.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void _synchroChgValUtili(brisaren.globall.db.BTransaction transaction) {
        // charge la valeur si écran perso et si objet n'a pas déjà été chargé
        if (!JAUtil.isStringEmpty(getNomEcran()) && valeurUtilisateur == null) {
            valeurUtilisateur = new Vector<Object>(2);
            AJValeurUtilisateur valUtilisatuer = new AJValeurUtilisateur();
            // Called with a null transaction from getIdUtilisateur, in which case the entity's own
            // session is used.
            if (transaction != null) {
                valUtilisatuer.setSession(transaction.getSession());
            } else {
                valUtilisatuer.setSession(this.getSession());
            }
            valeurUtilisateur = valUtilisatuer.retrieveValeur("AJPoliceFeu", getNomEcran());
            // Only an empty responsible is replaced; element 1 of the saved values holds the last
            // responsible id, as written by _synchroValUtili.
            if (JAUtil.isStringEmpty(idUtilisateur)) {
                if (!valeurUtilisateur.isEmpty() && valeurUtilisateur.size() >= 2) {
                    if (!JAUtil.isIntegerEmpty(daEnvoi)) {

                    }
                    setIdUtilisateur((String) valeurUtilisateur.elementAt(1));
                }
            }
        }
    }

    /**
     * Ajoute ou remplace les valeurs utilisateur enregistrées pour l'écran.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private void _synchroValUtili(brisaren.globall.db.BTransaction transaction) {
        if (valeurUtilisateur == null) {
            valeurUtilisateur = new Vector<Object>(2);
        }
        if (!JAUtil.isStringEmpty(getNomEcran())) {
            valeurUtilisateur.removeAllElements();
            valeurUtilisateur.add(0, "0");
            // Going through getIdUtilisateur can itself load the saved values before they are
            // overwritten here.
            valeurUtilisateur.add(1, getIdUtilisateur());

            AJValeurUtilisateur valUtilisatuer = new AJValeurUtilisateur();

            // Needs a non-null transaction, unlike the loading method.
            valUtilisatuer.setSession(transaction.getSession());
            valUtilisatuer.addValeur(transaction, "AJPoliceFeu", getNomEcran(), valeurUtilisateur);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _validate(brisaren.globall.db.BStatement statement) {
        this._propertyMandatory(statement.getTransaction(), getTexteProjet(),
                "Le nom du projet doit être renseigné");
        this._propertyMandatory(statement.getTransaction(), getIdTypePoliceFeu(),
                "Le champ type de police doit être renseigné");
        // A reprise may be saved without a responsible user; normal entry requires one.
        if (!isBreprise) {
            this._propertyMandatory(statement.getTransaction(), getIdUtilisateur(),
                    "Le champ responsable doit être renseigné");
        }
        this._propertyMandatory(statement.getTransaction(), getDaRecDemande(),
                "Le champ date réception doit être renseigné");
        // Les champs Motif de liquidation et Date de liquidation doivent être tous deux renseignés ou vides
        if (!JAUtil.isIntegerEmpty(getDaLiquidationPF()) && JAUtil.isIntegerEmpty(idMotifLiquidationPF)) {
            this._addError(statement.getTransaction(), "Le motif de liquidation doit être renseigné "
                    + "car il existe une date de liquidation");
        }
        if (JAUtil.isIntegerEmpty(getDaLiquidationPF()) && !JAUtil.isIntegerEmpty(idMotifLiquidationPF)) {
            this._addError(statement.getTransaction(), "La date de liquidation doit être renseignée "
                    + "car il existe un motif de liquidation");
        }
        // Attribution de l'ordre de tri
        if (JAUtil.isDateEmpty(getDaLiquidationPF())) {
            setOrdreTri(" ");
        } else {
            setOrdreTri("1");
        }
        // création du prochain numéro AIJ lors d'un ajout
        if (this._getAction() == 2) {
            try {
                // Skipped once validation has failed, so no sequence value is consumed for a
                // record that will not be written.
                if (!this.isOnError()) {
                    if (JAUtil.isStringEmpty(idPoliceFeuAIJFmt)) {
                        if (!isBreprise) {
                            // On insert only, and only outside a reprise, draws the next sequence
                            // from counter "POFSEQ" keyed by police type and by 1 January of the
                            // reception year, so numbering restarts each year per type; during a
                            // reprise nSequence must already hold the value set by the caller.
                            nSequence = this._incCounter(statement.getTransaction(), "0", "POFSEQ", getIdTypePoliceFeu(),
                                    new StringBuffer(String.valueOf(this._dbWriteDateYear(statement.getTransaction(),
                                            getDaRecDemande()))).append("0101").toString());
                            // Left-pads the counter to five digits, so 42 becomes "00042"; a
                            // counter above 99999 keeps its extra digits and lengthens the number.
                            nSequence = JAUtil.padInteger(nSequence, 5);
                        }
                        String vIdPoliceFeuAIJ = new String();
                        vIdPoliceFeuAIJ = NUMERODOSSIERPF;

                        // The AIJ number is NUMERODOSSIERPF, then the commune OFS number of the
                        // building, then the reception year, then the padded sequence: with
                        // commune 5586, year 2011 and sequence 00042 it reads "55586201100042".
                        // This needs the building loaded, so idBatimentInterne must be set before
                        // add.
                        setIdPoliceFeuAIJNoFormatter(new StringBuffer(String.valueOf(vIdPoliceFeuAIJ)).append(
                                this.getIdCommuneOFS()).append(
                                this._dbWriteDateYear(statement.getTransaction(), getDaRecDemande())).append(nSequence)
                                .toString());
                    } else {
                        // A number typed by the user wins over the generated one and is stored
                        // unformatted.
                        setIdPoliceFeuAIJNoFormatter(AJFmt.fmtUnformatterDossier(idPoliceFeuAIJFmt));
                    }
                }

            } catch (Exception e) {
                this._addError(statement.getTransaction(), "Problème de création du prochain numéro AIJ");
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Dossier"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Dossier"));
        statement.writeField("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
                "ID Bâtiment interne"));
        statement.writeField("TTINID", this._dbWriteNumeric(statement.getTransaction(), getIdTiersReference(),
                "ID Internerole"));
        statement.writeField("PUTIDE", this._dbWriteString(statement.getTransaction(), getIdUtilisateur(),
                "ID Utilisateur"));
        statement.writeField("FPTRI2", this._dbWriteNumeric(statement.getTransaction(), getIdExpert(), "ID Expert"));
        statement.writeField("FPTRI3", this._dbWriteNumeric(statement.getTransaction(), getIdArchitecte(),
                "ID Architecte"));
        statement.writeField("FPFIDE", this._dbWriteNumeric(statement.getTransaction(), getIdPoliceFeuAIJ(),
                "ID Police feu AIJ"));
        statement.writeField("FPCMAJ", this._dbWriteNumeric(statement.getTransaction(), getCodeMajPF(),
                "Code mise à jour police du feu"));
        statement.writeField("FPFTPR", this._dbWriteString(statement.getTransaction(), getTexteProjet(),
                "Texte du projet"));
        statement.writeField("CSPFTY", this._dbWriteNumeric(statement.getTransaction(), getIdTypePoliceFeu(),
                "Type de police du feu"));
        statement.writeField("CSPFRE", this._dbWriteNumeric(statement.getTransaction(), getIdTypeRecDossier(),
                "Type de réception du dossier police du feu"));
        statement.writeField("FPFDLI", this._dbWriteDateAMJ(statement.getTransaction(), getDaLiquidationPF(),
                "Date de liquidation police du feu"));
        statement.writeField("FPFDNV", this._dbWriteDateAMJ(statement.getTransaction(), getDaEnvoi(), "Date d'envoi"));
        statement.writeField("CSPFMO", this._dbWriteNumeric(statement.getTransaction(), getIdMotifLiquidationPF(),
                "Motif de liquidation de la police du feu"));
        statement.writeField("FPFDEN", this._dbWriteDateAMJ(statement.getTransaction(), getDaEnvPrescDecision(),
                "Date env presc decision"));
        statement.writeField("FPFDRD", this._dbWriteDateAMJ(statement.getTransaction(), getDaRecDemande(),
                "Date rec demande"));
        statement.writeField("CSPFST", this._dbWriteNumeric(statement.getTransaction(), getIdStatutPF(),
                "Statut police du feu"));
        statement.writeField("FPZORE", this._dbWriteString(statement.getTransaction(), getZoneReference(),
                "Zone de reference"));
        statement.writeField("FPFLVA", this._dbWriteBoolean(statement.getTransaction(), getFlagvaliPF(),
                "Flagvali police du feu"));
        statement.writeField("FPFDEC", this._dbWriteDateAMJ(statement.getTransaction(), getDaEnvConf(),
                "Date conformité"));
        statement.writeField("FPFORD", this._dbWriteString(statement.getTransaction(), getOrdreTri(), "Ordre tri"));
        statement.writeField("FPFDN4", this._dbWriteDateAMJ(statement.getTransaction(), getDaEnvoiSup(),
                "Date d'envoi suppléant"));
        statement.writeField("FPTRI4", this._dbWriteNumeric(statement.getTransaction(), getIdExpertSup(),
                "ID Expert suppléant"));
        statement.writeField("CSPFRA", this._dbWriteNumeric(statement.getTransaction(), getCsReceptionAttestation(),
                "CS réception attestation"));
    }

    /**
     * Gets the ancienExpert property (java.lang.String) value.
     */
    public java.lang.String getAncienExpert() {
        return ancienExpert;
    }

    /**
     * Gets the architecte property (brisaren.bambou.db.tiers.AJTiers) value. -- @return The architecte property. -- @see
     * #setArchitecte
     */
    public brisaren.bambou.db.tiers.AJTiers getArchitecte() {
        if (architecte == null) {
            architecte = new brisaren.bambou.db.tiers.AJTiers();
            architecte.setSession(this.getSession());
            architecte.setIdTiers(getIdArchitecte());

            if (!JAUtil.isIntegerEmpty(getIdArchitecte())) {
                try {
                    architecte.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return architecte;
    }

    /**
     * Gets the batiment property (brisaren.bambou.db.batiment.AJBatiment) value, reloaded when the id has changed.
     */
    public brisaren.bambou.db.batiment.AJBatiment getBatiment() {
        if (batiment == null) {
            batiment = new brisaren.bambou.db.batiment.AJBatiment();
            batiment.setSession(this.getSession());
        }
        // Throws if idBatimentInterne is null; the field starts as an empty string.
        if (!idBatimentInterne.equalsIgnoreCase(batiment.getIdBatimentInterne())) {
            batiment.setIdBatimentInterne(getIdBatimentInterne());
            if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
                try {
                    batiment.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return batiment;
    }

    /**
     * Gets the codeMajPF property (java.lang.String) value. -- @return The codeMajPF property. -- @see #setCodeMajPF
     */
    public java.lang.String getCodeMajPF() {
        return codeMajPF;
    }

    /**
     * Gets the csReceptionAttestation property (java.lang.String) value. -- Code système de réception de
     * l'attestation. -- @return The csReceptionAttestation property. -- @see #setCsReceptionAttestation
     */
    public java.lang.String getCsReceptionAttestation() {
        return csReceptionAttestation;
    }

    /**
     * Retourne le nombre de subsides du bâtiment, ou une chaîne vide s'il n'y en a aucun.
     */
    public java.lang.String getCtrlSubside() {
        String retour = new String();
        brisaren.bambou.db.subside.AJSubsideEtenduManager subMgr = new brisaren.bambou.db.subside.AJSubsideEtenduManager();
        subMgr.setSession(this.getSession());
        subMgr.setForIdBatimentInterne(getIdBatimentInterne());

        try {
            int result = subMgr.getCount();

            if (result == 0) {
                retour = "";
            } else {
                retour = new Integer(result).toString();
            }
        } catch (Exception e) {

        }
        return retour;
    }

    /**
     * Gets the daEnvConf property (java.lang.String) value. -- @return The daEnvConf property. -- @see #setDaEnvConf
     */
    public java.lang.String getDaEnvConf() {
        return daEnvConf;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDaEnvoi() {
        return daEnvoi;
    }

    /**
     * Gets the daEnvoiSup property (java.lang.String) value. -- @return The daEnvoiSup property. -- @see #setDaEnvoiSup
     */
    public java.lang.String getDaEnvoiSup() {
        return daEnvoiSup;
    }

    /**
     * Gets the daEnvPrescDecision property (java.lang.String) value. -- @return The daEnvPrescDecision property. --
     * @see #setDaEnvPrescDecision
     */
    public java.lang.String getDaEnvPrescDecision() {
        return daEnvPrescDecision;
    }

    /**
     * Gets the daLiquidationPF property (java.lang.String) value. -- @return The daLiquidationPF property. -- @see
     * #setDaLiquidationPF
     */
    public java.lang.String getDaLiquidationPF() {
        return daLiquidationPF;
    }

    /**
     * Gets the daRecDemande property (java.lang.String) value. -- @return The daRecDemande property. -- @see
     * #setDaRecDemande
     */
    public java.lang.String getDaRecDemande() {
        return daRecDemande;
    }

    /**
     * Retourne les délais en cours du dossier, séparés par " - ".
     * 
     * @return java.lang.String
     */
    public String getDelais() {

        String tmp = " ";
        AJDelaiPoliceFeuManager delaiManager = new AJDelaiPoliceFeuManager();
        delaiManager.setSession(this.getSession());
        delaiManager.setForIdDossier(this.getIdDossier());
        delaiManager.setForDelaiEnCours("Oui");

        try {
            delaiManager.find();
            AJDelaiPoliceFeu delai = null;

            for (int i = 0; i < delaiManager.size(); i++) {
                delai = (AJDelaiPoliceFeu) delaiManager.getEntity(i);
                if (i == 0) {
                    tmp = new StringBuffer(String.valueOf(tmp)).append(delai.getDelai()).toString();
                } else {
                    tmp = new StringBuffer(String.valueOf(tmp)).append(" - ").append(delai.getDelai()).toString();
                }
            }
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * Gets the expert property (brisaren.bambou.db.tiers.AJTiers) value. -- @return The expert property. -- @see
     * #setExpert
     */
    public brisaren.bambou.db.tiers.AJTiers getExpert() {
        if (expert == null) {
            expert = new brisaren.bambou.db.tiers.AJTiers();
            expert.setSession(this.getSession());
            expert.setIdTiers(getIdExpert());
            if (!JAUtil.isIntegerEmpty(getIdExpert())) {
                try {
                    expert.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return expert;
    }

    /**
     * Gets the expertSup property (brisaren.bambou.db.tiers.AJTiers) value. -- @return The expertSup property. -- @see
     * #setExpertSup
     */
    public brisaren.bambou.db.tiers.AJTiers getExpertSup() {
        if (expertSup == null) {
            expertSup = new brisaren.bambou.db.tiers.AJTiers();
            expertSup.setSession(this.getSession());
            expertSup.setIdTiers(getIdExpertSup());
            if (!JAUtil.isIntegerEmpty(getIdExpertSup())) {
                try {
                    expertSup.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return expertSup;
    }

    /**
     * Retourne les délais du dossier sous la forme "délai : libellé".
     * 
     * @return java.util.Collection
     */
    public Collection getExtraitDelais() {
        if (AJUtil.isEmpty(extraitDelais)) {
            AJDelaiPoliceFeuManager mgrDelai = new AJDelaiPoliceFeuManager();
            mgrDelai.setSession(this.getSession());
            mgrDelai.setForIdDossier(getIdDossier());
            try {
                mgrDelai.find(false);
                for (int i = 0; i < mgrDelai.size(); i++) {
                    AJDelaiPoliceFeu delai = (AJDelaiPoliceFeu) mgrDelai.getEntity(i);
                    extraitDelais.add(new StringBuffer(String.valueOf(delai.getDelai())).append(" : ").append(
                            delai.getLibelle()).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return extraitDelais;
    }

    /**
     * Retourne les textes du dossier.
     * 
     * @return java.util.Collection
     */
    public Collection getExtraitTexte() {
        if (AJUtil.isEmpty(extraitTexte)) {
            AJTextePoliceFeuManager mgrTexte = new AJTextePoliceFeuManager();
            mgrTexte.setSession(this.getSession());
            mgrTexte.setForIdDossier(getIdDossier());
            try {
                mgrTexte.find(false);
                for (int i = 0; i < mgrTexte.size(); i++) {
                    AJTextePoliceFeu texte = (AJTextePoliceFeu) mgrTexte.getEntity(i);
                    extraitTexte.add(texte.getTextePF());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return extraitTexte;
    }

    /**
     * Gets the flagvaliPF property (java.lang.Boolean) value. -- @return The flagvaliPF property. -- @see
     * #setFlagvaliPF
     */
    public Boolean getFlagvaliPF() {
        return flagvaliPF;
    }

    /**
     * Gets the idArchitecte property (java.lang.String) value. -- @return The idArchitecte property. -- @see
     * #setIdArchitecte
     */
    public java.lang.String getIdArchitecte() {
        return idArchitecte;
    }

    /**
     * Gets the idBatimentInterne property (java.lang.String) value. -- @return The idBatimentInterne property. -- @see
     * #setIdBatimentInterne
     */
    public java.lang.String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    /**
     * Retourne le numéro OFS de la commune du bâtiment.
     * 
     * @return java.lang.String
     */
    public String getIdCommuneOFS() {
        return getBatiment().getCommune().getNumero();
    }

    /**
     * Retourne l'id du district de la commune du bâtiment.
     * 
     * @return java.lang.String
     */
    public String getIdDistrict() {
        return getBatiment().getCommune().getIdDistrict();
    }

    /**
     * Gets the idDossier property (java.lang.String) value. -- @return The idDossier property. -- @see #setIdDossier
     */
    public java.lang.String getIdDossier() {
        return idDossier;
    }

    /**
     * Gets the idExpert property (java.lang.String) value. -- @return The idExpert property. -- @see #setIdExpert
     */
    public java.lang.String getIdExpert() {
        return idExpert;
    }

    /**
     * Gets the idExpertSup property (java.lang.String) value. -- @return The idExpertSup property. -- @see
     * #setIdExpertSup
     */
    public java.lang.String getIdExpertSup() {
        return idExpertSup;
    }

    /**
     * Gets the idMotifLiquidationPF property (java.lang.String) value. -- @return The idMotifLiquidationPF property. --
     * @see #setIdMotifLiquidationPF
     */
    public java.lang.String getIdMotifLiquidationPF() {
        return idMotifLiquidationPF;
    }

    /**
     * Gets the idPoliceFeuAIJ property (java.lang.String) value. -- @return The idPoliceFeuAIJ property. -- @see
     * #setIdPoliceFeuAIJ
     */
    public java.lang.String getIdPoliceFeuAIJ() {
        return idPoliceFeuAIJ;
    }

    /**
     * Retourne le numéro AIJ formaté. -- @see #setIdPoliceFeuAIJFmt
     */
    public java.lang.String getIdPoliceFeuAIJFmt() {
        // The stored number is kept unformatted; formatting happens only on read.
        return JAStringFormatter.formatDossier(idPoliceFeuAIJ);
    }

    /**
     * Retourne le numéro AIJ formaté pour la GED.
     */
    public java.lang.String getIdPoliceFeuAIJGEDFmt() {
        return AJFmt.fmtformatterDossierGED(idPoliceFeuAIJ);
    }

    /**
     * Retourne le numéro OFS de la rue du bâtiment.
     * 
     * @return java.lang.String
     */
    public String getIdRueOFS() {
        return getBatiment().getRue().getNumero();
    }

    /**
     * Gets the idStatutPF property (java.lang.String) value. -- @return The idStatutPF property. -- @see #setIdStatutPF
     */
    public java.lang.String getIdStatutPF() {
        return idStatutPF;
    }

    /**
     * Gets the idTiersReference property (java.lang.String) value. -- @return The idTiersReference property. -- @see
     * #setIdTiersReference
     */
    public java.lang.String getIdTiersReference() {
        return idTiersReference;
    }

    /**
     * Gets the idTypePoliceFeu property (java.lang.String) value. -- @return The idTypePoliceFeu property. -- @see
     * #setIdTypePoliceFeu
     */
    public java.lang.String getIdTypePoliceFeu() {
        return idTypePoliceFeu;
    }

    /**
     * Gets the idTypeRecDossier property (java.lang.String) value. -- @return The idTypeRecDossier property. -- @see
     * #setIdTypeRecDossier
     */
    public java.lang.String getIdTypeRecDossier() {
        return idTypeRecDossier;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdUtilisateur() {
        return _recIdUtilisateur(null);
    }

    /**
     * Compte les textes et les délais du dossier.
     */
    public void getInfoNavi() {
        try {
            AJTextePoliceFeuManager mgrTexte = new AJTextePoliceFeuManager();
            mgrTexte.setSession(this.getSession());
            mgrTexte.setForIdDossier(getIdDossier());
            nbrTexte = new BigDecimal(mgrTexte.getCount()).toString();

            AJDelaiPoliceFeuManager mgrDelai = new AJDelaiPoliceFeuManager();
            mgrDelai.setSession(this.getSession());
            mgrDelai.setForIdDossier(getIdDossier());
            nbrDelai = new BigDecimal(mgrDelai.getCount()).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retourne le nombre de délais en cours du dossier.
     * 
     * @return java.lang.String
     */
    public String getNbrDelai() {
        String tmp = "0";
        
        AJDelaiPoliceFeuManager delaiManager = new AJDelaiPoliceFeuManager();
        delaiManager.setSession(this.getSession());
        delaiManager.setForIdDossier(this.getIdDossier());
        delaiManager.setForDelaiEnCours("Oui");
        try {
            int nbr = delaiManager.getCount();
            tmp = new Integer(nbr).toString();
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getNbrTexte() {
        return nbrTexte;
    }

    /**
     * Gets the nomEcran property (java.lang.String) value. -- @return The nomEcran property. -- @see #setNomEcran
     */
    public java.lang.String getNomEcran() {
        return nomEcran;
    }

    /**
     * Nom et id du tiers pour l'écran de recherche.
     * 
     * @return java.lang.String
     */
    public String getNomTiersEcranRecherche() {
        return new StringBuffer(String.valueOf(getTiers().getNomTiers())).append(" ,").append(
                getTiers().getIdTiers()).toString();
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getNSequence() {
        return nSequence;
    }

    /**
     * @return brisaren.bambou.db.batiment.AJObjet
     */
    public brisaren.bambou.db.batiment.AJObjet getObjet() {
        return objet;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getOrdreTri() {
        return ordreTri;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getTexteProjet() {
        return texteProjet;
    }

    /**
     * Gets the tiers property (brisaren.bambou.db.tiers.AJTiers) value. -- @return The tiers property. -- @see #setTiers
     */
    public brisaren.bambou.db.tiers.AJTiers getTiers() {
        if (tiers == null) {
            tiers = new brisaren.bambou.db.tiers.AJTiers();
            tiers.setSession(this.getSession());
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
     * Gets the typeMotifLiquidationPF property (brisaren.bambou.db.AJCodeSysteme) value. -- @return The
     * typeMotifLiquidationPF property. -- @see #setTypeMotifLiquidationPF
     */
    public brisaren.bambou.db.AJCodeSysteme getTypeMotifLiquidationPF() {
        if (typeMotifLiquidationPF == null) {
            typeMotifLiquidationPF = new brisaren.bambou.db.AJCodeSysteme();
            typeMotifLiquidationPF.setSession(this.getSession());
        }
        if (!idMotifLiquidationPF.equalsIgnoreCase(typeMotifLiquidationPF.getIdCode())) {
            if (!JAUtil.isIntegerEmpty(getIdMotifLiquidationPF())) {
                typeMotifLiquidationPF.getCode(getIdMotifLiquidationPF());
            }
        }
        return typeMotifLiquidationPF;
    }

    /**
     * Gets the typePoliceFeu property (brisaren.bambou.db.AJCodeSysteme) value. -- @return The typePoliceFeu property. --
     * @see #setTypePoliceFeu
     */
    public brisaren.bambou.db.AJCodeSysteme getTypePoliceFeu() {
        if (typePoliceFeu == null) {
            typePoliceFeu = new brisaren.bambou.db.AJCodeSysteme();
            typePoliceFeu.setSession(this.getSession());
        }
        if (!idTypePoliceFeu.equalsIgnoreCase(typePoliceFeu.getIdCode())) {
            if (!JAUtil.isIntegerEmpty(getIdTypePoliceFeu())) {
                typePoliceFeu.getCode(getIdTypePoliceFeu());
            }
        }
        return typePoliceFeu;
    }

    /**
     * Gets the typeRecDossier property (brisaren.bambou.db.AJCodeSysteme) value. -- @return The typeRecDossier property.
     * -- @see #setTypeRecDossier
     */
    public brisaren.bambou.db.AJCodeSysteme getTypeRecDossier() {
        if (typeRecDossier == null) {
            typeRecDossier = new brisaren.bambou.db.AJCodeSysteme();
            typeRecDossier.setSession(this.getSession());
        }
        if (!idTypeRecDossier.equalsIgnoreCase(typeRecDossier.getIdCode())) {
            if (!JAUtil.isIntegerEmpty(getIdTypeRecDossier())) {
                typeRecDossier.getCode(getIdTypeRecDossier());
            }
        }
        return typeRecDossier;
    }

    /**
     * Gets the typesMotifLiquidationPF property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @return The
     * typesMotifLiquidationPF property. -- @see #setTypesMotifLiquidationPF
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypesMotifLiquidationPF() {
        if (typesMotifLiquidationPF == null) {
            typesMotifLiquidationPF = new brisaren.bambou.db.AJCodeSystemeManager();

            typesMotifLiquidationPF.setSession(this.getSession());
            typesMotifLiquidationPF.getListeCodesSup("PFMLO", this.getSession().getIdLangue());

        }
        return typesMotifLiquidationPF;
    }

    /**
     * Gets the typesPoliceFeu property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @return The typesPoliceFeu
     * property. -- @see #setTypesPoliceFeu
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypesPoliceFeu() {
        if (typesPoliceFeu == null) {
            typesPoliceFeu = new brisaren.bambou.db.AJCodeSystemeManager();

            typesPoliceFeu.setSession(this.getSession());

            typesPoliceFeu.getListeCodes("PFTYP", this.getSession().getIdLangue());

        }
        return typesPoliceFeu;
    }

    /**
     * Gets the typesRecDossier property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @return The typesRecDossier
     * property. -- @see #setTypesRecDossier
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypesRecDossier() {
        if (typesRecDossier == null) {
            typesRecDossier = new brisaren.bambou.db.AJCodeSystemeManager();

            typesRecDossier.setSession(this.getSession());

            typesRecDossier.getListeCodesSup("PFREC", this.getSession().getIdLangue());
        }
        return typesRecDossier;
    }

    /**
     * Gets the typesStatutPF property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @return The typesStatutPF
     * property. -- @see #setTypesStatutPF
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypesStatutPF() {
        if (typesStatutPF == null) {
            typesStatutPF = new brisaren.bambou.db.AJCodeSystemeManager();

            typesStatutPF.setSession(this.getSession());
            typesStatutPF.getListeCodesSup("PFSTA", this.getSession().getIdLangue());

        }
        return typesStatutPF;
    }

    /**
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public brisaren.bambou.db.AJCodeSysteme getTypeStatutPF() {
        if (typeStatutPF == null) {
            typeStatutPF = new brisaren.bambou.db.AJCodeSysteme();

            typeStatutPF.setSession(this.getSession());
            typeStatutPF.getCode(getIdStatutPF());

        }
        return typeStatutPF;
    }

    /**
     * Gets the utilisateur property (brisaren.bambou.db.AJUtilisateur) value. -- @return The utilisateur property. --
     * @see #setUtilisateur
     */
    public brisaren.bambou.db.AJUtilisateur getUtilisateur() {
        if (utilisateur == null) {
            utilisateur = new brisaren.bambou.db.AJUtilisateur();
            utilisateur.setSession(this.getSession());
        }
        if (!idUtilisateur.equalsIgnoreCase(utilisateur.getIdUtilisateur())) {
            utilisateur.setIdUtilisateur(getIdUtilisateur());
            if (!JAUtil.isStringEmpty(utilisateur.getIdUtilisateur())) {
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
     * Gets the utilisateurs property (brisaren.bambou.db.AJUtilisateurManager) value. -- @return The utilisateurs
     * property. -- @see #setUtilisateurs
     */
    public brisaren.bambou.db.AJUtilisateurManager getUtilisateurs() {
        if (utilisateurs == null) {
            utilisateurs = new brisaren.bambou.db.AJUtilisateurManager();
            utilisateurs.setSession(this.getSession());

            utilisateurs.getFromNom();
        }
        return utilisateurs;
    }

    /**
     * Valeurs utilisateur enregistrées pour l'écran.
     * 
     * @return java.util.Vector
     */
    public java.util.Vector getValeurUtilisateur() {
        return valeurUtilisateur;
    }

    /**
     * Gets the zoneReference property (java.lang.String) value. -- @return The zoneReference property. -- @see
     * #setZoneReference
     */
    public java.lang.String getZoneReference() {
        return zoneReference;
    }

    /**
     * Gets the isBreprise property (boolean) value. -- @return The isBreprise property. -- @see #setIsBreprise
     */
    public boolean isIsBreprise() {
        return isBreprise;
    }

    /**
     * Sets the architecte property (brisaren.bambou.db.tiers.AJTiers) value. -- @see #getArchitecte
     */
    public void setArchitecte(brisaren.bambou.db.tiers.AJTiers newArchitecte) {
        architecte = newArchitecte;
    }

    /**
     * Sets the codeMajPF property (java.lang.String) value. -- @see #getCodeMajPF
     */
    public void setCodeMajPF(java.lang.String newCodeMajPF) {
        codeMajPF = newCodeMajPF;
    }

    /**
     * Sets the csReceptionAttestation property (java.lang.String) value. -- Code système de réception de
     * l'attestation. -- @see #getCsReceptionAttestation
     */
    public void setCsReceptionAttestation(java.lang.String newCsReceptionAttestation) {
        csReceptionAttestation = newCsReceptionAttestation;
    }

    /**
     * @param newCtrlSubside
     *            java.lang.String
     */
    public void setCtrlSubside(java.lang.String newCtrlSubside) {
        ctrlSubside = newCtrlSubside;
    }

    /**
     * Sets the daEnvConf property (java.lang.String) value. -- @see #getDaEnvConf
     */
    public void setDaEnvConf(java.lang.String newDaEnvConf) {
        daEnvConf = newDaEnvConf;
    }

    /**
     * @param newDaEnvoi
     *            java.lang.String
     */
    public void setDaEnvoi(java.lang.String newDaEnvoi) {
        daEnvoi = newDaEnvoi;
    }

    /**
     * Sets the daEnvoiSup property (java.lang.String) value. -- @see #getDaEnvoiSup
     */
    public void setDaEnvoiSup(java.lang.String newDaEnvoiSup) {
        daEnvoiSup = newDaEnvoiSup;
    }

    /**
     * Sets the daEnvPrescDecision property (java.lang.String) value. -- @see #getDaEnvPrescDecision
     */
    public void setDaEnvPrescDecision(java.lang.String newDaEnvPrescDecision) {
        daEnvPrescDecision = newDaEnvPrescDecision;
    }

    /**
     * Sets the daLiquidationPF property (java.lang.String) value. -- @see #getDaLiquidationPF
     */
    public void setDaLiquidationPF(java.lang.String newDaLiquidationPF) {
        daLiquidationPF = newDaLiquidationPF;
    }

    /**
     * Sets the daRecDemande property (java.lang.String) value. -- @see #getDaRecDemande
     */
    public void setDaRecDemande(java.lang.String newDaRecDemande) {
        daRecDemande = newDaRecDemande;
    }

    /**
     * Sets the expert property (brisaren.bambou.db.tiers.AJTiers) value. -- @see #getExpert
     */
    public void setExpert(brisaren.bambou.db.tiers.AJTiers newExpert) {
        expert = newExpert;
    }

    /**
     * Setter pour expertSup.
     * 
     * @param newExpertSup
     *            brisaren.bambou.db.tiers.AJTiers
     */
    public void setExpertSup(brisaren.bambou.db.tiers.AJTiers newExpertSup) {
        expertSup = newExpertSup;
    }

    /**
     * @param newExtraitDelais
     *            java.util.Collection
     */
    public void setExtraitDelais(java.util.Collection newExtraitDelais) {
        extraitDelais = newExtraitDelais;
    }

    /**
     * @param newExtraitTexte
     *            java.util.Collection
     */
    public void setExtraitTexte(java.util.Collection newExtraitTexte) {
        extraitTexte = newExtraitTexte;
    }

    /**
     * Sets the flagvaliPF property (java.lang.Boolean) value. -- @see #getFlagvaliPF
     */
    public void setFlagvaliPF(Boolean newFlagvaliPF) {
        flagvaliPF = newFlagvaliPF;
    }

    /**
     * Sets the idArchitecte property (java.lang.String) value. -- @see #getIdArchitecte
     */
    public void setIdArchitecte(java.lang.String newIdArchitecte) {
        idArchitecte = newIdArchitecte;
    }

    /**
     * Sets the idBatimentInterne property (java.lang.String) value. -- @see #getIdBatimentInterne
     */
    public void setIdBatimentInterne(java.lang.String newIdBatimentInterne) {
        idBatimentInterne = JANumberFormatter.deQuote(newIdBatimentInterne);
    }

    /**
     * Sets the idDossier property (java.lang.String) value. -- @see #getIdDossier
     */
    public void setIdDossier(java.lang.String newIdDossier) {
        idDossier = newIdDossier;
    }

    /**
     * Sets the idExpert property (java.lang.String) value. -- @see #getIdExpert
     */
    public void setIdExpert(java.lang.String newIdExpert) {
        idExpert = newIdExpert;
    }

    /**
     * Sets the idExpertSup property (java.lang.String) value. -- @see #getIdExpertSup
     */
    public void setIdExpertSup(java.lang.String newIdExpertSup) {
        idExpertSup = newIdExpertSup;
    }

    /**
     * Sets the idMotifLiquidationPF property (java.lang.String) value. -- @see #getIdMotifLiquidationPF
     */
    public void setIdMotifLiquidationPF(java.lang.String newIdMotifLiquidationPF) {
        idMotifLiquidationPF = newIdMotifLiquidationPF;
    }

    /**
     * Sets the idPoliceFeuAIJ property (java.lang.String) value. -- @see #getIdPoliceFeuAIJ
     */
    public void setIdPoliceFeuAIJ(java.lang.String newIdPoliceFeuAIJ) {
        // Input may be formatted; it is unformatted before storage, unlike
        // setIdPoliceFeuAIJNoFormatter.
        idPoliceFeuAIJ = JAStringFormatter.unFormatDossier(newIdPoliceFeuAIJ);
    }

    /**
     * Sets the idPoliceFeuAIJFmt property (java.lang.String) value. -- @see #getIdPoliceFeuAIJFmt
     * 
     * @param newIdPoliceFeuIJFmt
     */
    public void setIdPoliceFeuAIJFmt(java.lang.String newIdPoliceFeuIJFmt) {
        idPoliceFeuAIJFmt = AJFmt.fmtUnformatterDossier(newIdPoliceFeuIJFmt);
    }

    /**
     * Sets the idPoliceFeuAIJ property (java.lang.String) value without unformatting. -- @see #getIdPoliceFeuAIJ
     */
    public void setIdPoliceFeuAIJNoFormatter(java.lang.String newIdPoliceFeuAIJ) {
        idPoliceFeuAIJ = newIdPoliceFeuAIJ;
    }

    /**
     * @param newIdStatutPF
     *            java.lang.String
     */
    public void setIdStatutPF(java.lang.String newIdStatutPF) {
        idStatutPF = newIdStatutPF;
    }

    /**
     * Sets the idTiersReference property (java.lang.String) value. -- @see #getIdTiersReference
     */
    public void setIdTiersReference(java.lang.String newIdTiersReference) {
        idTiersReference = newIdTiersReference;
    }

    /**
     * Sets the idTypePoliceFeu property (java.lang.String) value. -- @param newTypePoliceFeu The new idTypePoliceFeu
     * value. -- @see #getIdTypePoliceFeu
     */
    public void setIdTypePoliceFeu(java.lang.String newTypePoliceFeu) {
        idTypePoliceFeu = newTypePoliceFeu;
    }

    /**
     * Sets the idTypeRecDossier property (java.lang.String) value. -- @param newTypeRecDossier The new
     * idTypeRecDossier value. -- @see #getIdTypeRecDossier
     */
    public void setIdTypeRecDossier(java.lang.String newTypeRecDossier) {
        idTypeRecDossier = newTypeRecDossier;
    }

    /**
     * @param newIdUtilisateur
     *            java.lang.String
     */
    public void setIdUtilisateur(java.lang.String newIdUtilisateur) {
        idUtilisateur = newIdUtilisateur;
    }

    /**
     * Sets the isBreprise property (boolean) value. -- @see #isIsBreprise()
     */
    public void setIsBreprise(boolean newIsBreprise) {
        isBreprise = newIsBreprise;
    }

    /**
     * @param newNbrDelai
     *            java.lang.String
     */
    void setNbrDelai(java.lang.String newNbrDelai) {
        nbrDelai = newNbrDelai;
    }

    /**
     * @param newNbrTexte
     *            java.lang.String
     */
    void setNbrTexte(java.lang.String newNbrTexte) {
        nbrTexte = newNbrTexte;
    }

    /**
     * Sets the nomEcran property (java.lang.String) value. -- @see #getNomEcran
     */
    public void setNomEcran(java.lang.String newNomEcran) {
        nomEcran = newNomEcran;
    }

    /**
     * @param newNSequence
     *            java.lang.String
     */
    public void setNSequence(java.lang.String newNSequence) {
        nSequence = newNSequence;
    }

    /**
     * @param newObjet
     *            brisaren.bambou.db.batiment.AJObjet
     */
    public void setObjet(brisaren.bambou.db.batiment.AJObjet newObjet) {
        objet = newObjet;
    }

    /**
     * @param newOrdreTri
     *            java.lang.String
     */
    public void setOrdreTri(java.lang.String newOrdreTri) {
        ordreTri = newOrdreTri;
    }

    /**
     * @param newTexteProjet
     *            java.lang.String
     */
    public void setTexteProjet(java.lang.String newTexteProjet) {
        texteProjet = newTexteProjet;
    }

    /**
     * Sets the tiers property (brisaren.bambou.db.tiers.AJTiers) value. -- @see #getTiers
     */
    public void setTiers(brisaren.bambou.db.tiers.AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * Sets the typeMotifLiquidationPF property (brisaren.bambou.db.AJCodeSysteme) value. -- @see
     * #getTypeMotifLiquidationPF
     */
    public void setTypeMotifLiquidationPF(brisaren.bambou.db.AJCodeSysteme newTypeMotifLiquidationPF) {
        typeMotifLiquidationPF = newTypeMotifLiquidationPF;
    }

    public void setTypePoliceFeu(brisaren.bambou.db.AJCodeSysteme newTypePoliceFeu) {
        typePoliceFeu = newTypePoliceFeu;
    }

    /**
     * Setter du typeRecDossier. -- @see #getTypeRecDossier
     * 
     * @param newTypeRecDossier
     *            The new typeRecDossier value.
     */
    public void setTypeRecDossier(brisaren.bambou.db.AJCodeSysteme newTypeRecDossier) {
        typeRecDossier = newTypeRecDossier;
    }

    /**
     * Sets the typesMotifLiquidationPF property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @see
     * #getTypesMotifLiquidationPF
     */
    public void setTypesMotifLiquidationPF(brisaren.bambou.db.AJCodeSystemeManager newTypesMotifLiquidationPF) {
        typesMotifLiquidationPF = newTypesMotifLiquidationPF;
    }

    /**
     * Sets the typesPoliceFeu property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @see #getTypesPoliceFeu
     */
    public void setTypesPoliceFeu(brisaren.bambou.db.AJCodeSystemeManager newTypesPoliceFeu) {
        typesPoliceFeu = newTypesPoliceFeu;
    }

    /**
     * Sets the typesRecDossier property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @see #getTypesRecDossier
     */
    public void setTypesRecDossier(brisaren.bambou.db.AJCodeSystemeManager newTypesRecDossier) {
        typesRecDossier = newTypesRecDossier;
    }

    /**
     * Sets the typesStatutPF property (brisaren.bambou.db.AJCodeSystemeManager) value. -- @see #getTypesStatutPF
     */
    public void setTypesStatutPF(brisaren.bambou.db.AJCodeSystemeManager newTypesStatutPF) {
        typesStatutPF = newTypesStatutPF;
    }

    /**
     * @param newTypeStatutPF
     *            brisaren.bambou.db.AJCodeSysteme
     */
    public void setTypeStatutPF(brisaren.bambou.db.AJCodeSysteme newTypeStatutPF) {
        typeStatutPF = newTypeStatutPF;
    }

    /**
     * Sets the utilisateur property (brisaren.bambou.db.AJUtilisateur) value. -- @see #getUtilisateur
     */
    public void setUtilisateur(brisaren.bambou.db.AJUtilisateur newUtilisateur) {
        utilisateur = newUtilisateur;
    }

    /**
     * Sets the utilisateurs property (brisaren.bambou.db.AJUtilisateurManager) value. -- @see #getUtilisateurs
     */
    public void setUtilisateurs(brisaren.bambou.db.AJUtilisateurManager newUtilisateurs) {
        utilisateurs = newUtilisateurs;
    }

    /**
     * Valeurs utilisateur enregistrées pour l'écran.
     * 
     * @param newValeurUtilisateur
     *            java.util.Vector
     */
    public void setValeurUtilisateur(java.util.Vector newValeurUtilisateur) {
        valeurUtilisateur = newValeurUtilisateur;
    }

    /**
     * Sets the zoneReference property (java.lang.String) value. -- @see #getZoneReference
     */
    public void setZoneReference(java.lang.String newZoneReference) {
        zoneReference = newZoneReference;
    }
}
