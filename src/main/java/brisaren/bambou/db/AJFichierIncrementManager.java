/*
 * Lists AJPPINC rows for one application, optionally narrowed to a single system code, sorted by
 * the key columns.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJFichierIncrementManager extends BManager implements Serializable {

	private String forApplication = new String();
	private String forIdCodeSysteme = new String();

public AJFichierIncrementManager() {
	super();
}
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJPPINC";
}
protected String _getOrder(BStatement statement) {
	return "PINCIA, PINCID, PCOSID, PINCAN";
}
protected String _getWhere(BStatement statement) {
	String where = "";
	
	// With a statement, the application filter comes from the transaction's session. Without one
	// it falls back to the fixed id FRAMEWORK, and an exception while formatting that leaves the
	// clause empty.
	if (statement != null) {
		where = "PINCIA = " + _dbWriteString(statement.getTransaction(), statement.getTransaction().getSession().getApplicationId());
	} else {
		try {
			where = "PINCIA = " + _dbWriteString(null, "FRAMEWORK");
		} catch (Exception e) {
		}
	}

	// The application filter is normally already present, so the code filter is appended after
	// AND.
	if (getForIdCodeSysteme().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PCOSID=" + _dbWriteNumeric(statement != null ? statement.getTransaction() : null, getForIdCodeSysteme());
	}

	return where;
}
protected BEntity _newEntity() throws Exception {
	return new AJFichierIncrement();
}
/**
 * Accesseur de la propriété "forIdCodeSysteme"
 */
public String getForIdCodeSysteme() {
	return forIdCodeSysteme;
}
/**
 * Modifie la propriété "forIdCodeSysteme"
 */
public void setForIdCodeSysteme(String newForIdCodeSysteme) {
	forIdCodeSysteme = newForIdCodeSysteme;
}
}
