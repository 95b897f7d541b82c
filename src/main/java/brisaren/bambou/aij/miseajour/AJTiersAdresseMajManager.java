/*
 * Lists tiers joined to their address rows, keeping only addresses with PLOIDE above zero and with
 * TADRLO equal to the literal that _dbWriteString produces from an empty string. The list can be
 * narrowed to one tiers id, and each row is loaded as an AJTiers.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * <p>
 * Cette classe sélectionne les tiers d'une base de données BAMBOU
 * avec leurs adresses.
 * </p>
 * 
 */
public class AJTiersAdresseMajManager extends BManager implements Serializable {

	/**
	 * Empty by default, which leaves the tiers filter off; it must not be null, because its length
	 * is read when the where clause is built.
	 */
	private String forIdTiers = new String();

	@Override
	protected String _getFrom(BStatement statement) {

		String table1 = "AJTPTIE";
		String table2 = "AJTPADR";

		return _getCollection() + table1 + ", " + _getCollection() + table2;
	}

	@Override
	protected String _getOrder(BStatement statement) {
		return "TTINID";
	}

	@Override
	protected String _getWhere(BStatement statement) {

		String table1 = "AJTPTIE";
		String table2 = "AJTPADR";

		// Join condition: TTINAD of the tiers table must equal TADRID of the address table.
		String sqlWhere =
			"("
				+ _getCollection()
				+ table1
				+ ".TTINAD="
				+ _getCollection()
				+ table2
				+ ".TADRID)";

		sqlWhere +=
			" AND "
				+ _getCollection()
				+ table2
				+ ".PLOIDE>0 AND "
				+ _getCollection()
				+ table2
				+ ".TADRLO="
				+ _dbWriteString(statement.getTransaction(), "");

		if (getForIdTiers().length() != 0) {

			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// The id is written with _dbWriteNumeric, unlike the TADRLO value above, which goes
			// through _dbWriteString.
			sqlWhere +=
			_getCollection()
					+ table1
					+ ".TTINID="
					+ this._dbWriteNumeric(statement.getTransaction(), getForIdTiers());
		}

		return sqlWhere;
	}

	@Override
	protected BEntity _newEntity() throws Exception {
		return new AJTiers();
	}

	public String getForIdTiers() {
		return forIdTiers;
	}

	public void setForIdTiers(String idTiers) {
		this.forIdTiers = idTiers;
	}

}
