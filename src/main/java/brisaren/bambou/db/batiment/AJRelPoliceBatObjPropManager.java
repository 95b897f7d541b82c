/*
 * Builds one query over tables AJOLREO, AJOPOBJ and AJOPBAT that returns AJRelationPolice entities
 * ordered by TTINID, OPOIDE, OBAIDA and OOBIDA. Each optional filter adds a condition, joined by
 * AND, only when its field is neither null nor empty. Fixed conditions then always follow: OOBDRA
 * and OBADRA equal 0, CSROPO equals REL_PROPRIETAIRE, and the equalities linking AJOPBAT to
 * AJOPOBJ and AJOLREO to AJOPOBJ. With no filter set, only these fixed conditions remain.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJRelPoliceBatObjPropManager extends BManager {

	private String forIdPolice = null;
	private String forIdTiers = null;
	private String forNotIdConstruction = null;
	private String forNotDateFinRelation = new String();
	private String forIdObjetInterne = new String();
	private String forIdGenreAssurance = new String();

	/**
	 * REL_PROPRIETAIRE is always required of CSROPO; ID_SC, ID_VAPJ and ID_VNR form the genre list
	 * used by forGenresAssuranceBatimentDocument.
	 */
	private static final String REL_PROPRIETAIRE = "61";
	public static final String ID_SF = "463";
	public static final String ID_VAPJ = "60";
	public static final String ID_VNR = "464";
	public static final String ID_SC = "462";

	/**
	 * This field is public, so callers may set it directly as well as through
	 * setForIdBatimentInterne; both paths feed the OBAIDE filter.
	 */
	public String forIdBatimentInterne = new String();

	private String forGenresAssuranceBatimentDocument= new String();

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJOLREO" + "," + _getCollection() + "AJOPOBJ"
				+ "," + _getCollection() + "AJOPBAT";
	}

	protected String _getOrder(BStatement statement) {
		return "TTINID, OPOIDE, OBAIDA, OOBIDA";
	}

	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";

		// Example: with only forIdPolice "12", the text starts "OPOIDE=" followed by 12 as
		// formatted by _dbWriteNumeric, then the fixed conditions.
		if ((getForIdPolice() != null) && (getForIdPolice().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += "OPOIDE="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForIdPolice());
		}
		if ((getForIdTiers() != null) && (getForIdTiers().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += "TTINID="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForIdTiers());
		}

		// Only whether a value is present matters: any non-empty value, e.g. "1" or "x", adds the
		// same OOBSOM>0 condition.
		if ((getForNotIdConstruction() != null)
				&& (getForNotIdConstruction().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += _getCollection() + "AJOPOBJ." + "OOBSOM>0";
		}

		if ((getForIdObjetInterne() != null)
				&& (getForIdObjetInterne().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += _getCollection()
					+ "AJOPOBJ.OOBIDE="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForIdObjetInterne());
		}

		if ((getForIdBatimentInterne() != null)
				&& (getForIdBatimentInterne().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += _getCollection()
					+ "AJOPOBJ.OBAIDE="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForIdBatimentInterne());
		}

		if ((getForIdGenreAssurance() != null)
				&& (getForIdGenreAssurance().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += _getCollection()
					+ "AJOPOBJ.CSOPGA="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForIdGenreAssurance());
		}

		// As with the other flag-style filters, the value is ignored; a non-empty one adds a
		// parenthesised OR of three CSOPGA codes, which is ANDed with forIdGenreAssurance if that
		// is also set.
		if ((getForGenresAssuranceBatimentDocument() != null)
				&& (getForGenresAssuranceBatimentDocument().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}

			sqlWhere += "(" + _getCollection() + "AJOPOBJ.CSOPGA=" + ID_SC
					+ " OR " + _getCollection() + "AJOPOBJ.CSOPGA=" + ID_VAPJ
					+ " OR " + _getCollection() + "AJOPOBJ.CSOPGA=" + ID_VNR + ")";
		}

		// Any non-empty value keeps only rows whose OREOFD column, the one AJRelPoliceBatObjProp
		// reads as its end date, is 0.
		if ((getForNotDateFinRelation() != null)
				&& (getForNotDateFinRelation().length() != 0)) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OREOFD=0";
		}

		// This check keeps the WHERE text from starting with AND when no optional filter was set.
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += _getCollection() + "AJOPOBJ.OOBDRA=0"
		+ " AND " + _getCollection() + "AJOPBAT.OBADRA=0";

		// By now sqlWhere always holds the OOBDRA and OBADRA conditions, so this AND is always
		// added.
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "CSROPO = " + REL_PROPRIETAIRE;

		// These two equalities join the three tables listed in _getFrom; without them each
		// relation row would pair with every building and object row.
		sqlWhere += " AND " + _getCollection() + "AJOPBAT.OBAIDE = "
				+ _getCollection() + "AJOPOBJ.OBAIDE";

		sqlWhere += " AND " + _getCollection() + "AJOLREO.OOBIDE = "
				+ _getCollection() + "AJOPOBJ.OOBIDE";

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		// Each row found is built as an AJRelationPolice.
		return new AJRelationPolice();
	}

	public String getForGenresAssuranceBatimentDocument() {
		return forGenresAssuranceBatimentDocument;
	}

	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}

	public String getForIdGenreAssurance() {
		return forIdGenreAssurance;
	}

	public String getForIdObjetInterne() {
		return forIdObjetInterne;
	}

	public String getForIdPolice() {
		return forIdPolice;
	}

	public String getForIdTiers() {
		return forIdTiers;
	}

	public String getForNotDateFinRelation() {
		return forNotDateFinRelation;
	}

	public String getForNotIdConstruction() {
		return forNotIdConstruction;
	}

	public void setForGenresAssuranceBatimentDocument(
			String newForGenresAssuranceBatimentDocument) {
		forGenresAssuranceBatimentDocument = newForGenresAssuranceBatimentDocument;
	}

	public void setForIdBatimentInterne(String newForIdBatimentInterne) {
		forIdBatimentInterne = newForIdBatimentInterne;
	}

	public void setForIdGenreAssurance(String newForIdGenreAssurance) {
		forIdGenreAssurance = newForIdGenreAssurance;
	}

	public void setForIdObjetInterne(String newForIdObjetInterne) {
		forIdObjetInterne = newForIdObjetInterne;
	}

	public void setForIdPolice(String id) {
		forIdPolice = id;
	}

	public void setForIdTiers(String id) {
		forIdTiers = id;
	}

	public void setForNotDateFinRelation(String newForNotDateFinRelation) {
		forNotDateFinRelation = newForNotDateFinRelation;
	}

	public void setForNotIdConstruction(String newForNotIdConstruction) {
		forNotIdConstruction = newForNotIdConstruction;
	}

}
