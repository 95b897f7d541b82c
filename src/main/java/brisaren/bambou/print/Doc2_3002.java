/*
 * Binds one estimation file to an FWXmlReport wrapper naming both the building owner and the
 * estimator. _bindData loads the estimation and then two tiers: the building's
 * proprietaireIndicati and the estimation's own tiers. The owner supplies the address lines, the
 * titles and the GED key. The estimator supplies a single name line. The building is written as
 * one comma-joined element. GED indexing and the optional print-and-close step follow, as in the
 * other documents.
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

public class Doc2_3002 extends FWDocument
{

    /**
     * Only setFlagImpressionDirect sets this; the constructor argument does not. _bindData reads
     * it last to choose the print-and-close call.
     */
    private boolean flagImpressionDirect = false;

    private String dateJournal = new String();

    /**
     * Constructor for Doc2_3002.
     * 
     * @throws Exception
     */
    public Doc2_3002() throws Exception
    {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructor for Doc2_3002.
     * 
     * @throws Exception
     */
    public Doc2_3002(boolean impressionDirect) throws Exception
    {
        super("BAMBOU", impressionDirect);
        // The FWXmlReport wrapper loaded here is what makes the later casts of super.wrapper to
        // FWXmlReport hold.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * @see brisaren.framework.printing.FWDocument#_bindData(String)
     */
    protected void _bindData(String id) throws Exception
    {
        // An id that JAUtil treats as integer-empty binds nothing.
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
            tiers.setId(estimation.getBatiment().getProprietaireIndicati());
            tiers.retrieve();        

            // This second tiers, from the estimation's getIdTiers, is used only for the estimateur
            // element.
            AJTiers tiersEst = new AJTiers();
            tiersEst.setSession(getSession());
            tiersEst.setAdresse(null);
            tiersEst.setId(estimation.getIdTiers());
            tiersEst.retrieve();        

            java.util.Vector adresses = new Vector();
            // Each owner expedition address becomes one element, ligne1, ligne2 and so on, from
            // its toString(). An empty vector sets no line elements.
            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal numeroLigne = new BigDecimal(0);
            for (int i = 0; i < adresses.size(); i++)
            {
                numeroLigne = new BigDecimal(i + 1);
                super.wrapper.setElement("ligne" + numeroLigne.toString(), adresses.get(i).toString());
            }
            
            String nomEstimateur = new String(((AJCode)tiersEst.getTitre()).getLibelle());
            // Example: a title libelle T, prenom P and nom N give "T P N", with single spaces
            // between the parts.
            nomEstimateur +=" "+tiersEst.getPhysique().getPrenom()+" "+tiersEst.getPhysique().getNom();
            

            super.wrapper.setElement("dateJour", dateJourFormatee);
            // The building line joins the number and letter, the street and the commune name with
            // ", ", so parts A, B and C give "A, B, C".
            super.wrapper.setElement("batiment", estimation.getBatiment().getNumeroLettreBatiment()+", "+estimation.getBatiment().getRueLieuSansNumero()+", "+estimation.getBatiment().getCommune().getNom());
            super.wrapper.setElement("estimateur",nomEstimateur);

            // The owner's title goes through getCurrentCodeUtilisateur() before getLibelle(),
            // whereas the estimateur line reads the AJCode libelle directly.
            super.wrapper.setElement("titre", ((AJCode)tiers.getTitre()).getCurrentCodeUtilisateur().getLibelle());
            super.wrapper.setElement("titre2", ((AJCode)tiers.getTitre()).getCurrentCodeUtilisateur().getLibelle());

            // c'est ici que se créent les entry GED
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(estimation.getClass().getName());

            if (ged.isGedInsertion())
            {
                String nomClass = this.getClass().getName();
                // The GED entry is added only if majIndex returns true. Its keys are the building
                // location, the formatted estimation id and the owner's tiers id, not the
                // estimator's.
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
                // close carries the GED entry.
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
