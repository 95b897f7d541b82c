package brisaren.bambou.db.dossier;

import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Manager over AJDPPA1 rows that returns AJLancePhaseAction entities. Only the for* fields and
 * fromNumeorOrdre filter the query. The other ids and objects are lazily loaded companions and
 * never enter the SQL.
 */
public class AJLancePhaseActionManager extends BManager implements java.io.Serializable {
    /**
     * Filter fields start as empty strings, which means no filter. A null here makes _getWhere
     * throw a NullPointerException, because it calls length() on every filter.
     */
    private java.lang.String forIdInterne = new String();
    private java.lang.String forIdPhase = new String();
    private java.lang.String forIdAction = new String();
    private java.lang.String forIdProgramme = new String();
    private java.lang.String forIdDocument = new String();
    private java.lang.String idAttenteRetourRappel = new String();
    private java.lang.String idLance = new String();
    private java.lang.String idCodeTexte = new String();
    private java.lang.String forIdType = new String();
    private brisaren.bambou.db.dossier.AJPhase phase = null;
    private brisaren.bambou.db.dossier.AJProgramme programme = null;
    private brisaren.bambou.db.dossier.AJDocument document = null;
    private brisaren.bambou.db.AJCodeSysteme action = null;
    private brisaren.bambou.db.AJCodeSysteme lance = null;
    private brisaren.bambou.db.AJCodeSysteme type = null;
    private brisaren.bambou.db.AJCodeSystemeManager types = null;
    private brisaren.bambou.db.AJCodeSysteme attente = null;
    private brisaren.bambou.db.AJCodeSysteme texte = null;
    private String fromNumeorOrdre = new String();
    private AJCSTexteTransactionSuiviManager textesTransaction = null;

    /**
     * Retourne la clause FROM de la requete SQL.
     *
     * @return la clause FROM
     */
    protected String _getFrom(BStatement statement) {
        // No alias is added to the table, so _getWhere uses its column names unqualified.
        return _getCollection() + "AJDPPA1";
    }

    protected String _getOrder(BStatement statement) {
        // No ordering criteria are supplied.
        return "";
    }

