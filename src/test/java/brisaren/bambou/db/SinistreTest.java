/*
 * Adds, finds, changes and deletes claims on a building together with their advances. It also
 * checks that an invoice sets the claim's breakdown row, checks two refusals, and checks the
 * yearly AEAI list written as a mail file. Class setup writes two communes, one building in each
 * owned by tiers 76001, and that tiers. It turns the claim follow-up off on the shared application
 * object until teardown. Each test creates its own claim through sinistre, which fixes the claim
 * date at 10.03.2021 and the announced amount at 5000; errors are read from the session the step
 * ran on.
 */
package brisaren.bambou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brisaren.bambou.TestDb;
import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.sinistre.AJAcomptesSinistre;
import brisaren.bambou.db.sinistre.AJAcomptesSinistreManager;
import brisaren.bambou.db.sinistre.AJFactureSinistre;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreListeAEAI;
import brisaren.bambou.db.sinistre.AJSinistreListeManager;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Claims on a building and their advances (ids 76xxx). */
public class SinistreTest {

    /**
     * Communes 76001 and 76002 (estimator 76), each with a building of the same id owned by 76001; the dossier
     * follow-up of claims is switched off meanwhile.
     */
    @BeforeClass
    public static void referenceData() throws Exception {
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierSinistre(false);
        for (int id : new int[] { 76001, 76002 }) {
            // PCOOFS is the id minus 68400, so 7601 and 7602; each building has PRUIDE 0, which
            // the list test uses as its street range.
            TestDb.sql("INSERT INTO $AJPPCOM (PCOMID, PCOOFS, PCONOM, PCSDIS, PESTID, PCOOID, PCONDO) VALUES (?, ?, 'Commune 76', 76, 76, 0, 0)", id, id - 68400);
            TestDb.sql("INSERT INTO $AJOPBAT (OBAIDE, PCOMID, PRUIDE, OBANBA, OBALET, CSTYBA, OBANPR, OBASOC, OBAMAS) VALUES (?, ?, 0, 1, '', 0, 76001, 400000, 1)", id, id);
        }
        // Tiers 76001 is both the buildings' OBANPR and the payer of the advances below.
        TestDb.sql("INSERT INTO $AJTPTIE (TTINID, PLAIDE, TTIIND, TTINOT, TTINAD) VALUES (76001, 'F', 'P', 'Proprio 76', 0)");
    }

    @AfterClass
    public static void followUpBack() throws Exception {
        AJApplication.getAJApplication("BAMBOU").setSuiviDossierSinistre(true);
    }

    /**
     * Only the announcement date varies, so a date before 10.03.2021 triggers the refusal in the
     * third test.
     */
    static AJSinistre sinistre(BSession session, String batiment, String dateAnnonce) throws Exception {
        AJSinistre sinistre = new AJSinistre();
        sinistre.setSession(session);
        sinistre.setIdBatimentInterne(batiment);
        sinistre.setIdGenre("89");
        sinistre.setIdExpert("76");
        sinistre.setDateSinistre("10.03.2021");
        sinistre.setDateAnnonce(dateAnnonce);
        sinistre.setMtSinistreAnnonce("5000");
        sinistre.add();
        return sinistre;
    }

    @Test
    public void aClaimAndItsAdvanceAreAddedFoundChangedAndDeleted() throws Exception {
        BSession session = TestDb.session();
        AJSinistre sinistre = sinistre(session, "76001", "12.03.2021");
        assertFalse(session.getErrors(), session.hasErrors());
        AJAcomptesSinistre acompte = new AJAcomptesSinistre();
        acompte.setSession(session);
        acompte.setIdDossier(sinistre.getIdDossier());
        acompte.setAcomSinistreMontant("1500");
        acompte.setAcomDateImpres("15.03.2021");
        acompte.setAcomDateVersement("20.03.2021");
        acompte.setIdTiersPaiement("76001");
        acompte.add();
        assertFalse(session.getErrors(), session.hasErrors());

        AJSinistreManager sinistres = new AJSinistreManager();
        sinistres.setSession(session);
        sinistres.setForIdProprietaire("76001");
        sinistres.setForIdBatiment("76001");
        sinistres.find();
        assertEquals(1, sinistres.size());
        AJSinistre lu = (AJSinistre) sinistres.getEntity(0);
        // The single advance of 1500 shows up as the amount already paid, with two decimals.
        assertEquals("1500.00", lu.getMtDejaPaye());
        // The year comes from the claim date 10.03.2021.
        assertEquals("2021", lu.getAnneeSinistre());
        AJSinistreListeManager liste = new AJSinistreListeManager();
        liste.setSession(session);
        // The commune range 76001 to 76001 and the street range 0 to 0 narrow the list to building
        // 76001.
        liste.setFromIdCommuneDe("76001");
        liste.setFromIdCommuneA("76001");
        liste.setFromIdRueDe("0");
        liste.setFromIdRueA("0");
        liste.find();
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals(1, liste.size());
        AJAcomptesSinistreManager acomptes = new AJAcomptesSinistreManager();
        acomptes.setSession(session);
        acomptes.setForIdTiersPaiement("76001");
        // The range 01.03.2021 to 31.03.2021 takes in the payment date 20.03.2021.
        acomptes.setFromDateVersementDe("01.03.2021");
        acomptes.setFromDateVersementA("31.03.2021");
        acomptes.find();
        assertEquals(acompte.getIdAcompteSinistre(), ((AJAcomptesSinistre) acomptes.getEntity(0)).getIdAcompteSinistre());

        lu.setMtSinistreReserve("8000");
        lu.update();
        // The advance is deleted before the claim it belongs to.
        acompte.delete();
        lu.retrieve();
        // retrieve re-reads the row, so 8000.00 shows that the update was stored.
        assertEquals("8000.00", lu.getMtSinistreReserve());
        lu.delete();
        assertFalse(session.getErrors(), session.hasErrors());
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJSPSIN WHERE DDOSID=?", sinistre.getIdDossier()));
    }

