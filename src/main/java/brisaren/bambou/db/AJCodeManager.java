package brisaren.bambou.db;

import brisaren.globall.db.BManager;

/**
 * Base manager carrying a label filter whose value is never null.
 */
public abstract class AJCodeManager extends BManager 
{
	private String fromLibelle = new String();
	
	/**
	 * Returns the fromLibelle.
	 * @return String
	 */
	public String getFromLibelle() 
	{
		return fromLibelle;
	}

	/**
	 * Sets the fromLibelle.
	 * @param newFromLibelle The fromLibelle to set
	 */
	public void setFromLibelle(String newFromLibelle) 
	{
		// Null becomes an empty string so callers can use the filter without a null check.
		if (newFromLibelle == null)
			fromLibelle = new String();
		else
			fromLibelle = newFromLibelle;
	}

}
