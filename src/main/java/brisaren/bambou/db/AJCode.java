/*
 * Abstract persisted code entity that maps its own columns and keeps a per-language companion
 * user-code row in step with it. The companion is added after insert, updated after update and
 * deleted before delete, each inside disableSpy/enableSpy. The application's system-code cache is
 * reset after every add, update and delete. findParameter resolves a parameter through the
 * external find-parameter program, retries with the code's type code when the first lookup reports
 * error 1, and returns the result formatted as a decimal.
 */
package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BAS400ProgramFindParameter;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

public abstract class AJCode extends brisaren.globall.db.BEntity 
{
	/**
	 * Primary key of the code; once the entity is no longer new, setIdCode refuses any different
	 * value.
	 */
	private String idCode = new String();
	private String groupe = new String();
	private Boolean droitVisualisation = new Boolean(false);
	private String libelle = new String();
	private Boolean droitMutation = new Boolean(false);
	private Boolean droitParametre = new Boolean(false);
	private Boolean incrementAnnuel = new Boolean(false);
	private Boolean incrementDetail = new Boolean(false);
	/**
	 * Companion row for the current language; getCurrentCodeUtilisateur rekeys it on every call,
	 * so always reach it through that getter.
	 */
	protected AJCodeUtilisateur currentCodeUtilisateur = new AJCodeUtilisateur();
	/**
	 * Loaded lazily by getCodesUtilisateur and reset to null in _readProperties, so reading
	 * another row forces a reload for the new idCode.
	 */
	protected AJCodeUtilisateurManager codesUtilisateur = null;
	/**
	 * When true, the dated search in findParameter skips the type-code retry; the undated search
	 * ignores this flag.
	 */
	private boolean executeTypeCode = false;
	
	/**
	 * @see brisaren.globall.db.BEntity#_afterAdd(brisaren.globall.db.BTransaction)
	 */
	protected void _afterAdd(BTransaction transaction) throws Exception 
	{
		try 
		{
			// Spy is disabled only around the companion write, and the finally block re-enables it
			// even if add throws.
			transaction.disableSpy();
			getCurrentCodeUtilisateur().add(transaction);
		}finally{
			transaction.enableSpy();
		}
		
		try 
		{
			// Cache reset failures are swallowed so an insert that already succeeded is not
			// reported as failed.
			AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().resetCodeSysteme();
		} catch (Exception e) { }
	}
	
	/**
	 * @see brisaren.globall.db.BEntity#_afterDelete(brisaren.globall.db.BTransaction)
	 */
	protected void _afterDelete(BTransaction transaction) throws Exception 
	{
		try 
		{
			AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().resetCodeSysteme();
		} catch (Exception e) { }
	}

	/**
	 * @see brisaren.globall.db.BEntity#_afterRetrieveWithResultSet(BStatement)
	 */
	protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception 
	{
		// The companion reads its values from the same statement, so the query behind this
		// retrieve has to carry its columns too.
		getCurrentCodeUtilisateur().read(statement);
	}

	/**
	 * @see brisaren.globall.db.BEntity#_afterUpdate(brisaren.globall.db.BTransaction)
	 */
	protected void _afterUpdate(BTransaction transaction) throws Exception 
	{
		try 
		{
			transaction.disableSpy();
			getCurrentCodeUtilisateur().update(transaction);
		}finally{
			transaction.enableSpy();
		}
		
		try {
			AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().resetCodeSysteme();
		}catch (Exception e) { }
	}
	
	/**
	 * @see brisaren.globall.db.BEntity#_beforeAdd(BTransaction)
	 */
	protected void _beforeAdd(BTransaction transaction) throws Exception
	{
		// The id is set before insert so that _afterAdd, through getCurrentCodeUtilisateur, keys
		// the companion row with the new id.
		setIdCode(_incCounter(transaction, getIdCode()));
	}
	
	/**
	 * @see brisaren.globall.db.BEntity#_beforeDelete(BTransaction)
	 */
	protected void _beforeDelete(BTransaction transaction) throws Exception
	{
		try{
			transaction.disableSpy();
			// The companion row is removed before the code row it refers to.
			getCurrentCodeUtilisateur().delete(transaction);
		}finally{
			transaction.enableSpy();
		}
	}

	/**
	 * @see brisaren.globall.db.BEntity#_getIncrementName()
	 */
	protected abstract String _getIncrementName();
	
