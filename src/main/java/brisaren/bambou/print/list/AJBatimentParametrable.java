/*
 * Produces a configurable list of insured buildings, in which the user chooses the columns, the
 * groupings, the breaks and the subtotals through an AJBatimentListeParametrableManager.
 * _beforeExecuteReport copies the title, mail address and the column, break and sort lists from
 * the manager. initializeTable then declares one column per chosen field number from 1 to 18,
 * registers the grouping methods and zeroes twelve counter slots in each of six vectors. For each
 * entity, addRow writes the chosen cells and adds the row and its five amounts to every slot.
 * beginGroup zeroes the slots from its level up to 10 and may insert a table break, endGroup
 * writes a subtotal line from the slot of its level, and summary writes the grand total from slot
 * 11. main runs one report from the console.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentListeParametrable;
import brisaren.bambou.db.batiment.AJBatimentListeParametrableManager;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * The totals are instance fields shared by addRow, beginGroup, endGroup and summary, so these
 * callbacks must all run on the same instance, in report order, after initializeTable has zeroed
 * the slots.
 */
public class AJBatimentParametrable extends FWAbstractManagerDocumentList {

    /**
     * Console entry point. It builds a manager with fixed filters, chooses fields 1 to 10 (Commune
     * through Motif in the header table of initializeTable), runs the report, and then waits for
     * Enter before ending the JVM.
     */
    public static void main(String[] args) {

        try {
            // Opens a session on the BAMBOU application and hands it to the manager below.
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<username>", "<password>");
            // The manager runs the building query and carries every report choice; this class
            // reads those choices back in _beforeExecuteReport and initializeTable.
            AJBatimentListeParametrableManager listMgr = new AJBatimentListeParametrableManager();

            listMgr.setISession(session);
            // _beforeExecuteReport copies this address into the report's mail address.
            listMgr.setUserEMail("utilisateur@mail.example");
            // Range filters on the revision and on the commune OFS number; only the manager uses
            // them, and this class never reads them.
            listMgr.setFromRevisionDe("01012000");
            listMgr.setFromRevisionA("01022000");
            listMgr.setFromIdCommuneOFSDe("6710");
            listMgr.setFromIdCommuneOFSA("6743");

            // The constructor reads its session from the manager.
            AJBatimentParametrable report = new AJBatimentParametrable(listMgr);
            report.setDebug(true);
            // Each entry is a field number held as a String. addRow and initializeTable parse it
            // and use the number minus one as the index into their 18-entry arrays, so "1" is
            // Commune and "10" is Motif.
            Vector listeChamps = new Vector();

            listeChamps.addElement("1");
            listeChamps.addElement("2");
            listeChamps.addElement("3");
            listeChamps.addElement("4");
            listeChamps.addElement("5");
            listeChamps.addElement("6");
            listeChamps.addElement("7");
            listeChamps.addElement("8");
            listeChamps.addElement("9");
            listeChamps.addElement("10");

            // The list is set on the manager, not on the report, after the report exists; this
            // still works because _beforeExecuteReport copies it across when the run starts.
            listMgr.setListeChamp(listeChamps);

            report.execute();
            // When the run is flagged as failed, the memory log is printed to the console;
            // exceptions thrown out of the run go to the catch below.
            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the report succeeded or not. The prompt blocks on System.in so the PDF
            // can be copied, then System.exit(0) ends the JVM with status 0; any exception raised
            // here is ignored.
            try {
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                System.in.read();
                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Grouping method names, one per sort level, loaded from the manager in initializeTable; each
     * non-empty entry is passed to _groupOnMethod.
     */
    private Vector codeTri = new Vector();
    /**
     * List title; _beforeExecuteReport sets it from the manager and also uses it as the document
     * title.
     */
    private java.lang.String libelleListe = new String();
    /**
     * Text for each group level that opens a subtotal line in endGroup, indexed by level.
     */
    private Vector libelleTri = new Vector();

    /**
     * Chosen field numbers from 1 to 18 as Strings, in display order. They fix the columns
     * declared in initializeTable and the cells written by addRow, endGroup and summary, so all
     * four stay aligned.
     */
    private Vector listeChamp = new Vector();
    /**
     * Per-level values compared with listeTri in beginGroup; when the two values are equal at a
     * level, a table break is added before each later group of that level.
     */
    private Vector listeSaut = new Vector();
    /**
     * Per-level choice from 1 to 9 of the subtotal label in endGroup; a level with no entry gets
     * no subtotal line.
     */
    private Vector listeTotal = new Vector();
    /**
     * Per-level sort values from the manager, read only by the break test in beginGroup.
     */
    private Vector listeTri = new Vector();
    /**
     * Row counts held in twelve slots. addRow adds 1 to every slot, beginGroup at level L zeroes
     * slots L to 10, endGroup at level L reads slot L, and summary reads slot 11. Example: two
     * rows, then beginGroup(1), then a third row: slot 1 ends at 1, while slots 0 and 11 end at 3.
     */
    private Vector nbrLigneLevel = new Vector();
    /**
     * The five amount vectors follow the same twelve-slot scheme as nbrLigneLevel, each summing
     * one amount of the row, with an empty amount counted as 0.
     */
    private Vector totalPrime = new Vector();
    private Vector totalSinistrePaye = new Vector();
    private Vector totalSommeAssuree = new Vector();
    private Vector totalSubsidePaye = new Vector();
    private Vector totalSurprime = new Vector();

    /**
     * Passes the fixed file root LSTBAT, company text, title and BAMBOU, in the position where the
     * last constructor passes its property file. The title is later replaced by libelleListe. The
     * manager must be a BAccessBean because the session is read from it.
     */
    public AJBatimentParametrable(BManager manager) {
        super(((BAccessBean) manager).getSession(),
                "LSTBAT",
                "ASSURANCE IMMOBILIERE",
                "Liste paramétrable des bâtiments",
                manager,
                "BAMBOU");
    }

    /**
     * Lets the caller choose the file root, company and title; the session is again taken from the
     * manager.
     */
    public AJBatimentParametrable(String filenameRoot, String companyName, String documentTitle, BManager manager) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentTitle, manager);
    }

    /**
     * Same as the four-argument form, with a property file also passed to the superclass.
     */
    public AJBatimentParametrable(String filenameRoot, String companyName, String documentTitle, BManager manager,
            String propertyFile) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentTitle, manager, propertyFile);
    }

    /**
     * Copies the mail address, title and the column, break and sort lists from the manager at run
     * time, so settings made on the manager after construction, as in main, take effect.
     * listeTotal, libelleTri and codeTri are loaded later, in initializeTable.
     */
    @Override
    public void _beforeExecuteReport() {
        this.setEMailAddress(((AJBatimentListeParametrableManager) _getManager()).getUserEMail());
        this.setLibelleListe(((AJBatimentListeParametrableManager) _getManager()).getLibelleListe());
        this.setListeChamp(((AJBatimentListeParametrableManager) _getManager()).getListeChamp());
        this.setListeSaut(((AJBatimentListeParametrableManager) _getManager()).getListeSaut());
        this.setListeTri(((AJBatimentListeParametrableManager) _getManager()).getListeTri());
        // Replaces the title given to the constructor with the list title from the manager.
        _setDocumentTitle(getLibelleListe());
        _hideGrid();
    }

    /**
     * addRow method comment.
     */
    @Override
    protected void addRow(BEntity entity) {

        // The cast sits before the try, so an entity of another type raises an exception that the
        // catch below does not handle.
        AJBatimentListeParametrable batiment = (AJBatimentListeParametrable) entity;
        String[] colValeurs;

        try {
            // Entry n-1 holds the value of field number n, in the same order as colNoms in
            // initializeTable. All 18 getters run for every row, even when fewer columns are
            // chosen, so a failure in any of them drops the whole row through the catch.
            colValeurs = new String[] {

            batiment.getCommune().getNumero(),
                    batiment.getRueLieuSansNumero(),
                    batiment.getNumeroBatiment(),
                    batiment.getLettreBatiment(),
                    ((AJCode) batiment.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                    batiment.getMassifOuiNon(),
                    batiment.getSomAssureCal(),
                    batiment.getPrimeCal(),
                    batiment.getDaRadiationBatiment(),
                    ((AJCode) batiment.getTypeRadiationBatiment()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                    batiment.getTiers().getIdTiers(),
                    batiment.getTiers().getNomTiers(),
                    batiment.getTiers().getAdresse().getNumeroPostal(),
                    batiment.getTiers().getAdresse().getLocaliteEtrangere(),
                    batiment.getDerniereRevision(),
                    batiment.getTotalSinistrePaye(),
                    batiment.getTotalSubsidePaye(),
                    batiment.getTotalSurprime()};
            int valeur;
            int taille = getListeChamp().size();

            // Cells are added in the order of listeChamp, so the column order the user chose is
            // kept. A value outside 1..18 throws inside the try and is only printed, and the rest
            // of that row is not added.
            // The amounts are read before any cell is added, so an invalid amount adds neither
            // cells nor totals for this row.
            new BigDecimal(batiment.getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal());
            new BigDecimal(batiment.getPrimeCal().equals("") ? "0" : batiment.getPrimeCal());
            new BigDecimal(batiment.getTotalSinistrePaye().equals("") ? "0" : batiment.getTotalSinistrePaye());
            new BigDecimal(batiment.getTotalSubsidePaye().equals("") ? "0" : batiment.getTotalSubsidePaye());
            new BigDecimal(batiment.getTotalSurprime().equals("") ? "0" : batiment.getTotalSurprime());
            for (int i = 0; i < taille; i++) {
                // Example: listeChamp ["7","1"] adds the insured-sum cell first and then the
                // commune-number cell.
                valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
                _addCell(colValeurs[valeur - 1]);
            }
            // Gestion des totaux
            nbrLigneLevel.set(0, ((BigDecimal) nbrLigneLevel.get(0)).add(new BigDecimal("1")));
            // Reached only after every cell of the row was added, so rows that failed above are
            // not counted; all twelve slots gain 1, giving every group level and the grand total
            // the same increment.
            nbrLigneLevel.set(1, ((BigDecimal) nbrLigneLevel.get(1)).add(new BigDecimal("1")));
            nbrLigneLevel.set(2, ((BigDecimal) nbrLigneLevel.get(2)).add(new BigDecimal("1")));
            nbrLigneLevel.set(3, ((BigDecimal) nbrLigneLevel.get(3)).add(new BigDecimal("1")));
            nbrLigneLevel.set(4, ((BigDecimal) nbrLigneLevel.get(4)).add(new BigDecimal("1")));
            nbrLigneLevel.set(5, ((BigDecimal) nbrLigneLevel.get(5)).add(new BigDecimal("1")));
            nbrLigneLevel.set(6, ((BigDecimal) nbrLigneLevel.get(6)).add(new BigDecimal("1")));
            nbrLigneLevel.set(7, ((BigDecimal) nbrLigneLevel.get(7)).add(new BigDecimal("1")));
            nbrLigneLevel.set(8, ((BigDecimal) nbrLigneLevel.get(8)).add(new BigDecimal("1")));
            nbrLigneLevel.set(9, ((BigDecimal) nbrLigneLevel.get(9)).add(new BigDecimal("1")));
            nbrLigneLevel.set(10, ((BigDecimal) nbrLigneLevel.get(10)).add(new BigDecimal("1")));
            nbrLigneLevel.set(11, ((BigDecimal) nbrLigneLevel.get(11)).add(new BigDecimal("1")));
            // fin - Gestion des totaux
            totalSommeAssuree.set(0, ((BigDecimal) totalSommeAssuree.get(0)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            // Each amount is added to all twelve slots, and only the resets in beginGroup decide
            // which group a slot covers. An empty string counts as 0, so a row without an insured
            // sum still adds 1 to the row count.
            totalSommeAssuree.set(1, ((BigDecimal) totalSommeAssuree.get(1)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(2, ((BigDecimal) totalSommeAssuree.get(2)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(3, ((BigDecimal) totalSommeAssuree.get(3)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(4, ((BigDecimal) totalSommeAssuree.get(4)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(5, ((BigDecimal) totalSommeAssuree.get(5)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(6, ((BigDecimal) totalSommeAssuree.get(6)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(7, ((BigDecimal) totalSommeAssuree.get(7)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(8, ((BigDecimal) totalSommeAssuree.get(8)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(9, ((BigDecimal) totalSommeAssuree.get(9)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(10, ((BigDecimal) totalSommeAssuree.get(10)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));
            totalSommeAssuree.set(11, ((BigDecimal) totalSommeAssuree.get(11)).add(new BigDecimal(batiment
                    .getSomAssureCal().equals("") ? "0" : batiment.getSomAssureCal())));

            // Same twelve-slot update for the premium, field 8.
            totalPrime.set(0, ((BigDecimal) totalPrime.get(0)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(1, ((BigDecimal) totalPrime.get(1)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(2, ((BigDecimal) totalPrime.get(2)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(3, ((BigDecimal) totalPrime.get(3)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(4, ((BigDecimal) totalPrime.get(4)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(5, ((BigDecimal) totalPrime.get(5)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(6, ((BigDecimal) totalPrime.get(6)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(7, ((BigDecimal) totalPrime.get(7)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(8, ((BigDecimal) totalPrime.get(8)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(9, ((BigDecimal) totalPrime.get(9)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                    : batiment.getPrimeCal())));
            totalPrime.set(10,
                    ((BigDecimal) totalPrime.get(10)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                            : batiment.getPrimeCal())));
            totalPrime.set(11,
                    ((BigDecimal) totalPrime.get(11)).add(new BigDecimal(batiment.getPrimeCal().equals("") ? "0"
                            : batiment.getPrimeCal())));

            // Totaux dynamiques des sinistres, subsides et surprimes
            totalSinistrePaye.set(0, ((BigDecimal) totalSinistrePaye.get(0)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            // Paid claims, field 16, are added to every slot like the amounts above. They are
            // summed even when 16 is not a chosen field; endGroup and summary print them only when
            // it is.
            totalSinistrePaye.set(1, ((BigDecimal) totalSinistrePaye.get(1)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(2, ((BigDecimal) totalSinistrePaye.get(2)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(3, ((BigDecimal) totalSinistrePaye.get(3)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(4, ((BigDecimal) totalSinistrePaye.get(4)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(5, ((BigDecimal) totalSinistrePaye.get(5)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(6, ((BigDecimal) totalSinistrePaye.get(6)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(7, ((BigDecimal) totalSinistrePaye.get(7)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(8, ((BigDecimal) totalSinistrePaye.get(8)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(9, ((BigDecimal) totalSinistrePaye.get(9)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(10, ((BigDecimal) totalSinistrePaye.get(10)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            totalSinistrePaye.set(11, ((BigDecimal) totalSinistrePaye.get(11)).add(new BigDecimal(batiment
                    .getTotalSinistrePaye().equals("") ? "0"
                            : batiment.getTotalSinistrePaye())));

            // Paid subsidies, field 17, are summed into all twelve slots in the same way.
            totalSubsidePaye.set(0, ((BigDecimal) totalSubsidePaye.get(0)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(1, ((BigDecimal) totalSubsidePaye.get(1)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(2, ((BigDecimal) totalSubsidePaye.get(2)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(3, ((BigDecimal) totalSubsidePaye.get(3)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(4, ((BigDecimal) totalSubsidePaye.get(4)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(5, ((BigDecimal) totalSubsidePaye.get(5)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(6, ((BigDecimal) totalSubsidePaye.get(6)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(7, ((BigDecimal) totalSubsidePaye.get(7)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(8, ((BigDecimal) totalSubsidePaye.get(8)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(9, ((BigDecimal) totalSubsidePaye.get(9)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(10, ((BigDecimal) totalSubsidePaye.get(10)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            totalSubsidePaye.set(11, ((BigDecimal) totalSubsidePaye.get(11)).add(new BigDecimal(batiment
                    .getTotalSubsidePaye().equals("") ? "0"
                            : batiment.getTotalSubsidePaye())));

            // Surcharge, field 18; after this block all six vectors have received this row.
            totalSurprime.set(0, ((BigDecimal) totalSurprime.get(0)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(1, ((BigDecimal) totalSurprime.get(1)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(2, ((BigDecimal) totalSurprime.get(2)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(3, ((BigDecimal) totalSurprime.get(3)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(4, ((BigDecimal) totalSurprime.get(4)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(5, ((BigDecimal) totalSurprime.get(5)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(6, ((BigDecimal) totalSurprime.get(6)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(7, ((BigDecimal) totalSurprime.get(7)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(8, ((BigDecimal) totalSurprime.get(8)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(9, ((BigDecimal) totalSurprime.get(9)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(10, ((BigDecimal) totalSurprime.get(10)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));

            totalSurprime.set(11, ((BigDecimal) totalSurprime.get(11)).add(new BigDecimal(batiment
                    .getTotalSurprime().equals("") ? "0"
                            : batiment.getTotalSurprime())));
            // Fin - Totaux dynamiques des sinistres, subsides et surprimes

        } catch (Exception e) {

            // Any failure in this row is printed and swallowed, so the report keeps running.
            e.printStackTrace();
        }
    }

    /**
     * beginGroup method comment.
     */
    @Override
    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        // No break is added for the first group of the report, where lastEntity is null; the
        // counter resets below run in both cases.
        if (lastEntity != null) {
            int vValeurTri = 0;
            int vValeurSau = 0;
            // The break test needs a listeSaut entry for this level; levels past the end of that
            // list get no break.
            int taille = getListeSaut().size();

            if (taille > 0) {
                if (level <= (taille - 1)) {
                    // Both lists hold numbers as Strings, and this parse is not inside a try, so a
                    // non-numeric entry throws NumberFormatException out of this method.
                    vValeurTri = Integer.parseInt((String) getListeTri().elementAt(level));
                    vValeurSau = Integer.parseInt((String) getListeSaut().elementAt(level));
                    // Example: with listeTri ["3","5"] and listeSaut ["3","0"], groups at level 0
                    // start after a table break and groups at level 1 do not.
                    if (vValeurTri == vValeurSau) {
                        _addDataTableBreak();
                    }
                }
            }
        }

        // Zeroes slots level through 10 of all six vectors, so inner levels restart with the new
        // group while outer levels keep counting. Slot 11, the grand total, is never touched here,
        // and a level above 10 resets nothing.
        switch (level) {
            case 0:
                // Level 0 clears every group slot from 0 to 10.
                for (int i = 0; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;

            case 1:
                // From level 1 on, slot 0 keeps running, so the enclosing level-0 group still sums
                // the rows of this group.
                for (int i = 1; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 2:
                for (int i = 2; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 3:
                for (int i = 3; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 4:
                for (int i = 4; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 5:
                for (int i = 5; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 6:
                for (int i = 6; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 7:
                for (int i = 7; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 8:
                for (int i = 8; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 9:
                for (int i = 9; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
            case 10:
                // The deepest handled level clears only slot 10.
                for (int i = 10; i < 11; i++) {
                    nbrLigneLevel.set(i, new BigDecimal("0"));
                    totalSommeAssuree.set(i, new BigDecimal("0"));
                    totalPrime.set(i, new BigDecimal("0"));
                    // Totaux dynamiques des sinistres, subsides et surprimes
                    totalSinistrePaye.set(i, new BigDecimal("0"));
                    totalSubsidePaye.set(i, new BigDecimal("0"));
                    totalSurprime.set(i, new BigDecimal("0"));
                    // Fin - Totaux dynamiques des sinistres, subsides et surprimes

                }
                break;
        }
    }

    /**
     * endGroup method comment.
     */
    @Override
    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        int valeur;
        // lastEntity is the last row of the closing group, so the label taken from it names that
        // group.
        AJBatimentListeParametrable batiment = (AJBatimentListeParametrable) lastEntity;
        // Gestion des totaux par groupe
        int taille = getListeTotal().size();
        // A subtotal line is written only when listeTotal has an entry for this level. The value
        // of that entry, from 1 to 9, chooses the label. The amounts are read from slot level.
        if (taille > 0) {
            if (level <= (taille - 1)) {
                // Example: listeTotal ["2","3"] labels level 0 subtotals with the commune name and
                // level 1 subtotals with the street name. A value outside 1 to 9 matches no case
                // and leaves the label empty.
                int vValeur = Integer.parseInt((String) getListeTotal().elementAt(level));
                String vLibelle = new String("");
                switch (vValeur) {
                    case 1:
                        // District label taken from the current user code of the commune's
                        // district.
                        vLibelle = ((AJCode) batiment.getCommune().getDistrict()).getCurrentCodeUtilisateur()
                                .getLibelle();
                        break;
                    case 2:
                        vLibelle = batiment.getCommune().getNom();
                        break;
                    case 3:
                        vLibelle = batiment.getRue().getNom();
                        break;
                    case 4:
                        vLibelle = ((AJCode) batiment.getType()).getCurrentCodeUtilisateur().getLibelle();
                        break;
                    case 5:
                        // Fixed text followed by the massif flag of the group's last row.
                        vLibelle = new StringBuffer("Type massif : ").append(batiment.getMassifOuiNon()).toString();
                        break;
                    // Choices 6, 8 and 9 still produce a subtotal line, but with an empty label.
                    case 6:
                        vLibelle = "";
                        break;
                    case 7:
                        vLibelle = batiment.getTiers().getNomTiers();
                        break;
                    case 8:
                        vLibelle = "";
                        break;
                    case 9:
                        vLibelle = "";
                        break;
                }
                // Walks the chosen fields so that the subtotal cells line up with the data columns
                // declared in initializeTable.
                int taille2 = getListeChamp().size();
                // True when the previous cell held an amount; the next non-amount cell is then
                // written as a single space instead of an empty string.
                boolean vImpTot = false;

                for (int i = 0; i < taille2; i++) {
                    valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
                    // The row count and the amounts both come from slot level.
                    if (i == 0) {
                        // The first column carries the label whatever field it holds: the
                        // libelleTri entry, a space, the label, " : " and the row count of this
                        // level formatted by AJFmt.fmtVl0. For example, an entry "Commune", a
                        // label X and 12 rows give Commune X : followed by the formatted 12.
                        _addCell(new StringBuffer(String.valueOf((String) getLibelleTri().elementAt(level)))
                                .append(" ")
                                .append(vLibelle)
                                .append(" : ")
                                .append(AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(level)))
                                .toString());
                    } else {
                        // Only the five amount fields get totals, each in its own column; the
                        // first column is skipped even when it holds an amount.
                        switch (valeur) {
                            case 7:
                                _addCell(AJFmt.fmtMt((BigDecimal) totalSommeAssuree.elementAt(level)));
                                vImpTot = true;
                                break;
                            case 8:
                                _addCell(AJFmt.fmtMt((BigDecimal) totalPrime.elementAt(level)));
                                vImpTot = true;
                                break;

                            // totaux par groupe des sinistres, subsides et surprimes
                            case 16:
                                _addCell(AJFmt.fmtMt((BigDecimal) totalSinistrePaye.elementAt(level)));
                                vImpTot = true;
                                break;
                            case 17:
                                _addCell(AJFmt.fmtMt((BigDecimal) totalSubsidePaye.elementAt(level)));
                                vImpTot = true;
                                break;
                            case 18:
                                _addCell(AJFmt.fmtMt((BigDecimal) totalSurprime.elementAt(level)));
                                vImpTot = true;
                                break;
                            // fin totaux par groupe des sinistres, subsides et surprimes

                            default:
                                // Example: fields ["1","7","2","5"] give the label, the sum, " "
                                // and then "", because the flag is cleared after the first blank
                                // cell.
                                if (vImpTot) {
                                    _addCell(" ");
                                } else {
                                    _addCell("");
                                }
                                vImpTot = false;
                        }
                    }
                }
            }
        }
        // Fin - Gestion des totaux par groupe
    }

    /**
     * Returns the codeTri.
     * 
     * @return Vector
     */
    public Vector getCodeTri() {
        return codeTri;
    }

    /**
     * Returns the libelleListe.
     * 
     * @return java.lang.String
     */
    public java.lang.String getLibelleListe() {
        return libelleListe;
    }

    /**
     * Returns the libelleTri.
     * 
     * @return Vector
     */
    public Vector getLibelleTri() {
        return libelleTri;
    }

    /**
     * Returns the listeChamp.
     * 
     * @return Vector
     */
    public Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Returns the listeSaut.
     * 
     * @return Vector
     */
    public Vector getListeSaut() {
        return listeSaut;
    }

    /**
     * Returns the listeTotal.
     * 
     * @return Vector
     */
    public Vector getListeTotal() {
        return listeTotal;
    }

    /**
     * Returns the listeTri.
     * 
     * @return Vector
     */
    public Vector getListeTri() {
        return listeTri;
    }

    /**
     * Returns the nbrLigneLevel.
     * 
     * @return Vector
     */
    public Vector getNbrLigneLevel() {
        // Returns the vector itself; endGroup and summary read counts through this getter, while
        // addRow and beginGroup use the field directly, which is the same object.
        return nbrLigneLevel;
    }

    /**
     * Returns the totalPrime.
     * 
     * @return Vector
     */
    public Vector getTotalPrime() {
        return totalPrime;
    }

    /**
     * dynamique - Returns the totalSinistrePaye.
     * 
     * @return Vector
     */
    public Vector getTotalSinistrePaye() {
        return totalSinistrePaye;
    }

    /**
     * Returns the totalSommeAssuree.
     * 
     * @return Vector
     */
    public Vector getTotalSommeAssuree() {
        return totalSommeAssuree;
    }

    /**
     * dynamique - Returns the totalSubsidePaye.
     * 
     * @return Vector
     */
    public Vector getTotalSubsidePaye() {
        return totalSubsidePaye;
    }

    /**
     * dynamique - Returns the totalSurprime.
     * 
     * @return Vector
     */
    public Vector getTotalSurprime() {
        return totalSurprime;
    }

    /**
     * Declares the columns, registers the groupings and zeroes the counters. It reads listeChamp,
     * so with an empty list, for instance when _beforeExecuteReport has not copied it, no column
     * is declared.
     */
    protected void initializeTable() {

        // NomColumn doit être dans l'ordre pour que le numéro de colonne corresponde au numéro passé dans le vecteur
        // listeChamp
        String[] colNoms = new String[] { "Commune", "Rue-Lieu", "Bâtiment", "Lettre", "Type", "Massif",
                "Somme assurée", "Prime", "Radiation", "Motif", "N° tiers", "Nom et prénom", "NPA", "Localité",
                "Révision", "Sinistres", "Subsides", "Surprime" };
        int valeur;
        int taille = getListeChamp().size();
        for (int i = 0; i < taille; i++) {
            // Field numbers must lie between 1 and 18: any other value reaches the default branch
            // and fails on colNoms[valeur - 1].
            valeur = Integer.parseInt((String) getListeChamp().elementAt(i));

            // Right alignment for the building number, the five amounts and the tiers number; left
            // alignment for commune, street, letter, massif, name and locality; centered for type,
            // radiation, reason, postal code and revision.
            switch (valeur) {
                case 3:
                case 7:
                case 8:
                case 11:
                case 16:
                case 17:
                case 18:
                    _addColumnRight(colNoms[valeur - 1]);
                    break;
                case 1:
                case 2:
                case 4:
                case 6:
                case 12:
                case 14:
                    _addColumnLeft(colNoms[valeur - 1]);
                    break;
                default:
                    _addColumnCenter(colNoms[valeur - 1]);
            }
        }

        // Gestion des sauts de niveau
        this.setLibelleTri(((AJBatimentListeParametrableManager) _getManager()).getListeLibelleTri());
        this.setCodeTri(((AJBatimentListeParametrableManager) _getManager()).getListeCodeTri());
        this.setListeTotal(((AJBatimentListeParametrableManager) _getManager()).getListeTotal());
        this.setListeSaut(((AJBatimentListeParametrableManager) _getManager()).getListeSaut());

        // Each non-empty method name becomes a grouping, in list order; entries that
        // JAUtil.isStringEmpty reports as empty are skipped.
        taille = getCodeTri().size();
        for (int i = 0; i < taille; i++) {
            if (!JAUtil.isStringEmpty((String) this.getCodeTri().elementAt(i))) {
                _groupOnMethod((String) this.getCodeTri().elementAt(i));
            }
        }
        // Fin - Gestion des sauts de niveau

        // Gestion des totaux
        nbrLigneLevel.clear();
        nbrLigneLevel.setSize(12);
        nbrLigneLevel.add(0, new BigDecimal("0"));
        nbrLigneLevel.add(1, new BigDecimal("0"));
        nbrLigneLevel.add(2, new BigDecimal("0"));
        nbrLigneLevel.add(3, new BigDecimal("0"));
        nbrLigneLevel.add(4, new BigDecimal("0"));
        nbrLigneLevel.add(5, new BigDecimal("0"));
        nbrLigneLevel.add(6, new BigDecimal("0"));
        nbrLigneLevel.add(7, new BigDecimal("0"));
        nbrLigneLevel.add(8, new BigDecimal("0"));
        nbrLigneLevel.add(9, new BigDecimal("0"));
        nbrLigneLevel.add(10, new BigDecimal("0"));
        nbrLigneLevel.add(11, new BigDecimal("0"));

        // clear followed by setSize(12) leaves twelve null entries, which the loop below replaces
        // with zeros before any row is added; without that loop the casts in addRow would meet
        // null.
        totalSommeAssuree.clear();
        totalSommeAssuree.setSize(12);
        totalPrime.clear();
        totalPrime.setSize(12);

        // Sinistres, subsides et surprimes
        totalSinistrePaye.clear();
        totalSinistrePaye.setSize(12);
        totalSubsidePaye.clear();
        totalSubsidePaye.setSize(12);
        totalSurprime.clear();
        totalSurprime.setSize(12);
        // fin - Sinistres, subsides et surprimes

        for (int i = 0; i < 12; i++) {
            // All twelve slots start at zero here, and this is the only place where slot 11, the
            // grand total, is reset.
            nbrLigneLevel.set(i, new BigDecimal("0"));
            totalSommeAssuree.set(i, new BigDecimal("0"));
            totalPrime.set(i, new BigDecimal("0"));

            // Sinistres, subsides et surprimes
            totalSinistrePaye.set(i, new BigDecimal("0"));
            totalSubsidePaye.set(i, new BigDecimal("0"));
            totalSurprime.set(i, new BigDecimal("0"));
            // fin - Sinistres, subsides et surprimes

        }
        // Fin - Gestion des totaux
    }

    /**
     * File d'exécution du document
     * 
     * @return brisaren.globall.db.BrisarenJobQueue
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        // Every run of this document is placed on the READ_SHORT queue.
        return BrisarenJobQueue.READ_SHORT;
    }

    /**
     * Sets the codeTri.
     * 
     * @param newCodeTri
     *            The codeTri to set
     */
    public void setCodeTri(Vector newCodeTri) {
        // initializeTable overwrites codeTri from the manager before using it, so a value set
        // through this setter beforehand is not used for grouping.
        codeTri = newCodeTri;
    }

    /**
     * Sets the libelleListe.
     * 
     * @param newLibelleListe
     *            The libelleListe to set
     */
    public void setLibelleListe(java.lang.String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    /**
     * Sets the libelleTri.
     * 
     * @param newLibelleTri
     *            The libelleTri to set
     */
    public void setLibelleTri(Vector newLibelleTri) {
        libelleTri = newLibelleTri;
    }

    /**
     * Sets the listeChamp.
     * 
     * @param newListeChamp
     *            The listeChamp to set
     */
    public void setListeChamp(Vector newListeChamp) {
        // _beforeExecuteReport calls this with the manager's list, so a list set here before the
        // run is overwritten.
        listeChamp = newListeChamp;
    }

    /**
     * Sets the listeSaut.
     * 
     * @param newListeSaut
     *            The listeSaut to set
     */
    public void setListeSaut(Vector newListeSaut) {
        listeSaut = newListeSaut;
    }

    /**
     * Sets the listeTotal.
     * 
     * @param newListeTotal
     *            The listeTotal to set
     */
    public void setListeTotal(Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    /**
     * Sets the listeTri.
     * 
     * @param newListeTri
     *            The listeTri to set
     */
    public void setListeTri(Vector newListeTri) {
        listeTri = newListeTri;
    }

    /**
     * Sets the nbrLigneLevel.
     * 
     * @param newNbrLigneLevel
     *            The nbrLigneLevel to set
     */
    public void setNbrLigneLevel(Vector newNbrLigneLevel) {
        // A replacement vector needs BigDecimal values in slots 0 to 11 before addRow runs;
        // initializeTable clears whatever vector is set at that point and refills it.
        nbrLigneLevel = newNbrLigneLevel;
    }

    /**
     * Sets the totalPrime.
     * 
     * @param newTotalPrime
     *            The totalPrime to set
     */
    public void setTotalPrime(Vector newTotalPrime) {
        totalPrime = newTotalPrime;
    }

    /**
     * dynamique - Sets the totalSinistrePaye.
     * 
     * @param newTotalSinistrePaye
     *            The totalSinistrePaye to set
     */
    public void setTotalSinistrePaye(Vector newTotalSinistrePaye) {
        totalSinistrePaye = newTotalSinistrePaye;
    }

    /**
     * Sets the totalSommeAssuree.
     * 
     * @param newTotalSommeAssuree
     *            The totalSommeAssuree to set
     */
    public void setTotalSommeAssuree(Vector newTotalSommeAssuree) {
        totalSommeAssuree = newTotalSommeAssuree;
    }

    /**
     * dynamique - Sets the totalSubsidePaye.
     * 
     * @param newTotalSubsidePaye
     *            The totalSubsidePaye to set
     */
    public void setTotalSubsidePaye(Vector newTotalSubsidePaye) {
        totalSubsidePaye = newTotalSubsidePaye;
    }

    /**
     * dynamique - Sets the totalSurprime.
     * 
     * @param newTotalSurprime
     *            The totalSurprime to set
     */
    public void setTotalSurprime(Vector newTotalSurprime) {
        totalSurprime = newTotalSurprime;
    }

    /**
     * summary method comment.
     */
    protected void summary() {
        // Writes the grand total line in the same column layout as endGroup, but from slot 11,
        // which sums every row counted since initializeTable.
        int valeur;
        int taille = getListeChamp().size();
        boolean vImpTot = false;
        for (int i = 0; i < taille; i++) {
            valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
            if (i == 0) {
                // The first column shows the fixed text and the total row count, whatever field it
                // holds.
                _addCell(new StringBuffer("Total général : ")
                        .append(AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(11)))
                        .toString());
            } else {
                // Amount fields 7, 8, 16, 17 and 18 get their grand totals; other columns are left
                // blank, with a single space right after an amount, as in endGroup.
                switch (valeur) {
                    case 7:
                        _addCell(AJFmt.fmtMt((BigDecimal) totalSommeAssuree.elementAt(11)));
                        vImpTot = true;
                        break;
                    case 8:
                        _addCell(AJFmt.fmtMt((BigDecimal) totalPrime.elementAt(11)));
                        vImpTot = true;
                        break;

                    // Gestion dynamique des totaux des sinistres sub et surprimes
                    case 16:
                        _addCell(AJFmt.fmtMt((BigDecimal) totalSinistrePaye.elementAt(11)));
                        vImpTot = true;
                        break;
                    case 17:
                        _addCell(AJFmt.fmtMt((BigDecimal) totalSubsidePaye.elementAt(11)));
                        vImpTot = true;
                        break;
                    case 18:
                        _addCell(AJFmt.fmtMt((BigDecimal) totalSurprime.elementAt(11)));
                        vImpTot = true;
                        break;

                    // Fin - Gestion dynamique des totaux des sinistres sub et surprimes

                    default:
                        if (vImpTot) {
                            _addCell(" ");
                        } else {
                            _addCell("");
                        }
                        vImpTot = false;
                }
            }
        }
    }
}
