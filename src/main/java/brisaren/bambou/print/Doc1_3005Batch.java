/*
 * Lays out the claim statement for one building-insurance claim by filling named elements of an
 * XML report wrapper. _bindData loads the claim for the dossier key, sets its reference fields and
 * today's date, and fetches the claim's invoices. It then calls addTableLibelle(manager) to build
 * the invoice table and addTableTotal to build the deduction and net-payment tables. Each table is
 * a Vector of seven-column row Vectors handed to the wrapper under a fixed element name. Errors
 * while building tables are printed and do not stop the remaining elements from being set.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.sinistre.AJFactureSinistre;
import brisaren.bambou.db.sinistre.AJFactureSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc1_3005Batch extends FWDocument {

    /**
     * Journal date kept only through its getter and setter; _bindData does not read it.
     */
    private String dateJournal = new String();

    /**
     * Constructeur pour doc1_3005.
     * 
     * @throws Exception
     */
    public Doc1_3005Batch() throws Exception {
        super("BAMBOU");
        // Both constructors load FWXmlReport by class name, and the table methods cast wrapper to
        // FWXmlReport to set borders and print actions on it.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur pour doc1_3005.
     * 
     * @param explicitInitializing
     * @throws Exception
     */
    public Doc1_3005Batch(boolean explicitInitializing) throws Exception {
        // explicitInitializing is passed unchanged to FWDocument; the wrapper is loaded the same
        // way as in the no-argument constructor.
        super("BAMBOU", explicitInitializing);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Lie les données aux éléments du document.
     * 
     * @param pKey
     *            String
     * @throws Exception
     */
    @Override
    protected void _bindData(String pKey) throws Exception {

        // =====================================
        // Renseignement des informations sinistres
        // =====================================
        AJSinistre sinistre = new AJSinistre();
        sinistre.setSession(getSession());
        sinistre.setIdDossier(pKey);
        // pKey is used as the dossier id, and the loaded claim supplies every claim, building and
        // amount value used below, including those read by addTableTotal.
        sinistre.retrieve();

        // Ref. Batiments
        String refBatiment = new String();
        // Builds the building reference as number/letter, street without number and commune name
        // joined by ", ", for example "12A, Route du Lac, Villeneuve".
        refBatiment = sinistre.getBatiment().getNumeroLettreBatiment() + ", "
                + sinistre.getBatiment().getRueLieuSansNumero() + ", " + sinistre.getBatiment().getCommune().getNom();

        // Date du sinistre
        String dateSinistre = new String();
        // Uses the same JACalendar style code 5 as dateJour below, so both dates print in one
        // format.
        dateSinistre = JACalendar.format(sinistre.getDateSinistre(), 5);

        // =====================================
        // Affectation des Valeurs
        // =====================================
        wrapper.setElement("refBatiment", refBatiment);
        wrapper.setElement("refSinistre", sinistre.getIdSinistreAIJFmt());
        wrapper.setElement("dateSinistre", dateSinistre);

        // Affectation du libellé, du montant et total sinistre
        AJFactureSinistreManager factSinsistreManager = new AJFactureSinistreManager();
        factSinsistreManager.setSession(getSession());
        // Restricts the invoice search to the same dossier key as the claim.
        factSinsistreManager.setForIdDossier(pKey);
        try {
            // If the search throws, the catch below prints it, and neither the invoice table nor
            // the total tables are set, but dateJour is still bound after the try.
            factSinsistreManager.findWithoutErrors();
            addTableLibelle(factSinsistreManager);
            // Totals come from the claim record itself, not from the invoice rows just built.
            addTableTotal(sinistre);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // =====================================
        // Renseignement de la date
        // =====================================
        String dateJour = new String();
        // Today's date is formatted with the same style code as the claim date.
        dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);
        wrapper.setElement("dateJour", dateJour);

    }

    /**
     * Creation de la table de lelement facture sinistre.
     * 
     * @param entity
     *            AJFactureSinistre
     */
    public void addTableLibelle(AJFactureSinistre entity) {

        // Builds tableFacture for a single invoice; _bindData uses the manager overload instead.
        // Any exception, such as an amount BigDecimal cannot parse, is printed and leaves
        // tableFacture unset.
        try {

            // les vecteurs
            Vector table = new Vector();
            Vector row = null;
            Vector rowT = null;

            // le total
            BigDecimal totalAdmis = new BigDecimal("0.00");

            // Total Facture
            totalAdmis = totalAdmis.add(new BigDecimal(entity.getFacMonBrut()));

            // Rajout Facture prinicipal
            row = new Vector();
            // Row layout: label, sign, "Fr.", amount, then three empty cells; columns 5 and 6 are
            // reserved for the admitted total.
            row.add(entity.getFacLibelle());
            row.add("");
            row.add("Fr.");
            row.add(AJFmt.fmtMt(entity.getFacMonBrut()));
            row.add("");
            row.add("");
            row.add("");
            table.add(row);

            // Each non-empty deduction adds a row marked "-" in column 1 and is subtracted from
            // the admitted total.
            if (!JAUtil.isIntegerEmpty(entity.getFacMonEntretien())) {
                // Ajout Part entretien
                row = new Vector();
                row.add("- part de l'entretien (\u00e0 charge du propri\u00e9taire)");
                row.add("-");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(entity.getFacMonEntretien()));
                row.add("");
                row.add("");
                row.add("");
                table.add(row);
                totalAdmis = totalAdmis.subtract(new BigDecimal(entity.getFacMonEntretien()));
            }

            if (!JAUtil.isIntegerEmpty(entity.getFacMonPlusVal())) {
                // Ajout plus value / amelioration
                row = new Vector();
                row.add("- plus-value / am\u00e9lioration (\u00e0 charge du propri\u00e9taire)");
                row.add("-");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(entity.getFacMonPlusVal()));
                row.add("");
                row.add("");
                row.add("");
                table.add(row);
                totalAdmis = totalAdmis.subtract(new BigDecimal(entity.getFacMonPlusVal()));
            }

            if (!JAUtil.isIntegerEmpty(entity.getFacMonNonCouvert())) {
                // Ajout non couvert par l'assurance
                row = new Vector();
                row.add("- non couvert par l'Assurance immobili\u00e8re");
                row.add("-");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(entity.getFacMonNonCouvert()));
                row.add("");
                row.add("");
                row.add("");
                table.add(row);
                totalAdmis = totalAdmis.subtract(new BigDecimal(entity.getFacMonNonCouvert()));
            }

            // Ajout Total admis
            if (table.size() > 1) {
                // The total goes on the last row only if at least one deduction row exists.
                // Example: gross 1000, maintenance share 200 and not-covered 50 give total 750,
                // written as "Fr." and 750 in columns 5 and 6 of the not-covered row.
                rowT = (Vector) table.lastElement();
                rowT.setElementAt("Fr.", 5);
                rowT.setElementAt(AJFmt.fmtMt(totalAdmis), 6);
                table.setElementAt(rowT, table.indexOf(table.lastElement()));
            }

            // Affectation des libellés
            wrapper.setElement("tableFacture", table);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller continues.
            e.printStackTrace();
        }
    }

    /**
     * Creation de la table des elements facture sinistre.
     * 
     * @param factureManager
     *            AJFactureSinistreManager
     */
    public void addTableLibelle(AJFactureSinistreManager factureManager) {
        // les vecteurs
        Vector table = new Vector();
        // Row indexes of the rows that received an invoice total, used after the loop to draw
        // borders under them.
        Vector memSouligne = new Vector();
        // Number of totals recorded; each add at position cpt appends, because cpt always equals
        // memSouligne.size().
        int cpt = 0;
        try {

            // Facture
            for (int i = 0; i < factureManager.size(); i++) {
                // Recuperation de l'entité facture
                AJFactureSinistre entity = (AJFactureSinistre) factureManager.getEntity(i);

                // les vecteurs
                Vector row = null;
                // totalAdmis is reset for each invoice, while table collects the rows of all
                // invoices.
                Vector rowT = null;

                // le total
                BigDecimal totalAdmis = new BigDecimal("0.00");

                // Total Facture
                totalAdmis = totalAdmis.add(new BigDecimal(entity.getFacMonBrut()));

                // Rajout Facture prinicipal
                row = new Vector();
                // Same seven-column row layout and deduction logic as the single-invoice overload.
                row.add(entity.getFacLibelle());
                row.add("");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(entity.getFacMonBrut()));
                row.add("");
                row.add("");
                row.add("");
                table.add(row);

                if (!JAUtil.isIntegerEmpty(entity.getFacMonEntretien())) {
                    // Ajout Part entretien
                    row = new Vector();
                    row.add("- part de l'entretien (\u00e0 charge du propri\u00e9taire)");
                    row.add("-");
                    row.add("Fr.");
                    row.add(AJFmt.fmtMt(entity.getFacMonEntretien()));
                    row.add("");
                    row.add("");
                    row.add("");
                    table.add(row);
                    totalAdmis = totalAdmis.subtract(new BigDecimal(entity.getFacMonEntretien()));
                }

                if (!JAUtil.isIntegerEmpty(entity.getFacMonPlusVal())) {
                    // Ajout plus value / amelioration
                    row = new Vector();
                    row.add("- plus-value / am\u00e9lioration (\u00e0 charge du propri\u00e9taire)");
                    row.add("-");
                    row.add("Fr.");
                    row.add(AJFmt.fmtMt(entity.getFacMonPlusVal()));
                    row.add("");
                    row.add("");
                    row.add("");
                    table.add(row);
                    totalAdmis = totalAdmis.subtract(new BigDecimal(entity.getFacMonPlusVal()));
                }

                if (!JAUtil.isIntegerEmpty(entity.getFacMonNonCouvert())) {
                    // Ajout non couvert par l'assurance
                    row = new Vector();
                    row.add("- non couvert par l'Assurance immobili\u00e8re");
                    row.add("-");
                    row.add("Fr.");
                    row.add(AJFmt.fmtMt(entity.getFacMonNonCouvert()));
                    row.add("");
                    row.add("");
                    row.add("");
                    table.add(row);
                    totalAdmis = totalAdmis.subtract(new BigDecimal(entity.getFacMonNonCouvert()));
                }

                // Ajout Total admis
                if (table.size() > 1) {
                    // The size test counts the whole table, so only the first invoice needs a
                    // deduction row to get a total. Example: invoice 1 with gross 500 and no
                    // deduction leaves size 1, so no total; after its blank row, invoice 2 with
                    // gross 300 reaches size 3 and gets total 300 on its own main row.
                    rowT = (Vector) table.lastElement();
                    rowT.setElementAt("Fr.", 5);
                    rowT.setElementAt(AJFmt.fmtMt(totalAdmis), 6);
                    table.setElementAt(rowT, table.indexOf(table.lastElement()));
                    // Records the index of the row that now holds this invoice's total.
                    memSouligne.add(cpt, new Integer(table.indexOf(table.lastElement())));
                    cpt++;
                }

                // saut de ligne
                row = new Vector();
                // An all-empty seven-cell row separates one invoice from the next, and one also
                // follows the last invoice.
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                table.add(row);
            }

            // Affectation des libellés
            wrapper.setElement("tableFacture", table);

            // Ajout ligne
            if (cpt > 0) {
                // Borders are set on tableFacture after it is bound, one call per recorded total
                // row, with fixed arguments 2, 7, "-3", 1 and 6.
                for (int j = 0; j < memSouligne.size(); j++) {
                    ((FWXmlReport) wrapper).setTableBorder("tableFacture",
                            ((Integer) memSouligne.get(j)).intValue(),
                            2,
                            7,
                            "-3",
                            1,
                            6);
                }
            }

        } catch (Exception e) {
            // A failure part-way through is printed; if it happens before setElement, tableFacture
            // is not bound at all.
            e.printStackTrace();
        }
    }

    /**
     * Creation de la table de lelement frais considere, franchise et net.
     * 
     * @param sinistre
     *            AJSinistre
     */
    public void addTableTotal(AJSinistre sinistre) {
        // les vecteurs
        Vector table = new Vector();
        // Rows here use columns 0, 5 and 6 only: label, "Fr." and amount.
        Vector row = null;

        try {
            // table frais considere
            if (!JAUtil.isIntegerEmpty(sinistre.getMtFraisConsidere())) {
                // The costs-considered row is added only when that amount is not empty.
                row = new Vector();
                row.add("Frais entrant en consid\u00e9ration pour l'indemnit\u00e9");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(sinistre.getMtFraisConsidere()));
                table.add(row);
            }

            // table retenue dommage
            if (!JAUtil.isIntegerEmpty(sinistre.getMtFranchise())) {
                row = new Vector();
                // The label gets the "(solde)" suffix when the claim has a parent claim id.
                if (JAUtil.isIntegerEmpty(sinistre.getIdSinistreAIJPereFmt())) {
                    row.add("Retenue pour dommage d\u00fb aux \u00e9l\u00e9ments de la nature");
                } else {
                    row.add("Retenue pour dommage d\u00fb aux \u00e9l\u00e9ments de la nature (solde)");
                }
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(sinistre.getMtFranchise()));
                table.add(row);

                row = new Vector();
                // A fixed explanatory line follows the deduction row and is added only when a
                // deduction is printed.
                row.add("(franchise 10%, minimum Fr. 200.--, maximum Fr. 2'000.--)");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                table.add(row);
            }

            // Affectation des libellés
            wrapper.setElement("tableDeduction", table);
            // A new Vector is started so the rows that follow are not appended to the vector
            // already handed over as tableDeduction.
            table = new Vector();

            // indemnite nette, seulement si elle differe du montant arrondi
            if (!sinistre.getMtNetCalcule().equals(sinistre.getTotalPayeArrondi())) {
                // The unrounded net amount is printed only when it differs, by equals, from the
                // rounded amount; for example, net 1234.55 against rounded 1234.55 shows the
                // rounded line alone.
                row = new Vector();
                row.add("Indemnit\u00e9 nette : ");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("Fr.");
                row.add(AJFmt.fmtMt(sinistre.getMtNetCalcule()));
                table.add(row);
            }

            // indemnite nette arrondie
            row = new Vector();
            // The rounded net line is always added, so tableTotal has one or two rows.
            row.add("Indemnit\u00e9 nette arrondie \u00e0:");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("Fr.");
            row.add(AJFmt.fmtMt(sinistre.getTotalPayeArrondi()));
            table.add(row);

            // Affectation des libellés
            wrapper.setElement("tableTotal", table);
        } catch (Exception e) {
            // An exception is printed; tables not yet bound stay unset.
            e.printStackTrace();
        }
    }

    /**
     * @return
     */
    public String getDateJournal() {
        // Returns whatever setDateJournal last stored, or an empty string.
        return dateJournal;
    }

    /**
     * @param string
     */
    public void setDateJournal(String string) {
        dateJournal = string;
    }

}
