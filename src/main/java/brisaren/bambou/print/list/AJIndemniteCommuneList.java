package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjetListe;
import brisaren.bambou.db.batiment.AJObjetListeManager;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.globall.util.JAVector;

import inetsoft.report.StyleFont;

import java.awt.Font;
import java.math.BigDecimal;

public class AJIndemniteCommuneList
        extends brisaren.framework.printing.FWAbstractManagerDocumentList {
    public static void main(final String[] args) {
        try {
            final BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USER", "PASSWORD");
            final AJObjetListeManager manager = new AJObjetListeManager();
            manager.setISession(session);
            manager.wantForBatimentActif(new Boolean(true));
            manager.setForIdCommune("6745");
            final AJIndemniteCommuneList report = new AJIndemniteCommuneList(manager);

            report.execute();
            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {

            try {

                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                System.in.read();


                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (final Exception ue) {
            }
        }

    }


    private Font fontGroupCO = new StyleFont("SansSerif", Font.BOLD, 9);
    private Font fontGroupDI = new StyleFont("SansSerif", Font.BOLD, 9);
    private Font fontGroupGA = new StyleFont("SansSerif", Font.PLAIN, 8);
    private Font fontGroupMA = new StyleFont("SansSerif", Font.BOLD, 8);
    private double indemnCO = 0.0;
    private double indemnDI = 0.0;
    private double indemnTOT = 0.0;

    private int lastGroupLevel = 0;

    private double montantConPolFeuCO = 0.0;
    private double montantConPolFeuDI = 0.0;
    private double montantConPolFeuGA = 0.0;
    private double montantConPolFeuMA = 0.0;
    private double montantConPolFeuTOT = 0.0;
    private double montantPrimeCO = 0.0;

    private double montantPrimeDI = 0.0;
    private double montantPrimeGA = 0.0;
    private double montantPrimeMA = 0.0;
    private double montantPrimeTOT = 0.0;
    private double montantSurtaxeCO = 0.0;
    private double montantSurtaxeDI = 0.0;
    private double montantSurtaxeGA = 0.0;
    private double montantSurtaxeMA = 0.0;
    private double montantSurtaxeSpecialeCO = 0.0;
    private double montantSurtaxeSpecialeDI = 0.0;
    private double montantSurtaxeSpecialeGA = 0.0;
    private double montantSurtaxeSpecialeMA = 0.0;
    private double montantSurtaxeSpecialeTOT = 0.0;
    private double montantSurtaxeTOT = 0.0;

    private long nbBatimentsCO = 0;

    private long nbBatimentsDI = 0;
    private long nbBatimentsGA = 0;
    private long nbBatimentsMA = 0;
    private long nbBatimentsTOT = 0;
    private long nbObjetsCO = 0;
    private long nbObjetsDI = 0;
    private long nbObjetsGA = 0;
    private long nbObjetsMA = 0;
    private long nbObjetsTOT = 0;

    public boolean showDetail = false;

    private double sommeAssureeCO = 0.0;

    private double sommeAssureeDI = 0.0;
    private double sommeAssureeGA = 0.0;
    private double sommeAssureeMA = 0.0;
    private double sommeAssureeTOT = 0.0;

    private JAVector vectorBat = new JAVector(40000);
    private JAVector vectorDI = new JAVector();
    private JAVector vectorTOT = new JAVector();

    public AJIndemniteCommuneList(final AJObjetListeManager manager) {
        super(manager.getSession(), "LSTOBJ", "ASSURANCE IMMOBILIERE", "Indemnités aux communes", manager, "BAMBOU");
        this._hideGrid();
    }

    private void _additionneBatiment(final AJObjetListe objetAdd) {
        final int pos = this.vectorBat.indexFor(objetAdd.getIdBatimentInterne());

        // each building is counted only once
        if (pos == -1) {
            this.vectorBat.addElement(objetAdd.getIdBatimentInterne());

            this.nbBatimentsGA += 1;
            this.nbBatimentsMA += 1;
            this.nbBatimentsCO += 1;
            this.nbBatimentsDI += 1;
            this.nbBatimentsTOT += 1;
        }

    }

    public void _beforeExecuteReport() {
        this.setEMailAddress(((AJObjetListeManager) this._getManager()).getUserEMail());
        this.vectorBat.clear();
    }

    protected void addRow(final BEntity entity) {
    }

    protected void beforeAdd(final BEntity entity) {
        final AJObjetListe objet = (AJObjetListe) entity;

        this.sommeAssureeTOT += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        this.montantPrimeTOT += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        this.montantSurtaxeTOT += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        this.montantSurtaxeSpecialeTOT += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        this.montantConPolFeuTOT += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        this.nbObjetsTOT += 1;

        this.sommeAssureeDI += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        this.montantPrimeDI += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        this.montantSurtaxeDI += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        this.montantSurtaxeSpecialeDI += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        this.montantConPolFeuDI += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        this.nbObjetsDI += 1;

        this.sommeAssureeCO += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        this.montantPrimeCO += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        this.montantSurtaxeCO += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        this.montantSurtaxeSpecialeCO += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        this.montantConPolFeuCO += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        this.nbObjetsCO += 1;

        this.sommeAssureeMA += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        this.montantPrimeMA += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        this.montantSurtaxeMA += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        this.montantSurtaxeSpecialeMA += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        this.montantConPolFeuMA += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        this.nbObjetsMA += 1;

        this.sommeAssureeGA += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        this.montantPrimeGA += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        this.montantSurtaxeGA += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        this.montantSurtaxeSpecialeGA += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        this.montantConPolFeuGA += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        this.nbObjetsGA += 1;
    }

    protected void beginGroup(final int level, final brisaren.globall.db.BEntity lastEntity,
            final brisaren.globall.db.BEntity nextEntity) {
        if (nextEntity == null) {
            return;
        }

        this.lastGroupLevel = level;

        AJObjetListe objet = (AJObjetListe) nextEntity;

        switch (level) {
            case 0:
                this.vectorDI.clear();
                this.sommeAssureeDI = 0.0;
                this.montantPrimeDI = 0.0;
                this.montantSurtaxeDI = 0.0;
                this.montantSurtaxeSpecialeDI = 0.0;
                this.montantConPolFeuDI = 0.0;
                this.nbBatimentsDI = 0;
                this.nbObjetsDI = 0;
                this.indemnDI = 0.0;

                break;

            case 1:
                if (lastEntity != null) {
                    this._addDataTableBreak();
                }

                this._addCell(new StringBuffer(String.valueOf(objet.getIdCommune())).append(" ").append(
                        objet.getNomCommune()).toString());
                this.sommeAssureeCO = 0.0;
                this.montantPrimeCO = 0.0;
                this.montantSurtaxeCO = 0.0;
                this.montantSurtaxeSpecialeCO = 0.0;
                this.montantConPolFeuCO = 0.0;
                this.nbBatimentsCO = 0;
                this.nbObjetsCO = 0;
                this.indemnCO = 0.0;

                break;

            case 2:
                this.sommeAssureeMA = 0.0;
                this.montantPrimeMA = 0.0;
                this.montantSurtaxeMA = 0.0;
                this.montantSurtaxeSpecialeMA = 0.0;
                this.montantConPolFeuMA = 0.0;
                this.nbBatimentsMA = 0;
                this.nbObjetsMA = 0;

                break;

            case 3:
                this.sommeAssureeGA = 0.0;
                this.montantPrimeGA = 0.0;
                this.montantSurtaxeGA = 0.0;
                this.montantSurtaxeSpecialeGA = 0.0;
                this.montantConPolFeuGA = 0.0;
                this.nbBatimentsGA = 0;
                this.nbObjetsGA = 0;

                break;

            case 4:
                this._additionneBatiment(objet);
                break;

            default:
                break;
        }
    }

    protected void bindPageFooter() {
        this._addFooterLine("", "", "");
    }

    protected void endGroup(final int level, final brisaren.globall.db.BEntity lastEntity,
            final brisaren.globall.db.BEntity nextEntity) {
        if (lastEntity == null) {
            return;
        }

        this.lastGroupLevel = level;

        AJObjetListe objet = (AJObjetListe) lastEntity;
        String vTotal = new String();
        String vTotCtsImm = new String();
        String vTotIndemn = new String();
        double tmpTOT = 0.0;


        switch (level) {
            case 0:


                this._addDataTableBreak();
                this.lastGroupLevel = 2;
                this.lastGroupLevel = 0;
                vTotCtsImm = new String(JANumberFormatter.formatNoQuote(this.indemnDI));
                vTotIndemn = new String(JANumberFormatter.formatNoQuote(this.nbBatimentsDI * 0.5));
                vTotal = JANumberFormatter.format((new BigDecimal(vTotCtsImm)).add(new BigDecimal(vTotIndemn)));


                this._addCell("DISTRICT: "
                        + ((AJCode) objet.getDistrict()).getCurrentCodeUtilisateur().getLibelle());
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell(JANumberFormatter.format(this.sommeAssureeDI));
                this._addCell(JANumberFormatter.format(this.montantPrimeDI));
                this._addCell(JANumberFormatter.format(this.montantSurtaxeDI));
                this._addCell(JANumberFormatter.format(this.montantSurtaxeSpecialeDI));
                this._addCell(JANumberFormatter.format(this.montantConPolFeuDI));
                this._addCell(JANumberFormatter.format(this.montantPrimeDI + this.montantSurtaxeDI
                        + this.montantSurtaxeSpecialeDI + this.montantConPolFeuDI));
                this._addCell(new Long(this.nbBatimentsDI));
                this._addCell(JANumberFormatter.format(this.indemnDI));
                this._addCell(JANumberFormatter.format(this.nbBatimentsDI * 0.5));
                this._addCell(vTotal);
                this.indemnDI = 0;


                break;

            case 1:
                // indemnity: 0.3% of the commune's total amount, rounded to 0.05
                tmpTOT = this.montantPrimeCO + this.montantSurtaxeCO + this.montantSurtaxeSpecialeCO
                        + this.montantConPolFeuCO;
                tmpTOT = tmpTOT * 0.003;
                tmpTOT = AJNumberFormatter.round(tmpTOT, 0.05, 2, '\u0002');
                vTotCtsImm = new String(JANumberFormatter.formatNoQuote(tmpTOT));
                vTotIndemn = new String(JANumberFormatter.formatNoQuote(this.nbBatimentsCO * 0.5));
                vTotal = JANumberFormatter.format((new BigDecimal(vTotCtsImm)).add(new BigDecimal(vTotIndemn)));

                this._addCell("TOTAL");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell(JANumberFormatter.format(this.sommeAssureeCO));
                this._addCell(JANumberFormatter.format(this.montantPrimeCO));
                this._addCell(JANumberFormatter.format(this.montantSurtaxeCO));
                this._addCell(JANumberFormatter.format(this.montantSurtaxeSpecialeCO));
                this._addCell(JANumberFormatter.format(this.montantConPolFeuCO));
                this._addCell(JANumberFormatter.format(this.montantPrimeCO + this.montantSurtaxeCO
                        + this.montantSurtaxeSpecialeCO + this.montantConPolFeuCO));
                this._addCell(new Long(this.nbBatimentsCO));
                this._addCell(JANumberFormatter.format(tmpTOT));
                this._addCell(JANumberFormatter.format(this.nbBatimentsCO * 0.5));
                this._addCell(vTotal);

                this.indemnDI += tmpTOT;
                this.indemnTOT += tmpTOT;

                this._addDataTableRow();

                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");

                this.lastGroupLevel = 2;
                this._addDataTableRow();
                this._addCell(new StringBuffer("Le montant de Fr. ").append(vTotal).append(
                        " vous sera versé prochainement").toString());
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");
                this._addCell("");

                break;

            default:
                break;
        }

    }

    protected Font getFontGroup() {
        switch (this.lastGroupLevel) {
            case 0:
                return this.fontGroupDI;

            case 1:
                return this.fontGroupCO;

            case 2:
                return this.fontGroupMA;

            case 3:
                return this.fontGroupGA;

            default:
                return this.fontGroupMA;
        }
    }

    protected void initializeTable() {
        this._addColumnLeft("", 20);
        this._addColumnLeft("", 20);
        this._addColumnLeft("", 20);
        this._addColumnCenter("Genre Ass.");
        this._addColumnRight("Somme assurée");
        this._addColumnRight("Montant prime");
        this._addColumnRight("Montant surtaxe");
        this._addColumnRight("Surtaxe spéciale");
        this._addColumnRight("Prévention incendie");
        this._addColumnRight("TOTAL");
        this._addColumnCenter("Nb. batiments");
        this._addColumnCenter("Indemn.");
        this._addColumnCenter("CTS/Imm.");
        this._addColumnCenter("Total");

        this._groupOnMethod("getIdDistrict");
        this._groupOnMethod("getIdCommune");
        this._groupOnMethod("getMassif");
        this._groupOnMethod("getIdTypeGenreAssurance");
        this._groupOnMethod("getIdBatimentInterne");

        this.sommeAssureeTOT = 0.0;
        this.montantPrimeTOT = 0.0;
        this.montantSurtaxeTOT = 0.0;
        this.montantSurtaxeSpecialeTOT = 0.0;
        this.montantConPolFeuTOT = 0.0;
        this.nbBatimentsTOT = 0;
        this.nbObjetsTOT = 0;
        this.indemnTOT = 0.0;
        this.vectorTOT.clear();

    }

    public boolean isShowDetail() {
        return this.showDetail;
    }

    public brisaren.globall.db.BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

    public void setShowDetail(final boolean newShowDetail) {
        this.showDetail = newShowDetail;
    }

    protected void summary() {
        String vTotIndemn = new String();
        String vTotCtsImm = new String();
        String vTotal = new String();


        this._addDataTableBreak();

        vTotIndemn = new String(JANumberFormatter.formatNoQuote(this.indemnTOT));
        vTotCtsImm = new String(JANumberFormatter.formatNoQuote(this.nbBatimentsTOT * 0.5));
        vTotal = JANumberFormatter.format((new BigDecimal(vTotCtsImm)).add(new BigDecimal(vTotIndemn)));

        this.lastGroupLevel = 3;
        this.lastGroupLevel = 2;
        this.lastGroupLevel = 0;


        this._addCell("TOTAL FINAL");
        this._addCell("");
        this._addCell("");
        this._addCell("");
        this._addCell(JANumberFormatter.format(this.sommeAssureeTOT));
        this._addCell(JANumberFormatter.format(this.montantPrimeTOT));
        this._addCell(JANumberFormatter.format(this.montantSurtaxeTOT));
        this._addCell(JANumberFormatter.format(this.montantSurtaxeSpecialeTOT));
        this._addCell(JANumberFormatter.format(this.montantConPolFeuTOT));
        this._addCell(JANumberFormatter.format(this.montantPrimeTOT + this.montantSurtaxeTOT
                + this.montantSurtaxeSpecialeTOT + this.montantConPolFeuTOT));
        this._addCell(new Long(this.nbBatimentsTOT));
        this._addCell(JANumberFormatter.format(this.indemnTOT));
        this._addCell(JANumberFormatter.format(this.nbBatimentsTOT * 0.5));
        this._addCell(vTotal);

    }
}
