/*
 * Imports building records for parcels from a text file, replacing any stored building that has
 * the same parcel and building numbers. main opens a session, picks the file and mail address from
 * its arguments, and calls _repriseBatiment. That method parses the file, opens one transaction
 * and calls load(), which hands each line to _readProperties as a Hashtable of column values. For
 * each line, _readProperties deletes the matching rows, adds the new one, and commits or rolls
 * back. Messages go to standard output and to the memory log, and _sendMail mails that log when
 * main ends.
 */
package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJParcelleBatiment;
import brisaren.bambou.db.batiment.AJParcelleBatimentManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

/**
 * Reprise des bâtiments des parcelles à partir d'un fichier texte.
 */
public class AJRepriseBatiment extends brisaren.framework.filetransfer.FWDataTxtFileReader {
    /**
     * Default input path, used unless main gets a second argument naming another file.
     */
    private static final String NOMFICHIER = "c:\\temp\\parcelle\\batiment_AIJ.txt";

    private AJParcelleBatiment batimentParcelle = new AJParcelleBatiment();
    private AJParcelleBatimentManager batimentParcelleManager = new AJParcelleBatimentManager();
    /**
     * Set only by _repriseBatiment before load(). _readProperties reads it on every line, so
     * processing lines before that setup fails with a NullPointerException.
     */
    private BTransaction transaction = null;
    private BSession session = null;
    /**
     * Address for the final report mail; main sets a default, and a first argument replaces it.
     */
    private String UserEMail = new String();

    /**
     * Created lazily by getMemoryLog and transient, so it is left out if the object is serialized.
     */
    private transient brisaren.framework.util.FWMemoryLog memoryLog;

    /**
     * Kept as doubles and printed in the final summary, so a run of 3 lines with 1 failure reports
     * 3.0 read, 2.0 inserted and 1.0 failed.
     */
    private double dNbLecture = 0;
    private double dNbInsertion = 0;
    private double dNbErreur = 0;

    public AJRepriseBatiment() {
        super();
    }

