/*
 * Builds an insurance statistics table by building type, with a sub-total row each time the type's
 * numeric code moves to another band of ten, and a final total row. initializeTable sets the eight
 * columns and groups the entities by type, then by internal building id. For every entity,
 * beforeAdd adds its amounts to three counter sets: TOT for the whole report, DI for the current
 * type and GA for the current band of ten. beginGroup resets DI at each new type and counts each
 * building once. endGroup writes the type row and, on a band change, the sub-total row, then
 * resets GA. summary writes the TOT row. All counters are shared fields, so the totals depend on
 * these hooks being called group by group within one run.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjetListe;
import brisaren.bambou.db.batiment.AJObjetListeStatistiqueManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.globall.util.JAVector;

/** 
 * Liste des statistiques par type de bâtiment.
 */
public class AJBatimentStatistiqueTypeList extends FWAbstractManagerDocumentList {

	/**
	 * Stand-alone run: opens a session with placeholder credentials, runs the report and prints
	 * the memory log if it failed. The finally block always ends the process with exit code 0,
	 * even after an exception.
	 */
	public static void main(java.lang.String[] args) {
		try {
			BISession s = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
			AJObjetListeStatistiqueManager manager = new AJObjetListeStatistiqueManager();
			manager.setISession(s);
			AJBatimentStatistiqueTypeList report = new AJBatimentStatistiqueTypeList(manager);
			report.execute();
			if (report.isOnError()) {
				report.getMemoryLog().printToConsole();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				System.out.println("Programme terminé ! Copier le fichier PDF avant de presser <Enter>....");
				// Blocks on console input so the generated PDF can be copied before the JVM stops.
				System.in.read();
				System.out.println("Arrêt du programme lancé !");
				System.exit(0);
			} catch (Exception ex) {
			}
		}
	}

	private int lastGroupLevel = 0;
	/**
	 * Suffixes name the scope: DI is reset at each building type, GA at each band of ten of the
	 * type code, and TOT only in initializeTable.
	 */
	private double montantConPolFeuDI = 0.0;
	private double montantConPolFeuGA = 0.0;
	private double montantConPolFeuTOT = 0.0;
	private double montantPrimeDI = 0.0;
	private double montantPrimeGA = 0.0;
	private double montantPrimeTOT = 0.0;
	private double montantSurtaxeDI = 0.0;
	private double montantSurtaxeGA = 0.0;
	private double montantSurtaxeSpecialeDI = 0.0;
	private double montantSurtaxeSpecialeGA = 0.0;
	private double montantSurtaxeSpecialeTOT = 0.0;
	private double montantSurtaxeTOT = 0.0;
	/**
	 * Distinct building counts, raised only by _additionneBatiment, unlike the object counts that
	 * rise once per entity.
	 */
	private long nbBatimentsDI = 0;
	private long nbBatimentsGA = 0;
	private long nbBatimentsTOT = 0;
	private long nbObjetsDI = 0;
	private long nbObjetsGA = 0;
	private long nbObjetsTOT = 0;
	/**
	 * When true, addRow writes one detail line per entity; by default only type, sub-total and
	 * final rows appear.
	 */
	private boolean showDetail = false;
	private double sommeAssureeDI = 0.0;
	private double sommeAssureeGA = 0.0;
	private double sommeAssureeTOT = 0.0;
	/**
	 * Integer user codes of the type just ended and the type that follows, compared by band of ten
	 * in endGroup.
	 */
	private int typeLast = 0;
	private int typeNext = 0;
	/**
	 * Internal building ids already counted in this run. It is cleared in _beforeExecuteReport,
	 * not per group, so it spans every type.
	 */
	private JAVector vectorBat = new JAVector(40000);

	private JAVector vectorDI = new JAVector();

	private JAVector vectorTOT = new JAVector();

	/**
	 * Constructor for AJBatimentStatistiqueTypeList.
	 * 
	 * @param boManager le manager fournissant les objets de la liste
	 */
	public AJBatimentStatistiqueTypeList(AJObjetListeStatistiqueManager boManager) {
		// The session comes from the manager, so a null manager fails here before any report state
		// exists.
		super(boManager.getSession(), "LSTBATSTA", "ASSURANCE IMMOBILIERE", "Liste des statistiques Types de bâtiments", boManager, "BAMBOU");

		this._hideGrid();
	}

