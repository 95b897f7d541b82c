/*
 * Builds a filtered list query over four joined tables and returns each row as an AJDelaiPoliceFeu
 * entity. Callers set string filter fields through the setters, and the protected overrides turn
 * them into the FROM list and WHERE text. The WHERE text always holds the join conditions, and any
 * other filter is added only when its field is set. Lazy getters load the status, district and
 * commune code lists and the codes chosen in the filters, each using the current session and its
 * language, and keep them after the first call.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJPoliceFeuDetailListeManager extends BManager implements Serializable {

	/**
	 * Every field starts as an empty string, which means "no filter"; setting a filter to null
	 * makes _getWhere throw when it calls length().
	 */
	private String fromTri1 = new String();
	private String fromTri2 = new String();
	private String userEMail = new String();
	private AJCodeSystemeManager statuts = null;
	private AJCodeSysteme statut = null;
	private String fromIdPoliceFeuAIJ = new String();
	private String forIdDistrict = new String();
	private AJCodeSysteme district = null;
	private AJCodeSysteme commune = null;
	private AJCodeSystemeManager districts = null;
	private AJCodeSystemeManager communes = null;
	private String forIdCommune = new String();
	private String fromMontant = new String();
	private String forIdStatut = new String();
	private String forIdExpert = new String();
	private String forDateDelai =new String();
	private String fromDateDelai = new String();
	private String forDateDelaiChoix = new String();

/**
 * Each table name gets the _getCollection() prefix and they are joined by commas. The join
 * conditions are in _getWhere, so both methods must list the same four tables.
 */
