/*
 * Lists AJTPAAD rows as AJAdresseTiers entities, sorted by TTINID and optionally limited to one
 * tiers.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJAdresseTiersManager extends BManager implements Serializable {

    private String forIdTiers = new String();

    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJTPAAD";
    }

    protected String _getOrder(BStatement statement) {
        return "TTINID";
    }

    /**
     * With forIdTiers empty the condition is empty and every row matches; otherwise only rows
     * whose TTINID equals the numeric value are kept. forIdTiers must not be null.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForIdTiers().length() != 0) {
            sqlWhere = "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }
        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJAdresseTiers();
    }

    public String getForIdTiers() {
        return forIdTiers;
    }

    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

}
