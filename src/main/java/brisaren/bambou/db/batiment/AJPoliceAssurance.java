/*
 * Maps one insurance policy row of table AJOPPOL to and from Java fields through the BEntity
 * hooks. _readProperties and _writeProperties copy the columns, and _validate checks mandatory
 * values before a write. _beforeAdd, _beforeUpdate and _beforeDelete apply the rules around
 * persistence. On insertion, a policy either draws a new number from the POLNUM counter with
 * version 1, or, when flagNouvelleVersion is set, reuses the number of an existing policy with the
 * next version. Updates set the status code from the end date and, unless bTestValide is set,
 * check it against the policy's relations. Code-system lookups and lists are cached per instance
 * and loaded in the session language.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJUtilisateur;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;

/**
 * Only the String and Boolean fields are stored in the table; the AJCodeSysteme, manager, invoice
 * and user fields are caches filled by their getters, and idFacture and idInterneDetail only feed
 * getFacturePrime.
 */
public class AJPoliceAssurance extends brisaren.globall.db.BEntity implements java.io.Serializable {
	/**
	 * Primary key, stored in OPOIDE and assigned from _incCounter(transaction, "0") in _beforeAdd;
	 * relations and premium invoices are looked up by this id in _beforeUpdate, _beforeDelete and
	 * isFacture.
	 */
	private java.lang.String idPoliceInterne = new String(); // unique
	/**
	 * Composite key built at the end of _beforeAdd from numeroPolice padded to 7 and numeroVersion
	 * padded to 3; on the new-version path its incoming value is read first to find the existing
	 * policy number.
	 */
	private java.lang.String idPoliceAIJ = new String();
	private java.lang.String idType = new String();
	private java.lang.String numeroPolice = new String();
	private java.lang.String numeroVersion = new String();
	/**
	 * Start and end dates are kept as strings and moved through dbReadDateAMJ and _dbWriteDateAMJ;
	 * a non-empty end date makes the change reason mandatory in _validate and sets the status in
	 * _beforeUpdate.
	 */
	private java.lang.String daDebutValidite = new String();
	private java.lang.String daFinValidite = new String();
	/**
	 * The two discounts and the file fee are read with two decimals and written through
	 * _dbWriteNumeric.
	 */
	private java.lang.String rabaisTaxe = new String();
	private java.lang.String rabaisSurtaxe = new String();
	private java.lang.String fraisDossier = new String();
	private java.lang.String idStatutPolice = new String();
	private java.lang.String idMotifChangement = new String();
	private java.lang.String daCreationPolice = new String();
	/**
	 * Used together with an empty end date by isFacture when no premium invoice exists yet.
	 */
	private Boolean flagValidite = new Boolean(false);
	private java.lang.String utiliCreationPolice = new String();
	private Boolean flagFacturationMaj = new Boolean(false);
	private java.lang.String idBatiment = new String();
	private java.lang.String dateImpression = new String();
	private Boolean flagRadiation = new Boolean(false);
	private java.lang.String nbrIntervenant = new String();
	private Boolean validationDirection = new Boolean(false);
	private AJUtilisateur utilisateur = null;
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private AJCodeSysteme motifChangement = null;
	private AJCodeSystemeManager motifsChangement = null;
	private AJCodeSysteme statutPolice = null;
	private AJCodeSystemeManager statutsPolice = null;
	private AJFacturePrime facturePrime = null;
	private AJFacturePrimeManager facturePrimeManager = null;
	private String idFacture = null;
	private String idInterneDetail = null;
	/**
	 * Cleared at the start of every _beforeAdd, then set to the internal id of the policy picked
	 * as the latest version on the new-version path.
	 */
	private java.lang.String memIdPoliceInterne = new String();
	/**
	 * Selects the path taken by _beforeAdd: false numbers a fresh policy, true continues an
	 * existing policy with a higher version.
	 */
	private Boolean flagNouvelleVersion = new Boolean(false);
	/**
	 * When true, _beforeUpdate skips the relation date checks and closes the status as soon as an
	 * end date is present.
	 */
	private boolean bTestValide = false;

	/**
	 * Creator id written by setUtiliCreationPolice and applied by _validate when the creator is
	 * still empty.
	 */
	public static final String DEFAULT_UTILISATEUR = "SSII";

