/*
 * Prints the project's contentieux letters through the accounting application. Each letter is
 * checked by reading the newest XML file its class writes and picking cells by column name. setUp
 * stores its data with MERGE … KEY, so running it again updates rows instead of duplicating them.
 * It adds two invoices and annex accounts for the first two test third parties, plus two sections.
 * Section 625 belongs to the first account; section 2581, with a solde of 1050.75, a debt
 * collection number and a tax of 45.00, belongs to the second. document builds one letter for a
 * section, and lettre and valeurs read the result back.
 */
package brisaren.bambou.api.osiris;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAVector;
import brisaren.osiris.db.comptes.CASection;
import brisaren.osiris.external.IntAdresseCourrier;
import brisaren.osiris.external.IntTiers;
import brisaren.osiris.external.OsirisDocumentContentieux;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project's contentieux documents: the accounting application prepares them and
 * merges them into their letters (ids 47400 to 47699; the sections 625 and 2581 are those that
 * AJPremierRappelTest names).
 */
public class ContentieuxTest {
    @BeforeClass
    public static void setUp() throws Exception {
        OsirisTestData.referentiel();
        TestDb.user("<USER>", "<PASSWORD>", "contentieux@localhost");
        for (int i = 0; i < 2; i++) {
            // Third parties 46001 and 46002 get invoices 3101 and 3102, whose numbers the sections
            // below reuse as their external ids.
            int tiers = OsirisTestData.TIERS + i;
            TestDb.sql("MERGE INTO $AJOPFAC (OFAIDI, OPOIDE, TTINID, OFAIDA, CSFATY, OFAANE, OFADAF, OFADDF, OFADFF, CSROFA,"
                    + " OFANPR, OFAPIM, OFAPCO, OFATOT) KEY(OFAIDI) VALUES (?, 46800, ?, ?, 70, 2002, 20020110, 20020101, 20021231, 1,"
                    + " ?, 0, 1, 0)", 46721 + i, tiers, 3101 + i, tiers);
            TestDb.sql("MERGE INTO $CACOMPTEANNEXE KEY(IDCOMPTEANNEXE) VALUES (?, ?, 1, ?, '')", 47502 + i, tiers,
                    String.valueOf(tiers));
        }
        TestDb.sql("MERGE INTO $CASECTION KEY(IDSECTION) VALUES (625, 47502, 1, '3101', 20020110, 20020228, 425.40, 0, 425.40,"
                + " '', 0)");
        // The last value is third party 46003, the one OsirisTestData names "Office des
        // poursuites".
        TestDb.sql("MERGE INTO $CASECTION KEY(IDSECTION) VALUES (2581, 47503, 1, '3102', 20020110, 20020228, 1250.75, -200.00,"
                + " 1050.75, '02-12345', ?)", OsirisTestData.TIERS + 2);
        TestDb.sql("MERGE INTO $CATAXE KEY(IDTAXE) VALUES (47601, 2581, 'Frais de poursuite', 45.00)");
    }

