/*
 * Keeps a manual search criterion for a tiers in table AJTPCRI and carries it into that tiers'
 * search rows (AJRechercheTiers). On add, _beforeAdd draws a new criterion id, then _afterAdd
 * copies the tiers' manual search rows with the criterion text unless an equal row already exists.
 * On update, the search text is rewritten in the rows that carry this criterion id, and on delete
 * those rows are removed, each dependent write running with the transaction's spy switched off.
 * _beforeDelete records an error when the criterion text equals the tiers' name, or its locality
 * followed by its name.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;

/**
 * Utilisé pour mettre à jour les tiers AJrechercheTiers
 */
public class AJCritereRecherche extends BEntity implements Serializable {
    /**
     * Fields start as empty strings, so getters return "" rather than null until they are set or
     * read from the database.
     */
    private String idTiers = new String();
    private String idCritereManuel = new String();
    private String rechercheCritere = new String();

    /**
     * Afin d'effectuer une MAJ des recherches liées au tiers
     * 
     * @see brisaren.globall.db.BEntity#_afterAdd(brisaren.globall.db.BTransaction)
     */
    protected void _afterAdd(BTransaction transaction) throws Exception {
        // Two managers are used: this one lists the rows to copy, and the second one is queried
        // again for every copied row.
        AJRechercheTiersManager rechercheTiersManager = new AJRechercheTiersManager();
        rechercheTiersManager.setSession(transaction.getSession());
        AJRechercheTiers rechercheTiers = null;

        AJRechercheTiersManager rechercheTiersManagerCtrl = new AJRechercheTiersManager();
        rechercheTiersManagerCtrl.setSession(transaction.getSession());
        AJRechercheTiers rechercheTiersCtrl = null;

        rechercheTiersManager.setForIdTiers(getIdTiers());
        rechercheTiersManager.wantRechercheEcran(false);
        rechercheTiersManager.find(transaction);
        for (int i = 0; i < rechercheTiersManager.size(); i++) {
            rechercheTiers = (AJRechercheTiers) rechercheTiersManager.getEntity(i);
            boolean vCree = true;
            // The control query runs inside the loop so rows added in earlier iterations count as
            // duplicates; without it, two templates with the same rule and type would add the same
            // search text twice.
            rechercheTiersManagerCtrl.setForIdTiers(getIdTiers());
            rechercheTiersManagerCtrl.wantRechercheEcran(false);
            rechercheTiersManagerCtrl.find(transaction);
            for (int j = 0; (j < rechercheTiersManagerCtrl.size()) && vCree; j++) {
                rechercheTiersCtrl = (AJRechercheTiers) rechercheTiersManagerCtrl.getEntity(j);
                // A row is a duplicate when it has the same rule id, the same type and a search
                // text equal to this criterion, all compared ignoring case; one match ends the
                // inner loop.
                if ((rechercheTiersCtrl.getIdRegleCritereRec().equalsIgnoreCase(rechercheTiers.getIdRegleCritereRec()))
                        && (rechercheTiersCtrl.getIdType().equalsIgnoreCase(rechercheTiers.getIdType()))
                        && (rechercheTiersCtrl.getRecherche().equalsIgnoreCase(getRechercheCritere()))) {
                    vCree = false;
                }
            }
            // Only rows that already have a manual criterion id serve as templates; the same
            // entity object is given this criterion's text and id and is then added.
            if (vCree && !rechercheTiers.getIdCritereManuel().equalsIgnoreCase("")) {
                rechercheTiers.setRecherche(getRechercheCritere());
                rechercheTiers.setRechercheInitiale(getRechercheCritere());
                rechercheTiers.setIdCritereManuel(getIdCritereManuel());
                rechercheTiers.add(transaction);
            }
        }
    }

    /**
     * Lors de la suppression d'un critère, supprime les recherches tiers liées à ce critère
     * 
     * @see brisaren.globall.db.BEntity#_afterDelete(brisaren.globall.db.BTransaction)
     */
    protected void _afterDelete(BTransaction transaction) throws Exception {
        // Every filter except the tiers id is set to an empty string; the rows to delete are then
        // chosen below by comparing idCritereManuel in Java.
        AJRechercheTiersManager rechercheTiersManager = new AJRechercheTiersManager();
        rechercheTiersManager.setSession(transaction.getSession());
        rechercheTiersManager.setForIdTiers(getIdTiers());
        rechercheTiersManager.setForIdCritereManuel("");
        rechercheTiersManager.setForIdRole("");
        rechercheTiersManager.setForIdTri("");
        rechercheTiersManager.setForTypeTiers("");
        rechercheTiersManager.wantRechercheEcran(false);
        // findWithoutErrors reports a failed query through isOnError, and in that case nothing is
        // deleted.
        rechercheTiersManager.findWithoutErrors(transaction);
        if (!rechercheTiersManager.isOnError()) {
            AJRechercheTiers rechercheTiers = null;

            for (int i = 0; i < rechercheTiersManager.size(); i++) {
                rechercheTiers = (AJRechercheTiers) rechercheTiersManager.getEntity(i);
                if (rechercheTiers.getIdCritereManuel().equalsIgnoreCase(getIdCritereManuel())) {
                    try {
                        // The spy is switched off only around each dependent delete and switched
                        // back on in finally, even when the delete throws.
                        transaction.disableSpy();
                        rechercheTiers.delete(transaction);
                    } catch (Exception e) {
                        // A failing delete is only printed; the loop goes on with the remaining
                        // rows, and the deletion of the criterion itself goes ahead.
                        System.out.println(e.toString());
                    } finally {
                        transaction.enableSpy();
                    }
                }
            }
        }
    }

