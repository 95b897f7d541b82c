/*
 * Builds a printed list of claim advance payments for the BAMBOU application on a manager-driven
 * document framework. The manager supplies the rows and the layout: which of fifteen column codes
 * to print and in what order (listeChamp), the sort codes that become group levels, the total type
 * of each level (listeTotal) and where breaks go (listeSaut). Each addRow adds to six per-level
 * row counts and amount totals. beginGroup zeroes a level and those below it, endGroup prints that
 * level's subtotal row, and summary prints the grand total in slot 5, which no group resets.
 * initializeTable must seed those six slots before any row or group call.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreListeManager;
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
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Liste des acomptes sinistres.
 */
public class AJSinistreAcompteListe extends FWAbstractManagerDocumentList {

	/**
	 * M\u00e9thode main. Utilis\u00e9 pour tester la classe.
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(String[] args) {

		try {

			// This test entry point needs a running Brisaren system. It blocks on console input so
			// the PDF can be copied, then always exits the JVM.
			BISession session = BrisarenServer.getCurrentSystem().getApplication(
					"BAMBOU").newSession("user",
					"password");

			AJAcomptesSinistreListeManager manager = new AJAcomptesSinistreListeManager();
			manager.setISession(session);
			// selection des compl sinistres
			manager.setFromDateSinistreDe("01011999");
			manager.setFromDateSinistreA("31121999");
			manager.setUserEMail("utilisateur@test.example");
			// triage
			manager.setFromTri1("1");
			manager.setFromTri2("2");
			manager.setFromIdCommuneDe("6701");
			manager.setFromIdCommuneA("6710");
			// valeur par d\u00e9faut pour le statut des sinistres
			manager.setForIdStatut("91");

			// After execute, failures flagged through isOnError are printed from the memory log to
			// the console, while thrown exceptions go to the catch below.
			AJSinistreAcompteListe report = new AJSinistreAcompteListe(manager);
			report.setDebug(true);
			report.execute();
			if (report.isOnError()) {
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				System.out.println("Programme termin\u00e9 ! "
						+ "Copier le fichier PDF avant de presser <Enter>....");
				System.in.read();
				System.out.println("Arr\u00eat du programme lanc\u00e9 !");
				System.exit(0);
			} catch (Exception e) {
			}
		}
	}

	// codes en clair des champ de tri (format standard bambou).
	private Vector codeTri = new Vector();
	/**
	 * Title of the list, read from the manager and used as the document title.
	 */
	private String libelleListe = new String();
	// libelles en clair des champs de totalisation pour chaque niveau
	private Vector libelleTotal = new Vector();
	// libelles en clair des champ de tri pour chaque niveau
	private Vector libelleTri = new Vector();
	// configuration de la listes - ordre des champs
	private Vector listeChamp = new Vector();
	/**
	 * Numbers, stored as strings, that trigger table breaks: beginGroup matches them against
	 * level+1, endGroup against the total type of the closing level.
	 */
	private Vector listeSaut = new Vector();
	// configuration de la listes - niveaux de totalisation
	private Vector listeTotal = new Vector();
	/**
	 * Row count per level: slots 0-4 follow the group levels, slot 5 is the grand count shown by
	 * summary; needs six entries, filled by initializeTable.
	 */
	private Vector nbrLigneLevel = new Vector();
	/**
	 * Sum of advance amounts per level, with the same six-slot layout as nbrLigneLevel.
	 */
	private Vector totalVerse = new Vector();

	/**
	 * Constructor for AJSinistreAcompteListe.
	 */
	public AJSinistreAcompteListe(BManager manager) {
		// Uses fixed file root, company, subject and application name; the manager must be a
		// BAccessBean, or the cast throws ClassCastException.
		super(((BAccessBean) manager).getSession(), "LSTSIA",
				"ASSURANCE IMMOBILIERE", "Liste des acomptes sinistres",
				manager, "BAMBOU");
	}

