/*
 * Builds the print data for one subsidy dossier. _bindData loads the record and its referenced
 * tiers, and writes that tiers' dispatch address as ligne1, ligne2 and so on. It then binds
 * today's date, the building's number, letter, street and commune, and the tiers' title label,
 * which is also bound as titre2. No dossier number element is set. GED registration and an
 * optional print-and-close step, gated by flagImpressionDirect set before binding, complete the
 * binding.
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

public class Doc3_3011 extends FWDocument {

    /**
     * Starts false and is read through isFlagImpressionDirect during _bindData, so it must be set
     * before binding to take effect.
     */
    public boolean flagImpressionDirect = false;

    /**
     * Constructeur du document.
     * 
     * @exception java.lang.Exception
     *                en cas d'erreur à la création.
     */

    public Doc3_3011() throws Exception {
        super("BAMBOU");
        // The wrapper is loaded as FWXmlReport because _bindData casts it to that type for the
        // print-and-close step.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur du document.
     * 
     * @param fermerSession
     *            indique s'il est permis ou non de fermer la session.
     */

    public Doc3_3011(boolean fermerSession) throws Exception {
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
        // An id that isIntegerEmpty rejects ends binding immediately: nothing is read and nothing
        // is bound.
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
        tiers.setId(subside.getIdTiersReference());
        tiers.retrieve();

        Vector lignesAdresse = new Vector();
        // Lignes de l'adresse d'expédition du tiers
        lignesAdresse = tiers.getAdresseExpedition(tiers.getIdTiers());
        BigDecimal numeroLigne = new BigDecimal(0);
        // The key for line i (from 0) is "ligne" + (i + 1). A four-line address sets ligne1 to
        // ligne4, and an empty one sets no ligne key.
        for (int i = 0; i < lignesAdresse.size(); i++) {
            numeroLigne = new BigDecimal(i + 1);
            wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(),
                    lignesAdresse.get(i).toString());
        }

        // Affectation des variables du document
        wrapper.setElement("dateJour", dateDuJour);
        wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroBatiment());
        wrapper.setElement("lettreBat", subside.getObjet().getBatiment().getLettreBatiment());
        wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
        wrapper.setElement("commune", subside.getObjet().getBatiment().getCommune().getNom());
        // getTitre is cast to AJCode for its label, so this throws if the title object is of
        // another type.
        wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());

        // duplicata
        wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());

        // On param?tre le ged
        AJGed ged = new AJGed(getSession());
        // majIndex gets this document's class name, the building's commune number, GED street
        // number, number and letter, the GED-formatted subsidy id and the tiers id. The GED entry
        // is added only if majIndex returns true.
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

        // Runs after all elements and any GED entry are bound. isGedInsertionImpression selects
        // addPrintAndCloseGed over addPrintAndClose.
        if (isFlagImpressionDirect()) {
            if (ged.isGedInsertionImpression()) {
                ((FWXmlReport) wrapper).addPrintAndCloseGed();
            } else {
                ((FWXmlReport) wrapper).addPrintAndClose();
            }
        }
    }

    /** Getter */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /** Setter */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
