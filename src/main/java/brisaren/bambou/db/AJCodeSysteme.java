package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

/**
 * Catalog system code with an order, a type code and an optional selection code, retrieved from
 * the application cache by default.
 */
public class AJCodeSysteme extends AJCode 
{
	private Boolean actif = new Boolean(false);
	private String idSelection = new String();
	private String idTypeCode = new String();
	private String ordre = new String();
	private AJCodeSysteme selection = null;
	private AJCodeSystemeManager selections = null;
	private AJTypeCode typeCode = null;
	private Boolean valeurDefaut = new Boolean(false);
	private boolean useCache = true;

		

	/**
	 * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
	 */
	protected void _beforeAdd(BTransaction transaction) throws Exception
	{
		// Takes the id from the "AJPLCOS2" counter before insertion.
		setIdCode(_incCounter(transaction, getIdCode(), _getIncrementName()));
	}
	
	/**
	 * @see brisaren.globall.db.BEntity#_getFrom()
	 */
	protected String _getFrom(BStatement statement) 
	{
		StringBuffer sqlFrom = new StringBuffer();
		sqlFrom.append(_getCollection()).append("AJPPCOS").append(" INNER JOIN ");
		sqlFrom.append(_getCollection()).append("AJPPCOU");
		// Inner join with the user code table: a code without a user code row is not found.
		sqlFrom.append(" ON ").append(_getCollection()).append("AJPPCOS.PCOSID = ").append(_getCollection()).append("AJPPCOU.PCOSID");
		
		//recherche que des codes de catalogue
		sqlFrom.append(" AND ").append(_getCollection()).append("AJPPCOS.PCOITC <> 0");
		return sqlFrom.toString();

	}
		
	/**
	* @see brisaren.globall.db.BEntity#_getIncrementName()
	*/
	protected String _getIncrementName() 
	{
		// Counter name for system code ids.
		return "AJPLCOS2";
	}

	/**
	* @see brisaren.globall.db.BEntity#_getTableName()
	*/
	protected String _getTableName() 
	{
		return "AJPPCOS";
	}

	/**
	 * Lit les propriétés du code système depuis le statement
	 */
	protected void _readProperties(BStatement statement) throws Exception
	{
		super._readProperties(statement);
		ordre = statement.dbReadString("PCONCS");
		valeurDefaut = statement.dbReadBoolean("PCOSDF");
		actif = statement.dbReadBoolean("PCODFI");
		idTypeCode = statement.dbReadNumeric("PCOITC");
		idSelection = statement.dbReadNumeric("PCOISE");
		
		// Clearing the cached related objects makes them reload for the new ids.
		typeCode = null;
		selection = null;
	}

	/**
	 * Permet la vérification des données
	 * @param statement le statement avec lequel s'effectueront la transaction si necessaire
	 *        effectuée
	 */
	protected void _validate(BStatement statement) 
	{
		_propertyMandatory(statement.getTransaction(), getIdTypeCode(), "Le type de code est obligatoire");
		_propertyMandatory(statement.getTransaction(), getOrdre(), "Le numéro d'ordre est obligatoire");
	}

	protected void _writeProperties(BStatement statement) throws Exception 
	{
		super._writeProperties(statement);
		statement.writeField("PCONCS", _dbWriteNumeric(statement.getTransaction(), getOrdre(), "Ordre"));
		statement.writeField("PCOSDF", _dbWriteBoolean(statement.getTransaction(), getValeurDefaut(), "Valeur par défaut"));
		statement.writeField("PCODFI", _dbWriteBoolean(statement.getTransaction(), getActif(), "Actif"));
		statement.writeField("PCOITC", _dbWriteNumeric(statement.getTransaction(), getIdTypeCode(), "ID type code"));
		statement.writeField("PCOISE", _dbWriteNumeric(statement.getTransaction(), getIdSelection(), "ID sélection"));
	}
	
	/**
	 * Returns the actif.
	 * @return Boolean
	 */
	public Boolean getActif() 
	{
		return actif;
	}


	/**
	 * Charge ce code avec l'id donné
	 * @param newCode l'id du code à charger
	 */
	public void getCode(String newCode) 
	{
		// The id is loaded only when it is neither empty nor "0"; otherwise the entity stays
		// unloaded without an error.
		setSession(getSession());
		setIdCode(newCode);
		if (!JAUtil.isStringEmpty(getIdCode()) && !getIdCode().equalsIgnoreCase("0"))
		{					
			try
			{
				retrieveWithoutErrors();
				if (isOnError()) 
				{
					_addError(null, "Impossible de charger le code de sélection");
				}
			} catch (Exception e) 
			{
				_addError(null, "Impossible de charger le code de sélection");
			}
		}
	}


	/**
	 * Returns the idSelection.
	 * @return String
	 */
	public String getIdSelection() 
	{
		return idSelection;
	}


	/**
	 * Returns the idTypeCode.
	 * @return String
	 */
	public String getIdTypeCode() 
	{
		return idTypeCode;
	}


	/**
	 * Returns the ordre.
	 * @return String
	 */
	public String getOrdre() 
	{
		return ordre;
	}