	// code système
	public static final String DEFAULT_TYPE_POLICE = "69";
	/**
	 * Status code-system ids: DEFAULT_STATUTS is applied when there is no end date, and
	 * DEFAULT_STATUTS_CLOS_VERSION when _beforeUpdate accepts an end date.
	 */
	public static final String DEFAULT_STATUTS = "65";
	public static final String DEFAULT_STATUTS_CLOS_VERSION = "66";
	public static final String DEFAULT_MOTIF_CLOTURE_VERSION = "67";
	/**
	 * Returned as is by getTYPEDOCUMENT.
	 */
	public static final String TYPEDOCUMENT = "603";
	public static final String DEFAULT_MOTIF_CLOTURE_DATEFIN = "68";

	public AJPoliceAssurance() {
		super();
	}

	/**
	 * Assigns the identifiers before insertion: internal id, default type, then number and version
	 * according to flagNouvelleVersion, and finally the composite idPoliceAIJ from number and
	 * version.
	 */
	protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
		// The internal id is drawn first, so both paths below already have a key.
		setIdPoliceInterne(_incCounter(transaction, "0"));
		setIdType(DEFAULT_TYPE_POLICE);
		// Reset so nothing from an earlier insert with this instance carries over.
		setMemIdPoliceInterne("");
		// A fresh policy always starts at version 1 with a number taken from its own counter.
		if (!flagNouvelleVersion.booleanValue()) {
			setNumeroVersion("1");
			// recherche du prochain numéro de police à partir d'un compteur
			String nPolice = new String();
			// The POLNUM counter yields the next policy number, which is padded to width 7 before
			// it is stored.
			nPolice = this._incCounter(transaction, "POLNUM", "POLNUM", "0");
			nPolice = JAUtil.padInteger(nPolice, 7);
			setNumeroPolice(nPolice);
		} else {
			// Runs only if a non-empty idPoliceAIJ was supplied; otherwise number and version stay
			// as the caller set them and only go into the rebuild below.
			if (!JAUtil.isIntegerEmpty(getIdPoliceAIJ())) {
				// cas d'une nouvelle version on va rechercher l'id de la dernier policve avant de
				// copier celle-ci...
				AJPoliceAssurance police = null;
				AJPoliceAssuranceManager policeManager = new AJPoliceAssuranceManager();
				policeManager.setSession(transaction.getSession());
				// une nouvelle version est envoyée et on va lui donner un id version supérieur.
				// on recherche la version la plus élevée et on l'incémente de 1
				String nPolice = new String();
				// The last three characters are the version, so "0000123001" (length 10) gives
				// nLong 7 and the number "0000123"; an id shorter than three characters makes
				// nLong negative, and substring then throws StringIndexOutOfBoundsException.
				int nLong = getIdPoliceAIJ().length() - 3; // on froce la recherche de la version
				nPolice = getIdPoliceAIJ().substring(0, nLong);

				policeManager.setForNumeroPolice(nPolice);

				// on recherche de manière à s'assurer que la police existe
				// et pour récupérer le deniere version.
				try {
					// A lookup exception is printed and swallowed; the isOnError check below then
					// decides whether the result is used.
					policeManager.findWithoutErrors(transaction);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If an error was recorded or no policy matches, numeroVersion and numeroPolice
				// keep the values the caller set.
				if ((!this.isOnError()) && (policeManager.size() > 0)) {
					// on reconstruit l'indice de police avec la nouvelle version.
					police = (AJPoliceAssurance) policeManager.getEntity(policeManager.size() - 1);
					memIdPoliceInterne = police.getIdPoliceInterne();

					// The stored version is normalised by _dbWriteNumeric and then parsed, so
					// version "3" becomes "4"; a value that does not parse throws
					// NumberFormatException out of _beforeAdd.
					Integer tInt = new Integer(_dbWriteNumeric(transaction, police.getNumeroVersion()));
					Integer rInt = new Integer(tInt.intValue() + 1);
					setNumeroVersion(rInt.toString());
					// on recopie aussi le numéro de police car il n'y a p'us de compteur
					// et donc on est automatiquement sur la police "initiale"
					setNumeroPolice(police.getNumeroPolice());
				}

			}
		}
		// recalcule systématuque de la version
		String nNumeroSeq = JAUtil.padInteger(getNumeroVersion(), 3);
		// The rebuild runs on both paths, so idPoliceAIJ always matches number plus version: with
		// zero padding, version 4 of number 123 gives "0000123004".
		String nNumeroPol = JAUtil.padInteger(getNumeroPolice(), 7);
		setIdPoliceAIJ(nNumeroPol + nNumeroSeq);
	}

