/*
 * Builds the data for an estimation closure report and closes that estimation. _bindData retrieves
 * the estimation by dossier id and sets today as its closure date with a fixed closure reason. It
 * saves the estimation only when flagMaj is true. It then loads the tiers whose id is the
 * building's proprietaireIndicati and fills the XML report wrapper with that tiers' shipping
 * address lines and the building fields. It can also register a GED index and, when
 * flagImpressionDirect is set, a print-and-close command. The flags and dateImpression are read
 * during binding, so callers must set them before the document is bound.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc2_3004 extends FWDocument {
    /**
     * When true, the end of _bindData adds a print-and-close command to the wrapper, using the GED
     * variant when the GED settings ask for insertion at print time.
     */
    private boolean flagImpressionDirect = false;
    /**
     * Only stored and returned through its accessors; _bindData never reads it.
     */
    private String dateJournal = new String();
    /**
     * Defaults to true, so the estimation closure is written to the database unless a caller
     * switches it off before binding.
     */
    private boolean flagMaj = true;
    /**
     * An empty value makes the report print today's date instead.
     */
    private String dateImpression = new String();

    /**
     * Constructeur de Doc2_3004
     * 
     * @throws Exception
     */
    public Doc2_3004() throws Exception {
        super("BAMBOU");
        // The direct-print step in _bindData casts the wrapper to FWXmlReport, which is the class
        // loaded here by name.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur de Doc2_3004
     * 
     * @param useDialog
     * @throws Exception
     */
    public Doc2_3004(boolean useDialog) throws Exception {
        super("BAMBOU", useDialog);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * _bindData Permet de charger les donnees .
     */
    protected void _bindData(String idDocument) throws Exception {
        // With an empty id nothing is retrieved, updated or written to the wrapper.
        if (JAUtil.isIntegerEmpty(idDocument))
            return;

        // A single value of today serves as both the default print date and the closure date, so
        // the two always agree within one binding.
        String today = JACalendar.today().toString();

        AJEstimation estimation = new AJEstimation();
        estimation.setSession(getSession());
        estimation.setIdDossier(idDocument);
        estimation.retrieve();

        // formatte les dat en jma
        String jmaR = new String();
        jmaR = JACalendar.format(estimation.getBatiment().getDaRadiationBatiment(), 5);
        String jmaJ = new String();

        // The print date is the caller's dateImpression if set, otherwise today; either one is
        // then reformatted with the same format code as the radiation date.
        if (JAUtil.isStringEmpty(getDateImpression()))
            jmaJ = today;
        else
            jmaJ = getDateImpression();

        jmaJ = JACalendar.format(jmaJ, 5);

        // Mets à jour l'estimation
        estimation.setDaClotureEstimation(today);
        // The closure fields are set on the in-memory estimation whatever the flag; only the
        // update below depends on flagMaj.
        estimation.setIdMotifClotureEstimation("205");

        if (isFlagMaj())
            estimation.update();

        AJTiers tiers = new AJTiers();
        tiers.setAdresse(null);
        tiers.setSession(getSession());
        // The owner looked up is the building's proprietaireIndicati, which is also printed as
        // noProprietaire.
        tiers.setId(estimation.getBatiment().getProprietaireIndicati());
        tiers.retrieve();

        Vector adresseExpedition = new Vector();
        adresseExpedition = tiers.getAdresseExpedition(tiers.getIdTiers());

        BigDecimal numLigne = new BigDecimal(0);
        String champLigne = "ligne";

        // Boucle sur le nombre de lignes
        for (int i = 0; i < adresseExpedition.size(); i++) {
            numLigne = new BigDecimal(i + 1);
            wrapper.setElement(champLigne + (numLigne).toString(), adresseExpedition.get(i).toString());
        }

        wrapper.setElement("dateJour", jmaJ);
        wrapper.setElement("numBat", estimation.getBatiment().getNumeroLettreBatiment());
        wrapper.setElement("rue", estimation.getBatiment().getRueLieuSansNumero());
        wrapper.setElement("commune", estimation.getBatiment().getCommune().getNom());
        wrapper.setElement("noProprietaire", estimation.getBatiment().getProprietaireIndicati());
        wrapper.setElement("typeBatiment",
                ((AJCode) estimation.getBatiment().getType()).getCurrentCodeUtilisateur().getLibelle());
        wrapper.setElement("dateRadiation", jmaR);
        wrapper.setElement("motifRadiation",
                ((AJCode) estimation.getBatiment().getTypeRadiationBatiment()).getLibelle());

        // Insertion Ged
        AJGed ged = new AJGed(getSession());
        ged.setNomClasseDossier(estimation.getClass().getName());

        // The GED index is only attempted when insertion is enabled for the estimation class. The
        // GED is attached to the wrapper only when majIndex returns true.
        if (ged.isGedInsertion()) {
            String nomClassDocument = this.getClass().getName();

            if (ged.majIndex(nomClassDocument, estimation.getBatiment().getCommune().getNumero(), estimation
                    .getBatiment()._getNumeroRueGedAIJ(), estimation.getBatiment().getNumeroBatiment(), estimation
                    .getBatiment().getLettreBatiment(), estimation.getIdEstimationAIJGEDFmt(), tiers.getIdTiers()))

                wrapper.addGed(ged.getGed());
        }

        // Without this flag, binding only fills the report and leaves printing to the caller.
        if (isFlagImpressionDirect()) {
            if (ged.isGedInsertionImpression())
                ((FWXmlReport) wrapper).addPrintAndCloseGed();
            else
                ((FWXmlReport) wrapper).addPrintAndClose();
        }
    }

    /**
     * Renvoie la date d'impression
     */
    public String getDateImpression() {
        return dateImpression;
    }

    /**
     * Getter
     */
    public String getDateJournal() {
        return dateJournal;
    }

    /**
     * Getter
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Getter
     */
    public boolean isFlagMaj() {
        return flagMaj;
    }

    /**
     * Setter
     */
    public void setDateImpression(String dateImpression) {
        this.dateImpression = dateImpression;
    }

    /**
     * Setter
     */
    public void setDateJournal(String dateJournal) {
        this.dateJournal = dateJournal;
    }

    /**
     * Setter
     */
    public void setFlagImpressionDirect(boolean flagImpressionDirect) {
        this.flagImpressionDirect = flagImpressionDirect;
    }

    /**
     * Setter
     */
    public void setFlagMaj(boolean flagMaj) {
        this.flagMaj = flagMaj;
    }
}
