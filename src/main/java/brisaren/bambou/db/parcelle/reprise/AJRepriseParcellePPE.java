/*
 * Imports PPE share records from a text file, replacing stored records that have the same parcel
 * and PPE numbers. main opens a session, takes the mail address and file from its arguments, and
 * calls _repriseParcellePPE. That method parses the file, opens one transaction and runs load(),
 * which gives each line to _readProperties as a Hashtable of columns. Each line deletes the
 * matching records, adds one carrying the numerator and denominator, then commits or rolls back.
 * Unlike the other imports, an exception thrown by the insert also counts the line as failed.
 */
package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJParcellePPE;
import brisaren.bambou.db.batiment.AJParcellePPEManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

/**
 * Reprise des PPE des parcelles à partir d'un fichier texte.
 */
public class AJRepriseParcellePPE extends brisaren.framework.filetransfer.FWDataTxtFileReader {
    /**
     * Default input path, used unless main receives a second argument.
     */
    private static final String NOMFICHIER = "c:\\temp\\parcelle\\PPE_immeuble.txt";

    private AJParcellePPE parcellePPE = new AJParcellePPE();
    private AJParcellePPEManager parcellePPEManager = new AJParcellePPEManager();
    /**
     * Assigned by _repriseParcellePPE before load(); every call to _readProperties depends on it
     * being set.
     */
    private BTransaction transaction = null;
    private BSession session = null;

    private transient brisaren.framework.util.FWMemoryLog memoryLog;

    /**
     * Doubles printed at the end; for example, 5 lines with 2 failures give 5.0, 3.0 and 2.0.
     */
    private double dNbLecture = 0;
    private double dNbInsertion = 0;
    private double dNbErreur = 0;

    private String UserEMail = new String();

    public AJRepriseParcellePPE() {
        super();
    }

