/*
 * Maps one row of table AJOPPSS, a surtax line of an object keyed by its internal id OOBIDE and
 * type CSSUOB, onto a BEntity. After each add, update or delete,
 * _synchroMontantSurtaxeSpecialeObjet loads every line of the same object, sums rate times
 * surface, and writes the total to AJObjet's montantSurtaxeSpec, all inside the caller's
 * transaction. The write happens only when the line query is free of errors. getType and getTypes
 * cache code-system lookups, and getParametres joins parameter rows to the type list, returning
 * the values trimmed but not rescaled.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJParametre;
import brisaren.bambou.db.AJParametreManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJObjetSurtaxe extends BEntity implements Serializable {
	/**
	 * Fields start as empty strings so _validate and the manager's filter checks work before any
	 * value is set.
	 */
	private String idObjetInterne = new String();
	private String idType = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private String surfaceSurtaxe = new String();
	private String tauxSurtaxe = new String();
	private java.util.Vector parametres = null;
/**
 * Filters passed to AJParametreManager in getParametres: IDSURTAXE as the type code and
 * CODESURTAXE as the starting key.
 */
private static final String IDSURTAXE = "10000037";
private static final String CODESURTAXE = "OBJSURSPE";
/**
 * Each hook resyncs the object's total, so the stored amount follows inserts, edits and removals
 * of lines.
 */
protected void _afterAdd(BTransaction transaction) throws Exception {
	_synchroMontantSurtaxeSpecialeObjet(transaction);
}
protected void _afterDelete(BTransaction transaction) throws Exception {
	_synchroMontantSurtaxeSpecialeObjet(transaction);
}
protected void _afterUpdate(BTransaction transaction) throws Exception {
	_synchroMontantSurtaxeSpecialeObjet(transaction);
}
protected java.lang.String _getTableName() {
	return "AJOPPSS";
}
protected void _readProperties(BStatement statement) throws Exception {
	// Surface and rate are read at two decimals, so each product in the resync has scale 4.
	idObjetInterne = statement.dbReadNumeric("OOBIDE");
	idType = statement.dbReadNumeric("CSSUOB");
	surfaceSurtaxe = statement.dbReadNumeric("OOPSUR",2);
	tauxSurtaxe = statement.dbReadNumeric("OOPTAU",2);
}
/**
 * Sums taux * surface over all surtaxes of the object and stores the total on it.
 */
protected void _synchroMontantSurtaxeSpecialeObjet(BTransaction transaction) throws Exception {
	AJObjetSurtaxeManager objetSurtaxeManager = new AJObjetSurtaxeManager();
	objetSurtaxeManager.setSession(transaction.getSession());
	AJObjet objet = new AJObjet();
	objet.setSession(transaction.getSession());
	objetSurtaxeManager.setForIdObjetInterne(getIdObjetInterne());
	// find is used here, unlike the provisional variant's findWithoutErrors. The parent is then
	// retrieved whatever the query's outcome, and isOnError decides whether anything is written.
	objetSurtaxeManager.find(transaction);
	objet.setIdObjetInterne(getIdObjetInterne());
	objet.retrieve(transaction);
	// When the line query reports an error, no update is made and the object keeps its previous
	// amount.
	if (!objetSurtaxeManager.isOnError()) {
	AJObjetSurtaxe objetSurtaxe = null;
	BigDecimal totalSurtaxe = new BigDecimal(0);
	BigDecimal totalSurtaxeint = new BigDecimal(0);
	BigDecimal bTauxPrime = new BigDecimal(objet.getTauxPrime());
		for(int i = 0; i<objetSurtaxeManager.size(); i++){
		objetSurtaxe = (AJObjetSurtaxe) objetSurtaxeManager.getEntity(i);
		BigDecimal bTauxSurtaxe = new BigDecimal(objetSurtaxe.getTauxSurtaxe());
		BigDecimal bSurfaceSurtaxe = new BigDecimal(objetSurtaxe.getSurfaceSurtaxe());
		if (getSurfaceSurtaxe() != null)
		{
			totalSurtaxeint = bTauxSurtaxe.multiply(bSurfaceSurtaxe);
			totalSurtaxe = totalSurtaxe.add(totalSurtaxeint);
		}
	}

	BigDecimal bTotalSurtaxe = totalSurtaxe;
	// The sum's own text is stored without rounding or a "0.00" default, so with no lines the
	// amount becomes "0", and otherwise it has scale 4, for example "105.0000".
	objet.setMontantSurtaxeSpec(bTotalSurtaxe.toString());
	objet.update(transaction);
	}

}
/**
 * Errors are added to the transaction rather than thrown; an empty or exactly "0.00" surface is
 * rejected, and the rate is checked with JAUtil.isIntegerEmpty.
 */
