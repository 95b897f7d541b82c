package brisaren.bambou.checker;

import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.policefeu.AJPoliceFeu;
import brisaren.globall.db.BSession;

/**
 * Operations a client-specific checker provides; AJCheckerBuilder returns an implementation chosen
 * by the client reference.
 */
public interface IAJChecker
{
	/**
	 * Création d'une estimation d'opposition
	 * @param session
	 * @param est
	 */
	public boolean crtEstimationOpposition(BSession session, AJEstimation est);
	/**
	 * Contrôle des conditions d'annonce d'une police du feu (ACE)
	 * @param session la session.
	 * @param pf le police du feu à analyser
	 * @return boolean <code>true</code> un type de dossier existe 
	 */
	public boolean ctrlConditions(BSession session, AJPoliceFeu pf);
	/**
	 * Contrôle si une prime à été facturé pour un période précédent nouvel estimation.
	 * @param session la session.
	 * @return boolean <code>true/false</code> le contrôle
	 */
	public boolean ctrlPrime(BSession session, AJEstimation est);
	/**
	 * Contrôle si un propriètaire dispose d'un subside en cours
	 * @param session la session.
	 * @param pf le police du feu à analyser
	 * @return boolean <code>true</code> le subside existe 
	 */
	public boolean ctrlSubsideEnCoursPoliceFeu(BSession session, AJPoliceFeu pf);
	/**
	 * Contrôle si un subside à été accordé au propriètaire pour l'objet de l'anonce
	 * @param session la session.
	 * @param pf le police du feu à analyser
	 * @return boolean <code>true</code> le subside existe 
	 */
	public boolean ctrlSubsidePoliceFeu(BSession session, AJPoliceFeu pf);
	/**
	 * Mise à jour du champ de réception de l'attestation avec une valeur vide
	 * @param session
	 * @param pf
	 */
	public boolean majReceptionAttestationPF(BSession session, AJPoliceFeu pf);
}
