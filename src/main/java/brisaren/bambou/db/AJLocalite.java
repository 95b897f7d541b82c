package brisaren.bambou.db;

import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Read-only view of one row of AJPPLOC; add, update and delete are always refused through the
 * before-hooks, so instances only come from reads or the cache.
 */
public class AJLocalite extends BEntity implements Serializable {
    private String idLocalite = new String();
    private String fichier = new String();
    private String numeroPostal = new String();
    private String numeroPostalSuite = new String();
    private String numeroPtt = new String();
    private String typeNpa = new String();
    private String nomCourt = new String();
    private String nom = new String();
    private String idCanton = new String();
    private String numeroCommuneOFS = new String();

    private AJCodeSysteme canton = null;
    private AJCodeSystemeManager cantons;

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(BTransaction)
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Registering an error on the transaction is what blocks the insert; there is no other
        // path to create a localité here.
        this._addError(transaction, "Aucune localité ne peut être ajoutée !");
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeDelete(BTransaction)
     */
    @Override
    protected void _beforeDelete(BTransaction transaction) throws Exception {
        // Deletion is refused the same way as insertion, keeping the table untouched from this
        // entity.
        this._addError(transaction, "Aucune localité ne peut être supprimée !");
    }

    /**
     * @see brisaren.globall.db.BEntity#_beforeUpdate(BTransaction)
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        // Updates are refused too, so the write methods below are only reachable if this hook is
        // changed.
        this._addError(transaction, "Aucune localité ne peut être modifiée !");
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        return "AJPPLOC";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Columns are read as numeric or string to match _writeProperties; changing a type here
        // must be mirrored there.
        idLocalite = statement.dbReadNumeric("LOILOC");
        fichier = statement.dbReadNumeric("LOFICH");
        numeroPostal = statement.dbReadNumeric("LOACHE");
        numeroPostalSuite = statement.dbReadNumeric("LOCOMP");
        numeroPtt = statement.dbReadNumeric("LONONR");
        typeNpa = statement.dbReadNumeric("LOTNPA");
        nomCourt = statement.dbReadString("LOLCOU");
        nom = statement.dbReadString("LOLLOC");
        // The canton id is read as a string and later passed as a code to AJCodeSysteme.getCode.
        idCanton = statement.dbReadString("LOCCAN");
        numeroCommuneOFS = statement.dbReadNumeric("LONOFS");
    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {
        // Mandatory checks cover only id, name and postal code; the other columns may stay empty.
        _propertyMandatory(statement.getTransaction(), getIdLocalite(), "L'ID doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getNom(), "Le nom doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getNumeroPostal(), "Le NPA doit être renseigné");
    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("LOILOC", this._dbWriteNumeric(statement.getTransaction(), getIdLocalite(), "ID Localité"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("LOILOC", this._dbWriteNumeric(statement.getTransaction(), getIdLocalite(), "ID Localite"));
        statement.writeField("LOFICH", this._dbWriteNumeric(statement.getTransaction(), getFichier(), "numéro fichier"));
        statement.writeField("LOACHE", this._dbWriteNumeric(statement.getTransaction(), getNumeroPostal(), "NPA"));
        statement.writeField("LOCOMP", this._dbWriteNumeric(statement.getTransaction(), getNumeroPostalSuite(),
                "NPA suite"));
        statement.writeField("LONONR", this._dbWriteNumeric(statement.getTransaction(), getNumeroPtt(), "Numéro PTT"));
        statement.writeField("LOTNPA", this._dbWriteNumeric(statement.getTransaction(), getTypeNpa(), "Type NPA"));
        statement.writeField("LOLCOU", this._dbWriteString(statement.getTransaction(), getNomCourt(), "Nom court"));
        statement.writeField("LOLLOC", this._dbWriteString(statement.getTransaction(), getNom(), "Nom"));
        statement.writeField("LOCCAN", this._dbWriteString(statement.getTransaction(), getIdCanton(), "Canton"));
        statement.writeField("LONOFS",
                this._dbWriteNumeric(statement.getTransaction(), getNumeroCommuneOFS(), "Numéro OFS commune"));
    }

    /**
     * Returns the canton.
     *
     * @return AJCodeSysteme
     */
    public AJCodeSysteme getCanton() {
        // Loaded once and kept; a later setIdCanton does not refresh it unless setCanton(null) is
        // called.
        if (canton == null) {
            canton = new AJCodeSysteme();
            canton.setSession(getSession());
            // With no canton id the returned code object stays unloaded rather than being null.
            if (!JAUtil.isStringEmpty(getIdCanton())) {
                canton.getCode(getIdCanton());
            }
        }
        return canton;
    }

    /**
     * Returns the cantons.
     *
     * @return AJCodeSystemeManager
     */
    public AJCodeSystemeManager getCantons() {
        // Built lazily once per instance with the session language; retrieve may instead share the
        // cached localité's list.
        if (cantons == null) {
            cantons = new AJCodeSystemeManager();
            cantons.setSession(getSession());
            // This entity asks for PARCANTON while AJLocaliteManager.getCantons asks for CANTON.
            cantons.getListeCodesSup("PARCANTON", getSession().getIdLangue());
        }
        return cantons;
    }

    /**
     * Returns the fichier.
     *
     * @return String
     */
    public String getFichier() {
        return fichier;
    }

    /**
     * Returns the idCanton.
     *
     * @return String
     */
    public String getIdCanton() {
        return idCanton;
    }

