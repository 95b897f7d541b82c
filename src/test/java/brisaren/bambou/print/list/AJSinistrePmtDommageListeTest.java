/*
 * Checks the totals of the claim payment list over one payment day. Three claims paid on
 * 16.09.2002 are inserted: kind Feu in 2001 and 2002, and kind Elements naturels in 2002. Only the
 * total labels and their amounts are collected and compared.
 */
package brisaren.bambou.print.list;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.db.sinistre.AJSinistreListePmtDommageManager;

import java.util.List;

import org.junit.Test;

public class AJSinistrePmtDommageListeTest {

    /** Each year of each kind of claim has its total, also when the kind changes and the year stays. */
    @Test
    public void totalsEachYearOfEachKind() throws Exception {
        AJSinistreListePmtDommageManager manager = new AJSinistreListePmtDommageManager();
        manager.setSession(ListsTestData.session());
        ListsTestData.code(960511, "SIGE", "1", "Feu");
        ListsTestData.code(960512, "SIGE", "2", "Elements naturels");
        String sinistre = "DDOSID, SSINID, OBAIDE, PCOMID, TTINIT, CSSIGE, SSIDAS, SSIDPT, SISNPA, SSITPA, SSIMDP";
        // The claim date's year (2001 here) is the year in the total's label. The paid amount 1000
        // is what the total sums.
        ListsTestData.insert("AJSPSIN", sinistre, 96421, "12001960100021", 96201, 9601, 96101, 960511, 20011110, 20020916, 5, 1000, 0);
        ListsTestData.insert("AJSPSIN", sinistre, 96422, "12002960100022", 96201, 9601, 96101, 960511, 20020310, 20020916, 5, 2000, 0);
        ListsTestData.insert("AJSPSIN", sinistre, 96423, "22002960100023", 96201, 9601, 96101, 960512, 20020520, 20020916, 5, 4000, 0);
        // Dates are passed as ddMMyyyy; the same day as both bounds matches the payment date
        // 20020916 of all three claims.
        manager.setFromDateDebutPmt("16092002");
        manager.setFromDateFinPmt("16092002");

        List<String[]> lines = ListsTestData.run(new AJSinistrePmtDommageListe(manager));

        StringBuilder totals = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            // Blank lines have no cell, so their length is checked before reading cell 0.
            if (lines.get(i).length > 0 && lines.get(i)[0].startsWith("Total des sinistres de ")) {
                // The amount of a total is read from the sixth cell of the line after its label.
                totals.append(lines.get(i)[0]).append(": ").append(lines.get(i + 1)[5]).append('\n');
            }
        }
        // Feu and Elements naturels in 2002 get separate totals: a change of kind closes the total
        // even when the year stays.
        assertEquals("Total des sinistres de 2001 de genre Feu: 1'000.00\n"
                + "Total des sinistres de 2002 de genre Feu: 2'000.00\n"
                + "Total des sinistres de 2002 de genre Elements naturels: 4'000.00\n", totals.toString());
    }
}
