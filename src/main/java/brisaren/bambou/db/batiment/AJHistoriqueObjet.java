/*
 * Maps one row of table AJOPHOB to an entity that holds a dated copy of an object's fields:
 * amounts, rates, dimensions, dates and code ids. The BEntity base class drives persistence
 * through the overridden hooks. _beforeAdd gives the row its id, and _validate checks the required
 * fields. _writePrimaryKey and _writeProperties turn the fields into columns, and _readProperties
 * fills them back. Getters named Cs load code labels and code lists through the session on first
 * use and cache them. getObjet loads the linked AJObjet by idObjetInterne and reloads it whenever
 * that id changes.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Apart from massifObjetHis, every column value is kept as a String, so formatting and parsing
 * stay with the BEntity read and write helpers.
 */
public class AJHistoriqueObjet extends BEntity implements Serializable {
    /**
     * Each String field starts as an empty string rather than null, so getters return "" until a
     * value is set or read.
     */
    private String idHisObjetInterne = new String();
    private String idObjetInterne = new String();
    private String daObjetHis = new String();
    private String idTypeObjetHis = new String();
    private String idGenreAssuranceHis = new String();
    private String idTypeObjetBatHis = new String();
    private String idTypeRadiationObjetHis = new String();
    private String volumeHis = new String();
    private String valeurInitialeHis = new String();
    private String anneeConstrObjetHis = new String();
    private String derAnneeModifHis = new String();
    private String derniereConfirmationHis = new String();
    private String sommeAssureeVNHis = new String();
    private String sommeAssureeHis = new String();
    private String tauxPrimeHis = new String();
    private String montantPrimeHis = new String();
    private String tauxSurtaxeHis = new String();
    private String montantSurTaxeHis = new String();
    private String tantiemeBatimentHis = new String();
    private String monDroitTimPriHis = new String();
    private String monDroitTimSubHis = new String();
    private String daRadiationObjetHis = new String();
    private String monConPolFeuHis = new String();
    /**
     * Defaults to false so that a new record writes a definite value to OOBMAS even if no setter
     * was called.
     */
    private Boolean massifObjetHis = new Boolean(false);
    private String mtSurtaxeSpecHis = new String();
    private String indiceInitialHis = new String();
    private String montantTotalHis = new String();
    private String objetStatutHis = new String();
    private String largeurHis = new String();
    private String hauteurHis = new String();
    private String longeurHis = new String();
    private String tauxBaseHis = new String();
    /**
     * These four code entries are built lazily by their getters from the matching id field and are
     * then cached; changing the id later does not rebuild them.
     */
    private AJCodeSysteme csTypeObjetHis = null;
    private AJCodeSysteme csGenreAssuranceHis = null;
    private AJCodeSysteme csTypeObjetBatHis = null;
    private AJCodeSysteme csTypeRadiationObjetHis = null;
    /**
     * Code lists for the session language, built on first call to their getter and cached for the
     * life of this instance.
     */
    private AJCodeSystemeManager csTypesObjetHis = null;
    private AJCodeSystemeManager csGenresAssuranceHis = null;
    private AJCodeSystemeManager csTypesObjetBatHis = null;
    private AJCodeSystemeManager csTypesRadiationObjetHis = null;
    /**
     * Cached linked object; getObjet creates it on demand and reloads it only when its internal id
     * no longer matches idObjetInterne.
     */
    private AJObjet objet = null;
    private String idBatimentInterne = new String();
    private String dateDebutVal = new String();
    /**
     * Read from OOBIDA, a separate column from idObjetInterne (OOBIDE); both are copied on every
     * write.
     */
    private String idObjet = new String();
    private String proprietaireIndicati = new String();
    private String destination = new String();

    public AJHistoriqueObjet() {
        super();
    }

