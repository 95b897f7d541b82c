package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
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
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWStyleReport;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import inetsoft.report.Margin;
import inetsoft.report.StyleFont;
import inetsoft.report.TabularSheet;
import inetsoft.report.lens.AttributeTableLens;
import inetsoft.report.lens.swing.JTableLens;
import inetsoft.report.style.NoLinesNoBorders;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Vector;

public class Doc2_3006 extends FWDocument {
    private static final String ID_SF = "463";

    private StyleFont aFont = new StyleFont("SansSerif", 0, 9);
    private StyleFont aFontBold = new StyleFont("SansSerif", 1, 9);
    private StyleFont aFontDoubleUnderlined = new StyleFont("SansSerif", 16, 9, 8195);
    private StyleFont aFontUnderlined = new StyleFont("SansSerif", 16, 9, 4097);
    private StyleFont aFontDoubleUnderlinedBold = new StyleFont("SansSerif", 17, 9, 8195);

    private BigDecimal totalPrimeNette = new BigDecimal("0.00");
    private BigDecimal totalPrevention = new BigDecimal("0.00");
    private BigDecimal sousTotalPrimeNette = new BigDecimal("0.00");
    private BigDecimal sousTotalPrevention = new BigDecimal("0.00");

    private String tauxPrevention = "";
    private String spaceing = "        ";

    private AJRelPoliceBatObjPropManager manager = null;
    private String dateImpression = null;
    private boolean flagSommeFixe = true;
    private String dateJournal = new String();

    private int divMode = BigDecimal.ROUND_HALF_UP;// Arrondi au plus pres
    private char rMode = '\u0002';

    private boolean flagMaj = false;
    private boolean flagCtrSommeFixe = false;
    private boolean flagInsertionGed = true;
    private AJGed ged = null;
    private boolean flagMajEstimation = false;

    /**
	 * Constructor
	 */
    public Doc2_3006() throws Exception {
        super("BAMBOU", "pdf");
        loadWrapper("brisaren.framework.printing.FWStyleReport");
    }

    /**
	 * Constructor
	 */
    public Doc2_3006(boolean bBool) throws Exception {
        super("BAMBOU", bBool);
        loadWrapper("brisaren.framework.printing.FWStyleReport");
    }

