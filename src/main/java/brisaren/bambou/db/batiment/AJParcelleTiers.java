package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;

import java.io.Serializable;

/**
 * Entity for table AJOPPAT: a party linked to a parcel, keyed by parcel id plus an internal party
 * id.
 */
public class AJParcelleTiers extends BEntity implements Serializable
{
    /**
     * Fields default to empty strings, so reads before load return "" rather than null.
     */
    private String idNoParcelle = new String();

    /**
     * Second key column; filled automatically on add, so a caller-set value is overwritten.
     */
    private String idInterneTiers = new String();

    private String typeTiers = new String();
    private String genreTiers = new String();
    private String nomTiers = new String();

    private String origineTiers = new String();

    private String dateNaisTiers = new String();
    /**
     * Share held as numerator and denominator strings; no ratio is computed or checked here.
     */
    private String tauxQPartNum = new String();
    private String tauxQPartDen = new String();
    private String dateRf = new String();
    private String dateMutation = new String();

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(BTransaction)
     */
    @Override
    protected void _beforeAdd(final BTransaction transaction) throws java.lang.Exception
    {
        // Alimenter le compteur automatique
        this.setIdInterneTiers(_incCounter(transaction, "0"));
    }

    /**
     * Table name shared with the manager below through _newEntity.
     */
    @Override
    protected String _getTableName()
    {
        return "AJOPPAT";
    }

    @Override
    protected void _readProperties(final BStatement statement) throws Exception
    {
        // Ids and share parts are read numeric, the three dates in AMJ date form, the rest as
        // strings.
        idNoParcelle = statement.dbReadNumeric("OPARID");
        idInterneTiers = statement.dbReadNumeric("OPATID");
        typeTiers = statement.dbReadString("OPATTY");
        genreTiers = statement.dbReadString("OPATGE");
        nomTiers = statement.dbReadString("OPATNO");
        origineTiers = statement.dbReadString("OPATOR");
        dateNaisTiers = statement.dbReadDateAMJ("OPATDN");
        tauxQPartNum = statement.dbReadNumeric("OPATTN");
        tauxQPartDen = statement.dbReadNumeric("OPATTD");
        // Mutation date comes from OPATDM and land-register date from OPATDP; the field order
        // differs from the column naming, so keep the mapping exact.
        dateMutation = statement.dbReadDateAMJ("OPATDM");
        dateRf = statement.dbReadDateAMJ("OPATDP");
    }

    /**
     * No validation; empty or malformed dates reach the date writer unchecked.
     */
    @Override
    protected void _validate(final BStatement statement)
    {
    }

