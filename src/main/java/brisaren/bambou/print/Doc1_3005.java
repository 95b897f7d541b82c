/*
 * Builds a claim's repair statement as a PDF through the style-report wrapper. _bindData loads the
 * claim for a dossier id and fills the header elements with the building address, claim number,
 * dates and estimator. It then calls addTableLibelle once per invoice found for that dossier, and
 * addTableTotal once at the end. Each of those two methods places a label table in sheet cell
 * (4,1) and an amount table in cell (4,4), built row for row so the two line up. The flags must be
 * set before _bindData runs, because it reads them to decide on the passage-number update and on
 * direct printing.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.sinistre.AJFactureSinistre;
import brisaren.bambou.db.sinistre.AJFactureSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWStyleReport;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import inetsoft.report.Margin;
import inetsoft.report.StyleFont;
import inetsoft.report.TabularSheet;
import inetsoft.report.lens.AttributeTableLens;
import inetsoft.report.lens.swing.JTableLens;
import inetsoft.report.style.NoLinesNoBorders;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Décompte de réparation d'un sinistre, avec le tag batiment.
 */
public class Doc1_3005 extends FWDocument {
	// Flag d'impression directe du document
	private boolean flagImpressionDirect = false;
	// Date d'impression du journal
	private String dateJournal = new String();
	// Flag permettant l'insertion GED du document
	private boolean flagInsertionGed = false;
	// Flag permettant la mise à jour du sinistre (= numéro de passage à 3)
	private boolean flagMaj = true;

	/**
	 * 
	 * Constructeur de la classe.
	 * 
	 * @throws Exception
	 *             si une exception intervient
	 */
	public Doc1_3005() throws Exception {
		// Requests "pdf" output; loading FWStyleReport as the wrapper is what lets _bindData and
		// both table builders cast super.wrapper to FWStyleReport and reach its TabularSheet.
		super("BAMBOU", "pdf");
		super.loadWrapper("brisaren.framework.printing.FWStyleReport");
	}

	/**
	 * 
	 * Constructeur de la classe.
	 * 
	 * @param modeWord
	 *            mode du rapport transmis au document parent.
	 * @throws Exception
	 *             si une exception intervient
	 */
	public Doc1_3005(boolean modeWord) throws Exception {
		// Same wrapper as the default constructor; the mode flag only goes to the parent, and
		// _bindData uses the resulting report type to choose between the full layout and a single
		// text line.
		super("BAMBOU", modeWord);
		super.loadWrapper("brisaren.framework.printing.FWStyleReport");
	}

