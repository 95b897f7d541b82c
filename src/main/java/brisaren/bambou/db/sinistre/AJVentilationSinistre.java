/*
 * Splits a claim's amount to pay across the objects of the claim's building and stores one amount
 * per object and dossier in table AJSPVMS. On insert, _beforeAdd picks the first building object
 * that has no row yet for the dossier, and _afterAdd adds zero-amount rows for the remaining
 * objects; both use ctrlRelationObjetVentilation to detect existing rows. _validate refuses
 * changes to an invoiced or liquidated claim unless bReprise is set, and checks that the rows'
 * total does not exceed the claim's net amount. _beforeDelete applies the same two status blocks.
 * getSinistre and getObjet cache the related records and reload them when their ids change.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JANumberFormatter;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;

public class AJVentilationSinistre 	extends BEntity 
									implements java.io.Serializable{
	private String idObjetInterne = new String();
	private String idDossier = new String();
	private String mtObjetSinistre = new String();
	private AJObjet objet = null;
	private AJSinistre sinistre = null;
	/**
	 * When true, _validate skips the invoiced and liquidated checks; _beforeDelete does not look
	 * at this flag.
	 */
	private boolean bReprise = false;
//------------------------------------------------------------------------------------------------
protected void _afterAdd(BTransaction transaction) throws Exception {
	AJObjetManager objetMgr = new AJObjetManager();
	objetMgr.setSession(getSession());
	// Objects are found through the internal building id of the claim loaded by getSinistre.
	objetMgr.setForIdBatimentInterne(getSinistre().getIdBatimentInterne());
	objetMgr.find(transaction);
	if (!objetMgr.hasErrors()) {
		AJObjet objet = new AJObjet();
		boolean vExiste = false;
		int nbreCree = 0;
		for (int i=0;i<objetMgr.size();i++){
			objet = (AJObjet)objetMgr.getEntity(i);
			// For example, if the building has objects A, B and C and the dossier already has a
			// row for A, rows with amount 0 are added for B and C.
			vExiste = ctrlRelationObjetVentilation(objet.getIdObjetInterne(),transaction);
			if (!vExiste) {
				nbreCree++;
				AJVentilationSinistre ventCree = new AJVentilationSinistre();
				ventCree.setSession(getSession());
				ventCree.setIdDossier(getIdDossier());
				ventCree.setIdObjetInterne(objet.getIdObjetInterne());
				ventCree.setMtObjetSinistre("0");
				// The before and after flags are turned off for this nested add and turned back on
				// after it, so the selection and zero-filling done here are not rerun for each
				// created row.
				ventCree.wantCallMethodBefore(false);
				ventCree.wantCallMethodAfter(false);
				ventCree.add(transaction);
				ventCree.wantCallMethodBefore(true);
				ventCree.wantCallMethodAfter(true);
			}
		}
	}
}
//------------------------------------------------------------------------------------------------
protected void _beforeAdd(
  BTransaction transaction) throws Exception {
	AJObjetManager objetMgr = new AJObjetManager();
	// Replaces any object id set by the caller with the first building object that has no row for
	// this dossier; if every object already has a row, the caller's object id is kept.
	objetMgr.setForIdBatimentInterne(getSinistre().getIdBatimentInterne());
	objetMgr.setSession(getSession());
	objetMgr.find(transaction);
	if (!objetMgr.hasErrors()) {
		AJObjet objet = new AJObjet();
		boolean vExiste = false;
		boolean vCree = false;
		// The loop stops at the first free object, so the order of the manager's result decides
		// which object is picked; with objects A, B and C and a row for A, B is chosen.
		for (int i=0;i<objetMgr.size() && !vCree;i++){
			objet = (AJObjet)objetMgr.getEntity(i);
			vExiste = ctrlRelationObjetVentilation(objet.getIdObjetInterne(),transaction);
			if (!vExiste) {
				setIdDossier(getIdDossier());
				setIdObjetInterne(objet.getIdObjetInterne());
				vCree = true;
			}
		}
	}

}
//------------------------------------------------------------------------------------------------
protected void _beforeDelete(
  BTransaction transaction)
 throws Exception {
	// Both checks run, so a claim that is both invoiced and liquidated gets two errors.
	if (getSinistre().getCodeMAJSinistre()){
		  _addError(transaction,"Impossible, le sinistre est déjà facturé");
	}
	if (!JAUtil.isPropertyEmpty(getSinistre().getDateLiquidation())) {
		_addError(transaction,"Impossible, le sinistre est liquidé");
	}
}
//------------------------------------------------------------------------------------------------
protected String _getTableName() {
	return "AJSPVMS";
 }
