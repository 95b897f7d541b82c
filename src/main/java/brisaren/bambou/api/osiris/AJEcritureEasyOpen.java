/*
 * Maps one collective accounting entry to the AJCPECR table and exposes it through
 * IntEcritureCollective. _readProperties and _writeProperties move each field to and from its
 * column, and _writePrimaryKey keys rows on IDECRITURECOLLECTIVE. _validate records its errors on
 * the transaction rather than throwing. A new entry has no key until incIdEcritureCollective
 * assigns one, and _validate rejects an empty key. getCompteCG and getContreEcriture load an
 * AJCompteEasyOpen for the stored account id or counter-entry account id within the caller's
 * transaction.
 */
package brisaren.bambou.api.osiris;

import brisaren.framework.util.FWCurrency;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.external.IntCompteCG;
import brisaren.osiris.external.IntEcritureCollective;

public class AJEcritureEasyOpen extends BEntity implements IntEcritureCollective {

    /**
     * All fields start as empty strings, so the mandatory checks in _validate see "" rather than
     * null on a fresh entity.
     */
    private String idEcritureCollective = new String();
    private String pieceComptable = new String();
    private String montant = new String();
    private String libelle = new String();
    private String idLivre = new String();
    private String date = new String();
    private String idCompte = new String();
    private String idContreEcriture = new String();
    private String codeDebitCredit = new String();
    private String idJournal = new String();
    private String dateValeur = new String();

    @Override
    protected String _getTableName() {
        return "AJCPECR";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // The ids are read as numerics, the two dates with the AMJ date reader and the account ids
        // as strings, matching the writers in _writeProperties.
        idEcritureCollective = statement.dbReadNumeric("IDECRITURECOLLECTIVE");
        idJournal = statement.dbReadNumeric("IDJOURNAL");

        date = statement.dbReadDateAMJ("DATE");
        dateValeur = statement.dbReadDateAMJ("DATEVALEUR");
        libelle = statement.dbReadString("LIBELLE");
        codeDebitCredit = statement.dbReadString("CODEDEBITCREDIT");

        idCompte = statement.dbReadString("IDCOMPTE");
        idContreEcriture = statement.dbReadString("IDCONTREECRITURE");
        idLivre = statement.dbReadNumeric("IDLIVRE");
        // MONTANT is the only numeric column read with a decimal argument, here 2.
        montant = statement.dbReadNumeric("MONTANT", 2);
        pieceComptable = statement.dbReadString("PIECECOMPTABLE");
    }

    @Override
    protected void _validate(BStatement statement) throws Exception {
        // Each mandatory check adds its own message, so several missing fields give several errors
        // in one pass. The value date, book id, amount and accounting piece are not checked here.
        _propertyMandatory(statement.getTransaction(), getIdEcritureCollective(),
                "L'identifiant de l'écriture doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getLibelle(), "Le libellé doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getDate(), "La date doit être renseignée");
        _propertyMandatory(statement.getTransaction(), getIdJournal(), "L'identifant du journal doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getCodeDebitCredit(),
                "Le code débit/crédit doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdCompte(), "Le numéro de compte doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdContreEcriture(),
                "Le numéro de compte de contre écriture doit être renseigné");

        String sCode = getCodeDebitCredit();

        // Only DB, CR, ED and EC are accepted, compared case-sensitively. An empty code fails both
        // the mandatory check above and this one, so it gives two errors.
        if (!sCode.equals("DB") && !sCode.equals("CR") && !sCode.equals("ED") && !sCode.equals("EC")) {
            _addError(statement.getTransaction(), "Le code débit / crédit n'est pas valable");
        }
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDECRITURECOLLECTIVE",
                this._dbWriteNumeric(statement.getTransaction(), getIdEcritureCollective(), ""));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("IDECRITURECOLLECTIVE",
                this._dbWriteNumeric(statement.getTransaction(), getIdEcritureCollective(), "idEcritureCollective"));
        statement.writeField("IDJOURNAL", this._dbWriteNumeric(statement.getTransaction(), getIdJournal(), "idJournal"));

        statement.writeField("DATE", this._dbWriteDateAMJ(statement.getTransaction(), getDate(), "date"));
        statement.writeField("DATEVALEUR",
                _dbWriteDateAMJ(statement.getTransaction(), getDateValeur(), "dateValeur"));

        statement.writeField("LIBELLE", this._dbWriteString(statement.getTransaction(), getLibelle(), "libelle"));
        statement.writeField("CODEDEBITCREDIT",
                this._dbWriteString(statement.getTransaction(), getCodeDebitCredit(), "codeDebitCredit"));

