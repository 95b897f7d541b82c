/*
 * Persists one building row of table AJOPBAT through the BEntity hooks, mapping each column to a
 * string, Boolean or boolean field. _validate resolves commune, rue and parcel from their OFS
 * numbers, checks the 12-position chiffreStatistique and rebuilds idBatiment from commune, rue,
 * number and letter. _beforeAdd and _beforeUpdate block duplicates, and _beforeDelete refuses
 * removal while dependents remain. _afterRetrieveWithResultSet snapshots massif and radiation
 * date, and _afterUpdate compares them to push changes to the building's objects. _synchroObjet
 * sums the objects' amounts back into the building and saves it. Related entities are cached in
 * fields, and _resetPointers clears three of them.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJCommune;
import brisaren.bambou.db.AJCommuneManager;
import brisaren.bambou.db.AJRue;
import brisaren.bambou.db.AJRueManager;
import brisaren.bambou.db.estimation.AJEstimationManager;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.policefeu.AJPoliceFeuManager;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every column is held as a String except massif, a Boolean. Numeric columns are converted only
 * when written, through _dbWriteNumeric, so fields may hold text that fails on write. bReprise and
 * flagMajExterne are plain in-memory switches with no column.
 */
public class AJBatiment extends BEntity implements Serializable {

    /**
     * Compared with idGenreAssurance. When equal, _synchroObjet sets indiceInitial to 0 instead of
     * fetching a rate, and getIndiceInitialFormatSF returns an empty string.
     */
    public static final String ID_CODEVALEUR_SF = "463";
    /**
     * ID_INDICE_INITIAL and ID_INDICE_CLE are passed together to AJCodeSysteme.findParameter in
     * _beforeAdd, with a date key built from the construction year.
     */
    public static final String ID_INDICE_CLE = "INDICETAUX";
    public static final String ID_INDICE_INITIAL = "207";

    private String adresseTiers = new String();
    private String anneeConstruction = new String();
    private String anneeReprise = new String();
    private String axeX = new String();
    private String axeY = new String();
    private String batimentStatut = new String();
    /**
     * When true, _beforeAdd skips the index lookup, _controleBatimentExiste does nothing, and
     * _validate neither reads the parcel RF number nor recomputes position 7 of
     * chiffreStatistique.
     */
    private boolean bReprise = false;
    private String chiffreStatistique = new String();
    private String classeBatiment = new String();
    private String codeInterneTiers = new String();
    private AJCommune commune = null;
    private String daRadiationBatiment = new String();
    /**
     * Snapshot of daRadiationBatiment taken right after a read; _synchroChangementDateRadiation
     * compares it with the current value to decide whether the objects need syncing.
     */
    private String dateRadiationMemoriser = new String();
    private String derniereRevision = new String();
    private String districtCommune = new String();
    /**
     * When true, _synchroObjet keeps the current indiceInitial even when bMajSommeAssuree asks for
     * a recalculation.
     */
    private boolean flagMajExterne = false;
    private AJCodeSysteme genreAssurance = null;
    private String idAdresse = new String();
    private String idBatiment = new String();
    private String idBatimentInterne = new String();
    private String idCommune = new String();
    /**
     * The four snapshots of commune, rue, number and letter are filled after each read and exposed
     * through getters; no shown method compares them.
     */
    private String idCommuneMemorise = new String();
    private String idCommuneOFS = new String();
    private String idCommuneOFSListe = new String();
    private String idGenreAssurance = new String();
    private String idNoParcelle = new String();
    private String idNoParcellePPE = new String();
    private String idRue = new String();
    private String idRueMemoriser = new String();
    private String idRueOFS = new String();
    private String idRueOFSListe = new String();
    private String idType = new String();
    private String idTypeObjet = new String();
    private String idTypeRadiationBatiment = new String();
    private String indiceInitial = new String();
    private String initChiffreStatistique = new String();
    private String lettreBatiment = new String();
    private String lettreBatimentMemorise = new String();
    private String lieu = new String();
    /**
     * Stored as a Boolean and read with booleanValue in _synchroChangementMassif, so a null set
     * through setMassif would throw there and in getMassifOuiNon.
     */
    private Boolean massif = new Boolean(false);
    /**
     * Value of massif as read from the database, compared with massif after an update.
     */
    private Boolean massifMemoriser = new Boolean(false);
    private String massifOuiNon = new String();
    private AJCodeSysteme massifOuiNoncs = null;
    private AJCodeSystemeManager massifOuiNoncss = null;
    /**
     * nbrCaracteristique, nbrEstimation, nbrPF, nbrSinistre and nbrTexte are filled only by
     * getInfoNavi and are not persisted; nbrObjet and nbrObjetId have columns OBANBO and OBAOBI.
     */
    private String nbrCaracteristique = new String();
    private String nbrEstimation = new String();
    private String nbrObjet = new String();
    private String nbrObjetId = new String();
    private String nbrPF = new String();
    private String nbrSinistre = new String();
    private String nbrTexte = new String();
    private String nomCommune = new String();
    private String nomTiers = new String();
    private String noParcelle = new String();
    private String numeroBatiment = new String();
    private String numeroBatimentMemoriser = new String();
    private String numeroOFS = new String();
    /**
     * Cached parcel; getParcelle creates it once but reloads it on every call while idNoParcelle
     * is set.
     */
    private AJParcelle parcelle = null;
    private String primeCal = new String();
    private String proprietaireIndicati = new String();
    private AJRue rue = null;
    private String rueLieu = new String();
    private String rueLieuSansNumero = new String();
    /**
     * Amounts are kept as decimal strings, written by _synchroObjet from BigDecimal.toString and
     * read back through JANumberFormatter.deQuote in their getters.
     */
    private String somAssureCal = new String();
    private String somAssureCalInitial = new String();
    /**
     * stat01 to stat12 (no 04 or 05) are created empty on first access with the session, with no
     * code loaded by the shown code.
     */
    private AJCodeSysteme stat01 = null;
    private AJCodeSysteme stat02 = null;
    private AJCodeSysteme stat03 = null;
    private AJCodeSysteme stat06 = null;
    private AJCodeSysteme stat07 = null;
    private AJCodeSysteme stat08 = null;
    private AJCodeSysteme stat09 = null;
    private AJCodeSysteme stat10 = null;
    private AJCodeSysteme stat11 = null;
    private AJCodeSysteme stat12 = null;
    /**
     * Code lists for the statistic positions, each loaded once from the group BATSTAnn in the
     * session language.
     */
    private AJCodeSystemeManager stats01 = null;
    private AJCodeSystemeManager stats02 = null;
    private AJCodeSystemeManager stats03 = null;
    private AJCodeSystemeManager stats06 = null;
    private AJCodeSystemeManager stats07 = null;
    private AJCodeSystemeManager stats08 = null;
    private AJCodeSystemeManager stats09 = null;
    private AJCodeSystemeManager stats10 = null;
    private AJCodeSystemeManager stats11 = null;
    private AJCodeSystemeManager stats12 = null;
    private AJTiers tiers = null;
    private AJCodeSysteme type = null;
    private AJCodeSysteme typeObjet = null;
    private String typeObjetBathis = new String();
    private AJCodeSysteme typeRadiationBatiment = null;
    /**
     * Shared by both getTypes overloads, so the first one called decides whether the list is full
     * or sized.
     */
    private AJCodeSystemeManager types = null;
    private AJCodeSystemeManager typesRadiationBatiment = null;
    private String typeZoneBatiment = new String();
    private String volumeCal = new String();

    /**
     * Deletes every characteristic row linked to the building's internal id. The manager filters
     * by that id, and equalsIgnoreCase re-checks each row, so only matching rows go. If the search
     * leaves the manager on error, nothing is deleted and the building deletion itself is not
     * affected.
     */
    @Override
    protected void _afterDelete(final BTransaction transaction) throws Exception {
        AJBatimentCaracteristiqueManager batimentCaracteristiqueManager = new AJBatimentCaracteristiqueManager();

        batimentCaracteristiqueManager.setSession(transaction.getSession());
        batimentCaracteristiqueManager.setForIdBatimentInterne(getIdBatimentInterne());
        batimentCaracteristiqueManager.findWithoutErrors(transaction);

        if (!batimentCaracteristiqueManager.isOnError()) {
            AJBatimentCaracteristique batimentCaracteristique = null;

            for (int i = 0; i < batimentCaracteristiqueManager.size(); i++) {
                batimentCaracteristique = (AJBatimentCaracteristique) batimentCaracteristiqueManager.getEntity(i);

                if (batimentCaracteristique.getIdBatimentInterne().equalsIgnoreCase(getIdBatimentInterne())) {
                    try {
                        // The spy is switched off only around this one delete and turned back on
                        // in finally, so it is restored even when delete throws. A failing delete
                        // is printed and the loop moves on to the next characteristic.
                        transaction.disableSpy();

                        batimentCaracteristique.delete(transaction);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    } finally {
                        transaction.enableSpy();
                    }
                }
            }
        }
    }

    /**
     * Takes the snapshots right after a read so that _afterUpdate can tell what the user changed:
     * massifMemoriser and dateRadiationMemoriser are the two values compared later. An entity that
     * was never read keeps the defaults false and an empty string.
     */
    @Override
    protected void _afterRetrieveWithResultSet(final BStatement statement) throws Exception {
        massifMemoriser = getMassif();
        dateRadiationMemoriser = getDaRadiationBatiment();
        idCommuneMemorise = getIdCommune();
        idRueMemoriser = getIdRue();
        numeroBatimentMemoriser = getNumeroBatiment();
        lettreBatimentMemorise = getLettreBatiment();
    }

    /**
     * Massif sync runs before the radiation-date sync. Failures of the searches and of each
     * object's sync are printed inside those methods rather than rethrown, so they do not undo the
     * building update.
     */
    @Override
    protected void _afterUpdate(final BTransaction transaction) throws Exception {
        _synchroChangementMassif(transaction);
        _synchroChangementDateRadiation(transaction);
    }