    /**
     * Attribue le prochain identifiant d'historique avant l'ajout.
     * 
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Overwrites any id set earlier, so a caller cannot choose the id of a new history row.
        this.setIdHisObjetInterne(this._incCounter(transaction, "0"));
    }

    @Override
    protected java.lang.String _getTableName() {
        // Every read and write made by this entity goes against this table.
        return "AJOPHOB";
    }

    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Columns are copied one by one into fields; the write method uses the same column names,
        // so a new column must be added in both places.
        idHisObjetInterne = statement.dbReadNumeric("HOBIDI");
        idObjetInterne = statement.dbReadNumeric("OOBIDE");
        idBatimentInterne = statement.dbReadNumeric("OBAIDE");
        daObjetHis = statement.dbReadDateAMJ("HODAOB");
        idObjet = statement.dbReadNumeric("OOBIDA");
        objetStatutHis = statement.dbReadNumeric("OOBIDS");
        idTypeObjetHis = statement.dbReadNumeric("CSOBTY");
        idGenreAssuranceHis = statement.dbReadNumeric("CSOBGA");
        // Amounts and dimensions are read with 2 as the extra argument and rates with 5, and the
        // write side relies on the formatted Strings these reads return.
        volumeHis = statement.dbReadNumeric("OOBVOL", 2);
        largeurHis = statement.dbReadNumeric("OOBLAR", 2);
        hauteurHis = statement.dbReadNumeric("OOBHAU", 2);
        longeurHis = statement.dbReadNumeric("OOBLON", 2);
        valeurInitialeHis = statement.dbReadNumeric("OOBVIN", 2);
        // Construction year and last modification year are read as plain strings, but
        // _writeProperties writes them with _dbWriteDateYear, so values set by callers must suit
        // that year format.
        anneeConstrObjetHis = statement.dbReadString("OOBDAC");
        derAnneeModifHis = statement.dbReadString("OOBDAM");
        derniereConfirmationHis = statement.dbReadDateAMJ("OOBDCA");
        sommeAssureeVNHis = statement.dbReadNumeric("OOBSON", 2);
        sommeAssureeHis = statement.dbReadNumeric("OOBSOM", 2);
        tauxPrimeHis = statement.dbReadNumeric("OOBTAX", 5);
        montantPrimeHis = statement.dbReadNumeric("OOBMPR", 2);
        tauxSurtaxeHis = statement.dbReadNumeric("OOBSTA", 5);
        montantSurTaxeHis = statement.dbReadNumeric("OOBMST", 2);
        tantiemeBatimentHis = statement.dbReadNumeric("OOBTAN");
        monDroitTimPriHis = statement.dbReadNumeric("OOBMDP", 2);
        monDroitTimSubHis = statement.dbReadNumeric("OOBMDS", 2);
        idTypeObjetBatHis = statement.dbReadNumeric("CSTYOB");
        idTypeRadiationObjetHis = statement.dbReadNumeric("CSRAOB");
        daRadiationObjetHis = statement.dbReadDateAMJ("OOBDRA");
        monConPolFeuHis = statement.dbReadNumeric("OOBMCP", 2);
        // The only non-String field; a Boolean comes straight from the statement.
        massifObjetHis = statement.dbReadBoolean("OOBMAS");
        dateDebutVal = statement.dbReadDateAMJ("OOBDDV");
        mtSurtaxeSpecHis = statement.dbReadNumeric("OOBMSS", 2);
        indiceInitialHis = statement.dbReadNumeric("OOBIND", 2);
        // This column has the prefix OHI, unlike the OOB columns around it; the write method uses
        // the same name.
        montantTotalHis = statement.dbReadNumeric("OHIMTO", 2);
        tauxBaseHis = statement.dbReadNumeric("OOBFBA", 5);
        proprietaireIndicati = statement.dbReadNumeric("OOBNPR");
        destination = statement.dbReadString("OOBDES");
    }

    @Override
    protected void _validate(BStatement statement) {
        // Three fields are required: the history id, the object id and the history date; any other
        // field may be left empty.
        _propertyMandatory(statement.getTransaction(), this.getIdHisObjetInterne(),
                "Le champ Id historique doit être renseigné");
        _propertyMandatory(statement.getTransaction(), this.getIdObjetInterne(),
                "Le champ Id objet doit être renseigné");
        // The message is the text shown when the history date is missing.
        _propertyMandatory(statement.getTransaction(), this.getDaObjetHis(),
                "Le date de mise à jour de l'historique doit être renseignée");
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // HOBIDI identifies the row for updates and deletes; it is also written again as an
        // ordinary field in _writeProperties.
        statement.writeKey("HOBIDI",
                this._dbWriteNumeric(statement.getTransaction(), getIdHisObjetInterne(), "hisObjetIdInterne"));
    }

    @Override
    protected void _writeProperties(BStatement statement) throws Exception {

        // Values come from the getters, not the fields, so amounts and rates whose getters call
        // deQuote are written in that deQuoted form.
        statement.writeField("HOBIDI",
                this._dbWriteNumeric(statement.getTransaction(), getIdHisObjetInterne(), "id historique"));
        statement.writeField("OOBIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "id de l'Objet"));
        statement.writeField("OBAIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "id batiment interne"));
        statement.writeField("HODAOB",
                this._dbWriteDateAMJ(statement.getTransaction(), getDaObjetHis(), "date d'insetrtion historiques"));
        statement.writeField("OOBIDA", this._dbWriteNumeric(statement.getTransaction(), getIdObjet(), "id objet"));
        statement.writeField("OOBIDS",
                this._dbWriteNumeric(statement.getTransaction(), getObjetStatutHis(), "id statut objet"));
        statement.writeField("CSOBTY",
                this._dbWriteNumeric(statement.getTransaction(), getIdTypeObjetHis(), "id type de l'Objet"));
        statement.writeField("CSOBGA",
                this._dbWriteNumeric(statement.getTransaction(), getIdGenreAssuranceHis(), "id genre Assurance"));
        statement.writeField("OOBVOL", this._dbWriteNumeric(statement.getTransaction(), getVolumeHis(), "volume"));
        statement.writeField("OOBLAR", this._dbWriteNumeric(statement.getTransaction(), getLargeurHis(), "largeur"));
        statement.writeField("OOBHAU", this._dbWriteNumeric(statement.getTransaction(), getHauteurHis(), "hauteur"));
        statement.writeField("OOBLON", this._dbWriteNumeric(statement.getTransaction(), getLongeurHis(), "longeur"));
        statement.writeField("OOBVIN",
                this._dbWriteNumeric(statement.getTransaction(), getValeurInitialeHis(), "valeur Initiale "));
        // Year fields go through _dbWriteDateYear, while full dates such as HODAOB use
        // _dbWriteDateAMJ, matching the read methods for those dates.
        statement.writeField("OOBDAC",
                this._dbWriteDateYear(statement.getTransaction(), getAnneeConstrObjetHis(),
                        "annee de contrauction de l'Objet"));
        statement.writeField("OOBDAM",
                this._dbWriteDateYear(statement.getTransaction(), getDerAnneeModifHis(),
                        "date dernière année de modification"));
        statement.writeField("OOBDCA",
                this._dbWriteDateAMJ(statement.getTransaction(), getDerniereConfirmationHis(),
                        "date derniere Confirmation"));
        statement.writeField("OOBSON",
                this._dbWriteNumeric(statement.getTransaction(), getSommeAssureeVNHis(), "somme Assuree valeur à neuf"));
        statement.writeField("OOBSOM",
                this._dbWriteNumeric(statement.getTransaction(), getSommeAssureeHis(), "somme Assuree"));
        statement.writeField("OOBTAX", this._dbWriteNumeric(statement.getTransaction(), getTauxPrimeHis(), "taux Prime"));
        statement.writeField("OOBMPR",
                this._dbWriteNumeric(statement.getTransaction(), getMontantPrimeHis(), "montant Prime"));
        statement.writeField("OOBSTA",
                this._dbWriteNumeric(statement.getTransaction(), getTauxSurtaxeHis(), "taux Surtaxe"));
        statement.writeField("OOBMST",
                this._dbWriteNumeric(statement.getTransaction(), getMontantSurTaxeHis(), "montant SurTaxe"));
        statement.writeField("OOBTAN",
                this._dbWriteNumeric(statement.getTransaction(), getTantiemeBatimentHis(), "tantieme Batiment"));
        statement.writeField("OOBMDP",
                this._dbWriteNumeric(statement.getTransaction(), getMonDroitTimPriHis(), "montant droit de timbre prime"));
        statement.writeField("OOBMDS",
                this._dbWriteNumeric(statement.getTransaction(), getMonDroitTimSubHis(), "montant droit timbres"));
        statement.writeField("CSTYOB",
                this._dbWriteNumeric(statement.getTransaction(), getIdTypeObjetBatHis(), "id du type de bâtiment"));
        statement.writeField("CSRAOB", this._dbWriteNumeric(statement.getTransaction(), getIdTypeRadiationObjetHis(),
                "id du type de radiation du bâtiment"));
        statement.writeField("OOBDRA",
                this._dbWriteDateAMJ(statement.getTransaction(), getDaRadiationObjetHis(),
                        "date de radiation du bâtiment"));
        statement.writeField("OOBMCP",
                this._dbWriteNumeric(statement.getTransaction(), getMonConPolFeuHis(), "montant prevention Police feu"));
        // Written from the Boolean field, which starts as false when nothing was read or set.
        statement.writeField("OOBMAS", this._dbWriteBoolean(statement.getTransaction(), getMassifObjetHis(),
                "massifObjetHis"));
        statement.writeField("OOBDDV",
                this._dbWriteDateAMJ(statement.getTransaction(), getDateDebutVal(), "Date début validité"));
        statement.writeField("OOBMSS",
                this._dbWriteNumeric(statement.getTransaction(), getMtSurtaxeSpecHis(), "montant prime surtaxe speciale"));
        statement.writeField("OOBIND",
                this._dbWriteNumeric(statement.getTransaction(), getIndiceInitialHis(), "indice Initial"));
        statement.writeField("OHIMTO",
                this._dbWriteNumeric(statement.getTransaction(), getMontantTotalHis(), "montant Total"));
        statement.writeField("OOBFBA", this._dbWriteNumeric(statement.getTransaction(), getTauxBaseHis(), "taux de base"));
        statement.writeField("OOBNPR",
                this._dbWriteNumeric(statement.getTransaction(), getProprietaireIndicati(), "propriétaire"));
        // Destination is the only free text field written with _dbWriteString.
        statement.writeField("OOBDES",
                this._dbWriteString(statement.getTransaction(), getDestination(), "Destination Reprise"));

    }

    public String getAnneeConstrObjetHis() {
        return anneeConstrObjetHis;
    }

    /**
     * Builds the code entry once from idGenreAssuranceHis and keeps it; to reload after changing
     * the id, pass null to setCsGenreAssuranceHis first.
     */
    public AJCodeSysteme getCsGenreAssuranceHis() {
        if (csGenreAssuranceHis == null) {
            csGenreAssuranceHis = new AJCodeSysteme();
            // The session must be set before getCode, since the lookup runs through it.
            csGenreAssuranceHis.setSession(getSession());
            csGenreAssuranceHis.getCode(getIdGenreAssuranceHis());
        }
        return csGenreAssuranceHis;
    }

