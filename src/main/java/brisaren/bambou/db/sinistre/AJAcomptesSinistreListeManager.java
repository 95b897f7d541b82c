package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Manager for the list of advances on claims. It joins four tables and builds its WHERE and ORDER
 * BY clauses from the criteria set on it. A criterion left as an empty string adds no condition.
 */
public class AJAcomptesSinistreListeManager extends BManager implements Serializable {
    private Vector listeChamp;
    private Vector listeTri;// vecteur contenant le tri
    private Vector listeCodeTri;
    private Vector listeLibelleTri;
    private Vector listeTotal;
    private Vector listeSaut;

    private String libelleListe;
    private String userEMail;
    private String fromTri1; // définitions pour décrire la liste
    private String fromTri2;
    private String fromTri3;
    private String forIdGenre;
    private String forIdStatut;
    private String forDateSinistre;
    private String forDateLiquidation;
    private String forDateAnnonce;
    private String forIdMotifLiquidation;
    private String fromIdSinistreAIJ;
    private String fromDateAnnonceDe;
    private String fromDateAnnonceA;
    private String fromDateSinistreDe;
    private String fromDateLiquidationDe;
    private String fromDateSinistreA;
    private String fromDateLiquidationA;
    private String fromIdCommuneDe;
    private String fromIdCommuneA;
    private String forIdTitreListe;
    private Vector forIdMotifLiquidationMultiple;
    private String forIdTiers;
    private String fromDateImpressionDe;
    private String fromDateImpressionA;
    private String fromAcompteMontantDe;
    private String fromAcompteMontantA;
    private String fromDateVersementDe;
    private String fromDateVersementA;

    private String fromNumeroPassageDe;
    private String fromNumeroPassageA;

    private AJCodeSysteme genre;
    private AJCodeSystemeManager genres;
    private AJCodeSysteme motif;
    private AJCodeSystemeManager motifs;
    private AJCodeSysteme titreListe;
    private AJCodeSystemeManager titreListes;
    private AJCodeSysteme statut;
    private AJCodeSystemeManager statuts;

    /**
     * Initialise les listes et les critères de recherche à vide.
     */
    public AJAcomptesSinistreListeManager() {
        super();

        // Every Vector and String starts empty rather than null. _getWhere and _getOrder call
        // size() and length() on them directly, so a null passed to a setter later makes those
        // calls throw NullPointerException.
        listeChamp = new Vector();
        listeTri = new Vector();
        listeCodeTri = new Vector();
        listeLibelleTri = new Vector();
        listeTotal = new Vector();
        listeSaut = new Vector();

        libelleListe = new String();
        userEMail = new String();
        fromTri1 = new String();// tri utilisé pour les bréaks
        fromTri2 = new String();
        fromTri3 = new String();
        forIdGenre = new String();
        forIdStatut = new String();
        forDateSinistre = new String();
        forDateLiquidation = new String();
        forDateAnnonce = new String();
        forIdMotifLiquidation = new String();
        fromIdSinistreAIJ = new String();
        fromDateAnnonceDe = new String();
        fromDateAnnonceA = new String();
        fromDateSinistreDe = new String();
        fromDateLiquidationDe = new String();
        fromDateSinistreA = new String();
        fromDateLiquidationA = new String();
        fromIdCommuneDe = new String();
        fromIdCommuneA = new String();
        forIdTitreListe = new String();
        forIdMotifLiquidationMultiple = new Vector();
        forIdTiers = new String();
        fromDateImpressionDe = new String();
        fromDateImpressionA = new String();
        fromAcompteMontantDe = new String();
        fromAcompteMontantA = new String();
        fromDateVersementDe = new String();
        fromDateVersementA = new String();

        fromNumeroPassageDe = new String();
        fromNumeroPassageA = new String();

        // The code-system helpers stay null until their getter first builds them, because building
        // them needs a session.
        genre = null;
        genres = null;
        motif = null;
        motifs = null;
        titreListe = null;
        titreListes = null;
        statut = null;
        statuts = null;

    }

    /**
     * getFrom()
     * 
     * <P>
     * Retourne le contenu de la clause FROM
     * </P>
     * 
     * @return FROM
     */
    protected String _getFrom(BStatement statement) {

        String schemaC = "AJSPACS";
        String schemaB = "AJSPSIN";
        String schemaW = "AJPPCOM";
        String schemaA = "AJPPCOS";

        // The four tables are listed comma-separated. The join conditions are supplied only by
        // _getWhere, so this FROM must always be paired with that WHERE.
        return _getCollection() + schemaC + ", " + _getCollection() + schemaB + ", " + _getCollection() + schemaW
                + ", " + _getCollection() + schemaA;
    }

