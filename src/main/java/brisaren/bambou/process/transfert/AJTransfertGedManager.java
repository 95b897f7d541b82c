/*
 * Lists AJGPBAT rows as AJTransfertGed entities, ordered by the old location key. Optional filters
 * apply on the old commune (PCOMID) and the new commune (QOMID). A filter is used only when its
 * value is non-empty; with both set the conditions are joined by AND, and with neither the where
 * clause is empty.
 */
package brisaren.bambou.process.transfert;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJTransfertGedManager extends BManager implements Serializable {
	private String forIdCommuneNew = new String();
	private String forIdCommuneOld = new String();

	protected String _getFrom(BStatement statement) {
		String tableName = "AJGPBAT";
		return _getCollection() + tableName;
	}

	protected String _getOrder(BStatement statement) {
		return "PCOMID, PRUNUM, OBANBA, OBALET";
	}

	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";

		// Example: old commune 12 and new commune 34 give PCOMID= then 12, AND, QOMID= then 34,
		// each value formatted by _dbWriteNumeric. Unlike the building manager, no column here is
		// table-qualified.
		if (getForIdCommuneOld().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += ("PCOMID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCommuneOld()));
		}
		if (getForIdCommuneNew().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += ("QOMID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCommuneNew()));
		}

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJTransfertGed();
	}

	public String getForIdCommuneNew() {
		return forIdCommuneNew;
	}

	public String getForIdCommuneOld() {
		return forIdCommuneOld;
	}

	public void setForIdCommuneNew(String string) {
		forIdCommuneNew = string;
	}

	public void setForIdCommuneOld(String string) {
		forIdCommuneOld = string;
	}

}
