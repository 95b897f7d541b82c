package brisaren.bambou.print;

import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

/**
 * <H1>Impression des préavis suite à préavis</H1>
 */
public class Doc3_3001 extends FWDocument {
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Constructeur de Doc3_3001.
     */
    public Doc3_3001() throws Exception {
        // Both constructors pass the same application name to FWDocument and then load FWXmlReport
        // as the wrapper that every later setElement call writes into.
        super("BAMBOU");

        // Chargement de l'objet xmlreport
        loadWrapper("brisaren.framework.printing.FWXmlReport");

    }

    /**
     * Constructeur de Doc3_3001.
     */
    public Doc3_3001(boolean bBool) throws Exception {
        super("BAMBOU", bBool);

        // Chargement de l'objet xmlreport
        loadWrapper("brisaren.framework.printing.FWXmlReport");

    }

    /**
     * Binding des données du template XML.
     *
     * @param id
     *            id du dossier de police du feu
     */
    protected void _bindData(String id) throws Exception {
        if (!JAUtil.isIntegerEmpty(id)) {
            AJPoliceFeu policefeu = new AJPoliceFeu();
            policefeu.setSession(getSession());
            policefeu.setIdDossier(id);
            // The fire-police dossier must be loaded before the addressee is chosen, because both
            // candidate tiers ids come from it.
            policefeu.retrieve();

            // Formatage des dates
            String str = new String();

            // set de la date automatique
            str = JACalendar.format(AJDate.jourFmtJMA(), 5);

            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(this.getSession());

            // A reference tiers id of "0" counts as none, and the building's proprietor is
            // addressed instead.
            if (!policefeu.getIdTiersReference().equalsIgnoreCase("0")) {
                tiers.setId(policefeu.getIdTiersReference());
            } else {
                tiers.setId(policefeu.getBatiment().getProprietaireIndicati());
            }

            tiers.retrieve();

            // The addressee line is built as "name,street,NPA locality". The street part and its
            // comma are left out when the street is empty, giving "name,NPA locality".
            String adrMandataire = new StringBuffer(String.valueOf(tiers.getNomTiers())).append(",").toString();

            if (!JAUtil.isStringEmpty(tiers.getAdresse().getRue())) {
                adrMandataire = new StringBuffer(String.valueOf(adrMandataire)).append(tiers.getAdresse().getRue())
                        .append(",").toString();
            }

            adrMandataire = new StringBuffer(String.valueOf(adrMandataire)).append(tiers.getNpaLocalite()).toString();

            // remplissage des propriétés
            super.wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
            // Building number, street and commune come from the dossier's building, not from the
            // addressee.
            super.wrapper.setElement("numBat", policefeu.getBatiment().getNumeroLettreBatiment());
            super.wrapper.setElement("rue", policefeu.getBatiment().getRueLieuSansNumero());
            super.wrapper.setElement("commune", policefeu.getBatiment().getCommune().getNom());
            super.wrapper.setElement("nomProp", adrMandataire);

            // The ged helper is keyed on the dossier class name before isGedInsertion() is asked.
            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(policefeu.getClass().getName());

            if (ged.isGedInsertion()) {
                // ajout du document au traitement ged
                String nomClass = this.getClass().getName();
                // The index uses this document's class, the building's commune number, street,
                // number and letter, the dossier's formatted ged id and the tiers. The document is
                // attached only when majIndex returns true.
                Boolean b = ged.majIndex(nomClass, policefeu.getBatiment().getCommune().getNumero(), policefeu
                        .getBatiment()._getNumeroRueGedAIJ(), policefeu.getBatiment().getNumeroBatiment(), policefeu
                        .getBatiment().getLettreBatiment(), policefeu.getIdPoliceFeuAIJGEDFmt(), tiers.getIdTiers());

                if (b.booleanValue()) {
                    super.wrapper.addGed(ged.getGed());
                }
            }

            // On direct printing the report is printed and closed. When isGedInsertionImpression()
            // is true, the variant that also stores it in the ged is used.
            if (isFlagImpressionDirect()) {
                // Sauve à la fois en ged et retourne une inputstream
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) super.wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) super.wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * Accesseur en lecture de la propriété dateJournal.
     *
     * @return La propriété dateJournal
     */
    public String getDateJournal() {
        return dateJournal;
    }

    /**
     * Accesseur en lecture de la propriété flagImpressionDirect.
     *
     * @return La propriété flagImpressionDirect
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Mutateur de la propriété dateJournal.
     *
     * @param newDateJournal
     *            la nouvelle propriété dateJournal
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /**
     * Mutateur de la propriété flagImpressionDirect.
     *
     * @param newFlagImpressionDirect
     *            la nouvelle propriété flagImpressionDirect
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }

}
