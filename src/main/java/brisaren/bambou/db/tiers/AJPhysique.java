/*
 * Represents a natural person as a tiers: name, first name, birth date, sex code and nationality
 * code, stored in AJTPPPH and joined on TTINID to the base tiers table AJTPTIE for reads. Writes
 * add the person columns to those of AJTiers, and the AJTiers columns are included only when the
 * action is 4. Setting the name or the first name recomputes the tiers name from both.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BStatement;

public class AJPhysique extends AJTiers {

	private String nom;
	private String prenom;
	private String dateNaissance;
	private String sexe;
	private String nationalite;

	public AJPhysique() {
		super();
		nom = new String();
		prenom = new String();
		dateNaissance = new String();
		sexe = new String();
		nationalite = new String();
	}

	/**
	 * Both table names get the collection prefix, and the inner join keeps only persons that have
	 * a base tiers row.
	 */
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

	protected String _getTableName() {
		return "AJTPPPH";
	}

	protected void _readProperties(BStatement statement) throws Exception {
		// The base tiers columns are read first, from the same joined row.
		super._readProperties(statement);
		nom = statement.dbReadString("TPPNOM");
		prenom = statement.dbReadString("TPPPRE");
		dateNaissance = statement.dbReadString("TPPDAT");
		sexe = statement.dbReadString("CSSEXE");
		nationalite = statement.dbReadString("CSPAYS");
	}

	/**
	 * Only the name is checked; the inherited tiers validation is not called here.
	 */
	protected void _validate(BStatement statement) {
		_propertyMandatory(statement.getTransaction(), getNom(), "Le nom de la personne est obligatoire");
	}

	protected void _writePrimaryKey(BStatement statement) throws Exception {
		// The key column is qualified with the base table name because both joined tables carry
		// TTINID.
		statement.writeKey(
			new StringBuffer(String.valueOf(_getBaseTable())).append("TTINID").toString(),
			_dbWriteNumeric(statement.getTransaction(), ((AJTiers) this).getIdTiers(), "ID tiers"));
	}

	protected void _writeProperties(BStatement statement) throws Exception {
		// The base tiers fields are only written on add
		if (_getAction() == 4) {
			super._writeProperties(statement);
		}
		statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), ((AJTiers) this).getIdTiers(), "ID Tiers"));
		statement.writeField("TPPNOM", _dbWriteString(statement.getTransaction(), getNom(), "Nom personne"));
		statement.writeField(
			"TPPPRE",
			_dbWriteString(statement.getTransaction(), getPrenom(), "Prénom personne"));
		statement.writeField(
			"TPPDAT",
			_dbWriteDateAMJ(statement.getTransaction(), getDateNaissance(), "Date de naissance"));
		statement.writeField("CSSEXE", _dbWriteNumeric(statement.getTransaction(), getSexe(), "Code sexe"));
		statement.writeField(
			"CSPAYS",
			_dbWriteNumeric(statement.getTransaction(), getNationalite(), "Nationalité"));
	}

	public String getDateNaissance() {
		return dateNaissance;
	}

	public String getNationalite() {
		return nationalite;
	}

	public String getNom() {
		return nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public String getSexe() {
		return sexe;
	}

	/**
	 * No spy for person rows, unlike contact entries.
	 */
	public boolean hasSpy() {
		return false;
	}

	public void setDateNaissance(String newDateNaissance) {
		dateNaissance = newDateNaissance;
	}

	public void setNationalite(String newNationalite) {
		nationalite = newNationalite;
	}

	/**
	 * nomTiers becomes the trimmed name, a space and the trimmed first name, cut to 40 characters.
	 * Example: a 30-character name and a 15-character first name make 46 characters, and the first
	 * 40 are kept. setPrenom repeats this, so the result does not depend on which setter is called
	 * last. A null name or first name makes trim throw NullPointerException.
	 */
	public void setNom(String newNom) {
		nom = newNom;
		String nomTiersDep = new String();
		nomTiersDep = new StringBuffer(getNom().trim()).append(" ").append(getPrenom().trim()).toString();
		int longNom = nomTiersDep.length();
		if (longNom > 40) {
			((AJTiers) this).setNomTiers(nomTiersDep.substring(0, 40));
		} else {
			((AJTiers) this).setNomTiers(
				new StringBuffer(getNom().trim()).append(" ").append(getPrenom().trim()).toString());
		}
	}

	public void setPrenom(String newPrenom) {
		prenom = newPrenom;
		String nomTiersDep = new String();
		nomTiersDep = new StringBuffer(getNom().trim()).append(" ").append(getPrenom().trim()).toString();
		int longNom = nomTiersDep.length();
		if (longNom > 40) {
			((AJTiers) this).setNomTiers(nomTiersDep.substring(0, 40));
		} else {
			((AJTiers) this).setNomTiers(
				new StringBuffer(getNom().trim()).append(" ").append(getPrenom().trim()).toString());
		}
	}

	public void setSexe(String newSexe) {
		sexe = newSexe;
	}
}
