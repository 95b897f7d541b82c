/*
 * Builds a paged list of damage payments for claims within a payment date range, with subtotals by
 * claim year and by genre. initializeTable declares seven columns, then sorts the manager's claims
 * into managerTri by genre, year, commune and claim number. _beforeExecuteReport copies the date
 * range and e-mail address from the manager. bindReportFooter walks managerTri and writes
 * final-settlement and advance rows, adding amounts to shared year (level 1) and genre (level 0)
 * accumulators. endGroup prints a subtotal block from those accumulators, and beginGroup resets
 * them. bindReportFooter produces no rows unless initializeTable has already filled managerTri.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreListePmtDommageManager;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractDocumentList;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.framework.printing.FWDocumentTable;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.TreeMap;

public class AJSinistrePmtDommageListe extends FWAbstractManagerDocumentList {
	/**
	 * Runs the list standalone: it opens a session, sets a payment date range and recipient on the
	 * manager, executes the document and prints the memory log if the process ended on error.
	 */
	public static void main(String[] args) {
		try {
			// The session is opened on the application registered as BAMBOU, which is the same
			// application name the first constructor passes to the framework.
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
			AJSinistreListePmtDommageManager mgr = new AJSinistreListePmtDommageManager();
			mgr.setISession(session);
			mgr.setFromDateDebutPmt("16092002");
			mgr.setFromDateFinPmt("16092002");
			mgr.setUserEMail("user@mail.example");
			AJSinistrePmtDommageListe process = new AJSinistrePmtDommageListe(mgr);
			process.setDebug(true);
			process.execute();
			if (process.isOnError()) {
				process.getMemoryLog().printToConsole();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The prompt keeps the JVM alive until Enter is pressed, so the generated file can
				// be copied first; System.exit then ends the JVM whatever happened before.
				System.out.println("Programme termin\u00e9 ! Copier le fichier PDF avant de presser <Enter>....");
				System.in.read();
				System.out.println("Arr\u00eat du programme lanc\u00e9 !");
				System.exit(0);
			} catch (Exception ex) { };
		}
	}


	/**
	 * Sum of in-range advances for the current year group; beginGroup(1) resets it and endGroup(1)
	 * prints it as "Acomptes".
	 */
	private BigDecimal acompte = new BigDecimal("0.00");
	/**
	 * Same advance sum as acompte, accumulated over the whole current genre group and reset by
	 * beginGroup(0).
	 */
	private BigDecimal acompteGenre = new BigDecimal("0.00");
	/**
	 * Start of the payment date range, taken from the manager; bindReportFooter compares payment
	 * and advance dates against it inclusively.
	 */
	private String dateDebut = new String();
	private String dateFin = new String();
	/**
	 * Sum of advances paid on or before dateDebut for the current year group; it is printed with a
	 * leading minus sign as a deduction.
	 */
	private BigDecimal dejaVerse = new BigDecimal("0.00");
	private BigDecimal dejaVerseGenre = new BigDecimal("0.00");

	private String grp0 = new String();
	private String grp1 = new String();
	/**
	 * Claims in final print order, keyed 0, 1, 2 … so that iterating values() follows the sort key
	 * built in initializeTable.
	 */
	private TreeMap<Integer, AJSinistre> managerTri = new TreeMap<Integer, AJSinistre>();
	/**
	 * Dossier id of the last claim read; endGroup retrieves that claim again to label the totals
	 * of the group being closed.
	 */
	private String memCle = new String();
	/**
	 * Sum of final-settlement amounts for the current year group; netGenre holds the same sum for
	 * the genre group.
	 */
	private BigDecimal net = new BigDecimal("0.00");
	private BigDecimal netGenre = new BigDecimal("0.00");
	private FWDocumentTable table = new FWDocumentTable();

	/**
	 * Uses fixed file root, company heading, subject and application name, so these lists all
	 * share one output name and title.
	 */
	public AJSinistrePmtDommageListe(BManager manager) {
		super(
			manager.getSession(),
			"LSTSPD",
			"ASSURANCE IMMOBILIERE",
			"Liste des paiements des dommages",
			manager,
			"BAMBOU");
	}

	/**
	 * Variant that lets the caller choose file root and titles; the application name is left to
	 * the framework default.
	 */
	public AJSinistrePmtDommageListe(
		String filenameRoot,
		String companyName,
		String documentSubject,
		BManager manager) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
	}

	public AJSinistrePmtDommageListe(
		String filenameRoot,
		String companyName,
		String documentSubject,
		BManager manager,
		String propertyFile) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
	}

	/**
	 * Casts the generic manager to AJSinistreListePmtDommageManager, so any other manager type
	 * fails here with a ClassCastException. It also adds the date range to the page header.
	 */
	public void _beforeExecuteReport() {
		setEMailAddress(((AJSinistreListePmtDommageManager) _getManager()).getUserEMail());
		setDateDebut(((AJSinistreListePmtDommageManager) _getManager()).getFromDateDebutPmt());
		setDateFin(((AJSinistreListePmtDommageManager) _getManager()).getFromDateFinPmt());
		_addHeaderLine("Date de paiement du " + getDateDebut() + " au " + getDateFin(), "", "");
	}
	/**
	 * Writes nothing per entity; every data row is built in bindReportFooter from the sorted
	 * claims.
	 */
	protected void addRow(BEntity anEntity) {

	}

	/**
	 * Level 0 clears the three genre totals and level 1 clears the three year totals; any other
	 * level does nothing.
	 */
	protected void beginGroup(int level) {
		switch (level) {
			case 0 : {
				setNetGenre(new BigDecimal("0.00"));
				setDejaVerseGenre(new BigDecimal("0.00"));
				setAcompteGenre(new BigDecimal("0.00"));
				break;

			}
			case 1 : {
				setNet(new BigDecimal("0.00"));
				setDejaVerse(new BigDecimal("0.00"));
				setAcompte(new BigDecimal("0.00"));
				break;

			}
		}
	}

	/**
	 * Writes all data rows in managerTri order. When the year or the genre changes from one claim
	 * to the next, the year group is closed and then the genre group, so each subtotal block is
	 * printed before the new group's rows. The first claim triggers no break because grpCle is
	 * still empty.
	 */
	protected void bindReportFooter() {
		String grp0 = new String("");
		String grp1 = new String("");
		String grpCle = new String("");
		AJAcomptesSinistreManager acompteSinistreManager = null;
		AJAcomptesSinistre acompteSinistre = null;
		AJSinistre sinistre = null;
		BigDecimal vNet = new BigDecimal("0.00");
		BigDecimal vDejaVerse = new BigDecimal("0.00");
		BigDecimal vAcompte = new BigDecimal("0.00");
		boolean vSinistrePaye = false;
		boolean vAcomptePaye = false;
		boolean vAddRow = false;
		// Both groups are opened before the first claim, so the accumulators start at zero even if
		// none of them was used before.
		beginGroup(0);
		beginGroup(1);
		for (Iterator iter = managerTri.values().iterator(); iter.hasNext();) {
			sinistre = (AJSinistre) iter.next();
			if (!JAUtil.isIntegerEmpty(grpCle)) {
				// The year group is closed before the genre group, so the year subtotal prints
				// above the genre total. A genre change closes the year group too.
				if (!grp1.equalsIgnoreCase(sinistre.getAnneeSinistre()) || !grp0.equalsIgnoreCase(sinistre.getIdGenre())) {
					endGroup(1, memCle);
					beginGroup(1);
				}
				if (!grp0.equalsIgnoreCase(sinistre.getIdGenre())) {
					endGroup(0, memCle);
					beginGroup(0);
				}
			}
			// The group keys and memCle are taken before retrieve, from the claim already loaded
			// in initializeTable, so they stay set even if retrieve fails.
			grp0 = sinistre.getIdGenre();
			grp1 = sinistre.getAnneeSinistre();
			memCle = sinistre.getIdDossier();
			try {
				sinistre.retrieve();
				// grpCle is set only after a successful retrieve. If every retrieve fails, the
				// final group totals are never printed.
				grpCle = sinistre.getIdDossier();
				acompteSinistreManager = null;
				acompteSinistre = null;
				vNet = new BigDecimal("0.00");
				vDejaVerse = new BigDecimal("0.00");
				vAcompte = new BigDecimal("0.00");
				vSinistrePaye = false;
				vAcomptePaye = false;
				// A final-settlement row is written only when the payment date falls inclusively
				// between dateDebut and dateFin and a passage number is present. vSinistrePaye
				// then records that this claim's row holds the settlement.
				if (!JAUtil.isIntegerEmpty(sinistre.getDatePmt())) {
					try {
						if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), sinistre.getDatePmt(), getDateDebut())
							&& BSessionUtil.compareDateFirstLowerOrEqual(getSession(), sinistre.getDatePmt(), getDateFin())) {
							if (!JAUtil.isIntegerEmpty(sinistre.getNumeroPassage())) {
								vSinistrePaye = true;
								_addCell(sinistre.getIdSinistreAIJFmt());
								_addCell(sinistre.getIdTiersReference());
								_addCell(sinistre.getDateSinistre());
								_addCell(sinistre.getBatiment().getRueLieuSansNumero());
								_addCell(sinistre.getBatiment().getSomAssureCal());
								_addCell(AJFmt.fmtMt(sinistre.getTotalPayeArrondi()));
								_addCell("D\u00e9compte final");
								// An empty total counts as zero. For example, net 100.00 plus
								// "250.5" gives 350.50. setScale(2) without rounding throws for an
								// amount with more than two decimals, and the inner catch then
								// skips the rest of this settlement.
								vNet = getNet().setScale(2);
								vNet =
									vNet.add(
										new BigDecimal(
											sinistre.getTotalPayeArrondi().equals("") ? "0" : sinistre.getTotalPayeArrondi()).setScale(
											2));
								setNet(vNet);
								setNetGenre(
									getNetGenre().setScale(2).add(
										new BigDecimal(
											sinistre.getTotalPayeArrondi().equals("") ? "0" : sinistre.getTotalPayeArrondi()).setScale(
											2)));
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// Advances are loaded only when the claim reports an amount already paid; they are
				// fetched by dossier id.
				if (!JAUtil.isIntegerEmpty(sinistre.getMtDejaPaye())) {
					acompteSinistreManager = new AJAcomptesSinistreManager();
					acompteSinistreManager.setSession(getSession());
					acompteSinistreManager.setForIdDossier(sinistre.getIdDossier());
					try {
						acompteSinistreManager.findWithoutErrors(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (acompteSinistreManager.size() > 0) {
						// vAddRow starts false for each claim, so the first in-range advance of an
						// unpaid claim fills the row already open for it and later advances open
						// new rows.
						vAddRow = false;
						for (int i = 0; i < acompteSinistreManager.size(); i++) {
							acompteSinistre = (AJAcomptesSinistre) acompteSinistreManager.getEntity(i);
							try {
								// When the settlement row is filled, each in-range advance first
								// closes the current row and then gets a row of its own, showing
								// the paying third party instead of the reference third party.
								if (vSinistrePaye) {
									vAcomptePaye = false;
									if (BSessionUtil
										.compareDateFirstGreaterOrEqual(
											getSession(),
											acompteSinistre.getAcomDateVersement(),
											getDateDebut())
										&& BSessionUtil.compareDateFirstLowerOrEqual(
											getSession(),
											acompteSinistre.getAcomDateVersement(),
											getDateFin())
										&& !JAUtil.isIntegerEmpty(acompteSinistre.getAcomNoPassage())) {
										_addDataTableRow();
										_addCell(sinistre.getIdSinistreAIJFmt());
										_addCell(acompteSinistre.getIdTiersPaiement());
										_addCell(sinistre.getDateSinistre());
										_addCell(sinistre.getBatiment().getRueLieuSansNumero());
										_addCell(sinistre.getBatiment().getSomAssureCal());
										_addCell(AJFmt.fmtMt(acompteSinistre.getAcomSinistreMontant()));
										_addCell("Acompte");
										vAcompte = getAcompte().setScale(2);
										vAcompte =
											vAcompte.add(
												new BigDecimal(
													acompteSinistre.getAcomSinistreMontant().equals(
														"") ? "0" : acompteSinistre.getAcomSinistreMontant()).setScale(
													2));
										setAcompte(vAcompte);
										setAcompteGenre(
											getAcompteGenre().setScale(2).add(
												new BigDecimal(
													acompteSinistre.getAcomSinistreMontant().equals("")
														? "0"
														: acompteSinistre.getAcomSinistreMontant()).setScale(
													2)));
										vAcomptePaye = true;
									}
									// Advances dated on or before dateDebut are listed as already
									// paid, with a negative amount. An advance dated exactly on
									// dateDebut satisfies both tests, so it is added to acompte
									// and to dejaVerse, and its second row blanks the five
									// identity cells.
									if (BSessionUtil
										.compareDateFirstLowerOrEqual(
											getSession(),
											acompteSinistre.getAcomDateVersement(),
											getDateDebut())
										&& !JAUtil.isIntegerEmpty(acompteSinistre.getAcomNoPassage())) {
										_addDataTableRow();
										if (vAcomptePaye) {
											_addCell("");
											_addCell("");
											_addCell("");
											_addCell("");
											_addCell("");
										} else {
											_addCell(sinistre.getIdSinistreAIJFmt());
											_addCell(sinistre.getIdTiersReference());
											_addCell(sinistre.getDateSinistre());
											_addCell(sinistre.getBatiment().getRueLieuSansNumero());
											_addCell(sinistre.getBatiment().getSomAssureCal());
										}
										_addCell(
											new StringBuffer("-")
												.append(AJFmt.fmtMt(acompteSinistre.getAcomSinistreMontant()))
												.toString());
										_addCell("D\u00e9j\u00e0 vers\u00e9s");
										vDejaVerse = getDejaVerse().setScale(2);
										vDejaVerse =
											vDejaVerse.add(
												new BigDecimal(
													acompteSinistre.getAcomSinistreMontant().equals(
														"") ? "0" : acompteSinistre.getAcomSinistreMontant()).setScale(
													2));
										setDejaVerse(vDejaVerse);
										setDejaVerseGenre(
											getDejaVerseGenre().setScale(2).add(
												new BigDecimal(
													acompteSinistre.getAcomSinistreMontant().equals("")
														? "0"
														: acompteSinistre.getAcomSinistreMontant()).setScale(
													2)));
									}
								} else {
									// Without a settlement in the range, only advances inside the
									// range are listed; advances dated before dateDebut are
									// neither shown nor added to dejaVerse.
									if (BSessionUtil
										.compareDateFirstGreaterOrEqual(
											getSession(),
											acompteSinistre.getAcomDateVersement(),
											getDateDebut())
										&& BSessionUtil.compareDateFirstLowerOrEqual(
											getSession(),
											acompteSinistre.getAcomDateVersement(),
											getDateFin())
										&& !JAUtil.isIntegerEmpty(acompteSinistre.getAcomNoPassage())) {
										if (vAddRow) {
											_addDataTableRow();
										}
										_addCell(sinistre.getIdSinistreAIJFmt());
										_addCell(acompteSinistre.getIdTiersPaiement());
										_addCell(sinistre.getDateSinistre());
										_addCell(sinistre.getBatiment().getRueLieuSansNumero());
										_addCell(sinistre.getBatiment().getSomAssureCal());
										_addCell(AJFmt.fmtMt(acompteSinistre.getAcomSinistreMontant()));
										_addCell("Acompte");
										vAcompte = getAcompte().setScale(2);
										vAcompte =
											vAcompte.add(
												new BigDecimal(
													acompteSinistre.getAcomSinistreMontant().equals(
														"") ? "0" : acompteSinistre.getAcomSinistreMontant()).setScale(
													2));
										setAcompte(vAcompte);
										setAcompteGenre(
											getAcompteGenre().setScale(2).add(
												new BigDecimal(
													acompteSinistre.getAcomSinistreMontant().equals("")
														? "0"
														: acompteSinistre.getAcomSinistreMontant()).setScale(
													2)));
										vAddRow = true;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes the claim's last row, including a claim for which no cells were written.
			_addDataTableRow();
		}
		// After the last claim, the year group and then the genre group are closed with the last
		// dossier's labels, followed by an extra row.
		if (!JAUtil.isIntegerEmpty(grpCle)) {
			endGroup(1, memCle);
			endGroup(0, memCle);
			_addDataTableRow();
		}

	}
	/**
	 * Retrieves the claim for idDossier only to read its year and genre label, then prints a block
	 * made of a spacer row, a title row and the Nets, Déjà versés and Acomptes rows, followed by a
	 * table break. The block is skipped when JAUtil.isIntegerEmpty reports all three totals empty.
	 * A failed retrieve abandons the whole block.
	 */
	protected void endGroup(int level, String idDossier) {
		AJSinistre sinistre = new AJSinistre();
		sinistre.setSession(getSession());
		try {
			sinistre.setIdDossier(idDossier);
			sinistre.retrieve();
			switch (level) {
				case 0 :
					{
						// Genre-level block titled with the genre's user label; it uses the *Genre
						// accumulators.
						if (!JAUtil.isIntegerEmpty(getNetGenre().toString())
							|| !JAUtil.isIntegerEmpty(getDejaVerseGenre().toString())
							|| !JAUtil.isIntegerEmpty(getAcompteGenre().toString())) {
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addDataTableRow();
							_addCell(
								new StringBuffer("Total des sinistres : ")
									.append(((AJCode) sinistre.getGenre()).getCurrentCodeUtilisateur().getLibelle())
									.toString());
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addDataTableRow();
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("Nets");
							_addCell(AJFmt.fmtMt(getNetGenre()));
							_addCell("");
							_addDataTableRow();
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("D\u00e9j\u00e0 vers\u00e9s");
							_addCell(new StringBuffer("-").append(AJFmt.fmtMt(getDejaVerseGenre())).toString());
							_addCell("");
							_addDataTableRow();
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("Acomptes");
							_addCell(AJFmt.fmtMt(getAcompteGenre()));
							_addCell("");
							_addDataTableRow();
							_addDataTableBreak();
						}
						break;
					}
				case 1 :
					{
						// Year-level block titled with both year and genre label; it uses net,
						// dejaVerse and acompte.
						if (!JAUtil.isIntegerEmpty(getNet().toString())
							|| !JAUtil.isIntegerEmpty(getDejaVerse().toString())
							|| !JAUtil.isIntegerEmpty(getAcompte().toString())) {
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addDataTableRow();
							_addCell(
								new StringBuffer("Total des sinistres de ")
									.append(sinistre.getAnneeSinistre())
									.append(" de genre ")
									.append(((AJCode) sinistre.getGenre()).getCurrentCodeUtilisateur().getLibelle())
									.toString());
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addDataTableRow();
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("Nets");
							_addCell(AJFmt.fmtMt(getNet()));
							_addCell("");
							_addDataTableRow();
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("D\u00e9j\u00e0 vers\u00e9s");
							_addCell(new StringBuffer("-").append(AJFmt.fmtMt(getDejaVerse())).toString());
							_addCell("");
							_addDataTableRow();
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("");
							_addCell("Acomptes");
							_addCell(AJFmt.fmtMt(getAcompte()));
							_addCell("");
							_addDataTableRow();
							_addDataTableBreak();
						}
						break;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public BigDecimal getAcompte() {
		return acompte;
	}

	public BigDecimal getAcompteGenre() {
		return acompteGenre;
	}

	public String getDateDebut() {
		return dateDebut;
	}

	public String getDateFin() {
		return dateFin;
	}

	public BigDecimal getDejaVerse() {
		return dejaVerse;
	}

	public BigDecimal getDejaVerseGenre() {
		return dejaVerseGenre;
	}

	public BigDecimal getNet() {
		return net;
	}

	public BigDecimal getNetGenre() {
		return netGenre;
	}

	/**
	 * The seven columns match the seven cells every data row writes. The sort key joins genre (2),
	 * year (4), commune number (4) and characters 9 to 13 of the claim number (5), each padded to
	 * the width in brackets by JAUtil.rightPadInteger.
	 */
	protected void initializeTable() {
		_addColumnLeft("N\u00b0 sinistre");
		_addColumnLeft("Id Tiers");
		_addColumnRight("Date du sinistre");
		_addColumnLeft("Rue/lieu");
		_addColumnRight("Somme asur\u00e9e");
		_addColumnRight("Dommage Net");
		_addColumnLeft("Statut");
		try {
			Integer count = new Integer(0);
			AJSinistre sinistre = null;
			TreeMap<String, AJSinistre> tri = new TreeMap<String, AJSinistre>();
			String vCle = new String("");
			for (int i = 0; i < _getManager().size(); i++) {
				sinistre = (AJSinistre) _getManager().getEntity(i);
				sinistre.retrieve();
				// sort key: genre, year, commune, claim number
				vCle = "";
				// new Integer throws for a non-numeric part, and substring(9, 14) throws for a
				// claim number shorter than 14 characters. Either exception skips the copy into
				// managerTri, so the report then lists nothing.
				vCle = JAUtil.rightPadInteger(new Integer(sinistre.getIdGenre()).toString(), 2);
				vCle =
					new StringBuffer(vCle)
						.append(JAUtil.rightPadInteger(new Integer(sinistre.getAnneeSinistre()).toString(), 4))
						.toString();
				vCle =
					new StringBuffer(vCle)
						.append(JAUtil.rightPadInteger(new Integer(sinistre.getCommune().getNumero()).toString(), 4))
						.toString();
				vCle =
					new StringBuffer(vCle)
						.append(
							JAUtil.rightPadInteger(
								new Integer(sinistre.getIdSinistreAIJ().substring(9, 14)).toString(),
								5))
						.toString();
				// Claims with equal keys overwrite each other in tri, so only the last one read is
				// printed.
				tri.put(vCle, sinistre);
			}
			// Renumbers the sorted claims 0, 1, 2 … into managerTri, keeping the key order of tri.
			count = new Integer(0);
			Iterator it = tri.values().iterator();
			while (it.hasNext()) {
				managerTri.put(count, (AJSinistre) it.next());
				count = new Integer(count.intValue() + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the document on the READ_SHORT job queue.
	 */
	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

	/**
	 * BigDecimal values are immutable, so the accumulators are updated only by replacing them
	 * through these setters, as beginGroup and bindReportFooter do.
	 */
	public void setAcompte(BigDecimal newAcompte) {
		acompte = newAcompte;
	}

	public void setAcompteGenre(BigDecimal newAcompteGenre) {
		acompteGenre = newAcompteGenre;
	}

	public void setDateDebut(String newDateDebut) {
		dateDebut = newDateDebut;
	}

	public void setDateFin(String newDateFin) {
		dateFin = newDateFin;
	}

	public void setDejaVerse(BigDecimal newDejaVerse) {
		dejaVerse = newDejaVerse;
	}

	public void setDejaVerseGenre(BigDecimal newDejaVerseGenre) {
		dejaVerseGenre = newDejaVerseGenre;
	}

	public void setNet(BigDecimal newNet) {
		net = newNet;
	}

	public void setNetGenre(BigDecimal newNetGenre) {
		netGenre = newNetGenre;
	}
}
