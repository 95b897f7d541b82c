/*
 * Holds one search-criterion row of a tiers: the searched text, its starting text, the role type,
 * and the internal role, manual criterion and rule ids, keyed by TCRRID. Rows are written to
 * AJTPTCT but read from AJTLTCT, and each read also fills the embedded tiers from the same result
 * row. wantDistinctRow turns off reading of the TCRRES text. getRole and getTiersAffiche load
 * related objects on demand.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJRechercheTiers extends BEntity implements Serializable {

	private String idRecCritereRes;
	private String idTiers;
	private String idType;
	private String idRoleInterne;
	private String idCritereManuel;
	private String recherche;
	private String idRegleCritereRec;
	/**
	 * A single instance, created in the constructor and bound to the current session and idTiers
	 * again on each getTiers call.
	 */
	private AJTiers tiers;
	private AJRoleTiers role;
	private String rechercheInitiale;
	private AJTiers tiersAffiche;
	/**
	 * Set only through wantDistinctRow; false by default.
	 */
	private boolean distinctRow = false;

	public AJRechercheTiers() {
		super();
		idRecCritereRes = new String();
		idTiers = new String();
		idType = new String();
		idRoleInterne = new String();
		idCritereManuel = new String();
		recherche = new String();
		idRegleCritereRec = new String();
		tiers = new AJTiers();
		role = null;
		rechercheInitiale = new String();
		tiersAffiche = null;
	}

	protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
		// The tiers is read from the same statement, so its columns must be present in the row
		// selected from AJTLTCT.
		getTiers().read(statement);
	}

	protected void _beforeAdd(BTransaction transaction) throws Exception {
		// The id is drawn from the counter before the insert, so the inserted row carries a new
		// TCRRID.
		setIdRecCritereRes(_incCounter(transaction, "0"));
	}

	protected String _getFields() {
		// Both branches select all columns; the flag changes only which columns _readProperties
		// takes.
		if (distinctRow) {
			return "*";
		} else {
			return "*";
		}
	}

	protected String _getFrom(BStatement statement) {
		return new StringBuffer(String.valueOf(_getCollection())).append("AJTLTCT").toString();
	}

	protected String _getTableName() {
		return "AJTPTCT";
	}

	protected void _readProperties(BStatement statement) throws Exception {
		idRecCritereRes = statement.dbReadString("TCRRID");
		idTiers = statement.dbReadString("TTINID");
		idType = statement.dbReadString("CSTYRO");
		idRoleInterne = statement.dbReadString("TROTID");
		idCritereManuel = statement.dbReadString("TCRMID");
		rechercheInitiale = statement.dbReadString("TCRRED");
		idRegleCritereRec = statement.dbReadString("TRCRID");
		// In distinct mode TCRRES is skipped, so recherche keeps its previous value, which is the
		// empty string on a new object.
		if (!distinctRow) {
			recherche = statement.dbReadString("TCRRES");
		}
	}

	protected void _validate(BStatement statement) {
		// Only the tiers id is mandatory; every other field may be empty.
		_propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
	}

	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey(
			"TCRRID",
			_dbWriteNumeric(statement.getTransaction(), getIdRecCritereRes(), "ID critere recherche interne"));
	}

	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField(
			"TCRRID",
			_dbWriteNumeric(statement.getTransaction(), getIdRecCritereRes(), "ID critere recherche interne"));
		statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
		statement.writeField("CSTYRO", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Type de rôle"));
		statement.writeField(
			"TROTID",
			_dbWriteNumeric(statement.getTransaction(), getIdRoleInterne(), "ID Rôle Interne"));
		statement.writeField(
			"TCRMID",
			_dbWriteNumeric(statement.getTransaction(), getIdCritereManuel(), "ID critère manuel"));
		statement.writeField(
			"TCRRES",
			_dbWriteString(statement.getTransaction(), getRecherche(), "Libelle de recherche"));
		statement.writeField(
			"TRCRID",
			_dbWriteNumeric(statement.getTransaction(), getIdRegleCritereRec(), "Id règle critere recherche"));
		statement.writeField(
			"TCRRED",
			_dbWriteString(
				statement.getTransaction(),
				getRechercheInitiale(),
				"Libelle de recherche départ"));
	}

	public String getIdCritereManuel() {
		return idCritereManuel;
	}

	public String getIdRecCritereRes() {
		return idRecCritereRes;
	}

	public String getIdRegleCritereRec() {
		return idRegleCritereRec;
	}

	public String getIdRoleInterne() {
		return idRoleInterne;
	}

	public String getIdTiers() {
		return idTiers;
	}

	public String getIdType() {
		return idType;
	}

	public String getRecherche() {
		return recherche;
	}

	public String getRechercheInitiale() {
		return rechercheInitiale;
	}

	public AJRoleTiers getRole() {
		// Built and loaded from idRoleInterne on the first call only; later changes to
		// idRoleInterne do not reload it.
		if (role == null) {
			role = new AJRoleTiers();
			role.setSession(getSession());
			role.getRole(getIdRoleInterne());
		}
		return role;
	}

	/**
	 * Nothing is retrieved here: the caller gets the shared instance with only its session and id
	 * set, unless a read has already filled it.
	 */
	public AJTiers getTiers() {
		tiers.setSession(getSession());
		tiers.setIdTiers(getIdTiers());
		return tiers;
	}

	/**
	 * The tiers is reloaded on every call whenever idTiers is not an empty integer. On failure,
	 * "Impossible de charger la sélection" is added as an error on this search entry, and the
	 * instance is still returned. With an empty idTiers, whatever an earlier call loaded is
	 * returned as it is.
	 */
	public AJTiers getTiersAffiche() {
		if (tiersAffiche == null) {
			tiersAffiche = new AJTiers();
			tiersAffiche.setSession(getSession());
		}
		if (!JAUtil.isIntegerEmpty(getIdTiers())) {
			tiersAffiche.setIdTiers(getIdTiers());
			try {
				tiersAffiche.retrieveWithoutErrors();
				if (tiersAffiche.isOnError()) {
					this._addError(null, "Impossible de charger la sélection");
				}
			} catch (Exception e) {
				this._addError(null, "Impossible de charger la sélection");
			}
		}

		return tiersAffiche;
	}

	public void setIdCritereManuel(String newIdCritereManuel) {
		idCritereManuel = newIdCritereManuel;
	}

	public void setIdRecCritereRes(String newIdRecCritereRes) {
		idRecCritereRes = newIdRecCritereRes;
	}

	public void setIdRegleCritereRec(String newIdRegleCritereRec) {
		idRegleCritereRec = newIdRegleCritereRec;
	}

	public void setIdRoleInterne(String newIdRoleInterne) {
		idRoleInterne = newIdRoleInterne;
	}

	public void setIdTiers(String newIdTiers) {
		idTiers = newIdTiers;
	}

	public void setIdType(String newIdType) {
		idType = newIdType;
	}

	public void setRecherche(String newRecherche) {
		recherche = newRecherche;
	}

	public void setRechercheInitiale(String newRechercheInitiale) {
		rechercheInitiale = newRechercheInitiale;
	}

	void setRole(AJRoleTiers newRole) {
		role = newRole;
	}

	void setTiers(AJTiers newTiers) {
		tiers = newTiers;
	}

	public void setTiersAffiche(AJTiers newTiersAffiche) {
		tiersAffiche = newTiersAffiche;
	}
	public void wantDistinctRow(boolean newDistinctRw) {
		distinctRow = newDistinctRw;
	}
}
