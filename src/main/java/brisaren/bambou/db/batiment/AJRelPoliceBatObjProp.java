/*
 * Read-only view of a relation row drawn from tables AJOLREO, AJOPOBJ and AJOPBAT: _readProperties
 * fills the fields, while _validate, _writePrimaryKey and _writeProperties do nothing, so changes
 * here are never written back. getObjet gives the linked object, reusing one AJObjet and reloading
 * it only when the object id changes.
 */
package brisaren.bambou.db.batiment;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

public class AJRelPoliceBatObjProp extends BEntity {

	private String idInterneRelation = new String();
	private String idRolePolice = new String();
	private String daDebutRelation = new String();
	private String daFinRelation = new String();
	private String tauxPropriete = new String();
	private Boolean proprietairePrincipal = new Boolean(false);

	private String idPoliceAssurance = new String();
	private String idObjetInterne = new String();
	private String idTiers = new String();

	private AJObjet objet = null;

	/**
	 * The two flags can be changed with their setters, but since _writeProperties writes nothing,
	 * those changes stay in memory.
	 */
	private Boolean flagLigneAFacturer = new Boolean(false);
	private Boolean flagLigneTraitee = new Boolean(false);

	/**
	 * The three collection-prefixed tables are listed comma-separated; the join conditions between
	 * them are not part of this name.
	 */
	protected String _getTableName() {
		return _getCollection() + "AJOLREO" + "," + _getCollection() + "AJOPOBJ"
				+ "," + _getCollection() + "AJOPBAT";
	}

	protected void _readProperties(BStatement statement) throws Exception {
		idInterneRelation = statement.dbReadString("OREOID");
		idPoliceAssurance = statement.dbReadString("OPOIDE");
		idObjetInterne = statement.dbReadString("OOBIDE");
		idRolePolice = statement.dbReadString("CSROPO");
		idTiers = statement.dbReadString("TTINID");
		daDebutRelation = statement.dbReadDateAMJ("OREODD");
		daFinRelation = statement.dbReadDateAMJ("OREOFD");
		proprietairePrincipal = statement.dbReadBoolean("OREOPR");
		tauxPropriete = statement.dbReadNumeric("OREOTA", 2);
		flagLigneAFacturer = statement.dbReadBoolean("OREAFA");
		flagLigneTraitee = statement.dbReadBoolean("ORETFA");
	}

	protected void _validate(BStatement statement) {
	}

	protected void _writePrimaryKey(BStatement statement) throws Exception {
	}

	protected void _writeProperties(BStatement statement) throws Exception {
	}

	String getDaDebutRelation() {
		return daDebutRelation;
	}

	String getDaFinRelation() {
		return daFinRelation;
	}

	public Boolean getFlagLigneAFacturer() {
		return flagLigneAFacturer;
	}

	public Boolean getFlagLigneTraitee() {
		return flagLigneTraitee;
	}

	String getIdInterneRelation() {
		return idInterneRelation;
	}

	String getIdObjetInterne() {
		return idObjetInterne;
	}

	String getIdPoliceAssurance() {
		return idPoliceAssurance;
	}

	String getIdRolePolice() {
		return idRolePolice;
	}

	String getIdTiers() {
		return idTiers;
	}

	/**
	 * Repeated calls with the same object id do no database work; a new id replaces the id on the
	 * cached object and triggers a reload.
	 */
	public AJObjet getObjet() {


		if (objet == null) {
			objet = new AJObjet();
			objet.setSession(getSession());
		}
		// The ids are compared ignoring case, so ids that differ only by letter case count as the
		// same object and cause no reload.
		if (!(objet.getIdObjetInterne()).equalsIgnoreCase(getIdObjetInterne())) {

			objet.setIdObjetInterne(getIdObjetInterne());

			// An empty object id skips the retrieve, leaving an AJObjet that carries only that id.
			if (!JAUtil.isIntegerEmpty(getIdObjetInterne())) {
				try {
					// A failed retrieve is printed and not rethrown, so callers still receive the
					// object, possibly without loaded fields.
					objet.retrieveWithoutErrors();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return objet;
	}

	Boolean getProprietairePrincipal() {
		return proprietairePrincipal;
	}

	String getTauxPropriete() {
		return tauxPropriete;
	}

	public void setFlagLigneAFacturer(Boolean newFlagLigneAFacturer) {
		flagLigneAFacturer = newFlagLigneAFacturer;
	}

	public void setFlagLigneTraitee(Boolean newFlagLigneTraitee) {
		flagLigneTraitee = newFlagLigneTraitee;
	}

}