	/**
	 * Refuses deletion while rows in other tables still point at this internal id; each check
	 * records its own error, so both messages can appear together.
	 */
	protected void _beforeDelete(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
		// on vérifie si la police ne possède aucune attache
		AJRelationPoliceManager rManager = new AJRelationPoliceManager();
		rManager.setSession(transaction.getSession());
		rManager.setForIdPolice(getIdPoliceInterne());
		rManager.findWithoutErrors(transaction);

		// Any relation row still carrying this policy id blocks the delete.
		if (rManager.size() > 0) {
			_addError(transaction,
					"Impossible de supprimer la police car des relations sont encore présentes !");
		}
		AJFacturePrimeManager fManager = new AJFacturePrimeManager();
		fManager.setSession(transaction.getSession());
		fManager.setForIdPoliceInterne(getIdPoliceInterne());
		fManager.findWithoutErrors(transaction);

		// Any premium invoice linked to this policy id also blocks the delete.
		if (fManager.size() > 0) {
			_addError(transaction,
					"Impossible de supprimer la police car des polices d'assurances sont présentes !");
		}

	}

	/**
	 * Sets the status from the end date before the row is written, and records an error when the
	 * end date conflicts with the relations of this policy.
	 */
	protected void _beforeUpdate(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {

		// si une date de fin renseignée, on vérifie et converti le statut en
		// conséquence
		// sauf si on recoit l'instruction de ne pas contrôler les relations
		// il faut que toutes les dates de fin de relation soient <= Date de fin de
		// validité
		boolean bErrDate = false;
		if (!JAUtil.isDateEmpty(getDaFinValidite())) {
			// Skipping the checks leaves bErrDate false, so the status is closed without looking
			// at any relation.
			if (!bTestValide) {
				// on peut consulter les relations
				// contrôle de la date de fin de relation
				AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
				relationManager.setSession(transaction.getSession());
				AJRelationPolice relation = null;

				// toutes les relations pour l'id police
				relationManager.setForIdPolice(getIdPoliceInterne());
				relationManager.find(transaction);

				for (int i = 0; i < relationManager.size(); i++) {
					relation = (AJRelationPolice) relationManager.getEntity(i);
					// si la date de fin est nulle, c'est qu'il y a des
					// immeubles rattachés pour lesquels la fin n'a pas été
					// spécifiée
					// on ne modifie pas le statut
					if (JAUtil.isDateEmpty(relation.getDaFinRelation())) {
						// sauf si l'immeuble radié avait "fin de validité"
						// est automatiquement hérité de la date de radiation
						if ((JAUtil.isDateEmpty(relation.getObjet().getDaRadiationObjet()))
								&& (!bErrDate)) {
							// on n'a aps encore détecté d'erreur, mais il y en aura une !
							bErrDate = true;
						}

					} else {
						try {
							// The policy end date must be on or after each relation's end date: a
							// relation ending on the same day passes, and one ending a day later
							// sets the error.
							if (!BSessionUtil.compareDateFirstGreaterOrEqual(this.getSession(),
									this.getDaFinValidite(), relation.getDaFinRelation())) {
								bErrDate = true;
							}
						} catch (JAException e) {
							// A failed comparison is only printed and does not mark the date as
							// wrong.
							e.printStackTrace();
						}

					}
				}
				if (bErrDate) {
					this._addError(transaction, "Date de fin non autorisée !");
				}
			}

			// si pas d'erreur sur la date, on ajuste le statut
			if (!bErrDate) {
				setIdStatutPolice(DEFAULT_STATUTS_CLOS_VERSION);
			}
		} else {
			// si aucune date de fin on ajuste le statut
			setIdStatutPolice(DEFAULT_STATUTS);
		}

	}

	/**
	 * Table read and written by this entity.
	 */
	protected String _getTableName() {
		return "AJOPPOL";
	}

	/**
	 * Loads every stored column into its field; dates use the AMJ reader and the three amounts
	 * keep two decimals.
	 */
	protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
		idPoliceInterne = statement.dbReadString("OPOIDE");
		idPoliceAIJ = statement.dbReadString("OPOIDA");
		idType = statement.dbReadString("CSTYPO");
		numeroPolice = statement.dbReadString("OPONPO");
		numeroVersion = statement.dbReadString("OPONVE");
		daDebutValidite = statement.dbReadDateAMJ("OPODDE");
		daFinValidite = statement.dbReadDateAMJ("OPODFI");
		
		rabaisSurtaxe = statement.dbReadNumeric("OPORST",2);
		rabaisTaxe = statement.dbReadNumeric("OPORTA",2);
		fraisDossier = statement.dbReadNumeric("OPOFDO",2);
		
		idStatutPolice = statement.dbReadString("OPOSTA");
		flagValidite = statement.dbReadBoolean("OPOFVA");
		
		idMotifChangement = statement.dbReadString("CSMOPO");
		
		daCreationPolice = statement.dbReadDateAMJ("OPODCR");
		utiliCreationPolice = statement.dbReadString("OPOUTC");
		flagFacturationMaj = statement.dbReadBoolean("OPOFFM");
		idBatiment = statement.dbReadString("OPOIDB");
		dateImpression = statement.dbReadDateAMJ("OPODAI");
		flagRadiation = statement.dbReadBoolean("OPOFLR");
		nbrIntervenant = statement.dbReadString("OPONBT");
		
		validationDirection = statement.dbReadBoolean("OPOFDI");
	}

