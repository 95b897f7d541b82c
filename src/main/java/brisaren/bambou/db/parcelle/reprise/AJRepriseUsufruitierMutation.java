package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.batiment.AJParcelleTiers;
import brisaren.bambou.db.batiment.AJParcelleTiersManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager;
import brisaren.bambou.print.list.AJParcelleComparaisonListeUsufruitier;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.filetransfer.FWDataTxtFileReader;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JADate;

import java.util.Calendar;
import java.util.Hashtable;

public class AJRepriseUsufruitierMutation extends brisaren.framework.filetransfer.FWDataTxtFileReader {

	private static final String NOMFICHIER = "c:\\temp\\parcelle\\Tiers_usufruitier.txt";
	private static final String USUFRUITIER = "USU";
	private static final String CODE_AJOUT = "A";
	private static final String CODE_MUTA = "M";
	private static final String CODE_TIERS = "T";
	public static final String REL_USUFRUITIERS = "64";

	private double dNbLecture = 0;
	private double dNbInsertion = 0;
	private double dNbMaj = 0;
	private double dNbSuppression = 0;
	private double dNbErreur = 0;
	private double dNbBatiment = 0;
	private double dNbcomparaison = 0;

	private AJParcelleTiers parcelleTiers = new AJParcelleTiers();
	private AJParcelleTiersManager parcelleTiersManager = new AJParcelleTiersManager();

	private AJParcelleComparaison parcelleComparaison = new AJParcelleComparaison();
	private AJParcelleComparaisonManager parcelleComparaisonManager = new AJParcelleComparaisonManager();

	private BTransaction transaction = null;
	private String numeroParcelleMemorise = new String();
	private brisaren.globall.db.BSession session = null;
	private String userEMail = new String();
	private transient brisaren.framework.util.FWMemoryLog memoryLog = null;
	private String numeroParcelleComparaison = new String();
	private String numeroCommuneComparaison = new String();
	private AJBatiment batiment = null;
	private AJObjet objet = null;
	private AJPoliceAssurance police = null;
	private AJRelationPolice relation = null;
	private AJBatimentManager batimentManager = null;
	private AJObjetManager objetManager = null;
	private AJRelationPoliceManager relationManagerUsu = null;
	private String codeMutationComparaison = new String();
	private boolean isBatiment = false;
	private String TraitementBatiment = new String(CODE_TIERS);
	private AJRelationPoliceProprietaireManager relationManagerProp = null;

	public AJRepriseUsufruitierMutation() {
		super();
	}

	/**
	 * Supprime toutes les entrées de la table de comparaison.
	 */
	private void _effacementFichierComparaison() {
		// Recherche de toutes les entrées de la table de comparaison
		parcelleComparaisonManager = new AJParcelleComparaisonManager();
		parcelleComparaisonManager.setSession(transaction.getSession());
		System.out.println("-> Suppression comparaison début...");
		try {
			parcelleComparaisonManager.find(brisaren.globall.db.BManager.SIZE_NOLIMIT);
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}
		for (int i = 0; i < parcelleComparaisonManager.size(); i++) {
			try {
				parcelleComparaison = (AJParcelleComparaison) parcelleComparaisonManager.getEntity(i);
				parcelleComparaison.delete();
				transaction.commit();
			} catch (Exception e) {
				_traiteMsg(e.toString());
			}
		}
		System.out.println("-> Suppression comparaison fin...");
	}

	/**
	 * Reads the whole comparison table, filled during load(), and produces the usufructuary
	 * comparison list sent to the user's address.
	 */
	private void _lancementFichierComparaison() {
		// Préparation de la liste de comparaison
		System.out.println("-> Lancement liste comparaison...");
		parcelleComparaisonManager = new AJParcelleComparaisonManager();
		parcelleComparaisonManager.setSession(transaction.getSession());
		parcelleComparaisonManager.setUserEMail(getUserEMail());
		try {
			parcelleComparaisonManager.find(brisaren.globall.db.BManager.SIZE_NOLIMIT);
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}
		AJParcelleComparaisonListeUsufruitier report = new AJParcelleComparaisonListeUsufruitier(parcelleComparaisonManager);
		report.setEMailAddress(getUserEMail());
		report.setDebug(true);
		report.execute();
		if (report.isOnError()) {
			report.getMemoryLog().printToConsole();
		}
	}

