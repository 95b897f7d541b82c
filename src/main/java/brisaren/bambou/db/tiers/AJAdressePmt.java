/*
 * Maps one payment-address record to table AJTPDPA through the BEntity hooks. _readProperties
 * fills the fields from columns, _writePrimaryKey and _writeProperties write them back, and
 * _beforeAdd assigns a new key from a counter before insertion. The type code idType drives most
 * derived values: type "5" means a bank account, so getNumeroCompte and getAffichageBanque use the
 * bank fields, while other types fall back to the postal account number. The address, bank, type
 * code and code list are loaded lazily with the entity's session and kept in fields. _beforeDelete
 * refuses deletion when the tiers owning the linked address is referenced by invoices, claims,
 * claim advances or subsidies.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.batiment.AJFacturePrimeManager;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.db.subside.AJSubsidesManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * @see brisaren.bambou.db.tiers.AJTiers
 * @see brisaren.bambou.db.tiers.AJAdressePmtManager
 */

public class AJAdressePmt extends BEntity implements Serializable {

    /**
     * These codes are compared with idType by isBanquePmt, isPostePmt and isMandatPmt; _beforeAdd,
     * getAffichageBanque and getNumeroCompte compare with the literal "5", which has the same
     * value as TYPEBANQUE.
     */
    public final static String TYPEBANQUE = "5";
    public final static String TYPEPOSTE = "6";
    public final static String TYPEMANDAT = "29";

    private String idAdressePmt = new String();
    private String idAdresse = new String();
    private String idBanque = new String();
    private String numeroCompteBanque = new String();
    private String numeroCCP = new String();
    private String idType = new String();
    /**
     * detail and idDetail both come from column TDPADE, but only detail is written back;
     * setIdDetail updates detail from idDetail.
     */
    private Boolean detail = new Boolean(false);
    private String idDetail = new String();
    private String libelle = new String();
    private String referenceCompte = new String();
    private String monnaie = new String();
    /**
     * Lazy caches for getType, getTypes, getAdresse and getBanque; null means not loaded yet.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    /**
     * This field and detailOuiNon, affichageBanque and afficheNumeroCompte are recomputed by their
     * getters on each call and only hold the last result.
     */
    private String numeroCompte;
    private String detailOuiNon = new String();
    private String affichageBanque = new String();
    private AJAdresse adresse = null;
    private String afficheNumeroCompte = new String();
    private AJBanque banque = null;

    /*
     * TIEADRPMT : [Tiers], AdressePmt : Types
     */

    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The key is set before the insert so that both _writePrimaryKey and the TDPAID field in
        // _writeProperties use the new counter value.
        setIdAdressePmt(_incCounter(transaction, idAdressePmt));

