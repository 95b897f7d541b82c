/*
 * Lists estimation records by building one SQL query over the tables AJEPEST and AJOLBAT1, which
 * are joined on OBAIDE. _getFrom names the two tables, and _getWhere starts from the join
 * condition and ANDs on one clause for each filter field that is set. _getOrder turns the numeric
 * sort codes in listeTri into an ORDER BY list. As it does so, it rebuilds listeCodeTri and
 * listeLibelleTri, so those two vectors only match listeTri after _getOrder has run. The remaining
 * getters lazily load code lists and the estimator search, for use as choices; each is built on
 * its first call and then reused.
 */
package brisaren.bambou.db.estimation;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJRechercheTiersManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;
import java.util.Vector;

public class AJEstimationListeManager extends BManager implements Serializable {
    /**
     * Every string field starts as an empty string rather than null, and _getWhere treats an empty
     * string as "no filter", so a filter stays inactive until its setter receives a non-empty
     * value.
     */
    private String userEMail = new String();
    private String libelleListe = new String();
    private Vector listeChamp = new Vector();
    /**
     * Holds sort codes as Strings. _getOrder casts each element to String and parses it with
     * Integer.parseInt, so any element that is not a numeric String throws while the ORDER BY is
     * being built.
     */
    private Vector listeTri = new Vector();
    private Vector listeTotal = new Vector();
    /**
     * Holds getter names, one per sort level. _getOrder clears and refills whatever vector this
     * field holds at that moment, and its entries stay index-aligned with listeLibelleTri.
     */
    private Vector listeCodeTri = new Vector();
    private Vector listeLibelleTri = new Vector();
    private String forIdDistrict = new String();
    private String forIdCommune = new String();
    private String forAnnee = new String();
    private String forAnneeDossier = new String();
    private String forIdEstimateur = new String();
    /**
     * Each of the multi-value filter vectors is applied only when it is non-empty and its first
     * element is neither "" nor "0"; when applied, every element becomes one OR alternative.
     */
    private Vector forIdMotifMultiple = new Vector();
    private Vector forIdStatutMultiple = new Vector();
    private Vector forIdTypeEstimationMultiple = new Vector();
    private Vector forIdMoyenAnnonceMultiple = new Vector();
    private Vector forIdMotifEstimationMultiple = new Vector();
    private String fromIdEstimationAIJ = new String();
    private String fromDaRecDemandeDe = new String();
    private String fromDaRecDemandeA = new String();
    private String fromDaMotifClotureDe = new String();
    private String fromDaMotifClotureA = new String();
    private String fromIdCommuneDe = new String();
    private String fromIdCommuneA = new String();
    private String fromIdRueDe = new String();
    private String fromIdRueA = new String();
    private String forIdMotifEstimation = new String();
    private String fromDateValeurDe = new String();
    private String fromDateValeurA = new String();
    private String forDateLiquidation = new String();
    private String forIdTypeEstimation = new String();
    private String forIdMoyenAnnonce = new String();
    /**
     * Each cached code list and lookup below stays null until its getter builds it on first use.
     * After that the same instance is returned, even if a filter it was built from changes later.
     */
    private AJCodeSystemeManager statuts = null;
    private AJCodeSysteme statut = null;
    private AJCodeSystemeManager typesEstimation = null;
    /**
     * The district and commune lookups resolve forIdDistrict and forIdCommune at the moment of
     * their first getter call; a later change to those filters does not reload them.
     */
    private AJCodeSysteme district = null;
    private AJCodeSysteme commune = null;
    private AJCodeSystemeManager districts = null;
    private AJCodeSystemeManager communes = null;
    private AJCodeSystemeManager titreListes = null;
    private AJCodeSystemeManager typesRecDossier = null;
    private AJCodeSystemeManager motifs = null;
    private AJCodeSysteme motifEstimation = null;
    private AJCodeSystemeManager motifsEstimation = null;
    private AJRechercheTiersManager estimateurs = null;
    private Vector listeSaut = new Vector();

    /**
     * Nothing is initialised here, so a fresh manager restricts rows only by the table join until
     * filters are set.
     */
    public AJEstimationListeManager() {
    }

