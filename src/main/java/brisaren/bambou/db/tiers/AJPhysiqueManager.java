/*
 * Lists natural persons from AJTPPPH joined to AJTPTIE, ordered by name and then first name, and
 * builds an AJPhysique for each row. The where clause is overridden with null, so the inherited
 * AJTiersManager criteria are not applied.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class AJPhysiqueManager extends AJTiersManager {

	protected String _getFrom(BStatement statement) {
		String table1 = "AJTPPPH";
		String table2 = "AJTPTIE";
		return new StringBuffer(String.valueOf(_getCollection()))
			.append(table1)
			.append(" INNER JOIN ")
			.append(_getCollection())
			.append(table2)
			.append(" ON (")
			.append(_getCollection())
			.append(table1)
			.append(".TTINID=")
			.append(_getCollection())
			.append(table2)
			.append(".TTINID)")
			.toString();
	}

	protected String _getOrder(BStatement statement) {
		return "TPPNOM, TPPPRE";
	}

	protected String _getWhere(BStatement statement) {
		return null;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJPhysique();
	}
}
