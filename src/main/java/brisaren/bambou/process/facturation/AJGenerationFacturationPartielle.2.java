package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJDetailFactureFacturationPartielleManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.bambou.util.AJDate;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

/**
 * Partial billing generation process. Checks the relation between an insurance policy and a
 * building object, decides whether the object is billed in the period, and works out the
 * billing and restitution date windows.
 */
public class AJGenerationFacturationPartielle extends FWProcess {
	private boolean bObjetATC = false; // True si l'objet est atc
	private boolean bObjetFacturation = false; // True si l'objet a une facturation partielle a etablir
	private boolean bObjetRestitution = false; // True si l'objet contient une restitution

	private String daDebutFactAtc = new String(); // Date de début d'atc sur l'objet
	private String daDebutFactObjet = new String(); // Date de début de facturation sur l'objet
	private String daDebutRestObjet = new String(); // Date de début de restitution sur l'objet
	private String daFinFactObjet = new String(); // Date de fin de facturation sur l'objet
	private String daFinFactSurtaxe = new String(); // Date de fin de facturation de la surtaxe
	private String daFinRestObjet = new String(); // Date de fin de restitution sur l'objet

	private String dateDebutFacturation = new String(); // Date de début de facturation du process
	private String dateFinFacturation = new String(); // Date de fin de facturation du process

	private AJDetailFactureFacturationPartielleManager detailRestitutionManager = null;

	private boolean flagErreur = false; // Panique a bord flag d'erreur

	private String memDaDebutRestObjet = new String(); // Date memo récupération de la date début restitution

	private String msgErreur = new String(); // Message d'erreur

	private AJObjet objet = null;
	private AJPoliceAssurance police = new AJPoliceAssurance();
	private AJRelationPoliceFacturationPartielleBatiment relation = null;

	private void _ctrlObjet(BTransaction transaction) {

		String dDateValiditeObjet = "";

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
	}
}
