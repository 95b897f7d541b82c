/*
 * Holds one relation row read together with policy number and version and with building columns.
 * The row comes from AJOLREO or AJOLREO1, plus AJOPOBJ and AJOPBAT. _readProperties copies the
 * columns into the fields, while the validate and write hooks are empty, so this class writes
 * nothing through them. wantLigneModifiee picks the relation table and must be set before the
 * read. getObjet and getTiers create their linked records on first use and load them from the ids
 * read with the row.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

public class AJRelationPoliceFacturationPartielleBatiment extends BEntity {
	/**
	 * Each column-backed field starts as an empty string or false until _readProperties fills it.
	 */
	private String idInterneRelation = new String();
	private String idRolePolice = new String();

	// Periode d'assurance
	private String daDebutRelation = new String();
	private String daFinRelation = new String();

	private String tauxPropriete = new String();
	private Boolean proprietairePrincipal = new Boolean(false);

	// Id de la police d'assurance
	private String idPoliceAssurance = new String();
	private String idObjetInterne = new String();
	private String idTiers = new String();
	/**
	 * Cached between calls to getObjet and reloaded only when the object id changes.
	 */
	private AJObjet objet = null;

	private String idBatimentInterne = new String();
	private String idRue = new String();
	private String idCommune = new String();
	private String numeroBatiment = new String();
	private String lettreBatiment = new String();
	private String idBatiment = new String();

	private Boolean flagLigneAFacturer = new Boolean(false);
	private Boolean flagLigneTraitee = new Boolean(false);

	/**
	 * Read by _getTableName: true selects AJOLREO and false (the default) selects AJOLREO1.
	 */
	private boolean wantLigneModifiee=false;

	private String numeroPolice = new String();
	private String numeroVersion = new String();

	private AJTiers tiers=null;







/**
 * Returns three comma-separated tables, each prefixed by the collection. Example: with
 * wantLigneModifiee true the result is the collection and AJOLREO, then AJOPOBJ, then AJOPBAT.
 */
protected java.lang.String _getTableName() {
	if (isWantLigneModifiee())
          {
                return new StringBuffer(_getCollection()).append("AJOLREO").append(",").append(_getCollection()).append("AJOPOBJ").append(",").append(_getCollection()).append("AJOPBAT").toString();
           }
           else
           {

                return new StringBuffer(_getCollection()).append("AJOLREO1").append(",").append(_getCollection()).append("AJOPOBJ").append(",").append(_getCollection()).append("AJOPBAT").toString();
                }

}
/**
 * Column names here must be present in the result of the query, including OPONPO and OPONVE and
 * the building columns, which are not in AJOPREO's own field list in the managers.
 */
protected void _readProperties(BStatement statement) throws Exception {
	idInterneRelation = statement.dbReadString("OREOID");
	idPoliceAssurance = statement.dbReadString("OPOIDE");
	idObjetInterne = statement.dbReadString("OOBIDE");
	idRolePolice = statement.dbReadString("CSROPO");
	idTiers = statement.dbReadString("TTINID");
	daDebutRelation = statement.dbReadDateAMJ("OREODD");
	daFinRelation = statement.dbReadDateAMJ("OREOFD");
	proprietairePrincipal = statement.dbReadBoolean("OREOPR");
	tauxPropriete = statement.dbReadNumeric("OREOTA", 2);
	flagLigneAFacturer = statement.dbReadBoolean("OREAFA");
	flagLigneTraitee = statement.dbReadBoolean("ORETFA");
	numeroPolice = statement.dbReadString("OPONPO");
	numeroVersion = statement.dbReadString("OPONVE");

	// Most building identifiers are read as numeric strings, but OBAIDA and OBALET are read as
	// plain strings.
	idBatimentInterne	= statement.dbReadNumeric("OBAIDE");
	idRue				= statement.dbReadNumeric("PRUIDE");
	idCommune			= statement.dbReadNumeric("PCOMID");
	idBatiment			= statement.dbReadString("OBAIDA");
	numeroBatiment		= statement.dbReadNumeric("OBANBA");
	lettreBatiment		= statement.dbReadString("OBALET");

}
protected void _validate(BStatement statement) {
}
protected void _writePrimaryKey(BStatement statement) throws Exception {
}
protected void _writeProperties(BStatement statement) throws Exception {
}
public java.lang.String getDaDebutRelation() {
	return daDebutRelation;
}
public java.lang.String getDaFinRelation() {
	return daFinRelation;
}
public Boolean getFlagLigneAFacturer() {
	return flagLigneAFacturer;
}
public Boolean getFlagLigneTraitee() {
	return flagLigneTraitee;
}
public java.lang.String getIdBatiment() {
	return idBatiment;
}
public java.lang.String getIdBatimentInterne() {
	return idBatimentInterne;
}
public java.lang.String getIdCommune() {
	return idCommune;
}
public java.lang.String getIdInterneRelation() {
	return idInterneRelation;
}
public java.lang.String getIdObjetInterne() {
	return idObjetInterne;
}
public java.lang.String getIdPoliceAssurance() {
	return idPoliceAssurance;
}
public java.lang.String getIdRolePolice() {
	return idRolePolice;
}
public java.lang.String getIdRue() {
	return idRue;
}
public java.lang.String getIdTiers() {
	return idTiers;
}
public java.lang.String getLettreBatiment() {
	return lettreBatiment;
}
public java.lang.String getNumeroBatiment() {
	return numeroBatiment;
}
public java.lang.String getNumeroPolice() {
	return numeroPolice;
}
public java.lang.String getNumeroVersion() {
	return numeroVersion;
}
/**
 * On first call this creates an AJObjet on the entity's session. Later calls return the cached one
 * unchanged when its id matches ignoring case. When the id differs, the new id is set and the
 * object is retrieved only if JAUtil does not report the id as integer-empty. Any failure is
 * printed and the object is still returned, possibly not loaded.
 */