    /**
     * The internal id is drawn from the counter first, so the duplicate check at the end already
     * has this building's id for its omission filter. Outside reprise, indiceInitial is read for 1
     * January of the construction year: year 1985 gives the key 01011985, and an empty year gives
     * 01012000.
     */
    @Override
    protected void _beforeAdd(final BTransaction transaction) throws Exception {
        setIdBatimentInterne(_incCounter(transaction, "0"));

        if (!isBReprise()) {
            AJCodeSysteme code = new AJCodeSysteme();
            code.setSession(transaction.getSession());

            // Sans annee de construction, on prend l'indice au 01.01.2000
            if ((getAnneeConstruction() == null) || JAUtil.isIntegerEmpty(getAnneeConstruction())) {
                setIndiceInitial(code.findParameter(transaction, ID_INDICE_INITIAL, ID_INDICE_CLE, "01012000", 2));
            } else {
                setIndiceInitial(code.findParameter(transaction, ID_INDICE_INITIAL, ID_INDICE_CLE, "0101" + getAnneeConstruction(),
                        2));
            }
        }

        // Runs last, once id and index are set; a duplicate adds an error rather than throwing.
        _controleBatimentExiste(transaction);
    }

    /**
     * Refuses deletion while dependents exist: objects, estimation files, sinistres and fire
     * police files, each searched by the internal id. All four searches run even after a first
     * failure, so a building with objects and sinistres gets two messages. No radiation filter is
     * set, so radiated dependents also block the deletion.
     */
    @Override
    protected void _beforeDelete(final BTransaction transaction) throws Exception {
        AJObjetManager managerObjet = new AJObjetManager();

        managerObjet.setSession(transaction.getSession());
        managerObjet.setForIdBatimentInterne(getIdBatimentInterne());
        managerObjet.findWithoutErrors(transaction);

        if (managerObjet.size() > 0) {
            _addError(transaction, "Impossible de supprimer le bâtiment car il contient encore des objets");
        }

        AJEstimationManager managerEstimation = new AJEstimationManager();

        managerEstimation.setSession(transaction.getSession());
        managerEstimation.setForIdBatimentInterne(getIdBatimentInterne());
        managerEstimation.findWithoutErrors(transaction);

        if (managerEstimation.size() > 0) {
            _addError(transaction, "Impossible de supprimer le bâtiment car il contient encore des dossiers estimations");
        }

        AJSinistreManager managerSinistre = new AJSinistreManager();

        managerSinistre.setSession(transaction.getSession());
        // The sinistre manager is filtered with setForIdBatiment yet given the internal id, the
        // same pairing used in getInfoNavi.
        managerSinistre.setForIdBatiment(getIdBatimentInterne());
        managerSinistre.findWithoutErrors(transaction);

        if (managerSinistre.size() > 0) {
            _addError(transaction, "Impossible de supprimer le bâtiment car il contient encore des dossiers sinistres");
        }

        AJPoliceFeuManager managerPolice = new AJPoliceFeuManager();

        managerPolice.setSession(transaction.getSession());
        managerPolice.setForIdBatimentInterne(getIdBatimentInterne());
        managerPolice.findWithoutErrors(transaction);

        if (managerPolice.size() > 0) {
            _addError(transaction, "Impossible de supprimer le bâtiment car il contient encore des dossiers Police feu");
        }
    }

    /**
     * Repeats the duplicate and mandatory-rue checks on every update, not only when commune or rue
     * changed, since the check itself does not compare with the snapshots.
     */
    @Override
    protected void _beforeUpdate(final BTransaction transaction) throws Exception {
        // Si modification sur rue/commune => controle pour
        // empecher doublons
        _controleBatimentExiste(transaction);
    }

    /**
     * Rejects a second building with the same commune, rue, OFS rue number, building number and
     * letter, and makes the rue mandatory for communes that have streets and are not in the
     * configured rue/lieu-dit list. Commune and rue are resolved first from the OFS numbers so the
     * filters use fresh ids. With an empty building number, no check runs at all.
     */
    protected void _controleBatimentExiste(final BTransaction transaction) throws Exception {
        // Reprise des donnees => pas de controle
        if (!isBReprise()) {
            _recCommuneRue(transaction);

            if (!JAUtil.isIntegerEmpty(getNumeroBatiment())) {
                AJBatimentValidateManager batimentManager = new AJBatimentValidateManager();

                batimentManager.setSession(transaction.getSession());
                // This building's own internal id goes in as the omission filter, so an update
                // does not count its own row as a duplicate.
                batimentManager.setForIdBatimentInterneOmission(getIdBatimentInterne());
                batimentManager.setForIdCommune(getIdCommune());
                batimentManager.setForIdRueOFS(getIdRueOFS());
                batimentManager.setForIdRue(getIdRue());
                batimentManager.setForNumeroBatiment(getNumeroBatiment());

                // An empty letter is matched through the blank-letter filter, any other letter
                // exactly, so 12 and 12A are different buildings while two 12 without letter
                // clash.
                if (JAUtil.isStringEmpty(getLettreBatiment())) {
                    batimentManager.setForLettreBatimentBlank("X");
                } else {
                    batimentManager.setForLettreBatiment(getLettreBatiment());
                }

                // The before-find behaviour is turned on only for this count and switched off
                // again right after it.
                batimentManager.wantCallMethodBeforeFind(true);

                int nbreBat = batimentManager.getCount(transaction);

                batimentManager.wantCallMethodBeforeFind(false);

                // A single matching row is enough to reject the add or update.
                if (nbreBat > 0) {
                    _addError(transaction, "Impossible d'ajouter ou de modifier le bâtiment car il existe déjà");
                }

                // The configured list is one string searched with indexOf, so a commune counts as
                // listed when its OFS number appears anywhere in it. Only for an unlisted commune
                // that has at least one rue does idRue become mandatory.
                String vIdCommuneOFS = new String(AJApplication.getAJApplication(transaction.getSession()
                        .getApplicationId()).getIdCommuneOFSRueLieuDit());

                if (vIdCommuneOFS.indexOf(getIdCommuneOFS()) == -1) {
                    AJRueManager rueManager = new AJRueManager();

                    rueManager.setSession(transaction.getSession());
                    rueManager.setForIdCommune(getIdCommune());
                    rueManager.findWithoutErrors(transaction);

                    if (rueManager.size() > 0) {
                        _propertyMandatory(transaction, getIdRue(), "La rue doit être renseignée");
                    }
                }
            }
        }
    }

    /**
     * Rue number padded through JAUtil.padInteger to width 6, or the literal 000000 without a rue.
     * _validate pads the same number to width 5 for idBatiment, so the two results are not
     * interchangeable.
     */
    public String _getNumeroRueGedAIJ() {
        String nRue = "000000";

        if (!JAUtil.isIntegerEmpty(getIdRue())) {
            nRue = JAUtil.padInteger(getRue().getNumero(), 6);
        }

        return nRue;
    }

    @Override
    protected String _getTableName() {
        // All columns read and written below belong to this table.
        return "AJOPBAT";
    }

    /**
     * Maps each AJOPBAT column to its field. Amount, volume and index columns are read with an
     * extra argument of 2; dates use the AMJ reader. idCommuneOFS, idRueOFS, noParcelle and the
     * navigation counters have no column and keep their in-memory values.
     */
    @Override
    protected void _readProperties(final BStatement statement) throws Exception {
        idBatimentInterne = statement.dbReadNumeric("OBAIDE");
        idRue = statement.dbReadNumeric("PRUIDE");
        idAdresse = statement.dbReadNumeric("TADRID");
        idCommune = statement.dbReadNumeric("PCOMID");
        idNoParcelle = statement.dbReadNumeric("OPARID");
        idNoParcellePPE = statement.dbReadString("OPARPI");
        idBatiment = statement.dbReadString("OBAIDA");
        numeroBatiment = statement.dbReadNumeric("OBANBA");
        lettreBatiment = statement.dbReadString("OBALET");
        lieu = statement.dbReadString("OBALIE");
        idType = statement.dbReadNumeric("CSTYBA");
        batimentStatut = statement.dbReadNumeric("CSBAST");
        chiffreStatistique = statement.dbReadString("OBACST");
        indiceInitial = statement.dbReadNumeric("OBAINI", 2);
        anneeConstruction = statement.dbReadNumeric("OBAANC");
        volumeCal = statement.dbReadNumeric("OBAVOL", 2);
        typeObjetBathis = statement.dbReadNumeric("CSTYOB");
        massif = statement.dbReadBoolean("OBAMAS");
        axeX = statement.dbReadString("OBAAXX");
        axeY = statement.dbReadString("OBAAXY");
        somAssureCalInitial = statement.dbReadNumeric("OBASOI", 2);
        somAssureCal = statement.dbReadNumeric("OBASOC", 2);
        primeCal = statement.dbReadNumeric("OBAPCA", 2);
        derniereRevision = statement.dbReadDateAMJ("OBADRE");
        idTypeRadiationBatiment = statement.dbReadNumeric("CSTYRB");
        daRadiationBatiment = statement.dbReadDateAMJ("OBADRA");
        proprietaireIndicati = statement.dbReadNumeric("OBANPR");
        classeBatiment = statement.dbReadNumeric("OBACLA");
        typeZoneBatiment = statement.dbReadNumeric("CSTYZO");
        idTypeObjet = statement.dbReadNumeric("CSOPTY");
        idGenreAssurance = statement.dbReadNumeric("CSOPGA");
        anneeReprise = statement.dbReadNumeric("OBAANR");
        nbrObjet = statement.dbReadNumeric("OBANBO");
        nbrObjetId = statement.dbReadNumeric("OBAOBI");
    }

