/*
 * Runs each data-correction batch through Mains.run. Queries through TestDb then check both the
 * rows the batch must change and the rows it must leave alone. Each test inserts its own rows,
 * mostly with ids in the 19xxx range. Each assertion string joins the checked columns with '/' and
 * is traced from the inserted values.
 */
package brisaren.bambou.aij.miseajour;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.aij.Mains;

import org.junit.Test;

/** The data corrections, each run from its main on rows 19xxx. */
public class AJMiseAJourTest {

    @Test
    public void batimentBambou2WritesTheObjectCountOnlyWithItsUpdateFlag() throws Exception {
        // Building 19001 has no object, and building 19002 has one (19021). Both start with 9 in
        // the two checked columns, so any change shows.
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, OBANBO, OBAOBI) VALUES (19001, '19001', 9, 9), (19002, '19002', 9, 9)");
        TestDb.sql("INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE) VALUES (19021, 19002)");
        // With "false" as the argument nothing is written, so 19002 keeps 9/9.
        Mains.run(AJBatimentBambou2.class, "false");
        assertEquals("9/9", TestDb.value("SELECT CAST(OBANBO AS INT) || '/' || CAST(OBAOBI AS INT) FROM $AJOPBAT WHERE OBAIDE=19002"));
        Mains.run(AJBatimentBambou2.class, "true", "1");
        // With "true", the building without an object gets 0/0. The building with a single object
        // gets the count 1 and that object's id, 19021.
        assertEquals("0/0", TestDb.value("SELECT CAST(OBANBO AS INT) || '/' || CAST(OBAOBI AS INT) FROM $AJOPBAT WHERE OBAIDE=19001"));
        assertEquals("1/19021", TestDb.value("SELECT CAST(OBANBO AS INT) || '/' || CAST(OBAOBI AS INT) FROM $AJOPBAT WHERE OBAIDE=19002"));
    }

    @Test
    public void detailFactureBambou2SpreadsTheBaseAmountsOverTwelveMonthsAndKeepsThoseAlreadySet() throws Exception {
        // 19101 runs over six months (January to June), 19103 runs over twelve (July to June), and
        // 19102 already has ODFMPT 50.
        TestDb.sql("INSERT INTO $AJOPDFO (ODFNID, ODFDDP, DDFDFP, ODFMPR, ODFMSU, ODFTAP, ODFMPT, ODFMST) VALUES "
                + "(19101, 20030101, 20030630, 60, 12, 0, 0, NULL), (19102, 20030101, 20031231, 100, 0, 0, 50, NULL),"
                + " (19103, 20020701, 20030630, 60, 0, 0, 0, NULL)");
        TestDb.sql("INSERT INTO $AJOPDFF (ODFNID, ODFFID, ODFFSU) VALUES (19101, 1, 10), (19103, 1, 10)");
        Mains.run(AJDetailFactureBambou2.class);
        // These are the six-month amounts scaled to twelve months: 60×12/6=120 for ODFMPT,
        // 12×12/6=24 for ODFMST, and the fee ODFFSU 10×12/6=20 for ODFTTS.
        assertEquals("120/24/20", TestDb.value("SELECT CAST(ODFMPT AS INT) || '/' || CAST(ODFMST AS INT) || '/' || CAST(ODFTTS AS INT) FROM $AJOPDFO WHERE ODFNID=19101"));
        // a year from July to June counts twelve months, its fees spread over them
        assertEquals("60/10", TestDb.value("SELECT CAST(ODFMPT AS INT) || '/' || CAST(ODFTTS AS INT) FROM $AJOPDFO WHERE ODFNID=19103"));
        // ODFMPT, already set to 50, stays. ODFMST stays NULL, which the query shows as '-'.
        assertEquals("50/-", TestDb.value("SELECT CAST(ODFMPT AS INT) || '/' || COALESCE(CAST(ODFMST AS VARCHAR), '-') FROM $AJOPDFO WHERE ODFNID=19102"));
    }

    @Test
    public void policeIntervenantBambou2CountsTheOpenRelationsOtherThanOwners() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPOL (OPOIDE, OPOIDA, OPONBT, OPODDE, OPODFI) VALUES (19201, 19201, 9, 20000101, 0)");
        // Only 192011 is open (OREOFD 0) with code 63. 192012 has code 61 and 192013 has an end
        // date, so OPONBT goes from 9 to 1.
        TestDb.sql("INSERT INTO $AJOPREO (OREOID, OPOIDE, CSROPO, OREOFD) VALUES (192011, 19201, 63, 0), (192012, 19201, 61, 0), (192013, 19201, 63, 20020101)");
        Mains.run(AJPoliceIntervenantBambou2.class);
        assertEquals("1", TestDb.value("SELECT CAST(OPONBT AS INT) FROM $AJOPPOL WHERE OPOIDE=19201"));
    }

    @Test
    public void sinistreProvisionTiersReferenceFillsTheProvisionTiersOfOpenClaims() throws Exception {
        TestDb.sql("INSERT INTO $AJSPSIN (DDOSID, SSINID, SIDALI, SSIPIT, TTINIT) VALUES (19301, 'S19301', 0, 0, 11), (19302, 'S19302', 20020101, 0, 12)");
        Mains.run(AJSinistreProvisionTiersReferenceBambou2.class);
        // Claim 19301 has no SIDALI (0), so it takes its TTINIT 11 as SSIPIT. Claim 19302 has a
        // SIDALI and keeps 0.
        assertEquals("11", TestDb.value("SELECT CAST(SSIPIT AS INT) FROM $AJSPSIN WHERE DDOSID=19301"));
        assertEquals("0", TestDb.value("SELECT CAST(SSIPIT AS INT) FROM $AJSPSIN WHERE DDOSID=19302"));
    }

    @Test
    public void policeAssuranceDateFinClosesThePolicyAndItsOpenRelations() throws Exception {
        TestDb.sql("INSERT INTO $AJOPPOL (OPOIDE, OPOIDA, OPODDE, OPODFI, CSMOPO) VALUES (19401, 19401, 20000101, 0, 0)");
        TestDb.sql("INSERT INTO $AJOPREO (OREOID, OPOIDE, CSROPO, OREODD, OREOFD, TTINID, OOBIDE) VALUES "
                + "(194011, 19401, 61, 20000101, 20030101, 1, 0), (194012, 19401, 63, 20000101, 0, 2, 0), (194013, 19401, 63, 20000101, 20020101, 3, 0)");
        Mains.run(AJPoliceAssuranceDateFin.class);
        // The policy receives the end date and the CSMOPO code that the assertion names. Its open
        // relation 194012 gets the same end date, while 194013, already closed, keeps its own.
        assertEquals("20030930/193", TestDb.value("SELECT OPODFI || '/' || CAST(CSMOPO AS INT) FROM $AJOPPOL WHERE OPOIDE=19401"));
        assertEquals("20030930", TestDb.value("SELECT OREOFD FROM $AJOPREO WHERE OREOID=194012"));
        assertEquals("20020101", TestDb.value("SELECT OREOFD FROM $AJOPREO WHERE OREOID=194013"));
    }

    @Test
    public void policeFeuMajRemovesTheExpertOnlyInItsCommunes() throws Exception {
        TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PCOSLI) VALUES (19501, 'District')");
        // The commune named 'Dans' (id 6803) is the one where the expert is removed. Building
        // 19501 lies in it, and building 19502 lies in the other commune.
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS) VALUES (6803, 6803, 'Dans', 19501), (19502, 19502, 'Hors', 19501)");
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, PCOMID) VALUES (19501, '19501', 6803), (19502, '19502', 19502)");
        TestDb.sql("INSERT INTO $AJUPPFE (DDOSID, OBAIDE, FPTRI2, FPFTPR, CSPFTY, PUTIDE, FPFDRD) VALUES "
                + "(19501, 19501, 9461, 'P', 1, 1, 20030101), (19502, 19501, 1234, 'P', 1, 1, 20030101), (19503, 19502, 9461, 'P', 1, 1, 20030101)");
        Mains.run(AJPoliceFeuMaj.class);
        // The result is ordered by DDOSID. 19501 (expert 9461, building in that commune) becomes
        // 0. 19502 (another expert, 1234) stays, and so does 19503 (expert 9461, but its building
        // is outside).
        assertEquals("0/1234/9461", TestDb.value("SELECT LISTAGG(CAST(FPTRI2 AS INT), '/') WITHIN GROUP (ORDER BY DDOSID) FROM $AJUPPFE WHERE DDOSID BETWEEN 19501 AND 19503"));
    }

    @Test
    public void sinistreSommeAssureeTakesTheBuildingSumForClaimsOf2002WithoutOne() throws Exception {
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, OBASOC, CSTYBA) VALUES (19601, '19601', 500000, 5)");
        TestDb.sql("INSERT INTO $AJSPSIN (DDOSID, SSINID, OBAIDE, PCOMID, CSSIGE, SSIDAS, SSIDAA, SSIMSA, TTINIE, SSISOA, CSTYDE, SSIMMR, SSIMES) VALUES "
                + "(19601, 'S19601', 19601, 1, 1, 20020305, 20020310, 1000, 9461, 0, 0, 0, 1500), "
                + "(19602, 'S19602', 19601, 1, 1, 20020305, 20020310, 1000, 9461, 300000, 0, 0, 800)");
        Mains.run(AJSinistreSommeAssuree.class);
        // 19601 had no sum (SSISOA 0). It takes the building's OBASOC 500000, the building's
        // CSTYBA 5 as CSTYDE, and its own SSIMES 1500 as SSIMMR.
        assertEquals("500000/5/1500", TestDb.value("SELECT CAST(SSISOA AS INT) || '/' || CAST(CSTYDE AS INT) || '/' || CAST(SSIMMR AS INT) FROM $AJSPSIN WHERE DDOSID=19601"));
        // 19602 already had a sum of 300000 and is left as it was.
        assertEquals("300000/0/0", TestDb.value("SELECT CAST(SSISOA AS INT) || '/' || CAST(CSTYDE AS INT) || '/' || CAST(SSIMMR AS INT) FROM $AJSPSIN WHERE DDOSID=19602"));
    }

    @Test
    public void tiersLocaliteSansNpResavesOnlyTheAddressesWithoutLocalityName() throws Exception {
        TestDb.sql("INSERT INTO $AJPPLOC (LOILOC, LOTNPA, LOLLOC) VALUES (19701, 2000, 'Neuchâtel')");
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, TTINOT, TTINAD, TTIIND, PLAIDE) VALUES (19701, 'Sans nom', 19701, 'M', 'F'), (19702, 'Avec nom', 19702, 'M', 'F')");
        TestDb.sql("INSERT INTO $AJTPPMO (TTINID, TMONOL) VALUES (19701, 'Sans nom SA'), (19702, 'Avec nom SA')");
        // Address 19701 has an empty locality name and 19702 has one. Both start with TADRDV set
        // to NULL.
        TestDb.sql("INSERT INTO $AJTPADR (TADRID, PLOIDE, TADRLO, CSPAYS, TADRDV) VALUES (19701, 19701, '', 16, NULL), (19702, 19701, 'Neuchâtel', 16, NULL)");
        Mains.run(AJTiersLocaliteSansNp.class);
        // Only the address without a name is saved again, which sets TADRDV to 0. COALESCE shows
        // the untouched NULL as -1.
        assertEquals("0", TestDb.value("SELECT COALESCE(TADRDV, -1) FROM $AJTPADR WHERE TADRID=19701"));
        assertEquals("-1", TestDb.value("SELECT COALESCE(TADRDV, -1) FROM $AJTPADR WHERE TADRID=19702"));
    }

    @Test
    public void tiersRoleBanqueAddsTheBankRoleOnceToTiersUpTo999() throws Exception {
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, TTINOT, TTIIND) VALUES (977, 'Sans rôle', 'B'), (978, 'Avec rôle', 'B'), (19801, 'Hors plage', 'B')");
        TestDb.sql("INSERT INTO $AJTPROT (TROTID, TTINID, CSTYRO, TROTDD, TROTDF) VALUES (19801, 978, 100015, 20020101, 0)");
        Mains.run(AJTiersRoleBanque.class);
        // 977 gets the bank role with the start date the batch sets, and 978 keeps its existing
        // role without getting a second one. 19801 is above 999 and gets none, so only two entries
        // are listed.
        assertEquals("977:20020912/978:20020101", TestDb.value("SELECT LISTAGG(CAST(TTINID AS INT) || ':' || TROTDD, '/') WITHIN GROUP (ORDER BY TTINID) "
                + "FROM $AJTPROT WHERE CSTYRO=100015 AND TTINID IN (977, 978, 19801)"));
    }
}
