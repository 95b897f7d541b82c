/*
 * Checks the two fire-police lists on a fixture that is loaded once per class: one type code, one
 * expert third party, two files of that expert and three delays. The first test prints the files
 * of three communes grouped by commune, with each delay after the first on its own line. The
 * second runs the expert's delay detail list with a date bound and then narrows it by commune and
 * by district.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.policefeu.AJPoliceFeuDetailListeManager;
import brisaren.bambou.db.policefeu.AJPoliceFeuListeManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class AJPoliceFeuListeTest {

    /** Two fire-police files of the expert 96103, with three delays. */
    @BeforeClass
    public static void files() throws Exception {
        ListsTestData.session();
        ListsTestData.code(960901, "PFTY", "CO", "Construction test");
        ListsTestData.insert("AJTPTIE", "TTINID, PLAIDE, TTINOT", 96103, "F", "Expert Paul");
        String police = "DDOSID, FPFIDE, OBAIDE, TTINID, FPTRI2, CSPFTY, FPFDRD, FPFDLI";
        // Both files belong to expert 96103 and carry the type code 960901, printed as CO; their
        // reception dates print as 15.01.2005 and 20.05.2005.
        ListsTestData.insert("AJUPPFE", police, 96701, "22005960100071", 96201, 96101, 96103, 960901, 20050115, 0);
        ListsTestData.insert("AJUPPFE", police, 96702, "22005960200072", 96203, 96102, 96103, 960901, 20050520, 0);
        String delai = "FDEPID, DDOSID, FDEPDE, FDEPLI, FDEPVA";
        // Delays 96711 and 96713 belong to file 96701 and delay 96712 to file 96702; only 96713,
        // due 01.05.2005, lies after the 01.04.2005 bound of the detail test.
        ListsTestData.insert("AJUPDEP", delai, 96711, 96701, 20050301, "Pose des extincteurs", 0);
        ListsTestData.insert("AJUPDEP", delai, 96712, 96702, 20050401, "Contrôle de la cheminée par le ramoneur officiel", 0);
        ListsTestData.insert("AJUPDEP", delai, 96713, 96701, 20050501, "Après la date", 0);
    }

    @Test
    public void listsTheFilesOfTheCommunesWithATotalPerCommune() throws Exception {
        AJPoliceFeuListeManager manager = new AJPoliceFeuListeManager();
        manager.setSession(ListsTestData.session());
        manager.setFromIdCommuneDe("9601");
        manager.setFromIdCommuneA("9603");
        manager.setLibelleListe("Polices du feu de test");
        // The eight field codes give, in order, the eight header columns from N° Dossier to
        // Délais.
        manager.setListeChamp(new Vector<>(Arrays.asList("1", "3", "5", "8", "10", "17", "19", "23")));
        manager.setListeTri(new Vector<>(Arrays.asList("2")));
        // Sorting and totalling on code 2 groups by commune, so each commune gets its own header
        // and a total line counting its single file.
        manager.setListeTotal(new Vector<>(Arrays.asList("2")));

        // The Beta delay is cut to 40 characters: "01.04.2005 : " has 13 and "Contrôle de la
        // cheminée par" has 27.
        List<String[]> lines = ListsTestData.run(new AJPoliceFeuListe(manager));

        // a file with two delays takes a second line for the second one
        assertEquals("ASSURANCE IMMOBILIERE;Polices du feu de test\n"
                + "\n"
                + "N° Dossier;Commune;Bât.;Type;Réception;Expert;Nom;Délais\n"
                + "2-2005-9601-00071;Alpha;1;CO;15.01.2005;Expert Paul;Alpha Jean;01.03.2005 : Pose des extincteurs\n"
                + ";;;;;;;01.05.2005 : Après la date\n"
                + "Total commune Alpha : 1;;;;;;;\n"
                + "\n"
                + "N° Dossier;Commune;Bât.;Type;Réception;Expert;Nom;Délais\n"
                + "2-2005-9602-00072;Beta;7;CO;20.05.2005;Expert Paul;Beta Anne;01.04.2005 : Contrôle de la cheminée par\n"
                + "Total commune Beta : 1;;;;;;;\n", ListsTestData.text(lines, 0));
    }

    @Test
    public void listsTheDelaysOfTheExpertUpToTheDateWithTheRemarkCutAt40() throws Exception {
        AJPoliceFeuDetailListeManager manager = new AJPoliceFeuDetailListeManager();
        manager.setSession(ListsTestData.session());
        manager.setForIdExpert("96103");
        manager.setForDateDelaiChoix("1");
        // With choice 1 and this date, delays due on 01.03.2005 and 01.04.2005 are kept and the
        // one due on 01.05.2005 is dropped, so the bound includes the date itself.
        manager.setForDateDelai("01.04.2005");

        List<String[]> lines = ListsTestData.run(new AJPoliceFeuDetailListe(manager));

        // The remark is cut at 40 characters, keeping the space after "ramoneur" as the fortieth.
        assertEquals("N°police du feu;Commune;Rue / Lieu;N°;L;Id prop.;Propriétaire;Délai;Remarque;Id expert;Expert\n"
                + "2-2005-9601-00071;Alpha;5 Rue du Test;1;A;96101;Alpha Jean;01.03.2005;Pose des extincteurs;96103;Expert Paul\n"
                + "2-2005-9602-00072;Beta;Le Bourg;7;;96102;Beta Anne;01.04.2005;Contrôle de la cheminée par le ramoneur ;"
                + "96103;Expert Paul\n", ListsTestData.text(lines, 2));

        // the commune keeps the delay of Beta; the district Ouest has none
        manager.setForIdCommune("9602");
        // Starting the text at index 3 also skips the header row, leaving only data rows.
        assertEquals("2-2005-9602-00072;Beta;Le Bourg;7;;96102;Beta Anne;01.04.2005;Contrôle de la cheminée par le ramoneur ;"
                + "96103;Expert Paul\n", ListsTestData.text(ListsTestData.run(new AJPoliceFeuDetailListe(manager)), 3));
        // The commune filter is emptied before the district filter is set, so only the district
        // narrows the next run.
        manager.setForIdCommune("");
        manager.setForIdDistrict("960102");
        assertEquals("", ListsTestData.text(ListsTestData.run(new AJPoliceFeuDetailListe(manager)), 3));
        // without a delay choice, the three delays of the district Test are listed
        manager.setForIdDistrict("960101");
        manager.setForDateDelaiChoix("");
        // Three leading lines (title, blank and header) are subtracted, so the count is of data
        // rows only; with no delay choice, the 01.05.2005 delay is listed too.
        assertEquals(3, ListsTestData.run(new AJPoliceFeuDetailListe(manager)).size() - 3);
    }
}
