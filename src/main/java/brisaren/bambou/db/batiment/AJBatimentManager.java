package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Search manager for buildings stored in AJOPBAT. Each non-empty criterion adds one condition to
 * the WHERE clause. The OFS criteria are turned into internal commune and street identifiers in
 * _beforeFind before the clause is built.
 */
public class AJBatimentManager extends BManager implements Serializable {

	///////////////////////////////////////////////////////////////////////////////
	/////	    							METHODES DE LA CLASSE
	//////////////////////////////////////////////////////////////////////////////
	
	//_beforeFind()
	protected void _beforeFind(BTransaction transaction) throws Exception {
		// Check for a municipally for the Office fédéral de la statistique code
		if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
			AJCommune communeOFS = null; // the targeted municipally
			AJCommuneManager communeOFSManager = new AJCommuneManager();
			communeOFSManager.setSession(transaction.getSession());
			communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
			try {
				// An exception is only printed. The manager stays empty, so the identifier is not
				// set and the search goes on without that condition.
				communeOFSManager.findWithoutErrors(transaction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If there is not error and at least 1 municipally was found then use it in the search
			// and set its identifier on the master bean
			if (!isOnError() && communeOFSManager.size() > 0) {
				communeOFS = (AJCommune) communeOFSManager.getEntity(0);
				setForIdCommune(communeOFS.getIdCommune());
			}
		}
		// Check for a street for the Office fédéral de la statistique code
		if (!JAUtil.isIntegerEmpty(getForIdRueOFS()) && !JAUtil.isIntegerEmpty(getForIdCommune())) {
			AJRue rueOFS = null; // the targeted street
			AJRueManager rueOFSManager = new AJRueManager();
			rueOFSManager.setSession(transaction.getSession());
			rueOFSManager.setForNumeroOFS(getForIdRueOFS());
			rueOFSManager.setForIdCommune(getForIdCommune());
			try {
				rueOFSManager.findWithoutErrors(transaction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If there is not error and at least 1 street was found then use it in the search
			// and set its identifier on the master bean
			if (!isOnError() && rueOFSManager.size() > 0) {
				rueOFS = (AJRue) rueOFSManager.getEntity(0);
				setForIdRue(rueOFS.getIdRue());
			}
		}
		// Check for a start street for the Office fédéral de la statistique code
		if (!JAUtil.isIntegerEmpty(getFromIdRueOFS()) && !JAUtil.isIntegerEmpty(getFromIdCommune())) {
			AJRue rueOFS = null; // the targeted street
			AJRueManager rueOFSManager = new AJRueManager();
			rueOFSManager.setSession(transaction.getSession());
			rueOFSManager.setForNumeroOFS(getFromIdRueOFS());
			rueOFSManager.setForIdCommune(getFromIdCommune());
			try {
				rueOFSManager.findWithoutErrors(transaction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If there is not error and at least 1 street was found then use it in the search
			// and set its identifier on the master bean
			if (!isOnError() && rueOFSManager.size() > 0) {
				rueOFS = (AJRue) rueOFSManager.getEntity(0);
				setFromIdRue(rueOFS.getIdRue());
			}
		}
		// Check for a final street for the Office fédéral de la statistique code
		if (!JAUtil.isIntegerEmpty(getJustIdRueOFS()) && !JAUtil.isIntegerEmpty(getJustIdCommune())) {
			AJRue rueOFS = null; // the targeted street
			AJRueManager rueOFSManager = new AJRueManager();
			rueOFSManager.setSession(transaction.getSession());
			rueOFSManager.setForNumeroOFS(getJustIdRueOFS());
			rueOFSManager.setForIdCommune(getJustIdCommune());
			try {
				rueOFSManager.findWithoutErrors(transaction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If there is not error and at least 1 street was found then use it in the search
			// and set its identifier on the master bean
			if (!isOnError() && rueOFSManager.size() > 0) {
				rueOFS = (AJRue) rueOFSManager.getEntity(0);
				setJustIdRue(rueOFS.getIdRue());
			}
		}
	}
	
	//_getFrom()
	protected String _getFrom(BStatement statement) {
		StringBuffer from = new StringBuffer();
		from.append(_getCollection()).append("AJOPBAT");
		return from.toString();
	}
	
	//_getOrder()
	protected String _getOrder(BStatement statement) {
		StringBuffer order = new StringBuffer();
		// Sorts by OBAIDA first and then by building type.
		order.append("OBAIDA, CSTYBA");
		return order.toString();
	}
	
	//_getWhere()
	protected String _getWhere(BStatement statement) {
		// Conditions are joined with AND, and " AND " is added only once where already holds text.
		// If no criterion is set, the empty string is returned and no condition is applied.
		String where = "";
		
		// Traitement pour le contrôle de l'identifiant de la commune
		if (getForIdCommune().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "PCOMID="+this._dbWriteNumeric(statement.getTransaction(), getForIdCommune());		
		}

		// Traitement pour le contrôle de l'identifiant de la rue
		if (getForIdRue().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "PRUIDE="+this._dbWriteNumeric(statement.getTransaction(), getForIdRue());				
		}
		
		// Traitement pour le contrôle de l'identifiant du type de batiment
		if (getForIdTypeBatiment().length() != 0 && !getForIdTypeBatiment().equalsIgnoreCase("0")) {
			if (where.length() != 0)
				where += " AND ";
			where += "CSTYBA="+this._dbWriteNumeric(statement.getTransaction(), getForIdTypeBatiment());				
		}
		
		// Traitement pour le contrôle du numéro du batiment
		if (getForNumeroBatiment().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBANBA="+this._dbWriteNumeric(statement.getTransaction(), getForNumeroBatiment());				
		}
		
		// Traitement pour le contrôle de la lettre du batiment (majuscule)
		if (getForLettreBatiment().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBALET="+this._dbWriteString(statement.getTransaction(), getForLettreBatiment().toUpperCase());				
		}

		// Traitement pour le contrôle de la lettre du batiment (blank)
		if (getForLettreBatimentBlank().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBALET="+this._dbWriteString(statement.getTransaction(), " ");				
		}
		
		// Traitement pour le contrôle du propriétaire du batiment 
		if (getForProprietaireIndicati().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBANPR="+this._dbWriteNumeric(statement.getTransaction(), getForProprietaireIndicati());				
		}
		
		// Traitement pour le contrôle de l'identifiant de départ de la commune
		if (getFromIdCommune().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "PCOMID>="+this._dbWriteNumeric(statement.getTransaction(), getFromIdCommune());		
		}
		
		// Traitement pour le contrôle de l'identifiant de fin de la commune
		if (getJustIdCommune().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "PCOMID<="+this._dbWriteNumeric(statement.getTransaction(), getJustIdCommune());		
		}
		
		// Traitement pour le contrôle de l'identifiant de départ de la rue
		if (getFromIdRue().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "PRUIDE>="+this._dbWriteNumeric(statement.getTransaction(), getFromIdRue());				
		}
		
		// Traitement pour le contrôle de l'identifiant de fin de la rue
		if (getJustIdRue().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "PRUIDE<="+this._dbWriteNumeric(statement.getTransaction(), getJustIdRue());				
		}

		// Traitement pour le contrôle de la date de fin de révision d'estimation
		if (getJustDateRevisionEstimation().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBADRE<="+this._dbWriteDateAMJ(statement.getTransaction(), getJustDateRevisionEstimation())+ " AND OBADRE>=0";						
		}

		// Traitement pour le contrôle de la date de départ de révision d'estimation
		if (getFromDateRevisionEstimation().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBADRE>="+this._dbWriteDateAMJ(statement.getTransaction(), getFromDateRevisionEstimation())+ " AND OBADRE>=0";						
		}
		
		// Traitement pour le contrôle de la date de radiation
		if (getForDateRadiation().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBADRA="+this._dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());						
		}
		
		// Traitement pour le contrôle du début de la recherche sur la somme d'assurance calcul
		if (getFromSomAssureCal().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OBASOC>="+this._dbWriteNumeric(statement.getTransaction(), getFromSomAssureCal());				
		}
		
		// Traitement pour le contrôle de l'identifiant de la parcelle
		if (getForIdNoParcelle().length() != 0) {
			if (where.length() != 0)
				where += " AND ";
			where += "OPARID="+this._dbWriteNumeric(statement.getTransaction(), getForIdNoParcelle());				
		}
		
		return where;
	}
	
	//_newEntity()
	protected BEntity _newEntity() throws Exception {
		return new AJBatiment();
	}
	
	
	///////////////////////////////////////////////////////////////////////////////
	/////	    					METHODES D'ACCES AUX VARIABLES
	//////////////////////////////////////////////////////////////////////////////
	
	//getCommune()
	public AJCommune getCommune() {
		// The commune is loaded once and then kept. Later changes to forIdCommune or
		// forIdCommuneOFS are not reflected until setCommune replaces it.
		if (commune == null) {
			commune = new AJCommune();
			commune.setSession(getSession());
			if (!JAUtil.isIntegerEmpty(getForIdCommune())) {
				// The direct identifier wins over the OFS number. A load failure records an error
				// on this manager and still returns the partly filled commune.
				commune.setIdCommune(getForIdCommune());
				//Retrieval de la commune
				try {
			    	commune.retrieveWithoutErrors();
			    	if (commune.isOnError())
			    		_addError(null, "Impossible de charger la sélection");
			    } catch (Exception e){
			    	_addError(null, "Impossible de charger la sélection");
			    }
			} else{
				// This is the OFS fallback. On success it replaces the empty commune and also
				// writes forIdCommune, so it changes the next search. If nothing is found, an
				// empty commune with only its session set is returned.
				if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
					AJCommuneManager communeOFSManager = new AJCommuneManager();
					communeOFSManager.setSession(getSession());
					communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
					try {
						communeOFSManager.findWithoutErrors();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If there is not error and at least 1 municipally was found then use it
					// and set its identifier on the master bean
					if (!isOnError() && communeOFSManager.size() > 0) {
						commune = (AJCommune) communeOFSManager.getEntity(0);
						setForIdCommune(commune.getIdCommune());
					}
				}
			}
		}
		return commune;	
	}
	
	//getForDateRadiation()
	public String getForDateRadiation() {
		return forDateRadiation;
	}
	
	//getForIdCommune()
	public String getForIdCommune() {
		return forIdCommune;
	}
	
	//getForIdCommuneOFS()
	public String getForIdCommuneOFS() {
		return forIdCommuneOFS;
	}
	
	//getForIdNoParcelle()
	public String getForIdNoParcelle() {
		return forIdNoParcelle;
	}
	
	//getForIdRue()
	public String getForIdRue() {
		return forIdRue;
	}
	
	//getForIdRueOFS()
	public String getForIdRueOFS() {
		return forIdRueOFS;
	}
	
	//getForIdTypeBatiment()
	public String getForIdTypeBatiment() {
		return forIdTypeBatiment;
	}
	
	//getForLettreBatiment()
	public String getForLettreBatiment() {
		return forLettreBatiment;
	}
	
	//getForLettreBatimentBlank()
	public String getForLettreBatimentBlank() {
		return forLettreBatimentBlank;
	}
	
	//getForNumeroBatiment()
	public String getForNumeroBatiment() {
		return forNumeroBatiment;
	}
	
	//getForProprietaireIndicati()
	public String getForProprietaireIndicati() {
		return forProprietaireIndicati;
	}
	
	//getFromDateRevisionEstimation()
	public String getFromDateRevisionEstimation() {
		return fromDateRevisionEstimation;
	}
	
	//getFromIdCommune()
	public String getFromIdCommune() {
		return fromIdCommune;
	}
	
	//getFromIdRue()
	public String getFromIdRue() {
		return fromIdRue;
	}
	
	//getFromIdRueOFS()
	public String getFromIdRueOFS() {
		return fromIdRueOFS;
	}
	
	//getFromSomAssureCal()
	public String getFromSomAssureCal() {
		return fromSomAssureCal;
	}
	
	//getJustDateRevisionEstimation()
	public String getJustDateRevisionEstimation() {
		return justDateRevisionEstimation;
	}
	
	//getJustIdCommune()
	public String getJustIdCommune() {
		return justIdCommune;
	}
	
	//getJustIdRue()
	public String getJustIdRue() {
		return justIdRue;
	}
	
	//getJustIdRueOFS()
	public String getJustIdRueOFS() {
		return justIdRueOFS;
	}
	
	//getRue()
	public AJRue getRue() {
		// Loaded once, from forIdRue only, with no OFS fallback. An empty forIdRue gives an empty
		// street.
		if (rue == null) {
			rue = new AJRue();
			rue.setSession(getSession());
			if (!JAUtil.isIntegerEmpty(getForIdRue())) {
				rue.setIdRue(getForIdRue());
				//Retrieval de la rue
				try{
					rue.retrieveWithoutErrors();
					if (rue.isOnError())
						_addError(null, "Impossible de charger la sélection");
				} catch (Exception e){
					_addError(null, "Impossible de charger la sélection");
				}	
			}
		}
		return rue;	
	}
	
	//getTiers()
	public AJTiers getTiers() {
		// Unlike commune and street, the owner is reloaded whenever forProprietaireIndicati
		// differs from the cached tiers identifier.
		if (tiers == null) {
			tiers = new AJTiers();
			tiers.setSession(getSession()); 
		}
		if ( !getForProprietaireIndicati().equalsIgnoreCase( tiers.getIdTiers() ) ) {
			tiers.setIdTiers( getForProprietaireIndicati() );
			// An empty owner identifier leaves the tiers unloaded. A failed retrieve is only
			// printed, and the tiers is returned as it is.
			if ( !JAUtil.isIntegerEmpty(tiers.getIdTiers()) ) {
				try {
					tiers.retrieve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return tiers;
	}
	
	//getTypes()	
	public AJCodeSystemeManager getTypes(){
		return getTypes( false );
	}
	public AJCodeSystemeManager getTypes( boolean includeSup ){
		// The list is built on the first call only. Later calls return the cached list whatever
		// includeSup says, so the first caller decides between the plain and the supplementary
		// code list.
		if ( types == null ) {
			types = new AJCodeSystemeManager();
			types.setSession( getSession() );
			if ( includeSup ) {
				types.getListeCodesSup( "BATTYP", getSession().getIdLangue() );
			} else {
				types.getListeCodes( "BATTYP", getSession().getIdLangue() );
			}
		}
		return types;
	}
		
	//getTypes(int newSize)	
	public AJCodeSystemeManager getTypes(int newSize){
		return getTypes( newSize, false );
	}
	public AJCodeSystemeManager getTypes(int newSize, boolean includeSup){
		// Shares the same cache as getTypes(boolean). Once the list exists, newSize and includeSup
		// have no effect.
		if ( types == null ) {
			types = new AJCodeSystemeManager();
			types.setSession( getSession() );
			if ( includeSup ) {
				types.getSizedListeCodesSup( "BATTYP", getSession().getIdLangue(), newSize );
			} else {
				types.getSizedListeCodes( "BATTYP", getSession().getIdLangue(), newSize );
			}
		}
		return types;
	}
	
	//setCommune(AJCommune newCommune)
	public void setCommune(AJCommune newCommune) {
		commune = newCommune;	
	}
	
	//setForDateRadiation(String newForDateRadiation)
	public void setForDateRadiation(String newForDateRadiation) {
		forDateRadiation = newForDateRadiation;	
	}
	
	//setForIdCommune(String newForIdCommune)
	public void setForIdCommune(String newForIdCommune) {
		forIdCommune = newForIdCommune;	
	}
	
	//setForIdCommuneOFS(String newForIdCommuneOFS)
	public void setForIdCommuneOFS(String newForIdCommuneOFS) {
		forIdCommuneOFS = newForIdCommuneOFS;	
	}
	
	//setForIdNoParcelle(String newForIdNoParcelle)
	public void setForIdNoParcelle(String newForIdNoParcelle) {
		forIdNoParcelle = newForIdNoParcelle;	
	}
	
	//setForIdRue(String newForIdRue)
	public void setForIdRue(String newForIdRue) {
		forIdRue = newForIdRue;	
	}
	
	//setForIdRueOFS(String newForIdRueOFS)
	public void setForIdRueOFS(String newForIdRueOFS) {
		forIdRueOFS = newForIdRueOFS;	
	}
	
	//setForIdTypeBatiment(String newForIdTypeBatiment)
	public void setForIdTypeBatiment(String newForIdTypeBatiment) {
		forIdTypeBatiment = newForIdTypeBatiment;	
	}
	
	//setForLettreBatiment(String newForLettreBatiment)
	public void setForLettreBatiment(String newForLettreBatiment) {
		forLettreBatiment = newForLettreBatiment;	
	}
	
	//setForLettreBatimentBlank(String newForLettreBatimentBlank)
	public void setForLettreBatimentBlank(String newForLettreBatimentBlank) {
		forLettreBatimentBlank = newForLettreBatimentBlank;	
	}
	
	//setForNumeroBatiment(String newForNumeroBatiment)
	public void setForNumeroBatiment(String newForNumeroBatiment) {
		forNumeroBatiment = newForNumeroBatiment;	
	}
	
	//setForProprietaireIndicati(String newForProprietaireIndicati)
	public void setForProprietaireIndicati(String newForProprietaireIndicati) {
		forProprietaireIndicati = newForProprietaireIndicati;	
	}
	
	//setFromDateRevisionEstimation(String newFromDateRevisionEstimation)
	public void setFromDateRevisionEstimation(String newFromDateRevisionEstimation) {
		fromDateRevisionEstimation = newFromDateRevisionEstimation;	
	}
	
	//setFromIdCommune(String newFromIdCommune)
	public void setFromIdCommune(String newFromIdCommune) {
		fromIdCommune = newFromIdCommune;	
	}
	
	//setFromIdRue(String newFromIdRue)
	public void setFromIdRue(String newFromIdRue) {
		fromIdRue = newFromIdRue;	
	}
	
	//setFromIdRueOFS(String newFromIdRueOFS)
	public void setFromIdRueOFS(String newFromIdRueOFS) {
		fromIdRueOFS = newFromIdRueOFS;	
	}
	
	//setFromSomAssureCal(String newFromSomAssureCal)
	public void setFromSomAssureCal(String newFromSomAssureCal) {
		fromSomAssureCal = newFromSomAssureCal;	
	}
	
	//setJustDateRevisionEstimation(String newJustDateRevisionEstimation)
	public void setJustDateRevisionEstimation(String newJustDateRevisionEstimation) {
		justDateRevisionEstimation = newJustDateRevisionEstimation;	
	}
	
	//setJustIdCommune(String newJustIdCommune)
	public void setJustIdCommune(String newJustIdCommune) {
		justIdCommune = newJustIdCommune;	
	}
	
	//setJustIdRue(String newJustIdRue)
	public void setJustIdRue(String newJustIdRue) {
		justIdRue = newJustIdRue;	
	}
	
	//setJustIdRueOFS(String newJustIdRueOFS)
	public void setJustIdRueOFS(String newJustIdRueOFS) {
		justIdRueOFS = newJustIdRueOFS;	
	}
	
	//setRue(AJRue newRue)
	public void setRue(AJRue newRue) {
		rue = newRue;	
	}
	
	//setTiers(AJTiers newTiers)
	public void setTiers(AJTiers newTiers) {
		tiers = newTiers;	
	}
	
	//setTypes(AJCodeSystemeManager newTypes)
	void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;	
	}

	
	///////////////////////////////////////////////////////////////////////////////
	/////	    					DECLARATION DES VARIABLES 
	//////////////////////////////////////////////////////////////////////////////
	private AJCommune commune = null;
	/**
	 * Criteria start as empty strings, not null. _getWhere calls length() on every one of them, so
	 * a setter given null would make the WHERE build throw.
	 */
	private String forDateRadiation = new String();
	private String forIdCommune = new String();
	private String forIdCommuneOFS = new String();
	private String forIdNoParcelle = new String();
	private String forIdRue = new String();
	private String forIdRueOFS = new String();
	private String forIdTypeBatiment = new String();
	private String forLettreBatiment = new String();
	private String forLettreBatimentBlank = new String();
	private String forNumeroBatiment = new String();
	private String forProprietaireIndicati = new String();
	
	private String fromDateRevisionEstimation = new String();
	private String fromIdCommune = new String();
	private String fromIdRue = new String();
	private String fromIdRueOFS = new String();
	private String fromSomAssureCal = new String();
	
	private String justDateRevisionEstimation = new String();
	private String justIdCommune = new String();
	private String justIdRue = new String();
	private String justIdRueOFS = new String();
	private AJRue rue = null;	
	private AJTiers tiers = null;
	private AJCodeSystemeManager types = null;
}
