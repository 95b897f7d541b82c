/*
 * Maps one row of AJPPLAN, a language with its label and sort order. retrieve copies the language
 * from the application cache's language manager when it is found there, and otherwise reads the
 * database; unlike the commune entity, it keeps no flag recording which path was used. Once the
 * entity is no longer new, setIdLangue freezes its id.
 */
package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;

public class AJLangue extends BEntity implements Serializable {
	private String idLangue = new String();
	private String libelle = new String();
	private String ordre = new String(); 
public AJLangue() {
	super();
}
protected String _getTableName() {
	return "AJPPLAN";
}
protected void _readProperties(BStatement statement) throws Exception {
	idLangue = statement.dbReadString("PLAIDE");
	libelle = statement.dbReadString("PLALIB");
	ordre = statement.dbReadString("PLAORD");
}
protected void _validate(BStatement statement) {
	// Only the id and label are required; ordre may stay empty.
	_propertyMandatory(statement.getTransaction(), getIdLangue(),  "L'ID de la langue est obligatoire");
	_propertyMandatory(statement.getTransaction(), getLibelle(),  "Le libellé est obligatoire");
}
protected void _writePrimaryKey(BStatement statement) throws Exception {
	statement.writeKey("PLAIDE", _dbWriteString(statement.getTransaction(), getIdLangue(), "ID langue"));
}
protected void _writeProperties(BStatement statement) throws Exception {
	statement.writeField("PLAIDE", _dbWriteString(statement.getTransaction(), getIdLangue(), "ID langue"));
	statement.writeField("PLALIB", _dbWriteString(statement.getTransaction(), getLibelle(), "Libellé langue"));
	statement.writeField("PLAORD", _dbWriteString(statement.getTransaction(), getOrdre(), "Ordre langue"));
}
/**
 * Accesseur de la propriété "idLangue"
 */
public String getIdLangue() {
	return idLangue;
}
/**
 * Accesseur de la propriété "libelle"
 */
public String getLibelle() {
	return libelle;
}
/**
 * Accesseur de la propriété "ordre"
 */
public String getOrdre() {
	return ordre;
}
/**
 * Cherche d'abord la langue dans le cache de l'application, sinon la lit en base.
 */
public void retrieve(BTransaction transaction, boolean shouldAddErrors) throws Exception {
	AJLangue langue = null;
	// Any failure while reaching the cache is treated as a miss.
	try {
		langue = AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().getManagerLangue().getLangue(getIdLangue());
	} catch (Exception e) {
		langue = null;
	}
	
	if (langue != null) {
		copyDataFromEntity(langue);
	} else {
		super.retrieve(transaction, shouldAddErrors);
	}

}
/**
 * Modifie la propriété "idLangue"
 */
public void setIdLangue(String newIdLangue) {
	// Setting the same id again is accepted, while a different id on an existing row only records
	// an error and keeps the old value. A null id on an existing row also counts as different,
	// since equals(null) is false.
	if (!isNew() && !getIdLangue().equals(newIdLangue)) {
		_addError(null, "L'ID de la langue ne peut être modifié");
	} else {
		idLangue = newIdLangue;
	}
}
/**
 * Modifie la propriété "libelle"
 */
public void setLibelle(String newLibelle) {
	libelle = newLibelle;
}
/**
 * Modifie la propriété "ordre"
 */
public void setOrdre(String newOrdre) {
	ordre = newOrdre;
}
}
