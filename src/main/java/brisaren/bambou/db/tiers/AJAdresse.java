/*
 * Maps one row of the AJTPADR address table onto string fields: _readProperties fills them from
 * columns and _writeProperties writes them back, sending numeric, date and text columns through
 * the base entity's typed write helpers. Before an insert, _beforeAdd draws the identifier from a
 * counter, and _validate checks that any non-empty locality id can be retrieved. _findLocaliteNPA
 * can fill the locality id, postal code and locality name from the postal code when the country id
 * equals ID_PAYS_CH. Locality, code-system and address–tiers objects are built lazily by their
 * getters, bound to this entity's session, and cached in fields.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJLocalite;
import brisaren.bambou.db.AJLocaliteManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJAdresse extends BEntity implements Serializable
{
    private String idAdresse = new String("");

    private String idLocalite = new String("");

    private String idBatiment = new String("");

    private String idType = new String("");

    private String titre = new String("");

    private String dateValidite = new String("");

    private String ligne1 = new String("");

    private String ligne2 = new String("");

    private String ligne3 = new String("");

    private String ligne4 = new String("");

    private String casePostale = new String("");

    private String rue = new String("");

    private String localiteEtrangere = new String("");

    private String idPays = new String("");

    private String numeroPostal = new String("");

    /**
     * Cached link object; _readProperties sets it back to null so the next getLienAdresseTiers
     * call builds a fresh one for the newly read row.
     */
    private AJAdresseTiers lienAdresseTiers = null;

    private AJAdresseTiersManager lienAdresseTiersManager = null;

    /**
     * Not read or written by _readProperties or _writeProperties; it is used only to set up the
     * address–tiers link and its manager.
     */
    private String idTiers = new String("");

    private AJCodeSysteme type = null;

    private AJCodeSystemeManager types = null;

    private AJCodeSysteme pays = null;

    private AJCodeSystemeManager payss = null;

    /**
     * Keeps its last computed value, so getLocaliteNom returns the previous text when neither of
     * its branches applies.
     */
    private String localiteNom = new String("");

    /**
     * Once loaded by getLocalite, this cache is not rebuilt when setIdLocalite later changes the
     * id.
     */
    private AJLocalite localite = null;

    /**
     * Compared case-insensitively with idPays in _findLocaliteNPA to decide whether a locality
     * lookup by postal code is done.
     */
    private static final String ID_PAYS_CH = "16";

    private AJCodeSysteme titrecs = null;

    /**
     * Filled from the PSPY column on read but never written by _writeProperties.
     */
    private String spyAffichage = new String("");

    public AJAdresse()
    {
        super();
    }

    protected void _afterUpdate(BTransaction transaction) throws java.lang.Exception
    {
    }

    /**
     * Cette methode a pour role de : incrementer le compteur d'identifiant (assigner une valeur)
     */
    protected void _beforeAdd(BTransaction transaction) throws java.lang.Exception
    {
        // The counter result replaces idAdresse before the insert, so _writePrimaryKey and
        // _writeProperties both write the newly assigned key.
        setIdAdresse(_incCounter(transaction, idAdresse));
    }

    protected void _beforeDelete(BTransaction transaction) throws java.lang.Exception
    {
    }

    protected void _beforeRetrieve(BTransaction transaction) throws java.lang.Exception
    {
    }

    /**
     * method permettant de rechercher une localite a partir du numéro postal.
     */
    public void _findLocaliteNPA(BTransaction transaction, String findNumeroPostal)
    {
        // The lookup uses the entity's own numeroPostal field. For any other country, the else
        // branch clears idLocalite, so the address keeps its locality only as localiteEtrangere
        // and numeroPostal text.
        if (getIdPays().equalsIgnoreCase(ID_PAYS_CH)) {
            // si ID localite vide et numero postal rempli
            if ((JAUtil.isIntegerEmpty(this.getIdLocalite())) && (!JAUtil.isIntegerEmpty(numeroPostal))) {

                String vNumeroPostal = new String("");
                String vNumeroPostalSuite = new String("");
                // affectation des variables
                if (this.getNumeroPostal().length() == 6) {

                    // A six-character code is split into a four-character number and a
                    // two-character suffix, e.g. "120401" gives "1204" and "01". A four-character
                    // "1204" gives "1204" with suffix "00".
                    vNumeroPostal = this.getNumeroPostal().substring(0, 4);
                    vNumeroPostalSuite = this.getNumeroPostal().substring(4, 6);

                } else if (this.getNumeroPostal().length() == 4) {
                    vNumeroPostal = this.getNumeroPostal().substring(0, 4);
                    vNumeroPostalSuite = "00";

                } else {
                    // Any other length, e.g. "12040", records an error on the transaction, and the
                    // hasErrors check below then skips the lookup.
                    this._addError(transaction, "Erreur de format du num\u00e9ro postal");
                }
                // The lookup is also skipped when the transaction already carried errors before
                // this method was called.
                if (!transaction.hasErrors()) {

                    // on va rechercher la localite
                    AJLocaliteManager localiteManager = new AJLocaliteManager();
                    localiteManager.setSession(transaction.getSession());

                    AJLocalite vLocalite = null;
                    localiteManager.setFromNumeroPostal(vNumeroPostal);
                    localiteManager.setFromNumeroPostalSuite(vNumeroPostalSuite);
                    try {

                        // Exceptions from find are printed and swallowed. The code then relies on
                        // hasErrors and the result size to decide whether to assign anything.
                        localiteManager.find(transaction);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if ((!transaction.hasErrors()) && localiteManager.size() > 0) {
                        // When several localities match, the first one is used. Its postal code
                        // overwrites the entered value, and its name is stored in
                        // localiteEtrangere.
                        vLocalite = (AJLocalite) localiteManager.getEntity(0);
                        // affectation des variables
                        this.setIdLocalite(vLocalite.getIdLocalite());
                        this.setNumeroPostal(vLocalite.getNumeroPostal());
                        this.setLocaliteEtrangere(vLocalite.getNom());
                    }
                }
            }
        } else {
            // si pays etranger, raz de l'id localite.
            this.setIdLocalite("");
        }
    }

    protected String _getFrom(BStatement statement)
    {
        // Reads go through AJTLADR with the collection prefix, while _getTableName names AJTPADR
        // as the table for writes.
        return _getCollection() + "AJTLADR";
    }

    protected String _getTableName()
    {
        return "AJTPADR";
    }

    protected void _readProperties(BStatement statement) throws java.lang.Exception
    {
        idAdresse = statement.dbReadString("TADRID");
        idBatiment = statement.dbReadString("OBAIDE");
        idLocalite = statement.dbReadString("PLOIDE");
        casePostale = statement.dbReadString("TADRCP");
        dateValidite = statement.dbReadString("TADRDV");
        ligne1 = statement.dbReadString("TADRL1");
        ligne2 = statement.dbReadString("TADRL2");
        ligne3 = statement.dbReadString("TADRL3");
        ligne4 = statement.dbReadString("TADRL4");
        localiteEtrangere = statement.dbReadString("TADRLO");
        numeroPostal = statement.dbReadString("TADRNP");
        idPays = statement.dbReadString("CSPAYS");
        rue = statement.dbReadString("TADRRU");
        titre = statement.dbReadString("CSTITR");
        idType = statement.dbReadString("CSTYAD");
        // Reset here instead of being read from a column, because the link depends on idAdresse,
        // which has just changed.
        lienAdresseTiers = null; // force le rechargemnet
        spyAffichage = statement.dbReadString("PSPY");
    }

    protected void _validate(brisaren.globall.db.BStatement statement)
    {
        // Only a locality id that JAUtil.isIntegerEmpty does not report as empty is checked. A
        // failed retrieval becomes a transaction error carrying the exception text.
        if (!JAUtil.isIntegerEmpty(getIdLocalite())) {
            AJLocalite localite = new AJLocalite();
            localite.setSession(this.getSession());
            localite.setIdLocalite(getIdLocalite());
            try {
                localite.retrieve(statement.getTransaction());
            } catch (Exception e) {
                this._addError(statement.getTransaction(), e.toString());
            }

        }

    }

    protected void _writePrimaryKey(BStatement statement) throws java.lang.Exception
    {
        // The key is converted by the numeric helper, with "ID Adresse" passed as the field label.
        statement.writeKey("TADRID", this._dbWriteNumeric(statement.getTransaction(), this.getIdAdresse(),
                "ID Adresse"));
    }

    protected void _writeProperties(BStatement statement) throws java.lang.Exception
    {
        // The id is written again as an ordinary field alongside the key, and each property goes
        // through the helper matching its column type with the current transaction.
        statement.writeField("TADRID", this._dbWriteNumeric(statement.getTransaction(), this.getIdAdresse(),
                "ID Adresse"));
        statement.writeField("OBAIDE", this._dbWriteNumeric(statement.getTransaction(), this.getIdBatiment(),
                "ID Bâtiment"));
        statement.writeField("PLOIDE", this._dbWriteNumeric(statement.getTransaction(), this.getIdLocalite(),
                "ID Localité"));
        statement.writeField("TADRCP", this._dbWriteString(statement.getTransaction(), this.getCasePostale(),
                "case postale"));
        // The validity date goes through the date helper rather than the string helper.
        statement.writeField("TADRDV", this._dbWriteDateAMJ(statement.getTransaction(), this.getDateValidite(),
                "date de validité"));
        statement.writeField("TADRL1", this._dbWriteString(statement.getTransaction(), this.getLigne1(),
                "ligne adresse 1"));
        statement.writeField("TADRL2", this._dbWriteString(statement.getTransaction(), this.getLigne2(),
                "ligne adresse 2"));
        statement.writeField("TADRL3", this._dbWriteString(statement.getTransaction(), this.getLigne3(),
                "ligne adresse 3"));
        statement.writeField("TADRL4", this._dbWriteString(statement.getTransaction(), this.getLigne4(),
                "ligne adresse 4"));
        statement.writeField("TADRLO", this._dbWriteString(statement.getTransaction(), this.getLocaliteEtrangere(),
                "localité étrangère"));
        // The postal code is written as text, not numeric, so codes such as "120401" or foreign
        // formats are stored as entered.
        statement.writeField("TADRNP", this._dbWriteString(statement.getTransaction(), this.getNumeroPostal(),
                "référence postale étrangère"));
        statement.writeField("CSPAYS", this._dbWriteNumeric(statement.getTransaction(), this.getIdPays(), "pays"));
        statement.writeField("TADRRU", this._dbWriteString(statement.getTransaction(), this.getRue(), "rue"));
        statement.writeField("CSTITR", this._dbWriteNumeric(statement.getTransaction(), this.getTitre(),
                "titre de l'adresse"));
        statement.writeField("CSTYAD", _dbWriteNumeric(statement.getTransaction(), getIdType(), "type de l'adresse"));
    }

    public String getCasePostale()
    {
        return casePostale;
    }

    public String getDateValidite()
    {
        return dateValidite;
    }

    public final static String getID_PAYS_CH()
    {
        return ID_PAYS_CH;
    }

    public String getIdAdresse()
    {
        return idAdresse;
    }

    public String getIdBatiment()
    {
        return idBatiment;
    }

    public String getIdLocalite()
    {
        return idLocalite;
    }

    public String getIdPays()
    {
        return idPays;
    }

    public String getIdTiers()
    {
        return idTiers;
    }

    public String getIdType()
    {
        return idType;
    }

    public AJAdresseTiers getLienAdresseTiers()
    {
        // The object is created only once, but both ids are reassigned on every call so it always
        // reflects the current idAdresse and idTiers.
        if (lienAdresseTiers == null) {
            lienAdresseTiers = new AJAdresseTiers();
            lienAdresseTiers.setSession(this.getSession());
        }
        lienAdresseTiers.setIdAdresse(this.getIdAdresse());
        lienAdresseTiers.setIdTiers(this.getIdTiers());
        return lienAdresseTiers;
    }

    public AJAdresseTiersManager getLienAdresseTiersManager()
    {
        // The filter on idTiers is applied and the search run only on the first call, so later
        // changes to idTiers do not reload this list. A failure is reported through _addError with
        // a null transaction.
        if (lienAdresseTiersManager == null) {
            lienAdresseTiersManager = new AJAdresseTiersManager();
            lienAdresseTiersManager.setSession(this.getSession());
            lienAdresseTiersManager.setForIdTiers(this.getIdTiers());
            try {
                lienAdresseTiersManager.findWithoutErrors();
            } catch (Exception e) {
                this._addError(null, "Impossible de charger la liste des codes utilisateurs");
            }
        }

        return lienAdresseTiersManager;
    }

    public String getLigne1()
    {
        return ligne1;
    }

    public String getLigne2()
    {
        return ligne2;
    }

    public String getLigne3()
    {
        return ligne3;
    }

    public String getLigne4()
    {
        return ligne4;
    }

    public AJLocalite getLocalite()
    {
        // Retrieval exceptions are ignored, so the returned object may hold only the id set here.
        if (localite == null) {
            try {
                localite = new AJLocalite();
                localite.setSession(this.getSession());
                localite.setIdLocalite(this.getIdLocalite());
                localite.retrieveWithoutErrors();
            } catch (Exception e) {
            }
        }
        return localite;
    }

    public String getLocaliteEtrangere()
    {
        return localiteEtrangere;
    }

    public String getLocaliteNom()
    {
        // Foreign locality text takes priority, e.g. numeroPostal "75001" and localiteEtrangere
        // "Paris" give "75001 Paris". Otherwise the loaded locality is used when the id is
        // non-empty and not "0".
        if (localiteEtrangere.length() > 0)
            localiteNom = getNumeroPostal() + ' ' + getLocaliteEtrangere();
        else if ((this.getIdLocalite().length() > 0) && (!this.getIdLocalite().equalsIgnoreCase("0")))
            localiteNom = getLocalite().getNumeroPostal() + ' ' + getLocalite().getNom();

        return localiteNom;
    }

    public String getLocaliteNomCritere()
    {
        String retour = new String("");
        // Unlike getLocaliteNom, the id is not checked here before getLocalite is called.
        if (localiteEtrangere.length() > 0)
            retour = getLocaliteEtrangere();
        else
            retour = getLocalite().getNom();
        return retour;
    }

    public String getNumeroPostal()
    {
        return numeroPostal;
    }

    public AJCodeSysteme getPays()
    {
        // The code is loaded from idPays on the first call and then cached, so a later setIdPays
        // does not change it.
        if (pays == null) {
            pays = new AJCodeSysteme();
            pays.setSession(this.getSession());
            pays.getCode(this.getIdPays());

        }
        return pays;
    }

    public AJCodeSystemeManager getPayss()
    {
        if (payss == null) {
            payss = new AJCodeSystemeManager();
            payss.setSession(this.getSession());
            // Loads the "PARPAYS" code list in the session's language on the first call.
            payss.getListeCodes("PARPAYS", getSession().getIdLangue());
        }
        return payss;
    }

    public String getRue()
    {
        return rue;
    }

    public String getSpyAffichage()
    {
        return spyAffichage;
    }

    public String getTitre()
    {
        return titre;
    }

    public AJCodeSysteme getTitrecs()
    {
        if (titrecs == null) {
            titrecs = new AJCodeSysteme();
            titrecs.setSession(this.getSession());
            // Loaded from the titre code on the first call and then kept.
            titrecs.getCode(this.getTitre());

        }
        return titrecs;
    }

    public AJCodeSysteme getType()
    {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(this.getSession());
            type.getCode(this.getIdType());
        }
        return type;
    }

    public AJCodeSystemeManager getTypes()
    {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(this.getSession());
            // Loads the "TIEADRPOS" code list in the session's language on the first call.
            types.getListeCodes("TIEADRPOS", this.getSession().getIdLangue());
        }
        return types;
    }

    public boolean hasSpy()
    {
        // Returns true unconditionally. The spy value itself is kept in spyAffichage from the PSPY
        // column.
        return true;
    }

    public void setCasePostale(String newCasePostale)
    {
        casePostale = newCasePostale;
    }

    public void setDateValidite(String newDateValidite)
    {
        dateValidite = newDateValidite;
    }

    public void setIdAdresse(String newIdAdresse)
    {
        idAdresse = newIdAdresse;
    }

    public void setIdBatiment(String newIdBatiment)
    {
        idBatiment = newIdBatiment;
    }

    public void setIdLocalite(String newIdLocalite)
    {
        idLocalite = newIdLocalite;
    }

    public void setIdPays(String newPays)
    {
        idPays = newPays;
    }

    public void setIdTiers(String newIdTiers)
    {
        idTiers = newIdTiers;
    }

    public void setIdType(String newIdType)
    {
        idType = newIdType;
    }

    public void setLigne1(String newLigne1)
    {
        ligne1 = newLigne1;
    }

    public void setLigne2(String newLigne2)
    {
        ligne2 = newLigne2;
    }

    public void setLigne3(String newLigne3)
    {
        ligne3 = newLigne3;
    }

    public void setLigne4(String newLigne4)
    {
        ligne4 = newLigne4;
    }

    private void setLocalite(AJLocalite newLocalite)
    {
        localite = newLocalite;
    }

    public void setLocaliteEtrangere(String newLocaliteEtrangere)
    {
        localiteEtrangere = newLocaliteEtrangere;
    }

    public void setNumeroPostal(String newNumeroPostal)
    {
        numeroPostal = newNumeroPostal;
    }

    void setPays(AJCodeSysteme newPays)
    {
        pays = newPays;
    }

    void setPayss(AJCodeSystemeManager newPayss)
    {
        payss = newPayss;
    }

    public void setRue(String newRue)
    {
        rue = newRue;
    }

    public void setTitre(String newTitre)
    {
        titre = newTitre;
    }

    public void setTitrecs(AJCodeSysteme newTitrecs)
    {
        titrecs = newTitrecs;
    }

    public void setType(AJCodeSysteme newType)
    {
        type = newType;
    }
}
