/*
 * Lists AJUPCOS allocation rows in dossier order, optionally filtered by object internal id and by
 * dossier id. An empty filter adds no condition, so with both filters empty every row is returned.
 * AJVentilationSubside uses it with only the dossier filter set to sum a dossier's amounts.
 */
package brisaren.bambou.db.subside;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJVentilationSubsideManager extends BManager implements Serializable {
    private String forIdObjetInterne = new String();
    private String forIdDossier = new String();

    protected String _getFrom(BStatement statement) {
        return this._getCollection() + "AJUPCOS";
    }

    protected String _getOrder(BStatement statement) {
        return "DDOSID";
    }

    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // " AND " is added only after an earlier condition, so both filters give "OOBIDE=<id> AND
        // DDOSID=<dossier>" and no filters give an empty clause.
        if (getForIdObjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }

        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJVentilationSubside();
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }
}
