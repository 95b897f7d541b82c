/*
 * Builds select queries over the REPPPAR table, the same table AJRfRepriseParcelle reads and
 * writes, and turns each result row into a new AJRfRepriseParcelle through _newEntity. Filters are
 * set through the setters, and _getWhere reads them when the query is built, so they must be set
 * before that point. Each non-empty filter adds one condition, and the conditions are joined with
 * AND; an empty filter adds nothing. No sort order is built.
 */
package brisaren.bambou.db.batiment.reprise;

public class AJRfRepriseParcelleManager extends brisaren.globall.db.BManager
		implements java.io.Serializable {
	/**
	 * Exact match on OPARRC; it can be combined with fromNoCommune and justNoCommune, which
	 * restrict the same column.
	 */
	private java.lang.String forRefCommuneParcelle = new String();

	/**
	 * Inclusive lower bound on OPARPI, compared as a string; no upper bound exists for this
	 * column.
	 */
	private String fromNoParcelleRf = new String();

	/**
	 * fromNoCommune and justNoCommune form an inclusive range on OPARRC; for example 100 and 200
	 * give OPARRC>=100 AND OPARRC<=200, with the values as _dbWriteNumeric renders them. Either
	 * one can be set alone for an open range.
	 */
	private String fromNoCommune = new String();
	private java.lang.String justNoCommune = new String();

	

	/**
	 * Exact match on OPARAC.
	 */
	private java.lang.String forRepriseAncienneCommune = new String();

	

	/**
	 * This field and the next two are exact matches on OPARNR, OPARNB and OPARNL, which are among
	 * the key columns the entity writes.
	 */
	private java.lang.String forRepriseNumeroRue = new String();

	private java.lang.String forRepriseNumeroBatiment = new String();

	private java.lang.String forRepriseLettre = new String();

	@Override
	protected String _getFrom(brisaren.globall.db.BStatement statement) {
		// Prefixes the table with the collection from _getCollection, so the query targets REPPPAR
		// in that collection.
		return _getCollection() + "REPPPAR";
	}

	@Override
	protected String _getOrder(brisaren.globall.db.BStatement statement) {
		// Nothing is appended, so this manager supplies an empty order text.
		StringBuffer order = new StringBuffer();
		return order.toString();
	}

	@Override
	protected String _getWhere(brisaren.globall.db.BStatement statement) {
		String sqlWhere = "";

		// Each block adds " AND " only when text is already present, so the first active filter
		// starts the clause without a leading AND. A null filter would make length() throw
		// NullPointerException, so clear a filter with an empty string rather than with null.
		if (getForRefCommuneParcelle().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARRC="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForRefCommuneParcelle());
		}

		if (getFromNoCommune().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARRC>="
					+ _dbWriteNumeric(statement.getTransaction(),
							getFromNoCommune());
		}
		
		if (getJustNoCommune().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARRC<="
					+ _dbWriteNumeric(statement.getTransaction(),
							getJustNoCommune());
		}

		if (getFromNoParcelleRf().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// The value goes through _dbWriteString, so this >= compares text, not numbers.
			sqlWhere += "OPARPI>="
					+ _dbWriteString(statement.getTransaction(),
							getFromNoParcelleRf());
		}

		

		if (getForRepriseAncienneCommune().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARAC="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForRepriseAncienneCommune());
		}

		

		if (getForRepriseNumeroRue().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARNR="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForRepriseNumeroRue());
		}

		if (getForRepriseNumeroBatiment().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARNB="
					+ _dbWriteNumeric(statement.getTransaction(),
							getForRepriseNumeroBatiment());
		}

		if (getForRepriseLettre().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OPARNL="
					+ _dbWriteString(statement.getTransaction(),
							getForRepriseLettre());
		}

		// Empty when every filter is empty.
		return sqlWhere;
	}

	@Override
	protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
		// A fresh entity is created for each row, and its _readProperties fills the fields from
		// the columns.
		return new AJRfRepriseParcelle();
	}

	/**
	 * Returns the forRefCommuneParcelle.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getForRefCommuneParcelle() {
		return forRefCommuneParcelle;
	}

	/**
	 * Returns the forRepriseAncienneCommune.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getForRepriseAncienneCommune() {
		return forRepriseAncienneCommune;
	}

	

	/**
	 * Returns the forRepriseLettre.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getForRepriseLettre() {
		return forRepriseLettre;
	}

	/**
	 * Returns the forRepriseNumeroBatiment.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getForRepriseNumeroBatiment() {
		return forRepriseNumeroBatiment;
	}

	/**
	 * Returns the forRepriseNumeroRue.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getForRepriseNumeroRue() {
		return forRepriseNumeroRue;
	}

	

	/**
	 * @return the fromNoCommune
	 */
	public String getFromNoCommune() {
		return fromNoCommune;
	}

	/**
	 * @return the fromNoParcelleRf
	 */
	public String getFromNoParcelleRf() {
		return fromNoParcelleRf;
	}

	/**
	 * @return the justNoCommune
	 */
	public java.lang.String getJustNoCommune() {
		return justNoCommune;
	}

	/**
	 * Sets the forRefCommuneParcelle.
	 * 
	 * @param forRefCommuneParcelle
	 *            The forRefCommuneParcelle to set
	 */
	public void setForRefCommuneParcelle(
			java.lang.String forRefCommuneParcelle) {
		this.forRefCommuneParcelle = forRefCommuneParcelle;
	}

	/**
	 * Sets the forRepriseAncienneCommune.
	 * 
	 * @param forRepriseAncienneCommune
	 *            The forRepriseAncienneCommune to set
	 */
	public void setForRepriseAncienneCommune(
			java.lang.String forRepriseAncienneCommune) {
		this.forRepriseAncienneCommune = forRepriseAncienneCommune;
	}

	

	/**
	 * Sets the forRepriseLettre.
	 * 
	 * @param forRepriseLettre
	 *            The forRepriseLettre to set
	 */
	public void setForRepriseLettre(java.lang.String forRepriseLettre) {
		this.forRepriseLettre = forRepriseLettre;
	}

	/**
	 * Sets the forRepriseNumeroBatiment.
	 * 
	 * @param forRepriseNumeroBatiment
	 *            The forRepriseNumeroBatiment to set
	 */
	public void setForRepriseNumeroBatiment(
			java.lang.String forRepriseNumeroBatiment) {
		this.forRepriseNumeroBatiment = forRepriseNumeroBatiment;
	}

	/**
	 * Sets the forRepriseNumeroRue.
	 * 
	 * @param forRepriseNumeroRue
	 *            The forRepriseNumeroRue to set
	 */
	public void setForRepriseNumeroRue(java.lang.String forRepriseNumeroRue) {
		this.forRepriseNumeroRue = forRepriseNumeroRue;
	}

	

	/**
	 * @param fromNoCommune the fromNoCommune to set
	 */
	public void setFromNoCommune(String fromNoCommune) {
		this.fromNoCommune = fromNoCommune;
	}

	/**
	 * @param fromNoParcelleRf the fromNoParcelleRf to set
	 */
	public void setFromNoParcelleRf(String fromNoParcelleRf) {
		this.fromNoParcelleRf = fromNoParcelleRf;
	}

	/**
	 * @param justNoCommune the justNoCommune to set
	 */
	public void setJustNoCommune(java.lang.String justNoCommune) {
		this.justNoCommune = justNoCommune;
	}

}
