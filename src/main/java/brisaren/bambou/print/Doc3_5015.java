/*
 * Fills an XML report for a subsidy file. _bindData loads the AJSubsides record for the given id
 * and the tiers it references. It writes the address lines, print date, building location, title,
 * subsidy motive, admitted and net amounts, rate and a payment-mode sentence into named report
 * elements. Before GED indexing it stamps the record with print pass "2" and saves it, so binding
 * changes stored data. A direct-print flag, set before _bindData, decides whether a
 * print-and-close step is appended.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Impression du document de subside
 */
public class Doc3_5015 extends FWDocument {

    /**
     * Read only at the end of _bindData; while false, no print-and-close step is added.
     */
    private boolean flagImpressionDirect = false;

    private String dateJournal = new String();

    /**
     * CREATION D'UN NOUVEAU DOCUMENT.
     * 
     * @exception java.lang.Exception
     */
    public Doc3_5015() throws java.lang.Exception {
        super("BAMBOU");

        // _bindData casts super.wrapper to FWXmlReport for its print steps, so the wrapper loaded
        // here must stay of that class.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * CONSTRUCTEUR DU DOCUMENT.
     * 
     * @param forWord
     *            boolean
     * @exception java.lang.Exception
     */
    public Doc3_5015(boolean forWord) throws java.lang.Exception {
        super("BAMBOU", forWord);

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * REQUETE ET CREATION DU DOCUMENT.
     * 
     * @param id
     *            String
     * @exception java.lang.Exception
     */
    protected void _bindData(String id) throws java.lang.Exception {

        // When the id is reported empty, nothing is read, bound or updated.
        if (!JAUtil.isIntegerEmpty(id)) {
            String numPas = new String("2");

            AJSubsides subside = new AJSubsides();

            subside.setSession(this.getSession());
            subside.setIdDossier(id);
            subside.retrieve();

            String typeSubside = new String();

            // TYPE DE SUBSIDE SELON LE SOUS-TYPE
            if (subside.getIdTypeSubSubside().equalsIgnoreCase("100014")) {
                typeSubside = "1";
            } else {
                typeSubside = "0";
            }

            String dateJour = new String();

            // The printed date is the subsidy's stored print date, not the current day.
            dateJour = JACalendar.format(subside.getDateImpres(), 5);

            AJTiers tiers = new AJTiers();

            tiers.setAdresse(null);
            // The tiers id comes from the retrieved subsidy, so this must follow
            // subside.retrieve().
            tiers.setId(subside.getIdTiersReference());
            tiers.setSession(this.getSession());
            tiers.retrieve();

            AJTiers tiersPro = new AJTiers();

            tiersPro.setAdresse(null);
            tiersPro.setId(subside.getObjet().getBatiment().getProprietaireIndicati());
            tiersPro.setSession(this.getSession());
            tiersPro.retrieve();

            Vector adresses = new Vector();

            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

            BigDecimal numeroLigne = new BigDecimal(0.0);

            for (int i = 0; i < adresses.size(); i++) {
                // Keys are numbered from 1: the second address line, i = 1, gets BigDecimal 2.0,
                // whose toString gives "2", so the key is "ligne2".
                numeroLigne = new BigDecimal((double) (i + 1));
                super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(),
                        adresses.get(i).toString());
            }

            super.wrapper.setElement("dateJour", dateJour);
            super.wrapper.setElement("numero", subside.getIdSubsideAIJFmt());
            super.wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("commune", subside.getObjet().getBatiment().getCommune().getNom());
            // getTitre and getTypeSubSubside must return AJCode objects or these casts throw.
            super.wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("motif", ((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur()
                    .getLibelle());

            // The admitted total fills both montantAdmis and montantAdmis2 so the template can
            // show it twice.
            super.wrapper.setElement("montantAdmis", AJFmt.fmtMt(subside.getTotalFacSubside()));
            super.wrapper.setElement("montantAdmis2", AJFmt.fmtMt(subside.getTotalFacSubside()));
            // The stored rate is scaled by 100 before formatting: a rate of 0.25 becomes 25.00 and
            // is then passed to AJFmt.fmtVl.
            super.wrapper.setElement("taux", AJFmt.fmtVl(JAUtil.createBigDecimal(subside.getTauxSubsides()).multiply(
                    JAUtil.createBigDecimal("100"))));
            super.wrapper.setElement("montantVerse", AJFmt.fmtMt(subside.getTotalNetSubside()));

            // DETERMINATION DU MODE DE PAIEMENT : CCP, banque, mandat
            if (subside.getAdressePmtTiers().getAdressePmt().getIdType().equalsIgnoreCase("5")) {
                // Payment type "5" produces a sentence with the account number and bank display
                // text. Type "6" produces one with the CCP account number. Any other type,
                // including an empty one, produces the postal-order sentence. The comparisons
                // ignore case.
                super.wrapper.setElement(
                        "modePa",
                        new StringBuffer("sur votre compte bancaire ").append(
                                subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).append(", ")
                                .append(subside.getAdressePmtTiers().getAdressePmt().getAffichageBanque()).toString());
            } else if (subside.getAdressePmtTiers().getAdressePmt().getIdType()
                    .equalsIgnoreCase("6")) {
                super.wrapper.setElement("modePa", new StringBuffer("sur votre compte CCP ").append(
                        subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).toString());
            } else {
                super.wrapper.setElement("modePa", "par mandat postal");
            }

            // Sets the pass to "2" and saves the subsidy before the GED and print steps; if update
            // throws, the exception leaves _bindData and those steps are skipped.
            subside.setNumPassageImpression(numPas);
            subside.update();

            // ALIMENTATION DU CHAMP GED
            AJGed ged = new AJGed(this.getSession());

            ged.setNomClasseDossier(subside.getClass().getName());
            if (ged.isGedInsertion()) {
                // ALIMENTATION GED SIMPLE OU MULTIPLE
                String nomClass = this.getClass().getName();

                // The GED index uses the building's commune number, street, building number and
                // letter, the formatted subsidy id and the tiers id; the entry is attached only
                // when majIndex returns true.
                if (ged.majIndex(nomClass, subside.getObjet().getBatiment().getCommune().getNumero(), subside
                        .getObjet().getBatiment()._getNumeroRueGedAIJ(), subside.getObjet().getBatiment()
                        .getNumeroBatiment(), subside.getObjet().getBatiment().getLettreBatiment(), subside
                        .getIdSubsideAIJGEDFmt(), tiers.getIdTiers())) {
                    super.wrapper.addGed(ged.getGed());
                }
            }

            // DECISION IMPRESSION
            if (isFlagImpressionDirect()) {
                // Asked whenever direct printing is on, even if no GED entry was attached; it
                // chooses the GED or plain print-and-close step.
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) super.wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) super.wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * @return String
     */
    public String getDateJournal() {
        return dateJournal;
    }

    /**
     * @return boolean
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * @param newDateJournal
     *            String
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /**
     * @param newFlagImpressionDirect
     *            boolean
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
