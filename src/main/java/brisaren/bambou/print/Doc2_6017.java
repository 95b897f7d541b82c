/*
 * Fills the XML report of a works-mutation letter for one dossier. It loads the AJATC dossier by
 * id and then the AJTiers it references. It writes the shipping address lines, a print date, the
 * dossier number, commune, title, street, building number and transformation type as named
 * elements of the inherited wrapper. It then may index the document in the GED, and may queue
 * print-and-close. Callers set dateImpression and flagImpressionDirect before _bindData runs, and
 * read dateJournal after it.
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
 * Class Document de mutation des travaux.
 */
public class Doc2_6017 extends FWDocument {
    /**
     * Read only at the end of _bindData; when true, the report is printed and closed as soon as
     * binding finishes.
     */
    private boolean flagImpressionDirect = false;
    /**
     * Overwritten by _bindData with the date the letter actually carries.
     */
    private String dateJournal = new String();
    /**
     * Optional date supplied by the caller; when JAUtil.isDateEmpty says it is empty, today's date
     * is used instead.
     */
    private String dateImpression = new String();

    /**
     * Document Constructor.
     */
    public Doc2_6017() throws Exception {
        super("BAMBOU");

        // Chargement de l'objet xmlreport
        loadWrapper("brisaren.framework.printing.FWXmlReport");

    }

    /**
     * Document Constructor.
     */
    public Doc2_6017(boolean flagImpression) throws Exception {
        // The boolean goes to FWDocument unchanged and does not set flagImpressionDirect, which
        // has its own setter.
        super("BAMBOU", flagImpression);

        // Chargement de l'objet xmlreport
        loadWrapper("brisaren.framework.printing.FWXmlReport");

    }

    /**
     * Cette méthode effectue le binding des donnés.
     *
     * @param idATC
     *            id du dossier de mutations des travaux
     */
    protected void _bindData(String idATC) throws Exception {
        // Remplissage de l'objet XmlReport

        if (!JAUtil.isIntegerEmpty(idATC)) {
            // The dossier is retrieved first because the third-party id, building, commune and
            // type all come from it.
            AJATC atc = new AJATC();
            atc.setSession(getSession());
            atc.setIdDossier(idATC);
            atc.retrieve();

            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(this.getSession());
            tiers.setId(atc.getIdTiers());
            tiers.retrieve();

            Vector vec1 = new Vector();

            // Each address entry becomes an element named with a 1-based index, so three entries
            // give ligne1, ligne2 and ligne3; an empty vector sets no ligne element.
            vec1 = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal j = new BigDecimal(0);

            for (int i = 0; i < vec1.size(); i++) {
                j = new BigDecimal(i + 1);
                super.wrapper.setElement(new StringBuffer("ligne").append(j.toString()).toString(), vec1.get(i)
                        .toString());
            }

            // Formatage des dates
            String str = new String();
            String strDateImp = new String();
            String str1 = new String();

            // Either the caller's date or today's date from AJDate.jourFmtJMA() is chosen, and the
            // choice is stored as dateJournal so the caller can see which date was printed.
            if (JAUtil.isDateEmpty(getDateImpression())) {
                str = AJDate.jourFmtJMA();
            } else {
                str = getDateImpression();
            }
            setDateJournal(str);
            strDateImp = JACalendar.format(str, 5);
            // ajout 28 jours
            AJDate date = new AJDate();
            str1 = AJDate.addJoursJMA(str, 28, false);
            str1 = JACalendar.format(str1, 5);
            // Remplissage des propriétés
            super.wrapper.setElement("dateDuJour", strDateImp);
            // The "2" elements repeat the same values, so the template can show number, commune
            // and title in two places.
            super.wrapper.setElement("numero", atc.getIdATCAIJFmt());
            super.wrapper.setElement("numero2", atc.getIdATCAIJFmt());
            super.wrapper.setElement("commune", atc.getObjet().getBatiment().getCommune().getNom());
            super.wrapper.setElement("commune2", atc.getObjet().getBatiment().getCommune().getNom());
            // getTitre() and getTypeATC() are cast to AJCode, so they must return an AJCode here
            // or binding fails with a ClassCastException.
            super.wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("rue", atc.getObjet().getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("numBatLettre", atc.getObjet().getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("typeTransformationM", ((AJCode) atc.getTypeATC()).getCurrentCodeUtilisateur()
                    .getLibelle());
            // Same label as typeTransformationM, but lowercased and trimmed, so " Agrandissement "
            // becomes "agrandissement".
            super.wrapper.setElement("typeTransformation", ((AJCode) atc.getTypeATC()).getCurrentCodeUtilisateur()
                    .getLibelle().toLowerCase().trim());

            // The GED entry is keyed on the dossier's class name, while majIndex below receives
            // this document's class name.
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(atc.getClass().getName());

            if (ged.isGedInsertion()) {
                // Le document est le lettre qui accompagne un ATC
                String nomClass = this.getClass().getName();
                Boolean b = ged.majIndex(nomClass, atc.getObjet().getBatiment().getCommune().getNumero(), atc
                        .getObjet().getBatiment()._getNumeroRueGedAIJ(), atc.getObjet().getBatiment()
                        .getNumeroBatiment(), atc.getObjet().getBatiment().getLettreBatiment(), atc.getIdATCAIJGEDFmt(),
                        tiers.getIdTiers());
                // The GED entry is attached to the report only when majIndex returns true.
                if (b.booleanValue()) {
                    super.wrapper.addGed(ged.getGed());
                }
            }
            // On direct printing the report is printed and closed, stored in the ged too when
            // isGedInsertionImpression() is true.
            if (isFlagImpressionDirect()) {
                // This choice depends only on isGedInsertionImpression(), not on whether the index
                // update above succeeded.
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) super.wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) super.wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * Read by _bindData to pick the letter date.
     */
    public String getDateImpression() {
        return dateImpression;
    }

    /**
     * Holds the chosen date only after _bindData has run.
     */
    public String getDateJournal() {
        return dateJournal;
    }

    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Takes effect only if called before _bindData.
     */
    public void setDateImpression(String newDateImpression) {
        dateImpression = newDateImpression;
    }

    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /**
     * Must be set before _bindData, which reads it once at its end.
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
