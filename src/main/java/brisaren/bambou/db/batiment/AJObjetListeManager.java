package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * Manager listing objects with their building and commune. A search criterion left as an empty
 * string adds no filter. When wantTestPremierObjet is set, the query reads only the object table
 * and applies a short filter.
 */
public class AJObjetListeManager extends BManager implements Serializable {

    private String forIdCommune = new String();
    private String forIdRue = new String();
    private String forIdTypeBatiment = new String();
    private String forLettreBatiment = new String();
    private String forNumeroBatiment = new String();
    private AJCodeSystemeManager types = null;
    private AJRue rue = null;
    private AJCommune commune = null;
    private String forIdCommuneOFS = new String();
    private String forIdRueOFS = new String();
    private String forProprietaireIndicati = new String();
    private AJTiers tiers = null;
    private Boolean forBatimentActif = new Boolean(false);
    private String forIdBatimentInterne = new String();
    private Vector listeChamp = new Vector();
    private Vector listeTri = new Vector();
    private Vector listeCodeTri = new Vector();
    private Vector listeLibelleTri = new Vector();
    private Vector listeTotal = new Vector();
    private Vector listeSaut = new Vector();
    private String libelleListe = new String();
    private String userEMail = new String();
    private String fromTri1 = new String();
    private String fromTri2 = new String();
    private String fromTri3 = new String();
    private boolean wantTestPremierObjet = false;

    private boolean aucuneCommuneOFS = false;

    public AJObjetListeManager() {
        super();
    }