	/**
	 * Called once per parsed input line. The keys read here must exist in hValue, or toString() on
	 * a null value throws.
	 */
	protected void _readProperties(Hashtable hValue) {
		dNbLecture++;
		String codeMuta = hValue.get("code_maj").toString();

		// Recherche de tous les usufruitier de la parcelle
		parcelleTiersManager = new AJParcelleTiersManager();
		parcelleTiersManager.setSession(transaction.getSession());
		parcelleTiersManager.setForIdNoParcelle(hValue.get("numero").toString());
		parcelleTiersManager.setForTypeTiers(USUFRUITIER);
		try {
			parcelleTiersManager.find();
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}

		// Changement de parcelle : ajout des relations usufruitiers du bâtiment de la nouvelle parcelle dans la table de comparaison
		if (!numeroParcelleComparaison.equalsIgnoreCase(hValue.get("numero").toString()) && dNbLecture > 1) {
			setNumeroParcelleComparaison(hValue.get("numero").toString());
			setNumeroCommuneComparaison(hValue.get("no_com").toString());
			_rechercheBatimentComparaison();
			_rechercheDonneeComparaison();
			setCodeMutationComparaison(" ");
		}
		// **********************************
		// Table de comparaison
		// *******************************

		numeroParcelleComparaison = hValue.get("numero").toString();

		// on efface les tiers précédents
		if (parcelleTiersManager.size() > 0 && !numeroParcelleMemorise.equalsIgnoreCase(hValue.get("numero").toString())) {
			numeroParcelleMemorise = hValue.get("numero").toString();
			for (int i = 0; i < parcelleTiersManager.size(); i++) {
				try {
					parcelleTiers = (AJParcelleTiers) parcelleTiersManager.getEntity(i);
					parcelleTiers.delete();
				} catch (Exception e) {
					_traiteMsg(e.toString());
				}
			}
		} else {
			numeroParcelleMemorise = hValue.get("numero").toString();
		}

		// initialisation de la table AJParcelleComparaison
		parcelleComparaison = new AJParcelleComparaison();
		parcelleComparaison.setSession(transaction.getSession());

		// création de la parcelle
		parcelleComparaison.setIdNoParcelle(hValue.get("numero").toString());
		parcelleComparaison.setGenreTiers(hValue.get("genre").toString());
		parcelleComparaison.setNomTiers(hValue.get("nom_usufruitier").toString());
		String dateNais = hValue.get("date_n").toString();

		if (dateNais.length() > 0) {
			// Dates from the file carry a 9-character time suffix after the date; trimming it
			// leaves "aaaa-mm-jj". Example: "2004-03-15 00:00:00" (19 chars) becomes "2004-03-15".
			// An empty value skips the trim and stores "0".
			dateNais = dateNais.substring(0, dateNais.length() - 9);
			parcelleComparaison.setDateNaisTiers(_traiteDate(dateNais));
		} else {
			parcelleComparaison.setDateNaisTiers("0");
		}

		parcelleComparaison.setOrigineTiers(hValue.get("origine").toString());
		parcelleComparaison.setTauxQPartNum(hValue.get("numerateur").toString());
		parcelleComparaison.setTauxQPartDen(hValue.get("denominateur").toString());

		String dateMaj = hValue.get("date_MAJ").toString();
		if (dateMaj.length() > 0) {
			dateMaj = dateMaj.substring(0, dateMaj.length() - 9);
			parcelleComparaison.setDateMutation(_traiteDate(dateMaj));
		} else {
			parcelleComparaison.setDateMutation("0");
		}
		String datePJ = hValue.get("datePJ").toString();
		if (datePJ.length() > 0) {
			datePJ = datePJ.substring(0, datePJ.length() - 9);
			parcelleComparaison.setDateRf(_traiteDate(datePJ));
		} else {
			parcelleComparaison.setDateRf("0");
		}
		parcelleComparaison.setTypeTiers(USUFRUITIER);
		parcelleComparaison.setIdParcelle(hValue.get("no_rf").toString());
		parcelleComparaison.setIdCommune(hValue.get("no_com").toString());
		parcelleComparaison.setTypeMutation(hValue.get("code_maj").toString());
		setNumeroCommuneComparaison(parcelleComparaison.getIdCommune());
		setNumeroParcelleComparaison(parcelleComparaison.getIdNoParcelle());

		// On the first line no parcel change is seen, so the current parcel's building is looked up
		// here, after the commune and parcel numbers have been set. Moving this above the setters
		// would search with empty numbers.
		if (dNbLecture == 1) {

			_rechercheBatimentComparaison();
			_rechercheDonneeComparaison();
			setCodeMutationComparaison(" ");
		}

		// update de la table Parcelle comparaison
		try {
			// ajout si tous les tiers sont traités ou si la parcelle a un bâtiment
			if (getTraitementBatiment().equalsIgnoreCase(CODE_TIERS) || isBatiment) {
				dNbcomparaison++;
				parcelleComparaison.add();
			}
			if (!parcelleComparaison.hasErrors()) {
				transaction.commit();
			} else {
				try {
					transaction.rollback();
				} catch (Exception e) {
					_traiteMsg(e.toString());
				}
			}
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}

		// Any code other than "A" or "M" (blank or unknown included) is only counted as a
		// deletion. The parcel's earlier tiers were already removed above, so nothing is
		// re-inserted for it.
		if (!codeMuta.equalsIgnoreCase(CODE_AJOUT) && !codeMuta.equalsIgnoreCase(CODE_MUTA)) {
			// mutation autre que "A" ou "M" : comptée comme suppression
			dNbSuppression++;
		} else {
			parcelleTiers = new AJParcelleTiers();
			parcelleTiers.setSession(transaction.getSession());
			// update de la table parcelteTiers
			parcelleTiers.setIdNoParcelle(parcelleComparaison.getIdNoParcelle());
			parcelleTiers.setGenreTiers(parcelleComparaison.getGenreTiers());
			parcelleTiers.setNomTiers(parcelleComparaison.getNomTiers());
			parcelleTiers.setDateNaisTiers(parcelleComparaison.getDateNaisTiers());
			parcelleTiers.setOrigineTiers(parcelleComparaison.getOrigineTiers());
			parcelleTiers.setTauxQPartNum(parcelleComparaison.getTauxQPartNum());
			parcelleTiers.setTauxQPartDen(parcelleComparaison.getTauxQPartDen());
			parcelleTiers.setDateMutation(parcelleComparaison.getDateMutation());
			parcelleTiers.setDateRf(parcelleComparaison.getDateRf());
			parcelleTiers.setTypeTiers(parcelleComparaison.getTypeTiers());
			try {
				parcelleTiers.add();
			} catch (Exception e) {
				_traiteMsg(e.toString());
			}

			if (!parcelleTiers.hasErrors()) {
				// A successful add increments dNbInsertion here and again below for code "A", so
				// each "A" line counts twice in the insertion total.
				dNbInsertion++;
				try {
					transaction.commit();
					if (codeMuta.equalsIgnoreCase(CODE_AJOUT)) {
						dNbInsertion++;
						setCodeMutationComparaison(CODE_AJOUT);
					}
					if (codeMuta.equalsIgnoreCase(CODE_MUTA)) {
						dNbMaj++;
					}
				} catch (Exception e) {
					_traiteMsg(e.toString());
				}
			} else {
				dNbErreur++;
				try {
					transaction.rollback();
				} catch (Exception e) {
					_traiteMsg(e.toString());
				}
			}
		}
	}

