package brisaren.bambou.api.osiris;

import brisaren.bambou.TestDb;
import brisaren.globall.db.BrisarenServer;

/**
 * Test data of the accounting tests (ids 46000 to 47999): the accounting application's current
 * accounts and rubrics, and third parties with their addresses, a bank, a payment address at that
 * bank and a building.
 */
public class OsirisTestData {
    /**
     * Ids used by the tests: third parties 46001 to 46003, bank 46004, payment address 46201.
     */
    public static final int TIERS = 46001;
    public static final int BANQUE = 46004;
    public static final int ADRESSE_PMT = 46201;

    /** Starts the accounting application (its tables) and fills its reference data, once. */
    public static void referentiel() throws Exception {
        // Getting the application first creates its tables, so the check query below can run.
        BrisarenServer.getCurrentSystem().getApplication("OSIRIS");
        // Rubric 46001 marks that the data is already there, so later calls insert nothing.
        if (TestDb.value("SELECT IDRUBRIQUE FROM $CARUBRIQUE WHERE IDRUBRIQUE=46001") != null) {
            return;
        }
        String[][] comptesCourants = { { "10100", "Débiteurs primes" }, { "20000", "Versements sinistres feu" },
                { "26302", "Sinistres feu 2002" }, { "22000", "Versements subsides" } };
        for (int i = 0; i < comptesCourants.length; i++) {
            // The current accounts get ids 46001 to 46004 in array order, so 10100 is 46001.
            TestDb.sql("INSERT INTO $CACOMPTECOURANT VALUES (?, ?, ?)", 46001 + i, comptesCourants[i][0], comptesCourants[i][1]);
        }
        // The third value is a current account id. For example, 99999 "#COMPTEINT" goes to 46002
        // and 43050 to 46004. The rubrics themselves get ids 46001 to 46006.
        Object[][] rubriques = { { "30000", "", 46001 }, { "21500", "", 46001 }, { "36010", "", 46001 },
                { "99999", "#COMPTEINT", 46002 }, { "40000", "", 46003 }, { "43050", "", 46004 } };
        for (int i = 0; i < rubriques.length; i++) {
            TestDb.sql("INSERT INTO $CARUBRIQUE VALUES (?, ?, ?, ?, ?)", 46001 + i, rubriques[i][0], rubriques[i][1],
                    "Rubrique " + rubriques[i][0], rubriques[i][2]);
        }
        TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PPTYGR, PCOSLI, PCOITC) VALUES (46001, 'PATITRE', 'Monsieur', 1)");
        TestDb.sql("INSERT INTO $AJPPCOU (PCOSID, PLAIDE, PCOUID, PCOLUT) VALUES (46001, 'F', 'M', 'Monsieur')");
        TestDb.sql("INSERT INTO $AJPPLOC (LOILOC, LOACHE, LOLLOC, LOLCOU) VALUES (46001, 1950, 'Sion', 'Sion')");
        // Commune 46001 carries the official number 6266, and the street and building below belong
        // to it.
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM) VALUES (46001, 6266, 'Sion')");
        TestDb.sql("INSERT INTO $AJPPRUE (PRUIDE, PCOMID, PRUNUM, PRUNOM) VALUES (46001, 46001, 10, 'Rue du Rhône')");
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, PCOMID, PRUIDE, OBANBA, OBALET) VALUES (46001, '1-46001', 46001, 46001, 12, 'a')");
        TestDb.sql("INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE) VALUES (46001, 46001)");
        // Each third party gets an address with its own id.
        tiers(TIERS, "Favre Marc", "Avenue de la Gare 5");
        tiers(TIERS + 1, "Roh Pierre", "Rue de Lausanne 12");
        tiers(TIERS + 2, "Office des poursuites", "Rue des Vergers 9");
        tiers(BANQUE, "Banque du Valais", "Rue des Cèdres 8");
        // The bank is a legal entity with clearing 765 and a SWIFT code. Its payment detail 46201
        // is the account that ADRESSE_PMT links to TIERS.
        TestDb.sql("INSERT INTO $AJTPPMO (TTINID, TMONOL) VALUES (?, 'Banque du Valais')", BANQUE);
        TestDb.sql("INSERT INTO $AJTPBQE (TTINID, TBANCD, TBACSW) VALUES (?, '765', 'BCVSCH2L')", BANQUE);
        TestDb.sql("INSERT INTO $AJTPDPA (TDPAID, TTINID, CSTYAP, TDPACB) VALUES (46201, ?, 5, 'CH93 0076 5000 1234')", BANQUE);
        TestDb.sql("INSERT INTO $AJTPADP (TADPID, TTINID, TDPAID, TDPAIP) VALUES (?, ?, 46201, 1)", ADRESSE_PMT, TIERS);
    }

    /** A person living at Sion, whose address has the same id as the person. */
    private static void tiers(int id, String nom, String rue) throws Exception {
        // The postal code 1950 and locality 46001 are the Sion rows inserted above.
        TestDb.sql("INSERT INTO $AJTPADR (TADRID, TADRRU, TADRNP, PLOIDE, TADRL1) VALUES (?, ?, '1950', 46001, '')", id, rue);
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, TTINOT, PLAIDE, TTINAD, TTINAP, TTIIND, CSTITI) VALUES (?, ?, 'F', ?, 0, 'P', 46001)",
                id, nom, id);
    }

    /** The number of operations of the journal and the sum of their amounts, as "n amount". */
    public static String operations(String idJournal) throws Exception {
        // COALESCE and the cast give "0 0.00" for a journal with no operation.
        return TestDb.value("SELECT COUNT(*) || ' ' || CAST(COALESCE(SUM(MONTANT), 0) AS DECIMAL(20,2)) FROM $CAOPERATION"
                + " WHERE IDJOURNAL=?", idJournal);
    }
}
