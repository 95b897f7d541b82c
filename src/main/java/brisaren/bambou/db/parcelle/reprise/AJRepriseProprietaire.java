/*
 * Reads a text file of parcel owners and reloads them into the database as parcel-tiers records of
 * type "PRO". main opens a session, sets the file and mail recipient, runs _repriseProprietaire
 * and then mails the collected log. _repriseProprietaire parses the file and, if parsing reported
 * no errors, opens a transaction, deletes every existing owner record and then loads the rows.
 * Each row goes through _readProperties, which inserts one record and commits or rolls back the
 * shared transaction. Every message goes both to standard output and to an FWMemoryLog through
 * _traiteMsg.
 */
package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJParcelleTiers;
import brisaren.bambou.db.batiment.AJParcelleTiersManager;
import brisaren.framework.filetransfer.FWDataTxtFileReader;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.api.BrisarenSystem;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;
import brisaren.jade.log.JadeLogger;

import java.util.Calendar;
import java.util.Hashtable;

public class AJRepriseProprietaire extends FWDataTxtFileReader {
	
	private final static String NOMFICHIER = "c:\\temp\\parcelle\\Tiers_propriétaire.txt";
	private static final String PROPRIETAIRE = "PRO";

	public AJRepriseProprietaire()
	{
		
	}
	
