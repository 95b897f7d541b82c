/*
 * Maps one row of table AJDPPR1 to a programme entity, reading and writing its id, name, label
 * code id and type code id columns through the BEntity hooks. A new id is taken from a counter
 * before an insert. The label and type ids are resolved lazily into AJCodeSysteme objects bound to
 * the entity's session. Code lists for label and type pickers come from AJCodeSystemeManager,
 * using the PGMLIB and PHATYP groups in the session's language.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;

public class AJProgramme extends BEntity implements java.io.Serializable {

	private String idProgramme = new String();
	private String nomPgm = new String();
	private String idLibellePgm = new String();
	private String idType = new String();
	private brisaren.bambou.db.AJCodeSysteme libelle = null;
	private brisaren.bambou.db.AJCodeSystemeManager libelles = null;
	private brisaren.bambou.db.AJCodeSysteme type = null;
	private brisaren.bambou.db.AJCodeSystemeManager types = null;

	/**
	 * Before an insert the id comes from _incCounter with the argument "0", so a new row needs no
	 * idProgramme set by the caller.
	 */
	protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws Exception {
		setIdProgramme(_incCounter(transaction, "0"));		

	}

	protected String _getTableName() {
		return ("AJDPPR1");
	}

	/**
	 * The same four column names are used in _writeProperties, so renaming a column means changing
	 * both methods.
	 */
	protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {
		idProgramme = statement.dbReadNumeric("DPROID");
		nomPgm = statement.dbReadString("DPRNOM");
		idLibellePgm = statement.dbReadNumeric("PPRLIB");
		idType = statement.dbReadNumeric("PPHTYP");
	}

	protected void _validate(brisaren.globall.db.BStatement statement) {
	}

	/**
	 * Only DPROID identifies the row. Here the last argument is empty, whereas _writeProperties
	 * passes the property name.
	 */
	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeKey("DPROID", this._dbWriteNumeric(statement.getTransaction(), getIdProgramme(), ""));
	}

	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeField("DPROID", this._dbWriteNumeric(statement.getTransaction(), getIdProgramme(), "idProgramme"));
		statement.writeField("DPRNOM", this._dbWriteString(statement.getTransaction(), getNomPgm(), "nomPgm"));
		statement.writeField("PPRLIB", this._dbWriteNumeric(statement.getTransaction(), getIdLibellePgm(), "idLibellePgm"));
		statement.writeField("PPHTYP", this._dbWriteNumeric(statement.getTransaction(), getIdType(), "idType"));
	}

	public String getIdLibellePgm() {
		return idLibellePgm;
	}

	public String getIdProgramme() {
		return idProgramme;
	}

	public String getIdType() {
		return idType;
	}

	/**
	 * The code object is created on the first call. After that it is reloaded only when its id
	 * differs, ignoring case, from idLibellePgm. For example, after setIdLibellePgm("12") the next
	 * call fetches code 12, and further calls reuse it.
	 */
	public brisaren.bambou.db.AJCodeSysteme getLibelle() {
		if (libelle == null) {
			libelle = new brisaren.bambou.db.AJCodeSysteme();
			libelle.setSession(getSession());			
		}
		if (!libelle.getIdCode().equalsIgnoreCase(getIdLibellePgm())) {
			libelle.getCode(getIdLibellePgm());
		}
		return libelle;
	}

	public brisaren.bambou.db.AJCodeSystemeManager getLibelles() {
		if (libelles == null) {
			libelles = new brisaren.bambou.db.AJCodeSystemeManager();
			libelles.setSession(getSession());			
		}		
		// getListeCodes runs on every call, not only when the manager is created, unlike in
		// getTypes.
		libelles.getListeCodes("PGMLIB",getSession().getIdLangue());
		return libelles;
	}

	/**
	 * Replaces the shared libelles field with a new manager whose list call takes the extra
	 * argument "695". A later getLibelles call reuses this instance.
	 */
	public brisaren.bambou.db.AJCodeSystemeManager getLibellesATC() {
		libelles = new brisaren.bambou.db.AJCodeSystemeManager();
		libelles.setSession(getSession());			
		libelles.getListeCodes("PGMLIB",getSession().getIdLangue(), "695");
		return libelles;
	}

	/**
	 * Same pattern as getLibellesATC with "696". The next three methods use "697", "698" and
	 * "699".
	 */
	public brisaren.bambou.db.AJCodeSystemeManager getLibellesEstimation() {
		libelles = new brisaren.bambou.db.AJCodeSystemeManager();
		libelles.setSession(getSession());			
		libelles.getListeCodes("PGMLIB",getSession().getIdLangue(), "696");
		return libelles;
	}

	public brisaren.bambou.db.AJCodeSystemeManager getLibellesPoliceFeu() {
		libelles = new brisaren.bambou.db.AJCodeSystemeManager();
		libelles.setSession(getSession());			
		libelles.getListeCodes("PGMLIB",getSession().getIdLangue(), "697");
		return libelles;
	}

	public brisaren.bambou.db.AJCodeSystemeManager getLibellesSinistre() {
		libelles = new brisaren.bambou.db.AJCodeSystemeManager();
		libelles.setSession(getSession());			
		libelles.getListeCodes("PGMLIB",getSession().getIdLangue(), "698");
		return libelles;
	}

	public brisaren.bambou.db.AJCodeSystemeManager getLibellesSubside() {
		libelles = new brisaren.bambou.db.AJCodeSystemeManager();
		libelles.setSession(getSession());			
		libelles.getListeCodes("PGMLIB",getSession().getIdLangue(), "699");
		return libelles;
	}

	public String getNomPgm() {
		return nomPgm;
	}

	/**
	 * Loaded only on the first call, so a later setIdType has no effect here unless setType(null)
	 * clears the cached object first.
	 */
	public brisaren.bambou.db.AJCodeSysteme getType() {
		if (type == null) {
			type = new brisaren.bambou.db.AJCodeSysteme();
			type.setSession(getSession());			
			type.getCode(getIdType());
		}
		return type;
	}

	/**
	 * The type list is loaded once and cached until setTypes replaces it.
	 */
	public brisaren.bambou.db.AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new brisaren.bambou.db.AJCodeSystemeManager();
			types.setSession(getSession());			
			types.getListeCodes("PHATYP",getSession().getIdLangue());
		}
		return types;
	}

	public void setIdLibellePgm(String newIdLibellePgm) {
		idLibellePgm = newIdLibellePgm;
	}

	public void setIdProgramme(String newIdProgramme) {
		idProgramme = newIdProgramme;
	}

	public void setIdType(String newIdType) {
		idType = newIdType;
	}

	public void setLibelle(brisaren.bambou.db.AJCodeSysteme newLibelle) {
		libelle = newLibelle;
	}

	public void setLibelles(brisaren.bambou.db.AJCodeSystemeManager newLibelles) {
		libelles = newLibelles;
	}

	public void setNomPgm(String newNomPgm) {
		nomPgm = newNomPgm;
	}

	public void setType(brisaren.bambou.db.AJCodeSysteme newType) {
		type = newType;
	}

	public void setTypes(brisaren.bambou.db.AJCodeSystemeManager newTypes) {
		types = newTypes;
	}
}
