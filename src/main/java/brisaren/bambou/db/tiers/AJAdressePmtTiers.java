package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJAdressePmtTiers extends BEntity implements Serializable {

    private boolean bReprise = false;
    private String idAdressePmtInterne = new String();
    private String idTiers = new String();
    private String idBeneficaire = new String();
    private String IdAdressePmt = new String();
    private AJAdressePmt adressePmt = null;
    private AJAdressePmtManager adressePmtManager = null;
    private Boolean adressePrincipale = new Boolean((String) null);
    private String adressePrincipaleOuiNon = new String();
    private String dateFin = new String();
    public static final int TBQE = 5;
    public static final int TCCP = 6;
    public static final int TMAN = 29;

    private String idAdressePrincipale = new String();
    private AJCodeSysteme principale = null;
    private AJCodeSystemeManager principales = null;

    private AJCodeSysteme pmtDetaille = null;
    private AJCodeSystemeManager pmtDetailles = null;

    private String idDetail = new String();

    private String idTypeMemorise = new String();

    /**
     * Synchro après ajout
     */
    protected void _afterAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // Ajout de l'entité adresse
        getAdressePmt().add(transaction);

        // Lecture du type adresse
        setIdTypeMemorise(getAdressePmt().getIdType());
    }

    /**
     * Synchro après delete
     */
    protected void _afterDelete(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // recherche des liaisons
        AJAdressePmtTiersManager manager = new AJAdressePmtTiersManager();
        manager.setSession(transaction.getSession());
        manager.setForIdTiers(getIdTiers());
        // The search runs after the row was deleted, so it counts only the links the tiers still
        // has.
        manager.find(transaction);

        // Suppression du lien dans le tiers
        if (manager.size() == 0) {
            // No link is left, so the tiers' principal pointer is reset to "0" when it pointed at
            // this address.
            _synchroTiersDelete(transaction);
        } else {
            // Other links remain, so one of them may have to take over as principal.
            _synchroDeleteAdressePrincipaleTiers(transaction);
        }

    }

    /**
     * Synchro après retrieve
     */
    protected void _afterRetrieve(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {
        // Lecture de l'Adresse
        getAdressePmt().setType(null); // Se protéger contre les types erronés, ils ne doivent pas empêcher la
        // lecture des adresses
        getAdressePmt().retrieve(transaction);

        // Lecture du type adresse
        setIdTypeMemorise(getAdressePmt().getIdType());
    }

    /**
     * Synchro après update
     */
    protected void _afterUpdate(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {

        // Runs before the linked address is updated, and uses the end date already stored on this
        // entity.
        _synchroMajAdressePrincipaleTiers(transaction);

        // Mise à jour de l'Adresse
        try {
            // Spy recording is suspended only for this update of the linked address. The finally
            // block re-enables it even if the update throws.
            transaction.disableSpy();

            // An empty idDetail leaves the address's detail flag untouched. "1" sets it to true,
            // and any other value sets it to false.
            if (!JAUtil.isIntegerEmpty(idDetail)) {
                if (idDetail.equalsIgnoreCase("1")) {
                    getAdressePmt().setDetail(new Boolean(true));
                } else {
                    getAdressePmt().setDetail(new Boolean(false));
                }
            }

            getAdressePmt().update(transaction);

        } finally {
            transaction.enableSpy();
        }

    }

    /**
     * Synchro avant ajout
     */
    protected void _beforeAdd(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {

        // Incrémentation des compteurs
        setIdAdressePmt(_incCounter(transaction, "0", getAdressePmt()._getTableName()));
        // The counters must be taken before the synchronisation below. It compares and stores the
        // new internal id in the tiers, so a blank id would be written as its principal address.
        setIdAdressePmtInterne(_incCounter(transaction, "0"));

        // synchronisation de l'adresse avec le tiers
        _synchroAdressePrincipaleTiers(transaction);

        // synchronisation adresse avec le Tiers
        _synchroTiers(transaction);

    }

    /**
     * Synchro avant delete
     */
    protected void _beforeDelete(BTransaction transaction) throws Exception {
        // Effacement de l'Adresse
        getAdressePmt().delete(transaction);
    }

    /**
     * Synchro avant update
     */
    protected void _beforeUpdate(BTransaction transaction) throws Exception {

        // Principal synchronisation runs before the row is written, so the tiers pointer and the
        // TDPAIP value written below stay consistent.
        _synchroAdressePrincipaleTiers(transaction);

        // Synchronisation adresse avec le Tiers
        _synchroTiers(transaction);
    }

    /**
     * Ecrit les propriétés propres de l'adresse de paiement
     * 
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _copyProperties(BStatement statement) throws java.lang.Exception {
        getAdressePmt()._writeProperties(statement);
    }

    /**
     * renvois la table avec la jointure
     * 
     * @param statement
     *            brisaren.globall.db.BStatement
     * @return la table
     */
    protected String _getFrom(BStatement statement) {
        // Link table AJTPADP is joined to the payment address table AJTPDPA on TDPAID. The payment
        // address columns are therefore read in the same query as the link.
        final String TABLE1 = "AJTPADP";
        final String TABLE2 = "AJTPDPA";
        return _getCollection() + TABLE1 + " INNER JOIN " + _getCollection() + TABLE2 + " ON (" + _getCollection()
                + TABLE1 + ".TDPAID=" + _getCollection() + TABLE2 + ".TDPAID)";
    }

    /**
     * Retourne le nom de la table qui contient le lien
     * 
     * @return Le nom de la table
     */
    protected String _getTableName() {
        return "AJTPADP";
    }

    /**
     * Lire les propriétés des requetes
     * 
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _readProperties(BStatement statement) throws java.lang.Exception {
        idBeneficaire = statement.dbReadString("TTINI2");
        idAdressePmtInterne = statement.dbReadString("TADPID");
        idTiers = statement.dbReadString("TTINID");
        idBeneficaire = statement.dbReadString("TTINI2");
        IdAdressePmt = statement.dbReadString("TDPAID");
        idAdressePrincipale = statement.dbReadString("TDPAIP");

        // The end date is read in year-month-day form and written back the same way in
        // _writeProperties.
        dateFin = statement.dbReadDateAMJ("TADDAF");

    }

    /**
     * Mise à jour de l'adresse principale du tiers
     * <p>
     * Si cette adresse est principale, elle devient l'adresse principale du tiers et l'ancienne ne l'est plus
     * </p>
     * 
     * @param transaction
     */
    protected void _synchroAdressePrincipaleTiers(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception {

        // recherche des liaisons
        AJAdressePmtTiersManager manager = new AJAdressePmtTiersManager();
        manager.setSession(transaction.getSession());
        manager.setForIdTiers(getIdTiers());
        manager.find(transaction);

        // First adresse est tjs principale
        if (manager.size() == 0) {
            // The first address linked to a tiers always becomes principal. The value "1" marks a
            // principal address and "2" a non-principal one, as set on the displaced address
            // below.
            setIdAdressePrincipale("1");
        }

        if (getIdAdressePrincipale().equalsIgnoreCase("1")) {
            // mise à jour de l'adresse principale dans tiers
            AJTiers tiers = new AJTiers();
            tiers.setSession(transaction.getSession());
            tiers.setIdTiers(getIdTiers());
            tiers.retrieve(transaction);

            // A tiers whose principal payment address id is "0" has none yet. The new principal is
            // then written directly, without demoting another link.
            if (!tiers.getIdAdressePmt().equalsIgnoreCase("0")) {
                // This address is already the tiers' principal, so nothing is demoted. The tiers
                // is not updated in this branch.
                if (getIdAdressePmtInterne().equalsIgnoreCase(tiers.getIdAdressePmt())) {
                    tiers.setIdAdressePmt(getIdAdressePmtInterne());
                } else {
                    // mise à jour des deux adresses
                    // l'ancienne adresse
                    AJAdressePmtTiers rech = new AJAdressePmtTiers();
                    rech.setSession(transaction.getSession());
                    rech.setIdAdressePmtInterne(tiers.getIdAdressePmt());
                    rech.retrieveWithoutErrors(transaction);

                    // If the old principal link can no longer be read, only the tiers pointer is
                    // moved to this address.
                    if (!rech.isOnError()) {
                        rech.setAdressePrincipale(Boolean.FALSE);
                        rech.setIdAdressePrincipale("2");
                        // Turns off the before-hooks for this nested update. Otherwise its
                        // _beforeUpdate would run _synchroAdressePrincipaleTiers again on the old
                        // address and touch the same tiers inside this synchronisation. The flag
                        // is switched back on after the update.
                        rech.wantCallMethodBefore(false);
                        rech.update(transaction);
                        rech.wantCallMethodBefore(true);
                    }
                    // la nouvelle
                    tiers.setIdAdressePmt(getIdAdressePmtInterne());
                    tiers.update(transaction);
                }
            } else {
                tiers.setIdAdressePmt(getIdAdressePmtInterne());
                tiers.update(transaction);
            }

        }

    }

    /**
     * Mise à jour de l'adresse principale si une adresse est supprimée
     * 
     * @param transaction
     */
    protected void _synchroDeleteAdressePrincipaleTiers(brisaren.globall.db.BTransaction transaction)
            throws java.lang.Exception {

        // Supprimer l'adresse au tiers
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(getIdTiers());
        tiers.retrieve(transaction);

        // Only the deletion of the tiers' current principal requires a replacement. Otherwise the
        // tiers is left unchanged.
        if (getIdAdressePmtInterne().equalsIgnoreCase(tiers.getIdAdressePmt())) {

            // recherche des liaisons
            AJAdressePmtTiersManager manager = new AJAdressePmtTiersManager();
            manager.setSession(transaction.getSession());
            manager.setForIdTiers(getIdTiers());
            manager.find(transaction);

            if (manager.size() == 0) {
                tiers.setIdAdressePmt("0");

            } else {
                // autre adresse principale
                AJAdressePmtTiers rech = (AJAdressePmtTiers) manager.getEntity(0);
                rech.setAdressePrincipale(Boolean.TRUE);
                rech.setIdAdressePrincipale("1");
                rech.wantCallMethodBefore(false);
                rech.update(transaction);
                rech.wantCallMethodBefore(true);

                // l'adresse principale de tiers
                tiers.setIdAdressePmt(rech.getIdAdressePmtInterne());
            }

            tiers.update(transaction);
        }

    }

    /**
     * Mise à jour de l'adresse principale si une date de fin est renseignée pour l'adresse
     * 
     * @param transaction
     */
    protected void _synchroMajAdressePrincipaleTiers(brisaren.globall.db.BTransaction transaction)
            throws java.lang.Exception {

        // Runs only when the address has an end date. Closing the principal address hands the
        // principal role to another active address, or resets it to "0" when none is left.
        if (!JAUtil.isDateEmpty(getDateFin())) {

            // Supprimer l'adresse au tiers
            AJTiers tiers = new AJTiers();
            tiers.setSession(transaction.getSession());
            tiers.setIdTiers(getIdTiers());
            tiers.retrieve(transaction);

            if (getIdAdressePmtInterne().equalsIgnoreCase(tiers.getIdAdressePmt())) {
                // recherche des liaisons
                AJAdressePmtTiersManager manager = new AJAdressePmtTiersManager();
                manager.setSession(transaction.getSession());
                manager.setForIdTiers(getIdTiers());
                // Restricts the search to active addresses ("O"), so a closed address is never
                // promoted.
                manager.setForAdresseActive("O");
                manager.find(transaction);

                if (manager.size() == 0) {
                    tiers.setIdAdressePmt("0");

                } else {
                    // chercher autre adresse qui n'est pas clotûré et la metttre principale
                    AJAdressePmtTiers rech = (AJAdressePmtTiers) manager.getEntity(0);
                    rech.setAdressePrincipale(Boolean.TRUE);
                    rech.setIdAdressePrincipale("1");
                    rech.wantCallMethodBefore(false);
                    rech.update(transaction);
                    rech.wantCallMethodBefore(true);

                    // l'adresse principale de tiers
                    tiers.setIdAdressePmt(rech.getIdAdressePmtInterne());
                }

                tiers.update(transaction);
            }
        }
    }

    /**
     * Synchro lors de l'insertion ou la mise à jour
     * 
     * @param transaction
     * @return Indique si la synchronisation s'est correctement déroulée
     * @throws java.lang.Exception
     * @throws JAException
     */
    private boolean _synchroTiers(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception, JAException {

        boolean ok = true;

        // Lecture de l'adresse principale
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(getIdTiers());

        tiers.retrieve(transaction);

        // si Principale et autre principale => erreur
        if (!tiers.getIdAdressePmt().equalsIgnoreCase("0")) {
            if (getIdAdressePmtInterne().equalsIgnoreCase(tiers.getIdAdressePmt())) {
                return true; // C'est la même adresse
            } else {
                return false; // C'EST UNE AUTRE adresse principale
            }
        } else {
            return true; // Adresse principael vide
        }

    }

    /**
     * Synchro lors de la suppression
     * 
     * @param transaction
     * @throws java.lang.Exception
     * @throws JAException
     */
    private void _synchroTiersDelete(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception,
            JAException {

        // Lecture de l'adresse principale
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(getIdTiers());

        tiers.retrieve(transaction);

        // si Principale esst equivalente on la met à zéotr
        if (tiers.getIdAdressePmt().equalsIgnoreCase(getIdAdressePmtInterne())) {
            // The pointer is cleared only when it references this address. The update runs with
            // spy recording suspended, and the finally block restores it.
            tiers.setIdAdressePmt("0");

            try {
                transaction.disableSpy();
                tiers.update(transaction);
            } finally {
                transaction.enableSpy();
            }
        }

    }

    /**
     * Controle si c'est la principale à toujour la principale
     * 
     * @param transaction
     * @return Indique si la synchronisation s'est correctement déroulée
     * @throws java.lang.Exception
     * @throws JAException
     */
    private boolean _testPrincipale(brisaren.globall.db.BTransaction transaction) throws java.lang.Exception,
            JAException {

        boolean ok = true;

        // Lecture de l'adresse principale
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(getIdTiers());

        tiers.retrieve(transaction);

        // si Principale et autre principale => erreur
        if (!tiers.getIdAdressePmt().equalsIgnoreCase("0")) {
            if (getIdAdressePmtInterne().equalsIgnoreCase(tiers.getIdAdressePmt())) {
                return true; // C'est la même adresse
            } else {
                return false; // C'EST UNE AUTRE adresse principale
            }
        } else {
            return true; // Adresse principael vide
        }

    }

    /**
     * Contrôle en dehore d'un transaction
     * 
     * @param statement
     */
    protected void _validate(BStatement statement) {
        Integer type;

        // The type is mandatory; without one no other check runs.
        if (JAUtil.isStringEmpty(getAdressePmt().getIdType())) {
            this._addError(statement.getTransaction(), "Le type d'adresse de paiement est obligatoire");
            return;
        }
        type = new Integer(getAdressePmt().getIdType());

        switch (type.intValue()) {
            case TBQE: {
                // In reprise mode the account number is not required for this type.
                if (!bReprise) {
                    if (JAUtil.isStringEmpty(getAdressePmt().getNumeroCompte())) {
                        this._addError(statement.getTransaction(), "Le numéro de compte est obligatoire");
                    }
                }
                break;
            }
            case TCCP: {
                // Contrôle du numero de CCP
                _checkCCP(statement.getTransaction(), getAdressePmt().getNumeroCCP(),
                        "Le numéro de CCP n'a pas le bon format");

                // test du numero de CCP
                _propertyMandatory(statement.getTransaction(), getAdressePmt().getNumeroCCP(),
                        "Le numéro de CCP est obligatoire");

                break;
            }
            case TMAN: {
                _propertyMandatory(statement.getTransaction(), getAdressePmt().getLibelle(),
                        "Le libellé est obligatoire pour un mandat");
                break;
            }
        }
    }

    /**
     * Ecrit la clé primaire de l'adresse du paiement
     * 
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _writePrimaryKey(BStatement statement) throws java.lang.Exception {
        // The internal id TADPID is the primary key of the link row.
        statement.writeKey("TADPID",
                _dbWriteNumeric(statement.getTransaction(), getIdAdressePmtInterne(), "ID interne adresse"));
    }

    /**
     * Ecrit les propriétés du lien entre le tiers et l'adresse du paiement
     * 
     * @param statement
     * @throws java.lang.Exception
     */
    protected void _writeProperties(BStatement statement) throws java.lang.Exception {

        statement.writeField("TADPID",
                _dbWriteNumeric(statement.getTransaction(), getIdAdressePmtInterne(), "ID numero interne"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID titulaire"));
        statement.writeField("TDPAID", _dbWriteNumeric(statement.getTransaction(), getIdAdressePmt(),
                "ID adresse paiement"));
        statement.writeField("TDPAIP",
                _dbWriteNumeric(statement.getTransaction(), getIdAdressePrincipale(), "Adresse principale"));
        // TTINI2 is always written from the tiers id, not from idBeneficaire. After a write the
        // beneficiary therefore equals the tiers.
        statement.writeField("TTINI2", _dbWriteNumeric(statement.getTransaction(), getIdTiers(),
                "ID bénéficaire correspondant à l'Id tier"));
        statement.writeField("TADDAF", _dbWriteDateAMJ(statement.getTransaction(), getDateFin(), "date fin adresse pmt"));
    }

    /**
     * getter pour l'adresse de paiement
     */
    public AJAdressePmt getAdressePmt() {

        // The address object is created once. Its session and id are copied from this entity on
        // every call, so a later setIdAdressePmt also reaches it.
        if (adressePmt == null) {
            adressePmt = new AJAdressePmt();

        }

        adressePmt.setSession(getSession());
        adressePmt.setIdAdressePmt(getIdAdressePmt());
        return adressePmt;
    }

    public AJAdressePmtManager getAdressePmtManager() {

        // The list is loaded only on the first call, for the tiers id set at that time. A load
        // failure is recorded as an error on this entity instead of being thrown.
        if (adressePmtManager == null) {
            adressePmtManager = new AJAdressePmtManager();
            adressePmtManager.setSession(getSession());
            adressePmtManager.setForIdTiers(getIdTiers());
            try {
                adressePmtManager.findWithoutErrors();
            } catch (Exception e) {
                this._addError(null, "Impossible de charger la liste des codes utilisateurs");
            }
        }
        return adressePmtManager;
    }

    public Boolean getAdressePrincipale() {
        return adressePrincipale;
    }

    public boolean getAdressePrincipaleBool() {
        boolean aBool = false;

        AJTiers tiers = new AJTiers();
        tiers.setSession(getSession());
        tiers.setIdTiers(getIdTiers());
        try {
            tiers.retrieveWithoutErrors();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tiers that cannot be read is reported as not principal.
        if (tiers.isOnError()) {
            return aBool;
        }

        if (tiers.getIdAdressePmt().equalsIgnoreCase(getIdAdressePmtInterne())) {
            return true;
        } else {
            return false;
        }
    }

    public String getAdressePrincipaleOuiNon() {

        // Unboxes the Boolean, so a null set through setAdressePrincipale throws
        // NullPointerException. The field starts as false, because new Boolean(null String) is
        // false.
        if (adressePrincipale) {
            adressePrincipaleOuiNon = "Oui";
        } else {
            adressePrincipaleOuiNon = "Non";
        }

        return adressePrincipaleOuiNon;
    }

    public String getDateFin() {
        return dateFin;
    }

    public String getIdAdressePmt() {
        return IdAdressePmt;
    }

    public String getIdAdressePmtInterne() {
        return idAdressePmtInterne;
    }

    public String getIdAdressePrincipale() {
        return idAdressePrincipale;
    }

    public String getIdBeneficaire() {
        return idBeneficaire;
    }

    public String getIdDetail() {
        return idDetail;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIdTypeMemorise() {
        return idTypeMemorise;
    }

    public AJCodeSysteme getPmtDetaille() {
        if (pmtDetaille == null) {
            pmtDetaille = new AJCodeSysteme();
            pmtDetaille.setSession(getSession());
        }

        // On essaye de ne rechargé l'entité que si nécessaire
        if (!getAdressePmt().getIdDetail().equalsIgnoreCase(pmtDetaille.getIdCode())
                && !JAUtil.isIntegerEmpty(getAdressePmt().getIdDetail())) {
            pmtDetaille.getCode(getAdressePmt().getIdDetail());
        }

        return pmtDetaille;

    }

    public AJCodeSystemeManager getPmtDetailles() {
        if (pmtDetailles == null) {
            pmtDetailles = new AJCodeSystemeManager();
            pmtDetailles.setSession(getSession());

            // The list is loaded once, in the session language of the first call.
            pmtDetailles.getListeCodes("PARBASE", getSession().getIdLangue());

        }

        return pmtDetailles;
    }

    public AJCodeSysteme getPrincipale() {
        if (principale == null) {
            principale = new AJCodeSysteme();
            principale.setSession(getSession());
        }

        // On essaye de ne rechargé l'entité que si nécessaire
        if (!idAdressePrincipale.equalsIgnoreCase(principale.getIdCode())
                && !JAUtil.isIntegerEmpty(getIdAdressePrincipale())) {
            principale.getCode(getIdAdressePrincipale());
        }

        return principale;

    }

    public AJCodeSystemeManager getPrincipales() {
        if (principales == null) {
            principales = new AJCodeSystemeManager();
            principales.setSession(getSession());

            principales.getListeCodes("PARBASE", getSession().getIdLangue());

        }

        return principales;
    }

    /**
     * Dit si l'entité possède un spy ou pas
     * 
     * @return true si spy
     * @see brisaren.globall.db.BEntity#hasSpy()
     */
    public boolean hasSpy() {
        // Always true, which is why the updates above can switch spy recording off and on around
        // the linked address.
        return true;
    }

    public void setAdressePrincipale(Boolean newAdressePrincipale) {
        adressePrincipale = newAdressePrincipale;
    }

    /**
     * When true, _validate skips the mandatory account number check for TBQE addresses.
     */
    public void setBReprise(boolean newBReprise) {
        bReprise = newBReprise;
    }

    public void setDateFin(String newDateFin) {
        dateFin = newDateFin;
    }

    public void setDetail(Boolean newDetail) {
        getAdressePmt().setDetail(newDetail);
    }

    public void setIdAdressePmt(String newIdAdressePmt) {
        IdAdressePmt = newIdAdressePmt;
    }

    public void setIdAdressePmtInterne(String newIdAdressePmtInterne) {
        idAdressePmtInterne = newIdAdressePmtInterne;
    }

    public void setIdAdressePrincipale(String newIdAdressePrincipale) {
        idAdressePrincipale = newIdAdressePrincipale;
    }

    public void setIdBanque(String newIdBanque) {
        getAdressePmt().setIdBanque(newIdBanque);
    }

    public void setIdBeneficaire(String newIdBeneficaire) {
        idBeneficaire = newIdBeneficaire;
    }

    public void setIdDetail(String newIdDetail) {
        // The value is kept both here and on the linked address. _afterUpdate reads the local copy
        // to set the detail flag.
        idDetail = newIdDetail;
        getAdressePmt().setIdDetail(idDetail);
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIdType(String newIdType) {
        getAdressePmt().setIdType(newIdType);
    }

    public void setIdTypeMemorise(String newIdTypeMemorise) {
        idTypeMemorise = newIdTypeMemorise;
    }

    public void setLibelle(String newLibelle) {
        getAdressePmt().setLibelle(newLibelle);
    }

    public void setNumeroCCP(String newNumeroCCP) {
        getAdressePmt().setNumeroCCP(newNumeroCCP);
    }

    public void setNumeroCompteBanque(String newNumeroCompteBanque) {
        getAdressePmt().setNumeroCompteBanque(newNumeroCompteBanque);
    }

    public void setPmtDetaille(AJCodeSysteme newPmtDetaille) {
        pmtDetaille = newPmtDetaille;
    }

    public void setPmtDetailles(AJCodeSystemeManager newPmtDetailles) {
        pmtDetailles = newPmtDetailles;
    }

    public void setPrincipale(AJCodeSysteme newPrincipale) {
        principale = newPrincipale;
    }

    public void setPrincipales(AJCodeSystemeManager newPrincipales) {
        principales = newPrincipales;
    }

    public void setReferenceCompte(String newReferenceCompte) {
        getAdressePmt().setReferenceCompte(newReferenceCompte);
    }

}
