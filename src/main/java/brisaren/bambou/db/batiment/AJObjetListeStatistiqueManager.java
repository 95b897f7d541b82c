package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.util.Vector;

/**
 * Modèle BManager pour la table 'AJOPOBJ'.
 */
public class AJObjetListeStatistiqueManager extends BManager implements java.io.Serializable {

    /**
     * Runs before the query so the OFS number can be turned into an internal commune id, which
     * _getWhere then filters on through forIdCommune. Skipped in first-object test mode, whose
     * where clause never uses the commune.
     */
    protected void _beforeFind(BTransaction transaction) throws Exception {
        aucuneCommuneOFS = false;
        if (!isWantTestPremierObjet()) {
            if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
                brisaren.bambou.db.AJCommune communeOFS = null;
                brisaren.bambou.db.AJCommuneManager communeOFSManager = new brisaren.bambou.db.AJCommuneManager();
                communeOFSManager.setSession(transaction.getSession());
                communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
                // A failed lookup is only printed, never rethrown, so the search still runs;
                // it then finds no commune and returns no rows.
                try {
                    communeOFSManager.findWithoutErrors(transaction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first matching commune is used; when none matches, the search returns
                // no rows.
                if (!isOnError() && communeOFSManager.size() > 0) {
                    communeOFS = (brisaren.bambou.db.AJCommune) communeOFSManager.getEntity(0);
                    setForIdCommune(communeOFS.getIdCommune());
                } else {
                    aucuneCommuneOFS = true;
                }
            }
        }
    }

    /**
     * @see brisaren.globall.db.BManager#_getFrom(BStatement)
     */
    protected String _getFrom(BStatement statement) {
        // Statistics mode joins objects, buildings and the code table as a comma list; the join
        // conditions live in _getWhere, so both methods must change together or the result becomes
        // a cross product.
        if (!isWantTestPremierObjet()) {
            final String table1 = "AJOPOBJ";
            final String table2 = "AJOPBAT";
            final String table3 = "AJPPCOU";
            return _getCollection() + table1 + ", " + _getCollection() + table2 + ", " + _getCollection() + table3;
        } else {
            return _getCollection() + "AJOPOBJ";
        }
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(BStatement)
     */
    protected String _getOrder(BStatement statement) {
        // Sorts by building type code, then building, then object, which groups the statistics by
        // type.
        if (!isWantTestPremierObjet()) {
            return _getCollection() + "AJPPCOU.PCOUID," + _getCollection() + "AJOPBAT.OBAIDA," + _getCollection()
                    + "AJOPOBJ.OOBIDA";
        } else {
            return _getCollection() + "AJOPOBJ.OOBIDA";
        }
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(BStatement)
     */
    protected String _getWhere(BStatement statement) {
        // First-object test mode reads only AJOPOBJ, keeps rows whose OOBDRA is 0 and optionally
        // limits them to one building.
        if (isWantTestPremierObjet()) {
            String sqlWhere = "OOBDRA=0";
            if (getForIdBatimentInterne().length() != 0) {
                // sqlWhere already holds "OOBDRA=0" here, so this check always passes.
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                sqlWhere = sqlWhere + "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
            }
            return sqlWhere;
        } else {
            final String table1 = "AJOPOBJ";
            final String table2 = "AJOPBAT";
            final String table3 = "AJPPCOU";
            // Join conditions: object to building on OBAIDE, and building type CSTYBA to the code
            // PCOSID.
            String sqlWhere = "(" + _getCollection() + table1 + ".OBAIDE=" + _getCollection() + table2 + ".OBAIDE"
                    + " AND " + _getCollection() + table2 + ".CSTYBA=" + _getCollection() + table3 + ".PCOSID)";
            // Restricts the code table to entries whose PLAIDE is "F".
            sqlWhere += " AND " + _getCollection() + table3 + ".PLAIDE=" + _dbWriteString(statement.getTransaction(),
                    "F");
            // Both the object and its building must have a radiation value of 0.
            sqlWhere = sqlWhere + " AND " + _getCollection() + table1 + ".OOBDRA=0 AND " + _getCollection() + table2
                    + ".OBADRA=0";
            if (aucuneCommuneOFS) {
                sqlWhere += " AND 1=0";
            }
            if (getForIdCommune().length() != 0) {
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                sqlWhere = sqlWhere + _getCollection() + table2 + ".PCOMID="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdCommune());
            }
            // A type of "0" counts as no filter, like an empty string.
            if ((getForIdTypeBatiment().length() != 0) && !getForIdTypeBatiment().equalsIgnoreCase("0")) {
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                // CSTYBA is not table-qualified; it resolves to the building table here, since the
                // code table joins on PCOSID.
                sqlWhere = sqlWhere + "CSTYBA="
                        + _dbWriteNumeric(statement.getTransaction(), getForIdTypeBatiment());
            }

            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Always added, so only buildings with OBASOC greater than 0 are counted.
            sqlWhere += "OBASOC > 0";

            return sqlWhere;
        }
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    protected BEntity _newEntity() throws Exception {
        return new AJObjetListe();
    }

    private String forIdCommune = new String();

    private String forIdTypeBatiment = new String();

    private brisaren.bambou.db.AJCodeSystemeManager types = null;

    private brisaren.bambou.db.AJCommune commune = null;

    private java.lang.String forIdCommuneOFS = new String();

    private java.lang.String forProprietaireIndicati = new String();

    private brisaren.bambou.db.tiers.AJTiers tiers = null;

    public AJObjetListeStatistiqueManager() {
        super();
    }

    /**
     * Récupère la commune.
     * 
     * @return brisaren.bambou.db.AJCommune
     * 
     * */
    public brisaren.bambou.db.AJCommune getCommune() {
        // Created once and cached. With no commune id, an empty commune is returned without a
        // read. Load failures are added as manager errors instead of being thrown.
        if (commune == null) {
            commune = new brisaren.bambou.db.AJCommune();
            commune.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getForIdCommune())) {
                commune.setIdCommune(getForIdCommune());
                try {
                    commune.retrieveWithoutErrors();
                    if (commune.isOnError()) {
                        _addError(null, ("Impossible de charger la s\u00e9lection"));
                    }
                } catch (Exception e) {
                    _addError(null, ("Impossible de charger la s\u00e9lection"));
                }
            }
        }
        return commune;
    }

    /**
     * Récupère l'id batiment interne.
     * 
     * @return java.lang.String
     */
    public java.lang.String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Getter
     */
    public String getForIdCommune() {
        return forIdCommune;
    }

    /**
     * Récupère l'id commune OFS.
     * 
     * @return java.lang.String
     * 
     * */
    public java.lang.String getForIdCommuneOFS() {
        return forIdCommuneOFS;
    }

    /**
     * Récupère l'id type Batiment.
     * 
     * */
    public String getForIdTypeBatiment() {
        return forIdTypeBatiment;
    }

    /**
     * Récupère l'id propriétaire indicatif.
     * 
     * @return java.lang.String
     * 
     * */
    public java.lang.String getForProprietaireIndicati() {
        return forProprietaireIndicati;
    }

    /**
     * Récupère from tri1.
     * 
     * */
    public String getFromTri1() {
        return fromTri1;
    }

    /**
     * Récupère from tri2.
     * 
     * */
    public String getFromTri2() {
        return fromTri2;
    }

    /**
     * Récupère from tri3.
     * 
     * */
    public String getFromTri3() {
        return fromTri3;
    }

    /**
     * Récupère libelle liste.
     * 
     * */
    public String getLibelleListe() {
        return libelleListe;
    }

    /**
     * Récupère liste champ.
     * 
     * */
    public Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Récupère la liste code tri.
     * 
     * */
    public Vector getListeCodeTri() {
        return listeCodeTri;
    }

    /**
     * Récupère la liste libelle tri.
     * 
     * */
    public Vector getListeLibelleTri() {
        return listeLibelleTri;
    }

    /**
     * Récupère liste saut.
     * 
     * */
    public Vector getListeSaut() {
        return listeSaut;
    }

    /**
     * Récupère liste total.
     * 
     * */
    public Vector getListeTotal() {
        return listeTotal;
    }

    /**
     * Récupère liste tri.
     * 
     * */
    public Vector getListeTri() {
        return listeTri;
    }

    /**
     * Récupère le tiers.
     * 
     * @return brisaren.bambou.db.tiers.AJTiers
     * 
     * */
    public brisaren.bambou.db.tiers.AJTiers getTiers() {
        if (tiers == null) {
            tiers = new brisaren.bambou.db.tiers.AJTiers();
            tiers.setSession(getSession());
        }

        // Reloads only when the wanted owner id differs from the cached one, comparing without
        // regard to case. A failed retrieve is printed and the tiers keeps the new id.
        if (!getForProprietaireIndicati().equalsIgnoreCase(tiers.getIdTiers())) {
            tiers.setIdTiers(getForProprietaireIndicati());
            if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
                try {
                    tiers.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tiers;
    }

    /**
     * Récupère la liste des types.
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes() {
        return getTypes(false);
    }

    /**
     * Récupère la liste des types.
     * 
     * @param newSize
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes(int newSize) {
        return getTypes(newSize, false);
    }

    /**
     * Récupère la liste des types.
     * 
     * @param newSize
     * @param sup
     *            indique si les codes de la liste doivent être récupérés comme des codes supérieurs ou comme des codes
     *            normaux
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes(int newSize, boolean sup) {
        // The list is cached on first use, so later calls with another size or sup flag return the
        // first list unchanged.
        if (types == null) {
            types = new brisaren.bambou.db.AJCodeSystemeManager();
            types.setSession(getSession());
            if (sup) {
                types.getSizedListeCodesSup("BATTYP", getSession()
                        .getIdLangue(), newSize);
            } else {
                types.getSizedListeCodes("BATTYP", getSession().getIdLangue(),
                        newSize);
            }
        }
        return types;
    }

    /**
     * Récupère la liste des types.
     * 
     * @param sup
     *            indique si les codes de la liste doivent être récupérés comme des codes supérieurs ou comme des codes
     *            normaux
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes(boolean sup) {
        // Shares the same cache as getTypes(int, boolean); whichever overload runs first decides
        // the contents.
        if (types == null) {
            types = new brisaren.bambou.db.AJCodeSystemeManager();
            types.setSession(getSession());
            if (sup) {
                types.getListeCodesSup("BATTYP", getSession().getIdLangue());
            } else {
                types.getListeCodes("BATTYP", getSession().getIdLangue());
            }
        }
        return types;
    }

    /**
     * Récupère le user e mail.
     * 
     * */
    public String getUserEMail() {
        return userEMail;
    }

    /**
     * Récupère want test premier objet.
     * 
     * */
    public boolean isWantTestPremierObjet() {
        return wantTestPremierObjet;
    }

    /**
     * Modifie la commune.
     * 
     * @param newCommune
     */
    public void setCommune(brisaren.bambou.db.AJCommune newCommune) {
        commune = newCommune;
    }

    /**
     * Modifie l'id batiment interne.
     * 
     * @param newForIdBatimentInterne
     *            java.lang.String
     */
    public void setForIdBatimentInterne(java.lang.String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Setter
     */
    public void setForIdCommune(String newForIdCommune) {
        forIdCommune = newForIdCommune;
    }

    /**
     * Modifie l'id commune OFS.
     * 
     * @param newForIdCommuneOFS
     */
    public void setForIdCommuneOFS(java.lang.String newForIdCommuneOFS) {
        forIdCommuneOFS = newForIdCommuneOFS;
    }

    /**
     * Modifie l'id type batiment.
     * 
     * @param newForIdTypeBatiment
     */
    public void setForIdTypeBatiment(String newForIdTypeBatiment) {
        forIdTypeBatiment = newForIdTypeBatiment;
    }

    /**
     * Modifie l'id proprietaire indicatif.
     * 
     * @param newForProprietaireIndicati
     */
    public void setForProprietaireIndicati(java.lang.String newForProprietaireIndicati) {
        forProprietaireIndicati = newForProprietaireIndicati;
    }

    /**
     * Modifie le libellé de la liste.
     * 
     * @param newLibelleListe
     */
    public void setLibelleListe(java.lang.String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    /**
     * Modifie la liste champ.
     * 
     * @param newListeChamp
     */
    public void setListeChamp(Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    /**
     * Modifie la liste des codes de tri.
     * 
     * @param newListeCodeTri
     */
    public void setListeCodeTri(java.util.Vector newListeCodeTri) {
        listeCodeTri = newListeCodeTri;
    }

    /**
     * Modifie la liste des libelles de tri.
     * 
     * @param newListeLibelleTri
     */
    public void setListeLibelleTri(java.util.Vector newListeLibelleTri) {
        listeLibelleTri = newListeLibelleTri;
    }

    /**
     * Modifie la liste des saut.
     * 
     * @param newListeSaut
     */
    public void setListeSaut(java.util.Vector newListeSaut) {
        listeSaut = newListeSaut;
    }

    /**
     * Modifie la liste des total.
     * 
     * @param newListeTotal
     */
    public void setListeTotal(java.util.Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    /**
     * Modifie la liste tri.
     * 
     * @param newListeTri
     */
    public void setListeTri(Vector newListeTri) {
        listeTri = newListeTri;
    }

    /**
     * Modifie le tiers.
     * 
     * @param newTiers
     */
    public void setTiers(brisaren.bambou.db.tiers.AJTiers newTiers) {
        tiers = newTiers;
    }

    /**
     * Modifie la liste des types.
     * 
     * @param newTypes
     */
    void setTypes(brisaren.bambou.db.AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    /**
     * Modifie le user e mail.
     * 
     * @param newUserEMail
     */
    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }

    /**
     * Modifie want test premier objet.
     * 
     * @param newWantTestPremierObjet
     */
    public void setWantTestPremierObjet(boolean newWantTestPremierObjet) {
        wantTestPremierObjet = newWantTestPremierObjet;
    }

    private java.util.Vector listeChamp = new Vector();

    private java.util.Vector listeTri = new Vector();

    private java.util.Vector listeCodeTri = new Vector();

    private java.util.Vector listeLibelleTri = new Vector();

    private java.util.Vector listeTotal = new Vector();

    private java.util.Vector listeSaut = new Vector();

    private java.lang.String libelleListe = new String();

    private java.lang.String userEMail = new String();

    private java.lang.String fromTri1 = new String();

    private java.lang.String fromTri2 = new String();

    private java.lang.String fromTri3 = new String();

    private java.lang.String forIdBatimentInterne = new String();

    private boolean wantTestPremierObjet = false;

    private boolean aucuneCommuneOFS = false;
}
