/*
 * Holds one policy text row stored in table AJOPPOT, keyed by a text id plus an internal policy
 * id, and maps its fields to columns in the read and write methods. Before an add it takes a new
 * text id from a counter and, when idType is not "0", rebuilds the observation text from the
 * labels of every code that shares the selected type's type code and order, cut to 250 characters.
 * _validate then reports an error when the text is empty or longer than 250 characters. getType
 * and getTypes each load once and then return the cached result, so setIdType must come before the
 * first getType call, or setType must replace the cache.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;

public class AJPoliceTexte extends BEntity implements Serializable {

	private String idPoliceInterne = new String();
	private String idTextePolice = new String();

	private String texteObservation = new String();

	private String idTypeTexte = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
	private String idType = new String();

	protected void _beforeAdd(BTransaction transaction) throws Exception {

		// The text id is assigned first and unconditionally, so a row added without a type still
		// gets a fresh id.
		setIdTextePolice(_incCounter(transaction, "0"));

		AJCodeSysteme codeTexte = new AJCodeSysteme();

			// Build the observation text from the labels of all codes sharing the selected type and order
			if (!getIdType().equalsIgnoreCase("0")) {
				// getType() loads the code for idType on first use, and its type code and order
				// select every sibling code whose label goes into the text.
				AJCodeSystemeManager codeManager = new AJCodeSystemeManager();
				codeManager.setSession(transaction.getSession());
				codeManager.setForIdTypeCode(getType().getIdTypeCode());
				codeManager.setForOrdre(getType().getOrdre());
				codeManager.find(transaction);
				
				// The caller's text is dropped here, so a chosen type always replaces any
				// observation typed by hand.
				texteObservation = "";
				for (int i = 0; i < codeManager.size(); i++) {
					codeTexte = (AJCodeSysteme) codeManager.getEntity(i);
					// Only the first label has no leading space, e.g. labels "A" and "B" give "A
					// B". If no codes are found the text stays "" and _validate will reject it.
					if (i==0)
					{
					texteObservation =
						codeTexte.getCurrentCodeUtilisateur().getLibelle();}
					else
						{texteObservation = texteObservation
								+" "
							+ codeTexte.getCurrentCodeUtilisateur().getLibelle();}
					
				}
				int LongChaine = texteObservation.length();
				// Cutting keeps the generated text within the upper bound that _validate checks,
				// e.g. 260 joined characters become the first 250.
				if (LongChaine > 250) {
					texteObservation = texteObservation.substring(0, 250);
				}
			}

	}

	protected String _getTableName() {

		return "AJOPPOT";
	}

	protected void _readProperties(BStatement statement) throws Exception {

		idTextePolice = statement.dbReadNumeric("OPOTID");
		texteObservation = statement.dbReadString("OPOTTE");
		idPoliceInterne = statement.dbReadNumeric("OPOIDE");
		idTypeTexte = statement.dbReadNumeric("CSTPTY");
	}

	protected void _validate(BStatement statement) {

		int LongChaine = texteObservation.length();
		// The same message is used for an empty text and an over-long one, reporting the length
		// found, e.g. 0 or 251.
		if ((LongChaine > 250) | (LongChaine < 1)) {
			String Message =
				"La longueur du texte ne doit pas dépasser 250. Elle est actuellement de : "
				+ LongChaine;
			this._addError(statement.getTransaction(), Message);
		}
	}

	/**
	 * The key is composite: OPOTID and OPOIDE together identify a row, so both must be set before
	 * a write.
	 */
	protected void _writePrimaryKey(BStatement statement) throws Exception {

		statement.writeKey(
			"OPOTID",
			_dbWriteNumeric(statement.getTransaction(), getIdTextePolice(),"ID Texte police"));
		statement.writeKey(
			"OPOIDE",
			_dbWriteNumeric(statement.getTransaction(), getIdPoliceInterne(),"Identifiant police interne"));
	}

	protected void _writeProperties(BStatement statement) throws Exception {

		statement.writeField(
			"OPOTID",
			_dbWriteNumeric(statement.getTransaction(), getIdTextePolice(),"ID Texte police"));
		statement.writeField(
			"OPOIDE",
			_dbWriteNumeric(statement.getTransaction(), getIdPoliceInterne(), "ID police interne"));
		statement.writeField(
			"OPOTTE",
			_dbWriteString(statement.getTransaction(), getTexteObservation(),"Texte observation"));
		statement.writeField(
			"CSTPTY",
			_dbWriteNumeric(statement.getTransaction(), getIdTypeTexte(), "Type texte police"));
	}

	public String getIdPoliceInterne() {
		return idPoliceInterne;
	}
	public String getIdTextePolice() {
		return idTextePolice;
	}
	public String getIdType() {
		return idType;
	}

	public String getIdTypeTexte() {
		return idTypeTexte;
	}

	public String getTexteObservation() {
		return texteObservation;
	}

	/**
	 * Gives a short form for lists: a 120-character text returns its first 90 characters, a
	 * 40-character text comes back whole.
	 */
	public String getTexteObservationTableau() {


		int maximum = 90;
		int longueurTexte = this.texteObservation.length();
		if (longueurTexte > maximum) {
				return this.texteObservation.substring(0,maximum);
		};
		return (this.texteObservation.substring(0,longueurTexte));
	}

	public AJCodeSysteme getType() {

		if (type == null) {
			type = new AJCodeSysteme();
			type.setSession(getSession());
			type.getCode(getIdType());
		}

		return type;
	}

	/**
	 * Loads the active ("O") codes of group POLTXT in the session language, passing 60 through to
	 * getSizedListeCodesSup.
	 */
	public AJCodeSystemeManager getTypes() {

		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(getSession());
			types.setForActifOuiString("O");
			types.getSizedListeCodesSup(
				"POLTXT",
				getSession().getIdLangue(),
				60);
		}

		return types;
	}

	public void setIdPoliceInterne(String newIdPoliceInterne) {

		idPoliceInterne = newIdPoliceInterne;
	}

	public void setIdTextePolice(String newIdTextePolice) {

		idTextePolice = newIdTextePolice;
	}

	public void setIdType(String newIdType) {

		idType = newIdType;
	}

	public void setIdTypeTexte(String newIdTypeTexte) {

		idTypeTexte = newIdTypeTexte;
	}

	public void setTexteObservation(String newTexteObservation) {

		texteObservation = newTexteObservation;

	}

	public void setType(AJCodeSysteme newType) {

		type = newType;
	}

	public void setTypes(AJCodeSystemeManager newTypes) {

		types = newTypes;
	}

}
