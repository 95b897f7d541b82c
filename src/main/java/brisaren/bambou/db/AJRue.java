/*
 * Maps one street row of AJPPRUE: its id, its commune id, its number and its name. A new street
 * gets its id from a counter just before insert. retrieve first looks in the application's street
 * cache and reads the table only when the street is not there. inCache records which of the two
 * paths filled the entity.
 */
package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BTransaction;

public class AJRue extends BEntity implements java.io.Serializable {
    private java.lang.String ancien = new String();

    private java.lang.String idCommune = new String();
    private java.lang.String idRue = new String();
    /**
     * Set to true when retrieve copies from the cache and false after a table read. Entities
     * created by AJRueManager take the manager's own flag.
     */
    public boolean inCache = false;

    private java.lang.String nom = new String();

    private java.lang.String numero = new String();

    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Any street id set before adding is replaced by the counter value.
        setIdRue(_incCounter(transaction, "0"));
    }

    @Override
    protected String _getTableName() {
        return "AJPPRUE";
    }

    @Override
    protected void _readProperties(brisaren.globall.db.BStatement statement) throws Exception {
        idRue = statement.dbReadNumeric("PRUIDE");
        idCommune = statement.dbReadNumeric("PCOMID");
        numero = statement.dbReadNumeric("PRUNUM");
        nom = statement.dbReadString("PRUNOM");
    }

    @Override
    protected void _validate(brisaren.globall.db.BStatement statement) {
        // On add, _beforeAdd has already set the street id, so this check concerns updates and
        // other writes.
        _propertyMandatory(statement.getTransaction(), getIdRue(), "L'ID de la rue doit \u00EAtre renseign\u00E9");
        _propertyMandatory(statement.getTransaction(), getIdCommune(), "L'ID de la commune doit \u00EAtre renseign\u00E9");
        _propertyMandatory(statement.getTransaction(), getNumero(), "Le num\u00E9ro de rue doit \u00EAtre renseign\u00E9");
        _propertyMandatory(statement.getTransaction(), getNom(), "Le nom de rue doit \u00EAtre renseign\u00E9");
    }

    @Override
    protected void _writePrimaryKey(brisaren.globall.db.BStatement statement) throws Exception {
        // The street id alone is the key.
        statement.writeKey("PRUIDE", _dbWriteNumeric(statement.getTransaction(), getIdRue(), "ID Rue"));
    }

    @Override
    protected void _writeProperties(brisaren.globall.db.BStatement statement) throws Exception {
        statement.writeField("PRUIDE", _dbWriteNumeric(statement.getTransaction(), getIdRue(), "ID Rue"));
        statement.writeField("PCOMID", _dbWriteNumeric(statement.getTransaction(), getIdCommune(), "ID Commune"));
        statement.writeField("PRUNUM", _dbWriteNumeric(statement.getTransaction(), getNumero(), "Rue num\u00E9ro"));
        statement.writeField("PRUNOM", _dbWriteString(statement.getTransaction(), getNom(), "Rue nom"));
    }

    /**
     * Getter
     */
    public java.lang.String getAncien() {
        return ancien;
    }

    /**
     * Getter
     */
    public java.lang.String getIdCommune() {
        return idCommune;
    }

    /**
     * Getter
     */
    public java.lang.String getIdRue() {
        return idRue;
    }

    /**
     * Getter
     */
    public java.lang.String getNom() {
        return nom;
    }

    /**
     * Getter
     */
    public java.lang.String getNumero() {
        return numero;
    }

    public boolean isInCache() {
        return inCache;
    }

    /**
     * Reprend la rue du cache de l'application si elle s'y trouve, sinon la lit en base.
     * 
     * @see brisaren.globall.db.BEntity#retrieve(brisaren.globall.db.BTransaction, boolean)
     */
    @Override
    public void retrieve(BTransaction transaction, boolean shouldAddErrors) throws Exception {
        AJRue rueInCache = null;
        try {
            // Any exception along this chain, such as a missing application or cache, is treated
            // as a cache miss and falls back to the table read.
            rueInCache = AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache().getManagerRue().getRue(getIdRue());
        } catch (Exception e) {
            rueInCache = null;
        }
        // A cache hit copies the cached street's data into this entity and skips the database.
        if (rueInCache != null) {
            copyDataFromEntity(rueInCache);
            inCache = true;
        } else {
            super.retrieve(transaction, shouldAddErrors);
            inCache = false;
        }
    }

    /**
     * Setter
     */
    public void setAncien(java.lang.String newAncien) {
        ancien = newAncien;
    }

    /**
     * Setter
     */
    public void setIdCommune(java.lang.String newIdCommune) {
        idCommune = newIdCommune;
    }

    /**
     * Setter
     */
    public void setIdRue(java.lang.String newIdRue) {
        idRue = newIdRue;
    }

    /**
     * Setter
     */
    public void setNom(java.lang.String newNom) {
        nom = newNom;
    }

    /**
     * Setter
     */
    public void setNumero(java.lang.String newNumero) {
        numero = newNumero;
    }
}
