/*
 * Builds the data for a letter about an ATC dossier. _bindData retrieves the ATC by dossier id,
 * then the tiers it names. It writes that tiers' shipping address lines, today's formatted date,
 * the building street, the formatted ATC number, the commune and the tiers title into the XML
 * report wrapper. It then optionally registers a GED index and, when flagImpressionDirect is set,
 * adds a print-and-close command. The flag must be set before the document is bound.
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

public class Doc2_3007 extends FWDocument {
    private boolean flagImpressionDirect = false;
    /**
     * Only stored and returned through its accessors; _bindData never reads it.
     */
    private String dateJournal = new String();

    /**
     * Constructeur de Doc2_3007
     */
    public Doc2_3007() throws Exception {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur de Doc2_3007
     */
    public Doc2_3007(boolean useDialog) throws Exception {
        super("BAMBOU", useDialog);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * _bindData Permet de charger les donnees .
     */
    @Override
    protected void _bindData(String idDocument) throws Exception {
        // With an empty id nothing is retrieved and the wrapper stays unfilled.
        if (JAUtil.isIntegerEmpty(idDocument))
            return;

        AJATC atc = new AJATC();
        atc.setSession(getSession());
        atc.setIdDossier(idDocument);
        atc.retrieve();

        String dateJour = new String();
        // The date comes from AJDate.jourFmtJMA and is reformatted with the same format code the
        // other estimation and policy documents use.
        dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

        AJTiers tiers = new AJTiers();
        tiers.setAdresse(null);
        tiers.setSession(getSession());
        // The addressee is the tiers recorded on the ATC itself, not the building owner.
        tiers.setId(atc.getIdTiers());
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

        wrapper.setElement("dateDuJour", dateJour);
        wrapper.setElement("rue", atc.getObjet().getBatiment().getRueLieuSansNumero());
        wrapper.setElement("numero", atc.getIdATCAIJFmt());
        wrapper.setElement("commune", atc.getObjet().getBatiment().getCommune().getNom());
        // The same title label fills both titre and titre2, so the template can show it in two
        // places.
        wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
        wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());

        // Insertion Ged
        AJGed ged = new AJGed(getSession());
        ged.setNomClasseDossier(atc.getClass().getName());

        // The GED index uses the building reached through the ATC's object and is attached only
        // when majIndex returns true.
        if (ged.isGedInsertion()) {
            String nomClassDocument = this.getClass().getName();

            if (ged.majIndex(nomClassDocument, atc.getObjet().getBatiment().getCommune().getNumero(), atc.getObjet()
                    .getBatiment()._getNumeroRueGedAIJ(), atc.getObjet().getBatiment().getNumeroBatiment(), atc
                    .getObjet().getBatiment().getLettreBatiment(), atc.getIdATCAIJGEDFmt(), tiers.getIdTiers()))

                wrapper.addGed(ged.getGed());
        }

        // Without this flag, binding only fills the report and printing is left to the caller.
        if (isFlagImpressionDirect()) {
            if (ged.isGedInsertionImpression())
                ((FWXmlReport) wrapper).addPrintAndCloseGed();
            else
                ((FWXmlReport) wrapper).addPrintAndClose();
        }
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
}
