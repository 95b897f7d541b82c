/*
 * Links an automatic search rule (TRCRID) to a tiers role type (CSTYRO) in table AJTPCRC, and the
 * two columns together form the key. _creeDefaut holds the only logic: it sets rules 1 and 2 in
 * turn for the role already set on the entity and adds one row for each.
 */
package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Utilisé pour lier une règle de recherche automatique à un role de tiers
 */
public class AJLienRegleCritereRole extends BEntity implements Serializable {
    /**
     * Both ids hold numeric values as strings and start empty, so _validate rejects an entity
     * whose fields were never set.
     */
    private String idRegleCritereRech = new String();
    private String idTypeRoleTiers = new String();

    /**
     * 
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        return "AJTPCRC";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        idRegleCritereRech = statement.dbReadString("TRCRID");
        idTypeRoleTiers = statement.dbReadString("CSTYRO");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), getIdRegleCritereRech(), "L'ID de la règle de critère de recherche est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdTypeRoleTiers(), "LID du rôle tiers est obligatoire");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // Because the key is the pair, one rule can be linked to many roles and one role to many
        // rules, but a given pair can appear only once.
        statement.writeKey("TRCRID", _dbWriteNumeric(statement.getTransaction(), getIdRegleCritereRech(), "ID Numero de critère de recherche"));
        statement.writeKey("CSTYRO", _dbWriteNumeric(statement.getTransaction(), getIdTypeRoleTiers(), "ID du type de rôle du tiers"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("TRCRID", _dbWriteNumeric(statement.getTransaction(), getIdRegleCritereRech(), "ID Critère de recherche"));
        statement.writeField("CSTYRO", _dbWriteNumeric(statement.getTransaction(), getIdTypeRoleTiers(), "ID type de rôle du tiers"));
    }

    /**
     * Returns the idRegleCritereRech.
     * 
     * @return String
     */
    public String getIdRegleCritereRech() {
        return idRegleCritereRech;
    }

    /**
     * Returns the idTypeRoleTiers.
     * 
     * @return String
     */
    public String getIdTypeRoleTiers() {
        return idTypeRoleTiers;
    }

    /**
     * Sets the idRegleCritereRech.
     * 
     * @param newIdRegleCritereRech The idRegleCritereRech to set
     */
    public void setIdRegleCritereRech(String newIdRegleCritereRech) {
        idRegleCritereRech = newIdRegleCritereRech;
    }

    /**
     * Sets the idTypeRoleTiers.
     * 
     * @param newIdTypeRoleTiers The idTypeRoleTiers to set
     */
    public void setIdTypeRoleTiers(String newIdTypeRoleTiers) {
        idTypeRoleTiers = newIdTypeRoleTiers;
    }

    /**
     * Crée les liens vers les règles 1 et 2 pour le rôle de tiers courant.
     */
    public void _creeDefaut (BTransaction transaction) {
        // setIdTypeRoleTiers must be called before this method; the rule id is set here.
        try {
            // When JAUtil.isIntegerEmpty reports the role id as empty, nothing is added and no
            // error is recorded.
            if (!JAUtil.isIntegerEmpty(getIdTypeRoleTiers())) {
                setIdRegleCritereRech("1");
                add(transaction);
                // The same instance is reused: after (1, role) is added, only the rule id changes,
                // so the second add writes (2, role).
                setIdRegleCritereRech("2");
                add(transaction);
            }
        } catch (Exception e) {
            // An exception from either add is printed and turned into a transaction error instead
            // of being rethrown; if the first add fails, the second is not tried.
            e.printStackTrace();
            _addError(transaction, "Erreur lors de la création des règles de recherche tiers (CRC)");
        }
    }
}
