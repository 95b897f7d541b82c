/*
 * Batch process that recounts the objects attached to each building and stores the count on the
 * building. It loads every building key from AJBatimentManagerBambou2 and, for each one, queries
 * AJObjetManager by internal building id. It writes the count, and the single object's id when the
 * count is exactly one. It commits every nbrCommit buildings and stops after nbrToRead. With
 * flagMaj false it does everything except the update. Errors go to the memory log, which also
 * decides the e-mail subject label.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;

public class AJBatimentBambou2Process extends FWProcess {

	private boolean flagMaj = true;
	private int nbrCommit = 100;
	private int nbrToRead = 100000;

public AJBatimentBambou2Process() {
	super();
}

public AJBatimentBambou2Process(FWProcess parent) {
	super (parent);
}

public AJBatimentBambou2Process(BSession session){
	super(session);
}

protected void _executeCleanUp() {
}

protected boolean _executeProcess() {
	AJBatimentManagerBambou2 batimentManager = new AJBatimentManagerBambou2();
	batimentManager.setSession(getSession());
	batimentManager.changeManagerSize(0);
	// Only keys are loaded here, which is why each building is retrieved in full before its fields
	// are changed.
	batimentManager.wantLoadPrimaryKeyOnly(true);
	
	AJObjetManager objetManager = new AJObjetManager();
	objetManager.setSession(getSession());
	objetManager.changeManagerSize(0);

	AJBatiment batiment = null;
	AJObjet objet = null;
			
	try {
		long afterAdd = 0;
		long afterCommit = 0;
		long time = System.currentTimeMillis();
		
		int counter = 0;
		int commitCounter = getNbrCommit();
		
		batimentManager.find(getTransaction());
		
		for (int i = 0; i < batimentManager.size(); i ++) {
			batiment = (AJBatiment)batimentManager.getEntity(i);		
			
			objetManager.setForIdBatimentInterne(batiment.getIdBatimentInterne());
			objetManager.find(getTransaction());
			int nbr = objetManager.size();
			
			// Turning off the before/after hooks and validation makes the update write the new
			// counts without running that entity logic.
			batiment.wantCallMethodAfter(false);
			batiment.wantCallMethodBefore(false);
			batiment.wantCallValidate(false);

			batiment.retrieve(getTransaction());
			
			batiment.setNbrObjet(new Integer(nbr).toString());
			// Reset to "0" first, so a building that now has zero or several objects does not keep
			// the id from an earlier run.
			batiment.setNbrObjetId("0");
			if(nbr == 1) {
				objet = (AJObjet)objetManager.getEntity(0);
				batiment.setNbrObjetId(objet.getIdObjetInterne());	
			}
			
			if(isFlagMaj()) {
				batiment.update(getTransaction());
			}
			
			afterAdd = System.currentTimeMillis();
										
			// Errors stop the whole run with false and no commit of the current batch; batches
			// already committed stay in the database.
			if(getTransaction().hasErrors()) {
				getMemoryLog().logStringBuffer(getTransaction().getErrors(),"Bâtiment");
				getMemoryLog().logMessage("Erreurs avant commit","401004","Bâtiment");
				return false;
							
			} 
			commitCounter--;
			
			// With nbrCommit 100, the counter reaches zero on the 100th building, which triggers a
			// commit, a fresh transaction and a counter reset to 100.
			if(commitCounter <= 0) {
				getTransaction().commit();
				getTransaction().closeTransaction();
				getTransaction().openTransaction();
				commitCounter = getNbrCommit();
				afterCommit = System.currentTimeMillis();				
				System.out.println(nbrCommit + " bâtiments traîtés en " + ((afterCommit-time)/60000.0f) + " min. Committed jusqu'au bâtiment no " + batiment.getIdBatimentInterne());
			}
			
			counter++;
			// The counter is tested after the building is handled, so nbrToRead + 1 buildings are
			// processed; the default 100000 gives 100001.
			if(counter > nbrToRead) {
				break;
			}
			
		}
		// Commits the last partial batch. With nbrCommit 100 and 250 buildings, the final 50 are
		// committed here.
		if(commitCounter > 0 && !getTransaction().hasErrors()) {
			getTransaction().commit();
			getTransaction().closeTransaction();
			afterCommit = System.currentTimeMillis();				
			System.out.println(nbrCommit + " bâtiments traîtés en " + ((afterCommit-time)/60000.0f) + " min. Committed jusqu'au bâtiment no " + (batiment != null ? batiment.getIdBatimentInterne() : ""));
		}
	} catch (Exception e) {
		// Any exception rolls back the uncommitted batch and logs its message under the same code
		// as the other errors.
		try {
			getTransaction().rollback();
			getTransaction().closeTransaction();
		} catch (Exception k){
			k.printStackTrace();
		}
		getMemoryLog().logMessage(e.getMessage(),"401004","Bâtiment");
	}
	
	return !isOnError();
}
protected String getEMailObject() {
	String obj;

	// The subject label depends only on whether the memory log holds errors at the time of the
	// call.
	if(getMemoryLog().hasErrors()) {
		obj = getSession().getLabel("LABEL_MAJ_1000");
	} else {
		obj = getSession().getLabel("LABEL_MAJ_1001");
	}
	return obj;
}
public int getNbrCommit() {
	return nbrCommit;
}
public int getNbrToRead() {
	return nbrToRead;
}
public boolean isFlagMaj() {
	return flagMaj;
}
public BrisarenJobQueue jobQueue() {
	
	return BrisarenJobQueue.READ_SHORT;
}
public void setFlagMaj(boolean newFlagMaj) {
	flagMaj = newFlagMaj;
}
public void setNbrCommit(int newNbrCommit) {
	nbrCommit = newNbrCommit;
}
public void setNbrToRead(int newNbrToRead) {
	nbrToRead = newNbrToRead;
}
}
