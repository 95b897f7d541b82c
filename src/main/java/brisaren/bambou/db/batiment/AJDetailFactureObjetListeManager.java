package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Lists invoice details joined with their invoice; filters on object id and on tiers (OFANPR) are
 * optional, and the join condition is always applied.
 */
public class AJDetailFactureObjetListeManager extends BManager implements java.io.Serializable {
	private java.lang.String forIdOjetInterne = new String();
	private java.lang.String forIdTiers = new String();
	private java.lang.String forOrdreTri = new String();

public AJDetailFactureObjetListeManager() {
	super();
}

protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJOPDFO" + "," + _getCollection() + "AJOPFAC";
}

/**
 * With forOrdreTri set, results are grouped by object, or by owner (OFANPR) when no object is
 * given, newest year (OFAIDA) first. Without it they are ordered by object, then invoice id
 * descending.
 */
protected java.lang.String _getOrder(BStatement statement) {
	// pour classer par proprietaire dans le cas d'un tiers
	if (getForOrdreTri().length() != 0)
		// pour classement des objets interne dans un ordre décroissant par année
		if (getForIdOjetInterne().length() != 0)
			return "OOBIDE, OFAIDA DESC, " + _getCollection() + "AJOPDFO.OFAIDI DESC";
		else
			return "OFANPR, OFAIDA DESC, OOBIDE, " + _getCollection() + "AJOPDFO.OFAIDI DESC";
	return "OOBIDE, " + _getCollection() + "AJOPDFO.OFAIDI DESC";
}

protected java.lang.String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (getForIdOjetInterne().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdOjetInterne());
	}

	if (getForIdTiers().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OFANPR=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
	}

	// The join condition is always appended last, so the WHERE clause is never empty and the two
	// tables never form an unfiltered cross product.
	if (sqlWhere.length() != 0)
		sqlWhere += " AND ";
	sqlWhere += _getCollection() + "AJOPDFO.OFAIDI = " + _getCollection() + "AJOPFAC.OFAIDI";

	return sqlWhere;
}

protected brisaren.globall.db.BEntity _newEntity() throws Exception {
	return new AJDetailFactureObjetListe();
}
/**
 * Returns the forIdOjetInterne.
 * @return java.lang.String
 */
public java.lang.String getForIdOjetInterne() {
	return forIdOjetInterne;
}
/**
 * Returns the forIdTiers.
 * @return java.lang.String
 */
public java.lang.String getForIdTiers() {
	return forIdTiers;
}
/**
 * Returns the forOrdreTri.
 * @return java.lang.String
 */
public java.lang.String getForOrdreTri() {
	return forOrdreTri;
}
/**
 * Sets the forIdOjetInterne.
 * @param newForIdOjetInterne The forIdOjetInterne to set
 */
public void setForIdOjetInterne(java.lang.String newForIdOjetInterne) {
	forIdOjetInterne = newForIdOjetInterne;
}
/**
 * Sets the forIdTiers.
 * @param newForIdTiers The forIdTiers to set
 */
public void setForIdTiers(java.lang.String newForIdTiers) {
	forIdTiers = newForIdTiers;
}
/**
 * Sets the forOrdreTri.
 * @param newForOrdreTri The forOrdreTri to set
 */
public void setForOrdreTri(java.lang.String newForOrdreTri) {
	forOrdreTri = newForOrdreTri;
}
}
