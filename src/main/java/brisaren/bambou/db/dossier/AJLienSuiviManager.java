/*
 * Selects AJLienSuivi rows from table AJDPLSU, filtered by any mix of four ids. Callers set the
 * for* filters first, then the base class asks this manager for the FROM, WHERE and ORDER parts
 * and builds one AJLienSuivi per row through _newEntity. A filter left empty adds no condition.
 */
package brisaren.bambou.db.dossier;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

public class AJLienSuiviManager extends BManager {

    /**
     * Each filter starts as an empty string, meaning no condition; they must stay non-null, since
     * _getWhere calls length() on every one of them.
     */
    private String forIdLienSuivi = new String();
    private String forIdSuivi = new String();
    private String forIdTypeLien = new String();
    private String forIdCleEtrangere = new String();

    /**
     * The collection prefix comes from the base class; the table name is the same one
     * AJLienSuivi._getTableName returns.
     */
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJDPLSU";
    }

    /**
     * An empty order clause means no ORDER BY part, so row order is not fixed.
     */
    protected String _getOrder(BStatement statement) {
        return "";
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        // Each non-empty filter adds one equality on its column, and " AND " is put in front only
        // once an earlier condition exists. Example: with only forIdSuivi "12" and forIdTypeLien
        // "3" set, the result is DTPAID= followed by 12 as rendered by _dbWriteNumeric, then " AND
        // DLSTYP=" followed by the rendered 3; with all four empty it returns an empty string.
        String sqlWhere = "";
        if (this.getForIdLienSuivi().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DLSUID=" + _dbWriteNumeric(
                    statement.getTransaction(), this.getForIdLienSuivi()));
        }
        if (this.getForIdSuivi().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DTPAID=" + _dbWriteNumeric(
                    statement.getTransaction(), this.getForIdSuivi()));
        }
        if (this.getForIdTypeLien().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DLSTYP=" + _dbWriteNumeric(
                    statement.getTransaction(), this.getForIdTypeLien()));
        }
        // Matches rows whose stored DLSUFK value, the idCleEtrangere written by AJLienSuivi,
        // equals the given id.
        if (this.getForIdCleEtrangere().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DLSUFK=" + _dbWriteNumeric(
                    statement.getTransaction(), this.getForIdCleEtrangere()));
        }
        return sqlWhere;
    }

    /**
     * Retourne un AJLienSuivi.
     */
    protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
        return new AJLienSuivi();
    }

    /**
     * Returns the forIdCleEtrangere.
     * @return String
     */
    public String getForIdCleEtrangere() {
        return forIdCleEtrangere;
    }

    /**
     * Returns the forIdLienSuivi.
     * @return String
     */
    public String getForIdLienSuivi() {
        return forIdLienSuivi;
    }

    /**
     * Returns the forIdSuivi.
     * @return String
     */
    public String getForIdSuivi() {
        return forIdSuivi;
    }

    /**
     * Returns the forIdTypeLien.
     * @return String
     */
    public String getForIdTypeLien() {
        return forIdTypeLien;
    }

    /**
     * Sets the forIdCleEtrangere.
     * @param forIdCleEtrangere The forIdCleEtrangere to set
     */
    public void setForIdCleEtrangere(String forIdCleEtrangere) {
        this.forIdCleEtrangere = forIdCleEtrangere;
    }

    /**
     * Sets the forIdLienSuivi.
     * @param forIdLienSuivi The forIdLienSuivi to set
     */
    public void setForIdLienSuivi(String forIdLienSuivi) {
        this.forIdLienSuivi = forIdLienSuivi;
    }

    /**
     * Sets the forIdSuivi.
     * @param forIdSuivi The forIdSuivi to set
     */
    public void setForIdSuivi(String forIdSuivi) {
        this.forIdSuivi = forIdSuivi;
    }

    /**
     * Sets the forIdTypeLien.
     * @param forIdTypeLien The forIdTypeLien to set
     */
    public void setForIdTypeLien(String forIdTypeLien) {
        this.forIdTypeLien = forIdTypeLien;
    }

}
