/*
 * Builds a damage settlement statement for each queued claim id and prints them all in one report
 * run. Ids are queued through addSinistreId, addAllSinistreId or bindData. beforeExecuteReport
 * starts an iterator over the queue. Each next() then selects the following id and clears the
 * cached claim and the row list. createDataSource loads that claim's invoices into table rows and
 * sets the header and summary parameters. beforeBuildReport adds the totals and can mark the claim
 * as printed. getStartPreview can prepend a GED insertion to the preview output.
 */
package brisaren.bambou.print.itext;

import brisaren.bambou.db.sinistre.AJFactureSinistre;
import brisaren.bambou.db.sinistre.AJFactureSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.print.AJGed;
import brisaren.framework.printing.itext.FWIScriptDocument;
import brisaren.framework.printing.itext.exception.FWIException;
import brisaren.framework.printing.itext.export.FWIAbstractExporter;
import brisaren.framework.printing.itext.fill.FWIImportParametre;
import brisaren.framework.process.FWProcess;
import brisaren.framework.util.FWMessageFormat;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRExporterParameter;

/**
 * Export de type iText Formulaire d'impression Décompte du dommage pour chaque
 * sinistre sélectionné.
 **/
public class Doc1_3005It extends FWIScriptDocument {

    /**
     * Id of the claim being printed, set by next(); both the invoice manager and the claim lookup
     * filter on it.
     */
    private String idSinistre;
    /**
     * Claim cached by _getSinistre() for the current id; next() resets it to null so the next
     * claim is read fresh.
     */
    private AJSinistre sinistre;
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();
    /**
     * Invoice query for the current claim; createDataSource and beforeExecuteReport set it to null
     * so it is rebuilt with the current idSinistre.
     */
    private AJFactureSinistreManager factureSinistreManager;

    /**
     * Flag envoi direct de l'impression
     */
    private boolean flagEnvoiDirect = true;

    /**
     * Flag mise à jour du sinistre lors de l'impression
     */
    private boolean flagMaj = true;

    /**
     * Flag insertion dans la GED
     */
    private boolean flagInsertionGed = true;
    private AJGed ged = null;

    /**
     * Created by beforeExecuteReport; next() dereferences it, so next() must not run before that
     * call.
     */
    private Iterator itSinistreId;
    /**
     * Queue of claim ids in print order; addSinistreId and addAllSinistreId accept duplicates, and
     * only bindData checks for an id already queued.
     */
    private List listSinistreId = new ArrayList();

    /**
     * Rows of the current claim; each row is a map keyed by COL_ID and the framework column names
     * 1 to 5, and next() replaces the list.
     */
    private List source = new ArrayList();

    /**
     * Constructor for Doc1_3005It.
     * 
     * @throws java.lang.Exception
     */
    public Doc1_3005It() throws Exception {
        // Opens a new session from the application name and delegates to the session constructor.
        this(new BSession("BAMBOU"));
    }

    /**
     * Constructor for Doc1_3005It.
     * 
     * @param session
     * @throws java.lang.Exception
     */
    public Doc1_3005It(BSession session) throws Exception {
        super(session, "bambouRoot", "Doc1_3005It");
        super.setDocumentTitle("Décompte du dommmage");
    }

    /**
     * Constructor for Doc1_3005It.
     * 
     * @param parent
     * @throws java.lang.Exception
     */
    public Doc1_3005It(FWProcess parent) throws Exception {
        super(parent, "bambouRoot", "Doc1_3005It");
        super.setDocumentTitle("Décompte du dommmage");
    }

    /**
     * Resets the invoice manager so it is rebuilt for the claim id set by next(); rows are
     * appended to source, which next() empties for each claim.
     */
    public void createDataSource() throws Exception {
        // Without this reset the manager built for the previous claim would keep that claim's id
        // filter.
        factureSinistreManager = null;
        _getFactureSinistreManager();

        // Each invoice found gives one to three deduction rows, or a single plain row, through
        // _addRow.
        factureSinistreManager.find();
        Iterator itEntity = factureSinistreManager.iterator();

        while (itEntity.hasNext()) {

            _addRow((BEntity) itEntity.next());
        }
        // With no invoices an empty JasperReports source is used, so the page still fills with the
        // header and summary parameters set below.
        if (source.size() > 0) {
            super.setDataSource(source);
        } else {
            super.setDataSource(new JREmptyDataSource());
        }
        // These three steps read the claim through _getSinistre(), which caches it after the first
        // successful read.
        _headerText();
        _tableHeader();
        _summaryText();

    }

