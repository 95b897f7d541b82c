package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Document imprime lors de la validation d'un dossier de subside habitat hors denonce et qui informe le requerant du paiement effectue 
 * Code Doc	: AIJ_3_3014 	equivalent
 * 
 */
 
public class Doc3_3014 extends FWDocument {
	
	//Variables generales

	private boolean flagImpressionDirect=false;
	/**
	 * Not read by _bindData; held only for callers through the getter and setter.
	 */
	private String dateJournal = new String();
		
	/**
	 * Constructeur du document 3_3014 en n'imprimant pas en mode directe
	 */	
	public Doc3_3014 () throws Exception {
		// Without the direct-print flag, _bindData binds the fields but never queues a
		// print-and-close.
		super("BAMBOU");
		// The wrapper must be an FWXmlReport, because _bindData casts to it when printing
		// directly.
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	
	/**
	 * Constructeur du document 3_3014
	 */	
	public Doc3_3014 (boolean directPrint) throws Exception {
		// directPrint is passed to the parent only; flagImpressionDirect stays false until its
		// setter is called.
		super("BAMBOU", directPrint);
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	/**
	 * Binding du document 3_3014
	 */
	protected void _bindData (String id) throws Exception {
		
		// An empty id binds nothing and writes nothing back to the dossier.
		if(!JAUtil.isIntegerEmpty(id)){
			String numPas = new String("2");
			//Recuperation du dossier de subside
			AJSubsides subside = new AJSubsides();
			subside.setSession(getSession());
			subside.setIdDossier(id);
			subside.retrieve();
			
			//flag indiquant s'il s'agit d'un subside de 1ere ou de 2eme phase
			String typeSubside = new String();
			if(subside.getIdTypeSubSubside().equalsIgnoreCase("406"))
			{
				// subside (destroy) 1eme phase
				typeSubside = "1";
			} else {
				// subside (assainissement) 2eme phase
				typeSubside = "0";
			}	
			
			//Date d'impression du document et date du compte rendu
			String dateImpression = new String();
			dateImpression = JACalendar.format(subside.getDateImpres(), 5);
			String dateControle = new String();
			// This document binds only dateImpression; dateControle is formatted but never placed
			// on the report.
			dateControle = JACalendar.format(subside.getDaControSubside(), 5);
			
			//Recuperation du tiers correspondant a l'adresse de correspondance
			AJTiers tiers = new AJTiers();
			tiers.setAdresse(null);
			tiers.setSession(getSession());
			tiers.setId(subside.getIdTiersReference());
			// The tiers must be retrieved before the address lines and the title are read from it.
			tiers.retrieve();

			//Recuperation du tiers indicatif
			AJTiers tiersPro = new AJTiers();
			tiersPro.setSession(getSession());
			tiersPro.setAdresse(null);
			tiersPro.setId(subside.getObjet().getBatiment().getProprietaireIndicati());
			tiersPro.retrieve();

			// Lignes d'adresse 
			Vector adresses = new Vector();			
			adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
			BigDecimal numeroLigne = new BigDecimal(0.0);
			for ( int i= 0; i < adresses.size(); i++) {
				// Keys come out as "ligne1", "ligne2" and so on, one per address line returned.
				numeroLigne = new BigDecimal((double)(i+1));
				super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i).toString());
			}
			
			//Date d'impression
			super.wrapper.setElement("dateJour", dateImpression);
			//numero du subside
			super.wrapper.setElement("numero", subside.getIdSubsideAIJFmt());
			//numero de la lettre du batiment
			super.wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroLettreBatiment());
			//rue du batiment
			super.wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
			//nom de la commune
			super.wrapper.setElement("commune",subside.getObjet().getBatiment().getCommune().getNom());
			//titre du tiers reference
			super.wrapper.setElement("titre",((AJCode)tiers.getTitre()).getLibelle());
			//titre du tiers reference
			super.wrapper.setElement("titre2",((AJCode)tiers.getTitre()).getLibelle());
			//motif de la facture
			super.wrapper.setElement("motif", ((AJCode)subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getLibelle());
			// montant admis
			super.wrapper.setElement("montantAdmis", AJFmt.fmtMt(subside.getTotalFacSubside()));
			//montant admis 2
			super.wrapper.setElement("montantAdmis2", AJFmt.fmtMt(subside.getTotalFacSubside()));
			//taux attribue
			super.wrapper.setElement("taux", AJFmt.fmtVl( JAUtil.createBigDecimal( subside.getTauxSubsides() ).multiply(JAUtil.createBigDecimal("100")) ));
			//montant net du subside verse au requerant
			super.wrapper.setElement("montantVerse", AJFmt.fmtMt(subside.getTotalNetSubside()));
			// texte pour le mode de paiement
			if( subside.getAdressePmtTiers().getAdressePmt().getIdType().equalsIgnoreCase("5") ){
				//Compte bancaire
				super.wrapper.setElement("modePa", new StringBuffer("sur votre compte bancaire ").append(subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).append(", ").append(subside.getAdressePmtTiers().getAdressePmt().getAffichageBanque()).toString());
			} else if( subside.getAdressePmtTiers().getAdressePmt().getIdType().equalsIgnoreCase("6") ){
				//Compte CCP
				super.wrapper.setElement("modePa", new StringBuffer("sur votre compte CCP ").append(subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).toString());
			} else {
				//par mandat postal
				super.wrapper.setElement("modePa", "par mandat postal");
			}
			
			//Mise a jour du numero de passage
			subside.setNumPassageImpression(numPas);
			// The print-pass number is saved after all fields are bound; if an earlier step
			// throws, the dossier keeps its previous value.
			subside.update();
			
			// The index must be set before printing so the document-management print path has the
			// document. It is keyed on the reference tiers.
			AJGed ged = new AJGed(getSession());
			ged.setNomClasseDossier(subside.getClass().getName());
			if (ged.isGedInsertion()) {
				String nomClass = this.getClass().getName();
				if(ged.majIndex(nomClass, subside.getObjet().getBatiment().getCommune().getNumero(), subside.getObjet().getBatiment()._getNumeroRueGedAIJ(), subside.getObjet().getBatiment().getNumeroBatiment(),subside.getObjet().getBatiment().getLettreBatiment(), subside.getIdSubsideAIJGEDFmt(), tiers.getIdTiers())){
					super.wrapper.addGed(ged.getGed());
				}
			}
			// A direct print uses the document-management variant only when insertion at print
			// time is configured.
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