	/**
	 * Constructor for AJSinistreAcompteListe.
	 * 
	 * @param filenameRoot
	 *            java.lang.String
	 * @param companyName
	 *            java.lang.String
	 * @param documentSubject
	 *            java.lang.String
	 * @param manager
	 *            brisaren.globall.db.BManager
	 */
	public AJSinistreAcompteListe(String filenameRoot, String companyName,
			String documentSubject, BManager manager) {

		// Same cast requirement, but the caller supplies the naming and no application name is
		// passed.
		super(((BAccessBean) manager).getSession(), filenameRoot, companyName,
				documentSubject, manager);

	}

	/**
	 * Constructor for AJSinistreAcompteListe.
	 * 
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
	public AJSinistreAcompteListe(String filenameRoot, String companyName,
			String documentSubject, BManager manager, String propertyFile) {
		super(((BAccessBean) manager).getSession(), filenameRoot, companyName,
				documentSubject, manager, propertyFile);

	}

	/**
	 * M\u00e9thode appel\u00e9e automatiquement.
	 * 
	 */
	public void _beforeExecuteReport() {
		// adresse e-mail d\u00e9finie par le manager
		this.setEMailAddress(((AJAcomptesSinistreListeManager) _getManager())
				.getUserEMail());
		// r\u00e9cup\u00e9rer info liste, nom des champs, \u00e0 sauter, etc
		setLibelleListe(((AJAcomptesSinistreListeManager) _getManager())
				.getLibelleListe());
		// initializeTable and addRow both read listeChamp, so it has to be loaded before either of
		// them runs.
		setListeChamp(((AJAcomptesSinistreListeManager) _getManager())
				.getListeChamp());
		setListeSaut(((AJAcomptesSinistreListeManager) _getManager())
				.getListeSaut());
		_setDocumentTitle(getLibelleListe());
		_hideGrid();

	}

	/**
	 * M\u00e9thode addRow.
	 * 
	 */
	protected void addRow(BEntity entity) {
		AJAcomptesSinistre acompte = (AJAcomptesSinistre) entity;

		// Values in fixed column-code order: entry n-1 belongs to code n (1 claim number, 10
		// formatted amount, 15 third-party name), matching colNoms in initializeTable.
		String[] colValeurs = {
				acompte.getSinistre().getIdSinistreAIJFmt(),
				acompte.getIdCommuneListeOFS(),
				acompte.getSinistre().getBatiment().getRueLieu(),
				acompte.getSinistre().getBatiment().getNumeroBatiment(),
				acompte.getSinistre().getBatiment().getLettreBatiment(),
				acompte.getSinistre().getDateSinistre(),
				acompte.getGenre(),
				acompte.getSinistre().getDateLiquidation(),
				((AJCode) acompte.getSinistre().getMotif())
						.getCurrentCodeUtilisateur().getCodeUtilisateur(),
				AJFmt.fmtMt(acompte.getAcomSinistreMontant()),
				acompte.getAcomDateImpres(), acompte.getAcomNoPassage(),
				acompte.getAcomDateVersement(),
				AJFmt.fmtVl(acompte.getIdTiersPaiement()),
				acompte.getTiers().getNomTiers() };

		// Each listeChamp entry is a 1-based column code, e.g. ["1","10","15"] prints claim
		// number, amount and name in that order; a code outside 1..15 throws
		// ArrayIndexOutOfBoundsException and a non-numeric one NumberFormatException.
		int taille = getListeChamp().size();
		for (int i = 0; i < taille; i++) {

			int valeur = Integer.parseInt((String) getListeChamp()
					.elementAt(i));
			_addCell(colValeurs[valeur - 1]);
		}

		// Every row counts toward all six levels; since beginGroup zeroes the levels that start,
		// each slot holds the rows since its own group began and slot 5 holds the whole run.
		nbrLigneLevel.set(0, ((BigDecimal) nbrLigneLevel.get(0))
				.add(new BigDecimal("1")));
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
		// The raw amount string is added to all six totals; an empty string counts as 0, while
		// other non-numeric text makes new BigDecimal throw NumberFormatException.
		totalVerse
				.set(
						0,
						((BigDecimal) totalVerse.get(0)
								)
								.add(
										new BigDecimal(
												acompte
														.getAcomSinistreMontant()
														.equals("") ? "0"
														: acompte
																.getAcomSinistreMontant())));
		totalVerse
				.set(
						1,
						((BigDecimal) totalVerse.get(1))
								.add(new BigDecimal(acompte
										.getAcomSinistreMontant().equals("") ? "0"
										: acompte
												.getAcomSinistreMontant())));
		totalVerse
				.set(
						2,
						((BigDecimal) totalVerse.get(2))
								.add(new BigDecimal(acompte
										.getAcomSinistreMontant().equals("") ? "0"
										: acompte
												.getAcomSinistreMontant())));
		totalVerse
				.set(
						3,
						((BigDecimal) totalVerse.get(3)
								)
								.add(
										new BigDecimal(
												acompte
														.getAcomSinistreMontant()
														.equals("") ? "0"
														: acompte
																.getAcomSinistreMontant())));
		totalVerse
				.set(
						4,
						((BigDecimal) totalVerse.get(4)
								)
								.add(
										new BigDecimal(
												acompte
														.getAcomSinistreMontant()
														.equals("") ? "0"
														: acompte
																.getAcomSinistreMontant())));
		totalVerse
				.set(
						5,
						((BigDecimal) totalVerse.get(5)
								)
								.add(
										new BigDecimal(
												acompte
														.getAcomSinistreMontant()
														.equals("") ? "0"
														: acompte
																.getAcomSinistreMontant())));

	}

