/*
 * Stores one fire-policy text line in table AJUPPFT, keyed by FPFTID and linked to a dossier by
 * DDOSID. On insert, _beforeAdd assigns a new key and, unless idType is "0", replaces the text
 * with the labels of every code sharing the selected type's code type and order. Validation then
 * rejects texts outside 1 to 250 characters. idType drives the lookup but is never stored, while
 * idTypeTexte is the persisted type column CSTFTY.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;

public class AJTextePoliceFeu extends BEntity implements Serializable {
	private String idTextePF = new String();
	private String idDossier = new String();
	private String textePF = new String();
	private String idTypeTexte = new String();
	private AJCodeSysteme type = null;
	private AJCodeSystemeManager types = null;
    /**
     * Not read or written to the database; only getType() and _beforeAdd use it.
     */
    private String idType = new String();

	protected void _beforeAdd(BTransaction transaction) throws Exception {
		// The key comes from the framework counter before the text is built, so it is set even
		// when no type lookup happens.
		setIdTextePF(_incCounter(transaction, "0"));
		AJCodeSysteme codeTexte = new AJCodeSysteme();

		// An empty idType, the default, is not "0" and so also takes this branch; any text set
		// earlier is overwritten in the branch.
		if (!getIdType().equalsIgnoreCase("0")) {
			// Recherche des differentes lignes de codes correspondant au type du texte authentificatoire et le concatener dans le
			// texte de police feu de la base de donnee.
			AJCodeSystemeManager codeManager = new AJCodeSystemeManager();
			codeManager.setSession(transaction.getSession());
			// Uses getType(), which is cached from the first call, so the codes match the idType
			// in effect when the type was first loaded.
			codeManager.setForIdTypeCode(getType().getIdTypeCode());
			codeManager.setForOrdre(getType().getOrdre());
            codeManager.find(transaction);
            textePF = "";
			// Labels are joined with single spaces, e.g. "A", "B" and "C" give "A B C"; with no
			// matching codes the text stays "".
			for (int i=0;i<codeManager.size();i++) {
				codeTexte = (AJCodeSysteme) codeManager.getEntity(i);
            	if (i==0) {
                	textePF = codeTexte.getCurrentCodeUtilisateur().getLibelle();
                }
                else {
                	textePF += " "+codeTexte.getCurrentCodeUtilisateur().getLibelle();
                }
            }
            // Vérification de la longueur de la chaine
			int LongChaine = textePF.length();
            // Cut to 250 characters so the built text meets the upper limit checked in _validate.
            if (LongChaine>250) {
            	textePF = textePF.substring(0, 250);
            }
		}
	}

	protected String _getTableName() {
		return "AJUPPFT";
	}

	protected void _readProperties(BStatement statement) throws Exception {
		idTextePF = statement.dbReadNumeric("FPFTID");
		textePF = statement.dbReadString("FPFTLI");
		idDossier = statement.dbReadNumeric("DDOSID");
		idTypeTexte = statement.dbReadNumeric("CSTFTY");

	}

	protected void _validate(BStatement statement) {
		// Vérifier la longeur des textes qui ne doivent pas dépasser 250 caractères  
		int LongChaine = textePF.length();
		String Message = new String();
        // Both an empty text and one over 250 characters add an error, though the message only
        // mentions the maximum.
        if ((LongChaine>250)|(LongChaine<1)) {
        	Message = "La longueur du texte ne doit pas dépasser 250. Elle est actuellement de : "+LongChaine;
	        _addError(statement.getTransaction(), Message);
        }

	}

	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey("FPFTID", this._dbWriteNumeric(statement.getTransaction(), getIdTextePF(), "ID Texte police feu"));

	}

	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField("FPFTID", this._dbWriteNumeric(statement.getTransaction(), getIdTextePF(), "ID Texte police feu"));
		statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "ID Dossier interne"));
		statement.writeField("FPFTLI", this._dbWriteString(statement.getTransaction(), getTextePF(), "Texte observation"));
		statement.writeField("CSTFTY", this._dbWriteNumeric(statement.getTransaction(), getIdTypeTexte(), "Type texte police feu"));
	}
	public String getIdDossier() {
		return idDossier;
	}
	public String getIdTextePF() {
		return idTextePF;
	}
	public String getIdType() {
		return idType;
	}
	public String getIdTypeTexte() {
		return idTypeTexte;
	}
	/**
	 * Ramène uniquement le texte de la police-feu qui sera présenté dans le tableau de la liste. Le texte est tronqué s'il excède
	 * le nombre de caractères affichables.
	 * 
	 * @return String - Le texte tronqué de l'observation.
	 */
	public String getTexteObservationTableau() {
		// Example: a 200-character text returns its first 150 characters; 150 or fewer are
		// returned whole.
		int maximum = 150;
		int longueurTexte = textePF.length();
		if (longueurTexte > maximum)
			return textePF.substring(0, maximum);
		else
			return textePF.substring(0, longueurTexte);
	}
	public String getTextePF() {
		return textePF;
	}
	public AJCodeSysteme getType() {
		// Resolved once from idType; changing idType later has no effect unless setType(null)
		// clears the cache.
		if (type==null) {
			type = new AJCodeSysteme();
			type.setSession(getSession());
			type.getCode(getIdType());
		}
		return type;
	}
	public AJCodeSystemeManager getTypes() {
		if (types==null) {
			types = new AJCodeSystemeManager();
			types.setSession(getSession());
			// Only active codes are listed, loaded with the session language and passed a size of
			// 60.
			types.setForActifOuiString("O");
			types.getSizedListeCodesSup("PFETXT", getSession().getIdLangue(), 60);
		}
		return types;
	}
	public void setIdDossier(String newIdDossier) {
		idDossier = newIdDossier;
	}
	public void setIdTextePF(String newIdTextePF) {
		idTextePF = newIdTextePF;
	}
	public void setIdType(String newIdType) {
		idType = newIdType;
	}
	public void setIdTypeTexte(String newIdTypeTexte) {
		idTypeTexte = newIdTypeTexte;
	}
	public void setTextePF(String newTextePF) {
		textePF = newTextePF;
	}
	public void setType(AJCodeSysteme newType) {
		type = newType;
	}
	public void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}
}
