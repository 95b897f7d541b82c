/*
 * Builds one printed, unposted bill per test with MERGE, so a rerun overwrites it, and runs a
 * posting process through the shared run helper. The helper fails the test, showing the log, if
 * the process logged any error. journal then reads the journal id that posting leaves in OFAPCO.
 * It checks that this journal is closed as COMPTABILISE in the accounting tables and flagged
 * COMPTABILISE 1 in $AJCPJOU. The tests then compare the journal's operation count and total,
 * given as "count total", against the bill's amounts.
 */
package brisaren.bambou.process.comptabilisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import brisaren.bambou.TestDb;
import brisaren.bambou.api.osiris.OsirisTestData;
import brisaren.globall.db.BProcess;

import org.junit.Before;
import org.junit.Test;

/**
 * Accounting postings of bills (jobs 13): each process posts the bills of its type to the
 * accounting application's journal, closes it and marks the bills (ids 46700 to 46999).
 */
public class ComptabilisationFacturationTest {
    /**
     * The one third party used for every bill, for its OFANPR and for the relations.
     */
    private static final int T = OsirisTestData.TIERS;

    @Before
    public void setUp() throws Exception {
        OsirisTestData.referentiel();
        // the bills left by other tests are set aside: each run posts only the bill of its test
        TestDb.sql("UPDATE $AJOPFAC SET OFAPIM=0");
    }

    /**
     * A printed bill not yet posted: premium 120.00 with 10.00 of surcharge and -10.00 of discount,
     * stamp duty 6.00, prevention 1.60; a credit note when negative.
     */
    static void facture(int id, int type, boolean negative) throws Exception {
        // Only the premium, stamp duty, prevention and total take the sign; the surcharge 10.00
        // and the discount -10.00 stay as they are. The total still balances either way: 120.00 +
        // 10.00 - 10.00 + 6.00 + 1.60 = 127.60, or -127.60 for a credit note.
        String signe = negative ? "-" : "";
        TestDb.sql("MERGE INTO $AJOPFAC (OFAIDI, OPOIDE, TTINID, OFAIDA, CSFATY, OFACNS, OFAANE, OFADAF, OFADDF, OFADFF, CSROFA,"
                + " OFANPR, OFAPIM, OFAPCO, OFACPP, OFAFLC, OFATPR, OFATSU, OFARAP, OFARAS, OFATDT, OFATOP, OFATOT, TADPID)"
                + " KEY(OFAIDI) VALUES (?, 46800, ?, ?, ?, ?, 2002, 20021101, 20020101, 20021231, 1, ?, 7, 0, 0, 1, ?, 10.00,"
                + " -10.00, 0, ?, ?, ?, ?)", id, T, id, type, type, T, signe + "120.00", signe + "6.00", signe + "1.60",
                signe + "127.60", OsirisTestData.ADRESSE_PMT);
    }

    /** A detail of the bill on a policy relation that is to be billed. */
    private static void detailSurRelation(int idDetail, int idFacture, String ancienDetail) throws Exception {
        // The relation reuses the detail id, with OREAFA 1 marking it to be billed. ancienDetail
        // goes to ODFOLF and is "0" when the detail replaces none.
        TestDb.sql("MERGE INTO $AJOPPOL (OPOIDE, CSTYPO) KEY(OPOIDE) VALUES (46800, 1)");
        TestDb.sql("MERGE INTO $AJOPREO (OREOID, OPOIDE, OOBIDE, CSROPO, TTINID, OREODD, OREAFA, ORETFA, OREOTA) KEY(OREOID)"
                + " VALUES (?, 46800, 46001, 1, ?, 20020101, 1, 0, 1000)", idDetail, T);
        TestDb.sql("MERGE INTO $AJOPDFO (ODFNID, OFAIDI, DDOSID, OREOID, ODFMPR, ODFOLF) KEY(ODFNID) VALUES (?, ?, 0, ?, 120.00, ?)",
                idDetail, idFacture, idDetail, ancienDetail);
    }

    static void run(BProcess process) throws Exception {
        process.setEMailAddress("");
        process.execute();
        // The log's messages are the assertion text, so a failing run shows why it failed.
        assertFalse(process.getMemoryLog().getMessagesToString(), process.getMemoryLog().hasErrors());
    }

    private static String journal(int idFacture) throws Exception {
        // After posting, OFAPCO holds the journal id.
        String journal = TestDb.value("SELECT CAST(OFAPCO AS INT) FROM $AJOPFAC WHERE OFAIDI=?", idFacture);
        assertEquals("COMPTABILISE", TestDb.value("SELECT ETAT FROM $CAJOURNAL WHERE IDJOURNAL=?", journal));
        assertEquals("1", TestDb.value("SELECT COMPTABILISE FROM $AJCPJOU WHERE IDJOURNAL=?", journal));
        return journal;
    }

    @Test
    public void facturationAnnuelle() throws Exception {
        facture(46701, 70, false);
        AJComptabilisationFacturation process = new AJComptabilisationFacturation(TestDb.session());
        process.setLibelle("Facturation annuelle");
        process.setDateValeur("15112002");
        run(process);
        String journal = journal(46701);
        assertEquals("3 127.60", OsirisTestData.operations(journal));
        // The annual posting sets OFACPP of the bill to 30000.
        assertEquals("30000", TestDb.value("SELECT CAST(OFACPP AS INT) FROM $AJOPFAC WHERE OFAIDI=46701"));
        assertEquals("127.60", TestDb.value("SELECT CAST(SOLDE AS DECIMAL(20,2)) FROM $CASECTION S, $CAOPERATION O"
                + " WHERE S.IDSECTION=O.IDSECTION AND O.IDJOURNAL=? FETCH FIRST ROW ONLY", journal));
    }

