/*
 * Turns a Vector of AJPremierRappel objects into a table and hands it to the report wrapper's
 * addFusion. The constructor binds the document to "osiris" and loads the FWXmlReport wrapper by
 * class name, which _bindObject later reaches through super.wrapper. The first row of the table
 * holds 35 column names, and each following row holds one object's values in the same positions.
 * Header and value lists must therefore be edited together.
 */
package brisaren.bambou.api.osiris;

import brisaren.globall.util.JAUtil;

import java.util.Vector;

public class Doc_rappel1 extends brisaren.framework.printing.FWDocument {

    public Doc_rappel1() throws java.lang.Exception {
        super("osiris");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindObject(Object object) throws Exception {
        // Every element must be an AJPremierRappel, otherwise the cast in the loop throws
        // ClassCastException. An empty Vector gives a table with only the header row.
        java.util.Vector listeRappels = (java.util.Vector) object;
        java.util.Vector table = new java.util.Vector();

        Vector header = new Vector();
        Vector element = null;

        header.add("ligneProprietaire1");
        header.add("ligneProprietaire2");
        header.add("ligneAdresse1");
        header.add("ligneAdresse2");
        header.add("ligneAdresse3");
        header.add("ligneAdresse4");
        header.add("ligneAdresse5");
        header.add("ligneAdresse6");
        header.add("dateJour");
        header.add("dateSection");
        header.add("noCompte");
        header.add("noFacture");
        header.add("civilite");
        // montant2 repeats montant, and dateSection2, civilite2, montantSC2 and cent2 likewise
        // receive the same getter as their first column, so the template sees each value under two
        // names.
        header.add("dateSection2");
        header.add("montant");
        header.add("montant2");
        header.add("dateDelaiPaiement");
        header.add("civilite2");
        header.add("reference");
        header.add("montantSC");
        header.add("cent");
        header.add("montantSC2");
        header.add("cent2");
        header.add("ligneAdresse12");
        header.add("ligneAdresse22");
        header.add("ligneAdresse32");
        header.add("ligneAdresse42");
        header.add("ligneAdresse52");
        header.add("ligneAdresse62");
        header.add("ligneAdresse23");
        header.add("ligneAdresse33");
        header.add("ligneAdresse43");
        header.add("ligneAdresse53");
        header.add("ligneAdresse63");

        header.add("ocrb");
        table.add(header);
        // Rows follow the Vector's element order.
        java.util.Enumeration enumeration = listeRappels.elements();
        AJPremierRappel rappel = null;

        while (enumeration.hasMoreElements()) {
            rappel = (AJPremierRappel) enumeration.nextElement();

            element = new Vector();



            element.add(rappel.getLigneProprietaire1());
            element.add(rappel.getLigneProprietaire2());
            element.add(rappel.getLigneAdresse1());
            element.add(rappel.getLigneAdresse2());
            element.add(rappel.getLigneAdresse3());
            element.add(rappel.getLigneAdresse4());
            element.add(rappel.getLigneAdresse5());
            element.add(rappel.getLigneAdresse6());
            // getDate and getDateDelaiPaiement are read through the OsirisDocumentContentieux
            // type; getDate fills the dateJour column.
            element.add(((brisaren.osiris.external.OsirisDocumentContentieux) rappel).getDate());
            element.add(rappel.getDateSection());
            element.add(rappel.getNoCompte());
            element.add(rappel.getNoFacture());
            element.add(rappel.getCivilite());
            element.add(rappel.getDateSection());
            element.add(rappel.getMontant());
            element.add(rappel.getMontant());
            element.add(((brisaren.osiris.external.OsirisDocumentContentieux) rappel).getDateDelaiPaiement());
            element.add(rappel.getCivilite());
            element.add(rappel.getReference());
            element.add(rappel.getMontantSansCentime());
            element.add(rappel.getCentimes());
            element.add(rappel.getMontantSansCentime());
            element.add(rappel.getCentimes());
            element.add(rappel.getLigneAdresse1());
            element.add(rappel.getLigneAdresse2());
            element.add(rappel.getLigneAdresse3());
            element.add(rappel.getLigneAdresse4());
            element.add(rappel.getLigneAdresse5());
            element.add(rappel.getLigneAdresse6());
            element.add(rappel.getLigneAdresse1());
            element.add(rappel.getLigneAdresse2());
            element.add(rappel.getLigneAdresse3());
            element.add(rappel.getLigneAdresse4());

            if (JAUtil.isStringEmpty(rappel.getLigneAdresse6())) {
                element.add(rappel.getLigneAdresse5());
            } else {
                element.add(rappel.getLigneAdresse6());
            }

            element.add(rappel.getOcrb());

            table.add(element);
            element = null;
            rappel = null;
        }

        // The whole table, header first, goes to the wrapper in a single addFusion call once every
        // object is converted.
        super.wrapper.addFusion(table);

    }

}