    /**
     * Loads the OBJGENASS code list in the session language on the first call; getSession() must
     * not be null here.
     */
    public AJCodeSystemeManager getCsGenresAssuranceHis() {
        if (csGenresAssuranceHis == null) {
            csGenresAssuranceHis = new AJCodeSystemeManager();
            csGenresAssuranceHis.setSession(getSession());
            csGenresAssuranceHis.getListeCodes("OBJGENASS", getSession().getIdLangue());
        }
        return csGenresAssuranceHis;
    }

    /**
     * Same lazy pattern as the other code getters, keyed by idTypeObjetBatHis.
     */
    public AJCodeSysteme getCsTypeObjetBatHis() {
        if (csTypeObjetBatHis == null) {
            csTypeObjetBatHis = new AJCodeSysteme();
            csTypeObjetBatHis.setSession(getSession());
            csTypeObjetBatHis.getCode(getIdTypeObjetBatHis());
        }
        return csTypeObjetBatHis;
    }

    public AJCodeSysteme getCsTypeObjetHis() {
        if (csTypeObjetHis == null) {
            csTypeObjetHis = new AJCodeSysteme();
            csTypeObjetHis.setSession(getSession());
            csTypeObjetHis.getCode(getIdTypeObjetHis());
        }
        return csTypeObjetHis;
    }

