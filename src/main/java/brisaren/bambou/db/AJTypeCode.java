/*
 * Represents one type code stored in AJPPCOS, adding a length, a numeric flag and the id of
 * another type code it selects from. Reads and writes go through _readProperties and
 * _writeProperties. The selection type, this type's system codes and the list of type codes are
 * loaded on first get and then cached; reading a row clears the two caches tied to its id, and
 * setIdSelection clears the cached selection.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

public class AJTypeCode extends AJCode {
	private AJCodeSystemeManager codesSysteme = null;
	private String idSelection = new String();
	private String longueur = new String();
	private Boolean numerique = new Boolean(false);
	private AJTypeCode selection = null;
	private AJTypeCodeManager selections = null;


/**
 * The new id comes from _incCounter, which is given the current id and the counter name, and is
 * set before the insert so the insert carries it.
 */
protected void _beforeAdd(BTransaction transaction) throws Exception {
	setIdCode(super._incCounter(transaction,getIdCode(),_getIncrementName()));
}
protected String _getFrom(BStatement statement) {

	StringBuffer sqlFrom = new StringBuffer();

	// Joins each AJPPCOS row to its AJPPCOU rows on PCOSID and keeps only rows with PCOITC 0;
	// every table reference carries the _getCollection() prefix.
	sqlFrom.append(_getCollection()).append("AJPPCOS").append(" INNER JOIN ");
	sqlFrom.append(_getCollection()).append("AJPPCOU");
	sqlFrom.append(" ON ").append(_getCollection()).append("AJPPCOS.PCOSID = ").append(_getCollection()).append("AJPPCOU.PCOSID");
	sqlFrom.append(" AND ").append(_getCollection()).append("AJPPCOS.PCOITC = 0");

	return sqlFrom.toString();
}
/**
 * Méthode de complétion de nom incrémentiel
 */
protected String _getIncrementName() {
	return "AJPLCOS1";
}
protected String _getTableName() {
	return "AJPPCOS";
}
protected void _readProperties(BStatement statement) throws Exception {

	super._readProperties(statement);

	longueur = statement.dbReadString("PPTYCL");
	numerique = statement.dbReadBoolean("PPTYSA");
	idSelection = statement.dbReadNumeric("PCOISE");

	// Clearing these caches makes getSelection and getCodesSysteme load again for the row just
	// read.
	selection = null;
	codesSysteme = null;
}
protected void _writeProperties(BStatement statement) throws Exception {
	super._writeProperties(statement);

	statement.writeField("PPTYCL", _dbWriteNumeric(statement.getTransaction(), getLongueur(), "Longueur"));
	statement.writeField("PPTYSA", _dbWriteBoolean(statement.getTransaction(), getNumerique(), "Numérique"));
	statement.writeField("PCOISE", _dbWriteNumeric(statement.getTransaction(), getIdSelection(), "Id sélection"));
}
public AJCodeSystemeManager getCodesSysteme() {
	// Built once and kept even when find fails; the error goes through _addError and later calls
	// return the same manager without retrying.
	if (codesSysteme == null) {
		codesSysteme = new AJCodeSystemeManager();
		codesSysteme.setSession(getSession());
		codesSysteme.setForIdTypeCode(getIdCode());
		try {
			codesSysteme.find();
		} catch (Exception e) {
			_addError(null,"Impossible de charger la liste des codes systèmes");
		}
	}
	return codesSysteme;
}
public String getIdSelection() {
	return idSelection;
}
public String getLongueur() {
	return longueur;
}
public Boolean getNumerique() {
	return numerique;
}
public AJTypeCode getSelection() {
	if (selection == null) {
		selection = new AJTypeCode();
		selection.setSession(getSession());
		// With an empty selection id, the cached result is a blank AJTypeCode with only the
		// session set; a failure reported by isOnError or thrown adds the same error and still
		// caches the object.
		if (!JAUtil.isIntegerEmpty(getIdSelection())) {
			selection.setIdCode(getIdSelection());
			try {
				selection.retrieveWithoutErrors();
				if (selection.isOnError()) {
					_addError(null,"Impossible de charger le type de sélection");
				}
			} catch (Exception e) {
				_addError(null,"Impossible de charger le type de sélection");
			}
		}
	}
	return selection;
}
public AJTypeCodeManager getSelections() {
	if (selections == null) {
		// No selection filter is set, so all type codes allowed by the manager's where clause are
		// listed; the manager stays cached even if find fails.
		try {
		    selections = new AJTypeCodeManager();
		    selections.setSession(getSession());
			selections.find();
		} catch (Exception e) {
			_addError(null,"La liste des sélection n'a pas pu être chargée");
		}
	}
	return selections;
}
public void setIdSelection(String newIdSelection) {
	idSelection = newIdSelection;
	selection = null;
}
public void setLongueur(String newLongueur) {
	longueur = newLongueur;
}
public void setNumerique(Boolean newNumerique) {
	numerique = newNumerique;
}
public void setSelections(AJTypeCodeManager newSelections) {
	selections = newSelections;
}
}
