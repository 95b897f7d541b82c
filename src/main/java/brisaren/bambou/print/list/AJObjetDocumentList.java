/*
 * Builds a printed list of insured objects grouped by district, commune, massif flag, insurance
 * kind and building, with money totals and building and object counts at each level. The framework
 * drives it through initializeTable, _beforeExecuteReport, beginGroup, beforeAdd, addRow, endGroup
 * and summary. beforeAdd adds each object's amounts into five parallel sets of accumulators (TOT,
 * DI, CO, MA, GA), and beginGroup resets one set when its group opens. When an insurance-kind
 * group closes, endGroup prints its row and folds its totals into vectorDI and vectorTOT, keyed by
 * massif label and then by kind code. endGroup for a district and summary then replay those
 * vectors as recap rows.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjetListe;
import brisaren.bambou.db.batiment.AJObjetListeManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.globall.util.JAVector;

import inetsoft.report.StyleFont;

import java.awt.Font;

/**
 * Holds all running totals as instance fields, so one instance produces one report at a time and
 * its results depend on the grouping calls arriving in order.
 */
public class AJObjetDocumentList extends FWAbstractManagerDocumentList {
    /**
     * When true, addRow prints one line per object; otherwise only group and total rows appear.
     */
    private boolean showDetail = false;
    /**
     * The four fonts back getFontGroup, which picks one from lastGroupLevel: level 0 and 1 rows
     * are bold at 9 points, level 2 bold at 8, level 3 plain at 8.
     */
    private Font fontGroupDI = new StyleFont("SansSerif", Font.BOLD, 9);
    private Font fontGroupCO = new StyleFont("SansSerif", Font.BOLD, 9);
    private Font fontGroupMA = new StyleFont("SansSerif", Font.BOLD, 8);
    private Font fontGroupGA = new StyleFont("SansSerif", Font.PLAIN, 8);
    /**
     * Set before cells are written so that getFontGroup, when asked for the current group row,
     * returns the font of that level; endGroup and summary change it row by row.
     */
    private int lastGroupLevel = 0;
    /**
     * Report-wide recap: one AJObjetDocumentListSummaryGroup per massif label ("MASSIFS" or
     * "NON-MASSIFS"), each holding one summary per insurance-kind code, filled in endGroup level 3
     * and printed by summary.
     */
    private JAVector vectorTOT = new JAVector();
    /**
     * Grand totals over every object of the run; reset only in initializeTable.
     */
    private double sommeAssureeTOT = 0;
    private double montantPrimeTOT = 0;
    private double montantSurtaxeTOT = 0;
    private double montantSurtaxeSpecialeTOT = 0;
    private double montantConPolFeuTOT = 0;
    private long nbBatimentsTOT = 0;
    private long nbObjetsTOT = 0;
    /**
     * Same recap shape as vectorTOT but limited to the current district; cleared when a district
     * group opens and printed when it closes.
     */
    private JAVector vectorDI = new JAVector();
    private double sommeAssureeDI = 0;
    private double montantPrimeDI = 0;
    private double montantSurtaxeDI = 0;
    private double montantSurtaxeSpecialeDI = 0;
    private double montantConPolFeuDI = 0;
    private long nbBatimentsDI = 0;
    private long nbObjetsDI = 0;
    /**
     * Commune totals, reset in beginGroup level 1 and printed in endGroup level 1.
     */
    private double sommeAssureeCO = 0;
    private double montantPrimeCO = 0;
    private double montantSurtaxeCO = 0;
    private double montantSurtaxeSpecialeCO = 0;
    private double montantConPolFeuCO = 0;
    private long nbBatimentsCO = 0;
    private long nbObjetsCO = 0;
    /**
     * Massif/non-massif totals within the current commune, reset at each level 2 group start.
     */
    private double sommeAssureeMA = 0;
    private double montantPrimeMA = 0;
    private double montantSurtaxeMA = 0;
    private double montantSurtaxeSpecialeMA = 0;
    private double montantConPolFeuMA = 0;
    private long nbBatimentsMA = 0;
    private long nbObjetsMA = 0;
    /**
     * Insurance-kind totals for the innermost counted level; these are the figures copied or added
     * into vectorDI and vectorTOT when the kind group closes.
     */
    private double sommeAssureeGA = 0;
    private double montantPrimeGA = 0;
    private double montantSurtaxeGA = 0;
    private double montantSurtaxeSpecialeGA = 0;
    private double montantConPolFeuGA = 0;
    private long nbBatimentsGA = 0;
    private long nbObjetsGA = 0;

