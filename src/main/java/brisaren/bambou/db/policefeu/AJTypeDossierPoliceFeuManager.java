/*
 * Lists type-dossier rows from table AJUPTPF as AJTypeDossierPoliceFeu entities. The rows are
 * optionally restricted to one dossier, and no ordering is imposed.
 */
package brisaren.bambou.db.policefeu;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJTypeDossierPoliceFeuManager extends BManager implements Serializable {

	private String forIdDossier = new String();

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJUPTPF";
	}

	protected String _getOrder(BStatement statement) {
		return "";
	}

	protected String _getWhere(BStatement statement) {

		String sqlWhere = "";

		// An empty forIdDossier adds no condition, so every row of the table is selected.
		if (getForIdDossier().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
		}
		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJTypeDossierPoliceFeu();
	}

	public String getForIdDossier() {
		return forIdDossier;
	}

	public void setForIdDossier(String newForIdDossier) {
		forIdDossier = newForIdDossier;
	}

}
