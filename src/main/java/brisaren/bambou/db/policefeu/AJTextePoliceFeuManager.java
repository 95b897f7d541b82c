/*
 * Lists AJTextePoliceFeu rows from table AJUPPFT ordered by FPFTID, optionally restricted to one
 * dossier.
 */
package brisaren.bambou.db.policefeu;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJTextePoliceFeuManager extends BManager implements Serializable {
	private String forIdDossier = new String();

	protected String _getFrom(BStatement statement) {
		return (this._getCollection() + "AJUPPFT");
	}

	protected String _getOrder(BStatement statement) {
		return "FPFTID";
	}

	/**
	 * With forIdDossier empty, no condition is produced and texts of all dossiers are returned.
	 */
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";

		if (getForIdDossier().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DDOSID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossier());
		}

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJTextePoliceFeu();
	}

	public String getForIdDossier() {
		return forIdDossier;
	}

	public void setForIdDossier(String newForIdDossier) {
		forIdDossier = newForIdDossier;
	}
}
