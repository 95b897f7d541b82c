/*
 * Loads a text file of parcel owners into the parcel-tiers table and fills a comparison table that
 * is then run as an owner comparison list addressed to the user's mail. main configures one
 * instance from its arguments (mail address, input file, building mode) and hands it to
 * _repriseProprietaireMutation. That method parses the file, opens one shared transaction, empties
 * the comparison table, loads the file line by line through _readProperties and finally runs the
 * report. For each line, _readProperties deletes the parcel's stored owners on the parcel's first
 * line, writes a comparison row and adds a new owner for codes A and M. When the parcel number
 * changes, it also copies the owner relations of the parcel's building into the comparison table.
 * The transaction, the counters, the current building and the previous parcel number are instance
 * fields shared by these methods, so lines of one parcel need to be consecutive: a returning
 * parcel number deletes the owners added for it earlier.
 */
package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.batiment.AJParcelleTiers;
import brisaren.bambou.db.batiment.AJParcelleTiersManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceProprietaireManager;
import brisaren.bambou.print.list.AJParcelleComparaisonListeProprietaire;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.filetransfer.FWDataTxtFileReader;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JADate;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Extends the text file reader: parse and load are inherited, and each line's fields reach
 * _readProperties as a Hashtable keyed by column name such as "numero", "code_maj" or "date_n".
 */
public class AJRepriseProprietaireMutation extends FWDataTxtFileReader {

    // Fichier lu par défaut
    private static final String NOMFICHIER = "c:\\temp\\parcelle\\Tiers_" + "propri" + "\u00e9tai" + "re.txt";

    // A ne pas changer
    private static final String PROPRIETAIRE = "PRO";
    /**
     * Codes A and M in code_maj are compared ignoring case, so "a" and "m" also add an owner; any
     * other code only counts as a suppression.
     */
    private static final String CODE_AJOUT = "A";
    private static final String CODE_MUTA = "M";
    /**
     * Written as the mutation type of the building relation rows; it is also the default of
     * TraitementBatiment, under which every file line gets a comparison row.
     */
    private static final String CODE_TIERS = "T";

    /**
     * The counters are doubles, so the final journal shows them as "12.0" rather than "12";
     * dNbLecture also decides the first-line handling in _readProperties.
     */
    private double dNbLecture = 0;
    private double dNbInsertion = 0;
    private double dNbMaj = 0;
    private double dNbSuppression = 0;
    private double dNbErreur = 0;
    private double dNbBatiment = 0;
    private double dNbcomparaison = 0;
    private AJParcelleTiers parcelleTiers = new AJParcelleTiers();
    private AJParcelleTiersManager parcelleTiersManager = new AJParcelleTiersManager();
    private AJParcelleComparaison parcelleComparaison = new AJParcelleComparaison();
    private AJParcelleComparaisonManager parcelleComparaisonManager = new AJParcelleComparaisonManager();
    private BTransaction transaction = null;
    /**
     * Parcel number whose old owner rows were last deleted; a line with the same number skips the
     * deletion, so owners added by earlier lines of that parcel survive.
     */
    private String numeroParcelleMemorise = new String();
    private BSession session = null;
    private String userEMail = new String();
    private transient FWMemoryLog memoryLog;
    /**
     * Parcel of the previous line, compared with the current number to detect the start of a new
     * parcel; together with numeroCommuneComparaison it selects the building that is looked up.
     */
    private String numeroParcelleComparaison = new String();
    private String numeroCommuneComparaison = new String();
    private AJBatiment batiment = null;
    private AJObjet objet = null;
    private AJPoliceAssurance police = null;
    private AJRelationPolice relation = null;
    private AJBatimentManager batimentManager = null;
    private AJObjetManager objetManager = null;
    private AJRelationPoliceProprietaireManager relationManagerProp = null;
    /**
     * Set to " " after each building lookup and to "A" after a committed addition.
     */
    private String codeMutationComparaison = new String();
    /**
     * True when the last building lookup found a building; it stays in force for every line until
     * the parcel number changes.
     */
    private boolean isBatiment = false;
    /**
     * Building mode: "T" (the default) writes a comparison row for every line, any other value
     * only for lines of parcels that have a building.
     */
    private String TraitementBatiment = new String("T");

