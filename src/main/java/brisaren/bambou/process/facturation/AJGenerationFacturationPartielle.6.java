package brisaren.bambou.process.facturation;

import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJATCManager;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.handler.AJFacturationPartielleHandler;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.bambou.util.XmlEncoder;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;
import brisaren.jade.common.Jade;

import java.io.IOException;
import java.math.BigDecimal;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class AJGenerationFacturationPartielle extends FWProcess {

    private AJATC atc = null;
    private AJATCManager atcManager = null;
    private boolean bConsole = true;
    private boolean bFacturationAncienne = false;
    private BigDecimal bTotalPrimeATC = null;
    private BigDecimal bTotalSurprimeATC = null;
    private String daDebutFactAtc = new String();
    private String daFinFactAtc = new String();
    private String dateDebutFacturationActuelle = new String();
    private String dateDebutFacturationAncienne = new String();
    private String dateFinFacturationActuelle = new String();
    private String dateFinFacturationAncienne = new String();
    private AJDetailFacture detail = null;
    private int divMode = BigDecimal.ROUND_HALF_UP;
    private AJFacturePrime facture = null;
    private boolean flagErreur = false;
    private boolean flagMaj = false;
    private String msgErreur = new String();
    private AJObjet objet = null;
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    private AJRelationPoliceFacturationPartielleBatimentManager relationManager;
    private char rMode = '\u0002';

    private void _erreur(Exception e) {
        getMemoryLog().logMessage(e.getMessage(), "401004",
                this.getClass().getName());
        if (!bConsole) {
            e.printStackTrace();
        }
    }

    /**
     * @see brisaren.framework.process.FWProcess#_executeCleanUp()
     */
    protected void _executeCleanUp() {

    }

    /**
     * @see brisaren.framework.process.FWProcess#_executeProcess()
     */
    protected boolean _executeProcess() {

        try {
            XmlEncoder xe = new XmlEncoder(this);
            xe.parse(new StringBuffer().append(Jade.getInstance().getHomeDir())
                    .append("logs/AJGenerationFacturationPartielle.xml")
                    .toString());
        } catch (java.lang.IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (FactoryConfigurationError fce) {
            fce.printStackTrace();
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        // Mise à jour des codes de facturation des relations
        AJFacturationPartielleHandler handler = AJFacturationPartielleHandler
                .getInstance(getTransaction().getSession());
        handler.AJMajCodeFacturationRelation(getAnneeFacturation());

        setState("Phase recherche des données");
        dateDebutFacturationActuelle =
        new StringBuffer("0101").append(getAnneeFacturation())
                .toString();

        dateFinFacturationActuelle =
        new StringBuffer("3112").append(getAnneeFacturation())
                .toString();

        if (!JAUtil.isStringEmpty(getForAnneePrecedente())
                && getForAnneePrecedente().equalsIgnoreCase("N")) {

            dateDebutFacturationAncienne = "";
            dateFinFacturationAncienne = "";
            bFacturationAncienne = false;

        } else {

            int annOld = new Integer(getAnneeFacturation()).intValue();
            annOld--;

            dateDebutFacturationAncienne = new StringBuffer("0101")
                    .append(annOld).toString();

            dateFinFacturationAncienne = new StringBuffer("3112")
                    .append(annOld).toString();

            bFacturationAncienne = true;
        }

        relationManager = new AJRelationPoliceFacturationPartielleBatimentManager();
        relationManager.setSession(getSession());
        relationManager.changeManagerSize(0);

        try {
            boolean bFlagSuppression = false;
            if ((getNumeroPassageSuppression() != null)
                    && (getNumeroPassageSuppression().length() != 0)) {
                _traiteSuppressionFacture(getTransaction());

                if ((getCreationFactureSuppression() != null)
                        && (getCreationFactureSuppression().length() != 0)) {
                    bFlagSuppression = true;
                }
            }

            if (!bFlagSuppression) {
                _traiteFind(getTransaction());
            }
        } catch (Exception e) {
            _erreur(e);
        }

        return false;
    }

    /***************************************************************************
     * Permet de calculer le montant des primes et des surprimes associées à chaque ATC pour un numéro de facture
     ***************************************************************************
     **/
    private void _factureATC(BTransaction transaction, BigDecimal tauxPropriete,
            BigDecimal tauxObjet) {
        BigDecimal bMontantBase = new BigDecimal(0);
        BigDecimal bMontantSurtaxe = new BigDecimal(0);
        BigDecimal bMille = JAUtil.createBigDecimal("1000");
        JAUtil.createBigDecimal("100");
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        BigDecimal b12 = JAUtil.createBigDecimal("12");
        BigDecimal nbMois = JAUtil.createBigDecimal("0");

        atcManager = new AJATCManager();
        atcManager.setSession(transaction.getSession());
        atcManager.setForIdObjetInterne(objet.getIdObjetInterne());
        atcManager.setForMotifLiquidationATC("0");
        atcManager.setFromMontantAssureATC("100");
        try {
            atcManager.find(transaction);
        } catch (Exception e) {
            e.printStackTrace();
            this.flagErreur = true;
            msgErreur += " Sélection atc impossible";
        }
        String daFinFactAtcMem = AJDate.addJoursJMA(objet.getDateDebutVal(),
                -1, false);
        for (int i = 0; i < atcManager.size(); i++) {
            atc = (AJATC) atcManager.getEntity(i);
            try {
                atc.update(transaction);
            } catch (Exception e) {
                e.printStackTrace();
                this.flagErreur = true;
                msgErreur += " Mise à jour ATC impossible";
            }
            daFinFactAtc = daFinFactAtcMem;

            try {
                if (!relation.getDaFinRelation().equalsIgnoreCase("")
                        && BSessionUtil.compareDateFirstLowerOrEqual(
                                getSession(), relation.getDaFinRelation(),
                                daFinFactAtc)) {
                    daFinFactAtc = relation.getDaFinRelation();
                }
                daDebutFactAtc = atc.getDaDebTravaux();
                if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(),
                        relation.getDaDebutRelation(), daDebutFactAtc)) {
                    daDebutFactAtc = relation.getDaDebutRelation();
                }
                if (BSessionUtil.compareDateFirstGreater(getSession(),
                        daFinFactAtc, daDebutFactAtc)) {

                    // Ajustement de la date de début sur le mois de facturation
                    daDebutFactAtc = AJDate.joursMoisFacturationJMA(
                            daDebutFactAtc, false);
                    nbMois = JAUtil.createBigDecimal(_calculNbMoisATC(
                            daDebutFactAtc, daFinFactAtc, daFinFactAtcMem));
                    if (nbMois.compareTo(b000) == 1) {
                        bMontantBase = new BigDecimal(0);
                        bMontantSurtaxe = new BigDecimal(0);
                        BigDecimal bTauxBase = new BigDecimal(0);
                        BigDecimal bTauxSurprime = new BigDecimal(0);
                        if (!atc.getTauxBaseATC().equalsIgnoreCase("")) {
                            bTauxBase = new BigDecimal(atc.getTauxBaseATC());
                        }
                        if (!atc.getMontantPriFac().equalsIgnoreCase("")) {
                            bMontantBase = new BigDecimal(atc.getMontantPriFac());
                        }
                        if (atc.getIdTypeATC().equalsIgnoreCase(
                                atc.getID_CODE_TRANSFORMATION())) {
                            if (!atc.getTauxSurprimeATC().equalsIgnoreCase("")) {
                                bTauxSurprime = new BigDecimal(atc
                                        .getTauxSurprimeATC());
                            }
                            if (!atc.getMontantSurpriFac().equalsIgnoreCase(
                                    "")) {
                                bMontantSurtaxe = new BigDecimal(atc
                                        .getMontantSurpriFac());
                            }
                        }

                        _testNumeroBatimentFacture(transaction);

                        detail = new AJDetailFacture();
                        detail.setSession(transaction.getSession());
                        detail.setFlagCtrl(true);
                        detail.setIdNumeroInterneFacture(facture
                                .getIdNumeroInterneFacture());
                        detail.setDaDebPrime(daDebutFactAtc);
                        detail.setDaFinPrime(daFinFactAtc);
                        detail.setIdBatiment(objet.getBatiment().getIdBatiment());
                        detail.setIdObjetInterne(objet.getIdObjetInterne());
                        detail.setIdDossier(atc.getIdDossier());
                        detail.setSommeAssureeObjet(atc.getMontantAssureATC());
                        detail.setIdInterneRelation(relation
                                .getIdInterneRelation());
                        detail.setIdObjet(objet.getIdObjet());
                        detail.setCodeTri("0");
                        detail.setIndice(getIndice());
                        detail.setTaux(atc.getTauxBaseATC());
                        detail.setTauxSurPrime(atc.getTauxSurprimeATC());
                        detail.setTauxPropriete(tauxPropriete.toString());
                        detail.setSommeAssureeObjetBase(objet.getSommeAssuree());
                        if (tauxPropriete.compareTo(b000) == 0) {
                            detail.setMontant(AJNumberFormatter.round(bMontantBase
                                            .multiply(nbMois).divide(b12,
                                                    10, divMode),
                                            0.05, 2, rMode).toString());
                            detail
                                    .setMontantSurPrime(AJNumberFormatter
                                            .round(bMontantSurtaxe
                                                    .multiply(nbMois).divide(
                                                            b12, 10, divMode),
                                                    0.05, 2, rMode).toString());
                            detail.setSommeAssureeObjet(atc.getMontantAssureATC());
                        } else {
                            detail.setMontant(AJNumberFormatter.round(bMontantBase
                                            .multiply(tauxPropriete)
                                            .divide(bMille, 10, divMode)
                                            .multiply(nbMois)
                                            .divide(b12, 10, divMode),
                                            0.05, 2, rMode).toString());
                            detail.setMontantSurPrime(AJNumberFormatter
                                            .round(bMontantSurtaxe
                                                    .multiply(tauxPropriete)
                                                    .divide(bMille, 3, divMode)
                                                    .multiply(nbMois)
                                                    .divide(b12, 10, divMode),
                                            0.05, 2, rMode).toString());
                            BigDecimal bTmpSomme = JAUtil.createBigDecimal(atc
                                    .getMontantAssureATC());
                            bTmpSomme = bTmpSomme.multiply(tauxPropriete);
                            BigDecimal bTmpSomme2 = AJNumberFormatter.round(
                                    bTmpSomme.divide(bMille, 10, divMode), 0.05, 2,
                                    rMode);
                            bTmpSomme2 = AJNumberFormatter.round(bTmpSomme2, 10.0,
                                    0, rMode);
                            detail.setSommeAssureeObjet(bTmpSomme2.toString());
                        }
                        bTotalPrimeATC = bTotalPrimeATC
                                .add(JAUtil.createBigDecimal(detail.getMontant()));
                        bTotalSurprimeATC = bTotalSurprimeATC.add(JAUtil
                                .createBigDecimal(detail.getMontantSurPrime()));
                        setFlagInsertionDetail(true);
                        try {
                            if (!flagMaj) {
                                detail.add(transaction);
                                if (!detail.isOnError()) {
                                    _majRelation(transaction);
                                }
                            }
                        } catch (Exception e) {
                            this.flagErreur = true;
                            e.printStackTrace();
                        }
                        if (detail.isOnError() || flagErreur) {
                            this.flagErreur = true;
                            msgErreur += " Erreur insertion détail atc n° "
                                    + getObjet().getIdObjet().toString();
                        }
                    }
                }
            } catch (Exception e) {
                // Erreur ignorée, on passe à l'ATC suivant
            }
        }
    }

}
