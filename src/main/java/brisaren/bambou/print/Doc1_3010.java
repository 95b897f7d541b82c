/*
 * Binds one sinistre file to an FWXmlReport wrapper. _bindData loads the sinistre and its
 * reference tiers, then picks the print date: dateImpression, or today's date if that is empty. It
 * stores that date as dateJournal and formats it for the letter. The tiers' expedition addresses
 * become numbered lines. A deadline three years after the sinistre is worked out, and the
 * sinistre, building and title fields are set, some of them twice. The GED entry and the optional
 * print-and-close step come last.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc1_3010 extends FWDocument
{
    private boolean flagImpressionDirect = false;

    /**
     * _bindData sets this to the unformatted print date, before the code-5 formatting is applied.
     */
    private String dateJournal = new String();
    /**
     * This print date is optional. When JAUtil considers it empty, _bindData uses today's date
     * instead.
     */
    private String dateImpression = new String();

    /**
     * Constructor for Doc1_3010.
     * 
     * @throws Exception
     */
    public Doc1_3010() throws Exception
    {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructor for Doc1_3010.
     * 
     * @throws Exception
     */
    public Doc1_3010(boolean impressionDirect) throws Exception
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
        // An id that JAUtil treats as integer-empty leaves the wrapper and dateJournal untouched.
        if (!JAUtil.isIntegerEmpty(id))
        {
            AJSinistre sinistre = new AJSinistre();
            sinistre.setSession(getSession());
            sinistre.setIdDossier(id);
            sinistre.retrieve();

            String dateJourFormatee = new String();
            String dateSinistreLongue = new String();
            String anneeSinistre = new String();

            String dateJour = JACalendar.today().toString();
            // If dateImpression is empty, dateJourFormatee becomes JACalendar.today().toString().
            // Otherwise the caller's string is used exactly as given.
            if (JAUtil.isStringEmpty(getDateImpression()))
            {
                dateJourFormatee = dateJour;
            }
            else
            {
                dateJourFormatee = getDateImpression();
            }

            // The journal date is stored before formatting, so getDateJournal returns the raw date
            // string while the wrapper gets the code-5 form.
            setDateJournal(dateJourFormatee);
            dateJourFormatee = JACalendar.format(dateJourFormatee, 5);

            dateSinistreLongue = JACalendar.format(sinistre.getDateSinistre(), 5);
            // The same sinistre date feeds two outputs: format code 5 for sinistreDu and
            // sinistreDu2, and code 3 for annee.
            anneeSinistre = JACalendar.format(sinistre.getDateSinistre(), 3);

            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(sinistre.getIdTiersReference());
            tiers.retrieve();

            java.util.Vector adresses = new Vector();
            // Each expedition address entry becomes one element named ligne1, ligne2 and so on,
            // built from its toString(). Three entries set ligne1 to ligne3; an empty vector sets
            // none.
            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal numeroLigne = new BigDecimal(0);
            for (int i = 0; i < adresses.size(); i++)
            {
                numeroLigne = new BigDecimal(i + 1);
                super.wrapper.setElement("ligne" + numeroLigne.toString(), adresses.get(i).toString());
            }

            // Calcul du délai : date du sinistre + 3 ans, ramenée au 30 mars si le sinistre date de janvier à mars
            int jouDep = 0;
            int moisDep = 0;
            int annDep = 0;
            String delai = new String();
            try
            {
                JADate debDate = new JADate(sinistre.getDateSinistre());

                jouDep = debDate.getDay();
                moisDep = debDate.getMonth();
                annDep = debDate.getYear();

                // Worked example: day 15, month 2, year N gives day 30, month 3, year N+3. Day 10,
                // month 7, year N gives day 10, month 7, year N+3.
                annDep += 3;
                if (moisDep <= 3)
                {
                    moisDep = 3;
                    jouDep = 30;
                }
                ;

                AJDate d = new AJDate();
                delai = d.formatJMA(jouDep, moisDep, annDep, false);
            } // try
            catch (Exception e)
            {
            }
            ;
            // If building or formatting the date throws inside the try, the exception is dropped.
            // delai then keeps its empty initial value when it reaches this code-5 formatting.
            delai = JACalendar.format(delai, 5);

            super.wrapper.setElement("dateJour", dateJourFormatee);
            super.wrapper.setElement("numero", sinistre.getIdSinistreAIJFmt());
            super.wrapper.setElement("numBat", sinistre.getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("sinistreDu", dateSinistreLongue);
            super.wrapper.setElement("commune", sinistre.getBatiment().getCommune().getNom());
            // getTitre() is cast to AJCode, so the tiers' title must be an AJCode for this line to
            // run. Its libelle is the printed title.
            super.wrapper.setElement("titre", ((AJCode)tiers.getTitre()).getLibelle());

            super.wrapper.setElement("annee", anneeSinistre);
            super.wrapper.setElement("delai", delai);

            // numero2, titre2, sinistreDu2 and commune2 repeat the values already set under the
            // names without the suffix, so the template gets each value twice.
            super.wrapper.setElement("numero2", sinistre.getIdSinistreAIJFmt());
            super.wrapper.setElement("titre2", ((AJCode)tiers.getTitre()).getLibelle());
            super.wrapper.setElement("sinistreDu2", dateSinistreLongue);
            super.wrapper.setElement("commune2", sinistre.getBatiment().getCommune().getNom());

            // c'est ici que se créent les entry GED
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(sinistre.getClass().getName());

            if (ged.isGedInsertion())
            {
                String nomClass = this.getClass().getName();
                // The GED entry is added only when majIndex returns true. Its keys are the commune
                // number, street, building number and letter, the formatted sinistre id and the
                // reference tiers id.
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
                // With direct printing on, isGedInsertionImpression chooses between a print and
                // close with the GED entry and one without it.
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
     * Returns the dateImpression.
     * 
     * @return String
     */
    public String getDateImpression()
    {
        return dateImpression;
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
     * Sets the dateImpression.
     * 
     * @param dateImpression
     *            The dateImpression to set
     */
    public void setDateImpression(String dateImpression)
    {
        this.dateImpression = dateImpression;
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
