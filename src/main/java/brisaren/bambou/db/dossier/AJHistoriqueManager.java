/*
 * Builds the query that lists journal rows from the AJDPJO1 table, the table AJJournalisation also
 * maps, and turns each fetched row into an AJHistorique. Callers set the filter strings through
 * the setters before the inherited query runs. _getWhere and _getOrder then read those fields, and
 * an empty string means a filter is off. The journal type 603 is either the only type kept or
 * always excluded, so the WHERE clause is never empty.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJHistoriqueManager extends BManager implements java.io.Serializable { 

    /**
     * Filter values are held as strings and start empty, which every check in _getWhere and
     * _getOrder treats as not set.
     */
    private String forIdDossier        =new String();
    private String forUtilisateur      =new String();
    private String forIdIntervenant    =new String();
    private String forIdObjetInterne   =new String();
    private String forIdBatimentInterne =new String();
    private String fromDate           =new String();
    private String forIdDocument        =new String();
    private String FromDateDossierDocument=new String();     
    private String forIdPoliceAssurance            =new String();
    
    /**
     * Journal type code compared against CSJOTY; it separates policy journals from all the other
     * journal types.
     */
    private static final String TYPEPOLICEASSURANCE ="603";
    
    
    
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJDPJO1";
    }
    
    /**
     * The document date filter only chooses the ordering here and adds no condition in _getWhere.
     * With it, rows group by file, then document, then date. Without it, an intervener filter
     * gives the newest rows first, and an empty string sets no explicit order.
     */
    protected String _getOrder(BStatement statement) {
        if(getFromDateDossierDocument().length()!=0){
            return "DDOSID, DDOCID, DJODAT";
        }else {
            if(getForIdIntervenant().length()!=0){
                return "DJODAT DESC";
            }else{
                return "";
            }
        }                   
    }
    
    /**
     * Appends one condition per non-empty filter and adds AND only when something is already in
     * the clause. Example: forIdDossier 12 and forIdIntervenant 5 give DDOSID=12 AND CSJOTY<>603
     * AND DJOINT=5, with values as written by _dbWriteNumeric.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
                

        if (getForIdDossier().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOSID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }
        //gestion du docuement
        if (getForIdDocument().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOCID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDocument());
        }
      //gestion des date
        if (getFromDate().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DJODAT>=" + this._dbWriteNumeric(statement.getTransaction(),getFromDate());
        }
       
        //si la pris de vue est la police feu
        if (getForIdPoliceAssurance().length() != 0) {
        	
            // The policy id is matched against DDOSID, so setting both it and forIdDossier yields
            // two DDOSID conditions that must both hold.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdPoliceAssurance());
        	if (sqlWhere.length() != 0) {
        
        		sqlWhere += " AND ";
            }
        	sqlWhere += "CSJOTY=" + this._dbWriteNumeric(statement.getTransaction(),TYPEPOLICEASSURANCE) ; 
        	
        }else{
        	//ignore les polices d'assurance dans le cas ou ce n'est pas ce type qui est demandé
        	if (sqlWhere.length() != 0) {
            	// Without a policy id, journals of type 603 are excluded from every query this
            	// manager runs.
            	sqlWhere += " AND ";
            }
            sqlWhere += "CSJOTY<>" + this._dbWriteNumeric(statement.getTransaction(),TYPEPOLICEASSURANCE) ;
        	
        	 
        }
        //gestion d'un seul tiers
        if (getForIdIntervenant().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DJOINT=" + this._dbWriteNumeric(statement.getTransaction(), getForIdIntervenant());
        }
        
        
        return sqlWhere;        
    }
    /**
     * Each fetched row is materialised as a new AJHistorique.
     */
    protected BEntity _newEntity() throws Exception {
        return new AJHistorique();
    }

    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    public String getForIdDocument() {
        return forIdDocument;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdIntervenant() {
        return forIdIntervenant;
    }

    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    public String getForIdPoliceAssurance() {
        return forIdPoliceAssurance;
    }

    public String getForUtilisateur() {
        return forUtilisateur;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getFromDateDossierDocument() {
        return FromDateDossierDocument;
    }

    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    public void setForIdDocument(String newForIdDocument) {
        forIdDocument = newForIdDocument;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdIntervenant(String newForIdIntervenant) {
        forIdIntervenant = newForIdIntervenant;
    }

    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    public void setForIdPoliceAssurance(String newForIdPoliceAssurance) {
        forIdPoliceAssurance = newForIdPoliceAssurance;
    }

    public void setForUtilisateur(String newForUtilisateur) {
        forUtilisateur = newForUtilisateur;
    }

    public void setFromDate(String newFromDate) {
        fromDate = newFromDate;
    }

    public void setFromDateDossierDocument(String newFromDateDossierDocument) {
        FromDateDossierDocument = newFromDateDossierDocument;
    }

}
