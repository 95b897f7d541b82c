package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

/**
 * Cette classe représente les adresses associées aux tiers.
 * 
 * <p>
 * 
 * TIEADRPMT (adresse de paiements).
 * </p>
 */
public class AJAdressePmtManager extends brisaren.globall.db.BManager {

    private String forIdTiers = new String();
    private String forIdType = new String();

    private String fromIdAdressePmt = new String();

    protected java.lang.String _getFrom(BStatement statement) {

        // AJTPADP is the tiers link table. It is joined to the payment address table AJTPDPA on
        // TDPAID.
        String from = "AJTPADP";
        String to = "" + "AJTPDPA";

        // The collection prefix goes on every table name, inside the ON clause too, so the query
        // runs in the configured schema.
        return _getCollection() + from + " INNER JOIN " + _getCollection() + to + " ON (" + _getCollection() + from
                + ".TDPAID=" + _getCollection() + to + ".TDPAID)";

    }

    protected java.lang.String _getOrder(BStatement statement) {
        // Rows are sorted by payment type code.
        return "CSTYAP";
    }

    protected java.lang.String _getWhere(BStatement statement) {

        String sqlWhere = "";

        // The tiers filter applies to the link table's TTINID, not to the bank column of the same
        // name in AJTPDPA.
        if (getForIdTiers().length() != 0) {
            sqlWhere = _getCollection() + "AJTPADP.TTINID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        // Each filter is skipped when its value is empty. With no filters set, every joined row is
        // returned.
        if (getFromIdAdressePmt().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // ">=" returns payment addresses from the given id onward, for example "100" gives
            // 100, 101 and so on.
            sqlWhere += _getCollection() + "AJTPDPA.TDPAID>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromIdAdressePmt());
        }

        if (getForIdType().length() != 0) {

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // CSTYAP is left unqualified because only AJTPDPA is expected to carry that column.
            sqlWhere += "CSTYAP=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
        }

        return sqlWhere;

    }

    protected BEntity _newEntity() throws Exception {
        return new AJAdressePmt();
    }

    /**
     * Return la valeur de l'attribut forIdTiers
     * 
     * @return forIdTiers
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Return la valeur de l'attribut forIdType
     * 
     * @return forIdType
     */
    public String getForIdType() {
        return forIdType;
    }

    /**
     * Return la valeur de l'attribut fromIdAdressePmt
     * 
     * @return fromIdAdressePmt
     */
    public String getFromIdAdressePmt() {
        return fromIdAdressePmt;
    }

    /**
     * Set la valeur de l'attribut forIdTiers
     * 
     * @param newForIdTiers
     *            à setter sur forIdTiers
     */
    public void setForIdTiers(java.lang.String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    /**
     * Set la valeur de l'attribut forIdType
     * 
     * @param newForIdType
     *            à setter sur forIdType
     */
    public void setForIdType(java.lang.String newForIdType) {
        forIdType = newForIdType;
    }

    /**
     * Set la valeur de l'attribut fromIdAdressePmt
     * 
     * @param newFromIdAdressePmt
     *            à setter sur fromIdAdressePmt
     */
    public void setFromIdAdressePmt(String newFromIdAdressePmt) {
        fromIdAdressePmt = newFromIdAdressePmt;
    }
}
