/*
 * Exercises subsidy dossiers on an insured object and the invoices charged against them. Reference
 * rows are inserted once for the class. A subsidy is then added with two invoices, found by owner
 * and object and through an extended manager that carries the commune, updated and deleted, and
 * two refusals are checked. The application's subsidy follow-up is switched off for the class and
 * on again afterwards, since it is a setting of the shared application object.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.subside.AJFactureSubside;
import brisaren.bambou.db.subside.AJSubsideEtendu;
import brisaren.bambou.db.subside.AJSubsideEtenduManager;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.subside.AJSubsidesManager;
import brisaren.globall.db.BSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Subsidies on an object and their invoices (ids 77xxx). */
public class SubsideTest {

    /**
     * Commune 77001, building 77001 with objects 77001 and 77002 owned by 77001, the subsidy rate; the dossier
     * follow-up of subsidies is switched off meanwhile.
     */
    @BeforeClass
    public static void referenceData() throws Exception {
        // The flag is set on the application instance that every session of the test run shares,
        // so without the @AfterClass reset the follow-up would stay off for later test classes.
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierSubside(false);
        TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS, PESTID, PCOOID, PCONDO) VALUES (77001, 7701, 'Commune 77', 77, 77, 0, 0)");
        // Building 77001 lies in commune 77001 with owner 77001, and both objects below belong to
        // it and to the same owner, which the owner filter of the manager relies on.
        TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, PCOMID, PRUIDE, OBANBA, OBALET, CSTYBA, OBANPR, OBASOC, OBAMAS) VALUES (77001, 77001, 0, 1, '', 0, 77001, 300000, 1)");
        for (int objet : new int[] { 77001, 77002 }) {
            TestDb.sql("INSERT INTO $AJOPOBJ (OOBIDE, OBAIDE, OOBIDA, CSOPTY, CSOPGA, OOBNPR, OOBSOM, OOBDRA) VALUES (?, 77001, 1, 0, 0, 77001, 300000, 0)", objet);
        }
        // The rate parameter row uses code 77002, the same id the tests pass as the subsidy type.
        TestDb.sql("INSERT INTO $AJPPPAR (PPARAP, PPACDI, PCOSID, PPARIA, PPADDE, PPARPD, PPARPF, PPRAVN) VALUES ('BAMBOU', 'SUBTAUXNOR', 77002, 0, 19000101, 0, 0, 25)");
    }

    @AfterClass
    public static void followUpBack() throws Exception {
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierSubside(true);
    }

    @Test
    public void aSubsidyAndItsInvoiceAreAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        AJSubsides subside = new AJSubsides();
        subside.setSession(session);
        subside.setIdObjetInterne("77001");
        subside.setIdTypeSubSubside("77002");
        subside.setDateDossier("01.04.2022");
        subside.setMontantPromesse("10000");
        // add() assigns the dossier id that the invoices then attach to.
        subside.add();
        assertFalse(session.getErrors(), session.hasErrors());
        AJFactureSubside facture = new AJFactureSubside();
        facture.setSession(session);
        facture.setIdDossier(subside.getIdDossier());
        facture.setFacDate("02.04.2022");
        facture.setFacLibelle("Travaux");
        facture.setFacMontantBrut("4000");
        facture.setFacMontantPris("3000");
        facture.add();
        assertFalse(session.getErrors(), session.hasErrors());
        AJFactureSubside sansMontantAdmis = new AJFactureSubside();
        sansMontantAdmis.setSession(session);
        sansMontantAdmis.setIdDossier(subside.getIdDossier());
        sansMontantAdmis.setFacDate("03.04.2022");
        sansMontantAdmis.setFacLibelle("Devis");
        sansMontantAdmis.setFacMontantBrut("500");
        // An invoice with an empty admitted amount is still accepted.
        sansMontantAdmis.setFacMontantPris("");
        sansMontantAdmis.add();
        assertFalse(session.getErrors(), session.hasErrors());
        // The dossier total counts admitted amounts only: 3000 from the first invoice plus nothing
        // from the second gives 3000, while the gross amounts 4000 and 500 are left out.
        assertEquals("3000", TestDb.value("SELECT CAST(USTOFA AS INT) FROM $AJUPSUB WHERE DDOSID=?", subside.getIdDossier()));

        AJSubsidesManager subsides = new AJSubsidesManager();
        subsides.setSession(session);
        subsides.setForIdProprietaire("77001");
        subsides.setForIdObjetInterne("77001");
        // Both filters together match the one subsidy on object 77001 owned by 77001.
        subsides.find();
        assertEquals(1, subsides.size());
        AJSubsideEtenduManager etendus = new AJSubsideEtenduManager();
        etendus.setSession(session);
        etendus.setForIdCommune("77001");
        etendus.setForIdObjetInterne("77001");
        etendus.find();
        // The extended entity carries the commune as an object, read from the commune row inserted
        // in the class setup.
        assertEquals("Commune 77", ((AJSubsideEtendu) etendus.getEntity(0)).getCommune().getNom());

        AJSubsides lu = (AJSubsides) subsides.getEntity(0);
        lu.setMontantPromesse("12000");
        lu.update();
        // The invoices are removed before the subsidy they belong to, after which no subsidy row
        // for the dossier remains.
        facture.delete();
        sansMontantAdmis.delete();
        lu.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJUPSUB WHERE DDOSID=?", subside.getIdDossier()));
    }

    @Test
    public void refusesASubsidyWithoutDateAndAnInvoiceAdmittingMoreThanItsGrossAmount() throws Exception {
        BSession session = TestDb.session();
        AJSubsides sansDate = new AJSubsides();
        sansDate.setSession(session);
        sansDate.setIdObjetInterne("77002");
        sansDate.setIdTypeSubSubside("77002");
        sansDate.add();
        assertTrue(session.getErrors().contains("La date du dossier doit être renseignée"));

        // The valid subsidy goes on a fresh session so the date error already on `session` does
        // not mix with the invoice error checked below.
        BSession other = TestDb.session();
        AJSubsides subside = new AJSubsides();
        subside.setSession(other);
        subside.setIdObjetInterne("77002");
        subside.setIdTypeSubSubside("77002");
        subside.setDateDossier("01.05.2022");
        subside.add();
        AJFactureSubside facture = new AJFactureSubside();
        facture.setSession(other);
        facture.setIdDossier(subside.getIdDossier());
        facture.setFacDate("02.05.2022");
        facture.setFacLibelle("Travaux");
        facture.setFacMontantBrut("1000");
        facture.setFacMontantPris("3000");
        facture.add();
        // Admitting 3000 against a gross amount of 1000 is refused, and no invoice row is written
        // for the dossier.
        assertTrue(other.getErrors().contains("Le montant admis est supérieur au montant montant brut"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJUPFSU WHERE DDOSID=?", subside.getIdDossier()));
    }
}
