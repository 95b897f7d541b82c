/*
 * Exports the accounting entries of journals into a fixed-width text file named POLI.dat, running
 * as a framework process. _executeProcess checks the parameters, builds the record layouts in
 * _initRecord, loads the selected journals and then each journal's entries. _genererLigneEcriture
 * turns every entry into one header record and two balancing line records. The descriptors cdg2
 * and cdg5 and the writer ecritures are shared instance state, so _initRecord must run before any
 * line is generated. Outside simulation, and when no import date is given, each processed journal
 * is stamped with today's date.
 */
package brisaren.bambou.api.osiris;

import brisaren.framework.filetransfer.FWAsciiFileFieldDescriptor;
import brisaren.framework.filetransfer.FWAsciiFileRecordDescriptor;
import brisaren.framework.process.FWProcess;
import brisaren.framework.util.FWCurrency;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class AJProcessEasyOpen extends FWProcess {

    /**
     * Fixed output file name, resolved against the process's working directory. Each run
     * overwrites the previous file.
     */
    private static final String ECRITURES = "POLI.dat";
    /**
     * Default partition code: getCodePartition returns it when no partition was set, and it is the
     * literal first placed in the CPARTIT field of cdg5.
     */
    public final static String CPART = "GEN";

    /**
     * Journal code written as a constant into the CJNL field of every record layout.
     */
    public final static String CJNL = "POLI";
    /**
     * Raw import date as set by the caller. Read it through getDateImportation, which turns an
     * integer-empty value into "0".
     */
    private String dateImportation = new String();
    private String numeroExercice = new String();
    private String codePartition = new String();

    private String numeroPeriodeGenerale = new String();

    private String datePiece = new String();

    private String numeroPiece = new String();

    /**
     * When true, the file is still written but journals are not stamped with the export date.
     */
    private boolean simulation = false;
    /**
     * Layout of the line records. Each entry reuses it twice, and every per-line field is
     * overwritten before each createRecord call, so no value leaks from one line to the next.
     */
    private FWAsciiFileRecordDescriptor cdg5 = new FWAsciiFileRecordDescriptor();
    private FWAsciiFileRecordDescriptor cdg1 = new FWAsciiFileRecordDescriptor();
    /**
     * Layout of the transaction header record. Its NPER-GEN field is reset for every entry from
     * the journal's value date.
     */
    private FWAsciiFileRecordDescriptor cdg2 = new FWAsciiFileRecordDescriptor();

    private String filename = new String();
    private boolean echoToConsole = false;

    /**
     * Opened in _executeProcess and closed in its finally block. _genererLigneEcriture writes to
     * it and must only be called while it is open.
     */
    private FileWriter ecritures;

    /**
     * Constructeur pour un AJProcessEasyOpen
     */
    public AJProcessEasyOpen() {
        super();
    }

    /**
     * Constructeur pour un AJProcessEasyOpen
     * 
     * @param parent
     *            un BProcess
     */
    public AJProcessEasyOpen(FWProcess parent) {
        super(parent);
    }

    /**
     * Constructeur pour un AJProcessEasyOpen
     * 
     * @param session
     */
    public AJProcessEasyOpen(brisaren.globall.db.BSession session) {
        super(session);
    }

    // verifie les paramètres
    private boolean _checkParameters() {

        if (JAUtil.isStringEmpty(getCodePartition())) {
            getMemoryLog().logMessage("Le code partition doit être renseigné", "401004",
                    this.getClass().getName());
        } else if (JAUtil.isIntegerEmpty(getNumeroExercice())) {
            getMemoryLog().logMessage("Le numéro de l'exercice doit être renseigné", "401004",
                    this.getClass().getName());
        }

        return getMemoryLog().isOnFatalLevel();

    }

    /**
     * Méthode appelée pour faire le cleanUp suite à la méthode _executeProcess.
     */

    @Override
    protected void _executeCleanUp() {
    }

    /**
     * Cette méthode doit contenir toute la logique du processus.
     * 
     * @return <code>true</code> si tout a bien fonctionné.
     */

    @Override
    protected boolean _executeProcess() {

        // Every exit path, including abort and a failed journal update, passes through the finally
        // block, so the writer is always closed once opened.
        try {

            // A true result means the parameters are invalid, so nothing is created or read.
            if (_checkParameters()) {
                return false;
            }

            // parcours les journaux non importés dans easyOpen
            AJJournalEasyOpenManager mgr;

            // initialise l'objet de ligne (C.D.O.)
            _initRecord();

            // compteur de ligne d'écriture

            int count = 1;

            // creation fichier comptabilité dans le work dir
            File fEcritures = new File(AJProcessEasyOpen.ECRITURES);
            // Created only after the layouts exist, so a failure in _initRecord leaves no file
            // behind.
            ecritures = new FileWriter(fEcritures);

            // AJJournalEasyOpen non encore comptabilisés par easyOpen
            mgr = new AJJournalEasyOpenManager();
            mgr.setSession(getSession());
            // Selects journals by the date passed in. The getter turns an empty date into "0"
            // rather than leaving it empty.
            mgr.setForDateEasyOpen(getDateImportation());

            // The progress scale is sized from a count query before find runs, so it reflects the
            // journal count at that moment.
            setProgressScaleValue(mgr.getCount(getTransaction()));

            // process des journaux
            mgr.find(getTransaction());
            // count is not reset per journal, so transaction numbers run across the whole file.
            // For example, journals with 2 and 3 entries produce NTRANS values 1 to 5.
            for (int i = 0; i < mgr.size(); i++) {
                // Checked before each journal and each entry. An abort leaves a partly written
                // file, and journals already stamped in this run stay stamped.
                if (isAborted()) {
                    return false;
                }
                AJJournalEasyOpen jrn = (AJJournalEasyOpen) mgr.getEntity(i);

                // AJEcritureEasyOpen
                AJEcritureEasyOpenManager mgrEcr = new AJEcritureEasyOpenManager();
                mgrEcr.setSession(getSession());
                mgrEcr.setForIdJournal(jrn.getIdJournal());
                mgrEcr.find(getTransaction());

                // Traitement des AJEcritureEasyOpen
                for (int j = 0; j < mgrEcr.size(); j++) {
                    if (isAborted()) {
                        return false;
                    }
                    AJEcritureEasyOpen ecr = (AJEcritureEasyOpen) mgrEcr.getEntity(j);

                    // Overrides the period set in _initRecord with the month of the journal's
                    // value date, so every entry of a journal carries the same period.
                    cdg2.setFieldValue("NPER-GEN", String.valueOf(new JADate(jrn.getDateValeur()).getMonth()));

                    this._genererLigneEcriture(ecr, count++);
                }
                // On ne met à jour qu'en phase de production (si la
                // date d'importation est passée en
                // paramètre,on est dans le cas d'un refresh donc on
                // ne met pas à jour la date d'importation du
                // journal)
                if (!isSimulation() && JAUtil.isIntegerEmpty(getDateImportation())) {
                    getSession().getApplication();
                    jrn.setDateEasyOpen(JACalendar.today().toString());
                    jrn.update(getTransaction());
                    // A failed update logs the transaction errors and ends the run at once. The
                    // file is then closed but not registered as an attached document.
                    if (getTransaction().hasErrors()) {
                        getMemoryLog().logStringBuffer(getTransaction().getErrors(),
                                jrn.getClass().getName());
                        getMemoryLog().logMessage("La mise à jour du journal a échoué", "401004",
                                this.getClass().getName());
                        return false;
                    }
                }
            }

            // Reached only when every journal was processed without abort or update failure.
            registerAttachedDocument(fEcritures.getName());
        } catch (Exception e) {
            // Any exception ends processing. Its message is logged, and the final result then
            // depends on isOnError.
            getMemoryLog().logMessage(e.getMessage(), "401004", this.getClass().getName());
        } finally {

            try {
                if (ecritures != null) {
                    ecritures.close();
                }
            } catch (IOException e2) {
                getMemoryLog().logMessage(e2.getMessage(), "401004", this.getClass().getName());
            }
        }

        // The outcome comes from the process error state, not from whether the loop completed, so
        // a logged exception yields false only if it put the process on error.
        if (isOnError()) {
            return false;
        } else {
            return true;
        }
    }

    // generation d'une ligne d'écriture
    private void _genererLigneEcriture(AJEcritureEasyOpen ecriture, int count) throws Exception {

        // Each record is echoed to standard output before it is written when echoToConsole is set,
        // so the console shows exactly the file content.
        String sRecord = "";

        // Header d'écritures
        cdg2.setFieldValue("NTRANS", String.valueOf(count));
        cdg2.setFieldValue("LREF-TRANS", ecriture.getLibelle());
        cdg2.setFieldValue("NPCE", ecriture.getIdEcritureCollective());
        cdg2.setFieldValue("DPCE", ecriture.getDateValeur());

        sRecord = cdg2.createRecord(getSession());

        if (isEchoToConsole()) {
            System.out.println(sRecord);
        }

        ecritures.write(sRecord);
        // Records are separated by a bare '\n' whatever the platform's line separator.
        ecritures.write('\n');

        // Ligne d'écriture comptable
        cdg5.setFieldValue("NTRANS", String.valueOf(count));
        cdg5.setFieldValue("CCPTE", ecriture.getIdCompte());
        cdg5.setFieldValue("LREF", ecriture.getLibelle());
        cdg5.setFieldValue("NPCE", ecriture.getIdEcritureCollective());
        cdg5.setFieldValue("NLIG-GEN", "1");
        // Codes DB and ED debit the entry's account with the amount unchanged. Any other code
        // credits it with the negated amount. For example, an amount of 150.00 with code CR is
        // written as -150.00.
        if (ecriture.getCodeDebitCredit().equals("DB")
                || ecriture.getCodeDebitCredit().equals("ED")) {

            cdg5.setFieldValue("CSENS", "D");
            cdg5.setFieldValue("MLIG", ecriture.getMontant());
            cdg5.setFieldValue("MLIG-ML1", ecriture.getMontant());
        } else {

            cdg5.setFieldValue("CSENS", "C");
            // The currency object is negated before being formatted, so MLIG and MLIG-ML1 receive
            // the same negated text.
            FWCurrency cMon = ecriture.getMontantToCurrency();
            cMon.negate();
            cdg5.setFieldValue("MLIG", cMon.toString());
            cdg5.setFieldValue("MLIG-ML1", cMon.toString());
        }

        sRecord = cdg5.createRecord(getSession());

        if (isEchoToConsole()) {
            System.out.println(sRecord);
        }

        ecritures.write(sRecord);
        ecritures.write('\n');

        // Ligne de contre-écriture comptable
        cdg5.setFieldValue("NLIG-GEN", "2");
        cdg5.setFieldValue("CCPTE", ecriture.getIdContreEcriture());
        if (ecriture.getCodeDebitCredit().equals("DB")
                || ecriture.getCodeDebitCredit().equals("ED")) {

            cdg5.setFieldValue("CSENS", "C");
            cdg5.setFieldValue("MLIG", ecriture.getMontant());
            cdg5.setFieldValue("MLIG-ML1", ecriture.getMontant());
        } else {

            cdg5.setFieldValue("CSENS", "D");
            FWCurrency cMon = ecriture.getMontantToCurrency();
            cMon.negate();
            cdg5.setFieldValue("MLIG", cMon.toString());
            cdg5.setFieldValue("MLIG-ML1", cMon.toString());
        }

        sRecord = cdg5.createRecord(getSession());

        if (isEchoToConsole()) {
            System.out.println(sRecord);
        }

        ecritures.write(sRecord);
        ecritures.write('\n');

    }

    // initialise les objet record .
    private void _initRecord() throws Exception {
        cdg1.setLength(699);
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CPREFIXE", "CDG1", 1));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CENT", "AIJ", 5));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CTAB", "CDO ", 9));
        // In each layout, the last argument increases from one field to the next, following the
        // order of the fields in the record.
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NEX-GEN", 4, 4, 0, 13));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CJNL", CJNL, 17));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPCE", 4, 8, 0, 21));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-GEN", "00", 29));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DPCE", "00000000", 31));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DJOUR", "00000000", 39));
        // The CSIMUL value is four spaces.
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CSIMUL", generateWhiteSpaces(4), 47));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NREVIS-SIMUL", "00", 51));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NEX-ANA", "0000", 53));
        cdg1.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-ANA", "0000", 57));

        cdg2.setLength(699);
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CPREFIXE", "CDG2", 1));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CENT", "AIJ", 5));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CTAB", "CDO ", 9));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NEX-GEN", 4, 4, 0, 13));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CJNL", CJNL, 17));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPCE", 4, 8, 0, 21));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NTRANS", 4, 3, 0, 29));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NENF-TRANS", "0", 32));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-GEN", 4, 2, 0, 33));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DPCE", 6, 8, 0, 35));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DJOUR", "00000000", 43));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NREVIS-SIMUL", "00", 55));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NEX-ANA", "0000", 57));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-ANA", "00", 61));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MTRANS", "0000000000000000", 86));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MTRANS-ML1", "0000000000000000", 102));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MTRANS-ML2", "0000000000000000", 118));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MTRANS-ML3", "0000000000000000", 134));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("XCHGE-ML1", "00000000000000000", 150));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("XCHGE-ML2", "00000000000000000", 167));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("XCHGE-ML3", "00000000000000000", 184));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MINVEST-ML1", "0000000000000000", 201));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MMARCH", "0000000000000000", 217));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MMARCH-ML1", "0000000000000000", 233));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MMARCH-ML2", "0000000000000000", 249));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MMARCH-ML3", "0000000000000000", 265));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("LREF-TRANS", 1, 40, 0, 281));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DTRANS-EXT", "00000000", 321));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DCALC-ECH", "00000000", 349));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NLOT-TRAIT", "0000", 361));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DECH-FINANC", "00000000", 388));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NLOT-PMT", "0000", 396));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPMT", "000000", 400));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NSEQ-JNL", "0", 407));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-GEN-BUDG", "00", 425));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-ANA-BUDG", "00", 427));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPER-GEN-FIN", "00", 429));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("ORIG-NEX-GEN", "0000", 436));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("ORIG-NPCE", "00000000", 444));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("ORIG-NTRANS", "000", 452));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MINVEST-ML2", "0000000000000000", 478));
        cdg2.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MINVEST-ML3", "0000000000000000", 494));

        // The exercise number is set once here and reused for every record. NPER-GEN starts from
        // the configured period and is replaced per entry in _executeProcess.
        cdg2.setFieldValue("NEX-GEN", getNumeroExercice());
        cdg2.setFieldValue("NPER-GEN", getNumeroPeriodeGenerale());

        cdg5.setLength(699);
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CPREFIXE", "CDG5", 1));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CENT", "AIJ", 5));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CTAB", "CDO ", 9));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NEX-GEN", 4, 4, 0, 13));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CJNL", CJNL, 17));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NPCE", 4, 8, 0, 21));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NTRANS", 4, 3, 0, 29));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NENF-TRANS", "0", 32));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NLIG-GEN", 4, 3, 0, 33));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("NENF-LIG-GEN", "0", 36));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CPARTIT", CPART, 37));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CCPTE", 1, 15, 0, 41));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CDEV", "CHF", 75));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("CSENS", 1, 1, 0, 78));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MLIG", 2, 16, 3, 79));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MLIG-ML1", 2, 16, 3, 95));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MLIG-ML2", "0000000000000000", 111));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MLIG-ML3", "0000000000000000", 127));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("XCGH-ML1", "00000000000000000", 143));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("XCGH-ML2", "00000000000000000", 160));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("XCGH-ML3", "00000000000000000", 177));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DVAL", "00000000", 202));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("DECH-GEN", "00000000", 210));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("LREF", 1, 40, 0, 218));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("QUNITE", "0000000000000", 298));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MUNITE", "0000000000000000", 315));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MESC", "00000000000000", 331));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MESC-ML1", "00000000000000", 345));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MBASE", "0000000000000000", 359));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("MBASE-ML1", "0000000000000000", 375));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("FILLER1", "000000000000000", 403));
        cdg5.addFieldDescriptor(new FWAsciiFileFieldDescriptor("QMOIS-DECAL", "00", 554));

        cdg5.setFieldValue("NEX-GEN", getNumeroExercice());
        // Replaces the GEN literal with the configured partition. getCodePartition falls back to
        // GEN, so the field never ends up empty.
        cdg5.setFieldValue("CPARTIT", getCodePartition());

    }

    /**
     * Builds a string of the given number of spaces: 4 gives four spaces and 0 gives "". A
     * negative count makes the StringBuffer constructor throw NegativeArraySizeException.
     */
    private String generateWhiteSpaces(int spaces) {
        StringBuffer buf = new StringBuffer(spaces);

        for (int i = 0; i < spaces; i++) {
            buf.append(' ');
        }

        return buf.toString();
    }

    /**
     * Returns the codePartition.
     * 
     * @return String
     */
    public String getCodePartition() {
        // An empty partition falls back to CPART, which is why the partition check in
        // _checkParameters never fails on an unset value.
        if (JAUtil.isStringEmpty(codePartition)) {
            return CPART;
        }

        return codePartition;
    }

    /**
     * Returns the dateImportation.
     * 
     * @return String
     */
    public String getDateImportation() {
        // An integer-empty date is reported as "0". That value is used both to filter journals and
        // to decide whether journals get stamped.
        if (JAUtil.isIntegerEmpty(dateImportation)) {
            return "0";
        }

        return dateImportation;
    }

    /**
     * Returns the datePiece.
     * 
     * @return String
     */
    public String getDatePiece() {
        return datePiece;
    }

    @Override
    protected String getEMailObject() {
        if (isOnError()) {
            return "La production du fichier d'interface EasyOpen a échoué";
        } else {
            return "Fichier d'interface EasyOpen créé avec succès";
        }
    }

    /**
     * Returns the filename.
     * 
     * @return String
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Returns the numeroExercice.
     * 
     * @return String
     */
    public String getNumeroExercice() {
        return numeroExercice;
    }

    /**
     * Returns the numeroPeriodeGenerale.
     * 
     * @return String
     */
    public String getNumeroPeriodeGenerale() {
        return numeroPeriodeGenerale;
    }

    /**
     * Returns the numeroPiece.
     * 
     * @return String
     */
    public String getNumeroPiece() {
        return numeroPiece;
    }

    /**
     * Returns the echoToConsole.
     * 
     * @return boolean
     */
    public boolean isEchoToConsole() {
        return echoToConsole;
    }

    /**
     * Returns the simulation.
     * 
     * @return boolean
     */
    public boolean isSimulation() {
        return simulation;
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        // exemple d'utilisation

        try {
            BISession session;

            session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
            AJProcessEasyOpen process = new AJProcessEasyOpen((brisaren.globall.db.BSession) session);
            process.setEMailAddress("utilisateur@mail.example");
            process.setEchoToConsole(true);
            // An empty import date takes the stamping path in _executeProcess instead of the
            // refresh path.
            process.setDateImportation("");
            process.setControleTransaction(true);
            process.setDatePiece("26.11.2002");
            process.setNumeroExercice("2002");

            process.execute();

            System.exit(0);
        } catch (Exception e) {
            // The stack trace goes through a PrintWriter over standard output instead of standard
            // error.
            e.printStackTrace(new PrintWriter(System.out));
        }

    }

    /**
     * Sets the codePartition.
     * 
     * @param codePartition
     *            The codePartition to set
     */
    public void setCodePartition(String codePartition) {
        this.codePartition = codePartition;
    }

    /**
     * Sets the dateImportation.
     * 
     * @param dateImportation
     *            The dateImportation to set
     */
    public void setDateImportation(String dateImportation) {
        this.dateImportation = dateImportation;
    }

    /**
     * Sets the datePiece.
     * 
     * @param datePiece
     *            The datePiece to set
     */
    public void setDatePiece(String datePiece) {
        this.datePiece = datePiece;
    }

    /**
     * Sets the echoToConsole.
     * 
     * @param echoToConsole
     *            The echoToConsole to set
     */
    public void setEchoToConsole(boolean echoToConsole) {
        this.echoToConsole = echoToConsole;
    }

    /**
     * Sets the filename.
     * 
     * @param filename
     *            The filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Sets the numeroExercice.
     * 
     * @param numeroExercice
     *            The numeroExercice to set
     */
    public void setNumeroExercice(String numeroExercice) {
        this.numeroExercice = numeroExercice;
    }

    /**
     * Sets the numeroPeriodeGenerale.
     * 
     * @param numeroPeriodeGenerale
     *            The numeroPeriodeGenerale to set
     */
    public void setNumeroPeriodeGenerale(String numeroPeriodeGenerale) {
        this.numeroPeriodeGenerale = numeroPeriodeGenerale;
    }

    /**
     * Sets the numeroPiece.
     * 
     * @param numeroPiece
     *            The numeroPiece to set
     */
    public void setNumeroPiece(String numeroPiece) {
        this.numeroPiece = numeroPiece;
    }

    /**
     * Sets the simulation.
     * 
     * @param simulation
     *            The simulation to set
     */
    public void setSimulation(boolean simulation) {
        this.simulation = simulation;
    }

    @Override
    public BrisarenJobQueue jobQueue() {
        return BrisarenJobQueue.UPDATE_SHORT;
    }
}
