/*
 * Lists AJTPTAN rows as AJAncienNumero entities, sorted by tiers and then by former number,
 * optionally for one tiers.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJAncienNumeroManager extends BManager {

    private String forIdTiers = new String();

    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJTPTAN";
    }

    protected String _getOrder(BStatement statement) {
        return "TTINID,TANANU";
    }

    /**
     * An empty forIdTiers leaves the condition empty, so all tiers are returned; a null one would
     * throw at length().
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForIdTiers().length() != 0) {
            sqlWhere = "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }
        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJAncienNumero();
    }

    public String getForIdTiers() {
        return forIdTiers;
    }

    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

}
