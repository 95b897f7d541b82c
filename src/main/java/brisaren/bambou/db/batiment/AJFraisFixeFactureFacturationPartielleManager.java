/*
 * Lists rows of AJOPDFF joined through AJOPDFO and AJOPFAC to AJOPPOL, turning each into an
 * AJFraisFixeFacture through _newEntity. Each filter is a string set through its setter; _getWhere
 * adds an equality or range condition for each non-empty one, joined with AND, and then always
 * appends the three join conditions. _getOrder picks the sort columns from which filters are set.
 * Filters are read when the query text is built, so they must be set before the manager runs its
 * search.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJFraisFixeFactureFacturationPartielleManager extends BManager implements Serializable {

    /**
     * Every filter starts as an empty string, which _getWhere and _getOrder treat as not set; a
     * null here would fail on length().
     */
    private String forIdInterneDetail = new String();
    private String forIdNumeroInterneFacture = new String();
    private String forIdInterneRelation = new String();
    private String forIdPoliceInterne = new String();
    private String fromCodeRestitution = new String();
    private String forCodeRestitution = new String();
    private String forAncienneFacture = new String();
    private String forIdType = new String();
    private String forIdObjetInterne = new String();
    private String fromDaDebPrime = new String();
    private String justDaFinPrime = new String();
    private String forIdDossier = new String();
    private String fromMontantPrime = new String();
    private String forIdPoliceVersion = new String();
    private String forIdProprietaire = new String();

    /**
     * Tables are listed comma-separated, each prefixed by _getCollection(), so the join is
     * implicit and relies on the join conditions that _getWhere always adds; without them the four
     * tables would combine as a cross product.
     */
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJOPDFF" + "," + _getCollection()
                + "AJOPDFO" + "," + _getCollection()
                + "AJOPFAC" + "," + _getCollection()
                + "AJOPPOL";
    }

    protected String _getOrder(BStatement statement) {
        // The invoice filter takes priority: with both forIdNumeroInterneFacture and
        // forIdObjetInterne set, rows sort by OFAIDI only; with just the object filter they sort
        // by OOBIDE, then ODFDDP.
        if (getForIdNumeroInterneFacture().length() != 0) {
            return "OFAIDI";
        } else if (getForIdObjetInterne().length() != 0) {
            return "OOBIDE, ODFDDP";
        } else {
            return "ODFNID";
        }
    }

    protected String _getWhere(BStatement statement) {

        // Each block adds " AND " only when sqlWhere already holds a condition, so the first
        // active filter starts the clause bare; e.g. forIdInterneDetail and forIdDossier set give
        // the detail condition, one AND, then the dossier condition, before the joins.
        String sqlWhere = "";

        if (getForIdInterneDetail().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Qualified by table because ODFNID exists in both AJOPDFF and AJOPDFO, as the join
            // condition below shows; an unqualified name would be ambiguous.
            sqlWhere += _getCollection() + "AJOPDFF.ODFNID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdInterneDetail());
        }

        if (getForIdNumeroInterneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += _getCollection() + "AJOPDFF.OFAIDI="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdNumeroInterneFacture());
        }
        if (getForIdObjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }

        if (getForIdPoliceInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Qualified for the same reason: OPOIDE appears in both AJOPFAC and AJOPPOL.
            sqlWhere += _getCollection() + "AJOPPOL.OPOIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdPoliceInterne());
        }

        if (getFromCodeRestitution().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Inclusive lower bound: with fromCodeRestitution set to 2, rows with ODFCRE of 2 or
            // more pass; if forCodeRestitution is also set, both conditions must hold.
            sqlWhere += "ODFCRE>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromCodeRestitution());
        }

        if (getForCodeRestitution().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "ODFCRE="
                    + _dbWriteNumeric(statement.getTransaction(), getForCodeRestitution());
        }

        if (getForAncienneFacture().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "ODFOLF=" + _dbWriteNumeric(statement.getTransaction(), getForAncienneFacture());
        }

        if (getForIdInterneRelation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OREOID=" + _dbWriteNumeric(statement.getTransaction(), getForIdInterneRelation());
        }

        if (getFromDaDebPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Dates go through _dbWriteDateAMJ instead of _dbWriteNumeric; together with
            // justDaFinPrime this bounds the period from both sides, each end inclusive.
            sqlWhere += "ODFDDP>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaDebPrime());
        }

        if (getJustDaFinPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDFDFP<=" + _dbWriteDateAMJ(statement.getTransaction(), getJustDaFinPrime());
        }

        if (getFromCodeRestitution().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "ODFCRE>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromCodeRestitution());
        }

        if (getForIdDossier().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
        }

        if (getFromMontantPrime().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Inclusive minimum on ODFMPR.
            sqlWhere += "ODFMPR>=" + _dbWriteNumeric(statement.getTransaction(), getFromMontantPrime());
        }

        if (getForIdProprietaire().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OFANPR=" + _dbWriteNumeric(statement.getTransaction(), getForIdProprietaire());
        }

        if (getForIdPoliceVersion().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "OPONPO=" + _dbWriteNumeric(statement.getTransaction(), getForIdPoliceVersion());
        }

        // gestion des jointures
        if (sqlWhere.length() != 0) {
            sqlWhere += " AND ";
        }
        // Chains AJOPDFF to AJOPDFO on ODFNID, AJOPDFO to AJOPFAC on OFAIDI and AJOPFAC to AJOPPOL
        // on OPOIDE, so a row with no match at any step is left out of the result.
        sqlWhere += _getCollection() + "AJOPDFF.ODFNID = "
                + _getCollection() + "AJOPDFO.ODFNID";

        sqlWhere += " AND " + _getCollection() + "AJOPDFO.OFAIDI = "
                + _getCollection() + "AJOPFAC.OFAIDI";

        sqlWhere += " AND " + _getCollection() + "AJOPFAC.OPOIDE = "
                + _getCollection() + "AJOPPOL.OPOIDE";

        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    protected BEntity _newEntity() throws Exception {
        // Every result row becomes an AJFraisFixeFacture, the same entity that
        // AJFraisFixeFactureManager returns.
        return new AJFraisFixeFacture();
    }

    public String getForAncienneFacture() {
        return forAncienneFacture;
    }

    public String getForCodeRestitution() {
        return forCodeRestitution;
    }

    public String getForIdDossier() {
        return forIdDossier;
    }

    public String getForIdInterneDetail() {
        return forIdInterneDetail;
    }

    public String getForIdInterneRelation() {
        return forIdInterneRelation;
    }

    public String getForIdNumeroInterneFacture() {
        return forIdNumeroInterneFacture;
    }

    public String getForIdObjetInterne() {
        return forIdObjetInterne;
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

    public String getForIdType() {
        return forIdType;
    }

    public String getFromCodeRestitution() {
        return fromCodeRestitution;
    }

    public String getFromDaDebPrime() {
        return fromDaDebPrime;
    }

    /**
     * Montant min de la prime.
     * 
     * @return
     */
    public String getFromMontantPrime() {
        return fromMontantPrime;
    }

    public String getJustDaFinPrime() {
        return justDaFinPrime;
    }

    /**
     * @param newForAncienneFacture
     */
    public void setForAncienneFacture(String newForAncienneFacture) {
        forAncienneFacture = newForAncienneFacture;
    }

    /**
     * @param newForCodeRestitution
     */
    public void setForCodeRestitution(String newForCodeRestitution) {
        forCodeRestitution = newForCodeRestitution;
    }

    /**
     * @param newForIdDossier
     */
    public void setForIdDossier(String newForIdDossier) {
        forIdDossier = newForIdDossier;
    }

    /**
     * @param newForIdInterneDetail
     */
    public void setForIdInterneDetail(String newForIdInterneDetail) {
        forIdInterneDetail = newForIdInterneDetail;
    }

    /**
     * @param newForIdInterneRelation
     */
    public void setForIdInterneRelation(String newForIdInterneRelation) {
        forIdInterneRelation = newForIdInterneRelation;
    }

    /**
     * @param newForIdNumeroInterneFacture
     */
    public void setForIdNumeroInterneFacture(String newForIdNumeroInterneFacture) {
        // Setting this also makes _getOrder sort by OFAIDI, whatever other filters are set.
        forIdNumeroInterneFacture = newForIdNumeroInterneFacture;
    }

    /**
     * @param string
     */
    public void setForIdObjetInterne(String string) {
        // Setting this also switches the sort to OOBIDE, ODFDDP, unless the invoice filter is set
        // too.
        forIdObjetInterne = string;
    }

    /**
     * @param string
     */
    public void setForIdPoliceInterne(String string) {
        forIdPoliceInterne = string;
    }

    /**
     * @param newForIdPoliceVersion
     */
    public void setForIdPoliceVersion(String newForIdPoliceVersion) {
        forIdPoliceVersion = newForIdPoliceVersion;
    }

    /**
     * @param newForIdProprietaire
     */
    public void setForIdProprietaire(String newForIdProprietaire) {
        forIdProprietaire = newForIdProprietaire;
    }

    /**
     * @param newForIdType
     */
    public void setForIdType(String newForIdType) {
        forIdType = newForIdType;
    }

    /**
     * @param newFromCodeRestitution
     */
    public void setFromCodeRestitution(String newFromCodeRestitution) {
        fromCodeRestitution = newFromCodeRestitution;
    }

    /**
     * @param newFromDaDebPrime
     */
    public void setFromDaDebPrime(String newFromDaDebPrime) {
        fromDaDebPrime = newFromDaDebPrime;
    }

    /**
     * @param newFromMontantPrime
     */
    public void setFromMontantPrime(String newFromMontantPrime) {
        fromMontantPrime = newFromMontantPrime;
    }

    /**
     * @param newJustDaFinPrime
     */
    public void setJustDaFinPrime(String newJustDaFinPrime) {
        justDaFinPrime = newJustDaFinPrime;
    }

}
