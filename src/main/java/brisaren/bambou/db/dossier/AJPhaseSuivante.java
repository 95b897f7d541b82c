/*
 * Maps one row of the AJDPPSU table to an entity: _readProperties fills seven id strings from
 * their columns, _writeProperties and _writePrimaryKey write them back, and _beforeAdd draws the
 * DPSUID key from a counter before an insert. The remaining getters turn those ids into related
 * objects on demand, each given this entity's session: single system codes come from getCode, code
 * lists from the manager's list loaders, and the current and next phases from retrieve. Code
 * objects and lists are built on first use and then kept. The two phase getters instead reload
 * whenever the stored id no longer matches, so an id set before the first get decides what the
 * cached getters load.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJPhaseSuivante extends BEntity implements Serializable {

    /**
     * All ids are held as strings and start empty rather than null; getPhase and getPhaseSuivante
     * call equalsIgnoreCase on idPhase and idPhaseSuivante, so those two must stay non-null.
     */
    private String idPhaseSuivanteInterne = new String();
    private String idPhase = new String();
    private String idAction = new String();
    private String idTypeValeur = new String();
    private String idValeur = new String();
    private String idPhaseSuivante = new String();
    /**
     * Lazily built companions of the ids; each stays null until its getter first runs, and a
     * setter may preload it or, given null, make the next get rebuild it from the current id.
     */
    private AJCodeSysteme type = null;
    private AJCodeSystemeManager types = null;
    private AJCodeSysteme valeur = null;
    private AJCodeSysteme valeurON = null;
    private AJCodeSysteme valeurDE = null;
    private AJCodeSysteme valeurCO = null;
    private AJCodeSysteme valeurQ2 = null;
    private AJCodeSysteme valeurTE = null;
    /**
     * Reused across calls; the phase getters compare its id with idPhase or idPhaseSuivante to
     * decide whether to retrieve again.
     */
    private AJPhase phase = null;
    private AJPhase phaseSuivante = null;
    private AJCodeSystemeManager codesDefaut = null;
    private AJCodeSysteme codeDefaut = null;
    private AJPhaseManager phasesSuivante = null;
    private AJCodeSysteme action = null;
    private AJCodeSystemeManager actions = null;
    private String idCodeDefaut = new String();

    /**
     * @see brisaren.globall.db.BEntity#_beforeAdd(brisaren.globall.db.BTransaction)
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The counter call with "0" sets the key, so callers need not set idPhaseSuivanteInterne
        // before adding; any value they set is overwritten here.
        setIdPhaseSuivanteInterne(_incCounter(transaction, "0"));
    }

    /**
     * @see brisaren.globall.db.BEntity#_getTableName()
     */
    @Override
    protected String _getTableName() {
        // Must be the same table the manager's _getFrom reads, or found rows would not map onto
        // this entity's columns.
        return "AJDPPSU";
    }

    /**
     * @see brisaren.globall.db.BEntity#_readProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _readProperties(BStatement statement) throws Exception {
        // Column names must match those in _writeProperties; each column is read as numeric into
        // its string field.
        idPhaseSuivanteInterne = statement.dbReadNumeric("DPSUID");
        idPhase = statement.dbReadNumeric("DPHAID");
        idAction = statement.dbReadNumeric("DACTID");
        idTypeValeur = statement.dbReadNumeric("DPSTYP");
        idValeur = statement.dbReadNumeric("DPSVAL");
        idPhaseSuivante = statement.dbReadNumeric("DPHPSU");
        idCodeDefaut = statement.dbReadNumeric("DPSDEF");

    }

    /**
     * @see brisaren.globall.db.BEntity#_validate(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _validate(BStatement statement) {

    }

    /**
     * @see brisaren.globall.db.BEntity#_writePrimaryKey(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // DPSUID alone forms the key, the value that _beforeAdd assigned on insert.
        statement.writeKey("DPSUID", _dbWriteNumeric(statement.getTransaction(), getIdPhaseSuivanteInterne(), ""));
    }

    /**
     * @see brisaren.globall.db.BEntity#_writeProperties(brisaren.globall.db.BStatement)
     */
    @Override
    protected void _writeProperties(BStatement statement) throws Exception {
        // All seven columns are written, the key included; the third argument gives
        // _dbWriteNumeric the property name for each value.
        statement.writeField("DPSUID",
                _dbWriteNumeric(statement.getTransaction(), getIdPhaseSuivanteInterne(), "idPhaseSuivanteInterne"));
        statement.writeField("DPHAID", _dbWriteNumeric(statement.getTransaction(), getIdPhase(), "idPhase"));
        statement.writeField("DACTID", _dbWriteNumeric(statement.getTransaction(), getIdAction(), "idAction"));
        statement.writeField("DPSTYP", _dbWriteNumeric(statement.getTransaction(), getIdTypeValeur(), "idTypeValeur"));
        statement.writeField("DPSVAL", _dbWriteNumeric(statement.getTransaction(), getIdValeur(), "idValeur"));
        statement.writeField("DPHPSU",
                _dbWriteNumeric(statement.getTransaction(), getIdPhaseSuivante(), "idPhaseSuivante"));
        statement.writeField("DPSDEF", _dbWriteNumeric(statement.getTransaction(), getIdCodeDefaut(), "idCodeDefaut"));

    }

    /**
     * Built once from idAction; a later setIdAction does not reload it unless setAction(null) is
     * called first.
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
     * Loads the ACTLIB codes in the session language through getListeCodesSup, kept after the
     * first load like the single codes.
     */
    public AJCodeSystemeManager getActions() {
        if (actions == null) {
            actions = new AJCodeSystemeManager();
            actions.setSession(getSession());
            actions.getListeCodesSup("ACTLIB", getSession().getIdLangue());
        }
        return actions;
    }

    /**
     * Same build-once pattern as getAction, keyed by idCodeDefaut.
     */
    public AJCodeSysteme getCodeDefaut() {
        if (codeDefaut == null) {
            codeDefaut = new AJCodeSysteme();
            codeDefaut.setSession(getSession());
            codeDefaut.getCode(getIdCodeDefaut());
        }
        return codeDefaut;
    }

    /**
     * Unlike the ACTLIB and SUTYVA lists, this PARBASE list is loaded with getListeCodes.
     */
    public AJCodeSystemeManager getCodesDefaut() {
        if (codesDefaut == null) {
            codesDefaut = new AJCodeSystemeManager();
            codesDefaut.setSession(getSession());
            codesDefaut.getListeCodes("PARBASE", getSession().getIdLangue());
        }
        return codesDefaut;
    }

    public String getIdAction() {
        return idAction;
    }

    public String getIdCodeDefaut() {
        return idCodeDefaut;
    }

    public String getIdPhase() {
        return idPhase;
    }

    public String getIdPhaseSuivante() {
        return idPhaseSuivante;
    }

    public String getIdPhaseSuivanteInterne() {
        return idPhaseSuivanteInterne;
    }

    public String getIdTypeValeur() {
        return idTypeValeur;
    }

    public String getIdValeur() {
        return idValeur;
    }

    /**
     * Example: with idPhase "12" and a cached phase already holding "12", nothing is read; after
     * setIdPhase("15") the next call puts 15 on the cached phase and retrieves it. An id that
     * JAUtil.isIntegerEmpty treats as empty skips the retrieve, and a failed retrieve is only
     * printed, so the returned phase may carry just its id.
     */
    public AJPhase getPhase() {
        if (phase == null) {
            phase = new AJPhase();
            phase.setSession(getSession());
        }
        if (!idPhase.equalsIgnoreCase(phase.getIdPhase())) {
            phase.setIdPhase(getIdPhase());
            phase.setSession(getSession());
            if (!JAUtil.isIntegerEmpty(getIdPhase())) {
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
     * Lists the phases sharing the current phase's type, so getPhase runs first and may trigger a
     * retrieve. The list is found once and not refreshed when idPhase changes. A failed find
     * records an error on this entity through _addError, and the manager is returned as it stands.
     */
    public AJPhaseManager getPhasesSuivante() {
        if (phasesSuivante == null) {
            phasesSuivante = new AJPhaseManager();
            phasesSuivante.setSession(getSession());
            phasesSuivante.setForIdType(getPhase().getIdType());
            try {
                phasesSuivante.find();
            } catch (Exception e) {
                _addError(null, "Impossible de charger la liste des phases suivantes");
            }
        }
        return phasesSuivante;
    }

    /**
     * Same reload rule as getPhase, driven by idPhaseSuivante.
     */
    public AJPhase getPhaseSuivante() {
        if (phaseSuivante == null) {
            phaseSuivante = new AJPhase();
            phaseSuivante.setSession(getSession());
        }
        if (!idPhaseSuivante.equalsIgnoreCase(phaseSuivante.getIdPhase())) {
            phaseSuivante.setIdPhase(getIdPhaseSuivante());
            phaseSuivante.setSession(getSession());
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

    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodesSup("SUTYVA", getSession().getIdLangue());
        }
        return types;
    }

    /**
     * getValeur and the five suffixed getters below each keep their own object but all load the
     * same idValeur, so they agree only if built after idValeur was last set.
     */
    public AJCodeSysteme getValeur() {
        if (valeur == null) {
            valeur = new AJCodeSysteme();
            valeur.setSession(getSession());
            valeur.getCode(getIdValeur());
        }
        return valeur;
    }

    public AJCodeSysteme getValeurCO() {
        if (valeurCO == null) {
            valeurCO = new AJCodeSysteme();
            valeurCO.setSession(getSession());
            valeurCO.getCode(getIdValeur());
        }
        return valeurCO;
    }

    public AJCodeSysteme getValeurDE() {
        if (valeurDE == null) {
            valeurDE = new AJCodeSysteme();
            valeurDE.setSession(getSession());
            valeurDE.getCode(getIdValeur());
        }
        return valeurDE;
    }

    public AJCodeSysteme getValeurON() {
        if (valeurON == null) {
            valeurON = new AJCodeSysteme();
            valeurON.setSession(getSession());
            valeurON.getCode(getIdValeur());
        }
        return valeurON;
    }

    public AJCodeSysteme getValeurQ2() {
        if (valeurQ2 == null) {
            valeurQ2 = new AJCodeSysteme();
            valeurQ2.setSession(getSession());
            valeurQ2.getCode(getIdValeur());
        }
        return valeurQ2;
    }

    public AJCodeSysteme getValeurTE() {
        if (valeurTE == null) {
            valeurTE = new AJCodeSysteme();
            valeurTE.setSession(getSession());
            valeurTE.getCode(getIdValeur());
        }
        return valeurTE;
    }

    /**
     * List caches for the getValeurs getters; each suffixed list is loaded from SUTYVALI with its
     * own third argument, and the plain valeurs list has no getter here.
     */
    private AJCodeSystemeManager valeurs = null;
    private AJCodeSystemeManager valeursON = null;
    private AJCodeSystemeManager valeursDE = null;
    private AJCodeSystemeManager valeursCO = null;
    private AJCodeSystemeManager valeursQ2 = null;
    private AJCodeSystemeManager valeursTE = null;

    /**
     * The third argument narrows the SUTYVALI list; the CO, DE, ON and Q2 lists differ only in
     * that argument and all use getListeCodes.
     */
    public AJCodeSystemeManager getValeursCO() {
        if (valeursCO == null) {
            valeursCO = new AJCodeSystemeManager();
            valeursCO.setSession(getSession());
            valeursCO.getListeCodes("SUTYVALI", getSession().getIdLangue(), "716");
        }
        return valeursCO;
    }

    public AJCodeSystemeManager getValeursDE() {
        if (valeursDE == null) {
            valeursDE = new AJCodeSystemeManager();
            valeursDE.setSession(getSession());
            valeursDE.getListeCodes("SUTYVALI", getSession().getIdLangue(), "715");
        }
        return valeursDE;
    }

    public AJCodeSystemeManager getValeursON() {
        if (valeursON == null) {
            valeursON = new AJCodeSystemeManager();
            valeursON.setSession(getSession());
            valeursON.getListeCodes("SUTYVALI", getSession().getIdLangue(), "714");
        }
        return valeursON;
    }

    public AJCodeSystemeManager getValeursQ2() {
        if (valeursQ2 == null) {
            valeursQ2 = new AJCodeSystemeManager();
            valeursQ2.setSession(getSession());
            valeursQ2.getListeCodes("SUTYVALI", getSession().getIdLangue(), "717");
        }
        return valeursQ2;
    }

    /**
     * Setters for cached objects replace the cache directly and leave the matching id field
     * unchanged.
     */
    public void setAction(AJCodeSysteme newAction) {
        action = newAction;
    }

    public void setActions(AJCodeSystemeManager newActions) {
        actions = newActions;
    }

    public void setCodeDefaut(AJCodeSysteme newCode) {
        codeDefaut = newCode;
    }

    public void setCodesDefaut(AJCodeSystemeManager newCodes) {
        codesDefaut = newCodes;
    }

    /**
     * Id setters only store the value: cached code objects keep what they loaded, while the phase
     * getters notice the change on their next call.
     */
    public void setIdAction(String newIdAction) {
        idAction = newIdAction;
    }

    public void setIdCodeDefaut(String newIdCodeDefaut) {
        idCodeDefaut = newIdCodeDefaut;
    }

    public void setIdPhase(String newIdPhase) {
        idPhase = newIdPhase;
    }

    public void setIdPhaseSuivante(String newIdPhaseSuivante) {
        idPhaseSuivante = newIdPhaseSuivante;
    }

    public void setIdPhaseSuivanteInterne(String newIdPhaseSuivanteInterne) {
        idPhaseSuivanteInterne = newIdPhaseSuivanteInterne;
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

    public void setPhasesSuivante(AJPhaseManager newPhasesSuivante) {
        phasesSuivante = newPhasesSuivante;
    }

    public void setPhaseSuivante(AJPhase newPhaseSuivante) {
        phaseSuivante = newPhaseSuivante;
    }

    public void setType(AJCodeSysteme newType) {
        type = newType;
    }

    public void setTypes(AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    /**
     * Stores the id, not a cached object, so getValeur keeps returning whatever it built before.
     */
    public void setValeur(String newIdValeur) {
        idValeur = newIdValeur;
    }

    public void setValeurCO(AJCodeSysteme newValeur) {
        valeurCO = newValeur;
    }

    public void setValeurDE(AJCodeSysteme newValeur) {
        valeurDE = newValeur;
    }

    public void setValeurON(AJCodeSysteme newValeur) {
        valeurON = newValeur;
    }

    public void setValeurQ2(AJCodeSysteme newValeur) {
        valeurQ2 = newValeur;
    }

    public void setValeurTE(AJCodeSysteme newValeur) {
        valeurTE = newValeur;
    }

    public void setValeursCO(AJCodeSystemeManager newValeurs) {
        valeursCO = newValeurs;
    }

    public void setValeursDE(AJCodeSystemeManager newValeurs) {
        valeursDE = newValeurs;
    }

    public void setValeursON(AJCodeSystemeManager newValeurs) {
        valeursON = newValeurs;
    }

    public void setValeursQ2(AJCodeSystemeManager newValeurs) {
        valeursQ2 = newValeurs;
    }

    public void setValeursTE(AJCodeSystemeManager newValeurs) {
        valeursTE = newValeurs;
    }

    /**
     * Unlike the other suffixed lists, this one is loaded through getListeCodesSup.
     */
    public AJCodeSystemeManager getValeursTE() {
        if (valeursTE == null) {
            valeursTE = new AJCodeSystemeManager();
            valeursTE.setSession(getSession());
            valeursTE.getListeCodesSup("SUTYVALI", getSession().getIdLangue(), "100484");
        }
        return valeursTE;
    }

}
