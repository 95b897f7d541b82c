/*
 * Lists AJOPOBJ rows as AJObjet entities; each filter field that is non-empty adds one condition,
 * and the conditions are joined with AND. The sort order is the caller's forOrder only when it
 * matches ORDER_PATTERN, otherwise oobida. When a commune OFS number and a building number are
 * given but no internal building id is, _getWhere first runs an AJBatimentManager search to turn
 * them into an internal building id, and adds a clause that matches no row if that search finds
 * nothing. Fields must be set before the find that calls _getWhere.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.util.regex.Pattern;

/**
 * Modèle BManager pour la table 'AJOPOBJ'.
 */
public class AJObjetManager extends BManager implements java.io.Serializable {
    /**
     * @return String
     * 
     * */
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "AJOPOBJ";
    }

    /**
     * @return String
     * 
     * */
    protected String _getOrder(BStatement statement) {
        String sqlOrder = new String();

        // Empty and non-matching values both fall back to ORDER_DEFAULT; for example "obaide,
        // oobida DESC" passes and is used, while "oobida)" fails the pattern and yields "oobida".
        if (getForOrder().trim().length() == 0 || !ORDER_PATTERN.matcher(getForOrder().trim()).matches()) {
            sqlOrder = ORDER_DEFAULT;
        } else {
            // The untrimmed value is returned; it differs from the checked one only by surrounding
            // whitespace.
            sqlOrder = getForOrder();
        }
        return sqlOrder;
    }

    /**
     * @return String
     * 
     * */
    protected String _getWhere(BStatement statement) {
        // Each block adds " AND " only when a condition already precedes it, so the clause never
        // starts with AND; with no field set it stays empty.
        String sqlWhere = "";

        if (getForIdBatimentInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere = sqlWhere + "OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
        }

        if (getFromIdObjet().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // fromIdObjet is a lower bound while forIdObjet below is an exact match; both can
            // apply at once, e.g. from 10 and for 12 gives OOBIDA>=10 AND OOBIDA=12.
            sqlWhere = sqlWhere + "OOBIDA>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdObjet());
        }

        if (getForIdObjet().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere = sqlWhere + "OOBIDA=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjet());
        }

        if (getForIdObjetInterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere = sqlWhere + "OOBIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjetInterne());
        }

        if (getForDateRadiation().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The date goes through _dbWriteDateAMJ rather than the numeric writer, so any
            // conversion of its format is left to that method.
            sqlWhere = sqlWhere + "OOBDRA=" + _dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());
        }

        if (getForProprietaireIndicatif().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere = sqlWhere + "OOBNPR="
                    + _dbWriteNumeric(statement.getTransaction(), getForProprietaireIndicatif());
        }

        // An explicit internal building id takes precedence: when forIdBatimentInterne is set, the
        // lookup is skipped and the OBAIDE condition above is the only building filter.
        if ((getForCommuneOFS().length() != 0) && (getForBatiment().length() != 0)
                && (getForIdBatimentInterne().length() == 0)
                && !JAUtil.isIntegerEmpty(getForCommuneOFS())) {
            // Runs a database query while the WHERE clause is being built, using the transaction
            // of the current statement.
            String sIdBatiment = _rechercheBatiment(statement.getTransaction());
            // When the lookup finds nothing, a condition that matches no row is added, so no
            // object is returned.
            if (!JAUtil.isIntegerEmpty(sIdBatiment)) {
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                sqlWhere = sqlWhere + "OBAIDE=" + _dbWriteNumeric(statement.getTransaction(), sIdBatiment);
            } else {
                if (sqlWhere.length() != 0) {
                    sqlWhere += " AND ";
                }
                sqlWhere = sqlWhere + "1=0";
            }
        }

        return sqlWhere;
    }

    /**
     * @return BEntity
     * 
     * */
    protected BEntity _newEntity() throws Exception {
        return new AJObjet();
    }

    /**
     * Recherche l'id du batiment interne.
     * 
     * @param transaction
     * 
     * @return String
     * 
     * */
    private String _rechercheBatiment(BTransaction transaction) {
        // Returns "" when no building matches or the find fails; the caller treats that as
        // integer-empty and adds 1=0.
        String sIdBatiment = "";
        AJBatimentManager batimentManager = new AJBatimentManager();
        batimentManager.setSession(transaction.getSession());

        AJBatiment batiment = null;

        batimentManager.setForIdCommuneOFS(getForCommuneOFS());
        batimentManager.setForIdRueOFS(getForNumeroOFS());
        batimentManager.setForNumeroBatiment(getForBatiment());
        batimentManager.setForLettreBatiment(getForLettre());
        // Exceptions are only printed, so the outer find continues and behaves as if no building
        // matched.
        try {
            batimentManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isOnError() reads this manager's state, not batimentManager's; when several buildings
        // match, only the first entity is used.
        if (!isOnError() && (batimentManager.size() > 0)) {
            batiment = (AJBatiment) batimentManager.getEntity(0);

            sIdBatiment = batiment.getIdBatimentInterne();
        }
        return sIdBatiment;
    }

    /**
     * Fallback sort used when forOrder is empty or rejected by ORDER_PATTERN.
     */
    private static final String ORDER_DEFAULT = "oobida";

    /**
     * Accepts one or more comma-separated names that start with a letter or underscore and may
     * contain letters, digits, underscores and dots, each optionally followed by ASC or DESC in
     * any case; anything else, such as quotes, parentheses or semicolons, rejects the whole value.
     */
    private static final Pattern ORDER_PATTERN = Pattern.compile(
            "[A-Za-z_][A-Za-z0-9_.]*(\\s+(ASC|DESC))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(ASC|DESC))?)*",
            Pattern.CASE_INSENSITIVE);

    /**
     * An empty string means the criterion is not applied; every filter field starts empty.
     */
    private String forIdBatimentInterne = new String();

    private String fromIdObjet = new String();

    /**
     * forCommuneOFS, forNumeroOFS, forBatiment and forLettre never appear in the clause
     * themselves; they only feed the building lookup, where forNumeroOFS is passed as the street
     * OFS id.
     */
    private String forCommuneOFS = new String();

    private String forNumeroOFS = new String();

    private String forBatiment = new String();

    private String forLettre = new String();

    private String forIdObjet = new String();

    private String forIdObjetInterne = new String();

    private String forDateRadiation = new String();

    /**
     * Compared with column OOBNPR as a numeric value.
     */
    private String forProprietaireIndicatif = new String();

    private String forOrder = new String();

    /**
     * Récupère le batiment.
     * 
     * */
    public String getForBatiment() {
        return forBatiment;
    }

    /**
     * Récupère l'id commune OFS.
     * 
     * */
    public String getForCommuneOFS() {
        return forCommuneOFS;
    }

    /**
     * Récupère date radiation.
     * 
     * */
    public String getForDateRadiation() {
        return forDateRadiation;
    }

    /**
     * Récupère l'id batiment interne.
     * 
     * */
    public String getForIdBatimentInterne() {
        return forIdBatimentInterne;
    }

    /**
     * Récupère l'id objet.
     * 
     * */
    public String getForIdObjet() {
        return forIdObjet;
    }

    /**
     * Récupère l'id objet interne.
     * 
     * */
    public String getForIdObjetInterne() {
        return forIdObjetInterne;
    }

    /**
     * Récupère la lettre.
     * 
     * */
    public String getForLettre() {
        return forLettre;
    }

    /**
     * Récupère le numéro OFS.
     * 
     * */
    public String getForNumeroOFS() {
        return forNumeroOFS;
    }

    /**
     * Récupère l'ordre de tri.
     * 
     * */
    public String getForOrder() {
        return forOrder;
    }

    /**
     * Récupère le propriétaire indicatif.
     * 
     * */
    public String getForProprietaireIndicatif() {
        return forProprietaireIndicatif;
    }

    /**
     * Récupère from id objet.
     * 
     * */
    public String getFromIdObjet() {
        return fromIdObjet;
    }

    /**
     * Modifie le batiment.
     * 
     * @param newForBatiment
     */
    public void setForBatiment(String newForBatiment) {
        forBatiment = newForBatiment;
    }

    /**
     * Modifie l'id commune OFS.
     * 
     * @param newForCommuneOFS
     */
    public void setForCommuneOFS(String newForCommuneOFS) {
        forCommuneOFS = newForCommuneOFS;
    }

    /**
     * Modifie la date radiation.
     * 
     * @param newForDateRadiation
     */
    public void setForDateRadiation(String newForDateRadiation) {
        forDateRadiation = newForDateRadiation;
    }

    /**
     * Modifie l'id batiment interne.
     * 
     * @param newForIdBatimentInterne
     *            java.lang.String
     */
    public void setForIdBatimentInterne(String newForIdBatimentInterne) {
        forIdBatimentInterne = newForIdBatimentInterne;
    }

    /**
     * Modifie l'id objet.
     * 
     * @param newForIdObjet
     */
    public void setForIdObjet(String newForIdObjet) {
        forIdObjet = newForIdObjet;
    }

    /**
     * Modifie l'id objet interne.
     * 
     * @param newForIdObjetInterne
     */
    public void setForIdObjetInterne(String newForIdObjetInterne) {
        forIdObjetInterne = newForIdObjetInterne;
    }

    /**
     * Modifie la lettre.
     * 
     * @param newForLettre
     */
    public void setForLettre(String newForLettre) {
        forLettre = newForLettre;
    }

    /**
     * Modifie le numéro OFS.
     * 
     * @param newForNumeroOFS
     */
    public void setForNumeroOFS(String newForNumeroOFS) {
        forNumeroOFS = newForNumeroOFS;
    }

    /**
     * Set for order.
     * 
     * @param newForOrder
     *            Field forOrder to be set.
     */
    public void setForOrder(String newForOrder) {
        // Not checked here; the value is validated against ORDER_PATTERN only when _getOrder
        // builds the query.
        forOrder = newForOrder;
    }

    /**
     * Set 'forProprietaireIndicatif'.
     * 
     * @param newForProprietaireIndicatif
     *            java.lang.String
     */
    public void setForProprietaireIndicatif(String newForProprietaireIndicatif) {
        forProprietaireIndicatif = newForProprietaireIndicatif;
    }

    /**
     * Modifie from id objet.
     * 
     * @param newFromIdObjet
     */
    public void setFromIdObjet(String newFromIdObjet) {
        fromIdObjet = newFromIdObjet;
    }
}
