/*
 * Builds the query that loads AJOPPSS rows as AJObjetSurtaxe entities, ordered by surtax type
 * CSSUOB. Its only filter is the object internal id. When that filter is set, the query gets an
 * OOBIDE equality condition; when it is empty, the condition string is empty.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJObjetSurtaxeManager extends BManager implements Serializable {
/**
 * Defaults to empty, which means no object filter; it must not be set to null, since _getWhere
 * calls length() on it.
 */
private String forIdObjetInterne = new String();

protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJOPPSS";
}
protected java.lang.String _getOrder(BStatement statement) {
	return "CSSUOB";
}
protected java.lang.String _getWhere(BStatement statement) {
	String sqlWhere = "";
	if (getForIdObjetInterne().length() != 0) {
		if (sqlWhere.length() != 0) sqlWhere = sqlWhere + " AND ";
		// Example: filter 7 gives "OOBIDE=" followed by 7 as formatted by _dbWriteNumeric, which
		// is how the resync in AJObjetSurtaxe limits the sum to one object.
		sqlWhere = sqlWhere + "OOBIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
	}
	return sqlWhere;
}
protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
	return new AJObjetSurtaxe();
}
/**
 * Returns the forIdObjetInterne.
 * @return String
 */
public String getForIdObjetInterne() {
	return forIdObjetInterne;
}
/**
 * Sets the forIdObjetInterne.
 * @param newForIdObjetInterne The forIdObjetInterne to set
 */
public void setForIdObjetInterne(String newForIdObjetInterne) {
	forIdObjetInterne = newForIdObjetInterne;
}
}
