package brisaren.bambou.process;

import brisaren.bambou.TestDb;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Data of the billing and estimation tests (ids 96xxx, years from 2040): the rates of the parameter
 * table valid from 2040, code types, the estimation follow-up, and rows of buildings, objects,
 * policies and relations.
 */
public class BillingData {
    /** Object type (user code 01) and building type (user code 21) of the test data. */
    public static final int TYPE_OBJET = 96001;
    public static final int TYPE_BATIMENT = 96002;
    private static final int DISTRICT = 96000;

    /** The rates and codes that the processes look up; inserted once. */
    public static void base() throws Exception {
        TestDb.session();
        if (TestDb.value("SELECT PCOSID FROM $AJPPCOS WHERE PCOSID=?", DISTRICT) != null) {
            return;
        }
        TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PPTYGR, PCOSLI, PCONCS, PCOITC) VALUES (?, 'DISTRICT', 'District', 1, 0)", DISTRICT);
        code(TYPE_OBJET, "01", 10000060);
        code(TYPE_BATIMENT, "21", 10000061);
        parameter("TIMBRETAUX", 210, "0.05");
        parameter("PREVTAUX", 211, "10");
        parameter("INDICETAUX", 207, "115");
        parameter("TAUXPRIME", 208, "0.45");
        parameter("TAUXPRIME", 209, "0.6");
        parameter("TAUXPRIATC", 208, "0.2");
        parameter("TAUXPRIATC", 209, "0.3");
        parameter("TAUXSURT", TYPE_OBJET, "0.12");
        parameter("VALSTA07", 10000063, "3");
        // estimation follow-up (phase type 696): a first phase, its next phase and one action
        TestDb.sql("MERGE INTO $AJDPPH1 (DPHAID, PPHTYP, DPHNIN, PPHLIB, DPHPRE) KEY (DPHAID) VALUES (96001, 696, 1, 0, 1)");
        TestDb.sql("MERGE INTO $AJDPPH1 (DPHAID, PPHTYP, DPHNIN, PPHLIB, DPHPRE) KEY (DPHAID) VALUES (96002, 696, 2, 0, 0)");
        TestDb.sql("MERGE INTO $AJDPPSU (DPSUID, DPHAID, DACTID, DPSTYP, DPSVAL, DPHPSU, DPSDEF) KEY (DPSUID) VALUES (96001, 96001, 0, 0, 0, 96002, 0)");
        TestDb.sql("MERGE INTO $AJDPPA1 (DPAAID, PPHTYP, DPHAID, DACTID, DPROID, DDOCID, DPALAN, PPATXT, PPAGRP, DPAATT, DPANUM, DPAMPG, DPANBS, DPADAD)"
                + " KEY (DPAAID) VALUES (96001, 696, 96001, 0, 0, 0, 0, 0, 'ESTIM', 0, 1, '', 2, '')");
    }

    private static void code(int id, String userCode, int typeCode) throws Exception {
        TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PPTYGR, PCOSLI, PCONCS, PCOITC) VALUES (?, 'TYPE', ?, 0, ?)", id, userCode, typeCode);
        TestDb.sql("INSERT INTO $AJPPCOU (PCOSID, PLAIDE, PCOUID, PCOLUT) VALUES (?, 'F', ?, ?)", id, userCode, userCode);
    }

    private static void parameter(String key, int code, String value) throws Exception {
        TestDb.sql("INSERT INTO $AJPPPAR (PPARAP, PPARIA, PPACDI, PCOSID, PPARPD, PPADDE, PPARPF, PPARVA, PPRAVN)"
                + " VALUES ('BAMBOU', 0, ?, ?, 0, 20400101, 0, '', ?)", key, code, new java.math.BigDecimal(value));
    }

    /** The next bill number of a kind (NUFACT annual, NUFACTPA partial and 72) for a year. */
    public static void counter(String name, int year, int next) throws Exception {
        TestDb.sql("MERGE INTO $AJPPINC (PINCIA, PINCID, PCOSID, PINCAN, PINCLI, PINCVA) KEY (PINCIA, PINCID, PCOSID, PINCAN)"
                + " VALUES ('BAMBOU', ?, 211, ?, ?, ?)", name, year * 10000 + 101, name, next);
    }

    public static void commune(int id) throws Exception {
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS, PESTID) VALUES (?, ?, 'Commune', ?, 96900)", id, id, DISTRICT);
    }

    public static void tiers(int id, int commune) throws Exception {
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, PLAIDE, PCOMID, TTINOT, TTINAP) VALUES (?, 'F', ?, 'Tiers', 0)", id, commune);
    }

    /** A building of the commune; radiation 0 for none. */
    public static void batiment(int id, int commune, boolean massif, int radiation) throws Exception {
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, OBAIDA, PCOMID, OBADRE, OBADRA, OBASOC, OBANBA, CSTYBA, OBACST, OBAMAS, OBAINI)"
                + " VALUES (?, ?, ?, 20400101, ?, 300000, 1, ?, ?, ?, 100)", id, String.valueOf(id), commune, radiation,
                TYPE_BATIMENT, massif ? "111210300000" : "131210300000", massif ? 1 : 0);
    }

    /** An object built in 2040: insured sum, yearly premium, surcharge and fire-police contribution, valid from a date. */
    public static void objet(int id, int batiment, int somme, int prime, int surprime, int prevention, int valideDes)
            throws Exception {
        TestDb.sql("INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE, OOBIDA, CSOPTY, CSOPGA, OOBSOM, OOBTAX, OOBMPR, OOBSTA, OOBMST, OOBMCP,"
                + " OOBTAN, OOBDRA, OOBDDV, OPOFBA, OOBDAC) VALUES (?, ?, 1, ?, 0, ?, 0.5, ?, 0.1, ?, ?, 0, 0, ?, 0.1, 2040)", id, batiment,
                TYPE_OBJET, somme, prime, surprime, prevention, valideDes);
    }

    /** A fixed charge of an object: surface times rate. */
    public static void surtaxe(int objet, int surface, String taux) throws Exception {
        TestDb.sql("INSERT INTO $AJOPPSS (OOBIDE, CSSUOB, OOPSUR, OOPTAU) VALUES (?, 471, ?, ?)", objet, surface,
                new java.math.BigDecimal(taux));
    }

    public static void police(int id, int debut) throws Exception {
        TestDb.sql("INSERT INTO $AJOPPOL (OPOIDE, OPOIDA, OPONPO, OPONVE, CSTYPO, OPODDE, OPODFI, OPOSTA) VALUES (?, ?, ?, 1, 0, ?, 0, 0)",
                id, id, id, debut);
    }

    /** An owner relation (role 61) of a policy on an object; fin 0 while open. */
    public static void relation(int id, int police, int objet, int tiers, int debut, int fin, boolean aFacturer)
            throws Exception {
        TestDb.sql("INSERT INTO $AJOPREO (OREOID, OPOIDE, OOBIDE, CSROPO, TTINID, OREODD, OREOFD, OREOPR, OREOTA, OREAFA, ORETFA)"
                + " VALUES (?, ?, ?, 61, ?, ?, ?, 1, 0, ?, ?)", id, police, objet, tiers, debut, fin, aFacturer ? 1 : 0,
                aFacturer ? 0 : 1);
    }

    /** An annual bill (type 70) of a whole year with one detail and its fixed charge. */
    public static void factureAnnuelle(int id, int police, int tiers, int objet, int relation, int annee, int prime,
            int surprime, int prevention, int fraisFixe, boolean aRefaire) throws Exception {
        int total = prime + surprime + fraisFixe + prevention;
        TestDb.sql("INSERT INTO $AJOPFAC (OFAIDI, OPOIDE, TTINID, OFAIDA, CSFATY, OFAANE, OFADAF, OFADDF, OFADFF, OFATPR, OFATSU,"
                + " OFATDT, OFATOP, OFATOT, OFARAP, OFARAS, OFAPCR, CSROFA, OFANPR, OFAFAR, OFARED, OFAFLC, OFACNF, OFACNS)"
                + " VALUES (?, ?, ?, ?, 70, ?, ?, ?, ?, ?, ?, 0, ?, ?, 0, 0, 1, 61, ?, ?, 0, 2, ?, 70)", id, police, tiers, id,
                annee, annee * 10000 + 228, annee * 10000 + 101, annee * 10000 + 1231, prime, surprime + fraisFixe,
                prevention, total, tiers, aRefaire ? 1 : 2, id);
        TestDb.sql("INSERT INTO $AJOPDFO (ODFNID, OFAIDI, OOBIDE, OOBIDA, OBAIDA, OREOID, ODFDDP, DDFDFP, ODFSAS, ODFSAN, ODFIND,"
                + " ODFTPR, ODFMPR, ODFTSU, ODFMSU, ODFTAP, ODFTOP, ODFCAT, DDOSID, ODFCRE, ODFOLF, ODFC72)"
                + " VALUES (?, ?, ?, 1, '', ?, ?, ?, 200000, 200000, '115', 0.5, ?, 0.1, ?, 0, ?, '2', 0, 0, 0, 0)", id, id,
                objet, relation, annee * 10000 + 101, annee * 10000 + 1231, prime, surprime, prevention);
        TestDb.sql("INSERT INTO $AJOPDFF (ODFNID, ODFFID, CSSUSP, ODFFSU, ODFFTA) VALUES (?, 471, 471, ?, 2)", id, fraisFixe);
    }

    /** The text of the last mail written to an address, or "" when there is none. */
    public static String mail(String to) throws Exception {
        File[] files = new File(BrisarenServer.getSetting("path.mail")).listFiles();
        String last = "";
        String newest = "";
        for (File file : files == null ? new File[0] : files) {
            // mail-<time>-<number>.txt, the number counting the mails of this run
            String[] name = file.getName().replace(".txt", "").split("-");
            String key = String.format("%020d%010d", Long.parseLong(name[1]), Long.parseLong(name[2]));
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (text.contains("To: " + to + "\n") && key.compareTo(newest) > 0) {
                last = text;
                newest = key;
            }
        }
        return last;
    }

    /** Removes the folder that the re-billing of relations writes its XML files to (c:/temp, relative). */
    public static void removeTempFolder() {
        delete(new File("c:"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }
}
