/*
 * Fills a letter for one ATC dossier. _bindData loads the dossier and its tiers, writes the tiers'
 * mailing address as numbered lines, then sets the dates, the building address, the commune and
 * the title elements. The reply deadline is the print date plus ten days. The GED index is updated
 * when insertion is enabled, and direct printing queues print and close.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * lettre en cas d'abscence de venue : 6013
 */
public class Doc2_6013 extends FWDocument {

    private String dateJournal = new String();
    private boolean flagImpressionDirect = false;
    /**
     * Optional print date; when it is empty, today's date serves as the letter date and as the
     * base for the deadline.
     */
    private String dateImpression = new String();

    public Doc2_6013() throws Exception {
        super("BAMBOU");

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    public Doc2_6013(boolean signatureUser) throws Exception {
        super("BAMBOU", signatureUser);

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindData(String s) throws Exception {

        // An empty key binds nothing and reads nothing.
        if (!(JAUtil.isIntegerEmpty(s))) {
            AJATC eATC = new AJATC();
            eATC.setSession(getSession());
            eATC.setIdDossier(s);
            eATC.retrieve();
            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(eATC.getIdTiers());
            tiers.retrieve();
            Vector vec1 = new Vector();
            vec1 = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal j = new BigDecimal(0);
            // Address entry i is written to element "ligne" + (i+1), so three entries fill ligne1
            // to ligne3. Any higher-numbered line element stays unset.
            for (int i = 0; i < vec1.size(); i++) {
                j = new BigDecimal(i + 1);
                wrapper.setElement(new StringBuffer("ligne").append(j.toString()).toString(), vec1.get(i).toString());
            }
            String dateDuJour = new String();
            String dateDemandeFmt = new String();
            String dateMaximum = new String();
            if (JAUtil.isDateEmpty(getDateImpression())) {
                dateDuJour = AJDate.jourFmtJMA();
            } else {
                dateDuJour = getDateImpression();
            }
            new AJDate();
            // Ten days are added to the still unformatted print date; the print date, the request
            // date and the deadline are all formatted only after this addition.
            dateMaximum = AJDate.addJoursJMA(dateDuJour, 10, false);
            dateDuJour = JACalendar.format(dateDuJour, 5);
            dateDemandeFmt = JACalendar.format(eATC.getDateDemande(), 5);
            dateMaximum = JACalendar.format(dateMaximum, 5);
            // The building number follows the street only when it is not empty, and the letter
            // only after a number. For example, street "Grand-Rue", number 12 and letter "a" give
            // "Grand-Rue 12 a", while a letter without a number is dropped.
            String rueBatiment = new String(eATC.getObjet().getBatiment().getRueLieuSansNumero());
            if (!JAUtil.isIntegerEmpty(eATC.getObjet().getBatiment().getNumeroBatiment())) {
                rueBatiment = new StringBuffer(rueBatiment).append(" ").append(
                        eATC.getObjet().getBatiment().getNumeroBatiment()).toString();
                if (!JAUtil.isStringEmpty(eATC.getObjet().getBatiment().getLettreBatiment())) {
                    rueBatiment = new StringBuffer(rueBatiment).append(" ").append(
                            eATC.getObjet().getBatiment().getLettreBatiment()).toString();
                }
            }
            wrapper.setElement("rue", rueBatiment);
            wrapper.setElement("dateDuJour", dateDuJour);
            wrapper.setElement("numero", eATC.getIdATCAIJFmt());
            wrapper.setElement("commune", eATC.getObjet().getBatiment().getCommune().getNom());
            // Both title elements receive the same label, read directly from the tiers' title code
            // rather than through the current user code.
            wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("dateDemande", dateDemandeFmt);
            wrapper.setElement("dateMaximum", dateMaximum);
            wrapper.setElement("communeCopie", eATC.getObjet().getBatiment().getCommune().getNom());
            // The GED index is built from the building's commune number, street number, building
            // number and letter, the ATC GED id and the tiers id. The file is attached only when
            // majIndex reports success.
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(eATC.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = getClass().getName();
                if (ged.majIndex(nomClass, eATC.getObjet().getBatiment().getCommune().getNumero(), eATC.getObjet()
                        .getBatiment()._getNumeroRueGedAIJ(), eATC.getObjet().getBatiment().getNumeroBatiment(), eATC
                                .getObjet().getBatiment().getLettreBatiment(), eATC.getIdATCAIJGEDFmt(), tiers
                                        .getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }
            // Print and close is queued only for direct printing; the GED variant is chosen when
            // isGedInsertionImpression is true.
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
