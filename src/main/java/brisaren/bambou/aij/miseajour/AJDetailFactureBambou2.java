/*
 * Command-line launcher for AJDetailFactureBambou2Process: opens a session, sets the update flag
 * to true and lets optional arguments override the flag, the commit count and the number to read,
 * then runs the process and always exits the JVM.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJDetailFactureBambou2 {
    private  boolean flagMaj = true;
	private int divisionMode = 4;
	private char mode = 2;
	

	private boolean isFlagMaj() {
		return flagMaj;
	}

	public static void main(String[] args) {
		try {
			System.out.println("start");

			AJDetailFactureBambou2Process proc = new AJDetailFactureBambou2Process();

			BSession session = (BSession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession(
					"testuser",
					"PASSWORD");
			proc.setSession(session);
			proc.setEMailAddress("tester@mail.example");
			proc.setControleTransaction(true);
			proc.setDebug(false);
			proc.setFlagMaj(true);

			if (args.length > 0) {
				// Only "true" in any letter case gives true; any other text turns the flag off.
				proc.setFlagMaj(new Boolean(args[0]).booleanValue());
			}

			if (args.length > 1) {
				// A non-numeric value throws NumberFormatException, which the catch prints before
				// the process runs.
				proc.setNbrCommit(Integer.parseInt(args[1]));
			}
			if (args.length > 2) {
				proc.setNbrToRead(Integer.parseInt(args[2]));
			}

			proc.execute();
			System.out.println("end");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	private void setFlagMaj(boolean newFlagMaj) {
		flagMaj = newFlagMaj;
	}
}
