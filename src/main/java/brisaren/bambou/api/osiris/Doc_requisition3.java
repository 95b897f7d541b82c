/*
 * Turns a Vector of AJRequisitionVente objects into a table for the report wrapper's addFusion,
 * after the constructor loads the FWXmlReport wrapper by class name for "osiris". The first row
 * lists 12 column names, and each following row holds one object's values in the same positions.
 */
package brisaren.bambou.api.osiris;

import java.util.Vector;

public class Doc_requisition3 extends brisaren.framework.printing.FWDocument {

    public Doc_requisition3() throws java.lang.Exception {
        super("osiris");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindObject(Object object) throws Exception {
        // Each element must be an AJRequisitionVente, or the loop's cast throws
        // ClassCastException. An empty Vector yields only the header row.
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
        header.add("noPoursuite2");
        header.add("date");

        table.add(header);
        java.util.Enumeration enumeration = listeRappels.elements();
        AJRequisitionVente rappel = null;

        while (enumeration.hasMoreElements()) {
            rappel = (AJRequisitionVente) enumeration.nextElement();

            element = new Vector();

            // Value order mirrors the header order, so both lists must change together.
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
            // noPoursuite2 receives the same getNoPoursuite value as the first column.
            element.add(rappel.getNoPoursuite());
            // date is read through the OsirisDocumentContentieux type.
            element.add(((brisaren.osiris.external.OsirisDocumentContentieux) rappel).getDate());

            table.add(element);
            element = null;
            rappel = null;
        }

        super.wrapper.addFusion(table);
    }

}