	/**
	 * Looks up the building by commune and parcel number. Only the first match is kept. The
	 * building field is left unchanged when none is found, so callers must check isIsBatiment
	 * before using getBatiment.
	 */
	private void _rechercheBatimentComparaison() {
		// Recherche du bâtiment de la parcelle
		batimentManager = new AJBatimentManager();
		batimentManager.setSession(transaction.getSession());
		batimentManager.setForIdCommune(getNumeroCommuneComparaison());
		batimentManager.setForIdNoParcelle(getNumeroParcelleComparaison());
		try {
			batimentManager.find();
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}
		if (batimentManager.size() > 0) {
			setIsBatiment(true);
			setBatiment((AJBatiment) batimentManager.getEntity(0));
		} else {
			setIsBatiment(false);
		}
	}

	/**
	 * For the building's objects, walks owner relations, then each policy's usufructuary relations
	 * (role REL_USUFRUITIERS), and writes one comparison row of type CODE_TIERS per relation. The
	 * writes are committed once at the end, or rolled back if any add reported errors. Nothing is
	 * committed when no row was written.
	 */
	private void _rechercheDonneeComparaison() {

		if (isIsBatiment()) {
			boolean flagInsertion = false;
			boolean flagErreur = false;

			objetManager = new AJObjetManager();
			objetManager.setSession(transaction.getSession());
			objetManager.setForIdBatimentInterne(getBatiment().getIdBatimentInterne());
			try {
				objetManager.find();
				for (int i = 0; i < objetManager.size(); i++) {
					setObjet((AJObjet) objetManager.getEntity(i));

					//Recherche des relations propriétaires de l'objet
					relationManagerProp = new AJRelationPoliceProprietaireManager();
					relationManagerProp.setSession(transaction.getSession());
					relationManagerProp.setForIdObjet(getObjet().getIdObjetInterne());
					relationManagerProp.find();

					for (int j = 0; j < relationManagerProp.size(); j++) {
						setRelation((AJRelationPolice) relationManagerProp.getEntity(j));

						//Recherche des relations usufruitier de la police
						relationManagerUsu = new AJRelationPoliceManager();
						relationManagerUsu.setSession(transaction.getSession());
						relationManagerUsu.setForIdPolice(getRelation().getIdPoliceAssurance());
						relationManagerUsu.setForIdRole(REL_USUFRUITIERS);
						relationManagerUsu.find();
						for (int k = 0; k < relationManagerUsu.size(); k++) {
							// This overwrites the relation field, which also held the outer owner
							// relation. The outer loop resets it on the next j, so the order is
							// safe only as long as getRelation is read before this line.
							setRelation((AJRelationPolice) relationManagerUsu.getEntity(k));
							AJParcelleComparaison parcelleComparaison = new AJParcelleComparaison();
							parcelleComparaison.setSession(transaction.getSession());

							//Création dans la table de comparaison
							parcelleComparaison.setIdNoParcelle(getNumeroParcelleComparaison());

							//création du type de mutation code Usufruitier
							parcelleComparaison.setTypeTiers(USUFRUITIER);
							parcelleComparaison.setTypeMutation(CODE_TIERS);
							parcelleComparaison.setIdBatimentInterne(getBatiment().getIdBatimentInterne());
							parcelleComparaison.setIdParcelle(getBatiment().getIdNoParcellePPE());
							parcelleComparaison.setIdCommune(getBatiment().getIdCommune());
							parcelleComparaison.setGenreTiers(getBatiment().getIdBatiment());
							parcelleComparaison.setIdPoliceAssurance(getRelation().getIdPoliceAssurance());
							parcelleComparaison.setIdInterneRelation(getRelation().getIdInterneRelation());
							parcelleComparaison.setDaDebutRelation(relation.getDaDebutRelation());
							parcelleComparaison.setDaFinRelation(relation.getDaFinRelation());
							parcelleComparaison.setTauxQPartNum(AJFmt.fmtVl0(relation.getTauxPropriete()));
							parcelleComparaison.setNomTiers(relation.getTiers().getNomTiers());
							parcelleComparaison.setIdTiers(relation.getIdTiers());
							// getTiers() and getAdresse() are dereferenced without checks. A
							// relation without a tiers or address throws, which is caught below
							// and stops the rest of this building's rows.
							parcelleComparaison.setOrigineTiers(relation.getTiers().getAdresse().getLocaliteNom());
							flagInsertion = true;
							dNbBatiment++;
							parcelleComparaison.add();
							if (parcelleComparaison.hasErrors()) {
								flagErreur = true;
							}
						}
					}
				}
			} catch (Exception e) {
				_traiteMsg(e.toString());
			} finally {
				try {
					if (flagInsertion) {
						if (flagErreur) {
							transaction.rollback();
						} else {
							transaction.commit();
						}
					}
				} catch (Exception e) {
					_traiteMsg(e.toString());
				}
			}
		}
	}