	/**
	 * M\u00e9thode beginGroup.
	 * 
	 * @param level
	 *            int
	 * @param lastEntity
	 *            brisaren.globall.db.BEntity
	 * @param nextEntity
	 *            brisaren.globall.db.BEntity
	 */
	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {

		// No break before the very first group, which has no previous entity; otherwise one break
		// is added for each listeSaut entry equal to level+1, so level 0 breaks on value 1 and
		// duplicate entries add several breaks.
		if (lastEntity != null) {

			int taille = getListeSaut().size();
			for (int j = 0; j < taille; j++) {

				int valeur = Integer
						.parseInt((String) getListeSaut().elementAt(j));
				if (valeur == level + 1) {
					_addDataTableBreak();
				}
			}
		}
		// remise \u00e0 z\u00e9ro du niveau et des niveaux inf\u00e9rieurs
		switch (level) {
		// Cases fall through: starting level k zeroes slots k through 4, e.g. level 2 clears 2, 3
		// and 4. Slot 5 is never reset, and a level above 4 clears nothing.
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
		}
		// Same fall-through reset, applied to the amount totals.
		switch (level) {
		case 0:
			totalVerse.set(0, new BigDecimal("0"));
		case 1:
			totalVerse.set(1, new BigDecimal("0"));
		case 2:
			totalVerse.set(2, new BigDecimal("0"));
		case 3:
			totalVerse.set(3, new BigDecimal("0"));
		case 4:
			totalVerse.set(4, new BigDecimal("0"));
		}
	}

