package brisaren.bambou.db.tiers;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Gestionnaire des tiers personne morale ; les méthodes ne sont pas encore implémentées.
 */
public class AJMoraleManager extends BManager implements Serializable {
    /* (non-Javadoc)
     * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
     */
    protected String _getFrom(BStatement statement) {
        // Every method returns null, so this manager builds no query and creates no entity.
        return null;
    }

    /* (non-Javadoc)
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    protected String _getOrder(BStatement statement) {
        return null;
    }

    /* (non-Javadoc)
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    protected String _getWhere(BStatement statement) {
        return null;
    }

    /* (non-Javadoc)
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    protected BEntity _newEntity() throws Exception {
        // No entity is produced, so results cannot be materialised through this manager.
        return null;
    }

}
