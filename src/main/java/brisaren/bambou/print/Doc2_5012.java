/*
 * Builds the cover page of an insurance attestation from one estimation dossier. _bindData loads
 * the estimation by the key, and on the first printing it stamps the send date and the closing
 * data. It then reads the building, the building's replacement history and its indicative owner to
 * fill the named report elements. In the same pass it registers the document in the GED when
 * insertion is enabled, and it queues print and close when direct printing was requested. Callers
 * set the print date, the update flag and the direct-print flag before binding, because _bindData
 * reads them.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJHistoriqueObjet;
import brisaren.bambou.db.batiment.AJHistoriqueObjetManager;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.db.BManager;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

/**
 * page de garde des attestations d'assurance CD: 5012
 */

public class Doc2_5012 extends FWDocument {

    /**
     * Print date chosen by the caller; when it is empty, today's date becomes the attestation send
     * date.
     */
    private String dateImpression = new String();
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();
    /**
     * When false, the stamped send date and closing values stay only on the in-memory estimation.
     * They still feed the printed date but are not written back.
     */
    private boolean flagMaj = true;

    public Doc2_5012() throws Exception {
        super("BAMBOU");

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    public Doc2_5012(boolean signatureUser) throws Exception {
        super("BAMBOU", signatureUser);

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindData(String s) throws Exception {

        // An empty key leaves every element unset and skips all database work.
        if (!(JAUtil.isIntegerEmpty(s))) {
            String dateJour = JACalendar.today().toString();
            AJEstimation eEstimation = new AJEstimation();
            eEstimation.setSession(getSession());
            eEstimation.setIdDossier(s);
            eEstimation.retrieve();
            String dateEnvoiFmt = new String();
            String dateEnvoi = new String();
            // Only a dossier without a send date is stamped, so a reprint keeps the first send
            // date. For example, a dossier already sent shows its stored date even if a different
            // print date was set.
            if (JAUtil.isDateEmpty(eEstimation.getDateEnvoiAttestation())) {
                if (JAUtil.isStringEmpty(getDateImpression())) {
                    dateEnvoi = dateJour;
                } else {
                    dateEnvoi = getDateImpression();
                }
                eEstimation.setDateEnvoiAttestation(dateEnvoi);
                eEstimation.setDaClotureEstimation(dateJour);
                // The closing date is today, not the print date, and the closing motive code is
                // set exactly as given.
                eEstimation.setIdMotifClotureEstimation("205");
                if (isFlagMaj()) {
                    eEstimation.update();
                }
            }
            // The date is read back from the estimation, so a freshly stamped date and an existing
            // one go through the same formatting.
            dateEnvoiFmt = JACalendar.format(eEstimation.getDateEnvoiAttestation());
            String dateDebutAssurance = new String();
            dateDebutAssurance = JACalendar.format(eEstimation.getBatiment().getDerniereRevision(), 5);
            // Printed as "--" when no history entry starts on the building's last revision date.
            String dateRemplacement = new String("--");
            AJHistoriqueObjetManager mHisto = new AJHistoriqueObjetManager();
            mHisto.setSession(eEstimation.getSession());
            mHisto.setForIdBatimentInterne(eEstimation.getBatiment().getIdBatimentInterne());
            mHisto.setJustDebutValidite(eEstimation.getBatiment().getDerniereRevision());
            // Finds the history rows of this building whose validity starts on its last revision
            // date; only the first row found supplies the replacement date.
            mHisto.find(BManager.SIZE_NOLIMIT);
            if (mHisto.size() > 0) { // une remplacée automatiquement
                AJHistoriqueObjet histo = (AJHistoriqueObjet) mHisto.getEntity(0);
                dateRemplacement = JACalendar.format(histo.getDateDebutVal(), 5);
            }
            AJTiers proprietaire = new AJTiers();
            proprietaire.setSession(getSession());
            proprietaire.setId(eEstimation.getBatiment().getProprietaireIndicati());
            proprietaire.setSession(eEstimation.getSession());
            proprietaire.retrieve();
            // Owner name and locality come from the tiers recorded as the building's indicative
            // owner.
            wrapper.setElement("proprietaireNom", proprietaire.getNomTiers());
            wrapper.setElement("proprietaireLocalite", proprietaire.getAdresse().getLocaliteNom());
            wrapper.setElement("dateJour", dateEnvoiFmt);
            wrapper.setElement("numBat", eEstimation.getBatiment().getNumeroLettreBatiment());
            wrapper.setElement("rue", eEstimation.getBatiment().getRueLieuSansNumero());
            wrapper.setElement("commune", eEstimation.getBatiment().getCommune().getNom());
            wrapper.setElement("parcelle", eEstimation.getBatiment().getParcelle().getNoParcellerf());
            // Building type and estimation motive are codes whose label is read through the
            // current user code.
            wrapper.setElement("typeBatiment", ((AJCode) eEstimation.getBatiment().getType()).getCurrentCodeUtilisateur()
                    .getLibelle());
            wrapper.setElement("anneeConstruction", eEstimation.getBatiment().getAnneeConstruction());
            wrapper.setElement("fran", AJFmt.fmtMtTiret(eEstimation.getBatiment().getSomAssureCal()));
            wrapper.setElement("indice", AJFmt.fmtVl0(eEstimation.getBatiment().getIndiceInitialFormatSF()));
            wrapper.setElement("dateRemplacement", dateRemplacement);
            wrapper.setElement("motifEstimation", ((AJCode) eEstimation.getMotifEstimation()).getCurrentCodeUtilisateur()
                    .getLibelle());
            wrapper.setElement("dateDebutAssurance", dateDebutAssurance);

            // The GED index is built from the commune number, street number, building number and
            // letter, the formatted estimation GED id and the owner id. The GED file is attached
            // only when majIndex returns true.
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(eEstimation.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = getClass().getName();
                if (ged.majIndex(nomClass, eEstimation.getBatiment().getCommune().getNumero(), eEstimation
                        .getBatiment()._getNumeroRueGedAIJ(), eEstimation.getBatiment().getNumeroBatiment(), eEstimation
                        .getBatiment().getLettreBatiment(), eEstimation.getIdEstimationAIJGEDFmt(), proprietaire
                        .getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }
            // Which print-and-close action is queued depends only on isGedInsertionImpression,
            // whatever the index update above returned.
            if (isFlagImpressionDirect()) {
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) wrapper).addPrintAndClose();
                }
            }
        }
    }

    public String getDateImpression() {
        return dateImpression;
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    public boolean isFlagMaj() {
        return flagMaj;
    }

    public void setDateImpression(String string) {
        dateImpression = string;
    }

    public void setDateJournal(String string) {
        dateJournal = string;
    }

    public void setFlagImpressionDirect(boolean b) {
        flagImpressionDirect = b;
    }

    public void setFlagMaj(boolean b) {
        flagMaj = b;
    }

}
