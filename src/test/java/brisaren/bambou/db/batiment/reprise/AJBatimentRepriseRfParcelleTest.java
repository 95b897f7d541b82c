/*
 * Checks two takeovers that link each building row of $AJOPBAT to a parcel of $REPPPAR. Each link
 * is written in both directions: OPARID on the building and OBAIDE on the parcel. The first
 * takeover matches through the old-street mapping in $REPPRULO and logs to $REPPERR any building
 * it cannot match. The second matches through the street id that the parcel carries in OPARRU.
 */
package brisaren.bambou.db.batiment.reprise;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.aij.Mains;

import org.junit.Test;

/** The takeovers that link buildings to their land-register parcel, run from their mains on ids 207xx. */
public class AJBatimentRepriseRfParcelleTest {

    @Test
    public void rfParcelleLinksTheBuildingThroughItsOldStreetAndRecordsTheUnmatchedOne() throws Exception {
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM) VALUES (20701, 20701, 'Commune RF')");
        TestDb.sql("INSERT INTO $AJPPRUE (PRUIDE, PCOMID, PRUNUM, PRUNOM) VALUES (20701, 20701, 12, 'Rue du Lac'), (20702, 20701, 13, 'Rue Haute')");
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, PCOMID, PRUIDE, OBANBA, OBALET, OBADRA, OBACST, OBAMAS) VALUES "
                + "(20701, '20701', 20701, 20701, 7, '', 0, '131110110000', 0), (20702, '20702', 20701, 20702, 8, '', 0, '131110110000', 0)");
        // Only street 20701 has an old-locality mapping, with QBNRU 120 equal to OPARNR 120. House
        // number OBANBA 7 equals OPARNB 7, so building 20701 can match, while building 20702 on
        // Rue Haute has no mapping at all.
        TestDb.sql("INSERT INTO $REPPRULO (QBCOM, QBNRU, PCOMID, PRUIDE, PRUNUM) VALUES (207, 120, 20701, 20701, 12)");
        TestDb.sql("INSERT INTO $REPPPAR (OPARID, OPARRC, OPARNR, OPARNB, OPARNL, OPARPI, OBAIDE) VALUES (20701, 20701, 120, 7, ' ', 'RF-20701', 0)");
        // Both arguments are the same id, 20701.
        Mains.run(AJBatimentRepriseRfParcelle.class, "20701", "20701");
        assertEquals("20701", TestDb.value("SELECT CAST(OPARID AS INT) FROM $AJOPBAT WHERE OBAIDE=20701"));
        assertEquals("20701", TestDb.value("SELECT CAST(OBAIDE AS INT) FROM $REPPPAR WHERE OPARID=20701"));
        // The error text must start with the building id, street name and house number between
        // pipes, and then contain the phrase about the old-locality link.
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $REPPERR WHERE QRTXT LIKE 'Réf Batiment : |20701|Rue Haute|8|%lien ancienne localité%'"));
    }

    @Test
    public void rfParcelleNleRueLinksTheBuildingsOfItsCommuneThroughTheStreetNumber() throws Exception {
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM) VALUES (6707, 6707, 'Commune 6707')");
        TestDb.sql("INSERT INTO $AJPPRUE (PRUIDE, PCOMID, PRUNUM, PRUNOM) VALUES (20711, 6707, 33, 'Chemin Neuf')");
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, PCOMID, PRUIDE, OBANBA, OBALET, OBADRA, OBACST, OBAMAS) VALUES "
                + "(20711, '20711', 6707, 20711, 4, '', 0, '131110110000', 0)");
        // No $REPPRULO row exists here: the parcel names the building's street directly in OPARRU,
        // with OPARNR 33 equal to PRUNUM 33 and OPARNB 4 equal to OBANBA 4.
        TestDb.sql("INSERT INTO $REPPPAR (OPARID, OPARRC, OPARNR, OPARNB, OPARNL, OPARPI, OPARRU, OBAIDE) VALUES (20711, 6707, 33, 4, ' ', 'RF-20711', '20711', 0)");
        // The takeover is run without arguments and finds the buildings from the data alone.
        Mains.run(AJBatimentRepriseRfParcelleNleRue.class);
        assertEquals("20711", TestDb.value("SELECT CAST(OPARID AS INT) FROM $AJOPBAT WHERE OBAIDE=20711"));
        assertEquals("20711", TestDb.value("SELECT CAST(OBAIDE AS INT) FROM $REPPPAR WHERE OPARID=20711"));
    }
}
