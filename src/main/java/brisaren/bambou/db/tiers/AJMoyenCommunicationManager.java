/*
 * Lists contact entries from AJTPMCO, sorted by tiers and then by type. Up to three optional
 * criteria filter the list: a given tiers, a given type code and an inclusive lower bound on the
 * entry id. Each non-empty criterion becomes one condition, and the conditions are joined with
 * AND; an empty string means no filter.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJMoyenCommunicationManager extends BManager implements Serializable {

	private String forIdTiers;
	private String fromIdMoyenCommunication;
	private String forIdType;

	public AJMoyenCommunicationManager() {
		super();
		forIdTiers = new String();
		fromIdMoyenCommunication = new String();
		forIdType = new String();
	}

	protected String _getFrom(BStatement statement) {
		return new StringBuffer(String.valueOf(_getCollection()))
			.append("AJTPMCO")
			.toString();
	}

	protected String _getOrder(BStatement statement) {
		//Ordonancement
		return "TTINID, CSTYCO";
	}

	/**
	 * Example: forIdTiers "12" and forIdType "44" with no lower bound give "TTINID=" plus the
	 * numeric form of 12, then " AND ", then "CSTYCO=" plus the numeric form of 44. With all three
	 * criteria empty, the result is "", which means no condition.
	 */
	protected String _getWhere(BStatement statement) {
		//Critere des requetes
		String sqlWhere = "";

		if (getForIdTiers().length() != 0) {
			sqlWhere =
				new StringBuffer("TTINID=").append(_dbWriteNumeric(statement.getTransaction(), getForIdTiers()))
					.toString();
		}
		// Inclusive lower bound on TANCID.
		if (getFromIdMoyenCommunication().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
			}
			sqlWhere =
				new StringBuffer(sqlWhere).append("TANCID>=").append(
					_dbWriteNumeric(statement.getTransaction(), getFromIdMoyenCommunication())).toString();
		}
		if (getForIdType().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
			}
			sqlWhere = new StringBuffer(sqlWhere).append("CSTYCO=").append(
				_dbWriteNumeric(statement.getTransaction(), getForIdType())).toString();
		}
		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJMoyenCommunication();
	}

	public String getForIdTiers() {
		return forIdTiers;
	}

	public String getForIdType() {
		return forIdType;
	}

	public String getFromIdMoyenCommunication() {
		return fromIdMoyenCommunication;
	}

	public void setForIdTiers(String newForIdTiers) {
		forIdTiers = newForIdTiers;
	}

	public void setForIdType(String newForIdType) {
		forIdType = newForIdType;
	}

	public void setFromIdMoyenCommunication(String newFromIdMoyenCommunication) {
		fromIdMoyenCommunication = newFromIdMoyenCommunication;
	}
}
