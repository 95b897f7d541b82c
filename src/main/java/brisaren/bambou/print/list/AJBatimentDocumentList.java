/*
 * Prints the buildings of an AJBatimentManager as an eight-column table with the grid hidden. The
 * document title is extended with the manager's commune name, and each page header shows the
 * commune id being filtered. addRow emits cells in initializeTable's column order. Three of those
 * columns, for the insurance genre, owner name and commune name, have empty headers.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JANumberFormatter;

public class AJBatimentDocumentList extends FWAbstractManagerDocumentList {


	public static void main(String[] args) {
		try {
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER_NAME", "PASSWORD");

			AJBatimentManager manager = new AJBatimentManager();
			manager.setISession(session);
			// The commune id set here is the value that bindReportHeaderPage later prints in the
			// page header.
			manager.setForIdCommune("6706");

			AJBatimentDocumentList report = new AJBatimentDocumentList(manager);
			report.execute();

			if (report.isOnError())
			{
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		System.exit(0);
	}

	private double batimentValeur = 0.0;
	/**
	 * @param manager
	 */
	public AJBatimentDocumentList(AJBatimentManager manager) {
		super(
			manager.getSession(),
			"LSTBAT",
			"ASSURANCE IMMOBILIERE",
			"Liste des batiments",
			manager,
			"BAMBOU");

			_hideGrid();
			try {
				// For a commune named Nord the title becomes "Liste des batiments - Nord"; if the
				// commune lookup throws, the title stays unchanged.
				_setDocumentTitle(new StringBuffer(String.valueOf(_getDocumentTitle())).append(" - ").append(manager.getCommune().getNom()).toString());
			} catch (Exception e) {}

	}

	protected void addRow(BEntity entity) {
		AJBatiment batiment = (AJBatiment) entity;

		_addCell(batiment.getNumeroBatiment());
		_addCell(batiment.getLettreBatiment());
		_addCell(batiment.getLieu());
		// The initial calculated insured sum is formatted by JANumberFormatter before it becomes a
		// cell.
		_addCell(JANumberFormatter.format(batiment.getSomAssureCalInitial()));
		try {
			_addCell(((AJCode) batiment.getGenreAssurance()).getCurrentCodeUtilisateur().getLibelle());
		} catch (Exception e) {
			// The empty cell keeps eight cells per row when the genre label cannot be read.
			_addCell("");
		}

		_addCell(batiment.getProprietaireIndicati());

		_addCell(batiment.getNomTiers());
		_addCell(batiment.getNomCommune());

	}

	protected void bindReportHeaderPage() {

		AJBatimentManager batimentManager = (AJBatimentManager)_getManager();
		// The header repeats the manager's commune filter, for example "Id. Commune : 6706" when
		// run from main.
		_addHeaderPageText(new StringBuffer("Id. Commune : ").append(batimentManager.getForIdCommune()).toString());

	}

	protected void initializeTable() {
		_addColumnRight("Batiment");
		_addColumnCenter("Num.");
		_addColumnLeft("Lieu");
		_addColumnRight("Valeur assurée");
		// This empty header sits over the insurance genre label; the two empty headers at the end
		// sit over the owner name and commune name.
		_addColumnLeft("");
		_addColumnLeft("Propriétaire");
		_addColumnLeft("");
		_addColumnLeft("");
	}

	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

}
