/*
 * Recomputes, for one year and a range of commune numbers, the provisional billing rows of insured
 * objects whose indexed insured sum, base rate or premium rate no longer matches the year's
 * values. _executeProcess reads the year's index and four rates, and starts the object loop in
 * _traiteFind only when all five are above zero. For each object kept by _tstObjet, its
 * provisional rows are deleted. Then _tstIndice, _tstTauxBase and _tstTauxPrime leave their
 * results in instance fields, which _insertionProvisoire copies into a new row. Because the
 * current object and the computed values live in fields, these tests must run on an object before
 * its insertion.
 */
package brisaren.bambou.process.facturation;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetListeParametreManager;
import brisaren.bambou.db.batiment.AJObjetProvisoire;
import brisaren.bambou.db.batiment.AJObjetProvisoireManager;
import brisaren.bambou.process.utils.AJConstante;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Précalcul des objets : met à jour la table provisoire lorsque l'indice ou les taux de l'année changent.
 */
public class AJGenerationPrecalculation extends FWProcess {

    // Paramètre
    private String anneeCalculation = new String();

    /**
     * Set in _executeProcess to "0101" followed by the year and used as the effective date of the
     * base-rate parameter lookup.
     */
    private String dateCalculation = new String();

    // Objets traités
    private AJObjetListeParametreManager objetManager = null;

    /**
     * The object being processed; the per-object methods read it from this field instead of taking
     * it as an argument, so it is only meaningful within one loop iteration.
     */
    private AJObjet objet = null;
    private AJBatiment batiment = null;

    // Manager provisoire
    private AJObjetProvisoireManager objetProvisoireManager = null;
    private AJObjetProvisoire objetProvisoire = null;

    private AJParametreFacturation parametre = null;
    private AJConstante constante = null;

    // Taux
    private BigDecimal tauxDroitTimbre = new BigDecimal(0);
    /**
     * String forms of the year rates, set only when the matching rate is above zero; the index
     * keeps no decimals, the other rates keep three.
     */
    private String sTauxDroitTimbre = null;
    private BigDecimal tauxPrevention = new BigDecimal(0);
    private String sTauxPrevention = null;
    private BigDecimal tauxIndice = new BigDecimal(0);
    private String sTauxIndice = null;
    private BigDecimal tauxMassif = new BigDecimal(0);
    private String sTauxMassif = null;
    private BigDecimal tauxNonMassif = new BigDecimal(0);
    private String sTauxNonMassif = null;

    private BigDecimal calculIndice = new BigDecimal(0);
    private BigDecimal calculTauxbase = new BigDecimal(0);
    /**
     * Insured sum written into the provisional row: the object's own sum, or the re-indexed sum
     * when the building's initial index differs from the year's index.
     */
    private BigDecimal calculSommeAssure = new BigDecimal(0);

    // Taux calculé
    private String tauxBaseObjet = new String();
    /**
     * Rates written into the provisional row; each starts as the object's stored rate and is
     * replaced by the year's rate when the two differ.
     */
    private String tauxPrimeObjet = new String();

    /**
     * True when the current object's sum was re-indexed; the inserted row then gets its
     * index-update flag.
     */
    private boolean bTstChange = false;

    // Les lots commune
    private String minCommuneOFS = new String();
    /**
     * Bounds of the commune number range given to the object search; the command-line launcher
     * sets both to one value to process a single commune.
     */
    private String maxCommuneOFS = new String();

    // Transaction
    private BTransaction connection = null;

    // Section des traitements
    private int nbLecture = 0;
    /**
     * Reads since the last progress line; set back to 1 at 101, so a line is printed every 100
     * objects.
     */
    private int compteur = 0;
    /**
     * Objects refused by _tstObjet.
     */
    private int nbObjet = 0;
    /**
     * Provisional rows inserted and committed.
     */
    private int nbMaj = 0;
    /**
     * Failed insertions, incremented by _ajouteErreur.
     */
    private int nbErreur = 0;
    /**
     * Insertions since the transaction was last reopened.
     */
    private int nbTransaction = 0;

