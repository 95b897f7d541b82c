/*
 * Persists a type-dossier row of table AJUPTPF (key FPFLIG, dossier DDOSID, base text CSTYTE) and
 * uses the entity lifecycle hooks to keep the dossier's police-feu modules in step with it. Before
 * an add, the key is drawn from a counter. Before an add or an update, the modules listed for the
 * base text are created on the dossier. Before a delete, modules are removed, and both paths are
 * blocked once a subsidy is linked. After an add or update, dossier follow-up control runs when
 * the application enables it for the dossier's police-feu type. Related records are fetched lazily
 * and cached in fields.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.dossier.AJSuiviController;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJTypeDossierPoliceFeu extends BEntity implements Serializable {
    private String idDossier = new String();
    private String idTexteBase = new String();
    private String idTypeDossier = new String();
    /**
     * Cached police-feu record of the dossier, reloaded by getPoliceFeu when idDossier changes.
     */
    private AJPoliceFeu policeFeu = null;
    /**
     * Cached system code for idTexteBase, reloaded by getTexteBase when the id differs.
     */
    private AJCodeSysteme texteBase = null;
    /**
     * Cached list of base-text codes, filled once by the first getTextesBase call of either form.
     */
    private AJCodeSystemeManager textesBase = null;

    /**
     * Runs after the row is written, so the follow-up control sees the stored type dossier.
     */
    protected void _afterAdd(BTransaction transaction) throws Exception {
        _suiviDossierUpdate(transaction);
    }

    protected void _afterUpdate(BTransaction transaction) throws Exception {
        _suiviDossierUpdate(transaction);
    }

    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The key must be set before synchronising, because each created module copies
        // getIdTypeDossier into its own record.
        setIdTypeDossier(_incCounter(transaction, "0"));

        _synchroModuleSubside(transaction);
    }

    protected void _beforeDelete(BTransaction transaction) throws Exception {
        _synchroModuleSubsideDel(transaction);
    }

    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        _synchroModuleSubside(transaction);
    }

    protected String _getTableName() {
        return "AJUPTPF";
    }

    protected void _readProperties(BStatement statement) throws Exception {
        // Reads the columns back in the same mapping that _writeProperties uses: FPFLIG to
        // idTypeDossier, DDOSID to idDossier, CSTYTE to idTexteBase.
        idTypeDossier = statement.dbReadNumeric("FPFLIG");
        idDossier = statement.dbReadNumeric("DDOSID");
        idTexteBase = statement.dbReadNumeric("CSTYTE");
    }

    private void _suiviDossierUpdate(BTransaction transaction) throws Exception {
        // The police-feu type of the dossier, loaded through getPoliceFeu, decides whether the
        // application wants follow-up control. If it does not, nothing happens.
        boolean suiviDossierPoliceFeu = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                .isSuiviDossierPoliceFeu(getPoliceFeu().getIdTypePoliceFeu());
        if (suiviDossierPoliceFeu) {
            AJSuiviController suiviController = new AJSuiviController();
            suiviController.controleSuivi(transaction, getIdDossier(), true);
        }
    }

    /**
     * Creates one module per module text of the base text, unless any module of the dossier
     * already carries a subsidy dossier id, in which case an error is added and nothing is
     * created. Failed reads of the module texts or the dossier's modules and failed adds add an
     * error to the transaction.
     */
    private void _synchroModuleSubside(BTransaction transaction) {
        AJModuleTexteManager moduleTexteManager = new AJModuleTexteManager();
        moduleTexteManager.setSession(transaction.getSession());
        AJModuleTexte moduleTexte = null;
        moduleTexteManager.setForIdTexte(getIdTexteBase());
        try {
            moduleTexteManager.find(transaction);
        } catch (Exception e) {
            e.printStackTrace();
            _addError(transaction, e.toString());
            return;
        }

        // When the base text lists no modules, nothing is read or checked and no error is added,
        // even if a subsidy exists.
        if (moduleTexteManager.size() > 0) {
            AJModulePoliceFeuManager modulePoliceFeuManager = null;
            AJModulePoliceFeu modulePoliceFeu = null;
            boolean vCreation = true;

            modulePoliceFeuManager = new AJModulePoliceFeuManager();
            modulePoliceFeuManager.setSession(transaction.getSession());
            modulePoliceFeu = null;
            modulePoliceFeuManager.setForIdDossier(getIdDossier());
            try {
                modulePoliceFeuManager.find(transaction);
            } catch (Exception e) {
                e.printStackTrace();
                _addError(transaction, e.toString());
                return;
            }
            // Ends up holding the highest line number among the dossier's existing modules, 0 if
            // there are none. It then serves as the running line number for new modules.
            BigDecimal vNbre = new BigDecimal(0);

            for (int i = 0; i < modulePoliceFeuManager.size(); i++) {
                modulePoliceFeu = (AJModulePoliceFeu) modulePoliceFeuManager.getEntity(i);

                // A single module with a subsidy dossier id is enough to block creation. The loop
                // still continues so the maximum is computed.
                if (!JAUtil.isIntegerEmpty(modulePoliceFeu.getIdDossierSubside())) {
                    vCreation = false;
                }

                // Modules on the five fixed base ids are left out of the maximum, because their
                // line numbers are assigned directly by the switch below.
                if (!(modulePoliceFeu.getIdModuleBase().equalsIgnoreCase("504")
                        || modulePoliceFeu.getIdModuleBase().equalsIgnoreCase("561")
                        || modulePoliceFeu.getIdModuleBase().equalsIgnoreCase("562")
                        || modulePoliceFeu.getIdModuleBase().equalsIgnoreCase("563") || modulePoliceFeu
                        .getIdModuleBase().equalsIgnoreCase("564"))) {
                    if (vNbre.compareTo(new BigDecimal(modulePoliceFeu.getNumeroLigne())) == -1) {
                        vNbre = new BigDecimal(modulePoliceFeu.getNumeroLigne());
                    }
                }
            }

            if (vCreation) {
                for (int i = 0; i < moduleTexteManager.size(); i++) {
                    moduleTexte = (AJModuleTexte) moduleTexteManager.getEntity(i);
                    // A fresh manager per text module counts modules of the same base id on the
                    // dossier. Text modules already present are skipped, so repeated updates add
                    // only the missing ones.
                    modulePoliceFeuManager = new AJModulePoliceFeuManager();
                    modulePoliceFeuManager.setSession(transaction.getSession());
                    modulePoliceFeu = new AJModulePoliceFeu();
                    modulePoliceFeu.setSession(transaction.getSession());
                    modulePoliceFeuManager.setForIdModuleBase(moduleTexte.getIdModule());
                    modulePoliceFeuManager.setForIdDossier(getIdDossier());

                    // Contrôle sur l'existence d'un module du même type sur le
                    // même dossier
                    int nbreModule = 0;
                    try {
                        // If the count throws, the error is only printed and nbreModule stays 0,
                        // so the module is still created.
                        nbreModule = modulePoliceFeuManager.getCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (nbreModule == 0) {
                        // Numéro de ligne selon le module de base
                        switch (new BigDecimal(moduleTexte.getIdModule()).intValue()) {
                            case 504: {
                                vNbre = new BigDecimal(1);
                                break;
                            }

                            case 561: {
                                vNbre = new BigDecimal(1000);
                                break;
                            }

                            case 562: {
                                vNbre = new BigDecimal(1010);
                                break;
                            }

                            case 563: {
                                vNbre = new BigDecimal(1020);
                                break;
                            }

                            case 564: {
                                vNbre = new BigDecimal(1030);
                                break;
                            }

                            default: {
                                if (vNbre.intValue() == 1) {
                                    vNbre = vNbre.add(new BigDecimal(9));
                                } else {
                                    vNbre = vNbre.add(new BigDecimal(10));
                                }
                            }
                        }
                        modulePoliceFeu.setIdModuleBase(moduleTexte.getIdModule());
                        modulePoliceFeu.setIdDossier(getIdDossier());
                        modulePoliceFeu.setIdTypeDossier(getIdTypeDossier());
                        modulePoliceFeu.setIdTypeSubside(moduleTexte.getIdTypeSubside());
                        modulePoliceFeu.setNumeroLigne(vNbre.toString());
                        try {
                            // Each add is independent. A failure adds an error to the transaction
                            // and the loop moves on to the next text module.
                            modulePoliceFeu.add(transaction);
                        } catch (Exception e) {
                            e.printStackTrace();
                            _addError(transaction, e.toString());
                        }
                    }
                }
            } else {
                // Reached when any module of the dossier carries a subsidy. The update or add is
                // reported as impossible and no module is created.
                _addError(transaction, "Mise à jour impossible ! un subside a déjà été généré");
            }
        }
    }

    /**
     * Deletes the modules filtered by this type dossier id as text, only if no module of the
     * dossier carries a subsidy dossier id; otherwise an error is added and nothing is removed.
     * Failed reads are only printed; a failed delete adds an error to the transaction.
     */
    private void _synchroModuleSubsideDel(BTransaction transaction) {
        AJModulePoliceFeuManager modulePoliceFeuManager = null;
        AJModulePoliceFeu modulePoliceFeu = null;
        boolean vExiste = false;

        modulePoliceFeuManager = new AJModulePoliceFeuManager();
        modulePoliceFeuManager.setSession(transaction.getSession());
        modulePoliceFeu = null;
        modulePoliceFeuManager.setForIdDossier(getIdDossier());
        try {
            modulePoliceFeuManager.find(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any module of the dossier with a non-empty subsidy dossier id marks the delete as
        // blocked.
        for (int i = 0; i < modulePoliceFeuManager.size(); i++) {
            modulePoliceFeu = (AJModulePoliceFeu) modulePoliceFeuManager.getEntity(i);

            if (!JAUtil.isIntegerEmpty(modulePoliceFeu.getIdDossierSubside())) {
                vExiste = true;
            }
        }

        if (!vExiste) {
            modulePoliceFeuManager = new AJModulePoliceFeuManager();
            modulePoliceFeuManager.setSession(transaction.getSession());
            modulePoliceFeu = null;
            modulePoliceFeuManager.setForIdTexte(getIdTypeDossier());
            try {
                modulePoliceFeuManager.find(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < modulePoliceFeuManager.size(); i++) {
                modulePoliceFeu = (AJModulePoliceFeu) modulePoliceFeuManager.getEntity(i);
                try {
                    // Deletes one by one. A failure adds an error but does not stop the remaining
                    // deletions.
                    modulePoliceFeu.delete(transaction);
                } catch (Exception e) {
                    e.printStackTrace();
                    _addError(transaction, e.toString());
                }
            }

        } else {
            _addError(transaction, "Effacement impossible ! un subside est lié à un module");
        }
    }

    protected void _validate(BStatement statement) {
    }

    protected void _writePrimaryKey(BStatement statement) throws Exception {
        // The key column FPFLIG holds idTypeDossier, the value assigned from the counter in
        // _beforeAdd.
        statement.writeKey("FPFLIG", _dbWriteNumeric(statement.getTransaction(), getIdTypeDossier(), ""));
    }

    protected void _writeProperties(BStatement statement) throws Exception {
        statement.writeField("FPFLIG", _dbWriteNumeric(statement.getTransaction(), getIdTypeDossier(),
                "id type dossier"));
        statement.writeField("DDOSID", _dbWriteNumeric(statement.getTransaction(), getIdDossier(), "idDossier"));
        statement.writeField("CSTYTE", _dbWriteNumeric(statement.getTransaction(), getIdTexteBase(),
                "id texte de base"));
    }

    public String getIdDossier() {
        return idDossier;
    }

    public String getIdTexteBase() {
        return idTexteBase;
    }

    public String getIdTypeDossier() {
        return idTypeDossier;
    }

    /**
     * Returns the cached record and retrieves it again only when the dossier id has changed. An
     * empty dossier id or a failed retrieve leaves the record unloaded, and the same object is
     * still returned.
     */
    public AJPoliceFeu getPoliceFeu() {
        if (policeFeu == null) {
            policeFeu = new AJPoliceFeu();
            policeFeu.setSession(getSession());
        }
        if (!idDossier.equalsIgnoreCase(policeFeu.getIdDossier())) {
            policeFeu.setIdDossier(getIdDossier());
            if (!JAUtil.isIntegerEmpty(policeFeu.getIdDossier())) {
                try {
                    policeFeu.retrieve();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return policeFeu;
    }

    /**
     * Loads through getCode only when the cached code id differs from idTexteBase and idTexteBase
     * is not empty. Otherwise the existing object is returned as is.
     */
    public AJCodeSysteme getTexteBase() {
        if (texteBase == null) {
            texteBase = new AJCodeSysteme();
            texteBase.setSession(getSession());
        }
        if (!idTexteBase.equalsIgnoreCase(texteBase.getIdCode())) {
            if (!JAUtil.isIntegerEmpty(getIdTexteBase())) {
                texteBase.getCode(getIdTexteBase());
            }
        }
        return texteBase;
    }

    public AJCodeSystemeManager getTextesBase() {
        if (textesBase == null) {
            textesBase = new AJCodeSystemeManager();
            textesBase.setSession(getSession());
            // Fills the list from the codes under PFTXBA in the session language. Later calls
            // return this same list.
            textesBase.getListeCodesSup("PFTXBA", this.getSession().getIdLangue());
        }
        return textesBase;
    }

    /**
     * newSize is used only on the first load. Once textesBase exists, the cached list is returned
     * whatever size is asked.
     */
    public AJCodeSystemeManager getTextesBase(int newSize) {
        if (textesBase == null) {
            textesBase = new AJCodeSystemeManager();
            textesBase.setSession(getSession());
            textesBase.getSizedListeCodesSup("PFTXBA", this.getSession().getIdLangue(), newSize);
        }
        return textesBase;
    }

    public void setIdDossier(String newIdDossier) {
        idDossier = newIdDossier;
    }

    public void setIdTexteBase(String newIdTexteBase) {
        idTexteBase = newIdTexteBase;
    }

    public void setIdTypeDossier(String newIdTypeDossier) {
        idTypeDossier = newIdTypeDossier;
    }

    public void setPoliceFeu(AJPoliceFeu newPoliceFeu) {
        policeFeu = newPoliceFeu;
    }

    public void setTexteBase(AJCodeSysteme newTexteBase) {
        texteBase = newTexteBase;
    }

    public void setTextesBase(AJCodeSystemeManager newTextesBase) {
        textesBase = newTextesBase;
    }

}
