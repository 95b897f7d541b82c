/*
 * Maps one row of the AJDPPA1 table, which ties a phase type and phase to an action, a program, a
 * document, a group, a launch code, a text code and the settings numeroOrdre, methodeProgramme,
 * nombreSemaineDecale and methodeDateDecalage. _readProperties and _writeProperties move each
 * field to and from its column, and _writePrimaryKey keys the row on DPAAID. _beforeAdd fills that
 * key from a counter before an insert. The other getters turn the stored ids into related objects
 * or code lists, built on first use with the entity's session and kept in fields; some reload when
 * their id changes, and others load once. The matching setters let callers replace or clear those
 * cached objects.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.framework.secure.user.FWSecureGroups;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJLancePhaseAction extends BEntity implements Serializable {

    /**
     * Each related object below stays null until its getter first builds it with the entity's
     * session; the getter then keeps it, so the field acts as a cache.
     */
    private AJCodeSysteme action = null;
    private AJCodeSystemeManager actions = null;
    private AJCodeSysteme attente = null;
    private AJCodeSystemeManager attentes = null;
    private AJDocument document = null;
    private FWSecureGroups groups = null;
    /**
     * Ids are kept as strings and start empty rather than null, so getters that compare them, such
     * as getDocument and getPhase, can call methods on them without a null check.
     */
    private java.lang.String idAction = new String();

    private java.lang.String idAttenteRetourRappel = new String();
    private java.lang.String idCodeTexte = new String();
    private java.lang.String idDocument = new String();
    private java.lang.String idGroupe = new String();
    private java.lang.String idInterne = new String();
    private java.lang.String idLance = new String();

    private java.lang.String idPhase = new String();
    private java.lang.String idProgramme = new String();
    private java.lang.String idType = new String();
    private AJCodeSysteme lance = null;

    private AJCodeSystemeManager lances = null;
    private String methodeDateDecalage = new String();
    private String methodeProgramme = new String();
    private String nombreSemaineDecale = new String();
    private String numeroOrdre = new String();
    private AJPhase phase = null;
    private AJPhaseManager phases = null;
    private AJProgramme programme = null;
    private AJProgrammeManager programmes = null;
    private AJCodeSysteme texte = null;
    private AJCodeSystemeManager textes = null;

    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;

    public AJLancePhaseAction() {
        super();
    }

    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // Runs before the row is inserted, so the DPAAID key comes from the counter and not from
        // the caller; any idInterne set beforehand is overwritten.
        setIdInterne(this._incCounter(transaction, "0"));
    }

    /**
     * retourne le nom de la table de la phase-action
     */
    protected String _getTableName() {
        return "AJDPPA1";
    }

    /**
     * lecture des propriétés
     */
    protected void _readProperties(BStatement statement) throws Exception {

        // Each field maps to one column, and this list and _writeProperties must stay in step;
        // PPAGRP, DPAMPG and DPADAD are strings, and every other column is numeric.
        idInterne = statement.dbReadNumeric("DPAAID");
        idType = statement.dbReadNumeric("PPHTYP");
        idPhase = statement.dbReadNumeric("DPHAID");
        idAction = statement.dbReadNumeric("DACTID");
        idProgramme = statement.dbReadNumeric("DPROID");
        idDocument = statement.dbReadNumeric("DDOCID");
        idLance = statement.dbReadNumeric("DPALAN");
        idCodeTexte = statement.dbReadNumeric("PPATXT");
        idGroupe = statement.dbReadString("PPAGRP");
        idAttenteRetourRappel = statement.dbReadNumeric("DPAATT");
        numeroOrdre = statement.dbReadNumeric("DPANUM");
        methodeProgramme = statement.dbReadString("DPAMPG");
        nombreSemaineDecale = statement.dbReadNumeric("DPANBS");
        methodeDateDecalage = statement.dbReadString("DPADAD");
    }

    protected void _validate(BStatement statement) {
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key is the internal id alone; for an insert it is the value _beforeAdd drew from the
        // counter.
        statement.writeKey("DPAAID", _dbWriteNumeric(statement.getTransaction(), getIdInterne(), ""));
    }

    /**
     * sauvegarde des propriétés.
     */
    protected void _writeProperties(BStatement statement) throws Exception {
        // DPAAID is also written as an ordinary field, so an inserted row carries the same id that
        // serves as its key.
        statement.writeField("DPAAID", _dbWriteNumeric(statement.getTransaction(), getIdInterne(), "idInterne"));
        statement.writeField("PPHTYP", _dbWriteNumeric(statement.getTransaction(), getIdType(), "idType"));
        statement.writeField("DPHAID", _dbWriteNumeric(statement.getTransaction(), getIdPhase(), "idPhase"));
        statement.writeField("DACTID", _dbWriteNumeric(statement.getTransaction(), getIdAction(), "idAction"));
        statement.writeField("DPROID", _dbWriteNumeric(statement.getTransaction(), getIdProgramme(), "idProgramme"));
        statement.writeField("DDOCID", _dbWriteNumeric(statement.getTransaction(), getIdDocument(), "idDocument"));
        statement.writeField("DPALAN", _dbWriteNumeric(statement.getTransaction(), getIdLance(), "idLance"));
        statement.writeField("PPATXT", _dbWriteNumeric(statement.getTransaction(), getIdCodeTexte(), "idCodeTexte"));
        statement.writeField("PPAGRP", _dbWriteString(statement.getTransaction(), getIdGroupe(), "id Groupe"));
        statement.writeField("DPAATT", _dbWriteNumeric(statement.getTransaction(), getIdAttenteRetourRappel(),
                "idAttenteRetourRappel"));
        statement.writeField("DPANUM",
                _dbWriteNumeric(statement.getTransaction(), getNumeroOrdre(), "Numéro d\'ordre"));
        statement.writeField("DPAMPG",
                _dbWriteString(statement.getTransaction(), getMethodeProgramme(), "Méthode programme"));
        statement.writeField("DPANBS", _dbWriteNumeric(statement.getTransaction(), getNombreSemaineDecale(),
                "Nombre semaine décale"));
        statement.writeField("DPADAD", _dbWriteString(statement.getTransaction(), getMethodeDateDecalage(),
                "Méthode date décalage"));

    }

    /**
     * Loaded once from idAction. Changing idAction later does not refresh the cached code unless
     * setAction(null) is called first.
     */
    public AJCodeSysteme getAction() {
        if (action == null) {
            action = new AJCodeSysteme();
            action.setSession(getSession());
            action.getCode(getIdAction());
        }
        return action;
    }

    /**
     * The action list is fetched with getListeCodesSup for ACTLIB in the session language, unlike
     * the other lists, which use getListeCodes.
     */
    public AJCodeSystemeManager getActions() {
        if (actions == null) {
            actions = new AJCodeSystemeManager();
            actions.setSession(getSession());
            actions.getListeCodesSup("ACTLIB", getSession().getIdLangue());
        }
        return actions;
    }

    public AJCodeSysteme getAttente() {
        if (attente == null) {
            attente = new AJCodeSysteme();
            attente.setSession(getSession());
            attente.getCode(getIdAttenteRetourRappel());
        }
        return attente;
    }

    /**
     * attentes and lances load the same PARBASE list, but each keeps its own manager and queries
     * it separately.
     */
    public AJCodeSystemeManager getAttentes() {
        if (attentes == null) {
            attentes = new AJCodeSystemeManager();
            attentes.setSession(getSession());
            attentes.getListeCodes("PARBASE", getSession().getIdLangue());
        }

        return attentes;
    }

    /**
     * Recharge le document lorsque son identifiant ne correspond plus à idDocument.
     */
    public AJDocument getDocument() {

        // This placeholder exists only so that the next step can read an id from it.
        if (document == null) {
            document = new AJDocument();
            document.setSession(getSession());
        }

        // Compares ignoring case. When the ids differ, a new AJDocument replaces the old one, so
        // references handed out earlier keep the previous document. The retrieve is skipped when
        // JAUtil.isIntegerEmpty finds the id empty, and a failed retrieve is only printed, which
        // leaves an object that carries the id but no loaded data.
        if (!idDocument.equalsIgnoreCase(document.getIdDocument())) {
            document = new AJDocument();
            document.setSession(getSession());
            document.setIdDocument(getIdDocument());
            if (!JAUtil.isIntegerEmpty(getIdDocument())) {
                try {
                    document.retrieve();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return document;
    }

    /**
     * The group list is loaded once. A failed find is recorded through _addError on this entity,
     * and the manager is still returned.
     */
    public FWSecureGroups getGroups() {
        if (groups == null) {
            groups = new FWSecureGroups();
            groups.setSession(getSession());
            try {
                groups.find();
            } catch (Exception e) {
                _addError(null, "Impossible de charger la liste des groupes");
            }
        }
        return groups;
    }

    /**
     * Returns the idAction.
     * 
     * @return String
     */
    public java.lang.String getIdAction() {
        return idAction;
    }

    /**
     * Returns the idAttenteRetourRappel.
     * 
     * @return String
     */
    public java.lang.String getIdAttenteRetourRappel() {
        return idAttenteRetourRappel;
    }

    public java.lang.String getIdCodeTexte() {
        return idCodeTexte;
    }

    public java.lang.String getIdDocument() {
        return idDocument;
    }

    /**
     * Returns the idGroupe.
     * 
     * @return String
     */
    public java.lang.String getIdGroupe() {
        return idGroupe;
    }

    /**
     * Returns the idInterne.
     * 
     * @return String
     */
    public java.lang.String getIdInterne() {
        return idInterne;
    }

    public java.lang.String getIdLance() {
        return idLance;
    }

    /**
     * Returns the idPhase.
     * 
     * @return String
     */
    public java.lang.String getIdPhase() {
        return idPhase;
    }

    /**
     * Returns the idProgramme.
     * 
     * @return String
     */
    public java.lang.String getIdProgramme() {
        return idProgramme;
    }

    /**
     * Returns the idType.
     * 
     * @return String
     */
    public java.lang.String getIdType() {
        return idType;
    }

    /**
     * Like getAction, loaded once from idLance; a later change to idLance needs setLance(null)
     * before it takes effect.
     */
    public AJCodeSysteme getLance() {
        if (lance == null) {
            lance = new AJCodeSysteme();
            lance.setSession(getSession());
            lance.getCode(getIdLance());
        }

        return lance;
    }

    public AJCodeSystemeManager getLances() {
        if (lances == null) {
            lances = new AJCodeSystemeManager();
            lances.setSession(getSession());
            lances.getListeCodes("PARBASE", getSession().getIdLangue());
        }

        return lances;
    }

    public String getMethodeDateDecalage() {
        return methodeDateDecalage;
    }

    public String getMethodeProgramme() {
        return methodeProgramme;
    }

    /**
     * Returns the nombreSemaineDecale.
     * 
     * @return String
     */
    public String getNombreSemaineDecale() {
        return nombreSemaineDecale;
    }

    /**
     * Returns the numeroOrdre.
     * 
     * @return String
     */
    public String getNumeroOrdre() {
        return numeroOrdre;
    }

    /**
     * Unlike getDocument, this reuses the same AJPhase object: its id is overwritten and it is
     * retrieved again, so callers holding the earlier reference see the new phase once the
     * retrieve succeeds.
     */
    public AJPhase getPhase() {
        if (phase == null) {
            phase = new AJPhase();
            phase.setSession(getSession());
        }
        if (!idPhase.equalsIgnoreCase(phase.getIdPhase())) {
            phase.setIdPhase(getIdPhase());
            if (!JAUtil.isIntegerEmpty(getIdPhase())) {
                try {
                    phase.retrieve();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return phase;
    }

    /**
     * Lists the phases for this entity's idType and loads them on the first call only, so a later
     * change to idType needs setPhases(null) first. A failed find adds an error and returns the
     * manager anyway.
     */
    public AJPhaseManager getPhases() {
        if (phases == null) {
            phases = new AJPhaseManager();
            phases.setSession(getSession());
            phases.setForIdType(getIdType());
            try {
                phases.find();
            } catch (Exception e) {
                _addError(null, "Impossible de charger la liste des phases suivantes");
            }
        }

        return phases;
    }

    /**
     * Works like getPhase: when the ids differ (ignoring case) and idProgramme is not empty, the
     * one AJProgramme object is pointed at idProgramme and retrieved again.
     */
    public AJProgramme getProgramme() {
        if (programme == null) {
            programme = new AJProgramme();
            programme.setSession(getSession());
        }

        if (!idProgramme.equalsIgnoreCase(programme.getIdProgramme())) {
            programme.setIdProgramme(getIdProgramme());
            if (!JAUtil.isIntegerEmpty(getIdProgramme())) {
                try {
                    programme.retrieve();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return programme;
    }

    /**
     * Filtered by idType and cached like getPhases; a failure is reported through _addError and
     * not thrown.
     */
    public AJProgrammeManager getProgrammes() {
        if (programmes == null) {
            programmes = new AJProgrammeManager();
            programmes.setSession(getSession());
            programmes.setForIdType(getIdType());
            try {
                programmes.find();
            } catch (Exception e) {
                _addError(null, "Impossible de charger la liste des programmes");
            }
        }
        return programmes;
    }

    public AJCodeSysteme getTexte() {
        if (texte == null) {
            texte = new AJCodeSysteme();
            texte.setSession(getSession());
        }
        // Unlike the other single-code getters, the text code is fetched again whenever
        // idCodeTexte no longer matches. This comparison is case-sensitive, whereas getPhase and
        // getProgramme ignore case.
        if (!texte.getIdCode().equals(getIdCodeTexte())) {
            texte.getCode(getIdCodeTexte());
        }

        return texte;
    }

    public AJCodeSystemeManager getTextes() {

        if (textes == null) {
            textes = new AJCodeSystemeManager();
            textes.setSession(getSession());
            textes.getListeCodes("SUTXTR", getSession().getIdLangue());
        }
        return textes;
    }

    /**
     * Loaded once from idType, as getAction is from idAction, so later changes to idType are not
     * reflected here.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());
            type.getCode(getIdType());
        }
        return type;
    }

    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodes("PHATYP", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * Sets the action.
     * 
     * @param action
     *            The action to set
     */
    public void setAction(AJCodeSysteme action) {
        // Setting a related object replaces the cache its getter would fill; passing null makes
        // the next getter call build and load it again.
        this.action = action;
    }

    /**
     * Sets the actions.
     * 
     * @param actions
     *            The actions to set
     */
    public void setActions(AJCodeSystemeManager actions) {
        this.actions = actions;
    }

    /**
     * Sets the attente.
     * 
     * @param attente
     *            The attente to set
     */
    public void setAttente(AJCodeSysteme attente) {
        this.attente = attente;
    }

    /**
     * Sets the attentes.
     * 
     * @param attentes
     *            The attentes to set
     */
    public void setAttentes(AJCodeSystemeManager attentes) {
        this.attentes = attentes;
    }

    public void setDocument(AJDocument newDocument) {
        // A document whose id differs from idDocument is replaced on the next getDocument call, so
        // idDocument must match it for the document to be kept.
        document = newDocument;
    }

    /**
     * Sets the groups.
     * 
     * @param groups
     *            The groups to set
     */
    public void setGroups(FWSecureGroups groups) {
        this.groups = groups;
    }

    /**
     * Sets the idAction.
     * 
     * @param idAction
     *            The idAction to set
     */
    public void setIdAction(java.lang.String idAction) {
        this.idAction = idAction;
    }

    /**
     * Sets the idAttenteRetourRappel.
     * 
     * @param idAttenteRetourRappel
     *            The idAttenteRetourRappel to set
     */
    public void setIdAttenteRetourRappel(java.lang.String idAttenteRetourRappel) {
        this.idAttenteRetourRappel = idAttenteRetourRappel;
    }

    public void setIdCodeTexte(String idCodeTexte) {
        this.idCodeTexte = idCodeTexte;
    }

    public void setIdDocument(java.lang.String idDocument) {
        // getDocument picks up the new id on its next call and loads the matching document.
        this.idDocument = idDocument;
    }

    /**
     * Sets the idGroupe.
     * 
     * @param idGroupe
     *            The idGroupe to set
     */
    public void setIdGroupe(java.lang.String idGroupe) {
        this.idGroupe = idGroupe;
    }

    /**
     * Sets the idInterne.
     * 
     * @param idInterne
     *            The idInterne to set
     */
    public void setIdInterne(java.lang.String idInterne) {
        this.idInterne = idInterne;
    }

    public void setIdLance(java.lang.String newIdLance) {
        idLance = newIdLance;
    }

    /**
     * Sets the idPhase.
     * 
     * @param idPhase
     *            The idPhase to set
     */
    public void setIdPhase(java.lang.String idPhase) {
        this.idPhase = idPhase;
    }

    /**
     * Sets the idProgramme.
     * 
     * @param idProgramme
     *            The idProgramme to set
     */
    public void setIdProgramme(java.lang.String idProgramme) {
        this.idProgramme = idProgramme;
    }

    /**
     * Sets the idType.
     * 
     * @param idType
     *            The idType to set
     */
    public void setIdType(java.lang.String idType) {
        this.idType = idType;
    }

    public void setLance(AJCodeSysteme newLance) {
        lance = newLance;
    }

    public void setLances(AJCodeSystemeManager newLances) {
        lances = newLances;
    }

    /**
     * @param methodeDateDecalage
     *            The methodeDateDecalage to set.
     */
    public void setMethodeDateDecalage(String methodeDateDecalage) {
        this.methodeDateDecalage = methodeDateDecalage;
    }

    public void setMethodeProgramme(String newMethodeProgramme) {
        methodeProgramme = newMethodeProgramme;
    }

    /**
     * Sets the nombreSemaineDecale.
     * 
     * @param nombreSemaineDecale
     *            The nombreSemaineDecale to set
     */
    public void setNombreSemaineDecale(String nombreSemaineDecale) {
        this.nombreSemaineDecale = nombreSemaineDecale;
    }

    /**
     * Sets the numeroOrdre.
     * 
     * @param numeroOrdre
     *            The numeroOrdre to set
     */
    public void setNumeroOrdre(String numeroOrdre) {
        this.numeroOrdre = numeroOrdre;
    }

    public void setPhase(AJPhase newPhase) {
        // A phase set here is kept as it is only while its id matches idPhase; otherwise getPhase
        // overwrites its id and retrieves it.
        phase = newPhase;
    }

    public void setPhases(AJPhaseManager newPhases) {
        phases = newPhases;
    }

    /**
     * Sets the programmes.
     * 
     * @param programmes
     *            The programmes to set
     */
    public void setProgammes(AJProgrammeManager programmes) {
        // Named setProgammes as it stands; it replaces the cached list returned by getProgrammes,
        // and null makes that getter search again.
        this.programmes = programmes;
    }

    public void setProgramme(AJProgramme newProgramme) {
        // As with setPhase, getProgramme points this object at idProgramme and retrieves it when
        // its id differs.
        programme = newProgramme;
    }

    public void setTexte(AJCodeSysteme newTexte) {
        // getTexte fetches the code into this object again if its id does not equal idCodeTexte.
        texte = newTexte;
    }

    public void setTextes(AJCodeSystemeManager newTextes) {
        textes = newTextes;
    }

    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

    public void setTypes(AJCodeSystemeManager newTypes) {
        // Passing null makes the next getTypes call fetch the PHATYP list again in the session
        // language.
        types = newTypes;
    }
}
