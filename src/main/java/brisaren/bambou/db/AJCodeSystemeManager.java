/*
 * Loads system codes joined to their user-code rows, filtered by the criteria held in the for*
 * fields. _getFrom joins AJPPCOS to AJPPCOU on PCOSID, _getWhere turns each non-empty criterion
 * into an AND-ed condition, _getOrder fixes the sort, and _newEntity builds each AJCodeSysteme row
 * with this manager's cache flag. The getListeCodes and getSizedListeCodes methods set forActif to
 * true and choose whether a blank entry is wanted, then hand this manager to the application cache
 * to be filled. Any other criteria must therefore be set before those calls.
 */
package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class AJCodeSystemeManager extends AJCodeManager {

    /**
     * An empty string means "no filter": _getWhere only adds a condition when length() is
     * non-zero. The setters for type code, selection, group, user code and language turn null into
     * an empty string, so those fields never hold null.
     */
    private String forIdTypeCode = new String();
    private String forIdSelection = new String();
    private String forIdGroupe = new String();
    private String forCodeUtilisateur = new String();
    private String forIdLangue = new String();
    /**
     * When true, _getWhere keeps only rows whose PCODFI is false. Every list method below sets it
     * to true before filling the manager.
     */
    private Boolean forActif = new Boolean(false);
    /**
     * Starts true, and no method in this class changes it. _newEntity passes it to each created
     * AJCodeSysteme.
     */
    private boolean forUseCache = true;
    /**
     * Only the value "O", in either case, adds the PCODFI=false condition. Any other non-empty
     * value adds nothing.
     */
    private String forActifOuiString = new String();
    /**
     * Compared as a numeric value against PCONCS.
     */
    private String forOrdre = new String();

    public AJCodeSystemeManager() {

        super();
    }

    protected String _getFrom(BStatement statement) {

        StringBuffer sqlFrom = new StringBuffer();
        // Each table name is prefixed with the collection, for example <collection>AJPPCOS INNER
        // JOIN <collection>AJPPCOU, so the query runs against the configured schema.
        sqlFrom.append(_getCollection()).append("AJPPCOS").append(" INNER JOIN ");
        sqlFrom.append(_getCollection()).append("AJPPCOU");
        sqlFrom.append(" ON " + _getCollection() + "AJPPCOS.PCOSID = " + _getCollection() + "AJPPCOU.PCOSID");
        // The PCOITC <> 0 test is part of the join condition. Rows with a type code of 0 are
        // therefore never returned, whatever filters _getWhere adds.
        sqlFrom.append(" AND " + _getCollection() + "AJPPCOS.PCOITC <> 0");
        return sqlFrom.toString();
    }

    protected String _getOrder(BStatement statement) {
        // Columns are not qualified by table. The sort is by PCOSDF, then PCONCS, PCOSLI and
        // language.
        return "PCOSDF, PCONCS, PCOSLI, PLAIDE";
    }

    protected String _getWhere(BStatement statement) {

        // Each later clause first appends " AND " followed by the collection prefix, then its own
        // table-qualified column. For example, with only forIdTypeCode "10" set, the result is
        // <collection>AJPPCOU.PLAIDE=<session language> AND <collection>AJPPCOS.PCOITC=<written
        // 10>.
        String sqlWhere = "";
        // par défaut, rechercher uniquement les libellés pour la langue de la session
        if (getForIdLangue().length() == 0) {
            sqlWhere = new StringBuffer().append(_getCollection()).append("AJPPCOU.PLAIDE=").append(
                    this._dbWriteString(statement.getTransaction(), this.getSession().getIdLangue())).toString();
        }

        // getFromLibelle comes from AJCodeManager. The >= test makes the list start at that label
        // rather than match it exactly.
        if (getFromLibelle().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PCOSLI>=").append(
                    this._dbWriteString(statement.getTransaction(), getFromLibelle())).toString();
        }

        // Type, selection and order filters go through _dbWriteNumeric, while group, language and
        // user code go through _dbWriteString.
        if (getForIdTypeCode().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PCOITC=").append(
                    this._dbWriteNumeric(statement.getTransaction(), getForIdTypeCode())).toString();
        }

        if (getForIdSelection().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PCOISE=").append(
                    this._dbWriteNumeric(statement.getTransaction(), getForIdSelection())).toString();
        }

        if (getForIdGroupe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PPTYGR=").append(
                    this._dbWriteString(statement.getTransaction(), getForIdGroupe())).toString();
        }

        if (getForOrdre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PCONCS=").append(
                    this._dbWriteNumeric(statement.getTransaction(), getForOrdre())).toString();
        }

        // This clause and the session-language default are mutually exclusive. The default is only
        // written when getForIdLangue() is empty, so an explicit language replaces it.
        if (getForIdLangue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOU.PLAIDE=").append(
                    this._dbWriteString(statement.getTransaction(), getForIdLangue())).toString();
        }

        if (getForCodeUtilisateur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOU.PCOUID=").append(
                    this._dbWriteString(statement.getTransaction(), getForCodeUtilisateur())).toString();
        }

        // Adds the same PCODFI=false condition as the forActifOuiString "O" branch below. If both
        // are set, the condition appears twice, which selects the same rows.
        if (isForActif()) {
            if (sqlWhere.length() != 0) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PCODFI=").append(
                    this._dbWriteBoolean(statement.getTransaction(), new Boolean(false))).toString();
        }

        if (getForActifOuiString().length() != 0) {
            if (getForActifOuiString().equalsIgnoreCase("O")) {
                if (sqlWhere.length() != 0) {
                    sqlWhere = new StringBuffer().append(sqlWhere).append(" AND ").append(_getCollection()).toString();
                }
                sqlWhere = new StringBuffer().append(sqlWhere).append("AJPPCOS.PCODFI=").append(
                        this._dbWriteBoolean(statement.getTransaction(), new Boolean(false))).toString();
            }
        }

        return sqlWhere;
    }

    protected BEntity _newEntity() throws Exception {
        // Each entity created while loading inherits the manager's cache choice.
        AJCodeSysteme codeSysteme = new AJCodeSysteme();
        codeSysteme.wantUseCache(wantForUseCache());
        return codeSysteme;
    }

    public AJCodeSysteme getCodeSysteme(String idCodeSysteme) {
        // The container is searched with the id wrapped in parentheses, for example "(42)" for id
        // "42". Returns null when no loaded entity matches, so call it after the manager has been
        // filled.
        Object entity = _getContainer().elementFor("(" + idCodeSysteme + ")");
        if (entity != null) {
            return (AJCodeSysteme) entity;
        } else {
            return null;
        }
    }

    /**
     * Getter
     */
    public Boolean getForActif() {
        return forActif;
    }

    /**
     * Returns the forActifOuiString.
     * 
     * @return java.lang.String
     */
    public java.lang.String getForActifOuiString() {
        return forActifOuiString;
    }

    /**
     * Getter
     */
    public String getForCodeUtilisateur() {
        return forCodeUtilisateur;
    }

    /**
     * Getter
     */
    public String getForIdGroupe() {
        return forIdGroupe;
    }

    /**
     * Getter
     */
    public String getForIdLangue() {
        return forIdLangue;
    }

    /**
     * Getter
     */
    public String getForIdSelection() {
        return forIdSelection;
    }

    /**
     * Getter
     */
    public String getForIdTypeCode() {
        return forIdTypeCode;
    }

    public java.lang.String getForOrdre() {
        return forOrdre;
    }

    /**
     * Asks for no blank entity and forces the active-only filter, then lets the application cache
     * fill this manager for the given code list and language. Exceptions from the lookup are
     * caught here, so the caller only sees what the manager holds afterwards.
     */
    public void getListeCodes(String newListeCodes, String newLangueCodes) {
        wantBlankEntity(false);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getListeCodeSysteme(this, newListeCodes, newLangueCodes);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the two-argument version, but also passes a selection id to the cache lookup.
     */
    public void getListeCodes(String newListeCodes, String newLangueCodes, String newForIdSelection) {
        wantBlankEntity(false);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getListeCodeSysteme(this, newListeCodes, newLangueCodes, newForIdSelection);
        } catch (Exception e) {
        }
    }

    /**
     * The Sup variants differ from getListeCodes only by wantBlankEntity(true), which asks for a
     * blank entity in the result.
     */
    public void getListeCodesSup(String newListeCodes, String newLangueCodes) {
        wantBlankEntity(true);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getListeCodeSysteme(this, newListeCodes, newLangueCodes);
        } catch (Exception e) {
        }
    }

    public void getListeCodesSup(String newListeCodes, String newLangueCodes, String newForIdSelection) {
        wantBlankEntity(true);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getListeCodeSysteme(this, newListeCodes, newLangueCodes, newForIdSelection);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the cache's sized lookup instead of getListeCodeSysteme. The overloads taking an int
     * also pass that size through.
     */
    public void getSizedListeCodes(String newListeCodes, String newLangueCodes) {
        wantBlankEntity(false);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes);
        } catch (Exception e) {
        }
    }

    public void getSizedListeCodes(String newListeCodes, String newLangueCodes, int size) {
        wantBlankEntity(false);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes, size);
        } catch (Exception e) {
        }
    }

    public void getSizedListeCodes(String newListeCodes, String newLangueCodes, String newForIdSelection) {
        wantBlankEntity(false);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes, newForIdSelection);
        } catch (Exception e) {
        }
    }

    public void getSizedListeCodes(String newListeCodes, String newLangueCodes, String newForIdSelection, int size) {
        wantBlankEntity(false);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes, newForIdSelection, size);
        } catch (Exception e) {
        }
    }

    /**
     * Sized lookup as above, with a blank entity requested.
     */
    public void getSizedListeCodesSup(String newListeCodes, String newLangueCodes) {
        wantBlankEntity(true);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes);
        } catch (Exception e) {
        }
    }

    public void getSizedListeCodesSup(String newListeCodes, String newLangueCodes, int size) {
        wantBlankEntity(true);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes, size);
        } catch (Exception e) {
        }
    }

    public void getSizedListeCodesSup(String newListeCodes, String newLangueCodes, String newForIdSelection) {
        wantBlankEntity(true);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes, newForIdSelection);
        } catch (Exception e) {
        }
    }

    public void getSizedListeCodesSup(String newListeCodes, String newLangueCodes, String newForIdSelection, int size) {
        wantBlankEntity(true);
        setForActif(new Boolean(true));
        try {
            AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getSizedListCodeSystem(this, newListeCodes, newLangueCodes, newForIdSelection, size);
        } catch (Exception e) {
        }
    }

    /**
     * Getter
     */
    public boolean isForActif() {
        // Unboxes forActif, so it reflects whatever Boolean setForActif last stored.
        return forActif.booleanValue();
    }

    /**
     * Getter
     */
    public boolean isForUseCache() {
        return forUseCache;
    }

    /**
     * Setter
     */
    public void setForActif(Boolean newForActif) {
        forActif = newForActif;
    }

    /**
     * Sets the forActifOuiString.
     * 
     * @param forActifOuiString
     *            The forActifOuiString to set
     */
    public void setForActifOuiString(java.lang.String forActifOuiString) {
        this.forActifOuiString = forActifOuiString;
    }

    /**
     * Setter
     */
    public void setForCodeUtilisateur(String newForCodeUtilisateur) {
        // Null is stored as an empty string so that _getWhere's length() check treats it as no
        // filter.
        if (newForCodeUtilisateur == null) {
            forCodeUtilisateur = new String();
        } else {
            forCodeUtilisateur = newForCodeUtilisateur;
        }
    }

    /**
     * Setter
     */
    public void setForIdGroupe(String newForIdGroupe) {
        if (newForIdGroupe == null) {
            forIdGroupe = new String();
        } else {
            forIdGroupe = newForIdGroupe;
        }
    }

    /**
     * Setter
     */
    public void setForIdLangue(String newForIdLangue) {
        if (newForIdLangue == null) {
            forIdLangue = new String();
        } else {
            forIdLangue = newForIdLangue;
        }
    }

    /**
     * Setter
     */
    public void setForIdSelection(String newForIdSelection) {
        if (newForIdSelection == null) {
            forIdSelection = new String();
        } else {
            forIdSelection = newForIdSelection;
        }
    }

    /**
     * Setter
     */
    public void setForIdTypeCode(String newForIdTypeCode) {
        if (newForIdTypeCode == null) {
            forIdTypeCode = new String();
        } else {
            forIdTypeCode = newForIdTypeCode;
        }
    }

    /**
     * Sets the forOrdre.
     * 
     * @param forOrdre
     *            The forOrdre to set
     */
    public void setForOrdre(java.lang.String forOrdre) {
        // Stored as given, with no null-to-empty conversion, unlike the id setters above.
        this.forOrdre = forOrdre;
    }

    /**
     * Return true if entity can be buffered.
     */
    public boolean wantForUseCache() {
        // Returns the same field as isForUseCache. _newEntity reads it through this method.
        return forUseCache;
    }

}
