package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJRue;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Link from a building to an earlier building, stored in AJOPBAP under its own counter id OBAPID.
 */
public class AJBatimentLienPere extends BEntity implements Serializable {

	private String idBatimentInterne = new String();
	private String idLienPere = new String();
	private String idBatimentAncien = new String();
	private String daMutation = new String();
	private AJBatiment batiment = null;
	private String numeroBatiment = new String();
	private String lettreBatiment = new String();
	private AJCommune commune = null;
	private AJRue rue = null;
	private String idNumeroBatiment = new String();
	private String idLettreBatiment = new String();
	private String idCommune = new String();
	private String idRue = new String();

	@Override
	protected void _beforeAdd(BTransaction transaction) throws Exception {
		// The id comes from the counter before the insert; the earlier building is resolved from
		// the commune, street, number and letter set on this object, so those must be filled
		// before add.
		setIdLienPere(_incCounter(transaction, "0"));
		// Overwrites any idBatimentAncien set by the caller; if no building matches, it becomes
		// empty and _validate rejects the add.
		idBatimentAncien = _rechercheBatiment(transaction);
	}

	@Override
	protected String _getTableName() {
		return "AJOPBAP";
	}

	@Override
	protected void _readProperties(BStatement statement) throws Exception {
		idLienPere = statement.dbReadNumeric("OBAPID");
		idBatimentInterne = statement.dbReadNumeric("OBAIDE");
		idBatimentAncien = statement.dbReadNumeric("OBAPIO");
		daMutation = statement.dbReadDateAMJ("OBAPDA");
	}

	/**
	 * Returns the internal id of the first building matching the address fields, or an empty
	 * string when nothing matches or the search left errors on the transaction.
	 */
	private String _rechercheBatiment(BTransaction transaction) {
		String sIdBatiment = "";
		AJBatimentManager batimentManager = new AJBatimentManager();
		batimentManager.setSession(transaction.getSession());
		AJBatiment batiment = null;
		// tentative de retrouver le bâtiment correspondant
		// à la commune, la rue, le numéro et la lettre
		batimentManager.setForIdCommuneOFS(getIdCommune());
		batimentManager.setForIdRueOFS(getIdRue());
		batimentManager.setForNumeroBatiment(getIdNumeroBatiment());
		batimentManager.setForLettreBatiment(getIdLettreBatiment());
		// The manager's before-find hook is requested, so the search runs with whatever
		// preparation that hook applies.
		batimentManager.wantCallMethodBeforeFind(true);
		try {
			batimentManager.findWithoutErrors(transaction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!transaction.hasErrors() && (batimentManager.size() > 0)) {
			batiment = (AJBatiment) batimentManager.getEntity(0);
			sIdBatiment = batiment.getIdBatimentInterne();
		}
		return sIdBatiment;
	}

	@Override
	protected void _validate(BStatement statement) {

		// "0" counts as missing too, since a numeric id of zero points to no building.
		if (JAUtil.isStringEmpty(getIdBatimentAncien())
				|| getIdBatimentAncien().equalsIgnoreCase("0")) {
			_addError(statement.getTransaction(),
					"Les références pour le bâtiment ancien sont incorrects !");
		}
		_propertyMandatory(statement.getTransaction(), getIdBatimentInterne(),
				"Le référence du bâtiment doit être correct");
		_propertyMandatory(statement.getTransaction(), getDaMutation(),
				"La date de mutation doit être renseignée");
	}

	@Override
	protected void _writePrimaryKey(BStatement statement) throws Exception {
		// Only OBAPID is the key, so several links may exist for the same building.
		statement.writeKey("OBAPID", _dbWriteNumeric(statement.getTransaction(),
				getIdLienPere(), "Id Batiment lien"));
	}

	@Override
	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField("OBAPID", _dbWriteNumeric(statement.getTransaction(),
				getIdLienPere(), "ID Lien pere"));
		statement.writeField("OBAIDE", _dbWriteNumeric(statement.getTransaction(),
				getIdBatimentInterne(), "ID Batiment interne"));
		statement.writeField("OBAPIO", _dbWriteNumeric(statement.getTransaction(),
				getIdBatimentAncien(), "ID Batiment ancien"));
		statement.writeField("OBAPDA", _dbWriteDateAMJ(statement.getTransaction(),
				getDaMutation(), "Date mutation"));
	}

