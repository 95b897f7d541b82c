/*
 * Lists AJBatimentLienPere rows from table AJOPBAP. Each row links a building (OBAIDE) to a former
 * building (OBAPIO) with a mutation date. Rows are sorted by building id and can be limited to one
 * building.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJBatimentLienPereManager extends BManager implements Serializable {

	private String forIdBatimentInterne = new String();

	@Override
	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOPBAP";
	}

	@Override
	protected String _getOrder(BStatement statement) {
		// Only the building id is sorted on, so the rows of a single building come back in an
		// order the query leaves unspecified.
		return "OBAIDE";
	}

	@Override
	protected String _getWhere(BStatement statement) {

		String sqlWhere = "";
		// The condition is added only for a non-empty filter, which must not be null since
		// length() is called on it.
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
		return new AJBatimentLienPere();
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
