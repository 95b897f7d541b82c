/*
 * Builds the query that loads AJOPSSP rows as AJObjetProvisoireSurtaxe entities, ordered by the
 * surtax type column CSSUOP. Callers set the optional object-id and type-id filters before calling
 * find. Each non-empty filter adds an equality condition, the conditions are joined with AND, and
 * with both filters empty the condition string is empty.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJObjetProvisoireSurtaxeManager extends BManager implements Serializable {
/**
 * Both filters default to empty, meaning no restriction; a null set here would make the length()
 * checks in _getWhere throw.
 */
private String forIdObjetProvisoire = new String();
private String forIdType = new String();

protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJOPSSP";
}
protected java.lang.String _getOrder(BStatement statement) {
	return "CSSUOP";
}
/**
 * Example: forIdObjetProvisoire 42 with an empty forIdType gives "OOPIDO=" plus 42 as formatted by
 * _dbWriteNumeric; setting both filters appends " AND CSSUOP=" plus the type value.
 */
protected java.lang.String _getWhere(BStatement statement) {
	String sqlWhere = "";
	if (getForIdObjetProvisoire().length() != 0) {
		if (sqlWhere.length() != 0) sqlWhere = sqlWhere + " AND ";
		sqlWhere = sqlWhere + "OOPIDO=" + this._dbWriteNumeric(statement.getTransaction(), getForIdObjetProvisoire());
	}
	if (getForIdType().length() != 0) {
		if (sqlWhere.length() != 0) sqlWhere = sqlWhere + " AND ";
		sqlWhere = sqlWhere + "CSSUOP=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
	}
	return sqlWhere;
}
protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
	return new AJObjetProvisoireSurtaxe();
}
/**
 * Returns the forIdObjetProvisoire.
 * @return String
 */
public String getForIdObjetProvisoire() {
	return forIdObjetProvisoire;
}
/**
 * @return java.lang.String
 */
public java.lang.String getForIdType() {
	return forIdType;
}
/**
 * Sets the forIdObjetProvisoire.
 * @param newForIdObjetProvisoire The forIdObjetProvisoire to set
 */
public void setForIdObjetProvisoire(String newForIdObjetProvisoire) {
	forIdObjetProvisoire = newForIdObjetProvisoire;
}
/**
 * @param newForIdType java.lang.String
 */
public void setForIdType(java.lang.String newForIdType) {
	forIdType = newForIdType;
}
}
