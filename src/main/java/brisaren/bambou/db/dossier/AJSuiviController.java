/*
 * Drives the follow-up of a dossier from phase to phase. creationSuivi writes one AJSuivi row for
 * each action of the first phase of the dossier's phase type, then calls controleSuivi.
 * controleSuivi loops: it reloads the dossier entity, evaluates each open row's action by its
 * program code, and marks finished rows through majSuivi. When a pass picks a next phase,
 * _creationLancePhaseActionSuivante writes that phase's rows and mails the assigned group. The
 * fields entite, idTypePhase, msgErreur, realise, rappelAEditer, nbrSemaineDecale and
 * methodeDateDecalage carry state between these calls.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.checker.AJCheckerBuilder;
import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.DateFormatter;
import brisaren.framework.messaging.FWSmtpClient;
import brisaren.framework.secure.FWSecureConstants;
import brisaren.framework.secure.user.FWSecureGroupUser;
import brisaren.framework.secure.user.FWSecureGroupUsers;
import brisaren.framework.secure.user.FWSecureUser;
import brisaren.framework.security.FWSecurityUser;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BApplication;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JACalendarGregorian;
import brisaren.globall.util.JAUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Classe effectuant la gestion du suivi<br>
 * 
 */
public class AJSuiviController {

    /** Code système: appel d'une méthode de l'entité */
    public final static int APPEL_METHODE = 10;

    /**
     * Code système: test booléen effectué par un checker<br>
     */
    public final static int CHECKER_BOOLEAN = 13;
    /** id du type code système */
    public final static int CTRL_CODE = 2;

    /** id du type code système */
    public final static int CTRL_MONTANT = 1;

    /**
     * Document de fin suivi de dossier<br>
     */
    public final static String DOCUMENT_FIN_SUIVI1 = "99999";
    /**
     * Document de fin suivi de dossier<br>
     */
    public final static String DOCUMENT_FIN_SUIVI2 = "999999";

    public final static String DOCUMENT_RAPPEL_FACTURE_SINISTRE = "79";

    /**
     * Document sinistre<br>
     */
    public final static String DOCUMENT_RAPPEL_RECOURS = "78";

    /** Code système: envoi d'un document */
    public final static int ENVOI_DOCUMENT = 3;

    /** envoi de document avec test de validation */
    public final static int ENVOI_DOCUMENT_VALIDATION = 5;

    /** correspond à l'instance ATC */
    public final static String ATC = "brisaren.bambou.db.atc.AJATC";

    /**
     * Type d'entitée: estimation<br>
     */
    public final static String ESTIMATION = "brisaren.bambou.db.estimation.AJEstimation";
    /** Identifiant du code système pour répondre non */
    public final static String ID_CODE_NON = "2";
    /** Identifiant du code système pour répondre oui */
    public final static String ID_CODE_OUI = "1";

    /** Code système: test de validation avant impression document */
    public final static int IMPRESSION_DOCUMENT_VALIDATION = 6;

    /** id du type phase */
    public final static String NO_ATC = "695";
    /** id du type phase */
    public final static String NO_ESTIMATION = "696";
    /** id du type phase */
    public final static String NO_POLICEFEU = "697";
    /** id du type phase */
    public final static String NO_SINISTRE = "698";

    /** id du type phase */
    public final static String NO_SUBSIDE = "699";
    /** Code système: lancement clôture */
    public final static int PGM_LANCE_CLOTURE = 11;

    /** correspond à l'instance de dossier police feu */
    public final static String POLICEFEU = "brisaren.bambou.db.policefeu.AJPoliceFeu";

    /** correspond à l'instance de dossier sinistre */
    public final static String SINISTRE = "brisaren.bambou.db.sinistre.AJSinistre";

    /**
     * Code système: case recours du sinistre<br>
     */
    public final static int SINISTRE_CASE_RECOURS = 9;

    /** correspond à l'instance de dossier subside */
    public final static String SUBSIDE = "brisaren.bambou.db.subside.AJSubsides";

    /** Code système: test Code Système */
    public final static int TEST_CODE_SYSTEM = 7;

    /** Code système: test Réponse Utilisateur */
    public final static int TEST_REPONSE_UTILISATEUR = 12;

    /**
     * Code système: validation document<br>
     */
    public final static int VALIDATION_DOCUMENT = 8;

    /** Code système: tester si une zone possede une valeur */
    public final static int ZONE_REMPLIE = 4;

    /**
     * Permet de contrôler manuellement le suivi d'un dossier (test)
     * 
     */
    public static void main(String[] args) {

        // Manual entry point. It opens a session on the BAMBOU application and runs one control of
        // a fixed dossier id. callFromEntity stays false, so the open rows are filtered with
        // today's date.
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("<USER>", "<PASSWORD>");
            // The controller keeps per-run state in its fields, so a fresh instance is used for
            // this run.
            AJSuiviController suiviController = new AJSuiviController();
            BTransaction transaction = new BTransaction((BSession) session);

            // Calls the private controleSuivi directly; the public overload would also set
            // callFromEntity first.
            suiviController.controleSuivi(transaction, "69968");
        } catch (Exception e) {
            // Any failure is only printed here; the method still ends through System.exit below.
            System.err.println(e);
            e.printStackTrace(System.err);
        }

