/*
 * Builds the query for characteristic rows in table AJOPACO and makes an AJObjetCaracteristique
 * for each row. The only filter is the object id, and an empty id selects no condition.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJObjetCaracteristiqueManager extends BManager implements Serializable {

	private java.lang.String forIdObjetInterne = new String();



public AJObjetCaracteristiqueManager() {
	super();
}
	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOPACO";
	}
protected String _getOrder(BStatement statement) {
		// Rows are sorted by start date with the newest first, so an object's latest
		// characteristic comes first.
		return "OACODD DESC";
		
}
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (getForIdObjetInterne().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
	}

	return sqlWhere;
  }
protected BEntity _newEntity() throws Exception {
	return new AJObjetCaracteristique();
}
public java.lang.String getForIdObjetInterne() {
	return forIdObjetInterne;
}
public void setForIdObjetInterne(java.lang.String newForIdObjetInterne) {
	forIdObjetInterne = newForIdObjetInterne;
}
}