	/**
	 * Checks the mandatory fields and dates before a write, then fills defaults; all problems are
	 * recorded against the transaction instead of being thrown.
	 */
	protected void _validate(brisaren.globall.db.BStatement statement) {
		boolean bDebut = true;
		boolean bFin = false;

		// vérification obligatoire des champs
		this._propertyMandatory(statement.getTransaction(), getIdPoliceInterne(),
				"L'id police doit être renseigné");
		this._propertyMandatory(statement.getTransaction(), getIdPoliceAIJ(),
				"L'id police AIJ doit être renseignée");
		this._propertyMandatory(statement.getTransaction(), getDaDebutValidite(),
				"La date d'effet doit être renseignée");

		// contrôle des dates
		if (!(JAUtil.isStringEmpty(getDaDebutValidite()))) {
			bDebut = this._checkDate(statement.getTransaction(), getDaDebutValidite(),
					"Date de début erronée");
		}
		if (!(JAUtil.isStringEmpty(getDaFinValidite()))) {
			bFin = this._checkDate(statement.getTransaction(), getDaFinValidite(),
					"Date de fin erronée");
		}

		// forcer le motif de fin si une date de fin est renseignée
		if (!(JAUtil.isStringEmpty(getDaFinValidite()))) {
			_propertyMandatory(statement.getTransaction(), getIdMotifChangement(),
					"Le motif de fin doit être renseigné");
		} else {
			setIdStatutPolice(AJPoliceAssurance.DEFAULT_STATUTS);
		}
		// si nouvelle version
		if (flagNouvelleVersion.booleanValue()) {
		}

		// When _getAction() returns 2, the creation date is stamped, and the creator and status
		// get their defaults if they are empty.
		if (_getAction() == 2) {
			// gestion de la date de création de la police
			setDaCreationPolice(JACalendar.today().toString());

			// gestion de l'utilisateur de création de la police
			if (getUtiliCreationPolice().equalsIgnoreCase("")) {
				setUtiliCreationPolice(AJPoliceAssurance.DEFAULT_UTILISATEUR);
			}

			// gestion du statut
			if (getIdStatutPolice().equalsIgnoreCase("")) {

				setIdStatutPolice(AJPoliceAssurance.DEFAULT_STATUTS);
			}

		}
	}

