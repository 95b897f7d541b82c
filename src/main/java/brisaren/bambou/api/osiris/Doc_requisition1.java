/*
 * Turns a Vector of AJRequisitionPoursuite objects into a table for the report wrapper's
 * addFusion, after the constructor loads the FWXmlReport wrapper by class name for "osiris". The
 * first row lists 15 column names, and each following row holds one object's values in the same
 * positions.
 */
package brisaren.bambou.api.osiris;

import java.util.Vector;

public class Doc_requisition1 extends brisaren.framework.printing.FWDocument {

    public Doc_requisition1() throws java.lang.Exception {
        super("osiris");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindObject(Object object) throws Exception {
        // Each element must be an AJRequisitionPoursuite, or the loop's cast throws
        // ClassCastException. An empty Vector leaves only the header row in the table.
        java.util.Vector listeRappels = (java.util.Vector) object;
        java.util.Vector table = new java.util.Vector();

        Vector header = new Vector();
        Vector element = null;

        header.add("noPoursuite");
        header.add("officePoursuite");
        header.add("ligneAdresse1");
        header.add("ligneAdresse2");
        header.add("ligneAdresse3");
        header.add("ligneAdresse4");
        header.add("ligneAdresse5");
        header.add("ligneAdresse6");
        header.add("montantCreance");
        header.add("dateEcheance");
        header.add("dateSection");
        header.add("noFacture");
        header.add("solde");
        header.add("montantTaxe");
        header.add("date");

        table.add(header);
        java.util.Enumeration enumeration = listeRappels.elements();
        AJRequisitionPoursuite rappel = null;

        while (enumeration.hasMoreElements()) {
            rappel = (AJRequisitionPoursuite) enumeration.nextElement();

            element = new Vector();

            // Values are added in header order, so adding or removing a column means changing both
            // lists at the same position.
            element.add(rappel.getNoPoursuite());
            element.add(rappel.getOfficePoursuite());
            element.add(rappel.getLigneAdresse1());
            element.add(rappel.getLigneAdresse2());
            element.add(rappel.getLigneAdresse3());
            element.add(rappel.getLigneAdresse4());
            element.add(rappel.getLigneAdresse5());
            element.add(rappel.getLigneAdresse6());
            element.add(rappel.getMontantCreance());
            element.add(rappel.getDateEcheance());
            element.add(rappel.getDateSection());
            element.add(rappel.getNoFacture());
            element.add(rappel.getSolde());
            element.add(rappel.getMontantTaxe());
            // The last column, date, is read through the OsirisDocumentContentieux type.
            element.add(((brisaren.osiris.external.OsirisDocumentContentieux) rappel).getDate());

            table.add(element);
            element = null;
            rappel = null;
        }

        // The complete table goes to the wrapper in one addFusion call.
        super.wrapper.addFusion(table);

    }

}
