/*
 * Selects AJPPCOM rows for commune lists, building the WHERE clause from whichever filters are
 * non-empty and joining them with AND. The number-prefix filter also switches the sort from name
 * to OFS number. Each entity it creates inherits the manager's inCache flag, and getCommune looks
 * up a loaded commune by id in the container.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJCommuneManager extends BManager implements Serializable {

	private String fromNom = new String();
	private String forNumeroOFS = new String(); 

	public boolean inCache = false; 

	private String beginWithNom = ""; 
	private String beginWithNum = new String(); 

public AJCommuneManager() {
	super();
}
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJPPCOM";
}
protected String _getOrder(BStatement statement) {
	String order = "";

	// Example: beginWithNum "2000" sorts by PCOOFS and adds a PCOOFS>= filter on 2000; with it
	// empty the list is sorted by PCONOM.
	if (getBeginWithNum().length() != 0) {
		order = "PCOOFS";	
	} else {
		order = "PCONOM";
	}
	
	return order;
}
protected String _getWhere(BStatement statement) {
	String where = "";

	if (getFromNom().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PCONOM>=" + _dbWriteString(statement.getTransaction(), getFromNom());
	}

	if (getForNumeroOFS().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PCOOFS=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroOFS());
	}

	// Single quotes are doubled before the value goes inside the LIKE literal, so "L'A" gives
	// PCONOM LIKE 'L''A%'.
	if (getBeginWithNom().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PCONOM LIKE '" + getBeginWithNom().replace("'", "''") + "%'"; 
	}

	if (getBeginWithNum().length() != 0) {
		if (where.length() != 0) {
			where += " AND ";
		}

		where += "PCOOFS>=" + _dbWriteNumeric(statement.getTransaction(), getBeginWithNum());
	}

	return where;
}
protected BEntity _newEntity() throws Exception {
	AJCommune commune = new AJCommune();
	commune.inCache = this.isInCache();
	return commune;
}
public String getBeginWithNom() {
	return beginWithNom;
}
public String getBeginWithNum() {
	return beginWithNum;
}
/**
 * Retourne la commune du conteneur pour l'ID donné, ou null.
 */
public AJCommune getCommune(String idCommune) {
	// The container key is the id in parentheses, for example id 5 is looked up as "(5)"; a miss
	// returns null.
	Object entity = _getContainer().elementFor("(" + idCommune + ")"); 

	if (entity != null) {
		return (AJCommune) entity;
	}

	return null;
}
/**
 * Accesseur de la propriété "forNumeroOFS"
 */
public String getForNumeroOFS() {
	return forNumeroOFS;
}
public String getFromNom() {
	return fromNom;
}
public boolean isInCache() {
	return inCache;
}

public void setBeginWithNom(String newBeginWithNom) {
	beginWithNom = newBeginWithNom;
}

public void setBeginWithNum(String newBeginWithNum) {
	beginWithNum = newBeginWithNum;
}
/**
 * Modifie la propriété "forNumeroOFS"
 */
public void setForNumeroOFS(String newForNumeroOFS) {
	forNumeroOFS = newForNumeroOFS;
}
public void setFromNom(String newFromNom) {
	fromNom = newFromNom;
}
}
