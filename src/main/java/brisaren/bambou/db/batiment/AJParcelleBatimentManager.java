/*
 * Lists AJParcelleBatiment rows ordered by building reference, narrowed by up to three optional
 * filters: parcel id, building number and building reference. Each non-empty filter adds one
 * equality test, joined with AND; with all filters empty the where clause is empty and every row
 * is selected.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;

import java.io.Serializable;

public class AJParcelleBatimentManager extends BManager implements Serializable {

	private String forIdNoParcelle= new String();
	private String forBatimentRef= new String();
	private String forIdBatiment= new String();

	protected String _getOrder(brisaren.globall.db.BStatement statement) {
		return "OPABRF";
	}

	/**
	 * Example: parcel "12" and reference "B1" give OPARID=12 AND OPABRF='B1' style clauses, each
	 * value formatted by _dbWriteNumeric or _dbWriteString.
	 */
	protected String _getWhere(brisaren.globall.db.BStatement statement) {
		String sqlWhere="";
		if (getForIdNoParcelle().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			sqlWhere+="OPARID="+_dbWriteNumeric(statement.getTransaction(),getForIdNoParcelle());
		}
		if (getForIdBatiment().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			sqlWhere+="OPABNB="+_dbWriteNumeric(statement.getTransaction(),getForIdBatiment());
		}
		if (getForBatimentRef().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			// The reference is matched exactly as a whole string, not as a prefix.
			sqlWhere+="OPABRF="+_dbWriteString(statement.getTransaction(),getForBatimentRef());
		}

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJParcelleBatiment();
	}

	public String getForBatimentRef() {
		return forBatimentRef;
	}

	public String getForIdBatiment() {
		return forIdBatiment;
	}

	public String getForIdNoParcelle() {
		return forIdNoParcelle;
	}

	public void setForBatimentRef(String newForBatimentRef) {
		forBatimentRef = newForBatimentRef;
	}

	public void setForIdBatiment(String newForIdBatiment) {
		forIdBatiment = newForIdBatiment;
	}

	public void setForIdNoParcelle(String newForIdNoParcelle) {
		forIdNoParcelle = newForIdNoParcelle;
	}
}
