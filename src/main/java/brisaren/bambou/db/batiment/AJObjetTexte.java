/*
 * Persists a text observation attached to an internal object in table AJOPOBT, keyed by the
 * internal object id plus a text id. Before an insert, _beforeAdd takes a new text id from a
 * counter and, unless idType is "0", rebuilds the text by joining with spaces the user labels of
 * the codes that share the type code and order of the code loaded through getType, then cuts it to
 * 250 characters. _validate then rejects an empty text or one over 250 characters. getType and
 * getTypes load lazily through the session, so it must be set first.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;

import java.io.Serializable;

public class AJObjetTexte extends BEntity implements Serializable {

	private String idTexteObjet = new String();
	private String idObjetInterne = new String();
	private String texteObservation = new String();
	private String idTypeTexte = new String();

	/**
	 * Code for idType, loaded on the first getType call and kept afterwards; setType replaces it.
	 */
	private AJCodeSysteme type = null;
	/**
	 * List of active codes of family OBJTXT, loaded on the first getTypes call and kept
	 * afterwards.
	 */
	private AJCodeSystemeManager types = null;
	/**
	 * idType only selects the code used to build the text in _beforeAdd; it is never written to
	 * the table, unlike idTypeTexte.
	 */
	private String idType = new String();

	protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {

		setIdTexteObjet(_incCounter(transaction, "0")); // Récupération automatique de l'ID

		AJCodeSysteme codeTexte = new AJCodeSysteme();
		// Only the value "0" keeps the text set by the caller; any other value rebuilds it from
		// codes, and _validate checks the length either way.
		if (!getIdType().equalsIgnoreCase("0")) {

			AJCodeSystemeManager codeManager = new AJCodeSystemeManager();
			codeManager.setSession(transaction.getSession());
			// Filters on the type code and order of the code from getType, which loads it through
			// the session on first use.
			codeManager.setForIdTypeCode(getType().getIdTypeCode());
			codeManager.setForOrdre(getType().getOrdre());

			codeManager.find(transaction);

			// Cleared first, so a caller-set text is discarded; if no code matches, the text stays
			// empty and _validate reports an error.
			texteObservation = "";

			for (int i = 0; i < codeManager.size(); i++) {
				codeTexte = (AJCodeSysteme) codeManager.getEntity(i);

				// The first label starts the text and later ones follow after one space, e.g.
				// labels "A" and "B" give "A B".
				if (i == 0) {
					texteObservation = codeTexte.getCurrentCodeUtilisateur().getLibelle();
				}
				else {
					texteObservation += " " + codeTexte.getCurrentCodeUtilisateur().getLibelle();
				}
			}

			// On limite le texte à 250 caractères
			int LongChaine = texteObservation.length();
			// Keeps characters 0 to 249, so a 260-character join passes the 250 limit checked in
			// _validate.
			if (LongChaine > 250) {
				texteObservation = texteObservation.substring(0, 250);
			}
		}

	}

	protected String _getTableName() {
		return "AJOPOBT";
	}

	protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {

		// CSTOTY fills idTypeTexte, not idType.
		idTexteObjet = statement.dbReadNumeric("OOBTID");
		texteObservation = statement.dbReadString("OOBTLI");
		idObjetInterne = statement.dbReadNumeric("OOBIDE");
		idTypeTexte = statement.dbReadNumeric("CSTOTY");

	}

	protected void _validate(brisaren.globall.db.BStatement statement) {
		// Contrôle de l'objet
		int LongChaine = texteObservation.length();
		// Rejects lengths outside 1 to 250, so an empty text fails as well as a 251-character one.
		if (LongChaine > 250 | LongChaine < 1) {
			String Message = "La longueur du texte ne doit pas dépasser 250. Elle est actuellement de : " + LongChaine;
			_addError(statement.getTransaction(), Message);
		}
	}

	protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
		// The key is the pair of internal object id and text id, so several texts can belong to
		// one object.
		statement.writeKey(
			"OOBIDE",
			this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "Id Batiment interne"));
		statement.writeKey("OOBTID", this._dbWriteNumeric(statement.getTransaction(), getIdTexteObjet(), "ID Texte objet"));

	}

	protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
		statement.writeField("OOBTID", this._dbWriteNumeric(statement.getTransaction(), getIdTexteObjet(), "ID Texte objet"));
		statement.writeField("OOBIDE", this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
		statement.writeField(
			"OOBTLI",
			this._dbWriteString(statement.getTransaction(), getTexteObservation(), "Texte observation"));
		statement.writeField(
			"CSTOTY",
			this._dbWriteNumeric(statement.getTransaction(), getIdTypeTexte(), "Type texte bâtiment"));
	}

	public String getIdObjetInterne() {
		return idObjetInterne;
	}

	public String getIdTexteObjet() {
		return idTexteObjet;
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
	 * Returns at most the first 160 characters; a 200-character text gives characters 0 to 159,
	 * and a shorter one is returned whole.
	 */
	public String getTexteObservationTableau() {
		// Permet de limiter le texte pour l'affichage dans un tableau

		int maximum = 160;

		int longueurTexte = texteObservation.length();

		if (longueurTexte > maximum) {
			return texteObservation.substring(0, maximum);
		} else {
			return texteObservation.substring(0, longueurTexte);
		}
	}

	public AJCodeSysteme getType() {
		// Loaded once from idType; a later setIdType does not reload it unless setType(null) is
		// called first.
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
			types.setForActifOuiString("O");
			// Fills the list with codes flagged "O" as active, of family OBJTXT, in the session's
			// language.
			types.getSizedListeCodesSup("OBJTXT", getSession().getIdLangue(), 60);
		}
		return types;
	}

	public void setIdObjetInterne(String newIdObjetInterne) {
		this.idObjetInterne = newIdObjetInterne;
	}

	public void setIdTexteObjet(String newIdTexteObjet) {
		this.idTexteObjet = newIdTexteObjet;
	}

	public void setIdType(String newIdType) {
		this.idType = newIdType;
	}

	public void setIdTypeTexte(String newIdTypeTexte) {
		this.idTypeTexte = newIdTypeTexte;
	}

	public void setTexteObservation(String newTexteObservation) {
		this.texteObservation = newTexteObservation;
	}

	public void setType(AJCodeSysteme newType) {
		type = newType;
	}

	public void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}

}