    /** An invoice of a claim that had an advance is added and sets its only breakdown row to the admitted total. */
    @Test
    public void anInvoiceSetsTheOnlyBreakdownRowOfAClaimWithAnAdvance() throws Exception {
        BSession session = TestDb.session();
        AJSinistre sinistre = sinistre(session, "76002", "12.03.2021");
        // The claim is moved to 2020 and given a reserve of 8000 before the advance and the
        // invoice are added.
        sinistre.setDateSinistre("10.03.2020");
        sinistre.setMtSinistreReserve("8000");
        sinistre.update();
        // The breakdown row for object 76901, with amount 0, is written by SQL and is the only one
        // of this claim.
        TestDb.sql("INSERT INTO $AJSPVMS (OOBIDE, DDOSID, VMSMON) VALUES (76901, ?, 0)", sinistre.getIdDossier());
        AJAcomptesSinistre acompte = new AJAcomptesSinistre();
        acompte.setSession(session);
        acompte.setIdDossier(sinistre.getIdDossier());
        acompte.setAcomSinistreMontant("300");
        acompte.setAcomDateImpres("15.03.2020");
        acompte.setAcomDateVersement("20.03.2020");
        acompte.setIdTiersPaiement("76001");
        acompte.add();
        AJFactureSinistre facture = new AJFactureSinistre();
        facture.setSession(session);
        facture.setIdDossier(sinistre.getIdDossier());
        facture.setFacLibelle("Facture 76");
        facture.setFacDatSub("15.03.2020");
        facture.setFacMonBrut("1000");
        facture.add();
        assertFalse(session.getErrors(), session.hasErrors());
        // The row now holds 1000.00, the invoice's gross amount, where it held 0.
        assertEquals("1000.00", TestDb.value("SELECT CAST(VMSMON AS DECIMAL(20,2)) FROM $AJSPVMS WHERE DDOSID=?",
                sinistre.getIdDossier()));
    }

    @Test
    public void refusesAnAnnouncementBeforeTheClaimAndAnAdvanceAboveTheReserve() throws Exception {
        BSession session = TestDb.session();
        // 01.03.2021 lies before the claim date 10.03.2021.
        sinistre(session, "76002", "01.03.2021");
        assertTrue(session.getErrors().contains("La date d'annonce est plus petite que la date du sinistre"));

        BSession other = TestDb.session();
        AJSinistre sinistre = sinistre(other, "76002", "12.03.2021");
        AJAcomptesSinistre acompte = new AJAcomptesSinistre();
        acompte.setSession(other);
        acompte.setIdDossier(sinistre.getIdDossier());
        // No reserve is set on this claim, which is announced at 5000, and the 6000 advance is
        // refused, leaving no AJSPACS row.
        acompte.setAcomSinistreMontant("6000");
        acompte.setAcomDateImpres("15.03.2021");
        acompte.setIdTiersPaiement("76001");
        acompte.add();
        assertTrue(other.getErrors().contains("Le montant total est supérieur au montant de réserve"));
        assertEquals("0", TestDb.value("SELECT COUNT(*) FROM $AJSPACS WHERE DDOSID=?", sinistre.getIdDossier()));
    }

    /** The AEAI list of a year gives each claim's insured sum in thousands, a whole sum too. */
    @Test
    public void theAeaiListGivesTheInsuredSumInThousands() throws Exception {
        BSession session = TestDb.session();
        AJSinistre sinistre = sinistre(session, "76002", "12.03.2021");
        for (int code : new int[] { 76101, 76102 }) {
            TestDb.sql("INSERT INTO $AJPPCOS (PCOSID, PCOITC, PCOSLI) VALUES (?, 76100, 'Code 76')", code);
            // The user code is the code minus 76090, so 11 for 76101 and 12 for 76102, in the
            // session's language.
            TestDb.sql("INSERT INTO $AJPPCOU (PCOSID, PLAIDE, PCOUID, PCOLUT) VALUES (?, ?, ?, 'Code 76')", code,
                    session.getIdLangue(), String.valueOf(code - 76090));
        }
        // Set by SQL, these columns point the claim at the two codes and give it the sums 850000
        // and 25000.
        TestDb.sql("UPDATE $AJSPSIN SET SSISOA=850000, CSSICA=76101, CSTYDE=76102, SSIMMR=25000 WHERE DDOSID=?",
                sinistre.getIdDossier());
        new File(AJApplication.getAJApplication("BAMBOU").getProperty("workPath")).mkdirs();
        AJSinistreListeAEAI liste = new AJSinistreListeAEAI();
        liste.setSession(session);
        liste.setUserEMail("aeai@localhost");
        liste.setAnnee("2021");
        liste.start();
        // Takes every mail file whose name contains ListeAEAI, and after sorting by name reads the
        // last one as UTF-8.
        File[] mails = new File(BrisarenServer.getSetting("path.mail")).listFiles((dir, name) -> name.contains("ListeAEAI"));
        java.util.Arrays.sort(mails);
        String lignes = new String(Files.readAllBytes(mails[mails.length - 1].toPath()), StandardCharsets.UTF_8);
        // The file must begin with this fixed line, and the failure message shows the whole
        // content.
        assertTrue(lignes, lignes.startsWith("26100321000011211000085000002500"));
    }
}