protected String _getFrom(BStatement statement) {
		String table1 = "AJUPPFE";
		String table2 = "AJOPBAT";
		String table3 = "AJPPCOM";
		String table4 = "AJUPDEP";

		return new StringBuffer(String.valueOf(_getCollection())).append(table1).append(", ").append(_getCollection()).append(table2).append(", ").append(_getCollection()).append(table3).append(", ").append(_getCollection()).append(table4).toString();
	}

	protected String _getWhere(BStatement statement) {
		String table1 = "AJUPPFE";
		String table2 = "AJOPBAT";
		String table3 = "AJPPCOM";
		String table4 = "AJUPDEP";


		// The join conditions link the first table to the second and fourth, and the second to the
		// third. sqlWhere is therefore never empty, so every later filter is preceded by " AND ".
		String sqlWhere=" "+_getCollection()+table1+".OBAIDE="+_getCollection()+table2+".OBAIDE"+" AND "+_getCollection()+table2+".PCOMID="+_getCollection()+table3+".PCOMID"+" AND "+_getCollection()+table1+".DDOSID="+_getCollection()+table4+".DDOSID";

		// A status of "" or "0" means all statuses, and no condition is added; other values are
		// written as numerics.
		if (getForIdStatut().length() != 0 && !getForIdStatut().equalsIgnoreCase("0")){
			if (sqlWhere.length() != 0){
				sqlWhere += " AND ";
			}
			sqlWhere += "CSPFST="+_dbWriteNumeric(statement.getTransaction(),getForIdStatut());
		}

		if (getForIdExpert().length() != 0 && !getForIdExpert().equalsIgnoreCase("0")){
			if (sqlWhere.length() != 0){
				sqlWhere += " AND ";
			}
			sqlWhere += "FPTRI2="+_dbWriteNumeric(statement.getTransaction(),getForIdExpert());
		}

		// The district is matched on the commune table's PCSDIS column, so it filters through each
		// row's linked commune.
		if (getForIdDistrict().length() != 0 && !getForIdDistrict().equalsIgnoreCase("0")){
			if (sqlWhere.length() != 0){
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection()+table3+".PCSDIS="+_dbWriteNumeric(statement.getTransaction(),getForIdDistrict());
		}

		if (getForIdCommune().length() != 0 && !getForIdCommune().equalsIgnoreCase("0")){
			if (sqlWhere.length() != 0){
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection()+table3+".PCOMID="+_dbWriteNumeric(statement.getTransaction(),getForIdCommune());
		}

		 // An empty delay choice reads as 0 and sets no delay filter.
		 int vForDateDelaiChoix = JAUtil.createBigDecimal(getForDateDelaiChoix()).intValue();
			// Choice 1 keeps delays up to forDateDelai (<=), choice 2 keeps delays equal to it and
			// choice 3 keeps delays from it on (>=). In each case the date is written in
			// year-month-day form.
			switch (vForDateDelaiChoix){
				case 1: {
					// The condition is skipped when forDateDelai holds the same digit as the
					// choice, for example choice "1" with date "1".
					if (!getForDateDelai().equalsIgnoreCase("1")){
						if (sqlWhere.length() != 0){
							sqlWhere += " AND ";
						}
						sqlWhere+="FDEPDE<="+_dbWriteDateAMJ(statement.getTransaction(),getForDateDelai());
					}
					break;
				}
				case 2: {
					if (!getForDateDelai().equalsIgnoreCase("2")){
						if (sqlWhere.length() != 0){
							sqlWhere += " AND ";
						}
						sqlWhere+="FDEPDE="+_dbWriteDateAMJ(statement.getTransaction(),getForDateDelai());
					}
					break;
				}
				case 3: {
					if (!getForDateDelai().equalsIgnoreCase("3")){
						if (sqlWhere.length() != 0){
							sqlWhere += " AND ";
						}
						sqlWhere+="FDEPDE>="+_dbWriteDateAMJ(statement.getTransaction(),getForDateDelai());
					}
					break;
				}
			}

		return sqlWhere;
	}

	/**
	 * Each fetched row becomes a new AJDelaiPoliceFeu.
	 */
	protected BEntity _newEntity() throws Exception {
		return new AJDelaiPoliceFeu();
	}

	/**
	 * The commune is looked up once from forIdCommune. A later setForIdCommune does not refresh
	 * this cached object.
	 */
	public AJCodeSysteme getCommune() {
		if (commune==null){
			commune = new AJCodeSysteme();
			commune.setSession(getSession());
			commune.getCode(getForIdCommune());
		}
		return commune;
	}
	/**
	 * Loads the "AJPPCOM" code list in the session language on the first call and reuses it
	 * afterwards. The session must be set before this call.
	 */
	public AJCodeSystemeManager getCommunes(){
		if (communes==null){
			communes = new AJCodeSystemeManager();
			communes.setSession(getSession());
			communes.getListeCodesSup("AJPPCOM", getSession().getIdLangue());
		}
		return communes;
	}
	public AJCodeSysteme getDistrict() {
		if (district==null){
			district = new AJCodeSysteme();
			district.setSession(getSession());
			district.getCode(getForIdDistrict());
		}
		return district;
	}
	/**
	 * Loads the "PARDISTRIC" codes in the session language on the first call and caches them.
	 */
	public AJCodeSystemeManager getDistricts(){
		if (districts==null){
			districts = new AJCodeSystemeManager();
			districts.setSession(getSession());
			districts.getListeCodesSup("PARDISTRIC", getSession().getIdLangue());
		}
		return districts;
	}

	public String getForDateDelai() {
		return forDateDelai;
	}

	public String getForDateDelaiChoix(){
		return forDateDelaiChoix;
	}

	public String getForIdCommune() {
		return forIdCommune;
	}
	public String getForIdDistrict() {
		return forIdDistrict;
	}

	public String getForIdExpert() {
		return forIdExpert;
	}

	public String getForIdStatut() {
		return forIdStatut;
	}

	public String getFromDateDelai() {
		return fromDateDelai;
	}

	public String getFromIdPoliceFeuAIJ() {
		return fromIdPoliceFeuAIJ;
	}

	public String getFromMontant() {
		return fromMontant;
	}

	public String getFromTri1() {
		return fromTri1;
	}

	public String getFromTri2() {
		return fromTri2;
	}

	/**
	 * Like getCommune, this resolves forIdStatut only on the first call and keeps the result.
	 */
	public AJCodeSysteme getStatut() {
		if (statut==null){
			statut = new AJCodeSysteme();
			statut.setSession(getSession());
			statut.getCode(getForIdStatut());
		}
		return statut;
	}

	/**
	 * Loads the "PFSTA" codes on the first call and caches them.
	 */
	public AJCodeSystemeManager getStatuts() {
		if (statuts==null){
			statuts = new AJCodeSystemeManager();
			statuts.setSession(getSession());
			statuts.getListeCodesSup("PFSTA", getSession().getIdLangue());
		}
		return statuts;
	}

	public String getUserEMail() {
		return userEMail;
	}

	public void setForDateDelai(String newForDateDelai) {
		forDateDelai = newForDateDelai;
	}

	public void setForDateDelaiChoix(String newForDateDelaiChoix){
		forDateDelaiChoix = newForDateDelaiChoix;
	}

	/**
	 * Only the stored filter changes. The cached commune from getCommune keeps its earlier code.
	 */
	public void setForIdCommune(String newForIdCommune) {
		forIdCommune = newForIdCommune;
	}

	public void setForIdDistrict(String newForIdDistrict) {
		forIdDistrict = newForIdDistrict;
	}

	public void setForIdExpert(String newForIdExpert) {
		forIdExpert = newForIdExpert;
	}

	public void setForIdStatut(String newForIdStatut) {
		forIdStatut = newForIdStatut;
	}

	public void setFromDateDelai(String newFromDateDelai) {
		fromDateDelai = newFromDateDelai;
	}

	public void setFromIdPoliceFeuAIJ(String newFromIdPoliceFeuAIJ) {
		fromIdPoliceFeuAIJ = newFromIdPoliceFeuAIJ;
	}

	public void setFromMontant(String newFromMontant) {
		fromMontant = newFromMontant;
	}
	public void setFromTri1(String newFromTri1) {
		fromTri1 = newFromTri1;
	}

	public void setFromTri2(String newFromTri2) {
		fromTri2 = newFromTri2;
	}

	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}

}
