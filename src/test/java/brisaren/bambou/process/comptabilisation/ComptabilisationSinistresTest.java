/*
 * Drives the posting processes for claims, advances, provisions, provision corrections, the
 * advance update and subsidies against the test database and the accounting reference data. setUp
 * resets markers on every claim, advance and subsidy row, so each process works only on the rows a
 * test merges. The sinistre and acompte helpers upsert by key, so a test can run again. A
 * successful posting stamps a journal number on its row; journalFerme reads that number, checks
 * the journal is COMPTABILISE, and the test compares its operations. The error tests turn
 * transaction control off and check that no number is stamped.
 */
package brisaren.bambou.process.comptabilisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.aij.miseajour.AJComptabilisationMajSinistresAcomptes;
import brisaren.bambou.api.osiris.OsirisTestData;
import brisaren.globall.db.BProcess;

import org.junit.Before;
import org.junit.Test;

/**
 * Accounting postings of claims, their advances and provisions, and of subsidies; ids 47100
 * to 47399.
 */
public class ComptabilisationSinistresTest {
    /**
     * Third party of the accounting test data, used as the holder, the payee and the other
     * third-party columns of every merged row.
     */
    private static final int T = OsirisTestData.TIERS;

    @Before
    public void setUp() throws Exception {
        OsirisTestData.referentiel();
        // the claims, advances and subsidies left by other tests are set aside
        TestDb.sql("UPDATE $AJSPSIN SET SSIPIM=0, SSIMMR=0");
        // Only advances at passage 0 or 1 are moved to -1; those are the passage values the
        // acompte helper is given in these tests.
        TestDb.sql("UPDATE $AJSPACS SET SACNUL=0, SACNPA=-1 WHERE SACNPA IN (0, 1)");
        TestDb.sql("UPDATE $AJUPSUB SET USNUPI=0");
    }

    /**
     * A fire claim of 2002 on the building 46001, paid 800.00 (when paid) on a reserve of 2000.00
     * whose posting was posteReserve, liquidated on 31.12.2002 for the motif.
     */
    private static void sinistre(int id, boolean paye, int posteReserve, int motif) throws Exception {
        // The claim number is "12002" followed by the id, for example 1200247101 for 47101. A
        // reserve posting of 0 leaves SISCPR at 0, and any other value sets it to 40000. A motif
        // of 0 leaves the liquidation date at 0; any other motif sets it to 31.12.2002. SISNPA and
        // SSIPDA start at 0, so the claim carries no journal yet.
        TestDb.sql("MERGE INTO $AJSPSIN (DDOSID, SSINID, CSSIGE, SSIDAS, SSIDAA, SSIPIM, SISNPA, SSIMNP, SSIDPT, SSIMMR, SSIMMP,"
                + " SISCPR, CSSIMO, SIDALI, SSIPDA, SSIMDP, SSITPA, SSIMSA, TTINIT, SSIPIT, TADPID, OBAIDE, PCOMID, CSCORE, TTINIE)"
                + " KEY(DDOSID) VALUES (?, ?, 89, 20020310, 20020312, 5, 0, ?, ?, 2000.00, ?, ?, ?, ?, 0, 0, ?, 2000.00, ?, ?,"
                + " ?, 46001, 46001, 0, ?)", id, "12002" + id, paye ? "800.00" : "0", paye ? 20020615 : 0, posteReserve,
                posteReserve == 0 ? 0 : 40000, motif, motif == 0 ? 0 : 20021231, paye ? "800.00" : "0", T, T,
                OsirisTestData.ADRESSE_PMT, T);
    }

    private static void acompte(int id, int idSinistre, int passage) throws Exception {
        // The advance is 300.00, created 01.04.2002 and paid 20.04.2002; its passage goes into
        // SACNPA, and the MERGE on SACOID replaces any earlier row.
        TestDb.sql("MERGE INTO $AJSPACS (SACOID, DDOSID, SACMON, SACDCR, SACDVE, SACNPA, SACNUL, TADPID, TTINIP, SACDIM)"
                + " KEY(SACOID) VALUES (?, ?, 300.00, 20020401, 20020420, ?, 3, ?, ?, 20020405)", id, idSinistre, passage,
                OsirisTestData.ADRESSE_PMT, T);
    }

    /**
     * Returns the journal number so the caller can compare that journal's operations.
     */
    private static String journalFerme(String sql, Object... valeurs) throws Exception {
        String journal = TestDb.value(sql, valeurs);
        assertEquals("COMPTABILISE", TestDb.value("SELECT ETAT FROM $CAJOURNAL WHERE IDJOURNAL=?", journal));
        return journal;
    }