    /**
     * Effacement du fichier de comparaison.
     */
    private void _effacementFichierComparaison() {
        // A fresh manager with no filter and no size limit selects the whole comparison table,
        // which is emptied before the load so the report shows only this run's rows.
        parcelleComparaisonManager = new AJParcelleComparaisonManager();
        parcelleComparaisonManager.setSession(transaction.getSession());

        System.out.println("-> Suppression comparaison début...");

        try {
            parcelleComparaisonManager.find(BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }

        // Each deletion is committed on its own, so a failing row is logged and skipped while the
        // rows before it stay deleted.
        for (int i = 0; i < parcelleComparaisonManager.size(); i++) {
            try {
                parcelleComparaison = (AJParcelleComparaison) parcelleComparaisonManager.getEntity(i);
                parcelleComparaison.delete();
                transaction.commit();
            } catch (Exception e) {
                _traiteMsg(e.toString());
            }
        }
        System.out.println("-> Suppression comparaison fin...");
    }

    /**
     * Lancement du fichier de comparaison.
     */
    private void _lancementFichierComparaison() {
        System.out.println("-> Lancement liste comparaison...");

        // Reads the whole comparison table again, now holding the file rows and the building
        // relation rows, and hands it to the report together with the user's address.
        parcelleComparaisonManager = new AJParcelleComparaisonManager();
        parcelleComparaisonManager.setSession(transaction.getSession());

        parcelleComparaisonManager.setUserEMail(getUserEMail());

        try {
            parcelleComparaisonManager.find(BManager.SIZE_NOLIMIT);
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }
        AJParcelleComparaisonListeProprietaire report = new AJParcelleComparaisonListeProprietaire(
                parcelleComparaisonManager);
        report.setEMailAddress(getUserEMail());
        report.setDebug(true);
        report.execute();
        // On a report failure its own log goes to the console only, not into this class's journal.
        if (report.isOnError()) {
            report.getMemoryLog().printToConsole();
        }
    }

    /**
     * Analyse et insère la ligne courante.
     */
    protected void _readProperties(Hashtable hValue) {

        // Incremented first, so the first line sees 1 and takes the first-line branches below.
        dNbLecture++;

        // Code de mutation de la ligne
        String codeMuta = hValue.get("code_maj").toString();

        // Initialise le parcelle tiers manager
        parcelleTiersManager = new AJParcelleTiersManager();
        parcelleTiersManager.setSession(transaction.getSession());

        // Récupère la clef d'identification
        parcelleTiersManager.setForIdNoParcelle(hValue.get("numero").toString());
        parcelleTiersManager.setForTypeTiers(PROPRIETAIRE);

        try {
            // Only owners with the PRO type are requested for this parcel number, so only those
            // are candidates for the deletion below.
            parcelleTiersManager.find();
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }

        // Gestion de la liste de propriétaire par parcelle ( Garde les informations de comparaison )
        if (!numeroParcelleComparaison.equalsIgnoreCase(hValue.get("numero").toString()) && dNbLecture > 1) {
            setNumeroParcelleComparaison(hValue.get("numero").toString());
            setNumeroCommuneComparaison(hValue.get("no_com").toString());
            _rechercheBatimentComparaison();
            _rechercheDonneeComparaison();
            setCodeMutationComparaison(" ");
        }

        // Garde le traitement en mémoire
        numeroParcelleComparaison = hValue.get("numero").toString();

        // A chaque nouvelle parcelle il faut supprimer
        // tous les anciens tiers
        if (parcelleTiersManager.size() > 0) {
            // Deletion happens only on the first line of a parcel. Example: lines for parcels 10,
            // 10, 11 delete 10's stored owners at the first line, keep the owner just added at the
            // second, and delete 11's at the third. Nothing is committed here; the commits further
            // down on the same transaction cover these deletes.
            if (!numeroParcelleMemorise.equalsIgnoreCase(hValue.get("numero").toString())) {
                numeroParcelleMemorise = hValue.get("numero").toString();
                for (int i = 0; i < parcelleTiersManager.size(); i++) {
                    try {
                        parcelleTiers = (AJParcelleTiers) parcelleTiersManager.getEntity(i);
                        parcelleTiers.delete();
                    } catch (Exception e) {
                        _traiteMsg(e.toString());
                    }
                }
            }
        } else {
            // With no stored owners only the number is remembered, so owners added by later lines
            // of this parcel are not deleted.
            numeroParcelleMemorise = hValue.get("numero").toString();
        }

        // Gère les données de comparaison
        parcelleComparaison = new AJParcelleComparaison();
        parcelleComparaison.setSession(transaction.getSession());
        parcelleComparaison.setIdNoParcelle(hValue.get("numero").toString());
        parcelleComparaison.setGenreTiers(hValue.get("genre_3").toString());
        parcelleComparaison.setNomTiers(hValue.get("nom_proprietaire").toString());

        String dateNais = hValue.get("date_n").toString();

        if (dateNais.length() > 0) {
            // Drops the last nine characters, the time part: "2003-07-17 00:00:00" becomes
            // "2003-07-17". A non-empty value must therefore be longer than nine characters.
            dateNais = dateNais.substring(0, dateNais.length() - 9);
            parcelleComparaison.setDateNaisTiers(_traiteDate(dateNais));
        } else {
            // An empty birth date is stored as "0".
            parcelleComparaison.setDateNaisTiers("0");
        }

        parcelleComparaison.setOrigineTiers(hValue.get("origine").toString());
        parcelleComparaison.setTauxQPartNum(hValue.get("numerateur").toString());
        parcelleComparaison.setTauxQPartDen(hValue.get("denominateur").toString());

        String dateMaj = hValue.get("date_MAJ").toString();

        if (dateMaj.length() > 0) {
            // Like the birth date, an empty value is stored as "0".
            dateMaj = dateMaj.substring(0, dateMaj.length() - 9);
        }

        parcelleComparaison.setDateMutation(dateMaj.length() > 0 ? _traiteDate(dateMaj) : "0");

        String datePJ = hValue.get("datePJ").toString();
        // Same rule as date_MAJ: an empty datePJ is stored as "0".
        if (datePJ.length() > 0) {
            // Cuts the same nine trailing characters as the birth date before conversion.
            datePJ = datePJ.substring(0, datePJ.length() - 9);
        }
        parcelleComparaison.setDateRf(datePJ.length() > 0 ? _traiteDate(datePJ) : "0");

        parcelleComparaison.setTypeTiers(PROPRIETAIRE);
        parcelleComparaison.setIdParcelle(hValue.get("no_rf").toString());
        parcelleComparaison.setIdCommune(hValue.get("no_com").toString());
        parcelleComparaison.setTypeMutation(hValue.get("code_maj").toString());

        setNumeroCommuneComparaison(parcelleComparaison.getIdCommune());
        setNumeroParcelleComparaison(parcelleComparaison.getIdNoParcelle());

        // Premier traitement après ça s'adapte avec le code muta
        if (dNbLecture == 1) {
            _rechercheBatimentComparaison();
            _rechercheDonneeComparaison();
            setCodeMutationComparaison(" ");
        }

        // Insère la ligne de comparaison si tous les tiers sont traités ou si la parcelle a un bâtiment
        try {
            // isBatiment comes from the lookup made at this parcel's first line. In the default
            // "T" mode every line is added; in any other mode, lines of parcels without a building
            // get no comparison row.
            if (getTraitementBatiment().equalsIgnoreCase(CODE_TIERS) || isBatiment) {
                dNbcomparaison++;
                parcelleComparaison.add();
            }
            // The commit or rollback applies to the shared transaction, so it also covers the
            // owner deletions made above for this line.
            if (!parcelleComparaison.hasErrors()) {
                transaction.commit();
            } else {
                try {
                    transaction.rollback();
                } catch (Exception e) {
                    _traiteMsg(e.toString());
                }
            }
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }

        // Exécute directement un ajout à la mutation si il n'y a pas de suppression
        if (codeMuta.equalsIgnoreCase(CODE_AJOUT) || codeMuta.equalsIgnoreCase(CODE_MUTA)) {

            parcelleTiers = new AJParcelleTiers();
            parcelleTiers.setSession(transaction.getSession());
            // Every field is copied from the comparison row, so the converted dates and the "0"
            // defaults apply to the stored owner too.
            parcelleTiers.setIdNoParcelle(parcelleComparaison.getIdNoParcelle());
            parcelleTiers.setGenreTiers(parcelleComparaison.getGenreTiers());
            parcelleTiers.setNomTiers(parcelleComparaison.getNomTiers());
            parcelleTiers.setDateNaisTiers(parcelleComparaison.getDateNaisTiers());
            parcelleTiers.setOrigineTiers(parcelleComparaison.getOrigineTiers());
            parcelleTiers.setTauxQPartNum(parcelleComparaison.getTauxQPartNum());
            parcelleTiers.setTauxQPartDen(parcelleComparaison.getTauxQPartDen());
            parcelleTiers.setDateMutation(parcelleComparaison.getDateMutation());
            parcelleTiers.setDateRf(parcelleComparaison.getDateRf());
            parcelleTiers.setTypeTiers(parcelleComparaison.getTypeTiers());

            try {
                parcelleTiers.add();
            } catch (Exception e) {
                _traiteMsg(e.toString());
            }
            // Failures of add are only logged and then judged by hasErrors: a row with errors
            // counts in dNbErreur and rolls back the transaction.
            if (!parcelleTiers.hasErrors()) {
                dNbInsertion++;
                try {
                    transaction.commit();
                    // With the increment above, a committed A line adds 2 to dNbInsertion, while
                    // an M line adds 1 to dNbInsertion and 1 to dNbMaj. If commit throws, neither
                    // second counter moves.
                    if (codeMuta.equalsIgnoreCase(CODE_AJOUT)) {
                        dNbInsertion++;
                        setCodeMutationComparaison(CODE_AJOUT);
                    }
                    if (codeMuta.equalsIgnoreCase(CODE_MUTA)) {
                        dNbMaj++;
                    }
                } catch (Exception e) {
                    _traiteMsg(e.toString());
                }
            } else {
                dNbErreur++;
                try {
                    transaction.rollback();
                } catch (Exception e) {
                    _traiteMsg(e.toString());
                }
            }
        } else {
            // No owner is added; the parcel's stored owners were already deleted if this was its
            // first line.
            dNbSuppression++;
        }
    }

    /**
     * Récupère le bâtiment s'il existe.
     */
    private void _rechercheBatimentComparaison() {
        batimentManager = new AJBatimentManager();
        batimentManager.setSession(transaction.getSession());
        // Buildings are matched on the commune and parcel number held in the comparison fields, so
        // these must be set before this call.
        batimentManager.setForIdCommune(getNumeroCommuneComparaison());
        batimentManager.setForIdNoParcelle(getNumeroParcelleComparaison());
        try {
            batimentManager.find();
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }

        // Only the first building found is kept; when none is found, batiment keeps its previous
        // value and only isBatiment guards its use.
        if (batimentManager.size() > 0) {
            setIsBatiment(true);
            setBatiment((AJBatiment) batimentManager.getEntity(0));
        } else {
            setIsBatiment(false);
        }
    }

    /**
     * Insère les relations des propriétaires du bâtiment dans la comparaison.
     */
    private void _rechercheDonneeComparaison() {
        // Without a building nothing is written or committed.
        if (isBatiment) {
            // Traitement des erreurs
            boolean flagInsertion = false;
            boolean flagErreur = false;

            // Initialise l'objet manager
            objetManager = new AJObjetManager();
            objetManager.setSession(transaction.getSession());
            objetManager.setForIdBatimentInterne(getBatiment().getIdBatimentInterne());

            try {

                objetManager.find();
                for (int i = 0; i < objetManager.size(); i++) {

                    setObjet((AJObjet) objetManager.getEntity(i));

                    // Initialise le manager des relations pour les propriétaires
                    relationManagerProp = new AJRelationPoliceProprietaireManager();
                    relationManagerProp.setSession(transaction.getSession());
                    relationManagerProp.setForIdObjet(getObjet().getIdObjetInterne());

                    relationManagerProp.find();

                    for (int j = 0; j < relationManagerProp.size(); j++) {

                        setRelation((AJRelationPolice) relationManagerProp.getEntity(j));

                        AJParcelleComparaison parcelleComparaison = new AJParcelleComparaison();
                        parcelleComparaison.setSession(transaction.getSession());

                        parcelleComparaison.setIdNoParcelle(getNumeroParcelleComparaison());
                        parcelleComparaison.setTypeTiers(PROPRIETAIRE);
                        // Mutation type "T" marks the rows that come from the building's relations
                        // rather than from the file.
                        parcelleComparaison.setTypeMutation(CODE_TIERS);
                        parcelleComparaison.setIdBatimentInterne(getBatiment().getIdBatimentInterne());
                        parcelleComparaison.setIdParcelle(getBatiment().getIdNoParcellePPE());
                        parcelleComparaison.setIdCommune(getBatiment().getIdCommune());
                        // The genre field receives the building identifier and, below, the origin
                        // field receives the locality of the tiers' address.
                        parcelleComparaison.setGenreTiers(getBatiment().getIdBatiment());
                        parcelleComparaison.setIdPoliceAssurance(getRelation().getIdPoliceAssurance());
                        parcelleComparaison.setIdObjetInterne(getRelation().getIdObjetInterne());
                        parcelleComparaison.setIdInterneTiers(getRelation().getObjet().getIdObjet());
                        parcelleComparaison.setIdInterneRelation(getRelation().getIdInterneRelation());
                        parcelleComparaison.setDaDebutRelation(getRelation().getDaDebutRelation());
                        parcelleComparaison.setDaFinRelation(getRelation().getDaFinRelation());
                        // The ownership rate goes through AJFmt.fmtVl0 into the numerator only; no
                        // denominator is set on these rows.
                        parcelleComparaison.setTauxQPartNum(AJFmt.fmtVl0(getRelation().getTauxPropriete()));
                        parcelleComparaison.setNomTiers(getRelation().getTiers().getNomTiers());
                        parcelleComparaison.setIdTiers(getRelation().getIdTiers());
                        parcelleComparaison.setOrigineTiers(getRelation().getTiers().getAdresse().getLocaliteNom());

                        flagInsertion = true;

                        dNbBatiment++;
                        parcelleComparaison.add();
                        if (parcelleComparaison.hasErrors()) {
                            flagErreur = true;
                        }
                    }
                }
            } catch (Exception e) {
                _traiteMsg(e.toString());
            } finally {
                // All rows of one building are committed together, or rolled back together if any
                // add reported errors. An exception mid-loop is logged, and the rows added before
                // it are still committed unless one of them had errors.
                if (flagInsertion) {
                    try {
                        if (flagErreur) {
                            transaction.rollback();
                        } else {
                            transaction.commit();
                        }
                    } catch (Exception e) {
                        _traiteMsg(e.toString());
                    }
                }
            }
        }
    }

    /**
     * Entre principal du programme.
     * 
     * @param p
     * @throws Exception
     */
    private void _repriseProprietaireMutation(AJRepriseProprietaireMutation p) throws Exception {

        // A parse failure is logged through getErreursString; hasErreurs then decides whether the
        // load runs.
        try {
            p.parse();
        } catch (Exception e) {
            _traiteMsg(p.getErreursString());
        }

        // main passes the instance itself, so p and this are the same object and the transaction
        // created here is the one _readProperties uses.
        if (!p.hasErreurs()) {
            try {
                transaction = new BTransaction(getSession());

                System.out.println("-> Lancement   : " + p.getClass().getName());
                System.out.println("-> Heure début : " + Calendar.getInstance().getTime());

                _traiteMsg("-> Heure début : " + Calendar.getInstance().getTime());
                System.out.println("-> Lancement de la reprise...");

                parcelleTiersManager.changeManagerSize(0);

                // Opened before any deletion, since every method here commits or rolls back on
                // this transaction.
                transaction.openTransaction();

                // Effacement du fichier de comparaison
                _effacementFichierComparaison();

                // Lance la lecture du fichier
                p.load();

                // Lancement du fichier de comparaison
                _lancementFichierComparaison();

            } catch (Exception e) {
                // The line count and the exception reach the journal.
                e.printStackTrace();
                _traiteMsg("erreur a la ligne : " + p.getNbLignes() + " : " + e.toString()
                        + (e.getCause() != null ? " / " + e.getCause().toString() : ""));
            } finally {
                // Closed whether or not the load succeeded.
                transaction.closeTransaction();
            }
        }
        // The end time and counters are logged even when parsing failed and nothing was loaded.
        _traiteMsg("-> Heure Fin : " + Calendar.getInstance().getTime());
        _traiteMsg("-> Reprise terminée Nb de lecture        : " + p.dNbLecture);
        _traiteMsg("->                  Nb d'insertion       : " + p.dNbInsertion);
        _traiteMsg("->                  Nb de mutation       : " + p.dNbMaj);
        _traiteMsg("->                  Nb de suppression    : " + p.dNbSuppression);
        _traiteMsg("->                  Nb d'erreur          : " + p.dNbErreur);
        _traiteMsg("->                  Nb Liste comparaison : " + p.dNbcomparaison);
        _traiteMsg("->                  Nb Liste relation    : " + p.dNbBatiment);
    }

    /**
     * Envoie le journal des messages par mail.
     */
    private void _sendMail() {
        // Sends every message logged through _traiteMsg in one mail; main calls this in its
        // finally block.
        getMemoryLog().sendMail(getUserEMail(), "Reprise des propri\u00e9taires");
    }

    /**
     * Ajoute un message au journal.
     * 
     * @param msg
     */
    private void _sendMsg(String msg) {
        getMemoryLog().logMessage(msg, "401001", " ");
    }

    /**
     * Convertit une date inversée (AAAA-MM-JJ) en date Bambou.
     * 
     * @param aDateInverse
     * @return la date convertie
     */
    private String _traiteDate(String aDateInverse) {
        JADate aDate = new JADate();
        int day = 0;
        int month = 0;
        int year = 0;

        // exemple de format dateInverse => 2003-07-17 à passé la longueur peut varier
        year = Integer.parseInt(aDateInverse.substring(0, 4));
        month = Integer.parseInt(aDateInverse.substring(5, 7));
        day = Integer.parseInt(aDateInverse.substring(8));
        aDate.setDay(day);
        aDate.setMonth(month);
        aDate.setYear(year);

        return aDate.toString();
    }

    /**
     * Traite le message d'erreur
     */
    private void _traiteMsg(String msg) {
        // Every message goes both to the console and to the journal that main mails at the end.
        System.out.println(msg);
        _sendMsg(msg);
    }

    private AJBatiment getBatiment() {
        return batiment;
    }

    private AJBatimentManager getBatimentManager() {
        return batimentManager;
    }

    private String getCodeMutationComparaison() {
        return codeMutationComparaison;
    }

    public FWMemoryLog getMemoryLog() {
        // Created on first use; the session is attached again on each call, so the log follows
        // later calls to setSession.
        if (memoryLog == null) {
            memoryLog = new FWMemoryLog();
        }
        memoryLog.setSession(getSession());
        return memoryLog;
    }

    private String getNumeroCommuneComparaison() {
        return numeroCommuneComparaison;
    }

    private String getNumeroParcelleComparaison() {
        return numeroParcelleComparaison;
    }

    private String getNumeroParcelleMemorise() {
        return numeroParcelleMemorise;
    }

    private AJObjet getObjet() {
        return objet;
    }

    private AJObjetManager getObjetManager() {
        return objetManager;
    }

    private AJParcelleTiers getParcelleTiers() {
        return parcelleTiers;
    }

    private AJParcelleTiersManager getParcelleTiersManager() {
        return parcelleTiersManager;
    }

    private AJPoliceAssurance getPolice() {
        return police;
    }

    private AJRelationPolice getRelation() {
        return relation;
    }

    private AJRelationPoliceProprietaireManager getRelationManagerProp() {
        return relationManagerProp;
    }

    public BSession getSession() {
        return session;
    }

    /**
     * Compared ignoring case with "T" in _readProperties.
     */
    public String getTraitementBatiment() {
        return TraitementBatiment;
    }

    public String getUserEMail() {
        return userEMail;
    }

    private boolean isIsBatiment() {
        return isBatiment;
    }

    /**
     * Entre principal de l'application.
     * 
     * @param args
     */
    public static void main(String[] args) {

        AJRepriseProprietaireMutation p = new AJRepriseProprietaireMutation();

        try {
            p.setUserEMail("user@mail.example");

            // The session comes from the BAMBOU application and is passed to the instance, which
            // uses it for the transaction and the memory log.
            BISession sessionApi = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                    .newSession("USERNAME", "PASSWORD");
            BSession session = (BSession) sessionApi;

            p.setSession(session);
            p.setFilename(NOMFICHIER);

            // Arguments are positional: one sets the mail address, two add the file name, three
            // add the building mode; any other count keeps the defaults.
            if (args.length == 1) {
                p.setUserEMail(args[0].toString());
            }
            if (args.length == 2) {
                p.setUserEMail(args[0].toString());
                p.setFilename(args[1].toString());
            }
            if (args.length == 3) {
                p.setUserEMail(args[0].toString());
                p.setFilename(args[1].toString());
                p.setTraitementBatiment(args[2].toString());
            }

            p._repriseProprietaireMutation(p);

        } catch (Exception e) {
            e.printStackTrace();
            p._traiteMsg(e.toString());
        } finally {
            // The journal is mailed and the process exits with status 0 whether or not the run
            // failed.
            p._sendMail();
            System.exit(0);
        }
    }

    private void setBatiment(AJBatiment newBatiment) {
        batiment = newBatiment;
    }

    private void setBatimentManager(AJBatimentManager newBatimentManager) {
        batimentManager = newBatimentManager;
    }

    private void setCodeMutationComparaison(String newCodeMutationComparaison) {
        codeMutationComparaison = newCodeMutationComparaison;
    }

    private void setIsBatiment(boolean newIsBatiment) {
        isBatiment = newIsBatiment;
    }

    public void setMemoryLog(FWMemoryLog newMemoryLog) {
        memoryLog = newMemoryLog;
    }

    private void setNumeroCommuneComparaison(String newNumeroCommuneComparaison) {
        numeroCommuneComparaison = newNumeroCommuneComparaison;
    }

    private void setNumeroParcelleComparaison(String newNumeroParcelleComparaison) {
        numeroParcelleComparaison = newNumeroParcelleComparaison;
    }

    private void setNumeroParcelleMemorise(String newNumeroParcelleMemorise) {
        numeroParcelleMemorise = newNumeroParcelleMemorise;
    }

    private void setObjet(AJObjet newObjet) {
        objet = newObjet;
    }

    private void setObjetManager(AJObjetManager newObjetManager) {
        objetManager = newObjetManager;
    }

    private void setParcelleTiers(AJParcelleTiers newParcelleTiers) {
        parcelleTiers = newParcelleTiers;
    }

    private void setParcelleTiersManager(AJParcelleTiersManager newParcelleTiersManager) {
        parcelleTiersManager = newParcelleTiersManager;
    }

    private void setPolice(AJPoliceAssurance newPolice) {
        police = newPolice;
    }

    public void setRelation(AJRelationPolice newRelation) {
        relation = newRelation;
    }

    private void setRelationManagerProp(AJRelationPoliceProprietaireManager newRelationManagerProp) {
        relationManagerProp = newRelationManagerProp;
    }

    /**
     * Must be set before the run, because the transaction and the memory log both take their
     * session from here.
     */
    public void setSession(BSession newSession) {
        session = newSession;
    }

    /**
     * Set from the third command-line argument.
     */
    public void setTraitementBatiment(String newTraitementBatiment) {
        TraitementBatiment = newTraitementBatiment;
    }

    public void setUserEMail(String newUserEMail) {
        userEMail = newUserEMail;
    }
}
