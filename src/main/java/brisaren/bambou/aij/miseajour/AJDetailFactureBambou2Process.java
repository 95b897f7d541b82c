package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureManager;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJFraisFixeFactureManager;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

/*
 * <p>
 * Ce processus est destiné à mettre à jour le champ primeobjetbase, surprimeobjetbase et SurtaxeSpecialeBase du détail
 * facture du bâtiment
 * </p>
 */

public class AJDetailFactureBambou2Process extends FWProcess {

    // division mode
    private int divMode = BigDecimal.ROUND_HALF_UP;
    // mise à jour prévue
    private boolean flagMaj = true;
    // forcer la mise à jour
    private boolean majForce = false;
    // nombre de commit prévu
    private int nbrCommit = 100;
    // nbr de valeur à traiter
    private int nbrToRead = 100000;
    // mode d'arrondi
    private char rMode = '\u0002';

    public AJDetailFactureBambou2Process() {
        super();
    }

    /**
     * @param parent
     *            brisaren.framework.process.FWProcess
     */
    public AJDetailFactureBambou2Process(FWProcess parent) {
        super(parent);
    }

    /**
     * @param session
     *            brisaren.globall.db.BSession
     */
    public AJDetailFactureBambou2Process(BSession session) {
        super(session);
    }

    /**
     * Calcule le nombre de mois couverts entre la date de début et la date de fin.
     */
    private int _calculNbMois(BISession session, String dateDep, String dateFin) {

        int nbMois = 0;
        int jouDep = 0, moisDep = 0, annDep = 0;
        int jouFin = 0, moisFin = 0, annFin = 0;

        try {
            // get le mois de début
            JADate debDate;
            debDate = new JADate(dateDep);
            jouDep = debDate.getDay();
            moisDep = debDate.getMonth();
            annDep = debDate.getYear();
            // get le mois de fin de la période
            JADate finDate;
            finDate = new JADate(dateFin);
            jouFin = finDate.getDay();
            moisFin = finDate.getMonth();
            annFin = finDate.getYear();

            // Il faut que la date de fin soit plus grande ou égale à la date de
            // début
            if (BSessionUtil.compareDateFirstGreater((BSession) session, dateDep, dateFin)) {
                return nbMois;
            }

            if (annFin == annDep) {
                nbMois = moisFin - moisDep + 1;
            } else {
                nbMois = (annFin - annDep - 1) * 12;
                nbMois += 12 - moisDep + 1;
                nbMois += moisFin;
            }
        } catch (Exception e) {
            // Erreur de date, on ne fait rien
        }
        return nbMois;
    }

    protected void _executeCleanUp() {
        // DO NOTHING
    }

