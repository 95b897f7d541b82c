/*
 * Lists policy relation rows from AJOLREO with role code 61, OREOFD above zero and OPODFI equal to
 * zero, ordered by role, tiers and policy, and loads each row as an AJRelationPolice.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJRelationPoliceProprietairePoliceAssuranceDateFinManager extends BManager implements Serializable {

	 /**
	  * Inserted unquoted into the where clause, so the column is compared with a numeric literal.
	  */
	 public static final String REL_PROPRIETAIRE = "61";

	@Override
	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOLREO";
	}

	@Override
	protected String _getOrder(BStatement statement) {

		return "CSROPO, TTINID, OPOIDE"; //CSROPO = 61 : propriétaire

	}

	@Override
	protected String _getWhere(BStatement statement) {
		// Every filter is fixed; this manager exposes no setters to narrow the selection.
		String sqlWhere = "";
        sqlWhere += "CSROPO = " + REL_PROPRIETAIRE;

        if (sqlWhere.length() != 0) {
            sqlWhere += " AND ";
        }
		sqlWhere += "OREOFD>0";

		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "OPODFI=0";

		return sqlWhere;
	}

	@Override
	protected BEntity _newEntity() throws Exception {
		return new AJRelationPolice();
	}

}
