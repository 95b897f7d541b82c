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
 * Document imprime lors de la validation d'un dossier de subside et qui informe le requerant du paiement effectue 
 * Code Doc	: AIJ_3_3013 equivalent
 * 
 */
 
public class Doc3_3013 extends FWDocument {
	
	//Variables generales

	private boolean flagImpressionDirect=false;
	private String dateJournal = new String();
		
	/**
	 * Constructeur du document 3_3013 en n'imprimant pas en mode directe
	 */	
	public Doc3_3013 () throws Exception {
		// Without the direct-print flag, _bindData binds the fields but never queues a
		// print-and-close; setFlagImpressionDirect is the only way to turn that on.
		super("BAMBOU");
		// The wrapper must be an FWXmlReport: _bindData casts super.wrapper to it when direct
		// printing is requested, so another wrapper class would fail there with a
		// ClassCastException.
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	
	/**
	 * Constructeur du document 3_3013
	 */	
	public Doc3_3013 (boolean directPrint) throws Exception {
		// directPrint goes to the parent only; it does not set flagImpressionDirect, which alone
		// decides whether _bindData queues printing.
		super("BAMBOU", directPrint);
		this.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	/**
	 * Binding du document 3_3013
	 */
	protected void _bindData (String id) throws Exception {
		
		// An empty id binds nothing and leaves the dossier untouched, so no print-pass number is
		// written and no document-management index is set.
		if(!JAUtil.isIntegerEmpty(id)){
			String numPas = new String("2");
			//Recuperation du dossier de subside
			AJSubsides subside = new AJSubsides();
			subside.setSession(getSession());
			subside.setIdDossier(id);
			subside.retrieve();
						
			//flag indiquant s'il s'agit d'un subside de 1ere ou de 2eme phase
			String typeSubside = new String();
			// typeSubside is computed from the sub-type but is never bound to the report.
			if(subside.getIdTypeSubSubside().equalsIgnoreCase("406")){
				// subside (destroy) 1eme phase
				typeSubside = "1";
			} else {
				// subside (assainissement) 2eme phase
				typeSubside = "0";
			}	
			
			//Date d'impression du document et date du compte rendu
			String dateImpression = new String();
			// The printed date comes from the dossier's stored print date, not today, so a reprint
			// shows the same date.
			dateImpression = JACalendar.format(subside.getDateImpres(), 5);
			String dateControle = new String();
			dateControle = JACalendar.format(subside.getDaControSubside(), 5);
			
			//Recuperation du tiers correspondant a l'adresse de correspondance
			AJTiers tiers = new AJTiers();
			// The address is reset to null before retrieve; the same is done for every tiers read
			// in these documents.
			tiers.setAdresse(null);
			tiers.setSession(getSession());
			tiers.setId(subside.getIdTiersReference());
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
			// BigDecimal built from (double)(i+1) prints without a fraction, so the keys are
			// "ligne1", "ligne2" and so on. The report only receives as many address lines as the
			// tiers returns.
			BigDecimal numeroLigne = new BigDecimal(0.0);
			for ( int i= 0; i < adresses.size(); i++) {
				numeroLigne = new BigDecimal((double)(i+1));
				super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i).toString());
			}
			
			//Date d'impression
			super.wrapper.setElement("dateJour", dateImpression);
			// date du compte rendu
			super.wrapper.setElement("dateControle", dateControle);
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
			//taux attribue OU forfait attribue
			String sTaux = new String();
			// An empty forfait means the subsidy is rate-based. A stored rate of 0.25 is
			// multiplied by 100 to give 25, formatted, then followed by " %". Any non-empty
			// forfait prints the word "forfait" instead.
			if(JAUtil.isIntegerEmpty(subside.getForfaitSubside())){
				sTaux = new StringBuffer( String.valueOf( AJFmt.fmtVl( JAUtil.createBigDecimal( subside.getTauxSubsides() ).multiply(JAUtil.createBigDecimal("100")) )) ).append(" %").toString();
			} else  {
				sTaux = "forfait";
			}
			super.wrapper.setElement("taux", sTaux);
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
			// The dossier is saved after every field has been bound. If binding throws earlier,
			// the print-pass number is not written.
			subside.update();
			
			// The document-management index runs after the update and before printing, so that
			// addPrintAndCloseGed finds the document already attached. It is indexed against the
			// reference tiers, not the indicative owner.
			AJGed ged = new AJGed(getSession());ged.setNomClasseDossier(subside.getClass().getName());
			if (ged.isGedInsertion()) {
				String nomClass = this.getClass().getName();
				if(ged.majIndex(nomClass, subside.getObjet().getBatiment().getCommune().getNumero(), subside.getObjet().getBatiment()._getNumeroRueGedAIJ(), subside.getObjet().getBatiment().getNumeroBatiment(),subside.getObjet().getBatiment().getLettreBatiment(), subside.getIdSubsideAIJGEDFmt(), tiers.getIdTiers())){
					super.wrapper.addGed(ged.getGed());
				}
			}
			// Printing is queued only when the flag was set through setFlagImpressionDirect. The
			// document-management print variant is used only when the document-management settings
			// ask for insertion at print time.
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