	/**
	 * 
	 * Charge et prépare l'entité permettant d'imprimer le document.
	 * 
	 * @param id
	 *            l'identifiant de l'entité à imprimer.
	 * @throws Exception
	 *             si une exception intervient.
	 */
	protected void _bindData(String id) throws Exception {
		// An empty id adds nothing to the report and skips the claim update, the GED step and
		// direct printing.
		if (!JAUtil.isIntegerEmpty(id)) {
			// numéro de passage attribué au sinistre après impression
			String numPas = new String("3");
			// Report type 1 is the tabular style report this layout is built for; any other type
			// only gets the text line in the else branch.
			if (super.wrapper.getReportType() == 1) {
				((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).setMargin(new Margin(0.1,
						0.4, 0.4, 0.5));
				// retrouver le sinistre concerné.
				AJSinistre sinistre = new AJSinistre();
				sinistre.setSession(getSession());
				sinistre.setIdDossier(id);
				// The claim must be retrieved before any getter is read, since every element and
				// table below comes from it and its building.
				sinistre.retrieve();
				// Address line: number, optional letter, then the street name if the building has
				// a street id, otherwise the place name if present, then the commune. For example,
				// number 12 with letter B and a street gives "12 B, <street>, <commune>", and with
				// no street id and no place it gives "12 B, <commune>".
				StringBuffer bat = new StringBuffer();
				bat.append(sinistre.getBatiment().getNumeroBatiment());
				if (!JAUtil.isStringEmpty(sinistre.getBatiment().getLettreBatiment())) {
					bat.append(" ");
					bat.append(sinistre.getBatiment().getLettreBatiment());
				}
				bat.append(", ");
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
				super.wrapper.setElement("batiment", bat.toString());

				super.wrapper.setElement("sinistre", sinistre.getIdSinistreAIJFmt());
				super.wrapper.setElement("du", sinistre.getDateSinistre());
				super.wrapper.setElement("date_impression", sinistre.getDateImpression());
				super.wrapper.setElement("estimateur", sinistre.getExpert().getNomTiers());
				// recherche des factures liées aux sinistres
				AJFactureSinistreManager factSinsistreManager = new AJFactureSinistreManager();
				factSinsistreManager.setSession(getSession());
				factSinsistreManager.setForIdDossier(id);
				// One label/amount table pair is appended for each invoice, in the order the
				// manager returns them, and the totals table always comes after all of them.
				factSinsistreManager.find();
				for (int i = 0; i < factSinsistreManager.size(); i++) {
					AJFactureSinistre entity = (AJFactureSinistre) factSinsistreManager.getEntity(i);
					addTableLibelle(entity);
				}
				addTableTotal(sinistre);
				// Mise à jour éventuelle du numéro de passage.
				if (isFlagMaj()) {
					// The passage number becomes "3" when it is empty or holds any value other
					// than "4" (case-insensitive compare), and the claim is then persisted. A
					// claim already at "4" keeps its value and is not updated.
					if (!JAUtil.isStringEmpty(sinistre.getNumeroPassageImpression())) {
						if (!sinistre.getNumeroPassageImpression().equalsIgnoreCase("4")) {
							sinistre.setNumeroPassageImpression(numPas);
							sinistre.update();
						}
					} else {
						sinistre.setNumeroPassageImpression(numPas);
						sinistre.update();
					}
				}
				// Ajout de l'élément GED éventuel.
				AJGed ged = new AJGed(getSession());
				// The GED lookup is keyed on the claim's class name, and the index is updated with
				// this document's class name plus the commune, street, building and claim
				// identifiers.
				ged.setNomClasseDossier(sinistre.getClass().getName());
				if (ged.isGedInsertionImpression()) {
					String nomClass = this.getClass().getName();
					if (ged.majIndex(nomClass, sinistre.getBatiment().getCommune().getNumero(), sinistre.getBatiment()
							._getNumeroRueGedAIJ(), sinistre.getBatiment().getNumeroBatiment(), sinistre.getBatiment()
							.getLettreBatiment(), sinistre.getIdSinistreAIJGEDFmt(), sinistre.getIdTiersReference())) {
						// The GED entry is attached to the report only when majIndex reports
						// success.
						super.wrapper.addGed(ged.getGed());
					}
				}
				// Impression directe éventuelle
				if (isFlagImpressionDirect()) {
					// Direct printing closes through the GED-aware path when GED insertion is
					// active for the claim class, otherwise through the plain print-and-close.
					if (ged.isGedInsertion()) {
						((FWXmlReport) super.wrapper).addPrintAndCloseGed();
					} else {
						((FWXmlReport) super.wrapper).addPrintAndClose();
					}
				}
			} else {
				// Non-tabular modes get only this message; no claim is loaded or updated.
				super.wrapper.addText("le model word n'est pas implementer pour ce document");
			}

		}
	}

	/**
	 * 
	 * Ajoute les données du tableau.
	 * 
	 * @param entity
	 *            l'entité fournissant les données.
	 */
	public void addTableLibelle(AJFactureSinistre entity) {
		// positionTotal counts the deduction rows shown, so it ends as the index of the last
		// amount row. The net total is written into columns 3 and 4 of that row rather than on a
		// row of its own.
		int positionTotal = 0;
		Vector vDataLibelle = new Vector();
		Vector row = null;
		Vector vDataFr = new Vector();
		Vector rowFr = null;
		// Libellé
		row = new Vector();
		row.add(entity.getFacLibelle());
		vDataLibelle.add(row);
		// total Amélioration
		BigDecimal plusValueAmelio = new BigDecimal((new Double(entity.getFacMonAmelio())).doubleValue());
		plusValueAmelio = plusValueAmelio.add(new BigDecimal((new Double(entity.getFacMonPlusVal())).doubleValue()));
		plusValueAmelio = plusValueAmelio.setScale(2, BigDecimal.ROUND_HALF_DOWN);
		// total net
		BigDecimal totalNet = new BigDecimal((new Double(entity.getFacMonBrut())).doubleValue());
		totalNet = totalNet.subtract(new BigDecimal((new Double(entity.getFacMonEntretien())).doubleValue()));
		totalNet = totalNet.subtract(plusValueAmelio);
		totalNet = totalNet.subtract(new BigDecimal((new Double(entity.getFacMonNonCouvert())).doubleValue()));
		totalNet = totalNet.setScale(2, BigDecimal.ROUND_HALF_DOWN);
		// Montant
		rowFr = new Vector();
		// Amount rows have five columns: sign, currency, deduction amount, and a currency/net pair
		// that is left blank except on the total row.
		rowFr.add("");
		rowFr.add("Fr.");
		rowFr.add(JANumberFormatter.formatNoRound(entity.getFacMonBrut()));
		rowFr.add("");
		rowFr.add("");
		vDataFr.add(rowFr);
		// Entretien
		if ((new Double(entity.getFacMonEntretien())).doubleValue() != 0) {
			row = new Vector();
			row.add("- part de l'entretien (à charge du propriétaire)");
			vDataLibelle.add(row);
			rowFr = new Vector();
			rowFr.add("- ");
			rowFr.add("Fr.");
			rowFr.add(JANumberFormatter.formatNoRound(entity.getFacMonEntretien()));
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			positionTotal++;
		}

		// Amelio
		if (plusValueAmelio.doubleValue() != 0) {
			row = new Vector();
			row.add("- plus-value / amélioration (à charge du propriétaire)");
			vDataLibelle.add(row);
			rowFr = new Vector();
			rowFr.add("- ");
			rowFr.add("Fr.");
			rowFr.add(JANumberFormatter.formatNoRound(plusValueAmelio.toString()));
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			positionTotal++;
		}
		// non couvert
		if ((new Double(entity.getFacMonNonCouvert())).doubleValue() != 0) {
			row = new Vector();
			row.add("- non couvert par l'Assurance immobilière");
			vDataLibelle.add(row);
			rowFr = new Vector();
			rowFr.add("- ");
			rowFr.add("Fr.");
			rowFr.add(JANumberFormatter.formatNoRound(entity.getFacMonNonCouvert()));
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			positionTotal++;
		}
		// Total net
		rowFr = (Vector) vDataFr.get(positionTotal);
		rowFr.setElementAt("Fr.", 3);
		rowFr.setElementAt(JANumberFormatter.formatNoRound(totalNet.toString()), 4);

		// création et insertion des tableaux dans le rapport
		JTableLens tableLibelle = FWStyleReport.createNoHeaderTable(vDataLibelle);
		JTableLens tableFr = FWStyleReport.createNoHeaderTable(vDataFr);
		((AttributeTableLens) tableFr).setColAlignment(1, JLabel.RIGHT);
		((AttributeTableLens) tableFr).setColAlignment(2, JLabel.RIGHT);
		((AttributeTableLens) tableFr).setColAlignment(3, JLabel.RIGHT);
		((AttributeTableLens) tableFr).setColAlignment(4, JLabel.RIGHT);

		((AttributeTableLens) tableFr).setColWidth(0, 10);
		((AttributeTableLens) tableFr).setColWidth(1, 20);
		((AttributeTableLens) tableFr).setColWidth(2, 60);
		((AttributeTableLens) tableFr).setColWidth(3, 30);
		((AttributeTableLens) tableFr).setColWidth(4, 60);
		// calcul de la hauteur des tableaux
		int hauteur = 0;
		// The page-break threshold uses the label table's height plus 60, so the whole block moves
		// to a new page rather than splitting between the two cells.
		for (int i = 0; i < ((AttributeTableLens) tableLibelle).getRowCount(); i++) {
			hauteur += ((AttributeTableLens) tableLibelle).getRowHeight(i);
		}
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addConditionalPageBreak(4, 1, hauteur + 60);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addConditionalPageBreak(4, 4, hauteur + 60);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addTable(4, 1,
				new NoLinesNoBorders(tableLibelle));
		// Zone invisible
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).setCurrentForeground(Color.white);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addSeparator(4, 1, 528384);
		// remettre la couleur noire
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).setCurrentForeground(Color.black);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addTable(4, 4, new NoLinesNoBorders(tableFr));
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addSeparator(4, 4, 528384);
		// Ligne vide de séparation
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addNewline(4, 1, 1);

		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addNewline(4, 4, 1);

	}

	/**
	 * 
	 * Ajoute le tableau des totaux du sinistre.
	 * 
	 */
	public void addTableTotal(AJSinistre sinistre) {
		// positionTotal advances with the rows added, so that after the final rounded-net row it
		// is the index of the last row in both tables. It is 5 when considered costs are present
		// and 3 otherwise, plus one if the unrounded net is shown.
		int positionTotal = 0;
		Vector vDataLibelle = new Vector();
		Vector row = null;
		Vector vDataFr = new Vector();
		Vector rowFr = null;
		// Considered costs add a label row and a blank spacer row. The amount table gets the
		// matching value row and an empty row.
		if (!JAUtil.isIntegerEmpty(sinistre.getMtFraisConsidere())) {
			row = new Vector();
			row.add("Frais entrant en considération pour l'indemnité");
			vDataLibelle.add(row);
			row = new Vector();
			row.add(" ");
			vDataLibelle.add(row);
			row = new Vector();
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("Fr.");
			rowFr.add(JANumberFormatter.formatNoRound(sinistre.getMtFraisConsidere()));
			vDataFr.add(rowFr);
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			positionTotal = positionTotal + 2;
		}
		row = null;
		rowFr = null;
		// Both branches add two label rows and three amount rows. This keeps the row offsets the
		// same whether or not a deductible applies. The third amount row is paired with the spacer
		// label appended after the branch.
		if (!JAUtil.isIntegerEmpty(sinistre.getMtFranchise())) {
			row = new Vector();
			// A claim with a parent dossier is labelled as the balance of the deductible.
			if (JAUtil.isIntegerEmpty(sinistre.getIdDossierPere())) {
				row.add("Retenue pour dommage dû aux éléments de la nature");
			} else {
				row.add("Retenue pour dommage dû aux éléments de la nature (solde)");
			}
			vDataLibelle.add(row);
			row = new Vector();
			row.add("(franchise 10%, minimum Fr. 200.--, maximum Fr. 2'000.--)");
			vDataLibelle.add(row);
			row = new Vector();
			row.add(" ");
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("-");
			rowFr.add("Fr.");
			rowFr.add(JANumberFormatter.formatNoRound(sinistre.getMtFranchise()));
			vDataFr.add(rowFr);
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add(" ");
			rowFr.add(" ");
			vDataFr.add(rowFr);
			positionTotal = positionTotal + 2;
		} else {
			row = new Vector();
			row.add("");
			vDataLibelle.add(row);

			row = new Vector();
			row.add("");
			vDataLibelle.add(row);
			row = new Vector();
			row.add(" ");
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			vDataFr.add(rowFr);
			positionTotal = positionTotal + 2;
		}
		if (row == null) {
			row = new Vector();
			row.add(" ");
		}
		// This appends the blank spacer label built in either branch, which aligns with the third
		// amount row added there.
		vDataLibelle.add(row);

		boolean affMtNetPaye = false;

		// The unrounded net row is shown only when it differs from the rounded paid total, and
		// affMtNetPaye records that so the row one above the last also gets the total fonts.
		if (!sinistre.getMtNetCalcule().equals(sinistre.getTotalPayeArrondi())) {
			row = new Vector();
			row.add("Indemnité nette : ");
			vDataLibelle.add(row);
			// indemnité nette
			rowFr = new Vector();
			rowFr.add("");
			rowFr.add("");
			rowFr.add("");
			rowFr.add("Fr.");
			rowFr.add(JANumberFormatter.formatNoRound(sinistre.getMtNetCalcule()));
			vDataFr.add(rowFr);
			affMtNetPaye = true;
			positionTotal++;
		}
		row = new Vector();
		row.add("Indemnité nette arrondie à : ");
		vDataLibelle.add(row);
		// indemnité nette arrondie
		rowFr = new Vector();
		rowFr.add("");
		rowFr.add("");
		rowFr.add("");
		rowFr.add("Fr.");
		rowFr.add(JANumberFormatter.formatNoRound(sinistre.getTotalPayeArrondi()));
		vDataFr.add(rowFr);
		// The rounded net is always the last row; positionTotal now indexes it in both tables for
		// the font settings below.
		positionTotal++;
		// création et insertion des tableaux dans le rapport
		JTableLens tableLibelle = FWStyleReport.createNoHeaderTable(vDataLibelle);
		JTableLens tableFr = FWStyleReport.createNoHeaderTable(vDataFr);
		((AttributeTableLens) tableFr).setColAlignment(1, JLabel.RIGHT);
		((AttributeTableLens) tableFr).setColAlignment(2, JLabel.RIGHT);
		((AttributeTableLens) tableFr).setColAlignment(3, JLabel.RIGHT);
		((AttributeTableLens) tableFr).setColAlignment(4, JLabel.RIGHT);

		((AttributeTableLens) tableFr).setColWidth(0, 10);
		((AttributeTableLens) tableFr).setColWidth(1, 20);
		((AttributeTableLens) tableFr).setColWidth(2, 60);
		((AttributeTableLens) tableFr).setColWidth(3, 30);
		((AttributeTableLens) tableFr).setColWidth(4, 60);
		// polices des lignes de total
		StyleFont aFontBasic = new StyleFont("SansSerif", 16, 10, 8195);
		// The style constants are passed as given: the label row takes the bold font and the
		// amount cell in column 4 takes aFontBoldDbl.
		StyleFont aFontBoldDbl = new StyleFont("SansSerif", 17, 10, 8195);
		StyleFont aFontBold = new StyleFont("SansSerif", 1, 10);
		StyleFont aFontNormal = new StyleFont("SansSerif", 0, 10);
		((AttributeTableLens) tableLibelle).setRowFont(positionTotal, aFontBold);
		((AttributeTableLens) tableFr).setFont(positionTotal, 4, aFontBoldDbl);
		if (affMtNetPaye == true) {
			((AttributeTableLens) tableLibelle).setRowFont((positionTotal - 1), aFontBold);
			((AttributeTableLens) tableFr).setFont((positionTotal - 1), 4, aFontBoldDbl);
		}
		// calcul de la hauteur des tableaux
		int hauteur = 0;
		// Same placement as the invoice tables: a conditional break using label height plus 60,
		// then both tables side by side, then a blank line in each cell.
		for (int i = 0; i < ((AttributeTableLens) tableLibelle).getRowCount(); i++) {
			hauteur = hauteur + ((AttributeTableLens) tableLibelle).getRowHeight(i);
		}

		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addConditionalPageBreak(4, 1, hauteur + 60);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addConditionalPageBreak(4, 4, hauteur + 60);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addTable(4, 1,
				new NoLinesNoBorders(tableLibelle));
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addTable(4, 4, new NoLinesNoBorders(tableFr));
		// Ligne vide de séparation
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addNewline(4, 1, 1);
		((TabularSheet) ((FWStyleReport) super.wrapper).getReport()).addNewline(4, 4, 1);

	}

	public String getDateJournal() {
		return dateJournal;
	}

	public boolean isFlagImpressionDirect() {
		return flagImpressionDirect;
	}

	public boolean isFlagInsertionGed() {
		return flagInsertionGed;
	}

	/**
	 * Defaults to true, so _bindData writes the passage number unless a caller turns this off
	 * beforehand.
	 */
	public boolean isFlagMaj() {
		return flagMaj;
	}

	public void setDateJournal(String newDateJournal) {
		dateJournal = newDateJournal;
	}

	/**
	 * Read only inside _bindData, so it must be set before the data is bound to take effect.
	 */
	public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
		flagImpressionDirect = newFlagImpressionDirect;
	}

	public void setFlagInsertionGed(boolean newFlagInsertionGed) {
		flagInsertionGed = newFlagInsertionGed;
	}

	/**
	 * Disabling this leaves the claim's passage number unchanged and skips the claim update during
	 * _bindData.
	 */
	public void setFlagMaj(boolean newFlagMaj) {
		flagMaj = newFlagMaj;
	}
}