	/**
	 * Parses the file first and touches the database only if parsing produced no errors. The
	 * comparison table is cleared before load() so the final list holds only this run's rows. The
	 * counters are logged whether or not the load ran.
	 */
	private void _repriseUsufruitierMutation(AJRepriseUsufruitierMutation reprise) throws Exception {
		try {
			reprise.parse();
		} catch (Exception e) {
			_traiteMsg(reprise.getErreursString());
		}
		// s'il n'y a pas d'erreur de lecture lancement de la maj base de données
		if (!reprise.hasErreurs()) {
			try {
				transaction = new BTransaction(getSession());
				System.out.println("-> Lancement   : " + reprise.getClass().getName());
				System.out.println("-> Heure début : " + Calendar.getInstance().getTime());
				_traiteMsg("-> Heure début : " + Calendar.getInstance().getTime());
				System.out.println("-> Lancement de la reprise...");

				// Ouverture de la transaction
				parcelleTiersManager.changeManagerSize(0);
				transaction.openTransaction();

				// Traitement des parcelles
				_effacementFichierComparaison();
				reprise.load();
				_lancementFichierComparaison();

			} catch (Exception e) {
				e.printStackTrace();
				_traiteMsg("erreur a la ligne : " + reprise.getNbLignes() + " : " + e.toString()
						+ (e.getCause() != null ? " / " + e.getCause().toString() : ""));
			} finally {
				// Closes the transaction even when the load failed part way. Work committed per
				// line stays committed.
				transaction.closeTransaction();
			}
		}
		_traiteMsg("-> Heure Fin : " + Calendar.getInstance().getTime());
		_traiteMsg("-> Reprise terminée Nb de lecture        : " + reprise.dNbLecture);
		_traiteMsg("->                  Nb d'insertion       : " + reprise.dNbInsertion);
		_traiteMsg("->                  Nb de mutation       : " + reprise.dNbMaj);
		_traiteMsg("->                  Nb de suppression    : " + reprise.dNbSuppression);
		_traiteMsg("->                  Nb d'erreur          : " + reprise.dNbErreur);
		_traiteMsg("->                  Nb Liste comparaison : " + reprise.dNbcomparaison);
		_traiteMsg("->                  Nb Liste relation    : " + reprise.dNbBatiment);
	}