	/**
	 * @see brisaren.globall.db.BEntity#_readProperties(BStatement)
	 */
	protected void _readProperties(BStatement statement) throws Exception
	{
		idCode = statement.dbReadString("PCOSID");
		groupe = statement.dbReadString("PPTYGR");
		droitVisualisation = statement.dbReadBoolean("PPTYCN");
		libelle = statement.dbReadString("PCOSLI");
		droitMutation = statement.dbReadBoolean("PCOSDM");
		droitParametre = statement.dbReadBoolean("PCOSDP");
		incrementAnnuel = statement.dbReadBoolean("PCOIAN");
		incrementDetail = statement.dbReadBoolean("PCOIDE");
		// Dropping the cached list makes the next getCodesUtilisateur call reload it for the id
		// just read.
		codesUtilisateur = null;
	}
	
	/**
	 * @see brisaren.globall.db.BEntity#_validate(BStatement)
	 */
	protected void _validate(BStatement statement) 
	{
	}
	
	/**
	 * @see brisaren.globall.db.BEntity#_writePrimaryKey(BStatement)
	 */
	protected void _writePrimaryKey(BStatement statement) throws Exception
	{
		// The id key column is prefixed with the base table name; the PLAIDE language key is added
		// only when _getAction() returns 0.
		statement.writeKey(_getBaseTable() + "PCOSID", this._dbWriteNumeric(statement.getTransaction(), getIdCode(), "ID"));
		if (_getAction() == 0)
			statement.writeKey("PLAIDE", this._dbWriteString(statement.getTransaction(), getSession().getIdLangue()));
	}

	/**
	 * @see brisaren.globall.db.BEntity#_writeProperties(BStatement)
	 */
	protected void _writeProperties(BStatement statement) throws Exception
	{
		// idCode is reassigned here directly, through the increment counter, so setIdCode's
		// not-new check does not apply to this write.
		idCode = this._incCounter(statement.getTransaction(), getIdCode(), _getIncrementName());
		statement.writeField("PCOSID", this._dbWriteNumeric(statement.getTransaction(), getIdCode(), "ID"));
		statement.writeField("PPTYGR", this._dbWriteString(statement.getTransaction(), getGroupe(), "Groupe"));
		statement.writeField("PPTYCN", this._dbWriteBoolean(statement.getTransaction(), getDroitVisualisation(), "Droit de visualisation"));
		statement.writeField("PCOSLI", this._dbWriteString(statement.getTransaction(), getLibelle(), "Libellé du code"));
		statement.writeField("PCOSDM", this._dbWriteBoolean(statement.getTransaction(), getDroitMutation(), "Droit de mutation"));
		statement.writeField("PCOSDP", this._dbWriteBoolean(statement.getTransaction(), getDroitParametre(), "Droit paramètre"));
		statement.writeField("PCOIAN", this._dbWriteBoolean(statement.getTransaction(), getIncrementAnnuel(), "Incrément annuel"));
		statement.writeField("PCOIDE", this._dbWriteBoolean(statement.getTransaction(), getIncrementDetail(), "Incrément détail"));
	}

    public String findParameter(BTransaction transaction, 
    							String idCode, 
                                String key) throws Exception 
    {
    	// The overloads fill missing arguments with beginDate "99999999", value "0" and 3
    	// decimals.
    	return findParameter(transaction, idCode, key, "99999999", "0", 3);
    }

    public String findParameter(BTransaction transaction, 
    							String idCode, 
                                String key,
                                int nbDigitsAfterComma) throws Exception 
    {
    	return findParameter(transaction, idCode, key, "99999999", "0", nbDigitsAfterComma);
    }

	public String findParameter(
		BTransaction transaction,
		String idCode,
		String key,
		String beginDate)
		throws Exception
	{
		return findParameter(transaction, idCode, key, beginDate, "0", 3);
	}

	public String findParameter(
		BTransaction transaction,
		String idCode,
		String key,
		String beginDate,
		int nbDigitsAfterComma )
		throws Exception
	{
		return findParameter(transaction, idCode, key, beginDate, "0", nbDigitsAfterComma);
	}

	public String findParameter(
		BTransaction transaction,
		String idCode,
		String key,
		String beginDate,
		String value)
		throws Exception
	{
		return findParameter(transaction, idCode, key, beginDate, value, 3);
	}

