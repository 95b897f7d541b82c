package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.math.BigDecimal;

/**
 * But: gestion des facteurs de risque propres aux objets assurés
 */
public class AJObjetFacteurRisque extends brisaren.globall.db.BEntity implements java.io.Serializable {
	private String idType = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private String idObjetInterne = new String();
	private String tauxCorrection = new String();
	private String rabais = new String();
	private boolean bReprise = false;

public AJObjetFacteurRisque() {
	super();
}

/**
 * After any add, update or delete, the owning AJObjet surtaxe is recalculated within the same
 * transaction.
 */
protected void _afterAdd(BTransaction transaction) throws Exception{
	// On met à jour la surtaxe de l'objet
	// Pas de synchronisation après ajout lors des reprises.
	if (!isBReprise()){
		// During a reprise each insert skips the recalculation, so the object's surtaxe stays as
		// it was until a later update or delete of a factor.
		_synchroTauxBase(transaction);
	}
}

/**
 * Runs after removal so the deleted row no longer counts in the sum.
 */
protected void _afterDelete(BTransaction transaction) throws Exception{
	// On met à jour la surtaxe de l'objet
	_synchroTauxBase(transaction);
}

protected void _afterUpdate(BTransaction transaction) throws Exception{
	// On met à jour la surtaxe de l'objet
	_synchroTauxBase(transaction);
}

protected String _getTableName() {
	return "AJOPPFR";
}
protected void _readProperties(BStatement statement) throws Exception {

	idObjetInterne = statement.dbReadNumeric("OOBIDE");
	idType = statement.dbReadNumeric("CSFAOB");
	// Rabais is read with 2 decimals and the correction rate with 3, matching the precision used
	// in the calculation.
	rabais = statement.dbReadNumeric("OFCTRA", 2);
	tauxCorrection = statement.dbReadNumeric("OFCTCO", 3);	
}

/**
 * Calcule la somme des facteurs de risque de l'objet courant.
 * @param transaction
 * @param sTauxBase le taux de base de l'objet
 * @return la somme des facteurs de risque
 * @throws Exception
 */
protected String _synchroCalculTauxCorrection(BTransaction transaction, String sTauxBase) throws Exception{

	String sTaux = "0.00";
	int divMode = BigDecimal.ROUND_HALF_UP;
	char rMode  = 2;	

	// On rassemble tous les facteurs de risque pour l'objet courant
	AJObjetFacteurRisqueManager objetFacteurRisqueManager = new AJObjetFacteurRisqueManager();
	objetFacteurRisqueManager.setSession(transaction.getSession());
	objetFacteurRisqueManager.setForIdObjetInterne(getIdObjetInterne());
	objetFacteurRisqueManager.find(transaction);

	if (!objetFacteurRisqueManager.isOnError()){	

		// On fait la sommation des taux de corrections
		AJObjetFacteurRisque objetFacteurRisque = null;
		// Built from a double; exact here because the literal is zero.
		java.math.BigDecimal totalFacteurRisque = new java.math.BigDecimal(0.0);	
		java.math.BigDecimal bTauxBase = new java.math.BigDecimal(sTauxBase);	
		java.math.BigDecimal totalFacteurRisqueint = new java.math.BigDecimal(0.0);
		java.math.BigDecimal bCent = new java.math.BigDecimal(100.0);
		
		for (int i=0; i<objetFacteurRisqueManager.size(); i++){
		
			objetFacteurRisque = (AJObjetFacteurRisque)objetFacteurRisqueManager.getEntity(i);
			// Both values are parsed before the test below, so an empty or non-numeric string
			// from either column raises NumberFormatException here.
			java.math.BigDecimal bTauxCorrection = new java.math.BigDecimal(objetFacteurRisque.getTauxCorrection());
			java.math.BigDecimal bRabais = new java.math.BigDecimal(objetFacteurRisque.getRabais());

			// A row with a correction rate adds it directly; otherwise its rabais is applied as a
			// percentage of the base rate, e.g. base 1.2 and rabais 10 add 0.12.
			if (bTauxCorrection.signum() != 0){
				totalFacteurRisque = totalFacteurRisque.add(bTauxCorrection);
			}else{//s'il n'y a pas de taux de correction entré c'est que l'on est en régime de rabais				
				//calcul le facteur de risque intermédiair  Taux_base * rabais / 100
				totalFacteurRisqueint = bTauxBase.multiply(bRabais);
				// The intermediate factor keeps 10 decimals with half-up rounding; rounding to the
				// stored precision happens only in the caller.
				totalFacteurRisqueint = totalFacteurRisqueint.divide(bCent, 10, divMode);
				//total la somme
				totalFacteurRisque = totalFacteurRisque.add(totalFacteurRisqueint);  
			}
		}

		// Somme des facteurs de risque
		sTaux=totalFacteurRisque.toString();
		
		return sTaux;
	}

	// When the manager is in error, the sum falls back to "0.00", so the surtaxe becomes the base
	// rate alone.
	return sTaux;
}

/**
 * Recalcule le taux et le montant de la surtaxe de l'objet courant.
 * @param transaction
 * @throws Exception
 */
protected void _synchroTauxBase(BTransaction transaction) throws Exception{
		
	int divMode = BigDecimal.ROUND_HALF_UP;
	char rMode  = 2;

	// On extrait l'objet courant
	AJObjet objet = new AJObjet();
	objet.setSession(transaction.getSession());
	objet.setIdObjetInterne(getIdObjetInterne());
	objet.retrieve(transaction);

	// The sum of risk factors is computed from the stored rows of this object, so it reflects the
	// row just added, changed or deleted by the enclosing operation.
	java.math.BigDecimal bTotalFacteurRisque = 	new  java.math.BigDecimal(_synchroCalculTauxCorrection(transaction,objet.getTauxBase()));

	//ajoute le taux de surtaxe (taux de base+ somme des facteurs de risques)	
	java.math.BigDecimal bTauxBaseSurtaxe = new java.math.BigDecimal(objet.getTauxBase());
	// Taux de surtaxe = taux de base + somme des facteurs, arrondi à 0.001 sur 3 décimales; e.g.
	// base 1.2 plus facteurs 0.3456 gives about 1.546 before being stored.
	java.math.BigDecimal totalFacteurRisque = AJNumberFormatter.round(bTotalFacteurRisque.add(bTauxBaseSurtaxe), 0.001, 3, rMode);
	objet.setTauxSurtaxe(totalFacteurRisque.toString());
	
	//calcul le montant total de la suxtaxe
	java.math.BigDecimal bMille = new java.math.BigDecimal(1000.0);
	java.math.BigDecimal bSommeAssuree = new java.math.BigDecimal(objet.getSommeAssuree());	
	java.math.BigDecimal bTotalSurtaxe =  totalFacteurRisque.multiply(bSommeAssuree);  
	// Montant = taux de surtaxe pour mille de la somme assurée, kept to 10 decimals with half-up
	// rounding; e.g. 1.546 x 200000 / 1000 = 309.2.
	bTotalSurtaxe = bTotalSurtaxe.divide(bMille, 10, divMode);
	objet.setMontantSurtaxe(bTotalSurtaxe.toString());

	// Mise à jour de l'objet
	objet.update(transaction);
		
}

protected void _validate(brisaren.globall.db.BStatement statement) {
	// At least one of rabais or taux de correction must be filled; empty strings are what the
	// fields start as.
	if (getRabais().equalsIgnoreCase("") && getTauxCorrection().equalsIgnoreCase("")){
		_addError(statement.getTransaction(), "Valeur obligatoire dans 'taux' ou 'pourcent'") ;
	}
}
protected void _writePrimaryKey(BStatement statement) throws Exception {

	// The key is the pair objet interne and type of factor, so an object holds at most one row per
	// factor type.
	statement.writeKey("OOBIDE", _dbWriteNumeric(statement.getTransaction(),getIdObjetInterne(), "Id Objet interne"));
	statement.writeKey("CSFAOB", _dbWriteNumeric(statement.getTransaction(), getIdType(), "ID facteur risque"));
}
protected void _writeProperties(BStatement statement) throws Exception {

	statement.writeField("OOBIDE", _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
	statement.writeField("CSFAOB", _dbWriteNumeric(statement.getTransaction(), getIdType(), "ID facteur risque"));
	statement.writeField("OFCTRA", _dbWriteNumeric(statement.getTransaction(), getRabais(), "Rabais (en pourcent)"));
	statement.writeField("OFCTCO", _dbWriteNumeric(statement.getTransaction(), getTauxCorrection(), "Taux correction"));

}

/**
 * Retourne l'id interne de l'objet interne.
 * @return String
 */
public String getIdObjetInterne() {
	return idObjetInterne;
}
/**
 * Returns the idType.
 * @return String
 */
public String getIdType() {
	return idType;
}
/**
 * Returns the rabais.
 * @return String
 */
public String getRabais() {
	return rabais;
}
/**
 * Returns the tauxCorrection.
 * @return String
 */
public String getTauxCorrection() {
	return tauxCorrection;
}
/**
 * Returns the type, loaded on first access.
 * @return AJCodeSysteme
 */
public AJCodeSysteme getType() {
	// Loaded once from the current idType; later changes to idType do not refresh it.
	if (type == null) {
		type = new AJCodeSysteme();
		type.setSession(getSession());
		type.getCode(getIdType());
	}
	return type;
}
/**
 * Returns the list of risk factor types, loaded on first access.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getTypes() {
	if (types == null) {
		types = new AJCodeSystemeManager();
		types.setSession(getSession());
		// List of the factor-type codes in the session language, cached after the first call.
		types.getListeCodes("OBJFACCOR", getSession().getIdLangue());
	}
	return types;
}


/**
 * Returns the bReprise flag.
 * @return boolean
 */
public boolean isBReprise() {
	return bReprise;
}


/**
 * Sets the bReprise flag.
 * @param bReprise The bReprise flag to set
 */
public void setBReprise(boolean bReprise) {
	this.bReprise = bReprise;
}


/**
 * Sets the id interne de l'objet interne.
 * @param idObjetInterne The idObjetInterne to set
 */
public void setIdObjetInterne(String idObjetInterne) {
	this.idObjetInterne = idObjetInterne;
}
/**
 * Sets the idType.
 * @param idType The idType to set
 */
public void setIdType(String idType) {
	this.idType = idType;
}
/**
 * Sets the rabais.
 * @param rabais The rabais to set
 */
public void setRabais(String rabais) {
	this.rabais = rabais;
}
/**
 * Sets the tauxCorrection.
 * @param tauxCorrection The tauxCorrection to set
 */
public void setTauxCorrection(String tauxCorrection) {
	this.tauxCorrection = tauxCorrection;
}
/**
 * Method setType.
 * @param newType
 */
void setType(AJCodeSysteme newType) {
	type = newType;
}
/**
 * Method setTypes.
 * @param newTypes
 */
void setTypes(AJCodeSystemeManager newTypes) {
	types = newTypes;
}
}