	public static void main (String[] args) 
	{
		AJRepriseProprietaire reprise = new AJRepriseProprietaire();
		try
		{
			reprise.setUserEMail("reprise@entreprise.example");
			BSession session = (BSession) BrisarenSystem.getApplication("BAMBOU").newSession("USER","PASSWORD");
			System.out.println("--> connection établie : "+session.isConnected());
			reprise.setSession(session);
			reprise.setFilename(NOMFICHIER);
			// With one argument only the recipient changes; with two, the file name changes too;
			// with any other count the defaults set above are kept.
			if (args.length==1) {
				reprise.setUserEMail(args[0].toString());
			}
			if (args.length==2) {
				reprise.setUserEMail(args[0].toString());
				reprise.setFilename(args[1].toString());
			}
			reprise._repriseProprietaire(reprise);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			reprise._traiteMsg(t.toString());
		}
		finally
		{
			// Runs after success or failure, so the log is always mailed, and the process then
			// exits with status 0 in every case.
			reprise._sendMail();
			System.exit(0);			
		}			
	}
	/**
	 * The counters are doubles, so the final report prints them with a decimal part, for example
	 * "12.0".
	 */
	private double dNbErreur = 0;
	private double dNbInsertion = 0;
	private double dNbLecture = 0;
	private transient FWMemoryLog memoryLog;
	private String numeroParcelleMemorise = new String();
	private AJParcelleTiers parcelleTiers = new AJParcelleTiers();
	private AJParcelleTiersManager parcelleTiersManager = new AJParcelleTiersManager();
	private BSession session = null;
	private BTransaction transaction = null;
	private String UserEMail = new String();
	/**
	 * La méthode est appelée sur l'instance cible pour chaque ligne lue dans le fichier
	 *
	 * @param	hValue ses valeurs n'ont pas de conversion
	 */
	protected void _readProperties(Hashtable hValue)
	{
		dNbLecture++;		
		// A fresh record for each row keeps fields from the previous row from carrying over.
		parcelleTiers = new AJParcelleTiers();
		// The record takes the transaction's session, so the insert runs inside the transaction
		// opened in _repriseProprietaire, and that field must be set before rows are read.
		parcelleTiers.setSession(transaction.getSession());
		parcelleTiers.setIdNoParcelle(hValue.get("numero").toString());
		parcelleTiers.setGenreTiers(hValue.get("genre_3").toString());
		parcelleTiers.setNomTiers(hValue.get("nom_proprietaire").toString());
		String dateNais = hValue.get("date_n").toString();
		if (dateNais.length()>0) {
			// The last nine characters are dropped to keep only the date, for example "1950-03-14
			// 00:00:00" becomes "1950-03-14" before conversion.
			dateNais = dateNais.substring(0,dateNais.length()-9);
			parcelleTiers.setDateNaisTiers(_traiteDate(dateNais));
		} else {
			parcelleTiers.setDateNaisTiers("0");
		}
		parcelleTiers.setOrigineTiers (hValue.get("origine").toString());
		parcelleTiers.setTauxQPartNum (hValue.get("numerateur").toString());
		parcelleTiers.setTauxQPartDen (hValue.get("denominateur").toString());
		String dateMaj = hValue.get("date_MAJ").toString();
		if (dateMaj.length()>0) {
			dateMaj = dateMaj.substring(0,dateMaj.length()-9);
			parcelleTiers.setDateMutation (_traiteDate(dateMaj));
		} else {
			// As for the birth date, "0" marks a missing update date.
			parcelleTiers.setDateMutation ("0");
		}
		String datePJ = hValue.get("datePJ").toString();
		if (datePJ.length()>0) {
			datePJ = datePJ.substring(0,datePJ.length()-9);
			parcelleTiers.setDateRf (_traiteDate(datePJ));	
		} else {
			// An empty datePJ is marked "0" in the same way as an empty update date.
			parcelleTiers.setDateRf ("0");
		}
		parcelleTiers.setTypeTiers(PROPRIETAIRE);
		// An exception from add is only logged; whether the row counts as inserted or failed is
		// decided by hasErrors below.
		try {
			parcelleTiers.add();
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}
		// Each row is committed or rolled back on its own, so one bad row is counted in dNbErreur
		// without stopping the rows that follow.
		if( !parcelleTiers.hasErrors() )
		{
			dNbInsertion++;
			try {
				transaction.commit();
			} catch (Exception e) {
				_traiteMsg(e.toString());
			}
		}
		else
		{
			dNbErreur++;			
			try {
				transaction.rollback();
			} catch (Exception e) {
				_traiteMsg(e.toString());
				JadeLogger.error(this,e);
			}
		}		
		return;
	}	
	/**
	 * Mise à jour de la base de données
	 * via le fichier texte
	 * 
	 */	
	protected void _repriseProprietaire(AJRepriseProprietaire reprise) throws Exception
	{
		try {
			// Parse errors are logged here rather than thrown; hasErreurs below decides whether
			// anything is written.
			reprise.parse();			
		} catch (Exception e) {
			_traiteMsg(reprise.getErreursString());
		}
		
		if (!reprise.hasErreurs())
		{
			 try {
			 // The transaction is created before load because _readProperties uses this field for
			 // every row.
			 transaction = new BTransaction(getSession());								              
			 // initialise la variable transaction	
			 // --------------------------------------------------------
			 System.out.println("-> Lancement   : "+ reprise.getClass().getName());
			 System.out.println("-> Heure début : "+ Calendar.getInstance().getTime());
			 _traiteMsg("-> Heure début : "+ Calendar.getInstance().getTime());
			 System.out.println ("-> Lancement de la reprise...");
			
			 // Suppression des liens préalables
			 // ---------------------------------------
			 transaction.openTransaction();
			 
			 // Existing owner records are removed before loading, so the file replaces the whole
			 // set of owners instead of adding to it.
			 _suppressionParcelleProprietaire(transaction);
			
			 // Insertion des lignes
			 // ---------------------------------------------------
			 reprise.load();		
			
			 // A final commit or rollback covers whatever is still pending in the transaction
			 // after the last row.
			 if (transaction.hasErrors()) {
				 transaction.rollback();
			 } else {
				 transaction.commit();
			 }
			 
			 } catch (Exception e) {
				 // getNbLignes gives the position reached in the file when the exception occurred.
				 _traiteMsg("erreur a la ligne : "+  reprise.getNbLignes());
				 JadeLogger.error(this,e);
			 } finally {
				 // Closing happens in finally, so the transaction is closed even after an
				 // exception.
				 transaction.closeTransaction();
			 }			
		}
		 // The summary is logged even when parsing failed, in which case all three counters are
		 // still zero.
		 _traiteMsg("-> Heure Fin : "+ Calendar.getInstance().getTime());
		 _traiteMsg("-> Reprise terminée Nb de lecture     : "+  reprise.dNbLecture);
		 _traiteMsg("->                  Nb de insertion   : "+  reprise.dNbInsertion);
		 _traiteMsg("->                  Nb d'erreur       : "+  reprise.dNbErreur);
	}
	private void _suppressionParcelleProprietaire(BTransaction transaction) {
		parcelleTiersManager = new AJParcelleTiersManager();
		parcelleTiersManager.setSession(transaction.getSession());		
		parcelleTiersManager.changeManagerSize(0);
		// Only records of type "PRO" are selected, so other kinds of parcel tiers are left
		// untouched.
		parcelleTiersManager.setForTypeTiers(PROPRIETAIRE);
		_traiteMsg("-> Effacement des parcelles propriétaires : "+  Calendar.getInstance().getTime());		
		try {
			parcelleTiersManager.find();
		} catch (Exception e) {
			_traiteMsg(e.toString());
			JadeLogger.error(this,e);
		}
		// Each record is deleted separately; a failed delete is logged and the loop goes on to the
		// next one.
		for (int i=0; i<parcelleTiersManager.size(); i++) {
				try {
					parcelleTiers = (AJParcelleTiers) parcelleTiersManager.getEntity(i);
					parcelleTiers.delete();
				} catch (Exception e) {
					_traiteMsg(e.toString());
					JadeLogger.error(this,e);
				}				
		}
		int nbr = 0;
		try {
			nbr = parcelleTiersManager.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		_traiteMsg("-> Fin effacement : "+ Calendar.getInstance().getTime());
		
	}
	private void _sendMail() {
		// The mail goes to the recipient set in main, either the default address or the first
		// argument.
		getMemoryLog().sendMail(getUserEMail(),"Reprise des propriétaires en totalités");
	}
	private void _sendMsg(String msg) {		
        getMemoryLog().logMessage(msg,"401001"," ");
	}	
	/**
	 * Convertit une date de la forme AAAA-MM-JJ en JADate
	 * @param aDateInverse
	 * @return la date convertie en chaîne
	 */
	private String _traiteDate(String aDateInverse) {
		JADate aDate = new JADate();
		
		int day=0, month=0, year=0;
		
		// Fixed positions are read, for example "1950-03-14" gives year 1950, month 3 and day 14;
		// a non-numeric part throws NumberFormatException, which _readProperties does not catch.
		year = Integer.parseInt(aDateInverse.substring(0,4));
		month = Integer.parseInt(aDateInverse.substring(5,7));
		day = Integer.parseInt(aDateInverse.substring(8));		
		aDate.setDay(day);
		aDate.setMonth(month);
		aDate.setYear(year);		
		
		return aDate.toString();
	}
	private void _traiteMsg(String msg) {
		System.out.println (msg);
		_sendMsg(msg);
	}
	public FWMemoryLog getMemoryLog() {
		// The log is created on first use, and its session is set again on every call so it
		// follows the current session.
		if (memoryLog==null) {
			memoryLog = new FWMemoryLog();
		}
		memoryLog.setSession(getSession());
		return memoryLog;
	}
	public String getNumeroParcelleMemorise() {
		return numeroParcelleMemorise;
	}
	public AJParcelleTiers getParcelleTiers() {
		return parcelleTiers;
	}
	public AJParcelleTiersManager getParcelleTiersManager() {
		return parcelleTiersManager;
	}
	public BSession getSession() {
		return session;
	}
	public String getUserEMail() {
		return UserEMail;
	}
	public void setMemoryLog(FWMemoryLog newMemoryLog) {
		memoryLog = newMemoryLog;
	}
	public void setNumeroParcelleMemorise(String newNumeroParcelleMemorise) {
		numeroParcelleMemorise = newNumeroParcelleMemorise;
	}
	public void setParcelleTiers(AJParcelleTiers newParcelleTiers) {
		parcelleTiers = newParcelleTiers;
	}
	public void setParcelleTiersManager(
		AJParcelleTiersManager newParcelleTiersManager) {
		parcelleTiersManager = newParcelleTiersManager;
	}
	public void setSession(BSession newSession) {
		session = newSession;
	}
	public void setUserEMail(String newUserEMail) {
		UserEMail = newUserEMail;
	}

}