public AJObjet getObjet() {

	if (objet == null) {
		objet = new AJObjet();
		objet.setSession(getSession());
	}

	// ne relit l'objet que si son id a changé
	if (!objet.getIdObjetInterne().equalsIgnoreCase(getIdObjetInterne())) {
		objet.setIdObjetInterne(getIdObjetInterne());
		if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
			try {
				objet.retrieveWithoutErrors();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	return objet;
}

public Boolean getProprietairePrincipal() {
	return proprietairePrincipal;
}
public java.lang.String getTauxPropriete() {
	return tauxPropriete;
}
/**
 * Unlike getObjet, this runs retrieve on every call, using the given transaction and its session.
 * A failed retrieve adds an error to the transaction instead of throwing, and the tiers object is
 * still returned.
 */
public AJTiers getTiers(BTransaction transaction) {

	if (tiers == null) {
		tiers = new AJTiers();
		tiers.setSession(transaction.getSession());
	}

    // The id is reset on each call, so a reused tiers object always follows the current idTiers.
    tiers.setIdTiers(getIdTiers());
	try {
		tiers.retrieve(transaction);
	} catch (Exception e) {
		transaction.addErrors("Impossible de trouver le tiers");
	}

	return tiers;
}
public boolean isWantLigneModifiee() {
	return wantLigneModifiee;
}
public void setFlagLigneAFacturer(Boolean newFlagLigneAFacturer) {
	flagLigneAFacturer = newFlagLigneAFacturer;
}
public void setFlagLigneTraitee(Boolean newFlagLigneTraitee) {
	flagLigneTraitee = newFlagLigneTraitee;
}
public void setIdBatiment(java.lang.String newIdBatiment) {
	idBatiment = newIdBatiment;
}
public void setIdBatimentInterne(java.lang.String newIdBatimentInterne) {
	idBatimentInterne = newIdBatimentInterne;
}
public void setIdCommune(java.lang.String newIdCommune) {
	idCommune = newIdCommune;
}
public void setIdRue(java.lang.String newIdRue) {
	idRue = newIdRue;
}
public void setLettreBatiment(java.lang.String newLettreBatiment) {
	lettreBatiment = newLettreBatiment;
}
public void setNumeroBatiment(java.lang.String newNumeroBatiment) {
	numeroBatiment = newNumeroBatiment;
}
public void setNumeroPolice(java.lang.String newNumeroPolice) {
	numeroPolice = newNumeroPolice;
}
public void setNumeroVersion(java.lang.String newNumeroVersion) {
	numeroVersion = newNumeroVersion;
}
/**
 * Package-private; getTiers still overwrites the id of a tiers set here and retrieves it again.
 */
void setTiers(AJTiers newTiers) {
	tiers = newTiers;
}
public void setWantLigneModifiee(boolean newWantLigneModifiee) {
	wantLigneModifiee = newWantLigneModifiee;
}
}