	/**
	 * M\u00e9thode endGroup.
	 * 
	 * @param level
	 *            int
	 * @param lastEntity
	 *            brisaren.globall.db.BEntity
	 * @param nextEntity
	 *            brisaren.globall.db.BEntity
	 */
	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// lastEntity is the final row of the closing group and supplies the data for the total
		// label.
		AJAcomptesSinistre acompte = (AJAcomptesSinistre) lastEntity;
		int taille = getListeTotal().size();
		// No total row is printed when listeTotal is empty or has no entry for this level.
		if (taille > 0) {
			if (level <= taille - 1) {
				// vValeur says what the total row is labelled with (1 genre, 2 district, 3
				// commune, 4 year). Another value leaves the label empty. Both the totalVerse
				// amount and the row count are read at index level.
				int vValeur = Integer.parseInt((String) getListeTotal()
						.elementAt(level));
				String vLibelle = new String("");

				switch (vValeur) {
				case 1:
					vLibelle = ((AJCode) acompte.getSinistre().getGenre())
							.getCurrentCodeUtilisateur().getLibelle();
					break;
				case 2:

					vLibelle = ((AJCode) acompte.getSinistre().getCommune()
							.getDistrict()).getCurrentCodeUtilisateur()
							.getLibelle();
					break;
				case 3:

					vLibelle = acompte.getSinistre().getCommune().getNom();
					break;
				case 4:

					vLibelle = acompte.getSinistre().getAnneeSinistre();
				}
				// The total row spans the same columns as the detail rows: the first column
				// carries label and count, any column coded 10 gets the level's amount, and the
				// others are left blank.
				int taille2 = getListeChamp().size();
				boolean vImpTot = false;
				for (int i = 0; i < taille2; i++) {

					int valeur = Integer.parseInt((String) getListeChamp()
							.elementAt(i));
					// Example: libelleTri[level] "Commune", vLibelle "X" and 3 counted rows give
					// "Commune X : 3", with the count as formatted by fmtVl0; the first column
					// always holds this text, even when it is the amount column.
					if (i == 0) {
						String libelleTotal = new StringBuffer(
								String.valueOf((String) getLibelleTri().elementAt(level)))
								.append(" ").append(vLibelle).append(" : ")
								.append(
										AJFmt
												.fmtVl0((BigDecimal) getNbrLigneLevel()
														.elementAt(level)))
								.toString();

						_addCell(libelleTotal);
					} else {
						switch (valeur) {
						case 10:
							_addCell(AJFmt.fmtMt((BigDecimal) totalVerse
									.elementAt(level)));
							vImpTot = true;
							break;
						default:

							// The cell right after the amount gets a single space instead of an
							// empty string; the flag is then cleared, so only that one cell
							// differs.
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
				// A group row and break follow the total when a listeSaut entry equals the level's
				// total type, not its level number as in beginGroup, and only if more rows follow.
				int taille3 = getListeSaut().size();
				for (int j = 0; j < taille3; j++) {
					int valeur2 = Integer.parseInt((String) getListeSaut()
							.elementAt(j));

					if (valeur2 == vValeur) {
						if (nextEntity != null) {
							_addDataTableGroupRow();
							_addDataTableBreak();
						}

					}
				}

			}
		}

	}

	public Vector getCodeTri() {
		return codeTri;
	}

	public String getLibelleListe() {
		return libelleListe;
	}

	public Vector getLibelleTotal() {
		return libelleTotal;
	}

	public Vector getLibelleTri() {
		return libelleTri;
	}

	public Vector getListeChamp() {
		return listeChamp;
	}

	public Vector getListeSaut() {
		return listeSaut;
	}

	public Vector getListeTotal() {
		return listeTotal;
	}

	/**
	 * Getters return the live vectors, so a caller that changes them changes the counts and layout
	 * the report prints.
	 */
	public Vector getNbrLigneLevel() {
		return nbrLigneLevel;
	}

	public Vector getTotalVerse() {
		return totalVerse;
	}

	/**
	 * M\u00e9thode initializeTable.
	 * 
	 */
	protected void initializeTable() {
		// Ajout des colonnes du tableau.

		String[] colNoms = { "N\u00b0 Sinistre", "Commune", "Rue-Lieu",
				"B\u00e2timent", "Lettre", "Date Sin", "Type", "Date Liq.",
				"Motif", "Montant", "Date Imp", "N\u00b0 comp", "Date Ver",
				"N\u00b0 tiers", "Nom et pr\u00e9nom" };

		// Header alignment follows the column code: 4, 7, 9, 10, 12 and 14 right-aligned, 1, 2, 3,
		// 6, 8, 11, 13 and 15 left-aligned, and the only other valid code, 5, centered.
		int taille = getListeChamp().size();
		for (int i = 0; i < taille; i++) {

			int valeur = Integer.parseInt((String) getListeChamp()
					.elementAt(i));
			switch (valeur) {
			case 4:
			case 7:
			case 9:
			case 10:
			case 12:
			case 14:
				_addColumnRight(colNoms[valeur - 1]);
				break;
			case 1:
			case 2:
			case 3:
			case 6:
			case 8:
			case 11:
			case 13:
			case 15:
				_addColumnLeft(colNoms[valeur - 1]);
				break;
			default:
				_addColumnCenter(colNoms[valeur - 1]);
				break;
			}
		}

		// r\u00e9cup\u00e9rer libell\u00e9s et codes de tri, total chaque niveau, \u00e0
		// sauter, etc
		setLibelleTri(((AJAcomptesSinistreListeManager) _getManager())
				.getListeLibelleTri());
		// Sort labels, sort codes, total types and break settings are reloaded from the manager;
		// endGroup indexes libelleTri and listeTotal by group level.
		setCodeTri(((AJAcomptesSinistreListeManager) _getManager())
				.getListeCodeTri());
		setListeTotal(((AJAcomptesSinistreListeManager) _getManager())
				.getListeTotal());
		// listeSaut is read again here, replacing the value set in _beforeExecuteReport.
		setListeSaut(((AJAcomptesSinistreListeManager) _getManager())
				.getListeSaut());
		// grouping on method
		// groupes des cat\u00e9gories
		taille = getCodeTri().size();
		// Each non-empty sort code is handed to the framework as a grouping method; blank entries
		// are skipped and create no level.
		for (int i = 0; i < taille; i++) {
			if (!JAUtil.isStringEmpty((String) getCodeTri().elementAt(i))) {
				_groupOnMethod((String) getCodeTri().elementAt(i));
			}
		}

		// Six zero slots, indexes 0-5; addRow, beginGroup, endGroup and summary reach them with
		// set and elementAt, which throw ArrayIndexOutOfBoundsException if this has not run first.
		nbrLigneLevel.add(0, new BigDecimal("0"));
		nbrLigneLevel.add(1, new BigDecimal("0"));
		nbrLigneLevel.add(2, new BigDecimal("0"));
		nbrLigneLevel.add(3, new BigDecimal("0"));
		nbrLigneLevel.add(4, new BigDecimal("0"));
		nbrLigneLevel.add(5, new BigDecimal("0"));

		totalVerse.add(0, new BigDecimal("0"));
		totalVerse.add(1, new BigDecimal("0"));
		totalVerse.add(2, new BigDecimal("0"));
		totalVerse.add(3, new BigDecimal("0"));
		totalVerse.add(4, new BigDecimal("0"));
		totalVerse.add(5, new BigDecimal("0"));

	}

	/**
	 * File d'attente du job.
	 * 
	 * @return BrisarenJobQueue
	 */
	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

	public void setCodeTri(Vector newCodeTri) {
		codeTri = newCodeTri;
	}

	public void setLibelleListe(String newLibelleListe) {
		libelleListe = newLibelleListe;
	}

	public void setLibelleTotal(Vector newLibelleTotal) {
		libelleTotal = newLibelleTotal;
	}

	public void setLibelleTri(Vector newLibelleTri) {

		libelleTri = newLibelleTri;
	}

	public void setListeChamp(Vector newListeChamp) {
		listeChamp = newListeChamp;
	}

	public void setListeSaut(Vector newListeSaut) {

		listeSaut = newListeSaut;
	}

	public void setListeTotal(Vector newListeTotal) {
		listeTotal = newListeTotal;
	}

	/**
	 * Sets the nbrLigneLevel.
	 * 
	 * @param nbrLigneLevel
	 *            The nbrLigneLevel to set
	 */
	public void setNbrLigneLevel(Vector nbrLigneLevel) {
		// Replacing this vector with one of fewer than six entries breaks the index-based updates
		// in addRow and beginGroup.
		this.nbrLigneLevel = nbrLigneLevel;
	}

	/**
	 * Sets the totalVerse.
	 * 
	 * @param totalVerse
	 *            The totalVerse to set
	 */
	public void setTotalVerse(Vector totalVerse) {
		// Same six-entry requirement as nbrLigneLevel.
		this.totalVerse = totalVerse;
	}

	/**
	 * M\u00e9thode summary.
	 */
	protected void summary() {
		// Grand-total row, built with the same cell layout as endGroup's subtotal, but with the
		// fixed "Total général : " prefix and slot 5, which covers every row since the table was
		// initialized.
		int taille = getListeChamp().size();
		boolean vImpTot = false;
		for (int i = 0; i < taille; i++) {
			int valeur = Integer.parseInt((String) getListeChamp()
					.elementAt(i));
			if (i == 0) {
				String libelleTotal = new StringBuffer(
						"Total g\u00e9n\u00e9ral : ").append(
						AJFmt.fmtVl0((BigDecimal) getNbrLigneLevel().elementAt(
								5))).toString();
				_addCell(libelleTotal);

			} else {
				switch (valeur) {
				case 10:
					_addCell(AJFmt.fmtMt((BigDecimal) totalVerse.elementAt(5)));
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
