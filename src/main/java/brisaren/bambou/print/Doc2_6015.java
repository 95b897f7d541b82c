/*
 * Fills a confirmation letter for one estimation dossier. The letter is addressed to the
 * building's indicative owner and names the estimation's tiers as estimator. _bindData loads the
 * estimation and both tiers, writes the owner's mailing address as numbered lines, then sets the
 * date, building, estimator and year elements. GED indexing and direct printing follow the same
 * pattern as the sibling documents.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Confirmation Dre par le Propriétaire: 6015
 */
public class Doc2_6015 extends FWDocument {

    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();
    /**
     * Optional print date; when it is empty, today's date is formatted instead.
     */
    private String dateImpression = new String();

    public Doc2_6015() throws Exception {
        super("BAMBOU");

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    public Doc2_6015(boolean signatureUser) throws Exception {
        super("BAMBOU", signatureUser);

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindData(String s) throws Exception {

        // An empty key binds nothing and reads nothing.
        if (!(JAUtil.isIntegerEmpty(s))) {
            AJEstimation eEstimation = new AJEstimation();
            eEstimation.setSession(getSession());
            eEstimation.setIdDossier(s);
            eEstimation.retrieve();
            String dateJourFmt = new String();
            if (JAUtil.isDateEmpty(getDateImpression())) {
                dateJourFmt = JACalendar.format(AJDate.jourFmtJMA(), 5);
            } else {
                dateJourFmt = JACalendar.format(getDateImpression(), 5);
            }
            // The recipient is the building's indicative owner; its address fills the ligne
            // elements and its title fills the salutation.
            AJTiers tiersTo = new AJTiers();
            tiersTo.setAdresse(null);
            tiersTo.setSession(getSession());
            tiersTo.setId(eEstimation.getBatiment().getProprietaireIndicati());
            tiersTo.retrieve();
            // The sender side is the tiers attached to the estimation; its title, first name and
            // name form the estimator element.
            AJTiers tiersFrom = new AJTiers();
            tiersFrom.setSession(getSession());
            tiersFrom.setAdresse(null);
            tiersFrom.setId(eEstimation.getIdTiers());
            tiersFrom.retrieve();

            // mettre l'adresse du destinataire
            Vector adresses = new Vector();
            adresses = tiersTo.getAdresseExpedition(tiersTo.getIdTiers());

            BigDecimal numero = new BigDecimal(0);
            // Address entry i goes to element "ligne" + (i+1), so two entries fill ligne1 and
            // ligne2.
            for (int i = 0; i < adresses.size(); i++) {
                numero = new BigDecimal(i + 1);
                wrapper.setElement(new StringBuffer("ligne").append(numero.toString()).toString(), adresses.get(i)
                        .toString());
            }
            // Title T, first name F and name N give "T F N", with one space between the parts; the
            // locality uses the criterion form of the tiers' address.
            String sEst = new String(((AJCode) tiersFrom.getTitre()).getLibelle());
            sEst = new StringBuffer(sEst).append(" ").toString();
            sEst = new StringBuffer(sEst).append(tiersFrom.getPhysique().getPrenom()).toString();
            sEst = new StringBuffer(sEst).append(" ").toString();
            sEst = new StringBuffer(sEst).append(tiersFrom.getPhysique().getNom()).toString();
            String lEst = tiersFrom.getAdresse().getLocaliteNomCritere();
            // Keeps the characters from index 6 on; for a day.month.year date such as 15.04.2019
            // this yields 2019. A value shorter than six characters makes substring throw.
            String anne = eEstimation.getBatiment().getDerniereRevision().substring(6);

            wrapper.setElement("dateJour", dateJourFmt);
            // The building line reads "number-letter, street, commune"; String.valueOf shows a
            // null number as "null".
            wrapper.setElement("batiment", new StringBuffer(String.valueOf(eEstimation.getBatiment().getNumeroLettreBatiment()))
                    .append(", ").append(eEstimation.getBatiment().getRueLieuSansNumero()).append(", ").append(
                            eEstimation.getBatiment().getCommune().getNom()).toString());
            wrapper.setElement("estimateur", sEst);
            wrapper.setElement("estimateurLocalite", lEst);
            wrapper.setElement("anneeEstimation", anne);
            // Both title elements receive the same label, read through the current user code of
            // the owner's title.
            wrapper.setElement("titre", ((AJCode) tiersTo.getTitre()).getCurrentCodeUtilisateur().getLibelle());
            wrapper.setElement("titre2", ((AJCode) tiersTo.getTitre()).getCurrentCodeUtilisateur().getLibelle());

            // The GED index is built from the building's commune number, street number, building
            // number and letter, the estimation GED id and the owner id. The file is attached only
            // when majIndex returns true.
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(eEstimation.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = getClass().getName();
                if (ged.majIndex(nomClass, eEstimation.getBatiment().getCommune().getNumero(), eEstimation
                        .getBatiment()._getNumeroRueGedAIJ(), eEstimation.getBatiment().getNumeroBatiment(), eEstimation
                        .getBatiment().getLettreBatiment(), eEstimation.getIdEstimationAIJGEDFmt(), tiersTo
                        .getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }
            // Direct printing queues the GED print-and-close variant when isGedInsertionImpression
            // is true, and the plain one otherwise.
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

    public void setDateImpression(String string) {
        dateImpression = string;
    }

    public void setDateJournal(String string) {
        dateJournal = string;
    }

    public void setFlagImpressionDirect(boolean b) {
        flagImpressionDirect = b;
    }

}
