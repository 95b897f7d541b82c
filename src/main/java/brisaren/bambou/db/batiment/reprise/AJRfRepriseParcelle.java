package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BStatement;

/**
 * One row of table REPPPAR. Every field is held as a String and starts as an empty string, so a
 * fresh entity never returns null from its getters.
 */
public class AJRfRepriseParcelle extends brisaren.globall.db.BEntity implements java.io.Serializable {
	
	// reférences sur la parcelle
	private java.lang.String idNoParcelle = new String();
	private java.lang.String refCommuneParcelle = new String();
	private java.lang.String repriseNoRue = new String();
	private java.lang.String repriseNoBatiment = new String();
	private java.lang.String repriseLettreBatiment = new String();
	// reférences sur la parcelle RF
	private java.lang.String noParcelleRf = new String();
	private java.lang.String repriseRue = new String();
	private java.lang.String descriptifParcelle = new String();
	private java.lang.String repriseAncienNoCommune = new String();
	// le batiment rataché au moment de la reprise
	private java.lang.String idBatiment = new String();
	
	

	/* (non-Javadoc)
	 * @see brisaren.globall.db.BEntity#_getTableName()
	 */
	@Override
	protected String _getTableName() {
		// Table name only; the manager prefixes the collection itself, so any rename must be made
		// in both classes.
		return "REPPPAR";
	}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
	 */
	@Override
	protected void _readProperties(BStatement statement) throws Exception {
		// Columns are read in the same order and with the same numeric/string kind as they are
		// written in _writeProperties; a column changed here must be changed there and in the key
		// too.
		idNoParcelle = statement.dbReadNumeric("OPARID");
		refCommuneParcelle = statement.dbReadNumeric("OPARRC");
		repriseNoRue = statement.dbReadNumeric("OPARNR");
		repriseNoBatiment = statement.dbReadNumeric("OPARNB");
		repriseLettreBatiment = statement.dbReadString("OPARNL");
		noParcelleRf = statement.dbReadString("OPARPI");
		repriseRue = statement.dbReadString("OPARRU");
		descriptifParcelle = statement.dbReadString("OPADES");
		repriseAncienNoCommune = statement.dbReadNumeric("OPARAC");
		idBatiment = statement.dbReadNumeric("OBAIDE");
	}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
	 */
	@Override
	protected void _validate(BStatement statement) {
	}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
	 */
	@Override
	protected void _writePrimaryKey(BStatement statement) throws Exception {
		// The key spans six columns: parcel id, commune reference, street number, building number,
		// letter and RF parcel number. Two rows differing only in street, description, old commune
		// or building link share a key and are the same record.
		statement.writeKey("OPARID", _dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(), ""));
		statement.writeKey("OPARRC", _dbWriteNumeric(statement.getTransaction(), getRefCommuneParcelle(), ""));
		statement.writeKey("OPARNR", _dbWriteNumeric(statement.getTransaction(), getRepriseNoRue(), ""));
		statement.writeKey("OPARNB", _dbWriteNumeric(statement.getTransaction(), getRepriseNoBatiment(), ""));
		// The letter and the RF parcel number are written as strings, unlike the four numeric key
		// parts, so their values are compared as text rather than as numbers.
		statement.writeKey("OPARNL", _dbWriteString(statement.getTransaction(), getRepriseLettreBatiment(), ""));
		statement.writeKey("OPARPI", _dbWriteString(statement.getTransaction(), getNoParcelleRf(), ""));
	}
	/* (non-Javadoc)
	 * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
	 */
	@Override
	protected void _writeProperties(BStatement statement) throws Exception {
		// Key columns are written again as ordinary fields, so a setter call on a key part changes
		// both the stored value and the row this entity points at.
		statement.writeField("OPARID", _dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(), "idNoParcelle"));
		statement.writeField("OPARRC", _dbWriteNumeric(statement.getTransaction(), getRefCommuneParcelle(), "refCommuneParcelle"));
		statement.writeField("OPARNR", _dbWriteNumeric(statement.getTransaction(), getRepriseNoRue(), "repriseNoRue"));
		statement.writeField("OPARNB", _dbWriteNumeric(statement.getTransaction(), getRepriseNoBatiment(), "repriseNoBatiment"));
		statement.writeField("OPARNL", _dbWriteString(statement.getTransaction(), getRepriseLettreBatiment(), "repriseLettreBatiment"));
		// The label carries a trailing space, unlike the others; it is only the name passed with
		// the value, not the column name.
		statement.writeField("OPARPI", _dbWriteString(statement.getTransaction(), getNoParcelleRf(), "noParcelleRf "));
		statement.writeField("OPARRU", _dbWriteString(statement.getTransaction(), getRepriseRue(), "repriseRue"));
		statement.writeField("OPADES", _dbWriteString(statement.getTransaction(), getDescriptifParcelle(), "descriptifParcelle"));
		statement.writeField("OPARAC", _dbWriteNumeric(statement.getTransaction(), getRepriseAncienNoCommune(), "repriseAncienNoCommune"));
		// The building link is stored on the parcel row itself, so each parcel row holds at most
		// one building.
		statement.writeField("OBAIDE", _dbWriteNumeric(statement.getTransaction(), getIdBatiment(), "idBatiment"));
	
	}
	/**
	 * Returns the descriptifParcelle.
	 * @return java.lang.String
	 */
	public java.lang.String getDescriptifParcelle() {
		return descriptifParcelle;
	}

	/**
	 * Returns the idBatiment.
	 * @return java.lang.String
	 */
	public java.lang.String getIdBatiment() {
		return idBatiment;
	}

	/**
	 * Returns the idNoParcelle.
	 * @return java.lang.String
	 */
	public java.lang.String getIdNoParcelle() {
		return idNoParcelle;
	}

	/**
	 * Returns the noParcelleRf.
	 * @return java.lang.String
	 */
	public java.lang.String getNoParcelleRf() {
		return noParcelleRf;
	}

	/**
	 * Returns the refCommuneParcelle.
	 * @return java.lang.String
	 */
	public java.lang.String getRefCommuneParcelle() {
		return refCommuneParcelle;
	}

	/**
	 * Returns the repriseAncienNoCommune.
	 * @return java.lang.String
	 */
	public java.lang.String getRepriseAncienNoCommune() {
		return repriseAncienNoCommune;
	}

	/**
	 * Returns the repriseLettreBatiment.
	 * @return java.lang.String
	 */
	public java.lang.String getRepriseLettreBatiment() {
		return repriseLettreBatiment;
	}

	/**
	 * Returns the repriseNoBatiment.
	 * @return java.lang.String
	 */
	public java.lang.String getRepriseNoBatiment() {
		return repriseNoBatiment;
	}

	/**
	 * Returns the repriseNoRue.
	 * @return java.lang.String
	 */
	public java.lang.String getRepriseNoRue() {
		return repriseNoRue;
	}

	/**
	 * Returns the repriseRue.
	 * @return java.lang.String
	 */
	public java.lang.String getRepriseRue() {
		return repriseRue;
	}

	/* (non-Javadoc)
	 * @see brisaren.globall.db.BEntity#hasSpy()
	 */
	@Override
	public boolean hasSpy() {
		// Returning false means these rows carry no spy (change tracking) information.
		return false;
	}
	/**
	 * Sets the descriptifParcelle.
	 * @param descriptifParcelle The descriptifParcelle to set
	 */
	public void setDescriptifParcelle(java.lang.String descriptifParcelle) {
		this.descriptifParcelle = descriptifParcelle;
	}

	/**
	 * Sets the idBatiment.
	 * @param idBatiment The idBatiment to set
	 */
	public void setIdBatiment(java.lang.String idBatiment) {
		this.idBatiment = idBatiment;
	}

	/**
	 * Sets the idNoParcelle.
	 * @param idNopParcelle The idNoParcelle to set
	 */
	public void setIdNoParcelle(java.lang.String idNopParcelle) {
		this.idNoParcelle = idNopParcelle;
	}

	/**
	 * Sets the noParcelleRf.
	 * @param noParcelleRf The noParcelleRf to set
	 */
	public void setNoParcelleRf(java.lang.String noParcelleRf) {
		this.noParcelleRf = noParcelleRf;
	}

	/**
	 * Sets the refCommuneParcelle.
	 * @param refCommuneParcelle The refCommuneParcelle to set
	 */
	public void setRefCommuneParcelle(java.lang.String refCommuneParcelle) {
		this.refCommuneParcelle = refCommuneParcelle;
	}

	/**
	 * Sets the repriseAncienNoCommune.
	 * @param repriseAncienNoCommune The repriseAncienNoCommune to set
	 */
	public void setRepriseAncienNoCommune(java.lang.String repriseAncienNoCommune) {
		this.repriseAncienNoCommune = repriseAncienNoCommune;
	}

	/**
	 * Sets the repriseLettreBatiment.
	 * @param repriseLettreBatiment The repriseLettreBatiment to set
	 */
	public void setRepriseLettreBatiment(java.lang.String repriseLettreBatiment) {
		this.repriseLettreBatiment = repriseLettreBatiment;
	}

	/**
	 * Sets the repriseNoBatiment.
	 * @param repriseNoBatiment The repriseNoBatiment to set
	 */
	public void setRepriseNoBatiment(java.lang.String repriseNoBatiment) {
		this.repriseNoBatiment = repriseNoBatiment;
	}

	/**
	 * Sets the repriseNoRue.
	 * @param repriseNoRue The repriseNoRue to set
	 */
	public void setRepriseNoRue(java.lang.String repriseNoRue) {
		this.repriseNoRue = repriseNoRue;
	}

	/**
	 * Sets the repriseRue.
	 * @param repriseRue The repriseRue to set
	 */
	public void setRepriseRue(java.lang.String repriseRue) {
		this.repriseRue = repriseRue;
	}

}
