/*
 * Persists one claim row of table AJSPSIN, keyed by a dossier id, through BEntity hooks that read
 * and write every column, fill and cross-check fields before writes, and keep related records in
 * step afterwards. Adding a claim first creates the owning dossier and takes its id. Unless the
 * claim is flagged as a reprise, adding also fills the insured sum, destination, status, location,
 * owner and expert from the building, and picks the workflow path from the announced amount.
 * Validation rejects inconsistent dates, streets and amounts and, when the action is 2, builds the
 * AIJ number from a counter kept per genre and per year. The building, commune, street, third
 * parties and system codes are loaded lazily and cached in fields; some reload when their id
 * changes and others stay fixed after first use. Several getters first pull the user's last
 * entries for the screen named in nomEcran, and add and update store those entries back.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.bambou.db.AJValeurUtilisateur;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJATCManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.dossier.AJDossier;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.bambou.db.tiers.AJAdressePmtTiers;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAStringFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Amounts, ids and dates are held as strings and converted only at the column boundary by the
 * dbRead and _dbWrite helpers; most id setters and getters pass values through deQuote so that
 * comparisons see one form.
 */
public class AJSinistre extends BEntity implements Serializable{

	//Constante
	private static final String ID_INDICE_INITIAL = "31";
	/**
	 * Passed to findParameter together with ID_INDICE_INITIAL when no expert id is set, to fetch a
	 * default expert tiers id.
	 */
	private static final String ID_INDICE_CLE = "EXPDFT";
	/**
	 * Compared with the payment address type code in getLibellePmt to choose between the bank's
	 * name and the type's user code.
	 */
	private static final String TYPE_BANQUE = "5";
	/**
	 * Code id whose label getLibelleRole shows; also exposed through getROLEEXPERT.
	 */
	private static final String ROLEEXPERT = "31";