	/**
	 * Counts a building only the first time its id is seen in the run, raising the GA, DI and TOT
	 * building counts together. Because vectorBat is never cleared per type, a building that
	 * appears under type 11 and again under type 23 is counted for type 11 only, and nbBatimentsDI
	 * for type 23 leaves it out.
	 */
	private void _additionneBatiment(AJObjetListe objetAdd) {
		//------
		// Gestion des batiments (global)
		//------

		int pos = vectorBat.indexFor(objetAdd.getIdBatimentInterne());
		if (pos == -1) {
			vectorBat.addElement(objetAdd.getIdBatimentInterne());
			nbBatimentsGA++;
			nbBatimentsDI++;
			nbBatimentsTOT++;
		}

	}

	/**
	 * @see brisaren.globall.db.BProcess#_beforeExecuteReport()
	 */
	public void _beforeExecuteReport() {
		// Report mail goes to the manager's user address. Clearing vectorBat here lets a second
		// execution count buildings from zero.
		this.setEMailAddress(((AJObjetListeStatistiqueManager) this._getManager()).getUserEMail());

		vectorBat.clear();
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractDocumentList#addRow(BEntity)
	 */
	protected void addRow(BEntity entity) {
		// The detail line fills all eight columns: ids in the first, blanks in the type-count and
		// TOTAL columns, so cells stay aligned with initializeTable.
		if (isShowDetail()) {
			AJObjetListe objet = (AJObjetListe) entity;
			this._addCell("Id. batiment = " + objet.getIdBatimentInterne() + " " + objet.getIdObjet() + " " + objet.getIdObjetInterne());
			this._addCell("");
			this._addCell(JANumberFormatter.format(objet.getSommeAssuree()));
			this._addCell(JANumberFormatter.format(objet.getMontantPrime()));
			this._addCell(JANumberFormatter.format(objet.getMontantSurtaxe()));
			this._addCell(JANumberFormatter.format(objet.getMontantSurtaxeSpec()));
			this._addCell(JANumberFormatter.format(objet.getMontantConPolFeu()));
			this._addCell("");
		}
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractDocumentList#beforeAdd(BEntity)
	 */
	protected void beforeAdd(BEntity entity) {
		AJObjetListe objet = (AJObjetListe) entity;

		//-----
		// TOTAUX GENERAUX
		//-----
		sommeAssureeTOT += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
		montantPrimeTOT += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
		montantSurtaxeTOT += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
		montantSurtaxeSpecialeTOT += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
		montantConPolFeuTOT += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
		nbObjetsTOT++;

		//-----
		//TOTAUX DU TYPE DE BATIMENT
		//-----
		sommeAssureeDI += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
		montantPrimeDI += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
		montantSurtaxeDI += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
		montantSurtaxeSpecialeDI += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
		montantConPolFeuDI += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
		nbObjetsDI++;

		//-----------------------------------------------------------------------------
		//TOTAUX DU GROUPE
		//----------------------------------------------------------------------------
		sommeAssureeGA += JAUtil.createBigDecimal(objet.getSommeAssuree()).doubleValue();
		montantPrimeGA += JAUtil.createBigDecimal(objet.getMontantPrime()).doubleValue();
		montantSurtaxeGA += JAUtil.createBigDecimal(objet.getMontantSurtaxe()).doubleValue();
		montantSurtaxeSpecialeGA += JAUtil.createBigDecimal(objet.getMontantSurtaxeSpec()).doubleValue();
		montantConPolFeuGA += JAUtil.createBigDecimal(objet.getMontantConPolFeu()).doubleValue();
		nbObjetsGA++;
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractDocumentList#beginGroup(int, BEntity, BEntity)
	 */
	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// After the last entity there is no group to open, so nothing is reset or counted.
		if (nextEntity == null) {
			return;
		}

		lastGroupLevel = level;
		AJObjetListe objet = (AJObjetListe) nextEntity;

		switch (level) {

			//---------------------------------------------------------------
			// DEBUT GROUPE TYPE DE BATIMENT
			//----------------------------------------------------------------
			case (0) :
				// Only DI is reset here. GA keeps accumulating across several types until endGroup
				// sees the band of ten change.
				sommeAssureeDI = 0.0;
				montantPrimeDI = 0.0;
				montantSurtaxeDI = 0.0;
				montantSurtaxeSpecialeDI = 0.0;
				montantConPolFeuDI = 0.0;
				nbBatimentsDI = 0;
				nbObjetsDI = 0;
				break;

			//---------------------------------------------------------------
			// DEBUT GROUPE IdBatimentInterne
			//----------------------------------------------------------------   
			case (1) :
				//------
				// Contrôle si le batiment a déjà été compatibilisé pour le total
				//------
				this._additionneBatiment(objet);
				// Level 1 is the internal building id grouping, so each building group passes here
				// once per type it appears in.
				break;

			default :
				break;
		}
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractDocumentList#endGroup(int, brisaren.globall.db.BEntity, brisaren.globall.db.BEntity)
	 */
	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// A null last entity means no group has closed yet, so there is nothing to print.
		if (lastEntity == null) {
			return;
		}

		int nbDizLast = 0;
		int nbDizNext = 0;
		lastGroupLevel = level;
		switch (level) {

			//---------------------------------------------------------------
			// FIN GROUPE TYPE DE BATIMENT
			//----------------------------------------------------------------
			case (0) :
				AJObjetListe objet = (AJObjetListe) lastEntity;
				// The type's user code, taken as an integer, drives the band test below; the label
				// comes from the same code object.
				typeLast = JAUtil.createBigDecimal(((AJCode) objet.getTypeBatiment()).getCurrentCodeUtilisateur().getCodeUtilisateur(), 0).intValue();
				String typeBatiment = ((AJCode) objet.getTypeBatiment()).getCurrentCodeUtilisateur().getCodeUtiLib();

				this._addCell(typeBatiment);
				this._addCell(new Long(nbBatimentsDI));
				this._addCell(JANumberFormatter.format(sommeAssureeDI));
				this._addCell(JANumberFormatter.format(montantPrimeDI));
				this._addCell(JANumberFormatter.format(montantSurtaxeDI));
				this._addCell(JANumberFormatter.format(montantSurtaxeSpecialeDI));
				this._addCell(JANumberFormatter.format(montantConPolFeuDI));
				// TOTAL adds premium, surcharge, special surcharge and fire prevention but not the
				// sum insured. For example 100 + 20 + 5 + 3 gives 128.
				this._addCell(JANumberFormatter.format(montantPrimeDI + montantSurtaxeDI + montantSurtaxeSpecialeDI + montantConPolFeuDI));
				this._addDataTableGroupRow();

				//-----
				// GESTION DU SOUS-TOTAL (dizaine suivante)
				//-----

				typeLast = JAUtil.createBigDecimal(((AJCode) objet.getTypeBatiment()).getCurrentCodeUtilisateur().getCodeUtilisateur(), 0).intValue();
				if (nextEntity != null) {
					AJObjetListe objetNext = (AJObjetListe) nextEntity;
					typeNext = JAUtil.createBigDecimal(((AJCode) objetNext.getTypeBatiment()).getCurrentCodeUtilisateur().getCodeUtilisateur(), 0).intValue();
				} else {
					// With no following type, 999 falls in band 10. A last type of 47 (band 4)
					// therefore always gets its closing sub-total, while a last type of 150 is
					// already in band 10 and gets none.
					typeNext = 999;
				}

				// Band is the tens digit for codes 0 to 99 and is capped at 10 from 100 upward;
				// codes below 0 land in band 0. Example: 37 gives 3.
				if (typeLast < 10) {
					nbDizLast = 0;
				} else if (typeLast < 20) {
					nbDizLast = 1;
				} else if (typeLast < 30) {
					nbDizLast = 2;
				} else if (typeLast < 40) {
					nbDizLast = 3;
				} else if (typeLast < 50) {
					nbDizLast = 4;
				} else if (typeLast < 60) {
					nbDizLast = 5;
				} else if (typeLast < 70) {
					nbDizLast = 6;
				} else if (typeLast < 80) {
					nbDizLast = 7;
				} else if (typeLast < 90) {
					nbDizLast = 8;
				} else if (typeLast < 100) {
					nbDizLast = 9;
				} else {
					nbDizLast = 10;
				}

				if (typeNext < 10) {
					nbDizNext = 0;
				} else if (typeNext < 20) {
					nbDizNext = 1;
				} else if (typeNext < 30) {
					nbDizNext = 2;
				} else if (typeNext < 40) {
					nbDizNext = 3;
				} else if (typeNext < 50) {
					nbDizNext = 4;
				} else if (typeNext < 60) {
					nbDizNext = 5;
				} else if (typeNext < 70) {
					nbDizNext = 6;
				} else if (typeNext < 80) {
					nbDizNext = 7;
				} else if (typeNext < 90) {
					nbDizNext = 8;
				} else if (typeNext < 100) {
					nbDizNext = 9;
				} else {
					nbDizNext = 10;
				}

				// A band change closes the sub-total. Going from type 37 to 41 prints "Sous-total
				// : 3" with the GA sums for types 30 to 39.
				if (nbDizLast != nbDizNext) {
					this._addCell("     Sous-total : " + nbDizLast);
					this._addCell(new Long(nbBatimentsGA));
					this._addCell(JANumberFormatter.format(sommeAssureeGA));
					this._addCell(JANumberFormatter.format(montantPrimeGA));
					this._addCell(JANumberFormatter.format(montantSurtaxeGA));
					this._addCell(JANumberFormatter.format(montantSurtaxeSpecialeGA));
					this._addCell(JANumberFormatter.format(montantConPolFeuGA));
					this._addCell(JANumberFormatter.format(montantPrimeGA + montantSurtaxeGA + montantSurtaxeSpecialeGA + montantConPolFeuGA));
					this._addDataTableGroupRow();

					//--- Réinitialise les compteurs ---//
					sommeAssureeGA = 0.0;
					// GA is reset only after its row is written, so the next band starts from
					// zero.
					montantPrimeGA = 0.0;
					montantSurtaxeGA = 0.0;
					montantSurtaxeSpecialeGA = 0.0;
					montantConPolFeuGA = 0.0;
					nbBatimentsGA = 0;
					nbObjetsGA = 0;
				}
				break;

			default :
				break;
		}
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractManagerDocumentList#initializeTable()
	 */
	protected void initializeTable() {
		// Eight columns, matching the eight cells written by every row method.
		this._addColumnLeft("Type de bâtiment");
		this._addColumnCenter("Nb. batiments");
		this._addColumnRight("Somme assurée");
		this._addColumnRight("Montant prime");
		this._addColumnRight("Montant surtaxe");
		this._addColumnRight("Surtaxe spéciale");
		this._addColumnRight("Prévention incendie");
		this._addColumnRight("TOTAL");
		// The first grouping is level 0 and the second level 1, as the switch cases in beginGroup
		// and endGroup expect.
		this._groupOnMethod("getIdTypeBatiment");
		this._groupOnMethod("getIdBatimentInterne");

		// Resets the report-wide totals. vectorBat is cleared separately in _beforeExecuteReport.
		sommeAssureeTOT = 0.0;
		montantPrimeTOT = 0.0;
		montantSurtaxeTOT = 0.0;
		montantSurtaxeSpecialeTOT = 0.0;
		montantConPolFeuTOT = 0.0;
		nbBatimentsTOT = 0;
		nbObjetsTOT = 0;
		vectorTOT.clear();
	}

	public boolean isShowDetail() {
		return showDetail;
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractManagerDocumentList#jobQueue()
	 */
	public BrisarenJobQueue jobQueue() {
		// The report runs on the READ_SHORT job queue.
		return BrisarenJobQueue.READ_SHORT;
	}

	public void setShowDetail(boolean newShowDetail) {
		showDetail = newShowDetail;
	}

	/**
	 * @see brisaren.framework.printing.FWAbstractDocumentList#summary()
	 */
	protected void summary() {
		// Unlike endGroup, the group row call comes before the final cells here, and none follows
		// them.
		this._addDataTableGroupRow();
		lastGroupLevel = 0;
		this._addCell("TOTAL FINAL");
		this._addCell(new Long(nbBatimentsTOT));
		this._addCell(JANumberFormatter.format(sommeAssureeTOT));
		this._addCell(JANumberFormatter.format(montantPrimeTOT));
		this._addCell(JANumberFormatter.format(montantSurtaxeTOT));
		this._addCell(JANumberFormatter.format(montantSurtaxeSpecialeTOT));
		this._addCell(JANumberFormatter.format(montantConPolFeuTOT));
		this._addCell(JANumberFormatter.format(montantPrimeTOT + montantSurtaxeTOT + montantSurtaxeSpecialeTOT + montantConPolFeuTOT));
	}
}