    /**
     * Traite une ligne du fichier : supprime les PPE existantes puis insère celle lue.
     */
    protected void _readProperties(java.util.Hashtable hValue) {

        // Counted before any work, so failed lines are included in the read total.
        dNbLecture++;

        // A new manager for each line. The parcel filter takes the numero_PPE column and the PPE
        // filter takes no_rf_PPE.
        parcellePPEManager = new AJParcellePPEManager();
        parcellePPEManager.setSession(transaction.getSession());
        parcellePPEManager.setForIdNoParcelle(hValue.get("numero_PPE").toString());
        parcellePPEManager.setForNumeroPPE(hValue.get("no_rf_PPE").toString());
        try {
            // A failed search is logged, and the line still proceeds to the insert.
            parcellePPEManager.find(transaction);
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }
        if (parcellePPEManager.size() > 0) {
            // Removes every matching record; a delete that throws is logged, and the loop
            // continues.
            for (int i = 0; i < parcellePPEManager.size(); i++) {
                try {
                    parcellePPE = (AJParcellePPE) parcellePPEManager.getEntity(i);
                    parcellePPE.delete(transaction);
                } catch (Exception e) {
                    _traiteMsg(e.toString());
                }
            }
        }
        // Built with the same two keys as the search, so loading a line twice replaces the record
        // instead of duplicating it.
        parcellePPE = new AJParcellePPE();
        parcellePPE.setSession(transaction.getSession());
        parcellePPE.setIdNoParcelle(hValue.get("numero_PPE").toString());
        parcellePPE.setNumeroPPE(hValue.get("no_rf_PPE").toString());
        // The file has no columns for type, description or value, so these three are set to empty
        // strings.
        parcellePPE.setTypePPE("");
        parcellePPE.setDescriptifPPE("");
        parcellePPE.setValeurPPE("");
        // The share is stored as the two texts read. A line with numerateur 125 and denominateur
        // 1000 sets those strings unchanged.
        parcellePPE.setTauxNum(hValue.get("numerateur").toString());
        parcellePPE.setTauxDen(hValue.get("denominateur").toString());

        // For example, if add throws but leaves no errors on the entity, addFailed is true, so
        // dNbErreur goes up by one and the line is rolled back.
        boolean addFailed = false;
        try {
            parcellePPE.add(transaction);
        } catch (Exception e) {
            addFailed = true;
            _traiteMsg(e.toString());
        }
        // One commit or rollback covers this line's deletes and insert, decided by the outcome of
        // the insert and the errors on the inserted entity.
        if (!addFailed && !parcellePPE.hasErrors()) {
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
     * Called from main as p._repriseParcellePPE(p), so the transaction set here is the one p's
     * _readProperties uses. When parsing fails or records errors, load() is skipped, and the
     * summary still reports zero counts.
     */
    protected void _repriseParcellePPE(AJRepriseParcellePPE p) throws Exception {

        // lecture du fichier a partie de Filename
        try {
            p.parse();
        } catch (Exception e) {
            _traiteMsg(p.getErreursString());
        }
        // Si pas d'erreur lors de la lectrure du fichier
        if (!p.hasErreurs()) {

            try {
                // One transaction for the whole file, with per-line commits and rollbacks inside
                // it; the finally block closes it whatever load() does.
                transaction = new BTransaction(getSession());

                System.out.println("-> Lancement   : " + p.getClass().getName());
                System.out.println("-> Heure début : " + java.util.Calendar.getInstance().getTime());
                _traiteMsg("-> Heure début : " + java.util.Calendar.getInstance().getTime());
                System.out.println("-> Lancement de la reprise...");

                // Démarrage d'une transaction
                parcellePPEManager.changeManagerSize(0);
                transaction.openTransaction();
                // traitement de chaque ligne du fichier
                p.load();
            } catch (Exception e) {
                e.printStackTrace();
                // Logs the reader's line count when the exception arrived, plus the cause when
                // present.
                _traiteMsg("erreur a la ligne : " + p.getNbLignes() + " : " + e.toString()
                        + (e.getCause() != null ? " / " + e.getCause().toString() : ""));
            } finally {
                // Fermer la transaction
                transaction.closeTransaction();
            }
        }
        _traiteMsg("-> Heure Fin : " + java.util.Calendar.getInstance().getTime());
        _traiteMsg("-> Reprise terminée Nb de lecture     : " + p.dNbLecture);
        _traiteMsg("->                  Nb de insertion   : " + p.dNbInsertion);
        _traiteMsg("->                  Nb d'erreur       : " + p.dNbErreur);

    }

    private void _sendMail() {
        // Invoked from main's finally block, so the report is mailed even after a failure.
        getMemoryLog().sendMail(getUserEMail(), "Reprise des PPE");
    }

    private void _sendMsg(final String msg) {
        getMemoryLog().logMessage(msg, "401001", " ");
    }

    /**
     * Every status message is printed and also recorded in the memory log that is mailed at the
     * end.
     */
    private void _traiteMsg(final String msg) {
        System.out.println(msg);
        _sendMsg(msg);
    }

    public brisaren.framework.util.FWMemoryLog getMemoryLog() {
        if (memoryLog == null) {
            memoryLog = new brisaren.framework.util.FWMemoryLog();
        }
        // Resetting the session on each call keeps the log on the current session after any
        // setSession.
        memoryLog.setSession(getSession());
        return memoryLog;
    }

    public AJParcellePPE getParcellePPE() {
        return parcellePPE;
    }

    public AJParcellePPEManager getParcellePPEManager() {
        return parcellePPEManager;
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
     * No arguments keep the defaults. One argument sets the mail address, and two set the address
     * and the file. Any other count changes nothing.
     */
    public static void main(String[] args) {
        AJRepriseParcellePPE p = new AJRepriseParcellePPE();

        try {
            // Initialisation de l'adresse mail
            p.setUserEMail("reprise@mail.example");
            // mémorise la session
            brisaren.globall.api.BISession sessionApi = brisaren.globall.db.BrisarenServer.getCurrentSystem().getApplication(
                    "BAMBOU").newSession("<user>", "<password>");
            // The cast throws if the session is of another type; the catch logs it, and the
            // finally block still mails and exits.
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
            p._repriseParcellePPE(p);
        } catch (Exception e) {
            e.printStackTrace();
            p._traiteMsg(e.toString());
        } finally {
            p._sendMail();
            // Always exits with status 0, whatever happened during the import.
            System.exit(0);
        }
    }

    /**
     * @param newMemoryLog
     *            brisaren.framework.util.FWMemoryLog
     */
    public void setMemoryLog(brisaren.framework.util.FWMemoryLog newMemoryLog) {
        memoryLog = newMemoryLog;
    }

    public void setParcellePPE(AJParcellePPE newParcellePPE) {
        parcellePPE = newParcellePPE;
    }

    public void setParcellePPEManager(AJParcellePPEManager newParcellePPEManager) {
        parcellePPEManager = newParcellePPEManager;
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
