/*
 * Lists provisional objects as AJObjetProvisoire entities. When the internal object id filter is
 * non-empty, only rows whose OOBIDE column equals it are listed; otherwise the condition is empty.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Objets provisoires.
 */
public class AJObjetProvisoireManager extends BManager implements Serializable {
  
  /**
   * An empty string disables the filter. It must not be null, because _getWhere calls length() on
   * it.
   */
  private String forIdObjetInterne = new String();

  /**
   * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
   */
  protected String _getWhere(BStatement statement) {
    String sqlWhere = "";
    if (getForIdObjetInterne().length() != 0) {
      if (sqlWhere.length() != 0) {
        sqlWhere += " AND ";
      }
      // For example, an id of 12 gives the condition "OOBIDE=12".
      sqlWhere += "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
    }
    return sqlWhere;
  }

  /**
   * @see brisaren.globall.db.BManager#_newEntity()
   */
  protected BEntity _newEntity() throws Exception {
    return new AJObjetProvisoire();
  }

  /**
   * @return String
   */
  public String getForIdObjetInterne() {
    return forIdObjetInterne;
  }

  public void setForIdObjetInterne(String newForIdObjetInterne) {
    forIdObjetInterne = newForIdObjetInterne;
  }

}
