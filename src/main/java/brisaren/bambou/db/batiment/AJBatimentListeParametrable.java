/*
 * Extends the building entity with three computed totals: the surcharges of the building's
 * objects, the claims paid, and the net subsidies of its objects. The objects come from a cached
 * AJObjetManager that getObjetManager reloads when the building id changes, and both
 * getTotalSurprime and getTotalSubsidePaye read from it. Each total getter queries through the
 * entity's session and sums the amounts as BigDecimal starting from 0.00. It then stores the
 * string in its field and returns it, so a value given to a setter is replaced on the next getter
 * call.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.db.subside.AJSubsidesManager;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AJBatimentListeParametrable extends AJBatiment implements
		Serializable {

	private String totalSurprime = new String();
	private String totalSinistrePaye = new String();
	private String totalSubsidePaye = new String();
	private AJObjetManager objetManager = null;

	public AJObjetManager getObjetManager(BSession session) {

		if (objetManager == null) {
			objetManager = new AJObjetManager();
		}
		// Reloads when JAUtil.isIntegerEmpty finds the building id empty, or when the id differs
		// from the manager's current filter. For an unchanged non-empty id, the earlier result is
		// reused without a query.
		if (JAUtil.isIntegerEmpty(getIdBatimentInterne().trim())
				|| (!getIdBatimentInterne().equals(
						objetManager.getForIdBatimentInterne()))) {
			objetManager.setSession(getSession());
			objetManager.setForIdBatimentInterne(getIdBatimentInterne());

			try {
				objetManager.find();
			} catch (Exception e) {
				// After a failed find, the manager is replaced by an empty one. Its filter is then
				// empty, so the next call with a non-empty id queries again.
				objetManager = new AJObjetManager();
			}

		}
		return objetManager;
	}

	/**
	 * Returns the totalSinistrePaye.
	 * 
	 * @return String
	 */
	public String getTotalSinistrePaye() throws Exception {
		AJSinistreManager sinistreMgr = new AJSinistreManager();
		AJSinistre sinistre = new AJSinistre();

		sinistreMgr.setSession(getSession());
		sinistreMgr.setForIdBatiment(getIdBatimentInterne());
		// Any failure of the claim query is thrown on to the caller.
		sinistreMgr.find();

		// Starting from 0.00 keeps at least two decimals in the result: no claims gives 0.00, and
		// amounts of 100.5 and 20 give 120.50.
		BigDecimal totalMtTotalPaye = JAUtil.createBigDecimal("0.00");
		for (int i = 0; i < sinistreMgr.size(); i++) {
			sinistre = (AJSinistre) sinistreMgr.getEntity(i);
			totalMtTotalPaye = totalMtTotalPaye.add(JAUtil
					.createBigDecimal(sinistre.getTotalPayeArrondi()));

		}
		totalSinistrePaye = totalMtTotalPaye.toString();

		return totalSinistrePaye;
	}

	/**
	 * Returns the totalSubsidePaye.
	 * 
	 * @return String
	 */
	public String getTotalSubsidePaye() throws Exception {
		AJSubsidesManager subsideMgr = new AJSubsidesManager();
		AJSubsides subside = null;
		subsideMgr.setSession(getSession());
		AJObjet objet = null;

		BigDecimal totalMtTotalPaye = JAUtil.createBigDecimal("0.00");
		// Walks the building's objects with a single subsidy manager, switching its object filter
		// and calling find again for each object. A building with three objects therefore runs
		// three subsidy queries.
		for (int i = 0; i < getObjetManager(getSession()).size(); i++) {
			objet = (AJObjet) getObjetManager(getSession()).getEntity(i);
			subsideMgr.setForIdObjetInterne(objet.getIdObjetInterne());
			subsideMgr.find();
			for (int j = 0; j < subsideMgr.size(); j++) {
				subside = (AJSubsides) subsideMgr.getEntity(j);
				totalMtTotalPaye = totalMtTotalPaye.add(JAUtil
						.createBigDecimal(subside.getTotalNetSubside()));
			}
		}
		totalSubsidePaye = totalMtTotalPaye.toString();
		return totalSubsidePaye;
	}

	/**
	 * Returns the totalSurprime.
	 * 
	 * @return String
	 */
	public String getTotalSurprime() {

		AJObjet objet = new AJObjet();
		BigDecimal totalMtTotalSurtaxe = JAUtil.createBigDecimal("0.00");
		// Adds up the surcharge amount of every loaded object. A failed object load leaves the
		// list empty and the total at 0.00.
		for (int i = 0; i < getObjetManager(getSession()).size(); i++) {
			objet = (AJObjet) getObjetManager(getSession()).getEntity(i);
			totalMtTotalSurtaxe = totalMtTotalSurtaxe.add(JAUtil
					.createBigDecimal(objet.getMontantSurtaxe()));
		}

		totalSurprime = totalMtTotalSurtaxe.toString();
		return totalSurprime;
	}

	/**
	 * Sets the objetManager.
	 * 
	 * @param newObjetManager
	 *            The objetManager to set new objetManager
	 */
	public void setObjetManager(AJObjetManager newObjetManager) {
		objetManager = newObjetManager;
	}

	/**
	 * Sets the totalSinistrePaye.
	 * 
	 * @param newTotalSinistrePaye
	 *            The totalSinistrePaye to set new totalSinistrePaye
	 */
	public void setTotalSinistrePaye(String newTotalSinistrePaye) {
		totalSinistrePaye = newTotalSinistrePaye;
	}

	/**
	 * Sets the totalSubsidePaye.
	 * 
	 * @param newTotalSubsidePaye
	 *            The totalSubsidePaye to set new totalSubsidePaye
	 */
	public void setTotalSubsidePaye(String newTotalSubsidePaye) {
		totalSubsidePaye = newTotalSubsidePaye;
	}

	/**
	 * Sets the totalSurprime.
	 * 
	 * @param newTotalSurprime
	 *            The totalSurprime to set new totalSurprime
	 */
	public void setTotalSurprime(String newTotalSurprime) {
		totalSurprime = newTotalSurprime;
	}

}