    /**
     * Set when a year rate is missing or not above zero; msgErreur accumulates one phrase per such
     * rate.
     */
    private boolean flagErreur = false;
    private String msgErreur = new String();
    private boolean flagMaj = false;

    private int divMode = 4;
    /**
     * Rounding mode for the index division and the final rounding; ceiling rounds any remainder
     * up.
     */
    private char rMode = BigDecimal.ROUND_CEILING;

    // Gestion des chemins
    private boolean bConsole = false;

    public AJGenerationPrecalculation() {
        super();
    }

    public AJGenerationPrecalculation(final BSession session) {
        super(session);
    }

    /**
     * Ecrit dans le memoryLog.
     * 
     * @param message
     *            String
     */
    private void _afficheResultat(final String message) {
        ((BProcess) this).getMemoryLog().logMessage(message, "401001", this.getClass().getName());
        // Messages always go to the memory log, and to standard output only when bConsole is
        // false.
        if (!bConsole) {
            System.out.println(message);
        }
    }

    /**
     * Ajoute un message d'erreur dans la journalisation.
     * 
     * @param message
     *            String
     */
    private void _ajouteErreur(final String message) throws Exception {
        // Each call adds one failure to the error total shown in the closing summary.
        nbErreur++;
        ((BProcess) this).getMemoryLog().logMessage(message, "401003", this.getClass().getName());
    }

    /**
     * Ajoute le message d'une exception dans la journalisation.
     * 
     * @param e
     *            Exception
     */
    private void _erreur(final Exception e) {
        ((BProcess) this).getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        if (!bConsole) {
            e.printStackTrace();
        }
    }

    /**
     * Execute les opérations aprés le processus.
     */
    @Override
    protected void _executeCleanUp() {

    }

