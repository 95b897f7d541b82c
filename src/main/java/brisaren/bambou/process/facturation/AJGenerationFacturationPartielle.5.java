package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJFraisFixeFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

public class AJGenerationFacturationPartielle extends FWProcess {
    private boolean bObjetFacturation = false;
    private boolean bObjetFacturationSurtaxe = false;
    private boolean bObjetRestitution = false;
    private boolean btstRest = false;
    private String daDebutFactObjet = new String();
    private String daDebutRestObjet = new String();
    private String daDebutRestPrime = new String();
    private String daFinFactObjet = new String();
    private String daFinFactSurtaxe = new String();
    private String daFinRestObjet = new String();
    private String daFinRestPrime = new String();
    private String dateDebutFacturation = new String();
    private String dateFinFacturation = new String();
    private AJDetailFacture detailRestitution = null;
    private int divMode = 4;
    private boolean flagErreur = false;
    private String memDaDebutRestObjet = new String();
    private String msgErreur = new String();
    private AJPoliceAssurance police = new AJPoliceAssurance();
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    private char rMode = '\u0002';
    private AJObjetSurtaxe surtaxe = null;

    /**
     * Détermine par rapport au facture du mois le montant de la prime à restituer par rapport aux dates fournis.
     */
    private BigDecimal _ctrlRestitutionMois(BTransaction transaction, BigDecimal montantPrime,
            BigDecimal montantSurPrime, String daDebutFactPrime, String daFinFacPrime) {
        BigDecimal montantPrimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal montantSurprimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal restMontantPrimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal restMontantSurprimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal neg = new BigDecimal("-1");
        BigDecimal b1000 = JAUtil.createBigDecimal("1000");
        BigDecimal b100 = JAUtil.createBigDecimal("100");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal nbMois = JAUtil.createBigDecimal("0");
        BigDecimal b12 = JAUtil.createBigDecimal("12");
        BigDecimal bMontantPrimeCal = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bMontantSurprimeCal = JAUtil.createBigDecimal("0.00", 2);
        String dateCompFin = null;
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
        int i = 0;
        int tstMoiFin = 12;
        /*
         * Test pour déterminer les dates de début et fin à restituer
         */
        daDebutRestPrime = daDebutRestObjet;
        daFinRestPrime = daFinRestObjet;
        String dateCompDeb = daDebutRestObjet;
        dateCompFin = daFinRestObjet;
        try {
            if (!JAUtil.isStringEmpty(memDaDebutRestObjet) && JAUtil.isStringEmpty(daDebutRestObjet)) {
                dateCompDeb = memDaDebutRestObjet;
            } else if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), daDebutFactPrime, daDebutRestObjet)) {
                dateCompDeb = daDebutFactPrime;
            }

            if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), daFinFacPrime, daFinRestObjet)) {
                dateCompFin = daFinFacPrime;
            }
            JADate debDate = new JADate(dateCompDeb);
            jouDep = debDate.getDay();
            if (jouDep > 1) {
                jouDep = 1;
            }
            moisDep = debDate.getMonth();
            anDep = debDate.getYear();
            JADate finDate = new JADate(dateCompFin);
            jouFin = finDate.getDay();
            moisFin = finDate.getMonth();
            anFin = finDate.getYear();

            /*
             * Test sur les mois de la période a rechercher
             */
            for (i = moisDep; i <= moisFin; i++) {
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        int nbMoisRestourner = (moisFin - moisDep) + 1;
        AJDetailFactureFacturationPartielleManager detailMoisManager = new AJDetailFactureFacturationPartielleManager();
        detailMoisManager.setSession(transaction.getSession());
        detailMoisManager.setForIdOjetInterne(relation.getIdObjetInterne());
        if (detailRestitution.getIdInterneRelation().equalsIgnoreCase("0")) {
            // détail facture non facturé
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
            msgErreur += " Sélection manager détail facture mois impossible";
        }

        if (!flagErreur) {
            for (i = 0; i < detailMoisManager.size(); i++) {
                bTrouve = true;
                AJDetailFacture detailMois = (AJDetailFacture) detailMoisManager.getEntity(i);
                montantPrimeDetail = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                montantSurprimeDetail = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);
                if ((montantPrime.compareTo(montantPrimeDetail) == 0)
                        && ((montantSurPrime.compareTo(montantSurprimeDetail) == 0))) {
                    bObjetFacturation = false;
                }

                nbMois = JAUtil.createBigDecimal(_calculNbMois(detailMois.getDaDebPrime(), detailMois.getDaFinPrime()));

                BigDecimal bTauxProprieteObjet = JAUtil.createBigDecimal(detailMois.getTauxPropriete(), 0);
                if (bTauxProprieteObjet.compareTo(b000) == 0) {
                    bMontantPrimeCal = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                    bMontantSurprimeCal = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);
                    // Calcul sur 12 mois
                    BigDecimal tmp = bMontantPrimeCal.multiply(b12);
                    bMontantPrimeCal = AJNumberFormatter.round(tmp.divide(nbMois, 10, divMode), 0.05, 2, rMode);
                    tmp = bMontantSurprimeCal.multiply(b12);
                    bMontantSurprimeCal = AJNumberFormatter.round(tmp.divide(nbMois, 10, divMode), 0.05, 2, rMode);

                } else {
                    // calcul sur 12 mois
                    BigDecimal bPrime = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                    BigDecimal bPrime3 = bPrime.multiply(b12);
                    bMontantPrimeCal = AJNumberFormatter.round(bPrime3.divide(nbMois, 10, divMode), 0.05, 2, rMode);
                    bPrime = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);
                    bPrime3 = bPrime.multiply(b12);
                    bMontantSurprimeCal = AJNumberFormatter.round(bPrime3.divide(nbMois, 10, divMode), 0.05, 2, rMode);
                }
                restMontantPrimeDetail = bMontantPrimeCal.multiply(neg);
                restMontantSurprimeDetail = bMontantSurprimeCal.multiply(neg);
                // Comparaison pour l'affectation du montant liée
                if (_differenceMontant(montantPrime, restMontantPrimeDetail)
                        && _differenceMontant(montantSurPrime, restMontantSurprimeDetail)) {
                    AJDetailFacture detailMoisTest = new AJDetailFacture();
                    detailMoisTest.setSession(transaction.getSession());
                    detailMoisTest.setIdInterneDetail(detailMois.getAncienneFacture());
                    try {
                        detailMoisTest.retrieve(transaction);
                        JADate vDetailMoisTestDebut = new JADate(detailMoisTest.getDaDebPrime());
                        JADate vDetailMoisTestFin = new JADate(detailMoisTest.getDaFinPrime());
                        JADate vDaDebPrime = new JADate(detailMois.getDaDebPrime());
                        JADate vDaFinPrime = new JADate(detailMois.getDaFinPrime());
                        if ((vDetailMoisTestDebut.getMonth() == vDaDebPrime.getMonth())
                                && (vDetailMoisTestFin.getMonth() == vDaFinPrime.getMonth())
                                && (vDetailMoisTestDebut.getYear() == vDaDebPrime.getYear())
                                && (vDetailMoisTestFin.getYear() == vDaFinPrime.getYear())
                                && detailMoisTest.getIdInterneDetail().equalsIgnoreCase(
                                        detailRestitution.getIdInterneDetail())) {
                            if (bMemePrimeTrouve) {
                                bMemePrime = true;
                            }
                            // On conserve la donnée tel quelle

                        } else if ((vDetailMoisTestDebut.getMonth() != vDaDebPrime.getMonth())
                                || (vDetailMoisTestFin.getMonth() != vDaFinPrime.getMonth())
                                || (vDetailMoisTestDebut.getYear() != vDaDebPrime.getYear())
                                || (vDetailMoisTestFin.getYear() != vDaFinPrime.getYear())) {
                            bMemePrimeTrouve = false;
                            bMemePrime = false;
                            JADate tstDebDate = new JADate(detailMois.getDaDebPrime());
                            JADate tstFinDate = new JADate(detailMois.getDaFinPrime());
                            int tstMoiDep = tstDebDate.getMonth();
                            tstMoiFin = tstFinDate.getMonth();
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
                        e.printStackTrace();
                    }
                }
            }
        }
        if (bTrouve) {
            nbMoisRestourner = 0;
            boolean bdep = false;
            boolean bFin = false;
            for (i = moisDep; i <= tstMoiFin; i++) {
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

            if (moisFin == 2) {
                if (jouFin > 28) {
                    jouFin = 28;
                }
            } else if (moisFin == 4 || moisFin == 6 || moisFin == 9 || moisFin == 11) {
                jouFin = 30;
            } else {
                jouFin = 31;
            }

            // Composition des nouvelles dates à prendre en compte pour la
            // restitution
            // Seulement la prime
            JADate aDate = new JADate(jouDep, moisDep, anDep);
            daDebutRestPrime = aDate.toString();
            aDate = new JADate(jouFin, moisFin, anFin);
            daFinRestPrime = aDate.toString();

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

    /**
     * Detection d'une difference entre une surtaxe et les frais fixes
     */
    private void _ctrlSurtaxes(BTransaction transaction, AJObjetSurtaxeManager surtaxeManager,
            AJFraisFixeFactureFacturationPartielleManager fraisFixeManager) {
        AJObjetSurtaxe surtaxe = null;
        AJControleSurtaxe control = null;
        Hashtable table = new Hashtable();
        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        BigDecimal b100 = JAUtil.createBigDecimal("100");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal b12 = JAUtil.createBigDecimal("12");

        int surtaxeCount = surtaxeManager.size();
        int fraisCount = fraisFixeManager.size();

        // Tableau des surtaxes
        for (int i = 0; i < surtaxeCount; i++) {
            surtaxe = (AJObjetSurtaxe) surtaxeManager.getEntity(i);
            if (table.containsKey(surtaxe.getIdSurtaxe())) {
                control = (AJControleSurtaxe) table.get(surtaxe.getIdSurtaxe());
            } else {
                control = new AJControleSurtaxe();
            }
            control.setIdSurtaxe(surtaxe.getIdType());

            BigDecimal surtaxeTaux = JAUtil.createBigDecimal(surtaxe.getTauxSurtaxe());
            BigDecimal surtaxeSurface = JAUtil.createBigDecimal(surtaxe.getSurfaceSurtaxe());
            BigDecimal tmpFrais = surtaxeTaux.multiply(surtaxeSurface);
            BigDecimal tmpFrais3 = AJNumberFormatter.round(tmpFrais, 0.05, 2, rMode);
            control.setSurtaxeMontant(tmpFrais3.toString());
            if (!table.containsKey(surtaxe.getIdSurtaxe())) {
                table.put(control.getIdSurtaxe(), control);
            }
        }

        // Tableau de comparaison avec les frais fixes

        AJDetailFacture detailFrais = new AJDetailFacture();
        for (int i = 0; i < fraisCount; i++) {
            AJFraisFixeFacture frais = (AJFraisFixeFacture) fraisFixeManager.getEntity(i);
            if (table.containsKey(frais.getIdSurtaxeSpeciale())) {
                control = (AJControleSurtaxe) table.get(frais.getIdSurtaxeSpeciale());
            } else {
                control = new AJControleSurtaxe();
            }
            control.setIdSurtaxe(frais.getIdSurtaxeSpeciale());
            detailFrais.setIdInterneDetail(frais.getIdInterneDetail());
            try {
                detailFrais.retrieve(transaction);
            } catch (Exception e) {
                flagErreur = true;
                e.printStackTrace();
            }
            BigDecimal nbMoi = JAUtil.createBigDecimal(_calculNbMois(detailFrais.getDaDebPrime(),
                    detailFrais.getDaFinPrime()));
            BigDecimal tauxPropr = JAUtil.createBigDecimal(detailFrais.getTauxPropriete(), 0);
            BigDecimal fraisMontant = JAUtil.createBigDecimal(frais.getMontant());

            BigDecimal tmpFrais1 = fraisMontant.multiply(b12);
            if (tauxPropr.compareTo(b000) != 0) {
                BigDecimal bPrime1 = tmpFrais1.multiply(bMille);
                tmpFrais1 = bPrime1.divide(tauxPropr, 10, divMode);
            }
            BigDecimal tmpFrais2 = AJNumberFormatter.round(tmpFrais1.divide(nbMoi, 10, divMode), 0.05, 2, rMode);
            BigDecimal controlFraisMontant = JAUtil.createBigDecimal(control.getFraisMontant()).add(tmpFrais2);
            control.setFraisMontant(controlFraisMontant.toString());
            if (!table.containsKey(frais.getIdSurtaxeSpeciale())) {
                table.put(control.getIdSurtaxe(), control);
            }

        }

        // traitement par rapport aux deux tableaux
        for (Enumeration enumeration = table.elements(); enumeration.hasMoreElements();) {
            control = (AJControleSurtaxe) enumeration.nextElement();
            if (JAUtil.createBigDecimal(control.getFraisMontant(), 0).compareTo(
                    JAUtil.createBigDecimal(control.getSurtaxeMontant(), 0)) != 0) {
                Double diff = Double.valueOf(JAUtil.createBigDecimal(control.getFraisMontant(), 2).subtract(
                        JAUtil.createBigDecimal(control.getSurtaxeMontant(), 2)).toString());
                if ((diff.doubleValue() > 0.500) || (diff.doubleValue() < -0.500)) {
                    if (JAUtil.createBigDecimal(control.getSurtaxeMontant(), 0).compareTo(b000) == 0) {
                        if (JAUtil.createBigDecimal(control.getFraisMontant(), 0).compareTo(b000) != 0) {
                            bObjetRestitution = true;
                            try {
                                if (!BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), daDebutFactObjet,
                                        daFinFactObjet)) {
                                    if (police.getDaFinValidite().equalsIgnoreCase("")
                                            && police.getIdStatutPolice().equalsIgnoreCase("65")) {
                                        bObjetFacturation = true;
                                    }
                                }
                            } catch (Exception e) {
                                flagErreur = true;
                            }
                        }
                    } else {
                        if (JAUtil.createBigDecimal(control.getFraisMontant(), 0).compareTo(b000) != 0) {
                            bObjetRestitution = true;
                        }
                        if (bObjetFacturationSurtaxe) {
                            bObjetRestitution = true;
                        }
                        try {
                            if (!BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), daDebutFactObjet,
                                    daFinFactObjet)) {
                                if (police.getDaFinValidite().equalsIgnoreCase("")
                                        && police.getIdStatutPolice().equalsIgnoreCase("65")) {
                                    bObjetFacturation = true;
                                }
                                if(!daFinFactSurtaxe.equalsIgnoreCase("")){
                                    if (fraisCount > 0) {
                                        bObjetFacturation = false;    
                                    } 
                                }
                            }
                        } catch (Exception e) {
                            flagErreur = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Indique si l'écart absolu entre les deux montants ne dépasse pas 0.60.
     */
    private boolean _differenceMontant(BigDecimal montantPremier, BigDecimal montantSecond) {
        boolean rep = false;
        BigDecimal resultat = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal neg = new BigDecimal("-1");
        BigDecimal diff = JAUtil.createBigDecimal("0.60", 2);
        resultat = montantPremier.subtract(montantSecond);
        if (resultat.signum() == -1) {
            resultat = resultat.multiply(neg);
        }
        if (resultat.compareTo(diff) != 1) {
            rep = true;
        }
        return rep;
    }
}