    /**
     * Returns the idLocalite.
     *
     * @return String
     */
    public String getIdLocalite() {
        return idLocalite;
    }

    /**
     * Returns NPA + localité
     *
     * @return String
     */
    public String getLocalite() {
        String localite = new String();

        // Postal code and name joined by one space, e.g. "1000" and "Lausanne" give "1000
        // Lausanne"; empty fields still leave the space.
        localite = getNumeroPostal() + " " + getNom();

        return localite;
    }

    /**
     * Returns the nom.
     *
     * @return String
     */
    public String getNom() {
        return nom;
    }

    /**
     * Returns the nomCourt.
     *
     * @return String
     */
    public String getNomCourt() {
        return nomCourt;
    }

    /**
     * Returns the numeroCommuneOFS.
     *
     * @return String
     */
    public String getNumeroCommuneOFS() {
        return numeroCommuneOFS;
    }

    /**
     * Returns the numeroPostal.
     *
     * @return String
     */
    public String getNumeroPostal() {
        return numeroPostal;
    }

    /**
     * Returns the numeroPostalSuite.
     *
     * @return String
     */
    public String getNumeroPostalSuite() {
        return numeroPostalSuite;
    }

    /**
     * Returns the numeroPostalSuite in a 2 digits format (add a zero if necessary)
     *
     * @return String
     */
    public String getNumeroPostalSuiteFormat() {
        // Default when the suffix is empty, so the result always has two digits.
        String nSuite = "00";

        if (!JAUtil.isIntegerEmpty(getNumeroPostalSuite())) {
            // Left-padded to two digits, e.g. "5" gives "05".
            nSuite = JAUtil.padInteger(getNumeroPostalSuite(), 2);
        }

        return nSuite;
    }

    /**
     * Returns the numeroPtt.
     *
     * @return String
     */
    public String getNumeroPtt() {
        return numeroPtt;
    }

    /**
     * Returns the typeNpa.
     *
     * @return String
     */
    public String getTypeNpa() {
        return typeNpa;
    }

    /**
     * @see brisaren.globall.db.BEntity#retrieve(BTransaction, boolean)
     */
    @Override
    public void retrieve(BTransaction transaction, boolean shouldAddErrors) throws Exception {
        AJLocalite localite = null;

        // The application cache is tried first; any exception there is swallowed and treated as a
        // cache miss.
        try {
            localite = AJApplication.getAJApplication(getSession().getApplicationId()).getAJCache()
                    .getManagerLocalite().getLocalite(getIdLocalite());
        } catch (Exception e) {
            localite = null;
        }

        if (localite != null) {
            // On a cache hit no database read happens and the canton list object is shared with
            // the cached entity.
            this.copyDataFromEntity(localite);
            cantons = localite.getCantons();
        } else {
            // Fallback to a normal database read when the cache has no entry for this id.
            super.retrieve(transaction, shouldAddErrors);
        }
    }

    /**
     * Sets the canton.
     *
     * @param newCanton The canton to set
     */
    public void setCanton(AJCodeSysteme newCanton) {
        canton = newCanton;
    }

    /**
     * Sets the cantons.
     *
     * @param newCantons The cantons to set
     */
    public void setCantons(AJCodeSystemeManager newCantons) {
        cantons = newCantons;
    }

    /**
     * Sets the fichier.
     *
     * @param newFichier The fichier to set
     */
    public void setFichier(String newFichier) {
        fichier = newFichier;
    }

    /**
     * Sets the idCanton.
     *
     * @param newIdCanton The idCanton to set
     */
    public void setIdCanton(String newIdCanton) {
        idCanton = newIdCanton;
    }

    /**
     * Sets the idLocalite.
     *
     * @param newIdLocalite The idLocalite to set
     */
    public void setIdLocalite(String newIdLocalite) {
        idLocalite = newIdLocalite;
    }

    /**
     * Sets the nom.
     *
     * @param newNom The nom to set
     */
    public void setNom(String newNom) {
        nom = newNom;
    }

    /**
     * Sets the nomCourt.
     *
     * @param newNomCourt The nomCourt to set
     */
    public void setNomCourt(String newNomCourt) {
        nomCourt = newNomCourt;
    }

    /**
     * Sets the numeroCommuneOFS.
     *
     * @param newNumeroCommuneOFS The numeroCommuneOFS to set
     */
    public void setNumeroCommuneOFS(String newNumeroCommuneOFS) {
        numeroCommuneOFS = newNumeroCommuneOFS;
    }

    /**
     * Sets the numeroPostal.
     *
     * @param newNumeroPostal The numeroPostal to set
     */
    public void setNumeroPostal(String newNumeroPostal) {
        numeroPostal = newNumeroPostal;
    }

    /**
     * Sets the numeroPostalSuite.
     *
     * @param newNumeroPostalSuite The numeroPostalSuite to set
     */
    public void setNumeroPostalSuite(String newNumeroPostalSuite) {
        numeroPostalSuite = newNumeroPostalSuite;
    }

    /**
     * Sets the numeroPtt.
     *
     * @param newNumeroPtt The numeroPtt to set
     */
    public void setNumeroPtt(String newNumeroPtt) {
        numeroPtt = newNumeroPtt;
    }

    /**
     * Sets the typeNpa.
     *
     * @param newTypeNpa The typeNpa to set
     */
    public void setTypeNpa(String newTypeNpa) {
        typeNpa = newTypeNpa;
    }
}