protected void _validate(BStatement statement) {
	_propertyMandatory(statement.getTransaction(), getIdObjetInterne(), "Le champ Id Objet doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getIdType(), "Le champ numéro de surface doit être renseigné");
	if (getSurfaceSurtaxe().equalsIgnoreCase("")) this._addError(statement.getTransaction(),"Champ 'Valeur' doit être obligatoirement rempli'");
	if (getSurfaceSurtaxe().equalsIgnoreCase("0.00")) this._addError(statement.getTransaction(),"Champ 'Valeur' doit être obligatoirement rempli'");
	if(JAUtil.isIntegerEmpty(getTauxSurtaxe())) this._addError(statement.getTransaction(),"Champ 'Unité' doit avoir une valeur'");
}
/**
 * The object internal id and type id together address the row, matching the columns
 * _readProperties reads.
 */
protected void _writePrimaryKey(BStatement statement) throws Exception {
	statement.writeKey("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"ID objet Interne"));
	statement.writeKey("CSSUOB", this._dbWriteNumeric(statement.getTransaction(), getIdType(),"ID surtaxe"));
}
protected void _writeProperties(BStatement statement) throws Exception {
	statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"ID Objet interne"));
	statement.writeField("CSSUOB", this._dbWriteNumeric(statement.getTransaction(), getIdType(),"ID surtaxe"));
	statement.writeField("OOPSUR", this._dbWriteNumeric(statement.getTransaction(), getSurfaceSurtaxe(),"Surface surtaxe"));
	statement.writeField("OOPTAU", this._dbWriteNumeric(statement.getTransaction(), getTauxSurtaxe(),"Taux surtaxe"));
}
/**
 * @return java.lang.String
 */
public static final String getCodeSurtaxe() {
	return CODESURTAXE;
}
/**
 * Returns the idObjetInterne.
 * @return String
 */
public String getIdObjetInterne() {
	return idObjetInterne;
}
/**
 * @return java.lang.String
 */
public static final java.lang.String getIdSurtaxe() {

	return IDSURTAXE;
}
/**
 * @return java.lang.String
 */
public String getIdType() {
	return idType;
}
/**
 * @return java.util.Vector
 */
public java.util.Vector getParametres() {
	// Returns one three-element Vector, holding code id, validity start date and raw trimmed
	// numeric value, for each pair of a cached type code and a parameter whose idCodeSysteme
	// matches it ignoring case.
	if (getTypes() == null) getTypes();
	java.util.Vector resultat;
	AJParametreManager vParametreManager;
	resultat = new Vector();
	vParametreManager = new AJParametreManager();
	vParametreManager.setSession(getSession());
	AJParametre vParametre = null;
	vParametreManager.setForIdTypeCode(getIdSurtaxe());
	vParametreManager.setFromIdCle(getCodeSurtaxe());
	// An exception from the search is printed and swallowed; if the manager is then on error, the
	// empty result is returned.
	try{vParametreManager.findWithoutErrors();}catch(Exception e){e.printStackTrace();};
	if (!vParametreManager.isOnError()) {
		for (int i = 0; i < getTypes().size(); i++) {
			java.util.Vector vLigne;
			AJCodeSysteme vCodeSysteme = (AJCodeSysteme) types.getEntity(i);
			for (int j = 0; j < vParametreManager.size(); j++) {
				vParametre = (AJParametre) vParametreManager.getEntity(j);
				if (vCodeSysteme.getIdCode().equalsIgnoreCase(vParametre.getIdCodeSysteme())) {
					// Les  codes existants
					vLigne = new Vector();
					vLigne.addElement(vCodeSysteme.getIdCode().trim());
					vLigne.addElement(vParametre.getDateDebutValidite().trim());
					// Unlike the provisional variant, the value is not rescaled, so its decimals
					// are whatever the parameter stores.
					vLigne.addElement(vParametre.getValeurNumerique().trim());
					resultat.addElement(vLigne);
				}
			}
		}
	}
	return resultat;
}
/**
 * @return java.lang.String
 */
public java.lang.String getSurfaceSurtaxe() {
	return surfaceSurtaxe;
}
/**
 * @return java.lang.String
 */
public java.lang.String getTauxSurtaxe() {
	return tauxSurtaxe;
}
/**
 * @return brisaren.bambou.db.AJCodeSysteme
 */
public AJCodeSysteme getType() {
	// Cached after the first call; changing idType later does not reload it.
	if (type == null) {
		type = new AJCodeSysteme();
		type.setSession(getSession());
		type.getCode(getIdType());
	}
	return type;
}
/**
 * @return brisaren.bambou.db.AJCodeSystemeManager
 */
public AJCodeSystemeManager getTypes() {
	// Loads the "OBJSURSPE" code list once, in the session's language, and reuses it.
	if (types == null) {
		types = new AJCodeSystemeManager();
		types.setSession(getSession());
		types.getListeCodes("OBJSURSPE", getSession().getIdLangue());
	}
	return types;
}
/**
 * Sets the idObjetInterne.
 * @param newIdObjetInterne The idObjetInterne to set
 */
public void setIdObjetInterne(String newIdObjetInterne) {
	idObjetInterne = newIdObjetInterne;
}
/**
 * @param newIdType java.lang.String
 */
public void setIdType(String newIdType) {
	idType = newIdType;
}
/**
 * @param newParametres java.util.Vector
 */
public void setParametres(java.util.Vector newParametres) {
	parametres = newParametres;
}
/**
 * @param newSurfaceSurtaxe java.lang.String
 */
public void setSurfaceSurtaxe(java.lang.String newSurfaceSurtaxe) {
	surfaceSurtaxe = newSurfaceSurtaxe;
}
/**
 * @param newTauxSurtaxe java.lang.String
 */
public void setTauxSurtaxe(java.lang.String newTauxSurtaxe) {
	tauxSurtaxe = newTauxSurtaxe;
}
/**
 * @param newType brisaren.bambou.db.AJCodeSysteme
 */
void setType(AJCodeSysteme newType) {
	type = newType;
}
/**
 * @param newTypes brisaren.bambou.db.AJCodeSystemeManager
 */
void setTypes(AJCodeSystemeManager newTypes) {
	types = newTypes;
}
}
