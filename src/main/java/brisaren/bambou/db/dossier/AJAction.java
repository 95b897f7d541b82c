/*
 * Maps one row of table AJDPAC1 to an entity holding an action id, a phase id and a label, all
 * kept as strings. The overridden BEntity hooks do the persistence: _readProperties fills the
 * fields from columns DACTID, DPHAID and PACLIB. _writePrimaryKey identifies the row by DACTID
 * alone. _writeProperties writes all three columns back.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

/**
 * Action d'une phase (table AJDPAC1).
 */
public class AJAction extends BEntity implements java.io.Serializable {
	/**
	 * Each field starts as an empty string rather than null, so a new, unread action returns empty
	 * text from its getters.
	 */
	private String idAction = new String();
	private String idPhase = new String();
	private String libelle = new String();
/**
 * @see brisaren.globall.db.BEntity#_getTableName()
 */
protected java.lang.String _getTableName() {
	return "AJDPAC1";
}
/**
 * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
 */
protected void _readProperties(BStatement statement) throws Exception {
	// Numeric columns come back as strings, so the ids are handled as text throughout this class.
	idAction = statement.dbReadNumeric("DACTID");
	idPhase = statement.dbReadNumeric("DPHAID");
	libelle = statement.dbReadString("PACLIB");
	}
/**
 * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
 */
protected void _validate(BStatement statement) {
}
/**
 * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
 */
protected void _writePrimaryKey(BStatement statement) throws Exception {
	// Only DACTID forms the key; the phase id is an ordinary column, so several actions can share
	// one phase.
	statement.writeKey("DACTID",this._dbWriteNumeric(statement.getTransaction(),getIdAction(),""));
	}
/**
 * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
 */
protected void _writeProperties(BStatement statement) throws Exception {
	// DACTID is written both as the key and as a field, so the same id value feeds both parts of
	// the statement.
	statement.writeField("DACTID",this._dbWriteNumeric(statement.getTransaction(), getIdAction(), "idAction"));
	statement.writeField("DPHAID",this._dbWriteNumeric(statement.getTransaction(), getIdPhase(), "idPhase"));
	statement.writeField("PACLIB",this._dbWriteString(statement.getTransaction(), getLibelle(), "libelle"));
	}
/**
 * Getter
 */
public String getIdAction() {
	return idAction;
}
/**
 * Getter
 */
public String getIdPhase() {
	return idPhase;
}
/**
 * Getter
 */
public String getLibelle() {
	return libelle;
}
/**
 * Setter
 */
public void setIdAction(String newIdAction) {
	idAction = newIdAction;
}
/**
 * Setter
 */
public void setIdPhase(String newIdPhase) {
	idPhase = newIdPhase;
}
/**
 * Setter
 */
public void setLibelle(String newLibelle) {
	libelle = newLibelle;
}
}
