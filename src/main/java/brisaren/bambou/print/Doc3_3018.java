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
 * Code Doc	: AIJ_3_3018 	
 * 
 */
 
public class Doc3_3018 extends FWDocument {
	
	//Variables generales

	private boolean flagImpressionDirect=false;
	/**
	 * Not used while binding; exposed only through its accessors.
	 */
	private String dateJournal = new String();
		
	/**
	 * Constructeur du document 3_3018 en n'imprimant pas en mode directe
	 */	
	public Doc3_3018 () throws Exception {
		// Without the direct-print flag, binding fills the fields but never queues printing.
		super("BAMBOU");
		// The FWXmlReport wrapper is required by the cast done in _bindData for direct printing.
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	
	/**
	 * Constructeur du document 3_3018
	 */	
	public Doc3_3018 (boolean directPrint) throws Exception {
		super("BAMBOU", directPrint);
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	/**
	 * Binding du document 3_3018
	 */
	protected void _bindData (String id) throws Exception {
		
		// An empty id leaves the report unbound and triggers no document-management indexing.
		if(!JAUtil.isIntegerEmpty(id)){
			
			//Recuperation du dossier de Police Feu
			AJPoliceFeu policefeu = new AJPoliceFeu();
			policefeu.setSession(getSession());
			policefeu.setIdDossier(id);
			policefeu.retrieve();
			
			//Date d'impression du document
			String dateImpression = new String();
			// Unlike the subsidy documents, the printed date is today's date, so a reprint shows
			// the day of printing.
			dateImpression = JACalendar.format(AJDate.jourFmtJMA(), 5);
	
			//Recuperation du tiers correspondant a l'adresse de correspondance
			AJTiers tiers = new AJTiers();
			tiers.setAdresse(null);
			tiers.setSession(getSession());
			tiers.setId(policefeu.getIdTiersReference());
			tiers.retrieve();

			//Recuperation du tiers indicatif
			AJTiers tiersPro = new AJTiers();
			tiersPro.setSession(getSession());
			tiersPro.setAdresse(null);
			// Here the indicative owner is used: its id becomes the tiers key of the
			// document-management index below.
			tiersPro.setId(policefeu.getBatiment().getProprietaireIndicati());
			tiersPro.retrieve();

			// Lignes d'adresse 
			Vector adresses = new Vector();			
			adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
			BigDecimal numeroLigne = new BigDecimal(0.0);
			// Address lines are bound as "ligne1", "ligne2" and so on, one per returned line.
			for ( int i= 0; i < adresses.size(); i++) {
				numeroLigne = new BigDecimal((double)(i+1));
				super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i).toString());
			}
			
			//Date d'impression
			super.wrapper.setElement("dateJour", dateImpression);
			//Requete numero
			super.wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
			// date d'envoi
			super.wrapper.setElement("dateDecision", policefeu.getDaEnvoi());
			//nom de la commune
			super.wrapper.setElement("commune",policefeu.getBatiment().getCommune().getNom());
			//rue du batiment
			super.wrapper.setElement("rue", policefeu.getBatiment().getRueLieuSansNumero());
			//numero de la lettre du batiment
			super.wrapper.setElement("numBat", policefeu.getBatiment().getNumeroLettreBatiment());
			//titre du tiers reference
			super.wrapper.setElement("titre",((AJCode)tiers.getTitre()).getLibelle());
			//titre du tiers reference
			super.wrapper.setElement("titre2",((AJCode)tiers.getTitre()).getLibelle());
			
			// Nothing is written back to the fire-police dossier, so this document can be rebound
			// without side effects on it.
			AJGed ged = new AJGed(getSession());
			ged.setNomClasseDossier(policefeu.getClass().getName());
			if (ged.isGedInsertion()) {
				String nomClass = this.getClass().getName();
				if(ged.majIndex(nomClass, policefeu.getBatiment().getCommune().getNumero(), policefeu.getBatiment()._getNumeroRueGedAIJ(), policefeu.getBatiment().getNumeroBatiment(),policefeu.getBatiment().getLettreBatiment(), policefeu.getIdPoliceFeuAIJGEDFmt(), tiersPro.getIdTiers())){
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
