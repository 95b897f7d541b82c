/*
 * Builds the ORDER BY and WHERE fragments of a tiers search from string filter fields, where an
 * empty string leaves a filter off, and turns each result row into an AJTiersRecherche entity.
 * Callers set filters through the setters, then _getWhere routes the combined NoNom and
 * NpaLocalite inputs into the name, id, locality or Npa filters and writes those routed values
 * back onto the manager. Each active filter adds one AND-joined clause on columns qualified by the
 * aliases ti, ad, ro and cr. The two role date clauses are always added, so the WHERE text is
 * never empty. getRoles lazily loads and caches a code list for the role type.
 */
package brisaren.bambou.db.tiers;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

/**
 * Recherche de tiers
 */
public class AJTiersRechercheManager extends BManager implements Serializable {
	/**
	 * Alias, Localite and Nom filters come in four forms: begin adds a prefix LIKE, contains a
	 * substring LIKE, end a suffix LIKE, and from a lower bound with >=.
	 */
	private String beginAlias = new String();
	private String containsAlias = new String();
	private String endAlias = new String();
	private String fromAlias = new String();
	private String beginLocalite = new String();
	private String containsLocalite = new String();
	private String endLocalite = new String();
	private String fromLocalite = new String();
	/**
	 * Combined inputs that _getWhere routes to either the Localite filter of the same form or to
	 * fromNpa, depending on JAUtil.isIntegerEmpty.
	 */
	private String beginNpaLocalite = new String();
	private String containsNpaLocalite = new String();
	private String endNpaLocalite = new String();
	private String fromNpaLocalite = new String();
	private String beginNom = new String();
	private String containsNom = new String();
	private String endNom = new String();
	private String fromNom = new String();
	/**
	 * Combined inputs that _getWhere routes to either the Nom filter of the same form or to
	 * forIdTiers.
	 */
	private String beginNoNom = new String();
	private String containsNoNom = new String();
	private String endNoNom = new String();
	private String fromNoNom = new String();
	/**
	 * forIdTiers is an exact match and fromIdTiers a lower bound; setting either also switches
	 * _getOrder to order by ti.TTINID.
	 */
	private String forIdTiers = new String();
	private String fromIdTiers = new String();
	private String forIdRole = new String();
	private String forIdRolePolice = new String();
	/**
	 * Npa prefix; _getWhere turns it into a range and stores the padded upper bound back here.
	 */
	private String fromNpa = new String();
	/**
	 * Dates passed to _dbWriteDateAMJ; a blank fromDateFinRole is replaced by today's date the
	 * first time _getWhere runs.
	 */
	private String fromDateDebutRole = new String();
	private String fromDateFinRole = new String();
	/**
	 * Cached code list, built on first call to getRoles.
	 */
	private AJCodeSystemeManager roles = null;
	/**
	 * Raw ORDER BY text used only when no id filter is set; a single trailing comma is removed.
	 */
	private String forOrder = new String();
	/**
	 * When true, every LIKE clause wraps both column and pattern in UPPER so matching ignores
	 * case.
	 */
	private boolean forUpperCase = false;

	/**
	 * With no id filter, the order is forOrder or, if that is blank, ti.TTINAD then ad.TADRLO; any
	 * id filter forces ti.TTINID. forIdTiers set by _getWhere routing only counts here if
	 * _getWhere has already run.
	 */
	protected String _getOrder(BStatement statement) {
		String sqlOrder = new String();
		if ((this.getForIdTiers().trim().length() == 0) && (this.getFromIdTiers().trim().length() == 0)) {
			if (this.getForOrder().trim().length() == 0) {
				sqlOrder = "ti.TTINAD, ad.TADRLO";
			} else {
				sqlOrder = this.getForOrder();
			}
		} else {
			sqlOrder = "ti.TTINID";
		}
		// sqlOrder is never empty here because a blank forOrder falls back to the default.
		// Example: "ti.TTINOT," becomes "ti.TTINOT", while "ti.TTINOT, " keeps its comma because
		// the last character is a space.
		if (sqlOrder.substring(sqlOrder.length() - 1).equals(",")) {
			sqlOrder = sqlOrder.substring(0, sqlOrder.length() - 1);
		}
		return sqlOrder;
	}

