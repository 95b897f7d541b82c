/*
 * Maps rows of table REPPERR, each an error with a numeric id, a reference and a text, to an
 * entity whose fields are all strings. The id QRNID is the primary key and is filled in from a
 * counter in _beforeAdd. The reference and text come from the caller. AJRepriseErreurManager lists
 * these rows by reference.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

public  class AJRepriseErreur extends brisaren.globall.db.BEntity implements java.io.Serializable {
	private String idErreur = new String();
	private String referenceErreur = new String();
	private String texteErreur = new String();

/**
 * Overwrites any id set by the caller with the value returned by _incCounter(transaction, "0"), so
 * callers do not choose the key of an added row.
 */
protected void _beforeAdd(BTransaction transaction) throws java.lang.Exception {
	this.setIdErreur(_incCounter(transaction, "0"));
}

protected String _getTableName() {
	return "REPPERR";
}

protected void _readProperties(BStatement statement) throws java.lang.Exception {
	idErreur = statement.dbReadNumeric("QRNID");



	referenceErreur = statement.dbReadString("QRNUM");



	texteErreur = statement.dbReadString("QRTXT");

}

protected void _validate(BStatement statement) {
	return;
}

/**
 * QRNID alone identifies a row; it is written both as the key here and as a field in
 * _writeProperties.
 */
protected void _writePrimaryKey(BStatement statement) throws java.lang.Exception {
	statement.writeKey("QRNID", this._dbWriteNumeric(statement.getTransaction(), getIdErreur(), ""));
}

protected void _writeProperties(BStatement statement) throws java.lang.Exception {
	statement.writeField("QRNID", this._dbWriteNumeric(statement.getTransaction(), getIdErreur(), "idErreur"));
	statement.writeField("QRNUM", this._dbWriteString(statement.getTransaction(), getReferenceErreur(), "referenceErreur"));
	statement.writeField("QRTXT", this._dbWriteString(statement.getTransaction(), getTexteErreur(), "texteErreur"));
}

public String getIdErreur() {
	return idErreur;
}

public String getReferenceErreur() {
	return referenceErreur;
}

public String getTexteErreur() {
	return texteErreur;
}

public boolean hasSpy() {
	return false;
}

public void setIdErreur(String newIdErreur) {
	idErreur = newIdErreur;
}

public void setReferenceErreur(String newReferenceErreur) {
	referenceErreur = newReferenceErreur;
}

public void setTexteErreur(String newTexteErreur) {
	texteErreur = newTexteErreur;
}

}
