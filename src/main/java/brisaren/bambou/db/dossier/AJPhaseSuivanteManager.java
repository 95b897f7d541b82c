/*
 * Queries the AJDPPSU table and turns each row into an AJPhaseSuivante through _newEntity. Filters
 * are set through the for and from setters before a search; _getWhere joins each non-empty one
 * with AND, using equality for the for filters and >= for the from filters, and no ordering is
 * added. The idPhaseSuivante, idTypeValeur and idValeur fields take no part in the query. They
 * only feed getPhaseSuivante, getType and getValeur, which, like getPhase driven by forIdPhase,
 * load related objects with the manager's session.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJPhaseSuivanteManager extends BManager implements Serializable {

    /**
     * Every filter starts as an empty string, which means no condition; _getWhere calls length()
     * on each, so none may be set to null.
     */
    private String forIdPhaseSuivanteInterne = new String();
    private String idPhaseSuivante = new String();
    private String fromIdPhase = new String();
    private String forIdPhase = new String();
    private String fromIdAction = new String();
    private String forIdAction = new String();
    private AJCodeSysteme type = null;
    private AJCodeSysteme valeur = null;
    private AJPhase phase = null;
    private AJPhase phaseSuivante = null;
    private String idTypeValeur = new String();
    private String idValeur = new String();
    private String forIdValeur = new String();

    /**
     * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getFrom(BStatement statement) {
        // _getCollection supplies the prefix placed before the table name, the same table
        // AJPhaseSuivante reads and writes.
        return _getCollection() + "AJDPPSU";
    }

    /**
     * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getOrder(BStatement statement) {
        // An empty order adds no sort to the query.
        return "";
    }

    /**
     * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
     */
    @Override
    protected String _getWhere(BStatement statement) {
        // Example: with forIdPhase and fromIdAction set and the rest empty, the result is
        // DPHAID=<phase> AND DACTID>=<action>, each value as written by _dbWriteNumeric; with
        // every filter empty it is an empty string and no condition is added.
        String sqlWhere = "";

        if (getForIdPhaseSuivanteInterne().length() != 0) {
            // AND is added only once a condition precedes it, so the block order sets the clause
            // order but not the result.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DPSUID=" + _dbWriteNumeric(statement.getTransaction(), getForIdPhaseSuivanteInterne());
        }
        if (getForIdPhase().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DPHAID=" + _dbWriteNumeric(statement.getTransaction(), getForIdPhase());
        }
        if (getForIdAction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DACTID=" + _dbWriteNumeric(statement.getTransaction(), getForIdAction());
        }
        if (getForIdValeur().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DPSVAL=" + _dbWriteNumeric(statement.getTransaction(), getForIdValeur());
        }
        if (getFromIdPhase().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // The from filters give lower bounds; if the matching for filter is also set, both
            // conditions apply together.
            sqlWhere += "DPHAID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdPhase());
        }
        if (getFromIdAction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += "DACTID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdAction());
        }

        return sqlWhere;
    }

    /**
     * @see brisaren.globall.db.BManager#_newEntity()
     */
    @Override
    protected BEntity _newEntity() throws Exception {
        return new AJPhaseSuivante();
    }

    public String getForIdAction() {
        return forIdAction;
    }

    public String getForIdPhase() {
        return forIdPhase;
    }

    public String getForIdPhaseSuivanteInterne() {
        return forIdPhaseSuivanteInterne;
    }

    public String getForIdValeur() {
        return forIdValeur;
    }

    public String getFromIdAction() {
        return fromIdAction;
    }

    public String getFromIdPhase() {
        return fromIdPhase;
    }

    public String getIdPhaseSuivante() {
        return idPhaseSuivante;
    }

    public String getIdTypeValeur() {
        return idTypeValeur;
    }

    public String getIdValeur() {
        return idValeur;
    }

    /**
     * Reloads whenever forIdPhase no longer matches the cached phase's id, compared ignoring case.
     * An id JAUtil.isIntegerEmpty treats as empty skips retrieve, and a failed retrieve is only
     * printed.
     */
    public AJPhase getPhase() {
        if (phase == null) {
            phase = new AJPhase();
            phase.setSession(getSession());
        }
        if (!forIdPhase.equalsIgnoreCase(phase.getIdPhase())) {
            phase.setIdPhase(getForIdPhase());
            if (!JAUtil.isIntegerEmpty(getForIdPhase())) {
                try {
                    phase.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return phase;
    }

    /**
     * Same reload rule, driven by idPhaseSuivante, which only this getter reads.
     */
    public AJPhase getPhaseSuivante() {
        if (phaseSuivante == null) {
            phaseSuivante = new AJPhase();
            phaseSuivante.setSession(getSession());
        }
        if (!idPhaseSuivante.equalsIgnoreCase(phaseSuivante.getIdPhase())) {
            phaseSuivante.setIdPhase(getIdPhaseSuivante());
            if (!JAUtil.isIntegerEmpty(getIdPhaseSuivante())) {
                try {
                    phaseSuivante.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return phaseSuivante;
    }

    /**
     * Built once from idTypeValeur; setType(null) makes the next call rebuild it from the current
     * id.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdTypeValeur());
        }
        return type;
    }

    /**
     * Built on the first call from idValeur and kept afterwards, even if idValeur changes.
     */
    public AJCodeSysteme getValeur() {
        if (valeur == null) {
            valeur = new AJCodeSysteme();
            valeur.setSession(getSession());
            valeur.getCode(getIdValeur());
        }
        return valeur;
    }

    /**
     * Filter setters only store the value; _getWhere reads it when the next query is built.
     */
    public void setForIdAction(String newForIdAction) {
        forIdAction = newForIdAction;
    }

    public void setForIdPhase(String newForIdPhase) {
        forIdPhase = newForIdPhase;
    }

    public void setForIdPhaseSuivanteInterne(String newForIdPhaseSuivanteInterne) {
        forIdPhaseSuivanteInterne = newForIdPhaseSuivanteInterne;
    }

    public void setForIdValeur(String newForIdValeur) {
        forIdValeur = newForIdValeur;
    }

    public void setFromIdAction(String newFromIdAction) {
        fromIdAction = newFromIdAction;
    }

    public void setFromIdPhase(String newFromIdPhase) {
        fromIdPhase = newFromIdPhase;
    }

    public void setIdPhaseSuivante(String newIdPhaseSuivante) {
        idPhaseSuivante = newIdPhaseSuivante;
    }

    public void setIdTypeValeur(String newIdTypeValeur) {
        idTypeValeur = newIdTypeValeur;
    }

    public void setIdValeur(String newIdValeur) {
        idValeur = newIdValeur;
    }

    public void setPhase(AJPhase newPhase) {
        phase = newPhase;
    }

    public void setPhaseSuivante(AJPhase newPhaseSuivante) {
        phaseSuivante = newPhaseSuivante;
    }

    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

}