    /**
     * getOrder()
     * 
     * <P>
     * Retourne le contenu de la clause ORDER
     * </P>
     * 
     * @return ORDER
     */
    protected String _getOrder(BStatement statement) {

        String schemaC = "AJSPACS";
        String schemaB = "AJSPSIN";
        String schemaW = "AJPPCOM";
        String schemaA = "AJPPCOS";

        String vOrdre = new String();// ordre de base
        int vValeur;

        int vTri1 = 0;
        // A fromTri1 value that is empty or not numeric makes BigDecimal throw. The exception is
        // ignored, so vTri1 stays 0 and means "no sort key". A decimal such as "2.7" is cut to 2
        // by intValue().
        try {
            vTri1 = new BigDecimal(getFromTri1()).intValue();
        } catch (Exception e) {
        }

        int vTri2 = 0;
        try {
            vTri2 = new BigDecimal(getFromTri2()).intValue();
        } catch (Exception e) {
        }

        // listeTri is used only when both fromTri1 and fromTri2 are 0. If either one is set,
        // listeTri is ignored and listeCodeTri and listeLibelleTri are left as they are.
        if (vTri1 == 0 && vTri2 == 0) {

            // Codes and labels are built again on each call, so a repeated find does not add them
            // twice.
            listeCodeTri.clear();
            listeLibelleTri.clear();

            int i;
            int taille;
            if (getListeTri().size() != 0) {
                taille = getListeTri().size();
                for (i = 0; i < taille; i++) {
                    // Each element of listeTri must be a String holding an integer. A non-String
                    // element throws ClassCastException, and a non-numeric string throws
                    // NumberFormatException. Neither is caught here.
                    vValeur = Integer.parseInt((String) getListeTri().elementAt(i));
                    switch (vValeur) {
                        case (1):
                            if (vOrdre.length() != 0) {
                                vOrdre += ", ";
                            }
                            vOrdre += _getCollection() + schemaB + ".CSSIGE";
                            // The code and label are inserted at position i, matching the
                            // element's position in listeTri. If an earlier element had an unknown
                            // value, nothing was added for it, and position i can then be past the
                            // end of the Vector, which throws ArrayIndexOutOfBoundsException.
                            listeCodeTri.add(i, "getGenre");
                            listeLibelleTri.add(i, "Total genre");
                            break;
                        case (2):
                            if (vOrdre.length() != 0) {
                                vOrdre += ", ";
                            }
                            vOrdre += _getCollection() + schemaA + ".PCONCS";
                            listeCodeTri.add(i, "getDistrictCommune");
                            listeLibelleTri.add(i, "Total district");
                            break;
                        case (3):
                            if (vOrdre.length() != 0) {
                                vOrdre += ", ";
                            }
                            // In this branch, sort key 3 orders by PCOMID. In the fromTri1 and
                            // fromTri2 branch, key 3 orders by PCONOM.
                            vOrdre += _getCollection() + schemaW + ".PCOMID";
                            listeCodeTri.add(i, "getIdCommuneOFSListe");
                            listeLibelleTri.add(i, "Total commune");
                            break;
                        case (4):
                            if (vOrdre.length() != 0) {
                                vOrdre += ", ";
                            }
                            vOrdre += _getCollection() + schemaB + ".SSIDAS";
                            // Sort key 4 exists only in this branch. The fromTri1 and fromTri2
                            // switches below have no case for 4, so a 4 there adds no column.
                            listeCodeTri.add(i, "getAnneeSinistre");
                            listeLibelleTri.add(i, "Total année");
                            break;
                        // An unknown sort value adds no column and records an empty code and
                        // label for that position.
                        default:
                            listeCodeTri.add(i, "");
                            listeLibelleTri.add(i, "");
                    }
                }
            }
        } else {

            // teste le tri 1
            switch (vTri1) {
                case (1):
                    if (vOrdre.length() != 0) {
                        vOrdre += ", ";
                    }
                    vOrdre += _getCollection() + schemaB + ".CSSIGE";
                    break;
                case (2):
                    if (vOrdre.length() != 0) {
                        vOrdre += ", ";
                    }
                    vOrdre += _getCollection() + schemaA + ".PCONCS";
                    break;
                case (3):
                    if (vOrdre.length() != 0) {
                        vOrdre += ", ";
                    }
                    vOrdre += _getCollection() + schemaW + ".PCONOM";
                    break;
                default:
            }

            // teste le tri 2
            switch (vTri2) {
                case (1):
                    if (vOrdre.length() != 0) {
                        vOrdre += ", ";
                    }
                    vOrdre += _getCollection() + schemaB + ".CSSIGE";
                    break;
                case (2):
                    if (vOrdre.length() != 0) {
                        vOrdre += ", ";
                    }
                    vOrdre += _getCollection() + schemaA + ".PCONCS";
                    break;
                case (3):
                    if (vOrdre.length() != 0) {
                        vOrdre += ", ";
                    }
                    vOrdre += _getCollection() + schemaW + ".PCONOM";
                    break;
                default:
            }
        }

        // SSINID always comes last, so rows tied on the chosen keys have a stable order. With no
        // key chosen, the clause is just SSINID.
        if (vOrdre.length() != 0) {
            vOrdre += ", ";
        }
        vOrdre += _getCollection() + schemaB + ".SSINID";

        return vOrdre;
    }

