/*
 * Lists error messages from AJPPMER, sorted by language then code. An optional language filter and
 * an optional starting label are joined with AND into the where clause. The setters turn null into
 * an empty string, which disables the filter.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJMessageErreurManager extends BManager implements Serializable {
    private String fromLibelle = new String();
    private String forIdLangue = new String();

    /**
     * @see brisaren.globall.db.BManager#_getFrom(BStatement)
     */
    @Override
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJPPMER";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(BStatement)
     */
    @Override
    protected String _getOrder(BStatement statement) {
        // order by:
        String sqlOrder = "PLAIDE,PMERID";

        return sqlOrder;
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(BStatement)
     */
    @Override
    protected String _getWhere(BStatement statement) {
        // where clause:
        String sqlWhere = "";

        // The guard on sqlWhere keeps the AND joins right if filters are reordered or added. For
        // language "FR" and label "Erreur" the clause reads PLAIDE= then FR AND PMEMES>= then
        // Erreur, each value written by _dbWriteString.
        if (getForIdLangue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PLAIDE=" + this._dbWriteString(statement.getTransaction(), getForIdLangue());
        }
        if (getFromLibelle().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // This is a lower bound on the label, not an equality test, so every label sorting at
            // or after the given text matches.
            sqlWhere += "PMEMES>=" + this._dbWriteString(statement.getTransaction(), getFromLibelle());
        }

        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJMessageErreur();
    }

    /**
     * Returns the forIdLangue.
     *
     * @return String
     */
    public String getForIdLangue() {
        return forIdLangue;
    }

    /**
     * Returns the fromLibelle.
     *
     * @return String
     */
    public String getFromLibelle() {
        return fromLibelle;
    }

    /**
     * Sets the forIdLangue.
     *
     * @param newIdLangue The forIdLangue to set
     */
    public void setForIdLangue(String newIdLangue) {
        // A null here would make _getWhere throw on length(), so it is stored as an empty string,
        // meaning no filter.
        if (newIdLangue == null) {
            forIdLangue = new String();
        } else {
            forIdLangue = newIdLangue;
        }
    }

    /**
     * Sets the fromLibelle.
     *
     * @param newFromLibelle The fromLibelle to set
     */
    public void setFromLibelle(String newFromLibelle) {
        if (newFromLibelle == null) {
            fromLibelle = new String();
        } else {
            fromLibelle = newFromLibelle;
        }
    }
}
