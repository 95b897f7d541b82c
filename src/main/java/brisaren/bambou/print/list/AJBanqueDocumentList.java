/*
 * Produces a portrait list of banks from an AJBanqueManager. The base class runs the manager's
 * query and calls initializeTable to declare six centred columns. It then calls addRow for each
 * fetched bank and summary to append a closing count row. Both addRow and summary must emit cells
 * in the column order set in initializeTable.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.tiers.AJBanque;
import brisaren.bambou.db.tiers.AJBanqueManager;
import brisaren.bambou.db.tiers.AJMorale;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

public class AJBanqueDocumentList extends FWAbstractManagerDocumentList {


	public static void main(String[] args) {
		try {
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER_NAME", "PASSWORD");

			AJBanqueManager manager = new AJBanqueManager();
			manager.setISession(session);
			manager.changeManagerSize(0);

			AJBanqueDocumentList report = new AJBanqueDocumentList(manager);
			report.execute();

			if (report.isOnError())
			{
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The process exits after the catch, so it stops whether the report finished or threw.
		System.exit(0);
	}

	/**
	 * @param manager
	 */
	public AJBanqueDocumentList(AJBanqueManager manager) {
		super(
			manager.getSession(),
			"LSTBQE",
			"ASSURANCE IMMOBILIERE",
			"Liste des banques",
			manager,
			"BAMBOU");

		// Définir le format de la page
		_setOrientationPortrait();
	}

	protected void addRow(BEntity entity) {
		AJBanque banque = (AJBanque) entity;

		_addCell(banque.getNumClearingDTA());
		_addCell(banque.getIdTiers());
		_addCell(banque.getNomTiers());
		// The same entity is cast to AJMorale to reach getNomLong, and later to AJTiers to reach
		// the address.
		_addCell(((AJMorale) banque).getNomLong());
		_addCell(banque.getNumeroCcp());
		try {
			// If the address lookup throws, the trace is printed and an empty cell keeps the row
			// at six columns.
			_addCell(((AJTiers) banque).getAdresse().getLocaliteNom());
		} catch (Exception e) {
			e.printStackTrace();
			_addCell("");
		}

	}

	protected void initializeTable() {
		_addColumnCenter("Clearing");
		_addColumnCenter("Id.");
		_addColumnCenter("Nom");
		_addColumnCenter("Nom long");
		_addColumnCenter("CCP");
		_addColumnCenter("Localité");
	}

	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

	protected void summary() {

		// The count from _getNbDetailRows fills the first cell, and five empty cells complete the
		// six-column row.
		_addCell("NOMBRE DE BANQUES: " + _getNbDetailRows());
		_addCell("");
		_addCell("");
		_addCell("");
		_addCell("");
		_addCell("");

	}

}
