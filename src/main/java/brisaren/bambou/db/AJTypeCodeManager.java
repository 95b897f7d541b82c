/*
 * Lists type codes by joining AJPPCOS (cos) with AJPPCOU (cou), keeping PCOITC 0 rows in the
 * session's language, optionally from a starting label and for one selection id, ordered by label,
 * PPTYGR and language.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class AJTypeCodeManager extends AJCodeManager {
	private String forIdSelection = new String();

protected String _getFrom(BStatement statement) {

	StringBuffer sqlFrom = new StringBuffer();

	// _getWhere and _getOrder refer to the aliases cos and cou, so they must stay in step.
	sqlFrom.append(_getCollection()).append("AJPPCOS cos").append(" INNER JOIN ");
	sqlFrom.append(_getCollection()).append("AJPPCOU cou");
	sqlFrom.append(" ON cos.PCOSID = cou.PCOSID");	
	sqlFrom.append(" AND ").append("cos.PCOITC = 0");

	return sqlFrom.toString();
}
protected String _getOrder(BStatement statement) {
	return "cos.PCOSLI, cos.PPTYGR, cou.PLAIDE";
}
/**
 * Filtre toujours sur la langue de la session.
 */
protected String _getWhere(BStatement statement) {

	String sqlWhere = "";

	// The language condition is always present, so each later filter is joined with AND, for
	// example cou.PLAIDE=lang AND cos.PCOSLI>=label AND cos.PCOISE=id.
	sqlWhere = new StringBuffer().append("cou.PLAIDE=").append(_dbWriteString(statement.getTransaction(), getSession().getIdLangue())).toString();

	if (getFromLibelle().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer().append(sqlWhere).append("cos.PCOSLI>=").append(_dbWriteString(statement.getTransaction(), getFromLibelle())).toString();
	}

	if (getForIdSelection().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer().append(sqlWhere).append("cos.PCOISE=").append(_dbWriteNumeric(statement.getTransaction(), getForIdSelection())).toString();
	}

	return sqlWhere;
}
protected BEntity _newEntity() throws Exception {
	return new AJTypeCode();
}
public String getForIdSelection() {
	return forIdSelection;
}
public void setForIdSelection(String newForIdSelection) {
	// Null becomes empty, so the length check in _getWhere treats it as no filter.
	if (newForIdSelection == null) {
		forIdSelection = new String();
	} else {
		forIdSelection = newForIdSelection;
	}
}
}
