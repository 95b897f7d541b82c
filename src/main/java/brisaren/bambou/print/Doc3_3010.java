/*
 * Builds the print data for one subsidy dossier. _bindData loads the record and its referenced
 * tiers, and writes the tiers' dispatch address as numbered line elements. It then binds today's
 * date, the formatted subsidy number, three more date elements (dateDecision, dateDemande, delai),
 * the building's number, letter, street and commune, and the tiers' title, with the title also
 * under titre2. Afterwards it registers the document in the GED when insertion is enabled. Last,
 * it adds a print-and-close step only if flagImpressionDirect was set before binding.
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

public class Doc3_3010 extends FWDocument {

    /**
     * Defaults to false, so binding adds no print step unless the flag is set to true first.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Constructeur du document.
     * 
     * @exception java.lang.Exception
     *                en cas d'erreur à la création.
     */

    public Doc3_3010() throws Exception {
        super("BAMBOU");
        // The FWXmlReport wrapper loaded here is what _bindData casts to when printing directly,
        // so both must name the same type.
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur du document.
     * 
     * @param fermerSession
     *            indique s'il est permis ou non de fermer la session.
     */

    public Doc3_3010(boolean fermerSession) throws Exception {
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
        // An id that isIntegerEmpty rejects stops binding before any lookup, so the wrapper
        // receives nothing.
        if (JAUtil.isIntegerEmpty(idDossier)) {
            return;
        }

        /* R?cup?ration du dossier */
        AJSubsides subside = new AJSubsides();
        subside.setSession(getSession());
        subside.setIdDossier(idDossier);
        subside.retrieve();

        String dateDuJour = new String();
        String dateDecision = new String();
        String dateDemande = new String();
        String delai = new String();

        dateDuJour = JACalendar.format(AJDate.jourFmtJMA(), 5);
        dateDecision = JACalendar.format(AJDate.jourFmtJMA(), 5);
        dateDemande = JACalendar.format(AJDate.jourFmtJMA(), 5);
        delai = JACalendar.format(AJDate.jourFmtJMA(), 5);

        AJTiers tiers = new AJTiers();
        tiers.setAdresse(null);
        tiers.setSession(getSession());
        // The tiers comes straight from the subsidy's reference id, without a fallback.
        tiers.setId(subside.getIdTiersReference());
        tiers.retrieve();

        Vector lignesAdresse = new Vector();
        // Lignes de l'adresse d'expédition du tiers
        lignesAdresse = tiers.getAdresseExpedition(tiers.getIdTiers());
        BigDecimal numeroLigne = new BigDecimal(0);
        // Line i of the address, counted from 0, goes to key "ligne" + (i + 1). Two lines set
        // ligne1 and ligne2, and an empty vector sets none.
        for (int i = 0; i < lignesAdresse.size(); i++) {
            numeroLigne = new BigDecimal(i + 1);
            wrapper.setElement(new StringBuffer("ligne").append(numeroLigne.toString()).toString(),
                    lignesAdresse.get(i).toString());
        }

        // Affectation des variables du document
        wrapper.setElement("dateJour", dateDuJour);
        wrapper.setElement("numero", subside.getIdSubsideAIJFmt());
        wrapper.setElement("dateDecision", dateDecision);
        wrapper.setElement("dateDemande", dateDemande);
        wrapper.setElement("delai", delai);
        wrapper.setElement("numBat", subside.getObjet().getBatiment().getNumeroBatiment());
        wrapper.setElement("lettreBat", subside.getObjet().getBatiment().getLettreBatiment());
        wrapper.setElement("rue", subside.getObjet().getBatiment().getRueLieuSansNumero());
        wrapper.setElement("commune", subside.getObjet().getBatiment().getCommune().getNom());
        // getTitre is cast to AJCode to read its label, so a title of any other type throws a
        // ClassCastException here.
        wrapper.setElement("titre", ((AJCode) tiers.getTitre()).getLibelle());

        // duplicata
        wrapper.setElement("titre2", ((AJCode) tiers.getTitre()).getLibelle());

        // On param?tre le ged
        AJGed ged = new AJGed(getSession());
        // The GED is keyed by the subsidy's class name. majIndex also gets this document's class
        // name, the building's commune number, GED street number, number and letter, the
        // GED-formatted subsidy id and the tiers id. A false result leaves the wrapper without a
        // GED entry.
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

        // Comes last so the print-and-close step follows all bound data. addPrintAndCloseGed is
        // used when isGedInsertionImpression holds, addPrintAndClose otherwise.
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