    /**
     * Lit les taux de l'année puis lance le traitement des objets si tous les taux sont trouvés.
     */
    @Override
    protected boolean _executeProcess() {
        // Counters are reset at each run, so the closing summary covers only this run.
        nbLecture = 0;
        nbMaj = 0;
        nbErreur = 0;
        nbObjet = 0;
        int compteur = 0;
        BigDecimal bBig0 = JAUtil.createBigDecimal("0");

        // For example, the year 2003 gives "01012003".
        dateCalculation = "0101" + anneeCalculation;

        String sRes = new String();
        if (!bConsole) {
            System.out.println("-> Heure début : " + Calendar.getInstance().getTime());
        }

        ((BProcess) this).setState("Phase mise à jour des objets");
        // Selects the objects of the commune range, with both radiation-date filters set to "0";
        // the search itself runs later, in _traiteFind.
        objetManager = new AJObjetListeParametreManager();
        objetManager.setSession(((BProcess) this).getSession());
        objetManager.setFromIdCommuneOFSDe(getMinCommuneOFS());
        objetManager.setFromIdCommuneOFSA(getMaxCommuneOFS());
        objetManager.setFromDateRadiationA("0");
        objetManager.setForDateRadiationBatiment("0");
        objetManager.changeManagerSize(10);

        parametre = new AJParametreFacturation();
        // Each rate is read for the calculation year within the process transaction.
        tauxIndice = AJParametreFacturation._recTauxIndiceAnnee(((BProcess) this).getTransaction(),
                getAnneeCalculation());
        tauxDroitTimbre = AJParametreFacturation._recTauxDroitTimbreAnnee(((BProcess) this).getTransaction(),
                getAnneeCalculation());
        tauxPrevention = AJParametreFacturation._recTauxPrenventionAnnee(((BProcess) this).getTransaction(),
                getAnneeCalculation());
        tauxMassif = AJParametreFacturation._recTauxMassifAnnee(((BProcess) this).getTransaction(),
                getAnneeCalculation());
        tauxNonMassif = AJParametreFacturation._recTauxNonMassifAnnee(((BProcess) this).getTransaction(),
                getAnneeCalculation());

        // compareTo returns 1 only when the rate is above zero, so a zero or negative rate marks
        // an error; all five checks run, so the message names every failing rate.
        if (tauxDroitTimbre.compareTo(bBig0) != 1) {
            flagErreur = true;
            msgErreur = msgErreur + " Taux droit de timbre non trouvé ou égal à 0";
        } else {
            sTauxDroitTimbre = JAUtil.createBigDecimal(tauxDroitTimbre.toString(), 3).toString();
        }

        if (tauxPrevention.compareTo(bBig0) != 1) {
            flagErreur = true;
            msgErreur = msgErreur + " Taux prévention non trouvé ou égal à 0";
        } else {
            sTauxPrevention = JAUtil.createBigDecimal(tauxPrevention.toString(), 3).toString();
        }

        if (tauxIndice.compareTo(bBig0) != 1) {
            flagErreur = true;
            msgErreur = msgErreur + " Taux indice non trouvé ou égal à 0";
        } else {
            sTauxIndice = JAUtil.createBigDecimal(tauxIndice.toString(), 0).toString();
        }

        if (tauxMassif.compareTo(bBig0) != 1) {
            flagErreur = true;
            msgErreur = msgErreur + " Taux massif non trouvé ou égal à 0";
        } else {
            sTauxMassif = JAUtil.createBigDecimal(tauxMassif.toString(), 3).toString();
        }

        if (tauxNonMassif.compareTo(bBig0) != 1) {
            flagErreur = true;
            msgErreur = msgErreur + " Taux inon massif non trouvé ou égal à 0";
        } else {
            sTauxNonMassif = JAUtil.createBigDecimal(tauxNonMassif.toString(), 3).toString();
        }

        // The object loop runs only if every rate passed; otherwise no object is touched.
        if (flagErreur == false) {
            try {
                _traiteFind(((BProcess) this).getTransaction());
            } catch (Exception e) {
                // An exception from the object loop is logged and ends the run; objects already
                // committed stay changed.
                _erreur(e);
            }
        }
        return false;
    }

