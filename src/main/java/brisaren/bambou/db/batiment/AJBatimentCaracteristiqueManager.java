/*
 * Lists characteristic rows from table AJOPACB, newest start date first, optionally limited to one
 * building; each row is built as an AJBatimentCaracteristique.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJBatimentCaracteristiqueManager extends BManager implements
		Serializable {
	private String forIdBatimentInterne = new String();

	@Override
	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOPACB";
	}

	@Override
	protected String _getOrder(BStatement statement) {
		// Descending on the start date column, so the most recent characteristic comes first.
		return "OCBDDD DESC";
	}

	@Override
	protected String _getWhere(BStatement statement) {

		String sqlWhere = "";
		// With no building set, an empty condition is returned. The filter must not be null
		// because length() is called on it. An id of 42 gives OBAIDE= followed by 42 as written by
		// _dbWriteNumeric.
		if (getForIdBatimentInterne().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OBAIDE="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForIdBatimentInterne());
		}

		return sqlWhere;
	}

	@Override
	protected BEntity _newEntity() throws Exception {
		return new AJBatimentCaracteristique();
	}

	/**
	 * Returns the forIdBatimentInterne.
	 * 
	 * @return String
	 */
	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}

	/**
	 * Sets the forIdBatimentInterne.
	 * 
	 * @param newForIdBatimentInterne
	 *            The forIdBatimentInterne to set new forIdBatimentInterne
	 */
	public void setForIdBatimentInterne(String newForIdBatimentInterne) {
		this.forIdBatimentInterne = newForIdBatimentInterne;
	}
}
