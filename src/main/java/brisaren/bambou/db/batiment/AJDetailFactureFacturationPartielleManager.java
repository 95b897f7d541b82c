/*
 * Builds the table list, filter and sort order of a query over detail rows in AJOPDFO joined to
 * their invoices in AJOPFAC and the policies in AJOPPOL, with each table name prefixed by
 * _getCollection(). Callers set any of the fifteen String criteria through the setters before the
 * query is built. A field left at the empty string adds no condition. _getWhere turns each
 * non-empty field into one condition, joins them with AND and always ends with the two join
 * conditions. _getOrder reads two of the same fields to pick the sort, and each row is created
 * through _newEntity as an AJDetailFacture.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJDetailFactureFacturationPartielleManager extends BManager implements Serializable {

    /**
     * Exact invoice filter on AJOPDFO.OFAIDI; when non-empty it also takes precedence in _getOrder
     * over forIdOjetInterne.
     */
    private String forIdNumeroInterneFacture = new String();

    private String forIdOjetInterne = new String();

    /**
     * Lower bound on ODFDDP; like justDaFinPrime it is written through _dbWriteDateAMJ, while
     * every other criterion goes through _dbWriteNumeric.
     */
    private String fromDaDebPrime = new String();

    private String justDaFinPrime = new String();

    private String fromCodeRestitution = new String();

    /**
     * The for/from pairs (CodeRestitution, IdDossier, AncienneFacture) are independent: setting
     * both emits both conditions, e.g. fromCodeRestitution="5" with forCodeRestitution="3" gives
     * "ODFCRE>=5 AND ODFCRE=3", which together match no row.
     */
    private String forCodeRestitution = new String();

    private String forIdPoliceInterne = new String();

    private String forAncienneFacture = new String();

    private String forIdDossier = new String();

    private String fromIdDossier = new String();

    private String forIdInterneRelation = new String();

    private String forAnneeFacture = new String();

    private String fromAncienneFacture = new String();

    private String forIdPoliceVersion = new String();

    private String forIdProprietaire = new String();

    /**
     * The three tables are listed comma-separated, so it is the join equalities appended at the
     * end of _getWhere that keep this from returning every combination of rows.
     */
    @Override
    protected String _getFrom(BStatement statement) {
        return this._getCollection() + "AJOPDFO" + "," + this._getCollection() + "AJOPFAC" + "," + this._getCollection()
                + "AJOPPOL";
    }

    @Override
    protected String _getOrder(BStatement statement) {

        String order = null;

        // A non-empty invoice id sorts by AJOPDFO.OFAIDI even when forIdOjetInterne is also set;
        // the object id alone sorts by OOBIDE then ODFDDP; with neither, rows sort by ODFNID.
        if (getForIdNumeroInterneFacture().length() != 0) {
            order = this._getCollection() + "AJOPDFO.OFAIDI";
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

        // Each block appends " AND " only once sqlWhere already holds a condition, so the first
        // condition has no leading AND; conditions appear in this block order whatever order the
        // setters were called in.
        if (getForIdNumeroInterneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // OFAIDI is qualified with the AJOPDFO table because AJOPFAC has a column of the same
            // name, as the join at the end shows.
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
            // Qualified as AJOPFAC.OPOIDE because AJOPPOL also has OPOIDE, so an unqualified name
            // would be ambiguous across the three tables.
            sqlWhere += this._getCollection() + "AJOPFAC.OPOIDE="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdPoliceInterne());
        }

        if (getFromDaDebPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Example: with only fromDaDebPrime and forIdDossier set, the result is "ODFDDP>=d AND
            // DDOSID=n AND " followed by the join equalities, where d and n are the formatted
            // values.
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

        if (getFromAncienneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "ODFOLF>=" + this._dbWriteNumeric(statement.getTransaction(), getFromAncienneFacture());
        }

        if (getForIdProprietaire().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OFANPR=" + this._dbWriteNumeric(statement.getTransaction(), getForIdProprietaire());
        }

        if (getForIdPoliceVersion().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OPONPO=" + this._dbWriteNumeric(statement.getTransaction(), getForIdPoliceVersion());
        }

        // join detail -> facture -> police
        if (sqlWhere.length() != 0) {
            // The join is appended unconditionally, so the returned filter is never empty; with no
            // criteria set it holds just the two join equalities.
            sqlWhere += " AND ";
        }
        // Each detail row is tied to its invoice by OFAIDI, and each invoice to its policy by
        // OPOIDE.
        sqlWhere += this._getCollection() + "AJOPDFO.OFAIDI = " + this._getCollection() + "AJOPFAC.OFAIDI"
                + " AND " + this._getCollection() + "AJOPFAC.OPOIDE = " + this._getCollection() + "AJOPPOL.OPOIDE";
        return sqlWhere;
    }

    /**
     * Each fetched row is materialized as a new AJDetailFacture.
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

    public String getForIdPoliceVersion() {
        return forIdPoliceVersion;
    }

    public String getForIdProprietaire() {
        return forIdProprietaire;
    }

    public String getFromAncienneFacture() {
        return fromAncienneFacture;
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

    public void setForIdPoliceVersion(String newForIdPoliceVersion) {
        forIdPoliceVersion = newForIdPoliceVersion;
    }

    public void setForIdProprietaire(String newForIdProprietaire) {
        forIdProprietaire = newForIdProprietaire;
    }

    public void setFromAncienneFacture(String newFromAncienneFacture) {
        fromAncienneFacture = newFromAncienneFacture;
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

}
