/*
 * Builds the data for a second-reminder contentieux letter. beforePrint reads the section, its
 * annex account, the tiers and the previous contentieux event, and stores the results as strings
 * that the getters return. It must run before the getters are read: until then every field is an
 * empty string, except noCompte, which is null. _adresseTiersEtProprietraire chooses between the
 * tiers' own address and the address of the tiers on a matching AJFacturePrime, and _getNomTiers
 * supplies the names. The balance is split into whole units and cents, and JABVR encodes it into
 * an OCR-B line and a reference line.
 */
package brisaren.bambou.api.osiris;

import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.globall.api.BIDocument;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JABVR;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;
import brisaren.osiris.db.utils.CAAdresseCourrierFormatterFacture;
import brisaren.osiris.external.OsirisDocumentContentieux;

import java.math.BigDecimal;

public class AJDeuxiemeRappel extends OsirisDocumentContentieux {

    private String centimes;

    private String civilite;

    private String dateEcheance;

    private String datePremierRappel;

    private String dateSection;

    private String ligneAdresse1;

    private String ligneAdresse2;

    private String ligneAdresse3;

    private String ligneAdresse4;

    private String ligneAdresse5;

    private String ligneAdresse6;

    private String ligneProprietaire1;
    private String ligneProprietaire2;

    private String montant;
    private String montantSansCentime;
    private String noCompte;
    private String noFacture;
    private String ocrb;

    private String reference;

    /**
     * Every field except noCompte starts as an empty string, so the getters return "" rather than
     * null before beforePrint runs.
     */
    public AJDeuxiemeRappel() {
        super();
        this.noFacture = new String();
        this.dateSection = new String();
        this.civilite = new String();
        this.montant = new String();
        this.dateEcheance = new String();
        this.ligneAdresse1 = new String();
        this.ligneAdresse3 = new String();
        this.ligneAdresse4 = new String();
        this.ligneAdresse5 = new String();
        this.ligneAdresse6 = new String();
        this.reference = new String();
        this.ligneAdresse2 = new String();
        this.montantSansCentime = new String();
        this.centimes = new String();
        this.ocrb = new String();
        this.datePremierRappel = new String();
        this.ligneProprietaire1 = new String();
        this.ligneProprietaire2 = new String();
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

        // The address and owner lines are set only by this call; the section data below does not
        // depend on them.
        _adresseTiersEtProprietraire(transaction);

        this.dateSection = getSection().getDate();

        this.noCompte = getSection().getCompteAnnexe().getIdExterneRole();

        this.noFacture = getSection().getIdExterne();

        this.civilite = getAdresseCourrier().getCivilite();

        this.montant = getSection().getSoldeFormate();

        this.dateEcheance = getSection().getDateEcheance();

        // The first reminder date is the execution date of the contentieux event that the step
        // parameters give as preceding this one for the section.
        this.datePremierRappel = getParametreEtape().getEvenementContentieuxPrecedent(getSection()).getDateExecution();

        // The balance is split into a whole part and a two-digit cent part. For a balance of
        // 1234.55, toBigInteger gives "1234", the difference 0.55 prints as "0.55", and
        // substring(2, 4) keeps "55" as centimes. The whole part is then passed through
        // formatNoRound for display.
        this.montantSansCentime = JAUtil.createBigDecimal(getSection().getSolde()).toBigInteger().toString();
        BigDecimal montantSansCentimeBigDecimal = JAUtil.createBigDecimal(this.montantSansCentime);
        BigDecimal montantAvecCentimeBigDecimal = JAUtil.createBigDecimal(getSection().getSolde());
        this.centimes = montantAvecCentimeBigDecimal.subtract(montantSansCentimeBigDecimal).toString().substring(2, 4);
        this.montantSansCentime = JANumberFormatter.formatNoRound(this.montantSansCentime);

        // The reference number joins the section type id, the literal "000", the section's
        // external id and the annex account's tiers id, each of the last two padded to 9 by
        // rightPadInteger.
        String numeroReference = getSection().getTypeSection().getIdTypeSection()
                + "000"
                + JAUtil.rightPadInteger(getSection().getIdExterne(), 9)
                + JAUtil.rightPadInteger(getSection().getCompteAnnexe().getIdTiers(), 9);
        // JABVR takes the full balance, this reference number and a fixed constant, and supplies
        // both the OCR-B line and the printed reference line.
        JABVR bvr = new JABVR(getSection().getSolde(), numeroReference, "010526095");
        this.ocrb = bvr.get_ocrb();
        this.reference = bvr.get_ligneReference();
    }