    @Test
    public void sinistres() throws Exception {
        sinistre(47101, true, 0, 0);
        AJComptabilisationSinistres process = new AJComptabilisationSinistres(TestDb.session());
        process.setLibelle("Sinistres");
        process.setDateValeur("10072002");
        ComptabilisationFacturationTest.run(process);
        // the net paid through the intermediate rubric, its payment order, and the rest of the reserve
        String journal = journalFerme("SELECT CAST(SISNPA AS INT) FROM $AJSPSIN WHERE DDOSID=47101");
        assertEquals("4 3600.00", OsirisTestData.operations(journal));
        // 1200.00 is the reserve of 2000.00 less the 800.00 paid.
        assertEquals("1200.00", TestDb.value("SELECT CAST(MONTANT AS DECIMAL(20,2)) FROM $CAOPERATION WHERE IDJOURNAL=?"
                + " AND CODEDEBITCREDIT='4'", journal));
        assertEquals("Sinistre du 10.03.2002, Rue du Rhône, 12, a, Sion", TestDb.value("SELECT MOTIF FROM $CAOPERATION"
                + " WHERE IDJOURNAL=? AND IDTYPEOPERATION='OV'", journal));
        // CSSIMO was merged as 0 (motif 0) and SISCSI was not given, so both values here are
        // written by the posting.
        assertEquals("26302 150", TestDb.value("SELECT CAST(SISCSI AS INT) || ' ' || CAST(CSSIMO AS INT) FROM $AJSPSIN"
                + " WHERE DDOSID=47101"));
    }

    /** A claim of no known genre after a fire claim is neither paid nor provisioned on its accounts. */
    @Test
    public void sinistreDeGenreInconnu() throws Exception {
        sinistre(47106, true, 0, 0);
        sinistre(47107, true, 0, 0);
        // Only the second claim is moved from genre 89 to 91.
        TestDb.sql("UPDATE $AJSPSIN SET CSSIGE=91 WHERE DDOSID=47107");
        AJComptabilisationSinistres process = new AJComptabilisationSinistres(TestDb.session());
        process.setLibelle("Sinistres");
        process.setDateValeur("10072002");
        // The processes are run with execute here, not through the shared runner, because they are
        // expected to log errors.
        process.execute();
        assertTrue(process.getMemoryLog().hasErrors());
        AJComptabilisationSinistresProvision provision = new AJComptabilisationSinistresProvision(TestDb.session());
        provision.setLibelle("Sinistres - Provisions");
        provision.setDateValeur("18092003");
        provision.execute();
        assertTrue(provision.getMemoryLog().hasErrors());
        // SISNPA, SSIMMP and SISCPR of the unknown-genre claim all stay 0, so neither run stamped
        // it.
        assertEquals("0 0 0", TestDb.value("SELECT CAST(SISNPA AS INT) || ' ' || CAST(SSIMMP AS INT) || ' ' || CAST(SISCPR AS INT)"
                + " FROM $AJSPSIN WHERE DDOSID=47107"));
    }

    @Test
    public void acomptes() throws Exception {
        // The claim is unpaid, and its advance is at passage 0, which the advance posting picks
        // up.
        sinistre(47102, false, 0, 0);
        acompte(47202, 47102, 0);
        AJComptabilisationSinistresAcomptes process = new AJComptabilisationSinistresAcomptes(TestDb.session());
        process.setLibelle("Sinistres - Acomptes");
        process.setDateValeur("31052002");
        ComptabilisationFacturationTest.run(process);
        String journal = journalFerme("SELECT CAST(SACNPA AS INT) FROM $AJSPACS WHERE SACOID=47202");
        assertEquals("3 900.00", OsirisTestData.operations(journal));
    }

    @Test
    public void provisions() throws Exception {
        // An unpaid claim with reserve posting 0 has SSIMMP 0; after the provision posting, that
        // column holds the journal number.
        sinistre(47103, false, 0, 0);
        AJComptabilisationSinistresProvision process = new AJComptabilisationSinistresProvision(TestDb.session());
        process.setLibelle("Sinistres - Provisions");
        process.setDateValeur("18092003");
        ComptabilisationFacturationTest.run(process);
        String journal = journalFerme("SELECT CAST(SSIMMP AS INT) FROM $AJSPSIN WHERE DDOSID=47103");
        assertEquals("1 2000.00", OsirisTestData.operations(journal));
    }

