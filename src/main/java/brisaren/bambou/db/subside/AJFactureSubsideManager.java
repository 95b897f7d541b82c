/*
 * Lists AJUPFSU invoice rows as AJFactureSubside entities, optionally limited to one dossier and
 * sorted by dossier, then newest date first. AJFactureSubside uses it to sum the admitted amounts
 * of a dossier.
 */
package brisaren.bambou.db.subside;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJFactureSubsideManager extends BManager implements Serializable {

    private java.lang.String forIdDossier = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJUPFSU";
    }

    @Override
    protected String _getOrder(BStatement statement) {
        return "DDOSID, FFSUDA DESC";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // An empty forIdDossier adds no condition, so find returns every invoice; otherwise the
        // dossier id is written as a numeric value.
        if (this.getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID" + "=" + this._dbWriteNumeric(statement.getTransaction(), this.getForIdDossier());
        }
        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJFactureSubside();
    }

    public java.lang.String getForIdDossier() {
        return forIdDossier;
    }

    public void setForIdDossier(java.lang.String string) {
        forIdDossier = string;
    }

}
