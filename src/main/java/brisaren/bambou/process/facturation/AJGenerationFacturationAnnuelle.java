package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

public class AJGenerationFacturationAnnuelle extends brisaren.framework.process.FWProcess {

	private brisaren.bambou.process.utils.AJParametreFacturation AJParame = null;
	private String anneeFacturation = new String();
	private brisaren.bambou.db.batiment.AJBatiment batiment = null;
	private boolean bConsole = true;
	private boolean bMajRelation = false;
	private boolean bNouvelleFacture = false;
	private java.math.BigDecimal bTotalPrime = null;
	private java.math.BigDecimal bTotalPrimeATC = null;
	private java.math.BigDecimal bTotalSommeAssuree = null;
	private java.math.BigDecimal bTotalSurprime = null;
	private java.math.BigDecimal bTotalSurprimeATC = null;
	private java.math.BigDecimal bTotalSurtaxeSpeciale = null;
	private brisaren.globall.db.BTransaction connection = null;
	private String dateFacturation = new String();
	private brisaren.bambou.db.batiment.AJDetailFacture detail = null;
	private int divMode = java.math.BigDecimal.ROUND_HALF_UP;
	private brisaren.bambou.db.batiment.AJFacturePrime facture = null;
	private boolean flagArret = false;
	private boolean flagErreur = false;
	private boolean flagMaj = false;
	private brisaren.bambou.db.batiment.AJFraisFixeFacture fraisFixe = null;
	private String indice = new String();
	private BigDecimal memNumeroPolice = null;
	private String msgErreur = new String();
	private int nbErreur = 0;
	private int nbFacture = 0;
	private int nbInsertion = 0;
	private int nbLecture = 0;
	private int nbTransaction = 0;
	private String numeroBatimentFacture = new String();
	private BigDecimal numeroFacture = null;
	private String numeroPassageCreation = new String();
	private AJObjet objet = null;
	private brisaren.bambou.process.utils.AJParametreFacturation parametre = null;
	private AJPoliceAssurance police = new AJPoliceAssurance();
	private String rabaisPrime = new String();
	private String rabaisSurprime = new String();
	private String rabaisTexte = new String();
	private brisaren.bambou.db.batiment.AJRelationPolice relation = null;
	private brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager relationManager;
	private char rMode = '\u0002';
	private brisaren.bambou.db.batiment.AJObjetSurtaxe surtaxe = null;
	public brisaren.bambou.db.batiment.AJObjetSurtaxeManager surtaxeManager = null;
	private java.math.BigDecimal tauxDroitTimbre = new java.math.BigDecimal(0);
	private java.math.BigDecimal tauxIndice = new java.math.BigDecimal(0);
	private java.math.BigDecimal tauxPrevention = new java.math.BigDecimal(0);
	public AJGenerationFacturationAnnuelle() {
		super();
	}

	public AJGenerationFacturationAnnuelle(brisaren.globall.db.BSession session) {
		super(session);
	}

	private void _afficheResultat(String message) {
		((brisaren.globall.db.BProcess) this).getMemoryLog().logMessage(message, "401001", this.getClass().getName());
		if (!bConsole) {
			System.out.println(message);
		}
	}

	private void _afficheTexte(String texte) {

		if (!bConsole) {
			System.out.println(texte);
		}

	}

	private void _ajouteErreur(String message) throws Exception {

		nbErreur++;
		((brisaren.globall.db.BProcess) this).getMemoryLog().logMessage(message, "401003", this.getClass().getName());

	}

	private boolean _ctrlObjet(brisaren.globall.db.BTransaction transaction) {

		// Retourne l'indice vrai si l'objet et le propriétaire doivent être facturé
		boolean bObjetAFacturer = true;
		boolean bErreurObjet = false;

		// Lecture objet
		objet = new brisaren.bambou.db.batiment.AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(relation.getIdObjetInterne());

		try {
			objet.retrieve(transaction);
		} catch (Exception e) {
			this._afficheTexte(e.toString());
			bErreurObjet = true;
			bObjetAFacturer = false;
		}

		// Controle du pointeur sur objet
		if ((objet.isOnError()) || (bErreurObjet == true)) {

			flagErreur = true;
			if (objet.isOnError()) {
				msgErreur = msgErreur + " Objet non trouvé n° " + objet.getIdObjetInterne() + " relation : " + relation.getIdInterneRelation();
			}
			bObjetAFacturer = false;

		} else {

			// Test sur radiation ?
			if (!objet.getDaRadiationObjet().equalsIgnoreCase("")) {
				bObjetAFacturer = false;
			}

			// Objet de type 628 pas facturé
			if (bObjetAFacturer) {
				if (objet.getIdType().equalsIgnoreCase("628")) {
					bObjetAFacturer = false;
				}
			}

			// Si batiment radié pas de facture
			if (!objet.getBatiment().getDaRadiationBatiment().equalsIgnoreCase("")) {
				bObjetAFacturer = false;
			}

			// Objet de type 628 ou sans somme assurée non facturé
			if (objet.getIdType().equalsIgnoreCase("628") || objet.getSommeAssuree().equalsIgnoreCase("0.00")) {
				bObjetAFacturer = false;
			}

		}

		return bObjetAFacturer;

	}

