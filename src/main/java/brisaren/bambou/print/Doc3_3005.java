/*
 * Builds a subsidy letter through an FWXmlReport wrapper. _bindData loads the subsidy and its
 * reference party, writes the shipping address as numbered lines, then the print date, rates,
 * amounts, payment-mode wording and building location. It then stores print pass "2" on the
 * subsidy and saves it, before GED indexing and the optional print-and-close command. Binding
 * therefore changes the stored subsidy as well as the report.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc3_3005 extends FWDocument
{
	/**
	 * When true, _bindData ends with a print-and-close command, the GED variant when
	 * ged.isGedInsertionImpression() is true.
	 */
	private boolean flagImpressionDirect = false;

	/***************************************************************************
	 * Constructeur de Doc3_3005
	 **************************************************************************/
	public Doc3_3005() throws Exception
	{
		// Both constructors load FWXmlReport as wrapper, which the casts in _bindData require.
		super("BAMBOU");
		//création du wrapper
		super.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	public Doc3_3005(boolean preview) throws Exception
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
		// An empty id returns at once: no subsidy is loaded and none is updated.
		if (JAUtil.isIntegerEmpty(id))
			return;
		else
		{
			// This pass number is written to the subsidy and saved by update() once all elements
			// are set.
			String numPassage = new String("2");
			String dateJour = new String();

			AJSubsides subside = new AJSubsides();
			subside.setSession(this.getSession());
			subside.setIdDossier(id);
			subside.retrieve();

			// The letter date comes from the subsidy's stored print date, not from today's date.
			dateJour = JACalendar.format(subside.getDateImpres(), 5);

			AJTiers tiers = new AJTiers();
			tiers.setAdresse(null);
			tiers.setSession(this.getSession());
			tiers.setId(subside.getIdTiersReference());
			tiers.retrieve();

			//Permet de connaître l'adresse d'expédition
			Vector adresses = new Vector();
			adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

			BigDecimal ligneNum = new BigDecimal(0);
			// Address entry i becomes element "ligne" + (i+1); e.g. three entries set ligne1,
			// ligne2 and ligne3, and an empty vector sets no line element.
			for (int i = 0; i < adresses.size(); i++)
			{
				ligneNum = new BigDecimal(i + 1);
				wrapper.setElement(new StringBuffer("ligne").append(ligneNum.toString()).toString(), adresses.get(i).toString());
			}

			wrapper.setElement("dateJour", dateJour);
			wrapper.setElement("cause", subside.getTypeSubSubside().getLibelle());
			// The rate is formatted with fmtVl and both amounts with fmtMt.
			wrapper.setElement("pourcent", AJFmt.fmtVl(subside.getTauxSubsides()));
			wrapper.setElement("montantPourcent", AJFmt.fmtMt(subside.getMontantPromesse()));
			wrapper.setElement("montant", AJFmt.fmtMt(subside.getForfaitSubside()));
			wrapper.setElement("numero", subside.getIdSubsideAIJFmt());

			// Payment address type "5" gives the bank-account sentence with account number and
			// bank, "6" the CCP sentence with account number, and any other type "par mandat
			// postal".
			if (subside.getAdressePmtTiers().getAdressePmt().getIdType().equalsIgnoreCase("5"))
			{
				wrapper.setElement("ccp", new StringBuffer("sur votre compte bancaire ").append(subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).append(", ").append(subside.getAdressePmtTiers().getAdressePmt().getAffichageBanque()).toString());
			}
			else
			{
				if (subside.getAdressePmtTiers().getAdressePmt().getIdType().equalsIgnoreCase("6"))
				{
					wrapper.setElement("ccp", new StringBuffer("sur votre compte CCP ").append(subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).toString());
				}
				else
				{
					wrapper.setElement("ccp", "par mandat postal");
				}
			}
			wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroLettreBatiment());
			wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
			wrapper.setElement("commune", subside.getObjet().getBatiment().getCommune().getNom());
			// Both title elements receive the same label.
			wrapper.setElement("titre", tiers.getTitre().getLibelle());
			wrapper.setElement("titre2", tiers.getTitre().getLibelle());

			// update() runs before GED indexing; if it throws, neither GED data nor the print
			// command is added.
			subside.setNumPassageImpression(numPassage);
			subside.update();

			//*********************************************************************/
			//******************    Gestion de la GED      ************************/
			//*********************************************************************/
			AJGed ged = new AJGed(this.getSession());
			// The GED index uses the subsidy class, the object's building (commune, street,
			// number, letter), the GED-formatted subsidy number and the reference party's id; ged
			// data is added only when majIndex returns true.
			ged.setNomClasseDossier((subside).getClass().getName());
			if (ged.isGedInsertion())
			{
				String nomClass = this.getClass().getName();
				if (ged.majIndex(
					nomClass,
					subside.getObjet().getBatiment().getCommune().getNumero(),
					subside.getObjet().getBatiment()._getNumeroRueGedAIJ(),
					subside.getObjet().getBatiment().getNumeroBatiment(),
					subside.getObjet().getBatiment().getLettreBatiment(),
					subside.getIdSubsideAIJGEDFmt(),
					tiers.getIdTiers()))
				{
					wrapper.addGed(ged.getGed());
				}
			}

			// The print command is added last, after the GED data.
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
	public boolean isFlagImpressionDirect()
	{
		return flagImpressionDirect;
	}
	public void setFlagImpressionDirect(boolean newFlagImpressionDirect)
	{
		flagImpressionDirect = newFlagImpressionDirect;
	}
}