    @Override
    public String directPrint() throws Exception {
        return null;
    }

    public String getCentimes() {
        return this.centimes;
    }

    public String getCivilite() {
        return this.civilite;
    }

    public String getDateEcheance() {
        return this.dateEcheance;
    }

    public String getDatePremierRappel() {
        return this.datePremierRappel;
    }


    public String getDateSection() {
        return this.dateSection;
    }

    @Override
    public BIDocument getDocumentClass() throws Exception {
        return new Doc_rappel2();
    }

    public String getLigneAdresse1() {
        return this.ligneAdresse1;
    }

    public String getLigneAdresse2() {
        return this.ligneAdresse2;
    }

    public String getLigneAdresse3() {
        return this.ligneAdresse3;
    }

    public String getLigneAdresse4() {
        return this.ligneAdresse4;
    }

    public String getLigneAdresse5() {
        return this.ligneAdresse5;
    }

    public String getLigneAdresse6() {
        return this.ligneAdresse6;
    }

    public String getLigneProprietaire1() {
        return this.ligneProprietaire1;
    }

    public String getLigneProprietaire2() {
        return this.ligneProprietaire2;
    }

    public String getMontant() {
        return this.montant;
    }

    public String getMontantSansCentime() {
        return this.montantSansCentime;
    }

    public String getNoCompte() {
        return this.noCompte;
    }

    public String getNoFacture() {
        return this.noFacture;
    }

    public String getOcrb() {
        return this.ocrb;
    }

    public String getReference() {
        return this.reference;
    }

    @Override
    public void setModePrevisonnel(boolean modePervisionnel) {
    }

    public void setLigneProprietaire1(String newLigneProprietaire1) {
        ligneProprietaire1 = newLigneProprietaire1;
    }

    public void setLigneProprietaire2(String newLigneProprietaire2) {
        ligneProprietaire2 = newLigneProprietaire2;
    }

