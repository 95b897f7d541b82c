package brisaren.bambou.process.facturation;

import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.atc.AJATCManager;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrimeManager;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJFraisFixeFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFraisFixeFactureManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJDate;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JACalendarGregorian;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;

/**
 * Génération des factures par bâtiment.
 */
public class AJGenerationFacturationPartielle extends FWProcess {

    private AJParametreFacturation AJParame = null;

    private String anneeFacturation = new String();
    private AJATC atc = null;
    private AJATCManager atcManager = null;
    private AJBatiment batiment = null;
    private boolean bConsole = true;
    private boolean bFacturationAncienne = false;
    private boolean bMajRelation = false;
    private boolean bNouveauPassage = false;
    private boolean bNouvelleFacture = false;
    private boolean bObjetATC = false;
    private boolean bObjetDejaFacturer = false;
    private boolean bObjetFacturation = false;
    private boolean bObjetFacturationSurtaxe = false;
    private boolean bObjetRestitution = false;
    private BigDecimal bTotalPrime = null;
    private BigDecimal bTotalPrimeAnneeCourante = null;
    private BigDecimal bTotalPrimeAnneePrecedente = null;
    private BigDecimal bTotalPrimeATC = null;
    private BigDecimal bTotalSommeAssuree = null;
    private BigDecimal bTotalSommePrevention = null;
    private BigDecimal bTotalSurprime = null;
    private BigDecimal bTotalSurprimeAnneeCourante = null;
    private BigDecimal bTotalSurprimeAnneePrecedente = null;
    private BigDecimal bTotalSurprimeATC = null;
    private BigDecimal bTotalSurtaxeSpeciale = null;
    private BigDecimal bTotalSurtaxeSpecialeAnneeCourante = null;
    private BigDecimal bTotalSurtaxeSpecialeAnneePrecdente = null;
    private boolean btstRest = false;
    private BTransaction connection = null;
    private String creationFactureSuppression = new String();
    private String daDebutFactAtc = new String();
    private String daDebutFactObjet = new String();
    private String daDebutRestObjet = new String();
    private String daDebutRestPrime = new String();
    private String daFinFactAtc = new String();
    private String daFinFactObjet = new String();
    private String daFinFactSurtaxe = new String();
    private String daFinRestObjet = new String();
    private String daFinRestPrime = new String();
    private String dateDebutFacturation = new String();
    private String dateDebutFacturationActuelle = new String();
    private String dateDebutFacturationAncienne = new String();
    private String dateFacturation = new String();
    private String dateFinFacturation = new String();
    private String dateFinFacturationActuelle = new String();
    private String dateFinFacturationAncienne = new String();
    private String dDateDebutCmp = new String();
    private String dDateFinCmp = new String();
    private AJDetailFacture detail = null;
    private AJDetailFactureFacturationPartielleManager detailManager = null;
    private AJDetailFacture detailRestitution = null;
    private AJDetailFactureFacturationPartielleManager detailRestitutionManager = null;
    private int divMode = 4;
    private AJFacturePrime facture = null;
    private AJFacturePrimeManager factureManager = null;
    private boolean flagAncienneAnnee = false;
    private boolean flagErreur = false;
    private boolean flagFactRest = false;
    private boolean flagInsertionDetail = false;
    private boolean flagMaj = false;
    private String forAnneePrecedente = new String();
    private String forBatimentLettre = new String();
    private String forBatimentNumero = new String();
    private String forIdBatimentInterne = new String();
    private String forIdCommune = new String();
    private String forIdCommuneOFS = new String();
    private String forIdRue = new String();
    private String forIdRueOFS = new String();
    private String forIdTiers = new String();
    private boolean forLettreVide = false;
    private String forNumeroFacture = new String();
    private boolean forRueZero = false;
    private String forTous = new String();
    private AJFraisFixeFacture fraisFixe = null;
    private AJFraisFixeFactureFacturationPartielleManager fraisFixeCtrlManager = null;
    private AJFraisFixeFacture fraisFixeRestitution = null;
    private AJFraisFixeFactureManager fraisFixeRestitutionManager = null;
    private String fromIdCommune = new String();
    private String indice = new String();
    private String justIdCommune = new String();
    private String maxBatimentLettre = new String();
    private String maxBatimentNumero = new String();
    private String maxCommuneOFS = new String();
    private String maxRueOFS = new String();
    private BigDecimal memAdressePaiementTiers = null;
    private String memDaDebutRestObjet = new String();
    private String memDateFactureDebut = new String();
    private String memDateFactureDebutDetail = new String();
    private String memDateFactureFin = new String();
    private String memDateFactureFinDetail = new String();
    private String memNumerobatiment = new String();
    private BigDecimal memNumeroPolice = null;
    private BigDecimal memNumeroPoliceId = null;
    private String memNumeroPoliceIdFacture = null;
    private BigDecimal memNumeroTiers = null;
    private String memPoliceAIJ = new String();
    private String minBatimentLettre = new String();
    private String minBatimentNumero = new String();
    private String minCommuneOFS = new String();
    private String minRueOFS = new String();
    private String msgErreur = new String();
    private int nbErreur = 0;
    private int nbFacture = 0;
    private int nbInsertion = 0;
    private int nbLecture = 0;
    private int nbTransaction = 0;
    private String numeroBatimentFacture = new String();
    private BigDecimal numeroFacture = null;
    private String numeroPassageCreation = new String();
    private String numeroPassageSuppression = new String();
    private AJObjet objet = null;
    private AJParametreFacturation parametre = null;
    private AJPoliceAssurance police = new AJPoliceAssurance();
    private String rabaisPrime = new String();
    private String rabaisSurprime = new String();
    private String rabaisTexte = new String();
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    private AJRelationPolice relationMaj = null;
    private AJRelationPoliceFacturationPartielleBatimentManager relationManager;
    private char rMode = '\u0002';

