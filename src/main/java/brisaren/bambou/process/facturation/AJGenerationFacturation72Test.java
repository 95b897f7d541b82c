/*
 * Starts one AJGenerationFacturation72 run from the command line: it opens a BAMBOU session, sets
 * fixed year and date values, calls execute, prints the stack trace of any exception, then exits
 * the JVM.
 */
package brisaren.bambou.process.facturation;

import brisaren.globall.db.BSession;

public class AJGenerationFacturation72Test {
	/**
	 * Crée une nouvelle instance de la classe AJGenerationFacturation72Test.
	 */
	public AJGenerationFacturation72Test() {
		super();
	}

	public static void main(String[] args) {
		try {
			brisaren.globall.api.BISession session = brisaren.globall.db.BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("<user>", "<password>");
			AJGenerationFacturation72 proc = new AJGenerationFacturation72(new BSession("BAMBOU"));
			proc.setISession(session);
			proc.setEMailAddress("user.one@mail.example");
			proc.setControleTransaction(true);
			proc.setDebug(false);
			proc.setAnneeFacturation("2003");
			proc.setDateFacturation("31012003");

			proc.execute();

		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Because this is in finally, the exit status is 0 whether or not execute threw.
			System.exit(0);
		}
	}
}
