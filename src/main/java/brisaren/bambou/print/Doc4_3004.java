/*
 * Fills an FWXmlReport for one advance payment (AJAcomptesSinistre) of a sinistre file. The
 * sinistre is loaded by its file id, and the advance matching the chosen advance id with print
 * number "0" is looked up. Its address lines, building data, dates, payment text and amount are
 * then written into the wrapper as named elements. The dates and the advance id come from setters
 * that must be called before _bindData runs. After filling, the advance is saved with print number
 * "2", the document may be registered through AJGed, and a print action is added when the
 * direct-print flag is set. When no matching advance exists, only blanks, the building data and
 * the sinistre number are written.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Every field below is read only inside _bindData, so callers set them through the setters before
 * binding.
 */
public class Doc4_3004 extends FWDocument {
    // ~ Instance fields
    // --------------------------------------------------------------------------------------------------------------------

    private String idAcompte = new String();
    /**
     * When true, _bindData ends by adding a print-and-close action to the wrapper; when false, no
     * print action is added.
     */
    private boolean flagImpressionDirect = false;

    /**
     * Optional print date: when non-empty it is both shown as dateDuJour and stored on the
     * advance, so the update saves it.
     */
    private String dateImpression = new String();
    /**
     * Optional payment date, tested with isIntegerEmpty; when not empty it replaces the advance's
     * payment date before the report and the update use it.
     */
    private String datePaiement = new String();
    /**
     * Kept only for callers through its getter and setter; _bindData never reads it.
     */
    private String dateJournal = new String();

    // ~ Constructors
    // --------------------------------------------------------------------------------------------------------------------

    public Doc4_3004() throws Exception {
        super("BAMBOU");
        // The FWXmlReport wrapper is required because _bindData casts wrapper to FWXmlReport to
        // add print actions.
        loadWrapper(brisaren.framework.printing.FWXmlReport.class.getName());
    }

    public Doc4_3004(boolean attachedToRequest) throws Exception {
        super("BAMBOU", attachedToRequest);
        loadWrapper(brisaren.framework.printing.FWXmlReport.class.getName());
    }

    // ~ Methods
    // ----------------------------------------------------------------------------------------------------------------------

