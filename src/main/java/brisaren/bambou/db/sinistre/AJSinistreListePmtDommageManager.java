/*
 * Finds claims with a payment date or payment amount (SSIDPT or SSIMDP non-zero), optionally
 * narrowed by genre, payment-date range and payment-number range. It then appends claims reached
 * through advance payments in the same date range. _getOrder switches on the after-find hook for
 * each query. _afterFind loads matching AJAcomptesSinistre rows, retrieves each one's AJSinistre
 * by dossier id and adds it after the SQL results. getGenre and getGenres lazily load the selected
 * genre code and the SINGEN code list.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;
import java.util.Vector;

public class AJSinistreListePmtDommageManager extends BManager
	 implements Serializable{
	/**
	 * An empty string disables a filter; null would fail on length() in _getWhere.
	 */
	private String forIdGenre = new String();

	private AJCodeSysteme genre = null;
	private AJCodeSystemeManager genres = null;

	private String userEMail = new String();
	/**
	 * These dates feed both the SSIDPT range in _getWhere and the advance-payment search in
	 * _afterFind.
	 */
	private String fromDateDebutPmt = new String();
	private String fromDateFinPmt = new String();
	private String fromNoPaiementDe = new String();
	private String fromNoPaiementA = new String();

	protected void _afterFind(BTransaction transaction) throws Exception {
	
		try{
	
			AJAcomptesSinistreManager acManager = new AJAcomptesSinistreManager();
			acManager.setSession(getSession());
	
			AJAcomptesSinistre acompte= null;
			AJSinistre sinistre= null;
	
			acManager.setFromDateVersementDe(this.getFromDateDebutPmt());
			acManager.setFromDateVersementA(this.getFromDateFinPmt());
			acManager.findWithoutErrors(transaction,0);
			for (int i = 0; i < acManager.size(); i++) {
				acompte = (AJAcomptesSinistre) acManager.getEntity(i);
				// Each advance payment adds one claim, so a dossier with several payments in the
				// range, or one already returned by the main query, appears more than once.
				sinistre = new AJSinistre();
				sinistre.setSession(getSession());
				sinistre.setIdDossier(acompte.getIdDossier());
				sinistre.retrieve(transaction);

				((Vector) _getContainer()).add(sinistre);
	
			}
		}catch(Exception e) {
			// A failure is only printed; claims added before it stay in the container.
			e.printStackTrace();
		} finally {
			// Reset in finally so the hook runs only for the query whose _getOrder enabled it.
			wantCallMethodAfterFind(false); 
		}
	}

	protected  String _getFrom(BStatement statement) {
		String table1 = "AJSLSINA";
		return _getCollection() + table1;
	}

	protected String _getOrder(BStatement statement) {

		// Enabling the hook while the query is built means every find of this manager also runs
		// _afterFind.
		wantCallMethodAfterFind(true); 
		String table1 = "AJSLSINA";
		String vOrdre = new String();;

		vOrdre += _getCollection() + table1 + ".SSINI1, ";
		vOrdre += _getCollection() + table1 + ".SSINI3, "; 
		vOrdre += _getCollection() + table1 + ".SSINI2, ";
		vOrdre += _getCollection() + table1 + ".SSINI4";


		return vOrdre;

		
	}

	protected String _getWhere(BStatement statement) {
		// The base condition is never empty, so each set filter is prefixed with AND, e.g. genre
		// and start number give "(SSIDPT<> 0 OR SSIMDP<>0) AND CSSIGE=<genre> AND SISNPA>=<from
		// number>".
		String sqlWhere = "(SSIDPT<> 0 OR SSIMDP<>0)";

		if (getForIdGenre().length() != 0) {		
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "CSSIGE="+_dbWriteNumeric(statement.getTransaction(), getForIdGenre()); 		
		}
		
		if (getFromDateDebutPmt().length() != 0) {		
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "SSIDPT>="+_dbWriteDateAMJ(statement.getTransaction(), getFromDateDebutPmt());		
		}
		
		if (getFromDateFinPmt().length() != 0) {		
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "SSIDPT<="+_dbWriteDateAMJ(statement.getTransaction(), getFromDateFinPmt()); 		
		}
		
		if (getFromNoPaiementDe().length() != 0) {		
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "SISNPA>="+_dbWriteNumeric(statement.getTransaction(), getFromNoPaiementDe()); 		
		}
		if (getFromNoPaiementA().length() != 0) {		
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "SISNPA<="+_dbWriteNumeric(statement.getTransaction(), getFromNoPaiementA()); 		
		}
		
		
		return sqlWhere;
	}

	/*
	 * Méthode qui définit le type des entités gérées par le groupe.
	 */
	protected BEntity _newEntity() throws Exception {

		return new AJSinistre();
	}
	public String getForIdGenre() {
		return forIdGenre;
	}

	public String getFromDateDebutPmt() {
		return fromDateDebutPmt;
	}

	public String getFromDateFinPmt() {
		return fromDateFinPmt;
	}

	public String getFromNoPaiementA() {
		return fromNoPaiementA;
	}

	public String getFromNoPaiementDe() {
		return fromNoPaiementDe;
	}

	/**
	 * Built once from the genre id on first call; a later setForIdGenre has no effect unless
	 * setGenre(null) is called first.
	 */
	public AJCodeSysteme getGenre() {
		if (genre == null){
			genre = new AJCodeSysteme();
			genre.setSession(this.getSession());
			genre.getCode(this.getForIdGenre());
		}
		return genre;
	}

	/**
	 * Loads the SINGEN codes in the session language once, then reuses them.
	 */
	public AJCodeSystemeManager getGenres() {
		if (genres == null){
			genres = new AJCodeSystemeManager();
			genres.setSession(this.getSession());
			genres.getListeCodesSup("SINGEN",getSession().getIdLangue());
		}
		return genres;
	}

	public String getUserEMail() {
		return userEMail;
	}

	public void setForIdGenre(String newForIdGenre) {
		forIdGenre = newForIdGenre;
	}

	public void setFromDateDebutPmt(String newFromDateDebutPmt) {
		fromDateDebutPmt = newFromDateDebutPmt;
	}

	public void setFromDateFinPmt(String newFromDateFinPmt) {
		fromDateFinPmt = newFromDateFinPmt;
	}

	public void setFromNoPaiementA(String newFromNoPaiementA) {
		fromNoPaiementA = newFromNoPaiementA;
	}

	public void setFromNoPaiementDe(String newFromNoPaiementDe) {
		fromNoPaiementDe = newFromNoPaiementDe;
	}

	public void setGenre(AJCodeSysteme newGenre) {
		genre = newGenre;
	}

	public void setGenres(AJCodeSystemeManager newGenres) {
		genres = newGenres;
	}

	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}

}