    /**
     * si mise à jour d'un critère on change aussi la recherche dans tous les tiers liés.
     * 
     * @see brisaren.globall.db.BEntity#_afterUpdate(brisaren.globall.db.BTransaction)
     */
    protected void _afterUpdate(BTransaction transaction) throws Exception {
        AJRechercheTiersManager rechercheTiersManager = new AJRechercheTiersManager();
        rechercheTiersManager.setSession(transaction.getSession());
        // Unlike the delete hook, the criterion id is filtered in the query here, so every row
        // found is updated.
        rechercheTiersManager.setForIdCritereManuel(getIdCritereManuel());
        rechercheTiersManager.setForIdTiers(getIdTiers());
        rechercheTiersManager.wantRechercheEcran(false);
        rechercheTiersManager.findWithoutErrors(transaction);
        if (!rechercheTiersManager.isOnError()) {
            AJRechercheTiers rechercheTiers = null;
            for (int i = 0; i < rechercheTiersManager.size(); i++) {
                rechercheTiers = (AJRechercheTiers) rechercheTiersManager.getEntity(i);
                // Only the current search text changes; rechercheInitiale keeps the value it was
                // given when the row was copied in _afterAdd.
                rechercheTiers.setRecherche(getRechercheCritere());
                try {
                    transaction.disableSpy();
                    rechercheTiers.update(transaction);
                } catch (Exception e) {
                    // As in _afterDelete, an update error is printed and skipped, so some rows can
                    // keep the old text.
                    System.out.println(e.toString());
                } finally {
                    transaction.enableSpy();
                }
            }
        }
    }

    /**
     * Attribue le prochain numéro de AJTpCri avant de créer l'enregistrement
     * 
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The id must be set here, before the key and fields are written and before _afterAdd
        // copies it into the search rows.
        setIdCritereManuel(_incCounter(transaction, "0"));
    }

    /**
     * On ne peut supprimer un critère lié au nom-prénom ou à la localité-nom-prénom.
     * 
     * @see brisaren.globall.db.BEntity#_beforeDelete(brisaren.globall.db.BTransaction)
     */
    protected void _beforeDelete(BTransaction transaction) throws Exception {

        // si ajTiers.nomTiers impossible de supprimer
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(getIdTiers());
        // The spy is off for the retrieve; finally turns it back on whether or not the retrieve or
        // the checks throw.
        try {
            transaction.disableSpy();
            tiers.retrieve(transaction);
            // Example: a name " abc def " becomes "ABC DEF", and a criterion "ABC DEF" records the
            // first error.
            String vRechercheNom = tiers.getNomTiers().toUpperCase().trim();
            if (vRechercheNom.equalsIgnoreCase(getRechercheCritere())) {
                _addError(transaction, "Impossible de supprimer le critère de recherche Nom-prénom");
            }
            String vRecherche = tiers.getAdresse().getLocaliteNomCritere().toUpperCase().trim();
            // With locality "xyz" the second check compares against "XYZ ABC DEF"; both checks
            // always run, so both errors can be recorded.
            vRecherche += " " + vRechercheNom;
            if (vRecherche.equalsIgnoreCase(getRechercheCritere())) {
                _addError(transaction, "Impossible de supprimer le critère de recherche Localité-nom-prénom");
            }
        } finally {
            transaction.enableSpy();
        }
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        return "AJTPCRI";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        idCritereManuel = statement.dbReadString("TCRMID");
        idTiers = statement.dbReadString("TTINID");
        rechercheCritere = statement.dbReadString("TCRREC");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    protected void _validate(BStatement statement) {
        // No check is made on idCritereManuel, because _beforeAdd fills it before the insert.
        _propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
        _propertyMandatory(statement.getTransaction(), getRechercheCritere(), "Le critère de recherche ne peut être à blanc");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is TCRMID alone, so one criterion id names one row whatever tiers it belongs to.
        statement.writeKey("TCRMID", _dbWriteNumeric(statement.getTransaction(), getIdCritereManuel(), "ID Numero de critère"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("TCRMID", _dbWriteNumeric(statement.getTransaction(), getIdCritereManuel(), "ID Critère de recherche"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("TCRREC", _dbWriteString(statement.getTransaction(), getRechercheCritere(), "Critère de recherche"));
    }

    /**
     * Returns the idCritereManuel.
     * 
     * @return String
     */
    public String getIdCritereManuel() {
        return idCritereManuel;
    }

    /**
     * Returns the idTiers.
     * 
     * @return String
     */
    public String getIdTiers() {
        return idTiers;
    }

    /**
     * Returns the rechercheCritere.
     * 
     * @return String
     */
    public String getRechercheCritere() {
        return rechercheCritere;
    }

    /**
     * @see brisaren.globall.db.BEntity#hasSpy()
     */
    public boolean hasSpy() {
        // The spy stays on for the criterion itself; the hooks above switch it off only around
        // writes to dependent rows.
        return true;
    }

    /**
     * Sets the idCritereManuel.
     * 
     * @param newIdCritereManuel The idCritereManuel to set
     */
    public void setIdCritereManuel(String newIdCritereManuel) {
        idCritereManuel = newIdCritereManuel;
    }

    /**
     * Sets the idTiers.
     * 
     * @param newIdTiers The idTiers to set
     */
    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    /**
     * Sets the rechercheCritere.
     * 
     * @param newRechercheCritere The rechercheCritere to set
     */
    public void setRechercheCritere(String newRechercheCritere) {
        // Text passed through this setter is stored in upper case, and a null argument throws
        // NullPointerException; values read in _readProperties skip this setter and are kept as
        // stored.
        rechercheCritere = newRechercheCritere.toUpperCase();
    }
}