    private AJObjetSurtaxe surtaxe = null;

    public AJObjetSurtaxeManager surtaxeManager = null;

    private BigDecimal tauxATCPrime = new BigDecimal(0.00);
    private BigDecimal tauxATCSurprime = new BigDecimal(0.00);
    private BigDecimal tauxDroitTimbre = new BigDecimal(0.00);

    private BigDecimal tauxIndice = new BigDecimal(0.00);

    private BigDecimal tauxPrevention = new BigDecimal(0.00);

    public AJGenerationFacturationPartielle() {
    }

    public AJGenerationFacturationPartielle(final BSession session) {
        super(session);
    }

    private void _afficheResultat(final String test) {
        getMemoryLog().logMessage(test, "401001", this.getClass().getName());
        if (!bConsole) {
            System.out.println(test);
        }
    }

    private void _ajouteErreur(final String numero) throws Exception {
        nbErreur++;
        getMemoryLog().logMessage(numero, "401003", this.getClass().getName());
    }

    // *********************************************************************
    // fonction qui calcule le nombre de mois entre deux dates
    // *********************************************************************
    private int _calculNbMois(final String dateDep, final String dateFin) {
        int nbMois = 0;
        int jouDep = 0;
        int moisDep = 0;
        int annDep = 0;
        int jouFin = 0;
        int moisFin = 0;
        int annFin = 0;

        try {
            // Extraire les mois et les annees debut et fin
            JADate debDate = new JADate(dateDep);
            jouDep = debDate.getDay();
            moisDep = debDate.getMonth();
            annDep = debDate.getYear();
            JADate finDate = new JADate(dateFin);
            jouFin = finDate.getDay();
            moisFin = finDate.getMonth();
            annFin = finDate.getYear();
            // si date deb > date fin on retourne 0
            if (BSessionUtil.compareDateFirstGreater(getSession(), dateDep, dateFin)) {
                return nbMois;
            }
            // deux dates comprises dans la même année
            if (annFin == annDep) {
                nbMois = moisFin - moisDep + 1;
            }
            // deux dates comprises dans deux années différentes
            else {
                nbMois = (annFin - annDep - 1) * 12;
                nbMois += 12 - moisDep;
                nbMois += moisFin;
            }
        } catch (Exception e) {
        }
        return nbMois;
    }

    // *********************************************************************
    // fonction qui calcule le nombre de mois entre deux dates
    // *********************************************************************
    private int _calculNbMoisATC(String dateDep, String dateFin, final String dateValiditeObj) {
        int nbMois = 0;
        int jouDep = 0;
        int moisDep = 0;
        int annDep = 0;
        int jouFin = 0;
        int moisFin = 0;
        int annFin = 0;

        try {
            // Extraire les mois et les annees debut et fin
            JADate debDate = new JADate(dateDep);
            jouDep = debDate.getDay();
            annDep = debDate.getYear();
            // si le jour de début est après le 19, on commence au mois suivant
            if (jouDep > 19) {
                moisDep = debDate.getMonth();
                moisDep++;
                if (moisDep == 13) {
                    moisDep = 1;
                    annDep++;
                }
            } else {
                moisDep = debDate.getMonth();
            }
            JADate finDate = new JADate(dateFin);
            jouFin = finDate.getDay();
            annFin = finDate.getYear();
            moisFin = finDate.getMonth();

            String vDateFinMois = new JACalendarGregorian().lastInMonth(dateFin);
            // si la date de fin est la date de validité de l'objet et n'est pas une fin de mois,
            // on s'arrête à la fin du mois précédent
            if ((new JACalendarGregorian().compare(dateFin, dateValiditeObj)) == 0) {
                if ((new JACalendarGregorian().compare(vDateFinMois, dateFin)) != 0) {
                    dateFin = new JACalendarGregorian().addMonths(dateFin, -1);
                    dateFin = new JACalendarGregorian().lastInMonth(dateFin);

                    finDate = new JADate(dateFin);
                    jouFin = finDate.getDay();
                    annFin = finDate.getYear();
                    moisFin = finDate.getMonth();
                }

            }

            // si date deb > date fin on retourne 0
            if (BSessionUtil.compareDateFirstGreater(getSession(), dateDep, dateFin)) {
                return nbMois;
            }
            // deux dates comprises dans la
            // même annee
            if (annFin == annDep) {
                nbMois = moisFin - moisDep + 1;
            }
            // deux dates comprises dans deux annees différentes
            else {
                nbMois = (annFin - annDep - 1) * 12;
                nbMois += 12 - moisDep;
                nbMois += moisFin + 1;
            }
        } catch (Exception e) {
        }
        return nbMois;
    }

