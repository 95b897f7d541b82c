/*
 * Turns a Vector of AJDeuxiemeRappel objects into a table for the report wrapper's addFusion. The
 * constructor binds the document to "osiris" and loads the FWXmlReport wrapper by class name. The
 * first row holds 34 column names and each following row one object's values by position. Compared
 * with Doc_rappel1 it has a datePremierRappel column and a single montant column.
 */
package brisaren.bambou.api.osiris;

import brisaren.globall.util.JAUtil;

import java.util.Vector;

public class Doc_rappel2 extends brisaren.framework.printing.FWDocument {

    public Doc_rappel2() throws java.lang.Exception {
        super("osiris");
        loadWrapper("brisaren.framework.printing.FWXmlReport");
    }

    @Override
    protected void _bindObject(Object object) throws Exception {
        // Every element must be an AJDeuxiemeRappel, or the cast in the loop throws
        // ClassCastException. An empty Vector yields only the header row.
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
        header.add("datePremierRappel");
        header.add("montant");
        header.add("dateDelaiPaiement");
        header.add("civilite2");
        header.add("reference");
        // montantSC2, cent2 and civilite2 are filled from the same getters as montantSC, cent and
        // civilite.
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
        java.util.Enumeration enumeration = listeRappels.elements();
        AJDeuxiemeRappel rappel = null;

        while (enumeration.hasMoreElements()) {
            rappel = (AJDeuxiemeRappel) enumeration.nextElement();

            element = new Vector();



            element.add(rappel.getLigneProprietaire1());
            element.add(rappel.getLigneProprietaire2());
            element.add(rappel.getLigneAdresse1());
            element.add(rappel.getLigneAdresse2());
            element.add(rappel.getLigneAdresse3());
            element.add(rappel.getLigneAdresse4());
            element.add(rappel.getLigneAdresse5());
            element.add(rappel.getLigneAdresse6());
            // dateJour is filled from getDate, and dateDelaiPaiement from getDateDelaiPaiement,
            // both read through the OsirisDocumentContentieux type.
            element.add(((brisaren.osiris.external.OsirisDocumentContentieux) rappel).getDate());
            element.add(rappel.getDateSection());
            element.add(rappel.getNoCompte());
            element.add(rappel.getNoFacture());
            element.add(rappel.getCivilite());
            // This position matches the datePremierRappel header, so the order of both lists must
            // stay aligned.
            element.add(rappel.getDatePremierRappel());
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

        // The header row and all value rows are passed together in one addFusion call.
        super.wrapper.addFusion(table);

    }

}
