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
import brisaren.bambou.db.batiment.AJObjetLocauxCommunManager;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.handler.AJFacturationPartielleHandler;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.bambou.util.XmlEncoder;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JACalendarGregorian;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAException;
import brisaren.globall.util.JAUtil;
import brisaren.jade.common.Jade;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import org.xml.sax.SAXException;

/**
 * Génération des factures par bâtiment.
 *
 * Partial billing generation process. Checks the relation between an insurance policy and a
 * building object, decides whether the object is billed in the period, and works out the
 * billing and restitution date windows.
 *
 * Process generating the partial invoices from the building-policy relations.
 */
public class AJGenerationFacturationPartielle extends FWProcess {

	/**
	 * AJParame can be set but is never read in this class. The parametre field, which has its own
	 * getter and setter, is a separate field.
	 */
	private AJParametreFacturation AJParame = null;

    private String anneeFacturation = new String();
    private AJATC atc = null;
    private AJATCManager atcManager = null;
    private AJBatiment batiment = null;
	/**
	 * bConsole is true by default. With that value the console messages in the deletion routine
	 * are suppressed, as they are printed only when it is false.
	 */
	private boolean bConsole = true;
    private boolean bFacturationAncienne = false;
    private boolean bMajRelation = false;
    private boolean bNouveauPassage = false;
    private boolean bNouvelleFacture = false;
	private boolean bObjetATC = false; // True si l'objet est atc
    private boolean bObjetDejaFacturer = false;
	private boolean bObjetFacturation = false; // True si l'objet a une facturation partielle a etablir
	// initialisation indicateur surtaxe à facturer
	private boolean bObjetFacturationSurtaxe = false;
	private boolean bObjetRestitution = false; // True si l'objet contient une restitution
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
	private String daDebutFactAtc = new String(); // Date de début d'atc sur l'objet
	private String daDebutFactObjet = new String(); // Date de début de facturation sur l'objet
	private String daDebutRestObjet = new String(); // Date de début de restitution sur l'objet
    private String daDebutRestPrime = new String();
    private String daFinFactAtc = new String();
	private String daFinFactObjet = new String(); // Date de fin de facturation sur l'objet
	private String daFinFactSurtaxe = new String(); // Date de fin de facturation de la surtaxe
	private String daFinRestObjet = new String(); // Date de fin de restitution sur l'objet
    private String daFinRestPrime = new String();
	private String dateDebutFacturation = new String(); // Date de début de facturation du process
    private String dateDebutFacturationActuelle = new String();
    private String dateDebutFacturationAncienne = new String();
    private String dateFacturation = new String();
	private String dateFinFacturation = new String(); // Date de fin de facturation du process
    private String dateFinFacturationActuelle = new String();
    private String dateFinFacturationAncienne = new String();
	/** date de début de la période de comparaison */
	private String dDateDebutCmp = new String();
    private String dDateFinCmp = new String();
    private AJDetailFacture detail = null;
    private AJDetailFactureFacturationPartielleManager detailManager = null;
	// détail à traiter
	private AJDetailFacture detailRestitution = null;
	/** manager des détails à restituer 'mode comparaison' */
	private AJDetailFactureFacturationPartielleManager detailRestitutionManager = null;
    /**
     * Rounding mode for the 10-decimal divisions used when amounts are brought to a yearly value.
     * Used for the 10-decimal intermediate divisions. rMode is passed separately to the final 0.05
     * rounding.
     */
    private int divMode = BigDecimal.ROUND_HALF_UP;
    private AJFacturePrime facture = null;
    private AJFacturePrimeManager factureManager = null;
    private boolean flagAncienneAnnee = false;
	private boolean flagErreur = false; // Panique a bord flag d'erreur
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
	private String memDaDebutRestObjet = new String(); // Date memo récupération de la date début restitution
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
	private String msgErreur = new String(); // Message d'erreur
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
	/**
	 * This is the only entity field created up front; every other entity and manager field starts
	 * as null until a setter or the deletion routine assigns it.
	 */
	private AJPoliceAssurance police = new AJPoliceAssurance();
    private String rabaisPrime = new String();
    private String rabaisSurprime = new String();
    private String rabaisTexte = new String();
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    private AJRelationPolice relationMaj = null;
    private AJRelationPoliceFacturationPartielleBatimentManager relationManager = null;
    /**
     * Mode passed to AJNumberFormatter.round for rounding to 0.05.
     */
    private char rMode = '\u0002';

    private AJObjetSurtaxe surtaxe = null;

	/** manager sur surtaxes */
	public AJObjetSurtaxeManager surtaxeManager = null;

	/**
	 * The rates start at zero, built from the double 0.0. The setters replace them with whatever
	 * BigDecimal is passed in, including null.
	 */
	private java.math.BigDecimal tauxATCPrime = new java.math.BigDecimal(0.0);
	private java.math.BigDecimal tauxATCSurprime = new java.math.BigDecimal(0.0);
	private java.math.BigDecimal tauxDroitTimbre = new java.math.BigDecimal(0.0);

	private java.math.BigDecimal tauxIndice = new java.math.BigDecimal(0.0);

	private java.math.BigDecimal tauxPrevention = new java.math.BigDecimal(0.0);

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

