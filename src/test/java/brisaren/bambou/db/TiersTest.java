/*
 * Exercises persons through the screen entity, which takes name, address, phone and role in one
 * add. The test then checks a search by name, a reread after an update and a delete. Further tests
 * check refusals: a natural person without a name, a role ending before it starts, deleting the
 * role of type 36, deleting a tiers still named as architect, and a payment address without a
 * type.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.db.tiers.AJAdressePmtTiers;
import brisaren.bambou.db.tiers.AJPhysique;
import brisaren.bambou.db.tiers.AJRoleTiers;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.db.tiers.AJTiersEcran;
import brisaren.bambou.db.tiers.AJTiersRecherche;
import brisaren.bambou.db.tiers.AJTiersRechercheManager;
import brisaren.globall.db.BSession;

import org.junit.Test;

/** A person with its address, phone and roles, through the screen entity (ids 74xxx). */
public class TiersTest {

    @Test
    public void aPersonIsAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        // A locality row for postal code 2874, so the address entered with that code resolves to
        // the locality name checked below.
        TestDb.sql("INSERT INTO $AJPPLOC (LOILOC, LOACHE, LOCOMP, LOLCOU, LOLLOC, LOCCAN, LONOFS) VALUES (74001, 2874, 0, 'Test 74', 'Localité 74', 'JU', 7401)");
        AJTiersEcran ecran = new AJTiersEcran();
        ecran.setSession(session);
        ecran.setIndicateur("P");
        ecran.setIdLangue("F");
                ecran.setNom("Testeur74");
        ecran.setPrenom("Jean");
        ecran.setDateNaissance("1969");
        ecran.setAdresseLigne1("Jean Testeur74");
        ecran.setRue("Rue du Test 74");
        ecran.setNpa("2874");
        ecran.setIdPays("16");
        ecran.setTelephone("032 074 74 74");
        ecran.setIdRoleProprietaire("1");
        // One add on the screen entity writes the person together with its address, phone and
        // owner role.
        ecran.add();
        assertFalse(session.getErrors(), session.hasErrors());

        AJTiersRechercheManager recherche = new AJTiersRechercheManager();
        recherche.setSession(session);
        recherche.setBeginNom("Testeur74");
        recherche.find();
        // The name search is expected to return two rows for the single person added, and the
        // first one supplies the tiers id.
        assertEquals(2, recherche.size());
        AJTiersRecherche trouve = (AJTiersRecherche) recherche.getEntity(0);
        // The locality name joins the postal code and the locality label: "2874" + " " + "Localité
        // 74".
        assertEquals("2874 Localité 74", trouve.getAdresse().getLocaliteNom());
        String id = trouve.getIdTiers();

        AJTiersEcran lu = new AJTiersEcran();
        lu.setSession(session);
        lu.setId(id);
        lu.retrieve();
        assertEquals("Testeur74", lu.getNom());
        assertEquals("1969", lu.getDateNaissance());
        assertEquals("032 074 74 74", lu.getTelephone());
        lu.setAdresseLigne2("Bidouilleur");
        lu.update();
        // A fresh entity rereads the stored row, so the check shows the update reached the
        // database.
        AJTiersEcran relu = new AJTiersEcran();
        relu.setSession(session);
        relu.setId(id);
        relu.retrieve();
        assertEquals("Bidouilleur", relu.getAdresseLigne2());

        relu.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        // Rerunning the same search after the delete finds no row.
        recherche.find();
        assertEquals(0, recherche.size());
        // A $AJTPTIE row for the id is still read after the delete, with TTINAD at 0.
        assertEquals("0", TestDb.value("SELECT CAST(TTINAD AS INT) FROM $AJTPTIE WHERE TTINID=?", id));
    }

    @Test
    public void refusesAPersonWithoutNameARoleEndingBeforeItStartsAndDeletingTheMiscellaneousRole() throws Exception {
        BSession session = TestDb.session();
        AJPhysique sansNom = new AJPhysique();
        sansNom.setSession(session);
        sansNom.setIdTiers("74090");
        sansNom.setIdLangue("F");
        sansNom.setIndicateur("P");
        sansNom.setNomTiers("Sans nom");
        // Only the tiers name is given, not the person's name, so add() is refused and no tiers
        // row is written.
        sansNom.add();
        assertTrue(session.getErrors().contains("Le nom de la personne est obligatoire"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJTPTIE WHERE TTINID=74090"));

        // The role checks run on their own session so their expected errors do not mix with the
        // first one.
        BSession other = TestDb.session();
        AJRoleTiers role = new AJRoleTiers();
        role.setSession(other);
        role.setIdTiers("74091");
        role.setIdType("36");
        role.setDateDebut("01.02.2020");
        role.setDateFin("01.01.2020");
        role.add();
        assertTrue(other.getErrors().contains("Date de fin inférieure à la date de début"));
        AJRoleTiers divers = new AJRoleTiers();
        divers.setSession(other);
        divers.setIdTiers("74091");
        divers.setIdType("36");
        // A role of type 36 with no dates is accepted on add; the delete is what gets refused, and
        // the role row stays.
        divers.add();
        divers.delete();
        assertTrue(other.getErrors().contains("Impossible de supprimer le rôle divers"));
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJTPROT WHERE TTINID=74091"));
    }

    @Test
    public void refusesDeletingTheArchitectOfAFirePolicy() throws Exception {
        BSession session = TestDb.session();
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, TTINOT) VALUES (74095, 'Architecte74')");
        // A row naming tiers 74095 in column FPTRI3 is what makes the delete below refuse the
        // tiers.
        TestDb.sql("INSERT INTO $AJUPPFE (DDOSID, FPTRI3) VALUES (74095, 74095)");
        AJTiers architecte = new AJTiers();
        architecte.setSession(session);
        architecte.setIdTiers("74095");
        architecte.delete();
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJTPTIE WHERE TTINID=74095"));
        assertTrue(session.getErrors().contains("Tiers actifs rôle architecte dans la police du feu!"));
    }

    @Test
    public void refusesAPaymentAddressWithoutType() throws Exception {
        BSession session = TestDb.session();
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, TTINOT) VALUES (74097, 'Payeur74')");
        AJAdressePmtTiers adresse = new AJAdressePmtTiers();
        adresse.setSession(session);
        adresse.setIdTiers("74097");
        adresse.add();
        assertTrue(session.getErrors().contains("Le type d'adresse de paiement est obligatoire"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJTPADP WHERE TTINID=74097"));
        // The refused address leaves TTINAP on the tiers row at 0.
        assertEquals("0", TestDb.value("SELECT CAST(TTINAP AS INT) FROM $AJTPTIE WHERE TTINID=74097"));
    }
}
