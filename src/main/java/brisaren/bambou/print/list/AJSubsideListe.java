package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.subside.AJSubsideListeManager;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;

import java.math.BigDecimal;

public class AJSubsideListe extends FWAbstractManagerDocumentList {
	private java.lang.String codeTri1 = new String();
	private java.lang.String codeTri2 = new String();
	private java.lang.String libelleListe = new String();
	private java.lang.String libelleTri1 = new String();
	private java.lang.String libelleTri2 = new String();
	private java.util.Vector listeChamp = new java.util.Vector();
	private java.math.BigDecimal montantAdmis1 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal montantAdmis2 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal montantForfait1 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal montantForfait2 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal montantPrevu1 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal montantPrevu2 = new java.math.BigDecimal("0.00");
	private float montantTotalNet = 0;
	private java.math.BigDecimal montantVerse1 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal montantVerse2 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal total1 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal total2 = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal totalAdmis = new java.math.BigDecimal("0.00");
	private java.math.BigDecimal totalForfait = new java.math.BigDecimal("0.00");
	private java.lang.String totalListe = new String();
	private java.math.BigDecimal totalPrevu = new java.math.BigDecimal("0.00");
	private java.lang.String totalTri1 = new String();
	private java.lang.String totalTri2 = new String();
	private java.math.BigDecimal totalVerse = new java.math.BigDecimal("0.00");

	/**
	 * Desc : Constructeur de la class
	 * 
	 * @param manager
	 *            : le manager de la liste
	 */
	public AJSubsideListe(BManager manager) {
		// The manager is cast to BAccessBean to get the session, so it must also be a BAccessBean.
		super(((BAccessBean) manager).getSession(), "LSTSUB", "ASSURANCE IMMOBILIERE", "Liste des subsides", manager,
				"BAMBOU");
	}

