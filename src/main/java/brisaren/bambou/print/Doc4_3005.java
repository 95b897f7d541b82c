/*
 * Fills an FWXmlReport summarising a sinistre file: one table row per advance selected with print
 * number from "1", followed by a row for the sinistre's own final payment. The sinistre is loaded
 * by file id, and optional payment and print dates from the setters override its stored values
 * before anything is written. Address lines come from the sinistre's reference tiers, and the
 * owner name and locality come from the building's indicated owner. Afterwards the sinistre is
 * saved with passage number "4". The document may then be registered through AJGed, and a print
 * action is added when the direct-print flag is set.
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
 * Document AIJ pour l'impression des décomptes
 */

public class Doc4_3005 extends FWDocument {
    // ~ Instance fields
    // --------------------------------------------------------------------------------------------------------------------

    private boolean flagImpressionDirect = false;
    /**
     * Optional print date: when non-empty it is shown as dateDuJour and stored on the sinistre
     * before the update.
     */
    private String dateImpression = new String();
    /**
     * Optional payment date, tested with isIntegerEmpty; when set it becomes the sinistre's
     * payment date used by the final table row and saved by the update.
     */
    private String datePaiement = new String();
    /**
     * Kept only for callers through its getter and setter; _bindData never reads it.
     */
    private String dateJournal = new String();

    // ~ Constructors
    // --------------------------------------------------------------------------------------------------------------------

    public Doc4_3005() throws Exception {
        super("BAMBOU");
        // FWXmlReport is loaded because _bindData casts wrapper to that class for its print
        // actions.
        loadWrapper(brisaren.framework.printing.FWXmlReport.class.getName());
    }

    public Doc4_3005(boolean attachedToRequest) throws Exception {
        super("BAMBOU", attachedToRequest);
        loadWrapper(brisaren.framework.printing.FWXmlReport.class.getName());
    }

    // ~ Methods
    // ----------------------------------------------------------------------------------------------------------------------

    /**
     * Remplit le décompte du dossier de sinistre donné : acomptes imprimés et paiement final.
     *
     * @param idDossier
     *            identifiant du dossier de sinistre
     *
     * @throws Exception
     */
    protected void _bindData(String idDossier) throws Exception {
        // An empty file id leaves the report empty and saves nothing.
        if (!JAUtil.isIntegerEmpty(idDossier)) {
            // Création des objets BEntity & BManager utilisés pour la mise à jour
            String numPas = new String("4");
            AJSinistre sinistre = new AJSinistre();

            sinistre.setSession(getSession());
            sinistre.setIdDossier(idDossier);
            sinistre.retrieve();

            // Applied before the table is built, so the final row and the saved record both carry
            // the new date.
            if (!JAUtil.isIntegerEmpty(getDatePaiement())) {
                sinistre.setDatePmt(getDatePaiement());
            }

            AJAcomptesSinistreManager sinistreAcManager = new AJAcomptesSinistreManager();
            sinistreAcManager.setSession(getSession());
            sinistreAcManager.setForIdDossier(idDossier);
            // Unlike the single-advance document, the query has no advance id and is bounded with
            // setFromIdNumeroImpression("1").
            sinistreAcManager.setFromIdNumeroImpression("1");
            sinistreAcManager.find();

            // This first entity is only a starting value; the loop below reassigns sinistreAc for
            // every row.
            AJAcomptesSinistre sinistreAc = (AJAcomptesSinistre) sinistreAcManager.getEntity(0);

            String dateDuJour = new String();
            // With no print date set, the sinistre's stored print date is formatted with
            // JACalendar style 5. Otherwise the given date is formatted and also stored on the
            // sinistre.
            if (JAUtil.isStringEmpty(getDateImpression())) {
                dateDuJour = JACalendar.format(sinistre.getDateImpression(), 5);
            } else {
                dateDuJour = JACalendar.format(getDateImpression(), 5);
                sinistre.setDateImpression(getDateImpression());
            }
            String dateDommage = new String();
            dateDommage = JACalendar.format(sinistre.getDateSinistre(), 5);

            // Here the address tiers is the sinistre's reference tiers, not an advance's payee,
            // and its id is also passed to AJGed.
            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(sinistre.getIdTiersReference());
            tiers.retrieve();

            AJTiers tiersPro = new AJTiers();
            tiersPro.setSession(getSession());
            tiersPro.setAdresse(null);
            tiersPro.setId(sinistre.getBatiment().getProprietaireIndicati());
            tiersPro.retrieve();

            Vector adresses = new Vector();
            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());
            BigDecimal numeroLigne = new BigDecimal(0);
            // Address entries fill ligne1, ligne2 and so on, counted from 1; no blank lines are
            // written past the vector's size.
            for (int i = 0; i < adresses.size(); i++) {
                numeroLigne = new BigDecimal(i + 1);
                wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i)
                        .toString());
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
            // totale is taken as the sinistre's rounded total paid, independently of the amounts
            // in the rows below.
            wrapper.setElement("totale", sinistre.getTotalPayeArrondi());

            // Every row is a Vector holding four values in a fixed order: date, code, amount and
            // payment text.
            Vector table = new Vector();
            Vector row = null;

            // Produces one row per advance, in the manager's order; for example, two advances plus
            // the final payment give a three-row table.
            for (int i = 0; i < sinistreAcManager.size(); i++) {
                sinistreAc = (AJAcomptesSinistre) sinistreAcManager.getEntity(i);
                row = new Vector();
                row.add(sinistreAc.getAcomDateVersement());
                row.add("11");
                row.add(sinistreAc.getAcomSinistreMontant());
                // Payment address type "29" shows the label alone; any other type appends " compte
                // n° " and the displayed account number.
                if (sinistreAc.getAdressePmtTiers().getAdressePmt().getIdType().equals("29")) {
                    row.add(sinistreAc.getLibellePmt());
                } else {
                    row.add(new StringBuffer(String.valueOf(sinistreAc.getLibellePmt())).append(" compte n° ")
                            .append(sinistreAc.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte())
                            .toString());
                }
                table.add(row);
            }

            // The last row uses code "10" instead of "11" and takes its date, net paid amount and
            // payment text from the sinistre itself.
            row = new Vector();
            row.add(sinistre.getDatePmt());
            row.add("10");
            row.add(sinistre.getMtNetPaye());

            if (sinistre.getAdressePmtTiers().getAdressePmt().getIdType().equals("29")) {
                row.add(sinistre.getLibellePmt());
            } else {
                row.add(new StringBuffer(String.valueOf(sinistre.getLibellePmt())).append(" compte n° ")
                        .append(sinistre.getAdressePmtTiers().getAdressePmt().getAfficheNumeroCompte()).toString());
            }
            table.add(row);

            // The whole table, advance rows first and then the final row, is passed as one element
            // named tabledemo.
            wrapper.setElement("tabledemo", table);

            // Only the sinistre is saved, with passage number "4" and any new payment and print
            // dates; the advances read above are not updated.
            sinistre.setNumeroPassageImpression(numPas);
            sinistre.update();

            // The result is attached only when isGedInsertion holds and majIndex returns true for
            // this building, formatted sinistre id and reference tiers.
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