	public String findParameter(
		BTransaction transaction,
		String idCode,
		String key,
		String beginDate,
		String value,
		int nbDigitsAfterComma)
		throws Exception
	{
		// beginDate is turned into a number only to choose between the dated and undated searches
		// below.
		Integer beginDateNumber = new Integer(_dbWriteNumeric(transaction, beginDate));
		String result = new String();
		
		// BigDecimal.compareTo returns 1 only when value is greater, so "12000000" is clamped to
		// "9999999" while "9999999.90" itself is kept.
		if( JAUtil.createBigDecimal(value).compareTo(JAUtil.createBigDecimal("9999999.90")) == 1)
		{
			value = "9999999";
		}

		// A begin date number above 1000000 uses the dated search; 1000001 goes here, 1000000 goes
		// to the undated branch.
		if( beginDateNumber.intValue() > 1000000 )
		{
			// recherche par date
			BAS400ProgramFindParameter pgm = null;
			
			if ( transaction != null )
			{
				// The program is built from the transaction's session when there is one, otherwise
				// from the entity's session.
				pgm = new BAS400ProgramFindParameter(transaction.getSession().getApplication());
			}
			else
			{
				pgm = new BAS400ProgramFindParameter(getSession().getApplication());
			}
			
			pgm.setKey(key);
			pgm.setId("0");
			pgm.setIdCode(idCode);
			// The begin date is passed through JACalendar.format with 10 before being sent to the
			// program.
			pgm.setBeginDate(JACalendar.format(beginDate, 10));
			pgm.setValue(value);
			pgm.setCalculate("1");
			pgm.setClose(" ");

			pgm.execute();

			// paramètre introuvable pour le code : nouvel essai avec son type de code
			if (pgm.getErrorCode() == 1 && !isExecuteTypeCode())
			{
				try {
					// This reads the session from transaction, or from the entity when there is no
					// transaction. Any failure here is swallowed, so the original error code stands
					// and the exception below is thrown.
					String idType = (transaction != null ? transaction.getSession().getApplication() : getSession().getApplication()).getCache().getSystemCodeManager().getCodeSysteme(idCode).getIdTypeCode();
					// The same program object is reused with the type code replacing the code id;
					// all other inputs stay as set above.
					pgm.setIdCode(idType);
					pgm.execute();
				} catch (Exception e) {}					
			}
	
			// Any nonzero code left after the optional retry is thrown with the program's message.
			if (pgm.getErrorCode() != 0)
				throw new Exception(pgm.getErrorMessage());
	
			result = pgm.getResult();
			
		}else{
			// recherche sans date
			BAS400ProgramFindParameter pgm = null;
			
			if ( transaction != null )
			{
				pgm = new BAS400ProgramFindParameter(transaction.getSession().getApplication());
			}
			else
			{
				pgm = new BAS400ProgramFindParameter(getSession().getApplication());
			}
			
			pgm.setKey(key);
			pgm.setId("0");
			pgm.setIdCode(idCode);
			// The undated search always sends "99999999" as the begin date, whatever was passed
			// in.
			pgm.setBeginDate("99999999");
			pgm.setValue(value);
			pgm.setCalculate("1");
			pgm.setClose(" ");

			pgm.execute();

			// Unlike the dated search, this retry does not check executeTypeCode.
			if (pgm.getErrorCode() == 1)
			{
				try {
					String idType = (transaction != null ? transaction.getSession().getApplication() : getSession().getApplication()).getCache().getSystemCodeManager().getCodeSysteme(idCode).getIdTypeCode();
					pgm.setIdCode(idType);
					pgm.execute();
				} catch (Exception e) { }					
			}
	
			if (pgm.getErrorCode() != 0)
				throw new Exception(pgm.getErrorMessage());
	
			result = pgm.getResult();
		}

		try
		{
			// A blank result is returned as zero formatted to nbDigitsAfterComma decimals.
			if ( result.trim().length() == 0 )
			{
				return JAUtil.formatDecimal( new BigDecimal("0") , nbDigitsAfterComma);
			}
			else
			{
				// The trimmed result is parsed and formatted to nbDigitsAfterComma decimals.
				return JAUtil.formatDecimal(new BigDecimal(result.trim()), nbDigitsAfterComma);
			}
		}
		catch (Exception e)
		{
			// If the result is not a number, BigDecimal throws and the raw, untrimmed result is
			// returned instead.
			return result;
		}
	}

	/**
	 * Returns the codesUtilisateur.
	 * @return AJCodeUtilisateurManager
	 */
	public AJCodeUtilisateurManager getCodesUtilisateur() 
	{
		// The list is loaded once per read; a load failure only records an error, and the manager
		// is still returned.
		if (codesUtilisateur == null) 
		{
			codesUtilisateur = new AJCodeUtilisateurManager();
			codesUtilisateur.setSession(getSession());
			codesUtilisateur.setForIdCodeSysteme(getIdCode());
			try 
			{
				codesUtilisateur.findWithoutErrors();
			} catch (Exception e) 
			{
				_addError(null, "Impossible de charger la liste des codes utilisateurs");
			}
		}
		return codesUtilisateur;
	}

	public AJCodeUtilisateur getCurrentCodeUtilisateur() 
	{
		// Session, system-code id and language are overwritten on every call, so the companion
		// follows the current idCode even after setCurrentCodeUtilisateur replaced it.
		currentCodeUtilisateur.setSession(getSession());
		currentCodeUtilisateur.setIdCodeSysteme(this.getIdCode());
		currentCodeUtilisateur.setIdLangue(getSession().getIdLangue());
		return currentCodeUtilisateur;
	}

