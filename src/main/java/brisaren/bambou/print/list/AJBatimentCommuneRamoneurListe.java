/*
 * Prints active buildings grouped by commune for chimney-sweep use, as an eight-column table that
 * ends each row with the owner's mailing line and locality. The flow matches the other commune
 * list. initializeTable declares the columns and groups on getIdCommune, and _beforeExecuteReport
 * takes the manager's user e-mail and hides the grid. addRow then fills each row, and endGroup
 * breaks the table after each commune. The main method can filter on one commune OFS number taken
 * from its first argument.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentListesManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class AJBatimentCommuneRamoneurListe extends FWAbstractManagerDocumentList {

	public static void main(String[] args) {

		// toujours mettre dans un try/catch!!

		try {
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER_NAME", "PASSWORD");

			AJBatimentListesManager manager = new AJBatimentListesManager();
			manager.setISession(session);
			manager.wantForBatimentActif(new Boolean(true));

			// Only the first argument is used, as the commune OFS filter; without it every active
			// building is listed.
			if(args.length>0) {
				manager.setForIdCommuneOFS(args[0].toString());
			}

			AJBatimentCommuneRamoneurListe report = new AJBatimentCommuneRamoneurListe(manager);
			report.execute();

			if (report.isOnError())
			{
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
				// The process waits for Enter in finally, so the PDF can be copied even after an
				// exception.
				System.in.read();

				System.out.println("Arrêt du programme lancé !");
				System.exit(0);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * @param manager
	 */
	public AJBatimentCommuneRamoneurListe(BManager manager) {
		super(
			manager.getSession(),
			"BATCOR",
			"ASSURANCE IMMOBILIERE",
			"Liste des bâtiments par communes (ramoneur)",
			manager,
			"BAMBOU");
	}

	/**
	 * @param filenameRoot
	 * @param companyName
	 * @param documentSubject
	 * @param manager
	 */
	public AJBatimentCommuneRamoneurListe(
		String filenameRoot,
		String companyName,
		String documentSubject,
		BManager manager) {
		// This constructor passes no property file, whereas the one-argument form names "BAMBOU".
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
	}

	/**
	 * @param filenameRoot
	 * @param companyName
	 * @param documentSubject
	 * @param manager
	 * @param propertyFile
	 */
	public AJBatimentCommuneRamoneurListe(
		String filenameRoot,
		String companyName,
		String documentSubject,
		BManager manager,
		String propertyFile) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
	}

	/**
	 * The cast to AJBatimentListesManager means only that manager type can supply the e-mail
	 * address set on the process.
	 */
	public void _beforeExecuteReport(){

		((BProcess)this).setEMailAddress( ((AJBatimentListesManager)_getManager()).getUserEMail());
		_hideGrid();
	}

	protected void addRow(BEntity entity) {
		AJBatiment batiment = (AJBatiment) entity;

		_addCell(new StringBuffer(String.valueOf(batiment.getCommune().getNumero())).append(" ").append(batiment.getCommune().getNom()).toString());
		_addCell(batiment.getNumeroBatiment());
		_addCell(batiment.getLettreBatiment());
		_addCell(batiment.getRueLieu());
		_addCell(batiment.getTiers().getIdTiers());
		_addCell(batiment.getTiers().getNomTiers());
		// The flag tracks whether the mailing-line cell was added, so the catch adds only the
		// cells still missing.
		boolean adresseAjoutee = false;
		try {
			// A non-empty post-office box takes precedence; when JAUtil.isStringEmpty finds the
			// box empty, the street is shown instead.
			_addCell(JAUtil.isStringEmpty(batiment.getTiers().getAdresse().getCasePostale())
				? batiment.getTiers().getAdresse().getRue()
				: batiment.getTiers().getAdresse().getCasePostale());
			adresseAjoutee = true;
			// If only this locality read throws, the flag is already true and the catch adds just
			// one empty cell.
			_addCell(batiment.getTiers().getAdresse().getLocaliteNom());
		}catch (Exception ex) {
			// On any failure the missing cells are added empty so the row keeps eight columns.
			if (!adresseAjoutee) {
				_addCell("");
			}
			_addCell("");
		}
	}

	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		switch (level) {
			case 1 :
				break;
		}
	}


	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {

		// Only level 0 produces output, and beginGroup adds nothing at any level.
		switch (level) {
			case 0 :
				// Saut de tableau à la fin de chaque commune
				_addDataTableBreak();
				break;
		}
	}

	protected void initializeTable() {
		_addColumnCenter("Commune");
		_addColumnRight("N°");
		_addColumnLeft("Lettre");
		_addColumnLeft("Rue/Lieu");
		_addColumnRight("N° Tiers");
		_addColumnLeft("Nom prénom");
		_addColumnLeft("Rue/Case postale");
		_addColumnLeft("Localité");

		// Grouping on the value of getIdCommune is what produces the endGroup calls that split the
		// table per commune.
		_groupOnMethod("getIdCommune");
	}

	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

}
