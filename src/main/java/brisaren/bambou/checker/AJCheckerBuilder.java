package brisaren.bambou.checker;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.db.BSession;

/**
 * Fournit le checker propre à un client.
 */
public abstract class AJCheckerBuilder {

	/**
	 * Récupère un checker propre à un client
	 * @param s brisaren.globall.db.BSession
	 * @param newRef java.lang.String
	 * @param newEstimation brisaren.bambou.db.estimation.AJEstimation
	 * @return brisaren.bambou.checker.IAJChecker
	 */
	public static IAJChecker getChecker(BSession s, String newRef, AJEstimation newEstimation) {
		IAJChecker _retour = null;
		
		// Only the reference "AIJ" has a checker; any other value, null included, gives null, and
		// callers must check for it.
		if ("AIJ".equals(newRef)) {
			_retour = new AJCheckerAIJ(s, newEstimation);
		}
		return _retour;
	}

	/**
	 * Récupère un checker propre à un client
	 * @param s brisaren.globall.db.BSession
	 * @param newRef java.lang.String
	 * @param su brisaren.bambou.db.subside.AJSubsides
	 * @return brisaren.bambou.checker.IAJChecker
	 */
	public static IAJChecker getChecker(BSession s, String newRef, AJSubsides su) {
		IAJChecker _retour = null;

		if ("AIJ".equals(newRef)) {
			_retour = new AJCheckerAIJ(s, su);
		}

		return _retour;
	}

	/**
	 * Récupère un checker propre à un client
	 * @param s brisaren.globall.db.BSession
	 * @param newRef java.lang.String
	 * @param pf brisaren.bambou.db.policefeu.AJPoliceFeu
	 * @return brisaren.bambou.checker.IAJChecker
	 */
	public static IAJChecker getChecker(BSession s, String newRef, AJPoliceFeu pf) {
		IAJChecker _retour = null;

		if ("AIJ".equals(newRef)) {
			// The checker built here has no session set; its methods use the session passed to
			// each call.
			_retour = new AJCheckerAIJ(s, pf);
		}

		return _retour;
	}
}
