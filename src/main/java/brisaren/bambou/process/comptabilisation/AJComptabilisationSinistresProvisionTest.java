/*
 * Runs the provision process standalone. It opens a session on the BAMBOU application, sets the
 * mail address, transaction control, debug mode, label and value date, then executes.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJComptabilisationSinistresProvisionTest {
	
	public static void main(String[] args) {
		try {
		     BISession session;
		     AJComptabilisationSinistresProvision proc;
	
		     session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER", "PASSWORD");		     
		     proc = new AJComptabilisationSinistresProvision(new BSession("BAMBOU"));
		     proc.setISession(session);
		     proc.setEMailAddress("test.user@mail.example");
		     proc.setControleTransaction(true);
		     proc.setDebug (true);
			 proc.setLibelle("Sinistres - Provisions");			
			 proc.setDateValeur("18092003");
			 proc.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Ends the JVM whether execute completed or threw.
			System.exit(0);
		}		
	
	}

}
