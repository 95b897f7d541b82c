package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

/**
 * Manager pour la classe de liaison propre aux objets assurés et à leurs facteurs de risque.
 */
public class AJObjetFacteurRisqueManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	private String forIdObjetInterne = new String();
	private String forIdType = new String();
	private String forMontantNotZero = new String();
public AJObjetFacteurRisqueManager() {
	super();
}
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJOPPFR";
}
protected String _getOrder(BStatement statement) {
	// Rows come back sorted by factor type.
	return "CSFAOB";
}
protected String _getWhere(brisaren.globall.db.BStatement statement) {
	String sqlWhere = "";

	// Each filter is added only when its value is non-empty; with none set the query has no
	// condition and returns every row of the table.
	if (getForIdObjetInterne().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "OOBIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
	}

	if (getForIdType().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "CSFAOB=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
	}	

	// Any non-empty value turns this filter on; its content is not used.
	if (getForMontantNotZero().length() != 0) {
		if(sqlWhere.length() != 0){
			sqlWhere += " AND ";
		}
		// Keeps only rows whose correction rate differs from zero, so rows carrying only a rabais
		// are excluded.
		sqlWhere += "(OFCTCO<>0)";
	}

	return sqlWhere;

}

protected BEntity _newEntity() throws Exception {
	return new AJObjetFacteurRisque();
}
/**
 * Returns the forIdObjetInterne.
 * @return String
 */
public String getForIdObjetInterne() {
	return forIdObjetInterne;
}
/**
 * Returns the forIdType.
 * @return String
 */
public String getForIdType() {
	return forIdType;
}

/**
 * Returns the forMontantNotZero.
 * @return String
 */
public String getForMontantNotZero() {
	return forMontantNotZero;
}

/**
 * Sets the forIdObjetInterne.
 * @param forIdObjetInterne The forIdObjetInterne to set
 */
public void setForIdObjetInterne(String forIdObjetInterne) {
	this.forIdObjetInterne = forIdObjetInterne;
}
/**
 * Sets the forIdType.
 * @param forIdType The forIdType to set
 */
public void setForIdType(String forIdType) {
	this.forIdType = forIdType;
}

/**
 * Sets the forMontantNotZero.
 * @param forMontantNotZero The forMontantNotZero to set
 */
public void setForMontantNotZero(String forMontantNotZero) {
	this.forMontantNotZero = forMontantNotZero;
}

}