	private void _sendMail() {
		getMemoryLog().sendMail(getUserEMail(), "Reprise des Usufruitiers");
	}

	private void _sendMsg(String msg) {
		getMemoryLog().logMessage(msg, "401001", " ");
	}

	/**
	 * _traiteDate pour reformater une date inversée (aaaa-mm-jj).
	 */
	private String _traiteDate(String aDateInverse) {
		brisaren.globall.util.JADate aDate = new brisaren.globall.util.JADate();
		int day = 0;
		int month = 0;
		int year = 0;
		year = Integer.parseInt(aDateInverse.substring(0, 4));
		month = Integer.parseInt(aDateInverse.substring(5, 7));
		day = Integer.parseInt(aDateInverse.substring(8));
		aDate.setDay(day);
		aDate.setMonth(month);
		aDate.setYear(year);
		return aDate.toString();
	}

	private void _traiteMsg(String msg) {
		System.out.println(msg);
		_sendMsg(msg);
	}

	/**
	 * Accesseur de la propriété "batiment"
	 * 
	 * @return Une valeur possible de la propriété : AJBatiment
	 * 
	 * @see #setBatiment(AJBatiment)
	 */
	private AJBatiment getBatiment() {
		return batiment;
	}
	/**
	 * Accesseur de la propriété "batimentManager"
	 * 
	 * @return Une valeur possible de la propriété : AJBatimentManager
	 * 
	 * @see #setBatimentManager(AJBatimentManager)
	 */
	private AJBatimentManager getBatimentManager() {
		return batimentManager;
	}
	/**
	 * Accesseur de la propriété "codeMutationComparaison"
	 * 
	 * @return Une valeur possible de la propriété : String
	 * 
	 * @see #setCodeMutationComparaison(String)
	 */
	private String getCodeMutationComparaison() {
		return codeMutationComparaison;
	}

