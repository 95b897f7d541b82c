/*
 * Loads AJPPCOU user-code rows as AJCodeUtilisateur entities, sorted by system code and then
 * language. They can be limited to one system code by setting forIdCodeSysteme before the manager
 * runs its query.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJCodeUtilisateurManager extends BManager {

    // Données membres simples
    private String forIdCodeSysteme = new String();

    public AJCodeUtilisateurManager() {

        super();
    }

    protected String _getFrom(BStatement statement) {

        return new StringBuffer().append(_getCollection()).append("AJPPCOU").toString();
    }

    protected String _getOrder(BStatement statement) {

        return "PCOSID,PLAIDE";
    }

    protected String _getWhere(BStatement statement) {

        String sqlWhere = "";

        // An empty id adds no condition, so all rows are returned. The id is written as a numeric
        // value against the unqualified PCOSID column.
        if (getForIdCodeSysteme().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("PCOSID=").append(
                    this._dbWriteNumeric(statement.getTransaction(), getForIdCodeSysteme())).toString();
        }

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {

        return new AJCodeUtilisateur();
    }

    /**
     * Getter
     */
    public String getForIdCodeSysteme() {

        return forIdCodeSysteme;
    }

    /**
     * Setter
     */
    public void setForIdCodeSysteme(String newForIdCodeSysteme) {

        if (newForIdCodeSysteme == null) {
            forIdCodeSysteme = new String();
        } else {
            forIdCodeSysteme = newForIdCodeSysteme;
        }
    }
}