	/**
	 * The key is the numeric internal id, labelled for error messages.
	 */
	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
		statement.writeKey("OPOIDE", _dbWriteNumeric(statement.getTransaction(),
				getIdPoliceInterne(), "ID Police interne"));
	}

	/**
	 * Writes every stored column; OPOIDE is written again as a plain field besides the key, and
	 * only OPOUTC and OPOIDB go through _dbWriteString, while all other non-date columns are
	 * numeric or boolean.
	 */
	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
		statement.writeField("OPOIDE", _dbWriteNumeric(statement.getTransaction(),
				getIdPoliceInterne(), "ID Police Interne"));
		statement.writeField("OPOIDA", _dbWriteNumeric(statement.getTransaction(),
				getIdPoliceAIJ(), "ID Police AIJ"));
		statement.writeField("CSTYPO", _dbWriteNumeric(statement.getTransaction(), getIdType(),
				"type de police d'assurance"));
		statement.writeField("OPONPO", _dbWriteNumeric(statement.getTransaction(), getNumeroPolice(),
				"numero de police"));
		statement.writeField("OPONVE", _dbWriteNumeric(statement.getTransaction(),
				getNumeroVersion(), "nnuméro de version"));
		statement.writeField("OPODDE", _dbWriteDateAMJ(statement.getTransaction(),
				getDaDebutValidite(), "Date de début de validité"));
		statement.writeField("OPODFI", _dbWriteDateAMJ(statement.getTransaction(),
				getDaFinValidite(), "Date de fin de validité"));
		statement.writeField("OPORTA", _dbWriteNumeric(statement.getTransaction(), getRabaisTaxe(),
				"rabais"));
		statement.writeField("OPORST", _dbWriteNumeric(statement.getTransaction(),
				getRabaisSurtaxe(), "rabais surtaxe"));
		statement.writeField("OPOFDO", _dbWriteNumeric(statement.getTransaction(), getFraisDossier(),
				"frais de dossier"));
		statement.writeField("OPOSTA", _dbWriteNumeric(statement.getTransaction(),
				getIdStatutPolice(), "ID statut police"));
		statement.writeField("OPOFVA", _dbWriteBoolean(statement.getTransaction(),
				getFlagValidite(), "Flag validation direction"));
		statement.writeField("CSMOPO", _dbWriteNumeric(statement.getTransaction(),
				getIdMotifChangement(), "motif de changement"));
		statement.writeField("OPODCR", _dbWriteDateAMJ(statement.getTransaction(),
				getDaCreationPolice(), "date création police"));
		statement.writeField("OPOUTC", _dbWriteString(statement.getTransaction(),
				getUtiliCreationPolice(), "Utilisateur"));
		statement.writeField("OPOFFM", _dbWriteBoolean(statement.getTransaction(),
				getFlagFacturationMaj(), "Indication si police a été modifiéel"));
		statement.writeField("OPOIDB", _dbWriteString(statement.getTransaction(), getIdBatiment(),
				"Id bâtiment AIJ"));
		statement.writeField("OPODAI", _dbWriteDateAMJ(statement.getTransaction(),
				getDateImpression(), "date impression police"));
		statement.writeField("OPOFLR", _dbWriteBoolean(statement.getTransaction(),
				getFlagRadiation(), "Flag impression radiation"));
		statement.writeField("OPONBT", _dbWriteNumeric(statement.getTransaction(),
				getNbrIntervenant(), "nbr intervenants"));
		statement.writeField("OPOFDI", _dbWriteBoolean(statement.getTransaction(),
				getValidationDirection(), "Flag validation direction"));
	}

	public java.lang.String getDaCreationPolice() {
		return daCreationPolice;
	}

	/**
	 * Getter
	 */
	public java.lang.String getDaDebutValidite() {
		return daDebutValidite;
	}

	/**
	 * Getter
	 */
	public java.lang.String getDaFinValidite() {
		return daFinValidite;
	}

	/**
	 * Getter
	 */
	public java.lang.String getDateImpression() {
		return dateImpression;
	}

	/**
	 * Getter
	 */
	public AJFacturePrime getFacturePrime() {
		// A new invoice object is built on every call from idInterneDetail and idFacture, so the
		// cached field always holds the latest call's object.
		facturePrime = new AJFacturePrime();
		facturePrime.setSession(this.getSession());
		facturePrime.setIdInterneDetail(getIdInterneDetail());
		facturePrime.setIdNumeroInterneFacture(getIdFacture());
		// The invoice is read only when idFacture holds a value; a read failure is printed and the
		// unfilled object is still returned.
		if (!JAUtil.isIntegerEmpty(getIdFacture())) {
			try {
				facturePrime.retrieveWithoutErrors();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return facturePrime;
	}

	/**
	 * Getter
	 */
	public Boolean getFlagFacturationMaj() {
		return flagFacturationMaj;
	}

	/**
	 * Getter
	 */
	public Boolean getFlagNouvelleVersion() {
		return flagNouvelleVersion;
	}

	/**
	 * Getter
	 */
	public Boolean getFlagRadiation() {
		return flagRadiation;
	}

	/**
	 * Getter
	 */
	public Boolean getFlagValidite() {
		return flagValidite;
	}

	/**
	 * Getter
	 */
	public java.lang.String getFraisDossier() {
		return fraisDossier;
	}

	/**
	 * Getter
	 */
	public java.lang.String getIdBatiment() {
		return idBatiment;
	}

	/**
	 * Getter
	 */
	public String getIdFacture() {
		return idFacture;
	}

	/**
	 * Getter
	 */
	public java.lang.String getIdInterneDetail() {
		return idInterneDetail;
	}

	/**
	 * Getter
	 */
	public java.lang.String getIdMotifChangement() {
		return idMotifChangement;
	}

	/**
	 * Getter
	 */
	public java.lang.String getIdPoliceAIJ() {
		return idPoliceAIJ;
	}

	/**
	 * Retourne le n°de police formaté {N° de police } {numErsion}
	 * 
	 */
	public String getIdPoliceAIJFmt() {

		// The version is left-padded to three characters: "7" becomes "007", "12" becomes "012",
		// and three or more characters stay as they are, giving for example "0000123 007".
		String vVersion = new String();
		if (this.getNumeroVersion().length() == 1) {
			vVersion = "00" + this.getNumeroVersion();
		} else if (this.getNumeroVersion().length() == 2) {
			vVersion = "0" + this.getNumeroVersion();
		} else {
			vVersion = this.getNumeroVersion();
		}

		return this.getNumeroPolice() + " " + vVersion;

	}

	/**
	 * Same version padding as getIdPoliceAIJFmt, but the number is run through padInteger with
	 * width 6, so number 123 and version 7 give "000123 007" under zero padding.
	 */
	public String getIdPoliceAIJGed() {

		String vVersion = new String();
		if (this.getNumeroVersion().length() == 1) {
			vVersion = "00" + this.getNumeroVersion();
		} else if (this.getNumeroVersion().length() == 2) {
			vVersion = "0" + this.getNumeroVersion();
		} else {
			vVersion = this.getNumeroVersion();
		}
		String nPolice = JAUtil.padInteger(getNumeroPolice(), 6);
		return nPolice + " " + vVersion;

	}

	/**
	 * Getter
	 */
	public java.lang.String getIdPoliceInterne() {
		return idPoliceInterne;
	}

	/**
	 * Getter
	 */
	public java.lang.String getIdStatutPolice() {
		return idStatutPolice;
	}

	/**
	 * Getter
	 */
	public java.lang.String getIdType() {
		return idType;
	}

	/**
	 * Getter
	 */
	private java.lang.String getMemIdPoliceInterne() {
		return memIdPoliceInterne;
	}

	/**
	 * Getter
	 */
	public AJCodeSysteme getMotifChangement() {
		// The code object is created once, then reloaded only when its id differs from
		// idMotifChangement (ignoring case), so repeated calls do not query it again.
		if (motifChangement == null) {
			motifChangement = new AJCodeSysteme();
			motifChangement.setSession(this.getSession());
		}
		if (!motifChangement.getIdCode().equalsIgnoreCase(this.getIdMotifChangement())) {
			motifChangement.getCode(getIdMotifChangement());
		}

		return motifChangement;
	}

	/**
	 * Getter
	 */
	public AJCodeSystemeManager getMotifsChangement() {
		// The reason list is loaded once per instance, in the session language, through
		// getListeCodesSup for the POLMOT group; later calls return the cached manager.
		if (motifsChangement == null) {

			motifsChangement = new AJCodeSystemeManager();
			motifsChangement.setSession(this.getSession());
			motifsChangement.getListeCodesSup("POLMOT", this.getSession().getIdLangue());
		}

		return motifsChangement;
	}

	/**
	 * Getter
	 */
	public java.lang.String getNbrIntervenant() {
		return nbrIntervenant;
	}

	/**
	 * Getter
	 */
	public java.lang.String getNumeroPolice() {
		return numeroPolice;
	}

	/**
	 * Getter
	 */
	public java.lang.String getNumeroVersion() {
		return numeroVersion;
	}

	/**
	 * Getter
	 */
	public java.lang.String getRabaisSurtaxe() {
		return rabaisSurtaxe;
	}

	/**
	 * Getter
	 */
	public java.lang.String getRabaisTaxe() {
		return rabaisTaxe;
	}

	/**
	 * Getter
	 */
	public AJCodeSysteme getStatutPolice() {
		// Same caching as getMotifChangement, keyed on idStatutPolice, so a status set by
		// _validate or _beforeUpdate is picked up on the next call.
		if (statutPolice == null) {
			statutPolice = new AJCodeSysteme();
			statutPolice.setSession(this.getSession());
		}
		if (!statutPolice.getIdCode().equalsIgnoreCase(this.getIdStatutPolice())) {
			statutPolice.getCode(getIdStatutPolice());
		}
		return statutPolice;
	}

	/**
	 * Getter
	 */
	public AJCodeSystemeManager getStatutsPolice() {
		// The POLSTA status list is loaded once per instance in the session language.
		if (statutsPolice == null) {
			statutsPolice = new AJCodeSystemeManager();
			statutsPolice.setSession(this.getSession());
			statutsPolice.getListeCodes("POLSTA", this.getSession().getIdLangue());
		}
		return statutsPolice;
	}

	/**
	 * Getter
	 */
	public AJCodeSysteme getType() {
		// Unlike the status and reason lookups, the type is fetched only on the first call, so a
		// later setIdType is not reflected in the cached object.
		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(this.getSession());
			type.getCode(getIdType());
		}
		return type;
	}

	public String getTYPEDOCUMENT() {
		return TYPEDOCUMENT;
	}

	/**
	 * Getter
	 */
	public AJCodeSystemeManager getTypes() {
		// The POLTYP type list is loaded once per instance in the session language.
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(this.getSession());
			types.getListeCodes("POLTYP", this.getSession().getIdLangue());
		}
		return types;
	}

	/**
	 * Getter
	 */
	public java.lang.String getUtiliCreationPolice() {
		return utiliCreationPolice;
	}

	/**
	 * Getter
	 */
	public AJUtilisateur getUtilisateur() {
		// Loaded once per instance; a retrieve failure is printed, and the unloaded AJUtilisateur
		// is still cached and returned.
		if (utilisateur == null) {
			utilisateur = new AJUtilisateur();
			utilisateur.setSession(this.getSession());
			this.setUtiliCreationPolice("");
			utilisateur.setIdUtilisateur(getUtiliCreationPolice());
			try {
				utilisateur.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return utilisateur;
	}

	/**
	 * Getter
	 */
	public Boolean getValidationDirection() {
		return validationDirection;
	}

	/**
	 * Getter
	 */
	public boolean isBTestValide() {
		return bTestValide;
	}

	/**
	 * detecte si la police d'assurance a fait l'objet d'une facturation
	 * 
	 * 
	 */
	public boolean isFacture(brisaren.globall.db.BTransaction transaction) {
		// Counts the premium invoices for this internal id within the given transaction; any
		// invoice means true.
		facturePrimeManager = new AJFacturePrimeManager();
		facturePrimeManager.setSession(transaction.getSession());
		facturePrimeManager.setForIdPoliceInterne(getIdPoliceInterne());

		try {
			// With no invoice, the result is true only if flagValidite is set and the end date is
			// empty; a policy with an end date, or one not flagged, gives false.
			if (facturePrimeManager.getCount(transaction) == 0) {
				if (this.getFlagValidite().booleanValue()
						&& JAUtil.isDateEmpty(this.getDaFinValidite())) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			// When the count fails, the exception is printed and the method answers true, as
			// though invoices were present.
			e.printStackTrace();
			return true;
		}

	}

	/**
	 * Setter
	 */
	public void setBTestValide(boolean newBTestValide) {
		bTestValide = newBTestValide;
	}

	/**
	 * Setter
	 */
	public void setDaCreationPolice(java.lang.String newDaCreationPolice) {
		if (_getAction() == 2) {
			daCreationPolice = JACalendar.today().toString();
		}
	}

	/**
	 * Setter
	 */
	public void setDaDebutValidite(java.lang.String newDaDebutValidite) {
		daDebutValidite = newDaDebutValidite;
	}

	/**
	 * Setter
	 */
	public void setDaFinValidite(java.lang.String newDaFinValidite) {
		daFinValidite = newDaFinValidite;
	}

	/**
	 * Setter
	 */
	public void setDateImpression(java.lang.String newDateImpression) {
		dateImpression = newDateImpression;
	}

	/**
	 * Setter
	 */
	public void setFacturePrime(AJFacturePrime newFacturePrime) {
		facturePrime = newFacturePrime;
	}

	/**
	 * Setter
	 */
	public void setFlagFacturationMaj(Boolean newFlagFacturationMaj) {
		flagFacturationMaj = newFlagFacturationMaj;
	}

	/**
	 * Setter
	 */
	public void setFlagNouvelleVersion(Boolean newFlagNouvelleVersion) {
		flagNouvelleVersion = newFlagNouvelleVersion;
	}

	/**
	 * Setter
	 */
	public void setFlagRadiation(Boolean newFlagRadiation) {
		flagRadiation = newFlagRadiation;
	}

	/**
	 * Setter
	 */
	public void setFlagValidite(Boolean newFlagValidite) {
		flagValidite = newFlagValidite;
	}

	/**
	 * Setter
	 */
	public void setFraisDossier(java.lang.String newFraisDossier) {
		fraisDossier = newFraisDossier;
	}

	/**
	 * Setter
	 */
	public void setIdBatiment(java.lang.String newIdBatiment) {
		idBatiment = newIdBatiment;
	}

	/**
	 * Setter
	 */
	public void setIdFacture(String newIdFacture) {
		idFacture = newIdFacture;
	}

	/**
	 * Setter
	 */
	public void setIdInterneDetail(java.lang.String newIdInterneDetail) {
		idInterneDetail = newIdInterneDetail;
	}

	/**
	 * Setter
	 */
	public void setIdMotifChangement(java.lang.String newIdMotifChangement) {
		idMotifChangement = newIdMotifChangement;
	}

	/**
	 * Setter
	 */
	public void setIdPoliceAIJ(java.lang.String newIdPoliceAIJ) {
		idPoliceAIJ = newIdPoliceAIJ;
	}

	/**
	 * Setter
	 */
	public void setIdPoliceAIJNoFormatter(java.lang.String newIdPoliceAIJ) {
		idPoliceAIJ = newIdPoliceAIJ;
	}

	/**
	 * Setter
	 */
	public void setIdPoliceInterne(java.lang.String newIdPoliceInterne) {
		idPoliceInterne = newIdPoliceInterne;
	}

	/**
	 * Setter
	 */
	public void setIdStatutPolice(java.lang.String newIdStatutPolice) {
		idStatutPolice = newIdStatutPolice;
	}

	/**
	 * Setter
	 */
	public void setIdType(java.lang.String newIdType) {
		idType = newIdType;
	}

	/**
	 * Setter
	 */
	private void setMemIdPoliceInterne(java.lang.String newMemIdPoliceInterne) {
		memIdPoliceInterne = newMemIdPoliceInterne;
	}

	/**
	 * Setter
	 */
	public void setMotifChangement(AJCodeSysteme newMotifChangement) {
		motifChangement = newMotifChangement;
	}

	/**
	 * Setter
	 */
	void setMotifsChangement(AJCodeSystemeManager newMotifsChangement) {
		motifsChangement = newMotifsChangement;
	}

	/**
	 * Setter
	 */
	public void setNbrIntervenant(java.lang.String newNbrIntervenant) {
		nbrIntervenant = newNbrIntervenant;
	}

	/**
	 * Setter
	 */
	public void setNumeroPolice(java.lang.String newNumeroPolice) {
		numeroPolice = newNumeroPolice;
	}

	/**
	 * Setter
	 */
	public void setNumeroVersion(java.lang.String newNumeroVersion) {
		numeroVersion = newNumeroVersion;
	}

	/**
	 * Setter
	 */
	public void setRabaisSurtaxe(java.lang.String newRabaisSurtaxe) {
		rabaisSurtaxe = newRabaisSurtaxe;
	}

	/**
	 * Setter
	 */
	public void setRabaisTaxe(java.lang.String newRabaisTaxe) {
		rabaisTaxe = newRabaisTaxe;
	}

	/**
	 * Setter
	 */
	public void setStatutPolice(AJCodeSysteme newStatutPolice) {
		statutPolice = newStatutPolice;
	}

	/**
	 * Setter
	 */
	public void setStatutsPolice(AJCodeSystemeManager newStatutsPolice) {
		statutsPolice = newStatutsPolice;
	}

	/**
	 * Setter
	 */
	public void setType(AJCodeSysteme newType) {
		type = newType;
	}

	/**
	 * Setter
	 */
	void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}

	/**
	 * Setter
	 */
	public void setUtiliCreationPolice(java.lang.String newUtiliCreationPolice) {
		String util = DEFAULT_UTILISATEUR;
		utiliCreationPolice = util;
	}

	/**
	 * Setter
	 */
	public void setUtilisateur(AJUtilisateur newUtilisateur) {
		utilisateur = newUtilisateur;
	}

	/**
	 * Setter
	 */
	public void setValidationDirection(Boolean newValidationDirection) {
		validationDirection = newValidationDirection;
	}

}
