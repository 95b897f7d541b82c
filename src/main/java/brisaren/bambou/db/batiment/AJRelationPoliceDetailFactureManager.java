/*
 * Builds the query pieces a BManager needs to list relations from AJOPREO joined to AJOPDFO on
 * OREOID; each row becomes an AJRelationPolice. The select is DISTINCT and the order is by object,
 * tiers and then OREOFD. Filters are kept in fields set through the setters and are read only when
 * _getWhere runs, so they must be set before the statement is built. Whatever the filters, only
 * rows whose CSROPO equals REL_PROPRIETAIRE are returned.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJRelationPoliceDetailFactureManager extends BManager {

	/**
	 * Starts as null, unlike the other filters, so _getWhere checks it for null before checking
	 * its length; the other filters start empty, and empty means no filter.
	 */
	private String forIdTiers = null;

	private java.lang.String forDateFinDe = new java.lang.String();
	private java.lang.String forDateFinA = new java.lang.String();

	private java.lang.String forIdObjet = new java.lang.String();

	/**
	 * Only whether this is empty matters: any non-empty value adds OREAFA = false, and its text is
	 * never written into the SQL.
	 */
	private java.lang.String forFacturationFalse = new java.lang.String();


	/**
	 * Appended to the WHERE clause on every call, so rows with any other CSROPO never come back
	 * from this manager.
	 */
	public final static String REL_PROPRIETAIRE = "61";
/**
 * Each column is prefixed with the collection and AJOPREO because AJOPDFO is also in FROM.
 * DISTINCT keeps one row per relation even when several AJOPDFO rows match the same OREOID.
 */
protected java.lang.String _getFields(BStatement statement) {
	java.lang.String fields = new java.lang.String();

	fields =
		new StringBuffer("DISTINCT ")
			.append(_getCollection())
			.append("AJOPREO.OREOID, ")
			.append(_getCollection())
			        .append("AJOPREO.OPOIDE, ")
			.append(_getCollection())
			.append("AJOPREO.OOBIDE, ")
			.append(_getCollection())
			.append("AJOPREO.CSROPO, ")
			.append(_getCollection())
			.append("AJOPREO.TTINID, ")
			.append(_getCollection())
			.append("AJOPREO.OREODD, ")
			.append(_getCollection())
			.append("AJOPREO.OREOFD, ")
			.append(_getCollection())
			.append("AJOPREO.OREOPR, ")
			.append(_getCollection())
			.append("AJOPREO.OREOTA, ")
			.append(_getCollection())
			.append("AJOPREO.OREAFA, ")
			.append(_getCollection())
			.append("AJOPREO.ORETFA, ")
			.append(_getCollection())
			.append("AJOPREO.OREORD, ")
			.append(_getCollection())
			.append("AJOPREO.PSPY")
			.toString();

	return fields;
}
/**
 * Both tables are listed with a comma; the join condition is added only in _getWhere, so removing
 * it there would return every pairing of rows from the two tables.
 */
protected java.lang.String _getFrom(BStatement statement) {

	String table1 = "AJOPREO";
	String table2 = "AJOPDFO";

	return new StringBuffer(_getCollection())
		.append(table1)
		.append(",")
		.append(_getCollection())
		.append(table2)
		.toString();
}
/**
 * Only OOBIDE carries the collection and table prefix; TTINID and OREOFD are left unprefixed.
 */
protected java.lang.String _getOrder(BStatement statement) {

	String table1 = "AJOPREO";
	String table2 = "AJOPDFO";

	return new StringBuffer(_getCollection())
		.append(table1).append(".OOBIDE, TTINID, OREOFD")
		.toString();
}
/**
 * The clause always starts with the join, so sqlWhere is never empty afterwards and every later
 * length check adds " AND ". Example: forIdObjet "12" and forIdTiers "5" give the join, then
 * AJOPREO.OOBIDE=12, then TTINID=5, then CSROPO = 61, joined by AND, with each number written by
 * _dbWriteNumeric.
 */
protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {

	java.lang.String sqlWhere = "";
		String table1 = "AJOPREO";
	String table2 = "AJOPDFO";

	// jointure des relations avec le détail de facture
	sqlWhere = new StringBuffer("(")
		.append(_getCollection())
		.append(table1)
		.append(".OREOID=")
		.append(_getCollection())
		.append(table2)
		.append(".OREOID")
		.append(")")
		.toString();

	// forIdObjet, forDateFinDe, forDateFinA and forFacturationFalse must not be null, because
	// their length is taken without a null check.
	if (getForIdObjet().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		sqlWhere =
			new StringBuffer(sqlWhere)
				.append(_getCollection())
				.append(table1)
				.append(".OOBIDE=")
				.append(this._dbWriteNumeric(statement.getTransaction(), getForIdObjet()))
				.toString();
	}

	if (getForIdTiers() != null && getForIdTiers().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		sqlWhere =
			new StringBuffer(sqlWhere)
				.append("TTINID=")
				.append(this._dbWriteNumeric(statement.getTransaction(), getForIdTiers()))
				.toString();
	}

	// Both date bounds are inclusive and are written as numeric values, so they are expected as
	// digit strings.
	if (getForDateFinDe().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		sqlWhere =
			new StringBuffer(sqlWhere).append("OREOFD>=").append(this._dbWriteNumeric(statement.getTransaction(), getForDateFinDe())).toString();
	}

	if (getForDateFinA().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		sqlWhere =
			new StringBuffer(sqlWhere).append("OREOFD<=").append(this._dbWriteNumeric(statement.getTransaction(), getForDateFinA())).toString();
	}

	if (getForFacturationFalse().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		// The value is fixed at false, so this filter can only select lines whose OREAFA is false.
		Boolean aBool = new Boolean(false);

		sqlWhere =
			new StringBuffer(sqlWhere).append("OREAFA=").append(this._dbWriteBoolean(statement.getTransaction(), aBool)).toString();
	}

	// Because the join is always present, this " AND " is always added before the owner condition.
	if (sqlWhere.length() != 0) {

		sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
	}

		// uniquement les propriétaires
		sqlWhere = new StringBuffer(sqlWhere)
					         .append("CSROPO = ")
					         .append(REL_PROPRIETAIRE)
					         .toString();

	return sqlWhere;
}
protected brisaren.globall.db.BEntity _newEntity() throws Exception {
	return new AJRelationPolice();
}
public String getForDateFinA() {
	return forDateFinA;
}
public java.lang.String getForDateFinDe() {
	return forDateFinDe;
}
public java.lang.String getForFacturationFalse() {
	return forFacturationFalse;
}
public java.lang.String getForIdObjet() {
	return forIdObjet;
}

public java.lang.String getForIdTiers() {
	return forIdTiers;
}
public void setForDateFinA(String newForDateFinA) {
	forDateFinA = newForDateFinA;
}
public void setForDateFinDe(java.lang.String newForDateFinDe) {
	forDateFinDe = newForDateFinDe;
}
public void setForFacturationFalse(java.lang.String newForFacturationFalse) {
	forFacturationFalse = newForFacturationFalse;
}
public void setForIdObjet(java.lang.String newForIdObjet) {
	forIdObjet = newForIdObjet;
}
public void setForIdTiers(String id) {
	forIdTiers = id;
}
}
