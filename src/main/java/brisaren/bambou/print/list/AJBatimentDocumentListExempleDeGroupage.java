/*
 * Prints a grouped list of insured buildings from an AJBatimentManager, with a group break each
 * time getNumeroBatiment changes. The field batimentValeur carries a per-group running total:
 * beginGroup resets it, beforeAdd adds each building's insured sum, and addRow and endGroup print
 * it. Fixed header and footer tables frame the list, and summary adds the detail-row count. The
 * document is run on its own thread, and main polls it until it completes.
 */
package brisaren.bambou.print.list;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.framework.printing.FWAbstractManagerDocumentList;
import brisaren.framework.printing.FWDocumentTable;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JANumberFormatter;

/**
 * Exemple d'impression de document avec groupage et rupture
 */

public class AJBatimentDocumentListExempleDeGroupage extends FWAbstractManagerDocumentList
{

	/**
	 * Running insured total for the current building group; it is reset at each level-0 group
	 * start.
	 */
	private double batimentValeur;

public AJBatimentDocumentListExempleDeGroupage (AJBatimentManager manager) 
{
	// The session is taken from the manager by casting it to BAccessBean.
	super(((BAccessBean)manager).getSession(),"LSTBAT","ASSURANCE IMMOBILIERE","Liste des batiments",manager,"BAMBOU");

	batimentValeur = 0;

	_hideGrid();
	try 
		{
		// If the commune or its name cannot be read, the exception is swallowed and the default
		// title stays.
		_setDocumentTitle(_getDocumentTitle()+" - "+manager.getCommune().getNom());
		}
	catch (Exception e) 
		{
		}
}
	protected void addRow(BEntity entity)
	{
		AJBatiment batiment = (AJBatiment) entity;

		// traité par le nouveau groupage
		if (_isGroupBreak(0,entity))
		{   
			// A row where the framework reports a level-0 break gets an asterisk; otherwise an
			// empty cell keeps the nine columns aligned.
			_addCell("*");
		}
		else
			_addCell("");
		_addCell(batiment.getLettreBatiment());
		_addCell(batiment.getLieu());

		_addCell(JANumberFormatter.format(batiment.getSomAssureCalInitial()));
		// Prints the group total so far, so a group with sums 1000 and 250.5 shows 1000 on its
		// first row and 1250.5 on its second, if beforeAdd has run for each row first.
		_addCell(JANumberFormatter.format(batimentValeur));
		try
		{
			// If the genre is not an AJCode or its user code is missing, the catch writes an empty
			// cell so the row still has nine cells.
			_addCell(((AJCode) batiment.getGenreAssurance()).getCurrentCodeUtilisateur().getLibelle());
		}
		catch (Exception e)
		{
			_addCell("");
		}
		_addCell(batiment.getProprietaireIndicati());
		_addCell(batiment.getNomTiers());
		_addCell(batiment.getNomCommune());
	}
	protected void beforeAdd(BEntity entity)
	{
		AJBatiment batiment = (AJBatiment) entity;

		try
		{
			// A sum that is null or not numeric throws, and is skipped, leaving the total
			// unchanged.
			batimentValeur += (Double.parseDouble(batiment.getSomAssureCalInitial()));
		}
		catch (Exception e)
		{
		}

	}
	protected void beginGroup(int level, BEntity lastEntity, BEntity nextEntity)
	{
		AJBatiment batiment = (AJBatiment) nextEntity;

		switch (level)
		{
			case 0 :
				// batiment

				_addCell("Batiment "+batiment.getNumeroBatiment());
				// Starts each building's total from zero so that sums do not carry over between
				// groups.
				batimentValeur = 0.0;
				break;
		}
	}
protected void bindReportFooter()
{
	_addPageBreak();

	FWDocumentTable table = new FWDocumentTable();

	table.changeDefaultCellFontSize(10);
	table.changeDefaultColumnFontSize(12);

	table.addColumn("Récapitulation par genre de paiement",1,5);
	table.addColumn("Nombre",2,1);
	table.addColumn("Montant total",4,1);
	table.addColumn("",1,5);
	
	table.hideGrid();
	table.hideColumnBackground();
	table.endTableDefinition();

	table.addCell("");
	table.addRow();
	table.addCell("Virement bancaire");
	table.addCell("2");
	table.addCell("3'610.55");
	table.addRow();
	table.addCell("CCP");
	table.addCell("1");
	table.addCell("16'000.00");
	table.addRow();
	table.addCell("Mandat de paiement");
	table.addCell("1");
	table.addCell("100.00");
	table.addRow();

	_addTable(table);


}
protected void bindReportHeader()
{
	FWDocumentTable table = new FWDocumentTable();
	table.addColumn("",1,1);
	table.addColumn("",1,2);
	table.addColumn("",1,7);

	table.hideColumns();
	table.hideGrid();
	table.changeDefaultCellFontSize(12);
	table.endTableDefinition();
	table.addCell("Ordre groupé no. 1");
	table.addCell("Motif 1 du 28.02.2002");
	table.addRow();
	table.addCell("Organe d'exécution:");
	table.addCell("Compte de chèques 23-4-6");
	table.addRow();
	_addTable(table);
	
	_addLine("","","");
	
		

	
}
    /*
     *  Ajout de l'id de la commune dans l'entete 
     *  mais pas pour les html
     */
    