    /**
     * Returns false once the queue is exhausted. Otherwise it moves to the next id and starts a
     * new row list, so rows and claim data from the previous claim do not carry over.
     */
    public boolean next() throws FWIException {

        if (itSinistreId.hasNext()) {
            setIdSinistre((String) itSinistreId.next());
            sinistre = null;
            source = new ArrayList();
            return true;
        }

        return false;
    }

    /**
     * Turns one invoice into table rows: column 1 is the label, column 2 the deduction text,
     * column 3 the gross amount, column 4 the deducted amount and column 5 the net amount. One row
     * is added per non-zero deduction (maintenance, plus-value/improvement, not covered), and a
     * plain row is added when there is no deduction.
     */
    protected void _addRow(BEntity entity) throws Exception {
        AJFactureSinistre ajEntity = (AJFactureSinistre) entity;
        int positionTotal = 0;
        String col_id = ajEntity.getId();
        String col_1 = ajEntity.getFacLibelle();
        Double col_3 = new Double(ajEntity.getFacMonBrut());
        BigDecimal plusValueAmelio = new BigDecimal(new Double(ajEntity.getFacMonAmelio()).doubleValue());
        plusValueAmelio = plusValueAmelio.add(new BigDecimal(new Double(ajEntity.getFacMonPlusVal()).doubleValue()));
        // The plus-value row deducts the improvement amount and the plus-value amount together,
        // rounded to two decimals; for example, 50 and 30 give 80.00.
        plusValueAmelio = plusValueAmelio.setScale(2, 5);

        // Net = gross - maintenance - (improvement + plus-value) - not covered, at two decimals;
        // for example, 1000 - 100 - 80 - 20 = 800.00.
        BigDecimal totalNet = new BigDecimal(new Double(ajEntity.getFacMonBrut()).doubleValue());
        totalNet = totalNet.subtract(new BigDecimal(new Double(ajEntity.getFacMonEntretien()).doubleValue()));
        totalNet = totalNet.subtract(plusValueAmelio);
        totalNet = totalNet.subtract(new BigDecimal(new Double(ajEntity.getFacMonNonCouvert()).doubleValue()));
        totalNet = totalNet.setScale(2, 5);
        double col_5 = totalNet.doubleValue();
        // Double.parseDouble throws NumberFormatException on non-numeric text, which aborts
        // createDataSource.
        double entretien = Double.parseDouble(ajEntity.getFacMonEntretien());
        double amelio = plusValueAmelio.doubleValue();
        double nonCouvert = Double.parseDouble(ajEntity.getFacMonNonCouvert());

        double result = 0;
        if (new Double(ajEntity.getFacMonEntretien()).doubleValue() != 0) {
            Map vRow = new HashMap();
            vRow.put("COL_ID", col_id);
            vRow.put(FWIImportParametre.getCol(1), col_1);
            vRow.put(FWIImportParametre.getCol(2), "- part de l'entretien (à charge du propriétaire)");
            vRow.put(FWIImportParametre.getCol(3), col_3);
            vRow.put(FWIImportParametre.getCol(4), new Double(ajEntity.getFacMonEntretien()));
            // The net amount goes only on the last deduction row of the invoice and the earlier
            // rows show 0. With maintenance 100, improvement 80 and not covered 20, the rows show
            // 0, 0 and 800. With maintenance alone (100 on 1000), the single row shows 900.
            if ((amelio == 0) && (nonCouvert == 0)) {
                result = col_5;
            } else {
                result = 0;
            }
            vRow.put(FWIImportParametre.getCol(5), new Double(result));
            source.add(vRow);
            positionTotal = positionTotal + 1;
        }

        if (plusValueAmelio.doubleValue() != 0) {
            Map vRow = new HashMap();
            vRow.put("COL_ID", col_id);
            vRow.put(FWIImportParametre.getCol(1), col_1);
            vRow.put(FWIImportParametre.getCol(2), "- plus-value / amélioration (à charge du propriétaire)");
            vRow.put(FWIImportParametre.getCol(3), col_3);
            vRow.put(FWIImportParametre.getCol(4), new Double(plusValueAmelio.doubleValue()));
            // A following not-covered row takes the net amount, so this row shows 0.
            if (nonCouvert != 0) {
                result = 0;
            } else {
                result = col_5;
            }
            vRow.put(FWIImportParametre.getCol(5), new Double(result));
            source.add(vRow);
            // positionTotal counts the deduction rows; when it stays at 0 the plain fallback row
            // is added instead.
            positionTotal = positionTotal + 1;
        }

        if (new Double(ajEntity.getFacMonNonCouvert()).doubleValue() != 0) {
            Map vRow = new HashMap();
            vRow.put("COL_ID", col_id);
            vRow.put(FWIImportParametre.getCol(1), col_1);
            vRow.put(FWIImportParametre.getCol(2), "- non couvert par l'Assurance immobilière");
            vRow.put(FWIImportParametre.getCol(3), col_3);
            vRow.put(FWIImportParametre.getCol(4), new Double(ajEntity.getFacMonNonCouvert()));
            // The not-covered row is always the last deduction row, so it always carries the net
            // amount.
            vRow.put(FWIImportParametre.getCol(5), new Double(col_5));
            source.add(vRow);
            positionTotal = positionTotal + 1;
        }
        // When there is no deduction, the row has no deduction text and 0 as deduction. For
        // example, a gross amount of 1000 shows 1000 as net.
        if (positionTotal == 0) {
            Map vRow = new HashMap();
            vRow.put("COL_ID", col_id);
            vRow.put(FWIImportParametre.getCol(1), col_1);
            vRow.put(FWIImportParametre.getCol(2), null);
            vRow.put(FWIImportParametre.getCol(3), col_3);
            vRow.put(FWIImportParametre.getCol(4), new Double(0));
            vRow.put(FWIImportParametre.getCol(5), new Double(col_5));
            source.add(vRow);

        }
    }

