/*
 * Lists AJUtilisateur rows sorted by last name, then first name. The list can be limited to one
 * language and to initials or names that sort at or after given values. Each filter left empty
 * adds no condition, and the where clause is the AND of the filters that are set.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

public class AJUtilisateurManager extends BManager implements Serializable {
    /**
     * All three filters start empty, which means off, so _getWhere can call length() on them
     * before any setter runs.
     */
    private String fromNom;
    private String fromInitiale;
    private String forIdLangue;
    public AJUtilisateurManager() {
        fromNom = new String();
        fromInitiale = new String();
        forIdLangue = new String();
    }

    /** Ordonne les résultats par nom puis prénom.
     */
    protected String _getOrder(BStatement statement) {
        String sqlOrder = "PUTNOM, PUTPRE";
        return sqlOrder;
    }

    /**
     * Conditions are added in a fixed order: language, then initials, then name. The first one set
     * gets no leading AND because sqlWhere is still empty. With only fromInitiale M and fromNom D,
     * the clause is PUTINI>= the literal for M AND PUTNOM>= the literal for D.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        if (getForIdLangue().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append(
                        " AND ").toString();
            sqlWhere =new StringBuffer(String.valueOf(sqlWhere)).append("PLAIDE=").append(
                    _dbWriteString(statement.getTransaction(), getForIdLangue())).toString();
        }
        if (getFromInitiale().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append(
                        " AND ").toString();
            // The >= comparisons start a range and do not match a prefix: fromNom D also returns
            // every name that sorts after D.
            sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append("PUTINI>=").append(
                    _dbWriteString(statement.getTransaction(), getFromInitiale())).toString();
        }
        if (getFromNom().length() != 0) {
            if (sqlWhere.length() != 0)
                sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append(
                        " AND ").toString();
            sqlWhere = new StringBuffer(String.valueOf(sqlWhere)).append("PUTNOM>=").append(
                    _dbWriteString(statement.getTransaction(), getFromNom())).toString();
        }
        return sqlWhere;
    }

    /**
     * Creates a new entity.
     * @return BEntity
     */
    protected BEntity _newEntity() throws Exception {
        // Each row is read into an AJUtilisateur, whose _readProperties maps the PLAIDE, PUTINI
        // and PUTNOM columns filtered here.
        return new AJUtilisateur();
    }

    /** Returns the forIdLangue.
     * @return String
     */
    public String getForIdLangue() {
        return forIdLangue;
    }

    /** Returns the fromInitiale.
     * @return String
     */
    public String getFromInitiale() {
        return fromInitiale;
    }

    /** Returns the fromNom.
     * @return String
     */
    public String getFromNom() {
        return fromNom;
    }

    /** Sets the forIdLangue.
     * @param forIdLangue The forIdLangue to set
     */
    public void setForIdLangue(String forIdLangue) {
        this.forIdLangue = forIdLangue;
    }

    /** Sets the fromInitiale.
     * @param fromInitiale The fromInitiale to set
     */
    public void setFromInitiale(String fromInitiale) {
        this.fromInitiale = fromInitiale;
    }

    /** Sets the fromNom.
     * @param fromNom The fromNom to set
     */
    public void setFromNom(String fromNom) {
        this.fromNom = fromNom;
    }
}
