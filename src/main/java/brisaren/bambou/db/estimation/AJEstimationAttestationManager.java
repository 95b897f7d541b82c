package brisaren.bambou.db.estimation;

import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Estimation manager that reads estimations joined to their AJOPBAT row, with an optional
 * caller-supplied sort order.
 */
public class AJEstimationAttestationManager extends AJEstimationManager implements Serializable {

    private String forOrder = new String();

    /**
     * Gets the from attribute of the AJEstimationAttestationManager object
     * 
     */
    protected String _getFrom(BStatement statement) {
        String table1 = "AJEPEST";
        String table2 = "AJOPBAT";

        // Création de la jointure
        StringBuffer joinStr = new StringBuffer();

        // Only estimations with a matching OBAIDE in AJOPBAT are returned; the tables keep their
        // names, which the inherited WHERE clause qualifies its columns with.
        joinStr.append(_getCollection() + table1);
        joinStr.append(" INNER JOIN " + _getCollection() + table2);
        joinStr.append(" ON " + _getCollection() + table1 + ".OBAIDE=" + _getCollection() + table2 + ".OBAIDE");

        return joinStr.toString();
    }

    /**
     * Gets the order attribute of the AJEstimationAttestationManager object
     * 
     */
    protected String _getOrder(BStatement statement) {
        // An empty order falls back to the parent's ordering; otherwise the string is used
        // verbatim as the ORDER BY content.
        if (JAUtil.isStringEmpty(getForOrder())) {
            return super._getOrder(statement);
        } else {
            return forOrder;
        }
    }

    /**
     * Returns the forOrder.
     * 
     * @return String
     */
    public String getForOrder() {
        return forOrder;
    }

    /**
     * Sets the forOrder.
     * 
     * @param newForOrder
     *            The forOrder to set
     */
    public void setForOrder(String newForOrder) {
        forOrder = newForOrder;
    }

}
