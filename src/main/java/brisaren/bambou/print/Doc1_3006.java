/*
 * Fills a claim letter addressed to the claim's reference party. _bindData binds data only for a
 * non-empty key: it loads the claim and the party, sets numbered address lines, today's date,
 * claim number and date, the party's title and the claim cause. It then registers the letter with
 * AJGed indexing when insertion is active, and adds a print-and-close action when direct printing
 * is flagged. setFlagImpressionDirect must be called before _bindData for that choice to apply.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc1_3006 extends FWDocument {

    /**
     * Read only in _bindData; when true, a print-and-close action is added to the report.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Constructeur pour doc1_3006.
     * 
     * @throws Exception
     */
    public Doc1_3006() throws Exception {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur pour doc1_3006.
     * 
     * @param explicitInitializing
     * @throws Exception
     */
    public Doc1_3006(boolean explicitInitializing) throws Exception {
        super("BAMBOU", explicitInitializing);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Lie les données aux éléments du document.
     * 
     * @param pKey
     *            String
     * @throws Exception
     */
    @Override
    protected void _bindData(String pKey) throws Exception {

        // An empty key binds nothing, and no GED or print action is added.
        if (!JAUtil.isIntegerEmpty(pKey)) {
            // Lecture du sinistre
            AJSinistre sinistre = new AJSinistre();
            sinistre.setSession(getSession());
            sinistre.setIdDossier(pKey);
            // The party is looked up through the claim's reference party id, so the claim must be
            // retrieved first.
            sinistre.retrieve();

            // Recupere la date du jour
            String dateJour = new String();
            String dateSinistre = new String();
            dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);
            dateSinistre = JACalendar.format(sinistre.getDateSinistre(), 5);

            // Lecture du tiers
            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(sinistre.getIdTiersReference());
            tiers.retrieve();

            // Recuperation de l'adresse d'expedition
            Vector adresse = new Vector();
            // Returns the shipping address lines of the party, one Vector entry per line.
            adresse = tiers.getAdresseExpedition(tiers.getIdTiers());

            // Ajout des lignes d'adresse
            BigDecimal numLigne = new BigDecimal(0.0);
            for (int i = 0; i < adresse.size(); i++) {
                // new BigDecimal(1.0) prints as "1", so the keys are ligne1, ligne2 and so on, one
                // for each address line.
                numLigne = new BigDecimal((double) (i + 1));
                wrapper.setElement("ligne" + numLigne.toString(), adresse.get(i).toString());
            }

            // Affectation des valeurs
            wrapper.setElement("dateJour", dateJour);
            wrapper.setElement("numero", sinistre.getIdSinistreAIJFmt());
            wrapper.setElement("dateSinistre", dateSinistre);
            wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            // titre and titre2 both get the same title label from the party's title code.
            wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("cause", ((AJCode) sinistre.getCause()).getLibelle());

            // On verifie si la ged est présente et en insertion
            AJGed ged = new AJGed(getSession());
            // The dossier class name given to AJGed is the claim's class.
            ged.setNomClasseDossier(sinistre.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = this.getClass().getName();
                // Indexes the letter under this class name, the building's commune, street, number
                // and letter, the claim's GED id and the party id; the GED document is added to
                // the wrapper only when majIndex returns true.
                if (ged.majIndex(nomClass, sinistre.getBatiment().getCommune().getNumero(), sinistre.getBatiment()
                        ._getNumeroRueGedAIJ(), sinistre.getBatiment().getNumeroBatiment(), sinistre.getBatiment()
                        .getLettreBatiment(), sinistre.getIdSinistreAIJGEDFmt(), tiers.getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }
            // Impression Directe
            if (isFlagImpressionDirect()) {
                // The direct-print choice is checked whether or not the GED indexing above ran;
                // with GED print insertion it uses the GED variant of print-and-close.
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) wrapper).addPrintAndClose();
                }
            }
        } // pkey
    }

    /**
     * @return
     */
    public String getDateJournal() {
        // Returns the stored journal date; _bindData does not read it.
        return dateJournal;
    }

    /**
     * @return
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * @param string
     */
    public void setDateJournal(String string) {
        dateJournal = string;
    }

    /**
     * @param b
     */
    public void setFlagImpressionDirect(boolean b) {
        flagImpressionDirect = b;
    }

}