    public AJCodeSysteme getCsTypeRadiationObjetHis() {
        if (csTypeRadiationObjetHis == null) {
            csTypeRadiationObjetHis = new AJCodeSysteme();
            csTypeRadiationObjetHis.setSession(getSession());
            csTypeRadiationObjetHis.getCode(getIdTypeRadiationObjetHis());
        }
        return csTypeRadiationObjetHis;
    }

    /**
     * This list is loaded with getListeCodesSup, while the other three lists use getListeCodes.
     */
    public AJCodeSystemeManager getCsTypesObjetBatHis() {
        if (csTypesObjetBatHis == null) {
            csTypesObjetBatHis = new AJCodeSystemeManager();
            csTypesObjetBatHis.setSession(getSession());
            csTypesObjetBatHis.getListeCodesSup("BATTYP", getSession().getIdLangue());
        }
        return csTypesObjetBatHis;
    }

    public AJCodeSystemeManager getCsTypesObjetHis() {
        if (csTypesObjetHis == null) {
            csTypesObjetHis = new AJCodeSystemeManager();
            csTypesObjetHis.setSession(getSession());
            csTypesObjetHis.getListeCodes("OBJTYP", getSession().getIdLangue());
        }
        return csTypesObjetHis;
    }

    /**
     * Loads the BATTYPRAD list once, in the language of the session current at that first call.
     */
    public AJCodeSystemeManager getCsTypesRadiationObjetHis() {
        if (csTypesRadiationObjetHis == null) {
            csTypesRadiationObjetHis = new AJCodeSystemeManager();
            csTypesRadiationObjetHis.setSession(getSession());
            csTypesRadiationObjetHis.getListeCodes("BATTYPRAD", getSession()
                    .getIdLangue());
        }
        return csTypesRadiationObjetHis;
    }

