package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * General lookup of AJOPFAC rows as AJFacturePrime entities. An empty filter string adds no
 * condition, and a query with no filters at all has an empty where clause.
 */
public class AJFacturePrimeManager extends BManager implements Serializable {
	private String forNumeroInterneFacture=new String();
	private String forIdPoliceInterne=new String();
	private String forIdTiers=new String();
	private String forNumeroPassageCreation=new String();
	private String forNumeroPassageComptab=new String();
	private String forIdType=new String();
	private String tri=new String();

	private String forNumeroFactureAIJ=new String();
	private String forIdProprietaire=new String();
	private String forCodeFactureRefaire = new String();
	private String forDateRestitution = new String();
	private String forOrdreTri = new String();

public AJFacturePrimeManager() {
	super();

}
/**
 * @return java.lang.String
 */
protected String _getFrom(BStatement statement) {
	return _getCollection() + "AJOPFAC";

}
/**
 * @param statement brisaren.globall.db.BStatement
 */
protected String _getOrder(BStatement statement) {
	String sqlOrder = "";
	// Sort choices take priority in this order: any non-empty forOrdreTri, then tri equal to "1",
	// then creation pass if it is filtered on, otherwise the police id.
	if ( getForOrdreTri().length() != 0 ) {
		sqlOrder = "TTINID, OFAIDA DESC";
	} else if ("1".equals(getTri()) ) {
		// Newest OFADAF first, then OFAIDA ascending within the same OFADAF.
		sqlOrder = "OFADAF DESC, OFAIDA";
	} else {
		// When a creation-pass filter is set, results are ordered by that pass column, OFAPCR.
		if ( getForNumeroPassageCreation().length() != 0)
			sqlOrder = "OFAPCR";
		else
			sqlOrder = "OPOIDE";
	}
	return sqlOrder;
}

protected String _getWhere(BStatement statement) {
	// Starts empty, so the first condition added gets no " AND " prefix. The prefix is added
	// before each later condition.
	String sqlWhere = "";

	if ( getForIdPoliceInterne().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OPOIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdPoliceInterne());
	}
	if ( getForNumeroInterneFacture().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OFAIDI=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroInterneFacture());
	}

	if ( getForIdTiers().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
	}

	if ( getForNumeroPassageComptab().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OFAPCO=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageComptab());
	}

	if ( getForNumeroPassageCreation().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OFAPCR=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageCreation());
	}

	if ( getForIdType().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      // Both forIdType and forCodeFactureRefaire filter on CSFATY. If both are set to different
      // values, no row can match.
      sqlWhere += "CSFATY=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
	}

	if ( getForNumeroFactureAIJ().length() != 0){
      if ( sqlWhere.length() != 0) {
       sqlWhere += " AND ";
      }
      sqlWhere += "OFAIDA=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroFactureAIJ());
	}

	if ( getForIdProprietaire().length() != 0){
      if ( sqlWhere.length() != 0) {
        sqlWhere += " AND ";
      }
      sqlWhere += "OFANPR=" + _dbWriteNumeric(statement.getTransaction(), getForIdProprietaire());
	}

	if ( getForCodeFactureRefaire().length() != 0){
      if ( sqlWhere.length() != 0) {
        sqlWhere += " AND ";
      }
      // This is a second equality test on CSFATY, combined with AND with the forIdType condition.
      sqlWhere += "CSFATY=" + _dbWriteNumeric(statement.getTransaction(), getForCodeFactureRefaire());
	}
	
	if ( getForDateRestitution().length() != 0){
      if ( sqlWhere.length() != 0) {
        sqlWhere += " AND ";
      }
      // Passed through _dbWriteNumeric, so the date is compared as a number, not as text.
      sqlWhere += "OFARED=" + _dbWriteNumeric(statement.getTransaction(), getForDateRestitution());
	}	

	return sqlWhere;
}
/**
 * @return brisaren.globall.db.BEntity
 */
protected BEntity _newEntity() throws Exception{
	return new AJFacturePrime();

}
/**
 * Accesseur de la propriété forCodeFactureRefaire
 *
 * @return une valeur de forCodeFactureRefaire
 */
public String getForCodeFactureRefaire() {
  	return forCodeFactureRefaire;
}
/**
 * Accesseur de la propriété forDateRestitution
 *
 * @return une valeur de forDateRestitution
 */
