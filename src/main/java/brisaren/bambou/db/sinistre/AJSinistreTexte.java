/*
 * Stores one claim text per dossier in table AJSPSIT, keyed by the dossier id and a
 * counter-assigned text id, and can build that text from system-code labels when the row is
 * inserted. _beforeAdd assigns the text id and, unless idType is "0", rebuilds the text by joining
 * the labels of the codes that share the type code and order of the code loaded by getType, then
 * cuts it to 250 characters. _validate accepts stored lengths from 1 to 250, and
 * getTexteSinistreTableau returns a view capped at 87 characters. idType only drives that
 * composition and is never read from or written to the table; the persisted type is idTypeTexte.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BTransaction;

public class AJSinistreTexte     extends BEntity 
                                 implements java.io.Serializable {
    private String idDossier = new String();
    private String idTexteSinistre = new String();
    private String texteSinistre = new String();
    /**
     * Type persisted in column CSTSTY; it is separate from idType, which only selects the codes
     * used to compose the text.
     */
    private String idTypeTexte = new String();
    /**
     * Cached by getType on its first call; setType(null) makes the next call reload it from the
     * current idType.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    /**
     * Defaults to empty, which is not "0", so _beforeAdd composes the text unless a caller sets
     * exactly "0".
     */
    private String idType = new String();