//------------------------------------------------------------------------------------------------
protected void _readProperties(brisaren.globall.db.BStatement statement)
   throws Exception {
	 idObjetInterne = statement.dbReadNumeric("OOBIDE");
     idDossier = statement.dbReadNumeric("DDOSID");
     mtObjetSinistre = statement.dbReadNumeric("VMSMON");
}
//------------------------------------------------------------------------------------------------
protected void _validate(brisaren.globall.db.BStatement statement) {
	// bReprise bypasses only these two status checks; the total check below always runs.
	if (!isBReprise()) {
		if (getSinistre().getCodeMAJSinistre()) {
			_addError(statement.getTransaction(),"Impossible, le sinistre est déjà facturé");
		}
		if (!JAUtil.isPropertyEmpty(getSinistre().getDateLiquidation())) {
			_addError(statement.getTransaction(),"Impossible, le sinistre est liquidé");
		}
	}
	AJVentilationSinistreManager ventilationManager = new AJVentilationSinistreManager();
	ventilationManager.setSession(getSession());
	AJVentilationSinistre ventilation = null;
	ventilationManager.setForIdDossier(getIdDossier());
	// A failed find is only printed and is not added as an error on the statement.
	try {ventilationManager.findWithoutErrors(statement.getTransaction()); }
	catch (Exception e){ e.printStackTrace();}
	BigDecimal vTotalCumul = new BigDecimal(0.0);
	// When the dossier has no stored rows, the total check is skipped, so a first row is accepted
	// whatever its amount.
	if (ventilationManager.size()>0) {
			for (int i=0;i<ventilationManager.size();i++){
				ventilation= (AJVentilationSinistre)ventilationManager.getEntity(i);
				// The stored row for this object is left out and replaced by the in-memory amount
				// below, so an update is not counted twice; for example, stored rows A=100, B=50
				// and C=20, with C being edited to 30, give 100+50+30=180.
				if (!ventilation.getIdObjetInterne().equals(getIdObjetInterne()))
					vTotalCumul = vTotalCumul.add(new BigDecimal(ventilation.getMtObjetSinistre())); 
			}
			vTotalCumul = vTotalCumul.add(new BigDecimal(getMtObjetSinistre()));
			// compareTo returns 1 only when the total is strictly greater, so a total equal to the
			// net amount passes; 180 against a net amount of 170 adds the error.
			if (vTotalCumul.compareTo(new BigDecimal(getSinistre().getMtNetPaye()))==1){
				_addError(statement.getTransaction(),"Les montants ventilés sont plus élevés que le montant à payer");
			}
	}
}
//------------------------------------------------------------------------------------------------
protected void _writePrimaryKey(brisaren.globall.db.BStatement statement)
    throws Exception {
	  // The key is the object and dossier pair, so each object has at most one amount per dossier,
	  // which is the pair that ctrlRelationObjetVentilation looks for.
	  statement.writeKey("OOBIDE",this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"Identifiant objet interne"));
      statement.writeKey("DDOSID",this._dbWriteNumeric(statement.getTransaction(), getIdDossier(),"Identifiant du dossier"));      
}
//------------------------------------------------------------------------------------------------
protected void _writeProperties(brisaren.globall.db.BStatement statement)
    throws Exception {
    statement.writeField("OOBIDE",this._dbWriteNumeric(statement.getTransaction(), getIdObjetInterne(),"Identification objet interne"));
    statement.writeField("DDOSID",this._dbWriteNumeric(statement.getTransaction(), getIdDossier(),"Identifiant dossier"));
    statement.writeField("VMSMON",this._dbWriteNumeric(statement.getTransaction(), getMtObjetSinistre(),"Montant objet sinistre"));
}
//------------------------------------------------------------------------------------------------
public boolean ctrlRelationObjetVentilation(String newIdObjetInterne,BTransaction transaction) throws Exception {
	boolean vExiste = false;
	AJVentilationSinistreManager ventMgr = new AJVentilationSinistreManager();
	ventMgr.setSession(getSession());
	ventMgr.setForIdDossier(getIdDossier());
	ventMgr.find(transaction,0);
	// If the lookup reports errors, the method returns false, so a failed query reads as "no
	// existing row".
	if (!ventMgr.hasErrors()) {
		AJVentilationSinistre vent = new AJVentilationSinistre();
		// Stops at the first row whose object id equals the argument exactly, with case taken into
		// account.
		for (int i=0;i<ventMgr.size() && !vExiste ;i++){
			vent = (AJVentilationSinistre)ventMgr.getEntity(i);
			if (newIdObjetInterne.equals(vent.getIdObjetInterne())) vExiste = true;
		}
	}
	return vExiste;
}
//------------------------------------------------------------------------------------------------
public String getIdDossier() {
     return idDossier;
}
//------------------------------------------------------------------------------------------------
public String getIdObjetInterne() {
     return idObjetInterne;
}
//------------------------------------------------------------------------------------------------
public String getMtObjetSinistre() {
     // The amount is kept as a string and is parsed with new BigDecimal in _validate, so it must
     // be in a form BigDecimal accepts.
     return JANumberFormatter.deQuote(mtObjetSinistre);
}
//------------------------------------------------------------------------------------------------
public AJObjet getObjet() {
	// S'il n'a pas encore été lu...
	if (objet == null) {
		objet = new AJObjet();
		objet.setSession(getSession());
	}
	// Reloads when the cached object's id differs from idObjetInterne, ignoring case; if retrieve
	// fails, the error is only printed and the object is returned as it stands.
	if (!idObjetInterne.equalsIgnoreCase(objet.getIdObjetInterne())) {
		objet.setIdObjetInterne(getIdObjetInterne());
		try {objet.retrieve();}
		catch (Exception e) {e.printStackTrace();}
	}
	return objet;
}
//------------------------------------------------------------------------------------------------
public AJSinistre getSinistre() {
	// S'il n'a pas encore été lu...
	if (sinistre == null) {
		sinistre = new AJSinistre();
		sinistre.setSession(getSession());
	}
	// Uses the same caching as getObjet but keyed on idDossier, so after setIdDossier the status
	// and amount checks read the newly loaded claim.
	if (!idDossier.equalsIgnoreCase(sinistre.getIdDossier())) {
		sinistre.setIdDossier(getIdDossier());
		try {sinistre.retrieve();}
		catch (Exception e) {e.printStackTrace();}	
	}
	return sinistre;
}
//------------------------------------------------------------------------------------------------
public boolean isBReprise() {
	return bReprise;
}
//------------------------------------------------------------------------------------------------
public void setBReprise(boolean newBReprise) {
	bReprise = newBReprise;
}
//------------------------------------------------------------------------------------------------
public void setIdDossier(String newIdDossier) {
     idDossier = newIdDossier;
}
//------------------------------------------------------------------------------------------------
public void setIdObjetInterne(String newIdObjetInterne) {
     idObjetInterne = newIdObjetInterne;
}
//------------------------------------------------------------------------------------------------
public void setMtObjetSinistre(String newMtObjetSinistre) {
     mtObjetSinistre = JANumberFormatter.deQuote(newMtObjetSinistre);
}
//------------------------------------------------------------------------------------------------
public void setObjet(AJObjet newObjet) {
	objet = newObjet;
}
//------------------------------------------------------------------------------------------------
public void setSinistre(AJSinistre newSinistre) {
	sinistre = newSinistre;
}
}
