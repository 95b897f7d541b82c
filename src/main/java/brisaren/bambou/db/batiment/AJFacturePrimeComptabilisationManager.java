/*
 * Selects invoice rows from the AJOPFAC table through the BManager framework, which builds the
 * query from _getFrom, _getWhere and _getOrder and creates one AJFacturePrime per row with
 * _newEntity. Each filter is a string where empty means "not filtered", and each non-empty one
 * adds an AND clause to a base condition that is always present. getNbrPaiement,
 * getNbrPaiementSans and recListeFacture each build a fresh manager of this class on the same
 * session, give it an upper amount bound taken from the partial-billing minimum, and count or list
 * its rows. Those three methods overwrite the shared montantMinimum field and may create the
 * shared parametre field on each call.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.process.utils.AJParametreComptabilisation;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJFacturePrimeComptabilisationManager extends BManager implements Serializable {
	/**
	 * Only checked for being non-empty: any non-empty value widens the base condition in
	 * _getWhere. Its content is never read.
	 */
	private String forComptabilisationTotale=new String();
	private String forIdAdressePaiement=new String();
	private String forIdPoliceInterne=new String();
	private String forIdTiers=new String();
	private String forIdTypeFacture=new String();
	private String formMontantFacture=new String();
	private String forNumeroInterneFacture=new String();
	private String forNumeroPassageComptab=new String();
	private String forTypeFacture=new String();
	private String fromMontantFacture=new String();
	private String justMontantFacture=new String();
	/**
	 * Overwritten by each counting or listing method before it is read, so this starting value is
	 * never used.
	 */
	private BigDecimal montantMinimum = new BigDecimal("0.00");
	/**
	 * Negates the minimum. For example, a minimum of 50.00 becomes -50.00, so the nested query
	 * keeps only rows with OFATOT <= -50.00.
	 */
	private BigDecimal multMin = new BigDecimal("-1");
	private String nbrPaiement=new String();
	private String nbrPaiementSans=new String();
	private AJParametreFacturation paraFacture = null;
	/**
	 * Created on first use by the counting methods and then reused; it supplies the
	 * partial-invoice type code.
	 */
	private AJParametreComptabilisation parametre = null;
	/**
	 * When true, _getWhere drops rows whose CSFATY is 72. recListeFacture copies this flag to its
	 * nested manager.
	 */
	private boolean without72 = false;

public AJFacturePrimeComptabilisationManager() {
	super();
}
/**
 * @return brisaren.bambou.process.utils.AJParametreFacturation
 */
private AJParametreFacturation getParaFacture() {
  	return paraFacture;
  }
/**
 * @param newParaFacture brisaren.bambou.process.utils.AJParametreFacturation
 */
private void setParaFacture(AJParametreFacturation newParaFacture) {
  	paraFacture = newParaFacture;
  }
/**
 * @return java.lang.String
 */
protected String _getFrom(BStatement statement) {
	// The table name is prefixed with the collection that _getCollection returns.
	return _getCollection() + "AJOPFAC";
}
/**
 * @param statement brisaren.globall.db.BStatement
 */
protected String _getOrder(BStatement statement) {
	// Rows are ordered by OPOIDE, whatever filters are set.
	return "OPOIDE";
}

/**
 * Both branches of the first test set a non-empty condition, so every later criterion is joined
 * with AND. Numeric values are formatted by _dbWriteNumeric for the statement's transaction.
 */
