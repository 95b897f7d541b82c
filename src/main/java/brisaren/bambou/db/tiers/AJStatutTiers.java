package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Statuts spécifiques d'un tiers.
 * 
 */
public class AJStatutTiers extends BEntity implements Serializable {
    /**
     * The tiers id is the only key, so each tiers holds at most one status row; writing it again
     * replaces the type and date.
     */
    private String idTiers = new String();
    private String idType = new String();
    private String dateStatut = new String();
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        return "AJTPSTI";
    }

    /**
     * @see BEntity#hasSpy()
     */
    @Override
    public boolean hasSpy() {
        return true;
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        idTiers = statement.dbReadString("TTINID");
        idType = statement.dbReadString("CSSTTI");
        dateStatut = statement.dbReadString("PSTADA");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    protected void _validate(BStatement statement) {
        // Only the tiers is mandatory, so a status can be saved with an empty type or an empty
        // date.
        _propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("CSSTTI", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Statut du tiers"));
        // The date is written in year-month-day form, the form that dateStatut is expected to
        // hold.
        statement.writeField("PSTADA", _dbWriteDateAMJ(statement.getTransaction(), getDateStatut(), "date de statut"));
    }

    /**
     * Renvoie la date du statut.
     * 
     * @return La date du statut.
     */
    public String getDateStatut() {
        return dateStatut;
    }

    /**
     * Renvoie l'identifiant du tiers.
     * 
     * @return L'identifiant du tiers
     */
    public String getIdTiers() {
        return idTiers;
    }

    /**
     * Renvoie l'identifiant du type de statut.
     * 
     * @return L'identifiant du type de statut.
     */
    public String getIdType() {
        return idType;
    }

    /**
     * Renvoie le type de statut.
     * 
     * @return Le type de statut.
     */
    public AJCodeSysteme getType() {

        // Looked up once for the idType current at the first call and not refreshed after
        // setIdType.
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }

        return type;
    }

    /**
     * Renvoie la liste de types de statuts possibles pour le tiers.
     * 
     * @return Une liste de types de statuts possibles pour le tiers.
     */
    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            // The list of status types in the session's language is loaded at the first call and
            // then reused.
            types.getListeCodes("TIESTATU", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Assigne une nouvelle valeur à la date du statut.
     * 
     * @param newDateStatut
     *            La nouvelle valeur de la date du statut.
     */
    public void setDateStatut(String newDateStatut) {
        dateStatut = newDateStatut;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du tiers.
     * 
     * @param newIdTiers
     *            La nouvelle valeur de l'idnetifiant du tiers.
     */
    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du type de statut.
     * 
     * @param newIdType
     *            La nouvelle valeur de l'identifiant du type de statut.
     */
    public void setIdType(String newIdType) {
        idType = newIdType;
    }

    /**
     * Assigne une nouvelle valeur à l'objet contenant le type de statut.
     * 
     * @param newType
     *            La nouvelle valeur du type de statut.
     */
    void setType(AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * Assigne une nouvelle valeur à la collection contenant les types de statuts possibles pour le tiers.
     * 
     * @param newTypes
     *            La nouvelle valeur d ela collection contenant les types de statuts possibles pour le tiers.
     */
    void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }
}
