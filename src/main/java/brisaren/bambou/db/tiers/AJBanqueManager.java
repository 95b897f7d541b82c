/*
 * Lists banks as AJBanque entities from the same three-table join that AJBanque uses. Results are
 * sorted by TTINOT, then by clearing number, and can be limited to one clearing number.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJBanqueManager extends BManager implements Serializable {

    private String ForNumClearingDTA = new String();

    /**
     * Uses the same inner joins as AJBanque._getFrom, so a bank with no AJTPPMO or AJTPTIE row is
     * left out.
     */
    protected String _getFrom(BStatement statement) {
        String table1 = "AJTPBQE";
        String table2 = "AJTPPMO";
        String table3 = "AJTPTIE";
        return _getCollection() + table1 + " INNER JOIN " + _getCollection() + table2 + " ON (" + _getCollection()
                + table1 + ".TTINID=" + _getCollection() + table2 + ".TTINID)" + " INNER JOIN " + _getCollection()
                + table3 + " ON (" + _getCollection() + table2 + ".TTINID=" + _getCollection() + table3 + ".TTINID)";
    }

    protected String _getOrder(BStatement statement) {
        return "TTINOT, TBANCD";
    }

    /**
     * The clearing number is compared as a string through _dbWriteString; an empty filter returns
     * every bank, and a null one would throw at length().
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForNumClearingDTA().length() != 0) {
            sqlWhere = "TBANCD=" + _dbWriteString(statement.getTransaction(), getForNumClearingDTA());
        }
        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJBanque();
    }

    public String getForNumClearingDTA() {
        return ForNumClearingDTA;
    }

    public void setForNumClearingDTA(String newForNumClearingDTA) {
        ForNumClearingDTA = newForNumClearingDTA;
    }

}
