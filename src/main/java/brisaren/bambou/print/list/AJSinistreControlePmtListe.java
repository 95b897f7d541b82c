/*
 * Builds a paginated list that checks final claim payments, one table row per claim supplied by
 * the manager, and can also be run from the console through main. initializeTable declares ten
 * columns and groups rows by genre and then by claim year. For each row, addRow writes ten cells
 * and adds the amounts to three sets of totals: grand, genre and year. beginGroup resets the group
 * totals, endGroup writes the genre or year subtotal row, and summary writes the grand total row.
 * All of these methods share the BigDecimal accumulator fields, so they depend on the row and
 * group callbacks arriving in sequence.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreListeControlePmtManager;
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

/**
 * Holds running counts and amount totals in BigDecimal fields. Level 0 fields are per genre, level
 * 1 fields are per year, and the unsuffixed fields cover the whole report.
 */
public class AJSinistreControlePmtListe extends FWAbstractManagerDocumentList {

	/**
	 * Main permettant de lancer depuis une console la liste de contrôle des paiements finaux des sinistres
	 * <p>
	 * 
	 * @param args non utilisé
	 */
	public static void main(String[] args) {
		// --- Phase de connexion au serveur Brisaren

		try {
			// Démarrage immédiat d'une session utilisateur avec le nom d'utilisateur et le mot-de-passe.
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");

			// The console run needs this specific manager type because _beforeExecuteReport reads
			// the mail address from it.
			AJSinistreListeControlePmtManager manager = new AJSinistreListeControlePmtManager();
			manager.setISession(session);
			manager.setUserEMail("report.user@mail.example");

			AJSinistreControlePmtListe report = new AJSinistreControlePmtListe(manager);
			report.setDebug(true);
			report.execute();

			if (report.isOnError()) {
				report.getMemoryLog().printToConsole();
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Runs even after an exception. It blocks on one byte from stdin so the generated PDF
			// can be copied before System.exit(0) ends the JVM with status 0.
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
	 * Counters start as 0.00, so adding 1 gives 1.00 and keeps scale 2. AJFmt.fmtVl formats them
	 * for the labels.
	 */
	private BigDecimal nbrLigneLevel0 = new BigDecimal("0.00");
	private BigDecimal nbrLigneLevel1 = new BigDecimal("0.00");
	private BigDecimal nbrTotal = new BigDecimal("0.00");
	private BigDecimal totMtDejaPaye = new BigDecimal("0.00");
	private BigDecimal totMtDejaPayeLevel0 = new BigDecimal("0.00");
	private BigDecimal totMtDejaPayeLevel1 = new BigDecimal("0.00");
	private BigDecimal totMtNetPaye = new BigDecimal("0.00");
	private BigDecimal totMtNetPayeLevel0 = new BigDecimal("0.00");
	private BigDecimal totMtNetPayeLevel1 = new BigDecimal("0.00");
	private BigDecimal totMtReserve = new BigDecimal("0.00");
	private BigDecimal totMtReserveLevel0 = new BigDecimal("0.00");
	private BigDecimal totMtReserveLevel1 = new BigDecimal("0.00");

	/**
	 * Constructor for AJSinistreControlePmtListe.
	 */
	public AJSinistreControlePmtListe(BManager manager) {
		// Fixes the file name root, company name, subject and property file for the standard
		// report. The other two constructors let the caller choose them.
		super(manager.getSession(), "LSTCPS", "ASSURANCE IMMOBILIERE", "Sinistre : Liste de contrôle des paiements finaux", manager, "BAMBOU");
	}

	/**
	 * Constructor for AJSinistreControlePmtListe.
	 */
	public AJSinistreControlePmtListe(String filenameRoot, String companyName, String documentSubject, BManager manager) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
	}

	/**
	 * Constructor for AJSinistreControlePmtListe.
	 */
	public AJSinistreControlePmtListe(String filenameRoot, String companyName, String documentSubject, BManager manager, String propertyFile) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
	}

	@Override
	public void _beforeExecuteReport() {
		// Casts the manager, so any manager other than AJSinistreListeControlePmtManager throws
		// ClassCastException here, even though the constructors accept any BManager.
		setEMailAddress(((AJSinistreListeControlePmtManager) _getManager()).getUserEMail());
		_hideGrid();
	}

	@Override
	protected void addRow(BEntity entity) {
		// The entity must be an AJSinistre. retrieve() then loads its data before any amount or
		// related object is read.
		AJSinistre sinistre = (AJSinistre) entity;

		try {
			sinistre.retrieve();
			// Lookups and amounts are read once before any cell or total, so a failing row adds
			// nothing to the table or the totals.
			new BigDecimal(sinistre.getMtDejaPaye());
			new BigDecimal(sinistre.getMtNetPaye());
			new BigDecimal(sinistre.getMtSinistreReserve());
			sinistre.getTiers().getNomTiers();
			((AJCode) sinistre.getAdressePmtTiers().getAdressePmt().getType()).getCurrentCodeUtilisateur().getCodeUtilisateur();
			sinistre.getAdressePmtTiers().getAdressePmt().getAffichageBanque();
			// The ten cells follow the column order in initializeTable, from claim number through
			// bank name.
			_addCell(sinistre.getIdSinistreAIJFmt());
			_addCell(AJFmt.fmtMt(((AJSinistre) entity).getMtSinistreReserve()));
			_addCell(AJFmt.fmtMt(sinistre.getMtDejaPaye()));
			_addCell(AJFmt.fmtMt(sinistre.getMtNetPaye()));
			_addCell(sinistre.getDatePmt());
			_addCell(sinistre.getTiers().getIdTiers());
			_addCell(sinistre.getTiers().getNomTiers());
			_addCell(((AJCode) sinistre.getAdressePmtTiers().getAdressePmt().getType()).getCurrentCodeUtilisateur().getCodeUtilisateur());
			_addCell(sinistre.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte());
			_addCell(sinistre.getAdressePmtTiers().getAdressePmt().getAffichageBanque());

			// Each row adds 1 to both the genre count and the report count. After three rows,
			// nbrTotal is 3.00.
			setNbrLigneLevel0(getNbrLigneLevel0().add(new BigDecimal("1")));
			setNbrTotal(getNbrTotal().add(new BigDecimal("1")));

			// new BigDecimal(String) throws on a non-numeric amount. The amounts are parsed above
			// before any cell, so such a row is skipped whole by the catch below.
			setTotMtDejaPaye(getTotMtDejaPaye().add(new BigDecimal(sinistre.getMtDejaPaye())));
			setTotMtDejaPayeLevel0(getTotMtDejaPayeLevel0().add(new BigDecimal(sinistre.getMtDejaPaye())));

			setTotMtNetPaye(getTotMtNetPaye().add(new BigDecimal(sinistre.getMtNetPaye())));
			setTotMtNetPayeLevel0(getTotMtNetPayeLevel0().add(new BigDecimal(sinistre.getMtNetPaye())));

			setTotMtReserve(getTotMtReserve().add(new BigDecimal(sinistre.getMtSinistreReserve())));
			setTotMtReserveLevel0(getTotMtReserveLevel0().add(new BigDecimal(sinistre.getMtSinistreReserve())));

			// Year totals are updated here alongside the genre totals. beginGroup clears them when
			// a year or genre group starts.
			setNbrLigneLevel1(getNbrLigneLevel1().add(new BigDecimal("1")));
			setTotMtDejaPayeLevel1(getTotMtDejaPayeLevel1().add(new BigDecimal(sinistre.getMtDejaPaye())));
			setTotMtNetPayeLevel1(getTotMtNetPayeLevel1().add(new BigDecimal(sinistre.getMtNetPaye())));
			setTotMtReserveLevel1(getTotMtReserveLevel1().add(new BigDecimal(sinistre.getMtSinistreReserve())));

		} catch (Exception e) {
			// The exception is only printed. The row is dropped and the report carries on with the
			// next entity.
			e.printStackTrace();
		}
	}

	@Override
	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		switch (level) {
			case 0:
				// lastEntity is null before the first group, so the table break appears only
				// between genres, never above the first one.
				if (lastEntity != null)
					_addDataTableBreak();
				// A new genre also clears the year amount totals, so year subtotals never carry
				// over from the previous genre.
				nbrLigneLevel0 = new BigDecimal("0.00");
				totMtDejaPayeLevel0 = new BigDecimal("0.00");
				totMtNetPayeLevel0 = new BigDecimal("0.00");
				totMtReserveLevel0 = new BigDecimal("0.00");
				totMtDejaPayeLevel1 = new BigDecimal("0.00");
				totMtNetPayeLevel1 = new BigDecimal("0.00");
				totMtReserveLevel1 = new BigDecimal("0.00");

				break;
			case 1:

				// A new year within the same genre clears only the level 1 count and amounts.
				// Genre totals keep accumulating.
				nbrLigneLevel1 = new BigDecimal("0.00");

				totMtDejaPayeLevel1 = new BigDecimal("0.00");

				totMtNetPayeLevel1 = new BigDecimal("0.00");

				totMtReserveLevel1 = new BigDecimal("0.00");

				break;
		}
	}