    /**
     * Internal building ids already counted during this run, so each building adds one to the
     * building counters only the first time it is met; the initial capacity only sizes the vector
     * and does not limit it.
     */
    private JAVector vectorBat = new JAVector(40000);

    /**
     * The manager is cast to BAccessBean to get the session it was opened with, so it must be such
     * a bean or the constructor throws ClassCastException.
     */
    public AJObjetDocumentList(AJObjetListeManager manager) {
        super(((brisaren.globall.db.BAccessBean) manager).getSession(),
                "LSTOBJ",
                "ASSURANCE IMMOBILIERE",
                "Liste des objets",
                manager,
                "BAMBOU");

        // Hides the table grid so that only cell contents and group rows are drawn.
        _hideGrid();
    }

    /**
     * Compte le bâtiment de l'objet dans tous les niveaux de totaux, une seule fois par bâtiment.
     */
    private void _additionneBatiment(AJObjetListe objetAdd) {

        // A position of -1 means the id is not in vectorBat yet. Any later object of the same
        // building, even under another district or commune, is then skipped by this guard.
        int pos = vectorBat.indexFor(objetAdd.getIdBatimentInterne());
        if (pos == -1) // pas encore ajouté
        {
            // Recording the id before counting is what makes the counters rise once per building:
            // for three objects of building 17, only the first call increments the five counters.
            vectorBat.addElement(objetAdd.getIdBatimentInterne());
            nbBatimentsGA++;
            nbBatimentsMA++;
            nbBatimentsCO++;
            nbBatimentsDI++;
            nbBatimentsTOT++;
        }

    }

    /**
     * Méthode _beforeExecuteReport.
     * 
     * <p>
     * Méthode appelée avant l'exécution du process (spécification utilisée par <tt>BProcess</tt>).
     * </p>
     * 
     * <ul>
     * <li>Reprise de l'adresse e-mail de l'utilisateur depuis le manager</li>
     * <li>Réinitialisation de la liste des bâtiments déjà comptés</li>
     * </ul>
     */
    public void _beforeExecuteReport() {
        setEMailAddress(((AJObjetListeManager) _getManager()).getUserEMail());
        // Without this clear, a second execution on the same instance would find every building
        // already recorded and report zero buildings.
        vectorBat.clear();
    }

    /**
     * Writes a detail line only when showDetail is set. The first four columns stay blank so the
     * amounts line up under their headers, and the last cell identifies the object by building id,
     * object id and internal object id.
     */
    protected void addRow(brisaren.globall.db.BEntity entity) {
        if (isShowDetail()) {
            AJObjetListe objet = (AJObjetListe) entity;

            _addCell("");
            _addCell("");
            _addCell("");
            _addCell("");
            // Amounts are printed as the entity returns them, without passing through
            // JAUtil.createBigDecimal as beforeAdd does.
            _addCell(JANumberFormatter.format(objet.getSommeAssuree()));
            _addCell(JANumberFormatter.format(objet.getMontantPrime()));
            _addCell(JANumberFormatter.format(objet.getMontantSurtaxe()));
            _addCell(JANumberFormatter.format(objet.getMontantSurtaxeSpec()));
            _addCell(JANumberFormatter.format(objet.getMontantConPolFeu()));
            _addCell(new StringBuffer("Id. batiment = ").append(objet.getIdBatimentInterne()).append(" ").append(
                    objet.getIdObjet()).append(" ").append(objet.getIdObjetInterne()).toString());
        }
    }

