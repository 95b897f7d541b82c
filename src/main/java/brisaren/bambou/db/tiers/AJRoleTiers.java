/*
 * Stores one role of a tiers as a row of table AJTPROT and keeps that role's search entries in
 * step with it. The row is keyed by an internal id that is drawn from a counter just before
 * insert. Before a delete or an update, the role type is checked against police relations found
 * through the role-police mapping of AJApplication. After a delete, the role's search links are
 * removed, along with any manual criterion of the tiers that nothing references any more.
 * _majCriteresRecherche builds uppercase search strings from the tiers' name, locality or id
 * according to the rules linked to the role type. It adds a criterion and a search entry only when
 * no identical one exists, and it drops every search entry of the role once the role has an end
 * date.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJLocalite;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJRoleTiers extends BEntity implements Serializable {

    /**
     * The String fields start empty rather than null, so the length and equality tests in the
     * hooks and in _majCriteresRecherche work on a fresh object.
     */
    private String idTiers = new String();
    private String idRoleInterne = new String();
    private String idType = new String();
    private String dateDebut = new String();
    private String dateFin = new String();
    /**
     * Filled lazily by getType and kept from then on; setType can replace it.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    /**
     * Built once on first access with the internal id and the type current at that moment; later
     * changes to either do not refresh it.
     */
    private AJSpecialisationRoleManager specialisationRoleManager = null;
    private AJSpecialisationRole specialisationRole = null;
    
    protected void _afterAdd(BTransaction transaction)
        throws Exception {
    }

    /**
     * Runs in two passes inside the delete's transaction. First it deletes every search entry of
     * this tiers whose role filter matches the type. Then it deletes each manual criterion of the
     * tiers that no search entry references any more.
     */
    protected void _afterDelete(BTransaction transaction)
        throws Exception {
        AJRechercheTiersManager rechercheTiersManager = new AJRechercheTiersManager();
        rechercheTiersManager.setSession(transaction.getSession());
        AJRechercheTiers rechercheTiers = null;
        AJCritereRechercheManager critereManager = new AJCritereRechercheManager();
        critereManager.setSession(transaction.getSession());
        AJCritereRecherche critere = null;
        //Suppression de tous les liens tiers sur ce rôle
        rechercheTiersManager.setForIdTiers(getIdTiers());
        // The role filter is given the type code, not the internal role id.
        rechercheTiersManager.setForIdRole(getIdType());
        rechercheTiersManager.wantRechercheEcran(false);
        rechercheTiersManager.findWithoutErrors(transaction);
        for (int i = 0; i < rechercheTiersManager.size(); i++) {
            rechercheTiers = (AJRechercheTiers)rechercheTiersManager.getEntity(i);
            // The spy is suspended only around each delete, and the finally block turns it back on
            // even when the delete throws.
            try{
                transaction.disableSpy();
                rechercheTiers.delete(transaction);
            }finally{
                transaction.enableSpy();
            }
        }
        //Recherche de l'existance d'autres critères pour ce tiers créé manuellement
        critereManager.setForIdTiers(getIdTiers());
        critereManager.findWithoutErrors(transaction);
        for (int j = 0; j < critereManager.size(); j++) {
            AJRechercheTiersManager rechercheTiersManager2;
            critere = (AJCritereRecherche)critereManager.getEntity(j);
            rechercheTiersManager2 = new AJRechercheTiersManager();
            rechercheTiersManager2.setSession(transaction.getSession());
            rechercheTiersManager2.setForIdCritereManuel(critere.getIdCritereManuel());
            // A failed lookup is only printed; processing goes on with whatever the manager holds.
            try {
                rechercheTiersManager2.wantRechercheEcran(false);
                rechercheTiersManager2.findWithoutErrors(transaction);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // A criterion is removed only when no search entry points to it.
            if (rechercheTiersManager2.size() == 0) {
                //Le critère créé manuellement n'est plus utilisé nul part --> Effacement
                try{
                    transaction.disableSpy();
                    // The before-hooks of the criterion are switched off for this delete only and
                    // switched back on after it.
                    critere.wantCallMethodBefore(false);
                    critere.delete(transaction);
                    critere.wantCallMethodBefore(true);
                }finally{
                    transaction.enableSpy();
                }
            }
        }
    }

    protected void _afterUpdate(BTransaction transaction)
        throws Exception {
        _afterAdd(transaction);
    }

    protected void _beforeAdd(BTransaction transaction)
        throws Exception {
        // Any internal id set before add is overwritten by the next counter value, which later
        // becomes the key written by _writePrimaryKey.
        setIdRoleInterne(_incCounter(transaction, idRoleInterne));
    }

    protected void _beforeDelete(BTransaction transaction)
        throws Exception {
        // A role of type "36" can never be deleted; the error is added to the transaction rather
        // than thrown.
        if (getIdType().equalsIgnoreCase("36")) {
            _addError(transaction, "Impossible de supprimer le rôle divers !");
        }
        else {
            // When getRolePolice returns "0", the police check is skipped.
            String relPol = AJApplication.getAJApplication(getSession().getApplicationId()).getRolePolice(getIdType());
            if (!relPol.equalsIgnoreCase("0")) {
                AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
                relationManager.setSession(transaction.getSession());
                relationManager.setForIdTiers(getIdTiers());
                relationManager.setForIdRole(relPol);
                // Any relation of this tiers under the mapped police role blocks the delete.
                if (relationManager.getCount(transaction) > 0)
                    _addError(transaction, "Impossible de supprimer le rôle car il existe dans une police.");
            }
        }
    }

    protected String _getTableName() {
        return "AJTPROT";
    }

    /**
     * Loads the tiers' screen data, only printing a retrieve failure, and then passes a non-null
     * object so the two-argument overload does not load it again.
     */
    public void _majCriteresRecherche(BTransaction transaction)
    throws Exception {
        AJTiersEcran tiersEcran = new AJTiersEcran();
    tiersEcran.setSession(getSession());
    tiersEcran.setIdTiers(getIdTiers());
    try{
        tiersEcran.retrieve(transaction);
    }
    catch (Exception e){
        e.printStackTrace();
    }
    _majCriteresRecherche(transaction, tiersEcran);
    }

    protected void _readProperties(BStatement statement)
        throws Exception {
        // Dates are read in the AMJ form and written back in the same form by _writeProperties.
        idRoleInterne = statement.dbReadString("TROTID");
        idTiers = statement.dbReadString("TTINID");
        idType = statement.dbReadString("CSTYRO");
        dateDebut = statement.dbReadDateAMJ("TROTDD");
        dateFin = statement.dbReadDateAMJ("TROTDF");
    }

    protected void _validate(BStatement statement) {
        // bFin starts false, so the order check runs only when an end date is given and passes
        // _checkDate.
        boolean bDebut = true;
        boolean bFin = false;
        
        _propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdType(), "Le type de rôle est obligatoire");
        
        if (!JAUtil.isStringEmpty(getDateDebut())) {
            bDebut = _checkDate(statement.getTransaction(), getDateDebut(), "Date de début erronée");
        }
        if (!JAUtil.isStringEmpty(getDateFin())) {
            bFin = _checkDate(statement.getTransaction(), getDateFin(), "Date de fin erronée");
        }
        try {
            // Any exception from the date comparison is reported with the same error as a wrong
            // order.
            if (bDebut && bFin &&
                BSessionUtil.compareDateFirstLower(getSession(), getDateFin(), getDateDebut()))
                _addError(statement.getTransaction(), "Date de fin inférieure à la date de début");
        } catch (Exception e) {
            _addError(statement.getTransaction(), "Date de fin inférieure à la date de début");
        }
    }

    protected void _writePrimaryKey(BStatement statement)
        throws Exception {
        // Only TROTID identifies the row; the tiers and the type are ordinary fields.
        statement.writeKey("TROTID", _dbWriteNumeric(statement.getTransaction(), getIdRoleInterne(), "ID Rôle Interne"));
    }

    protected void _writeProperties(BStatement statement)
        throws Exception {
        statement.writeField("TROTID", _dbWriteNumeric(statement.getTransaction(), getIdRoleInterne(), "ID Rôle Interne"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("CSTYRO", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Type de rôle"));
        statement.writeField("TROTDD", this._dbWriteDateAMJ(statement.getTransaction(), getDateDebut(), "date de début"));
        statement.writeField("TROTDF", this._dbWriteDateAMJ(statement.getTransaction(), getDateFin(), "date de fint"));
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public String getDateFin() {
        return dateFin;
    }

    public String getIdRoleInterne() {
        return idRoleInterne;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIdType() {
        return idType;
    }

    /**
     * Loads the role whose internal id is given. The error is recorded with no transaction, both
     * when the retrieve throws and when it leaves the entity in error.
     */
    public void getRole(String newIdRole) {
        setSession(getSession());
        setIdRoleInterne(newIdRole);
            try {
                retrieveWithoutErrors();
                if (isOnError())
                _addError(null, "Impossible de charger le rôle");
            }
            catch (Exception e) {
                _addError(null, "Impossible de charger le rôle");
            }
    }

    /**
     * Reuses one instance but refreshes its session, internal id and type on each call, so it
     * always reflects the current values of this role.
     */
    private AJSpecialisationRole getSpecialisationRole() {
        if (specialisationRole == null) {
            specialisationRole = new AJSpecialisationRole();
        }
        specialisationRole.setSession(getSession());
        specialisationRole.setIdRoleInterne(getIdRoleInterne());
        specialisationRole.setIdType(getIdType());
        return specialisationRole;
    }
    
    /**
     * The first call runs the query; a failed find records an error with no transaction and
     * returns the manager anyway.
     */
    public AJSpecialisationRoleManager getSpecialisationRoleManager() {
        if (specialisationRoleManager == null) {
            specialisationRoleManager = new AJSpecialisationRoleManager();
            specialisationRoleManager.setSession(getSession());
            specialisationRoleManager.setForIdRoleInterne(getIdRoleInterne());
            specialisationRoleManager.setForIdType(getIdType());
            try {
                specialisationRoleManager.find();
            }
            catch (Exception e) {
                _addError(null, "Impossible de charger la liste des moyens de communication");
            }
        }
        return specialisationRoleManager;
    }
    
    /**
     * Loads the code of the type current at first access; a later setIdType does not refresh it
     * unless setType clears or replaces it.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }
        return type;
    }

    /**
     * Lists the codes of group "TIETYPROL" in the session language and caches them.
     */
    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("TIETYPROL", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Returning true makes this entity tracked by the spy, which the delete and update paths
     * suspend around their cascaded deletes.
     */
    public boolean hasSpy() {
        return true;
    }

    public void setDateDebut(String newDateDebut) {
        dateDebut = newDateDebut;
    }

    public void setDateFin(String newDateFin) {
        dateFin = newDateFin;
    }

    public void setIdRoleInterne(String newIdRoleInterne) {
        idRoleInterne = newIdRoleInterne;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIdType(String newIdType) {
        idType = newIdType;
    }

    void setType(AJCodeSysteme newType) {
        type = newType;
    }

    private void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    protected void _beforeDeleteOLd(BTransaction transaction)
        throws Exception {
        if (getIdType().equalsIgnoreCase("30")) {
            //Verif batiments
            AJBatimentManager managerBatiment = new AJBatimentManager();
            managerBatiment.setSession(transaction.getSession());
            managerBatiment.setForProprietaireIndicati(getIdTiers());
            managerBatiment.findWithoutErrors(transaction);
            if (managerBatiment.size() > 0) {
                //Un propriétaire ne peut-être effaces s'il quelque part dans un batiment
                _addError(transaction, "Impossible de supprimer le rôle car il se trouve encore dans des batiments.");
            }
        }
    }

    /**
     * A role of type "36" may not receive an end date. For other types, an end date is refused
     * while the tiers still has a relation under the mapped police role.
     */
    protected void _beforeUpdate(BTransaction transaction)
        throws Exception {
        if (getIdType().equalsIgnoreCase("36")) {
            if (!JAUtil.isDateEmpty(getDateFin())) {
                _addError(transaction, "Impossible de mettre une date de fin au rôle divers !");
            }
        }
        else {
            if (!JAUtil.isDateEmpty(getDateFin())) {
                String relPol = AJApplication.getAJApplication(getSession().getApplicationId()).getRolePolice(getIdType());
                if (!relPol.equalsIgnoreCase("0")) {
                    AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
                    relationManager.setSession(transaction.getSession());
                    relationManager.setForIdTiers(getIdTiers());
                    relationManager.setForIdRole(relPol);
                    // Only relations that match an end-date filter of "0" are counted, which the
                    // error message reports as still active.
                    relationManager.setForDateFin("0");
                    if (relationManager.getCount(transaction) > 0)
                        _addError(transaction, "Une relation est toujours active dans une police d'assurance.");
                }
            }
        }
    }

    /**
     * Rebuilds the search entries of this role from the rules linked to its type. When tiersEcran
     * is null it is loaded first, and a load failure is only printed.
     */
    public void _majCriteresRecherche(BTransaction transaction, AJTiersEcran tiersEcran)
    throws Exception {
        if (tiersEcran == null){
            tiersEcran = new AJTiersEcran();
        tiersEcran.setSession(getSession());
        tiersEcran.setIdTiers(getIdTiers());
        try{
            tiersEcran.retrieve(transaction);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        }
        //Stockage des critères de recherche
        AJLienRegleCritereRoleManager regleCritereRoleManager = new AJLienRegleCritereRoleManager();
        AJLienRegleCritereRole regleCritereRole = new AJLienRegleCritereRole();
        AJRechercheTiersManager rechercheTiersManager = new AJRechercheTiersManager();
        AJRechercheTiers rechercheTiers = null;
        AJCritereRechercheManager critereManager = null;
        AJCritereRecherche critere = null;
        regleCritereRoleManager.setSession(getSession());
        // Rules are selected by role type, so every role of the same type gets the same set of
        // rule kinds.
        regleCritereRoleManager.setForIdTypeRoleTiers(getIdType());
        regleCritereRoleManager.findWithoutErrors(transaction);
        for (int i = 0; i < regleCritereRoleManager.size(); i++) {
            // parcours des régles appliquables au tiers
            regleCritereRole = (AJLienRegleCritereRole)regleCritereRoleManager.getEntity(i);
            String vRecherche = new String();
            String vRechercheDepart = new String();
            // The rule id is turned into an Integer through _dbWriteNumeric; ids outside 1 to 6
            // leave the search text empty.
            Integer triInt = new Integer(_dbWriteNumeric(transaction, regleCritereRole.getIdRegleCritereRech()));
            // Controle du type de rechercheTiers
            if (triInt.intValue() == 1 || triInt.intValue() == 3) { // nom du tiers
                vRecherche = tiersEcran.getNomTiers();
                if (triInt.intValue() == 3)
                    regleCritereRole.setIdRegleCritereRech("1");
            }
            else if (triInt.intValue() == 2 || triInt.intValue() == 4) { // localité + nom du tiers
                AJLocalite localite = new AJLocalite();
                localite.setSession(getSession());
                localite.setIdLocalite(tiersEcran.getIdLocalite());
                try {
                    localite.retrieveWithoutErrors(transaction);
                }
                catch (Exception e) {
                    // A failed locality load is only printed; the name is still read from the
                    // locality object.
                    System.out.println(e);
                }
                vRecherche = localite.getNom();
                vRecherche = vRecherche + " " + tiersEcran.getNomTiers();
                if (triInt.intValue() == 4)
                    regleCritereRole.setIdRegleCritereRech("2");
            }
            else if (triInt.intValue() == 5 || triInt.intValue() == 6) { // numéro du tiers
                vRecherche = getIdTiers();
            }
            // Both the compared text and the initial text are uppercased and trimmed, so the two
            // start out equal; values longer than 50 characters are then shortened.
            vRecherche = vRecherche.toUpperCase().trim();
            vRechercheDepart = vRecherche.toUpperCase().trim();
            if (vRecherche.length() > 50)
                vRecherche = vRecherche.substring(0, 49);
            if (vRechercheDepart.length() > 50)
                vRechercheDepart = vRechercheDepart.substring(0, 49);
            // retourne les critere de rechercheTiers gérés pour le roles du tiers
            rechercheTiersManager.setSession(getSession());
            rechercheTiersManager.setForIdTiers(getIdTiers());
            rechercheTiersManager.setForIdRoleInterne(getIdRoleInterne());
            rechercheTiersManager.wantRechercheEcran(false);
            rechercheTiersManager.findWithoutErrors(transaction);
            boolean vCree = true;
            // The loop stops at the first entry with the same rule, text and type, compared
            // without regard to case, because an identical entry makes a new one unnecessary.
            for (int j = 0; j < rechercheTiersManager.size() && vCree; j++) {
                // parcours des critères existants
                rechercheTiers = (AJRechercheTiers)rechercheTiersManager.getEntity(j);
                // la régle, le critère et le type de rôle sont identiques
                if (rechercheTiers.getIdRegleCritereRec().equalsIgnoreCase(regleCritereRole.getIdRegleCritereRech()) && rechercheTiers.getRecherche().equalsIgnoreCase(vRecherche) && rechercheTiers.getIdType().equalsIgnoreCase(getIdType()))
                    // le critère existe déjà avec le même type de rôle, ne pas le recréer
                    vCree = false;
            }
            // A new entry is created only when no identical entry was found.
            if (vCree) {
                // test de l'existence du critère pour ce tiers créé manuellement.
                if (critereManager == null)
                    critereManager = new AJCritereRechercheManager();
                critereManager.setSession(getSession());
                critereManager.setForIdTiers(getIdTiers());
                critereManager.findWithoutErrors(transaction);
                boolean vExiste = false;
                String vNoCritere = new String();
                // An existing manual criterion of the tiers with the same text is reused, so one
                // criterion can be shared by several entries.
                for (int k = 0; k < critereManager.size() && !vExiste; k++) {
                    critere = (AJCritereRecherche)critereManager.getEntity(k);
                    if (critere.getRechercheCritere().equalsIgnoreCase(vRecherche)) {
                        vExiste = true;
                        vNoCritere = critere.getIdCritereManuel();
                    }
                }
                if (!vExiste) {
                    critere = new AJCritereRecherche();
                    critere.setSession(getSession());
                    critere.setIdTiers(getIdTiers());
                    critere.setRechercheCritere(vRecherche);
                    // The after-hooks are off only for this add, and the criterion id produced by
                    // the add is taken for the new entry.
                    critere.wantCallMethodAfter(false);
                    critere.add(transaction);
                    critere.wantCallMethodAfter(true);
                    vNoCritere = critere.getIdCritereManuel();
                }
                // ajout du nouveau critère pour le role du tiers.
                rechercheTiers = new AJRechercheTiers();
                rechercheTiers.setSession(getSession());
                rechercheTiers.setIdTiers(getIdTiers());
                rechercheTiers.setIdType(getIdType());
                rechercheTiers.setIdRoleInterne(getIdRoleInterne());
                rechercheTiers.setIdCritereManuel(vNoCritere);
                rechercheTiers.setIdRegleCritereRec(regleCritereRole.getIdRegleCritereRech());
                rechercheTiers.setRecherche(vRecherche);
                rechercheTiers.setRechercheInitiale(vRechercheDepart);
                rechercheTiers.add(transaction);
            }
        }
        // Once the role has an end date, every search entry of the role is deleted, including
        // those added earlier in this same call.
        if (!JAUtil.isDateEmpty(getDateFin())) {
            rechercheTiersManager =new AJRechercheTiersManager();
            rechercheTiersManager.setSession(getSession());
            rechercheTiersManager.setForIdTiers(getIdTiers());
            rechercheTiersManager.setForIdRoleInterne(getIdRoleInterne());
            rechercheTiersManager.wantRechercheEcran(false);
            // Unlike the lookups above, find here lets its exceptions reach the caller.
            rechercheTiersManager.find(transaction);
            try{
                transaction.disableSpy();
                        for (int i = 0; i < rechercheTiersManager.size(); i++) {
                            rechercheTiers  = (AJRechercheTiers)rechercheTiersManager.getEntity(i);
                            rechercheTiers.delete(transaction);
                    }
            }finally{
                transaction.enableSpy();
            }

        }
    }
}
