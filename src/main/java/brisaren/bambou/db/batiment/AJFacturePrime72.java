/*
 * Extends the invoice-premium entity so that one result-set row fills both the invoice and five
 * related entities: detail, object, building, policy and policy relation. After a retrieve, the
 * hook reads each related entity from the same statement and retrieves it in the same transaction.
 * The getters then hand out those loaded objects.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BStatement;

public class AJFacturePrime72 extends AJFacturePrime {
	
	private AJRelationPolice relation = null;
	private AJObjet objet = null;
	private AJBatiment batiment = null;
	private AJDetailFacture detail = null;
	private AJPoliceAssurance police = null;
	
	/**
	 * The five related entities are each built the same way: marked as loaded from a manager,
	 * filled from the current row with read, then retrieved in the statement's transaction. An
	 * exception from any of them stops the sequence, so the entities after it stay as they were.
	 */
	protected void _afterRetrieveWithResultSet(BStatement statement) throws Exception {
		this.detail = new AJDetailFacture();
		this.detail.setLoadedFromManager(true);
		this.detail.read(statement);		
		this.detail.retrieve(statement.getTransaction());
		
		this.objet = new AJObjet();
		this.objet.setLoadedFromManager(true);
		this.objet.read(statement);
		this.objet.retrieve(statement.getTransaction());
				
		this.batiment = new AJBatiment();
		this.batiment.setLoadedFromManager(true);
		this.batiment.read(statement);
		this.batiment.retrieve(statement.getTransaction());
				
		this.police = new AJPoliceAssurance();
		this.police.setLoadedFromManager(true);
		this.police.read(statement);
		this.police.retrieve(statement.getTransaction());
				
		this.relation = new AJRelationPolice();
		this.relation.setLoadedFromManager(true);
		this.relation.read(statement);
		this.relation.retrieve(statement.getTransaction());
		
		// The call-after flag is turned off only for this object's own retrieve and turned back on
		// afterwards; if retrieve throws, the flag stays off.
		wantCallMethodAfter(false);
		setLoadedFromManager(true);
		retrieve(statement.getTransaction());
		wantCallMethodAfter(true);

	}

	public AJBatiment getBatiment() {
		return batiment;
	}

	public AJDetailFacture getDetail() {
		return detail;
	}

	public AJObjet getObjet() {
		return objet;
	}

	public AJPoliceAssurance getPolice() {
		return police;
	}

	public AJRelationPolice getRelation() {
		return relation;
	}

	public void setBatiment(AJBatiment newBatiment) {
		batiment = newBatiment;
	}

	public void setDetail(AJDetailFacture newDetail) {
		detail = newDetail;
	}

	public void setObjet(AJObjet newObjet) {
		objet = newObjet;
	}

	public void setPolice(AJPoliceAssurance newPolice) {
		police = newPolice;
	}

	public void setRelation(AJRelationPolice newRelation) {
		relation = newRelation;
	}

}
