/*
 * Lists AJSinistre rows from AJSLSINA matching a fixed condition (SSIPIM = 4, SISNPA = 0, SSIMNP
 * non-zero), ordered by SSINI1, SSINI3, SSINI4; the query takes no parameters.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJSinistreListeControlePmtManager extends BManager
	 implements Serializable{

	private String userEMail = new String();


	protected  String _getFrom(BStatement statement) {
		String table1 = "AJSLSINA";
		return _getCollection() + table1;
	}
	protected String _getOrder(BStatement statement) {
		String vOrdre = new String();;


		 // Column names stay unqualified, which works because only one table is in the FROM
		 // clause.
		 vOrdre =  "SSINI1, SSINI3, SSINI4";

		 return vOrdre;
	}
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "SSIPIM = 4 AND SISNPA = 0 AND SSIMNP <> 0";

		return sqlWhere;
	}

	/*
	 * Méthode qui définit le type des entités gérées par le groupe.
	 */
	protected BEntity _newEntity() throws Exception {

		return new AJSinistre();
	}
	
	public String getUserEMail() {
		return userEMail;
	}

	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}
}
