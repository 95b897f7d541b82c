/*
 * Exercises reference-data entities and their managers: system codes with their types and user
 * labels, communes, streets and localités, dated parameters, the counter file and users. Some rows
 * are written by SQL to reach states the entities do not write, such as a German label or a
 * locality. Where a test checks a delete, it deletes through the entities what it added. Reads go
 * through managers, entity getters and the application cache, which must be reset before it shows
 * a change. Refusals are read from the session each step runs on.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.application.AJApplication;
import brisaren.globall.db.BIncrementation;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

import java.math.BigDecimal;

import org.junit.Test;

/** Codes, communes, streets, localités, parameters, users and counters (ids 73xxx). */
public class ReferenceDataTest {

    @Test
    public void aTypeAndItsCodeAreAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        AJTypeCode type = new AJTypeCode();
        type.setSession(session);
        // The type gets id 10073000, and the code below points to it through setIdTypeCode.
        type.setIdCode("10073000");
        type.setGroupe("TST73");
        type.setLibelle("Type de test");
        type.setCodeUti("T73");
        type.setLibelleUti("Type 73");
        type.add();
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(session);
        code.setIdCode("73001");
        code.setIdTypeCode(type.getIdCode());
        code.setGroupe("TST73");
        code.setOrdre("1");
        code.setLibelle("Code de test");
        code.setCodeUti("C73");
        code.setLibelleUti("Premier code");
        code.add();
        assertFalse(session.getErrors(), session.hasErrors());
        // the type, whose PCOITC the entity does not write, is found again as a type (PCOITC 0)
        AJTypeCodeManager types = new AJTypeCodeManager();
        types.setSession(session);
        types.setFromLibelle("Type de test");
        types.find();
        assertEquals(type.getIdCode(), ((AJTypeCode) types.getEntity(0)).getIdCode());

        AJCodeSystemeManager codes = new AJCodeSystemeManager();
        codes.setSession(session);
        codes.setForIdTypeCode(type.getIdCode());
        codes.find();
        assertEquals(1, codes.size());
        // A German user label is added by SQL so that the language filter below has a row to find.
        TestDb.sql("INSERT INTO $AJPPCOU (PCOSID, PLAIDE, PCOUID, PCOLUT) VALUES (?, 'D', 'C73D', 'Erster Code')", code.getIdCode());
        AJCodeSystemeManager german = new AJCodeSystemeManager();
        german.setSession(session);
        german.setForIdTypeCode(type.getIdCode());
        german.setForIdLangue("D");
        german.find();
        assertEquals(1, german.size());
        // The German row is removed again, so the final count over AJPPCOU sees only rows the
        // entities wrote.
        TestDb.sql("DELETE FROM $AJPPCOU WHERE PCOSID=? AND PLAIDE='D'", code.getIdCode());
        // Looked up through the manager filled by find above, the code's current user code is
        // still C73.
        assertEquals("C73", codes.getCodeSysteme(code.getIdCode()).getCurrentCodeUtilisateur().getCodeUtilisateur());
        AJCodeSystemeManager cached = new AJCodeSystemeManager();
        cached.setSession(session);
        cached.getListeCodes("TST73", "F");
        assertEquals(1, cached.size());
        AJCodeSystemeManager sized = new AJCodeSystemeManager();
        sized.setSession(session);
        // With a size of 10, the label "Premier code" (12 characters) is cut to 7 characters plus
        // "...", giving "Premier...".
        sized.getSizedListeCodes("TST73", "F", 10);
        assertEquals("Premier...", ((AJCodeSysteme) sized.getEntity(0)).getCurrentCodeUtilisateur().getLibelle());
        // The unsized list keeps the full label.
        assertEquals("Premier code", ((AJCodeSysteme) cached.getEntity(0)).getCurrentCodeUtilisateur().getLibelle());

        code.setLibelleUti("Code changé");
        code.update();
        AJCodeSysteme read = new AJCodeSysteme();
        read.setSession(session);
        // getCode loads by id into this entity, and getTypeCode then leads back to the type.
        read.getCode(code.getIdCode());
        assertEquals("Code changé", read.getCurrentCodeUtilisateur().getLibelle());
        assertEquals(type.getIdCode(), read.getTypeCode().getIdCode());

