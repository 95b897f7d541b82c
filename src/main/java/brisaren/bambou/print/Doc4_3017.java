/*
 * Fills an FWXmlReport with the payment of one AJSubsides record, loaded by its file id. An
 * optional payment date from the setter overrides the record's own date. The print date is taken
 * from the setter, else from the record, else from today. Address lines come from the subsidy's
 * reference tiers, while owner and building data come from the building of the subsidy's object,
 * and a single net amount fills both montantPa and totale. The record is then saved with passage
 * number "4", optionally registered through AJGed, and given a print action when the direct-print
 * flag is set.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Document AIJ pour l'impression des décomptes
 */

public class Doc4_3017 extends FWDocument {
    // ~ Instance fields
    // --------------------------------------------------------------------------------------------------------------------

    private boolean flagImpressionDirect = false;
    /**
     * Optional print date used only for display; unlike the payment date, it is never stored on
     * the subsidy.
     */
    private String dateImpression = new String();
    /**
     * Public as well as exposed by getter and setter; _bindData reads it through getDatePaiement
     * and copies it onto the subsidy when not empty.
     */
    public String datePaiement = new String();
    /**
     * Kept only for callers through its getter and setter; _bindData never reads it.
     */
    private String dateJournal = new String();

    // ~ Constructors
    // --------------------------------------------------------------------------------------------------------------------

    public Doc4_3017() throws Exception {
        super("BAMBOU");
        // FWXmlReport is loaded because _bindData casts wrapper to that class to add print
        // actions.
        loadWrapper(brisaren.framework.printing.FWXmlReport.class.getName());
    }

    public Doc4_3017(boolean attachedToRequest) throws Exception {
        super("BAMBOU", attachedToRequest);
        loadWrapper(brisaren.framework.printing.FWXmlReport.class.getName());
    }

    // ~ Methods
    // ----------------------------------------------------------------------------------------------------------------------

    /**
     * Remplit le décompte du subside du dossier donné.
     *
     * @param idDossier
     *            identifiant du dossier de subside
     *
     * @throws Exception
     */
    protected void _bindData(String idDossier) throws Exception {
        // An empty file id leaves the report empty and saves nothing.
        if (!JAUtil.isIntegerEmpty(idDossier)) {
            // Création des objets BEntity & BManager utilisés pour la mise à jour
            String numPas = new String("4");
            AJSubsides subside = new AJSubsides();

            subside.setSession(getSession());
            subside.setIdDossier(idDossier);
            subside.retrieve();

            // Set before the record is written out, so both DatePaiement and the saved record
            // carry the override.
            if (!JAUtil.isIntegerEmpty(getDatePaiement())) {
                subside.setDatePaiementSubside(getDatePaiement());
            }

            // Today's date is the last fallback: the setter's print date wins, then the record's
            // stored print date if not empty, then today. All three are formatted with JACalendar
            // style 5.
            String dateJour = JACalendar.today().toString();
            String dateDuJour = new String();
            if (JAUtil.isStringEmpty(getDateImpression())) {
                if (JAUtil.isDateEmpty(subside.getDateImpres())) {
                    dateDuJour = JACalendar.format(dateJour, 5);
                } else {
                    dateDuJour = JACalendar.format(subside.getDateImpres(), 5);
                }
            } else {
                dateDuJour = JACalendar.format(getDateImpression(), 5);
            }

            // The reference tiers supplies the address lines and the tiers id passed to AJGed.
            AJTiers tiers = new AJTiers();
            tiers.setSession(getSession());
            tiers.setAdresse(null);
            tiers.setId(subside.getIdTiersReference());
            tiers.retrieve();

            AJTiers tiersPro = new AJTiers();
            tiersPro.setSession(getSession());
            tiersPro.setAdresse(null);
            tiersPro.setId(subside.getObjet().getBatiment().getProprietaireIndicati());
            tiersPro.retrieve();

            Vector adresses = new Vector();
            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal numeroLigne = new BigDecimal(0);
            for (int i = 0; i < adresses.size(); i++) {
                numeroLigne = new BigDecimal(i + 1);
                wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i)
                        .toString());
            }
            wrapper.setElement("dateDuJour", dateDuJour);
            // The subsidy type is cast to AJCode, and the label of its current user code is shown.
            wrapper.setElement("type", ((AJCode) subside.getTypeSubSubside()).getCurrentCodeUtilisateur().getLibelle());
            wrapper.setElement("nomProp", tiersPro.getNomTiers());
            wrapper.setElement("lieuProp", tiersPro.getAdresse().getLocalite().getNom());

            wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroBatiment());
            wrapper.setElement("lettreBat", subside.getObjet().getBatiment().getLettreBatiment());
            wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
            wrapper.setElement("commune", subside.getObjet().getBatiment().getCommune().getNom());
            // Written as returned by the record, without the JACalendar formatting applied to
            // dateDuJour.
            wrapper.setElement("dateSubside", subside.getDaEnvPromesseSub());
            wrapper.setElement("numero", subside.getIdSubsideAIJFmt());
            wrapper.setElement("DatePaiement", subside.getDatePaiementSubside());
            wrapper.setElement("motif", "10");

            // Payment address type "29" shows the label alone; any other type appends " compte n°
            // " and the displayed account number.
            if (subside.getAdressePmtTiers().getAdressePmt().getIdType().equals("29")) {
                wrapper.setElement("modePai", subside.getLibellePmt());
            } else {
                wrapper.setElement("modePai", new StringBuffer(String.valueOf(subside.getLibellePmt()))
                        .append(" compte n° ")
                        .append(subside.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).toString());
            }
            // montantPa and totale both receive the subsidy's net total, so they always print the
            // same amount.
            wrapper.setElement("montantPa", subside.getTotalNetSubside());
            wrapper.setElement("totale", subside.getTotalNetSubside());

            // Saving passage number "4" also persists any payment date copied above; the print
            // date is not part of this save.
            subside.setNumPassageImpression(numPas);
            subside.update();

            // Keyed by the subsidy class name; the result is attached only when isGedInsertion
            // holds and majIndex returns true for the object's building, the formatted subsidy id
            // and the reference tiers.
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(subside.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = this.getClass().getName();
                if (ged.majIndex(nomClass, subside.getObjet().getBatiment().getCommune().getNumero(), subside
                        .getObjet().getBatiment()._getNumeroRueGedAIJ(), subside.getObjet().getBatiment()
                        .getNumeroBatiment(), subside.getObjet().getBatiment().getLettreBatiment(), subside
                        .getIdSubsideAIJGEDFmt(), tiers.getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }

            // Direct printing picks addPrintAndCloseGed or addPrintAndClose depending on
            // isGedInsertionImpression.
            if (isFlagImpressionDirect()) {
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) wrapper).addPrintAndClose();
                }
            }

        }
    }

    public String getDateImpression() {
        return dateImpression;
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public String getDatePaiement() {
        return datePaiement;
    }

    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    public void setDateImpression(String string) {
        dateImpression = string;
    }

    public void setDateJournal(String string) {
        dateJournal = string;
    }

    public void setDatePaiement(String string) {
        datePaiement = string;
    }

    public void setFlagImpressionDirect(boolean b) {
        flagImpressionDirect = b;
    }
}
