/*
 * Maps one row of table AJGPBAT, pairing a building's old location (commune, street number,
 * building number, letter) with its new one, plus the street name. Unlike AJTransfertBatiment, it
 * carries no building id, street ids, counts, text or date, and its key is the old location alone.
 * The new commune is read from and written to column QOMID. _readProperties and _writeProperties
 * cover the same nine columns, and hasSpy reports false.
 */
package brisaren.bambou.process.transfert;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJTransfertGed extends BEntity implements Serializable {
	/**
	 * All fields start as empty strings, and numeric values are held as strings.
	 */
	private String idCommuneOld = new String();
	private String idCommuneNew = new String();
	private String numeroRueOld = new String();
	private String numeroRueNew = new String();
	private String numeroBatimentOld = new String();
	private String numeroBatimentNew = new String();
	private String lettreBatimentOld = new String();
	private String lettreBatimentNew = new String();
	private String nomRue = new String();

	protected String _getTableName() {
		return "AJGPBAT";
	}

	/**
	 * Fills the fields from nine columns, the same set _writeProperties writes back.
	 */
	protected void _readProperties(BStatement statement) throws Exception {
		// The new commune comes from QOMID here, whereas AJTransfertBatiment uses QCOMID.
		setIdCommuneNew(statement.dbReadNumeric("QOMID"));
		setIdCommuneOld(statement.dbReadNumeric("PCOMID"));
		setNumeroRueNew(statement.dbReadNumeric("QRUNUM"));
		setNumeroRueOld(statement.dbReadNumeric("PRUNUM"));
		setNumeroBatimentNew(statement.dbReadNumeric("QBANBA"));
		setNumeroBatimentOld(statement.dbReadNumeric("OBANBA"));
		setLettreBatimentNew(statement.dbReadString("QBALET"));
		setLettreBatimentOld(statement.dbReadString("OBALET"));
		setNomRue(statement.dbReadString("PRUNOM"));

	}

	/**
	 * @see brisaren.globall.db.BEntity#_validate()
	 */
	protected void _validate(BStatement statement) {
	}

	/**
	 * The key has no building id, so the old commune, street number, building number and letter
	 * alone must identify the row.
	 */
	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey("PCOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommuneOld(),
				"Identifiant commune old"));
		statement.writeKey("PRUNUM", this._dbWriteNumeric(statement.getTransaction(), getNumeroRueOld(),
				"Numero rue old"));
		statement.writeKey("OBANBA", this._dbWriteNumeric(statement.getTransaction(), getNumeroBatimentOld(),
				"Numero bâtiment old"));
		statement.writeKey("OBALET", this._dbWriteString(statement.getTransaction(), getLettreBatimentOld(),
				"Lettre bâtiment old"));
	}

	/**
	 * The key columns are also written as fields, so a write sets them to the values the entity
	 * holds when it runs.
	 */
	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField("QOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommuneNew(),
				"Identifiant commune new"));
		statement.writeField("PCOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommuneOld(),
				"Identifiant commune old"));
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
		statement
				.writeField("PRUNOM", this._dbWriteString(statement.getTransaction(), getNomRue(), "Nom de la rue"));
	}

	public String getIdCommuneNew() {
		return idCommuneNew;
	}

	public String getIdCommuneOld() {
		return idCommuneOld;
	}

	public String getLettreBatimentNew() {
		return lettreBatimentNew;
	}

	public String getLettreBatimentOld() {
		return lettreBatimentOld;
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

	/**
	 * Fixed to false for every instance, whatever the fields hold.
	 */
	@Override
	public boolean hasSpy() {
		return false;
	}

	/**
	 * Setters only store the value. Nothing is checked here, and _validate is empty.
	 */
	public void setIdCommuneNew(String newIdCommuneNew) {
		idCommuneNew = newIdCommuneNew;
	}

	public void setIdCommuneOld(String newIdCommuneOld) {
		idCommuneOld = newIdCommuneOld;
	}

	public void setLettreBatimentNew(String newLettreBatimentNew) {
		lettreBatimentNew = newLettreBatimentNew;
	}

	public void setLettreBatimentOld(String newLettreBatimentOld) {
		lettreBatimentOld = newLettreBatimentOld;
	}

	public void setNomRue(String newNomRue) {
		nomRue = newNomRue;
	}

	public void setNumeroBatimentNew(String newNumeroBatimentNew) {
		numeroBatimentNew = newNumeroBatimentNew;
	}

	public void setNumeroBatimentOld(String newNumeroBatimentOld) {
		numeroBatimentOld = newNumeroBatimentOld;
	}

	public void setNumeroRueNew(String newNumeroRueNew) {
		numeroRueNew = newNumeroRueNew;
	}

	public void setNumeroRueOld(String newNumeroRueOld) {
		numeroRueOld = newNumeroRueOld;
	}
}