    protected boolean _executeProcess() {

        // Déclaration locale

        BigDecimal montantPrimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal montantSurprimeDetail = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bMontantPrimeCal = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bMontantSurprimeCal = JAUtil.createBigDecimal("0.00", 2);

        BigDecimal bPrime = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bPrime1 = JAUtil.createBigDecimal("0.00", 2);
        BigDecimal bPrime2 = JAUtil.createBigDecimal("0.00", 2);

        BigDecimal b1000 = JAUtil.createBigDecimal("1000");

        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal nbMois = JAUtil.createBigDecimal("0");
        BigDecimal b12 = JAUtil.createBigDecimal("12");
        BigDecimal b00 = JAUtil.createBigDecimal("0");

        // Manager utilisé lors du traitement
        AJDetailFactureManager detailManager = new AJDetailFactureManager();
        detailManager.setSession(getSession());
        detailManager.changeManagerSize(0);
        detailManager.wantLoadPrimaryKeyOnly(false);

        AJFraisFixeFactureManager fraisManager = new AJFraisFixeFactureManager();
        fraisManager.setSession(getSession());
        fraisManager.changeManagerSize(0);

        // Objet manager utilisé au fur et à mesure du traitement
        AJDetailFacture detailMois = null;
        AJFraisFixeFacture frais = null;

        try {
            long time = System.currentTimeMillis();
            long afterAdd = 0, afterCommit = 0;
            int counter = 0;
            int commitCounter = getNbrCommit();

            // Le find est effectué dans une transaction
            detailManager.find(getTransaction());
            // pour tous les détails factures trouvés

            for (int i = 0; i < detailManager.size(); i++) {

                detailMois = (AJDetailFacture) detailManager.getEntity(i);
                if (isMajForce() || JAUtil.isIntegerEmpty(detailMois.getPrimeObjetBase())) {

                    // Recherche les fraisFixes associés à ce détail facture
                    fraisManager.setForIdInterneDetail(detailMois.getIdInterneDetail());
                    fraisManager.find(getTransaction());
                    // Calcule le nombre de mois que à pris cette prime
                    nbMois = JAUtil.createBigDecimal(_calculNbMois(getSession(), detailMois.getDaDebPrime(),
                            detailMois.getDaFinPrime()));

                    // Get le montant présent dans le détail facture
                    montantPrimeDetail = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                    montantSurprimeDetail = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);

                    // Cherche le taux de propriété de l'immeuble
                    BigDecimal bTauxProprieteObjet = JAUtil.createBigDecimal(detailMois.getTauxPropriete(), 0);

                    // Si pas intéressé dans la propriété,
                    // On garde le montant qui  été calculé à l'origine
                    // qu'on réparti sur les 12 mois de l'année
                    if (bTauxProprieteObjet.compareTo(b000) == 0) {
                        // Stock le montant prime
                        bMontantPrimeCal = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                        bMontantSurprimeCal = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);

                        // Répartition du montant sur les 12 mois
                        if (nbMois.compareTo(b12) != 0 && nbMois.compareTo(b00) != 0) {
                            BigDecimal tmp2 = bMontantPrimeCal.multiply(b12);
                            bMontantPrimeCal = AJNumberFormatter.round(
                                    tmp2.divide(nbMois, 10, divMode), 0.05, 2, rMode);

                            tmp2 = bMontantSurprimeCal.multiply(b12);
                            bMontantSurprimeCal = AJNumberFormatter.round(tmp2.divide(nbMois, 10,
                                    divMode), 0.05, 2, rMode);
                        }
                    } else {
                        // Détermine la valeur si le montant était pour un prorata
                        // de propriété de 1000
                        // Prime
                        bPrime = JAUtil.createBigDecimal(detailMois.getMontant(), 2);
                        bPrime1 = bPrime.multiply(b1000);
                        bPrime2 = bPrime1.divide(bTauxProprieteObjet, 10, divMode);
                        if (nbMois.compareTo(b12) != 0 && nbMois.compareTo(b00) != 0) {
                            BigDecimal tmp2 = bPrime2.multiply(b12);
                            bMontantPrimeCal = AJNumberFormatter.round(
                                    tmp2.divide(nbMois, 10, divMode), 0.05, 2, rMode);
                        } else {
                            bMontantPrimeCal = AJNumberFormatter
                                    .round(bPrime2, 0.05, 2, rMode);
                        }

                        // Détermine la valeur si le montant était pour un prorata
                        // de propriété de 1000
                        // Surprime
                        bPrime = JAUtil.createBigDecimal(detailMois.getMontantSurPrime(), 2);
                        bPrime1 = bPrime.multiply(b1000);
                        bPrime2 = bPrime1.divide(bTauxProprieteObjet, 10, divMode);
                        if (nbMois.compareTo(b12) != 0 && nbMois.compareTo(b00) != 0) {
                            BigDecimal tmp2 = bPrime2.multiply(b12);
                            bMontantSurprimeCal = AJNumberFormatter.round(tmp2.divide(nbMois, 10,
                                    divMode), 0.05, 2, rMode);
                        } else {
                            bMontantSurprimeCal = AJNumberFormatter.round(bPrime2, 0.05, 2,
                                    rMode);
                        }
                    }

                    // Maintenant détermine la valeur si le montant était pour
                    // un prorata de propriété de 1000
                    // pour cela, il faut détermine tous les montants des
                    // frais fixes
                    BigDecimal bMontantSurtaxe = JAUtil.createBigDecimal("0.00", 2);
                    for (int j = 0; j < fraisManager.size(); j++) {
                        // Get le montant fraisFixe
                        frais = (AJFraisFixeFacture) fraisManager.getEntity(j);
                        BigDecimal fraisMontant = JAUtil.createBigDecimal(frais.getMontant());
                        // Calcul le montant proportionné avec le nombre de mois
                        BigDecimal tmpFrais1 = fraisMontant.multiply(b12);
                        // Si besoin enlève les propriétés
                        if (bTauxProprieteObjet.compareTo(b000) != 0) {
                            // Retire la propriété
                            bPrime1 = tmpFrais1.multiply(b1000);
                            tmpFrais1 = bPrime1.divide(bTauxProprieteObjet, 10, divMode);
                        }
                        // Additionne au traitement
                        bMontantSurtaxe = bMontantSurtaxe.add(tmpFrais1);
                    }
                    // Répartition sur les 12 mois
                    if (nbMois.compareTo(b00) != 0) {
                        bMontantSurtaxe = AJNumberFormatter.round(bMontantSurtaxe.divide(nbMois, 10,
                                divMode), 0.05, 2, rMode);
                    }

                    // Mise à jour du détail facture
                    detailMois.wantCallMethodAfter(false);
                    detailMois.wantCallMethodBefore(false);
                    detailMois.wantCallValidate(false);
                    detailMois.retrieve(getTransaction());

                    detailMois.setPrimeObjetBase(bMontantPrimeCal.toString());
                    detailMois.setSurprimeObjetBase(bMontantSurprimeCal.toString());
                    detailMois.setSurtaxeSpecialeBase(bMontantSurtaxe.toString());

                    if (isFlagMaj()) {
                        detailMois.update(getTransaction());
                    }

                    afterAdd = System.currentTimeMillis();

                    // Si erreurs, imprime une message d'erreur!
                    if (getTransaction().hasErrors()) {
                        getMemoryLog().logStringBuffer(getTransaction().getErrors(), "Detail facture");
                        getMemoryLog().logMessage("Erreurs avant commit", "401004", "Detail facture");
                        // Sortie prématurée, return false
                        return false;
                    }
                }

                commitCounter--;

                if (commitCounter <= 0) {

                    getTransaction().commit();
                    afterCommit = System.currentTimeMillis();
                    System.out.println(new StringBuffer(String.valueOf(nbrCommit)).append(" détail factures traîtés en ")
                            .append((afterCommit - time) / 60000.0f).append(" min. Committed jusqu'au détail no ")
                            .append(detailMois.getIdInterneDetail()).toString());

                    commitCounter = getNbrCommit();
                }

                // Condition pour sortir de la boucle de traitement
                counter++;
                if (counter > nbrToRead) {
                    break;
                }

            }
            if (commitCounter > 0 && !getTransaction().hasErrors()) {

                getTransaction().commit();
                getTransaction().closeTransaction();
                afterCommit = System.currentTimeMillis();
                System.out.println(new StringBuffer(String.valueOf(nbrCommit)).append(" détails traîtés en ")
                        .append((afterCommit - time) / 60000.0f).append(" min. Committed jusqu'au bâtiment no ")
                        .append(detailMois.getIdInterneDetail()).toString());
            }
        } catch (Exception e) {
            try {
                getTransaction().rollback();
                getTransaction().closeTransaction();
            } catch (Exception k) {
                k.printStackTrace();
            }

            getMemoryLog().logMessage(e.getMessage(), "401004", "Détail facture");
        }
        return !isOnError();
    }

    protected String getEMailObject() {
        String obj;
        if (getMemoryLog().hasErrors()) {
            obj = getSession().getLabel("LABEL_REP_1000");
        } else {
            obj = getSession().getLabel("LABEL_REP_1001");
        }
        return obj;
    }

    public int getNbrCommit() {
        return nbrCommit;
    }

    public int getNbrToRead() {
        return nbrToRead;
    }

    public boolean isFlagMaj() {
        return flagMaj;
    }

    public boolean isMajForce() {
        return majForce;
    }

    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.UPDATE_SHORT;
    }

    /**
     * @param newFlagMaj
     *            boolean
     */
    public void setFlagMaj(boolean newFlagMaj) {
        flagMaj = newFlagMaj;
    }

    public void setMajForce(boolean newMajForce) {
        majForce = newMajForce;
    }

    public void setNbrCommit(int newNbrCommit) {
        nbrCommit = newNbrCommit;
    }

    public void setNbrToRead(int newNbrToRead) {
        nbrToRead = newNbrToRead;
    }
}