	/**
	 * Returns the droitMutation.
	 * @return Boolean
	 */
	public Boolean getDroitMutation() {
		return droitMutation;
	}

	/**
	 * Returns the droitParametre.
	 * @return Boolean
	 */
	public Boolean getDroitParametre() {
		return droitParametre;
	}

	/**
	 * Returns the droitVisualisation.
	 * @return Boolean
	 */
	public Boolean getDroitVisualisation() {
		return droitVisualisation;
	}

	/**
	 * Returns the groupe.
	 * @return String
	 */
	public String getGroupe() {
		return groupe;
	}

	/**
	 * Returns the idCode.
	 * @return String
	 */
	public String getIdCode() {
		return idCode;
	}

	/**
	 * Returns the incrementAnnuel.
	 * @return Boolean
	 */
	public Boolean getIncrementAnnuel() {
		return incrementAnnuel;
	}

	/**
	 * Returns the incrementDetail.
	 * @return Boolean
	 */
	public Boolean getIncrementDetail() {
		return incrementDetail;
	}

	/**
	 * Returns the libelle.
	 * @return String
	 */
	public String getLibelle() {
		return libelle;
	}

	/**
	 * Returns the executeTypeCode.
	 * @return boolean
	 */
	public boolean isExecuteTypeCode() {
		return executeTypeCode;
	}

	/**
	 * Sets the codeUti.
	 * @param newCodeUti The codeUti to set
	 */
	public void setCodeUti(String newCodeUti) 
	{
		// Going through the getter keys the companion to this code and language before the value
		// is stored.
		getCurrentCodeUtilisateur().setCodeUtilisateur(newCodeUti);
	}

	/**
	 * Sets the currentCodeUtilisateur.
	 * @param newCurrentCodeUtilisateur The currentCodeUtilisateur to set
	 */
	public void setCurrentCodeUtilisateur(AJCodeUtilisateur newCurrentCodeUtilisateur) {
		currentCodeUtilisateur = newCurrentCodeUtilisateur;
	}

	/**
	 * Sets the droitMutation.
	 * @param newDroitMutation The droitMutation to set
	 */
	public void setDroitMutation(Boolean newDroitMutation) {
		droitMutation = newDroitMutation;
	}

	/**
	 * Sets the droitParametre.
	 * @param newDroitParametre The droitParametre to set
	 */
	public void setDroitParametre(Boolean newDroitParametre) {
		droitParametre = newDroitParametre;
	}

	/**
	 * Sets the droitVisualisation.
	 * @param newDroitVisualisation The droitVisualisation to set
	 */
	public void setDroitVisualisation(Boolean newDroitVisualisation) {
		droitVisualisation = newDroitVisualisation;
	}

	/**
	 * Sets the executeTypeCode.
	 * @param newExecuteTypeCode The executeTypeCode to set
	 */
	public void setExecuteTypeCode(boolean newExecuteTypeCode) {
		// This flag only changes the dated search in findParameter.
		executeTypeCode = newExecuteTypeCode;
	}

	/**
	 * Sets the groupe.
	 * @param newGroupe The groupe to set
	 */
	public void setGroupe(String newGroupe) 
	{
		groupe = newGroupe;
	}

	/**
	 * Sets the idCode.
	 * @param newIdCode The idCode to set
	 */
	public void setIdCode(String newIdCode) 
	{
		// A new entity accepts any id, and an existing one accepts only its current id; a null
		// argument on an existing entity throws NullPointerException from equals.
		if (!isNew() && !newIdCode.equals(getIdCode())) {
			_addError(null, "La modification de l'id du code est interdite");
			return;
		}
		idCode = newIdCode;
	}

	/**
	 * Sets the incrementAnnuel.
	 * @param newIncrementAnnuel The incrementAnnuel to set
	 */
	public void setIncrementAnnuel(Boolean newIncrementAnnuel) {
		incrementAnnuel = newIncrementAnnuel;
	}

	/**
	 * Sets the incrementDetail.
	 * @param newIncrementDetail The incrementDetail to set
	 */
	public void setIncrementDetail(Boolean newIncrementDetail) {
		incrementDetail = newIncrementDetail;
	}

	/**
	 * Sets the libelle.
	 * @param newLibelle The libelle to set
	 */
	public void setLibelle(String newLibelle) {
		libelle = newLibelle;
	}

	/**
	 * Sets the libelleUti.
	 * @param newLibelleUti The libelleUti to set
	 */
	public void setLibelleUti(String newLibelleUti) 
	{
		// As with setCodeUti, the label goes to the companion row, not to this entity's libelle.
		getCurrentCodeUtilisateur().setLibelle(newLibelleUti);
	}

}
