/*
 * Maps one row of table AJOPACB, a characteristic code attached to a building for a range of
 * dates. The framework loads the columns into the string fields through _readProperties, checks
 * them in _validate before a write, and stores them through _writePrimaryKey and _writeProperties.
 * A row is keyed by the building id together with the characteristic type. getType and getTypes
 * lazily load the code description and the list of selectable codes through the entity's session,
 * so a session must be set before either is called.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJBatimentCaracteristique extends BEntity implements Serializable {

    /**
     * All four values start as empty strings rather than null, so emptiness checks made before any
     * read don't throw.
     */
    private String dateDebutCaracteristique = new String();
    private String dateFinCaracteristique = new String();
    private String idBatimentInterne = new String();
    private String idType = new String();
    /**
     * type and types are caches filled on first use by getType and getTypes; null means not loaded
     * yet.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;

    @Override
    protected String _getTableName() {
        return "AJOPACB";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        idType = statement.dbReadNumeric("CSCBTY");
        dateDebutCaracteristique = statement.dbReadDateAMJ("OCBDDD");
        dateFinCaracteristique = statement.dbReadDateAMJ("OCBDDF");
        idBatimentInterne = statement.dbReadNumeric("OBAIDE");
    }

    @Override
    protected void _validate(BStatement statement) {
        // bFin starts false, so the end-before-start check below runs only when an end date was
        // given and passed _checkDate. bDebut starts true and is lowered only when a given start
        // date fails _checkDate.
        boolean bDebut = true;
        boolean bFin = false;
        _propertyMandatory(statement.getTransaction(), getIdType(),
                "Le champ caractéristique doit être renseigné");
        _propertyMandatory(statement.getTransaction(),
                getDateDebutCaracteristique(), "La date de début doit être renseignée");
        if (!JAUtil.isStringEmpty(getDateDebutCaracteristique())) {
            bDebut = _checkDate(statement.getTransaction(),
                    getDateDebutCaracteristique(), "Date de début erronée");
        }
        if (!JAUtil.isStringEmpty(getDateFinCaracteristique())) {
            bFin = _checkDate(statement.getTransaction(),
                    getDateFinCaracteristique(), "Date de fin erronée");
        }
        try {
            // The end date is passed first, so the error is raised when the end falls before the
            // start, for example an end one day earlier than the start.
            if (bDebut && bFin
                    && BSessionUtil.compareDateFirstLower(getSession(),
                    getDateFinCaracteristique(),
                    getDateDebutCaracteristique())) {
                _addError(statement.getTransaction(),
                        "Date de fin inférieure à la date de début");
            }
        } catch (Exception e) {
            _addError(statement.getTransaction(),
                    "Date de fin inférieure à la date de début");
        }
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The building id and the characteristic type together pick the row, so changing idType on
        // a loaded entity makes the key point at a different row.
        statement.writeKey("OBAIDE", _dbWriteNumeric(statement.getTransaction(),
                getIdBatimentInterne(), "Id Batiment interne"));
        statement.writeKey("CSCBTY", _dbWriteNumeric(statement.getTransaction(),
                getIdType(), "Caractéristique"));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // Both key columns are also written as ordinary fields, next to the two dates.
        statement.writeField("CSCBTY", _dbWriteNumeric(statement.getTransaction(),
                getIdType(), "Type caractéristique"));
        statement.writeField("OBAIDE", _dbWriteNumeric(statement.getTransaction(),
                getIdBatimentInterne(), "ID Batiment interne"));
        statement.writeField("OCBDDD", _dbWriteDateAMJ(statement.getTransaction(),
                getDateDebutCaracteristique(), "Date début caractéristique"));
        statement.writeField("OCBDDF", _dbWriteDateAMJ(statement.getTransaction(),
                getDateFinCaracteristique(), "Date fin caractéristique"));
    }

    /**
     * Returns the dateDebutCaracteristique.
     *
     * @return String
     */
    public String getDateDebutCaracteristique() {
        return dateDebutCaracteristique;
    }

    /**
     * Returns the dateFinCaracteristique.
     *
     * @return String
     */
    public String getDateFinCaracteristique() {
        return dateFinCaracteristique;
    }

    /**
     * Returns the idBatimentInterne.
     *
     * @return String
     */
    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    /**
     * Returns the idType.
     *
     * @return String
     */
    public String getIdType() {
        return idType;
    }

    /**
     * The description is loaded once and then cached. A later setIdType does not reload it until
     * setType replaces the cached object.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }
        return type;
    }

    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            // Fetches the codes of group BATCAR in the session's language. Like getType, the
            // result is kept for the life of this entity.
            types.getListeCodes("BATCAR", getSession().getIdLangue());
        }
        return types;
    }

    @Override
    public boolean hasSpy() {
        return true;
    }

    /**
     * Sets the dateDebutCaracteristique.
     * @param newDateDebutCaracteristique The dateDebutCaracteristique to set
     *            new dateDebutCaracteristique
     */
    public void setDateDebutCaracteristique(String newDateDebutCaracteristique) {
        this.dateDebutCaracteristique = newDateDebutCaracteristique;
    }

    /**
     * Sets the dateFinCaracteristique.
     * @param newDateFinCaracteristique The dateFinCaracteristique to set
     *            new dateFinCaracteristique
     */
    public void setDateFinCaracteristique(String newDateFinCaracteristique) {
        this.dateFinCaracteristique = newDateFinCaracteristique;
    }

    /**
     * Sets the idBatimentInterne.
     * @param newIdBatimentInterne The idBatimentInterne to set new
     *            idBatimentInterne
     */
    public void setIdBatimentInterne(String newIdBatimentInterne) {
        this.idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * Sets the idType.
     * @param newIdType The idType to set
     *            new idType
     */
    public void setIdType(String newIdType) {
        this.idType = newIdType;
    }

    void setType(AJCodeSysteme newType) {
        this.type = newType;
    }

    void setTypes(AJCodeSystemeManager newTypes) {
        this.types = newTypes;
    }
}