    /**
     * beforeBuildReport.
     * 
     * @throws FWIException
     */
    public void beforeBuildReport() throws FWIException {
        // Does nothing when the current claim cannot be read; the total lines then stay unset.
        if (_getSinistre() != null) {
            try {

                // The considered-costs line and the deductible line are set only when their
                // amounts are not empty. The net and rounded lines below are always set.
                if (!JAUtil.isIntegerEmpty(sinistre.getMtFraisConsidere())) {
                    super.setParametres(Doc1_3005It_Param.L_TOTAL, "Frais entrant en considération pour l'indemnité");
                    super.setParametres(Doc1_3005It_Param.P_TOTAL, new Double(sinistre.getMtFraisConsidere()));
                }
                if (!JAUtil.isIntegerEmpty(sinistre.getMtFranchise())) {
                    String text = "";
                    // A claim that has a parent dossier id gets the "(solde)" wording for its
                    // deductible line.
                    if (JAUtil.isIntegerEmpty(sinistre.getIdDossierPere())) {
                        text = "Retenue pour dommage dû aux éléments de la nature";
                    } else {
                        text = "Retenue pour dommage dû aux éléments de la nature (solde)";
                    }
                    text += "\n(franchise 10%, minimum Fr. 200.--, maximum Fr. 2'000.--)";
                    super.setParametres(Doc1_3005It_Param.L_RETENU, text);
                    super.setParametres(Doc1_3005It_Param.P_RETENU, new Double(sinistre.getMtFranchise()));
                }

                super.setParametres(Doc1_3005It_Param.L_NETTE, "Indemnité nette : ");
                super.setParametres(Doc1_3005It_Param.P_NETTE, new Double(sinistre.getMtNetCalcule()));
                super.setParametres(Doc1_3005It_Param.L_ARRONDI, "Indemnité nette arrondie à : ");
                super.setParametres(Doc1_3005It_Param.P_ARRONDI, new Double(sinistre.getTotalPayeArrondi()));

                // Runs only with flagMaj on (Doc1_3005ItNotMaj turns it off). The print-pass
                // number becomes "3" unless it is already "4", and the claim is saved at once.
                if (isFlagMaj()) {
                    if (JAUtil.isStringEmpty(sinistre.getNumeroPassageImpression())
                            || !sinistre.getNumeroPassageImpression().equalsIgnoreCase("4")) {
                        // MAJ du n° de passage impression (3)
                        sinistre.setNumeroPassageImpression("3");
                        sinistre.update();
                    }
                }
            } catch (Exception e) {
                // Errors are recorded on the transaction and printed but not rethrown, so the
                // report build goes on.
                getTransaction().addErrors("Erreur beforeBuildReport");
                e.printStackTrace();
            }
        }
    }

