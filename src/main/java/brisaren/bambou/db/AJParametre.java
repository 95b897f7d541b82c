/*
 * Maps one row of the AJPPPAR table to a parameter record held as string fields. _readProperties
 * fills the fields from a row, and _validate checks them and forces the actor id before a write.
 * _writePrimaryKey and _writeProperties then turn the fields back into column values through the
 * base class's _dbWrite helpers. The key combines the session's application id, the actor id, the
 * upper-cased deferred key id, the system code id, the range start and the validity start date.
 * The unit code and the list of unit codes are loaded on first access through the session and kept
 * in fields afterwards.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

public class AJParametre extends BEntity implements java.io.Serializable {
    /**
     * Each text field starts as an empty string, so a new entity's getters return "" rather than
     * null until the field is read or set.
     */
    private java.lang.String dateDebutValidite = new String();
    private java.lang.String designation = new String();
    private java.lang.String idActeur = new String();
    private java.lang.String idAppl = new String();
    private java.lang.String idCleDiffere = new String();
    private java.lang.String idCodeSysteme = new String();
    private java.lang.String idTypeCode = new String();
    private java.lang.String idUnite = new String();
    private java.lang.String plageValeurDebut = new String();
    private java.lang.String plageValeurFin = new String();
    /**
     * Holds the unit loaded by getUnite; null means it has not been loaded yet.
     */
    private AJCodeSysteme unite = null;

    /**
     * Holds the unit list loaded by getUnites; null means it has not been loaded yet.
     */
    private AJCodeSystemeManager unites = null;
    private java.lang.String valeurAlpha = new String();

    private java.lang.String valeurNumerique = new String();

    /**
     * Draws no counter value, so the whole key must come from field values already set when the
     * row is added.
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
    }

    @Override
    protected String _getTableName() {
        return "AJPPPAR";
    }

    @Override
    protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {
        // Only reading uses this field: both writers take the application id from the session, so
        // changing idAppl does not change what is stored.
        idAppl = statement.dbReadString("PPARAP");
        idCleDiffere = statement.dbReadString("PPACDI");
        idActeur = statement.dbReadNumeric("PPARIA");
        dateDebutValidite = statement.dbReadDateAMJ("PPADDE");
        plageValeurDebut = statement.dbReadNumeric("PPARPD", 2);
        idTypeCode = statement.dbReadNumeric("PCOITC");
        idCodeSysteme = statement.dbReadNumeric("PCOSID");
        plageValeurFin = statement.dbReadNumeric("PPARPF", 2);
        valeurAlpha = statement.dbReadString("PPARVA");
        valeurNumerique = statement.dbReadNumeric("PPRAVN", 4);
        designation = statement.dbReadString("PPRADE");
        idUnite = statement.dbReadNumeric("CSTYUN");
    }

    @Override
    protected void _validate(brisaren.globall.db.BStatement statement) {
        // Runs before every check, so the actor id written to the key is "0" whatever was set
        // before validation.
        setIdActeur("0");
        _propertyMandatory(statement.getTransaction(), getIdCleDiffere(), "L'ID de la cl\u00E9 diff\u00E9r\u00E9e est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdCodeSysteme(), "L'ID code syst\u00E8me est obligatoire");
        _checkDate(statement.getTransaction(), getDateDebutValidite(), "La date de d\u00E9but de validit\u00E9 est incorrecte");
        // Codes at or above 10000000 may be saved without a type code; below that the type code is
        // mandatory. A non-numeric or empty code skips this check.
        try {
            // Example: code "12" parses to 12, which is below 10000000, so an empty type code is
            // reported; "10000000" passes without one. Text that does not fit an int, such as
            // "3000000000", also throws NumberFormatException and so skips the check.
            if (Integer.parseInt(getIdCodeSysteme()) < 10000000) {
                if (JAUtil.isStringEmpty(getIdTypeCode())) {
                    _addError(statement.getTransaction(), "L'ID type de code est obligatoire");
                }
            }
        } catch (NumberFormatException e) {
            // the empty code is already reported by the mandatory check above
        }
        // Setting only one of the two values, or neither, passes; an error is added only when both
        // are filled.
        if (!JAUtil.isStringEmpty(getValeurNumerique()) && !JAUtil.isStringEmpty(getValeurAlpha())) {
            _addError(statement.getTransaction(), "Valeur num\u00E9rique et valeur alpha ne peuvent \u00EAtre remplies simultan\u00E9ment");
        }
    }

    @Override
    protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
        // Each key column is also written again by _writeProperties, with the same value.
        statement.writeKey("PPARAP", _dbWriteString(statement.getTransaction(), statement.getTransaction().getSession().getApplication().getId(), "ID application"));
        statement.writeKey("PPARIA", _dbWriteNumeric(statement.getTransaction(), getIdActeur(), "ID acteur"));
        // The deferred key id is upper-cased here and in _writeProperties, so the key and the
        // stored column hold the same text.
        statement.writeKey("PPACDI", _dbWriteString(statement.getTransaction(), getIdCleDiffere().toUpperCase(), "ID cl\u00E9 diff\u00E9r\u00E9e"));
        statement.writeKey("PCOSID", _dbWriteNumeric(statement.getTransaction(), getIdCodeSysteme(), "ID code systeme"));
        statement.writeKey("PPARPD", _dbWriteNumeric(statement.getTransaction(), getPlageValeurDebut(), "Plage de valeur d\u00E9but"));
        statement.writeKey("PPADDE", _dbWriteDateAMJ(statement.getTransaction(), getDateDebutValidite(), "Date de d\u00E9but de validit\u00E9"));
    }

    @Override
    protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
        statement.writeField("PPARAP", _dbWriteString(statement.getTransaction(), statement.getTransaction().getSession().getApplication().getId(), "ID application"));
        statement.writeField("PPACDI", _dbWriteString(statement.getTransaction(), getIdCleDiffere().toUpperCase(), "ID cl\u00E9 diff\u00E9r\u00E9e"));
        statement.writeField("PPARIA", _dbWriteNumeric(statement.getTransaction(), getIdActeur(), "ID acteur"));
        statement.writeField("PPADDE", _dbWriteDateAMJ(statement.getTransaction(), getDateDebutValidite(), "Plage de d\u00E9but de validit\u00E9"));
        statement.writeField("PPARPD", _dbWriteNumeric(statement.getTransaction(), getPlageValeurDebut(), "Plage de valeur d\u00E9but"));
        statement.writeField("PCOITC", _dbWriteNumeric(statement.getTransaction(), getIdTypeCode(), "ID type de code"));
        statement.writeField("PCOSID", _dbWriteNumeric(statement.getTransaction(), getIdCodeSysteme(), "ID code syst\u00E8me"));
        statement.writeField("PPARPF", _dbWriteNumeric(statement.getTransaction(), getPlageValeurFin(), "Plage de valeur fin"));
        // The alpha value is stored upper-cased, so a later read returns it in capitals even if it
        // was set in lower case.
        statement.writeField("PPARVA", _dbWriteString(statement.getTransaction(), getValeurAlpha().toUpperCase(), "Valeur alphanum\u00E9rique"));
        statement.writeField("PPRAVN", _dbWriteNumeric(statement.getTransaction(), getValeurNumerique(), "Valeur num\u00E9rique"));
        statement.writeField("PPRADE", _dbWriteString(statement.getTransaction(), getDesignation(), "D\u00E9signation param\u00E8tre"));
        statement.writeField("CSTYUN", _dbWriteNumeric(statement.getTransaction(), getIdUnite(), "Unit\u00E9"));
    }

    /**
     * Getter
     */
    public java.lang.String getDateDebutValidite() {
        return dateDebutValidite;
    }

    /**
     * Getter
     */
    public java.lang.String getDesignation() {
        return designation;
    }

    /**
     * Getter
     */
    public java.lang.String getIdActeur() {
        return idActeur;
    }

    /**
     * Getter
     */
    public java.lang.String getIdCleDiffere() {
        return idCleDiffere;
    }

    /**
     * Getter
     */
    public java.lang.String getIdCodeSysteme() {
        return idCodeSysteme;
    }

    /**
     * Getter
     */
    public java.lang.String getIdTypeCode() {
        return idTypeCode;
    }

    /**
     * Getter
     */
    public java.lang.String getIdUnite() {
        return idUnite;
    }

    /**
     * Getter
     */
    public java.lang.String getPlageValeurDebut() {
        return plageValeurDebut;
    }

    /**
     * Getter
     */
    public java.lang.String getPlageValeurFin() {
        return plageValeurFin;
    }

    /**
     * Retrouve l'unité liée au param
     * 
     * @return
     */
    public AJCodeSysteme getUnite() {
        // Loads the unit once, by the unit id current at the first call; if idUnite changes later,
        // this still returns the earlier unit until setUnite(null) clears it.
        if (unite == null) {
            unite = new AJCodeSysteme();
            unite.setSession(getSession());
            unite.getCode(getIdUnite());
        }
        return unite;
    }

    /**
     * retrouve une liste d'unité par défaut
     * 
     * @return
     */
    public AJCodeSystemeManager getUnites() {
        // Loads the codes listed under "PARUNITE" in the session's language once, then returns the
        // same manager on every later call.
        if (unites == null) {
            unites = new AJCodeSystemeManager();
            unites.setSession(getSession());
            unites.getListeCodes("PARUNITE", getSession().getIdLangue());
        }
        return unites;
    }

    /**
     * Getter
     */
    public java.lang.String getValeurAlpha() {
        return valeurAlpha;
    }

    /**
     * Getter
     */
    public java.lang.String getValeurNumerique() {
        return valeurNumerique;
    }

    /**
     * Setter
     */
    public void setDateDebutValidite(java.lang.String newDateDebutValidite) {
        dateDebutValidite = newDateDebutValidite;
    }

    /**
     * Setter
     */
    public void setDesignation(java.lang.String newDesignation) {
        designation = newDesignation;
    }

    /**
     * Setter
     */
    public void setIdActeur(java.lang.String newIdActeur) {
        idActeur = newIdActeur;
    }

    /**
     * Setter
     */
    public void setIdCleDiffere(java.lang.String newIdCleDiffere) {
        idCleDiffere = newIdCleDiffere;
    }

    /**
     * Setter
     */
    public void setIdCodeSysteme(java.lang.String newIdCodeSysteme) {
        idCodeSysteme = newIdCodeSysteme;
    }

    /**
     * Setter
     */
    public void setIdTypeCode(java.lang.String newIdTypeCode) {
        idTypeCode = newIdTypeCode;
    }

    /**
     * Setter
     */
    public void setIdUnite(java.lang.String newIdUnite) {
        idUnite = newIdUnite;
    }

    /**
     * Setter
     */
    public void setPlageValeurDebut(java.lang.String newPlageValeurDebut) {
        plageValeurDebut = newPlageValeurDebut;
    }

    /**
     * Setter
     */
    public void setPlageValeurFin(java.lang.String newPlageValeurFin) {
        plageValeurFin = newPlageValeurFin;
    }

    /**
     * Setter
     */
    public void setUnite(AJCodeSysteme newUnite) {
        // Setting null here makes the next getUnite call load the unit again.
        unite = newUnite;
    }

    /**
     * Setter
     */
    public void setUnites(AJCodeSystemeManager newUnites) {
        unites = newUnites;
    }

    /**
     * Setter
     */
    public void setValeurAlpha(java.lang.String newValeurAlpha) {
        valeurAlpha = newValeurAlpha;
    }

    /**
     * Setter
     */
    public void setValeurNumerique(java.lang.String newValeurNumerique) {
        valeurNumerique = newValeurNumerique;
    }
}
