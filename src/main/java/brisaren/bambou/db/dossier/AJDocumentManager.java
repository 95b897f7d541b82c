package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;

/**
 * Lists document rows from AJDPDOC, ordered by document type code and long label, with optional
 * filters on id, language, label start, class name and type.
 */
public class AJDocumentManager extends brisaren.globall.db.BManager implements
        java.io.Serializable {
    private String forIdDocument = new String();
    private String forCodeLangueCaract = new String();
    private String fromCodeLibLongDocument = new String();
    private String forIdTypeDocument = new String();
    /**
     * Defaults to true, so a type filter also returns the "divers" documents unless
     * wantWithTypeDivers(false) is called.
     */
    private Boolean withTypeDivers = new Boolean(true);
    private String forNomClasseDocument = new String();
    /**
     * System code ids of the document types; ID_DIVERS is the one the type filter can OR in.
     */
    private static final String ID_ATC = new String("596");
    private static final String ID_BATIMENT = new String("597");
    private static final String ID_ESTIMATION = new String("598");
    private static final String ID_POLICEFEU = new String("599");
    private static final String ID_SINISTRE = new String("600");
    private static final String ID_SUBSIDE = new String("601");
    private static final String ID_TIERS = new String("602");
    private static final String ID_POLICE = new String("603");
    private static final String ID_DIVERS = new String("768");
    private brisaren.bambou.db.AJCodeSysteme typeDocument = null;
    private brisaren.bambou.db.AJCodeSystemeManager typesDocument = null;

    protected String _getFrom(brisaren.globall.db.BStatement statement) {
        // The collection prefix comes before the table name, so the FROM clause names the table in
        // the session's collection.
        StringBuffer from = new StringBuffer(String.valueOf(_getCollection()));
        from.append("AJDPDOC");
        return from.toString();
    }

    protected String _getOrder(brisaren.globall.db.BStatement statement) {
        // Ordering by type first keeps the documents of one type together, sorted by long label
        // within it.
        String order = "CSTYDC, PDOLIL";
        return order;
    }

    protected String _getWhere(brisaren.globall.db.BStatement statement) {
        // Each filter is added only when its value is non-empty; with no filter set the clause
        // stays empty and every row is returned.
        String where = "";
        // teste l'egalité sur l'id du document
        if (getForIdDocument().length() != 0) {
            if (where.length() != 0) {
                where += " AND ";
            }
            where += "DDOCID=" + _dbWriteNumeric(statement.getTransaction(),
                    getForIdDocument());
        }
        // teste l'egalité sur le code langue caractéristique
        if (getForCodeLangueCaract().length() != 0) {
            if (where.length() != 0) {
                where += " AND ";
            }
            where += "PCALAN=" + _dbWriteString(statement.getTransaction(),
                    getForCodeLangueCaract());
        }
        // teste le commence par sur le libellé document
        if (getFromCodeLibLongDocument().length() != 0) {
            // This is a lower bound (>=), not a prefix match: a value such as "M" returns every
            // label from "M" onward, including "N" and "Z".
            if (where.length() != 0) {
                where += " AND ";
            }
            where += "PDOLIL>="
                    + _dbWriteString(statement.getTransaction(),
                            getFromCodeLibLongDocument());
        }
        // teste l'egalité sur le nom de classe du document
        if (getForNomClasseDocument().length() != 0) {
            if (where.length() != 0) {
                where += " AND ";
            }
            where += "PDOCLA="
                    + _dbWriteString(statement.getTransaction(),
                            getForNomClasseDocument());
        }
        // teste l'egalité sur le code système type document
        if (getForIdTypeDocument().length() != 0) {
            // The two type tests are wrapped in parentheses so the OR stays inside this filter and
            // does not escape the AND chain built above.
            if (where.length() != 0) {
                where += " AND ";
            }
            where += "(CSTYDC="
                    + _dbWriteNumeric(statement.getTransaction(),
                            getForIdTypeDocument());
            // inclut aussi le type divers si demandé
            if (getWithTypeDivers().booleanValue()) {
                where += " OR CSTYDC="
                        + _dbWriteNumeric(statement.getTransaction(),
                                getID_DIVERS());
            }
            where += ")";
        }
        return where;
    }

    protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
        return new AJDocument();
    }

    /**
     * Accesseur de la propriété forCodeLangueCaract
     * 
     * @return java.lang.String
     */
    public String getForCodeLangueCaract() {
        return forCodeLangueCaract;
    }

    /**
     * Accesseur de la propriété forIdDocument
     * 
     * @return java.lang.String
     */
    public String getForIdDocument() {
        return forIdDocument;
    }

    /**
     * Accesseur de la propriété forIdTypeDocument
     * 
     * @return java.lang.String
     */
    public String getForIdTypeDocument() {
        return forIdTypeDocument;
    }

    /**
     * Accesseur de la propriété forNomClasseDocument
     * 
     * @return java.lang.String
     */
    public String getForNomClasseDocument() {
        return forNomClasseDocument;
    }

    /**
     * Accesseur de la propriété fromCodeLibLongDocument
     * 
     * @return java.lang.String
     */
    public String getFromCodeLibLongDocument() {
        return fromCodeLibLongDocument;
    }

    // ici des champs statiques qui servent à identifier le document par le code
    // systeme
    public static final String getID_ATC() {
        return ID_ATC;
    }

    public static final String getID_BATIMENT() {
        return ID_BATIMENT;
    }

    public static final String getID_DIVERS() {
        return ID_DIVERS;
    }

    public static final String getID_ESTIMATION() {
        return ID_ESTIMATION;
    }

    public static final String getID_POLICE() {
        return ID_POLICE;
    }

    public static final String getID_POLICEFEU() {
        return ID_POLICEFEU;
    }

    public static final String getID_SINISTRE() {
        return ID_SINISTRE;
    }

    public static final String getID_SUBSIDE() {
        return ID_SUBSIDE;
    }

    public static final String getID_TIERS() {
        return ID_TIERS;
    }

    /**
     * Accesseur de la propriété typeDocument
     * 
     * @return brisaren.bambou.db.AJCodeSysteme
     */
    public AJCodeSysteme getTypeDocument() {
        // teste si typeDocument existe pour remplacer le type dans cette
        // propriété
        if (typeDocument == null) {
            // Built once, on first call, from the current forIdTypeDocument; changing the type
            // filter later does not refresh it unless setTypeDocument(null) is called.
            typeDocument = new AJCodeSysteme();
            typeDocument.setSession(getSession());
            typeDocument.getCode(getForIdTypeDocument());
        }
        return typeDocument;
    }

    /**
     * Accesseur de la propriété typesDocument
     * 
     * @return brisaren.bambou.db.AJCodeSystemeManager
     */
    public AJCodeSystemeManager getTypesDocument() {
        // teste si typesDocument existe pour remplacer les types dans cette
        // propriété
        if (typesDocument == null) {
            // Loaded once with the "DOCTYPE" codes in the session language; later language changes
            // are not reflected.
            typesDocument = new AJCodeSystemeManager();
            typesDocument.setSession(getSession());
            typesDocument.getListeCodes("DOCTYPE", getSession().getIdLangue());
        }
        return typesDocument;
    }

    /**
     * Accesseur de la propriété withTypeDivers
     * 
     * @return java.lang.Boolean
     */
    public java.lang.Boolean getWithTypeDivers() {
        return withTypeDivers;
    }

    /**
     * Accesseur de la propriété forCodeLangueCaract
     * 
     * @param newForCodeLangueCaract
     *            java.lang.String
     */
    public void setForCodeLangueCaract(String newForCodeLangueCaract) {
        forCodeLangueCaract = newForCodeLangueCaract;
    }

    /**
     * Accesseur de la propriété forIdDocument
     * 
     * @param newForIdDocument
     *            java.lang.String
     */
    public void setForIdDocument(String newForIdDocument) {
        forIdDocument = newForIdDocument;
    }

    /**
     * Accesseur de la propriété forIdTypeDocument
     * 
     * @param newForIdTypeDocument
     *            java.lang.String
     */
    public void setForIdTypeDocument(String newForIdTypeDocument) {
        forIdTypeDocument = newForIdTypeDocument;
    }

    /**
     * Accesseur de la propriété forNomClasseDocument
     * 
     * @param newForNomClasseDocument
     *            java.lang.String
     */
    public void setForNomClasseDocument(String newForNomClasseDocument) {
        forNomClasseDocument = newForNomClasseDocument;
    }

    /**
     * Accesseur de la propriété fromCodeLibLongDocument
     * 
     * @param newFromCodeLibLongDocument
     *            java.lang.String
     */
    public void setFromCodeLibLongDocument(String newFromCodeLibLongDocument) {
        fromCodeLibLongDocument = newFromCodeLibLongDocument;
    }

    /**
     * Accesseur de la propriété typeDocument
     * 
     * @param newTypeDocument
     *            brisaren.bambou.db.AJCodeSysteme
     */
    public void setTypeDocument(AJCodeSysteme newTypeDocument) {
        typeDocument = newTypeDocument;
    }

    public void setTypesDocument(AJCodeSystemeManager newTypesDocument) {
        typesDocument = newTypesDocument;
    }

    /**
     * Accesseur de la propriété withTypeDivers
     * 
     * @param newWithTypeDivers
     *            java.lang.Boolean
     */
    public void wantWithTypeDivers(Boolean newWithTypeDivers) {
        // The setter for withTypeDivers is named wantWithTypeDivers, so bean-style access using
        // setWithTypeDivers will not find it.
        withTypeDivers = newWithTypeDivers;
    }
}