    /**
     * Traite une ligne du fichier : supprime les bâtiments existants puis insère celui lu.
     */
    protected void _readProperties(java.util.Hashtable hValue) {

        // Counted before any work, so lines that fail later still count as read.
        dNbLecture++;

        // A new manager for each line keeps the previous line's search results out of this one.
        batimentParcelleManager = new AJParcelleBatimentManager();
        batimentParcelleManager.setSession(transaction.getSession());
        // If a column is missing, Hashtable.get returns null and toString() throws; this method
        // does not catch that exception.
        batimentParcelleManager.setForIdNoParcelle(hValue.get("numero_imm").toString());
        batimentParcelleManager.setForIdBatiment(hValue.get("numero_bat").toString());
        try {
            // A failed search is only logged, and the line still goes on to the insert.
            batimentParcelleManager.find(transaction);
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }
        if (batimentParcelleManager.size() > 0) {
            // Deletes every stored building that matches both numbers. A failed delete is logged
            // and the loop moves on to the next entity.
            for (int i = 0; i < batimentParcelleManager.size(); i++) {
                try {
                    batimentParcelle = (AJParcelleBatiment) batimentParcelleManager.getEntity(i);
                    batimentParcelle.delete(transaction);
                } catch (Exception e) {
                    _traiteMsg(e.toString());
                }
            }
        }
        // The new row uses the same two numbers as the search, so loading the same line again
        // replaces the row instead of adding a copy.
        batimentParcelle = new AJParcelleBatiment();
        batimentParcelle.setSession(transaction.getSession());
        batimentParcelle.setIdNoParcelle(hValue.get("numero_imm").toString());
        batimentParcelle.setIdNoBatiment(hValue.get("numero_bat").toString());
        batimentParcelle.setBatimentRef(hValue.get("no_sit").toString());
        batimentParcelle.setBatimentDescriptif(hValue.get("descriptif").toString());
        batimentParcelle.setBatimentLieu(hValue.get("lieu-dit").toString());
        try {
            // An exception here is only logged; whether the line commits depends on hasErrors()
            // alone.
            batimentParcelle.add(transaction);
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }
        // The commit or rollback covers this line's deletes and its insert together, because both
        // ran in the single transaction opened before load().
        if (!batimentParcelle.hasErrors()) {
            dNbInsertion++;
            try {
                transaction.commit();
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
    }

    /**
     * main passes the object itself, so the transaction created here is the one that p's
     * _readProperties uses. If parse() throws or reports errors, load() is skipped, but the end
     * time and the zero counters are still logged.
     */
    protected void _repriseBatiment(AJRepriseBatiment p) throws Exception {

        // lecture du fichier a partie de Filename
        try {
            p.parse();
        } catch (Exception e) {
            _traiteMsg(p.getErreursString());
        }
        // Si pas d'erreur lors de la lectrure du fichier
        if (!p.hasErreurs()) {

            try {
                // Opened once for the whole file. Each line's commit or rollback ends that line's
                // work, and the finally block closes the transaction whether or not load()
                // completes.
                transaction = new BTransaction(getSession());

                System.out.println("-> Lancement   : " + p.getClass().getName());
                System.out.println("-> Heure début : " + java.util.Calendar.getInstance().getTime());
                _traiteMsg("-> Heure début : " + java.util.Calendar.getInstance().getTime());
                System.out.println("-> Lancement de la reprise...");

                // Démarrage d'une transaction
                batimentParcelleManager.changeManagerSize(0);
                transaction.openTransaction();
                // traitement de chaque ligne du fichier
                p.load();
            } catch (Exception e) {
                e.printStackTrace();
                // Reports the reader's line count at the moment the exception reached this catch.
                _traiteMsg("erreur a la ligne : " + p.getNbLignes() + " : " + e.toString()
                        + (e.getCause() != null ? " / " + e.getCause().toString() : ""));
            } finally {
                // Fermer la transaction
                transaction.closeTransaction();
            }
        }
        _traiteMsg("-> Heure Fin : " + java.util.Calendar.getInstance().getTime());
        // The counters are read from p, the object whose _readProperties ran.
        _traiteMsg("-> Reprise terminée Nb de lecture     : " + p.dNbLecture);
        _traiteMsg("->                  Nb de insertion   : " + p.dNbInsertion);
        _traiteMsg("->                  Nb d'erreur       : " + p.dNbErreur);

    }

    private void _sendMail() {
        // Called from main's finally block, so the mail is sent whether or not the import
        // succeeded.
        getMemoryLog().sendMail(getUserEMail(), "Reprise des bâtiments");
    }

    private void _sendMsg(final String msg) {
        getMemoryLog().logMessage(msg, "401001", " ");
    }

    /**
     * Every status message passes through here: it is printed and also added to the memory log
     * that _sendMail sends.
     */
    private void _traiteMsg(final String msg) {
        System.out.println(msg);
        _sendMsg(msg);
    }

    public AJParcelleBatiment getBatimentParcelle() {
        return batimentParcelle;
    }

    public AJParcelleBatimentManager getBatimentParcelleManager() {
        return batimentParcelleManager;
    }

    public brisaren.framework.util.FWMemoryLog getMemoryLog() {
        if (memoryLog == null) {
            memoryLog = new brisaren.framework.util.FWMemoryLog();
        }
        // The session is set on every call, not only at creation, so the log follows a session
        // changed later by setSession.
        memoryLog.setSession(getSession());
        return memoryLog;
    }

    /**
     * @return brisaren.globall.db.BSession
     */
    public BSession getSession() {
        return session;
    }

    public java.lang.String getUserEMail() {
        return UserEMail;
    }

    /**
     * With no arguments the defaults stay. One argument sets the mail address, and two set the
     * address and then the file. Any other count is ignored.
     */
    public static void main(String[] args) {
        AJRepriseBatiment p = new AJRepriseBatiment();

        try {
            // Initialisation de l'adresse mail
            p.setUserEMail("reprise@mail.example");
            // mémorise la session
            brisaren.globall.api.BISession sessionApi = brisaren.globall.db.BrisarenServer.getCurrentSystem().getApplication(
                    "BAMBOU").newSession("<user>", "<password>");
            // The cast throws ClassCastException if the application returns another session type;
            // main's catch logs it, and the finally block still mails and exits.
            p.setSession((BSession) sessionApi);

            p.setFilename(NOMFICHIER);
            // Si appel avec paramètre alors adresse mail.
            if (args.length == 1) {
                p.setUserEMail(args[0].toString());
            }

            if (args.length == 2) {
                p.setUserEMail(args[0].toString());
                p.setFilename(args[1].toString());
            }
            p._repriseBatiment(p);
        } catch (Exception e) {
            e.printStackTrace();
            p._traiteMsg(e.toString());
        } finally {
            p._sendMail();
            // Exits with status 0 in every case, including after a caught exception.
            System.exit(0);
        }
    }

    public void setBatimentParcelle(AJParcelleBatiment newBatimentParcelle) {
        batimentParcelle = newBatimentParcelle;
    }

    public void setBatimentParcelleManager(AJParcelleBatimentManager newBatimentParcelleManager) {
        batimentParcelleManager = newBatimentParcelleManager;
    }

    /**
     * @param newMemoryLog
     *            brisaren.framework.util.FWMemoryLog
     */
    public void setMemoryLog(brisaren.framework.util.FWMemoryLog newMemoryLog) {
        memoryLog = newMemoryLog;
    }

    /**
     * @param newSession
     *            brisaren.globall.db.BSession
     */
    public void setSession(BSession newSession) {
        session = newSession;
    }

    public void setUserEMail(java.lang.String newUserEMail) {
        UserEMail = newUserEMail;
    }
}
