/*
 * Builds the print data for one fire-police dossier. _bindData loads the dossier by its id and
 * picks the tiers whose name and address form the mandataire text. It then sets text elements on
 * the report wrapper, with most values also set under a key ending in 2. Next it registers the
 * document in the GED when insertion is enabled. Last, if the direct-print flag was set before
 * binding, it appends a print-and-close step. The constructors load the FWXmlReport wrapper that
 * _bindData relies on, so no binding can happen before construction.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class Doc3_3008 extends FWDocument {

    /**
     * Defaults to false, so _bindData adds no print-and-close step unless
     * setFlagImpressionDirect(true) is called before binding.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Constructeur du document.
     * 
     * @exception java.lang.Exception
     *                en cas d'erreur à la création.
     */

    public Doc3_3008() throws Exception {
        super("BAMBOU");
        // _bindData casts wrapper to FWXmlReport when direct printing is on, so the wrapper loaded
        // here has to be of that type or that cast throws.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur du document.
     * 
     * @param fermerSession
     *            indique s'il est permis ou non de fermer la session.
     */

    public Doc3_3008(boolean fermerSession) throws Exception {
        super("BAMBOU", fermerSession);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * M?thode pour binder les donn?es dans le model.
     * 
     * @param idDossier
     *            L'identifiant du dossier.
     */

    protected void _bindData(String idDossier) throws Exception {
        // An id that isIntegerEmpty rejects ends binding at once: no record is read and no
        // element, GED entry or print step is added to the wrapper.
        if (JAUtil.isIntegerEmpty(idDossier)) {
            return;
        }

        /* R?cup?ration du dossier */
        AJPoliceFeu policefeu = new AJPoliceFeu();
        policefeu.setSession(getSession());
        policefeu.setIdDossier(idDossier);
        policefeu.retrieve();

        String dateDuJour = new String();

        dateDuJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

        // on r?cup?re l'adresse du tiers. soit le tiers r?f?renc? ou le
        // propri?taire indicatif
        AJTiers tiers = new AJTiers();
        tiers.setAdresse(null);
        tiers.setSession(getSession());
        // A reference id of "0" is treated as no linked tiers, so the building's indicative owner
        // is loaded instead; any other id is used as it is.
        if (!policefeu.getIdTiersReference().equalsIgnoreCase("0")) {
            tiers.setId(policefeu.getIdTiersReference());
        } else {
            tiers.setId(policefeu.getBatiment().getProprietaireIndicati());
        }
        tiers.retrieve();
        // Produces "name,street,locality", and the street with its comma is left out when empty.
        // For example, name N, no street and locality L give "N,L". The same text is bound to both
        // mandataire and mandataire2.
        String adrMandataire = new StringBuffer(String.valueOf(tiers.getNomTiers())).append(",").toString();
        if (!JAUtil.isStringEmpty(tiers.getAdresse().getRue())) {
            adrMandataire = new StringBuffer(adrMandataire).append(tiers.getAdresse().getRue()).append(",").toString();
        }
        adrMandataire = new StringBuffer(adrMandataire).append(tiers.getNpaLocalite()).toString();

        // Affectation des variables du document
        wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
        wrapper.setElement("commune", policefeu.getBatiment().getCommune().getNom());
        wrapper.setElement("rue", policefeu.getBatiment().getRueLieuSansNumero());
        wrapper.setElement("mandataire", adrMandataire);
        wrapper.setElement("proj", policefeu.getTexteProjet());
        // La date du jour
        wrapper.setElement("dateJour", dateDuJour);
        // duplicata

        wrapper.setElement("numero2", policefeu.getIdPoliceFeuAIJFmt());
        wrapper.setElement("commune2", policefeu.getBatiment().getCommune().getNom());
        wrapper.setElement("mandataire2", adrMandataire);
        wrapper.setElement("proj2", policefeu.getTexteProjet());
        wrapper.setElement("rue2", policefeu.getBatiment().getRueLieuSansNumero());

        // On param?tre le ged
        AJGed ged = new AJGed(getSession());
        // The GED gets the dossier's class name. majIndex gets this document's class name, the
        // building's commune number, GED street number, building number and letter, the
        // GED-formatted dossier id and the chosen tiers id. The GED entry is added to the wrapper
        // only when majIndex returns true.
        ged.setNomClasseDossier(policefeu.getClass().getName());
        if (ged.isGedInsertion()) {
            String nomClass = this.getClass().getName();
            if (ged.majIndex(nomClass, policefeu.getBatiment().getCommune().getNumero(), policefeu.getBatiment()
                    ._getNumeroRueGedAIJ(), policefeu.getBatiment().getNumeroBatiment(), policefeu.getBatiment()
                    .getLettreBatiment(), policefeu.getIdPoliceFeuAIJGEDFmt(), tiers.getIdTiers())) {
                wrapper.addGed(ged.getGed());
            }
        }

        // Runs after every element and any GED entry are on the wrapper. addPrintAndCloseGed is
        // used when isGedInsertionImpression is true, otherwise addPrintAndClose.
        if (isFlagImpressionDirect()) {
            if (ged.isGedInsertionImpression()) {
                ((FWXmlReport) wrapper).addPrintAndCloseGed();
            } else {
                ((FWXmlReport) wrapper).addPrintAndClose();
            }
        }
    }

    /**
     * Getter
     */

    public String getDateJournal() {
        return dateJournal;
    }

    /** Getter */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Setter
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /** Setter */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