	/**
	 * Returns the batiment.
	 * 
	 * @return AJBatiment
	 */
	public AJBatiment getBatiment() {
		// Re-reads the earlier building only when its id changed since the last call; an empty or
		// zero id leaves the object unread with just the id set.
		if (batiment == null) {
			batiment = new AJBatiment();
			batiment.setSession(getSession());
		}
		if (!idBatimentAncien.equalsIgnoreCase(batiment.getIdBatimentInterne())) {
			batiment.setIdBatimentInterne(getIdBatimentAncien());
			if (!JAUtil.isIntegerEmpty(getIdBatimentAncien())) {
				try {
					batiment.retrieve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return batiment;
	}

	/**
	 * Returns the commune.
	 * 
	 * @return AJCommune
	 */
	public AJCommune getCommune() {
		if (commune == null) {
			commune = new AJCommune();
			commune.setSession(getSession());
		}
		// Same refresh rule as getBatiment: reload only when the id differs, and skip the read for
		// an empty id.
		if (!idCommune.equalsIgnoreCase(commune.getIdCommune())) {
			commune.setIdCommune(getIdCommune());
			if (!JAUtil.isIntegerEmpty(getIdCommune())) {
				try {
					commune.retrieve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return commune;
	}

	/**
	 * Returns the daMutation.
	 * 
	 * @return String
	 */
	public String getDaMutation() {
		return daMutation;
	}

	/**
	 * Returns the idBatimentAncien.
	 * 
	 * @return String
	 */
	public String getIdBatimentAncien() {
		return idBatimentAncien;
	}

	/**
	 * Returns the idBatimentInterne.
	 * 
	 * @return String
	 */
	public String getIdBatimentInterne() {
		return idBatimentInterne;
	}

	/**
	 * Returns the idCommune.
	 * 
	 * @return String
	 */
	public String getIdCommune() {
		return idCommune;
	}

	/**
	 * Returns the idLettreBatiment.
	 * 
	 * @return String
	 */
	public String getIdLettreBatiment() {
		return idLettreBatiment;
	}

	/**
	 * Returns the idLienPere.
	 * 
	 * @return String
	 */
	public String getIdLienPere() {
		return idLienPere;
	}

	/**
	 * Returns the idNumeroBatiment.
	 * 
	 * @return String
	 */
	public String getIdNumeroBatiment() {
		return idNumeroBatiment;
	}

	/**
	 * Returns the idRue.
	 * 
	 * @return String
	 */
	public String getIdRue() {
		return idRue;
	}

	/**
	 * Returns the lettreBatiment.
	 * 
	 * @return String
	 */
	public String getLettreBatiment() {
		return lettreBatiment;
	}

	/**
	 * Returns the numeroBatiment.
	 * 
	 * @return String
	 */
	public String getNumeroBatiment() {
		return numeroBatiment;
	}

	/**
	 * Returns the rue.
	 * 
	 * @return AJRue
	 */
	public AJRue getRue() {
		if (rue == null) {
			rue = new AJRue();
			rue.setSession(getSession());
		}
		// Same refresh rule, keyed on the street id.
		if (!getIdRue().equalsIgnoreCase(rue.getIdRue())) {
			rue.setIdRue(getIdRue());
			if (!JAUtil.isIntegerEmpty(getIdRue())) {
				try {
					rue.retrieve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return rue;
	}

	@Override
	public boolean hasSpy() {
		return true;
	}

	/**
	 * Sets the batiment.
	 * 
	 * @param newBatiment
	 *            The batiment to set new batiment
	 */
	public void setBatiment(AJBatiment newBatiment) {
		this.batiment = newBatiment;
	}

	/**
	 * Sets the commune.
	 * 
	 * @param newCommune
	 *            The commune to set new commune
	 */
	public void setCommune(AJCommune newCommune) {
		this.commune = newCommune;
	}

	/**
	 * Sets the daMutation.
	 * 
	 * @param newDaMutation
	 *            The daMutation to set new daMutation
	 */
	public void setDaMutation(String newDaMutation) {
		this.daMutation = newDaMutation;
	}

	/**
	 * Sets the idBatimentAncien.
	 * 
	 * @param newIdBatimentAncien
	 *            The idBatimentAncien to set new idBatimentAncien
	 */
	public void setIdBatimentAncien(String newIdBatimentAncien) {
		this.idBatimentAncien = newIdBatimentAncien;
	}

	/**
	 * Sets the idBatimentInterne.
	 * 
	 * @param newIdBatimentInterne
	 *            The idBatimentInterne to set new idBatimentInterne
	 */
	public void setIdBatimentInterne(String newIdBatimentInterne) {
		this.idBatimentInterne = newIdBatimentInterne;
	}

	/**
	 * Sets the idCommune.
	 * 
	 * @param newIdCommune
	 *            The idCommune to set new idCommune
	 */
	public void setIdCommune(String newIdCommune) {
		this.idCommune = newIdCommune;
	}

	/**
	 * Sets the idLettreBatiment.
	 * 
	 * @param newIdLettreBatiment
	 *            The idLettreBatiment to set new idLettreBatiment
	 */
	public void setIdLettreBatiment(String newIdLettreBatiment) {
		this.idLettreBatiment = newIdLettreBatiment;
	}

	/**
	 * Sets the idLienPere.
	 * 
	 * @param newIdLienPere
	 *            The idLienPere to set new idLienPere
	 */
	public void setIdLienPere(String newIdLienPere) {
		this.idLienPere = newIdLienPere;
	}

	/**
	 * Sets the idNumeroBatiment.
	 * 
	 * @param newIdNumeroBatiment
	 *            The idNumeroBatiment to set new idNumeroBatiment
	 */
	public void setIdNumeroBatiment(String newIdNumeroBatiment) {
		this.idNumeroBatiment = newIdNumeroBatiment;
	}

	/**
	 * Sets the idRue.
	 * 
	 * @param newIdRue
	 *            The idRue to set new idRue
	 */
	public void setIdRue(String newIdRue) {
		// The street id is stored with quotes removed; the other setters keep their input as
		// given.
		this.idRue = JANumberFormatter.deQuote(newIdRue);
	}

	/**
	 * Sets the lettreBatiment.
	 * 
	 * @param newLettreBatiment
	 *            The lettreBatiment to set new lettreBatiment
	 */
	public void setLettreBatiment(String newLettreBatiment) {
		this.lettreBatiment = newLettreBatiment;
	}

	/**
	 * Sets the numeroBatiment.
	 * 
	 * @param newNumeroBatiment
	 *            The numeroBatiment to set new numeroBatiment
	 */
	public void setNumeroBatiment(String newNumeroBatiment) {
		this.numeroBatiment = newNumeroBatiment;
	}

	/**
	 * Sets the rue.
	 * 
	 * @param newRue
	 *            The rue to set new rue
	 */
	public void setRue(AJRue newRue) {
		this.rue = newRue;
	}

}
