/*
 * Recomputes and stores the number of intervenants for every insurance policy the manager loads.
 * _executeProcess loads the policies and counts the matching relation rows for each one through a
 * single relation manager that it reuses. It then reloads the policy, writes the count into it and
 * updates it when flagMaj is set. Work is committed on the shared transaction in batches of
 * nbrCommit policies, and the loop stops once more than nbrToRead policies have been handled.
 * Transaction errors end the run with false, while exceptions roll back, close the transaction and
 * are written to the memory log, whose error state also picks the e-mail subject.
 */
package brisaren.bambou.aij.miseajour;

import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJPoliceAssuranceManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;

public class AJPoliceIntervenantBambou2Process extends FWProcess
{
	/**
	 * Batch size: the transaction is committed each time this many policies have been processed,
	 * and the same number is printed in the progress line.
	 */
	private int nbrCommit = 100;
	/**
	 * Read cap, checked after each policy; because the test is counter > nbrToRead, the default of
	 * 100000 lets 100001 policies through before the loop breaks.
	 */
	private int nbrToRead= 100000;
	/**
	 * When false, counts are still computed and set on each policy, but no policy is updated.
	 */
	private boolean flagMaj=true;

public AJPoliceIntervenantBambou2Process()
{
}

public AJPoliceIntervenantBambou2Process(FWProcess parent)
{
	super(parent);
}

public AJPoliceIntervenantBambou2Process(BSession session)
{
	super(session);
}

protected void _executeCleanUp()
{
}

protected boolean _executeProcess()
{
	AJPoliceAssuranceManager policeManager = new AJPoliceAssuranceManager();
	policeManager.setSession(getSession());
	policeManager.changeManagerSize(0);
	policeManager.wantLoadPrimaryKeyOnly(false);
	
	AJRelationPoliceManager relationManager = new AJRelationPoliceManager();
	relationManager.setSession(getSession());
	relationManager.changeManagerSize(0);
	
	AJPoliceAssurance police = null;
	try {
		long time = System.currentTimeMillis();
		long timeTmp = System.currentTimeMillis();

		long afterAdd = 0;
		long afterCommit = 0;
	
		int counter = 0;
		int commitCounter = getNbrCommit();
		
		policeManager.find(getTransaction());

		for (int i = 0; i < policeManager.size(); i++) {

			police = (AJPoliceAssurance) policeManager.getEntity(i);
			
			// Trouver le nombre d'intervenants
			relationManager.setForIdPolice(police.getIdPoliceInterne());
			// The same relation manager serves every policy, so all three filters are set again
			// here before each count.
			relationManager.setForIdSelectionPolice("1");
			relationManager.setForDateFin("0");
			
			int nbr = relationManager.getCount();

			police.wantCallMethodAfter(false);
			police.wantCallMethodBefore(false);
			police.wantCallValidate(false);
			
			// The policy is read again just before the new count is set, so the value is applied
			// to the freshly retrieved row rather than to the copy loaded by find.
			police.retrieve(getTransaction());
			police.setNbrIntervenant(new Integer(nbr).toString());
			
			if (isFlagMaj()) {
				police.update(getTransaction());
			}

			afterAdd = System.currentTimeMillis();
			
			if (getTransaction().hasErrors()) {
				getMemoryLog().logStringBuffer(getTransaction().getErrors(), "Police");
				getMemoryLog().logMessage("Erreurs avant commit", "401004", "Police");
				return false;
			}

			// Pre-decrement: with nbrCommit 100 the counter goes 99, 98 and so on down to 0, so
			// the commit fires on the 100th policy and the counter is reset to the batch size.
			if (--commitCounter <= 0) {

				getTransaction().commit();

				afterCommit = System.currentTimeMillis();

				// Elapsed time is measured from the start of the run, so it is cumulative; for
				// example, 90000 ms prints as 1.5 min.
				System.out.println(
					""
						+ nbrCommit
						+ " polices traîtées en "
						+ ((afterCommit - time) / 60000.0f)
						+ " min. Committed jusqu'à la police no "
						+ police.getIdPoliceInterne());

				commitCounter = getNbrCommit();
			}
			
			counter++;
			if (counter > nbrToRead) {
				break;
			}
		}

		// With a positive nbrCommit, commitCounter is always above zero after a normal loop end,
		// so the remaining partial batch is committed here whenever no error is pending.
		if (commitCounter > 0 && !getTransaction().hasErrors()) {
			
			getTransaction().commit();
			getTransaction().closeTransaction();

			afterCommit = System.currentTimeMillis();

			System.out.println(
				""
					+ nbrCommit
					+ " polices traîtées en "
					+ ((afterCommit - time) / 60000.0f)
					+ " min. Committed jusqu'à la police no "
					+ police.getIdPoliceInterne());

			}
		
	} catch (Exception e) {
		try {
			getTransaction().rollback();
			getTransaction().closeTransaction();
		} catch (Exception k) {
			k.printStackTrace();
		}

		getMemoryLog().logMessage(e.getMessage(), "401004", "Polices");
	}

    return !isOnError();
}

/**
 * Chooses the e-mail subject label according to whether the memory log recorded errors during the
 * run.
 */
protected String getEMailObject() {
	String obj;
	if (getMemoryLog().hasErrors()) {
		obj = getSession().getLabel("LABEL_MAJ_1002");
	} else {
		obj = getSession().getLabel("LABEL_MAJ_1003");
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

public void setFlagMaj(boolean newFlagMaj) {
	flagMaj = newFlagMaj;
}

public void setNbrCommit(int newNbrCommit) {
	nbrCommit = newNbrCommit;
}

public void setNbrToRead(int newNbrToRead) {
	nbrToRead = newNbrToRead;
}

@Override
public BrisarenJobQueue jobQueue() {
	return BrisarenJobQueue.READ_SHORT;
}
}
