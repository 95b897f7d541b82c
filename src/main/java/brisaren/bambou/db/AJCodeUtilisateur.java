/*
 * Holds one AJPPCOU row: the abbreviation and label of a system code in one language, keyed by
 * PCOSID and PLAIDE. The framework fills the fields in _readProperties, checks them in _validate
 * and writes them back through the two write methods. The key setters refuse changes once the row
 * is no longer new, and the formatting helpers build "code-label" strings with optional length
 * limits.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

public class AJCodeUtilisateur extends BEntity {

    // Données membres simples
    private String idCodeSysteme = new String();
    private String idLangue = new String();
    private String codeUtilisateur = new String();
    private String libelle = new String();

    public AJCodeUtilisateur() {

        super();
    }

    protected String _getTableName() {

        return "AJPPCOU";
    }

    protected void _readProperties(BStatement statement) throws Exception {

        // PCOSID is read as a numeric column but kept as a String, matching the _dbWriteNumeric
        // used when writing it.
        idCodeSysteme = statement.dbReadNumeric("PCOSID");
        idLangue = statement.dbReadString("PLAIDE");
        codeUtilisateur = statement.dbReadString("PCOUID");
        libelle = statement.dbReadString("PCOLUT");
    }

    protected void _validate(BStatement statement) {

        // All four values are mandatory. Each missing one reports its own message on the
        // statement's transaction.
        _propertyMandatory(statement.getTransaction(), getIdCodeSysteme(), "Le code système est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdLangue(), "La langue est obligatoire");
        _propertyMandatory(statement.getTransaction(), getCodeUtilisateur(), "L'abréviation est obligatoire");
        _propertyMandatory(statement.getTransaction(), getLibelle(), "Le libellé est obligatoire");
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {

        // The pair PCOSID plus PLAIDE identifies the row, which allows one user code and label per
        // system code and language.
        statement.writeKey("PCOSID", this._dbWriteNumeric(statement.getTransaction(), getIdCodeSysteme(),
                "ID code système"));
        statement.writeKey("PLAIDE", this._dbWriteString(statement.getTransaction(), getIdLangue(), "ID langue"));
    }

    protected void _writeProperties(BStatement statement) throws Exception {

        statement.writeField("PCOSID", this._dbWriteNumeric(statement.getTransaction(), getIdCodeSysteme(),
                "ID code système"));
        statement.writeField("PLAIDE", this._dbWriteString(statement.getTransaction(), getIdLangue(), "ID langue"));
        statement.writeField("PCOUID", this._dbWriteString(statement.getTransaction(), getCodeUtilisateur(),
                "Code utilisateur"));
        statement.writeField("PCOLUT", this._dbWriteString(statement.getTransaction(), getLibelle(),
                "Libellé du code utilisateur"));
    }

    public String getCode() {

        // Gives the same result as getCodeUtiLib(). String.valueOf writes "null" if the code is
        // null.
        return new StringBuffer(String.valueOf(getCodeUtilisateur())).append('-').append(getLibelle()).toString();
    }

    public String getCodeUtiLib() {

        return new StringBuffer(String.valueOf(this.getCodeUtilisateur())).append("-").append(this.getLibelle())
                .toString();
    }

    public String getCodeUtiLib(int size) {

        String str = new StringBuffer(String.valueOf(this.getCodeUtilisateur())).append("-").append(this.getLibelle())
                .toString();
        // Shortens to size-3 characters plus "...". For example, "AB-Libellé long" (15 characters)
        // with size 10 becomes "AB-Libe...". When size is 3 or less, the string is returned whole.
        if (str.length() > size) {
            if (size > 3) {
                str = new StringBuffer(str.substring(0, size - 3)).append("...").toString();
            }
        }
        return str;
    }

    /**
     * Getter.
     */
    public String getCodeUtilisateur() {

        return codeUtilisateur;
    }

    public String getCodeUtilisateur(int size) {

        String str = this.getCodeUtilisateur();

        // Truncation only happens when size is over 10. For example, size 5 returns the full code,
        // while size 12 cuts a 20-character code to 12.
        if (str.length() > size) {
            if (size > 10) {
                str = str.substring(0, size);
            }
        }
        return str;
    }

    /**
     * Getter.
     */
    public String getIdCodeSysteme() {

        return idCodeSysteme;
    }

    /**
     * Getter.
     */
    public String getIdLangue() {

        return idLangue;
    }

    /**
     * Getter.
     */
    public String getLibelle() {

        return libelle;
    }

    public String getLibelle(int size) {

        String str = this.getLibelle();

        if (str.length() > size) {
            if (size > 10) {
                str = str.substring(0, size);
            }
        }
        return str;
    }

    /**
     * Setter.
     */
    public void setCodeUtilisateur(String newCodeUtilisateur) {

        codeUtilisateur = newCodeUtilisateur;
    }

    /**
     * idCodeSysteme is not modifyable after adding new.
     */
    public void setIdCodeSysteme(String newIdCodeSysteme) {

        // Once the row exists, a different id adds an error and keeps the old value. Setting the
        // same id again, or any id on a new row, is accepted.
        if ((!isNew()) && (!getIdCodeSysteme().equals(newIdCodeSysteme))) {
            _addError(null, "L'id du code ne peut pas être modifié");
        } else {
            idCodeSysteme = newIdCodeSysteme;
        }
    }

    /**
     * idLangue is not modifyable after adding new.
     */
    public void setIdLangue(String newIdLangue) {

        if ((!isNew()) && (!getIdLangue().equals(newIdLangue))) {
            _addError(null, "L'id de la langue ne peut pas être modifié");
        } else {
            idLangue = newIdLangue;
        }
    }

    /**
     * Setter.
     */
    public void setLibelle(String newLibelle) {

        libelle = newLibelle;
    }
}
