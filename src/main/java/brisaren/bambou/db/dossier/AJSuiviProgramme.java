/*
 * Closes the records of five dossier kinds (ATC, estimation, fire police, claim, subsidy) by
 * writing a closing date and a liquidation motive code. Each cloture method builds a new entity,
 * sets the dossier id, retrieves the record in the caller's transaction and updates it there. The
 * retrieved entity is kept in this object's field for that kind, replacing any earlier one. The
 * main method opens a session and calls AJSuiviController.controleSuivi on one dossier id rather
 * than using this class.
 */
package brisaren.bambou.db.dossier;

import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

public class AJSuiviProgramme {

    /**
     * Compared with the estimation's opposition code to pick which closing motive and status
     * apply.
     */
    public final static String CODE_OUI = "1";

    /**
     * Motive codes written as the liquidation or closing motive, one per dossier kind; the
     * estimation has a second one for dossiers under opposition.
     */
    public final static String MOTIF_LIQUIDATION_ATC = "253";
    public final static String MOTIF_LIQUIDATION_ESTIMATION = "205";
    public final static String MOTIF_LIQUIDATION_ESTIMATION_OPPOSITION = "100589";
    public final static String MOTIF_LIQUIDATION_PF = "503";
    public final static String MOTIF_LIQUIDATION_SINISTRE = "152";
    public final static String MOTIF_LIQUIDATION_SUBSIDE = "410";
    /**
     * Set as the estimation's update code only when an opposition is recorded.
     */
    public final static String STATUT_OPPOSITION_ESTIMATION = "100615";

    private AJATC atc;
    private AJEstimation estimation;
    private String msgErreur;
    private AJPoliceFeu policeFeu;
    private AJSinistre sinistre;
    private AJSubsides subside;

    /**
     * Entity fields stay null until the cloture method for their kind runs.
     */
    public AJSuiviProgramme() {
        super();
        atc = null;
        estimation = null;
        msgErreur = new String();
        policeFeu = null;
        sinistre = null;
        subside = null;
    }

    // //////////////////////////////////
    // tests
    // //////////////////////////////////
    public static void main(String[] args) {
        try {
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("demo", "<password>");

            AJSuiviController suiviController = new AJSuiviController();
            // The transaction wraps the new session so the check runs against it.
            BTransaction transaction = new brisaren.globall.db.BTransaction((BSession) session);

            suiviController.controleSuivi(transaction, "69968", false);

        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace(System.err);
        }

        // Reached whether or not the call threw, so the process exit status is zero in both cases.
        System.exit(0);

    }

    private AJATC getAtc() {
        return atc;
    }

    private AJEstimation getEstimation() {
        return estimation;
    }

    private String getMsgErreur() {
        return msgErreur;
    }

    private AJPoliceFeu getPoliceFeu() {
        return policeFeu;
    }

    private AJSinistre getSinistre() {
        return sinistre;
    }

    private AJSubsides getSubside() {
        return subside;
    }

    private void setAtc(AJATC newAtc) {
        atc = newAtc;
    }

    private void setEstimation(AJEstimation newEstimation) {
        estimation = newEstimation;
    }

    private void setMsgErreur(String newMsgErreur) {
        msgErreur = newMsgErreur;
    }

    private void setPoliceFeu(AJPoliceFeu newPoliceFeu) {
        policeFeu = newPoliceFeu;
    }

    private void setSinistre(AJSinistre newSinistre) {
        sinistre = newSinistre;
    }

    private void setSubside(AJSubsides newSubside) {
        subside = newSubside;
    }

    /**
     * If the liquidation date is already set, nothing is written, so calling again keeps the first
     * date and motive.
     */
    public void clotureDossierAtc(BTransaction transaction, String idDossier, String dateCloture) throws Exception {
        atc = new AJATC();
        atc.setIdDossier(idDossier);
        atc.retrieve(transaction);

        if (JAUtil.isDateEmpty(atc.getDateLiquidation())) {
            atc.setDateLiquidation(dateCloture);
            atc.setIdMotifLiquidationATC(MOTIF_LIQUIDATION_ATC);
            atc.update(transaction);
        }
    }

    public void clotureDossierEstimation(BTransaction transaction, String idDossier, String dateCloture)
            throws Exception {
        estimation = new AJEstimation();
        estimation.setIdDossier(idDossier);
        estimation.retrieve(transaction);
        // Only an empty closing date is filled; an existing one is kept.
        if (JAUtil.isDateEmpty(estimation.getDaClotureEstimation())) {
            estimation.setDaClotureEstimation(dateCloture);
        }

        // A stored opposition code of "1" sets both the opposition motive and the opposition
        // status; any other value sets the plain motive and leaves the status as retrieved.
        if (AJSuiviProgramme.CODE_OUI.equals(estimation.getCsOpposition())) {
            estimation.setIdMotifClotureEstimation(AJSuiviProgramme.MOTIF_LIQUIDATION_ESTIMATION_OPPOSITION);
            estimation.setIdCodeMajEstimation(AJSuiviProgramme.STATUT_OPPOSITION_ESTIMATION);
        } else {
            estimation.setIdMotifClotureEstimation(MOTIF_LIQUIDATION_ESTIMATION);
        }
        // The update runs even when the closing date was already set, so the motive is rewritten
        // on each call; the after-update hook is turned off for this write only.
        estimation.wantCallMethodAfter(false);
        estimation.update(transaction);
        estimation.wantCallMethodAfter(true);
    }

    public void clotureDossierPoliceFeu(BTransaction transaction, String idDossier, String dateCloture)
            throws Exception {
        policeFeu = new AJPoliceFeu();
        policeFeu.setIdDossier(idDossier);
        policeFeu.retrieve(transaction);

        // Like the ATC case, the update is skipped when a liquidation date already exists.
        if (JAUtil.isDateEmpty(policeFeu.getDaLiquidationPF())) {
            policeFeu.setDaLiquidationPF(dateCloture);
            policeFeu.setIdMotifLiquidationPF(MOTIF_LIQUIDATION_PF);
            policeFeu.update(transaction);
        }
    }

    public void clotureDossierSinistre(BTransaction transaction, String idDossier, String dateCloture) throws Exception {
        sinistre = new AJSinistre();
        sinistre.setIdDossier(idDossier);
        sinistre.retrieve(transaction);

        // Writes the date and motive together only when no liquidation date is stored yet.
        if (JAUtil.isDateEmpty(sinistre.getDateLiquidation())) {
            sinistre.setDateLiquidation(dateCloture);
            sinistre.setIdMotifLiquidation(MOTIF_LIQUIDATION_SINISTRE);
            sinistre.update(transaction);
        }
    }

    public void clotureDossierSusbide(BTransaction transaction, String idDossier, String dateCloture) throws Exception {
        subside = new AJSubsides();
        subside.setIdDossier(idDossier);
        subside.retrieve(transaction);

        // Same guard as the other kinds: an existing subsidy liquidation date leaves the record
        // untouched.
        if (JAUtil.isDateEmpty(subside.getDateLiquidationSubside())) {
            subside.setDateLiquidationSubside(dateCloture);
            subside.setIdMotifLiquidationSubside(MOTIF_LIQUIDATION_SUBSIDE);
            subside.update(transaction);
        }
    }
}
