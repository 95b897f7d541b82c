package brisaren.bambou.db.tiers;

import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Utilisé pour manipuler les tiers personne morale
 */
public class AJMorale extends AJTiers implements Serializable {
    private String nomLong = new String();
    private String dateFondation = new String();
    private String sigleSurnom = new String();

    /**
     * Surcharge _getFrom afin de lier Tiers et Morale
     * 
     * @see brisaren.globall.db.BEntity#_getFrom(brisaren.globall.db.BStatement)
     */
    protected String _getFrom(BStatement statement) {
        // Morale rows are read joined with the tiers table on TTINID, so inherited tiers fields
        // come from the same row.
        String table1 = "AJTPPMO";
        String table2 = "AJTPTIE";
        return _getCollection() + table1 + " INNER JOIN " + _getCollection() + table2 + " ON (" + _getCollection() + table1 + ".TTINID=" + _getCollection() + table2
                + ".TTINID)";
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    protected String _getTableName() {
        return "AJTPPMO";
    }

    /**
     * @see brisaren.bambou.db.tiers.AJTiers#_readProperties(brisaren.globall.db.BStatement)
     */
    protected void _readProperties(BStatement statement) throws Exception {
        // The parent reads tiers columns first; the joined statement supplies both tables'
        // columns.
        super._readProperties(statement);
        nomLong = statement.dbReadString("TMONOL");
        dateFondation = statement.dbReadString("TMODAC");
        sigleSurnom = statement.dbReadString("TMOSIG");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    protected void _validate(BStatement statement) {
        _propertyMandatory(statement.getTransaction(), getNomLong(), "Le nom long est obligatoire");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is qualified by the base table name because TTINID exists in both joined tables.
        statement.writeKey(_getBaseTable() + "TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID tiers"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        // The tiers columns are written only when the action equals 4; otherwise only morale
        // columns are written.
        if (_getAction() == 4) {
            super._writeProperties(statement);
        }
        statement.writeField("TTINID", _dbWriteNumeric(statement.getTransaction(), getIdTiers(), "ID Tiers"));
        statement.writeField("TMONOL", _dbWriteString(statement.getTransaction(), getNomLong(), "Nom complet de la societe"));
        // The founding date is written in year-month-day form.
        statement.writeField("TMODAC", _dbWriteDateAMJ(statement.getTransaction(), getDateFondation(), "Date de fondation"));
        statement.writeField("TMOSIG", _dbWriteString(statement.getTransaction(), getSigleSurnom(), "Sigle societe"));
    }

    /**
     * Returns the dateFondation.
     * 
     * @return String
     */
    public String getDateFondation() {
        return dateFondation;
    }

    /**
     * Returns the nomLong.
     * 
     * @return String
     */
    public String getNomLong() {
        return nomLong;
    }

    /**
     * Returns the sigleSurnom.
     * 
     * @return String
     */
    public String getSigleSurnom() {
        return sigleSurnom;
    }

    /**
     * @see brisaren.globall.db.BEntity#hasSpy()
     */
    public boolean hasSpy() {
        // Changes to morale rows are not tracked by the spy, unlike the criteria.
        return false;
    }

    /**
     * Sets the dateFondation.
     * 
     * @param newDateFondation The dateFondation to set
     */
    public void setDateFondation(String newDateFondation) {
        dateFondation = newDateFondation;
    }

    /**
     * Sets the nomLong.
     * 
     * @param newNomLong The nomLong to set
     */
    public void setNomLong(String newNomLong) {
        nomLong = newNomLong;
    }

    /**
     * Sets the sigleSurnom.
     * 
     * @param newSigleSurnom The sigleSurnom to set
     */
    public void setSigleSurnom(String newSigleSurnom) {
        sigleSurnom = newSigleSurnom;
    }
}