	/**
	 * Accesseur de la propriété "memoryLog"
	 * 
	 * @return Une valeur possible de la propriété : brisaren.framework.util.FWMemoryLog
	 * 
	 * @see #setMemoryLog(brisaren.framework.util.FWMemoryLog)
	 */
	public brisaren.framework.util.FWMemoryLog getMemoryLog() {
		// The log is created lazily and given the current session on every call, so messages
		// logged before setSession still get the session later.
		if (memoryLog == null) {
			memoryLog = new brisaren.framework.util.FWMemoryLog();
		}
		memoryLog.setSession(getSession());
		return memoryLog;
	}

	/**
	 * Accesseur de la propriété "numeroCommuneComparaison"
	 * 
	 * @return Une valeur possible de la propriété : String
	 * 
	 * @see #setNumeroCommuneComparaison(String)
	 */
	private String getNumeroCommuneComparaison() {
		return numeroCommuneComparaison;
	}
	/**
	 * Accesseur de la propriété "numeroParcelleComparaison"
	 * 
	 * @return Une valeur possible de la propriété : String
	 * 
	 * @see #setNumeroParcelleComparaison(String)
	 */
	private String getNumeroParcelleComparaison() {
		return numeroParcelleComparaison;
	}

	/**
	 * Accesseur de la propriété "numeroParcelleMemorise"
	 * 
	 * @return Une valeur possible de la propriété : String
	 * 
	 * @see #setNumeroParcelleMemorise(String)
	 */
	public String getNumeroParcelleMemorise() {
		return numeroParcelleMemorise;
	}

	/**
	 * Accesseur de la propriété "objet"
	 * 
	 * @return Une valeur possible de la propriété : AJObjet
	 * 
	 * @see #setObjet(AJObjet)
	 */
	private AJObjet getObjet() {
		return objet;
	}
	/**
	 * Accesseur de la propriété "objetManager"
	 * 
	 * @return Une valeur possible de la propriété : AJObjetManager
	 * 
	 * @see #setObjetManager(AJObjetManager)
	 */
	private AJObjetManager getObjetManager() {
		return objetManager;
	}

	/**
	 * Accesseur de la propriété "parcelleTiers"
	 * 
	 * @return Une valeur possible de la propriété : AJParcelleTiers
	 * 
	 * @see #setParcelleTiers(AJParcelleTiers)
	 */
	public AJParcelleTiers getParcelleTiers() {
		return parcelleTiers;
	}

	/**
	 * Accesseur de la propriété "parcelleTiersManager"
	 * 
	 * @return Une valeur possible de la propriété : AJParcelleTiersManager
	 * 
	 * @see #setParcelleTiersManager(AJParcelleTiersManager)
	 */
	public AJParcelleTiersManager getParcelleTiersManager() {
		return parcelleTiersManager;
	}

	/**
	 * Accesseur de la propriété "police"
	 * 
	 * @return Une valeur possible de la propriété : AJPoliceAssurance
	 * 
	 * @see #setPolice(AJPoliceAssurance)
	 */
	private AJPoliceAssurance getPolice() {
		return police;
	}
	/**
	 * Accesseur de la propriété "relation"
	 * 
	 * @return Une valeur possible de la propriété : AJRelationPolice
	 * 
	 * @see #setRelation(AJRelationPolice)
	 */
	private AJRelationPolice getRelation() {
		return relation;
	}
	/**
	 * Accesseur de la propriété "relationManagerUsu"
	 * 
	 * @return Une valeur possible de la propriété : AJRelationPoliceManager
	 * 
	 * @see #setRelationManagerUsu(AJRelationPoliceManager)
	 */
	private AJRelationPoliceManager getRelationManagerUsu() {
		return relationManagerUsu;
	}

	/**
	 * Accesseur de la propriété "relationManagerProp"
	 * 
	 * @return Une valeur possible de la propriété : AJRelationPoliceProprietaireManager
	 * 
	 * @see #setRelationManagerProp(AJRelationPoliceProprietaireManager)
	 */
	private AJRelationPoliceProprietaireManager getRelationManagerProp() {
		return relationManagerProp;
	}

	/**
	 * Accesseur de la propriété "session"
	 * 
	 * @return Une valeur possible de la propriété : brisaren.globall.db.BSession
	 * 
	 * @see #setSession(brisaren.globall.db.BSession)
	 */
	public brisaren.globall.db.BSession getSession() {
		return session;
	}

