/*
 * Builds the table list, filter and sort order of a query over detail rows in AJOPDFO joined to
 * their invoices in AJOPFAC, with table names prefixed by _getCollection(). Filter fields are read
 * by _getWhere, and each non-empty one adds one condition. The OFAIDI join equality is always
 * added last. _getOrder reads the invoice and object ids to pick the sort, and rows are created as
 * AJDetailFacture through _newEntity.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJDetailFactureListeManager extends BManager implements Serializable {

    /**
     * Exact invoice filter on AJOPDFO.OFAIDI; when non-empty it also decides the sort in
     * _getOrder.
     */
    private String forIdNumeroInterneFacture = new String();

    private String forIdOjetInterne = new String();

    private String fromDaDebPrime = new String();

    private String justDaFinPrime = new String();

    private String fromCodeRestitution = new String();

    private String forCodeRestitution = new String();

    private String forIdPoliceInterne = new String();

    private String forAncienneFacture = new String();

    private String forIdDossier = new String();

    private String fromIdDossier = new String();

    private String forIdInterneRelation = new String();

    private String forAnneeFacture = new String();

    private String userEMail = new String();

    @Override
    protected String _getFrom(BStatement statement) {
        // The two tables are comma-separated; the OFAIDI equality added at the end of _getWhere
        // pairs each detail row with its own invoice instead of with every invoice.
        return this._getCollection() + "AJOPDFO" + "," + this._getCollection() + "AJOPFAC";
    }

    @Override
    protected String _getOrder(BStatement statement) {

        String order = null;

        // The invoice id wins over the object id: with both set the sort is by OFAIDI only; with
        // only forIdOjetInterne set it is by OOBIDE then ODFDDP; with neither it falls back to
        // ODFNID.
        if (getForIdNumeroInterneFacture().length() != 0) {
            order = "AJOPDFO.OFAIDI";
        } else if (getForIdOjetInterne().length() != 0) {
            order = "OOBIDE, ODFDDP";
        } else {
            order = "ODFNID";
        }

        return order;

    }

    @Override
    protected String _getWhere(BStatement statement) {

        // traitement des parametres
        String sqlWhere = "";

        // Conditions are emitted in this block order; each block prefixes " AND " only once
        // sqlWhere is non-empty, so forIdOjetInterne set alone yields "OOBIDE=n AND " followed by
        // the join.
        if (getForIdNumeroInterneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Qualified with AJOPDFO because AJOPFAC also has OFAIDI, as the join below shows.
            sqlWhere += this._getCollection() + "AJOPDFO.OFAIDI="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdNumeroInterneFacture());
        }

        if (getForIdOjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OOBIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdOjetInterne());
        }

        if (getForIdPoliceInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OPOIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdPoliceInterne());
        }

        if (getFromDaDebPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Both date bounds are written with _dbWriteDateAMJ using the statement's transaction;
            // every other criterion is passed through _dbWriteNumeric.
            sqlWhere += "ODFDDP>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromDaDebPrime());
        }

        if (getJustDaFinPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDFDFP<=" + this._dbWriteDateAMJ(statement.getTransaction(), getJustDaFinPrime());
        }

        if (getFromCodeRestitution().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // From/for pairs on the same column are both applied when both are set:
            // fromCodeRestitution="2" with forCodeRestitution="2" leaves just code 2, while from
            // "5" with for "3" matches no row.
            sqlWhere += "ODFCRE>=" + this._dbWriteNumeric(statement.getTransaction(), getFromCodeRestitution());
        }

        if (getForCodeRestitution().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "ODFCRE=" + this._dbWriteNumeric(statement.getTransaction(), getForCodeRestitution());
        }

        if (getForAncienneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "ODFOLF=" + this._dbWriteNumeric(statement.getTransaction(), getForAncienneFacture());
        }

        if (getForIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }

        // forIdDossier and fromIdDossier combine the same way on DDOSID, both conditions being
        // ANDed when both are set.
        if (getFromIdDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DDOSID>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdDossier());
        }

        if (getForIdInterneRelation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OREOID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdInterneRelation());
        }

        if (getForAnneeFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OFAANE=" + this._dbWriteNumeric(statement.getTransaction(), getForAnneeFacture());
        }

        // join detail -> facture
        if (sqlWhere.length() != 0) {
            // This join is appended whatever the criteria, so the filter is never empty, and with
            // no criteria it matches every detail row that has an invoice.
            sqlWhere += " AND ";
        }
        sqlWhere += this._getCollection() + "AJOPDFO.OFAIDI = " + this._getCollection() + "AJOPFAC.OFAIDI";
        return sqlWhere;
    }

    /**
     * Each row becomes a new AJDetailFacture, the same entity class
     * AJDetailFactureFacturationPartielleManager produces.
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJDetailFacture();
    }

    public String getForAncienneFacture() {
        return forAncienneFacture;
    }

    public String getForAnneeFacture() {
        return forAnneeFacture;
    }

    public String getForCodeRestitution() {
        return forCodeRestitution;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdInterneRelation() {
        return forIdInterneRelation;
    }

    public String getForIdNumeroInterneFacture() {
        return forIdNumeroInterneFacture;
    }

    public String getForIdOjetInterne() {
        return forIdOjetInterne;
    }

    public String getForIdPoliceInterne() {
        return forIdPoliceInterne;
    }

    public String getFromCodeRestitution() {
        return fromCodeRestitution;
    }

    public String getFromDaDebPrime() {
        return fromDaDebPrime;
    }

    public String getFromIdDossier() {
        return fromIdDossier;
    }

    public String getJustDaFinPrime() {
        return justDaFinPrime;
    }

    public String getUserEMail() {
        return userEMail;
    }

    /**
     * Setters store the value as given; "" turns a filter off, and null makes the next _getWhere
     * call throw NullPointerException on length().
     */
    public void setForAncienneFacture(String newForAncienneFacture) {
        forAncienneFacture = newForAncienneFacture;
    }

    public void setForAnneeFacture(String newForAnneeFacture) {
        forAnneeFacture = newForAnneeFacture;
    }

    public void setForCodeRestitution(String newForCodeRestitution) {
        forCodeRestitution = newForCodeRestitution;
    }

    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    public void setForIdInterneRelation(String newForIdInterneRelation) {
        forIdInterneRelation = newForIdInterneRelation;
    }

    public void setForIdNumeroInterneFacture(String newForIdNumeroInterneFacture) {
        forIdNumeroInterneFacture = newForIdNumeroInterneFacture;
    }

    public void setForIdOjetInterne(String newForIdOjetInterne) {
        forIdOjetInterne = newForIdOjetInterne;
    }

    public void setForIdPoliceInterne(String newForIdPoliceInterne) {
        forIdPoliceInterne = newForIdPoliceInterne;
    }

    public void setFromCodeRestitution(String newFromCodeRestitution) {
        fromCodeRestitution = newFromCodeRestitution;
    }

    public void setFromDaDebPrime(String newFromDaDebPrime) {
        fromDaDebPrime = newFromDaDebPrime;
    }

    public void setFromIdDossier(String newFromIdDossier) {
        fromIdDossier = newFromIdDossier;
    }

    public void setJustDaFinPrime(String newJustDaFinPrime) {
        justDaFinPrime = newJustDaFinPrime;
    }

    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }

}
