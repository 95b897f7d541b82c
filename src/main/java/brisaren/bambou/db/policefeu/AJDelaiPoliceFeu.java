package brisaren.bambou.db.policefeu;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJDelaiPoliceFeu extends BEntity implements Serializable 
{
	final static private String TABLE_NAME = "AJUPDEP";

	private boolean bReprise = false;
	final static private String FIELD_IDDELAI 		= "FDEPID";
	final static private String FIELD_IDDOSSIER 	= "DDOSID";
	final static private String FIELD_DELAI 			= "FDEPDE";
	final static private String FIELD_LIBELLE 		= "FDEPLI";
	final static private String FIELD_VALIDATION 	= "FDEPVA";


	private String delai 			= new String();
	private String idDelai 			= new String();
	private String idDossier 		= new String();
	private String libelle 			= new String();
	private AJPoliceFeu policeFeu 	= null;
	/**
	 * New delays start as not validated; the manager's "in progress" filter selects exactly these.
	 */
	private Boolean validation 		= new Boolean(false);

protected void _beforeAdd(BTransaction transaction) throws Exception 
{
	// The id comes from the framework counter before insert; the primary key written later relies
	// on it being set here.
	setIdDelai(_incCounter(transaction, "0"));
}
/**
 * Refuse la suppression si le dossier police du feu est déjà mis à jour.
 */
protected void _beforeDelete(BTransaction transaction) throws Exception 
{
	// The lookup runs before every delete, so a delay whose dossier id is empty gets an unloaded
	// dossier and its flag decides alone.
	if (getPoliceFeu().getFlagvaliPF())
	{
		this._addError(transaction, "Impossible ! Dossier police du feu déjà mis à jour");
	}
}
/**
 * Refuse la modification si le dossier police du feu est déjà mis à jour.
 */
protected void _beforeUpdate(BTransaction transaction) throws Exception 
{
	// Same guard as for delete: once the dossier flag is set, its delays are frozen.
	if (getPoliceFeu().getFlagvaliPF())
	{
		this._addError(transaction, "Impossible ! Dossier police du feu déjà mis à jour");
	}
}
protected java.lang.String _getTableName() 
{
	return TABLE_NAME;
}
protected void _readProperties(BStatement statement) throws Exception 
{
	idDelai 		= statement.dbReadNumeric(FIELD_IDDELAI);
	idDossier 		= statement.dbReadNumeric(FIELD_IDDOSSIER);
	delai 			= statement.dbReadDateAMJ(FIELD_DELAI);
	libelle 		= statement.dbReadString(FIELD_LIBELLE);
	validation 		= statement.dbReadBoolean(FIELD_VALIDATION);
}
private void _synchroEcheancier(BTransaction transaction, String newMethod)
{
}
/**
 * Contrôle les champs obligatoires et, hors reprise, que le délai soit postérieur à la date du jour.
 */
protected void _validate(BStatement statement) 
{
	_propertyMandatory(statement.getTransaction(), getIdDossier(), "L'id police du feu doit être renseigné");
	_propertyMandatory(statement.getTransaction(), getDelai(), "Le délai doit être renseigné");
	
	// During a data takeover (reprise) past or current delays are accepted, so only new entries
	// are checked against today.
	if (!isBReprise())
	{
		JADate dateJourJA = JACalendar.today();
		String dateJourString = JACalendar.format(dateJourJA);
		
		try
		{
			// A delay equal to today is refused too: it must be strictly later, e.g. today 10.05
			// accepts 11.05 but not 10.05.
			if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), getDelai(), dateJourString))
			{
				this._addError(statement.getTransaction(), "Le délai doit être postérieur à la date du jour");
			}
		}
		catch (Exception e)
		{
			this._addError(statement.getTransaction(), "Le délai doit être postérieur à la date du jour");
		}	
	}
}
protected void _writePrimaryKey(BStatement statement) throws Exception 
{
	statement.writeKey(FIELD_IDDELAI, this._dbWriteNumeric(statement.getTransaction(), getIdDelai(),""));
}
protected void _writeProperties(BStatement statement) throws Exception 
{
	// The id field is written here as well as being the key, so inserts carry the counter value.
	statement.writeField(FIELD_IDDELAI, this._dbWriteNumeric(statement.getTransaction(), getIdDelai(), "ideDelai"));
	statement.writeField(FIELD_IDDOSSIER, this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
	statement.writeField(FIELD_DELAI, this._dbWriteDateAMJ(statement.getTransaction(), getDelai(), "delai"));
	statement.writeField(FIELD_LIBELLE, this._dbWriteString(statement.getTransaction(), getLibelle(), "libelle"));
	statement.writeField(FIELD_VALIDATION, this._dbWriteBoolean(statement.getTransaction(), isValidation(), "validation"));
}
/**
 * Returns the delai.
 * @return String
 */
public String getDelai() {
	return delai;
}

/**
 * Returns the idDelai.
 * @return String
 */
public String getIdDelai() {
	return idDelai;
}

/**
 * Returns the idDossier.
 * @return String
 */
public String getIdDossier() {
	return idDossier;
}

/**
 * Returns the libelle.
 * @return String
 */
public String getLibelle() {
	return libelle;
}

/**
 * Retourne le dossier police du feu, relu lorsque l'id du dossier a changé.
 * @return AJPoliceFeu
 */
public AJPoliceFeu getPoliceFeu() 
{
	// The dossier is created lazily and bound to this entity's session so that retrieve uses the
	// same connection context.
	if (policeFeu == null)
	{
		policeFeu = new AJPoliceFeu();
		policeFeu.setSession(getSession());
	}
	// Reloads only when the delay's dossier id differs from the cached one, so repeated calls cost
	// one read per id change.
	if (!idDossier.equalsIgnoreCase(policeFeu.getIdDossier()))
	{
		policeFeu.setIdDossier(getIdDossier());
		// With an empty id no read is attempted and the dossier stays with empty fields.
		if (!JAUtil.isIntegerEmpty(policeFeu.getIdDossier()))
		{
			try
			{
				policeFeu.retrieve();
			}
			catch (Exception e)
			{
				// A failed read is only printed; callers then see a dossier that may not be
				// loaded.
				e.printStackTrace();
			}
		}
	}
	return policeFeu;
}

/**
 * Returns the validation.
 * @return java.lang.Boolean
 */
public java.lang.Boolean getValidation() {
	return validation;
}

/**
 * Returns the bReprise.
 * @return boolean
 */
public boolean isBReprise() {
	return bReprise;
}

/**
 * Returns the validation.
 * @return Boolean
 */
public Boolean isValidation() {
	return validation;
}

/**
 * Sets the bReprise.
 * @param newBReprise The bReprise to set
 */
public void setBReprise(boolean newBReprise) {
	this.bReprise = newBReprise;
}

/**
 * Sets the delai.
 * @param newDelai The delai to set
 */
public void setDelai(String newDelai) 
{
	this.delai = newDelai;
}

/**
 * Sets the idDelai.
 * @param newIdDelai The idDelai to set
 */
public void setIdDelai(String newIdDelai) 
{
	this.idDelai = newIdDelai;
}

/**
 * Sets the idDossier.
 * @param newIdDossier The idDossier to set
 */
public void setIdDossier(String newIdDossier) 
{
	this.idDossier = newIdDossier;
}

/**
 * Sets the libelle.
 * @param newLibelle The libelle to set
 */
public void setLibelle(String newLibelle) 
{
	this.libelle = newLibelle;
}

/**
 * Sets the policeFeu.
 * @param newDossierPoliceFeu AJPoliceFeu
 */
public void setPoliceFeu(AJPoliceFeu newDossierPoliceFeu) {
	policeFeu = newDossierPoliceFeu;
}

/**
 * Sets the validation.
 * @param newValidation The validation to set
 */
public void setValidation(Boolean newValidation) {
	this.validation = newValidation;
}

}
