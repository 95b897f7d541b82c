package brisaren.bambou.checker;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationControlePrimeManager;
import brisaren.globall.db.BSession;

/**
 * Classe commune à tous les checkers d'estimation
 */
public class AJCommonCheckerEstimation {
	private AJEstimation estimation = null;
	private BSession session = null;
/**
 * Contrôle si une prime à été facturé pour un période précédent nouvel estimation.
 * @param s la session.
 * @param est l'estimation à contrôler
 * @return boolean <code>true/false</code> le contrôle
 */
protected boolean ctrlPrime(BSession s, AJEstimation est) {
	// Same query rules as AJCommonChecker.ctrlPrime: type "71", accounted, dates equal to the
	// start of value; an error gives false.
	AJEstimationControlePrimeManager ctrlPrimeMgr = new AJEstimationControlePrimeManager();
	ctrlPrimeMgr.setSession(s);
	ctrlPrimeMgr.setForIdDossier(est.getIdDossier());
	ctrlPrimeMgr.setForIdTypeFacture("71");
	ctrlPrimeMgr.setForDateDebutPrime(est.getDaDebValeur());
	ctrlPrimeMgr.setForDateDebutValeur(est.getDaDebValeur());
	ctrlPrimeMgr.setForFactureComptabilise(true);
	int nbre = 0;
	try {
		nbre = ctrlPrimeMgr.getCount();
	} catch (Exception e) {
		e.printStackTrace();
		nbre = 0;
	}
	boolean result = false;
	if (nbre > 0) {
		result = true;
	}
	return result;
}
/**
 * Retourne une nouvelle estimation
 * @return brisaren.bambou.db.estimation.AJEstimation
 */
public AJEstimation getEstimation() {
	// Like AJCommonChecker, returns a new estimation rather than the stored one.
	AJEstimation est = new AJEstimation();
	return est;
}
/**
 * Retourne la session à l'origine de l'instance
 * @return brisaren.globall.db.BSession
 */
public BSession getSession() {
	return session;
}
/**
 * Spécifie une estimation à l'origine de l'appel du checker
 * @param newEstimation brisaren.bambou.db.estimation.AJEstimation
 */
public void setEstimation(AJEstimation newEstimation) {
	estimation = newEstimation;
}
/**
 * Spécifie une session pour le checker
 * @param newSession brisaren.globall.db.BSession
 */
public void setSession(BSession newSession) {
	session = newSession;
}
}
