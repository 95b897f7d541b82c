/*
 * Selects AJPPLAN rows ordered by PLAORD then PLAIDE, optionally starting from a given id or label
 * with a >= comparison; getLangue returns a loaded language by id from the container.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJLangueManager extends BManager implements Serializable {
	private String fromId = new String();
	private String fromLibelle = new String();
public AJLangueManager() {
	super();
}
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJPPLAN";
}
protected String _getOrder(BStatement statement) {
	String order = "PLAORD, PLAIDE";
	return order;
}
protected String _getWhere(BStatement statement) {
	String where = "";

	// Only non-empty values add a filter; with both empty, the WHERE clause is empty.
	if (getFromId().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PLAIDE>=" + _dbWriteString(statement.getTransaction(), getFromId());
	}

	if (getFromLibelle().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PLALIB>=" + _dbWriteString(statement.getTransaction(), getFromLibelle());
	}

	return where;
}
protected BEntity _newEntity() throws Exception {
	return new AJLangue();
}
/**
 * Accesseur de la propriété "fromId"
 */
public String getFromId() {
	return fromId;
}
/**
 * Accesseur de la propriété "fromLibelle"
 */
public String getFromLibelle() {
	return fromLibelle;
}
/**
 * Retourne la langue du conteneur pour l'ID donné, ou null.
 */
public AJLangue getLangue(String idLangue) {
	// The container key is the id in parentheses, for example "FR" becomes "(FR)"; null when
	// absent.
	Object entity = _getContainer().elementFor("(" + idLangue + ")"); 

	if (entity != null) {
		return (AJLangue) entity;
	}

	return null;
}
/**
 * Modifie la propriété "fromId"
 */
public void setFromId(String newFromId) {
	// Null becomes the empty string and fromLibelle is cleared, so through these setters the id
	// and label starting points are never both set.
	if (newFromId == null) {
		fromId = new String();
	} else {
		fromId = newFromId;
	}

	fromLibelle = new String();
}
/**
 * Modifie la propriété "fromLibelle"
 */
public void setFromLibelle(String newFromLibelle) {
	// Mirrors setFromId: null becomes empty and fromId is cleared.
	if (newFromLibelle == null) {
		fromLibelle = new String();
	} else {
		fromLibelle = newFromLibelle;
	}

	fromId = new String();
}
}