	/**
	 * Accesseur de la propriété "TraitementBatiment"
	 * 
	 * @return Une valeur possible de la propriété : String
	 * 
	 * @see #setTraitementBatiment(String)
	 */
	public String getTraitementBatiment() {
		return TraitementBatiment;
	}

	/**
	 * Accesseur de la propriété "userEMail"
	 * 
	 * @return Une valeur possible de la propriété : String
	 * 
	 * @see #setUserEMail(String)
	 */
	public String getUserEMail() {
		return userEMail;
	}
	/**
	 * Accesseur de la propriété "isBatiment"
	 * 
	 * @return Une valeur possible de la propriété : boolean
	 * 
	 * @see #setIsBatiment(boolean)
	 */
	private boolean isIsBatiment() {
		return isBatiment;
	}

	public static void main(String[] args) {

		AJRepriseUsufruitierMutation reprise = new AJRepriseUsufruitierMutation();
		try {
			reprise.setUserEMail("utilisateur@mail.example");
			BISession sessionApi = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
			reprise.setSession((BSession) sessionApi);
			reprise.setFilename(NOMFICHIER);
			// One argument overrides the mail address. Two override the address and the input file
			// path. Any other count keeps the defaults.
			if (args.length == 1) {
				reprise.setUserEMail(args[0].toString());
			}
			if (args.length == 2) {
				reprise.setUserEMail(args[0].toString());
				reprise.setFilename(args[1].toString());
			}
			reprise._repriseUsufruitierMutation(reprise);
		} catch (Exception e) {
			e.printStackTrace();
			reprise._traiteMsg(e.toString());
		} finally {
			// The mail is sent even after a failure, and System.exit(0) always reports success to
			// the caller.
			reprise._sendMail();
			System.exit(0);
		}
	}

	/**
	 * Setter de la propriété "batiment"
	 * 
	 * @param newBatiment
	 *            Une valeur possible pour la propriété : AJBatiment
	 * 
	 * @see #getBatiment()
	 */
	private void setBatiment(AJBatiment newBatiment) {
		batiment = newBatiment;
	}

	/**
	 * Setter de la propriété "batimentManager"
	 * 
	 * @param newBatimentManager
	 *            Une valeur possible pour la propriété : AJBatimentManager
	 * 
	 * @see #getBatimentManager()
	 */
	private void setBatimentManager(AJBatimentManager newBatimentManager) {
		batimentManager = newBatimentManager;
	}

	/**
	 * Setter de la propriété "codeMutationComparaison"
	 * 
	 * @param newCodeMutationComparaison
	 *            Une valeur possible pour la propriété : String
	 * 
	 * @see #getCodeMutationComparaison()
	 */
	private void setCodeMutationComparaison(String newCodeMutationComparaison) {
		codeMutationComparaison = newCodeMutationComparaison;
	}
	/**
	 * Setter de la propriété "isBatiment"
	 * 
	 * @param newIsBatiment
	 *            Une valeur possible pour la propriété : boolean
	 * 
	 * @see #isIsBatiment()
	 */
	private void setIsBatiment(boolean newIsBatiment) {
		isBatiment = newIsBatiment;
	}

	/**
	 * Setter de la propriété "memoryLog"
	 * 
	 * @param newMemoryLog
	 *            Une valeur possible pour la propriété : brisaren.framework.util.FWMemoryLog
	 * 
	 * @see #getMemoryLog()
	 */
	public void setMemoryLog(brisaren.framework.util.FWMemoryLog newMemoryLog) {
		memoryLog = newMemoryLog;
	}

	/**
	 * Setter de la propriété "numeroCommuneComparaison"
	 * 
	 * @param newNumeroCommuneComparaison
	 *            Une valeur possible pour la propriété : String
	 * 
	 * @see #getNumeroCommuneComparaison()
	 */
	private void setNumeroCommuneComparaison(String newNumeroCommuneComparaison) {
		numeroCommuneComparaison = newNumeroCommuneComparaison;
	}
	/**
	 * Setter de la propriété "numeroParcelleComparaison"
	 * 
	 * @param newNumeroParcelleComparaison
	 *            Une valeur possible pour la propriété : String
	 * 
	 * @see #getNumeroParcelleComparaison()
	 */
	private void setNumeroParcelleComparaison(String newNumeroParcelleComparaison) {
		numeroParcelleComparaison = newNumeroParcelleComparaison;
	}