    @Test
    public void correctionProvisions() throws Exception {
        // Reserve posting 1 and motif 151 give a liquidation date of 31.12.2002, inside both date
        // ranges set below.
        sinistre(47104, false, 1, 151);
        AJComptabilisationSinistresCorrectionProvision process = new AJComptabilisationSinistresCorrectionProvision(
                TestDb.session());
        process.setLibelle("Sinistres - Correction provisions");
        process.setDateValeur("18092003");
        process.setFromDateSinistreDe("01012002");
        process.setFromDateSinistreA("31122002");
        process.setFromDateSinistreLiquidationDe("31122002");
        process.setFromDateSinistreLiquidationA("31122002");
        ComptabilisationFacturationTest.run(process);
        String journal = journalFerme("SELECT CAST(SSIMMP AS INT) FROM $AJSPSIN WHERE DDOSID=47104");
        assertEquals("1 2000.00", OsirisTestData.operations(journal));
        // The reserve is moved from SSIMMR to SSIMAR: 2000.00 becomes 0.00 and 2000.00.
        assertEquals("0.00 2000.00", TestDb.value("SELECT CAST(SSIMMR AS DECIMAL(20,2)) || ' ' || CAST(SSIMAR AS DECIMAL(20,2))"
                + " FROM $AJSPSIN WHERE DDOSID=47104"));
    }

    /**
     * Runs the posting with the transaction kept (as the caller's), so what it wrote is committed; the
     * accounting application does not know the third party 46999.
     */
    private static void tiersInconnu(BProcess process) throws Exception {
        process.setEMailAddress("");
        process.setControleTransaction(false);
        process.execute();
        // The error for the unknown third party is looked for in the process's memory log.
        assertTrue(process.getMemoryLog().getMessagesToString().contains("Tiers inconnu : 46999"));
    }

    /**
     * A claim, advance or subsidy whose third party the accounting application does not know puts
     * the posting in error: no entry is created for it, and it is not stamped as posted.
     */
    @Test
    public void tiersInconnu() throws Exception {
        sinistre(47108, false, 1, 151);
        sinistre(47109, false, 0, 0);
        // 47108, with reserve posting 1 and motif 151, is for the correction run, and 47109, with
        // none, is for the provision run; both point SSIPIT at the unknown third party.
        TestDb.sql("UPDATE $AJSPSIN SET SSIPIT=46999 WHERE DDOSID IN (47108, 47109)");
        AJComptabilisationSinistresCorrectionProvision correction = new AJComptabilisationSinistresCorrectionProvision(
                TestDb.session());
        correction.setDateValeur("18092003");
        correction.setFromDateSinistreDe("01012002");
        correction.setFromDateSinistreA("31122002");
        correction.setFromDateSinistreLiquidationDe("31122002");
        correction.setFromDateSinistreLiquidationA("31122002");
        tiersInconnu(correction);
        // SSIPDA of 47108 stays 0 after the failed correction.
        assertEquals("0", TestDb.value("SELECT CAST(SSIPDA AS INT) FROM $AJSPSIN WHERE DDOSID=47108"));
        TestDb.sql("UPDATE $AJSPSIN SET SSIMMR=0 WHERE DDOSID=47108");
        AJComptabilisationSinistresProvision provision = new AJComptabilisationSinistresProvision(TestDb.session());
        provision.setDateValeur("18092003");
        tiersInconnu(provision);
        assertEquals("0", TestDb.value("SELECT CAST(SSIMMP AS INT) FROM $AJSPSIN WHERE DDOSID=47109"));
        acompte(47210, 47109, 0);
        TestDb.sql("UPDATE $AJSPACS SET TTINIP=46999 WHERE SACOID=47210");
        AJComptabilisationSinistresAcomptes acomptes = new AJComptabilisationSinistresAcomptes(TestDb.session());
        acomptes.setDateValeur("31052002");
        tiersInconnu(acomptes);
        assertEquals("0", TestDb.value("SELECT CAST(SACNPA AS INT) FROM $AJSPACS WHERE SACOID=47210"));
        // The failed advance goes back to -1, the value setUp gives to set-aside advances, before
        // the update run.
        TestDb.sql("UPDATE $AJSPACS SET SACNPA=-1 WHERE SACOID=47210");
        sinistre(47110, false, 0, 0);
        TestDb.sql("UPDATE $AJSPSIN SET TTINIT=46999 WHERE DDOSID=47110");
        // Claim 47110 has the unknown third party in TTINIT, and its advance is at passage 1, the
        // one the update process works on.
        acompte(47211, 47110, 1);
        AJComptabilisationMajSinistresAcomptes miseAJour = new AJComptabilisationMajSinistresAcomptes();
        miseAJour.setISession(TestDb.session());
        miseAJour.setDateValeur("17122002");
        tiersInconnu(miseAJour);
        // SACNPA stays 1, not replaced by a journal number.
        assertEquals("1", TestDb.value("SELECT CAST(SACNPA AS INT) FROM $AJSPACS WHERE SACOID=47211"));
        // The subsidy is like the one in the subsides test, except that TTINID is the unknown
        // third party 46999.
        TestDb.sql("MERGE INTO $AJUPSUB (DDOSID, USUIDA, CSSUTY, USTOVE, USTOFA, USDAPA, USNUPA, USNUPI, USDADO, OOBIDE, TTINID,"
                + " TADPID) KEY(DDOSID) VALUES (47304, '1626620020004', 400, 450.00, 450.00, 20020520, 0, 4, 20020301, 46001,"
                + " 46999, ?)", OsirisTestData.ADRESSE_PMT);
        AJComptabilisationSubsides subsides = new AJComptabilisationSubsides(TestDb.session());
        subsides.setDateValeur("31052002");
        tiersInconnu(subsides);
        // USNUPA stays 0, so the subsidy carries no journal.
        assertEquals("0", TestDb.value("SELECT CAST(USNUPA AS INT) FROM $AJUPSUB WHERE DDOSID=47304"));
    }