    /**
     * Adds the object's five amounts into every level at once, so at any moment each level holds
     * the sum over the objects seen since that level was last reset. Each getter value is turned
     * into a BigDecimal by JAUtil and then into a double before adding, so sums are kept as
     * doubles. Example: prime values "120.50" and "80" raise montantPrimeTOT, DI, CO, MA and GA
     * each by 200.5. Building counts are handled separately, in beginGroup level 4.
     */
    protected void beforeAdd(brisaren.globall.db.BEntity entity) {
        final AJObjetListe objet = (AJObjetListe) entity;

        // TOTAL GENERAL
        sommeAssureeTOT += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        montantPrimeTOT += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        montantSurtaxeTOT += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        montantSurtaxeSpecialeTOT += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        montantConPolFeuTOT += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        // The object counters go up by one per entity regardless of its amounts, so objects with
        // all-zero amounts still count.
        nbObjetsTOT++;

        // TOTAL DU DISTRICT
        sommeAssureeDI += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        montantPrimeDI += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        montantSurtaxeDI += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        montantSurtaxeSpecialeDI += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        montantConPolFeuDI += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        nbObjetsDI++;

        // TOTAL DE LA COMMUNE
        sommeAssureeCO += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        montantPrimeCO += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        montantSurtaxeCO += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        montantSurtaxeSpecialeCO += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        montantConPolFeuCO += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        nbObjetsCO++;

        // TOTAL MASSIF
        sommeAssureeMA += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        montantPrimeMA += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        montantSurtaxeMA += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        montantSurtaxeSpecialeMA += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        montantConPolFeuMA += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        nbObjetsMA++;

        // TOTAL GENRE ASSURANCE
        sommeAssureeGA += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
        montantPrimeGA += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
        montantSurtaxeGA += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
        montantSurtaxeSpecialeGA += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
        montantConPolFeuGA += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
        nbObjetsGA++;
    }

    /**
     * Opens a group at the given level; the levels follow the _groupOnMethod order in
     * initializeTable (0 district, 1 commune, 2 massif flag, 3 insurance kind, 4 building).
     * Opening a level resets only that level's accumulators, because the outer ones keep summing
     * across their inner groups.
     */
    protected void beginGroup(int level, brisaren.globall.db.BEntity lastEntity, brisaren.globall.db.BEntity nextEntity) {
        // A null next entity means there is no row left to open a group for, so nothing is reset
        // or counted.
        if (nextEntity == null) {
            return;
        }

        // Keeps the font choice in step with the group that has just opened.
        lastGroupLevel = level;

        AJObjetListe objet = (AJObjetListe) nextEntity;

        switch (level) {
            case 0: // DISTRICT
                // vectorDI is emptied here so the district recap printed in endGroup covers only
                // the kind groups closed inside this district.
                vectorDI.clear();
                sommeAssureeDI = 0;
                montantPrimeDI = 0;
                montantSurtaxeDI = 0;
                montantSurtaxeSpecialeDI = 0;
                montantConPolFeuDI = 0;
                nbBatimentsDI = 0;
                nbObjetsDI = 0;

                break;
            case 1: // COMMUNE
                // No break before the first commune of the report, only between consecutive
                // communes.
                if (lastEntity != null) {
                    _addDataTableBreak();
                }

                // The commune header cell shows its id and name, for example "123 Ville".
                _addCell(new StringBuffer(String.valueOf(objet.getIdCommune())).append(" ").append(
                        objet.getNomCommune()).toString());

                sommeAssureeCO = 0;
                montantPrimeCO = 0;
                montantSurtaxeCO = 0;
                montantSurtaxeSpecialeCO = 0;
                montantConPolFeuCO = 0;
                nbBatimentsCO = 0;
                nbObjetsCO = 0;

                break;
            case 2: // Massif/Non-massif
                sommeAssureeMA = 0;
                montantPrimeMA = 0;
                montantSurtaxeMA = 0;
                montantSurtaxeSpecialeMA = 0;
                montantConPolFeuMA = 0;
                nbBatimentsMA = 0;
                nbObjetsMA = 0;

                break;
            case 3: // Genre Assurance
                sommeAssureeGA = 0;
                montantPrimeGA = 0;
                montantSurtaxeGA = 0;
                montantSurtaxeSpecialeGA = 0;
                montantConPolFeuGA = 0;
                nbBatimentsGA = 0;
                nbObjetsGA = 0;

                break;
            // Buildings are counted when a building group opens, so a building adds to the
            // counters of whichever district, commune, massif and kind groups are open at that
            // moment, and only once per run because of vectorBat.
            case 4: // Bâtiment
                _additionneBatiment(objet);

                break;
        }
    }