public String getForDateRestitution() {
  	return forDateRestitution;
}
/**
 * @return String
 */
public String getForIdPoliceInterne() {
	return forIdPoliceInterne;
}

  /**
   * Accesseur de la propriété forIdProprietaire
   *
   * @return une valeur de forIdProprietaire
   */
  public String getForIdProprietaire() {
  	return forIdProprietaire;
  }

/**
 * @return String
 */
public String getForIdTiers() {
	return forIdTiers;
}
/**
 * Accesseur de la propriété forIdType
 *
 * @return une valeur de forIdType
 */
public String getForIdType() {
  	return forIdType;
}
/**
 * Accesseur de la propriété forNumeroFactureAIJ
 *
 * @return une valeur de forNumeroFactureAIJ
 */
public String getForNumeroFactureAIJ() {
  	return forNumeroFactureAIJ;
}
/**
 * @return String
 */
public String getForNumeroInterneFacture() {
	return forNumeroInterneFacture;
}

/**
 * @return java.lang.String
 */
public String getForNumeroPassageComptab() {
	return forNumeroPassageComptab;
}

/**
 * @return java.lang.String
 */
public String getForNumeroPassageCreation() {
	return forNumeroPassageCreation;
}
/**
 * @return java.lang.String
 */
public String getForOrdreTri() {
	return forOrdreTri;
}

/**
 * Accesseur de la propriété tri
 *
 * @return une valeur de tri
 */
public String getTri() {
  	return tri;
}
/**
 * @param newForCodeFactureRefaire Une nouvelle valeur pour la propriété forCodeFactureRefaire
 */
public void setForCodeFactureRefaire(String newForCodeFactureRefaire) {
	forCodeFactureRefaire = newForCodeFactureRefaire;
}

  /**
   * @param newForDateRestitution Une nouvelle valeur pour la propriété forDateRestitution
   */
  public void setForDateRestitution(String newForDateRestitution) {
  	forDateRestitution = newForDateRestitution;
}
/**
 * @param newForIdPoliceInterne String
 */
public void setForIdPoliceInterne(String newForIdPoliceInterne) {
	forIdPoliceInterne = newForIdPoliceInterne;
}
/**
 * Accesseur de la propriété forIdProprietaire
 *
 * @param newForIdProprietaire Une nouvelle valeur pour cette propriété
 */
public void setForIdProprietaire(String newForIdProprietaire) {
  	forIdProprietaire = newForIdProprietaire;
  }

/**
 * @param newForIdTiers String
 */
public void setForIdTiers(String newForIdTiers) {
	forIdTiers = newForIdTiers;
}
/**
 * Accesseur de la propriété forIdType
 *
 * @param newForIdType Une nouvelle valeur pour cette propriété
 */
public void setForIdType(String newForIdType) {
  	forIdType = newForIdType;
}
  /**
   * Accesseur de la propriété forNumeroFactureAIJ
   *
   * @param newForNumeroFactureAIJ Une nouvelle valeur pour cette propriété
   */
  public void setForNumeroFactureAIJ(String newForNumeroFactureAIJ) {
  	forNumeroFactureAIJ = newForNumeroFactureAIJ;
  }

/**
 * @param newForNumeroInterneFacture String
 */
public void setForNumeroInterneFacture(String newForNumeroInterneFacture) {
	forNumeroInterneFacture = newForNumeroInterneFacture;
}

/**
 * @param newForNumeroPassageComptab java.lang.String
 */
public void setForNumeroPassageComptab(String newForNumeroPassageComptab) {
	forNumeroPassageComptab = newForNumeroPassageComptab;
}

/**
 * @param newForNumeroPassageCreation java.lang.String
 */
public void setForNumeroPassageCreation(String newForNumeroPassageCreation) {
	forNumeroPassageCreation = newForNumeroPassageCreation;
}
/**
 * @param newForOrdreTri java.lang.String
 */
public void setForOrdreTri(String newForOrdreTri) {
	forOrdreTri = newForOrdreTri;
}

/**
 * Accesseur de la propriété tri
 *
 * @param newTri Une nouvelle valeur pour cette propriété
 */
public void setTri(String newTri) {
  	tri = newTri;
}
}