protected String _getWhere(BStatement statement){
	String sqlWhere = "";
	
    // For example, with this filter set, a row with OFAPCO 22 and OFACPP 0 matches, while rows
    // with OFAPCO 26, or with OFAPCO 22 and OFACPP 1, do not.
    if ( getForComptabilisationTotale().length() != 0) {
	   sqlWhere = "OFAPIM<>0 AND (OFAPCO=0 OR (OFAPCO>19 AND OFAPCO <26 AND OFACPP=0))";
    } else {
       sqlWhere = "OFAPIM<>0 AND OFAPCO=0";
	}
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
	if ( getForIdTypeFacture().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "CSFATY=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeFacture());
	}
	
	if (isWithout72()) {
		  if ( sqlWhere.length() != 0) {
			 sqlWhere += " AND ";
		  }
	      sqlWhere += "CSFATY<>72";
	}
	
	if ( getForNumeroPassageComptab().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OFAPCO=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPassageComptab());
	}

	// "F" in any case keeps totals of zero or more. Any other non-empty value keeps negative
	// totals.
	if ( getForTypeFacture().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	     if ( getForTypeFacture().equalsIgnoreCase("F")){
           sqlWhere += "OFATOT>=0";
         } else{
	       sqlWhere += "OFATOT<0";
         }
	  }
	}
	
	// Together with justMontantFacture below, this gives an inclusive range on OFATOT.
	if ( getFromMontantFacture().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OFATOT>=" + _dbWriteNumeric(statement.getTransaction(), getFromMontantFacture());
	}	
	
	if ( getJustMontantFacture().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "OFATOT<=" + _dbWriteNumeric(statement.getTransaction(), getJustMontantFacture());
	}

	if ( getForIdAdressePaiement().length() != 0){
	  if ( sqlWhere.length() != 0) {
	     sqlWhere += " AND ";
	  }
      sqlWhere += "TADPID=" + _dbWriteNumeric(statement.getTransaction(), getForIdAdressePaiement());
	}

	return sqlWhere;
}
/**
 * @return brisaren.globall.db.BEntity
 */
protected BEntity _newEntity() throws Exception{
	// Each fetched row becomes an AJFacturePrime.
	return new AJFacturePrime();

}
/**
 * @return java.lang.String
 */
public String getForComptabilisationTotale() {
	return forComptabilisationTotale;
}

/**
 * @return java.lang.String
 */
public String getForIdAdressePaiement() {
	return forIdAdressePaiement;
}
/**
 * @return String
 */
public String getForIdPoliceInterne() {
	return forIdPoliceInterne;
}

/**
 * @return String
 */
public String getForIdTiers() {
	return forIdTiers;
}

/**
 * @return String
 */
