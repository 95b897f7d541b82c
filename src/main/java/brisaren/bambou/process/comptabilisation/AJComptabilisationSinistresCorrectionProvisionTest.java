/*
 * Runs the process on its own: it opens a session on the application and sets the label, the value
 * date and the claim and liquidation date ranges as eight-digit day-month-year strings. It then
 * calls execute and always exits the JVM.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJComptabilisationSinistresCorrectionProvisionTest {


    public static void main(String[] args) {
        try {
            // cree une session
            BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
            // The process gets its own session built from the application name, and setISession
            // attaches the session that was logged in.
            AJComptabilisationSinistresCorrectionProvision proc = new AJComptabilisationSinistresCorrectionProvision(new BSession("BAMBOU"));
            proc.setISession(session);

            proc.setEMailAddress("user@mail.example");
            proc.setControleTransaction(true);
            proc.setDebug(true);
            proc.setLibelle("Sinistres - Correction provisions");
            proc.setDateValeur("18092003");
            proc.setFromDateSinistreDe("01012002"); // du 1.1.2002
            proc.setFromDateSinistreA("31122002"); // au 31.12.2002

            proc.setFromDateSinistreLiquidationDe("31122002");
            proc.setFromDateSinistreLiquidationA("31122002");

            // Runs the whole process; any exception it throws is printed.
            proc.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Exits inside finally, so the JVM stops even when execute throws.
            System.exit(0);
        }
    }
}