	public AJSubsideListe(java.lang.String filenameRoot, java.lang.String companyName, java.lang.String documentSubject,
			BManager manager) {
		super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager);
	}

	public AJSubsideListe(java.lang.String filenameRoot, java.lang.String companyName, java.lang.String documentSubject,
			BManager manager, String propertyFile) {
		super(((BAccessBean) manager).getSession(), filenameRoot, companyName, documentSubject, manager, propertyFile);
	}

	/**
	 * Desc : Effectue les actions avant l'impression de la liste
	 * 
	 */
	public void _beforeExecuteReport() {
		// The e-mail address, title and selected columns come from the manager, so the manager
		// passed to the constructor must be an AJSubsideListeManager or this cast fails.
		setEMailAddress(((AJSubsideListeManager) _getManager()).getUserEMail());
		setLibelleListe(((AJSubsideListeManager) _getManager()).getLibelleListe());
		setListeChamp(((AJSubsideListeManager) _getManager()).getListeChamp());
		// An empty list label falls back to the default title "Liste des subsides".
		if (!brisaren.globall.util.JAUtil.isStringEmpty(getLibelleListe())) {
			_setDocumentTitle(getLibelleListe());
		} else {
			_setDocumentTitle("Liste des subsides");
		}

		_hideGrid();
	}

	/**
	 * Desc : Ajoute les valeurs dans les colonnes
	 * 
	 * @param entity
	 *            : l'entité contenant les informations
	 */
	protected void addRow(BEntity entity) {
		AJSubsides subside = (AJSubsides) entity;
		try {
			// A failed retrieve is swallowed, so the row is still built from whatever the entity
			// already holds. The BigDecimal sums below then parse those raw amount strings, and an
			// empty or non-numeric amount throws NumberFormatException.
			subside.retrieve();
		} catch (Exception e) {
		}

		// Création d'un tableau contenant toutes les valeurs possible
		java.lang.String[] colValeurs = { subside.getIdSubsideAIJ(),
				subside.getObjet().getBatiment().getCommune().getNumero(),
				subside.getObjet().getBatiment().getRueLieu(), subside.getObjet().getBatiment().getNumeroBatiment(),
				subside.getObjet().getBatiment().getLettreBatiment(),
				((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
				((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getLibelle(),
				subside.getDateDossier(), subside.getDaEnvPromesseSub(), AJFmt.fmtMt(subside.getMontantPromesse()),
				AJFmt.fmtTx0(subside.getTauxSubsides()), AJFmt.fmtMt(subside.getForfaitSubside()),
				AJFmt.fmtMt(subside.getTotalFacSubside()), AJFmt.fmtMt(subside.getTotalNetSubside()),
				subside.getDaControSubside(), subside.getDateImpres(), subside.getDatePaiementSubside(),
				((AJCode) subside.getStatut()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
				((AJCode) subside.getStatut()).getCurrentCodeUtilisateur().getLibelle(),
				subside.getDateLiquidationSubside(),
				((AJCode) subside.getMotifLiquidationSubside()).getCurrentCodeUtilisateur().getCodeUtilisateur(),
				((AJCode) subside.getMotifLiquidationSubside()).getCurrentCodeUtilisateur().getLibelle(),
				AJFmt.fmtVl(subside.getIdTiersReference()), subside.getTiers().getNomTiers(),
				subside.getObjet().getBatiment().getCommune().getNom() };
		// nombre de colonnes sélectionnées
		int taille = getListeChamp().size();
		// On va parcourir les colonnes sélectionnées pour recopier les bonnes informations
		for (int i = 0; i < taille; i++) {
			// Nous récupérons la valeur transformé en int
			int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
			// Each entry of listeChamp is a 1-based column number held as a String; the cell is
			// colValeurs[valeur - 1], so "1" prints the subside number and "25" the commune name.
			// A non-numeric entry throws NumberFormatException, and a value outside 1..25 throws
			// ArrayIndexOutOfBoundsException.
			_addCell(colValeurs[valeur - 1]);
		}
		// Incrémentation des totaux des groupages 1 et 2
		setMontantPrevu1(getMontantPrevu1().add(new BigDecimal(subside.getMontantPromesse())));
		// Level 1 and level 2 sums receive the same amounts on every row. They differ only in when
		// beginGroup resets them, so level 2 is a subtotal nested inside level 1.
		setMontantPrevu2(getMontantPrevu2().add(new BigDecimal(subside.getMontantPromesse())));
		setMontantForfait1(getMontantForfait1().add(new BigDecimal(subside.getForfaitSubside())));
		setMontantForfait2(getMontantForfait2().add(new BigDecimal(subside.getForfaitSubside())));
		setMontantAdmis1(getMontantAdmis1().add(new BigDecimal(subside.getTotalFacSubside())));
		setMontantAdmis2(getMontantAdmis2().add(new BigDecimal(subside.getTotalFacSubside())));
		setMontantVerse1(getMontantVerse1().add(new BigDecimal(subside.getTotalNetSubside())));
		setMontantVerse2(getMontantVerse2().add(new BigDecimal(subside.getTotalNetSubside())));
		// total1 and total2 count the rows of the current group. Three rows in a group give 3,
		// which endGroup prints after the group label through fmtVl0.
		setTotal1(getTotal1().add(new BigDecimal("1")));
		setTotal2(getTotal2().add(new BigDecimal("1")));
		// Incrémentation du total de la liste
		setTotalPrevu(getTotalPrevu().add(new BigDecimal(subside.getMontantPromesse())));
		// List-wide totals are never reset in beginGroup, so they cover every row and are printed
		// once by summary().
		setTotalForfait(getTotalForfait().add(new BigDecimal(subside.getForfaitSubside())));
		setTotalAdmis(getTotalAdmis().add(new BigDecimal(subside.getTotalFacSubside())));
		setTotalVerse(getTotalVerse().add(new BigDecimal(subside.getTotalNetSubside())));
	}

	/**
	 * Desc : Actions à effectuer au début de chaque niveau de groupage
	 * 
	 * @param level
	 *            : le niveau de groupage
	 * @param lastEntity
	 *            : la dernière entité du groupage suivant
	 * @param nextEntity
	 *            : l'entité actuelle du groupage
	 * 
	 */
	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// On va effectuer l'action en fonction du niveau de groupage
		switch (level) {
			// Level 0 is the outer break (codeTri1). Starting a new outer group also clears the
			// inner counters, so a level 2 subtotal never carries over from the previous outer
			// group.
			case 0:
				// Initialisation des totaux à 0
				setTotal1(new BigDecimal("0.00"));
				setTotal2(new BigDecimal("0.00"));
				setMontantAdmis1(new BigDecimal("0.00"));
				setMontantAdmis2(new BigDecimal("0.00"));
				setMontantForfait1(new BigDecimal("0.00"));
				setMontantForfait2(new BigDecimal("0.00"));
				setMontantPrevu1(new BigDecimal("0.00"));
				setMontantPrevu2(new BigDecimal("0.00"));
				setMontantVerse1(new BigDecimal("0.00"));
				setMontantVerse2(new BigDecimal("0.00"));

				break;

			// Level 1 is the inner break (codeTri2). It clears only the inner counters, and the
			// level 1 sums keep accumulating across inner groups.
			case 1:
				// Initialisation des totaux à 0 Seulement pour le groupage 2
				setTotal2(new BigDecimal("0.00"));
				setMontantAdmis2(new BigDecimal("0.00"));
				setMontantForfait2(new BigDecimal("0.00"));
				setMontantPrevu2(new BigDecimal("0.00"));
				setMontantVerse2(new BigDecimal("0.00"));

				break;
		}
	}

	/**
	 * Desc : Actions à effectuer en fin du dernier niveau de groupage en cours
	 * 
	 * @param level
	 *            : le niveau de groupage
	 * @param lastEntity
	 *            : la dernière entité du groupage suivant
	 * @param nextEntity
	 *            : l'entité actuelle du groupage
	 * 
	 */
	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity) {
		// Nous convertissons l'entité en fonction de son type
		AJSubsides subside = (AJSubsides) lastEntity;
		// Libellé du groupage, vide par défaut
		String vLibelle = "";
		// nombre de colonnes sélectionnées
		int taille = getListeChamp().size();
		// Boolean permettant de savoir si le montant d'une colonne est imprimé
		boolean vImpTot = false;

		// On va effectuer l'action en fonction du niveau de groupage
		switch (level) {
			// lastEntity is the final row of the closing group and supplies its label. The
			// non-short-circuit & evaluates both sides, so getTotalTri1() must not be null even
			// when codeTri1 is empty.
			case 0:
				/*
				 * SI le code de tri n'est pas vide et que le total est demandé ("1") ALORS on peut faire la rupture
				 * SINON on ne fait rien
				 */
				if (!brisaren.globall.util.JAUtil.isStringEmpty(getCodeTri1()) & getTotalTri1().equalsIgnoreCase("1")) {
					// SI la colonne est le district ALORS il faut le libelle du district
					// de la commune de la parcelle du subside
					if (getCodeTri1().equalsIgnoreCase("getIdDistrict")) {
						// These branches must stay in step with the method names the manager
						// supplies in codeTri1. Any other code leaves vLibelle empty, and the line
						// shows only the label and count.
						vLibelle = ((AJCode) subside.getObjet().getBatiment().getCommune().getDistrict())
								.getCurrentCodeUtilisateur().getLibelle();

						// SINON si la colonne est la commune ALORS il faut le libelle de la commune de la parcelle du subside
					} else if (getCodeTri1().equalsIgnoreCase("getIdCommune")) {
						vLibelle = subside.getObjet().getBatiment().getCommune().getNom();

						// SINON si la colonne est le type du subside ALORS il faut le code utilisateur du type du subside
					} else if (getCodeTri1().equalsIgnoreCase("getIdTypeSubSubside")) {
						vLibelle = ((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getCodeUtiLib();
					}
					// On va parcourir les colonnes sélectionnées pour recopier les bonnes informations
					vImpTot = false;
					for (int i = 0; i < taille; i++) {
						// Nous récupérons la valeur transformé en int
						int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
						// The first selected column carries the label and row count in place of
						// its value, so an amount chosen as the first column is never totalled on
						// this line.
						if (i == 0) {
							// On va insèrer une cellule contenant le libellé du groupage suivie du libellé cumulé à partir de
							// l'entité, ensuite on va y ajouter le total du nombre de ligne pour ce groupage.
							_addCell(new StringBuffer(String.valueOf(getLibelleTri1())).append(" ").append(vLibelle)
									.append(" : ").append(AJFmt.fmtVl0(getTotal1().toString())).toString());
						} else {
							// On va voir pour chaque colonne où il y a un montant le total calculé pour ce groupage
							switch (valeur) {
								// Columns 10, 12, 13 and 14 are the amount columns (Mt prévu, Mt
								// forfait, Mt admis, Mt versé). These numbers must match the
								// positions in colValeurs and colNoms.
								case 10:
									_addCell(AJFmt.fmtMt(getMontantPrevu1().toString()));
									vImpTot = true;
									break;
								case 12:
									_addCell(AJFmt.fmtMt(getMontantForfait1().toString()));
									vImpTot = true;
									break;
								case 13:
									_addCell(AJFmt.fmtMt(getMontantAdmis1().toString()));
									vImpTot = true;
									break;
								case 14:
									_addCell(AJFmt.fmtMt(getMontantVerse1().toString()));
									vImpTot = true;
									break;
								default:
									// The first non-amount column after an amount gets a single
									// space and later ones get an empty string. vImpTot records
									// whether the previous column printed an amount.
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
				break;

			// Same layout as level 0, using the level 2 sums and the tri 2 label.
			case 1:
				/*
				 * SI le code de tri n'est pas vide et que le total est demandé ("1") ALORS on peut faire la rupture
				 * SINON on ne fait rien
				 */
				if (!brisaren.globall.util.JAUtil.isStringEmpty(getCodeTri2()) & getTotalTri2().equalsIgnoreCase("1")) {
					// SI le tri 2 est la commune ALORS il faut le nom de la commune du bâtiment.
					// SINON SI le tri 2 est la rue alors il faut l'idRue du bâtiment
					if (getCodeTri2().equalsIgnoreCase("getIdCommune")) {
						vLibelle = subside.getObjet().getBatiment().getCommune().getNom();

					} else if (getCodeTri2().equalsIgnoreCase("getIdRue")) {
						// For the street break the raw idRue is used as the label, not a street
						// name.
						vLibelle = subside.getObjet().getBatiment().getIdRue();
						// SINON SI le tri 2 est l'annee alors il faut le num. du subside
					} else if (getCodeTri2().equalsIgnoreCase("getAnnee")) {
						// For the "getAnnee" break the label is the subside number of the last
						// row, not a year value.
						vLibelle = subside.getIdSubsideAIJ();
						// SINON SI le tri 2 est le type de subside alors il faut le code utilisateur du type de subside
					} else if (getCodeTri2().equalsIgnoreCase("getIdTypeSubSubside")) {
						vLibelle = ((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getCodeUtiLib();

					}
					// On va parcourir les colonnes sélectionnées pour recopier les bonnes informations
					vImpTot = false;
					for (int i = 0; i < taille; i++) {
						// Nous récupérons la valeur transformé en int
						int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
						if (i == 0) {
							// On va insèrer une cellule contenant le libellé du groupage suivie du libellé cumulé à partir de
							// l'entité, ensuite on va y ajouter le total du nombre de ligne pour ce groupage.
							_addCell(new StringBuffer(String.valueOf(getLibelleTri2())).append(" ").append(vLibelle)
									.append(" : ").append(AJFmt.fmtVl0(getTotal2().toString())).toString());
						} else {
							// On va voir pour chaque colonne où il y a un montant le total calculé pour ce groupage
							switch (valeur) {
								case 10:
									_addCell(AJFmt.fmtMt(getMontantPrevu2().toString()));
									vImpTot = true;
									break;
								case 12:
									_addCell(AJFmt.fmtMt(getMontantForfait2().toString()));
									vImpTot = true;
									break;
								case 13:
									_addCell(AJFmt.fmtMt(getMontantAdmis2().toString()));
									vImpTot = true;
									break;
								case 14:
									_addCell(AJFmt.fmtMt(getMontantVerse2().toString()));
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
				break;
		}
	}

	/**
	 * Retourne la variable codeTri1
	 * 
	 * @return java.lang.String : la variable codeTri1
	 */
	public java.lang.String getCodeTri1() {
		return codeTri1;
	}

	/**
	 * Retourne la variable codeTri2
	 * 
	 * @return java.lang.String : la variable codeTri2
	 */
	public java.lang.String getCodeTri2() {
		return codeTri2;
	}

	/**
	 * Retourne la variable libelleListe
	 * 
	 * @return java.lang.String : la variable libelleListe
	 */
	public java.lang.String getLibelleListe() {
		return libelleListe;
	}

	/**
	 * Retourne la variable libelleTri1
	 * 
	 * @return java.lang.String : la variable libelleTri1
	 */
	public java.lang.String getLibelleTri1() {
		return libelleTri1;
	}

	/**
	 * Retourne la variable libelleTri2
	 * 
	 * @return java.lang.String : la variable libelleTri2
	 */
	public java.lang.String getLibelleTri2() {
		return libelleTri2;
	}

	public java.util.Vector getListeChamp() {
		return listeChamp;
	}

	public java.math.BigDecimal getMontantAdmis1() {
		return montantAdmis1;
	}

	public java.math.BigDecimal getMontantAdmis2() {
		return montantAdmis2;
	}

	public java.math.BigDecimal getMontantForfait1() {
		return montantForfait1;
	}

	public java.math.BigDecimal getMontantForfait2() {
		return montantForfait2;
	}

	public java.math.BigDecimal getMontantPrevu1() {
		return montantPrevu1;
	}

	public java.math.BigDecimal getMontantPrevu2() {
		return montantPrevu2;
	}

	public java.math.BigDecimal getMontantVerse1() {
		return montantVerse1;
	}

	public java.math.BigDecimal getMontantVerse2() {
		return montantVerse2;
	}

	public java.math.BigDecimal getTotal1() {
		return total1;
	}

	public java.math.BigDecimal getTotal2() {
		return total2;
	}

	public java.math.BigDecimal getTotalAdmis() {
		return totalAdmis;
	}

	public java.math.BigDecimal getTotalForfait() {
		return totalForfait;
	}

	public java.lang.String getTotalListe() {
		return totalListe;
	}

	public java.math.BigDecimal getTotalPrevu() {
		return totalPrevu;
	}

	public java.lang.String getTotalTri1() {
		return totalTri1;
	}

	public java.lang.String getTotalTri2() {
		return totalTri2;
	}

	public java.math.BigDecimal getTotalVerse() {
		return totalVerse;
	}

	/**
	 * Desc : Ajoute les colonnes du tableau et l'affichera dans le document final
	 * 
	 */
	protected void initializeTable() {
		// Création d'un tableau contenant les noms des colonnes
		java.lang.String[] colNoms = { "N° Subside", "N° commune", "Rue/lieu", "Bât.", "L", "Type", "Libelle",
				"Dossier", "Promesse", "Mt prévu", "Taux", "Mt forfait", "Mt admis", "Mt versé", "Contrôle",
				"Impression", "Paiement", "Statut", "Libelle statut", "Liquidation", "Motif", "Libelle motif",
				"N° tiers", "Nom", "Commune" };
		// nombre de colonnes sélectionnées
		int taille = getListeChamp().size();
		// On va parcourir les colonnes sélectionnées pour recopier les bonnes informations
		for (int i = 0; i < taille; i++) {
			// Nous récupérons la valeur transformé en int
			int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
			// Si la colonne contient une valeur numérique
			if ((valeur == 4) || (valeur == 10) || (valeur == 11) || (valeur == 12) || (valeur == 13) || (valeur == 14)
					|| (valeur == 23)) {
				// Nous devons raliser un alignement à droite dans cette colonne
				_addColumnRight(colNoms[valeur - 1]);
				// SINON si la colonne contient un texte ou une date
			} else if ((valeur == 1) || (valeur == 2) || (valeur == 3) || (valeur == 5) || (valeur == 7)
					|| (valeur == 8) || (valeur == 9) || (valeur == 15) || (valeur == 16) || (valeur == 17)
					|| (valeur == 19) || (valeur == 20) || (valeur == 22) || (valeur == 24) || (valeur == 25)) {
				// Nous devons raliser un alignement à gauche dans cette colonne
				_addColumnLeft(colNoms[valeur - 1]);
			} else {
				// Columns 6, 18 and 21 (user codes) fall through here and are centred. Any number
				// outside 1..25 fails with ArrayIndexOutOfBoundsException.
				_addColumnCenter(colNoms[valeur - 1]);
			}
		}

		// Récupération des informations depuis le manager
		setLibelleTri1(((AJSubsideListeManager) _getManager()).getLibelleTri1());
		// The sort settings are read here, after the columns are declared, and must be set before
		// the _groupOnMethod calls below, which use codeTri1 and codeTri2.
		setLibelleTri2(((AJSubsideListeManager) _getManager()).getLibelleTri2());
		setCodeTri1(((AJSubsideListeManager) _getManager()).getCodeTri1());
		setCodeTri2(((AJSubsideListeManager) _getManager()).getCodeTri2());
		setTotalTri1(((AJSubsideListeManager) _getManager()).getTotalTri1());
		setTotalTri2(((AJSubsideListeManager) _getManager()).getTotalTri2());
		setTotalListe(((AJSubsideListeManager) _getManager()).getTotalListe());

		/*
		 * SI le champ où sont stockées les informations n'est pas vide ALORS on peut faire la rupture premier niveau SINON on
		 * ne fait rien
		 */
		if (!brisaren.globall.util.JAUtil.isStringEmpty(getCodeTri1())) {
			// The first registered grouping becomes level 0 and the second level 1, which is the
			// level numbering that beginGroup and endGroup rely on.
			_groupOnMethod(getCodeTri1());
		}

		/*
		 * SI le champ où sont stockées les informations n'est pas vide ALORS on peut faire la rupture deuxième niveau SINON
		 * on ne fait rien
		 */
		if (!brisaren.globall.util.JAUtil.isStringEmpty(getCodeTri2())) {
			// If codeTri1 is empty but codeTri2 is set, codeTri2 is registered first and
			// presumably becomes level 0. endGroup still tests codeTri2 only at level 1, so no
			// subtotal line would print for it.
			_groupOnMethod(getCodeTri2());
		}
	}

	/**
	 * Desc : Retourne le niveau de priorité du job
	 * 
	 */
	public brisaren.globall.db.BrisarenJobQueue jobQueue() {
		// The report runs on the READ_SHORT job queue.
		return BrisarenJobQueue.READ_SHORT;
	}

	public void setCodeTri1(java.lang.String newCodeTri1) {
		codeTri1 = newCodeTri1;
	}

	public void setCodeTri2(java.lang.String newCodeTri2) {
		codeTri2 = newCodeTri2;
	}

	public void setLibelleListe(java.lang.String newLibelleListe) {
		libelleListe = newLibelleListe;
	}

	public void setLibelleTri1(java.lang.String newLibelleTri1) {
		libelleTri1 = newLibelleTri1;
	}

	public void setLibelleTri2(java.lang.String newLibelleTri2) {
		libelleTri2 = newLibelleTri2;
	}

	public void setListeChamp(java.util.Vector newListeChamp) {
		listeChamp = newListeChamp;
	}

	public void setMontantAdmis1(java.math.BigDecimal newMontantAdmis1) {
		montantAdmis1 = newMontantAdmis1;
	}

	public void setMontantAdmis2(java.math.BigDecimal newMontantAdmis2) {
		montantAdmis2 = newMontantAdmis2;
	}

	public void setMontantForfait1(java.math.BigDecimal newMontantForfait1) {
		montantForfait1 = newMontantForfait1;
	}

	public void setMontantForfait2(java.math.BigDecimal newMontantForfait2) {
		montantForfait2 = newMontantForfait2;
	}

	public void setMontantPrevu1(java.math.BigDecimal newMontantPrevu1) {
		montantPrevu1 = newMontantPrevu1;
	}

	public void setMontantPrevu2(java.math.BigDecimal newMontantPrevu2) {
		montantPrevu2 = newMontantPrevu2;
	}

	public void setMontantVerse1(java.math.BigDecimal newMontantVerse1) {
		montantVerse1 = newMontantVerse1;
	}

	public void setMontantVerse2(java.math.BigDecimal newMontantVerse2) {
		montantVerse2 = newMontantVerse2;
	}

	public void setTotal1(java.math.BigDecimal newTotal1) {
		total1 = newTotal1;
	}

	public void setTotal2(java.math.BigDecimal newTotal2) {
		total2 = newTotal2;
	}

	public void setTotalAdmis(java.math.BigDecimal newTotalAdmis) {
		totalAdmis = newTotalAdmis;
	}

	public void setTotalForfait(java.math.BigDecimal newTotalForfait) {
		totalForfait = newTotalForfait;
	}

	public void setTotalListe(java.lang.String newTotalListe) {
		totalListe = newTotalListe;
	}

	public void setTotalPrevu(java.math.BigDecimal newTotalPrevu) {
		totalPrevu = newTotalPrevu;
	}

	public void setTotalTri1(java.lang.String newTotalTri1) {
		totalTri1 = newTotalTri1;
	}

	public void setTotalTri2(java.lang.String newTotalTri2) {
		totalTri2 = newTotalTri2;
	}

	public void setTotalVerse(java.math.BigDecimal newTotalVerse) {
		totalVerse = newTotalVerse;
	}

	/**
	 * Desc :Actions à effectuer en fin de la liste.
	 * 
	 * ajout de la ligne de total de la liste dans le document final
	 */
	protected void summary() {
		/*
		 * SI le total de la liste est demandé ("1") ALORS on imprime la ligne de total SINON on ne fait rien
		 */
		if (getTotalListe().equalsIgnoreCase("1")) {
			// nombre de colonnes sélectionnées
			int taille = getListeChamp().size();
			// Libellé du total de la liste
			String vLibelle = "Total de la liste";
			// Boolean permettant de savoir si le montant d'une colonne est imprimé
			boolean vImpTot = false;
			// On va parcourir les colonnes sélectionnées pour recopier les bonnes informations
			for (int i = 0; i < taille; i++) {
				// Nous récupérons la valeur transformé en int
				int valeur = Integer.parseInt((String) getListeChamp().elementAt(i));
				// The list total line follows the same column layout as the group break lines,
				// with "Total de la liste" in the first selected column.
				if (i == 0) {
					// On va insèrer dans la colonne un libellé à la place du total de la liste
					_addCell(vLibelle);
				} else {
					// On va voir pour chaque colonne où il y a un montant le total calculé pour la liste
					switch (valeur) {
						case 10:
							_addCell(AJFmt.fmtMt(getTotalPrevu().toString()));
							vImpTot = true;
							break;
						case 12:
							_addCell(AJFmt.fmtMt(getTotalForfait().toString()));
							vImpTot = true;
							break;
						case 13:
							_addCell(AJFmt.fmtMt(getTotalAdmis().toString()));
							vImpTot = true;
							break;
						case 14:
							_addCell(AJFmt.fmtMt(getTotalVerse().toString()));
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
}
