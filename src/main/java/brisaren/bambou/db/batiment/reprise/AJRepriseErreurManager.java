/*
 * Lists REPPERR rows as AJRepriseErreur entities sorted by reference QRNUM, optionally starting
 * from a given reference.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;

public  class AJRepriseErreurManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	private String fromReferenceErreur = new String();

protected String _getFrom(BStatement statement) {
	return _getCollection() + "REPPERR";
}

protected String _getOrder(BStatement statement) {
	return "QRNUM";
}

/**
 * With fromReferenceErreur empty the result is an empty string. With a value such as E100 it is
 * "QRNUM>=" plus that value as rendered by _dbWriteString, so together with the QRNUM ordering the
 * list starts at that reference.
 */
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (this.getFromReferenceErreur().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "QRNUM>=" + _dbWriteString(statement.getTransaction(), this.getFromReferenceErreur());
	}


	return sqlWhere;
}

protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
	return new AJRepriseErreur();
}

public String getFromReferenceErreur() {
	return fromReferenceErreur;
}

public void setFromReferenceErreur(String newFromReferenceErreur) {
	fromReferenceErreur = newFromReferenceErreur;
}
}
