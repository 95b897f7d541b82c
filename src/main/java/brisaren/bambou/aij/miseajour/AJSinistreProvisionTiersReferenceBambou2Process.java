/*
 * Fills the provision tiers of claims from their reference tiers. _executeProcess loads the claims
 * selected with a radiation date filter of "0". For each claim whose provision tiers id is "0", it
 * copies the reference tiers id into that field and updates the claim when flagMaj is set, with
 * entity hooks and validation switched off. Commits are made on the shared transaction every
 * nbrCommit claims, and the loop stops once more than nbrToRead claims have been seen. Transaction
 * errors end the run with false, while exceptions roll back, close the transaction and are logged.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.sinistre.AJSinistreManager;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;

public class AJSinistreProvisionTiersReferenceBambou2Process extends FWProcess {
	private boolean flagMaj = true;
	private int nbrCommit = 100;
	private int nbrToRead = 100000;

public AJSinistreProvisionTiersReferenceBambou2Process() {
	super();
}

public AJSinistreProvisionTiersReferenceBambou2Process(FWProcess parent) {
	super(parent);
}

public AJSinistreProvisionTiersReferenceBambou2Process(BSession session) {
	super(session);
}

protected void _executeCleanUp() {
}

protected boolean _executeProcess() {
	AJSinistreManager sinistreManager = new AJSinistreManager();
	sinistreManager.setSession(getSession());
	sinistreManager.changeManagerSize(0);
	sinistreManager.wantLoadPrimaryKeyOnly(false);

	sinistreManager.setForDateRadiation("0");

	AJSinistre sinistre = null;
	try {
		long time = System.currentTimeMillis();
		long timeTmp = System.currentTimeMillis();

		long afterAdd = 0;
		long afterCommit = 0;
	
		int counter = 0;
		int commitCounter = getNbrCommit();
		
		sinistreManager.find(getTransaction());

		for (int i = 0; i < sinistreManager.size(); i++) {

			sinistre = (AJSinistre) sinistreManager.getEntity(i);
			

			// Only claims still holding "0" are changed, but every claim, changed or not, counts
			// toward the commit batch and the read cap.
			if (sinistre.getIdTiersProvision().equalsIgnoreCase("0")) {
				sinistre.setIdTiersProvision(sinistre.getIdTiersReference());
				
				// Hooks are switched off only on claims about to be updated, so the update writes
				// the copied id without running the before, after or validate logic.
				sinistre.wantCallMethodAfter(false);
				sinistre.wantCallMethodBefore(false);
				sinistre.wantCallValidate(false);

				if (isFlagMaj()) {
					sinistre.update(getTransaction());
				}
			}

			afterAdd = System.currentTimeMillis();
			
			// Errors are checked after every claim, and the method returns here without calling
			// rollback on the pending batch.
			if (getTransaction().hasErrors()) {
				getMemoryLog().logStringBuffer(
					getTransaction().getErrors(),
					"Detail facture");
				getMemoryLog().logMessage(
					"Erreurs avant commit",
					"401004",
					"Detail facture");
				return false;
			}

			// With nbrCommit 100 the counter reaches 0 on the 100th claim, which triggers the
			// commit and a reset to the batch size.
			if (--commitCounter <= 0) {

				getTransaction().commit();

				afterCommit = System.currentTimeMillis();

				System.out.println(
					""
						+ nbrCommit
						+ " sinistres traîtés en "
						+ ((afterCommit - time) / 60000.0f)
						+ " min. Committed jusqu'au sinistre no "
						+ sinistre.getIdDossier());

				commitCounter = getNbrCommit();
			}
			
			counter++;
			if (counter > nbrToRead) {
				break;
			}
		}

		// After a normal loop end, the remaining partial batch is committed and the transaction is
		// closed.
		if (commitCounter > 0 && !getTransaction().hasErrors()) {
			
			getTransaction().commit();
			getTransaction().closeTransaction();

			afterCommit = System.currentTimeMillis();

			System.out.println(
				""
					+ nbrCommit
					+ " sinistres traîtés en "
					+ ((afterCommit - time) / 60000.0f)
					+ " min. Committed jusqu'au sinistre no "
					+ sinistre.getIdDossier());

			}
		
	} catch (Exception e) {
		try {
			getTransaction().rollback();
			getTransaction().closeTransaction();
		} catch (Exception k) {
			k.printStackTrace();
		}

		getMemoryLog().logMessage(e.getMessage(), "401004", "Détail facture");
	}

	return !isOnError();
}

/**
 * Picks the e-mail subject label according to whether the memory log holds errors.
 */
protected String getEMailObject() {
	String obj;
	if (getMemoryLog().hasErrors()) {
		obj = getSession().getLabel("LABEL_MAJ_1004");
	} else {
		obj = getSession().getLabel("LABEL_MAJ_1005");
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
/**
 * Runs on the update queue, whereas the policy intervenant process uses the short read queue.
 */
@Override
public BrisarenJobQueue jobQueue() {
    return BrisarenJobQueue.UPDATE_SHORT;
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
