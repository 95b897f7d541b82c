/*
 * Maps one link between two third parties to a row of table AJTPRET: the third party in TTINID,
 * the linked one in TTINI3, start and end dates, and a link type code in CSTYLI. The key TTRIDE is
 * set from a counter just before insert. Validation requires both third parties and the type, but
 * neither date. The type code and the TIELIEN list are loaded lazily and cached.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;


public class AJRelationTiers extends BEntity implements Serializable {
    private String idRelation = new String();
    private String idTiers = new String();
    private String idTiersRelation = new String();
    private String dateDebut = new String();
    private String dateFin = new String();
    private String idType = new String();
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;

    /**
     * The key is taken from the counter inside the insert transaction, so any value set before
     * adding is replaced.
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        setIdRelation(this._incCounter(transaction, "0"));
    }

    protected String _getTableName() {
        return "AJTPRET";
    }

    /**
     * Every column is read as a string, so numeric ids and dates are held as text in the fields.
     */
    protected void _readProperties(BStatement statement) throws Exception {
        idRelation = statement.dbReadString("TTRIDE");
        idTiers = statement.dbReadString("TTINID");
        idTiersRelation = statement.dbReadString("TTINI3");
        dateDebut = statement.dbReadString("TRTDDD");
        dateFin = statement.dbReadString("TRTDDF");
        idType = statement.dbReadString("CSTYLI");
    }

    /**
     * Each missing value is reported with its own message; the dates are optional here.
     */
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdTiersRelation(), "L'Id du tiers en relation est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdType(), "Le type de relation est obligatoire");
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("TTRIDE", this._dbWriteNumeric(statement.getTransaction(), getIdRelation(), "ID Relation"));
    }

    /**
     * The key column is written again with the other fields, through the same numeric conversion
     * as the primary key.
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("TTRIDE", this._dbWriteNumeric(statement.getTransaction(), getIdRelation(), "ID Relation"));
        statement.writeField("TTINID", this._dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("TTINI3",
                this._dbWriteNumeric(statement.getTransaction(), getIdTiersRelation(), "ID Tiers relation"));
        // Dates are written through _dbWriteDateAMJ, with a label naming the field in each
        // conversion.
        statement.writeField("TRTDDD", this._dbWriteDateAMJ(statement.getTransaction(), getDateDebut(),
                "date de d\u00e9but de relation"));
        statement.writeField("TRTDDF",
                this._dbWriteDateAMJ(statement.getTransaction(), getDateFin(), "date de fin de relation "));
        statement.writeField("CSTYLI",
                this._dbWriteNumeric(statement.getTransaction(), getIdType(), "Type de relation"));
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public String getDateFin() {
        return dateFin;
    }

    public String getIdRelation() {
        return idRelation;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getIdTiersRelation() {
        return idTiersRelation;
    }

    public String getIdType() {
        return idType;
    }

    /**
     * Looked up once from the type code current at the first call, then reused.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }
        return type;
    }

    /**
     * Link type list of group TIELIEN in the session language, built once.
     */
    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("TIELIEN", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Returns true for every relation row.
     */
    public boolean hasSpy() {
        return true;
    }

    public void setDateDebut(String newDateDebut) {
        dateDebut = newDateDebut;
    }

    public void setDateFin(String newDateFin) {
        dateFin = newDateFin;
    }

    public void setIdRelation(String newIdRelation) {
        idRelation = newIdRelation;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setIdTiersRelation(String newIdTiersRelation) {
        idTiersRelation = newIdTiersRelation;
    }

    public void setIdType(String newIdType) {
        idType = newIdType;
    }

    /**
     * Package-private setters that replace or clear the cached type objects.
     */
    void setType(AJCodeSysteme newType) {
        type = newType;
    }

    void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }
}
