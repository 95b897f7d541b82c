/*
 * Builds the query that finds third parties in the AJTLTCT table of the current collection for a
 * search screen, from optional filter strings set through setters. _getWhere joins one condition
 * per non-empty filter with AND, and in screen mode it first writes default sort and role values
 * back into the filters. forIdTri drives both the WHERE and the ORDER BY: the sort code picks the
 * TRCRID value, and CODEROLNUM moves the prefix filter from the TCRRES label to the numeric
 * TTINID. Code tables for roles and sorts are loaded once per session and cached.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJRechercheTiersManager extends BManager implements Serializable {
    public static final int NOMPRE = 1;

    public static final int LOCNOM = 2;

    public static final int ROLNOM = 3;

    public static final int ROLLOC = 4;

    /**
     * Sort codes accepted in forIdTri; _getWhere turns each into a TRCRID value, NOMPRE or LOCNOM.
     */
    public static final int CODENOMPRE = 40;

    public static final int CODELOCNOM = 41;

    public static final int CODEROLNOM = 42;

    public static final int CODEROLLOC = 43;

    public static final int CODEROLNUM = 778;

    /**
     * Every filter starts as an empty string, and an empty filter adds no condition.
     */
    private String forIdTiers = new String();
    private String forIdRole = new String();
    private String forIdRoleInterne = new String();
    private String fromLibelleDebut = new String();
    private String forIdTri = new String();
    private String forIdRolePolice = new String();
    /**
     * Lazy caches filled by getRole, getRoles, getTri and getTris; they are not cleared when the
     * filters change.
     */
    private AJCodeSysteme role = null;
    private AJCodeSystemeManager roles = null;
    private AJCodeSysteme tri = null;
    private AJCodeSystemeManager tris = null;
    private String forTypeTiers = new String();
    private String forIdCritereManuel = new String();
    /**
     * While true, _getWhere fills in the screen defaults for the sort code and the role.
     */
    private boolean rechercheEcran = true;

    /**
     * Passed to each new entity so rows are read as distinct.
     */
    private boolean distinctRow = false;

    /**
     * Read by getLancementEcran only when neither a label prefix nor a role other than 30 or 36 is
     * set.
     */
    private boolean lancementEcran = false;

    /**
     * Marks the search as launched before a find, then calls wantCallMethodBeforeFind(false) on
     * the hook.
     */
    protected void _beforeFind(BTransaction transaction) throws Exception {
        this.setLancementEcran(true);
        this.wantCallMethodBeforeFind(false);
    }

    protected String _getFrom(BStatement statement) {
        return (new StringBuffer(String.valueOf(_getCollection()))).append("AJTLTCT").toString();
    }

    protected String _getOrder(BStatement statement) {
        // Only CODEROLNUM (778) ends the ordering on TTINID, to match the numeric prefix filter in
        // _getWhere; any other code and an empty code order on the TCRRES label.
        if (getForIdTri().length() != 0) {
            int triInt = JAUtil.createBigDecimal(getForIdTri(), 0).intValue();
            if (triInt == CODEROLNUM) {
                return "TRCRID, TROTID, TTINID";
            } else {
                return "TRCRID, TCRRES, TROTID";
            }
        } else {
            return "TRCRID, TCRRES, TROTID";
        }
    }

    /**
     * The local tri shadows the cached field of the same name and stays 0 when forIdTri is empty,
     * so the label branch of the prefix filter is then used. The method writes to forIdTri and
     * forIdRole, so those defaults remain for later calls and getters.
     */
    protected String _getWhere(BStatement statement) {
        Integer tri = 0;
        int sort = 0;

        String sqlWhere = "";

        if (getRechercheEcran()) {
            // An empty sort code becomes CODENOMPRE (40), and codes 40 and 41 force the role
            // filter to 30, replacing any role already set.
            if (getForIdTri().equalsIgnoreCase("")) {
                setForIdTri(String.valueOf(CODENOMPRE));
            }

            if (getForIdTri().equalsIgnoreCase(String.valueOf(CODENOMPRE))
                    || getForIdTri().equalsIgnoreCase(String.valueOf(CODELOCNOM))) {
                setForIdRole("30");
            }
        }

        if (getForTypeTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TTIIND=" + _dbWriteString(statement.getTransaction(), getForTypeTiers());

        }
        if (getForIdTri().length() != 0) {
            // The sort code is written as a numeric literal and parsed back into an Integer for
            // the switch.
            tri = new Integer(_dbWriteNumeric(statement.getTransaction(), getForIdTri()));

            // Example: forIdTri "41" maps to LOCNOM and gives "TRCRID=2"; "778", "40" and "42"
            // give "TRCRID=1".
            switch (tri.intValue()) {
                case CODEROLNUM:
                    sort = NOMPRE;
                    break;
                case CODENOMPRE:
                    sort = NOMPRE;
                    break;
                case CODELOCNOM:
                    sort = LOCNOM;
                    break;
                case CODEROLNOM:
                    sort = NOMPRE;
                    break;
                case CODEROLLOC:
                    sort = LOCNOM;
                    break;
                // Any other code leaves sort at 0, which writes "TRCRID=0".
                default:
                    break;
            }

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TRCRID=" + sort;
        }

        if (getForIdRole().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYRO=" + _dbWriteNumeric(statement.getTransaction(), getForIdRole());
        }

        if (getForIdRoleInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TROTID=" + _dbWriteNumeric(statement.getTransaction(), getForIdRoleInterne());
        }

        // The police role is converted to an owner role by the application, then tested on CSTYRO
        // as well; with forIdRole also set, both CSTYRO tests are ANDed.
        if (getForIdRolePolice().length() != 0) {
            String relPol = AJApplication.getAJApplication(getSession().getApplicationId()).getRoleProprietaire(
                    getForIdRolePolice());
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYRO=" + _dbWriteNumeric(statement.getTransaction(), relPol);
        }

        // The prefix is upper-cased by its getter and matched as a range on TCRRES: at least the
        // prefix and below the padded upper bound.
        if ((getFromLibelleDebut().length() != 0) && (tri.intValue() != CODEROLNUM)) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TCRRES>=" + _dbWriteString(statement.getTransaction(), getFromLibelleDebut());
            if (!_dbWriteString(statement.getTransaction(), getFromLibelleDebut()).equalsIgnoreCase("")) {
                String libelleFin = new String();

                // upper bound: the prefix padded with 'Z' up to 50 characters
                libelleFin = getFromLibelleDebut();
                // Example: prefix "DU" gives j = 48, so the bound is "DU" followed by 48 Z, 50
                // characters in all; with 50 or more characters no Z is added and the bound equals
                // the prefix.
                int j = 50 - getFromLibelleDebut().length();
                for (int i = 0; i < j; i++) {
                    libelleFin += "Z";
                }
                sqlWhere += " AND " + "TCRRES<" + _dbWriteString(statement.getTransaction(), libelleFin);
            }
        }
        // With sort code 778, a prefix that JAUtil does not see as an empty integer is used as a
        // lower bound on TTINID.
        if ((getFromLibelleDebut().length() != 0) && (tri.intValue() == CODEROLNUM)
                && !JAUtil.isIntegerEmpty(getFromLibelleDebut())) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TTINID>=" + _dbWriteNumeric(statement.getTransaction(), getFromLibelleDebut());
        }

        if (getForIdTiers().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TTINID=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        if (getForIdCritereManuel().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "TCRMID=" + _dbWriteNumeric(statement.getTransaction(), getForIdCritereManuel());
        }

        return sqlWhere;
    }

    /**
     * Each entity read by the search gets the distinct-row option when it is on.
     */
    protected BEntity _newEntity() throws Exception {
        AJRechercheTiers tiers = new AJRechercheTiers();
        if (distinctRow) {
            tiers.wantDistinctRow(distinctRow);
        }
        return tiers;
    }

    public String getForIdCritereManuel() {
        return forIdCritereManuel;
    }

    public String getForIdRole() {
        return forIdRole;
    }

    public String getForIdRoleInterne() {
        return forIdRoleInterne;
    }

    public String getForIdRolePolice() {
        return forIdRolePolice;
    }

    public String getForIdTiers() {
        return forIdTiers;
    }

    public String getForIdTri() {
        return forIdTri;
    }

    public String getForTypeTiers() {
        return forTypeTiers;
    }

    /**
     * Upper-cased on every read, so the filter and the screen launch test use the upper-case form.
     */
    public String getFromLibelleDebut() {
        return fromLibelleDebut.toUpperCase();
    }

    /**
     * The search counts as launched when a label prefix is given or a role other than 30 or 36 is
     * set; otherwise the stored flag decides, which _beforeFind sets to true.
     */
    public boolean getLancementEcran() {
        if (!JAUtil.isStringEmpty(getFromLibelleDebut())) {
            return true;
        } else if (!JAUtil.isStringEmpty(getForIdRole())
                && (!getForIdRole().equalsIgnoreCase("30") && (!getForIdRole().equalsIgnoreCase("36")))) {
            return true;
        } else {
            return lancementEcran;
        }

    }

    public boolean getRechercheEcran() {
        return rechercheEcran;
    }

    /**
     * Loaded on first call from the role code at that moment and kept afterwards, even if
     * forIdRole changes.
     */
    public AJCodeSysteme getRole() {
        if (role == null) {
            role = new AJCodeSysteme();
            role.setSession(getSession());
            role.getCode(getForIdRole());
        }
        return role;
    }

    /**
     * Role code list of group TIETYPROL in the session language, built once.
     */
    public AJCodeSystemeManager getRoles() {
        if (roles == null) {
            roles = new AJCodeSystemeManager();
            roles.setSession(getSession());
            roles.getListeCodes("TIETYPROL", getSession().getIdLangue());
        }
        return roles;
    }

    /**
     * Loaded on first call from forIdTri, which may be the default _getWhere filled in.
     */
    public AJCodeSysteme getTri() {
        if (tri == null) {
            tri = new AJCodeSysteme();
            tri.setSession(getSession());
            tri.getCode(getForIdTri());
        }
        return tri;
    }

    /**
     * Sort code list of group PARTRITIE in the session language, built once.
     */
    public AJCodeSystemeManager getTris() {
        if (tris == null) {
            tris = new AJCodeSystemeManager();
            tris.setSession(getSession());
            tris.getListeCodes("PARTRITIE", getSession().getIdLangue());
        }
        return tris;
    }

    /**
     * Returns the stored flag alone, unlike getLancementEcran, which also checks the filters.
     */
    public boolean isLancementEcran() {
        return lancementEcran;
    }

    public void setForIdCritereManuel(String newForIdCritereManuel) {
        forIdCritereManuel = newForIdCritereManuel;
    }

    public void setForIdRole(String newForIdRole) {
        forIdRole = newForIdRole;
    }

    public void setForIdRoleInterne(String newForIdRoleInterne) {
        forIdRoleInterne = newForIdRoleInterne;
    }

    public void setForIdRolePolice(String newForIdRolePolice) {
        forIdRolePolice = newForIdRolePolice;
    }

    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    public void setForIdTri(String newForIdTri) {
        forIdTri = newForIdTri;
    }

    public void setForTypeTiers(String newForTypeTiers) {
        forTypeTiers = newForTypeTiers;
    }

    public void setFromLibelleDebut(String newFromLibelleDebut) {
        fromLibelleDebut = newFromLibelleDebut;
    }

    public void setLancementEcran(boolean newLancementEcran) {
        lancementEcran = newLancementEcran;
    }

    /**
     * Package-private setters that replace or clear the cached code objects.
     */
    void setRole(AJCodeSysteme newRole) {
        role = newRole;
    }

    void setRoles(AJCodeSystemeManager newRoles) {
        roles = newRoles;
    }

    void setTri(AJCodeSysteme newTri) {
        tri = newTri;
    }

    void setTris(AJCodeSystemeManager newTris) {
        tris = newTris;
    }

    public void wantDistinctRow(boolean newDistinctRw) {
        distinctRow = newDistinctRw;
    }

    /**
     * Passing false stops _getWhere from filling in the default sort and role.
     */
    public void wantRechercheEcran(boolean newRechercheEcran) {
        rechercheEcran = newRechercheEcran;
    }

}
