/*
 * Imports parcels from a text file, replacing any stored parcel that has the same parcel number.
 * main opens a session, takes the mail address and file from its arguments, and calls
 * _repriseParcelle. That method parses the file, opens one transaction and calls load(), which
 * passes each line to _readProperties as a Hashtable keyed by column name. There, the matching
 * parcels are deleted, the new parcel is added, and the line is committed or rolled back. All
 * messages are printed and kept in the memory log, which is mailed at the end of main.
 */
package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJParcelle;
import brisaren.bambou.db.batiment.AJParcelleManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

/**
 * Reprise des parcelles à partir d'un fichier texte.
 */
public class AJRepriseParcelle extends brisaren.framework.filetransfer.FWDataTxtFileReader {
    /**
     * Default input path; a second argument to main replaces it.
     */
    private static final String NOMFICHIER = "c:\\temp\\parcelle\\Parcelle_AIJ.txt";

    private AJParcelle parcelle = new AJParcelle();
    private AJParcelleManager parcelleManager = new AJParcelleManager();

    private transient brisaren.framework.util.FWMemoryLog memoryLog;

    /**
     * _repriseParcelle assigns a new transaction before load(), replacing any value given through
     * setTransaction. _readProperties needs it to be non-null.
     */
    private BTransaction transaction = null;
    private BSession session = null;
    private String UserEMail = new String();

    /**
     * Doubles printed in the summary, so after 4 lines with no failure the log shows 4.0 read, 4.0
     * inserted and 0.0 failed.
     */
    private double dNbLecture = 0;
    private double dNbInsertion = 0;
    private double dNbErreur = 0;

    public AJRepriseParcelle() {
        super();
    }