    protected String _getWhere(BStatement statement) {
        // Each non-empty filter adds one condition, and conditions are joined with AND in the
        // order below. If every filter is empty, the clause stays empty and no row is excluded.
        // Values go through _dbWriteNumeric, so each filter should hold a numeric id. For example,
        // forIdPhase "12" and fromNumeorOrdre "3" give a DPHAID match on 12 AND DPANUM >= 3.
        String sqlWhere = "";
        if (getForIdInterne().length() != 0) {
            // sqlWhere is still empty at this point, so no AND is ever added here. The check only
            // matters if another filter is moved in front of this one.
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DPAAID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdInterne()));
        }
        if (getForIdPhase().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DPHAID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdPhase()));
        }
        if (getForIdType().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("PPHTYP="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdType()));
        }
        if (getForIdAction().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DACTID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdAction()));
        }
        if (getForIdProgramme().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DPROID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdProgramme()));
        }
        if (getForIdDocument().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            sqlWhere += ("DDOCID="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdDocument()));
        }
        if (getFromNumeorOrdre().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }
            // This is an inclusive lower bound with no upper bound: a row whose DPANUM equals
            // fromNumeorOrdre is kept, and so is every row above it.
            sqlWhere += ("DPANUM>="
                    + _dbWriteNumeric(statement.getTransaction(), getFromNumeorOrdre()));
        }
        return sqlWhere;
    }

    /**
     * Retourne un AJLancePhaseAction.
     */
    protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
        return new AJLancePhaseAction();
    }

    /**
     * Retourne l'action.
     *
     * @return L'action.
     */
    public brisaren.bambou.db.AJCodeSysteme getAction() {
        // The action is loaded from forIdAction on the first call only. Later changes to
        // forIdAction are not picked up unless setAction(null) first clears the cached object.
        if (action == null) {
            action = new brisaren.bambou.db.AJCodeSysteme();
            action.setSession(getSession());
            action.getCode(getForIdAction());
        }
        return action;
    }

    /**
     * Retourne l'attente.
     *
     * @return L'attente.
     */
    public brisaren.bambou.db.AJCodeSysteme getAttente() {
        // Same load-once rule as getAction, keyed on idAttenteRetourRappel and cleared through
        // setAttente(null).
        if (attente == null) {
            attente = new brisaren.bambou.db.AJCodeSysteme();
            attente.setSession(getSession());
            attente.getCode(getIdAttenteRetourRappel());
        }
        return attente;
    }

    /**
     * Retourne le document.
     *
     * @return Le document.
     */
    public AJDocument getDocument() {
        // The document object is created once, but it is reloaded whenever forIdDocument differs
        // (ignoring case) from the id it holds. A changed filter is therefore picked up on the
        // next call.
        if (document == null) {
            document = new AJDocument();
            document.setSession(getSession());
        }
        // forIdDocument must not be null, since equalsIgnoreCase is called on it.
        if (!forIdDocument.equalsIgnoreCase(document.getIdDocument())) {
            document.setIdDocument(getForIdDocument());
            // No retrieve is done for an id that JAUtil.isIntegerEmpty treats as empty. In that
            // case this call only sets the id on the document.
            if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdDocument())) {
                try {
                    document.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return document;
    }

    /**
     * Retourne l'idAction.
     *
     * @return L'idAction.
     */
    public java.lang.String getForIdAction() {
        return forIdAction;
    }

    /**
     * Retourne l'idDocument.
     *
     * @return L'idDocument.
     */
    public java.lang.String getForIdDocument() {
        return forIdDocument;
    }

    /**
     * Retourne le forIdInterne.
     *
     * @return Le forIdInterne.
     */
    public java.lang.String getForIdInterne() {
        return forIdInterne;
    }

    /**
     * Retourne l'idPhase.
     *
     * @return L'idPhase.
     */
    public java.lang.String getForIdPhase() {
        return forIdPhase;
    }

    /**
     * Retourne le forIdProgramme.
     *
     * @return Le forIdProgramme.
     */
    public java.lang.String getForIdProgramme() {
        return forIdProgramme;
    }

    /**
     * Retourne le forIdType.
     *
     * @return Le forIdType.
     */
    public java.lang.String getForIdType() {
        return forIdType;
    }

    /**
     * Retourne la valeur du champ fromNumeorOrdre.
     *
     * @return La valeur du champ fromNumeorOrdre.
     */
    public String getFromNumeorOrdre() {
        return fromNumeorOrdre;
    }

    /**
     * Retourne l'idAttenteRetourRappel.
     *
     * @return L'idAttenteRetourRappel.
     */
    public java.lang.String getIdAttenteRetourRappel() {
        return idAttenteRetourRappel;
    }

    /**
     * Retourne l'idCodeTexte.
     *
     * @return L'idCodeTexte.
     */
    public java.lang.String getIdCodeTexte() {
        return idCodeTexte;
    }

    /**
     * Retourne l'idLance.
     *
     * @return L'idLance.
     */
    public java.lang.String getIdLance() {
        return idLance;
    }

    /**
     * Retourne le lance.
     *
     * @return Le lance.
     */
    public brisaren.bambou.db.AJCodeSysteme getLance() {
        // Loaded once from idLance. Later changes to idLance need setLance(null) to take effect.
        if (lance == null) {
            lance = new brisaren.bambou.db.AJCodeSysteme();
            lance.setSession(getSession());
            lance.getCode(getIdLance());
        }
        return lance;
    }

    /**
     * Retourne la phase, chargee selon forIdPhase.
     *
     * @return brisaren.bambou.db.dossier.AJPhase
     */
    public brisaren.bambou.db.dossier.AJPhase getPhase() {
        // Same reload rule as getDocument, keyed on forIdPhase, which must not be null.
        if (phase == null) {
            phase = new brisaren.bambou.db.dossier.AJPhase();
            phase.setSession(getSession());
        }
        if (!forIdPhase.equalsIgnoreCase(phase.getIdPhase())) {
            phase.setIdPhase(getForIdPhase());
            if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdPhase())) {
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
     * Retourne la valeur du champ programme.
     *
     * @return La valeur du champ programme.
     */
    public AJProgramme getProgramme() {
        // Same reload rule as getDocument, keyed on forIdProgramme, which must not be null.
        if (programme == null) {
            programme = new AJProgramme();
            programme.setSession(getSession());
        }
        if (!forIdProgramme.equalsIgnoreCase(programme.getIdProgramme())) {
            programme.setIdProgramme(getForIdProgramme());
            if (!brisaren.globall.util.JAUtil.isIntegerEmpty(getForIdProgramme())) {
                try {
                    programme.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return programme;
    }

    /**
     * Retourne le texte.
     *
     * @return Le texte.
     */
    public brisaren.bambou.db.AJCodeSysteme getTexte() {
        // Loaded once from idCodeTexte. Later changes to idCodeTexte need setTexte(null) to take
        // effect.
        if (texte == null) {
            texte = new brisaren.bambou.db.AJCodeSysteme();
            texte.setSession(getSession());
            texte.getCode(getIdCodeTexte());
        }
        return texte;
    }

    /**
     * Retourne le type.
     *
     * @return Le type.
     */
    public brisaren.bambou.db.AJCodeSysteme getType() {
        // Loaded once from forIdType. Changing the forIdType filter does not refresh this object
        // unless setType(null) is called.
        if (type == null) {
            type = new brisaren.bambou.db.AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getForIdType());
        }
        return type;
    }

    /**
     * Retourne les types de phase.
     *
     * @return Les types de phase.
     */
    public brisaren.bambou.db.AJCodeSystemeManager getTypes() {
        // The PHATYP code list is fetched once, in the session language at the time of the first
        // call. A later change of language is not reflected until setTypes(null) is called.
        if (types == null) {
            types = new brisaren.bambou.db.AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("PHATYP", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Affecte l'action.
     *
     * @param newAction L'action.
     */
    public void setAction(brisaren.bambou.db.AJCodeSysteme newAction) {
        action = newAction;
    }

    /**
     * Affecte l'attente.
     *
     * @param newAttente L'attente.
     */
    public void setAttente(brisaren.bambou.db.AJCodeSysteme newAttente) {
        attente = newAttente;
    }

    /**
     * Affecte le document.
     *
     * @param newDocument Le document.
     */
    public void setDocument(brisaren.bambou.db.dossier.AJDocument newDocument) {
        document = newDocument;
    }

    /**
     * Affecte l'idAction.
     *
     * @param newForIdAction L'idAction.
     */
    public void setForIdAction(java.lang.String newForIdAction) {
        forIdAction = newForIdAction;
    }

    /**
     * Affecte l'idDocument.
     *
     * @param newForIdDocument L'idDocument.
     */
    public void setForIdDocument(java.lang.String newForIdDocument) {
        forIdDocument = newForIdDocument;
    }

    /**
     * Affecte le forIdInterne.
     *
     * @param newForIdInterne Le forIdInterne.
     */
    public void setForIdInterne(java.lang.String newForIdInterne) {
        forIdInterne = newForIdInterne;
    }

    /**
     * Affecte l'idPhase.
     *
     * @param newForIdPhase L'idPhase.
     */
    public void setForIdPhase(java.lang.String newForIdPhase) {
        forIdPhase = newForIdPhase;
    }

    /**
     * Affecte le forIdProgramme.
     *
     * @param newForIdProgramme Le forIdProgramme.
     */
    public void setForIdProgramme(java.lang.String newForIdProgramme) {
        forIdProgramme = newForIdProgramme;
    }

    /**
     * Affecte le forIdType.
     *
     * @param newForIdType Le forIdType.
     */
    public void setForIdType(java.lang.String newForIdType) {
        forIdType = newForIdType;
    }

    /**
     * Définit la valeur du champ fromNumeorOrdre.
     *
     * @param newFromNumeorOrdre La valeur du champ fromNumeorOrdre à définir.
     */
    public void setFromNumeorOrdre(String newFromNumeorOrdre) {
        fromNumeorOrdre = newFromNumeorOrdre;
    }

    /**
     * Affecte l'idAttenteRetourRappel.
     *
     * @param newIdAttenteRetourRappel L'idAttenteRetourRappel.
     */
    public void setIdAttenteRetourRappel(java.lang.String newIdAttenteRetourRappel) {
        idAttenteRetourRappel = newIdAttenteRetourRappel;
    }

    /**
     * Affecte l'idCodeTexte.
     *
     * @param newIdCodeTexte L'idCodeTexte.
     */
    public void setIdCodeTexte(java.lang.String newIdCodeTexte) {
        idCodeTexte = newIdCodeTexte;
    }

    /**
     * Affecte l'idLance.
     *
     * @param newIdLance L'idLance.
     */
    public void setIdLance(java.lang.String newIdLance) {
        idLance = newIdLance;
    }

    /**
     * Affecte le lance.
     *
     * @param newLance Le lance.
     */
    public void setLance(brisaren.bambou.db.AJCodeSysteme newLance) {
        lance = newLance;
    }

    /**
     * Affecte la phase.
     *
     * @param newPhase brisaren.bambou.db.dossier.AJPhase
     */
    public void setPhase(brisaren.bambou.db.dossier.AJPhase newPhase) {
        phase = newPhase;
    }

    /**
     * Définit la valeur du champ programme.
     *
     * @param newProgramme La valeur du champ programme à définir.
     */
    public void setProgramme(AJProgramme newProgramme) {
        programme = newProgramme;
    }

    /**
     * Définit la valeur du champ texte.
     *
     * @param newTexte La valeur du champ texte à définir.
     */
    public void setTexte(brisaren.bambou.db.AJCodeSysteme newTexte) {
        texte = newTexte;
    }

    /**
     * Définit la valeur du champ textesTransaction.
     *
     * @param newTextesTransaction La valeur du champ textesTransaction à définir.
     */
    public void setTextesTransaction(AJCSTexteTransactionSuiviManager newTextesTransaction) {
        textesTransaction = newTextesTransaction;
    }

    /**
     * Affecte le type.
     *
     * @param newType Le type.
     */
    public void setType(brisaren.bambou.db.AJCodeSysteme newType) {
        type = newType;
    }

    /**
     * Affecte les types de phase.
     *
     * @param newTypes Les types de phase.
     */
    public void setTypes(brisaren.bambou.db.AJCodeSystemeManager newTypes) {
        types = newTypes;
    }
}
