// Stand-in for an operation of a journal of the accounting application (table CAOPERATION): an
// entry ("E": an amount on a rubric of a section of an auxiliary account, debit "1", credit "2",
// reversed debit "3", reversed credit "4") or a payment order ("OV": an amount to pay to a payment
// address).
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.osiris.api.APIEcriture;
import brisaren.osiris.api.APIOperationOrdreVersement;

public class CAOperation extends BEntity implements APIEcriture, APIOperationOrdreVersement {
    public static final String ECRITURE = "E";
    public static final String ORDRE_VERSEMENT = "OV";

    private String idOperation = "";
    private String idJournal = "";
    private String idTypeOperation;
    private String idCompteAnnexe = "";
    private String idSection = "";
    private String idCompte = "";
    private String idCompteCourant = "";
    private String date = "";
    private String montant = "";
    private String codeDebitCredit = "";
    private String libelle = "";
    private String idAdressePaiement = "";
    private String natureOrdre = "";
    private String motif = "";

    public CAOperation(String idTypeOperation) {
        this.idTypeOperation = idTypeOperation;
    }

    @Override
    protected String _getTableName() {
        return "CAOPERATION";
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        idOperation = _incCounter(transaction, idOperation);
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idOperation = statement.dbReadNumeric("IDOPERATION");
        idJournal = statement.dbReadNumeric("IDJOURNAL");
        idTypeOperation = statement.dbReadString("IDTYPEOPERATION");
        idCompteAnnexe = statement.dbReadNumeric("IDCOMPTEANNEXE");
        idSection = statement.dbReadNumeric("IDSECTION");
        idCompte = statement.dbReadNumeric("IDCOMPTE");
        idCompteCourant = statement.dbReadNumeric("IDCOMPTECOURANT");
        date = statement.dbReadDateAMJ("DATE");
        montant = statement.dbReadNumeric("MONTANT", 2);
        codeDebitCredit = statement.dbReadString("CODEDEBITCREDIT");
        libelle = statement.dbReadString("LIBELLE");
        idAdressePaiement = statement.dbReadNumeric("IDADRESSEPAIEMENT");
        natureOrdre = statement.dbReadString("NATUREORDRE");
        motif = statement.dbReadString("MOTIF");
    }

    @Override
    protected void _validate(BStatement statement) {
        BTransaction transaction = statement.getTransaction();
        _propertyMandatory(transaction, idJournal, "L'opération n'a pas de journal");
        _propertyMandatory(transaction, idCompteAnnexe, "Le compte annexe de l'opération doit être renseigné");
        _propertyMandatory(transaction, idSection, "La section de l'opération doit être renseignée");
        _propertyMandatory(transaction, montant, "Le montant de l'opération doit être renseigné");
        if (_checkDate(transaction, date, "La date de l'opération n'est pas valable (" + date + ")")) {
            _propertyMandatory(transaction, date, "La date de l'opération doit être renseignée");
        }
        if (ECRITURE.equals(idTypeOperation)) {
            _propertyMandatory(transaction, idCompte, "La rubrique de l'écriture doit être renseignée");
            if (!"1234".contains(codeDebitCredit) || codeDebitCredit.length() != 1) {
                _addError(transaction, "Le code débit/crédit de l'écriture n'est pas valable (" + codeDebitCredit + ")");
            }
        } else {
            _propertyMandatory(transaction, idAdressePaiement, "L'adresse de paiement de l'ordre doit être renseignée");
        }
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDOPERATION", _dbWriteNumeric(statement.getTransaction(), idOperation));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        BTransaction transaction = statement.getTransaction();
        statement.writeField("IDOPERATION", _dbWriteNumeric(transaction, idOperation, "idOperation"));
        statement.writeField("IDJOURNAL", _dbWriteNumeric(transaction, idJournal, "idJournal"));
        statement.writeField("IDTYPEOPERATION", _dbWriteString(transaction, idTypeOperation));
        statement.writeField("IDCOMPTEANNEXE", _dbWriteNumeric(transaction, idCompteAnnexe, "idCompteAnnexe"));
        statement.writeField("IDSECTION", _dbWriteNumeric(transaction, idSection, "idSection"));
        statement.writeField("IDCOMPTE", _dbWriteNumeric(transaction, idCompte, "idCompte"));
        statement.writeField("IDCOMPTECOURANT", _dbWriteNumeric(transaction, idCompteCourant, "idCompteCourant"));
        statement.writeField("DATE", _dbWriteDateAMJ(transaction, date, "date"));
        statement.writeField("MONTANT", _dbWriteNumeric(transaction, montant, "montant"));
        statement.writeField("CODEDEBITCREDIT", _dbWriteString(transaction, codeDebitCredit));
        statement.writeField("LIBELLE", _dbWriteString(transaction, libelle));
        statement.writeField("IDADRESSEPAIEMENT", _dbWriteNumeric(transaction, idAdressePaiement, "idAdressePaiement"));
        statement.writeField("NATUREORDRE", _dbWriteString(transaction, natureOrdre));
        statement.writeField("MOTIF", _dbWriteString(transaction, motif));
    }

    /** Debit codes ("1" and its reversal "3") add to a section, credit codes take away. */
    public boolean isDebit() {
        return "1".equals(codeDebitCredit) || "3".equals(codeDebitCredit);
    }

    public String getIdOperation() {
        return idOperation;
    }

    public String getIdTypeOperation() {
        return idTypeOperation;
    }

    public String getIdSection() {
        return idSection;
    }

    public String getIdCompte() {
        return idCompte;
    }

    public String getIdCompteCourant() {
        return idCompteCourant;
    }

    public String getIdAdressePaiement() {
        return idAdressePaiement;
    }

    public String getDate() {
        return date;
    }

    public String getMontant() {
        return montant;
    }

    public String getCodeDebitCredit() {
        return codeDebitCredit;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setIdJournal(String idJournal) {
        this.idJournal = idJournal;
    }

    @Override
    public void setIdCompteAnnexe(String idCompteAnnexe) {
        this.idCompteAnnexe = idCompteAnnexe;
    }

    @Override
    public void setIdSection(String idSection) {
        this.idSection = idSection;
    }

    @Override
    public void setIdCompte(String idCompte) {
        this.idCompte = idCompte;
    }

    @Override
    public void setIdCompteCourant(String idCompteCourant) {
        this.idCompteCourant = idCompteCourant;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void setMontant(String montant) {
        this.montant = montant;
    }

    @Override
    public void setCodeDebitCredit(String codeDebitCredit) {
        this.codeDebitCredit = codeDebitCredit == null ? "" : codeDebitCredit;
    }

    @Override
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    @Override
    public void setIdAdressePaiement(String idAdressePaiement) {
        this.idAdressePaiement = idAdressePaiement;
    }

    @Override
    public void setNatureOrdre(String natureOrdre) {
        this.natureOrdre = natureOrdre;
    }

    @Override
    public void setMotif(String motif) {
        this.motif = motif;
    }
}
