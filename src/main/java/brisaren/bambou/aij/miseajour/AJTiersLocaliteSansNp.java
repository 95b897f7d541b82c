/*
 * Re-saves every tiers returned by AJTiersAdresseMajManager, with no tiers filter set. Each tiers
 * is loaded through an AJTiersEcran and update is called without changing any field here, so any
 * change that is written comes from that entity's own retrieve and update. The job runs from main
 * with its own session and exits with status 0 whatever happens.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.db.tiers.AJTiersEcran;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenServer;

public class AJTiersLocaliteSansNp {

    public static void main(String[] args) {

        try {
            System.out.println("start");
            AJTiersLocaliteSansNp myMAJ = new AJTiersLocaliteSansNp();
			BISession session;
			session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME","PASSWORD");
            myMAJ.majLocalite(session);
            System.out.println("end");
        } catch (Exception e) {
            e.printStackTrace();
        }
		finally {
			System.exit(0);
		}

    }



	public void majLocalite(BISession session) {

        try {
            System.out.println("Mise à jour des tiers");
	        
	        AJTiersAdresseMajManager majTiersManager = new AJTiersAdresseMajManager();
	     	majTiersManager.setISession(session);
            
	        // One screen entity is reused for all tiers: each turn sets its id and retrieves,
	        // which replaces the previous tiers' values before the update.
	        AJTiersEcran tiersEcran = new AJTiersEcran();
	        tiersEcran.setISession(session);
			AJTiers tiers = null;
	     
			majTiersManager.setISession(session);
	       	majTiersManager.find(0);
            
    	   	System.out.println("Le manager contient : " + majTiersManager.size() + " enregistrements");       

	        // An exception on any tiers is caught outside the loop, so all the tiers after it are
	        // skipped.
	        try {
	        	for (int i = 0; i < majTiersManager.size(); i++) {
	        		tiers = ((AJTiers)majTiersManager.getEntity(i));
	        		tiersEcran.setIdTiers(tiers.getIdTiers());
	        		tiersEcran.retrieve();
	        		tiersEcran.update();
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