        // Ends the JVM with status 0 whether or not the control succeeded.
        System.exit(0);
    }

    /**
     * Flag pour le deuxieme controle<br>
     * Permet de remettre à jour les phases sans visa manuel
     */
    private boolean callFromEntity = false;

    /**
     * Dossier-specific entity built by class name in _preparationDonnees and cleared at the start
     * of each controleSuivi pass. Its values are read by property name through get(), for example
     * "IdDossier", the date-shift property or the property named by the action's
     * getMethodeProgramme.
     */
    private BEntity entite = null;
    /**
     * Type de phase en fonction de l'entité (type de dossier)
     */
    private String idTypePhase = new String();

    /**
     * Name of the entity property whose date anchors the creation date of the next phase's rows.
     * It is copied from each action processed in controleSuivi, so the last one processed wins.
     * _creationLancePhaseActionSuivante falls back to now when it is empty.
     */
    private String methodeDateDecalage = new String();
    /**
     * First error message of the run. Most steps only work while it is empty, and nothing in this
     * class sets it back to empty. Once set, the controleSuivi loop ends and the _creation methods
     * copy it into the transaction errors.
     */
    private String msgErreur = new String();

    /**
     * Week shift for the next phase's creation date, parsed from the current action (0 when not an
     * integer). Multiplied by 7, it also gives the number of days until a generated rappel.
     */
    private int nbrSemaineDecale = 0;

    /**
     * Set when the row being processed generated a rappel, and reset before each open row.
     * _creationLancePhaseActionSuivante uses it to mark the next phase's rows as having a rappel
     * to edit.
     */
    private boolean rappelAEditer = false;

    /**
     * Loop flag of controleSuivi: false ends the run after the current pass and is also the
     * method's result. Any row can set it, and it is also tested by later rows of the same pass.
     */
    private boolean realise = false;

    public AJSuiviController() {
        super();
    }

    /**
     * Crée l'entité suivi et direct envoi mail à la personne
     * 
     * @param transaction
     *            transaction en cours
     * @param idPhaseSuivante
     *            identifiant de la phase à retourner vers le suivi
     * 
     * @throws Exception
     */
    private void _creationLancePhaseActionSuivante(BTransaction transaction, String idPhaseSuivante) throws Exception {
        // Delegates with a zero shift. The callee computes the creation date from the
        // nbrSemaineDecale and methodeDateDecalage fields set by controleSuivi.
        _creationLancePhaseActionSuivante(transaction, idPhaseSuivante, 0);
    }

    /**
     * Crée l'entité suivi et direct envoi mail à la personne
     * 
     * @param transaction
     *            transaction en cours
     * @param idPhaseSuivante
     *            identifiant de la phase à retourner vers le suivi
     * 
     * @throws Exception
     */
    private void _creationLancePhaseActionSuivante(BTransaction transaction, String idPhaseSuivante,
            int semaineDecalage) throws Exception {

        // True when the target phase has no successor and its order number is one of the two
        // end-of-follow-up markers. Such a phase may have no actions without an error, and the
        // rows created for it get no successor id.
        boolean flagDernierePhase = false;

        // test identifiant phase suivante
        AJPhaseSuivanteManager suivanteManager = null;

        // Successors of the target phase are read first. The first successor found becomes the
        // successor stored on every row created below.
        if (msgErreur.length() == 0) {
            suivanteManager = new AJPhaseSuivanteManager();
            suivanteManager.setSession(transaction.getSession());
            suivanteManager.setForIdPhase(idPhaseSuivante);
            suivanteManager.find();

            // No successor, or the lookup failed: the phase itself is read only to test whether it
            // is a final phase.
            if (suivanteManager.hasErrors() || suivanteManager.size() == 0) {
                AJPhase phase = new AJPhase();
                phase.setSession(transaction.getSession());
                phase.setIdPhase(idPhaseSuivante);

                phase.retrieve();

                // Either "99999" or "999999" as order number marks the end of the follow-up. The
                // test ignores case.
                if (phase.getNoOrdre().equalsIgnoreCase(AJSuiviController.DOCUMENT_FIN_SUIVI1)
                        || phase.getNoOrdre().equalsIgnoreCase(AJSuiviController.DOCUMENT_FIN_SUIVI2)) {
                    flagDernierePhase = true;
                }
            }
        }

        // test les informations du suivi
        AJLancePhaseActionManager lanceManager = null;
        AJLancePhaseAction lance = null;
        boolean vImpression = false;
        boolean vValidation = false;

        // The target phase's actions for this dossier's phase type are scanned for two flags that
        // apply to all new rows. vImpression is set when any program maps to a print or send code,
        // vValidation when any maps to VALIDATION_DOCUMENT.
        if (msgErreur.length() == 0) {
            lanceManager = new AJLancePhaseActionManager();
            lanceManager.setSession(transaction.getSession());
            lanceManager.setForIdPhase(idPhaseSuivante);
            lanceManager.setForIdType(idTypePhase);
            lanceManager.find();

            if (lanceManager.size() != 0) {
                AJProgramme programme = new AJProgramme();
                int i = 0;

                // Each action's program record is read to get its label, which the application
                // configuration turns into one of the int codes declared at the top of the class.
                for (i = 0; i < lanceManager.size(); i++) {
                    lance = (AJLancePhaseAction) lanceManager.getEntity(i);
                    programme = new AJProgramme();
                    programme.setSession(transaction.getSession());
                    programme.setIdProgramme(lance.getIdProgramme());
                    programme.retrieve();

                    int val = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                            .getSuiviIdProgramme(programme.getIdLibellePgm());
                    // Codes 6, 3 and 5 all involve a document, so rows of this phase are flagged
                    // as having something to print.
                    if (val == AJSuiviController.IMPRESSION_DOCUMENT_VALIDATION
                            || (val == AJSuiviController.ENVOI_DOCUMENT)
                            || (val == AJSuiviController.ENVOI_DOCUMENT_VALIDATION)) {
                        vImpression = true;
                    }

                    if (val == AJSuiviController.VALIDATION_DOCUMENT) {
                        vValidation = true;
                    }
                }
            } else if (!flagDernierePhase) {
                // A phase that has no actions and is not final is a configuration error. The
                // message blocks row creation below and ends the controleSuivi loop.
                setMsgErreur(new StringBuffer("MSG11 - Erreur lors de la lecture des lance-phase-action (idPhaseSuivante : ")
                        .append(idPhaseSuivante).append(")").toString());
            }
        }

        // A rappel generated while controlling the previous phase also flags the new rows as
        // having a rappel to edit.
        if (!vImpression) {
            vImpression = isRappelAEditer();
        }

        lance = null;

        // Date de décalage
        Calendar vCalendar = Calendar.getInstance();
        // The creation date starts from now, or from the entity's date when methodeDateDecalage
        // names a property holding one.
        String vDate = "";

        if (!JAUtil.isStringEmpty(methodeDateDecalage)) {
            // The named property must hold a date text that DateFormatter.format can parse.
            vDate = (String) entite.get(methodeDateDecalage);
        }

        if (!JAUtil.isDateEmpty(vDate)) {
            Date maDate = DateFormatter.format(vDate);
            vCalendar.setTime(maDate);
        }

        // Calendar.add moves by whole weeks across month and year ends. For example, a shift of 2
        // puts the rows 14 days after the anchor date, and a shift of 0 with no property gives
        // today.
        vCalendar.add(Calendar.WEEK_OF_YEAR, nbrSemaineDecale);
        vDate = DateFormatter.format(vCalendar.getTime());

        // création du suivi à partir des informations inscrites dans la table
        if (msgErreur.length() == 0) {
            // Writes one row per action of the phase. Each row is not realised, has no realising
            // user, and carries the action's group, text code and type.
            for (int i = 0; i < lanceManager.getSize(); i++) {
                lance = (AJLancePhaseAction) lanceManager.getEntity(i);

                AJSuivi suivi = new AJSuivi();
                suivi.setSession(transaction.getSession());
                // The dossier id is read from the entity, not passed in, so entite must still hold
                // the dossier loaded by the current pass.
                suivi.setIdDossier((String) entite.get("IdDossier"));
                suivi.setIdLancePhaseAction(lance.getIdInterne());
                if (!flagDernierePhase) {
                    // Rows of a final phase get no successor; rows of other phases take the first
                    // successor read above.
                    suivi.setIdPhaseSuivante(((AJPhaseSuivante) suivanteManager.getEntity(0)).getIdPhaseSuivante());
                }
                suivi.setDateCreation(vDate);
                suivi.setIdRealise(AJSuiviController.ID_CODE_NON);
                suivi.setIdGroupe(lance.getIdGroupe());
                suivi.setIdCodeTexte(lance.getIdCodeTexte());
                suivi.setUtilisateurRealise("");
                suivi.setIdTypePhase(lance.getIdType());
                suivi.setCallFromEntity(isCallFromEntity());
                // csRappelAEditer is "1" when vImpression holds and "2" otherwise.
                suivi.setCsRappelAEditer(vImpression ? "1" : "2");

                // A reference is generated only for phases with a validation action. The
                // IMPRESSION_DOCUMENT_VALIDATION check later realises a row only once a reference
                // is stored on it.
                if (vValidation) {
                    // CREATION REFERENCE INTERNE
                    suivi.setReferenceDocument(suivi.getRefDocument(transaction));
                }

                // The row is added inside the caller's transaction, so it is committed or rolled
                // back with the rest of the control.
                suivi.add(transaction);

                // envoi du message
                this.envoiMessage(transaction, suivi.getIdGroupe(), suivi.getIdLancePhaseAction());
            }
        } else {
            // The stored message becomes a transaction error, and the controleSuivi loop then
            // stops because msgErreur is no longer empty.
            transaction.addErrors(msgErreur);
        }
    }

    /**
     * Crée l'entité suivi et direct envoi mail à la personne
     * 
     * @param transaction
     *            transaction en cours
     * @param idDossier
     *            id dossier
     * 
     * @throws Exception
     */
    private void _creationSuivi(BTransaction transaction, String idDossier) throws Exception {
        // Part 0 : preparation des informations
        _preparationDonnees(transaction, idDossier);

        // Part 1 : test les infos de la phase1 et de la phase suivante
        AJPhase phase = null;
        AJPhaseSuivanteManager suivanteManager = null;

        // The first phase is read through alternate key 1, using the phase type and the
        // first-phase flag "1". It must exist and have at least one successor, otherwise MSG03 or
        // MSG04 is stored.
        if (msgErreur.length() == 0) {
            phase = new AJPhase();
            phase.setSession(transaction.getSession());
            phase.setIdType(idTypePhase);
            phase.setPremierePhase("1");
            phase.setAlternateKey(1);
            phase.retrieve();

            if (phase.hasErrors()) {
                setMsgErreur("MSG03 - Erreur lors de la lecture de la première phase");
            } else {
                // test si phase suivante existe
                suivanteManager = new AJPhaseSuivanteManager();
                suivanteManager.setSession(transaction.getSession());
                suivanteManager.setForIdPhase(phase.getIdPhase());
                suivanteManager.find();

                // A failed lookup and an empty result are treated alike.
                if (suivanteManager.hasErrors() || suivanteManager.size() == 0) {
                    setMsgErreur("MSG04 - Erreur lors de la lecture des phases suivantes");
                }
            }
        }

        // Part 2 : test des informations du suivi
        AJLancePhaseActionManager lanceManager = null;

        // The first phase must also have at least one action for this phase type (MSG05).
        if (msgErreur.length() == 0) {
            lanceManager = new AJLancePhaseActionManager();
            lanceManager.setSession(transaction.getSession());
            lanceManager.setForIdPhase(phase.getIdPhase());
            lanceManager.setForIdType(idTypePhase);
            lanceManager.find();

            if (lanceManager.hasErrors() || lanceManager.size() == 0) {
                setMsgErreur("MSG05 - Erreur lors de la lecture des lance-phase-action");
            }
        }

        // Part 3 : création du suivi à partir des informations inscrites dans
        // la table
        AJLancePhaseAction lance = null;

        // Unlike the next-phase path, each row here uses its own action's date property and week
        // shift. Integer.parseInt throws on a non-numeric shift, and the exception propagates to
        // creationSuivi's caller.
        if (msgErreur.length() == 0) {
            for (int i = 0; i < lanceManager.getSize(); i++) {
                lance = (AJLancePhaseAction) lanceManager.getEntity(i);

                // Date de décalage
                String vDate = "";
                // No date property on the action leaves vDate empty, so the row is dated from now
                // plus the shift.
                if (!JAUtil.isStringEmpty(lance.getMethodeDateDecalage())) {
                    vDate = (String) entite.get(lance.getMethodeDateDecalage());
                }

                Calendar vCalendar = Calendar.getInstance();
                if (!JAUtil.isDateEmpty(vDate)) {
                    Date maDate = DateFormatter.format(vDate);
                    vCalendar.setTime(maDate);
                }

                vCalendar.add(Calendar.WEEK_OF_YEAR, Integer.parseInt(lance.getNombreSemaineDecale()));

                vDate = DateFormatter.format(vCalendar.getTime());

                AJSuivi suivi = new AJSuivi();
                suivi.setSession(transaction.getSession());
                suivi.setIdDossier(idDossier);
                suivi.setIdLancePhaseAction(lance.getIdInterne());
                // Every first-phase row points to the first successor found. When the phase has
                // several successors, the choice is made later, when controleSuivi evaluates the
                // row.
                suivi.setIdPhaseSuivante(((AJPhaseSuivante) suivanteManager.getEntity(0)).getIdPhaseSuivante());
                suivi.setDateCreation(vDate);
                suivi.setIdRealise(AJSuiviController.ID_CODE_NON);
                suivi.setIdGroupe(lance.getIdGroupe());
                suivi.setIdCodeTexte(lance.getIdCodeTexte());
                suivi.setUtilisateurRealise("");
                suivi.setIdTypePhase(lance.getIdType());
                suivi.setCallFromEntity(isCallFromEntity());
                // Unlike rows of later phases, these rows get no csRappelAEditer and no document
                // reference here.
                suivi.add(transaction);

                // envoi du message
                this.envoiMessage(transaction, suivi.getIdGroupe(), suivi.getIdLancePhaseAction());
            }
        } else {
            // With any earlier message, nothing is written and the message becomes a transaction
            // error. creationSuivi then skips controleSuivi because the transaction has errors.
            transaction.addErrors(msgErreur);
        }
    }

    /**
     * Maps the dossier's kind to an entity class name and a phase-type id, then loads that entity.
     * Exceptions are printed and not rethrown, so callers learn of problems only through msgErreur
     * or an entite left null or unread.
     */
    private void _preparationDonnees(BTransaction transaction, String idDossier) {
        try {
            String vInstance = new String();

            AJDossier dossier = new AJDossier();
            dossier.setSession(transaction.getSession());
            dossier.setIdDossier(idDossier);
            // The dossier is read inside the transaction, so rows and flags written earlier in the
            // same run are visible.
            dossier.retrieve(transaction);

            // The kind tests run in a fixed order. A dossier answering true to several tests is
            // treated as the first kind matched, with ATC first and subside last.
            if (dossier.isATC()) {
                vInstance = AJSuiviController.ATC;
                idTypePhase = AJSuiviController.NO_ATC;
            } else if (dossier.isEstimation()) {
                vInstance = AJSuiviController.ESTIMATION;
                idTypePhase = AJSuiviController.NO_ESTIMATION;
            } else if (dossier.isPoliceFeu()) {
                vInstance = AJSuiviController.POLICEFEU;
                idTypePhase = AJSuiviController.NO_POLICEFEU;
            } else if (dossier.isSinistre()) {
                vInstance = AJSuiviController.SINISTRE;
                idTypePhase = AJSuiviController.NO_SINISTRE;
            } else if (dossier.isSubside()) {
                vInstance = AJSuiviController.SUBSIDE;
                idTypePhase = AJSuiviController.NO_SUBSIDE;
            } else {
                vInstance = "";
                idTypePhase = "0";

                setMsgErreur("MSG01 - l'id n'a pas de correspondance");
            }

            if (getMsgErreur().length() == 0) {
                // The entity class is instantiated from the name held in vInstance and looked up
                // by its idDossier.
                entite = BEntity.newInstance(vInstance);
                entite.set("idDossier", idDossier);
                entite.retrieve(transaction);

                // A failed entity read stores MSG02; later steps that read values from entite then
                // do not run.
                if (entite.hasErrors()) {
                    setMsgErreur("MSG02 - la lecture de l'entité s'est mal déroulée");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Contrôle les entités liées à la phase <br>
     * Si le document a été imprimé ou non <br>
     * 
     * @param transaction
     *            transaction en cours
     * @param lance
     *            Document du programme
     * @param suivi
     *            Phase en cours
     * 
     * @throws Exception
     * 
     * @return 0 si un rappel lié existe encore<br>
     *         1 si aucun lien de rappel n'est présent<br>
     *         2 si le rappel n'existe plus et que l'action est lancée ou acceptée par l'utilisateur<br>
     *         3 si le rappel n'existe plus dans les autres cas
     */
    private int controleEnvoiDocument(BTransaction transaction, AJLancePhaseAction lance, AJSuivi suivi)
            throws Exception {
        // Starts at 0, the result kept when a linked rappel still exists.
        int resultatRetour = 0;

        // test si un document a été généré
        AJLienSuiviManager lienMgr = new AJLienSuiviManager();
        AJLienSuivi lien = null;
        AJRappel rappel = null;

        lienMgr.setSession(transaction.getSession());
        lienMgr.setForIdSuivi(suivi.getIdSuivi());
        lienMgr.setForIdTypeLien("804");
        // Only links of type "804" from this row are counted. None means no rappel has been
        // generated for the row yet, which is reported as 1.
        int nbrLien = lienMgr.getCount();

        // mise à jour des actions du suivi
        if (nbrLien == 0) {
            resultatRetour = 1;
        } else {
            boolean rappelExiste = false;

            // A single AJRappel object is reused. Each link's foreign key is tried as a rappel id,
            // and the scan stops at the first rappel that retrieve finds, meaning it is no longer
            // new.
            lienMgr.find();
            rappel = new AJRappel();
            rappel.setSession(transaction.getSession());

            for (int i = 0; (i < lienMgr.size()) && !rappelExiste; i++) {
                lien = (AJLienSuivi) lienMgr.getEntity(i);
                rappel.setIdRappel(lien.getIdCleEtrangere());
                rappel.retrieve();

                if (!rappel.isNew()) {
                    rappelExiste = true;
                }
            }

            // Every linked rappel is gone. The result is 2 when the action runs automatically
            // (idLance yes) or the user answered yes, so the row may advance, and 3 otherwise.
            if (!rappelExiste) {
                if (AJSuiviController.ID_CODE_OUI.equals(lance.getIdLance())) {
                    resultatRetour = 2;
                } else if (AJSuiviController.ID_CODE_OUI.equals(suivi.getIdReponseUtilisateur())) {
                    resultatRetour = 2;
                } else {
                    resultatRetour = 3;
                }
            }
        }
        // For example, one link whose rappel still exists returns 0. One link whose rappel was
        // deleted, on an automatic action, returns 2.
        return resultatRetour;
    }

    /**
     * Contrôle le suivi<br>
     * Pour être plus explicite, la méthode consiste à retrouver dans les données de la table les informations pour
     * mettre à jour le suivi<br>
     * Si tout va bien la méthode envoi un mail à la personne concernée<br>
     * 
     * @param transaction
     *            transaction en cours
     * @param idDossier
     *            id du dossier
     * 
     * @throws Exception
     */
    private boolean controleSuivi(BTransaction transaction, String idDossier) throws Exception {
        // realise starts true so the loop runs at least once. With follow-up disabled in the
        // application, the method returns true without doing anything.
        setRealise(true);
        String idPhase = "0";
        String memId = "";
        String valeur = "";

        AJApplication vApplication = AJApplication.getAJApplication(transaction.getSession().getApplicationId());
        boolean suiviDossier = vApplication.isSuiviDossier();

        if (suiviDossier) {
            // Each pass processes the dossier's open rows. If an action was realised and picked
            // idPhase, the pass ends by creating that phase's rows, which the next pass then
            // controls. The loop stops when no open row remains, an action cannot complete yet, or
            // an error is stored.
            while (isRealise() && (msgErreur.length() == 0)) {
                // The entity is cleared and reloaded on every pass, so checks see values written
                // by the previous pass's updates.
                entite = null;
                _preparationDonnees(transaction, idDossier);

                AJSuivi suivi = null;
                AJLancePhaseAction lance = null;

                // Récupère les phases qui ne sont pas réalisées et qui sont
                // liées au présent idDossier
                AJSuiviManager suiviManager = new AJSuiviManager();
                suiviManager.setSession(transaction.getSession());
                suiviManager.setForIdDossier(idDossier);
                suiviManager.setForIdRealise(AJSuiviController.ID_CODE_NON);

                // When called from an entity, every open row is taken. Otherwise setFromDateA with
                // today's date, as dd.MM.yyyy, narrows the selection.
                if (!isCallFromEntity()) {
                    suiviManager.setFromDateA(new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()));
                }

                suiviManager.find();

                // No open row left ends the loop; realise false also prevents creating a next
                // phase below.
                if (suiviManager.size() == 0) {
                    setRealise(false);
                }

                // Réalise les actions prévues pour cette phase
                for (int i = 0; i < suiviManager.getSize(); i++) {
                    setRappelAEditer(false);
                    // rappelAEditer is reset for each row, so a rappel flag from one row does not
                    // reach a phase chosen by another. A stop from one row does not skip the
                    // remaining rows of the pass.
                    suivi = (AJSuivi) suiviManager.getEntity(i);

                    lance = new AJLancePhaseAction();
                    lance.setSession(transaction.getSession());
                    lance.setIdInterne(suivi.getIdLancePhaseAction());
                    lance.retrieve();

                    // An open row whose action cannot be read stores MSG06 and breaks out of the
                    // row loop, which also ends the while loop.
                    if (lance.hasErrors()) {
                        setMsgErreur("MSG06 - pas de référence entre le suivi et LancePhaseAction");
                        setRealise(false);
                        break;
                    } else {

                        // A missing or non-numeric week shift counts as 0. This value and
                        // methodeDateDecalage stay from the last row processed and give the next
                        // phase's creation date.
                        try {
                            nbrSemaineDecale = Integer.parseInt(lance.getNombreSemaineDecale());
                        } catch (NumberFormatException e1) {
                            nbrSemaineDecale = 0;
                        }

                        methodeDateDecalage = lance.getMethodeDateDecalage();

                        // test si on appel un programme par ce qu'il ne faut
                        // pas
                        // demander d'information à la personne
                        memId = "";
                        // Actions without a program are manual. With idLance yes they are realised
                        // at once and follow the successor stored on the row; otherwise the user's
                        // answer decides.
                        if (JAUtil.isIntegerEmpty(lance.getIdProgramme())) {
                            if (AJSuiviController.ID_CODE_OUI.equals(lance.getIdLance())) {
                                // The row is re-read with wantCallMethodAfter off before majSuivi,
                                // so the update starts from its stored values.
                                suivi.setSession(transaction.getSession());
                                suivi.wantCallMethodAfter(false);
                                suivi.retrieve();

                                majSuivi(transaction, memId, suivi, ID_CODE_NON, ID_CODE_OUI);

                                // retourne la prochaine phase pas encore
                                // effectué ou repasse sur une même phase si
                                // l'action a été refusée
                                idPhase = suivi.getIdPhaseSuivante();
                            }
                            // note la réponse de l'utilisateur
                            else {

                                // Answer rules: an empty answer or no stops the loop, and yes
                                // realises the row with its stored successor. Any other value is
                                // used as an idValeur: the successor with that idValeur is chosen,
                                // and none found stops the loop.
                                if (!JAUtil.isIntegerEmpty(suivi.getIdReponseUtilisateur())) {
                                    if (suivi.getIdReponseUtilisateur().equals(AJSuiviController.ID_CODE_OUI)
                                            || suivi.getIdReponseUtilisateur().equals(AJSuiviController.ID_CODE_NON)) {
                                        if (suivi.getIdReponseUtilisateur().equals(AJSuiviController.ID_CODE_NON)) {
                                            setRealise(false);
                                        }
                                    } else {
                                        // Recherche l'id-valeur qui correspond
                                        // à la
                                        // réponse de l'utilisateur et le id-valeur
                                        // stoc
                                        // l'id suivante de la phase en cours

                                        AJPhaseSuivante phaseSuivante = null;

                                        // lecture des étapes suivantes
                                        AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                        phaseSuivanteManager.setSession(transaction.getSession());
                                        phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                        phaseSuivanteManager.setForIdValeur(suivi.getIdReponseUtilisateur());
                                        phaseSuivanteManager.find();

                                        // controle quelle phase a été afecter
                                        memId = "";
                                        // Only the first successor returned is kept, because the
                                        // loop ends as soon as memId holds a value.
                                        for (int j = 0; (j < phaseSuivanteManager.getSize())
                                                && JAUtil.isIntegerEmpty(memId); j++) {
                                            phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);
                                            memId = phaseSuivante.getIdPhaseSuivante();
                                        }

                                        if (JAUtil.isIntegerEmpty(memId)) {
                                            setRealise(false);
                                        }
                                    }
                                } else {
                                    setRealise(false);
                                }

                                // isRealise also reflects earlier rows of this pass, so a stop
                                // recorded by a previous row keeps this row open as well.
                                if (isRealise()) {
                                    suivi.setSession(transaction.getSession());
                                    suivi.wantCallMethodAfter(false);
                                    suivi.retrieve();

                                    majSuivi(transaction, memId, suivi, ID_CODE_NON, ID_CODE_OUI);
                                    // memId, when set, overrides the successor stored on the row;
                                    // otherwise the stored successor is followed.
                                    suivi.wantCallMethodAfter(true);
                                    // retourne la prochaine phase pas encore
                                    // effectué
                                    idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante() : memId;
                                }
                                // fin controle affecter la réponse de l'utilisateur
                            }
                            // fin controle si aucune programme
                        }
                        // fin controle si ca sera un programme Java
                        else {

                            // récupère le nom du programme qui est chargé par
                            // l'entrepot de donnée
                            AJProgramme programme = new AJProgramme();
                            programme.setSession(transaction.getSession());
                            programme.setIdProgramme(lance.getIdProgramme());
                            programme.retrieve();

                            // A missing program stores MSG07. val is still computed, but the
                            // getMsgErreur check below then skips both switches.
                            if (programme.hasErrors()) {
                                setMsgErreur("MSG07 - le programme n'est pas référencé");
                                setRealise(false);
                            }

                            // récupère la valeur de conversion entre le nom du
                            // programme
                            // et l'action dans le programme
                            int val = AJApplication.getAJApplication(transaction.getSession().getApplicationId())
                                    .getSuiviIdProgramme(programme.getIdLibellePgm());

                            if (getMsgErreur().length() == 0) {
                                // idLance yes means the action is evaluated automatically by its
                                // code. Otherwise only the user-answer codes in the second switch
                                // apply.
                                if (AJSuiviController.ID_CODE_OUI.equals(lance.getIdLance())) {
                                    switch (val) {
                                    case AJSuiviController.CTRL_MONTANT: {
                                        // test si le code système retourne une valeur

                                        // retourne la prochaine phase pas encore effectué
                                        // ou repasse sur une même phase si l'action a été
                                        // refusé

                                        AJPhaseSuivante phaseSuivante = null;

                                        // lecture des étapes suivantes
                                        AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                        phaseSuivanteManager.setSession(transaction.getSession());
                                        phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                        // CTRL_MONTANT reads all successors of the action's phase
                                        // and tests them in order.
                                        phaseSuivanteManager.find();
                                        // controle quelle phase a été afecter
                                        memId = "";
                                        valeur = "";
                                        for (int j = 0; (j < phaseSuivanteManager.getSize())
                                                && JAUtil.isIntegerEmpty(memId); j++) {
                                            phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);

                                            // aller récupérer le code système et on compare
                                            AJCodeSysteme code = new AJCodeSysteme();
                                            code.setSession(transaction.getSession());
                                            code.setExecuteTypeCode(true);
                                            // Each successor's idValeur names a system code in the
                                            // "SUIVI" group, checked for today against the entity
                                            // value read through getMethodeProgramme. The first
                                            // successor whose check returns "1" is chosen. For
                                            // example, if A returns "0" and B returns "1", memId
                                            // becomes B.
                                            valeur = new String(code.findParameter(transaction, phaseSuivante.getIdValeur(),
                                                    "SUIVI", AJDate.jourJMA(),
                                                    (String) entite.get(lance.getMethodeProgramme()), 0));

                                            if (valeur.equals("1")) {
                                                memId = phaseSuivante.getIdPhaseSuivante();
                                            }
                                        }

                                        // Even with a successor found, the row is realised only
                                        // when the action does not wait for a rappel return
                                        // (getIdAttenteRetourRappel no). Otherwise the row stays
                                        // open and the loop stops.
                                        if (!JAUtil.isIntegerEmpty(memId)) {
                                            if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                                suivi.setSession(transaction.getSession());
                                                suivi.wantCallMethodAfter(false);
                                                suivi.retrieve();

                                                majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                        AJSuiviController.ID_CODE_OUI);
                                                // retourne la prochaine phase pas encore effectué
                                                // ou repasse sur une même phase si l'action a été
                                                // refusé
                                                idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante()
                                                        : memId;
                                            } else {
                                                setRealise(false);
                                            }
                                        } else {
                                            // No code returned "1": the row stays open until the
                                            // entity value changes.
                                            setRealise(false);
                                        }
                                        break;
                                    }
                                    case AJSuiviController.CTRL_CODE: {
                                        // compare la valeur du code système avec la valeur de l'entité

                                        AJPhaseSuivante phaseSuivante = null;

                                        // lecture des étapes suivantes
                                        AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                        phaseSuivanteManager.setSession(transaction.getSession());
                                        phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                        phaseSuivanteManager.find();
                                        // controle quelle phase a été afecter
                                        memId = "";
                                        // Successors without an idValeur act as a fallback. The
                                        // last such successor is remembered in memIdVide.
                                        String memIdVide = "";
                                        valeur = "";
                                        for (int j = 0; (j < phaseSuivanteManager.getSize())
                                                && JAUtil.isIntegerEmpty(memId); j++) {
                                            phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);

                                            // aller récupérer le code système et on compare
                                            AJCodeSysteme code = new AJCodeSysteme();
                                            code.setSession(transaction.getSession());
                                            code.setExecuteTypeCode(true);
                                            // A successor with an idValeur is chosen when its
                                            // code's value equals the entity value and is not
                                            // empty. For example, a code value "A" against entity
                                            // value "A" selects it, while "" never matches.
                                            if (!JAUtil.isDecimalEmpty(phaseSuivante.getIdValeur())) {
                                                valeur = new String(code.findParameter(transaction,
                                                        phaseSuivante.getIdValeur(), "SUIVI", AJDate.jourJMA(), 0));

                                                if (valeur.equals((String) entite.get(lance.getMethodeProgramme()))
                                                        && !JAUtil.isStringEmpty(valeur)) {
                                                    memId = phaseSuivante.getIdPhaseSuivante();
                                                }
                                            } else {
                                                // phase suivante sans valeur : utilisée par défaut
                                                memIdVide = phaseSuivante.getIdPhaseSuivante();
                                            }
                                        }

                                        // No compared value matched, so the fallback successor, if
                                        // any, is used.
                                        if (JAUtil.isDecimalEmpty(memId)) {
                                            memId = memIdVide;
                                        }

                                        if (!JAUtil.isDecimalEmpty(memId)) {
                                            if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                                suivi.setSession(transaction.getSession());
                                                suivi.wantCallMethodAfter(false);
                                                suivi.retrieve();

                                                majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                        AJSuiviController.ID_CODE_OUI);
                                                idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante()
                                                        : memId;
                                            } else {
                                                setRealise(false);
                                            }
                                        } else {
                                            setRealise(false);
                                        }
                                        break;
                                    }
                                    // Both send codes share the rappel logic and differ only in
                                    // the valid code given to the rappel they create.
                                    case AJSuiviController.ENVOI_DOCUMENT_VALIDATION:
                                    case AJSuiviController.ENVOI_DOCUMENT: {
                                        // controleEnvoiDocument result 1 creates the rappel, 2
                                        // lets the row advance, and 0 or 3 stop the loop.
                                        int resultat = controleEnvoiDocument(transaction, lance, suivi);

                                        switch (resultat) {
                                        case 1:
                                            // test si un id document est référencé
                                            if (!JAUtil.isIntegerEmpty(lance.getIdDocument())) {
                                                AJDocument document = new AJDocument();
                                                document.setSession(transaction.getSession());
                                                document.setIdDocument(lance.getIdDocument());
                                                document.retrieve();

                                                if (document.hasErrors()) {
                                                    setMsgErreur("MSG08 - le document n'est pas référencé");
                                                    setRealise(false);
                                                } else {
                                                    // génération du rappel
                                                    JACalendarGregorian vDate = new JACalendarGregorian();
                                                    // The rappel date is today plus the week shift
                                                    // counted in days. For example, nbrSemaineDecale 3
                                                    // gives 21 days.
                                                    int nbreJour = nbrSemaineDecale;
                                                    nbreJour *= 7;

                                                    AJRappel rappel = new AJRappel();
                                                    rappel.setSession(transaction.getSession());
                                                    // Building, object, tiers and dossier ids are read
                                                    // from the entity through these property names, so
                                                    // every entity kind used here must expose them.
                                                    rappel.setIdBatiment((String) entite.get("IdBatimentInterne"));
                                                    rappel.setIdDossier((String) entite.get("IdDossier"));
                                                    rappel.setIdObjet((String) entite.get("IdObjetInterne"));
                                                    rappel.setIdTexte(lance.getIdCodeTexte());
                                                    rappel.setIdType(document.getIdTypeDocument());
                                                    rappel.setIdTiers((String) entite.get("IdTiersReference"));
                                                    rappel.setDate(vDate.addDays(JACalendar.today(), nbreJour).toString());
                                                    rappel.setLibelle(((AJCode) document.getLibelle()).getLibelle());
                                                    rappel.setUtilisateur(transaction.getSession().getUserId());
                                                    rappel.setIdPhaseAction(lance.getIdInterne());
                                                    rappel.setIdDocument(document.getIdDocument());
                                                    rappel.setIdPremierDocument(document.getIdDocument());
                                                    rappel.setIdSuivi(suivi.getIdSuivi());
                                                    rappel.setIdGroupe(suivi.getIdGroupe());
                                                    // envoi direct
                                                    rappel.setIdRappelValide(val == AJSuiviController.ENVOI_DOCUMENT ? "2"
                                                            : "1");

                                                    rappel.add(transaction);

                                                    // Flags the next phase's rows, if any are created in
                                                    // this pass, as having a rappel to edit.
                                                    setRappelAEditer(true);

                                                    // This type-"804" link is what controleEnvoiDocument
                                                    // finds on later passes. While the rappel can still
                                                    // be read, those passes return 0 and an open row
                                                    // waits.
                                                    AJLienSuivi lienSuivi = new AJLienSuivi();
                                                    lienSuivi.setSession(transaction.getSession());
                                                    lienSuivi.setIdSuivi(suivi.getIdSuivi());
                                                    lienSuivi.setIdTypeLien("804");
                                                    lienSuivi.setIdCleEtrangere(rappel.getIdRappel());

                                                    lienSuivi.add(transaction);

                                                    // Not waiting: the row is realised with
                                                    // csRappelAEditer yes and follows its stored
                                                    // successor. Waiting: the row is saved with
                                                    // csRappelAEditer yes but idRealise no, and the loop
                                                    // stops until the rappel is gone.
                                                    if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                                        suivi.setSession(transaction.getSession());
                                                        suivi.wantCallMethodAfter(false);
                                                        suivi.retrieve();

                                                        majSuivi(transaction, "", suivi, ID_CODE_OUI, ID_CODE_OUI);
                                                        // retourne la prochaine phase pas
                                                        // encore effectué
                                                        idPhase = suivi.getIdPhaseSuivante();
                                                    } else {
                                                        // met à jour la phase en cours à réalisée
                                                        suivi.setSession(transaction.getSession());
                                                        suivi.wantCallMethodAfter(false);
                                                        suivi.retrieve();
                                                        majSuivi(transaction, memId, suivi, ID_CODE_OUI, ID_CODE_NON);
                                                        setRealise(false);
                                                    }
                                                }
                                            } else {
                                                setMsgErreur("MSG09 - le document n'est pas référencé");
                                                setRealise(false);
                                            }
                                            break;
                                        // Rappel gone, and the action is automatic or was
                                        // accepted: the row is realised and follows its stored
                                        // successor.
                                        case 2:
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();

                                            majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                    AJSuiviController.ID_CODE_OUI);
                                            // retourne la prochaine phase pas encore
                                            // effectué
                                            idPhase = suivi.getIdPhaseSuivante();
                                            break;
                                        default:
                                            // Result 0, a rappel still exists, and result 3, gone
                                            // but neither automatic nor accepted, both keep the
                                            // row open.
                                            setRealise(false);
                                            break;
                                        }
                                        break;
                                    }
                                    // The entity value read through getMethodeProgramme must be
                                    // non-empty and, when numeric, have a non-zero integer part.
                                    // "0.4" stops the loop and "12" passes. A non-numeric text
                                    // throws inside the try, is printed, and counts as filled.
                                    case AJSuiviController.ZONE_REMPLIE: {
                                        // possee t-il une valeur

                                        if (JAUtil.isStringEmpty((String) entite.get(lance.getMethodeProgramme()))) {
                                            setRealise(false);
                                        } else {
                                            try {
                                                BigDecimal aDecimal = new BigDecimal(
                                                        (String) entite.get(lance.getMethodeProgramme()));
                                                if (aDecimal.intValue() == 0) {
                                                    setRealise(false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // test si retour manuel si réalisé suivant programme
                                        if (isRealise()) {
                                            // A filled zone still needs the action not to wait for
                                            // a rappel return before the row is realised.
                                            if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                                suivi.setSession(transaction.getSession());
                                                suivi.wantCallMethodAfter(false);
                                                suivi.retrieve();

                                                majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                        AJSuiviController.ID_CODE_OUI);
                                                // retourne la prochaine phase pas encore
                                                // effectué
                                                idPhase = suivi.getIdPhaseSuivante();
                                            } else {
                                                setRealise(false);
                                            }
                                        }
                                        break;
                                    }
                                    case AJSuiviController.IMPRESSION_DOCUMENT_VALIDATION: // met à jour la
                                        // phase du suivi si la référence du document existe
                                        suivi.setSession(transaction.getSession());
                                        suivi.wantCallMethodAfter(false);
                                        suivi.retrieve();
                                        suivi.wantCallMethodAfter(true);

                                        if (JAUtil.isStringEmpty(suivi.getReferenceDocument())) {
                                            setRealise(false);
                                        } else {
                                            // retourne la prochaine phase pas encore
                                            // effectué
                                            if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                                // Realised rows follow their stored successor, since
                                                // memId is still empty in this case.
                                                majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                        AJSuiviController.ID_CODE_OUI);
                                                idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante()
                                                        : memId;

                                                // valide le premier rappel non validé du dossier s'il existe
                                                AJRappelManager rappelManager = new AJRappelManager();
                                                AJRappel rappel = new AJRappel();

                                                rappelManager.setSession(transaction.getSession());
                                                rappelManager.setForIdDossier(suivi.getIdDossier());
                                                rappelManager.setForRappelValide(ID_CODE_NON);
                                                rappelManager.find();

                                                if (rappelManager.size() > 0) {
                                                    rappel = (AJRappel) rappelManager.getEntity(0);

                                                    rappel.setIdRappelValide(ID_CODE_OUI);
                                                    rappel.update();
                                                }
                                            } else {
                                                setRealise(false);
                                            }
                                        }

                                        break;
                                    case AJSuiviController.TEST_CODE_SYSTEM: { // action en
                                        // cours (pas besoin d'aller vérifier les autres
                                        // actions (ne pas supprimer))
                                        // test si le code système retourne une valeur
                                        // retourne la prochaine phase pas encore effectué
                                        // ou repasse sur une même phase si l'action a été
                                        // refusé
                                        AJPhaseSuivante phaseSuivante = null;

                                        // lecture des étapes suivantes
                                        AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                        phaseSuivanteManager.setSession(transaction.getSession());
                                        phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                        phaseSuivanteManager.find();
                                        // controle quelle phase a été afecter
                                        memId = "";
                                        valeur = "";

                                        // No successor gives "0" and leaves memId empty, so the
                                        // row stays open and the loop stops.
                                        if (phaseSuivanteManager.size() == 0) {
                                            valeur = "0";
                                        } else {
                                            phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(0);

                                            // aller récupérer le code système et on compare
                                            AJCodeSysteme code = new AJCodeSysteme();
                                            code.setSession(transaction.getSession());
                                            code.setExecuteTypeCode(true);
                                            // The first successor's idValeur is checked in the
                                            // code group "SU" followed by the entity value. Any
                                            // exception counts as "0".
                                            try {
                                                valeur = new String(code.findParameter(transaction, phaseSuivante.getIdValeur(),
                                                        new StringBuffer("SU").append(
                                                                (String) entite.get(lance.getMethodeProgramme()))
                                                                .toString(), AJDate.jourJMA(), 0));
                                            } catch (Exception e) {
                                                valeur = "0";
                                            }

                                            // Value "1" on a first successor marked default picks
                                            // it; otherwise the last successor marked default
                                            // wins. For example, successors A (default no) and B
                                            // (default yes) give B in both cases.
                                            if (valeur.equals("1") && AJSuiviController.ID_CODE_OUI.equals(phaseSuivante.getIdCodeDefaut())) {
                                                memId = phaseSuivante.getIdPhaseSuivante();
                                            } else {
                                                for (int j = 0; j < phaseSuivanteManager.size(); j++) {
                                                    phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);

                                                    if (phaseSuivante.getIdCodeDefaut()
                                                            .equals(AJSuiviController.ID_CODE_OUI)) {
                                                        memId = phaseSuivante.getIdPhaseSuivante();
                                                    }
                                                }
                                            }
                                        }

                                        // Without any successor marked default, memId stays empty
                                        // and the loop stops.
                                        if (!JAUtil.isIntegerEmpty(memId)) {
                                            if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                                suivi.setSession(transaction.getSession());
                                                suivi.wantCallMethodAfter(false);
                                                suivi.retrieve();

                                                majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                        AJSuiviController.ID_CODE_OUI);
                                                // retourne la prochaine phase pas encore
                                                // effectué
                                                // ou repasse sur une même phase si l'action a été
                                                // refusé
                                                idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante()
                                                        : memId;
                                            } else {
                                                setRealise(false);
                                            }
                                        } else {
                                            setRealise(false);
                                        }

                                        break;
                                    }
                                    // Only a yes answer from the user proceeds; any other answer
                                    // leaves the row open and ends the loop.
                                    case AJSuiviController.SINISTRE_CASE_RECOURS: {
                                        // traité seulement si l'utilisateur a répondu oui
                                        if (!JAUtil.isIntegerEmpty(suivi.getIdReponseUtilisateur())
                                                && suivi.getIdReponseUtilisateur().equals(AJSuiviController.ID_CODE_OUI)) {
                                            AJSinistre sinistre = new AJSinistre();
                                            sinistre.setSession(transaction.getSession());
                                            sinistre.setIdDossier((String) entite.get("IdDossier"));
                                            // met le sinistre comme si on avait coché la case recours
                                            sinistre.setCodeRecours(new Boolean(true));
                                            sinistre.update(transaction);

                                            // création du rappel recours
                                            AJDocument document = new AJDocument();
                                            document.setSession(transaction.getSession());
                                            document.setIdDocument(AJSuiviController.DOCUMENT_RAPPEL_RECOURS);
                                            // The rappel is built from document
                                            // DOCUMENT_RAPPEL_RECOURS, dated today with object id
                                            // "0", and the tiers and building come from the
                                            // sinistre.
                                            document.retrieve();

                                            // génération du rappel
                                            AJRappel rappel = new AJRappel();
                                            rappel.setSession(transaction.getSession());
                                            rappel.setIdBatiment(sinistre.getIdBatimentInterne());
                                            rappel.setIdDossier(sinistre.getIdDossier());
                                            rappel.setIdObjet("0");
                                            rappel.setIdTexte(lance.getIdCodeTexte());
                                            rappel.setIdType(document.getIdDocument());
                                            rappel.setIdTiers(sinistre.getIdTiersReference());
                                            rappel.setDate(JACalendar.today().toString());
                                            rappel.setLibelle(((AJCode) document.getLibelle()).getLibelle());
                                            rappel.setUtilisateur(transaction.getSession().getUserId());
                                            rappel.setIdPhaseAction(lance.getIdInterne());
                                            rappel.setIdDocument(document.getIdDocument());
                                            rappel.setIdPremierDocument(document.getIdDocument());
                                            rappel.setIdSuivi(suivi.getIdSuivi());
                                            rappel.setIdGroupe(suivi.getIdGroupe());
                                            // val is SINISTRE_CASE_RECOURS in this case, so the
                                            // comparison always gives "1".
                                            rappel.setIdRappelValide(val == AJSuiviController.ENVOI_DOCUMENT ? "2" : "1");

                                            rappel.add(transaction);

                                            // met à jour la phase en cours à réalisée
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();

                                            // memId is still empty here, so the row keeps and
                                            // follows its stored successor.
                                            majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                    AJSuiviController.ID_CODE_OUI);
                                            // retourne la prochaine phase pas encore effectué
                                            idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante() : memId;
                                        } else {
                                            setRealise(false);
                                        }
                                        break;
                                    }
                                    case AJSuiviController.APPEL_METHODE: {
                                        // appelle la méthode spécifiée dans la clé-entité
                                        // si un programme ou code système n'est pas référencé (à cause de la les
                                        // performances
                                        // on met un appel de méthode)
                                        // pour l'instant on estime que la méthode retourne un string

                                        // préparation de la réception
                                        String resultat = new String();

                                        // resultat becomes the trimmed entity value read through
                                        // getMethodeProgramme, or empty when that value is blank.
                                        if (JAUtil.isStringEmpty((String) entite.get(lance.getMethodeProgramme()))) {
                                            resultat = "";
                                        } else {
                                            try {
                                                if ("".equals(((String) entite.get(lance.getMethodeProgramme())).trim())) {
                                                    resultat = "";
                                                } else {
                                                    resultat = ((String) entite.get(lance.getMethodeProgramme())).trim();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The method result picks the successor marked yes or no
                                        // when both exist; otherwise the one marked as default is
                                        // taken.
                                        if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                            AJPhaseSuivante phaseSuivante = null;

                                            // lecture des étapes suivantes
                                            AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                            phaseSuivanteManager.setSession(transaction.getSession());
                                            phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                            phaseSuivanteManager.find();
                                            // controle quelle phase a été afecter
                                            String memIdOui = "";
                                            String memIdNon = "";
                                            String memIdDefault = "";

                                            // Each successor marked default yes overwrites
                                            // memIdOui and memIdDefault, and each marked no
                                            // overwrites memIdNon, so the last one of each kind is
                                            // kept.
                                            for (int j = 0; j < phaseSuivanteManager.size(); j++) {
                                                phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);

                                                if (AJSuiviController.ID_CODE_OUI.equals(phaseSuivante.getIdCodeDefaut())) {
                                                    memIdOui = phaseSuivante.getIdPhaseSuivante();
                                                }

                                                if (phaseSuivante.getIdCodeDefaut().equals(AJSuiviController.ID_CODE_OUI)) {
                                                    memIdDefault = phaseSuivante.getIdPhaseSuivante();
                                                }

                                                if (phaseSuivante.getIdCodeDefaut().equals(AJSuiviController.ID_CODE_NON)) {
                                                    memIdNon = phaseSuivante.getIdPhaseSuivante();
                                                }
                                            }

                                            // When both are set, an empty result gives memIdNon and
                                            // any other result memIdOui; otherwise memIdDefault,
                                            // which is also the last successor marked yes.
                                            if (!"".equals(memIdOui) && !"".equals(memIdNon)) {
                                                // For example, with successors X marked yes and Y
                                                // marked no, an empty result picks Y and "ABC" picks
                                                // X. With only X, X is used whatever the result.
                                                memId = "".equals(resultat) ? memIdNon : memIdOui;
                                            } else {
                                                memId = memIdDefault;
                                            }

                                            // met à jour la phase en cours à réalisée
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();
                                            // The row is realised, and memId replaces its stored
                                            // successor unless memId is empty.
                                            majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                    AJSuiviController.ID_CODE_OUI);

                                            // retourne la prochaine phase
                                            idPhase = memId;
                                        }
                                        // When the action waits for a rappel return, this case
                                        // changes neither the row nor idPhase.
                                        break;
                                    }
                                    case AJSuiviController.PGM_LANCE_CLOTURE: {
                                        // lance la clôture du dossier et ainsi permet de sortir du suivi
                                        AJSuiviProgramme suiviPgm = new AJSuiviProgramme();
                                        // The closing date passed to every closure routine is
                                        // today.
                                        String dateJour = new String(JACalendar.today().toString());
                                        String msgErr = new String();

                                        AJDossier dossier = new AJDossier();
                                        dossier.setSession(transaction.getSession());
                                        dossier.setIdDossier(idDossier);
                                        dossier.retrieve(transaction);

                                        // The closure routine is chosen by the same kind tests, in
                                        // the same order, as _preparationDonnees.
                                        if (dossier.isATC()) {
                                            suiviPgm.clotureDossierAtc(transaction, idDossier, dateJour);
                                        } else if (dossier.isEstimation()) {
                                            suiviPgm.clotureDossierEstimation(transaction, idDossier, dateJour);
                                        } else if (dossier.isPoliceFeu()) {
                                            suiviPgm.clotureDossierPoliceFeu(transaction, idDossier, dateJour);
                                        } else if (dossier.isSinistre()) {
                                            suiviPgm.clotureDossierSinistre(transaction, idDossier, dateJour);
                                        } else if (dossier.isSubside()) {
                                            suiviPgm.clotureDossierSusbide(transaction, idDossier, dateJour);
                                        } else {
                                            setMsgErreur("MSG12 - l'id n'a pas de correspondance");
                                        }

                                        // The loop always ends after a closure. When not waiting,
                                        // the row is realised with successor "0" and idPhase is
                                        // set to "0".
                                        if (AJSuiviController.ID_CODE_NON.equals(lance.getIdAttenteRetourRappel())) {
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();
                                            majSuivi(transaction, "0", suivi, AJSuiviController.ID_CODE_NON,
                                                    AJSuiviController.ID_CODE_OUI);
                                            // retourne la prochaine phase pas encore
                                            // effectué
                                            idPhase = "0";
                                            setRealise(false);
                                        } else {
                                            setRealise(false);
                                        }
                                        break;
                                    }
                                    case AJSuiviController.CHECKER_BOOLEAN: {
                                        // retour une valeur booléenne
                                        boolean resultat = false;
                                        // Only phase types 696 and 697, the values of
                                        // NO_ESTIMATION and NO_POLICEFEU, run a checker. Any other
                                        // type leaves resultat false.
                                        int valTypePhase = Integer.parseInt(idTypePhase);

                                        switch (valTypePhase) {
                                        case 696:
                                            String vClient = AJApplication.getAJApplication(
                                                    transaction.getSession().getApplicationId()).getSuiviNomClient();

                                            Class classe = Class.forName("brisaren.bambou.checker.IAJChecker");
                                            // The checker is built for the client name configured
                                            // in the application and for the estimation entity.
                                            Object obj = AJCheckerBuilder.getChecker(transaction.getSession(), vClient,
                                                    (AJEstimation) entite);
                                            Class[] types = { Class.forName("brisaren.globall.db.BSession"),
                                                    Class.forName(AJSuiviController.ESTIMATION) };
                                            Object[] params = { transaction.getSession(), (AJEstimation) entite };
                                            // The method named by getMethodeProgramme, trimmed, is
                                            // looked up on IAJChecker with parameters (BSession,
                                            // AJEstimation) and must return a Boolean.
                                            Method methode = classe.getMethod(lance.getMethodeProgramme().trim(), types);
                                            resultat = ((Boolean) methode.invoke(obj, params)).booleanValue();

                                            break;
                                        case 697:

                                            String vNomClient = AJApplication.getAJApplication(
                                                    transaction.getSession().getApplicationId()).getSuiviNomClient();

                                            Class classeFeu = Class.forName("brisaren.bambou.checker.IAJChecker");
                                            // Same steps for a police feu dossier, with (BSession,
                                            // AJPoliceFeu) as the method's parameter types.
                                            Object objFeu = AJCheckerBuilder.getChecker(transaction.getSession(),
                                                    vNomClient, (AJPoliceFeu) entite);
                                            Class[] typesFeu = { Class.forName("brisaren.globall.db.BSession"),
                                                    Class.forName(AJSuiviController.POLICEFEU) };
                                            Object[] paramsFeu = { transaction.getSession(), (AJPoliceFeu) entite };
                                            Method methodeFeu = classeFeu.getMethod(lance.getMethodeProgramme().trim(),
                                                    typesFeu);
                                            resultat = ((Boolean) methodeFeu.invoke(objFeu, paramsFeu)).booleanValue();

                                            break;
                                        default:
                                            break;
                                        }

                                        AJPhaseSuivante phaseSuivante = null;

                                        // lecture des étapes suivantes
                                        AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                        phaseSuivanteManager.setSession(transaction.getSession());
                                        phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                        // More than one successor: the row is realised first, and
                                        // the successor is then picked from the defaults by the
                                        // checker result.
                                        if (phaseSuivanteManager.getCount() > 1) {
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();
                                            majSuivi(transaction, memId, suivi, ID_CODE_NON, ID_CODE_OUI);

                                            // Successors are loaded only here. The pick depends on
                                            // getIdCodeDefaut, not on idValeur.
                                            phaseSuivanteManager.find();

                                            // controle quelle phase a été afecter
                                            String memiOui = "";
                                            String memiNon = "";

                                            for (int j = 0; j < phaseSuivanteManager.size(); j++) {
                                                phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);

                                                if (AJSuiviController.ID_CODE_OUI.equals(phaseSuivante.getIdCodeDefaut())) {
                                                    memiOui = phaseSuivante.getIdPhaseSuivante();
                                                }

                                                if (phaseSuivante.getIdCodeDefaut().equals(AJSuiviController.ID_CODE_OUI)) {
                                                    memiOui = phaseSuivante.getIdPhaseSuivante();
                                                }

                                                if (phaseSuivante.getIdCodeDefaut().equals(AJSuiviController.ID_CODE_NON)) {
                                                    memiNon = phaseSuivante.getIdPhaseSuivante();
                                                }
                                            }

                                            // For example, with P marked default yes and Q marked
                                            // no, true gives P and false gives Q.
                                            if (resultat) {
                                                idPhase = memiOui;
                                            } else {
                                                idPhase = memiNon;
                                            }

                                            // realise is set back to true, which also undoes a
                                            // stop recorded by an earlier row in the same pass.
                                            setRealise(true);
                                        }

                                        // Exactly one successor: only a true result realises the
                                        // row and follows that successor; false stops the loop.
                                        if (phaseSuivanteManager.getCount() == 1) {
                                            if (resultat) {
                                                suivi.setSession(transaction.getSession());
                                                suivi.wantCallMethodAfter(false);
                                                suivi.retrieve();
                                                majSuivi(transaction, memId, suivi, ID_CODE_NON, ID_CODE_OUI);

                                                phaseSuivanteManager.setSession(transaction.getSession());
                                                phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                                phaseSuivanteManager.find();

                                                phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(0);
                                                // retourne la prochaine phase pas encore
                                                // effectué
                                                // ou repasse sur une même phase si l'action a été
                                                // refusé
                                                idPhase = phaseSuivante.getIdPhaseSuivante();
                                            } else {
                                                setRealise(false);
                                            }
                                        }

                                        break;
                                    }
                                    default: {
                                        // quitte la boucle
                                        setMsgErreur("MSG99 - le programme n'a pas de référence dans les fichier texte SuiviProperties");
                                        // An unmapped program label stops the run with MSG99.
                                        setRealise(false);
                                        break;
                                    }
                                    }
                                } else {
                                    switch (val) {
                                    case AJSuiviController.TEST_REPONSE_UTILISATEUR: { // action en cours
                                        // (pas besoin d'aller vérifier les autres actions (ne pas
                                        // supprimer))
                                        // test réponse de l'utilisateur
                                        // retourne la prochaine phase pas encore effectué
                                        // ou repasse sur une même phase si l'action a été
                                        // refusé
                                        AJPhaseSuivante phaseSuivante = null;

                                        // lecture des étapes suivantes
                                        AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                        phaseSuivanteManager.setSession(transaction.getSession());
                                        phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                        phaseSuivanteManager.find();
                                        // controle quelle phase a été afecter
                                        String memIdPhase = "";
                                        // The first successor whose idValeur equals the user's
                                        // answer is chosen.
                                        for (int j = 0; (j < phaseSuivanteManager.size()) && "".equals(memIdPhase); j++) {
                                            phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager.getEntity(j);

                                            // compare la valeur de la phase avec la réponse de l'utilisateur
                                            if (phaseSuivante.getIdValeur().equals(suivi.getIdReponseUtilisateur())) {
                                                memIdPhase = phaseSuivante.getIdPhaseSuivante();
                                            }
                                        }

                                        // No successor matches the answer, so the row stays open
                                        // until the user answers with a listed value.
                                        if (!"".equals(memIdPhase)) {
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();

                                            majSuivi(transaction, memIdPhase, suivi, AJSuiviController.ID_CODE_NON,
                                                    AJSuiviController.ID_CODE_OUI);
                                            // retourne la prochaine phase pas encore
                                            // effectué
                                            // ou repasse sur une même phase si l'action a été
                                            // refusé
                                            idPhase = memIdPhase;
                                        } else {
                                            setRealise(false);
                                        }
                                        break;
                                    }
                                    default: {
                                        // note la réponse de l'utilisateur
                                        if (!JAUtil.isIntegerEmpty(suivi.getIdReponseUtilisateur())) {
                                            if (suivi.getIdReponseUtilisateur().equals(AJSuiviController.ID_CODE_OUI)
                                                    || suivi.getIdReponseUtilisateur()
                                                            .equals(AJSuiviController.ID_CODE_NON)) {
                                                if (suivi.getIdReponseUtilisateur().equals(AJSuiviController.ID_CODE_NON)) {
                                                    setRealise(false);
                                                }
                                            } else {
                                                // Recherche l'id-valeur qui correspond à la
                                                // réponse de l'utilisateur et le id-valeur stoc
                                                // l'id suivante de la phase en cours

                                                AJPhaseSuivante phaseSuivante = null;

                                                // lecture des étapes suivantes
                                                AJPhaseSuivanteManager phaseSuivanteManager = new AJPhaseSuivanteManager();
                                                phaseSuivanteManager.setSession(transaction.getSession());
                                                phaseSuivanteManager.setForIdPhase(lance.getIdPhase());
                                                phaseSuivanteManager.setForIdValeur(suivi.getIdReponseUtilisateur());
                                                phaseSuivanteManager.find();

                                                // controle quelle phase a été afecter
                                                memId = "";
                                                for (int j = 0; (j < phaseSuivanteManager.getSize())
                                                        && JAUtil.isIntegerEmpty(memId); j++) {
                                                    phaseSuivante = (AJPhaseSuivante) phaseSuivanteManager
                                                            .getEntity(j);
                                                    memId = phaseSuivante.getIdPhaseSuivante();
                                                }

                                                if (JAUtil.isIntegerEmpty(memId)) {
                                                    setRealise(false);
                                                }
                                            }
                                        } else {
                                            setRealise(false);
                                        }

                                        // As in the manual branch, a stop from an earlier row in
                                        // the pass also blocks this update.
                                        if (isRealise()) {
                                            suivi.setSession(transaction.getSession());
                                            suivi.wantCallMethodAfter(false);
                                            suivi.retrieve();

                                            majSuivi(transaction, memId, suivi, AJSuiviController.ID_CODE_NON,
                                                    AJSuiviController.ID_CODE_OUI);
                                            // retourne la prochaine phase pas encore
                                            // effectué
                                            idPhase = JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante()
                                                    : memId;
                                        }

                                        break;
                                    }
                                    }
                                }
                            }
                        }
                    }
                }

                // The next phase is created once per pass, after all rows, and only while realise
                // is still true. idPhase holds the last value assigned, which can come from an
                // earlier pass.
                if (isRealise() && !JAUtil.isIntegerEmpty(idPhase)) {
                    // The shift argument is passed, but the callee dates the rows from the
                    // nbrSemaineDecale and methodeDateDecalage fields left by the last row
                    // processed.
                    _creationLancePhaseActionSuivante(transaction, idPhase, nbrSemaineDecale);
                }
            }
        }

        return isRealise();
    }

    /**
     * Contrôle le suivi en indiquant si l'appel provient d'une entité
     * 
     * @param transaction
     * @param idDossier
     * @param newCallFromEntity
     * @throws Exception
     */
    public boolean controleSuivi(BTransaction transaction, String idDossier, boolean newCallFromEntity)
            throws Exception {

        // The flag stays set on the instance for later calls.
        setCallFromEntity(newCallFromEntity);

        return controleSuivi(transaction, idDossier);
    }

    /**
     * Crée le suivi
     * 
     * @param transaction
     * @param idDossier
     * @throws Exception
     */
    private void creationSuivi(BTransaction transaction, String idDossier) throws Exception {
        // With follow-up enabled, the first phase's rows are written and then controlled straight
        // away, so automatic actions can advance in the same call.
        AJApplication vApplication = AJApplication.getAJApplication(transaction.getSession().getApplicationId());
        boolean suiviDossier = vApplication.isSuiviDossier();

        if (suiviDossier) {
            _creationSuivi(transaction, idDossier);
            // Any transaction error, including one from _creationSuivi, skips the control.
            if (!transaction.hasErrors()) {
                controleSuivi(transaction, idDossier);
            }
        }
    }

    /**
     * Crée la première phase du suivi pour l'id dossier donné
     * 
     * @param transaction
     * @param idDossier
     * @throws Exception
     */
    public void creationSuivi(BTransaction transaction, String idDossier, boolean newCallFromEntity) throws Exception {
        // The flag decides whether the control filters rows by date, and it is passed to every row
        // written or updated.
        setCallFromEntity(newCallFromEntity);

        creationSuivi(transaction, idDossier);
    }

    /**
     * Envoi message<br>
     * 
     * @param newGroupe
     * @param newIdLancePhaseAction
     * @throws Exception
     */
    private void envoiMessage(BTransaction transaction, String newGroupe, String newIdLancePhaseAction) throws Exception {
        // controler si l'identifiant est référencé (étant donné qu'il y en a beaucoup)

        AJApplication vObjet = AJApplication.getAJApplication(transaction.getSession().getApplicationId());

        // The configured list is searched by substring. An id contained in a longer listed id also
        // matches; for example "4" is found in a list holding "45".
        String vIdMessage = new String(vObjet.getSuiviMessage());
        if (vIdMessage.indexOf(newIdLancePhaseAction) > -1) {
            String err = null;
            FWSmtpClient smtpClient = new FWSmtpClient();
            // The host comes from the application property "mailHostName", or localhost when it is
            // not set.
            String hostName = ((BApplication) BrisarenServer.getCurrentSystem()
                    .getApplication(transaction.getSession().getApplicationId())).getProperty("mailHostName",
                    "localhost");

            smtpClient.setHostName(hostName);

            int port = 25;

            // "mailHostPort" defaults to 25, and a non-integer value also falls back to 25.
            try {
                port = Integer.parseInt(((BApplication) BrisarenServer.getCurrentSystem()
                        .getApplication(transaction.getSession().getApplicationId())).getProperty("mailHostPort", "25"));
            } catch (Exception e) {
                port = 25;
            }

            smtpClient.setHostPort(port);

            // Without "mailDefaultSender", the application id is used as sender.
            String sender = ((BApplication) BrisarenServer.getCurrentSystem().getApplication(transaction.getSession()
                    .getApplicationId())).getProperty("mailDefaultSender");

            if (sender == null) {
                sender = transaction.getSession().getApplicationId();
            }

            smtpClient.setSender(sender);

            // selection du groupe
            FWSecureGroupUsers groupeMgr = new FWSecureGroupUsers();
            groupeMgr.setSession(transaction.getSession());

            FWSecureGroupUser groupe = new FWSecureGroupUser();

            // One FWSecurityUser object is reused for each group member.
            FWSecurityUser user = new FWSecurityUser();
            user.setSession(transaction.getSession());

            // récupération des mails pour chaque personne appartenant au groupe
            groupeMgr.setForGroup(newGroupe);
            // Every member of the group receives the mail, one send per member.
            groupeMgr.find();

            // envoi du mail à tous les utilisateurs faisant parti
            for (int i = 0; i < groupeMgr.size(); i++) {
                groupe = (FWSecureGroupUser) groupeMgr.getEntity(i);
                user.setUser(groupe.getUser());
                user.retrieve();

                // Members whose user record cannot be read get no mail. The mail text is fixed and
                // names no dossier.
                if (!user.hasErrors()) {
                    err = smtpClient.sendMail(sender, user.getDetail(FWSecureConstants.USER_DETAIL_EMAIL),
                            "Suivi de dossier", "Un suivi de dossier a été attribué au groupe");
                }
            }
        }
    }

    /**
     * Envoi message<br>
     * 
     * @param newGroupe
     * @param newSuivi
     * @throws Exception
     */
    public void envoiMessageDifféré(BTransaction transaction, String newGroupe, AJSuivi newSuivi) throws Exception {
        // controler si l'identifiant est référencé (étant donné qu'il y en a beaucoup)
        String vIdMessage = null;
        AJApplication vObjet = null;

        vObjet = AJApplication.getAJApplication(transaction.getSession().getApplicationId());

        // Works like envoiMessage but is keyed on the deferred-message list and the row's action
        // id. The mail text comes from session labels, with the dossier reference appended.
        vIdMessage = new String(vObjet.getSuiviMessageDiffere());
        if (vIdMessage.indexOf(newSuivi.getIdLancePhaseAction()) > -1) {
            String err = null;
            FWSmtpClient smtpClient = new FWSmtpClient();
            String hostName = ((BApplication) BrisarenServer.getCurrentSystem()
                    .getApplication(transaction.getSession().getApplicationId())).getProperty("mailHostName",
                    "localhost");

            smtpClient.setHostName(hostName);

            int port = 25;

            try {
                // Same port fallback as envoiMessage: 25 when the property is missing or not an
                // integer.
                port = Integer.parseInt(((BApplication) BrisarenServer.getCurrentSystem()
                        .getApplication(transaction.getSession().getApplicationId())).getProperty("mailHostPort", "25"));
            } catch (Exception e) {
                port = 25;
            }

            smtpClient.setHostPort(port);

            String sender = ((BApplication) BrisarenServer.getCurrentSystem().getApplication(transaction.getSession()
                    .getApplicationId())).getProperty("mailDefaultSender");

            if (sender == null) {
                sender = transaction.getSession().getApplicationId();
            }

            smtpClient.setSender(sender);

            // selection du groupe
            FWSecureGroupUsers groupeMgr = new FWSecureGroupUsers();
            groupeMgr.setSession(transaction.getSession());

            FWSecureGroupUser groupe = new FWSecureGroupUser();

            FWSecurityUser user = new FWSecurityUser();
            user.setSession(transaction.getSession());

            // récupération des mails pour chaque personne appartenant au groupe
            groupeMgr.setForGroup(newGroupe);
            groupeMgr.find();

            // récupère la référence du dossier
            AJDossier dossier = new AJDossier();
            dossier.setSession(transaction.getSession());
            dossier.setIdDossier(newSuivi.getIdDossier());
            // The dossier is read once, outside the transaction, to put its reference into every
            // mail body.
            dossier.retrieve();

            // envoi du mail à tous les utilisateurs faisant parti
            for (int i = 0; i < groupeMgr.size(); i++) {
                groupe = (FWSecureGroupUser) groupeMgr.getEntity(i);
                user.setUser(groupe.getUser());
                user.retrieve();

                if (!user.hasErrors()) {
                    // The subject is label "1000", and the body is label "1001", a space, then the
                    // dossier reference.
                    err = smtpClient.sendMail(
                            sender,
                            user.getDetail(FWSecureConstants.USER_DETAIL_EMAIL),
                            transaction.getSession().getLabel("1000"),
                            new StringBuffer(String.valueOf(transaction.getSession().getLabel("1001"))).append(" ")
                                    .append(dossier.getNoReference()).toString());

                }
            }
        }
    }

    private BEntity getEntite() {
        return entite;
    }

    private String getIdTypePhase() {
        return idTypePhase;
    }

    private String getMsgErreur() {
        return msgErreur;
    }

    /**
     * Passed to every AJSuivi written or updated here, and it controls the date filter in
     * controleSuivi.
     */
    public boolean isCallFromEntity() {
        return callFromEntity;
    }

    /**
     * Public so callers can see whether the last row processed generated a rappel.
     */
    public boolean isRappelAEditer() {
        return rappelAEditer;
    }

    private boolean isRealise() {
        return realise;
    }

    /**
     * Changement de valeurs
     * 
     * @param transaction
     * @param memId
     * @param suivi
     * @throws Exception
     */
    private void majSuivi(BTransaction transaction, String memId, AJSuivi suivi, String csRappelAEditer,
            String idRealise) throws Exception {
        // met à jour la phase en cours à réalisée
        suivi.wantCallMethodAfter(true);
        // Records idRealise, today's date as dd.MM.yyyy, the session user, the successor and
        // csRappelAEditer on the row, then updates it inside the transaction.
        suivi.setIdRealise(idRealise);
        suivi.setDateRealisation(new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()));
        suivi.setUtilisateurRealise(transaction.getSession().getUserId());
        // An empty memId keeps the stored successor, while a value such as "12" replaces it.
        suivi.setIdPhaseSuivante(JAUtil.isIntegerEmpty(memId) ? suivi.getIdPhaseSuivante() : memId);
        suivi.setCsRappelAEditer(csRappelAEditer);
        // wantCallMethodAfter is left false for the update, whatever the caller set before.
        suivi.wantCallMethodAfter(false);
        suivi.setCallFromEntity(isCallFromEntity());

        // The row must have been retrieved first, as every caller does, so the update writes onto
        // its stored values.
        suivi.update(transaction);
    }

    /**
     * Permet d'appeler la classe par le checkupdate d'une entité Master. Si la classe est appelée par son Main (test
     * uniquement) alors la valeur doit être false;
     * 
     * @param newCallFromEntity
     */
    public void setCallFromEntity(boolean newCallFromEntity) {
        callFromEntity = newCallFromEntity;
    }

    private void setEntite(BEntity newEntite) {
        entite = newEntite;
    }

    /**
     * Charge l'id type
     * 
     * @param newIdType
     */
    private void setIdTypePhase(String newIdType) {
        idTypePhase = newIdType;
    }

    /**
     * Replaces any earlier message; callers usually test that it is empty before doing work.
     */
    private void setMsgErreur(String newMsgErreur) {
        msgErreur = newMsgErreur;
    }

    /**
     * Met à jour le flag pour voir si un rappel est à éditer
     * 
     * @param newRappelAEditer
     */
    public void setRappelAEditer(boolean newRappelAEditer) {
        // Public, so a caller can preset or clear the flag before a control run.
        rappelAEditer = newRappelAEditer;
    }

    private void setRealise(boolean newRealise) {
        realise = newRealise;
    }
}
