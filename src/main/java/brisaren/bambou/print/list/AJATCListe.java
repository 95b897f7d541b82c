/*
 * Builds a printable list of ATC records whose columns, column order and group subtotals are
 * chosen at run time by an AJAtcListeManager. _beforeExecuteReport copies the title, e-mail
 * address and selected column indexes from the manager. initializeTable turns those 1-based
 * indexes into headers, reads up to two sort keys and registers a group for each key whose total
 * flag is "1". addRow writes one cell per selected column and adds the row's five amounts and a
 * count to three sets of accumulators: outer group, inner group and whole list. beginGroup clears
 * the group sets, endGroup prints a subtotal row from them, and summary prints the grand-total row
 * from the list-wide set.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJAtcListeManager;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JAUtil;

import java.util.Vector;

/**
 * All state lives in fields, so one instance prints one list; the list-wide counter total0 and the
 * montantTotal fields are cleared by none of the shown methods and keep growing on reuse.
 */
public class AJATCListe extends FWAbstractManagerDocumentList {

    /**
     * Method name of the first sort key, copied from the manager in initializeTable; endGroup
     * compares it with "getIdDistrict" and "getIdCommune" to pick the caption value of an outer
     * subtotal.
     */
    private String codeTri1 = new String();

    /**
     * Method name of the second sort key; endGroup compares it with "getIdCommune", "getIdRue" and
     * "getDateDemande" to pick the caption value of an inner subtotal.
     */
    private String codeTri2 = new String();

    /**
     * Title requested by the manager; when empty, _beforeExecuteReport falls back to "Liste des
     * ATC".
     */
    private String libelleListe = new String();

    /**
     * Caption written before the key value in the first cell of an outer subtotal row.
     */
    private String libelleTri1 = new String();

    /**
     * Caption written before the key value in the first cell of an inner subtotal row.
     */
    private String libelleTri2 = new String();

    /**
     * Selected columns as Strings holding 1-based indexes from 1 to 16 into the header array of
     * initializeTable and the value array of addRow; the Vector order is the printed column order,
     * and a value outside that range or not numeric makes the print fail.
     */
    private Vector listeChamp = new Vector();
    // Total par critere
    private java.math.BigDecimal montant1 = new java.math.BigDecimal("0.00");
    /**
     * Fields ending in 1 belong to the outer group and those ending in 2 to the inner group;
     * addRow adds to both, beginGroup clears them.
     */
    private java.math.BigDecimal montant2 = new java.math.BigDecimal("0.00");

    /**
     * Same pairing for the insured amount, read from getMontantAssureATC and printed in column 8.
     */
    private java.math.BigDecimal montantAssure1 = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal montantAssure2 = new java.math.BigDecimal("0.00");
    /**
     * Invoiced amount pair, read from getMontantFactureATC and printed in column 9.
     */
    private java.math.BigDecimal montantFacture1 = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal montantFacture2 = new java.math.BigDecimal("0.00");
    /**
     * Premium pair, read from getMontantPriFac and printed in column 10.
     */
    private java.math.BigDecimal montantPriFac1 = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal montantPriFac2 = new java.math.BigDecimal("0.00");
    /**
     * Surcharge pair, read from getMontantSurpriFac and printed in column 11; the pair for planned
     * works above is printed in column 7.
     */
    private java.math.BigDecimal montantSurPrimeFac1 = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal montantSurPrimeFac2 = new java.math.BigDecimal("0.00");
    // mt total
    private java.math.BigDecimal montantTotal = new java.math.BigDecimal("0.00");
    /**
     * List-wide sums filled by addRow and read only by summary, one for each of the five amount
     * columns.
     */
    private java.math.BigDecimal montantTotalAssure = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal montantTotalFacture = new java.math.BigDecimal("0.00");
    private java.math.BigDecimal montantTotalPriFac = new java.math.BigDecimal("0.00");

    private java.math.BigDecimal montantTotalSurPriFac = new java.math.BigDecimal("0.00");

    // Nombre total de lignes de la liste
    private int total0 = 0;