    /**
     * Faire une insertion dans la table de la facturation provisoire.
     * 
     * @param transaction
     *            BTransaction
     */
    protected void _insertionProvisoire(final BTransaction transaction) throws Exception {

        // A new row is built on each call; its provisional id reuses the object's internal id,
        // which is the same key _suppressionProvisoire uses to delete the object's earlier rows.
        objetProvisoire = new AJObjetProvisoire();
        objetProvisoire.setSession(transaction.getSession());
        objetProvisoire.setIdObjetProvisoire(objet.getIdObjetInterne());
        objetProvisoire.setIdObjetInterne(objet.getIdObjetInterne());
        objetProvisoire.setIdBatimentInterne(objet.getIdBatimentInterne());
        objetProvisoire.setIdObjet(objet.getIdObjet());
        objetProvisoire.setIdObjetStatut(objet.getIdObjetStatut());
        objetProvisoire.setIdType(objet.getIdType());
        objetProvisoire.setIdTypeGenreAssurance(objet.getIdTypeGenreAssurance());
        objetProvisoire.setVolume(objet.getVolume());
        objetProvisoire.setLargeur(objet.getLargeur());
        objetProvisoire.setHauteur(objet.getHauteur());
        objetProvisoire.setLongueur(objet.getLongueur());
        objetProvisoire.setValeurInitiale(objet.getValeurInitiale());
        objetProvisoire.setAnneeConstruction(objet.getAnneeConstruction());
        objetProvisoire.setAnneeModif(objet.getAnneeModif());
        objetProvisoire.setDerniereConfirmation(objet.getDerniereConfirmation());
        objetProvisoire.setSommeAssureeVN(objet.getSommeAssureeVN());
        objetProvisoire.setMontantPrime(objet.getMontantPrime());
        objetProvisoire.setTauxSurtaxe(objet.getTauxSurtaxe());
        objetProvisoire.setMontantSurtaxe(objet.getMontantSurtaxe());
        objetProvisoire.setTantiemeBatiment(objet.getTantiemeBatiment());
        objetProvisoire.setMontantDroitTimPri(objet.getMontantDroitTimPri());
        objetProvisoire.setMontantDroitTimSub(objet.getMontantDroitTimSub());
        objetProvisoire.setTypeObjetBathis(objet.getTypeObjetBathis());
        objetProvisoire.setIdTypeRadiationObjet(objet.getIdTypeRadiationObjet());
        objetProvisoire.setDaRadiationObjet(objet.getDaRadiationObjet());
        objetProvisoire.setMontantConPolFeu(objet.getMontantConPolFeu());
        objetProvisoire.setMassifObjet(objet.getMassifObjet());
        objetProvisoire.setMontantSurtaxeSpec(objet.getMontantSurtaxeSpec());
        objetProvisoire.setDateDebutVal(objet.getDateDebutVal());
        objetProvisoire.setProprietaireIndicati(objet.getProprietaireIndicati());
        // The type number comes from the current user code of the object's type; the type and
        // status objects are then cleared on the copy.
        objetProvisoire
                .setIdTypeNumero(((AJCode) objet.getType()).getCurrentCodeUtilisateur().getCodeUtilisateur());
        objetProvisoire.setType(null);
        objetProvisoire.setObjetStatut(null);
        // Values left in fields by the three tests for this same object.
        objetProvisoire.setTauxBase(tauxBaseObjet);
        objetProvisoire.setTauxPrime(tauxPrimeObjet);
        objetProvisoire.setSommeAssuree(calculSommeAssure.toString());

        // Only a re-indexed sum raises the index-update flag, while the external-update flag is
        // set on every inserted row.
        if (bTstChange == true) {
            objetProvisoire.setFlagMajIndice(true);
        }
        objetProvisoire.setFlagMajExterne(true);

        objetProvisoire.add(transaction);
        objetProvisoire.syncroObjetTransaction(transaction);

        // Each object is committed on its own; on error, its changes are rolled back, the error is
        // logged with the building id, and the error buffer is cleared so the next object starts
        // without it.
        if (!transaction.hasErrors()) {
            nbMaj++;
            transaction.commit();
        } else {
            _ajouteErreur("Erreur maj : " + objet.getBatiment().getIdBatiment() + " " + transaction.getErrors());
            transaction.rollback();
            transaction.clearErrorBuffer();
        }

        // The transaction is closed and reopened after the 101st insertion and then after every
        // further 100, because the counter restarts at 1.
        nbTransaction++;
        if (nbTransaction > 100) {
            transaction.closeTransaction();
            transaction.openTransaction();
            nbTransaction = 1;
        }
    }

    /**
     * Supprime les enregistrements provisoires de l'objet courant.
     * 
     * @param transaction
     *            BTransaction
     */
    protected void _suppressionProvisoire(final BTransaction transaction) throws Exception {

        objetProvisoireManager = new AJObjetProvisoireManager();
        objetProvisoireManager.setSession(transaction.getSession());
        objetProvisoireManager.setForIdObjetInterne(objet.getIdObjetInterne());
        // Fetches all provisional rows of the current object's internal id and deletes each within
        // the given transaction.
        objetProvisoireManager.find(transaction, 0);

        for (int i = 0; i < objetProvisoireManager.size(); i++) {
            objetProvisoire = (AJObjetProvisoire) objetProvisoireManager.getEntity(i);

            objetProvisoire.delete(transaction);
        }
    }

