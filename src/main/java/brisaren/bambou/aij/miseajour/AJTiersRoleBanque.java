/*
 * Gives each tiers selected between the bounds "1" and "999" a role of type "100015" when it does
 * not already have one. For every tiers, a fresh role manager looks up existing roles of that
 * type, and only an empty result leads to adding a new role with a fixed start date. Because of
 * that check, running the job again adds nothing to tiers that already hold the role. The job runs
 * from main with its own session and exits with status 0.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.tiers.AJRoleTiers;
import brisaren.bambou.db.tiers.AJRoleTiersManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.db.tiers.AJTiersManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BrisarenServer;

public class AJTiersRoleBanque {

	/**
	 * Constructeur de AJTiersRoleBanque.
	 */
	public AJTiersRoleBanque() {
		super();
	}

	public void crtRoleBanque(BISession session) {
	
	    try {
	        System.out.println("création des rôles banque");
	        
	        AJRoleTiers role= new AJRoleTiers(); 
	        role.setISession(session);
	        AJRoleTiersManager roleManager=new AJRoleTiersManager();
	        roleManager.setISession(session);
	        
 	        AJTiers tiers = null;
	     
	        AJTiersManager manager = new AJTiersManager();
	        manager.setISession(session);

	        manager.setFromIdTiers("1");
	        manager.setFromIdTiersA("999");
	       	manager.find(0);
     
	       	System.out.println("Le manager contient : " + manager.size() + " enregistrements");       

	        // Any exception, including one from add, is caught outside the loop, so all remaining
	        // tiers are skipped.
	        try {
	        	for (int i = 0; i < manager.size(); i++) {
	        		tiers = ((AJTiers)manager.getEntity(i));
	        		// A new manager on each turn keeps the filters and results of the previous
	        		// tiers out of this lookup.
	        		roleManager=new AJRoleTiersManager();
	        		roleManager.setISession(session);
	        		roleManager.setForIdTiers(tiers.getIdTiers());
	        		roleManager.setForIdType("100015");
	        		roleManager.find();
	        		if (roleManager.size()==0){
	        			role= new AJRoleTiers();
	        			role.setISession(session);
	        			role.setIdTiers(tiers.getIdTiers());
	        			role.setIdType("100015");
	        			role.setDateDebut("12092002");
	        			role.add();
	        			// i is the position in the result list, not the tiers id.
	        			System.out.println("Enregistrement : " + i + " créé");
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

	public static void main(String[] args) {
	
	    try {
	        System.out.println("start");
	        AJTiersRoleBanque myMAJ = new AJTiersRoleBanque();
			BISession session;
			session = BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("USERNAME","PASSWORD");
	        myMAJ.crtRoleBanque(session);
	        System.out.println("end");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		finally {
			System.exit(0);
		}
	}
}
