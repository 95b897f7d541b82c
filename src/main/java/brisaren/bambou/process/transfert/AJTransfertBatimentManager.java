/*
 * Lists AJGPBAD rows as AJTransfertBatiment entities, reading the table under the collection
 * prefix and ordering by the old location key. There are three optional filters: internal building
 * id, old commune and new commune. Each is applied only when non-empty, and all applied filters
 * are combined with AND.
 */
package brisaren.bambou.process.transfert;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJTransfertBatimentManager extends BManager implements Serializable {
	private String forIdBatimentInterne = new String();
	private String forIdCommuneNew = new String();
	private String forIdCommuneOld = new String();

	protected String _getFrom(BStatement statement) {
		String tableName = "AJGPBAD";
		return _getCollection() + tableName;
	}

	protected String _getOrder(BStatement statement) {
		// Rows come back grouped by old commune, then by old street number, building number and
		// letter.
		return "PCOMID, PRUNUM, OBANBA, OBALET";
	}

	protected String _getWhere(BStatement statement) {
		String tableName = "AJGPBAD";
		String sqlWhere = "";

		// Each filter adds its condition only when set; with none set the where clause is the
		// empty string. Example: old commune 12 alone gives PCOMID= followed by 12 as formatted by
		// _dbWriteNumeric.
		if (getForIdBatimentInterne().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// This is the only condition that qualifies its column with the collection and table
			// name.
			sqlWhere += (_getCollection() + tableName + ".OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(),
					getForIdBatimentInterne()));
		}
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
			sqlWhere += ("QCOMID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCommuneNew()));
		}

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJTransfertBatiment();
	}

	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}

	public String getForIdCommuneNew() {
		return forIdCommuneNew;
	}

	public String getForIdCommuneOld() {
		return forIdCommuneOld;
	}

	public void setForIdBatimentInterne(String string) {
		forIdBatimentInterne = string;
	}

	public void setForIdCommuneNew(String string) {
		forIdCommuneNew = string;
	}

	public void setForIdCommuneOld(String string) {
		forIdCommuneOld = string;
	}

}
