/*
 * Queries REPPRULO rows as AJRepriseRueLocalite entities. Rows can be filtered by exact or
 * lower-bound old numbers and by exact new commune and street ids. Each filter is active only when
 * its string is non-empty, and the ordering switches to the new-side columns when new-side filters
 * are set. The filters are plain fields, set before the query and read by _getWhere and _getOrder.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;

public  class AJRepriseRueLocaliteManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	private String forNoCommuneAncien = new String();
	private String forNoRueAncien = new String();
	private String fromNoCommuneAncien = new String();
	private String fromNoRueAncien = new String();
	private String forNoCommuneNew = new String();
	private String forNoRueNew = new String();

protected String _getFrom(BStatement statement) {
	return _getCollection() + "REPPRULO";
}

protected String _getOrder(BStatement statement) {
	// forNoRueNew only changes the order when forNoCommuneNew is also set. Both set gives "PCOMID,
	// PRUIDE", only the commune gives "PCOMID, QBNRU", and only the street, or neither, falls back
	// to "QBCOM, QBNRU".
	if (this.getForNoCommuneNew().length() != 0) {
		if (this.getForNoRueNew().length() != 0) {
		   return "PCOMID, PRUIDE";
		} else {
			return "PCOMID, QBNRU";
		}
	} else {
			return "QBCOM, QBNRU";
	}	
}

/**
 * Joins the active conditions with AND in a fixed order, each value rendered by _dbWriteNumeric;
 * with no filter set the result is empty. For example, forNoCommuneAncien 12 and fromNoRueAncien 5
 * give QBCOM= followed by 12, then AND, then QBNRU>= followed by 5. An exact and a lower-bound
 * filter on the same column may both apply. A null filter makes length() throw.
 */
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";

	if (this.getForNoCommuneAncien().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "QBCOM=" + _dbWriteNumeric(statement.getTransaction(), this.getForNoCommuneAncien());
	}

	if (this.getForNoRueAncien().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "QBNRU=" + _dbWriteNumeric(statement.getTransaction(), this.getForNoRueAncien());
	}

	if (this.getFromNoCommuneAncien().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "QBCOM>=" + _dbWriteNumeric(statement.getTransaction(), this.getFromNoCommuneAncien());
	}

	if (this.getFromNoRueAncien().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "QBNRU>=" + _dbWriteNumeric(statement.getTransaction(), this.getFromNoRueAncien());
	}

	if (this.getForNoCommuneNew().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "PCOMID=" + _dbWriteNumeric(statement.getTransaction(), this.getForNoCommuneNew());
	}

	if (this.getForNoRueNew().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "PRUIDE=" + _dbWriteNumeric(statement.getTransaction(), this.getForNoRueNew());
	}


	return sqlWhere;
}

protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
	return new AJRepriseRueLocalite();
}

public String getForNoCommuneAncien() {
	return forNoCommuneAncien;
}

public String getForNoCommuneNew() {
	return forNoCommuneNew;
}

public String getForNoRueAncien() {
	return forNoRueAncien;
}

public String getForNoRueNew() {
	return forNoRueNew;
}

public String getFromNoCommuneAncien() {
	return fromNoCommuneAncien;
}

public String getFromNoRueAncien() {
	return fromNoRueAncien;
}

public void setForNoCommuneAncien(String newForNoCommuneAncien) {
	forNoCommuneAncien = newForNoCommuneAncien;
}

public void setForNoCommuneNew(String newForNoCommuneNew) {
	forNoCommuneNew = newForNoCommuneNew;
}

public void setForNoRueAncien(String newForNoRueAncien) {
	forNoRueAncien = newForNoRueAncien;
}

public void setForNoRueNew(String newForNoRueNew) {
	forNoRueNew = newForNoRueNew;
}

public void setFromNoCommuneAncien(String newFromNoCommuneAncien) {
	fromNoCommuneAncien = newFromNoCommuneAncien;
}

public void setFromNoRueAncien(String newFromNoRueAncien) {
	fromNoRueAncien = newFromNoRueAncien;
}
}
