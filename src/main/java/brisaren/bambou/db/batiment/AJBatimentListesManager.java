/*
 * Builds the SQL FROM, WHERE and ORDER BY of a building query over AJOLBAT1 joined with AJPPCOS,
 * and turns each row into an AJBatiment. The filter, range and sort values come from callers
 * through the setters. _getWhere first runs _recRue, which can turn OFS numbers into forIdCommune
 * and forIdRue, then appends one AND term per non-empty criterion. _getOrder chooses between three
 * numeric sort keys and a list of sort codes; in the list case it also fills listeCodeTri and
 * listeLibelleTri at the same indexes as listeTri. Lazy getters load code lists and the selected
 * commune, rue, district and type once per instance, using the session.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

/**
 * Holds all criteria as mutable fields, mostly empty strings or empty vectors, so an untouched
 * criterion adds nothing to the WHERE. The cached lookups (commune, rue, district, type and the
 * code lists) are built on first access and kept until a setter replaces them.
 */
public class AJBatimentListesManager extends BManager implements java.io.Serializable {

    /**
     * Not read by the query-building methods; it is only stored and handed back through its getter
     * and setter.
     */
    private java.util.Vector listeChamp = new java.util.Vector();
    /**
     * Holds String codes "1" to "9" that _getOrder parses with Integer.parseInt. It is consulted
     * only when fromTri1, fromTri2 and fromTri3 all parse to 0.
     */
    private java.util.Vector listeTri = new java.util.Vector();
    /**
     * Filled by _getOrder at the same index as the matching listeTri entry. Each entry is a getter
     * name for criteria 1 to 5 and 7, and "" for the others.
     */
    private java.util.Vector listeCodeTri = new java.util.Vector();
    /**
     * Parallel to listeCodeTri: it holds a "Total ..." label, or "" wherever the code is "".
     */
    private java.util.Vector listeLibelleTri = new java.util.Vector();
    /**
     * Like listeSaut, it is only stored and returned here; no query method reads it.
     */
    private java.util.Vector listeTotal = new java.util.Vector();
    private String libelleListe = new String();
    private String userEMail = new String();
    /**
     * fromTri1 to fromTri3 are parsed as BigDecimal and truncated to int. Anything unparsable,
     * including "", counts as 0, which means "no key".
     */
    private String fromTri1 = new String();
    private String fromTri2 = new String();
    private String fromTri3 = new String();
    /**
     * Besides the setter, _recRue and getCommune overwrite this with the id found for
     * forIdCommuneOFS.
     */
    private String forIdCommune = new String();
    /**
     * Besides the setter, _recRue overwrites this when forIdRueOFS matches a rue in the current
     * commune.
     */
    private String forIdRue = new String();
    private String forIdTypeBatiment = new String();
    /**
     * Used twice: it gives a direct PCOOFS term in _getWhere, and _recRue looks it up to fill
     * forIdCommune.
     */
    private String forIdCommuneOFS = new String();
    /**
     * Never written into the WHERE itself. It only takes effect through _recRue, and only when a
     * commune id is known.
     */
    private String forIdRueOFS = new String();
    private String forMassif = new String();
    private String forAnneeConstruction = new String();
    private String forIdDistrict = new String();
    /**
     * Three states: null and FALSE add no filter, and only TRUE adds the active-building term. The
     * setter is wantForBatimentActif.
     */
    private java.lang.Boolean forBatimentActif = null;
    /**
     * The elements of this vector and of the two below are cast to String. Their values are ORed
     * inside one parenthesised group.
     */
    private java.util.Vector forIdTypeMultiple = new java.util.Vector();
    private java.util.Vector forIdMotifMultiple = new java.util.Vector();
    private java.util.Vector forIdProprietaireMultiple = new java.util.Vector();
    /**
     * This field, fromSommeAssureeDe and fromSomAssureCal all give an OBASOC>= bound. All set
     * bounds are ANDed, so the largest one decides.
     */
    private String fromSommeAssuree = new String();
    private String fromPrime = new String();
    private String fromRevisionDe = new String();
    private String fromRevisionA = new String();
    private String fromRadiationDe = new String();
    private String fromRadiationA = new String();
    private String fromIdCommuneOFSDe = new String();
    private String fromIdCommuneOFSA = new String();
    private String fromIdRueDe = new String();
    private String fromIdRueA = new String();
    private String fromChiffreDe = new String();
    private String fromChiffreA = new String();
    private String fromSommeAssureeDe = new String();
    private String fromSommeAssureeA = new String();
    /**
     * A numeric code from 737 to 747 that picks which slice of OBACST fromChiffreDe and
     * fromChiffreA are compared against. Without it, neither bound is applied.
     */
    private String forIdChiffre = new String();
    /**
     * Lazy caches from here on. Each is built once by its getter and reused until set again, so
     * setting one to null forces a reload.
     */
    private brisaren.bambou.db.AJCommune commune = null;
    private brisaren.bambou.db.AJRue rue = null;
    private brisaren.bambou.db.AJCodeSysteme district = null;
    private brisaren.bambou.db.AJCodeSystemeManager districts = null;
    private brisaren.bambou.db.AJCodeSysteme type = null;
    private brisaren.bambou.db.AJCodeSystemeManager types = null;
    private brisaren.bambou.db.AJCodeSystemeManager chiffres = null;
    private brisaren.bambou.db.AJCodeSystemeManager massifs = null;
    private brisaren.bambou.db.AJCodeSystemeManager motifs = null;
    private brisaren.bambou.db.AJCodeSystemeManager titreListes = null;
    private java.util.Vector listeSaut = new java.util.Vector();
    private String fromSomAssureCal = new String();
    private String forDateRadiation = new String();

