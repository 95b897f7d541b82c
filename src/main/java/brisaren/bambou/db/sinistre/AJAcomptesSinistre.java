/*
 * Stores one advance payment on a claim file as a row of table AJSPACS, mapping each field to a
 * column in _readProperties and _writeProperties. The add, update and delete hooks record an error
 * when the claim's update flag is set. Add and update then total every advance of the same dossier
 * and write that total to the claim as the amount already paid, with a net amount derived from it.
 * A total above the claim reserve records an error instead. Lazy getters load the claim, the
 * payment third party and the payment address on demand, and reload them when the id held here
 * differs.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.tiers.AJAdressePmtTiers;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJAcomptesSinistre extends BEntity implements Serializable {

    private String idAcompteSinistre = new String();
    private String idAdressePmtInterne = new String();
    private String idDossier = new String();
    private String acomSinistreMontant = new String();
    private String acomDateCreation = new String();
    private String acomDateVersement = new String();
    private String acomNoPassage = new String();
    private String cptCompteAcompte = new String();
    private String cptVersementAcompte = new String();
    private String acomImpression = new String();
    private String acomDateImpres = new String();
    private String acomFlaval = new String();
    private String idTiersPaiement = new String();
    private String libellePmt = new String();
    private AJTiers tiers = null;
    private AJAdressePmtTiers adressePmtTiers = null;
    private AJSinistre sinistre = null;
    /**
     * When true, _beforeAdd skips the reserve recomputation, and _validate neither requires a
     * print date nor checks the dates.
     */
    private boolean bReprise = false;

    /**
     * Compared with the payment address type code in getLibellePmt to choose between the bank's
     * name and the type's user code.
     */
    private static final String TYPE_BANQUE = "5";


    /**
     * Totals the advances left on the dossier and writes that total back to the claim. It reads
     * the sinistre field directly, so that field must already be loaded; the getSinistre() call in
     * _beforeDelete does this. This record is skipped by id, so the total does not depend on
     * whether the query still sees the deleted row.
     */
    protected void _afterDelete(BTransaction transaction) throws Exception {

        BigDecimal total = new BigDecimal(0);
        // An empty reserve is treated as zero so that the BigDecimal built from it further down
        // does not throw; any positive remaining total is then over the reserve.
        if (sinistre.getMtSinistreReserve().equals("")) {
            sinistre.setMtSinistreReserve("0");
        }

        AJAcomptesSinistreManager acompteManager = new AJAcomptesSinistreManager();
        acompteManager.setSession(transaction.getSession());
        AJAcomptesSinistre acompte = null;
        acompteManager.setForIdDossier(this.getIdDossier());
        try {
            // If the query fails, the error is recorded and the claim is not updated.
            acompteManager.find(transaction);
        } catch (Exception e) {
            e.printStackTrace();
            this._addError(transaction, e.toString());
            // Returning here leaves the claim's paid amounts as they were.
            return;
        }
        for (int i = 0; i < acompteManager.size(); i++) {
            acompte = (AJAcomptesSinistre) acompteManager.getEntity(i);
            // Ids are compared as strings, ignoring case.
            if (!acompte.getIdAcompteSinistre().equalsIgnoreCase(this.getIdAcompteSinistre())) {
                total = total.add(new BigDecimal(acompte.getAcomSinistreMontant()));
            }
        }

        // compareTo returns 1 only when the total is strictly greater, so a total equal to the
        // reserve is accepted. Example: reserve 1000 and remaining advances 600 + 500 = 1100
        // records the error, and the claim is not updated.
        if (total.compareTo(new BigDecimal(sinistre.getMtSinistreReserve())) == 1) {
            this._addError(transaction, "Le montant total est sup\u00e9rieur au montant de r\u00e9serve!");
        } else {
            try {
                // The claim is reloaded inside the transaction first, so the update writes its
                // current stored values plus the two amounts set below.
                sinistre.retrieve(transaction);
                sinistre.setMtDejaPaye(total.toString());
                // Net still to pay is the rounded total paid minus the advances. Example: 1500 -
                // 1100 = 400.00.
                sinistre.setMtNetPaye(JAUtil.createBigDecimal(sinistre.getTotalPayeArrondi()).subtract(
                        JAUtil.createBigDecimal(sinistre.getMtDejaPaye())).toString());
                // intValue drops the fraction, so only a net of -1 or lower is reset to 0.00; for
                // example -0.40 gives 0 and is stored unchanged.
                if (JAUtil.createBigDecimal(sinistre.getMtNetPaye()).intValue() < 0) {
                    sinistre.setMtNetPaye("0.00");
                }
                sinistre.update(transaction);
            } catch (Exception e) {
                e.printStackTrace();
                this._addError(transaction, e.toString());
            }
        }
    }

    /**
     * _addError does not stop this method, so the id, the amount check and the reset of the flags
     * below still run after the "already updated" error.
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {

        if (this.getSinistre().getCodeMAJSinistre()) {
            this._addError(transaction, "Sinistre d\u00e9j\u00e0 mis \u00e0 jour !");
        }
        // The new id is assigned before _calculMontant, so it matches no stored advance: every
        // existing advance is counted, plus this one's amount.
        setIdAcompteSinistre(this._incCounter(transaction, "0"));
        if (!isBReprise()) {
            _calculMontant(transaction);
        }
        // A new advance starts unprinted and unposted. An empty passage number is what
        // _beforeDelete requires for deletion.
        setAcomFlaval("");
        setAcomImpression("");
        setAcomNoPassage("");
    }


    /**
     * Refuses deletion when the claim is already updated or when a passage number is set on this
     * advance. The getSinistre() call also loads the sinistre field that _afterDelete uses.
     */
    protected void _beforeDelete(BTransaction transaction) throws Exception {

        if (this.getSinistre().getCodeMAJSinistre()) {
            this._addError(transaction, "Sinistre d\u00e9j\u00e0 mis \u00e0 jour !");
        }
        if (getAcomNoPassage().length() > 0) {
            this._addError(transaction,
                    "Impossible de supprimer l'acompte car il est d\u00e9j\u00e0 comptabilis\u00e9 !");
        }

    }


    /**
     * Unlike _beforeAdd, this ignores the reprise flag, so the claim's paid amounts are recomputed
     * on every update.
     */
    protected void _beforeUpdate(BTransaction transaction) {

        if (this.getSinistre().getCodeMAJSinistre()) {
            this._addError(transaction, "Sinistre d\u00e9j\u00e0 mis \u00e0 jour!");
        }

        _calculMontant(transaction);
    }

    /**
     * Sums the other advances of the dossier plus this record's current amount, checks the sum
     * against the reserve and writes it to the claim. Skipping this record's id replaces its
     * stored amount with the new one. Example: stored 200 and others 300; the amount is now 250,
     * so the total is 300 + 250 = 550. The sinistre field must already be loaded, which the
     * getSinistre() calls in both callers do.
     */
    private void _calculMontant(BTransaction transaction) {
        BigDecimal total = new BigDecimal(0);
        if (sinistre.getMtSinistreReserve().equals("")) {
            sinistre.setMtSinistreReserve("0");
        }

        AJAcomptesSinistreManager acompteManager = new AJAcomptesSinistreManager();
        acompteManager.setSession(transaction.getSession());
        AJAcomptesSinistre acompte = null;
        acompteManager.setForIdDossier(this.getIdDossier());
        try {
            acompteManager.find(transaction);
        } catch (Exception e) {
            e.printStackTrace();
            this._addError(transaction, e.toString());
            return;
        }
        for (int i = 0; i < acompteManager.size(); i++) {
            acompte = (AJAcomptesSinistre) acompteManager.getEntity(i);
            if (!acompte.getIdAcompteSinistre().equalsIgnoreCase(this.getIdAcompteSinistre())) {
                total = total.add(new BigDecimal(acompte.getAcomSinistreMontant()));
            }
        }
        // An empty amount makes this constructor throw. The exception is outside the try blocks,
        // so it leaves the method.
        total = total.add(new BigDecimal(this.getAcomSinistreMontant()));
        if (total.compareTo(new BigDecimal(sinistre.getMtSinistreReserve())) == 1) {
            this._addError(transaction, "Le montant total est sup\u00e9rieur au montant de r\u00e9serve!");
        } else {
            try {
                sinistre.retrieve(transaction);
                sinistre.setMtDejaPaye(total.toString());
                sinistre.setMtNetPaye(JAUtil.createBigDecimal(sinistre.getTotalPayeArrondi()).subtract(
                        JAUtil.createBigDecimal(sinistre.getMtDejaPaye())).toString());
                if (JAUtil.createBigDecimal(sinistre.getMtNetPaye()).intValue() < 0) {
                    sinistre.setMtNetPaye("0.00");
                }
                sinistre.update(transaction);
            } catch (Exception e) {
                e.printStackTrace();
                this._addError(transaction, e.toString());
            }
        }
    }

    protected String _getTableName() {

        return "AJSPACS";
    }

    /**
     * Only the persisted columns are read. libellePmt, the reprise flag and the linked claim,
     * third party and address are left as they are.
     */
    protected void _readProperties(BStatement statement) throws Exception {
        this.idAcompteSinistre = statement.dbReadNumeric("SACOID");
        this.idAdressePmtInterne = statement.dbReadNumeric("TADPID");
        this.idDossier = statement.dbReadNumeric("DDOSID");
        this.acomSinistreMontant = statement.dbReadNumeric("SACMON");
        this.acomDateCreation = statement.dbReadDateAMJ("SACDCR");
        this.acomDateVersement = statement.dbReadDateAMJ("SACDVE");
        this.acomNoPassage = statement.dbReadNumeric("SACNPA");
        this.cptCompteAcompte = statement.dbReadNumeric("SACPSI");
        this.cptVersementAcompte = statement.dbReadNumeric("SACPVE");
        this.acomImpression = statement.dbReadNumeric("SACNUL");
        this.acomDateImpres = statement.dbReadDateAMJ("SACDIM");
        this.acomFlaval = statement.dbReadNumeric("SACFVA");
        this.idTiersPaiement = statement.dbReadNumeric("TTINIP");

    }


    /**
     * The local booleans hide the fields of the same names. The print date flag starts true while
     * the payment date flag starts false. The order check therefore runs only when a payment date
     * is present and valid, and the print date is empty or valid.
     */
    protected void _validate(BStatement statement) {
        boolean acomDateImpres = true;
        boolean acomDateVersement = false;

        this._propertyMandatory(statement.getTransaction(), getAcomSinistreMontant(),
                "Le montant doit \u00eatre renseign\u00e9");

        if (!isBReprise()) {
            this._propertyMandatory(statement.getTransaction(), getAcomDateImpres(),
                    "La date d'impression doit \u00eatre renseign\u00e9");
        }

        this._propertyMandatory(statement.getTransaction(), getIdTiersPaiement(),
                "L'id tiers paiement doit \u00eatre renseign\u00e9");
        if (!isBReprise()) {
            if (!JAUtil.isStringEmpty(getAcomDateImpres())) {
                acomDateImpres = this._checkDate(statement.getTransaction(), getAcomDateImpres(),
                        "Date de l'impression erron\u00e9e");
            }

            if (!JAUtil.isStringEmpty(getAcomDateVersement())) {
                acomDateVersement = this._checkDate(statement.getTransaction(), getAcomDateVersement(),
                        "Date de versement erron\u00e9e");
            }

            // If the date comparison throws, an error is recorded instead, so a date that cannot
            // be compared still blocks the save.
            try {
                if (acomDateImpres && acomDateVersement
                        && BSessionUtil
                        .compareDateFirstLower(this.getSession(), getAcomDateVersement(), getAcomDateImpres())) {
                    this._addError(statement.getTransaction(), "Date de versement ant\u00e9rieure \u00e0 la date d'impression");
                }
            } catch (Exception e) {
                this._addError(statement.getTransaction(), "Date de versement plus vieile que la date d'impression");
            }
        }
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("SACOID", this._dbWriteNumeric(statement.getTransaction(), getIdAcompteSinistre(),
                "Identifiant de l'accompte sinistre"));
    }

    /**
     * SACOID is written as a field as well as the key. libellePmt, the reprise flag and the linked
     * objects are not persisted.
     */
    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("SACOID", this._dbWriteNumeric(statement.getTransaction(), getIdAcompteSinistre(),
                "Identifiant accompte sinistre"));
        statement.writeField("TADPID", this._dbWriteNumeric(statement.getTransaction(), getIdAdressePmtInterne(),
                "Identifiant adresse payement interne"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(),
                "Identifiant dossier"));
        statement.writeField("SACMON", this._dbWriteNumeric(statement.getTransaction(), getAcomSinistreMontant(),
                "Montant accompte du sinistre"));
        statement.writeField("SACDCR", this._dbWriteDateAMJ(statement.getTransaction(), getAcomDateCreation(),
                "Date de cr\u00e9ation de l'accompte"));
        statement.writeField("SACDVE", this._dbWriteDateAMJ(statement.getTransaction(), getAcomDateVersement(),
                "Date de versement de l'accompte"));
        statement.writeField("SACNPA", this._dbWriteNumeric(statement.getTransaction(), getAcomNoPassage(),
                "N\u00b0 de passage accompte"));
        statement.writeField("SACPSI", this._dbWriteNumeric(statement.getTransaction(), getCptCompteAcompte(),
                "N\u00b0de compte"));
        statement.writeField("SACPVE", this._dbWriteNumeric(statement.getTransaction(), getCptVersementAcompte(),
                "N\u00b0 de compte versement"));
        statement.writeField("SACNUL", this._dbWriteNumeric(statement.getTransaction(), getAcomImpression(),
                "N\u00b0de passage impression"));
        statement.writeField("SACDIM", this._dbWriteDateAMJ(statement.getTransaction(), getAcomDateImpres(),
                "Date impression accompte"));
        statement.writeField("SACFVA", this._dbWriteNumeric(statement.getTransaction(), getAcomFlaval(), "Flag validit\u00e9"));
        statement.writeField("TTINIP", this._dbWriteNumeric(statement.getTransaction(), getIdTiersPaiement(),
                "Tiers paiement"));
    }

    public String getAcomDateCreation() {
        return acomDateCreation;
    }

    public String getAcomDateImpres() {

        if (acomDateImpres == "0") {
            JACalendar.today().toString();
        }
        return acomDateImpres;
    }

    public String getAcomDateVersement() {
        return acomDateVersement;
    }

    public String getAcomFlaval() {
        return acomFlaval;
    }

    public String getAcomImpression() {
        return acomImpression;
    }

    public String getAcomNoPassage() {
        return JANumberFormatter.deQuote(acomNoPassage);
    }

    public String getAcomSinistreMontant() {
        return JANumberFormatter.deQuote(acomSinistreMontant);
    }

    /**
     * Returns the payment address, creating it on first use. With no address id held here, the
     * payment third party's address id is copied into this entity. The address is retrieved only
     * when its id differs from the held one. A failed retrieve is printed and swallowed, so the
     * object comes back as it stood.
     */
    public AJAdressePmtTiers getAdressePmtTiers() {
        if (adressePmtTiers == null) {
            adressePmtTiers = new AJAdressePmtTiers();
            adressePmtTiers.setSession(this.getSession());
        }
        if (JAUtil.isIntegerEmpty(this.getIdAdressePmtInterne())) {
            setIdAdressePmtInterne(getTiers().getIdAdressePmt());
        }
        if (!JAUtil.isIntegerEmpty(this.getIdAdressePmtInterne())) {
            if (!adressePmtTiers.getIdAdressePmtInterne().equalsIgnoreCase(this.getIdAdressePmtInterne())) {
                adressePmtTiers.setIdAdressePmtInterne(this.getIdAdressePmtInterne());
                try {
                    adressePmtTiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return adressePmtTiers;
    }

    /**
     * With no address id held here, the payment third party is used when its id is set, or else
     * the claim building's indicated owner. The id and the payment address id of the chosen party
     * are copied into this entity. The address is then retrieved on every call once an id is
     * known; failures are only printed.
     */
    public AJAdressePmtTiers getAdressePmtTiersDefaut() {
        if (adressePmtTiers == null) {
            adressePmtTiers = new AJAdressePmtTiers();
            adressePmtTiers.setSession(this.getSession());
        }
        if (JAUtil.isIntegerEmpty(this.getIdAdressePmtInterne())) {
            AJTiers tiersReference = new AJTiers();
            tiersReference.setSession(this.getSession());
            tiersReference.setIdTiers(this.getSinistre().getIdTiersReference());
            if (JAUtil.isIntegerEmpty(this.getIdTiersPaiement())) {
                tiersReference.setIdTiers(this.getSinistre().getBatiment().getProprietaireIndicati());
            } else {
                tiersReference.setIdTiers(this.getIdTiersPaiement());
            }
            try {
                tiersReference.retrieveWithoutErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adressePmtTiers.setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
            this.setIdAdressePmtInterne(tiersReference.getIdAdressePmt());
            this.setIdTiersPaiement(tiersReference.getIdTiers());
        } else {
            adressePmtTiers.setIdAdressePmtInterne(this.getIdAdressePmtInterne());
        }
        if (!JAUtil.isIntegerEmpty(this.getIdAdressePmtInterne())) {
            try {
                adressePmtTiers.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adressePmtTiers;
    }

    public String getCptCompteAcompte() {
        return cptCompteAcompte;
    }

    public String getCptVersementAcompte() {
        return cptVersementAcompte;
    }

    public String getIdAcompteSinistre() {
        return idAcompteSinistre;
    }

    public String getIdAdressePmtInterne() {
        return idAdressePmtInterne;
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdTiersPaiement() {
        return idTiersPaiement;
    }

    /**
     * Builds the payment label and stores it in libellePmt. A bank-type address yields the bank's
     * name; any other type yields the type's user code. The casts need getType() to return an
     * AJCode and getBanque() an AJTiers.
     */
    public String getLibellePmt() {
        if (((AJCode) getAdressePmtTiers().getAdressePmt().getType()).getIdCode().equalsIgnoreCase(AJAcomptesSinistre.TYPE_BANQUE)) {
            setLibellePmt(((AJTiers) getAdressePmtTiers().getAdressePmt().getBanque()).getNomTiers());
        } else {
            setLibellePmt(((AJCode) getAdressePmtTiers().getAdressePmt().getType()).getCurrentCodeUtilisateur()
                    .getCodeUtilisateur());
        }

        return libellePmt;
    }

    /**
     * Creates the claim on first use and retrieves it only when the dossier id differs from the
     * loaded one. With an empty dossier id, the claim is returned as last set or loaded. Retrieve
     * errors are printed and not passed on.
     */
    public AJSinistre getSinistre() {

        if (sinistre == null) {
            sinistre = new AJSinistre();
            sinistre.setSession(this.getSession());
        }
        if (!JAUtil.isIntegerEmpty(this.getIdDossier())) {
            if (!this.getIdDossier().equalsIgnoreCase(sinistre.getIdDossier())) {
                sinistre.setIdDossier(this.getIdDossier());
                try {
                    sinistre.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sinistre;
    }

    public AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(this.getSession());
        }

        // An empty payment id always resets the third party's id, so a previously loaded party is
        // no longer returned under its old id. A retrieve happens only for a non-empty id that
        // differs from the loaded one.
        if (JAUtil.isIntegerEmpty(this.getIdTiersPaiement()) || !tiers.getIdTiers().equalsIgnoreCase(this.getIdTiersPaiement())) {
            tiers.setIdTiers(this.getIdTiersPaiement());
            if (!JAUtil.isIntegerEmpty(this.getIdTiersPaiement())) {
                try {
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return tiers;
    }

    public boolean isBReprise() {
        return bReprise;
    }

    public void setAcomDateCreation(String newAcomDateCreation) {
        acomDateCreation = newAcomDateCreation;
    }

    public void setAcomDateImpres(String newAcomDateImpres) {
        acomDateImpres = newAcomDateImpres;
    }

    public void setAcomDateVersement(String newAcomDateVersement) {
        acomDateVersement = newAcomDateVersement;
    }

    public void setAcomFlaval(String newAcomFlaval) {
        acomFlaval = newAcomFlaval;
    }

    public void setAcomImpression(String newAcomImpression) {
        acomImpression = newAcomImpression;
    }

    public void setAcomNoPassage(String newAcomNoPassage) {
        acomNoPassage = newAcomNoPassage;
    }

    /**
     * The amount is stored already passed through deQuote; the getter applies it again on read.
     */
    public void setAcomSinistreMontant(String newAcomSinistreMontant) {
        acomSinistreMontant = JANumberFormatter.deQuote(newAcomSinistreMontant);
    }

    public void setAdressePmtTiers(AJAdressePmtTiers newAdressePmtTiers) {
        adressePmtTiers = newAdressePmtTiers;
    }

    public void setBReprise(boolean newBReprise) {
        bReprise = newBReprise;
    }

    public void setCptCompteAcompte(String newCptCompteAcompte) {
        cptCompteAcompte = newCptCompteAcompte;
    }

    public void setCptVersementAcompte(String newCptVersementAcompte) {
        cptVersementAcompte = newCptVersementAcompte;
    }

    public void setIdAcompteSinistre(String newidAcompteSinistre) {
        idAcompteSinistre = newidAcompteSinistre;
    }

    public void setIdAdressePmtInterne(String newIdAdressePmtInterne) {
        idAdressePmtInterne = newIdAdressePmtInterne;
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdTiersPaiement(String newIdTiersPaiement) {
        idTiersPaiement = newIdTiersPaiement;
    }

    public void setLibellePmt(String newLibellePmt) {
        libellePmt = newLibellePmt;
    }

    public void setSinistre(AJSinistre newSinistre) {
        sinistre = newSinistre;
    }


    /**
     * This and the accessors below go through getSinistre(), so the first call, or one after a
     * dossier id change, triggers a claim retrieve.
     */
    public String getAnneeSinistre() {
        return getSinistre().getAnneeSinistre();
    }

    public String getDistrictCommune() {
        // The casts need the claim's district and genre to be AJCode instances.
        return ((AJCode) getSinistre().getCommune().getDistrict()).getCurrentCodeUtilisateur().getLibelle();
    }

    public String getGenre() {
        return ((AJCode) getSinistre().getGenre()).getCurrentCodeUtilisateur().getCodeUtilisateur();
    }

    public String getIdCommuneListeOFS() {
        return getSinistre().getCommune().getIdCommune();
    }

}
