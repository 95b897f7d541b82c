/*
 * Prints a list of building estimations taken from an AJEstimationListeManager: one row per
 * estimation with user-chosen columns, optional grouping levels, a count line after each group,
 * and a grand total line. The printing framework drives the callbacks. _beforeExecuteReport and
 * initializeTable copy the column, sort, break and total settings from the manager and declare the
 * columns and groupings. Then addRow runs for each entity, beginGroup and endGroup run around each
 * group, and summary runs at the end. All of these share the twelve BigDecimal counters in
 * nbrLigneLevel, which initializeTable must create before any row or group callback reads or sets
 * them.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationListeManager;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractDocumentList;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * A manager-driven document list whose layout is entirely configured by the Vector settings held
 * by the manager; each Vector holds numeric codes as Strings, parsed where they are used.
 */
public class AJEstimationListe extends FWAbstractManagerDocumentList {

    /**
     * Method main.
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            // Standalone run: opens a session on the BAMBOU application and binds it to the
            // manager, which the report constructor then reads back through getSession.
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("demouser",
                    "PASSWORD_PLACEHOLDER");
            AJEstimationListeManager manager = new AJEstimationListeManager();
            ((BAccessBean) manager).setISession(session);
            // infos requises !!
            manager.setFromDaRecDemandeDe("01012002");
            manager.setFromDaRecDemandeA("19062002");
            manager.setUserEMail("user@mail.example");
            manager.setFromIdCommuneDe("6710");
            manager.setFromIdCommuneA("6743");
            AJEstimationListe report = new AJEstimationListe(manager);
            ((BProcess) report).setDebug(true);
            ((BProcess) report).execute();
            // The report keeps running after errors, so the memory log is printed here to make
            // failures visible on the console.
            if (((BProcess) report).isOnError()) {
                ((BProcess) report).getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Because this runs in finally, the program always pauses for Enter, even after an
                // exception, so the produced PDF can be copied before System.exit(0) stops the
                // JVM; exceptions during the pause are ignored.
                System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
                System.in.read();
                System.out.println("Arrêt du programme lancé !");
                System.exit(0);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Method names passed to _groupOnMethod, one per grouping level, in level order (index 0 is
     * the outermost group).
     */
    private Vector codeTri = new Vector();
    private String libelleListe = new String();
    /**
     * Label printed at the start of each group's count line, indexed by group level.
     */
    private Vector libelleTri = new Vector();
    /**
     * Selected column numbers as Strings, 1-based into the 21 entries of colValeurs and colNoms,
     * in display order.
     */
    private Vector listeChamp = new Vector();
    /**
     * Break codes per level; beginGroup compares them with listeTri at the same index to decide on
     * a table break.
     */
    private Vector listeSaut = new Vector();
    /**
     * Per-level label selector (1 to 10) used by endGroup to pick the text shown after the level's
     * label.
     */
    private Vector listeTotal = new Vector();
    /**
     * Sort codes per level, compared with listeSaut in beginGroup.
     */
    private Vector listeTri = new Vector();

    /**
     * Row counters: indexes 0 to 10 count rows in the current group of that level; index 11 is
     * never reset and counts every row.
     */
    private Vector nbrLigneLevel = new Vector();

    /**
     * AJEstimationListe constructor comment.
     * 
     * @param manager
     *            brisaren.globall.db.BManager
     */
    public AJEstimationListe(BManager manager) {
        // Uses fixed values for the file name root, company, subject and property file; the
        // manager must already carry a session.
        super(((BAccessBean) manager).getSession(), "LSTEST", "ASSURANCE IMMOBILIERE", "Liste estimations", manager,
                "BAMBOU");
    }