    /**
     * beforeExecuteReport.
     */
    public void beforeExecuteReport() throws FWIException {

        // The iterator starts at the first queued id, so the first next() selects it.
        super.setTemplateFile("Doc_1_3005It");
        itSinistreId = listSinistreId.iterator();
        getTransaction().clearErrorBuffer();
        // The manager is reset so the first claim builds its own query.
        factureSinistreManager = null;
        super.setSuivreProgression(true);
        // +1 pour la fin de export fill du master
        int scale = listSinistreId.size() * 2 + 1;
        // Progress counts two steps per claim plus one for the final fill; for example, 3 claims
        // give 7. The steps are added to the parent's scale when this document runs inside a
        // process.
        if (super.getParent() != null) {
            BProcess parent = (BProcess) super.getParent();
            parent.setProgressScaleValue(parent.getProgressScaleValue() + scale);
        } else {
            super.setProgressScaleValue(scale);
        }

    }

    /**
     * Renvoie une liste des factures de sinistre
     */
    private AJFactureSinistreManager _getFactureSinistreManager() {
        // Built once per claim id; on exception it returns null.
        if (factureSinistreManager == null) {
            try {
                factureSinistreManager = new AJFactureSinistreManager();
                factureSinistreManager.setSession(getSession());
                factureSinistreManager.setForIdDossier(getIdSinistre());
            } catch (Exception e) {
                factureSinistreManager = null;
            }
        }
        return factureSinistreManager;
    }

    /**
     * Cached after the first successful read of the claim set by next(); a failed read leaves it
     * null and it is tried again on the next call.
     */
    private AJSinistre _getSinistre() {
        if (sinistre == null) {
            try {
                sinistre = new AJSinistre();
                sinistre.setSession(getSession());
                sinistre.setIdDossier(getIdSinistre());
                sinistre.retrieve(getTransaction());
                // A retrieve that reports errors leaves the claim null without adding a message;
                // only an exception adds "Sinistre non trouvé".
                if (sinistre.hasErrors()) {
                    sinistre = null;
                }
            } catch (Exception e) {
                sinistre = null;
                getTransaction().addErrors("Sinistre non trouvé");
            }
        }

        return sinistre;
    }

