package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Process generating the partial invoices from the building-policy relations.
 */
public class AJGenerationFacturationPartielle extends FWProcess {

	private boolean bConsole = true;
	private boolean bFacturationAncienne = false;
	private boolean bMajRelation = false;
	private boolean bNouveauPassage = false;
	private boolean bNouvelleFacture = false;
	private boolean bObjetATC = false;
	private boolean bObjetFacturation = false;
	private boolean bObjetRestitution = false;
	private BigDecimal bTotalPrime = null;
	private BigDecimal bTotalPrimeATC = null;
	private BigDecimal bTotalSommePrevention = null;
	private BigDecimal bTotalSurprime = null;
	private BigDecimal bTotalSurprimeATC = null;
	private BigDecimal bTotalSurtaxeSpeciale = null;
	private String dateDebutFacturation = new String();
	private String dateDebutFacturationActuelle = new String();
	private String dateDebutFacturationAncienne = new String();
	private String dateFinFacturation = new String();
	private String dateFinFacturationActuelle = new String();
	private String dateFinFacturationAncienne = new String();
	private int divMode = BigDecimal.ROUND_HALF_UP;
	private AJFacturePrime facture = null;
	private boolean flagErreur = false;
	private boolean flagMaj = false;
	private String forTous = new String();
	private String indice = new String();
	private BigDecimal memAdressePaiementTiers = null;
	private String memDateFactureDebut = new String();
	private String memDateFactureFin = new String();
	private String memNumerobatiment = new String();
	private BigDecimal memNumeroPolice = null;
	private BigDecimal memNumeroPoliceId = null;
	private String memNumeroPoliceIdFacture = null;
	private BigDecimal memNumeroTiers = null;
	private String memPoliceAIJ = new String();
	private String msgErreur = new String();
	private int nbErreur = 0;
	private int nbInsertion = 0;
	private int nbLecture = 0;
	private int nbTransaction = 0;
	private String numeroBatimentFacture = new String();
	private BigDecimal numeroFacture = null;
	private String numeroPassageCreation = new String();
	private AJParametreFacturation parametre = null;
	private AJPoliceAssurance police = new AJPoliceAssurance();
	private AJRelationPoliceFacturationPartielleBatiment relation = null;
	private AJRelationPoliceFacturationPartielleBatimentManager relationManager;
	private char rMode = '\u0002';
	private BigDecimal tauxDroitTimbre = new BigDecimal(0);
	private BigDecimal tauxIndice = new BigDecimal(0);
	private BigDecimal tauxPrevention = new BigDecimal(0);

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

						if (!(bObjetFacturation || bObjetATC || bObjetRestitution) || flagErreur) {
							;
						} else {
							_traiteEntete(transaction);
							_traiteObjet(transaction);
						}

					}

				}

				dateDebutFacturation = dateDebutFacturationActuelle;
				dateFinFacturation = dateFinFacturationActuelle;
				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaDebutRelation(),
						dateFinFacturation)) {

					setFlagAncienneAnnee(false);
					_ctrlObjet(transaction);

					if (!(bObjetFacturation || bObjetATC || bObjetRestitution) || flagErreur) {
						;
					} else {
						_traiteEntete(transaction);
						_traiteObjet(transaction);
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
				bSommeSurprime = bTotalSurprime.add(bTotalRabaisSurprime);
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
}
