package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJATCManager;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JACalendarGregorian;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.jade.log.JadeLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AJObjetProvisoire extends BEntity implements Serializable {

	private String idObjetInterne = new String();
	private String idBatimentInterne = new String();
	private String idObjet = new String();
	private String volume = new String();
	private String largeur = new String();
	private String hauteur = new String();
	private String longueur = new String();
	private String valeurInitiale = new String();
	private String anneeConstruction = new String();
	private String anneeModif = new String();
	private String derniereConfirmation = new String();
	private String sommeAssureeVN = new String();
	private String sommeAssuree = new String();
	private String tauxPrime = new String();
	private String montantPrime = new String();
	private String tauxSurtaxe = new String();
	private String montantSurtaxe = new String();
	private String tantiemeBatiment = new String();
	private String montantDroitTimPri = new String();
	private String montantDroitTimSub = new String();
	private String typeObjetBathis = new String();
	private String daRadiationObjet = new String();
	private String montantConPolFeu = new String();
	private Boolean massifObjet = new Boolean(false);
	private String montantSurtaxeSpec = new String();
	private String dateDebutVal = new String();
	private String tauxBase = new String();
	private String idTypeNumero = new String();
	private String idObjetProvisoire = new String();
	private String proprietaireIndicati = new String();
	private String nomTiers = new String();
	private String adresseTiers = new String();
	private String codeInterneTiers = new String();
	private String _recalc = "0";
	private String _transfert = "0";

	private String idObjetStatut = new String();
	private AJCodeSysteme objetStatut = null;

	private String idType = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;

	private String idTypeRadiationObjet = new String();
	private AJCodeSysteme typeRadiationObjet = null;
	private AJCodeSystemeManager typesRadiationObjet = null;

	private String idTypeGenreAssurance = new String();
	private AJCodeSysteme typeGenreAssurance = null;
	private AJCodeSystemeManager typesGenreAssurance = null;

	private AJBatiment batiment = null;
	private AJTiers tiers = null;
	private static final String STATUTSTABLE = "201";
	private static final String STATUTINSTABLE = "202";
	private static final String STATUTENCONSTRUC = "628";
	private static final String CODE_TAUXSURTAXE = "TAUXSURT";
	private static final String ID_TAUXPREVENTION = "211";
	private static final String CODE_TAUXPREVENTION = "PREVTAUX";
	private static final String ID_TAUXMASSIF = "208";
	private static final String CODE_TAUXMASSIF = "TAUXPRIME";
	private static final String ID_TAUXNONMASSIF = "209";
	private static final String CODE_TAUXNONMASSIF = "TAUXPRIME";
	private static final String ID_TAUXDROITTIMBRE = "210";
	private static final String ID_VAPJ = "60";
	private static final String ID_TYPEMASSIF = "395";
	private static final String ID_TYPEVAPJ = "465";
	private static final String ID_TYPEVNR = "474";
	private static final String ID_TYPESC = "466";
	private static final String ID_TYPESF = "630";
	private static final String ID_VNR = "464";
	private static final String ID_SC = "462";
	private static final String ID_SF = "463";
	private static final String ID_VN = "59";
	private static final String CODE_TAUXDROIITTIMBRE = "TIMBRETAUX";
	private static final String CODE_TAUXCOR = "TAUXCOR";
	private static final String CODE_TAUXCORMA = "TAUXCORMA";
	private static final String CODE_TAUXCORNM = "TAUXCORNM";
	private static final String DATE_DEFAUT_PARAMETRE = "01012000";

	private String memSommeAssuree = new String();
	private boolean bRepriseFacteur = false;
	private boolean miseAJour = false;
	private boolean flagMajIndice = false;
	private boolean flagMajExterne = false;
	private boolean flagMajEstimation = false;
	private String nbrTexte = new String();
	private boolean majBatimentMassif = false;

	/**
	 * After a provisional version is added, the existing real object, if any, is marked unstable.
	 */
	protected void _afterAdd(BTransaction transaction) throws Exception {
		// mettre l'objet en statut instable

		AJObjetManager objetManager = new AJObjetManager();
		objetManager.setSession(transaction.getSession());
		objetManager.setForIdObjetInterne(getIdObjetInterne());
		objetManager.find(transaction);
		if (objetManager.size() > 0) {
			AJObjet objet = new AJObjet();

			objet.setSession(transaction.getSession());
			objet.setIdObjetInterne(getIdObjetInterne());
			objet.retrieve(transaction);
			if (!objet.isOnError()) {
				objet.setIdObjetStatut(getStatutInstable());
				objet.update(transaction);
			}
		}
	}

	/**
	 * After the provisional row is removed, the real object becomes stable again. It becomes "in
	 * construction" instead when there is no sum insured ("" or "0.00"). The provisional factors
	 * and surcharges are then deleted one by one.
	 */
	protected void _afterDelete(BTransaction transaction) throws Exception {
		// mettre le statut de l'objet à stable (ou en construction sans somme assurée)
		AJObjet objet = new AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(getIdObjetInterne());
		objet.retrieve(transaction);
		// A non-short-circuit | is used, but both operands are plain comparisons, so the result is
		// the same as ||.
		if ((getSommeAssuree().equalsIgnoreCase("0.00")) | (getSommeAssuree().equalsIgnoreCase("")))
			objet.setIdObjetStatut(getStatutEnConstruc());
		else
			objet.setIdObjetStatut(getStatutStable());
		objet.update(transaction);

		// Effacer les facteurs de risque de l'objet provisoire
		AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
		objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
		objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireFacteurRisqueManager.find(transaction);

		AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = null;
		for (int i = 0; i < objetProvisoireFacteurRisqueManager.size(); i++) {
			objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
					.getEntity(i);

			try {
				// Spy logging is disabled for each child delete and re-enabled in finally, even
				// when the delete throws. A failing delete is only printed and the loop goes on.
				transaction.disableSpy();
				objetProvisoireFacteurRisque.wantCallMethodAfter(false);
				objetProvisoireFacteurRisque.delete(transaction);
				objetProvisoireFacteurRisque.wantCallMethodAfter(true);
			} catch (Exception e) {
				System.out.println(e.toString());
			} finally {
				transaction.enableSpy();
			}
		}

		// Effacer les surtaxes de l'objet provisoire
		AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
		objetProvisoireSurtaxeManager.setSession(transaction.getSession());
		objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireSurtaxeManager.find(transaction);

		AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = null;
		for (int i = 0; i < objetProvisoireSurtaxeManager.size(); i++) {
			objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(i);

			try {
				transaction.disableSpy();
				objetProvisoireSurtaxe.wantCallMethodAfter(false);
				objetProvisoireSurtaxe.delete(transaction);
				objetProvisoireSurtaxe.wantCallMethodAfter(true);
			} catch (Exception e) {
				System.out.println(e.toString());
			} finally {
				transaction.enableSpy();
			}
		}
	}

	protected void _afterRetrieveWithResultSet(brisaren.globall.db.BStatement statement) throws Exception {
		// This keeps the sum insured as read from the database, so _beforeUpdate can detect
		// whether it changed.
		memSommeAssuree = getSommeAssuree();
	}

	/**
	 * Before an add without the external flag, the type is resolved from its number and the
	 * massive flag is taken from the building. A real object is created when none is linked, and
	 * the provisional key is set to the real object's key, so both share one id.
	 */
	protected void _beforeAdd(BTransaction transaction) throws Exception {

		miseAJour = true;
		if (!isFlagMajExterne()) {

			_recTypeObjet();
			// Recuperer le massif de l'objet
			setMassifObjet(this.getBatiment().getMassif());

			// Si pas d'idObjetInterne, créer un nouvel objet
			if (getIdObjetInterne().equalsIgnoreCase("null") || getIdObjetInterne().trim().equalsIgnoreCase("")) {
				// Création d'un nouvel objet
				AJObjet objet = new AJObjet();
				objet.setSession(transaction.getSession());
				objet.setIdBatimentInterne(getIdBatimentInterne());
				objet.setIdObjet(getIdObjet());
				objet.setIdType(getIdType());
				objet.setIdTypeGenreAssurance(getIdTypeGenreAssurance());
				objet.setMassifObjet(getMassifObjet());
				// A new real object starts as unstable while a provisional version exists for it.
				objet.setIdObjetStatut(getStatutInstable());
				try {
					objet.add(transaction);
				} catch (SQLException sql) {
					_addError(
							transaction,
							"Problème de passage de clé. Veuillez contacter l'administrateur : "
									+ sql.toString());
				}
				// Positionner clé interne
				setIdObjetInterne(objet.getIdObjetInterne());
			}
			// Transfert de l'objet provisoire dans l'objet
			setIdObjetProvisoire(getIdObjetInterne());

			// mise à jour de la valeur initiale quand c'est la première somme
			// assurée fournie
			if (!(getSommeAssuree().equalsIgnoreCase(""))) {
				if (getValeurInitiale().equalsIgnoreCase(""))
					setValeurInitiale(getSommeAssuree());
			}
		} // if mise à jour externe
		// Synchroniser les données
		_synchroCalculMontant(transaction);

		// A provisional object is always stored as unstable, whatever status was set before.
		setIdObjetStatut(getStatutInstable());

		// Mise à null d'objStatut
		setObjetStatut(null);
		AJObjetProvisoire objProv = new AJObjetProvisoire();
		objProv.setSession(this.getSession());
		objProv.setIdObjetProvisoire(this.getIdObjetProvisoire());
		objProv.retrieve();
		// When this entity is not new, the stored provisional row with the same id is deleted
		// before the new one is written.
		if (!isNew()) {
			try {

				objProv.retrieve();
				objProv.delete();
			} catch (SQLException sql) {
				_addError(
						transaction,
						"Problème pour la suppression de l'objet provisoire. Veuillez contacter l'administrateur : "
								+ sql.toString());
			}
		}
	}

	/**
	 * miseAJour is false on update, so an update never copies factors from the real object.
	 */
	protected void _beforeUpdate(BTransaction transaction) throws Exception {
		miseAJour = false;
		// Synchroniser les données
		_synchroCalculMontant(transaction);
		// mise à jour de la valeur initiale quand la somme assurée a changé
		if ((!getSommeAssuree().equalsIgnoreCase("")) && (!getMemSommeAssuree().equalsIgnoreCase("")))
			if (!(getMemSommeAssuree().equalsIgnoreCase(getSommeAssuree())))
				setValeurInitiale(getSommeAssuree());
		// In VN the VN sum insured always mirrors the sum insured. _validate requires the two to
		// be equal.
		if (getIdTypeGenreAssurance().equalsIgnoreCase(ID_VN))
			setSommeAssureeVN(getSommeAssuree());

	}

	protected java.lang.String _getTableName() {
		return "AJOPOB3";
	}

	/**
	 * Amounts are read with 2 decimals and rates with 5 decimals. Date columns are read as AMJ.
	 */
	protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {
		idObjetProvisoire = statement.dbReadNumeric("OOPIDO");
		idObjetInterne = statement.dbReadNumeric("OOBIDE");
		idBatimentInterne = statement.dbReadNumeric("OBAIDE");
		idObjet = statement.dbReadNumeric("OOPIDA");
		idObjetStatut = statement.dbReadNumeric("OOPIDS");
		idType = statement.dbReadNumeric("CSOPTY");
		idTypeGenreAssurance = statement.dbReadNumeric("CSOPGA");
		volume = statement.dbReadNumeric("OOPVOL");
		largeur = statement.dbReadNumeric("OOPLAR");
		hauteur = statement.dbReadNumeric("OOPHAU");
		longueur = statement.dbReadNumeric("OOPLON");
		valeurInitiale = statement.dbReadNumeric("OOPVIN");
		anneeConstruction = statement.dbReadNumeric("OOPDAC");
		anneeModif = statement.dbReadNumeric("OOPDAM");
		derniereConfirmation = statement.dbReadNumeric("OOPDCA");
		sommeAssureeVN = statement.dbReadNumeric("OOPSON", 2);
		sommeAssuree = statement.dbReadNumeric("OOPSOM", 2);
		tauxPrime = statement.dbReadNumeric("OOPTAX", 5);
		montantPrime = statement.dbReadNumeric("OOPMPR", 2);
		tauxSurtaxe = statement.dbReadNumeric("OOPSTA", 5);
		montantSurtaxe = statement.dbReadNumeric("OOPMST", 2);
		tantiemeBatiment = statement.dbReadNumeric("OOPTAN", 2);
		montantDroitTimPri = statement.dbReadNumeric("OOPMDP", 2);
		montantDroitTimSub = statement.dbReadNumeric("OOPMDS", 2);
		typeObjetBathis = statement.dbReadNumeric("CSTYOP");
		idTypeRadiationObjet = statement.dbReadNumeric("CSTYRA");
		daRadiationObjet = statement.dbReadDateAMJ("OOPDRA");
		montantConPolFeu = statement.dbReadNumeric("OOPMCP");
		massifObjet = statement.dbReadBoolean("OOPMAS");
		montantSurtaxeSpec = statement.dbReadNumeric("OOPMSS");
		dateDebutVal = statement.dbReadDateAMJ("OOBDDV");
		tauxBase = statement.dbReadNumeric("OOBFBA", 5);

		proprietaireIndicati = statement.dbReadNumeric("OOPNPR");
	}

	/**
	 * <p>
	 * Retourne la date de fin de la période précédente : la veille de la
	 * date donnée, au format AMJ. Sert à rechercher les tiers de la période
	 * précédente.
	 * </p>
	 * 
	 * @param transaction
	 * @param aDate
	 * @return
	 * @throws Exception
	 */
	private String _recDateFinInverse(BTransaction transaction, String aDate) throws Exception {
		JACalendarGregorian dateFin = new JACalendarGregorian();
		JADate dateFin2 = dateFin.createDate(dateFin.createSerial(new JADate(aDate)) - 1);

		return dateFin2.toAMJ().toString();
	}

	/**
	 * Rechercher le taux de base de la surtaxe selon le type d'objet et
	 * l'année de construction
	 */
	public void _rechercheTauxBase(BTransaction transaction) throws Exception {
		// Base surcharge rate by object type, looked up at 1 January of the construction year.
		// "0101" + "1985" gives "01011985" (JJMMAAAA). A missing year or "0" uses
		// DATE_DEFAUT_PARAMETRE.
		char rMode = BigDecimal.ROUND_CEILING;
		String vDate = DATE_DEFAUT_PARAMETRE;
		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			vDate = DATE_DEFAUT_PARAMETRE;
		} else {
			vDate = "0101" + getAnneeConstruction();
		}

		// On a lookup failure tauxBase stays "0.00", and the stack trace is printed instead of
		// reporting an error.
		BigDecimal taux = new BigDecimal(0);
		tauxBase = "0.00";

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			taux = new BigDecimal(code.findParameter(transaction, getIdType(), CODE_TAUXSURTAXE, vDate));
			tauxBase = AJNumberFormatter.round(taux, 0.005, 3, rMode).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Mise à jour de la surtaxe
		setTauxBase(tauxBase);
	}

	/**
	 * Rechercher le taux de la prime selon l'année de construction et le
	 * type de construction massif ou non massif
	 */
	public void _rechercheTauxPrime(BTransaction transaction) {
		char rMode = BigDecimal.ROUND_CEILING;

		BigDecimal taux = new BigDecimal(0);
		String vDate = DATE_DEFAUT_PARAMETRE;
		tauxPrime = "0.00";

		// Selon l'age du bâtiment fixer la date du paramètre
		// selon le format JJMMAAAA
		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			vDate = DATE_DEFAUT_PARAMETRE;
		} else {
			vDate = "0101" + getAnneeConstruction();
		}

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			if (getBatiment().getMassif()) {
				taux = new BigDecimal(code.findParameter(transaction, ID_TAUXMASSIF, CODE_TAUXMASSIF, vDate));
			} else {
				taux = new BigDecimal(code.findParameter(transaction, ID_TAUXNONMASSIF, CODE_TAUXNONMASSIF, vDate));
			}
			tauxPrime = AJNumberFormatter.round(taux, 0.005, 3, rMode).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Mise à jour de la prime
		setTauxPrime(tauxPrime);
	}

	/**
	 * Calculer le taux de surtaxe : taux de base augmenté des facteurs de
	 * risque de l'objet provisoire
	 */
	public void _rechercheTauxSurtaxe(brisaren.globall.db.BTransaction transaction) throws Exception {

		int divMode = BigDecimal.ROUND_HALF_UP;
		char rMode = BigDecimal.ROUND_CEILING;

		// The field is set directly, not through the setter, so tauxSurtaxe already holds the base
		// rate if the factor search fails.
		tauxSurtaxe = tauxBase;

		// mise à jour des divers facteurs de risque de l'objet
		AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
		objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
		objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireFacteurRisqueManager.find(transaction);

		if (!objetProvisoireFacteurRisqueManager.isOnError()) {
			// récupérer les taux des facteurs de risque spécifiques
			// et les additionner
			AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = null;
			BigDecimal totalFacteurRisque = new BigDecimal(0);
			BigDecimal totalFacteurRisqueint = new BigDecimal(0);
			BigDecimal bCent = new BigDecimal(100);
			BigDecimal bTauxBase = new BigDecimal(getTauxBase());
			BigDecimal bTauxCorrection, bRabais;
			for (int i = 0; i < objetProvisoireFacteurRisqueManager.size(); i++) {
				objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
						.getEntity(i);
				// Both BigDecimals are built before the test below. A null rate or rebate
				// string therefore stops the loop here, before the else branch could use it.
				bTauxCorrection = new BigDecimal(objetProvisoireFacteurRisque.getTauxCorrection());
				bRabais = new BigDecimal(objetProvisoireFacteurRisque.getRabais());
				// Seulement des facteurs spécifiques n'ayant pas forcément
				// une valeur
				// de rabais
				if (bTauxCorrection.signum() != 0)
					totalFacteurRisque = totalFacteurRisque.add(bTauxCorrection);
				else {
					// A factor without a correction rate contributes a percentage of the base rate
					// instead. Example: base 1.2 and rebate -25 give 1.2 * -25 / 100 = -0.3.
					totalFacteurRisqueint = bTauxBase.multiply(bRabais);
					totalFacteurRisqueint = totalFacteurRisqueint.divide(bCent, 10, divMode);
					totalFacteurRisque = totalFacteurRisque.add(totalFacteurRisqueint);
				}
			}
			// mise à jour de la surtaxe totale référencée
			// ajouter le prixbase

			BigDecimal bTotalFacteurRisque = new BigDecimal(totalFacteurRisque.toString());
			BigDecimal bTauxBaseSurtaxe = new BigDecimal(getTauxBase());
			// Total surcharge rate = sum of the factors + base rate, rounded with step 0.001 and
			// ceiling mode. If the factor query failed, tauxSurtaxe keeps the base rate set above.
			totalFacteurRisque = AJNumberFormatter.round((bTotalFacteurRisque.add(bTauxBaseSurtaxe)), 0.001, 3, rMode);
			// Mise à jour de la surtaxe
			setTauxSurtaxe(totalFacteurRisque.toString());
		} // if objetProvisoireFacteurRisqueManager
	}

	/**
	 * Returns the massive rate at 1 January of the construction year, formatted. It returns "0.00"
	 * when the lookup fails.
	 */
	public final String _recRabaisMassif(BTransaction transaction) {
		BigDecimal taux = new BigDecimal(0);
		String vDate = DATE_DEFAUT_PARAMETRE;
		String rabaisMassif = "0.00";

		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			vDate = DATE_DEFAUT_PARAMETRE;
		} else {
			vDate = "0101" + getAnneeConstruction();
		}

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			taux = new BigDecimal(code.findParameter(transaction, ID_TAUXMASSIF, CODE_TAUXMASSIF, vDate));
			rabaisMassif = JANumberFormatter.format(taux);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rabaisMassif;
	}

	public final String _recRabaisNonMassif(BTransaction transaction) {
		BigDecimal taux = new BigDecimal(0);
		String vDate = DATE_DEFAUT_PARAMETRE;
		String rabaisNonMassif = "0.00";

		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			vDate = DATE_DEFAUT_PARAMETRE;
		} else {
			vDate = "0101" + getAnneeConstruction();
		}

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			taux = new BigDecimal(code.findParameter(transaction, ID_TAUXNONMASSIF, CODE_TAUXNONMASSIF, vDate));
			rabaisNonMassif = JANumberFormatter.format(taux);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rabaisNonMassif;
	}

	/**
	 * Stamp duty rate for the construction year. "0.00" on failure makes both duty amounts zero.
	 */
	public final String _recTauxDroitTimbre(BTransaction transaction) {
		BigDecimal taux = new BigDecimal(0);
		String vDate = DATE_DEFAUT_PARAMETRE;
		String tauxDroitTimbre = "0.00";

		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			vDate = DATE_DEFAUT_PARAMETRE;
		} else {
			vDate = "0101" + getAnneeConstruction();
		}

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			taux = new BigDecimal(code.findParameter(transaction, ID_TAUXDROITTIMBRE, CODE_TAUXDROIITTIMBRE, vDate));
			tauxDroitTimbre = JANumberFormatter.format(taux);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tauxDroitTimbre;
	}

	/**
	 * Prevention rate for the construction year. "0.00" on failure makes the prevention amount
	 * zero.
	 */
	public final String _recTauxPrevention(BTransaction transaction) {
		BigDecimal taux = new BigDecimal(0);
		String vDate = DATE_DEFAUT_PARAMETRE;
		String tauxPrevention = "0.00";

		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			vDate = DATE_DEFAUT_PARAMETRE;
		} else {
			vDate = "0101" + getAnneeConstruction();
		}

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			taux = new BigDecimal(code.findParameter(transaction, ID_TAUXPREVENTION, CODE_TAUXPREVENTION, vDate));
			tauxPrevention = JANumberFormatter.format(taux);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tauxPrevention;
	}

	/**
	 * Resolves idType from the user code in group OBJTYP. A blank number or no match leaves idType
	 * unchanged. The test reads this entity's error state, not the manager's.
	 */
	protected void _recTypeObjet() {
		if (!JAUtil.isIntegerEmpty(getIdTypeNumero())) {
			AJCodeSysteme codeSysteme = null;
			AJCodeSystemeManager codeSystemeManager = new AJCodeSystemeManager();
			codeSystemeManager.setSession(this.getSession());
			codeSystemeManager.setForCodeUtilisateur(this.getIdTypeNumero());
			codeSystemeManager.setForIdGroupe("OBJTYP");
			codeSystemeManager.setSession(getSession());
			try {
				codeSystemeManager.findWithoutErrors();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ((!isOnError()) && (codeSystemeManager.size() > 0)) {
				codeSysteme = (AJCodeSysteme) codeSystemeManager.getEntity(0);
				setIdType(codeSysteme.getIdCode());
			}
		}
	}

	/**
	 * Same lookup inside the given transaction.
	 */
	protected void _recTypeObjet(BTransaction transaction) {
		if (!JAUtil.isIntegerEmpty(getIdTypeNumero())) {
			AJCodeSysteme codeSysteme = null;
			AJCodeSystemeManager codeSystemeManager = new AJCodeSystemeManager();
			codeSystemeManager.setSession(transaction.getSession());
			codeSystemeManager.setForCodeUtilisateur(this.getIdTypeNumero());
			codeSystemeManager.setForIdGroupe("OBJTYP");
			try {
				codeSystemeManager.findWithoutErrors(transaction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ((!isOnError()) && (codeSystemeManager.size() > 0)) {
				codeSysteme = (AJCodeSysteme) codeSystemeManager.getEntity(0);
				setIdType(codeSysteme.getIdCode());
			}
		}
	}

	/**
	 * Reprend les facteurs de risque et les surtaxes de l'objet dans l'objet
	 * provisoire.
	 */
	public void _synchroAjoutFactRisqueSurtaxes(BTransaction transaction) throws Exception {
		// Condition sur l'objet externe
		AJObjetManager objetManager = new AJObjetManager();
		objetManager.setSession(transaction.getSession());
		objetManager.setForIdObjetInterne(getIdObjetInterne());
		objetManager.find(transaction);
		if (objetManager.size() > 0) {
			AJObjet objet = new AJObjet();
			objet.setSession(transaction.getSession());
			objet.setIdObjetInterne(getIdObjetInterne());
			objet.retrieve(transaction);
			if (!objet.isOnError()) {
				// Mise à jour des facteurs de risque de l'objet provisoire
				AJObjetFacteurRisqueManager objetFacteurRisqueManager = new AJObjetFacteurRisqueManager();
				objetFacteurRisqueManager.setSession(transaction.getSession());
				objetFacteurRisqueManager.setForIdObjetInterne(getIdObjetInterne());
				objetFacteurRisqueManager.find(transaction);

				AJObjetFacteurRisque objetFacteurRisque = null;
				AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = new AJObjetProvisoireFacteurRisque();
				objetProvisoireFacteurRisque.setSession(transaction.getSession());

				for (int i = 0; i < objetFacteurRisqueManager.size(); i++) {
					objetFacteurRisque = (AJObjetFacteurRisque) objetFacteurRisqueManager.getEntity(i);

					// Rechercher les facteurs du même type déjà présents
					// dans l'objet provisoire
					AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
					objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
					objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
					objetProvisoireFacteurRisqueManager.setForIdType(objetFacteurRisque.getIdType());
					objetProvisoireFacteurRisqueManager.find(transaction);
					// Effacer d'abord le facteur de risque existant
					for (int j = 0; j < objetProvisoireFacteurRisqueManager.size(); j++) {
						objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
								.getEntity(j);
						objetProvisoireFacteurRisque.wantCallMethodAfter(false);
						objetProvisoireFacteurRisque.delete(transaction);
						objetProvisoireFacteurRisque.wantCallMethodAfter(true);
					}
					// Ajouter le facteur de risque s'il a un rabais ou un taux
					if (((objetFacteurRisque.getRabais().equalsIgnoreCase("0.00") ? 0 : 1)
							| (objetFacteurRisque.getTauxCorrection().equalsIgnoreCase("0.000") ? 0 : 1)) != 0) {

						objetProvisoireFacteurRisque.setIdObjetProvisoire(getIdObjetProvisoire());
						objetProvisoireFacteurRisque.setIdType(objetFacteurRisque.getIdType());
						objetProvisoireFacteurRisque.setRabais(objetFacteurRisque.getRabais());
						objetProvisoireFacteurRisque.setTauxCorrection(objetFacteurRisque.getTauxCorrection());
						objetProvisoireFacteurRisque.wantCallMethodAfter(false);
						objetProvisoireFacteurRisque.add(transaction);
						objetProvisoireFacteurRisque.wantCallMethodAfter(true);

					}
				} // end for i objetFacteurRisqueManager

				// Mise à jour des surtaxes de l'objet provisoire
				// récupérer les surtaxes de l'objet externe
				AJObjetSurtaxeManager objetSurtaxeManager = new AJObjetSurtaxeManager();
				objetSurtaxeManager.setSession(transaction.getSession());
				objetSurtaxeManager.setForIdObjetInterne(getIdObjetInterne());
				objetSurtaxeManager.find(transaction);

				AJObjetSurtaxe objetSurtaxe = null;
				AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = new AJObjetProvisoireSurtaxe();
				objetProvisoireSurtaxe.setSession(transaction.getSession());

				for (int i = 0; i < objetSurtaxeManager.size(); i++) {
					objetSurtaxe = (AJObjetSurtaxe) objetSurtaxeManager.getEntity(i);

					// Rechercher les surtaxes du même type déjà présentes
					// dans l'objet provisoire
					AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
					objetProvisoireSurtaxeManager.setSession(transaction.getSession());
					objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetProvisoire());
					objetProvisoireSurtaxeManager.setForIdType(objetSurtaxe.getIdType());
					objetProvisoireSurtaxeManager.find(transaction);
					// Effacer d'abord la surtaxe existante
					for (int j = 0; j < objetProvisoireSurtaxeManager.size(); j++) {
						objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(j);
						objetProvisoireFacteurRisque.wantCallMethodAfter(false);
						objetProvisoireSurtaxe.delete(transaction);
						objetProvisoireFacteurRisque.wantCallMethodAfter(true);
					}
					objetProvisoireSurtaxe.setIdObjetProvisoire(getIdObjetProvisoire());
					objetProvisoireSurtaxe.setIdType(objetSurtaxe.getIdType());
					objetProvisoireSurtaxe.setSurfaceSurtaxe(objetSurtaxe.getSurfaceSurtaxe());
					objetProvisoireSurtaxe.setTauxSurtaxe(objetSurtaxe.getTauxSurtaxe());
					objetProvisoireSurtaxe.wantCallMethodAfter(false);
					objetProvisoireSurtaxe.add(transaction);
					objetProvisoireSurtaxe.wantCallMethodAfter(true);

				} // end for i objetSurtaxeManager

			} // if !objet.isOnError
		} // if objetManager.size() > 0

	}

	/**
	 * Recalculer les taux et les montants de l'objet provisoire selon le
	 * genre d'assurance
	 */
	public void _synchroCalculMontant(brisaren.globall.db.BTransaction transaction) throws Exception {

		// pas de recalcul lors d'une mise à jour par estimation
		if (!isFlagMajEstimation()) {

			// Automatic risk factors (SC, VAPJ, SF, massif) and VNR surcharges are deleted first,
			// so that each genre recalculation adds exactly one fresh row per type. Without this,
			// rows from a former insurance genre would keep adding to the surcharge rate.
			_synchroSuppFactRisqueAuto(transaction);

			_synchroSuppSurtaxeAuto(transaction);

			// ces taux n'ont pas besoin d'etre recalculés lors d'une mise à
			// jour externe
			if (!isFlagMajExterne()) {

				// Recuperer le taux de base
				_rechercheTauxBase(transaction);
				// Recuperer le taux de prime
				_rechercheTauxPrime(transaction);

			} // end if

			// The surcharge rate is first recomputed from the remaining manual factors. The
			// genre-specific methods below may overwrite it after adding their automatic factor.
			_rechercheTauxSurtaxe(transaction);
			// lors d'un ajout, reprendre les facteurs de risque et les
			// surtaxes de l'objet dans l'objet provisoire
			if ((isBRepriseFacteur() == false) && (miseAJour)) {
				_synchroAjoutFactRisqueSurtaxes(transaction);
			}
			// calculs différents selon le genre d'assurance
			if (getIdTypeGenreAssurance().equalsIgnoreCase(ID_SC)) {
				_synchroCalculMontantSC(transaction);
				_synchroCalculMontantVN(transaction, getSommeAssuree());
			}

			if (getIdTypeGenreAssurance().equalsIgnoreCase(ID_VAPJ)) {
				_synchroCalculMontantVAPJ(transaction);
				_synchroCalculMontantVN(transaction, getSommeAssuree());
			}

			if (getIdTypeGenreAssurance().equalsIgnoreCase(ID_SF)) {
				_synchroCalculMontantSF(transaction);
				_synchroCalculMontantVN(transaction, getSommeAssuree());
			}

			// VNR runs the VN calculation twice, and the order matters. The first pass uses the VN
			// sum insured and its prime plus surcharge is kept as montantcalculeVNR. The second
			// pass uses the real sum insured, so the fields left on the entity afterwards come
			// from that sum. Stamp duties are left out of both totals.
			if (getIdTypeGenreAssurance().equalsIgnoreCase(ID_VNR)) {
				// première étape : montants calculés sur la somme assurée VN
				_synchroCalculMontantVN(transaction, getSommeAssureeVN());
				// ajouter les montant primes et surtaxes sans les droits de
				// timbre
				BigDecimal montantcalculeVNR = new BigDecimal(getMontantPrime());
				montantcalculeVNR = montantcalculeVNR.add(new BigDecimal(getMontantSurtaxe()));
				// deuxième étape : montants calculés sur la somme assurée
				_synchroCalculMontantVN(transaction, getSommeAssuree());
				// ajouter les montant primes et surtaxes sans les droits de
				// timbre
				BigDecimal montantcalculeVN = new BigDecimal(getMontantPrime());
				montantcalculeVN = montantcalculeVN.add(new BigDecimal(getMontantSurtaxe()));
				// troisième étape : surtaxe spéciale sur la différence
				_synchroCalculMontantVNR(transaction, montantcalculeVNR, montantcalculeVN);
			}

			if (getIdTypeGenreAssurance().equalsIgnoreCase(ID_VN))
				_synchroCalculMontantVN(transaction, getSommeAssuree());
		}
	}

	public void _synchroCalculMontantSC(BTransaction transaction) throws Exception {

		String sDate = DATE_DEFAUT_PARAMETRE;
		int divMode = BigDecimal.ROUND_HALF_UP;
		char rMode = BigDecimal.ROUND_CEILING;
		BigDecimal sommeAssureeVN = new BigDecimal(0);
		if (!(getSommeAssureeVN().equalsIgnoreCase("")))
			sommeAssureeVN = new BigDecimal(getSommeAssureeVN());
		BigDecimal sommeAssuree = new BigDecimal(0);
		if (!(getSommeAssuree().equalsIgnoreCase("")))
			sommeAssuree = new BigDecimal(getSommeAssuree());
		BigDecimal difference = new BigDecimal(0);
		BigDecimal bCent = new BigDecimal(100);
		BigDecimal bMille = new BigDecimal(1000);
		difference = sommeAssureeVN.subtract(sommeAssuree);

		BigDecimal bTauxBase = new BigDecimal(getTauxBase());
		String sPourcentage = new String("0");
		// The percentage is only computed when the VN sum is non-zero, which avoids a division by
		// zero. Otherwise "0" is passed to the parameter lookup. Example: VN 400000 and sum 300000
		// give (100000 / 400000) * 100 = 25.
		if ((!sommeAssureeVN.toString().equalsIgnoreCase("0")) && (!sommeAssureeVN.toString().equalsIgnoreCase("0.00")))
			sPourcentage = AJNumberFormatter.round(difference.divide(sommeAssureeVN, 10, divMode).multiply(bCent),
					0.005, 3, rMode).toString();

		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			sDate = DATE_DEFAUT_PARAMETRE;
		} else {
			sDate = "0101" + getAnneeConstruction();
		}

		BigDecimal taux = new BigDecimal(0);
		String tauxCorrection = "0.00";

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			// This lookup takes the percentage as an extra key, so the correction rate depends on
			// how far the sum insured is below VN.
			taux = new BigDecimal(code.findParameter(transaction, ID_SC, CODE_TAUXCOR, sDate, sPourcentage));
			tauxCorrection = JANumberFormatter.format(taux);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A correction rate of "0.00", including the default when the lookup throws, means no SC
		// factor is written. The surcharge rate and amount then keep the values from
		// _rechercheTauxSurtaxe.
		if (!tauxCorrection.equalsIgnoreCase("0.00")) {

			// vérifier si il n'y a pas déjà un facteur de risque du même type
			AJObjetProvisoireFacteurRisqueManager risqueObjetProvisoireManager = new AJObjetProvisoireFacteurRisqueManager();
			risqueObjetProvisoireManager.setSession(transaction.getSession());
			risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoireManager.setForIdType(ID_TYPESC);
			risqueObjetProvisoireManager.find(transaction);
			// effacer le facteur de risque de même type
			AJObjetProvisoireFacteurRisque risqueObjetProvisoire = new AJObjetProvisoireFacteurRisque();
			risqueObjetProvisoire.setSession(transaction.getSession());
			// Any existing SC factor is deleted before adding, which keeps a single row of that
			// type.
			for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
				risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
				risqueObjetProvisoire.wantCallMethodAfter(false);
				risqueObjetProvisoire.delete(transaction);
				risqueObjetProvisoire.wantCallMethodAfter(true);
			}
			risqueObjetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoire.setIdType(ID_TYPESC);
			new BigDecimal(tauxCorrection);
			risqueObjetProvisoire.setTauxCorrection(tauxCorrection);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.add(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);

			// mise à jour du taux de surtaxe
			// ajouter le prix de base
			BigDecimal bTotalFacteurRisque = new BigDecimal(risqueObjetProvisoire._synchroCalculTauxCorrection(
					transaction, getTauxBase()));
			BigDecimal bTauxBaseSurtaxe = new BigDecimal(getTauxBase());
			BigDecimal totalFacteurRisque = new BigDecimal(0);
			totalFacteurRisque = AJNumberFormatter.round((bTotalFacteurRisque.add(bTauxBaseSurtaxe)), 0.001, 3, rMode);
			// Mise à jour de la surtaxe
			setTauxSurtaxe(totalFacteurRisque.toString());
			// calculer le montant de la surtaxe
			// surtaxe = SA * taux /1000
			BigDecimal bSommeAssuree = new BigDecimal(getSommeAssuree());
			BigDecimal bTotalSurtaxe = new BigDecimal(0);
			bTotalSurtaxe = totalFacteurRisque.multiply(bSommeAssuree);
			bTotalSurtaxe = bTotalSurtaxe.divide(bMille, 10, divMode);
			bTotalSurtaxe = AJNumberFormatter.round(bTotalSurtaxe, 0.05, 2, rMode);

			// Mise à jour du montant de surtaxe
			setMontantSurtaxe(bTotalSurtaxe.toString());

		}

	}

	public void _synchroCalculMontantSF(BTransaction transaction) throws Exception {

		int divMode = BigDecimal.ROUND_HALF_UP;
		char rMode = BigDecimal.ROUND_CEILING;
		BigDecimal bMille = new BigDecimal(1000);

		BigDecimal bTauxPrime = new BigDecimal(getTauxPrime());

		String sDate = DATE_DEFAUT_PARAMETRE;

		// Selon l'age du bâtiment fixer la date du paramètre
		// selon le format JJMMAAAA
		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			sDate = DATE_DEFAUT_PARAMETRE;
		} else {
			sDate = "0101" + getAnneeConstruction();
		}

		BigDecimal taux = new BigDecimal(0);
		String tauxBaseSurtaxe = "0.00";

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			// The result of this lookup is not used afterwards. Only the prime rate is copied into
			// tauxBaseSurtaxe.
			taux = new BigDecimal(code.findParameter(transaction, ID_SF, CODE_TAUXCOR, sDate));
			BigDecimal tauxBase = bTauxPrime;
			tauxBaseSurtaxe = tauxBase.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// déterminer le facteur de correction de la surtaxe
		// selon le type de construction massif ou non massif
		BigDecimal tauxfactcor = new BigDecimal("0.000");
		String tauxCorrection = "0.00";

		AJCodeSysteme codeFC = new AJCodeSysteme();
		codeFC.setSession(transaction.getSession());
		try {
			// The SF correction comes from a different parameter code for massive and for
			// non-massive buildings.
			if (getBatiment().getMassif()) {
				tauxfactcor = new BigDecimal(codeFC.findParameter(transaction, ID_SF, CODE_TAUXCORMA, sDate));
			} else {
				tauxfactcor = new BigDecimal(codeFC.findParameter(transaction, ID_SF, CODE_TAUXCORNM, sDate));
			}
			tauxCorrection = JANumberFormatter.format(tauxfactcor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!tauxCorrection.equalsIgnoreCase("0.00")) {
			// vérifier si il n'y pas de facteurs de risque du même type
			AJObjetProvisoireFacteurRisqueManager risqueObjetProvisoireManager = new AJObjetProvisoireFacteurRisqueManager();
			risqueObjetProvisoireManager.setSession(transaction.getSession());
			risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoireManager.setForIdType(ID_TYPESF);
			risqueObjetProvisoireManager.find(transaction);
			// effacer les facteurs de risque de même type
			AJObjetProvisoireFacteurRisque risqueObjetProvisoire = new AJObjetProvisoireFacteurRisque();
			risqueObjetProvisoire.setSession(transaction.getSession());
			for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
				risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
				risqueObjetProvisoire.wantCallMethodAfter(false);
				risqueObjetProvisoire.delete(transaction);
				risqueObjetProvisoire.wantCallMethodAfter(true);
			}
			risqueObjetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoire.setIdType(ID_TYPESF);
			risqueObjetProvisoire.setTauxCorrection(tauxCorrection);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.add(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);

			// mise à jour du taux de surtaxe
			// ajouter le prix de base
			BigDecimal bTotalFacteurRisque = new BigDecimal(risqueObjetProvisoire._synchroCalculTauxCorrection(
					transaction, getTauxBase()));
			BigDecimal bTauxBaseSurtaxe = new BigDecimal(getTauxBase());
			BigDecimal totalFacteurRisque = new BigDecimal(0);
			totalFacteurRisque = AJNumberFormatter.round((bTotalFacteurRisque.add(bTauxBaseSurtaxe)), 0.001, 3, rMode);
			// Mise à jour de la surtaxe
			setTauxSurtaxe(totalFacteurRisque.toString());
			// calculer le montant de la surtaxe
			// surtaxe = SA * taux /1000
			BigDecimal bSommeAssuree = new BigDecimal(getSommeAssuree());
			BigDecimal bTotalSurtaxe = new BigDecimal(0);
			bTotalSurtaxe = totalFacteurRisque.multiply(bSommeAssuree);
			bTotalSurtaxe = bTotalSurtaxe.divide(bMille, 10, divMode);
			bTotalSurtaxe = AJNumberFormatter.round(bTotalSurtaxe, 0.05, 2, rMode);

			// Mise à jour du montant de surtaxe
			setMontantSurtaxe(bTotalSurtaxe.toString());
		}

	}

	public void _synchroCalculMontantVAPJ(BTransaction transaction) throws Exception {

		String sDate = DATE_DEFAUT_PARAMETRE;
		int divMode = BigDecimal.ROUND_HALF_UP;
		char rMode = BigDecimal.ROUND_CEILING;
		BigDecimal sommeAssureeVN = new BigDecimal(0);
		if (!(getSommeAssureeVN().equalsIgnoreCase("")))
			sommeAssureeVN = new BigDecimal(getSommeAssureeVN());
		BigDecimal sommeAssuree = new BigDecimal(0);
		if (!(getSommeAssuree().equalsIgnoreCase("")))
			sommeAssuree = new BigDecimal(getSommeAssuree());
		BigDecimal difference = new BigDecimal(0);
		BigDecimal bCent = new BigDecimal(100);
		BigDecimal bMille = new BigDecimal(1000);
		difference = sommeAssureeVN.subtract(sommeAssuree);

		BigDecimal bTauxBase = new BigDecimal(getTauxBase());
		String sPourcentage = new String("0");
		if ((!sommeAssureeVN.toString().equalsIgnoreCase("0")) && (!sommeAssureeVN.toString().equalsIgnoreCase("0.00")))
			sPourcentage = AJNumberFormatter.round(difference.divide(sommeAssureeVN, 10, divMode).multiply(bCent),
					0.005, 3, rMode).toString();

		if ((getAnneeConstruction() == null) || (getAnneeConstruction().equalsIgnoreCase("0"))) {
			sDate = DATE_DEFAUT_PARAMETRE;
		} else {
			sDate = "0101" + getAnneeConstruction();
		}

		BigDecimal taux = new BigDecimal(0);
		String tauxCorrection = "0.00";

		AJCodeSysteme code = new AJCodeSysteme();
		code.setSession(transaction.getSession());
		try {
			// Same percentage-keyed lookup as SC, under the VAPJ key.
			taux = new BigDecimal(code.findParameter(transaction, ID_VAPJ, CODE_TAUXCOR, sDate, sPourcentage));

			tauxCorrection = JANumberFormatter.format(taux);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!tauxCorrection.equalsIgnoreCase("0.00")) {
			// vérifier si il n'y a pas de facteurs de risque du même type
			AJObjetProvisoireFacteurRisqueManager risqueObjetProvisoireManager = new AJObjetProvisoireFacteurRisqueManager();
			risqueObjetProvisoireManager.setSession(transaction.getSession());
			risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoireManager.setForIdType(ID_TYPEVAPJ);
			risqueObjetProvisoireManager.find(transaction);
			// effacer les facteurs de risque de même type
			AJObjetProvisoireFacteurRisque risqueObjetProvisoire = new AJObjetProvisoireFacteurRisque();
			risqueObjetProvisoire.setSession(transaction.getSession());
			for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
				risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
				risqueObjetProvisoire.wantCallMethodAfter(false);
				risqueObjetProvisoire.delete(transaction);
				risqueObjetProvisoire.wantCallMethodAfter(true);
			}
			risqueObjetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoire.setIdType(ID_TYPEVAPJ);
			new BigDecimal(tauxCorrection);
			risqueObjetProvisoire.setTauxCorrection(tauxCorrection);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.add(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);

			// mise à jour du taux de surtaxe
			// ajouter le prix de base
			BigDecimal bTotalFacteurRisque = new BigDecimal(risqueObjetProvisoire._synchroCalculTauxCorrection(
					transaction, getTauxBase()));
			BigDecimal bTauxBaseSurtaxe = new BigDecimal(getTauxBase());
			BigDecimal totalFacteurRisque = new BigDecimal(0);
			totalFacteurRisque = AJNumberFormatter.round((bTotalFacteurRisque.add(bTauxBaseSurtaxe)), 0.001, 3, rMode);
			// Mise à jour de la surtaxe
			setTauxSurtaxe(totalFacteurRisque.toString());
			// calculer le montant de la surtaxe
			// surtaxe = SA * taux /1000
			BigDecimal bSommeAssuree = new BigDecimal(getSommeAssuree());
			BigDecimal bTotalSurtaxe = new BigDecimal(0);
			bTotalSurtaxe = totalFacteurRisque.multiply(bSommeAssuree);
			bTotalSurtaxe = bTotalSurtaxe.divide(bMille, 10, divMode);
			bTotalSurtaxe = AJNumberFormatter.round(bTotalSurtaxe, 0.05, 2, rMode);

			// Mise à jour du montant de surtaxe
			setMontantSurtaxe(bTotalSurtaxe.toString());
		}
	}

	public void _synchroCalculMontantVN(BTransaction transaction, String sommeAssuree) throws Exception {

		int divMode = BigDecimal.ROUND_HALF_UP;
		char rMode = BigDecimal.ROUND_CEILING;
		BigDecimal bSommeAssuree = new BigDecimal(0);
		if (!(sommeAssuree.equalsIgnoreCase("")))
			bSommeAssuree = new BigDecimal(sommeAssuree);
		BigDecimal bTauxPrime = new BigDecimal(0);
		if (!(getTauxPrime().equalsIgnoreCase("")))
			bTauxPrime = new BigDecimal(getTauxPrime());
		BigDecimal bMontantPrime = new BigDecimal(0);

		BigDecimal bMille = new BigDecimal(1000);
		BigDecimal bCent = new BigDecimal(100);
		BigDecimal bTauxBase = new BigDecimal(0);
		if (!(getTauxBase().equalsIgnoreCase("")))
			bTauxBase = new BigDecimal(getTauxBase());
		// Prime = sum insured * prime rate / 1000, then rounded with step 0.05 and ceiling mode.
		// Example: 500000 * 0.8 / 1000 = 400.00. An empty sum or rate counts as 0, so the prime is
		// 0.
		bMontantPrime = bSommeAssuree.multiply(bTauxPrime);
		bMontantPrime = bMontantPrime.divide(bMille, 10, divMode);
		// arrondir le calcul
		bMontantPrime = AJNumberFormatter.round(bMontantPrime, 0.05, 2, rMode);
		setMontantPrime(bMontantPrime.toString());
		// facteur de risque concernant le type de construction
		AJObjetProvisoireFacteurRisque risqueObjetProvisoire = new AJObjetProvisoireFacteurRisque();
		risqueObjetProvisoire.setSession(transaction.getSession());
		AJObjetProvisoireFacteurRisqueManager risqueObjetProvisoireManager = new AJObjetProvisoireFacteurRisqueManager();
		risqueObjetProvisoireManager.setSession(transaction.getSession());

		// For a massive building a -25 rebate factor is added, but only if none of type
		// ID_TYPEMASSIF exists yet. That keeps repeated recalculations from stacking the rebate.
		if (getBatiment().getMassif()) {
			// vérifier si il n'y pas déjà un facteur de rabais
			risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
			risqueObjetProvisoireManager.setForIdType(ID_TYPEMASSIF);
			risqueObjetProvisoireManager.find(transaction);

			if (risqueObjetProvisoireManager.size() == 0) {
				String rabaisCorrection = "-25";
				BigDecimal bRabais = new BigDecimal(rabaisCorrection);
				risqueObjetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
				risqueObjetProvisoire.setIdType(ID_TYPEMASSIF);
				risqueObjetProvisoire.setRabais(rabaisCorrection);
				risqueObjetProvisoire.setTauxCorrection("0.00");
				risqueObjetProvisoire.wantCallMethodAfter(false);
				risqueObjetProvisoire.add(transaction);
				risqueObjetProvisoire.wantCallMethodAfter(true);
			} // else le facteur de risque massif a déjà été ajouté
		}

		// The type filter is reset to "" so the query returns every factor of this provisional
		// object, including the massive rebate just added.
		risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		risqueObjetProvisoireManager.setForIdType("");
		risqueObjetProvisoireManager.findWithoutErrors(transaction);
		// mettre à jour le total des facteurs de risque
		BigDecimal bTotalFacteurRisque = new BigDecimal(0);
		// Only the first entity is used. Its _synchroCalculTauxCorrection is given the base rate
		// and returns the combined correction for the object, which is added to the base rate
		// below.
		if (risqueObjetProvisoireManager.size() > 0) {
			risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(0);
			bTotalFacteurRisque = new BigDecimal(risqueObjetProvisoire._synchroCalculTauxCorrection(transaction,
					getTauxBase()));
		}
		// ajouter le prix de base
		BigDecimal bTauxBaseSurtaxe = new BigDecimal(getTauxBase());
		BigDecimal totalFacteurRisque = AJNumberFormatter.round((bTotalFacteurRisque.add(bTauxBaseSurtaxe)), 0.001, 3,
				rMode);
		// mettre à jour le taux de surtaxe total
		setTauxSurtaxe(totalFacteurRisque.toString());

		// appliquer le taux de surtaxe au montant assuré pour obtenir le
		// montantSurtaxeBase
		BigDecimal bMontantSurtaxeBase = new BigDecimal(0);
		BigDecimal bTauxSurtaxe = new BigDecimal(getTauxSurtaxe());
		// This uses the rate string just stored by setTauxSurtaxe, not a local value. Any change
		// to the rounding above therefore changes the amount too. Example: 1.2 * 500000 / 1000 =
		// 600.00.
		bMontantSurtaxeBase = (bTauxSurtaxe.multiply(bSommeAssuree));
		// arrondir le calcul
		bMontantSurtaxeBase = bMontantSurtaxeBase.divide(bMille, 10, divMode);
		bMontantSurtaxeBase = AJNumberFormatter.round(bMontantSurtaxeBase, 0.05, 2, rMode);
		setMontantSurtaxe(bMontantSurtaxeBase.toString());

		// montant de la surtaxe spéciale selon les surtaxes de l'objet
		// provisoire
		AJObjetProvisoireSurtaxeManager surtaxeObjetProvisoireManager = new AJObjetProvisoireSurtaxeManager();
		surtaxeObjetProvisoireManager.setSession(transaction.getSession());
		surtaxeObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		surtaxeObjetProvisoireManager.find(transaction);

		AJObjetProvisoireSurtaxe surtaxeObjetProvisoire = null;
		BigDecimal bMontantSurtaxeSpeciale = new BigDecimal(0);

		// Only the first surcharge row is asked for the special amount. Its
		// _synchroMontantSurtaxeSpeciale is expected to cover all rows of the provisional object.
		if (surtaxeObjetProvisoireManager.size() > 0) {
			surtaxeObjetProvisoire = (AJObjetProvisoireSurtaxe) surtaxeObjetProvisoireManager.getEntity(0);
			bMontantSurtaxeSpeciale = new BigDecimal(surtaxeObjetProvisoire._synchroMontantSurtaxeSpeciale(transaction));
		}

		setMontantSurtaxeSpec(bMontantSurtaxeSpeciale.toString());
		// calculer la prévention sur la somme assurée
		BigDecimal bTAUXPREVENTION = new BigDecimal(_recTauxPrevention(transaction));
		BigDecimal bMontantPrevention = new BigDecimal(0);
		// Prevention = sum insured * rate / 1000 / 100. Example: 500000 * 5 / 100000 = 25.00,
		// before rounding.
		bMontantPrevention = bSommeAssuree.multiply(bTAUXPREVENTION);
		bMontantPrevention = bMontantPrevention.divide(bMille, 10, divMode);
		bMontantPrevention = bMontantPrevention.divide(bCent, 10, divMode);
		// arrondir le calcul
		bMontantPrevention = AJNumberFormatter.round(bMontantPrevention, 0.05, 2, rMode);
		setMontantConPolFeu(bMontantPrevention.toString());

		// calcul des montants du droit de timbre
		BigDecimal bMontantTimbrePrime = new BigDecimal(0);
		BigDecimal bMontantTimbreSurPrime = new BigDecimal(0);
		BigDecimal bTauxDroitTimbre = new BigDecimal(_recTauxDroitTimbre(transaction));

		// Stamp duties are plain products of the rate and the amounts, with no rounding. The prime
		// duty uses the prime; the surcharge duty uses the ordinary plus special surcharge.
		bMontantTimbrePrime = bTauxDroitTimbre.multiply(bMontantPrime);
		bMontantTimbreSurPrime = bMontantSurtaxeBase.add(bMontantSurtaxeSpeciale);
		bMontantTimbreSurPrime = bMontantTimbreSurPrime.multiply(bTauxDroitTimbre);
		setMontantDroitTimPri(bMontantTimbrePrime.toString());
		setMontantDroitTimSub(bMontantTimbreSurPrime.toString());
	}

	/**
	 * Third step of the VNR calculation. The difference between the two partial totals, divided by
	 * 3 and rounded, becomes a special surcharge of type ID_TYPEVNR. Example: 900.00 - 600.00 =
	 * 300.00, and 300.00 / 3 = 100.00. The difference is taken as montantVNR minus montantVN, so
	 * if it comes out negative the added surcharge is negative too.
	 */
	public void _synchroCalculMontantVNR(brisaren.globall.db.BTransaction transaction, BigDecimal montantVNR,
			BigDecimal montantVN) throws Exception {

		int divMode = BigDecimal.ROUND_HALF_UP;
		char rMode = BigDecimal.ROUND_CEILING;

		BigDecimal bTrois = new BigDecimal(3);
		BigDecimal bTotalSurtaxe = new BigDecimal(0);
		BigDecimal montantSurtaxeAjout = new BigDecimal(0);
		montantSurtaxeAjout = montantVNR.subtract(montantVN);

		// arrondir le montant de surtaxe
		montantSurtaxeAjout = AJNumberFormatter.round((montantSurtaxeAjout.divide(bTrois, 10, divMode)), 0.05, 2, rMode);

		// When the rounded extra surcharge is exactly "0.00", no surcharge row is written and
		// montantSurtaxeSpec is set to 0. That relies on the rounding returning a value whose
		// toString has two decimals.
		if (!montantSurtaxeAjout.toString().equalsIgnoreCase("0.00")) {

			AJObjetProvisoireSurtaxe surtaxeObjetProvisoire = new AJObjetProvisoireSurtaxe();
			surtaxeObjetProvisoire.setSession(transaction.getSession());

			AJObjetProvisoireSurtaxeManager surtaxeObjetProvisoireManager = new AJObjetProvisoireSurtaxeManager();
			surtaxeObjetProvisoireManager.setSession(transaction.getSession());
			surtaxeObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
			surtaxeObjetProvisoireManager.setForIdType(ID_TYPEVNR);
			surtaxeObjetProvisoireManager.find(transaction);

			for (int i = 0; i < surtaxeObjetProvisoireManager.size(); i++) {
				surtaxeObjetProvisoire = (AJObjetProvisoireSurtaxe) surtaxeObjetProvisoireManager.getEntity(i);
				surtaxeObjetProvisoire.wantCallMethodAfter(false);
				surtaxeObjetProvisoire.delete(transaction);
				surtaxeObjetProvisoire.wantCallMethodAfter(true);
			}

			// After the loop this variable points to the last deleted row, or to the new instance
			// when nothing was found. Its properties are overwritten and it is then added as a
			// fresh row.
			surtaxeObjetProvisoire.setSession(transaction.getSession());
			surtaxeObjetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
			surtaxeObjetProvisoire.setIdType(ID_TYPEVNR);
			surtaxeObjetProvisoire.setSurfaceSurtaxe(montantSurtaxeAjout.toString());
			// A rate of "1.00" with the amount stored as the surface lets
			// _synchroMontantSurtaxeSpeciale turn the computed amount back into the special
			// surcharge.
			surtaxeObjetProvisoire.setTauxSurtaxe("1.00");

			surtaxeObjetProvisoire.wantCallMethodAfter(false);
			surtaxeObjetProvisoire.add(transaction);
			surtaxeObjetProvisoire.wantCallMethodAfter(true);

			// récupérer le montant de la surtaxe spéciale
			bTotalSurtaxe = new BigDecimal(surtaxeObjetProvisoire._synchroMontantSurtaxeSpeciale(transaction));

		}
		setMontantSurtaxeSpec(bTotalSurtaxe.toString());
		// calculer la prévention en additionnant les montants sans droit de
		// timbre
		BigDecimal bSommeAssuree = new BigDecimal(getSommeAssuree());
		BigDecimal bMontantSurtaxe = new BigDecimal(getMontantSurtaxe());
		BigDecimal bTAUXPREVENTION = new BigDecimal(_recTauxPrevention(transaction));
		BigDecimal bCent = new BigDecimal(100);
		BigDecimal bMille = new BigDecimal(1000);
		BigDecimal bMontantPrevention = new BigDecimal(0);
		// Here prevention is based on the sum insured plus the special and ordinary surcharges.
		// Like the VN case, it is then divided by 1000 and by 100. Example: (500000 + 100 + 400) *
		// 5 / 1000 / 100 = 25.025, before rounding.
		bMontantPrevention = bSommeAssuree.add(bTotalSurtaxe);
		bMontantPrevention = bMontantPrevention.add(bMontantSurtaxe);
		bMontantPrevention = bMontantPrevention.multiply(bTAUXPREVENTION);
		bMontantPrevention = bMontantPrevention.divide(bMille, 10, divMode);
		bMontantPrevention = bMontantPrevention.divide(bCent, 10, divMode);
		// arrondir le calcul
		bMontantPrevention = AJNumberFormatter.round(bMontantPrevention, 0.05, 2, rMode);
		setMontantConPolFeu(bMontantPrevention.toString());
	}

	/**
	 * Efface les facteurs de risque et les surtaxes de l'objet provisoire.
	 */
	private void _synchroMajEffObjetProv(BTransaction transaction) throws Exception {
		AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
		objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
		objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireFacteurRisqueManager.find(transaction);
		AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = null;

		for (int i = 0; i < objetProvisoireFacteurRisqueManager.size(); i++) {
			objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
					.getEntity(i);
			objetProvisoireFacteurRisque.wantCallMethodAfter(false);
			objetProvisoireFacteurRisque.delete(transaction);
			objetProvisoireFacteurRisque.wantCallMethodAfter(true);
		}

		AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
		objetProvisoireSurtaxeManager.setSession(transaction.getSession());
		objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireSurtaxeManager.find(transaction);
		AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = null;

		for (int i = 0; i < objetProvisoireSurtaxeManager.size(); i++) {
			objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(i);
			objetProvisoireSurtaxe.wantCallMethodAfter(false);
			objetProvisoireSurtaxe.delete(transaction);
			objetProvisoireSurtaxe.wantCallMethodAfter(true);
		}
	}

	/**
	 * Efface les facteurs de risque de l'objet provisoire.
	 */
	private void _synchroMajEffObjetProvFR(BTransaction transaction) throws Exception {
		AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
		objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
		objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireFacteurRisqueManager.find(transaction);
		AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = null;

		for (int i = 0; i < objetProvisoireFacteurRisqueManager.size(); i++) {
			objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
					.getEntity(i);
			objetProvisoireFacteurRisque.wantCallMethodAfter(false);
			objetProvisoireFacteurRisque.delete(transaction);
			objetProvisoireFacteurRisque.wantCallMethodAfter(true);
		}

	}

	/**
	 * Efface les surtaxes de l'objet provisoire.
	 */
	private void _synchroMajEffObjetProvSS(BTransaction transaction) throws Exception {
		AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
		objetProvisoireSurtaxeManager.setSession(transaction.getSession());
		objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireSurtaxeManager.find(transaction);
		AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = null;

		for (int i = 0; i < objetProvisoireSurtaxeManager.size(); i++) {
			objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(i);
			objetProvisoireSurtaxe.wantCallMethodAfter(false);
			objetProvisoireSurtaxe.delete(transaction);
			objetProvisoireSurtaxe.wantCallMethodAfter(true);
		}

	}

	private void _synchroMajHistorique(BTransaction transaction) throws Exception {
		AJObjet objet = new AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(getIdObjetInterne());
		objet.retrieve(transaction);

		// création de l'historique
		AJHistoriqueObjet objetHistorique = new AJHistoriqueObjet();
		objetHistorique.setSession(transaction.getSession());
		objetHistorique.setIdObjetInterne(getIdObjetInterne());
		objetHistorique.setIdBatimentInterne(getIdBatimentInterne());
		JACalendarGregorian calendrierGregorien = new JACalendarGregorian();
		objetHistorique.setDaObjetHis(JACalendar.format(JACalendar.today(), 0));
		objetHistorique.setIdObjet(getIdObjet());
		objetHistorique.setObjetStatutHis(getIdObjetStatut());
		objetHistorique.setIdTypeObjetHis(getIdType());
		objetHistorique.setidTypeObjetBatHis(getTypeObjetBathis());
		objetHistorique.setIdGenreAssuranceHis(getIdTypeGenreAssurance());
		objetHistorique.setLargeurHis(getLargeur());
		objetHistorique.setLongeurHis(getLongueur());
		objetHistorique.setHauteurHis(getHauteur());
		objetHistorique.setVolumeHis(getVolume());
		objetHistorique.setValeurInitialeHis(getSommeAssuree());
		objetHistorique.setAnneeConstrObjetHis(getAnneeConstruction());
		objetHistorique.setDerAnneeModifHis(getAnneeModif());
		objetHistorique.setDerniereConfirmationHis(getDerniereConfirmation());
		objetHistorique.setSommeAssureeVNHis(getSommeAssureeVN());
		objetHistorique.setSommeAssureeHis(getSommeAssuree());
		objetHistorique.setTauxPrimeHis(getTauxPrime());
		objetHistorique.setMontantPrimeHis(getMontantPrime());
		objetHistorique.setTauxSurtaxeHis(getTauxSurtaxe());
		objetHistorique.setMontantSurTaxeHis(getMontantSurtaxe());
		objetHistorique.setTantiemeBatimentHis(getTantiemeBatiment());
		objetHistorique.setMonDroitTimPriHis(getMontantDroitTimPri());
		objetHistorique.setMonDroitTimSubHis(getMontantDroitTimSub());
		objetHistorique.setIdTypeRadiationObjetHis(getIdTypeRadiationObjet());
		objetHistorique.setDaRadiationObjetHis(getDaRadiationObjet());
		objetHistorique.setMonConPolFeuHis(getMontantConPolFeu());
		objetHistorique.setMassifObjetHis(getBatiment().getMassif());
		objetHistorique.setMtSurtaxeSpecHis(getMontantSurtaxeSpec());
		objetHistorique.setDateDebutVal(getDateDebutVal());
		objetHistorique.setIndiceInitialHis(getBatiment().getIndiceInitial());
		// hors mise à jour externe ou par estimation, prendre l'indice
		// valable à la date de début de validité
		if ((!isFlagMajExterne()) && (!isFlagMajEstimation())) {
			AJParametreFacturation paramFact = new AJParametreFacturation();
			objetHistorique.setIndiceInitialHis(paramFact._recTauxIndiceDate(transaction, getDateDebutVal()).toString());
		}
		BigDecimal prime = new BigDecimal(getMontantPrime());
		BigDecimal surPrime = new BigDecimal(getMontantSurtaxe());
		BigDecimal monSurtaxeSpec = new BigDecimal(getMontantSurtaxeSpec());
		BigDecimal monPrevention = new BigDecimal(getMontantConPolFeu());
		// The history total is prime + surcharge + special surcharge + prevention. Stamp duties
		// are not included.
		BigDecimal total = prime.add(surPrime);
		total = total.add(monSurtaxeSpec);
		total = total.add(monPrevention);

		objetHistorique.setMontantTotalHis(total.toString());
		objetHistorique.setTauxBaseHis(getTauxBase());
		objetHistorique.setProprietaireIndicati(getProprietaireIndicati());
		objetHistorique.add(transaction);

		// Enregistrer les surtaxes correspondants à l'objet
		AJObjetSurtaxeManager objetSurtaxeManager = new AJObjetSurtaxeManager();
		objetSurtaxeManager.setSession(transaction.getSession());
		objetSurtaxeManager.setForIdObjetInterne(objet.getIdObjetInterne());

		objetSurtaxeManager.find(transaction);
		AJObjetSurtaxe objetSurtaxe = null;

		for (int i = 0; i < objetSurtaxeManager.size(); i++) {
			objetSurtaxe = (AJObjetSurtaxe) objetSurtaxeManager.getEntity(i);
			AJHistoriqueSurtaxe objetSurtaxeHistorique = new AJHistoriqueSurtaxe();
			objetSurtaxeHistorique.setSession(transaction.getSession());

			// Each surcharge row of the real object is copied under the key of the history row
			// just added. That is why objetHistorique.add must come first.
			objetSurtaxeHistorique.setIdHistoriqueInterne(objetHistorique.getIdHisObjetInterne());
			objetSurtaxeHistorique.setIdHistoriqueObjetInterne(objetSurtaxe.getIdObjetInterne());
			objetSurtaxeHistorique.setIdType(objetSurtaxe.getIdType());
			objetSurtaxeHistorique.setSurfaceSurtaxe(objetSurtaxe.getSurfaceSurtaxe());
			objetSurtaxeHistorique.setTauxSurtaxe(objetSurtaxe.getTauxSurtaxe());

			objetSurtaxeHistorique.add(transaction);
		}

	}

	/**
	 * The real object is overwritten from the provisional one. All its risk factors and surcharges
	 * are then deleted and re-created from the provisional rows. After this the provisional rows
	 * are the only source of truth, and _synchroObjet deletes them next.
	 */
	private void _synchroMajObjet(BTransaction transaction) throws Exception {

		// mise à jour de l'objet avec les données de l'objet provisoire
		AJObjet objet = new AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(getIdObjetInterne());
		objet.retrieve(transaction);

		objet.setIdObjetInterne(getIdObjetInterne());
		objet.setIdBatimentInterne(getIdBatimentInterne());
		objet.setIdObjet(getIdObjet());
		objet.setIdObjetStatut(getIdObjetStatut());
		objet.setIdType(getIdType());
		objet.setTypeObjetBathis("0");
		objet.setIdTypeGenreAssurance(getIdTypeGenreAssurance());
		objet.setLargeur(getLargeur());
		objet.setLongueur(getLongueur());
		objet.setHauteur(getHauteur());
		objet.setVolume(getVolume());
		// The initial value of the real object is set to the current sum insured, here and again
		// below.
		objet.setValeurInitiale(getSommeAssuree());
		objet.setAnneeConstruction(getAnneeConstruction());
		objet.setAnneeModif(getAnneeModif());
		objet.setDerniereConfirmation(getDerniereConfirmation());
		objet.setSommeAssureeVN(getSommeAssureeVN());
		objet.setSommeAssuree(getSommeAssuree());
		objet.setTauxPrime(getTauxPrime());
		objet.setMontantPrime(getMontantPrime());
		objet.setTauxSurtaxe(getTauxSurtaxe());
		objet.setMontantSurtaxe(getMontantSurtaxe());
		objet.setTantiemeBatiment(getTantiemeBatiment());
		objet.setMontantDroitTimPri(getMontantDroitTimPri());
		objet.setMontantDroitTimSub(getMontantDroitTimSub());
		objet.setIdTypeRadiationObjet(getIdTypeRadiationObjet());
		objet.setDaRadiationObjet(getDaRadiationObjet());
		objet.setMontantConPolFeu(getMontantConPolFeu());
		objet.setMassifObjet(getBatiment().getMassif());
		objet.setMontantSurtaxeSpec(getMontantSurtaxeSpec());
		objet.setDateDebutVal(getDateDebutVal());
		objet.setValeurInitiale(getSommeAssuree());
		objet.setTauxBase(getTauxBase());
		objet.update(transaction);

		// effacer tous les facteurs de risque de l'objet
		AJObjetFacteurRisqueManager objetFacteurRisqueManager = new AJObjetFacteurRisqueManager();
		objetFacteurRisqueManager.setSession(transaction.getSession());
		objetFacteurRisqueManager.setForIdObjetInterne(getIdObjetInterne());
		objetFacteurRisqueManager.find(transaction);

		// A single instance is reused for every add, so the ids and values of each row are set
		// again before each add.
		AJObjetFacteurRisque objetFacteurRisque = new AJObjetFacteurRisque();
		objetFacteurRisque.setSession(transaction.getSession());

		for (int i = 0; i < objetFacteurRisqueManager.size(); i++) {
			objetFacteurRisque = (AJObjetFacteurRisque) objetFacteurRisqueManager.getEntity(i);
			objetFacteurRisque.wantCallMethodAfter(false);
			objetFacteurRisque.delete(transaction);
			objetFacteurRisque.wantCallMethodAfter(true);
		}

		// récupérer les facteurs de risque de l'objet provisoire
		AJObjetProvisoireFacteurRisqueManager objetProvisoireFacteurRisqueManager = new AJObjetProvisoireFacteurRisqueManager();
		objetProvisoireFacteurRisqueManager.setSession(transaction.getSession());
		objetProvisoireFacteurRisqueManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireFacteurRisqueManager.find(transaction);
		AJObjetProvisoireFacteurRisque objetProvisoireFacteurRisque = null;

		for (int i = 0; i < objetProvisoireFacteurRisqueManager.size(); i++) {
			objetProvisoireFacteurRisque = (AJObjetProvisoireFacteurRisque) objetProvisoireFacteurRisqueManager
					.getEntity(i);

			// mettre à jour les facteurs de risque de l'objet réel

			objetFacteurRisque.setIdObjetInterne(getIdObjetInterne());
			objetFacteurRisque.setIdType(objetProvisoireFacteurRisque.getIdType());
			objetFacteurRisque.setRabais(objetProvisoireFacteurRisque.getRabais());
			objetFacteurRisque.setTauxCorrection(objetProvisoireFacteurRisque.getTauxCorrection());
			objetFacteurRisque.wantCallMethodAfter(false);
			objetFacteurRisque.add(transaction);
			objetFacteurRisque.wantCallMethodAfter(true);

		} // end for

		// effacer toutes les surtaxes de l'objet
		AJObjetSurtaxeManager objetSurtaxeManager = new AJObjetSurtaxeManager();
		objetSurtaxeManager.setSession(transaction.getSession());
		objetSurtaxeManager.setForIdObjetInterne(getIdObjetInterne());
		objetSurtaxeManager.find(transaction);
		AJObjetSurtaxe objetSurtaxe = new AJObjetSurtaxe();
		objetSurtaxe.setSession(transaction.getSession());

		for (int i = 0; i < objetSurtaxeManager.size(); i++) {
			objetSurtaxe = (AJObjetSurtaxe) objetSurtaxeManager.getEntity(i);
			objetSurtaxe.wantCallMethodAfter(false);
			objetSurtaxe.delete(transaction);
			objetSurtaxe.wantCallMethodAfter(true);
		}

		// récupérer les surtaxes de l'objet provisoire
		AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
		objetProvisoireSurtaxeManager.setSession(transaction.getSession());
		objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		objetProvisoireSurtaxeManager.find(transaction);
		AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = null;

		for (int i = 0; i < objetProvisoireSurtaxeManager.size(); i++) {
			objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(i);

			// mettre à jour les surtaxes de l'objet réel

			objetSurtaxe.setIdObjetInterne(getIdObjetInterne());
			objetSurtaxe.setIdType(objetProvisoireSurtaxe.getIdType());
			objetSurtaxe.setSurfaceSurtaxe(objetProvisoireSurtaxe.getSurfaceSurtaxe());
			objetSurtaxe.setTauxSurtaxe(objetProvisoireSurtaxe.getTauxSurtaxe());
			objetSurtaxe.wantCallMethodAfter(false);
			objetSurtaxe.add(transaction);
			objetSurtaxe.wantCallMethodAfter(true);
		} // end for

	}

	private void _synchroMajRelationPolice(BTransaction transaction) throws Exception {

		// Modifier les relations de police de l'objet
		AJRelationPolice relationPolice = null;
		AJPoliceAssurance police = null;
		String memPolice = " ";

		AJRelationPoliceProprietaireManager relationPoliceProManager = new AJRelationPoliceProprietaireManager();
		relationPoliceProManager.setSession(transaction.getSession());
		relationPoliceProManager.setForIdObjet(getIdObjetInterne());
		// les relations de l'objet en cours
		relationPoliceProManager.setForDateFin("0");
		relationPoliceProManager.find(transaction);

		for (int i = 0; i < relationPoliceProManager.size(); i++) {
			relationPolice = (AJRelationPolice) relationPoliceProManager.getEntity(i);
			if (!(memPolice.equalsIgnoreCase(relationPolice.getIdPoliceAssurance()))) {
				police = new AJPoliceAssurance();
				police.setSession(transaction.getSession());
				police.setIdPoliceInterne(relationPolice.getIdPoliceAssurance());
				police.retrieve(transaction);
				// An invoiced police keeps its history, so a new relation starting at the validity
				// date is added instead of changing the old one.
				if (police.isFacture(transaction)) {
					// créer une nouvelle relation
					AJRelationPolice relationCree = new AJRelationPolice();
					relationCree.setIdObjetInterne(relationPolice.getIdObjetInterne());
					relationCree.setIdTiers(relationPolice.getIdTiers());
					relationCree.setIdPoliceAssurance(relationPolice.getIdPoliceAssurance());
					relationCree.setTauxPropriete(relationPolice.getTauxPropriete());
					relationCree.setProprietairePrincipal(relationPolice.getProprietairePrincipal());
					relationCree.setDaDebutRelation(getDateDebutVal());
					relationCree.setCodeMajPolice(" ");
					relationCree.setIdRolePolice("61");
					relationCree.add(transaction);
				} else {
					// si la police n'est pas facturée, avancer son début de
					// validité à la date de validité de l'objet si elle est
					// antérieure
					if (BSessionUtil.compareDateFirstLower(getSession(), getDateDebutVal(),
							police.getDaDebutValidite())) {
						police.setDaDebutValidite(getDateDebutVal());
						police.update(transaction);
					}
				}
			}
		}
	}

	private void _synchroMajRelationPoliceNor(BTransaction transaction) throws Exception {
		// Modifier les relations de police de l'objet
		AJRelationPolice relationPolice = null;
		AJPoliceAssurance police = null;
		AJRelationPoliceProprietaireManager relationPoliceProTestManager = null;
		String memPolice = " ";
		boolean bFactureEnCours = false;

		AJRelationPoliceProprietaireManager relationPoliceProManager = new AJRelationPoliceProprietaireManager();
		relationPoliceProManager.setSession(transaction.getSession());
		relationPoliceProManager.setForIdObjet(getIdObjetInterne());
		// les relations de l'objet en cours
		relationPoliceProManager.setForDateFin("0");
		relationPoliceProManager.find(transaction);

		// The loop stops after the first invoiced police is found, once its new relation has been
		// created. Later relations are not processed.
		for (int i = 0; ((i < relationPoliceProManager.size()) && (!bFactureEnCours)); i++) {
			relationPolice = (AJRelationPolice) relationPoliceProManager.getEntity(i);
			// memPolice stays " " and is never updated, so this test is true for every relation
			// and each relation's police is read again.
			if (!(memPolice.equalsIgnoreCase(relationPolice.getIdPoliceAssurance()))) {
				police = new AJPoliceAssurance();
				police.setSession(transaction.getSession());
				police.setIdPoliceInterne(relationPolice.getIdPoliceAssurance());
				police.retrieve(transaction);
				bFactureEnCours = police.isFacture(transaction);
				// si la police n'est pas facturée et est toujours active,
				// avancer son début de validité si nécessaire et la marquer
				// comme non validée
				if ((!bFactureEnCours) && (JAUtil.isDateEmpty(police.getDaFinValidite()))) {
					if (BSessionUtil.compareDateFirstLower(getSession(), getDateDebutVal(),
							police.getDaDebutValidite()))
						police.setDaDebutValidite(getDateDebutVal());
					police.setFlagValidite(new Boolean(false));
					police.setIdBatiment(getBatiment().getIdBatiment());
					police.wantCallMethodAfter(false);
					police.wantCallMethodBefore(false);
					police.update(transaction);
					police.wantCallMethodAfter(true);
					police.wantCallMethodBefore(true);
				}
			} // end if police actuelle
			// si la police est facturée, créer une nouvelle relation
			if (bFactureEnCours) {
				AJRelationPolice relationCree = new AJRelationPolice();
				relationCree.setSession(transaction.getSession());
				relationCree.setIdObjetInterne(relationPolice.getIdObjetInterne());
				relationCree.setIdTiers(relationPolice.getIdTiers());
				relationCree.setIdPoliceAssurance(relationPolice.getIdPoliceAssurance());
				relationCree.setTauxPropriete(relationPolice.getTauxPropriete());
				relationCree.setProprietairePrincipal(relationPolice.getProprietairePrincipal());
				relationCree.setDaDebutRelation(getDateDebutVal());
				relationCree.setCodeMajPolice("V");
				relationCree.setIdRolePolice("61");
				relationCree.setBFlagExterneNouvelleVersion(true);
				relationCree.add(transaction);
			} else // si la relation démarre à la date de validité
				// mettre à jour la relation utilisée
				// ainsi que celles de la période précédente
				if (relationPolice.getDaDebutRelation().equalsIgnoreCase(getDateDebutVal())) {
					relationPolice.wantCallMethodAfter(false);
					relationPolice.wantCallMethodBefore(false);
					relationPolice.setFlagLigneAFacturer(new Boolean(true));
					relationPolice.setFlagLigneTraitee(new Boolean(false));
					relationPolice.setBFlagExterneNouvelleVersion(true);
					relationPolice.update(transaction);
					relationPolice.wantCallMethodAfter(true);
					relationPolice.wantCallMethodBefore(true);
					// chercher les relations du même tiers et de la même
					// police se terminant la veille
					relationPoliceProTestManager = new AJRelationPoliceProprietaireManager();
					relationPoliceProTestManager.setSession(transaction.getSession());
					relationPoliceProTestManager.setForIdObjet(getIdObjetInterne());
					relationPoliceProTestManager.setForIdTiers(relationPolice.getIdTiers());
					relationPoliceProTestManager.setForNumeroPolice(relationPolice.getPolice().getNumeroPolice());
					// pour exclure la police actuelle selon la date de
					// début de la période en cours
					String vDateFin = _recDateFinInverse(transaction, getDateDebutVal());
					relationPoliceProTestManager.setForDateFin(vDateFin);
					relationPoliceProTestManager.find(transaction);
					for (int j = 0; j < relationPoliceProTestManager.size(); j++) {
						relationPolice = (AJRelationPolice) relationPoliceProTestManager.getEntity(j);
						relationPolice.wantCallMethodAfter(false);
						relationPolice.wantCallMethodBefore(false);
						relationPolice.setFlagLigneAFacturer(new Boolean(true));
						relationPolice.setFlagLigneTraitee(new Boolean(false));
						relationPolice.setBFlagExterneNouvelleVersion(true);
						relationPolice.update(transaction);
						relationPolice.wantCallMethodAfter(true);
						relationPolice.wantCallMethodBefore(true);
					} // end for j
				} else {
					// relation démarrant en cours de période :
					// erreur sauf si une ATC est en cours
					boolean bErr = true;
					AJATCManager atcManager = new AJATCManager();
					AJATC atc = new AJATC();
					atcManager.setSession(transaction.getSession());
					atcManager.setForIdObjetInterne(getIdObjetInterne());
					atcManager.setForDateLiquidation("0");
					atcManager.setForMotifLiquidationATC("0");
					atcManager.setFromMontantAssureATC("100");
					int nbratc = atcManager.getCount(transaction);
					if (nbratc > 0)
						bErr = false;
					if (bErr)
						_addError(transaction, "La date de relation de l'objet " + getIdObjet()
								+ " du bâtiment " + getBatiment().getIdBatiment()
								+ " ne correspond pas à la date de début de validité");
				} // end else lignes de relation ajoutées en cours de période

		}
	}

	/**
	 * Synchroniser les données de l'objet provisoire avec l'objet.
	 */
	private void _synchroObjet(BTransaction transaction) throws Exception {

		// vérif présence de la date de validité
		// recalcul des montants
		// ajout historique
		// mise à jour objet et bâtiment
		// mise à jour relations de police, estimations et atc

		_propertyMandatory(transaction, getDateDebutVal(), "La date de validité doit être renseignée");
		// Forced to false so that _synchroCalculMontant does not copy the factors of the real
		// object back over the edited provisional ones.
		miseAJour = false;
		// Ne pas radier si un ATC est en cours
		if (!(JAUtil.isDateEmpty(getDaRadiationObjet()))) {
			AJATCManager atcManager = new AJATCManager();
			atcManager.setSession(transaction.getSession());
			atcManager.setForIdObjetInterne(getIdObjetInterne());
			atcManager.setForDateLiquidation("0");
			int nbrAtc = atcManager.getCount(transaction);
			if (nbrAtc > 0)
				_addError(transaction, "Pas de radiation car une ATC est en cours !");
		}

		if (!transaction.hasErrors()) {
			// Recalculer les montants
			if (!isFlagMajEstimation()) {
				_synchroCalculMontant(transaction);
			}
			// sauver l'historique
			if (!transaction.hasErrors())
				_synchroMajHistorique(transaction);
			// mettre à jour l'objet externe
			if (!transaction.hasErrors())
				_synchroMajObjet(transaction);
			// mettre à jour les montants du batiments

			if (!transaction.hasErrors()) {
				// Rafraichir l'objet bâtiment
				setBatiment(null);
				getBatiment()._synchroObjet(transaction, getDateDebutVal());
			}
			// effacer les facteurs de risque et surtaxes de l'objet provisoire
			if (!transaction.hasErrors())
				_synchroMajEffObjetProv(transaction);
			// For an external update, police relations, estimations and ATCs are not touched.
			if (!isFlagMajExterne()) {

				// Modifier les relations selon que l'objet est radié ou non
				if (!transaction.hasErrors()) {
					// An object without a strike-off date goes through
					// _synchroMajRelationPoliceNor, which can create versions, flag lines for
					// invoicing or raise a date error. A struck-off object only gets new relations
					// or moved police dates.
					if (JAUtil.isDateEmpty(getDaRadiationObjet()))
						_synchroMajRelationPoliceNor(transaction);
					else
						_synchroMajRelationPolice(transaction);
				}

				// Hors mise à jour par estimation, reporter la date de
				// validité sur les estimations du bâtiment
				if (!isFlagMajEstimation()) {
					if (!transaction.hasErrors()) {
						_syncroMajEstimation(transaction);
					}
				}
				// Modifier les atc en cours et les faire refacturer
				if (!transaction.hasErrors())
					_syncroMajAtc(transaction);

			}

		}
	}

	/**
	 * Efface les facteurs de risque automatiques de l'objet provisoire.
	 */
	public void _synchroSuppFactRisqueAuto(brisaren.globall.db.BTransaction transaction) throws Exception {

		// effacer les facteurs de risque automatiques SC
		AJObjetProvisoireFacteurRisqueManager risqueObjetProvisoireManager = new AJObjetProvisoireFacteurRisqueManager();
		risqueObjetProvisoireManager.setSession(transaction.getSession());
		risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		risqueObjetProvisoireManager.setForIdType(ID_TYPESC);
		risqueObjetProvisoireManager.find(transaction);

		AJObjetProvisoireFacteurRisque risqueObjetProvisoire = null;
		for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
			risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.delete(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);
		}

		// effacer les facteurs de risque automatiques VAPJ
		risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		risqueObjetProvisoireManager.setForIdType(ID_TYPEVAPJ);
		risqueObjetProvisoireManager.find(transaction);
		for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
			risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.delete(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);
		}

		// effacer les facteurs de risque automatiques SF
		risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		risqueObjetProvisoireManager.setForIdType(ID_TYPESF);
		risqueObjetProvisoireManager.find(transaction);
		for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
			risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.delete(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);
		}

		// effacer le rabais massif
		risqueObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		risqueObjetProvisoireManager.setForIdType(ID_TYPEMASSIF);
		risqueObjetProvisoireManager.find(transaction);
		for (int i = 0; i < risqueObjetProvisoireManager.size(); i++) {
			risqueObjetProvisoire = (AJObjetProvisoireFacteurRisque) risqueObjetProvisoireManager.getEntity(i);
			risqueObjetProvisoire.wantCallMethodAfter(false);
			risqueObjetProvisoire.delete(transaction);
			risqueObjetProvisoire.wantCallMethodAfter(true);
		}
	}

	/**
	 * Efface les surtaxes automatiques de l'objet provisoire.
	 */
	public void _synchroSuppSurtaxeAuto(brisaren.globall.db.BTransaction transaction) throws Exception {
		// effacer les surtaxes automatiques VNR
		AJObjetProvisoireSurtaxeManager surtaxeObjetProvisoireManager = new AJObjetProvisoireSurtaxeManager();
		surtaxeObjetProvisoireManager.setSession(transaction.getSession());
		surtaxeObjetProvisoireManager.setForIdObjetProvisoire(getIdObjetProvisoire());
		surtaxeObjetProvisoireManager.setForIdType(ID_TYPEVNR);
		surtaxeObjetProvisoireManager.find(transaction);
		AJObjetProvisoireSurtaxe surtaxeObjetProvisoire = null;

		for (int i = 0; i < surtaxeObjetProvisoireManager.size(); i++) {
			surtaxeObjetProvisoire = (AJObjetProvisoireSurtaxe) surtaxeObjetProvisoireManager.getEntity(i);
			surtaxeObjetProvisoire.wantCallMethodAfter(false);
			surtaxeObjetProvisoire.delete(transaction);
			surtaxeObjetProvisoire.wantCallMethodAfter(true);

		}
	}

	/**
	 * Recalcule les montants dans une transaction propre.
	 */
	public void _syncroCalculMontant() throws Exception {
		BTransaction transaction = new BTransaction(getSession());
		try {
			transaction.openTransaction();
			_synchroCalculMontant(transaction);
		} finally {
			transaction.closeTransaction();
		}

	}

	private void _syncroMajAtc(BTransaction transaction) throws Exception {

		AJATCManager atcManager = new AJATCManager();
		AJRelationPoliceProprietaireManager relationPoliceProTestManager = null;
		AJATC atc = null;
		AJRelationPolice relationPolice = null;
		atcManager.setSession(transaction.getSession());
		atcManager.setForIdObjetInterne(getIdObjetInterne());
		atcManager.setForDateLiquidation("0");
		atcManager.setForMotifLiquidationATC("0");
		atcManager.setFromMontantAssureATC("100");
		atcManager.find(transaction);
		// Each open ATC is read again and updated so that its own hooks run. Then the relations
		// starting exactly at the validity date, still open at the start of works and not yet
		// invoiced, are flagged for invoicing.
		for (int i = 0; i < atcManager.size(); i++) {
			atc = (AJATC) atcManager.getEntity(i);

			atc.retrieve(transaction);
			atc.update(transaction);
			if (!transaction.hasErrors()) {
				relationPoliceProTestManager = new AJRelationPoliceProprietaireManager();
				relationPoliceProTestManager.setSession(transaction.getSession());
				relationPoliceProTestManager.setForIdObjet(getIdObjetInterne());
				// forcer sur la date de début exactement
				relationPoliceProTestManager.setJustDateDebutStricte(getDateDebutVal());
				relationPoliceProTestManager.setFromDateFin0(atc.getDaDebTravaux());
				relationPoliceProTestManager.setForFlagFacturationNon("false");
				relationPoliceProTestManager.find(transaction);
				for (int j = 0; j < relationPoliceProTestManager.size(); j++) {
					relationPolice = (AJRelationPolice) relationPoliceProTestManager.getEntity(j);
					relationPolice.wantCallMethodAfter(false);
					relationPolice.wantCallMethodBefore(false);
					relationPolice.setFlagLigneAFacturer(new Boolean(true));
					relationPolice.setFlagLigneTraitee(new Boolean(false));
					relationPolice.setBFlagExterneNouvelleVersion(true);
					relationPolice.update(transaction);
					relationPolice.wantCallMethodAfter(true);
					relationPolice.wantCallMethodBefore(true);
				} // end for j
			} // end if hasERRORS
		} // end for i
	}

	private void _syncroMajEstimation(BTransaction transaction) throws Exception {
		// reporter la date de validité sur les estimations du bâtiment
		// sans date de valeur
		AJEstimationManager estimationManager = new AJEstimationManager();
		estimationManager.setSession(transaction.getSession());
		estimationManager.setForIdBatimentInterne(getIdBatimentInterne());
		// Only estimations with no value date get the validity date. Those that already have one
		// are kept.
		estimationManager.setForDateValeur("0");
		estimationManager.find(transaction);
		for (int i = 0; i < estimationManager.size(); i++) {
			AJEstimation estimation = (AJEstimation) estimationManager.getEntity(i);
			estimation.retrieve(transaction);
			estimation.setDaDebValeur(getDateDebutVal());
			estimation.update(transaction);
		}
	}

	/**
	 * Validation requires ids, the type and the genre, and a strike-off reason when a strike-off
	 * date is set. Unless it is an external update, the type must not be flagged active while the
	 * object is not struck off. The sum rules apply outside estimation, external and
	 * massive-building updates. The validity date is also compared against today plus one year.
	 */
	protected void _validate(BStatement statement) {

		BTransaction transaction = statement.getTransaction();
		// The type is resolved from its number first, so the mandatory check below sees the
		// resolved idType.
		_recTypeObjet();
		_propertyMandatory(transaction, getIdObjetProvisoire(), "Le champ n° de l'objet provisoire doit être renseigné");
		_propertyMandatory(transaction, getIdObjet(), "Le champ n° de l'objet doit être renseigné");
		_propertyMandatory(transaction, getIdType(), "Le type de l'objet doit être renseigné");

		_propertyMandatory(transaction, getIdTypeGenreAssurance(), "Le code valeur doit être renseigné");
		// Recuperer le massif de l'objet
		setMassifObjet(this.getBatiment().getMassif());

		// si la date de radiation a été introduite
		// le motif de radiation doit être renseigné
		if (!(getDaRadiationObjet().equalsIgnoreCase(""))) {
			_propertyMandatory(transaction, getIdTypeRadiationObjet(), "Le champ motif de radiation doit être renseigné");
		}// end if daRadiation
		if (!isFlagMajExterne()) {
			AJCodeSysteme typeTst = new AJCodeSysteme();
			typeTst.setSession(this.getSession());
			typeTst.getCode(getIdType());

			if (typeTst.getActif()) {
				if (JAUtil.isDateEmpty(getDaRadiationObjet()))
					_addError(transaction, "Ce type d'objet n'est plus actif");
			}
		}
		// Hors VN, les sommes assurées doivent être différentes ;
		// en VN, elles doivent être identiques
		if (!(isFlagMajEstimation() || isFlagMajExterne() || isMajBatimentMassif())) {
			BigDecimal sommeAssureeVN = JAUtil.createBigDecimal("0.00");
			if (!(getSommeAssureeVN().equalsIgnoreCase("")))
				sommeAssureeVN = JAUtil.createBigDecimal(getSommeAssureeVN());
			BigDecimal sommeAssuree = JAUtil.createBigDecimal("0.00");
			if (!(getSommeAssuree().equalsIgnoreCase("")))
				sommeAssuree = JAUtil.createBigDecimal(getSommeAssuree());
			if (!getIdTypeGenreAssurance().equalsIgnoreCase(ID_VN)) {
				if (sommeAssureeVN.compareTo(sommeAssuree) == 0)
					_addError(transaction, "Le code valeur doit être VN si les montants sommes assurées sont identiques");
			} else if (sommeAssureeVN.compareTo(sommeAssuree) != 0)
				_addError(transaction, "Les montants sommes assurées doivent être identiques en VN");
		}
		// Contrôle du champ date de validité ne doit pas être postérieur à
		// [date jour] + 1 an
		SimpleDateFormat formatDate = new SimpleDateFormat("dd.MM.yyyy");
		String vDateJour = formatDate.format(Calendar.getInstance().getTime());
		try {
			JADate vDateJourAnnee = new JADate(vDateJour);
			// Today plus one year is compared with the validity start. A result of 1 from compare
			// adds the label "1100" error. A date that cannot be parsed is logged and reported as
			// its own error.
			vDateJourAnnee.setYear(vDateJourAnnee.getYear() + 1);
			JADate vDateValidite = new JADate(getDateDebutVal());
			if (((JACalendar) new JACalendarGregorian()).compare(vDateJourAnnee, vDateValidite) == 1) {
				_addError(statement.getTransaction(), getSession().getLabel("1100"));
			}
		} catch (JAException e) {
			e.printStackTrace();
			// Logger l'erreur
			JadeLogger.error(this, e);
			_addError(statement.getTransaction(), "Erreur sur le test date début validité");
		}
	}

	/**
	 * The key column OOPIDO holds the provisional id, which _beforeAdd sets equal to the internal
	 * object id.
	 */
	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeKey("OOPIDO", _dbWriteNumeric(statement.getTransaction(), getIdObjetProvisoire(),
				"ID Objet provisoire"));
	}

	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeField("OOPIDO", _dbWriteNumeric(statement.getTransaction(), getIdObjetProvisoire(),
				"ID Objet provisoire"));
		statement.writeField("OOBIDE", _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),
				"ID Objet interne"));
		statement.writeField("OBAIDE", _dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
				"ID Bâtiment interne"));
		statement.writeField("OOPIDA", _dbWriteNumeric(statement.getTransaction(), getIdObjet(), "ID Objet"));
		statement.writeField("OOPIDS", _dbWriteNumeric(statement.getTransaction(), getIdObjetStatut(), "Statut"));
		statement.writeField("CSOPTY", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Type Objet"));
		statement.writeField("CSOPGA", _dbWriteNumeric(statement.getTransaction(), getIdTypeGenreAssurance(),
				"Genre assurance"));
		statement.writeField("OOPVOL", _dbWriteNumeric(statement.getTransaction(), getVolume(), "Volume"));
		statement.writeField("OOPLAR", _dbWriteNumeric(statement.getTransaction(), getLargeur(), "Largeur"));
		statement.writeField("OOPHAU", _dbWriteNumeric(statement.getTransaction(), getHauteur(), "Hauteur"));
		statement.writeField("OOPLON", _dbWriteNumeric(statement.getTransaction(), getLongueur(), "Longueur"));
		statement.writeField("OOPVIN", _dbWriteNumeric(statement.getTransaction(), getValeurInitiale(),
				"Valeur initiale"));
		statement.writeField("OOPDAC", _dbWriteNumeric(statement.getTransaction(), getAnneeConstruction(),
				"Année construction"));
		statement.writeField("OOPDAM", _dbWriteNumeric(statement.getTransaction(), getAnneeModif(), "Année modification"));
		statement.writeField("OOPDCA", _dbWriteNumeric(statement.getTransaction(), getDerniereConfirmation(),
				"Dernière confirmation"));
		statement.writeField("OOPSON", _dbWriteNumeric(statement.getTransaction(), getSommeAssureeVN(),
				"Somme assurée VN"));
		statement.writeField("OOPSOM", _dbWriteNumeric(statement.getTransaction(), getSommeAssuree(), "Somme assurée"));
		statement.writeField("OOPTAX", _dbWriteNumeric(statement.getTransaction(), getTauxPrime(), "Taux prime"));
		statement.writeField("OOPMPR", _dbWriteNumeric(statement.getTransaction(), getMontantPrime(), "Montant prime"));
		statement.writeField("OOPSTA", _dbWriteNumeric(statement.getTransaction(), getTauxSurtaxe(), "Taux surtaxe"));
		statement.writeField("OOPMST", _dbWriteNumeric(statement.getTransaction(), getMontantSurtaxe(),
				"Montant surtaxe"));
		statement.writeField("OOPTAN", _dbWriteNumeric(statement.getTransaction(), getTantiemeBatiment(),
				"Tantième bâtiment"));
		statement.writeField("OOPMDP", _dbWriteNumeric(statement.getTransaction(), getMontantDroitTimPri(),
				"Montant droit"));
		statement.writeField("OOPMDS", _dbWriteNumeric(statement.getTransaction(), getMontantDroitTimSub(),
				"Montant droit"));
		statement.writeField("CSTYOP", _dbWriteNumeric(statement.getTransaction(), getTypeObjetBathis(),
				"Type objet batiment"));
		statement.writeField("CSTYRA", _dbWriteNumeric(statement.getTransaction(), getIdTypeRadiationObjet(),
				"Type radiation objet"));
		statement.writeField("OOPDRA", _dbWriteDateAMJ(statement.getTransaction(), getDaRadiationObjet(),
				"Date radiation objet"));
		statement.writeField("OOPMCP", _dbWriteNumeric(statement.getTransaction(), getMontantConPolFeu(), "Montant"));
		statement.writeField("OOPMAS", _dbWriteBoolean(statement.getTransaction(), getMassifObjet(), "Massif objet"));
		statement.writeField("OOPMSS", _dbWriteNumeric(statement.getTransaction(), getMontantSurtaxeSpec(),
				"Montant surtaxe spéc."));
		statement.writeField("OOBDDV", _dbWriteDateAMJ(statement.getTransaction(), getDateDebutVal(), "Date début val."));
		statement.writeField("OOBFBA", _dbWriteNumeric(statement.getTransaction(), getTauxBase(), "Taux base"));
		statement.writeField("OOPNPR", _dbWriteNumeric(statement.getTransaction(), getProprietaireIndicati(),
				"Propriétaire indicatif"));
	}

	/**
	 * Returns the recalc.
	 * 
	 * @return String
	 */
	public String get_recalc() {
		return _recalc;
	}

	/**
	 * Returns the transfert.
	 * 
	 * @return String
	 */
	public String get_transfert() {
		return _transfert;
	}

	/**
	 * Returns the adresseTiers.
	 * 
	 * @return String
	 */
	public String getAdresseTiers() throws JAException {
		return (getTiers().getAdresse()).getLocaliteNom();
	}

	/**
	 * Returns the anneeConstruction.
	 * 
	 * @return String
	 */
	public String getAnneeConstruction() {
		return anneeConstruction;
	}

	/**
	 * Returns the anneeModif.
	 * 
	 * @return String
	 */
	public String getAnneeModif() {
		return anneeModif;
	}

	/**
	 * Returns the batiment.
	 * 
	 * @return AJBatiment
	 */
	public AJBatiment getBatiment() {
		// The building is loaded lazily on first access and cached. A failed retrieve is only
		// printed and leaves an empty building, so its massive flag and index come from an
		// unloaded entity.
		if (batiment == null) {
			batiment = new AJBatiment();
			batiment.setSession(getSession());
			batiment.setIdBatimentInterne(getIdBatimentInterne());
			try {
				batiment.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return batiment;
	}

	/**
	 * Returns the codeInterneTiers.
	 * 
	 * @return String
	 */
	public String getCodeInterneTiers() {
		return ((AJCode) getTiers().getCodeInterne()).getCurrentCodeUtilisateur().getLibelle();
	}

	/**
	 * Returns the daRadiationObjet.
	 * 
	 * @return String
	 */
	public String getDaRadiationObjet() {
		return daRadiationObjet;
	}

	/**
	 * Returns the dateDebutVal.
	 * 
	 * @return String
	 */
	public String getDateDebutVal() {
		return dateDebutVal;
	}

	/**
	 * Returns the derniereConfirmation.
	 * 
	 * @return String
	 */
	public String getDerniereConfirmation() {
		return derniereConfirmation;
	}

	/**
	 * Returns the hauteur.
	 * 
	 * @return String
	 */
	public String getHauteur() {
		return hauteur;
	}

	/**
	 * Returns the idBatimentInterne.
	 * 
	 * @return String
	 */
	public String getIdBatimentInterne() {
		return idBatimentInterne;
	}

	/**
	 * Returns the idObjet.
	 * 
	 * @return String
	 */
	public String getIdObjet() {
		return idObjet;
	}

	/**
	 * Returns the idObjetInterne.
	 * 
	 * @return String
	 */
	public String getIdObjetInterne() {
		return idObjetInterne;
	}

	/**
	 * Returns the idObjetProvisoire.
	 * 
	 * @return String
	 */
	public String getIdObjetProvisoire() {
		return idObjetProvisoire;
	}

	/**
	 * Returns the idObjetStatut.
	 * 
	 * @return String
	 */
	public String getIdObjetStatut() {
		// An empty status reads as stable, and the default is stored in the field.
		if (idObjetStatut.equalsIgnoreCase(""))
			idObjetStatut = getStatutStable();
		return idObjetStatut;
	}

	/**
	 * Returns the idType.
	 * 
	 * @return String
	 */
	public String getIdType() {
		return idType;
	}

	/**
	 * Returns the idTypeGenreAssurance.
	 * 
	 * @return String
	 */
	public String getIdTypeGenreAssurance() {
		return idTypeGenreAssurance;
	}

	/**
	 * Returns the idTypeNumero.
	 * 
	 * @return String
	 */
	public String getIdTypeNumero() {
		return idTypeNumero;
	}

	/**
	 * Returns the idTypeRadiationObjet.
	 * 
	 * @return String
	 */
	public String getIdTypeRadiationObjet() {
		return idTypeRadiationObjet;
	}

	/**
	 * Compte les textes de l'objet et met à jour nbrTexte.
	 */
	public void getInfoNavi() {
		try {

			AJObjetTexteManager texteManager = new AJObjetTexteManager();
			texteManager.setSession(this.getSession());
			texteManager.setForIdObjetInterne(getIdObjetInterne());
			// The text count is converted through double into a BigDecimal string. A failure is
			// only printed and leaves nbrTexte unchanged.
			nbrTexte = new BigDecimal((double) texteManager.getCount()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the largeur.
	 * 
	 * @return String
	 */
	public String getLargeur() {
		return largeur;
	}

	/**
	 * Returns the longueur.
	 * 
	 * @return String
	 */
	public String getLongueur() {
		return longueur;
	}

	/**
	 * Returns the massifObjet.
	 * 
	 * @return Boolean
	 */
	public Boolean getMassifObjet() {
		return massifObjet;
	}

	/**
	 * Returns the memSommeAssuree.
	 * 
	 * @return String
	 */
	public String getMemSommeAssuree() {
		return memSommeAssuree;
	}

	/**
	 * Returns the montantConPolFeu.
	 * 
	 * @return String
	 */
	public String getMontantConPolFeu() {
		// Amount getters strip the quotes left by formatting, so the values can be parsed by new
		// BigDecimal.
		return JANumberFormatter.deQuote(montantConPolFeu);
	}

	/**
	 * Returns the montantDroitTimPri.
	 * 
	 * @return String
	 */
	public String getMontantDroitTimPri() {
		return JANumberFormatter.deQuote(montantDroitTimPri);
	}

	/**
	 * Returns the montantDroitTimSub.
	 * 
	 * @return String
	 */
	public String getMontantDroitTimSub() {
		return JANumberFormatter.deQuote(montantDroitTimSub);
	}

	/**
	 * Returns the montantPrime.
	 * 
	 * @return String
	 */
	public String getMontantPrime() {
		return JANumberFormatter.deQuote(montantPrime);
	}

	/**
	 * Returns the montantSurtaxe.
	 * 
	 * @return String
	 */
	public String getMontantSurtaxe() {
		return JANumberFormatter.deQuote(montantSurtaxe);
	}

	/**
	 * Returns the montantSurtaxeSpec.
	 * 
	 * @return String
	 */
	public String getMontantSurtaxeSpec() {
		return JANumberFormatter.deQuote(montantSurtaxeSpec);
	}

	/**
	 * Returns the nbrTexte.
	 * 
	 * @return String
	 */
	public String getNbrTexte() {
		return nbrTexte;
	}

	/**
	 * Returns the nomTiers.
	 * 
	 * @return String
	 */
	public String getNomTiers() {
		return getTiers().getNomTiers();
	}

	/**
	 * Returns the objetStatut.
	 * 
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getObjetStatut() {
		if (objetStatut == null) {
			objetStatut = new AJCodeSysteme();
			objetStatut.setSession(this.getSession());
			// aller chercher les informations dans la base
			objetStatut.getCode(getIdObjetStatut());
		}
		return objetStatut;
	}

	/**
	 * Returns the proprietaireIndicati.
	 * 
	 * @return String
	 */
	public String getProprietaireIndicati() {
		return proprietaireIndicati;
	}

	/**
	 * Returns the sommeAssuree.
	 * 
	 * @return String
	 */
	public String getSommeAssuree() {
		return JANumberFormatter.deQuote(sommeAssuree);
	}

	/**
	 * Returns the sommeAssureeVN.
	 * 
	 * @return String
	 */
	public String getSommeAssureeVN() {
		return JANumberFormatter.deQuote(sommeAssureeVN);
	}

	/**
	 * Returns the statutEnConstruc.
	 * 
	 * @return String
	 */
	public static final String getStatutEnConstruc() {
		return STATUTENCONSTRUC;
	}

	/**
	 * Returns the statutInstable.
	 * 
	 * @return String
	 */
	public static final String getStatutInstable() {
		return STATUTINSTABLE;
	}

	/**
	 * Returns the statutStable.
	 * 
	 * @return String
	 */
	public static final String getStatutStable() {
		return STATUTSTABLE;
	}

	/**
	 * Returns the tantiemeBatiment.
	 * 
	 * @return String
	 */
	public String getTantiemeBatiment() {
		return tantiemeBatiment;
	}

	/**
	 * Returns the tauxBase.
	 * 
	 * @return String
	 */
	public String getTauxBase() {
		return JANumberFormatter.deQuote(tauxBase);
	}

	/**
	 * Returns the tauxPrime.
	 * 
	 * @return String
	 */
	public String getTauxPrime() {
		return JANumberFormatter.deQuote(tauxPrime);
	}

	/**
	 * Returns the tauxSurtaxe.
	 * 
	 * @return String
	 */
	public String getTauxSurtaxe() {
		return JANumberFormatter.deQuote(tauxSurtaxe);
	}

	/**
	 * Returns the tiers.
	 * 
	 * @return AJTiers
	 */
	public AJTiers getTiers() {
		// The tiers is reloaded whenever its id no longer matches the indicative owner. The
		// derived name, address and code are reset to " " first. A blank owner leaves an unloaded
		// tiers.
		if (tiers == null) {
			tiers = new AJTiers();
			tiers.setSession(getSession());
		}
		if (!tiers.getIdTiers().equalsIgnoreCase(getProprietaireIndicati())) {
			this.setNomTiers(" ");
			this.setAdresseTiers(" ");
			this.setCodeInterneTiers(" ");
			if (!JAUtil.isIntegerEmpty(getProprietaireIndicati())) {
				tiers.setIdTiers(getProprietaireIndicati());
				try {
					tiers.retrieveWithoutErrors();
					if (tiers.isOnError()) {
						_addError(null, "Impossible de charger la sélection");
					}
				} catch (Exception e) {
					_addError(null, "Impossible de charger la sélection");
				}
			}
		}
		return tiers;
	}

	/**
	 * Returns the type.
	 * 
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getType() {
		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(this.getSession());
			// aller chercher les informations dans la base
			type.getCode(getIdType());
		}
		return type;
	}

	/**
	 * Returns the typeGenreAssurance.
	 * 
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getTypeGenreAssurance() {
		if (typeGenreAssurance == null) {
			typeGenreAssurance = new AJCodeSysteme();
			typeGenreAssurance.setSession(this.getSession());
			// aller chercher les informations dans la base
			typeGenreAssurance.getCode(getIdTypeGenreAssurance());
		}
		return typeGenreAssurance;
	}

	/**
	 * Returns the typeObjetBathis.
	 * 
	 * @return String
	 */
	public String getTypeObjetBathis() {
		return typeObjetBathis;
	}

	/**
	 * Returns the typeRadiationObjet.
	 * 
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getTypeRadiationObjet() {
		if (typeRadiationObjet == null) {
			typeRadiationObjet = new AJCodeSysteme();
			typeRadiationObjet.setSession(this.getSession());
			// aller chercher les informations dans la base
			typeRadiationObjet.getCode(getIdTypeRadiationObjet());
		}
		return typeRadiationObjet;
	}

	/**
	 * Returns the types.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(this.getSession());
			types.getListeCodes("OBJTYP", this.getSession().getIdLangue());
		}
		return types;
	}

	/**
	 * Returns the typesGenreAssurance.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getTypesGenreAssurance() {
		if (typesGenreAssurance == null) {
			typesGenreAssurance = new AJCodeSystemeManager();
			typesGenreAssurance.setSession(this.getSession());
			typesGenreAssurance.getListeCodes("OBJGENASS", this.getSession().getIdLangue());
		}
		return typesGenreAssurance;
	}

	/**
	 * Returns the typesRadiationObjet.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getTypesRadiationObjet() {
		if (typesRadiationObjet == null) {
			typesRadiationObjet = new AJCodeSystemeManager();
			typesRadiationObjet.setSession(this.getSession());
			typesRadiationObjet.getListeCodesSup("BATTYPRAD", this.getSession().getIdLangue());
		}
		return typesRadiationObjet;
	}

	/**
	 * Returns the valeurInitiale.
	 * 
	 * @return String
	 */
	public String getValeurInitiale() {
		return JANumberFormatter.deQuote(valeurInitiale);
	}

	/**
	 * Returns the volume.
	 * 
	 * @return String
	 */
	public String getVolume() {
		return volume;
	}

	/**
	 * Returns the bRepriseFacteur.
	 * 
	 * @return boolean
	 */
	public boolean isBRepriseFacteur() {
		return bRepriseFacteur;
	}

	/**
	 * Returns the flagMajEstimation.
	 * 
	 * @return boolean
	 */
	public boolean isFlagMajEstimation() {
		return flagMajEstimation;
	}

	/**
	 * Returns the flagMajExterne.
	 * 
	 * @return boolean
	 */
	public boolean isFlagMajExterne() {
		return flagMajExterne;
	}

	/**
	 * Returns the flagMajIndice.
	 * 
	 * @return boolean
	 */
	public boolean isFlagMajIndice() {
		return flagMajIndice;
	}

	/**
	 * Returns the majBatimentMassif.
	 * 
	 * @return boolean
	 */
	public boolean isMajBatimentMassif() {
		return majBatimentMassif;
	}

	/**
	 * Returns the miseAJour.
	 * 
	 * @return boolean
	 */
	public boolean isMiseAJour() {
		return miseAJour;
	}

	public void recTypeObjet() throws Exception {
		_recTypeObjet();
	}

	/**
	 * Sets the recalc.
	 * 
	 * @param new_recalc
	 *            The recalc to set
	 */
	public void set_recalc(String new_recalc) {
		_recalc = new_recalc;
	}

	/**
	 * Sets the transfert.
	 * 
	 * @param new_transfert
	 *            The transfert to set
	 */
	public void set_transfert(String new_transfert) {
		_transfert = new_transfert;
	}

	/**
	 * Sets the adresseTiers.
	 * 
	 * @param adresseTiers
	 *            The adresseTiers to set
	 */
	public void setAdresseTiers(String newAdresseTiers) {
		adresseTiers = newAdresseTiers;
	}

	/**
	 * Sets the anneeConstruction.
	 * 
	 * @param anneeConstruction
	 *            The anneeConstruction to set
	 */
	public void setAnneeConstruction(String newAnneeConstruction) {
		anneeConstruction = newAnneeConstruction;
	}

	/**
	 * Sets the anneeModif.
	 * 
	 * @param anneeModif
	 *            The anneeModif to set
	 */
	public void setAnneeModif(String newAnneeModif) {
		anneeModif = newAnneeModif;
	}

	/**
	 * Package-private so that only classes of this package can replace or reset the cached
	 * building.
	 */
	void setBatiment(AJBatiment newBatiment) {
		batiment = newBatiment;
	}

	/**
	 * Sets the bRepriseFacteur.
	 * 
	 * @param bRepriseFacteur
	 *            The bRepriseFacteur to set
	 */
	public void setBRepriseFacteur(boolean newBRepriseFacteur) {
		bRepriseFacteur = newBRepriseFacteur;
	}

	/**
	 * Sets the codeInterneTiers.
	 * 
	 * @param codeInterneTiers
	 *            The codeInterneTiers to set
	 */
	public void setCodeInterneTiers(String newCodeInterneTiers) {
		codeInterneTiers = newCodeInterneTiers;
	}

	/**
	 * Sets the daRadiationObjet.
	 * 
	 * @param daRadiationObjet
	 *            The daRadiationObjet to set
	 */
	public void setDaRadiationObjet(String newDaRadiationObjet) {
		daRadiationObjet = newDaRadiationObjet;
	}

	/**
	 * Sets the dateDebutVal.
	 * 
	 * @param dateDebutVal
	 *            The dateDebutVal to set
	 */
	public void setDateDebutVal(String newDateDebutVal) {
		dateDebutVal = newDateDebutVal;
	}

	/**
	 * Sets the derniereConfirmation.
	 * 
	 * @param derniereConfirmation
	 *            The derniereConfirmation to set
	 */
	public void setDerniereConfirmation(String newDerniereConfirmation) {
		derniereConfirmation = newDerniereConfirmation;
	}

	/**
	 * Sets the flagMajEstimation.
	 * 
	 * @param flagMajEstimation
	 *            The flagMajEstimation to set
	 */
	public void setFlagMajEstimation(boolean newFlagMajEstimation) {
		flagMajEstimation = newFlagMajEstimation;
	}

	/**
	 * Sets the flagMajExterne.
	 * 
	 * @param flagMajExterne
	 *            The flagMajExterne to set
	 */
	public void setFlagMajExterne(boolean newFlagMajExterne) {
		flagMajExterne = newFlagMajExterne;
	}

	/**
	 * Sets the flagMajIndice.
	 * 
	 * @param flagMajIndice
	 *            The flagMajIndice to set
	 */
	public void setFlagMajIndice(boolean newFlagMajIndice) {
		flagMajIndice = newFlagMajIndice;
	}

	/**
	 * Sets the hauteur.
	 * 
	 * @param hauteur
	 *            The hauteur to set
	 */
	public void setHauteur(String newHauteur) {
		hauteur = newHauteur;
	}

	/**
	 * Sets the idBatimentInterne.
	 * 
	 * @param idBatimentInterne
	 *            The idBatimentInterne to set
	 */
	public void setIdBatimentInterne(String newIdBatimentInterne) {
		idBatimentInterne = newIdBatimentInterne;
	}

	/**
	 * Sets the idObjet.
	 * 
	 * @param idObjet
	 *            The idObjet to set
	 */
	public void setIdObjet(String newIdObjet) {
		idObjet = newIdObjet;
	}

	/**
	 * Sets the idObjetInterne.
	 * 
	 * @param idObjetInterne
	 *            The idObjetInterne to set
	 */
	public void setIdObjetInterne(String newIdObjetInterne) {
		idObjetInterne = newIdObjetInterne;
	}

	/**
	 * Sets the idObjetProvisoire.
	 * 
	 * @param idObjetProvisoire
	 *            The idObjetProvisoire to set
	 */
	public void setIdObjetProvisoire(String newIdObjetProvisoire) throws Exception {
		idObjetProvisoire = newIdObjetProvisoire;
	}

	/**
	 * Sets the idObjetStatut.
	 * 
	 * @param idObjetStatut
	 *            The idObjetStatut to set
	 */
	public void setIdObjetStatut(String newIdObjetStatut) {
		idObjetStatut = newIdObjetStatut;
	}

	/**
	 * Sets the idType.
	 * 
	 * @param idType
	 *            The idType to set
	 */
	public void setIdType(String newIdType) {
		idType = newIdType;
	}

	/**
	 * Sets the idTypeGenreAssurance.
	 * 
	 * @param idTypeGenreAssurance
	 *            The idTypeGenreAssurance to set
	 */
	public void setIdTypeGenreAssurance(String newIdTypeGenreAssurance) {
		idTypeGenreAssurance = newIdTypeGenreAssurance;
	}

	/**
	 * Sets the idTypeNumero.
	 * 
	 * @param idTypeNumero
	 *            The idTypeNumero to set
	 */
	public void setIdTypeNumero(String newIdTypeNumero) {
		idTypeNumero = newIdTypeNumero;
	}

	/**
	 * Sets the idTypeRadiationObjet.
	 * 
	 * @param idTypeRadiationObjet
	 *            The idTypeRadiationObjet to set
	 */
	public void setIdTypeRadiationObjet(String newIdTypeRadiationObjet) {
		idTypeRadiationObjet = newIdTypeRadiationObjet;
	}

	/**
	 * Sets the largeur.
	 * 
	 * @param largeur
	 *            The largeur to set
	 */
	public void setLargeur(String newLargeur) {
		largeur = newLargeur;
	}

	/**
	 * Sets the longueur.
	 * 
	 * @param longueur
	 *            The longueur to set
	 */
	public void setLongueur(String newLongueur) {
		longueur = newLongueur;
	}

	/**
	 * Sets the majBatimentMassif.
	 * 
	 * @param majBatimentMassif
	 *            The majBatimentMassif to set
	 */
	public void setMajBatimentMassif(boolean newMajBatimentMassif) {
		majBatimentMassif = newMajBatimentMassif;
	}

	/**
	 * Sets the massifObjet.
	 * 
	 * @param massifObjet
	 *            The massifObjet to set
	 */
	public void setMassifObjet(Boolean newMassifObjet) {
		massifObjet = newMassifObjet;
	}

	/**
	 * Sets the memSommeAssuree.
	 * 
	 * @param memSommeAssuree
	 *            The memSommeAssuree to set
	 */
	public void setMemSommeAssuree(String newMemSommeAssuree) {
		memSommeAssuree = newMemSommeAssuree;
	}

	/**
	 * Sets the miseAJour.
	 * 
	 * @param miseAJour
	 *            The miseAJour to set
	 */
	public void setMiseAJour(boolean newMiseAJour) {
		miseAJour = newMiseAJour;
	}

	/**
	 * Sets the montantConPolFeu.
	 * 
	 * @param montantConPolFeu
	 *            The montantConPolFeu to set
	 */
	public void setMontantConPolFeu(String newMontantConPolFeu) {
		montantConPolFeu = newMontantConPolFeu;
	}

	/**
	 * Sets the montantDroitTimPri.
	 * 
	 * @param montantDroitTimPri
	 *            The montantDroitTimPri to set
	 */
	public void setMontantDroitTimPri(String newMontantDroitTimPri) {
		montantDroitTimPri = newMontantDroitTimPri;
	}

	/**
	 * Sets the montantDroitTimSub.
	 * 
	 * @param montantDroitTimSub
	 *            The montantDroitTimSub to set
	 */
	public void setMontantDroitTimSub(String newMontantDroitTimSub) {
		montantDroitTimSub = newMontantDroitTimSub;
	}

	/**
	 * Sets the montantPrime.
	 * 
	 * @param montantPrime
	 *            The montantPrime to set
	 */
	public void setMontantPrime(String newMontantPrime) {
		montantPrime = newMontantPrime;
	}

	/**
	 * Sets the montantSurtaxe.
	 * 
	 * @param montantSurtaxe
	 *            The montantSurtaxe to set
	 */
	public void setMontantSurtaxe(String newMontantSurtaxe) {
		montantSurtaxe = newMontantSurtaxe;
	}

	/**
	 * Sets the montantSurtaxeSpec.
	 * 
	 * @param montantSurtaxeSpec
	 *            The montantSurtaxeSpec to set
	 */
	public void setMontantSurtaxeSpec(String newMontantSurtaxeSpec) {
		montantSurtaxeSpec = newMontantSurtaxeSpec;
	}

	/**
	 * Sets the nomTiers.
	 * 
	 * @param nomTiers
	 *            The nomTiers to set
	 */
	public void setNomTiers(String newNomTiers) {
		nomTiers = newNomTiers;
	}

	/**
	 * Sets the objetStatut.
	 * 
	 * @param objetStatut
	 *            The objetStatut to set
	 */
	public void setObjetStatut(AJCodeSysteme newObjetStatut) {
		objetStatut = newObjetStatut;
	}

	/**
	 * Sets the proprietaireIndicati.
	 * 
	 * @param proprietaireIndicati
	 *            The proprietaireIndicati to set
	 */
	public void setProprietaireIndicati(String newProprietaireIndicati) {
		proprietaireIndicati = newProprietaireIndicati;
	}

	/**
	 * Sets the sommeAssuree.
	 * 
	 * @param sommeAssuree
	 *            The sommeAssuree to set
	 */
	public void setSommeAssuree(String newSommeAssuree) {
		sommeAssuree = newSommeAssuree;
	}

	/**
	 * Sets the sommeAssureeVN.
	 * 
	 * @param sommeAssureeVN
	 *            The sommeAssureeVN to set
	 */
	public void setSommeAssureeVN(String newSommeAssureeVN) {
		sommeAssureeVN = newSommeAssureeVN;
	}

	/**
	 * Sets the tantiemeBatiment.
	 * 
	 * @param tantiemeBatiment
	 *            The tantiemeBatiment to set
	 */
	public void setTantiemeBatiment(String newTantiemeBatiment) {
		tantiemeBatiment = newTantiemeBatiment;
	}

	/**
	 * Sets the tauxBase.
	 * 
	 * @param tauxBase
	 *            The tauxBase to set
	 */
	public void setTauxBase(String newTauxBase) {
		tauxBase = newTauxBase;
	}

	/**
	 * Sets the tauxPrime.
	 * 
	 * @param tauxPrime
	 *            The tauxPrime to set
	 */
	public void setTauxPrime(String newTauxPrime) {
		tauxPrime = newTauxPrime;
	}

	/**
	 * Sets the tauxSurtaxe.
	 * 
	 * @param tauxSurtaxe
	 *            The tauxSurtaxe to set
	 */
	public void setTauxSurtaxe(String newTauxSurtaxe) {
		tauxSurtaxe = newTauxSurtaxe;
	}

	/**
	 * Sets the tiers.
	 * 
	 * @param tiers
	 *            The tiers to set
	 */
	public void setTiers(AJTiers newTiers) {
		tiers = newTiers;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            The type to set
	 */
	public void setType(AJCodeSysteme newType) {
		type = newType;
	}

	/**
	 * Sets the typeGenreAssurance.
	 * 
	 * @param typeGenreAssurance
	 *            The typeGenreAssurance to set
	 */
	public void setTypeGenreAssurance(AJCodeSysteme newTypeGenreAssurance) {
		typeGenreAssurance = newTypeGenreAssurance;
	}

	/**
	 * Sets the typeObjetBathis.
	 * 
	 * @param typeObjetBathis
	 *            The typeObjetBathis to set
	 */
	public void setTypeObjetBathis(String newTypeObjetBathis) {
		typeObjetBathis = newTypeObjetBathis;
	}

	/**
	 * Sets the typeRadiationObjet.
	 * 
	 * @param typeRadiationObjet
	 *            The typeRadiationObjet to set
	 */
	public void setTypeRadiationObjet(AJCodeSysteme newTypeRadiationObjet) {
		typeRadiationObjet = newTypeRadiationObjet;
	}

	/**
	 * Sets the types.
	 * 
	 * @param types
	 *            The types to set
	 */
	public void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}

	/**
	 * Sets the typesGenreAssurance.
	 * 
	 * @param typesGenreAssurance
	 *            The typesGenreAssurance to set
	 */
	public void setTypesGenreAssurance(AJCodeSystemeManager newTypesGenreAssurance) {
		typesGenreAssurance = newTypesGenreAssurance;
	}

	/**
	 * Sets the typesRadiationObjet.
	 * 
	 * @param typesRadiationObjet
	 *            The typesRadiationObjet to set
	 */
	public void setTypesRadiationObjet(AJCodeSystemeManager newTypesRadiationObjet) {
		typesRadiationObjet = newTypesRadiationObjet;
	}

	/**
	 * Sets the valeurInitiale.
	 * 
	 * @param valeurInitiale
	 *            The valeurInitiale to set
	 */
	public void setValeurInitiale(String newValeurInitiale) {
		valeurInitiale = newValeurInitiale;
	}

	/**
	 * Sets the volume.
	 * 
	 * @param volume
	 *            The volume to set
	 */
	public void setVolume(String newVolume) {
		volume = newVolume;
	}

	/**
	 * Synchronisation avec l'objet externe (transfert de la version
	 * provisoire à la version interne) dans une transaction propre.
	 */
	public void syncroObjet() throws Exception {
		BTransaction transaction = new BTransaction(this.getSession());
		try {
			transaction.openTransaction();
			_synchroObjet(transaction);
			if (transaction.hasErrors()) {
				transaction.rollback();
			} else {
				// effacer l'objet provisoire
				this.delete(transaction);
				if (transaction.hasErrors()) {
					transaction.rollback();
				} else {
					transaction.commit();
				}
			}
		} // end try
		catch (Exception e) {
			transaction.rollback();
			throw (e);
		} finally {
			transaction.closeTransaction();
		}
	}

	/**
	 * Synchronisation avec l'objet externe (transfert de la version
	 * provisoire à la version interne) dans la transaction donnée.
	 */
	public void syncroObjetTransaction(BTransaction transaction) throws Exception {
		_synchroObjet(transaction);
		if (!(transaction.hasErrors()))
			this.delete(transaction);
	}
}
