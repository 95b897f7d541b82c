/*
 * Checks the owners' comparison list of parcel 961 in commune 9601 against two inserted comparison
 * rows: a mutation (type A) and an owner relation (type T). Only the header and the two expected
 * lines are checked, since the list may show other rows too.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertTrue;

import brisaren.bambou.db.parcelle.reprise.AJParcelleComparaisonManager;

import java.util.List;

import org.junit.Test;

public class AJParcelleComparaisonListeTest {

    @Test
    public void listsAMutationWithItsShareAndAnOwnerRelationWithItsDatesAndIds() throws Exception {
        AJParcelleComparaisonManager manager = new AJParcelleComparaisonManager();
        manager.setSession(ListsTestData.session());
        String comparaison = "OPACID, OPARID, OPATID, OPATGE, OPATNO, OPATOR, OPATTN, OPATTD, OPATDM, OPATDP, "
                + "OREODD, OREOFD, TTINID, OPACTM, OPACPA, OPACCO";
        // The mutation's dates 20060110 and 20060115 fill Muta/Debu and Fin/RF. Its share 1 over 2
        // shows as "1/2", and its relation dates and third party are 0.
        ListsTestData.insert("AJOPPAC", comparaison, 96901, 961, 55, "M", "Alpha Jean", "Alphaville", 1, 2, 20060110,
                20060115, 0, 0, 0, "A", "961", "9601");
        // The relation's own dates 19950101 and 20060110 fill the same two columns. Its share 1
        // over 1 shows as "1".
        ListsTestData.insert("AJOPPAC", comparaison, 96902, 961, 96101, "M", "Alpha Jean", "Alphaville", 1, 1, 0, 0,
                19950101, 20060110, 96101, "T", "961", "9601");

        // the comparisons are the takeover's whole table: the rows of others may be listed too
        String text = ListsTestData.text(ListsTestData.run(new AJParcelleComparaisonListeProprietaire(manager)), 0);

        // The title and blank line come first, then the eleven column names.
        assertTrue(text, text.startsWith("ASSURANCE IMMOBILIERE;Parcelle : Liste de comparaison des mutations\n\n"
                + "N° Commune;N° Parcelle;Nom ;Origine/localité;Muta/Debu;Fin/RF;Taux;N° bâtiment;N°Ob;N° tiers;Type\n"));
        // The leading newline makes the mutation line match from the start of a line, and both
        // lines must follow each other.
        assertTrue(text, text.contains("\n9601;961;Alpha Jean;Alphaville;10.01.2006;15.01.2006;1/2; ; ; ;A\n"
                + "9601;961;Alpha Jean;Alphaville;01.01.1995;10.01.2006;1;M;96101;96101; \n"));
    }
}
