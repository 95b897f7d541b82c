/*
 * Runs each takeover main on a semicolon-separated text file whose first line is the header. It
 * then reads the tables back with LISTAGG, so that several rows compare as one ordered string. The
 * tests cover replacement of rows for the parcels in the file, insertion of new parcels, and a
 * failed line that leaves the old data in place. They also cover dates: empty ones stored as 0,
 * and "yyyy-MM-dd HH:mm:ss" ones stored as yyyyMMdd numbers.
 */
package brisaren.bambou.db.parcelle.reprise;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.aij.Mains;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The takeovers of parcels and their owners from text files, each run from its main on parcels 20xxx. */
public class AJRepriseTest {

    /**
     * Joins the lines with "\n", with no trailing newline, and writes them as UTF-8 into the
     * directory given by the home.dir property, or the current directory when it is unset. The
     * file is deleted when the JVM exits, and its path becomes the file argument of the main.
     */
    private static String file(String... lines) throws Exception {
        File file = File.createTempFile("reprise", ".txt", new File(System.getProperty("home.dir", ".")));
        file.deleteOnExit();
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void parcelleReplacesTheParcelOfTheFileAndInsertsTheNewOne() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPAR (OPARID, OPARPI, OPADES) VALUES (20001, 'ANCIEN', 'Ancienne')");
        // Parcel 20001 already exists and 20002 does not, so one line replaces a row and the other
        // inserts one.
        Mains.run(AJRepriseParcelle.class, "reprise@localhost", file("numero;no_rf;no_com;surface;vo;lieudit;descriptif;type_immeuble",
                "20001;RF-20001;6771;850;120000;Les Prés;Jardin;1", "20002;RF-20002;6771;1200;90000;Le Bois;Forêt;2"));
        assertEquals("20001:RF-20001:Jardin:850/20002:RF-20002:Forêt:1200", TestDb.value("SELECT LISTAGG(CAST(OPARID AS INT) || ':' || OPARPI || ':' || OPADES "
                + "|| ':' || CAST(OPASUR AS INT), '/') WITHIN GROUP (ORDER BY OPARID) FROM $AJOPPAR WHERE OPARID IN (20001, 20002)"));
    }

