package brisaren.bambou.db.parcelle.reprise;

import brisaren.globall.db.BEntity;

/**
 * Row of table AJOPPAC holding one parcel comparison entry with its owner and relation data; the
 * key is the internal comparison id, assigned when the row is added.
 */
public class AJParcelleComparaison extends BEntity implements java.io.Serializable {

	private String idNoParcelle = new String();
	private String idInterneTiers = new String();
	private String typeTiers = new String();
	private String genreTiers = new String();
	private String nomTiers = new String();
	private String origineTiers = new String();
	private String dateNaisTiers = new String();
	private String tauxQPartNum = new String();
	private String tauxQPartDen = new String();
	private String dateRf = new String();
	private String dateMutation = new String();
	private String idObjetInterne = new String();
	private String idBatimentInterne = new String();
	private String idInterneRelation = new String();
	private String daDebutRelation = new String();
	private String daFinRelation = new String();
	private String idTiers = new String();
	private String idRelationUsu = new String();
	private String typeMutation = new String();
	private String idComparaisonInterne = new String();
	private String idParcelle = new String();
	private String idCommune = new String();
	private String idPoliceAssurance = new String();

public AJParcelleComparaison() {
	super();
}

/**
 * The key comes from the framework counter named "0", so any id set by the caller is replaced on
 * add.
 */
protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
	//Recherche du prochain identifiant
	this.setIdComparaisonInterne(this._incCounter(transaction, "0"));
	
	return;
}

protected java.lang.String _getTableName() {
	
	return "AJOPPAC";
}

/**
 * Several columns written as numbers (relation, police, object, tiers, building, usufruct relation
 * ids) are read back with dbReadString, so their text form may differ from the value given to the
 * setter.
 */
protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {

	idComparaisonInterne = statement.dbReadNumeric("OPACID");
	idNoParcelle = statement.dbReadNumeric("OPARID");
	idInterneTiers = statement.dbReadNumeric("OPATID");
	typeTiers = statement.dbReadString("OPATTY");
	genreTiers = statement.dbReadString("OPATGE");
	nomTiers = statement.dbReadString("OPATNO");
	origineTiers = statement.dbReadString("OPATOR");
	dateNaisTiers = statement.dbReadDateAMJ("OPATDN");
	// The share is kept as a separate numerator and denominator, for example 1 and 4 for a quarter
	// share.
	tauxQPartNum = statement.dbReadNumeric("OPATTN");
	tauxQPartDen = statement.dbReadNumeric("OPATTD");
	dateMutation = statement.dbReadDateAMJ("OPATDM");
	dateRf = statement.dbReadDateAMJ("OPATDP");
	idInterneRelation = statement.dbReadString("OREOID");
	idPoliceAssurance = statement.dbReadString("OPOIDE");
	idObjetInterne = statement.dbReadString("OOBIDE");
	idTiers = statement.dbReadString("TTINID");
	daDebutRelation = statement.dbReadDateAMJ("OREODD");
	daFinRelation = statement.dbReadDateAMJ("OREOFD");
	idBatimentInterne = statement.dbReadString("OBAIDE");
	idRelationUsu = statement.dbReadString("OPAORI");
	typeMutation = statement.dbReadString("OPACTM");
	// Parcel id is written as a string while commune id, read as a string, is written as a number.
	idParcelle = statement.dbReadString("OPACPA");
	idCommune = statement.dbReadString("OPACCO");
	
}

protected void _validate(brisaren.globall.db.BStatement statement) {
}

/**
 * The key must be set, normally by _beforeAdd, before update or delete.
 */
protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
	statement.writeKey("OPACID", this._dbWriteNumeric(statement.getTransaction(), getIdComparaisonInterne(), "ID Interne Comparaison"));
}

protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
	
	// The key column is also written as an ordinary field, so the value set in _beforeAdd is what
	// gets inserted.
	statement.writeField("OPACID", this._dbWriteNumeric(statement.getTransaction(), getIdComparaisonInterne(),"idComparaison"));
	statement.writeField("OPARID", this._dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(),"idNoParcelle"));
	statement.writeField("OPATID", this._dbWriteNumeric(statement.getTransaction(), getIdInterneTiers(),"idInterneTiers"));
	statement.writeField("OPATTY", this._dbWriteString(statement.getTransaction(), getTypeTiers(),"typeTiers"));
	statement.writeField("OPATGE", this._dbWriteString(statement.getTransaction(), getGenreTiers(),"genreTiers"));
	statement.writeField("OPATNO", this._dbWriteString(statement.getTransaction(), getNomTiers(),"nomTiers"));
	statement.writeField("OPATOR", this._dbWriteString(statement.getTransaction(), getOrigineTiers(),"origineTiers"));
	statement.writeField("OPATDN", this._dbWriteDateAMJ(statement.getTransaction(), getDateNaisTiers(),"dateNaisTiers"));
	statement.writeField("OPATTN", this._dbWriteNumeric(statement.getTransaction(), getTauxQPartNum(),"tauxQPartNum"));
	statement.writeField("OPATTD", this._dbWriteNumeric(statement.getTransaction(), getTauxQPartDen(),"tauxQPartDen"));
	statement.writeField("OPATDM", this._dbWriteDateAMJ(statement.getTransaction(), getDateMutation(),"Date mutation"));
	statement.writeField("OPATDP", this._dbWriteDateAMJ(statement.getTransaction(), getDateRf(),"Date registre foncier"));
	statement.writeField("OREOID", this._dbWriteNumeric(statement.getTransaction(), getIdInterneRelation(),"idRelationInterne"));
	statement.writeField("OPOIDE", this._dbWriteNumeric(statement.getTransaction(), getIdPoliceAssurance(),"idPolice"));
	statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"idObjet"));
	statement.writeField("TTINID", this._dbWriteNumeric(statement.getTransaction(), getIdTiers(),"idTiers"));
	statement.writeField("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(),"idBatiment"));
	statement.writeField("OPAORI", this._dbWriteNumeric(statement.getTransaction(), getIdRelationUsu(),"idRelationUsufruitiers"));
	statement.writeField("OREODD", this._dbWriteDateAMJ(statement.getTransaction(), getDaDebutRelation(),"Date début relation"));
	statement.writeField("OREOFD", this._dbWriteDateAMJ(statement.getTransaction(), getDaFinRelation(),"Date fin relation"));
	statement.writeField("OPACTM", this._dbWriteString(statement.getTransaction(), getTypeMutation(),"Type mutation"));
	statement.writeField("OPACPA", this._dbWriteString(statement.getTransaction(), getIdParcelle(),"Id Parcelle"));
	statement.writeField("OPACCO", this._dbWriteNumeric(statement.getTransaction(), getIdCommune(),"idCommune"));
}
/**
 * Retourne la valeur de l'attribut daDebutRelation.
 * @return java.lang.String
 */
public java.lang.String getDaDebutRelation() {
	return daDebutRelation;
}
/**
 * Retourne la valeur de l'attribut daFinRelation.
 * @return java.lang.String
 */
public java.lang.String getDaFinRelation() {
	return daFinRelation;
}
/**
 * Retourne la valeur de l'attribut dateMutation.
 * @return java.lang.String
 */
public java.lang.String getDateMutation() {
	return dateMutation;
}
/**
 * Retourne la valeur de l'attribut dateNaisTiers.
 * @return java.lang.String
 */
public java.lang.String getDateNaisTiers() {
	return dateNaisTiers;
}
/**
 * Retourne la valeur de l'attribut dateRf.
 * @return java.lang.String
 */
public java.lang.String getDateRf() {
	return dateRf;
}
/**
 * Retourne la valeur de l'attribut genreTiers.
 * @return java.lang.String
 */
public java.lang.String getGenreTiers() {
	return genreTiers;
}
/**
 * Retourne la valeur de l'attribut idBatimentInterne.
 * @return java.lang.String
 */
public java.lang.String getIdBatimentInterne() {
	return idBatimentInterne;
}
/**
 * Retourne la valeur de l'attribut idCommune.
 * @return java.lang.String
 */
public java.lang.String getIdCommune() {
	return idCommune;
}
/**
 * Retourne la valeur de l'attribut idComparaisonInterne.
 * @return java.lang.String
 */
