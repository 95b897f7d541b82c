/*
 * Lists AJParcelleComparaison rows sorted by OPACID. _getWhere builds no condition, so a find
 * covers every row of the table, and _newEntity supplies the entity that each row is read into.
 */
package brisaren.bambou.db.parcelle.reprise;

import brisaren.globall.db.BManager;

public class AJParcelleComparaisonManager extends BManager implements java.io.Serializable {
	private String userEMail = new String();

protected java.lang.String _getOrder(brisaren.globall.db.BStatement statement) {
	return "OPACID";
}
/**
 * Writes an SQL WHERE-clause.
 * @param statement brisaren.globall.db.BStatement
 */
protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {
	//Initialisation
	String sqlWhere = "";

	// An empty string means no WHERE condition is added.
	return sqlWhere;
}
/**
 * @return brisaren.globall.db.BEntity
 */
protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {

	return new brisaren.bambou.db.parcelle.reprise.AJParcelleComparaison();
}

public java.lang.String getUserEMail() {
	return userEMail;
}

public void setUserEMail(java.lang.String newUserEMail) {
	userEMail = newUserEMail;
}
}
