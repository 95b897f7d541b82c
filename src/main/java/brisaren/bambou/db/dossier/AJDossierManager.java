/*
 * Lists dossier records, optionally limited to one type: forIdType becomes the WHERE clause and
 * each matching row becomes a new AJDossier.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJDossierManager extends BManager implements java.io.Serializable {

    private String forIdType = new String();

    @Override
    protected String _getWhere(BStatement statement) {
        String where;
        where = "";

        // An empty forIdType adds no condition, so all dossiers match; otherwise only rows whose
        // CSTYDO equals it, written as a number.
        if (getForIdType().length() != 0) {
            where = "CSTYDO=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
        }

        return where;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJDossier();
    }

    /**
     * Accesseur de la propriété forIdType
     * 
     * @return java.lang.String
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Accesseur de la propriété forIdType
     * 
     * @param newForIdType
     *            java.lang.String
     */
    public void setForIdType(String newForIdType) {
        // Takes effect only when the WHERE clause is next built.
        forIdType = newForIdType;
    }
}
