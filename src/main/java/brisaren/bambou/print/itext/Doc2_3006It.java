package brisaren.bambou.print.itext;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentTexte;
import brisaren.bambou.db.batiment.AJBatimentTexteManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetFacteurRisque;
import brisaren.bambou.db.batiment.AJObjetFacteurRisqueManager;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.print.AJGed;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.framework.printing.itext.fill.FWIImportParametre;
import brisaren.framework.process.FWProcess;
import brisaren.framework.util.FWCurrency;
import brisaren.framework.util.FWMessageFormat;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.jade.log.JadeLogger;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.sf.jasperreports.engine.JRExporterParameter;

public class Doc2_3006It extends brisaren.framework.printing.itext.FWIScriptDocument {

    private java.math.BigDecimal totalPrimeNette = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal totalPrevention = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal sousTotalPrimeNette = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal sousTotalPrevention = new java.math.BigDecimal("0.00");
    private String tauxPrevention = "";
    private String spaceing = "        ";
    private brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager manager = null;
    private String dateImpression = null;
    private boolean flagSommeFixe = true;
    private final static String ID_SF = "463";
    private String dateJournal = new String();
    private int divMode = java.math.BigDecimal.ROUND_HALF_UP;
    private char rMode = '\u0002';
    private boolean flagMaj = false;
    private boolean flagMajEstimation = false;
    private String policeId = "";
    private String indice = "---";
    private String datePolice = "";
    private String oldIdBatiment;
    private String curIdBatimentInterne = new String();
    private boolean tstFlag = false;
    private String dateMajPolice = new String();
    private boolean flagInsertionGed = true;
    private brisaren.bambou.print.AJGed ged = null;
    private boolean traiteVisu = false;
    private brisaren.bambou.db.batiment.AJPoliceAssurance policeGed = null;
    private String idTiersGed = new String();
    private java.util.Iterator itPoliceId;

    private java.util.ArrayList listPoliceId = new java.util.ArrayList();

    private java.util.ArrayList source = new java.util.ArrayList();
    private static final String TEMPLATE = "Doc_2_3006It";
    private java.util.HashMap vRowTemplate;

    /**
     * Constructeur par défaut
     */
    public Doc2_3006It() throws Exception {
        this(new BSession("BAMBOU"));
    }

    public Doc2_3006It(BSession session) throws Exception {
        super(session, "bambouRoot", "Doc2_3006It");
        super.setDocumentTitle("Police d'assurance");
        super.setFileTitle("ASSURANCE IMMOBILIERE");
    }

    public Doc2_3006It(FWProcess parent) throws FWIException {
        super(parent, "bambouRoot", "Doc2_3006It");
        super.setDocumentTitle("Police d'assurance");
        super.setFileTitle("ASSURANCE IMMOBILIERE");
    }

    public void createDataSource() throws Exception {
        BEntity entity;
        this._initDocument();
        this.manager = null;
        // Initialisation des variables
        this.setFlagSommeFixe(true);
        this._getPoliceManager();
        // Création de la véritable datasource
        this.vRowTemplate = new HashMap();

        this.vRowTemplate.put(FWIImportParametre.getCol(2), null);
        this.vRowTemplate.put(FWIImportParametre.getCol(3), null);
        this.vRowTemplate.put(FWIImportParametre.getCol(4), null);
        this.vRowTemplate.put(FWIImportParametre.getCol(5), null);
        this.vRowTemplate.put(FWIImportParametre.getCol(6), null);
        this.vRowTemplate.put(FWIImportParametre.getCol(7), null);
        this.vRowTemplate.put(FWIImportParametre.getCol(8), null);

        if ((this.manager == null) || (this.manager.size() <= 0)) {
            return;
        }
        // itération du brisarenManager
        Iterator itEntity = this.manager.iterator();
        if (this.getName().equals("Doc2_3006It")) {
            super.setSendCompletionMail(false);
        }
        while (itEntity.hasNext()) {
            entity = (BEntity) itEntity.next();
            this._addRow(entity);
        }
        super.setDataSource(this.source);
        this._headerText();
        this._tableHeader();
        this._summaryText();
        if (this._getPoliceManager().size() > 0) {
            super.setDocumentTitle("Police n° "
                    + ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice().getIdPoliceAIJFmt());
        }
    }

