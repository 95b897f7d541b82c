/*
 * Lists AJOPDFF rows as AJFraisFixeFacture entities sorted by ODFNID, optionally limited to one
 * detail id; with that filter empty, _getWhere returns an empty condition.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJFraisFixeFactureManager extends BManager implements Serializable {

    private String forIdInterneDetail = new String();

    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJOPDFF";
    }

    protected String _getOrder(BStatement statement) {
        return "ODFNID";
    }

    protected String _getWhere(BStatement statement) {

        String sqlWhere = "";

        if (getForIdInterneDetail().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Unlike AJFraisFixeFactureFacturationPartielleManager, ODFNID needs no table prefix
            // here because AJOPDFF is the only table in the FROM clause.
            sqlWhere += "ODFNID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdInterneDetail());
        }

        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    protected BEntity _newEntity() throws Exception {
        return new AJFraisFixeFacture();
    }

    public String getForIdInterneDetail() {
        return forIdInterneDetail;
    }

    /**
     * @param newForIdInterneDetail
     */
    public void setForIdInterneDetail(String newForIdInterneDetail) {
        forIdInterneDetail = newForIdInterneDetail;
    }

}