        statement.writeField("IDCOMPTE", this._dbWriteString(statement.getTransaction(), getIdCompte(), "idCompte"));
        statement.writeField("IDCONTREECRITURE",
                this._dbWriteString(statement.getTransaction(), getIdContreEcriture(), "idContreEcriture"));

        statement.writeField("IDLIVRE", this._dbWriteNumeric(statement.getTransaction(), getIdLivre(), "idLivre"));
        statement.writeField("MONTANT", this._dbWriteNumeric(statement.getTransaction(), getMontant(), "montant"));
        statement.writeField("PIECECOMPTABLE",
                this._dbWriteString(statement.getTransaction(), getPieceComptable(), "pieceComptable"));
    }

    @Override
    public String getCodeDebitCredit() {
        return codeDebitCredit;
    }

    /**
     * When the retrieve throws, this adds the exception message and a general message to the
     * transaction and returns null instead of throwing. Callers must therefore check for null as
     * well as for transaction errors.
     */
    @Override
    public IntCompteCG getCompteCG(BTransaction transaction) {
        AJCompteEasyOpen cpt = new AJCompteEasyOpen();
        cpt.setSession(getSession());
        cpt.setIdCompte(getIdCompte());

        try {
            cpt.retrieve(transaction, true);
        } catch (Exception e) {
            _addError(transaction, e.getMessage());
            _addError(transaction, "Erreur rencontrée lors de la récupération du compte");

            cpt = null;
        }

        return cpt;
    }

    /**
     * Same lookup as getCompteCG, keyed on the counter-entry account id and with its own error
     * message.
     */
    @Override
    public IntCompteCG getContreEcriture(BTransaction transaction) {
        AJCompteEasyOpen cpt = new AJCompteEasyOpen();
        cpt.setSession(getSession());
        cpt.setIdCompte(getIdContreEcriture());

        try {
            cpt.retrieve(transaction, true);
        } catch (Exception e) {
            _addError(transaction, e.getMessage());
            _addError(transaction, "Erreur rencontrée lors de la récupération du compte de contre écriture");

            cpt = null;
        }

        return cpt;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getDateValeur() {
        return dateValeur;
    }

    @Override
    public String getIdCompte() {
        return idCompte;
    }

    @Override
    public String getIdContreEcriture() {
        return idContreEcriture;
    }

    public String getIdEcritureCollective() {
        return idEcritureCollective;
    }

    @Override
    public String getIdJournal() {
        return idJournal;
    }

    @Override
    public String getIdLivre() {
        return idLivre;
    }

    @Override
    public String getLibelle() {
        return libelle;
    }

    @Override
    public String getMontant() {
        return montant;
    }

    /**
     * Builds a new FWCurrency from the stored amount string on each call, so changing the result
     * does not change the entity.
     */
    @Override
    public FWCurrency getMontantToCurrency() {
        return new FWCurrency(getMontant());
    }

    @Override
    public String getPieceComptable() {
        return pieceComptable;
    }

    /**
     * No external reference is stored for these entries; the result is always a new empty string.
     */
    @Override
    public String getReferenceExterne() {
        return new String();
    }

    /**
     * Assigns a key from _incCounter only when the current id is empty as an integer. Calling it
     * on an entry that already has an id leaves that id unchanged.
     */
    public void incIdEcritureCollective(BTransaction transaction) throws Exception {
        if (JAUtil.isIntegerEmpty(getIdEcritureCollective())) {
            setIdEcritureCollective(_incCounter(transaction, getIdEcritureCollective()));
        }
    }

    public void setCodeDebitCredit(String newCodeDebitCredit) {
        codeDebitCredit = newCodeDebitCredit;
    }

    public void setDate(String newDate) {
        date = newDate;
    }

    public void setDateValeur(String newDateValeur) {
        dateValeur = newDateValeur;
    }

    public void setIdCompte(String newIdCompte) {
        idCompte = newIdCompte;
    }

    public void setIdContreEcriture(String newIdContreEcriture) {
        idContreEcriture = newIdContreEcriture;
    }

    public void setIdEcritureCollective(String newIdEcritureCollective) {
        idEcritureCollective = newIdEcritureCollective;
    }

    public void setIdJournal(String newIdJournal) {
        idJournal = newIdJournal;
    }

    public void setIdLivre(String newIdLivre) {
        idLivre = newIdLivre;
    }

    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }

    /**
     * Stores the currency's toString form, the same string that setMontant(String) would take.
     */
    public void setMontant(FWCurrency montant) {
        setMontant(montant.toString());
    }

    public void setMontant(String newMontant) {
        montant = newMontant;
    }

    public void setPieceComptable(String newPieceComptable) {
        pieceComptable = newPieceComptable;
    }
}
