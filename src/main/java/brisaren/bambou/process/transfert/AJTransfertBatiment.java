/*
 * Maps one row of table AJGPBAD. The row pairs a building's old location (commune, street number,
 * building number, letter) with its new one, and also holds counts, a transfer text and a reprise
 * date. _readProperties fills every field from the row, _writePrimaryKey identifies the row by the
 * old location plus the internal building id, and _writeProperties writes every mapped column
 * back. Columns prefixed Q carry the new values; those prefixed P or O carry the old ones.
 * getBatiment lazily loads the linked AJBatiment through this entity's session, keyed by the
 * internal building id.
 */
package brisaren.bambou.process.transfert;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJTransfertBatiment extends BEntity implements Serializable {
	/**
	 * Internal building id. It is part of the row key (OBAIDE) and is the key getBatiment loads
	 * the linked building by. Like every String field here it starts as an empty string, not null.
	 */
	private String idBatimentInterne = new String();

	/**
	 * Cache for getBatiment. It is created on the first call and then reused, so it can still hold
	 * the building of an earlier id.
	 */
	private AJBatiment batiment = null;
	private String idCommuneOld = new String();
	private String idCommuneNew = new String();
	private String numeroRueOld = new String();
	private String numeroRueNew = new String();
	private String numeroBatimentOld = new String();
	private String numeroBatimentNew = new String();
	private String lettreBatimentOld = new String();
	private String lettreBatimentNew = new String();
	/**
	 * Kept as the string the AMJ date helpers read and write for column QGEREP.
	 */
	private String repriseTermine = new String();
	/**
	 * The nb* counts are held as strings, read with dbReadNumeric and written with _dbWriteNumeric
	 * into the QGEN* columns.
	 */
	private String nbSinistre = new String();

	private String nbEstimation = new String();

	private String nbPoliceFeu = new String();

	private String nbAtc = new String();
	private String nbSubside = new String();

	private String texteTransfert = new String();

	private String nomRue = new String();

	/**
	 * Old street id (PRUIDE). Unlike the old street number, it is not part of the row key.
	 */
	private String idRueOld = new String();

	private String idRueNew = new String();

	/**
	 * @see brisaren.globall.db.BEntity#_beforeUpdate()
	 */
	protected void _beforeUpdate(BTransaction transaction) throws Exception {
	}

	/**
	 * Both reads and key-based writes of this entity address this table.
	 */
	protected String _getTableName() {
		return "AJGPBAD";
	}

	/**
	 * Copies each of the nineteen mapped columns into its field. This is exactly the column set
	 * _writeProperties writes back, so a read followed by a write round-trips every field.
	 */
	protected void _readProperties(BStatement statement) throws Exception {
		setIdCommuneNew(statement.dbReadNumeric("QCOMID"));
		setIdCommuneOld(statement.dbReadNumeric("PCOMID"));
		setIdRueNew(statement.dbReadNumeric("QRUIDE"));
		setIdRueOld(statement.dbReadNumeric("PRUIDE"));
		setNumeroRueNew(statement.dbReadNumeric("QRUNUM"));
		setNumeroRueOld(statement.dbReadNumeric("PRUNUM"));
		setNumeroBatimentNew(statement.dbReadNumeric("QBANBA"));
		setNumeroBatimentOld(statement.dbReadNumeric("OBANBA"));
		setLettreBatimentNew(statement.dbReadString("QBALET"));
		setLettreBatimentOld(statement.dbReadString("OBALET"));
		// Read through the AMJ date reader, so the field holds the framework's string form of the
		// date rather than a raw column value.
		setRepriseTermine(statement.dbReadDateAMJ("QGEREP"));
		setNbAtc(statement.dbReadNumeric("QGENAT"));
		setNbSubside(statement.dbReadNumeric("QGENSU"));
		setNbSinistre(statement.dbReadNumeric("QGENSI"));
		setNbEstimation(statement.dbReadNumeric("QGENES"));
		setNbPoliceFeu(statement.dbReadNumeric("QGENPF"));

		setTexteTransfert(statement.dbReadString("QGETEX"));
		setNomRue(statement.dbReadString("PRUNOM"));
		// The building id is read last. getBatiment compares against it on its next call.
		setIdBatimentInterne(statement.dbReadNumeric("OBAIDE"));
	}

	/**
	 * @see brisaren.globall.db.BEntity#_validate()
	 */
	protected void _validate(BStatement statement) {
	}

	/**
	 * The row's identity is the old commune, old street number, old building number and letter,
	 * plus the internal building id. Any setter that alters one of these fields changes the key
	 * written here.
	 */
	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey("PCOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommuneOld(),
				"Identifiant commune old"));
		statement.writeKey("PRUNUM", this._dbWriteNumeric(statement.getTransaction(), getNumeroRueOld(),
				"Numero rue old"));

		statement.writeKey("OBANBA", this._dbWriteNumeric(statement.getTransaction(), getNumeroBatimentOld(),
				"Numero bâtiment old"));
		// The letter is the only key part written as a string; the others go through the numeric
		// writer.
		statement.writeKey("OBALET", this._dbWriteString(statement.getTransaction(), getLettreBatimentOld(),
				"Lettre bâtiment old"));
		statement.writeKey("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
				"Identifiant Batiment"));

	}

	/**
	 * Writes the key columns (old location and building id) as fields too, so an update rewrites them
	 * with the values the entity currently holds.
	 */
	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField("QCOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommuneNew(),
				"Identifiant commune new"));
		statement.writeField("PCOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommuneOld(),
				"Identifiant commune old"));

		statement.writeField("QRUIDE", this._dbWriteNumeric(statement.getTransaction(), getIdRueNew(),
				"Identifiant rue new"));
		statement.writeField("PRUIDE", this._dbWriteNumeric(statement.getTransaction(), getIdRueOld(),
				"Identifiant rue old"));

		statement.writeField("QRUNUM", this._dbWriteNumeric(statement.getTransaction(), getNumeroRueNew(),
				"Numero rue new"));
		statement.writeField("PRUNUM", this._dbWriteNumeric(statement.getTransaction(), getNumeroRueOld(),
				"Numero rue old"));

		statement.writeField("QBANBA", this._dbWriteNumeric(statement.getTransaction(), getNumeroBatimentNew(),
				"Numero bâtiment new"));
		statement.writeField("OBANBA", this._dbWriteNumeric(statement.getTransaction(), getNumeroBatimentOld(),
				"Numero bâtiment old"));
		statement.writeField("QBALET", this._dbWriteString(statement.getTransaction(), getLettreBatimentNew(),
				"Lettre bâtiment new"));
		statement.writeField("OBALET", this._dbWriteString(statement.getTransaction(), getLettreBatimentOld(),
				"Lettre bâtiment old"));
		statement.writeField("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),
				"Identifiant Batiment"));

		// The reprise date goes through the AMJ writer, mirroring the AMJ read in _readProperties.
		statement.writeField("QGEREP", this._dbWriteDateAMJ(statement.getTransaction(), getRepriseTermine(),
				"Date reprise"));

		// The five counts, the text and the street name follow; none of them is part of the key.
		statement
				.writeField("QGENAT", this._dbWriteNumeric(statement.getTransaction(), getNbAtc(), "Nb ATC"));

		statement.writeField("QGENSU", this._dbWriteNumeric(statement.getTransaction(), getNbSubside(), "Nb Subsides"));

		statement.writeField("QGENSI", this
				._dbWriteNumeric(statement.getTransaction(), getNbSinistre(), "Nb Sinistres"));

		statement.writeField("QGENES", this._dbWriteNumeric(statement.getTransaction(), getNbEstimation(),
				"Nb Estimations"));

		statement.writeField("QGENPF", this._dbWriteNumeric(statement.getTransaction(), getNbPoliceFeu(),
				"Nb Police feu"));

		statement.writeField("QGETEX", this._dbWriteString(statement.getTransaction(), getTexteTransfert(),
				"Texte transfert"));

		statement.writeField("PRUNOM", this._dbWriteString(statement.getTransaction(), getNomRue(), "Nom de la rue"));

	}

	/**
	 * Charge le bâtiment lié si son identifiant interne a changé.
	 */
	public AJBatiment getBatiment() {
		// Lazy creation. The building gets this entity's session, so its retrieval runs in the
		// same session.
		if (batiment == null) {
			batiment = new AJBatiment();
			batiment.setSession(getSession());
		}
		// Reloads only when the cached building's id differs (compared ignoring case) and this
		// entity's id is not empty by JAUtil.isIntegerEmpty. Example: cached id 57 with entity id
		// 60 triggers a retrieve; a second call with 60 skips it; an empty entity id returns the
		// cached building for 57 unchanged.
		if (!batiment.getIdBatimentInterne().equalsIgnoreCase(getIdBatimentInterne())
				&& !JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
			// The id is put on the building first, because the retrieve call takes no key
			// argument.
			batiment.setIdBatimentInterne(getIdBatimentInterne());
			try {
				// Failures are not thrown to the caller. A flagged error and an exception both add
				// the same message to this entity's errors, and the building is still returned.
				batiment.retrieveWithoutErrors();
				if (batiment.isOnError()) {
					_addError(null, "Impossible de charger la sélection");
				}
			} catch (Exception e) {
				_addError(null, "Impossible de charger la sélection");
			}
		}

		// The result can be a building whose load failed; only this entity's error list records
		// that.
		return batiment;
	}

	public String getIdBatimentInterne() {
		return idBatimentInterne;
	}

	public String getIdCommuneNew() {
		return idCommuneNew;
	}

	public String getIdCommuneOld() {
		return idCommuneOld;
	}

	public String getIdRueNew() {
		return idRueNew;
	}

	public String getIdRueOld() {
		return idRueOld;
	}

	public String getLettreBatimentNew() {
		return lettreBatimentNew;
	}

	public String getLettreBatimentOld() {
		return lettreBatimentOld;
	}

	public String getNbAtc() {
		return nbAtc;
	}

	public String getNbEstimation() {
		return nbEstimation;
	}

	public String getNbPoliceFeu() {
		return nbPoliceFeu;
	}

	public String getNbSinistre() {
		return nbSinistre;
	}

	public String getNbSubside() {
		return nbSubside;
	}

	public String getNomRue() {
		return nomRue;
	}

	public String getNumeroBatimentNew() {
		return numeroBatimentNew;
	}

	public String getNumeroBatimentOld() {
		return numeroBatimentOld;
	}

	public String getNumeroRueNew() {
		return numeroRueNew;
	}

	public String getNumeroRueOld() {
		return numeroRueOld;
	}

	public String getRepriseTermine() {
		return repriseTermine;
	}

	public String getTexteTransfert() {
		return texteTransfert;
	}

	/**
	 * Replaces the cached building. getBatiment still reloads it when its id differs from this
	 * entity's non-empty id.
	 */
	public void setBatiment(AJBatiment newBatiment) {
		batiment = newBatiment;
	}

	/**
	 * Changing the id does not reload the building by itself; the next getBatiment call does.
	 */
	public void setIdBatimentInterne(String newIdBatimentInterne) {
		idBatimentInterne = newIdBatimentInterne;
	}

	public void setIdCommuneNew(String newIdCommuneNew) {
		idCommuneNew = newIdCommuneNew;
	}

	public void setIdCommuneOld(String newIdCommuneOld) {
		idCommuneOld = newIdCommuneOld;
	}

	public void setIdRueNew(String newIdRueNew) {
		idRueNew = newIdRueNew;
	}

	public void setIdRueOld(String newIdRueOld) {
		idRueOld = newIdRueOld;
	}

	public void setLettreBatimentNew(String newLettreBatimentNew) {
		lettreBatimentNew = newLettreBatimentNew;
	}

	public void setLettreBatimentOld(String newLettreBatimentOld) {
		lettreBatimentOld = newLettreBatimentOld;
	}

	public void setNbAtc(String newNbAtc) {
		nbAtc = newNbAtc;
	}

	public void setNbEstimation(String newNbEstimation) {
		nbEstimation = newNbEstimation;
	}

	public void setNbPoliceFeu(String newNbPoliceFeu) {
		nbPoliceFeu = newNbPoliceFeu;
	}

	public void setNbSinistre(String newNbSinistre) {
		nbSinistre = newNbSinistre;
	}

	public void setNbSubside(String newNbSubside) {
		nbSubside = newNbSubside;
	}

	public void setNomRue(String newNomRue) {
		nomRue = newNomRue;
	}

	public void setNumeroBatimentNew(String newNumeroBatimentNew) {
		numeroBatimentNew = newNumeroBatimentNew;
	}

	/**
	 * The old building number is a key column, so setting it changes the key _writePrimaryKey
	 * writes.
	 */
	public void setNumeroBatimentOld(String newNumeroBatimentOld) {
		numeroBatimentOld = newNumeroBatimentOld;
	}

	public void setNumeroRueNew(String newNumeroRueNew) {
		numeroRueNew = newNumeroRueNew;
	}

	public void setNumeroRueOld(String newNumeroRueOld) {
		numeroRueOld = newNumeroRueOld;
	}

	public void setRepriseTermine(String newRepriseTermine) {
		repriseTermine = newRepriseTermine;
	}

	public void setTexteTransfert(String newTexteTransfert) {
		texteTransfert = newTexteTransfert;
	}

}