    /**
     * Traite une ligne du fichier : supprime les parcelles existantes puis insère celle lue.
     */
    protected void _readProperties(java.util.Hashtable hValue) {

        // Incremented first, so a line that fails later still counts as read.
        dNbLecture++;

        // A new manager for each line, filtered on the parcel number alone, so every stored parcel
        // with that number is a candidate for deletion.
        parcelleManager = new AJParcelleManager();
        parcelleManager.setSession(transaction.getSession());
        // A missing column makes get() return null and toString() throw, and nothing in this
        // method catches it.
        parcelleManager.setForIdNoParcelle(hValue.get("numero").toString());

        try {
            // find() here takes no transaction argument; delete and add run in the transaction,
            // like add(transaction) in the other two reprises.
            parcelleManager.find();
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }
        // A delete that throws is logged, and the loop continues with the remaining parcels.
        if (parcelleManager.size() > 0) {
            for (int i = 0; i < parcelleManager.size(); i++) {
                try {
                    parcelle = (AJParcelle) parcelleManager.getEntity(i);
                    parcelle.delete(transaction);
                } catch (Exception e) {
                    _traiteMsg(e.toString());
                }
            }
        }
        // The new parcel takes the same number used in the search, so re-running a line replaces
        // the parcel rather than duplicating it. Surface and official value are passed on as the
        // text read from the file.
        parcelle = new AJParcelle();
        parcelle.setSession(transaction.getSession());
        parcelle.setIdNoParcelle(hValue.get("numero").toString());
        parcelle.setNoParcellerf(hValue.get("no_rf").toString());
        parcelle.setIdCommuneParcelle(hValue.get("no_com").toString());
        parcelle.setSurfaceParcelle(hValue.get("surface").toString());
        parcelle.setValeurOfficielle(hValue.get("vo").toString());
        parcelle.setLieuParcelle(hValue.get("lieudit").toString());
        parcelle.setDescriptif(hValue.get("descriptif").toString());
        parcelle.setTypeParcelle(hValue.get("type_immeuble").toString());
        try {
            // An exception from add is only logged; the outcome below rests on hasErrors().
            parcelle.add(transaction);
        } catch (Exception e) {
            _traiteMsg(e.toString());
        }
        // The commit or rollback applies to this line's deletes and insert together, since they
        // share the transaction opened before load().
        if (!parcelle.hasErrors()) {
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
     * main calls this as p._repriseParcelle(p), so the transaction set here on this object is the
     * one p's _readProperties reads. If parse() fails or records errors, no line is loaded, but
     * the end-of-run summary is still logged.
     */
    protected void _repriseParcelle(AJRepriseParcelle p) throws Exception {

        // lecture du fichier a partie de Filename
        try {
            p.parse();
        } catch (Exception e) {
            _traiteMsg(p.getErreursString());
        }
        // Si pas d'erreur lors de la lectrure du fichier
        if (!p.hasErreurs()) {

            try {
                // One transaction for the whole file. The per-line commits and rollbacks happen
                // inside it, and the finally block closes it even after an exception.
                transaction = new BTransaction(getSession());

                System.out.println("-> Lancement   : " + p.getClass().getName());
                System.out.println("-> Heure début : " + java.util.Calendar.getInstance().getTime());
                _traiteMsg("-> Heure début : " + java.util.Calendar.getInstance().getTime());
                System.out.println("-> Lancement de la reprise...");

                // Démarrage d'une transaction
                parcelleManager.changeManagerSize(0);
                transaction.openTransaction();
                // traitement de chaque ligne du fichier
                p.load();
            } catch (Exception e) {
                e.printStackTrace();
                // Includes the reader's line count at the time of the failure, plus the cause when
                // there is one.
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
        // Runs in main's finally block, so a report is mailed after both successful and failed
        // runs.
        getMemoryLog().sendMail(getUserEMail(), "Reprise des parcelles");
    }

    private void _sendMsg(final String msg) {
        getMemoryLog().logMessage(msg, "401001", " ");
    }

    /**
     * Single path for status messages: printed to standard output and added to the memory log that
     * gets mailed.
     */
    private void _traiteMsg(final String msg) {
        System.out.println(msg);
        _sendMsg(msg);
    }

    /**
     * Returns null until _repriseParcelle or setTransaction has run.
     */
    public BTransaction getConnection() {
        return transaction;
    }

    public brisaren.framework.util.FWMemoryLog getMemoryLog() {
        if (memoryLog == null) {
            memoryLog = new brisaren.framework.util.FWMemoryLog();
        }
        // The session is set on every call, so the log always uses the current session, even if
        // setSession ran after the log was created.
        memoryLog.setSession(getSession());
        return memoryLog;
    }

    public AJParcelle getParcelle() {
        return parcelle;
    }

    public AJParcelleManager getParcelleManager() {
        return parcelleManager;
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
     * With no arguments the defaults stay. One argument replaces the mail address, and two replace
     * the address and then the file. Other counts leave the defaults.
     */
    public static void main(String[] args) {
        AJRepriseParcelle p = new AJRepriseParcelle();

        try {
            // Initialisation de l'adresse mail
            p.setUserEMail("reprise@mail.example");
            // mémorise la session
            brisaren.globall.api.BISession sessionApi = brisaren.globall.db.BrisarenServer.getCurrentSystem().getApplication(
                    "BAMBOU").newSession("<user>", "<password>");
            // A session of another type makes the cast throw; the catch below logs it, and the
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
            p._repriseParcelle(p);
        } catch (Exception e) {
            e.printStackTrace();
            p._traiteMsg(e.toString());
        } finally {
            p._sendMail();
            // Status 0 is returned whether the import succeeded or not.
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

    public void setParcelle(AJParcelle newParcelle) {
        parcelle = newParcelle;
    }

    public void setParcelleManager(AJParcelleManager newParcelleManager) {
        parcelleManager = newParcelleManager;
    }

    /**
     * @param newSession
     *            brisaren.globall.db.BSession
     */
    public void setSession(BSession newSession) {
        session = newSession;
    }

    /**
     * _repriseParcelle overwrites this value before load(), so it only matters when
     * _readProperties is driven some other way.
     */
    public void setTransaction(BTransaction newTransaction) {
        transaction = newTransaction;
    }

    public void setUserEMail(java.lang.String newUserEMail) {
        UserEMail = newUserEMail;
    }
}
