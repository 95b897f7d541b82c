package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;

public class AJGenerationFacturationPartielle extends FWProcess {

	private BigDecimal bTotalPrime = null;
	private BigDecimal bTotalPrimeAnneeCourante = null;
	private BigDecimal bTotalPrimeAnneePrecedente = null;
	private BigDecimal bTotalSommeAssuree = null;
	private BigDecimal bTotalSommePrevention = null;
	private BigDecimal bTotalSurprime = null;
	private BigDecimal bTotalSurprimeAnneeCourante = null;
	private BigDecimal bTotalSurprimeAnneePrecedente = null;

	private BigDecimal bTotalSurtaxeSpeciale = null;
	private String daDebutFactObjet= new String();
	private String daFinFactObjet= new String();
	private String dateDebutFacturation = new String();

	private AJDetailFacture detail = null;
	private int divMode = BigDecimal.ROUND_HALF_UP;
	private AJFacturePrime facture = null;
	private boolean flagErreur = false;
	private boolean flagMaj = false;
	private AJFraisFixeFacture fraisFixe = null;
	private String msgErreur = new String();
	private AJObjet objet = null;
	private AJRelationPoliceFacturationPartielleBatiment relation = null;

	private char rMode = '\u0002';

	private AJObjetSurtaxe surtaxe = null;
	public AJObjetSurtaxeManager surtaxeManager= null;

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
}
