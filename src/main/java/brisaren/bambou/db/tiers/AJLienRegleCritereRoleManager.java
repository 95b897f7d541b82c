package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Utilisé pour trouver les liens entre règles de recherche automatique et rôles de tiers
 */
public class AJLienRegleCritereRoleManager extends BManager implements Serializable {
    private String forIdRegleCritereRech = new String();
    private String forIdTypeRoleTiers = new String();

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        // Each filter is optional; an empty one adds no condition.
        if (getForIdRegleCritereRech().length() != 0) {
            sqlWhere = "TRCRID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdRegleCritereRech());
        }
        // When both filters are set, they are joined with AND, for example "TRCRID=1 AND
        // CSTYRO=…".
        if (forIdTypeRoleTiers.length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYRO=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeRoleTiers());
        }
        // With neither filter set the clause is empty and all links are returned.
        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    protected BEntity _newEntity() throws Exception {
        return new AJLienRegleCritereRole();
    }

    /**
     * Returns the forIdRegleCritereRech.
     * 
     * @return String
     */
    public String getForIdRegleCritereRech() {
        return forIdRegleCritereRech;
    }

    /**
     * Returns the forIdTypeRoleTiers.
     * 
     * @return String
     */
    public String getForIdTypeRoleTiers() {
        return forIdTypeRoleTiers;
    }

    /**
     * Sets the forIdRegleCritereRech.
     * 
     * @param newForIdRegleCritereRech The forIdRegleCritereRech to set
     */
    public void setForIdRegleCritereRech(String newForIdRegleCritereRech) {
        forIdRegleCritereRech = newForIdRegleCritereRech;
    }

    /**
     * Sets the forIdTypeRoleTiers.
     * 
     * @param newForIdTypeRoleTiers The forIdTypeRoleTiers to set
     */
    public void setForIdTypeRoleTiers(String newForIdTypeRoleTiers) {
        forIdTypeRoleTiers = newForIdTypeRoleTiers;
    }
}
