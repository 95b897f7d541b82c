// Stand-in for a section of an auxiliary account of the accounting application (table CASECTION):
// an invoice, a claim, a subsidy... of one type and external number, with its dates, its base
// (what the debit entries added), its payments and compensations (what the credit entries took
// away), its balance, its prosecution number and office. Alternate key 1 finds it by account, type and
// external number.
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.api.APISection;

import java.math.BigDecimal;

public class CASection extends BEntity implements APISection {
    private String idSection = "";
    private String idCompteAnnexe = "";
    private String idTypeSection = "";
    private String idExterne = "";
    private String date = "";
    private String dateEcheance = "";
    private String base = "0.00";
    private String pmtCmp = "0.00";
    private String solde = "0.00";
    private String numeroPoursuite = "";
    private String idTiersOfficePoursuites = "";
    private CACompteAnnexe compteAnnexe = null;

    @Override
    protected String _getTableName() {
        return "CASECTION";
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        idSection = _incCounter(transaction, idSection);
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idSection = statement.dbReadNumeric("IDSECTION");
        idCompteAnnexe = statement.dbReadNumeric("IDCOMPTEANNEXE");
        idTypeSection = statement.dbReadNumeric("IDTYPESECTION");
        idExterne = statement.dbReadString("IDEXTERNE");
        date = statement.dbReadDateAMJ("DATE");
        dateEcheance = statement.dbReadDateAMJ("DATEECHEANCE");
        base = statement.dbReadNumeric("BASE", 2);
        pmtCmp = statement.dbReadNumeric("PMTCMP", 2);
        solde = statement.dbReadNumeric("SOLDE", 2);
        numeroPoursuite = statement.dbReadString("NUMEROPOURSUITE");
        idTiersOfficePoursuites = statement.dbReadNumeric("IDTIERSOFFICEPOURSUITES");
        compteAnnexe = null;
    }

    @Override
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), idCompteAnnexe, "Le compte annexe de la section doit être renseigné");
        _propertyMandatory(statement.getTransaction(), idExterne, "Le numéro de la section doit être renseigné");
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDSECTION", _dbWriteNumeric(statement.getTransaction(), idSection));
    }

    @Override
    protected void _writeAlternateKey(BStatement statement, int alternateKey) throws Exception {
        statement.writeKey("IDCOMPTEANNEXE", _dbWriteNumeric(statement.getTransaction(), idCompteAnnexe));
        statement.writeKey("IDTYPESECTION", _dbWriteNumeric(statement.getTransaction(), idTypeSection));
        statement.writeKey("IDEXTERNE", _dbWriteString(statement.getTransaction(), idExterne));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        BTransaction transaction = statement.getTransaction();
        statement.writeField("IDSECTION", _dbWriteNumeric(transaction, idSection, "idSection"));
        statement.writeField("IDCOMPTEANNEXE", _dbWriteNumeric(transaction, idCompteAnnexe, "idCompteAnnexe"));
        statement.writeField("IDTYPESECTION", _dbWriteNumeric(transaction, idTypeSection, "idTypeSection"));
        statement.writeField("IDEXTERNE", _dbWriteString(transaction, idExterne));
        statement.writeField("DATE", _dbWriteDateAMJ(transaction, date, "date"));
        statement.writeField("DATEECHEANCE", _dbWriteDateAMJ(transaction, dateEcheance, "dateEcheance"));
        statement.writeField("BASE", _dbWriteNumeric(transaction, base, "base"));
        statement.writeField("PMTCMP", _dbWriteNumeric(transaction, pmtCmp, "pmtCmp"));
        statement.writeField("SOLDE", _dbWriteNumeric(transaction, solde, "solde"));
        statement.writeField("NUMEROPOURSUITE", _dbWriteString(transaction, numeroPoursuite));
        statement.writeField("IDTIERSOFFICEPOURSUITES", _dbWriteNumeric(transaction, idTiersOfficePoursuites));
    }

    /** Adds an entry's amount: a debit to the base, a credit to the payments and compensations. */
    void addEcriture(CAOperation ecriture) {
        BigDecimal montant = JAUtil.createBigDecimal(ecriture.getMontant()).abs();
        if (ecriture.isDebit()) {
            base = JAUtil.createBigDecimal(base).add(montant).toString();
        } else {
            pmtCmp = JAUtil.createBigDecimal(pmtCmp).subtract(montant).toString();
        }
        solde = JAUtil.createBigDecimal(base).add(JAUtil.createBigDecimal(pmtCmp)).toString();
    }

    /** The auxiliary account of the section, read once. */
    public CACompteAnnexe getCompteAnnexe() {
        if (compteAnnexe == null) {
            compteAnnexe = new CACompteAnnexe();
            compteAnnexe.setSession(getSession());
            compteAnnexe.setId(idCompteAnnexe);
            try {
                compteAnnexe.retrieveWithoutErrors();
            } catch (Exception e) {
                _addError(null, e.getMessage());
            }
        }
        return compteAnnexe;
    }

    public CATypeSection getTypeSection() {
        return new CATypeSection(idTypeSection);
    }

    @Override
    public String getId() {
        return idSection;
    }

    @Override
    public void setId(String id) {
        idSection = id;
    }

    @Override
    public String getIdSection() {
        return idSection;
    }

    public String getIdExterne() {
        return idExterne;
    }

    public String getDate() {
        return date;
    }

    public String getDateEcheance() {
        return dateEcheance;
    }

    public String getBase() {
        return base;
    }

    public String getPmtCmp() {
        return pmtCmp;
    }

    public String getSolde() {
        return solde;
    }

    /** The balance with thousands quotes, "1'234.50". */
    public String getSoldeFormate() {
        return JANumberFormatter.format(solde);
    }

    public String getNumeroPoursuite() {
        return numeroPoursuite;
    }

    /** The third party of the office that the prosecution of the section was filed with. */
    public String getIdTiersOfficePoursuites() {
        return idTiersOfficePoursuites;
    }

    public void setIdCompteAnnexe(String idCompteAnnexe) {
        this.idCompteAnnexe = idCompteAnnexe;
    }

    public void setIdTypeSection(String idTypeSection) {
        this.idTypeSection = idTypeSection;
    }

    public void setIdExterne(String idExterne) {
        this.idExterne = idExterne;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
