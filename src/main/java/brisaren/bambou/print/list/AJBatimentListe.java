/*
 * Builds a tabular list of buildings with group subtotals and a grand total. Report settings
 * (title, email address, visible fields, sort, page-break, total and group lists) are copied from
 * an AJBatimentListesManager in _beforeExecuteReport and initializeTable. addRow writes the chosen
 * cells for one building and adds it to twelve parallel counter slots of three vectors: row count,
 * insured sum and premium. beginGroup may insert a table break and zeroes the slots of the level
 * that starts and of deeper levels. endGroup prints a subtotal row from slot level, and summary
 * prints the grand total from slot 11. initializeTable must have created those slots before
 * addRow, endGroup or summary read them.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentListesManager;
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
 * Columns are chosen at run time. Each listeChamp entry is a 1-based number into a fixed set of 15
 * building fields. The same numbering drives the header array in initializeTable, the value array
 * in addRow and the switches on 7 and 8 in endGroup and summary, so these must stay in step.
 */
public class AJBatimentListe extends FWAbstractManagerDocumentList {
	/**
	 * main à partir de BProcess
	 */
	public static void main(String[] args) {

		// Any failure in this block, a failed session included, reaches the catch below, which
		// only prints the stack trace; the finally block still waits for Enter.
		try {
			BISession session = BrisarenServer.getCurrentSystem().getApplication(
					"BAMBOU").newSession("USERNAME", "PASSWORD");
			// The session must be set on the manager before the report is built, because every
			// constructor reads it back through BAccessBean.getSession().
			AJBatimentListesManager manager = new AJBatimentListesManager();
			manager.setISession(session);

			// Envoi du résultat par e-mail
			manager.setUserEMail("utilisateur@exemple.example");

			// Sélection
			manager.setFromRevisionDe("01012000");
			manager.setFromRevisionA("01022000");
			manager.setFromIdCommuneOFSDe("6710");
			manager.setFromIdCommuneOFSA("6743");

			// Built from the manager alone, so the fixed file root, company name, title and
			// property file of the first constructor apply.
			AJBatimentListe report = new AJBatimentListe(manager);
			report.setDebug(true);

			/******** DEBUT : Propiété spécifique Bâtiments ******/
			// Gestion des champs
			Vector listeChamps = new Vector();
			// Field numbers are strings because every consumer parses them with Integer.parseInt.
			// A non-numeric entry throws NumberFormatException, and a number outside 1 to 15
			// indexes past the 15-entry arrays.
			listeChamps.addElement("1"); // Commune
			listeChamps.addElement("2"); // Rue / Lieu
			listeChamps.addElement("3"); // Bâtiment
			listeChamps.addElement("4"); // Lettre
			listeChamps.addElement("5"); // Type
			listeChamps.addElement("6"); // Massif
			listeChamps.addElement("7"); // Somme assurée
			listeChamps.addElement("8"); // Prime
			listeChamps.addElement("9"); // Radiation
			listeChamps.addElement("10"); // Motif radiation
			// Stored on the manager, not on the report: _beforeExecuteReport copies the list from
			// the manager, which would overwrite any value set directly on the report before that
			// hook.
			manager.setListeChamp(listeChamps);

			report.execute();

			// Gestion des erreurs
			if (report.isOnError()) {
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Ecriture d'une chaîne de caractère pour arrêter le programme
			try {
				System.out
						.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
				// Blocks until one byte is read from standard input so the generated file can be
				// copied first; System.exit then ends the JVM even if other threads are still
				// running.
				System.in.read();
				System.out.println("Arrêt du programme lancé !");

				System.exit(0);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Group method names, one per level, loaded in initializeTable; blank entries are not
	 * registered.
	 */
	private Vector codeTri = new Vector();
	/**
	 * List label read from the manager; it replaces the constructor's document title.
	 */
	private String libelleListe = new String();
	/**
	 * Per-level text that starts each subtotal row; it needs an entry for every level that
	 * endGroup prints.
	 */
	private java.util.Vector libelleTri = new Vector();
	/**
	 * Ordered field numbers as strings, 1-based into the 15 building fields; its size is the
	 * column count of every row, header and total line.
	 */
	private Vector listeChamp = new Vector();
	/**
	 * Per-level values compared with listeTri in beginGroup; a level with no entry never causes a
	 * table break.
	 */
	private Vector listeSaut = new Vector();
	/**
	 * Per-level label selector for subtotal rows; a level beyond its end gets no subtotal row.
	 */
	private Vector listeTotal = new Vector();
	/**
	 * Per-level sort codes, set from the manager in _beforeExecuteReport and indexed by level in
	 * beginGroup.
	 */
	private Vector listeTri = new Vector();

	/**
	 * Row counts as BigDecimal: slots 0 to 10 follow group levels and slot 11 counts the whole
	 * list.
	 */
	private Vector nbrLigneLevel = new Vector();

	/**
	 * Premium sums, same slot layout as nbrLigneLevel.
	 */
	private Vector totalPrime = new Vector();

	/**
	 * Insured-sum sums, same slot layout as nbrLigneLevel.
	 */
	private Vector totalSommeAssuree = new Vector();

	/**
	 * AJBatimentListe constructor comment.
	 * 
	 * @param manager
	 *            brisaren.globall.db.BManager
	 */
	public AJBatimentListe(BManager manager) {
		// The cast to BAccessBean is evaluated before super runs, so a manager that is not a
		// BAccessBean fails with ClassCastException. The last argument is passed where the
		// six-argument constructor passes its property file.
		super(((BAccessBean) manager).getSession(), "LSTBAT", "ASSURANCE IMMOBILIERE", "Liste des bâtiments", manager, "BAMBOU");
	}

	/**
	 * AJBatimentListe constructor comment.
	 * 
	 * @param filenameRoot
	 *            java.lang.String
	 * @param companyName
	 *            java.lang.String
	 * @param documentTitle
	 *            java.lang.String
	 * @param manager
	 *            brisaren.globall.db.BManager
	 */
	public AJBatimentListe(String filenameRoot, String companyName, String documentTitle, BManager manager) {

		// Same cast rule; this form calls the five-argument base constructor, with no property
		// file argument.
		super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentTitle, manager);
	}

	/**
	 * AJBatimentListe constructor comment.
	 * 
	 * @param filenameRoot
	 *            java.lang.String
	 * @param companyName
	 *            java.lang.String
	 * @param documentTitle
	 *            java.lang.String
	 * @param manager
	 *            brisaren.globall.db.BManager
	 * @param propertyFile
	 *            java.lang.String
	 */
	public AJBatimentListe(String filenameRoot, String companyName, String documentTitle, BManager manager, String propertyFile) {

		// Lets the caller choose the property file as well as the file root, company name and
		// title.
		super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentTitle, manager, propertyFile);
	}

	/**
	 * Appelé dans BProcess avant l'execution
	 */
	public void _beforeExecuteReport() {

		// Email address, list label, field list, page-break list and sort list are all read from
		// the manager here, so the manager must be fully configured before execution starts.
		this.setEMailAddress(((AJBatimentListesManager) _getManager())
				.getUserEMail());

		setLibelleListe(((AJBatimentListesManager) _getManager())
				.getLibelleListe());
		setListeChamp(((AJBatimentListesManager) _getManager())
				.getListeChamp());
		setListeSaut(((AJBatimentListesManager) _getManager()).getListeSaut());

		// listeTri is set only here, while listeSaut is also reloaded in initializeTable;
		// beginGroup reads both by level.
		setListeTri(((AJBatimentListesManager) _getManager()).getListeTri());

		// Replaces the title given to the constructor with the manager's list label.
		this._setDocumentTitle(getLibelleListe());
		_hideGrid();
	}

	/*
	 * Ajoute une ligne a la liste
	 */
	protected void addRow(BEntity entity) {

		// This cast sits outside the try, so a non-AJBatiment entity throws ClassCastException to
		// the caller. Everything below is inside the try: any later failure, such as a null
		// relation or a non-numeric amount, is printed and the rest of this row's cells and totals
		// are skipped.
		AJBatiment batiment = (AJBatiment) entity;
		try {

			String[] colValeurs;
			// All 15 values are computed for every row, even when few are shown, so an exception
			// from any relation (commune, type code, radiation code, tiers, address) stops the row
			// before its first cell. Index n holds field number n + 1.
			colValeurs = new String[15];
			colValeurs[0] = batiment.getCommune().getNumero(); // Commune OFS
			colValeurs[1] = batiment.getRueLieuSansNumero(); // Rue / Lieu
			colValeurs[2] = batiment.getNumeroBatiment(); // N° bâtiment
			colValeurs[3] = batiment.getLettreBatiment(); // N° lettre
			colValeurs[4] = ((AJCode) batiment.getType())
					.getCurrentCodeUtilisateur().getCodeUtilisateur(); // Type de construction
			colValeurs[5] = batiment.getMassifOuiNon(); // Construction en massif
			colValeurs[6] = batiment.getSomAssureCal();
			colValeurs[7] = batiment.getPrimeCal();
			colValeurs[8] = batiment.getDaRadiationBatiment(); // Date de radiation
			colValeurs[9] = ((AJCode) batiment.getTypeRadiationBatiment())
					.getCurrentCodeUtilisateur().getCodeUtilisateur(); // Motif de radiation
			colValeurs[10] = batiment.getTiers().getIdTiers(); // N° de tiers
			colValeurs[11] = batiment.getTiers().getNomTiers(); // Nom et prénom
			colValeurs[12] = batiment.getTiers().getAdresse()
					.getNumeroPostal(); // NPA
			colValeurs[13] = batiment.getTiers().getAdresse()
					.getLocaliteEtrangere(); // Localité
			colValeurs[14] = batiment.getDerniereRevision(); // Date de dernière révision

			// Cells follow listeChamp order, not field order: for the list 8, 1, 3 the row shows
			// premium, commune number and building number.
			int taille = getListeChamp().size();
			for (int i = 0; i < taille; i++) {
				int valeur = Integer.parseInt((String) getListeChamp()
						.elementAt(i)); // Numéro du champ (base 1)
				// valeur - 1 turns the 1-based field number into an array index; 0 or 16 would
				// throw ArrayIndexOutOfBoundsException, caught below.
				_addCell(colValeurs[valeur - 1]);
			}

			// Nombre de ligne
			nbrLigneLevel.set(0, ((BigDecimal) nbrLigneLevel.get(0))
					.add(new BigDecimal("1")));
			// With the line above, every row adds one to all twelve count slots. Because
			// beginGroup zeroes a starting level's slot and deeper ones, slot k counts rows since
			// the last level-k group began, while slot 11, which beginGroup never zeroes, counts
			// the whole list.
			nbrLigneLevel.set(1, ((BigDecimal) nbrLigneLevel.get(1))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(2, ((BigDecimal) nbrLigneLevel.get(2))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(3, ((BigDecimal) nbrLigneLevel.get(3))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(4, ((BigDecimal) nbrLigneLevel.get(4))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(5, ((BigDecimal) nbrLigneLevel.get(5))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(6, ((BigDecimal) nbrLigneLevel.get(6))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(7, ((BigDecimal) nbrLigneLevel.get(7))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(8, ((BigDecimal) nbrLigneLevel.get(8))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(9, ((BigDecimal) nbrLigneLevel.get(9))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(10, ((BigDecimal) nbrLigneLevel.get(10))
					.add(new BigDecimal("1")));
			nbrLigneLevel.set(11, ((BigDecimal) nbrLigneLevel.get(11))
					.add(new BigDecimal("1")));

			// Sommes assuré
			totalSommeAssuree
					.set(
							0,
							((BigDecimal) totalSommeAssuree.get(0))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			// An empty amount counts as zero; any other text must parse as a BigDecimal. For sums
			// 250000, empty and 100000 in one group, that group's slot ends at 350000. If parsing
			// throws, the counts above are already incremented but the amount totals are not.
			totalSommeAssuree
					.set(
							1,
							((BigDecimal) totalSommeAssuree.get(1))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							2,
							((BigDecimal) totalSommeAssuree.get(2))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							3,
							((BigDecimal) totalSommeAssuree.get(3))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							4,
							((BigDecimal) totalSommeAssuree.get(4))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							5,
							((BigDecimal) totalSommeAssuree.get(5))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							6,
							((BigDecimal) totalSommeAssuree.get(6))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							7,
							((BigDecimal) totalSommeAssuree.get(7))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							8,
							((BigDecimal) totalSommeAssuree.get(8))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							9,
							((BigDecimal) totalSommeAssuree.get(9))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							10,
							((BigDecimal) totalSommeAssuree.get(10))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));
			totalSommeAssuree
					.set(
							11,
							((BigDecimal) totalSommeAssuree.get(11))
									.add(new BigDecimal(
											batiment
													.getSomAssureCal()
													.equals(("")) ? "0"
													: batiment
															.getSomAssureCal())));

			// Primes
			totalPrime.set(0, ((BigDecimal) totalPrime.get(0))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			// Totals are exact BigDecimal sums of the text amounts, so scale is kept as given:
			// 12.50 plus 3 gives 15.50. Rounding and layout happen only when endGroup and summary
			// format them with AJFmt.fmtMt.
			totalPrime.set(1, ((BigDecimal) totalPrime.get(1))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(2, ((BigDecimal) totalPrime.get(2))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(3, ((BigDecimal) totalPrime.get(3))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(4, ((BigDecimal) totalPrime.get(4))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(5, ((BigDecimal) totalPrime.get(5))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(6, ((BigDecimal) totalPrime.get(6))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(7, ((BigDecimal) totalPrime.get(7))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(8, ((BigDecimal) totalPrime.get(8))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(9, ((BigDecimal) totalPrime.get(9))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(10, ((BigDecimal) totalPrime.get(10))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
			totalPrime.set(11, ((BigDecimal) totalPrime.get(11))
					.add(new BigDecimal(batiment.getPrimeCal().equals(("")) ? "0"
							: batiment.getPrimeCal())));
		}

		catch (Exception e) {
			// The exception is not rethrown, so addRow returns normally even when the row's cells
			// or totals are incomplete.
			e.printStackTrace();
		}
	}

	/*
	 * Gestion des ruptures
	 */
	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {

		// Table breaks are considered only when a previous entity exists, that is, when lastEntity
		// is non-null.
		if (lastEntity != null) {
			int taille = getListeSaut().size();
			// A level at or beyond the size of listeSaut never breaks; the String.valueOf and
			// parseInt round trip just yields taille - 1. Example: listeTri 2, 3 and listeSaut 2,
			// 0 insert a break when level 0 starts but not when level 1 starts.
			if (taille > 0
					&& level <= Integer.parseInt(String.valueOf(taille - 1))) { // Rupture
				int vValeurTri = Integer.parseInt((String) getListeTri()
						.elementAt(level));
				int vValeurSau = Integer.parseInt((String) getListeSaut()
						.elementAt(level));
				// The codes are compared as integers after parsing, so the strings 02 and 2 match;
				// listeTri must have an entry for this level or elementAt throws.
				if (vValeurTri == vValeurSau) { // Rupture
					_addDataTableBreak();
				}
			}
		}

		// Zeroing runs for every level, including when lastEntity is null. Case k clears the row
		// count and both amount totals from slot k through slot 10, so shallower levels and the
		// grand-total slot 11 keep accumulating. A level above 10 clears nothing.
		switch (level) {
		case 0:
			nbrLigneLevel.set(0, new BigDecimal("0"));
			nbrLigneLevel.set(1, new BigDecimal("0"));
			nbrLigneLevel.set(2, new BigDecimal("0"));
			nbrLigneLevel.set(3, new BigDecimal("0"));
			nbrLigneLevel.set(4, new BigDecimal("0"));
			nbrLigneLevel.set(5, new BigDecimal("0"));
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(0, new BigDecimal("0"));
			totalPrime.set(0, new BigDecimal("0"));

			totalSommeAssuree.set(1, new BigDecimal("0"));
			totalPrime.set(1, new BigDecimal("0"));

			totalSommeAssuree.set(2, new BigDecimal("0"));
			totalPrime.set(2, new BigDecimal("0"));

			totalSommeAssuree.set(3, new BigDecimal("0"));
			totalPrime.set(3, new BigDecimal("0"));

			totalSommeAssuree.set(4, new BigDecimal("0"));
			totalPrime.set(4, new BigDecimal("0"));

			totalSommeAssuree.set(5, new BigDecimal("0"));
			totalPrime.set(5, new BigDecimal("0"));

			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));

			break;

		case 1:
			nbrLigneLevel.set(1, new BigDecimal("0"));
			nbrLigneLevel.set(2, new BigDecimal("0"));
			nbrLigneLevel.set(3, new BigDecimal("0"));
			nbrLigneLevel.set(4, new BigDecimal("0"));
			nbrLigneLevel.set(5, new BigDecimal("0"));
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(1, new BigDecimal("0"));
			totalPrime.set(1, new BigDecimal("0"));

			totalSommeAssuree.set(2, new BigDecimal("0"));
			totalPrime.set(2, new BigDecimal("0"));

			totalSommeAssuree.set(3, new BigDecimal("0"));
			totalPrime.set(3, new BigDecimal("0"));

			totalSommeAssuree.set(4, new BigDecimal("0"));
			totalPrime.set(4, new BigDecimal("0"));

			totalSommeAssuree.set(5, new BigDecimal("0"));
			totalPrime.set(5, new BigDecimal("0"));

			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));

			break;
		case 2:
			nbrLigneLevel.set(2, new BigDecimal("0"));
			nbrLigneLevel.set(3, new BigDecimal("0"));
			nbrLigneLevel.set(4, new BigDecimal("0"));
			nbrLigneLevel.set(5, new BigDecimal("0"));
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(2, new BigDecimal("0"));
			totalPrime.set(2, new BigDecimal("0"));

			totalSommeAssuree.set(3, new BigDecimal("0"));
			totalPrime.set(3, new BigDecimal("0"));

			totalSommeAssuree.set(4, new BigDecimal("0"));
			totalPrime.set(4, new BigDecimal("0"));

			totalSommeAssuree.set(5, new BigDecimal("0"));
			totalPrime.set(5, new BigDecimal("0"));

			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));

			break;
		case 3:
			nbrLigneLevel.set(3, new BigDecimal("0"));
			nbrLigneLevel.set(4, new BigDecimal("0"));
			nbrLigneLevel.set(5, new BigDecimal("0"));
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(3, new BigDecimal("0"));
			totalPrime.set(3, new BigDecimal("0"));

			totalSommeAssuree.set(4, new BigDecimal("0"));
			totalPrime.set(4, new BigDecimal("0"));

			totalSommeAssuree.set(5, new BigDecimal("0"));
			totalPrime.set(5, new BigDecimal("0"));

			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;

		case 4:
			nbrLigneLevel.set(4, new BigDecimal("0"));
			nbrLigneLevel.set(5, new BigDecimal("0"));
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(4, new BigDecimal("0"));
			totalPrime.set(4, new BigDecimal("0"));

			totalSommeAssuree.set(5, new BigDecimal("0"));
			totalPrime.set(5, new BigDecimal("0"));

			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;

		case 5:
			nbrLigneLevel.set(5, new BigDecimal("0"));
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(5, new BigDecimal("0"));
			totalPrime.set(5, new BigDecimal("0"));

			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;

		case 6:
			nbrLigneLevel.set(6, new BigDecimal("0"));
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(6, new BigDecimal("0"));
			totalPrime.set(6, new BigDecimal("0"));

			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;

		case 7:
			nbrLigneLevel.set(7, new BigDecimal("0"));
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(7, new BigDecimal("0"));
			totalPrime.set(7, new BigDecimal("0"));

			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;

		case 8:
			nbrLigneLevel.set(8, new BigDecimal("0"));
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(0, new BigDecimal("0"));
			totalSommeAssuree.set(8, new BigDecimal("0"));
			totalPrime.set(8, new BigDecimal("0"));

			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;

		case 9:
			nbrLigneLevel.set(9, new BigDecimal("0"));
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(9, new BigDecimal("0"));
			totalPrime.set(9, new BigDecimal("0"));

			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;
		case 10:
			nbrLigneLevel.set(10, new BigDecimal("0"));
			totalSommeAssuree.set(10, new BigDecimal("0"));
			totalPrime.set(10, new BigDecimal("0"));
			break;
		default:
			break;
		}
	}

	/*
	 * Affiche les totaux de fin de groupe
	 */
	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// Label values are read from lastEntity. Unlike addRow, nothing in this method is caught,
		// so a failed cast or a null relation propagates to the caller.
		AJBatiment batiment = (AJBatiment) lastEntity;

		// Subtotal rows are written only for levels that have an entry in listeTotal. That entry
		// (1 to 9) selects the label, and the totals slot is the level itself.
		int taille = getListeTotal().size();
		if (taille > 0 && level <= Integer.parseInt(String.valueOf(taille - 1))) { // Rupture
			int vValeur = Integer.parseInt((String) getListeTotal()
					.elementAt(level));

			String vLibelle = new String("");

			// Codes 6, 8, 9 and any unknown code leave the label empty, so the row shows only the
			// level prefix and the count. Code 5 with massif value X gives the label 'Type massif
			// : X'.
			switch (vValeur) {
			case 1:
				// District de la commune
				vLibelle = ((AJCode) batiment.getCommune().getDistrict())
						.getCurrentCodeUtilisateur().getLibelle();
				break;
			case 2:
				// Commune
				vLibelle = batiment.getCommune().getNom();
				break;
			case 3:
				// Rue
				vLibelle = batiment.getRue().getNom();
				break;
			case 4:
				// Type de construction
				vLibelle = ((AJCode) batiment.getType())
						.getCurrentCodeUtilisateur().getLibelle();
				break;
			case 5:
				// Construction en massif
				vLibelle = new StringBuffer("Type massif : ").append(
						batiment.getMassifOuiNon()).toString();
				break;
			case 6:
				vLibelle = new String("");
				break;
			case 7:
				// Nom et prénom
				vLibelle = batiment.getTiers().getNomTiers();
				break;
			case 8:
				vLibelle = new String("");
				break;
			case 9:
				vLibelle = new String("");
				break;
			default:
				break;
			}

			// Subtotal rows use the same column count and order as data rows so their cells line
			// up under the headers.
			int taille2 = getListeChamp().size();
			boolean vImpTot = false;
			for (int i = 0; i < taille2; i++) {
				int valeur = Integer.parseInt((String) getListeChamp()
						.elementAt(i));

				// The first column always carries the text, whatever field it holds. With prefix
				// 'Commune', label 'Anytown' and 12 rows, it reads 'Commune Anytown : ' followed
				// by 12 formatted by AJFmt.fmtVl0.
				if (i == 0) {
					_addCell(new StringBuffer(String
							.valueOf((String) getLibelleTri().elementAt(level)))
							.append(" ").append(vLibelle).append(" : ").append(
									AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel()
											.elementAt(level))).toString());
				} else {
					// Only fields 7 and 8 carry totals. A column right after a total gets a single
					// space, and other columns get an empty string. For fields 1, 2, 7, 8, 9 the
					// row is text, empty, sum, premium, space.
					switch (valeur) {
					case 7: // Somme assurée
						_addCell(AJFmt.fmtMt((BigDecimal) totalSommeAssuree
								.elementAt(level)));
						vImpTot = true;
						break;
					case 8: // Prime
						_addCell(AJFmt
								.fmtMt((BigDecimal) totalPrime
										.elementAt(level)));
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
		}
	}

	/**
	 * Retourne le champ codeTri.
	 * 
	 * @return Vector
	 */
	public Vector getCodeTri() {
		// Returns the stored vector itself, not a copy.
		return codeTri;
	}

	/**
	 * Retourne le champ libelleListe.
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
	public java.util.Vector getLibelleTri() {
		return libelleTri;
	}

	/**
	 * Retourne le champ listeChamp.
	 * 
	 * @return Vector
	 */
	public Vector getListeChamp() {
		return listeChamp;
	}

	/**
	 * Retourne le champ listeSaut.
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

	public Vector getListeTri() {
		return listeTri;
	}

	/**
	 * Returns the live counter vector; after initializeTable, slots 0 to 11 hold BigDecimal values
	 * that addRow and beginGroup keep changing.
	 */
	public Vector getNbrLigneLevel() {
		return nbrLigneLevel;
	}

	public Vector getTotalPrime() {
		return totalPrime;
	}

	public Vector getTotalSommeAssuree() {
		return totalSommeAssuree;
	}

	/*
	 * Initialise l'entête de la liste
	 */
	@Override
	protected void initializeTable() {

		// Header names are indexed like the value array in addRow, so field n uses colNoms[n - 1]
		// in both places.
		String[] colNoms;
		colNoms = new String[15];
		colNoms[0] = "Commune"; // Commune
		colNoms[1] = "Rue-Lieu"; // Rue / Lieu
		colNoms[2] = "Bâtiment"; // N° bâtiment
		colNoms[3] = "Lettre"; // N° lettre
		colNoms[4] = "Type"; // Type de construction
		colNoms[5] = "Massif"; // Construction en massif
		colNoms[6] = "Somme assurée";
		colNoms[7] = "Prime";
		colNoms[8] = "Radiation";
		colNoms[9] = "Motif"; // Motif de radiation
		colNoms[10] = "N° tiers"; // N° de tiers
		colNoms[11] = "Nom et prénom"; // Nom et prénom
		colNoms[12] = "NPA"; // NPA
		colNoms[13] = "Localité"; // Localité
		colNoms[14] = "Révision"; // Date de dernière révision

		int taille = getListeChamp().size();
		for (int i = 0; i < taille; i++) {
			int valeur = Integer
					.parseInt((String) getListeChamp().elementAt(i)); // Numéro du champ (base 1)
			// Fields 3, 7, 8 and 11 are right-aligned; 1, 2, 4, 6, 12 and 14 are left-aligned; 5,
			// 9, 10, 13 and 15 are centred by the inner default.
			switch (valeur) {
			case 3:
				_addColumnRight(colNoms[valeur - 1]);
				break;
			case 7:
				_addColumnRight(colNoms[valeur - 1]);
				break;
			case 8:
				_addColumnRight(colNoms[valeur - 1]);
				break;
			case 11:
				_addColumnRight(colNoms[valeur - 1]);
				break;
			default:
				switch (valeur) {
				case 1:
					_addColumnLeft(colNoms[valeur - 1]);
					break;
				case 2:
					_addColumnLeft(colNoms[valeur - 1]);
					break;
				case 4:
					_addColumnLeft(colNoms[valeur - 1]);
					break;
				case 6:
					_addColumnLeft(colNoms[valeur - 1]);
					break;
				case 12:
					_addColumnLeft(colNoms[valeur - 1]);
					break;
				case 14:
					_addColumnLeft(colNoms[valeur - 1]);
					break;
				default:
					_addColumnCenter(colNoms[valeur - 1]);
				}
			}
		}

		// codeTri must be loaded before the loop below registers groups. listeSaut is reloaded
		// from the manager here, after _beforeExecuteReport already set it.
		setLibelleTri(((AJBatimentListesManager) _getManager())
				.getListeLibelleTri());

		// Nom du groupe de table à utiliser
		setCodeTri(((AJBatimentListesManager) _getManager()).getListeCodeTri());

		setListeTotal(((AJBatimentListesManager) _getManager())
				.getListeTotal());

		setListeSaut(((AJBatimentListesManager) _getManager()).getListeSaut());

		// Group methods are registered in codeTri order; blank entries are skipped rather than
		// registered.
		taille = getCodeTri().size();
		for (int i = 0; i < taille; i++) {
			if (!JAUtil.isStringEmpty((String) getCodeTri().elementAt(i)))
				_groupOnMethod((String) getCodeTri().elementAt(i));
		}

		// setSize(12) pads with twelve nulls, and each add(i, zero) inserts ahead of them. Slots 0
		// to 11 therefore end as zero, and the nulls move to slots 12 to 23, which no method here
		// reads. Calling clear first means a second run of initializeTable starts all counts again
		// from zero.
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

		// Both amount vectors get the same layout as the counts: slots 0 to 10 follow group
		// levels, and slot 11 holds the grand total that summary reads.
		totalSommeAssuree.clear();
		totalSommeAssuree.setSize(12);

		totalPrime.clear();
		totalPrime.setSize(12);

		totalSommeAssuree.add(0, new BigDecimal("0"));
		totalPrime.add(0, new BigDecimal("0"));

		totalSommeAssuree.add(1, new BigDecimal("0"));
		totalPrime.add(1, new BigDecimal("0"));

		totalSommeAssuree.add(2, new BigDecimal("0"));
		totalPrime.add(2, new BigDecimal("0"));

		totalSommeAssuree.add(3, new BigDecimal("0"));
		totalPrime.add(3, new BigDecimal("0"));

		totalSommeAssuree.add(4, new BigDecimal("0"));
		totalPrime.add(4, new BigDecimal("0"));

		totalSommeAssuree.add(5, new BigDecimal("0"));
		totalPrime.add(5, new BigDecimal("0"));

		totalSommeAssuree.add(6, new BigDecimal("0"));
		totalPrime.add(6, new BigDecimal("0"));

		totalSommeAssuree.add(7, new BigDecimal("0"));
		totalPrime.add(7, new BigDecimal("0"));

		totalSommeAssuree.add(8, new BigDecimal("0"));
		totalPrime.add(8, new BigDecimal("0"));

		totalSommeAssuree.add(9, new BigDecimal("0"));
		totalPrime.add(9, new BigDecimal("0"));

		totalSommeAssuree.add(10, new BigDecimal("0"));
		totalPrime.add(10, new BigDecimal("0"));

		totalSommeAssuree.add(11, new BigDecimal("0"));
		totalPrime.add(11, new BigDecimal("0"));

	}

	@Override
	public BrisarenJobQueue jobQueue() {
		// Returns a fixed framework queue constant; no instance state affects the choice.
		return BrisarenJobQueue.READ_SHORT;
	}

	/**
	 * Assigne la valeur codeTri.
	 * 
	 * @param newCodeTri
	 *            La valeur à assigner pour codeTri.
	 */
	public void setCodeTri(Vector newCodeTri) {
		codeTri = newCodeTri;
	}

	/**
	 * Assigne la valeur libelleListe.
	 * 
	 * @param newLibelleListe
	 *            La valeur à assigner pour libelleListe.
	 */
	public void setLibelleListe(String newLibelleListe) {
		libelleListe = newLibelleListe;
	}

	/**
	 * Assigne la valeur libelleTri.
	 * 
	 * @param newLibelleTri
	 *            La valeur à assigner pour libelleTri.
	 */
	public void setLibelleTri(java.util.Vector newLibelleTri) {
		libelleTri = newLibelleTri;
	}

	/**
	 * Assigne la valeur listeChamp.
	 * 
	 * @param newListeChamp
	 *            La valeur à assigner pour listeChamp.
	 */
	public void setListeChamp(Vector newListeChamp) {
		// Keeps the caller's vector itself, so later changes the manager makes to it are seen by
		// the report.
		listeChamp = newListeChamp;
	}

	/**
	 * Assigne la valeur listeSaut.
	 * 
	 * @param newListeSaut
	 *            La valeur à assigner pour listeSaut.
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

	public void setListeTri(Vector newListeTri) {
		listeTri = newListeTri;
	}

	public void setNbrLigneLevel(Vector newNbrLigneLevel) {
		// Replacing a counter vector after initializeTable drops the running counts; the new
		// vector needs BigDecimal values in slots 0 to 11 before the next addRow.
		nbrLigneLevel = newNbrLigneLevel;
	}

	public void setTotalPrime(Vector newTotalPrime) {
		totalPrime = newTotalPrime;
	}

	public void setTotalSommeAssuree(Vector newTotalSommeAssuree) {
		totalSommeAssuree = newTotalSommeAssuree;
	}

	/*
	 * Affiche les totaux de la liste
	 */
	@Override
	protected void summary() {
		// Builds the grand-total row like endGroup's subtotal row, but always from slot 11. Its
		// first column reads 'Total général : ' followed by the formatted total row count, and
		// amount columns show the formatted sums of every row that addRow finished.
		int taille = getListeChamp().size();
		boolean vImpTot = false;
		for (int i = 0; i < taille; i++) {
			int valeur = Integer.parseInt((String) getListeChamp()
					.elementAt(i));

			if (i == 0) {
				_addCell(new StringBuffer("Total général : ").append(
						AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(
								11))).toString());
			} else {
				switch (valeur) {
				case 7: // Somme assurée
					_addCell(AJFmt.fmtMt((BigDecimal) totalSommeAssuree
							.elementAt(11)));
					vImpTot = true;
					break;
				case 8: // Prime
					_addCell(AJFmt.fmtMt((BigDecimal) totalPrime
							.elementAt(11)));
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
	}
}
