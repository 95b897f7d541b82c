/*
 * Builds the FROM, WHERE and ORDER BY fragments of a query over the AJOLREO table, and produces
 * one AJRelationPolice per row through _newEntity. Callers set string filters and selection
 * markers through the setters before the query runs. _getWhere joins one condition per non-empty
 * filter with AND, and several markers limit the CSROPO role column. _getOrder picks a sort from
 * the first set marker in a fixed order of checks. getRoles and getStatuts load their code lists
 * once from the current session and then keep them.
 */
package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BStatement;

public class AJRelationPoliceManager extends brisaren.globall.db.BManager implements java.io.Serializable {
	/**
	 * Filters start as empty strings, which _getWhere reads as "not set"; passing null to one of
	 * these setters makes _getWhere throw a NullPointerException when it calls length().
	 */
	private java.lang.String forIdTiers = new String();
	private java.lang.String forIdObjet = new String();
	private java.lang.String forIdPolice = new String();
	private java.lang.String fromDateDebut = new String();
	private java.lang.String forDateFin = new String();

	private String forIdSelection = new String();

	/**
	 * Only whether this marker is empty matters, because _getWhere never writes its value into the
	 * SQL; the same holds for the other role-restricting selection markers.
	 */
	private java.lang.String forIdSelectionPolice = new String();

	private java.lang.String forIdRole = new String();
	private java.lang.String forIdSelectionObjet = new String();
	private java.lang.String fromIdPoliceAIJ = new String();
	private java.lang.String forIdPoliceObjet = new String();
	private java.lang.String forIdSelectionProprietaire = new String();
	private java.lang.String forIdSelectionTiersProprietaire = new String();
	private java.lang.String forIdSelectionPoliceTiers = new String();
	/**
	 * False by default, so no OREAFA condition is added until a caller sets it to true.
	 */
	private java.lang.Boolean forFlagLigneAFacturer = new Boolean(false);
	private AJCodeSystemeManager forStatus = null;
	/**
	 * Both stay null until their getter is first called, and after that they are reused.
	 */
	private AJCodeSystemeManager statuts = null;
	private AJCodeSystemeManager roles = null;

	/**
	 * These values match the literal 61 and 62 that _getWhere writes into its CSROPO conditions.
	 */
	public final static String REL_PROPRIETAIRE = "61";
	public final static String REL_LOCATAIRE = "62";
	/**
	 * Unlike the other filters, this one is public, so it can be assigned directly as well as
	 * through its setter.
	 */
	public java.lang.String forIdSelectionPoliceTiersApercu = new String();
	private java.lang.String forNumeroPolice = new String();
	private java.lang.String fromNumeroVersion = new String();
	private java.lang.String forIdStatutPolice = new String();
	private java.lang.String forIdSelectionObjetTiersPoliceSansVersion = new String();
	public AJRelationPoliceManager() {
		super();
	}
	@Override
	protected String _getFrom(BStatement statement) {
		StringBuffer from = new StringBuffer();
		// The prefix and table name are joined with nothing between them, so any separator has to
		// come from _getCollection.
		from.append(_getCollection());
		from.append("AJOLREO");
		return from.toString();
	}
	@Override
	protected String _getOrder(BStatement statement) {
		// Used when none of the selection markers checked below is set.
		String order = "OPOIDA, OREODD DESC";

		// the first selection that is set decides the order
		if(getForIdSelectionObjet().length() != 0)
			order = "OOBIDE, OREORD, OREOFD DESC, OREODD, TTINID";

		else if(getForIdSelectionTiersProprietaire().length() != 0)
			order = "TTINID, OPOIDE, OREODD DESC";

		else if(getForIdSelectionPoliceTiers().length() != 0)
			order = "OPOIDE, TTINID, OREODD DESC";

		else if(getForIdSelectionPoliceTiersApercu().length() != 0)
			order = "TTINID, OREORD, OREOFD DESC, OREODD, OPOIDA";

		else if(getForIdSelectionObjetTiersPoliceSansVersion().length() != 0)
			order = "OOBIDE, TTINID, OPONPO, OREODD";

		else if(getForIdSelectionObjetTiersPoliceSansVersion().length() != 0)
			order = "OOBIDE, TTINID, OPONPO, OREODD";

		return order;
	}
	@Override
	protected String _getWhere(BStatement statement) {
		// Each block below adds " AND " only when a condition is already present. With no filters
		// set, the result is an empty string.
		String where = "";

		if(!(getForIdPolice().length() == 0)) {
			where = where + "OPOIDE" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdPolice());
		}

