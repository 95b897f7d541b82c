/*
 * Fills a claim letter to the claim's reference party with the building's number, street and
 * commune, plus the claim number and date. For a non-empty key, _bindData loads the claim, loads
 * the party through the claim's reference id and binds numbered address lines, today's date and
 * the title. It then indexes the letter in AJGed when insertion is active and adds a
 * print-and-close action if direct printing was flagged beforehand. The steps match Doc1_3006;
 * only the element names and the bound fields differ.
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

public class Doc1_3007 extends FWDocument {

    /**
     * Constructeur pour doc1_3007.
     * 
     * @throws Exception
     */
    public Doc1_3007() throws Exception {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur pour doc1_3007.
     * 
     * @param explicitInitializing
     * @throws Exception
     */
    public Doc1_3007(boolean explicitInitializing) throws Exception {
        super("BAMBOU", explicitInitializing);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Must be set through setFlagImpressionDirect before _bindData runs, because it is read there.
     */
    private boolean flagImpressionDirect = false;
    public String dateJournal = new String();

    /**
     * Lie les données aux éléments du document.
     * 
     * @param pKey
     *            String
     * @throws Exception
     */
    @Override
    protected void _bindData(String pKey) throws Exception {

        // A key that is integer-empty skips all binding, GED registration and printing.
        if (!JAUtil.isIntegerEmpty(pKey)) {
            // Lecture du sinistre
            AJSinistre sinistre = new AJSinistre();
            sinistre.setSession(getSession());
            sinistre.setIdDossier(pKey);
            sinistre.retrieve();

            // Recupere la date du jour
            String dateJour = new String();
            String dateSinistre = new String();
            dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);
            // Both dates use JACalendar style code 5.
            dateSinistre = JACalendar.format(sinistre.getDateSinistre(), 5);

            // Lecture du tiers
            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(sinistre.getIdTiersReference());
            // The claim supplies the party id, so it must be retrieved before the party.
            tiers.retrieve();

            // Recuperation de ladresse d'expedition
            Vector adresse = new Vector();
            adresse = tiers.getAdresseExpedition(tiers.getIdTiers());

            // Ajout des lignes d'adresse
            BigDecimal numLigne = new BigDecimal(0.0);
            for (int i = 0; i < adresse.size(); i++) {
                numLigne = new BigDecimal((double) (i + 1));
                // Keys run ligne1, ligne2 and so on, because BigDecimal built from 1.0 prints "1".
                wrapper.setElement("ligne" + numLigne.toString(), adresse.get(i).toString());
            }

            // Affectation des valeurs
            wrapper.setElement("dateDuJour", dateJour);
            wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("numero", sinistre.getIdSinistreAIJFmt());
            // Building number/letter, street and commune are bound as separate elements instead of
            // one joined reference.
            wrapper.setElement("numBat", sinistre.getBatiment().getNumeroLettreBatiment());
            wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());
            wrapper.setElement("sinistreDu", dateSinistre);
            wrapper.setElement("commune", sinistre.getBatiment().getCommune().getNom());

            // On verifie si la ged est présente et en insertion
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(sinistre.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = this.getClass().getName();
                // The GED index takes this class name, the commune number, street, building number
                // and letter, the claim's GED id and the party id; addGed runs only when majIndex
                // succeeds.
                if (ged.majIndex(nomClass, sinistre.getBatiment().getCommune().getNumero(), sinistre.getBatiment()
                        ._getNumeroRueGedAIJ(), sinistre.getBatiment().getNumeroBatiment(), sinistre.getBatiment()
                        .getLettreBatiment(), sinistre.getIdSinistreAIJGEDFmt(), tiers.getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }

            // Impression Directe
            if (isFlagImpressionDirect()) {
                // This choice runs independently of the GED indexing result and picks the GED
                // print-and-close only when GED print insertion is active.
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * @return
     */
    public String getDateJournal() {
        // Returns the public dateJournal field, which callers may also set directly.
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