    /**
     * Closes a group and prints its total row, using lastEntity, the final object of the group,
     * for labels. Level 3 also stores its totals in the district and report recaps, so kind groups
     * must close before the district group that contains them for the district recap to be
     * complete.
     */
    protected void endGroup(int level, brisaren.globall.db.BEntity lastEntity, brisaren.globall.db.BEntity nextEntity) {
        // A null last entity means no row was read before this call, so there is nothing to total.
        if (lastEntity == null) {
            return;
        }

        lastGroupLevel = level;

        AJObjetListe objet = (AJObjetListe) lastEntity;

        switch (level) {
            case 0: // DISTRICT
                // The district block begins on a fresh table section with a header row naming the
                // district by its user-code label.
                _addDataTableBreak();

                _addCell(new StringBuffer("DISTRICT: ").append(
                        ((AJCode) objet.getDistrict()).getCurrentCodeUtilisateur().getLibelle()).toString());
                _addDataTableGroupRow();

                // Replays the district recap: for each massif label, one row per insurance kind
                // and then a subtotal row for that label, in the order the labels and kinds first
                // closed in this district.
                for (int i = 0; i < vectorDI.size(); i++) {
                    AJObjetDocumentListSummaryGroup group = (AJObjetDocumentListSummaryGroup) vectorDI.elementAt(i);

                    // Set before each kind row so getFontGroup returns the plain 8-point font for
                    // it, then switched to 2 for the bold subtotal row.
                    lastGroupLevel = 3; // Genre d'assurance

                    for (int j = 0; j < group.getVector().size(); j++) {

                        AJObjetDocumentListSummary summary = (AJObjetDocumentListSummary) group.getVector().elementAt(
                                j);

                        _addCell("");
                        _addCell("");
                        _addCell("");
                        _addCell(summary.getGenreAssurance());
                        _addCell(JANumberFormatter.format(summary.getSommeAssuree()));
                        _addCell(JANumberFormatter.format(summary.getMontantPrime()));
                        _addCell(JANumberFormatter.format(summary.getMontantSurtaxe()));
                        _addCell(JANumberFormatter.format(summary.getMontantSurtaxeSpeciale()));
                        _addCell(JANumberFormatter.format(summary.getMontantConPolFeu()));
                        // The TOTAL column sums prime, surtaxe, special surtaxe and
                        // fire-prevention amounts but leaves out the insured sum; for example 100
                        // + 20 + 5 + 3 gives 128.
                        _addCell(JANumberFormatter.format(summary.getMontantPrime() + summary.getMontantSurtaxe()
                                + summary.getMontantSurtaxeSpeciale() + summary.getMontantConPolFeu()));
                        _addCell(new Long(summary.getNbBatiments()));
                        _addCell(new Long(summary.getNbObjets()));

                        _addDataTableGroupRow();
                    }

                    lastGroupLevel = 2; // Massif/Non-massif

                    _addCell("");
                    _addCell(new StringBuffer("TOTAL ").append(group.getTypeBatiment()).toString());
                    _addCell("");
                    _addCell("");
                    _addCell(JANumberFormatter.format(group.getSommeAssuree()));
                    _addCell(JANumberFormatter.format(group.getMontantPrime()));
                    _addCell(JANumberFormatter.format(group.getMontantSurtaxe()));
                    _addCell(JANumberFormatter.format(group.getMontantSurtaxeSpeciale()));
                    _addCell(JANumberFormatter.format(group.getMontantConPolFeu()));
                    _addCell(JANumberFormatter.format(group.getMontantPrime() + group.getMontantSurtaxe()
                            + group.getMontantSurtaxeSpeciale() + group.getMontantConPolFeu()));
                    _addCell(new Long(group.getNbBatiments()));
                    _addCell(new Long(group.getNbObjets()));

                    _addDataTableGroupRow();
                }

                // Level 0 gives the district total row the largest bold font.
                lastGroupLevel = 0;

                // The district total uses the DI accumulators, which cover every object of the
                // district across all its communes.
                _addCell(new StringBuffer("TOTAL (DISTRICT: ").append(
                        ((AJCode) objet.getDistrict()).getCurrentCodeUtilisateur().getLibelle()).append(")")
                        .toString());
                _addCell("");
                _addCell("");
                _addCell("");
                _addCell(JANumberFormatter.format(sommeAssureeDI));
                _addCell(JANumberFormatter.format(montantPrimeDI));
                _addCell(JANumberFormatter.format(montantSurtaxeDI));
                _addCell(JANumberFormatter.format(montantSurtaxeSpecialeDI));
                _addCell(JANumberFormatter.format(montantConPolFeuDI));
                _addCell(JANumberFormatter.format(montantPrimeDI + montantSurtaxeDI + montantSurtaxeSpecialeDI
                        + montantConPolFeuDI));
                _addCell(new Long(nbBatimentsDI));
                _addCell(new Long(nbObjetsDI));

                break;
            // The commune total row prints the CO accumulators collected since the commune opened,
            // labelled with the id and name of its last object.
            case 1: // COMMUNE
                _addCell(new StringBuffer("TOTAL (").append(objet.getIdCommune()).append(" ").append(
                        objet.getNomCommune()).append(")").toString());
                _addCell("");
                _addCell("");
                _addCell("");
                _addCell(JANumberFormatter.format(sommeAssureeCO));
                _addCell(JANumberFormatter.format(montantPrimeCO));
                _addCell(JANumberFormatter.format(montantSurtaxeCO));
                _addCell(JANumberFormatter.format(montantSurtaxeSpecialeCO));
                _addCell(JANumberFormatter.format(montantConPolFeuCO));
                _addCell(JANumberFormatter.format(montantPrimeCO + montantSurtaxeCO + montantSurtaxeSpecialeCO
                        + montantConPolFeuCO));
                _addCell(new Long(nbBatimentsCO));
                _addCell(new Long(nbObjetsCO));

                break;
            case 2: // Massif/Non-massif
                _addCell("");
                // getMassif must return a non-null Boolean here; true prints "TOTAL MASSIFS",
                // false prints "TOTAL NON-MASSIFS".
                _addCell(new StringBuffer("TOTAL ").append(objet.getMassif().booleanValue() ? "MASSIFS" : "NON-MASSIFS")
                        .toString());
                _addCell("");
                _addCell("");
                _addCell(JANumberFormatter.format(sommeAssureeMA));
                _addCell(JANumberFormatter.format(montantPrimeMA));
                _addCell(JANumberFormatter.format(montantSurtaxeMA));
                _addCell(JANumberFormatter.format(montantSurtaxeSpecialeMA));
                _addCell(JANumberFormatter.format(montantConPolFeuMA));
                _addCell(JANumberFormatter.format(montantPrimeMA + montantSurtaxeMA + montantSurtaxeSpecialeMA
                        + montantConPolFeuMA));
                _addCell(new Long(nbBatimentsMA));
                _addCell(new Long(nbObjetsMA));

                break;
            case 3: // Genre Assurance
                // The kind is identified by the current user code of the object's insurance-kind
                // code, and this string is the key of the summaries inside each recap group.
                String genreAssurance = ((AJCode) objet.getTypeGenreAssurance()).getCurrentCodeUtilisateur()
                        .getCodeUtilisateur();

                // Same labels as the massif total row, used as the key of the recap groups in
                // vectorDI and vectorTOT.
                String typeBatiment = objet.getMassif().booleanValue() ? "MASSIFS" : "NON-MASSIFS";

                _addCell("");
                _addCell("");
                _addCell("");
                _addCell(genreAssurance);
                _addCell(JANumberFormatter.format(sommeAssureeGA));
                _addCell(JANumberFormatter.format(montantPrimeGA));
                _addCell(JANumberFormatter.format(montantSurtaxeGA));
                _addCell(JANumberFormatter.format(montantSurtaxeSpecialeGA));
                _addCell(JANumberFormatter.format(montantConPolFeuGA));
                _addCell(JANumberFormatter.format(montantPrimeGA + montantSurtaxeGA + montantSurtaxeSpecialeGA
                        + montantConPolFeuGA));
                _addCell(new Long(nbBatimentsGA));
                _addCell(new Long(nbObjetsGA));

                // A null lookup means no kind group of this massif label has closed yet in the
                // district, so the branch below creates the label group and its first kind summary
                // from the GA figures.
                Object objDI = vectorDI.elementFor(typeBatiment);

                if (objDI == null) {
                    AJObjetDocumentListSummaryGroup group = new AJObjetDocumentListSummaryGroup(typeBatiment);

                    group.setSommeAssuree(sommeAssureeGA);
                    group.setMontantPrime(montantPrimeGA);
                    group.setMontantSurtaxe(montantSurtaxeGA);
                    group.setMontantSurtaxeSpeciale(montantSurtaxeSpecialeGA);
                    group.setMontantConPolFeu(montantConPolFeuGA);
                    group.setNbBatiments(nbBatimentsGA);
                    group.setNbObjets(nbObjetsGA);

                    vectorDI.addElement(group);

                    AJObjetDocumentListSummary summary = new AJObjetDocumentListSummary(genreAssurance);

                    summary.setSommeAssuree(sommeAssureeGA);
                    summary.setMontantPrime(montantPrimeGA);
                    summary.setMontantSurtaxe(montantSurtaxeGA);
                    summary.setMontantSurtaxeSpeciale(montantSurtaxeSpecialeGA);
                    summary.setMontantConPolFeu(montantConPolFeuGA);
                    summary.setNbBatiments(nbBatimentsGA);
                    summary.setNbObjets(nbObjetsGA);

                    group.getVector().addElement(summary);
                } else {
                    AJObjetDocumentListSummaryGroup group = (AJObjetDocumentListSummaryGroup) objDI;

                    group.setSommeAssuree(group.getSommeAssuree() + sommeAssureeGA);
                    group.setMontantPrime(group.getMontantPrime() + montantPrimeGA);
                    group.setMontantSurtaxe(group.getMontantSurtaxe() + montantSurtaxeGA);
                    group.setMontantSurtaxeSpeciale(group.getMontantSurtaxeSpeciale() + montantSurtaxeSpecialeGA);
                    group.setMontantConPolFeu(group.getMontantConPolFeu() + montantConPolFeuGA);
                    group.setNbBatiments(group.getNbBatiments() + nbBatimentsGA);
                    group.setNbObjets(group.getNbObjets() + nbObjetsGA);

                    // Kinds are matched within their label group, so one kind code can appear both
                    // under MASSIFS and under NON-MASSIFS as separate summaries.
                    Object objSummary = group.getVector().elementFor(genreAssurance);

                    if (objSummary == null) {
                        AJObjetDocumentListSummary summary = new AJObjetDocumentListSummary(genreAssurance);

                        summary.setSommeAssuree(sommeAssureeGA);
                        summary.setMontantPrime(montantPrimeGA);
                        summary.setMontantSurtaxe(montantSurtaxeGA);
                        summary.setMontantSurtaxeSpeciale(montantSurtaxeSpecialeGA);
                        summary.setMontantConPolFeu(montantConPolFeuGA);
                        summary.setNbBatiments(nbBatimentsGA);
                        summary.setNbObjets(nbObjetsGA);

                        group.getVector().addElement(summary);
                    } else {
                        AJObjetDocumentListSummary summary = (AJObjetDocumentListSummary) objSummary;

                        summary.setSommeAssuree(summary.getSommeAssuree() + sommeAssureeGA);
                        summary.setMontantPrime(summary.getMontantPrime() + montantPrimeGA);
                        summary.setMontantSurtaxe(summary.getMontantSurtaxe() + montantSurtaxeGA);
                        summary.setMontantSurtaxeSpeciale(summary.getMontantSurtaxeSpeciale() + montantSurtaxeSpecialeGA);
                        summary.setMontantConPolFeu(summary.getMontantConPolFeu() + montantConPolFeuGA);
                        summary.setNbBatiments(summary.getNbBatiments() + nbBatimentsGA);
                        summary.setNbObjets(summary.getNbObjets() + nbObjetsGA);
                    }
                }

                // Same folding as for vectorDI, into the report-wide recap, which is never cleared
                // between districts and so accumulates over the whole run.
                Object objTOT = vectorTOT.elementFor(typeBatiment);

                if (objTOT == null) {
                    AJObjetDocumentListSummaryGroup group = new AJObjetDocumentListSummaryGroup(typeBatiment);

                    group.setSommeAssuree(sommeAssureeGA);
                    group.setMontantPrime(montantPrimeGA);
                    group.setMontantSurtaxe(montantSurtaxeGA);
                    group.setMontantSurtaxeSpeciale(montantSurtaxeSpecialeGA);
                    group.setMontantConPolFeu(montantConPolFeuGA);
                    group.setNbBatiments(nbBatimentsGA);
                    group.setNbObjets(nbObjetsGA);

                    vectorTOT.addElement(group);

                    AJObjetDocumentListSummary summary = new AJObjetDocumentListSummary(genreAssurance);

                    summary.setSommeAssuree(sommeAssureeGA);
                    summary.setMontantPrime(montantPrimeGA);
                    summary.setMontantSurtaxe(montantSurtaxeGA);
                    summary.setMontantSurtaxeSpeciale(montantSurtaxeSpecialeGA);
                    summary.setMontantConPolFeu(montantConPolFeuGA);
                    summary.setNbBatiments(nbBatimentsGA);
                    summary.setNbObjets(nbObjetsGA);

                    group.getVector().addElement(summary);
                } else {
                    AJObjetDocumentListSummaryGroup group = (AJObjetDocumentListSummaryGroup) objTOT;

                    group.setSommeAssuree(group.getSommeAssuree() + sommeAssureeGA);
                    group.setMontantPrime(group.getMontantPrime() + montantPrimeGA);
                    group.setMontantSurtaxe(group.getMontantSurtaxe() + montantSurtaxeGA);
                    group.setMontantSurtaxeSpeciale(group.getMontantSurtaxeSpeciale() + montantSurtaxeSpecialeGA);
                    group.setMontantConPolFeu(group.getMontantConPolFeu() + montantConPolFeuGA);
                    group.setNbBatiments(group.getNbBatiments() + nbBatimentsGA);
                    group.setNbObjets(group.getNbObjets() + nbObjetsGA);

                    Object objSummary = group.getVector().elementFor(genreAssurance);

                    if (objSummary == null) {
                        AJObjetDocumentListSummary summary = new AJObjetDocumentListSummary(genreAssurance);

                        summary.setSommeAssuree(sommeAssureeGA);
                        summary.setMontantPrime(montantPrimeGA);
                        summary.setMontantSurtaxe(montantSurtaxeGA);
                        summary.setMontantSurtaxeSpeciale(montantSurtaxeSpecialeGA);
                        summary.setMontantConPolFeu(montantConPolFeuGA);
                        summary.setNbBatiments(nbBatimentsGA);
                        summary.setNbObjets(nbObjetsGA);

                        group.getVector().addElement(summary);
                    } else {
                        AJObjetDocumentListSummary summary = (AJObjetDocumentListSummary) objSummary;

                        summary.setSommeAssuree(summary.getSommeAssuree() + sommeAssureeGA);
                        summary.setMontantPrime(summary.getMontantPrime() + montantPrimeGA);
                        summary.setMontantSurtaxe(summary.getMontantSurtaxe() + montantSurtaxeGA);
                        summary.setMontantSurtaxeSpeciale(summary.getMontantSurtaxeSpeciale() + montantSurtaxeSpecialeGA);
                        summary.setMontantConPolFeu(summary.getMontantConPolFeu() + montantConPolFeuGA);
                        summary.setNbBatiments(summary.getNbBatiments() + nbBatimentsGA);
                        summary.setNbObjets(summary.getNbObjets() + nbObjetsGA);
                    }
                }

                break;
        }
    }