//------------------------------------------------------------------------------------------------
protected void _beforeAdd(
  BTransaction transaction)
 throws Exception {
    // The text id is taken from the counter before any composition, so it is assigned even when
    // idType is "0" and the caller's text is kept.
    setIdTexteSinistre(_incCounter(transaction,"0"));
    AJCodeSysteme codeTexte = new AJCodeSysteme();
    // Only the value "0" (case ignored) keeps the caller's text; any other value, the empty
    // default included, replaces it.
    if (!getIdType().equalsIgnoreCase("0")){
        // Compose le texte à partir des libellés des codes de même type et de même ordre
        AJCodeSystemeManager codeManager = new AJCodeSystemeManager();
        codeManager.setSession(transaction.getSession());
        // Both filters come from getType(), so the code loaded for idType decides which sibling
        // codes are joined.
        codeManager.setForIdTypeCode(getType().getIdTypeCode());
        codeManager.setForOrdre(getType().getOrdre());
        codeManager.find(transaction);
        // The text is reset before the loop: when no code matches, it stays empty, and _validate
        // reports an empty text as a length error.
        texteSinistre = "";
        for (int i=0;i<codeManager.size();i++){
          codeTexte = (AJCodeSysteme)codeManager.getEntity(i);
          // Labels are joined with single spaces in the manager's order; for example, labels
          // "Eau", "Toit" and "Gel" give "Eau Toit Gel".
          if (i == 0) texteSinistre = codeTexte.getCurrentCodeUtilisateur().getLibelle();
          else texteSinistre = texteSinistre + " " + codeTexte.getCurrentCodeUtilisateur().getLibelle();
        }
        int LongChaine = texteSinistre.length();
        // Keeps the composed text within the limit that _validate enforces; for example, a
        // 263-character join keeps its first 250 characters.
        if (LongChaine > 250) {
        	texteSinistre = texteSinistre.substring(0, 250);
        }
    }
}
//------------------------------------------------------------------------------------------------
protected String _getTableName() {
     return "AJSPSIT";
}
//------------------------------------------------------------------------------------------------
protected void _readProperties(brisaren.globall.db.BStatement statement)
   throws Exception {
         idDossier = statement.dbReadNumeric("DDOSID");
         idTexteSinistre = statement.dbReadNumeric("SSITID");
         texteSinistre = statement.dbReadString("SSITLI");
         idTypeTexte = statement.dbReadNumeric("CSTSTY");
}
//------------------------------------------------------------------------------------------------
protected void _validate(brisaren.globall.db.BStatement statement) {
    int LongChaine = texteSinistre.length();
    // Rejects an empty text as well as one longer than 250 characters, and the same message, which
    // names only the upper limit, is used for both cases.
    if ((LongChaine > 250) | (LongChaine < 1)) {
        String Message = "La longueur du texte ne doit pas dépasser 250. Elle est actuellement de : "+LongChaine;
        _addError(statement.getTransaction(),Message);
    }
}
//------------------------------------------------------------------------------------------------
protected void _writePrimaryKey(brisaren.globall.db.BStatement statement)
    throws Exception {
      // The key is the dossier id and the text id together, so several texts can belong to one
      // dossier.
      statement.writeKey("DDOSID",this._dbWriteNumeric(statement.getTransaction(), getIdDossier(),"Identifiant du dossier"));
      statement.writeKey("SSITID",this._dbWriteNumeric(statement.getTransaction(), getIdTexteSinistre(),"Identifiant texte sinistre"));
}
//------------------------------------------------------------------------------------------------
protected void _writeProperties(brisaren.globall.db.BStatement statement)
    throws Exception {  
        statement.writeField("DDOSID",this._dbWriteNumeric(statement.getTransaction(), getIdDossier(),"Identifiant dossier"));
        statement.writeField("SSITID",this._dbWriteNumeric(statement.getTransaction(), getIdTexteSinistre(),"Identifiant texte sinistre"));
        statement.writeField("SSITLI",this._dbWriteString(statement.getTransaction(), getTexteSinistre(),"Texte du sinistre"));
        statement.writeField("CSTSTY",this._dbWriteNumeric(statement.getTransaction(), getIdTypeTexte(),"Type texte sinistre"));
}
//------------------------------------------------------------------------------------------------
public String getIdDossier() {
     return idDossier;
}
//------------------------------------------------------------------------------------------------
public String getIdTexteSinistre() {
     return idTexteSinistre;
}		
//------------------------------------------------------------------------------------------------
public String getIdType() {
     return idType;
}
//------------------------------------------------------------------------------------------------
public String getIdTypeTexte() {
     return idTypeTexte;
}
//------------------------------------------------------------------------------------------------
public String getTexteSinistre() {
     return texteSinistre;
}
//------------------------------------------------------------------------------------------------
public String getTexteSinistreTableau() {
    int maximum = 87;
    int longueurTexte = texteSinistre.length();
    // For example, a 120-character text returns its first 87 characters, and a 40-character text
    // comes back whole.
    if (longueurTexte > maximum) return texteSinistre.substring(0,maximum);
    return texteSinistre.substring(0,longueurTexte);
}
//------------------------------------------------------------------------------------------------
public AJCodeSysteme getType() {
    // Loaded once from idType; a later setIdType does not refresh it unless setType(null) is
    // called first.
    if (type == null) {
        type = new AJCodeSysteme();
        type.setSession(getSession());
        type.getCode(getIdType());
    }
    return type;
}
//------------------------------------------------------------------------------------------------
public AJCodeSystemeManager getTypes() {
    // Built once with the active codes ("O") of group "SINTXT" in the session language, then
    // cached.
    if (types == null) {
        types = new AJCodeSystemeManager();
        types.setSession(getSession());
        types.setForActifOuiString("O");
        types.getSizedListeCodesSup("SINTXT",getSession().getIdLangue(),60);
    }
    return types;
}
//------------------------------------------------------------------------------------------------
public void setIdDossier(String newIdDossier) {
     idDossier = newIdDossier;
}
//------------------------------------------------------------------------------------------------
public void setIdTexteSinistre(String newIdTexteSinistre) {
     idTexteSinistre = newIdTexteSinistre;
}
//------------------------------------------------------------------------------------------------
public void setIdType(String newIdType) {
     idType = newIdType;
}
//------------------------------------------------------------------------------------------------
public void setIdTypeTexte(String newIdTypeTexte) {
     idTypeTexte = newIdTypeTexte;
}
//------------------------------------------------------------------------------------------------
public void setTexteSinistre(String newTexteSinistre) {
     texteSinistre = newTexteSinistre;
}
//------------------------------------------------------------------------------------------------
public void setType(AJCodeSysteme newType) {
    type = newType;
}
//------------------------------------------------------------------------------------------------
public void setTypes(AJCodeSystemeManager newTypes) {
    types = newTypes;
}
}
