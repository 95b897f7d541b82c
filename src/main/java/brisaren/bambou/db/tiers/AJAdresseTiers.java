/*
 * Maps one AJTPAAD row that pairs an address id with a tiers id. Both numeric columns are read,
 * written and together form the primary key.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJAdresseTiers extends BEntity implements Serializable {

    private String idAdresse = new String();

    private String idTiers = new String();

    protected String _getTableName() {
        return "AJTPAAD";
    }

    protected void _readProperties(BStatement statement) throws Exception {
        idAdresse = statement.dbReadString("TADRID");
        idTiers = statement.dbReadString("TTINID");
    }

    /**
     * Left empty, so no checks run on either id before it is written.
     */
    protected void _validate(BStatement statement) {
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("TADRID", _dbWriteNumeric(statement.getTransaction(), getIdAdresse(), "ID Adresse"));
        statement.writeKey("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
    }

    protected void _writeProperties(BStatement statement) throws Exception {
        // Writes the same two columns as the key, so the row carries nothing besides the pair.
        statement.writeField("TADRID", _dbWriteNumeric(statement.getTransaction(), getIdAdresse(), "ID Adresse"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
    }

    public String getIdAdresse() {
        return idAdresse;
    }

    public String getIdTiers() {
        return idTiers;
    }

    /**
     * Returns true, unlike AJBanque, which returns false.
     */
    public boolean hasSpy() {
        return true;
    }

    public void setIdAdresse(String newIdAdresse) {
        idAdresse = newIdAdresse;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

}