    /**
     * AJEstimationListe constructor comment.
     * 
     * @param manager
     *            brisaren.globall.db.BManager
     */
    public AJEstimationListe(String filenameRoot, String companyName, String documentSubject, BManager manager) {
        // Same as the constructor below, but without a property file argument.
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager);
    }

    /**
     * AJEstimationListe constructor comment.
     * 
     * @param manager
     *            brisaren.globall.db.BManager
     */
    public AJEstimationListe(String filenameRoot, String companyName, String documentSubject, BManager manager,
            String propertyFile) {
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
    }

    /**
     * Method _beforeExecuteReport.
     */
    public void _beforeExecuteReport() {

        // set the e-mail address
        ((BProcess) this).setEMailAddress(((AJEstimationListeManager) _getManager()).getUserEMail());
        // Copies the layout settings from the manager. initializeTable reloads listeSaut,
        // listeTotal and listeTri, and also loads libelleTri and codeTri, which are not set here.
        setLibelleListe(((AJEstimationListeManager) _getManager()).getLibelleListe());
        setListeChamp(((AJEstimationListeManager) _getManager()).getListeChamp());
        setListeSaut(((AJEstimationListeManager) _getManager()).getListeSaut());
        setListeTotal(((AJEstimationListeManager) _getManager()).getListeTotal());
        setListeTri(((AJEstimationListeManager) _getManager()).getListeTri());
        // The list title is taken from the manager's list label, so the label must be set before
        // it is copied above.
        _setDocumentTitle(getLibelleListe());
        _hideGrid();

    }

    /**
     * Method addRow.
     * 
     * @param entity
     */
    protected void addRow(BEntity entity) {
        // Every entity given to this report must be an AJEstimation; the cast fails otherwise.
        AJEstimation estimation = (AJEstimation) entity;
        // The position in this array defines the column number (position + 1) and must match
        // colNoms in initializeTable. A new column has to be added at the same index in both.
        String[] colValeurs = {
                estimation.getIdEstimationAIJFmt(),
                estimation.getBatiment().getCommune().getNom(),
                estimation.getBatiment().getRueLieuSansNumero(),
                estimation.getBatiment().getNumeroBatiment(),
                estimation.getBatiment().getLettreBatiment(),
                estimation.getBatiment().getAnneeConstruction(),
                ((AJCode) estimation.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                ((AJCode) estimation.getType()).getCurrentCodeUtilisateur().getLibelle(),
                estimation.getDaDebRecEstimation(),
                ((AJCode) estimation.getMoyenAnnonceEstimation()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                ((AJCode) estimation.getMotifEstimation()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                estimation.getDaEstimation(), estimation.getDaDebValeur(), estimation.getDateEnvoiPolice(),
                estimation.getDateEnvoiAttestation(), estimation.getIdTiers(), estimation.getTiers().getNomTiers(),
                estimation.getDaClotureEstimation(),
                ((AJCode) estimation.getMotifClotureEstimation()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
                estimation.getBatiment().getTiers().getIdTiers(),
                estimation.getBatiment().getTiers().getNomTiers() };
        int taille = getListeChamp().size();
        for (int i = 0; i < taille; i++) {
            // Example: a listeChamp entry "3" picks colValeurs[2], the street without number.
            // Entries must be between 1 and 21, or the array index is out of range.
            int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
            _addCell(colValeurs[valeur - 1]);
        }
        // compteur
        nbrLigneLevel.set(0, ((BigDecimal) nbrLigneLevel.get(0)).add(new BigDecimal("1")));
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
    }

    /**
     * Method beginGroup.
     * 
     * @param level
     * @param lastEntity
     * @param nextEntity
     */
    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {

        int taille, vValeurTri, vValeurSau;

        // A null lastEntity means the first group of the list, so no break is inserted before it.
        if ((lastEntity) != null) {
            taille = getListeSaut().size();
            if (taille > 0) {

                // Levels with no listeSaut entry never get a break. Levels that have one also need
                // an entry in listeTri at the same index.
                if (level <= taille - 1) {

                    vValeurTri = Integer.parseInt((String) getListeTri().elementAt(level));
                    vValeurSau = Integer.parseInt((String) getListeSaut().elementAt(level));

                    // Example: listeTri[0] = "2" and listeSaut[0] = "2" insert a table break
                    // before every new outermost group after the first.
                    if (vValeurTri == vValeurSau) {

                        _addDataTableBreak();

                    }

                }

            }
        }

        // remise à zéro du compteur du niveau et des niveaux inférieurs
        switch (level) {

            // Cases have no break, so execution falls through. Level 2, for example, clears
            // counters 2 to 10, because deeper groups also restart. Level 11 or higher clears
            // nothing. Counter 11 is never cleared here, which keeps the grand total intact.
            case 0:

                nbrLigneLevel.set(0, new BigDecimal("0"));

            case 1:

                nbrLigneLevel.set(1, new BigDecimal("0"));

            case 2:

                nbrLigneLevel.set(2, new BigDecimal("0"));

            case 3:

                nbrLigneLevel.set(3, new BigDecimal("0"));

            case 4:

                nbrLigneLevel.set(4, new BigDecimal("0"));

            case 5:

                nbrLigneLevel.set(5, new BigDecimal("0"));

            case 6:

                nbrLigneLevel.set(6, new BigDecimal("0"));

            case 7:

                nbrLigneLevel.set(7, new BigDecimal("0"));

            case 8:

                nbrLigneLevel.set(8, new BigDecimal("0"));

            case 9:

                nbrLigneLevel.set(9, new BigDecimal("0"));

            case 10:

                nbrLigneLevel.set(10, new BigDecimal("0"));

            default:

        }

    }

    /**
     * Method endGroup.
     * 
     * @param level
     * @param lastEntity
     * @param nextEntity
     */
    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {

        int vValeur;
        String vLibelle;
        boolean vImpTot;
        // lastEntity is the final row of the group being closed, so its values name the group in
        // the total line.
        AJEstimation estimation = (AJEstimation) lastEntity;

        int taille = getListeTotal().size();
        if (taille > 0) {

            // Only levels that have a listeTotal entry get a total line; deeper levels close
            // silently.
            if (level <= taille - 1) {

                vValeur = Integer.parseInt((String) getListeTotal().elementAt(level));

                vLibelle = new String("");

                // Codes 5 and 8 give an empty text, and codes outside 1 to 10 leave it empty as
                // well.
                switch (vValeur) {

                    case 1:

                        vLibelle = ((AJCode) estimation.getBatiment().getCommune().getDistrict())
                                .getCurrentCodeUtilisateur().getLibelle();
                        break;

                    case 2:

                        vLibelle = estimation.getBatiment().getCommune().getNom();
                        break;

                    case 3:

                        vLibelle = estimation.getBatiment().getRue().getNom();
                        break;

                    case 4:

                        vLibelle = ((AJCode) estimation.getType()).getCurrentCodeUtilisateur().getLibelle();
                        break;

                    case 5:

                        vLibelle = "";
                        break;

                    case 6:

                        vLibelle = ((AJCode) estimation.getMoyenAnnonceEstimation()).getCurrentCodeUtilisateur()
                                .getLibelle();
                        break;

                    case 7:

                        vLibelle = estimation.getTiers().getNomTiers();
                        break;

                    case 8:

                        vLibelle = "";
                        break;

                    case 9:

                        vLibelle = ((AJCode) estimation.getMotifClotureEstimation()).getCurrentCodeUtilisateur()
                                .getLibelle();
                        break;

                    case 10:

                        vLibelle = ((AJCode) estimation.getCodeMajEstimation()).getCurrentCodeUtilisateur()
                                .getLibelle();

                }

                // One cell is written per selected column so that the total line fills a whole
                // table row.
                taille = getListeChamp().size();
                vImpTot = false;
                for (int i = 0; i < taille; i++) {

                    Integer.parseInt((String) getListeChamp().elementAt(i));
                    if (i == 0) {

                        // Example: libelleTri[level] "Commune", text "Sion" and a counter of 7
                        // give "Commune Sion : 7", with the count formatted by AJFmt.fmtVl0.
                        // libelleTri needs an entry for this level.
                        _addCell((String) getLibelleTri().elementAt(level) + " " + vLibelle + " : "
                                + AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(level)));

                        // implique que les montants seront placés sur la colonne
                        // montant.

                    } else {
                        // Every column after the first is written as an empty cell, so only the
                        // first column carries text.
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
     * @return String
     */
    public String getLibelleListe() {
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
        // addRow and summary expect twelve entries, and the one at index 11 is the grand total.
        return nbrLigneLevel;
    }

    /**
     * Method initializeTable.
     */
    protected void initializeTable() {

        int taille, valeur;
        // The order must stay aligned with colValeurs in addRow, since both use the same 1-based
        // column number.
        String[] colNoms = { "N° Dossier", "Commune", "Rue/lieu", "Bât.", "L", "Année construction", "Type",
                "Type libelle", "Date rec", "Ann.", "Motif", "Date est.", "Date val.", "Date Pol.", "Date Att.",
                "Estim", "Nom estimateur", "Date clo.", "Mot.clo", "N° tiers", "Nom" };
        // ajout des libelles de champs à la liste
        taille = getListeChamp().size();

        for (int i = 0; i < taille; i++) {
            valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
            // Columns 5 and 7 are right-aligned, the listed numbers are left-aligned, and the rest
            // (8, 10, 11, 12, 13) are centred.
            if (valeur == 5 || valeur == 7) {
                ((FWAbstractManagerDocumentList) this)._addColumnRight(colNoms[valeur - 1]);
            } else if (valeur == 1 || valeur == 2 || valeur == 3 || valeur == 4 || valeur == 6 || valeur == 9
                    || valeur == 14 || valeur == 15 || valeur == 16 || valeur == 17 || valeur == 18 || valeur == 19
                    || valeur == 20 || valeur == 21) {
                ((FWAbstractManagerDocumentList) this)._addColumnLeft(colNoms[valeur - 1]);
            } else {
                ((FWAbstractManagerDocumentList) this)._addColumnCenter(colNoms[valeur - 1]);
            }
        }

        // The group settings are read here because the groupings must be declared before any rows
        // are processed.
        setLibelleTri(((AJEstimationListeManager) _getManager()).getListeLibelleTri());
        setCodeTri(((AJEstimationListeManager) _getManager()).getListeCodeTri());
        setListeTotal(((AJEstimationListeManager) _getManager()).getListeTotal());
        setListeSaut(((AJEstimationListeManager) _getManager()).getListeSaut());
        setListeTri(((AJEstimationListeManager) _getManager()).getListeTri());
        taille = getCodeTri().size();
        // The declaration order fixes the level numbers: the first codeTri entry is level 0. Every
        // per-level Vector is indexed the same way.
        for (int i = 0; i < taille; i++) {
            _groupOnMethod((String) getCodeTri().elementAt(i));
        }

        // All twelve counters must exist before addRow or beginGroup calls set on them; Vector.set
        // on a missing index throws.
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

    }

    /**
     * Runs this report on the READ_SHORT job queue.
     */
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.READ_SHORT;
    }

    /**
     * Sets the codeTri.
     * 
     * @param newCodeTri
     *            The codeTri to set
     */
    public void setCodeTri(Vector newCodeTri) {
        codeTri = newCodeTri;
    }

    /**
     * Sets the libelleListe.
     * 
     * @param newLibelleListe
     *            The libelleListe to set
     */
    public void setLibelleListe(String newLibelleListe) {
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
        // A replacement vector must hold twelve BigDecimal values, because addRow updates indexes
        // 0 to 11.
        nbrLigneLevel = newNbrLigneLevel;
    }

    /**
     * Method summary.
     */
    protected void summary() {

        boolean vImpTot;

        // Writes the grand total line, with one cell per selected column, as endGroup does for
        // each group.
        int taille = getListeChamp().size();
        vImpTot = false;
        for (int i = 0; i < taille; i++) {
            Integer.parseInt((String) getListeChamp().elementAt(i));

            // The first cell carries the label and count. The other cells are written empty.
            if (i == 0) {

                // le compteur 11 n'est jamais remis à zéro : total de toutes les lignes
                _addCell("Total général" + " : " + AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(11)));

            } else {

                // implique que les montants seront placés sur la colonne montant.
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