    @Test
    public void parcelleKeepsTheOldParcelWhenTheNewOneFails() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPAR (OPARID, OPARPI, OPADES) VALUES (20030, 'ANCIEN', 'Ancienne')");
        // The surface "x" is not a number, so this line fails.
        Mains.run(AJRepriseParcelle.class, "reprise@localhost", file("numero;no_rf;no_com;surface;vo;lieudit;descriptif;type_immeuble",
                "20030;RF-20030;6771;x;1000;Les Prés;Jardin;1"));
        // LISTAGG over every row of 20030 must give exactly "ANCIEN", so the failed line neither
        // changed the old row nor added a second one.
        assertEquals("ANCIEN", TestDb.value("SELECT LISTAGG(OPARPI, '/') FROM $AJOPPAR WHERE OPARID=20030"));
    }

    @Test
    public void parcellePPEReplacesTheSharesOfTheFile() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPPE (OPARID, OPPIDE, OPPTTN, OPPTTD) VALUES (20001, '1', 1, 2)");
        // The old share '1' with 1/2 becomes 250/1000, and share '2' with 750/1000 is added beside
        // it.
        Mains.run(AJRepriseParcellePPE.class, "reprise@localhost", file("numero_PPE;no_rf_PPE;numerateur;denominateur", "20001;1;250;1000", "20001;2;750;1000"));
        assertEquals("1:250:1000/2:750:1000", TestDb.value("SELECT LISTAGG(OPPIDE || ':' || CAST(OPPTTN AS INT) || ':' || CAST(OPPTTD AS INT), '/') "
                + "WITHIN GROUP (ORDER BY OPPIDE) FROM $AJOPPPE WHERE OPARID=20001"));
    }

    @Test
    public void batimentReplacesTheBuildingsOfTheParcels() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPAB (OPARID, OPABNB, OPABRF, OPABDE) VALUES (20001, 11, 'ANCIEN', 'Ancien')");
        Mains.run(AJRepriseBatiment.class, "reprise@localhost", file("numero_imm;numero_bat;no_sit;descriptif;lieu-dit", "20001;11;S-11;Maison;Les Prés", "20002;12;S-12;Grange;Le Bois"));
        assertEquals("20001:11:S-11:Maison/20002:12:S-12:Grange", TestDb.value("SELECT LISTAGG(CAST(OPARID AS INT) || ':' || CAST(OPABNB AS INT) || ':' || OPABRF "
                + "|| ':' || OPABDE, '/') WITHIN GROUP (ORDER BY OPARID) FROM $AJOPPAB WHERE OPARID IN (20001, 20002)"));
    }

    @Test
    public void proprietaireReplacesEveryOwnerAndKeepsTheUsufructuaries() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPAT (OPARID, OPATID, OPATTY, OPATNO) VALUES (20003, 20003, 'PRO', 'Ancien'), (20003, 20004, 'USU', 'Usufruitier')");
        // Parcel 20003 is not in the file, yet its 'PRO' row is expected to disappear, so the
        // replacement is not limited to the parcels of the file.
        Mains.run(AJRepriseProprietaire.class, "reprise@localhost", file("numero;genre_3;nom_proprietaire;date_n;origine;numerateur;denominateur;date_MAJ;datePJ",
                "20001;M;Dupont Jean;1950-03-07 00:00:00;Neuchâtel;1;2;2003-07-17 00:00:00;2003-06-30 00:00:00",
                "20001;F;Dupont Marie;;Neuchâtel;1;2;2003-07-17 00:00:00;2003-06-30 00:00:00"));
        // "1950-03-07 00:00:00" must read 19500307 and an empty date_n must read 0. The
        // usufructuary row inserted by the test shows 0 in all three dates, so those columns are
        // not null and the COALESCE fallback does not apply to it.
        assertEquals("20001:PRO:Dupont Jean:19500307:20030717:20030630/20001:PRO:Dupont Marie:0:20030717:20030630/20003:USU:Usufruitier:0:0:0",
                TestDb.value("SELECT LISTAGG(CAST(OPARID AS INT) || ':' || OPATTY || ':' || OPATNO || COALESCE(':' || OPATDN || ':' || OPATDM || ':' || OPATDP, ''), '/') "
                        + "WITHIN GROUP (ORDER BY OPARID, OPATNO) FROM $AJOPPAT WHERE OPARID IN (20001, 20003)"));
    }

    @Test
    public void usufruitierReplacesTheUsufructuariesOfEachParcel() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPAT (OPARID, OPATID, OPATTY, OPATNO) VALUES (20005, 20005, 'USU', 'Ancien'), (20005, 20006, 'PRO', 'Propriétaire')");
        Mains.run(AJRepriseUsufruitier.class, "reprise@localhost", file("numero;nom_usufruitier;date_n;origine;numerateur;denominateur;date_MAJ;datePJ",
                "20005;Durand Louise;1930-11-02 00:00:00;Bienne;1;1;2003-07-17 00:00:00;2003-06-30 00:00:00"));
        // Ordering by OPATTY puts the untouched 'PRO' row before the new 'USU' row, which replaced
        // "Ancien".
        assertEquals("PRO:Propriétaire:0/USU:Durand Louise:19301102", TestDb.value("SELECT LISTAGG(OPATTY || ':' || OPATNO || COALESCE(':' || OPATDN, ''), '/') "
                + "WITHIN GROUP (ORDER BY OPATTY) FROM $AJOPPAT WHERE OPARID=20005"));
    }

    @Test
    public void usufruitierStoresEmptyDatesAsZeroAndGoesOn() throws Exception {
        Mains.run(AJRepriseUsufruitier.class, "reprise@localhost", file("numero;nom_usufruitier;date_n;origine;numerateur;denominateur;date_MAJ;datePJ",
                "20042;Martin Paul;;Bienne;1;1;;", "20043;Martin Anne;;Bienne;1;1;2003-07-17 00:00:00;2003-06-30 00:00:00"));
        // The empty dates become 0:0, and 20043 is still loaded after them with 20030717 and
        // 20030630.
        assertEquals("20042:0:0/20043:20030717:20030630", TestDb.value("SELECT LISTAGG(CAST(OPARID AS INT) || ':' || OPATDM || ':' || OPATDP, '/') "
                + "WITHIN GROUP (ORDER BY OPARID) FROM $AJOPPAT WHERE OPARID IN (20042, 20043)"));
    }

    @Test
    public void usufruitierKeepsEveryLineOfANewParcel() throws Exception {
        // Both lines name parcel 20044, so replacing the parcel's usufructuaries must not delete
        // the row that the first line just inserted.
        Mains.run(AJRepriseUsufruitier.class, "reprise@localhost", file("numero;nom_usufruitier;date_n;origine;numerateur;denominateur;date_MAJ;datePJ",
                "20044;Roth Paul;;Bienne;1;2;2003-07-17 00:00:00;2003-06-30 00:00:00", "20044;Roth Anne;;Bienne;1;2;2003-07-17 00:00:00;2003-06-30 00:00:00"));
        assertEquals("Roth Anne/Roth Paul", TestDb.value("SELECT LISTAGG(OPATNO, '/') WITHIN GROUP (ORDER BY OPATNO) FROM $AJOPPAT WHERE OPARID=20044"));
    }

    @Test
    public void aComparisonRowKeepsTheBirthDateThatTheMutationTakeoversGiveIt() throws Exception {
        AJParcelleComparaison comparaison = new AJParcelleComparaison();
        comparaison.setSession(TestDb.session());
        comparaison.setIdNoParcelle("20020");
        // The date is given as dd.MM.yyyy, so 06.05.1940 must be stored as 19400506.
        comparaison.setDateNaisTiers("06.05.1940");
        comparaison.add();
        assertEquals("19400506", TestDb.value("SELECT CAST(OPATDN AS INT) FROM $AJOPPAC WHERE OPARID=20020"));
    }

    @Test
    public void aMalformedFileLoadsNothingAndAFailedInsertRollsItsLineBack() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPPE (OPARID, OPPIDE, OPPTTN, OPPTTD) VALUES (20010, '1', 1, 2), (20011, '1', 1, 2)");
        // The last line has three fields instead of four, so the file is malformed. Parcel 20010
        // keeps only its old share "1:1", and share 2 from the first line is not loaded either.
        Mains.run(AJRepriseParcellePPE.class, "reprise@localhost", file("numero_PPE;no_rf_PPE;numerateur;denominateur", "20010;2;1;2", "20010;1;1"));
        assertEquals("1:1", TestDb.value("SELECT LISTAGG(OPPIDE || ':' || CAST(OPPTTN AS INT), '/') FROM $AJOPPPE WHERE OPARID=20010"));

        // Here the first line fails on the numerator "x" and only that line is rolled back. Old
        // share 1 stays at 1, and the second line still inserts share 2 with 3.
        Mains.run(AJRepriseParcellePPE.class, "reprise@localhost", file("numero_PPE;no_rf_PPE;numerateur;denominateur", "20011;1;x;2", "20011;2;3;4"));
        assertEquals("1:1/2:3", TestDb.value("SELECT LISTAGG(OPPIDE || ':' || CAST(OPPTTN AS INT), '/') WITHIN GROUP (ORDER BY OPPIDE) FROM $AJOPPPE WHERE OPARID=20011"));
    }
}
