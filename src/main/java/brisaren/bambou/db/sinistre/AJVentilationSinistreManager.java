/*
 * Lists allocation rows from AJSPVMS under the collection prefix, ordered by DDOSID, as
 * AJVentilationSinistre entities. The dossier filter and the object filter are each optional and
 * are combined with AND.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJVentilationSinistreManager extends BManager
											implements java.io.Serializable{
	private String forIdDossier = new String();
	private String forIdObjetInterne = new String();
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJSPVMS";
}
protected String _getOrder(BStatement statement) {
    return "DDOSID";
}
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";
	// Each non-empty filter adds one condition, joined to the others by AND; for example, dossier
	// 12 and object 5 give DDOSID=12 AND OOBIDE=5, with the values written by _dbWriteNumeric.
	// When both filters are empty, the clause is empty and all rows are returned.
	if (getForIdDossier().length()!= 0){
		if (sqlWhere.length()!=0) sqlWhere+=" AND ";
		sqlWhere+= "DDOSID="+ this._dbWriteNumeric(statement.getTransaction(),getForIdDossier());
	}
	if (getForIdObjetInterne().length()!= 0){
		if (sqlWhere.length()!=0) sqlWhere+=" AND ";
		sqlWhere += "OOBIDE="+ this._dbWriteNumeric(statement.getTransaction(),getForIdObjetInterne());
	}
	return sqlWhere;
}

protected BEntity _newEntity() throws Exception {
	return new AJVentilationSinistre();
}
//---------------------------------------------------------------------------------
public String getForIdDossier() {
     return forIdDossier;
}
//---------------------------------------------------------------------------------
public String getForIdObjetInterne() {
     return forIdObjetInterne;
}
//---------------------------------------------------------------------------------
public void setForIdDossier(String newForIdDossier) {
     forIdDossier = newForIdDossier;
}
//---------------------------------------------------------------------------------
public void setForIdObjetInterne(String newForIdObjetInterne) {
     forIdObjetInterne = newForIdObjetInterne;
}
}
