/*
 * Stores, in table AJOPTVE, one row per pair of internal object id and dossier id, with a numeric
 * PTVERE selection value. getEstimation and getObjet each create a related entity once, in this
 * entity's session. They reload it only when its key no longer matches this row's key. A load
 * failure is recorded on this entity with _addError, and the related object is still returned.
 * getSelectionObjetOuiNonCs caches one system code in the same way, and getSelectionObjetOuiNonCss
 * loads the PARBASE code list once.
 */
package brisaren.bambou.db.estimation;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.batiment.AJObjet;

public class AJVentilation extends brisaren.globall.db.BEntity implements java.io.Serializable {
    /**
     * Together with idDossier this forms the composite primary key, and both are written as
     * numeric values.
     */
    private String idObjetInterne = new String();
    private String idDossier = new String();
    private String selectionObjet = new String();
    /**
     * These related objects are cached: each getter reuses the instance and queries only when the
     * key has changed.
     */
    private AJEstimation estimation = null;
    private AJObjet objet = null;
    private String selectionObjetOuiNon = new String();
    private AJCodeSystemeManager selectionObjetOuiNonCss = null;
    private AJCodeSysteme selectionObjetOuiNonCs = null;

protected String _getTableName() {
	return "AJOPTVE";
}

/**
 * Only the three table columns are read here; selectionObjetOuiNon and the cached related objects
 * are left as they are.
 */
protected void _readProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {

    idObjetInterne = statement.dbReadNumeric("OOBIDE");
    idDossier = statement.dbReadNumeric("DDOSID");
    selectionObjet = statement.dbReadNumeric("PTVERE");
	
}

protected void _validate(brisaren.globall.db.BStatement statement) {
}

/**
 * The key pairs OOBIDE with DDOSID, so one row exists for each object within a dossier.
 */
protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws java.lang.Exception {
    statement.writeKey("OOBIDE",_dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"ID Objet interne"));
    statement.writeKey("DDOSID",_dbWriteNumeric(statement.getTransaction(), getIdDossier(),"ID Dossier"));
}

protected void _writeProperties(brisaren.globall.db.BStatement statement) throws java.lang.Exception {

    statement.writeField("OOBIDE",_dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"Identifiant objet interne"));
    statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(),"Identifiant dossier"));
    statement.writeField("PTVERE", _dbWriteNumeric(statement.getTransaction(), getSelectionObjet(),"Selection objet"));
}

public AJEstimation getEstimation() {

	// The session is set only at creation, so the cached estimation keeps the session this entity
	// had on its first call.
	if (estimation == null){
		estimation = new AJEstimation();
		estimation.setSession(getSession());
	}
	// Example: if the cached estimation holds dossier 12 and this row holds 12, no query runs; if
	// this row holds 15, the estimation gets 15 and is retrieved again. An empty dossier id also
	// returns the cached object without a query.
	if (estimation.getIdDossier().equalsIgnoreCase(getIdDossier()) || brisaren.globall.util.JAUtil.isIntegerEmpty(getIdDossier())){
		return estimation;
	} else {
		estimation.setIdDossier(getIdDossier());
		try {
			// Failures do not propagate: they become an error on this entity, so callers must
			// check this entity's error state, not only the returned object.
			estimation.retrieveWithoutErrors();
			if (estimation.isOnError()) {
				this._addError(null,"Impossible de charger la sélection");
			}
		} catch (Exception e) {
			this._addError(null,"Impossible de charger la sélection");
		}
		return estimation;
    }
}

public String getIdDossier() {
	return idDossier;
}

public String getIdObjetInterne() {
	return idObjetInterne;
}

public AJObjet getObjet() {

	if (objet == null){
		objet = new AJObjet();
		objet.setSession(getSession());
	}
	// Same rule as for the estimation, keyed on the internal object id instead of the dossier id.
	if (objet.getIdObjetInterne().equalsIgnoreCase(getIdObjetInterne()) || brisaren.globall.util.JAUtil.isIntegerEmpty(getIdObjetInterne())){
		return objet;
	} else {
		objet.setIdObjetInterne(getIdObjetInterne());
		try {
			objet.retrieveWithoutErrors();
			if (objet.isOnError()) {
				this._addError(null,"Impossible de charger la sélection");
			}
		} catch (Exception e) {
			this._addError(null,"Impossible de charger la sélection");
		}
		return objet;
    }
	
}

public String getSelectionObjet() {
	return selectionObjet;
}

public String getSelectionObjetOuiNon() {
	return selectionObjetOuiNon;
}

public AJCodeSysteme getSelectionObjetOuiNonCs() {

	if (selectionObjetOuiNonCs == null){
		selectionObjetOuiNonCs = new AJCodeSysteme();
		selectionObjetOuiNonCs.setSession(getSession());
	}
	//S'il n'y a pas d'objet présent ou que les objets ont des clés différentes, on effectue la recherche
	if ((getSelectionObjetOuiNon().equalsIgnoreCase(selectionObjetOuiNonCs.getIdCode())) || brisaren.globall.util.JAUtil.isIntegerEmpty(getSelectionObjetOuiNon())){
		//Pas de requete car l'objet est présent ou s'il n'y a pas de clef (création)
	} else {
		//Requete necessaire
		selectionObjetOuiNonCs.getCode(getSelectionObjetOuiNon());
	}
	return selectionObjetOuiNonCs;

}

public AJCodeSystemeManager getSelectionObjetOuiNonCss() {
	if (selectionObjetOuiNonCss == null){
		selectionObjetOuiNonCss = new AJCodeSystemeManager();
		selectionObjetOuiNonCss.setSession(getSession());
		// The list is fetched only on the first call, in the session language of that moment;
		// later calls return the same list.
		selectionObjetOuiNonCss.getListeCodes("PARBASE", getSession().getIdLangue());
	}
	return selectionObjetOuiNonCss;
}

public void setEstimation(AJEstimation newEstimation) {
	estimation = newEstimation;
}

public void setIdDossier(String newIdDossier) {
	idDossier = newIdDossier;
}

public void setIdObjetInterne(String newIdObjetInterne) {
	idObjetInterne = newIdObjetInterne;
}

public void setObjet(AJObjet newObjet) {
	objet = newObjet;
}

public void setSelectionObjet(String newSelectionObjet) {
	selectionObjet = newSelectionObjet;
}

public void setSelectionObjetOuiNon(String newSelectionObjetOuiNon) {
}

public void setSelectionObjetOuiNonCs(AJCodeSysteme newSelectionObjetOuiNonCs) {
	selectionObjetOuiNonCs = newSelectionObjetOuiNonCs;
}

public void setSelectionObjetOuiNonCss(AJCodeSystemeManager newSelectionObjetOuiNonCss) {
	selectionObjetOuiNonCss = newSelectionObjetOuiNonCss;
}
}