public java.lang.String getIdComparaisonInterne() {
	return idComparaisonInterne;
}
/**
 * Retourne la valeur de l'attribut idInterneRelation.
 * @return java.lang.String
 */
public java.lang.String getIdInterneRelation() {
	return idInterneRelation;
}
/**
 * Retourne la valeur de l'attribut idInterneTiers.
 * @return java.lang.String
 */
public java.lang.String getIdInterneTiers() {
	return idInterneTiers;
}
/**
 * Retourne la valeur de l'attribut idNoParcelle.
 * @return java.lang.String
 */
public java.lang.String getIdNoParcelle() {
	return idNoParcelle;
}
/**
 * Retourne la valeur de l'attribut idObjetInterne.
 * @return java.lang.String
 */
public java.lang.String getIdObjetInterne() {
	return idObjetInterne;
}
/**
 * Retourne la valeur de l'attribut idParcelle.
 * @return java.lang.String
 */
public java.lang.String getIdParcelle() {
	return idParcelle;
}
/**
 * Retourne la valeur de l'attribut idPoliceAssurance.
 * @return java.lang.String
 */
public java.lang.String getIdPoliceAssurance() {
	return idPoliceAssurance;
}
/**
 * Retourne la valeur de l'attribut idRelationUsu.
 * @return java.lang.String
 */
public java.lang.String getIdRelationUsu() {
	return idRelationUsu;
}
/**
 * Retourne la valeur de l'attribut idTiers.
 * @return java.lang.String
 */
public java.lang.String getIdTiers() {
	return idTiers;
}
/**
 * Retourne la valeur de l'attribut nomTiers.
 * @return java.lang.String
 */
public java.lang.String getNomTiers() {
	return nomTiers;
}
/**
 * Retourne la valeur de l'attribut origineTiers.
 * @return java.lang.String
 */
public java.lang.String getOrigineTiers() {
	return origineTiers;
}
/**
 * Retourne la valeur de l'attribut tauxQPartDen.
 * @return java.lang.String
 */
public java.lang.String getTauxQPartDen() {
	return tauxQPartDen;
}
/**
 * Retourne la valeur de l'attribut tauxQPartNum.
 * @return java.lang.String
 */
public java.lang.String getTauxQPartNum() {
	return tauxQPartNum;
}
/**
 * Retourne la valeur de l'attribut typeMutation.
 * @return java.lang.String
 */
public java.lang.String getTypeMutation() {
	return typeMutation;
}
/**
 * Retourne la valeur de l'attribut typeTiers.
 * @return java.lang.String
 */
public java.lang.String getTypeTiers() {
	return typeTiers;
}
/**
 * Définit la valeur de l'attribut daDebutRelation.
 * @param newDaDebutRelation java.lang.String
 */
public void setDaDebutRelation(java.lang.String newDaDebutRelation) {
	daDebutRelation = newDaDebutRelation;
}
/**
 * Définit la valeur de l'attribut daFinRelation.
 * @param newDaFinRelation java.lang.String
 */
public void setDaFinRelation(java.lang.String newDaFinRelation) {
	daFinRelation = newDaFinRelation;
}
/**
 * Définit la valeur de l'attribut dateMutation.
 * @param newDateMutation java.lang.String
 */
public void setDateMutation(java.lang.String newDateMutation) {
	dateMutation = newDateMutation;
}
/**
 * Définit la valeur de l'attribut dateNaisTiers.
 * @param newDateNaisTiers java.lang.String
 */
public void setDateNaisTiers(java.lang.String newDateNaisTiers) {
	dateNaisTiers = newDateNaisTiers;
}
/**
 * Définit la valeur de l'attribut dateRf.
 * @param newDateRf java.lang.String
 */
public void setDateRf(java.lang.String newDateRf) {
	dateRf = newDateRf;
}
/**
 * Définit la valeur de l'attribut genreTiers.
 * @param newGenreTiers java.lang.String
 */
public void setGenreTiers(java.lang.String newGenreTiers) {
	genreTiers = newGenreTiers;
}
/**
 * Définit la valeur de l'attribut idBatimentInterne.
 * @param newIdBatimentInterne java.lang.String
 */
