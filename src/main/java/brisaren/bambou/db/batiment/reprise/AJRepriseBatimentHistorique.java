/*
 * Maps one row of table REPPHI to thirteen String fields and back again. _readProperties copies
 * each column into its field. _writePrimaryKey names the four columns that identify a row: QBCOM,
 * QBNRU, QBNBA and QBNBL. _writeProperties sends every field back to its column. Numeric columns
 * are held as strings, read with dbReadNumeric and written with _dbWriteNumeric, while QBDES and
 * QBNBL use the string variants. AJRepriseBatimentHistoriqueManager creates instances of this
 * class for the rows it lists from the same table.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class AJRepriseBatimentHistorique extends BEntity implements java.io.Serializable {

    /**
     * Every field starts as an empty string rather than null, so each getter returns a non-null
     * value until a setter or _readProperties assigns something else.
     */
    private String noCommune = new String();
    private String destination = new String();
    private String nouvConfAssDes = new String();
    private String indiceInitial = new String();
    private String noBatiment = new String();
    private String noBatimentLettre = new String();
    private String noRue = new String();
    private String surtaxe = new String();
    private String taxe = new String();
    private String valeurInitiale = new String();
    private String codeValeurNeuf = new String();
    private String idHisObjetInterne = new String();
    private String idObjetInterne = new String();

    @Override
    protected String _getTableName() {
        // Returns the bare table name; the managers' _getFrom methods add a _getCollection prefix,
        // but this method does not.
        return "REPPHI";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Each column feeds exactly one field, and the names here must match the ones in
        // _writeProperties. A new column needs a read line here and a matching writeField there.
        noCommune = statement.dbReadNumeric("QBCOM");
        destination = statement.dbReadString("QBDES");
        nouvConfAssDes = statement.dbReadNumeric("QBDNC");
        indiceInitial = statement.dbReadNumeric("QBIND");
        noBatiment = statement.dbReadNumeric("QBNBA");
        noBatimentLettre = statement.dbReadString("QBNBL");
        noRue = statement.dbReadNumeric("QBNRU");
        // Only QBSUR and QBTAX pass the extra argument 2 to dbReadNumeric; every other numeric
        // read uses the one-argument form.
        surtaxe = statement.dbReadNumeric("QBSUR", 2);
        taxe = statement.dbReadNumeric("QBTAX", 2);
        valeurInitiale = statement.dbReadNumeric("QBVAL");
        codeValeurNeuf = statement.dbReadNumeric("QBVAN");
        idHisObjetInterne = statement.dbReadNumeric("HOBIDI");
        idObjetInterne = statement.dbReadNumeric("OOBIDE");
    }

    @Override
    protected void _validate(BStatement statement) {
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // A row is identified by noCommune, noRue, noBatiment and noBatimentLettre together. Two
        // records that agree on all four share one key. These calls pass an empty label, whereas
        // _writeProperties passes a field name.
        statement.writeKey("QBCOM", _dbWriteNumeric(statement.getTransaction(), getNoCommune(), ""));
        statement.writeKey("QBNRU", _dbWriteNumeric(statement.getTransaction(), getNoRue(), ""));
        statement.writeKey("QBNBA", _dbWriteNumeric(statement.getTransaction(), getNoBatiment(), ""));
        statement.writeKey("QBNBL", _dbWriteString(statement.getTransaction(), getNoBatimentLettre(), ""));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // Writes every field, including the four key columns, and pairs each value with a label
        // string. The labels for HOBIDI and OOBIDE are worded differently from their field names.
        statement.writeField("QBCOM", _dbWriteNumeric(statement.getTransaction(), getNoCommune(), "noCommune"));
        statement.writeField("QBDES", _dbWriteString(statement.getTransaction(), getDestination(), "destination"));
        statement.writeField("QBDNC",
                _dbWriteNumeric(statement.getTransaction(), getNouvConfAssDes(), "nouvConfAssDes"));
        statement.writeField("QBIND",
                _dbWriteNumeric(statement.getTransaction(), getIndiceInitial(), "indiceInitial"));
        statement.writeField("QBNBA", _dbWriteNumeric(statement.getTransaction(), getNoBatiment(), "noBatiment"));
        statement.writeField("QBNBL",
                _dbWriteString(statement.getTransaction(), getNoBatimentLettre(), "noBatimentLettre"));
        statement.writeField("QBNRU", _dbWriteNumeric(statement.getTransaction(), getNoRue(), "noRue"));
        // QBSUR and QBTAX are written with the same call form as the other numeric fields, with no
        // counterpart to the argument 2 used when reading them.
        statement.writeField("QBSUR", _dbWriteNumeric(statement.getTransaction(), getSurtaxe(), "surtaxe"));
        statement.writeField("QBTAX", _dbWriteNumeric(statement.getTransaction(), getTaxe(), "taxe"));
        statement.writeField("QBVAL",
                _dbWriteNumeric(statement.getTransaction(), getValeurInitiale(), "valeurInitiale"));
        statement.writeField("QBVAN",
                _dbWriteNumeric(statement.getTransaction(), getCodeValeurNeuf(), "codeValeurNeuf"));
        statement.writeField("HOBIDI",
                _dbWriteNumeric(statement.getTransaction(), getIdHisObjetInterne(), "Id Historique Objet"));
        // OOBIDE is the last column written; a new column added to _readProperties also needs a
        // writeField call here, or it will be read but never saved.
        statement.writeField("OOBIDE",
                _dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "Id objet Interne"));

    }

    public String getCodeValeurNeuf() {
        return codeValeurNeuf;
    }

    public String getDestination() {
        return destination;
    }

    public String getIdHisObjetInterne() {
        return idHisObjetInterne;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIndiceInitial() {
        return indiceInitial;
    }

    public String getNoBatiment() {
        return noBatiment;
    }

    public String getNoBatimentLettre() {
        return noBatimentLettre;
    }

    public String getNoCommune() {
        return noCommune;
    }

    public String getNoRue() {
        return noRue;
    }

    public String getNouvConfAssDes() {
        return nouvConfAssDes;
    }

    public String getSurtaxe() {
        return surtaxe;
    }

    public String getTaxe() {
        return taxe;
    }

    public String getValeurInitiale() {
        return valeurInitiale;
    }

    @Override
    public boolean hasSpy() {
        return false;
    }

    /**
     * Setters store the given reference as is, with no conversion or check; a null passed here is
     * kept and reaches _writeProperties.
     */
    public void setCodeValeurNeuf(String newCodeValeurNeuf) {
        codeValeurNeuf = newCodeValeurNeuf;
    }

    public void setDestination(String newDestination) {
        destination = newDestination;
    }

    public void setIdHisObjetInterne(String newIdHisObjetInterne) {
        idHisObjetInterne = newIdHisObjetInterne;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIndiceInitial(String newIndiceInitial) {
        indiceInitial = newIndiceInitial;
    }

    public void setNoBatiment(String newNoBatiment) {
        noBatiment = newNoBatiment;
    }

    public void setNoBatimentLettre(String newNoBatimentLettre) {
        noBatimentLettre = newNoBatimentLettre;
    }

    public void setNoCommune(String newNoCommune) {
        noCommune = newNoCommune;
    }

    public void setNoRue(String newNoRue) {
        noRue = newNoRue;
    }

    public void setNouvConfAssDes(String newNouvConfAssDes) {
        nouvConfAssDes = newNouvConfAssDes;
    }

    public void setSurtaxe(String newSurtaxe) {
        surtaxe = newSurtaxe;
    }

    public void setTaxe(String newTaxe) {
        taxe = newTaxe;
    }

    public void setValeurInitiale(String newValeurInitiale) {
        valeurInitiale = newValeurInitiale;
    }
}
