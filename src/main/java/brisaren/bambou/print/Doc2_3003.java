/*
 * Binds one estimation file to an FWXmlReport wrapper. _bindData loads the estimation and the
 * building's proprietaireIndicati tiers. It sets the date, the building address and the owner id
 * as elements, with no address lines. It then indexes a GED entry and, if flagImpressionDirect is
 * set, adds a print and close with or without GED.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class Doc2_3003 extends FWDocument
{
	
	/**
	 * Only setFlagImpressionDirect sets this, never the constructor argument. It selects the final
	 * print-and-close step in _bindData.
	 */
	private boolean flagImpressionDirect= false;
	private String dateJournal = new String();
	
/**
 * Constructor for Doc2_3003.
 * @throws java.lang.Exception
 */
public Doc2_3003() throws Exception
{
	super("BAMBOU");
	loadWrapper("brisaren.framework.printing.FWXmlReport");
}

/**
 * Constructor for Doc2_3003.
 * @throws java.lang.Exception
 */
public Doc2_3003(boolean impressionDirect) throws Exception 
{
	super("BAMBOU",impressionDirect);
	// Loading FWXmlReport here is what lets _bindData cast super.wrapper for the print-and-close
	// calls.
	loadWrapper("brisaren.framework.printing.FWXmlReport");
}

	/**
 * @see brisaren.framework.printing.FWDocument#_bindData(String)
 */
protected void _bindData(String id) throws Exception
{
	// An id that JAUtil treats as integer-empty leaves the wrapper untouched.
	if (! JAUtil.isIntegerEmpty(id))
	{
		AJEstimation estimation = new AJEstimation();
		estimation.setSession(getSession());
		estimation.setIdDossier(id);
		estimation.retrieve();

		String dateJourFormatee = new String();
		dateJourFormatee = JACalendar.format(AJDate.jourFmtJMA(), 5);

		AJTiers tiers = new AJTiers();
		tiers.setAdresse(null);
		tiers.setSession(getSession());
		tiers.setId(estimation.getBatiment().getProprietaireIndicati());
		tiers.retrieve();

		super.wrapper.setElement("dateJour",dateJourFormatee);
		super.wrapper.setElement("numBat", estimation.getBatiment().getNumeroLettreBatiment());
		super.wrapper.setElement("rue", estimation.getBatiment().getRueLieuSansNumero());
		super.wrapper.setElement("commune", estimation.getBatiment().getCommune().getNom());

		// noProprietaire prints the owner id itself. The owner tiers loaded above is used only for
		// the GED index key.
		super.wrapper.setElement("noProprietaire", estimation.getBatiment().getProprietaireIndicati());

		// c'est ici que se créent les entry GED
		AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(estimation.getClass().getName());
		
		if (ged.isGedInsertion())
		{
			String nomClass = this.getClass().getName();
			// The GED entry is added only when majIndex returns true. Its keys are the building
			// location, the formatted estimation id and the owner's tiers id.
			if ( 
          		ged.majIndex( 
          		        		nomClass,
          		        		estimation.getBatiment().getCommune().getNumero(),
          				        estimation.getBatiment()._getNumeroRueGedAIJ(), 
          				        estimation.getBatiment().getNumeroBatiment(), 
          				        estimation.getBatiment().getLettreBatiment(),
								estimation.getIdEstimationAIJGEDFmt(),
          				        tiers.getIdTiers())
				)
				{
					super.wrapper.addGed(ged.getGed());
				}
		}
		if (isFlagImpressionDirect()) {
			// With direct printing on, isGedInsertionImpression chooses between closing with the
			// GED entry and a plain print and close.
			if (ged.isGedInsertionImpression())
			{
				((brisaren.framework.printing.FWXmlReport)super.wrapper).addPrintAndCloseGed();
			}
		
			else
			{
				((brisaren.framework.printing.FWXmlReport)super.wrapper).addPrintAndClose();
			}
		}
	}
}

/**
 * Returns the dateJournal.
 * @return String
 */
public String getDateJournal() {
	return dateJournal;
}

/**
 * Returns the flagImpressionDirect.
 * @return boolean
 */
public boolean isFlagImpressionDirect() {
	return flagImpressionDirect;
}

/**
 * Sets the dateJournal.
 * @param dateJournal The dateJournal to set
 */
public void setDateJournal(String dateJournal) {
	this.dateJournal = dateJournal;
}

/**
 * Sets the flagImpressionDirect.
 * @param flagImpressionDirect The flagImpressionDirect to set
 */
public void setFlagImpressionDirect(boolean flagImpressionDirect) {
	this.flagImpressionDirect = flagImpressionDirect;
}

}
