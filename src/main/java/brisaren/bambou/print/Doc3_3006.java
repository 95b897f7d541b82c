/*
 * Document class whose binding step, for a non-empty id, only builds a GED helper and queries
 * isGedInsertion; it sets no wrapper elements and adds no GED data or print command.
 */
package brisaren.bambou.print;

import brisaren.framework.printing.FWDocument;
import brisaren.globall.util.JAUtil;

public class Doc3_3006 extends FWDocument
{
	/**
	 * Read in _bindData, whose branch for it holds no statements, so its value does not change the
	 * output.
	 */
	private boolean flagImpressionDirect = false;
	private String dateJournal = new String();

	/***************************************************************************
	 * Constructeur de Doc3_3006
	 **************************************************************************/
	public Doc3_3006() throws Exception
	{
		// Both constructors load FWXmlReport as wrapper.
		super("BAMBOU");
		//création du wrapper
		super.loadWrapper("brisaren.framework.printing.FWXmlReport");
	}
	public Doc3_3006(boolean preview) throws Exception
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
		// An empty id, as judged by JAUtil.isIntegerEmpty, returns before the GED helper is
		// created.
		if (JAUtil.isIntegerEmpty(id))
			return;
		else
		{
			//*********************************************************************/
			//******************    Gestion de la GED      ************************/
			//*********************************************************************/
			AJGed ged = new AJGed(this.getSession());
			// No setNomClasseDossier or majIndex call surrounds this check, so nothing is indexed
			// or added to the wrapper.
			if (ged.isGedInsertion())
			{
				String nomClass = this.getClass().getName();
			}

			if (isFlagImpressionDirect())
			{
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