    /**
     * Row count of the current outer group, held as BigDecimal so endGroup can pass its toString
     * to AJFmt.fmtVl0; for example three rows added to "0.00" give 3.00.
     */
    private java.math.BigDecimal total1 = new java.math.BigDecimal("0.00");

    /**
     * Row count of the current inner group, kept the same way as total1.
     */
    private java.math.BigDecimal total2 = new java.math.BigDecimal("0.00");

    /**
     * Flag from the manager; only the value "1", compared without regard to case, makes the first
     * key a printed group.
     */
    private String totalTri1 = new String();

    /**
     * Same flag for the second key.
     */
    private String totalTri2 = new String();

    /**
     * Constructeur de la classe AJATCListe.
     *
     * @param manager
     *            BManager
     */
    public AJATCListe(BManager manager) {
        // The manager is cast to BAccessBean for its session, so it must be one; the filename
        // root, company name and subject are fixed here instead of being passed in.
        super(((BAccessBean) manager).getSession(), "LSTATC", "ASSURANCE IMMOBILIERE", "Liste des ATC", manager,
                "BAMBOU");

    }

    /**
     * Constructeur de la classe AJATCListe.
     *
     * @param filenameRoot
     *            String
     * @param companyName
     *            String
     * @param documentSubject
     *            String
     * @param manager
     *            BManager
     */
    public AJATCListe(String filenameRoot, String companyName, String documentSubject, BManager manager) {
        // As above, the manager must be a BAccessBean; the caller supplies the file name root,
        // company name and subject.
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager);
    }

    /**
     * Constructeur de la classe AJATCListe.
     *
     * @param filenameRoot
     *            String
     * @param companyName
     *            String
     * @param documentSubject
     *            String
     * @param manager
     *            BManager
     * @param propertyFile
     *            String
     */
    public AJATCListe(String filenameRoot, String companyName, String documentSubject, BManager manager,
            String propertyFile) {
        // Same as the previous constructor, with a property file name handed on to the parent.
        super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);

    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#_beforeExecuteReport()
     */
    @Override
    public void _beforeExecuteReport() {
        // Every cast here assumes the manager is an AJAtcListeManager; this method is the only
        // shown place that fills listeChamp, so it has to run before the table, rows, groups and
        // summary are built.
        setEMailAddress(((AJAtcListeManager) _getManager()).getUserEMail());
        setLibelleListe(((AJAtcListeManager) _getManager()).getLibelleListe());
        setListeChamp(((AJAtcListeManager) _getManager()).getListeChamp());
        // An empty requested title falls back to the fixed default instead of printing no title.
        if (!JAUtil.isStringEmpty(getLibelleListe())) {
            _setDocumentTitle(getLibelleListe());
        } else {
            _setDocumentTitle("Liste des ATC");
        }
        _hideGrid();
    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#addRow(brisaren.globall.db.BEntity)
     */
    @Override
    protected void addRow(BEntity entity) {

        // Values are indexed 0 to 15 and picked through the 1-based numbers in listeChamp, so this
        // array and the header array in initializeTable must keep the same order; adding a column
        // means adding it to both at the same position.
        AJATC atc = (AJATC) entity;
        String[] colValeurs = { atc.getIdATCAIJFmt(), atc.getObjet().getBatiment().getCommune().getNom(),
                atc.getRueLieu(), atc.getObjet().getBatiment().getNumeroBatiment(),
                atc.getObjet().getBatiment().getLettreBatiment(), atc.getDateDemande(),
                AJFmt.fmtMt(atc.getMontantTravauxPrevu()), AJFmt.fmtMt(atc.getMontantAssureATC()),
                AJFmt.fmtMt(atc.getMontantFactureATC()), AJFmt.fmtMt(atc.getMontantPriFac()),
                AJFmt.fmtMt(atc.getMontantSurpriFac()), ((AJCode) atc.getStatutDossierATC()).getLibelle(),
                atc.getDateLiquidation(), ((AJCode) atc.getMotifLiquidationATC()).getLibelle(),
                AJFmt.fmtVl(atc.getObjet().getTiers().getIdTiers()), atc.getObjet().getNomTiers() };

        int taille = getListeChamp().size();

        // For example listeChamp "2", "7", "1" writes the commune name, the formatted planned
        // amount and the ATC number, in that order.
        for (int i = 0; i < taille; i++) {
            int valeur = (Integer.parseInt((String) getListeChamp().elementAt(i)));
            _addCell(colValeurs[valeur - 1]);
        }

        // Each amount getter must return a numeric string, because new BigDecimal rejects anything
        // else; every amount is added to the outer, inner and list-wide sums whether or not its
        // column is shown.
        setMontant1(getMontant1().add(new java.math.BigDecimal(atc.getMontantTravauxPrevu())));
        setMontant2(getMontant2().add(new java.math.BigDecimal(atc.getMontantTravauxPrevu())));
        setMontantAssure1(getMontantAssure1().add(new java.math.BigDecimal(atc.getMontantAssureATC())));
        setMontantAssure2(getMontantAssure2().add(new java.math.BigDecimal(atc.getMontantAssureATC())));
        setMontantFacture1(getMontantFacture1().add(new java.math.BigDecimal(atc.getMontantFactureATC())));
        setMontantFacture2(getMontantFacture2().add(new java.math.BigDecimal(atc.getMontantFactureATC())));
        setMontantPriFac1(getMontantPriFac1().add(new java.math.BigDecimal(atc.getMontantPriFac())));
        setMontantPriFac2(getMontantPriFac2().add(new java.math.BigDecimal(atc.getMontantPriFac())));
        setMontantSurPrimeFac1(getMontantSurPrimeFac1().add(new java.math.BigDecimal(atc.getMontantSurpriFac())));
        setMontantSurPrimeFac2(getMontantSurPrimeFac2().add(new java.math.BigDecimal(atc.getMontantSurpriFac())));
        // total0 counts rows for the summary caption, while total1 and total2 count rows of the
        // current groups.
        setTotal0(getTotal0() + 1);
        setTotal1(getTotal1().add(new java.math.BigDecimal("1")));
        setTotal2(getTotal2().add(new java.math.BigDecimal("1")));
        setMontantTotal(getMontantTotal().add(new java.math.BigDecimal(atc.getMontantTravauxPrevu())));
        setMontantTotalAssure(getMontantTotalAssure().add(new java.math.BigDecimal(atc.getMontantAssureATC())));
        setMontantTotalFacture(getMontantTotalFacture().add(new java.math.BigDecimal(atc.getMontantFactureATC())));
        setMontantTotalPriFac(getMontantTotalPriFac().add(new java.math.BigDecimal(atc.getMontantPriFac())));
        setMontantTotalSurPriFac(getMontantTotalSurPriFac().add(new java.math.BigDecimal(atc.getMontantSurpriFac())));
    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#beginGroup(int, brisaren.globall.db.BEntity,
     *      brisaren.globall.db.BEntity)
     */
    @Override
    protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        // Level 0 opens an outer group and clears both the outer and the inner sets, since a new
        // outer group also starts a new inner one; level 1 clears only the inner set.
        switch (level) {
            case 0:
                setTotal1(new java.math.BigDecimal("0.00"));
                setTotal2(new java.math.BigDecimal("0.00"));
                setMontant1(new java.math.BigDecimal("0.00"));
                setMontant2(new java.math.BigDecimal("0.00"));
                setMontantAssure1(new java.math.BigDecimal("0.00"));
                setMontantAssure2(new java.math.BigDecimal("0.00"));
                setMontantFacture1(new java.math.BigDecimal("0.00"));
                setMontantFacture2(new java.math.BigDecimal("0.00"));
                setMontantPriFac1(new java.math.BigDecimal("0.00"));
                setMontantPriFac2(new java.math.BigDecimal("0.00"));
                setMontantSurPrimeFac1(new java.math.BigDecimal("0.00"));
                setMontantSurPrimeFac2(new java.math.BigDecimal("0.00"));
                break;

            // When only the second key is grouped it may arrive here as level 0, and the clearing
            // above still resets its inner set, so the totals endGroup prints for it stay correct.
            case 1:
                setTotal2(new java.math.BigDecimal("0.00"));
                setMontant2(new java.math.BigDecimal("0.00"));
                setMontantAssure2(new java.math.BigDecimal("0.00"));
                setMontantFacture2(new java.math.BigDecimal("0.00"));
                setMontantPriFac2(new java.math.BigDecimal("0.00"));
                setMontantSurPrimeFac2(new java.math.BigDecimal("0.00"));
                break;
        }
    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#endGroup(int, brisaren.globall.db.BEntity,
     *      brisaren.globall.db.BEntity)
     */
    @Override
    protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
        // lastEntity is the final row of the group that is closing, so the key value in the
        // caption is read from it.
        AJATC atc = (AJATC) lastEntity;
        int taille = getListeChamp().size();
        // Stays empty when the key method name matches none of the cases below, leaving only the
        // caption and count in the first cell.
        String vLibelle = new String("");
        boolean vImpTot = false;
        int valeur = 0;

        // When the first key is not grouped, the second key is the only group and is printed as
        // the second key.
        if ((level == 0) && (JAUtil.isStringEmpty(getCodeTri1()) || !"1".equalsIgnoreCase(getTotalTri1()))) {
            level = 1;
        }

        switch (level) {
            case 0:
                // A district caption is the label of the district code's current user code; a
                // commune caption is the commune name.
                if (getCodeTri1().equalsIgnoreCase("getIdDistrict")) {
                    vLibelle = ((AJCode) atc.getObjet().getBatiment().getCommune().getDistrict()).getCurrentCodeUtilisateur()
                            .getLibelle();
                } else if (getCodeTri1().equalsIgnoreCase("getIdCommune")) {
                    vLibelle = atc.getObjet().getBatiment().getCommune().getNom();
                }
                vImpTot = false;
                // One cell per selected column keeps the subtotal row aligned with the data rows:
                // the first cell holds caption, key value and row count, whatever column it sits
                // in.
                for (int i = 0; i < taille; i++) {
                    valeur = (Integer.parseInt((String) getListeChamp().elementAt(i)));
                    if (i == 0) {
                        _addCell(getLibelleTri1() + " " + vLibelle + " : "
                                + AJFmt.fmtVl0((getTotal1()).toString()));
                    } else {
                        // Only columns 7 to 11 carry amounts; the first non-amount column right
                        // after an amount gets " " and any other gets "", so for listeChamp "2",
                        // "7", "8", "3", "5" the cells are caption, two amounts, " " and "".
                        switch (valeur) {
                            case 7:
                                _addCell(AJFmt.fmtMt(getMontant1().toString()));
                                vImpTot = true;
                                break;
                            case 8:
                                _addCell(AJFmt.fmtMt(getMontantAssure1().toString()));
                                vImpTot = true;
                                break;
                            case 9:
                                _addCell(AJFmt.fmtMt(getMontantFacture1().toString()));
                                vImpTot = true;
                                break;
                            case 10:
                                _addCell(AJFmt.fmtMt(getMontantPriFac1().toString()));
                                vImpTot = true;
                                break;
                            case 11:
                                _addCell(AJFmt.fmtMt(getMontantSurPrimeFac1().toString()));
                                vImpTot = true;
                                break;
                            default:
                                if (vImpTot) {
                                    _addCell(" ");
                                } else {
                                    _addCell("");
                                }
                                vImpTot = false;
                                break;
                        }

                    }
                }
                break;
            case 1:
                // The inner caption value can be the commune name, the street id of the building
                // or the request date of the last row.
                if (getCodeTri2().equalsIgnoreCase("getIdCommune")) {
                    vLibelle = atc.getObjet().getBatiment().getCommune().getNom();
                } else if (getCodeTri2().equalsIgnoreCase("getIdRue")) {
                    vLibelle = atc.getObjet().getBatiment().getIdRue();
                } else if (getCodeTri2().equalsIgnoreCase("getDateDemande")) {
                    vLibelle = atc.getDateDemande();
                }
                vImpTot = false;
                // Same layout as the outer row, but filled from the inner count and the inner
                // amount sums.
                for (int i = 0; i < taille; i++) {
                    valeur = (Integer.parseInt((String) getListeChamp().elementAt(i)));
                    if (i == 0) {
                        _addCell(getLibelleTri2() + " " + vLibelle + " : "
                                + AJFmt.fmtVl0((getTotal2()).toString()));
                    } else {
                        // An amount column placed first is not summed here, because the first cell
                        // always holds the caption.
                        switch (valeur) {
                            case 7:
                                _addCell(AJFmt.fmtMt(getMontant2().toString()));
                                vImpTot = true;
                                break;
                            case 8:
                                _addCell(AJFmt.fmtMt(getMontantAssure2().toString()));
                                vImpTot = true;
                                break;
                            case 9:
                                _addCell(AJFmt.fmtMt(getMontantFacture2().toString()));
                                vImpTot = true;
                                break;
                            case 10:
                                _addCell(AJFmt.fmtMt(getMontantPriFac2().toString()));
                                vImpTot = true;
                                break;
                            case 11:
                                _addCell(AJFmt.fmtMt(getMontantSurPrimeFac2().toString()));
                                vImpTot = true;
                                break;
                            default:
                                if (vImpTot) {
                                    _addCell(" ");
                                } else {
                                    _addCell("");
                                }
                                vImpTot = false;
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Method getCodeTri1.
     *
     * @return String
     */
    public String getCodeTri1() {
        return codeTri1;
    }

    /**
     * Method getCodeTri2.
     *
     * @return String
     */
    public String getCodeTri2() {
        return codeTri2;
    }

    /**
     * Method getLibelleListe.
     *
     * @return String
     */
    public String getLibelleListe() {
        return libelleListe;
    }

    /**
     * Method getLibelleTri1.
     *
     * @return String
     */
    public String getLibelleTri1() {
        return libelleTri1;
    }

    /**
     * Method getLibelleTri2.
     *
     * @return String
     */
    public String getLibelleTri2() {
        return libelleTri2;
    }

    /**
     * Method getListeChamp.
     *
     * @return Vector
     */
    public Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Method getMontant1.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontant1() {
        return montant1;
    }

    /**
     * Method getMontant2.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontant2() {
        return montant2;
    }

    /**
     * Method getMontantAssure1.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantAssure1() {
        return montantAssure1;
    }

    /**
     * Method getMontantAssure2.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantAssure2() {
        return montantAssure2;
    }

    /**
     * Method getMontantFacture1.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantFacture1() {
        return montantFacture1;
    }

    /**
     * Method getMontantFacture2.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantFacture2() {
        return montantFacture2;
    }

    /**
     * Method getMontantPriFac1.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantPriFac1() {
        return montantPriFac1;
    }

    /**
     * Method getMontantPriFac2.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantPriFac2() {
        return montantPriFac2;
    }

    /**
     * Method getMontantSurPrimeFac1.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantSurPrimeFac1() {
        return montantSurPrimeFac1;
    }

    /**
     * Method getMontantSurPrimeFac2.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantSurPrimeFac2() {
        return montantSurPrimeFac2;
    }

    /**
     * Method getMontantTotal.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantTotal() {
        return montantTotal;
    }

    /**
     * Method getMontantTotalAssure.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantTotalAssure() {
        return montantTotalAssure;
    }

    /**
     * Method getMontantTotalFacture.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantTotalFacture() {
        return montantTotalFacture;
    }

    /**
     * Method getMontantTotalPriFac.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantTotalPriFac() {
        return montantTotalPriFac;
    }

    /**
     * Method getMontantTotalSurPriFac.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getMontantTotalSurPriFac() {
        return montantTotalSurPriFac;
    }

    /**
     * Method getTotal0.
     *
     * @return int
     */
    public int getTotal0() {
        return total0;
    }

    /**
     * Method getTotal1.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getTotal1() {
        return total1;
    }

    /**
     * Method getTotal2.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getTotal2() {
        return total2;
    }

    /**
     * Method getTotalTri1.
     *
     * @return String
     */
    public String getTotalTri1() {
        return totalTri1;
    }

    /**
     * Method getTotalTri2.
     *
     * @return String
     */
    public String getTotalTri2() {
        return totalTri2;
    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#initializeTable()
     */
    @Override
    protected void initializeTable() {

        // Header texts in index order 1 to 16; the 1-based numbers in listeChamp select from this
        // array exactly as addRow selects from its values.
        String[] colNoms = { "N° ATC", "Commune", "Rue/lieu", "Bât.", "L", "Date demande", "Mt travaux", "Mt assuré",
                "Mt facture", "Mt prime", "Mt surprime", "Statut", "Liquidation", "Motif", "N° tiers", "Nom" };

        int taille = getListeChamp().size();
        for (int i = 0; i < taille; i++) {
            int valeur = (Integer.parseInt((String) getListeChamp().elementAt(i)));
            // Numeric and date columns (4, 6 to 11, 13 and 15) are right-aligned; text columns (1,
            // 2, 3, 5, 12, 14 and 16) are left-aligned.
            if ((valeur == 4) || (valeur == 6) || (valeur == 7) || (valeur == 8) || (valeur == 9) || (valeur == 10)
                    || (valeur == 11) || (valeur == 13) || (valeur == 15)) {
                _addColumnRight(colNoms[valeur - 1]);
            } else if ((valeur == 1) || (valeur == 2) || (valeur == 3) || (valeur == 5) || (valeur == 12)
                    || (valeur == 14) || (valeur == 16)) {
                _addColumnLeft(colNoms[valeur - 1]);
            } else {
                _addColumnCenter(colNoms[valeur - 1]);
            }
        }

        // The sort settings are copied here, after the headers, and must be in place before any
        // group call, because endGroup reads them for every subtotal.
        setLibelleTri1(((AJAtcListeManager) _getManager()).getLibelleTri1());
        setLibelleTri2(((AJAtcListeManager) _getManager()).getLibelleTri2());
        setCodeTri1(((AJAtcListeManager) _getManager()).getCodeTri1());
        setCodeTri2(((AJAtcListeManager) _getManager()).getCodeTri2());
        setTotalTri1(((AJAtcListeManager) _getManager()).getTotalTri1());
        setTotalTri2(((AJAtcListeManager) _getManager()).getTotalTri2());

        // The first key becomes the outer group only if it names a method and its total flag is
        // "1"; otherwise no outer subtotal is printed and endGroup moves level 0 to the inner
        // layout.
        if ((!JAUtil.isStringEmpty(getCodeTri1())) & (getTotalTri1().equalsIgnoreCase("1"))) {
            _groupOnMethod(getCodeTri1());
        }

        // This is declared after the first key, so it becomes the inner group, level 1. If only
        // the second key qualifies, it is registered first instead, which may make it level 0;
        // endGroup then still prints it with the second key's caption and value.
        if ((!JAUtil.isStringEmpty(getCodeTri2())) & (getTotalTri2().equalsIgnoreCase("1"))) {
            _groupOnMethod(getCodeTri2());
        }
    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#jobQueue()
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        // Reports the framework queue this print job runs on.
        return BrisarenJobQueue.READ_SHORT;
    }

    /**
     * Setter method for codeTri1.
     *
     * @param newCodeTri1
     *            String
     */
    public void setCodeTri1(String newCodeTri1) {
        // Set from the manager in initializeTable; the method name stored here is also handed to
        // _groupOnMethod there.
        codeTri1 = newCodeTri1;
    }

    /**
     * Setter method for codeTri2.
     *
     * @param newCodeTri2
     *            String
     */
    public void setCodeTri2(String newCodeTri2) {
        // Set from the manager in initializeTable, like codeTri1.
        codeTri2 = newCodeTri2;
    }

    /**
     * Setter method for libelleListe.
     *
     * @param newLibelleListe
     *            String
     */
    public void setLibelleListe(String newLibelleListe) {
        // Read in _beforeExecuteReport to choose the document title.
        libelleListe = newLibelleListe;
    }

    /**
     * Setter method for libelleTri1.
     *
     * @param newLibelleTri1
     *            String
     */
    public void setLibelleTri1(String newLibelleTri1) {
        libelleTri1 = newLibelleTri1;
    }

    /**
     * Setter method for libelleTri2.
     *
     * @param newLibelleTri2
     *            String
     */
    public void setLibelleTri2(String newLibelleTri2) {
        libelleTri2 = newLibelleTri2;
    }

    /**
     * Setter method for listeChamp.
     *
     * @param newListeChamp
     *            Vector
     */
    public void setListeChamp(Vector newListeChamp) {
        // Keeps the given Vector itself, so the manager and this list share one column selection
        // object.
        listeChamp = newListeChamp;
    }

    /**
     * Setter method for montant1.
     *
     * @param newMontant1
     *            BigDecimal
     */
    public void setMontant1(java.math.BigDecimal newMontant1) {
        // addRow replaces the value with a new sum each time, since BigDecimal values never change
        // in place.
        montant1 = newMontant1;
    }

    /**
     * Setter method for montant2.
     *
     * @param newMontant2
     *            BigDecimal
     */
    public void setMontant2(java.math.BigDecimal newMontant2) {
        montant2 = newMontant2;
    }

    /**
     * Setter method for montantAssure1.
     *
     * @param newMontantAssure1
     *            BigDecimal
     */
    public void setMontantAssure1(java.math.BigDecimal newMontantAssure1) {
        montantAssure1 = newMontantAssure1;
    }

    /**
     * Setter method for montantAssure2.
     *
     * @param newMontantAssure2
     *            BigDecimal
     */
    public void setMontantAssure2(java.math.BigDecimal newMontantAssure2) {
        montantAssure2 = newMontantAssure2;
    }

    /**
     * Setter method for montantFacture1.
     *
     * @param newMontantFacture1
     *            BigDecimal
     */
    public void setMontantFacture1(java.math.BigDecimal newMontantFacture1) {
        montantFacture1 = newMontantFacture1;
    }

    /**
     * Setter method for montantFacture2.
     *
     * @param newMontantFacture2
     *            BigDecimal
     */
    public void setMontantFacture2(java.math.BigDecimal newMontantFacture2) {
        montantFacture2 = newMontantFacture2;
    }

    /**
     * Setter method for montantPriFac1.
     *
     * @param newMontantPriFac1
     *            BigDecimal
     */
    public void setMontantPriFac1(java.math.BigDecimal newMontantPriFac1) {
        montantPriFac1 = newMontantPriFac1;
    }

    /**
     * Setter method for montantPriFac2.
     *
     * @param newMontantPriFac2
     *            BigDecimal
     */
    public void setMontantPriFac2(java.math.BigDecimal newMontantPriFac2) {
        montantPriFac2 = newMontantPriFac2;
    }

    /**
     * Setter method for montantSurPrimeFac1.
     *
     * @param newMontantSurPrimeFac1
     *            BigDecimal
     */
    public void setMontantSurPrimeFac1(java.math.BigDecimal newMontantSurPrimeFac1) {
        montantSurPrimeFac1 = newMontantSurPrimeFac1;
    }

    /**
     * Setter method for montantSurPrimeFac2.
     *
     * @param newMontantSurPrimeFac2
     *            BigDecimal
     */
    public void setMontantSurPrimeFac2(java.math.BigDecimal newMontantSurPrimeFac2) {
        montantSurPrimeFac2 = newMontantSurPrimeFac2;
    }

    /**
     * Setter method for montantTotal.
     *
     * @param newMontantTotal
     *            BigDecimal
     */
    public void setMontantTotal(java.math.BigDecimal newMontantTotal) {
        montantTotal = newMontantTotal;
    }

    /**
     * Setter method for montantTotalAssure.
     *
     * @param newMontantTotalAssure
     *            BigDecimal
     */
    public void setMontantTotalAssure(java.math.BigDecimal newMontantTotalAssure) {
        montantTotalAssure = newMontantTotalAssure;
    }

    /**
     * Setter method for montantTotalFacture.
     *
     * @param newMontantTotalFacture
     *            BigDecimal
     */
    public void setMontantTotalFacture(java.math.BigDecimal newMontantTotalFacture) {
        montantTotalFacture = newMontantTotalFacture;
    }

    /**
     * Setter method for montantTotalPriFac.
     *
     * @param newMontantTotalPriFac
     *            BigDecimal
     */
    public void setMontantTotalPriFac(java.math.BigDecimal newMontantTotalPriFac) {
        montantTotalPriFac = newMontantTotalPriFac;
    }

    /**
     * Setter method for montantTotalSurPriFac.
     *
     * @param newMontantTotalSurPriFac
     *            BigDecimal
     */
    public void setMontantTotalSurPriFac(java.math.BigDecimal newMontantTotalSurPriFac) {
        montantTotalSurPriFac = newMontantTotalSurPriFac;
    }

    /**
     * Setter method for total0.
     *
     * @param newTotal0
     *            int
     */
    public void setTotal0(int newTotal0) {
        // Only addRow changes this count, one per row, and nothing shown sets it back to zero.
        total0 = newTotal0;
    }

    /**
     * Setter method for total1.
     *
     * @param newTotal1
     *            BigDecimal
     */
    public void setTotal1(java.math.BigDecimal newTotal1) {
        // beginGroup sets this back to "0.00" for each new outer group.
        total1 = newTotal1;
    }

    /**
     * Setter method for total2.
     *
     * @param newTotal2
     *            BigDecimal
     */
    public void setTotal2(java.math.BigDecimal newTotal2) {
        // beginGroup sets this back to "0.00" for each new inner group.
        total2 = newTotal2;
    }

    /**
     * Setter method for totalTri1.
     *
     * @param newTotalTri1
     *            String
     */
    public void setTotalTri1(String newTotalTri1) {
        // Set in initializeTable and checked there and in endGroup against "1".
        totalTri1 = newTotalTri1;
    }

    /**
     * Setter method for totalTri2.
     *
     * @param newTotalTri2
     *            String
     */
    public void setTotalTri2(String newTotalTri2) {
        totalTri2 = newTotalTri2;
    }

    /**
     * @see brisaren.framework.printing.FWAbstractDocumentList#summary()
     */
    @Override
    protected void summary() {
        // Runs once after all rows; its cells follow the same layout as a subtotal row but read
        // the list-wide sums.
        int taille = getListeChamp().size();
        // The caption carries the list-wide row count, so three printed rows give "Total de la
        // liste : 3".
        String vLibelle = new String("Total de la liste : ") + new Integer(getTotal0()).toString();
        boolean vImpTot = false;
        int valeur = 0;
        // Same column walk as endGroup: the first cell holds the caption, columns 7 to 11 get the
        // grand totals, and any other column gets " " right after an amount or "" otherwise.
        for (int i = 0; i < taille; i++) {
            valeur = (Integer.parseInt((String) getListeChamp().elementAt(i)));
            if (i == 0) {

                _addCell(vLibelle);
            } else {
                // For listeChamp "1", "9", "12" the row holds the caption, the formatted invoiced
                // total and " ".
                switch (valeur) {
                    case 7:
                        _addCell(AJFmt.fmtMt(getMontantTotal().toString()));
                        vImpTot = true;
                        break;
                    case 8:
                        _addCell(AJFmt.fmtMt(getMontantTotalAssure().toString()));
                        vImpTot = true;
                        break;
                    case 9:
                        _addCell(AJFmt.fmtMt(getMontantTotalFacture().toString()));
                        vImpTot = true;
                        break;
                    case 10:
                        _addCell(AJFmt.fmtMt(getMontantTotalPriFac().toString()));
                        vImpTot = true;
                        break;
                    case 11:
                        _addCell(AJFmt.fmtMt(getMontantTotalSurPriFac().toString()));
                        vImpTot = true;
                        break;
                    // Resetting the flag limits the " " cell to the first non-amount column after
                    // an amount; a longer run of such columns gets "" after that.
                    default:
                        if (vImpTot) {
                            _addCell(" ");
                        } else {
                            _addCell("");
                        }
                        vImpTot = false;
                        break;
                }

            }
        }
    }
}
