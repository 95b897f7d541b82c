/*
 * Builds the SQL query that lists invoice detail rows from table AJOPDFO, turning optional string
 * criteria into a WHERE clause and choosing a sort order. A caller sets the criteria through the
 * setters, then _getFrom, _getWhere and _getOrder supply the parts of the query, and _newEntity
 * makes one AJDetailFacture per returned row. A criterion left as an empty string is ignored, so
 * with nothing set the WHERE part is empty.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJDetailFactureManager extends BManager implements java.io.Serializable {
	/**
	 * Each criterion starts as an empty string, meaning not set; the setters store whatever they
	 * are given, so a null makes the length() checks in _getWhere and _getOrder throw
	 * NullPointerException.
	 */
	private java.lang.String forIdNumeroInterneFacture = new String();
	private java.lang.String forIdOjetInterne = new String();
	private java.lang.String fromDaDebPrime = new String();
	private java.lang.String justDaFinPrime = new String();
	private java.lang.String fromCodeRestitution = new String();
	private java.lang.String forCodeRestitution = new String();
	private java.lang.String forAncienneFacture = new String();
	private String forIdInterneRelation = new String();
	private String forIdDossier = new String();

public AJDetailFactureManager() {
	super();
}

protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJOPDFO";
}

/**
 * The first set key decides the order: with forIdNumeroInterneFacture="12" the rows sort by OFAIDI
 * even if forIdOjetInterne is also set; with only forIdOjetInterne set they sort by object then
 * ODFDDP; otherwise by ODFNID.
 */
protected java.lang.String _getOrder(BStatement statement) {
	if (getForIdNumeroInterneFacture().length() != 0)
		return "OFAIDI";
	if (getForIdOjetInterne().length() != 0)
		return "OOBIDE, ODFDDP";
	return "ODFNID";
}

/**
 * Each non-empty criterion adds one comparison, joined by " AND " only once something is already
 * present. For example, forIdNumeroInterneFacture="12" and forIdDossier="7" give OFAIDI=<12> AND
 * DDOSID=<7>, each value formatted by _dbWriteNumeric for the statement's transaction.
 */
protected java.lang.String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (getForIdNumeroInterneFacture().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OFAIDI=" + _dbWriteNumeric(statement.getTransaction(), getForIdNumeroInterneFacture());
	}

	if (getForIdOjetInterne().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdOjetInterne());
	}

	// Dates go through _dbWriteDateAMJ rather than _dbWriteNumeric, so these two criteria must
	// hold dates that method accepts.
	if (getFromDaDebPrime().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "ODFDDP>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaDebPrime());
	}

	// This bound is applied to column DDFDFP, while the lower date bound uses ODFDDP; the two
	// date criteria filter different columns.
	if (getJustDaFinPrime().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "DDFDFP<=" + _dbWriteDateAMJ(statement.getTransaction(), getJustDaFinPrime());
	}

	// Both restitution criteria can apply together on ODFCRE: a lower bound here and an exact
	// match below, combined with AND.
	if (getFromCodeRestitution().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "ODFCRE>=" + _dbWriteNumeric(statement.getTransaction(), getFromCodeRestitution());
	}

	if (getForCodeRestitution().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "ODFCRE=" + _dbWriteNumeric(statement.getTransaction(), getForCodeRestitution());
	}

	if (getForAncienneFacture().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "ODFOLF=" + _dbWriteNumeric(statement.getTransaction(), getForAncienneFacture());
	}

	if (getForIdInterneRelation().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OREOID=" + _dbWriteNumeric(statement.getTransaction(), getForIdInterneRelation());
	}

	if (getForIdDossier().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
	}
	
	// Returns an empty string when no criterion is set.
	return sqlWhere;
}

/**
 * Supplies the entity type that each row of this query is read into.
 */
protected brisaren.globall.db.BEntity _newEntity() throws Exception {
	return new AJDetailFacture();
}
public java.lang.String getForAncienneFacture() {
	return forAncienneFacture;
}
public java.lang.String getForCodeRestitution() {
	return forCodeRestitution;
}
public String getForIdDossier() {
	return forIdDossier;
}
public String getForIdInterneRelation() {
	return forIdInterneRelation;
}
/**
 * Returns the forIdNumeroInterneFacture.
 * @return java.lang.String
 */
public java.lang.String getForIdNumeroInterneFacture() {
	return forIdNumeroInterneFacture;
}
/**
 * Returns the forIdOjetInterne.
 * @return java.lang.String
 */
public java.lang.String getForIdOjetInterne() {
	return forIdOjetInterne;
}
/**
 * Returns the fromCodeRestitution.
 * @return java.lang.String
 */
public java.lang.String getFromCodeRestitution() {
	return fromCodeRestitution;
}
/**
 * Returns the fromDaDebPrime.
 * @return java.lang.String
 */
public java.lang.String getFromDaDebPrime() {
	return fromDaDebPrime;
}
public java.lang.String getJustDaFinPrime() {
	return justDaFinPrime;
}
public void setForAncienneFacture(java.lang.String newForAncienneFacture) {
	forAncienneFacture = newForAncienneFacture;
}
public void setForCodeRestitution(java.lang.String newForCodeRestitution) {
	forCodeRestitution = newForCodeRestitution;
}
public void setForIdDossier(String newForIdDossier) {
	forIdDossier = newForIdDossier;
}
public void setForIdInterneRelation(String newForIdInterneRelation) {
	forIdInterneRelation = newForIdInterneRelation;
}
/**
 * Sets the forIdNumeroInterneFacture.
 * @param newForIdNumeroInterneFacture The forIdNumeroInterneFacture to set
 */
public void setForIdNumeroInterneFacture(java.lang.String newForIdNumeroInterneFacture) {
	forIdNumeroInterneFacture = newForIdNumeroInterneFacture;
}
/**
 * Sets the forIdOjetInterne.
 * @param newForIdOjetInterne The forIdOjetInterne to set
 */
public void setForIdOjetInterne(java.lang.String newForIdOjetInterne) {
	forIdOjetInterne = newForIdOjetInterne;
}
/**
 * Sets the fromCodeRestitution.
 * @param newFromCodeRestitution The fromCodeRestitution to set
 */
public void setFromCodeRestitution(java.lang.String newFromCodeRestitution) {
	fromCodeRestitution = newFromCodeRestitution;
}
/**
 * Sets the fromDaDebPrime.
 * @param newFromDaDebPrime The fromDaDebPrime to set
 */
public void setFromDaDebPrime(java.lang.String newFromDaDebPrime) {
	fromDaDebPrime = newFromDaDebPrime;
}
public void setJustDaFinPrime(java.lang.String newJustDaFinPrime) {
	justDaFinPrime = newJustDaFinPrime;
}
}
