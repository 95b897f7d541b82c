package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.atc.AJATCManager;
import brisaren.bambou.db.subside.AJSubsidesManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJObjet extends BEntity implements Serializable {

    private java.lang.String idObjetInterne = new String();
    private java.lang.String idBatimentInterne = new String();
    private java.lang.String idObjet = new String();
    private java.lang.String volume = new String();
    private java.lang.String largeur = new String();
    private java.lang.String hauteur = new String();
    private java.lang.String longueur = new String();
    private java.lang.String valeurInitiale = new String();
    private java.lang.String anneeConstruction = new String();
    private java.lang.String anneeModif = new String();
    private java.lang.String derniereConfirmation = new String();
    private java.lang.String sommeAssureeVN = new String();
    private java.lang.String sommeAssuree = new String();
    private java.lang.String tauxPrime = new String();
    private java.lang.String montantPrime = new String();
    private java.lang.String tauxSurtaxe = new String();
    private java.lang.String montantSurtaxe = new String();
    private java.lang.String tantiemeBatiment = new String();
    private java.lang.String montantDroitTimPri = new String();
    private java.lang.String montantDroitTimSub = new String();
    private java.lang.String typeObjetBathis = new String();
    private java.lang.String daRadiationObjet = new String();
    private java.lang.String montantConPolFeu = new String();
    private java.lang.Boolean massifObjet = new Boolean(false);
    private java.lang.String montantSurtaxeSpec = new String();
    private java.lang.String dateDebutVal = new String();
    private java.lang.String tauxBase = new String();

    private java.lang.String idType = new String();
    private java.lang.String idObjetStatut = new String();

    private java.lang.String idTypeNumero = new String();

    private java.lang.String proprietaireIndicati = new String();
    // Pour affichage
    private java.lang.String nomTiers = new String();
    private java.lang.String nomCommune = new java.lang.String();
    private java.lang.String codeInterneTiers = new String();
    private java.lang.String adresseTiers = new String();

    // Pour restaurations
    private boolean bReprise = false;
    private java.lang.String repTauxDroitTimbre = new String();
    private java.lang.String repTauxPrevention = new String();

    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;

    private java.lang.String idTypeRadiationObjet = new String();
    private AJCodeSysteme typeRadiationObjet = null;
    private AJCodeSystemeManager typesRadiationObjet = null;
    private java.lang.String idTypeGenreAssurance = new String();
    private AJCodeSysteme typeGenreAssurance = null;
    private AJCodeSystemeManager typesGenreAssurance = null;
    // Pour statut
    private AJCodeSysteme objetStatut = null;
    private AJCodeSysteme statut = null;

    private AJBatiment batiment = null;
    private AJTiers tiers = null;

    private static final String STATUTSTABLE = "201";
    private static final String STATUTINSTABLE = "202";
    private static final String STATUTENCONSTRUC = "628";

    private static final String CODE_TAUXSURTAXE = "TAUXSURT";
    private static final String ID_TAUXPREVENTION = "211";
    private static final String CODE_TAUXPREVENTION = "PREVTAUX";
    private static final String ID_TAUXMASSIF = "208";
    private static final String CODE_TAUXMASSIF = "TAUXPRIME";
    private static final String ID_TAUXNONMASSIF = "209";
    private static final String CODE_TAUXNONMASSIF = "TAUXPRIME";
    private static final String ID_TAUXDROITTIMBRE = "210";
    private static final String CODE_TAUXDROIITTIMBRE = "TIMBRETAUX";

    private static final String DATE_DEFAUT_PARAMETRE = "01012000";

    // Infos pour la navigation
    private java.lang.String nbrSubside = new String();
    private java.lang.String nbrTexte = new String();
    private java.lang.String nbrATC = new String();
    private java.lang.String nbrProvisoire = new String();
    private java.lang.String nbrProvisoireId = new String();

    private boolean majBatimentMassif = false;

    public AJObjet() {
        super();
    }

    protected void _afterAdd(BTransaction transaction) throws java.lang.Exception {
    }

    /**
     * Supprime les enregistrements liés à l'objet.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     * @exception java.lang.Exception
     *                La description de l'exception.
     */
    protected void _afterDelete(BTransaction transaction) throws java.lang.Exception {
        AJObjetFacteurRisqueManager objetFacteurRisqueManager = new AJObjetFacteurRisqueManager();
        objetFacteurRisqueManager.setSession(transaction.getSession());
        objetFacteurRisqueManager.setForIdObjetInterne(getIdObjetInterne());
        objetFacteurRisqueManager.find(transaction);
        AJObjetFacteurRisque objetFacteurRisque = null;
        for (int i = 0; i < objetFacteurRisqueManager.size(); i++) {
            objetFacteurRisque = (AJObjetFacteurRisque) objetFacteurRisqueManager.getEntity(i);
            try {
                transaction.disableSpy();
                objetFacteurRisque.wantCallMethodAfter(false);
                objetFacteurRisque.delete(transaction);
                objetFacteurRisque.wantCallMethodAfter(true);
            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                transaction.enableSpy();
            }
        }

        AJObjetSurtaxeManager objetSurtaxeManager = new AJObjetSurtaxeManager();
        objetSurtaxeManager.setSession(transaction.getSession());
        objetSurtaxeManager.setForIdObjetInterne(getIdObjetInterne());
        objetSurtaxeManager.find(transaction);
        AJObjetSurtaxe objetSurtaxe = null;
        for (int i = 0; i < objetSurtaxeManager.size(); i++) {
            objetSurtaxe = (AJObjetSurtaxe) objetSurtaxeManager.getEntity(i);
            try {
                transaction.disableSpy();
                objetSurtaxe.wantCallMethodAfter(false);
                objetSurtaxe.delete(transaction);
                objetSurtaxe.wantCallMethodAfter(true);
            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                transaction.enableSpy();
            }
        }

        AJObjetProvisoireManager objetProvisoireManager = new AJObjetProvisoireManager();
        objetProvisoireManager.setSession(transaction.getSession());
        objetProvisoireManager.setForIdObjetInterne(getIdObjetInterne());
        objetProvisoireManager.find(transaction);
        AJObjetProvisoire objetProvisoire = null;
        for (int i = 0; i < objetProvisoireManager.size(); i++) {
            objetProvisoire = (AJObjetProvisoire) objetProvisoireManager.getEntity(i);
            try {
                transaction.disableSpy();
                objetProvisoire.wantCallMethodAfter(false);
                objetProvisoire.delete(transaction);
                objetProvisoire.wantCallMethodAfter(true);
            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                transaction.enableSpy();
            }
        }

        AJObjetCaracteristiqueManager objetCaracteristiqueManager = new AJObjetCaracteristiqueManager();
        objetCaracteristiqueManager.setSession(transaction.getSession());
        objetCaracteristiqueManager.setForIdObjetInterne(getIdObjetInterne());
        objetCaracteristiqueManager.find(transaction);
        AJObjetCaracteristique objetCaracteristique = null;
        for (int i = 0; i < objetCaracteristiqueManager.size(); i++) {
            objetCaracteristique = (AJObjetCaracteristique) objetCaracteristiqueManager.getEntity(i);
            try {
                transaction.disableSpy();
                objetCaracteristique.wantCallMethodAfter(false);
                objetCaracteristique.delete(transaction);
                objetCaracteristique.wantCallMethodAfter(true);
            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                transaction.enableSpy();
            }
        }

        // Efface les enregistrements d'historique
        AJHistoriqueObjetManager historiqueObjetManager = new AJHistoriqueObjetManager();
        historiqueObjetManager.setSession(transaction.getSession());
        historiqueObjetManager.setForIdObjetInterne(getIdObjetInterne());
        historiqueObjetManager.find(transaction);
        AJHistoriqueObjet historiqueObjet = null;
        for (int i = 0; i < historiqueObjetManager.size(); i++) {
            historiqueObjet = (AJHistoriqueObjet) historiqueObjetManager.getEntity(i);
            try {
                transaction.disableSpy();
                historiqueObjet.wantCallMethodAfter(false);
                historiqueObjet.delete(transaction);
                historiqueObjet.wantCallMethodAfter(true);
            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                transaction.enableSpy();
            }
        }

        AJHistoriqueSurtaxeManager historiqueSurtaxeManager = new AJHistoriqueSurtaxeManager();
        historiqueSurtaxeManager.setSession(transaction.getSession());
        historiqueSurtaxeManager.setForIdHistoriqueObjetInterne(getIdObjetInterne());
        historiqueSurtaxeManager.find(transaction);
        AJHistoriqueSurtaxe historiqueSurtaxe = null;
        for (int i = 0; i < historiqueSurtaxeManager.size(); i++) {
            historiqueSurtaxe = (AJHistoriqueSurtaxe) historiqueSurtaxeManager.getEntity(i);
            try {
                transaction.disableSpy();
                historiqueSurtaxe.wantCallMethodAfter(false);
                historiqueSurtaxe.delete(transaction);
                historiqueSurtaxe.wantCallMethodAfter(true);
            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                transaction.enableSpy();
            }
        }
        // Met à jour les informations du bâtiment
        getBatiment()._synchroObjet(transaction, getDateDebutVal(), true);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    protected void _afterUpdate(BTransaction transaction) throws java.lang.Exception {
        getBatiment()._synchroObjet(transaction, getDateDebutVal(), false);
    }

    /**
     * @exception java.lang.Exception
     *                La description de l'exception.
     */
    protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        _recTypeObjet(transaction);
        setIdObjetInterne(this._incCounter(transaction, "0"));
        // Si la valeur initiale est vide on prend la somme assurée
        if (!getSommeAssuree().equalsIgnoreCase("") && getValeurInitiale().equalsIgnoreCase("")) {
            setValeurInitiale(getSommeAssuree());

        }
        _synchroCalculMontant(transaction);
    }

    protected void _beforeUpdate(BTransaction transaction) throws java.lang.Exception {
        _synchroCalculMontant(transaction);
    }

    /**
     * @param transaction
     *            brisaren.globall.db.BTransaction
     * @exception java.lang.Exception
     *                La description de l'exception.
     */
    protected void _beforeDelete(BTransaction transaction) throws java.lang.Exception {
        /*
         * L'objet ne peut être supprimé s'il a encore des objets provisoires,
         * des ATC, des subsides ou des polices d'assurance.
         */
        // Recherche d'un objet provisoire
        AJObjetProvisoireManager managerObjetProvisoire = new AJObjetProvisoireManager();
        managerObjetProvisoire.setSession(transaction.getSession());
        managerObjetProvisoire.setForIdObjetInterne(getIdObjetInterne());
        managerObjetProvisoire.findWithoutErrors(transaction);
        if (managerObjetProvisoire.size() > 0) {
            this._addError(transaction, "Impossible de supprimer l'objet car il contient encore des objets provisoires");
        }

        // Recherche d'un ATC
        AJATCManager managerATC = new AJATCManager();
        managerATC.setSession(transaction.getSession());
        managerATC.setForIdObjetInterne(getIdObjetInterne());
        managerATC.findWithoutErrors(transaction);
        if (managerATC.size() > 0) {

            this._addError(transaction, "Impossible de supprimer l'objet car il contient encore des ATC");
        }

        // Recherche d'un subside
        AJSubsidesManager managerSubsides = new AJSubsidesManager();
        managerSubsides.setSession(transaction.getSession());
        managerSubsides.setForIdObjetInterne(getIdObjetInterne());
        managerSubsides.findWithoutErrors(transaction);
        if (managerSubsides.size() > 0) {

            this._addError(transaction, "Impossible de supprimer l'objet car il contient encore des subsides");
        }

        // Recherche d'une relation police
        AJRelationPoliceManager managerRelationPolice = new AJRelationPoliceManager();
        managerRelationPolice.setSession(transaction.getSession());
        managerRelationPolice.setForIdObjet(getIdObjetInterne());
        managerRelationPolice.findWithoutErrors(transaction);
        if (managerRelationPolice.size() > 0) {

            this._addError(transaction,
                    "Impossible de supprimer l'objet car il contient encore des polices d'assurance");
        }

    }

    /**
     * 
     * Effectue la vérification avant suppression sans utiliser de buffers.
     */
    protected void _beforeDeleteWithoutBuffer() throws java.lang.Exception {
        /*
         * L'objet ne peut être supprimé s'il a encore des objets provisoires, des ATC, des subsides ou des polices
         * d'assurance.
         */
        // Recherche d'un objet provisoire
        AJObjetProvisoireManager managerObjetProvisoire = new AJObjetProvisoireManager();
        managerObjetProvisoire.setSession(this.getSession());
        managerObjetProvisoire.setForIdObjetInterne(getIdObjetInterne());
        managerObjetProvisoire.findWithoutErrors();
        if (managerObjetProvisoire.size() > 0) {
            this._addError(null, "Impossible de supprimer l'objet car il contient encore des objets provisoires");
        }

        // Recherche d'un ATC
        AJATCManager managerATC = new AJATCManager();
        managerATC.setSession(this.getSession());
        managerATC.setForIdObjetInterne(getIdObjetInterne());
        managerATC.findWithoutErrors();
        if (managerATC.size() > 0) {

            this._addError(null, "Impossible de supprimer l'objet car il contient encore des ATC");
        }

        // Recherche d'un subside
        AJSubsidesManager managerSubsides = new AJSubsidesManager();
        managerSubsides.setSession(this.getSession());
        managerSubsides.setForIdObjetInterne(getIdObjetInterne());
        managerSubsides.findWithoutErrors();
        if (managerSubsides.size() > 0) {

            this._addError(null, "Impossible de supprimer l'objet car il contient encore des subsides");
        }

        // Recherche d'une relation police
        AJRelationPoliceManager managerRelationPolice = new AJRelationPoliceManager();
        managerRelationPolice.setSession(this.getSession());
        managerRelationPolice.setForIdObjet(getIdObjetInterne());
        managerRelationPolice.findWithoutErrors();
        if (managerRelationPolice.size() > 0) {

            this._addError(null, "Impossible de supprimer l'objet car il contient encore des polices d'assurance");
        }

    }

    /**
     * Retourne le nom de la table à utiliser.
     * 
     * @return 'AJOPOBJ'
     */
    protected String _getTableName() {
        return "AJOPOBJ";
    }

    /**
     * Lit les propriétés de l'objet.
     */
    protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        idObjetInterne = statement.dbReadNumeric("OOBIDE");
        idBatimentInterne = statement.dbReadNumeric("OBAIDE");
        idObjet = statement.dbReadNumeric("OOBIDA");
        idObjetStatut = statement.dbReadNumeric("OOBIDS");
        idType = statement.dbReadNumeric("CSOPTY");
        idTypeGenreAssurance = statement.dbReadNumeric("CSOPGA");
        volume = statement.dbReadNumeric("OOBVOL");
        largeur = statement.dbReadNumeric("OOBLAR");
        hauteur = statement.dbReadNumeric("OOBHAU");
        longueur = statement.dbReadNumeric("OOBLON");
        valeurInitiale = statement.dbReadNumeric("OOBVIN");
        anneeConstruction = statement.dbReadNumeric("OOBDAC");
        anneeModif = statement.dbReadNumeric("OOBDAM");
        derniereConfirmation = statement.dbReadNumeric("OOBDCA");
        sommeAssureeVN = statement.dbReadNumeric("OOBSON", 2);
        sommeAssuree = statement.dbReadNumeric("OOBSOM", 2);
        tauxPrime = statement.dbReadNumeric("OOBTAX", 5);
        montantPrime = statement.dbReadNumeric("OOBMPR", 2);
        tauxSurtaxe = statement.dbReadNumeric("OOBSTA", 5);
        montantSurtaxe = statement.dbReadNumeric("OOBMST", 2);
        tantiemeBatiment = statement.dbReadNumeric("OOBTAN", 2);
        montantDroitTimPri = statement.dbReadNumeric("OOBMDP", 2);
        montantDroitTimSub = statement.dbReadNumeric("OOBMDS", 2);
        typeObjetBathis = statement.dbReadNumeric("CSTYOB");
        idTypeRadiationObjet = statement.dbReadNumeric("CSRAOB");
        daRadiationObjet = statement.dbReadDateAMJ("OOBDRA");
        montantConPolFeu = statement.dbReadNumeric("OOBMCP");
        massifObjet = statement.dbReadBoolean("OOBMAS");
        montantSurtaxeSpec = statement.dbReadNumeric("OOBMSS");
        dateDebutVal = statement.dbReadDateAMJ("OOBDDV");
        tauxBase = statement.dbReadNumeric("OPOFBA", 5);
        proprietaireIndicati = statement.dbReadNumeric("OOBNPR");

    }

    /**
     * Recherche le taux de base selon le type de l'objet.
     */
    public void _rechercheTauxBase(BTransaction transaction) throws Exception {
        // Déterminer la date de recherche des paramètres
        String vDate = DATE_DEFAUT_PARAMETRE;
        if (getAnneeConstruction() != null && !getAnneeConstruction().equalsIgnoreCase("0")) {
            // 01+0 + annee
            vDate = new StringBuffer("0101").append(getAnneeConstruction()).toString();
        }
        // Recherche le taux sur le type
        BigDecimal taux = new BigDecimal(0.0);
        tauxBase = "0.00";
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());
        try {
            taux = new BigDecimal(((AJCode) code).findParameter(transaction, idType, CODE_TAUXSURTAXE, vDate));
            tauxBase = JANumberFormatter.format(taux);
        } catch (Exception e) {
            e.printStackTrace();
            // Erreur dans recherche parametre taux
        }
        setTauxBase(tauxBase);
    }

    /**
     * Recherche le taux de prime si aucun n'est renseigné.
     */
    public void _rechercheTauxPrime(BTransaction transaction) {
        if (tauxPrime.equalsIgnoreCase("")) {
            BigDecimal taux = new BigDecimal(0.0);
            String vDate = DATE_DEFAUT_PARAMETRE;
            tauxPrime = "0.00";
            // Déterminer la date de recherche des paramètres
            if (getAnneeConstruction() != null && !getAnneeConstruction().equalsIgnoreCase("0")) {
                // 01+0 + annee
                vDate = new StringBuffer("0101").append(getAnneeConstruction()).toString();
            }
            // Recherche le taux sur le type
            AJCodeSysteme code = new AJCodeSysteme();
            code.setSession(transaction.getSession());
            try {
                // Taux en fonction du batiment
                if (getBatiment().getMassif()) {
                    taux = new BigDecimal(((AJCode) code).findParameter(transaction, ID_TAUXMASSIF, CODE_TAUXMASSIF,
                            vDate));
                } else {
                    taux = new BigDecimal(((AJCode) code).findParameter(transaction, ID_TAUXNONMASSIF,
                            CODE_TAUXNONMASSIF, vDate));
                }
                tauxPrime = JANumberFormatter.format(taux);
            } catch (Exception e) {
                e.printStackTrace();
                // Erreur dans recherche parametre taux
            }
        }
        setTauxPrime(tauxPrime);

    }

    /**
     * Le taux de surtaxe reprend le taux de base.
     */
    public void _rechercheTauxSurtaxe(BTransaction transaction) throws Exception {
        tauxSurtaxe = tauxBase;
    }

    /**
     * Recherche le taux du droit du timbre.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    public final String _recTauxDroitTimbre(BTransaction transaction) {
        // Déterminer la date de recherche des paramètres
        String vDate = DATE_DEFAUT_PARAMETRE;
        // Recherche le taux sur le type
        BigDecimal taux = new BigDecimal(0.0);
        String tauxDroitTimbre = "0.00";
        if ((getAnneeConstruction() != null) && (!getAnneeConstruction().equalsIgnoreCase("0"))) {
            // 01+0 + annee
            vDate = new StringBuffer("0101").append(getAnneeConstruction()).toString();
        }
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction != null ? transaction.getSession() : getSession());
        try {
            taux = new BigDecimal(((AJCode) code).findParameter(transaction, ID_TAUXDROITTIMBRE, CODE_TAUXDROIITTIMBRE,
                    vDate));
            tauxDroitTimbre = JANumberFormatter.format(taux);
        } catch (Exception e) {
            e.printStackTrace();
            // Impossible de trouver le taux du droit du timbre
        }
        return tauxDroitTimbre;
    }

    /**
     * Recherche le taux de la prévention.
     */
    public final String _recTauxPrevention(BTransaction transaction) {
        // Déterminer la date de recherche des paramètres
        String vDate = DATE_DEFAUT_PARAMETRE;
        // Recherche le taux sur le type
        BigDecimal taux = new BigDecimal(0.0);
        String tauxPrevention = "0.00";
        if (getAnneeConstruction() != null && !getAnneeConstruction().equalsIgnoreCase("0")) {
            // 01+0 + annee
            vDate = new StringBuffer("0101").append(getAnneeConstruction()).toString();
        }
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction != null ? transaction.getSession() : getSession());
        try {
            taux = new BigDecimal(((AJCode) code).findParameter(transaction, ID_TAUXPREVENTION, CODE_TAUXPREVENTION,
                    vDate));
            tauxPrevention = JANumberFormatter.format(taux);
        } catch (Exception e) {
            e.printStackTrace();
            // impossible de trouver le taux de la prévention
        }
        return tauxPrevention;
    }

    /**
     * Détermine le type de l'objet à partir de son numéro de type.
     */
    protected void _recTypeObjet(BTransaction transaction) {
        if (!JAUtil.isIntegerEmpty(getIdTypeNumero())) {
            AJCodeSysteme codeSysteme = null;
            AJCodeSystemeManager codeSystemeManager = new AJCodeSystemeManager();
            codeSystemeManager.setSession(transaction.getSession());
            codeSystemeManager.setForCodeUtilisateur(getIdTypeNumero());
            codeSystemeManager.setForIdGroupe("OBJTYP");
            try {
                codeSystemeManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isOnError()) {
                if (codeSystemeManager.size() > 0) {
                    codeSysteme = (AJCodeSysteme) codeSystemeManager.getEntity(0);
                    setIdType(((AJCode) codeSysteme).getIdCode());
                }
            }
        }
    }

    /**
     * Calcule les montants de prime, de surtaxe, de prévention et du droit du
     * timbre.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    protected void _synchroCalculMontant(BTransaction transaction) throws Exception {
        // constante
        BigDecimal bMille = new BigDecimal(1000);
        BigDecimal bCent = new BigDecimal(100);
        int divMode = BigDecimal.ROUND_HALF_UP;
        char rMode = '\u0002';
        // Somme assuré
        BigDecimal bMontantPrime = new BigDecimal(0);
        BigDecimal bSommeAssuree = new BigDecimal(0);
        // Taux du batiment
        BigDecimal bTauxPrime = new BigDecimal(0);
        if (!getTauxPrime().equalsIgnoreCase("")) {
            bTauxPrime = new BigDecimal(getTauxPrime());
        }
        if (!getSommeAssuree().equalsIgnoreCase("")) {
            bSommeAssuree = new BigDecimal(getSommeAssuree());
        }
        bMontantPrime = bSommeAssuree.multiply(bTauxPrime);
        bMontantPrime = bMontantPrime.divide(bMille, 10, divMode);
        bMontantPrime = AJNumberFormatter.round(bMontantPrime, 0.05, 2, rMode);
        setMontantPrime(bMontantPrime.toString());

        // Surtaxe
        BigDecimal bMontantSurtaxeBase = new BigDecimal(0);
        BigDecimal bTauxSurtaxe = new BigDecimal(0);
        if (!getTauxSurtaxe().equalsIgnoreCase("")) {
            bTauxSurtaxe = new BigDecimal(getTauxSurtaxe());
        }
        bMontantSurtaxeBase = bTauxSurtaxe.multiply(bSommeAssuree);
        bMontantSurtaxeBase = bMontantSurtaxeBase.divide(bMille, 10, divMode);
        bMontantSurtaxeBase = AJNumberFormatter.round(bMontantSurtaxeBase, 0.05, 2, rMode);
        setMontantSurtaxe(bMontantSurtaxeBase.toString());

        // Somme SurtaxeSpécialle
        BigDecimal bMontantSurtaxeSpeciale = new BigDecimal(0);
        if (!getMontantSurtaxeSpec().equalsIgnoreCase("")) {
            bMontantSurtaxeSpeciale = new BigDecimal(getMontantSurtaxeSpec());
        }
        // Montant prévention
        BigDecimal bTauxPrevention = new BigDecimal(0);
        BigDecimal bMontantPrevention = new BigDecimal(0);
        // Si reprise charger le taux si pas recharger le taux de la DB
        if (isBReprise()) {
            bTauxPrevention = new BigDecimal(getRepTauxPrevention());
        } else {
            bTauxPrevention = new BigDecimal(_recTauxPrevention(transaction));
        }
        bMontantPrevention = bSommeAssuree.multiply(bTauxPrevention);
        bMontantPrevention = bMontantPrevention.divide(bMille, 10, divMode);
        bMontantPrevention = AJNumberFormatter.round(bMontantPrevention.divide(bCent, 10, divMode), 0.05, 2, rMode);
        setMontantConPolFeu(bMontantPrevention.toString());

        // Calcul du droit du timbre
        BigDecimal bTauxDroitTimbre = new BigDecimal(0);
        BigDecimal bMontantTimbrePrime = new BigDecimal(0);
        BigDecimal bMontantTimbreSurPrime = new BigDecimal(0);
        if (isBReprise()) {
            bTauxDroitTimbre = new BigDecimal(getRepTauxDroitTimbre());
        } else {
            bTauxDroitTimbre = new BigDecimal(_recTauxDroitTimbre(transaction));
        }
        // droit timbre sur prime
        bMontantTimbrePrime = bTauxDroitTimbre.multiply(bMontantPrime);
        // Droit du timbre sur la surprime
        bMontantTimbreSurPrime = bMontantSurtaxeBase.add(bMontantSurtaxeSpeciale);
        bMontantTimbreSurPrime = bMontantTimbreSurPrime.multiply(bTauxDroitTimbre);
        setMontantDroitTimPri(bMontantTimbrePrime.toString());
        setMontantDroitTimSub(bMontantTimbreSurPrime.toString());
    }

    /**
     * Crée l'objet provisoire avec ses facteurs de risque et ses surtaxes.
     * 
     * @param transaction
     *            BTransaction
     * @throws Exception
     *             Description de l'exception
     */
    protected void _synchroCreationObjetProvisoire(BTransaction transaction) throws Exception {
        // Facteur risque
        AJObjetFacteurRisqueManager objetFacteurRisqueManager = new AJObjetFacteurRisqueManager();
        objetFacteurRisqueManager.setSession(transaction.getSession());
        objetFacteurRisqueManager.setForIdObjetInterne(getIdObjetInterne());
        objetFacteurRisqueManager.find(transaction);
        AJObjetFacteurRisque objetFacteurRisque = null;
        AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = null;
        for (int i = 0; i < objetFacteurRisqueManager.size(); i++) {
            objetFacteurRisque = (AJObjetFacteurRisque) objetFacteurRisqueManager.getEntity(i);
            // S'il existe déjà des facteurs pour cet objet provisoire ==> effacer
            AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
            objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
            objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetInterne());
            objetProvisoireFacteurRisqueManager.setForIdType(objetFacteurRisque.getIdType());
            objetProvisoireFacteurRisqueManager.find(transaction);
            for (int j = 0; j < objetProvisoireFacteurRisqueManager.size(); j++) {
                objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
                        .getEntity(j);
                objetProvisoireFacteurRisque.wantCallMethodAfter(false);
                objetProvisoireFacteurRisque.delete(transaction);
                objetProvisoireFacteurRisque.wantCallMethodAfter(true);
            }
            objetProvisoireFacteurRisque = new AJObjetProvisoireFacteurRisque();
            objetProvisoireFacteurRisque.setSession(transaction.getSession());
            objetProvisoireFacteurRisque.setIdObjetProvisoire(getIdObjetInterne());
            objetProvisoireFacteurRisque.setIdType(objetFacteurRisque.getIdType());

            objetProvisoireFacteurRisque.setRabais(objetFacteurRisque.getRabais());
            objetProvisoireFacteurRisque.setTauxCorrection(objetFacteurRisque.getTauxCorrection());
            objetProvisoireFacteurRisque.wantCallMethodAfter(false);
            objetProvisoireFacteurRisque.add(transaction);
            objetProvisoireFacteurRisque.wantCallMethodAfter(true);
        }

        // Surtaxe
        AJObjetSurtaxeManager objetSurtaxeManager = new AJObjetSurtaxeManager();
        objetSurtaxeManager.setSession(transaction.getSession());
        objetSurtaxeManager.setForIdObjetInterne(getIdObjetInterne());
        objetSurtaxeManager.find(transaction);
        AJObjetSurtaxe objetSurtaxe = null;
        AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = null;
        for (int i = 0; i < objetSurtaxeManager.size(); i++) {
            objetSurtaxe = (AJObjetSurtaxe) objetSurtaxeManager.getEntity(i);
            AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
            objetProvisoireSurtaxeManager.setSession(transaction.getSession());
            objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetInterne());
            objetProvisoireSurtaxeManager.setForIdType(objetSurtaxe.getIdType());
            objetProvisoireSurtaxeManager.find(transaction);
            for (int j = 0; j < objetProvisoireSurtaxeManager.size(); j++) {
                objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(j);
                objetProvisoireSurtaxe.wantCallMethodAfter(false);
                objetProvisoireSurtaxe.delete(transaction);
                objetProvisoireSurtaxe.wantCallMethodAfter(true);
            }
            objetProvisoireSurtaxe = new AJObjetProvisoireSurtaxe();
            objetProvisoireSurtaxe.setSession(transaction.getSession());
            objetProvisoireSurtaxe.setIdObjetProvisoire(getIdObjetInterne());
            objetProvisoireSurtaxe.setIdType(objetSurtaxe.getIdType());

            objetProvisoireSurtaxe.setSurfaceSurtaxe(objetSurtaxe.getSurfaceSurtaxe());
            objetProvisoireSurtaxe.setTauxSurtaxe(objetSurtaxe.getTauxSurtaxe());
            objetProvisoireSurtaxe.wantCallMethodAfter(false);
            objetProvisoireSurtaxe.add(transaction);
            objetProvisoireSurtaxe.wantCallMethodAfter(true);
        }

        // Recherche des objets provisoires existants afin de les supprimer
        AJObjetProvisoireManager objetProvisoireManager = new AJObjetProvisoireManager();
        objetProvisoireManager.setSession(transaction.getSession());
        objetProvisoireManager.setForIdObjetInterne(getIdObjetInterne());
        objetProvisoireManager.find(transaction);

        AJObjetProvisoire objetProvisoire = new AJObjetProvisoire();
        objetProvisoire.setSession(transaction.getSession());
        for (int i = 0; i < objetProvisoireManager.size(); i++) {
            objetProvisoire = (AJObjetProvisoire) objetProvisoireManager.getEntity(i);
            objetProvisoire.delete(transaction);
        }

        // Toujours créer le provisoire, il est géré en fonction de l'objet
        // interne

        objetProvisoire.setIdObjetProvisoire(getIdObjetInterne());
        objetProvisoire.setIdObjetInterne(getIdObjetInterne());
        objetProvisoire.setIdBatimentInterne(getIdBatimentInterne());
        objetProvisoire.setIdObjet(getIdObjet());
        objetProvisoire.setIdObjetStatut(getStatutInstable());
        objetProvisoire.setObjetStatut(null);
        objetProvisoire.setIdType(getIdType());

        objetProvisoire.setTypeObjetBathis(getTypeObjetBathis());
        objetProvisoire.setIdTypeGenreAssurance(getIdTypeGenreAssurance());
        objetProvisoire.setLargeur(getLargeur());
        objetProvisoire.setLongueur(getLongueur());
        objetProvisoire.setHauteur(getHauteur());
        objetProvisoire.setVolume(getVolume());
        objetProvisoire.setValeurInitiale(getValeurInitiale());
        objetProvisoire.setAnneeConstruction(getAnneeConstruction());
        objetProvisoire.setAnneeModif(getAnneeModif());
        objetProvisoire.setDerniereConfirmation(getDerniereConfirmation());
        objetProvisoire.setSommeAssureeVN(getSommeAssureeVN());
        objetProvisoire.setSommeAssuree(getSommeAssuree());
        objetProvisoire.setTauxPrime(getTauxPrime());
        objetProvisoire.setMontantPrime(getMontantPrime());
        objetProvisoire.setTauxSurtaxe(getTauxSurtaxe());
        objetProvisoire.setMontantSurtaxe(getMontantSurtaxe());
        objetProvisoire.setTantiemeBatiment(getTantiemeBatiment());
        objetProvisoire.setMontantDroitTimPri(getMontantDroitTimPri());
        objetProvisoire.setMontantDroitTimSub(getMontantDroitTimSub());
        objetProvisoire.setIdTypeRadiationObjet(getIdTypeRadiationObjet());
        objetProvisoire.setDaRadiationObjet(getDaRadiationObjet());
        objetProvisoire.setMontantConPolFeu(getMontantConPolFeu());
        // Mettre a jour massif selon info du batiment
        objetProvisoire.setMassifObjet(getBatiment().getMassif());
        objetProvisoire.setMontantSurtaxeSpec(getMontantSurtaxeSpec());
        objetProvisoire.setDateDebutVal(getDateDebutVal());
        objetProvisoire.setValeurInitiale(getValeurInitiale());
        objetProvisoire.setTauxBase(getTauxBase());
        // PROPRIO INDICATIF
        objetProvisoire.setProprietaireIndicati(getProprietaireIndicati());

        objetProvisoire.setMajBatimentMassif(this.isMajBatimentMassif());

        objetProvisoire._synchroCalculMontant(transaction);
        objetProvisoire.wantCallMethodBefore(false);
        objetProvisoire.wantCallMethodAfter(false);
        objetProvisoire.add(transaction);
        objetProvisoire.wantCallMethodBefore(true);
        objetProvisoire.wantCallMethodAfter(true);
        // Mettre à jour l'information
        setIdObjetStatut(getStatutInstable());

        update(transaction);

    }

    /**
     * Marque en radiation les polices propriétaire sans date de fin.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    protected void _synchroDateRadiation(BTransaction transaction) throws Exception {
        // Mettre à jour les polices propriétaire s'il n'a pas de date de fin
        AJRelationPolice relationPolice = null;
        AJPoliceAssurance police = null;
        AJRelationPoliceProprietaireManager relationPoliceProManager = new AJRelationPoliceProprietaireManager();
        relationPoliceProManager.setSession(transaction.getSession());
        relationPoliceProManager.setForIdObjet(getIdObjetInterne());
        relationPoliceProManager.setForDateFin("0");
        relationPoliceProManager.find(transaction);
        for (int i = 0; i < relationPoliceProManager.size(); i++) {
            relationPolice = (AJRelationPolice) relationPoliceProManager.getEntity(i);
            police = new AJPoliceAssurance();
            police.setSession(transaction.getSession());
            police.setIdPoliceInterne(relationPolice.getIdPoliceAssurance());
            police.retrieve(transaction);
            if (JAUtil.isDateEmpty(police.getDaFinValidite())) {
                police.setFlagRadiation(new Boolean(true));
                // Mettre à jour sans appeler les méthodes before et after
                police.wantCallMethodAfter(false);
                police.wantCallMethodBefore(false);
                police.update(transaction);
                police.wantCallMethodAfter(true);
                police.wantCallMethodBefore(true);
            }
        }
    }

    /**
     * Met à jour le propriétaire indicatif et synchronise le bâtiment.
     * 
     * @param transaction
     *            BTransaction
     * @param aTiers
     *            String
     * @throws Exception
     */
    protected void _synchroProprietaireIndicati(BTransaction transaction, String aTiers) throws Exception {

        setProprietaireIndicati(aTiers);

        // Effectuer la synchro de l'info

        wantCallMethodAfter(false);
        update(transaction);
        wantCallMethodAfter(true);
        getBatiment()._synchroObjet(transaction, getDateDebutVal(), true);
    }

    /**
     * Contrôle les champs obligatoires.<br>
     * Met à jour le statut si aucun objet provisoire n'existe
     */
    protected void _validate(BStatement statement) {
        this._recTypeObjet(statement.getTransaction());
        this._propertyMandatory(statement.getTransaction(), getIdObjet(),
                "Le champ n° de l'objet doit être renseigné");
        this._propertyMandatory(statement.getTransaction(), getIdType(), "Le type de l'objet doit être renseigné");
        this._propertyMandatory(statement.getTransaction(), getIdTypeGenreAssurance(),
                "Le code valeur doit être renseigné");
        // Sans objet provisoire, le statut dépend de la somme assurée
        AJObjetProvisoireManager objetProvisoireManager = new AJObjetProvisoireManager();
        objetProvisoireManager.setSession(getSession());
        objetProvisoireManager.setForIdObjetInterne(getIdObjetInterne());
        try {
            objetProvisoireManager.find(statement.getTransaction());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        if (objetProvisoireManager.size() == 0) {

            if (getSommeAssuree().equalsIgnoreCase("0.00") | getSommeAssuree().equalsIgnoreCase("")) {
                setIdObjetStatut(getStatutEnConstruc());
            } else {
                setIdObjetStatut(getStatutStable());
            }
        }

    }

    /**
     * Écrire ici la clé primaire.<br>
     * 
     * @param statement
     *            brisaren.globall.db.BStatement
     */
    protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
        statement.writeKey("OOBIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
    }

    /**
     * Écrit les propriétés de l'objet.
     * 
     * @exception java.lang.Exception
     *                La description de l'exception.
     */
    protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {

        statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),
                "ID Objet interne"));
        statement.writeField("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
                "ID Bâtiment interne"));
        statement.writeField("OOBIDA", this._dbWriteNumeric(statement.getTransaction(), getIdObjet(), "ID Objet"));
        statement.writeField("OOBIDS", this._dbWriteNumeric(statement.getTransaction(), getIdObjetStatut(), "Statut"));
        statement.writeField("CSOPTY", this._dbWriteNumeric(statement.getTransaction(), getIdType(), "Type Objet"));
        statement.writeField("CSOPGA", this._dbWriteNumeric(statement.getTransaction(), getIdTypeGenreAssurance(),
                "Genre assurance"));
        statement.writeField("OOBVOL", this._dbWriteNumeric(statement.getTransaction(), getVolume(), "Volume"));
        statement.writeField("OOBLAR", this._dbWriteNumeric(statement.getTransaction(), getLargeur(), "Largeur"));
        statement.writeField("OOBHAU", this._dbWriteNumeric(statement.getTransaction(), getHauteur(), "Hauteur"));
        statement.writeField("OOBLON", this._dbWriteNumeric(statement.getTransaction(), getLongueur(), "Longueur"));
        statement.writeField("OOBVIN", this._dbWriteNumeric(statement.getTransaction(), getValeurInitiale(),
                "Valeur initiale"));
        statement.writeField("OOBDAC", this._dbWriteNumeric(statement.getTransaction(), getAnneeConstruction(),
                "Année construction"));
        statement
                .writeField("OOBDAM", this._dbWriteNumeric(statement.getTransaction(), getAnneeModif(),
                        "Année modification"));
        statement.writeField("OOBDCA", this._dbWriteNumeric(statement.getTransaction(), getDerniereConfirmation(),
                "Dernière confirmation"));
        statement.writeField("OOBSON", this._dbWriteNumeric(statement.getTransaction(), getSommeAssureeVN(),
                "Somme assurée VN"));
        statement.writeField("OOBSOM", this._dbWriteNumeric(statement.getTransaction(), getSommeAssuree(),
                "Somme assurée"));
        statement
                .writeField("OOBTAX", this._dbWriteNumeric(statement.getTransaction(), getTauxPrime(), "Taux prime"));
        statement.writeField("OOBMPR", this._dbWriteNumeric(statement.getTransaction(), getMontantPrime(),
                "Montant prime"));
        statement
                .writeField("OOBSTA", this._dbWriteNumeric(statement.getTransaction(), getTauxSurtaxe(), "Taux surtaxe"));
        statement.writeField("OOBMST", this._dbWriteNumeric(statement.getTransaction(), getMontantSurtaxe(),
                "Montant surtaxe"));
        statement.writeField("OOBTAN", this._dbWriteNumeric(statement.getTransaction(), getTantiemeBatiment(),
                "Tantième bâtiment"));
        statement.writeField("OOBMDP", this._dbWriteNumeric(statement.getTransaction(), getMontantDroitTimPri(),
                "Montant droit"));
        statement.writeField("OOBMDS", this._dbWriteNumeric(statement.getTransaction(), getMontantDroitTimSub(),
                "Montant droit"));
        statement
                .writeField("CSTYOB", this._dbWriteNumeric(statement.getTransaction(), getTypeObjetBathis(),
                        "Type objet batiment"));
        statement.writeField("CSRAOB", this._dbWriteNumeric(statement.getTransaction(), getIdTypeRadiationObjet(),
                "Type radiation objet"));
        statement.writeField("OOBDRA", this._dbWriteDateAMJ(statement.getTransaction(), getDaRadiationObjet(),
                "Date radiation objet"));
        statement.writeField("OOBMCP", this._dbWriteNumeric(statement.getTransaction(), getMontantConPolFeu(),
                "Montant"));
        statement.writeField("OOBMAS", this._dbWriteBoolean(statement.getTransaction(), getMassifObjet(),
                "Massif objet"));
        statement.writeField("OOBMSS", this._dbWriteNumeric(statement.getTransaction(), getMontantSurtaxeSpec(),
                "Montant surtaxe spéc."));
        statement.writeField("OOBDDV", this._dbWriteDateAMJ(statement.getTransaction(), getDateDebutVal(),
                "Date début val."));
        statement.writeField("OPOFBA", this._dbWriteNumeric(statement.getTransaction(), getTauxBase(), "Taux base"));
        statement.writeField("OOBNPR", this._dbWriteNumeric(statement.getTransaction(), getProprietaireIndicati(),
                "Proprietaire indicatif"));

    }

    /**
     * @return java.lang.String
     */
    public String getAdresseTiers() throws JAException {
        return getTiers().getAdresse().getLocaliteNom();
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getAnneeConstruction() {
        return anneeConstruction;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getAnneeModif() {
        return anneeModif;
    }

    /**
     * Retourne le batiment de l'objet.
     * 
     * @return un objet du batiment
     */
    public AJBatiment getBatiment() {
        if (batiment == null) {
            batiment = new AJBatiment();
            batiment.setSession(getSession());
        }

        if (!batiment.getIdBatimentInterne().equalsIgnoreCase(getIdBatimentInterne())) {
            batiment.setIdBatimentInterne(getIdBatimentInterne());
            if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
                try {
                    batiment.retrieve();
                } catch (Exception e) {
                    // Erreur de chargement du batiment
                    e.printStackTrace();
                }
            }
        }
        return batiment;
    }

    /**
     * @return java.lang.String
     */
    public String getCodeInterneTiers() {
        return ((AJCode) getTiers().getCodeInterne()).getCurrentCodeUtilisateur().getLibelle();
    }

    /**
     * Getter
     */
    public String getDaRadiationObjet() {
        return daRadiationObjet;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDateDebutVal() {
        return dateDebutVal;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getDerniereConfirmation() {
        return derniereConfirmation;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getHauteur() {
        return hauteur;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdObjet() {
        return idObjet;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdObjetInterne() {
        return idObjetInterne;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdObjetStatut() {
        if (idObjetStatut.equalsIgnoreCase("")) {
            idObjetStatut = getStatutStable();
        }
        return idObjetStatut;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdType() {
        return idType;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdTypeGenreAssurance() {
        return idTypeGenreAssurance;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdTypeNumero() {
        return idTypeNumero;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getIdTypeRadiationObjet() {
        return idTypeRadiationObjet;
    }

    /**
     * Charge les informations pour la navigation.
     */
    public void getInfoNavi() {
        try {
            // Objet provisoire
            AJObjetProvisoireManager objetProvManager = new AJObjetProvisoireManager();
            AJObjetProvisoire objetProv = null;
            objetProvManager.setSession(getSession());
            objetProvManager.setForIdObjetInterne(getIdObjetInterne());
            objetProvManager.find();
            nbrProvisoire = new BigDecimal(objetProvManager.size()).toString();
            if (objetProvManager.size() == 1) {
                objetProv = (AJObjetProvisoire) objetProvManager.getEntity(0);
                nbrProvisoireId = objetProv.getIdObjetInterne();
            }

            // texte
            AJObjetTexteManager texteManager = new AJObjetTexteManager();
            texteManager.setSession(getSession());
            texteManager.setForIdObjetInterne(getIdObjetInterne());
            nbrTexte = new BigDecimal(texteManager.getCount()).toString();

            // ATC
            AJATCManager atcManager = new AJATCManager();
            atcManager.setSession(getSession());
            atcManager.setForIdObjetInterne(getIdObjetInterne());
            atcManager.setForIdStatutDossierATC("255");
            nbrATC = new BigDecimal(atcManager.getCount()).toString();

            // Subsides
            AJSubsidesManager subsideManager = new AJSubsidesManager();
            subsideManager.setSession(getSession());
            subsideManager.setForIdObjetInterne(getIdObjetInterne());
            subsideManager.setForIdStatut("413");
            nbrSubside = new BigDecimal(subsideManager.getCount()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getLargeur() {
        return largeur;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getLongueur() {
        return longueur;
    }

    /**
     * Getter Massif objet.
     */
    public Boolean getMassifObjet() {
        return massifObjet;
    }

    /**
     * Getter
     */
    public String getMontantConPolFeu() {

        return JANumberFormatter.deQuote(montantConPolFeu);
    }

    /**
     * Getter
     */
    public String getMontantDroitTimPri() {
        return JANumberFormatter.deQuote(montantDroitTimPri);
    }

    /**
     * Getter
     */
    public String getMontantDroitTimSub() {
        return JANumberFormatter.deQuote(montantDroitTimSub);
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getMontantPrime() {
        return JANumberFormatter.deQuote(montantPrime);
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getMontantSurtaxe() {
        return JANumberFormatter.deQuote(montantSurtaxe);
    }

    /**
     * Getter Montant surtaxe spéc.
     */
    public String getMontantSurtaxeSpec() {

        return JANumberFormatter.deQuote(montantSurtaxeSpec);
    }

    /**
     * Retourne le montant total de la prime concernant un objet, prévention
     * comprise.
     * 
     * @return montant total de la prime de l'objet
     */
    public String getMontantTotalePrimeAvecPrevention() {
        BigDecimal bPrime = JAUtil.createBigDecimal(getMontantPrime()).add(JAUtil.createBigDecimal(getMontantSurtaxe()));
        bPrime = bPrime.add(JAUtil.createBigDecimal(getMontantSurtaxeSpec()));
        bPrime = bPrime.add(JAUtil.createBigDecimal(getMontantConPolFeu()));

        return JANumberFormatter.deQuote(bPrime.toString());
    }

    /**
     * Retourne le montant total de la prime concernant un objet, sans la
     * prévention.
     * 
     * @return montant total de la prime de l'objet
     */
    public String getMontantTotalePrimeSansPrevention() {
        BigDecimal bPrime = JAUtil.createBigDecimal(getMontantPrime()).add(JAUtil.createBigDecimal(getMontantSurtaxe()));
        bPrime = bPrime.add(JAUtil.createBigDecimal(getMontantSurtaxeSpec()));

        return JANumberFormatter.deQuote(bPrime.toString());
    }

    /**
     * Getter
     */
    public java.lang.String getNbrATC() {
        return nbrATC;
    }

    /**
     * Getter
     */
    public java.lang.String getNbrProvisoire() {
        return nbrProvisoire;
    }

    /**
     * Getter
     */
    public java.lang.String getNbrProvisoireId() {
        return nbrProvisoireId;
    }

    /**
     * Getter
     */
    public java.lang.String getNbrSubside() {
        return nbrSubside;
    }

    public java.lang.String getNbrTexte() {
        return nbrTexte;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getNomCommune() {
        return nomCommune;
    }

    /**
     * @return java.lang.String
     */
    public String getNomTiers() {
        return getTiers().getNomTiers();
    }

    /**
     * @return java.lang.String
     */
    public String getNomTiersEcranRecherche() {
        return new StringBuffer(String.valueOf(getTiers().getNomTiers())).append(" ,").append(getTiers().getIdTiers())
                .toString();
    }

    /**
     * Retourne le statut de l'objet.
     * 
     * @return le statut de l'objet
     */
    public AJCodeSysteme getObjetStatut() {
        if (objetStatut == null) {
            objetStatut = new AJCodeSysteme();
            objetStatut.setSession(getSession());
            objetStatut.getCode(getIdObjetStatut());
        }
        return objetStatut;
    }

    /**
     * @return java.lang.String
     */
    public String getProprietaireIndicati() {
        return proprietaireIndicati;
    }

    /**
     * getter
     */
    public String getRepTauxDroitTimbre() {
        return repTauxDroitTimbre;
    }

    /**
     * getter
     */
    public String getRepTauxPrevention() {
        return repTauxPrevention;
    }

    /**
     * @return java.lang.String
     */
    public String getSommeAssuree() {
        return JANumberFormatter.deQuote(sommeAssuree);
    }

    /**
     * @return java.lang.String
     */
    public String getSommeAssureeVN() {

        return JANumberFormatter.deQuote(sommeAssureeVN);
    }

    /**
     * Retourne le statut du l'objet sous forme de codesystème.
     * 
     * @return le statut de l'objet
     */
    public AJCodeSysteme getStatut() {
        if (statut == null) {
            statut = new AJCodeSysteme();
            statut.setSession(getSession());
        }

        if (!statut.getIdCode().equalsIgnoreCase(getIdObjetStatut())) {
            statut.getCode(getIdObjetStatut());
        }
        return statut;
    }

    /**
     * Retourne le statut de l'objet en construction.
     */
    public static final String getStatutEnConstruc() {
        return STATUTENCONSTRUC;
    }

    /**
     * Retourne le statut instable de l'objet.
     * 
     * @return java.lang.String
     */
    public static final String getStatutInstable() {
        return STATUTINSTABLE;
    }

    /**
     * Retourne le statut stable de l'objet.
     * 
     * @return java.lang.String
     */
    public static final String getStatutStable() {
        return STATUTSTABLE;
    }

    /**
     * Getter
     */
    public java.lang.String getSubside() {
        return nbrSubside;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getTantiemeBatiment() {
        return tantiemeBatiment;
    }

    public java.lang.String getTauxBase() {
        return JANumberFormatter.deQuote(tauxBase);
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getTauxPrime() {
        return JANumberFormatter.deQuote(tauxPrime);
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getTauxSurtaxe() {
        return JANumberFormatter.deQuote(tauxSurtaxe);
    }

    /**
     * @return brisaren.bambou.db.tiers.AJTiers
     */
    public AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }

        if (!tiers.getIdTiers().equalsIgnoreCase(getProprietaireIndicati())) {
            // Mettre à vide
            setNomTiers(" ");
            setAdresseTiers(" ");
            setCodeInterneTiers(" ");
            if (!JAUtil.isIntegerEmpty(getProprietaireIndicati())) {
                tiers.setIdTiers(getProprietaireIndicati());
                try {
                    tiers.retrieveWithoutErrors();
                    if (tiers.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            }
        }
        return tiers;
    }

    /**
     * Retourne le type de l'objet.
     * 
     * @return le type de l'objet
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }
        return type;
    }

    /**
     * Retourne le codesystème genre d'assurance.
     * 
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public AJCodeSysteme getTypeGenreAssurance() {
        if (typeGenreAssurance == null) {
            typeGenreAssurance = new AJCodeSysteme();
            typeGenreAssurance.setSession(getSession());
            typeGenreAssurance.getCode(getIdTypeGenreAssurance());
        }
        return typeGenreAssurance;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getTypeObjetBathis() {
        return typeObjetBathis;
    }

    /**
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public AJCodeSysteme getTypeRadiationObjet() {
        if (typeRadiationObjet == null) {
            typeRadiationObjet = new AJCodeSysteme();
            typeRadiationObjet.setSession(getSession());
            typeRadiationObjet.getCode(getIdTypeRadiationObjet());
        }
        return typeRadiationObjet;
    }

    /**
     * Retourne le manager des types d'objet.
     * 
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("OBJTYP", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Retourne le manager des genre d'assurance.
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */

    public AJCodeSystemeManager getTypesGenreAssurance() {
        if (typesGenreAssurance == null) {
            typesGenreAssurance = new AJCodeSystemeManager();
            typesGenreAssurance.setSession(getSession());
            typesGenreAssurance.getListeCodes("OBJGENASS", getSession().getIdLangue());
        }
        return typesGenreAssurance;
    }

    /**
     * Retourne le manager des types de radiation.
     * 
     * @return le manager des types de radiation
     */
    public AJCodeSystemeManager getTypesRadiationObjet() {
        if (typesRadiationObjet == null) {
            typesRadiationObjet = new AJCodeSystemeManager();
            typesRadiationObjet.setSession(getSession());
            typesRadiationObjet.getListeCodesSup("BATTYPRAD", getSession().getIdLangue());
        }
        return typesRadiationObjet;
    }

    /**
     * Getter
     */
    public java.lang.String getValeurInitiale() {
        return JANumberFormatter.deQuote(valeurInitiale);
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getVolume() {
        return volume;
    }

    /**
     * Getter
     */
    public boolean isBReprise() {
        return bReprise;
    }

    /**
     * Getter <code>majBatimentMassif</code>
     * 
     * @return <code>boolean</code>
     */
    public boolean isMajBatimentMassif() {
        return majBatimentMassif;
    }

    /**
     * @param newAdresseTiers
     *            java.lang.String
     */
    public void setAdresseTiers(String newAdresseTiers) {
        adresseTiers = newAdresseTiers;
    }

    /**
     * @param newAnneeConstruction
     *            java.lang.String
     */
    public void setAnneeConstruction(java.lang.String newAnneeConstruction) {
        anneeConstruction = newAnneeConstruction;
    }

    /**
     * @param newAnneeModif
     *            java.lang.String
     */
    public void setAnneeModif(java.lang.String newAnneeModif) {
        anneeModif = newAnneeModif;
    }

    /**
     * Met à jour la référence du batiment à l'objet interne.
     * 
     * @param newBatiment
     *            référence du batiment
     */
    public void setBatiment(AJBatiment newBatiment) {
        batiment = newBatiment;
    }

    /**
     * Setter
     */
    public void setBReprise(boolean newBReprise) {
        bReprise = newBReprise;
    }

    /**
     * @param newCodeInterneTiers
     *            java.lang.String
     */
    public void setCodeInterneTiers(String newCodeInterneTiers) {
        codeInterneTiers = newCodeInterneTiers;
    }

    /**
     * Setter
     */
    public void setDaRadiationObjet(String newDaRadiationObjet) {
        daRadiationObjet = newDaRadiationObjet;
    }

    /**
     * @param newDateDebutVal
     *            java.lang.String
     */
    public void setDateDebutVal(java.lang.String newDateDebutVal) {
        dateDebutVal = newDateDebutVal;
    }

    /**
     * @param newDerniereConfirmation
     *            java.lang.String
     */
    public void setDerniereConfirmation(java.lang.String newDerniereConfirmation) {
        derniereConfirmation = newDerniereConfirmation;
    }

    /**
     * @param newHauteur
     *            java.lang.String
     */
    public void setHauteur(java.lang.String newHauteur) {
        hauteur = newHauteur;
    }

    /**
     * @param newIdBatimentInterne
     *            java.lang.String
     */
    public void setIdBatimentInterne(java.lang.String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * @param newIdObjet
     *            java.lang.String
     */
    public void setIdObjet(java.lang.String newIdObjet) {
        idObjet = newIdObjet;
    }

    /**
     * @param newIdObjetInterne
     *            java.lang.String
     */
    public void setIdObjetInterne(java.lang.String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    /**
     * @param newIdObjetStatut
     *            java.lang.String
     */
    public void setIdObjetStatut(java.lang.String newIdObjetStatut) {
        idObjetStatut = newIdObjetStatut;
    }

    /**
     * @param newIdType
     *            java.lang.String
     */
    public void setIdType(java.lang.String newIdType) {
        idType = newIdType;
    }

    /**
     * @param newIdTypeGenreAssurance
     *            java.lang.String
     */
    public void setIdTypeGenreAssurance(java.lang.String newIdTypeGenreAssurance) {
        idTypeGenreAssurance = newIdTypeGenreAssurance;
    }

    /**
     * @param newIdTypeNumero
     *            java.lang.String
     */
    public void setIdTypeNumero(java.lang.String newIdTypeNumero) {
        idTypeNumero = newIdTypeNumero;
    }

    /**
     * @param idTypeRadiationObjet
     */
    public void setIdTypeRadiationObjet(java.lang.String idTypeRadiationObjet) {
        this.idTypeRadiationObjet = idTypeRadiationObjet;
    }

    /**
     * @param newLargeur
     *            java.lang.String
     */
    public void setLargeur(java.lang.String newLargeur) {
        largeur = newLargeur;
    }

    /**
     * @param newLongueur
     *            java.lang.String
     */
    public void setLongueur(java.lang.String newLongueur) {
        longueur = newLongueur;
    }

    /**
     * Setter <code>majBatimentMassif</code>
     * 
     * @param newMajBatimentMassif
     *            nouvelle valeur de <code>majBatimentMassif</code>
     */
    public void setMajBatimentMassif(boolean newMajBatimentMassif) {
        majBatimentMassif = newMajBatimentMassif;
    }

    /**
     * Setter
     */
    public void setMassifObjet(Boolean newMassifObjet) {
        massifObjet = newMassifObjet;
    }

    /**
     * Setter
     */
    public void setMontantConPolFeu(String newMontantConPolFeu) {

        montantConPolFeu = newMontantConPolFeu;
    }

    /**
     * Setter
     */
    public void setMontantDroitTimPri(String newMontantDroitTimPri) {

        montantDroitTimPri = newMontantDroitTimPri;
    }

    /**
     * Setter
     */
    public void setMontantDroitTimSub(String newMontantDroitTimSub) {
        montantDroitTimSub = newMontantDroitTimSub;
    }

    /**
     * @param newMontantPrime
     *            java.lang.String
     */
    public void setMontantPrime(java.lang.String newMontantPrime) {
        montantPrime = newMontantPrime;
    }

    /**
     * @param newMontantSurtaxe
     *            java.lang.String
     */
    public void setMontantSurtaxe(java.lang.String newMontantSurtaxe) {
        montantSurtaxe = newMontantSurtaxe;
    }

    /**
     * Setter
     */
    public void setMontantSurtaxeSpec(String newMontantSurtaxeSpec) {

        montantSurtaxeSpec = newMontantSurtaxeSpec;
    }

    /**
     * Setter
     */
    void setNbrATC(java.lang.String newNbrATC) {
        nbrATC = newNbrATC;
    }

    /**
     * Setter
     */
    void setNbrProvisoire(java.lang.String newNbrProvisoire) {
        nbrProvisoire = newNbrProvisoire;
    }

    /**
     * Setter
     */
    void setNbrProvisoireId(java.lang.String newNbrProvisoireId) {
        nbrProvisoireId = newNbrProvisoireId;
    }

    /**
     * Setter
     */
    void setNbrSubside(java.lang.String newNbrSubside) {
        nbrSubside = newNbrSubside;
    }

    void setNbrTexte(java.lang.String newNbrTexte) {
        nbrTexte = newNbrTexte;
    }

    /**
     * @param newNomCommune
     *            java.lang.String
     */
    public void setNomCommune(java.lang.String newNomCommune) {
        nomCommune = newNomCommune;
    }

    /**
     * @param newNomTiers
     *            java.lang.String
     */
    public void setNomTiers(java.lang.String newNomTiers) {
        nomTiers = newNomTiers;
    }

    /**
     * Setter
     */
    public void setObjetStatut(AJCodeSysteme newObjetStatut) {
        objetStatut = newObjetStatut;
    }

    /**
     * @param newProprietaireIndica
     *            java.lang.String
     */
    public void setProprietaireIndicati(String newProprietaireIndica) {
        proprietaireIndicati = newProprietaireIndica;
    }

    /**
     * setter
     */
    public void setRepTauxDroitTimbre(String newRepTauxDroitTimbre) {
        repTauxDroitTimbre = newRepTauxDroitTimbre;
    }

    /**
     * setter
     */
    public void setRepTauxPrevention(String newRepTauxPrevention) {
        repTauxPrevention = newRepTauxPrevention;
    }

    /**
     * Setter
     */
    public void setSommeAssuree(String newSommeAssuree) {

        sommeAssuree = newSommeAssuree;
    }

    /**
     * Setter
     */
    public void setSommeAssureeVN(String newSommeAssureeVN) {

        sommeAssureeVN = newSommeAssureeVN;
    }

    /**
     * Setter
     */
    public void setStatut(AJCodeSysteme newStatut) {
        statut = newStatut;
    }

    /**
     * @param newTantiemeBatiment
     *            java.lang.String
     */
    public void setTantiemeBatiment(java.lang.String newTantiemeBatiment) {
        tantiemeBatiment = newTantiemeBatiment;
    }

    public void setTauxBase(java.lang.String newTauxBase) {
        tauxBase = newTauxBase;
    }

    /**
     * @param newTauxPrime
     *            java.lang.String
     */
    public void setTauxPrime(java.lang.String newTauxPrime) {
        tauxPrime = newTauxPrime;
    }

    /**
     * @param newTauxSurtaxe
     *            java.lang.String
     */
    public void setTauxSurtaxe(java.lang.String newTauxSurtaxe) {
        tauxSurtaxe = newTauxSurtaxe;
    }

    /**
     * @param newTiers
     *            brisaren.bambou.db.tiers.AJTiers
     */
    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * @param newType
     *            brisaren.bambou.db.AJCodeSysteme
     */
    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * @param newTypeGenreAssurance
     *            brisaren.bambou.db.AJCodeSysteme
     */
    public void setTypeGenreAssurance(AJCodeSysteme newTypeGenreAssurance) {
        typeGenreAssurance = newTypeGenreAssurance;
    }

    /**
     * @param newTypeObjetBathis
     *            java.lang.String
     */
    public void setTypeObjetBathis(java.lang.String newTypeObjetBathis) {
        typeObjetBathis = newTypeObjetBathis;
    }

    /**
     * @param newTypeRadiationObjet
     *            brisaren.bambou.db.AJCodeSysteme
     */
    public void setTypeRadiationObjet(AJCodeSysteme newTypeRadiationObjet) {
        typeRadiationObjet = newTypeRadiationObjet;
    }

    /**
     * @param newTypes
     *            AJCodeSystemeManager
     */
    public void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    /**
     * @param newTypesGenreAssurance
     *            brisaren.bambou.db.AJCodeSystemeManager
     */
    public void setTypesGenreAssurance(AJCodeSystemeManager newTypesGenreAssurance) {
        typesGenreAssurance = newTypesGenreAssurance;
    }

    /**
     * Setter
     */
    public void setTypesRadiationObjet(AJCodeSystemeManager newTypesRadiationObjet) {
        typesRadiationObjet = newTypesRadiationObjet;
    }

    /**
     * Setter
     */
    public void setValeurInitiale(String newValeurInitiale) {

        valeurInitiale = newValeurInitiale;
    }

    /**
     * @param newVolume
     *            java.lang.String
     */
    public void setVolume(java.lang.String newVolume) {
        volume = newVolume;
    }

    /**
     * Calcule les montants de l'objet sans transaction.
     */
    public void synchroCalculMontant() throws Exception {
        this._synchroCalculMontant(null);
    }
}