    @Test
    public void miseAJourAcomptes() throws Exception {
        sinistre(47105, true, 0, 0);
        // The paid claim's advance is at passage 1, which the update posting selects.
        acompte(47205, 47105, 1);
        AJComptabilisationMajSinistresAcomptes process = new AJComptabilisationMajSinistresAcomptes();
        process.setISession(TestDb.session());
        process.setLibelle("Sinistres - mise à jour provision");
        process.setDateValeur("17122002");
        ComptabilisationFacturationTest.run(process);
        String journal = journalFerme("SELECT CAST(SACNPA AS INT) FROM $AJSPACS WHERE SACOID=47205");
        assertEquals("1 300.00", OsirisTestData.operations(journal));
    }

    /**
     * A subsidy of a type that has no rubric, after one of a known type, is left to post: with the
     * transaction kept (as the caller's), it is not stamped with the journal nor with the account
     * of the subsidy before it.
     */
    @Test
    public void subsideDeTypeInconnu() throws Exception {
        // Subsidy 47302 has type 400, the same as the posted subsidy below; 47303 has type 999,
        // which has no rubric.
        TestDb.sql("MERGE INTO $AJUPSUB (DDOSID, USUIDA, CSSUTY, USTOVE, USTOFA, USDAPA, USNUPA, USNUPI, USDADO, OOBIDE, TTINID,"
                + " TADPID) KEY(DDOSID) VALUES (?, ?, ?, 450.00, 450.00, 20020520, 0, 4, 20020301, 46001, ?, ?), (?, ?, ?, 450.00,"
                + " 450.00, 20020520, 0, 4, 20020301, 46001, ?, ?)", 47302, "1626620020002", 400, T, OsirisTestData.ADRESSE_PMT,
                47303, "1626620020003", 999, T, OsirisTestData.ADRESSE_PMT);
        AJComptabilisationSubsides process = new AJComptabilisationSubsides(TestDb.session());
        process.setLibelle("Subsides");
        process.setDateValeur("31052002");
        process.setEMailAddress("");
        process.setControleTransaction(false);
        process.execute();
        assertTrue(process.getMemoryLog().hasErrors());
        // The unknown-type subsidy has neither a journal number in USNUPA nor an account in
        // USCPSU.
        assertEquals("0 0", TestDb.value("SELECT CAST(USNUPA AS INT) || ' ' || CAST(USCPSU AS INT) FROM $AJUPSUB"
                + " WHERE DDOSID=47303"));
    }

    @Test
    public void subsides() throws Exception {
        // A subsidy of type 400 for 450.00 with USNUPA 0, so it has not been posted yet.
        TestDb.sql("MERGE INTO $AJUPSUB (DDOSID, USUIDA, CSSUTY, USTOVE, USTOFA, USDAPA, USNUPA, USNUPI, USDADO, OOBIDE, TTINID,"
                + " TADPID) KEY(DDOSID) VALUES (47301, '1626620020001', 400, 450.00, 450.00, 20020520, 0, 4, 20020301, 46001, ?, ?)",
                T, OsirisTestData.ADRESSE_PMT);
        AJComptabilisationSubsides process = new AJComptabilisationSubsides(TestDb.session());
        process.setLibelle("Subsides");
        process.setDateValeur("31052002");
        ComptabilisationFacturationTest.run(process);
        String journal = journalFerme("SELECT CAST(USNUPA AS INT) FROM $AJUPSUB WHERE DDOSID=47301");
        assertEquals("2 900.00", OsirisTestData.operations(journal));
        // The posting also writes USCPSU and CSYMLI on the subsidy, which the merge left out.
        assertEquals("43050 408", TestDb.value("SELECT CAST(USCPSU AS INT) || ' ' || CAST(CSYMLI AS INT) FROM $AJUPSUB"
                + " WHERE DDOSID=47301"));
    }
}
