/*
 * Builds the print data for one fire-police dossier. _bindData loads the dossier, the tiers it
 * references, and separately the building's indicative owner. It binds today's date, the dossier's
 * sending date, number, commune, street, mandataire value and project text, each also under a key
 * ending in 2, plus the owner's title. The owner's id is the tiers id given to the GED index. A
 * print-and-close step is appended last only when flagImpressionDirect was set before binding.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class Doc3_3012 extends FWDocument {

    /**
     * Defaults to false, so no print step is added unless setFlagImpressionDirect(true) is called
     * before _bindData.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Constructeur du document.
     * 
     * @exception java.lang.Exception
     *                en cas d'erreur à la création.
     */

    public Doc3_3012() throws Exception {
        super("BAMBOU");
        // _bindData casts wrapper to FWXmlReport in the direct-print branch, so the wrapper loaded
        // here must keep that type.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur du document.
     * 
     * @param fermerSession
     *            indique s'il est permis ou non de fermer la session.
     */

    public Doc3_3012(boolean fermerSession) throws Exception {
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
        // An id that isIntegerEmpty rejects makes binding return before any record is read or
        // element set.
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
        String dateEnvoi = new String();
        // The sending date is read from the dossier itself and formatted with the same
        // JACalendar.format call used for today's date.
        dateEnvoi = JACalendar.format(policefeu.getDaEnvoi(), 5);

        AJTiers tiers = new AJTiers();
        tiers.setAdresse(null);
        tiers.setSession(getSession());
        tiers.setId(policefeu.getIdTiersReference());
        tiers.retrieve();

        // The owner is loaded as its own tiers. Its title feeds the titre element, and its id, not
        // the referenced tiers' id, is passed to majIndex.
        AJTiers tiersPro = new AJTiers();
        tiersPro.setSession(getSession());
        tiersPro.setAdresse(null);
        tiersPro.setId(policefeu.getBatiment().getProprietaireIndicati());
        tiersPro.retrieve();

        // Affectation des variables du document
        wrapper.setElement("dateJour", dateDuJour);
        wrapper.setElement("dateEnvoi", dateEnvoi);
        wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
        // duplicata

        wrapper.setElement("numero2", policefeu.getIdPoliceFeuAIJFmt());
        wrapper.setElement("commune", policefeu.getBatiment().getCommune().getNom());
        wrapper.setElement("commune2", policefeu.getBatiment().getCommune().getNom());
        // rue
        wrapper.setElement("rue", policefeu.getBatiment().getRueLieuSansNumero());
        wrapper.setElement("rue2", policefeu.getBatiment().getRueLieuSansNumero());

        wrapper.setElement("mandataire", policefeu.getIdArchitecte());
        wrapper.setElement("mandataire2", policefeu.getIdArchitecte());
        // The title object is cast to AJCode to read its label, so a title of another type throws
        // here.
        wrapper.setElement("titre", ((AJCode) tiersPro.getTitre()).getLibelle());

        wrapper.setElement("projCon", policefeu.getTexteProjet());
        wrapper.setElement("projCon2", policefeu.getTexteProjet());

        // On param?tre le ged
        AJGed ged = new AJGed(getSession());
        // The GED is keyed by the dossier's class name. majIndex also gets this document's class
        // name, the building's commune number, GED street number, number and letter, and the
        // GED-formatted dossier id. Only a true result adds the GED entry to the wrapper.
        ged.setNomClasseDossier(policefeu.getClass().getName());
        if (ged.isGedInsertion()) {
            String nomClass = this.getClass().getName();
            if (ged.majIndex(nomClass, policefeu.getBatiment().getCommune().getNumero(), policefeu.getBatiment()
                    ._getNumeroRueGedAIJ(), policefeu.getBatiment().getNumeroBatiment(), policefeu.getBatiment()
                    .getLettreBatiment(), policefeu.getIdPoliceFeuAIJGEDFmt(), tiersPro.getIdTiers())) {
                wrapper.addGed(ged.getGed());
            }
        }

        // Runs after all elements and any GED entry are bound. addPrintAndCloseGed is used when
        // isGedInsertionImpression is true, addPrintAndClose otherwise.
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
