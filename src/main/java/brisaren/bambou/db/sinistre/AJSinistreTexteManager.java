/*
 * Lists claim-text rows from AJSPSIT under the collection prefix, ordered by DDOSID, and wraps
 * each row in an AJSinistreTexte created by _newEntity. The only filter is forIdDossier.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJSinistreTexteManager extends BManager implements java.io.Serializable {
	private String forIdDossier = new String();
public AJSinistreTexteManager() {
    super();
}
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJSPSIT";
}
protected String _getOrder(BStatement statement) {
    return "DDOSID";
}
protected String _getWhere(BStatement statement) {

	String sqlWhere = "";

    // An empty dossier filter leaves the WHERE clause empty, so every claim text is returned.
    if (getForIdDossier().length() != 0) {
        if (sqlWhere.length() != 0)
            sqlWhere += " AND ";
        sqlWhere += "DDOSID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossier());
    }
	return sqlWhere;

}

protected BEntity _newEntity() throws Exception {
	return new AJSinistreTexte();
}
public String getForIdDossier() {
    return forIdDossier;
}
public void setForIdDossier(String newForIdDossier) {
    forIdDossier = newForIdDossier;
}
}
