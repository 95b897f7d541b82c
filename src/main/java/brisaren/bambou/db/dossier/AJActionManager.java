package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Manager des actions (table AJDPAC1).
 */
public class AJActionManager extends BManager implements java.io.Serializable {
	private String forIdAction = new String();
	private String fromIdPhase = new String();
/**
 * Renvoie la table des actions.
 * @return java.lang.String
 * @param statement brisaren.globall.db.BStatement
 */
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJDPAC1";
}
 /**
 * Renvoie l'ordre de tri (aucun).
 * @return java.lang.String
 * @param statement brisaren.globall.db.BStatement
 */ 
protected String _getOrder(BStatement statement){     
	// An empty order leaves the row order to the database.
	return "";
}
/**
 * Construit la clause where selon les criteres renseignes.
 * @return java.lang.String
 * @param statement brisaren.globall.db.BStatement
 */
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";
	// Criteria left as empty strings add nothing; with both empty the clause is empty and every
	// action is returned.
	if (this.getForIdAction().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "DACTID";
		sqlWhere += "=" + _dbWriteNumeric(statement.getTransaction(), this.getForIdAction());
	}
	if (this.getFromIdPhase().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "DPHAID";
		// The phase criterion is a lower bound, not equality: fromIdPhase 5 selects phases 5, 6, 7
		// and so on.
		sqlWhere += ">=" + _dbWriteNumeric(statement.getTransaction(), this.getFromIdPhase());
	}
	return sqlWhere;
}
/**
 * Cree une nouvelle action.
 * @return brisaren.globall.db.BEntity
 */
protected BEntity _newEntity() throws Exception {
	return new AJAction();
}
/**
 * Getter
 */
public String getForIdAction() {
	return forIdAction;
}
/**
 * Getter
 */
public String getFromIdPhase() {
	return fromIdPhase;
}
/**
 * Setter
 */
public void setForIdAction(String newForIdAction) {
	forIdAction = newForIdAction;
}
/**
 * Setter
 */
public void setFromIdPhase(String newFromIdPhase) {
	fromIdPhase = newFromIdPhase;
}
}
