package brisaren.bambou.process.facturation;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJFraisFixeFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;

public class AJGenerationFacturationPartielle extends FWProcess {

	private boolean bObjetDejaFacturer = false;

	private boolean bObjetFacturation = false;

	// initialisation indicateur surtaxe à facturer
	private boolean bObjetFacturationSurtaxe = false;

	private boolean btstRest = false;

	private String daDebutFactObjet = new String();

	private String daDebutRestObjet = new String();

	private String daFinFactObjet = new String();

	private String daFinRestObjet = new String();

	private String dateDebutFacturation = new String();

	private String dateFinFacturation = new String();

	/** date de début de la période de comparaison */
	private String dDateDebutCmp = new String();

	private String dDateFinCmp = new String();

	private AJDetailFactureFacturationPartielleManager detailManager = null;

	// détail à traiter
	private AJDetailFacture detailRestitution = null;

	/** manager des détails à restituer 'mode comparaison' */
	private AJDetailFactureFacturationPartielleManager detailRestitutionManager = null;

	private int divMode = 4;

	private boolean flagErreur = false;

	private AJFraisFixeFactureFacturationPartielleManager fraisFixeCtrlManager = null;

	private String msgErreur = new String();

	private AJObjet objet = null;

	private AJPoliceAssurance police = new AJPoliceAssurance();

	private AJRelationPoliceFacturationPartielleBatiment relation = null;

	private char rMode = '\u0002';

	/** manager sur surtaxes */
	public AJObjetSurtaxeManager surtaxeManager = null;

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

}
