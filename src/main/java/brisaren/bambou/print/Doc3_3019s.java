/*
 * Fills an XML report for a fire-police file. _bindData loads the AJPoliceFeu record for the given
 * id and the tiers it references. It copies that tiers' shipping address lines, today's date, the
 * building number, street and commune, and the tiers' title into named report elements. It then
 * lets AJGed index the document and, only when the direct-print flag was set before _bindData
 * runs, appends a print-and-close step.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Impression du document de la police du feu
 */
public class Doc3_3019s extends FWDocument {

    /**
     * Read only at the end of _bindData; while false, no print-and-close step is added and the
     * bound report is left to the caller.
     */
    private boolean flagImpressionDirect = false;

    private String dateJournal = new String();

    /**
     * CREATION D'UN NOUVEAU DOCUMENT.
     * 
     * @exception java.lang.Exception
     */
    public Doc3_3019s() throws java.lang.Exception {
        super("BAMBOU");

        // Makes super.wrapper an FWXmlReport; _bindData casts the wrapper to that type for its
        // print steps, so loading another wrapper class would make those casts fail.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * CONSTRUCTEUR DU DOCUMENT.
     * 
     * @param forWord
     *            boolean
     * @exception java.lang.Exception
     */
    public Doc3_3019s(boolean forWord) throws java.lang.Exception {
        super("BAMBOU", forWord);

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * REQUETE ET CREATION DU DOCUMENT.
     * 
     * @param id
     *            String
     * @exception java.lang.Exception
     */
    protected void _bindData(String id) throws java.lang.Exception {

        // When the id is reported empty, nothing is retrieved or bound and the report gets no
        // elements.
        if (!JAUtil.isIntegerEmpty(id)) {
            // CREATION DU DOSSIER DE LA POLICE FEU
            AJPoliceFeu policeFeu = new AJPoliceFeu();

            policeFeu.setSession(this.getSession());
            policeFeu.setIdDossier(id);
            policeFeu.retrieve();

            String dateJour = new String();

            dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

            AJTiers tiers = new AJTiers();

            tiers.setAdresse(null);
            tiers.setSession(this.getSession());
            // The tiers id comes from the retrieved police record, so this must follow
            // policeFeu.retrieve().
            tiers.setId(policeFeu.getIdTiersReference());
            tiers.retrieve();

            Vector adresses = new Vector();

            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

            BigDecimal numeroLigne = new BigDecimal(0.0);

            for (int i = 0; i < adresses.size(); i++) {
                // Element keys are numbered from 1: for three address lines, i = 0, 1, 2 gives
                // BigDecimal 1.0, 2.0, 3.0, whose toString yields "ligne1", "ligne2" and "ligne3".
                numeroLigne = new BigDecimal((double) (i + 1));
                super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(),
                        adresses.get(i).toString());
            }

            super.wrapper.setElement("dateJour", dateJour);
            super.wrapper.setElement("numBat", policeFeu.getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("rue", policeFeu.getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("commune", policeFeu.getBatiment().getCommune().getNom());
            // The same title text goes to both titre and titre2 so the template can show it twice;
            // getTitre must return an AJCode or the cast throws.
            super.wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());

            // ALIMENTATION DU CHAMP GED
            AJGed ged = new AJGed(this.getSession());

            ged.setNomClasseDossier(policeFeu.getClass().getName());
            if (ged.isGedInsertion()) {
                // ALIMENTATION GED SIMPLE OU MULTIPLE
                String nomClass = this.getClass().getName();

                // The GED index is keyed on commune number, street, building number and letter,
                // the formatted file id and the tiers id; the entry is attached to the report only
                // when majIndex returns true.
                if (ged.majIndex(nomClass, policeFeu.getBatiment().getCommune().getNumero(), policeFeu.getBatiment()
                        ._getNumeroRueGedAIJ(), policeFeu.getBatiment().getNumeroBatiment(), policeFeu.getBatiment()
                        .getLettreBatiment(), policeFeu.getIdPoliceFeuAIJGEDFmt(), tiers.getIdTiers())) {
                    super.wrapper.addGed(ged.getGed());
                }
            }

            // DECISION IMPRESSION
            if (isFlagImpressionDirect()) {
                // Checked whenever direct printing is on, even if no GED entry was attached above;
                // it picks between the GED and plain print-and-close steps.
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) super.wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) super.wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * @return String
     */
    public String getDateJournal() {
        return dateJournal;
    }

    /**
     * @return boolean
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * @param newDateJournal
     *            String
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /**
     * @param newFlagImpressionDirect
     *            boolean
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
