package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;

public class AJGenerationFacturationPartielle extends FWProcess {
    private boolean bObjetDejaFacturer = false;
    private boolean bObjetFacturation = false;
    private boolean bObjetRestitution = false;
    private boolean btstRest = false;
    private String daDebutRestObjet = new String();
    private String daDebutRestPrime = new String();
    private String daFinRestObjet = new String();
    private String daFinRestPrime = new String();
    private String dateDebutFacturation = new String();
    private String dateFinFacturation = new String();
    private AJDetailFacture detailRestitution = null;
    /**
     * Rounding mode for the 10-decimal divisions used when amounts are brought to a yearly value.
     */
    private int divMode = BigDecimal.ROUND_HALF_UP;
    private boolean flagErreur = false;
    private String msgErreur = new String();
    private AJPoliceAssurance police = new AJPoliceAssurance();
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    /**
     * Mode passed to AJNumberFormatter.round for rounding to 0.05.
     */
    private char rMode = 2;

    /**
     * Returns the number of months of the restitution period not yet covered by issued invoice
     * details. It rebuilds daDebutRestPrime and daFinRestPrime from the first and last month still
     * marked and sets the restitution and already-invoiced flags. It reads relation,
     * detailRestitution and police, which must be set before the call.
     */
    private BigDecimal _ctrlRestitutionMois(BTransaction transaction) {
        /*
         * Description: Recherche des details de factures deja emis Principe de selection: 1 - Rechercher s il y a des factures concernant ce
         * batiment et cette police (passe a ou court, etc) et comparer les periodes en terme de mois a
         * remettre a 1.
         */

        boolean bTrouve = false;

        int jouDep = 0;
        int moisDep = 0;
        int anDep = 0;
        int jouFin = 0;
        int moisFin = 0;
        int anFin = 0;

        int mJan = 0;
        int mFev = 0;
        int mMar = 0;
        int mAvr = 0;
        int mMai = 0;
        int mJun = 0;
        int mJui = 0;
        int mAou = 0;
        int mSep = 0;
        int mOct = 0;
        int mNov = 0;
        int mDec = 0;

        int tstMoiFin = 12;

        // initialisation des dates globales.
        daDebutRestPrime = daDebutRestObjet;
        daFinRestPrime = daFinRestObjet;

        // nombre de mois de restitution theorique prevu pour initialisation de contrôle.
        try {
            JADate debDate = new JADate(daDebutRestObjet);
            jouDep = debDate.getDay();
            // The start day is always moved back to the first of the month, so the rebuilt start
            // date covers the whole first month.
            if (jouDep > 1) {
                jouDep = 1;
            }
            moisDep = debDate.getMonth();
            anDep = debDate.getYear();

            JADate finDate = new JADate(daFinRestObjet);
            jouFin = finDate.getDay();
            moisFin = finDate.getMonth();
            anFin = finDate.getYear();

            // Marquer les mois de la periode de restitution.
            for (int i = moisDep; i <= moisFin; i++) {
                if (i == 1) {
                    mJan = 1;
                }
                if (i == 2) {
                    mFev = 1;
                }
                if (i == 3) {
                    mMar = 1;
                }
                if (i == 4) {
                    mAvr = 1;
                }
                if (i == 5) {
                    mMai = 1;
                }
                if (i == 6) {
                    mJun = 1;
                }
                if (i == 7) {
                    mJui = 1;
                }
                if (i == 8) {
                    mAou = 1;
                }
                if (i == 9) {
                    mSep = 1;
                }
                if (i == 10) {
                    mOct = 1;
                }
                if (i == 11) {
                    mNov = 1;
                }
                if (i == 12) {
                    mDec = 1;
                }
            }

        } catch (JAException e) {
        }
        // Theoretical count of months, both ends included. For example, March to August gives 8 -
        // 3 + 1 = 6. It is kept as is when no detail is found.
        int nbMoisRestourner = moisFin - moisDep + 1;

        // ----------------------------------- Commencer la recherche ----------------------------------------------------

        // liste des details facture.
        AJDetailFactureFacturationPartielleManager detailMoisManager = new AJDetailFactureFacturationPartielleManager();
        detailMoisManager.setSession(transaction.getSession());
        detailMoisManager.setForIdOjetInterne(relation.getIdObjetInterne());

        // A relation id of "0" selects details by internal police and by the old invoice of the
        // restitution detail. Otherwise they are selected by owner, police number and the
        // invoicing period.
        if (detailRestitution.getIdInterneRelation().equalsIgnoreCase("0")) {
            detailMoisManager.setForIdPoliceInterne(relation.getIdPoliceAssurance());
            detailMoisManager.setForAncienneFacture(detailRestitution.getIdInterneDetail());
        } else {
            detailMoisManager.setForIdProprietaire(relation.getIdTiers());
            detailMoisManager.setForIdPoliceVersion(police.getNumeroPolice());
            detailMoisManager.setFromAncienneFacture("1");
            detailMoisManager.setFromDaDebPrime(dateDebutFacturation);
            detailMoisManager.setJustDaFinPrime(dateFinFacturation);
        }

        try {
            detailMoisManager.find(transaction);
        } catch (Exception e) {
            flagErreur = true;
            msgErreur = msgErreur + " Sélection manager détail facture mois impossible";
        }

        // flagErreur is a field, so an error raised earlier in the process also skips the details
        // here.
        if (!flagErreur) {
            for (int i = 0; i < detailMoisManager.size(); i++) {
                bTrouve = true;
                AJDetailFacture detailMois = (AJDetailFacture) detailMoisManager.getEntity(i);
                try {
                    JADate tstDebDate = new JADate(detailMois.getDaDebPrime());
                    JADate tstFinDate = new JADate(detailMois.getDaFinPrime());
                    int tstMoiDep = tstDebDate.getMonth();
                    // tstMoiFin keeps the end month of the last detail parsed. The recount below
                    // uses it as its upper bound.
                    tstMoiFin = tstFinDate.getMonth();
                    // Every month covered by an already issued detail is unmarked, so only months
                    // never invoiced stay at 1. A detail whose dates fail to parse is skipped
                    // silently and unmarks nothing.
                    for (int j = tstMoiDep; j <= tstMoiFin; j++) {
                        if (j == 1) {
                            mJan = 0;
                        }
                        if (j == 2) {
                            mFev = 0;
                        }
                        if (j == 3) {
                            mMar = 0;
                        }
                        if (j == 4) {
                            mAvr = 0;
                        }
                        if (j == 5) {
                            mMai = 0;
                        }
                        if (j == 6) {
                            mJun = 0;
                        }
                        if (j == 7) {
                            mJui = 0;
                        }
                        if (j == 8) {
                            mAou = 0;
                        }
                        if (j == 9) {
                            mSep = 0;
                        }
                        if (j == 10) {
                            mOct = 0;
                        }
                        if (j == 11) {
                            mNov = 0;
                        }
                        if (j == 12) {
                            mDec = 0;
                        }
                    }
                } catch (JAException e) {
                }
            }
        }
        if (bTrouve) {
            nbMoisRestourner = 0;
            boolean bdep = false;
            @SuppressWarnings("unused")
            boolean bFin = false;
            // At least one detail exists, so the object is reported as already invoiced, even if
            // no month remains to return.
            bObjetDejaFacturer = true;

            // The recount stops at tstMoiFin, the end month of the last detail read, not at the
            // original end month. Example: restitution January to June, one detail covering March
            // to April: January, February, May and June stay marked, but only January and February
            // are counted, giving 2 with moisDep 1 and moisFin 2.
            for (int i = moisDep; i <= tstMoiFin; i++) {
                if ((i == 1) && (mJan == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 2) && (mFev == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 3) && (mMar == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 4) && (mAvr == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 5) && (mMai == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 6) && (mJun == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 7) && (mJui == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 8) && (mAou == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 9) && (mSep == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 10) && (mOct == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 11) && (mNov == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 12) && (mDec == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }
            }

            // initialisation des jours
            if (moisFin == 2) {
                if (jouFin > 28) {
                    jouFin = 28;
                }
            } else if ((moisFin == 4) || (moisFin == 6) || (moisFin == 9) || (moisFin == 11)) {
                jouFin = 30;
            } else {
                jouFin = 31;
            }

            // recalculer la date theorique du debut de prime.
            JADate aDate = new JADate(jouDep, moisDep, anDep);
            // charger la date debut de prime.
            daDebutRestPrime = aDate.toString();

            // recalculer la date theorique de fin de prime.
            aDate = new JADate(jouFin, moisFin, anFin);
            daFinRestPrime = aDate.toString();

            // tester s'il y a des mois a restituer.
            if (nbMoisRestourner > 0) {
                bObjetRestitution = true;
                btstRest = true;
            }
        } else {
            bObjetRestitution = true;
            btstRest = true;
        }
        return JAUtil.createBigDecimal(nbMoisRestourner);
    }

    /**
     * Controle du nombre de mois. Tester et calculer le nombre de mois pour: - Refacturation la même période ou - Restituer des mois déjà facturer ou - Facturer des nouveaux mois non facturer. permet aussi de controler si les deux periodes sont
     * exactement les memes. Principe de selection: 1 - Rechercher s'il y a des factures concernant ce batiment et cette police (passe a couru, etc) et comparer les periodes en terme de mois a remettre a 1. 2 - Emettre une restitution s'il y a des zones
     * de mois verifiees. 3 - Indiquer que les periodes sont exactement les memes, renvoyer 0.
     *
     * @param transaction
     *            une instance de BTransaction
     * @param montantPrime
     *            du Batiment on calcule les mois differents de zero
     * @param montantSurPrime
     *            du Batiment on calcule les mois differents de zero
     *
     * @return une valeur de type BigDecimal > 0 s il y a des mois a restituer
     *         0 Pas des mois a restituer.
     */
    private BigDecimal _ctrlRestitutionMois(BTransaction transaction, BigDecimal montantPrime,
            BigDecimal montantSurPrime) {

        BigDecimal montantPrimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal montantSurprimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal restMontantPrimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal restMontantSurprimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal neg = new BigDecimal("-1");
        BigDecimal moisPrimeDetail = JAUtil.createBigDecimal("1000");
        BigDecimal moisSurprimeDetail = JAUtil.createBigDecimal("100");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal nbMois = JAUtil.createBigDecimal("0");
        BigDecimal b12 = JAUtil.createBigDecimal("12");
        BigDecimal bMontantPrimeCal = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bMontantSurprimeCal = JAUtil.createBigDecimal("0.00", 2);

        boolean bTrouve = false;
        boolean bMemePrime = false;
        boolean bMemePrimeTrouve = true;

        int jouDep = 0;
        int moisDep = 0;
        int anDep = 0;
        int jouFin = 0;
        int moisFin = 0;
        int anFin = 0;

        int mJan = 0;
        int mFev = 0;
        int mMar = 0;
        int mAvr = 0;
        int mMai = 0;
        int mJun = 0;
        int mJui = 0;
        int mAou = 0;
        int mSep = 0;
        int mOct = 0;
        int mNov = 0;
        int mDec = 0;

        int tstMoiFin = 12;

        // initialisation des dates globales.
        daDebutRestPrime = daDebutRestObjet;
        daFinRestPrime = daFinRestObjet;

        // nombre de mois de restitution theorique prevu pour initialisation de controle.
        try {
            JADate debDate = new JADate(daDebutRestObjet);
            jouDep = debDate.getDay();
            // The start day is moved back to the first of the month unless isFlagFactRest() is
            // set. In that case the exact start day is kept for the rebuilt date.
            if ((jouDep > 1) && (!isFlagFactRest())) {
                jouDep = 1;
            }
            moisDep = debDate.getMonth();
            anDep = debDate.getYear();

            JADate finDate = new JADate(daFinRestObjet);
            jouFin = finDate.getDay();
            moisFin = finDate.getMonth();
            anFin = finDate.getYear();

            // Marquer les mois de la periode de restitution.
            for (int i = moisDep; i <= moisFin; i++) {
                if (i == 1) {
                    mJan = 1;
                }
                if (i == 2) {
                    mFev = 1;
                }
                if (i == 3) {
                    mMar = 1;
                }
                if (i == 4) {
                    mAvr = 1;
                }
                if (i == 5) {
                    mMai = 1;
                }
                if (i == 6) {
                    mJun = 1;
                }
                if (i == 7) {
                    mJui = 1;
                }
                if (i == 8) {
                    mAou = 1;
                }
                if (i == 9) {
                    mSep = 1;
                }
                if (i == 10) {
                    mOct = 1;
                }
                if (i == 11) {
                    mNov = 1;
                }
                if (i == 12) {
                    mDec = 1;
                }
            }

        } catch (JAException e) {
        }
        // Theoretical count of months, both ends included. For example, March to August gives 8 -
        // 3 + 1 = 6.
        int nbMoisRestourner = moisFin - moisDep + 1;

        // ----------------------------------- Commencer la recherche ----------------------------------------------------
        if (anFin >= anDep) {
            // liste des details facture.
            AJDetailFactureFacturationPartielleManager detailMoisManager = new AJDetailFactureFacturationPartielleManager();
            detailMoisManager.setSession(transaction.getSession());
            detailMoisManager.setForIdOjetInterne(relation.getIdObjetInterne());

            // A relation id of "0" selects details by internal police and by the old invoice of
            // the restitution detail. Otherwise they are selected by owner, police number and the
            // invoicing period.
            if (detailRestitution.getIdInterneRelation().equalsIgnoreCase("0")) {
                detailMoisManager.setForIdPoliceInterne(relation.getIdPoliceAssurance());
                detailMoisManager.setForAncienneFacture(detailRestitution.getIdInterneDetail());
            } else {
                detailMoisManager.setForIdProprietaire(relation.getIdTiers());
                detailMoisManager.setForIdPoliceVersion(police.getNumeroPolice());
                detailMoisManager.setFromAncienneFacture("1");
                detailMoisManager.setFromDaDebPrime(dateDebutFacturation);
                detailMoisManager.setJustDaFinPrime(dateFinFacturation);
            }

            try {
                detailMoisManager.find(transaction);
            } catch (Exception e) {
                flagErreur = true;
                msgErreur = msgErreur + " Sélection manager détail facture mois impossible";
            }

            // flagErreur is a field, so an error raised earlier in the process also skips the
            // details here.
            if (!flagErreur) {
                for (int i = 0; i < detailMoisManager.size(); i++) {
                    bTrouve = true;
                    AJDetailFacture detailMois = (AJDetailFacture) detailMoisManager.getEntity(i);
                    montantPrimeDetail = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                    montantSurprimeDetail = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);
                    // A detail with the same prime and surprime as the new amounts marks the
                    // object as not to be invoiced.
                    if ((montantPrime.compareTo(montantPrimeDetail)) == 0) {
                        if ((montantSurPrime.compareTo(montantSurprimeDetail)) == 0) {
                            bObjetFacturation = false;
                        }
                    }

                    // Calcul facturation proportionnelle
                    nbMois = JAUtil.createBigDecimal(_calculNbMois(detailMois.getDaDebPrime(), detailMois
                            .getDaFinPrime()));

                    BigDecimal bTauxProprieteObjet = JAUtil.createBigDecimal(detailMois.getTauxPropriete(), 0);
                    if (bTauxProprieteObjet.compareTo(b000) == 0) {

                        bMontantPrimeCal = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                        bMontantSurprimeCal = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);

                        // The detail amount is brought to a yearly amount: amount * 12 / months,
                        // kept to 10 decimals, then rounded to 0.05 with 2 decimals. Example:
                        // 300.00 over 3 months gives 1200.00. If nbMois is zero, divide throws
                        // ArithmeticException, which is not caught here.
                        BigDecimal tmp = bMontantPrimeCal.multiply(b12);
                        bMontantPrimeCal = tmp.divide(nbMois, 10, divMode);
                        bMontantPrimeCal = AJNumberFormatter.round(bMontantPrimeCal, 0.05, 2, rMode);

                        tmp = bMontantSurprimeCal.multiply(b12);
                        bMontantSurprimeCal = tmp.divide(nbMois, 10, divMode);
                        bMontantSurprimeCal = AJNumberFormatter.round(bMontantSurprimeCal, 0.05, 2, rMode);
                    } else {

                        // Both branches compute the same yearly amounts. The ownership rate is
                        // read only to choose between them.
                        BigDecimal bPrime = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                        BigDecimal bPrime3 = (bPrime.multiply(b12));
                        bMontantPrimeCal = bPrime3.divide(nbMois, 10, divMode);
                        bMontantPrimeCal = AJNumberFormatter.round(bMontantPrimeCal, 0.05, 2, rMode);

                        bPrime = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);
                        bPrime3 = bPrime.multiply(b12);
                        bMontantSurprimeCal = bPrime3.divide(nbMois, 10, divMode);
                        bMontantSurprimeCal = AJNumberFormatter.round(bMontantSurprimeCal, 0.05, 2, rMode);
                    }

                    // The yearly amounts are negated before being compared with the new amounts.
                    restMontantPrimeDetail = bMontantPrimeCal.multiply(neg);
                    restMontantSurprimeDetail = bMontantSurprimeCal.multiply(neg);

                    if (_differenceMontant(montantPrime, restMontantPrimeDetail)
                            && _differenceMontant(montantSurPrime, restMontantSurprimeDetail)) {

                        AJDetailFacture detailMoisTest = new AJDetailFacture();
                        detailMoisTest.setSession(transaction.getSession());
                        // The old invoice this detail refers to is loaded to compare its period
                        // with the detail's own period.
                        detailMoisTest.setIdInterneDetail(detailMois.getAncienneFacture());

                        try {
                            detailMoisTest.retrieve(transaction);
                            JADate vDetailMoisTestDebut = new JADate(detailMoisTest.getDaDebPrime());
                            JADate vDetailMoisTestFin = new JADate(detailMoisTest.getDaFinPrime());
                            JADate vDaDebPrime = new JADate(detailMois.getDaDebPrime());
                            JADate vDaFinPrime = new JADate(detailMois.getDaFinPrime());
                            // The periods are compared on month and year only; days are ignored.
                            if (vDetailMoisTestDebut.getMonth() == vDaDebPrime.getMonth()
                                    && vDetailMoisTestFin.getMonth() == vDaFinPrime.getMonth()
                                    && vDetailMoisTestDebut.getYear() == vDaDebPrime.getYear()
                                    && vDetailMoisTestFin.getYear() == vDaFinPrime.getYear()) {
                                if ((detailMoisTest.getIdInterneDetail()).equalsIgnoreCase(detailRestitution
                                        .getIdInterneDetail())) {
                                    // An identical period counts as the same prime only if it
                                    // belongs to the restitution detail and no differing period
                                    // has been seen before.
                                    if (bMemePrimeTrouve) {
                                        bMemePrime = true;
                                    }
                                }
                            } else if (vDetailMoisTestDebut.getMonth() != vDaDebPrime.getMonth()
                                    || vDetailMoisTestFin.getMonth() != vDaFinPrime.getMonth()
                                    || vDetailMoisTestDebut.getYear() != vDaDebPrime.getYear()
                                    || vDetailMoisTestFin.getYear() != vDaFinPrime.getYear()) {
                                // Once a differing period is seen, bMemePrimeTrouve stays false
                                // for the rest of the loop. Later identical periods can no longer
                                // set bMemePrime.
                                bMemePrimeTrouve = false;
                                bMemePrime = false;
                                JADate tstDebDate = new JADate(detailMois.getDaDebPrime());
                                JADate tstFinDate = new JADate(detailMois.getDaFinPrime());
                                int tstMoiDep = tstDebDate.getMonth();
                                tstMoiFin = tstFinDate.getMonth();
                                // Only details whose old invoice has a differing period unmark
                                // their months. Details with an identical period leave the flags
                                // untouched.
                                for (int j = tstMoiDep; j <= tstMoiFin; j++) {
                                    if (j == 1) {
                                        mJan = 0;
                                    }
                                    if (j == 2) {
                                        mFev = 0;
                                    }
                                    if (j == 3) {
                                        mMar = 0;
                                    }
                                    if (j == 4) {
                                        mAvr = 0;
                                    }
                                    if (j == 5) {
                                        mMai = 0;
                                    }
                                    if (j == 6) {
                                        mJun = 0;
                                    }
                                    if (j == 7) {
                                        mJui = 0;
                                    }
                                    if (j == 8) {
                                        mAou = 0;
                                    }
                                    if (j == 9) {
                                        mSep = 0;
                                    }
                                    if (j == 10) {
                                        mOct = 0;
                                    }
                                    if (j == 11) {
                                        mNov = 0;
                                    }
                                    if (j == 12) {
                                        mDec = 0;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {
            nbMoisRestourner = 0;
        }
        if (bTrouve) {
            nbMoisRestourner = 0;
            boolean bdep = false;
            @SuppressWarnings("unused")
            boolean bFin = false;

            // The recount stops at tstMoiFin. It still holds 12 unless some detail reached the
            // mismatch branch, and then it holds that detail's end month. Marked months after it
            // are not counted.
            for (int i = moisDep; i <= tstMoiFin; i++) {
                if ((i == 1) && (mJan == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 2) && (mFev == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 3) && (mMar == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 4) && (mAvr == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 5) && (mMai == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 6) && (mJun == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 7) && (mJui == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 8) && (mAou == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 9) && (mSep == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 10) && (mOct == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 11) && (mNov == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }

                if ((i == 12) && (mDec == 1)) {
                    nbMoisRestourner = nbMoisRestourner + 1;
                    if (!bdep) {
                        moisDep = i;
                        bdep = true;
                    }
                    moisFin = i;
                }
            }

            // initialisation des jours
            if (moisFin == 2) {
                if (jouFin > 28) {
                    jouFin = 28;
                }
            } else if ((moisFin == 4) || (moisFin == 6) || (moisFin == 9) || (moisFin == 11)) {
                jouFin = 30;
            } else {
                jouFin = 31;
            }

            // recalculer la date theorique du debut de prime.
            JADate aDate = new JADate(jouDep, moisDep, anDep);
            // charger la date debut de prime.
            daDebutRestPrime = aDate.toString();

            // recalculer la date theorique de fin de prime.
            aDate = new JADate(jouFin, moisFin, anFin);
            daFinRestPrime = aDate.toString();

            // tester s'il y a des mois a restituer.
            if (!bMemePrime) {
                if (nbMoisRestourner > 0) {
                    bObjetRestitution = true;
                    btstRest = true;
                }
            } else {
                nbMoisRestourner = 0;
            }
        } else {
            bObjetRestitution = true;
            btstRest = true;
        }
        return JAUtil.createBigDecimal(nbMoisRestourner);
    }
}
