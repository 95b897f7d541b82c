package brisaren.bambou.process.facturation;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJFraisFixeFactureManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;

public class AJGenerationFacturationPartielle extends FWProcess {

    private BigDecimal bTotalPrime = null;
    private BigDecimal bTotalPrimeAnneeCourante = null;
    private BigDecimal bTotalPrimeAnneePrecedente = null;
    private BigDecimal bTotalSommePrevention = null;
    private BigDecimal bTotalSurprime = null;
    private BigDecimal bTotalSurprimeAnneeCourante = null;
    private BigDecimal bTotalSurprimeAnneePrecedente = null;
    private BigDecimal bTotalSurtaxeSpeciale = null;
    private String daDebutFactObjet = new String();
    private String daDebutRestObjet = new String();
    private String daDebutRestPrime = new String();
    private String daFinFactObjet = new String();
    private String daFinRestObjet = new String();
    private String daFinRestPrime = new String();
    private String dateDebutFacturation = new String();
    private String dateFinFacturation = new String();
    private AJDetailFacture detail = null;
    private AJDetailFactureFacturationPartielleManager detailManager = null;
    private AJDetailFacture detailRestitution = null;
    private AJDetailFactureFacturationPartielleManager detailRestitutionManager = null;
    /**
     * Used for the 10-decimal intermediate divisions. rMode is passed separately to the final 0.05
     * rounding.
     */
    private int divMode = BigDecimal.ROUND_HALF_UP;
    private AJFacturePrime facture = null;
    private boolean flagErreur = false;
    private boolean flagMaj = false;
    private AJFraisFixeFacture fraisFixe = null;
    private AJFraisFixeFacture fraisFixeRestitution = null;
    private AJFraisFixeFactureManager fraisFixeRestitutionManager = null;
    private String memDaDebutRestObjet = new String();
    private String msgErreur = new String();
    private AJObjet objet = null;
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    private AJRelationPoliceFacturationPartielleBatimentManager relationManager = null;
    private char rMode = 2;

    public AJObjetSurtaxeManager surtaxeManager = null;

