// Stand-in for the accounting application's journal (table CAJOURNAL): its label, its date, its
// value date in the general ledger and its state, open until the journal is closed.
package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.osiris.api.APIJournal;

public class CAJournal extends BEntity implements APIJournal {
    public static final String OUVERT = "OUVERT";
    public static final String COMPTABILISE = "COMPTABILISE";

    private String idJournal = "";
    private String libelle = "";
    private String date = "";
    private String dateValeurCG = "";
    private String etat = OUVERT;

    @Override
    protected String _getTableName() {
        return "CAJOURNAL";
    }

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        idJournal = _incCounter(transaction, idJournal);
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idJournal = statement.dbReadNumeric("IDJOURNAL");
        libelle = statement.dbReadString("LIBELLE");
        date = statement.dbReadDateAMJ("DATE");
        dateValeurCG = statement.dbReadDateAMJ("DATEVALEURCG");
        etat = statement.dbReadString("ETAT");
    }

    @Override
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), dateValeurCG, "La date valeur du journal doit être renseignée");
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("IDJOURNAL", _dbWriteNumeric(statement.getTransaction(), idJournal));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("IDJOURNAL", _dbWriteNumeric(statement.getTransaction(), idJournal, "idJournal"));
        statement.writeField("LIBELLE", _dbWriteString(statement.getTransaction(), libelle));
        statement.writeField("DATE", _dbWriteDateAMJ(statement.getTransaction(), date, "date"));
        statement.writeField("DATEVALEURCG", _dbWriteDateAMJ(statement.getTransaction(), dateValeurCG, "dateValeurCG"));
        statement.writeField("ETAT", _dbWriteString(statement.getTransaction(), etat));
    }

    @Override
    public String getIdJournal() {
        return idJournal;
    }

    @Override
    public String getDateValeurCG() {
        return dateValeurCG;
    }

    public String getDate() {
        return date;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateValeurCG(String dateValeurCG) {
        this.dateValeurCG = dateValeurCG;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }
}
