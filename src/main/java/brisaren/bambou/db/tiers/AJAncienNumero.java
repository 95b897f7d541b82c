/*
 * Maps one AJTPTAN row that records a former number and its type for a tiers. The row is keyed by
 * TANAID alone. Before an insert, _beforeAdd takes the id from _incCounter, so callers need not
 * set it. The tiers id is written as a numeric column, while the number and the type are strings.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

public class AJAncienNumero extends BEntity {

    private String idTiers = new String();
    private String ancienNumero = new String();
    private String idAncienNumero = new String();
    private String ancienType = new String();

    /**
     * Any id already set is passed to _incCounter and then overwritten by its result.
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        setIdAncienNumero(_incCounter(transaction, this.idAncienNumero));
    }

    protected String _getTableName() {
        return "AJTPTAN";
    }

    protected void _readProperties(BStatement statement) throws Exception {
        idAncienNumero = statement.dbReadString("TANAID");
        idTiers = statement.dbReadString("TTINID");
        ancienNumero = statement.dbReadString("TANANU");
        ancienType = statement.dbReadString("TANATY");
    }

    /**
     * No checks run, so empty number or type strings go to the write calls as they are.
     */
    protected void _validate(BStatement statement) {
    }

    /**
     * Only TANAID is written as the key; TTINID is written only among the plain fields.
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("TANAID", _dbWriteNumeric(statement.getTransaction(), getIdAncienNumero(),
                "ID ancien numéro"));
    }

    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("TANAID", _dbWriteNumeric(statement.getTransaction(), getIdAncienNumero(),
                "ID ancien numero"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID tiers"));
        statement.writeField("TANANU", _dbWriteString(statement.getTransaction(), getAncienNumero(), "Ancien numero"));
        statement.writeField("TANATY", _dbWriteString(statement.getTransaction(), getAncienType(), "Ancien type"));

    }

    public String getAncienNumero() {
        return ancienNumero;
    }

    public String getAncienType() {
        return ancienType;
    }

    public String getIdAncienNumero() {
        return idAncienNumero;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public void setAncienNumero(String newAncienNumero) {
        ancienNumero = newAncienNumero;
    }

    public void setAncienType(String newAncienType) {
        ancienType = newAncienType;
    }

    public void setIdAncienNumero(String newIdAncienNumero) {
        idAncienNumero = newIdAncienNumero;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

}