	private void _ctrlObjet(BTransaction transaction) throws Exception {

		String dDateValiditeObjet = "";
		boolean bErreurFacture = flagErreur;
		String msgFacture = msgErreur;
		flagErreur = false;
		msgErreur = "";

		bObjetFacturation = true;
		bObjetATC = false;
		bObjetRestitution = false;

		//Recherche la police
		police = new AJPoliceAssurance();
		police.setSession(transaction.getSession());
		police.setIdPoliceInterne(relation.getIdPoliceAssurance());
		try {
			police.retrieve(transaction);
		} catch (Exception e) {
			flagErreur = true;
		}
		if (police.isOnError() || flagErreur) {
			flagErreur = true;
			msgErreur = msgErreur + " Police non trouv\u00e9";
		}

		//Recherche l'objet
		objet = new AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(relation.getIdObjetInterne());
		try {
			objet.retrieve(transaction);
			objet.getBatiment().getIdBatiment();
		} catch (Exception e) {
			flagErreur = true;
		}
		if (objet.isOnError() || flagErreur) {
			flagErreur = true;
			msgErreur = msgErreur + " Objet non trouv\u00e9";
			bObjetFacturation = false;
		} else {
			// Type "628" and an insured sum of exactly "0.00" both exclude the object from
			// billing; the sum test is a string match, so "0" or "0.0" would not match.
			if (objet.getIdType().equalsIgnoreCase("628") || objet.getSommeAssuree().equalsIgnoreCase("0.00")) {
				bObjetFacturation = false;
			} else {
				boolean bTstDateValidite = false;
				if (!JAUtil.isDateEmpty(objet.getDateDebutVal())) {
					try {
						// A validity start later than the process end date means the object is not
						// yet valid in the period; if the comparison throws, the flag stays false
						// and the object is treated as valid.
						bTstDateValidite = BSessionUtil.compareDateFirstGreater(getSession(), objet.getDateDebutVal(), dateFinFacturation);
					} catch (Exception e) {
					}
				}
				if (bTstDateValidite) {
					bObjetFacturation = false;
				} else {
					//Si date de fin relation <= date de debut relation controle si un detail de facture existe
					if (!relation.getDaFinRelation().equalsIgnoreCase("")) {
						try {
							if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaFinRelation(), relation.getDaDebutRelation())) {
								detailRestitutionManager = new AJDetailFactureFacturationPartielleManager();
								detailRestitutionManager.setSession(transaction.getSession());
								detailRestitutionManager.setForIdInterneRelation(relation.getIdInterneRelation());
								detailRestitutionManager.setForIdOjetInterne(relation.getIdObjetInterne());
								
								// A count of zero means nothing was ever billed for this relation
								// and object, so there is nothing to bill or restitute.
								int nbrdetail = detailRestitutionManager.getCount(transaction);
								if (nbrdetail == 0) {
									bObjetFacturation = false;
								}
							}
						} catch (Exception e) {
							flagErreur = true;
						}
					}
				}
			}
		}
		// All window fields are reset here because they are instance fields reused from the
		// previous relation; without the reset, stale restitution dates would carry over.
		if (bObjetFacturation) {
			daDebutRestObjet = "";
			daFinRestObjet = "";
			memDaDebutRestObjet = "";
			daFinFactSurtaxe = "";
			daDebutFactObjet = relation.getDaDebutRelation();
			daDebutFactAtc = relation.getDaDebutRelation();
			daFinFactObjet = dateFinFacturation;
			//Date de validité de l'objet
			if (!objet.getDateDebutVal().equalsIgnoreCase("")) {
				try {
					if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), objet.getDateDebutVal(), dateDebutFacturation)) {
						if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getDateDebutVal(), dateFinFacturation)) {
							dDateValiditeObjet = objet.getDateDebutVal();
						}
					}
				} catch (Exception e) {
					flagErreur = true;
				}
			}
			//Controle restitution
			if (!objet.getDaRadiationObjet().equalsIgnoreCase("")
				|| !objet.getBatiment().getDaRadiationBatiment().equalsIgnoreCase("")
				|| !relation.getDaFinRelation().equalsIgnoreCase("")
				|| !police.getDaFinValidite().equalsIgnoreCase("")
				|| !dDateValiditeObjet.equalsIgnoreCase("")) {

				try {
					if (!relation.getDaFinRelation().equalsIgnoreCase("")) {
						// A relation end date takes priority over the policy end date: the policy
						// end date is only looked at when the relation has no end.
						daDebutRestObjet = _ctrlDateFinPoliceVersion(transaction, relation.getDaFinRelation());
						memDaDebutRestObjet = AJDate.addJoursJMA(relation.getDaFinRelation(), 1, false);
					} else {
						if (!police.getDaFinValidite().equalsIgnoreCase("")) {
							// The radiation dates below keep the earliest of all end dates found;
							// an empty daDebutRestObjet means no end date has been found yet.
							if (daDebutRestObjet.equalsIgnoreCase("")) {
								daDebutRestObjet = police.getDaFinValidite();
							} else {
								if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), police.getDaFinValidite(), daDebutRestObjet)) {
									daDebutRestObjet = police.getDaFinValidite();
								}
							}
						}
					}
					if (!objet.getDaRadiationObjet().equalsIgnoreCase("")) {
						if (daDebutRestObjet.equalsIgnoreCase("")) {
							daDebutRestObjet = objet.getDaRadiationObjet();
						} else {
							if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getDaRadiationObjet(), daDebutRestObjet)) {
								daDebutRestObjet = objet.getDaRadiationObjet();
							}
						}
					}
					if (!objet.getBatiment().getDaRadiationBatiment().equalsIgnoreCase("")) {
						if (daDebutRestObjet.equalsIgnoreCase("")) {
							daDebutRestObjet = objet.getBatiment().getDaRadiationBatiment();
						} else {
							if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getBatiment().getDaRadiationBatiment(), daDebutRestObjet)) {
								daDebutRestObjet = objet.getBatiment().getDaRadiationBatiment();
							}
						}
					}
					// Restitution starts the day after the earliest end date, and the surtaxe is
					// billed up to that end date. Example: end 31.03 gives daFinFactSurtaxe 31.03
					// and restitution from 01.04.
					if (!daDebutRestObjet.equalsIgnoreCase("")) {
						daFinFactSurtaxe = daDebutRestObjet;
						daDebutRestObjet = AJDate.addJoursJMA(daDebutRestObjet, 1, false);
					}
					//Date de début de validité de l'objet
					if (!dDateValiditeObjet.equalsIgnoreCase("")) {
						if (daDebutRestObjet.equalsIgnoreCase("")) {
							daDebutRestObjet = dDateValiditeObjet;
						} else {
							if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), dDateValiditeObjet, dateDebutFacturation)) {
								if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), dDateValiditeObjet, daDebutRestObjet)) {
									if (relation.getDaFinRelation().equalsIgnoreCase("")) {
										daDebutRestObjet = dDateValiditeObjet;
									}
								}
							}
						}
					}
				} catch (Exception e) {
					flagErreur = true;
				}
				// Restitution always runs up to the process end date once any end or validity date
				// exists.
				daFinRestObjet = dateFinFacturation;
			}

			//controle du debut assurance de la police
			try {
				// The billing start is pushed to the latest of relation start, policy start,
				// process start and the object validity start. Example: relation 01.01, policy
				// 15.02, process 01.03 gives 01.03.
				if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), police.getDaDebutValidite(), daDebutFactObjet)) {
					daDebutFactObjet = police.getDaDebutValidite();
				}
				if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), dateDebutFacturation, daDebutFactObjet)) {
					daDebutFactObjet = dateDebutFacturation;
				}
			} catch (Exception e) {
				flagErreur = true;
			}
			//Date de début de validité de l'objet
			if (!dDateValiditeObjet.equalsIgnoreCase("")) {
				try {
					if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), dDateValiditeObjet, daDebutFactObjet)) {
						daDebutFactObjet = dDateValiditeObjet;
					}
				} catch (Exception e) {
					flagErreur = true;
				}
			}
			//Controle fin de relation
			if (!relation.getDaFinRelation().equalsIgnoreCase("")) {
				try {
					// The billing end is pulled back to the earliest of process end, relation end,
					// policy end, object radiation and building radiation.
					if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaFinRelation(), daFinFactObjet)) {
						daFinFactObjet = relation.getDaFinRelation();
					}
				} catch (Exception e) {
					flagErreur = true;
				}
			}
			//Controle fin assurance
			if (!police.getDaFinValidite().equalsIgnoreCase("")) {
				try {
					if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), police.getDaFinValidite(), daFinFactObjet)) {
						daFinFactObjet = police.getDaFinValidite();
					}
				} catch (Exception e) {
					flagErreur = true;
				}
			}
			//Controle fin object
			if (!objet.getDaRadiationObjet().equalsIgnoreCase("")) {
				try {
					if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getDaRadiationObjet(), daFinFactObjet)) {
						daFinFactObjet = objet.getDaRadiationObjet();
					}
				} catch (Exception e) {
					flagErreur = true;
				}
			}
			//Controle fin batiment
			if (!objet.getBatiment().getDaRadiationBatiment().equalsIgnoreCase("")) {
				try {
					if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getBatiment().getDaRadiationBatiment(), daFinFactObjet)) {
						daFinFactObjet = objet.getBatiment().getDaRadiationBatiment();
					}
				} catch (Exception e) {
					flagErreur = true;
				}
			}

			try {
				// A start on or after the end, including a single day where both are equal, leaves
				// no period to bill and cancels billing.
				if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), daDebutFactObjet, daFinFactObjet)) {
					bObjetFacturation = false;
				}
			} catch (Exception e) {
				flagErreur = true;
			}

			//Contrôle la restitution de facturation
			_ctrlRestitutionFacturation(transaction);
			// The ATC check is skipped when isFlagAncienneAnnee() returns true.
			if (!isFlagAncienneAnnee()) {
				_ctrlATC(transaction);
			}
		}
		if (flagErreur) {
			_ajouteErreur(msgErreur);
			bObjetFacturation = false;
			bObjetATC = false;
			bObjetRestitution = false;
		}
		flagErreur = flagErreur || bErreurFacture;
		msgErreur = msgFacture;
	}

	/***************************************************************************
	 * lance les contrôles de restitution des diff mois et facturation
	 */
	private void _ctrlRestitutionFacturation(BTransaction transaction) {

		BigDecimal bMille = JAUtil.createBigDecimal("1000");
		BigDecimal bCent = JAUtil.createBigDecimal("100");
		BigDecimal b000 = JAUtil.createBigDecimal("0");
		BigDecimal bMontantPrime000 = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bTauxBaseDetail = JAUtil.createBigDecimal("0.000",3);
		BigDecimal bTauxSurprimeDetail = JAUtil.createBigDecimal("0.000",3);
		BigDecimal bMontantPrimeDetail = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bMontantSurprimeDetail = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bTauxProprieteDetail = JAUtil.createBigDecimal("0",0);
		BigDecimal nbMois = JAUtil.createBigDecimal("0");
		BigDecimal b12 = JAUtil.createBigDecimal("12");
		String dDateDebut = new String();
		String dDateFin = new String();

		/* initialisation période de décision de comparaison:lors de calculs sur plusieurs détails..
		 * on les compare à la période complète du détail subsitué*/
		dDateDebutCmp = new String(daDebutRestObjet);
		dDateFinCmp = new String(daFinRestObjet);

		btstRest = false;

		// initialisation des taux courant relation,montant courant objet,et *montant mensualisé*
		BigDecimal bTauxProprieteObjet = JAUtil.createBigDecimal(relation.getTauxPropriete(),0);

		BigDecimal bTauxBaseObjet = JAUtil.createBigDecimal(objet.getTauxPrime(),3);
		BigDecimal bTauxSurprimeObjet = JAUtil.createBigDecimal(objet.getTauxSurtaxe(),3);
		BigDecimal bMontantPrimeObjet = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bMontantSurprimeObjet = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bMontantPrimeObjetComp = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bMontantSurprimeObjetComp = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bMontantTotalPrimeObjet = JAUtil.createBigDecimal("0.00",2);
		BigDecimal bMontantTotalSurprimeObjet = JAUtil.createBigDecimal("0.00",2);

		// montants selon la propriété si différente de « 0 »

		if (bTauxProprieteObjet.compareTo(b000) == 0) {
			bMontantPrimeObjet = JAUtil.createBigDecimal(objet.getMontantPrime(),2);
			bMontantSurprimeObjet = JAUtil.createBigDecimal(objet.getMontantSurtaxe(),2);
		} else {
			// CAS: Propriété est différente de 0%
			// MontantTotal= (Montant * propriété /1'000)
			BigDecimal bPrime = JAUtil.createBigDecimal(objet.getMontantPrime());
			BigDecimal bPrime1 = bPrime.multiply(bTauxProprieteObjet);
			bMontantPrimeObjet = AJNumberFormatter.round((bPrime1.divide(bMille,10,divMode)),0.05,2,rMode);

			bPrime = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
			bPrime1 = bPrime.multiply(bTauxProprieteObjet);
			bMontantSurprimeObjet = AJNumberFormatter.round((bPrime1.divide(bMille,10,divMode)),0.05,2,rMode);
		}

		// appel des détails à restituer et contrôle pour chaque détail
		// période de restitution entre débours de restitution et date du détail
		detailRestitutionManager = new AJDetailFactureFacturationPartielleManager();
		detailRestitutionManager.setSession(transaction.getSession());
		detailRestitutionManager.setForIdPoliceInterne(relation.getIdPoliceAssurance());
		detailRestitutionManager.setForIdOjetInterne(relation.getIdObjetInterne());
		detailRestitutionManager.setFromDaDebPrime(dateDebutFacturation);
		detailRestitutionManager.setJustDaFinPrime(dateFinFacturation);
		detailRestitutionManager.setForIdDossier("0");

		try {
			detailRestitutionManager.find(transaction);
		} catch (Exception e) {
			flagErreur = true;
			msgErreur += " Sélection restitution impossible";
		}
		if (!flagErreur) {

			for (int i = 0; i < detailRestitutionManager.size(); i++) {
				detailRestitution = (AJDetailFacture) detailRestitutionManager.getEntity(i);
				bTauxProprieteDetail = JAUtil.createBigDecimal(detailRestitution.getTauxPropriete(),3);
				bTauxBaseDetail = JAUtil.createBigDecimal(detailRestitution.getTaux(),3);
				bTauxSurprimeDetail = JAUtil.createBigDecimal(detailRestitution.getTauxSurPrime(),3);
				bMontantPrimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontant(),2);
				bMontantSurprimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime(),2);
				btstRest = false;
				boolean btstChgVal = false;
				bObjetFacturationSurtaxe = false;

				// contrôle existence d'un détail équivalent déjà facturé si aucun détail payé.. on peux restituer
				detailManager = new AJDetailFactureFacturationPartielleManager();
				detailManager.setSession(transaction.getSession());
				detailManager.setForIdOjetInterne(relation.getIdObjetInterne());
				detailManager.setForIdProprietaire(relation.getIdTiers());
				detailManager.setForIdPoliceVersion(police.getNumeroPolice());
				detailManager.setFromAncienneFacture("1");
				detailManager.setFromDaDebPrime(dateDebutFacturation);
				detailManager.setJustDaFinPrime(dateFinFacturation);

				try {
					detailManager.find(transaction);
				} catch (Exception e) {
					flagErreur = true;
				}

				if (bMontantPrimeDetail.compareTo(bMontantPrime000) == 1) {
					// calcul des montants comparatifs pour chaque restitution
					nbMois = JAUtil.createBigDecimal(_calculNbMois(detailRestitution.getDaDebPrime(),detailRestitution.getDaFinPrime()));
					if (bTauxProprieteObjet.compareTo(b000) == 0) {
						bMontantPrimeObjet = JAUtil.createBigDecimal(objet.getMontantPrime(),2);
						bMontantSurprimeObjet = JAUtil.createBigDecimal(objet.getMontantSurtaxe(),2);
						BigDecimal tmp = bMontantPrimeObjet.multiply(nbMois);
						bMontantPrimeObjetComp = AJNumberFormatter.round(tmp.divide(b12,10,divMode),0.05,2,rMode);
						tmp = bMontantSurprimeObjet.multiply(nbMois);
						bMontantSurprimeObjetComp = AJNumberFormatter.round(tmp.divide(b12,10,divMode),0.05,2,rMode);
					} else {
						BigDecimal bPrime = JAUtil.createBigDecimal(objet.getMontantPrime());
						BigDecimal bPrime1 = bPrime.multiply(bTauxProprieteObjet);
						BigDecimal bPrime2 = bPrime1.divide(bMille,10,divMode);
						BigDecimal bPrime3 = bPrime2.multiply(nbMois);
						bMontantPrimeObjetComp = AJNumberFormatter.round((bPrime3.divide(b12,10,divMode)),0.05,2,rMode);

						bPrime = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
						bPrime1 = bPrime.multiply(bTauxProprieteObjet);
						bPrime2 = bPrime1.divide(bMille,10,divMode);
						bPrime3 = bPrime2.multiply(nbMois);
						bMontantSurprimeObjetComp = AJNumberFormatter.round((bPrime3.divide(b12,10,divMode)),0.05,2,rMode);
					}

					// si aucun objet déjà facturé et base de calcul différent
					if ((detailManager.size() == 0)
						&& ((bTauxProprieteDetail.compareTo(bTauxProprieteObjet) != 0)
							|| (bTauxBaseDetail.compareTo(bTauxBaseObjet) != 0)
							|| (bTauxSurprimeDetail.compareTo(bTauxSurprimeObjet) != 0)
							|| (bMontantPrimeDetail.compareTo(bMontantPrimeObjetComp) != 0)
							|| (bMontantSurprimeDetail.compareTo(bMontantSurprimeObjetComp) != 0))) {
						// changement de valeur dans le détail..
						try {
							if (BSessionUtil.compareDateFirstGreater(getSession(),detailRestitution.getDaDebPrime(),daDebutRestObjet)) {
								daDebutRestObjet = detailRestitution.getDaDebPrime();
							}
						} catch (Exception e) {
							flagErreur = true;
						}
						daFinRestObjet = detailRestitution.getDaFinPrime();
						btstChgVal = true;

						// contôle des périodes de concordance..
						bObjetDejaFacturer = false;
						_ctrlRestitutionMois(transaction);
						if (bObjetDejaFacturer) {
							// changement de valeur que dans les mois déjà facturés..
							bObjetFacturation = false;
							bObjetFacturationSurtaxe = true;
						}
					}

					dDateDebut = detailRestitution.getDaDebPrime();
					dDateFin = detailRestitution.getDaFinPrime();

					try {
						if (BSessionUtil.compareDateEqual(getSession(),dDateDebut,daDebutFactObjet)
							&& BSessionUtil.compareDateEqual(getSession(),dDateFin,daFinFactObjet)
							&& (bMontantPrimeDetail.compareTo(bMontantPrimeObjetComp) == 0
								&& bMontantSurprimeDetail.compareTo(bMontantSurprimeObjetComp) == 0)) {
							// les détails sont deja facturés sans erreur..
							bObjetFacturation = false;
							bObjetFacturationSurtaxe = true;
						} else {
							// montants du détail ramenés sur 12 mois
							if ((bTauxProprieteObjet.compareTo(b000) == 0)) {
								// montants sur 12 MOIS si taux de propriété de "0"
								// Montant A=montantPrime), Montant B=montantSurprime
								// MontantTotal=Montant multiplié par 12
								// MontantTotal divisé par le nombre de mois.
								bMontantPrimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontant(),2);
								bMontantSurprimeDetail = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime(),2);
								BigDecimal tmp = bMontantPrimeDetail.multiply(b12);
								bMontantPrimeDetail = AJNumberFormatter.round(tmp.divide(nbMois,10,divMode),0.05,2,rMode);
								tmp = bMontantSurprimeDetail.multiply(b12);
								bMontantSurprimeDetail = AJNumberFormatter.round(tmp.divide(nbMois,10,divMode),0.05,2,rMode);

							} else {
								// taux propriété <> " 0"
								// MontantTotal = Montant*12/Mois

								BigDecimal bPrime = JAUtil.createBigDecimal(detailRestitution.getMontant(),2);
								BigDecimal bPrime3 = bPrime.multiply(b12);
								bMontantPrimeDetail = AJNumberFormatter.round(bPrime3.divide(nbMois,10,divMode),0.05,2,rMode);

								bPrime = JAUtil.createBigDecimal(detailRestitution.getMontantSurPrime(),2);
								bPrime3 = bPrime.multiply(b12);
								bMontantSurprimeDetail = AJNumberFormatter.round(bPrime3.divide(nbMois,10,divMode),0.05,2,rMode);
							}

							// première vérification des périodes facturées..
							_ctrlRestitutionMois(
								transaction,
								bMontantPrimeDetail,
								bMontantSurprimeDetail,
								detailRestitution.getDaDebPrime(),
								detailRestitution.getDaFinPrime());

							// certaines avec le mois en cours ne sont pas facturés
							if (!btstChgVal
								&& BSessionUtil.compareDateEqual(getSession(),dDateDebut,daDebutFactObjet)
								&& _differenceMontant(bMontantPrimeDetail,bMontantPrimeObjet)
								&& _differenceMontant(bMontantSurprimeDetail,bMontantSurprimeObjet)) {
								bObjetFacturation = false;
							}
						}
					} catch (Exception e) {
						flagErreur = true;
					}

					surtaxeManager = new AJObjetSurtaxeManager();
					surtaxeManager.setSession(transaction.getSession());
					surtaxeManager.setForIdObjetInterne(relation.getIdObjetInterne());

					// manager des frais fixes à contrôler..
					fraisFixeCtrlManager = new AJFraisFixeFactureFacturationPartielleManager();
					fraisFixeCtrlManager.setSession(transaction.getSession());
					fraisFixeCtrlManager.setForIdObjetInterne(relation.getIdObjetInterne());
					fraisFixeCtrlManager.setForIdProprietaire(relation.getIdTiers());
					fraisFixeCtrlManager.setForIdPoliceVersion(police.getNumeroPolice());
					fraisFixeCtrlManager.setFromDaDebPrime(dateDebutFacturation);
					fraisFixeCtrlManager.setJustDaFinPrime(dateFinFacturation);
					fraisFixeCtrlManager.setForIdDossier("0");

					try {
						int nbrObj = surtaxeManager.getCount(transaction);
						int nbrRest = fraisFixeCtrlManager.getCount(transaction);

						if ((nbrObj > 0) || (nbrRest > 0)) {
							surtaxeManager.find(transaction);
							fraisFixeCtrlManager.find(transaction);
							_ctrlSurtaxes(transaction, surtaxeManager, fraisFixeCtrlManager);
						}

					} catch (Exception e) {
						flagErreur = true;
						e.printStackTrace();
					} finally {
						if (flagErreur) {
							msgErreur += " Erreur ctrl restitution frais fixes objet n° " + getObjet().getIdObjet().toString();
						}
					}
				}
			}
		}
	}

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

	/*
	 * Bills a single object: builds the billing detail, updates the running totals, tracks
	 * the billing date range, and records the surcharge fixed fees.
	 */
	private void _factureObjet(BTransaction transaction, String idObjetInterne, BigDecimal tauxPropriete, BigDecimal tauxObjet) {

		BigDecimal taux = tauxPropriete;

		BigDecimal nbMois = JAUtil.createBigDecimal("0");
		BigDecimal bMille = JAUtil.createBigDecimal("1000");
		BigDecimal b000 = JAUtil.createBigDecimal("0");
		BigDecimal b12 = JAUtil.createBigDecimal("12");

		objet = new AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(idObjetInterne);

		surtaxeManager = new AJObjetSurtaxeManager();
		surtaxeManager.setSession(transaction.getSession());
		surtaxeManager.setForIdObjetInterne(idObjetInterne);

		try {
			objet.retrieve(transaction);
		} catch (Exception e) {
			flagErreur = true;
			e.printStackTrace();
		}

		if (objet.isOnError() || flagErreur) {
			flagErreur = true;
			msgErreur += " Objet non trouvé";

		} else {
			_testNumeroBatimentFacture(transaction);
			detail = new AJDetailFacture();
			detail.setSession(transaction.getSession());

			detail.setFlagCtrl(true);
			detail.setIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
			detail.setDaDebPrime(daDebutFactObjet);
			detail.setDaFinPrime(daFinFactObjet);
			detail.setIdBatiment(objet.getBatiment().getIdBatiment());
			detail.setIdObjetInterne(objet.getIdObjetInterne());
			detail.setIdInterneRelation(relation.getIdInterneRelation());
			detail.setIdObjet(objet.getIdObjet());
			detail.setCodeTri("2");
			nbMois = JAUtil.createBigDecimal(_calculNbMois(daDebutFactObjet,daFinFactObjet));
			detail.setIndice(getIndice());
			detail.setTaux(objet.getTauxPrime());
			detail.setTauxSurPrime(objet.getTauxSurtaxe());
			detail.setTauxPropriete(taux.toString());
			detail.setSommeAssureeObjetBase(objet.getSommeAssuree());

			if (taux.compareTo(b000) == 0) {

				BigDecimal tmp = JAUtil.createBigDecimal(objet.getMontantPrime());
				BigDecimal tmp2 = tmp.multiply(nbMois);
				BigDecimal tmp3 = AJNumberFormatter.round(tmp2.divide(b12, 10, divMode),0.05,2,rMode);
				detail.setMontant(tmp3.toString());

				tmp = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
				tmp2 = tmp.multiply(nbMois);
				tmp3 = AJNumberFormatter.round(tmp2.divide(b12, 10, divMode),0.05,2,rMode);
				detail.setMontantSurPrime(tmp3.toString());

				bTotalSommeAssuree = bTotalSommeAssuree.add(JAUtil.createBigDecimal(objet.getSommeAssuree()));

				tmp = JAUtil.createBigDecimal(objet.getMontantConPolFeu());
				tmp2 = tmp.multiply(nbMois);
				tmp3 = AJNumberFormatter.round(tmp2.divide(b12, 10, divMode),0.05,2,rMode);

				bTotalSommePrevention = bTotalSommePrevention.add(tmp3);

				detail.setSommeAssureeObjet(objet.getSommeAssuree());
				detail.setMontantPrevention(tmp3.toString());

			} else {
				BigDecimal bPrime = JAUtil.createBigDecimal(objet.getMontantPrime());
				BigDecimal bPrime1 = bPrime.multiply(taux);
				BigDecimal bPrime2 = bPrime1.divide(bMille, 10, divMode);
				BigDecimal bPrime3 = bPrime2.multiply(nbMois);
				BigDecimal bPrime4 = AJNumberFormatter.round(bPrime3.divide(b12, 10, divMode),0.05,2,rMode);
				detail.setMontant(bPrime4.toString());

				bPrime = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
				bPrime1 = bPrime.multiply(taux);
				bPrime2 = bPrime1.divide(bMille, 3, divMode);
				bPrime3 = bPrime2.multiply(nbMois);
				bPrime4 = AJNumberFormatter.round(bPrime3.divide(b12, 10, divMode),0.05,2,rMode);
				detail.setMontantSurPrime(bPrime4.toString());

				BigDecimal bTmpSomme = JAUtil.createBigDecimal(objet.getSommeAssuree());
				bTmpSomme = bTmpSomme.multiply(taux);
				BigDecimal bTmpSomme2 = AJNumberFormatter.round(bTmpSomme.divide(bMille, 10, divMode),0.05,2,rMode);
				bTmpSomme2 = AJNumberFormatter.round(bTmpSomme2, 10.0, 0,rMode);
				bTotalSommeAssuree = bTotalSommeAssuree.add(bTmpSomme2);
				detail.setSommeAssureeObjet(bTmpSomme2.toString());

				BigDecimal bTmpPrev = JAUtil.createBigDecimal(objet.getMontantConPolFeu());
				bTmpPrev = bTmpPrev.multiply(taux);
				BigDecimal bTmpPrev2 = bTmpPrev.divide(bMille, 10, divMode);
				BigDecimal bTmpPrev3 = bTmpPrev2.multiply(nbMois);
				BigDecimal bTmpPrev4 = AJNumberFormatter.round(bTmpPrev3.divide(b12, 10, divMode),0.05,2,rMode);
				bTotalSommePrevention = bTotalSommePrevention.add(bTmpPrev4);
				detail.setMontantPrevention(bTmpPrev4.toString());
			}

			bTotalPrime = bTotalPrime.add(JAUtil.createBigDecimal(detail.getMontant()));

			bTotalSurprime = bTotalSurprime.add(JAUtil.createBigDecimal(detail.getMontantSurPrime()));

			if (isFlagAncienneAnnee()) {

				bTotalPrimeAnneePrecedente = bTotalPrimeAnneePrecedente.add(JAUtil.createBigDecimal(detail.getMontant()));
				bTotalSurprimeAnneePrecedente = bTotalSurprimeAnneePrecedente.add(JAUtil.createBigDecimal(detail.getMontantSurPrime()));
			} else {
				bTotalPrimeAnneeCourante= bTotalPrimeAnneeCourante.add(JAUtil.createBigDecimal(detail.getMontant()));
				bTotalSurprimeAnneeCourante = bTotalSurprimeAnneeCourante.add(JAUtil.createBigDecimal(detail.getMontantSurPrime()));
			}
			if (JAUtil.isStringEmpty(getMemDateFactureDebutDetail())) {
				setMemDateFactureDebutDetail(detail.getDaDebPrime());
			} else {
				try {
					if (BSessionUtil.compareDateFirstLower(getSession(),
							detail.getDaDebPrime(),
							getMemDateFactureDebutDetail())
							&& BSessionUtil.compareDateFirstGreaterOrEqual(
									getSession(), detail.getDaDebPrime(),
									dateDebutFacturation)) {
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
					if (BSessionUtil.compareDateFirstGreater(getSession(),
							detail.getDaFinPrime(),
							getMemDateFactureFinDetail())) {
						setMemDateFactureFinDetail(detail.getDaFinPrime());
					}
				} catch (Exception e) {
					flagErreur = true;
					e.printStackTrace();
				}
			}

			try {
				setFlagInsertionDetail(true);
				if (!flagMaj) {

					detail.add(transaction);
					if (!detail.isOnError()) {

						_majRelation(transaction);
					}
				}

			} catch (Exception e) {
				flagErreur = true;

				e.printStackTrace();
			}
			if (detail.isOnError() || flagErreur) {

				flagErreur = true;
				msgErreur += (" Erreur insertion détail objet n° " + getObjet()
						.getIdObjet().toString());
			}
			try {
				int nbr = surtaxeManager.getCount(transaction);

				if (nbr > 0) {
					surtaxeManager.find(transaction);
					for (int i = 0; i < surtaxeManager.size(); i++) {
						surtaxe = (AJObjetSurtaxe) surtaxeManager.getEntity(i);
						fraisFixe = new AJFraisFixeFacture();
						fraisFixe.setSession(transaction.getSession());
						fraisFixe.setFlagControle(true);
						fraisFixe.setIdInterneDetail(detail.getIdInterneDetail());
						fraisFixe.setIdInterneSurtaxe(surtaxe.getIdType());
						fraisFixe.setIdSurtaxeSpeciale(surtaxe.getIdType());
						fraisFixe.setTauxFact(surtaxe.getTauxSurtaxe());
						fraisFixe.setMontant("0.00");

						BigDecimal bTauxSurtaxe = new BigDecimal(surtaxe.getTauxSurtaxe());
						BigDecimal bSurfaceSurtaxe = new BigDecimal(surtaxe
								.getSurfaceSurtaxe());

						BigDecimal bSurTotal = JAUtil.createBigDecimal("0.00");

						if (surtaxe.getSurfaceSurtaxe() != null) {
							if (taux.compareTo(b000) == 0) {

								BigDecimal tmpFrais = bTauxSurtaxe.multiply(bSurfaceSurtaxe);
								BigDecimal tmpFrais2 = tmpFrais.multiply(nbMois);
								BigDecimal tmpFrais3 = AJNumberFormatter.round(tmpFrais2.divide(b12, 10, divMode),0.05,2,rMode);

								bSurTotal = tmpFrais3;

								fraisFixe.setMontant(tmpFrais3.toString());
							} else {
								BigDecimal tmpFrais = bTauxSurtaxe.multiply(bSurfaceSurtaxe);
								BigDecimal tmpFrais1 = tmpFrais.multiply(taux.multiply(nbMois));
								BigDecimal tmpFrais2 = AJNumberFormatter.round(tmpFrais1.divide(bMille.multiply(b12), 10, divMode),0.05,2,rMode);

								bSurTotal = tmpFrais2;
							}
						}
						fraisFixe.setMontant(bSurTotal.toString());
						if (!flagMaj)
							fraisFixe.add(transaction);

						if (fraisFixe.isOnError())
							flagErreur = true;
						else
							bTotalSurtaxeSpeciale = bTotalSurtaxeSpeciale.add(bSurTotal);
					}
				}
			} catch (Exception e) {
				flagErreur = true;
				e.printStackTrace();
			} finally {
				if (flagErreur) {
					msgErreur += (" Erreur frais fixes objet n° " + getObjet()
							.getIdObjet().toString());
				}
			}

		}
	}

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

    /**
     * Updates the relation row for the current relation at most once per instance: bMajRelation is
     * set before the retrieve, so a failed retrieve or update is never retried on a later call.
     */
    private void _majRelation(BTransaction transaction) {
        if (!bMajRelation) {
            bMajRelation = true;
            relationMaj = new AJRelationPolice();
            ((BEntity) relationMaj).setSession(transaction.getSession());
            relationMaj.setIdInterneRelation(relation.getIdInterneRelation());
            ((BEntity) relationMaj).wantCallMethodAfter(false);
            ((BEntity) relationMaj).wantCallMethodBefore(false);
            try {
                ((BEntity) relationMaj).retrieve(transaction);
                relationMaj.setFlagLigneTraitee(new Boolean(true));
                relationMaj.setBMajFlagFacturation(true);
                transaction.disableSpy();
                relationMaj.setUpdateSpy(false);
                ((BEntity) relationMaj).update(transaction);
            } catch (Exception e) {
                // Errors are appended to msgErreur instead of thrown, so processing continues and
                // the caller has to check flagErreur.
                flagErreur = true;
                String msgErreur = this.msgErreur;
                this.msgErreur = new StringBuffer(String.valueOf(msgErreur))
                        .append(" Erreur maj relation objet n\u00b0 ").append(getObjet().getIdObjet().toString())
                        .toString();
                e.printStackTrace();
            } finally {
                transaction.enableSpy();
                ((BEntity) relationMaj).wantCallMethodAfter(true);
                ((BEntity) relationMaj).wantCallMethodBefore(true);
                relationMaj.setUpdateSpy(true);
            }
        }
    }

    /**
     * Runs only when the object has a building tantieme; an empty tantieme or a failed lookup of
     * the common premises leaves without invoicing anything.
     */
    private void _recOBjetLocauxCommun(BTransaction transaction) {
        if (!objet.getTantiemeBatiment().equalsIgnoreCase("")) {
            // Both rates are read from the current relation and object before the loop, because
            // the loop reassigns the objet field for every common premise it visits.
            BigDecimal tauxProprietaire = JAUtil.createBigDecimal(relation.getTauxPropriete());
            BigDecimal tauxObjet = JAUtil.createBigDecimal(objet.getTantiemeBatiment());
            AJObjetLocauxCommunManager locauxManager = new AJObjetLocauxCommunManager();
            ((BAccessBean) locauxManager).setSession(transaction.getSession());
            locauxManager.setForIdBatimentInterne(objet.getIdBatimentInterne());
            try {
                ((BManager) locauxManager).find(transaction);
            } catch (Exception e) {
                flagErreur = true;
                String msgErreur = this.msgErreur;
                this.msgErreur = new StringBuffer(String.valueOf(msgErreur))
                        .append(" S\u00e9lection objet commun impossible").toString();
                e.printStackTrace();
            }
            // flagErreur may already be true from an earlier step, which also skips the loop here.
            if (!flagErreur) {
                for (int i = 0; i < ((BManager) locauxManager).size(); i++) {
                    // Overwrites the objet field, so after this method objet points to the last
                    // common premise, not to the object that was being processed.
                    objet = (AJObjet) ((BManager) locauxManager).getEntity(i);
                    _factureObjet(transaction, objet.getIdObjetInterne(), tauxProprietaire, tauxObjet);
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Chooses the invoice recipient: with no management relation on the police, the owner of the
     * relation gets the invoice under role "61"; otherwise the first relation found supplies
     * tiers, role and payment address.
     */
    private void _recPersonneFacture(BTransaction transaction) {
        int nbr = 0;
        AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
        ((BAccessBean) recGeranceManager).setSession(transaction.getSession());
        recGeranceManager.setForIdPolice(relation.getIdPoliceAssurance());
        try {
            // If the count fails nbr stays 0, so the owner branch still runs and fills the invoice
            // even though flagErreur is set.
            nbr = ((BManager) recGeranceManager).getCount(transaction);
        } catch (Exception e) {
            flagErreur = true;
            String msgErreur = this.msgErreur;
            this.msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Erreur relation Police Count()")
                    .toString();
            e.printStackTrace();
        }
        if (nbr == 0) {
            facture.setIdTiers(relation.getIdTiers());
            facture.setRoleFacture("61");
            facture.setIdAdressePmtInterne(relation.getTiers(transaction).getIdAdressePmt());
        } else {
            try {
                ((BManager) recGeranceManager).find(transaction);
                AJRelationPolice relationGerance = (AJRelationPolice) ((BManager) recGeranceManager).getEntity(0);
                facture.setIdTiers(relationGerance.getIdTiers());
                facture.setRoleFacture(relationGerance.getIdRolePolice());
                facture.setIdAdressePmtInterne(relationGerance.getTiers().getIdAdressePmt());
            } catch (Exception e) {
                e.printStackTrace();
                flagErreur = true;
                String msgErreur = this.msgErreur;
                this.msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Erreur relation Police Find()")
                        .toString();
            }
        }
    }

    /**
     * Same choice as _recPersonneFacture, but for a police given by id, falling back to the
     * remembered tiers and payment address instead of the current relation; memNumeroTiers and
     * memAdressePaiementTiers must already be set.
     */
    private void _recPersonneFactureFinale(BTransaction transaction, BigDecimal idPolice) {
        int nbr = 0;
        AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
        ((BAccessBean) recGeranceManager).setSession(transaction.getSession());
        recGeranceManager.setForIdPolice(idPolice.toString());
        try {
            nbr = ((BManager) recGeranceManager).getCount(transaction);
        } catch (Exception e) {
            flagErreur = true;
            String msgErreur = this.msgErreur;
            this.msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Erreur relation Police Count()")
                    .toString();
            e.printStackTrace();
        }
        if (nbr == 0) {
            facture.setIdTiers(memNumeroTiers.toString());
            facture.setIdAdressePmtInterne(memAdressePaiementTiers.toString());
            facture.setRoleFacture("61");
        } else {
            try {
                ((BManager) recGeranceManager).find(transaction);
                AJRelationPolice relationGerance = (AJRelationPolice) ((BManager) recGeranceManager).getEntity(0);
                facture.setIdTiers(relationGerance.getIdTiers());
                facture.setIdAdressePmtInterne(relationGerance.getTiers().getIdAdressePmt());
                facture.setRoleFacture(relationGerance.getIdRolePolice());
            } catch (Exception e) {
                e.printStackTrace();
                flagErreur = true;
                String msgErreur = this.msgErreur;
                this.msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Erreur relation Police Find()")
                        .toString();
            }
        }
    }

    // Keeps the smallest building number seen so far for the current invoice
    private void _testNumeroBatimentFacture(BTransaction transaction) {
        // A TreeMap compares keys as strings, so "smallest" follows lexical order, e.g. "120"
        // sorts before "99"; the sentinel "99999999999999" set for a new invoice loses to any real
        // number of the same length or shorter that starts with a lower digit.
        TreeMap tree = new TreeMap<>();
        tree.put(objet.getBatiment().getIdBatiment(), null);
        tree.put(numeroBatimentFacture, null);
        numeroBatimentFacture = tree.firstKey().toString();
    }

    /**
     * Starts a new invoice header or widens the period of the current one; relation must already
     * hold the row being processed and the mem* numbers must not be null.
     */
    private void _traiteEntete(BTransaction transaction) throws Exception {
        BigDecimal b000 = JAUtil.createBigDecimal("0");
        // Enters only when the police id is unset (zero) or differs from the remembered one; rows
        // of the same police id leave the header untouched.
        if (memNumeroPoliceId.compareTo(b000) == 0
                || memNumeroPoliceId.compareTo(JAUtil.createBigDecimal(relation.getIdPoliceAssurance())) != 0) {
            // Same tiers and same police number but another police id: the row joins the invoice
            // that is already open, and only the billing period is extended.
            if (memNumeroTiers.compareTo(b000) != 0
                    && memNumeroTiers.compareTo(JAUtil.createBigDecimal(relation.getIdTiers())) == 0
                    && memNumeroPolice.compareTo(b000) != 0
                    && memNumeroPolice.compareTo(JAUtil.createBigDecimal(relation.getNumeroPolice())) == 0) {
                memNumeroPoliceId = JAUtil.createBigDecimal(relation.getIdPoliceAssurance());
                police = new AJPoliceAssurance();
                ((BEntity) police).setSession(transaction.getSession());
                police.setIdPoliceInterne(relation.getIdPoliceAssurance());
                ((BEntity) police).retrieve(transaction);
                if (((BAccessBean) police).isOnError()) {
                    flagErreur = true;
                    msgErreur = new StringBuffer("Police non trouv\u00e9e N\u00b0 : ")
                            .append(police.getIdPoliceInterne()).append("/ ").append(relation.getIdInterneRelation())
                            .toString();
                } else {
                    // Moves the start back to the police start date when that date lies between
                    // the process start and the current start; otherwise it falls back to the
                    // process start if that is earlier.
                    if (BSessionUtil.compareDateFirstLowerOrEqual(((BProcess) this).getSession(),
                            police.getDaDebutValidite(), memDateFactureDebut)
                            && BSessionUtil.compareDateFirstGreaterOrEqual(((BProcess) this).getSession(),
                            police.getDaDebutValidite(), dateDebutFacturation)) {
                        memDateFactureDebut = police.getDaDebutValidite();
                    } else if (BSessionUtil.compareDateFirstLowerOrEqual(((BProcess) this).getSession(),
                            dateDebutFacturation, memDateFactureDebut)) {
                        memDateFactureDebut = dateDebutFacturation;
                    }
                    // A police with no end date is treated as open, so the period can run up to
                    // the process end.
                    if (JAUtil.isDateEmpty(police.getDaFinValidite())) {
                        if (BSessionUtil.compareDateFirstGreaterOrEqual(((BProcess) this).getSession(),
                                dateFinFacturation, memDateFactureFin)) {
                            memDateFactureFin = dateFinFacturation;
                        }
                    } else if (BSessionUtil.compareDateFirstLowerOrEqual(((BProcess) this).getSession(),
                            dateFinFacturation, police.getDaFinValidite())
                            && BSessionUtil.compareDateFirstGreaterOrEqual(((BProcess) this).getSession(),
                            police.getDaFinValidite(), memDateFactureFin)) {
                        memDateFactureFin = police.getDaFinValidite();
                    }
                }
            } else {
                // A header change closes the previous invoice first; on the very first row there
                // is none to close.
                if (bNouvelleFacture) {
                    _traiteFinFacture(transaction);
                }
                bNouvelleFacture = true;
                // Error state is reset per invoice, so a failure on one police does not block the
                // following ones.
                flagErreur = false;
                msgErreur = "";
                setFlagInsertionDetail(false);
                // Sentinel larger than any real building number, so the first call to
                // _testNumeroBatimentFacture replaces it.
                numeroBatimentFacture = "99999999999999";
                // Only set when still zero here; the definitive value is set again further down
                // once the police was found.
                if (memNumeroPoliceId.compareTo(b000) == 0) {
                    memNumeroPoliceId = JAUtil.createBigDecimal(relation.getIdPoliceAssurance());
                }
                memNumeroPoliceIdFacture = relation.getIdPoliceAssurance();
                memNumeroPolice = JAUtil.createBigDecimal(relation.getNumeroPolice());
                memNumeroTiers = JAUtil.createBigDecimal(relation.getIdTiers());
                memAdressePaiementTiers = JAUtil.createBigDecimal(relation.getTiers(transaction).getIdAdressePmt());
                // All totals restart at zero with two decimals for every new invoice.
                bTotalPrime = JAUtil.createBigDecimal("0.00");
                bTotalPrimeAnneePrecedente = JAUtil.createBigDecimal("0.00");
                bTotalPrimeAnneeCourante = JAUtil.createBigDecimal("0.00");
                bTotalSurprime = JAUtil.createBigDecimal("0.00");
                bTotalSurprimeAnneePrecedente = JAUtil.createBigDecimal("0.00");
                bTotalSurprimeAnneeCourante = JAUtil.createBigDecimal("0.00");
                bTotalPrimeATC = JAUtil.createBigDecimal("0.00");
                bTotalSurprimeATC = JAUtil.createBigDecimal("0.00");
                bTotalSurtaxeSpeciale = JAUtil.createBigDecimal("0.00");
                bTotalSurtaxeSpecialeAnneePrecdente = JAUtil.createBigDecimal("0.00");
                bTotalSurtaxeSpecialeAnneeCourante = JAUtil.createBigDecimal("0.00");
                bTotalSommeAssuree = JAUtil.createBigDecimal("0.00");
                bTotalSommePrevention = JAUtil.createBigDecimal("0.00");
                facture = new AJFacturePrime();
                ((BEntity) facture).setSession(transaction.getSession());
                police = new AJPoliceAssurance();
                ((BEntity) police).setSession(transaction.getSession());
                police.setIdPoliceInterne(relation.getIdPoliceAssurance());
                memPoliceAIJ = relation.getIdPoliceAssurance();
                ((BEntity) police).retrieve(transaction);
                if (((BAccessBean) police).isOnError()) {
                    flagErreur = true;
                    msgErreur = new StringBuffer("Police non trouv\u00e9e N\u00b0 : ")
                            .append(police.getIdPoliceInterne()).append("/ ").append(relation.getIdInterneRelation())
                            .toString();
                } else {
                    msgErreur = new StringBuffer("Police n\u00b0 : ").append(police.getIdPoliceAIJ()).toString();
                    memPoliceAIJ = new StringBuffer(String.valueOf(memPoliceAIJ)).append(" ")
                            .append(police.getIdPoliceAIJ()).toString();
                    facture.setAnneeFacture(getAnneeFacturation());
                    facture.setDateFacture(getDateFacturation());
                    // The invoice period is the process period clipped to the police validity:
                    // start is the later of the two starts, end the earlier of the two ends.
                    if (BSessionUtil.compareDateFirstGreaterOrEqual(((BProcess) this).getSession(),
                            dateDebutFacturation, police.getDaDebutValidite())) {
                        facture.setDaDebFacturation(dateDebutFacturation);
                    } else {
                        facture.setDaDebFacturation(police.getDaDebutValidite());
                    }
                    if (JAUtil.isDateEmpty(police.getDaFinValidite())) {
                        facture.setDaFinFacturation(dateFinFacturation);
                    } else if (BSessionUtil.compareDateFirstLowerOrEqual(((BProcess) this).getSession(),
                            dateFinFacturation, police.getDaFinValidite())) {
                        facture.setDaFinFacturation(dateFinFacturation);
                    } else {
                        facture.setDaFinFacturation(police.getDaFinValidite());
                    }
                    // If clipping made the end earlier than the start, e.g. a police that ended
                    // before the process start, the end reverts to the process end.
                    if (BSessionUtil.compareDateFirstLower(((BProcess) this).getSession(),
                            facture.getDaFinFacturation(), facture.getDaDebFacturation())) {
                        facture.setDaFinFacturation(dateFinFacturation);
                    }
                    // These remembered dates are the ones later widened by the same-police branch
                    // above.
                    memDateFactureDebut = facture.getDaDebFacturation();
                    memDateFactureFin = facture.getDaFinFacturation();
                    setMemDateFactureDebutDetail("");
                    setMemDateFactureFinDetail("");
                    facture.setNumeroPassageCreation(numeroPassageCreation.toString());
                    facture.setIdTypeFacture("71");
                    facture.setFlanumComptabilisationForce("2");
                    facture.setCodeFactureRefaire("2");
                    facture.setIdProprietaire(relation.getIdTiers());
                    facture.setIdPoliceInterne(relation.getIdPoliceAssurance());
                    memNumeroPoliceId = JAUtil.createBigDecimal(relation.getIdPoliceAssurance());
                    // Sets tiers, role and payment address on the invoice; it must run before the
                    // add so that they are stored.
                    _recPersonneFacture(transaction);
                    // intValue drops any decimals of numeroFacture, and numeroFacture must be set
                    // before this point.
                    facture.setNumeroFactureAIJ(new Integer(numeroFacture.intValue()).toString());
                    // When flagMaj is true the invoice is prepared but not inserted here.
                    if (!flagMaj) {
                        ((BEntity) facture).add(transaction);
                    }
                    if (((BAccessBean) facture).isOnError()) {
                        flagErreur = true;
                        msgErreur = "Insertion facture impossible";
                    }
                }
            }
        }
    }

	private void _traiteFind(BTransaction transaction) throws Exception {

		int compteur = 0;
		String sRes = new String();

		nbLecture = 0;
		nbInsertion = 0;
		nbErreur = 0;

		bNouvelleFacture = false;

		police = new AJPoliceAssurance();
		police.setSession(transaction.getSession());

		BigDecimal bBig0 = JAUtil.createBigDecimal("0");

		memNumeroPolice = JAUtil.createBigDecimal("0");
		memNumeroTiers = JAUtil.createBigDecimal("0");
		memAdressePaiementTiers = JAUtil.createBigDecimal("0");
		memNumeroPoliceId = JAUtil.createBigDecimal("0");
		memNumeroPoliceIdFacture = " ";
		memNumerobatiment = "0";
		bNouveauPassage = false;

		numeroPassageCreation = AJParametreFacturation._incNumeroPassageCreationFacture().toString();

		if (!bConsole) {
			System.out.println((new StringBuffer("-> Heure d\u00e9but : ")).append(Calendar.getInstance().getTime())
					.toString());
		}

		parametre = new AJParametreFacturation();
		setTauxDroitTimbre(AJParametreFacturation._recTauxDroitTimbreAnnee(transaction, getAnneeFacturation())
				.setScale(5, BigDecimal.ROUND_HALF_UP));
		setTauxPrevention(AJParametreFacturation._recTauxPrenventionAnnee(transaction, getAnneeFacturation()).setScale(
				5, BigDecimal.ROUND_HALF_UP));
		setTauxIndice(AJParametreFacturation._recTauxIndiceAnnee(getTransaction(), getAnneeFacturation()));
		numeroFacture = parametre.getProchainNumeroFacturePartielle(transaction, getAnneeFacturation());

		if (tauxDroitTimbre.compareTo(bBig0) != 1) {
			flagErreur = true;
			msgErreur += " Taux droit de timbre non trouv\u00e9 ou \u00e9gal \u00e0 0";
		}

		if (tauxPrevention.compareTo(bBig0) != 1) {
			flagErreur = true;
			msgErreur += " Taux pr\u00e9vention non trouv\u00e9 ou \u00e9gal \u00e0 0";
		}

		if (tauxIndice.compareTo(bBig0) != 1) {
			flagErreur = true;
			msgErreur += " Taux indice non trouv\u00e9 ou \u00e9gal \u00e0 0";
		} else {
			indice = AJFmt.fmtVl0(getTauxIndice().toString());
		}

		if (numeroFacture.compareTo(bBig0) != 1) {
			flagErreur = true;
			msgErreur += " Prochain numero de facture non trouv\u00e9 ou \u00e9gal \u00e0 0";
		}

		if (JAUtil.createBigDecimal(numeroPassageCreation).compareTo(bBig0) != 1) {
			flagErreur = true;
			msgErreur += " Prochain num\u00e9ro de passage non trouv\u00e9 ou \u00e9gal \u00e0 0";
		}

		if (!bConsole) {
			System.out.println("-> Lancement de la cr\u00e9ation des factures...");
		}

		if (!flagErreur) {

			setState("Phase recherche des donn\u00e9es");

			relationManager.setFromIdCommune(getFromIdCommune());
			relationManager.setJustIdCommune(getJustIdCommune());
			relationManager.setForIdTiers(getForIdTiers());
			relationManager.setForIdCommune(getForIdCommune());
			relationManager.setForIdCommuneOFS(getForIdCommuneOFS());
			relationManager.setForIdRue(getForIdRue());
			relationManager.setForIdRueOFS(getForIdRueOFS());
			relationManager.setForBatimentNumero(getForBatimentNumero());
			relationManager.setForLettreVide(getForLettreVide());
			relationManager.setForBatimentLettre(getForBatimentLettre());
			relationManager.setForIdBatimentInterne(getForIdBatimentInterne());
			relationManager.setLigneModifiee("O");
			if (!JAUtil.isStringEmpty(getForTous())) {

				if (forTous.equalsIgnoreCase("O")) {
					relationManager.setLigneModifiee("");
				}

			}

			relationManager.wantCallMethodBeforeFind(true);
			relationManager.find(transaction, BManager.SIZE_NOLIMIT);

			setState("Phase cr\u00e9ation des factures");
			setProgressScaleValue(relationManager.size());
			sRes = (new StringBuffer(" Manager contains ")).append(relationManager.size()).append(" elements:")
					.toString();
			_afficheResultat(sRes);
			sRes = (new StringBuffer("->                : ")).append(Calendar.getInstance().getTime())
					.toString();
			_afficheResultat(sRes);

			flagErreur = false;
			msgErreur = "";

			for (int i = 0; i < relationManager.size(); i++) {
				nbLecture++;

				if (++compteur == 101) {
					if (!bConsole) {
						System.out.println((new StringBuffer(" Etat : ")).append(nbLecture).append(" ")
								.append(Calendar.getInstance().getTime()).toString());
					}
					compteur = 1;
				}

				relation = (AJRelationPoliceFacturationPartielleBatiment) relationManager.getEntity(i);
				bMajRelation = false;

				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaDebutRelation(),
						dateFinFacturationAncienne)) {

					if (!memNumerobatiment.equalsIgnoreCase(relation.getIdBatimentInterne())) {

						memNumerobatiment = relation.getIdBatimentInterne();
						if (bNouveauPassage) {
							bNouveauPassage = false;
							numeroPassageCreation = AJParametreFacturation._incNumeroPassageCreationFacture()
									.toString();
						}

					}

					if (bFacturationAncienne) {
						dateDebutFacturation = dateDebutFacturationAncienne;
						dateFinFacturation = dateFinFacturationAncienne;

						setFlagAncienneAnnee(true);
						_ctrlObjet(transaction);

						if (!(bObjetFacturation || bObjetATC || bObjetRestitution)) {
							;
						} else {
							_traiteEntete(transaction);
							if (!flagErreur) {
								_traiteObjet(transaction);
							}
						}

					}

				}

				dateDebutFacturation = dateDebutFacturationActuelle;
				dateFinFacturation = dateFinFacturationActuelle;
				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaDebutRelation(),
						dateFinFacturation)) {

					setFlagAncienneAnnee(false);
					_ctrlObjet(transaction);

					if (!(bObjetFacturation || bObjetATC || bObjetRestitution)) {
						;
					} else {
						_traiteEntete(transaction);
						if (!flagErreur) {
							_traiteObjet(transaction);
						}
					}

				}

				this.incProgressCounter();
			}

		}

		if (bNouvelleFacture) {
			_traiteFinFacture(transaction);
			parametre.setProchainNumeroFacturePartielle(transaction, getAnneeFacturation(), numeroFacture);
		} else {

			if (flagErreur) {
				_ajouteErreur(msgErreur);
			}

		}

		setState("Phase de cl\u00f4ture ");
		sRes = new StringBuffer("-> Heure Fin : ").append(Calendar.getInstance().getTime()).toString();
		_afficheResultat(sRes);
		sRes = (new StringBuffer(
				"-> Cr\u00e9ation facture termin\u00e9e Nb de lecture   : ")).append(nbLecture).toString();
		_afficheResultat(sRes);
		sRes = (new StringBuffer(
				"->                 \t\t\t Nb de facture   : ")).append(nbInsertion).toString();
		_afficheResultat(sRes);
		sRes = (new StringBuffer(
				"->                  \t\t Nb d'erreur     : ")).append(nbErreur).toString();
		_afficheResultat(sRes);

	}

	private void _traiteFinFacture(BTransaction transaction) throws Exception {

		if (flagErreur) {
			transaction.rollback();
			transaction.clearErrorBuffer();

			nbTransaction++;
			if (nbTransaction > 100) {
				transaction.closeTransaction();
				transaction.openTransaction();
				nbTransaction = 1;
			}

			String erreur = (new StringBuffer(
					"IdPolice : ")).append(memPoliceAIJ).append(" - ").append(msgErreur).toString();
			_ajouteErreur(erreur);
		} else {

			BigDecimal bCent = JAUtil.createBigDecimal("100");
			BigDecimal bMille = JAUtil.createBigDecimal("1000");
			BigDecimal bMontant = JAUtil.createBigDecimal("0.00000");
			BigDecimal bSomme = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTotalPrevention = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTotalDroitTimbre = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTotalRabais = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTotalRabaisSurprime = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTotalSurprimeBatiment = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTauxRabais = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTauxRabaisSurprime = JAUtil.createBigDecimal("0.00000");
			BigDecimal bSommePrime = JAUtil.createBigDecimal("0.00000");
			BigDecimal bSommeSurprime = JAUtil.createBigDecimal("0.00000");
			BigDecimal bSommeSurprimeTotal = JAUtil.createBigDecimal("0.00000");
			BigDecimal bTotalRabaisBatiment = JAUtil.createBigDecimal("0.00000");

			bNouvelleFacture = false;

			if (getRabaisPrime().equalsIgnoreCase("") || JAUtil.isIntegerEmpty(getRabaisPrime())) {
				facture.setTotalRabaisPrime("0.00");
				bSommePrime = bTotalPrime;
			} else {
				bTauxRabais = JAUtil.createBigDecimal(getRabaisPrime());
				bTotalRabais = AJNumberFormatter.round(bTauxRabais.multiply(bTotalPrime), 0.05, 2, rMode);
				bTotalRabais = AJNumberFormatter.round(bTotalRabais.divide(bCent, 10, divMode), 0.05, 2, rMode);
				bTotalRabais = bTotalRabais.multiply(JAUtil.createBigDecimal(-1));
				bSommePrime = bTotalPrime.add(bTotalRabais);
				facture.setTotalRabaisPrime(bTotalRabais.toString());
			}

			bSommeSurprimeTotal = bTotalSurprime.add(bTotalSurtaxeSpeciale);
			if (getRabaisSurprime().equalsIgnoreCase("") || JAUtil.isIntegerEmpty(getRabaisSurprime())) {
				facture.setTotalRabaisSurprime("0.00");
				bSommeSurprime = bSommeSurprimeTotal;
			} else {
				bTauxRabaisSurprime = JAUtil.createBigDecimal(getRabaisSurprime());
				bTotalRabaisSurprime = bTauxRabaisSurprime.multiply(bSommeSurprimeTotal);
				bTotalRabaisSurprime = AJNumberFormatter.round(bTotalRabaisSurprime.divide(bCent, 10, divMode), 0.05, 2,
						rMode);
				bTotalRabaisSurprime = bTotalRabaisSurprime.multiply(JAUtil.createBigDecimal(-1));
				bSommeSurprime = bSommeSurprimeTotal.add(bTotalRabaisSurprime);
				facture.setTotalRabaisSurprime(bTotalRabaisSurprime.toString());
			}

			bSomme = bSommeSurprime.add(bSommePrime);
			bSomme = bSomme.add(bTotalPrimeATC);
			bSomme = bSomme.add(bTotalSurprimeATC);

			bTotalDroitTimbre = getTauxDroitTimbre().multiply(bSomme);
			bTotalDroitTimbre = AJNumberFormatter.round(bTotalDroitTimbre, 0.05, 2, rMode);
			facture.setTotalDroitTimbre(bTotalDroitTimbre.toString());

			bTotalPrevention = bTotalSommePrevention;

			facture.setTotalPrevention(bTotalPrevention.toString());

			bMontant = bTotalPrevention.add(bTotalDroitTimbre);
			bMontant = bMontant.add(bSomme);
			facture.setTotalFacture(bMontant.toString());

			bTotalPrime = bTotalPrime.add(bTotalPrimeATC);
			bTotalSurprime = bTotalSurprime.add(bTotalSurprimeATC);
			bSommeSurprimeTotal = bSommeSurprimeTotal.add(bTotalSurprimeATC);

			facture.setTotalPrime(bTotalPrime.toString());
			facture.setTotalPrimeATC(bTotalPrimeATC.toString());
			facture.setTotalSurPrime(bSommeSurprimeTotal.toString());
			facture.setTotalSurprimeATC(bTotalSurprimeATC.toString());
			facture.setIdBatiment(numeroBatimentFacture);

			_majComptaNumero(transaction);

			if (!memNumeroPoliceIdFacture.equalsIgnoreCase(memNumeroPoliceId.toString())) {
				facture.setIdProprietaire(memNumeroTiers.toString());
				facture.setIdPoliceInterne(memNumeroPoliceId.toString());
				_recPersonneFactureFinale(transaction, memNumeroPoliceId);
			}

			if (JAUtil.isStringEmpty(getMemDateFactureDebutDetail())) {
				facture.setDaDebFacturation(memDateFactureDebut);
			} else {
				facture.setDaDebFacturation(getMemDateFactureDebutDetail());
			}

			if (JAUtil.isStringEmpty(getMemDateFactureFinDetail())) {
				facture.setDaFinFacturation(memDateFactureFin);
			} else {
				facture.setDaFinFacturation(getMemDateFactureFinDetail());
			}

			if (((JACalendar) (getSession().getApplication().getCalendar())).compare(facture.getDaFinFacturation(),
					facture.getDaDebFacturation()) == 1) {
				facture.setDaFinFacturation(dateFinFacturation);
			}

			try {
				if (isFlagInsertionDetail()) {

					if (!flagMaj) {
						facture.setFlagControle(true);
						facture.update(transaction);
					}

					numeroFacture = numeroFacture.add(JAUtil.createBigDecimal("1"));

				} else {

					if (!flagMaj) {
						facture.setFlagControle(true);
						facture.delete(transaction);
					}

				}

				if (!transaction.hasErrors()) {
					transaction.commit();
					nbInsertion++;
				} else {

					msgErreur += " Mise \u00e0 jour facture impossible (" + transaction.getErrors().toString() + ")";
					String erreur = (new StringBuffer(
							"Batiment ")).append(relation.getIdBatiment()).append("/").append(
							relation.getIdPoliceAssurance()).append(" - ").append(msgErreur).toString();
					System.out.println(erreur);
					_ajouteErreur(erreur);
					transaction.rollback();

				}
			} catch (Exception e) {
				transaction.rollback();
				e.printStackTrace();
				msgErreur += " Mise \u00e0 jour facture impossible";
				String erreur = (new StringBuffer(
						"Batiment ")).append(relation.getIdBatiment()).append("/").append(
						relation.getIdPoliceAssurance()).append(" - ").append(msgErreur).toString();
				_ajouteErreur(erreur);
			}

			nbTransaction++;
			if (nbTransaction > 100) {
				transaction.closeTransaction();
				transaction.openTransaction();
				nbTransaction = 1;
			}

		}

		flagErreur = false;
		msgErreur = "";
		numeroBatimentFacture = "99999999999999";

	}

	private void _traiteObjet(BTransaction transaction) {
		BigDecimal tauxProprietaire = JAUtil.createBigDecimal(relation.getTauxPropriete(), 0);
		BigDecimal tauxObjet = JAUtil.createBigDecimal("0", 0);

		if (bObjetRestitution) {
			_factureRestitution(transaction);
		}

		if (bObjetATC) {
			_factureATC(transaction, tauxProprietaire, tauxObjet);
		}

		if (bObjetFacturation) {

			_factureObjet(transaction, relation.getIdObjetInterne(), tauxProprietaire, tauxObjet);

			if (!flagErreur) {
				_recOBjetLocauxCommun(transaction);
			}

		}

	}




	/**
	 * Deletes the invoices that match the deletion run number, the third party and the invoice
	 * number, together with their details and the fixed fees of those details. The method changes
	 * the shared fields facture, detail, fraisFixe and the managers, so after it returns the
	 * getters give the last entity that was processed.
	 */
	private void _traiteSuppressionFacture(BTransaction transaction) throws Exception {       //fonction qui traite la suppression des factures si c'est necessaire
		int compteur = 0;     //compteur de fac
		String sRes = new String();
		if (!this.bConsole) {
			System.out.println("-> Lancement de la suppression des factures...");
		}
		setState("Phase recherche des données suppression");
		// Any work still pending on the transaction is discarded before the search starts, so the
		// deletion pass opens on a clean transaction and a later rollback undoes only the
		// deletions made here.
		transaction.rollback();
		try {
			factureManager = new AJFacturePrimeManager();
			factureManager.setSession(transaction.getSession());
			// Only invoices created by the given deletion run number are searched. With the
			// filters below, the search is limited to invoices of type 71 that are not yet posted
			// (accounting run number "0"), and to the given third party and invoice number when
			// these are set.
			factureManager.setForNumeroPassageCreation(getNumeroPassageSuppression());      //on se base sur les factures lancees avec le numero de passage de suppression
			factureManager.setForNumeroPassageComptab("0");     //pas encore comptabilise
			factureManager.wantCallMethodBeforeFind(true);
			factureManager.setForIdType("71");
			factureManager.setForIdTiers(getForIdTiers());      //pour le tiers donne
			factureManager.setForNumeroInterneFacture(getForNumeroFacture());   //pour la facture donnee
			factureManager.find(transaction);       //on cherche toutes ces factures
			setState("Phase suppression des  données");
			// The progress scale is set to the number of invoices found, which matches the number
			// of passes of the outer loop.
			setProgressScaleValue(factureManager.size());  //barre d'etat
			sRes = new StringBuffer(" Manager suppression contains ").append(factureManager.size()).append(" elements:").toString();

			_afficheResultat(sRes);
			// Each invoice is removed bottom-up: details first, with their fixed fees, then the
			// invoice itself. The whole pass shares one transaction, so a failure on any invoice
			// rolls back every deletion of the run, not only the current one.
			for (int i = 0; i < factureManager.size(); i++) {       //on scrolle le manager
				compteur++;     //on ajoute 1 au compteur de fac
				// The counter runs from 1 to 100 and is reset to 1 when it reaches 101, so a
				// progress line is printed after every 100 invoices. For example, for 250 invoices
				// it prints twice, at the 101st and the 201st. The line shows nbLecture, which
				// this method never changes, so the figure shown stays the same throughout the
				// loop.
				if (compteur == 101) {      //toutes les 100 factures on affiche l'etat dans la console
					// The console output is printed only when bConsole is false. The field starts
					// as true, so by default the progress lines and the start message stay silent.
					if (!this.bConsole) {
						System.out.println(new StringBuffer(" Etat : ").append(nbLecture).append(" ").append(Calendar.getInstance().getTime()).toString());
					}
					compteur = 1;       //on remet a un le compteur
				}
				facture = (AJFacturePrime) factureManager.getEntity(i);     //la facture
				detailManager = new AJDetailFactureFacturationPartielleManager();
				detailManager.setSession(transaction.getSession());
				detailManager.setForIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
				detailManager.wantCallMethodBeforeFind(true);
				detailManager.find(transaction);    //on cherche les detail par rapport a la facture
				for (int j = 0; j < detailManager.size(); j++) {    //on scrolle le manager
					detail = (AJDetailFacture) detailManager.getEntity(j);      //on prend un detail
					// The control flag is raised on the detail before it is deleted, so the
					// entity's own delete checks are not applied during this bulk removal.
					detail.setFlagCtrl(true);
					detail.delete(transaction);     //on efface le detail
					// The fixed fees are looked up by the identifier of a detail that has just
					// been deleted in the same transaction. This relies on that identifier still
					// being readable from the in-memory entity after delete.
					fraisFixeRestitutionManager = new AJFraisFixeFactureManager();
					fraisFixeRestitutionManager.setSession(transaction.getSession());
					fraisFixeRestitutionManager.setForIdInterneDetail(detail.getIdInterneDetail()); //par rapport au detail
					fraisFixeRestitutionManager.wantCallMethodBeforeFind(true);
					fraisFixeRestitutionManager.find(transaction);      //on cherche les frais fixe p/r au detail
					for (int k = 0; k < fraisFixeRestitutionManager.size(); k++) {      //on scrolle le manager
						fraisFixe = (AJFraisFixeFacture) fraisFixeRestitutionManager.getEntity(k);      //on prend un frais
						// The control flag is raised on each fixed fee before deletion, in the
						// same way as for the details.
						fraisFixe.setFlagControle(true);
						fraisFixe.delete(transaction);      //on efface le frais
					}       //end for frais
				}       //end for detail
				facture.delete(transaction);        //on efface la facture
			}       //end for facture
			// Only the invoice manager's error state is checked here. Errors reported by a single
			// delete call are not checked here; they are caught only if they throw, which leads to
			// the catch block below.
			if (factureManager.isOnError()) {       //si y a eu une erreur
				transaction.rollback();     //on roll back
				return;      //on sort
			}       //pas d'erreur
			// The commit is reached only when no exception was thrown and the manager has no
			// error, so the deletions are applied all together or not at all.
			transaction.commit();       //on commit
			return;     //on sort
		}       //end try
		catch (Exception e) {       //si y a eu une exception
			transaction.rollback();     //roll back
			// The message is appended to any text already in msgErreur, so messages from several
			// failures build up within the same process instance.
			msgErreur = new StringBuffer(String.valueOf(msgErreur)).append(" Probléme de suppression facture").toString();      //msg erreur
			e.printStackTrace();        //on print la stack
		}       //end catch
	}       //end fonction




	public String getAnneeFacturation() {       //getteur annee de fac
		return anneeFacturation;
	}       //end getter annee de fac






	public AJATC getAtc() {     //getteur ATC
		return atc;
	}       //end getter ATC




	public String getCreationFactureSuppression() {     //getteur de creation de facture suppression
		return creationFactureSuppression;
	}       //end getter de creation de facture suppression






	public String getDateFacturation() {
		return dateFacturation;
	}






	public AJDetailFacture getDetail() {
		return detail;
	}






	/**
	 * The email subject reflects whether the memory log of this process holds errors. An error
	 * that only adds to msgErreur does not change this subject unless it is also written to the
	 * memory log.
	 */
	protected String getEMailObject() {     //getter de l'objet de l'email
		String obj = new String();      //obj de l'email

		if(getMemoryLog().hasErrors()) {
			obj = "La génération des factures comporte des erreurs";
		}
		else {
			obj = "La génération des factures est complète";
		}

		return obj;     //on return l'obj
	}




	public AJFacturePrime getFacture() {        //getteur de facture
		return facture;
	}       //end getter de facture






	public String getForAnneePrecedente() {     //getteur annee precedente
		return forAnneePrecedente;
	}       //end getter annee precedente






	public String getForBatimentLettre() {
		return forBatimentLettre;
	}






	public String getForBatimentNumero() {
		return forBatimentNumero;
	}






	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}






	public String getForIdCommune() {
		return forIdCommune;
	}






	public String getForIdCommuneOFS() {
		return forIdCommuneOFS;
	}




	public String getForIdRue() {
		return forIdRue;
	}






	public String getForIdRueOFS() {
		return forIdRueOFS;
	}






	public String getForIdTiers() {
		return forIdTiers;
	}






	public boolean getForLettreVide() {
		return forLettreVide;
	}






	public String getForNumeroFacture() {
		return forNumeroFacture;
	}






	public String getForTous() {
		return forTous;
	}






	public AJFraisFixeFacture getFraisFixe() {
		return fraisFixe;
	}






	public String getFromIdCommune() {
		return fromIdCommune;
	}






	public String getIndice() {
		return indice;
	}






	public String getJustIdCommune() {
		return justIdCommune;
	}






	public String getMaxBatimentLettre() {
		return maxBatimentLettre;
	}






	public String getMaxBatimentNumero() {
		return maxBatimentNumero;
	}






	public String getMaxCommuneOFS() {
		return maxCommuneOFS;
	}






	public String getMaxRueOFS() {
		return maxRueOFS;
	}






	private String getMemDateFactureDebutDetail() {     //getteur memdate facture début détail
		return memDateFactureDebutDetail;
	}






	private String getMemDateFactureFinDetail() {
		return memDateFactureFinDetail;
	}






	public String getMinBatimentLettre() {
		return minBatimentLettre;
	}





	public String getMinBatimentNumero() {
		return minBatimentNumero;
	}





	public String getMinCommuneOFS() {
		return minCommuneOFS;
	}





	public String getMinRueOFS() {
		return minRueOFS;
	}





	public String getNumeroPassageSuppression() {
		return numeroPassageSuppression;
	}





	public AJObjet getObjet() {
		return objet;
	}





	public AJParametreFacturation getParametre() {
		return parametre;
	}





	public AJPoliceAssurance getPolice() {      //getter de police
		return police;
	}       //end getter de police






	public String getRabaisPrime() {
		return rabaisPrime;
	}





	public String getRabaisSurprime() {
		return rabaisSurprime;
	}





	public String getRabaisTexte() {
		return rabaisTexte;
	}





	public AJRelationPoliceFacturationPartielleBatiment getRelation() {     //getteur de relation
		return relation;
	}       //end getter de relation






	public AJRelationPoliceFacturationPartielleBatimentManager getRelationManager() {       //getteur de relation manager
		return relationManager;
	}       //end getter de relation manager






	public AJObjetSurtaxe getSurtaxe() {
		return surtaxe;
	}





	public AJObjetSurtaxeManager getSurtaxeManager() {
		return surtaxeManager;
	}





	public java.math.BigDecimal getTauxATCPrime() {
		return tauxATCPrime;
	}





	public java.math.BigDecimal getTauxATCSurprime() {
		return tauxATCSurprime;
	}





	public java.math.BigDecimal getTauxDroitTimbre() {
		return tauxDroitTimbre;
	}





	public java.math.BigDecimal getTauxIndice() {
		return tauxIndice;
	}





	public java.math.BigDecimal getTauxPrevention() {
		return tauxPrevention;
	}





	public boolean isBConsole() {       //demande si l'on est sur la console
		return bConsole;
	}       //end is b console






	/**
	 * The flags and the remembered detail dates are private and are not read anywhere in this
	 * class.
	 */
	private boolean isFlagAncienneAnnee() {     //demande au flag si on est sur l'ancienne annee
		return flagAncienneAnnee;
	}       //end is flag ancienne annee






	private boolean isFlagFactRest() {      //demande si le flag de facture restitution est ouvert
		return flagFactRest;
	}       //end is flag de fac rest






	private boolean isFlagInsertionDetail() {       //demande au flag si on est sur l'insertion detail
		return flagInsertionDetail;
	}       //end is flag insertion detail






	@Override
	public BrisarenJobQueue jobQueue() {
		// Returns null rather than a job queue; the process gives no queue of its own.
		return null;
	}

	public void setAJParame(AJParametreFacturation newAJParame) {
		AJParame = newAJParame;
	}






	public void setAnneeFacturation(String newAnneeFacturation) {       //settteur annee de facturation
		anneeFacturation = newAnneeFacturation;
	}       //end setter annee de facturation






	public void setAtc(AJATC newAtc) {      //setteur atc
		atc = newAtc;
	}       //end setter atc






	public void setBConsole(boolean newBConsole) {
		bConsole = newBConsole;
	}






	public void setCreationFactureSuppression(String newCreationFactureSuppression) {
		creationFactureSuppression = newCreationFactureSuppression;
	}






	public void setDateFacturation(String newDateFacturation) {     //setteur de date de facturation
		dateFacturation = newDateFacturation;
	}       //end setter de date de facturation






	public void setDetail(AJDetailFacture newDetail) {
		detail = newDetail;
	}






	public void setFacture(AJFacturePrime newFacture) {
		facture = newFacture;
	}






	private void setFlagAncienneAnnee(boolean newFlagAncienneAnnee) {
		flagAncienneAnnee = newFlagAncienneAnnee;
	}






	private void setFlagFactRest(boolean newFlagFactRest) {     //setteur du flag de facture de restitution
		flagFactRest = newFlagFactRest;
	}       //end setter du flag de facture de restitution






	private void setFlagInsertionDetail(boolean newFlagInsertionDetail) {
		flagInsertionDetail = newFlagInsertionDetail;
	}






	public void setForAnneePrecedente(String newForAnneePrecedente) {       //setteur annee precendente
		forAnneePrecedente = newForAnneePrecedente;
	}       //end setter annee precedente






	public void setForBatimentLettre(String newForBatimentLettre) {
		forBatimentLettre = newForBatimentLettre;
	}






	public void setForBatimentNumero(String newForBatimentNumero) {
		forBatimentNumero = newForBatimentNumero;
	}






	public void setForIdBatimentInterne(String newForIdBatimentInterne) {
		forIdBatimentInterne = newForIdBatimentInterne;
	}






	public void setForIdCommune(String newForIdCommune) {
		forIdCommune = newForIdCommune;
	}






	public void setForIdCommuneOFS(String newForIdCommuneOFS) {
		forIdCommuneOFS = newForIdCommuneOFS;
	}






	public void setForIdRue(String newForIdRue) {
		forIdRue = newForIdRue;
	}






	public void setForIdRueOFS(String newForIdRueOFS) {
		forIdRueOFS = newForIdRueOFS;
	}






	public void setForIdTiers(String newForIdTiers) {
		forIdTiers = newForIdTiers;
	}






	public void setForLettreVide(boolean setNewForLettreVide) {
		forLettreVide = setNewForLettreVide;
	}






	public void setForNumeroFacture(String newForNumeroFacture) {
		forNumeroFacture = newForNumeroFacture;
	}






	public void setForTous(String newForTous) {
		forTous = newForTous;
	}






	public void setFraisFixe(AJFraisFixeFacture newFraisFixe) {
		fraisFixe = newFraisFixe;
	}






	public void setFromIdCommune(String newFromIdCommune) {
		fromIdCommune = newFromIdCommune;
	}






	public void setIndice(String newIndice) {
		indice = newIndice;
	}






	public void setJustIdCommune(String newJustIdCommune) {
		justIdCommune = newJustIdCommune;
	}






	public void setMaxBatimentLettre(String newMaxBatimentLettre) {
		maxBatimentLettre = newMaxBatimentLettre;
	}






	public void setMaxBatimentNumero(String newMaxBatimentNumero) {
		maxBatimentNumero = newMaxBatimentNumero;
	}






	public void setMaxCommuneOFS(String newMaxCommuneOFS) {
		maxCommuneOFS = newMaxCommuneOFS;
	}






	public void setMaxRueOFS(String newMaxRueOFS) {
		maxRueOFS = newMaxRueOFS;
	}






	private void setMemDateFactureDebutDetail(String newMemDateFactureDebutDetail) {       //setter mem date facture début détail
		memDateFactureDebutDetail = newMemDateFactureDebutDetail;
	}       //end setter mem date facture début détail






	private void setMemDateFactureFinDetail(String newMemDateFactureFinDetail) {
		memDateFactureFinDetail = newMemDateFactureFinDetail;
	}






	public void setMinBatimentLettre(String newMinBatimentLettre) {
		minBatimentLettre = newMinBatimentLettre;
	}






	public void setMinBatimentNumero(String newMinBatimentNumero) {
		minBatimentNumero = newMinBatimentNumero;
	}






	public void setMinCommuneOFS(String newMinCommuneOFS) {
		minCommuneOFS = newMinCommuneOFS;
	}






	public void setMinRueOFS(String newMinRueOFS) {
		minRueOFS = newMinRueOFS;
	}






	public void setNumeroPassageSuppression(String newNumeroPassageSuppression) {
		numeroPassageSuppression = newNumeroPassageSuppression;
	}






	public void setObjet(AJObjet newObjet) {
		objet = newObjet;
	}






	public void setParametre(AJParametreFacturation newParametre) {
		parametre = newParametre;
	}






	public void setPolice(AJPoliceAssurance newPolice) {        //setteur de police
		police = newPolice;
	}       //end setter de police






	public void setRabaisPrime(String newRabaisPrime) {
		rabaisPrime = newRabaisPrime;
	}






	public void setRabaisSurprime(String newRabaisSurprime) {
		rabaisSurprime = newRabaisSurprime;
	}






	public void setRabaisTexte(String newRabaisTexte) {
		rabaisTexte = newRabaisTexte;
	}






	public void setRelation(AJRelationPoliceFacturationPartielleBatiment newRelation) {      //setteur de relation
		relation = newRelation;
	}       //end setter de relation






	public void setRelationManager(AJRelationPoliceFacturationPartielleBatimentManager newRelationManager) {        //setteur de relation manager
		relationManager = newRelationManager;
	}       //end setter de relation manager






	public void setSurtaxe(AJObjetSurtaxe newSurtaxe) {
		surtaxe = newSurtaxe;
	}






	public void setSurtaxeManager(AJObjetSurtaxeManager newSurtaxeManager) {
		surtaxeManager = newSurtaxeManager;
	}






	public void setTauxATCPrime(java.math.BigDecimal newTauxATCPrime) {
		tauxATCPrime = newTauxATCPrime;
	}






	public void setTauxATCSurprime(java.math.BigDecimal newTauxATCSurprime) {
		tauxATCSurprime = newTauxATCSurprime;
	}






	public void setTauxDroitTimbre(java.math.BigDecimal newTauxDroitTimbre) {
		tauxDroitTimbre = newTauxDroitTimbre;
	}






	public void setTauxIndice(java.math.BigDecimal newTauxIndice) {
		tauxIndice = newTauxIndice;
	}






	public void setTauxPrevention(java.math.BigDecimal newTauxPrevention) {
		tauxPrevention = newTauxPrevention;
	}

}