    public java.lang.String getDaObjetHis() {
        return daObjetHis;
    }

    public java.lang.String getDaRadiationObjetHis() {
        return daRadiationObjetHis;
    }

    public String getDateDebutVal() {
        return dateDebutVal;
    }

    public String getDerAnneeModifHis() {
        return derAnneeModifHis;
    }

    public String getDerniereConfirmationHis() {
        return derniereConfirmationHis;
    }

    public String getDestination() {
        return destination;
    }

    public String getHauteurHis() {
        return hauteurHis;
    }

    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public java.lang.String getIdGenreAssuranceHis() {
        return idGenreAssuranceHis;
    }

    public java.lang.String getIdHisObjetInterne() {
        return idHisObjetInterne;
    }

    public String getIdObjet() {
        return idObjet;
    }

    public java.lang.String getIdObjetInterne() {
        return idObjetInterne;
    }

    public java.lang.String getIdTypeObjetBatHis() {
        return idTypeObjetBatHis;
    }

    public java.lang.String getIdTypeObjetHis() {
        return idTypeObjetHis;
    }

    public java.lang.String getIdTypeRadiationObjetHis() {
        return idTypeRadiationObjetHis;
    }

    /**
     * Returns the stored value passed through JANumberFormatter.deQuote, while setIndiceInitialHis
     * stores its argument unchanged, so the getter may differ from what was set.
     */
    public String getIndiceInitialHis() {
        return JANumberFormatter.deQuote(indiceInitialHis);
    }

