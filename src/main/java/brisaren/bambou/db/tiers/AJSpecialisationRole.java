package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Spécialisations liés aux rôles des tiers.
 * 
 */
public class AJSpecialisationRole extends BEntity implements Serializable {
    /**
     * Every field starts as an empty string, never null, so the length checks and the mandatory
     * checks in _validate see "" rather than a missing value.
     */
    private String idRoleInterne = new String();
    private String idType = new String();
    private String idDistrict = new String();
    /**
     * Filled lazily by getDistrict and never reset by setIdDistrict, so after the id changes it
     * keeps returning the district of the earlier id.
     */
    private AJCodeSysteme district = null;
    /**
     * Filled lazily by getDistricts and then reused for the life of this entity.
     */
    private AJCodeSystemeManager districts = null;

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        return "AJTPSRO";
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
        // The district is read from the row but is not part of the key written by
        // _writePrimaryKey.
        idRoleInterne = statement.dbReadString("TROTID");
        idType = statement.dbReadString("CSTYRO");
        idDistrict = statement.dbReadString("CSDIST");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), getIdRoleInterne(), "L'ID du rôle interne est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdType(), "Le type de rôle est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdDistrict(), "L'ID du disrict est obligatoire");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is the pair of internal role and role type; the district is a plain field, so
        // one role and type pair holds a single district.
        statement.writeKey("TROTID", _dbWriteNumeric(statement.getTransaction(), getIdRoleInterne(),
                "ID Rôle Interne"));
        statement.writeKey("CSTYRO", _dbWriteNumeric(statement.getTransaction(), getIdType(), "ID type de rôle"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        // Both key columns are written again as fields, so inserts and updates carry the same
        // values that _writePrimaryKey uses to locate the row.
        statement.writeField("TROTID", _dbWriteNumeric(statement.getTransaction(), getIdRoleInterne(),
                "ID Rôle Interne"));
        statement.writeField("CSTYRO", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Type de rôle"));
        statement.writeField("CSDIST", _dbWriteNumeric(statement.getTransaction(), getIdDistrict(), "ID district"));
    }

    /**
     * Renvoie le district associé à cette entité.
     * 
     * @return Une instance de AJCodeSysteme contenant le district.
     */
    public AJCodeSysteme getDistrict() {
        // The first call looks up the code for the current idDistrict; later calls reuse it even
        // if the id has changed since.
        if (district == null) {
            district = new AJCodeSysteme();
            district.setSession(getSession());
            district.getCode(getIdDistrict());
        }
        return district;
    }

    /**
     * Renvoie l'identifiant du district.
     * 
     * @return L'identifiant du district.
     */
    public String getIdDistrict() {
        return idDistrict;
    }

    /**
     * Renvoie la liste de tous les districts.
     * 
     * @return Un objet AJCodeSystemeManager contenant tous les districts.
     */
    public AJCodeSystemeManager getDistricts() {
        if (districts == null) {
            districts = new AJCodeSystemeManager();
            districts.setSession(getSession());
            // The list is loaded in the session's language at the first call, so a later change of
            // language in the same session does not reload it.
            districts.getListeCodes("PARDISTRIC", getSession().getIdLangue());
        }
        return districts;
    }

    /**
     * Renvoie l'identifiant de ce rôle interne
     * 
     * @return L'identifiant de ce rôle interne.
     */
    public String getIdRoleInterne() {
        return idRoleInterne;
    }

    /**
     * Renvoyie l'identifiant du type de rôle associé à cette spécialisation
     * 
     * @return L'identifiant du type de rôle associé à cette spécialisation
     */
    public String getIdType() {
        return idType;
    }

    /**
     * Assigne une nouvelle valeur au district.
     * 
     * @param newDistrict
     *            Une instance de AJCodeSysteme contenant le nouveau district.
     */
    private void setDistrict(AJCodeSysteme newDistrict) {
        district = newDistrict;
    }

    /**
     * Assigne une nouvelle liste de districts.
     * 
     * @param newDistricts
     *            Un objet AJCodeSystemeManager contenant la nouvelle liste de districts
     */
    void setDistricts(AJCodeSystemeManager newDistricts) {
        districts = newDistricts;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du district.
     * 
     * @param newIdDistrict
     *            L'identifiant du nouveau district.
     */
    public void setIdDistrict(String newIdDistrict) {
        idDistrict = newIdDistrict;
    }

    /**
     * Assigne une nouvelel valeur à l'identifiant du rôle interne.
     * 
     * @param newIdRoleInterne
     *            Le nouvel identifiant du rôle interne.
     */
    public void setIdRoleInterne(String newIdRoleInterne) {
        idRoleInterne = newIdRoleInterne;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du type de rôle associé à cette spécialisation.
     * 
     * @param newIdType
     *            Le nouvel identifiant du type de rôle associé à cette spécialisation.
     */
    public void setIdType(String newIdType) {
        idType = newIdType;
    }
}
