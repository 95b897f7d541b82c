/*
 * Runs the bill posting with the accounting referential altered so that a bill's rubric or third
 * party cannot be found. It checks that the run is flagged in error and that the bill keeps OFAPCO
 * 0. With transaction control, no journal with the run's label remains; without it, the journal
 * stays open and empty.
 */
package brisaren.bambou.process.comptabilisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.api.osiris.OsirisTestData;

import org.junit.Before;
import org.junit.Test;

/**
 * Errors of the accounting application seen by a posting: an unknown rubric or third party puts it
 * in error, so the run posts nothing and does not close its journal (ids 46706 to 46709).
 */
public class ComptabilisationErreursTest {
    @Before
    public void setUp() throws Exception {
        OsirisTestData.referentiel();
        // facture writes OFAPIM 7, so clearing the flag on every bill first leaves only the bill
        // each test creates.
        TestDb.sql("UPDATE $AJOPFAC SET OFAPIM=0");
    }

    /**
     * Every caller expects the accounting to end on error, so the assertion is made here. The
     * label is how the tests find the journal again.
     */
    private static AJComptabilisationFacturation run(String libelle, boolean controleTransaction) throws Exception {
        AJComptabilisationFacturation process = new AJComptabilisationFacturation(TestDb.session());
        process.setEMailAddress("");
        process.setLibelle(libelle);
        process.setDateValeur("15112002");
        process.setControleTransaction(controleTransaction);
        process.execute();
        assertTrue(process.getCompta().isOnError());
        return process;
    }

    @Test
    public void rubriqueOuTiersInconnu() throws Exception {
        ComptabilisationFacturationTest.facture(46706, 70, false);
        // The finally block restores the rubric 21500 even if the assertion fails, so later tests
        // can still post to it.
        TestDb.sql("UPDATE $CARUBRIQUE SET IDEXTERNE='x21500' WHERE IDEXTERNE='21500'");
        try {
            AJComptabilisationFacturation process = run("Rubrique inconnue", true);
            assertTrue(process.getMemoryLog().getMessagesToString().contains("Rubrique inconnue : 21500"));
        } finally {
            TestDb.sql("UPDATE $CARUBRIQUE SET IDEXTERNE='21500' WHERE IDEXTERNE='x21500'");
        }
        assertEquals("0", TestDb.value("SELECT CAST(OFAPCO AS INT) FROM $AJOPFAC WHERE OFAIDI=46706"));
        assertNull(TestDb.value("SELECT IDJOURNAL FROM $CAJOURNAL WHERE LIBELLE='Rubrique inconnue'"));

        // The bill 46706 failed and still carries OFAPIM 7, so clearing it again keeps it out of
        // the second run.
        TestDb.sql("UPDATE $AJOPFAC SET OFAPIM=0");
        ComptabilisationFacturationTest.facture(46707, 70, false);
        TestDb.sql("UPDATE $AJOPFAC SET TTINID=46999 WHERE OFAIDI=46707");
        AJComptabilisationFacturation process = run("Tiers inconnu", true);
        assertTrue(process.getMemoryLog().getMessagesToString().contains("Tiers inconnu : 46999"));
        assertEquals("0", TestDb.value("SELECT CAST(OFAPCO AS INT) FROM $AJOPFAC WHERE OFAIDI=46707"));
    }

    @Test
    public void journalNonClotureSurErreur() throws Exception {
        // without the framework's control of the transaction, what was written is kept: the journal
        // stays open and is not handed to the general ledger
        ComptabilisationFacturationTest.facture(46708, 70, false);
        TestDb.sql("UPDATE $AJOPFAC SET TTINID=46999 WHERE OFAIDI=46708");
        run("Journal en erreur", false);
        String journal = TestDb.value("SELECT IDJOURNAL FROM $CAJOURNAL WHERE LIBELLE='Journal en erreur'");
        assertEquals("OUVERT", TestDb.value("SELECT ETAT FROM $CAJOURNAL WHERE IDJOURNAL=?", journal));
        // The journal was created but received no operations.
        assertEquals("0 0.00", OsirisTestData.operations(journal));
        assertNull(TestDb.value("SELECT IDJOURNAL FROM $AJCPJOU WHERE IDJOURNAL=?", journal));
    }
}
