/*
 * Reads AJOPPOT rows as AJPoliceTexte entities, ordered by OPOIDE and, when forIdPoliceInterne is
 * set, limited to that internal policy.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJPoliceTexteManager
	extends BManager
	implements Serializable {

	private String forIdPoliceInterne = new String();

	protected String _getFrom(BStatement statement) {

		return _getCollection() + "AJOPPOT";
	}

	protected String _getOrder(BStatement statement) {

		return "OPOIDE";
	}

	protected String _getWhere(BStatement statement) {

		String sqlWhere = "";

		// An empty filter leaves the WHERE text empty, which returns the texts of all policies.
		if (getForIdPoliceInterne().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += "OPOIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdPoliceInterne());
		}

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {

		return new AJPoliceTexte();
	}

	public String getForIdPoliceInterne() {
		return forIdPoliceInterne;
	}

	public void setForIdPoliceInterne(String newForIdPoliceInterne) {
		forIdPoliceInterne = newForIdPoliceInterne;
	}

}