	@Override
	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// lastEntity is the final row of the group that is closing. Its genre or year supplies the
		// subtotal label.
		AJSinistre sinistre = (AJSinistre) lastEntity;

		switch (level) {
			case 0:
				// Builds a label such as "Total <genre label> : 4.00". The next three cells put
				// reserve, already-paid and net amounts under the matching columns. Six filler
				// cells then complete the ten columns, so the next row starts aligned.
				_addCell(new StringBuffer("Total ").append(((AJCode) sinistre.getGenre()).getCurrentCodeUtilisateur().getLibelle()).append(" : ")
						.append(AJFmt.fmtVl(nbrLigneLevel0)).toString());

				_addCell(AJFmt.fmtMt(totMtReserveLevel0));
				_addCell(AJFmt.fmtMt(totMtDejaPayeLevel0));
				_addCell(AJFmt.fmtMt(totMtNetPayeLevel0));
				_addCell(" ");
				_addCell("");
				_addCell("");
				_addCell("");
				_addCell("");
				_addCell("");
				break;
			case 1:
				// Same layout as the genre subtotal, with the claim year and the year count in the
				// label.
				_addCell(new StringBuffer("Total année ").append(sinistre.getAnneeSinistre()).append(" : ").append(AJFmt.fmtVl(nbrLigneLevel1)).toString());

				_addCell(AJFmt.fmtMt(totMtReserveLevel1));
				_addCell(AJFmt.fmtMt(totMtDejaPayeLevel1));
				_addCell(AJFmt.fmtMt(totMtNetPayeLevel1));
				_addCell(" ");
				_addCell("");
				_addCell("");
				_addCell("");
				_addCell("");
				_addCell("");
				break;

		}
	}

	/**
	 * Getters and setters give plain access to the accumulators. addRow updates every total
	 * through them.
	 */
	public BigDecimal getNbrLigneLevel0() {
		return nbrLigneLevel0;
	}

	public BigDecimal getNbrLigneLevel1() {
		return nbrLigneLevel1;
	}

	public BigDecimal getNbrTotal() {
		return nbrTotal;
	}

	public BigDecimal getTotMtDejaPaye() {
		return totMtDejaPaye;
	}

	public BigDecimal getTotMtDejaPayeLevel0() {
		return totMtDejaPayeLevel0;
	}

	public BigDecimal getTotMtDejaPayeLevel1() {
		return totMtDejaPayeLevel1;
	}

	public BigDecimal getTotMtNetPaye() {
		return totMtNetPaye;
	}

	public BigDecimal getTotMtNetPayeLevel0() {
		return totMtNetPayeLevel0;
	}

	public BigDecimal getTotMtNetPayeLevel1() {
		return totMtNetPayeLevel1;
	}

	public BigDecimal getTotMtReserve() {
		return totMtReserve;
	}

	public BigDecimal getTotMtReserveLevel0() {
		return totMtReserveLevel0;
	}

	public BigDecimal getTotMtReserveLevel1() {
		return totMtReserveLevel1;
	}

	@Override
	protected void initializeTable() {
		// The column order here must match the order of the _addCell calls in addRow, endGroup and
		// summary.
		_addColumnLeft("N° dossier");

		_addColumnRight("Mt réserve");
		_addColumnRight("Mt déjà payé");
		_addColumnRight("Mt net payé");
		_addColumnRight("Date pmt");
		_addColumnRight("Id tiers");
		_addColumnLeft("Nom et prénom");
		_addColumnCenter("Type pmt");
		_addColumnLeft("N° compte");
		_addColumnLeft("Nom banque");
		// Declares grouping first on genre id and then on claim year. endGroup treats level 0 as
		// genre and level 1 as year, which matches this order.
		_groupOnMethod("getIdGenre");
		_groupOnMethod("getAnneeSinistre");

	}

	@Override
	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

	public void setNbrLigneLevel0(BigDecimal newNbrLigneLevel0) {
		nbrLigneLevel0 = newNbrLigneLevel0;
	}

	public void setNbrLigneLevel1(BigDecimal newNbrLigneLevel1) {
		nbrLigneLevel1 = newNbrLigneLevel1;
	}

	public void setNbrTotal(BigDecimal newNbrTotal) {
		nbrTotal = newNbrTotal;
	}

	public void setTotMtDejaPaye(BigDecimal newTotMtDejaPaye) {
		totMtDejaPaye = newTotMtDejaPaye;
	}

	public void setTotMtDejaPayeLevel0(BigDecimal newTotMtDejaPayeLevel0) {
		totMtDejaPayeLevel0 = newTotMtDejaPayeLevel0;
	}

	public void setTotMtDejaPayeLevel1(BigDecimal newTotMtDejaPayeLevel1) {
		totMtDejaPayeLevel1 = newTotMtDejaPayeLevel1;
	}

	public void setTotMtNetPaye(BigDecimal newTotMtNetPaye) {
		totMtNetPaye = newTotMtNetPaye;
	}

	public void setTotMtNetPayeLevel0(BigDecimal newTotMtNetPayeLevel0) {
		totMtNetPayeLevel0 = newTotMtNetPayeLevel0;
	}

	public void setTotMtNetPayeLevel1(BigDecimal newTotMtNetPayeLevel1) {
		totMtNetPayeLevel1 = newTotMtNetPayeLevel1;
	}

	public void setTotMtReserve(BigDecimal newTotMtReserve) {
		totMtReserve = newTotMtReserve;
	}

	public void setTotMtReserveLevel0(BigDecimal newTotMtReserveLevel0) {
		totMtReserveLevel0 = newTotMtReserveLevel0;
	}

	public void setTotMtReserveLevel1(BigDecimal newTotMtReserveLevel1) {
		totMtReserveLevel1 = newTotMtReserveLevel1;
	}

	@Override
	protected void summary() {
		// The report-wide counters are never reset by beginGroup, so this row sums every row that
		// addRow accepted. The four amount cells and six blank cells again fill the ten columns.
		_addCell(new StringBuffer("Total feu + élément : ").append(AJFmt.fmtVl(nbrTotal)).toString());

		_addCell(AJFmt.fmtMt(totMtReserve));
		_addCell(AJFmt.fmtMt(totMtDejaPaye));
		_addCell(AJFmt.fmtMt(totMtNetPaye));
		_addCell(" ");
		_addCell("");
		_addCell("");
		_addCell("");
		_addCell("");
		_addCell("");

	}
}
