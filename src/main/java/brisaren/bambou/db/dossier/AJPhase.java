/*
 * Maps one row of table AJDPPH1 to five column values, all held as strings. The base-class hooks
 * read the columns, write them back, and build the primary key and two alternate keys. Before an
 * insert, _beforeAdd sets the id from the counter. The getters build AJCodeSysteme and
 * AJCodeSystemeManager lookups on first call, from the stored ids and the session's language. Each
 * lookup is then cached on the instance until a setter replaces it.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;

public class AJPhase extends brisaren.globall.db.BEntity implements java.io.Serializable {
	/**
	 * The five column values start as empty strings and are read and written through the numeric
	 * helpers: idPhase is DPHAID, idType is PPHTYP, noOrdre is DPHNIN, idCodeLibelle is PPHLIB and
	 * premierePhase is DPHPRE.
	 */
	private java.lang.String idPhase = new String();
	private java.lang.String idType = new String();
	private java.lang.String noOrdre = new String();
	private java.lang.String idCodeLibelle = new String();
	private java.lang.String premierePhase = new String();
	/**
	 * Each lookup field below stays null until its getter first runs, then is kept for the life of
	 * the instance; setting it to null through its setter makes the next get rebuild it.
	 */
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private AJCodeSysteme codePremier = null;
	private AJCodeSystemeManager codesPremier = null;
	private AJCodeSysteme libelleATC = null;
	private AJCodeSysteme libelle = null;
	private AJCodeSystemeManager libellesATC = null;
	private AJCodeSysteme libelleEstimation = null;
	private AJCodeSystemeManager libellesEstimation = null;
	private AJCodeSysteme libellePoliceFeu = null;
	private AJCodeSystemeManager libellesPoliceFeu = null;
	private AJCodeSysteme libelleSinistre = null;
	private AJCodeSystemeManager libellesSinistre = null;
	private AJCodeSysteme libelleSubside = null;
	private AJCodeSystemeManager libellesSubside = null;

	/**
	 * Selectors passed to _writeAlternateKey; both keys include the phase type, PPHTYP.
	 */
	private static final int AK_PREMPHASE = 1;
	private static final int AK_NOORDREPHASE = 2;

	public AJPhase() {
		super();
	}

	@Override
	protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
		// The id is taken from _incCounter when this hook runs, so a value set earlier with
		// setIdPhase is overwritten.
		setIdPhase(this._incCounter(transaction, "0"));
	}

	@Override
	protected java.lang.String _getTableName() {
		return "AJDPPH1";
	}

	@Override
	protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {

		// These column names must match those in _writeProperties and the key writers; renaming a
		// column means changing every one of them.
		idPhase = statement.dbReadNumeric("DPHAID");
		idType = statement.dbReadNumeric("PPHTYP");
		noOrdre = statement.dbReadNumeric("DPHNIN");
		idCodeLibelle = statement.dbReadNumeric("PPHLIB");
		premierePhase = statement.dbReadNumeric("DPHPRE");
	}

	@Override
	protected void _validate(brisaren.globall.db.BStatement statement) {
	}

	@Override
	protected void _writeAlternateKey(brisaren.globall.db.BStatement statement, int alternateKey) throws Exception {
		// Key 1 finds a phase by type and premierePhase, key 2 by type and order number; any other
		// number throws, so a new key needs its own case here.
		switch (alternateKey) {
			case AK_PREMPHASE:
				statement.writeKey("PPHTYP",
						this._dbWriteNumeric(statement.getTransaction(), getIdType(), ""));
				statement.writeKey("DPHPRE", this
						._dbWriteNumeric(statement.getTransaction(), getPremierePhase(), ""));
				break;
			case AK_NOORDREPHASE:
				statement.writeKey("PPHTYP",
						this._dbWriteNumeric(statement.getTransaction(), getIdType(), ""));
				statement.writeKey("DPHNIN", this
						._dbWriteNumeric(statement.getTransaction(), getNoOrdre(), ""));
				break;
			default:
				throw new Exception(
						"Alternate key " + alternateKey + " not implemented for this entity");
		}
	}

	@Override
	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
		// DPHAID alone forms the primary key, so idPhase must be set, as _beforeAdd does, before a
		// key is written.
		statement.writeKey("DPHAID", this._dbWriteNumeric(statement.getTransaction(), getIdPhase(), ""));
	}

	@Override
	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
		// Writes all five columns, the key column included; the third argument carries the field
		// name here, while the key writers pass an empty string.
		statement.writeField("DPHAID",
				this._dbWriteNumeric(statement.getTransaction(), getIdPhase(), "idPhase"));
		statement.writeField("PPHTYP", this._dbWriteNumeric(statement.getTransaction(), getIdType(), "idType"));
		statement.writeField("DPHNIN", this._dbWriteNumeric(statement.getTransaction(), getNoOrdre(), "noOrdre"));
		statement.writeField("PPHLIB", this._dbWriteNumeric(statement.getTransaction(), getIdCodeLibelle(),
				"idCodeLibelle"));
		statement.writeField("DPHPRE", this._dbWriteNumeric(statement.getTransaction(), getPremierePhase(),
				"premierePhase"));
	}

	/**
	 * On first call, resolves premierePhase through getCode; the session is copied into the new
	 * object, so it must be set on this entity first.
	 */
	public AJCodeSysteme getCodePremier() {
		if (codePremier == null) {
			codePremier = new AJCodeSysteme();
			codePremier.setSession(getSession());
			codePremier.getCode(getPremierePhase());
		}

		return codePremier;
	}

	/**
	 * Loads the PARBASE code list in the session's language once; later calls return that same
	 * list even if the session's language changes.
	 */
	public AJCodeSystemeManager getCodesPremier() {
		if (codesPremier == null) {
			codesPremier = new AJCodeSystemeManager();
			codesPremier.setSession(getSession());
			codesPremier.getListeCodes("PARBASE", getSession().getIdLangue());
		}

		return codesPremier;
	}

	public java.lang.String getIdCodeLibelle() {
		return idCodeLibelle;
	}

	public java.lang.String getIdPhase() {
		return idPhase;
	}

	public java.lang.String getIdType() {
		return idType;
	}

	/**
	 * getLibelle and the getLibelleX methods that follow each load the same idCodeLibelle into a
	 * separate cache, so each makes its own getCode call on first use.
	 */
	public AJCodeSysteme getLibelle() {
		if (libelle == null) {
			libelle = new AJCodeSysteme();
			libelle.setSession(getSession());
			libelle.getCode(getIdCodeLibelle());
		}

		return libelle;
	}

	public AJCodeSysteme getLibelleATC() {
		if (libelleATC == null) {
			libelleATC = new AJCodeSysteme();
			libelleATC.setSession(getSession());
			libelleATC.getCode(getIdCodeLibelle());
		}

		return libelleATC;
	}

	public AJCodeSysteme getLibelleEstimation() {
		if (libelleEstimation == null) {
			libelleEstimation = new AJCodeSysteme();
			libelleEstimation.setSession(getSession());
			libelleEstimation.getCode(getIdCodeLibelle());
		}

		return libelleEstimation;
	}

	public AJCodeSysteme getLibellePoliceFeu() {
		if (libellePoliceFeu == null) {
			libellePoliceFeu = new AJCodeSysteme();
			libellePoliceFeu.setSession(getSession());
			libellePoliceFeu.getCode(getIdCodeLibelle());
		}

		return libellePoliceFeu;
	}

	/**
	 * The getLibellesX methods each load a different code family: PHALIBATC, PHALIBEST, PHALIBPF,
	 * PHALIBSIN and PHALIBSUB. The chosen value is still stored in the single PPHLIB column.
	 */
	public AJCodeSystemeManager getLibellesATC() {
		if (libellesATC == null) {
			libellesATC = new AJCodeSystemeManager();
			libellesATC.setSession(getSession());
			libellesATC.getListeCodes("PHALIBATC", getSession().getIdLangue());
		}

		return libellesATC;
	}

	public AJCodeSystemeManager getLibellesEstimation() {
		if (libellesEstimation == null) {
			libellesEstimation = new AJCodeSystemeManager();
			libellesEstimation.setSession(getSession());
			libellesEstimation.getListeCodes("PHALIBEST", getSession().getIdLangue());
		}

		return libellesEstimation;
	}

	public AJCodeSysteme getLibelleSinistre() {
		if (libelleSinistre == null) {
			libelleSinistre = new AJCodeSysteme();
			libelleSinistre.setSession(getSession());
			libelleSinistre.getCode(getIdCodeLibelle());
		}

		return libelleSinistre;
	}

	public AJCodeSystemeManager getLibellesPoliceFeu() {
		if (libellesPoliceFeu == null) {
			libellesPoliceFeu = new AJCodeSystemeManager();
			libellesPoliceFeu.setSession(getSession());
			libellesPoliceFeu.getListeCodes("PHALIBPF", getSession().getIdLangue());
		}

		return libellesPoliceFeu;
	}

	public AJCodeSystemeManager getLibellesSinistre() {
		if (libellesSinistre == null) {
			libellesSinistre = new AJCodeSystemeManager();
			libellesSinistre.setSession(getSession());
			libellesSinistre.getListeCodes("PHALIBSIN", getSession().getIdLangue());
		}

		return libellesSinistre;
	}

	public AJCodeSystemeManager getLibellesSubside() {
		if (libellesSubside == null) {
			libellesSubside = new AJCodeSystemeManager();
			libellesSubside.setSession(getSession());
			libellesSubside.getListeCodes("PHALIBSUB", getSession().getIdLangue());
		}

		return libellesSubside;
	}

	public AJCodeSysteme getLibelleSubside() {
		if (libelleSubside == null) {
			libelleSubside = new AJCodeSysteme();
			libelleSubside.setSession(getSession());
			libelleSubside.getCode(getIdCodeLibelle());
		}

		return libelleSubside;
	}

	public java.lang.String getNoOrdre() {
		return noOrdre;
	}

	public java.lang.String getPremierePhase() {
		return premierePhase;
	}

	/**
	 * Unlike the label getters, this resolves idType (PPHTYP) rather than idCodeLibelle.
	 */
	public AJCodeSysteme getType() {
		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(getSession());
			type.getCode(getIdType());
		}

		return type;
	}

	/**
	 * Loads code family PHATYP with getListeCodes; AJPhaseManager.getTypes uses getListeCodesSup
	 * for the same family.
	 */
	public AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(getSession());
			types.getListeCodes("PHATYP", getSession().getIdLangue());
		}

		return types;
	}

	/**
	 * The object setters only swap cached lookups; they leave idType, idCodeLibelle and
	 * premierePhase unchanged, so the row written by _writeProperties does not change.
	 */
	public void setCodePremier(AJCodeSysteme newCode) {
		codePremier = newCode;
	}

	public void setCodesPremier(AJCodeSystemeManager newCodes) {
		codesPremier = newCodes;
	}

	/**
	 * Changing an id does not rebuild a lookup already cached from the old id; clear it through
	 * its own setter so the next get resolves the new id.
	 */
	public void setIdCodeLibelle(java.lang.String newIdCodeLibelle) {
		idCodeLibelle = newIdCodeLibelle;
	}

	public void setIdPhase(java.lang.String newIdPhase) {
		idPhase = newIdPhase;
	}

	public void setIdType(java.lang.String newIdType) {
		idType = newIdType;
	}

	public void setLibelle(AJCodeSysteme newLibelle) {
		libelle = newLibelle;
	}

	public void setLibelleATC(AJCodeSysteme newLibelle) {
		libelleATC = newLibelle;
	}

	public void setLibelleEstimation(AJCodeSysteme newLibelle) {
		libelleEstimation = newLibelle;
	}

	public void setLibellePoliceFeu(AJCodeSysteme newLibelle) {
		libellePoliceFeu = newLibelle;
	}

	public void setLibellesATC(AJCodeSystemeManager newLibelles) {
		libellesATC = newLibelles;
	}

	public void setLibellesEstimation(AJCodeSystemeManager newLibelles) {
		libellesEstimation = newLibelles;
	}

	public void setLibelleSinistre(AJCodeSysteme newLibelle) {
		libelleSinistre = newLibelle;
	}

	public void setLibellesPoliceFeu(AJCodeSystemeManager newLibelles) {
		libellesPoliceFeu = newLibelles;
	}

	public void setLibellesSinistre(AJCodeSystemeManager newLibelles) {
		libellesSinistre = newLibelles;
	}

	public void setLibellesSubside(AJCodeSystemeManager newLibelles) {
		libellesSubside = newLibelles;
	}

	public void setLibelleSubside(AJCodeSysteme newLibelle) {
		libelleSubside = newLibelle;
	}

	public void setNoOrdre(java.lang.String newNoOrdre) {
		noOrdre = newNoOrdre;
	}

	public void setPremierePhase(java.lang.String newPremierePhase) {
		premierePhase = newPremierePhase;
	}

	public void setType(AJCodeSysteme newType) {
		type = newType;
	}

	public void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}

}