    @Test
    public void facturationPartielle() throws Exception {
        facture(46702, 71, false);
        detailSurRelation(46902, 46702, "0");
        AJComptabilisationFacturationPartielle process = new AJComptabilisationFacturationPartielle(TestDb.session());
        process.setLibelle("Facturation partielle");
        process.setDateValeur("15112002");
        run(process);
        assertEquals("3 127.60", OsirisTestData.operations(journal(46702)));
        // Posting the partial bill clears the to-be-billed flag of its relation.
        assertEquals("0", TestDb.value("SELECT OREAFA FROM $AJOPREO WHERE OREOID=46902"));
    }

    @Test
    public void facturationPartielleFacture() throws Exception {
        facture(46703, 71, false);
        AJComptabilisationFacturationPartielleFacture process = new AJComptabilisationFacturationPartielleFacture(
                TestDb.session());
        process.setLibelle("Factures partielles");
        process.setDateValeur("15112002");
        run(process);
        assertEquals("3 127.60", OsirisTestData.operations(journal(46703)));
    }

    @Test
    public void facturationPartielle72() throws Exception {
        // the bill 46704 replaces the detail 46904 of the posted annual bill 46714
        facture(46714, 70, false);
        // These two columns make 46714 look already posted, as the 72 posting needs for the detail
        // it replaces.
        TestDb.sql("UPDATE $AJOPFAC SET OFAPCO=1, OFACPP=30000 WHERE OFAIDI=46714");
        TestDb.sql("MERGE INTO $AJOPDFO (ODFNID, OFAIDI, DDOSID, OREOID, ODFMPR) KEY(ODFNID) VALUES (46904, 46714, 0, 46904, 120.00)");
        facture(46704, 72, false);
        detailSurRelation(46914, 46704, "46904");
        AJComptabilisationFacturationPartielle72 process = new AJComptabilisationFacturationPartielle72(TestDb.session());
        process.setLibelle("Facturation 72");
        process.setDateValeur("15112002");
        run(process);
        assertEquals("3 127.60", OsirisTestData.operations(journal(46704)));
        // The replaced detail gets ODFC72 1 and the old bill gets a non-zero OFAREDl.
        assertEquals("1", TestDb.value("SELECT CAST(ODFC72 AS INT) FROM $AJOPDFO WHERE ODFNID=46904"));
        assertFalse("0".equals(TestDb.value("SELECT OFARED FROM $AJOPFAC WHERE OFAIDI=46714")));
    }

    /** With MONFACMIN 5.00, partial bills not forced (flag 2) of 7.35 and -5.00 are posted, one of 4.20 is not. */
    @Test
    public void facturationPartielleMontantMinimum() throws Exception {
        // The minimum amount, code 680, is valid from 2000, so it applies to these 2002 bills.
        TestDb.sql("INSERT INTO $AJPPPAR (PPARAP, PPARIA, PPACDI, PCOSID, PPARPD, PPADDE, PPARPF, PPARVA, PPRAVN)"
                + " VALUES ('BAMBOU', 0, 'MONFACMIN', 680, 0, 20000101, 0, '', 5.00)");
        String[] totaux = { "7.35", "-5.00", "4.20" };
        for (int i = 0; i < totaux.length; i++) {
            facture(46706 + i, 71, false);
            // Every amount but the premium is zeroed, so each bill's total equals its premium.
            // OFAFLC 2 marks it as not forced.
            TestDb.sql("UPDATE $AJOPFAC SET OFAFLC=2, OFATPR=?, OFATSU=0, OFARAP=0, OFATDT=0, OFATOP=0, OFATOT=? WHERE OFAIDI=?",
                    totaux[i], totaux[i], 46706 + i);
        }
        AJComptabilisationFacturationPartielle process = new AJComptabilisationFacturationPartielle(TestDb.session());
        process.setLibelle("Facturation partielle");
        process.setDateValeur("15112002");
        run(process);
        // The bills 46706 and 46707 are posted and 46708 is not: two operations, 7.35 + (-5.00) =
        // 2.35.
        assertEquals("2 2.35", OsirisTestData.operations(journal(46706)));
    }

    @Test
    public void noteDeCredit() throws Exception {
        facture(46705, 71, true);
        AJComptabilisationFacturationPartielleNoteCredit process = new AJComptabilisationFacturationPartielleNoteCredit(
                TestDb.session());
        process.setLibelle("Notes de crédit");
        process.setDateValeur("15112002");
        // Unlike the value date, the payment date is given with dots.
        process.setDatePaiement("20.11.2002");
        run(process);
        // three credit entries and the payment order of the 127.60 to pay back
        String journal = journal(46705);
        // The credit entries and the payment order of 127.60 net to 0.00.
        assertEquals("4 0.00", OsirisTestData.operations(journal));
        assertEquals("127.60", TestDb.value("SELECT CAST(MONTANT AS DECIMAL(20,2)) FROM $CAOPERATION WHERE IDJOURNAL=?"
                + " AND IDTYPEOPERATION='OV' AND IDADRESSEPAIEMENT=?", journal, OsirisTestData.ADRESSE_PMT));
    }
}
