/*
 * Command-line entry point that builds an AJBatimentBambou2Process with a new BAMBOU session and
 * optional arguments, runs it, and ends the JVM. Default settings are applied first, and any
 * arguments override them by position.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJBatimentBambou2 {
	private boolean flagMaj = true;
	
	private boolean isFlagMaj() {
		return flagMaj;
	}
	
	public static void main(String[] args) {
		try {
				System.out.println("start");
				AJBatimentBambou2Process proc = new AJBatimentBambou2Process();
				BISession session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");

				proc.setSession((BSession) session);
		
				proc.setEMailAddress("process@mail.example");
				proc.setControleTransaction(true);
				proc.setDebug(false);
				proc.setFlagMaj(true);				

				// args[0] is read with Boolean, so only "true" in any case enables updates.
				// args[1] and args[2] must be integers, or NumberFormatException is printed before
				// exit.
				if(args.length > 0) {
					proc.setFlagMaj((new Boolean(args[0])).booleanValue());
				}
				if(args.length > 1) {
					proc.setNbrCommit(Integer.parseInt(args[1]));
				}
				if(args.length > 2) {
					proc.setNbrToRead(Integer.parseInt(args[2]));
				}														
				proc.execute();
				
				System.out.println("end");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The exit is in finally, so the JVM stops with status 0 whether the process succeeded
			// or threw.
			System.exit(0);
		}
	}
	
	private void setFlagMaj(boolean newFlagMaj) {
		flagMaj = newFlagMaj;
	}

}
