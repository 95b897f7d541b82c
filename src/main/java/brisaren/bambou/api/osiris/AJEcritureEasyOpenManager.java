/*
 * Lists AJEcritureEasyOpen entries from their table, ordered by IDECRITURECOLLECTIVE, optionally
 * restricted to one journal through forIdJournal.
 */
package brisaren.bambou.api.osiris;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJEcritureEasyOpenManager extends BManager {

    private String forIdJournal = new String();

    @Override
    protected String _getOrder(BStatement statement) {
        return "IDECRITURECOLLECTIVE";
    }

    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = new String();

        // An empty forIdJournal leaves the WHERE clause empty, so every entry is returned.
        if (getForIdJournal().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "IDJOURNAL = " + this._dbWriteNumeric(statement.getTransaction(), getForIdJournal());
        }

        return sqlWhere;
    }

    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJEcritureEasyOpen();
    }

    public String getForIdJournal() {
        return forIdJournal;
    }

    public void setForIdJournal(String newForIdJournal) {
        forIdJournal = newForIdJournal;
    }
}
