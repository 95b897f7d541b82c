package brisaren.bambou.checker;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationControlePrimeManager;
import brisaren.bambou.db.policefeu.AJModulePoliceFeu;
import brisaren.bambou.db.policefeu.AJModulePoliceFeuManager;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.policefeu.AJTypeDossierPoliceFeuManager;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;

/**
 * Classe commune à tous les checkers
 */
public class AJCommonChecker {
	private AJEstimation estimation = null;
	private BSession session = null;
	private AJSubsides subside = null;
/**
 * AJCommonChecker constructor comment.
 */
public AJCommonChecker() {
	super();
}
/**
 * AJCommonChecker constructor comment.
 */
public AJCommonChecker(BSession s, AJEstimation e) {
	super();
}
/**
 * AJCommonChecker constructor comment.
 */
public AJCommonChecker(BSession s, AJSubsides su) {
	super();
}
/**
 * Contrôle des conditions d'annonce d'une police du feu (ACE)
 * @param s la session.
 * @param pf le police du feu à analyser
 * @return boolean <code>true</code> un type de dossier existe 
 */
public boolean ctrlConditions(BSession s, AJPoliceFeu pf) {
	boolean vReponse = false;
	AJTypeDossierPoliceFeuManager typeDossierMgr = new AJTypeDossierPoliceFeuManager();
	typeDossierMgr.setSession(s);
	typeDossierMgr.setForIdDossier(pf.getIdDossier());
	int vNbre = 0;
	try {
		vNbre = typeDossierMgr.getCount();
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	// True as soon as at least one dossier type exists for the dossier; a count error also gives
	// false.
	if (vNbre == 0) {
		vReponse = false;
	} else {
		vReponse = true;
	}
	return vReponse;
}
/**
 * Contrôle si une prime comptabilisée a été facturée pour l'estimation
 * @return boolean
 * @param s brisaren.globall.db.BSession
 * @param est brisaren.bambou.db.estimation.AJEstimation
 */
protected boolean ctrlPrime(BSession s, AJEstimation est) {
	AJEstimationControlePrimeManager ctrlPrimeMgr = new AJEstimationControlePrimeManager();
	ctrlPrimeMgr.setSession(s);
	ctrlPrimeMgr.setForIdDossier(est.getIdDossier());
	// Only invoices of type "71", accounted, whose prime start and value start both equal the
	// estimation's start of value are counted.
	ctrlPrimeMgr.setForIdTypeFacture("71");
	ctrlPrimeMgr.setForDateDebutPrime(est.getDaDebValeur());
	ctrlPrimeMgr.setForDateDebutValeur(est.getDaDebValeur());
	ctrlPrimeMgr.setForFactureComptabilise(true);
	int nbre = 0;
	try {
		nbre = ctrlPrimeMgr.getCount();
	} catch (Exception e) {
		e.printStackTrace();
		// A failed count is treated as no prime found.
		nbre = 0;
	}
	boolean result = false;
	if (nbre > 0) {
		result = true;
	}
	return result;
}
/**
 * Contrôle si un subside lié à la police du feu possède un motif de liquidation
 * @param s la session.
 * @param pf le police du feu à analyser
 * @return boolean <code>true</code> un tel subside existe 
 */
public boolean ctrlSubsideEnCoursPoliceFeu(BSession s, AJPoliceFeu pf) {
	boolean vReponse = false;
	AJModulePoliceFeuManager moduleMgr = new AJModulePoliceFeuManager();
	AJModulePoliceFeu module = null;
	AJSubsides subside = new AJSubsides();
	subside.setSession(s);
	moduleMgr.setSession(s);
	moduleMgr.setForIdDossier(pf.getIdDossier());
	try {
		moduleMgr.find();
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	// Stops at the first module whose subsidy dossier has a liquidation motif; one AJSubsides
	// object is reused for every retrieve.
	for (int i = 0; i < moduleMgr.size() && vReponse == false; i++) {
		module = (AJModulePoliceFeu) moduleMgr.getEntity(i);
		if (!JAUtil.isIntegerEmpty(module.getIdDossierSubside())) {
			subside.setIdDossier(module.getIdDossierSubside());
			try {
				subside.retrieve();
				if (!JAUtil.isDecimalEmpty(subside.getIdMotifLiquidationSubside())) {
					vReponse = true;
				}
			} catch (Exception e) {
				// A module whose subsidy cannot be read is skipped, and the loop goes on with the
				// next one.
				e.printStackTrace();
			}
		}
	}
	
	return vReponse;
}
/**
 * Contrôle si un subside à été accordé au propriètaire pour l'objet de l'anonce
 * @param s la session.
 * @param pf le police du feu à analyser
 * @return boolean <code>true</code> le subside existe 
 */
public boolean ctrlSubsidePoliceFeu(BSession s, AJPoliceFeu pf) {
	boolean vReponse = false;
	AJModulePoliceFeuManager moduleMgr = new AJModulePoliceFeuManager();
	AJModulePoliceFeu module = null;
	moduleMgr.setSession(s);
	moduleMgr.setForIdDossier(pf.getIdDossier());
	try {
		moduleMgr.find();
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	// Any module with a filled subsidy dossier id is enough; the subsidy itself is not read.
	for (int i = 0; i < moduleMgr.size() && vReponse == false; i++) {
		module = (AJModulePoliceFeu) moduleMgr.getEntity(i);
		if (!JAUtil.isIntegerEmpty(module.getIdDossierSubside())) {
			vReponse = true;
		}
	}
	return vReponse;
}
/**
 * Retourne une nouvelle estimation
 * @return brisaren.bambou.db.estimation.AJEstimation
 */
public AJEstimation getEstimation() {
	// Returns a new empty estimation each time, not the one given to setEstimation.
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
 * Retourne un nouveau subside
 * @return brisaren.bambou.db.subside.AJSubsides
 */
public AJSubsides getSubside() {
	AJSubsides su = new AJSubsides();
	return su;
}
/**
 * Mise à jour du champ de réception de l'attestation avec une valeur vide
 * @param s
 * @param pf
 */
public boolean majReceptionAttestationPF(BSession s, AJPoliceFeu pf) {
	pf.setCsReceptionAttestation("");
	try {
		// The after-update hooks are turned off only for this update. If update throws, the flag
		// stays false on pf.
		pf.wantCallMethodAfter(false);
		pf.update();
		pf.wantCallMethodAfter(true);
		return true;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return false;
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
/**
 * setSubside method comment.
 */
public void setSubside(AJSubsides newSubside) {
	subside = newSubside;
}
}
