/*
 * Builds the query for object history rows in table AJOPHOB from five optional string filters, and
 * turns each row into an AJHistoriqueObjet through _newEntity. Callers set the filters first.
 * _getWhere then turns each filter that is not empty into one condition, and _getOrder picks a
 * sort order from the filters that are set. An empty string means the filter is not applied.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJHistoriqueObjetManager extends BManager implements Serializable {
	/**
	 * Every filter starts as an empty string, because _getWhere and _getOrder call length() on it,
	 * so a filter must never be set to null.
	 */
	private java.lang.String forIdObjetInterne = new String();
	private java.lang.String fromDaObjetHis = new String();
	private java.lang.String forIdBatimentInterne = new String();
	private java.lang.String forDateRadiationObjet = new String();
	private java.lang.String justDebutValidite = new String();
	
public AJHistoriqueObjetManager() {
	super();
}
	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOPHOB";
	}
/**
 * Three cases are checked in turn. With a building id and justDebutValidite set, each building's
 * rows come sorted by start of validity with the newest first, so the latest start before the
 * limit date is at the top. With only a building id, rows are sorted by building. In any other
 * case, including justDebutValidite alone, rows are sorted by object and then by HODAOB.
 */
protected String _getOrder(BStatement statement) {

	if ((getForIdBatimentInterne().length()!=0) && (getJustDebutValidite().length()!=0))
		return "OBAIDE,OOBDDV DESC";
	else if (getForIdBatimentInterne().length()!=0)
		return "OBAIDE";
	else
		return "OOBIDE,HODAOB";
}
protected String _getWhere(BStatement statement) {
	// Each block adds " AND " only if a condition is already written, so the result never starts
	// with a connector. For example, object "5" and building "7" give OOBIDE=5 AND OBAIDE=7, with
	// the values formatted by _dbWriteNumeric. With no filter set, the result is empty.
	String sqlWhere = "";

	if (getForIdObjetInterne().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
	}
	
	if (getFromDaObjetHis().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		// This is an inclusive lower bound on the history date, not an equality.
		sqlWhere += "HODAOB>="+_dbWriteDateAMJ(statement.getTransaction(), getFromDaObjetHis());
	}
	if (getForIdBatimentInterne().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OBAIDE="+_dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
	}	
	if (getForDateRadiationObjet().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		sqlWhere += "OOBDRA="+_dbWriteDateAMJ(statement.getTransaction(), getForDateRadiationObjet());
	}		
	if (getJustDebutValidite().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere += " AND ";
		// The bound is strict, so a row that starts exactly on the given date is left out.
		sqlWhere += "OOBDDV<"+_dbWriteDateAMJ(statement.getTransaction(), getJustDebutValidite());
	}		

	return sqlWhere;
}
protected BEntity _newEntity() throws Exception {
	return new AJHistoriqueObjet();
}
public java.lang.String getForDateRadiationObjet() {
	return forDateRadiationObjet;
}
public java.lang.String getForIdBatimentInterne() {
	return forIdBatimentInterne;
}
public java.lang.String getForIdObjetInterne() {
	return forIdObjetInterne;
}
public java.lang.String getFromDaObjetHis() {
	return fromDaObjetHis;
}
public java.lang.String getJustDebutValidite() {
	return justDebutValidite;
}
public void setForDateRadiationObjet(java.lang.String newForDateRadiationObjet) {
	forDateRadiationObjet = newForDateRadiationObjet;
}
public void setForIdBatimentInterne(java.lang.String newForIdBatimentInterne) {
	forIdBatimentInterne = newForIdBatimentInterne;
}
public void setForIdObjetInterne(java.lang.String newForIdObjetInterne) {
	forIdObjetInterne = newForIdObjetInterne;
}
public void setFromDaObjetHis(java.lang.String newFromDaObjetHis) {
	fromDaObjetHis = newFromDaObjetHis;
}
public void setJustDebutValidite(java.lang.String newJustDebutValidite) {
	justDebutValidite = newJustDebutValidite;
}
}
