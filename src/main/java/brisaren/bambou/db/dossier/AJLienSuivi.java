/*
 * Maps one row of table AJDPLSU to four fields, each a number kept as a string: the row's own key,
 * a follow-up id, a link type and a foreign key. The base class drives the calls: _beforeAdd fills
 * the key before an insert, _writePrimaryKey and _writeProperties turn the fields into column
 * values, and _readProperties copies a fetched row back into them.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

public class AJLienSuivi extends BEntity {

	public final static String LIEN_RAPPEL = "804";

	private String idLienSuivi = new String();

	private String idSuivi = new String();

	private String idTypeLien = new String();

	private String idCleEtrangere = new String();

	/**
	 * Takes the new key from the base-class counter inside the same transaction, so a key is in
	 * place before DLSUID is written; any idLienSuivi set by the caller beforehand is overwritten
	 * here.
	 */
	@Override
	protected void _beforeAdd(BTransaction transaction) throws Exception {
		this.setIdLienSuivi(this._incCounter(transaction, "0"));
	}

	@Override
	protected String _getTableName() {
		return "AJDPLSU";
	}

	/**
	 * These column names must stay the same as those in _writeProperties and in the where clause
	 * of AJLienSuiviManager; each column is read as numeric text into a String field.
	 */
	@Override
	protected void _readProperties(BStatement statement) throws Exception {
		this.idLienSuivi = statement.dbReadNumeric("DLSUID");
		this.idSuivi = statement.dbReadNumeric("DTPAID");
		this.idTypeLien = statement.dbReadNumeric("DLSTYP");
		this.idCleEtrangere = statement.dbReadNumeric("DLSUFK");
	}

	@Override
	protected void _validate(BStatement statement) {
	}

	@Override
	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey("DLSUID", this._dbWriteNumeric(statement.getTransaction(), this.getIdLienSuivi(), ""));
	}

	/**
	 * DLSUID is written here as a plain field as well as in _writePrimaryKey, so both take the
	 * same idLienSuivi value.
	 */
	@Override
	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField("DLSUID", this._dbWriteNumeric(statement.getTransaction(), this.getIdLienSuivi(),
				"idLienSuivi"));
		statement.writeField("DTPAID", this._dbWriteNumeric(statement.getTransaction(), this.getIdSuivi(), "idSuivi"));
		statement.writeField("DLSTYP", this._dbWriteNumeric(statement.getTransaction(), this.getIdTypeLien(),
				"idTypeLien"));
		statement.writeField("DLSUFK", this._dbWriteNumeric(statement.getTransaction(), this.getIdCleEtrangere(),
				"idCleEtrangere"));
	}

	public String getIdCleEtrangere() {
		return this.idCleEtrangere;
	}

	public String getIdLienSuivi() {
		return this.idLienSuivi;
	}

	public String getIdSuivi() {
		return this.idSuivi;
	}

	public String getIdTypeLien() {
		return this.idTypeLien;
	}

	public void setIdCleEtrangere(String newIdCleEtrangere) {
		this.idCleEtrangere = newIdCleEtrangere;
	}

	public void setIdLienSuivi(String newIdLienSuivi) {
		this.idLienSuivi = newIdLienSuivi;
	}

	public void setIdSuivi(String newIdSuivi) {
		this.idSuivi = newIdSuivi;
	}

	public void setIdTypeLien(String newIdTypeLien) {
		this.idTypeLien = newIdTypeLien;
	}

}
