/*
 * Prints buildings fetched by an AJBatimentListesManager as a nine-column table grouped on
 * getIdCommune. The framework calls initializeTable to declare the columns and the grouping. It
 * calls _beforeExecuteReport to copy the manager's user e-mail and hide the grid, addRow for each
 * building, and endGroup at group boundaries. The main method limits the manager to active
 * buildings and, when given an argument, to one commune OFS number. It then waits for Enter so the
 * PDF can be copied before the JVM exits.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentListesManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

public class AJBatimentCommuneListe extends FWAbstractManagerDocumentList {

	public static void main(String[] args) {

		// toujours mettre dans un try/catch!!

		try {
			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER_NAME", "PASSWORD");

			AJBatimentListesManager manager = new AJBatimentListesManager();
			manager.setISession(session);
			manager.wantForBatimentActif(new Boolean(true));

			// Only the first argument is read, and it becomes the commune OFS filter; with no
			// arguments no commune filter is set.
			if(args.length>0) {
				manager.setForIdCommuneOFS(args[0].toString());
			}

			AJBatimentCommuneListe report = new AJBatimentCommuneListe(manager);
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
				// Because this sits in finally, the program blocks here until a byte arrives on
				// standard input, even after an exception.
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
	public AJBatimentCommuneListe(BManager manager) {
		super(
			manager.getSession(),
			"BATCOM",
			"ASSURANCE IMMOBILIERE",
			"Liste des bâtiments par communes",
			manager,
			"BAMBOU");
	}

	/**
	 * @param filenameRoot
	 * @param companyName
	 * @param documentSubject
	 * @param manager
	 */
	public AJBatimentCommuneListe(
		String filenameRoot,
		String companyName,
		String documentSubject,
		BManager manager) {
		// Unlike the other two constructors, this one passes no property file to the base class.
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager);
	}

	/**
	 * @param filenameRoot
	 * @param companyName
	 * @param documentSubject
	 * @param manager
	 * @param propertyFile
	 */
	public AJBatimentCommuneListe(
		String filenameRoot,
		String companyName,
		String documentSubject,
		BManager manager,
		String propertyFile) {
		super(manager.getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
	}

	/**
	 * The manager is cast to AJBatimentListesManager to read the user e-mail, so this report needs
	 * that manager type even though the constructors accept any BManager.
	 */
	public void _beforeExecuteReport(){

		((BProcess)this).setEMailAddress( ((AJBatimentListesManager)_getManager()).getUserEMail());
		_hideGrid();
	}

	protected void addRow(BEntity entity) {
		AJBatiment batiment = (AJBatiment) entity;

		// The commune cell joins number and name with one space, so number 12 and name Nord give
		// "12 Nord".
		_addCell(new StringBuffer(String.valueOf(batiment.getCommune().getNumero())).append(" ").append(batiment.getCommune().getNom()).toString());
		_addCell(batiment.getNumeroBatiment());
		_addCell(batiment.getLettreBatiment());
		_addCell(batiment.getRueLieu());
		_addCell(batiment.getSomAssureCal());
		// The insurance genre label is read without a try, so a failure here is not caught in this
		// method, unlike the locality cell.
		_addCell(((AJCode) batiment.getGenreAssurance()).getCurrentCodeUtilisateur().getLibelle());
		_addCell(batiment.getTiers().getIdTiers());
		_addCell(batiment.getTiers().getNomTiers());
		try {
			_addCell(batiment.getTiers().getAdresse().getLocaliteNom());
		}catch (Exception ex) {
			// The empty cell keeps the row at nine columns when the owner's address cannot be
			// read.
			_addCell("");
		}
	}

	protected void beforeAdd(BEntity entity) {

	}

	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		switch (level) {
			case 1 :
				break;
		}
	}

	protected void bindReportFooter() {
	}

	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {

		// Only level 0 triggers output, and beginGroup adds nothing at any level.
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
		_addColumnRight("Somme assurée");
		_addColumnLeft("Genre assurance");
		_addColumnRight("N° Tiers");
		_addColumnLeft("Nom prénom");
		_addColumnLeft("Localité");

		// Grouping on the value of getIdCommune is what drives the beginGroup and endGroup calls.
		_groupOnMethod("getIdCommune");
	}

	public BrisarenJobQueue jobQueue() {
		return BrisarenJobQueue.READ_SHORT;
	}

	protected void summary() {

	}

}
