/*
 * Builds the print data for one claim dossier. It loads the claim and a recipient tiers, then
 * writes that tiers' shipping address lines and the claim and building details into the XML
 * wrapper. It can also index the document in the GED and queue it for direct printing. The
 * recipient is the claim's reference tiers unless a search through the building's objects, that
 * tiers' policies and their role "64" relations finds one with no end date. _bindData does all the
 * work, and the accessors hold the journal date and the direct-print flag.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc1_3004 extends FWDocument {

    /**
     * Only read and written through its getter and setter; _bindData never uses it.
     */
    private String dateJournal = new String();
    /**
     * Read at the end of _bindData; set only through setFlagImpressionDirect, since the
     * constructor argument goes to the superclass.
     */
    private boolean flagImpressionDirect = false;

    public Doc1_3004() throws Exception {
        super("BAMBOU");
        // Both constructors load the FWXmlReport wrapper, which _bindData later casts to for the
        // print-and-close calls.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    public Doc1_3004(boolean impressionDirect) throws Exception {
        super("BAMBOU", impressionDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindData(String id) throws Exception {
        // An empty id binds nothing and leaves the wrapper untouched.
        if (!JAUtil.isIntegerEmpty(id)) {
            // Sinistre
            AJSinistre sinistre = new AJSinistre();
            sinistre.setSession(getSession());
            sinistre.setIdDossier(id);
            sinistre.retrieve();

            String dateDuJour = new String();
            dateDuJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

            // Starts as the claim's reference tiers, which stays the recipient if the search below
            // finds nothing.
            AJTiers tiers = null;
            tiers = new AJTiers();
            tiers.setAdresse(null);
            tiers.setSession(getSession());
            tiers.setId(sinistre.getIdTiersReference());
            tiers.retrieve();

            // Recherche un usufruitier
            AJObjetManager objetMgr = new AJObjetManager();
            AJObjet objet = null;
            AJRelationPoliceManager policeMgr = new AJRelationPoliceManager();
            AJRelationPolice police = null;
            AJRelationPoliceFacturationManager recCoProMgr = new AJRelationPoliceFacturationManager();
            AJRelationPolice recCoPro = null;
            objetMgr.setSession(getSession());
            objetMgr.setForIdBatimentInterne(sinistre.getIdBatimentInterne());
            objetMgr.find();

            String idTiersUsufruitier = new String();
            // Each loop level also checks that idTiersUsufruitier is still empty, so all three
            // stop at the first match, and the first object, policy and relation in manager order
            // wins.
            for (int i = 0; (i < objetMgr.size()) && JAUtil.isIntegerEmpty(idTiersUsufruitier); i++) {
                objet = (AJObjet) objetMgr.getEntity(i);
                // The same manager instances are reused on every pass, with their session and
                // filters set again before each find.
                policeMgr.setSession(getSession());
                policeMgr.setForIdTiers(sinistre.getIdTiersReference());
                policeMgr.setForIdObjet(objet.getIdObjetInterne());
                policeMgr.find();
                for (int j = 0; (j < policeMgr.size()) && JAUtil.isIntegerEmpty(idTiersUsufruitier); j++) {
                    police = (AJRelationPolice) policeMgr.getEntity(j);
                    recCoProMgr.setSession(getSession());
                    recCoProMgr.setForIdPolice(police.getIdPoliceAssurance());
                    recCoProMgr.setForIdRole("64");
                    recCoProMgr.find();
                    for (int k = 0; (k < recCoProMgr.size()) && JAUtil.isIntegerEmpty(idTiersUsufruitier); k++) {
                        recCoPro = (AJRelationPolice) recCoProMgr.getEntity(k);
                        // Only relations with no end date qualify.
                        if (JAUtil.isDateEmpty(recCoPro.getDaFinRelation())) {
                            idTiersUsufruitier = recCoPro.getIdTiers();
                        }
                    }
                }
            }

            // When a match was found, the same tiers object is reloaded with that id, so the
            // address, title and GED index below use it instead of the reference tiers.
            if (!JAUtil.isIntegerEmpty(idTiersUsufruitier)) {
                tiers.setAdresse(null);
                tiers.setSession(getSession());
                tiers.setId(idTiersUsufruitier);
                tiers.retrieve();
            }

            Vector adresses = new Vector();
            adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

            BigDecimal numeroLigne = new BigDecimal(0);
            // Element names are built from the 1-based position, so three address entries give
            // ligne1, ligne2 and ligne3, and an empty vector gives none.
            for (int i = 0; i < adresses.size(); i++) {
                numeroLigne = new BigDecimal(i + 1);

                wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(), adresses.get(i)
                        .toString());
            }
            wrapper.setElement("numero", sinistre.getIdSinistreAIJFmt());
            wrapper.setElement("numBat", sinistre.getBatiment().getNumeroBatiment());
            wrapper.setElement("lettreBat", sinistre.getBatiment().getLettreBatiment());
            wrapper.setElement("rue", sinistre.getBatiment().getRueLieuSansNumero());
            // Receives the same formatted claim id as "numero".
            wrapper.setElement("numero2", sinistre.getIdSinistreAIJFmt());
            wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());
            wrapper.setElement("commune", sinistre.getBatiment().getCommune().getNom());

            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(sinistre.getClass().getName());
            // The GED entry is added to the wrapper only when majIndex returns true.
            if (ged.isGedInsertion()) {
                String nomClass = this.getClass().getName();
                if (ged.majIndex(nomClass, sinistre.getBatiment().getCommune().getNumero(), sinistre.getBatiment()
                        ._getNumeroRueGedAIJ(), sinistre.getBatiment().getNumeroBatiment(), sinistre.getBatiment()
                        .getLettreBatiment(), sinistre.getIdSinistreAIJGEDFmt(), tiers.getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }
            // With GED insertion printing, addPrintAndCloseGed is used and the method returns;
            // otherwise addPrintAndClose is used.
            if (isFlagImpressionDirect()) {
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                    return;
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
