/*
 * Builds a configurable list of AJObjet entities. The AJObjetListeParametreManager sets the e-mail
 * address, the title, which of the 22 possible columns appear and in what order, the grouping
 * methods, and the per-level labels, break settings and subtotal selectors. The protected methods
 * split the work. _beforeExecuteReport and initializeTable copy the settings from the manager and
 * create the counters. addRow writes each entity's cells and adds its amounts to every slot,
 * beginGroup may insert a break and zeroes the slots of the starting level and deeper ones,
 * endGroup prints a subtotal row from the closing level's slot, and summary prints the grand
 * total.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetListeParametreManager;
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
 * Report that lists objects as a table whose columns, grouping levels, page breaks and subtotals
 * all come from the AJObjetListeParametreManager it is built with. Running totals are kept in
 * parallel Vectors with six slots each, one slot per grouping level (index 0 to 4) and a grand
 * total slot (index 5).
 */
public class AJObjetParametrableListe extends FWAbstractManagerDocumentList {
    /**
     * Command-line entry point that opens a session on the BAMBOU application, configures a
     * manager, selects columns 1 to 18 and runs the report in debug mode. Exceptions thrown out of
     * any step are printed by the catch. In every case the finally block waits for input and then
     * ends the JVM with status 0, so main never returns normally.
     */
    public static void main(String[] args) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<USER>",
                    "<PASSWORD>");

            AJObjetListeParametreManager manager = new AJObjetListeParametreManager();
            // The report constructor reads the session back from the manager through the
            // BAccessBean cast, so the manager is given its session before the report is built.
            manager.setISession(session);
            manager.setUserEMail("list.user@mail.example");
            manager.setFromIdCommuneOFSDe("6724");
            manager.setFromIdCommuneOFSA("6724");

            AJObjetParametrableListe report = new AJObjetParametrableListe(manager);
            report.setDebug(true);

            // Column numbers are stored as strings because addRow, initializeTable, endGroup and
            // summary parse each entry with Integer.parseInt. The order of this Vector is the
            // order of the columns in the table, and columns 19 to 22 are left out here.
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
            listeChamps.addElement("11");
            listeChamps.addElement("12");
            listeChamps.addElement("13");
            listeChamps.addElement("14");
            listeChamps.addElement("15");
            listeChamps.addElement("16");
            listeChamps.addElement("17");
            listeChamps.addElement("18");

            // The columns go to the manager, not the report, because _beforeExecuteReport replaces
            // the report's listeChamp with the manager's list.
            manager.setListeChamp(listeChamps);
            report.execute();
            // A run that finishes with isOnError set has its memory log printed to the console.
            // Exceptions thrown out of execute skip this check and reach the catch below.
            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                // System.in.read blocks until one byte or end of input arrives, so the process
                // stays alive until the user answers the prompt. Any exception from reading or
                // exiting is ignored by the empty catch.
                System.in.read();
                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Grouping method names, one per entry, loaded from the manager in initializeTable. Each entry
     * that JAUtil.isStringEmpty rejects is passed to _groupOnMethod in Vector order.
     */
    private Vector codeTri = new Vector();

    /**
     * Starts as an empty string and is replaced by the manager's list title in
     * _beforeExecuteReport, which also installs it as the document title.
     */
    private String libelleListe = new String();

    /**
     * Per-level text that endGroup writes at the start of the subtotal label, read at index level.
     * It therefore needs an entry for every level that listeTotal covers.
     */
    private Vector libelleTri = new Vector();

    /**
     * Selected column numbers as decimal strings, each from 1 to 22. The position in this Vector
     * is the column position in the table, and in subtotal and total rows the first position
     * always holds the label instead of a value.
     */
    private Vector listeChamp = new Vector();

    /**
     * Per-level break setting. beginGroup adds a data table break when the entry at a level parses
     * to the same int as the listeTri entry at that level.
     */
    private Vector listeSaut = new Vector();

    /**
     * Per-level selector that endGroup uses to choose the subtotal label.
     */
    private Vector listeTotal = new Vector();

    /**
     * Per-level values compared with listeSaut in beginGroup. It must have at least as many
     * entries as listeSaut, because it is read at every level that listeSaut covers.
     */
    private Vector listeTri = new Vector();

    /**
     * Row counters per level, plus the grand total in slot 5. Each slot is created in
     * initializeTable and incremented for every row; slots 0 to 4 are reset in beginGroup.
     */
    private Vector nbrLigneLevel = new Vector();

    /**
     * Sums of getMontantPrime, the amount shown in column 11, in the same six-slot layout as
     * nbrLigneLevel.
     */
    private Vector totalPrime = new Vector();

    /**
     * Sums of getMontantConPolFeu, the amount shown in column 14.
     */
    private Vector totalPrimePrevention = new Vector();

    /**
     * Sums of getMontantTotalePrimeSansPrevention, the amount shown in column 15.
     */
    private Vector totalPrimeSansPrevention = new Vector();

    /**
     * Sums of getMontantSurtaxeSpec, the amount shown in column 12.
     */
    private Vector totalPrimeSpeciale = new Vector();

    /**
     * Sums of getMontantSurtaxe, the amount shown in column 13.
     */
    private Vector totalPrimeSurtaxe = new Vector();

    /**
     * Sums of getSommeAssuree, the amount shown in column 7.
     */
    private Vector totalSommeAssuree = new Vector();

    /**
     * Uses the fixed file name root LSTOBJ, a fixed company name and title, and the BAMBOU
     * property file. The manager must be a BAccessBean, because its session is read through that
     * cast. The cast is evaluated before the base constructor runs, so any other manager fails
     * with ClassCastException.
     */
    public AJObjetParametrableListe(BManager manager) {
        super(((BAccessBean) manager).getSession(), "LSTOBJ", "ASSURANCE IMMOBILIERE", "Liste des objets", manager,
                "BAMBOU");
    }

    /**
     * The caller chooses the file name root, company name and title, and no property file is
     * passed. The same BAccessBean cast requirement applies.
     */
    public AJObjetParametrableListe(String filenameRoot, String companyName, String documentTitle, BManager manager) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentTitle, manager);
    }

    /**
     * Same as the four-argument form, but also forwards an explicit property file.
     */
    public AJObjetParametrableListe(String filenameRoot, String companyName, String documentTitle, BManager manager,
            String propertyFile) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentTitle, manager, propertyFile);
    }

    /**
     * Copies the e-mail address, list title, selected columns, sort values and break values from
     * the manager, which must be an AJObjetListeParametreManager for these casts to succeed.
     * initializeTable and addRow read listeChamp as filled here. If they run without this step,
     * the initial empty Vector gives a table with no columns.
     */
    public void _beforeExecuteReport() {
        this
                .setEMailAddress(((AJObjetListeParametreManager) _getManager())
                        .getUserEMail());

        this.setLibelleListe(((AJObjetListeParametreManager) _getManager())
                .getLibelleListe());
        this.setListeChamp(((AJObjetListeParametreManager) _getManager()).getListeChamp());
        this.setListeTri(((AJObjetListeParametreManager) _getManager()).getListeTri());
        this.setListeSaut(((AJObjetListeParametreManager) _getManager()).getListeSaut());

        // The title passed to the constructor is replaced by the manager's list title.
        this._setDocumentTitle(this.getLibelleListe());

        this._hideGrid();
    }

    /**
     * Writes one cell for each selected column, then adds the row's amounts to all five level
     * slots and the grand total slot. Any exception is printed and swallowed.
     */
    protected void addRow(BEntity entity) {
        AJObjet objet = (AJObjet) entity;
        // All 22 values are evaluated before any cell is written, even for columns that are not
        // selected. An exception from any getter, such as one reached through a null building,
        // tiers or address, therefore leaves the row with no cells and no counted totals.
        try {
            // The array position is the column number minus 1; it holds a value for each of the
            // 22 headers of initializeTable, which throws on any other column number before the
            // first row.
            String[] colValeurs = new String[] { objet.getBatiment().getCommune().getNumero(), // 1
                    objet.getBatiment().getRueLieuSansNumero(), // 2
                    objet.getBatiment().getNumeroBatiment(), // 3
                    objet.getBatiment().getLettreBatiment(), // 4
                    ((AJCode) objet.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur(), // 5
                    ((AJCode) objet.getTypeGenreAssurance()).getCurrentCodeUtilisateur().getCodeUtilisateur(), // 6
                    AJFmt.fmtMt(objet.getSommeAssuree()), // 7
                    AJFmt.fmtTx(objet.getTauxPrime()), // 8
                    AJFmt.fmtTx(objet.getTauxBase()), // 9
                    AJFmt.fmtTx(objet.getTauxSurtaxe()), // 10
                    AJFmt.fmtMt(objet.getMontantPrime()), // 11
                    AJFmt.fmtMt(objet.getMontantSurtaxeSpec()), // 12
                    AJFmt.fmtMt(objet.getMontantSurtaxe()), // 13
                    AJFmt.fmtMt(objet.getMontantConPolFeu()), // 14
                    AJFmt.fmtMt(objet.getMontantTotalePrimeSansPrevention()), // 15
                    objet.getDaRadiationObjet(), // 16
                    objet.getDateDebutVal(), // 17
                    objet.getTiers().getIdTiers(), // 18
                    objet.getTiers().getNomTiers(), // 19
                    objet.getTiers().getAdresse().getNumeroPostal(), // 20
                    objet.getTiers().getAdresse().getLocaliteEtrangere(), // 21
                    objet.getBatiment().getDerniereRevision() // 22
            };

            // Cells are emitted in listeChamp order. Example: with listeChamp ["7", "1"], the row
            // writes colValeurs[6] (the formatted insured sum) and then colValeurs[0] (the commune
            // number).
            int taille = this.getListeChamp().size();
            for (int i = 0; i < taille; i++) {
                // A non-numeric entry throws NumberFormatException here. The catch below then
                // keeps the cells already written for this row and skips all of its totals.
                int valeur = Integer.parseInt((String) this.getListeChamp().elementAt(i));
                this._addCell(colValeurs[valeur - 1]);
            }

            // Gestion des totaux
            this.nbrLigneLevel.set(0, ((BigDecimal) this.nbrLigneLevel.get(0)).add(new BigDecimal("1")));
            // Together with the slot 0 line above, each row adds one to all six counters, and
            // beginGroup decides how far back each slot counts by zeroing it. Example: after a
            // level 1 group starts and three rows follow, slot 1 reads 3, while slot 5 holds every
            // row since initializeTable.
            this.nbrLigneLevel.set(1, ((BigDecimal) this.nbrLigneLevel.get(1)).add(new BigDecimal("1")));
            this.nbrLigneLevel.set(2, ((BigDecimal) this.nbrLigneLevel.get(2)).add(new BigDecimal("1")));
            this.nbrLigneLevel.set(3, ((BigDecimal) this.nbrLigneLevel.get(3)).add(new BigDecimal("1")));
            this.nbrLigneLevel.set(4, ((BigDecimal) this.nbrLigneLevel.get(4)).add(new BigDecimal("1")));
            this.nbrLigneLevel.set(5, ((BigDecimal) this.nbrLigneLevel.get(5)).add(new BigDecimal("1")));
            // Totaliser les différents types

            // Somme assurée
            this.totalSommeAssuree.set(0, ((BigDecimal) this.totalSommeAssuree.get(0)).add(new BigDecimal(
                    (objet.getSommeAssuree().equals("")) ? "0" : objet.getSommeAssuree())));
            // Amounts are read from the raw getters, not from the AJFmt text used in the cells. An
            // empty string counts as 0, and any other value must be text that new BigDecimal
            // accepts. Example: "1250.50" adds 1250.50 to each of the six slots.
            this.totalSommeAssuree.set(1, ((BigDecimal) this.totalSommeAssuree.get(1)).add(new BigDecimal(
                    (objet.getSommeAssuree().equals("")) ? "0" : objet.getSommeAssuree())));
            this.totalSommeAssuree.set(2, ((BigDecimal) this.totalSommeAssuree.get(2)).add(new BigDecimal(
                    (objet.getSommeAssuree().equals("")) ? "0" : objet.getSommeAssuree())));
            this.totalSommeAssuree.set(3, ((BigDecimal) this.totalSommeAssuree.get(3)).add(new BigDecimal(
                    (objet.getSommeAssuree().equals("")) ? "0" : objet.getSommeAssuree())));
            this.totalSommeAssuree.set(4, ((BigDecimal) this.totalSommeAssuree.get(4)).add(new BigDecimal(
                    (objet.getSommeAssuree().equals("")) ? "0" : objet.getSommeAssuree())));
            this.totalSommeAssuree.set(5, ((BigDecimal) this.totalSommeAssuree.get(5)).add(new BigDecimal(
                    (objet.getSommeAssuree().equals("")) ? "0" : objet.getSommeAssuree())));
            // Prime
            this.totalPrime.set(0, ((BigDecimal) this.totalPrime.get(0)).add(new BigDecimal(
                    (objet.getMontantPrime().equals("")) ? "0" : objet.getMontantPrime())));
            // Counters are updated before amounts. If the BigDecimal constructor rejects a value,
            // the row is already counted in nbrLigneLevel, while that amount and all later ones
            // miss it. Within one amount, all six slots are updated from the same text in slot
            // order.
            this.totalPrime.set(1, ((BigDecimal) this.totalPrime.get(1)).add(new BigDecimal(
                    (objet.getMontantPrime().equals("")) ? "0" : objet.getMontantPrime())));
            this.totalPrime.set(2, ((BigDecimal) this.totalPrime.get(2)).add(new BigDecimal(
                    (objet.getMontantPrime().equals("")) ? "0" : objet.getMontantPrime())));
            this.totalPrime.set(3, ((BigDecimal) this.totalPrime.get(3)).add(new BigDecimal(
                    (objet.getMontantPrime().equals("")) ? "0" : objet.getMontantPrime())));
            this.totalPrime.set(4, ((BigDecimal) this.totalPrime.get(4)).add(new BigDecimal(
                    (objet.getMontantPrime().equals("")) ? "0" : objet.getMontantPrime())));
            this.totalPrime.set(5, ((BigDecimal) this.totalPrime.get(5)).add(new BigDecimal(
                    (objet.getMontantPrime().equals("")) ? "0" : objet.getMontantPrime())));
            // Prime Prévention
            this.totalPrimePrevention.set(0, ((BigDecimal) this.totalPrimePrevention.get(0)).add(new BigDecimal(
                    (objet.getMontantConPolFeu().equals("")) ? "0" : objet.getMontantConPolFeu())));
            // Column 14's amount, getMontantConPolFeu, feeds totalPrimePrevention. A null return
            // fails on equals before any slot of this Vector changes.
            this.totalPrimePrevention.set(1, ((BigDecimal) this.totalPrimePrevention.get(1)).add(new BigDecimal(
                    (objet.getMontantConPolFeu().equals("")) ? "0" : objet.getMontantConPolFeu())));
            this.totalPrimePrevention.set(2, ((BigDecimal) this.totalPrimePrevention.get(2)).add(new BigDecimal(
                    (objet.getMontantConPolFeu().equals("")) ? "0" : objet.getMontantConPolFeu())));
            this.totalPrimePrevention.set(3, ((BigDecimal) this.totalPrimePrevention.get(3)).add(new BigDecimal(
                    (objet.getMontantConPolFeu().equals("")) ? "0" : objet.getMontantConPolFeu())));
            this.totalPrimePrevention.set(4, ((BigDecimal) this.totalPrimePrevention.get(4)).add(new BigDecimal(
                    (objet.getMontantConPolFeu().equals("")) ? "0" : objet.getMontantConPolFeu())));
            this.totalPrimePrevention.set(5, ((BigDecimal) this.totalPrimePrevention.get(5)).add(new BigDecimal(
                    (objet.getMontantConPolFeu().equals("")) ? "0" : objet.getMontantConPolFeu())));
            // Prime Sans Prévention
            this.totalPrimeSansPrevention.set(0, ((BigDecimal) this.totalPrimeSansPrevention.get(0)).add(new BigDecimal(
                    (objet.getMontantTotalePrimeSansPrevention().equals("")) ? "0" : objet
                            .getMontantTotalePrimeSansPrevention())));
            // Column 15's getMontantTotalePrimeSansPrevention feeds totalPrimeSansPrevention,
            // using the same empty-to-zero rule.
            this.totalPrimeSansPrevention.set(1, ((BigDecimal) this.totalPrimeSansPrevention.get(1)).add(new BigDecimal(
                    (objet.getMontantTotalePrimeSansPrevention().equals("")) ? "0" : objet
                            .getMontantTotalePrimeSansPrevention())));
            this.totalPrimeSansPrevention.set(2, ((BigDecimal) this.totalPrimeSansPrevention.get(2)).add(new BigDecimal(
                    (objet.getMontantTotalePrimeSansPrevention().equals("")) ? "0" : objet
                            .getMontantTotalePrimeSansPrevention())));
            this.totalPrimeSansPrevention.set(3, ((BigDecimal) this.totalPrimeSansPrevention.get(3)).add(new BigDecimal(
                    (objet.getMontantTotalePrimeSansPrevention().equals("")) ? "0" : objet
                            .getMontantTotalePrimeSansPrevention())));
            this.totalPrimeSansPrevention.set(4, ((BigDecimal) this.totalPrimeSansPrevention.get(4)).add(new BigDecimal(
                    (objet.getMontantTotalePrimeSansPrevention().equals("")) ? "0" : objet
                            .getMontantTotalePrimeSansPrevention())));
            this.totalPrimeSansPrevention.set(5, ((BigDecimal) this.totalPrimeSansPrevention.get(5)).add(new BigDecimal(
                    (objet.getMontantTotalePrimeSansPrevention().equals("")) ? "0" : objet
                            .getMontantTotalePrimeSansPrevention())));
            // Prime Spéciale
            this.totalPrimeSpeciale.set(0, ((BigDecimal) this.totalPrimeSpeciale.get(0)).add(new BigDecimal(
                    (objet.getMontantSurtaxeSpec().equals("")) ? "0" : objet.getMontantSurtaxeSpec())));
            // Column 12's getMontantSurtaxeSpec feeds totalPrimeSpeciale.
            this.totalPrimeSpeciale.set(1, ((BigDecimal) this.totalPrimeSpeciale.get(1)).add(new BigDecimal(
                    (objet.getMontantSurtaxeSpec().equals("")) ? "0" : objet.getMontantSurtaxeSpec())));
            this.totalPrimeSpeciale.set(2, ((BigDecimal) this.totalPrimeSpeciale.get(2)).add(new BigDecimal(
                    (objet.getMontantSurtaxeSpec().equals("")) ? "0" : objet.getMontantSurtaxeSpec())));
            this.totalPrimeSpeciale.set(3, ((BigDecimal) this.totalPrimeSpeciale.get(3)).add(new BigDecimal(
                    (objet.getMontantSurtaxeSpec().equals("")) ? "0" : objet.getMontantSurtaxeSpec())));
            this.totalPrimeSpeciale.set(4, ((BigDecimal) this.totalPrimeSpeciale.get(4)).add(new BigDecimal(
                    (objet.getMontantSurtaxeSpec().equals("")) ? "0" : objet.getMontantSurtaxeSpec())));
            this.totalPrimeSpeciale.set(5, ((BigDecimal) this.totalPrimeSpeciale.get(5)).add(new BigDecimal(
                    (objet.getMontantSurtaxeSpec().equals("")) ? "0" : objet.getMontantSurtaxeSpec())));
            // Prime Surtaxe
            this.totalPrimeSurtaxe.set(0, ((BigDecimal) this.totalPrimeSurtaxe.get(0)).add(new BigDecimal(
                    (objet.getMontantSurtaxe().equals("")) ? "0" : objet.getMontantSurtaxe())));
            // Column 13's getMontantSurtaxe feeds totalPrimeSurtaxe, the last of the six amounts.
            this.totalPrimeSurtaxe.set(1, ((BigDecimal) this.totalPrimeSurtaxe.get(1)).add(new BigDecimal(
                    (objet.getMontantSurtaxe().equals("")) ? "0" : objet.getMontantSurtaxe())));
            this.totalPrimeSurtaxe.set(2, ((BigDecimal) this.totalPrimeSurtaxe.get(2)).add(new BigDecimal(
                    (objet.getMontantSurtaxe().equals("")) ? "0" : objet.getMontantSurtaxe())));
            this.totalPrimeSurtaxe.set(3, ((BigDecimal) this.totalPrimeSurtaxe.get(3)).add(new BigDecimal(
                    (objet.getMontantSurtaxe().equals("")) ? "0" : objet.getMontantSurtaxe())));
            this.totalPrimeSurtaxe.set(4, ((BigDecimal) this.totalPrimeSurtaxe.get(4)).add(new BigDecimal(
                    (objet.getMontantSurtaxe().equals("")) ? "0" : objet.getMontantSurtaxe())));
            this.totalPrimeSurtaxe.set(5, ((BigDecimal) this.totalPrimeSurtaxe.get(5)).add(new BigDecimal(
                    (objet.getMontantSurtaxe().equals("")) ? "0" : objet.getMontantSurtaxe())));

        } catch (Exception e) {
            // addRow then returns normally, so its caller sees no failure for this entity.
            e.printStackTrace();
        }
    }

    /**
     * Runs when a grouping level starts. It may insert a break before the group, then zeroes the
     * slots from level up to 4 in every counter Vector, so those slots count only the new group.
     * Slot 5 is never zeroed here. Levels above 4 reach only the break check.
     */
    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        // No break is considered when there is no previous entity.
        if (lastEntity != null) {
            int taille = this.getListeSaut().size();
            // A level beyond the last listeSaut index gets no break, and an empty listeSaut
            // disables breaks entirely.
            if ((taille > 0) && (level <= (taille - 1))) {
                int vValeurTri = Integer.parseInt((String) this.getListeTri().elementAt(level));
                int vValeurSau = Integer.parseInt((String) this.getListeSaut().elementAt(level));
                // Example: listeTri ["2", "5"] with listeSaut ["2", "0"] adds a break when a level
                // 0 group starts after earlier rows, but never at level 1, since 5 differs from 0.
                if (vValeurTri == vValeurSau) {
                    this._addDataTableBreak();
                }
            }
        }

        // Each case clears its own level and all deeper ones, while outer slots keep accumulating.
        // Example: beginGroup at level 3 zeroes slots 3 and 4, while slots 0 to 2 and the grand
        // total at 5 still include earlier rows of their enclosing groups.
        switch (level) {
            case 0:
                this.nbrLigneLevel.set(0, new BigDecimal("0"));
                this.nbrLigneLevel.set(1, new BigDecimal("0"));
                this.nbrLigneLevel.set(2, new BigDecimal("0"));
                this.nbrLigneLevel.set(3, new BigDecimal("0"));
                this.nbrLigneLevel.set(4, new BigDecimal("0"));
                this.totalSommeAssuree.set(0, new BigDecimal("0"));
                this.totalSommeAssuree.set(1, new BigDecimal("0"));
                this.totalSommeAssuree.set(2, new BigDecimal("0"));
                this.totalSommeAssuree.set(3, new BigDecimal("0"));
                this.totalSommeAssuree.set(4, new BigDecimal("0"));
                this.totalPrime.set(0, new BigDecimal("0"));
                this.totalPrime.set(1, new BigDecimal("0"));
                this.totalPrime.set(2, new BigDecimal("0"));
                this.totalPrime.set(3, new BigDecimal("0"));
                this.totalPrime.set(4, new BigDecimal("0"));
                this.totalPrimePrevention.set(0, new BigDecimal("0"));
                this.totalPrimePrevention.set(1, new BigDecimal("0"));
                this.totalPrimePrevention.set(2, new BigDecimal("0"));
                this.totalPrimePrevention.set(3, new BigDecimal("0"));
                this.totalPrimePrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(0, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(1, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(2, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(3, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(0, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(1, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(2, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(3, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(4, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(0, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(1, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(2, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(3, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(4, new BigDecimal("0"));
                break;
            case 1:
                this.nbrLigneLevel.set(1, new BigDecimal("0"));
                this.nbrLigneLevel.set(2, new BigDecimal("0"));
                this.nbrLigneLevel.set(3, new BigDecimal("0"));
                this.nbrLigneLevel.set(4, new BigDecimal("0"));
                this.totalSommeAssuree.set(1, new BigDecimal("0"));
                this.totalSommeAssuree.set(2, new BigDecimal("0"));
                this.totalSommeAssuree.set(3, new BigDecimal("0"));
                this.totalSommeAssuree.set(4, new BigDecimal("0"));
                this.totalPrime.set(1, new BigDecimal("0"));
                this.totalPrime.set(2, new BigDecimal("0"));
                this.totalPrime.set(3, new BigDecimal("0"));
                this.totalPrime.set(4, new BigDecimal("0"));
                this.totalPrimePrevention.set(1, new BigDecimal("0"));
                this.totalPrimePrevention.set(2, new BigDecimal("0"));
                this.totalPrimePrevention.set(3, new BigDecimal("0"));
                this.totalPrimePrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(1, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(2, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(3, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(1, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(2, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(3, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(4, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(1, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(2, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(3, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(4, new BigDecimal("0"));
            // Case 1 has no break, so control continues here and zeroes slots 2 to 4 a second
            // time. The end state is the same as clearing slots 1 to 4.
            case 2:
                this.nbrLigneLevel.set(2, new BigDecimal("0"));
                this.nbrLigneLevel.set(3, new BigDecimal("0"));
                this.nbrLigneLevel.set(4, new BigDecimal("0"));
                this.totalSommeAssuree.set(2, new BigDecimal("0"));
                this.totalSommeAssuree.set(3, new BigDecimal("0"));
                this.totalSommeAssuree.set(4, new BigDecimal("0"));
                this.totalPrime.set(2, new BigDecimal("0"));
                this.totalPrime.set(3, new BigDecimal("0"));
                this.totalPrime.set(4, new BigDecimal("0"));
                this.totalPrimePrevention.set(2, new BigDecimal("0"));
                this.totalPrimePrevention.set(3, new BigDecimal("0"));
                this.totalPrimePrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(2, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(3, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(2, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(3, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(4, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(2, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(3, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(4, new BigDecimal("0"));
                break;
            case 3:
                this.nbrLigneLevel.set(3, new BigDecimal("0"));
                this.nbrLigneLevel.set(4, new BigDecimal("0"));
                this.totalSommeAssuree.set(3, new BigDecimal("0"));
                this.totalSommeAssuree.set(4, new BigDecimal("0"));
                this.totalPrime.set(3, new BigDecimal("0"));
                this.totalPrime.set(4, new BigDecimal("0"));
                this.totalPrimePrevention.set(3, new BigDecimal("0"));
                this.totalPrimePrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(3, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(3, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(4, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(3, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(4, new BigDecimal("0"));
                break;
            case 4:
                this.nbrLigneLevel.set(4, new BigDecimal("0"));
                this.totalSommeAssuree.set(4, new BigDecimal("0"));
                this.totalPrime.set(4, new BigDecimal("0"));
                this.totalPrimePrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSansPrevention.set(4, new BigDecimal("0"));
                this.totalPrimeSpeciale.set(4, new BigDecimal("0"));
                this.totalPrimeSurtaxe.set(4, new BigDecimal("0"));
                break;
            // Levels outside 0 to 4 clear nothing.
            default:
        }
    }

    /**
     * Writes one subtotal row when a grouping level closes. Each count and amount comes from slot
     * level, which beginGroup zeroed when this group started. lastEntity must be an AJObjet,
     * because the cast is unchecked. It is used only to build the label text.
     */
    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        AJObjet objet = (AJObjet) lastEntity;

        int taille = this.getListeTotal().size();
        // No subtotal row is written for levels past the end of listeTotal, so an empty listeTotal
        // suppresses all subtotals.
        if ((taille > 0) && (level <= (taille - 1))) {
            int vValeur = Integer.parseInt((String) this.getListeTotal().elementAt(level));
            String vLibelle = new String("");
            // Selector 1 takes the label of the commune's district code, 2 the commune name, and 3
            // the label of the object type code. Selector 4, or any number without a case, leaves
            // the label empty.
            switch (vValeur) {
                case 1:
                    vLibelle = ((AJCode) objet.getBatiment().getCommune().getDistrict())
                            .getCurrentCodeUtilisateur().getLibelle();
                    break;
                case 2:
                    vLibelle = objet.getBatiment().getCommune().getNom();
                    break;
                case 3:
                    vLibelle = ((AJCode) objet.getType()).getCurrentCodeUtilisateur().getLibelle();
                    break;
                case 4:
                    vLibelle = "";
                    break;
            }

            int taille2 = this.getListeChamp().size();
            boolean vImpTot = false;
            // The first column always holds the label, whatever its number, so an amount column
            // placed first shows no total. Example: libelleTri entry "Commune", selector 2 and 12
            // rows give "Commune", a space, the commune name, " : ", and then fmtVl0 of 12.
            for (int i = 0; i < taille2; i++) {
                int valeur = Integer.parseInt((String) this.getListeChamp().elementAt(i));

                if (i == 0) {
                    this._addCell(new StringBuffer(String.valueOf((String) this.getLibelleTri().elementAt(level)))
                            .append(" ").append(vLibelle).append(" : ").append(
                                    AJFmt.fmtVl0((BigDecimal) this.getNbrLigneLevel().elementAt(level))).toString());
                } else {
                    // Only the amount columns 7, 11, 12, 13, 14 and 15 carry totals. Their values
                    // are read from slot level, like the row count.
                    switch (valeur) {
                        case 7:
                            this._addCell(AJFmt.fmtMt((BigDecimal) this.totalSommeAssuree
                                    .elementAt(level)));
                            vImpTot = true;
                            break;
                        case 11:
                            this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrime
                                    .elementAt(level)));
                            vImpTot = true;
                            break;
                        case 12:
                            this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimeSpeciale
                                    .elementAt(level)));
                            vImpTot = true;
                            break;
                        case 13:
                            this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimeSurtaxe
                                    .elementAt(level)));
                            vImpTot = true;
                            break;
                        case 14:
                            this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimePrevention.elementAt(level)));
                            vImpTot = true;
                            break;
                        case 15:
                            this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimeSansPrevention
                                    .elementAt(level)));
                            vImpTot = true;
                            break;
                        // A column with no total gets a single space when it directly follows a
                        // total column, and an empty string otherwise, and the flag is then
                        // cleared. Example: columns 1, 7, 8 and 9 give the label, the insured sum,
                        // " ", then "".
                        default:
                            if (vImpTot) {
                                this._addCell(" ");
                            } else {
                                this._addCell("");
                            }
                            vImpTot = false;
                    }
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////
    // Getter & Setter
    // /////////////////////////////////////////////////////////////
    public Vector getCodeTri() {
        return this.codeTri;
    }

    public String getLibelleListe() {
        return this.libelleListe;
    }

    public Vector getLibelleTri() {
        return this.libelleTri;
    }

    public Vector getListeChamp() {
        return this.listeChamp;
    }

    public Vector getListeSaut() {
        return this.listeSaut;
    }

    public Vector getListeTotal() {
        return this.listeTotal;
    }

    public Vector getListeTri() {
        return this.listeTri;
    }

    /**
     * Returns the live counter Vector, not a copy. endGroup and summary read row counts through
     * it, so changing its contents changes what those rows print.
     */
    public Vector getNbrLigneLevel() {
        return this.nbrLigneLevel;
    }

    public Vector getTotalPrime() {
        return this.totalPrime;
    }

    public Vector getTotalPrimePrevention() {
        return this.totalPrimePrevention;
    }

    public Vector getTotalPrimeSansPrevention() {
        return this.totalPrimeSansPrevention;
    }

    public Vector getTotalPrimeSpeciale() {
        return this.totalPrimeSpeciale;
    }

    public Vector getTotalPrimeSurtaxe() {
        return this.totalPrimeSurtaxe;
    }

    public Vector getTotalSommeAssuree() {
        return this.totalSommeAssuree;
    }

    /**
     * Declares the header columns, registers the grouping methods, and creates the six slots of
     * every counter. This must run before any beginGroup or addRow call, because those methods
     * only use Vector.set on the slots created here.
     */
    protected void initializeTable() {
        // Header names in column-number order, so colNoms[n - 1] is the header of column n,
        // matching colValeurs in addRow.
        String[] colNoms = new String[] { "Commune", "Rue-Lieu", "Bâtiment", "Lettre", "Type", "Genre ass.",
                "Somme Assurée", "Taux prime", "Taux base", "Taux surt.", "Prime", "Prime Spéc.", "Prime Surt.",
                "Prime prév.", "Prime total", "Radiation", "Validité", "N° tiers", "Nom et prénom", "NPA",
                "Localité", "Révision" };

        int taille = this.getListeChamp().size();
        for (int i = 0; i < taille; i++) {
            int valeur = Integer.parseInt((String) this.getListeChamp().elementAt(i));
            // Alignment follows the column number. Columns 3 and 7 to 14 are right aligned, and 1,
            // 2, 4, 6 and 19 are left aligned. Every other number, including the amount column 15,
            // is centered.
            if ((valeur == 3) || (valeur == 7) || (valeur == 8) || (valeur == 9) || (valeur == 10) || (valeur == 11)
                    || (valeur == 12) || (valeur == 13) || (valeur == 14)) {
                this._addColumnRight(colNoms[valeur - 1]);
            } else if ((valeur == 1) || (valeur == 2) || (valeur == 4) || (valeur == 6) || (valeur == 19)
                    || (valeur == 19)) {
                this._addColumnLeft(colNoms[valeur - 1]);
            } else {
                this._addColumnCenter(colNoms[valeur - 1]);
            }
        }

        // These four settings are loaded here, after the headers. listeSaut is assigned again,
        // after _beforeExecuteReport already set it from the same manager getter.
        this.setLibelleTri(((AJObjetListeParametreManager) _getManager())
                .getListeLibelleTri());
        this.setCodeTri(((AJObjetListeParametreManager) _getManager())
                .getListeCodeTri());
        this.setListeTotal(((AJObjetListeParametreManager) _getManager())
                .getListeTotal());
        this.setListeSaut(((AJObjetListeParametreManager) _getManager())
                .getListeSaut());

        // Grouping methods are registered in Vector order, and entries that JAUtil.isStringEmpty
        // accepts register nothing.
        taille = this.getCodeTri().size();
        for (int i = 0; i < taille; i++) {
            if (!JAUtil.isStringEmpty((String) this.getCodeTri().elementAt(i))) {
                this._groupOnMethod((String) this.getCodeTri().elementAt(i));
            }
        }

        // Initialsier les compteurs
        this.nbrLigneLevel.add(0, new BigDecimal("0"));
        // Vector.add(index, value) accepts only an index up to the current size, so each Vector
        // must receive indexes 0, 1, 2 and so on in turn, as here. Adding slot 5 before slot 4
        // would throw ArrayIndexOutOfBoundsException. If this ran a second time on the same
        // object, add(0, ...) would insert in front of the existing slots instead of resetting
        // them.
        this.nbrLigneLevel.add(1, new BigDecimal("0"));
        this.nbrLigneLevel.add(2, new BigDecimal("0"));
        this.nbrLigneLevel.add(3, new BigDecimal("0"));
        this.nbrLigneLevel.add(4, new BigDecimal("0"));
        this.totalSommeAssuree.add(0, new BigDecimal("0"));
        this.totalPrime.add(0, new BigDecimal("0"));
        this.totalPrimePrevention.add(0, new BigDecimal("0"));
        this.totalPrimeSansPrevention.add(0, new BigDecimal("0"));
        this.totalPrimeSpeciale.add(0, new BigDecimal("0"));
        this.totalPrimeSurtaxe.add(0, new BigDecimal("0"));
        this.totalSommeAssuree.add(1, new BigDecimal("0"));
        this.totalPrime.add(1, new BigDecimal("0"));
        this.totalPrimePrevention.add(1, new BigDecimal("0"));
        this.totalPrimeSansPrevention.add(1, new BigDecimal("0"));
        this.totalPrimeSpeciale.add(1, new BigDecimal("0"));
        this.totalPrimeSurtaxe.add(1, new BigDecimal("0"));
        this.totalSommeAssuree.add(2, new BigDecimal("0"));
        this.totalPrime.add(2, new BigDecimal("0"));
        this.totalPrimePrevention.add(2, new BigDecimal("0"));
        this.totalPrimeSansPrevention.add(2, new BigDecimal("0"));
        this.totalPrimeSpeciale.add(2, new BigDecimal("0"));
        this.totalPrimeSurtaxe.add(2, new BigDecimal("0"));
        this.totalSommeAssuree.add(3, new BigDecimal("0"));
        this.totalPrime.add(3, new BigDecimal("0"));
        this.totalPrimePrevention.add(3, new BigDecimal("0"));
        this.totalPrimeSansPrevention.add(3, new BigDecimal("0"));
        this.totalPrimeSpeciale.add(3, new BigDecimal("0"));
        this.totalPrimeSurtaxe.add(3, new BigDecimal("0"));
        this.totalSommeAssuree.add(4, new BigDecimal("0"));
        this.totalPrime.add(4, new BigDecimal("0"));
        this.totalPrimePrevention.add(4, new BigDecimal("0"));
        this.totalPrimeSansPrevention.add(4, new BigDecimal("0"));
        this.totalPrimeSpeciale.add(4, new BigDecimal("0"));
        this.totalPrimeSurtaxe.add(4, new BigDecimal("0"));
        // Slot 5, the grand total, is added last to each of the seven Vectors, after slots 0 to 4
        // exist. This leaves each Vector with exactly six slots.
        this.nbrLigneLevel.add(5, new BigDecimal("0"));
        this.totalSommeAssuree.add(5, new BigDecimal("0"));
        this.totalPrime.add(5, new BigDecimal("0"));
        this.totalPrimePrevention.add(5, new BigDecimal("0"));
        this.totalPrimeSansPrevention.add(5, new BigDecimal("0"));
        this.totalPrimeSpeciale.add(5, new BigDecimal("0"));
        this.totalPrimeSurtaxe.add(5, new BigDecimal("0"));
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        // The same queue is returned whatever the manager's settings are.
        return BrisarenJobQueue.READ_SHORT;
    }

    /**
     * initializeTable replaces this value with the manager's list before registering the grouping
     * methods.
     */
    public void setCodeTri(Vector newCodeTri) {
        this.codeTri = newCodeTri;
    }

    /**
     * _beforeExecuteReport replaces this value with the manager's list title.
     */
    public void setLibelleListe(String newLibelleListe) {
        this.libelleListe = newLibelleListe;
    }

    /**
     * initializeTable replaces this value with the manager's per-level labels.
     */
    public void setLibelleTri(Vector newLibelleTri) {
        this.libelleTri = newLibelleTri;
    }

    /**
     * Entries must be numeric strings from 1 to 22. _beforeExecuteReport replaces this value with
     * the manager's column list.
     */
    public void setListeChamp(Vector newListeChamp) {
        this.listeChamp = newListeChamp;
    }

    /**
     * Both _beforeExecuteReport and initializeTable replace this value with the manager's list.
     */
    public void setListeSaut(Vector newListeSaut) {
        this.listeSaut = newListeSaut;
    }

    /**
     * initializeTable replaces this value with the manager's subtotal selectors.
     */
    public void setListeTotal(Vector newListeTotal) {
        this.listeTotal = newListeTotal;
    }

    /**
     * _beforeExecuteReport replaces this value with the manager's sort values.
     */
    public void setListeTri(Vector newListeTri) {
        this.listeTri = newListeTri;
    }

    /**
     * A replacement made after initializeTable must already hold six BigDecimal slots. addRow,
     * beginGroup, endGroup and summary reach them by index with get, set and elementAt, so a
     * shorter Vector makes those calls throw.
     */
    public void setNbrLigneLevel(Vector newNbrLigneLevel) {
        this.nbrLigneLevel = newNbrLigneLevel;
    }

    /**
     * Same six-slot rule as setNbrLigneLevel. The other amount setters below follow it too.
     */
    public void setTotalPrime(Vector newTotalPrime) {
        this.totalPrime = newTotalPrime;
    }

    public void setTotalPrimePrevention(Vector newTotalPrimePrevention) {
        this.totalPrimePrevention = newTotalPrimePrevention;
    }

    public void setTotalPrimeSansPrevention(Vector newTotalPrimeSansPrevention) {
        this.totalPrimeSansPrevention = newTotalPrimeSansPrevention;
    }

    public void setTotalPrimeSpeciale(Vector newTotalPrimeSpeciale) {
        this.totalPrimeSpeciale = newTotalPrimeSpeciale;
    }

    public void setTotalPrimeSurtaxe(Vector newTotalPrimeSurtaxe) {
        this.totalPrimeSurtaxe = newTotalPrimeSurtaxe;
    }

    public void setTotalSommeAssuree(Vector newTotalSommeAssuree) {
        this.totalSommeAssuree = newTotalSommeAssuree;
    }

    /**
     * Closing row of the report. It uses the same layout as endGroup, but its count and amounts
     * always come from the grand total slot 5.
     */
    protected void summary() {
        // Each selected column gets one cell in listeChamp order, so the total row lines up with
        // the data and subtotal rows.
        int taille = this.getListeChamp().size();
        boolean vImpTot = false;
        for (int i = 0; i < taille; i++) {
            int valeur = Integer.parseInt((String) this.getListeChamp().elementAt(i));

            // The first cell gets the fixed grand-total label and the count from slot 5. As in
            // endGroup, an amount column listed first shows no grand total.
            if (i == 0) {
                this._addCell(new StringBuffer("Total général : ").append(
                        AJFmt.fmtVl0((BigDecimal) this.getNbrLigneLevel().elementAt(5))).toString());
            } else {
                switch (valeur) {
                    case 7:
                        this._addCell(AJFmt.fmtMt((BigDecimal) this.totalSommeAssuree.elementAt(5)));
                        vImpTot = true;
                        break;
                    case 11:
                        this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrime.elementAt(5)));
                        vImpTot = true;
                        break;
                    case 12:
                        this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimeSpeciale.elementAt(5)));
                        vImpTot = true;
                        break;
                    case 13:
                        this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimeSurtaxe.elementAt(5)));
                        vImpTot = true;
                        break;
                    case 14:
                        this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimePrevention.elementAt(5)));
                        vImpTot = true;
                        break;
                    case 15:
                        this._addCell(AJFmt.fmtMt((BigDecimal) this.totalPrimeSansPrevention.elementAt(5)));
                        vImpTot = true;
                        break;
                    // Same spacing rule as endGroup: a single space right after an amount total,
                    // and an empty cell otherwise.
                    default:
                        if (vImpTot) {
                            this._addCell(" ");
                        } else {
                            this._addCell("");
                        }
                        vImpTot = false;
                }
            }
        }
    }
}
