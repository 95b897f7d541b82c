/*
 * Maps one row of the AJUPFSU table, an invoice tied to a dossier with a gross amount, an admitted
 * amount, a label, a date and a reference, and keeps the linked AJSubsides record in step. Before
 * an insert the key is taken from a counter. _validate checks the mandatory fields, the date, the
 * amounts and whether the subsidy is closed. After each insert or update, _synchroMtSubside
 * reloads the dossier's invoices through AJFactureSubsideManager and writes the sum of their
 * admitted amounts into the subsidy. The subside field is shared: getSubside loads it lazily by
 * dossier, and the synchronisation replaces it with a freshly retrieved instance.
 */
package brisaren.bambou.db.subside;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJFactureSubside extends BEntity implements Serializable {

    /**
     * All columns are held as strings, numbers and dates included, and they start empty rather
     * than null.
     */
    private java.lang.String idFactureSubside = new String();
    private java.lang.String idDossier = new String();
    private java.lang.String facSusideLigne = new String();
    private java.lang.String facMontantBrut = new String();
    private java.lang.String facMontantPris = new String();
    private java.lang.String facLibelle = new String();
    private java.lang.String facDate = new String();
    private java.lang.String facReference = new String();
    /**
     * Cached subsidy of the current dossier; getSubside reloads it when the dossier changes, and
     * _synchroMtSubside overwrites it with its own retrieved instance.
     */
    private AJSubsides subside = null;
    /**
     * Reference date for the check in _validate that the invoice is not dated too late; it is set
     * to today's date only when _getAction() returns 2, and otherwise keeps whatever setDaTemp
     * stored.
     */
    private String daTemp = new String();

    @Override
    protected void _afterAdd(BTransaction transaction) {
        // Runs after the insert, so the recomputed total already includes the new invoice.
        _synchroMtSubside(transaction);
    }

    @Override
    protected void _afterUpdate(BTransaction transaction) {
        // Same recomputation after a change, so an edited admitted amount replaces the old one in
        // the subsidy total.
        _synchroMtSubside(transaction);
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The key always comes from the framework counter, so callers need not set
        // idFactureSubside before adding.
        setIdFactureSubside(this._incCounter(transaction, "0"));
    }

    @Override
    protected String _getTableName() {
        return "AJUPFSU";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idFactureSubside = statement.dbReadNumeric("FFSUID");
        idDossier = statement.dbReadNumeric("DDOSID");
        facSusideLigne = statement.dbReadNumeric("FFSUNL");
        facMontantBrut = statement.dbReadNumeric("FFSUMB", 2);
        facMontantPris = statement.dbReadNumeric("FFSUMN", 2);
        facLibelle = statement.dbReadString("FFSULI");
        facDate = statement.dbReadDateAMJ("FFSUDA");
        facReference = statement.dbReadString("FFSURE");
    }

    /**
     * Add and Update
     * 
     */
    private void _synchroMtSubside(BTransaction transaction) {
        // Nothing happens if an error is already recorded, so a rejected save leaves the subsidy
        // untouched. Example: if the dossier's stored invoices have admitted amounts 100.00 and
        // 50.50, the total 150.50 replaces the subsidy's total. The sum is rebuilt from all stored
        // rows, not adjusted by this invoice alone.
        if (!isOnError()) {

            BigDecimal totalAdmis = new BigDecimal(0.0);

            brisaren.bambou.db.subside.AJFactureSubsideManager FactureSubsideManager = new brisaren.bambou.db.subside.AJFactureSubsideManager();
            FactureSubsideManager.setSession(transaction.getSession());
            brisaren.bambou.db.subside.AJFactureSubside facture = null;
            // This filter is essential: with an empty dossier id the manager adds no condition,
            // and the sum would cover every invoice in the table.
            FactureSubsideManager.setForIdDossier(this.getIdDossier());
            try {
                // If the search fails, the error is recorded and the subsidy total is not updated.
                FactureSubsideManager.find(transaction);
            } catch (Exception e) {
                e.printStackTrace();
                this._addError(transaction, e.toString());
                return;
            }
            // Calcul du total des frais admis
            for (int k = 0; k < FactureSubsideManager.size(); k++) {
                facture = (brisaren.bambou.db.subside.AJFactureSubside) FactureSubsideManager.getEntity(k);
                // BigDecimal keeps exact decimal values, so cents add without floating-point
                // drift; each amount is read through getFacMontantPris.
                totalAdmis = totalAdmis.add(new BigDecimal(facture.getFacMontantPris()));
            }

            // A new instance is retrieved inside the same transaction so that the update runs in
            // it. This also replaces the cached subside field that getSubside returns.
            subside = new brisaren.bambou.db.subside.AJSubsides();
            subside.setSession(transaction.getSession());
            subside.setIdDossier(this.getIdDossier());
            try {
                subside.retrieve(transaction);
                subside.setTotalFacSubside(totalAdmis.toString());
                subside.update(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void _validate(BStatement statement) {

        boolean facDate = true;
        // The date and the label must be filled in; each check records its own message.
        this._propertyMandatory(statement.getTransaction(), this.getFacDate(), "La date de la facture doit être renseignée");
        this._propertyMandatory(statement.getTransaction(), this.getFacLibelle(), "Le libellé doit être renseigné");
        facDate = this._checkDate(statement.getTransaction(), this.getFacDate(), "Date de facture éronnée");
        // When getCodeMajSubside() is true and the subsidy has a liquidation date, any save of its
        // invoices is refused.
        if (this.getSubside().getCodeMajSubside()) {
            if (!JAUtil.isPropertyEmpty(this.getSubside().getDateLiquidationSubside())) {
                this._addError(statement.getTransaction(), "Impossible, le subside est cloturé");
            }
        }
        // An empty amount counts as 0, as it is stored.
        BigDecimal bFacPris = JAUtil.createBigDecimal(this.getFacMontantPris());
        BigDecimal bFacBrut = JAUtil.createBigDecimal(this.getFacMontantBrut());
        // empêcher un total des frais admis inférieur à zero
        if (bFacPris.compareTo(new BigDecimal(0.0)) == -1) {
            this._addError(statement.getTransaction(), "Le montant total admis doit être plus grand que zero!");
        }
        // Example: gross 100.00 with admitted 120.00 is rejected. Admitted 80.00 passes, and its
        // raw field value is copied into the cached subsidy's total.
        if (bFacPris.compareTo(bFacBrut) > 0) {
            this._addError(statement.getTransaction(), "Le montant admis est supérieur au montant montant brut!");
        } else {
            this.getSubside().setTotalFacSubside(this.facMontantPris.toString());
        }

        if (this._getAction() == 2) {
            daTemp = JACalendar.today().toString();
        }
        try {
            // An error is recorded when daTemp is earlier than the invoice date. An exception from
            // the comparison adds no error.
            if (BSessionUtil.compareDateFirstLower(getSession(), this.getDaTemp(), this.getFacDate())) {
                this._addError(statement.getTransaction(), "Date de facture postérieur à la date du jour ");
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // Rows are located by idFactureSubside alone, the value set by _beforeAdd.
        statement.writeKey("FFSUID", this._dbWriteNumeric(statement.getTransaction(), getIdFactureSubside(), ""));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // Columns are written with the same names that _readProperties reads, so each property
        // maps to the same column in both directions.
        statement.writeField("FFSUID", this._dbWriteNumeric(statement.getTransaction(), getIdFactureSubside(), "idFactureSubside"));
        statement.writeField("DDOSID", this._dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("FFSUNL", this._dbWriteNumeric(statement.getTransaction(), getFacSusideLigne(), "facSusideLigne"));
        statement.writeField("FFSUMB", this._dbWriteNumeric(statement.getTransaction(), getFacMontantBrut(), "facMontantBrut"));
        statement.writeField("FFSUMN", this._dbWriteNumeric(statement.getTransaction(), getFacMontantPris(), "facMontantPris"));
        statement.writeField("FFSULI", this._dbWriteString(statement.getTransaction(), getFacLibelle(), "facLibelle"));
        statement.writeField("FFSUDA", this._dbWriteDateAMJ(statement.getTransaction(), getFacDate(), "facDate"));
        statement.writeField("FFSURE", this._dbWriteString(statement.getTransaction(), getFacReference(), "facReference"));
    }

    public String getDaTemp() {
        return daTemp;
    }

    /**
     * Returns the facDate.
     * 
     * @return String
     */
    public java.lang.String getFacDate() {
        return facDate;
    }

    /**
     * Returns the facLibelle.
     * 
     * @return String
     */
    public java.lang.String getFacLibelle() {
        return facLibelle;
    }

    /**
     * Returns the facMontantBrut.
     * 
     * @return String
     */
    public java.lang.String getFacMontantBrut() {
        // Both amount getters pass the value through JANumberFormatter.deQuote. _writeProperties,
        // the comparisons in _validate and the synchronisation sum all read the amounts through
        // these getters.
        return JANumberFormatter.deQuote(facMontantBrut);
    }

    /**
     * Returns the facMontantPris.
     * 
     * @return String
     */
    public java.lang.String getFacMontantPris() {
        return JANumberFormatter.deQuote(facMontantPris);
    }

    /**
     * Returns the facReference.
     * 
     * @return String
     */
    public java.lang.String getFacReference() {
        return facReference;
    }

    /**
     * Returns the facSusideLigne.
     * 
     * @return String
     */
    public java.lang.String getFacSusideLigne() {
        return facSusideLigne;
    }

    /**
     * Returns the idDossier.
     * 
     * @return String
     */
    public java.lang.String getIdDossier() {
        return idDossier;
    }

    public String getIdFactureSubside() {
        return idFactureSubside;
    }

    /**
     * Getter
     */
    public AJSubsides getSubside() {
        if (subside == null) {
            subside = new AJSubsides();
            subside.setSession(getSession());
        }
        // The subsidy is reloaded only when the cached one belongs to another dossier, compared
        // ignoring case, so repeated calls for the same dossier reuse one object. After each
        // reload its object is cleared. A retrieve failure is printed, and the object is still
        // returned.
        if (!this.getIdDossier().equalsIgnoreCase((subside.getIdDossier()))) {
            subside.setIdDossier(this.getIdDossier());
            try {
                subside.retrieve();
                subside.setObjet(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return subside;
    }

    /**
     * Sets the daTemp.
     * 
     * @param newDaTemp
     *            The daTemp to set
     */
    public void setDaTemp(String newDaTemp) {
        daTemp = newDaTemp;
    }

    /**
     * Sets the facDate.
     * 
     * @param facDate
     *            The facDate to set
     */
    public void setFacDate(java.lang.String facDate) {
        this.facDate = facDate;
    }

    /**
     * Sets the facLibelle.
     * 
     * @param facLibelle
     *            The facLibelle to set
     */
    public void setFacLibelle(java.lang.String facLibelle) {
        this.facLibelle = facLibelle;
    }

    /**
     * Sets the facMontantBrut.
     * 
     * @param facMontantBrut
     *            The facMontantBrut to set
     */
    public void setFacMontantBrut(java.lang.String facMontantBrut) {
        this.facMontantBrut = facMontantBrut;
    }

    /**
     * Sets the facMontantPris.
     * 
     * @param facMontantPris
     *            The facMontantPris to set
     */
    public void setFacMontantPris(java.lang.String facMontantPris) {
        this.facMontantPris = facMontantPris;
    }

    /**
     * Sets the facReference.
     * 
     * @param facReference
     *            The facReference to set
     */
    public void setFacReference(java.lang.String facReference) {
        this.facReference = facReference;
    }

    /**
     * Sets the facSusideLigne.
     * 
     * @param facSusideLigne
     *            The facSusideLigne to set
     */
    public void setFacSusideLigne(java.lang.String facSusideLigne) {
        this.facSusideLigne = facSusideLigne;
    }

    /**
     * Sets the idDossier.
     * 
     * @param idDossier
     *            The idDossier to set
     */
    public void setIdDossier(java.lang.String idDossier) {
        this.idDossier = idDossier;
    }

    public void setIdFactureSubside(String string) {
        idFactureSubside = string;
    }

    /**
     * Setter
     */
    public void setSubside(AJSubsides newSubside) {
        subside = newSubside;
    }

}
