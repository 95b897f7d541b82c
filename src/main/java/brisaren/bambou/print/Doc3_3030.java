package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.dossier.AJJournalisation;
import brisaren.bambou.db.dossier.AJJournalisationManager;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.DateFormatter;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Impression du document de la police du feu
 */
public class Doc3_3030 extends FWDocument {

    private String dateJournal = new String();

    /**
     * Defaults to false, so printing and closing are left to the caller unless this is set.
     */
    private boolean flagImpressionDirect = false;

    /** Identifiant du document d'attestation dans la journalisation */
    private static final String ID_DOCUMENT_ATTESTATION = "25";

    /**
     * CREATION D'UN NOUVEAU DOCUMENT.
     * 
     * @exception java.lang.Exception
     */
    public Doc3_3030() throws java.lang.Exception {
        super("BAMBOU");

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * CONSTRUCTEUR DU DOCUMENT.
     * 
     * @param forWord
     *            boolean
     * @exception java.lang.Exception
     */
    public Doc3_3030(boolean forWord) throws java.lang.Exception {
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

        // An empty or zero id binds nothing.
        if (!JAUtil.isIntegerEmpty(id)) {
            // CREATION DU DOSSIER DE LA POLICE FEU
            AJPoliceFeu policeFeu = new AJPoliceFeu();

            policeFeu.setSession(this.getSession());
            policeFeu.setIdDossier(id);
            policeFeu.retrieve();

            String dateJour = new String();

            // MISE EN FORME DE LA DATE DU JOUR
            SimpleDateFormat formateur = new SimpleDateFormat("dd.MM.yyyy"); // Spécification du format.
            Calendar calendrier = Calendar.getInstance(); // Acces au calendrier système.
            // The day is formatted here as day.month.year from the system clock, not through
            // JACalendar.
            dateJour = formateur.format(calendrier.getTime());

            AJTiers tiers = new AJTiers();

            tiers.setAdresse(null);
            tiers.setSession(this.getSession());
            tiers.setId(policeFeu.getIdTiersReference());
            tiers.retrieve();

            Vector adresses = new Vector();

            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

            BigDecimal numeroLigne = new BigDecimal(0.0);

            // Address lines become ligne1, ligne2 and so on, in the order returned. An empty
            // vector adds no line fields.
            for (int i = 0; i < adresses.size(); i++) {
                numeroLigne = new BigDecimal((double) (i + 1));
                super.wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(),
                        adresses.get(i).toString());
            }

            // POUR OBTENIR LA DERNIERE DATE D'ENVOI D'UNE ATTESTATION
            String vDateFmt = new String();
            // This stays 0 when the dossier has no attestation entry, and 0 is what gets formatted
            // as the dispatch date.
            int vDate = 0;
            JADate convDate = null;
            AJJournalisationManager journalMgr = new AJJournalisationManager();

            journalMgr.setSession(this.getSession());
            journalMgr.setForIdDossier(id);
            journalMgr.setForIdDocument(Doc3_3030.ID_DOCUMENT_ATTESTATION);
            journalMgr.find();

            // Keeps the most recent dispatch. Dates in year-month-day digit form sort
            // chronologically when compared as integers.
            for (int i = 0; i < journalMgr.size(); i++) {
                AJJournalisation journal = null;

                journal = (AJJournalisation) journalMgr.getEntity(i);

                String vDateJournal = new JADate(journal.getDate()).toStrAMJ().toString();

                // The parse here sits outside the try, so a value that is not numeric throws out
                // of _bindData. With the strict comparison, the first entry found wins when two
                // dates are equal.
                if (Integer.parseInt(vDateJournal) > vDate) {
                    try {
                        vDate = Integer.parseInt(vDateJournal);
                        vDateFmt = journal.getDate();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }

            super.wrapper.setElement("dateJour", dateJour);

            // DATE DU DERNIER ENVOI DE L'ATTESTATION
            super.wrapper.setElement("dateEnvoiAttestation", DateFormatter.formatComplete(new Integer(vDate).toString(),
                    getSession().getIdLangueISO()));
            // Each value is written twice because the template has a second slot for it.
            super.wrapper.setElement("dossier", policeFeu.getIdPoliceFeuAIJFmt());
            super.wrapper.setElement("dossier2", policeFeu.getIdPoliceFeuAIJFmt());
            super.wrapper.setElement("commune", policeFeu.getBatiment().getCommune().getNom());
            super.wrapper.setElement("commune2", policeFeu.getBatiment().getCommune().getNom());
            super.wrapper.setElement("rue", policeFeu.getBatiment().getRueLieu());
            super.wrapper.setElement("rue2", policeFeu.getBatiment().getRueLieu());
            super.wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());
            super.wrapper.setElement("projet", policeFeu.getTexteProjet());
            super.wrapper.setElement("projet2", policeFeu.getTexteProjet());

            // LIBELLE NOM DU DESTINATAIRE
            super.wrapper.setElement("nomTiers", tiers.getNomTiers());
            super.wrapper.setElement("nomTiers2", tiers.getNomTiers());

            // ALIMENTATION DU CHAMP GED
            AJGed ged = new AJGed(this.getSession());

            ged.setNomClasseDossier(policeFeu.getClass().getName());
            if (ged.isGedInsertion()) {
                // ALIMENTATION GED SIMPLE OU MULTIPLE
                String nomClass = this.getClass().getName();

                // The GED document is attached only when the index update reports success.
                if (ged.majIndex(nomClass, policeFeu.getBatiment().getCommune().getNumero(), policeFeu.getBatiment()
                        ._getNumeroRueGedAIJ(), policeFeu.getBatiment().getNumeroBatiment(), policeFeu.getBatiment()
                        .getLettreBatiment(), policeFeu.getIdPoliceFeuAIJGEDFmt(), tiers.getIdTiers())) {
                    super.wrapper.addGed(ged.getGed());
                }
            }

            // DECISION IMPRESSION
            if (isFlagImpressionDirect()) {
                // Both branches print and close. The GED variant is chosen only when the GED
                // settings ask for it at print time.
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) super.wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) super.wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * Renvoie la date du journal.
     * 
     * @return la date du journal
     */
    public String getDateJournal() {
        return dateJournal;
    }

    /**
     * Renvoie la valeur du flag d'impression.
     * 
     * @return la valeur du flag d'impression
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Sette la date du journal.
     * 
     * @param newDateJournal
     *            la date du journal
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /**
     * Sette la valeur du flag d'impression.
     * 
     * @param newFlagImpressionDirect
     *            la valeur du flag d'impression
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
