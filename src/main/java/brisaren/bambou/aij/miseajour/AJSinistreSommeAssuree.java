/*
 * Repairs claims from 2002 whose insured amount is empty by resynchronising that amount. It also
 * fills the destination from the building type and the reserve from the estimate, then saves each
 * repaired claim with its own update call. A failed update on one claim is printed and the loop
 * moves on, while any other failure inside the loop ends it.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;

public class AJSinistreSommeAssuree {

	/**
	 * The static manager gets its session in main, and mySinistre gets the manager's session.
	 */
	private static AJSinistreManager manager = new AJSinistreManager();
	
	
public AJSinistreSommeAssuree() {
	super();
}
public static void main(String[] args) {
   
    System.out.println("start");
	manager.setSession(new BSession("BAMBOU"));
	AJSinistreSommeAssuree myMAJ = new AJSinistreSommeAssuree();
	myMAJ.sommeAssuree();
	System.out.println("end");
}
public void sommeAssuree() {
	try {
		System.out.println("mise à jour des sommes assurées");
		
		AJSinistre mySinistre = new AJSinistre();
	    mySinistre.setSession(manager.getSession());
		
		
		// Only claims with year 2002 are loaded, and the result has no size limit.
		manager.setForAnneeSinistre("2002");
		manager.find(BManager.SIZE_NOLIMIT);
		System.out.println(
			"Le manager contient : "
				+ manager.size()
				+ " enregistrements");
		  
		boolean miseAJour = false;
		int cpt=0;
		
		try {
			for (int i = 0; i < manager.size(); i++) {
				
				miseAJour = false;
				
				mySinistre = (AJSinistre) manager.getEntity(i);

			  	if (JAUtil.isIntegerEmpty(mySinistre.getMtAssure())) {
					mySinistre._synchroSommeAssuree(null);
					miseAJour = true;
				}

				// The destination is filled on every claim where it is empty, but it is saved only
				// when the insured amount was also empty, because update runs only when miseAJour
				// is true.
				if (JAUtil.isIntegerEmpty(mySinistre.getIdDestination())) {
					mySinistre.setIdDestination(mySinistre.getBatiment().getIdType());
				}

				if(miseAJour){
					try {
						System.out.println("Préparation de la mise à jour du sinistre : " + mySinistre.getIdDossier());
						
						// The reserve falls back to the estimate only on claims that are about to
						// be saved.
						if (JAUtil.isIntegerEmpty(mySinistre.getMtSinistreReserve())) {
							mySinistre.setMtSinistreReserve(mySinistre.getMtSinistreEstime());
						}
														
						mySinistre.update();
						cpt++;
						System.out.println("Mise à jour du sinistre : "+mySinistre.getIdDossier()+" accomplie "+cpt);
						
					} catch (Exception e) {
						System.out.println("Erreur de mise à jour");
						e.printStackTrace();
					}
				}

			}
		} catch (Exception e) {
			System.out.println("Erreur de 2ème niveau ");
			e.printStackTrace();
		}
	} catch (Exception e) {
		System.out.println("Erreur de 1er niveau ");
		e.printStackTrace();
	}
}
}