    /**
	 * Methode AbstractDocument
	 */
    protected void _bindData(String id) throws Exception {
        String indice = "---";
        String copropr = " et copropr.";

        BTransaction transaction = (BTransaction) getSession().newTransaction();
        try {
            transaction.openTransaction();

            // remise des données à zero
            totalPrimeNette = new BigDecimal("0.00");
            totalPrevention = new BigDecimal("0.00");
            sousTotalPrimeNette = new BigDecimal("0.00");
            sousTotalPrevention = new BigDecimal("0.00");

            getReport().removeAllElements(3, 0);
            getReport().setMargin(new Margin(1.4, .5, .2, .2));

            // precision des elements à 2
            totalPrimeNette.setScale(2, BigDecimal.ROUND_CEILING);
            totalPrevention.setScale(2, BigDecimal.ROUND_CEILING);
            sousTotalPrimeNette.setScale(2, BigDecimal.ROUND_CEILING);
            sousTotalPrevention.setScale(2, BigDecimal.ROUND_CEILING);

            String datePolice = "";
            int nbr = 0;
            String idPolice = "";
            String dateMajPolice = new String();
            BigDecimal bCent = JAUtil.createBigDecimal("100");
            manager = new AJRelPoliceBatObjPropManager();
            manager.setSession(getSession());
            manager.setForNotIdConstruction("O");
            manager.setForNotDateFinRelation("O");
            manager.setForIdPolice(id);
            try {
                manager.find(transaction, BManager.SIZE_NOLIMIT);
            } catch (Exception e) {
                System.out.println("Erreur find");
            }

            // Ajout du tiers a la police
            AJTiers tiers = new AJTiers();
            String vIdTiers = new String("0");
            tiers.setSession(manager.getSession());

            try {
                if (manager.size() > 0) {
                    String strDateImp = new String();
                    if (JAUtil.isDateEmpty(getDateImpression())) {
                        if (JAUtil.isDateEmpty(((AJRelationPolice) manager.getEntity(0)).getPolice().getDateImpression())) {
                            AJDate date = new AJDate();
                            dateMajPolice = date.addJoursJMA(date.jourFmtJMA(), 7, false);
                        } else {
                            dateMajPolice = ((AJRelationPolice) manager.getEntity(0)).getPolice().getDateImpression();
                        }
                    } else {
                        dateMajPolice = getDateImpression();
                    }
                    strDateImp = JACalendar.format(dateMajPolice, 5);

                    this.wrapper.setElement("police", ((AJRelationPolice) manager.getEntity(0)).getPolice()
                            .getIdPoliceAIJFmt());
                    this.wrapper.setElement("police2", ((AJRelationPolice) manager.getEntity(0)).getPolice()
                            .getIdPoliceAIJFmt());
                    this.wrapper.setElement("police3", ((AJRelationPolice) manager.getEntity(0)).getPolice()
                            .getIdPoliceAIJFmt());
                    this.wrapper.setElement("date_impression", strDateImp);
                    this.wrapper.setElement("dateRevision", _recDateRevision(transaction,
                            ((AJRelationPolice) manager.getEntity(0)).getIdPoliceAssurance(),
                            ((AJRelationPolice) manager.getEntity(0)).getPolice().getDaDebutValidite()));

                    datePolice = ((AJRelationPolice) manager.getEntity(0)).getPolice().getDaDebutValidite();
                    idPolice = ((AJRelationPolice) manager.getEntity(0)).getPolice().getIdPoliceInterne();

                    indice = AJFmt.fmtVl0(AJParametreFacturation._recTauxIndiceDate(transaction, datePolice).toString());

                    // recherche des coproprietaires
                    boolean coproprietaire = false;
                    AJRelationPoliceFacturationManager recCoPro = new AJRelationPoliceFacturationManager();
                    recCoPro.setSession(manager.getSession());
                    recCoPro.setForIdPolice(id);
                    recCoPro.setForIdRole("775");
                    try {
                        nbr = recCoPro.getCount(transaction);
                    } catch (Exception e) {
                    }
                    if (nbr > 0) {
                        coproprietaire = true;
                    }

                    // preneur d'assurance
                    StringBuffer proprietaire = new StringBuffer();
                    if (coproprietaire) {
                        proprietaire.append(new StringBuffer(String.valueOf(((AJRelationPolice) manager.getEntity(0))
                                .getTiersNomTiers())).append(copropr).toString());
                    } else {
                        proprietaire.append(((AJRelationPolice) manager.getEntity(0)).getTiersNomTiers());
                    }
                    vIdTiers = ((AJRelationPolice) manager.getEntity(0)).getIdTiers();
                    proprietaire.append("\n");
                    proprietaire.append(((AJRelationPolice) manager.getEntity(0)).getTiersLocalite());

                    this.wrapper.setElement("preneur", proprietaire.toString());
                }
            } catch (Exception e) {
            }

            // Ajout du tiers pour l'adresse correcte
            AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
            recGeranceManager.setSession(manager.getSession());
            recGeranceManager.setForIdPolice(id);
            try {
                nbr = recGeranceManager.getCount(transaction);
            } catch (Exception e) {
            }
            if (nbr > 0) {
                recGeranceManager.find(BManager.SIZE_NOLIMIT);
                vIdTiers = ((AJRelationPolice) recGeranceManager.getEntity(0)).getIdTiers();
            }
            // Ajout de l'adresse d'expedition
            try {
                tiers.setIdTiers(vIdTiers);
                tiers.retrieve(transaction);

                StringBuffer factu = new StringBuffer();
                Vector vec1 = new Vector();
                vec1 = tiers.getAdresseExpedition(tiers.getIdTiers());

                for (int i = 0; i < vec1.size(); i++) {
                    factu.append(vec1.get(i).toString());
                    factu.append("\n");
                }
                this.wrapper.setElement("adresse", factu.toString());

            } catch (Exception e) {
            }

            // taux prevention
            BigDecimal bigTauxPrevention = AJParametreFacturation._recTauxPrenventionDate(transaction, datePolice);
            tauxPrevention = AJFmt.fmtVl0(bigTauxPrevention.divide(new BigDecimal("100"), 2));

            String oldIdBatiment = null;
            JTableLens table = null;
            boolean tstFlag = false;

            // lecture des objets
            AJObjet entity = null;

            for (int i = 0; i < manager.size(); i++) {
                entity = ((AJRelationPolice) manager.getEntity(i)).getObjet();
                if (entity.getIdTypeGenreAssurance().equalsIgnoreCase(ID_SF)) {
                    tstFlag = true;
                } else {
                    tstFlag = false;
                    setFlagCtrSommeFixe(true);
                    setFlagSommeFixe(true);
                }

                // set le controle
                if (isFlagCtrSommeFixe() == false) {
                    if (tstFlag == true) {
                        setFlagSommeFixe(false);
                    }
                }

                if (!entity.getIdBatimentInterne().equals(oldIdBatiment)) {
                    addBatiment(transaction, entity.getIdBatimentInterne(), i);
                    oldIdBatiment = entity.getIdBatimentInterne();
                }
                table = addObjet(transaction, entity,
                        JAUtil.createBigDecimal(((AJRelationPolice) manager.getEntity(i)).getTauxPropriete(), 0));

            }

            // ici on fait le controle du flagSommeFixe;

            try {
                if (isFlagSommeFixe() == false) {
                    this.wrapper.setElement("Text15", "---");
                } else {
                    this.wrapper.setElement("Text15", indice);
                }

            } catch (Exception e) {
            }

            // souligner les sommes total description
            if (table != null) {
                ((AttributeTableLens) table).setFont(table.getRowCount() - 1, 3, aFontUnderlined);
                ((AttributeTableLens) table).setFont(table.getRowCount() - 1, 4, aFontUnderlined);
                addTotal(transaction, datePolice);
                getReport().addNewline(3, 0, 2);
            }

            // si id police != valeur vide
            if (!idPolice.equalsIgnoreCase("")) {

                if (!flagMaj) {
                    AJPoliceAssurance police = new AJPoliceAssurance();
                    police.setSession(manager.getSession());
                    police.setIdPoliceInterne(idPolice);
                    police.setDateImpression(dateMajPolice);
                    police.retrieve(transaction);

                    // le flag validité et le setDateimpression
                    police.setFlagValidite(new Boolean(true));
                    police.setDateImpression(dateMajPolice);
                    police.wantCallMethodBefore(false);
                    police.update(transaction);
                    police.wantCallMethodBefore(true);

                    if (!flagMajEstimation) {

                        oldIdBatiment = " ";
                        for (int i = 0; i < manager.size(); i++) {

                            String idBatimentCmp = ((AJRelationPolice) manager.getEntity(i)).getObjet()
                                    .getIdBatimentInterne();
                            if (!idBatimentCmp.equals(oldIdBatiment)) {
                                AJEstimationManager estimationManager = new AJEstimationManager();
                                estimationManager.setSession(manager.getSession());
                                estimationManager.setForIdBatimentInterne(idBatimentCmp);
                                estimationManager.setForDateEnvoiAttestation("0");
                                estimationManager.setFromDateDebutValeur("01011996");
                                estimationManager.setForDateRadiation("0");
                                estimationManager.find(transaction, BManager.SIZE_NOLIMIT);

                                // lecture des estimations
                                for (int j = 0; j < estimationManager.size(); j++) {
                                    AJEstimation estimation = (AJEstimation) estimationManager.getEntity(j);
                                    estimation.setDateEnvoiPolice(dateMajPolice);
                                    estimation.update(transaction);
                                }
                            }

                        }
                    }

                    // commit de la transaction
                    transaction.commit();
                }

            }
        } // fin du try
        finally {
            transaction.rollback();
            transaction.closeTransaction();
        }
    }

