package brisaren.bambou.print;

import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JAUtil;

/**
 * Claim document that sets only the claim number, then optionally indexes and prints it.
 */
public class Doc1_3002 extends FWDocument{

    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Crée une nouvelle instance de la classe Doc1_3002.
     *
     * @throws Exception
     */
        public Doc1_3002() throws Exception {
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
    public Doc1_3002(boolean setPrintDirect) throws Exception {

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

	    //récupération du sinistre
	    AJSinistre sinistre = new AJSinistre();
		sinistre.setSession(getSession());
		sinistre.setIdDossier(id);
		sinistre.retrieve();

		// recherche de l'adresse du preneur
		AJTiers tiers = new AJTiers();
		tiers.setAdresse( null);
		tiers.setSession( getSession());
		tiers.setId(sinistre.getIdTiersReference());
		// The reference party is loaded even though no address is printed, since its id is passed
		// to the archive index below.
		tiers.retrieve();

		wrapper.setElement("numero" , sinistre.getIdSinistreAIJFmt() );

	    AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(sinistre.getClass().getName());
		if (ged.isGedInsertion()){
			String nomClass = getClass().getName();
			// The document is attached for archiving only when the index update succeeds.
			if (ged.majIndex(nomClass,sinistre.getBatiment().getCommune().getNumero(),sinistre.getBatiment()._getNumeroRueGedAIJ(),sinistre.getBatiment().getNumeroBatiment(),sinistre.getBatiment().getLettreBatiment(),sinistre.getIdSinistreAIJGEDFmt(),tiers.getIdTiers()))
				wrapper.addGed(ged.getGed());
		}

		if (isFlagImpressionDirect() ){
			// Insertion is checked with isGedInsertion, while the print-and-close variant is
			// chosen with isGedInsertionImpression.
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