    /**
     * Both key columns are numeric; the internal id alone does not identify a row without the
     * parcel id.
     */
    @Override
    protected void _writePrimaryKey(final BStatement statement) throws Exception
    {
        statement.writeKey("OPARID", this._dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(),
                "ID No Parcelle"));
        statement.writeKey("OPATID", this._dbWriteNumeric(statement.getTransaction(), getIdInterneTiers(),
                "ID Interne Tiers"));
    }

    @Override
    protected void _writeProperties(final BStatement statement) throws Exception
    {
        // Key columns are also written as fields, so an update may move the row to another parcel.
        statement.writeField("OPARID",
                this._dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(), "idNoParcelle"));
        statement.writeField("OPATID",
                this._dbWriteNumeric(statement.getTransaction(), getIdInterneTiers(), "idInterneTiers"));
        statement.writeField("OPATTY", this._dbWriteString(statement.getTransaction(), getTypeTiers(), "typeTiers"));
        statement.writeField("OPATGE", this._dbWriteString(statement.getTransaction(), getGenreTiers(), "genreTiers"));
        statement.writeField("OPATNO", this._dbWriteString(statement.getTransaction(), getNomTiers(), "nomTiers"));
        statement.writeField("OPATOR",
                this._dbWriteString(statement.getTransaction(), getOrigineTiers(), "origineTiers"));
        // Date fields go through the AMJ date writer, mirroring the AMJ reads above; changing one
        // side alone would break round-tripping.
        statement.writeField("OPATDN", this._dbWriteDateAMJ(statement.getTransaction(), getDateNaisTiers(),
                "dateNaisTiers"));
        statement.writeField("OPATTN",
                this._dbWriteNumeric(statement.getTransaction(), getTauxQPartNum(), "tauxQPartNum"));
        statement.writeField("OPATTD",
                this._dbWriteNumeric(statement.getTransaction(), getTauxQPartDen(), "tauxQPartDen"));
        statement.writeField("OPATDM",
                this._dbWriteDateAMJ(statement.getTransaction(), getDateMutation(), "Date mutation"));
        statement.writeField("OPATDP",
                this._dbWriteDateAMJ(statement.getTransaction(), getDateRf(), "Date registre foncier"));
    }

    /**
     * Returns the dateMutation.
     * 
     * @return String
     */
    public String getDateMutation()
    {
        return dateMutation;
    }

    /**
     * Returns the dateNaisTiers.
     * 
     * @return String
     */
    public String getDateNaisTiers()
    {
        return dateNaisTiers;
    }

    /**
     * Returns the dateRf.
     * 
     * @return String
     */
    public String getDateRf()
    {
        return dateRf;
    }

    /**
     * Returns the genreTiers.
     * 
     * @return String
     */
    public String getGenreTiers()
    {
        return genreTiers;
    }

    /**
     * Returns the idInterneTiers.
     * 
     * @return String
     */
    public String getIdInterneTiers()
    {
        return idInterneTiers;
    }

    /**
     * Returns the idNoParcelle.
     * 
     * @return String
     */
    public String getIdNoParcelle()
    {
        return idNoParcelle;
    }

    /**
     * Returns the nomTiers.
     * 
     * @return String
     */
    public String getNomTiers()
    {
        return nomTiers;
    }

    /**
     * Returns the origineTiers.
     * 
     * @return String
     */
    public String getOrigineTiers()
    {
        return origineTiers;
    }

    /**
     * Returns the tauxQPartDen.
     * 
     * @return String
     */
    public String getTauxQPartDen()
    {
        return tauxQPartDen;
    }

    /**
     * Returns the tauxQPartNum.
     * 
     * @return String
     */
    public String getTauxQPartNum()
    {
        return tauxQPartNum;
    }

    /**
     * Returns the typeTiers.
     * 
     * @return String
     */
    public String getTypeTiers()
    {
        return typeTiers;
    }

    /**
     * Sets the dateMutation.
     * 
     * @param newDateMutation
     *            The dateMutation to set
     */
    public void setDateMutation(final String newDateMutation)
    {
        dateMutation = newDateMutation;
    }

    /**
     * Sets the dateNaisTiers.
     * 
     * @param newDateNaisTiers
     *            The dateNaisTiers to set
     */
    public void setDateNaisTiers(final String newDateNaisTiers)
    {
        dateNaisTiers = newDateNaisTiers;
    }

    /**
     * Sets the dateRf.
     * 
     * @param newDateRf
     *            The dateRf to set
     */
    public void setDateRf(final String newDateRf)
    {
        dateRf = newDateRf;
    }

    /**
     * Sets the genreTiers.
     * 
     * @param newGenreTiers
     *            The genreTiers to set
     */
    public void setGenreTiers(final String newGenreTiers)
    {
        genreTiers = newGenreTiers;
    }

    /**
     * Sets the idInterneTiers.
     * 
     * @param newIdInterneTiers
     *            The idInterneTiers to set
     */
    public void setIdInterneTiers(final String newIdInterneTiers)
    {
        idInterneTiers = newIdInterneTiers;
    }

    /**
     * Sets the idNoParcelle.
     * 
     * @param newIdNoParcelle
     *            The idNoParcelle to set
     */
    public void setIdNoParcelle(final String newIdNoParcelle)
    {
        idNoParcelle = newIdNoParcelle;
    }

    /**
     * Sets the nomTiers.
     * 
     * @param newNomTiers
     *            The nomTiers to set
     */
    public void setNomTiers(final String newNomTiers)
    {
        nomTiers = newNomTiers;
    }

    /**
     * Sets the origineTiers.
     * 
     * @param newOrigineTiers
     *            The origineTiers to set
     */
    public void setOrigineTiers(final String newOrigineTiers)
    {
        origineTiers = newOrigineTiers;
    }

    /**
     * Sets the tauxQPartDen.
     * 
     * @param newTauxQPartDen
     *            The tauxQPartDen to set
     */
    public void setTauxQPartDen(final String newTauxQPartDen)
    {
        tauxQPartDen = newTauxQPartDen;
    }

    /**
     * Sets the tauxQPartNum.
     * 
     * @param newTauxQPartNum
     *            The tauxQPartNum to set
     */
    public void setTauxQPartNum(final String newTauxQPartNum)
    {
        tauxQPartNum = newTauxQPartNum;
    }

    /**
     * Sets the typeTiers.
     * 
     * @param newTypeTiers
     *            The typeTiers to set
     */
    public void setTypeTiers(final String newTypeTiers)
    {
        typeTiers = newTypeTiers;
    }

}