    public AJBatimentListesManager() {
    }

    /**
     * Code SQL FROM.
     */
    protected String _getFrom(BStatement statement) {
        // _getCollection() is prepended as-is to each table name. For example, a prefix "LIB."
        // gives "LIB.AJOLBAT1, LIB.AJPPCOS". The join condition between the two tables is the
        // first term of _getWhere, not part of this string.
        String table1 = "AJOLBAT1";
        String table3 = "AJPPCOS";

        return _getCollection() + table1 + ", " + _getCollection() + table3;
    }

    /**
     * Code SQL ORDER BY, exemple "ORDER BY CNOM, ..."
     */
    protected String _getOrder(BStatement statement) {
        String table1 = "AJOLBAT1";
        String table3 = "AJPPCOS";

        // Starts empty, and each criterion appends ", " only if something is already there, so the
        // result never starts with a comma.
        String vOrdre = new String();

        int vTri1 = 0;
        try {
            // The BigDecimal parse accepts "2" and "2.7" (intValue truncates to 2). It throws on
            // "" or null, and the catch leaves the key at 0.
            vTri1 = new BigDecimal(getFromTri1()).intValue();
        } catch (Exception e) {
        }
        int vTri2 = 0;
        try {
            vTri2 = new BigDecimal(getFromTri2()).intValue();
        } catch (Exception e) {
        }
        int vTri3 = 0;
        try {
            vTri3 = new BigDecimal(getFromTri3()).intValue();
        } catch (Exception e) {
        }

        // on peut utiliser soit les 3 centres d'intérêt (liste simple), soit plusieurs critères de tri
        // ces critères sont mis dans une liste, on doit en tenir compte dès lors
        if ((vTri1 == 0) && (vTri2 == 0) && (vTri3 == 0)) {
            if (getListeTri().size() != 0) {
                int taille = getListeTri().size();
                for (int i = 0; i < taille; ++i) {
                    // On lit chaque élément de la liste...
                    int vValeur = Integer.parseInt((String) getListeTri().elementAt(i));
                    switch (vValeur) {
                    // listeTri est un tableau contenant les critères en écho
                    // on a le code dans une variable et le libéllé dans une autre variable
                    // le ieme element de la liste contient la cle de tri
                    // a l'index i, dans le tableau i
                    case 1:
                        // Every criterion ends with AJOLBAT1.OBAIDA. For example, listeTri
                        // ["2","4"] gives PCOMID, OBAIDA, CSTYBA, OBAIDA, each prefixed by the
                        // collection and table, with listeCodeTri
                        // ["getIdCommuneOFSListe","getIdType"].
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table3 + ".PCONCS, " + _getCollection() + table1
                                + ".OBAIDA";
                        // Vector.add(index, value) inserts rather than replaces. Starting from an
                        // empty listeCodeTri, each insert lands at the end, which keeps index i in
                        // step with listeTri.
                        listeCodeTri.add(i, "getDistrictCommune");
                        listeLibelleTri.add(i, "Total district");
                        break;
                    case 2:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".PCOMID, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "getIdCommuneOFSListe");
                        listeLibelleTri.add(i, "Total commune");
                        break;
                    case 3:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".PRUNUM, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "getIdRueOFSListe");
                        listeLibelleTri.add(i, "Total rue");
                        break;
                    case 4:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".CSTYBA, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "getIdType");
                        listeLibelleTri.add(i, "Total type bâtiment");
                        break;
                    case 5:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".OBAMAS, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "getMassifOuiNon");
                        listeLibelleTri.add(i, "Total bâtiment massif");
                        break;
                    case 6:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        // Code 6 is the only one that sorts on two AJOLBAT1 columns before OBAIDA.
                        // Like codes 8 and 9, it stores an empty code and label.
                        vOrdre = vOrdre + _getCollection() + table1 + ".OBANBA, " + _getCollection() + table1
                                + ".OBALET, " + _getCollection() + table1 + ".OBAIDA";
                        listeCodeTri.add(i, "");
                        listeLibelleTri.add(i, "");
                        break;
                    case 7:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".OBANPR, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "getProprietaireIndicati");
                        listeLibelleTri.add(i, "Total propriétaire");
                        break;
                    case 8:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".OBASOC, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "");
                        listeLibelleTri.add(i, "");
                        break;
                    case 9:
                        if (vOrdre.length() != 0) {
                            vOrdre = vOrdre + ", ";
                        }
                        vOrdre = vOrdre + _getCollection() + table1 + ".OBAPCA, " + _getCollection() + table1
                                + ".OBAIDA";
                        listeCodeTri.add(i, "");
                        listeLibelleTri.add(i, "");
                        break;
                    // An unknown code adds nothing to the ORDER BY but still stores empty
                    // placeholders, so later entries keep their listeTri index.
                    default:
                        listeCodeTri.add(i, "");
                        listeLibelleTri.add(i, "");
                    }
                }
                // The list-driven order returns here; with an empty listeTri and all three keys at
                // 0, the key order of AJOLBAT1 is returned below.
                return vOrdre;
            }
        } else {
            // The keys are appended in precedence order fromTri1, then fromTri2, then fromTri3.
            // For example, tri1=3 and tri3=1 give PRUNUM, OBAIDA, OBACST, OBAIDA. Code 2 here
            // sorts on PCONOM, whereas code 2 of the list path uses PCOMID.
            switch (vTri1) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre = vOrdre + ", ";
                }
                vOrdre = vOrdre + _getCollection() + table3 + ".PCONCS, " + _getCollection() + table1
                        + ".OBAIDA";
                break;
            case 2:
                if (vOrdre.length() != 0) {
                    vOrdre = vOrdre + ", ";
                }
                vOrdre = vOrdre + _getCollection() + table1 + ".PCONOM, " + _getCollection() + table1
                        + ".OBAIDA";
                break;
            case 3:
                if (vOrdre.length() != 0) {
                    vOrdre = vOrdre + ", ";
                }
                vOrdre = vOrdre + _getCollection() + table1 + ".PRUNUM, " + _getCollection() + table1
                        + ".OBAIDA";
                break;
            }
            // Only value 1 has an effect for fromTri2 and fromTri3; any other non-zero value adds
            // nothing. This path never touches listeCodeTri or listeLibelleTri.
            switch (vTri2) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre = vOrdre + ", ";
                }
                vOrdre = vOrdre + _getCollection() + table1 + ".OBAANC, " + _getCollection() + table1
                        + ".OBAIDA";
                break;
            }
            switch (vTri3) {
            case 1:
                if (vOrdre.length() != 0) {
                    vOrdre = vOrdre + ", ";
                }
                vOrdre = vOrdre + _getCollection() + table1 + ".OBACST, " + _getCollection() + table1
                        + ".OBAIDA";
                break;
            }
        }
        // No sort chosen: the key order of the logical file AJOLBAT1 (commune, then building), on
        // which the lists by commune break their tables.
        if (vOrdre.length() == 0) {
            vOrdre = _getCollection() + table1 + ".PCOMID, " + _getCollection() + table1 + ".OBAIDA";
        }
        return vOrdre;
    }

    /**
     * Code SQL WHERE.<br>
     * Attention, pour qu'un critère soit pris en compte, il faut que le getFor..() retourne un String non vide
     */
    protected String _getWhere(BStatement statement) {

        String sqlWhere = ""; // ne pas mettre à null sous peine d'avoir "null" au début du where généré
        String table1 = "AJOLBAT1";
        String table3 = "AJPPCOS";

        // The join term always comes first, so sqlWhere is never empty after this line. Every
        // later criterion is therefore prefixed with " AND ".
        sqlWhere = "(" + _getCollection() + table1 + ".PCSDIS=" + _getCollection() + table3 + ".PCOSID" + ")";

        // Must run before the idCommune and idRue checks below, because it may fill those fields
        // from the OFS numbers. Moving it later would leave the resolved ids out of this query.
        _recRue(statement.getTransaction());

        // Critères de recherche

        // idCommune
        if (getForIdCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // PCOMID is qualified with the collection and AJOLBAT1, while most of the later
            // columns are written bare.
            sqlWhere += _getCollection() + table1 + ".PCOMID="
                    + this._dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }

        // idRue
        if (getForIdRue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The value is either set by a caller or resolved just above by _recRue from
            // forIdRueOFS.
            sqlWhere += "PRUIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdRue());
        }

        // idTypeBatiment
        if (getForIdTypeBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "CSTYBA=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTypeBatiment());
        }

        // idCommuneOFS
        if (getForIdCommuneOFS().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCOOFS=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCommuneOFS());
        }

        // Massif
        if (getForMassif().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBAMAS=" + this._dbWriteNumeric(statement.getTransaction(), getForMassif());
        }

        // Année de construction
        if (getForAnneeConstruction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBAANC=" + this._dbWriteNumeric(statement.getTransaction(), getForAnneeConstruction());
        }

        // district
        if (getForIdDistrict().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PCSDIS=" + this._dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
        }

        // bâtiment actif : pas de date de radiation et somme assurée positive
        if (JAUtil.isDateEmpty(getFromRadiationDe()) && JAUtil.isDateEmpty(getFromRadiationA())
                && (getForBatimentActif() != null) && (getForBatimentActif() == true)) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBADRA = 0 AND OBASOC > 0";
        }
        // Critères à choix multiples

        // types de bâtiment
        if (getForIdTypeMultiple().size() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // For example, a vector ["3","5"] produces " AND (CSTYBA=… OR CSTYBA=…)" with the two
            // written values. The parentheses keep the ORs from mixing with the surrounding ANDs.
            int taille = getForIdTypeMultiple().size();
            if (taille > 0) {
                sqlWhere += "(";
            }
            for (int i = 0; i < taille; ++i) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }
                sqlWhere += "CSTYBA="
                        + this._dbWriteNumeric(statement.getTransaction(), (String) getForIdTypeMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere += ")";
            }
        }

        // motifs de radiation
        if (getForIdMotifMultiple().size() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Same OR-group pattern as the building types, on column CSTYRB.
            int taille = getForIdMotifMultiple().size();
            if (taille > 0) {
                sqlWhere += "(";
            }
            for (int i = 0; i < taille; ++i) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }
                sqlWhere += "CSTYRB="
                        + this._dbWriteNumeric(statement.getTransaction(),
                                (String) getForIdMotifMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere += ")";
            }
        }

        // types de propriétaire
        if (getForIdProprietaireMultiple().size() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Same OR-group pattern, on column OBANPR.
            int taille = getForIdProprietaireMultiple().size();
            if (taille > 0) {
                sqlWhere += "(";
            }
            for (int i = 0; i < taille; ++i) {
                if (i != 0) {
                    sqlWhere += " OR ";
                }
                sqlWhere += "OBANPR="
                        + this._dbWriteNumeric(statement.getTransaction(),
                                (String) getForIdProprietaireMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere += ")";
            }
        }

        // fromSommeAssurée : la sommeAssurée est supérieure à la valeur rentrée
        if (getFromSommeAssuree().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The condition is >=, so a building whose OBASOC equals the entered value is
            // included.
            sqlWhere += "OBASOC>=" + this._dbWriteNumeric(statement.getTransaction(), getFromSommeAssuree());
        }

        // fromSommeAssureeDe
        if (getFromSommeAssureeDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBASOC>=" + this._dbWriteNumeric(statement.getTransaction(), getFromSommeAssureeDe());
        }

        // fromSommeAssureeA
        if (getFromSommeAssureeA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBASOC<=" + this._dbWriteNumeric(statement.getTransaction(), getFromSommeAssureeA());
        }

        // fromPrime
        if (getFromPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBAPCA>=" + this._dbWriteNumeric(statement.getTransaction(), getFromPrime());
        }

        // date de révision (de)
        if (getFromRevisionDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Dates go through _dbWriteDateAMJ rather than _dbWriteNumeric. Each revision and
            // radiation bound gives its own inclusive term.
            sqlWhere += "OBADRE>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromRevisionDe());
        }

        // date de révision (à)
        if (getFromRevisionA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBADRE<=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromRevisionA());
        }

        // date de radiation (de)
        if (getFromRadiationDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBADRA>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromRadiationDe());
        }

        // date de radiation (à)
        if (getFromRadiationA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "OBADRA<=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromRadiationA());
        }

        // fromIdCommuneOFSDe
        if (getFromIdCommuneOFSDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Despite the field names, the fromIdCommuneOFSDe/A bounds apply to PCOMID, the same
            // column as forIdCommune, and not to PCOOFS.
            sqlWhere += _getCollection() + table1 + ".PCOMID>="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneOFSDe());
        }

        // fromIdCommuneOFSA
        if (getFromIdCommuneOFSA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += _getCollection() + table1 + ".PCOMID<="
                    + this._dbWriteNumeric(statement.getTransaction(), getFromIdCommuneOFSA());
        }

        // fromIdRueDe
        if (getFromIdRueDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PRUNUM>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueDe());
        }

        // fromIdRueA
        if (getFromIdRueA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "PRUNUM<=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdRueA());
        }

        // Needs both a bound and forIdChiffre. forIdChiffre goes through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException out of _getWhere.
        if ((getFromChiffreDe().length() != 0) && (getForIdChiffre().length() != 0)) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            int vValeur = Integer.parseInt(getForIdChiffre());
            // Codes 737 to 747 each select a fixed slice of OBACST: one character at positions 1
            // to 3 and 6 to 12, and two characters at positions 4 and 5 (code 740). For example,
            // 740 with fromChiffreDe "07" gives "SUBSTR( OBACST, 4, 2) >=" followed by the written
            // "07".
            switch (vValeur) {
            case 737:
                // The comparison is on text, so for the two-character slice "9" sorts above "10";
                // only bounds of the slice's width compare the way numbers do.
                sqlWhere += "SUBSTR( OBACST, 1, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 738:
                sqlWhere += "SUBSTR( OBACST, 2, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 739:
                sqlWhere += "SUBSTR( OBACST, 3, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 740:
                sqlWhere += "SUBSTR( OBACST, 4, 2) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 741:
                sqlWhere += "SUBSTR( OBACST, 6, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 742:
                sqlWhere += "SUBSTR( OBACST, 7, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 743:
                sqlWhere += "SUBSTR( OBACST, 8, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 744:
                sqlWhere += "SUBSTR( OBACST, 9, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 745:
                sqlWhere += "SUBSTR( OBACST, 10, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 746:
                sqlWhere += "SUBSTR( OBACST, 11, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            case 747:
                sqlWhere += "SUBSTR( OBACST, 12, 1) >="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreDe());
                break;
            }
        }

        // Upper bound built on the same code-to-slice mapping as the lower bound above. Both can
        // apply together to form a range on one slice.
        if ((getFromChiffreA().length() != 0) && (getForIdChiffre().length() != 0)) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            int vValeur = Integer.parseInt(getForIdChiffre());
            switch (vValeur) {
            case 737:
                sqlWhere += "SUBSTR( OBACST, 1, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 738:
                sqlWhere += "SUBSTR( OBACST, 2, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 739:
                sqlWhere += "SUBSTR( OBACST, 3, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 740:
                sqlWhere += "SUBSTR( OBACST, 4, 2) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 741:
                sqlWhere += "SUBSTR( OBACST, 6, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 742:
                sqlWhere += "SUBSTR( OBACST, 7, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 743:
                sqlWhere += "SUBSTR( OBACST, 8, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 744:
                sqlWhere += "SUBSTR( OBACST, 9, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 745:
                sqlWhere += "SUBSTR( OBACST, 10, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 746:
                sqlWhere += "SUBSTR( OBACST, 11, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            case 747:
                sqlWhere += "SUBSTR( OBACST, 12, 1) <="
                        + this._dbWriteString(statement.getTransaction(), getFromChiffreA());
                break;
            }
        }

        // date de radiation
        if (getForDateRadiation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // An exact match on OBADRA, ANDed with any OBADRA range terms above.
            sqlWhere += "OBADRA=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());
        }

        // Traitement de la somme assurée calculée
        if (getFromSomAssureCal().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // Another OBASOC lower bound, ANDed with fromSommeAssuree and fromSommeAssureeDe.
            sqlWhere += "OBASOC>=" + this._dbWriteNumeric(statement.getTransaction(), getFromSomAssureCal());
        }

        // Never empty: the string always starts with the join term, followed by the criteria in
        // the order shown above.
        return sqlWhere;
    }

    protected brisaren.globall.db.BEntity _newEntity() throws Exception {
        // Every row of the query is turned into a new AJBatiment.
        return new AJBatiment();
    }

    /**
     * Resolves OFS numbers into internal ids by storing them in this manager's own filter fields.
     * It runs inside the caller's transaction, so the lookups share it. Exceptions are only
     * printed, and when nothing matches the fields keep their previous values.
     */
    protected void _recRue(BTransaction transaction) {

        if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
            AJCommune communeOFS = null;
            AJCommuneManager communeOFSManager = new AJCommuneManager();
            communeOFSManager.setSession(transaction.getSession());
            communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());
            try {
                communeOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first match wins and overwrites any forIdCommune a caller set. The check is on
            // this manager's isOnError, not on the commune manager's.
            if (!isOnError() && (communeOFSManager.size() > 0)) {
                communeOFS = (AJCommune) communeOFSManager.getEntity(0);
                setForIdCommune(communeOFS.getIdCommune());
            }
        }

        // A rue OFS number is searched within one commune, so it is skipped without a commune id.
        // That id may have just been resolved above, which is why this step comes second.
        if (!JAUtil.isIntegerEmpty(getForIdRueOFS()) && !JAUtil.isIntegerEmpty(getForIdCommune())) {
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
            if (!isOnError() && (rueOFSManager.size() > 0)) {
                rueOFS = (AJRue) rueOFSManager.getEntity(0);
                // With no match, forIdRue stays as it was and no PRUIDE term comes from
                // forIdRueOFS.
                setForIdRue(rueOFS.getIdRue());
            }
        }
    }

    public AJCodeSystemeManager getChiffres() {
        // Loaded once per instance from code group "BATCHS" in the session language. The same lazy
        // pattern is used by getDistricts, getMassifs, getMotifs, getTitreListes and getTypes with
        // their own groups.
        if (chiffres == null) {
            chiffres = new brisaren.bambou.db.AJCodeSystemeManager();
            chiffres.setSession(getSession());
            chiffres.getListeCodesSup("BATCHS", getSession().getIdLangue());
        }
        return chiffres;
    }

    public brisaren.bambou.db.AJCommune getCommune() {
        // Built once and then kept: later changes to forIdCommune or forIdCommuneOFS are not
        // reflected until setCommune(null). If neither id is set, it returns a blank AJCommune
        // that only carries the session.
        if (commune == null) {
            commune = new brisaren.bambou.db.AJCommune();
            commune.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getForIdCommune())) {
                commune.setIdCommune(getForIdCommune());
                try {
                    commune.retrieveWithoutErrors();
                    // A failed retrieve is reported through _addError on this manager instead of
                    // throwing, and the unloaded commune is still returned.
                    if (commune.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } else if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
                // This is the same lookup as _recRue but without a transaction. It also writes
                // forIdCommune, so a later _getWhere filters on the resolved id.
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

    public brisaren.bambou.db.AJCodeSysteme getDistrict() {
        // Loaded once from forIdDistrict at first call; changing forIdDistrict afterwards has no
        // effect until setDistrict(null).
        if (district == null) {
            district = new brisaren.bambou.db.AJCodeSysteme();
            district.setSession(getSession());
            district.getCode(getForIdDistrict());
        }
        return district;
    }

    public AJCodeSystemeManager getDistricts() {
        if (districts == null) {
            districts = new brisaren.bambou.db.AJCodeSystemeManager();
            districts.setSession(getSession());
            districts.getListeCodesSup("PARDISTRIC", getSession().getIdLangue());
        }
        return districts;
    }

    public java.lang.String getForAnneeConstruction() {
        return forAnneeConstruction;
    }

    public java.lang.Boolean getForBatimentActif() {
        return forBatimentActif;
    }

    public String getForDateRadiation() {
        return forDateRadiation;
    }

    public String getForIdChiffre() {
        return forIdChiffre;
    }

    public java.lang.String getForIdCommune() {
        return forIdCommune;
    }

    public String getForIdCommuneOFS() {
        return forIdCommuneOFS;
    }

    public java.lang.String getForIdDistrict() {
        return forIdDistrict;
    }

    public java.util.Vector getForIdMotifMultiple() {
        return forIdMotifMultiple;
    }

    public java.util.Vector getForIdProprietaireMultiple() {
        return forIdProprietaireMultiple;
    }

    public java.lang.String getForIdRue() {
        return forIdRue;
    }

    public String getForIdRueOFS() {
        return forIdRueOFS;
    }

    public java.lang.String getForIdTypeBatiment() {
        return forIdTypeBatiment;
    }

    public java.util.Vector getForIdTypeMultiple() {
        return forIdTypeMultiple;
    }

    public java.lang.String getForMassif() {
        return forMassif;
    }

    public String getFromChiffreA() {
        return fromChiffreA;
    }

    public String getFromChiffreDe() {
        return fromChiffreDe;
    }

    public String getFromIdCommuneOFSA() {
        return fromIdCommuneOFSA;
    }

    public String getFromIdCommuneOFSDe() {
        return fromIdCommuneOFSDe;
    }

    public String getFromIdRueA() {
        return fromIdRueA;
    }

    public String getFromIdRueDe() {
        return fromIdRueDe;
    }

    public String getFromPrime() {
        return fromPrime;
    }

    public String getFromRadiationA() {
        return fromRadiationA;
    }

    public String getFromRadiationDe() {
        return fromRadiationDe;
    }

    public String getFromRevisionA() {
        return fromRevisionA;
    }

    public String getFromRevisionDe() {
        return fromRevisionDe;
    }

    public String getFromSomAssureCal() {
        return fromSomAssureCal;
    }

    public String getFromSommeAssuree() {
        return fromSommeAssuree;
    }

    public String getFromSommeAssureeA() {
        return fromSommeAssureeA;
    }

    public String getFromSommeAssureeDe() {
        return fromSommeAssureeDe;
    }

    public String getFromTri1() {
        return fromTri1;
    }

    public String getFromTri2() {
        return fromTri2;
    }

    public String getFromTri3() {
        return fromTri3;
    }

    public String getLibelleListe() {
        return libelleListe;
    }

    public java.util.Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Empty until _getOrder has built an ORDER BY from listeTri, after which it holds one entry
     * per listeTri code.
     */
    public java.util.Vector getListeCodeTri() {
        return listeCodeTri;
    }

    public java.util.Vector getListeLibelleTri() {
        return listeLibelleTri;
    }

    public java.util.Vector getListeSaut() {
        return listeSaut;
    }

    public java.util.Vector getListeTotal() {
        return listeTotal;
    }

    public java.util.Vector getListeTri() {
        return listeTri;
    }

    public AJCodeSystemeManager getMassifs() {
        if (massifs == null) {
            massifs = new brisaren.bambou.db.AJCodeSystemeManager();
            massifs.setSession(getSession());
            massifs.getListeCodesSup("PARBASE", getSession().getIdLangue());
        }
        return massifs;
    }

    public AJCodeSystemeManager getMotifs() {
        if (motifs == null) {
            motifs = new brisaren.bambou.db.AJCodeSystemeManager();
            motifs.setSession(getSession());
            motifs.getListeCodesSup("BATTYPRAD", getSession().getIdLangue());
        }
        return motifs;
    }

    public brisaren.bambou.db.AJRue getRue() {
        // Only forIdRue is used here, with no OFS lookup. An id resolved from forIdRueOFS is
        // therefore seen only if _getWhere, through _recRue, ran before the first call.
        if (rue == null) {
            rue = new brisaren.bambou.db.AJRue();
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

    public AJCodeSystemeManager getTitreListes() {
        if (titreListes == null) {
            titreListes = new brisaren.bambou.db.AJCodeSystemeManager();
            titreListes.setSession(getSession());
            titreListes.getListeCodesSup("BATLILI", getSession().getIdLangue());
        }
        return titreListes;
    }

    public brisaren.bambou.db.AJCodeSysteme getType() {
        // Like getDistrict, it reads forIdTypeBatiment once and keeps the result, whatever later
        // setter calls do.
        if (type == null) {
            type = new brisaren.bambou.db.AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getForIdTypeBatiment());
        }
        return type;
    }

    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new brisaren.bambou.db.AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodesSup("BATTYP", getSession().getIdLangue());
        }
        return types;
    }

    public String getUserEMail() {
        return userEMail;
    }

    /**
     * Package-private, like setMassifs, setMotifs and setTypes, so only this package can swap
     * those cached lists.
     */
    void setChiffres(brisaren.bambou.db.AJCodeSystemeManager newChiffres) {
        chiffres = newChiffres;
    }

    /**
     * Passing null makes the next getCommune rebuild the commune from the current ids.
     */
    public void setCommune(brisaren.bambou.db.AJCommune newCommune) {
        commune = newCommune;
    }

    public void setDistrict(brisaren.bambou.db.AJCodeSysteme newDistrict) {
        district = newDistrict;
    }

    public void setDistricts(AJCodeSystemeManager newDistricts) {
        districts = newDistricts;
    }

    public void setForAnneeConstruction(java.lang.String newForAnneeConstruction) {
        forAnneeConstruction = newForAnneeConstruction;
    }

    public void setForDateRadiation(String newForDateRadiation) {
        forDateRadiation = newForDateRadiation;
    }

    /**
     * Must be a numeric string whenever fromChiffreDe or fromChiffreA is set, because _getWhere
     * parses it with Integer.parseInt.
     */
    public void setForIdChiffre(String newForIdChiffre) {
        forIdChiffre = newForIdChiffre;
    }

    /**
     * Also called by _recRue and getCommune when an OFS commune number resolves, overwriting what
     * was set here.
     */
    public void setForIdCommune(java.lang.String newForIdCommune) {
        forIdCommune = newForIdCommune;
    }

    public void setForIdCommuneOFS(String newForIdCommuneOFS) {
        forIdCommuneOFS = newForIdCommuneOFS;
    }

    public void setForIdDistrict(java.lang.String newForIdDistrict) {
        forIdDistrict = newForIdDistrict;
    }

    public void setForIdMotifMultiple(java.util.Vector newForIdMotifMultiple) {
        forIdMotifMultiple = newForIdMotifMultiple;
    }

    public void setForIdProprietaireMultiple(java.util.Vector newForIdProprietaireMultiple) {
        forIdProprietaireMultiple = newForIdProprietaireMultiple;
    }

    public void setForIdRue(java.lang.String newForIdRue) {
        forIdRue = newForIdRue;
    }

    public void setForIdRueOFS(String newForIdRueOFS) {
        forIdRueOFS = newForIdRueOFS;
    }

    public void setForIdTypeBatiment(java.lang.String newForIdTypeBatiment) {
        forIdTypeBatiment = newForIdTypeBatiment;
    }

    public void setForIdTypeMultiple(java.util.Vector newForIdTypeMultiple) {
        forIdTypeMultiple = newForIdTypeMultiple;
    }

    public void setForMassif(java.lang.String newForMassif) {
        forMassif = newForMassif;
    }

    public void setFromChiffreA(String newFromChiffreA) {
        fromChiffreA = newFromChiffreA;
    }

    public void setFromChiffreDe(String newFromChiffreDe) {
        fromChiffreDe = newFromChiffreDe;
    }

    public void setFromIdCommuneOFSA(String newFromIdCommuneOFSA) {
        fromIdCommuneOFSA = newFromIdCommuneOFSA;
    }

    public void setFromIdCommuneOFSDe(String newFromIdCommuneOFSDe) {
        fromIdCommuneOFSDe = newFromIdCommuneOFSDe;
    }

    public void setFromIdRueA(String newFromIdRueA) {
        fromIdRueA = newFromIdRueA;
    }

    public void setFromIdRueDe(String newFromIdRueDe) {
        fromIdRueDe = newFromIdRueDe;
    }

    public void setFromPrime(String newFromPrime) {
        fromPrime = newFromPrime;
    }

    public void setFromRadiationA(String newFromRadiationA) {
        fromRadiationA = newFromRadiationA;
    }

    public void setFromRadiationDe(String newFromRadiationDe) {
        fromRadiationDe = newFromRadiationDe;
    }

    public void setFromRevisionA(String newFromRevisionA) {
        fromRevisionA = newFromRevisionA;
    }

    public void setFromRevisionDe(String newFromRevisionDe) {
        fromRevisionDe = newFromRevisionDe;
    }

    public void setFromSomAssureCal(String newFromSomAssureCal) {
        fromSomAssureCal = newFromSomAssureCal;
    }

    public void setFromSommeAssuree(String newFromSommeAssuree) {
        fromSommeAssuree = newFromSommeAssuree;
    }

    public void setFromSommeAssureeA(String newFromSommeAssureeA) {
        fromSommeAssureeA = newFromSommeAssureeA;
    }

    public void setFromSommeAssureeDe(String newFromSommeAssureeDe) {
        fromSommeAssureeDe = newFromSommeAssureeDe;
    }

    /**
     * Any text that BigDecimal cannot parse, like "", turns this sort key off.
     */
    public void setFromTri1(String newFromTri1) {
        fromTri1 = newFromTri1;
    }

    public void setFromTri2(String newFromTri2) {
        fromTri2 = newFromTri2;
    }

    public void setFromTri3(String newFromTri3) {
        fromTri3 = newFromTri3;
    }

    public void setLibelleListe(String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    public void setListeChamp(java.util.Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    public void setListeCodeTri(java.util.Vector newListeCodeTri) {
        listeCodeTri = newListeCodeTri;
    }

    public void setListeLibelleTri(java.util.Vector newListeLibelleTri) {
        listeLibelleTri = newListeLibelleTri;
    }

    public void setListeSaut(java.util.Vector newListeSaut) {
        listeSaut = newListeSaut;
    }

    public void setListeTotal(java.util.Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    /**
     * Codes "1" to "9" are recognised. The list drives the sort only while all three fromTri
     * values parse to 0.
     */
    public void setListeTri(java.util.Vector newListeTri) {
        listeTri = newListeTri;
    }

    void setMassifs(AJCodeSystemeManager newMassifs) {
        massifs = newMassifs;
    }

    void setMotifs(AJCodeSystemeManager newMotifs) {
        motifs = newMotifs;
    }

    public void setRue(brisaren.bambou.db.AJRue newRue) {
        rue = newRue;
    }

    public void setTitreListes(AJCodeSystemeManager newTitreListes) {
        titreListes = newTitreListes;
    }

    public void setType(brisaren.bambou.db.AJCodeSysteme newType) {
        type = newType;
    }

    void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }

    /**
     * The only way to set forBatimentActif. Null turns the active filter off just as FALSE does.
     */
    public void wantForBatimentActif(java.lang.Boolean newForBatimentActif) {
        forBatimentActif = newForBatimentActif;
    }
}
