package brisaren.bambou.api.osiris;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Gestionnaire des journaux avec gestion de l'interfaçage EasyOpen
 */
public class AJJournalEasyOpenManager extends BManager {
    private String forDateEasyOpen = new String();

    public AJJournalEasyOpenManager() {
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getOrder(BStatement statement) {
        return "IDJOURNAL";
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getWhere(BStatement statement) {
        String sqlWhere = new String();
        // An empty filter adds no condition, so all journals are returned ordered by IDJOURNAL.
        if (getForDateEasyOpen().length() != 0) {
            // The AND guard keeps the clause valid if further filters are added before this one.
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append(" AND ").toString();
            }
            sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append("DATEEASYOPEN = ")
                    .append(_dbWriteDateAMJ(statement.getTransaction(), getForDateEasyOpen())).toString();
        }
        return sqlWhere;
    }

    /**
     * Retourne une entité "vierge" sous forme d'un objet AJJournalEasyOpen.
     * 
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJJournalEasyOpen();
    }

    /**
     * Date de transmission à EasyOpen recherchée
     */
    public String getForDateEasyOpen() {
        return forDateEasyOpen;
    }

    /**
     * Permet de rechercher les journaux dont la date de transmission à EasyOpen est celle fournie
     */
    public void setForDateEasyOpen(String newForDateEasyOpen) {
        forDateEasyOpen = newForDateEasyOpen;
    }
}
