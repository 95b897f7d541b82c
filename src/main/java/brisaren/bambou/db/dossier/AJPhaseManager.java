/*
 * Builds queries over the AJDPPH1 phase table. Filters set through the setters become the WHERE
 * clause, and the results are ordered by type, then order number. Each row is read into a new
 * AJPhase. An empty filter string adds no condition on its column.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;

public class AJPhaseManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	/**
	 * All filters start empty, so a new manager adds no condition and selects every phase.
	 */
	private java.lang.String forIdPhase = new String();
	private java.lang.String forPremierePhase = new String();
	private java.lang.String fromIdType = new String();
	private java.lang.String fromNoOrdre = new String();
	private java.lang.String forIdType = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;

	public AJPhaseManager() {
		super();
	}

	@Override
	protected java.lang.String _getFrom(brisaren.globall.db.BStatement statement) {
		// Prefixes _getCollection() to the table name, whereas AJPhase._getTableName returns the
		// bare name.
		return _getCollection() + "AJDPPH1";
	}

	@Override
	protected java.lang.String _getOrder(brisaren.globall.db.BStatement statement) {
		// Sorting by type, then DPHNIN, lists the phases of one type in their stored order, the
		// same columns as the AK_NOORDREPHASE key of AJPhase.
		return "PPHTYP, DPHNIN";
	}

	@Override
	protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {
		// Each non-empty filter adds its condition, with " AND " placed only once a condition
		// already exists. For example, with forIdType and fromNoOrdre set, the result is "PPHTYP="
		// plus the written type, " AND ", then "DPHNIN>=" plus the written order. With no filter
		// set, the result is "".
		String sqlWhere = "";

		if (getForIdPhase().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DPHAID=" + _dbWriteNumeric(statement.getTransaction(), getForIdPhase());
		}

		if (getForPremierePhase().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// This filter is written with _dbWriteString, while the others use _dbWriteNumeric.
			sqlWhere += "DPHPRE=" + _dbWriteString(statement.getTransaction(), getForPremierePhase());
		}

		if (getForIdType().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "PPHTYP=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
		}

		// forIdType and fromIdType can both be set, giving both an equality and a lower bound on
		// PPHTYP.
		if (getFromIdType().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "PPHTYP>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdType());
		}

		if (getFromNoOrdre().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DPHNIN>=" + _dbWriteNumeric(statement.getTransaction(), getFromNoOrdre());
		}

		return sqlWhere;
	}

	@Override
	protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
		return new AJPhase();
	}

	public java.lang.String getForIdPhase() {
		return forIdPhase;
	}

	public java.lang.String getForIdType() {
		return forIdType;
	}

	public java.lang.String getForPremierePhase() {
		return forPremierePhase;
	}

	public java.lang.String getFromIdType() {
		return fromIdType;
	}

	public java.lang.String getFromNoOrdre() {
		return fromNoOrdre;
	}

	public AJCodeSysteme getType() {
		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(getSession());
			// Resolves forIdType, the filter value, not a row's type; built once and not rebuilt
			// when the filter later changes.
			type.getCode(getForIdType());
		}

		return type;
	}

	public AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(getSession());
			// Uses getListeCodesSup, where AJPhase.getTypes calls getListeCodes for the same
			// PHATYP family.
			types.getListeCodesSup("PHATYP", getSession().getIdLangue());
		}

		return types;
	}

	public void setForIdPhase(java.lang.String newForIdPhase) {
		forIdPhase = newForIdPhase;
	}

	public void setForIdType(java.lang.String newForIdType) {
		forIdType = newForIdType;
	}

	public void setForPremierePhase(java.lang.String newForPremierePhase) {
		forPremierePhase = newForPremierePhase;
	}

	public void setFromIdType(java.lang.String newFromIdType) {
		fromIdType = newFromIdType;
	}

	public void setFromNoOrdre(java.lang.String newFromNoOrdre) {
		fromNoOrdre = newFromNoOrdre;
	}

	public void setType(AJCodeSysteme newType) {
		type = newType;
	}

	public void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}

}