    /**
     * Called by the framework for group rows; it relies on lastGroupLevel having been set just
     * before the row's cells were added.
     */
    protected java.awt.Font getFontGroup() {
        switch (lastGroupLevel) {
            case 0: // DISTRICT
                return fontGroupDI;
            case 1: // COMMUNE
                return fontGroupCO;
            case 2: // Massif/Non-massif
                return fontGroupMA;
            case 3: // Genre Assurance
                return fontGroupGA;
            // Any other level, such as 4 for buildings, falls back to the massif font.
            default:
                return fontGroupMA;
        }
    }

    /**
     * Declares twelve columns: three narrow unlabelled ones for the district, commune and massif
     * labels, then kind, five amounts, the combined total and the two counts.
     */
    protected void initializeTable() {
        _addColumnLeft("", 20);
        _addColumnLeft("", 20);
        _addColumnLeft("", 20);
        _addColumnCenter("Genre Ass.");
        _addColumnRight("Somme assurée");
        _addColumnRight("Montant prime");
        _addColumnRight("Montant surtaxe");
        _addColumnRight("Surtaxe spéciale");
        _addColumnRight("Prévention incendie");
        _addColumnRight("TOTAL");
        _addColumnCenter("Nb. batiments");
        _addColumnCenter("Nb. objets");

        // The order of these calls fixes the level numbers seen by beginGroup and endGroup, so
        // reordering them requires renumbering every switch in this class.
        _groupOnMethod("getIdDistrict");
        _groupOnMethod("getIdCommune");
        _groupOnMethod("getMassif");
        _groupOnMethod("getIdTypeGenreAssurance");
        _groupOnMethod("getIdBatimentInterne");

        // Grand totals and the report recap are reset here, once per table, while the other levels
        // are reset by beginGroup as their groups open.
        sommeAssureeTOT = 0;
        montantPrimeTOT = 0;
        montantSurtaxeTOT = 0;
        montantSurtaxeSpecialeTOT = 0;
        montantConPolFeuTOT = 0;
        nbBatimentsTOT = 0;
        nbObjetsTOT = 0;
        vectorTOT.clear();
    }

