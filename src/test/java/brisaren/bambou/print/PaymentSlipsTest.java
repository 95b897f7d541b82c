/*
 * Runs three payment-slip processes in order on the data from Printed.data, all with the same
 * payment date. It checks the printed fields and the print counters each process raises. The claim
 * slip depends on the advance slip having run first, since it lists the advance printed by that
 * run. The subsidy run is repeated to check that it writes no further print order.
 */
package brisaren.bambou.print;

import static org.junit.Assert.assertEquals;

import brisaren.bambou.TestDb;
import brisaren.bambou.process.document.AJSinistreEnvoiBordereauPmt;
import brisaren.bambou.process.document.AJSinistreEnvoiBordereauPmtAcompte;
import brisaren.bambou.process.document.AJSubsideEnvoiBordereauPmt;
import brisaren.globall.db.BSession;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The payment slips of claim advances, claims and subsidies, each marked as printed. */
public class PaymentSlipsTest {
    @Before
    public void data() throws Exception {
        Printed.data();
    }

    /**
     * The advance slip goes to the paying party for the advance not yet printed; the claim slip
     * lists the printed advances and the payment; the subsidy slip its net amount, and a second
     * run of the subsidy slips finds nothing left and writes no print order.
     */
    @Test
    public void slipsOfAdvanceClaimAndSubsidy() throws Exception {
        AJSinistreEnvoiBordereauPmtAcompte acompte = new AJSinistreEnvoiBordereauPmtAcompte(new BSession("BAMBOU"));
        acompte.setISession(TestDb.session());
        acompte.setDatePmt("20.10.2002");
        acompte.execute();
        Map<String, String> fields = Printed.fields(Printed.last("Doc4_3004", "7601"));
        assertEquals("Dupont Jean", fields.get("ligne4"));
        assertEquals("20.10.2002", fields.get("DatePaiement"));
        assertEquals("1000", fields.get("montantPa"));
        assertEquals("CCP compte n° 25-1234-5", fields.get("modePai"));
        // Advance 7662 goes to 2 and advance 7661 stays at 1, so only the advance not yet printed
        // is counted.
        assertEquals("2", TestDb.value("SELECT CAST(SACNUL AS INT) FROM $AJSPACS WHERE SACOID=7662"));
        assertEquals("1", TestDb.value("SELECT CAST(SACNUL AS INT) FROM $AJSPACS WHERE SACOID=7661"));

        AJSinistreEnvoiBordereauPmt sinistre = new AJSinistreEnvoiBordereauPmt(new BSession("BAMBOU"));
        sinistre.setISession(TestDb.session());
        sinistre.setDatePmt("20.10.2002");
        sinistre.execute();
        fields = Printed.fields(Printed.last("Doc4_3005", "7601"));
        assertEquals("1-2001-0000-12", fields.get("numero"));
        assertEquals("8550.00", fields.get("totale"));
        // The rows list both advances of 1000, one dated 01.06.2002 from the data and one printed
        // by this run. The payment then makes up the rest: 8550.00 - 1000 - 1000 = 6550.00.
        assertEquals(Arrays.asList(
                Arrays.asList("01.06.2002", "11", "1000", "CCP compte n° 25-1234-5"),
                Arrays.asList("20.10.2002", "11", "1000", "CCP compte n° 25-1234-5"),
                Arrays.asList("20.10.2002", "10", "6550.00", "CCP compte n° 25-1234-5")),
                Printed.rows(Printed.element(Printed.last("Doc4_3005", "7601"), "tabledemo")));
        assertEquals("4", TestDb.value("SELECT CAST(SSIPIM AS INT) FROM $AJSPSIN WHERE DDOSID=7601"));

        AJSubsideEnvoiBordereauPmt subside = new AJSubsideEnvoiBordereauPmt(new BSession("BAMBOU"));
        subside.setISession(TestDb.session());
        subside.setDatePmt("20.10.2002");
        subside.execute();
        fields = Printed.fields(Printed.last("Doc4_3017", "7901"));
        assertEquals("Paratonnerre", fields.get("type"));
        assertEquals("6-2002-0000-41", fields.get("numero"));
        assertEquals("1200.00", fields.get("montantPa"));
        assertEquals("4", TestDb.value("SELECT CAST(USNUPI AS INT) FROM $AJUPSUB WHERE DDOSID=7901"));
        // Counts the print-order files before the second subsidy run, so that an equal count
        // afterwards shows nothing new was written.
        int orders = Printed.files("print").size();
        subside.execute();
        assertEquals(orders, Printed.files("print").size());
    }
}