		// For example, forIdPolice "12" and fromIdPoliceAIJ "5" give OPOIDE=12 AND OPOIDA>=5, with
		// each value written by _dbWriteNumeric.
		if(!(getFromIdPoliceAIJ().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OPOIDA" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromIdPoliceAIJ());

		}

		if(!(getForIdObjet().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OOBIDE" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdObjet());
		}

		if(!(getForNumeroPolice().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OPONPO" + "=" + _dbWriteNumeric(statement.getTransaction(), getForNumeroPolice());
		}

		// Like the other "from" filters, the version is a lower bound.
		if(!(getFromNumeroVersion().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OPONVE" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromNumeroVersion());
		}

		if(!(getForIdTiers().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "TTINID" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdTiers());
		}

		if(!(getForIdRole().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "CSROPO" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdRole());
		}

		// Any non-empty value keeps only the roles other than 61 and 62.
		if(!(getForIdSelectionPolice().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "CSROPO <> 61 AND CSROPO <> 62";
		}

		// forIdSelectionPoliceTiersApercu and forIdPoliceObjet add this same condition, and
		// repeating it does not change which rows match.
		if(!(getForIdSelectionObjet().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "(CSROPO = 61 OR CSROPO = 62)";
		}

		if(!(getForIdSelectionPoliceTiersApercu().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "(CSROPO = 61 OR CSROPO = 62)";
		}

		// If forIdSelectionPolice is also set, this condition conflicts with its CSROPO <> 61, so
		// the query can return no rows.
		if(!(getForIdSelectionTiersProprietaire().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "CSROPO = 61";
		}

		if(!(getForIdSelectionPoliceTiers().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "CSROPO = 61";
		}

		if(!(getForIdPoliceObjet().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "(CSROPO = 61 OR CSROPO = 62)";
		}
		// This is the only filter that is trimmed, so a value made only of spaces leaves the
		// status unfiltered. Every other filter counts spaces as set.
		if(!(getForIdStatutPolice().trim().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OPOSTA" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdStatutPolice());
		}
		if(!(getFromDateDebut().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OREODD" + ">=" + _dbWriteNumeric(statement.getTransaction(), getFromDateDebut());
		}
		// The end date is matched exactly, while the start date above is a lower bound.
		if(!(getForDateFin().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OREOFD" + "=" + _dbWriteNumeric(statement.getTransaction(), getForDateFin());
		}

		// The value of this marker is compared with the policy number, and the marker also picks a
		// sort order in _getOrder.
		if(!(getForIdSelectionObjetTiersPoliceSansVersion().length() == 0)) {
			if(where.length() != 0)
				where = where + " AND ";
			where = where + "OPONPO" + "=" + _dbWriteNumeric(statement.getTransaction(), getForIdSelectionObjetTiersPoliceSansVersion());

		}
		// Any true flag adds the filter, whichever Boolean instance holds it. A false or null flag
		// never filters, so rows cannot be limited to OREAFA false here.
		if(Boolean.TRUE.equals(getForFlagLigneAFacturer())) {
			if (where.length() != 0) {
				where = where + " AND ";
			}
			where = where + "OREAFA="
					+ _dbWriteBoolean(statement.getTransaction(), getForFlagLigneAFacturer());

		}
		return where;
	}
	@Override
	protected brisaren.globall.db.BEntity _newEntity() throws java.lang.Exception {
		// Each fetched row is loaded into a new instance of this type.
		return new AJRelationPolice();
	}
	public java.lang.String getForDateFin() {
		return forDateFin;
	}
	public java.lang.String getForIdObjet() {
		return forIdObjet;
	}
	public java.lang.String getForIdPolice() {
		return forIdPolice;
	}
	public java.lang.String getForIdPoliceObjet() {
		return forIdPoliceObjet;
	}
	public java.lang.String getForIdRole() {
		return forIdRole;
	}
	public java.lang.String getForIdSelectionObjet() {
		return forIdSelectionObjet;
	}
	public java.lang.String getForIdSelectionObjetTiersPoliceSansVersion() {
		return forIdSelectionObjetTiersPoliceSansVersion;
	}
	public java.lang.String getForIdSelectionPolice() {
		return forIdSelectionPolice;
	}
	public java.lang.String getForIdSelectionPoliceTiers() {
		return forIdSelectionPoliceTiers;
	}
	public java.lang.String getForIdSelectionPoliceTiersApercu() {
		return forIdSelectionPoliceTiersApercu;
	}
	public java.lang.String getForIdSelectionProprietaire() {
		return forIdSelectionProprietaire;
	}
	public java.lang.String getForIdSelectionTiersProprietaire() {
		return forIdSelectionTiersProprietaire;
	}
	public java.lang.String getForIdStatutPolice() {
		return forIdStatutPolice;
	}
	public java.lang.String getForIdTiers() {
		return forIdTiers;
	}
	public java.lang.String getForNumeroPolice() {
		return forNumeroPolice;
	}
	public java.lang.String getFromDateDebut() {
		return fromDateDebut;
	}
	public java.lang.String getFromIdPoliceAIJ() {
		return fromIdPoliceAIJ;
	}
	public java.lang.String getFromNumeroVersion() {
		return fromNumeroVersion;
	}
	public AJCodeSystemeManager getRoles() {

		// The code list is built on the first call with the session's language at that moment;
		// later calls return the cached list even if that language changes.
		if(roles == null) {
			roles = new AJCodeSystemeManager();
			// The session must be set before loading, because getListeCodesSup is called on the
			// new manager right after.
			roles.setSession(getSession());
			roles.getListeCodesSup("POLRELOBJ", getSession().getIdLangue());
		}
		return roles;

	}
	public AJCodeSystemeManager getStatuts() {

		// Built and cached in the same way as roles, but it loads the "POLSTA" codes instead.
		if(statuts == null) {
			statuts = new AJCodeSystemeManager();
			statuts.setSession(getSession());
			statuts.getListeCodesSup("POLSTA", getSession().getIdLangue());
		}
		return statuts;

	}
	public void setForDateFin(java.lang.String newForDateFin) {
		forDateFin = newForDateFin;
	}
	public void setForIdObjet(java.lang.String newForIdObjet) {
		forIdObjet = newForIdObjet;
	}
	public void setForIdPolice(java.lang.String newForIdPolice) {
		forIdPolice = newForIdPolice;
	}
	public void setForIdPoliceObjet(java.lang.String newForIdPoliceObjet) {
		forIdPoliceObjet = newForIdPoliceObjet;
	}
	public void setForIdRole(java.lang.String newForIdRole) {
		forIdRole = newForIdRole;
	}
	public void setForIdSelectionObjet(java.lang.String newForIdSelectionObjet) {
		forIdSelectionObjet = newForIdSelectionObjet;
	}
	public void setForIdSelectionObjetTiersPoliceSansVersion(java.lang.String newForIdSelectionObjetTiersPoliceSansVersion) {
		forIdSelectionObjetTiersPoliceSansVersion = newForIdSelectionObjetTiersPoliceSansVersion;
	}
	public void setForIdSelectionPolice(java.lang.String newForIdSelectionPolice) {
		forIdSelectionPolice = newForIdSelectionPolice;
	}
	public void setForIdSelectionPoliceTiers(java.lang.String newForIdSelectionPoliceTiers) {
		forIdSelectionPoliceTiers = newForIdSelectionPoliceTiers;
	}
	public void setForIdSelectionPoliceTiersApercu(java.lang.String newForIdSelectionPoliceTiersApercu) {
		forIdSelectionPoliceTiersApercu = newForIdSelectionPoliceTiersApercu;
	}
	public void setForIdSelectionProprietaire(java.lang.String newForIdSelectionProprietaire) {
		forIdSelectionProprietaire = newForIdSelectionProprietaire;
	}
	public void setForIdSelectionTiersProprietaire(java.lang.String newForIdSelectionTiersProprietaire) {
		forIdSelectionTiersProprietaire = newForIdSelectionTiersProprietaire;
	}
	public void setForIdStatutPolice(java.lang.String newForIdStatutPolice) {
		forIdStatutPolice = newForIdStatutPolice;
	}
	public void setForIdTiers(java.lang.String newForIdTiers) {
		forIdTiers = newForIdTiers;
	}
	public void setForNumeroPolice(java.lang.String newForNumeroPolice) {
		forNumeroPolice = newForNumeroPolice;
	}
	public void setFromDateDebut(java.lang.String newFromDateDebut) {
		fromDateDebut = newFromDateDebut;
	}
	public void setFromIdPoliceAIJ(java.lang.String newFromIdPoliceAIJ) {
		fromIdPoliceAIJ = newFromIdPoliceAIJ;
	}
	public void setFromNumeroVersion(java.lang.String newFromNumeroVersion) {
		fromNumeroVersion = newFromNumeroVersion;
	}
	/**
	 * This may return null if a caller stored null; _getWhere treats null like false.
	 */
	public java.lang.Boolean getForFlagLigneAFacturer() {
		return forFlagLigneAFacturer;
	}
	/**
	 * Null is allowed here, because _getWhere compares the flag with Boolean.TRUE instead of
	 * unboxing it.
	 */
	public void setForFlagLigneAFacturer(java.lang.Boolean newforFlagLigneAFacturer) {
		forFlagLigneAFacturer = newforFlagLigneAFacturer;
	}

}
