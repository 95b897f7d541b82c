/*
 * Stores one link between a tiers, an insurance policy and, for the REL_PROPRIETAIRE and
 * REL_LOCATAIRE roles, a building object, and keeps policies, sibling owner links and the object's
 * indicated owner in step when such a link is added, updated or deleted. The framework hooks drive
 * the work: _validate checks fields and ownership shares, _beforeAdd allocates the id and, for
 * owners, picks or creates the policy and records that choice in codeMajPolice, and _afterAdd acts
 * on it by closing old links and opening copies on a new policy version, then repeating this for
 * other policies of the same object through vectorPoliceOld and vectorPoliceNew. Fields filled in
 * one hook are read in a later one, so one instance has to run a whole add, update or delete.
 * Related rows are mostly written with their before/after flags switched off and switched back on
 * right after.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.bambou.db.tiers.AJRoleTiersManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJFmt;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendarGregorian;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import brisaren.globall.util.JAVector;
import brisaren.jade.log.JadeLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJRelationPolice extends BEntity implements Serializable {

    /**
     * Values held in codeMajPolice: POL_NOUVEL when _synchroPoliceNouvelle created a fresh policy,
     * POL_AJOUTER when the link joins the existing policy, POL_VERSION when _synchroPoliceVersion
     * closed the existing policy and opened a new version. _afterAdd reads the value to choose its
     * follow-up work.
     */
    private final static String POL_AJOUTER = "A";
    private final static String POL_NOUVEL = "N";
    public final static String POL_VERSION = "V";
    /**
     * Role codes compared against idRolePolice (column CSROPO). REL_PROPRIETAIRE rows carry shares
     * and drive policy synchronisation, REL_LOCATAIRE rows need an object but no share, and
     * REL_GERANCE and REL_USUFRUITIER rows reset the policy's validity flags after add, update and
     * delete.
     */
    private final static String REL_GERANCE = "63";
    private final static String REL_LOCATAIRE = "62";
    public final static String REL_PROPRIETAIRE = "61";
    private final static String REL_USUFRUITIER = "64";

    private String _nNouvelleRelationId = "";
    /**
     * These four carry the old and new policy versions from _synchroPoliceVersion, which runs
     * inside _beforeAdd, to the transfers made in _afterAdd and _synchroPoliceVersionTantieme.
     */
    private String _nPoliceDaDebutValidite = "";
    private String _nPoliceIdPolice = "";
    private String _oPoliceDaFinValidite = "";
    private String _oPoliceIdPolice = "";

    /**
     * Set by _controleTauxDateDebut and _synchroProprietaire: a single space when the shares
     * counted total 0 or 1000, otherwise a message that the total differs from 1000.
     */
    private String afficheTauxProprieteOk = new String();
    /**
     * Set by callers; when true, _validate skips _controleTauxDateDebut, just as it does for
     * bNouvelleVersion.
     */
    private boolean bFlagExterneNouvelleVersion = false;
    /**
     * When true, _validate returns without any check, so the row is written without field, date or
     * share control.
     */
    private boolean bMajFlagFacturation = false;
    /**
     * Reset to false by _beforeAdd and _beforeUpdate and set to true on rows rewritten during a
     * policy version change; while true, _validate skips the share and date control and the tiers
     * load.
     */
    private boolean bNouvelleVersion = false;
    /**
     * When true, _validate does not require a start date and _afterAdd skips the owner and
     * policy-version synchronisation.
     */
    private boolean bReprise = false;
    /**
     * Either set by the caller or chosen by _synchroAddPolice; _validate requires it on
     * REL_PROPRIETAIRE rows when _getAction() returns 2.
     */
    private String codeMajPolice = new String();
    private String daDebutRelation = new String();
    private String daDebutValidite = new String();
    private String daFinRelation = new String();
    private AJFacturePrime facturePrime = null;
    private AJFacturePrimeManager facturePrimeManager = null;
    /**
     * False for the first transfer in _afterAdd and set true by _synchroPoliceVersionTantieme; in
     * _synchroPoliceVersionRelation it decides whether the old row for this entity's own object
     * gets a copy on the new policy.
     */
    private boolean flagInsertionTantieme = false;
    private Boolean flagLigneAFacturer = new Boolean(false);
    private Boolean flagLigneTraitee = new Boolean(false);
    /**
     * Set on rows while the version transfer rewrites them, so that _validate and
     * _controleTauxDateDebut add the building and object ids and the new-policy question to their
     * messages.
     */
    private boolean flagSynchroPoliceVersionRelation = false;
    private String idFacture = null;
    private String idInterneRelation = new String();
    private String idObjetInterne = new String();
    private String idPoliceAssurance = new String();
    private String idRolePolice = new String();
    private String idTiers = new String();
    private AJPoliceAssurance majPolice = null;
    /**
     * memIdPolice is the policy id as read from the database, compared in _controleTiersPolice;
     * memPolice is a working id that _recPoliceAssurance fills with the first open policy of this
     * tiers.
     */
    private String memIdPolice = new String();
    private String memPolice = new String();
    /**
     * Share as read from the database, formatted by AJFmt.fmtVl0; _beforeUpdate compares it with
     * the current share to spot a change.
     */
    private String memTauxPropriete = new String();
    private AJPoliceAssurance nPolice = null;
    private AJObjet objet = null;
    private AJPoliceAssurance oPolice = null;
    private String ordreTri = new String();
    private AJRelationPoliceManager oRelationManager = null;
    private AJPoliceAssurance police = null;
    private AJPoliceAssuranceManager policeManager = null;
    private AJRelationPoliceManager polRelationManager = null;
    private String proprietairePrincipal = new String();
    private AJCodeSysteme proprietairePrincipalcs = null;
    private AJCodeSystemeManager proprietairePrincipalcss = null;
    /**
     * Principal flag as read from the database; _afterUpdate and _afterDelete use it rather than
     * the current value to decide whether a new principal owner must be chosen.
     */
    private String proprietairePrincipalMemorise = new String();
    private AJRelationPoliceDetailFactureManager relationFactureManager = null;
    private AJCodeSysteme roleIntervenantPolice = null;
    private AJCodeSysteme roleObjetPolice = null;
    private AJCodeSysteme rolePolice = null;
    private AJCodeSystemeManager rolesIntervenantPolice = null;
    private AJCodeSystemeManager rolesObjetPolice = null;
    private AJCodeSystemeManager rolesPolice = null;
    private String spy = new String();
    private String tauxPropriete = new String();

    private AJTiers tiers = null;
    private String tiersNomTiers = new String();
    private boolean updateSpy = true;
    /**
     * Ids of policy versions created during the current add; _synchroPoliceVersion empties it
     * first, and the tantieme loop checks it so that no policy gets a second new version.
     */
    private JAVector vectorPoliceNew = new JAVector();

    /**
     * Ids of other policies of the same object that still need a new version; filled without
     * duplicates by _ajoutPoliceObjet and worked through by _synchroPoliceVersionTantieme.
     */
    private JAVector vectorPoliceOld = new JAVector();

    /**
     * Runs after the row is inserted. For a REL_PROPRIETAIRE add that is not a reprise, it first
     * makes this tiers the object's indicated owner when the principal flag is "1", then follows
     * the codeMajPolice chosen in _beforeAdd. Every later step is skipped once the transaction
     * holds an error.
     */
    @Override
    protected void _afterAdd(BTransaction transaction)
            throws Exception {

        if (!isBReprise() && getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {

            if (getProprietairePrincipal().equalsIgnoreCase("1")) {
                _synchroObjetProprietaire(transaction);
            }

            if (!transaction.hasErrors()) {
                // POL_VERSION order: re-mark this tiers' rows ended in the start year, move the
                // open rows of the old policy to the new version, move the rows the selection "1"
                // returns for the old policy, then version the other policies gathered in
                // vectorPoliceOld during the first move.
                if (getCodeMajPolice().equalsIgnoreCase(AJRelationPolice.POL_VERSION)) {
                    _synchroPoliceVersionRelationAncienne(transaction);
                    // Must be false for the first move, so that for this entity's own object the
                    // old row is only closed and scanned for other policies; this inserted row
                    // already stands for that object on the new policy.
                    setFlagInsertionTantieme(false);
                    _synchroPoliceVersionRelation(transaction,
                            _oPoliceIdPolice,
                            _oPoliceDaFinValidite,
                            _nPoliceIdPolice,
                            _nPoliceDaDebutValidite,
                            true);
                    if (!transaction.hasErrors()) {
                        _synchroPoliceVersionTiers(transaction,
                                _oPoliceIdPolice,
                                _oPoliceDaFinValidite,
                                _nPoliceIdPolice,
                                _nPoliceDaDebutValidite);
                    }
                    if (!transaction.hasErrors()) {
                        _synchroPoliceVersionTantieme(transaction);
                    }
                }
                // With POL_AJOUTER no new version exists, so only the rows ended in the start year
                // are re-marked for invoicing.
                if (getCodeMajPolice().equalsIgnoreCase(AJRelationPolice.POL_AJOUTER)) {
                    _synchroPoliceVersionRelationAncienne(transaction);
                }
            }
        }

        // Runs even when earlier steps failed, since _synchroPoliceImpression checks the
        // transaction error state itself.
        if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_GERANCE)
                || getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_USUFRUITIER)) {
            _synchroPoliceImpression(transaction);
        }

        if (!transaction.hasErrors()) {
            // Every role except REL_PROPRIETAIRE and REL_LOCATAIRE changes the count of
            // participants stored on the policy, so it is recounted.
            if (!getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)
                    && !getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_LOCATAIRE)) {
                _synchroNbrPoliceIntervenant(transaction);
            }
        }
        if (!transaction.hasErrors()) {
            // Only a REL_USUFRUITIER add can switch off invoicing of the object's owner rows,
            // through testUsufruitier.
            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_USUFRUITIER)) {
                testUsufruitier(transaction);
            }
        }
    }

    /**
     * Runs after the row is removed. For REL_PROPRIETAIRE the policy may be deleted too, then a
     * new principal owner is chosen when the removed row was principal at read time, and the
     * share-total label is recomputed either way.
     */
    @Override
    protected void _afterDelete(BTransaction transaction)
            throws Exception {

        if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {
            _synchroDeletePolice(transaction);
            if (!transaction.hasErrors()) {
                if (getProprietairePrincipalMemorise().equalsIgnoreCase("1")) {
                    _synchroProprietaire(transaction, true);
                } else {
                    _synchroProprietaire(transaction, false);
                }
            }
        }

        if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_GERANCE)
                || getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_USUFRUITIER)) {
            _synchroPoliceImpression(transaction);
        }
        if (!transaction.hasErrors()) {
            if (!getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)
                    && !getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_LOCATAIRE)) {
                _synchroNbrPoliceIntervenant(transaction);
            }
        }
    }

    @Override
    protected void _afterRetrieve(BTransaction transaction)
            throws Exception {
        // Keeps the id as read so _controleTiersPolice can tell whether the caller changed the
        // policy.
        setMemIdPolice(getIdPoliceAssurance());
    }

    @Override
    protected void _afterRetrieveWithResultSet(BStatement statement)
            throws Exception {
        // Both values are taken straight after a read, before any setter runs, so later hooks
        // compare the stored state with the edited one.
        setProprietairePrincipalMemorise(getProprietairePrincipal());
        setMemTauxPropriete(AJFmt.fmtVl0(getTauxPropriete()));
    }

    /**
     * Runs after an update. The principal choice uses the value memorised at read, then
     * role-specific work follows, each step only while the transaction has no error.
     */
    @Override
    protected void _afterUpdate(BTransaction transaction)
            throws Exception {

        if (getProprietairePrincipalMemorise().equalsIgnoreCase("1")) {
            _synchroProprietaire(transaction, true);
        } else {
            _synchroProprietaire(transaction, false);
        }

        if (!transaction.hasErrors()) {
            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_GERANCE)
                    || getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_USUFRUITIER)) {
                _synchroPoliceImpression(transaction);
            }
        }

        if (!transaction.hasErrors()) {
            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {
                // A REL_PROPRIETAIRE row that now has an end date may be the last open owner of
                // its policy, so _synchroMajPoliceDateFin may close the policy.
                if (!JAUtil.isDateEmpty(getDaFinRelation())) {
                    _synchroMajPoliceDateFin(transaction, getIdPoliceAssurance(), getDaFinRelation());
                }
            }
        }
        if (!transaction.hasErrors()) {
            if (!getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)
                    && !getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_LOCATAIRE)) {
                _synchroNbrPoliceIntervenant(transaction);
            }
        }

        if (!transaction.hasErrors()) {
            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_USUFRUITIER)) {
                testUsufruitier(transaction);
            }
        }
    }

    /**
     * Adds the id to vectorPoliceNew unless elementFor already finds it, so the list never holds
     * an id twice.
     */
    private void _ajoutPoliceNew(String idPolice) {

        Object vecPol = vectorPoliceNew.elementFor(idPolice);
        if (vecPol == null) {
            ((Vector) vectorPoliceNew).addElement(idPolice);
        }
    }

    /**
     * Collects into vectorPoliceOld the policy ids of the object's open owner rows other than
     * idPolice, skipping ids already listed and, when bTstNewPolice is true, ids already present
     * in vectorPoliceNew.
     */
    private void _ajoutPoliceObjet(BTransaction transaction,
            String idObjetInterneRec,
            String idPolice,
            boolean bTstNewPolice) throws Exception {
        AJRelationPoliceManager objRelationManager = null;
        objRelationManager = new AJRelationPoliceManager();
        objRelationManager.setSession(transaction.getSession());
        AJRelationPolice objRelation = null;
        objRelationManager.setForIdObjet(idObjetInterneRec);
        objRelationManager.setForIdSelectionTiersProprietaire("0");
        objRelationManager.setForDateFin("0");
        objRelationManager.find(transaction);
        for (int i = 0; i < objRelationManager.size(); i++) {
            objRelation = (AJRelationPolice) objRelationManager.getEntity(i);
            if (!objRelation.getIdPoliceAssurance().equalsIgnoreCase(idPolice)) {
                boolean bInsert = true;
                if (bTstNewPolice) {
                    Object vecPolNew = vectorPoliceNew.elementFor(objRelation.getIdPoliceAssurance());
                    if (vecPolNew != null) {
                        bInsert = false;
                    }
                }
                if (bInsert) {
                    Object vecPol = vectorPoliceOld.elementFor(objRelation.getIdPoliceAssurance());
                    if (vecPol == null) {
                        ((Vector) vectorPoliceOld).addElement(objRelation.getIdPoliceAssurance());
                    }
                }
            }
        }
    }

    /**
     * Same collection as the four-argument form, with one more exclusion applied per row by the
     * condition below.
     */
    private void _ajoutPoliceObjet(BTransaction transaction,
            String idObjetInterneRec,
            String idPolice,
            String dateDebutPoliceNew,
            boolean bTstNewPolice) throws Exception {
        AJRelationPoliceManager objRelationManager = null;
        objRelationManager = new AJRelationPoliceManager();
        objRelationManager.setSession(transaction.getSession());
        AJRelationPolice objRelation = null;
        objRelationManager.setForIdObjet(idObjetInterneRec);
        objRelationManager.setForIdSelectionTiersProprietaire("0");
        objRelationManager.setForDateFin("0");
        objRelationManager.find(transaction);
        for (int i = 0; i < objRelationManager.size(); i++) {
            objRelation = (AJRelationPolice) objRelationManager.getEntity(i);
            // A row is left out only when its start date equals dateDebutPoliceNew and it is
            // already marked processed; a row starting on that date but not processed is still
            // collected.
            if (!objRelation.getIdPoliceAssurance().equalsIgnoreCase(idPolice)
                    && (!objRelation.getDaDebutRelation().equalsIgnoreCase(dateDebutPoliceNew) || !objRelation
                            .getFlagLigneTraitee())) {
                boolean bInsert = true;
                if (bTstNewPolice) {
                    Object vecPolNew = vectorPoliceNew.elementFor(objRelation.getIdPoliceAssurance());
                    if (vecPolNew != null) {
                        bInsert = false;
                    }
                }
                if (bInsert) {
                    Object vecPol = vectorPoliceOld.elementFor(objRelation.getIdPoliceAssurance());
                    if (vecPol == null) {
                        ((Vector) vectorPoliceOld).addElement(objRelation.getIdPoliceAssurance());
                    }
                }
            }
        }

    }

    /**
     * Runs before insertion: allocates the id, marks the line as to invoice and not processed,
     * checks that the tiers holds the role the application ties to this relation type, and for
     * owners settles the policy and the principal flag.
     */
    @Override
    protected void _beforeAdd(BTransaction transaction) throws Exception {
        // The counter is drawn inside the transaction, so the id is known before _validate
        // requires it.
        setIdInterneRelation(this._incCounter(transaction, "0"));
        _nNouvelleRelationId = getIdInterneRelation();

        setFlagLigneAFacturer(new Boolean(true));
        setFlagLigneTraitee(new Boolean(false));

        setBNouvelleVersion(false);

        boolean flaErr = false;

        // getRoleProprietaire returns "0" when no tiers role is linked to this relation type;
        // otherwise the tiers needs at least one such role row without end date, or the add fails
        // with an error.
        String relPol = AJApplication.getAJApplication(getSession().getApplicationId()).getRoleProprietaire(
                getIdRolePolice());
        if (!relPol.equalsIgnoreCase("0")) {
            AJRoleTiersManager roleManager = new AJRoleTiersManager();
            roleManager.setSession(transaction.getSession());
            roleManager.setForIdTiers(getIdTiers());
            roleManager.setForIdType(relPol);
            roleManager.setForDateFin("0");
            if (roleManager.getCount(transaction) == 0) {
                flaErr = true;
                _addError(transaction, "Ce type de relation n'est pas active pour ce tiers.");
            }
        }

        if (!flaErr) {
            // The policy is settled first, so idPoliceAssurance is final before previous
            // share-less owners are closed and before the principal flag is decided.
            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {

                if (!transaction.hasErrors()) {
                    _synchroAddPolice(transaction);
                }
                if (!transaction.hasErrors()) {
                    _synchroMajProprietairePrecedent(transaction);
                }

                if (!transaction.hasErrors()) {
                    _synchroAddProprietairePrincipal(transaction);
                }
            }
        }
    }

    /**
     * For each row returned for this policy with selection "O" whose share is 1000 or empty, it
     * looks up the object's rows with the same selections and calls majTestUsufruitier when the
     * second of them belongs to this tiers. A policy with a single full owner at 1000 therefore
     * triggers the check when this tiers stands second on that object.
     */
    private void testUsufruitier(BTransaction transaction) throws Exception {
        AJRelationPoliceManager relationPoliceMgr = new AJRelationPoliceManager();
        AJRelationPoliceManager relationObjetMgr = null;
        AJRelationPolice relationPolice = null;
        AJRelationPolice relationObjet = null;
        AJRelationPolice relationObjetInit = null;

        relationPoliceMgr.setSession(transaction.getSession());
        relationPoliceMgr.setForIdPolice(idPoliceAssurance);
        relationPoliceMgr.setForIdSelectionTiersProprietaire("O");
        relationPoliceMgr.find();

        for (int i = 0; i < relationPoliceMgr.size(); i++) {
            relationPolice = (AJRelationPolice) relationPoliceMgr.getEntity(i);
            if (relationPolice.getTauxPropriete().equalsIgnoreCase("1000")
                    || JAUtil.isDecimalEmpty(relationPolice.getTauxPropriete())) {
                relationObjetMgr = new AJRelationPoliceManager();
                relationObjetMgr.setSession(transaction.getSession());
                relationObjetMgr.setForIdObjet(relationPolice.getIdObjetInterne());
                relationObjetMgr.setForIdSelectionTiersProprietaire("O");
                relationObjetMgr.setForIdSelectionObjet("O");
                relationObjetMgr.find();

                // Takes the second entity of the object's owner list, when that list has at least
                // two rows.
                relationObjet = relationObjetMgr.size() > 1 ? (AJRelationPolice) relationObjetMgr.getEntity(1) : null;
                if (relationObjet != null && relationObjet.getIdTiers().equalsIgnoreCase(getIdTiers())) {
                    majTestUsufruitier(transaction, relationObjet);
                }
            }
        }

    }

    /**
     * Acts only when the object's building has no estimation without a radiation date; then every
     * row of the object still flagged to invoice is cleared with the before/after flags off. When
     * such an estimation exists, nothing changes.
     */
    private void majTestUsufruitier(BTransaction transaction, AJRelationPolice maRelationPolice) throws Exception {

        AJEstimationManager estimationMgr = new AJEstimationManager();
        AJEstimation estimation = new AJEstimation();

        estimationMgr.setSession(transaction.getSession());
        estimationMgr.setForIdBatimentInterne(maRelationPolice.getObjet().getBatiment().getIdBatimentInterne());
        estimationMgr.setForDateRadiation("0");
        int nbrEstimationEnCours = estimationMgr.getCount();
        if (nbrEstimationEnCours == 0) {
            AJRelationPoliceManager majRelationPoliceMgr = new AJRelationPoliceManager();
            AJRelationPolice majRelationPolice = null;

            majRelationPoliceMgr.setSession(transaction.getSession());
            majRelationPoliceMgr.setForIdObjet(maRelationPolice.getIdObjetInterne());
            majRelationPoliceMgr.setForIdSelectionTiersProprietaire("O");
            majRelationPoliceMgr.setForFlagLigneAFacturer(Boolean.TRUE);
            // Lifts the manager's size limit so that every matching row is loaded and cleared.
            majRelationPoliceMgr.changeManagerSize(BManager.SIZE_NOLIMIT);
            majRelationPoliceMgr.find();

            for (int k = 0; k < majRelationPoliceMgr.size(); k++) {
                majRelationPolice = (AJRelationPolice) majRelationPoliceMgr.getEntity(k);
                majRelationPolice.setSession(transaction.getSession());
                majRelationPolice.setFlagLigneAFacturer(Boolean.FALSE);
                majRelationPolice.wantCallMethodBefore(false);
                majRelationPolice.wantCallMethodAfter(false);
                majRelationPolice.update();
                majRelationPolice.wantCallMethodBefore(true);
                majRelationPolice.wantCallMethodAfter(true);
            }

        } else {
            return;
        }
    }

    /**
     * Blocks deleting a REL_PROPRIETAIRE row while invoice detail rows refer to this relation and
     * object; the error stops the delete.
     */
    @Override
    protected void _beforeDelete(BTransaction transaction) throws Exception {
        if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {
            AJDetailFactureManager fManager = new AJDetailFactureManager();
            fManager.setSession(transaction.getSession());
            fManager.setForIdInterneRelation(getIdInterneRelation());
            fManager.setForIdOjetInterne(getIdObjetInterne());
            if (fManager.getCount(transaction) > 0) {
                _addError(transaction,
                        "Impossible de supprimer la relation car des factures sont li\u00E9es "
                                + "\u00E0 ce propri\u00E9taire !");
            }
        }
    }

    /**
     * For REL_PROPRIETAIRE, a changed share is refused once premium invoices exist for the policy,
     * a principal owner displaces the object's previous one, and the line is marked again as to
     * invoice and not processed.
     */
    @Override
    protected void _beforeUpdate(BTransaction transaction) throws Exception {
        setBNouvelleVersion(false);
        if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {

            // The memorised share is formatted by fmtVl0 while the current one is compared as
            // given, so the check fires on any textual difference.
            if (!getMemTauxPropriete().equalsIgnoreCase(getTauxPropriete())) {
                if (_recFacture(transaction, getIdPoliceAssurance())) {
                    _addError(transaction, "Le taux ne peut pas \u00EAtre modifi\u00E9 car des factures sont "
                            + "g\u00E9n\u00E9r\u00E9es!");
                }
            }

            if (getProprietairePrincipal().equalsIgnoreCase("1") && !transaction.hasErrors()) {
                _synchroAddProprietairePrincipal(transaction);
            }

            setFlagLigneAFacturer(new Boolean(true));
            setFlagLigneTraitee(new Boolean(false));

        }
    }

    /**
     * Checks the current owner rows of the object. All of them must share one start date, the
     * shares must not add up to more than 1000, and this tiers must not start before one of its
     * own ended rows ends.
     */
    private void _controleTauxDateDebut(BTransaction transaction) throws Exception {
        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(transaction.getSession());
        String msgDate = new String();
        String msg = new String();
        relationManager.setForIdObjet(getIdObjetInterne());
        relationManager.setForIdSelectionTiersProprietaire("0");

        // A failed search only adds an error; the loop then sees what the manager holds, usually
        // nothing.
        try {
            relationManager.find(transaction);
        } catch (Exception e) {
            _addError(transaction, "Probl\u00E8me contr\u00F4le date");
            JadeLogger.error(this, e);
        }

        AJRelationPolice relation = null;
        boolean vOK = true;
        boolean vOKTaux = true;
        boolean vOKDate = true;
        BigDecimal sommeTaux = JAUtil.createBigDecimal("0");
        String dateComparaison = null;

        // With no start date, dateComparaison stays null, so no other row is added to the sum and
        // no date mismatch is reported.
        if (!JAUtil.isDateEmpty(getDaDebutRelation())) {
            dateComparaison = getDaDebutRelation();
        }

        if (relationManager.size() > 0) {
            for (int i = 0; i < relationManager.size(); i++) {
                relation = (AJRelationPolice) relationManager.getEntity(i);
                if (!isBNouvelleVersion()) {
                    // Only rows of the object that have a share, are not this row and have no end
                    // date take part; a row whose start date equals this start adds its share, a
                    // differing start flags the date rule.
                    if (!JAUtil.isIntegerEmpty(relation.getTauxPropriete())
                            && !relation.getIdInterneRelation().equalsIgnoreCase(getIdInterneRelation())
                            && JAUtil.isStringEmpty(relation.getDaFinRelation())) {
                        if (!JAUtil.isDateEmpty(relation.getDaDebutRelation())) {
                            if (dateComparaison != null) {
                                if (getSession().getApplication().getCalendar().compare(relation.getDaDebutRelation(),
                                        dateComparaison) == 0) {
                                    sommeTaux = sommeTaux.add(JAUtil.createBigDecimal(relation.getTauxPropriete()));
                                } else {
                                    vOKDate = false;
                                    if (JAUtil.isStringEmpty(msgDate)) {
                                        if (isFlagSynchroPoliceVersionRelation()) {
                                            msgDate = new StringBuffer(String.valueOf(relation.getObjet().getBatiment()
                                                    .getIdBatiment())).append(" ").append(
                                                    relation.getObjet().getIdObjet()).toString();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // An open row with a share while this row has none fails the rule that the share
                // is required; the error is raised only when both before/after flags of this
                // entity are on.
                if (JAUtil.isDateEmpty(relation.getDaFinRelation())
                        && !JAUtil.isIntegerEmpty(relation.getTauxPropriete())
                        && JAUtil.isIntegerEmpty(getTauxPropriete())) {
                    if (isCallMethodBefore() && isCallMethodAfter()) {
                        vOKTaux = false;
                    }
                }

                // An ended row of the same tiers whose end date is later than this start makes the
                // periods overlap, again only when both before/after flags are on.
                if (!JAUtil.isDateEmpty(relation.getDaFinRelation())
                        && !relation.getIdInterneRelation().equalsIgnoreCase(getIdInterneRelation())
                        && relation.getIdTiers().equalsIgnoreCase(getIdTiers())) {

                    if (BSessionUtil.compareDateFirstLower(getSession(), getDaDebutRelation(),
                            relation.getDaFinRelation())) {
                        if (isCallMethodBefore() && isCallMethodAfter()) {
                            vOK = false;
                            if (JAUtil.isStringEmpty(msg)) {
                                if (isFlagSynchroPoliceVersionRelation()) {
                                    msg = new StringBuffer(String.valueOf(relation.getObjet().getBatiment()
                                            .getIdBatiment())).append(" ").append(relation.getObjet().getIdObjet())
                                            .toString();
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!vOK) {
            if (isFlagSynchroPoliceVersionRelation()) {
                _addError(transaction, new StringBuffer(
                        "La date de d\u00E9but est ant\u00E9rieure \u00E0 une date de fin - ").append(msg).append(
                        " - Cr\u00E9ation nouvelle police ?").toString());
            } else {
                _addError(transaction, "La date de d\u00E9but est ant\u00E9rieure \u00E0 une date de fin.");
            }
        }

        if (!vOKTaux) {
            _addError(transaction, "Le taux doit \u00EAtre renseign\u00E9.");
        }

        if (!vOKDate) {
            if (isFlagSynchroPoliceVersionRelation()) {
                _addError(
                        transaction,
                        new StringBuffer("La date de d\u00E9but doit \u00EAtre identique avec les taux de propri\u00E9t\u00E9 - ").append(
                                msgDate).append(" - Cr\u00E9ation nouvelle police ?").toString());
            } else {
                _addError(transaction, "La date de d\u00E9but doit \u00EAtre identique avec les taux de propri\u00E9t\u00E9.");
            }
        }

        setAfficheTauxProprieteOk(" ");

        // Example: other open shares 600 on the same start date plus this 450 give 1050 and an
        // error; plus 400 gives 1000 and a blank label; plus 300 gives 900 and the difference
        // message. intValue drops decimals before comparing.
        if (!isBNouvelleVersion()) {
            sommeTaux = sommeTaux.add(JAUtil.createBigDecimal(getTauxPropriete()));
            if (sommeTaux.intValue() > 1000) {
                _addError(transaction, "Erreur, le taux de propri\u00E9t\u00E9 d\u00E9passe mille.");
            }

            if (sommeTaux.intValue() == 0 || sommeTaux.intValue() == 1000) {
                setAfficheTauxProprieteOk(" ");
            } else {
                setAfficheTauxProprieteOk("Total diff\u00E9rent de 1000");
            }
        }
    }

    /**
     * Accepts the current policy only when this tiers already holds a REL_PROPRIETAIRE row on it.
     * Otherwise it adds an error, and when the id equals the memorised one it also restores
     * memPolice as the policy id.
     */
    private void _controleTiersPolice(BTransaction transaction) throws Exception {
        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(transaction.getSession());
        relationManager.setForIdPolice(getIdPoliceAssurance());
        relationManager.setForIdTiers(getIdTiers());
        relationManager.setForIdRole(AJRelationPolice.REL_PROPRIETAIRE);
        if (relationManager.getCount(transaction) == 0) {
            if (JAUtil.isStringEmpty(memIdPolice)) {
                _addError(transaction, "Le tiers est diff\u00E9rent que celui de la police.");
            } else {
                if (memIdPolice.equalsIgnoreCase(getIdPoliceAssurance())) {
                    _addError(transaction, "Attention ce tiers a plusieurs polices en cours !");
                    setIdPoliceAssurance(getMemPolice());
                } else {
                    _addError(transaction, "Le tiers est diff\u00E9rent que celui de la police.");
                }
            }
        }
    }

    /**
     * Returns true only when the policy's validity flag is set and it has no end date. A failed
     * retrieve is logged and the check then runs on whatever the object holds.
     */
    private boolean _ctrlEnvoiPolice(BTransaction transaction, String idPolice) {
        AJPoliceAssurance ctrlPolice = new AJPoliceAssurance();
        ctrlPolice.setSession(transaction.getSession());
        ctrlPolice.setIdPoliceInterne(idPolice);
        try {
            ctrlPolice.retrieve(transaction);
        } catch (Exception e) {
            JadeLogger.error(this, e);
        }

        if (!(ctrlPolice.getFlagValidite()) || !(JAUtil.isDateEmpty(ctrlPolice.getDaFinValidite()))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected String _getFrom(BStatement statement) {
        // Reads come from AJOLREO in the session's collection, while _getTableName gives AJOPREO
        // for writes; _readProperties relies on the read source having the same column names.
        return _getCollection() + "AJOLREO";
    }

    @Override
    protected String _getTableName() {
        return "AJOPREO";
    }

    /**
     * Draws a new id without a transaction; used for copies added with the before flag off, so
     * each copy gets its own id.
     */
    private void _incCounter() throws Exception {
        setIdInterneRelation(this._incCounter(null, "0"));
    }

    @Override
    protected void _readProperties(BStatement statement)
            throws Exception {
        idInterneRelation = statement.dbReadString("OREOID");
        idPoliceAssurance = statement.dbReadString("OPOIDE");
        idObjetInterne = statement.dbReadString("OOBIDE");
        idRolePolice = statement.dbReadString("CSROPO");
        idTiers = statement.dbReadString("TTINID");
        daDebutRelation = statement.dbReadDateAMJ("OREODD");
        daFinRelation = statement.dbReadDateAMJ("OREOFD");
        proprietairePrincipal = statement.dbReadNumeric("OREOPR");
        // The share is read with two decimals, as in 250.00.
        tauxPropriete = statement.dbReadNumeric("OREOTA", 2);
        flagLigneAFacturer = statement.dbReadBoolean("OREAFA");
        flagLigneTraitee = statement.dbReadBoolean("ORETFA");
        spy = statement.dbReadString("PSPY");
        ordreTri = statement.dbReadString("OREORD");
    }

    /**
     * Returns the building id of the given object, or an empty string when the object id is empty
     * or any step throws.
     */
    private String _recBatimentIdAIJ(BTransaction transaction, String idObjetInterneRecherche) {
        String batimentNumeroAIJ = new String();
        try {
            try {
                AJObjet recObjet = new AJObjet();
                recObjet.setSession(transaction.getSession());
                recObjet.setIdObjetInterne(idObjetInterneRecherche);
                if (!JAUtil.isIntegerEmpty(idObjetInterneRecherche)) {
                    recObjet.retrieve(transaction);
                    batimentNumeroAIJ = recObjet.getBatiment().getIdBatiment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return batimentNumeroAIJ;
    }

    // Returns the day before the given date
    private String _recDateFin(BTransaction transaction, String aDate) throws Exception {
        JADate dateFin2;

        JACalendarGregorian dateFin = new JACalendarGregorian();
        // The date becomes a calendar serial, one day is subtracted and the serial is turned back
        // into a date, so a start on the first day of a month yields the last day of the previous
        // one.
        dateFin2 = dateFin.createDate(dateFin.createSerial(new JADate(aDate)) - 1);
        return dateFin2.toString();
    }

    /**
     * Reports whether any premium invoice exists for the policy. A failed count also returns true,
     * so callers treat it as invoiced and refuse the change.
     */
    private boolean _recFacture(BTransaction transaction, String idPolice) {
        facturePrimeManager = new AJFacturePrimeManager();
        facturePrimeManager.setSession(transaction.getSession());
        facturePrimeManager.setForIdPoliceInterne(idPolice);

        try {
            if (facturePrimeManager.getCount(transaction) == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    // 0: no current policy, 1: a single policy, 2: several different policies
    private int _recPoliceAssurance(BTransaction transaction) throws Exception {
        AJRelPoliceBatObjPropManager relationManager = new AJRelPoliceBatObjPropManager();
        AJRelationPolice relation = null;
        relationManager.setSession(transaction.getSession());
        int retour = 1;

        // memPolice is reset to "0" so the first open row found becomes the reference policy; the
        // loop stops at the first row on a different policy and returns 2.
        setMemPolice("0");

        relationManager.setForIdTiers(getIdTiers());
        relationManager.setForNotDateFinRelation("O");
        relationManager.find(transaction);

        if (relationManager.size() == 0) {
            retour = 0;
        } else {
            boolean vDiff = true;
            for (int i = 0; i < relationManager.size() && vDiff; i++) {
                relation = (AJRelationPolice) relationManager.getEntity(i);
                if (memPolice.equalsIgnoreCase("0")) {
                    setMemPolice(relation.getIdPoliceAssurance());
                } else {
                    if (!getMemPolice().equalsIgnoreCase(relation.getIdPoliceAssurance())) {
                        retour = 2;
                        vDiff = false;
                    }
                }
            }
        }
        return retour;
    }

    /**
     * Chooses how this owner joins a policy. Without POL_NOUVEL, a tiers with no open policy gets
     * a new one; a tiers with several needs the given id checked against its own rows. The
     * retained policy is then joined directly when the object's insured sum is "0.00", versioned
     * when it has invoices or passes _ctrlEnvoiPolice, and joined directly otherwise.
     */
    private void _synchroAddPolice(BTransaction transaction) throws Exception {
        String numeroBatiment = _recBatimentIdAIJ(transaction, getIdObjetInterne());

        if (getCodeMajPolice().equalsIgnoreCase(AJRelationPolice.POL_NOUVEL)) {
            _synchroPoliceNouvelle(transaction, numeroBatiment);
        } else {
            int resultat = _recPoliceAssurance(transaction);
            if (resultat == 0) {
                setCodeMajPolice(AJRelationPolice.POL_NOUVEL);
                _synchroPoliceNouvelle(transaction, numeroBatiment);
            } else {
                if (resultat == 2) {
                    // With no policy given and several open ones, the first found is taken and an
                    // error tells the user, which stops the add.
                    if (JAUtil.isStringEmpty(getIdPoliceAssurance())) {
                        setIdPoliceAssurance(getMemPolice());
                        _addError(transaction, "Attention ce tiers a plusieurs polices en cours !");
                    } else {
                        _controleTiersPolice(transaction);
                        if (!transaction.hasErrors()) {
                            setMemPolice(getIdPoliceAssurance());
                        }
                    }
                }
                if (!transaction.hasErrors()) {
                    // Result 1 leaves memPolice as the single open policy; result 2 has set it to
                    // the checked id, so both paths join this policy.
                    setIdPoliceAssurance(getMemPolice());
                    if (getObjet().getSommeAssuree().equalsIgnoreCase("0.00")) {
                        setCodeMajPolice(AJRelationPolice.POL_AJOUTER);
                        _synchroPoliceAjouter(transaction, numeroBatiment);
                    } else {
                        if (_recFacture(transaction, getMemPolice())) {
                            setCodeMajPolice(AJRelationPolice.POL_VERSION);
                            _synchroPoliceVersion(transaction, numeroBatiment);
                        } else if (_ctrlEnvoiPolice(transaction, getMemPolice())) {
                            setCodeMajPolice(AJRelationPolice.POL_VERSION);
                            _synchroPoliceVersion(transaction, numeroBatiment);
                        } else {
                            setCodeMajPolice(AJRelationPolice.POL_AJOUTER);
                            _synchroPoliceAjouter(transaction, numeroBatiment);
                        }
                    }
                }
            }
        }
    }

    /**
     * When the object has no open owner row, this one becomes principal. A principal row demotes
     * the first existing principal to "2" and updates the object's indicated owner; later rows are
     * not examined once one is found.
     */
    private void _synchroAddProprietairePrincipal(BTransaction transaction) throws Exception {
        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(transaction.getSession());
        AJRelationPolice relation = null;
        relationManager.setForIdObjet(getIdObjetInterne());
        relationManager.setForIdSelectionTiersProprietaire("0");
        relationManager.setForDateFin("0");
        relationManager.find(transaction);

        if (relationManager.size() == 0) {
            setProprietairePrincipal("1");
        }

        if (getProprietairePrincipal().equalsIgnoreCase("1")) {
            boolean vTrouve = true;
            for (int i = 0; i < relationManager.size() && vTrouve; i++) {
                relation = (AJRelationPolice) relationManager.getEntity(i);
                if (relation.getProprietairePrincipal().equalsIgnoreCase("1")) {
                    relation.setProprietairePrincipal("2");
                    relation.wantCallMethodAfter(false);
                    relation.wantCallMethodBefore(false);
                    relation.update(transaction);
                    relation.wantCallMethodAfter(true);
                    relation.wantCallMethodBefore(true);
                    vTrouve = false;
                    if (!transaction.hasErrors()) {
                        _synchroObjetProprietaire(transaction);
                    }
                }
            }
        }
    }

    /**
     * Called after the row is deleted. The policy is removed only when the first search finds no
     * row, no premium invoice exists and no relation of any role still uses it; the two blocking
     * cases add an error instead.
     */
    private void _synchroDeletePolice(BTransaction transaction) throws Exception {
        AJRelationPoliceManager rManager = new AJRelationPoliceManager();
        rManager.setSession(transaction.getSession());
        rManager.setForIdPolice(getIdPoliceAssurance());
        rManager.setForIdPoliceObjet(getIdPoliceAssurance());
        rManager.findWithoutErrors(transaction);
        if (rManager.size() == 0) {
            AJFacturePrimeManager fManager = new AJFacturePrimeManager();
            fManager.setSession(transaction.getSession());
            fManager.setForIdPoliceInterne(getIdPoliceAssurance());
            fManager.findWithoutErrors(transaction);
            if (fManager.size() > 0) {
                _addError(transaction, "Impossible de supprimer la police car des factures sont pr\u00E9sentes !");
            } else {
                AJRelationPoliceManager uManager = new AJRelationPoliceManager();
                uManager.setSession(transaction.getSession());
                uManager.setForIdPolice(getIdPoliceAssurance());
                uManager.findWithoutErrors(transaction);

                if (uManager.size() > 0) {
                    _addError(transaction,
                            "Il faut en premier supprimer tous les intervenants avec cette police d'assurance!");
                } else {
                    AJPoliceAssurance pPolice = new AJPoliceAssurance();
                    pPolice.setSession(transaction.getSession());
                    pPolice.setIdPoliceInterne(getIdPoliceAssurance());
                    pPolice.retrieve(transaction);
                    pPolice.delete(transaction);
                }
            }
        }
    }

    /**
     * Closes a policy when all its owner rows have ended. It stops when the first row's policy
     * already has an end date or any row is still open; otherwise the latest end date wins,
     * starting from dateFinPolice, and is written with status "66" and reason "68" while the flags
     * are off.
     */
    private void _synchroMajPoliceDateFin(BTransaction transaction, String idPoliceDateFin, String dateFinPolice)
            throws Exception {
        boolean aBool = true;
        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(transaction.getSession());
        relationManager.setForIdPolice(idPoliceDateFin);
        relationManager.setForIdSelectionTiersProprietaire("0");
        relationManager.find(transaction);

        AJRelationPolice relation = null;
        if (relationManager.size() > 0) {
            for (int i = 0; i < relationManager.size() && aBool; i++) {
                relation = new AJRelationPolice();
                relation = (AJRelationPolice) relationManager.getEntity(i);
                if ((i == 0) && !JAUtil.isDateEmpty(relation.getPolice().getDaFinValidite())) {
                    aBool = false;
                }
                if (aBool) {
                    if (JAUtil.isDateEmpty(relation.getDaFinRelation())) {
                        aBool = false;
                    } else {
                        try {
                            // Example: a given end of day D and rows ending on D minus 10 and D
                            // plus 5 end the policy on D plus 5.
                            if (BSessionUtil.compareDateFirstGreater(getSession(), relation.getDaFinRelation(),
                                    dateFinPolice)) {
                                dateFinPolice = relation.getDaFinRelation();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (aBool) {
                AJPoliceAssurance policeDate = new AJPoliceAssurance();
                policeDate.setSession(transaction.getSession());
                policeDate.setIdPoliceInterne(idPoliceDateFin);
                policeDate.retrieve(transaction);
                policeDate.setDaFinValidite(dateFinPolice);
                policeDate.setIdStatutPolice("66");
                policeDate.setIdMotifChangement("68");
                policeDate.wantCallMethodAfter(false);
                policeDate.wantCallMethodBefore(false);
                policeDate.update(transaction);
                policeDate.wantCallMethodAfter(true);
                policeDate.wantCallMethodBefore(true);
            }
        }
    }

    /**
     * Closes the object's open owner rows that have no share and are not this row: each ends the
     * day before this start, loses the principal flag, is marked to invoice and may close its
     * policy. If one was principal, _synchroProprietaire elects another.
     */
    private void _synchroMajProprietairePrecedent(BTransaction transaction) throws Exception {
        boolean aBool = false;
        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(transaction.getSession());
        relationManager.setForIdObjet(getIdObjetInterne());
        relationManager.setForIdSelectionTiersProprietaire("0");
        relationManager.find(transaction);

        AJRelationPolice relation = null;
        if (relationManager.size() > 0) {
            for (int i = 0; i < relationManager.size(); i++) {
                relation = new AJRelationPolice();
                relation = (AJRelationPolice) relationManager.getEntity(i);
                if (JAUtil.isIntegerEmpty(relation.getTauxPropriete())
                        && !relation.getIdInterneRelation().equalsIgnoreCase(getIdInterneRelation())
                        && JAUtil.isIntegerEmpty(relation.getDaFinRelation())) {

                    relation.setDaFinRelation(_recDateFin(transaction, getDaDebutRelation()));

                    if (relation.getProprietairePrincipal().equalsIgnoreCase("1")) {
                        aBool = true;
                    }
                    relation.setProprietairePrincipal("2");
                    relation.setFlagLigneAFacturer(new Boolean(true));
                    relation.setFlagLigneTraitee(new Boolean(false));
                    relation.wantCallMethodAfter(false);
                    relation.wantCallMethodBefore(false);
                    relation.update(transaction);
                    relation.wantCallMethodAfter(true);
                    relation.wantCallMethodBefore(true);
                    if (!transaction.hasErrors()) {
                        _synchroMajPoliceDateFin(transaction, relation.getIdPoliceAssurance(), relation.getDaFinRelation());
                    }
                }
            }
        }
        if (aBool) {
            _synchroProprietaire(transaction, true);
        }
    }

    /**
     * Stores on the policy the number of open rows that selection "1" returns for it. Errors go
     * through _addError with no transaction, and the flags are switched back on in both paths.
     */
    private void _synchroNbrPoliceIntervenant(BTransaction transaction) {

        try {
            majPolice = new AJPoliceAssurance();
            majPolice.setSession(transaction.getSession());
            majPolice.setIdPoliceInterne(getIdPoliceAssurance());
            majPolice.retrieve(transaction);

            // A failed retrieve shows only as an error on the transaction, so it is tested before
            // updating.
            if (transaction.hasErrors()) {
                _addError(null, "Impossible de lire la police avec le nombre d'intervants");
            } else {
                polRelationManager = new AJRelationPoliceManager();
                polRelationManager.setSession(transaction.getSession());
                polRelationManager.setForIdPolice(getIdPoliceAssurance());
                polRelationManager.setForIdSelectionPolice("1");
                polRelationManager.setForDateFin("0");
                int nbr = polRelationManager.getCount();
                majPolice.setNbrIntervenant(new Integer(nbr).toString());
                majPolice.wantCallMethodAfter(false);
                majPolice.wantCallMethodBefore(false);
                majPolice.update(transaction);
                if (transaction.hasErrors()) {
                    _addError(null, "Impossible de mettre \u00E0 jour la police avec le nombre d'intervants");
                }
                majPolice.wantCallMethodAfter(true);
                majPolice.wantCallMethodBefore(true);
            }
        } catch (Exception e) {
            _addError(null, "Impossible de mettre \u00E0 jour la police avec le nombre d'intervants");
            majPolice.wantCallMethodAfter(true);
            majPolice.wantCallMethodBefore(true);
        }
    }

    /**
     * Only when the object's indicated owner differs from this tiers: the object's cached building
     * is cleared and the object records this tiers.
     */
    private void _synchroObjetProprietaire(BTransaction transaction) throws Exception {
        String aProprietaire = getObjet().getProprietaireIndicati();
        if (!aProprietaire.equalsIgnoreCase(getIdTiers())) {
            getObjet().setBatiment(null);
            getObjet()._synchroProprietaireIndicati(transaction, getIdTiers());
        }
    }

    /**
     * Joins an existing policy: unless the insured sum is "0.00" or empty, the policy's validity
     * and billing-update flags are cleared, the building number is set and the start moves back to
     * this relation's start if that is earlier.
     */
    private void _synchroPoliceAjouter(BTransaction transaction, String numBat) throws Exception {
        if (!(getObjet().getSommeAssuree().equalsIgnoreCase("0.00")
                | getObjet().getSommeAssuree().equalsIgnoreCase(""))) {
            oPolice = new AJPoliceAssurance();
            oPolice.setSession(transaction.getSession());
            oPolice.setIdPoliceInterne(getIdPoliceAssurance());
            oPolice.retrieve(transaction);
            oPolice.setFlagValidite(new Boolean(false));
            oPolice.setFlagFacturationMaj(new Boolean(false));
            oPolice.setIdBatiment(numBat);

            if (!JAUtil.isDateEmpty(getDaDebutRelation())
                    && BSessionUtil.compareDateFirstGreater(getSession(), oPolice.getDaDebutValidite(),
                            getDaDebutRelation())) {
                oPolice.setDaDebutValidite(getDaDebutRelation());
            }
            oPolice.wantCallMethodAfter(false);
            oPolice.wantCallMethodBefore(false);
            oPolice.update(transaction);
            oPolice.wantCallMethodAfter(true);
            oPolice.wantCallMethodBefore(true);
        }
    }

    /**
     * Clears the policy's validity and billing-update flags with the flags off, and does nothing
     * when the transaction already holds an error.
     */
    private void _synchroPoliceImpression(BTransaction transaction) throws Exception {

        if (!transaction.hasErrors()) {
            oPolice = new AJPoliceAssurance();
            oPolice.setSession(transaction.getSession());
            oPolice.setIdPoliceInterne(getIdPoliceAssurance());
            oPolice.retrieve(transaction);
            oPolice.setFlagValidite(new Boolean(false));
            oPolice.setFlagFacturationMaj(new Boolean(false));
            oPolice.wantCallMethodAfter(false);
            oPolice.wantCallMethodBefore(false);
            oPolice.update(transaction);
            oPolice.wantCallMethodAfter(true);
            oPolice.wantCallMethodBefore(true);
        }

    }

    /**
     * Creates a policy starting on the relation start with a blank end, zero fees and discounts,
     * status "65" and both flags false, then uses its generated id as this row's policy.
     */
    private void _synchroPoliceNouvelle(BTransaction transaction, String numBat) throws Exception {
        nPolice = new AJPoliceAssurance();
        nPolice.setSession(transaction.getSession());
        nPolice.setDaDebutValidite(getDaDebutRelation());
        nPolice.setDaFinValidite(" ");
        nPolice.setFraisDossier("0");
        nPolice.setIdMotifChangement("0");
        nPolice.setIdStatutPolice("65");
        nPolice.setRabaisSurtaxe("0");
        nPolice.setRabaisTaxe("0");
        nPolice.setFlagNouvelleVersion(new Boolean(false));
        nPolice.setFlagValidite(new Boolean(false));
        nPolice.setIdBatiment(numBat);
        nPolice.add(transaction);
        setIdPoliceAssurance(nPolice.getIdPoliceInterne());
    }

    private void _synchroPoliceVersion(BTransaction transaction, String numBat) throws Exception {
        nPolice = new AJPoliceAssurance();
        nPolice.setSession(transaction.getSession());
        oPolice = new AJPoliceAssurance();
        oPolice.setSession(transaction.getSession());

        ((Vector) vectorPoliceOld).clear();
        ((Vector) vectorPoliceNew).clear();

        oPolice.setIdPoliceInterne(getIdPoliceAssurance());
        // The old id is kept for _afterAdd, which moves the old policy's relations to the new
        // version.
        _oPoliceIdPolice = oPolice.getIdPoliceInterne();
        oPolice.retrieve(transaction);

        policeManager = new AJPoliceAssuranceManager();
        policeManager.setSession(transaction.getSession());

        String nNumPol = new String();
        // The last three characters of the old id are dropped to get the policy number: an id of
        // 10 characters keeps its first 7. The new version is one above the version of the last
        // entity the manager returns, so version 4 gives 5.
        int nLong = oPolice.getIdPoliceAIJ().length() - 3;
        nNumPol = oPolice.getIdPoliceAIJ().substring(0, nLong);
        policeManager.setForNumeroPolice(nNumPol);

        try {
            policeManager.findWithoutErrors(transaction);
        } catch (Exception e) {
            _addError(transaction, "Probl\u00E8me synchronisation version");
            e.printStackTrace();
        }

        if (!(transaction.hasErrors()) && policeManager.size() > 0) {
            police = ((AJPoliceAssurance) policeManager.getEntity(policeManager.size() - 1));
            Integer tInt = new Integer(_dbWriteNumeric(transaction, police.getNumeroVersion()));
            Integer rInt = new Integer(tInt.intValue() + 1);
            nPolice.setNumeroVersion(rInt.toString());
            nPolice.setNumeroPolice(nNumPol);
            nPolice.setIdPoliceAIJ("0");
        }

        // The old version ends the day before the relation start and the new one starts on it, so
        // the two periods touch without overlapping.
        _oPoliceDaFinValidite = _recDateFin(transaction, getDaDebutRelation());

        oPolice.setDaFinValidite(_oPoliceDaFinValidite);
        oPolice.setIdStatutPolice("66");
        oPolice.setIdMotifChangement("67");
        oPolice.setFlagFacturationMaj(new Boolean(true));
        oPolice.setFlagValidite(new Boolean(true));
        oPolice.setBTestValide(true);
        // Unlike most writes here, this update keeps the policy's before/after flags on, with
        // setBTestValide(true).
        oPolice.update(transaction);
        _nPoliceDaDebutValidite = getDaDebutRelation();
        nPolice.setDaDebutValidite(getDaDebutRelation());
        nPolice.setFraisDossier(oPolice.getFraisDossier());
        nPolice.setIdMotifChangement("0");
        nPolice.setIdStatutPolice("65");
        nPolice.setRabaisSurtaxe(oPolice.getRabaisSurtaxe());
        nPolice.setRabaisTaxe(oPolice.getRabaisTaxe());
        nPolice.setFlagNouvelleVersion(new Boolean(true));
        nPolice.setIdBatiment(numBat);
        nPolice.add(transaction);
        // This row now points at the new version, and the id is recorded in vectorPoliceNew so the
        // tantieme loop never versions it again.
        setIdPoliceAssurance(nPolice.getIdPoliceInterne());
        _nPoliceIdPolice = nPolice.getIdPoliceInterne();

        _ajoutPoliceNew(nPolice.getIdPoliceInterne());
    }

    /**
     * Moves every open relation of the old policy whose object and building have empty radiation
     * dates: each is ended on dateFinValiditeOld, loses the principal flag and is marked not to
     * invoice. Depending on the mode it is copied onto the new policy, and other policies of its
     * object are gathered for versioning.
     */
    private void _synchroPoliceVersionRelation(BTransaction transaction, String idPoliceOld, String dateFinValiditeOld,
            String idPoliceNew, String dateDebutPoliceNew, boolean bPremierTransfert) throws Exception {

        oRelationManager = new AJRelationPoliceManager();
        oRelationManager.setSession(transaction.getSession());
        AJRelationPolice oRelation = null;
        AJRelationPolice nRelation = new AJRelationPolice();
        nRelation.setSession(transaction.getSession());
        oRelationManager.setForIdPolice(idPoliceOld);
        oRelationManager.setForDateFin("0");

        oRelationManager.find(transaction);

        for (int i = 0; i < oRelationManager.size(); i++) {
            oRelation = (AJRelationPolice) oRelationManager.getEntity(i);
            if (!(transaction.hasErrors())) {
                if (JAUtil.isDateEmpty(oRelation.getObjet().getDaRadiationObjet())
                        && JAUtil.isDateEmpty(oRelation.getObjet().getBatiment().getDaRadiationBatiment())) {

                    oRelation.setDaFinRelation(dateFinValiditeOld);
                    oRelation.wantCallMethodAfter(false);
                    oRelation.wantCallMethodBefore(false);
                    oRelation.setBNouvelleVersion(true);
                    // The principal flag is kept before demotion so the copy on the new policy
                    // inherits it.
                    String aBool = oRelation.getProprietairePrincipal();
                    oRelation.setProprietairePrincipal("2");

                    oRelation.setFlagLigneAFacturer(new Boolean(false));
                    oRelation.setFlagLigneTraitee(new Boolean(false));

                    oRelation.setFlagSynchroPoliceVersionRelation(true);

                    oRelation.update(transaction);
                    oRelation.wantCallMethodAfter(true);
                    oRelation.wantCallMethodBefore(true);
                    oRelation.setFlagSynchroPoliceVersionRelation(false);

                    if (!(transaction.hasErrors())) {
                        // First move, own object: no copy is made and other policies are gathered
                        // only when both this row and the old row have a share.
                        if (!(flagInsertionTantieme)
                                && getIdObjetInterne().equalsIgnoreCase(oRelation.getIdObjetInterne())) {
                            if (bPremierTransfert) {
                                if (!JAUtil.isStringEmpty(oRelation.getTauxPropriete())
                                        && !JAUtil.isStringEmpty(getTauxPropriete())) {
                                    _ajoutPoliceObjet(transaction,
                                            oRelation.getIdObjetInterne(),
                                            oRelation.getIdPoliceAssurance(),
                                            dateDebutPoliceNew,
                                            false);
                                }
                            }
                        } else {
                            // Any other case: rows with a share gather their object's other
                            // policies, and in the tantieme pass policies already versioned are
                            // skipped; then the row is copied.
                            if (!JAUtil.isStringEmpty(oRelation.getTauxPropriete())) {
                                if (bPremierTransfert) {
                                    _ajoutPoliceObjet(transaction,
                                            oRelation.getIdObjetInterne(),
                                            oRelation.getIdPoliceAssurance(),
                                            dateDebutPoliceNew,
                                            false);
                                } else {
                                    _ajoutPoliceObjet(transaction,
                                            oRelation.getIdObjetInterne(),
                                            oRelation.getIdPoliceAssurance(),
                                            dateDebutPoliceNew,
                                            true);
                                }
                            }

                            // One nRelation serves every copy; each pass overwrites the copied
                            // fields and _incCounter gives a fresh id, so each add inserts a
                            // separate row.
                            nRelation.setIdPoliceAssurance(idPoliceNew);
                            nRelation.setDaDebutRelation(dateDebutPoliceNew);
                            nRelation.setIdObjetInterne(oRelation.getIdObjetInterne());
                            nRelation.setIdRolePolice(oRelation.getIdRolePolice());
                            nRelation.setIdTiers(oRelation.getIdTiers());
                            nRelation.setTauxPropriete(oRelation.getTauxPropriete());
                            nRelation.setProprietairePrincipal(aBool);
                            nRelation.setCodeMajPolice(AJRelationPolice.POL_NOUVEL);

                            nRelation.setFlagLigneAFacturer(oRelation.getFlagLigneAFacturer());
                            nRelation.setFlagLigneTraitee(oRelation.getFlagLigneTraitee());
                            nRelation.wantCallMethodAfter(false);
                            nRelation.wantCallMethodBefore(false);
                            nRelation.setBNouvelleVersion(true);
                            nRelation.setFlagSynchroPoliceVersionRelation(true);
                            nRelation._incCounter();
                            nRelation.add(transaction);
                            nRelation.wantCallMethodAfter(true);
                            nRelation.wantCallMethodBefore(true);
                            nRelation.setFlagSynchroPoliceVersionRelation(false);

                        }
                    }
                }
            }
        }
    }

    /**
     * Re-marks as to invoice and not processed every row of this object and tiers that the
     * invoice-detail manager finds with an end date between the start year followed by 0101 and
     * the same year followed by 3112.
     */
    private void _synchroPoliceVersionRelationAncienne(BTransaction transaction) throws Exception {

        String anDep = "";
        JADate debDate = new JADate(getDaDebutRelation());
        anDep = new Integer(debDate.getYear()).toString();

        relationFactureManager = new AJRelationPoliceDetailFactureManager();
        relationFactureManager.setSession(transaction.getSession());
        AJRelationPolice oRelation = null;

        relationFactureManager.setForIdObjet(getIdObjetInterne());
        relationFactureManager.setForIdTiers(getIdTiers());
        relationFactureManager.setForDateFinDe(new StringBuffer(String.valueOf(anDep)).append("0101").toString());
        relationFactureManager.setForDateFinA(new StringBuffer(String.valueOf(anDep)).append("3112").toString());

        relationFactureManager.find(transaction);

        for (int i = 0; i < relationFactureManager.size(); i++) {
            oRelation = (AJRelationPolice) relationFactureManager.getEntity(i);

            if (!(transaction.hasErrors())) {
                oRelation.wantCallMethodAfter(false);
                oRelation.wantCallMethodBefore(false);
                oRelation.setBNouvelleVersion(true);
                oRelation.setFlagLigneAFacturer(new Boolean(true));
                oRelation.setFlagLigneTraitee(new Boolean(false));
                oRelation.setFlagSynchroPoliceVersionRelation(true);

                oRelation.update(transaction);
                oRelation.wantCallMethodAfter(true);
                oRelation.wantCallMethodBefore(true);
            }
        }
    }

    /**
     * Versions each policy in vectorPoliceOld not yet in vectorPoliceNew, exactly as
     * _synchroPoliceVersion does, then moves its relations and its selection "1" rows. The size is
     * read again on each pass, so policies added to the list during the moves are processed too.
     */
    private void _synchroPoliceVersionTantieme(BTransaction transaction) throws Exception {

        int vectorInd = 0;
        while (!(vectorInd >= ((Vector) vectorPoliceOld).size()) && !(transaction.hasErrors())) {
            Object vecPol = vectorPoliceNew.elementFor(((Vector) vectorPoliceOld).elementAt(vectorInd).toString());
            if (vecPol == null) {
                nPolice = new AJPoliceAssurance();
                nPolice.setSession(transaction.getSession());
                oPolice = new AJPoliceAssurance();
                oPolice.setSession(transaction.getSession());

                oPolice.setIdPoliceInterne(((Vector) vectorPoliceOld).elementAt(vectorInd).toString());
                oPolice.retrieve(transaction);

                policeManager = new AJPoliceAssuranceManager();
                policeManager.setSession(transaction.getSession());

                String nNumPol = new String();
                int nLong = oPolice.getIdPoliceAIJ().length() - 3;
                nNumPol = oPolice.getIdPoliceAIJ().substring(0, nLong);
                policeManager.setForNumeroPolice(nNumPol);

                try {
                    policeManager.findWithoutErrors(transaction);
                } catch (Exception e) {
                    _addError(transaction, "Probl\u00E8me synchronisation version");
                    e.printStackTrace();
                }

                if (!(transaction.hasErrors()) && policeManager.size() > 0) {
                    police = ((AJPoliceAssurance) policeManager.getEntity(policeManager.size() - 1));
                    Integer tInt = new Integer(_dbWriteNumeric(transaction, police.getNumeroVersion()));
                    Integer rInt = new Integer(tInt.intValue() + 1);
                    nPolice.setNumeroVersion(rInt.toString());
                    nPolice.setNumeroPolice(nNumPol);
                    nPolice.setIdPoliceAIJ("0");
                }

                _oPoliceDaFinValidite = _recDateFin(transaction, getDaDebutRelation());

                oPolice.setDaFinValidite(_oPoliceDaFinValidite);
                oPolice.setIdStatutPolice("66");
                oPolice.setIdMotifChangement("67");
                oPolice.setFlagFacturationMaj(new Boolean(true));
                oPolice.setFlagValidite(new Boolean(true));
                oPolice.setBTestValide(true);
                oPolice.update(transaction);
                _nPoliceDaDebutValidite = getDaDebutRelation();
                nPolice.setDaDebutValidite(getDaDebutRelation());
                nPolice.setFraisDossier(oPolice.getFraisDossier());
                nPolice.setIdMotifChangement("0");
                nPolice.setIdStatutPolice("65");
                nPolice.setRabaisSurtaxe(oPolice.getRabaisSurtaxe());
                nPolice.setRabaisTaxe(oPolice.getRabaisTaxe());
                nPolice.setFlagNouvelleVersion(new Boolean(true));
                // The building comes from the policy being versioned, since it may belong to
                // another object than this row's.
                nPolice.setIdBatiment(oPolice.getIdBatiment());
                nPolice.add(transaction);

                _ajoutPoliceNew(nPolice.getIdPoliceInterne());

                if (!(transaction.hasErrors())) {

                    // From here on, rows of this entity's own object found on other policies are
                    // copied as well.
                    setFlagInsertionTantieme(true);

                    _synchroPoliceVersionRelation(transaction,
                            oPolice.getIdPoliceInterne(),
                            _oPoliceDaFinValidite,
                            nPolice.getIdPoliceInterne(),
                            _nPoliceDaDebutValidite,
                            false);
                }

                if (!(transaction.hasErrors())) {

                    _synchroPoliceVersionTiers(transaction,
                            oPolice.getIdPoliceInterne(),
                            _oPoliceDaFinValidite,
                            nPolice.getIdPoliceInterne(),
                            _nPoliceDaDebutValidite);
                }


            }
            vectorInd += 1;
        }
    }

    /**
     * Moves the rows that selection "1" returns for the old policy: each is ended on
     * dateFinValiditeOld and marked not to invoice, then copied onto the new policy with its
     * flags. No radiation, principal or share condition applies here.
     */
    private void _synchroPoliceVersionTiers(BTransaction transaction, String idPoliceOld, String dateFinValiditeOld,
            String idPoliceNew, String dateDebutPoliceNew) throws Exception {

        oRelationManager = new AJRelationPoliceManager();
        oRelationManager.setSession(transaction.getSession());
        AJRelationPolice oRelation = null;
        AJRelationPolice nRelation = new AJRelationPolice();
        nRelation.setSession(transaction.getSession());
        oRelationManager.setForIdSelectionPolice("1");
        oRelationManager.setForIdPolice(idPoliceOld);
        oRelationManager.setForDateFin("0");
        oRelationManager.find(transaction);

        for (int i = 0; i < oRelationManager.size(); i++) {
            oRelation = (AJRelationPolice) oRelationManager.getEntity(i);
            if (!(transaction.hasErrors())) {
                oRelation.setDaFinRelation(dateFinValiditeOld);
                oRelation.wantCallMethodAfter(false);
                oRelation.wantCallMethodBefore(false);
                oRelation.setBNouvelleVersion(true);
                oRelation.setFlagLigneAFacturer(new Boolean(false));
                oRelation.setFlagLigneTraitee(new Boolean(false));
                oRelation.update(transaction);
                oRelation.wantCallMethodAfter(true);
                oRelation.wantCallMethodBefore(true);

                nRelation.setIdPoliceAssurance(idPoliceNew);
                nRelation.setDaDebutRelation(dateDebutPoliceNew);
                nRelation.setIdObjetInterne(oRelation.getIdObjetInterne());
                nRelation.setIdRolePolice(oRelation.getIdRolePolice());
                nRelation.setIdTiers(oRelation.getIdTiers());
                nRelation.setTauxPropriete(oRelation.getTauxPropriete());
                nRelation.setCodeMajPolice(AJRelationPolice.POL_NOUVEL);
                nRelation.setFlagLigneAFacturer(oRelation.getFlagLigneAFacturer());
                nRelation.setFlagLigneTraitee(oRelation.getFlagLigneTraitee());

                nRelation.wantCallMethodAfter(false);
                nRelation.wantCallMethodBefore(false);

                nRelation._incCounter();
                nRelation.add(transaction);
                nRelation.wantCallMethodAfter(true);
                nRelation.wantCallMethodBefore(true);
            }
        }
    }

    /**
     * Walks the object's open REL_PROPRIETAIRE rows and sums their shares for the label. With
     * bMaj, the first of them becomes principal "1" and the object's indicated owner is updated;
     * other rows keep their flag.
     */
    private void _synchroProprietaire(BTransaction transaction, boolean bMaj) throws Exception {
        double total = 0;

        setAfficheTauxProprieteOk(" ");
        AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
        relationManager.setSession(transaction.getSession());
        AJRelationPolice relation = null;
        relationManager.setForIdObjet(getIdObjetInterne());
        relationManager.setForIdSelectionTiersProprietaire("0");
        relationManager.setForDateFin("0");
        relationManager.find(transaction);
        boolean vMaj = false;

        for (int i = 0; i < relationManager.size(); i++) {
            relation = (AJRelationPolice) relationManager.getEntity(i);
            if (JAUtil.isIntegerEmpty(relation.getDaFinRelation())
                    && (relation.getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE))) {
                if (!vMaj && bMaj) {
                    relation.setProprietairePrincipal("1");
                    relation.wantCallMethodAfter(false);
                    relation.wantCallMethodBefore(false);
                    relation.update(transaction);
                    relation.wantCallMethodAfter(true);
                    relation.wantCallMethodBefore(true);
                    vMaj = true;
                    if (!transaction.hasErrors()) {
                        _synchroObjetProprietaire(transaction);
                    }
                }

                if (!JAUtil.isIntegerEmpty(relation.getTauxPropriete())) {
                    double temp = new BigDecimal(relation.getTauxPropriete()).floatValue();
                    total = total + temp;
                }
            }
        }
        // Example: shares 600 and 400 give 1000 and a blank label; 600 and 300 give 900 and the
        // difference message.
        if (total == 0 || total == 1000) {
            setAfficheTauxProprieteOk(" ");
        } else {
            setAfficheTauxProprieteOk("Total diff\u00E9rent de 1000");
        }
    }

    @Override
    protected void _validate(BStatement statement) {

        // When the flag is set the whole check is skipped, so the row is written as it is.
        if (!isBMajFlagFacturation()) {

            boolean bDebut = true;
            boolean bFin = false;
            boolean bDate3 = false;
            _propertyMandatory(statement.getTransaction(), getIdInterneRelation(), "L'id interne doit \u00EAtre renseign\u00E9");
            if (!isBReprise()) {
                _propertyMandatory(statement.getTransaction(), getDaDebutRelation(),
                        "La date d'effet doit \u00EAtre renseign\u00E9e");
            }
            _propertyMandatory(statement.getTransaction(), getIdTiers(), "Un tiers doit \u00EAtre renseign\u00E9");
            _propertyMandatory(statement.getTransaction(), getIdRolePolice(),
                    "L'id de la relation doit \u00EAtre renseign\u00E9");

            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {
                if (_getAction() == 2) {
                    _propertyMandatory(statement.getTransaction(), getCodeMajPolice(),
                            "La s\u00E9lection doit \u00EAtre diff\u00E9rente");
                }
            }

            if (!getIdRolePolice().equalsIgnoreCase(
                    AJRelationPolice.REL_LOCATAIRE)) {
                _propertyMandatory(statement.getTransaction(), getIdPoliceAssurance(),
                        "L'id police doit \u00EAtre renseign\u00E9e");
            }

            if (getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_LOCATAIRE)
                    || getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)) {
                _propertyMandatory(statement.getTransaction(), getIdObjetInterne(),
                        "L'id objet doit \u00EAtre renseign\u00E9e");
            } else {
                // Roles other than REL_LOCATAIRE and REL_PROPRIETAIRE are not tied to an object,
                // so the object id is forced to "0".
                if (!getIdObjetInterne().equalsIgnoreCase("0")) {
                    setIdObjetInterne("0");
                }
            }

            if (!JAUtil.isStringEmpty(getDaDebutRelation())) {
                bDebut = _checkDate(statement.getTransaction(), getDaDebutRelation(), "Date de d\u00E9but erron\u00E9e");
            }

            if (!JAUtil.isStringEmpty(getDaFinRelation())) {
                bFin = _checkDate(statement.getTransaction(), getDaFinRelation(), "Date de fin erron\u00E9e");
            }

            // An open relation cannot be written on a policy that already has an end date.
            if (JAUtil.isDateEmpty(getDaFinRelation()) && !JAUtil.isDateEmpty(getPolice().getDaFinValidite())) {
                _addError(statement.getTransaction(), new StringBuffer("Mise \u00E0 jour impossible, la police ").append(
                        getPolice().getIdPoliceAIJFmt()).append(" poss\u00E8de une date de fin de validit\u00E9")
                        .toString());
            }

            try {
                // An end date earlier than the start date is refused, with the new-policy wording
                // while the version transfer runs; a comparison failure gives the same error.
                if (bDebut && bFin && !JAUtil.isDateEmpty(getDaFinRelation())) {
                    if (BSessionUtil.compareDateFirstLower(getSession(), getDaFinRelation(), getDaDebutRelation())) {
                        if (isFlagSynchroPoliceVersionRelation()) {
                            _addError(statement.getTransaction(),
                                    "Date de fin inf\u00E9rieure \u00E0 la date de d\u00E9but. Cr\u00E9ation nouvelle "
                                            + "police");
                        } else {
                            _addError(statement.getTransaction(),
                                    "Date de fin inf\u00E9rieure \u00E0 la date de d\u00E9but");
                        }
                    }
                }
            } catch (Exception e) {
                _addError(statement.getTransaction(), "Date de fin inf\u00E9rieure \u00E0 la date de d\u00E9but");
            }

            if (!JAUtil.isStringEmpty(getDaDebutValidite())) {
                bDate3 = _checkDate(statement.getTransaction(), getDaDebutValidite(), "Date de validit\u00E9 erron\u00E9e");
            }

            // Only REL_PROPRIETAIRE rows keep a share; other roles are forced to "0".
            if (!getIdRolePolice().equalsIgnoreCase(AJRelationPolice.REL_PROPRIETAIRE)
                    && !getTauxPropriete().equalsIgnoreCase("0")) {
                setTauxPropriete("0");
            }

            if (!JAUtil.isIntegerEmpty(getTauxPropriete())) {
                BigDecimal ctrlTaux = JAUtil.createBigDecimal(getTauxPropriete());
                // The integer part is compared, so 999.99 passes and 1000 is refused; a full share
                // of 1000 is reached only by summing rows.
                if (ctrlTaux.intValue() > 999) {
                    _addError(statement.getTransaction(), "Un taux de mille ou sup\u00E9rieur n'est pas admis");
                }
            }

            if (!(statement.getTransaction().hasErrors())) {
                try {
                    if (!isBNouvelleVersion() && !isBFlagExterneNouvelleVersion()) {
                        _controleTauxDateDebut(statement.getTransaction());
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                    _addError(statement.getTransaction(), "Probl\u00E8me contr\u00F4le taux-date");
                }
            }

            // When _getAction() returns 2 the tiers is read inside the transaction, which adds an
            // error for an unknown tiers; otherwise the cached read is used.
            if (!isBNouvelleVersion()) {
                if (_getAction() == 2) {
                    getTiers(statement.getTransaction());
                } else {
                    getTiers();
                }
            }
            // Open rows get " " and ended rows "1", which separates them when sorting on column
            // OREORD.
            if (JAUtil.isDateEmpty(getDaFinRelation())) {
                setOrdreTri(" ");
            } else {
                setOrdreTri("1");
            }
        }
    }

    @Override
    protected void _writePrimaryKey(BStatement statement) throws Exception {
        statement.writeKey("OREOID",
                this._dbWriteNumeric(statement.getTransaction(), getIdInterneRelation(), "Id relation interne"));
    }

    @Override
    protected void _writeProperties(BStatement statement)
            throws Exception {

        // The key column is written again among the fields, with the same value as in
        // _writePrimaryKey.
        statement.writeField("OREOID",
                this._dbWriteNumeric(statement.getTransaction(), getIdInterneRelation(), "ID interne relation"));
        statement.writeField("OPOIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdPoliceAssurance(), "ID Police interne"));
        statement.writeField("OOBIDE",
                this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(), "ID Objet interne"));
        statement.writeField("CSROPO",
                this._dbWriteNumeric(statement.getTransaction(), getIdRolePolice(), "type de relation"));
        statement.writeField("TTINID",
                this._dbWriteNumeric(statement.getTransaction(), getIdTiers(), "numero de tiers"));
        statement.writeField("OREODD",
                this._dbWriteDateAMJ(statement.getTransaction(), getDaDebutRelation(), "Date d\u00E9but de relation"));
        statement.writeField("OREOFD",
                this._dbWriteDateAMJ(statement.getTransaction(), getDaFinRelation(), "Date de fin de relation"));
        statement.writeField("OREOPR", this._dbWriteNumeric(statement.getTransaction(), getProprietairePrincipal(),
                "Indication si propri\u00E9taire principal"));
        statement.writeField("OREOTA",
                this._dbWriteNumeric(statement.getTransaction(), getTauxPropriete(), "Taux de propri\u00E9t\u00E9"));
        statement.writeField("OREAFA",
                this._dbWriteBoolean(statement.getTransaction(), getFlagLigneAFacturer(), "Ligne \u00E0 facturer"));
        statement.writeField("ORETFA",
                this._dbWriteBoolean(statement.getTransaction(), getFlagLigneTraitee(), "Ligne facture trait\u00E9e"));
        statement.writeField("OREORD", this._dbWriteString(statement.getTransaction(), getOrdreTri(), "Ordre tri"));
    }

    public String getAfficheTauxProprieteOk() {
        return afficheTauxProprieteOk;
    }

    public String getCodeMajPolice() {
        return codeMajPolice;
    }

    public String getDaDebutRelation() {
        return daDebutRelation;
    }

    private String getDaDebutValidite() {
        return daDebutValidite;
    }

    public String getDaFinRelation() {
        return daFinRelation;
    }

    /**
     * Works only when this object has no relation at all: then it takes object "1" of the same
     * building and returns the first open relation of that object's indicated owner. When the
     * object has relations, or no match or an error occurs, it returns null.
     */
    public AJRelationPolice getDonneesPremierObjet() {

        AJRelationPoliceManager relationPoliceManager = new AJRelationPoliceManager();
        AJRelationPolice relationPolice = null;
        int i = 0;

        relationPoliceManager.setSession(getSession());
        relationPoliceManager.setForIdObjet(getIdObjetInterne());

        try {
            i = relationPoliceManager.getCount();
            if (i == 0) {
                relationPolice = null;
                relationPoliceManager = new AJRelationPoliceManager();
                relationPoliceManager.setSession(getSession());
                AJObjet obj = null;
                AJObjetManager objManager = new AJObjetManager();
                objManager.setSession(getSession());
                objManager.setForIdBatimentInterne(getObjet().getIdBatimentInterne());
                objManager.setForIdObjet("1");
                objManager.find();
                if (objManager.size() > 0) {
                    obj = (AJObjet) objManager.getEntity(0);
                    relationPoliceManager.setSession(getSession());
                    relationPoliceManager.setForIdTiers(obj.getProprietaireIndicati());
                    relationPoliceManager.setForDateFin("0");
                    relationPoliceManager.find();
                    if (relationPoliceManager.size() > 0) {
                        relationPolice = (AJRelationPolice) relationPoliceManager.getEntity(0);
                    } else {
                        relationPolice = null;
                    }
                } else {
                    relationPolice = null;
                }
            }
        } catch (Exception e) {
            relationPolice = null;
        }

        return relationPolice;
    }

    public Boolean getFlagLigneAFacturer() {
        return flagLigneAFacturer;
    }

    public Boolean getFlagLigneTraitee() {
        return flagLigneTraitee;
    }

    public String getIdInterneRelation() {
        return idInterneRelation;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIdPoliceAssurance() {
        return idPoliceAssurance;
    }

    public String getIdRolePolice() {
        return idRolePolice;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public String getMemIdPolice() {
        return memIdPolice;
    }

    private String getMemPolice() {
        return memPolice;
    }

    private String getMemTauxPropriete() {
        return memTauxPropriete;
    }

    public String getNomTiersEcranRecherche() {
        return new StringBuffer(String.valueOf(getTiers().getNomTiers())).append(" ,").append(getTiers().getIdTiers())
                .toString();
    }

    private AJPoliceAssurance getNPolice() {
        return nPolice;
    }

    /**
     * The object is reloaded on every call whenever the id is not empty, so each call reflects the
     * current idObjetInterne.
     */
    public AJObjet getObjet() {
        if (objet == null) {
            objet = new AJObjet();
            objet.setSession(getSession());
        }
        objet.setIdObjetInterne(getIdObjetInterne());

        if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
            try {
                objet.retrieve();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return objet;
    }

    private AJPoliceAssurance getOPolice() {
        return oPolice;
    }

    public String getOrdreTri() {
        return ordreTri;
    }

    /**
     * Cached; reloaded only when idPoliceAssurance changed, and left unread when that id is empty.
     */
    public AJPoliceAssurance getPolice() {
        if (police == null) {
            police = new AJPoliceAssurance();
            police.setSession(getSession());
        }

        if (!police.getIdPoliceInterne().equalsIgnoreCase(getIdPoliceAssurance())) {
            police.setIdPoliceInterne(getIdPoliceAssurance());
            if (!JAUtil.isIntegerEmpty(getIdPoliceAssurance())) {
                try {
                    police.retrieveWithoutErrors();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return police;
    }

    public String getProprietairePrincipal() {
        return proprietairePrincipal;
    }

    /**
     * Looked up again only when the principal value changed and is not empty.
     */
    public AJCodeSysteme getProprietairePrincipalcs() {
        if (proprietairePrincipalcs == null) {
            proprietairePrincipalcs = new AJCodeSysteme();
            proprietairePrincipalcs.setSession(getSession());
        }

        if (!getProprietairePrincipal().equalsIgnoreCase(proprietairePrincipalcs.getIdCode())
                && !JAUtil.isIntegerEmpty(getProprietairePrincipal())) {
            proprietairePrincipalcs.getCode(getProprietairePrincipal());
        }
        return proprietairePrincipalcs;
    }

    public AJCodeSystemeManager getProprietairePrincipalcss() {
        if (proprietairePrincipalcss == null) {
            proprietairePrincipalcss = new AJCodeSystemeManager();
            proprietairePrincipalcss.setSession(getSession());
            proprietairePrincipalcss.getListeCodes("PARBASE", getSession().getIdLangue());
        }
        return proprietairePrincipalcss;
    }

    private String getProprietairePrincipalMemorise() {
        return proprietairePrincipalMemorise;
    }

    /**
     * Loaded once from the role id at that time; a later role change is not reflected in this
     * object, and the same holds for getRoleObjetPolice and getRolePolice.
     */
    public AJCodeSysteme getRoleIntervenantPolice() {
        if (roleIntervenantPolice == null) {
            roleIntervenantPolice = new AJCodeSysteme();
            roleIntervenantPolice.setSession(getSession());
            roleIntervenantPolice.getCode(getIdRolePolice());
        }

        return roleIntervenantPolice;
    }

    public AJCodeSysteme getRoleObjetPolice() {
        if (roleObjetPolice == null) {
            roleObjetPolice = new AJCodeSysteme();
            roleObjetPolice.setSession(getSession());
            roleObjetPolice.getCode(getIdRolePolice());
        }
        return roleObjetPolice;
    }

    public AJCodeSysteme getRolePolice() {
        if (rolePolice == null) {
            rolePolice = new AJCodeSysteme();
            rolePolice.setSession(getSession());
            rolePolice.getCode(getIdRolePolice());
        }

        return rolePolice;
    }

    public AJCodeSystemeManager getRolesIntervenantPolice() {
        if (rolesIntervenantPolice == null) {
            rolesIntervenantPolice = new AJCodeSystemeManager();
            rolesIntervenantPolice.setSession(getSession());
            rolesIntervenantPolice.setForIdSelection("156");
            rolesIntervenantPolice.getListeCodes("POLRELOBJ", getSession().getIdLangue(), rolesIntervenantPolice
                    .getForIdSelection());
        }
        return rolesIntervenantPolice;
    }

    public AJCodeSystemeManager getRolesObjetPolice() {
        if (rolesObjetPolice == null) {
            rolesObjetPolice = new AJCodeSystemeManager();
            rolesObjetPolice.setSession(getSession());
            rolesObjetPolice.setForIdSelection("154");
            rolesObjetPolice.getListeCodes("POLRELOBJ", getSession().getIdLangue(), rolesObjetPolice.getForIdSelection());
        }
        return rolesObjetPolice;
    }

    public AJCodeSystemeManager getRolesPolice() {
        if (rolesPolice == null) {
            rolesPolice = new AJCodeSystemeManager();
            rolesPolice.setSession(getSession());
            rolesPolice.getListeCodes("POLRELOBJ", getSession().getIdLangue());
        }
        return rolesPolice;
    }

    /**
     * Builds the date from characters 6 to 7, 4 to 5 and 0 to 3 of spy, formats it with
     * AJDate.formatJMA, then appends a space and everything from index 14. Any exception, such as
     * a short string, leaves " ".
     */
    public String getSpyAffichage() {
        String tmp = " ";
        try {
            try {
                if (spy != null) {
                    tmp = new StringBuffer(String.valueOf(AJDate.formatJMA(new StringBuffer(String.valueOf(spy
                            .substring(6, 8))).append(spy.substring(4, 6)).append(spy.substring(0, 4)).toString(),
                            true))).append(" ").append(spy.substring(14)).toString();
                }
            } catch (Exception e) {
            }
        } catch (Throwable e) {
        }
        return tmp;
    }

    public String getTauxPropriete() {
        return tauxPropriete;
    }

    /**
     * Cached; reloaded only when the tiers id changed, with the address cleared, and a failed load
     * adds an error to the entity.
     */
    public AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }
        if (!tiers.getIdTiers().equalsIgnoreCase(getIdTiers())) {
            tiers.setIdTiers(getIdTiers());
            if (!JAUtil.isIntegerEmpty(getIdTiers())) {
                try {
                    tiers.retrieveWithoutErrors();
                    tiers.setAdresse(null);
                    if (tiers.isOnError()) {
                        _addError(null, "Impossible de charger la s\u00E9lection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la s\u00E9lection");
                }
            }
        }
        return tiers;
    }

    /**
     * Always reads the tiers inside the transaction; an unknown tiers adds an error only when the
     * transaction holds none yet.
     */
    public AJTiers getTiers(BTransaction transaction) {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(transaction.getSession());
        }
        tiers.setIdTiers(getIdTiers());
        try {
            tiers.retrieve(transaction);
            tiers.setAdresse(null);
            if (tiers.isOnError() && !(transaction.hasErrors())) {
                transaction.addErrors("Ce num\u00E9ro de tiers n'existe pas !");
            }
        } catch (Exception e) {
            transaction.addErrors("Impossible de trouver le tiers");
        }
        return tiers;
    }

    public String getTiersCodeInterne() {
        return ((AJCode) getTiers().getCodeInterne()).getCurrentCodeUtilisateur().getLibelle();
    }

    /**
     * Reads the cached tiers without loading it, so getTiers must have run first;
     * getTiersTelephone has the same precondition.
     */
    public String getTiersFax() {
        return tiers.getFax();
    }

    /**
     * Any failure while reaching the address returns " ".
     */
    public String getTiersLocalite() {
        try {
            return getTiers().getAdresse().getLocaliteNom();
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
    }

    public String getTiersNomTiers() {
        return getTiers().getNomTiers();
    }

    public String getTiersRue() {
        try {
            return getTiers().getAdresse().getRue();
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
    }

    public String getTiersTelephone() {
        return tiers.getTelephone();
    }

    public JAVector getVectorPoliceNew() {
        return vectorPoliceNew;
    }

    public JAVector getVectorPoliceOld() {
        return vectorPoliceOld;
    }

    public boolean hasSpy() {
        return isUpdateSpy();
    }

    public boolean isBFlagExterneNouvelleVersion() {
        return bFlagExterneNouvelleVersion;
    }

    public boolean isBMajFlagFacturation() {
        return bMajFlagFacturation;
    }

    private boolean isBNouvelleVersion() {
        return bNouvelleVersion;
    }

    public boolean isBReprise() {
        return bReprise;
    }

    private boolean isFlagInsertionTantieme() {
        return flagInsertionTantieme;
    }

    private boolean isFlagSynchroPoliceVersionRelation() {
        return flagSynchroPoliceVersionRelation;
    }

    public boolean isUpdateSpy() {
        return updateSpy;
    }

    private void setAfficheTauxProprieteOk(String newAfficheTauxProprieteOk) {
        afficheTauxProprieteOk = newAfficheTauxProprieteOk;
    }

    public void setBFlagExterneNouvelleVersion(boolean newBFlagExterneNouvelleVersion) {
        bFlagExterneNouvelleVersion = newBFlagExterneNouvelleVersion;
    }

    public void setBMajFlagFacturation(boolean newBMajFlagFacturation) {
        bMajFlagFacturation = newBMajFlagFacturation;
    }

    private void setBNouvelleVersion(boolean newBNouvelleVersion) {
        bNouvelleVersion = newBNouvelleVersion;
    }

    public void setBReprise(boolean newBReprise) {
        bReprise = newBReprise;
    }

    public void setCodeMajPolice(String newCodeMajPolice) {
        codeMajPolice = newCodeMajPolice;
    }

    public void setDaDebutRelation(String newDaDebutRelation) {
        daDebutRelation = newDaDebutRelation;
    }

    public void setDaDebutValidite(String newDaDebutValidite) {
        daDebutValidite = newDaDebutValidite;
    }

    public void setDaFinRelation(String newDaFinRelation) {
        daFinRelation = newDaFinRelation;
    }

    private void setFlagInsertionTantieme(boolean newFlagInsertionTantieme) {
        flagInsertionTantieme = newFlagInsertionTantieme;
    }

    public void setFlagLigneAFacturer(Boolean newFlagLigneAFacturer) {
        flagLigneAFacturer = newFlagLigneAFacturer;
    }

    public void setFlagLigneTraitee(Boolean newFlagLigneTraitee) {
        flagLigneTraitee = newFlagLigneTraitee;
    }

    private void setFlagSynchroPoliceVersionRelation(boolean newFlagSynchroPoliceVersionRelation) {
        flagSynchroPoliceVersionRelation = newFlagSynchroPoliceVersionRelation;
    }

    public void setIdInterneRelation(String newIdInterneRelation) {
        idInterneRelation = newIdInterneRelation;
    }

    public void setIdObjetInterne(String newIdObjetInterne) {
        idObjetInterne = newIdObjetInterne;
    }

    public void setIdPoliceAssurance(String newIdPoliceAssurance) {
        idPoliceAssurance = newIdPoliceAssurance;
    }

    /**
     * Sets the same field as setIdPoliceAssurance.
     */
    public void setIdPoliceInterne(String newIdPoliceAssurance) {
        idPoliceAssurance = newIdPoliceAssurance;
    }

    public void setIdRolePolice(String newIdRolePolice) {
        idRolePolice = newIdRolePolice;
    }

    public void setIdTiers(String newIdTiers) {
        idTiers = newIdTiers;
    }

    public void setMemIdPolice(String newMemIdPolice) {
        memIdPolice = newMemIdPolice;
    }

    private void setMemPolice(String newMemPolice) {
        memPolice = newMemPolice;
    }

    private void setMemTauxPropriete(String newMemTauxPropriete) {
        memTauxPropriete = newMemTauxPropriete;
    }

    private void setNPolice(AJPoliceAssurance newNPolice) {
        nPolice = newNPolice;
    }

    void setObjet(brisaren.bambou.db.batiment.AJObjet newObjet) {
        objet = newObjet;
    }

    private void setOPolice(AJPoliceAssurance newOPolice) {
        oPolice = newOPolice;
    }

    public void setOrdreTri(String newOrdreTri) {
        ordreTri = newOrdreTri;
    }

    public void setPolice(AJPoliceAssurance newPolice) {
        police = newPolice;
    }

    public void setProprietairePrincipal(String newProprietairePrincipal) {
        proprietairePrincipal = newProprietairePrincipal;
    }

    public void setProprietairePrincipalcs(AJCodeSysteme newProprietairePrincipalcs) {
        proprietairePrincipalcs = newProprietairePrincipalcs;
    }

    public void setProprietairePrincipalcss(AJCodeSystemeManager newProprietairePrincipalcss) {
        proprietairePrincipalcss = newProprietairePrincipalcss;
    }

    private void setProprietairePrincipalMemorise(String newProprietairePrincipalMemorise) {
        proprietairePrincipalMemorise = newProprietairePrincipalMemorise;
    }

    public void setRoleIntervenantPolice(AJCodeSysteme newRoleIntervenantPolice) {
        roleIntervenantPolice = newRoleIntervenantPolice;
    }

    public void setRolePolice(AJCodeSysteme newRolePolice) {
        rolePolice = newRolePolice;
    }

    public void setTauxPropriete(String newTauxPropriete) {
        tauxPropriete = newTauxPropriete;
    }

    void setTiers(brisaren.bambou.db.tiers.AJTiers newTiers) {
        tiers = newTiers;
    }

    public void setUpdateSpy(boolean newUpdateSpy) {
        updateSpy = newUpdateSpy;
    }
}