        // The code goes before the type it points to.
        code.delete();
        type.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJPPCOU WHERE PCOSID IN (?, ?)", code.getIdCode(), type.getIdCode()));
        AJCodeSysteme gone = new AJCodeSysteme();
        gone.setSession(session);
        gone.getCode(code.getIdCode());
        // After the delete getCode finds nothing, and the entity stays new.
        assertTrue(gone.isNew());
    }

    @Test
    public void aCommuneItsStreetAndItsLocalitesAreReadThroughTheirManagersAndTheCache() throws Exception {
        BSession session = TestDb.session();
        AJCommune commune = new AJCommune();
        commune.setSession(session);
        commune.setIdCommune("73001");
        commune.setNumero("7301");
        commune.setNom("Commune 73");
        commune.setIdDistrict("73");
        commune.setIdEstimateur("73");
        commune.add();
        AJRue rue = new AJRue();
        rue.setSession(session);
        rue.setIdCommune("73001");
        rue.setNumero("12");
        rue.setNom("Rue des Tests");
        rue.add();
        assertFalse(session.getErrors(), session.hasErrors());
        // The locality is written by SQL, since adding an AJLocalite is refused, as the last test
        // shows.
        TestDb.sql("INSERT INTO $AJPPLOC (LOILOC, LOACHE, LOCOMP, LOLCOU, LOLLOC, LOCCAN, LONOFS) VALUES (73001, 2886, 0, 'Epiq.', 'Epiquerez 73', 'JU', 7301)");

        AJCommuneManager communes = new AJCommuneManager();
        communes.setSession(session);
        communes.setForNumeroOFS("7301");
        communes.find();
        assertEquals("Commune 73", ((AJCommune) communes.getEntity(0)).getNom());
        AJRueManager rues = new AJRueManager();
        rues.setSession(session);
        rues.setForIdCommune("73001");
        rues.find();
        assertEquals(rue.getIdRue(), ((AJRue) rues.getEntity(0)).getIdRue());
        // The locality manager comes from the application cache and is given this test's session
        // before find.
        AJLocaliteManager localites = AJApplication.getAJApplication("BAMBOU").getAJCache().getManagerLocalite();
        localites.setSession(session);
        localites.setFromNom("Epiquerez 73");
        localites.find();
        // getLocalite finds the row by its id 73001 and returns its LOACHE, 2886, as the postal
        // number.
        assertEquals("2886", localites.getLocalite("73001").getNumeroPostal());

        commune.setNom("Commune 73 bis");
        commune.update();
        // The cache is reset so that the commune list is read again and shows the new name.
        AJApplication.getAJApplication("BAMBOU").getAJCache().resetCommune();
        AJCommuneManager cache = AJApplication.getAJApplication("BAMBOU").getAJCache().getManagerCommune();
        assertEquals("Commune 73 bis", cache.getCommune("73001").getNom());

        // The street of the commune goes before the commune itself.
        rue.delete();
        commune.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJPPCOM WHERE PCOMID=73001"));
    }

    @Test
    public void aParameterIsFoundAtItsDateACounterGivesTheNextNumberAndAUserIsKept() throws Exception {
        BSession session = TestDb.session();
        // Two values of one key, valid from 2000 and from 2010.
        for (String[] p : new String[][] { { "01.01.2000", "1.5" }, { "01.01.2010", "2.5" } }) {
            AJParametre parametre = new AJParametre();
            parametre.setSession(session);
            parametre.setIdCleDiffere("taux73");
            parametre.setIdCodeSysteme("10073001");
            parametre.setDateDebutValidite(p[0]);
            parametre.setValeurNumerique(p[1]);
            parametre.add();
        }
        assertFalse(session.getErrors(), session.hasErrors());
        AJParametreManager parametres = new AJParametreManager();
        parametres.setSession(session);
        parametres.setForIdCode("10073001");
        parametres.find();
        assertEquals(2, parametres.size());
        AJCodeSysteme code = new AJCodeSysteme();
        code.setSession(session);
        BTransaction transaction = new BTransaction(session);
        try {
            // With the date 20051231, given as yyyyMMdd, the row from 2000 is in force, so 1.5
            // comes back with three decimals as 1.500; the key is passed as TAUX73 though it is
            // stored as taux73.
            assertEquals("1.500", code.findParameter(transaction, "10073001", "TAUX73", "20051231"));
            // Without a date the row from 2010, 2.5, is found.
            assertEquals("2.500", code.findParameter(transaction, "10073001", "TAUX73"));
        } finally {
            transaction.closeTransaction();
        }

        // Counter CPT73 starts at 41 for code 73 and year key 20001231, and BIncrementation is
        // given the same three keys.
        TestDb.sql("INSERT INTO $AJPPINC (PINCIA, PINCID, PCOSID, PINCAN, PINCLI, PINCVA) VALUES ('BAMBOU', 'CPT73', 73, 20001231, 'Compteur', 41)");
        BIncrementation incrementation = new BIncrementation("BAMBOU");
        incrementation.setIncrement("CPT73");
        incrementation.setIdCode(new BigDecimal(73));
        incrementation.setAnnee(new BigDecimal(20001231));
        incrementation.execute();
        // execute raises the counter by one, so 41 gives 42.
        assertEquals(42, incrementation.getValue().intValue());
        AJFichierIncrementManager compteurs = new AJFichierIncrementManager();
        compteurs.setSession(session);
        compteurs.setForIdCodeSysteme("73");
        compteurs.find();
        assertEquals("42", ((AJFichierIncrement) compteurs.getEntity(0)).getValeurIncrement());
        // The stored PINCAN 20001231 comes back formatted as 31.12.2000.
        assertEquals("31.12.2000", ((AJFichierIncrement) compteurs.getEntity(0)).getDateIncrement());

        AJUtilisateur utilisateur = new AJUtilisateur();
        utilisateur.setSession(session);
        utilisateur.setIdUtilisateur("U73");
        utilisateur.setNom("Testeur");
        utilisateur.setDateFin("31.12.2030");
        utilisateur.add();
        utilisateur.setTelephoneInterne("73");
        // The update after add sets the phone, which the manager read below returns together with
        // the end date.
        utilisateur.update();
        AJUtilisateurManager utilisateurs = new AJUtilisateurManager();
        utilisateurs.setSession(session);
        utilisateurs.setFromNom("Testeur");
        utilisateurs.find();
        assertEquals("73", ((AJUtilisateur) utilisateurs.getEntity(0)).getTelephoneInterne());
        assertEquals("31.12.2030", ((AJUtilisateur) utilisateurs.getEntity(0)).getDateFin());
        utilisateur.delete();
        assertFalse(session.getErrors(), session.hasErrors());
    }

    @Test
    public void refusesALocaliteAMissingNameAndADuplicateCommune() throws Exception {
        BSession session = TestDb.session();
        AJLocalite localite = new AJLocalite();
        localite.setSession(session);
        localite.setIdLocalite("73099");
        localite.setNom("Nulle part");
        localite.setNumeroPostal("9999");
        localite.add();
        // Adding a localité is refused, and no row 73099 is written.
        assertTrue(session.getErrors().contains("Aucune localité ne peut être ajoutée"));
        assertNull(TestDb.value("SELECT LOILOC FROM $AJPPLOC WHERE LOILOC=73099"));

        BSession other = TestDb.session();
        AJCommune commune = new AJCommune();
        commune.setSession(other);
        commune.setIdCommune("73098");
        commune.setNumero("7398");
        commune.setIdDistrict("73");
        commune.setIdEstimateur("73");
        commune.add();
        // Once given a name, the same entity is added again on other; the count at the end finds
        // one row 73098.
        assertTrue(other.getErrors().contains("Le nom de la commune doit être renseigné"));
        commune.setNom("Commune 98");
        commune.add();
        BSession third = TestDb.session();
        AJCommune twice = new AJCommune();
        twice.setSession(third);
        // twice copies the data of commune, and with it id 73098; the session is set again after
        // the copy so that the add reports to third.
        twice.copyDataFromEntity(commune);
        twice.setSession(third);
        twice.add();
        // The duplicate id is refused, and the row count for 73098 stays at 1.
        assertTrue(third.hasErrors());
        assertEquals("1", TestDb.value("SELECT COUNT(*) FROM $AJPPCOM WHERE PCOMID=73098"));
    }
}
