package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Entity mapped to table AJOPPPE; one row per PPE number within a parcel, keyed by the pair OPARID
 * and OPPIDE.
 */
public class AJParcellePPE extends BEntity implements Serializable
{
    /**
     * All fields start as empty strings rather than null, so getters return "" on a fresh instance
     * until set or read.
     */
    private String idNoParcelle = new String();

    private String numeroPPE = new String();
    private String typePPE = new String();
    private String descriptifPPE = new String();
    private String valeurPPE = new String();
    /**
     * Numerator and denominator are kept apart as strings; nothing here divides them, so a zero
     * denominator is never checked.
     */
    private String tauxNum = new String();
    private String tauxDen = new String();

    @Override
    protected String _getTableName()
    {
        return "AJOPPPE";
    }

    @Override
    protected void _readProperties(final BStatement statement) throws Exception
    {
        // Parcel id and the value and rate columns are read as numeric, the PPE number and texts
        // as strings; keep these types in step with the writers below.
        idNoParcelle = statement.dbReadNumeric("OPARID");
        numeroPPE = statement.dbReadString("OPPIDE");
        typePPE = statement.dbReadString("OPPTYP");
        descriptifPPE = statement.dbReadString("OPPDES");
        valeurPPE = statement.dbReadNumeric("OPPVAL");
        tauxNum = statement.dbReadNumeric("OPPTTN");
        tauxDen = statement.dbReadNumeric("OPPTTD");
    }

    /**
     * No validation: any combination of values, including empty keys, reaches the write step
     * unchecked.
     */
    @Override
    protected void _validate(final BStatement statement)
    {
    }

    /**
     * The key is composite; changing only one of the two columns addresses a different row.
     */
    @Override
    protected void _writePrimaryKey(final BStatement statement) throws Exception
    {
        // The last argument is a label passed to the writer alongside the value, not a column
        // name.
        statement.writeKey("OPARID", this._dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(),
                "ID No Parcelle"));
        statement.writeKey("OPPIDE", this._dbWriteString(statement.getTransaction(), getNumeroPPE(),
                "ID numéro PPE"));
    }

    @Override
    protected void _writeProperties(final BStatement statement) throws Exception
    {
        // Key columns are written again as plain fields, so an update can rewrite the parcel id or
        // PPE number of the row.
        statement.writeField("OPARID",
                this._dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(), "idNoParcelle"));
        statement.writeField("OPPIDE", this._dbWriteString(statement.getTransaction(), getNumeroPPE(), "numeroPPE"));
        statement.writeField("OPPTYP", this._dbWriteString(statement.getTransaction(), getTypePPE(), "typePPE"));
        statement.writeField("OPPDES",
                this._dbWriteString(statement.getTransaction(), getDescriptifPPE(), "descriptifPPE"));
        // Value and rate parts go through the numeric writer, so they are expected to hold numeric
        // text.
        statement.writeField("OPPVAL", this._dbWriteNumeric(statement.getTransaction(), getValeurPPE(), "valeurPPE"));
        statement.writeField("OPPTTN", this._dbWriteNumeric(statement.getTransaction(), getTauxNum(), "tauxNum"));
        statement.writeField("OPPTTD", this._dbWriteNumeric(statement.getTransaction(), getTauxDen(), "tauxDen"));
    }

    /**
     * Returns the descriptifPPE.
     * 
     * @return String
     */
    public String getDescriptifPPE()
    {
        return descriptifPPE;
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
     * Returns the numeroPPE.
     * 
     * @return String
     */
    public String getNumeroPPE()
    {
        return numeroPPE;
    }

    /**
     * Returns the tauxDen.
     * 
     * @return String
     */
    public String getTauxDen()
    {
        return tauxDen;
    }

    /**
     * Returns the tauxNum.
     * 
     * @return String
     */
    public String getTauxNum()
    {
        return tauxNum;
    }

    /**
     * Returns the typePPE.
     * 
     * @return String
     */
    public String getTypePPE()
    {
        return typePPE;
    }

    /**
     * Returns the valeurPPE.
     * 
     * @return String
     */
    public String getValeurPPE()
    {
        return valeurPPE;
    }

    /**
     * Sets the descriptifPPE.
     * 
     * @param newDescriptifPPE
     *            The descriptifPPE to set
     */
    public void setDescriptifPPE(final String newDescriptifPPE)
    {
        descriptifPPE = newDescriptifPPE;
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
     * Sets the numeroPPE.
     * 
     * @param newNumeroPPE
     *            The numeroPPE to set
     */
    public void setNumeroPPE(final String newNumeroPPE)
    {
        numeroPPE = newNumeroPPE;
    }

    /**
     * Sets the tauxDen.
     * 
     * @param newTauxDen
     *            The tauxDen to set
     */
    public void setTauxDen(final String newTauxDen)
    {
        tauxDen = newTauxDen;
    }

    /**
     * Sets the tauxNum.
     * 
     * @param newTauxNum
     *            The tauxNum to set
     */
    public void setTauxNum(final String newTauxNum)
    {
        tauxNum = newTauxNum;
    }

    /**
     * Sets the typePPE.
     * 
     * @param newTypePPE
     *            The typePPE to set
     */
    public void setTypePPE(final String newTypePPE)
    {
        typePPE = newTypePPE;
    }

    /**
     * Sets the valeurPPE.
     * 
     * @param newValeurPPE
     *            The valeurPPE to set
     */
    public void setValeurPPE(final String newValeurPPE)
    {
        valeurPPE = newValeurPPE;
    }

}
