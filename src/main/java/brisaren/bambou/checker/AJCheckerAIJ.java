package brisaren.bambou.checker;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.globall.db.BSession;

/**
 * Checker propre au client AIJ.
 */
public class AJCheckerAIJ extends AJCommonChecker implements IAJChecker {

/**
 * AJCheckerAIJ constructor comment.
 */
public AJCheckerAIJ(BSession s, AJEstimation e) {
	super();
	setSession(s);
	setEstimation(e);
}
/**
 * AJCheckerAIJ constructor comment.
 */
public AJCheckerAIJ(BSession s, AJPoliceFeu pf) {
	// This constructor stores neither the session nor the fire-police record, so getSession
	// returns null on a checker built this way.
	super();
}
/**
 * AJCheckerAIJ constructor comment.
 */
public AJCheckerAIJ(BSession s, AJSubsides su) {
	super();
	setSession(s);
	setSubside(su);
}
	/**
	 * Code values given to the new opposition estimation as its type and motif.
	 */
	public static final String CS_MOTIF_ESTIMATION_OPPOSITION = "100591";
	public static final String CS_TYPE_ESTIMATION_OPPOSITION = "100590";
/**
 * Création d'une estimation d'opposition
 * @param session
 * @param est l'estimation d'origine
 * @return boolean <code>true</code> l'opposition a été créée sans erreur
 */
public boolean crtEstimationOpposition(BSession session, AJEstimation est) {
	
	// The opposition uses the session passed in as argument, or the checker's own session if none is given.
	AJEstimation opposition = new AJEstimation();
	opposition.setSession(session != null ? session : getSession());
	opposition.setIdType(CS_TYPE_ESTIMATION_OPPOSITION);
	opposition.setIdMotifEstimation(CS_MOTIF_ESTIMATION_OPPOSITION);
	// Only the announcement means, the start date, the tiers, the building and the estimation tier
	// are copied from the original estimation.
	opposition.setIdMoyenAnnonceEstimation(est.getIdMoyenAnnonceEstimation());
	opposition.setDaDebRecEstimation(est.getDaDebRecEstimation());
	opposition.setIdTiers(est.getIdTiers());
	opposition.setIdBatimentInterne(est.getIdBatimentInterne());
	opposition.setEstimationTier(est.getEstimationTier());
	
	try {
		// An exception here is printed and the creation is reported as failed.
		opposition.add();
	} catch (Exception ex) {
		ex.printStackTrace();
		return false;
	}
	
	boolean _retour;
	if (!opposition.hasErrors()) {
		_retour = true;
	} else {
		_retour = false;
	}	
	return _retour;
}
/**
 * Contrôle des conditions d'annonce d'une police du feu (ACE)
 * @param s la session.
 * @param pf le police du feu à analyser
 * @return boolean <code>true</code> un type de dossier existe 
 */
public boolean ctrlConditions(BSession s, AJPoliceFeu pf) {
	return super.ctrlConditions(s, pf);
}
/**
 * Contrôle si une prime a été facturée pour l'estimation
 * @return boolean
 * @param s brisaren.globall.db.BSession
 * @param est brisaren.bambou.db.estimation.AJEstimation
 */
public boolean ctrlPrime(BSession s, AJEstimation est) {
	return super.ctrlPrime(s, est);
}
/**
 * Contrôle si un subside à été accordé au propriètaire pour l'objet de l'anonce
 * @param s la session.
 * @param pf le police du feu à analyser
 * @return boolean <code>true</code> le subside existe 
 */
public boolean ctrlSubsidePoliceFeu(BSession s, AJPoliceFeu pf) {
	return super.ctrlSubsidePoliceFeu(s, pf);
}
/**
 * Contrôle si un propriètaire dispose d'un subside en cours
 * @param s la session.
 * @param pf le police du feu à analyser
 * @return boolean <code>true</code> le subside existe 
 */
public boolean ctrlSubsideEnCoursPoliceFeu(BSession s, AJPoliceFeu pf) {
	return super.ctrlSubsideEnCoursPoliceFeu(s, pf);
}
/**
 * Mise à jour du champ Réception de l'attestation
 * @param s
 * @param pf
 */
public boolean majReceptionAttestationPF(BSession s, AJPoliceFeu pf) {
	return super.majReceptionAttestationPF(s, pf);
}
}