    /**
     * @see brisaren.globall.db.BManager#_beforeFind(brisaren.globall.db.BTransaction)
     */
    protected void _beforeFind(BTransaction transaction) throws Exception {
        aucuneCommuneOFS = false;
        // OFS numbers are converted into internal ids only in the full mode. The test mode never
        // filters on commune or street.
        if (!isWantTestPremierObjet()) {
            // Test si on a une commune OFS
            if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
                AJCommune communeOFS = null;
                AJCommuneManager communeOFSManager = new AJCommuneManager();
                communeOFSManager.setSession(transaction.getSession());
                communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
                // A failed lookup is only printed. The search then finds no commune and returns no
                // rows.
                try {
                    communeOFSManager.findWithoutErrors(transaction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isOnError() is read from this manager, not from the commune lookup. When several
                // communes share the OFS number, the first one returned wins and overwrites any
                // forIdCommune set by the caller.
                if (!isOnError() && (communeOFSManager.size() > 0)) {
                    communeOFS = (AJCommune) communeOFSManager.getEntity(0);
                    setForIdCommune(communeOFS.getIdCommune());
                } else {
                    aucuneCommuneOFS = true;
                }
            }
            // Test si on a une Rue OFS
            if (!JAUtil.isIntegerEmpty(getForIdRueOFS())
                    && !JAUtil.isIntegerEmpty(getForIdCommune())) {
                AJRue rueOFS = null;
                AJRueManager rueOFSManager = new AJRueManager();
                rueOFSManager.setSession(transaction.getSession());
                rueOFSManager.setForNumeroOFS(getForIdRueOFS());
                rueOFSManager.setForIdCommune(getForIdCommune());
                try {
                    rueOFSManager.findWithoutErrors(transaction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first matching street is used. Its id replaces any forIdRue set by the
                // caller.
                if (!isOnError() && (rueOFSManager.size() > 0)) {
                    rueOFS = (AJRue) rueOFSManager.getEntity(0);
                    setForIdRue(rueOFS.getIdRue());
                }
            }
        }
    }

    /**
     * Tables objet, bâtiment et commune ; seule la table objet en mode test du premier objet.
     * 
     * @return java.lang.String
     */
    protected String _getFrom(BStatement statement) {
        // The full mode lists three tables with no JOIN syntax. The join conditions are added in
        // _getWhere, so these two methods must change together.
        if (!isWantTestPremierObjet()) {
            String table1 = "AJOPOBJ";
            String table2 = "AJOPBAT";
            String table3 = "AJPPCOM";
            return _getCollection() + table1 + ", " + _getCollection()
                    + table2 + ", " + _getCollection() + table3;
        } else {
            return _getCollection() + "AJOPOBJ";
        }
    }

    /**
     * @return java.lang.String
     */
    protected String _getOrder(BStatement statement) {
        // Rows are sorted by commune (PCSDIS, then PCOMID), then by building (OBAMAS), then by the
        // object columns. The test mode sorts by OOBIDA only.
        if (!isWantTestPremierObjet()) {
            String orderBy = _getCollection()
                    + "AJPPCOM.PCSDIS,"
                    + _getCollection()
                    + "AJOPBAT.PCOMID,"
                    + _getCollection()
                    + "AJOPBAT.OBAMAS,"
                    + _getCollection()
                    + "AJOPOBJ.CSOPGA,"
                    + _getCollection()
                    + "AJOPOBJ.OBAIDE";

            return orderBy;
        } else {
            return _getCollection() + "AJOPOBJ.OOBIDA";
        }
    }

    /**
     * Jointure objet / bâtiment / commune suivie des critères de recherche renseignés.
     * 
     * @return java.lang.String
     */
    protected String _getWhere(BStatement statement) {

        // In the test mode only the object table is in the FROM clause. Its columns are therefore
        // left unqualified.
        if (isWantTestPremierObjet()) {
            // Only rows with OOBDRA=0 are kept. The full mode below applies the same condition to
            // objects and OBADRA=0 to buildings.
            String sqlWhere = "OOBDRA=0";

            if (getForIdBatimentInterne().length() != 0) {
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                sqlWhere += "OOBIDE="
                        + this._dbWriteNumeric(statement.getTransaction(),
                                getForIdBatimentInterne());
            }

            return sqlWhere;
        }

        String table1 = "AJOPOBJ";
        String table2 = "AJOPBAT";
        String table3 = "AJPPCOM";

        // These conditions join object to building on OBAIDE and building to commune on PCOMID.
        // Without them the three-table FROM clause would produce a cross product.
        String sqlWhere = "(" + _getCollection() + table1 + ".OBAIDE="
                + _getCollection() + table2 + ".OBAIDE" + " AND "
                + _getCollection() + table2 + ".PCOMID=" + _getCollection()
                + table3 + ".PCOMID)";

        sqlWhere += " AND " + _getCollection() + table1 + ".OOBDRA=0 AND "
                + _getCollection() + table2 + ".OBADRA=0";
        if (aucuneCommuneOFS) {
            sqlWhere += " AND 1=0";
        }

        // This test runs after _beforeFind. A commune given only by its OFS number has already
        // been copied into forIdCommune at this point.
        if (getForIdCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += _getCollection() + table2 + ".PCOMID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }
        if (getForIdRue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PRUIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdRue());
        }
        // A type of "0" is treated the same as an empty one, so no filter is applied on CSTYBA.
        if ((getForIdTypeBatiment().length() != 0)
                && !getForIdTypeBatiment().equalsIgnoreCase("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYBA=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeBatiment());
        }
        if (getForNumeroBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBANBA=" + this._dbWriteNumeric(statement.getTransaction(), getForNumeroBatiment());
        }
        // The letter is upper-cased before comparison. The filter therefore matches OBALET only
        // when the stored letters are upper case.
        if (getForLettreBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBALET="
                    + this._dbWriteString(statement.getTransaction(), getForLettreBatiment()
                            .toUpperCase());
        }
        if (getForProprietaireIndicati().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBANPR="
                    + this._dbWriteNumeric(statement.getTransaction(), getForProprietaireIndicati());
        }
        // OOBIDE is qualified with the object table here, while the other criteria use bare column
        // names.
        if (getForIdBatimentInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += _getCollection() + table1 + ".OOBIDE="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }
        // The filter applies only when the flag is TRUE. The default FALSE adds no condition on
        // OBASOC. The flag is set through wantForBatimentActif, which is not named like a setter.
        if (getForBatimentActif().booleanValue()) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBASOC > 0";
        }

        return sqlWhere;
    }

    /**
     * Crée l'objet en conformité avec l'implémentation de BManager.
     * 
     * @return brisaren.globall.db.BEntity
     */
    protected BEntity _newEntity() throws Exception {
        // Each row found becomes an AJObjetListe.
        return new AJObjetListe();
    }

    /**
     * Charge la commune sélectionnée, par son id ou à défaut par son numéro OFS.
     * 
     * @return brisaren.bambou.db.AJCommune
     */
    public AJCommune getCommune() {
        // The commune is loaded once and then cached until setCommune is called. Later changes to
        // forIdCommune do not reload it. When neither an id nor an OFS number is set, an empty
        // AJCommune is cached and returned.
        if (commune == null) {
            commune = new AJCommune();
            commune.setSession(getSession());
            // The internal id takes precedence over the OFS number when both are set.
            if (!JAUtil.isIntegerEmpty(getForIdCommune())) {
                commune.setIdCommune(getForIdCommune());
                try {
                    commune.retrieveWithoutErrors();
                    if (commune.isOnError()) {
                        // Both a reported error and an exception leave a message on this manager.
                        // The unloaded AJCommune object is still returned.
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } else if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
                AJCommuneManager communeOFSManager = new AJCommuneManager();
                communeOFSManager.setSession(getSession());
                communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
                try {
                    communeOFSManager.findWithoutErrors();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isOnError() && (communeOFSManager.size() > 0)) {
                    commune = (AJCommune) communeOFSManager.getEntity(0);
                    setForIdCommune(commune.getIdCommune());
                }
            }
        }
        return commune;
    }

    /**
     * Returns the forBatimentActif.
     * 
     * @return java.lang.Boolean
     */
    public java.lang.Boolean getForBatimentActif() {
        return forBatimentActif;
    }

    /**
     * Returns the forIdBatimentInterne.
     * 
     * @return String
     */
    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Returns the forIdCommune.
     * 
     * @return String
     */
    public String getForIdCommune() {
        return forIdCommune;
    }

    /**
     * Returns the forIdCommuneOFS.
     * 
     * @return String
     */
    public String getForIdCommuneOFS() {
        return forIdCommuneOFS;
    }

    /**
     * Returns the forIdRue.
     * 
     * @return String
     */
    public String getForIdRue() {
        return forIdRue;
    }

    /**
     * Returns the forIdRueOFS.
     * 
     * @return String
     */
    public String getForIdRueOFS() {
        return forIdRueOFS;
    }

    /**
     * Returns the forIdTypeBatiment.
     * 
     * @return String
     */
    public String getForIdTypeBatiment() {
        return forIdTypeBatiment;
    }

    /**
     * Returns the forLettreBatiment.
     * 
     * @return String
     */
    public String getForLettreBatiment() {
        return forLettreBatiment;
    }

    /**
     * Returns the forNumeroBatiment.
     * 
     * @return String
     */
    public String getForNumeroBatiment() {
        return forNumeroBatiment;
    }

    /**
     * Returns the forProprietaireIndicati.
     * 
     * @return String
     */
    public String getForProprietaireIndicati() {
        return forProprietaireIndicati;
    }

    /**
     * Returns the fromTri1.
     * 
     * @return String
     */
    public String getFromTri1() {
        return fromTri1;
    }

    /**
     * Returns the fromTri2.
     * 
     * @return String
     */
    public String getFromTri2() {
        return fromTri2;
    }

    /**
     * Returns the fromTri3.
     * 
     * @return String
     */
    public String getFromTri3() {
        return fromTri3;
    }

    /**
     * Returns the libelleListe.
     * 
     * @return String
     */
    public String getLibelleListe() {
        return libelleListe;
    }

    /**
     * Returns the listeChamp.
     * 
     * @return Vector
     */
    public Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Returns the listeCodeTri.
     * 
     * @return Vector
     */
    public Vector getListeCodeTri() {
        return listeCodeTri;
    }

    /**
     * Returns the listeLibelleTri.
     * 
     * @return Vector
     */
    public Vector getListeLibelleTri() {
        return listeLibelleTri;
    }

    /**
     * Returns the listeSaut.
     * 
     * @return Vector
     */
    public Vector getListeSaut() {
        return listeSaut;
    }

    /**
     * Returns the listeTotal.
     * 
     * @return Vector
     */
    public Vector getListeTotal() {
        return listeTotal;
    }

    /**
     * Returns the listeTri.
     * 
     * @return Vector
     */
    public Vector getListeTri() {
        return listeTri;
    }

    /**
     * Charge la rue sélectionnée par son id.
     * 
     * @return brisaren.bambou.db.AJRue
     */
    public AJRue getRue() {
        // Like getCommune, this is loaded once and cached. It reads only forIdRue, so a street
        // known only by its OFS number is found only after _beforeFind has resolved it.
        if (rue == null) {
            rue = new AJRue();
            rue.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getForIdRue())) {
                rue.setIdRue(getForIdRue());
                try {
                    rue.retrieveWithoutErrors();
                    if (rue.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            }
        }
        return rue;
    }

    /**
     * Recharge le tiers lorsque le propriétaire sélectionné a changé.
     * 
     * @return brisaren.bambou.db.tiers.AJTiers
     */
    public AJTiers getTiers() {
        // The tiers object is created once. It is reloaded whenever forProprietaireIndicati
        // differs from the id it currently holds, compared without case.
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }
        if (!getForProprietaireIndicati().equalsIgnoreCase(tiers.getIdTiers())) {
            // The id is copied even when empty. An empty selection therefore leaves the fields
            // from an earlier retrieve in place without retrieving again.
            tiers.setIdTiers(getForProprietaireIndicati());
            if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
                try {
                    // A failure here is only printed. The caller receives a tiers object that may
                    // be partly filled.
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tiers;
    }

    /**
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public AJCodeSystemeManager getTypes() {
        return getTypes(false);
    }

    public AJCodeSystemeManager getTypes(int newSize) {
        return getTypes(newSize, false);
    }

    /**
     * The list of building types ("BATTYP") is built once, in the session language. The first call
     * fixes both the size and the variant chosen by aBool. Later calls return that same list,
     * whatever their arguments are.
     */
    public AJCodeSystemeManager getTypes(int newSize, boolean aBool) {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            if (aBool) {
                types.getSizedListeCodesSup("BATTYP", getSession().getIdLangue(), newSize);
            } else {
                types.getSizedListeCodes("BATTYP", getSession().getIdLangue(), newSize);
            }
        }
        return types;
    }

    /**
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public AJCodeSystemeManager getTypes(boolean aBool) {
        // This shares the cached list with getTypes(int, boolean). Whichever overload runs first
        // decides the content. aBool selects the getListeCodesSup variant instead of
        // getListeCodes.
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            if (aBool) {
                types.getListeCodesSup("BATTYP", getSession().getIdLangue());
            } else {
                types.getListeCodes("BATTYP", getSession().getIdLangue());
            }
        }
        return types;
    }

    /**
     * Returns the userEMail.
     * 
     * @return String
     */
    public String getUserEMail() {
        return userEMail;
    }

    /**
     * @return boolean
     */
    public boolean isWantTestPremierObjet() {
        return wantTestPremierObjet;
    }

    /**
     * @param newCommune
     *            brisaren.bambou.db.AJCommune
     */
    public void setCommune(AJCommune newCommune) {
        commune = newCommune;
    }

    /**
     * Sets the forIdBatimentInterne.
     * 
     * @param forIdBatimentInterne
     *            The forIdBatimentInterne to set
     */
    public void setForIdBatimentInterne(String forIdBatimentInterne) {
        this.forIdBatimentInterne = forIdBatimentInterne;
    }

    /**
     * Sets the forIdCommune.
     * 
     * @param forIdCommune
     *            The forIdCommune to set
     */
    public void setForIdCommune(String forIdCommune) {
        this.forIdCommune = forIdCommune;
    }

    /**
     * Sets the forIdCommuneOFS.
     * 
     * @param forIdCommuneOFS
     *            The forIdCommuneOFS to set
     */
    public void setForIdCommuneOFS(String forIdCommuneOFS) {
        this.forIdCommuneOFS = forIdCommuneOFS;
    }

    /**
     * Sets the forIdRue.
     * 
     * @param forIdRue
     *            The forIdRue to set
     */
    public void setForIdRue(String forIdRue) {
        this.forIdRue = forIdRue;
    }

    /**
     * Sets the forIdRueOFS.
     * 
     * @param forIdRueOFS
     *            The forIdRueOFS to set
     */
    public void setForIdRueOFS(String forIdRueOFS) {
        this.forIdRueOFS = forIdRueOFS;
    }

    /**
     * Sets the forIdTypeBatiment.
     * 
     * @param forIdTypeBatiment
     *            The forIdTypeBatiment to set
     */
    public void setForIdTypeBatiment(String forIdTypeBatiment) {
        this.forIdTypeBatiment = forIdTypeBatiment;
    }

    /**
     * Sets the forLettreBatiment.
     * 
     * @param forLettreBatiment
     *            The forLettreBatiment to set
     */
    public void setForLettreBatiment(String forLettreBatiment) {
        this.forLettreBatiment = forLettreBatiment;
    }

    /**
     * Sets the forNumeroBatiment.
     * 
     * @param forNumeroBatiment
     *            The forNumeroBatiment to set
     */
    public void setForNumeroBatiment(String forNumeroBatiment) {
        this.forNumeroBatiment = forNumeroBatiment;
    }

    /**
     * Sets the forProprietaireIndicati.
     * 
     * @param forProprietaireIndicati
     *            The forProprietaireIndicati to set
     */
    public void setForProprietaireIndicati(String forProprietaireIndicati) {
        this.forProprietaireIndicati = forProprietaireIndicati;
    }

    /**
     * Sets the libelleListe.
     * 
     * @param libelleListe
     *            The libelleListe to set
     */
    public void setLibelleListe(String libelleListe) {
        this.libelleListe = libelleListe;
    }

    /**
     * Sets the listeChamp.
     * 
     * @param listeChamp
     *            The listeChamp to set
     */
    public void setListeChamp(Vector listeChamp) {
        this.listeChamp = listeChamp;
    }

    /**
     * Sets the listeCodeTri.
     * 
     * @param listeCodeTri
     *            The listeCodeTri to set
     */
    public void setListeCodeTri(Vector listeCodeTri) {
        this.listeCodeTri = listeCodeTri;
    }

    /**
     * Sets the listeLibelleTri.
     * 
     * @param listeLibelleTri
     *            The listeLibelleTri to set
     */
    public void setListeLibelleTri(Vector listeLibelleTri) {
        this.listeLibelleTri = listeLibelleTri;
    }

    /**
     * Sets the listeSaut.
     * 
     * @param listeSaut
     *            The listeSaut to set
     */
    public void setListeSaut(Vector listeSaut) {
        this.listeSaut = listeSaut;
    }

    /**
     * Sets the listeTotal.
     * 
     * @param listeTotal
     *            The listeTotal to set
     */
    public void setListeTotal(Vector listeTotal) {
        this.listeTotal = listeTotal;
    }

    /**
     * Sets the listeTri.
     * 
     * @param listeTri
     *            The listeTri to set
     */
    public void setListeTri(Vector listeTri) {
        this.listeTri = listeTri;
    }

    /**
     * @param newRue
     *            brisaren.bambou.db.AJRue
     */
    public void setRue(AJRue newRue) {
        rue = newRue;
    }

    /**
     * @param newTiers
     *            brisaren.bambou.db.tiers.AJTiers
     */
    public void setTiers(AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * @param newTypes
     *            brisaren.bambou.db.AJCodeSystemeManager
     */
    void setTypes(AJCodeSystemeManager newTypes) {
        // This is package-private. Setting null makes the next getTypes call rebuild the list.
        types = newTypes;
    }

    /**
     * Sets the userEMail.
     * 
     * @param userEMail
     *            The userEMail to set
     */
    public void setUserEMail(String userEMail) {
        this.userEMail = userEMail;
    }

    /**
     * @param newWantTestPremierObjet
     *            boolean
     */
    public void setWantTestPremierObjet(boolean newWantTestPremierObjet) {
        // This switches FROM, ORDER BY and WHERE to the single-table test query, and it also
        // disables the OFS resolution in _beforeFind.
        wantTestPremierObjet = newWantTestPremierObjet;
    }

    /**
     * Sets the forBatimentActif.
     * 
     * @param newForBatimentActif
     *            The forBatimentActif to set
     */
    public void wantForBatimentActif(java.lang.Boolean newForBatimentActif) {
        // This replaces the flag object itself. The WHERE clause calls booleanValue() on it, so
        // passing null would make the search throw a NullPointerException.
        forBatimentActif = newForBatimentActif;
    }

}