    /**
     * Méthode à surcharger pour définir la clause FROM de la requête.
     */
    protected java.lang.String _getFrom(BStatement statement) {
        // The table names must match those in _getOrder and _getWhere, because columns there are
        // qualified the same way. With a collection prefix "LIB.", the result is "LIB.AJEPEST,
        // LIB.AJOLBAT1"; the join between the two tables is expressed in _getWhere.
        String table1 = "AJEPEST";
        String table2 = "AJOLBAT1";
        return _getCollection() + table1 + ", " + _getCollection() + table2;
    }

    /**
     * Cette méthode utilise la liste des codes retenus pour l'ordre t La table numérique défini les différentes colonnes
     * à utiliser.
     */
    protected java.lang.String _getOrder(BStatement statement) {
        // Each column is qualified with the collection prefix plus the same table names used in
        // _getFrom, so that the ORDER BY columns resolve against the FROM list.
        String table1 = "AJEPEST";
        String table2 = "AJOLBAT1";
        // Starts empty, so the method returns "" when listeTri is empty or holds only unrecognised
        // codes.
        String vOrdre = new String();
        // cette méthode utilise la liste des codes retenus pour l'ordre t
        // La table numérique défini les different colonnes à utiliser
        if (getListeTri().size() != 0) {
            int taille = getListeTri().size();
            int vValeur;
            // The vectors are cleared before the loop so that calling _getOrder more than once
            // does not pile up duplicate getter names and labels.
            listeCodeTri.clear();
            listeLibelleTri.clear();
            for (int i = 0; i < taille; i++) {
                // The sort codes are read in list order, so the first code becomes the most
                // significant ORDER BY column.
                vValeur = Integer.parseInt((String) getListeTri().elementAt(i));
                switch (vValeur) {
                case 1:
                    // ", " is added only once something is already in vOrdre. Example: listeTri
                    // ["2","5"] yields "<prefix>AJOLBAT1.PCOMID, <prefix>AJEPEST.EESDDE", with
                    // listeCodeTri [getIdCommuneOFS, getDaDebRecEstimation] and the matching two
                    // labels.
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table2 + ".PCSDIS";
                    // For codes 1 to 10, the getter name and total label are appended to
                    // listeCodeTri and listeLibelleTri in the order of the sort codes. Code 11 and
                    // unknown codes add no entry, so these two vectors stay aligned with each
                    // other.
                    listeCodeTri.add("getIdDistrict");
                    listeLibelleTri.add("Total district");
                    break;
                case 2:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table2 + ".PCOMID";
                    listeCodeTri.add("getIdCommuneOFS");
                    listeLibelleTri.add("Total commune");
                    break;
                case 3:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table2 + ".PRUNUM";
                    listeCodeTri.add("getIdRueOFS");
                    listeLibelleTri.add("Total rue");
                    break;
                case 4:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".CSESTT";
                    listeCodeTri.add("getIdType");
                    listeLibelleTri.add("Total type estimation");
                    break;
                case 5:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".EESDDE";
                    listeCodeTri.add("getDaDebRecEstimation");
                    listeLibelleTri.add("Total date réception");
                    break;
                case 6:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".CSESMA";
                    listeCodeTri.add("getIdMoyenAnnonceEstimation");
                    listeLibelleTri.add("Total moyen annonce");
                    break;
                case 7:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".EATETR";
                    listeCodeTri.add("getEstimationTier");
                    listeLibelleTri.add("Total estimateur");
                    break;
                case 8:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".EESDCL";
                    listeCodeTri.add("getDaClotureEstimation");
                    listeLibelleTri.add("Total date clôture");
                    break;
                case 9:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".EESMCL";
                    listeCodeTri.add("getIdMotifClotureEstimation");
                    listeLibelleTri.add("Total motif clôture");
                    break;
                case 10:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table1 + ".EECMAJ";
                    listeCodeTri.add("getIdCodeMajEstimation");
                    listeLibelleTri.add("Total statut");
                    break;
                // Code 11 adds two ORDER BY columns in one step, so the number of sort columns can
                // be larger than the size of listeCodeTri.
                case 11:
                    if (vOrdre.length() != 0)
                        vOrdre = vOrdre + ", ";
                    vOrdre = vOrdre + _getCollection() + table2 + ".OBANBA";
                    vOrdre = vOrdre + ", " + _getCollection() + table2 + ".OBALET";
                    break;

                // Unrecognised codes are skipped without adding a column or a separator, so they
                // leave the clause unchanged.
                default:
                }
            }
            return vOrdre;
        } else {
            return vOrdre;
        }
    }

