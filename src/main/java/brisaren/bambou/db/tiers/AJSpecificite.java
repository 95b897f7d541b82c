package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;

/**
 * Spécificités d'un tiers.
 * 
 */
public class AJSpecificite extends BEntity implements Serializable {
    /**
     * The id is assigned from a counter in _beforeAdd, so any value set before an insert is
     * overwritten.
     */
    private String idSpecificite = new String();
    private String idTiers = new String();
    private String idType = new String();
    private String libelle = new String();
    /**
     * Cached on the first call to getType and not cleared by setIdType.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Each insert gets a new id from counter "0" within the same transaction, so ids are
        // unique for this table and a rolled-back insert can leave a gap.
        setIdSpecificite(_incCounter(transaction, "0"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        return "AJTPSPE";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        idSpecificite = statement.dbReadString("TSPIID");
        idTiers = statement.dbReadString("TTINID");
        libelle = statement.dbReadString("TSPLIB");
        idType = statement.dbReadString("CSPTYP");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    protected void _validate(BStatement statement) {
        // The id is not checked here because _beforeAdd sets it just before the insert.
        _propertyMandatory(statement.getTransaction(), getIdTiers(), "L'ID du tiers est obligatoire");
        _propertyMandatory(statement.getTransaction(), getIdType(), "Le type de sécificité est obligatoire");
        _propertyMandatory(statement.getTransaction(), getLibelle(), "Le libellé est obligatoire");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The generated id is the only key, so two specificities may share the same tiers, type
        // and label.
        statement.writeKey("TSPIID", _dbWriteNumeric(statement.getTransaction(), getIdSpecificite(), "ID Spcificite"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("TSPIID", _dbWriteNumeric(statement.getTransaction(), getIdSpecificite(),
                "ID Spécificité"));
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        // The label is the only column written as text; every other column is written as a number.
        statement.writeField("TSPLIB", _dbWriteString(statement.getTransaction(), getLibelle(), "libellé"));
        statement.writeField("CSPTYP", _dbWriteNumeric(statement.getTransaction(), getIdType(), "type de sécificité"));
    }

    /**
     * Renvoie l'identifiant de cette spécificité.
     * 
     * @return L'identifiant de cette spécificité.
     */
    public String getIdSpecificite() {
        return idSpecificite;
    }

    /**
     * Renvoie l'identifiant du tiers Correspondant à cette spécificité.
     * 
     * @return L'identifiant du tiers.
     */
    public String getIdTiers() {
        return idTiers;
    }

    /**
     * Renvoie l'identifiant du type de cette spécificité.
     * 
     * @return L'identifiant du type de spécificité
     */
    public String getIdType() {
        return idType;
    }

    /**
     * Renvoie le libellé de la spécificité.
     * 
     * @return Le libellé de la spécificité.
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * Renvoie le type (catégorie)de cette spécificité.
     * 
     * @return Le type de cette spécificité.
     */
    public AJCodeSysteme getType() {

        // The first call looks up the code for the current idType; later calls return that same
        // object even after setIdType.
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }

        return type;
    }

    /**
     * Renvoie la liste de types de spécificités (catégories) possibles
     * 
     * @return Une liste de type de spécificités (catégories)
     */
    public AJCodeSystemeManager getTypes() {

        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            // The list of specificity types in the session's language is loaded once and then
            // cached.
            types.getListeCodes("TIESPECIF", getSession().getIdLangue());
        }

        return types;
    }

    /**
     * Assiigne une nouvelle valeur à l'identifiant de la specificité.
     * 
     * @param newIdSpecificite
     *            La nouvelle valeur de l'identifiant de spécificité.
     */
    public void setIdSpecificite(String newIdSpecificite) {
        idSpecificite = newIdSpecificite;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du tiers.
     * 
     * @param newIdTiers
     *            La nouvelle valeur de l'identifiant du tiers.
     */
    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    /**
     * Assigne une nouvelle valeur à l'identifiant du type de spécificité.
     * 
     * @param newIdType
     *            La nouvelle valeur de l'identifiant du type (catégorie) de spécificité.
     */
    public void setIdType(String newIdType) {
        idType = newIdType;
    }

    /**
     * Assigne une nouvelle valeur au libellé.
     * 
     * @param newLibelle
     *            La nouvelle valeur du libellé de la spécificité.
     */
    public void setLibelle(String newLibelle) {
        libelle = newLibelle;
    }
}