    /**
     * Remplit le document pour l'acompte non encore imprimé du dossier de sinistre donné.
     *
     * @param idDossier
     *            identifiant du dossier de sinistre
     *
     */
    protected void _bindData(String idDossier) throws Exception {
        // An empty file id skips everything, so no element is set and nothing is saved.
        if (!JAUtil.isIntegerEmpty(idDossier)) {
            // Création des objets BEntity & BManager utilisés pour la mise à jour
            String numPas = new String("2");
            // The sinistre is loaded before the advance query because both branches below read its
            // building and formatted number.
            AJSinistre sinistre = new AJSinistre();

            sinistre.setSession(getSession());
            sinistre.setIdDossier(idDossier);
            sinistre.retrieve();

            AJAcomptesSinistreManager sinistreAcManager = new AJAcomptesSinistreManager();
            sinistreAcManager.setSession(getSession());
            sinistreAcManager.setForIdDossier(idDossier);
            // Filtering on the advance id and on print number "0" finds only that advance while it
            // is still unprinted. Once the update below sets it to "2", a second bind of the same
            // file finds nothing and falls into the blank branch.
            sinistreAcManager.setForIdAcompte(idAcompte);
            sinistreAcManager.setForIdNumeroImpression("0");
            sinistreAcManager.find();

            if (sinistreAcManager.size() != 0) {
                AJAcomptesSinistre sinistreAc = new AJAcomptesSinistre();
                sinistreAc.setSession(getSession());
                // Only the first matching entity is used; the instance created just above is
                // replaced by it.
                sinistreAc = (AJAcomptesSinistre) sinistreAcManager.getEntity(0);

                if (!JAUtil.isIntegerEmpty(getDatePaiement())) {
                    sinistreAc.setAcomDateVersement(getDatePaiement());
                }

                String dateDuJour = new String();
                // With no print date set, the advance's stored print date is formatted with
                // JACalendar style 5. Otherwise the given date is formatted for display and also
                // copied onto the advance.
                if (JAUtil.isStringEmpty(getDateImpression())) {
                    dateDuJour = JACalendar.format(sinistreAc.getAcomDateImpres(), 5);
                } else {
                    dateDuJour = JACalendar.format(getDateImpression(), 5);
                    sinistreAc.setAcomDateImpres(getDateImpression());
                }
                String dateDommage = new String();
                dateDommage = JACalendar.format(sinistre.getDateSinistre(), 5);

                // The payee tiers, taken from the advance's payment tiers id, supplies the address
                // lines and the tiers id passed to AJGed.
                AJTiers tiers = new AJTiers();
                tiers.setAdresse(null);
                tiers.setSession(getSession());
                tiers.setId(sinistreAc.getIdTiersPaiement());
                tiers.retrieve();

                // The owner tiers comes from the building's indicated owner and supplies only
                // nomProp and lieuProp.
                AJTiers tiersPro = new AJTiers();
                tiersPro.setSession(getSession());
                tiersPro.setAdresse(null);
                tiersPro.setId(sinistre.getBatiment().getProprietaireIndicati());
                tiersPro.retrieve();

                Vector adresses = new Vector();
                adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
                BigDecimal numeroLigne = new BigDecimal(0);
                // Each address entry becomes element ligneN with N counted from 1; for example, a
                // three-entry address fills ligne1 to ligne3. Unlike the blank branch, no ligne
                // element beyond the vector's size is set here.
                for (int i = 0; i < adresses.size(); i++) {
                    numeroLigne = new BigDecimal(i + 1);
                    wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses
                            .get(i).toString());
                }
                wrapper.setElement("dateDuJour", dateDuJour);
                wrapper.setElement("nomProp", tiersPro.getNomTiers());
                wrapper.setElement("lieuProp", tiersPro.getAdresse().getLocalite().getNom());

                wrapper.setElement("numBat", sinistre.getBatiment().getNumeroBatiment());
                wrapper.setElement("lettreBat", sinistre.getBatiment().getLettreBatiment());
                wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());
                wrapper.setElement("commune", sinistre.getBatiment().getCommune().getNom());
                wrapper.setElement("dateDommage", dateDommage);
                wrapper.setElement("numero", sinistre.getIdSinistreAIJFmt());
                wrapper.setElement("DatePaiement", sinistreAc.getAcomDateVersement());
                wrapper.setElement("motif", "11");

                // Payment address type "29" shows the payment label alone. Any other type appends
                // " compte n° " and the displayed account number to the label.
                if (sinistreAc.getAdressePmtTiers().getAdressePmt().getIdType().equals("29")) {
                    wrapper.setElement("modePai", sinistreAc.getLibellePmt());
                } else {
                    wrapper.setElement("modePai", new StringBuffer(String.valueOf(sinistreAc.getLibellePmt()))
                            .append(" compte n° ")
                            .append(sinistreAc.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte())
                            .toString());
                }
                wrapper.setElement("montantPa", sinistreAc.getAcomSinistreMontant());

                // Saving print number "2" together with any new payment and print dates is what
                // removes the advance from the "0" filter above. The save happens before the AJGed
                // and print steps, so a failure there leaves the advance already marked.
                sinistreAc.setAcomImpression(numPas);
                sinistreAc.update();

                // AJGed is keyed by the sinistre class name. Its result is attached to the wrapper
                // only when isGedInsertion holds and majIndex, given commune number, street,
                // building number and letter, formatted sinistre id and payee tiers id, returns
                // true.
                AJGed ged = new AJGed(getSession());
                ged.setNomClasseDossier(sinistre.getClass().getName());
                if (ged.isGedInsertion()) {
                    String nomClass = this.getClass().getName();
                    if (ged.majIndex(nomClass, sinistre.getBatiment().getCommune().getNumero(), sinistre.getBatiment()
                            ._getNumeroRueGedAIJ(), sinistre.getBatiment().getNumeroBatiment(), sinistre.getBatiment()
                            .getLettreBatiment(), sinistre.getIdSinistreAIJGEDFmt(), tiers.getIdTiers())) {
                        wrapper.addGed(ged.getGed());
                    }
                }

                // Direct printing uses addPrintAndCloseGed when AJGed reports insertion at print
                // time, and addPrintAndClose otherwise.
                if (isFlagImpressionDirect()) {
                    if (ged.isGedInsertionImpression()) {
                        ((FWXmlReport) wrapper).addPrintAndCloseGed();
                    } else {
                        ((FWXmlReport) wrapper).addPrintAndClose();
                    }
                }

            } else {
                // No unprinted advance was found: the address, dates, payment and amount elements
                // get a single space so the template still has values. Building data and the
                // sinistre number are filled, nothing is saved and no print action is added.
                wrapper.setElement("ligne1", " ");
                wrapper.setElement("ligne2", " ");
                wrapper.setElement("ligne3", " ");
                wrapper.setElement("ligne4", " ");
                wrapper.setElement("ligne5", " ");
                wrapper.setElement("ligne6", " ");
                wrapper.setElement("dateDuJour", " ");
                wrapper.setElement("nomProp", " ");
                wrapper.setElement("lieuProp", " ");

                wrapper.setElement("numBat", sinistre.getBatiment().getNumeroBatiment());
                wrapper.setElement("lettreBat", sinistre.getBatiment().getLettreBatiment());
                wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());
                wrapper.setElement("commune", sinistre.getBatiment().getCommune().getNom());
                wrapper.setElement("dateDommage", " ");
                wrapper.setElement("numero", sinistre.getIdSinistreAIJFmt());
                wrapper.setElement("DatePaiement", " ");
                wrapper.setElement("motif", "11");
                wrapper.setElement("modePai", " ");
                wrapper.setElement("montantPa", " ");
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

    public String getIdAcompte() {
        return idAcompte;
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

    /**
     * Narrows the advance query in _bindData to this advance id, so it must be set before binding.
     */
    public void setIdAcompte(String string) {
        idAcompte = string;
    }

}
