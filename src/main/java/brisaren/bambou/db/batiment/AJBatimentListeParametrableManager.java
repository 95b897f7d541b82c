/*
 * Builds the SQL pieces for a configurable building listing: the FROM clause over AJOLBAT1 and
 * AJPPCOS, a WHERE clause assembled from many optional filter fields, and an ORDER BY chosen
 * either from three older sort selectors or from the ordered list in listeTri. Callers set the
 * filters and sort choices through the setters before the query runs. _getWhere first calls
 * _recRue, which can overwrite forIdCommune and forIdRue from OFS numbers, and only then reads
 * those fields. _getOrder fills listeCodeTri and listeLibelleTri in step with listeTri, one getter
 * name and one total label per sort level, for the code that prints group totals. The lazy getters
 * load code lists and the selected commune, street, district and type through the session and
 * cache them in fields until a setter replaces them.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJBatimentListeParametrableManager extends BManager implements Serializable {

    private Vector listeChamp = new Vector();
    /**
     * Sort levels as String integers from 1 to 9, outermost first. _getOrder reads them only when
     * fromTri1, fromTri2 and fromTri3 all parse to zero.
     */
    private Vector listeTri = new Vector();
    /**
     * Written by _getOrder, one entry per listeTri position: the name of a getter for that sort
     * level, or an empty string when the level has no total.
     */
    private Vector listeCodeTri = new Vector();
    /**
     * Written by _getOrder alongside listeCodeTri: the total label for each sort level, or an
     * empty string where listeCodeTri is empty.
     */
    private Vector listeLibelleTri = new Vector();
    private Vector listeTotal = new Vector();
    private String libelleListe = new String();
    private String userEMail = new String();
    /**
     * Older sort selectors parsed as numbers by _getOrder. If any one of them is non-zero,
     * listeTri is ignored. Empty or non-numeric text counts as zero.
     */
    private String fromTri1 = new String();
    private String fromTri2 = new String();
    private String fromTri3 = new String();
    /**
     * Can be replaced by _recRue or getCommune when forIdCommuneOFS is set and the lookup finds a
     * commune, so a value set directly does not survive such a lookup.
     */
    private String forIdCommune = new String();
    /**
     * Can be replaced by _recRue when both forIdRueOFS and a commune id are set and a matching
     * street is found.
     */
    private String forIdRue = new String();
    private String forIdTypeBatiment = new String();
    private String forIdCommuneOFS = new String();
    private String forIdRueOFS = new String();
    private String forMassif = new String();
    private String forAnneeConstruction = new String();
    private String forIdDistrict = new String();
    /**
     * Three-state flag set through wantForBatimentActif. Null and FALSE both add no filter. Only
     * TRUE limits the rows to active buildings, and only while both radiation date bounds are
     * empty.
     */
    private Boolean forBatimentActif = null;
    /**
     * Each element must be a String, because _getWhere casts it. All elements are joined with OR
     * inside one pair of parentheses.
     */
    private Vector forIdTypeMultiple = new Vector();
    private Vector forIdMotifMultiple = new Vector();
    private Vector forIdProprietaireMultiple = new Vector();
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
     * Must hold integer text whenever fromChiffreDe or fromChiffreA is set, since _getWhere parses
     * it with no catch. Its value picks which slice of OBACST the chiffre bounds are compared
     * against.
     */
    private String forIdChiffre = new String();
    /**
     * Values cached by the lazy getters below. Null means not loaded yet, so setting one of these
     * to null forces a reload on the next get.
     */
    private AJCommune commune = null;
    private AJRue rue = null;
    private AJCodeSysteme district = null;
    private AJCodeSystemeManager districts = null;
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    private AJCodeSystemeManager chiffres = null;
    private AJCodeSystemeManager massifs = null;
    private AJCodeSystemeManager motifs = null;
    private AJCodeSystemeManager titreListes = null;
    private Vector listeSaut = new Vector();
    private String fromSomAssureCal = new String();
    private String forDateRadiation = new String();

    public AJBatimentListeParametrableManager() {
        super();
    }

    /**
     * Lists both tables, each prefixed with the collection and separated by a comma. Rows are
     * paired only by the PCSDIS=PCOSID condition that _getWhere always starts with, so the two
     * methods must be changed together.
     */
    protected String _getFrom(BStatement statement) {
        String table1 = "AJOLBAT1";
        String table3 = "AJPPCOS";
        return _getCollection() + table1   + ", " + _getCollection() + table3;
    }

    /**
     * Returns the ORDER BY column list, or an empty string when nothing is chosen. Each sort key
     * is followed by OBAIDA, which keeps rows in a stable order within a group. Example: listeTri
     * ["2","4"] gives PCOMID, OBAIDA, CSTYBA, OBAIDA on AJOLBAT1 and sets listeCodeTri to
     * ["getIdCommuneOFSListe","getIdType"].
     */
    protected String _getOrder(BStatement statement) {
        String table1 = "AJOLBAT1";
        String table3 = "AJPPCOS";
        String vOrdre = new String();
        int vValeur = 0;

        // An empty or non-numeric string makes BigDecimal throw, and the empty catch keeps 0,
        // meaning no choice. "2.7" becomes 2 through intValue.
        int vTri1 = 0;
        try {
            vTri1 = (new BigDecimal(getFromTri1())).intValue();
        } catch(Exception e) {}

        int vTri2 = 0;
        try {
            vTri2 = (new BigDecimal(getFromTri2())).intValue();
        } catch(Exception e) {}

        int vTri3 = 0;
        try {
            vTri3 = (new BigDecimal(getFromTri3())).intValue();
        } catch(Exception e) {}

        // The list mode runs only when all three older selectors are zero. If listeTri is also
        // empty, nothing is appended and the final return gives an empty string.
        if ((vTri1 == 0) && (vTri2 == 0) && (vTri3 == 0)) {
            if (getListeTri().size() != 0) {
                // Tri selon les ruptures choisies dans la liste
                int taille = getListeTri().size();
                for (int i=0; i<taille; i++) {
                    // Each element must be a String holding an integer. Anything else throws here,
                    // since this parse has no catch. Values outside 1..9 add nothing to the order
                    // and record an empty code and label for that position.
                    vValeur = Integer.parseInt((String)getListeTri().elementAt(i));
                    // Each case adds the ", " separator only after the first key, so the result
                    // has no leading comma. Example: listeTri ["1"] gives AJPPCOS.PCONCS,
                    // AJOLBAT1.OBAIDA and records "getDistrictCommune" with "Total district".
                    switch (vValeur) {
                        case 1:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            // Case 1 sorts on the AJPPCOS column brought in by the join in
                            // _getWhere. Every other case sorts on AJOLBAT1 columns.
                            vOrdre = vOrdre + _getCollection() + table3   + ".PCONCS, " + _getCollection() + table1 + ".OBAIDA";
                            // Vector.add(i, …) inserts at index i, shifting any later entries. On
                            // vectors that start empty, this keeps position i aligned with
                            // position i of listeTri.
                            listeCodeTri.add(i, "getDistrictCommune");
                            listeLibelleTri.add(i, "Total district");
                            break;
                        case 2:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".PCOMID, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "getIdCommuneOFSListe");
                            listeLibelleTri.add(i, "Total commune");
                            break;
                        case 3:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".PRUNUM, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "getIdRueOFSListe");
                            listeLibelleTri.add(i, "Total rue");
                            break;
                        case 4:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".CSTYBA, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "getIdType");
                            listeLibelleTri.add(i, "Total type bâtiment");
                            break;
                        case 5:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".OBAMAS, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "getMassifOuiNon");
                            listeLibelleTri.add(i, "Total bâtiment massif");
                            break;
                        case 6:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            // Case 6 sorts on two columns before OBAIDA. Like cases 8 and 9, it
                            // records no total getter or label.
                            vOrdre = vOrdre + _getCollection() + table1 + ".OBANBA, " + _getCollection() + table1 + ".OBALET, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "");
                            listeLibelleTri.add(i, "");
                            break;
                        case 7:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".OBANPR, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "getProprietaireIndicati");
                            listeLibelleTri.add(i, "Total propriétaire");
                            break;
                        case 8:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".OBASOC, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "");
                            listeLibelleTri.add(i, "");
                            break;
                        case 9:
                            if (vOrdre.length() != 0) {
                                vOrdre = vOrdre + ", ";
                            }
                            vOrdre = vOrdre + _getCollection() + table1 + ".OBAPCA, " + _getCollection() + table1 + ".OBAIDA";
                            listeCodeTri.add(i, "");
                            listeLibelleTri.add(i, "");
                            break;
                        default:
                            listeCodeTri.add(i, "");
                            listeLibelleTri.add(i, "");
                    }
                }
                // Returns directly, so the list mode never falls into the older selector branches.
                return vOrdre;
            }
        } else {
            // In the older mode each selector adds at most one key, always in the order vTri1,
            // vTri2, vTri3. listeCodeTri and listeLibelleTri are left untouched here.
            switch (vTri1) {
                case 1:
                    if (vOrdre.length() != 0) {
                        vOrdre = vOrdre + ", ";
                    }
                    vOrdre = vOrdre + _getCollection() + table3   + ".PCONCS, " + _getCollection() + table1 + ".OBAIDA";
                    break;
                case 2:
                if (vOrdre.length() != 0) {
                    vOrdre = vOrdre + ", ";
                }
                    // In this branch, value 2 sorts on PCONOM. In list mode, value 2 sorts on
                    // PCOMID.
                    vOrdre = vOrdre + _getCollection() + table1 + ".PCONOM, " + _getCollection() + table1 + ".OBAIDA";
                    break;
                case 3:
                    if (vOrdre.length() != 0) {
                        vOrdre = vOrdre + ", ";
                    }
                    vOrdre = vOrdre + _getCollection() + table1 + ".PRUNUM, " + _getCollection() + table1 + ".OBAIDA";
                    break;
                default:
            }
            // Only value 1 is recognised for vTri2 and vTri3. Any other value adds nothing.
            switch (vTri2) {
                case 1:
                    if (vOrdre.length() != 0) {
                        vOrdre = vOrdre + ", ";
                    }
                    vOrdre = vOrdre + _getCollection() + table1 + ".OBAANC, " + _getCollection() + table1 + ".OBAIDA";
                    break;
                default:
            }
            switch (vTri3) {
                case 1:
                    if (vOrdre.length() != 0) {
                        vOrdre = vOrdre + ", ";
                    }
                    vOrdre = vOrdre + _getCollection() + table1 + ".OBACST, " + _getCollection() + table1 + ".OBAIDA";
                    break;
                default:
            }            
        }
        return vOrdre;
    }

    /**
     * Builds the WHERE text by appending one condition per non-empty filter field, always joined
     * with AND. Numbers go through _dbWriteNumeric, dates through _dbWriteDateAMJ and chiffre
     * bounds through _dbWriteString, each with the statement's transaction.
     */
    protected String _getWhere(BStatement statement) {
        String sqlWhere = "";
        String table1 = "AJOLBAT1";
        String table3 = "AJPPCOS";

        // The join condition is always present, so sqlWhere is never empty after this line, and
        // every later condition is preceded by " AND ".
        sqlWhere = "("  + _getCollection() + table1 + ".PCSDIS=" + _getCollection() + table3+ ".PCOSID" + ")";

        // This call must come before the forIdCommune and forIdRue checks below, because it may
        // set those fields from the OFS numbers. The ids it resolves stay on the manager after the
        // query.
        _recRue(statement.getTransaction());

        if (getForIdCommune().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // Only this condition and the PCOMID range carry the AJOLBAT1 prefix. The other
            // columns are written without a table name.
            sqlWhere = sqlWhere + _getCollection() + table1 + ".PCOMID=" + _dbWriteNumeric(statement.getTransaction(), getForIdCommune());
        }
        if (getForIdRue().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PRUIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdRue());
        }
        if (getForIdTypeBatiment().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "CSTYBA=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeBatiment());
        }
        if (getForIdCommuneOFS().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PCOOFS=" + _dbWriteNumeric(statement.getTransaction(), getForIdCommuneOFS());
        }
        if (getForMassif().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBAMAS=" + _dbWriteNumeric(statement.getTransaction(), getForMassif());
        }
        if (getForAnneeConstruction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBAANC=" + _dbWriteNumeric(statement.getTransaction(), getForAnneeConstruction());
        }
        if (getForIdDistrict().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PCSDIS=" + _dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
        }
        // Si l'on a présenter de s'occuper des états radié, uniquement non radié
        if (JAUtil.isDateEmpty(getFromRadiationDe()) && JAUtil.isDateEmpty(getFromRadiationA()) &&
        		getForBatimentActif() != null && getForBatimentActif()) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBADRA = 0 AND OBASOC > 0";
        }
        // Sélections particuliers pour le type
        if (getForIdTypeMultiple().size() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdTypeMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i=0; i<taille; i++) {
                if (i != 0) {
                    sqlWhere = sqlWhere + " OR ";
                }
                sqlWhere = sqlWhere +
                    "CSTYBA=" + _dbWriteNumeric(statement.getTransaction(), (String)getForIdTypeMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        // Sélection particulière pour les motifs de radiation
        if (getForIdMotifMultiple().size() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdMotifMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i=0; i<taille; i++) {
                if (i != 0) {
                    sqlWhere = sqlWhere + " OR ";
                }
                sqlWhere = sqlWhere +
                    "CSTYRB=" + _dbWriteNumeric(statement.getTransaction(), (String)getForIdMotifMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }
        // Sélection particulière pour le propriétaire
        if (getForIdProprietaireMultiple().size() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int taille = getForIdProprietaireMultiple().size();
            if (taille > 0) {
                sqlWhere = sqlWhere + "(";
            }
            for (int i=0; i<taille; i++) {
                if (i != 0) {
                    sqlWhere = sqlWhere + " OR ";
                }
                sqlWhere = sqlWhere +
                    "OBANPR=" + _dbWriteNumeric(statement.getTransaction(), (String)getForIdProprietaireMultiple().elementAt(i));
            }
            if (taille > 0) {
                sqlWhere = sqlWhere + ")";
            }
        }

        // fromSommeAssuree and fromSommeAssureeDe both add a lower bound on OBASOC. If both are
        // set, both conditions apply, so the larger value decides.
        if (getFromSommeAssuree().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBASOC>=" + _dbWriteNumeric(statement.getTransaction(), getFromSommeAssuree());
        }
        if (getFromSommeAssureeDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBASOC>=" + _dbWriteNumeric(statement.getTransaction(), getFromSommeAssureeDe());
        }
        if (getFromSommeAssureeA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBASOC<=" + _dbWriteNumeric(statement.getTransaction(), getFromSommeAssureeA());
        }
        if (getFromPrime().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBAPCA>=" + _dbWriteNumeric(statement.getTransaction(), getFromPrime());
        }
        // A De and an A value together give an inclusive range, because the lower bound uses >=
        // and the upper bound uses <=.
        if (getFromRevisionDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBADRE>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromRevisionDe());
        }
        if (getFromRevisionA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBADRE<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromRevisionA());
        }
        // These radiation bounds are tested by string length, while the active-building filter
        // above tests them with JAUtil.isDateEmpty.
        if (getFromRadiationDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBADRA>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromRadiationDe());
        }
        if (getFromRadiationA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBADRA<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromRadiationA());
        }
        // Despite the OFS in the field names, this range compares AJOLBAT1.PCOMID.
        if (getFromIdCommuneOFSDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + _getCollection() + table1+ ".PCOMID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneOFSDe());
        }
        if (getFromIdCommuneOFSA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + _getCollection() + table1+ ".PCOMID<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneOFSA());
        }
        // The street range compares PRUNUM, the same column that sort choice 3 uses.
        if (getFromIdRueDe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PRUNUM>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdRueDe());
        }
        if (getFromIdRueA().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "PRUNUM<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdRueA());
        }
        // A chiffre bound needs both its own value and forIdChiffre. If either is empty, nothing
        // is added.
        if (getFromChiffreDe().length() != 0 && getForIdChiffre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            // Integer.parseInt throws NumberFormatException for text that is not an integer, and
            // nothing here catches it, so the exception leaves _getWhere.
            int vValeur = Integer.parseInt(getForIdChiffre());
            // forIdChiffre picks the OBACST slice: 737 to 739 compare characters 1 to 3, 740
            // compares the two characters at 4 and 5, and 741 to 747 compare characters 6 to 12.
            // Example: 740 with fromChiffreDe "05" adds SUBSTR( OBACST, 4, 2) >= "05", written
            // through _dbWriteString. The comparison is on text, not on numbers.
            switch (vValeur) {
                case 737:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 1, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 738:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 2, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 739:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 3, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 740:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 4, 2) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 741:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 6, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 742:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 7, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 743:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 8, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 744:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 9, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 745:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 10, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 746:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 11, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                case 747:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 12, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
                    break;
                default:
            }
        }
        // This is the upper bound, using the same mapping from forIdChiffre to slice as the lower
        // bound above.
        if (getFromChiffreA().length() != 0 && getForIdChiffre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            int vValeur = Integer.parseInt(getForIdChiffre());
            switch (vValeur) {
                case 737:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 1, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 738:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 2, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 739:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 3, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 740:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 4, 2) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 741:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 6, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 742:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 7, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 743:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 8, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 744:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 9, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 745:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 10, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 746:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 11, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                case 747:
                    sqlWhere = sqlWhere + "SUBSTR( OBACST, 12, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
                    break;
                default:
            }
        }
        // Critères spéciaux pour l'extraction
        if (getForDateRadiation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBADRA=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());
        }
        // Adds a third possible lower bound on OBASOC. It combines by AND with fromSommeAssuree
        // and fromSommeAssureeDe.
        if (getFromSomAssureCal().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere = sqlWhere + " AND ";
            }
            sqlWhere = sqlWhere + "OBASOC>=" + _dbWriteNumeric(statement.getTransaction(), getFromSomAssureCal());
        }
        return sqlWhere;
    }

    /**
     * Returns a new AJBatimentListeParametrable, the entity type this manager creates for its
     * rows.
     */
    protected brisaren.globall.db.BEntity _newEntity() throws Exception {
        return new AJBatimentListeParametrable();
    }

    /**
     * Turns OFS numbers into internal ids by querying with the caller's transaction. Results are
     * written into forIdCommune and forIdRue. If a lookup fails or finds nothing, the existing
     * value of that field is left as it was.
     */
    protected void _recRue(BTransaction transaction) {
        AJCommune communeOFS = null;
        AJCommuneManager communeOFSManager = null;
        AJRue rueOFS = null;
        AJRueManager rueOFSManager = null;

        // Runs only when forIdCommuneOFS holds a non-empty integer according to
        // JAUtil.isIntegerEmpty.
        if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
            communeOFS = null;
            communeOFSManager = new AJCommuneManager();
            communeOFSManager.setSession(transaction.getSession());
            communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());

            try {
                // Exceptions are printed and then ignored. The check below reads this manager's
                // own error state through hasErrors(), not the state of communeOFSManager.
                communeOFSManager.findWithoutErrors(transaction);
            } catch(Exception e) {
                e.printStackTrace();
            }

            // If several communes share the number, only the first row is used.
            if (!hasErrors() && communeOFSManager.size() > 0) {
                communeOFS = (AJCommune)communeOFSManager.getEntity(0);
                setForIdCommune(communeOFS.getIdCommune());
            }
        }

        // Runs after the commune step, so a commune found through its OFS number can scope the
        // street search. Without a commune id, no street lookup is made even if forIdRueOFS is
        // set.
        if (!JAUtil.isIntegerEmpty(getForIdRueOFS()) && !JAUtil.isIntegerEmpty(getForIdCommune())) {
            rueOFS = null;
            rueOFSManager = new AJRueManager();
            rueOFSManager.setSession(transaction.getSession());
            rueOFSManager.setForNumeroOFS(getForIdRueOFS());
            rueOFSManager.setForIdCommune(getForIdCommune());

            try {
                rueOFSManager.findWithoutErrors(transaction);
            } catch(Exception e) {
                e.printStackTrace();
            }

            if (!hasErrors() && rueOFSManager.size() > 0) {
                rueOFS = (AJRue)rueOFSManager.getEntity(0);
                // Only the first matching street is used. Its id replaces any forIdRue set
                // earlier.
                setForIdRue(rueOFS.getIdRue());
            }
        }
    }

    /**
     * Loaded on the first call with the session's language and cached afterwards, so a later
     * language change is not picked up unless setChiffres replaces the cache.
     */
    public AJCodeSystemeManager getChiffres() {
        if (chiffres == null) {
            chiffres = new AJCodeSystemeManager();
            chiffres.setSession(getSession());
            chiffres.getListeCodesSup("BATCHS", getSession().getIdLangue());
        }
        return chiffres;
    }

    /**
     * Built once and then cached. A commune id set in forIdCommune is used first. Otherwise the
     * OFS number is tried, which also writes forIdCommune. With neither set, the result is a blank
     * AJCommune that has only a session. A failed retrieve adds the message to this manager
     * through _addError.
     */
    public AJCommune getCommune() {
        AJCommuneManager communeOFSManager = null;
        if (commune == null) {
            commune = new AJCommune();
            commune.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getForIdCommune())) {
                commune.setIdCommune(getForIdCommune());
                try {
                    commune.retrieve();
                    if (commune.hasErrors()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch(Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } else {
                if (!JAUtil.isIntegerEmpty(getForIdCommuneOFS())) {
                    communeOFSManager = new AJCommuneManager();
                    communeOFSManager.setSession(getSession());
                    communeOFSManager.setForNumeroOFS(getForIdCommuneOFS());

                    try {
                        // This uses the no-argument find, so the lookup runs outside any statement
                        // transaction. That is unlike _recRue.
                        communeOFSManager.findWithoutErrors();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // If no commune matches, the blank commune created above is what gets cached
                    // and returned.
                    if (!hasErrors() && communeOFSManager.size() > 0) {
                        commune = (AJCommune)communeOFSManager.getEntity(0);
                        setForIdCommune(commune.getIdCommune());
                    }
                }
            }
        }
        return commune;
    }

    /**
     * Built once from the forIdDistrict value at the time of the first call. A later change to
     * forIdDistrict has no effect until setDistrict(null) clears the cache.
     */
    public AJCodeSysteme getDistrict() {
        if (district == null) {
            district = new AJCodeSysteme();
            district.setSession(getSession());
            district.getCode(getForIdDistrict());
        }
        return district;
    }

    /**
     * The list is loaded once in the session language and then cached.
     */
    public AJCodeSystemeManager getDistricts() {
        if (districts == null) {
            districts = new AJCodeSystemeManager();
            districts.setSession(getSession());
            districts.getListeCodesSup("PARDISTRIC", getSession().getIdLangue());
        }
        return districts;
    }

    public String getForAnneeConstruction() {
        return forAnneeConstruction;
    }

    public Boolean getForBatimentActif() {
        return forBatimentActif;
    }

    public String getForDateRadiation() {
        return forDateRadiation;
    }

    public String getForIdChiffre() {
        return forIdChiffre;
    }

    public String getForIdCommune() {
        return forIdCommune;
    }

    public String getForIdCommuneOFS() {
        return forIdCommuneOFS;
    }

    public String getForIdDistrict() {
        return forIdDistrict;
    }

    public Vector getForIdMotifMultiple() {
        return forIdMotifMultiple;
    }

    public Vector getForIdProprietaireMultiple() {
        return forIdProprietaireMultiple;
    }

    public String getForIdRue() {
        return forIdRue;
    }

    public String getForIdRueOFS() {
        return forIdRueOFS;
    }

    public String getForIdTypeBatiment() {
        return forIdTypeBatiment;
    }

    public Vector getForIdTypeMultiple() {
        return forIdTypeMultiple;
    }

    public String getForMassif() {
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

    public Vector getListeChamp() {
        return listeChamp;
    }

    public Vector getListeCodeTri() {
        return listeCodeTri;
    }

    public Vector getListeLibelleTri() {
        return listeLibelleTri;
    }

    public Vector getListeSaut() {
        return listeSaut;
    }

    public Vector getListeTotal() {
        return listeTotal;
    }

    public Vector getListeTri() {
        return listeTri;
    }

    /**
     * The list is loaded once in the session language and then cached.
     */
    public AJCodeSystemeManager getMassifs() {
        if (massifs == null) {
            massifs = new AJCodeSystemeManager();
            massifs.setSession(getSession());
            massifs.getListeCodesSup("PARBASE", getSession().getIdLangue());
        }
        return massifs;
    }

    /**
     * The list is loaded once in the session language and then cached.
     */
    public AJCodeSystemeManager getMotifs() {
        if (motifs == null) {
            motifs = new AJCodeSystemeManager();
            motifs.setSession(getSession());
            motifs.getListeCodesSup("BATTYPRAD", getSession().getIdLangue());
        }
        return motifs;
    }

    /**
     * Works like getCommune, but with no OFS fallback. When forIdRue is empty, the result is a
     * blank AJRue. Retrieve failures are recorded on this manager.
     */
    public AJRue getRue() {
        if (rue == null) {
            rue = new AJRue();
            rue.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getForIdRue())) {
                rue.setIdRue(getForIdRue());
                try {
                    rue.retrieve();
                    if (rue.hasErrors()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch(Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            }
        }
        return rue;
    }

    /**
     * The list is loaded once in the session language and then cached.
     */
    public AJCodeSystemeManager getTitreListes() {
        if (titreListes == null) {
            titreListes = new AJCodeSystemeManager();
            titreListes.setSession(getSession());
            titreListes.getListeCodesSup("BATLILI", getSession().getIdLangue());
        }
        return titreListes;
    }

    /**
     * Built once from the forIdTypeBatiment value at the time of the first call. It is cached
     * until setType replaces it.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getForIdTypeBatiment());
        }
        return type;
    }

    /**
     * The list is loaded once in the session language and then cached.
     */
    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodesSup("BATTYP", getSession().getIdLangue());
        }
        return types;
    }

    public String getUserEMail() {
        return userEMail;
    }

    /**
     * This setter is package-private, so only classes in this package can replace the cached list.
     */
    void setChiffres(AJCodeSystemeManager newChiffres) {
        chiffres = newChiffres;
    }

    public void setCommune(AJCommune newCommune) {
        commune = newCommune;
    }

    public void setDistrict(AJCodeSysteme newDistrict) {
        district = newDistrict;
    }

    public void setDistricts(AJCodeSystemeManager newDistricts) {
        districts = newDistricts;
    }

    public void setForAnneeConstruction(String newForAnneeConstruction) {
        forAnneeConstruction = newForAnneeConstruction;
    }

    public void setForDateRadiation(String newForDateRadiation) {
        forDateRadiation = newForDateRadiation;
    }

    public void setForIdChiffre(String newForIdChiffre) {
        forIdChiffre = newForIdChiffre;
    }

    public void setForIdCommune(String newForIdCommune) {
        forIdCommune = newForIdCommune;
    }

    public void setForIdCommuneOFS(String newForIdCommuneOFS) {
        forIdCommuneOFS = newForIdCommuneOFS;
    }

    public void setForIdDistrict(String newForIdDistrict) {
        forIdDistrict = newForIdDistrict;
    }

    public void setForIdMotifMultiple(Vector newForIdMotifMultiple) {
        forIdMotifMultiple = newForIdMotifMultiple;
    }

    public void setForIdProprietaireMultiple(Vector newForIdProprietaireMultiple) {
        forIdProprietaireMultiple = newForIdProprietaireMultiple;
    }

    public void setForIdRue(String newForIdRue) {
        forIdRue = newForIdRue;
    }

    public void setForIdRueOFS(String newForIdRueOFS) {
        forIdRueOFS = newForIdRueOFS;
    }

    public void setForIdTypeBatiment(String newForIdTypeBatiment) {
        forIdTypeBatiment = newForIdTypeBatiment;
    }

    public void setForIdTypeMultiple(Vector newForIdTypeMultiple) {
        forIdTypeMultiple = newForIdTypeMultiple;
    }

    public void setForMassif(String newForMassif) {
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

    public void setListeChamp(Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    /**
     * _getOrder inserts into whichever vector is set here, so the vector passed in must be
     * modifiable.
     */
    public void setListeCodeTri(Vector newListeCodeTri) {
        listeCodeTri = newListeCodeTri;
    }

    public void setListeLibelleTri(Vector newListeLibelleTri) {
        listeLibelleTri = newListeLibelleTri;
    }

    public void setListeSaut(Vector newListeSaut) {
        listeSaut = newListeSaut;
    }

    public void setListeTotal(Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    /**
     * Elements must be String integers. _getOrder parses each one with no catch.
     */
    public void setListeTri(Vector newListeTri) {
        listeTri = newListeTri;
    }

    /**
     * This setter is package-private, so only classes in this package can replace the cached list.
     */
    void setMassifs(AJCodeSystemeManager newMassifs) {
        massifs = newMassifs;
    }

    /**
     * This setter is package-private, so only classes in this package can replace the cached list.
     */
    void setMotifs(AJCodeSystemeManager newMotifs) {
        motifs = newMotifs;
    }

    public void setRue(AJRue newRue) {
        rue = newRue;
    }

    public void setTitreListes(AJCodeSystemeManager newTitreListes) {
        titreListes = newTitreListes;
    }

    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * This setter is package-private, so only classes in this package can replace the cached list.
     */
    void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }

    /**
     * This is the only setter for forBatimentActif. Passing null clears the active-building
     * filter.
     */
    public void wantForBatimentActif(Boolean newForBatimentActif) {
        forBatimentActif = newForBatimentActif;
    }

}