	/**
	 * Returns the selection.
	 * @return AJCodeSysteme
	 */
	public AJCodeSysteme getSelection() 
	{
		if (selection == null) 
		{
			selection = new AJCodeSysteme();
			selection.setSession(getSession());
			// With an empty selection id, an empty, unloaded code is returned instead of null.
			if (!JAUtil.isIntegerEmpty(getIdSelection()))
			{
				selection.setIdCode(getIdSelection());
				try
				{
					selection.retrieveWithoutErrors();
					if (selection.isOnError()) 
					{
						_addError(null, "Impossible de charger le code de sélection");
					}
				} catch (Exception e) 
				{
					_addError(null, "Impossible de charger le code de sélection");
				}
			}
		}
		return selection;
	}


	/**
	 * Returns the selections.
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getSelections() 
	{
		// Rebuilt on every call, not cached. It lists the codes in the group of the type code's
		// selection type, or is empty when that type has none.
		try
		{
			selections = new AJCodeSystemeManager();
			if (!JAUtil.isIntegerEmpty(getTypeCode().getIdSelection()))
			{
				AJTypeCode pere = new AJTypeCode();
				pere.setSession(getSession());
				pere.setIdCode(getTypeCode().getIdSelection());
				pere.retrieve();
				selections.setSession(getSession());
				selections.setForIdGroupe(pere.getGroupe());
				selections.find();
			} else
			{
				selections.clear();
			}	
		} catch (Exception e)
	 	{
		 	_addError(null, "La liste des sélection n'a pas pu être chargée");
	 	}
		return selections;
	}


	/**
	 * Returns the typeCode.
	 * @return AJTypeCode
	 */
	public AJTypeCode getTypeCode() 
	{
		// Loaded lazily; a failure is recorded as an error and the unloaded object is kept.
		if (typeCode == null) 
		{
			typeCode = new AJTypeCode();
			typeCode.setSession(getSession());
			typeCode.setIdCode(getIdTypeCode());
			try
			{
				typeCode.retrieveWithoutErrors();
				if (typeCode.isOnError()) 
				{
					_addError(null, "Impossible de charger le type de cope");
				}
			} catch (Exception e) 
			{
				_addError(null, "Impossible de charger le type de cope");
			}
		}
		return typeCode;
	}


	/**
	 * Returns the valeurDefaut.
	 * @return Boolean
	 */
	public Boolean getValeurDefaut() 
	{
		return valeurDefaut;
	}


	/**
	 * Returns the useCache.
	 * @return boolean
	 */
	public boolean isUseCache()
	{
		return useCache;
	}

	public void retrieve(BTransaction transaction, boolean shouldAddErrors) throws Exception 
	{
		
		AJCodeSysteme cs = null;
		// The cache is read only when useCache is set; when it misses or is disabled, the database
		// read below runs.
		if (isUseCache())
			cs = AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().getManagerCodeSysteme().getCodeSysteme(getIdCode());
		
		if (cs != null) 
		{
			// On a cache hit, the related objects are shared with the cached instance instead of
			// being read again.
			copyDataFromEntity(cs);
			currentCodeUtilisateur = cs.getCurrentCodeUtilisateur();
			codesUtilisateur = cs.getCodesUtilisateur();
			typeCode = cs.getTypeCode();
			selection = cs.getSelection();
		} else
			super.retrieve(transaction, shouldAddErrors);
	}


	/**
	 * Sets the actif.
	 * @param newActif The actif to set
	 */
	public void setActif(Boolean newActif) 
	{
		actif = newActif;
	}


	/**
	 * Sets the idSelection.
	 * @param newIdSelection The idSelection to set
	 */
	public void setIdSelection(String newIdSelection) 
	{
		idSelection = newIdSelection;
		// Resetting the cached object makes getSelection reload it for the new id.
		selection = null;
	}


	/**
	 * Sets the idTypeCode.
	 * @param newIdTypeCode The idTypeCode to set
	 */
	public void setIdTypeCode(String newIdTypeCode) 
	{
		idTypeCode = newIdTypeCode;
		// Resetting the cached object makes getTypeCode reload it for the new id.
		typeCode = null;
	}


	/**
	 * Sets the ordre.
	 * @param newOrdre The ordre to set
	 */
	public void setOrdre(String newOrdre) 
	{
		ordre = newOrdre;
	}


	/**
	 * Sets the selections.
	 * @param newSelections The selections to set
	 */
	public void setSelections(AJCodeSystemeManager newSelections) 
	{
		selections = newSelections;
	}


	/**
	 * Sets the valeurDefaut.
	 * @param newValeurDefaut The valeurDefaut to set
	 */
	public void setValeurDefaut(Boolean newValeurDefaut) 
	{
		valeurDefaut = newValeurDefaut;
	}


	/**
	 * Sets the useCache.
	 * @param newUseCache The useCache to set
	 */
	public void wantUseCache(boolean newUseCache) 
	{
		// Passing false makes retrieve always read from the database.
		useCache = newUseCache;
	}

}