        // Only bank-type addresses keep a bank tiers id: a postal address (type "6") with a
        // leftover bank id "42" is saved with TTINID "0".
        if (!getIdType().equalsIgnoreCase("5")) {
            setIdBanque("0");
        }
    }

    protected java.lang.String _getTableName() {
        return "AJTPDPA";
    }

    protected void _readProperties(BStatement statement) throws Exception {

        idAdresse = statement.dbReadString("TADRID");
        idAdressePmt = statement.dbReadString("TDPAID");
        idBanque = statement.dbReadString("TTINID");
        // TDPADE is read twice, as a Boolean into detail and as a numeric string into idDetail, so
        // both reflect the same column after a read.
        detail = statement.dbReadBoolean("TDPADE");
        idDetail = statement.dbReadNumeric("TDPADE");
        libelle = statement.dbReadString("TPDALI");
        monnaie = statement.dbReadString("CSMONN");
        numeroCCP = statement.dbReadString("TDPACC");
        numeroCompteBanque = statement.dbReadString("TDPACB");
        referenceCompte = statement.dbReadString("TDPRCO");
        idType = statement.dbReadString("CSTYAP");
    }

    protected void _validate(BStatement statement) {
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // TDPAID is written as the key here and again as an ordinary field in _writeProperties.
        statement.writeKey("TDPAID",
                this._dbWriteNumeric(statement.getTransaction(), getIdAdressePmt(), "ID adresse de paiement"));
    }

    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("TADRID", this._dbWriteNumeric(statement.getTransaction(), getIdAdresse(), "ID Adresse"));
        statement.writeField("TDPAID",
                this._dbWriteNumeric(statement.getTransaction(), getIdAdressePmt(), "ID Adresse de paiement"));
        statement.writeField("TTINID",
                this._dbWriteNumeric(statement.getTransaction(), getIdBanque(), "ID tiers banque"));
        statement.writeField("TDPADE", this._dbWriteBoolean(statement.getTransaction(), getDetail(), "détail"));
        statement.writeField("TPDALI", this._dbWriteString(statement.getTransaction(), getLibelle(), "libellé"));
        // The currency and type codes are written as numbers, like the ids, while labels and
        // account numbers are written as strings.
        statement.writeField("CSMONN", this._dbWriteNumeric(statement.getTransaction(), getMonnaie(), "code monnaie"));
        statement.writeField("TDPACC",
                this._dbWriteString(statement.getTransaction(), getNumeroCCP(), "numéro compte postal"));
        statement.writeField("TDPACB",
                this._dbWriteString(statement.getTransaction(), getNumeroCompteBanque(), "numéro compte banque"));
        statement.writeField("TDPRCO",
                this._dbWriteString(statement.getTransaction(), getReferenceCompte(), "référence compte"));
        statement.writeField("CSTYAP",
                this._dbWriteNumeric(statement.getTransaction(), getIdType(), "type d'adresse"));
    }

    /**
     * Return la valeur de l'attribut adresse (adresse tiers concernée)
     * 
     * @return adresse
     */
    public AJAdresse getAdresse() throws JAException {

        // Loaded only once; later changes to idAdresse do not reload the cached address.
        if (adresse == null) {
            // Chargement de l'adresse du tiers
            adresse = new AJAdresse();

            adresse.setSession(getSession());
            try {
                adresse.setIdAdresse(getIdAdresse());
                adresse.retrieve();
            } catch (Exception e) {
                // Any failure while setting the id or retrieving is replaced by a JAException with
                // a fixed message, so the cause is not carried along.
                throw new JAException("Problème de chargement de l'adresse à partir de Tiers");
            }
        }

        return adresse;
    }

    /**
     * Return la valeur de l'attribut affichageBanque
     * 
     * @return affichageBanque
     */
    public String getAffichageBanque() {
        // For bank type the tiers named by idBanque is retrieved on every call and its name
        // returned; a failed retrieve gives three spaces, and any other type gives one space.
        if (getIdType().equalsIgnoreCase("5")) {
            AJTiers aTiers = new AJTiers();
            aTiers.setSession(getSession());
            aTiers.setIdTiers(getIdBanque());
            try {
                aTiers.retrieve();
                affichageBanque = aTiers.getNomTiers();
            } catch (Exception e) {
                affichageBanque = "   ";
            }
        } else {
            affichageBanque = " ";
        }

        return affichageBanque;
    }

    /**
     * Return la valeur de l'attribut afficheNumeroCompte
     * 
     * @return afficheNumeroCompte
     */
    public String getAfficheNumeroCompte() {
        // The postal number wins when present. Otherwise getNumeroCompte is used: type "5" with
        // CCP "" and bank number "123" gives "123", while type "6" with CCP "" gives "" because
        // getNumeroCompte returns the CCP again.
        if (!getNumeroCCP().equalsIgnoreCase("")) {
            afficheNumeroCompte = getNumeroCCP();
        } else if (!getNumeroCompte().equalsIgnoreCase("")) {
            afficheNumeroCompte = getNumeroCompte();
        } else {
            afficheNumeroCompte = "";
        }

        return afficheNumeroCompte;
    }

    /**
     * Return la valeur de l'attribut banque
     * 
     * @return banque
     */
    public AJBanque getBanque() {

        // One bank object is created and reused; it is refilled only when its idTiers differs from
        // idBanque.
        if (banque == null) {
            banque = new AJBanque();
            banque.setSession(getSession());
        }

        if (!banque.getIdTiers().equalsIgnoreCase(this.getIdBanque())) {
            banque.setSession(getSession());
            banque.setIdTiers(this.getIdBanque());
            // An integer-empty id skips retrieve, so the object carries only the id; a retrieve
            // failure is printed and the object is still returned.
            if (!JAUtil.isIntegerEmpty(banque.getIdTiers())) {
                try {
                    banque.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return banque;
    }

    public Boolean getDetail() {
        return detail;
    }

    public String getDetailOuiNon() {
        // true gives "Oui" and false gives "Non".
        if (detail) {
            detailOuiNon = "Oui";
        } else {
            detailOuiNon = "Non";
        }

        return detailOuiNon;
    }

    public java.lang.String getIdAdresse() {
        return idAdresse;
    }

    public java.lang.String getIdAdressePmt() {
        return idAdressePmt;
    }

    public java.lang.String getIdBanque() {
        return idBanque;
    }

    public java.lang.String getIdDetail() {
        return idDetail;
    }

    public java.lang.String getIdType() {
        return this.idType;
    }

    public java.lang.String getLibelle() {
        return libelle;
    }

    public java.lang.String getMonnaie() {
        return monnaie;
    }

    public java.lang.String getNumeroCCP() {
        return numeroCCP;
    }

    public String getNumeroCompte() {
        // Only type "5" uses the bank account number; every other type, mandate included, returns
        // the postal number.
        if (getIdType().equalsIgnoreCase("5")) {
            numeroCompte = getNumeroCompteBanque();
        } else {
            numeroCompte = getNumeroCCP();
        }
        return numeroCompte;
    }

    public java.lang.String getNumeroCompteBanque() {
        return numeroCompteBanque;
    }

    public java.lang.String getReferenceCompte() {
        return referenceCompte;
    }

    /**
     * Return la valeur de l'attribut type
     * 
     * @return type
     */
    public AJCodeSysteme getType() {

        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            // Fills the new code object for idType through getCode; the call's return value is not
            // used.
            type.getCode(getIdType());
        }

        return type;
    }

    /**
     * Return la valeur de l'attribut types
     * 
     * @return types
     */
    public AJCodeSystemeManager getTypes() {

        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            // Loads the codes of group TIEADRPMT in the session's language into the manager.
            types.getListeCodes("TIEADRPMT", getSession().getIdLangue());
        }

        return types;
    }

    public boolean hasSpy() {
        return true;
    }

    /*
     * Traitement des types AdressePmt : Poste, Banque, Mandat
     */
    public boolean isBanquePmt() {
        return getIdType().equalsIgnoreCase(TYPEBANQUE);
    }

    public boolean isMandatPmt() {
        return getIdType().equalsIgnoreCase(TYPEMANDAT);
    }

    public boolean isPostePmt() {
        return getIdType().equalsIgnoreCase(TYPEPOSTE);
    }

    /**
     * Set la valeur de l'attribut affichageBanque
     * 
     * @param newAffichageBanque
     *            à setter sur affichageBanque
     */
    void setAffichageBanque(java.lang.String newAffichageBanque) {
        // Whatever is set here is overwritten by the next getAffichageBanque call.
        affichageBanque = newAffichageBanque;
    }

    /**
     * Set la valeur de l'attribut afficheNumeroCompte
     * 
     * @param newAfficheNumeroCompte
     *            à setter sur afficheNumeroCompte
     */
    public void setAfficheNumeroCompte(java.lang.String newAfficheNumeroCompte) {
        // Whatever is set here is overwritten by the next getAfficheNumeroCompte call.
        afficheNumeroCompte = newAfficheNumeroCompte;
    }

    /**
     * Set la valeur de l'attribut banque
     * 
     * @param newBanque
     *            à setter sur banque
     */
    public void setBanque(AJBanque newBanque) {

        // Replacing the cache means the next getBanque call retrieves again only if this object's
        // idTiers differs from idBanque.
        banque = newBanque;

    }

    public void setDetail(Boolean newDetail) {
        detail = newDetail;
    }

    public void setIdAdresse(java.lang.String newIdAdresse) {
        idAdresse = newIdAdresse;
    }

    public void setIdAdressePmt(java.lang.String newIdAdressePmt) {
        idAdressePmt = newIdAdressePmt;
    }

    public void setIdBanque(String newIdBanque) {
        idBanque = newIdBanque;
    }

    public void setIdDetail(java.lang.String newIdDetail) {

        idDetail = newIdDetail;

        // Only a non-empty value changes detail: "1" gives true, any other value such as "0" or
        // "2" gives false, and an empty value leaves detail as it was.
        if (!JAUtil.isIntegerEmpty(idDetail)) {
            if (idDetail.equalsIgnoreCase("1")) {
                setDetail(new Boolean(true));
            } else {
                setDetail(new Boolean(false));
            }
        }

    }

    public void setIdType(java.lang.String newIdType) {
        idType = newIdType;
    }

    public void setLibelle(java.lang.String newLibelle) {
        libelle = newLibelle;
    }

    public void setMonnaie(java.lang.String newMonnaie) {
        monnaie = newMonnaie;
    }

    public void setNumeroCCP(java.lang.String newNumeroCCP) {
        numeroCCP = newNumeroCCP;
    }

    public void setNumeroCompteBanque(java.lang.String newNumeroCompteBanque) {
        numeroCompteBanque = newNumeroCompteBanque;
    }

    public void setReferenceCompte(java.lang.String newReferenceCompte) {
        referenceCompte = newReferenceCompte;
    }

    /**
     * Set la valeur de l'attribut type
     * 
     * @param newType
     *            à setter sur type
     */
    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * 
     * @see brisaren.globall.db.BEntity#_beforeDelete(brisaren.globall.db.BTransaction)
     */
    protected void _beforeDelete(BTransaction transaction) throws Exception {
        // The checks are made for the tiers of the linked address, loaded through getAdresse,
        // which throws JAException if that address cannot be loaded.
        String vIdTiers = getAdresse().getIdTiers();
        boolean vLien = false;

        AJFacturePrimeManager factureMgr = new AJFacturePrimeManager();
        factureMgr.setSession(getSession());
        factureMgr.setForIdProprietaire(vIdTiers);
        // Each later manager is queried only while no link has been found, so the first match
        // stops further count queries.
        if (factureMgr.getCount() > 0) {
            vLien = true;
        }

        if (!vLien) {
            AJSinistreManager sinistreMgr = new AJSinistreManager();
            sinistreMgr.setSession(getSession());
            sinistreMgr.setForIdTiersReference(vIdTiers);
            if (sinistreMgr.getCount() > 0) {
                vLien = true;
            }
        }

        if (!vLien) {
            AJAcomptesSinistreManager acompteSinistreMgr = new AJAcomptesSinistreManager();
            acompteSinistreMgr.setSession(getSession());
            acompteSinistreMgr.setForIdTiersPaiement(vIdTiers);
            if (acompteSinistreMgr.getCount() > 0) {
                vLien = true;
            }
        }

        if (!vLien) {
            AJSubsidesManager subsideMgr = new AJSubsidesManager();
            subsideMgr.setSession(getSession());
            subsideMgr.setForIdTiersReference(vIdTiers);
            if (subsideMgr.getCount() > 0) {
                vLien = true;
            }
        }

        if (vLien) {
            // The refusal is recorded through _addError on the transaction rather than thrown, and
            // the message asks for an end date on the payment address instead of deletion.
            _addError(transaction,
                    "Impossible le tiers est lié à une facture-sinistre-subside. Veuillez mettre une date de fin à l'adresse de paiement");
        }

    }

}