    /**
     * Traite le résultat de la recherche des objets.
     */
    private void _traiteFind(final BTransaction transaction) throws Exception {

        String sRes = new String();
        // The search runs in the process transaction, and the progress scale is set to the number
        // of objects found.
        objetManager.find(((BProcess) this).getTransaction());
        ((BProcess) this).setState("Phase mise à jour des objets");
        ((BProcess) this).setProgressScaleValue(objetManager.size());
        sRes = " Manager contains " + objetManager.size() + " elements:";
        _afficheResultat(sRes);

        sRes = "->                : " + Calendar.getInstance().getTime();
        _afficheResultat(sRes);

        flagErreur = false;
        msgErreur = "";

        for (int i = 0; i < objetManager.size(); i++) {

            nbLecture++;
            compteur++;

            // At the 101st read, a progress line is printed and the counter restarts at 1, so one
            // line appears per 100 objects.
            if (compteur == 101) {
                if (!bConsole) {
                    System.out.println(" Etat : " + nbLecture + " " + Calendar.getInstance().getTime());
                }
                compteur = 1;
            }

            objet = (AJObjet) objetManager.getEntity(i);
            // Clears the building reference on the loaded entity before the tests read the
            // building through getBatiment().
            objet.setBatiment(null);

            // Pas de traitement pour les objets exclus par _tstObjet
            if (!_tstObjet(transaction)) {
                // Refused objects are only counted; their provisional rows are neither deleted nor
                // rewritten.
                nbObjet++;
            } else {
                // Suppression historique provisoire
                _suppressionProvisoire(transaction);

                // All three tests run before the condition rather than inside a short-circuit
                // expression, because each one sets a value (sum, base rate, premium rate) that
                // the insertion writes.
                bTstChange = _tstIndice(transaction);
                boolean bTstBase = _tstTauxBase(transaction);
                boolean bTstTauxSurprime = _tstTauxPrime(transaction);

                // A row is added only when at least one test reports a change; otherwise the
                // object is left with its provisional rows deleted.
                if (bTstChange || bTstBase || bTstTauxSurprime) {
                    _insertionProvisoire(transaction);
                }

            }

        }

        ((BProcess) this).setState("Phase de clôture ");

        sRes = "-> Heure Fin : " + Calendar.getInstance().getTime();
        _afficheResultat(sRes);

        // Summary of reads, committed insertions and failed insertions.
        sRes = "-> Passage génération terminé Nb de lecture   : " + nbLecture;

        _afficheResultat(sRes);
        sRes = "->                  \t\t  Nb de maj\t\t  : " + nbMaj;
        _afficheResultat(sRes);

        sRes = "->                  \t\t  Nb d'erreur     : " + nbErreur;
        _afficheResultat(sRes);

    }

    /**
     * Contrôle et calcul de l'indice.
     * 
     * @return boolean
     */
    public boolean _tstIndice(final BTransaction transaction) {
        boolean btst = false;
        // The sum defaults to the object's stored sum with no decimals, so the row keeps that sum
        // when the index is unchanged or the building has no initial index.
        calculSommeAssure = JAUtil.createBigDecimal(objet.getSommeAssuree(), 0);

        if (!JAUtil.isStringEmpty(objet.getBatiment().getIndiceInitial())) {
            calculIndice = JAUtil.createBigDecimal(objet.getBatiment().getIndiceInitial(), 3);
            // Re-indexing is sum × year index ÷ initial index; for example, 100000 × 126 ÷ 120 =
            // 105000. The division keeps the product's scale and rounds with rMode, and
            // AJNumberFormatter.round is then applied with 100.0, 2 and the same mode.
            if (calculIndice.compareTo(tauxIndice) != 0) {
                calculSommeAssure = JAUtil.createBigDecimal(objet.getSommeAssuree(), 0).multiply(tauxIndice);
                calculSommeAssure = calculSommeAssure.divide(calculIndice, rMode);
                calculSommeAssure = AJNumberFormatter.round(calculSommeAssure, 100.0, 2, rMode);

                btst = true;
            }
        }

        return btst;
    }