    // METHODE PRIVEES
    private BigDecimal _calValeurMontant(String montant, BigDecimal taux) {
        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal valeur = JAUtil.createBigDecimal("0.00");

        if (taux.compareTo(b000) == 0) {
            valeur = JAUtil.createBigDecimal(montant);
        } else {
            BigDecimal bTmp1 = JAUtil.createBigDecimal(montant).multiply(taux);
            valeur = AJNumberFormatter.round(bTmp1.divide(bMille, 10, divMode), 0.05, 2, rMode);
        }
        return valeur;
    }

    private BigDecimal _calValeurMontant(BigDecimal montant, BigDecimal taux) {
        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal valeur = JAUtil.createBigDecimal("0.00");

        if (taux.compareTo(b000) == 0) {
            valeur = montant;
        } else {
            BigDecimal bTmp1 = montant.multiply(taux);
            valeur = AJNumberFormatter.round(bTmp1.divide(bMille, 10, divMode), 0.05, 2, rMode);
        }
        return valeur;
    }

    private String _recDateRevision(BTransaction transaction, String idPolice, String aDateValidite) {
        int i = 0;
        String aStr = new String();
        String aDateRevision = new String(aDateValidite);

        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(manager.getSession());
        relationManager.setForIdPolice(idPolice);

        // va lire toutes les relations de la police
        try {
            relationManager.find(transaction, BManager.SIZE_NOLIMIT);

            // lecture des relations
            for (i = 0; i < relationManager.size(); i++) {
                AJRelationPolice relation = (AJRelationPolice) relationManager.getEntity(i);

                aStr = relation.getObjet().getDateDebutVal();
                if (JAUtil.isDateEmpty(aStr) == false) {
                    if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), aStr, aDateRevision)) {
                        aDateRevision = aStr;
                    }
                }
            }
            return aDateRevision;
        } catch (Exception e) {
            System.out.println("Erreur find");
        }
        return aDateRevision;
    }

    private void addBatiment(BTransaction transaction, String id, int pos) {
        try {
            boolean boPos = false;
            String emptyCell = "        ";
            AJBatiment batiment = new AJBatiment();
            batiment.setSession(manager.getSession());
            batiment.setIdBatimentInterne(id);
            batiment.retrieve(transaction);

            // description du batiment
            StringBuffer bat = new StringBuffer();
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

            Vector vData = new Vector();
            Vector vRow = new Vector();

            vRow.add(bat.toString());
            vRow.add("");

            if (pos != 0) {
                for (int i = 0; i < 3; i++) {
                    vRow.add("");
                }
            } else {
                boPos = true;
                vRow.add("Taux");
                vRow.add("Prime");
                vRow.add("Prévention");
            }
            vData.add(vRow);

            if (boPos) {
                vRow = new Vector();
                vRow.add("");
                vRow.add("");
                vRow.add("");
                vRow.add("");
                vRow.add(new StringBuffer(String.valueOf(tauxPrevention)).append(" o/oo").toString());
                vData.add(vRow);
            }

            JTableLens table = fiveColumnsTableBatiment(vData, aFontUnderlined);
            Color color = new Color(245, 245, 245);
            ((AttributeTableLens) table).setBackground(0, 0, color);
            getReport().addTable(3, 0, new NoLinesNoBorders(table));

        } catch (Exception e) {
        }
    }

    private JTableLens addObjet(BTransaction transaction, AJObjet entity, BigDecimal tauxPropriete) {
        String emptyCell = "        ";

        Vector vTypeObjet = new Vector();
        Vector vRow = new Vector();
        BigDecimal bCent = new BigDecimal(100);
        int i = 0;
        int rowSouligneRabais = 0;

        BigDecimal bMontant1 = JAUtil.createBigDecimal("0.00");
        BigDecimal bMontant2 = JAUtil.createBigDecimal("0.00");
        boolean bolSom = false;

        // initialisation des rabais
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
        BigDecimal bMonRab11 = JAUtil.createBigDecimal("0.000");
        int nbderRab = 0;
        boolean flagRab = false;

        // add type d'objet
        vRow.add(((AJCode) entity.getType()).getCurrentCodeUtilisateur().getLibelle());

        if (JAUtil.isIntegerEmpty(entity.getVolume())) {
            vRow.add(" ");
        } else {
            vRow.add(new StringBuffer("volume AIJ ").append(
                    JANumberFormatter.formatZeroValues(entity.getVolume(), false, false)).append(" m³").toString());
        }

        // add line informations type objet
        vTypeObjet.add(vRow);

        JTableLens tTypeObjet = FWStyleReport.createNoHeaderTable(vTypeObjet);
        ((AttributeTableLens) tTypeObjet).setColWidth(0, 50);
        ((AttributeTableLens) tTypeObjet).setColFont(1, aFont);
        ((AttributeTableLens) tTypeObjet).setColFont(0, aFontBold);
        getReport().addTable(3, 0, new NoLinesNoBorders(tTypeObjet));

        Vector vData = new Vector();

        // calcule montant
        bMontant1 = _calValeurMontant(entity.getMontantPrime(), tauxPropriete);
        bMontant2 = _calValeurMontant(entity.getMontantConPolFeu(), tauxPropriete);

        // add details sommes assurees
        vRow = new Vector();
        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Somme assurée Fr. ").append(
                AJFmt.fmtMtTiret(entity.getSommeAssuree())).append(", ").append(
                ((AJCode) entity.getTypeGenreAssurance()).getCurrentCodeUtilisateur().getLibelle()).toString());
        vRow.add(emptyCell);
        vRow.add(AJFmt.fmtTx(entity.getTauxPrime()));
        vRow.add(JANumberFormatter.format(bMontant1));
        vRow.add(JANumberFormatter.format(bMontant2));
        vData.add(vRow);

        totalPrimeNette = totalPrimeNette.add(bMontant1);
        sousTotalPrimeNette = sousTotalPrimeNette.add(bMontant1);
        totalPrevention = totalPrevention.add(bMontant2);
        sousTotalPrevention = sousTotalPrevention.add(bMontant2);

        if (Double.valueOf(tauxPropriete.toString()).doubleValue() != 0) {
            // add details propriete
            vRow = new Vector();
            vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Votre quote-part de copropriété ").append(
                    tauxPropriete.toString()).append(" o/oo").toString());
            vRow.add(emptyCell);
            vRow.add(emptyCell);
            vRow.add(emptyCell);
            vRow.add(emptyCell);
            vData.add(vRow);
        }

        // add une surtaxe quand on a une surtaxe
        bMontant1 = _calValeurMontant(entity.getMontantSurtaxe(), tauxPropriete);

        // les facteurs de risques

        AJObjetFacteurRisqueManager objFacRisqueManager = new AJObjetFacteurRisqueManager();
        objFacRisqueManager.setSession(manager.getSession());
        objFacRisqueManager.setForIdObjetInterne(entity.getIdObjetInterne());

        if (Double.valueOf(entity.getTauxBase()).doubleValue() == 0) {
            objFacRisqueManager.setForMontantNotZero("0");
        }

        try {
            objFacRisqueManager.find(transaction, BManager.SIZE_NOLIMIT);

            if (Double.valueOf(entity.getTauxBase()).doubleValue() != 0) {
                // add details surtaxe code utilisateur
                vRow = new Vector();
                vRow.add(new StringBuffer(String.valueOf(spaceing))
                        .append("Surtaxe ")
                        .append("(code ")
                        .append(((AJCode) entity.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur())
                        .append(")").toString());
                vRow.add(AJFmt.fmtTx(entity.getTauxBase()));
                vRow.add(emptyCell);

                // le montant n'est affiche ici que s'il n'y a aucun facteur de risque
                bolSom = false;
                if (objFacRisqueManager.size() > 0) {
                    vRow.add(emptyCell);
                } else {
                    bolSom = true;
                    vRow.add(JANumberFormatter.format(bMontant1));
                }
                vRow.add(emptyCell);
                vData.add(vRow);

                if (bolSom != false) {
                    totalPrimeNette = totalPrimeNette.add(bMontant1);
                    sousTotalPrimeNette = sousTotalPrimeNette.add(bMontant1);
                }
            }

            // les facteurs de risque
            BigDecimal bTotalSurprime = new BigDecimal(entity.getTauxSurtaxe());
            BigDecimal bTauxBase = new BigDecimal(entity.getTauxBase());
            BigDecimal bTotalFacteur = JAUtil.createBigDecimal(entity.getTauxBase(), 3);

            for (i = 0; i < objFacRisqueManager.size(); i++) {
                AJObjetFacteurRisque objFac = (AJObjetFacteurRisque) objFacRisqueManager.getEntity(i);
                BigDecimal bTauxCorrection = JAUtil.createBigDecimal(objFac.getTauxCorrection(), 3);
                BigDecimal bRabais = JAUtil.createBigDecimal(objFac.getRabais(), 2);
                BigDecimal bCalMon = JAUtil.createBigDecimal("00.000");

                flagRab = false;
                if (objFac.getTauxCorrection() == null || objFac.getTauxCorrection().equalsIgnoreCase("0.000")) {
                    flagRab = true;
                    nbderRab = i + 1;

                    // cas pour les montants corrects
                    // lecture du montant attaché
                    BigDecimal tmpFacteurRisque = new BigDecimal(0);
                    tmpFacteurRisque = bTauxBase.multiply(bRabais);
                    tmpFacteurRisque = tmpFacteurRisque.divide(bCent, 3, divMode);
                    bTotalFacteur = bTotalFacteur.add(tmpFacteurRisque);
                    bCalMon = tmpFacteurRisque;
                } else {
                    bTotalFacteur = bTotalFacteur.add(bTauxCorrection);
                    bCalMon = bTauxCorrection;

                }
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
                    break;

                }
            }

            // controle
            if (nbderRab > 0) {
                BigDecimal tmpDiff = bTotalFacteur.subtract(bTotalSurprime);
                if (tmpDiff.compareTo(JAUtil.createBigDecimal("0.000")) != 0) {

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

                        break;
                    }
                }
            }

            for (i = 0; i < objFacRisqueManager.size(); i++) {
                AJObjetFacteurRisque objFac = (AJObjetFacteurRisque) objFacRisqueManager.getEntity(i);

                vRow = new Vector();
                bolSom = false;

                BigDecimal bTauxCorrection = JAUtil.createBigDecimal(objFac.getTauxCorrection(), 3);
                BigDecimal bRabais = JAUtil.createBigDecimal(objFac.getRabais(), 2);
                if (objFac.getTauxCorrection() != null && !objFac.getTauxCorrection().equalsIgnoreCase("0.000")) {
                    if (Double.valueOf(objFac.getTauxCorrection()).doubleValue() < 0) {
                        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Rabais ").append(
                                ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());

                    } else {
                        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Surtaxe ").append(
                                ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                    }
                    vRow.add(AJFmt.fmtTx(objFac.getTauxCorrection()));
                } else {

                    if (Double.valueOf(objFac.getRabais()).doubleValue() < 0) {
                        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Rabais ").append(
                                ((AJCode) objFac.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());

                    } else {
                        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Surtaxe ").append(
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
                        break;

                    }
                    vRow.add(AJFmt.fmtTx(impFacteur));
                }

                if (i == objFacRisqueManager.size() - 1) {
                    boolean flagSou = false;
                    if (i != 0) {
                        flagSou = true;
                    }
                    if (Double.valueOf(entity.getTauxBase()).doubleValue() != 0) {
                        flagSou = true;
                    }

                    if (flagSou == true) {
                        vRow.add(AJFmt.fmtTx(entity.getTauxSurtaxe()));
                    } else {
                        vRow.add(emptyCell);
                    }

                    bolSom = true;
                    vRow.add(JANumberFormatter.format(bMontant1));

                    if (flagSou) {
                        rowSouligneRabais = vData.size();
                    }

                } else {
                    vRow.add(emptyCell);
                    vRow.add(emptyCell);
                }
                vRow.add(emptyCell);
                vData.add(vRow);
                if (bolSom != false) {
                    totalPrimeNette = totalPrimeNette.add(bMontant1);
                    sousTotalPrimeNette = sousTotalPrimeNette.add(bMontant1);
                }
            }
        } catch (Exception e) {
        }

        AJObjetSurtaxeManager objSurManager = new AJObjetSurtaxeManager();
        objSurManager.setForIdObjetInterne(entity.getIdObjetInterne());
        objSurManager.setSession(manager.getSession());

        try {
            objSurManager.find(transaction, BManager.SIZE_NOLIMIT);

            for (i = 0; i < objSurManager.size(); i++) {
                AJObjetSurtaxe objSur = (AJObjetSurtaxe) objSurManager.getEntity(i);
                BigDecimal bTauxSurtaxe = new BigDecimal(objSur.getTauxSurtaxe());
                BigDecimal bSurfSurtaxe = new BigDecimal(objSur.getSurfaceSurtaxe());

                bMontant1 = bTauxSurtaxe.multiply(bSurfSurtaxe);
                bMontant2 = _calValeurMontant(bMontant1, tauxPropriete);

                vRow = new Vector();
                vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Surtaxe ").append(
                        ((AJCode) objSur.getType()).getCurrentCodeUtilisateur().getLibelle()).toString());
                vRow.add(emptyCell);
                vRow.add(emptyCell);
                vRow.add(JANumberFormatter.format(bMontant2));
                vRow.add(emptyCell);
                vData.add(vRow);

                totalPrimeNette = totalPrimeNette.add(bMontant2);
                sousTotalPrimeNette = sousTotalPrimeNette.add(bMontant2);
            }
        } catch (Exception e) {
        }

        JTableLens table = fiveColumnsTable(vData, aFont);
        if (rowSouligneRabais > 0) {
            ((AttributeTableLens) table).setFont(rowSouligneRabais, 1, aFontUnderlined);
        }
        getReport().addTable(3, 0, new NoLinesNoBorders(table));

        return table;
    }

    public void addTotal(BTransaction transaction, String datePolice) {

        BigDecimal totalPrime = new BigDecimal("0.00");

        Vector vData = new Vector();
        Vector vRow = null;

        BigDecimal tauxDroit = AJParametreFacturation._recTauxDroitTimbreDate(transaction, datePolice);
        String droitTimbre = AJFmt.fmtVl0(tauxDroit.multiply(JAUtil.createBigDecimal("100")).toString());

        // prime nette
        vRow = new Vector();
        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Prime nette").toString());
        vRow.add("");
        vRow.add("");
        vRow.add(JANumberFormatter.format(totalPrimeNette));
        vRow.add(JANumberFormatter.format(totalPrevention));
        vData.add(vRow);

        // droit de timbre
        vRow = new Vector();
        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Droit de timbre ").append(droitTimbre).append(
                "% de fr. ").append(JANumberFormatter.format(totalPrimeNette)).toString());
        vRow.add("");

        vRow.add("");
        BigDecimal tmp = new BigDecimal("0.00");
        tmp = totalPrimeNette.multiply(new BigDecimal(droitTimbre));
        tmp = tmp.divide(new BigDecimal("100.00"), 6);

        vRow.add(JANumberFormatter.format(tmp));
        vRow.add("");
        vData.add(vRow);

        // contribution a la prevention
        vRow = new Vector();
        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Contribution à la prévention").toString());
        vRow.add("");
        vRow.add("");
        vRow.add(JANumberFormatter.format(totalPrevention));
        vRow.add("");
        vData.add(vRow);

        totalPrime = totalPrime.add(totalPrimeNette);
        totalPrime = totalPrime.add(tmp);
        totalPrime = totalPrime.add(totalPrevention);

        vRow = new Vector();
        vRow.add(new StringBuffer(String.valueOf(spaceing)).append("Prime totale").toString());
        vRow.add("");
        vRow.add("");
        vRow.add(JANumberFormatter.format(totalPrime));
        vRow.add("");

        vData.add(vRow);

        JTableLens table = fiveColumnsTable(vData, aFont);
        ((AttributeTableLens) table).setRowFont(0, aFontBold);
        ((AttributeTableLens) table).setRowFont(3, aFontBold);

        ((AttributeTableLens) table).setFont(2, 3, aFontUnderlined);

        ((AttributeTableLens) table).setFont(3, 3, aFontDoubleUnderlinedBold);

        getReport().addTable(3, 0, new NoLinesNoBorders(table));
    }

    private JTableLens fiveColumnsTable(Vector vData, StyleFont aFont) {
        JTableLens table = FWStyleReport.createNoHeaderTable(vData);
        ((AttributeTableLens) table).setColAlignment(1, 4);
        ((AttributeTableLens) table).setColAlignment(2, 4);
        ((AttributeTableLens) table).setColAlignment(3, 4);
        ((AttributeTableLens) table).setColAlignment(4, 4);

        ((AttributeTableLens) table).setColWidth(0, 176);
        ((AttributeTableLens) table).setColWidth(1, 22);
        ((AttributeTableLens) table).setColWidth(2, 22);
        ((AttributeTableLens) table).setColWidth(3, 30);
        ((AttributeTableLens) table).setColWidth(4, 30);

        ((AttributeTableLens) table).setFont(aFont);
        return table;
    }

    private JTableLens fiveColumnsTableBatiment(Vector vData, StyleFont aFont) {
        JTableLens table = FWStyleReport.createNoHeaderTable(vData);
        ((AttributeTableLens) table).setColAlignment(1, 4);
        ((AttributeTableLens) table).setColAlignment(2, 4);
        ((AttributeTableLens) table).setColAlignment(3, 4);
        ((AttributeTableLens) table).setColAlignment(4, 4);

        ((AttributeTableLens) table).setColWidth(0, 185);
        ((AttributeTableLens) table).setColWidth(1, 5);
        ((AttributeTableLens) table).setColWidth(2, 30);
        ((AttributeTableLens) table).setColWidth(3, 30);
        ((AttributeTableLens) table).setColWidth(4, 30);
        ((AttributeTableLens) table).setRowFont(0, aFont);
        ((AttributeTableLens) table).setRowFont(1, this.aFont);
        return table;
    }

    public String getDateImpression() {
        return dateImpression;
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public AJGed getGed() {
        return ged;
    }

    private TabularSheet getReport() {
        return (TabularSheet) ((FWStyleReport) wrapper).getReport();
    }

    public boolean isFlagCtrSommeFixe() {
        return flagCtrSommeFixe;
    }

    public boolean isFlagInsertionGed() {
        return flagInsertionGed;
    }

    public boolean isFlagMaj() {
        return flagMaj;
    }

    public boolean isFlagMajEstimation() {
        return flagMajEstimation;
    }

    public boolean isFlagSommeFixe() {
        return flagSommeFixe;
    }

    public void setDateImpression(String newDateImpression) {
        dateImpression = newDateImpression;
    }

    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    public void setFlagCtrSommeFixe(boolean newFlagCtrSommeFixe) {
        flagCtrSommeFixe = newFlagCtrSommeFixe;
    }

    public void setFlagInsertionGed(boolean newFlagInsertionGed) {
        flagInsertionGed = newFlagInsertionGed;
    }

    public void setFlagMaj(boolean newFlagMaj) {
        flagMaj = newFlagMaj;
    }

    public void setFlagMajEstimation(boolean newFlagMajEstimation) {
        flagMajEstimation = newFlagMajEstimation;
    }

    public void setFlagSommeFixe(boolean newFlagSommeFixe) {
        flagSommeFixe = newFlagSommeFixe;
    }

    public void setGed(AJGed newGed) {
        ged = newGed;
    }

}