    /**
     * Chooses who receives the letter and who is named as owner. The AJFacturePrime search filters
     * on the annex account's external role id as owner and on the section's external id as invoice
     * number. Exactly one match makes that invoice's tiers the recipient while the document tiers
     * stays the owner. Zero or several matches make the document tiers both.
     */
    private void _adresseTiersEtProprietraire(BTransaction transaction) throws Exception {
        String idTiersAdresse = "";
        String idTiersProprietaire = "";

        AJFacturePrimeManager factureManager = new AJFacturePrimeManager();
        factureManager.setSession(transaction.getSession());
        factureManager.setForIdProprietaire(getSection().getCompteAnnexe().getIdExterneRole());
        factureManager.setForNumeroFactureAIJ(getSection().getIdExterne());
        factureManager.find(transaction);

        if (factureManager.size() == 1) {
            AJFacturePrime facture = (AJFacturePrime) factureManager.getEntity(0);
            idTiersAdresse = facture.getIdTiers();

            idTiersProprietaire = getTiers().getIdTiers();
        } else {
            idTiersAdresse = getTiers().getIdTiers();
            idTiersProprietaire = getTiers().getIdTiers();
        }

        // When both ids are the same tiers (compared ignoring case), the letter goes to the
        // document tiers' courier address and the first owner line repeats the recipient name.
        // Otherwise the recipient's type "2" courier address is used, and the owner line holds the
        // document tiers' own name.
        if (idTiersAdresse.equalsIgnoreCase(idTiersProprietaire)) {
            CAAdresseCourrierFormatterFacture fmt = new CAAdresseCourrierFormatterFacture(getTiers(),
                    getAdresseCourrier());
            String[] adresseCourrierAffiche = fmt.getAdresseLines();

            // The formatter's first line is only a fallback: _getNomTiers replaces it with the
            // name from the tiers record when that record loads without errors.
            ligneAdresse1 = _getNomTiers(transaction, adresseCourrierAffiche[0]);
            ligneAdresse2 = adresseCourrierAffiche[1];
            ligneAdresse3 = adresseCourrierAffiche[2];
            ligneAdresse4 = adresseCourrierAffiche[3];
            ligneAdresse5 = adresseCourrierAffiche[4];
            ligneAdresse6 = adresseCourrierAffiche[5];

            this.ligneProprietaire1 = ligneAdresse1;

        } else {
            // The recipient is a different tiers here, so it is loaded by idTiersAdresse and
            // formatted with its own type "2" courier address.
            AJTiersOSI tiersAdresse = new AJTiersOSI();
            tiersAdresse.setISession(transaction.getSession());
            tiersAdresse.retrieve(transaction, idTiersAdresse);
            tiersAdresse.getAdresseCourrier("2");

            CAAdresseCourrierFormatterFacture fmt2 = new CAAdresseCourrierFormatterFacture(tiersAdresse,
                    tiersAdresse.getAdresseCourrier("2"));
            String[] adresseCourrieGerance = fmt2.getAdresseLines();

            this.ligneAdresse1 = _getNomTiers(transaction, adresseCourrieGerance[0], idTiersAdresse);
            this.ligneAdresse2 = adresseCourrieGerance[1];
            this.ligneAdresse3 = adresseCourrieGerance[2];
            this.ligneAdresse4 = adresseCourrieGerance[3];
            this.ligneAdresse5 = adresseCourrieGerance[4];
            this.ligneAdresse6 = adresseCourrieGerance[5];

            // The owner name falls back to getTiers().getNom() when the record cannot be loaded.
            this.ligneProprietaire1 = _getNomTiers(transaction, getTiers().getNom());
        }

        // The second owner line holds the document tiers' type "2" postal code and locality, each
        // followed by a space and skipped when empty. For example, "1234" and "Ville" give "1234
        // Ville ", and two empty values give "".
        String buf = "";

        if (!JAUtil.isStringEmpty(getTiers().getAdresseCourrier("2").getNumPostal())) {
            buf += getTiers().getAdresseCourrier("2").getNumPostal() + " ";
        }

        if (!JAUtil.isStringEmpty(getTiers().getAdresseCourrier("2").getLocalite())) {
            buf += getTiers().getAdresseCourrier("2").getLocalite() + " ";
        }

        this.ligneProprietaire2 = buf;

    }

    /**
     * Looks up the name of the document's own tiers, with ligneDefault as the fallback.
     */
    private String _getNomTiers(BTransaction transaction, String ligneDefault) throws Exception {
        return _getNomTiers(transaction, ligneDefault, getTiers().getIdTiers());
    }

    /**
     * Loads the tiers by id and returns its name: getNomTiers for a natural person, or for a legal
     * person the long name cut to at most 30 characters. A 42-character name keeps its first 30
     * characters, and a 12-character name is kept whole. If the retrieve reports errors,
     * ligneDefault is returned unchanged.
     */
    private String _getNomTiers(BTransaction transaction, String ligneDefault, String idTiers) throws Exception {
        String tmp = "";
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(idTiers);
        tiers.retrieve(transaction);
        if (!tiers.hasErrors()) {
            if (tiers.isPhysique()) {
                tmp = tiers.getNomTiers();
            } else {
                // Le nom d'une personne morale est tronqué à 30 caractères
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

}
