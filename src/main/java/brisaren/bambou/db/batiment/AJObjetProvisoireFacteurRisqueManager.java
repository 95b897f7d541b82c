/*
 * Lists the risk-factor rows of table AJOPSFR, sorted by CSFAOP, and builds one
 * AJObjetProvisoireFacteurRisque per row. Two optional filters, the provisional object id and the
 * factor type id, each add an equality condition when they are non-empty. The entity's
 * correction-rate calculation sets only the object filter, so it gets every factor of one object.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Facteurs de risque attachés à un objet provisoire.
 */
public class AJObjetProvisoireFacteurRisqueManager extends BManager implements Serializable {
  
  /**
   * An empty string means no OOPIDO filter. It must not be null, because _getWhere calls length()
   * on it.
   */
  private String forIdObjetProvisoire = new String();
  private String forIdType = new String();

  /**
   * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
   */
  protected String _getFrom(BStatement statement) {
    return _getCollection() + "AJOPSFR";
  }

  /**
   * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
   */
  protected String _getOrder(BStatement statement) {
    return "CSFAOP";
  }

  /**
   * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
   */
  protected String _getWhere(BStatement statement) {
    String sqlWhere = "";
    if (getForIdObjetProvisoire().length() != 0) {
      if (sqlWhere.length() != 0) {
        sqlWhere += " AND ";
      }
      sqlWhere += "OOPIDO=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetProvisoire());
    }
    // With both filters set, the conditions are joined as "OOPIDO=5 AND CSFAOP=7", using values as
    // written by _dbWriteNumeric.
    if (getForIdType().length() != 0) {
      if (sqlWhere.length() != 0) {
        sqlWhere += " AND ";
      }
      sqlWhere += "CSFAOP=" + _dbWriteNumeric(statement.getTransaction(), getForIdType());
    }
    // Returns an empty string when both filters are empty.
    return sqlWhere;
  }

  /**
   * @see brisaren.globall.db.BManager#_newEntity()
   */
  protected BEntity _newEntity() throws Exception {
    return new AJObjetProvisoireFacteurRisque();
  }

  /**
   * @return String
   */
  public String getForIdObjetProvisoire() {
    return forIdObjetProvisoire;
  }

  /**
   * @return String
   */
  public String getForIdType() {
    return forIdType;
  }

  public void setForIdObjetProvisoire(String newForIdObjetProvisoire) {
    forIdObjetProvisoire = newForIdObjetProvisoire;
  }

  public void setForIdType(String newForIdType) {
    forIdType = newForIdType;
  }

}
