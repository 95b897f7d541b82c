/*
 * Command-line entry that opens a BAMBOU session and runs the claim provision process with the
 * mail address, transaction control and debug settings fixed here. Three optional arguments set,
 * in this order, the update flag, the commit batch size and the read cap.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJSinistreProvisionTiersReferenceBambou2 {
	private boolean flagMaj = true;

	/**
	 * Constructeur de AJSinistreProvisionTiersReferenceBambou2.
	 */
	public AJSinistreProvisionTiersReferenceBambou2() {
		super();
	}

	private boolean isFlagMaj() {
		return flagMaj;
	}

	public static void main(String[] args) {
		try {
			System.out.println("start");

			AJSinistreProvisionTiersReferenceBambou2Process proc = new AJSinistreProvisionTiersReferenceBambou2Process();
			BISession session;

			session =
				BrisarenServer
					.getCurrentSystem()
					.getApplication("BAMBOU")
					.newSession(
					"USERNAME",
					"PASSWORD");

			proc.setSession((BSession) session);
			proc.setEMailAddress("user@mail.example");
			proc.setControleTransaction(true);
			proc.setDebug(false);

			proc.setFlagMaj(true);
			
			if (args.length > 0) {
				// new Boolean gives true only for the text "true" in any letter case, so any other
				// first argument turns updates off.
				proc.setFlagMaj((new Boolean(args[0])).booleanValue());
			}

			if (args.length > 1) {
				// A non-numeric batch size or read cap throws NumberFormatException, which the
				// catch below reports before execute is ever reached.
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
			// The JVM exits with status 0 whether or not an exception was caught.
			System.exit(0);
		}

	}

	private void setFlagMaj(boolean newFlagMaj) {
		flagMaj = newFlagMaj;
	}

}
