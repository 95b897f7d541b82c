/*
 * Maps one row of table AJPPMER to an error message holding a numeric ID, a language ID, a code
 * and a label. Rows are read and written by column name through the BEntity hooks, with PMEIDI as
 * the key. The language entity is loaded only on first request and then kept. Once the entity is
 * no longer new, its message ID is locked by its setter.
 */
package brisaren.bambou.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJMessageErreur extends BEntity implements Serializable {
    private String idMessage = new String();
    private String code = new String();
    private String libelle = new String();
    private String idLangue = new String();

    /**
     * Stays null until getLangue first runs, and is then reused on every later call.
     */
    private AJLangue langue = null;

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        return "AJPPMER";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // PMEIDI is read as numeric while the other three columns are read as strings, matching
        // how _writeProperties writes them.
        code = statement.dbReadString("PMERID");
        libelle = statement.dbReadString("PMEMES");
        idLangue = statement.dbReadString("PLAIDE");
        idMessage = statement.dbReadNumeric("PMEIDI");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {
        // The four checks are independent, so one validation can report several missing values at
        // once.
        _propertyMandatory(statement.getTransaction(), getIdMessage(), "L'ID du message est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdLangue(), "L'ID de la langue est obligatoire");
        _propertyMandatory(statement.getTransaction(), getCode(), "Le code est obligatoire");
        _propertyMandatory(statement.getTransaction(), getLibelle(), "Le libellé est obligatoire");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key holds only the message ID, so the language and code do not take part in
        // identifying the row.
        statement.writeKey("PMEIDI",
                this._dbWriteNumeric(statement.getTransaction(), getIdMessage(), "ID message d'erreur"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("PMEIDI",
                this._dbWriteNumeric(statement.getTransaction(), getIdMessage(), "ID message d'erreur"));
        statement.writeField("PLAIDE", this._dbWriteString(statement.getTransaction(), getIdLangue(), "ID langue"));
        statement.writeField("PMERID", this._dbWriteString(statement.getTransaction(), getCode(), "Code du message"));
        statement.writeField("PMEMES",
                this._dbWriteString(statement.getTransaction(), getLibelle(), "Libellé du message"));
    }

    /**
     * Returns the code.
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the idLangue.
     *
     * @return String
     */
    public String getIdLangue() {
        return idLangue;
    }

    /**
     * Returns the idMessage.
     *
     * @return String
     */
    public String getIdMessage() {
        return idMessage;
    }

    /**
     * Returns the langue.
     *
     * @return AJLangue
     */
    public AJLangue getLangue() {
        // Loads the language once and caches it. If the language ID is empty by
        // JAUtil.isIntegerEmpty, a blank AJLangue with only the session set is returned. A failed
        // load is recorded as an error on this message, but the half-filled AJLangue is still
        // cached and returned, so later calls do not try again.
        if (langue == null) {
            langue = new AJLangue();
            langue.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getIdLangue())) {
                langue.setIdLangue(getIdLangue());
                try {
                    langue.retrieveWithoutErrors();
                    if (langue.isOnError()) {
                        // Passing null as the transaction records the error on the entity outside
                        // any transaction.
                        this._addError(null, "Impossible de charger la langue");
                    }
                } catch (Exception e) {
                    this._addError(null, "Impossible de charger la langue");
                }
            }
        }
        return langue;
    }

    /**
     * Returns the libelle.
     *
     * @return String
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * Sets the code.
     *
     * @param newCode The code to set
     */
    public void setCode(String newCode) {
        code = newCode;
    }

    /**
     * Sets the idLangue.
     *
     * @param newIdLangue The idLangue to set
     */
    public void setIdLangue(String newIdLangue) {
        idLangue = newIdLangue;
    }

    /**
     * Sets the idMessage.
     * Ne peut être changé que tant que l'entité est nouvelle.
     *
     * @param newIdMessage The idMessage to set
     */
    public void setIdMessage(String newIdMessage) {
        // A new entity takes any value. Otherwise only the current value is accepted, and any
        // other value, null included since equals then returns false, leaves the ID as it was and
        // adds an error.
        if (isNew()) {
            idMessage = newIdMessage;
        } else {
            if (!getIdMessage().equals(newIdMessage)) {
                this._addError(null, "L'ID du message ne peut pas être modifié");
            } else {
                idMessage = newIdMessage;
            }
        }
    }

    /**
     * Sets the libelle.
     *
     * @param newLibelle The libelle to set
     */
    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }
}
