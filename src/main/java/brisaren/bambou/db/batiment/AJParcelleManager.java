/*
 * Lists AJParcelle rows ordered by register number OPARPI, with optional filters on commune
 * number, exact register number, lower bound on register number and parcel id. Each non-empty
 * filter adds one condition joined with AND, and with none set every parcel is returned.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;

import java.io.Serializable;

public class AJParcelleManager extends BManager implements Serializable {

	private String forNumeroOFS= new String();
	private String forNumeroParcelle= new String();
	private String fromNumeroParcelle= new String();
	private String forIdNoParcelle= new String();

	protected String _getOrder(brisaren.globall.db.BStatement statement) {
		return "OPARPI";
	}

	protected String _getWhere(brisaren.globall.db.BStatement statement) {
		String sqlWhere="";
		if (getForNumeroOFS().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			// Filters on OPARRC, the column AJParcelle reads into idCommuneParcelle and uses in
			// getCommune.
			sqlWhere+="OPARRC="+_dbWriteNumeric(statement.getTransaction(),getForNumeroOFS());
		}
		if (getForNumeroParcelle().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			sqlWhere+="OPARPI="+_dbWriteString(statement.getTransaction(),getForNumeroParcelle());
		}

		// Combined with forNumeroParcelle, the exact value passes only if it is also at least the
		// bound.
		if (getFromNumeroParcelle().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			// The bound compares text in character order: with bound "20", "3" passes and "100"
			// does not.
			sqlWhere+="OPARPI>="+_dbWriteString(statement.getTransaction(),getFromNumeroParcelle());
		}

		if (getForIdNoParcelle().length()!=0) {
			if (sqlWhere.length()!=0)
				sqlWhere+=" AND ";
			sqlWhere+="OPARID="+_dbWriteNumeric(statement.getTransaction(),getForIdNoParcelle());
		}
		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJParcelle();
	}

	public String getForIdNoParcelle() {
		return forIdNoParcelle;
	}

	public String getForNumeroOFS() {
		return forNumeroOFS;
	}
	
	public String getForNumeroParcelle() {
		return forNumeroParcelle;
	}

	public String getFromNumeroParcelle() {
		return fromNumeroParcelle;
	}

	public void setForIdNoParcelle(String newForIdNoParcelle) {
		forIdNoParcelle = newForIdNoParcelle;
	}
	public void setForNumeroOFS(String newForNumeroOFS) {
		forNumeroOFS = newForNumeroOFS;
	}
	public void setForNumeroParcelle(String newForNumeroParcelle) {
		forNumeroParcelle = newForNumeroParcelle;
	}
	public void setFromNumeroParcelle(String newFromNumeroParcelle) {
		fromNumeroParcelle = newFromNumeroParcelle;
	}
}
