package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Document imprime lors de la validation d'une requete de police feu et qui informe le requerant du paiement effectue 
 * Code Doc	: AIJ_3_3019 	
 * 
 */
 
public class Doc3_3019 extends FWDocument {
	
	//Variables generales

	private boolean flagImpressionDirect=false;
	/**
	 * Not used while binding; exposed only through its accessors.
	 */
	private String dateJournal = new String();
		
	/**
	 * Constructeur du document 3_3019 en n'imprimant pas en mode directe
	 */	
	public Doc3_3019 () throws Exception {
		// Without the direct-print flag, binding fills the fields but never queues printing.
		super("BAMBOU");
		// The FWXmlReport wrapper is required by the cast done in _bindData for direct printing.
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	
	/**
	 * Constructeur du document 3_3019
	 */	
	public Doc3_3019 (boolean directPrint) throws Exception {
		super("BAMBOU", directPrint);
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	/**
	 * Binding du document 3_3019
	 */
	protected void _bindData (String id) throws Exception {
		
		// An empty id leaves the report unbound and triggers no document-management indexing.
		if(!JAUtil.isIntegerEmpty(id)){
			
			//Recuperation du dossier de Police Feu
			AJPoliceFeu policeFeu = new AJPoliceFeu();
			policeFeu.setSession(getSession());
			policeFeu.setIdDossier(id);
			policeFeu.retrieve();
			
			//Date d'impression du document
			String dateImpression = new String();
			// The printed date is always today's date, not a date stored on the dossier.
			dateImpression = JACalendar.format(AJDate.jourFmtJMA(), 5);
	
			//Recuperation du tiers correspondant a l'adresse de correspondance
			AJTiers tiers = new AJTiers();
			tiers.setAdresse(null);
			tiers.setSession(getSession());
			tiers.setId(policeFeu.getIdTiersReference());
			tiers.retrieve();

			// Lignes d'adresse 
			Vector adresses = new Vector();			
			// Keys come out as "ligne1", "ligne2" and so on, one per address line returned.
			adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
			BigDecimal numeroLigne = new BigDecimal(0.0);
			for ( int i= 0; i < adresses.size(); i++) {
				numeroLigne = new BigDecimal((double)(i+1));
				super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i).toString());
			}
			
			//Date d'impression
			super.wrapper.setElement("dateJour", dateImpression);
			//numero de la lettre du batiment
			super.wrapper.setElement("numBat", policeFeu.getBatiment().getNumeroLettreBatiment());
			//rue du batiment
			super.wrapper.setElement("rue", policeFeu.getBatiment().getRueLieuSansNumero());
			//nom de la commune
			super.wrapper.setElement("commune",policeFeu.getBatiment().getCommune().getNom());
			//titre du tiers reference
			super.wrapper.setElement("titre",((AJCode)tiers.getTitre()).getLibelle());
			//titre du tiers reference
			super.wrapper.setElement("titre2",((AJCode)tiers.getTitre()).getLibelle());
			
			// Unlike Doc3_3018, the index here is keyed on the reference tiers, and no number or
			// send date is bound.
			AJGed ged = new AJGed(getSession());
			ged.setNomClasseDossier(policeFeu.getClass().getName());
			if (ged.isGedInsertion()) {
				String nomClass = this.getClass().getName();
				if(ged.majIndex(nomClass, policeFeu.getBatiment().getCommune().getNumero(), policeFeu.getBatiment()._getNumeroRueGedAIJ(), policeFeu.getBatiment().getNumeroBatiment(),policeFeu.getBatiment().getLettreBatiment(), policeFeu.getIdPoliceFeuAIJGEDFmt(), tiers.getIdTiers())){
					super.wrapper.addGed(ged.getGed());
				}
			}
			// Printing is queued only when the flag was set through its setter; the
			// document-management variant is used when insertion at print time is configured.
			if(isFlagImpressionDirect()){
				if (ged.isGedInsertionImpression())	
					((FWXmlReport)super.wrapper).addPrintAndCloseGed();
				
				else
					((FWXmlReport)super.wrapper).addPrintAndClose();
			} 
		}
	}
	/**
	 * @return Renvoie dateJournal
	 */
	public String getDateJournal() {
		return dateJournal;
	}
	/**
	 * @return Renvoie flagImpressionDirect
	 */
	public boolean isFlagImpressionDirect() {
		return flagImpressionDirect;
	}
	
	/**
	 * @param newDateJournal dateJournal à définir.
	 */
	public void setDateJournal(String newDateJournal) {
		this.dateJournal = newDateJournal;
	}
	
	/**
	 * @param newFlagImpressionDirect flagImpressionDirect à définir.
	 */
	public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
		this.flagImpressionDirect = newFlagImpressionDirect;
	}
}