    /**
     * Resout la commune, la rue et la parcelle a partir des numeros OFS et du numero de parcelle.
     */
    protected void _recCommuneRue(final BTransaction transaction) {
        // lecture de la commune OFS
        if (!JAUtil.isIntegerEmpty(getIdCommuneOFS())) {
            // Steps run in this order because the rue search needs idCommune, which this first
            // step may have just replaced from the commune OFS number. Only the first match is
            // used, and a failing search is printed and leaves idCommune as it was.
            AJCommune communeOFS = null;
            AJCommuneManager communeOFSManager = new AJCommuneManager();

            communeOFSManager.setSession(transaction.getSession());
            communeOFSManager.setForNumeroOFS(getIdCommuneOFS());

            try {
                communeOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isOnError is the building's own error state, not the manager's, so a building
            // already on error keeps its current commune id.
            if (!isOnError() && (communeOFSManager.size() > 0)) {
                communeOFS = (AJCommune) communeOFSManager.getEntity(0);

                setIdCommune(communeOFS.getIdCommune());
            }
        }

        // Lecture de la rue OFS
        if (!JAUtil.isIntegerEmpty(getIdRueOFS()) && !JAUtil.isIntegerEmpty(getIdCommune())) {
            // The OFS rue number is searched only within the resolved commune; without a commune
            // id the rue stays unchanged.
            AJRue rueOFS = null;
            AJRueManager rueOFSManager = new AJRueManager();

            rueOFSManager.setSession(transaction.getSession());
            rueOFSManager.setForNumeroOFS(getIdRueOFS());
            rueOFSManager.setForIdCommune(getIdCommune());

            try {
                rueOFSManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isOnError() && (rueOFSManager.size() > 0)) {
                rueOFS = (AJRue) rueOFSManager.getEntity(0);

                setIdRue(rueOFS.getIdRue());
            }
        }

        // The parcel is found by commune OFS number and parcel number, and sets both idNoParcelle
        // and idNoParcellePPE from its noParcellerf. Without either input, both ids keep their
        // values.
        if (!JAUtil.isIntegerEmpty(getNoParcelle()) && !JAUtil.isIntegerEmpty(getIdCommuneOFS())) {
            AJParcelle parcelle = null;
            AJParcelleManager parcelleManager = new AJParcelleManager();

            parcelleManager.setSession(transaction.getSession());
            parcelleManager.setSession(transaction.getSession());
            parcelleManager.setForNumeroOFS(getIdCommuneOFS());
            parcelleManager.setForNumeroParcelle(getNoParcelle());

            try {
                parcelleManager.findWithoutErrors(transaction);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isOnError() && (parcelleManager.size() > 0)) {
                parcelle = (AJParcelle) parcelleManager.getEntity(0);
                setIdNoParcelle(parcelle.getIdNoParcelle());
                setIdNoParcellePPE(parcelle.getNoParcellerf());
            }
        }
    }

    @Override
    protected void _resetPointers() {
        // Only tiers, commune and rue are cleared, so their getters reload them; parcelle, type,
        // typeObjet, genreAssurance and the code lists stay cached.
        super._resetPointers();
        tiers = null;
        commune = null;
        rue = null;
    }

    /**
     * Acts only when daRadiationBatiment differs from the value read, as judged by
     * BSessionUtil.compareDateEqual. It then loads every object of the building, records their
     * count in nbrObjet, sets nbrObjetId to the sole object's id when there is exactly one, and
     * calls _synchroDateRadiation on each. Exceptions at each level are printed, so one failing
     * object does not stop the others.
     */
    protected void _synchroChangementDateRadiation(final BTransaction transaction) {
        try {
            if (!BSessionUtil.compareDateEqual(getSession(), getDateRadiationMemoriser(), getDaRadiationBatiment())) {
                AJObjetManager objetManager = new AJObjetManager();

                objetManager.setSession(transaction.getSession());
                objetManager.setForIdBatimentInterne(getIdBatimentInterne());

                try {
                    objetManager.find(transaction);
                } catch (Exception e) {
                    System.out.println(e.toString());
                }

                // The manager has no radiation filter here, so radiated objects are counted and
                // synced too.
                int nbr = objetManager.size();

                setNbrObjet(new Integer(nbr).toString());
                setNbrObjetId("0");

                // With a transaction already in error, no object is synced, though nbrObjet and
                // nbrObjetId have been set above.
                if (!transaction.hasErrors()) {
                    AJObjet objet = null;

                    for (int i = 0; i < nbr; i++) {
                        objet = (AJObjet) objetManager.getEntity(i);

                        if (nbr == 1) {
                            setNbrObjetId(objet.getIdObjetInterne());
                        }

                        try {
                            objet._synchroDateRadiation(transaction);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Same pattern as the radiation sync, triggered when massif differs from its snapshot. Each
     * object is flagged with setMajBatimentMassif(true) before _synchroCreationObjetProvisoire
     * runs on it. Example: a building read with massif false, saved with true and holding three
     * objects gets nbrObjet 3, nbrObjetId 0, and all three objects synced.
     */
    protected void _synchroChangementMassif(final BTransaction transaction) {
        // si le massif a changé on synchronise avec les objets
        if (!(massifMemoriser.booleanValue() == massif.booleanValue())) {
            AJObjetManager objetManager = new AJObjetManager();

            objetManager.setSession(transaction.getSession());
            objetManager.setForIdBatimentInterne(getIdBatimentInterne());

            try {
                objetManager.find(transaction);
            } catch (Exception e) {
                System.out.println(e.toString());
            }

            int nbr = objetManager.size();

            setNbrObjet(new Integer(nbr).toString());
            setNbrObjetId("0");

            if (!transaction.hasErrors()) {
                AJObjet objet = null;

                for (int i = 0; i < nbr; i++) {
                    objet = (AJObjet) objetManager.getEntity(i);

                    if (nbr == 1) {
                        setNbrObjetId(objet.getIdObjetInterne());
                    }
                    try {
                        objet.setMajBatimentMassif(true);
                        objet._synchroCreationObjetProvisoire(transaction);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                }
            }
        }
    }

    /**
     * Copies proprietaireIndicati into idTiersReference of each fire police file found with
     * radiation-date filter 0, saving each one. The cheap count runs first so the full search is
     * skipped when nothing matches. Unlike the other syncs, a failing update propagates to the
     * caller.
     */
    protected void _synchroMajPoliceFeuEnCours(final BTransaction transaction) throws Exception {
        AJPoliceFeuManager policeFeuManager = new AJPoliceFeuManager();

        policeFeuManager.setSession(transaction.getSession());
        policeFeuManager.setForIdBatimentInterne(getIdBatimentInterne());
        policeFeuManager.setForDateRadiation("0");

        int nbr = policeFeuManager.getCount(transaction);

        if (nbr > 0) {
            policeFeuManager.find(transaction);

            for (int i = 0; i < policeFeuManager.size(); i++) {
                AJPoliceFeu policeFeu = (AJPoliceFeu) policeFeuManager.getEntity(i);

                policeFeu.setIdTiersReference(getProprietaireIndicati());
                policeFeu.update(transaction);
            }
        }
    }

    /**
     * Shorthand that always asks for the index recalculation.
     */
    protected void _synchroObjet(final BTransaction transaction, final String dateDebutVal) throws Exception {
        _synchroObjet(transaction, dateDebutVal, true);
    }

    /**
     * Recomputes the building's aggregates from its objects and saves it. Non-radiated objects are
     * summed for insured sum, initial value, volume and premium; owner, object type and genre
     * d'assurance are copied when every active object agrees, else set to 0. Position 7 of
     * chiffreStatistique is then refreshed from the total insured sum. dateDebutVal only feeds the
     * index rate, and bMajSommeAssuree false keeps indiceInitial.
     */
    protected void _synchroObjet(final BTransaction transaction, final String dateDebutVal, final boolean bMajSommeAssuree)
            throws Exception {
        int nbrObjetActif = 0;
        int nbr = 0;
        BigDecimal sommeAssureeTotal = new BigDecimal(0);
        BigDecimal sommeInitialTotal = new BigDecimal(0);
        BigDecimal volumeTotal = new BigDecimal(0);
        BigDecimal sommePrime = new BigDecimal(0);

        // Both counters start at 0 so they stay 0 when the search leaves the transaction in error
        // and nothing below runs.
        setNbrObjetId("0");
        setNbrObjet("0");

        AJObjetManager objetManager = new AJObjetManager();

        objetManager.setSession(transaction.getSession());
        objetManager.setForIdBatimentInterne(getIdBatimentInterne());
        objetManager.setForDateRadiation("0");
        objetManager.find(transaction);

        if (!transaction.hasErrors()) {
            AJObjet objet = null;
            AJObjet premierObjet = null;
            boolean bProprietaireDifferent = false;
            boolean bTypeObjetDifferent = false;
            boolean bCodeValeurDifferent = false;

            // The first object found is the reference every other active object is compared with
            // for owner, type and genre.
            premierObjet = (AJObjet) objetManager.getEntity(0);
            nbr = objetManager.size();
            setNbrObjet(new Integer(nbr).toString());

            for (int i = 0; i < nbr; i++) {
                objet = (AJObjet) objetManager.getEntity(i);

                // nbrObjetId carries an object id only when exactly one object is found; with two
                // or more it stays 0.
                if (nbr == 1) {
                    setNbrObjetId(objet.getIdObjetInterne());
                }

                // Objects with a radiation date still count in nbrObjet but add nothing to the
                // totals and take no part in the comparisons.
                if (JAUtil.isDateEmpty(objet.getDaRadiationObjet())) {
                    // Compte uniquement les objets non radiés
                    nbrObjetActif++;

                    // on regarde si le propriétaire est différent si oui on
                    // initialise proprioIndicati à 0
                    if (!premierObjet.getProprietaireIndicati().equalsIgnoreCase(objet.getProprietaireIndicati())) {
                        if (!bProprietaireDifferent) {
                            bProprietaireDifferent = true;
                        }
                    }

                    // on regarde si le typeObjet est différent si oui on
                    // initialise IdTypeObjet à 0
                    if (!premierObjet.getIdType().equalsIgnoreCase(objet.getIdType())) {
                        if (!bTypeObjetDifferent) {
                            bTypeObjetDifferent = true;
                        }
                    }

                    // on regarde si le codevaleur est différent si oui on
                    // initialise IdGenreAssurance à 0
                    if (!premierObjet.getIdTypeGenreAssurance().equalsIgnoreCase(objet.getIdTypeGenreAssurance())) {
                        if (!bCodeValeurDifferent) {
                            bCodeValeurDifferent = true;
                        }
                    }

                    // Sommation des bigdecimal
                    sommeAssureeTotal = sommeAssureeTotal.add(new BigDecimal(objet.getSommeAssuree()));
                    // BigDecimal keeps the decimals exact: objects insured for 100000.00 and
                    // 250000.00 give 350000.00. Each getter's string goes through new BigDecimal,
                    // which throws NumberFormatException on text it cannot parse.
                    sommeInitialTotal = sommeInitialTotal.add(new BigDecimal(objet.getValeurInitiale()));
                    volumeTotal = volumeTotal.add(new BigDecimal(objet.getVolume()));
                    // The premium total adds three amounts per object, montantPrime,
                    // montantSurtaxe and montantSurtaxeSpec; 120.50, 10.00 and 5.25 add 135.75 for
                    // that object.
                    sommePrime = sommePrime.add(new BigDecimal(objet.getMontantPrime()));
                    sommePrime = sommePrime.add(new BigDecimal(objet.getMontantSurtaxe()));
                    // Ajout des 2 surtaxes
                    sommePrime = sommePrime.add(new BigDecimal(objet.getMontantSurtaxeSpec()));
                }
            }

            // On valorise la somme assurée, le volume et la prime
            setSomAssureCal(sommeAssureeTotal.toString());
            setSomAssureCalInitial(sommeInitialTotal.toString());
            setVolumeCal(volumeTotal.toString());
            setPrimeCal(sommePrime.toString());

            // With no active object, the four totals are forced to 0, and owner, object type and
            // genre keep their previous values.
            if (nbrObjetActif == 0) {
                // Si aucun objet non radié
                setSomAssureCal("0");
                setSomAssureCalInitial("0");
                setVolumeCal("0");
                setPrimeCal("0");
            } else {
                // Identique pour tous les objets : on valorise le propriétaire indicatif
                // sinon 0
                if (!bProprietaireDifferent) {
                    // Only a single shared owner is pushed to the open fire police files; mixed
                    // owners set 0 here and leave those files untouched.
                    setProprietaireIndicati(premierObjet.getProprietaireIndicati());

                    _synchroMajPoliceFeuEnCours(transaction);
                } else {
                    setProprietaireIndicati("0");
                }

                // Identique pour tous les objets : on valorise le typeobjet sinon 0
                if (!bTypeObjetDifferent) {
                    setIdTypeObjet(premierObjet.getIdType());
                } else {
                    setIdTypeObjet("0");
                }

                // Identique pour tous les objets : on valorise le genre d'assurance sinon 0
                if (!bCodeValeurDifferent) {
                    setIdGenreAssurance(premierObjet.getIdTypeGenreAssurance());
                } else {
                    setIdGenreAssurance("0");
                }

                // Recalcul de l'indice initial sauf pour le code valeur SF
                if (!isFlagMajExterne() && bMajSommeAssuree) {
                    // The genre tested is the one just set, so mixed genres, stored as 0, also get
                    // a recalculated index; only an exact ID_CODEVALEUR_SF match sets
                    // indiceInitial to 0.
                    if (!getIdGenreAssurance().equalsIgnoreCase(ID_CODEVALEUR_SF)) {
                        new AJParametreFacturation();
                        // The rate for dateDebutVal is stored through its toString.
                        setIndiceInitial(AJParametreFacturation._recTauxIndiceDate(transaction, dateDebutVal)
                                .toString());
                    } else {
                        setIndiceInitial("0");
                    }
                }
            }

            // Position 7 (index 6) is replaced by the parameter found for the construction year
            // and the total insured sum; the six characters before and five after are kept, so a
            // one-character result leaves 12 characters. The string must already be at least 12
            // long for these substrings.
            AJCodeSysteme code = new AJCodeSysteme();
            code.setSession(transaction.getSession());

            String chiffre7 = new String(code.findParameter(transaction, "10000063", "VALSTA07", "0101"
                    + getAnneeConstruction(), sommeAssureeTotal.toString(), 0));
            setChiffreStatistique(getChiffreStatistique().substring(0, 6) + chiffre7
                    + getChiffreStatistique().substring(7, 12));

            // The building is saved within the caller's transaction; when the search had left the
            // transaction in error, none of the values above are set or saved.
            update(transaction);
        }
    }

    /**
     * Resolves commune, rue and parcel, checks the mandatory fields and the rue/commune link, then
     * checks chiffreStatistique position by position. It writes the building type into positions
     * 4-5, matches massif against position 2, builds idBatiment and, outside reprise, recomputes
     * position 7. Every problem is added to the statement's transaction rather than thrown, so all
     * failing checks are reported together.
     */
    @Override
    protected void _validate(final BStatement statement) {
        _recCommuneRue(statement.getTransaction());

        // Runs after _recCommuneRue so a commune given only by its OFS number already fills
        // idCommune.
        _propertyMandatory(statement.getTransaction(), getIdCommune(), "Le champ commune doit être renseigné");
        _propertyMandatory(statement.getTransaction(), getIdType(), "Le champ type de bâtiment doit être renseigné");

        if (!JAUtil.isIntegerEmpty(getIdBatimentInterne())) {
            idCommune = getIdCommune();
            idRue = getIdRue();
        }

        // getRue loads the rue, and its commune id must equal the building's; an idRue from
        // another commune is refused.
        if (!JAUtil.isIntegerEmpty(getIdRue()) && !getRue().getIdCommune().equalsIgnoreCase(getIdCommune())) {
            _addError(statement.getTransaction(), "Le numéro de rue ne fait pas partie de la commune");
        }

        // Right-pads with zeros to 12 characters: 2130415 has length 7, so j is 5 and the result
        // is 213041500000. A value of 12 characters or more gets no padding, since j is then zero
        // or negative.
        String newChiffreStatistique = getChiffreStatistique();
        int j = 12 - getChiffreStatistique().length();

        for (int i = 0; i < j; i++) {
            newChiffreStatistique = newChiffreStatistique + "0";
        }

        setChiffreStatistique(newChiffreStatistique);

        // Controle du chiffre statistique
        if (!JAUtil.isStringEmpty(getChiffreStatistique())) {
            // Each position is one character converted through _dbWriteNumeric and Integer. Traced
            // on 213041500000: position 1 is 2 (1 to 4), position 2 is 1, position 3 is 3,
            // position 6 is 1, position 7 is 5 and positions 8 to 11 are 0, so no error. Positions
            // 4, 5 and 12 have no check here.
            Integer nbre1 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    0, 1)));
            int nb1 = nbre1.intValue();
            // The single | and & evaluate both sides; with plain int comparisons the outcome
            // equals that of || and &&.
            if ((nb1 > 4) | (nb1 < 1)) {
                _addError(statement.getTransaction(), "Position 1 n'est pas comprise entre les valeurs 1 et 4");
            }

            Integer nbre2 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    1, 2)));
            int nb2 = nbre2.intValue();
            if ((nb2 != 1) & (nb2 != 3)) {
                _addError(statement.getTransaction(), "Position 2 doit contenir les valeurs 1 = Massif ou 3 = Non massif");
            }

            Integer nbre3 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    2, 3)));
            int nb3 = nbre3.intValue();
            if ((nb3 != 1) & (nb3 != 3)) {
                _addError(statement.getTransaction(), "Position 3 doit contenir les valeurs 1 = Incombustible ou 3 = Combustible");
            }

            Integer nbre6 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    5, 6)));
            int nb6 = nbre6.intValue();
            if ((nb6 != 1) & (nb6 != 0)) {
                _addError(statement.getTransaction(), "Position 6 doit contenir les valeurs 0 = pas paratonnerre ou 1 = Paratonnerre");
            }

            Integer nbre7 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    6, 7)));
            int nb7 = nbre7.intValue();
            if ((nb7 > 9) | (nb7 < 1)) {
                _addError(statement.getTransaction(), "Position 7 n'est pas comprise entre les valeurs 1 et 9");
            }

            Integer nbre8 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    7, 8)));
            int nb8 = nbre8.intValue();
            if ((nb8 > 8) | (nb8 < 0)) {
                _addError(statement.getTransaction(), "Position 8 n'est pas comprise entre les valeurs 0 et 8");
            }

            Integer nbre9 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    8, 9)));
            int nb9 = nbre9.intValue();
            if ((nb9 != 1) & (nb9 != 0) & (nb9 != 9)) {
                _addError(statement.getTransaction(), "Position 9 doit contenir les valeurs 0 = rien ou 1 = surprime risque inondation ou 9 = dossier police du feu soldé provisoire");
            }

            Integer nbre10 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    9, 10)));
            int nb10 = nbre10.intValue();
            if ((nb10 > 3) | (nb10 < 0)) {
                _addError(statement.getTransaction(), "Position 10 n'est pas comprise entre les valeurs 0 et 3");
            }

            Integer nbre11 = new Integer(_dbWriteNumeric(statement.getTransaction(), getChiffreStatistique().substring(
                    10, 11)));
            int nb11 = nbre11.intValue();
            if ((nb11 > 1) | (nb11 < 0)) {
                _addError(statement.getTransaction(), "Position 11 doit contenir les valeurs 0 = rien ou 1 = poste incendie");
            }
        }

        String newChiffreStat = "";

        // Mettre a jour le chiffre statistique avec le type de batiment
        if (!JAUtil.isIntegerEmpty(getIdType())) {
            // The type's user code goes into positions 4 and 5 as substring(0,3) + code +
            // substring(5,12). A two-character code keeps the length at 12; a code of another
            // length shifts every later position.
            String typeBatiment = getType().getCurrentCodeUtilisateur().getCodeUtilisateur();

            newChiffreStat = getChiffreStatistique().substring(0, 3) + typeBatiment
                    + getChiffreStatistique().substring(5, 12);

            setChiffreStatistique(newChiffreStat);
        }

        // Massif true requires 1 at position 2 and false requires 3. This check follows the type
        // insertion, which leaves position 2 untouched.
        String massifChiffre = "3";

        if (getMassif()) {
            massifChiffre = "1";
        }

        // Controle du massif
        String chiffreMassif = "";

        chiffreMassif = getChiffreStatistique().substring(1, 2);

        if (!chiffreMassif.equalsIgnoreCase(massifChiffre)) {
            _addError(statement.getTransaction(), "Le code massif ne correspond pas au chiffre statistique massif");
        }

        // idBatiment joins the commune number, the rue number padded to 5 through
        // JAUtil.padInteger (literal 00000 without a rue), the building number padded to 4, and
        // the letter as typed.
        String nRue = "00000";

        if (!JAUtil.isIntegerEmpty(getIdRue())) {
            nRue = JAUtil.padInteger(getRue().getNumero(), 5);
        }

        String nBatiment = JAUtil.padInteger(getNumeroBatiment(), 4);

        setIdBatiment(getCommune().getNumero() + nRue + nBatiment + getLettreBatiment());

        // lecture du numero RF de la parcelle
        if (!isBReprise()) {
            // Outside reprise, idNoParcellePPE is always taken from getParcelle, which reloads the
            // parcel when idNoParcelle is set, overriding any value set earlier.
            setIdNoParcellePPE(getParcelle().getNoParcellerf());
        }

        // A non-empty radiation date makes the radiation motif mandatory.
        if (!getDaRadiationBatiment().equalsIgnoreCase("")) {
            _propertyMandatory(statement.getTransaction(), getIdTypeRadiationBatiment(),
                    "Le champ motif de radiation doit être renseigné");
        }

        // Position 7 is recomputed from the stored somAssureCal, after the range check above ran
        // on the previous value. A failing lookup is printed and leaves the statistic code
        // unchanged.
        if (!isBReprise()) {
            AJCodeSysteme code = new AJCodeSysteme();
            code.setSession(getSession());

            try {
                String chiffre7 = new String(code.findParameter(statement.getTransaction(), "10000063", "VALSTA07",
                        "0101" + getAnneeConstruction(), getSomAssureCal(), 0));
                setChiffreStatistique(getChiffreStatistique().substring(0, 6) + chiffre7
                        + getChiffreStatistique().substring(7, 12));
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    @Override
    protected void _writePrimaryKey(final BStatement statement) throws Exception {
        // The internal id is the only key column.
        statement.writeKey("OBAIDE", _dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "ID Batiment interne"));
    }

    @Override
    protected void _writeProperties(final BStatement statement) throws Exception {
        // Writes every persisted field under the same columns _readProperties reads; OBAIDE
        // appears both as key and as field.
        statement.writeField("OBAIDE", _dbWriteNumeric(statement.getTransaction(), getIdBatimentInterne(), "ID Batiment interne"));
        statement.writeField("PRUIDE", _dbWriteNumeric(statement.getTransaction(), getIdRue(), "ID Rue"));
        statement.writeField("TADRID", _dbWriteNumeric(statement.getTransaction(), getIdAdresse(), "ID Adresse"));
        statement.writeField("PCOMID", _dbWriteNumeric(statement.getTransaction(), getIdCommune(), "ID Commune"));
        statement.writeField("OPARID", _dbWriteNumeric(statement.getTransaction(), getIdNoParcelle(), "No parcelle"));
        statement.writeField("OPARPI", _dbWriteString(statement.getTransaction(), getIdNoParcellePPE(), "No parcelle PPE"));
        statement.writeField("OBAIDA", _dbWriteString(statement.getTransaction(), getIdBatiment(), "Id batiment"));
        statement.writeField("OBANBA", _dbWriteNumeric(statement.getTransaction(), getNumeroBatiment(), "Numéro batiment"));
        statement.writeField("OBALET", _dbWriteString(statement.getTransaction(), getLettreBatiment(), "Lettre batiment"));
        statement.writeField("OBALIE", _dbWriteString(statement.getTransaction(), getLieu(), "Lieu"));
        statement.writeField("CSTYBA", _dbWriteNumeric(statement.getTransaction(), getIdType(), "Type batiment"));
        statement.writeField("CSBAST", _dbWriteNumeric(statement.getTransaction(), getBatimentStatut(),
                "Batiment statut"));
        statement.writeField("OBACST", _dbWriteString(statement.getTransaction(), getChiffreStatistique(),
                "Chiffre statistique"));
        statement.writeField("OBAINI", _dbWriteNumeric(statement.getTransaction(), getIndiceInitial(),
                "Indice initial"));
        statement.writeField("OBAANC", _dbWriteNumeric(statement.getTransaction(), getAnneeConstruction(),
                "Annee construction"));
        statement.writeField("OBAVOL", _dbWriteNumeric(statement.getTransaction(), getVolumeCal(), "Volume cal"));
        statement.writeField("CSTYOB", _dbWriteNumeric(statement.getTransaction(), getTypeObjetBathis(),
                "Type objet bathis"));
        statement.writeField("OBAMAS", _dbWriteBoolean(statement.getTransaction(), getMassif(), "Massif"));
        statement.writeField("OBAAXX", _dbWriteString(statement.getTransaction(), getAxeX(), "Axe X"));
        statement.writeField("OBAAXY", _dbWriteString(statement.getTransaction(), getAxeY(), "Axe Y"));
        statement.writeField("OBASOI", _dbWriteNumeric(statement.getTransaction(), getSomAssureCalInitial(),
                "Somme assuré cal initial"));
        statement.writeField("OBASOC", _dbWriteNumeric(statement.getTransaction(), getSomAssureCal(), "Somme assuré cal"));
        statement.writeField("OBAPCA", _dbWriteNumeric(statement.getTransaction(), getPrimeCal(), "Prime cal"));
        statement.writeField("OBADRE", _dbWriteDateAMJ(statement.getTransaction(), getDerniereRevision(),
                "Dernière révision"));
        statement.writeField("CSTYRB", _dbWriteNumeric(statement.getTransaction(), getIdTypeRadiationBatiment(),
                "Type radiation batiment"));
        statement.writeField("OBADRA", _dbWriteDateAMJ(statement.getTransaction(), getDaRadiationBatiment(),
                "Date radiation batiment"));
        statement.writeField("OBANPR", _dbWriteNumeric(statement.getTransaction(), getProprietaireIndicati(),
                "Proprietaire indicati"));
        statement.writeField("OBACLA", _dbWriteNumeric(statement.getTransaction(), getClasseBatiment(), "Classe"));
        statement.writeField("CSTYZO", _dbWriteNumeric(statement.getTransaction(), getTypeZoneBatiment(),
                "Type zone batiment"));
        statement.writeField("CSOPTY", _dbWriteNumeric(statement.getTransaction(), getIdTypeObjet(), "Type objet"));
        statement.writeField("CSOPGA", _dbWriteNumeric(statement.getTransaction(), getIdGenreAssurance(),
                "Genre assurance"));
        statement.writeField("OBAANR", _dbWriteNumeric(statement.getTransaction(), getAnneeReprise(), "Année de reprise"));
        statement.writeField("OBANBO", _dbWriteNumeric(statement.getTransaction(), getNbrObjet(), "nbr objets"));
        statement.writeField("OBAOBI", _dbWriteNumeric(statement.getTransaction(), getNbrObjetId(), "id Objet"));
    }

    /**
     * Reads the locality name of the owner's address through getTiers; the adresseTiers field is
     * not used.
     */
    public String getAdresseTiers() throws JAException {
        return getTiers().getAdresse().getLocaliteNom();
    }

    public String getAnneeConstruction() {
        return anneeConstruction;
    }

    public String getAnneeReprise() {
        return anneeReprise;
    }

    public String getAxeX() {
        return axeX;
    }

    public String getAxeY() {
        return axeY;
    }

    public String getBatimentStatut() {
        return batimentStatut;
    }

    public String getChiffreStatistique() {
        return chiffreStatistique;
    }

    public String getClasseBatiment() {
        return classeBatiment;
    }

    /**
     * Reads the label of the owner's internal code through getTiers; the codeInterneTiers field is
     * not used.
     */
    public String getCodeInterneTiers() {
        return ((AJCode) getTiers().getCodeInterne()).getCurrentCodeUtilisateur().getLibelle();
    }

    /**
     * Lazily loads the commune: by idCommune when set, otherwise by searching its OFS number. Load
     * failures add an error with a null transaction instead of throwing. With neither id, an empty
     * AJCommune carrying only the session is cached and returned.
     */
    public AJCommune getCommune() {
        if (commune == null) {
            commune = new AJCommune();
            commune.setSession(getSession());

            if (!JAUtil.isIntegerEmpty(getIdCommune())) {
                commune.setIdCommune(getIdCommune());

                try {
                    commune.retrieveWithoutErrors();

                    if (commune.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
                // Sans id de commune on cherche par son numero
                // ofs
            } else if (!JAUtil.isIntegerEmpty(getIdCommuneOFS())) {
                AJCommuneManager communeOFSManager = new AJCommuneManager();

                communeOFSManager.setSession(getSession());
                communeOFSManager.setForNumeroOFS(getIdCommuneOFS());

                try {
                    communeOFSManager.findWithoutErrors();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On the OFS path the found entity replaces the empty one built above and fills
                // idCommune, so later calls and _validate use that id.
                if (!isOnError() && (communeOFSManager.size() > 0)) {
                    commune = (AJCommune) communeOFSManager.getEntity(0);
                    setIdCommune(commune.getIdCommune());
                }
            }
        }

        return commune;
    }

    public String getDaRadiationBatiment() {
        return daRadiationBatiment;
    }

    public String getDateRadiationMemoriser() {
        return dateRadiationMemoriser;
    }

    public String getDerniereRevision() {
        return derniereRevision;
    }

    public String getDistrictCommune() {
        // Label of the commune's district code, read through the cached commune; the
        // districtCommune field is not used.
        return ((AJCode) getCommune().getDistrict()).getCurrentCodeUtilisateur().getLibelle();
    }

    /**
     * Loaded once, on first call; a later setIdGenreAssurance does not refresh it, and
     * _resetPointers does not clear it.
     */
    public AJCodeSysteme getGenreAssurance() {
        if (genreAssurance == null) {
            genreAssurance = new AJCodeSysteme();
            genreAssurance.setSession(getSession());

            genreAssurance.getCode(getIdGenreAssurance());
        }

        return genreAssurance;
    }

    public String getIdAdresse() {
        return idAdresse;
    }

    public String getIdBatiment() {
        return idBatiment;
    }

    public String getIdBatimentInterne() {
        return idBatimentInterne;
    }

    public String getIdCommune() {
        return idCommune;
    }

    public String getIdCommuneMemorise() {
        return idCommuneMemorise;
    }

    public String getIdCommuneOFS() {
        return idCommuneOFS;
    }

    public String getIdCommuneOFSListe() {
        // Returns the cached commune's number, not the idCommuneOFSListe field.
        return getCommune().getNumero();
    }

    public String getIdGenreAssurance() {
        return idGenreAssurance;
    }

    public String getIdNoParcelle() {
        return idNoParcelle;
    }

    public String getIdNoParcellePPE() {
        return idNoParcellePPE;
    }

    public String getIdRue() {
        return idRue;
    }

    public String getIdRueMemoriser() {
        return idRueMemoriser;
    }

    public String getIdRueOFS() {
        return idRueOFS;
    }

    public String getIdRueOFSListe() {
        // Returns the rue number through getRue, not the idRueOFSListe field.
        return getRue().getNumero();
    }

    public String getIdType() {
        return idType;
    }

    public String getIdTypeObjet() {
        return idTypeObjet;
    }

    public String getIdTypeRadiationBatiment() {
        return idTypeRadiationBatiment;
    }

    public String getIndiceInitial() {
        // Stored text goes through JANumberFormatter.deQuote before being returned.
        return JANumberFormatter.deQuote(indiceInitial);
    }

    public String getIndiceInitialFormatSF() {
        // For the ID_CODEVALEUR_SF genre the index is shown as an empty string; any other genre
        // shows the stored value.
        if (getIdGenreAssurance().equalsIgnoreCase(ID_CODEVALEUR_SF)) {
            return "";
        } else {
            return JANumberFormatter.deQuote(indiceInitial);
        }
    }

    /**
     * Fills the five navigation counters by counting sinistres, estimations and fire police files
     * with radiation-date filter 0, and all texts and characteristics of the building. Counts are
     * turned into strings through BigDecimal. An exception is printed and stops the remaining
     * counts, which then keep their previous values.
     */
    public void getInfoNavi() {
        try {
            AJSinistreManager sinistreManager = new AJSinistreManager();

            sinistreManager.setSession(getSession());
            sinistreManager.setForIdBatiment(getIdBatimentInterne());
            sinistreManager.setForDateRadiation("0");
            nbrSinistre = new BigDecimal(sinistreManager.getCount()).toString();

            AJEstimationManager estimationManager = new AJEstimationManager();

            estimationManager.setSession(getSession());
            estimationManager.setForIdBatimentInterne(getIdBatimentInterne());
            estimationManager.setForDateRadiation("0");
            nbrEstimation = new BigDecimal(estimationManager.getCount()).toString();

            AJPoliceFeuManager policeManager = new AJPoliceFeuManager();

            policeManager.setSession(getSession());
            policeManager.setForIdBatimentInterne(getIdBatimentInterne());
            policeManager.setForDateRadiation("0");
            nbrPF = new BigDecimal(policeManager.getCount()).toString();

            AJBatimentTexteManager batimentTexteManager = new AJBatimentTexteManager();

            batimentTexteManager.setSession(getSession());
            batimentTexteManager.setForIdBatimentInterne(getIdBatimentInterne());
            nbrTexte = new BigDecimal(batimentTexteManager.getCount()).toString();

            AJBatimentCaracteristiqueManager batimentCaracteristiqueManager = new AJBatimentCaracteristiqueManager();

            batimentCaracteristiqueManager.setSession(getSession());
            batimentCaracteristiqueManager.setForIdBatimentInterne(getIdBatimentInterne());
            nbrCaracteristique = new BigDecimal(batimentCaracteristiqueManager.getCount()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getInitChiffreStatistique() {
        // Returns this fixed literal on every call; the initChiffreStatistique field written by
        // the setter is never read.
        return "111200600000";
    }

    public String getLettreBatiment() {
        return lettreBatiment;
    }

    public String getLettreBatimentMemorise() {
        return lettreBatimentMemorise;
    }

    public String getLieu() {
        return lieu;
    }

    public Boolean getMassif() {
        return massif;
    }

    public Boolean getMassifMemoriser() {
        return massifMemoriser;
    }

    public String getMassifOuiNon() {
        // Maps massif true to 1 and false to 2, the inverse of setMassifOuiNon, and also stores
        // the result in massifOuiNon.
        if (massif) {
            massifOuiNon = "1";
        } else {
            massifOuiNon = "2";
        }

        return massifOuiNon;
    }

    public AJCodeSysteme getMassifOuiNoncs() {
        // Creates the code object once, then reloads it whenever the current massif value differs
        // from the loaded code id, so toggling massif is reflected on the next call.
        if (massifOuiNoncs == null) {
            massifOuiNoncs = new AJCodeSysteme();
            massifOuiNoncs.setSession(getSession());
        }

        if (!getMassifOuiNon().equalsIgnoreCase(massifOuiNoncs.getIdCode())) {
            if (!JAUtil.isIntegerEmpty(getMassifOuiNon())) {
                massifOuiNoncs.getCode(getMassifOuiNon());
            }
        }

        return massifOuiNoncs;
    }

    public AJCodeSystemeManager getMassifOuiNoncss() {
        if (massifOuiNoncss == null) {
            massifOuiNoncss = new AJCodeSystemeManager();
            massifOuiNoncss.setSession(getSession());
            // The PARBASE list is loaded once, in the session language.
            massifOuiNoncss.getListeCodes("PARBASE", getSession().getIdLangue());
        }

        return massifOuiNoncss;
    }

    public String getNbrCaracteristique() {
        return nbrCaracteristique;
    }

    public String getNbrEstimation() {
        return nbrEstimation;
    }

    public String getNbrObjet() {
        return nbrObjet;
    }

    public String getNbrObjetId() {
        return nbrObjetId;
    }

    public String getNbrPF() {
        return nbrPF;
    }

    public String getNbrSinistre() {
        return nbrSinistre;
    }

    public String getNbrTexte() {
        return nbrTexte;
    }

    public String getNomCommune() {
        return nomCommune;
    }

    /**
     * Joins commune number and name and cuts the result to 20 characters: 5586 and
     * Lausanne-Ouchy-Vidy give 5586 Lausanne-Ouchy-.
     */
    public String getNomCommuneEcranRecherche() {
        int size = 20;
        String str = getCommune().getNumero() + " " + getCommune().getNom();

        if (str.length() > size) {
            str = str.substring(0, size);
        }

        return str;
    }

    public String getNomTiers() {
        // Reads the name from the owner loaded by getTiers; the nomTiers field is not used.
        return getTiers().getNomTiers();
    }

    public String getNomTiersEcranRecherche() {
        // Shares the tiers cache with getTiers and returns name, space-comma and id. Without an
        // owner it returns a single space; a failed load is silently ignored and also leaves the
        // single space or whatever the partial load produced.
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }

        String str = " ";

        if (!JAUtil.isIntegerEmpty(getProprietaireIndicati())) {
            tiers.setIdTiers(getProprietaireIndicati());

            try {
                tiers.retrieveWithoutErrors();

                str = tiers.getNomTiers() + " ," + tiers.getIdTiers();
                tiers.isOnError();
            } catch (Exception e) {
            }
        }

        return str;
    }

    public String getNoParcelle() {
        return noParcelle;
    }

    public String getNumeroBatiment() {
        return numeroBatiment;
    }

    public String getNumeroBatimentMemoriser() {
        return numeroBatimentMemoriser;
    }

    public String getNumeroLettreBatiment() {
        String vNumLettre = new String("");

        // Building number followed by the letter when there is one: 12 and B give 12B, 12 and
        // empty give 12.
        vNumLettre = numeroBatiment + (JAUtil.isStringEmpty(lettreBatiment) ? "" : lettreBatiment);

        return vNumLettre;
    }

    public String getNumeroOFS() {
        return getCommune().getNumero();
    }

    /**
     * Unlike getCommune and getRue, the parcel is re-read on every call while idNoParcelle is set,
     * so changes in the database show up without a reset.
     */
    public AJParcelle getParcelle() {
        if (parcelle == null) {
            parcelle = new AJParcelle();
            parcelle.setSession(getSession());
        }

        if (!JAUtil.isIntegerEmpty(getIdNoParcelle())) {
            parcelle.setIdNoParcelle(getIdNoParcelle());

            try {
                parcelle.retrieveWithoutErrors();
            } catch (Exception e) {
                _addError(null, toString() + " Impossible de charger la sélection parcelle");
            }
        }

        return parcelle;
    }

    public String getPrimeCal() {
        return JANumberFormatter.deQuote(primeCal);
    }

    public String getProprietaireIndicati() {
        return proprietaireIndicati;
    }

    /**
     * Lazily loads the rue: by idRue when set, otherwise by OFS rue number within idCommune. Load
     * failures add an error with a null transaction. On the OFS path the found rue replaces the
     * empty one and fills idRue.
     */
    public AJRue getRue() {
        if (rue == null) {
            rue = new AJRue();
            rue.setSession(getSession());

            if (!JAUtil.isIntegerEmpty(getIdRue())) {
                rue.setIdRue(getIdRue());

                try {
                    rue.retrieveWithoutErrors();

                    if (rue.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            } else if (!JAUtil.isIntegerEmpty(getIdRueOFS()) && !JAUtil.isIntegerEmpty(getIdCommune())) {
                AJRueManager rueOFSManager = new AJRueManager();

                rueOFSManager.setSession(getSession());
                rueOFSManager.setForNumeroOFS(getIdRueOFS());
                rueOFSManager.setForIdCommune(getIdCommune());

                try {
                    rueOFSManager.findWithoutErrors();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isOnError() && (rueOFSManager.size() > 0)) {
                    rue = (AJRue) rueOFSManager.getEntity(0);
                    setIdRue(rue.getIdRue());
                }
            }
        }

        return rue;
    }

    public String getRueLieu() {
        // Only idRue equal to the text 0 selects lieu directly; for a listed commune lieu wins
        // over the street when filled, otherwise number and name are joined, as in 15 Rue du Lac.
        // The result is also kept in rueLieu.
        if (getIdRue().equalsIgnoreCase("0")) {
            rueLieu = getLieu();
        } else {
            // On teste si la commune appartient a la liste des communes
            // rue/lieu-dit
            String vIdCommuneOFS = new String(AJApplication.getAJApplication(getSession().getApplicationId())
                    .getIdCommuneOFSRueLieuDit());

            if (vIdCommuneOFS.indexOf(getIdCommuneOFS()) != -1) {
                if (JAUtil.isStringEmpty(getLieu())) {
                    rueLieu = getRue().getNumero() + " " + getRue().getNom();
                } else {
                    rueLieu = getLieu();
                }
            } else {
                rueLieu = getRue().getNumero() + " " + getRue().getNom();
            }
        }

        return rueLieu;
    }

    public String getRueLieuSansNumero() {
        // Same choice as getRueLieu but tests idRue with isIntegerEmpty instead of comparing with
        // 0, and returns the street name without its number.
        if (JAUtil.isIntegerEmpty(getIdRue())) {
            rueLieuSansNumero = getLieu();
        } else {
            // On teste si la commune appartient a la liste des communes
            // rue/lieu-dit
            String vIdCommuneOFS = new String(AJApplication.getAJApplication(getSession().getApplicationId())
                    .getIdCommuneOFSRueLieuDit());

            if (vIdCommuneOFS.indexOf(getIdCommuneOFS()) != -1) {
                if (JAUtil.isStringEmpty(getLieu())) {
                    rueLieuSansNumero = getRue().getNom();
                } else {
                    rueLieuSansNumero = getLieu();
                }
            } else {
                rueLieuSansNumero = getRue().getNom();
            }
        }

        return rueLieuSansNumero;
    }

    public String getSomAssureCal() {
        // Both insured sums pass through JANumberFormatter.deQuote; getVolumeCal returns its field
        // unchanged.
        return JANumberFormatter.deQuote(somAssureCal);
    }

    public String getSomAssureCalInitial() {
        return JANumberFormatter.deQuote(somAssureCalInitial);
    }

    public AJCodeSysteme getStat01() {
        if (stat01 == null) {
            stat01 = new AJCodeSysteme();
            stat01.setSession(getSession());
        }

        return stat01;
    }

    public AJCodeSysteme getStat02() {
        if (stat02 == null) {
            stat02 = new AJCodeSysteme();
            stat02.setSession(getSession());
        }

        return stat02;
    }

    public AJCodeSysteme getStat03() {
        if (stat03 == null) {
            stat03 = new AJCodeSysteme();
            stat03.setSession(getSession());
        }

        return stat03;
    }

    public AJCodeSysteme getStat06() {
        if (stat06 == null) {
            stat06 = new AJCodeSysteme();
            stat06.setSession(getSession());
        }

        return stat06;
    }

    public AJCodeSysteme getStat07() {
        if (stat07 == null) {
            stat07 = new AJCodeSysteme();
            stat07.setSession(getSession());
        }

        return stat07;
    }

    public AJCodeSysteme getStat08() {
        if (stat08 == null) {
            stat08 = new AJCodeSysteme();
            stat08.setSession(getSession());
        }

        return stat08;
    }

    public AJCodeSysteme getStat09() {
        if (stat09 == null) {
            stat09 = new AJCodeSysteme();
            stat09.setSession(getSession());
        }

        return stat09;
    }

    public AJCodeSysteme getStat10() {
        if (stat10 == null) {
            stat10 = new AJCodeSysteme();
            stat10.setSession(getSession());
        }

        return stat10;
    }

    public AJCodeSysteme getStat11() {
        if (stat11 == null) {
            stat11 = new AJCodeSysteme();
            stat11.setSession(getSession());
        }

        return stat11;
    }

    public AJCodeSysteme getStat12() {
        if (stat12 == null) {
            stat12 = new AJCodeSysteme();
            stat12.setSession(getSession());
        }

        return stat12;
    }

    /**
     * Loaded once from group BATSTA01 in the session language; the other getStats methods differ
     * only by group and field.
     */
    public AJCodeSystemeManager getStats01() {
        if (stats01 == null) {
            stats01 = new AJCodeSystemeManager();
            stats01.setSession(getSession());
            stats01.getListeCodesSup("BATSTA01", getSession().getIdLangue());
        }

        return stats01;
    }

    public AJCodeSystemeManager getStats02() {
        if (stats02 == null) {
            stats02 = new AJCodeSystemeManager();
            stats02.setSession(getSession());
            stats02.getListeCodesSup("BATSTA02", getSession().getIdLangue());
        }

        return stats02;
    }

    public AJCodeSystemeManager getStats03() {
        if (stats03 == null) {
            stats03 = new AJCodeSystemeManager();
            stats03.setSession(getSession());
            stats03.getListeCodesSup("BATSTA03", getSession().getIdLangue());
        }

        return stats03;
    }

    public AJCodeSystemeManager getStats06() {
        if (stats06 == null) {
            stats06 = new AJCodeSystemeManager();
            stats06.setSession(getSession());
            stats06.getListeCodesSup("BATSTA06", getSession().getIdLangue());
        }

        return stats06;
    }

    public AJCodeSystemeManager getStats07() {
        if (stats07 == null) {
            stats07 = new AJCodeSystemeManager();
            stats07.setSession(getSession());
            stats07.getListeCodesSup("BATSTA07", getSession().getIdLangue());
        }

        return stats07;
    }

    public AJCodeSystemeManager getStats08() {
        if (stats08 == null) {
            stats08 = new AJCodeSystemeManager();
            stats08.setSession(getSession());
            stats08.getListeCodesSup("BATSTA08", getSession().getIdLangue());
        }

        return stats08;
    }

    public AJCodeSystemeManager getStats09() {
        if (stats09 == null) {
            stats09 = new AJCodeSystemeManager();
            stats09.setSession(getSession());
            stats09.getListeCodesSup("BATSTA09", getSession().getIdLangue());
        }

        return stats09;
    }

    public AJCodeSystemeManager getStats10() {
        if (stats10 == null) {
            stats10 = new AJCodeSystemeManager();
            stats10.setSession(getSession());
            stats10.getListeCodesSup("BATSTA10", getSession().getIdLangue());
        }

        return stats10;
    }

    public AJCodeSystemeManager getStats11() {
        if (stats11 == null) {
            stats11 = new AJCodeSystemeManager();
            stats11.setSession(getSession());
            stats11.getListeCodesSup("BATSTA11", getSession().getIdLangue());
        }

        return stats11;
    }

    public AJCodeSystemeManager getStats12() {
        if (stats12 == null) {
            stats12 = new AJCodeSystemeManager();
            stats12.setSession(getSession());
            stats12.getListeCodesSup("BATSTA12", getSession().getIdLangue());
        }

        return stats12;
    }

    /**
     * Creates the tiers once, then reloads it whenever its id differs from proprietaireIndicati,
     * so changing the owner is reflected on the next call. With an empty owner id nothing is
     * loaded and the previous owner, if any, stays.
     */
    public AJTiers getTiers() {
        if (tiers == null) {
            tiers = new AJTiers();
            tiers.setSession(getSession());
        }

        if (!tiers.getIdTiers().equalsIgnoreCase(getProprietaireIndicati())) {
            if (!JAUtil.isIntegerEmpty(getProprietaireIndicati())) {
                tiers.setIdTiers(getProprietaireIndicati());

                try {
                    tiers.retrieveWithoutErrors();

                    if (tiers.isOnError()) {
                        _addError(null, "Impossible de charger la sélection");
                    }
                } catch (Exception e) {
                    _addError(null, "Impossible de charger la sélection");
                }
            }
        }

        return tiers;
    }

    /**
     * Loaded once from idType on first call; _validate reads its user code for positions 4-5, so a
     * later setIdType on the same instance keeps the old type.
     */
    public AJCodeSysteme getType() {
        if (type == null) {
            type = new AJCodeSysteme();
            type.setSession(getSession());

            type.getCode(getIdType());
        }

        return type;
    }

    /**
     * Label of the type's user code cut to 30 characters.
     */
    public String getTypeEcranRecherche() {
        int size = 30;
        String str = getType().getCurrentCodeUtilisateur().getCodeUtiLib();

        if (str.length() > size) {
            str = str.substring(0, size);
        }

        return str;
    }

    public AJCodeSysteme getTypeObjet() {
        if (typeObjet == null) {
            typeObjet = new AJCodeSysteme();
            typeObjet.setSession(getSession());

            typeObjet.getCode(getIdTypeObjet());
        }

        return typeObjet;
    }

    public String getTypeObjetBathis() {
        return typeObjetBathis;
    }

    public AJCodeSysteme getTypeRadiationBatiment() {
        if (typeRadiationBatiment == null) {
            typeRadiationBatiment = new AJCodeSysteme();
            typeRadiationBatiment.setSession(getSession());

            typeRadiationBatiment.getCode(getIdTypeRadiationBatiment());
        }

        return typeRadiationBatiment;
    }

    /**
     * Full BATTYP list in the session language, built only when no list is cached yet.
     */
    public AJCodeSystemeManager getTypes() {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getListeCodesSup("BATTYP", getSession().getIdLangue());
        }

        return types;
    }

    /**
     * Sized BATTYP list; ignored when getTypes already filled the shared field.
     */
    public AJCodeSystemeManager getTypes(final int newSize) {
        if (types == null) {
            types = new AJCodeSystemeManager();
            types.setSession(getSession());
            types.getSizedListeCodes("BATTYP", getSession().getIdLangue(), newSize);
        }

        return types;
    }

    public AJCodeSystemeManager getTypesRadiationBatiment() {
        if (typesRadiationBatiment == null) {
            typesRadiationBatiment = new AJCodeSystemeManager();
            typesRadiationBatiment.setSession(getSession());
            typesRadiationBatiment.getListeCodesSup("BATTYPRAD", getSession().getIdLangue());
        }

        return typesRadiationBatiment;
    }

    public String getTypeZoneBatiment() {
        return typeZoneBatiment;
    }

    /**
     * With exactly one object the link opens that object's detail; otherwise, or when counting
     * fails, it opens the building's object list. The count has no radiation filter, so a single
     * radiated object still leads to its detail.
     */
    public String getUrlObjet() {
        try {
            AJObjetManager objetManager = new AJObjetManager();
            AJObjet objet = null;

            objetManager.setSession(getSession());
            objetManager.setForIdBatimentInterne(getIdBatimentInterne());

            if (objetManager.getCount() == 1) {
                objetManager.find();
                objet = (AJObjet) objetManager.getEntity(0);

                return "_type=de&_section=batimentobjet&_dest=objet&id=" + objet.getIdObjetInterne();
            } else {
                return "_type=el&_section=batimentobjet&_dest=objet&id=" + getIdBatimentInterne();
            }
        } catch (Exception e) {
            return "_type=el&_section=batimentobjet&_dest=objet&id=" + getIdBatimentInterne();
        }
    }

    /**
     * Same rule as getUrlObjet, but a single object leads to its owner page; the fallback link is
     * identical to getUrlObjet's.
     */
    public String getUrlProprietaire() {
        try {
            AJObjetManager objetManager = new AJObjetManager();
            AJObjet objet = null;

            objetManager.setSession(getSession());
            objetManager.setForIdBatimentInterne(getIdBatimentInterne());

            if (objetManager.getCount() == 1) {
                objetManager.find();
                objet = (AJObjet) objetManager.getEntity(0);

                return "_type=ca&_section=batimentobjet&_dest=proprietaire&id=" + objet.getIdObjetInterne();
            } else {
                return "_type=el&_section=batimentobjet&_dest=objet&id=" + getIdBatimentInterne();
            }
        } catch (Exception e) {
            return "_type=el&_section=batimentobjet&_dest=objet&id=" + getIdBatimentInterne();
        }
    }

    public String getVolumeCal() {
        return volumeCal;
    }

    @Override
    public boolean hasSpy() {
        return true;
    }

    public boolean isBReprise() {
        return bReprise;
    }

    public boolean isFlagMajExterne() {
        return flagMajExterne;
    }

    void setAdresseTiers(final String newAdresseTiers) {
        adresseTiers = newAdresseTiers;
    }

    public void setAnneeConstruction(final String newAnneeConstruction) {
        anneeConstruction = newAnneeConstruction;
    }

    public void setAnneeReprise(final String newAnneeReprise) {
        anneeReprise = newAnneeReprise;
    }

    public void setAxeX(final String newAxeX) {
        axeX = newAxeX;
    }

    public void setAxeY(final String newAxeY) {
        axeY = newAxeY;
    }

    public void setBatimentStatut(final String newBatimentStatut) {
        batimentStatut = newBatimentStatut;
    }

    public void setBReprise(final boolean newBReprise) {
        bReprise = newBReprise;
    }

    public void setChiffreStatistique(final String newChiffreStatistique) {
        chiffreStatistique = newChiffreStatistique;
    }

    public void setClasseBatiment(final String newClasseBatiment) {
        classeBatiment = newClasseBatiment;
    }

    void setCodeInterneTiers(final String newCodeInterneTiers) {
        codeInterneTiers = newCodeInterneTiers;
    }

    public void setCommune(final AJCommune newCommune) {
        commune = newCommune;
    }

    public void setDaRadiationBatiment(final String newDaRadiationBatiment) {
        daRadiationBatiment = newDaRadiationBatiment;
    }

    void setDateRadiationMemoriser(final String newDateRadiationMemoriser) {
        dateRadiationMemoriser = newDateRadiationMemoriser;
    }

    public void setDerniereRevision(final String newDerniereRevision) {
        derniereRevision = newDerniereRevision;
    }

    void setDistrictCommune(final String newDistrictCommune) {
        districtCommune = newDistrictCommune;
    }

    public void setFlagMajExterne(final boolean newFlagMajExterne) {
        flagMajExterne = newFlagMajExterne;
    }

    public void setGenreAssurance(final AJCodeSysteme newGenreAssurance) {
        genreAssurance = newGenreAssurance;
    }

    public void setIdAdresse(final String newIdAdresse) {
        idAdresse = newIdAdresse;
    }

    public void setIdBatiment(final String newIdBatiment) {
        idBatiment = newIdBatiment;
    }

    public void setIdBatimentInterne(final String newIdBatimentInterne) {
        idBatimentInterne = newIdBatimentInterne;
    }

    public void setIdCommune(final String newIdCommune) {
        idCommune = newIdCommune;
    }

    public void setIdCommuneMemorise(final String newIdCommuneMemorise) {
        idCommuneMemorise = newIdCommuneMemorise;
    }

    public void setIdCommuneOFS(final String newIdCommuneOFS) {
        idCommuneOFS = newIdCommuneOFS;
    }

    public void setIdGenreAssurance(final String newIdGenreAssurance) {
        idGenreAssurance = newIdGenreAssurance;
    }

    public void setIdNoParcelle(final String newIdNoParcelle) {
        idNoParcelle = newIdNoParcelle;
    }

    public void setIdNoParcellePPE(final String newIdNoParcellePPE) {
        idNoParcellePPE = newIdNoParcellePPE;
    }

    public void setIdRue(final String newIdRue) {
        idRue = newIdRue;
    }

    public void setIdRueMemoriser(final String newIdRueMemoriser) {
        idRueMemoriser = newIdRueMemoriser;
    }

    public void setIdRueOFS(final String newIdRueOFS) {
        idRueOFS = newIdRueOFS;
    }

    public void setIdType(final String newIdType) {
        idType = newIdType;
    }

    public void setIdTypeObjet(final String newIdTypeObjet) {
        idTypeObjet = newIdTypeObjet;
    }

    public void setIdTypeRadiationBatiment(final String newIdTypeRadiationBatiment) {
        idTypeRadiationBatiment = newIdTypeRadiationBatiment;
    }

    public void setIndiceInitial(final String newIndiceInitial) {
        indiceInitial = newIndiceInitial;
    }

    public void setInitChiffreStatistique(final String newInitChiffreStatistique) {
        initChiffreStatistique = newInitChiffreStatistique;
    }

    public void setLettreBatiment(final String newLettreBatiment) {
        // The letter is stored in upper case, so b and B count as the same letter in the duplicate
        // check; a null argument throws NullPointerException.
        lettreBatiment = newLettreBatiment.toUpperCase();
    }

    public void setLettreBatimentMemorise(final String newLettreBatimentMemorise) {
        lettreBatimentMemorise = newLettreBatimentMemorise;
    }

    public void setLieu(final String newLieu) {
        lieu = newLieu;
    }

    public void setMassif(final Boolean newMassif) {
        massif = newMassif;
    }

    public void setMassifOuiNon(final String newMassifOuiNon) {
        // Only 1 sets massif to true; any other value, including 2, sets false, and a null
        // argument throws NullPointerException at equalsIgnoreCase.
        massifOuiNon = newMassifOuiNon;

        if (massifOuiNon.equalsIgnoreCase("1")) {
            setMassif(new Boolean(true));
        } else {
            setMassif(new Boolean(false));
        }
    }

    public void setMassifOuiNoncs(final AJCodeSysteme newMassifOuiNoncs) {
        massifOuiNoncs = newMassifOuiNoncs;
    }

    public void setMassifOuiNoncss(final AJCodeSystemeManager newMassifOuiNoncss) {
        massifOuiNoncss = newMassifOuiNoncss;
    }

    public void setNbrCaracteristique(final String newNbrCaracteristique) {
        nbrCaracteristique = newNbrCaracteristique;
    }

    public void setNbrEstimation(final String newNbrEstimation) {
        nbrEstimation = newNbrEstimation;
    }

    public void setNbrObjet(final String newNbrObjet) {
        nbrObjet = newNbrObjet;
    }

    public void setNbrObjetId(final String newNbrObjetId) {
        nbrObjetId = newNbrObjetId;
    }

    public void setNbrPF(final String newNbrPF) {
        nbrPF = newNbrPF;
    }

    public void setNbrSinistre(final String newNbrSinistre) {
        nbrSinistre = newNbrSinistre;
    }

    public void setNbrTexte(final String newNbrTexte) {
        nbrTexte = newNbrTexte;
    }

    public void setNomCommune(final String newNomCommune) {
        nomCommune = newNomCommune;
    }

    void setNomTiers(final String newNomTiers) {
        nomTiers = newNomTiers;
    }

    public void setNoParcelle(final String newNoParcelle) {
        noParcelle = newNoParcelle;
    }

    public void setNumeroBatiment(final String newNumeroBatiment) {
        numeroBatiment = newNumeroBatiment;
    }

    public void setNumeroBatimentMemoriser(final String newNumeroBatimentMemoriser) {
        numeroBatimentMemoriser = newNumeroBatimentMemoriser;
    }

    public void setNumeroOFS(final String newNumeroOFS) {
        numeroOFS = newNumeroOFS;
    }

    public void setParcelle(final AJParcelle newParcelle) {
        parcelle = newParcelle;
    }

    public void setPrimeCal(final String newPrimeCal) {
        primeCal = newPrimeCal;
    }

    public void setProprietaireIndicati(final String newProprietaireIndicati) {
        proprietaireIndicati = newProprietaireIndicati;
    }

    public void setRue(final AJRue newRue) {
        rue = newRue;
    }

    public void setRueLieu(final String newRueLieu) {
        rueLieu = newRueLieu;
    }

    void setRueLieuSansNumero(final String newRueLieuSansNumero) {
        rueLieuSansNumero = newRueLieuSansNumero;
    }

    public void setSomAssureCal(final String newSomAssureCal) {
        somAssureCal = newSomAssureCal;
    }

    public void setSomAssureCalInitial(final String newSomAssureCalInitial) {
        somAssureCalInitial = newSomAssureCalInitial;
    }

    public void setStat01(final AJCodeSysteme newStat01) {
        stat01 = newStat01;
    }

    public void setStat02(final AJCodeSysteme newStat02) {
        stat02 = newStat02;
    }

    public void setStat03(final AJCodeSysteme newStat03) {
        stat03 = newStat03;
    }

    public void setStat06(final AJCodeSysteme newStat06) {
        stat06 = newStat06;
    }

    public void setStat07(final AJCodeSysteme newStat07) {
        stat07 = newStat07;
    }

    public void setStat08(final AJCodeSysteme newStat08) {
        stat08 = newStat08;
    }

    public void setStat09(final AJCodeSysteme newStat09) {
        stat09 = newStat09;
    }

    public void setStat10(final AJCodeSysteme newStat10) {
        stat10 = newStat10;
    }

    public void setStat11(final AJCodeSysteme newStat11) {
        stat11 = newStat11;
    }

    public void setStat12(final AJCodeSysteme newStat12) {
        stat12 = newStat12;
    }

    void setStats01(final AJCodeSystemeManager newStats01) {
        stats01 = newStats01;
    }

    void setStats02(final AJCodeSystemeManager newStats02) {
        stats02 = newStats02;
    }

    void setStats03(final AJCodeSystemeManager newStats03) {
        stats03 = newStats03;
    }

    void setStats06(final AJCodeSystemeManager newStats06) {
        stats06 = newStats06;
    }

    void setStats07(final AJCodeSystemeManager newStats07) {
        stats07 = newStats07;
    }

    void setStats08(final AJCodeSystemeManager newStats08) {
        stats08 = newStats08;
    }

    void setStats09(final AJCodeSystemeManager newStats09) {
        stats09 = newStats09;
    }

    void setStats10(final AJCodeSystemeManager newStats10) {
        stats10 = newStats10;
    }

    void setStats11(final AJCodeSystemeManager newStats11) {
        stats11 = newStats11;
    }

    void setStats12(final AJCodeSystemeManager newStats12) {
        stats12 = newStats12;
    }

    public void setTiers(final AJTiers newTiers) {
        tiers = newTiers;
    }

    public void setType(final AJCodeSysteme newType) {
        type = newType;
    }

    public void setTypeObjet(final AJCodeSysteme newTypeObjet) {
        typeObjet = newTypeObjet;
    }

    public void setTypeObjetBathis(final String newTypeObjetBathis) {
        typeObjetBathis = newTypeObjetBathis;
    }

    public void setTypeRadiationBatiment(final AJCodeSysteme newTypeRadiationBatiment) {
        typeRadiationBatiment = newTypeRadiationBatiment;
    }

    void setTypes(final AJCodeSystemeManager newTypes) {
        types = newTypes;
    }

    void setTypesRadiationBatiment(final AJCodeSystemeManager newTypesRadiationBatiment) {
        typesRadiationBatiment = newTypesRadiationBatiment;
    }

    public void setTypeZoneBatiment(final String newTypeZoneBatiment) {
        typeZoneBatiment = newTypeZoneBatiment;
    }

    public void setVolumeCal(final String newVolumeCal) {
        volumeCal = newVolumeCal;
    }
}
