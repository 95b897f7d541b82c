/*
 * Maps one row of table REPPCONF to an entity holding a key, a validity code, five observation
 * texts, a reserve text and two object ids, all kept as strings. _readProperties copies each
 * column into its field. _writePrimaryKey writes QICLE as the key. _writeProperties writes every
 * column back, each value passed through the inherited _dbWriteString or _dbWriteNumeric with a
 * label. The companion manager selects these rows by key, and this entity performs no validation.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;

public  class AJRepriseConfirmationAssurance extends brisaren.globall.db.BEntity implements java.io.Serializable {
	/**
	 * Every field starts as an empty string, so getters return a non-null value until a setter or
	 * a read stores something else.
	 */
	private String cle = new String();
	private String codeValidite = new String();
	private String observation1 = new String();
	private String observation2 = new String();
	private String observation3 = new String();
	private String observation4 = new String();
	private String observation5 = new String();
	private String reserve = new String();
	private String idTexteObjet = new String();
	private String idObjetInterne = new String();

protected String _getTableName() {
	return "REPPCONF";
}

/**
 * Columns QICLE, OOBTID and OOBIDE are read with dbReadNumeric and the others with dbReadString;
 * the numeric values still land in String fields.
 */
protected void _readProperties(BStatement statement) throws java.lang.Exception {
	codeValidite = statement.dbReadString("QICVA");



	cle = statement.dbReadNumeric("QICLE");



	observation1 = statement.dbReadString("QIOB1");



	observation2 = statement.dbReadString("QIOB2");



	observation3 = statement.dbReadString("QIOB3");



	observation4 = statement.dbReadString("QIOB4");



	observation5 = statement.dbReadString("QIOB5");



	reserve = statement.dbReadString("QIRES");



	idTexteObjet = statement.dbReadNumeric("OOBTID");



	idObjetInterne = statement.dbReadNumeric("OOBIDE");

}

/**
 * Performs no checks, so any values set, including empty strings, reach the write methods
 * unchanged.
 */
protected void _validate(BStatement statement) {
	return;
}

/**
 * QICLE is the only key column; it is also written among the ordinary fields in _writeProperties.
 */
protected void _writePrimaryKey(BStatement statement) throws java.lang.Exception {
	statement.writeKey("QICLE", this._dbWriteString(statement.getTransaction(), getCle(), "Cle"));
}

/**
 * Writes all ten columns, including the key QICLE again. Text columns go through _dbWriteString
 * and OOBTID and OOBIDE through _dbWriteNumeric, each with a readable label as the third argument.
 */
protected void _writeProperties(BStatement statement) throws java.lang.Exception {
	statement.writeField("QICVA", this._dbWriteString(statement.getTransaction(), getCodeValidite(), "Code validite"));
	statement.writeField("QICLE", this._dbWriteString(statement.getTransaction(), getCle(), "Cl\u00e9"));
	statement.writeField("QIOB1", this._dbWriteString(statement.getTransaction(), getObservation1(), "Observation 1"));
	statement.writeField("QIOB2", this._dbWriteString(statement.getTransaction(), getObservation2(), "Observation 2"));
	statement.writeField("QIOB3", this._dbWriteString(statement.getTransaction(), getObservation3(), "Observation 3"));
	statement.writeField("QIOB4", this._dbWriteString(statement.getTransaction(), getObservation4(), "Observation 4"));
	statement.writeField("QIOB5", this._dbWriteString(statement.getTransaction(), getObservation5(), "Observation 5"));
	statement.writeField("QIRES", this._dbWriteString(statement.getTransaction(), getReserve(), "Reserve"));
	statement.writeField("OOBTID", this._dbWriteNumeric(statement.getTransaction(), getIdTexteObjet(), "ID Texte objet"));
	statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
}

public String getCle() {
	return cle;
}

public String getCodeValidite() {
	return codeValidite;
}

public String getIdObjetInterne() {
	return idObjetInterne;
}

public String getIdTexteObjet() {
	return idTexteObjet;
}

public String getObservation1() {
	return observation1;
}

public String getObservation2() {
	return observation2;
}

public String getObservation3() {
	return observation3;
}

public String getObservation4() {
	return observation4;
}

public String getObservation5() {
	return observation5;
}

public String getReserve() {
	return reserve;
}

/**
 * Fixed at false for every instance, whatever the field values.
 */
public boolean hasSpy() {
	return false;
}

public void setCle(String newCle) {
	cle = newCle;
}

public void setCodeValidite(String newCodeValidite) {
	codeValidite = newCodeValidite;
}

public void setIdObjetInterne(String newIdObjetInterne) {
	idObjetInterne = newIdObjetInterne;
}

public void setIdTexteObjet(String newIdTexteObjet) {
	idTexteObjet = newIdTexteObjet;
}

public void setObservation1(String newObservation1) {
	observation1 = newObservation1;
}

public void setObservation2(String newObservation2) {
	observation2 = newObservation2;
}

public void setObservation3(String newObservation3) {
	observation3 = newObservation3;
}

public void setObservation4(String newObservation4) {
	observation4 = newObservation4;
}

public void setObservation5(String newObservation5) {
	observation5 = newObservation5;
}

public void setReserve(String newReserve) {
	reserve = newReserve;
}

}
