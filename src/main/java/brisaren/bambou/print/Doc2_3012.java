/*
 * Builds the insurance contract print for one internal policy id. _bindData loads the policy and
 * walks its current building-object relations. For each relation it collects the paragraph letters
 * A to G from the object type's PARAGRA system parameter. It then writes the formatted policy
 * number, and a marker for each paragraph letter not collected, into the XML report wrapper. When
 * document-management insertion is active, _recIdTiers first stores the tiers of the first
 * relation so the index update can use it, and the print-and-close step is appended last only
 * while flagImpressionDirect is true.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.db.BManager;
import brisaren.globall.util.JAUtil;

/**
 * Impression : contatn d'assurance après la maj du numéro d'adaptation
 */
public class Doc2_3012 extends FWDocument {

    /**
     * Starts true, so unless a caller clears it, _bindData ends by appending a print-and-close
     * action. This flag is separate from the impressionDirect value passed to the superclass
     * constructor.
     */
    private boolean flagImpressionDirect = true;
    private String dateJournal = new String();
    private String idTiers = new String();

    /**
     * Constructeur de Doc2_3012
     */
    public Doc2_3012() throws Exception {
        super("BAMBOU");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    /**
     * Constructeur de Doc2_3012
     *
     * @param impressionDirect boolean
     */
    public Doc2_3012(boolean impressionDirect) throws Exception {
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
        // An empty id leaves the wrapper untouched: no elements, no index update and no print
        // action.
        if (!JAUtil.isIntegerEmpty(id)) {
            // para holds the current relation's parameter string. Each letter variable becomes
            // non-empty once its letter is seen and is never reset, so the result is the union
            // over all relations.
            String para = new String();
            String paraN = new String();
            String paraA = new String();
            String paraG = new String();
            String paraF = new String();
            String paraB = new String();
            String paraE = new String();
            String paraD = new String();
            String paraC = new String();
            AJPoliceAssurance police = new AJPoliceAssurance();
            police.setSession(getSession());
            police.setIdPoliceInterne(id);
            police.retrieve();

            // Same query as _recIdTiers: relations of this policy with both setForNot filters set
            // to "O", and no size limit.
            AJRelPoliceBatObjPropManager manager = new AJRelPoliceBatObjPropManager();
            manager.setSession(getSession());
            manager.setForNotIdConstruction("O");
            manager.setForNotDateFinRelation("O");
            manager.setForIdPolice(id);
            manager.find(BManager.SIZE_NOLIMIT);
            for (int j = 0; j < manager.size(); j++) {
                AJRelationPolice relation = (AJRelationPolice) manager.getEntity(j);
                String idType = relation.getObjet().getIdType();
                AJCodeSysteme code = new AJCodeSysteme();
                code.setSession(getSession());
                try {
                    // A failing lookup is swallowed, so para keeps the value from the previous
                    // relation. On the first relation it stays empty, which then falls into the
                    // A-and-G default below.
                    para = new String(code.findParameter(null, idType, "PARAGRA"));
                } catch (Exception e) {
                }

                if (!JAUtil.isStringEmpty(para)) {
                    // Only the uppercase letters A to G count; any other character is ignored and
                    // repeats change nothing. For example, "ACx" sets only paraA and paraC.
                    for (int i = 0; i < para.length(); i++) {

                        switch (para.charAt(i)) {
                            case 'A':
                                paraA = "A";
                                break;
                            case 'B':
                                paraB = "B";
                                break;
                            case 'C':
                                paraC = "C";
                                break;
                            case 'D':
                                paraD = "D";
                                break;
                            case 'E':
                                paraE = "E";
                                break;
                            case 'F':
                                paraF = "F";
                                break;
                            case 'G':
                                paraG = "G";
                                break;
                        }
                    }
                } else {
                    // An object type without a parameter string contributes paragraphs A and G.
                    paraA = "A";
                    paraG = "G";
                }
            }

            // N is added only when A is present together with at least one of B, C, E, F or G; D
            // does not count. For example, A with D gives no N, while A with C, or the A-and-G
            // default, gives N.
            if (!(JAUtil.isStringEmpty(paraA))
                    && (!(JAUtil.isStringEmpty(paraB)) || !(JAUtil.isStringEmpty(paraG))
                            || !(JAUtil.isStringEmpty(paraF)) || !(JAUtil.isStringEmpty(paraE)) || !(JAUtil
                            .isStringEmpty(paraC)))) {
                paraN = "N";
            }
            wrapper.setElement("numPol", police.getIdPoliceAIJFmt());
            // Each paragraph whose letter was not collected, N included, gets the marker value;
            // collected letters leave their element unset.
            if (JAUtil.isStringEmpty(paraN)) {
                wrapper.setElement("paraN", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraA)) {
                wrapper.setElement("paraA", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraG)) {
                wrapper.setElement("paraG", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraF)) {
                wrapper.setElement("paraF", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraB)) {
                wrapper.setElement("paraB", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraE)) {
                wrapper.setElement("paraE", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraD)) {
                wrapper.setElement("paraD", "BrisarenImpressionCacheeOui");
            }
            if (JAUtil.isStringEmpty(paraC)) {
                wrapper.setElement("paraC", "BrisarenImpressionCacheeOui");
            }

            AJGed ged = new AJGed(getSession());
            ged.setNomClasseDossier(police.getClass().getName());
            // _recIdTiers must run before majIndex, because getIdTiers supplies the tiers
            // argument. If the policy has no relation, the previous idTiers (empty by default) is
            // passed.
            if (ged.isGedInsertion()) {
                _recIdTiers(id);
                String nomClass = getClass().getName();
                if (ged.majIndex(
                        nomClass,
                        "0",
                        "0",
                        "0",
                        " ",
                        police.getIdPoliceAIJGed(),
                        getIdTiers())) {
                    // The index document is attached only when majIndex returns true.
                    wrapper.addGed(ged.getGed());
                }
            }
            // Runs whether or not insertion was enabled above. The GED variant of the print step
            // is chosen by isGedInsertionImpression alone.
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
     * Method _recIdTiers :
     *
     * @param id String
     *
     * @exception Exception
     */
    public void _recIdTiers(String id) throws Exception {
        // Runs the same relation query as _bindData and keeps the tiers id of the first row; with
        // no row, idTiers is left as it was.
        AJRelPoliceBatObjPropManager manager = new AJRelPoliceBatObjPropManager();
        manager.setSession(getSession());
        manager.setForNotIdConstruction("O");
        manager.setForNotDateFinRelation("O");
        manager.setForIdPolice(id);
        manager.find(BManager.SIZE_NOLIMIT);
        if (manager.size() > 0) {
            AJRelationPolice relation = (AJRelationPolice) manager.getEntity(0);
            setIdTiers(relation.getIdTiers());
        }
    }

    public String getDateJournal() {
        return dateJournal;
    }

    public String getIdTiers() {
        return idTiers;
    }

    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    public void setDateJournal(String string) {
        dateJournal = string;
    }

    public void setFlagImpressionDirect(boolean b) {
        flagImpressionDirect = b;
    }

    public void setIdTiers(String string) {
        idTiers = string;
    }

}