    /**
     * Définit le texte d'en-tête du rapport
     */
    protected void _headerText() {
        // The building line is number, optional letter, then street name or locality, then
        // commune; for example, number 12, letter A and a street give "12 A, <street>, <commune>".
        if (_getSinistre() != null) {
            try {
                StringBuffer bat = new StringBuffer();
                bat.append(sinistre.getBatiment().getNumeroBatiment());
                if (!JAUtil.isStringEmpty(sinistre.getBatiment().getLettreBatiment())) {
                    bat.append(" ");
                    bat.append(sinistre.getBatiment().getLettreBatiment());
                }
                bat.append(", ");
                // With no street id, the locality is used, and it is skipped when it is empty.
                if (JAUtil.isIntegerEmpty(sinistre.getBatiment().getIdRue())) {
                    if (!JAUtil.isStringEmpty(sinistre.getBatiment().getLieu())) {
                        bat.append(sinistre.getBatiment().getLieu());
                        bat.append(", ");
                    }
                } else {
                    bat.append(sinistre.getBatiment().getRue().getNom());
                    bat.append(", ");
                }
                bat.append(sinistre.getBatiment().getCommune().getNom());

                super.setParametres(Doc1_3005It_Param.P_TITRE, "Décompte du dommage");
                super.setParametres(Doc1_3005It_Param.L_BATIMENT, "Bâtiment N°");
                super.setParametres(Doc1_3005It_Param.P_BATIMENT, bat.toString());
                super.setParametres(Doc1_3005It_Param.L_SINISTRE, "Sinistre N°");
                super.setParametres(Doc1_3005It_Param.P_SINISTRE, sinistre.getIdSinistreAIJFmt());
                super.setParametres(Doc1_3005It_Param.P_SINISTRE_DU, new StringBuffer("du ").append(
                        sinistre.getDateSinistre()).toString());
                super.setParametres(Doc1_3005It_Param.L_FRANC, "Fr.");
            } catch (Exception e) {
                e.printStackTrace();
                getTransaction().addErrors("Erreur dans le Header");
            }
        }
    }

    /**
     * Définit le texte de fin de rapport
     */
    protected void _summaryText() {
        if (_getSinistre() != null) {
            try {
                // The place-and-date line uses the claim's print date, and the author line uses
                // the expert's name.
                super.setParametres(Doc1_3005It_Param.P_TEXT_LIEUX_DATE, FWMessageFormat.format(
                        "Saignelégier, le {0}", sinistre.getDateImpression()));
                super.setParametres(Doc1_3005It_Param.P_DECOMPTE, FWMessageFormat.format(
                        "Décompte établi par : {0}", sinistre.getExpert().getNomTiers()));
            } catch (Exception e) {
                e.printStackTrace();
                getTransaction().addErrors("Erreur dans le Summary");
            }
        }
    }

    /**
     * Définit l'entête de la table
     */
    protected void _tableHeader() {
        super.setColumnHeader(1,
                "Sur la base des pièces justificatives produites, l'indemnité a été déterminée comme suit :");
    }

    /**
     * bindData.
     * 
     * @param id
     */
    public void bindData(String id) throws Exception {
        // An empty id or an id already queued is not added.
        if (!JAUtil.isStringEmpty(id) && !listSinistreId.contains(id)) {
            addSinistreId(id);
        }
        // Runs the whole queue, including ids added earlier with addSinistreId; the batch class
        // queues two ids and passes "", which adds nothing.
        super.execute();
    }

    /**
     * Gets the dateJournal.
     * 
     * @return Returns a String
     */
    public String getDateJournal() {
        return dateJournal;
    }

    /**
     * returns the path of the file which contains the result of the export
     */
    public final String getFileName() {
        // Path chosen by the exporter; afterExecuteReport points it at "vide.pdf" when the URL
        // file name cannot be read.
        return ((FWIAbstractExporter) super.getExporter()).getExportNewFilePath();
    }

    public AJGed getGed() {
        return this.ged;
    }

    /**
     * Gets the idSinistre.
     * 
     * @return Returns a String
     */
    public String getIdSinistre() {
        return idSinistre;
    }

    /**
     * Overridden method to add the ged archive methods to the startPreview
     **/
    public String getStartPreview() throws Exception {
        // Without GED insertion, or when any GED check fails, this first preview string is
        // returned unchanged.
        String tmp = super.getStartPreview();

        if (isFlagInsertionGed()) {
            // A new local AJGed is used here; the ged field is left untouched.
            AJGed ged = new AJGed(this.getSession());

            if (this._getSinistre() != null) {
                ged.setNomClasseDossier(this._getSinistre().getClass().getName());
                if (ged.isGedInsertion()) {
                    String nomClass = this.getClass().getName();
                    // The index is built from the building's commune number, street code, building
                    // number and letter, the claim's GED-formatted id and its reference third
                    // party. The insertion runs only if this update returns true.
                    if (ged.majIndex(
                            nomClass,
                            this._getSinistre().getBatiment().getCommune().getNumero(),
                            this._getSinistre().getBatiment()._getNumeroRueGedAIJ(),
                            this._getSinistre().getBatiment().getNumeroBatiment(),
                            this._getSinistre().getBatiment().getLettreBatiment(),
                            this._getSinistre().getIdSinistreAIJGEDFmt(),
                            this._getSinistre().getIdTiersReference())) {
                        String strGed;
                        // The GED insertion string for the exported file comes before a second
                        // call to the parent preview.
                        strGed = ged.getStartPreviewInsertGedDigitech(this.getFileName());
                        String strPdf;
                        strPdf = super.getStartPreview();

                        tmp = strGed + strPdf;
                    }

                }
            }
        }
        return tmp;

    }

