/*
 * Builds the SQL for reading rows that join the AJSPACS and AJSPSIN tables on DDOSID, and turns
 * each row into an AJAcomptesSinistre. The BManager base calls _getFrom, _getWhere and _getOrder
 * when it runs a query. Callers set the filter strings through the setters before that. Each
 * non-empty filter adds one condition joined with AND, and an empty one is left out.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJAcomptesMajSinistreManager extends BManager implements Serializable {

	/**
	 * Every filter starts empty, which _getWhere treats as "no condition". A null filter makes
	 * _getWhere throw, because it calls length() on it.
	 */
	private java.lang.String forIdNumeroImpression = new String();
	private java.lang.String forDateVersement = new String();
	private java.lang.String forNoPmt = new String();
	private java.lang.String forDateImpression = new String();
	private java.lang.String forAcomNoPassage = new String();
	private java.lang.String forDateLiquidation = new String();
	private java.lang.String forDateVersementSinistre = new String();
	private java.lang.String fromDatePaiementSinistre = new String();
	private java.lang.String forDateLiquidationOrFromDatePaiement = new String();

	/**
	 * Both tables are listed with commas, each prefixed by the collection; the join itself happens
	 * in the where clause.
	 */
	protected String _getFrom(BStatement statement) {

		String table1 = "AJSPACS";
		String table2 = "AJSPSIN";

		return _getCollection() + table1 + ", " + _getCollection() + table2;
	}
	
	/**
	 * Both overloads sort by AJSPACS.DDOSID, the key the two tables are joined on.
	 */
	protected String _getOrder() {
		return _getCollection() + "AJSPACS.DDOSID";
	}
	
	protected String _getOrder(BStatement statement) {
		return _getCollection() + "AJSPACS.DDOSID";
	}
	
	protected String _getWhere(BStatement statement) {

		String table1 = "AJSPACS";
		String table2 = "AJSPSIN";
		
		String sqlWhere = "";
		
		// The join condition always opens the clause, so sqlWhere is never empty and each later
		// check always adds " AND ".
		sqlWhere = "(" + _getCollection() + table1 + ".DDOSID=" + _getCollection() + table2 + ".DDOSID)";

		if (getForIdNumeroImpression().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// With the collection "LIB." and a print number set, the clause becomes
			// "(LIB.AJSPACS.DDOSID=LIB.AJSPSIN.DDOSID) AND LIB.AJSPACS.SACNUL=" followed by the
			// value as written by _dbWriteNumeric.
			sqlWhere += _getCollection() + table1 + ".SACNUL=" + _dbWriteNumeric(statement.getTransaction(), getForIdNumeroImpression());
		}
		if (getForDateVersement().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// The two AJSPACS date filters go through _dbWriteDateAMJ, so they are converted as
			// dates.
			sqlWhere += _getCollection() + table1 + ".SACDVE=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateVersement());
		}
		
		if (getForDateImpression().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection() + table1 + ".SACDIM=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateImpression());
		}
		if (getForAcomNoPassage().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection() + table1 + ".SACNPA=" + _dbWriteNumeric(statement.getTransaction(), getForAcomNoPassage());
		}
		if (getForDateLiquidation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// The AJSPSIN date columns SIDALI and SSIDPT are written with _dbWriteNumeric, so
			// callers pass the value in the column's numeric form rather than having it converted
			// as a date.
			sqlWhere += _getCollection() + table2 + ".SIDALI=" + _dbWriteNumeric(statement.getTransaction(), getForDateLiquidation());
		}
		if (getForDateVersementSinistre().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// This filter and the next both test SSIDPT, one for equality and one as a lower
			// bound; when both are set, both conditions are ANDed.
			sqlWhere += _getCollection() + table2 + ".SSIDPT=" + _dbWriteNumeric(statement.getTransaction(), getForDateVersementSinistre());
		}
		if (getFromDatePaiementSinistre().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection() + table2 + ".SSIDPT>=" + _dbWriteNumeric(statement.getTransaction(), getFromDatePaiementSinistre());
		}
		
		// Only whether this filter is non-empty matters. Its contents are never put into the SQL,
		// which instead keeps rows with SIDALI zero or SSIDPT at or above a fixed literal.
		if (getForDateLiquidationOrFromDatePaiement().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "(" + _getCollection() + "AJSPSIN.SIDALI=0 OR " + _getCollection() + "AJSPSIN.SSIDPT>=20020420)";
		}		
		return sqlWhere;
	}

/**
 * The base manager calls this once per result row to get an empty entity to fill.
 */
protected BEntity _newEntity() throws Exception {
	return new AJAcomptesSinistre();
}

public java.lang.String getForAcomNoPassage() {
	return forAcomNoPassage;
}
public java.lang.String getForDateImpression() {
	return forDateImpression;
}
public java.lang.String getForDateLiquidation() {
	return forDateLiquidation;
}
public java.lang.String getForDateLiquidationOrFromDatePaiement() {
	return forDateLiquidationOrFromDatePaiement;
}
public java.lang.String getForDateVersement() {
	return forDateVersement;
}
public java.lang.String getForDateVersementSinistre() {
	return forDateVersementSinistre;
}
public java.lang.String getForIdNumeroImpression() {
	return forIdNumeroImpression;
}
public java.lang.String getForNoPmt() {
	return forNoPmt;
}
public java.lang.String getFromDatePaiementSinistre() {
	return fromDatePaiementSinistre;
}
public void setForAcomNoPassage(java.lang.String forAcomNoPassage) {
	this.forAcomNoPassage = forAcomNoPassage;
}
public void setForDateImpression(java.lang.String forDateImpression) {
	this.forDateImpression = forDateImpression;
}
public void setForDateLiquidation(java.lang.String forDateLiquidation) {
	this.forDateLiquidation = forDateLiquidation;
}
public void setForDateLiquidationOrFromDatePaiement(java.lang.String forDateLiquidationOrFromDatePaiement) {
	this.forDateLiquidationOrFromDatePaiement = forDateLiquidationOrFromDatePaiement;
}
public void setForDateVersement(java.lang.String forDateVersement) {
	this.forDateVersement = forDateVersement;
}
public void setForDateVersementSinistre(java.lang.String forDateVersementSinistre) {
	this.forDateVersementSinistre = forDateVersementSinistre;
}
public void setForIdNumeroImpression(java.lang.String forIdNumeroImpression) {
	this.forIdNumeroImpression = forIdNumeroImpression;
}
public void setForNoPmt(java.lang.String forNoPmt) {
	this.forNoPmt = forNoPmt;
}
public void setFromDatePaiementSinistre(java.lang.String fromDatePaiementSinistre) {
	this.fromDatePaiementSinistre = fromDatePaiementSinistre;
}
}
