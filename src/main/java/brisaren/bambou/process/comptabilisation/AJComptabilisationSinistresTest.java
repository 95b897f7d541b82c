/*
 * Runs AJComptabilisationSinistres standalone with the same setup: a session on the BAMBOU
 * application, a mail address, transaction control, debug mode, a label and a value date, then
 * execute.
 */
package brisaren.bambou.process.comptabilisation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJComptabilisationSinistresTest {
	
	public static void main(String[] args) {
		try {
		     BISession session;
		     AJComptabilisationSinistres proc;
	
		     session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USER", "PASSWORD");		     
		     proc = new AJComptabilisationSinistres(new BSession("BAMBOU"));
		     proc.setISession(session);
		     proc.setEMailAddress("other.user@mail.example");
		     proc.setControleTransaction(true);
		     proc.setDebug (true);
			 proc.setLibelle("Sinistres");			
			 proc.setDateValeur("10072002");
			 proc.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Exits the JVM after the run, including when an exception was printed.
			System.exit(0);
		}		
	
	}

}