    public boolean isFlagEnvoiDirect() {
        return flagEnvoiDirect;
    }

    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Gets the flagInsertionGed.
     * 
     * @return Returns a boolean
     */
    public boolean isFlagInsertionGed() {
        return flagInsertionGed;
    }

    /**
     * Gets the flagMaj.
     * 
     * @return Returns a boolean
     */
    public boolean isFlagMaj() {
        return flagMaj;
    }

    /**
     * Sets the dateJournal.
     * 
     * @param newDateJournal
     *            The dateJournal to set
     */
    public void setDateJournal(String newDateJournal) {
        this.dateJournal = newDateJournal;
    }

    public void setFlagEnvoiDirect(boolean newFlagEnvoiDirect) {
        this.flagEnvoiDirect = newFlagEnvoiDirect;
    }

    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        this.flagImpressionDirect = newFlagImpressionDirect;
    }

    /**
     * Sets the flagInsertionGed.
     * 
     * @param newFlagInsertionGed
     *            The flagInsertionGed to set
     */
    public void setFlagInsertionGed(boolean newFlagInsertionGed) {
        this.flagInsertionGed = newFlagInsertionGed;
    }

    /**
     * Sets the flagMaj.
     * 
     * @param newFlagMaj
     *            The flagMaj to set
     */
    public void setFlagMaj(boolean newFlagMaj) {
        this.flagMaj = newFlagMaj;
    }

    public void setGed(AJGed newGed) {
        this.ged = newGed;
    }

    /**
     * Sets the idSinistre.
     * 
     * @param newIdSinistre
     *            The idSinistre to set
     */
    public void setIdSinistre(String newIdSinistre) {
        this.idSinistre = newIdSinistre;
    }

    public BrisarenJobQueue jobQueue() {
        // Delegates to the parent process when there is one. Otherwise, more than one queued claim
        // uses the long update queue and zero or one claim uses the short read queue.
        if (super.getParent() != null) {
            return ((BProcess) super.getParent()).jobQueue();
        } else {
            if (listSinistreId.size() > 1) {
                return BrisarenJobQueue.UPDATE_LONG;
            }
            return BrisarenJobQueue.READ_SHORT;
        }
    }

    /**
     * ajout de l'id d'un sinistre
     */
    public void addSinistreId(String id) {
        // Adds without checking for duplicates, so a repeated id is printed twice.
        listSinistreId.add(id);
    }

    /**
     * ajout d'une liste de sinistres
     */
    public void addAllSinistreId(List list) {
        listSinistreId.addAll(list);
    }

    public boolean beforePrintDocument() {
        // With a single claim, the exported file gets no outline.
        if (listSinistreId.size() == 1) {
            try {
                ((FWIAbstractExporter) super.getExporter()).setExporterOutline(JRExporterParameter.OUTLINE_NONE);
            } catch (FWIException e) {
                e.printStackTrace();
            }
        }
        return super.beforePrintDocument();
    }

    public void afterExecuteReport() {
        try {
            // If the URL file name cannot be obtained, the export path is replaced by "vide.pdf"
            // in the importer's path.
            super.getUrlFileName();
        } catch (Exception e) {
            ((FWIAbstractExporter) super.getExporter()).setExportNewFilePath(super.getImporter().getImportPath()
                    + "vide.pdf");
        }
    }
}
