/*
 * Maps one row of table AJOPSSP, a surtax line of a provisional object with its object id, surtax
 * type id, surface and rate, onto a BEntity. After each add, update or delete, it sums rate times
 * surface over every line of the same provisional object and writes that total to the
 * AJObjetProvisoire's montantSurtaxeSpec, inside the caller's transaction. Reads and writes use
 * the same four columns, and the object id and type id together form the key. getType and getTypes
 * load code-system data through the session once and cache it. getParametres joins parameter rows
 * to the cached type list to build display rows.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJParametre;
import brisaren.bambou.db.AJParametreManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJObjetProvisoireSurtaxe extends BEntity implements Serializable {
	/**
	 * String fields start as empty strings rather than null, so _validate's equalsIgnoreCase calls
	 * and the manager's length checks work on a fresh entity before any read or set.
	 */
	private String idObjetProvisoire = new String();
	private String idType = new String();
	/**
	 * type and types are filled lazily by getType and getTypes and then reused for the life of the
	 * entity; setType and setTypes replace the cached values directly.
	 */
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private String surfaceSurtaxe = new String();
	private String tauxSurtaxe = new String();
	private java.util.Vector parametres = null;
/**
 * These two constants are the filters getParametres gives AJParametreManager: IDSURTAXE as the
 * type code and CODESURTAXE as the starting key.
 */
private static final String IDSURTAXE = "10000037";
private static final String CODESURTAXE = "OBJSURSPE";
/**
 * All three after-hooks run the same resync, so the parent's stored amount is recomputed after
 * every kind of change, using the transaction the change ran in.
 */
protected void _afterAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
	_synchroMontantSurtaxeSpecialeObjet(transaction);
}
protected void _afterDelete(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
	_synchroMontantSurtaxeSpecialeObjet(transaction);
}
protected void _afterUpdate(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
	_synchroMontantSurtaxeSpecialeObjet(transaction);
}
protected java.lang.String _getTableName() {
	return "AJOPSSP";
}
protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
	// Surface and rate are read with two decimals, so their text carries scale 2, which sets the
	// scale of the products in the sum.
	idObjetProvisoire = statement.dbReadNumeric("OOPIDO");
	idType = statement.dbReadNumeric("CSSUOP");
	surfaceSurtaxe = statement.dbReadNumeric("OOSSUR",2);
	tauxSurtaxe = statement.dbReadNumeric("OOSTAU",2);
}
/**
 * Sums taux * surface over all surtaxes of the provisional object.
 */
protected String _synchroMontantSurtaxeSpeciale(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
	// "0.00" stays the result when the manager reports an error, so the caller's new
	// BigDecimal(...) still gets parseable text.
	String sTotal = "0.00";
	AJObjetProvisoireSurtaxeManager objetProvisoireSurtaxeManager = new AJObjetProvisoireSurtaxeManager();
	objetProvisoireSurtaxeManager.setSession(transaction.getSession());
	// Filters on the object id only, so lines of every surtax type belonging to this provisional
	// object go into the sum.
	objetProvisoireSurtaxeManager.setForIdObjetProvisoire(getIdObjetProvisoire());
	objetProvisoireSurtaxeManager.findWithoutErrors(transaction);
	if (!objetProvisoireSurtaxeManager.isOnError()) {
	AJObjetProvisoireSurtaxe objetProvisoireSurtaxe = null;
	BigDecimal totalSurtaxe = new BigDecimal(0);
	BigDecimal totalSurtaxeint = new BigDecimal(0);
		for(int i = 0; i<objetProvisoireSurtaxeManager.size(); i++){
		objetProvisoireSurtaxe = (AJObjetProvisoireSurtaxe) objetProvisoireSurtaxeManager.getEntity(i);
		BigDecimal bTauxSurtaxe = new BigDecimal(objetProvisoireSurtaxe.getTauxSurtaxe());
		BigDecimal bSurfaceSurtaxe = new BigDecimal(objetProvisoireSurtaxe.getSurfaceSurtaxe());
		if (getSurfaceSurtaxe() != null)
		{
			totalSurtaxeint = bTauxSurtaxe.multiply(bSurfaceSurtaxe);
			totalSurtaxe = totalSurtaxe.add(totalSurtaxeint);
		}
	}
	// No rounding is done, so the text keeps the product scale, for example "210.0000". With no
	// lines, the untouched BigDecimal(0) gives "0".
	sTotal = totalSurtaxe.toString();

	return sTotal;
	}

	return sTotal;
}
/**
 * Stores the summed special surtax amount on the provisional object.
 */
protected void _synchroMontantSurtaxeSpecialeObjet(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
	// The parent is retrieved by id before the update, so the update writes its current fields
	// together with the new amount.
	AJObjetProvisoire objetProvisoire = new AJObjetProvisoire();
	objetProvisoire.setSession(transaction.getSession());
	objetProvisoire.setIdObjetProvisoire(getIdObjetProvisoire());
	objetProvisoire.retrieve(transaction);
	// The helper's text is parsed back into a BigDecimal before being stored; it is either "0.00"
	// or a BigDecimal's own toString, so the parse accepts it.
	BigDecimal bTotalSurtaxe = new BigDecimal(_synchroMontantSurtaxeSpeciale(transaction));
	objetProvisoire.setMontantSurtaxeSpec(bTotalSurtaxe.toString());
	objetProvisoire.update(transaction);
}
/**
 * Problems are recorded on the transaction through _propertyMandatory and _addError rather than
 * thrown, so one call can report several missing fields.
 */