    private void _factureRestitution(BTransaction transaction) {

        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        BigDecimal bCent = JAUtil.createBigDecimal("100");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal b12 = JAUtil.createBigDecimal("12");
        BigDecimal bMontantPrime000 = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bTauxBaseDetail = JAUtil.createBigDecimal("0.000", 3);
        BigDecimal bTauxSurprimeDetail = JAUtil.createBigDecimal("0.000", 3);
        BigDecimal bMontantPrimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bMontantSurprimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bSommeAssureePrevDetail = JAUtil.createBigDecimal("0", 0);
        BigDecimal bSommeAssureeDetail = JAUtil.createBigDecimal("0", 0);
        BigDecimal bTauxProprieteDetail = JAUtil.createBigDecimal("0", 0);
        BigDecimal bNbMoisFacturer = JAUtil.createBigDecimal("0", 0);
        BigDecimal bNbMoisDejaFacturer = JAUtil.createBigDecimal("0", 0);
        BigDecimal bTotalRestitutionMois = JAUtil.createBigDecimal("0", 0);
        String dDateDebut = new String();
        String dDateFin = new String();
        boolean btstRest = false;
        // The ownership rate is in per mille. A rate of zero means the object's amounts are taken
        // unchanged. Otherwise they are scaled by rate/1000, so a premium of 250.00 at rate 400
        // gives 250 × 400 / 1000 = 100.00.
        BigDecimal bTauxProprieteObjet = JAUtil.createBigDecimal(relation.getTauxPropriete(), 3);
        BigDecimal bTauxBaseObjet = JAUtil.createBigDecimal(objet.getTauxBase(), 3);
        BigDecimal bTauxSurprimeObjet = JAUtil.createBigDecimal(objet.getTauxSurtaxe(), 3);
        BigDecimal bMontantPrimeObjet = JAUtil.createBigDecimal("0.00");
        BigDecimal bMontantSurprimeObjet = JAUtil.createBigDecimal("0.00");
        BigDecimal bSommeAssureeObjet = JAUtil.createBigDecimal(objet.getSommeAssuree(), 0);
        if (bTauxProprieteObjet.compareTo(b000) == 0) {
            bMontantPrimeObjet = JAUtil.createBigDecimal(objet.getMontantPrime(), 2);
            bMontantSurprimeObjet = JAUtil.createBigDecimal(objet.getMontantSurtaxe(), 2);
        } else {
            BigDecimal bPrime = JAUtil.createBigDecimal(objet.getMontantPrime());
            BigDecimal bPrime1 = bPrime.multiply(bTauxProprieteObjet);
            // Divide to 10 decimals first, then round to the nearest 0.05 with 2 decimals. This
            // keeps the intermediate quotient from being cut before rounding.
            bMontantPrimeObjet = AJNumberFormatter.round(bPrime1.divide(bMille, 10,
                    divMode), 0.05, 2, rMode);
            bPrime = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
            bPrime1 = bPrime.multiply(bTauxProprieteObjet);
            bMontantSurprimeObjet = AJNumberFormatter.round(bPrime1.divide(bMille, 10,
                    divMode), 0.05, 2, rMode);
        }
        // Old details with restitution code "0" for this police and object, within the current
        // billing period.
        detailRestitutionManager = new AJDetailFactureFacturationPartielleManager();
        detailRestitutionManager.setSession(transaction.getSession());
        detailRestitutionManager.setForIdPoliceInterne(relation.getIdPoliceAssurance());
        detailRestitutionManager.setForIdOjetInterne(relation.getIdObjetInterne());
        detailRestitutionManager.setForCodeRestitution("0");
        detailRestitutionManager.setFromDaDebPrime(dateDebutFacturation);
        detailRestitutionManager.setJustDaFinPrime(dateFinFacturation);
        surtaxeManager = new AJObjetSurtaxeManager();
        surtaxeManager.setSession(transaction.getSession());
        surtaxeManager.setForIdObjetInterne(objet.getIdObjetInterne());

        fraisFixeRestitutionManager = new AJFraisFixeFactureManager();
        fraisFixeRestitutionManager.setSession(transaction.getSession());
        try {
            // If the selection fails, the flag is set and the whole restitution loop is skipped.
            detailRestitutionManager.find(transaction);
        } catch (Exception e) {
            flagErreur = true;
            msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Sélection restitution impossible")
                    .toString();
            e.printStackTrace();
        }
        if (!flagErreur) {
            for (int i = 0; i < detailRestitutionManager.size(); i++) {
                BigDecimal bAddPrev = JAUtil.createBigDecimal("0.00", 2);
                detailRestitution = (AJDetailFacture) detailRestitutionManager.getEntity(i);
                bMontantPrimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontant(), 2);
                // Only old details with a strictly positive premium are candidates for
                // restitution.
                if (bMontantPrimeDetail.compareTo(bMontantPrime000) == 1) {
                    bTauxProprieteDetail = JAUtil.createBigDecimal(detailRestitution.getTauxPropriete(), 3);
                    bTauxBaseDetail = JAUtil.createBigDecimal(detailRestitution.getTaux(), 3);
                    bTauxSurprimeDetail = JAUtil.createBigDecimal(detailRestitution.getTauxSurPrime(), 3);
                    bMontantSurprimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime(), 2);
                    bSommeAssureeDetail = JAUtil.createBigDecimal(detailRestitution.getSommeAssureeObjet(), 0);
                    // The prevention insured sum is taken only when the old detail has a non-empty
                    // dossier id.
                    if (!(JAUtil.isStringNull(detailRestitution.getIdDossier()) || JAUtil.isStringEmpty(detailRestitution
                            .getIdDossier()))) {
                        bSommeAssureePrevDetail = JAUtil.createBigDecimal(detailRestitution.getSommeAssureeObjet(), 0);
                    }
                    detailManager = new AJDetailFactureFacturationPartielleManager();
                    detailManager.setSession(transaction.getSession());
                    // détails déjà créés pour cette ancienne facture
                    detailManager.setForIdOjetInterne(relation.getIdObjetInterne());
                    detailManager.setForIdPoliceVersion(relation.getNumeroPolice());
                    detailManager.setForAncienneFacture(detailRestitution.getIdInterneDetail());
                    detailManager.setFromDaDebPrime(dateDebutFacturation);
                    detailManager.setJustDaFinPrime(dateFinFacturation);
                    try {
                        // A failed search leaves detailManager empty, which makes the "no detail
                        // yet" test true. Only the flag records the failure.
                        detailManager.find(transaction);
                    } catch (Exception e) {
                        e.printStackTrace();
                        flagErreur = true;
                    }
                    dDateDebut = detailRestitution.getDaDebPrime();
                    dDateFin = detailRestitution.getDaFinPrime();
                    boolean flagDifMois = false;
                    // If a date cannot be parsed, the error is only printed. flagDifMois stays
                    // false and flagErreur is not set.
                    try {
                        JADate vdDateDebut = new JADate(dDateDebut);
                        JADate vdDateFin = new JADate(dDateFin);
                        JADate vdaDebutFactObjet = new JADate(daDebutFactObjet);
                        JADate vdaFinFactObjet = new JADate(daFinFactObjet);
                        // Only month and year are compared, so a period that differs only in its
                        // day does not count as a different period.
                        if ((vdDateDebut.getMonth() != vdaDebutFactObjet.getMonth())
                                || (vdDateFin.getMonth() != vdaFinFactObjet.getMonth())
                                || (vdDateDebut.getYear() != vdaDebutFactObjet.getYear())
                                || (vdDateFin.getYear() != vdaFinFactObjet.getYear())) {
                            flagDifMois = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // By operator precedence this reads (no detail yet for this old invoice AND
                    // positive amount AND some rate, amount or insured sum differs) OR
                    // flagDifMois. A changed billing month or year triggers a restitution even
                    // when details already exist for the old invoice.
                    if (((detailManager.size() == 0) && (bMontantPrimeDetail.compareTo(bMontantPrime000) == 1))
                            && ((bTauxProprieteDetail.compareTo(bTauxProprieteObjet) != 0)
                                    || (bTauxBaseDetail.compareTo(bTauxBaseObjet) != 0)
                                    || (bTauxSurprimeDetail.compareTo(bTauxSurprimeObjet) != 0)
                                    || (bMontantPrimeDetail.compareTo(bMontantPrimeObjet) != 0)
                                    || (bMontantSurprimeDetail.compareTo(bMontantSurprimeObjet) != 0) || (bSommeAssureeDetail
                                    .compareTo(bSommeAssureeObjet) != 0)) || flagDifMois) {
                        boolean flagDetailAdd = false;
                        try {
                            // An empty restitution start falls back to the memorised one. A later
                            // old-detail start then replaces it, so the latest start seen is kept.
                            if (JAUtil.isStringEmpty(daDebutRestObjet)) {
                                daDebutRestObjet = memDaDebutRestObjet;
                            }
                            if (BSessionUtil.compareDateFirstGreater(getSession(), detailRestitution.getDaDebPrime(),
                                    daDebutRestObjet)) {
                                daDebutRestObjet = detailRestitution.getDaDebPrime();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            flagErreur = true;
                        }
                        daFinRestObjet = detailRestitution.getDaFinPrime();
                        setFlagFactRest(true);
                        // montantprime * 12 / nb mois already facturé par le cas trouvé
                        bNbMoisDejaFacturer = JAUtil.createBigDecimal(_calculNbMois(detailRestitution.getDaDebPrime(),
                                detailRestitution.getDaFinPrime()));

                        if (bTauxProprieteObjet.compareTo(b000) == 0) {
                            bMontantPrimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontant(), 2);
                            bMontantSurprimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime(), 2);
                            // Annualise the old amount as montant × 12 / months already billed,
                            // e.g. 300.00 over 6 months gives 600.00 per year, rounded to 0.05.
                            BigDecimal tmp = bMontantPrimeDetail.multiply(b12);
                            bMontantPrimeDetail = AJNumberFormatter.round(tmp.divide(bNbMoisDejaFacturer,
                                    10, divMode), 0.05, 2, rMode);
                            tmp = bMontantSurprimeDetail.multiply(b12);
                            bMontantSurprimeDetail = AJNumberFormatter.round(tmp.divide(bNbMoisDejaFacturer,
                                    10, divMode), 0.05, 2, rMode);
                        } else {
                            BigDecimal bPrime = JAUtil.createBigDecimal(detailRestitution.getMontant(), 2);
                            BigDecimal bPrime3 = bPrime.multiply(b12);
                            bMontantPrimeDetail = AJNumberFormatter.round(bPrime3.divide(bNbMoisDejaFacturer,
                                    10, divMode), 0.05, 2, rMode);
                            bPrime = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime(), 2);
                            bPrime3 = bPrime.multiply(b12);
                            bMontantSurprimeDetail = AJNumberFormatter.round(bPrime3.divide(bNbMoisDejaFacturer,
                                    10, divMode), 0.05, 2, rMode);
                        }
                        // The month count is negated. A detail is written only when the result is
                        // below zero, that is, when the control returned a positive number of
                        // months to give back. A result of zero adds nothing.
                        bNbMoisFacturer = _ctrlRestitutionMois(transaction, bMontantPrimeDetail, bMontantSurprimeDetail);
                        bNbMoisFacturer = bNbMoisFacturer.multiply(JAUtil.createBigDecimal(-1));
                        if (bNbMoisFacturer.compareTo(bMontantPrime000) == -1) {
                            _testNumeroBatimentFacture(transaction);
                            detail = new AJDetailFacture();
                            detail.setSession(relationManager.getSession());
                            detail.setFlagCtrl(true);
                            detail.setIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
                            detail.setDaDebPrime(daDebutRestPrime);
                            detail.setDaFinPrime(daFinRestPrime);
                            detail.setIdBatiment(detailRestitution.getIdBatiment());
                            detail.setIdObjetInterne(objet.getIdObjetInterne());
                            detail.setIdInterneRelation(relation.getIdInterneRelation());
                            detail.setIdObjet(objet.getIdObjet());
                            detail.setCodeTri("1");
                            detail.setIndice(detailRestitution.getIndice());
                            detail.setTaux(detailRestitution.getTaux());
                            detail.setTauxSurPrime(detailRestitution.getTauxSurPrime());
                            detail.setTauxPropriete(detailRestitution.getTauxPropriete());
                            detail.setAncienneFacture(detailRestitution.getIdInterneDetail());
                            // arrondi de la somme assurée à la dizaine
                            BigDecimal bTmpSommeAs = JAUtil.createBigDecimal(detailRestitution.getSommeAssureeObjet());
                            // Insured sum rounded to a multiple of 10 with no decimals.
                            bTmpSommeAs = AJNumberFormatter.round(bTmpSommeAs, 10.00, 0, rMode);
                            detail.setSommeAssureeObjet(bTmpSommeAs.toString());
                            detail.setSommeAssureeObjetBase(detailRestitution.getSommeAssureeObjetBase());
                            BigDecimal bPrime = JAUtil.createBigDecimal(detailRestitution.getMontant());
                            // Prorate the old amount by the (negative) months over the months
                            // already billed, e.g. 300.00 × −2 / 6 = −100.00. The same ratio is
                            // applied below to the surcharge, prevention and fixed fees.
                            BigDecimal bPrime1 = bPrime.multiply(bNbMoisFacturer);
                            BigDecimal bPrime2 = AJNumberFormatter.round(bPrime1.divide(bNbMoisDejaFacturer,
                                    10, divMode), 0.05, 2, rMode);
                            detail.setMontant(bPrime2.toString());
                            bPrime = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime());
                            bPrime1 = bPrime.multiply(bNbMoisFacturer);
                            bPrime2 = AJNumberFormatter.round(bPrime1.divide(bNbMoisDejaFacturer,
                                    10, divMode), 0.05, 2, rMode);
                            detail.setMontantSurPrime(bPrime2.toString());
                            // Prevention is credited only for details linked to a dossier.
                            // Otherwise bAddPrev stays 0.00 and that is what is stored.
                            if (!(JAUtil.isStringNull(detailRestitution.getIdDossier()) || JAUtil
                                    .isStringEmpty(detailRestitution.getIdDossier()))) {
                                BigDecimal bTmpPrev = JAUtil
                                        .createBigDecimal(detailRestitution.getMontantPrevention());
                                bTmpPrev = bTmpPrev.multiply(bNbMoisFacturer);
                                bAddPrev = AJNumberFormatter.round(bTmpPrev.divide(bNbMoisDejaFacturer,
                                        10, divMode), 0.05, 2, rMode);
                            }
                            detail.setMontantPrevention(bAddPrev.toString());
                            // Totals are built from the values stored on the new detail, so they
                            // carry the same 0.05 rounding. They are also split by year according
                            // to isFlagAncienneAnnee.
                            bTotalPrime = bTotalPrime.add(JAUtil.createBigDecimal(detail.getMontant()));
                            bTotalSurprime = bTotalSurprime.add(JAUtil.createBigDecimal(detail.getMontantSurPrime()));

                            if (isFlagAncienneAnnee()) {
                                bTotalPrimeAnneePrecedente = bTotalPrimeAnneePrecedente.add(JAUtil
                                        .createBigDecimal(detail.getMontant()));
                                bTotalSurprimeAnneePrecedente = bTotalSurprimeAnneePrecedente.add(JAUtil
                                        .createBigDecimal(detail.getMontantSurPrime()));
                            } else {
                                bTotalPrimeAnneeCourante = bTotalPrimeAnneeCourante.add(JAUtil.createBigDecimal(detail
                                        .getMontant()));
                                bTotalSurprimeAnneeCourante = bTotalSurprimeAnneeCourante.add(JAUtil
                                        .createBigDecimal(detail.getMontantSurPrime()));
                            }

                            bTotalSommePrevention = bTotalSommePrevention.add(bAddPrev);

                            flagDetailAdd = true;
                            setFlagInsertionDetail(true);
                            // The memorised start keeps the earliest detail start that is not
                            // before the billing start. The memorised end keeps the latest detail
                            // end.
                            if (JAUtil.isStringEmpty(getMemDateFactureDebutDetail())) {
                                setMemDateFactureDebutDetail(detail.getDaDebPrime());
                            } else {
                                try {
                                    if (BSessionUtil.compareDateFirstLower(getSession(), detail.getDaDebPrime(),
                                            getMemDateFactureDebutDetail())
                                            && BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), detail
                                                    .getDaDebPrime(), dateDebutFacturation)) {
                                        setMemDateFactureDebutDetail(detail.getDaDebPrime());
                                    }
                                } catch (Exception e) {
                                    flagErreur = true;
                                    e.printStackTrace();
                                }
                            }
                            if (JAUtil.isStringEmpty(getMemDateFactureFinDetail())) {
                                setMemDateFactureFinDetail(detail.getDaFinPrime());
                            } else {
                                try {
                                    if (BSessionUtil.compareDateFirstGreater(getSession(), detail.getDaFinPrime(),
                                            getMemDateFactureFinDetail())) {
                                        setMemDateFactureFinDetail(detail.getDaFinPrime());
                                    }
                                } catch (Exception e) {
                                    flagErreur = true;
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // When flagMaj is set, amounts and totals are still computed but
                                // nothing is inserted and the relation is not updated.
                                if (!flagMaj) {
                                    detail.add(transaction);
                                    if (!detail.isOnError()) {
                                        // The relation is updated only after the detail insert
                                        // succeeded.
                                        _majRelation(transaction);
                                    }
                                }
                            } catch (Exception e) {
                                flagErreur = true;
                                e.printStackTrace();
                            }
                            // flagErreur may come from any earlier step, so this message can be
                            // added even when the insert itself worked.
                            if (detail.isOnError() || flagErreur) {
                                flagErreur = true;
                                msgErreur = new StringBuffer(String.valueOf(msgErreur))
                                        .append(" Erreur insertion détail objet n° ").append(getObjet().getIdObjet().toString())
                                        .toString();
                            }

                            // Fixed fees of the old detail are copied onto the new detail only
                            // when a detail was added in this pass. Each fee is prorated with the
                            // same months ratio.
                            fraisFixeRestitutionManager.setForIdInterneDetail(detailRestitution.getIdInterneDetail());
                            int nbr1 = 0;
                            try {
                                nbr1 = fraisFixeRestitutionManager.getCount(transaction);
                                if (flagDetailAdd) {
                                    if (nbr1 > 0) {
                                        fraisFixeRestitutionManager.find(BManager.SIZE_NOLIMIT);
                                        for (int k = 0; k < fraisFixeRestitutionManager.size(); k++) {
                                            fraisFixeRestitution = (AJFraisFixeFacture) fraisFixeRestitutionManager
                                                    .getEntity(k);
                                            fraisFixe = new AJFraisFixeFacture();
                                            fraisFixe.setSession(transaction.getSession());
                                            fraisFixe.setFlagControle(true);
                                            fraisFixe.setIdInterneDetail(detail.getIdInterneDetail());
                                            fraisFixe.setIdInterneSurtaxe(fraisFixeRestitution.getIdInterneSurtaxe());
                                            fraisFixe.setIdSurtaxeSpeciale(fraisFixeRestitution.getIdSurtaxeSpeciale());
                                            fraisFixe.setTauxFact(fraisFixeRestitution.getTauxFact());
                                            // The amount is reset to 0.00 before the prorated
                                            // value is set.
                                            fraisFixe.setMontant("0.00");
                                            bPrime = JAUtil.createBigDecimal(fraisFixeRestitution.getMontant());
                                            bPrime1 = bPrime.multiply(bNbMoisFacturer);
                                            bPrime2 = AJNumberFormatter.round(bPrime1.divide(
                                                    bNbMoisDejaFacturer, 10, divMode), 0.05, 2,
                                                    rMode);
                                            fraisFixe.setMontant(bPrime2.toString());
                                            if (!flagMaj) {
                                                fraisFixe.add(transaction);
                                            }
                                            if (fraisFixe.isOnError()) {
                                                flagErreur = true;
                                            } else {
                                                // Only fees whose insert did not fail count toward
                                                // the special surcharge total.
                                                bTotalSurtaxeSpeciale = bTotalSurtaxeSpeciale.add(bPrime2);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                flagErreur = true;
                            } finally {
                                // Because this runs in finally and tests the shared flag, an error
                                // raised earlier in the loop also appends this text, so messages
                                // may repeat across iterations.
                                if (flagErreur) {
                                    msgErreur = new StringBuffer(String.valueOf(msgErreur))
                                            .append(" Erreur ctrl frais fixes objet n° ").append(
                                                    getObjet().getIdObjet().toString()).toString();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the invoice type and AIJ number into the accounting fields of the invoice.
     */
    private void _majComptaNumero(BTransaction transaction) {
        facture.setIdTypeFactureCompta(facture.getIdTypeFacture());
        facture.setNumeroFactureAIJDirect(facture.getNumeroFactureAIJ());
        BigDecimal montant = JAUtil.createBigDecimal(facture.getTotalFacture());
        montant.intValue();
    }
}
