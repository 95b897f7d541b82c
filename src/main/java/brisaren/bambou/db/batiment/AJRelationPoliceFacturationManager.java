/*
 * Lists the AJOPREO relations whose OREOFD equals 0, optionally for one policy (OPOIDE), and
 * returns each row as an AJRelationPolice ordered by policy and then role. If a role is given,
 * only that CSROPO matches. With no role, CSROPO 61, 62 and 775 are excluded and every other role
 * is kept.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJRelationPoliceFacturationManager extends BManager implements Serializable {

	public final static String REL_PROPRIETAIRE = "61";
	public final static String REL_LOCATAIRE = "62";
	public final static String REL_COPROPRIETAIRE = "775";
	public final static String REL_USUFRUITIER= "64";

	private java.lang.String forIdPolice = new java.lang.String();
	private java.lang.String forIdRole = new java.lang.String();






protected java.lang.String _getFrom(BStatement statement) {
	return new StringBuffer(_getCollection()).append("AJOPREO").toString();
}
protected java.lang.String _getOrder(BStatement statement) {
	return "OPOIDE, CSROPO";
}
/**
 * Example: forIdPolice "7" with no role gives OPOIDE=7 AND CSROPO <> 61 AND CSROPO <> 62 AND
 * CSROPO <> 775 AND OREOFD=0, with the 7 written by _dbWriteNumeric. Neither filter may be null,
 * because length() is called on both.
 */
protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {

	java.lang.String sqlWhere = "";

	if (getForIdPolice().length() != 0) {
		sqlWhere = new StringBuffer("OPOIDE=").append(this._dbWriteNumeric(statement.getTransaction(), getForIdPolice())).toString();
	}

	if (getForIdRole().length() != 0) {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		sqlWhere = new StringBuffer(sqlWhere).append("CSROPO=").append(this._dbWriteNumeric(statement.getTransaction(), getForIdRole())).toString();
	} else {
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

		// sans rôle donné, on exclut propriétaires, locataires et copropriétaires
		sqlWhere = new StringBuffer(sqlWhere).append("CSROPO <> ").append(REL_PROPRIETAIRE).append(" AND CSROPO <> ").append(REL_LOCATAIRE).append(" AND CSROPO <> ").append(REL_COPROPRIETAIRE).toString();
        }


		// Both role branches append text, so sqlWhere is never empty here and the OREOFD=0
		// condition is always preceded by AND.
		if (sqlWhere.length() != 0)
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();

 		sqlWhere = new StringBuffer(sqlWhere).append("OREOFD=0").toString();

	return sqlWhere;
}
protected brisaren.globall.db.BEntity _newEntity() throws Exception {
	return new AJRelationPolice();
}
public java.lang.String getForIdPolice() {
	return forIdPolice;
}
public java.lang.String getForIdRole() {
	return forIdRole;
}
public void setForIdPolice(java.lang.String newForIdPolice) {
	forIdPolice = newForIdPolice;
}
public void setForIdRole(java.lang.String newForIdRole) {
	forIdRole = newForIdRole;
}
}
