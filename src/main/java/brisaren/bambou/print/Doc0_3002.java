package brisaren.bambou.print;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Print document bound to a dossier id: fills the wrapper with the owner's address lines, today's
 * date and the building's commune name, then optionally indexes and prints it.
 */
public class Doc0_3002 extends FWDocument{

    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();
    
    /**
     * Crée une nouvelle instance de la classe Doc0_3002.
     *
     * @throws Exception
     */
        public Doc0_3002() throws Exception {
                super("BAMBOU");
                
                // The wrapper must be loaded here because _bindData casts it to FWXmlReport for
                // the direct-print calls.
                loadWrapper("brisaren.framework.printing.FWXmlReport");
        }
        
    /**
     * 
     * @param setPrintDirect  - appel de l'impression dans _bindData
     * true - appel dans le program FWXmlReport de la méthode _bindData
     * false - pas d'appel automatique
     * 
     * 
     * @throws Exception
     */    
    public Doc0_3002(boolean setPrintDirect) throws Exception {
        
	    super("BAMBOU",setPrintDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
	}       
    
    
    protected void _bindData(String id) throws Exception {
        
        // An empty dossier id leaves the wrapper untouched, so nothing is filled, indexed or
        // printed.
        if (JAUtil.isIntegerEmpty(id))
            return;
            
	    //récupération de l'estimation
	    AJEstimation estimation = new AJEstimation();
		estimation.setSession(getSession());
		estimation.setIdDossier(id);
		estimation.retrieve();   
	    
	    // récupération des données du bâtiment
		// The building is the one of the estimation retrieved for the dossier id.
		AJBatiment batiment = estimation.getBatiment();
		batiment.setSession(getSession());
		batiment.retrieve();    
	    
	    // extraction de la date
	    String dateJour = new String();
		// This local shadows the dateJournal field, so the value given through setDateJournal is
		// not used here.
		String dateJournal = new String();
		dateJour = JACalendar.format(AJDate.jourFmtJMA(),5);
		
		// recherche de l'adresse du propriétaire
		AJTiers tiers = new AJTiers();
		tiers.setAdresse( null);
		tiers.setSession( getSession());
		tiers.setId(batiment.getProprietaireIndicati());
		tiers.retrieve();
				  
		Vector adresses = new Vector();
		adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
		
		BigDecimal numeroLigne = new BigDecimal(0);
	
		// Address lines are numbered from 1, so three lines fill ligne1, ligne2 and ligne3.
		for ( int i=0 ; i < adresses.size() ; i++ ) {
					
			numeroLigne = new BigDecimal(i+1);
			wrapper.setElement("ligne" + numeroLigne.toString() , (adresses.get(i)).toString());
		}
	    
		wrapper.setElement("dateDuJour" , dateJour);	
		// The commune name is written to two fields, so the template can show it in two places.
		wrapper.setElement("commune" , batiment.getCommune().getNom() );
		wrapper.setElement("commune2" , batiment.getCommune().getNom() );

	    AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(estimation.getClass().getName());
		// Here insertion is checked with isGedInsertionImpression, and the print-and-close variant
		// below is chosen with isGedInsertion.
		if (ged.isGedInsertionImpression()){
			String nomClass = getClass().getName();
			// The document is attached for archiving only when the index update succeeds.
			if (ged.majIndex(nomClass,estimation.getBatiment().getCommune().getNumero(),estimation.getBatiment()._getNumeroRueGedAIJ(),estimation.getBatiment().getNumeroBatiment(),estimation.getBatiment().getLettreBatiment(),estimation.getIdEstimationAIJGEDFmt(),tiers.getIdTiers()))
				wrapper.addGed(ged.getGed());
		}
		
		

		if (isFlagImpressionDirect() ){
			if (ged.isGedInsertion()){
				((FWXmlReport)wrapper).addPrintAndCloseGed();
			}  else {
				((FWXmlReport)wrapper).addPrintAndClose();
			}
		}
    }

    ////////////////////////////////
    // Getters and Setters
    ////////////////////////////////
    /**
     * getteur pour l'attribut date journal.
     *
     * @return java.lang.String
     */
    public String getDateJournal() {
        return dateJournal;
    }
    

    /**
     * getteur pour l'attribut impression directe.
     *
     * @return boolean
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }
    
    /**
     * Setter pour l'attribut date journal.
     *
     * @param newDateJournal
     *            java.lang.String
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }
    
    /**
     * Setter pour l'attribut impresion direct 
     *
     * @param newFlagImpressionDirect
     *            boolean
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
    
    
}
