/*
 * Maps one row of table AJDPDOC, a document definition with a reference document, a language, a
 * label code, a type code, a week count, a class name and a JSP page name, to an entity whose
 * numeric columns are held as strings. Before an insert the id is drawn from a counter. Before an
 * insert or an update, PDOLIL is filled from the text of the label code for the current user.
 * Related objects and code lists are built with this entity's session and cached in fields, except
 * the label code, which is rebuilt on every call.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJLangue;
import brisaren.bambou.db.AJLangueManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

/**
 * Document d'un dossier (table AJDPDOC).
 */
public class AJDocument extends BEntity implements java.io.Serializable {
	private java.lang.String idDocument = new String();
	private java.lang.String idDocumentRef = new String();
	private java.lang.String codeLangueCaract = new String();
	private java.lang.String numeroGedDocument = new String();
	private java.lang.String codeLibLongDocument = new String();
	private java.lang.String nombreSemaine = new String();
	private java.lang.String idTypeDocument = new String();
	private java.lang.String nomClasseDocument = new String();
	private java.lang.String idLibelleDocument = new String();
	private java.lang.String nomPageJSP = new String();
	
	/**
	 * Companion objects created on first use by their getters; each shares this entity's session.
	 */
	private AJDocument documentRef = null;
	private AJLangue langue = null;
	private AJLangueManager langues = null;
	private AJCodeSysteme libelle = null;
	private AJCodeSystemeManager libelles = null;
	private AJCodeSysteme typeDocument = null;
	private AJCodeSystemeManager typesDocument = null;
/**
 * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
 */
protected void _beforeAdd(BTransaction transaction) throws Exception {
	// The id comes from a counter here, so any idDocument set by the caller is replaced on insert.
	this.setIdDocument(_incCounter(transaction, "0"));
	// PDOLIL is derived from the label code named by CSDOID, so a value set through
	// setCodeLibLongDocument is overwritten on add.
	this.setCodeLibLongDocument(getLibelle().getCurrentCodeUtilisateur().getLibelle());
}
/**
 * @see brisaren.globall.db.BEntity#_beforeDelete(brisaren.globall.db.BTransaction)
 */
protected void _beforeDelete(BTransaction transaction) throws Exception {
}
/**
 * @see brisaren.globall.db.BEntity#_beforeUpdate(brisaren.globall.db.BTransaction)
 */
protected void _beforeUpdate(BTransaction transaction) throws Exception {
	// Same derivation on update, so changing idLibelleDocument changes the stored long label at
	// the next update.
	this.setCodeLibLongDocument(getLibelle().getCurrentCodeUtilisateur().getLibelle());
}
/**
 * @see brisaren.globall.db.BEntity#_getTableName()
 */
protected java.lang.String _getTableName() {
	return "AJDPDOC";
}
/**
 * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
 */
protected void _readProperties(BStatement statement) throws Exception {
	// Only the string fields are read; the cached documentRef and langue are refreshed by their
	// getters, which compare ids on each call.
	idDocument = statement.dbReadNumeric("DDOCID");
	idDocumentRef = statement.dbReadNumeric("DDOID2");
	codeLangueCaract = statement.dbReadString("PCALAN");
	numeroGedDocument = statement.dbReadNumeric("DDOGED");
	codeLibLongDocument = statement.dbReadString("PDOLIL");
	nombreSemaine = statement.dbReadNumeric("DRASEM");
	idTypeDocument = statement.dbReadNumeric("CSTYDC");
	idLibelleDocument = statement.dbReadNumeric("CSDOID");
	nomClasseDocument = statement.dbReadString("PDOCLA");
	nomPageJSP = statement.dbReadString("PDOJSP");
}
/**
 * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
 */
protected void _validate(BStatement statement) {
}
/**
 * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
 */
protected void _writePrimaryKey(BStatement statement) throws Exception {
	// DDOCID alone identifies the row.
	statement.writeKey("DDOCID",_dbWriteNumeric(statement.getTransaction(),getIdDocument(),""));
}
/**
 * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
 */
protected void _writeProperties(BStatement statement) throws Exception {
	statement.writeField("DDOCID",this._dbWriteNumeric(statement.getTransaction(), getIdDocument(), "idDocument"));
	statement.writeField("DDOID2",this._dbWriteNumeric(statement.getTransaction(), getIdDocumentRef(), "idDocumentRef"));
	statement.writeField("PCALAN",this._dbWriteString(statement.getTransaction(), getCodeLangueCaract(), "codeLangueCaract"));
	statement.writeField("DDOGED",this._dbWriteNumeric(statement.getTransaction(), getNumeroGedDocument(), "numeroGedDocument"));
	statement.writeField("PDOLIL",this._dbWriteString(statement.getTransaction(), getCodeLibLongDocument(), "codeLibLongDocument"));
	statement.writeField("DRASEM",this._dbWriteNumeric(statement.getTransaction(), getNombreSemaine(), "nombreSemaine"));
	statement.writeField("CSTYDC",this._dbWriteNumeric(statement.getTransaction(), getIdTypeDocument(), "type de document"));
	statement.writeField("PDOCLA",this._dbWriteString(statement.getTransaction(), getNomClasseDocument(), "nom de la classe"));  
	statement.writeField("CSDOID",this._dbWriteNumeric(statement.getTransaction(), getIdLibelleDocument(), "id du libelle du document"));
	statement.writeField("PDOJSP",this._dbWriteString(statement.getTransaction(), getNomPageJSP(), "nom de la page JSP"));
}
/**
 * Getter
 */
public String getCodeLangueCaract() {
	return codeLangueCaract;
}
/**
 * Getter
 */
public String getCodeLibLongDocument() {
	return codeLibLongDocument;
}
/**
 * Getter
 */
public AJDocument getDocumentRef() {
	// The cached reference is reused and re-read only when idDocumentRef differs, ignoring case,
	// from the id it holds. For example, after idDocumentRef changes from 12 to 15, the next call
	// sets id 15 and retrieves it.
	if (documentRef == null){
		documentRef = new AJDocument();
		documentRef.setSession(getSession());
	}
	if (!idDocumentRef.equalsIgnoreCase(documentRef.getIdDocument())){
		documentRef.setIdDocument(getIdDocumentRef());
		// When JAUtil.isIntegerEmpty reports the id empty, nothing is retrieved and the object
		// carries only that id.
		if (!JAUtil.isIntegerEmpty(getIdDocumentRef())){
			try {
				documentRef.retrieve();
			} catch (Exception e) {
				// A failed retrieve is printed and not rethrown; the caller still receives the
				// object in whatever state retrieve left it.
				e.printStackTrace();
			}
		}
	}
	return documentRef;
}
/**
 * Getter
 */
public String getIdDocument() {
	return idDocument;
}
/**
 * Getter
 */
public String getIdDocumentRef() {
	return idDocumentRef;
}
/**
 * getter pour l'attribut id libelle document
 *
 */
public java.lang.String getIdLibelleDocument(){
	return this.idLibelleDocument;
}
/**
 * Getter
 */
public String getIdTypeDocument() {
	return idTypeDocument;
}
/**
 * Getter de l'attribut langue
 *
 */
public AJLangue getLangue() {
	if (langue == null){
		langue = new AJLangue();
		langue.setSession(getSession());
	}
	// Same caching rule as getDocumentRef, keyed on codeLangueCaract compared with the cached
	// language's id.
	if (!codeLangueCaract.equalsIgnoreCase(langue.getIdLangue())){
		langue.setIdLangue(getCodeLangueCaract());
		if (!JAUtil.isIntegerEmpty(getCodeLangueCaract())){
			try {
				langue.retrieve();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	return langue;
}
/**
 * Getter de la liste des langues
 */
public AJLangueManager getLangues() {
	// Loaded once with no size limit. On failure an unsearched manager is cached instead, so later
	// calls do not retry the search.
	if (langues == null){
		langues = new AJLangueManager();
		langues.setSession(getSession());
		try {
			langues.find(BManager.SIZE_NOLIMIT);
		} catch (Exception e) {
			e.printStackTrace();
			langues = new AJLangueManager();
			langues.setSession(getSession());
		}	
	}
	return langues;
}
/**
 * getter pour l'objet libelle
 *
 */
public AJCodeSysteme getLibelle(){
	// A new code object is built on each call, so this field is overwritten every time and each
	// call repeats the lookup.
	libelle = new AJCodeSysteme();
	libelle.setSession(getSession());
	// The lookup runs only when idLibelleDocument is not reported empty. Otherwise the unfilled
	// new object is returned, and _beforeAdd and _beforeUpdate read their label from it.
	if (!idLibelleDocument.equalsIgnoreCase(libelle.getIdCode())&& !JAUtil.isIntegerEmpty(getIdLibelleDocument())){
		libelle.getCode(getIdLibelleDocument());
	}
	return this.libelle;
}
/**
 * getter pour l'objet libelles
 *
 */
public AJCodeSystemeManager getLibelles(){
	if (libelles == null){
		libelles = new AJCodeSystemeManager();
		libelles.setSession(getSession());
		// Filled once with the codes listed under DOCUMENT in the session's language at that
		// moment; a later language change in the session is not picked up.
		libelles.getListeCodesSup("DOCUMENT", getSession().getIdLangue());
	}
	return this.libelles;
}
/**
 * Getter
 */
public String getNombreSemaine() {
	return nombreSemaine;
}
/**
 * Getter de l'atrribut nomClasseDocument
 */
public java.lang.String getNomClasseDocument() {
	return nomClasseDocument;
}
/**
 * Getter de l'attribut nomPageJSP
 *
 */
public java.lang.String getNomPageJSP() {
	return nomPageJSP;
}
/**
 * Getter de l'attribut numero ged document
 *
 */
public java.lang.String getNumeroGedDocument() {
	return numeroGedDocument;
}
/**
 * Getter de l'attribut type de document
 *
 */
public AJCodeSysteme getTypeDocument() {
	// Loaded once from idTypeDocument. Unlike getDocumentRef, it is not re-read when
	// idTypeDocument changes, and the lookup is made even when the id is empty.
	if (typeDocument == null){
		typeDocument = new AJCodeSysteme();
		typeDocument.setSession(getSession());
		typeDocument.getCode(getIdTypeDocument());
	}
	return typeDocument;
}
/**
 * Getter de l'attribut typesDocument (type de document)
 */
public AJCodeSystemeManager getTypesDocument() {
	if (typesDocument == null){
		typesDocument = new AJCodeSystemeManager();
		
		typesDocument.setSession(getSession());
		// Cached list of DOCTYPE codes in the session's language at first call.
		typesDocument.getListeCodes("DOCTYPE", getSession().getIdLangue());
	}
	return typesDocument;
}
/**
 * Setter
 */
public void setCodeLangueCaract(String newCodeLangueCaract) {
	codeLangueCaract = newCodeLangueCaract;
}
/**
 * Setter
 */
public void setCodeLibLongDocument(String newCodeLibLongDocument) {
	codeLibLongDocument = newCodeLibLongDocument;
}
/**
 * Setter
 */
public void setDocumentRef(AJDocument newDocumentRef) {
	// A reference set here is kept only while its id matches idDocumentRef; otherwise
	// getDocumentRef resets its id and retrieves it again.
	documentRef = newDocumentRef;
}
/**
 * Setter
 */
public void setIdDocument(String newIdDocument) {
	// An id set before an insert is replaced by the counter value in _beforeAdd.
	idDocument = newIdDocument;
}
/**
 * Setter
 */
public void setIdDocumentRef(String newIdDocumentRef) {
	idDocumentRef = newIdDocumentRef;
}
/**
 * setter pour l'attribut id libelle document
 *
 */
public void setIdLibelleDocument(java.lang.String newIdLibelleDocument){
	this.idLibelleDocument = newIdLibelleDocument;
}
/**
 * Setter
 */
public void setIdTypeDocument(String newIdTypeDocument) {
	idTypeDocument = newIdTypeDocument;
}
/**
 * Setter Langue
 */
public void setLangue(AJLangue newLangue) {
	// The next getLangue call replaces this object's id and retrieves it again if it does not
	// match codeLangueCaract.
	langue = newLangue;
}
/**
 * Setter Langues
 */
public void setLangues(AJLangueManager newLangues) {
	langues = newLangues;
}
/**
 * setter pour l'attribut libelle
 *
 */
public void setLibelle(AJCodeSysteme newLibelle){
	// getLibelle does not read this field; it builds a new object on each call.
	this.libelle = newLibelle;
}
/**
 * setter pour l'objet libelles
 *
 */
public void setLibelles(AJCodeSystemeManager newLibelles) {
	libelles = newLibelles;
}
/**
 * Setter
 */
public void setNombreSemaine(String newNombreSemaine) {
	nombreSemaine = newNombreSemaine;
}
/**
 * Setter de l'atrribut nomClasseDocument
 */
public void setNomClasseDocument(java.lang.String newNomClasseDocument) {
	nomClasseDocument = newNomClasseDocument;
}
/**
 * Setter de l'attribut nomPageJSP
 *
 */
public void setNomPageJSP(java.lang.String newNomPageJSP) {
	nomPageJSP = newNomPageJSP;
}
/**
 * Setter de l'attribut numero ged document
 *
 */
public void setNumeroGedDocument(java.lang.String newNumeroGedDocument) {
	numeroGedDocument = newNumeroGedDocument;
}
/**
 * Setter de l'attribut type de document
 *
 */
public void setTypeDocument(AJCodeSysteme newTypeDocument) {
	// Kept by getTypeDocument as is, since that getter loads only while the field is null.
	typeDocument = newTypeDocument;
}
/**
 * Setter de l'attribut typesDocument (type de document)
 */
public void setTypesDocument(AJCodeSystemeManager newTypesDocument) {
	typesDocument = newTypesDocument;
}
}
