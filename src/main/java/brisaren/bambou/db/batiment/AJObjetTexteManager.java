/*
 * Lists rows of table AJOPOBT as AJObjetTexte entities ordered by text id, optionally narrowed to
 * one internal object through forIdObjetInterne.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;

import java.io.Serializable;

public class AJObjetTexteManager extends BManager implements Serializable {

	private String forIdObjetInterne= new String();

	protected String _getFrom(brisaren.globall.db.BStatement statement) {
		// The collection prefix is prepended to the table name.
		return _getCollection()+"AJOPOBT";
	}

	protected String _getOrder(brisaren.globall.db.BStatement statement) {
		return "OOBTID";
	}

	protected String _getWhere(brisaren.globall.db.BStatement statement) {
		String sqlWhere="";

		// With forIdObjetInterne empty the where clause stays empty and every row is selected.
		if (getForIdObjetInterne().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";

			sqlWhere+="OOBIDE="+_dbWriteNumeric(statement.getTransaction(),getForIdObjetInterne());
		}

		
		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJObjetTexte();
	}

	public String getForIdObjetInterne() {
		return forIdObjetInterne;
	}

	public void setForIdObjetInterne(String newForIdObjetInterne) {
		forIdObjetInterne = newForIdObjetInterne;
	}
}