    private void _ctrlATC(final BTransaction transaction) {
        boolean bFactureAtc = false;
        int nbr = 0;
        if (!JAUtil.isDateEmpty(objet.getDateDebutVal())) {
            new AJDate();
            String daFinFactAtcMem = AJDate.addJoursJMA(objet.getDateDebutVal(), -1, false);
            try {
                // preparation manager atc
                atcManager = new AJATCManager();
                atcManager.setSession(transaction.getSession());
                atcManager.setForIdObjetInterne(objet.getIdObjetInterne());
                atcManager.setForMotifLiquidationATC("0");
                atcManager.setFromMontantAssureATC("100");
                try {
                    atcManager.find(transaction);
                } catch (Exception e) {
                    flagErreur = true;
                    msgErreur = msgErreur + " S\u00e9lection atc impossible";
                }
                for (int i = 0; i < atcManager.size(); i++) {
                    atc = (AJATC) atcManager.getEntity(i);

                    // date fin relation ?
                    daFinFactAtc = daFinFactAtcMem;
                    if (!relation.getDaFinRelation().equalsIgnoreCase("")) {
                        if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaFinRelation(),
                                daFinFactAtc)) {
                            daFinFactAtc = relation.getDaFinRelation();
                        }
                    }
                    daDebutFactAtc = atc.getDaDebTravaux();
                    if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), relation.getDaDebutRelation(),
                            daDebutFactAtc)) {
                        daDebutFactAtc = relation.getDaDebutRelation();
                    }

                    if (BSessionUtil.compareDateFirstGreater(getSession(), daFinFactAtc, daDebutFactAtc)) {
                        // chercher s'il y a eu restitution
                        detailRestitutionManager = new AJDetailFactureFacturationPartielleManager();
                        detailRestitutionManager.setSession(transaction.getSession());
                        detailRestitutionManager.setForIdProprietaire(relation.getIdTiers());
                        detailRestitutionManager.setForIdPoliceVersion(police.getNumeroPolice());
                        detailRestitutionManager.setForIdDossier(atc.getIdDossier());
                        detailRestitutionManager.setFromDaDebPrime(daDebutFactAtc);
                        try {
                            nbr = detailRestitutionManager.getCount(transaction);
                        } catch (Exception e) {
                            flagErreur = true;
                            msgErreur = msgErreur + " S\u00e9lection restitution impossible";
                        }
                        if (nbr == 0) {
                            bFactureAtc = true;
                        }
                    }
                }
                if (bFactureAtc) {
                    bObjetATC = true;
                }
            } catch (Exception e) {
            }
        }
    }

    private String _ctrlDateFinPoliceVersion(final BTransaction transaction,
            final String daFinRelationPoliceVersion) {
        int nbr = 0;
        String strDate = daFinRelationPoliceVersion;

        AJRelationPoliceManager relDatFinManager = new AJRelationPoliceManager();
        relDatFinManager.setSession(transaction.getSession());
        relDatFinManager.setForIdObjet(relation.getIdObjetInterne());
        relDatFinManager.setForIdTiers(relation.getIdTiers());
        relDatFinManager.setForNumeroPolice(relation.getNumeroPolice());
        relDatFinManager.setForIdSelectionObjetTiersPoliceSansVersion(relation.getNumeroPolice());
        relDatFinManager.setForDateFin("0");
        try {
            nbr = relDatFinManager.getCount(transaction);
            if (nbr == 0) {
                // y a t il une date fin version ?
                if (!police.getDaFinValidite().equalsIgnoreCase("")) {
                    if (daFinRelationPoliceVersion.equalsIgnoreCase("")) {
                        strDate = police.getDaFinValidite();
                    } else {
                        if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), police.getDaFinValidite(), strDate)) {
                            strDate = police.getDaFinValidite();
                        }
                    }
                }
                return strDate;
            } else {
                return "";
            }
        } catch (Exception e) {
            flagErreur = true;
            msgErreur = msgErreur + " Contr\u00f4le date fin police version impossible";
        }
        return strDate;
    }

}
