/*
 * Selects AJSPACS advances whose SACNUL is non-zero and whose SACNPA is zero, ordered by DDOSID,
 * and builds each row as an AJAcomptesSinistre. The dossier and payment address filters narrow the
 * set when they are non-empty.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;


public class AJAcomptesSinistreComptabilisationManager extends BManager implements Serializable {
    private String forIdDossier = new String();
    private String forIdAdressePmtInterne = new String();

    protected String _getFrom(BStatement statement) {

        // The table name is prefixed with the collection from _getCollection().
        return _getCollection() + "AJSPACS";
    }

    protected String _getOrder(BStatement statement) {

        return "DDOSID";
    }

    protected String _getWhere(BStatement statement) {

        String sqlWhere = "";
        // The base condition leaves sqlWhere non-empty, so each optional filter is joined with "
        // AND ".
        sqlWhere += "SACNUL<>0 AND SACNPA=0";

        // An empty filter adds no condition. The getters must not return null, since length() is
        // called on them.
        if (this.getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID=" + this._dbWriteNumeric(statement.getTransaction(), this.getForIdDossier());

        }
        if (this.getForIdAdressePmtInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The value is formatted through _dbWriteNumeric before being joined into the SQL
            // text.
            sqlWhere += "TADPID=" + this._dbWriteNumeric(statement.getTransaction(), this.getForIdAdressePmtInterne());

        }

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        return new AJAcomptesSinistre();
    }

    public String getForIdAdressePmtInterne() {
        return forIdAdressePmtInterne;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public void setForIdAdressePmtInterne(String newForIdAdressePmtInterne) {
        forIdAdressePmtInterne = newForIdAdressePmtInterne;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

}