    public boolean next() throws FWIException {
        if (this.itPoliceId.hasNext()) {
            this.setPoliceId((String) this.itPoliceId.next());
            this.source = new java.util.ArrayList(); // tabula rasa
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ajoute une ligne dans la Source
     */
    protected void _addRow(BEntity bEntity) throws Exception {
        // Récupération des informations
        AJObjet entity = ((AJRelationPolice) bEntity).getObjet();

        // Type d'assurance à somme fixe : indice non applicable
        if (entity.getIdTypeGenreAssurance().equalsIgnoreCase(Doc2_3006It.ID_SF)) {
            this.tstFlag = true;
        } else {
            this.setFlagSommeFixe(true);
            this.tstFlag = false;
        }

        if (!this.isFlagSommeFixe() || !this.tstFlag) {
            this.setFlagSommeFixe(false);
        }

        // Colonne 1 : bâtiment
        String col_1 = this.addBatiment(entity.getIdBatimentInterne());
        this.vRowTemplate.put(FWIImportParametre.getCol(1), col_1);

        this.addObject(entity, JAUtil.createBigDecimal(((AJRelationPolice) bEntity).getTauxPropriete(), 0), col_1);
    }

    public void beforeBuildReport() throws FWIException {
        BTransaction transaction = null;
        try {
            transaction = (BTransaction)this.getSession().newTransaction();
            transaction.openTransaction();

            // si flag est à false on définit date impression dans la police
            // et dans les estimations
            this.setPoliceGed(null);
            if (!this.getPoliceId().equalsIgnoreCase("")) {
                AJPoliceAssurance police = new AJPoliceAssurance();
                police.setSession(this.getSession());
                police.setIdPoliceInterne(this.getPoliceId());
                police.retrieve(transaction);
                this.setPoliceGed(police);
                if (!this.isFlagMaj()) {
                    police.setFlagValidite(new Boolean(true));
                    police.setDateImpression(this.dateMajPolice);
                    police.wantCallMethodBefore(false);
                    police.update(transaction);
                    police.wantCallMethodBefore(true);
                    if (!this.flagMajEstimation) {
                        // mise à jour de la date d'envoie de la police concernant la police mentionnée sur les
                        // estimations
                        this.oldIdBatiment = " ";
                        for (int i = 0; i < _getPoliceManager().size(); i++) {
                            String idBatimentCmp = ((AJRelationPolice) _getPoliceManager().getEntity(i)).getObjet()
                                    .getIdBatimentInterne();
                            if (!idBatimentCmp.equals(this.oldIdBatiment)) {
                                AJEstimationManager estimationManager = new AJEstimationManager();
                                estimationManager.setSession(_getPoliceManager().getSession());
                                estimationManager.setForIdBatimentInterne(idBatimentCmp);
                                estimationManager.setForDateEnvoiAttestation("0");
                                estimationManager.setFromDateDebutValeur("01011996");
                                estimationManager.find(transaction, BManager.SIZE_NOLIMIT);
                                for (int j = 0; j < estimationManager.size(); j++) {
                                    AJEstimation estimation = (AJEstimation) estimationManager.getEntity(j);
                                    estimation.setDateEnvoiPolice(this.dateMajPolice);
                                    estimation.update(transaction);
                                }
                            }
                        }
                    }
                }
            }
            this.getImporter().setDocumentName("Police N°" + this.getPoliceId());
            // si pas d'erreur commit
            if (transaction.hasErrors()) {
                transaction.rollback();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            // si erreur rollback
            try {
                transaction.rollback();
            } catch (Exception e1) {
            }
            e.printStackTrace();
        } finally
        // fermeture de la transaction
        {
            if (transaction != null) {
                try {
                    transaction.closeTransaction();
                } catch (Exception e1) {
                }
            }
        }
    }

    public void beforeExecuteReport() throws FWIException {
        this.setTemplateFile(Doc2_3006It.TEMPLATE);
        this.getTransaction().clearErrorBuffer();
        this.manager = null;
        try {
            this.itPoliceId = this.listPoliceId.iterator();
        } catch (Exception e) {
            e.printStackTrace();
            this.getTransaction().addErrors("BeforeExecuteReport");
            throw new FWIException(e);
        }
        this.setSuivreProgression(true);
        int scale = (this.listPoliceId.size() * 2) + 1;
        if (super.getParent() != null) {
            ((BProcess) super.getParent())
                    .setProgressScaleValue(((BProcess) super.getParent()).getProgressScaleValue() + scale);
        } else {
            this.setProgressScaleValue(scale);
        }
    }

    // réinitialisation des totaux
    private void _initDocument() {
        this.totalPrimeNette = new java.math.BigDecimal("0.00");
        this.totalPrevention = new java.math.BigDecimal("0.00");
        this.sousTotalPrimeNette = new java.math.BigDecimal("0.00");
        this.sousTotalPrevention = new java.math.BigDecimal("0.00");
        this.totalPrimeNette.setScale(2, BigDecimal.ROUND_CEILING);
        this.totalPrevention.setScale(2, BigDecimal.ROUND_CEILING);
        this.sousTotalPrimeNette.setScale(2, BigDecimal.ROUND_CEILING);
        this.sousTotalPrevention.setScale(2, BigDecimal.ROUND_CEILING);
    }

    // Calcul les valeurs montant des prevention et de la prime
    private BigDecimal _calValeurMontant(String montant, BigDecimal taux) {
        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal bTmp1;
        BigDecimal valeur = JAUtil.createBigDecimal("0.00");
        if (taux.compareTo(b000) == 0) {
            valeur = JAUtil.createBigDecimal(montant);
        } else {
            bTmp1 = JAUtil.createBigDecimal(montant).multiply(taux);
            valeur = AJNumberFormatter.round(bTmp1.divide(bMille, 10, this.divMode), 0.05, 2, this.rMode);
        }
        return valeur;
    }

    // Calcul les valeurs montant des prevention et de la prime
    private BigDecimal _calValeurMontant(BigDecimal montant, BigDecimal taux) {
        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal bTmp1;
        BigDecimal valeur = JAUtil.createBigDecimal("0.00");
        if (taux.compareTo(b000) == 0) {
            valeur = montant;
        } else {
            bTmp1 = montant.multiply(taux);
            valeur = AJNumberFormatter.round(bTmp1.divide(bMille, 10, this.divMode), 0.05, 2, this.rMode);
        }
        return valeur;
    }

    /**
     * Get the police manager
     */
    protected AJRelPoliceBatObjPropManager _getPoliceManager() {
        if (this.manager == null) {
            try {
                this.getTransaction().clearErrorBuffer();
                this.manager = new AJRelPoliceBatObjPropManager();
                this.manager.setSession(this.getSession());
                this.manager.setForNotIdConstruction("O");
                this.manager.setForNotDateFinRelation("O");
                this.manager.setForIdPolice(this.getPoliceId());
                this.manager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
                if (this.manager.hasErrors()) {
                    this.manager = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.manager = null;
            }
        }
        return this.manager;
    }

    /**
     * Create header text
     */
    protected void _headerText() {
        try {
            // Récupération d'informations pour bâtiment et Tiers
            int nbr = 0;
            JAUtil.createBigDecimal("100");
            this._getPoliceManager();
            AJTiers tiers = new AJTiers();

            String vIdTiers = new String("0");
            tiers.setSession(this._getPoliceManager().getSession());
            try {
                if (!this.traiteVisu) {
                    super.setParametres("L_TITRE1", "POLICE D'ASSURANCE");
                } else {
                    super.setParametres("L_TITRE1", "POLICE D'ASSURANCE");
                }
                if (this._getPoliceManager().size() > 0) {
                    String strDateImp = new String();
                    if (JAUtil.isDateEmpty(this.getDateImpression())) {
                        if (JAUtil.isDateEmpty(((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                                .getDateImpression())) {
                            new AJDate();
                            this.dateMajPolice = AJDate.addJoursJMA(AJDate.jourFmtJMA(), 7, false);
                        } else {
                            this.dateMajPolice = ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                                    .getDateImpression();
                        }
                    } else {
                        this.dateMajPolice = this.getDateImpression();
                    }
                    strDateImp = JACalendar.format(this.dateMajPolice, 5);

                    // Titres de la police
                    if (!this.traiteVisu) {
                        super.setParametres("L_TITRE2", FWMessageFormat.format("No {0}",
                                ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                                        .getIdPoliceAIJFmt()));
                        super.setParametres("L_DATE_LIEUX", FWMessageFormat.format("Saignelégier, le {0}", strDateImp));
                        super.setParametres(
                                "L_TITRE3",
                                FWMessageFormat.format(
                                        "Valable dès le {0}",
                                        this._recDateRevision(this.getTransaction(),
                                                ((AJRelationPolice) this._getPoliceManager().getEntity(0))
                                                        .getIdPoliceAssurance(),
                                                ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                                                        .getDaDebutValidite())));
                        super.setParametres("L_TITRE4", " ");
                    } else {
                        super.setParametres("L_TITRE2", FWMessageFormat.format("No {0}",
                                ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                                        .getIdPoliceAIJFmt()));
                        super.setParametres("L_DATE_LIEUX", FWMessageFormat.format("Saignelégier, le {0}", strDateImp));
                        super.setParametres(
                                "L_TITRE3",
                                FWMessageFormat.format(
                                        "Valable dès le {0}",
                                        this._recDateRevision(this.getTransaction(),
                                                ((AJRelationPolice) this._getPoliceManager().getEntity(0))
                                                        .getIdPoliceAssurance(),
                                                ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                                                        .getDaDebutValidite())));
                        super.setParametres("L_TITRE4", "Copie");
                    }

                    // Indice d'assurance :
                    // # on recherche l'indice correspondant
                    // # à la date début de validité de la police d'assurance
                    this.datePolice = ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getPolice()
                            .getDaDebutValidite();
                    if (!this.traiteVisu) {
                        super.setParametres("L_INDICE", "Indice d'assurance :");
                    } else {
                        super.setParametres("L_INDICE", "Indice d'assurance :");
                    }
                    // somme fixe -> pas d'indice
                    if (!this.traiteVisu) {
                        if (this.isFlagSommeFixe()) {
                            super.setParametres("P_INDICE", "---");
                        } else {
                            super.setParametres("P_INDICE", AJFmt.fmtVl0(AJParametreFacturation._recTauxIndiceDate(
                                    this.getTransaction(), this.datePolice).toString()));
                        }
                    } else {
                        if (this.isFlagSommeFixe()) {
                            super.setParametres("P_INDICE", "---");
                        } else {
                            super.setParametres("P_INDICE", AJFmt.fmtVl0(AJParametreFacturation._recTauxIndiceDate(
                                    this.getTransaction(), this.datePolice).toString()));
                        }
                    }
                    // Preneur d'assurance :
                    vIdTiers = ((AJRelationPolice) this._getPoliceManager().getEntity(0)).getIdTiers();
                    StringBuffer proprietaire = new StringBuffer();

                    // ajout du nom du tiers
                    proprietaire.append(((AJRelationPolice) this._getPoliceManager().getEntity(0)).getTiersNomTiers());

                    String ligne1Adresse = new String(((AJRelationPolice) this._getPoliceManager().getEntity(0))
                            .getTiers().getAdresse().getLigne1());
                    if (!JAUtil.isStringEmpty(ligne1Adresse)) {
                        proprietaire.append("\n").append(ligne1Adresse);
                    }

                    this.setIdTiersGed(vIdTiers);
                    proprietaire.append("\n");
                    proprietaire
                            .append(((AJRelationPolice) this._getPoliceManager().getEntity(0)).getTiersLocalite());

                    if (!this.traiteVisu) {
                        super.setParametres("L_PRENEUR", "Preneur d'assurance :");
                        super.setParametres("P_PRENEUR", proprietaire.toString());
                    } else {
                        super.setParametres("L_PRENEUR", "Preneur d'assurance :");
                        super.setParametres("P_PRENEUR", proprietaire.toString());
                    }
                }
            } catch (Exception policeEx) {
                this.getTransaction().addErrors("Header text Police");
            }

            // formation du manager liste des géances associée à la police d'assurance
            AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
            recGeranceManager.setSession(this._getPoliceManager().getSession());
            recGeranceManager.setForIdPolice(this.getPoliceId());

            // logique : si liste > 0 -> record tiersGerance
            // si liste = 0 on recherche le tiers propriétaire
            try {
                nbr = recGeranceManager.getCount(this.getTransaction());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nbr > 0) {
                recGeranceManager.find(BManager.SIZE_NOLIMIT);
                vIdTiers = ((AJRelationPolice) recGeranceManager.getEntity(0)).getIdTiers();
            }
            try {

                tiers.setIdTiers(vIdTiers);
                tiers.retrieve(this.getTransaction());
                StringBuffer factu = new StringBuffer();
                Vector vec1 = new Vector();
                vec1 = tiers.getAdresseExpedition(tiers.getIdTiers());
                for (int i = 0; i < vec1.size(); i++) {
                    factu.append(vec1.get(i).toString());
                    factu.append("\n");
                }
                if (!this.traiteVisu) {
                    super.setParametres("P_GERANCE", factu.toString().trim());
                } else {
                    super.setParametres("P_GERANCE", factu.toString().trim());
                }
            } catch (Exception e) {
                this.getTransaction().addErrors("Header text tiers");
            }
        } catch (Exception policeE) {
            this.getTransaction().addErrors("Header text");
        }
    }

    private String _recDateRevision(BTransaction transaction, String idPolice, String aDateValidite) {
        int i = 0;
        String aStr = new String();
        String aDateRevision = new String(aDateValidite);

        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(this._getPoliceManager().getSession());
        relationManager.setForIdPolice(idPolice);
        try {

            relationManager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
            for (i = 0; i < relationManager.size(); i++) {
                AJRelationPolice relation = (AJRelationPolice) relationManager.getEntity(i);
                aStr = relation.getObjet().getDateDebutVal();
                if (!JAUtil.isDateEmpty(aStr)) {
                    if (BSessionUtil.compareDateFirstGreaterOrEqual(this.getSession(), aStr, aDateRevision)) {
                        aDateRevision = aStr;
                    }
                }

            } // for
        } // try
        catch (Exception e) {
            this.getTransaction().addErrors("Date révision");
            e.printStackTrace();
        }
        return aDateRevision;
    }

    private void _setNewRow(Map row) {
        this.source.add(row);
    }

    /**
     * Create summary text : totaux
     */
    protected void _summaryText() {
        BigDecimal totalPrime = new BigDecimal("0.00");
        Vector vRow = new Vector();
        BigDecimal tauxDroit = AJParametreFacturation._recTauxDroitTimbreDate(this.getTransaction(), this.datePolice);
        String droitTimbre = AJFmt.fmtVl0(tauxDroit.multiply(JAUtil.createBigDecimal("100")).toString());
        vRow = new Vector();
        if (!this.traiteVisu) {
            super.setParametres("L_NETTE", "Prime nette");
            super.setParametres("P_NETTE1", new Double(this.totalPrimeNette.doubleValue()));
            super.setParametres("P_NETTE2", new Double(this.totalPrevention.doubleValue()));
        } else {
            super.setParametres("L_NETTE", "Prime nette");
            super.setParametres("P_NETTE1", new Double(this.totalPrimeNette.doubleValue()));
            super.setParametres("P_NETTE2", new Double(this.totalPrevention.doubleValue()));
        }
        BigDecimal tmp = new BigDecimal("0.00");
        tmp = this.totalPrimeNette.multiply(new BigDecimal(droitTimbre));
        tmp = tmp.divide(new BigDecimal("100.00"), 6);
        if (!this.traiteVisu) {
            super.setParametres("L_DROIT", FWMessageFormat.format("Droit de timbre {0} % de fr. {1}", droitTimbre,
                    JANumberFormatter.format(this.totalPrimeNette)));
            super.setParametres("P_DROIT", new Double(new FWCurrency(JANumberFormatter.format(tmp)).doubleValue()));
        } else {
            super.setParametres("L_DROIT", FWMessageFormat.format("Droit de timbre {0} % de fr. {1}", droitTimbre,
                    JANumberFormatter.format(this.totalPrimeNette)));
            super.setParametres("P_DROIT", new Double(new FWCurrency(JANumberFormatter.format(tmp)).doubleValue()));
        }
        //
        if (!this.traiteVisu) {
            super.setParametres("L_CONTRIB", "Contibution à la prévention");
            super.setParametres("P_CONTRIB",
                    new Double(new FWCurrency(JANumberFormatter.format(this.totalPrevention)).doubleValue()));
        } else {
            super.setParametres("L_CONTRIB", "Contibution à la prévention");
            super.setParametres("P_CONTRIB",
                    new Double(new FWCurrency(JANumberFormatter.format(this.totalPrevention)).doubleValue()));
        }
        //
        // # <prime nette> + <droit de timbre> + <contibution à la prévention>
        totalPrime = totalPrime.add(this.totalPrimeNette);
        totalPrime = totalPrime.add(tmp);
        totalPrime = totalPrime.add(this.totalPrevention);
        //
        if (!this.traiteVisu) {
            super.setParametres("L_TOTAL", "Prime totale");
            super.setParametres("P_TOTAL", new Double(new FWCurrency(JANumberFormatter.format(totalPrime)).doubleValue()));
        } else {
            super.setParametres("L_TOTAL", "Prime totale");
            super.setParametres("P_TOTAL", new Double(new FWCurrency(JANumberFormatter.format(totalPrime)).doubleValue()));
        }
        //
        StringBuffer summary5 = new StringBuffer();
        summary5.append("Une opposition concernant le contenu de la présente police peut être adressée, dans un délai de 30 jours, à la direction de ");
        summary5.append("l'Assurance immobilière du Jura, 2350 Saignelégier. La procédure d'opposition est la condition préalable en vue d'une ");
        summary5.append("procédure ultérieure de recours auprès des instances de la juridiction administrative.");
        if (!this.traiteVisu) {
            super.setParametres("L_SUMMARY1", "La présente police annule et remplace toute police antérieure.");
            super.setParametres("L_SUMMARY2", "Assurance immobilière du Jura\nLe directeur");
            super.setParametres("L_SUMMARY3", "Pierre Exemple");
            super.setParametres("L_SUMMARY4", "Opposition");
            super.setParametres("L_SUMMARY5", summary5.toString());
        } else {
            super.setParametres("L_SUMMARY1", "La présente police annule et remplace toute police antérieure.");
            super.setParametres("L_SUMMARY2", "Assurance immobilière du Jura\nLe directeur");
            super.setParametres("L_SUMMARY3", "Pierre Exemple");
            super.setParametres("L_SUMMARY4", "Opposition");
            super.setParametres("L_SUMMARY5", summary5.toString());
        }
    }

    /**
     * Ajoute la ligne d'entête tableau
     */
    protected void _tableHeader() {
        super.setColumnHeader(6, "Taux");
        super.setColumnHeader(7, "Prime");
        super.setColumnHeader(8, "Prévention");
        BigDecimal bigTauxPrevention = AJParametreFacturation._recTauxPrenventionDate(this.getTransaction(),
                this.datePolice);
        this.tauxPrevention = AJFmt.fmtVl0(bigTauxPrevention.divide(new BigDecimal("100"), 2));
        if (!this.traiteVisu) {
            super.setParametres("L_TAUX", FWMessageFormat.format("{0} o/oo", this.tauxPrevention));
        } else {
            super.setParametres("L_TAUX", FWMessageFormat.format("{0} o/oo", this.tauxPrevention));
        }

    }

    private String addBatiment(String id) {
        StringBuffer bat = new StringBuffer();
        try {

            boolean boPos = false;
            final String emptyCell = this.spaceing; // c'est laid mais ...
            AJBatiment batiment = new AJBatiment();
            batiment.setSession(this._getPoliceManager().getSession());
            batiment.setIdBatimentInterne(id);
            batiment.retrieve(this.getTransaction());

            bat.append("Bât. ");
            if (batiment.getIdRue() == null) {
                bat.append(batiment.getLieu());
                bat.append(", ");
            } else {

                bat.append(batiment.getNumeroBatiment());
                bat.append(batiment.getLettreBatiment());
                bat.append(", ");
                bat.append(batiment.getRueLieuSansNumero());
                bat.append(", ");
            }
            bat.append(batiment.getCommune().getNom());
            bat.append(" / ");

            if (batiment.getMassif() == Boolean.FALSE) {
                bat.append("non ");
            }
            bat.append("massif");

        } catch (Exception e) {
            this.getTransaction().addErrors("Bâtiment");
            e.printStackTrace();
        }
        return bat.toString();
    }

    // ajout des textes de commentaires relatifs au bâtiment
    private String addTexteBatiment(String id) {
        StringBuffer texteBatiment = new StringBuffer();
        AJBatimentTexteManager batTxtMgr = new AJBatimentTexteManager();
        AJBatimentTexte batTxt = null;
        batTxtMgr.setSession(this._getPoliceManager().getSession());
        batTxtMgr.setForIdBatimentInterne(id);
        try {
            batTxtMgr.find();
        } catch (Exception e) {
            JadeLogger.error(this.getClass(), e);
        }
        for (int i = 0; i < batTxtMgr.size(); i++) {
            batTxt = (AJBatimentTexte) batTxtMgr.getEntity(i);
            if (i > 0) {
                texteBatiment.append("\n");
            }
            texteBatiment.append(batTxt.getTexteObservation());
        }
        return texteBatiment.toString();
    }

    // ajout des lignes de l'objet : description, volume, montants, facteurs et surtaxes
    private void addObject(AJObjet entity, java.math.BigDecimal tauxPropriete, String col_1) {
        String emptyCell = null;
        new Vector();
        BigDecimal bCent = new BigDecimal(100.0);
        int i = 0;
        int rowSouligneRabais = 0;
        BigDecimal bMontant1 = JAUtil.createBigDecimal("0.00");
        BigDecimal bMontant2 = JAUtil.createBigDecimal("0.00");
        boolean bolSom = false;
        // rabais
        BigDecimal bMonRab1 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab2 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab3 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab4 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab5 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab6 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab7 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab8 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab9 = JAUtil.createBigDecimal("0.000");
        BigDecimal bMonRab10 = JAUtil.createBigDecimal("0.000");
        // reste des rabais
        BigDecimal bMonRab11 = JAUtil.createBigDecimal("0.000");
        int nbderRab = 0;
        boolean flagRab = false;
        String str = new String();

        if (!this.curIdBatimentInterne.equals(entity.getIdBatimentInterne())) { // nouveau
                                                                                // bâtiment

            Map vRow = (Map) this.vRowTemplate.clone();
            str = this.addTexteBatiment(entity.getIdBatimentInterne());
            if (str != null) {
                str = str.trim().length() == 0 ? null : str;
            }
            vRow.put(FWIImportParametre.getCol(2), str);
            this._setNewRow(vRow);

            this.curIdBatimentInterne = entity.getIdBatimentInterne();
        }

        // Création d'une ligne de tableau
        Map vRow = (Map) this.vRowTemplate.clone();
        // Récupération des informations
        str = ((AJCode) entity.getType()).getCurrentCodeUtilisateur().getLibelle();
        if (str != null) {
            str = str.trim().length() == 0 ? " " : str;
        }
        if (str != null) {
            str = new StringBuffer("<style isBold=\"true\" pdfFontName=\"Helvetica-Bold\">").append(str)
                    .append("</style>").toString();
        }
        vRow.put(FWIImportParametre.getCol(2), str);

        // Colonne 3 : volume
        str = null;
        if (!JAUtil.isIntegerEmpty(entity.getVolume())) {
            str = new StringBuffer("volume AIJ ").append(
                    JANumberFormatter.formatZeroValues(entity.getVolume(), false, false)).append(" m³").toString();
        }
        vRow.put(FWIImportParametre.getCol(3), str);
        this._setNewRow(vRow);

        // Calcul de la prime et de la prévention
        bMontant1 = this._calValeurMontant(entity.getMontantPrime(), tauxPropriete);
        bMontant2 = this._calValeurMontant(entity.getMontantConPolFeu(), tauxPropriete);

        // Création d'une ligne de tableau
        vRow = (Map) this.vRowTemplate.clone();

        // Colonne 4 : somme assurée et genre d'assurance
        vRow.put(FWIImportParametre.getCol(4), new StringBuffer("Somme assurée Fr. ").append(
                AJFmt.fmtMtTiret(entity.getSommeAssuree())).append(", ").append(
                ((AJCode) entity.getTypeGenreAssurance()).getCurrentCodeUtilisateur().getLibelle()).toString());

        // Colonne 6 taux Prime
        vRow.put(FWIImportParametre.getCol(6), new Double(entity.getTauxPrime()));
        // Colonne 7 Prime
        vRow.put(FWIImportParametre.getCol(7), new Double(bMontant1.doubleValue()));
        // Colonne 8 Prévention
        vRow.put(FWIImportParametre.getCol(8), new Double(bMontant2.doubleValue()));
        // Ajout de la ligne
        this._setNewRow(vRow);

        this.totalPrimeNette = this.totalPrimeNette.add(bMontant1);
        this.sousTotalPrimeNette = this.sousTotalPrimeNette.add(bMontant1);
        this.totalPrevention = this.totalPrevention.add(bMontant2);
        this.sousTotalPrevention = this.sousTotalPrevention.add(bMontant2);

        // Quote-part de copropriété
        if (Double.valueOf(tauxPropriete.toString()).doubleValue() != 0) {
            vRow = (Map) this.vRowTemplate.clone();
            vRow.put(FWIImportParametre.getCol(4), new StringBuffer("Votre quote-part de copropriété ").append(
                    tauxPropriete.toString()).append(" o/oo").toString());

            // Ajout de la ligne
            this._setNewRow(vRow);

        } // if

        bMontant1 = this._calValeurMontant(entity.getMontantSurtaxe(), tauxPropriete);

        AJObjetFacteurRisqueManager objFacRisqueManager = new AJObjetFacteurRisqueManager();
        objFacRisqueManager.setSession(this._getPoliceManager().getSession());
        objFacRisqueManager.setForIdObjetInterne(entity.getIdObjetInterne());

        if (Double.valueOf(entity.getTauxBase()).doubleValue() == 0) {
            objFacRisqueManager.setForMontantNotZero("0");
        }
        try {
            objFacRisqueManager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
            if (Double.valueOf(entity.getTauxBase()).doubleValue() != 0) {
                vRow = (Map) this.vRowTemplate.clone();
                // Affichage du taux de base
                vRow.put(FWIImportParametre.getCol(4), new StringBuffer("Surtaxe (code ").append(
                        ((AJCode) entity.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur()).append(")")
                        .toString());
                vRow.put(FWIImportParametre.getCol(5), new Double(entity.getTauxBase()));
                bolSom = false;
                // Affichage du montant de surtaxe uniquement
                // si pas de facteur de risque
                if (objFacRisqueManager.size() <= 0) {
                    bolSom = true;
                    vRow.put(FWIImportParametre.getCol(7), new Double(bMontant1.toString()));
                }
                vRow.put(FWIImportParametre.getCol(8), emptyCell);
                // Ajout de la ligne
                this._setNewRow(vRow);
                // calcul du sous total prime
                if (bolSom) {
                    this.totalPrimeNette = this.totalPrimeNette.add(bMontant1);
                    this.sousTotalPrimeNette = this.sousTotalPrimeNette.add(bMontant1);
                }
            } // end if de Double.valueOf(entity.getTauxBase()).doubleValue()
              // !=0

            BigDecimal bTotalSurprime = new BigDecimal(entity.getTauxSurtaxe());
            BigDecimal bTauxBase = new BigDecimal(entity.getTauxBase());
            BigDecimal bTotalFacteur = JAUtil.createBigDecimal(entity.getTauxBase(), 3);

            // liste des sous totaux
            for (i = 0; i < objFacRisqueManager.size(); i++) {
                AJObjetFacteurRisque objFac = (AJObjetFacteurRisque) objFacRisqueManager.getEntity(i);

                BigDecimal bTauxCorrection = JAUtil.createBigDecimal(objFac.getTauxCorrection(), 3);
                BigDecimal bRabais = JAUtil.createBigDecimal(objFac.getRabais(), 2);
                BigDecimal bCalMon = JAUtil.createBigDecimal("00.000");
                flagRab = false;
                if ((objFac.getTauxCorrection() == null) || (objFac.getTauxCorrection().equalsIgnoreCase("0.000"))) {
                    flagRab = true; // mise à true pour mettre à jour les rabais
                    nbderRab = i + 1;
                    BigDecimal tmpFacteurRisque = new BigDecimal(0.0);
                    // rabais en pourcent du taux de base
                    tmpFacteurRisque = bTauxBase.multiply(bRabais);
                    tmpFacteurRisque = tmpFacteurRisque.divide(bCent, 3, this.divMode);
                    bTotalFacteur = bTotalFacteur.add(tmpFacteurRisque);
                    bCalMon = tmpFacteurRisque;

                } else {
                    bTotalFacteur = bTotalFacteur.add(bTauxCorrection);
                    bCalMon = bTauxCorrection;
                }
                // stockage du montant
                switch (i) {
                    case 0:
                        bMonRab1 = bCalMon;
                        break;
                    case 1:
                        bMonRab2 = bCalMon;
                        break;
                    case 2:
                        bMonRab3 = bCalMon;
                        break;
                    case 3:
                        bMonRab4 = bCalMon;
                        break;
                    case 4:
                        bMonRab5 = bCalMon;
                        break;
                    case 5:
                        bMonRab6 = bCalMon;
                        break;
                    case 6:
                        bMonRab7 = bCalMon;
                        break;
                    case 7:
                        bMonRab8 = bCalMon;
                        break;
                    case 8:
                        bMonRab9 = bCalMon;
                        break;
                    case 9:
                        bMonRab10 = bCalMon;
                        break;
                    default:
                        bMonRab11 = bMonRab11.add(bCalMon);
                }

            } // end for

            if (nbderRab > 0) {
                // ajustement du dernier rabais sur le total de surtaxe
                BigDecimal tmpDiff = bTotalFacteur.subtract(bTotalSurprime);
                if (tmpDiff.compareTo(JAUtil.createBigDecimal("0.000")) != 0) {
                    // stockage du montant
                    switch (nbderRab) {
                        case 1:
                            bMonRab1 = bMonRab1.subtract(tmpDiff);
                            break;
                        case 2:
                            bMonRab2 = bMonRab2.subtract(tmpDiff);
                            break;
                        case 3:
                            bMonRab3 = bMonRab3.subtract(tmpDiff);
                            break;
                        case 4:
                            bMonRab4 = bMonRab4.subtract(tmpDiff);
                            break;
                        case 5:
                            bMonRab5 = bMonRab5.subtract(tmpDiff);
                            break;
                        case 6:
                            bMonRab6 = bMonRab6.subtract(tmpDiff);
                            break;
                        case 7:
                            bMonRab7 = bMonRab7.subtract(tmpDiff);
                            break;
                        case 8:
                            bMonRab8 = bMonRab8.subtract(tmpDiff);
                            break;
                        case 9:
                            bMonRab9 = bMonRab9.subtract(tmpDiff);
                            break;
                        case 10:
                            bMonRab10 = bMonRab10.subtract(tmpDiff);
                            break;
                        default:
                            bMonRab11 = bMonRab11.subtract(tmpDiff);
                    }

                }
            }

            // #### Surtaxe / Rabais
            for (i = 0; i < objFacRisqueManager.size(); i++) {
                AJObjetFacteurRisque objFac = (AJObjetFacteurRisque) objFacRisqueManager.getEntity(i);
                vRow = (Map) this.vRowTemplate.clone();
                bolSom = false;
                BigDecimal bTauxCorrection = JAUtil.createBigDecimal(objFac.getTauxCorrection(), 3);
                BigDecimal bRabais = JAUtil.createBigDecimal(objFac.getRabais(), 2);

                if ((objFac.getTauxCorrection() != null) && !objFac.getTauxCorrection().equalsIgnoreCase("0.000")) {
                    // Si taux de correction < 0 -> rabais sinon surtaxe
                    if (Double.valueOf(objFac.getTauxCorrection()).doubleValue() < 0) {
                        vRow.put(FWIImportParametre.getCol(4),
                                new StringBuffer("Rabais ").append(
                                        ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                    } else {
                        vRow.put(FWIImportParametre.getCol(4),
                                new StringBuffer("Surtaxe ").append(
                                        ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                    }
                    vRow.put(FWIImportParametre.getCol(5), new Double(objFac.getTauxCorrection()));
                } else {
                    // Si rabais < 0 -> rabais sinon surtaxe
                    if (Double.valueOf(objFac.getRabais()).doubleValue() < 0) {
                        vRow.put(FWIImportParametre.getCol(4),
                                new StringBuffer("Rabais ").append(
                                        ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                    } else {
                        vRow.put(FWIImportParametre.getCol(4),
                                new StringBuffer("Surtaxe ").append(
                                        ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                    }

                    BigDecimal impFacteur = JAUtil.createBigDecimal("0.000", 3);
                    switch (i) {
                        case 0:
                            impFacteur = bMonRab1;
                            break;
                        case 1:
                            impFacteur = bMonRab2;
                            break;
                        case 2:
                            impFacteur = bMonRab3;
                            break;
                        case 3:
                            impFacteur = bMonRab4;
                            break;
                        case 4:
                            impFacteur = bMonRab5;
                            break;
                        case 5:
                            impFacteur = bMonRab6;
                            break;
                        case 6:
                            impFacteur = bMonRab7;
                            break;
                        case 7:
                            impFacteur = bMonRab8;
                            break;
                        case 8:
                            impFacteur = bMonRab9;
                            break;
                        case 9:
                            impFacteur = bMonRab10;
                            break;
                        default:
                            impFacteur = bMonRab11;
                    }
                    vRow.put(FWIImportParametre.getCol(5), new Double(impFacteur.doubleValue()));

                }

                if (i == (objFacRisqueManager.size() - 1)) {
                    // édition du taux de surtaxe
                    boolean flagSou = false;
                    if (i != 0) {
                        flagSou = true;
                    }
                    if (Double.valueOf(entity.getTauxBase()).doubleValue() != 0) {
                        flagSou = true;
                    }
                    if (flagSou) {
                        vRow.put(FWIImportParametre.getCol(6), new Double(entity.getTauxSurtaxe()));
                    }
                    // sous total Montant Surtaxe
                    // rabais ou surtaxe
                    bolSom = true;
                    vRow.put(FWIImportParametre.getCol(7), new Double(bMontant1.doubleValue()));
                }
                // Ajout de la ligne
                this._setNewRow(vRow);
                // calcul du sous total prime
                if (bolSom) {
                    this.totalPrimeNette = this.totalPrimeNette.add(bMontant1);
                    this.sousTotalPrimeNette = this.sousTotalPrimeNette.add(bMontant1);
                }
            }

        } catch (Exception objSurEx) {
            objSurEx.printStackTrace();
            this.getTransaction().addErrors("Objet facteur");
        }
        // #### Manager surface sous surtaxe
        AJObjetSurtaxeManager objSurManager = new AJObjetSurtaxeManager();
        objSurManager.setForIdObjetInterne(entity.getIdObjetInterne());
        objSurManager.setSession(this._getPoliceManager().getSession());
        try {
            objSurManager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
            for (i = 0; i < objSurManager.size(); i++) {
                AJObjetSurtaxe objSur = (AJObjetSurtaxe) objSurManager.getEntity(i);

                BigDecimal bTauxSurtaxe = new BigDecimal(objSur.getTauxSurtaxe());
                BigDecimal bSurfSurtaxe = new BigDecimal(objSur.getSurfaceSurtaxe());
                bMontant1 = bTauxSurtaxe.multiply(bSurfSurtaxe);
                // Calcul de la quote-part
                bMontant2 = this._calValeurMontant(bMontant1, tauxPropriete);
                // Création d'une ligne de tableau
                vRow = (Map) this.vRowTemplate.clone();
                vRow.put(FWIImportParametre.getCol(4),
                        new StringBuffer("Surtaxe ").append(
                                ((AJCode) objSur.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                vRow.put(FWIImportParametre.getCol(7), new Double(bMontant2.doubleValue()));
                // Ajout de la ligne
                this._setNewRow(vRow);
                // calcul de la prime nette
                this.totalPrimeNette = this.totalPrimeNette.add(bMontant2);
                this.sousTotalPrimeNette = this.sousTotalPrimeNette.add(bMontant2);
            } // end for

        } catch (Exception objSurEx) {
            objSurEx.printStackTrace();
            this.getTransaction().addErrors("Objet surtaxe");
        }

    }

    public void bindData(String id) throws Exception {
        if (!JAUtil.isStringEmpty(id) && !this.listPoliceId.contains(id)) {
            this.addPoliceId(id);
        }
        super.execute();
    }

    /**
     * Returns the dateImpression.
     * @return String
     */
    public String getDateImpression() {
        return this.dateImpression;
    }

    /**
     * Returns the dateJournal.
     * @return String
     */
    public String getDateJournal() {
        return this.dateJournal;
    }

    public final String getFileName() {
        File myFile = new File(((FWIAbstractExporter) this.getExporter()).getExportNewFilePath());
        return myFile.getName();
    }

    public AJGed getGed() {
        return this.ged;
    }

    public String getIdTiersGed() {
        return this.idTiersGed;
    }

    private AJPoliceAssurance getPoliceGed() {
        return this.policeGed;
    }

    public String getPoliceId() {
        return this.policeId;
    }

    public String getStartPreview() throws Exception {
        String tmp = super.getStartPreview();
        if (this.isFlagInsertionGed()) {
            // insertion GED
            AJGed ged = new AJGed(this.getSession());

            if (this.getPoliceGed() != null) {
                ged.setNomClasseDossier(this.getPoliceGed().getClass().getName());

                if (ged.isGedInsertion()) {
                    String nomClass = this.getClass().getName();
                    if (ged.majIndex(nomClass, "0", "0", "0", " ", this.getPoliceGed().getIdPoliceAIJGed(),
                            this.getIdTiersGed())) {
                        String strGed = ged.getStartPreviewInsertGedDigitech(this.getFileName());
                        String strPdf = super.getStartPreview();
                        tmp = new StringBuffer(String.valueOf(strGed)).append(strPdf).toString();
                    }
                }
            }
        }
        return tmp;
    }

    public boolean isFlagInsertionGed() {
        return this.flagInsertionGed;
    }

    public boolean isFlagMaj() {
        return this.flagMaj;
    }

    public boolean isFlagMajEstimation() {
        return this.flagMajEstimation;
    }

    public boolean isFlagSommeFixe() {
        return this.flagSommeFixe;
    }

    /**
     * Returns the traiteVisu.
     * @return boolean
     */
    public boolean isTraiteVisu() {
        return this.traiteVisu;
    }

    /**
     * Sets the dateImpression.
     * @param newDateImpression The dateImpression to set
     */
    public void setDateImpression(String newDateImpression) {
        this.dateImpression = newDateImpression;
    }

    /**
     * Sets the dateJournal.
     * @param newDateJournal The dateJournal to set
     */
    public void setDateJournal(String newDateJournal) {
        this.dateJournal = newDateJournal;
    }

    /**
     * Sets the flagInsertionGed.
     * @param newFlagInsertionGed The flagInsertionGed to set
     */
    public void setFlagInsertionGed(boolean newFlagInsertionGed) {
        this.flagInsertionGed = newFlagInsertionGed;
    }

    /**
     * Setter
     */
    public void setFlagMaj(boolean newFlagMaj) {
        this.flagMaj = newFlagMaj;
    }

    /**
     * Sets the flagMajEstimation.
     * @param newFlagMajEstimation The flagMajEstimation to set
     */
    public void setFlagMajEstimation(boolean newFlagMajEstimation) {
        this.flagMajEstimation = newFlagMajEstimation;
    }

    public void setFlagSommeFixe(boolean newFlagSommeFixe) {
        this.flagSommeFixe = newFlagSommeFixe;
    }

    public void setGed(brisaren.bambou.print.AJGed newGed) {
        this.ged = newGed;
    }

    public void setIdTiersGed(String newIdTiersGed) {
        this.idTiersGed = newIdTiersGed;
    }

    void setManager(brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager newManager) {
        this.manager = newManager;
    }

    private void setPoliceGed(brisaren.bambou.db.batiment.AJPoliceAssurance newPoliceGed) {
        this.policeGed = newPoliceGed;
    }

    public void setPoliceId(String newPoliceId) {
        this.policeId = newPoliceId;
    }

    /**
     * Sets the traiteVisu.
     * @param newTraiteVisu The traiteVisu to set
     */
    public void setTraiteVisu(boolean newTraiteVisu) {
        this.traiteVisu = newTraiteVisu;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        if (super.getParent() != null) {
            return ((BProcess) super.getParent()).jobQueue();
        } else {
            if (this.listPoliceId.size() > 1) {
                return BrisarenJobQueue.UPDATE_LONG;
            } else {
                return BrisarenJobQueue.READ_SHORT;
            }
        }
    }

    public void addPoliceId(String id) {
        this.listPoliceId.add(id);
    }

    public void addAllPoliceId(List list) {
        this.listPoliceId.addAll(list);
    }

    public ArrayList getAllPoliceId() {
        return this.listPoliceId;
    }

    @Override
    public boolean beforePrintDocument() {
        // pas de signets si une seule police
        if (this.listPoliceId.size() == 1) {
            try {
                ((FWIAbstractExporter) super.getExporter())
                        .setExporterOutline(JRExporterParameter.OUTLINE_NONE);
            } catch (FWIException e) {
                e.printStackTrace();
            }
        }
        return super.beforePrintDocument();
    }

    @Override
    public void afterExecuteReport() {
        try {
            super.getUrlFileName();
        } catch (Exception e) {
            ((FWIAbstractExporter) super.getExporter())
                    .setExportNewFilePath(super.getImporter().getImportPath() + "vide.pdf");
        }

    }

}
