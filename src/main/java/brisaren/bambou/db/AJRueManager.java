/*
 * Builds the query that lists streets from AJPPRUE. _getWhere joins the set filters with AND. A
 * commune given by its OFS number is first turned into a commune id through AJCommuneManager.
 * _getOrder sorts by commune, then by name when a name bound is set or by number otherwise.
 * _newEntity passes the manager's inCache flag to each AJRue it creates, and getRue finds a loaded
 * street by id.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

public class AJRueManager extends BManager implements java.io.Serializable {
    private java.lang.String beginWithNom = new String();
    private java.lang.String forCommuneOFS = new String();

    private java.lang.String forIdCommune = new String();

    private java.lang.String forNumeroOFS = new String();
    private java.lang.String fromNom = new String();

    private java.lang.String fromNumero = new String();
    /**
     * Copied into each street entity created by _newEntity.
     */
    public boolean inCache = false;

    private java.lang.String likeNom = new String();

    @Override
    protected java.lang.String _getFrom(BStatement statement) {
        return _getCollection() + "AJPPRUE";
    }

    @Override
    protected java.lang.String _getOrder(BStatement statement) {
        java.lang.String sqlOrder = "";

        // Sorting by name goes with the name lower bound, so the rows run upward from that bound.
        if (getFromNom().length() != 0) {
            sqlOrder = "PCOMID, PRUNOM";
        } else {
            sqlOrder = "PCOMID, PRUNUM";
        }

        return sqlOrder;
    }

    @Override
    protected java.lang.String _getWhere(brisaren.globall.db.BStatement statement) {
        java.lang.String sqlWhere = "";
        // The first filter sets the clause directly; the ones after it add " AND " when needed.
        if (getForIdCommune().length() != 0) {
            sqlWhere = "PCOMID=" + _dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }
        if (getFromNom().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Example: "M" keeps the names from "M" upward.
            sqlWhere += "PRUNOM>=" + _dbWriteString(statement.getTransaction(), getFromNom());
        }
        if (getFromNumero().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PRUNUM>=" + _dbWriteNumeric(statement.getTransaction(), getFromNumero());
        }
        if (getForNumeroOFS().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Unlike fromNumero, this keeps only the one street number given.
            sqlWhere += "PRUNUM=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroOFS());
        }
        if (getForCommuneOFS().length() != 0) {
            // The OFS lookup runs only when no commune id filter is set. It adds the found
            // commune's id as a filter, or "1=0" when nothing matches, so that case lists no
            // street. When this manager is on error, neither is added and the OFS filter is
            // dropped.
            if (!JAUtil.isIntegerEmpty(getForCommuneOFS()) && JAUtil.isIntegerEmpty(getForIdCommune())) {
                AJCommune commune = null;
                AJCommuneManager communeManager = new AJCommuneManager();
                communeManager.setSession(getSession());
                communeManager.setForNumeroOFS(getForCommuneOFS());
                try {
                    // A failed lookup only prints the trace; with no match no street is
                    // returned.
                    communeManager.findWithoutErrors(statement.getTransaction());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isOnError() && communeManager.size() > 0) {
                    // Only the first matching commune is used.
                    commune = (AJCommune) communeManager.getEntity(0);
                    if (sqlWhere.length() != 0) {
                        sqlWhere += " AND ";
                    }
                    sqlWhere += "PCOMID=" + _dbWriteNumeric(statement.getTransaction(), commune.getIdCommune());
                } else if (!isOnError()) {
                    if (sqlWhere.length() != 0) {
                        sqlWhere += " AND ";
                    }
                    sqlWhere += "1=0";
                }
            }
        }
        if (getBeginWithNom().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // Prefix match on the name as stored, with single quotes doubled: "d'Or" becomes
            // PRUNOM LIKE 'd''Or%'.
            sqlWhere += "PRUNOM LIKE '" + getBeginWithNom().replace("'", "''") + "%'";
        }
        if (getLikeNom().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Both sides are upper-cased and the text may sit anywhere, so "gare" matches "Rue de
            // la Gare".
            sqlWhere += "UPPER (PRUNOM) LIKE UPPER('%" + getLikeNom().replace("'", "''") + "%')";
        }
        return sqlWhere;
    }

    @Override
    protected brisaren.globall.db.BEntity _newEntity() throws Exception {
        AJRue rue = new AJRue();
        rue.inCache = isInCache();
        return rue;
    }

    /**
     * Getter
     */
    public java.lang.String getBeginWithNom() {
        return beginWithNom;
    }

    public java.lang.String getForCommuneOFS() {
        return forCommuneOFS;
    }

    /**
     * Getter
     */
    public java.lang.String getForIdCommune() {
        return forIdCommune;
    }

    public java.lang.String getForNumeroOFS() {
        return forNumeroOFS;
    }

    /**
     * Getter
     */
    public java.lang.String getFromNom() {
        return fromNom;
    }

    /**
     * Getter
     */
    public java.lang.String getFromNumero() {
        return fromNumero;
    }

    /**
     * Getter
     */
    public java.lang.String getLikeNom() {
        return likeNom;
    }

    /**
     * 
     * @param idRue
     *            l'identifiant de la rue
     * @return l'entity correspondante ou null
     */
    public AJRue getRue(String idRue) {
        AJRue rue = null;

        // The key is the id in parentheses, for id 42 "(42)". null is returned when no loaded
        // street has that key.
        Object theObject = _getContainer().elementFor("(" + idRue + ")");
        if (theObject != null) {
            rue = (AJRue) theObject;
        }
        return rue;
    }

    public boolean isInCache() {
        return inCache;
    }

    /**
     * Setter
     */
    public void setBeginWithNom(java.lang.String newBeginWithNom) {
        beginWithNom = newBeginWithNom;
    }

    public void setForCommuneOFS(java.lang.String newForCommuneOFS) {
        forCommuneOFS = newForCommuneOFS;
    }

    /**
     * Setter
     */

    public void setForIdCommune(java.lang.String newForIdCommune) {
        forIdCommune = newForIdCommune;
    }

    public void setForNumeroOFS(java.lang.String newForNumeroOFS) {
        forNumeroOFS = newForNumeroOFS;
    }

    /**
     * Setter
     */
    public void setFromNom(java.lang.String newFromNom) {
        fromNom = newFromNom;
    }

    /**
     * Setter
     */
    public void setFromNumero(java.lang.String newFromNumero) {
        fromNumero = newFromNumero;
    }

    /**
     * Setter
     */
    public void setLikeNom(java.lang.String newLikeNom) {
        likeNom = newLikeNom;
    }
}
