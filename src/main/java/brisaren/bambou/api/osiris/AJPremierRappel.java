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

/**
 * Document Premier Rappel.
 */
public class AJPremierRappel extends OsirisDocumentContentieux {
    private String noFacture = new String();
    private String noCompte;
    private String dateSection = new String();
    private String civilite = new String();
    private String montant = new String();
    private String dateEcheance = new String();
    private String ligneAdresse1 = new String();
    private String ligneAdresse3 = new String();
    private String ligneAdresse4 = new String();
    private String ligneAdresse5 = new String();
    private String ligneAdresse6 = new String();
    private String reference = new String();

    private String ligneAdresse2 = new String();
    private String montantSansCentime = new String();
    private String centimes = new String();
    private String ocrb = new String();
    private String ligneProprietaire1 = new String();
    private String ligneProprietaire2 = new String();

    /**
     * Recherche les lignes d'adresse et les lignes du propriétaire.
     * 
     * Si la facture ne contient qu'un seul tiers, c'est ce tiers qui figure dans l'adresse, sinon c'est le
     * propriétaire.
     * 
     * Si le tiers de l'adresse est le propriétaire, son adresse de courrier est utilisée. Sinon l'adresse est celle
     * du tiers de la facture et le propriétaire est repris dans les lignes propriétaire.
     * 
     * @throws Exception
     */
    private void _adresseTiersEtProprietraire(final BTransaction transaction) throws Exception {

        String idTiersAdresse = "";
        String idTiersProprietaire = "";

        AJFacturePrimeManager factureManager = new AJFacturePrimeManager();
        factureManager.setSession(transaction.getSession());
        // Invoices are looked up by the owner's role number and the section's external number, so
        // only the invoice lines of this reminder are counted.
        factureManager.setForIdProprietaire(getSection().getCompteAnnexe().getIdExterneRole());
        factureManager.setForNumeroFactureAIJ(getSection().getIdExterne());

        factureManager.find(transaction);

        // test adresse seulement si 1seul tiers dans factureSubside(donc 1seul
        // dans la facture)
        if (factureManager.size() == 1) {
            AJFacturePrime facture = (AJFacturePrime) factureManager.getEntity(0);

            idTiersAdresse = facture.getIdTiers();
            idTiersProprietaire = getTiers().getIdTiers();

        } else {
            // facture avec plusieurs tiers = le propriètaire
            idTiersAdresse = getTiers().getIdTiers();
            idTiersProprietaire = getTiers().getIdTiers();

        }

        // The IDs are compared without regard to case. When they match, the owner's own mailing
        // address is printed and the owner line repeats the first address line.
        if (idTiersAdresse.equalsIgnoreCase(idTiersProprietaire)) {

            // le tiers dans l'adresse est le propriétaire
            CAAdresseCourrierFormatterFacture fmt = new CAAdresseCourrierFormatterFacture(getTiers(),
                    getAdresseCourrier());

            // The six address fields are read from indexes 0 to 5, so the formatter must return at
            // least six lines.
            String[] adresseCourrierAffiche = fmt.getAdresseLines();

            ligneAdresse1 = _getNomTiers(transaction, adresseCourrierAffiche[0]);

            ligneAdresse2 = adresseCourrierAffiche[1];
            ligneAdresse3 = adresseCourrierAffiche[2];
            ligneAdresse4 = adresseCourrierAffiche[3];
            ligneAdresse5 = adresseCourrierAffiche[4];
            ligneAdresse6 = adresseCourrierAffiche[5];

            ligneProprietaire1 = ligneAdresse1;

        } else {
            // le tiers de l'adresse est différent du propriétaire
            AJTiersOSI tiersAdresse = new AJTiersOSI();
            tiersAdresse.setISession(transaction.getSession());
            tiersAdresse.retrieve(transaction, idTiersAdresse);

            tiersAdresse.getAdresseCourrier("2");

            CAAdresseCourrierFormatterFacture fmt2 = new CAAdresseCourrierFormatterFacture(tiersAdresse,
                    tiersAdresse.getAdresseCourrier("2"));

            String[] adresseCourrieGerance = fmt2.getAdresseLines();

            // The name is read for the address holder, not the owner. If that read fails, the
            // first formatted address line is used instead.
            ligneAdresse1 = _getNomTiers(transaction, adresseCourrieGerance[0], idTiersAdresse);

            ligneAdresse2 = adresseCourrieGerance[1];
            ligneAdresse3 = adresseCourrieGerance[2];
            ligneAdresse4 = adresseCourrieGerance[3];
            ligneAdresse5 = adresseCourrieGerance[4];
            ligneAdresse6 = adresseCourrieGerance[5];

            // The owner line shows the owner's name read through _getNomTiers. If that read fails,
            // it falls back to getTiers().getNom().
            ligneProprietaire1 = _getNomTiers(transaction, getTiers().getNom());

        }

        String buf = "";

        // The second owner line always comes from the owner's address "2", even when the letter
        // goes to another holder. Each non-empty part keeps a trailing space, so "1234" and
        // "Ville" give "1234 Ville ". If both parts are empty, the line is empty.
        if (!JAUtil.isStringEmpty(getTiers().getAdresseCourrier("2").getNumPostal())) {
            buf += getTiers().getAdresseCourrier("2").getNumPostal() + " ";
        }

        if (!JAUtil.isStringEmpty(getTiers().getAdresseCourrier("2").getLocalite())) {
            buf += getTiers().getAdresseCourrier("2").getLocalite() + " ";
        }

        ligneProprietaire2 = buf;

    }