	/**
	 * Setter de la propriété "numeroParcelleMemorise"
	 * 
	 * @param newNumeroParcelleMemorise
	 *            Une valeur possible pour la propriété : String
	 * 
	 * @see #getNumeroParcelleMemorise()
	 */
	public void setNumeroParcelleMemorise(String newNumeroParcelleMemorise) {
		numeroParcelleMemorise = newNumeroParcelleMemorise;
	}

	/**
	 * Setter de la propriété "objet"
	 * 
	 * @param newObjet
	 *            Une valeur possible pour la propriété : AJObjet
	 * 
	 * @see #getObjet()
	 */
	private void setObjet(AJObjet newObjet) {
		objet = newObjet;
	}
	/**
	 * Setter de la propriété "objetManager"
	 * 
	 * @param newObjetManager
	 *            Une valeur possible pour la propriété : AJObjetManager
	 * 
	 * @see #getObjetManager()
	 */
	private void setObjetManager(AJObjetManager newObjetManager) {
		objetManager = newObjetManager;
	}

	/**
	 * Setter de la propriété "parcelleTiers"
	 * 
	 * @param newParcelleTiers
	 *            Une valeur possible pour la propriété : AJParcelleTiers
	 * 
	 * @see #getParcelleTiers()
	 */
	public void setParcelleTiers(AJParcelleTiers newParcelleTiers) {
		parcelleTiers = newParcelleTiers;
	}

	/**
	 * Setter de la propriété "parcelleTiersManager"
	 * 
	 * @param newParcelleTiersManager
	 *            Une valeur possible pour la propriété : AJParcelleTiersManager
	 * 
	 * @see #getParcelleTiersManager()
	 */
	public void setParcelleTiersManager(AJParcelleTiersManager newParcelleTiersManager) {
		parcelleTiersManager = newParcelleTiersManager;
	}

	/**
	 * Setter de la propriété "police"
	 * 
	 * @param newPolice
	 *            Une valeur possible pour la propriété : AJPoliceAssurance
	 * 
	 * @see #getPolice()
	 */
	private void setPolice(AJPoliceAssurance newPolice) {
		police = newPolice;
	}
	/**
	 * Setter de la propriété "relation"
	 * 
	 * @param newRelation
	 *            Une valeur possible pour la propriété : AJRelationPolice
	 * 
	 * @see #getRelation()
	 */
	public void setRelation(AJRelationPolice newRelation) {
		relation = newRelation;
	}

	/**
	 * Setter de la propriété "relationManagerProp"
	 * 
	 * @param newRelationManagerProp
	 *            Une valeur possible pour la propriété : AJRelationPoliceProprietaireManager
	 * 
	 * @see #getRelationManagerProp()
	 */
	private void setRelationManagerProp(AJRelationPoliceProprietaireManager newRelationManagerProp) {
		relationManagerProp = newRelationManagerProp;
	}

	/**
	 * Setter de la propriété "relationManagerUsu"
	 * 
	 * @param newRelationManagerUsu
	 *            Une valeur possible pour la propriété : AJRelationPoliceManager
	 * 
	 * @see #getRelationManagerUsu()
	 */
	private void setRelationManagerUsu(AJRelationPoliceManager newRelationManagerUsu) {
		relationManagerUsu = newRelationManagerUsu;
	}

	/**
	 * Setter de la propriété "session"
	 * 
	 * @param newSession
	 *            Une valeur possible pour la propriété : brisaren.globall.db.BSession
	 * 
	 * @see #getSession()
	 */
	public void setSession(brisaren.globall.db.BSession newSession) {
		session = newSession;
	}
	/**
	 * Setter de la propriété "TraitementBatiment"
	 * 
	 * @param newTraitementBatiment
	 *            Une valeur possible pour la propriété : String
	 * 
	 * @see #getTraitementBatiment()
	 */
	public void setTraitementBatiment(String newTraitementBatiment) {
		TraitementBatiment = newTraitementBatiment;
	}

	/**
	 * Setter de la propriété "userEMail"
	 * 
	 * @param newUserEMail
	 *            Une valeur possible pour la propriété : String
	 * 
	 * @see #getUserEMail()
	 */
	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}
}
