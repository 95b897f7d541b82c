/*
 * Query definition that lists every row of AJOPBAT, ordered by OBAIDE, as AJBatiment entities. The
 * recount process walks this list building by building.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJBatimentManagerBambou2 extends BManager implements Serializable {

protected String _getFrom(BStatement statement) {
	return _getCollection()+"AJOPBAT";
}
protected String _getOrder(BStatement statement) {
	return "OBAIDE";
}
/**
 * An empty clause means no filter, so every building is returned.
 */
protected String _getWhere(BStatement statement) {
	String sqlWhere = "";
	return sqlWhere;
}
protected BEntity _newEntity() throws Exception {
	return new AJBatiment();
}
}
