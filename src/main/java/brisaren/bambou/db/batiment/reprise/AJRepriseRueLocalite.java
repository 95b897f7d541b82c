/*
 * Maps rows of table REPPRULO to an entity whose fields are all strings. Each row pairs an old
 * commune number and old street number with a commune id, a street id and a street number. The old
 * pair QBCOM and QBNRU forms the composite key written by _writePrimaryKey, and every column is
 * read and written as numeric. AJRepriseRueLocaliteManager filters these rows on either the old or
 * the new side.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;

public  class AJRepriseRueLocalite extends brisaren.globall.db.BEntity implements java.io.Serializable {
	private String noCommuneAncien = new String();
	private String noRueAncien = new String();
	private String idCommune = new String();
	private String idRue = new String();
	private String numeroRue = new String();

protected String _getTableName() {
	return "REPPRULO";
}

/**
 * All five columns are numeric in the table but are held here as strings.
 */
protected void _readProperties(BStatement statement) throws java.lang.Exception {
	noCommuneAncien = statement.dbReadNumeric("QBCOM");



	noRueAncien = statement.dbReadNumeric("QBNRU");



	idCommune = statement.dbReadNumeric("PCOMID");



	idRue = statement.dbReadNumeric("PRUIDE");



	numeroRue = statement.dbReadNumeric("PRUNUM");

}

protected void _validate(BStatement statement) {
	return;
}

/**
 * The key is the pair QBCOM plus QBNRU, so both values must be set for the key to name one row; a
 * commune number alone does not.
 */
protected void _writePrimaryKey(BStatement statement) throws java.lang.Exception {
	statement.writeKey("QBCOM", this._dbWriteNumeric(statement.getTransaction(), getNoCommuneAncien(), ""));
	statement.writeKey("QBNRU", this._dbWriteNumeric(statement.getTransaction(), getNoRueAncien(), ""));
}

/**
 * Writes the key pair again as fields, along with the three new-side columns.
 */
protected void _writeProperties(BStatement statement) throws java.lang.Exception {
	statement.writeField("QBCOM", this._dbWriteNumeric(statement.getTransaction(), getNoCommuneAncien(), "noCommuneAncien"));
	statement.writeField("QBNRU", this._dbWriteNumeric(statement.getTransaction(), getNoRueAncien(), "noRueAncien"));
	statement.writeField("PCOMID", this._dbWriteNumeric(statement.getTransaction(), getIdCommune(), "idCommune"));
	statement.writeField("PRUIDE", this._dbWriteNumeric(statement.getTransaction(), getIdRue(), "idRue"));
	statement.writeField("PRUNUM", this._dbWriteNumeric(statement.getTransaction(), getNumeroRue(), "numeroRue"));
}

public String getIdCommune() {
	return idCommune;
}

public String getIdRue() {
	return idRue;
}

public String getNoCommuneAncien() {
	return noCommuneAncien;
}

public String getNoRueAncien() {
	return noRueAncien;
}

public String getNumeroRue() {
	return numeroRue;
}

public boolean hasSpy() {
	return false;
}

public void setIdCommune(String newIdCommune) {
	idCommune = newIdCommune;
}

public void setIdRue(String newIdRue) {
	idRue = newIdRue;
}

public void setNoCommuneAncien(String newNoCommuneAncien) {
	noCommuneAncien = newNoCommuneAncien;
}

public void setNoRueAncien(String newNoRueAncien) {
	noRueAncien = newNoRueAncien;
}

public void setNumeroRue(String newNumeroRue) {
	numeroRue = newNumeroRue;
}

}
