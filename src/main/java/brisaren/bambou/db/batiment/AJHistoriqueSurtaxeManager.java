/*
 * Builds the query for surcharge rows in table AJOPDFS and makes an AJHistoriqueSurtaxe for each
 * row. The only filter is the history row id, which must not be null. When it is empty, _getWhere
 * returns an empty string.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJHistoriqueSurtaxeManager extends BManager implements Serializable {
	
	private java.lang.String forIdHistoriqueObjetInterne = new String();

public AJHistoriqueSurtaxeManager() {
	super();
}
	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOPDFS";
	}
protected String _getOrder(BStatement statement) {
	// Rows are grouped by history row, and within one history they are ordered by surcharge type.
	return "HOBIDI, CSSUSP";
}
	
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (getForIdHistoriqueObjetInterne().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "HOBIDI=" + _dbWriteNumeric(statement.getTransaction(), getForIdHistoriqueObjetInterne());
	}

	return sqlWhere;
}
protected BEntity _newEntity() throws Exception {
	return new AJHistoriqueSurtaxe();
}
public java.lang.String getForIdHistoriqueObjetInterne() {
	return forIdHistoriqueObjetInterne;
}
public void setForIdHistoriqueObjetInterne(java.lang.String newForIdHistoriqueObjetInterne) {
	forIdHistoriqueObjetInterne = newForIdHistoriqueObjetInterne;
}

}