protected void _validate(brisaren.globall.db.BStatement statement) {
	_propertyMandatory(statement.getTransaction(), getIdObjetProvisoire(), "Le champ Id Objet doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getIdType(), "Le champ numéro de surface doit être renseigné");
	if (getSurfaceSurtaxe().equalsIgnoreCase("")) this._addError(statement.getTransaction(),"Champ 'Valeur' doit être obligatoirement rempli'");
	// Only the exact text "0.00" counts as a zero surface here; "0" or "0.0" pass this check.
	if (getSurfaceSurtaxe().equalsIgnoreCase("0.00")) this._addError(statement.getTransaction(),"Champ 'Valeur' doit être obligatoirement rempli'");
	if(JAUtil.isIntegerEmpty(getTauxSurtaxe())) this._addError(statement.getTransaction(),"Champ 'Unité' doit avoir une valeur'");
}
/**
 * A row is addressed by the pair of object id and type id, the same pair _readProperties reads
 * back.
 */
protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
	statement.writeKey("OOPIDO", this._dbWriteNumeric(statement.getTransaction(), getIdObjetProvisoire(),"ID objet Interne"));
	statement.writeKey("CSSUOP", this._dbWriteNumeric(statement.getTransaction(), getIdType(),"ID surtaxe"));
}
protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
	statement.writeField("OOPIDO", this._dbWriteNumeric(statement.getTransaction(), getIdObjetProvisoire(),"ID Objet interne"));
	statement.writeField("CSSUOP", this._dbWriteNumeric(statement.getTransaction(), getIdType(),"ID surtaxe"));
	statement.writeField("OOSSUR", this._dbWriteNumeric(statement.getTransaction(), getSurfaceSurtaxe(),"Surface surtaxe"));
	statement.writeField("OOSTAU", this._dbWriteNumeric(statement.getTransaction(), getTauxSurtaxe(),"Taux surtaxe"));
}
/**
 * @return java.lang.String
 */
public static final String getCodeSurtaxe() {
	return CODESURTAXE;
}
/**
 * Returns the idObjetProvisoire.
 * @return String
 */
public String getIdObjetProvisoire() {
	return idObjetProvisoire;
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
	// Builds a Vector of three-element Vectors holding the code id, the validity start date and
	// the numeric value at two decimals. Entries are ordered by the type list first, then the
	// parameter list. A type code with no matching parameter adds nothing, and one with two
	// matches adds two rows.
	if (getTypes() == null) getTypes();
	java.util.Vector resultat;
	AJParametreManager vParametreManager;
	resultat = new Vector();
	vParametreManager = new AJParametreManager();
	vParametreManager.setSession(getSession());
	AJParametre vParametre = null;
	vParametreManager.setForIdTypeCode(getIdSurtaxe());
	vParametreManager.setFromIdCle(getCodeSurtaxe());
	// A thrown exception is printed and swallowed; the method then goes on to the isOnError check,
	// and on error it returns the empty Vector.
	try{vParametreManager.findWithoutErrors();}catch(Exception e){e.printStackTrace();};
	if (!vParametreManager.isOnError()) {
		for (int i = 0; i < getTypes().size(); i++) {
			java.util.Vector vLigne;
			// Reads the types field directly; getTypes() in the loop header has already filled it.
			AJCodeSysteme vCodeSysteme = (AJCodeSysteme) types.getEntity(i);
			for (int j = 0; j < vParametreManager.size(); j++) {
				vParametre = (AJParametre) vParametreManager.getEntity(j);
				// Codes are matched ignoring case, without trimming; only the stored values are
				// trimmed when added to the row.
				if (vCodeSysteme.getIdCode().equalsIgnoreCase(vParametre.getIdCodeSysteme())) {
					// Les  codes existants
					vLigne = new Vector();
					vLigne.addElement(vCodeSysteme.getIdCode().trim());
					vLigne.addElement(vParametre.getDateDebutValidite().trim());
					// The value is normalised with JAUtil.createBigDecimal at two decimals,
					// whereas AJObjetSurtaxe.getParametres returns the trimmed text as stored.
					BigDecimal aBig = JAUtil.createBigDecimal(vParametre.getValeurNumerique().trim(),2);
					vLigne.addElement(aBig.toString());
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
	// Built once from the idType current at first call; a later setIdType does not refresh the
	// cached code.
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
	// Loads the "OBJSURSPE" code list, the same text as CODESURTAXE, in the session's language on
	// first call only.
	if (types == null) {
		types = new AJCodeSystemeManager();
		types.setSession(getSession());
		types.getListeCodes("OBJSURSPE", getSession().getIdLangue());
	}
	return types;
}
/**
 * Sets the idObjetProvisoire.
 * @param newIdObjetProvisoire The idObjetProvisoire to set
 */
public void setIdObjetProvisoire(String newIdObjetProvisoire) {
	idObjetProvisoire = newIdObjetProvisoire;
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
