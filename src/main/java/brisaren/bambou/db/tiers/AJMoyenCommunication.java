/*
 * Stores one contact entry of a tiers (reference, internal number, type code) in table AJTPMCO and
 * keeps the tiers' default entry per type in step with it. After an add, _synchroTiersAdd points
 * the tiers' tel, natel, fax or mail slot at this entry when that slot still holds "0". After a
 * delete, _synchroTiersDelete resets the slot to "0" if it pointed here. Then _synchroTiersFind
 * loads a remaining entry of the same tiers and type into this object and runs the add sync for
 * it. Every tiers update in these steps runs with the transaction's spy disabled.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAException;

import java.io.Serializable;

public class AJMoyenCommunication extends BEntity implements Serializable {

	/**
	 * Key column TANCID; it stays empty until _beforeAdd fills it from the counter.
	 */
	private String idCommunication;
	private String idTiers;
	private String idType;
	/**
	 * Built lazily by getType and kept from then on, so a later setIdType does not refresh it.
	 */
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private String reference;
	private String numeroInterne;

	/**
	 * Type codes matched against idType in both sync switches; any other code leaves the tiers
	 * untouched.
	 */
	public final static int TEL = 24;
	public final static int NATEL = 25;
	public final static int FAX = 28;
	public final static int MAIL = 44;

	public AJMoyenCommunication() {
		super();
		idTiers = new String();
		idType = new String();
		type = null;
		types = null;
		reference = new String();
		numeroInterne = new String();
		idCommunication = new String();
	}

	protected void _afterAdd(BTransaction transaction) throws Exception {
		_synchroTiersAdd(transaction);
	}

	protected void _afterDelete(BTransaction transaction) throws Exception {
		_synchroTiersDelete(transaction);
		// Reassign another communication of the same type to the tiers, if any remains
		_synchroTiersFind(transaction);
	}

	protected void _beforeAdd(BTransaction transaction) throws Exception {
		// The id is drawn before the insert, so the inserted row carries the new TANCID and
		// _afterAdd can store that id on the tiers.
		setIdCommunication(_incCounter(transaction, "0"));
	}

	protected String _getTableName() {
		return "AJTPMCO";
	}

	protected void _readProperties(BStatement statement) throws Exception {
		idCommunication = statement.dbReadString("TANCID");
		idTiers = statement.dbReadString("TTINID");
		numeroInterne = statement.dbReadString("TANCNI");
		reference = statement.dbReadString("TANCNU");
		idType = statement.dbReadString("CSTYCO");
	}

	/**
	 * A tiers slot equal to "0" means no entry is chosen for that type, and only then is this
	 * entry's id stored, so an existing choice is never replaced. If the tiers cannot be
	 * retrieved, the method returns without changing anything.
	 */
	private void _synchroTiersAdd(BTransaction transaction) throws Exception, JAException {
		int type = 0;
		boolean maj = false;
		AJTiers tiers = new AJTiers();
		tiers.setSession(transaction.getSession());
		tiers.setIdTiers(getIdTiers());
		tiers.retrieveWithoutErrors(transaction);
		if (!tiers.isOnError()) {
			// idType must be numeric: a non-numeric value makes new Integer throw
			// NumberFormatException, which leaves the hook. Example: idType "25" matches NATEL, so
			// only the natel slot is checked.
			Integer typeInt = new Integer(getIdType());
			type = typeInt.intValue();
			switch (type) {
				case AJMoyenCommunication.TEL :
					if (tiers.getIdMoyenTel().equalsIgnoreCase("0")) {
						tiers.setIdMoyenTel(getIdCommunication());
						maj = true;
					}
					break;
				case AJMoyenCommunication.NATEL :
					if (tiers.getIdMoyenNatel().equalsIgnoreCase("0")) {
						tiers.setIdMoyenNatel(getIdCommunication());
						maj = true;
					}
					break;
				case AJMoyenCommunication.FAX :
					if (tiers.getIdMoyenFax().equalsIgnoreCase("0")) {
						tiers.setIdMoyenFax(getIdCommunication());
						maj = true;
					}
					break;
				case AJMoyenCommunication.MAIL :
					if (tiers.getIdMoyenMail().equalsIgnoreCase("0")) {
						tiers.setIdMoyenMail(getIdCommunication());
						maj = true;
					}
					break;
				default :
					break;
			}
			if (maj) {
				// The spy is off only for this one tiers update, and finally restores it even when
				// update throws.
				try {
					transaction.disableSpy();
					tiers.update(transaction);
				} finally {
					transaction.enableSpy();
				}
			}
		}
	}

	/**
	 * Mirrors _synchroTiersAdd: a slot is cleared to "0" only when it holds this entry's id
	 * (compared ignoring case). A tiers that points at another entry of the same type keeps that
	 * entry.
	 */
	private void _synchroTiersDelete(BTransaction transaction) throws Exception, JAException {
		int type = 0;
		boolean maj = false;
		AJTiers tiers = new AJTiers();
		tiers.setSession(transaction.getSession());
		tiers.setIdTiers(getIdTiers());
		tiers.retrieveWithoutErrors(transaction);
		if (!tiers.isOnError()) {
			Integer typeInt = new Integer(getIdType());
			type = typeInt.intValue();
			switch (type) {
				case AJMoyenCommunication.TEL :
					if (tiers.getIdMoyenTel().equalsIgnoreCase(getIdCommunication())) {
						tiers.setIdMoyenTel("0");
						maj = true;
					}
					break;
				case AJMoyenCommunication.NATEL :
					if (tiers.getIdMoyenNatel().equalsIgnoreCase(getIdCommunication())) {
						tiers.setIdMoyenNatel("0");
						maj = true;
					}
					break;
				case AJMoyenCommunication.FAX :
					if (tiers.getIdMoyenFax().equalsIgnoreCase(getIdCommunication())) {
						tiers.setIdMoyenFax("0");
						maj = true;
					}
					break;
				case AJMoyenCommunication.MAIL :
					if (tiers.getIdMoyenMail().equalsIgnoreCase(getIdCommunication())) {
						tiers.setIdMoyenMail("0");
						maj = true;
					}
					break;
				default :
					break;
			}
			if (maj) {
				try {
					transaction.disableSpy();
					tiers.update(transaction);
				} finally {
					transaction.enableSpy();
				}
			}
		}
	}

	/**
	 * Runs after the delete, so the deleted row is no longer found. The first remaining entry for
	 * the same tiers and type is loaded into this same object through setId and
	 * retrieveWithoutErrors, replacing its fields, and is then offered to the tiers by
	 * _synchroTiersAdd. The manager sorts only by TTINID and CSTYCO, so this code does not fix
	 * which of several such entries comes first. If nothing matches or the manager reports an
	 * error, the slot stays "0".
	 */
	private void _synchroTiersFind(BTransaction transaction) throws Exception, JAException {
		AJMoyenCommunicationManager manager = new AJMoyenCommunicationManager();
		manager.setSession(transaction.getSession());
		manager.setForIdTiers(getIdTiers());
		manager.setForIdType(getIdType());
		manager.findWithoutErrors(transaction);
		if (!manager.isOnError()) {
			if (manager.size() > 0) {
				setId(((AJMoyenCommunication) manager.getEntity(0)).getIdCommunication());
				retrieveWithoutErrors(transaction);
				_synchroTiersAdd(transaction);
			}
		}
	}

	/**
	 * Only tiers, type and reference are required; numeroInterne may stay empty.
	 */
	protected void _validate(BStatement statement) {
		_propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
		_propertyMandatory(
			statement.getTransaction(),
			getIdType(),
			"Le type de communication est obligatoire");
		_propertyMandatory(statement.getTransaction(), getReference(), "La référence est obligatoire");
	}

	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey(
			"TANCID",
			_dbWriteNumeric(statement.getTransaction(), getIdCommunication(), "ID Communication"));
	}

	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField(
			"TANCID",
			_dbWriteNumeric(statement.getTransaction(), getIdCommunication(), "ID Communication"));
		statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
		statement.writeField(
			"TANCNI",
			_dbWriteString(statement.getTransaction(), getNumeroInterne(), "numéro interne"));
		statement.writeField("TANCNU", _dbWriteString(statement.getTransaction(), getReference(), "référence"));
		statement.writeField(
			"CSTYCO",
			_dbWriteNumeric(statement.getTransaction(), getIdType(), "type de communicatin"));
	}

	public String getIdCommunication() {
		return idCommunication;
	}

	public String getIdTiers() {
		return idTiers;
	}

	public String getIdType() {
		return idType;
	}

	public String getNumeroInterne() {
		return numeroInterne;
	}

	public String getReference() {
		return reference;
	}

	/**
	 * The code is looked up from idType on the first call and cached after that.
	 */
	public AJCodeSysteme getType() {
		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(getSession());
			type.getCode(getIdType());
		}
		return type;
	}

	public AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(getSession());
			// The TIETYPCOM code list, in the session's language, is loaded once and cached.
			types.getListeCodes("TIETYPCOM", getSession().getIdLangue());
		}
		return types;
	}

	public boolean hasSpy() {
		return true;
	}

	public void setIdCommunication(String newIdCommunication) {
		idCommunication = newIdCommunication;
	}

	public void setIdTiers(String newIdTiers) {
		idTiers = newIdTiers;
	}

	public void setIdType(String newIdType) {
		idType = newIdType;
	}

	public void setNumeroInterne(String newNumeroInterne) {
		numeroInterne = newNumeroInterne;
	}

	public void setReference(String newReference) {
		reference = newReference;
	}
}
