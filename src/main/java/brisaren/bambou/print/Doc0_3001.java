package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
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
 * date and the owner's title, then optionally indexes and prints it.
 */
public class Doc0_3001 extends FWDocument{

    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Crée une nouvelle instance de la classe Doc0_3001.
     *
     * @throws Exception
     */
        public Doc0_3001() throws Exception {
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
    public Doc0_3001(boolean setPrintDirect) throws Exception {

	    super("BAMBOU",setPrintDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

    /**
     * Renseigner les données du document.
     *
     * @param id identifiant du dossier
     *
     * @throws Exception
     */
    protected void _bindData(String id) throws Exception {
        // An empty dossier id leaves the wrapper untouched, so nothing is filled, indexed or
        // printed.
        if (JAUtil.isIntegerEmpty(id)) {
            return;
        }

	    //récupération de l'estimation
	    AJEstimation estimation = new AJEstimation();
		estimation.setSession(getSession());
		estimation.setIdDossier(id);
		estimation.retrieve();

	    // récupération des données du bâtiment
		AJBatiment batiment = new AJBatiment();
		// The building is retrieved by the id of the estimation's building.
		batiment.setIdBatimentInterne(estimation.getIdBatimentInterne());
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
		// The owner read from the building decides whose address and title appear on the document.
		tiers.setId(batiment.getProprietaireIndicati());
		tiers.retrieve();

		Vector adresses = new Vector();
		adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

		BigDecimal numeroLigne = new BigDecimal(0);

		// Address lines are numbered from 1, so three lines fill ligne1, ligne2 and ligne3;
		// template fields beyond the vector's size stay unset.
		for ( int i=0 ; i < adresses.size() ; i++ ) {

			numeroLigne = new BigDecimal(i+1);
			wrapper.setElement("ligne" + numeroLigne.toString() , (adresses.get(i)).toString());
		}

		wrapper.setElement("dateDuJour" , dateJour);
		// The same title is written to two fields, so the template can show it in two places.
		wrapper.setElement("titre" , ((AJCode) tiers.getTitre()).getLibelle() );
		wrapper.setElement("titre2" , ((AJCode) tiers.getTitre()).getLibelle() );


	    AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(estimation.getClass().getName());
		if (ged.isGedInsertion()){
			String nomClass = getClass().getName();
			// The document is attached for archiving only when the index update succeeds.
			if (ged.majIndex(nomClass,estimation.getBatiment().getCommune().getNumero(),estimation.getBatiment()._getNumeroRueGedAIJ(),estimation.getBatiment().getNumeroBatiment(),estimation.getBatiment().getLettreBatiment(),estimation.getIdEstimationAIJGEDFmt(),tiers.getIdTiers()))
				wrapper.addGed(ged.getGed());
		}



		// Insertion is checked with isGedInsertion, while the print-and-close variant is chosen
		// with isGedInsertionImpression.
		if (isFlagImpressionDirect() ){
            if (ged.isGedInsertionImpression()){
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
