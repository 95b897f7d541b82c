/*
 * Prepares the values printed on the follow-up requisition document, Doc_requisition2. beforePrint
 * fills the fields from the section, the tiers, its prosecution office and a mail address of code
 * "3", and the getters expose them to the document. The address, claim amount and due date are
 * derived the same way as for the first requisition. beforePrint assigns no tax amount, so
 * getMontantTaxe returns the initial empty string.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.api.BIApplication;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.osiris.db.utils.CAAdresseCourrierFormatter;
import brisaren.osiris.external.IntAdresseCourrier;

/**
 * @see brisaren.osiris.external.OsirisDocumentContentieux
 */
public class AJRequisitionPoursuiteContinuer extends brisaren.osiris.external.OsirisDocumentContentieux {
    /**
     * The mode flag is ignored, so the output does not depend on it.
     */
    @Override
    public void setModePrevisonnel(boolean modePervisionnel) {

    }

    /**
     * Fields start empty and are set only by beforePrint; each is read by the getter of the same
     * name.
     */
    private String noFacture = new String();
    private String dateSection = new String();
    private String solde = new String();
    private String officePoursuite = new String();
    private String ligneAdresse1 = new String();
    private String ligneAdresse3 = new String();
    private String ligneAdresse4 = new String();
    private String ligneAdresse5 = new String();
    private String ligneAdresse6 = new String();
    private String ligneAdresse2 = new String();

    private String noPoursuite = new String();
    private String montantCreance = new String();
    private String dateEcheance = new String();
    private String montantTaxe = new String();

    /**
     * Méthode pour recuperer le nom / prénom du tiers
     * 
     * @return java.lang.String
     * @param transaction
     *            brisaren.globall.db.BTransaction
     */
    private String _getNomTiers(BTransaction transaction, String ligneDefault) throws Exception {
        // Returns getNomTiers() when the reloaded tiers isPhysique(); otherwise it returns the
        // long name from getMorale(), limited to 30 characters, so a 45-character name becomes its
        // first 30. When retrieve records errors, the default line passed in is returned.
        String tmp = "";
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(getTiers().getIdTiers());
        tiers.retrieve(transaction);
        // en cas d'erreur, retourner la ligne par defaut entrée dans les paramettres
        if (!tiers.hasErrors()) {
            if (tiers.isPhysique()) {
                tmp = tiers.getNomTiers();
            } else {
                // Clamping the length before substring avoids an exception for names of fewer than
                // 30 characters.
                int nlong = tiers.getMorale().getNomLong().length();
                if (nlong > 30) {
                    nlong = 30;
                }

                tmp = tiers.getMorale().getNomLong().substring(0, nlong);
            }
        } else {
            tmp = ligneDefault;
        }

        return tmp;

    }

    @Override
    public void afterPrint(BTransaction transaction) throws Exception {
    }

    @Override
    public String batchPrint() throws Exception {
        return null;
    }

    @Override
    public void beforePrint(BTransaction transaction) throws Exception {
        // Must be called before the getters are read; it is the only method that assigns the
        // fields.
        noPoursuite = getSection().getNumeroPoursuite();
        officePoursuite = getTiersOfficePoursuites().getLieu();

        BIApplication application = BrisarenServer.getCurrentSystem().getApplication(getISession().getApplicationId());

        IntAdresseCourrier adr = (IntAdresseCourrier) application.getImplementationFor(getISession(),
                brisaren.osiris.external.IntAdresseCourrier.class);
        // The address is looked up through the tiers' mail-address id for code "3".
        adr.retrieve(transaction, getTiers().getIdAdresseCourrier("3"));
        CAAdresseCourrierFormatter fmt = new CAAdresseCourrierFormatter(getTiers(), adr);
        // Exactly indexes 0 to 5 are read, so the formatter must return at least six lines.
        String[] adressePoursuiteAffiche = fmt.getAdresseLines(6);

        // The name from the tiers replaces the first address line, which serves only as the
        // fallback.
        ligneAdresse1 = _getNomTiers(transaction, adressePoursuiteAffiche[0]);

        // un nom valant "0" n'est pas imprimé
        if (ligneAdresse1.equalsIgnoreCase("0")) {
            ligneAdresse1 = "";
        }

        ligneAdresse2 = adressePoursuiteAffiche[1];
        ligneAdresse3 = adressePoursuiteAffiche[2];
        ligneAdresse4 = adressePoursuiteAffiche[3];
        ligneAdresse5 = adressePoursuiteAffiche[4];
        ligneAdresse6 = adressePoursuiteAffiche[5];

        // Base plus getPmtCmp() as BigDecimal, formatted with 2 decimals; for example, 250 and 0
        // give 250 before formatting.
        montantCreance = brisaren.globall.util.JANumberFormatter.formatNoRound(brisaren.globall.util.JAUtil
                .createBigDecimal(getSection().getBase()).add(
                        brisaren.globall.util.JAUtil.createBigDecimal(getSection().getPmtCmp())).toString(), 2);

        brisaren.globall.util.JACalendar calculDate = new brisaren.globall.util.JACalendarGregorian();
        // Two months are added to the section date to give the printed due date.
        dateEcheance = calculDate.addMonths(getSection().getDate(), 2);
        dateSection = getSection().getDate();
        noFacture = getSection().getIdExterne();
        // The balance is taken as already formatted by the section rather than formatted here.
        solde = getSection().getSoldeFormate();
    }

    @Override
    public String directPrint() throws Exception {
        return null;
    }

    public String getDateEcheance() {
        return dateEcheance;
    }

    public String getDateSection() {
        return dateSection;
    }

    @Override
    public brisaren.globall.api.BIDocument getDocumentClass() throws java.lang.Exception {
        return new Doc_requisition2();
    }

    public String getLigneAdresse1() {
        return ligneAdresse1;
    }

    public String getLigneAdresse2() {
        return ligneAdresse2;
    }

    public String getLigneAdresse3() {
        return ligneAdresse3;
    }

    public String getLigneAdresse4() {
        return ligneAdresse4;
    }

    public String getLigneAdresse5() {
        return ligneAdresse5;
    }

    public String getLigneAdresse6() {
        return ligneAdresse6;
    }

    public String getMontantCreance() {
        return montantCreance;
    }

    public String getMontantTaxe() {
        return montantTaxe;
    }

    public String getNoFacture() {
        return noFacture;
    }

    public String getNoPoursuite() {
        return noPoursuite;
    }

    public String getOfficePoursuite() {
        return officePoursuite;
    }

    public String getSolde() {
        return solde;
    }

}
