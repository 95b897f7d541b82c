/*
 * Builds the SQL query that lists rows of table AJUPDEP as AJDelaiPoliceFeu entities, ordered by
 * dossier id and then by date. The two "for" fields must be set before the query runs; each
 * non-empty one adds a condition joined with AND.
 */
package brisaren.bambou.db.policefeu;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJDelaiPoliceFeuManager extends BManager implements Serializable {
	private String forIdDossier 	= new String();
	private String forDelaiEnCours	= new String();

public AJDelaiPoliceFeuManager() {
	super();
}
protected java.lang.String _getFrom(BStatement statement) 
{
	StringBuffer from = new StringBuffer(String.valueOf(_getCollection()));
	from.append("AJUPDEP");		
	return from.toString();
}
protected java.lang.String _getOrder(BStatement statement) 
{
	return "DDOSID, FDEPDE";
}
protected java.lang.String _getWhere(BStatement statement) 
{
	String    sqlWhere = "";

	//Dossier
	if(this.getForIdDossier().length() != 0)
	{
		if(sqlWhere.length() != 0)
		{
			sqlWhere+=" AND ";
		}
		sqlWhere+="DDOSID="+this._dbWriteNumeric(statement.getTransaction(), this.getForIdDossier());
	}

	//Délai en cours
	if(this.getForDelaiEnCours().length() != 0)
	{
		if(sqlWhere.length() != 0)
		{
			sqlWhere+=" AND ";
		}
		// The content of forDelaiEnCours is never read, only whether it is empty, so any non-empty
		// text, e.g. "1", keeps just rows whose FDEPVA is false.
		sqlWhere+="FDEPVA="+this._dbWriteBoolean(statement.getTransaction(), new Boolean(false));
	}

	
		
	// With both filters empty this returns "", so no condition is applied.
	return sqlWhere;
}
protected BEntity _newEntity() throws Exception 
{
	return new AJDelaiPoliceFeu();
}
public java.lang.String getForDelaiEnCours() {
	return forDelaiEnCours;
}
public java.lang.String getForIdDossier() 
{
	return forIdDossier;
}
public void setForDelaiEnCours(java.lang.String newForDelaiEnCours) {
	forDelaiEnCours = newForDelaiEnCours;
}
public void setForIdDossier(java.lang.String newForIdDossier) {
	forIdDossier = newForIdDossier;
}
}
