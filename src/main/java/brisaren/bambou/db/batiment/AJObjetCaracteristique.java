/*
 * Maps one row of table AJOPACO, which holds one characteristic of an object with a start date and
 * an optional end date. The key is the object id together with the characteristic type, so each
 * object has one row per type. _validate requires the type and the start date, checks that each
 * date that is filled in is valid, and compares the two dates. getType and getTypes load the
 * matching system code or code list on first call and keep it.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJObjetCaracteristique extends BEntity implements Serializable{
	
	private java.lang.String idType = new String();
	/**
	 * This cache is filled by getType and is not cleared by setIdType.
	 */
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private java.lang.String idObjetInterne = new String();
	private java.lang.String dateDebutCaracteristique = new String();
	private java.lang.String dateFinCaracteristique = new String();
	


public AJObjetCaracteristique() {
	super();
}
	protected String _getTableName() {
		return "AJOPACO";
	}
protected void _readProperties(BStatement statement) throws Exception {

	idType = statement.dbReadNumeric("CSOBCA");
	dateDebutCaracteristique = statement.dbReadDateAMJ("OACODD");
	dateFinCaracteristique = statement.dbReadDateAMJ("OACODF");
	idObjetInterne = statement.dbReadNumeric("OOBIDE");
}
	protected void _validate(BStatement statement) {

	// bDebut starts as true and bFin as false, so the dates are compared only once _checkDate has
	// accepted an end date. An empty end date always skips the comparison. An empty start date is
	// already reported by the mandatory check.
	boolean bDebut = true;
	boolean bFin = false;
	
	_propertyMandatory(statement.getTransaction(), getIdType(), "Le champ caractéristique doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getDateDebutCaracteristique(), "La date de début doit être renseignée");
	
	if (!JAUtil.isStringEmpty(getDateDebutCaracteristique())) bDebut = _checkDate(statement.getTransaction(), getDateDebutCaracteristique(), "Date de début erronée");
	if (!JAUtil.isStringEmpty(getDateFinCaracteristique())) bFin = _checkDate(statement.getTransaction(), getDateFinCaracteristique(), "Date de fin erronée");

	// L'ordre des dates n'est contrôlé que si les deux dates sont valides
	try{	
	  // The end date comes first in the call, so the error is raised when the end is earlier than
	  // the start. For example, start 10 March and end 1 March. Equal dates pass this check, since
	  // the error fires only when the end is earlier.
	  if (bDebut && bFin && BSessionUtil.compareDateFirstLower(getSession(), getDateFinCaracteristique(), getDateDebutCaracteristique()))
	  	_addError(statement.getTransaction(),"Date de fin inférieure à la date de début");
		
	  }catch( Exception e){
		// If the comparison throws, the same error is recorded, so a pair that cannot be compared
		// is rejected rather than accepted.
		_addError(statement.getTransaction(),"Date de fin inférieure à la date de début");
		}	
}
protected void _writePrimaryKey(BStatement statement) throws Exception {
		
	// Both key columns have to be set before an update or delete. Two characteristics of the same
	// type on the same object would share one key.
	statement.writeKey("OOBIDE", _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "Id Batiment interne"));
	statement.writeKey("CSOBCA", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Caractéristique"));

}
	protected void _writeProperties(BStatement statement) throws Exception {

	statement.writeField("CSOBCA", _dbWriteNumeric(statement.getTransaction(), getIdType(),"Type caractéristique"));
	statement.writeField("OOBIDE", _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
	statement.writeField("OACODD", _dbWriteDateAMJ(statement.getTransaction(), getDateDebutCaracteristique(), "Date début caractéristique"));
	// The end date is written even when it is empty, because it is optional.
	statement.writeField("OACODF", _dbWriteDateAMJ(statement.getTransaction(), getDateFinCaracteristique(), "Date fin caractéristique"));
}
public java.lang.String getDateDebutCaracteristique() {
	return dateDebutCaracteristique;
}
public java.lang.String getDateFinCaracteristique() {
	return dateFinCaracteristique;
}
public java.lang.String getIdObjetInterne() {
	return idObjetInterne;
}
public java.lang.String getIdType() {
	return idType;
}
/**
 * Code système de la caractéristique, chargé à la première demande.
 */
public AJCodeSysteme getType() {
	if (type == null) {
		type = new AJCodeSysteme();
		type.setSession(getSession());
		type.getCode(getIdType());
	}
	return type;
}
/**
 * Liste des codes système des caractéristiques, dans la langue de la session.
 */
public AJCodeSystemeManager getTypes() {
	if (types == null) {
		types = new AJCodeSystemeManager();
		types.setSession(getSession());
		// The list is taken from the "OBJCARA" codes in the session language at first call and
		// reused after that.
		types.getListeCodes("OBJCARA",getSession().getIdLangue());
		
	}
	return types;
}
public void setDateDebutCaracteristique(java.lang.String newDateDebutCaracteristique) {
	dateDebutCaracteristique = newDateDebutCaracteristique;
}
public void setDateFinCaracteristique(java.lang.String newDateFinCaracteristique) {
	dateFinCaracteristique = newDateFinCaracteristique;
}
public void setIdObjetInterne(java.lang.String newIdObjetInterne) {
	idObjetInterne = newIdObjetInterne;
}
public void setIdType(java.lang.String newIdType) {
	idType = newIdType;
}
/**
 * These package-private setters let classes in the same package supply a code or list that is
 * already loaded instead of the lazy lookup.
 */
void setType(AJCodeSysteme newType) {
	type = newType;
}
void setTypes(AJCodeSystemeManager newTypes) {
	types = newTypes;
}
}
