package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Lists localités filtered by canton and either a starting name or a starting postal code.
 */
public class AJLocaliteManager extends BManager implements Serializable {
    private String forIdCanton = new String();
    private String fromNumeroPostal = new String();
    private String fromNumeroPostalSuite = new String();
    private String fromNom = new String();

    private AJCodeSystemeManager cantons = null;
    private AJCodeSystemeManager payss = null;

    /**
     * @see brisaren.globall.db.BManager#_getFrom(BStatement)
     */
    @Override
    protected String _getFrom(BStatement statement) {
        // Reads AJPLLOC, which differs from the AJPPLOC table named by AJLocalite.
        return _getCollection() + "AJPLLOC";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(BStatement)
     */
    @Override
    protected String _getOrder(BStatement statement) {
        // order by:
        String sqlOrder = "";

        // Order follows the postal-code filter even when a name filter is also set, in which case
        // the WHERE uses the name.
        if (getFromNumeroPostal().length() != 0) {
            sqlOrder = "LOACHE, LOCOMP";
        } else {
            sqlOrder = "LOLLOC";
        }

        return sqlOrder;
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(BStatement)
     */
    @Override
    protected String _getWhere(BStatement statement) {
        // where clause:
        String sqlWhere = "";

        if (getForIdCanton().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Canton id is written as numeric here, whereas AJLocalite reads and writes LOCCAN as
            // a string.
            sqlWhere += "LOCCAN=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCanton());
        }

        // si on cherche par nom, on ne regarde pas
        // le npa + suite
        if (getFromNom().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // "From" search: every name at or after the given one sorts in, not a prefix match.
            sqlWhere += "LOLLOC>=" + this._dbWriteString(statement.getTransaction(), getFromNom());
        } else if (getFromNumeroPostal().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // With a suffix, the postal code is matched exactly and only the suffix is a lower
            // bound, e.g. 1000/05 returns 1000/05, 1000/06… but not 1001.
            if (getFromNumeroPostalSuite().length() != 0) {
                sqlWhere += "LOACHE=" + this._dbWriteNumeric(statement.getTransaction(), getFromNumeroPostal());
                sqlWhere += " AND ";
                sqlWhere += "LOCOMP>=" +
                        this._dbWriteNumeric(statement.getTransaction(), getFromNumeroPostalSuite());
            } else {
                // Without a suffix the postal code itself is the lower bound.
                sqlWhere += "LOACHE>=" + this._dbWriteNumeric(statement.getTransaction(), getFromNumeroPostal());
            }
        }

        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJLocalite();
    }

    /**
     * Returns the cantons.
     *
     * @return AJCodeManager
     */
    public AJCodeManager getCantons() {
        if (cantons == null) {
            cantons = new AJCodeSystemeManager();
            cantons.setSession(getSession());
            cantons.getListeCodesSup("CANTON", getSession().getIdLangue());
        }
        return cantons;
    }

    /**
     * Returns the forIdCanton.
     *
     * @return String
     */
    public String getForIdCanton() {
        return forIdCanton;
    }

    /**
     * Returns the fromNom.
     *
     * @return String
     */
    public String getFromNom() {
        return fromNom;
    }

    /**
     * Returns the fromNumeroPostal.
     *
     * @return String
     */
    public String getFromNumeroPostal() {
        return fromNumeroPostal;
    }

    /**
     * Returns the fromNumeroPostalSuite.
     *
     * @return String
     */
    public String getFromNumeroPostalSuite() {
        return fromNumeroPostalSuite;
    }

    /**
     * @param idLocalite le numéro d'identification de la localité
     * @return la localité correspondante, ou null si non-trouvée
     */
    public AJLocalite getLocalite(String idLocalite) {
        // Looks only in the already loaded container under the key "(id)"; no query is run, so
        // find must have been called first.
        Object entity = _getContainer().elementFor("(" + idLocalite + ")");

        if (entity != null) {
            return (AJLocalite) entity;
        } else {
            return null;
        }
    }

    /**
     * Returns the pays.
     *
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getPayss() {
        // Loaded once on first access with the session language, then reused.
        if (payss == null) {
            payss = new AJCodeSystemeManager();
            payss.setSession(getSession());
            payss.getListeCodesSup("PARPAYS", getSession().getIdLangue());
        }
        return payss;
    }

    /**
     * Sets the forIdCanton.
     *
     * @param newForIdCanton The forIdCanton to set
     */
    public void setForIdCanton(String newForIdCanton) {
        forIdCanton = newForIdCanton;
    }

    /**
     * Sets the fromNom.
     *
     * @param newFromNom The fromNom to set
     */
    public void setFromNom(String newFromNom) {
        fromNom = newFromNom;
    }

    /**
     * Sets the fromNumeroPostal.
     *
     * @param newFromNumeroPostal The fromNumeroPostal to set
     */
    public void setFromNumeroPostal(String newFromNumeroPostal) {
        fromNumeroPostal = newFromNumeroPostal;
    }

    /**
     * Sets the fromNumeroPostalSuite.
     *
     * @param newFromNumeroPostalSuite The fromNumeroPostalSuite to set
     */
    public void setFromNumeroPostalSuite(String newFromNumeroPostalSuite) {
        fromNumeroPostalSuite = newFromNumeroPostalSuite;
    }

    /**
     * Sets the pays.
     *
     * @param newPayss The pays to set
     */
    public void setPayss(AJCodeSystemeManager newPayss) {
        payss = newPayss;
    }
}
