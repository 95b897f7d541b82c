/*
 * Launcher that runs AJEstimationGeneration through execute() for commune 6701 and the 1995
 * revision range, with transaction control, debug and console output switched on.
 */
package brisaren.bambou.process.estimation;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

public class AJEstimationGenerationTest {

	public static void main(String[] args) {

		try {

			// créatuion de la session
			BISession session = BrisarenServer
					.getCurrentSystem()
					.getApplication("BAMBOU")
					.newSession("<user>", "<password>");
			

			// création du process
			AJEstimationGeneration proc = new AJEstimationGeneration(new BSession("BAMBOU"));
			proc.setISession(session);
			proc.setEMailAddress("operator@mail.example");
			proc.setControleTransaction(true);
			proc.setDebug(true);
			proc.setFromDateRevision("01011995"); 
			proc.setJustDateRevision("31121995");
			proc.setJustIdCommune("6701");
			proc.setFromIdCommune("6701");
			// false turns console echo on, because the process prints only when bConsole is false.
			proc.setBConsole(false);
			proc.execute();
			

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

}
