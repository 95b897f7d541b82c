/*
 * Lists AJProgramme rows from AJDPPR1 in the configured collection, optionally filtered by
 * programme id and by type id. Each non-empty filter adds a numeric equality condition to the
 * WHERE clause. It also exposes the type code selected by the filter and the PHATYP type list,
 * both loaded lazily with the session.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJProgrammeManager extends BManager implements java.io.Serializable {

	private String forIdProgramme = new String();
	private String forIdType = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJDPPR1";
	}
	
	protected String _getOrder(BStatement statement){
		return "";
	}

	/**
	 * Empty filters are skipped, so with neither set the clause is empty. With forIdProgramme "5"
	 * and forIdType "3" it becomes "DPROID=… AND PPHTYP=…", each value written by _dbWriteNumeric.
	 */
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";

		if (getForIdProgramme().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DPROID=" + _dbWriteNumeric(statement.getTransaction(), getForIdProgramme());
		}

		if (getForIdType().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "PPHTYP=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
		}

		return sqlWhere;
	}

	/**
	 * Each fetched row becomes an AJProgramme, whose _readProperties maps the columns.
	 */
	protected BEntity _newEntity() throws Exception {
		return new AJProgramme();
	}

	public String getForIdProgramme() {
		return forIdProgramme;
	}

	public String getForIdType() {
		return forIdType;
	}

	/**
	 * Loaded from forIdType on the first call only, so changing the filter later does not reload
	 * it.
	 */
	public AJCodeSysteme getType() {
		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(getSession());
			type.getCode(getForIdType());
		}
		return type;
	}

	public AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(getSession());
			types.getListeCodes("PHATYP", getSession().getIdLangue());
		}
		return types;
	}

	public void setForIdProgramme(String newForIdProgramme) {
		forIdProgramme = newForIdProgramme;
	}

	public void setForIdType(String newForIdType) {
		forIdType = newForIdType;
	}

	public void setType(AJCodeSysteme newType) {
		type = newType;
	}

	public void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}

}