    /**
     * Returns the showDetail.
     * 
     * @return boolean
     */
    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * Stand-alone run: opens a session on the application, builds a manager limited to active
     * buildings, executes the report and prints the in-memory log when the report reports an
     * error.
     */
    public static void main(String args[]) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME", "PASSWORD");

            AJObjetListeManager manager = new AJObjetListeManager();

            manager.setISession(session);
            // Only buildings flagged active are selected, through the manager's filter.
            manager.wantForBatimentActif(new Boolean(true));

            AJObjetDocumentList report = new AJObjetDocumentList(manager);
            report.execute();

            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Waits for a key press before exiting so the generated PDF can be copied first,
                // then ends the JVM whether or not the report succeeded.
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                System.in.read();
                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the showDetail.
     * 
     * @param newShowDetail
     *            The showDetail to set
     */
    public void setShowDetail(boolean newShowDetail) {
        showDetail = newShowDetail;
    }

    /**
     * Closing block of the report: a "TOTAL FINAL" header, then the report-wide recap replayed
     * like the district recap, and finally the grand totals from the TOT accumulators.
     */
    protected void summary() {
        _addDataTableBreak();

        _addCell("TOTAL FINAL");
        _addDataTableGroupRow();

        lastGroupLevel = 3; // TOTAL final de chaque genre d'assurance

        // Each massif label in vectorTOT gives its kind rows in plain font and then its bold
        // subtotal; the labels appear in the order they were first met in the run.
        for (int i = 0; i < vectorTOT.size(); i++) {
            AJObjetDocumentListSummaryGroup group = (AJObjetDocumentListSummaryGroup) vectorTOT.elementAt(i);

            lastGroupLevel = 3; // Genre d'assurance

            for (int j = 0; j < group.getVector().size(); j++) {

                AJObjetDocumentListSummary summary = (AJObjetDocumentListSummary) group.getVector().elementAt(j);

                _addCell("");
                _addCell("");
                _addCell("");
                _addCell(summary.getGenreAssurance());
                _addCell(JANumberFormatter.format(summary.getSommeAssuree()));
                _addCell(JANumberFormatter.format(summary.getMontantPrime()));
                _addCell(JANumberFormatter.format(summary.getMontantSurtaxe()));
                _addCell(JANumberFormatter.format(summary.getMontantSurtaxeSpeciale()));
                _addCell(JANumberFormatter.format(summary.getMontantConPolFeu()));
                _addCell(JANumberFormatter.format(summary.getMontantPrime() + summary.getMontantSurtaxe()
                        + summary.getMontantSurtaxeSpeciale() + summary.getMontantConPolFeu()));
                _addCell(new Long(summary.getNbBatiments()));
                _addCell(new Long(summary.getNbObjets()));

                _addDataTableGroupRow();
            }

            lastGroupLevel = 2; // Massif/Non-massif

            _addCell("");
            _addCell(new StringBuffer("TOTAL ").append(group.getTypeBatiment()).toString());
            _addCell("");
            _addCell("");
            _addCell(JANumberFormatter.format(group.getSommeAssuree()));
            _addCell(JANumberFormatter.format(group.getMontantPrime()));
            _addCell(JANumberFormatter.format(group.getMontantSurtaxe()));
            _addCell(JANumberFormatter.format(group.getMontantSurtaxeSpeciale()));
            _addCell(JANumberFormatter.format(group.getMontantConPolFeu()));
            _addCell(JANumberFormatter.format(group.getMontantPrime() + group.getMontantSurtaxe()
                    + group.getMontantSurtaxeSpeciale() + group.getMontantConPolFeu()));
            _addCell(new Long(group.getNbBatiments()));
            _addCell(new Long(group.getNbObjets()));

            _addDataTableGroupRow();
        }

        // The final line uses the largest bold font, like a district total.
        lastGroupLevel = 0;

        _addCell("TOTAL FINAL");
        _addCell("");
        _addCell("");
        _addCell("");
        _addCell(JANumberFormatter.format(sommeAssureeTOT));
        _addCell(JANumberFormatter.format(montantPrimeTOT));
        _addCell(JANumberFormatter.format(montantSurtaxeTOT));
        _addCell(JANumberFormatter.format(montantSurtaxeSpecialeTOT));
        _addCell(JANumberFormatter.format(montantConPolFeuTOT));
        // As in every total row, the TOTAL cell is the four charge amounts added together, leaving
        // out the insured sum.
        _addCell(JANumberFormatter.format(montantPrimeTOT + montantSurtaxeTOT + montantSurtaxeSpecialeTOT
                + montantConPolFeuTOT));
        _addCell(new Long(nbBatimentsTOT));
        _addCell(new Long(nbObjetsTOT));
    }

    /**
     * Puts the report on the READ_LONG job queue of BrisarenJobQueue.
     */
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_LONG;
    }
}