    /**
     * Dimensions and volume are returned as stored, with no deQuote, unlike the amount and rate
     * getters.
     */
    public java.lang.String getLargeurHis() {
        return largeurHis;
    }

    public java.lang.String getLongeurHis() {
        return longeurHis;
    }

    /**
     * May return null if setMassifObjetHis(null) was called, since the setter stores its argument
     * as given.
     */
    public Boolean getMassifObjetHis() {
        return massifObjetHis;
    }

    /**
     * Like the other amount getters, this passes the stored text through deQuote before returning
     * it.
     */
    public String getMonConPolFeuHis() {
        return JANumberFormatter.deQuote(monConPolFeuHis);
    }

    public String getMonDroitTimPriHis() {
        return JANumberFormatter.deQuote(monDroitTimPriHis);
    }

    public String getMonDroitTimSubHis() {
        return JANumberFormatter.deQuote(monDroitTimSubHis);
    }

    public String getMontantPrimeHis() {
        return JANumberFormatter.deQuote(montantPrimeHis);
    }

    public String getMontantSurTaxeHis() {
        return JANumberFormatter.deQuote(montantSurTaxeHis);
    }

    public String getMontantTotalHis() {
        return JANumberFormatter.deQuote(montantTotalHis);
    }

    public String getMtSurtaxeSpecHis() {
        return JANumberFormatter.deQuote(mtSurtaxeSpecHis);
    }

    /**
     * Retourne l'objet lié, relu lorsque son identifiant interne a changé.
     */
    public AJObjet getObjet() {
        // The first call creates an empty AJObjet tied to this entity's session; later calls reuse
        // the same instance.
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(getSession());
        }

