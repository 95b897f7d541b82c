/*
 * Queries REPPCONF rows as AJRepriseConfirmationAssurance entities ordered by QICLE, optionally
 * limited to one key through forCle.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;

public  class AJRepriseConfirmationAssuranceManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	private String forCle = new String();

protected String _getFrom(BStatement statement) {
	return _getCollection() + "REPPCONF";
}

protected String _getOrder(BStatement statement) {
	return "QICLE";
}

/**
 * Yields an empty string when forCle is empty, otherwise "QICLE=" plus the key as rendered by
 * _dbWriteString; forCle must not be null or length() throws.
 */
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (this.getForCle().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "QICLE=" + _dbWriteString(statement.getTransaction(), this.getForCle());
	}


	return sqlWhere;
}

protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
	return new AJRepriseConfirmationAssurance();
}

public String getForCle() {
	return forCle;
}

public void setForCle(String newForCle) {
	forCle = newForCle;
}
}
