/*
 * Builds the printable report for a fire-police dossier through an FWXmlReport wrapper. _bindData
 * loads the dossier by id and picks a date and an addressee, then sets the header elements. It
 * appends one RTF insert per module attached to the dossier, then a fixed closing insert. Next it
 * may register the document in GED, and when the direct-print flag is set it finishes with a
 * print-and-close command. Callers set the flag before binding for it to take effect.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.policefeu.AJModulePoliceFeu;
import brisaren.bambou.db.policefeu.AJModulePoliceFeuManager;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class Doc3_3003 extends FWDocument
{
	/**
	 * When true, _bindData ends by adding a print-and-close command to the wrapper, using the GED
	 * variant if ged.isGedInsertionImpression() is true; the default false only builds the report.
	 */
	private boolean flagImpressionDirect = false;
	private String dateJournal = new String();

	/***************************************************************************
	 * Constructeur de Doc3_3003
	 **************************************************************************/
	public Doc3_3003() throws Exception
	{
		// Both constructors register under "BAMBOU" and load FWXmlReport as wrapper; _bindData
		// casts wrapper to FWXmlReport for inserts and print commands, so the wrapper class must
		// stay FWXmlReport.
		super("BAMBOU");
		//création du wrapper
		super.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	public Doc3_3003(boolean preview) throws Exception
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
		// An id that JAUtil.isIntegerEmpty treats as empty leaves the wrapper untouched: no
		// lookup, no elements, no inserts, no GED indexing.
		if (JAUtil.isIntegerEmpty(id))
			return;
		else
		{
			AJPoliceFeu policefeu = new AJPoliceFeu();
			policefeu.setSession(this.getSession());
			policefeu.setIdDossier(id);
			// Every later value, including the building, commune, parties and dates, is read from
			// the record loaded here, so retrieve must come before any getter.
			policefeu.retrieve();

			String dateJour = new String();
			String dateDecision = new String();
			dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);
			// The decision date is formatted in every case but replaces today's date only when
			// getDaEnvPrescDecision() is non-empty; with an empty decision date, "dateJour" keeps
			// the current date.
			dateDecision = JACalendar.format(policefeu.getDaEnvPrescDecision(), 5);

			if (!JAUtil.isStringEmpty(policefeu.getDaEnvPrescDecision()))
				dateJour = dateDecision;

			AJTiers tiers = new AJTiers();
			tiers.setAdresse(null);
			tiers.setSession(this.getSession());
			// The addressee is chosen in order: architect, then reference party, then the
			// building's indicated owner, with "0" meaning no id; e.g. architect "0" and reference
			// "0" fall through to the owner.
			if (!policefeu.getIdArchitecte().equalsIgnoreCase("0"))
				tiers.setId(policefeu.getIdArchitecte());
			else if (!policefeu.getIdTiersReference().equalsIgnoreCase("0"))
				tiers.setId(policefeu.getIdTiersReference());
			else
				tiers.setId(policefeu.getBatiment().getProprietaireIndicati());
			tiers.retrieve();

			StringBuffer adrMandataire = new StringBuffer();
			// Produces "<title code> <name>, <street>, <postcode locality>"; with an empty street
			// both the street and its comma are skipped, giving "<title code> <name>, <postcode
			// locality>".
			adrMandataire.append(tiers.getTitre().getCurrentCodeUtilisateur().getCodeUtilisateur()).append(" ");
			adrMandataire.append(tiers.getNomTiers()).append(", ");
			if (!JAUtil.isStringEmpty(tiers.getAdresse().getRue()))
				adrMandataire.append(tiers.getAdresse().getRue()).append(", ");
			adrMandataire.append(tiers.getNpaLocalite());

			wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
			wrapper.setElement("dateJour", dateJour);
			wrapper.setElement("commune", policefeu.getBatiment().getCommune().getNom());
			wrapper.setElement("rue", policefeu.getBatiment().getRueLieu());
			wrapper.setElement("mandataire", adrMandataire.toString());
			wrapper.setElement("proj", policefeu.getTexteProjet());

			AJModulePoliceFeuManager modulePoliceFeuManager = new AJModulePoliceFeuManager();
			modulePoliceFeuManager.setSession(this.getSession());
			modulePoliceFeuManager.setForIdDossier(id);
			modulePoliceFeuManager.find();
			AJModulePoliceFeu modulePoliceFeu = new AJModulePoliceFeu();
			// Each module the manager found for the dossier adds an insert named after its base
			// module's label with ".rtf" under the model path, followed by a newline, in the
			// manager's order. E.g. two modules give two inserts, then doc3_3003b.rtf, which is
			// always appended last.
			for (int i = 0; i < modulePoliceFeuManager.size(); i++)
			{
				modulePoliceFeu = (AJModulePoliceFeu) modulePoliceFeuManager.getEntity(i);
				String baseName = modulePoliceFeu.getModuleBase().getLibelle();
				((FWXmlReport)wrapper).addInsert(new StringBuffer(String.valueOf(getModelPath())).append(baseName).append(".rtf").toString());
				wrapper.addNewline();
			}
			((FWXmlReport)wrapper).addInsert(new StringBuffer(String.valueOf(getModelPath())).append("doc3_3003b.rtf").toString());

			//*********************************************************************/
			//******************    Gestion de la GED      ************************/
			//*********************************************************************/
			AJGed ged = new AJGed(this.getSession());
			// The GED index is keyed by this document's class, the building's commune, street,
			// number and letter, the GED-formatted dossier number and the chosen addressee's id;
			// the GED data is added only if majIndex returns true.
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
					tiers.getIdTiers()))
				{
					wrapper.addGed(ged.getGed());
				}
			}

			// The print command is added after all elements, inserts and GED data, so it closes
			// the built report.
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
