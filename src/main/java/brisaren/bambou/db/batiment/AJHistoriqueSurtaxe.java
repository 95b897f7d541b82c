/*
 * Maps one row of table AJOPDFS, a surcharge line tied to an object history row through HOBIDI,
 * with a type code, a surface and a rate. _readProperties fills the fields from a row, and
 * _writePrimaryKey and _writeProperties write them back. getType and getTypes load the matching
 * system code or code list from the session on first call and keep it.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJHistoriqueSurtaxe extends BEntity implements Serializable{

	private java.lang.String idHistoriqueObjetInterne = new String();
	private java.lang.String idType = new String();
	/**
	 * This stays null until getType runs. It is not cleared by setIdType, so a code that is
	 * already loaded stays in place after idType changes.
	 */
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private java.lang.String surfaceSurtaxe = new String();
	private java.lang.String tauxSurtaxe = new String();
	private java.lang.String idHistoriqueInterne = new String();
	


public AJHistoriqueSurtaxe() {
	super();
}
	protected String _getTableName() {
		return "AJOPDFS";
	}
protected void _readProperties(BStatement statement) throws Exception {

	idHistoriqueInterne = statement.dbReadNumeric("OHISID");
	idHistoriqueObjetInterne = statement.dbReadNumeric("HOBIDI");
	idType = statement.dbReadNumeric("CSSUSP");
	// Surface and rate take an extra argument of 2 when read, which the identifiers do not.
	surfaceSurtaxe = statement.dbReadNumeric("OHISSU",2);
	tauxSurtaxe = statement.dbReadNumeric("OHISTA",2);
}
	/**
	 * Only the surcharge type is required. Surface, rate and the history link are not checked
	 * here.
	 */
	protected void _validate(BStatement statement) {

	_propertyMandatory(statement.getTransaction(), getIdType(), "Le champ numéro de surface doit être renseigné");

}
protected void _writePrimaryKey(BStatement statement) throws Exception {
	// The key is OHISID alone, and _writeProperties writes that same column again as an ordinary
	// field.
	statement.writeKey("OHISID", _dbWriteNumeric(statement.getTransaction(), getIdHistoriqueInterne(), "ID historique interne"));
	
}
	protected void _writeProperties(BStatement statement) throws Exception {

	statement.writeField("OHISID", _dbWriteNumeric(statement.getTransaction(), getIdHistoriqueInterne(), "ID historique interne"));	
	statement.writeField("HOBIDI", _dbWriteNumeric(statement.getTransaction(), getIdHistoriqueObjetInterne(), "ID historique objet interne"));	
	statement.writeField("CSSUSP", _dbWriteNumeric(statement.getTransaction(), getIdType(), "ID surtaxe"));
	statement.writeField("OHISSU", _dbWriteNumeric(statement.getTransaction(), getSurfaceSurtaxe(),"Surface surtaxe"));
	statement.writeField("OHISTA", _dbWriteNumeric(statement.getTransaction(), getTauxSurtaxe(),"Taux surtaxe"));
 
}
public java.lang.String getIdHistoriqueInterne() {
	return idHistoriqueInterne;
}
public java.lang.String getIdHistoriqueObjetInterne() {
	return idHistoriqueObjetInterne;
}
public java.lang.String getIdType() {
	return idType;
}
public java.lang.String getSurfaceSurtaxe() {
	return surfaceSurtaxe;
}
public java.lang.String getTauxSurtaxe() {
	return tauxSurtaxe;
}
/**
 * Code système du type de surtaxe, chargé à la première demande.
 */
public AJCodeSysteme getType() {
	if (type == null) {
		type = new AJCodeSysteme();
		type.setSession(getSession());
		// The code is looked up with the idType in force at this first call.
		type.getCode(getIdType());
	}
	return type;
}
/**
 * Liste des codes système des surtaxes, dans la langue de la session.
 */
public AJCodeSystemeManager getTypes() {
	if (types == null) {
		types = new AJCodeSystemeManager();
		types.setSession(getSession());
		// The list is loaded in the session language as it is at the first call, and later calls
		// reuse it even if the language changes.
		types.getListeCodes("OBJSURSPE",getSession().getIdLangue());
		
	}
	return types;
}
public void setIdHistoriqueInterne(java.lang.String newIdHistoriqueInterne) {
	idHistoriqueInterne = newIdHistoriqueInterne;
}
public void setIdHistoriqueObjetInterne(java.lang.String newIdHistoriqueObjetInterne) {
	idHistoriqueObjetInterne = newIdHistoriqueObjetInterne;
}
public void setIdType(java.lang.String newIdType) {
	idType = newIdType;
}
public void setSurfaceSurtaxe(java.lang.String newSurfaceSurtaxe) {
	surfaceSurtaxe = newSurfaceSurtaxe;
}
public void setTauxSurtaxe(java.lang.String newTauxSurtaxe) {
	tauxSurtaxe = newTauxSurtaxe;
}
/**
 * These package-private setters let classes in the same package supply a code or list that is
 * already loaded, which skips the lazy lookup.
 */
void setType(AJCodeSysteme newType) {
	type = newType;
}
void setTypes(AJCodeSystemeManager newTypes) {
	types = newTypes;
}
}