	/**
	 * Cached payment address. getAdressePmtTiers fills it only once, while
	 * getAdressePmtTiersDefaut re-resolves its id on every call.
	 */
	private AJAdressePmtTiers adressePmtTiers = null;
	private String anneeSinistre = new String();
	private AJBatiment batiment = null;
	/**
	 * True when the claim is entered as a reprise. _beforeAdd then skips all of its defaulting,
	 * and _validate no longer requires the claim and announcement dates. It has no column, so it
	 * lives only in memory.
	 */
	private boolean bReprise = false;
	private AJCodeSysteme cause = null;
	private AJCodeSystemeManager causes = null;
	private AJCodeSysteme cheminWorkflow = null;
	private AJCodeSystemeManager cheminWorkflows = null;
	/**
	 * Changed only through wantCodeMAJSinistre or by reading the row. While it is true, _validate
	 * and _beforeDelete both add an error, so the row can be neither saved nor deleted.
	 */
	private Boolean codeMAJSinistre = new Boolean(false);
	private Boolean codeRecours = new Boolean(false);
	private AJCommune commune = null;
	private String compteComptabilite = new String();
	private String compteProvision = new String();
	private String compteVersement = new String();
	private String dateAnnonce = new String();
	private String dateAnnulationProvision = new String();
	private String dateFinRecours = new String();
	private String dateImpression = new String();
	private String dateLiquidation = new String();
	private String datePmt = new String();
	private String datePmtFinal = new String();
	private String dateSinistre = new String();
	private AJCodeSysteme destination = null;
	private AJCodeSystemeManager destinations = null;
	private AJTiers expert;
	private Boolean flagValidite = new Boolean(false);
	private AJCodeSysteme genre = null;
	private AJCodeSystemeManager genres = null;
	private String idAdressePmtInterne = new String();
	private String idBatimentInterne = new String();
	private String idCause = new String();
	private String idCauseResponsabilite = new String();
	private String idCheminWorkflow = new String();
	private String idCommune = new String();
	/**
	 * The OFS numbers have no column; they only drive the lookups in _recCommuneRue and
	 * getCommune.
	 */
	private String idCommuneOFS = new String();
	private String idDestination = new String();
	private String idDistrict = new String();
	private String idDossier = new String();
	private String idDossierPere = new String();
	private String idDossierPereFmt = new String();
	private String idExpert = new String();
	private String idGenre = new String();
	private String idMotifLiquidation = new String();
	private String idMoyenAnnonce = new String();
	private String idRue = new String();
	private String idRueOFS = new String();
	private String idSinistreAIJ = new String();
	private String idStatutDossier = new String();
	private String idTiersProvision = new String();
	private String idTiersReference = new String();
	private String libellePmt = new String();
	private String libelleRole = new String();
	private AJCodeSysteme motif = null;
	private AJCodeSystemeManager motifs = null;
	private AJCodeSysteme moyen = null;
	private AJCodeSystemeManager moyens = null;
	private String mtAssure = new String();
	private String mtDejaPaye = new String();
	private String mtFraisConsidere = new String();
	private String mtFranchise = new String();
	/**
	 * Reserve as last read from the database, set in _afterRetrieveWithResultSet; _beforeUpdate
	 * compares it with the current reserve to detect a change.
	 */
	private String mtMemSinistreReserve = new String();
	private String mtNetCalcule = new String();
	private String mtNetPaye = new String();
	private String mtSinistreAnnonce = new String();
	private String mtSinistreEstime = new String();
	private String mtSinistreReserve = new String();
	private String mtSinistreReserveAncien = new String();
	private String nbrAcompte = new String();
	private String nbrBlesse = new String();
	private String nbrMort = new String();
	private String nbrTexte = new String();
	/**
	 * Screen name that keys the remembered user values. The value sinistre/sinistreSeul_de also
	 * makes getExpert force the expert id to 0.
	 */
	private String nomEcran = new String();
	private String numeroPassage = new String();
	private String numeroPassageImpression = new String();
	/**
	 * Set by _validate to a single space when there is no liquidation date, and to 1 when there is
	 * one.
	 */
	private String ordreTri = new String();
	/**
	 * Accounting passage number of the reserve. When the reserve changes after it has been posted,
	 * _beforeUpdate moves this value and the old amount into the Ancien fields.
	 */
	private String passageReserveCompta = new String();
	private String passageReserveComptaAncien = new String();
	private AJCodeSysteme responsabilite = null;
	private AJCodeSystemeManager responsabilites = null;
	private AJRue rue = null;
	private AJSinistre sinistre = null;
	private AJCodeSysteme statut = null;
	private AJCodeSystemeManager statuts = null;
	private AJTiers tiers = null;
	private String totalPayeArrondi = new String();
	private String typeBatiment = new String();
	private String typeWorkflow = new String();
	/**
	 * Remembered values for genre, claim date, cause, means of announcement and announcement date,
	 * at indexes 0 to 4 in that order; null until first loaded or saved.
	 */
	private java.util.Vector valeurUtilisateur = null;
	private Boolean validationFacture = new Boolean(false);



public static final String getROLEEXPERT() {
	return ROLEEXPERT;
}
public static final String getTYPE_BANQUE() {
	return TYPE_BANQUE;
}
/**
 * Creates the follow-up for the dossier only when the application enables dossier follow-up for
 * this genre. It runs after the add, so the dossier id from _beforeAdd is already set.
 */
private void _suiviDossierAdd(BTransaction transaction) throws Exception {

	boolean bUseSuiviDossier; //Application ayant une gestion des piéces;

	bUseSuiviDossier =
		(AJApplication.getAJApplication(transaction.getSession().getApplicationId()))
			.isSuiviDossierSinistre(getIdGenre());

	if (bUseSuiviDossier) {
		AJSuiviController	suiviController;

		suiviController = new AJSuiviController();
		suiviController.creationSuivi(transaction, getIdDossier(), true);
	}


}
/**
 * Makes the same application test as _suiviDossierAdd, but checks the follow-up of an existing
 * dossier instead of creating one.
 */
private void _suiviDossierUpdate(BTransaction transaction)
	throws Exception {

	boolean bUseSuiviDossier; //Application ayant une gestion des piéces;

	bUseSuiviDossier =
		(AJApplication.getAJApplication(transaction.getSession().getApplicationId()))
			.isSuiviDossierSinistre(getIdGenre());

	if (bUseSuiviDossier) {
		AJSuiviController	suiviController;

		suiviController = new AJSuiviController();
		suiviController.controleSuivi(transaction, getIdDossier(), true);
	}


}
/**
 * Charge les dernières valeurs saisies par l'utilisateur pour l'écran courant
 * et les applique si le genre n'est pas encore défini.
 */
private void _synchroChgValUtili() {

	// Loads at most once per instance, because after the first call valeurUtilisateur is non-null
	// and the block is skipped. An empty screen name never loads anything.
	if ( !JAUtil.isStringEmpty(getNomEcran())
	&&   valeurUtilisateur == null ) {

		// Made non-null before the lookup, so a getter that calls back into this method during the
		// load returns straight away instead of loading again.
		valeurUtilisateur = new java.util.Vector(5);

		//Sinistre Only
		AJValeurUtilisateur valUtili = new AJValeurUtilisateur();
		valUtili.setSession(getSession());

		valeurUtilisateur =
			valUtili.retrieveValeur("AJSinistre",getNomEcran());

 		// Reads the field directly, since getIdGenre would call this method again. Stored values
 		// are applied only to a claim with no genre yet, so an existing record keeps its data. A
 		// shorter vector fills only its leading fields: size 2 sets the genre and the claim date
 		// only.
 		if ( JAUtil.isIntegerEmpty(idGenre)
		&&   !valeurUtilisateur.isEmpty() ) {

			if ( valeurUtilisateur.size() >= 1 )
				setIdGenre((String)valeurUtilisateur.elementAt(0));
			if ( valeurUtilisateur.size() >= 2 )
				setDateSinistre((String)valeurUtilisateur.elementAt(1));
			if ( valeurUtilisateur.size() >= 3 )
				setIdCause((String)valeurUtilisateur.elementAt(2));
			if ( valeurUtilisateur.size() >= 4 )
				setIdMoyenAnnonce((String)valeurUtilisateur.elementAt(3));
			if ( valeurUtilisateur.size() >= 5 )
				setDateAnnonce((String)valeurUtilisateur.elementAt(4));

		}

	}
}
/**
 * Mémorise les valeurs saisies pour l'écran courant.
 */
private void _synchroValUtili(BTransaction transaction) {

	// Creating the vector first also makes the getters below skip the load in _synchroChgValUtili,
	// so they return the current fields rather than stored defaults.
	if ( valeurUtilisateur == null )
		valeurUtilisateur = new java.util.Vector(5);

	if ( !JAUtil.isStringEmpty(getNomEcran())) {
		//Sinistre Only
		valeurUtilisateur.removeAllElements();
		valeurUtilisateur.add(0,getIdGenre());
		valeurUtilisateur.add(1,getDateSinistre());
		valeurUtilisateur.add(2,getIdCause());
		valeurUtilisateur.add(3,getIdMoyenAnnonce());
		valeurUtilisateur.add(4,getDateAnnonce());

		AJValeurUtilisateur valUtili = new AJValeurUtilisateur();
		valUtili.setSession(transaction.getSession());
		// Stored under entity name AJSinistre and the screen name, inside the same transaction as
		// the claim write.
		valUtili.addValeur(transaction,"AJSinistre",getNomEcran(),valeurUtilisateur);
	}
}
private void setNbrTexte(String newNbrTexte) {
	nbrTexte = newNbrTexte;
}
/**
 * Runs after the insert: first it saves the screen values, then it creates the dossier follow-up.
 */
protected void _afterAdd(BTransaction transaction) throws java.lang.Exception {

	_synchroValUtili(transaction);
	_suiviDossierAdd(transaction);

}
/**
 * Supprime le dossier associé au sinistre.
 */
protected void _afterDelete(BTransaction transaction) throws java.lang.Exception {

		// Deletes the dossier that _beforeAdd created. After-hooks are turned off only for the
		// retrieve; if the retrieve fails, the error is printed and the delete still runs with the
		// id set here.
		AJDossier dossier = new AJDossier();
		dossier.setSession(transaction.getSession());
		dossier.setIdDossier(this.getIdDossier());
				try {
					dossier.wantCallMethodAfter(false);
					dossier.retrieve(transaction);
					dossier.wantCallMethodAfter(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
		dossier.delete(transaction);

}
protected void _afterRetrieveWithResultSet(BStatement statement) throws java.lang.Exception {
	// Keeps the reserve as read, so that _beforeUpdate can tell whether the user changed it.
	setMtMemSinistreReserve(getMtSinistreReserve());
}
protected void _afterUpdate(BTransaction transaction) throws java.lang.Exception {

	// Mirrors _afterAdd, but checks the existing follow-up instead of creating one.
	_synchroValUtili(transaction);
	_suiviDossierUpdate(transaction);

}
protected void _beforeAdd(BTransaction transaction) throws java.lang.Exception {

	// The dossier is inserted first because its id becomes this claim's key DDOSID, which
	// _writePrimaryKey writes.
	AJDossier dossier = new AJDossier();
	dossier.setSession(transaction.getSession());
	// The next dossier id comes from _incCounter under counter key 0.
	dossier.setIdDossier(_incCounter(transaction,"0"));
	dossier.setIdType("73");	//idType = dossier SINISTRE
	dossier.add(transaction);

	setIdDossier(dossier.getIdDossier());

	setMtSinistreReserve("0");
	// A new claim always starts with codeMAJSinistre false, so the checks in _validate and
	// _beforeDelete do not reject it.
	wantCodeMAJSinistre(new Boolean(false));

	if (!JAUtil.isIntegerEmpty (getMtSinistreReserve() ) )
		setMtSinistreReserve(getMtSinistreAnnonce());

	// on ne fait pas cela si le sinistre  est en reprise
	if ( !isBReprise() ) {
		//Synchronise la somme assurée

		_synchroSommeAssuree(transaction);

		// The destination is the building's type. With no building id, getBatiment returns a
		// building that has not been loaded.
		setIdDestination(getBatiment().getIdType());

		// mettre une valeur par défaut a la création d'un nouveau dossier
		if (JAUtil.isIntegerEmpty(getIdStatutDossier()))
		{ setIdStatutDossier("91");}

		//Si un bâtiment est défini, on reprend sa commune, sa rue et
		//son propriétaire indicatif comme tiers de référence
		if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
			setIdCommune(getBatiment().getIdCommune());
			setIdRue(getBatiment().getIdRue());
			setIdTiersReference(getBatiment().getProprietaireIndicati());
		}

		//Expert obligatoire
		if 	(JAUtil.isIntegerEmpty(this.idExpert)) {
			// Called for its side effect: getIdExpert goes through getExpert, which writes a
			// default expert id back into idExpert (or 0 on the sinistre/sinistreSeul_de screen).
			getIdExpert();
		}

		// Only for workflow path 87, a non-empty announced amount is copied into the estimate.
		// _beforeUpdate later copies the estimate into the reserve.
		if (idCheminWorkflow.equalsIgnoreCase("87") // = 87
			&& !JAUtil.isIntegerEmpty(this.getMtSinistreAnnonce())){
			this.setMtSinistreEstime(this.getMtSinistreAnnonce());
		}

        if (JAUtil.isIntegerEmpty(this.mtSinistreReserve))
            this.setMtSinistreReserve(this.getMtSinistreAnnonce());
		
		// An empty announced amount counts as 0; any other non-numeric text makes the BigDecimal
		// constructor throw and aborts the add. compareTo not equal to -1 means at least 20000:
		// both 25000 and exactly 20000 switch the path to 88, while 19999.95 keeps the current
		// path.
		BigDecimal vMtAnnonce = new BigDecimal(getMtSinistreAnnonce().equalsIgnoreCase("") ? "0" : getMtSinistreAnnonce());
		if (vMtAnnonce.compareTo(new BigDecimal("20000")) != -1)
			setIdCheminWorkflow("88");
	}

}
protected void _beforeDelete(BTransaction transaction)
	throws java.lang.Exception {

	// Each condition adds its own error, so one delete attempt can collect several messages.
	if (getCodeMAJSinistre())
		_addError(transaction,"Impossible, le sinistre est déjà facturé");

	if (!JAUtil.isPropertyEmpty(getDateLiquidation()))
		_addError(transaction,"Impossible, le sinistre est liquidé");

	if (!JAUtil.isPropertyEmpty(getDateImpression()))
		_addError(transaction,"Impossible, le sinistre a été imprimé");

}
protected void _beforeUpdate(BTransaction transaction) throws java.lang.Exception {

	//Réserve de sinistre
	if (!JAUtil.isIntegerEmpty (getMtSinistreEstime())) {
		// This must come first: the reserve is refreshed from the estimate before both the reserve
		// check and the change test below. An estimate of 6000 over a loaded reserve of 5000
		// therefore counts as a change.
		setMtSinistreReserve(getMtSinistreEstime());
	}

	// As in _validate, empty amounts count as zero here, and the reserve, total paid and
	// franchise must hold numeric values with at most two decimals before an update.
	BigDecimal mtProvision = new BigDecimal(getMtSinistreReserve().equalsIgnoreCase("") ? "0" : getMtSinistreReserve()).setScale(2);
	BigDecimal totMtFacture = new BigDecimal(getTotalPayeArrondi().equalsIgnoreCase("") ? "0" : getTotalPayeArrondi()).setScale(2);
					totMtFacture = totMtFacture.add( new BigDecimal(getMtFranchise().equalsIgnoreCase("") ? "0" : getMtFranchise()).setScale(2) );

	// Example: a reserve of 1000.00, a rounded total paid of 900.00 and a franchise of 200.00 give
	// 1100.00, which is above the reserve, so an error is added.
	if (mtProvision.compareTo(totMtFacture) == -1)
		_addError(transaction, "Le montant total pris en considération est supérieur au montant de réserve");

	// Worked case: loaded reserve 5000, posting passage 12, new reserve 6000. This gives passage
	// ancien 12, a cleared passage and reserve ancien 5000. The comparison is on the strings, so
	// both amounts must be formatted alike to count as unchanged.
	if (	!JAUtil.isIntegerEmpty(getPassageReserveCompta() )
			&& !JAUtil.isIntegerEmpty(getMtSinistreReserve() )
			&& !getMtSinistreReserve().equalsIgnoreCase(mtMemSinistreReserve)) {
				setPassageReserveComptaAncien(getPassageReserveCompta());
				setPassageReserveCompta("");
				setMtSinistreReserveAncien(getMtMemSinistreReserve());
	}

	// Recomputed only when no insured sum is stored yet.
	if ( JAUtil.isIntegerEmpty(getMtAssure()))
		_synchroSommeAssuree(transaction);

	if ( JAUtil.isIntegerEmpty(getIdDestination())) {
		getBatiment().getIdType();
	}
	// The status is recalculated on every update. No building with a liquidation date gives 94. A
	// building with a liquidation date gives 92 for motif 152 and 93 for any other motif. Without
	// a liquidation date the status becomes 91, whatever was stored.
	if ( JAUtil.isIntegerEmpty(getIdBatimentInterne())
		&&   !JAUtil.isIntegerEmpty(getDateLiquidation())) {
			setIdStatutDossier("94");
	} else if ( !JAUtil.isIntegerEmpty(getIdBatimentInterne())
				  && !JAUtil.isIntegerEmpty(getDateLiquidation())) {
			if ( getIdMotifLiquidation().equalsIgnoreCase("152")) {
				setIdStatutDossier("92");
			} else setIdStatutDossier("93");
	} else setIdStatutDossier("91");

}
protected java.lang.String _getTableName() {
	return "AJSPSIN";
}
protected void _readProperties(BStatement statement)
	throws java.lang.Exception {

	// Amounts pass 2 to dbReadNumeric as the decimal count, dates come through dbReadDateAMJ and
	// flags through dbReadBoolean. The OFS numbers, screen name and reprise flag have no column
	// and keep their in-memory values.
	idDossier = statement.dbReadNumeric("DDOSID");
	idExpert = statement.dbReadNumeric("TTINIE");
	idTiersReference = statement.dbReadNumeric("TTINIT");
	idBatimentInterne = statement.dbReadNumeric ( "OBAIDE" ) ;
	idCommune = statement.dbReadNumeric ( "PCOMID" ) ;
	idRue = statement.dbReadNumeric ( "PRUIDE" ) ;
	idAdressePmtInterne = statement.dbReadNumeric ( "TADPID" ) ;
	idDossierPere = statement.dbReadNumeric ( "DDOSI2" ) ;
	// The AIJ number is read as a string rather than a numeric, so it stays exactly as stored.
	idSinistreAIJ = statement.dbReadString("SSINID");
	codeMAJSinistre = statement.dbReadBoolean("SICMAJ");
	idCheminWorkflow = statement.dbReadNumeric("CSSITY");
	idGenre = statement.dbReadNumeric("CSSIGE");
	idMoyenAnnonce = statement.dbReadNumeric("CSSIMA");
	dateSinistre = statement.dbReadDateAMJ("SSIDAS");
	dateAnnonce = statement.dbReadDateAMJ("SSIDAA");
	datePmtFinal = statement.dbReadDateAMJ("SSIDPF");
	numeroPassageImpression = statement.dbReadNumeric("SSIPIM");
	dateImpression = statement.dbReadDateAMJ("SSIDIM");
	mtSinistreAnnonce = statement.dbReadNumeric("SSIMSA",2);
	mtSinistreEstime = statement.dbReadNumeric("SSIMES",2);
	mtSinistreReserve = statement.dbReadNumeric("SSIMMR",2);
	mtSinistreReserveAncien = statement.dbReadNumeric("SSIMAR",2);
	passageReserveCompta = statement.dbReadNumeric("SSIMMP");
	passageReserveComptaAncien = statement.dbReadNumeric("SSIMAP");
	mtFraisConsidere = statement.dbReadNumeric("SSIMFC",2);
	mtFranchise = statement.dbReadNumeric("SSIMFR",2);
	mtNetCalcule = statement.dbReadNumeric("SSIMCN",2);
	mtNetPaye = statement.dbReadNumeric("SSIMNP",2);
	mtDejaPaye = statement.dbReadNumeric("SSIMDP",2);
	totalPayeArrondi = statement.dbReadNumeric("SSITPA",2);
	nbrMort = statement.dbReadNumeric("SSINBM");
	nbrBlesse = statement.dbReadNumeric("SSINBB");
	idStatutDossier = statement.dbReadNumeric("CSSISD");
	idCauseResponsabilite = statement.dbReadNumeric("CSSIRE");
	idCause = statement.dbReadNumeric("CSSICA");
	datePmt = statement.dbReadDateAMJ("SSIDPT");
	numeroPassage = statement.dbReadNumeric("SISNPA");
	compteProvision = statement.dbReadNumeric("SISCPR");
	compteComptabilite = statement.dbReadNumeric("SISCSI");
	compteVersement = statement.dbReadNumeric("SISICV");
	flagValidite = statement.dbReadBoolean("SISIFV");
	typeWorkflow = statement.dbReadNumeric("SITYWF");
	codeRecours = statement.dbReadBoolean("CSCORE");
	dateFinRecours = statement.dbReadDateAMJ("SIREDF");
	dateLiquidation = statement.dbReadDateAMJ("SIDALI");
	idMotifLiquidation = statement.dbReadNumeric("CSSIMO");
	validationFacture = statement.dbReadBoolean("SIVAFA");
	idDestination = statement.dbReadNumeric("CSTYDE");
	mtAssure = statement.dbReadNumeric("SSISOA");
	ordreTri = statement.dbReadString("SSIORD");
	dateAnnulationProvision = statement.dbReadDateAMJ("SSIPDA");
	idTiersProvision = statement.dbReadNumeric("SSIPIT");


}
/**
 * Retrouve la commune et la rue à partir de leurs numéros OFS.
 * @param transaction brisaren.globall.db.BTransaction
 */
protected void _recCommuneRue(BTransaction transaction) {

	//Si numéro OFS de la commune défini on force la commune
	if ( !JAUtil.isIntegerEmpty(getIdCommuneOFS() ) ) {

		// An OFS commune number overrides any commune id already set. When several rows share the
		// number, the first match is taken.
		AJCommune communeOFS = null;
		AJCommuneManager communeOFSManager = new AJCommuneManager();
		communeOFSManager.setSession(transaction.getSession());
		communeOFSManager.setForNumeroOFS(getIdCommuneOFS());

		try {
			// Lookup failures are only printed. The hasErrors test below reads this entity's own
			// error state, not the manager's.
			communeOFSManager.findWithoutErrors(transaction);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ( !hasErrors() && communeOFSManager.size() > 0 ) {
			communeOFS = (AJCommune)communeOFSManager.getEntity(0);
			setIdCommune(communeOFS.getIdCommune());
		}
	}
	//Si numéro OFS de rue défini
	if ( !JAUtil.isIntegerEmpty(getIdRueOFS() ) && !JAUtil.isIntegerEmpty(getIdCommune() ) ) {

		// The street lookup is limited to the commune, which the block above may just have set
		// from its OFS number, so the order of the two blocks matters. No street is set without a
		// commune.
		AJRue rueOFS = null;
		AJRueManager rueOFSManager = new AJRueManager();
		rueOFSManager.setSession(transaction.getSession());
		rueOFSManager.setForNumeroOFS(getIdRueOFS());
		rueOFSManager.setForIdCommune(getIdCommune());

		try {
			rueOFSManager.findWithoutErrors(transaction);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ( !hasErrors() && rueOFSManager.size() > 0 ) {
			rueOFS = (AJRue)rueOFSManager.getEntity(0);
			setIdRue(rueOFS.getIdRue());
		}

	}
}
protected String _recIdCause() {
	// Each _rec getter runs the user-value load first so that a new claim shows the remembered
	// defaults, then strips quoting from the id.
	_synchroChgValUtili();
	return JANumberFormatter.deQuote(idCause);
}
protected String _recIdGenre() {
	_synchroChgValUtili();
	return JANumberFormatter.deQuote(idGenre);
}
protected String _recIdMoyenAnnonce() {
	_synchroChgValUtili();
	return JANumberFormatter.deQuote(idMoyenAnnonce);
}
protected void _validate(BStatement statement) {

	// Errors are collected on the transaction instead of thrown, so later checks still run after a
	// failure; only the AIJ numbering requires that no error was found.
	this._propertyMandatory(statement.getTransaction(), getIdDossier(), "L'id sinistre doit être renseigné");
	this._propertyMandatory(statement.getTransaction(), getIdCommune(), "La commune doit être renseignée");
	this._propertyMandatory(statement.getTransaction(), getIdGenre(), "Le genre de sinistre doit être renseigné");
	if ( !bReprise ) {
		this._propertyMandatory(statement.getTransaction(), getDateSinistre(), "La date de sinistre doit être renseignée");
		this._propertyMandatory(statement.getTransaction(), getDateAnnonce(), "La date d'annonce doit être renseignée");
	}
	this._propertyMandatory(statement.getTransaction(), getMtSinistreAnnonce(), "Le montant annoncé doit être renseigné");

	if ( !JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
		// Assigned to the fields directly, so a building's commune and street always win over
		// values entered by hand.
		idCommune = getBatiment().getIdCommune();
		idRue = getBatiment().getIdRue();
	}

	//Controle refus pour rue pas de la commune
	if ( !JAUtil.isIntegerEmpty(getIdRue())) {
		// getRue reloads the street whenever idRue changes; the street's commune must then equal
		// the claim's commune.
		if  (!getRue().getIdCommune().equalsIgnoreCase(getIdCommune())) {
			this._addError(statement.getTransaction(),"Le numéro de rue ne fait pas partie de la commune");
		}
	}

	//Controle obligation pour une partie Assurances
	if ( JAUtil.isIntegerEmpty(getIdBatimentInterne()) == false) {
		// With a building, the expert is required. idExpert is read raw here so that getIdExpert
		// does not fill in a default.
		if ( JAUtil.isIntegerEmpty(idExpert)) {
			this._addError(statement.getTransaction(),"L'estimateur doit être renseigné");
		}
	}

	if ( getCodeMAJSinistre())
		_addError(statement.getTransaction(),"Impossible, le sinistre est liquidé");

	//Si motif de liquidation et que la date n'est pas renseignée
	if ( !JAUtil.isIntegerEmpty(getIdMotifLiquidation()) && JAUtil.isIntegerEmpty(getDateLiquidation()) )
		_addError(statement.getTransaction(),"La date de liquidation est obligatoire pour le motif en question");

	//Controle date annonce plus grande que date de sinistre
	try {
		// Both dates must be present to compare them. An exception from the comparison is printed
		// and the check is skipped.
		if ( !JAUtil.isIntegerEmpty(getDateAnnonce()) && !JAUtil.isIntegerEmpty(getDateSinistre())) {
			if (BSessionUtil.compareDateFirstLower(getSession(),getDateAnnonce(),getDateSinistre()))
				_addError(statement.getTransaction(),"La date d'annonce est plus petite que la date du sinistre");
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	// Repeats the reserve test of _beforeUpdate. Here an amount with more than two decimals makes
	// setScale throw ArithmeticException out of _validate.
	BigDecimal mtProvision = new BigDecimal(getMtSinistreReserve().equalsIgnoreCase("") ? "0" : getMtSinistreReserve()).setScale(2);
	BigDecimal totMtFacture = new BigDecimal(getTotalPayeArrondi().equalsIgnoreCase("") ? "0" : getTotalPayeArrondi()).setScale(2);
					totMtFacture = totMtFacture.add( new BigDecimal(getMtFranchise().equalsIgnoreCase("") ? "0" : getMtFranchise()).setScale(2) );
	if (mtProvision.compareTo(totMtFacture) == -1)
		_addError(statement.getTransaction(), "Le montant total pris en considération est supérieur au montant de réserve");

	// On SSIORD a single space sorts before 1 in ascending order, so open claims come ahead of
	// liquidated ones.
	if (JAUtil.isDateEmpty(getDateLiquidation()))
		setOrdreTri( " " );
	else setOrdreTri("1");

	//Génération du numéro AIJ
		
	if (this._getAction() == 2) {
		try {
			if (!hasErrors()) {
				String nSequence = new String();
						
			       nSequence = this._incCounter(
									 statement.getTransaction(),
									 "0",
									 "SINSEQ",
									 this.getIdGenre(),
									  String.valueOf(this._dbWriteDateYear(statement.getTransaction(),getDateSinistre())) + "0101" );
	
				nSequence = JAUtil.padInteger(nSequence,5) ;
				String vIdGenreSinistre = new String(); 
	      	
				// Genre 89 gives prefix 1 and any other genre gives 2. The number is the prefix,
				// the commune number, the claim year and the sequence padded to five places; for
				// genre 89 it starts with 1 and ends with the padded sequence.
				vIdGenreSinistre = (getIdGenre().equalsIgnoreCase("89"))? "1" : "2" ;
			 	// Set without unformatting because the value is built here from raw parts.
			 	this.setIdSinistreAIJNoFormatter(vIdGenreSinistre + getCommune().getNumero() + this._dbWriteDateYear(statement.getTransaction(),getDateSinistre()) + nSequence);
				
			}
		} catch (Exception e) {
			// Any failure while numbering, including in the counter or the commune lookup, becomes
			// one validation error.
			_addError(statement.getTransaction(), "Problème de création du prochain numéro AIJ");
		}
	}
}
protected void _writePrimaryKey(BStatement statement)
	throws java.lang.Exception {

	// The dossier id is the only key column.
	statement.writeKey(
		"DDOSID",
		this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Sinistre"));

}
protected void _writeProperties(BStatement statement)
	throws java.lang.Exception {

	// Writes the same columns that _readProperties reads; the third argument of each _dbWrite
	// helper names the field.
	statement.writeField(
		"DDOSID",
		this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "Id sinitre"));
	statement.writeField(
		"OBAIDE",
		this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "Id batiment"));
	// When no expert id is set, getIdExpert resolves and stores a default expert, so the value
	// written can differ from idExpert before this call.
	statement.writeField(
		"TTINIE",
		this._dbWriteNumeric(statement.getTransaction(), getIdExpert(), "Id expert"));
	statement.writeField(
		"TTINIT",
		this._dbWriteNumeric(statement.getTransaction(), getIdTiersReference(), "Id tiers référence"));
	statement.writeField(
		"PCOMID",
		this._dbWriteNumeric(statement.getTransaction(), getIdCommune(), "Id commune"));
	statement.writeField(
		"PRUIDE",
		this._dbWriteNumeric(statement.getTransaction(), getIdRue(), "Id Rue"));
	statement.writeField(
		"TADPID",
		this._dbWriteNumeric(statement.getTransaction(), getIdAdressePmtInterne(), "Id adresse pmt tiers"));
	statement.writeField(
		"DDOSI2",
		this._dbWriteNumeric(statement.getTransaction(), getIdDossierPere(), "Id dossier père"));
	// The AIJ number and the sort order are the only columns written through _dbWriteString.
	statement.writeField(
		"SSINID",
		this._dbWriteString(statement.getTransaction(), getIdSinistreAIJ(), "Id sinistre AIJ"));
	statement.writeField(
		"SICMAJ",
		this._dbWriteBoolean(statement.getTransaction(), getCodeMAJSinistre(), "Code MAJ sinistre"));
	statement.writeField(
		"CSSITY",
		this._dbWriteNumeric(statement.getTransaction(), getIdCheminWorkflow(), "Chemin dossier"));
	statement.writeField(
		"CSSIGE",
		this._dbWriteNumeric(statement.getTransaction(), getIdGenre(), "Genre"));
	statement.writeField(
		"CSSIMA",
		this._dbWriteNumeric(statement.getTransaction(), getIdMoyenAnnonce(), "Moyen annonce"));
	statement.writeField(
		"SSIDAS",
		this._dbWriteDateAMJ(statement.getTransaction(), getDateSinistre(), "Date sinistre"));
	statement.writeField(
		"SSIDAA",
		this._dbWriteDateAMJ(statement.getTransaction(), getDateAnnonce(), "Date annonce"));
	statement.writeField(
		"SSIDPF",
		this._dbWriteDateAMJ(statement.getTransaction(), getDatePmtFinal(), "Date paiement final"));
	statement.writeField(
		"SSIPIM",
		this._dbWriteNumeric(statement.getTransaction(), getNumeroPassageImpression(), "Numéro passage impression"));
	statement.writeField(
		"SSIDIM",
		this._dbWriteDateAMJ(statement.getTransaction(), getDateImpression(), "Date impression"));
	statement.writeField(
		"SSIMSA",
		this._dbWriteNumeric(statement.getTransaction(), getMtSinistreAnnonce(), "Montant sinistre annonce"));
	statement.writeField(
		"SSIMES",
		this._dbWriteNumeric(statement.getTransaction(), getMtSinistreEstime(), "Montant sinistre estimé"));
	statement.writeField(
		"SSIMMR",
		this._dbWriteNumeric(statement.getTransaction(), getMtSinistreReserve(), "Montant sinistre réserve"));
	statement.writeField(
		"SSIMAR",
		this._dbWriteNumeric(statement.getTransaction(), getMtSinistreReserveAncien(), "Montant compta réserve"));
	statement.writeField(
		"SSIMMP",
		this._dbWriteNumeric(statement.getTransaction(), getPassageReserveCompta(), "Passage réserve"));
	statement.writeField(
		"SSIMAP",
		this._dbWriteNumeric(statement.getTransaction(), getPassageReserveComptaAncien(), "passage ancien réserve"));
	statement.writeField(
		"SSIMFC",
		this._dbWriteNumeric(statement.getTransaction(), getMtFraisConsidere(), "Montant frais considéré"));
	statement.writeField(
		"SSIMFR",
		this._dbWriteNumeric(statement.getTransaction(), getMtFranchise(), "Montant franchise"));
	statement.writeField(
		"SSIMCN",
		this._dbWriteNumeric(statement.getTransaction(), getMtNetCalcule(), "Montant calculé"));
	statement.writeField(
		"SSIMNP",
		this._dbWriteNumeric(statement.getTransaction(), getMtNetPaye(), "Montant net payé"));
	statement.writeField(
		"SSIMDP",
		this._dbWriteNumeric(statement.getTransaction(), getMtDejaPaye(), "Montant déjà payé"));
	statement.writeField(
		"SSITPA",
		this._dbWriteNumeric(statement.getTransaction(), getTotalPayeArrondi(), "Total payé arrondi"));
	statement.writeField(
		"SSINBM",
		this._dbWriteNumeric(statement.getTransaction(), getNbrMort(), "Nombre de mort"));
	statement.writeField(
		"SSINBB",
		this._dbWriteNumeric(statement.getTransaction(), getNbrBlesse(), "Nombre de blessé"));
	statement.writeField(
		"CSSISD",
		this._dbWriteNumeric(statement.getTransaction(), getIdStatutDossier(), "Statut dossier"));
	statement.writeField(
		"CSSIRE",
		this._dbWriteNumeric(statement.getTransaction(), getIdCauseResponsabilite(), "Cause responsabilité"));
	statement.writeField(
		"CSSICA",
		this._dbWriteNumeric(statement.getTransaction(), getIdCause(), "Cause"));
	statement.writeField(
		"SSIDPT",
		this._dbWriteDateAMJ(statement.getTransaction(), getDatePmt(), "Date paiement"));
	statement.writeField(
		"SISNPA",
		this._dbWriteNumeric(statement.getTransaction(), getNumeroPassage(), "Numéro passage"));
	statement.writeField(
		"SISCPR",
		this._dbWriteNumeric(statement.getTransaction(), getCompteProvision(), "Compte provision"));
	statement.writeField(
		"SISCSI",
		this._dbWriteNumeric(statement.getTransaction(), getCompteComptabilite(), "Compte comptabilité"));
	statement.writeField(
		"SISICV",
		this._dbWriteNumeric(statement.getTransaction(), getCompteVersement(), "Compte Versement"));
	statement.writeField(
		"SISIFV",
		this._dbWriteBoolean(statement.getTransaction(), getFlagValidite(), "Flag validité"));
	statement.writeField(
		"SITYWF",
		this._dbWriteNumeric(statement.getTransaction(), getTypeWorkflow(), "Type Workflow"));
	statement.writeField(
		"CSCORE",
		this._dbWriteBoolean(statement.getTransaction(), getCodeRecours(), "Code recours"));
	statement.writeField(
		"SIREDF",
		this._dbWriteDateAMJ(statement.getTransaction(), getDateFinRecours(), "Date fin recours"));
	statement.writeField(
		"SIDALI",
		this._dbWriteDateAMJ(statement.getTransaction(), getDateLiquidation(), "Date liquidation"));
	statement.writeField(
		"CSSIMO",
		this._dbWriteNumeric(statement.getTransaction(), getIdMotifLiquidation(), "Motif liquidation"));
	statement.writeField(
		"SIVAFA",
		this._dbWriteBoolean(statement.getTransaction(), getValidationFacture(), "Validation facture"));
	statement.writeField(
		"CSTYDE",
		this._dbWriteNumeric(statement.getTransaction(), getIdDestination(), "Id Destination"));
	statement.writeField(
		"SSISOA",
		this._dbWriteNumeric(statement.getTransaction(), getMtAssure(), "Montant assuré"));
	statement.writeField(
		"SSIORD",
		this._dbWriteString(statement.getTransaction(), getOrdreTri(), "Ordre tri"));
	statement.writeField(
		"SSIPDA",
		this._dbWriteDateAMJ(statement.getTransaction(), getDateAnnulationProvision(), "Date annulation provision"));
	statement.writeField(
		"SSIPIT",
		this._dbWriteNumeric(statement.getTransaction(), getIdTiersProvision(), "Id Tiers provision"));

}
public String _recDateAnnonce() {
	// Dates are returned as held, without deQuote, after the user-value load has had its chance to
	// fill them.
	_synchroChgValUtili();
	return dateAnnonce;
}
public String _recDateSinistre() {
	_synchroChgValUtili();
	return dateSinistre;
}
/**
 * Synchronise la somme assurée du sinistre par rapport à la somme assurée du batiment.
 * Si la somme assurée du batiment est à "empty" alors calcul la somme assurée en chargeant les
 * objets et les travaux de l'assurance.
 * @param transaction brisaren.globall.db.BTransaction
 */
public void _synchroSommeAssuree(BTransaction transaction) {
	// The building's computed sum wins. Only when it is empty are the building's objects searched
	// for the first work record with no liquidation date.
	String sommeAssuree = "";
	try {
		if (JAUtil.isIntegerEmpty(getBatiment().getSomAssureCal())) {
			AJObjetManager objetManager = new AJObjetManager();
			objetManager.setSession(transaction.getSession());
			AJObjet objet = null;
			AJATCManager atcManager = null;
			AJATC atc = null;
			objetManager.setForIdBatimentInterne(getIdBatimentInterne());
			objetManager.find(transaction, BManager.SIZE_NOLIMIT);
			boolean sortie = false;
			// sortie ends both loops at the first ATC without a liquidation date, and its planned
			// works amount becomes the insured sum. With no match the sum stays empty.
			for (int i = 0; i < objetManager.size() && !sortie; i++) {
				objet = (AJObjet) objetManager.getEntity(i);
				atcManager = new AJATCManager();
				atcManager.setSession(transaction.getSession());
				atc = new AJATC();

				atcManager.setForIdObjetInterne (objet.getIdObjetInterne());

				atcManager.find(transaction, BManager.SIZE_NOLIMIT);

				for (int j = 0; j < atcManager.size() && !sortie; j++) {

					atc = (AJATC) atcManager.getEntity(j);
					if (JAUtil.isIntegerEmpty(atc.getDateLiquidation())) {
						sommeAssuree = atc.getMontantTravauxPrevu();
						sortie = true;
					}
				}
			}
		}
		else sommeAssuree = getBatiment().getSomAssureCal();
	}
	catch (Exception e){
		// On any failure the sum is cleared; the finally block always stores the result, even an
		// empty one.
		sommeAssuree = "";
		e.printStackTrace();
	}
	finally {
		setMtAssure(sommeAssuree);
	}
}
public brisaren.bambou.db.tiers.AJAdressePmtTiers getAdressePmtTiers() {

	// Built and resolved only once, so later id changes are not picked up while the cache is set.
	// With no address id of its own, the claim adopts the reference tiers' payment address and
	// stores it in idAdressePmtInterne.
	if ( adressePmtTiers == null ) {
		adressePmtTiers = new AJAdressePmtTiers();
		adressePmtTiers.setSession(getSession());

		//Si pas adresse de paiement tiers interne -> associe l'adresse du tiers de référence
		if  (JAUtil.isIntegerEmpty(getIdAdressePmtInterne()) ) {

			adressePmtTiers.setIdAdressePmtInterne(getTiers().getIdAdressePmt());
			setIdAdressePmtInterne(getTiers().getIdAdressePmt());

		} else adressePmtTiers.setIdAdressePmtInterne(getIdAdressePmtInterne());

		if (!JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
			try {
				adressePmtTiers.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	return adressePmtTiers;
}
public brisaren.bambou.db.tiers.AJAdressePmtTiers getAdressePmtTiersDefaut() {
	// Unlike getAdressePmtTiers, this resolves the id on every call. The reference tiers falls
	// back to the building's indicative owner, and its id is written back to idTiersReference, so
	// calling this can change the claim's reference tiers.
	if ( adressePmtTiers == null ) {
		adressePmtTiers = new AJAdressePmtTiers();
		adressePmtTiers.setSession(getSession());
	}

	//Si pas adresse de paiement tiers interne -> associe l'adresse du tiers de référence
	if  (JAUtil.isIntegerEmpty(getIdAdressePmtInterne()) ) {

		AJTiers tiersReference = new AJTiers();
		tiersReference.setSession(getSession());
		//Si le tiers est pas defini on prend le tiers lié au batiment
		if  (JAUtil.isIntegerEmpty(getIdTiersReference()) )
			tiersReference.setIdTiers(getBatiment().getProprietaireIndicati());
		else tiersReference.setIdTiers(getIdTiersReference());

		try {
			tiersReference.retrieveWithoutErrors();
		} catch (Exception e) {
			e.printStackTrace();
		}

		adressePmtTiers.setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
		setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
		setIdTiersReference(tiersReference.getIdTiers());

	} else adressePmtTiers.setIdAdressePmtInterne(getIdAdressePmtInterne());

	if (!JAUtil.isIntegerEmpty(getIdAdressePmtInterne())) {
		try {
			adressePmtTiers.retrieve();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return adressePmtTiers;
}
/**
 * Retourne l'année du sinistre.
 * @return java.lang.String
 */
public String getAnneeSinistre() {
	// Any exception from getYear yields an empty string; the anneeSinistre field is not consulted.
	try {
		return Integer.toString(JACalendar.getYear(getDateSinistre()));
	} catch (Exception e) {
		return "";
	}
}
public brisaren.bambou.db.batiment.AJBatiment getBatiment() {

	// The building is cached and reloaded only when the claim's building id differs from the
	// loaded one. An empty id is set on the building, but nothing is retrieved.
	if ( batiment == null ) {
		batiment = new AJBatiment();
		batiment.setSession(getSession());
	}
	if (!idBatimentInterne.equalsIgnoreCase(batiment.getIdBatimentInterne())) {

		batiment.setIdBatimentInterne(getIdBatimentInterne());

		if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
			try {
				batiment.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	return batiment;
}
public brisaren.bambou.db.AJCodeSysteme getCause() {

	if (cause == null) {
		cause = new AJCodeSysteme();
		cause.setSession(getSession());
	}
	// The code is reloaded whenever the cause id changes and is not empty; an emptied id leaves
	// the previous code in place. getDestination follows the same rule.
	if ( !idCause.equalsIgnoreCase(cause.getIdCode())
	&&   !JAUtil.isIntegerEmpty(getIdCause()) )
		cause.getCode(getIdCause());

	return cause;
}
public brisaren.bambou.db.AJCodeSystemeManager getCauses() {

	// The list is built once from code group SINCAU in the session language. The sized variant
	// applies newSize only if it is the first to build the list.
	if (causes == null) {
		causes = new AJCodeSystemeManager();
		causes.setSession(getSession());
		causes.getListeCodesSup("SINCAU", getSession().getIdLangue());
	}
	return causes;
}
public AJCodeSystemeManager getCauses(int newSize) {

	if (causes == null) {
		causes = new AJCodeSystemeManager();
		causes.setSession(getSession());
		causes.getSizedListeCodesSup("SINCAU", getSession().getIdLangue(), newSize);
	}
	return causes;
}
/**
 * Retourne la liste des causes pour le sinistre élément
 *
 * @return AJCodeSystemeManager
 */
public brisaren.bambou.db.AJCodeSystemeManager getCausesElement() {
	// Replaces the cached causes on every call with the subset for 90, so a later getCauses()
	// returns this subset until causes is replaced again.
	causes = new AJCodeSystemeManager();
	causes.setSession(getSession());
	causes.getListeCodesSup("SINCAU", getSession().getIdLangue(),"90"); //"90" : sinistre élément
	return causes;
}
/**
 * Retourne la liste des causes pour le sinistre Feu
 *
 * @return AJCodeSystemeManager
 */
public brisaren.bambou.db.AJCodeSystemeManager getCausesFeu() {
	// Same as getCausesElement but filtered on 89, and it likewise overwrites the cached causes.
	causes = new AJCodeSystemeManager();
	causes.setSession(getSession());
	causes.getListeCodesSup("SINCAU", getSession().getIdLangue(),"89"); //"89" : Sinistre Feu
	return causes;
}
public brisaren.bambou.db.AJCodeSysteme getCheminWorkflow() {

	// Unlike getCause, this is built from the id at the first call only, and later id changes are
	// not reflected. getGenre, getMotif, getMoyen, getStatut and getResponsabilite behave the same
	// way.
	if (cheminWorkflow == null) {
		cheminWorkflow = new AJCodeSysteme();
		cheminWorkflow.setSession(getSession());
		cheminWorkflow.getCode(getIdCheminWorkflow());
	}
	return cheminWorkflow;
}
public brisaren.bambou.db.AJCodeSystemeManager getCheminWorkflows() {

	if (cheminWorkflows == null) {
		cheminWorkflows = new AJCodeSystemeManager();
		cheminWorkflows.setSession(getSession());
		// Uses getListeCodes over group SINTYP rather than getListeCodesSup; getGenres does the
		// same for SINGEN.
		cheminWorkflows.getListeCodes("SINTYP", getSession().getIdLangue());
	}
	return cheminWorkflows;
}
public AJCodeSystemeManager getCheminWorkflows(int newSize) {

	if (cheminWorkflows == null) {
		cheminWorkflows = new AJCodeSystemeManager();
		cheminWorkflows.setSession(getSession());
		cheminWorkflows.getSizedListeCodes("SINTYP", getSession().getIdLangue(), newSize);
	}
	return cheminWorkflows;
}
public Boolean getCodeMAJSinistre() {
	return codeMAJSinistre;
}
public Boolean getCodeRecours() {
	return codeRecours;
}
public brisaren.bambou.db.AJCommune getCommune() {

	// Loaded once, by commune id or else by OFS number. A load failure by id goes to _addError
	// with no transaction, and a commune found by OFS also sets idCommune.
	if ( commune == null ) {
		commune = new AJCommune();
		commune.setSession(getSession());

		if ( !JAUtil.isIntegerEmpty(getIdCommune())) {

			commune.setIdCommune(getIdCommune());

			try {
				commune.retrieveWithoutErrors();
				if ( commune.hasErrors() ) {
					_addError(null,"Impossible de charger la sélection commune");
				}
			} catch (Exception e) {
				_addError(null,"Impossible de charger la sélection");
			}
		} else
			if ( !JAUtil.isIntegerEmpty(getIdCommuneOFS() ) ) {

				AJCommuneManager communeOFSManager = new AJCommuneManager();
				communeOFSManager.setForNumeroOFS(getIdCommuneOFS());
				communeOFSManager.setSession(getSession());

				try {
					communeOFSManager.findWithoutErrors();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if ( !hasErrors() && communeOFSManager.size() > 0 ) {
					commune = (AJCommune)communeOFSManager.getEntity(0);
					setIdCommune(commune.getIdCommune());
				}
			}
	}
	return commune;
}
public String getCompteComptabilite() {
	return compteComptabilite;
}
public String getCompteProvision() {
	return compteProvision;
}
public String getCompteVersement() {
	return compteVersement;
}
public String getDateAnnonce() {
	return _recDateAnnonce();
}
public String getDateAnnulationProvision() {
	return dateAnnulationProvision;
}
public String getDateFinRecours() {
	return dateFinRecours;
}
public String getDateImpression() {
	return dateImpression;
}
public String getDateLiquidation() {
	return dateLiquidation;
}
public String getDatePmt() {
	return datePmt;
}
public String getDatePmtFinal() {
	return datePmtFinal;
}
public String getDateSinistre() {
	return _recDateSinistre();
}
public AJCodeSysteme getDestination() {
	if (destination == null) {
		destination = new AJCodeSysteme();
		destination.setSession(getSession());
	}
	if ( !idDestination.equalsIgnoreCase(destination.getIdCode())
	&&   !JAUtil.isIntegerEmpty(getIdDestination()) )
		destination.getCode(getIdDestination());

	return destination;
}
public AJCodeSystemeManager getDestinations() {
	if (destinations == null) {
		destinations = new AJCodeSystemeManager();
		destinations.setSession(getSession());
		// Destinations are drawn from the building type group BATTYP, the same kind of value
		// _beforeAdd copies from the building.
		destinations.getListeCodesSup("BATTYP", getSession().getIdLangue());
	}
	return destinations;
}
public brisaren.bambou.db.tiers.AJTiers getExpert() {

	if ( expert == null ) {
	 	expert = new AJTiers();
		expert.setSession(getSession());
	}

	// On the screen sinistre/sinistreSeul_de the id is forced to 0 and the tiers is left as it is.
	// Elsewhere the expert reloads when its id differs from the cached tiers or is empty; an empty
	// id takes the default from findParameter, and the result is written back to idExpert, which
	// stays empty if no default exists.
	if ( !getNomEcran().equalsIgnoreCase("sinistre/sinistreSeul_de")) {
		//Si definit defaut expert alors synchronise idExpert
		if ( !idExpert.equalsIgnoreCase(expert.getIdTiers())
			  || JAUtil.isIntegerEmpty(idExpert) ) {

				  if ( !JAUtil.isIntegerEmpty(idExpert)) {
					// getIdExpert calls back into getExpert only when idExpert is empty, which
					// this branch excludes, so the two methods do not loop.
					expert.setIdTiers(getIdExpert());
				  } else {
					AJCodeSysteme code = new AJCodeSysteme();
					code.setSession(getSession());

					try {
						expert.setIdTiers(code.findParameter(null,ID_INDICE_INITIAL,ID_INDICE_CLE));
					} catch (Exception e) {
						e.printStackTrace();
					}
				  }
				  expert.setSession(getSession());

				  if ( !JAUtil.isIntegerEmpty(expert.getIdTiers())) {
					try {
						expert.retrieve();
					} catch (Exception e) {
						e.printStackTrace();
					}
				  }

				  setIdExpert(expert.getIdTiers());
		}
	} else setIdExpert("0");

	return expert;
}
public Boolean getFlagValidite() {
	return flagValidite;
}
public brisaren.bambou.db.AJCodeSysteme getGenre() {

	if (genre == null) {
		genre = new AJCodeSysteme();
		genre.setSession(getSession());
		genre.getCode(getIdGenre());
	}
	return genre;
}
public brisaren.bambou.db.AJCodeSystemeManager getGenres() {

	if (genres == null) {
		genres = new AJCodeSystemeManager();
		genres.setSession(getSession());
		genres.getListeCodes("SINGEN", getSession().getIdLangue());
	}
	return genres;
}
public AJCodeSystemeManager getGenres(int newSize) {

	if (genres == null) {
		genres = new AJCodeSystemeManager();
		genres.setSession(getSession());
		genres.getSizedListeCodes("SINGEN", getSession().getIdLangue(), newSize);
	}
	return genres;
}
public String getIdAdressePmtInterne() {
	return JANumberFormatter.deQuote(idAdressePmtInterne);
}
public String getIdBatimentInterne() {
	return JANumberFormatter.deQuote(idBatimentInterne);
}
public String getIdCause() {
	return _recIdCause();
}
public String getIdCauseResponsabilite() {
	return JANumberFormatter.deQuote(idCauseResponsabilite);
}
public String getIdCheminWorkflow() {
	return JANumberFormatter.deQuote(idCheminWorkflow);
}
public String getIdCommune() {
	return JANumberFormatter.deQuote(idCommune);
}
public java.lang.String getIdCommuneOFS() {
	return JANumberFormatter.deQuote(idCommuneOFS);
}
public String getIdDestination() {
	// Returned without deQuote, unlike most ids.
	return idDestination;
}
public String getIdDistrict() {
	// The district is read from the commune on each call; the idDistrict field set by
	// setIdDistrict is not read here.
	return getCommune().getIdDistrict();
}
public String getIdDossier() {
	return JANumberFormatter.deQuote(idDossier);
}
public String getIdDossierPere() {
	return JANumberFormatter.deQuote( idDossierPere );
}
public String getIdExpert() {
	// An empty expert id is filled through getExpert before it is returned.
	if (JAUtil.isIntegerEmpty(idExpert)) {
		getExpert();
	}
	return JANumberFormatter.deQuote(idExpert);
}
public String getIdGenre() {
	return _recIdGenre();
}
public String getIdMotifLiquidation() {
	return JANumberFormatter.deQuote( idMotifLiquidation );
}
public String getIdMoyenAnnonce() {
	return _recIdMoyenAnnonce();
}
public String getIdRue() {
	return JANumberFormatter.deQuote(idRue);
}
public java.lang.String getIdRueOFS() {
	return JANumberFormatter.deQuote(idRueOFS);
}
public String getIdSinistreAIJ() {
	return idSinistreAIJ;
}
public String getIdSinistreAIJFmt() {
	// Formatted for display; setIdSinistreAIJ does the reverse unformatting.
	return JAStringFormatter.formatDossier(idSinistreAIJ);
}
public String getIdSinistreAIJGEDFmt() {
	return AJFmt.fmtformatterDossierGED(idSinistreAIJ);
}
public String getIdSinistreAIJPereFmt() {
	// Goes through getSinistre, which retrieves the parent claim again on every call.
	if (!JAUtil.isIntegerEmpty(getIdDossierPere())) {
		return this.getSinistre().getIdSinistreAIJFmt();
	} else {
		return "";
	}
}
public String getIdStatutDossier() {
	return JANumberFormatter.deQuote( idStatutDossier );
}
public String getIdTiersProvision() {
	return idTiersProvision;
}
public String getIdTiersReference() {
	return JANumberFormatter.deQuote(idTiersReference);
}
/**
 * Compte les textes et les acomptes du sinistre.
 */
public void getInfoNavi() {
	try {
		AJSinistreTexteManager	texteManager;

		texteManager = new AJSinistreTexteManager();
		texteManager.setSession(getSession());
		texteManager.setForIdDossier(getIdDossier());

		// Counts are stored as strings through a BigDecimal built from a double: a count of 3
		// gives 3.0 and then the text 3. On failure the earlier counts stay.
		nbrTexte = (new BigDecimal((double) texteManager.getCount())).toString();

		AJAcomptesSinistreManager	acompteManager;

		acompteManager = new AJAcomptesSinistreManager();
		acompteManager.setSession(getSession());
		acompteManager.setForIdDossier(getIdDossier());

		nbrAcompte = (new BigDecimal((double) acompteManager.getCount())).toString();

	} catch (Exception e) {
		e.printStackTrace();
	}

}
public String getLibellePmt() {
	// Resolves the payment address through getAdressePmtTiers on each branch. A type equal to
	// TYPE_BANQUE shows the bank's tiers name, and any other type shows its user code; the result
	// is also stored in libellePmt.
	if (((AJCode) getAdressePmtTiers().getAdressePmt().getType()).getIdCode().equalsIgnoreCase(TYPE_BANQUE)) {
		this.setLibellePmt(((AJTiers) getAdressePmtTiers().getAdressePmt().getBanque()).getNomTiers());
	} else {
		this.setLibellePmt(
			((AJCode) getAdressePmtTiers().getAdressePmt().getType()).getCurrentCodeUtilisateur().getCodeUtilisateur());
	}
	return libellePmt;
}
public String getLibelleRole()   {

	// Cached once non-empty; the label is the user code label of ROLEEXPERT in the session.
	if (JAUtil.isStringEmpty(libelleRole)) {
		AJCodeSysteme libelleRoleCS = new  AJCodeSysteme();
		libelleRoleCS.setSession(getSession());
		libelleRoleCS.getCode(AJSinistre.getROLEEXPERT());
		libelleRole = libelleRoleCS.getCurrentCodeUtilisateur().getLibelle();
	}

	return libelleRole;
}
public brisaren.bambou.db.AJCodeSysteme getMotif() {
	if (motif == null) {
		motif = new AJCodeSysteme();
		motif.setSession(getSession());
		motif.getCode(getIdMotifLiquidation());
	}
	return motif;
}
public AJCodeSystemeManager getMotifs() {

	if (motifs == null) {
		motifs = new AJCodeSystemeManager();
		motifs.setSession(getSession());
		motifs.getListeCodesSup("SINMLO", getSession().getIdLangue());
	}
	return motifs;
}
public AJCodeSystemeManager getMotifs(int newSize) {

	if (motifs == null) {
		motifs = new AJCodeSystemeManager();
		motifs.setSession(getSession());
		motifs.getSizedListeCodesSup("SINMLO", getSession().getIdLangue(), newSize);
	}
	return motifs;
}
public brisaren.bambou.db.AJCodeSysteme getMoyen() {
	if (moyen == null) {
		moyen = new AJCodeSysteme();
		moyen.setSession(getSession());
		moyen.getCode(getIdMoyenAnnonce());
	}
	return moyen;
}
public AJCodeSystemeManager getMoyens() {
	if (moyens == null) {
		moyens = new AJCodeSystemeManager();
		moyens.setSession(getSession());
		moyens.getListeCodesSup("SINANO", getSession().getIdLangue());
	}
	return moyens;
}
public AJCodeSystemeManager getMoyens(int newSize) {
	if (moyens == null) {
		moyens = new AJCodeSystemeManager();
		moyens.setSession(getSession());
		moyens.getSizedListeCodesSup("SINANO", getSession().getIdLangue(), newSize);
	}
	return moyens;
}
public String getMtAssure() {
	return JANumberFormatter.deQuote( mtAssure );
}
public String getMtDejaPaye() {
	return JANumberFormatter.deQuote( mtDejaPaye );
}
public String getMtFraisConsidere() {
	return JANumberFormatter.deQuote( mtFraisConsidere );
}
public String getMtFranchise() {
	return JANumberFormatter.deQuote( mtFranchise );
}
public String getMtMemSinistreReserve() {
	return mtMemSinistreReserve;
}
public String getMtNetCalcule() {
	return JANumberFormatter.deQuote( mtNetCalcule );
}
public String getMtNetPaye() {
	return JANumberFormatter.deQuote( mtNetPaye );
}
public String getMtSinistreAnnonce() {
	return JANumberFormatter.deQuote( mtSinistreAnnonce );
}
public String getMtSinistreEstime() {
	return JANumberFormatter.deQuote( mtSinistreEstime );
}
public String getMtSinistreReserve() {
	return JANumberFormatter.deQuote( mtSinistreReserve );
}
public String getMtSinistreReserveAncien() {
	return JANumberFormatter.deQuote( mtSinistreReserveAncien );
}
public String getNbrAcompte() {
	return nbrAcompte;
}
public String getNbrBlesse() {
	return JANumberFormatter.deQuote( nbrBlesse );
}
public String getNbrMort() {
	return JANumberFormatter.deQuote( nbrMort );
}
public String getNbrTexte() {
	return nbrTexte;
}
public String getNomEcran() {
	return nomEcran;
}
public String getNomTiersEcranRecherche() {
	// Name, then a space and a comma, then the id: name ABC with id 7 gives ABC ,7.
	return getTiers().getNomTiers() + " ," + getTiers().getIdTiers();
}
public String getNumeroPassage() {
	return JANumberFormatter.deQuote( numeroPassage );
}
public String getNumeroPassageImpression() {
	return JANumberFormatter.deQuote( numeroPassageImpression );
}
public java.lang.String getOrdreTri() {
	return ordreTri;
}
public String getPassageReserveCompta() {
	return JANumberFormatter.deQuote( passageReserveCompta );
}
public String getPassageReserveComptaAncien() {
    return JANumberFormatter.deQuote( passageReserveComptaAncien );
}
/**
 * Contient le motif de responsabilité.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getResponsabilite() {

	if (responsabilite == null) {
		responsabilite = new AJCodeSysteme();
		responsabilite.setSession(getSession());
		responsabilite.getCode(getIdCauseResponsabilite());
	}
	return responsabilite;
}
/**
 * Contient la liste des motifs de responsabilité.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getResponsabilites() {

	if (responsabilites == null) {
		responsabilites = new AJCodeSystemeManager();
		responsabilites.setSession(getSession());
		responsabilites.getListeCodesSup("SINRES", getSession().getIdLangue());
	}
	return responsabilites;
}
/**
 * Contient la liste des motifs de responsabilité.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getResponsabilites(int newSize) {

	if (responsabilites == null) {
		responsabilites = new AJCodeSystemeManager();
		responsabilites.setSession(getSession());
			responsabilites.getSizedListeCodesSup("SINRES", getSession().getIdLangue(), newSize);
	}
	return responsabilites;
}
public brisaren.bambou.db.AJRue getRue() {

	if ( rue == null ) {
		rue = new AJRue();
		rue.setSession(getSession());
	}
	// Compares through getIdRue, whereas getBatiment and getTiers compare the raw field against
	// the cached entity.
	if (!getIdRue().equalsIgnoreCase(rue.getIdRue())) {
		rue.setIdRue(getIdRue());
		if (!JAUtil.isIntegerEmpty(getIdRue())) {
			try {
				rue.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	return rue;
}
public brisaren.bambou.db.sinistre.AJSinistre getSinistre() {

	if ( sinistre == null ) {
		sinistre = new AJSinistre();
		sinistre.setSession(getSession());
	}

	// Sets the parent id and retrieves it on every call, so repeated calls re-read the parent;
	// with no parent, an unloaded claim with an empty id is returned.
	sinistre.setIdDossier(getIdDossierPere());

	if ( !JAUtil.isIntegerEmpty(getIdDossierPere())) {
		try {
			sinistre.retrieve();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return sinistre;
}
public AJCodeSysteme getStatut() {

	if (statut == null) {
		statut = new AJCodeSysteme();
		statut.setSession(getSession());
		statut.getCode(getIdStatutDossier());
	}
	return statut;
}
public AJCodeSystemeManager getStatuts() {

	if (statuts == null) {
		statuts = new AJCodeSystemeManager();
		statuts.setSession(getSession());
		// Status codes come from group SINSTA, while _beforeAdd and _beforeUpdate assign the
		// values 91 to 94 directly.
		statuts.getListeCodesSup("SINSTA", getSession().getIdLangue());
	}
	return statuts;
}
public AJCodeSystemeManager getStatuts(int newSize) {

	if (statuts == null) {
		statuts = new AJCodeSystemeManager();
		statuts.setSession(getSession());
		statuts.getSizedListeCodesSup("SINSTA", getSession().getIdLangue(), newSize);
	}
	return statuts;
}
public brisaren.bambou.db.tiers.AJTiers getTiers() {

	if (tiers == null) {
		tiers = new AJTiers();
		tiers.setSession(getSession());
	}
	// Reloads when the reference id differs from the cached tiers; an empty id is set but not
	// retrieved.
	if ( !idTiersReference.equalsIgnoreCase(tiers.getIdTiers())) {
		tiers.setIdTiers(getIdTiersReference());

		if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
			try {
				tiers.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	return tiers;
}
public String getTotalPayeArrondi() {
	return JANumberFormatter.deQuote( totalPayeArrondi );
}
public String getTypeBatiment() {
	// Label of the building's type through getBatiment; the typeBatiment field is not used here.
	return getBatiment().getType().getCurrentCodeUtilisateur().getLibelle();
}
public String getTypeWorkflow() {
	return typeWorkflow;
}
/**
 * Retourne les valeurs utilisateur mémorisées pour l'écran courant.
 * @return java.util.Vector
 */
public Vector getValeurUtilisateur() {
	return valeurUtilisateur;
}
public Boolean getValidationFacture() {
	return validationFacture;
}
public boolean isBReprise() {
	return bReprise;
}
public void setAdressePmtTiers(brisaren.bambou.db.tiers.AJAdressePmtTiers newAdressePmtTiers) {
	adressePmtTiers = newAdressePmtTiers;
}
public void setAnneeSinistre(java.lang.String newAnneeSinistre) {
	anneeSinistre = newAnneeSinistre;
}
public void setBatiment(brisaren.bambou.db.batiment.AJBatiment newBatiment) {
	batiment = newBatiment;
}
public void setBReprise(boolean newBReprise) {
	bReprise = newBReprise;
}
public void setCause(brisaren.bambou.db.AJCodeSysteme newCause) {
	cause = newCause;
}
public void setCauses(brisaren.bambou.db.AJCodeSystemeManager newCauses) {
	causes = newCauses;
}
public void setCheminWorkflow(brisaren.bambou.db.AJCodeSysteme newCheminWorkflow) {
	cheminWorkflow = newCheminWorkflow;
}
public void setCheminWorkflows(brisaren.bambou.db.AJCodeSystemeManager newCheminWorkflows) {
	cheminWorkflows = newCheminWorkflows;
}
public void setCodeRecours(Boolean newCodeRecours) {
	codeRecours = newCodeRecours;
}
public void setCommune(brisaren.bambou.db.AJCommune newCommune) {
	commune = newCommune;
}
public void setCompteComptabilite(String newCompteComptabilite) {
	compteComptabilite = newCompteComptabilite;
}
public void setCompteProvision(String newCompteProvision) {
	compteProvision = newCompteProvision;
}
public void setCompteVersement(String newCompteVersement) {
	compteVersement = newCompteVersement;
}
public void setDateAnnonce(String newDateAnnonce) {
	dateAnnonce = newDateAnnonce;
}
public void setDateAnnulationProvision(String newDateAnnulationProvision) {
	dateAnnulationProvision = newDateAnnulationProvision;
}
public void setDateFinRecours(String newDateFinRecours) {
	dateFinRecours = newDateFinRecours;
}
public void setDateImpression(String newDateImpression) {
	dateImpression = newDateImpression;
}
public void setDateLiquidation(String newDateLiquidation) {
	dateLiquidation = newDateLiquidation;
}
public void setDatePmt(String newDatePmt) {
	datePmt = newDatePmt;
}
public void setDatePmtFinal(String newDatePmtFinal) {
	datePmtFinal = newDatePmtFinal;
}
public void setDateSinistre(String newDateSinistre) {
	dateSinistre = newDateSinistre;
}
public void setExpert(AJTiers newExpert) {
	expert = newExpert;
}
public void setFlagValidite(Boolean newFlagValidite) {
	flagValidite = newFlagValidite;
}
public void setGenre(brisaren.bambou.db.AJCodeSysteme newGenre) {
	genre = newGenre;
}
public void setGenres(brisaren.bambou.db.AJCodeSystemeManager newGenres) {
	genres = newGenres;
}
public void setIdAdressePmtInterne(String newIdAdressePmtInterne) {
	// Ids pass through deQuote on the way in, so getters and cache comparisons see the same form.
	idAdressePmtInterne = JANumberFormatter.deQuote(newIdAdressePmtInterne);
}
public void setIdBatimentInterne(String newIdBatimentInterne) {
	idBatimentInterne = JANumberFormatter.deQuote(newIdBatimentInterne);
}
public void setIdCause(String newIdCause) {
	idCause = JANumberFormatter.deQuote(newIdCause);
}
public void setIdCauseResponsabilite(String newIdCauseResponsabilite) {
	idCauseResponsabilite = JANumberFormatter.deQuote(newIdCauseResponsabilite);
}
public void setIdCheminWorkflow(String newIdCheminWorkflow) {
	idCheminWorkflow = JANumberFormatter.deQuote(newIdCheminWorkflow);
}
public void setIdCommune(String newIdCommune) {
	idCommune = JANumberFormatter.deQuote(newIdCommune);
}
public void setIdCommuneOFS(String newIdCommuneOFS) {
	idCommuneOFS = JANumberFormatter.deQuote(newIdCommuneOFS);
}
public void setIdDestination(String newIdDestination) {
	idDestination = newIdDestination;
}
public void setIdDistrict(String newIdDistrict) {
	idDistrict = newIdDistrict;
}
public void setIdDossier(String newIdDossier) {
	idDossier = JANumberFormatter.deQuote(newIdDossier);
}
public void setIdDossierPere(String newIdDossierPere) {
	idDossierPere = JANumberFormatter.deQuote( newIdDossierPere );
}
public void setIdDossierPereFmt(java.lang.String newIdDossierPereFmt) {
	idDossierPereFmt = JAStringFormatter.unFormatDossier(newIdDossierPereFmt);
}
public void setIdExpert(String newIdExpert) {
	idExpert = JANumberFormatter.deQuote(newIdExpert);
}
public void setIdGenre(String newIdGenre) {
	idGenre = JANumberFormatter.deQuote(newIdGenre);
}
public void setIdMotifLiquidation(String newIdMotifLiquidation) {
	idMotifLiquidation = JANumberFormatter.deQuote(newIdMotifLiquidation);
}
public void setIdMoyenAnnonce(String newIdMoyenAnnonce) {
	idMoyenAnnonce = JANumberFormatter.deQuote(newIdMoyenAnnonce);
}
public void setIdRue(String newIdRue) {
	idRue = JANumberFormatter.deQuote(newIdRue);
}
public void setIdRueOFS(String newIdRueOFS) {
	idRueOFS = JANumberFormatter.deQuote(newIdRueOFS);
}
public void setIdSinistreAIJ(String newIdSinistreAIJ) {
	// Accepts a formatted AIJ number and stores it unformatted; setIdSinistreAIJNoFormatter takes
	// values that are already raw.
	idSinistreAIJ = JAStringFormatter.unFormatDossier(newIdSinistreAIJ);
}
/**
 * Affecte le numéro AIJ tel quel, sans le déformater.
 */
public void setIdSinistreAIJNoFormatter(String newIdSinistreAIJ) {
	idSinistreAIJ = newIdSinistreAIJ;
}
public void setIdStatutDossier(String newIdStatutDossier) {
	idStatutDossier = JANumberFormatter.deQuote(newIdStatutDossier);
}
public void setIdTiersProvision(String newIdTiersProvision) {
	idTiersProvision = newIdTiersProvision;
}
public void setIdTiersReference(String newIdTiersReference) {
	idTiersReference = JANumberFormatter.deQuote(newIdTiersReference);
}
public void setLibellePmt(String newLibellePmt) {
	libellePmt = newLibellePmt;
}
public void setMotif(brisaren.bambou.db.AJCodeSysteme newMotif) {
	motif = newMotif;
}
public void setMotifs(AJCodeSystemeManager newMotifs) {
	this.motifs = newMotifs;
}
public void setMoyen(brisaren.bambou.db.AJCodeSysteme newMoyen) {
	moyen = newMoyen;
}
public void setMoyens(AJCodeSystemeManager newMoyens) {
	this.moyens = newMoyens;
}
public void setMtAssure(String newMtAssure) {
	// Stored as given without deQuote, as are mtDejaPaye and totalPayeArrondi; their getters apply
	// deQuote on the way out.
	mtAssure = newMtAssure;
}
public void setMtDejaPaye(String newMtDejaPaye) {
	mtDejaPaye = newMtDejaPaye;
}
public void setMtFraisConsidere(String newMtFraisConsidere) {
	mtFraisConsidere = JANumberFormatter.deQuote(newMtFraisConsidere);
}
public void setMtFranchise(String newMtFranchise) {
	mtFranchise = JANumberFormatter.deQuote(newMtFranchise);
}
public void setMtMemSinistreReserve(String newMtMemSinistreReserve) {
	mtMemSinistreReserve = newMtMemSinistreReserve;
}
public void setMtNetCalcule(String newMtNetCalcule) {
	mtNetCalcule = JANumberFormatter.deQuote(newMtNetCalcule);
}
public void setMtNetPaye(String newMtNetPaye) {
	mtNetPaye = JANumberFormatter.deQuote(newMtNetPaye);
}
public void setMtSinistreAnnonce(String newMtSinistreAnnonce) {
	mtSinistreAnnonce = JANumberFormatter.deQuote(newMtSinistreAnnonce);
}
public void setMtSinistreEstime(String newMtSinistreEstime) {
	mtSinistreEstime = JANumberFormatter.deQuote(newMtSinistreEstime);
}
public void setMtSinistreReserve(String newMtSinistreReserve) {
	mtSinistreReserve = JANumberFormatter.deQuote(newMtSinistreReserve);
}
public void setMtSinistreReserveAncien(String newMtSinistreReserveAncien) {
	mtSinistreReserveAncien = JANumberFormatter.deQuote(newMtSinistreReserveAncien);
}
/**
 * Package-private; getInfoNavi also fills nbrAcompte directly.
 */
void setNbrAcompte(String newNbrAcompte) {
	nbrAcompte = newNbrAcompte;
}
public void setNbrBlesse(String newNbrBlesse) {
	nbrBlesse = JANumberFormatter.deQuote(newNbrBlesse);
}
public void setNbrMort(String newNbrMort) {
	nbrMort = JANumberFormatter.deQuote(newNbrMort);
}
public void setNomEcran(String newNomEcran) {
	nomEcran = newNomEcran;
}
public void setNumeroPassage(String newNumeroPassage) {
	numeroPassage = JANumberFormatter.deQuote(newNumeroPassage);
}
public void setNumeroPassageImpression(String newNumeroPassageImpression) {
	numeroPassageImpression = JANumberFormatter.deQuote(newNumeroPassageImpression);
}
public void setOrdreTri(java.lang.String newOrdreTri) {
	ordreTri = newOrdreTri;
}
public void setPassageReserveCompta(String newPassageReserveCompta) {
	// Stored as given here, while getPassageReserveCompta applies deQuote when reading;
	// _beforeUpdate sets it to an empty string once the reserve changes.
	passageReserveCompta = newPassageReserveCompta;
}
public void setPassageReserveComptaAncien(String newPassageReserveComptaAncien) {
	passageReserveComptaAncien = newPassageReserveComptaAncien; 
}
/**
 * Contient le motif de responsabilité.
 * @param newResponsabilite AJCodeSysteme
 */
public void setResponsabilite(brisaren.bambou.db.AJCodeSysteme newResponsabilite) {
	responsabilite = newResponsabilite;
}
/**
 * Contient la liste des motifs de responsabilité.
 * @param newResponsabilites AJCodeSystemeManager
 */
public void setResponsabilites(brisaren.bambou.db.AJCodeSystemeManager newResponsabilites) {
	responsabilites = newResponsabilites;
}
public void setRue(brisaren.bambou.db.AJRue newRue) {
	rue = newRue;
}
public void setSinistre(brisaren.bambou.db.sinistre.AJSinistre newSinistre) {
	sinistre = newSinistre;
}
public void setStatut(brisaren.bambou.db.AJCodeSysteme newStatut) {
	statut = newStatut;
}
public void setStatuts(brisaren.bambou.db.AJCodeSystemeManager newStatuts) {
	statuts = newStatuts;
}
public void setTiers(brisaren.bambou.db.tiers.AJTiers newTiers) {
	tiers = newTiers;
}
public void setTotalPayeArrondi(String newTotalPayeArrondi) {
	totalPayeArrondi = newTotalPayeArrondi;
}
public void setTypeBatiment(String newTypeBatiment) {
	typeBatiment = newTypeBatiment;
}
public void setTypeWorkflow(String newTypeWorkflow) {
	typeWorkflow = newTypeWorkflow;
}
public void setValeurUtilisateur(Vector newValeurUtilisateur) {
	valeurUtilisateur = newValeurUtilisateur;
}
public void setValidationFacture(Boolean newValidationFacture) {
	validationFacture = newValidationFacture;
}
public void wantCodeMAJSinistre(Boolean newCodeMAJSinistre) {
	// The only public way to change codeMAJSinistre; a true value blocks both saving in _validate
	// and deleting in _beforeDelete.
	codeMAJSinistre = newCodeMAJSinistre;
}
}
