/*
 * Lists advance payments (AJAcomptesSinistre) joined to their claim rows in AJSLSINA on DDOSID.
 * Only rows where SACNUL is non-zero and SACNPA is zero are kept, ordered by the claim columns
 * SSINI1, SSINI3 and SSINI4. The framework assembles the query from _getFrom, _getWhere and
 * _getOrder, and _newEntity sets the row type.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJSinistreListeControlePmtAcompteManager extends BManager
	 implements Serializable{

	private String userEMail = new String();

	protected  String _getFrom(BStatement statement) {
		String table1 = "AJSPACS";
		String table2 = "AJSLSINA";
		// Both tables are prefixed with the collection and listed comma-separated, so the join
		// condition lives entirely in _getWhere.
		return _getCollection() + table1 + ", " + _getCollection() + table2;
	}
	protected String _getOrder(BStatement statement) {
		String vOrdre = new String();;
		String table1 = "AJSPACS";
		String table2 = "AJSLSINA";

		 vOrdre += _getCollection() + table2 + ".SSINI1, ";
		 vOrdre += _getCollection() + table2 + ".SSINI3, ";
		 vOrdre += _getCollection() + table2 + ".SSINI4";
		 return vOrdre;
	}
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";
		String table1 = "AJSPACS";
		String table2 = "AJSLSINA";

		// Without this equality the two tables would form a cross product.
		sqlWhere = " "+_getCollection() + table1 + ".DDOSID=" + _getCollection() + table2 +".DDOSID";
		sqlWhere += " AND "+_getCollection() + table1 + ".SACNUL <> 0";
		sqlWhere += " AND "+_getCollection() + table1 + ".SACNPA = 0";


		return sqlWhere;
	}

	/*
	 * Méthode qui définit le type des entités gérées par le groupe.
	 */
	protected BEntity _newEntity() throws Exception {

		return new AJAcomptesSinistre();
	}
	
	public String getUserEMail() {
		return userEMail;
	}

	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}

}
