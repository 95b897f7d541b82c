/*
 * Builds a fire-police letter through an FWXmlReport wrapper. _bindData loads the dossier, its
 * reference party and the building's indicated owner. The reference party supplies the numbered
 * shipping-address lines and the title, while the owner's id keys the GED index. It then sets the
 * date, dossier number, decision date and building location, and appends a print-and-close command
 * when the direct-print flag is set.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc3_3007 extends FWDocument
{
	/**
	 * When true, _bindData ends with a print-and-close command, the GED variant when
	 * ged.isGedInsertionImpression() is true.
	 */
	private boolean flagImpressionDirect = false;
	private String dateJournal = new String();

	/***************************************************************************
	 * Constructeur de Doc3_3007
	 **************************************************************************/
	public Doc3_3007() throws Exception
	{
		// Both constructors load FWXmlReport as wrapper, which the casts in _bindData require.
		super("BAMBOU");
		//création du wrapper
		super.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	public Doc3_3007(boolean preview) throws Exception
	{
		super("BAMBOU", preview);
		//création du wrapper
		super.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	/***************************************************************************
	 * bindData Permet d'effectuer l'ossature du formulaire et d'y insérer les
	 * données retournées
	 **************************************************************************/
	protected void _bindData(String id) throws Exception
	{
		// An empty id returns before any lookup, leaving the wrapper without elements.
		if (JAUtil.isIntegerEmpty(id))
			return;
		else
		{
			AJPoliceFeu policefeu = new AJPoliceFeu();
			policefeu.setSession(this.getSession());
			policefeu.setIdDossier(id);
			policefeu.retrieve();

			String dateJour = new String();
			// "dateJour" always uses today's date here, unlike the dossier-based date in
			// Doc3_3003.
			dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

			AJTiers tiers = new AJTiers();
			tiers.setAdresse(null);
			tiers.setSession(this.getSession());
			// The reference party supplies the address lines and both title elements.
			tiers.setId(policefeu.getIdTiersReference());
			tiers.retrieve();

			AJTiers tiersPro = new AJTiers();
			tiersPro.setSession(this.getSession());
			tiersPro.setAdresse(null);
			// The owner is used only for the party id in the GED index.
			tiersPro.setId(policefeu.getBatiment().getProprietaireIndicati());
			tiersPro.retrieve();

			//Permet de connaître l'adresse d'expédition
			Vector adresses = new Vector();
			adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

			BigDecimal ligneNum = new BigDecimal(0);
			// Address entry i becomes element "ligne" + (i+1); e.g. two entries set ligne1 and
			// ligne2, and an empty vector sets none.
			for (int i = 0; i < adresses.size(); i++)
			{
				ligneNum = new BigDecimal(i + 1);
				wrapper.setElement(new StringBuffer("ligne").append(ligneNum.toString()).toString(), adresses.get(i).toString());
			}

			wrapper.setElement("dateJour", dateJour);
			wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
			// "dateDecision" receives the dossier's sending date as stored, without
			// JACalendar.format.
			wrapper.setElement("dateDecision", policefeu.getDaEnvoi());
			wrapper.setElement("commune", policefeu.getBatiment().getCommune().getNom());
			// The street is set without a number because the building number and letter go into
			// "numBat".
			wrapper.setElement("rue", policefeu.getBatiment().getRueLieuSansNumero());
			wrapper.setElement("numBat", policefeu.getBatiment().getNumeroLettreBatiment());
			wrapper.setElement("titre", tiers.getTitre().getLibelle());
			wrapper.setElement("titre2", tiers.getTitre().getLibelle());

			//*********************************************************************/
			//******************    Gestion de la GED      ************************/
			//*********************************************************************/
			AJGed ged = new AJGed(this.getSession());
			// The GED index uses the building's commune, street, number and letter, the
			// GED-formatted dossier number and the owner's id; data is added only when majIndex
			// returns true.
			ged.setNomClasseDossier((policefeu).getClass().getName());
			if (ged.isGedInsertion())
			{
				String nomClass = this.getClass().getName();
				if (ged.majIndex(
					nomClass,
					policefeu.getBatiment().getCommune().getNumero(),
					policefeu.getBatiment()._getNumeroRueGedAIJ(),
					policefeu.getBatiment().getNumeroBatiment(),
					policefeu.getBatiment().getLettreBatiment(),
					policefeu.getIdPoliceFeuAIJGEDFmt(),
					tiersPro.getIdTiers()))
				{
					wrapper.addGed(ged.getGed());
				}
			}

			// The print command is added after the GED data so it comes last.
			if (isFlagImpressionDirect())
			{
				if (ged.isGedInsertionImpression())
				{
					((FWXmlReport)wrapper).addPrintAndCloseGed();
				} else
				{
					((FWXmlReport)wrapper).addPrintAndClose();
				}
			}
		}
	}
	public String getDateJournal()
	{
		return dateJournal;
	}
	public boolean isFlagImpressionDirect()
	{
		return flagImpressionDirect;
	}
	public void setDateJournal(String newDateJournal)
	{
		dateJournal = newDateJournal;
	}
	public void setFlagImpressionDirect(boolean newFlagImpressionDirect)
	{
		flagImpressionDirect = newFlagImpressionDirect;
	}
}
