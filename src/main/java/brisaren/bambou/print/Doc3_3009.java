/*
 * Builds the print data for one subsidy dossier. _bindData loads the subsidy record, then the
 * tiers it references, and writes that tiers' dispatch address as numbered line elements. It then
 * sets today's date, the formatted subsidy number, the building's number, letter, street and
 * commune, and the tiers' title label, with the title repeated under titre2. GED registration
 * follows, and then an optional print-and-close step that is added only when flagImpressionDirect
 * was set before binding.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc3_3009 extends FWDocument {

    /**
     * Defaults to false, so no print-and-close step is appended unless
     * setFlagImpressionDirect(true) is called before _bindData runs.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Constructeur du document.
     * 
     * @exception java.lang.Exception
     *                en cas d'erreur à la création.
     */

    public Doc3_3009() throws Exception {
        super("BAMBOU");
        // _bindData casts wrapper to FWXmlReport for direct printing, so this wrapper class and
        // that cast have to match.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur du document.
     * 
     * @param fermerSession
     *            indique s'il est permis ou non de fermer la session.
     */

    public Doc3_3009(boolean fermerSession) throws Exception {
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
        // An id that isIntegerEmpty rejects returns before any record is read, leaving the wrapper
        // without elements.
        if (JAUtil.isIntegerEmpty(idDossier)) {
            return;
        }

        /* R?cup?ration du dossier */
        AJSubsides subside = new AJSubsides();
        subside.setSession(getSession());
        subside.setIdDossier(idDossier);
        subside.retrieve();

        String dateDuJour = new String();

        dateDuJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

        AJTiers tiers = new AJTiers();
        tiers.setAdresse(null);
        tiers.setSession(getSession());
        // The reference tiers is loaded directly, with no fallback to the building's owner.
        tiers.setId(subside.getIdTiersReference());
        tiers.retrieve();

        Vector lignesAdresse = new Vector();
        // Lignes de l'adresse d'expédition du tiers
        lignesAdresse = tiers.getAdresseExpedition(tiers.getIdTiers());
        BigDecimal numeroLigne = new BigDecimal(0);
        // Address line i, counted from 0, is bound under "ligne" + (i + 1). Three lines therefore
        // fill ligne1, ligne2 and ligne3, and an empty vector sets no ligne element at all.
        for (int i = 0; i < lignesAdresse.size(); i++) {
            numeroLigne = new BigDecimal(i + 1);
            wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(),
                    lignesAdresse.get(i).toString());
        }

        // Affectation des variables du document
        wrapper.setElement("dateJour", dateDuJour);
        wrapper.setElement("numero", subside.getIdSubsideAIJFmt());
        wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroBatiment());
        wrapper.setElement("lettreBat", subside.getObjet().getBatiment().getLettreBatiment());
        wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
        wrapper.setElement("commune", subside.getObjet().getBatiment().getCommune().getNom());
        // The title is cast to AJCode to read its label, so a title object of another type makes
        // this cast throw.
        wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());

        // duplicata
        wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());

        // On param?tre le ged
        AJGed ged = new AJGed(getSession());
        // majIndex receives this document's class name, the building's commune number, GED street
        // number, number and letter, the GED-formatted subsidy id and the tiers id. Only a true
        // result adds the GED entry to the wrapper.
        ged.setNomClasseDossier(subside.getClass().getName());
        if (ged.isGedInsertion()) {
            String nomClass = this.getClass().getName();
            if (ged.majIndex(nomClass, subside.getObjet().getBatiment().getCommune().getNumero(), subside.getObjet()
                    .getBatiment()._getNumeroRueGedAIJ(), subside.getObjet().getBatiment().getNumeroBatiment(),
                    subside.getObjet().getBatiment().getLettreBatiment(), subside.getIdSubsideAIJGEDFmt(),
                    tiers.getIdTiers())) {
                wrapper.addGed(ged.getGed());
            }
        }

        // Placed after all elements and the GED entry are bound. The GED variant
        // addPrintAndCloseGed is chosen when isGedInsertionImpression is true, otherwise
        // addPrintAndClose.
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