    /** The rows (header first) of the last letter written by the document class. */
    private static List<List<String>> lettre(String document) throws Exception {
        // The file names start with the document name and a dash. If no such file exists, the
        // index below fails, so a letter must have been written before this is called.
        File[] fichiers = new File(BrisarenServer.getSetting("path.documents")).listFiles((d, n) -> n.startsWith(document + "-"));
        // Files are sorted oldest first, so the last one is the newest, the one written by the
        // preceding print.
        Arrays.sort(fichiers, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        String xml = new String(Files.readAllBytes(fichiers[fichiers.length - 1].toPath()), StandardCharsets.UTF_8);
        List<List<String>> lignes = new ArrayList<>();
        // Splits the text between the first <row> and the last </row> at each </row><row>.
        for (String ligne : xml.substring(xml.indexOf("<row>") + 5, xml.lastIndexOf("</row>")).split("</row><row>")) {
            // For a row "<cell>a</cell><cell></cell>", removing </cell> gives "<cell>a<cell>" and
            // dropping the leading tag gives "a<cell>". The split with -1 then keeps the trailing
            // empty cell, giving [a, ""], so the indices stay aligned with the header.
            lignes.add(Arrays.asList(ligne.replace("</cell>", "").replaceFirst("^<cell>", "").split("<cell>", -1)));
        }
        return lignes;
    }

    /** The values of the columns in a row of the letter. */
    private static String valeurs(List<List<String>> lettre, int ligne, String... colonnes) {
        StringBuilder valeurs = new StringBuilder();
        for (String colonne : colonnes) {
            // Finds each column's index in the header, row 0. An unknown column gives -1, and get
            // then throws.
            valeurs.append(valeurs.length() == 0 ? "" : "|").append(lettre.get(ligne).get(lettre.get(0).indexOf(colonne)));
        }
        return valeurs.toString();
    }

    /** A document of the section for its third party, as AJPremierRappelTest prepares one. */
    private static OsirisDocumentContentieux document(OsirisDocumentContentieux document, String idSection, String date)
            throws Exception {
        // The OSIRIS session is opened on top of a freshly signed-in session from TestDb.
        BISession osiris = BrisarenServer.getCurrentSystem().getApplication("OSIRIS").newSession(TestDb.session());
        CASection section = new CASection();
        section.setISession(osiris);
        section.setId(idSection);
        section.retrieve();
        document.setISession(osiris);
        document.setSection(section);
        document.setDate(date);
        document.setDateDelaiPaiement("31.08.2002");
        // The third party and its mail address come from the BAMBOU implementations, retrieved for
        // the third party of the section's annex account.
        IntTiers tiers = (IntTiers) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").getImplementationFor(
                TestDb.session(), IntTiers.class);
        tiers.retrieve(section.getCompteAnnexe().getIdTiers());
        document.setTiers(tiers);
        IntAdresseCourrier adresse = (IntAdresseCourrier) BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
                .getImplementationFor(TestDb.session(), IntAdresseCourrier.class);
        // Uses the same address type "2" as PluginsOsirisTest.
        adresse.retrieve(tiers.getIdAdresseCourrier("2"));
        document.setAdresseCourrier(adresse);
        return document;
    }

    @Test
    public void rappels() throws Exception {
        AJPremierRappelTest.main(new String[0]);
        List<List<String>> rappels = lettre("Doc_rappel1");
        // The header comes first, then one row per reminder: Favre for section 625 and Roh for
        // section 2581.
        assertEquals(3, rappels.size());
        // The amount 425.40 is also given split into 425 and 40.
        assertEquals("Favre Marc|Avenue de la Gare 5|1950 Sion|Monsieur|46001|3101|425.40|425|40|"
                + "00 00100 00000 03101 00004 60014", valeurs(rappels, 1, "ligneAdresse1", "ligneAdresse2", "ligneAdresse3",
                        "civilite", "noCompte", "noFacture", "montant", "montantSC", "cent", "reference"));
        // This is the 1050.75 stored on section 2581, written with a thousands separator.
        assertEquals("Roh Pierre|1'050.75|20.06.2002", valeurs(rappels, 2, "ligneAdresse1", "montant", "dateJour"));

        JAVector deuxieme = new JAVector();
        deuxieme.addElement(document(new AJDeuxiemeRappel(), "625", "15.07.2002"));
        OsirisDocumentContentieux.imprimer(deuxieme);
        // The second reminder of section 625 is read from its own file and carries the date passed
        // to document.
        assertEquals("Favre Marc|19.06.2002|15.07.2002", valeurs(lettre("Doc_rappel2"), 1, "ligneAdresse1",
                "datePremierRappel", "dateJour"));
    }

    @Test
    public void requisitions() throws Exception {
        JAVector requisitions = new JAVector();
        requisitions.addElement(document(new AJRequisitionPoursuite(), "2581", "01.09.2002"));
        requisitions.addElement(document(new AJRequisitionPoursuiteContinuer(), "2581", "01.10.2002"));
        requisitions.addElement(document(new AJRequisitionVente(), "2581", "01.11.2002"));
        // A single call prints the three documents. Each class writes its own file, which is read
        // back under its own name.
        OsirisDocumentContentieux.imprimer(requisitions);
        // montantTaxe 45.00 is the tax stored on section 2581 in setUp.
        assertEquals("02-12345|1950 Sion|Roh Pierre|Rue de Lausanne 12|1'050.75|10.03.2002|1'050.75|45.00", valeurs(
                lettre("Doc_requisition1"), 1, "noPoursuite", "officePoursuite", "ligneAdresse1", "ligneAdresse2",
                "montantCreance", "dateEcheance", "solde", "montantTaxe"));
        assertEquals("02-12345|3102|01.10.2002", valeurs(lettre("Doc_requisition2"), 1, "noPoursuite", "noFacture", "date"));
        assertEquals("1950 Sion|01.11.2002", valeurs(lettre("Doc_requisition3"), 1, "officePoursuite", "date"));
    }
}