    /**
     * Méthode à surcharger pour définir la clause WHERE de la requête.
     */
    protected java.lang.String _getWhere(BStatement statement) {
        String table1 = "AJEPEST";
        String table2 = "AJOLBAT1";
        // Because the WHERE text always begins with the join condition, it is never empty, and
        // every filter appended below is joined with " AND ".
        String sqlWhere = " " + _getCollection() + table1 + ".OBAIDE=" + _getCollection() + table2 + ".OBAIDE";

        // Each single-value filter is active only when its string is non-empty, and its value is
        // written through _dbWriteNumeric using the statement's transaction.
        if (getForIdDistrict().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // The district and commune columns are qualified with AJOLBAT1, because both joined
            // tables are in scope in this query.
            sqlWhere = sqlWhere + _getCollection() + table2 + ".PCSDIS="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
        }
        if (getForIdCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + _getCollection() + table2 + ".PCOMID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }
        if (getForAnnee().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBAANC=" + this._dbWriteNumeric(statement.getTransaction(), getForAnnee());
        }
        // Only the first element decides whether the filter applies. Example: ["3","7"] gives
        // "(EECMAJ=<3> OR EECMAJ=<7>)", with each value as written by _dbWriteNumeric. The
        // parentheses stop the OR alternatives from mixing with the surrounding AND conditions.
        if (getForIdStatutMultiple().size() != 0 && !getForIdStatutMultiple().elementAt(0).equals("")
                && !getForIdStatutMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdStatutMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0)
                    sqlWhere = sqlWhere + " OR ";
                sqlWhere = sqlWhere + "EECMAJ="
                        + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdStatutMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        // This type filter and the single forIdTypeEstimation filter below can both be active at
        // once. Both are ANDed, so a single type that is not in the list matches no rows.
        if (getForIdTypeEstimationMultiple().size() != 0 && !getForIdTypeEstimationMultiple().elementAt(0).equals("")
                && !getForIdTypeEstimationMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdTypeEstimationMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0)
                    sqlWhere = sqlWhere + " OR ";
                sqlWhere = sqlWhere + "CSESTT="
                        + this._dbWriteNumeric(statement.getTransaction(),
                                (String) getForIdTypeEstimationMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        if (getForIdTypeEstimation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "CSESTT="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeEstimation());
        }
        // Works like the status group, but on CSESMA. The single forIdMoyenAnnonce filter below is
        // ANDed with it in the same way as for the type filters.
        if (getForIdMoyenAnnonceMultiple().size() != 0 && !getForIdMoyenAnnonceMultiple().elementAt(0).equals("")
                && !getForIdMoyenAnnonceMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdMoyenAnnonceMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0)
                    sqlWhere = sqlWhere + " OR ";
                sqlWhere = sqlWhere + "CSESMA="
                        + this._dbWriteNumeric(statement.getTransaction(),
                                (String) getForIdMoyenAnnonceMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        if (getForIdMoyenAnnonce().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "CSESMA="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdMoyenAnnonce());
        }
        // The year string gets "0101" and "1231" appended to form the two bounds. Both bounds are
        // written with _dbWriteNumeric, unlike the EESDDE range filters below, which use
        // _dbWriteDateAMJ on the same column.
        if (getForAnneeDossier().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDDE>="
                    + this._dbWriteNumeric(statement.getTransaction(), getForAnneeDossier() + "0101");
            sqlWhere = sqlWhere + " AND EESDDE<="
                    + this._dbWriteNumeric(statement.getTransaction(), getForAnneeDossier() + "1231");
        }
        // The estimator filter compares TTINID with the single id held in forIdEstimateur.
        if (getForIdEstimateur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "TTINID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdEstimateur());
        }
        // Works like the other multi-value groups, on EESMCL; its first element again decides
        // whether the group is applied.
        if (getForIdMotifMultiple().size() != 0 && !getForIdMotifMultiple().elementAt(0).equals("")
                && !getForIdMotifMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdMotifMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0)
                    sqlWhere = sqlWhere + " OR ";
                sqlWhere = sqlWhere + "EESMCL="
                        + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdMotifMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        // Works like the other multi-value groups, on CSESMO. The single forIdMotifEstimation
        // filter below is also ANDed with it when set.
        if (getForIdMotifEstimationMultiple().size() != 0
                && !getForIdMotifEstimationMultiple().elementAt(0).equals("")
                && !getForIdMotifEstimationMultiple().elementAt(0).equals("0")) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdMotifEstimationMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i = 0; i < taille; i++) {
                if (i != 0)
                    sqlWhere = sqlWhere + " OR ";
                sqlWhere = sqlWhere + "CSESMO="
                        + this._dbWriteNumeric(statement.getTransaction(),
                                (String) getForIdMotifEstimationMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        if (getForIdMotifEstimation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "CSESMO="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdMotifEstimation());
        }
        // The "De" and "A" bounds of each date range are independent, so setting only one of them
        // gives an open-ended range. All dates are written with _dbWriteDateAMJ.
        if (getFromDaRecDemandeDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDDE>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDaRecDemandeDe());
        }
        if (getFromDaRecDemandeA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDDE<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDaRecDemandeA());
        }
        if (getFromDaMotifClotureDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDCL>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDaMotifClotureDe());
        }
        if (getFromDaMotifClotureA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDCL<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDaMotifClotureA());
        }
        if (getFromDateValeurDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDDV>="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateValeurDe());
        }
        if (getFromDateValeurA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDDV<="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateValeurA());
        }
        // This exact match is on EESDCL, the same column as the clôture date range above.
        // Everything is ANDed, so an exact date outside that range matches no rows.
        if (getForDateLiquidation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "EESDCL="
                    + this._dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidation());
        }
        // The commune range is qualified with AJOLBAT1 and can be combined with the exact
        // forIdCommune filter; all of these conditions are ANDed together.
        if (getFromIdCommuneDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + _getCollection() + table2 + ".PCOMID>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneDe());
        }
        if (getFromIdCommuneA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + _getCollection() + table2 + ".PCOMID<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneA());
        }
        // The street range compares PRUIDE, which is a different column from the PRUNUM column
        // that sort code 3 orders by.
        if (getFromIdRueDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PRUIDE>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueDe());
        }
        if (getFromIdRueA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PRUIDE<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueA());
        }
        // The returned clause never contains the WHERE keyword itself; it only contains the
        // conditions.
        return sqlWhere;
    }

    /**
     * Retourne le type BEntity pour les beans contenus (implémentation de la méthode abstraite dans BManager).
     * 
     * @return brisaren.globall.db.BEntity
     */
    protected BEntity _newEntity() throws Exception {
        // Every result row is materialised as an AJEstimation.
        return new AJEstimation();
    }

    /**
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public AJCodeSysteme getCommune() {
        // The session is set before getCode, so the lookup has this manager's session available.
        // The code looked up is the forIdCommune value current at this first call.
        if (commune == null) {
            this.commune = new AJCodeSysteme();
            this.commune.setSession(getSession());
            this.commune.getCode(this.getForIdCommune());
        }
        return this.commune;
    }

    /**
     * The list is loaded once, using the session's language id, and cached; later calls return the
     * same instance without reloading it.
     */
    public AJCodeSystemeManager getCommunes() {
        if (communes == null) {
            this.communes = new AJCodeSystemeManager();
            this.communes.setSession(getSession());
            this.communes.getListeCodesSup("AJPPCOM", this.getSession().getIdLangue());
        }
        return this.communes;
    }

    /**
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public AJCodeSysteme getDistrict() {
        // This works the same way as getCommune, except that it resolves forIdDistrict, at the
        // time of the first call.
        if (district == null) {
            this.district = new AJCodeSysteme();
            this.district.setSession(getSession());
            this.district.getCode(this.getForIdDistrict());
        }
        return this.district;
    }

    /**
     * The list is loaded once, using the session's language id, and cached; later calls return the
     * same instance without reloading it.
     */
    public AJCodeSystemeManager getDistricts() {
        if (districts == null) {
            this.districts = new AJCodeSystemeManager();
            this.districts.setSession(getSession());
            this.districts.getListeCodesSup("PARDISTRIC", this.getSession().getIdLangue());
        }
        return this.districts;
    }

    /**
     * Renvoie estimateurs.
     * 
     * @return brisaren.bambou.db.tiers.AJRechercheTiersManager
     */
    public AJRechercheTiersManager getEstimateurs() {
        // On first use the manager is configured with a fixed role id and a fixed sort id, and
        // wantBlankEntity(true) is set before find() runs. setEstimateurs can supply an instance
        // in advance, in which case this build is skipped.
        if (estimateurs == null) {
            this.estimateurs = new AJRechercheTiersManager();
            this.estimateurs.setSession(getSession());
            this.estimateurs.setForIdRole("227");
            this.estimateurs.setForIdTri("42");
            this.estimateurs.wantBlankEntity(true);
            try {
                this.estimateurs.find();
            } catch (Exception e) {
            }
        }
        return this.estimateurs;
    }

    public java.lang.String getForAnnee() {
        return forAnnee;
    }

    public java.lang.String getForAnneeDossier() {
        return forAnneeDossier;
    }

    public java.lang.String getForDateLiquidation() {
        return forDateLiquidation;
    }

    public java.lang.String getForIdCommune() {
        return forIdCommune;
    }

    public java.lang.String getForIdDistrict() {
        return forIdDistrict;
    }

    public java.lang.String getForIdEstimateur() {
        return forIdEstimateur;
    }

    public java.lang.String getForIdMotifEstimation() {
        return forIdMotifEstimation;
    }

    /**
     * The getters for the multi-value filters return the live vectors, so adding elements through
     * a caller changes the filter used by the next _getWhere.
     */
    public java.util.Vector getForIdMotifEstimationMultiple() {
        return forIdMotifEstimationMultiple;
    }

    public java.util.Vector getForIdMotifMultiple() {
        return forIdMotifMultiple;
    }

    public java.lang.String getForIdMoyenAnnonce() {
        return forIdMoyenAnnonce;
    }

    public java.util.Vector getForIdMoyenAnnonceMultiple() {
        return forIdMoyenAnnonceMultiple;
    }

    public java.util.Vector getForIdStatutMultiple() {
        return forIdStatutMultiple;
    }

    public java.lang.String getForIdTypeEstimation() {
        return forIdTypeEstimation;
    }

    public java.util.Vector getForIdTypeEstimationMultiple() {
        return forIdTypeEstimationMultiple;
    }

    public java.lang.String getFromDaMotifClotureA() {
        return fromDaMotifClotureA;
    }

    public java.lang.String getFromDaMotifClotureDe() {
        return fromDaMotifClotureDe;
    }

    public java.lang.String getFromDaRecDemandeA() {
        return fromDaRecDemandeA;
    }

    public java.lang.String getFromDaRecDemandeDe() {
        return fromDaRecDemandeDe;
    }

    public java.lang.String getFromDateValeurA() {
        return fromDateValeurA;
    }

    public java.lang.String getFromDateValeurDe() {
        return fromDateValeurDe;
    }

    public java.lang.String getFromIdCommuneA() {
        return fromIdCommuneA;
    }

    public java.lang.String getFromIdCommuneDe() {
        return fromIdCommuneDe;
    }

    public java.lang.String getFromIdEstimationAIJ() {
        return fromIdEstimationAIJ;
    }

    public java.lang.String getFromIdRueA() {
        return fromIdRueA;
    }

    public java.lang.String getFromIdRueDe() {
        return fromIdRueDe;
    }

    public java.lang.String getLibelleListe() {
        return libelleListe;
    }

    public java.util.Vector getListeChamp() {
        return listeChamp;
    }

    public java.util.Vector getListeCodeTri() {
        // This is the vector filled by _getOrder; index i names the getter for sort level i and
        // lines up with getListeLibelleTri at the same index.
        return listeCodeTri;
    }

    public java.util.Vector getListeLibelleTri() {
        // The label at each index belongs with the getter at the same index in getListeCodeTri.
        return listeLibelleTri;
    }

    /**
     * Renvoie listeSaut.
     * 
     * @return java.util.Vector
     */
    public java.util.Vector getListeSaut() {
        return listeSaut;
    }

    /**
     * @return java.util.Vector
     */
    public java.util.Vector getListeTotal() {
        return listeTotal;
    }

    public java.util.Vector getListeTri() {
        // This returns the live vector that _getOrder reads, so changes made through it affect the
        // next ORDER BY that is built.
        return listeTri;
    }

    /**
     * Each of the code list getters below follows the same pattern: it creates an
     * AJCodeSystemeManager, sets the session, and loads one code group in the session's language
     * on the first call.
     */
    public AJCodeSystemeManager getMotifs() {
        if (motifs == null) {
            this.motifs = new AJCodeSystemeManager();
            this.motifs.setSession(getSession());
            this.motifs.getListeCodesSup("ESTMOT", this.getSession().getIdLangue());
        }
        return this.motifs;
    }

    public AJCodeSystemeManager getMotifsEstimation() {
        if (motifsEstimation == null) {
            this.motifsEstimation = new AJCodeSystemeManager();
            this.motifsEstimation.setSession(getSession());
            this.motifsEstimation.getListeCodesSup("ESTMES", this.getSession().getIdLangue());
        }
        return this.motifsEstimation;
    }

    public AJCodeSystemeManager getStatuts() {
        if (statuts == null) {
            this.statuts = new AJCodeSystemeManager();
            this.statuts.setSession(getSession());
            this.statuts.getListeCodesSup("ESTSTA ", this.getSession().getIdLangue());
        }
        return this.statuts;
    }

    public AJCodeSystemeManager getTitreListes() {
        if (titreListes == null) {
            this.titreListes = new AJCodeSystemeManager();
            this.titreListes.setSession(getSession());
            this.titreListes.getListeCodesSup("ESTLILI", this.getSession().getIdLangue());
        }
        return this.titreListes;
    }

    public AJCodeSystemeManager getTypesEstimation() {
        if (typesEstimation == null) {
            this.typesEstimation = new AJCodeSystemeManager();
            this.typesEstimation.setSession(getSession());
            // This list is loaded with getListeCodes, whereas every other code list in this class
            // uses getListeCodesSup.
            this.typesEstimation.getListeCodes("ESTTYP", this.getSession().getIdLangue());
        }
        return this.typesEstimation;
    }

    public AJCodeSystemeManager getTypesRecDossier() {
        if (typesRecDossier == null) {
            this.typesRecDossier = new AJCodeSystemeManager();
            this.typesRecDossier.setSession(getSession());
            this.typesRecDossier.getListeCodesSup("ESTANO", this.getSession().getIdLangue());
        }
        return this.typesRecDossier;
    }

    /**
     * Renvoie userEMail.
     * 
     * @return java.lang.String
     */
    public String getUserEMail() {
        return userEMail;
    }

    /**
     * Définit estimateurs.
     * 
     * @param newEstimateurs
     *            brisaren.bambou.db.tiers.AJRechercheTiersManager
     */
    public void setEstimateurs(brisaren.bambou.db.tiers.AJRechercheTiersManager newEstimateurs) {
        // A non-null instance set here is returned as is by getEstimateurs. Setting null makes the
        // next getEstimateurs call build and search again.
        estimateurs = newEstimateurs;
    }

    public void setForAnnee(java.lang.String newForAnnee) {
        forAnnee = newForAnnee;
    }

    public void setForAnneeDossier(java.lang.String newForAnneeDossier) {
        forAnneeDossier = newForAnneeDossier;
    }

    public void setForDateLiquidation(java.lang.String newForDateLiquidation) {
        forDateLiquidation = newForDateLiquidation;
    }

    public void setForIdCommune(java.lang.String newForIdCommune) {
        forIdCommune = newForIdCommune;
    }

    public void setForIdDistrict(java.lang.String newForIdDistrict) {
        forIdDistrict = newForIdDistrict;
    }

    public void setForIdEstimateur(java.lang.String newForIdEstimateur) {
        forIdEstimateur = newForIdEstimateur;
    }

    public void setForIdMotifEstimation(java.lang.String newForIdMotifEstimation) {
        forIdMotifEstimation = newForIdMotifEstimation;
    }

    public void setForIdMotifEstimationMultiple(java.util.Vector newForIdMotifEstimationMultiple) {
        // Only the first element of the new vector decides whether the filter is applied in
        // _getWhere.
        forIdMotifEstimationMultiple = newForIdMotifEstimationMultiple;
    }

    public void setForIdMotifMultiple(java.util.Vector newForIdMotifMultiple) {
        forIdMotifMultiple = newForIdMotifMultiple;
    }

    public void setForIdMoyenAnnonce(java.lang.String newForIdMoyenAnnonce) {
        forIdMoyenAnnonce = newForIdMoyenAnnonce;
    }

    public void setForIdMoyenAnnonceMultiple(java.util.Vector newForIdMoyenAnnonceMultiple) {
        forIdMoyenAnnonceMultiple = newForIdMoyenAnnonceMultiple;
    }

    public void setForIdStatutMultiple(java.util.Vector newForIdStatutMultiple) {
        forIdStatutMultiple = newForIdStatutMultiple;
    }

    public void setForIdTypeEstimation(java.lang.String newForIdTypeEstimation) {
        forIdTypeEstimation = newForIdTypeEstimation;
    }

    public void setForIdTypeEstimationMultiple(java.util.Vector newForIdTypeEstimationMultiple) {
        forIdTypeEstimationMultiple = newForIdTypeEstimationMultiple;
    }

    public void setFromDaMotifClotureA(java.lang.String newFromDaMotifClotureA) {
        fromDaMotifClotureA = newFromDaMotifClotureA;
    }

    public void setFromDaMotifClotureDe(java.lang.String newFromDaMotifClotureDe) {
        fromDaMotifClotureDe = newFromDaMotifClotureDe;
    }

    public void setFromDaRecDemandeA(java.lang.String newFromDaRecDemandeA) {
        fromDaRecDemandeA = newFromDaRecDemandeA;
    }

    public void setFromDaRecDemandeDe(java.lang.String newFromDaRecDemandeDe) {
        fromDaRecDemandeDe = newFromDaRecDemandeDe;
    }

    public void setFromDateValeurA(java.lang.String newFromDateValeurA) {
        fromDateValeurA = newFromDateValeurA;
    }

    public void setFromDateValeurDe(java.lang.String newFromDateValeurDe) {
        fromDateValeurDe = newFromDateValeurDe;
    }

    public void setFromIdCommuneA(java.lang.String newFromIdCommuneA) {
        fromIdCommuneA = newFromIdCommuneA;
    }

    public void setFromIdCommuneDe(java.lang.String newFromIdCommuneDe) {
        fromIdCommuneDe = newFromIdCommuneDe;
    }

    public void setFromIdRueA(java.lang.String newFromIdRueA) {
        fromIdRueA = newFromIdRueA;
    }

    public void setFromIdRueDe(java.lang.String newFromIdRueDe) {
        fromIdRueDe = newFromIdRueDe;
    }

    public void setLibelleListe(java.lang.String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    public void setListeChamp(java.util.Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    public void setListeCodeTri(java.util.Vector newListeCodeTri) {
        // _getOrder clears and refills this vector in place, so a vector passed here has its
        // contents replaced the next time _getOrder runs with a non-empty sort list.
        listeCodeTri = newListeCodeTri;
    }

    public void setListeLibelleTri(java.util.Vector newListeLibelleTri) {
        listeLibelleTri = newListeLibelleTri;
    }

    /**
     * Définit listeSaut.
     * 
     * @param newListeSaut
     *            java.util.Vector
     */
    public void setListeSaut(java.util.Vector newListeSaut) {
        listeSaut = newListeSaut;
    }

    /**
     * @param newListeTotal
     *            java.util.Vector
     */
    public void setListeTotal(java.util.Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    public void setListeTri(java.util.Vector newListeTri) {
        // The elements must be Strings holding sort codes; codes 1 to 11 produce columns, and any
        // other number is ignored by _getOrder.
        listeTri = newListeTri;
    }

    public void setTitreListes(AJCodeSystemeManager newTitreListes) {
        // A non-null list set here stops getTitreListes from loading its own list.
        titreListes = newTitreListes;
    }

    /**
     * Définit userEMail.
     * 
     * @param newUserEMail
     *            java.lang.String
     */
    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }
}
