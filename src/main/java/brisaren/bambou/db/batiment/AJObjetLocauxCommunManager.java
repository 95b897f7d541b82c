/*
 * Lists AJOPOBJ rows as AJObjet entities, always limited to one fixed CSOPTY type code and
 * optionally to one building (OBAIDE). Rows are ordered by building, then type, then OOBIDA.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Modèle BManager pour la table 'AJOPOBJ'.
 */
public class AJObjetLocauxCommunManager extends BManager implements java.io.Serializable {

    /**
     * @return String
     * 
     * */
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJOPOBJ";
    }

    /**
     * @return String
     * 
     * */
    protected String _getOrder(BStatement statement) {
        return "OBAIDE, CSOPTY, OOBIDA";
    }

    /**
     * @return String
     * 
     * */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForIdBatimentInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere = sqlWhere + "OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }
        // The type condition is always added, so without a building filter the query returns rows
        // of that type from every building; with forIdBatimentInterne "12" the clause becomes
        // OBAIDE=<12 as written by _dbWriteNumeric> AND CSOPTY=<the constant>.
        if (sqlWhere.length() != 0) {
            sqlWhere += " AND ";
        }
        sqlWhere = sqlWhere + "CSOPTY=" + _dbWriteNumeric(statement.getTransaction(), getID_TYPEOBJETCOMMUN_01());

        return sqlWhere;
    }

    /**
     * @return BEntity
     * 
     * */
    protected BEntity _newEntity() throws Exception {
        return new AJObjet();
    }

    private String forIdBatimentInterne = new String();

    /**
     * Récupère l'id batiment interne.
     * 
     * */
    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Récupère l'id type objet commun 01.
     * 
     * */
    public String getID_TYPEOBJETCOMMUN_01() {
        return ID_TYPEOBJETCOMMUN_01;
    }

    /**
     * Modifie l'id batiment interne.
     * 
     * @param newForIdBatimentInterne
     */
    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Static and final, so every instance filters on the same CSOPTY code; the public getter
     * exposes it read-only.
     */
    private static final String ID_TYPEOBJETCOMMUN_01 = "380";
}
