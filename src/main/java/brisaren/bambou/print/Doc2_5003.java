/*
 * Builds the owner letter for one building object of a policy. _bindData resolves the policy,
 * object and tiers ids, reads the object, owner and policy records, picks the letter date and
 * writes policy, building and owner fields into the XML report wrapper. Ids set by a caller take
 * priority. Missing ones are filled from the policy id passed in and, through _recObjet, from the
 * first current relation of genre 463. The chosen date is kept in dateJournal for callers to read
 * after binding, and binding ends with a document-management index update and, when
 * flagImpressionDirect is set, a print-and-close step.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.db.BManager;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

/**
 * Impression : letttre simple sur changement de propriétaire.
 */
public class Doc2_5003 extends FWDocument {

    private String dateImpression = new String();
    private String idObjetInterne = new String();
    private String idTiers = new String();
    private String idPoliceInterne = new String();
    /**
     * Starts false here, so the print-and-close step is appended only when a caller sets it, as
     * Doc2_5003Lance does in direct mode.
     */
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();

    /**
     * Null until _bindData finds an object id and loads the policy; after that, getPolice returns
     * the loaded record.
     */
    private AJPoliceAssurance police = null;

    /**
     * Constructeur de Doc2_5003
     */
    public Doc2_5003() throws Exception {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur de Doc2_5003
     *
     * @param impressionDirect boolean
     */
    public Doc2_5003(boolean impressionDirect) throws Exception {
        super("BAMBOU", impressionDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Method _bindData :
     *
     * @param id String
     *
     * @exception Exception
     */
    protected void _bindData(String id) throws Exception {
        if (!JAUtil.isIntegerEmpty(id)) {
            // Order matters: the policy id must be set before _recObjet, which queries by
            // getIdPoliceInterne rather than by its argument.
            if (JAUtil.isStringEmpty(getIdPoliceInterne())) {
                setIdPoliceInterne(id);
            }

            // _recObjet also sets idTiers, replacing any tiers a caller gave, but it is skipped
            // whenever the caller supplied the object id.
            if (JAUtil.isStringEmpty(getIdObjetInterne())) {
                _recObjet(id);
            }

            // If no object id was given or found, nothing is written and no print step is added.
            if (!JAUtil.isStringEmpty(getIdObjetInterne())) {
                AJObjet objet = new AJObjet();
                objet.setSession(getSession());
                objet.setIdObjetInterne(getIdObjetInterne());
                objet.retrieve();

                AJTiers tiers = new AJTiers();
                tiers.setSession(getSession());
                tiers.setIdTiers(getIdTiers());
                tiers.retrieve();

                police = new AJPoliceAssurance();
                police.setSession(getSession());
                police.setIdPoliceInterne(getIdPoliceInterne());
                police.retrieve();

                String dateMajPolice = new String();
                // Date priority is an explicit dateImpression first, then the policy's stored
                // print date, then today plus 7 days.
                if (JAUtil.isDateEmpty(getDateImpression())) {
                    if (JAUtil.isDateEmpty(police.getDateImpression())) {
                        new AJDate();
                        dateMajPolice = AJDate.addJoursJMA(AJDate.jourFmtJMA(), 7, false);
                    } else {
                        dateMajPolice = police.getDateImpression();
                    }
                } else {
                    dateMajPolice = getDateImpression();
                }
                // Stored before formatting, so the caller journalizes the same date chosen here,
                // in its unformatted form.
                setDateJournal(dateMajPolice);
                String strDateImp = JACalendar.format(dateMajPolice, 5);
                wrapper.setElement("numPolice", police.getIdPoliceAIJFmt());
                wrapper.setElement("dateJour", strDateImp);
                wrapper.setElement("numBat", objet.getBatiment().getNumeroLettreBatiment());
                wrapper.setElement("rue", objet.getBatiment().getRueLieuSansNumero());
                wrapper.setElement("commune", objet.getBatiment().getCommune().getNom());
                wrapper.setElement("noProprietaire", tiers.getIdTiers());
                wrapper.setElement("nomProprietaire", tiers.getNomTiers());
                wrapper.setElement("localiteProprietaire", tiers.getAdresse().getLocaliteNom());

                AJGed ged = new AJGed(getSession());
                ged.setNomClasseDossier(police.getClass().getName());
                // The index update receives the relation's tiers, from the caller or from
                // _recObjet. The GED document is attached only when majIndex returns true.
                if (ged.isGedInsertion()) {
                    String nomClass = getClass().getName();
                    if (ged.majIndex(
                            nomClass,
                            "0",
                            "0",
                            "0",
                            " ",
                            police.getIdPoliceAIJGed(),
                            getIdTiers())) {
                        wrapper.addGed(ged.getGed());
                    }
                }

                // Sits inside the object check, so a letter without an object never gets a print
                // step.
                if (isFlagImpressionDirect()) {

                    if (ged.isGedInsertionImpression()) {
                        ((FWXmlReport) wrapper).addPrintAndCloseGed();
                    } else {
                        ((FWXmlReport) wrapper).addPrintAndClose();
                    }
                }
            }
        }
    }

    /**
     * Method _recObjet :
     *
     * @param id String
     *
     * @exception Exception
     */
    public void _recObjet(String id) throws Exception {
        // Takes the first relation of the policy with genre 463 that passes the two "O" filters.
        // With no match, both ids stay as they were, and _bindData then writes nothing if the
        // object id is still empty.
        AJRelPoliceBatObjPropManager manager = new AJRelPoliceBatObjPropManager();
        manager.setSession(getSession());
        manager.setForNotIdConstruction("O");
        manager.setForNotDateFinRelation("O");
        manager.setForIdPolice(getIdPoliceInterne());
        manager.setForIdGenreAssurance("463");
        manager.find(BManager.SIZE_NOLIMIT);
        if (manager.size() > 0) {
            AJRelationPolice relation = (AJRelationPolice) manager.getEntity(0);
            setIdObjetInterne(relation.getIdObjetInterne());
            setIdTiers(relation.getIdTiers());
        }
    }

    public String getDateImpression() {
        return dateImpression;
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public String getIdObjetInterne() {
        return idObjetInterne;
    }

    public String getIdPoliceInterne() {
        return idPoliceInterne;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public AJPoliceAssurance getPolice() {
        return police;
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

    public void setFlagImpressionDirect(boolean b) {
        flagImpressionDirect = b;
    }

    public void setIdObjetInterne(String string) {
        idObjetInterne = string;
    }

    public void setIdPoliceInterne(String string) {
        idPoliceInterne = string;
    }

    public void setIdTiers(String string) {
        idTiers = string;
    }

    public void setPolice(AJPoliceAssurance police) {
        this.police = police;
    }

}