	private void _erreur(Exception e) {

		((brisaren.globall.db.BProcess) this).getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());

		if (!bConsole) {
			e.printStackTrace();
		}

	}

	protected void _executeCleanUp() {

	}

	protected boolean _executeProcess() {

		((brisaren.globall.db.BProcess) this).setState("Phase recherche des données");

		java.math.BigDecimal aBig= new BigDecimal(getAnneeFacturation());
		aBig.subtract(new BigDecimal(1));
		String sDate = new String(aBig.toString() + "1231");
		
		relationManager = new brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager();
		relationManager.setSession(((brisaren.globall.db.BProcess) this).getSession());
	
		relationManager.setBeforeAndNullDateFin(sDate);
		relationManager.changeManagerSize(0);
	
		try {
			_traiteFind(((brisaren.globall.db.BProcess) this).getTransaction());
		} catch (Exception e) {
			_erreur(e);
			_afficheTexte(e.toString());
		}

		return false;
	}

	private void _factureObjet(brisaren.globall.db.BTransaction transaction, String idObjetInterne, java.math.BigDecimal taux) {

		// Constantes locales
		java.math.BigDecimal b_Mille = brisaren.globall.util.JAUtil.createBigDecimal("1000");
		java.math.BigDecimal b_Cent= brisaren.globall.util.JAUtil.createBigDecimal("100");
		java.math.BigDecimal b_Zero = brisaren.globall.util.JAUtil.createBigDecimal("0");

		// Lecture objet
		objet = new brisaren.bambou.db.batiment.AJObjet();
		objet.setSession(transaction.getSession());
		objet.setIdObjetInterne(idObjetInterne);

		// Recherche objet surtaxe
		surtaxeManager = new brisaren.bambou.db.batiment.AJObjetSurtaxeManager();
		surtaxeManager.setSession(transaction.getSession());
		surtaxeManager.setForIdObjetInterne(idObjetInterne);

		try {
			objet.retrieve(transaction);
		} catch (Exception e) {
			flagErreur = true;
			this._afficheTexte(e.toString());
		}

		// Controle du pointeur sur objet
		if ((objet.isOnError()) || (flagErreur == true)) {

			flagErreur = true;
			msgErreur = msgErreur + " Objet non trouvé no " + objet.getIdObjetInterne().toString();

		} else {

			// Contrôle si numero batiment mini en mémoire
			_testNumeroBatimentFacture(transaction);

			// Inserer le détail
			detail = new brisaren.bambou.db.batiment.AJDetailFacture();
			detail.setSession(transaction.getSession());
			detail.setFlagCtrl(true);
			detail.setIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
			detail.setDaDebPrime(facture.getDaDebFacturation());
			detail.setDaFinPrime(facture.getDaFinFacturation());
			detail.setIdBatiment(objet.getBatiment().getIdBatiment());
			detail.setIdObjetInterne(objet.getIdObjetInterne());
			detail.setIdInterneRelation(relation.getIdInterneRelation());
			detail.setIdObjet(objet.getIdObjet());
			detail.setCodeTri("2");
			detail.setIndice(this.getIndice());

			// Sauver taux prime et surprime
			detail.setTaux(objet.getTauxPrime());
			detail.setTauxSurPrime(objet.getTauxSurtaxe());
			detail.setTauxPropriete(taux.toString());
			detail.setSommeAssureeObjetBase(objet.getSommeAssuree());

			// --------------------------------------------------------------
			// Calculer le montant
			// --------------------------------------------------------------
			if (taux.compareTo(b_Zero) == 0) {

				detail.setMontant(objet.getMontantPrime());
				detail.setMontantSurPrime(objet.getMontantSurtaxe());

				// Calcul de la somme assurée
				bTotalSommeAssuree = bTotalSommeAssuree.add(brisaren.globall.util.JAUtil.createBigDecimal(objet.getSommeAssuree()));
				detail.setSommeAssureeObjet(objet.getSommeAssuree());
				detail.setMontantPrevention(objet.getMontantConPolFeu());

			} else {

				// Le montant à calculer
				java.math.BigDecimal bPrime = brisaren.globall.util.JAUtil.createBigDecimal(objet.getMontantPrime());
				java.math.BigDecimal bPrime1 = bPrime.multiply(taux);
				java.math.BigDecimal bPrime2 = brisaren.bambou.util.AJNumberFormatter.round(bPrime1.divide(b_Mille, 10, divMode), 0.05, 2, rMode);
				detail.setMontant(bPrime2.toString());
				// Calculer la surprime
				bPrime = brisaren.globall.util.JAUtil.createBigDecimal(objet.getMontantSurtaxe());
				bPrime1 = bPrime.multiply(taux);
				bPrime2 = brisaren.bambou.util.AJNumberFormatter.round(bPrime1.divide(b_Mille, 10, divMode), 0.05, 2, rMode);
				detail.setMontantSurPrime(bPrime2.toString());

				// Calculer la somme assurée
				java.math.BigDecimal bTmpSomme = brisaren.globall.util.JAUtil.createBigDecimal(objet.getSommeAssuree());
				bTmpSomme = bTmpSomme.multiply(taux);
				java.math.BigDecimal bTmpSomme2 = brisaren.bambou.util.AJNumberFormatter.round(bTmpSomme.divide(b_Mille, 10, divMode), 0.05, 2, rMode);
				bTmpSomme2 = brisaren.bambou.util.AJNumberFormatter.round(bTmpSomme2, 10.00, 0, rMode);
				bTotalSommeAssuree = bTotalSommeAssuree.add(bTmpSomme2);
				detail.setSommeAssureeObjet(bTmpSomme2.toString());

				// Calculer la prévention
				java.math.BigDecimal bTmpPrev = brisaren.globall.util.JAUtil.createBigDecimal(objet.getMontantConPolFeu());
				bTmpPrev = bTmpPrev.multiply(taux);
				java.math.BigDecimal bTmpPrev2 = brisaren.bambou.util.AJNumberFormatter.round(bTmpPrev.divide(b_Mille, 10, divMode), 0.05, 2, rMode);
				detail.setMontantPrevention(bTmpPrev2.toString());

			}

			bTotalPrime = bTotalPrime.add(brisaren.globall.util.JAUtil.createBigDecimal(detail.getMontant()));
			bTotalSurprime = bTotalSurprime.add(brisaren.globall.util.JAUtil.createBigDecimal(detail.getMontantSurPrime()));

			// Insertion du détail sans surprime spéciale
			try {
				if (flagMaj == false) {
					detail.add(transaction);
				}
			} catch (Exception e) {
				this._afficheTexte(e.toString());
				flagErreur = true;
			}

			if ((detail.isOnError()) || (flagErreur == true)) {
				flagErreur = true;
				msgErreur = msgErreur + " Erreur insertion détail objet n° " + this.getObjet().getIdObjet().toString();
			}

			// Inserer les frais fixes (surtaxes de l'objet)
			try {

				int nbr = 0;
				nbr = surtaxeManager.getCount(transaction);

				if (nbr > 0) {
					surtaxeManager.find(transaction);

					for (int i = 0; i < surtaxeManager.size(); i++) {

						// Lecture du surtaxe
						surtaxe = (brisaren.bambou.db.batiment.AJObjetSurtaxe) surtaxeManager.getEntity(i);

						// Initialisation de la surtaxe à facturer
						fraisFixe = new brisaren.bambou.db.batiment.AJFraisFixeFacture();
						fraisFixe.setSession(transaction.getSession());
						fraisFixe.setFlagControle(true);
						fraisFixe.setIdInterneDetail(detail.getIdInterneDetail());
						fraisFixe.setIdInterneSurtaxe(surtaxe.getIdType());
						fraisFixe.setIdSurtaxeSpeciale(surtaxe.getIdType());

						// Calcul du montant de la surtaxe, proratisé si un taux de propriété est donné
						java.math.BigDecimal bTauxSurtaxe = new java.math.BigDecimal(surtaxe.getTauxSurtaxe());
						java.math.BigDecimal bSurfaceSurtaxe = (surtaxe.getSurfaceSurtaxe() != null) ? new java.math.BigDecimal(surtaxe.getSurfaceSurtaxe()) : null;
						java.math.BigDecimal bMontantSurtaxe = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
						if (surtaxe.getSurfaceSurtaxe() != null) {
							bMontantSurtaxe = brisaren.bambou.util.AJNumberFormatter.round(bTauxSurtaxe.multiply(bSurfaceSurtaxe), 0.05, 2, rMode);
							if (taux.compareTo(b_Zero) != 0) {

								java.math.BigDecimal tmpFrais1 = bMontantSurtaxe.multiply(taux);
								java.math.BigDecimal tmpFrais2 = tmpFrais1.divide(b_Mille, 10, divMode);
								bMontantSurtaxe = brisaren.bambou.util.AJNumberFormatter.round(tmpFrais2, 0.05, 2, rMode);
							}
						}

						fraisFixe.setTauxFact(surtaxe.getTauxSurtaxe());
						fraisFixe.setMontant(bMontantSurtaxe.toString());
						if (flagMaj == false) {
							fraisFixe.add(transaction);
						}

						if (fraisFixe.isOnError()) {
							flagErreur = true;
						} else {
							bTotalSurtaxeSpeciale = bTotalSurtaxeSpeciale.add(bMontantSurtaxe);
						}

					}

				}

			} catch (Exception e) {
				flagErreur = true;
				this._afficheTexte(e.toString());
			} finally {
				if (flagErreur == true) {
					msgErreur = msgErreur + " Erreur frais fixes objet no " + this.getObjet().getIdObjet().toString();
				}
			}

		}

	}

	private void _majComptaNumero(brisaren.globall.db.BTransaction transaction) {
		
		facture.setIdTypeFactureCompta(facture.getIdTypeFacture());
		facture.setNumeroFactureAIJDirect(facture.getNumeroFactureAIJ());
		
	}

	private void _recOBjetLocauxCommun(brisaren.globall.db.BTransaction transaction) {

		if (!objet.getTantiemeBatiment().equalsIgnoreCase("")) {
			java.math.BigDecimal taux = brisaren.globall.util.JAUtil.createBigDecimal(objet.getTantiemeBatiment());

			// Recherche de tous les locaux communs
			brisaren.bambou.db.batiment.AJObjetLocauxCommunManager locauxManager = new brisaren.bambou.db.batiment.AJObjetLocauxCommunManager();
			locauxManager.setSession(transaction.getSession());
			locauxManager.setForIdBatimentInterne(objet.getIdBatimentInterne());
			try {
				locauxManager.find(transaction);
			} catch (Exception e) {
				this._afficheTexte(e.toString());
				flagErreur = true;
				msgErreur = msgErreur + " Sélection objet commun impossible";

			}

			if (!flagErreur) {

				for (int i = 0; i < locauxManager.size(); i++) {

					objet = (AJObjet) locauxManager.getEntity(i);
					this._factureObjet(transaction, objet.getIdObjetInterne(), taux);

				}

			}

		}

	}

	private void _recPersonneFacture(brisaren.globall.db.BTransaction transaction) {

		int nbr = 0;
		// Consultation des relations de facturation de la police
		AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
		recGeranceManager.setSession(transaction.getSession());
		recGeranceManager.setForIdPolice(relation.getIdPoliceAssurance());
		try {
			nbr = recGeranceManager.getCount(transaction);
		} catch (Exception e) {
			this._afficheTexte(e.toString());
			this.flagErreur = true;
			msgErreur = msgErreur + " Erreur relation Police Count()";

		}

		if (nbr == 0) {
			// Sinon prendre le propriétaire de l'objet
			facture.setIdTiers(relation.getIdTiers());
			facture.setRoleFacture("61");
		} else {

			try {
				recGeranceManager.find(transaction);
				AJRelationPolice relationGerance = (AJRelationPolice) recGeranceManager.getEntity(0);
				facture.setIdTiers(relationGerance.getIdTiers());
				facture.setRoleFacture(relationGerance.getIdRolePolice());

			} catch (Exception e) {
				this._afficheTexte(e.toString());
				flagErreur = true;
				msgErreur = msgErreur + " Erreur relation Police Find()";

			}
		}

	}

	private void _testNumeroBatimentFacture(brisaren.globall.db.BTransaction transaction) {

		// Contrôle si numero mini batiment
		java.util.TreeMap tree = new java.util.TreeMap();
		tree.put(objet.getBatiment().getIdBatiment(), null);
		tree.put(numeroBatimentFacture, null);
		numeroBatimentFacture = tree.firstKey().toString();

	}

	private void _traiteEntete(brisaren.globall.db.BTransaction transaction) throws Exception {

		// Comparateur pour le changement de police
		java.math.BigDecimal b_Zero = brisaren.globall.util.JAUtil.createBigDecimal("0");

		// Si changement de police ---------------------------------------------------
		if (memNumeroPolice.compareTo(b_Zero) == 0
			|| (memNumeroPolice.compareTo(brisaren.globall.util.JAUtil.createBigDecimal(relation.getIdPoliceAssurance())) != 0)) {

			// Terminer la facture précédente
			if (bNouvelleFacture) {
				_traiteFinFacture(transaction);
			}

			// Initialisation pour nouvelle police
			bNouvelleFacture = true;
			flagErreur = false;
			msgErreur = "";
			numeroBatimentFacture = "99999999999999";
			memNumeroPolice = brisaren.globall.util.JAUtil.createBigDecimal(relation.getIdPoliceAssurance());

			bTotalPrime = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			bTotalSurprime = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			bTotalPrimeATC = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			bTotalSurprimeATC = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			bTotalSurtaxeSpeciale = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			bTotalSommeAssuree = brisaren.globall.util.JAUtil.createBigDecimal("0.00");

			//Inserer l'en-tête de facture
			facture = new AJFacturePrime();
			facture.setSession(transaction.getSession());

			// Lire la police d'assurance
			police = new brisaren.bambou.db.batiment.AJPoliceAssurance();
			police.setSession(transaction.getSession());
			police.setIdPoliceInterne(relation.getIdPoliceAssurance());
			police.retrieve(transaction);

			// Controle du pointeur police --------------------------------------------------
			if (police.isOnError()) {
				flagErreur = true;
				msgErreur = "Police non trouvée";
			} else {

				msgErreur = "Police n° : " + police.getIdPoliceAIJ() + ", idRelation : " + relation.getIdInterneRelation();

				// Initialisation de la facture
				facture.setAnneeFacture(this.getAnneeFacturation());
				facture.setDateFacture(this.getDateFacturation());
				facture.setDaDebFacturation("0101" + this.getAnneeFacturation());
				facture.setDaFinFacturation("3112" + this.getAnneeFacturation());
				facture.setNumeroPassageCreation(numeroPassageCreation.toString());
				facture.setIdTypeFacture("70");
				facture.setFlanumComptabilisationForce("2");
				facture.setCodeFactureRefaire("2");
				facture.setIdProprietaire(relation.getIdTiers());
				facture.setIdPoliceInterne(relation.getIdPoliceAssurance());

				// Lire si personne différente en fonction de la relation police
				this._recPersonneFacture(transaction);

				// Initialisation du numéro de facture
				facture.setNumeroFactureAIJ(new Integer(numeroFacture.intValue()).toString());

				// Inserer l'en-tête
				if (flagMaj == false) {
					facture.add(transaction);
				}

				if (facture.isOnError()) {
					flagErreur = true;
					msgErreur = "Insertion facture impossible";
				}

			}

		}
	}

	private void _traiteFind(brisaren.globall.db.BTransaction transaction) throws Exception {

		nbLecture = 0;
		nbInsertion = 0;
		nbErreur = 0;
		int compteur = 0;
		boolean bObjetFacture = true;

		String sRes = new String();

		// Propriétaire pour le break
		bNouvelleFacture = false;

		police = new AJPoliceAssurance();
		police.setSession(transaction.getSession());

		// Définir les bigdecimal à zero
		java.math.BigDecimal b_Zero = brisaren.globall.util.JAUtil.createBigDecimal("0");
		memNumeroPolice = brisaren.globall.util.JAUtil.createBigDecimal("0");

		// Heure de départ
		this._afficheTexte("-> Heure début : " + java.util.Calendar.getInstance().getTime());

		// Lire le paramètre de facturation
		parametre = new brisaren.bambou.process.utils.AJParametreFacturation();

		// Lire le taux du droit de timbre
		setTauxDroitTimbre(parametre._recTauxDroitTimbreAnnee(transaction, this.getAnneeFacturation()).setScale(5, java.math.BigDecimal.ROUND_HALF_UP));

		// Lire le taux du droit de la prevention
		setTauxPrevention(parametre._recTauxPrenventionAnnee(transaction, this.getAnneeFacturation()).setScale(5, java.math.BigDecimal.ROUND_HALF_UP));

		// Lire le taux de l'indice
		setTauxIndice(parametre._recTauxIndiceAnnee(this.getTransaction(), this.getAnneeFacturation()));

		// Lire le numéro passage de la facture 
		numeroPassageCreation = parametre._incNumeroPassageCreationFacture().toString();

		// Initialiser le prochain numero facture
		numeroFacture = parametre.getProchainNumeroFactureAnnuelle(transaction, this.getAnneeFacturation());

		if (tauxDroitTimbre.compareTo(b_Zero) != 1) {
			flagErreur = true;
			msgErreur = msgErreur + " Taux droit de timbre non trouvé ou égal à 0";
		}

		if (tauxPrevention.compareTo(b_Zero) != 1) {
			flagErreur = true;
			msgErreur = msgErreur + " Taux prévention non trouvé ou égal à 0";
		}

		if (tauxIndice.compareTo(b_Zero) != 1) {
			flagErreur = true;
			msgErreur = msgErreur + " Taux indice non trouvé ou égal à 0";
		} else {
			//Formater l'indice
			indice = brisaren.bambou.util.AJFmt.fmtVl0(getTauxIndice().toString());
		}

		if (numeroFacture.compareTo(b_Zero) != 1) {
			flagErreur = true;
			msgErreur = msgErreur + " Prochain numero de facture non trouvé ou égal à 0";
		}

		if ((brisaren.globall.util.JAUtil.createBigDecimal(this.numeroPassageCreation)).compareTo(b_Zero) != 1) {
			flagErreur = true;
			msgErreur = msgErreur + " Prochain numéro de passage non trouvé ou égal à 0";
		}

		_afficheTexte("-> Lancement de la création des factures...");

		if (!flagErreur) {

			((brisaren.globall.db.BProcess) this).setState("Phase recherche des données");
			relationManager.find(transaction);

			((brisaren.globall.db.BProcess) this).setState("Phase création des factures");
			((brisaren.globall.db.BProcess) this).setProgressScaleValue(relationManager.size());

			// Heure de départ
			sRes = " Manager contains " + relationManager.size() + " elements:";
			this._afficheResultat(sRes);

			sRes = "->                : " + java.util.Calendar.getInstance().getTime();
			this._afficheResultat(sRes);

			flagErreur = false;
			this.msgErreur = "";

			// Lecture de tous les objets
			for (int i = 0; i < relationManager.size(); i++) {

				nbLecture++;
				compteur++;

				if (compteur == 101) {
					this._afficheTexte(" Etat : " + nbLecture + " " + java.util.Calendar.getInstance().getTime());
					compteur = 1;
				}

				if ((flagArret) && (nbLecture == 500)) {
					this._afficheTexte("Programme en attente 500 " + "Presser une touche pour continuer <Enter>....");
					System.in.read();
					this._afficheTexte("Programme relancé");
				}

				// Lire la relation
				relation = (AJRelationPolice) relationManager.getEntity(i);

				//Pas de relation à updater
				bMajRelation = false;
				bObjetFacture = this._ctrlObjet(transaction);

				if (bObjetFacture) {

					// Traiter l'en-tête
					_traiteEntete(transaction);

					if (!flagErreur) {
						//Traiter L'objet principal et les autres objets
						_traiteObjet(transaction);

					}

				} else {
					if (!JAUtil.isStringEmpty(msgErreur)) {
						this._ajouteErreur(msgErreur);
						msgErreur = "";
					}
				}

				//Inc le progress bar
				((brisaren.globall.db.BProcess) this).incProgressCounter();

			}

		}

		if (bNouvelleFacture) {
			_traiteFinFacture(transaction);
			// Incrémenter le numero facture
			parametre.setProchainNumeroFactureAnnuelle(transaction, this.getAnneeFacturation(), numeroFacture);
		} else if (flagErreur == true) {
			_ajouteErreur(msgErreur);
		}

		((brisaren.globall.db.BProcess) this).setState("Phase de clôture ");

		// Heure de fin
		sRes = "-> Heure Fin : " + java.util.Calendar.getInstance().getTime();
		this._afficheResultat(sRes);

		sRes = "-> Création facture terminée Nb de lecture   : " + nbLecture;
		this._afficheResultat(sRes);

		sRes = "->                 \t\t\t Nb de facture   : " + nbInsertion;
		this._afficheResultat(sRes);

		sRes = "->                  \t\t Nb d'erreur     : " + nbErreur;
		this._afficheResultat(sRes);

	}

	private void _traiteFinFacture(brisaren.globall.db.BTransaction transaction) throws Exception {

		// Mise à jour du total de la facture
		if (flagErreur == true) {

			// Annuller la transaction sur les objets en erreur
			transaction.rollback();
			transaction.clearErrorBuffer();

			nbTransaction++;
			if (nbTransaction > 100) {
				transaction.closeTransaction();
				transaction.openTransaction();
				nbTransaction = 1;
			}

			// Rédiger le journal des erreurs
			String erreur  = "IdPolice : "+ police.getIdPoliceAIJ()+" - " + msgErreur;
			_ajouteErreur(erreur);

			this.msgErreur = "";

		} else {

			// Définir les bigdecimal
			java.math.BigDecimal b_Cent = brisaren.globall.util.JAUtil.createBigDecimal("100");
			java.math.BigDecimal b_Mille = brisaren.globall.util.JAUtil.createBigDecimal("1000");
			java.math.BigDecimal bMontant = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bSomme = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bTotalPrevention = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bTotalDroitTimbre = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bTotalRabais = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			java.math.BigDecimal bTotalRabaisSurprime = brisaren.globall.util.JAUtil.createBigDecimal("0.00");
			
			java.math.BigDecimal bTauxRabais = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bTauxRabaisSurprime = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bSommePrime = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bSommeSurprime = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bSommeSurprimeTotal = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");
			java.math.BigDecimal bTauxPrevention = brisaren.globall.util.JAUtil.createBigDecimal("0.00000");

			bNouvelleFacture = false;

			// Calculer le montant du rabais de prime
			if (!this.getRabaisPrime().equalsIgnoreCase("") && !brisaren.globall.util.JAUtil.isIntegerEmpty(this.getRabaisPrime())) {

				bTauxRabais = brisaren.globall.util.JAUtil.createBigDecimal(this.getRabaisPrime());
				bTotalRabais = brisaren.bambou.util.AJNumberFormatter.round(bTauxRabais.multiply(bTotalPrime), 0.05, 2, rMode);
				bTotalRabais = brisaren.bambou.util.AJNumberFormatter.round(bTotalRabais.divide(b_Cent, 10, divMode), 0.05, 2, rMode);
				bTotalRabais = bTotalRabais.multiply((brisaren.globall.util.JAUtil.createBigDecimal(-1)));
				bSommePrime = bTotalPrime.add(bTotalRabais);
				facture.setTotalRabaisPrime(bTotalRabais.toString());
			} else {
				facture.setTotalRabaisPrime("0.00");
				bSommePrime = bTotalPrime;
			}

			// Calculer le montant du rabais de surprime
			// Attention, la surtaxe spéciale rentre dans le calcul pour le rabais
			bSommeSurprimeTotal = bTotalSurprime.add(bTotalSurtaxeSpeciale);
			if (!this.getRabaisSurprime().equalsIgnoreCase("") && !brisaren.globall.util.JAUtil.isIntegerEmpty(this.getRabaisSurprime())) {
				bTauxRabaisSurprime = brisaren.globall.util.JAUtil.createBigDecimal(this.getRabaisSurprime());
				bTotalRabaisSurprime = bTauxRabaisSurprime.multiply(bSommeSurprimeTotal);
				bTotalRabaisSurprime = brisaren.bambou.util.AJNumberFormatter.round(bTotalRabaisSurprime.divide(b_Cent, 10, divMode), 0.05, 2, rMode);
				bTotalRabaisSurprime = bTotalRabaisSurprime.multiply((brisaren.globall.util.JAUtil.createBigDecimal(-1)));
				bSommeSurprime = bSommeSurprimeTotal.add(bTotalRabaisSurprime);
				facture.setTotalRabaisSurprime(bTotalRabaisSurprime.toString());
			} else {
				facture.setTotalRabaisSurprime("0.00");
				bSommeSurprime = bSommeSurprimeTotal;
			}

			// Calculer l'assurance totale qui entre dans le calcul du timbre
			bSomme = bSommeSurprime.add(bSommePrime);
			bSomme = bSomme.add(bTotalPrimeATC);
			bSomme = bSomme.add(bTotalSurprimeATC);

			// Calculer le montant du timbre sur le total des primes, surprimes ATC si droit de timbre
			bTotalDroitTimbre = getTauxDroitTimbre().multiply(bSomme);
			bTotalDroitTimbre = brisaren.bambou.util.AJNumberFormatter.round(bTotalDroitTimbre, 0.05, 2, rMode);
			facture.setTotalDroitTimbre(bTotalDroitTimbre.toString());

			// Calculer la prévention
			bTotalPrevention = this.bTotalSommeAssuree;
			bTauxPrevention = tauxPrevention.divide(b_Cent, 10, divMode);
			bTotalPrevention = bTotalPrevention.multiply(bTauxPrevention);
			bTotalPrevention = brisaren.bambou.util.AJNumberFormatter.round(bTotalPrevention.divide(b_Mille, 10, divMode), 0.05, 2, rMode);
			facture.setTotalPrevention(bTotalPrevention.toString());

			// Calculer le montant de la facture : prévention, timbre et total des primes et surprimes
			bMontant = bTotalPrevention.add(bTotalDroitTimbre);
			bMontant = bMontant.add(bSomme);
			facture.setTotalFacture(bMontant.toString());

			// Le total des primes ATC;surprimes ATC sans et avec surtaxe
			facture.setTotalPrime(this.bTotalPrime.toString());
			facture.setTotalPrimeATC(this.bTotalPrimeATC.toString());
			facture.setTotalSurPrime(bSommeSurprimeTotal.toString());
			facture.setTotalSurprimeATC(this.bTotalSurprimeATC.toString());

			// Numéros et type pour la comptabilité
			_majComptaNumero(transaction);

			// Updater l'en-tête de la facture avec le total
			try {
				if (flagMaj == false) {
					facture.setFlagControle(true);
					facture.update(transaction);
				}

				numeroFacture = numeroFacture.add(brisaren.globall.util.JAUtil.createBigDecimal("1"));
				transaction.commit();
				nbInsertion++;
				nbTransaction++;

				if (nbTransaction > 100) {
					transaction.closeTransaction();
					transaction.openTransaction();
					nbTransaction = 1;
				}

			} catch (Exception e) {

				this._afficheTexte(e.toString());
				
				transaction.rollback();
				nbTransaction++;
				if (nbTransaction > 100) {
					transaction.closeTransaction();
					transaction.openTransaction();
					nbTransaction = 1;
				}
				
				msgErreur = msgErreur + " Mise à jour facture impossible";
				String erreur = "IdPolice : " + this.relation.getIdPoliceAssurance() + " - " + msgErreur;
				_ajouteErreur(erreur);

			}

		}

		// Réinitialisation des indicateurs en mémoire
		flagErreur = false;
		msgErreur = "";
		numeroBatimentFacture = "99999999999999";

	}

	private void _traiteObjet(brisaren.globall.db.BTransaction transaction) {

		// Traiter l'objet de la relation à cet instant
		java.math.BigDecimal tauxProprietaire = brisaren.globall.util.JAUtil.createBigDecimal(relation.getTauxPropriete(), 0);
		_factureObjet(transaction, relation.getIdObjetInterne(), tauxProprietaire);

		if (!flagErreur) {
			// Les locaux communs
			_recOBjetLocauxCommun(transaction);
		}

	}

	public String getAnneeFacturation() {
		return anneeFacturation;
	}

	public String getDateFacturation() {
		return dateFacturation;
	}

	public brisaren.bambou.db.batiment.AJDetailFacture getDetail() {
		return detail;
	}
	/**
	 * Récupère l'objet de l'email à envoyer à la fin du processus.
	 */
	protected String getEMailObject() {
		String obj = new String();
		if (getMemoryLog().hasErrors()) {
			obj = "La comptabilisation pour la facturation a échoué";
		}
		return obj;
	}

	public brisaren.bambou.db.batiment.AJFacturePrime getFacture() {
		return facture;
	}

	public brisaren.bambou.db.batiment.AJFraisFixeFacture getFraisFixe() {
		return fraisFixe;
	}

	public String getIndice() {
		return indice;
	}

	public brisaren.bambou.db.batiment.AJObjet getObjet() {
		return objet;
	}

	public brisaren.bambou.process.utils.AJParametreFacturation getParametre() {
		return parametre;
	}

	public AJPoliceAssurance getPolice() {
		return police;
	}

	public String getRabaisPrime() {
		return rabaisPrime;
	}

	public String getRabaisSurprime() {
		return rabaisSurprime;
	}

	public String getRabaisTexte() {
		return rabaisTexte;
	}

	public brisaren.bambou.db.batiment.AJRelationPolice getRelation() {
		return relation;
	}

	public brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager getRelationManager() {
		return relationManager;
	}

	public brisaren.bambou.db.batiment.AJObjetSurtaxe getSurtaxe() {
		return surtaxe;
	}

	public brisaren.bambou.db.batiment.AJObjetSurtaxeManager getSurtaxeManager() {
		return surtaxeManager;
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

	public boolean isBConsole() {
		return bConsole;
	}

	public boolean isFlagArret() {
		return flagArret;
	}

	public brisaren.globall.db.BrisarenJobQueue jobQueue() {
		return null;
	}

	public void setAJParame(brisaren.bambou.process.utils.AJParametreFacturation newAJParame) {
		AJParame = newAJParame;
	}

	public void setAnneeFacturation(String newAnneeFacturation) {
		anneeFacturation = newAnneeFacturation;
	}

	public void setBConsole(boolean newBConsole) {
		bConsole = newBConsole;
	}

	public void setDateFacturation(String newDateFacturation) {
		dateFacturation = newDateFacturation;
	}

	public void setDetail(brisaren.bambou.db.batiment.AJDetailFacture newDetail) {
		detail = newDetail;
	}

	public void setFacture(brisaren.bambou.db.batiment.AJFacturePrime newFacture) {
		facture = newFacture;
	}

	public void setFlagArret(boolean newFlagArret) {
		flagArret = newFlagArret;
	}

	public void setFraisFixe(brisaren.bambou.db.batiment.AJFraisFixeFacture newFraisFixe) {
		fraisFixe = newFraisFixe;
	}

	public void setIndice(String newIndice) {
		indice = newIndice;
	}

	public void setObjet(AJObjet newObjet) {
		objet = newObjet;
	}

	public void setParametre(brisaren.bambou.process.utils.AJParametreFacturation newParametre) {
		parametre = newParametre;
	}

	public void setPolice(AJPoliceAssurance newPolice) {
		police = newPolice;
	}

	public void setRabaisPrime(String newRabaisPrime) {
		rabaisPrime = newRabaisPrime;
	}

	public void setRabaisSurprime(String newRabaisSurprime) {
		rabaisSurprime = newRabaisSurprime;
	}

	public void setRabaisTexte(String newRabaisTexte) {
		rabaisTexte = newRabaisTexte;
	}

	public void setRelation(brisaren.bambou.db.batiment.AJRelationPolice newRelation) {
		relation = newRelation;
	}

	public void setRelationManager(brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager newRelationManager) {
		relationManager = newRelationManager;
	}

	public void setSurtaxe(brisaren.bambou.db.batiment.AJObjetSurtaxe newSurtaxe) {
		surtaxe = newSurtaxe;
	}

	public void setSurtaxeManager(brisaren.bambou.db.batiment.AJObjetSurtaxeManager newSurtaxeManager) {
		surtaxeManager = newSurtaxeManager;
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
