/*
 * Binds one sinistre file to an FWXmlReport wrapper. _bindData loads the sinistre from the dossier
 * id, then loads two tiers from it: the reference tiers and the building's proprietaireIndicati.
 * It sets the date, the building address and the owner's name as named elements, then adds a GED
 * entry and an optional print-and-close step. flagImpressionDirect and dateJournal are plain state
 * that callers set through the setters.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class Doc1_3009 extends FWDocument
{
    /**
     * _bindData reads this to decide on the final print-and-close step. It is false by default,
     * and only setFlagImpressionDirect changes it, not the constructor argument.
     */
    private boolean flagImpressionDirect = false;

    /**
     * Starts as an empty string and changes only through setDateJournal.
     */
    private String dateJournal = new String();

    /**
     * Constructor for Doc1_3009.
     * 
     * @throws Exception
     */
    public Doc1_3009() throws Exception
    {
        super("BAMBOU");
        // Loading FWXmlReport as the wrapper is what lets _bindData cast super.wrapper to
        // FWXmlReport for the print-and-close calls.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructor for Doc1_3009.
     * 
     * @throws Exception
     */
    public Doc1_3009(boolean impressionDirect) throws Exception
    {
        // impressionDirect goes only to the superclass, so flagImpressionDirect stays false until
        // its setter is called.
        super("BAMBOU", impressionDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * @see brisaren.framework.printing.FWDocument#_bindData(String)
     */
    protected void _bindData(String id) throws Exception
    {
        // An id that JAUtil treats as integer-empty binds nothing: no lookup, no wrapper element
        // and no GED entry.
        if (!JAUtil.isIntegerEmpty(id))
        {
            AJSinistre sinistre = new AJSinistre();
            sinistre.setSession(getSession());
            sinistre.setIdDossier(id);
            sinistre.retrieve();

            String dateJourFormatee = new String();
            dateJourFormatee = JACalendar.format(AJDate.jourFmtJMA(), 5);

            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            // This is the sinistre's reference tiers. Only its id is used here, as the last key of
            // the GED index.
            tiers.setId(sinistre.getIdTiersReference());
            tiers.retrieve();

            AJTiers tiersPro = new AJTiers();
            tiersPro.setSession(getSession());
            tiersPro.setAdresse(null);
            // The building's proprietaireIndicati is loaded as a separate tiers so that its name
            // can fill the proprietaire element.
            tiersPro.setId(sinistre.getBatiment().getProprietaireIndicati());
            tiersPro.retrieve();

            super.wrapper.setElement("dateDuJour", dateJourFormatee);
            super.wrapper.setElement("numBat", sinistre.getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("commune", sinistre.getBatiment().getCommune().getNom());
            super.wrapper.setElement("proprietaire", tiersPro.getNomTiers());

            // c'est ici que se créent les entry GED
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(sinistre.getClass().getName());

            if (ged.isGedInsertion())
            {
                String nomClass = this.getClass().getName();
                // The GED entry reaches the wrapper only when majIndex returns true. Its keys are
                // the commune number, street, building number and letter, the formatted sinistre
                // id and the reference tiers id.
                if (ged.majIndex(
                        nomClass,
                        sinistre.getBatiment().getCommune().getNumero(),
                        sinistre.getBatiment()._getNumeroRueGedAIJ(),
                        sinistre.getBatiment().getNumeroBatiment(),
                        sinistre.getBatiment().getLettreBatiment(),
                        sinistre.getIdSinistreAIJGEDFmt(),
                        tiers.getIdTiers()))
                {
                    super.wrapper.addGed(ged.getGed());
                }
            }
            if (isFlagImpressionDirect())
            {
                // With direct printing on, isGedInsertionImpression chooses between closing with
                // the GED entry and a plain print and close. When the flag is false, neither call
                // is made.
                if (ged.isGedInsertionImpression())
                {
                    ((FWXmlReport)super.wrapper).addPrintAndCloseGed();
                }

                else
                {
                    ((FWXmlReport)super.wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * Returns the dateJournal.
     * 
     * @return String
     */
    public String getDateJournal()
    {
        return dateJournal;
    }

    /**
     * Returns the flagImpressionDirect.
     * 
     * @return boolean
     */
    public boolean isFlagImpressionDirect()
    {
        return flagImpressionDirect;
    }

    /**
     * Sets the dateJournal.
     * 
     * @param dateJournal
     *            The dateJournal to set
     */
    public void setDateJournal(String dateJournal)
    {
        this.dateJournal = dateJournal;
    }

    /**
     * Sets the flagImpressionDirect.
     * 
     * @param flagImpressionDirect
     *            The flagImpressionDirect to set
     */
    public void setFlagImpressionDirect(boolean flagImpressionDirect)
    {
        this.flagImpressionDirect = flagImpressionDirect;
    }

}