	/**
	 * Routing of the combined inputs runs first, because the clause-building steps below read the
	 * fields it sets; the filters then add clauses in a fixed order, each joined with AND.
	 */
	protected String _getWhere(BStatement statement) {
		String sqlWhere = new String();
		// The session's application maps forIdRolePolice to a role value through
		// getRoleProprietaire; this clause names CSTYRO without the ro alias used by the forIdRole
		// clause.
		if (this.getForIdRolePolice().length() != 0) {
			String relPol = AJApplication
					.getAJApplication(((BAccessBean) this).getSession().getApplicationId()).getRoleProprietaire(
							this.getForIdRolePolice());
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "CSTYRO=" + _dbWriteNumeric(statement.getTransaction(), relPol);
		}
		// Example: when JAUtil.isIntegerEmpty returns true for beginNoNom, it becomes beginNom and
		// yields a prefix LIKE on ti.TTINOT; otherwise it is set as forIdTiers and yields
		// ti.TTINID equality. If several NoNom inputs go to forIdTiers, fromNoNom is processed
		// last and wins.
		if (beginNoNom.length() != 0) {
			if (JAUtil.isIntegerEmpty(beginNoNom)) {
				this.setBeginNom(beginNoNom);
			} else {
				this.setForIdTiers(beginNoNom);
			}
		}
		if (containsNoNom.length() != 0) {
			if (JAUtil.isIntegerEmpty(containsNoNom)) {
				this.setContainsNom(containsNoNom);
			} else {
				this.setForIdTiers(containsNoNom);
			}
		}
		if (endNoNom.length() != 0) {
			if (JAUtil.isIntegerEmpty(endNoNom)) {
				this.setEndNom(endNoNom);
			} else {
				this.setForIdTiers(endNoNom);
			}
		}
		// Same routing for NpaLocalite inputs toward the Localite filters or fromNpa;
		// fromNpaLocalite runs last among them, so it wins when several target fromNpa.
		if (beginNpaLocalite.length() != 0) {
			if (JAUtil.isIntegerEmpty(beginNpaLocalite)) {
				this.setBeginLocalite(beginNpaLocalite);
			} else {
				this.setFromNpa(beginNpaLocalite);
			}
		}
		if (containsNpaLocalite.length() != 0) {
			if (JAUtil.isIntegerEmpty(containsNpaLocalite)) {
				this.setContainsLocalite(containsNpaLocalite);
			} else {
				this.setFromNpa(containsNpaLocalite);
			}
		}
		if (endNpaLocalite.length() != 0) {
			if (JAUtil.isIntegerEmpty(endNpaLocalite)) {
				this.setEndLocalite(endNpaLocalite);
			} else {
				this.setFromNpa(endNpaLocalite);
			}
		}
		if (fromNpaLocalite.length() != 0) {
			if (JAUtil.isIntegerEmpty(fromNpaLocalite)) {
				this.setFromLocalite(fromNpaLocalite);
			} else {
				this.setFromNpa(fromNpaLocalite);
			}
		}
		if (fromNoNom.length() != 0) {
			if (JAUtil.isIntegerEmpty(fromNoNom)) {
				this.setFromNom(fromNoNom);
			} else {
				this.setForIdTiers(fromNoNom);
			}
		}
		if (this.forIdRole.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "ro.CSTYRO=" + _dbWriteNumeric(statement.getTransaction(), this.getForIdRole());
		}
		if (this.forIdTiers.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "ti.TTINID=" + _dbWriteNumeric(statement.getTransaction(), this.getForIdTiers());
		}
		if (this.fromIdTiers.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "ti.TTINID>=" + _dbWriteNumeric(statement.getTransaction(), this.getFromIdTiers());
		}
		if (this.fromNom.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "ti.TTINOT>=" + _dbWriteString(statement.getTransaction(), this.getFromNom());
		}
		if (this.fromLocalite.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "ad.TADRLO>=" + _dbWriteString(statement.getTransaction(), this.getFromLocalite());
		}
		// Turns the Npa prefix into a closed range by padding it with 9 to six trimmed characters.
		// Example: "12" gives TADRNP >= '12' AND TADRNP <= '129999'.
		if (this.fromNpa.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "ad.TADRNP>=" + _dbWriteString(statement.getTransaction(), this.getFromNpa());
			// The padding is stored in fromNpa, so a later call starts from the padded value as
			// its lower bound.
			while (this.getFromNpa().trim().length() < 6) {
				this.setFromNpa(this.getFromNpa() + "9");
			}
			sqlWhere = sqlWhere + " AND ad.TADRNP<=" + _dbWriteString(statement.getTransaction(), this.getFromNpa());
		}
		if (this.fromAlias.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "cr.TCRREC>=" + _dbWriteString(statement.getTransaction(), this.getFromAlias());
		}
		// Prefix match: the pattern is the value followed by %, so "Mar" matches values starting
		// with "Mar".
		if (this.beginAlias.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			// Both sides go through UPPER, so with forUpperCase set "mar" also matches "MARTIN".
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(cr.TCRREC) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), this.getBeginAlias() + "%")
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "cr.TCRREC LIKE "
						+ _dbWriteString(statement.getTransaction(), this.getBeginAlias() + "%");
			}
		}

		if (this.beginLocalite.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(ad.TADRLO) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), this.getBeginLocalite() + "%")
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "ad.TADRLO LIKE "
						+ _dbWriteString(statement.getTransaction(), this.getBeginLocalite() + "%");
			}
		}
		if (this.beginNom.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(ti.TTINOT) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), this.getBeginNom() + "%")
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "ti.TTINOT LIKE "
						+ _dbWriteString(statement.getTransaction(), this.getBeginNom() + "%");
			}
		}
		// Substring match: the value is wrapped in % on both sides.
		if (this.containsAlias.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(cr.TCRREC) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), "%" + this.getContainsAlias() + "%")
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "cr.TCRREC LIKE "
						+ _dbWriteString(statement.getTransaction(), "%" + this.getContainsAlias() + "%");
			}
		}
		if (this.containsLocalite.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(ad.TADRLO) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), "%" + this.getContainsLocalite() + "%")
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "ad.TADRLO LIKE "
						+ _dbWriteString(statement.getTransaction(), "%" + this.getContainsLocalite() + "%");
			}
		}
		if (this.containsNom.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(ti.TTINOT) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), "%" + this.getContainsNom() + "%")
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "ti.TTINOT LIKE "
						+ _dbWriteString(statement.getTransaction(), "%" + this.getContainsNom() + "%");
			}
		}
		// Suffix match: only a leading % is added, so the column must end with the value.
		if (this.endAlias.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(cr.TCRREC) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), "%" + this.getEndAlias())
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "cr.TCRREC LIKE "
						+ _dbWriteString(statement.getTransaction(), "%" + this.getEndAlias());
			}
		}
		if (this.endLocalite.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(ad.TADRLO) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), "%" + this.getEndLocalite())
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "ad.TADRLO LIKE "
						+ _dbWriteString(statement.getTransaction(), "%" + this.getEndLocalite());
			}
		}
		if (this.endNom.length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			if (this.isForUpperCase()) {
				sqlWhere = sqlWhere
						+ "UPPER(ti.TTINOT) LIKE UPPER("
						+ _dbWriteString(statement.getTransaction(), "%" + this.getEndNom())
						+ ")";
			} else {
				sqlWhere = sqlWhere
						+ "ti.TTINOT LIKE "
						+ _dbWriteString(statement.getTransaction(), "%" + this.getEndNom());
			}
		}
		// Today's date is the default bound for both role date clauses.
		String vDateJour = new String();
		vDateJour = JACalendar.today().toString();
		// With a start date set, roles starting on or after it match; otherwise only roles already
		// started by today match. A zero TROTDD passes either way.
		if (this.fromDateDebutRole.trim().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere
					+ "(ro.TROTDD >= "
					+ _dbWriteDateAMJ(statement.getTransaction(), this.getFromDateDebutRole())
					+ " OR ro.TROTDD = 0)";
		} else {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere
					+ "(ro.TROTDD <= "
					+ _dbWriteDateAMJ(statement.getTransaction(), vDateJour)
					+ " OR ro.TROTDD = 0)";
			// Rôle ne doit commencer après la fin de la période de recherche
		}
		// The default is written into the field, so it stays set after this call.
		if (this.fromDateFinRole.trim().length() == 0) {
			this.fromDateFinRole = vDateJour;
		}
		if (sqlWhere.length() != 0) {
			sqlWhere = sqlWhere + " AND ";
		}
		sqlWhere = sqlWhere
				+ "(ro.TROTDF >= "
				+ _dbWriteDateAMJ(statement.getTransaction(), this.getFromDateFinRole())
				+ " OR ro.TROTDF = 0)";
		// Rôle ne doit pas finir avant le début de la période de recherche
		return sqlWhere;
	}

	/**
	 * Each row read for this manager becomes an AJTiersRecherche.
	 */
	protected BEntity _newEntity() throws Exception {
		return new AJTiersRecherche();
	}

	public String getBeginAlias() {
		return beginAlias;
	}

	public String getBeginLocalite() {
		return beginLocalite;
	}

	public String getBeginNom() {
		return beginNom;
	}

	public String getBeginNoNom() {
		return beginNoNom;
	}

	public String getBeginNpaLocalite() {
		return beginNpaLocalite;
	}

	public String getContainsAlias() {
		return containsAlias;
	}

	public String getContainsLocalite() {
		return containsLocalite;
	}

	public String getContainsNom() {
		return containsNom;
	}

	public String getContainsNoNom() {
		return containsNoNom;
	}

	public String getContainsNpaLocalite() {
		return containsNpaLocalite;
	}

	public String getEndAlias() {
		return endAlias;
	}

	public String getEndLocalite() {
		return endLocalite;
	}

	public String getEndNom() {
		return endNom;
	}

	public String getEndNoNom() {
		return endNoNom;
	}

	public String getEndNpaLocalite() {
		return endNpaLocalite;
	}

	public String getForIdRole() {
		return forIdRole;
	}

	public String getForIdRolePolice() {
		return forIdRolePolice;
	}

	public String getForIdTiers() {
		return forIdTiers;
	}

	public String getForOrder() {
		return forOrder;
	}

	public String getFromAlias() {
		return fromAlias;
	}

	public String getFromDateDebutRole() {
		return fromDateDebutRole;
	}

	public String getFromDateFinRole() {
		return fromDateFinRole;
	}

	public String getFromIdTiers() {
		return fromIdTiers;
	}

	public String getFromLocalite() {
		return fromLocalite;
	}

	public String getFromNom() {
		return fromNom;
	}

	public String getFromNoNom() {
		return fromNoNom;
	}

	public String getFromNpa() {
		return fromNpa;
	}

	public String getFromNpaLocalite() {
		return fromNpaLocalite;
	}

	/**
	 * The first call creates the manager, binds it to this bean's session and loads the TIETYPROL
	 * codes in the session language; later calls return the same cached instance.
	 */
	public AJCodeSystemeManager getRoles() {
		if (this.roles == null) {
			this.roles = new AJCodeSystemeManager();
			this.roles.setSession(((BAccessBean) this).getSession());
			this.roles.getListeCodes("TIETYPROL", ((BAccessBean) this).getSession().getIdLangue());
		}
		return roles;
	}

	public boolean isForUpperCase() {
		return forUpperCase;
	}

	public void setBeginAlias(String newBeginAlias) {
		beginAlias = newBeginAlias;
	}

	public void setBeginLocalite(String newBeginLocalite) {
		beginLocalite = newBeginLocalite;
	}

	public void setBeginNom(String newBeginNom) {
		beginNom = newBeginNom;
	}

	public void setBeginNoNom(String newBeginNoNom) {
		beginNoNom = newBeginNoNom;
	}

	public void setBeginNpaLocalite(String newBeginNpaLocalite) {
		beginNpaLocalite = newBeginNpaLocalite;
	}

	public void setContainsAlias(String newContainsAlias) {
		containsAlias = newContainsAlias;
	}

	public void setContainsLocalite(String newContainsLocalite) {
		containsLocalite = newContainsLocalite;
	}

	public void setContainsNom(String newContainsNom) {
		containsNom = newContainsNom;
	}

	public void setContainsNoNom(String newContainsNoNom) {
		containsNoNom = newContainsNoNom;
	}

	public void setContainsNpaLocalite(String newContainsNpaLocalite) {
		containsNpaLocalite = newContainsNpaLocalite;
	}

	public void setEndAlias(String newEndAlias) {
		endAlias = newEndAlias;
	}

	public void setEndLocalite(String newEndLocalite) {
		endLocalite = newEndLocalite;
	}

	public void setEndNom(String newEndNom) {
		endNom = newEndNom;
	}

	public void setEndNoNom(String newEndNoNom) {
		endNoNom = newEndNoNom;
	}

	public void setEndNpaLocalite(String newEndNpaLocalite) {
		endNpaLocalite = newEndNpaLocalite;
	}

	public void setForIdRole(String newForIdRole) {
		forIdRole = newForIdRole;
	}

	public void setForIdRolePolice(String newForIdRolePolice) {
		forIdRolePolice = newForIdRolePolice;
	}

	/**
	 * Also called by _getWhere when a NoNom input is routed to an id, overwriting any value set
	 * here.
	 */
	public void setForIdTiers(String newForIdTiers) {
		forIdTiers = newForIdTiers;
	}

	public void setForOrder(String newForOrder) {
		forOrder = newForOrder;
	}

	public void setForUpperCase(boolean newForUpperCase) {
		forUpperCase = newForUpperCase;
	}

	public void setFromAlias(String newFromAlias) {
		fromAlias = newFromAlias;
	}

	public void setFromDateDebutRole(String newFromDateDebutRole) {
		fromDateDebutRole = newFromDateDebutRole;
	}

	public void setFromDateFinRole(String newFromDateFinRole) {
		fromDateFinRole = newFromDateFinRole;
	}

	public void setFromIdTiers(String newFromIdTiers) {
		fromIdTiers = newFromIdTiers;
	}

	public void setFromLocalite(String newFromLocalite) {
		fromLocalite = newFromLocalite;
	}

	public void setFromNom(String newFromNom) {
		fromNom = newFromNom;
	}

	public void setFromNoNom(String newFromNoNom) {
		fromNoNom = newFromNoNom;
	}

	/**
	 * Also set by _getWhere from an NpaLocalite input, and rewritten there with its padded form.
	 */
	public void setFromNpa(String newFromNpa) {
		fromNpa = newFromNpa;
	}

	public void setFromNpaLocalite(String newFromNpaLocalite) {
		fromNpaLocalite = newFromNpaLocalite;
	}

	/**
	 * Replaces the cached list; setting null makes the next getRoles call load it again.
	 */
	public void setRoles(AJCodeSystemeManager newRoles) {
		roles = newRoles;
	}
}
