/*
 * Maps one row of the AJPPCOM table to a commune: its OFS number, name, district id, estimator id,
 * and former commune and district values, each read and written through the framework's statement
 * hooks. The district code, the list of district codes and the estimator tiers are built lazily
 * from the current session on first access, then kept. retrieve first asks the application cache's
 * commune manager for an entity with the same id and copies it, and reads the database only on a
 * miss. The id must be set before retrieve, since both lookups use it.
 */
package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJCommune extends BEntity implements Serializable {
	private String idCommune = new String();
	private String numero = new String();
	private String nom = new String();
	private String idDistrict = new String();

	/**
	 * Former commune and district values, stored in PCOOID and PCONDO; _validate does not require
	 * either of them.
	 */
	private String ancienCommune = new String();
	private String ancienDistrict = new String();

	/**
	 * Lazily filled for getDistricts, getDistrict and getEstimateur; null means not built yet.
	 */
	private AJCodeSystemeManager districts = null;
	private AJCodeSysteme district = null;

	private String idEstimateur = new String();

	/**
	 * True when the last retrieve was served from the application cache, false after a database
	 * read; AJCommuneManager._newEntity also copies its own flag here.
	 */
	public boolean inCache = false; 

	private AJTiers estimateur = null;

public AJCommune() {
	super();
}
protected String _getTableName() {
	return "AJPPCOM";
}
protected void _readProperties(BStatement statement) throws Exception {
	idCommune = statement.dbReadNumeric("PCOMID");
	numero = statement.dbReadNumeric("PCOOFS");
	nom = statement.dbReadString("PCONOM");
	idDistrict = statement.dbReadNumeric("PCSDIS");
	
	idEstimateur = statement.dbReadNumeric("PESTID");
	
	ancienCommune = statement.dbReadNumeric("PCOOID");
	ancienDistrict = statement.dbReadNumeric("PCONDO");
}
/**
 * Each check records its message on the statement's transaction when the value is empty.
 */
protected void _validate(BStatement statement) {
	_propertyMandatory(statement.getTransaction(), getIdCommune(), "L'ID de la commune doit être renseigné");

	_propertyMandatory(statement.getTransaction(), getNumero(), "Le numéro OFS de la commune doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getNom(), "Le nom de la commune doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getIdDistrict(), "Le district doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getIdEstimateur(), "L'estimateur doit être renseigné");
}
protected void _writePrimaryKey(BStatement statement) throws Exception {
	// PCOMID alone identifies the row; _writeProperties writes it again among the fields.
	statement.writeKey("PCOMID", _dbWriteNumeric(statement.getTransaction(), getIdCommune(), "ID commune"));
}
protected void _writeProperties(BStatement statement) throws Exception {
	statement.writeField("PCOMID", _dbWriteNumeric(statement.getTransaction(), getIdCommune(), "ID commune"));
	statement.writeField("PCOOFS", _dbWriteNumeric(statement.getTransaction(), getNumero(), "Numéro commune"));
	statement.writeField("PCONOM", _dbWriteString(statement.getTransaction(), getNom(), "Nom commune"));
	statement.writeField("PCSDIS", _dbWriteNumeric(statement.getTransaction(), getIdDistrict(), "ID district"));
	
	statement.writeField("PESTID", _dbWriteNumeric(statement.getTransaction(), getIdEstimateur(), "ID estimateur"));
	
	statement.writeField("PCOOID", _dbWriteNumeric(statement.getTransaction(), getAncienCommune(), "Ancien numéro de commune"));
	statement.writeField("PCONDO", _dbWriteNumeric(statement.getTransaction(), getAncienDistrict(), "Ancien district"));
}
/**
 * Retourne l'ancien numéro de commune.
 */
public String getAncienCommune(){
	return ancienCommune; 
}

/**
 * Retourne l'ancien district.
 */
public String getAncienDistrict(){
	return ancienDistrict;
}

/**
 * Accesseur de la propriété "district"
 */
public AJCodeSysteme getDistrict() {
	// Built once from idDistrict. setIdDistrict does not clear it, so after an id change this
	// keeps returning the earlier code until setDistrict or a cached retrieve replaces it.
	if (district == null) {
		district = new AJCodeSysteme();
		district.setSession(getSession());
		district.getCode(getIdDistrict());
	}

	return district;
}
/**
 * Accesseur de la propriété "districts"
 */
public AJCodeSystemeManager getDistricts() {
	// Loads the PARDISTRIC code list in the session's language once and reuses it on later calls.
	if (districts == null) {
		districts = new AJCodeSystemeManager();
		districts.setSession(getSession());
		districts.getListeCodes("PARDISTRIC", getSession().getIdLangue());
	}

	return districts;
}
/**
 * Accesseur de la propriété "estimateur"
 */
public AJTiers getEstimateur() {
	// The tiers is created with the estimator id even when that id is empty, and only a non-empty
	// id triggers a database read. A failed read is printed and swallowed, so the caller still
	// gets an object holding just the id.
	if (estimateur == null) {
		estimateur = new AJTiers();
		estimateur.setSession(getSession());
		estimateur.setIdTiers(getIdEstimateur());
		if (!JAUtil.isIntegerEmpty(getIdEstimateur())) {
			try {
				estimateur.retrieve();
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
	}

	return estimateur;
}
/**
 * Accesseur de la propriété "idCommune"
 */
public String getIdCommune() {
	return idCommune;
}
/**
 * Accesseur de la propriété "idDistrict"
 */
public String getIdDistrict() {
	return idDistrict;
}
/**
 * Accesseur de la propriété "idEstimateur"
 */
public String getIdEstimateur() {
	return idEstimateur;
}
/**
 * Accesseur de la propriété "nom"
 */
public String getNom() {
	return nom;
}
/**
 * Accesseur de la propriété "numero"
 */
public String getNumero() {
	return numero;
}
public boolean isInCache() {
	return inCache;
}
/**
 * Cherche d'abord la commune dans le cache de l'application, sinon la lit en base.
 */
public void retrieve(BTransaction transaction, boolean shouldAddErrors) throws Exception {
	AJCommune eCommune = null;
	try {
		// Any failure while reaching the application, its cache or the commune manager counts as a
		// cache miss.
		eCommune = AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().getManagerCommune().getCommune(getIdCommune());
	} catch (Exception e) { 
		eCommune = null;
	}

	if (eCommune != null) {
		// On a hit the column values are copied from the cached entity. districts is reset so it
		// is rebuilt for this instance, while the district code object is shared with the cached
		// entity.
		copyDataFromEntity(eCommune);
		districts = null;
		district = eCommune.getDistrict();
	
		inCache = true; 
	} else {
		// On a miss the normal database read runs, and shouldAddErrors governs how its errors are
		// reported.
		super.retrieve(transaction, shouldAddErrors);
	
		inCache = false; 
	}
}
/**
 * Modifie l'ancien numéro de commune.
 */
public void setAncienCommune(String newAncienCommune){
	ancienCommune = newAncienCommune;
}

/**
 * Modifie l'ancien district.
 */ 
public void setAncienDistrict(String newAncienDistrict){
	ancienDistrict = newAncienDistrict;
}

/**
 * Modifie la propriété "district"
 */
void setDistrict(AJCodeSysteme newDistrict) {
	// Package-private, so only classes in this package can replace the lazily built district.
	district = newDistrict;
}
/**
 * Modifie la propriété "estimateur"
 */
public void setEstimateur(AJTiers newEstimateur) {
	estimateur = newEstimateur;
}
/**
 * Modifie la propriété "idCommune"
 */
public void setIdCommune(String newIdCommune) {
	idCommune = newIdCommune;
}
/**
 * Modifie la propriété "idDistrict"
 */
public void setIdDistrict(String newIdDistrict) {
	idDistrict = newIdDistrict;
}
/**
 * Modifie la propriété "idEstimateur"
 */
public void setIdEstimateur(String newIdEstimateur) {
	idEstimateur = newIdEstimateur;
}
/**
 * Modifie la propriété "nom"
 */
public void setNom(String newNom) {
	nom = newNom;
}
/**
 * Modifie la propriété "numero"
 */
public void setNumero(String newNumero) {
	numero = newNumero;
}
}