    /**
     * getWhere()
     * 
     * <P>
     * Retourne le contenu de la clause WHERE
     * </P>
     * 
     * @return WHERE
     */
    protected String _getWhere(BStatement statement) {

        String schemaC = "AJSPACS";
        String schemaB = "AJSPSIN";
        String schemaW = "AJPPCOM";
        String schemaA = "AJPPCOS";

        String vWhere = "";

        // The three join conditions are always present, so vWhere is never empty after this line.
        // That is why every later criterion is prefixed with " AND ".
        vWhere = "(" + _getCollection() + schemaC + ".DDOSID=" + _getCollection() + schemaB + ".DDOSID" + " AND "
                + _getCollection() + schemaB + ".PCOMID=" + _getCollection() + schemaW + ".PCOMID" + " AND "
                + _getCollection() + schemaW + ".PCSDIS=" + _getCollection() + schemaA + ".PCOSID" + " )";

        // The date is written with _dbWriteDateAMJ, so the string given must be in a form that
        // method accepts.
        if (getForDateAnnonce().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSIDAA="
                    + _dbWriteDateAMJ(statement.getTransaction(), getForDateAnnonce());
        }

        // Only this date test uses JAUtil.isIntegerEmpty instead of a length check. A value that
        // isIntegerEmpty treats as empty, as well as an empty string, adds no condition.
        if (!JAUtil.isIntegerEmpty(getForDateLiquidation())) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SIDALI="
                    + _dbWriteDateAMJ(statement.getTransaction(), getForDateLiquidation());
        }

        if (getForDateSinistre().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSIDAS="
                    + _dbWriteDateAMJ(statement.getTransaction(), getForDateSinistre());
        }

