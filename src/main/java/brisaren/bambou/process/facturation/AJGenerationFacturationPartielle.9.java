package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetLocauxCommunManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatiment;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;
import java.math.BigDecimal;
import java.util.TreeMap;

public class AJGenerationFacturationPartielle extends FWProcess {
    private boolean bMajRelation = false;
    private boolean bNouvelleFacture = false;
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
    private String dateDebutFacturation = new String();
    private String dateFinFacturation = new String();
    private AJFacturePrime facture = null;
    private boolean flagErreur = false;
    private boolean flagMaj = false;
    private BigDecimal memAdressePaiementTiers = null;
    private String memDateFactureDebut = new String();
    private String memDateFactureFin = new String();
    private BigDecimal memNumeroPolice = null;
    private BigDecimal memNumeroPoliceId = null;
    private String memNumeroPoliceIdFacture = null;
    private BigDecimal memNumeroTiers = null;
    private String memPoliceAIJ = new String();
    private String msgErreur = new String();
    private String numeroBatimentFacture = new String();
    private BigDecimal numeroFacture = null;
    private String numeroPassageCreation = new String();
    private AJObjet objet = null;
    private AJPoliceAssurance police = new AJPoliceAssurance();
    private AJRelationPoliceFacturationPartielleBatiment relation = null;
    private AJRelationPolice relationMaj = null;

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
}