public String getForIdTypeFacture() {
	return forIdTypeFacture;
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
public String getForTypeFacture() {
	return forTypeFacture;
}

/**
 * @return java.lang.String
 */
public String getFromMontantFacture() {
	return fromMontantFacture;
}

/**
 * @return java.lang.String
 */
public String getJustMontantFacture() {
	return justMontantFacture;
}

/**
 * @return java.lang.String
 */
public String getNbrPaiement() {
	// Counts rows that match the base condition, have a total at or below the negated
	// partial-billing minimum and have the partial-invoice type. None of this manager's own
	// filters are used, because the count runs on a fresh manager.
	int nbr =  0;
	if (parametre == null) {
		parametre= new AJParametreComptabilisation();
	}
	AJFacturePrimeComptabilisationManager comptaManager = new AJFacturePrimeComptabilisationManager();
  	comptaManager.setSession(getSession());
  	//get montant minimum
  	montantMinimum = AJParametreFacturation._recMontantMinimulFacturationPartielle(getSession());
	montantMinimum = montantMinimum.multiply(multMin);
	comptaManager.setJustMontantFacture(montantMinimum.toString());

	if (parametre == null) {
		parametre= new AJParametreComptabilisation();
	}
	
	comptaManager.setForIdTypeFacture(parametre.getTYPE_FACTUREPARTIELLE());
	try{
		// If getCount throws, the trace is printed and the method returns "0".
		nbr = comptaManager.getCount();		
	} catch(Exception e){
		 e.printStackTrace();
	}

	// Turns the count into its decimal string, for example 12 gives "12".
	return (new Integer(nbr).toString());
}

/**
 * @return java.lang.String
 */
public String getNbrPaiementSans() {
	// Same count as getNbrPaiement, restricted further to rows whose TADPID is 0.
	int nbr =  0;
	AJFacturePrimeComptabilisationManager comptaManager = new AJFacturePrimeComptabilisationManager();
  	comptaManager.setSession(getSession());
  	// montant minimum
  	montantMinimum = AJParametreFacturation._recMontantMinimulFacturationPartielle(getSession());
	montantMinimum = montantMinimum.multiply(multMin);
  	comptaManager.setJustMontantFacture(montantMinimum.toString());
	// "0" is non-empty, so _getWhere adds the clause TADPID=0.
	comptaManager.setForIdAdressePaiement("0");
	if (parametre == null) {
		parametre= new AJParametreComptabilisation();
	}
	// parametre is created here if no earlier call has created it.
	comptaManager.setForIdTypeFacture(parametre.getTYPE_FACTUREPARTIELLE());

	try{
		nbr = comptaManager.getCount();		
	} catch(Exception e){
		 e.printStackTrace();
	}
		
	return (new Integer(nbr).toString());
}
/**
 * @return boolean
 */
public boolean isWithout72() {
	return without72;
}

public String recListeFacture() {
	// Builds one text from all matching rows, using the same amount bound and TADPID=0 filter as
	// getNbrPaiementSans but with no invoice-type filter. Only the without72 flag is carried over
	// from this manager.
	String liste="";
	AJFacturePrime facture = null;
	AJFacturePrimeComptabilisationManager comptaManager = new AJFacturePrimeComptabilisationManager();
  	comptaManager.setSession(getSession());
  	// montant minimum
  	montantMinimum = AJParametreFacturation._recMontantMinimulFacturationPartielle(getSession());
	montantMinimum = montantMinimum.multiply(multMin);
  	comptaManager.setJustMontantFacture(montantMinimum.toString());
	comptaManager.setWithout72(isWithout72());
  	comptaManager.setForIdAdressePaiement("0");
	
	try{
		comptaManager.find();
		int j = 0;
		for (int i=0; i<comptaManager.size(); i++){
			facture = (AJFacturePrime)comptaManager.getEntity(i);
			  // Each entry has the form "policy - owner - invoice number // ". The policy is read
			  // from the entity itself.
			  liste +=facture.getPolice().getIdPoliceAIJ()+" - "+facture.getIdProprietaire()+" - "+facture.getNumeroFactureAIJ()+" // ";
			  // line break after every third invoice
			  j++;
			  // Adds a newline after every third entry. For example, 7 rows give newlines after
			  // the 3rd and 6th entries, and the 7th entry ends without one.
			  if (j==3) {
				j=0;
			    liste +="\n";
			  }
		}				
		return liste;
	  }
	catch(Exception e){
		 // On failure the trace is printed, and the text built so far, possibly empty, is returned
		 // below.
		 e.printStackTrace();
	}
	return liste;
	

}
/**
 * @param newForComptabilisationTotale java.lang.String
 */
public void setForComptabilisationTotale(String newForComptabilisationTotale) {
	forComptabilisationTotale = newForComptabilisationTotale;
}
/**
 * @param newForIdAdressePaiement java.lang.String
 */
public void setForIdAdressePaiement(String newForIdAdressePaiement) {
	forIdAdressePaiement = newForIdAdressePaiement;
}

/**
 * @param newForIdPoliceInterne String
 */
public void setForIdPoliceInterne(String newForIdPoliceInterne) {
	forIdPoliceInterne = newForIdPoliceInterne;
}

/**
 * @param newForIdTiers String
 */
public void setForIdTiers(String newForIdTiers) {
	forIdTiers = newForIdTiers;
}

/**
 * @param newForIdTypeFacture String
 */
public void setForIdTypeFacture(String newForIdTypeFacture) {
	forIdTypeFacture = newForIdTypeFacture;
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
 * @param newForTypeFacture java.lang.String
 */
public void setForTypeFacture(String newForTypeFacture) {
	forTypeFacture = newForTypeFacture;
}

/**
 * @param newFromMontantFacture java.lang.String
 */
public void setFromMontantFacture(String newFromMontantFacture) {
	fromMontantFacture = newFromMontantFacture;
}

/**
 * @param newJustMontantFacture java.lang.String
 */
public void setJustMontantFacture(String newJustMontantFacture) {
	justMontantFacture = newJustMontantFacture;
}

/**
 * @param newWithout72 boolean
 */
public void setWithout72(boolean newWithout72) {
	without72 = newWithout72;
}
/**
 * @param newNbrPaiement String
 */
void setNbrPaiement(String newNbrPaiement) {
	nbrPaiement = newNbrPaiement;
}

/**
 * @param newNbrPaiementSans String
 */
void setNbrPaiementSans(String newNbrPaiementSans) {
	nbrPaiementSans = newNbrPaiementSans;
}
}
