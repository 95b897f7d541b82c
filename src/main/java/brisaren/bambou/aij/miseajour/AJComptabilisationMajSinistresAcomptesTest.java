/*
 * Launches the advance posting process from the command line: opens a session on the application,
 * sets the label and value date, runs it, and in finally always exits the JVM, after printing any
 * exception.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenServer;

public class AJComptabilisationMajSinistresAcomptesTest {
	public static void main(String[] args) {
		try {
			BISession session =
				(BISession) BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("testuser", "PASSWORD");
			AJComptabilisationMajSinistresAcomptes proc = new AJComptabilisationMajSinistresAcomptes();
			proc.setISession(session);
			proc.setEMailAddress("tester@mail.example");
			proc.setControleTransaction(true);
			proc.setDebug(true);
			proc.setLibelle("Sinistres - mise à jour provision");
			// The value date is passed on unchanged to the accounting API and to each entry.
			proc.setDateValeur("17122002");
			proc.execute();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}
}