        // The id is written with _dbWriteNumeric, so a non-numeric string is handled by that
        // method, not here.
        if (getForIdGenre().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".CSSIGE="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdGenre());
        }

        if (getForIdMotifLiquidation().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".CSSIMO="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdMotifLiquidation());
        }

        if (getForIdStatut().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".CSSISD="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdStatut());
        }

        // statut 91 : uniquement les sinistres sans numéro de passage
        if (getForIdStatut().length() != 0 && getForIdStatut().equalsIgnoreCase("91")) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SISNPA=0";
        }

        if (getFromDateAnnonceDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSIDAA>="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateAnnonceDe());
        }

        if (getFromDateAnnonceA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSIDAA<="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateAnnonceA());
        }

        if (getFromDateLiquidationDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SIDALI>="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateLiquidationDe());
        }

        if (getFromDateLiquidationA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SIDALI<="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateLiquidationA());
        }

        if (getFromDateSinistreDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSIDAS>="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreDe());
        }

        if (getFromDateSinistreA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSIDAS<="
                    + _dbWriteDateAMJ(statement.getTransaction(), getFromDateSinistreA());
        }

        // The commune bounds apply to the claim's PCOMID, not to the joined commune table.
        if (getFromIdCommuneDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".PCOMID>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneDe());
        }

        if (getFromIdCommuneA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".PCOMID<="
                    + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneA());
        }

        // This criterion is a lower bound only. Rows with SSINID greater than or equal to the
        // value are kept, and no upper bound is applied.
        if (getFromIdSinistreAIJ().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += _getCollection() + schemaB + ".SSINID>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromIdSinistreAIJ());
        }

        // Recherche multiple sur motif de la liquidation
        if ((getForIdMotifLiquidationMultiple().size() != 0)
                && (!getForIdMotifLiquidationMultiple().elementAt(0).equals(""))
                && (!getForIdMotifLiquidationMultiple().elementAt(0).equals("0"))) {

            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            // Each motif is joined with OR inside parentheses. Example: ["5","7"] gives (CSSIMO=5
            // OR CSSIMO=7). Without the parentheses, the OR would bind against the preceding AND
            // terms. Each element must be a String, or the cast throws.
            int i;
            int taille = getForIdMotifLiquidationMultiple().size();

            // taille is at least 1 here because the outer test already required a non-empty
            // Vector.
            if (taille > 0) {
                vWhere += "(";
            }
            for (i = 0; i < taille; i++) {
                if (i != 0) {
                    vWhere += " OR ";
                }
                vWhere += _getCollection()
                        + schemaB
                        + ".CSSIMO="
                        + _dbWriteNumeric(statement.getTransaction(), (String) getForIdMotifLiquidationMultiple()
                                .elementAt(i));
            }
            if (taille > 0) {
                vWhere += ")";
            }

        }

        // The columns below are written without the collection and table prefix. They must be
        // unique across the four joined tables, or the database will reject them as ambiguous.
        if (getForIdTiers().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "TTINIP=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
        }

        if (getFromDateVersementDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACDVE>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDateVersementDe());
        }

        if (getFromDateVersementA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACDVE<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDateVersementA());
        }

        if (getFromDateImpressionDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACDIM>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDateImpressionDe());
        }

        if (getFromDateImpressionA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACDIM<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDateImpressionA());
        }

        if (getFromNumeroPassageDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACNPA>=" + _dbWriteNumeric(statement.getTransaction(), getFromNumeroPassageDe());
        }

        if (getFromNumeroPassageA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACNPA<=" + _dbWriteNumeric(statement.getTransaction(), getFromNumeroPassageA());
        }

        // The montant bounds apply to the advance's amount.
        if (getFromAcompteMontantDe().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACMON>=" + _dbWriteNumeric(statement.getTransaction(), getFromAcompteMontantDe());
        }

        if (getFromAcompteMontantA().length() != 0) {
            if (vWhere.length() != 0) {
                vWhere += " AND ";
            }

            vWhere += "SACMON<=" + _dbWriteNumeric(statement.getTransaction(), getFromAcompteMontantA());
        }

        return vWhere;
    }

    /**
     * _newEntity()
     * 
     * @return une entité AJAcomptesSinistre vide
     */
    protected BEntity _newEntity() throws Exception {
        // Each row read by this manager is mapped into an AJAcomptesSinistre.
        return new AJAcomptesSinistre();
    }

    /**
     * Retourne la valeur de l'attribut forDateAnnonce.
     * 
     * @return la valeur courante de l'attribut forDateAnnonce
     */
    public String getForDateAnnonce() {
        return forDateAnnonce;
    }

    /**
     * Retourne la valeur de l'attribut forDateLiquidation.
     * 
     * @return la valeur courante de l'attribut forDateLiquidation
     */
    public String getForDateLiquidation() {
        return forDateLiquidation;
    }

    /**
     * Retourne la valeur de l'attribut forDateSinistre.
     * 
     * @return la valeur courante de l'attribut forDateSinistre
     */
    public String getForDateSinistre() {
        return forDateSinistre;
    }

    /**
     * Retourne la valeur de la variable forIdGenre.
     * 
     * @return la valeur courante de la variable forIdGenre
     */
    public String getForIdGenre() {
        return forIdGenre;
    }

    /**
     * Retourne la valeur de la variable forIdMotifLiquidation.
     * 
     * @return la valeur courante de la variable forIdMotifLiquidation
     */
    public String getForIdMotifLiquidation() {
        return forIdMotifLiquidation;
    }

    /**
     * Retourne la valeur de l'attribut forIdMotifLiquidationMultiple.
     * 
     * @return la valeur courante de l'attribut forIdMotifLiquidationMultiple
     */
    public Vector getForIdMotifLiquidationMultiple() {
        return forIdMotifLiquidationMultiple;
    }

    /**
     * Retourne la valeur de la variable forIdStatut.
     * 
     * @return la valeur courante de la variable forIdStatut
     */
    public String getForIdStatut() {
        return forIdStatut;
    }

    /**
     * Retourne la valeur de l'attribut forIdTiers.
     * 
     * @return la valeur courante de l'attribut forIdTiers
     */
    public String getForIdTiers() {
        return forIdTiers;
    }

    /**
     * Retourne la valeur de la variable forIdTitreListe.
     * 
     * @return la valeur courante de la variable forIdTitreListe
     */
    public String getForIdTitreListe() {
        return forIdTitreListe;
    }

    /**
     * Retourne la valeur de l'attribut fromAcompteMontantA.
     * 
     * @return la valeur courante de l'attribut fromAcompteMontantA
     */
    public String getFromAcompteMontantA() {
        return fromAcompteMontantA;
    }

    /**
     * Retourne la valeur de l'attribut fromAcompteMontantDe.
     * 
     * @return la valeur courante de l'attribut fromAcompteMontantDe
     */
    public String getFromAcompteMontantDe() {
        return fromAcompteMontantDe;
    }

    /**
     * Retourne la valeur de l'attribut fromDateAnnonceA.
     * 
     * @return la valeur courante de l'attribut fromDateAnnonceA
     */
    public String getFromDateAnnonceA() {
        return fromDateAnnonceA;
    }

    /**
     * Retourne la valeur de la variable fromDateAnnonceDe.
     * 
     * @return la valeur courante de la variable fromDateAnnonceDe
     */
    public String getFromDateAnnonceDe() {
        return fromDateAnnonceDe;
    }

    /**
     * Retourne la valeur de l'attribut fromDateImpressionA.
     * 
     * @return la valeur courante de l'attribut fromDateImpressionA
     */
    public String getFromDateImpressionA() {
        return fromDateImpressionA;
    }

    /**
     * Retourne la valeur de l'attribut fromDateImpressionDe.
     * 
     * @return la valeur courante de l'attribut fromDateImpressionDe
     */
    public String getFromDateImpressionDe() {
        return fromDateImpressionDe;
    }

    /**
     * Retourne la valeur de la variable fromDateLiquidationA.
     * 
     * @return la valeur courante de la variable fromDateLiquidationA
     */
    public String getFromDateLiquidationA() {
        return fromDateLiquidationA;
    }

    /**
     * Retourne la valeur de l'attribut fromDateLiquidationDe.
     * 
     * @return la valeur courante de l'attribut fromDateLiquidationDe
     */
    public String getFromDateLiquidationDe() {
        return fromDateLiquidationDe;
    }

    /**
     * Retourne la valeur de l'attribut fromDateSinistreA.
     * 
     * @return la valeur courante de l'attribut fromDateSinistreA
     */
    public String getFromDateSinistreA() {
        return fromDateSinistreA;
    }

    /**
     * Retourne la valeur de l'attribut fromDateSinistreDe.
     * 
     * @return la valeur courante de l'attribut fromDateSinistreDe
     */
    public String getFromDateSinistreDe() {
        return fromDateSinistreDe;
    }

    /**
     * Retourne la valeur de l'attribut fromDateVersementA.
     * 
     * @return la valeur courante de l'attribut fromDateVersementA
     */
    public String getFromDateVersementA() {
        return fromDateVersementA;
    }

    /**
     * Retourne la valeur de l'attribut fromDateVersementDe.
     * 
     * @return la valeur courante de l'attribut fromDateVersementDe
     */
    public String getFromDateVersementDe() {
        return fromDateVersementDe;
    }

    /**
     * Retourne la valeur de l'attribut fromIdCommuneA.
     * 
     * @return la valeur courante de l'attribut fromIdCommuneA
     */
    public String getFromIdCommuneA() {
        return fromIdCommuneA;
    }

    /**
     * Retourne la valeur de la variable fromIdCommuneDe.
     * 
     * @return la valeur courante de la variable fromIdCommuneDe
     */
    public String getFromIdCommuneDe() {
        return fromIdCommuneDe;
    }

    /**
     * Retourne la valeur de la variable fromIdSinistreAIJ.
     * 
     * @return la valeur courante de la variable fromIdSinistreAIJ
     */
    public String getFromIdSinistreAIJ() {
        return fromIdSinistreAIJ;
    }

    /**
     * Retourne la valeur de la variable fromNumeroPassageA.
     * 
     * @return la valeur courante de la variable fromNumeroPassageA
     */
    public String getFromNumeroPassageA() {
        return fromNumeroPassageA;
    }

    /**
     * Retourne la valeur de la variable fromNumeroPassageDe.
     * 
     * @return la valeur courante de la variable fromNumeroPassageDe
     */
    public String getFromNumeroPassageDe() {
        return fromNumeroPassageDe;
    }

    /**
     * Retourne la valeur de la variable fromTri1.
     * 
     * @return la valeur courante de la variable fromTri1
     */
    public String getFromTri1() {
        return fromTri1;
    }

    /**
     * Retourne la valeur de la variable fromTri2.
     * 
     * @return la valeur courante de la variable fromTri2
     */
    public String getFromTri2() {
        return fromTri2;
    }

    /**
     * Retourne la valeur de la variable fromTri3.
     * 
     * @return la valeur courante de la variable fromTri3
     */
    public String getFromTri3() {
        return fromTri3;
    }

    /**
     * Retourne la valeur de l'attribut genre.
     * 
     * @return la valeur courante de l'attribut genre
     */
    public AJCodeSysteme getGenre() {
        // The code is loaded only on first access. Changing forIdGenre afterwards does not refresh
        // it unless setGenre(null) is called first.
        if (genre == null) {
            genre = new AJCodeSysteme();
            genre.setSession(getSession());
            genre.getCode(getForIdGenre());
        }
        return genre;
    }

    /**
     * Retourne la valeur de l'attribut genres.
     * 
     * @return la valeur courante de l'attribut genres
     */
    public AJCodeSystemeManager getGenres() {
        // The list of codes under the "SINGEN" group is loaded once, in the session's language. A
        // later change of session language is not reflected.
        if (genres == null) {
            genres = new AJCodeSystemeManager();
            genres.setSession(getSession());
            genres.getListeCodesSup("SINGEN", getSession().getIdLangue());

        }
        return genres;
    }

    /**
     * Retourne la valeur de l'attribut libelleListe.
     * 
     * @return la valeur courante de l'attribut libelleListe
     */
    public String getLibelleListe() {
        return libelleListe;
    }

    /**
     * Retourne la valeur de l'attribut listeChamp.
     * 
     * @return la valeur courante de l'attribut listeChamp
     */
    public Vector getListeChamp() {
        return listeChamp;
    }

    /**
     * Retourne la valeur de l'attribut listeCodeTri.
     * 
     * @return la valeur courante de l'attribut listeCodeTri
     */
    public Vector getListeCodeTri() {
        return listeCodeTri;
    }

    /**
     * Retourne la valeur de l'attribut listeLibelleTri.
     * 
     * @return la valeur courante de l'attribut listeLibelleTri
     */
    public Vector getListeLibelleTri() {
        return listeLibelleTri;
    }

    /**
     * Retourne la valeur de l'attribut listeSaut.
     * 
     * @return la valeur courante de l'attribut listeSaut
     */
    public Vector getListeSaut() {
        return listeSaut;
    }

    /**
     * Retourne la valeur de l'attribut listeTotal.
     * 
     * @return la valeur courante de l'attribut listeTotal
     */
    public Vector getListeTotal() {
        return listeTotal;
    }

    /**
     * Retourne la valeur de l'attribut listeTri.
     * 
     * @return la valeur courante de l'attribut listeTri
     */
    public Vector getListeTri() {
        return listeTri;
    }

    /**
     * Retourne la valeur de l'attribut motif.
     * 
     * @return la valeur courante de l'attribut motif
     */
    public AJCodeSysteme getMotif() {
        // Loaded once from forIdMotifLiquidation. Later changes to that field are not seen until
        // setMotif(null) is called.
        if (motif == null) {
            motif = new AJCodeSysteme();
            motif.setSession(getSession());
            motif.getCode(getForIdMotifLiquidation());
        }
        return motif;
    }

    /**
     * Retourne la valeur de l'attribut motifs.
     * 
     * @return la valeur courante de l'attribut motifs
     */
    public AJCodeSystemeManager getMotifs() {
        // The "SINMLO" code list is loaded once and cached for the life of this manager.
        if (motifs == null) {
            motifs = new AJCodeSystemeManager();
            motifs.setSession(getSession());
            motifs.getListeCodesSup("SINMLO", getSession().getIdLangue());
        }
        return motifs;
    }

    /**
     * Retourne la valeur de l'attribut statut.
     * 
     * @return la valeur courante de l'attribut statut
     */
    public AJCodeSysteme getStatut() {
        // Loaded once from forIdStatut. Later changes to forIdStatut are not seen until
        // setStatut(null) is called.
        if (statut == null) {
            statut = new AJCodeSysteme();
            statut.setSession(getSession());
            statut.getCode(getForIdStatut());
        }
        return statut;
    }

    /**
     * Retourne la valeur de l'attribut statuts.
     * 
     * @return la valeur courante de l'attribut statuts
     */
    public AJCodeSystemeManager getStatuts() {
        // The "SINSTA" code list is loaded once and cached for the life of this manager.
        if (statuts == null) {
            statuts = new AJCodeSystemeManager();
            statuts.setSession(getSession());
            statuts.getListeCodesSup("SINSTA", getSession().getIdLangue());
        }
        return statuts;
    }

    /**
     * Retourne la valeur de l'attribut titreListe.
     * 
     * @return la valeur courante de l'attribut titreListe
     */
    public AJCodeSysteme getTitreListe() {
        // The cached titreListe is created once and reused. Unlike genre, motif and statut, it is
        // refreshed here when forIdTitreListe changes.
        if (titreListe == null) {
            titreListe = new AJCodeSysteme();
            titreListe.setSession(getSession());
        }

        // The code is reloaded only when forIdTitreListe differs from the one already loaded and
        // is not integer-empty. Setting forIdTitreListe to empty keeps the previously loaded code
        // rather than clearing it.
        if ((!forIdTitreListe.equalsIgnoreCase(titreListe.getIdCode()))
                && (!JAUtil.isIntegerEmpty(getForIdTitreListe()))) {
            titreListe.getCode(getForIdTitreListe());
        }
        return titreListe;

    }

    /**
     * Retourne la valeur de l'attribut titreListes.
     * 
     * @return la valeur courante de l'attribut titreListes
     */
    public AJCodeSystemeManager getTitreListes() {
        // The "SIALILI" code list is loaded once and cached for the life of this manager.
        if (titreListes == null) {
            titreListes = new AJCodeSystemeManager();
            titreListes.setSession(getSession());
            titreListes.getListeCodesSup("SIALILI", getSession().getIdLangue());
        }
        return titreListes;
    }

    /**
     * Retourne la valeur de la variable userEMail.
     * 
     * @return la valeur courante de la variable userEMail
     */
    public String getUserEMail() {
        return userEMail;
    }

    /**
     * Assigne la valeur de l'attribut forDateAnnonce.
     * 
     * @param newForDateAnnonce
     *            la nvlle valeur de l'attribut forDateAnnonce
     */
    public void setForDateAnnonce(String newForDateAnnonce) {
        forDateAnnonce = newForDateAnnonce;
    }

    /**
     * Assigne la valeur de l'attribut forDateLiquidation.
     * 
     * @param newForDateLiquidation
     *            la nvlle valeur de l'attribut forDateLiquidation
     */
    public void setForDateLiquidation(String newForDateLiquidation) {
        forDateLiquidation = newForDateLiquidation;
    }

    /**
     * Assigne la valeur de l'attribut forDateSinistre.
     * 
     * @param newForDateSinistre
     *            la nvlle valeur de l'attribut forDateSinistre
     */
    public void setForDateSinistre(String newForDateSinistre) {
        forDateSinistre = newForDateSinistre;
    }

    /**
     * Assigne la valeur de la variable forIdGenre.
     * 
     * @param newForIdGenre
     *            la nvlle valeur de la variable forIdGenre
     */
    public void setForIdGenre(String newForIdGenre) {
        forIdGenre = newForIdGenre;
    }

    /**
     * Assigne la valeur de l'attribut forIdMotifLiquidation.
     * 
     * @param newForIdMotifLiquidation
     *            la nvlle valeur de l'attribut forIdMotifLiquidation
     */
    public void setForIdMotifLiquidation(String newForIdMotifLiquidation) {
        forIdMotifLiquidation = newForIdMotifLiquidation;
    }

    /**
     * Assigne la valeur de l'attribut forIdMotifLiquidationMultiple.
     * 
     * @param newForIdMotifLiquidationMultiple
     *            la nvlle valeur de l'attribut forIdMotifLiquidationMultiple
     */
    public void setForIdMotifLiquidationMultiple(Vector newForIdMotifLiquidationMultiple) {
        // The caller's Vector is stored as given, not copied. Changes made to it afterwards alter
        // the next WHERE clause.
        forIdMotifLiquidationMultiple = newForIdMotifLiquidationMultiple;
    }

    /**
     * Assigne la valeur de l'attribut forIdStatut.
     * 
     * @param newForIdStatut
     *            la nvlle valeur de l'attribut forIdStatut
     */
    public void setForIdStatut(String newForIdStatut) {
        forIdStatut = newForIdStatut;
    }

    /**
     * Assigne la valeur de l'attribut forIdTiers.
     * 
     * @param newForIdTiers
     *            la nvlle valeur de l'attribut forIdTiers
     */
    public void setForIdTiers(String newForIdTiers) {
        forIdTiers = newForIdTiers;
    }

    /**
     * Assigne la valeur de la variable forIdTitreListe.
     * 
     * @param newForIdTitreListe
     *            la nvlle valeur de la variable forIdTitreListe
     */
    public void setForIdTitreListe(String newForIdTitreListe) {
        forIdTitreListe = newForIdTitreListe;
    }

    /**
     * Assigne la valeur de l'attribut fromAcompteMontantA.
     * 
     * @param newFromAcompteMontantA
     *            la nvlle valeur de l'attribut fromAcompteMontantA
     */
    public void setFromAcompteMontantA(String newFromAcompteMontantA) {
        fromAcompteMontantA = newFromAcompteMontantA;
    }

    /**
     * Assigne la valeur de l'attribut fromAcompteMontantDe.
     * 
     * @param newFromAcompteMontantDe
     *            la nvlle valeur de l'attribut fromAcompteMontantDe
     */
    public void setFromAcompteMontantDe(String newFromAcompteMontantDe) {
        fromAcompteMontantDe = newFromAcompteMontantDe;
    }

    /**
     * Assigne la valeur de l'attribut fromDateAnnonceA.
     * 
     * @param newFromDateAnnonceA
     *            la nvlle valeur de l'attribut fromDateAnnonceA
     */
    public void setFromDateAnnonceA(String newFromDateAnnonceA) {
        fromDateAnnonceA = newFromDateAnnonceA;
    }

    /**
     * Assigne la valeur de la variable fromDateAnnonceDe.
     * 
     * @param newFromDateAnnonceDe
     *            la nvlle valeur de la variable fromDateAnnonceDe
     */
    public void setFromDateAnnonceDe(String newFromDateAnnonceDe) {
        fromDateAnnonceDe = newFromDateAnnonceDe;
    }

    /**
     * Assigne la valeur de l'attribut fromDateImpressionA.
     * 
     * @param newFromDateImpressionA
     *            la nvlle valeur de l'attribut fromDateImpressionA
     */
    public void setFromDateImpressionA(String newFromDateImpressionA) {
        fromDateImpressionA = newFromDateImpressionA;
    }

    /**
     * Assigne la valeur de l'attribut fromDateImpressionDe.
     * 
     * @param newFromDateImpressionDe
     *            la nvlle valeur de l'attribut fromDateImpressionDe
     */
    public void setFromDateImpressionDe(String newFromDateImpressionDe) {
        fromDateImpressionDe = newFromDateImpressionDe;
    }

    /**
     * Assigne la valeur de la variable fromDateLiquidationA.
     * 
     * @param newFromDateLiquidationA
     *            la nvlle valeur de la variable fromDateLiquidationA
     */
    public void setFromDateLiquidationA(String newFromDateLiquidationA) {
        fromDateLiquidationA = newFromDateLiquidationA;
    }

    /**
     * Assigne la valeur de l'attribut fromDateLiquidationDe.
     * 
     * @param newFromDateLiquidationDe
     *            la nvlle valeur de l'attribut fromDateLiquidationDe
     */
    public void setFromDateLiquidationDe(String newFromDateLiquidationDe) {
        fromDateLiquidationDe = newFromDateLiquidationDe;
    }

    /**
     * Assigne la valeur de l'attribut fromDateSinistreA.
     * 
     * @param newFromDateSinistreA
     *            la nvlle valeur de l'attribut fromDateSinistreA
     */
    public void setFromDateSinistreA(String newFromDateSinistreA) {
        fromDateSinistreA = newFromDateSinistreA;
    }

    /**
     * Assigne la valeur de l'attribut fromDateSinistreDe.
     * 
     * @param newFromDateSinistreDe
     *            la nvlle valeur de l'attribut fromDateSinistreDe
     */
    public void setFromDateSinistreDe(String newFromDateSinistreDe) {
        fromDateSinistreDe = newFromDateSinistreDe;
    }

    /**
     * Assigne la valeur de l'attribut fromDateVersementA.
     * 
     * @param newFromDateVersementA
     *            la nvlle valeur de l'attribut fromDateVersementA
     */
    public void setFromDateVersementA(String newFromDateVersementA) {
        fromDateVersementA = newFromDateVersementA;
    }

    /**
     * Assigne la valeur de l'attribut fromDateVersementDe.
     * 
     * @param newFromDateVersementDe
     *            la nvlle valeur de l'attribut fromDateVersementDe
     */
    public void setFromDateVersementDe(String newFromDateVersementDe) {
        fromDateVersementDe = newFromDateVersementDe;
    }

    /**
     * Assigne la valeur de l'attribut fromIdCommuneA.
     * 
     * @param newFromIdCommuneA
     *            la nvlle valeur de l'attribut fromIdCommuneA
     */
    public void setFromIdCommuneA(String newFromIdCommuneA) {
        fromIdCommuneA = newFromIdCommuneA;
    }

    /**
     * Assigne la valeur de la variable fromIdCommuneDe.
     * 
     * @param newFromIdCommuneDe
     *            la nvlle valeur de la variable fromIdCommuneDe
     */
    public void setFromIdCommuneDe(String newFromIdCommuneDe) {
        fromIdCommuneDe = newFromIdCommuneDe;
    }

    /**
     * Assigne la valeur de la variable fromIdSinistreAIJ.
     * 
     * @param newFromIdSinistreAIJ
     *            la nvlle valeur de la variable fromIdSinistreAIJ
     */
    public void setFromIdSinistreAIJ(String newFromIdSinistreAIJ) {
        fromIdSinistreAIJ = newFromIdSinistreAIJ;
    }

    /**
     * Assigne la valeur de la variable fromNumeroPassageA.
     * 
     * @param newFromNumeroPassageA
     *            la nvlle valeur de la variable fromNumeroPassageA
     */
    public void setFromNumeroPassageA(String newFromNumeroPassageA) {
        fromNumeroPassageA = newFromNumeroPassageA;
    }

    /**
     * Assigne la valeur de la variable fromNumeroPassageDe.
     * 
     * @param newFromNumeroPassageDe
     *            la nvlle valeur de la variable fromNumeroPassageDe
     */
    public void setFromNumeroPassageDe(String newFromNumeroPassageDe) {
        fromNumeroPassageDe = newFromNumeroPassageDe;
    }

    /**
     * Assigne la valeur de la variable fromTri1.
     * 
     * @param newFromTri1
     *            la nvlle valeur de la variable fromTri1
     */
    public void setFromTri1(String newFromTri1) {
        fromTri1 = newFromTri1;
    }

    /**
     * Assigne la valeur de la variable fromTri2.
     * 
     * @param newFromTri2
     *            la nvlle valeur de la variable fromTri2
     */
    public void setFromTri2(String newFromTri2) {
        fromTri2 = newFromTri2;
    }

    /**
     * Assigne la valeur de l'attribut genre.
     * 
     * @param newGenre
     *            la nvlle valeur de l'attribut genre
     */
    public void setGenre(AJCodeSysteme newGenre) {
        genre = newGenre;
    }

    /**
     * Assigne la valeur de l'attribut genres.
     * 
     * @param newGenres
     *            la nvlle valeur de l'attribut genres
     */
    public void setGenres(AJCodeSystemeManager newGenres) {
        genres = newGenres;
    }

    /**
     * Assigne la valeur de l'attribut libelleListe.
     * 
     * @param newLibelleListe
     *            la nvlle valeur de l'attribut libelleListe
     */
    public void setLibelleListe(String newLibelleListe) {
        libelleListe = newLibelleListe;
    }

    /**
     * Assigne la valeur de l'attribut listeChamp.
     * 
     * @param newListeChamp
     *            la nvlle valeur de l'attribut listeChamp
     */
    public void setListeChamp(Vector newListeChamp) {
        listeChamp = newListeChamp;
    }

    /**
     * Assigne la valeur de l'attribut listeCodeTri.
     * 
     * @param newListeCodeTri
     *            la nvlle valeur de l'attribut listeCodeTri
     */
    public void setListeCodeTri(Vector newListeCodeTri) {
        // _getOrder inserts into this Vector, so the caller's Vector passed here is modified in
        // place.
        listeCodeTri = newListeCodeTri;
    }

    /**
     * Assigne la valeur de l'attribut listeLibelleTri.
     * 
     * @param newListeLibelleTri
     *            la nvlle valeur de l'attribut listeLibelleTri
     */
    public void setListeLibelleTri(Vector newListeLibelleTri) {
        // _getOrder inserts into this Vector, so the caller's Vector passed here is modified in
        // place.
        listeLibelleTri = newListeLibelleTri;
    }

    /**
     * Assigne la valeur de l'attribut listeSaut.
     * 
     * @param newListeSaut
     *            la nvlle valeur de l'attribut listeSaut
     */
    public void setListeSaut(Vector newListeSaut) {
        listeSaut = newListeSaut;
    }

    /**
     * Assigne la valeur de l'attribut listeTotal.
     * 
     * @param newListeTotal
     *            la nvlle valeur de l'attribut listeTotal
     */
    public void setListeTotal(Vector newListeTotal) {
        listeTotal = newListeTotal;
    }

    /**
     * Assigne la valeur de l'attribut listeTri.
     * 
     * @param newListeTri
     *            la nvlle valeur de l'attribut listeTri
     */
    public void setListeTri(Vector newListeTri) {
        // The caller's Vector is stored as given. Its elements must be numeric Strings, which
        // _getOrder parses.
        listeTri = newListeTri;
    }

    /**
     * Assigne la valeur de l'attribut motif.
     * 
     * @param newMotif
     *            la nvlle valeur de l'attribut motif
     */
    public void setMotif(AJCodeSysteme newMotif) {
        motif = newMotif;
    }

    /**
     * Assigne la valeur de l'attribut motifs.
     * 
     * @param newMotifs
     *            la nvlle valeur de l'attribut motifs
     */
    public void setMotifs(AJCodeSystemeManager newMotifs) {
        motifs = newMotifs;
    }

    /**
     * Assigne la valeur de l'attribut statut.
     * 
     * @param newStatut
     *            la nvlle valeur de l'attribut statut
     */
    public void setStatut(AJCodeSysteme newStatut) {
        statut = newStatut;
    }

    /**
     * Assigne la valeur de l'attribut statuts.
     * 
     * @param newStatuts
     *            la nvlle valeur de l'attribut statuts
     */
    public void setStatuts(AJCodeSystemeManager newStatuts) {
        statuts = newStatuts;
    }

    /**
     * Assigne la valeur de l'attribut titreListe.
     * 
     * @param newTitreListe
     *            la nvlle valeur de l'attribut titreListe
     */
    public void setTitreListe(AJCodeSysteme newTitreListe) {
        titreListe = newTitreListe;
    }

    /**
     * Assigne la valeur de l'attribut titreListes.
     * 
     * @param newTitreListes
     *            la nvlle valeur de l'attribut titreListes
     */
    public void setTitreListes(AJCodeSystemeManager newTitreListes) {
        titreListes = newTitreListes;
    }

    /**
     * Assigne la valeur de la variable userEMail.
     * 
     * @param newUserEMail
     *            la nvlle valeur de la variable userEMail
     */
    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }

}