    protected void bindReportHeaderPage()
    {
        String fileType = this.getFileType();
        
        // The commune id is added to the page header for every file type except HTML.
        if (!fileType.equals(".html"))  
        {
        	AJBatimentManager batiMana = (AJBatimentManager)_getManager();
           _addHeaderPageText("Id. Commune : "+batiMana.getForIdCommune());  
        }
    }

	protected void endGroup(int level, BEntity lastEntity, BEntity nextEntity)
	{
		AJBatiment batiment = (AJBatiment) lastEntity;

		switch (level)
		{

			case 0 :
				// batiment

				_addCell("");
				_addCell("Batiment "+batiment.getNumeroBatiment());
				_addCell("");
				// Prints the total accumulated for the group that has just ended.
				_addCell(JANumberFormatter.format(batimentValeur));
				_addCell(" ");
				
				break;
		}
	}
protected void initializeTable()
{
	
	// Premier segment pour le batiment courant
	
	_addColumnLeft("Batiment");
	_addColumnCenter("Num.");
	_addColumnLeft("Lieu");
	_addColumnRight("Valeur assurée");
	_addColumnRight("Cumul");	
	_addColumnLeft("");
	_addColumnLeft("Propriétaire");
	_addColumnLeft("");
	_addColumnLeft("");
	// Grouping on this getter defines level 0, the only level handled in beginGroup and endGroup.
	_groupOnMethod("getNumeroBatiment");  // rupture sur batiment
}

	public static void main(String[] args)
	{

		try
		{

			BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
			AJBatimentManager batimentManager = new AJBatimentManager();
			batimentManager.setISession(session);
			batimentManager.setForIdCommune("6706");
			AJBatimentDocumentListExempleDeGroupage doc = new AJBatimentDocumentListExempleDeGroupage(batimentManager);
			// The document is Runnable; the loop below checks isCompleted once a second until the
			// run finishes.
			Thread t = new Thread(doc);
			t.start();
			int nbSeconds = 0;
			while (!doc.isCompleted())
			{
				Thread.sleep(1000);
			}
			if (doc.isOnError())
			{
				// On error, the document's in-memory log is printed to the console.
				doc.getMemoryLog().printToConsole();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Ends the JVM whether or not the run succeeded.
		System.exit(0);
	}
	protected void summary()
	{
		// Reports how many detail rows were written, which here is one per building.
		_addCell("NOMBRE DE BATIMENTS: "+_getNbDetailRows());
		_addDataTableGroupRow();
		_addCell("");
		_addDataTableGroupRow();
		_addCell("");
		_addCell("FIN DU RESUME...");
		_addDataTableGroupRow();

	}
	public BrisarenJobQueue jobQueue()
	{
		return BrisarenJobQueue.READ_SHORT;
	}
}
