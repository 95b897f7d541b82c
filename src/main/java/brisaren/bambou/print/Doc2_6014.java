/*
 * Fills a letter for one insurance policy. _bindData first resolves which policy to use, then
 * lists its buildings through _recBatiment, then loads the tiers and the policy to fill the table,
 * policy number, date and owner elements. _recBatiment must run before the tiers is loaded,
 * because it sets idTiers from the first policy relation. The date printed is also stored as the
 * journal date, and GED indexing and direct printing work as in the sibling documents.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.db.BManager;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.util.Vector;

/**
 * lettre de mise à jour de police : 6014
 */
public class Doc2_6014 extends FWDocument {

    private String dateImpression = new String();
    private String idTiers = new String();
    private String idPoliceInterne = new String();
    /**
     * True when idPoliceInterne came from the document key rather than from setIdPoliceInterne.
     * Such an id is replaced by the next key, while an explicitly set id is kept.
     */
    private boolean idPoliceFromKey = false;
    private boolean flagImpressionDirect = false;
    private String dateJournal = new String();
    /**
     * Holds the policy loaded by the last binding, readable through getPolice.
     */
    private AJPoliceAssurance police = null;

    public Doc2_6014() throws Exception {
        super("BAMBOU");

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    public Doc2_6014(boolean signatureUser) throws Exception {
        super("BAMBOU", signatureUser);

        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindData(String s) throws Exception {

        if (!(JAUtil.isIntegerEmpty(s))) {
            // For example, with no id set, key 42 becomes the policy id, and a later key 43
            // replaces it because the flag is still true. After setIdPoliceInterne("7"), keys are
            // ignored as long as the id is not empty.
            if (idPoliceFromKey || JAUtil.isStringEmpty(getIdPoliceInterne())) {
                setIdPoliceInterne(s);
                idPoliceFromKey = true;
            }
            Vector table = new Vector();
            table = _recBatiment(s);
            AJTiers tiers = new AJTiers();
            tiers.setSession(getSession());
            // Uses the idTiers set by _recBatiment. When no relation matches, the value left from
            // earlier calls or setIdTiers is used.
            tiers.setIdTiers(getIdTiers());
            tiers.retrieve();
            police = new AJPoliceAssurance();
            police.setSession(getSession());
            police.setIdPoliceInterne(getIdPoliceInterne());
            police.retrieve();
            // The policy's own print date is used unless the caller supplied one.
            String dateMajPolice = police.getDateImpression();
            if (!JAUtil.isStringEmpty(getDateImpression())) {
                dateMajPolice = getDateImpression();
            }
            // Stored so the caller can read back the date actually printed.
            setDateJournal(dateMajPolice);
            String strDateImp = JACalendar.format(dateMajPolice, 5);
            wrapper.setElement("tableBatiment", table);
            wrapper.setElement("numPolice", police.getIdPoliceAIJFmt());
            wrapper.setElement("dateJour", strDateImp);
            wrapper.setElement("noProprietaire", tiers.getIdTiers());
            wrapper.setElement("nomProprietaire", tiers.getNomTiers());
            wrapper.setElement("localiteProprietaire", tiers.getAdresse().getLocaliteNom());

            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(police.getClass().getName());
            if (ged.isGedInsertion()) {
                String nomClass = getClass().getName();
                // Commune, street, number and letter are passed as fixed values, together with the
                // policy GED id and the tiers id.
                if (ged.majIndex(nomClass, "0", "0", "0", " ", police.getIdPoliceAIJGed(), getIdTiers())) {
                    wrapper.addGed(ged.getGed());
                }
            }
            if (isFlagImpressionDirect()) {
                if (ged.isGedInsertionImpression()) {
                    ((FWXmlReport) wrapper).addPrintAndCloseGed();
                } else {
                    ((FWXmlReport) wrapper).addPrintAndClose();
                }
            }
        }
    }

    /**
     * Returns a Vector of rows, one per building. Each row is a Vector of two label cells followed
     * by the text "number-letter, street, commune". The manager filters are passed as "O" flags
     * exactly as written.
     */
    public Vector _recBatiment(String s) throws Exception {
        Vector table = new Vector();
        Vector row = null;
        String memBatiment = new String();
        AJRelPoliceBatObjPropManager manager = new AJRelPoliceBatObjPropManager();
        manager.setSession(getSession());
        manager.setForNotIdConstruction("O"); // type batiment non bati
        manager.setForNotDateFinRelation("O");
        manager.setForIdPolice(getIdPoliceInterne());
        manager.setForGenresAssuranceBatimentDocument("O");
        manager.find(BManager.SIZE_NOLIMIT);
        // A relation adds a row only when its building differs from the previous relation's
        // building, so duplicates are dropped only when they are adjacent in the found order. For
        // example, buildings A, A, B give two rows, while A, B, A give three.
        for (int i = 0; i < manager.size(); i++) {
            AJRelationPolice relation = (AJRelationPolice) manager.getEntity(i);
            row = new Vector();
            if (JAUtil.isStringEmpty(memBatiment)
                    || !relation.getObjet().getIdBatimentInterne().equalsIgnoreCase(memBatiment)) {
                // Only the first row carries the column labels "Bâtiment" and "N°", and the first
                // relation alone decides the tiers that is addressed. Later rows get blank label
                // cells.
                if (JAUtil.isStringEmpty(memBatiment)) {
                    row.add("Bâtiment");
                    row.add("N°");
                    setIdTiers(relation.getIdTiers());
                } else {
                    row.add(" ");
                    row.add(" ");
                }
                memBatiment = relation.getObjet().getIdBatimentInterne();
                String ligne = (relation.getObjet().getBatiment().getNumeroLettreBatiment());
                // String.valueOf writes a null building number as the text "null" instead of
                // failing.
                ligne = new StringBuffer(String.valueOf(ligne)).append(", ").toString();
                ligne = new StringBuffer(ligne).append(relation.getObjet().getBatiment().getRueLieuSansNumero())
                        .toString();
                ligne = new StringBuffer(ligne).append(", ").toString();
                ligne = new StringBuffer(ligne).append(relation.getObjet().getBatiment().getCommune().getNom())
                        .toString();
                row.add(ligne);
                table.add(row);
            }
        }
        return table;
    }

    public String getDateImpression() {
        return dateImpression;
    }

    public String getDateJournal() {
        return dateJournal;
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

    /**
     * Setting the id explicitly clears idPoliceFromKey, so later keys no longer overwrite it.
     */
    public void setIdPoliceInterne(String string) {
        idPoliceInterne = string;
        idPoliceFromKey = false;
    }

    public void setIdTiers(String string) {
        idTiers = string;
    }

    public void setPolice(AJPoliceAssurance policeAssurance) {
        police = policeAssurance;
    }
}
