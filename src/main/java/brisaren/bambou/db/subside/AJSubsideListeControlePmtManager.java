/*
 * Lists rows of table AJULSUBA whose USNUPI is non-zero and whose USNUPA is zero, ordered by
 * USUID1 through USUID4, with each row becoming an AJSubsides entity.
 */
package brisaren.bambou.db.subside;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJSubsideListeControlePmtManager extends BManager implements java.io.Serializable {

    private String userEMail = new String();

    protected java.lang.String _getFrom(BStatement statement) {

        String tableName = "AJULSUBA";

        // The value of _getCollection() is prepended directly, so the table name is qualified by
        // whatever it returns.
        return _getCollection() + tableName;
    }

    protected java.lang.String _getOrder(BStatement statement) {
        // Construction de la clause order by
        String vOrdre = new String();

        vOrdre += "USUID1, USUID2, USUID3,  USUID4";

        return vOrdre;
    }

    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        sqlWhere += " USNUPI <> 0 AND USNUPA = 0";

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJSubsides();
    }

    public java.lang.String getUserEMail() {
        return userEMail;
    }

    public void setUserEMail(java.lang.String string) {
        userEMail = string;
    }

}
