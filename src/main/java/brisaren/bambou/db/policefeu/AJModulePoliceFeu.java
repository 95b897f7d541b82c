/*
 * Persists one module line of a fire-police dossier in table AJUPMPF, keyed by FMPFNU, with ids
 * kept as strings that are read from and written to numeric columns. Before an insert it draws a
 * new module id from a counter, takes the first object of the dossier's building, and creates a
 * linked subsidy dossier when the subsidy flag is "1" and none is linked yet; before an update
 * only that subsidy step runs. The related dossier, subsidy, object and system codes are loaded
 * lazily by getters that keep one cached instance each and reload it only when the stored id no
 * longer matches. idFlagSubside and idObjetInterne are not among the columns read or written, so
 * they exist only in memory.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJModulePoliceFeu extends BEntity implements Serializable {
    /**
     * Every id starts as an empty string, and JAUtil.isIntegerEmpty on it is what the getters and
     * _synchroSubside use to tell "no value" apart.
     */
    private String idModule = new String();
    private String idDossier = new String();
    private String idTypeDossier = new String();
    private String idModuleBase = new String();
    private String idTypeSubside = new String();
    private String idDossierSubside = new String();
    private String numeroLigne = new String();
    private String idSelection = new String();
    private String idFlagSubside = new String();
    private String idObjetInterne = new String();

    /**
     * Filled by getPoliceFeu from idDossier; both _recObjetSubside and _synchroSubside read the
     * building, date and user from it.
     */
    private AJPoliceFeu policeFeu = null;

    /**
     * Filled by getSubside from idDossierSubside; its retrieval also copies the subsidy's object
     * id into idObjetInterne.
     */
    private AJSubsides subside = null;

    //
    // *********************************************
    // ** Objets métiers pour les codes systèmes
    // *********************************************
    private AJCodeSysteme moduleBase = null;
    /**
     * The code lists (modulesBase, typesSubside, selections, flagSubsides) are built once on first
     * access in the session language and never reloaded.
     */
    private AJCodeSystemeManager modulesBase = null;
    private AJCodeSysteme typeSubside = null;
    private AJCodeSystemeManager typesSubside = null;
    private AJCodeSysteme selection = null;
    private AJCodeSystemeManager selections = null;
    private AJCodeSysteme flagSubside = null;
    private AJCodeSystemeManager flagSubsides = null;
    private AJObjet objet = null;
    /**
     * Returned by getAutomatique, which overwrites it only when a module text is found.
     */
    private Boolean automatique = new Boolean(false);
    /**
     * Set by _recObjetSubside on each insert or subsidy creation; nothing else in this class fills
     * it.
     */
    private AJObjetManager objetManager = null;

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The id is drawn first so that _synchroSubside can pass it to the subsidy as its module
        // position. idDossier must already be set, because _recObjetSubside finds the building
        // through getPoliceFeu.
        setIdModule(_incCounter(transaction, "0"));
        // Positionner l'objet
        _recObjetSubside(transaction);
        // Subside
        _synchroSubside(transaction);
    }

    /**
     * The object is not repositioned here; _synchroSubside does that itself, and only when it
     * actually creates a subsidy.
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        // Subside
        _synchroSubside(transaction);
    }

    @Override
    protected String _getTableName() {
        return "AJUPMPF";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // FPFLIG is read into idTypeDossier; the manager filters the same column through
        // forIdTexte.
        idModule = statement.dbReadNumeric("FMPFNU");
        idDossier = statement.dbReadNumeric("DDOSID");
        idTypeDossier = statement.dbReadNumeric("FPFLIG");
        idModuleBase = statement.dbReadNumeric("CSTYMO");
        idTypeSubside = statement.dbReadNumeric("CSTYSU");
        idDossierSubside = statement.dbReadNumeric("DSUBID");
        numeroLigne = statement.dbReadNumeric("FMPLIG");
        idSelection = statement.dbReadNumeric("FMPSEL");
    }

    /**
     * Empty hook: calling it has no effect.
     */
    public void _synchroRenumerotation(BTransaction transaction) {
    }

    /**
     * Crée le Subside lorsque le flag est coché et qu'aucun dossier de subside n'est encore lié au module.
     * 
     * @param transaction
     *            Transaction
     */
    private void _synchroSubside(BTransaction transaction) {
        // Once a subsidy id is stored, the second test fails, so later saves do not create another
        // subsidy. For example, flag "1" with idDossierSubside empty creates one; on the next
        // update idDossierSubside holds its id and the block is skipped.
        if (getIdFlagSubside().equalsIgnoreCase("1") && JAUtil.isIntegerEmpty(getIdDossierSubside())) {
            // Création du subside
            AJSubsides crtSubside = new AJSubsides();
            // Using the transaction's session and passing the transaction to add keeps the subsidy
            // insert in the same unit of work as the module save.
            crtSubside.setSession(transaction.getSession());
            // Positionner l'objet sur le module
            _recObjetSubside(transaction);
            // _recObjetSubside has just set idObjetInterne from the building's first object, so
            // this getter returns that id rather than deriving one from a subsidy.
            crtSubside.setIdObjetInterne(getIdObjetInterne());
            // Type de subside
            crtSubside.setIdTypeSubSubside(getIdTypeSubside());
            // Numéro module
            crtSubside.setNumPositionModule(getIdModule());
            // Date de la demande
            crtSubside.setDateDossier(getPoliceFeu().getDaRecDemande());
            // The request date and user are taken from the police dossier loaded through
            // getPoliceFeu.
            crtSubside.setIdUtilisateur(getPoliceFeu().getIdUtilisateur());
            // Création du subside
            try {
                crtSubside.add(transaction);
                // Mise à jour de l'id dossier du subside dans le module
                setIdDossierSubside(crtSubside.getIdDossier());
            } catch (Exception e) {
                // The exception is printed and not rethrown, so the module save goes on with
                // idDossierSubside unchanged, and the flag condition still holds on the next save.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), getIdTypeDossier(),
                "L'id du type de dossier doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdDossier(), "L'id police du feu doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdModule(), "L'id module doit être renseigné");
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // Only FMPFNU identifies a row; the dossier and line number are plain fields.
        statement.writeKey("FMPFNU", _dbWriteNumeric(statement.getTransaction(), getIdModule(), ""));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // Eight columns are written, matching those read in _readProperties.
        statement.writeField("FMPFNU",
                _dbWriteNumeric(statement.getTransaction(), getIdModule(), "idModule"));
        statement.writeField("DDOSID",
                _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("FPFLIG",
                _dbWriteNumeric(statement.getTransaction(), getIdTypeDossier(), "idTypeDossier"));
        statement.writeField("CSTYMO",
                _dbWriteNumeric(statement.getTransaction(), getIdModuleBase(), "idModuleBase"));
        statement.writeField("CSTYSU",
                _dbWriteNumeric(statement.getTransaction(), getIdTypeSubside(), "idTypeSubside"));
        statement.writeField("DSUBID",
                _dbWriteNumeric(statement.getTransaction(), getIdDossierSubside(), "idDossierSubside"));
        statement.writeField("FMPLIG",
                _dbWriteNumeric(statement.getTransaction(), getNumeroLigne(), "numéro de ligne"));
        statement.writeField("FMPSEL",
                _dbWriteNumeric(statement.getTransaction(), getIdSelection(), "sélection"));
    }

    // **************************************************************************************************
    // ** Getters and Setters
    // **************************************************************************************************
    public Boolean getAutomatique() throws Exception {
        // The first module text found for idModuleBase decides the result: true when its subsidy
        // type is set, false when it is empty. When no text matches, the earlier value (false by
        // default) is returned unchanged, and a failing find throws out of this getter.
        AJModuleTexteManager moduleTexteManager = new AJModuleTexteManager();
        moduleTexteManager.setSession(getSession());
        moduleTexteManager.setForIdModule(getIdModuleBase());
        moduleTexteManager.find();
        AJModuleTexte moduleTexte = new AJModuleTexte();
        moduleTexte.setSession(getSession());
        if (moduleTexteManager.size() > 0) {
            moduleTexte = (AJModuleTexte) moduleTexteManager.getEntity(0);
            if (JAUtil.isIntegerEmpty(moduleTexte.getIdTypeSubside())) {
                setAutomatique(Boolean.FALSE);
            } else {
                setAutomatique(Boolean.TRUE);
            }
        }
        return automatique;
    }

    public AJCodeSysteme getFlagSubside() {
        // Each single-code getter creates its holder once with the entity's session.
        if (flagSubside == null) {
            flagSubside = new AJCodeSysteme();
            flagSubside.setSession(getSession());
        }
        // The code is loaded only when the id differs from the cached code's id and is not empty.
        // If the id has been cleared, the code loaded before is returned as it is.
        if (!idFlagSubside.equalsIgnoreCase(flagSubside.getIdCode())
                && !JAUtil.isIntegerEmpty(getIdFlagSubside())) {
            flagSubside.getCode(getIdFlagSubside());
        }
        return flagSubside;
    }

    public AJCodeSystemeManager getFlagSubsides() {
        if (flagSubsides == null) {
            flagSubsides = new AJCodeSystemeManager();
            flagSubsides.setSession(getSession());
            // Uses getListeCodesSup on "PARBASE", while getSelections loads the same group through
            // getListeCodes.
            flagSubsides.getListeCodesSup("PARBASE", getSession().getIdLangue());
        }
        return flagSubsides;
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdDossierSubside() {
        return idDossierSubside;
    }

    public String getIdFlagSubside() {
        return idFlagSubside;
    }

    public String getIdModule() {
        return idModule;
    }

    public String getIdModuleBase() {
        return idModuleBase;
    }

    public String getIdObjetInterne() {
        // When no object id is held but a subsidy is linked, the id is taken from the subsidy's
        // object. getSubside may itself retrieve the subsidy and set idObjetInterne along the way.
        if (JAUtil.isIntegerEmpty(idObjetInterne) && !JAUtil.isIntegerEmpty(getIdDossierSubside())) {
            idObjetInterne = getSubside().getObjet().getIdObjetInterne();
        }
        return idObjetInterne;
    }

    public String getIdSelection() {
        return idSelection;
    }

    public String getIdTypeDossier() {
        return idTypeDossier;
    }

    public String getIdTypeSubside() {
        return idTypeSubside;
    }

    public AJCodeSysteme getModuleBase() {
        if (moduleBase == null) {
            moduleBase = new AJCodeSysteme();
            moduleBase.setSession(getSession());
        }
        if (!idModuleBase.equalsIgnoreCase(moduleBase.getIdCode())
                && !JAUtil.isIntegerEmpty(getIdModuleBase())) {
            moduleBase.getCode(getIdModuleBase());
        }
        return moduleBase;
    }

    public AJCodeSystemeManager getModulesBase() {
        if (modulesBase == null) {
            modulesBase = new AJCodeSystemeManager();
            modulesBase.setSession(getSession());
            modulesBase.getListeCodesSup("PFMOBA", getSession().getIdLangue());
        }
        return modulesBase;
    }

    public String getNumeroLigne() {
        return numeroLigne;
    }

    public AJObjet getObjet() {
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(getSession());
        }
        // The test uses the raw field, but the id assigned comes from getIdObjetInterne, which may
        // derive it from the subsidy. Retrieval runs only for a non-empty id; a failure is printed
        // and the object keeps only its id.
        if (!idObjetInterne.equalsIgnoreCase(objet.getIdObjetInterne())) {
            objet.setIdObjetInterne(getIdObjetInterne());
            if (!JAUtil.isIntegerEmpty(objet.getIdObjetInterne())) {
                try {
                    objet.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return objet;
    }

    public AJObjetManager getObjetManager() {
        return objetManager;
    }

    public AJPoliceFeu getPoliceFeu() {
        // Chargement de la police du feu
        if (policeFeu == null) {
            policeFeu = new AJPoliceFeu();
            policeFeu.setSession(getSession());
        }
        // When the ids differ, the id is replaced and the dossier is re-read. If retrieval fails,
        // the returned dossier carries only the id, so its building, date and user stay at
        // whatever the instance held.
        if (!idDossier.equalsIgnoreCase(policeFeu.getIdDossier())) {
            policeFeu.setIdDossier(getIdDossier());
            if (!JAUtil.isIntegerEmpty(policeFeu.getIdDossier())) {
                try {
                    policeFeu.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return policeFeu;
    }

    public AJCodeSysteme getSelection() {
        if (selection == null) {
            selection = new AJCodeSysteme();
            selection.setSession(getSession());
        }
        if (!idSelection.equalsIgnoreCase(selection.getIdCode()) && !JAUtil.isIntegerEmpty(getIdSelection())) {
            selection.getCode(getIdSelection());
        }
        return selection;
    }

    public AJCodeSystemeManager getSelections() {
        if (selections == null) {
            selections = new AJCodeSystemeManager();
            selections.setSession(getSession());
            selections.getListeCodes("PARBASE", getSession().getIdLangue());
        }
        return selections;
    }

    public AJSubsides getSubside() {
        // Chargement du subside
        if (subside == null) {
            subside = new AJSubsides();
            subside.setSession(getSession());
        }
        if (!idDossierSubside.equalsIgnoreCase(subside.getIdDossier())) {
            subside.setIdDossier(getIdDossierSubside());
            if (!JAUtil.isIntegerEmpty(subside.getIdDossier())) {
                try {
                    // After retrieval, the subsidy's object id becomes this module's object, and
                    // getObjet then loads that object.
                    subside.retrieve();
                    // Positionner l'idObjetInterne
                    setIdObjetInterne(subside.getObjet().getIdObjetInterne());
                    // Positionner sur l'objet de l'architecture
                    getObjet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return subside;
    }

    public AJCodeSystemeManager getTypesSubside() {
        if (typesSubside == null) {
            typesSubside = new AJCodeSystemeManager();
            typesSubside.setSession(getSession());
            typesSubside.getListeCodesSup("SUBTYP", getSession().getIdLangue());
        }
        return typesSubside;
    }

    /**
     * This overload shares the typesSubside cache with the no-argument one: whichever is called
     * first fixes the list, and newSize has no effect afterwards.
     */
    public AJCodeSystemeManager getTypesSubside(int newSize) {
        if (typesSubside == null) {
            typesSubside = new AJCodeSystemeManager();
            typesSubside.setSession(getSession());
            typesSubside.getSizedListeCodesSup("SUBTYP", getSession().getIdLangue(), newSize);
        }
        return typesSubside;
    }

    public AJCodeSysteme getTypeSubside() {
        if (typeSubside == null) {
            typeSubside = new AJCodeSysteme();
            typeSubside.setSession(getSession());
        }
        if (!idTypeSubside.equalsIgnoreCase(typeSubside.getIdCode())
                && !JAUtil.isIntegerEmpty(getIdTypeSubside())) {
            typeSubside.getCode(getIdTypeSubside());
        }
        return typeSubside;
    }

    public void setAutomatique(Boolean newAutomatique) {
        automatique = newAutomatique;
    }

    public void setFlagSubside(AJCodeSysteme newFlagSubside) {
        flagSubside = newFlagSubside;
    }

    public void setFlagSubsides(AJCodeSystemeManager newFlagSubsides) {
        flagSubsides = newFlagSubsides;
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdDossierSubside(String newIdDossierSubside) {
        idDossierSubside = newIdDossierSubside;
    }

    public void setIdFlagSubside(String newIdFlagSubside) {
        idFlagSubside = newIdFlagSubside;
    }

    public void setIdModule(String newIdModule) {
        idModule = newIdModule;
    }

    public void setIdModuleBase(String newIdModuleBase) {
        idModuleBase = newIdModuleBase;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIdSelection(String newIdSelection) {
        idSelection = newIdSelection;
    }

    public void setIdTypeDossier(String newIdTypeDossier) {
        idTypeDossier = newIdTypeDossier;
    }

    public void setIdTypeSubside(String newIdTypeSubside) {
        idTypeSubside = newIdTypeSubside;
    }

    public void setModuleBase(AJCodeSysteme newModuleBase) {
        moduleBase = newModuleBase;
    }

    public void setModulesBase(AJCodeSystemeManager newModulesBase) {
        modulesBase = newModulesBase;
    }

    public void setNumeroLigne(String newNumeroLigne) {
        numeroLigne = newNumeroLigne;
    }

    public void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    public void setObjetManager(AJObjetManager newObjetManager) {
        objetManager = newObjetManager;
    }

    public void setPoliceFeu(AJPoliceFeu newPoliceFeu) {
        policeFeu = newPoliceFeu;
    }

    public void setSelection(AJCodeSysteme newSelection) {
        selection = newSelection;
    }

    public void setSelections(AJCodeSystemeManager newSelections) {
        selections = newSelections;
    }

    public void setSubside(AJSubsides newSubside) {
        subside = newSubside;
    }

    public void setTypesSubside(AJCodeSystemeManager newTypesSubside) {
        typesSubside = newTypesSubside;
    }

    public void setTypeSubside(AJCodeSysteme newTypeSubside) {
        typeSubside = newTypeSubside;
    }

    // **************************************************************************************************
    // ** Méthodes privées
    // **************************************************************************************************
    /**
     * Positionne l'objet en cours pour la police du feu, ou signale une erreur si le bâtiment n'a aucun objet.
     * 
     * @param transaction
     *            Transaction
     */
    private void _recObjetSubside(BTransaction transaction) {
        // Positionner l'objet sur le module
        objetManager = new AJObjetManager();
        // The search runs in the transaction's session and is limited to the building of the
        // police dossier.
        objetManager.setSession(transaction.getSession());
        objetManager.setForIdBatimentInterne(getPoliceFeu().getIdBatimentInterne());
        try {
            // Errors from the search are printed only. An empty result then reports "erreur" on
            // the transaction instead of setting an object.
            objetManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (objetManager.size() == 0) {
            _addError(transaction, "erreur");
        } else {
            // With several objects on the building, the first in the manager's order is used.
            objet = (AJObjet) objetManager.getEntity(0);
            // Setting both the cached object and the field to the same id means a later getObjet
            // sees them equal and does not retrieve again.
            idObjetInterne = objet.getIdObjetInterne();
        }
    }
}
