package brisaren.bambou.db.estimation;

import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;

public class AJVentilationManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	private String forIdDossier = new String();
	private String forIdObjetInterne = new String();

/**
 * Before searching by dossier, ensures every object of the dossier's building has a ventilation
 * row, creating missing ones as selected so the list returned is complete. Nothing is done when no
 * dossier filter is set.
 */
protected void _beforeFind(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {

	//Initalisation des paramètres de selection
	if (!getForIdDossier().equalsIgnoreCase("") && !getForIdDossier().equalsIgnoreCase(null)) { //Sélection necessaire
		//Récupération de la selection en cours en fonction de l'id de dossier
		AJEstimation selection = new AJEstimation();
		selection.setSession(transaction.getSession());
		selection.setIdDossier(getForIdDossier());
		// retrieve is used here, not retrieveWithoutErrors, so a failure to load the estimation
		// propagates out of the find.
		selection.retrieve(transaction);

		//Récupération de la liste des objets du bâtiment de la selection
		AJObjetManager objetManager = new AJObjetManager();
		objetManager.setSession(transaction.getSession());
		// One entity instance is reused for every insertion; its keys are overwritten before each
		// add.
		AJVentilation ventilation = new AJVentilation();
		ventilation.setSession(transaction.getSession());
		objetManager.setForIdBatimentInterne(selection.getIdBatimentInterne());
		objetManager.findWithoutErrors(transaction);
		// If the object list cannot be loaded, no rows are created and the find continues on
		// whatever rows already exist.
		if (objetManager.isOnError()){
		} else { //Traitement de la listes...
			AJObjet objet = null;
			AJVentilationManager ventilationManager = null;
			for (int i = 0; i < objetManager.size(); i++) {
				objet = (AJObjet) objetManager.getEntity(i);
				if (objet.getIdBatimentInterne().equalsIgnoreCase(selection.getIdBatimentInterne())) {
					//L'objet appartient au bâtiment de la selection
					ventilationManager = new AJVentilationManager();
					ventilationManager.setSession(transaction.getSession());
					ventilationManager.setForIdDossier(selection.getIdDossier());
					ventilationManager.setForIdObjetInterne(objet.getIdObjetInterne());
					// A nested manager with both filters set checks whether this object already
					// has a row for the dossier; its own _beforeFind repeats the whole
					// synchronisation for the same dossier.
					ventilationManager.findWithoutErrors(transaction);
					if (ventilationManager.size() == 0){
						//Objet absent de la ventilation --> Insertion
						ventilation.setIdDossier(selection.getIdDossier());
						ventilation.setIdObjetInterne(objet.getIdObjetInterne());
						ventilation.setSelectionObjet("1"); //Par défaut sélectionné
						// Each insertion runs in the caller's transaction; committing or rolling
						// back is left to the caller.
						ventilation.add(transaction);
					}
				}
			}
		}
	}
}

/**
 * Rows are returned in internal object id order.
 */
protected java.lang.String _getOrder(brisaren.globall.db.BStatement statement) {
	return "OOBIDE";
}
/**
 * Writes an SQL WHERE-clause.
 * @param statement brisaren.globall.db.BStatement
 */
protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {
	//Initialisation
	String sqlWhere = "";

	if (getForIdDossier().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "DDOSID=";
		sqlWhere += this._dbWriteNumeric(statement.getTransaction(), getForIdDossier());
	};
	if (getForIdObjetInterne().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "OOBIDE=";
		sqlWhere += this._dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
	};
	return sqlWhere;
}
/**
 * @return brisaren.globall.db.BEntity
 */
protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {

	return new brisaren.bambou.db.estimation.AJVentilation();
}

public java.lang.String getForIdDossier() {
    return forIdDossier;
}

public java.lang.String getForIdObjetInterne() {
    return forIdObjetInterne;
}

public void setForIdDossier(java.lang.String newForIdDossier) {
	forIdDossier = newForIdDossier;
}

public void setForIdObjetInterne(java.lang.String newForIdObjetInterne) {
	forIdObjetInterne = newForIdObjetInterne;
}
}
