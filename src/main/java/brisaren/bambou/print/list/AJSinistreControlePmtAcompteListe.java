/*
 * Builds a printed list of claim advance payments (acomptes de sinistre) from the records of an
 * AJSinistreListeControlePmtAcompteManager, grouped by the claim's genre id. initializeTable
 * declares nine columns, and addRow, endGroup and summary each emit exactly nine cells in that
 * column order. The BigDecimal counters are the shared state: addRow increments them, beginGroup
 * resets the level-0 ones, and endGroup and summary print them. The manager must already carry a
 * session when a constructor runs, because the session is read from it.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJSinistreListeControlePmtAcompteManager;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class AJSinistreControlePmtAcompteListe extends FWAbstractManagerDocumentList {

	/**
	 * Method main.
	 * 
	 * @param args
	 *            Tous les arguments ne sont pas nécessaires
	 */
	public static void main(String[] args) {
		// Runs the report standalone with debug on, prints the memory log if it ended in error,
		// then waits for Enter before exiting so the generated PDF can be copied first.
		try {
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME",
					"PASSWORD");
			AJSinistreListeControlePmtAcompteManager manager = new AJSinistreListeControlePmtAcompteManager();
			// The session must be set before the report is constructed, since the constructor
			// reads manager.getSession().
			manager.setISession(session);
			manager.setUserEMail("user@mail.example");

			AJSinistreControlePmtAcompteListe report = new AJSinistreControlePmtAcompteListe(manager);
			report.setDebug(true);
			report.execute();
			if (report.isOnError()) {
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
	 * Row count of the current genre group, reset to 0.00 in beginGroup and shown in the group
	 * footer.
	 */
	private BigDecimal nbrLigneLevel0 = new BigDecimal("0.00");
	private BigDecimal nbrTotal = new BigDecimal("0.00");

	private BigDecimal totMtDejaPaye = new BigDecimal("0.00");
	private BigDecimal totMtDejaPayeLevel0 = new BigDecimal("0.00");
	private BigDecimal totMtReserve = new BigDecimal("0.00");

	private BigDecimal totMtReserveLevel0 = new BigDecimal("0.00");

	/**
	 * Formatted claim ids whose reserve is already in the totals; it is never cleared, so it spans
	 * the whole report, not one group.
	 */
	private Set<String> sinistresReserveComptee = new HashSet<String>();

	/**
	 * Constructor for AJSinistreControlePmtAcompteListe.
	 * 
	 * @param manager
	 */
	public AJSinistreControlePmtAcompteListe(brisaren.globall.db.BManager manager) {
		// Fixes the filename root, company name, subject and application, so the caller supplies
		// only the manager.
		super(manager.getSession(), "LSTCPA", "ASSURANCE IMMOBILIERE",
				"Sinistre : Liste de contrôle des paiements d'acomptes", manager, "BAMBOU");
	}

	/**
	 * Constructor for AJSinistreControlePmtAcompteListe.
	 * 
	 * @param filenameRoot
	 * @param companyName
	 * @param documentSubject
	 * @param manager
	 */
	public AJSinistreControlePmtAcompteListe(String filenameRoot, String companyName, String documentSubject,
			BManager manager) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
	}

	/**
	 * Constructor for AJSinistreControlePmtAcompteListe.
	 * 
	 * @param filenameRoot
	 * @param companyName
	 * @param documentSubject
	 * @param manager
	 * @param propertyFile
	 */
	public AJSinistreControlePmtAcompteListe(String filenameRoot, String companyName, String documentSubject,
			BManager manager, String propertyFile) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
	}

	@Override
	public void _beforeExecuteReport() {
		// The cast requires the manager to be an AJSinistreListeControlePmtAcompteManager; the
		// recipient e-mail comes from it.
		setEMailAddress(((AJSinistreListeControlePmtAcompteManager) _getManager()).getUserEMail());
		_hideGrid();
	}

	@Override
	protected void addRow(BEntity entity) {
		AJAcomptesSinistre acomptesSinistre = (AJAcomptesSinistre) entity;
		try {
			acomptesSinistre.getSinistre();
			_addCell(acomptesSinistre.getSinistre().getIdSinistreAIJFmt());

			// m. réservé
			_addCell(AJFmt.fmtMt(acomptesSinistre.getSinistre().getMtSinistreReserve()));

			// mt payé
			_addCell(AJFmt.fmtMt(acomptesSinistre.getAcomSinistreMontant()));
			_addCell(acomptesSinistre.getAcomDateVersement());

			_addCell(acomptesSinistre.getTiers().getIdTiers());
			_addCell(acomptesSinistre.getTiers().getNomTiers());

			// type paiement
			_addCell(((AJCode) acomptesSinistre.getAdressePmtTiers().getAdressePmt().getType()).getCurrentCodeUtilisateur()
					.getCodeUtilisateur());
			_addCell(acomptesSinistre.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte());
			_addCell(acomptesSinistre.getAdressePmtTiers().getAdressePmt().getAffichageBanque());

			// total par nature
			setNbrLigneLevel0(getNbrLigneLevel0().add(new BigDecimal("1")));
			// total général
			setNbrTotal(getNbrTotal().add(new BigDecimal("1")));

			// Example: one claim with reserve 2000 and acomptes of 500 and 300 adds 800 to the
			// paid totals but only 2000 once to the reserve totals, because the second set.add
			// returns false.
			setTotMtDejaPaye(getTotMtDejaPaye().add(new BigDecimal(acomptesSinistre.getAcomSinistreMontant())));
			setTotMtDejaPayeLevel0(getTotMtDejaPayeLevel0().add(new BigDecimal(acomptesSinistre.getAcomSinistreMontant())));

			// Adds the sinistre reserve only once per sinistre, even when it has several acomptes,
			// in both the group and grand totals.
			if (sinistresReserveComptee.add(acomptesSinistre.getSinistre().getIdSinistreAIJFmt())) {
				setTotMtReserve(getTotMtReserve().add(
						new BigDecimal(acomptesSinistre.getSinistre().getMtSinistreReserve())));
				setTotMtReserveLevel0(getTotMtReserveLevel0().add(
						new BigDecimal(acomptesSinistre.getSinistre().getMtSinistreReserve())));
			}

		} catch (Exception e) {
			// If any getter fails, the remaining cells and every counter update after it are
			// skipped, so that row's amounts are missing from the totals.
			e.printStackTrace();
		}

	}

	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		switch (level) {
		case 0: {
			// lastEntity is null only before the first group, so a table break separates groups
			// without leading the list.
			if (lastEntity != null) {
				_addDataTableBreak();
			}
			// Restarting the group counters here keeps each footer limited to its own group, while
			// nbrTotal and the other grand totals keep running.
			nbrLigneLevel0 = new BigDecimal("0.00");
			totMtDejaPayeLevel0 = new BigDecimal("0.00");
			totMtReserveLevel0 = new BigDecimal("0.00");

		}
			break;
		default: {
		}
			break;
		}
	}

	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		AJAcomptesSinistre acompteSinistre = (AJAcomptesSinistre) lastEntity;
		switch (level) {
		case 0: {
			// The footer label joins the genre's user-code label with the group's row count, then
			// adds the reserve and paid sums and six blanks to fill the nine columns.
			_addCell((new StringBuffer("Total ")).append(
					((AJCode) acompteSinistre.getSinistre().getGenre()).getCurrentCodeUtilisateur().getLibelle()).append(" : ")
					.append(AJFmt.fmtVl(nbrLigneLevel0)).toString());
			_addCell(AJFmt.fmtMt(totMtReserveLevel0));
			_addCell(AJFmt.fmtMt(totMtDejaPayeLevel0));
			_addCell(" ");
			_addCell("");
			_addCell("");
			_addCell("");
			_addCell("");
			_addCell("");
		}
			break;
		default: {
		}
			break;
		}
	}

	/**
	 * retourne la valeur de groupage pour la ligne courante.
	 * 
	 * @param level
	 *            le niveau de rupture pour lequel on veut connaître la valeur
	 * @param entity
	 *            l'acompte de sinistre en cours de traitement
	 * 
	 * @return l'identifiant du genre du sinistre
	 */
	protected Object getGroupValue(int level, BEntity entity) {
		AJAcomptesSinistre acompteSinistre = (AJAcomptesSinistre) entity;
		String s = acompteSinistre.getSinistre().getIdGenre();
		return s;
	}

	public BigDecimal getNbrLigneLevel0() {
		return nbrLigneLevel0;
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

	public BigDecimal getTotMtReserve() {
		return totMtReserve;
	}

	public BigDecimal getTotMtReserveLevel0() {
		return totMtReserveLevel0;
	}

	protected void initializeTable() {
		// This column order is the cell order addRow, endGroup and summary must follow; adding a
		// column means adding a cell in all three.
		_addColumnLeft("N° dossier");
		_addColumnRight("Mt réserve");
		_addColumnRight("Mt payé");
		_addColumnRight("Date pmt");
		_addColumnRight("Id tiers");
		_addColumnLeft("Nom et prénom");
		_addColumnCenter("Type pmt");
		_addColumnLeft("N° compte");
		_addColumnLeft("Nom banque");

		_groupManual();
	}

	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

	/**
	 * Sets the nbrLigneLevel0.
	 * 
	 * @param nbrLigneLevel0
	 *            The nbrLigneLevel0 to set
	 */
	public void setNbrLigneLevel0(BigDecimal nbrLigneLevel0) {
		this.nbrLigneLevel0 = nbrLigneLevel0;
	}

	/**
	 * Sets the nbrTotal.
	 * 
	 * @param nbrTotal
	 *            The nbrTotal to set
	 */
	public void setNbrTotal(BigDecimal nbrTotal) {
		this.nbrTotal = nbrTotal;
	}

	/**
	 * Sets the totMtDejaPaye.
	 * 
	 * @param totMtDejaPaye
	 *            The totMtDejaPaye to set
	 */
	public void setTotMtDejaPaye(BigDecimal totMtDejaPaye) {
		this.totMtDejaPaye = totMtDejaPaye;
	}

	public void setTotMtDejaPayeLevel0(BigDecimal totMtDejaPayeLevel0) {
		this.totMtDejaPayeLevel0 = totMtDejaPayeLevel0;
	}

	/**
	 * Sets the totMtReserve.
	 * 
	 * @param totMtReserve
	 *            The totMtReserve to set
	 */
	public void setTotMtReserve(BigDecimal totMtReserve) {
		this.totMtReserve = totMtReserve;
	}

	public void setTotMtReserveLevel0(BigDecimal totMtReserveLevel0) {
		this.totMtReserveLevel0 = totMtReserveLevel0;
	}

	/**
	 * Prints the grand totals: rows over all groups, the reserve counted once per claim, and all
	 * amounts paid, padded with blanks to nine cells.
	 */
	protected void summary() {
		_addCell((new StringBuffer("Total feu + élément : ")).append(AJFmt.fmtVl(nbrTotal)).toString());
		_addCell(AJFmt.fmtMt(totMtReserve));
		_addCell(AJFmt.fmtMt(totMtDejaPaye));
		_addCell(" ");
		_addCell("");
		_addCell("");
		_addCell("");
		_addCell("");
		_addCell("");
	}
}
