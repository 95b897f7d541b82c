/*
 * Builds the data for a second letter on an ATC dossier. It follows the same path as the Doc2_3007
 * letter: retrieve the ATC, load its tiers, write the shipping address lines, optional GED index,
 * and an optional print-and-close command. It differs in its fields: it writes today's date
 * unformatted, the locality name of the tiers address, and the building number with its letter
 * instead of the street. It loads its report wrapper from FWStyleReport. flagImpressionDirect must
 * be set before binding.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc2_30071 extends FWDocument {
    private boolean flagImpressionDirect = false;
    /**
     * Only stored and returned through its accessors; _bindData never reads it.
     */
    private String dateJournal = new String();

    /**
     * Constructeur de Doc2_30071
     */
    public Doc2_30071() throws Exception {
        super("BAMBOU");
        // The report class is loaded by name, and the wrapper field used in _bindData is that
        // instance.
        loadWrapper("brisaren.framework.printing.FWStyleReport");
    }

    /**
     * Constructeur de Doc2_30071
     */
    public Doc2_30071(boolean useDialog) throws java.lang.Exception {
        super("BAMBOU", useDialog);
        loadWrapper("brisaren.framework.printing.FWStyleReport");
    }

    /**
     * _bindData Permet de charger les donnees .
     */
    @Override
    protected void _bindData(String idDocument) throws Exception {
        // With an empty id nothing is retrieved and no element is written.
        if (JAUtil.isIntegerEmpty(idDocument))
            return;

        AJATC atc = new AJATC();
        atc.setSession(getSession());
        atc.setIdDossier(idDocument);
        atc.retrieve();

        AJTiers tiers = new AJTiers();
        // The address is cleared before the retrieve and read again afterwards for the locality
        // name written as adresse.
        tiers.setAdresse(null);
        tiers.setSession(getSession());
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

        // Today's date is written in JACalendar's default string form, without the reformatting
        // applied by Doc2_3007.
        wrapper.setElement("dateDuJour", JACalendar.today().toString());
        wrapper.setElement("adresse", tiers.getAdresse().getLocaliteNom());
        wrapper.setElement("numero", atc.getIdATCAIJFmt());
        wrapper.setElement("commune", atc.getObjet().getBatiment().getCommune().getNom());
        wrapper.setElement("numBatiment", atc.getObjet().getBatiment().getNumeroLettreBatiment());
        // The same title label fills both titre and titre2.
        wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
        wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());

        // Insertion Ged
        AJGed ged = new AJGed(getSession());
        ged.setNomClasseDossier(atc.getClass().getName());

        // The GED index is only attempted when insertion is enabled for the ATC class, and the GED
        // is attached only if majIndex returns true.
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
