/*
 * Maps one row of AJPPINC, a counter value kept per application, increment id, system code and
 * year. The application column is taken from the session's application in both key and field
 * writes, not from the idApplIncrement field, so rows are written for the running application. The
 * year passes through JACalendar.format when set and is read and written as a year-month-day date.
 * No property is checked before a write.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JACalendar;

public class AJFichierIncrement extends BEntity {
	/**
	 * Filled only by _readProperties; writes use the session's application id instead.
	 */
	private String idApplIncrement = new String();
	private String idIncrement = new String();
	private String anneeIncrement = new String();
	private String libelleIncrement = new String();
	private String valeurIncrement = new String();
	private String idCodeSysteme = new String();
	/**
	 * Read from the same PINCAN column as anneeIncrement, and _writeProperties does not write it.
	 */
	private String dateIncrement = new String();

public AJFichierIncrement() {
	super();
}
protected String _getTableName() {
	return "AJPPINC";
}
protected void _readProperties(BStatement statement) throws Exception {
	anneeIncrement = statement.dbReadDateAMJ("PINCAN");
	idApplIncrement = statement.dbReadString("PINCIA");
	idCodeSysteme = statement.dbReadString("PCOSID");
	idIncrement = statement.dbReadString("PINCID");
	libelleIncrement = statement.dbReadString("PINCLI");
	valeurIncrement = statement.dbReadString("PINCVA");
	dateIncrement = statement.dbReadDateAMJ("PINCAN");

}
protected void _validate(BStatement statement) {
}
/**
 * The key has four parts (application, increment id, system code and year), so one increment id
 * can hold a separate row per code and year.
 */
protected void _writePrimaryKey(BStatement statement) throws Exception {

	statement.writeKey("PINCIA", _dbWriteString(statement.getTransaction(), statement.getTransaction().getSession().getApplication().getId(), "ID application"));
	statement.writeKey("PINCID", _dbWriteString(statement.getTransaction(), getIdIncrement(), "ID incrément"));
	statement.writeKey("PCOSID", _dbWriteNumeric(statement.getTransaction(), getIdCodeSysteme(), "ID Code système"));
	statement.writeKey("PINCAN", _dbWriteDateAMJ(statement.getTransaction(), getAnneeIncrement(), "Année de l'incrément"));

}
protected void _writeProperties(BStatement statement) throws Exception {
	statement.writeField("PINCIA", _dbWriteString(statement.getTransaction(), statement.getTransaction().getSession().getApplication().getId(), "ID application"));
	statement.writeField("PINCID", _dbWriteString(statement.getTransaction(), getIdIncrement(), "ID incrément"));
	statement.writeField("PINCAN", _dbWriteDateAMJ(statement.getTransaction(), getAnneeIncrement(), "Année de l'incrément"));
	statement.writeField("PCOSID", _dbWriteNumeric(statement.getTransaction(), getIdCodeSysteme(), "ID code système"));
	statement.writeField("PINCLI", _dbWriteString(statement.getTransaction(), getLibelleIncrement(), "Libellé incrément"));
	// The value is read as a string but written as a numeric column.
	statement.writeField("PINCVA", _dbWriteNumeric(statement.getTransaction(), getValeurIncrement(), "Valeur incrément"));
}
/**
 * Accesseur de la propriété "anneeIncrement"
 */
public String getAnneeIncrement() {
	return anneeIncrement;
}
/**
 * Accesseur de la propriété "dateIncrement"
 */
public String getDateIncrement() {
	return dateIncrement;
}
/**
 * Accesseur de la propriété "idCodeSysteme"
 */
public String getIdCodeSysteme() {
	return idCodeSysteme;
}
/**
 * Accesseur de la propriété "idIncrement"
 */
public String getIdIncrement() {
	return idIncrement;
}
/**
 * Accesseur de la propriété "libelleIncrement"
 */
public String getLibelleIncrement() {
	return libelleIncrement;
}
/**
 * Accesseur de la propriété "valeurIncrement"
 */
public String getValeurIncrement() {
	return valeurIncrement;
}
/**
 * Modifie la propriété "anneeIncrement"
 */
public void setAnneeIncrement(String newAnneeIncrement) {
	// Unlike the other setters, this reformats the input with JACalendar.format and option 3
	// before storing it, so getAnneeIncrement may not return the string passed in.
	String annee = JACalendar.format(newAnneeIncrement, 3);
	anneeIncrement = annee;
}
/**
 * Modifie la propriété "dateIncrement"
 */
public void setDateIncrement(String newDateIncrement) {
	dateIncrement = newDateIncrement;
}
/**
 * Modifie la propriété "idCodeSysteme"
 */
public void setIdCodeSysteme(String newIdCodeSysteme) {
	idCodeSysteme = newIdCodeSysteme;
}
/**
 * Modifie la propriété "idIncrement"
 */
public void setIdIncrement(String newIdIncrement) {
	idIncrement = newIdIncrement;
}
/**
 * Modifie la propriété "libelleIncrement"
 */
public void setLibelleIncrement(String newLibelleIncrement) {
	libelleIncrement = newLibelleIncrement;
}
/**
 * Modifie la propriété "valeurIncrement"
 */
public void setValeurIncrement(String newValeurIncrement) {
	valeurIncrement = newValeurIncrement;
}
}
