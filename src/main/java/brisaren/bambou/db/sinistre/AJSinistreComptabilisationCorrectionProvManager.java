/*
 * Builds the filter and sort order for a query over AJSinistre records that meet fixed amount and
 * code conditions, narrowed by optional criteria set through the setters. _getWhere reads the
 * current filter values each time it is called. It appends one AND term per non-empty value onto
 * the fixed base, using inclusive date ranges on SSIDAS and SIDALI and an exact date on SSIPDA.
 * _getOrder sorts by SSINID. The manager holds no state beyond these filter values.
 */
package brisaren.bambou.db.sinistre;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJSinistreComptabilisationCorrectionProvManager extends BManager implements Serializable {

    /**
     * Every String filter starts empty, and an empty value means _getWhere adds no term for it; a
     * null set through a setter would make the length() check in _getWhere throw
     * NullPointerException.
     */
    private String forIdSinistre = new String();
    private String forIdBatiment = new String();

    /**
     * The two bounds are independent and both inclusive: setting only one gives an open-ended
     * range, and setting both to the same date selects rows whose SSIDAS equals that date.
     */
    private String fromDateSinistreDe = new String();
    private String fromDateSinistreA = new String();

    private String fromDateSinistreLiquidationDe = new String();
    private String fromDateSinistreLiquidationA = new String();

    private String forDateAnnulation = new String();

    /**
     * When true, _getWhere excludes three fixed CSSISD codes; false adds nothing.
     */
    private boolean clotureUniquement = false;

    protected String _getOrder(BStatement statement) {

        return "SSINID";

    }

    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";

        // Fixed base applied to every query, even with no filter set; because this string is never
        // empty, each later length check is always true and every optional term is joined with
        // AND.
        sqlWhere = "SSIMMP>0 AND SSIMMR>0 AND (CSSIMO=151 OR CSSIMO=670) AND SISCPR> 0";

        if (getForIdSinistre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // Numeric filters are written through _dbWriteNumeric with the statement's
            // transaction, not concatenated raw.
            sqlWhere = sqlWhere + "DDOSID=" + _dbWriteNumeric(statement.getTransaction(), getForIdSinistre());
        }

        if (getForIdBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatiment());
        }

        if (getFromDateSinistreDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "SSIDAS>="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreDe());
        }

        if (getFromDateSinistreA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "SSIDAS<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreA());
        }

        if (getFromDateSinistreLiquidationDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "SIDALI>="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreLiquidationDe());
        }

        if (getFromDateSinistreLiquidationA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "SIDALI<="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreLiquidationA());
        }

        if (getClotureUniquement()) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // The three exclusions form one term, so this combines with any other filter rather
            // than replacing it.
            sqlWhere = sqlWhere + "CSSISD<>91 AND CSSISD<>95 AND CSSISD<>96";
        }
        if (getForDateAnnulation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // Unlike the two date ranges, this is an exact match on SSIPDA.
            sqlWhere = sqlWhere + "SSIPDA="
                    + _dbWriteDateAMJ(statement.getTransaction(), getForDateAnnulation());
        }

        return sqlWhere;

    }

    /**
     * Supplies AJSinistre as the entity type for this manager's rows, the same type the other two
     * managers in this package use.
     */
    protected BEntity _newEntity() throws Exception {
        return new AJSinistre();
    }

    public boolean getClotureUniquement() {
        return clotureUniquement;
    }

    public String getForDateAnnulation() {
        return forDateAnnulation;
    }

    public String getForIdBatiment() {
        return forIdBatiment;
    }

    public String getForIdSinistre() {
        return forIdSinistre;
    }

    public String getFromDateSinistreA() {
        return fromDateSinistreA;
    }

    public String getFromDateSinistreDe() {
        return fromDateSinistreDe;
    }

    public String getFromDateSinistreLiquidationA() {
        return fromDateSinistreLiquidationA;
    }

    public String getFromDateSinistreLiquidationDe() {
        return fromDateSinistreLiquidationDe;
    }

    public void setForDateAnnulation(String newForDateAnnulation) {
        forDateAnnulation = newForDateAnnulation;
    }

    public void setForIdBatiment(String newForIdBatiment) {
        forIdBatiment = newForIdBatiment;
    }

    public void setForIdSinistre(String newForIdSinistre) {
        forIdSinistre = newForIdSinistre;
    }

    public void setFromDateSinistreA(String newFromDateSinistreA) {
        fromDateSinistreA = newFromDateSinistreA;
    }

    public void setFromDateSinistreDe(String newFromDateSinistreDe) {
        fromDateSinistreDe = newFromDateSinistreDe;
    }

    public void setFromDateSinistreLiquidationA(String newFromDateSinistreLiquidationA) {
        fromDateSinistreLiquidationA = newFromDateSinistreLiquidationA;
    }

    public void setFromDateSinistreLiquidationDe(String newFromDateSinistreLiquidationDe) {
        fromDateSinistreLiquidationDe = newFromDateSinistreLiquidationDe;
    }

    /**
     * Stores the flag that _getWhere reads when it builds the query, so a change only affects
     * queries built afterwards.
     */
    public void wantClotureUniquement(boolean newClotureUniquement) {
        clotureUniquement = newClotureUniquement;
    }
}