    /**
     * Retourne le nom du tiers (nom long tronqué à 30 caractères pour une personne morale), ou la ligne par défaut si
     * le tiers n'a pas pu être lu.
     * 
     * @param transaction
     *            la transaction
     * @param ligneDefault
     *            la ligne retournée en cas d'erreur
     * @return le nom du tiers
     * @exception Exception
     */
    private String _getNomTiers(final BTransaction transaction, final String ligneDefault) throws Exception {
        return _getNomTiers(transaction, ligneDefault, getTiers().getIdTiers());
    }

    private String _getNomTiers(final BTransaction transaction, final String ligneDefault, final String idTiers)
            throws Exception {
        String tmp = "";
        AJTiers tiers = new AJTiers();
        tiers.setSession(transaction.getSession());
        tiers.setIdTiers(idTiers);
        tiers.retrieve(transaction);

        if (!tiers.hasErrors()) {
            if (tiers.isPhysique()) {
                tmp = tiers.getNomTiers();
            } else {
                // A legal entity's long name is cut to 30 characters, so a 45-character name keeps
                // only its first 30. A natural person's name is used as it is.
                int nlong = tiers.getMorale().getNomLong().length();

                if (nlong > 30) {
                    nlong = 30;
                }

                tmp = tiers.getMorale().getNomLong().substring(0, nlong);
            }

        } else {
            // If the holder cannot be read, the caller's default line is returned, so the document
            // still prints.
            tmp = ligneDefault;
        }

        return tmp;
    }

    @Override
    public void afterPrint(final BTransaction transaction) throws Exception {
    }

    @Override
    public String batchPrint() throws Exception {
        return null;
    }

    /**
     * Prépare les données du document (adresses, montants et ligne de codage BVR) avant l'impression.
     * 
     * @param transaction
     *            la transaction
     * @exception Exception
     */
    @Override
    public void beforePrint(final BTransaction transaction) throws Exception {

        // recherche propriétaire et adresse du tiers
        _adresseTiersEtProprietraire(transaction);

        // le montant complet est affiché dans la masse principale et le
        // montant sans centime + le montant en centime dans la bande BVR
        dateSection = getSection().getDate();
        noCompte = getSection().getCompteAnnexe().getIdExterneRole();
        noFacture = getSection().getIdExterne();

        civilite = getAdresseCourrier().getCivilite();
        montant = getSection().getSoldeFormate();
        dateEcheance = getSection().getDateEcheance();

        // toBigInteger drops the fraction without rounding, so a balance of 125.40 gives "125".
        montantSansCentime = JAUtil.createBigDecimal(getSection().getSolde()).toBigInteger().toString();

        BigDecimal montantSansCentimeBigDecimal = JAUtil.createBigDecimal(montantSansCentime);
        BigDecimal montantAvecCentimeBigDecimal = JAUtil.createBigDecimal(getSection().getSolde());

        // The cents come from the text of the fraction: 125.40 - 125 = 0.40, whose text is "0.40",
        // and characters 2 to 4 give "40". This relies on a non-negative balance written with at
        // least two decimals. A balance of 125 would give "0" here, and substring(2, 4) would
        // throw.
        centimes = (montantAvecCentimeBigDecimal.subtract(montantSansCentimeBigDecimal)).toString().substring(2, 4);
        // Formatting happens only after the cents are computed, because the cents step needs the
        // unformatted integer string.
        montantSansCentime = JANumberFormatter.formatNoRound(montantSansCentime);

        // Recherche la reference decomposée
        String numeroReference = getSection().getTypeSection().getIdTypeSection() + "000"
                + JAUtil.rightPadInteger(getSection().getIdExterne(), 9)
                + JAUtil.rightPadInteger(getSection().getCompteAnnexe().getIdTiers(), 9);

        JABVR bvr = new JABVR(getSection().getSolde(), numeroReference, "010526095");

        // ocrb and reference are only filled here, so their getters return empty strings until
        // beforePrint has run.
        ocrb = bvr.get_ocrb();
        reference = bvr.get_ligneReference();
    }

    @Override
    public String directPrint() throws Exception {
        return null;
    }

    public String getCentimes() {
        return centimes;
    }

    public String getCivilite() {
        return civilite;
    }

    public String getDateEcheance() {
        return dateEcheance;
    }

    public String getDateSection() {
        return dateSection;
    }

    @Override
    public BIDocument getDocumentClass() throws Exception {
        // A new document template instance is returned on every call.
        return new Doc_rappel1();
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

    public String getLigneProprietaire1() {
        return ligneProprietaire1;
    }

    public String getLigneProprietaire2() {
        return ligneProprietaire2;
    }

    public String getMontant() {
        return montant;
    }

    public String getMontantSansCentime() {
        return montantSansCentime;
    }

    public String getNoCompte() {
        return noCompte;
    }

    public String getNoFacture() {
        return noFacture;
    }

    public String getOcrb() {
        return ocrb;
    }

    public String getReference() {
        return reference;
    }

    public void setLigneProprietaire1(final String newLigneProprietaire1) {
        ligneProprietaire1 = newLigneProprietaire1;
    }

    public void setLigneProprietaire2(final String newLigneProprietaire2) {
        ligneProprietaire2 = newLigneProprietaire2;
    }

    /**
     * Dans ce document le chiffre provisoire n'existe pas.
     * 
     * @param modePervisionnel
     */
    public void setModePrevisonnel(final boolean modePervisionnel) {
    }
}
