/*
 * Produces a payment control list of subsidies, one table row per subsidy entity of the manager,
 * with a closing total row; the main method runs it from the console and waits before exiting so
 * the resulting PDF can be copied. initializeTable declares twelve columns, and addRow must fill
 * cells in that same order. addRow also adds each row to a line count and to two running amount
 * totals held in fields. summary reads the count and the net total back.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.subside.AJSubsideListeControlePmtManager;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

import java.math.BigDecimal;

public class AJSubsidePaiementListe extends FWAbstractManagerDocumentList {

    /**
     * Lancement de la liste en mode test depuis la console.
     */
    public static void main(java.lang.String[] args) {
        // Console test run: it needs a reachable BAMBOU application and valid credentials, and
        // with debug on, the memory log is printed only when the report ends in error.
        try {

            // Change those settings to fit your system configuration
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER",
                    "PASSWORD");

            // Create the manager
            AJSubsideListeControlePmtManager manager = new AJSubsideListeControlePmtManager();
            manager.setISession(session);
            manager.setUserEMail("utilisateur@exemple.example");
            // Create the process

            AJSubsidePaiementListe report = new AJSubsidePaiementListe(manager);
            report.setDebug(true);
            report.execute();
            if (report.isOnError()) {
                report.getMemoryLog().printToConsole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception: it blocks on stdin so the PDF can be copied before
            // System.exit stops the JVM, and any exception while waiting is ignored.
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
     * Running totals start at zero with scale 2 and are only increased in addRow, so they cover
     * every row counted during one execution.
     */
    private java.math.BigDecimal mtTotalFacture = new java.math.BigDecimal("0.00");

    private java.math.BigDecimal mtTotalNet = new java.math.BigDecimal("0.00");

    private int totalNbreLigne = 0;

    /**
     * Constructeur avec les valeurs par défaut de la liste.
     * 
     * @param manager
     *            brisaren.globall.db.BManager
     */
    public AJSubsidePaiementListe(BManager manager) {
        // Default settings: file name root, company name, document subject and the BAMBOU
        // application.
        super(manager.getSession(), "LSTSUBPMT", "ASSURANCE IMMOBILIERE",
                "Subside : Liste de contrôle des paiements", manager, "BAMBOU");
    }

    /**
     * @param filenameRoot
     *            java.lang.String
     * @param companyName
     *            java.lang.String
     * @param documentSubject
     *            java.lang.String
     * @param manager
     *            brisaren.globall.db.BManager
     */
    public AJSubsidePaiementListe(String filenameRoot, String companyName, String documentSubject, BManager manager) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
    }

    /**
     * @param filenameRoot
     *            java.lang.String
     * @param companyName
     *            java.lang.String
     * @param documentSubject
     *            java.lang.String
     * @param manager
     *            brisaren.globall.db.BManager
     * @param propertyFile
     *            java.lang.String
     */
    public AJSubsidePaiementListe(String filenameRoot, String companyName, String documentSubject, BManager manager,
            String propertyFile) {
        super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
    }

    @Override
    public void _beforeExecuteReport() {
        // The cast requires the manager to be an AJSubsideListeControlePmtManager; any other
        // BManager passed to a constructor makes this throw ClassCastException.
        setEMailAddress(((AJSubsideListeControlePmtManager) _getManager()).getUserEMail());
        _hideGrid();
    }

    protected void addRow(brisaren.globall.db.BEntity entity) {

        // retrieve reloads the subsidy before reading it; the cells that follow must match the
        // twelve columns of initializeTable in order and count.
        AJSubsides subside = (AJSubsides) entity;
        try {
            subside.retrieve();
            // Add de la ligne
            _addCell(subside.getIdSubsideAIJFmt());
            _addCell(subside.getIdDossier());
            _addCell(((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getLibelle());
            _addCell(AJFmt.fmtTx(subside.getTauxSubsides()));
            _addCell(AJFmt.fmtMt(subside.getTotalFacSubside()));
            _addCell(AJFmt.fmtMt(subside.getTotalNetSubside()));
            _addCell(subside.getDatePaiementSubside());
            _addCell(subside.getIdTiersReference());
            _addCell(subside.getTiers().getNomTiers());
            _addCell(((AJCode) subside.getAdressePmtTiers().getAdressePmt().getType()).getCurrentCodeUtilisateur()
                    .getCodeUtilisateur());
            _addCell(subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte());
            _addCell(subside.getAdressePmtTiers().getAdressePmt().getAffichageBanque());

            // Totals change only after all twelve cells are added. If retrieve or any getter
            // throws, or new BigDecimal meets a non-numeric amount, the exception is printed and
            // the row's amounts are not counted. Example: invoices 150.00 and 80.00 paid at 120.00
            // and 60.00 give a count of 2, an invoice total of 230.00 and a net total of 180.00.
            setTotalNbreLigne(getTotalNbreLigne() + 1);
            setMtTotalFacture(getMtTotalFacture().add(new BigDecimal(subside.getTotalFacSubside())));
            setMtTotalNet(getMtTotalNet().add(new BigDecimal(subside.getTotalNetSubside())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public java.math.BigDecimal getMtTotalFacture() {
        return mtTotalFacture;
    }

    public java.math.BigDecimal getMtTotalNet() {
        return mtTotalNet;
    }

    public int getTotalNbreLigne() {
        return totalNbreLigne;
    }

    protected void initializeTable() {
        // This column order fixes the cell order used by addRow and by the total row in summary.
        _addColumnRight("N° Subside");
        _addColumnLeft("N° Dossier");
        _addColumnLeft("Type");
        _addColumnRight("Taux");
        _addColumnRight("Mt facture");
        _addColumnRight("Mt paiement");
        _addColumnCenter("Date paiement");
        _addColumnRight("N° tiers");
        _addColumnLeft("Nom et prénom");
        _addColumnCenter("Type paiement");
        _addColumnLeft("N° de compte");
        _addColumnLeft("Nom de la banque");

    }

    public BrisarenJobQueue jobQueue() {
        // Runs on the short read queue.
        return BrisarenJobQueue.READ_SHORT;
    }

    public void setMtTotalFacture(java.math.BigDecimal newMtTotalFacture) {
        mtTotalFacture = newMtTotalFacture;
    }

    public void setMtTotalNet(java.math.BigDecimal newMtTotalNet) {
        mtTotalNet = newMtTotalNet;
    }

    public void setTotalNbreLigne(int newTotalNbreLigne) {
        totalNbreLigne = newTotalNbreLigne;
    }

    protected void summary() {
        // The total row puts the line count in the first cell and the net total in the sixth cell,
        // under "Mt paiement"; the invoice total is not printed.
        _addCell(new StringBuffer("Total Subside : ").append(getTotalNbreLigne()).toString());
        _addCell("");
        _addCell("");
        _addCell("");
        _addCell("");
        _addCell(new StringBuffer("").append(AJFmt.fmtMt(getMtTotalNet())).toString());
        _addCell(" ");
        _addCell("");
        _addCell("");
        _addCell("");
        _addCell("");
    }
}