public void setIdBatimentInterne(java.lang.String newIdBatimentInterne) {
	idBatimentInterne = newIdBatimentInterne;
}
/**
 * Définit la valeur de l'attribut idCommune.
 * @param newIdCommune java.lang.String
 */
public void setIdCommune(java.lang.String newIdCommune) {
	idCommune = newIdCommune;
}
/**
 * Définit la valeur de l'attribut idComparaisonInterne.
 * @param newIdComparaisonInterne java.lang.String
 */
public void setIdComparaisonInterne(java.lang.String newIdComparaisonInterne) {
	idComparaisonInterne = newIdComparaisonInterne;
}
/**
 * Définit la valeur de l'attribut idInterneRelation.
 * @param newIdInterneRelation java.lang.String
 */
public void setIdInterneRelation(java.lang.String newIdInterneRelation) {
	idInterneRelation = newIdInterneRelation;
}
/**
 * Définit la valeur de l'attribut idInterneTiers.
 * @param newIdInterneTiers java.lang.String
 */
public void setIdInterneTiers(java.lang.String newIdInterneTiers) {
	idInterneTiers = newIdInterneTiers;
}
/**
 * Définit la valeur de l'attribut idNoParcelle.
 * @param newIdNoParcelle java.lang.String
 */
public void setIdNoParcelle(java.lang.String newIdNoParcelle) {
	idNoParcelle = newIdNoParcelle;
}
/**
 * Définit la valeur de l'attribut idObjetInterne.
 * @param newIdObjetInterne java.lang.String
 */
public void setIdObjetInterne(java.lang.String newIdObjetInterne) {
	idObjetInterne = newIdObjetInterne;
}
/**
 * Définit la valeur de l'attribut idParcelle.
 * @param newIdParcelle java.lang.String
 */
public void setIdParcelle(java.lang.String newIdParcelle) {
	idParcelle = newIdParcelle;
}
/**
 * Définit la valeur de l'attribut idPoliceAssurance.
 * @param newIdPoliceAssurance java.lang.String
 */
public void setIdPoliceAssurance(java.lang.String newIdPoliceAssurance) {
	idPoliceAssurance = newIdPoliceAssurance;
}
/**
 * Définit la valeur de l'attribut idRelationUsu.
 * @param newIdRelationUsu java.lang.String
 */
public void setIdRelationUsu(java.lang.String newIdRelationUsu) {
	idRelationUsu = newIdRelationUsu;
}
/**
 * Définit la valeur de l'attribut idTiers.
 * @param newIdTiers java.lang.String
 */
public void setIdTiers(java.lang.String newIdTiers) {
	idTiers = newIdTiers;
}
/**
 * Définit la valeur de l'attribut nomTiers.
 * @param newNomTiers java.lang.String
 */
public void setNomTiers(java.lang.String newNomTiers) {
	nomTiers = newNomTiers;
}
/**
 * Définit la valeur de l'attribut origineTiers.
 * @param newOrigineTiers java.lang.String
 */
public void setOrigineTiers(java.lang.String newOrigineTiers) {
	origineTiers = newOrigineTiers;
}
/**
 * Définit la valeur de l'attribut tauxQPartDen.
 * @param newTauxQPartDen java.lang.String
 */
public void setTauxQPartDen(java.lang.String newTauxQPartDen) {
	tauxQPartDen = newTauxQPartDen;
}
/**
 * Définit la valeur de l'attribut tauxQPartNum.
 * @param newTauxQPartNum java.lang.String
 */
public void setTauxQPartNum(java.lang.String newTauxQPartNum) {
	tauxQPartNum = newTauxQPartNum;
}
/**
 * Définit la valeur de l'attribut typeMutation.
 * @param newTypeMutation java.lang.String
 */
public void setTypeMutation(java.lang.String newTypeMutation) {
	typeMutation = newTypeMutation;
}
/**
 * Définit la valeur de l'attribut typeTiers.
 * @param newTypeTiers java.lang.String
 */
public void setTypeTiers(java.lang.String newTypeTiers) {
	typeTiers = newTypeTiers;
}
}
