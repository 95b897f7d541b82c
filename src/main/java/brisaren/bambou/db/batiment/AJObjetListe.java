/*
 * Read-only entity giving one row per insured object, with its amounts, its building's massif
 * flag, its commune's id, name and district, and its building type. _readProperties fills the
 * fields from the columns listed in _getFields, and OOBIDE is the only key written. Every write is
 * refused in _validate, so instances are only read. Amount getters pass the stored text through
 * JANumberFormatter.deQuote, and the three code getters each build and cache an AJCodeSysteme on
 * first call.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JANumberFormatter;

/**
 * Classe en lecture seule qui lit les donnees d'une liste d'objets avec leur batiment et commune
 */
public class AJObjetListe extends brisaren.globall.db.BEntity implements java.io.Serializable {
	private String idObjetInterne = new String();
	private String idBatimentInterne = new String();
	private String sommeAssuree = new String();
	private String montantPrime = new String();
	private String montantSurtaxe = new String();
	private String montantConPolFeu = new String();
	private String montantSurtaxeSpec = new String();
	private String idTypeGenreAssurance = new String();
	private AJCodeSysteme typeGenreAssurance = null;
	private String idCommune = new String();
	private Boolean massif = new Boolean(false);
	private String nomCommune = new String();
	private String idDistrict = new String();
	/**
	 * Public, unlike the other cached code fields; it stays null until getDistrict is first
	 * called.
	 */
	public AJCodeSysteme district = null;
	private String idObjet = new String();
	private String idTypeBatiment = new String();
	private AJCodeSysteme typeBatiment = null;
	public AJObjetListe() {
		super();
	}
	protected String _getFields() {
		// OBAIDE, CSOPGA and PCOMID are qualified with the collection and table name, the other
		// columns are not; _readProperties still reads all of them by bare column name.
		return "OOBIDE, " 
			+ _getCollection() + "AJOPOBJ.OBAIDE, " 
			+ _getCollection() + "AJOPOBJ.CSOPGA, " 
			+ "OOBSOM, " 
			+ "OOBMPR, " 
			+ "OOBMST, " 
			+ "OOBMCP, " 
			+ "OOBMSS, " 
			+ _getCollection() + "AJOPBAT.PCOMID, " 
			+ "OBAMAS, " 
			+ "PCONOM, " 
			+ "PCSDIS, " 
			+ "OOBIDA, " 
			+ "CSTYBA";
	}
	protected String _getTableName() {
		return "AJOPOBJ";
	}
	protected void _readProperties(BStatement statement) throws Exception {

		idObjetInterne = statement.dbReadNumeric("OOBIDE");
		idBatimentInterne = statement.dbReadNumeric("OBAIDE");
		idTypeGenreAssurance = statement.dbReadNumeric("CSOPGA");
		// The first three amounts are read with 2 decimals, while OOBMCP and OOBMSS use the
		// default precision of dbReadNumeric.
		sommeAssuree = statement.dbReadNumeric("OOBSOM",2);
		montantPrime = statement.dbReadNumeric("OOBMPR",2);
		montantSurtaxe = statement.dbReadNumeric("OOBMST",2);
		montantConPolFeu = statement.dbReadNumeric("OOBMCP");
		montantSurtaxeSpec = statement.dbReadNumeric("OOBMSS");
		idCommune = statement.dbReadNumeric("PCOMID");
		// Replaces the Boolean(false) default with the value read from OBAMAS.
		massif = statement.dbReadBoolean("OBAMAS");
		nomCommune = statement.dbReadString("PCONOM");
		idDistrict = statement.dbReadNumeric("PCSDIS");
		idObjet = statement.dbReadNumeric("OOBIDA");
		idTypeBatiment = statement.dbReadNumeric("CSTYBA");
	}
	protected void _validate(brisaren.globall.db.BStatement statement) {
		// Adds the error on every call, whatever the field values, so any add or update through
		// this entity is rejected.
		_addError(statement.getTransaction(),"Cette entité n'est pas prévue pour de mises à jour");
	}
	protected void _writePrimaryKey(BStatement statement) throws Exception {

		// Only OOBIDE identifies the row, so a retrieve needs idObjetInterne alone.
		statement.writeKey("OOBIDE", _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
	}
	/**
	 * Left empty because this entity never writes columns.
	 */
	protected void _writeProperties(BStatement statement) throws Exception {
	}
	public AJCodeSysteme getDistrict() {
		// On first call a new AJCodeSysteme gets the current session and looks up idDistrict;
		// later calls return that same instance, so a different idDistrict read afterwards is not
		// picked up.
		if (district == null) {
			district = new AJCodeSysteme();
			district.setSession(getSession());
			district.getCode(getIdDistrict());
		}
		return district;
	}
	/**
	 * Returns the idBatimentInterne.
	 * @return String
	 */
	public String getIdBatimentInterne() {
		return idBatimentInterne;
	}
	/**
	 * Returns the idCommune.
	 * @return String
	 */
	public String getIdCommune() {
		return idCommune;
	}
	/**
	 * Returns the idDistrict.
	 * @return String
	 */
	public String getIdDistrict() {
		return idDistrict;
	}
	/**
	 * Returns the idObjet.
	 * @return String
	 */
	public String getIdObjet() {
		return idObjet;
	}
	/**
	 * Returns the idObjetInterne.
	 * @return String
	 */
	public String getIdObjetInterne() {
		return idObjetInterne;
	}
	/**
	 * Returns the idTypeBatiment.
	 * @return String
	 */
	public String getIdTypeBatiment() {
		return idTypeBatiment;
	}
	/**
	 * Returns the idTypeGenreAssurance.
	 * @return String
	 */
	public String getIdTypeGenreAssurance() {
		return idTypeGenreAssurance;
	}
	/**
	 * Returns the massif.
	 * @return Boolean
	 */
	public Boolean getMassif() {
		return massif;
	}
	/**
	 * Returns the montantConPolFeu.
	 * @return String
	 */
	public String getMontantConPolFeu() {
		// The field keeps the raw value from _readProperties; only the returned string is passed
		// through deQuote.
		return JANumberFormatter.deQuote(montantConPolFeu);
	}
	/**
	 * Returns the montantPrime.
	 * @return String
	 */
	public String getMontantPrime() {
		return JANumberFormatter.deQuote(montantPrime);
	}
	/**
	 * Returns the montantSurtaxe.
	 * @return String
	 */
	public String getMontantSurtaxe() {
		return JANumberFormatter.deQuote(montantSurtaxe);
	}
	/**
	 * Returns the montantSurtaxeSpec.
	 * @return String
	 */
	public String getMontantSurtaxeSpec() {
		return  JANumberFormatter.deQuote(montantSurtaxeSpec);
	}
	/**
	 * Returns the nomCommune.
	 * @return String
	 */
	public String getNomCommune() {
		return nomCommune;
	}
	/**
	 * Returns the sommeAssuree.
	 * @return String
	 */
	public String getSommeAssuree() {
		return JANumberFormatter.deQuote(sommeAssuree);
	}
	/**
	 * Returns the typeBatiment.
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getTypeBatiment() {
		// Same cached lookup as getDistrict, keyed on idTypeBatiment at the time of the first
		// call.
		if (typeBatiment == null) {
			typeBatiment = new AJCodeSysteme();
			typeBatiment.setSession(getSession());
			typeBatiment.getCode(getIdTypeBatiment());
		}
		return typeBatiment;
	}
	/**
	 * Returns the typeGenreAssurance.
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getTypeGenreAssurance() {
		// Same cached lookup, keyed on idTypeGenreAssurance read from CSOPGA.
		if (typeGenreAssurance == null) {
			typeGenreAssurance = new AJCodeSysteme();
			typeGenreAssurance.setSession(getSession());
			typeGenreAssurance.getCode(getIdTypeGenreAssurance());
		}
		return typeGenreAssurance;
	}
}