    /**
     * Contrôle pour la facturation.
     * 
     * @return boolean
     */
    public boolean _tstObjet(final BTransaction transaction) {

        // Objects with genre code 463 are excluded first, whatever their type or sum.
        if (objet.getIdTypeGenreAssurance().equalsIgnoreCase("463")) {
            return false;
        }
        // Otherwise an object is processed only if its type is not 628 and its insured sum is not
        // the text "0.00"; the comparison is textual, so only that exact text counts as a zero
        // sum.
        if (!objet.getIdType().equalsIgnoreCase("628") && !objet.getSommeAssuree().equalsIgnoreCase("0.00")) {
            return true;
        }

        return false;
    }

    /**
     * Contrôle et calcul pour le taux.
     * 
     * @return boolean
     * @exception Exception
     *                The exception description.
     */
    public boolean _tstTauxBase(final BTransaction transaction) throws Exception {
        boolean btst = false;
        // The stored base rate at three decimals stays in tauxBaseObjet unless the parameter
        // differs from it.
        BigDecimal calculTaux = JAUtil.createBigDecimal(objet.getTauxBase(), 3);
        tauxBaseObjet = calculTaux.toString();

        // Paramètre
        BigDecimal taux = new BigDecimal(0);
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(transaction.getSession());

        try {
            try {
                // Looks up the TAUXSURT parameter for the object's type as of 1 January of the
                // year; if the lookup throws, the stored rate is kept.
                taux = JAUtil.createBigDecimal(code.findParameter(transaction, objet.getIdType(), "TAUXSURT",
                        dateCalculation), 3);

                if (calculTaux.compareTo(taux) != 0) {
                    tauxBaseObjet = taux.toString();

                }
            } catch (Exception e) {
            }
        } catch (Throwable e) {
        }

        return btst;
    }

    /**
     * Contrôle et calcul pour le taux.
     * 
     * @return boolean
     */
    public boolean _tstTauxPrime(final BTransaction transaction) {
        boolean btst = false;
        // The stored premium rate is compared with the massif or the non-massif year rate,
        // following the building's massif flag; on a difference, the year rate is used and true is
        // returned.
        BigDecimal calculTaux = JAUtil.createBigDecimal(objet.getTauxPrime(), 3);
        tauxPrimeObjet = calculTaux.toString();

        // Taux massif
        if (objet.getBatiment().getMassif() == true) {
            if (calculTaux.compareTo(tauxMassif) != 0) {
                tauxPrimeObjet = tauxMassif.toString();
                return true;
            }
            // Taux non massif
        } else {
            if (calculTaux.compareTo(tauxNonMassif) != 0) {
                tauxPrimeObjet = tauxNonMassif.toString();
                return true;
            }
        }

        return btst;
    }

    public String getAnneeCalculation() {
        return anneeCalculation;
    }

    /**
     * Retourne l'objet de l'email.
     * 
     * @return java.lang.String
     */
    @Override
    protected String getEMailObject() {
        // The subject depends only on whether the memory log holds errors.
        String obj = new String();
        if (((BProcess) this).getMemoryLog().hasErrors()) {
            obj = "La calculation a échoué";
        } else {
            obj = "La calculation s'est déroulée avec succès !";
        }

        return obj;
    }

    public String getMaxCommuneOFS() {
        return maxCommuneOFS;
    }

    public String getMinCommuneOFS() {
        return minCommuneOFS;
    }

    public boolean isBConsole() {
        return bConsole;
    }

    public void setAnneeCalculation(final String newAnneeCalculation) {
        anneeCalculation = newAnneeCalculation;
    }

    public void setBConsole(final boolean newBConsole) {
        bConsole = newBConsole;
    }

    public void setMaxCommuneOFS(final String newMaxCommuneOFS) {
        maxCommuneOFS = newMaxCommuneOFS;
    }

    public void setMinCommuneOFS(final String newMinCommuneOFS) {
        minCommuneOFS = newMinCommuneOFS;
    }

    /**
     * Retourne la queue d'exécution du processus.
     * 
     * @return brisaren.globall.db.BrisarenJobQueue
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }
}
