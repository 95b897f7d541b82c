/*
 * Fills a letter to a claim's reference party that names the damaged building by number, street
 * and commune and carries today's date, the title and numbered address lines. For a non-empty key,
 * _bindData loads the claim, then the party through the claim's reference id, and binds those
 * elements. It then indexes the letter in AJGed when insertion is active and adds a
 * print-and-close action when setFlagImpressionDirect was called with true beforehand. Unlike
 * Doc1_3006 and Doc1_3007, it binds neither a claim number nor a claim date.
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

public class Doc1_3008 extends FWDocument {
    /**
     * Constructeur pour doc1_3008.
     * 
     * @throws java.lang.Exception
     *             The Exception exception.
     */
    public Doc1_3008() throws java.lang.Exception {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur pour doc1_3008.
     * 
     * @param explicitInitialising
     *            boolean
     * @throws Exception
     */
    public Doc1_3008(boolean explicitInitialising) throws java.lang.Exception {
        // explicitInitialising is passed unchanged to FWDocument; the wrapper is loaded as in the
        // other constructor.
        super("BAMBOU", explicitInitialising);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Read only in _bindData to decide whether a print-and-close action is added.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Lie les données aux éléments du document.
     * 
     * @param pKey
     *            String
     * @throws Exception
     */
    @Override
    protected void _bindData(String pKey) throws Exception {
        // An integer-empty key binds nothing, so no GED registration or print action is added
        // either.
        if (!JAUtil.isIntegerEmpty(pKey)) {
            // Lecture du sinistre
            AJSinistre sinistre = new AJSinistre();
            sinistre.setSession(getSession());
            sinistre.setIdDossier(pKey);
            sinistre.retrieve();

            // Recupere la date du jour
            String dateJour = new String();
            dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

            // Lecture du tiers
            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(sinistre.getIdTiersReference());
            // The party id comes from the claim, so the claim must be retrieved first.
            tiers.retrieve();

            // Recuperation de ladresse d'expedition
            Vector adresse = new Vector();
            adresse = tiers.getAdresseExpedition(tiers.getIdTiers());

            // Ajout des lignes d'adresse
            BigDecimal numLigne = new BigDecimal(0.0);
            for (int i = 0; i < adresse.size(); i++) {
                numLigne = new BigDecimal((double) (i + 1));
                // Keys are ligne1, ligne2 and so on, because a BigDecimal built from 1.0 prints
                // "1".
                wrapper.setElement("ligne" + numLigne.toString(), adresse.get(i).toString());
            }

            // Affectation des valeurs
            wrapper.setElement("dateJour", dateJour);
            wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("numBat", sinistre.getBatiment().getNumeroLettreBatiment());
            // The commune name is bound under "lieu" here, not "commune".
            wrapper.setElement("lieu", sinistre.getBatiment().getCommune().getNom());
            wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());

            // On verifie si la ged est présente et en insertion
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(sinistre.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = this.getClass().getName();
                // Indexes by this class name, commune number, street, building number and letter,
                // the claim's GED id and the party id; the GED document is attached only if
                // majIndex returns true.
                if (ged.majIndex(nomClass, sinistre.getBatiment().getCommune().getNumero(), sinistre.getBatiment()
                        ._getNumeroRueGedAIJ(), sinistre.getBatiment().getNumeroBatiment(), sinistre.getBatiment()
                        .getLettreBatiment(), sinistre.getIdSinistreAIJGEDFmt(), tiers.getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }

            // Impression Directe
            if (isFlagImpressionDirect()) {
                // With GED print insertion active it uses the GED variant of print-and-close,
                // otherwise the plain one, whatever the indexing result above.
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
        return dateJournal;
    }

    /**
     * 
     * @return boolean
     */
    public boolean isFlagImpressionDirect() {
        // Returns the flag that _bindData reads to decide on direct printing.
        return flagImpressionDirect;
    }

    /**
     * @param string
     */
    public void setDateJournal(String string) {
        dateJournal = string;
    }

    /**
     * 
     * @param newFlagImpressionDirect
     *            boolean
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
