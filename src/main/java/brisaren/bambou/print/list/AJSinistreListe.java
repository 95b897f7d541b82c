/*
 * Builds a tabular claims report on top of FWAbstractManagerDocumentList, with the selected
 * columns, sort keys and labels read from an AJSinistreListeManager. The column setup reads the
 * chosen column numbers and registers up to three grouping levels by getter name. Each claim row
 * fills the chosen cells and adds its count and amounts to three parallel sets of running totals,
 * one per level. Opening a group resets the totals of that level and every deeper level, and
 * closing a group prints a total line for it. The main method is a console launcher that sets
 * sample criteria and runs the report.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreListeManager;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Group totals live in fields suffixed 0, 1 and 2, matching group levels 0 to 2; the framework
 * passes the level to beginGroup and endGroup.
 */
public class AJSinistreListe extends FWAbstractManagerDocumentList {

    /**
     * Opens a session on the BAMBOU application, fills selection and user criteria on a fresh
     * manager, runs the report in debug mode and dumps the in-memory log to the console if it
     * failed.
     */
    public static void main(String[] args) {
        try {

            // Session credentials are passed literally; the manager must hold this session because
            // the report constructor reads it back through getSession().
            BISession session = BrisarenServer.getCurrentSystem()
                    .getApplication("BAMBOU").newSession("ssii", "ssiiadm");
            AJSinistreListeManager manager = new AJSinistreListeManager();
            manager.setISession(session);

            // criteres de selection
            manager.setFromDateSinistreDe("01012002");
            // Claim dates are passed as eight-digit strings, in the same form as the start date
            // above.
            manager.setFromDateSinistreA("19062002");

            // criteres utilisateurs
            manager.setUserEMail("utilisateur@mail.example");// adresse pour envoi du
            // rapport
            manager.setFromTri1("3");// tri 1
            manager.setFromTri2("1");// tri 2
            // Restricts the selection to commune identifiers between these two bounds.
            manager.setFromIdCommuneDe("6710");
            manager.setFromIdCommuneA("6743");

            // lancement de la liste sous forme d'un process
            AJSinistreListe report = new AJSinistreListe(manager);
            // Debug mode is set before execute so that it applies to the whole run.
            report.setDebug(true);
            report.execute();

            // Errors raised inside the report do not reach the catch block below; they are only
            // visible through isOnError and the memory log.
            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block always waits for a key press so the generated PDF can be copied,
            // then exits the JVM with status 0 even when the run failed.
            try {
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                System.in.read();

                System.out.println("Arrêt du programme lancé !");
                // System.exit also stops any non-daemon threads the framework may have left
                // running.
                System.exit(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Getter name used as the level 0 grouping key; passed to _groupOnMethod in initializeTable.
     */
    private String codeTri0 = new String();

    /**
     * Level 1 grouping key; empty means no level 1 group, and endGroup compares it against fixed
     * getter names to choose the group label.
     */
    private String codeTri1 = new String();

    /**
     * Level 2 grouping key; empty means no level 2 group.
     */
    private String codeTri2 = new String();

    /**
     * Report title plus the three text prefixes written before each group's total line.
     */
    private String libelleListe = new String();
    private String libelleTri0 = new String();
    private String libelleTri1 = new String();
    private String libelleTri2 = new String();
    /**
     * Column numbers as Strings, from 1 to 19, in display order; each number indexes colNoms and
     * colValeurs as number minus one.
     */
    private Vector listeChamp = new Vector();

    /**
     * Amount totals start at scale 2; BigDecimal.add keeps the larger scale of its operands, so
     * results keep at least two decimals.
     */
    private BigDecimal mtDejaPaye0 = new BigDecimal("0.00");
    private BigDecimal mtDejaPaye1 = new BigDecimal("0.00");
    private BigDecimal mtDejaPaye2 = new BigDecimal("0.00");
    private BigDecimal mtEstime0 = new BigDecimal("0.00");
    private BigDecimal mtEstime1 = new BigDecimal("0.00");
    private BigDecimal mtEstime2 = new BigDecimal("0.00");
    /**
     * Planned amount of the row being processed, overwritten by each addRow call and summed into
     * the totalPrevu fields.
     */
    private BigDecimal mtPrevu = new BigDecimal("0.00");
    private BigDecimal mtProvision0 = new BigDecimal("0.00");
    private BigDecimal mtProvision1 = new BigDecimal("0.00");
    private BigDecimal mtProvision2 = new BigDecimal("0.00");
    private BigDecimal mtTotalPaye0 = new BigDecimal("0.00");
    private BigDecimal mtTotalPaye1 = new BigDecimal("0.00");
    private BigDecimal mtTotalPaye2 = new BigDecimal("0.00");
    /**
     * Row counters per level, incremented by one for each claim rather than summing an amount.
     */
    private BigDecimal totalGenre0 = new BigDecimal("0.00");
    private BigDecimal totalGenre1 = new BigDecimal("0.00");
    private BigDecimal totalGenre2 = new BigDecimal("0.00");
    private BigDecimal totalPrevu0 = new BigDecimal("0.00");
    private BigDecimal totalPrevu1 = new BigDecimal("0.00");
    private BigDecimal totalPrevu2 = new BigDecimal("0.00");

    /**
     * Constructor AJSinistreListe.
     * 
     * @param boManager
     */
    public AJSinistreListe(BManager boManager) {
        // Fixes the file name root, company name, document subject and application name, so only
        // the manager varies for this constructor.
        super(boManager.getSession(), "LSTSIN", "ASSURANCE IMMOBILIERE", "Liste des sinistres", boManager, "BAMBOU");
    }

    /**
     * Constructor AJSinistreListe.
     * 
     * @param filenameRoot
     * @param companyName
     * @param documentSubject
     * @param owner
     */
    public AJSinistreListe(String filenameRoot, String companyName, String documentSubject, BManager owner) {
        // Leaves the application name to the superclass default.
        super(owner.getSession(), filenameRoot, companyName, documentSubject, owner);
    }

    /**
     * Constructor AJSinistreListe.
     * 
     * @param filenameRoot
     * @param companyName
     * @param documentSubject
     * @param owner
     * @param propertyFile
     */
    public AJSinistreListe(String filenameRoot, String companyName, String documentSubject, BManager owner,
            String propertyFile) {
        // Same as above, plus an explicit property file for the superclass.
        super(owner.getSession(), filenameRoot, companyName, documentSubject, owner, propertyFile);
    }

    /**
     * Method _beforeExecuteReport. Les paramètres de la liste sont récupérés du manager pour construire la liste.
     */
    public void _beforeExecuteReport() {

        // mise a jour de l'eMail
        setEMailAddress(((AJSinistreListeManager) _getManager()).getUserEMail());

        // libellé et champs de la liste
        setLibelleListe(((AJSinistreListeManager) _getManager()).getLibelleListe());
        // The column list must be set here, because initializeTable, addRow and endGroup all
        // iterate over it; the field's initial empty Vector would produce a report with no
        // columns.
        setListeChamp(((AJSinistreListeManager) _getManager()).getListeChamp());

        // Uses the label just copied from the manager, so the two calls must stay in this order.
        _setDocumentTitle(getLibelleListe());

        // suppression de la grille
        _hideGrid();

    }

    /**
     * Method addRow. Traitement de chaque ligne.
     */
    protected void addRow(BEntity fwEntity) {
        // The manager is expected to yield AJSinistre entities; any other entity type makes this
        // cast throw ClassCastException.
        AJSinistre sinistre = (AJSinistre) fwEntity;

        // Si le règlement n'est pas encore effectué, le total prévu est
        // égal à la provision
        // Sinon, le total prévu est égal au total payé
        if (JAUtil.isIntegerEmpty(sinistre.getDatePmt())) {
            // An empty payment date means no settlement yet, so the planned amount is the reserve;
            // otherwise it is the rounded total paid. For example, reserve 500.00 with no payment
            // date gives 500.00, while a claim paid at 480.00 gives 480.00 whatever its reserve.
            mtPrevu = new BigDecimal(sinistre.getMtSinistreReserve());
        } else {
            mtPrevu = new BigDecimal(sinistre.getTotalPayeArrondi());
        }

        // Holds all 19 possible cell values, in the same order as colNoms in initializeTable;
        // inserting or reordering an entry shifts every column number used by the manager and by
        // endGroup.
        String[] colValeurs = {
                sinistre.getIdSinistreAIJFmt(),
                sinistre.getIdCommune(),
                sinistre.getBatiment().getRueLieu(),
                sinistre.getBatiment().getNumeroBatiment(),
                sinistre.getBatiment().getLettreBatiment(),
                sinistre.getDateSinistre(),
                ((AJCode) sinistre.getCause()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                ((AJCode) sinistre.getCheminWorkflow()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                sinistre.getDateLiquidation(),
                ((AJCode) sinistre.getMotif()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                AJFmt.fmtMt(sinistre.getMtSinistreReserve()),
                AJFmt.fmtMt(sinistre.getTotalPayeArrondi()),
                AJFmt.fmtMt(mtPrevu.toString()),
                AJFmt.fmtMt(sinistre.getMtSinistreEstime()),
                sinistre.getDatePmt(),
                AJFmt.fmtVl(sinistre.getIdTiersReference()),
                sinistre.getTiers().getNomTiers(),
                ((AJCode) sinistre.getBatiment().getType()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                AJFmt.fmtMt(sinistre.getMtDejaPaye()) };

        // Only the chosen columns are written, in the order the list gives; for the list 1, 11, 7
        // the row gets the claim number, the formatted reserve and the cause user code.
        int taille = getListeChamp().size();

        for (int i = 0; i < taille; i++) {
            // A non-numeric entry throws NumberFormatException, and a value outside 1 to 19 throws
            // ArrayIndexOutOfBoundsException on the next line.
            int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
            _addCell(colValeurs[valeur - 1]);
        }

        // affectation des totaux
        setTotalGenre0(getTotalGenre0().add(new BigDecimal("1")));
        // Every row adds the same values to all three levels, so each level's total equals the sum
        // of the rows since that level was last reset in beginGroup.
        setTotalGenre1(getTotalGenre1().add(new BigDecimal("1")));
        setTotalGenre2(getTotalGenre2().add(new BigDecimal("1")));
        // new BigDecimal(String) throws NumberFormatException if an amount getter returns an empty
        // or non-numeric string, which aborts the row after its cells were already added.
        setMtProvision0(getMtProvision0().add(new BigDecimal(sinistre.getMtSinistreReserve())));
        setMtProvision1(getMtProvision1().add(new BigDecimal(sinistre.getMtSinistreReserve())));
        setMtProvision2(getMtProvision2().add(new BigDecimal(sinistre.getMtSinistreReserve())));
        setMtTotalPaye0(getMtTotalPaye0().add(new BigDecimal(sinistre.getTotalPayeArrondi())));
        setMtTotalPaye1(getMtTotalPaye1().add(new BigDecimal(sinistre.getTotalPayeArrondi())));
        setMtTotalPaye2(getMtTotalPaye2().add(new BigDecimal(sinistre.getTotalPayeArrondi())));
        setTotalPrevu0(getTotalPrevu0().add(mtPrevu));
        setTotalPrevu1(getTotalPrevu1().add(mtPrevu));
        setTotalPrevu2(getTotalPrevu2().add(mtPrevu));
        setMtEstime0(getMtEstime0().add(new BigDecimal(sinistre.getMtSinistreEstime())));
        setMtEstime1(getMtEstime1().add(new BigDecimal(sinistre.getMtSinistreEstime())));
        setMtEstime2(getMtEstime2().add(new BigDecimal(sinistre.getMtSinistreEstime())));
        setMtDejaPaye0(getMtDejaPaye0().add(new BigDecimal(sinistre.getMtDejaPaye())));
        setMtDejaPaye1(getMtDejaPaye1().add(new BigDecimal(sinistre.getMtDejaPaye())));
        setMtDejaPaye2(getMtDejaPaye2().add(new BigDecimal(sinistre.getMtDejaPaye())));

    }

    /**
     * Method beginGroup. Initialisation des totaux.
     */
    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {

        // si changement à différents niveaux, le total du niveau courant et de
        // ceux immédiatement inférieurs est remis à zéro

        switch (level) {

        // A new level 0 group resets all three levels, because a new outer group also starts new
        // inner groups.
        case 0:
            // on insère une ligne séparatrice
            if (lastEntity != null) {
                // No break is inserted before the very first group, when there is no previous
                // entity.
                _addDataTableBreak();
            }

            // remise à zéro des totaux
            setTotalGenre0(new BigDecimal("0.00"));
            // The count fields reset to 0.00 and are printed with fmtVl0 in endGroup.
            setTotalGenre1(new BigDecimal("0.00"));
            setTotalGenre2(new BigDecimal("0.00"));
            setMtProvision0(new BigDecimal("0.00"));
            setMtProvision1(new BigDecimal("0.00"));
            setMtProvision2(new BigDecimal("0.00"));
            setMtTotalPaye0(new BigDecimal("0.00"));
            setMtTotalPaye1(new BigDecimal("0.00"));
            setMtTotalPaye2(new BigDecimal("0.00"));
            setTotalPrevu0(new BigDecimal("0.00"));
            setTotalPrevu1(new BigDecimal("0.00"));
            setTotalPrevu2(new BigDecimal("0.00"));
            setMtEstime0(new BigDecimal("0.00"));
            setMtEstime1(new BigDecimal("0.00"));
            setMtEstime2(new BigDecimal("0.00"));
            setMtDejaPaye0(new BigDecimal("0.00"));
            setMtDejaPaye1(new BigDecimal("0.00"));
            setMtDejaPaye2(new BigDecimal("0.00"));
            break;

        // Level 1 resets itself and level 2 but leaves level 0 running, so the outer total keeps
        // accumulating across inner groups. For example, rows with reserves 100.00 and 50.50 in
        // two level 1 groups give level 1 totals of 100.00 and 50.50 and a level 0 total of
        // 150.50.
        case 1:
            // remise à zéro des totaux
            setTotalGenre1(new BigDecimal("0.00"));
            setTotalGenre2(new BigDecimal("0.00"));
            setMtProvision1(new BigDecimal("0.00"));
            setMtProvision2(new BigDecimal("0.00"));
            setMtTotalPaye1(new BigDecimal("0.00"));
            setMtTotalPaye2(new BigDecimal("0.00"));
            setTotalPrevu1(new BigDecimal("0.00"));
            setTotalPrevu2(new BigDecimal("0.00"));
            setMtEstime1(new BigDecimal("0.00"));
            setMtEstime2(new BigDecimal("0.00"));
            setMtDejaPaye1(new BigDecimal("0.00"));
            setMtDejaPaye2(new BigDecimal("0.00"));
            break;

        // The innermost level resets only its own totals.
        case 2:
            // remise à zéro des totaux
            setTotalGenre2(new BigDecimal("0.00"));
            setMtProvision2(new BigDecimal("0.00"));
            setMtTotalPaye2(new BigDecimal("0.00"));
            setTotalPrevu2(new BigDecimal("0.00"));
            setMtEstime2(new BigDecimal("0.00"));
            setMtDejaPaye2(new BigDecimal("0.00"));
            break;
        }

    }

    /**
     * Method endGroup. Impression des totaux.
     */
    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        // The group label is taken from the last row of the closing group, which shares the
        // grouping key's value with the rest of that group.
        AJSinistre sinistre = (AJSinistre) lastEntity;
        int taille = getListeChamp().size();
        String vLibelle = new String("");
        // Tracks whether the previous cell held an amount, so the first non-amount cell after an
        // amount gets a single space and later ones get an empty string.
        boolean vImpTot = false;

        switch (level) {

        // Level 0 closes with a line whose first cell holds the genre label and the row count,
        // whatever grouping key codeTri0 names.
        case 0:

            for (int i = 0; i < taille; i++) {
                int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));

                if (i == 0) {

                    // The first cell always carries the label, even if the first chosen column is
                    // itself an amount column, whose total is then not printed.
                    _addCell(getLibelleTri0()
                            + " "
                            + ((AJCode) sinistre.getGenre()).getCurrentCodeUtilisateur().getLibelle()
                            + " : "
                            + AJFmt.fmtVl0(getTotalGenre0().toString()));

                } else {
                    // Only columns 11 to 14 (reserve, total paid, planned, estimate) and 19
                    // (already paid) get totals; every other column gets a blank cell so the total
                    // line keeps the table's column count.
                    switch (valeur) {
                    case 11:
                        _addCell(AJFmt.fmtMt(getMtProvision0().toString()));
                        vImpTot = true;
                        break;
                    case 12:
                        _addCell(AJFmt.fmtMt(getMtTotalPaye0().toString()));
                        vImpTot = true;
                        break;
                    case 13:
                        _addCell(AJFmt.fmtMt(getTotalPrevu0().toString()));
                        vImpTot = true;
                        break;
                    case 14:
                        _addCell(AJFmt.fmtMt(getMtEstime0().toString()));
                        vImpTot = true;
                        break;
                    case 19:
                        _addCell(AJFmt.fmtMt(getMtDejaPaye0().toString()));
                        vImpTot = true;
                        break;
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

            break;

        case 1:

            // The label is looked up by matching the level 1 getter name without regard to case; a
            // key not listed here leaves the label empty while the totals are still printed.
            if (getCodeTri1().equalsIgnoreCase("getIdCommune")) {
                vLibelle = sinistre.getCommune().getNom();
            } else if (getCodeTri1().equalsIgnoreCase("getIdCause")) {
                vLibelle = ((AJCode) sinistre.getCause()).getCurrentCodeUtilisateur().getLibelle();
            } else if (getCodeTri1().equalsIgnoreCase("getIdDistrict")) {
                vLibelle = ((AJCode) sinistre.getCommune().getDistrict()).getCurrentCodeUtilisateur().getLibelle();

            } else if (getCodeTri1().equalsIgnoreCase("getIdCauseResponsabilite")) {
                vLibelle = ((AJCode) sinistre.getResponsabilite()).getCurrentCodeUtilisateur().getLibelle();
            } else if (getCodeTri1().equalsIgnoreCase("getAnneeSinistre")) {
                vLibelle = sinistre.getAnneeSinistre();
            } else if (getCodeTri1().equalsIgnoreCase("getTypeBatiment")) {
                vLibelle = sinistre.getTypeBatiment();
            }

            // Resets the flag for this level's line; level 0 starts from its initial false value.
            vImpTot = false;
            for (int i = 0; i < taille; i++) {
                int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));

                if (i == 0) {
                    // Example with the list 1, 11, 7, 12: cell 1 holds the label and count, cell 2
                    // the level 1 reserve total, cell 3 a single space, and cell 4 the level 1
                    // total paid.
                    _addCell(getLibelleTri1() + " " + vLibelle + " : " + AJFmt.fmtVl0(getTotalGenre1().toString()));
                } else {
                    switch (valeur) {
                    case 11:
                        _addCell(AJFmt.fmtMt(getMtProvision1().toString()));
                        vImpTot = true;
                        break;
                    case 12:
                        _addCell(AJFmt.fmtMt(getMtTotalPaye1().toString()));
                        vImpTot = true;
                        break;
                    case 13:
                        _addCell(AJFmt.fmtMt(getTotalPrevu1().toString()));
                        vImpTot = true;
                        break;
                    case 14:
                        _addCell(AJFmt.fmtMt(getMtEstime1().toString()));
                        vImpTot = true;
                        break;
                    case 19:
                        _addCell(AJFmt.fmtMt(getMtDejaPaye1().toString()));
                        vImpTot = true;
                        break;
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
            break;

        case 2:

            // Level 2 recognises only three getter names, fewer than level 1; other keys give an
            // empty label.
            if (getCodeTri2().equalsIgnoreCase("getIdCommune")) {
                vLibelle = sinistre.getCommune().getNom();
            } else if (getCodeTri2().equalsIgnoreCase("getIdCause")) {
                vLibelle = ((AJCode) sinistre.getCause()).getCurrentCodeUtilisateur().getLibelle();
            } else if (getCodeTri2().equalsIgnoreCase("getAnneeSinistre")) {
                vLibelle = sinistre.getAnneeSinistre();
            }

            vImpTot = false;
            for (int i = 0; i < taille; i++) {
                int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));

                if (i == 0) {
                    // The first cell combines the level 2 prefix, the group label and the level 2
                    // row count.
                    _addCell(getLibelleTri2() + " " + vLibelle + " : " + AJFmt.fmtVl0(getTotalGenre2().toString()));
                } else {
                    switch (valeur) {
                    case 11:
                        _addCell(AJFmt.fmtMt(getMtProvision2().toString()));
                        vImpTot = true;
                        break;
                    case 12:
                        _addCell(AJFmt.fmtMt(getMtTotalPaye2().toString()));
                        vImpTot = true;
                        break;
                    case 13:
                        _addCell(AJFmt.fmtMt(getTotalPrevu2().toString()));
                        vImpTot = true;
                        break;
                    case 14:
                        _addCell(AJFmt.fmtMt(getMtEstime2().toString()));
                        vImpTot = true;
                        break;
                    case 19:
                        _addCell(AJFmt.fmtMt(getMtDejaPaye2().toString()));
                        vImpTot = true;
                        break;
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

            break;

        }
    }

    /**
     * @return String
     */
    public String getCodeTri0() {
        // Holds the value last copied from the manager in initializeTable, or an empty string
        // before that.
        return codeTri0;
    }

    /**
     * @return String
     */
    public String getCodeTri1() {
        return codeTri1;
    }

    /**
     * @return String
     */
    public String getCodeTri2() {
        return codeTri2;
    }

    /**
     * @return String
     */
    public String getLibelleListe() {
        return libelleListe;
    }

    /**
     * @return String
     */
    public String getLibelleTri0() {
        return libelleTri0;
    }

    /**
     * @return String
     */
    public String getLibelleTri1() {
        return libelleTri1;
    }

    /**
     * @return String
     */
    public String getLibelleTri2() {
        return libelleTri2;
    }

    /**
     * @return Vector
     */
    public Vector getListeChamp() {
        // Returns the stored Vector itself, so changes made by a caller affect the columns this
        // report writes.
        return listeChamp;
    }

    /**
     * Method getMtDejaPaye0.
     * 
     * @return BigDecimal
     */
    public BigDecimal getMtDejaPaye0() {
        return mtDejaPaye0;
    }

    /**
     * Method getMtDejaPaye1.
     * 
     * @return BigDecimal
     */
    public BigDecimal getMtDejaPaye1() {
        return mtDejaPaye1;
    }

    /**
     * Method getMtDejaPaye2.
     * 
     * @return BigDecimal
     */
    public BigDecimal getMtDejaPaye2() {
        return mtDejaPaye2;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtEstime0() {
        return mtEstime0;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtEstime1() {
        return mtEstime1;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtEstime2() {
        return mtEstime2;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtPrevu() {
        // After a run this holds the planned amount of the last row processed, not a total.
        return mtPrevu;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtProvision0() {
        return mtProvision0;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtProvision1() {
        return mtProvision1;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtProvision2() {
        return mtProvision2;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtTotalPaye0() {
        return mtTotalPaye0;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtTotalPaye1() {
        return mtTotalPaye1;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getMtTotalPaye2() {
        return mtTotalPaye2;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getTotalGenre0() {
        // Counts rows since the last level 0 reset, stored as a decimal.
        return totalGenre0;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getTotalGenre1() {
        return totalGenre1;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getTotalGenre2() {
        return totalGenre2;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getTotalPrevu0() {
        return totalPrevu0;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getTotalPrevu1() {
        return totalPrevu1;
    }

    /**
     * @return BigDecimal
     */
    public BigDecimal getTotalPrevu2() {
        return totalPrevu2;
    }

    /**
     * Method initializeTable. Definition des tables.
     */
    protected void initializeTable() {
        // taille équivalent au nombre de champs sélectionnables
        String[] colNoms = { "N° Dossier", "Commune", "Rue/lieu", "Bât.", "L", "Sinistre", "Cause", "Type",
                "Liquidation", "Motif", "Provision", "Total payé", "Total prévu", "Total Estimé", "Paiement",
                "N° tiers", "Nom", "Type bât", "Mt déja payé" };

        // Columns are declared in list order and must match the order in which addRow and endGroup
        // add cells.
        int taille = getListeChamp().size();
        for (int i = 0; i < taille; i++) {
            int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));

            // Column numbers 2, 4, 6, 9, 11 to 16, 18 and 19 are right-aligned.
            if (valeur == 2 || valeur == 4 || valeur == 6 || valeur == 9 || valeur == 11 || valeur == 12
                    || valeur == 13 || valeur == 14 || valeur == 15 || valeur == 16 || valeur == 18 || valeur == 19) {
                _addColumnRight(colNoms[valeur - 1]);
            } else {

                // Columns 1, 3, 5 and 17 are left-aligned; the remaining ones, 7, 8 and 10, are
                // centred.
                if (valeur == 1 || valeur == 3 || valeur == 5 || valeur == 17) {
                    _addColumnLeft(colNoms[valeur - 1]);
                } else {
                    _addColumnCenter(colNoms[valeur - 1]);
                }
            }
        }

        // Labels and sort codes are copied from the manager here, so endGroup sees the values that
        // were current when the table was set up.
        setLibelleTri0(((AJSinistreListeManager) _getManager()).getLibelleTri0());
        setLibelleTri1(((AJSinistreListeManager) _getManager()).getLibelleTri1());
        setLibelleTri2(((AJSinistreListeManager) _getManager()).getLibelleTri2());

        setCodeTri0(((AJSinistreListeManager) _getManager()).getCodeTri0());
        setCodeTri1(((AJSinistreListeManager) _getManager()).getCodeTri1());
        setCodeTri2(((AJSinistreListeManager) _getManager()).getCodeTri2());

        // Level 0 grouping is always registered, so the manager must supply a non-empty first sort
        // code.
        _groupOnMethod(getCodeTri0());
        // The levels are registered in order and an empty level 1 key skips only level 1; if level
        // 1 is empty but level 2 is set, the level 2 key is registered second.
        if (!JAUtil.isStringEmpty(getCodeTri1())) {
            _groupOnMethod(getCodeTri1());
        }
        if (!JAUtil.isStringEmpty(getCodeTri2())) {
            _groupOnMethod(getCodeTri2());
        }

    }

    /**
     * File d'attente du job.
     */
    public BrisarenJobQueue jobQueue() {

        // Selects the queue the framework uses to run this report as a job.
        return BrisarenJobQueue.READ_SHORT;

    }

    /**
     * @param newCodeTri0
     */
    public void setCodeTri0(String newCodeTri0) {
        codeTri0 = newCodeTri0;
    }

    /**
     * @param newCodeTri1
     */
    public void setCodeTri1(String newCodeTri1) {
        codeTri1 = newCodeTri1;
    }

    /**
     * @param newCodeTri2
     */
    public void setCodeTri2(String newCodeTri2) {
        codeTri2 = newCodeTri2;
    }

    /**
     * @param newLibelleListe
     */
    public void setLibelleListe(String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    /**
     * @param newLibelleTri0
     */
    public void setLibelleTri0(String newLibelleTri0) {
        libelleTri0 = newLibelleTri0;
    }

    /**
     * @param newLibelleTri1
     */
    public void setLibelleTri1(String newLibelleTri1) {
        libelleTri1 = newLibelleTri1;
    }

    /**
     * @param newLibelleTri2
     */
    public void setLibelleTri2(String newLibelleTri2) {
        libelleTri2 = newLibelleTri2;
    }

    /**
     * @param newListeChamp
     */
    public void setListeChamp(Vector newListeChamp) {
        // The given Vector is stored without copying, so changes made afterwards to it change the
        // report's columns.
        listeChamp = newListeChamp;
    }

    /**
     * Method setMtDejaPaye0.
     * 
     * @param newMtDejaPaye0
     */
    public void setMtDejaPaye0(BigDecimal newMtDejaPaye0) {
        mtDejaPaye0 = newMtDejaPaye0;
    }

    /**
     * Method setMtDejaPaye1.
     * 
     * @param newMtDejaPaye1
     */
    public void setMtDejaPaye1(BigDecimal newMtDejaPaye1) {
        mtDejaPaye1 = newMtDejaPaye1;
    }

    /**
     * Method setMtDejaPaye2.
     * 
     * @param newMtDejaPaye2
     */
    public void setMtDejaPaye2(BigDecimal newMtDejaPaye2) {
        mtDejaPaye2 = newMtDejaPaye2;
    }

    /**
     * @param newMtEstime0
     */
    public void setMtEstime0(BigDecimal newMtEstime0) {
        mtEstime0 = newMtEstime0;
    }

    /**
     * @param newMtEstime1
     */
    public void setMtEstime1(BigDecimal newMtEstime1) {
        mtEstime1 = newMtEstime1;
    }

    /**
     * @param newMtEstime2
     */
    public void setMtEstime2(BigDecimal newMtEstime2) {
        mtEstime2 = newMtEstime2;
    }

    /**
     * @param newMtPrevu
     */
    public void setMtPrevu(BigDecimal newMtPrevu) {
        // addRow assigns the field directly rather than calling this setter.
        mtPrevu = newMtPrevu;
    }

    /**
     * @param newMtProvision0
     */
    public void setMtProvision0(BigDecimal newMtProvision0) {
        mtProvision0 = newMtProvision0;
    }

    /**
     * @param newMtProvision1
     */
    public void setMtProvision1(BigDecimal newMtProvision1) {
        mtProvision1 = newMtProvision1;
    }

    /**
     * @param newMtProvision2
     */
    public void setMtProvision2(BigDecimal newMtProvision2) {
        mtProvision2 = newMtProvision2;
    }

    /**
     * @param newMtTotalPaye0
     */
    public void setMtTotalPaye0(BigDecimal newMtTotalPaye0) {
        mtTotalPaye0 = newMtTotalPaye0;
    }

    /**
     * @param newMtTotalPaye1
     */
    public void setMtTotalPaye1(BigDecimal newMtTotalPaye1) {
        mtTotalPaye1 = newMtTotalPaye1;
    }

    /**
     * @param newMtTotalPaye2
     */
    public void setMtTotalPaye2(BigDecimal newMtTotalPaye2) {
        mtTotalPaye2 = newMtTotalPaye2;
    }

    /**
     * @param newTotalGenre0
     */
    public void setTotalGenre0(BigDecimal newTotalGenre0) {
        // Called by addRow and beginGroup with a new BigDecimal, since BigDecimal values are
        // immutable and cannot be incremented in place.
        totalGenre0 = newTotalGenre0;
    }

    /**
     * @param newTotalGenre1
     */
    public void setTotalGenre1(BigDecimal newTotalGenre1) {
        totalGenre1 = newTotalGenre1;
    }

    /**
     * @param newTotalGenre2
     */
    public void setTotalGenre2(BigDecimal newTotalGenre2) {
        totalGenre2 = newTotalGenre2;
    }

    /**
     * @param newTotalPrevu0
     */
    public void setTotalPrevu0(BigDecimal newTotalPrevu0) {
        totalPrevu0 = newTotalPrevu0;
    }

    /**
     * @param newTotalPrevu1
     */
    public void setTotalPrevu1(BigDecimal newTotalPrevu1) {
        totalPrevu1 = newTotalPrevu1;
    }

    /**
     * @param newTotalPrevu2
     */
    public void setTotalPrevu2(BigDecimal newTotalPrevu2) {
        totalPrevu2 = newTotalPrevu2;
    }

}