        // The ids are compared ignoring case. For example, if the cached object holds id 12 and
        // this history now points to 15, the id is set to 15 and the object is read again; if both
        // are 15, nothing is read.
        if (!objet.getIdObjetInterne().equalsIgnoreCase(getIdObjetInterne())) {
            objet.setIdObjetInterne(getIdObjetInterne());

            // An empty integer id skips the read, so only the id of the cached object is updated.
            if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
                try {
                    // retrieveWithoutErrors is used so that a missing object row does not abort
                    // the call.
                    objet.retrieveWithoutErrors();
                } catch (Exception e) {
                    // Any exception is printed and the method still returns the object, possibly
                    // without its fields loaded.
                    e.printStackTrace();
                }
            }
        }

        return objet;
    }

    public java.lang.String getObjetStatutHis() {
        return objetStatutHis;
    }

    public String getProprietaireIndicati() {
        return proprietaireIndicati;
    }

    public String getSommeAssureeHis() {
        return JANumberFormatter.deQuote(sommeAssureeHis);
    }

    public String getSommeAssureeVNHis() {
        return JANumberFormatter.deQuote(sommeAssureeVNHis);
    }

    /**
     * The share value is returned as stored, with no deQuote.
     */
    public String getTantiemeBatimentHis() {
        return tantiemeBatimentHis;
    }

    /**
     * Rates were read with 5 as the extra argument and are returned through deQuote like the
     * amounts.
     */
    public String getTauxBaseHis() {
        return JANumberFormatter.deQuote(tauxBaseHis);
    }

    public String getTauxPrimeHis() {
        return JANumberFormatter.deQuote(tauxPrimeHis);
    }

    public String getTauxSurtaxeHis() {
        return JANumberFormatter.deQuote(tauxSurtaxeHis);
    }

    public String getValeurInitialeHis() {
        return JANumberFormatter.deQuote(valeurInitialeHis);
    }

    public java.lang.String getVolumeHis() {
        return volumeHis;
    }

    /**
     * Assigns the history id directly, just as setIdHisObjetInterne does; _beforeAdd replaces it
     * when a new row is added.
     */
    public void seIdtHisObjetInterne(java.lang.String newIdHisObjetInterne) {
        this.idHisObjetInterne = newIdHisObjetInterne;
    }

    public void setAnneeConstrObjetHis(String newAnneeConstrObjetHis) {
        anneeConstrObjetHis = newAnneeConstrObjetHis;
    }

    /**
     * Replaces the cached code entry; passing null makes the next getter call rebuild it from the
     * current id.
     */
    public void setCsGenreAssuranceHis(AJCodeSysteme newCsGenreAssuranceHis) {
        csGenreAssuranceHis = newCsGenreAssuranceHis;
    }

    /**
     * Replaces the cached list; passing null makes the next getter call load it again through the
     * session.
     */
    public void setCsGenresAssuranceHis(AJCodeSystemeManager newCsGenresAssuranceHis) {
        csGenresAssuranceHis = newCsGenresAssuranceHis;
    }

    public void setCsTypeObjetBatHis(AJCodeSysteme newCsTypeObjetBatHis) {
        csTypeObjetBatHis = newCsTypeObjetBatHis;
    }

    public void setCsTypeObjetHis(AJCodeSysteme newCsTypeObjetHis) {
        csTypeObjetHis = newCsTypeObjetHis;
    }

    public void setCsTypeRadiationObjetHis(AJCodeSysteme newCsTypeRadiationObjetHis) {
        csTypeRadiationObjetHis = newCsTypeRadiationObjetHis;
    }

    public void setCsTypesObjetBatHis(AJCodeSystemeManager newCsTypesObjetBatHis) {
        csTypesObjetBatHis = newCsTypesObjetBatHis;
    }

    public void setCsTypesObjetHis(AJCodeSystemeManager newCsTypesObjetHis) {
        csTypesObjetHis = newCsTypesObjetHis;
    }

    public void setCsTypesRadiationObjetHis(AJCodeSystemeManager newCsTypesRadiationObjetHis) {
        csTypesRadiationObjetHis = newCsTypesRadiationObjetHis;
    }

    public void setDaObjetHis(java.lang.String newDaObjetHis) {
        daObjetHis = newDaObjetHis;
    }

    public void setDaRadiationObjetHis(java.lang.String newDaRadiationObjetHis) {
        daRadiationObjetHis = newDaRadiationObjetHis;
    }

    public void setDateDebutVal(java.lang.String newDateDebutVal) {
        dateDebutVal = newDateDebutVal;
    }

    public void setDerAnneeModifHis(String newDerAnneeModifHis) {
        derAnneeModifHis = newDerAnneeModifHis;
    }

    public void setDerniereConfirmationHis(String newDerniereConfirmationHis) {
        derniereConfirmationHis = newDerniereConfirmationHis;
    }

    public void setDestination(java.lang.String newDestination) {
        destination = newDestination;
    }

    public void setHauteurHis(String newHauteurHis) {
        hauteurHis = newHauteurHis;
    }

    public void setIdBatimentInterne(String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    /**
     * Assigns the same field as setIdGenreAssuranceHis; the cached csGenreAssuranceHis is not
     * cleared.
     */
    public void setidGenreAssuranceHis(java.lang.String newIdGenreAssuranceHis) {
        idGenreAssuranceHis = newIdGenreAssuranceHis;
    }

    public void setIdGenreAssuranceHis(java.lang.String newIdGenreAssuranceHis) {
        idGenreAssuranceHis = newIdGenreAssuranceHis;
    }

    /**
     * Used by _beforeAdd to store the counter value; the cached code entries and the linked object
     * do not depend on this id.
     */
    public void setIdHisObjetInterne(java.lang.String newIdHisObjetInterne) {
        idHisObjetInterne = newIdHisObjetInterne;
    }

    public void setIdObjet(String newIdObjet) {
        idObjet = newIdObjet;
    }

    /**
     * Changing this id makes the next getObjet call reload the linked object, but does not affect
     * the cached code entries.
     */
    public void setIdObjetInterne(java.lang.String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    /**
     * The only setter for idTypeObjetBatHis; the cached csTypeObjetBatHis keeps the value built
     * from the old id.
     */
    public void setidTypeObjetBatHis(java.lang.String newIdTypeObjetBatHis) {
        idTypeObjetBatHis = newIdTypeObjetBatHis;
    }

    public void setIdTypeObjetHis(java.lang.String newIdTypeObjetHis) {
        idTypeObjetHis = newIdTypeObjetHis;
    }

    public void setIdTypeRadiationObjetHis(java.lang.String newIdTypeRadiationObjetHis) {
        idTypeRadiationObjetHis = newIdTypeRadiationObjetHis;
    }

    public void setIndiceInitialHis(String newIndiceInitialHis) {
        indiceInitialHis = newIndiceInitialHis;
    }

    public void setLargeurHis(String newLargeurHis) {
        largeurHis = newLargeurHis;
    }

    public void setLongeurHis(String newLongeurHis) {
        longeurHis = newLongeurHis;
    }

    /**
     * Stored as given, including null, and written as is by _writeProperties.
     */
    public void setMassifObjetHis(Boolean newMassifObjetHis) {
        massifObjetHis = newMassifObjetHis;
    }

    public void setMonConPolFeuHis(String newMonConPolFeuHis) {
        monConPolFeuHis = newMonConPolFeuHis;
    }

    public void setMonDroitTimPriHis(String newMonDroitTimPriHis) {
        monDroitTimPriHis = newMonDroitTimPriHis;
    }

    public void setMonDroitTimSubHis(String newMonDroitTimSubHis) {
        monDroitTimSubHis = newMonDroitTimSubHis;
    }

    public void setMontantPrimeHis(String newMontantPrimeHis) {
        montantPrimeHis = newMontantPrimeHis;
    }

    public void setMontantSurTaxeHis(String newMontantSurTaxeHis) {
        montantSurTaxeHis = newMontantSurTaxeHis;
    }

    public void setMontantTotalHis(String newMontantTotalHis) {
        montantTotalHis = newMontantTotalHis;
    }

    public void setMtSurtaxeSpecHis(String newMtSurtaxeSpecHis) {
        mtSurtaxeSpecHis = newMtSurtaxeSpecHis;
    }

    /**
     * Installs a ready-made object; getObjet still reloads it if its internal id differs from
     * idObjetInterne.
     */
    public void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    public void setObjetStatutHis(java.lang.String newObjetStatutHis) {
        objetStatutHis = newObjetStatutHis;
    }

    public void setProprietaireIndicati(String newProprietaireIndicati) {
        proprietaireIndicati = newProprietaireIndicati;
    }

    /**
     * Stored unchanged; getSommeAssureeHis applies deQuote when reading it back.
     */
    public void setSommeAssureeHis(String newSommeAssureeHis) {
        sommeAssureeHis = newSommeAssureeHis;
    }

    public void setSommeAssureeVNHis(String newSommeAssureeVNHis) {
        sommeAssureeVNHis = newSommeAssureeVNHis;
    }

    public void setTantiemeBatimentHis(String newTantiemeBatimentHis) {
        tantiemeBatimentHis = newTantiemeBatimentHis;
    }

    public void setTauxBaseHis(String newTauxBaseHis) {
        tauxBaseHis = newTauxBaseHis;
    }

    public void setTauxPrimeHis(String newTauxPrimeHis) {
        tauxPrimeHis = newTauxPrimeHis;
    }

    public void setTauxSurtaxeHis(String newTauxSurtaxeHis) {
        tauxSurtaxeHis = newTauxSurtaxeHis;
    }

    public void setValeurInitialeHis(String newValeurInitialeHis) {
        valeurInitialeHis = newValeurInitialeHis;
    }

    /**
     * Volume is stored and returned with no deQuote step.
     */
    public void setVolumeHis(java.lang.String newVolumeHis) {
        volumeHis = newVolumeHis;
    }

}
