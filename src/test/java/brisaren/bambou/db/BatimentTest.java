/*
 * Exercises the building side of the data model against the test database: buildings, their
 * insured objects, owner relations that bring a policy with them, surcharges, risk factors and
 * texts. Reference rows are inserted once for the class, and two helpers add a building and an
 * object with fixed values whose derived amounts the tests check. Each test adds, reads back
 * through managers, changes and deletes, checking the session's error list after the steps,
 * because add and delete report refusals there instead of throwing. Each expected refusal is
 * provoked on a fresh session so its error does not leak into later checks.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetFacteurRisque;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJObjetTexte;
import brisaren.bambou.db.batiment.AJObjetTexteManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationPartielleBatimentManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.globall.db.BSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Buildings, objects, policies and their relations (ids 75xxx). */
public class BatimentTest {

    /** A building type code "01" (75001), commune 75001 (OFS 7501) and the parameters a building reads. */
    @BeforeClass
    public static void referenceData() throws Exception {
        // The type code row 75001 and its label row for language 'F'; the object helper reuses
        // 75001 both as its type and as its insurance genre id.
        TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PPTYGR, PCOSLI, PCONCS, PCOITC) VALUES (75001, 'TYPEBAT', 'Habitation', 1, 10075000)");
        TestDb.sql("INSERT INTO $AJPPCOU (PCOSID, PLAIDE, PCOUID, PCOLUT) VALUES (75001, 'F', '01', 'Habitation')");
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS, PESTID) VALUES (75001, 7501, 'Commune 75', 75, 75)");
        TestDb.sql("INSERT INTO $AJPPPAR (PPARAP, PPACDI, PCOSID, PPARIA, PPADDE, PPARPD, PPARPF, PPRAVN) VALUES ('BAMBOU', 'INDICETAUX', 207, 0, 19000101, 0, 0, 100)");
        TestDb.sql("INSERT INTO $AJPPPAR (PPARAP, PPACDI, PCOSID, PPARIA, PPADDE, PPARPD, PPARPF, PPRAVN) VALUES ('BAMBOU', 'VALSTA07', 10000063, 0, 19000101, 0, 9999999, 4)");
        // Each array row binds, in order, the parameter code, its PCOSID and its value to the
        // three placeholders of the insert.
        for (Object[] taux : new Object[][] { { "TAUXPRIME", 208, 0.5 }, { "TAUXPRIME", 209, 0.8 }, { "TIMBRETAUX", 210, 5 }, { "PREVTAUX", 211, 0.1 } }) {
            TestDb.sql("INSERT INTO $AJPPPAR (PPARAP, PPACDI, PCOSID, PPARIA, PPADDE, PPARPD, PPARPF, PPRAVN) VALUES ('BAMBOU', ?, ?, 0, 19000101, 0, 0, ?)", taux);
        }
        // Tiers 75001 with role 30 from 20000101; AJApplicationTest shows role 30 maps to policy
        // role 61, the role the owner relation below uses, and this tiers is what
        // getProprietaireIndicati reports.
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, PLAIDE, TTIIND, TTINOT) VALUES (75001, 'F', 'P', 'Proprio 75')");
        TestDb.sql("INSERT INTO $AJTPROT (TROTID, TTINID, CSTYRO, TROTDD, TROTDF) VALUES (75001, 75001, 30, 20000101, 0)");
    }

    /**
     * Adds a building in commune 75001 with the given number and returns it without checking the
     * session, so callers see a refusal such as a duplicate number only in the session's errors.
     */
    static AJBatiment batiment(BSession session, String numero) throws Exception {
        AJBatiment batiment = new AJBatiment();
        batiment.setSession(session);
        batiment.setIdCommune("75001");
        batiment.setIdType("75001");
        batiment.setNumeroBatiment(numero);
        batiment.setAnneeConstruction("1990");
        batiment.setChiffreStatistique("111001100000");
        batiment.setMassif(Boolean.TRUE);
        batiment.add();
        return batiment;
    }

    /**
     * Adds object 1 of the building with sum assured 500000, premium rate 0.6 and surcharge rate
     * 0.15; the amount test expects 300.00 and 75.00, which are 500000 × 0.6 / 1000 and 500000 ×
     * 0.15 / 1000.
     */
    static AJObjet objet(BSession session, AJBatiment batiment) throws Exception {
        AJObjet objet = new AJObjet();
        objet.setSession(session);
        // The object links to its building by the internal id, which the building's add() must
        // already have set.
        objet.setIdBatimentInterne(batiment.getIdBatimentInterne());
        objet.setIdObjet("1");
        objet.setIdType("75001");
        objet.setIdTypeGenreAssurance("75001");
        objet.setDateDebutVal("01.01.2020");
        objet.setSommeAssuree("500000");
        objet.setTauxPrime("0.6");
        objet.setTauxSurtaxe("0.15");
        objet.add();
        return objet;
    }

    @Test
    public void aBuildingItsObjectOwnerPolicySurchargeRiskFactorAndTextAreAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        AJBatiment batiment = batiment(session, "7501");
        AJObjet objet = objet(session, batiment);
        AJRelationPolice proprietaire = new AJRelationPolice();
        proprietaire.setSession(session);
        proprietaire.setIdObjetInterne(objet.getIdObjetInterne());
        proprietaire.setIdTiers("75001");
        proprietaire.setIdRolePolice("61");
        proprietaire.setDaDebutRelation("01.01.2020");
        // Adding the owner relation also creates its policy: getIdPoliceAssurance on the relation
        // later leads to a policy that starts on the relation's start date 01.01.2020.
        proprietaire.add();
        AJObjetSurtaxe surtaxe = new AJObjetSurtaxe();
        surtaxe.setSession(session);
        surtaxe.setIdObjetInterne(objet.getIdObjetInterne());
        surtaxe.setIdType("75002");
        surtaxe.setSurfaceSurtaxe("10");
        surtaxe.setTauxSurtaxe("2.5");
        surtaxe.add();
        // The base rate is written straight into the table so the risk factor added next has a
        // known value to work from.
        TestDb.sql("UPDATE $AJOPOBJ SET OPOFBA=1.2 WHERE OOBIDE=?", objet.getIdObjetInterne());
        AJObjetFacteurRisque facteur = new AJObjetFacteurRisque();
        facteur.setSession(session);
        facteur.setIdObjetInterne(objet.getIdObjetInterne());
        facteur.setIdType("75003");
        facteur.setRabais("10");
        facteur.add();
        // a factor with a rabais only adds 10% of the base rate 1.2 to the surcharge rate
        assertEquals("1.320", TestDb.value("SELECT CAST(OOBSTA AS DECIMAL(10,3)) FROM $AJOPOBJ WHERE OOBIDE=?", objet.getIdObjetInterne()));
        AJObjetTexte texte = new AJObjetTexte();
        texte.setSession(session);
        texte.setIdObjetInterne(objet.getIdObjetInterne());
        texte.setIdTypeTexte("75004");
        texte.setIdType("0");
        texte.setTexteObservation("Toit refait");
        texte.add();
        assertFalse(session.getErrors(), session.hasErrors());

        AJBatimentManager batiments = new AJBatimentManager();
        batiments.setSession(session);
        batiments.setForIdCommune("75001");
        batiments.find();
        AJBatiment lu = (AJBatiment) batiments.getEntity(0);
        // The expected id is the commune's OFS number 7501 followed by building number 7501 padded
        // with zeros to nine digits.
        assertEquals("7501000007501", lu.getIdBatiment());
        assertEquals("75001", lu.getProprietaireIndicati());
        AJRelationPoliceManager relations = new AJRelationPoliceManager();
        relations.setSession(session);
        relations.setForIdObjet(objet.getIdObjetInterne());
        relations.find();
        AJRelationPolice relation = (AJRelationPolice) relations.getEntity(0);
        // Filtered by the building's internal id, this manager is expected to return exactly the
        // one relation added above.
        AJRelationPoliceFacturationPartielleBatimentManager aFacturer = new AJRelationPoliceFacturationPartielleBatimentManager();
        aFacturer.setSession(session);
        aFacturer.setForIdBatimentInterne(batiment.getIdBatimentInterne());
        aFacturer.find();
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals(1, aFacturer.size());
        AJPoliceAssurance police = new AJPoliceAssurance();
        police.setSession(session);
        police.setIdPoliceInterne(relation.getIdPoliceAssurance());
        police.retrieve();
        assertEquals("01.01.2020", police.getDaDebutValidite());
        // The new version is given only the policy's idPoliceAIJ, the new-version flag and a later
        // start date; add() works out its number and version.
        AJPoliceAssurance version = new AJPoliceAssurance();
        version.setSession(session);
        version.setFlagNouvelleVersion(Boolean.TRUE);
        version.setIdPoliceAIJ(police.getIdPoliceAIJ());
        version.setDaDebutValidite("01.01.2021");
        version.add();
        // a new version of the policy keeps its number and takes the next version
        assertEquals(police.getNumeroPolice() + "|2", version.getNumeroPolice() + "|" + version.getNumeroVersion());
        AJObjetSurtaxeManager surtaxes = new AJObjetSurtaxeManager();
        surtaxes.setSession(session);
        surtaxes.setForIdObjetInterne(objet.getIdObjetInterne());
        surtaxes.find();
        // The rate given as "2.5" reads back with two decimals as "2.50".
        assertEquals("2.50", ((AJObjetSurtaxe) surtaxes.getEntity(0)).getTauxSurtaxe());
        AJObjetTexteManager textes = new AJObjetTexteManager();
        textes.setSession(session);
        textes.setForIdObjetInterne(objet.getIdObjetInterne());
        textes.find();
        assertEquals("Toit refait", ((AJObjetTexte) textes.getEntity(0)).getTexteObservation());

        // The building's calculated sum follows the object's new sum assured once the building is
        // read again: 600000 comes back as "600000.00".
        objet.setSommeAssuree("600000");
        objet.update();
        lu.retrieve();
        assertEquals("600000.00", lu.getSomAssureCal());

        // Deletion runs from the dependants up to the building, because the third test shows that
        // a building still holding objects is refused.
        texte.delete();
        facteur.delete();
        surtaxe.delete();
        relation.delete();
        objet.delete();
        batiment.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        // After the deletes, the policy created with the owner relation is gone, and so is the
        // building row.
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPPOL WHERE OPOIDE=?", relation.getIdPoliceAssurance()));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJOPBAT WHERE OBAIDE=?", batiment.getIdBatimentInterne()));
    }

    @Test
    public void anObjectsPremiumAndSurchargeAreStoredWhenAddedAndWhenUpdated() throws Exception {
        BSession session = TestDb.session();
        AJBatiment batiment = batiment(session, "7503");
        AJObjet objet = objet(session, batiment);
        // Premium and surcharge columns are read as one "premium|surcharge" string, each with two
        // decimals.
        String montants = "SELECT CAST(OOBMPR AS DECIMAL(10,2)) || '|' || CAST(OOBMST AS DECIMAL(10,2)) FROM $AJOPOBJ WHERE OOBIDE=?";
        assertEquals("300.00|75.00", TestDb.value(montants, objet.getIdObjetInterne()));

        AJObjet lu = new AJObjet();
        lu.setSession(session);
        lu.setIdObjetInterne(objet.getIdObjetInterne());
        lu.retrieve();
        lu.setSommeAssuree("450000");
        lu.update();
        assertFalse(session.getErrors(), session.hasErrors());
        // With 450000 the expected amounts are 450000 × 0.6 / 1000 = 270.00 and 450000 × 0.15 /
        // 1000 = 67.50, so the stored values follow the update and not only the add.
        assertEquals("270.00|67.50", TestDb.value(montants, objet.getIdObjetInterne()));
        batiment.retrieve();
        // The building's calculated premium 337.50 matches 270.00 + 67.50, the premium and
        // surcharge of its single object.
        assertEquals("337.50", batiment.getPrimeCal());
    }

    @Test
    public void refusesADuplicateBuildingAnObjectWithoutTypeAndDeletingABuildingThatHasObjects() throws Exception {
        BSession session = TestDb.session();
        AJBatiment batiment = batiment(session, "7502");
        assertFalse(session.getErrors(), session.hasErrors());
        // The duplicate is added on its own session so its expected error stays off `session`,
        // which is used again below.
        BSession other = TestDb.session();
        batiment(other, "7502");
        assertTrue(other.getErrors(), other.getErrors().contains("il existe déjà"));
        // Only the first building numbered 7502 in commune 75001 is stored.
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJOPBAT WHERE PCOMID=75001 AND OBANBA=7502"));

        BSession third = TestDb.session();
        AJObjet sansType = new AJObjet();
        sansType.setSession(third);
        sansType.setIdBatimentInterne(batiment.getIdBatimentInterne());
        sansType.setIdObjet("1");
        sansType.add();
        // An object with no type is refused on add, and the error lands on the third session.
        assertTrue(third.getErrors().contains("Le type de l'objet doit être renseigné"));
        // Giving the building an object makes the delete below refuse, and the building row stays.
        objet(session, batiment);
        batiment.delete();
        assertTrue(session.getErrors().contains("il contient encore des objets"));
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJOPBAT WHERE OBAIDE=?", batiment.getIdBatimentInterne()));
    }

    @Test
    public void listsTheRelationsOfAPolicyFromAVersionOn() throws Exception {
        BSession session = TestDb.session();
        // Three versions of policy number 75100, each with one relation to the same object; the
        // manager is then asked for number 75100 from version 2 on.
        TestDb.sql("INSERT INTO $AJOPPOL (OPOIDE, OPONPO, OPONVE) VALUES (75101, 75100, 1), (75102, 75100, 2), (75103, 75100, 3)");
        TestDb.sql("INSERT INTO $AJOPREO (OREOID, OPOIDE, OOBIDE, CSROPO, TTINID) VALUES "
                + "(75111, 75101, 75121, 61, 75001), (75112, 75102, 75121, 61, 75001), (75113, 75103, 75121, 61, 75001)");
        AJRelationPoliceManager relations = new AJRelationPoliceManager();
        relations.setSession(session);
        relations.setForNumeroPolice("75100");
        relations.setFromNumeroVersion("2");
        relations.find();
        assertFalse(session.getErrors(), session.hasErrors());
        // A sorted set makes the comparison independent of the order of the manager's rows and of
        // repeated ids.
        java.util.Set<String> polices = new java.util.TreeSet<>();
        for (int i = 0; i < relations.size(); i++) {
            polices.add(((AJRelationPolice) relations.getEntity(i)).getIdPoliceAssurance());
        }
        // versions 2 and 3, not version 1
        assertEquals("[75102, 75103]", polices.toString());
    }
}
