package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Utilisé pour trouver les critères de recherche manuels attachés à un tiers
 */
public class AJCritereRechercheManager extends BManager implements Serializable {
    private String forIdTiers = new String();

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {

        String sqlWhere = "";

        // An empty filter yields an empty where clause, so every criterion row is returned.
        if (getForIdTiers().length() != 0) {
            sqlWhere = "TTINID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }
        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    protected BEntity _newEntity() throws Exception {
        return new AJCritereRecherche();
    }

    /**
     * Returns the forIdTiers.
     * 
     * @return String
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Sets the forIdTiers.
     * 
     * @param newForIdTiers The forIdTiers to set
     */
    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }
}
