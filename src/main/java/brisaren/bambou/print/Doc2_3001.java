/*
 * Binds one estimation file to an FWXmlReport wrapper for a letter to the building owner.
 * _bindData loads the estimation and, from its building, the proprietaireIndicati tiers. The
 * owner's expedition addresses become numbered lines. The date, building address and owner title
 * are set as elements. A GED entry is then indexed against the estimation and owner, and
 * flagImpressionDirect decides whether the wrapper ends with a print and close.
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

public class Doc2_3001 extends FWDocument
{

    /**
     * Only setFlagImpressionDirect sets this; the constructor argument does not. _bindData reads
     * it at its very end.
     */
    private boolean flagImpressionDirect = false;

    private String dateJournal = new String();

    /**
     * Constructor for Doc2_3001.
     * 
     * @throws Exception
     */
    public Doc2_3001() throws Exception
    {
        super("BAMBOU");
        // The FWXmlReport wrapper loaded here is what makes the later casts of super.wrapper to
        // FWXmlReport hold.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructor for Doc2_3001.
     * 
     * @throws Exception
     */
    public Doc2_3001(boolean impressionDirect) throws Exception
    {
        super("BAMBOU", impressionDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * @see brisaren.framework.printing.FWDocument#_bindData(String)
     */
    protected void _bindData(String id) throws Exception
    {
        // An id that JAUtil treats as integer-empty binds nothing at all.
        if (!JAUtil.isIntegerEmpty(id))
        {
            AJEstimation estimation = new AJEstimation();
            estimation.setSession(getSession());
            estimation.setIdDossier(id);
            estimation.retrieve();

            String dateJourFormatee = new String();
            dateJourFormatee = JACalendar.format(AJDate.jourFmtJMA(), 5);

            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            // The addressee is the building's proprietaireIndicati. Its addresses, title and GED
            // key all come from this one record.
            tiers.setId(estimation.getBatiment().getProprietaireIndicati());
            tiers.retrieve();        
            
            java.util.Vector adresses = new Vector();
            // Each expedition address entry is set as ligne1, ligne2 and so on, from its
            // toString(). Two entries give ligne1 and ligne2, and an empty vector gives no line
            // elements.
            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal numeroLigne = new BigDecimal(0);
            for (int i = 0; i < adresses.size(); i++)
            {
                numeroLigne = new BigDecimal(i + 1);
                super.wrapper.setElement("ligne" + numeroLigne.toString(), adresses.get(i).toString());
            }
            

            super.wrapper.setElement("dateJour", dateJourFormatee);
            super.wrapper.setElement("numBat", estimation.getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("rue", estimation.getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("commune", estimation.getBatiment().getCommune().getNom());

            // titre and titre2 get the same AJCode libelle, so the template can show the owner's
            // title in two places.
            super.wrapper.setElement("titre", ((AJCode)tiers.getTitre()).getLibelle());
            super.wrapper.setElement("titre2", ((AJCode)tiers.getTitre()).getLibelle());

            // c'est ici que se créent les entry GED
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(estimation.getClass().getName());

            if (ged.isGedInsertion())
            {
                String nomClass = this.getClass().getName();
                // The GED entry reaches the wrapper only if majIndex returns true. Its keys are
                // the building location, the formatted estimation id and the owner's tiers id.
                if (ged.majIndex(
                        nomClass,
                        estimation.getBatiment().getCommune().getNumero(),
                        estimation.getBatiment()._getNumeroRueGedAIJ(),
                        estimation.getBatiment().getNumeroBatiment(),
                        estimation.getBatiment().getLettreBatiment(),
                        estimation.getIdEstimationAIJGEDFmt(),
                        tiers.getIdTiers()))
                {
                    super.wrapper.addGed(ged.getGed());
                }
            }

            if (isFlagImpressionDirect())
            {
                // With direct printing on, isGedInsertionImpression chooses whether the print and
                // close includes the GED entry.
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
