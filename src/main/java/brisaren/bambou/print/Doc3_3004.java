/*
 * Builds a fire-police dossier report through an FWXmlReport wrapper. _bindData loads the dossier
 * and the building's indicated owner, then writes the reception date, dossier number, building
 * location, parcel, architect id, owner name and project text. It may then index the document in
 * GED under the owner and, if the direct-print flag is set, append a print-and-close command.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

public class Doc3_3004 extends FWDocument {
    /**
     * Read at the end of _bindData: when true, a print-and-close command is added, the GED variant
     * when ged.isGedInsertionImpression() is true.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    public Doc3_3004() throws Exception {
        // Both constructors load FWXmlReport as wrapper; the casts in _bindData rely on it.
        super("BAMBOU");
        // création du wrapper
        super.loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    public Doc3_3004(boolean preview) throws Exception {
        super("BAMBOU", preview);
        // création du wrapper
        super.loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindData(String id) throws Exception {
        // An empty id, as judged by JAUtil.isIntegerEmpty, returns before any retrieve, so nothing
        // is set on the wrapper.
        if (JAUtil.isIntegerEmpty(id)) {
            return;
        } else {
            AJPoliceFeu policefeu = new AJPoliceFeu();
            policefeu.setSession(this.getSession());
            policefeu.setIdDossier(id);
            policefeu.retrieve();

            String dateJour = new String();
            dateJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

            AJTiers tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(this.getSession());
            tiers.setId(policefeu.getIdTiersReference());
            tiers.retrieve();

            // The building's indicated owner supplies the "prop" name and the party id used for
            // the GED index.
            AJTiers tiersPro = new AJTiers();
            tiersPro.setSession(this.getSession());
            tiersPro.setAdresse(null);
            tiersPro.setId(policefeu.getBatiment().getProprietaireIndicati());
            tiersPro.retrieve();

            // The reception date is passed as stored on the dossier, without going through
            // JACalendar.format.
            wrapper.setElement("reception", policefeu.getDaRecDemande()); // date
            // de
            // reception
            // de
            // la
            // demande
            wrapper.setElement("numero", policefeu.getIdPoliceFeuAIJFmt());
            wrapper.setElement("commune", policefeu.getBatiment().getCommune().getNom());
            // The street is set without a number because the building number and letter go into
            // the separate "numBat" element.
            wrapper.setElement("rue", policefeu.getBatiment().getRueLieuSansNumero());
            wrapper.setElement("numBat", policefeu.getBatiment().getNumeroLettreBatiment());
            wrapper.setElement("numPar", policefeu.getBatiment().getParcelle().getNoParcellerf());
            // "mandataire" receives the architect id exactly as getIdArchitecte returns it, not a
            // looked-up party name.
            wrapper.setElement("mandataire", policefeu.getIdArchitecte());
            wrapper.setElement("prop", tiersPro.getNomTiers());
            wrapper.setElement("projCon", policefeu.getTexteProjet());

            // *********************************************************************/
            // ****************** Gestion de la GED ************************/
            // *********************************************************************/
            AJGed ged = new AJGed(this.getSession());
            // The GED index uses the building's commune, street, number and letter, the
            // GED-formatted dossier number and the owner's id; wrapper.addGed runs only when
            // majIndex returns true.
            ged.setNomClasseDossier((policefeu).getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = this.getClass().getName();
                if (ged.majIndex(nomClass, policefeu.getBatiment().getCommune().getNumero(), policefeu.getBatiment()
                        ._getNumeroRueGedAIJ(), policefeu.getBatiment().getNumeroBatiment(), policefeu.getBatiment()
                        .getLettreBatiment(), policefeu.getIdPoliceFeuAIJGEDFmt(), tiersPro.getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }

            // Added after the GED data so the print command comes last in the report.
            if (isFlagImpressionDirect()) {
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) wrapper).addPrintAndClose();
                }
            }
        }
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }
}
