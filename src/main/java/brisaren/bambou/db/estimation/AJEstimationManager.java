/*
 * Builds the FROM, WHERE and ORDER BY fragments of a query on estimation records in AJEPEST from a
 * set of string filters, where an empty string leaves a filter off. When an owner id is set, the
 * query also joins AJOPBAT on OBAIDE and filters on OBANPR. The three fragment methods read the
 * fields each time they are called, so the setters must run before them. The class also lazily
 * builds and caches lookup objects sharing this manager's session: the tiers and owner records,
 * two code lists, and a list of tiers with role 227.
 */
package brisaren.bambou.db.estimation;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.db.tiers.AJTiersRechercheManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJEstimationManager extends BManager implements Serializable {

	/**
	 * Every filter starts as an empty string, and each fragment method tests only length() != 0,
	 * so an empty value adds nothing to the query.
	 */
	private String forIdTiers = new String();
	private String forIdBatimentInterne = new String();
	private String fromIdEstimationAij = new String();

	private String forIdType = new String();
	private String forIdMotifClotureEstimation = new String();

	private String forDateEnvoiPolice = new String();
	private String fromDateEnvoiPolice = new String();
	/**
	 * The just* filters give an upper date bound and also require the date column to be greater
	 * than zero.
	 */
	private String justDateEnvoiPolice = new String();

	private String fromDateEnvoiAttestation = new String();
	private String justDateEnvoiAttestation = new String();
	private String forDateEnvoiAttestation = new String();

	private String forDateValeur = new String();
	private String forDateRadiation = new String();
	private String fromDateDebutValeur = new String();
	private String forIdCodeMajEstimation = new String();

	private String forIdProprietaire = new String();

	/**
	 * Only whether this is empty matters; its content never reaches the SQL, and _getOrder uses it
	 * to put EESORD first.
	 */
	private String forOrdreTri = new String();
	/**
	 * Cached lookups, created on first use by their getters and kept for the life of the manager.
	 */
	private AJTiers tiers = null;
	private AJTiers proprietaire = null;
	private AJTiersRechercheManager estimateurs = null;

	private AJCodeSystemeManager types = null;
	private AJCodeSystemeManager codesMajEstimation = null;
	private String forIdEstimationTiers = new String();

	/**
	 * Adds AJOPBAT as a comma join only when an owner filter is set; _getWhere then supplies the
	 * join condition. Without that condition the two tables would form a cross product.
	 */
	protected String _getFrom(BStatement statement) {
		String table1 = "AJEPEST";
		String table2 = "AJOPBAT";

		if (getForIdProprietaire().length() != 0) {
			return _getCollection() + table1 + ", " + _getCollection() + table2;
		} else {
			return _getCollection() + table1;
		}
	}

	/**
	 * Four fixed orderings from two flags. For example, with a building filter and forOrdreTri
	 * set, the result is "OBAIDE, EESORD, EESTID DESC, EECMAJ, EESDDE DESC". EESDDE is always
	 * descending.
	 */
	protected String _getOrder(BStatement statement) {

		if (getForOrdreTri().length() != 0) {
			if (getForIdBatimentInterne().length() != 0) {
				return "OBAIDE, EESORD, EESTID DESC, EECMAJ, EESDDE DESC";
			} else {
				return "EESORD, EESTID, EECMAJ, EESDDE DESC";
			}
		} else {
			if (getForIdBatimentInterne().length() != 0) {
				return "OBAIDE, EESTID, EECMAJ, EESDDE DESC";
			} else {
				return "EESTID, EECMAJ, EESDDE DESC";
			}
		}
	}

	/**
	 * Each set filter adds one condition, joined with AND after the first one. With no filter set,
	 * the result is an empty string.
	 */
	protected String _getWhere(BStatement statement) {
		String table1 = "AJEPEST";
		String table2 = "AJOPBAT";
		String sqlWhere = "";

		// This join condition comes first whenever owner filtering is on, and it pairs with the
		// two-table FROM built by _getFrom.
		if (getForIdProprietaire().length() != 0) {
			sqlWhere += " " + _getCollection() + table1 + ".OBAIDE=" + _getCollection() + table2 + ".OBAIDE";
		}

		if (getForIdTiers().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection() + table1 + ".TTINID=" + this._dbWriteNumeric(statement.getTransaction(),
					getForIdTiers());
		}

		if (getForIdBatimentInterne().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection() + table1 + ".OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(),
					getForIdBatimentInterne());
		}

		if (getForIdType().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// Unlike the tiers and building conditions, the columns here are written without a
			// table prefix. When AJOPBAT is joined, they resolve only if the names do not occur in
			// both tables.
			sqlWhere += "CSESTT=" + this._dbWriteNumeric(statement.getTransaction(), getForIdType());
		}

		if (getForIdCodeMajEstimation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EECMAJ=" + this._dbWriteNumeric(statement.getTransaction(), getForIdCodeMajEstimation());
		}

		if (getForIdMotifClotureEstimation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESMCL=" + this._dbWriteNumeric(statement.getTransaction(),
					getForIdMotifClotureEstimation());
		}

		// Treats the given id as a prefix and matches every EESTID of 14 digits that starts with
		// it.
		if (getFromIdEstimationAij().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESTID>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdEstimationAij());

			// The upper bound is added only when the string-written form of the id is not empty.
			if (!this._dbWriteString(statement.getTransaction(), getFromIdEstimationAij()).equalsIgnoreCase("")) {
				String libelleFin = new String();

				// Pad the id to 14 digits: lower bound with 0s, upper bound with 9s
				libelleFin = getFromIdEstimationAij();
				// For an id "123", j is 11, so 11 zeros are appended directly after the written
				// lower bound and 11 nines to libelleFin. This gives EESTID>=12300000000000 AND
				// EESTID<=12399999999999. An id of 14 or more digits gives j <= 0 and no padding.
				int j = 14 - getFromIdEstimationAij().length();
				for (int i = 0; i < j; i++) {
					sqlWhere += "0";
					libelleFin += "9";
				}

				sqlWhere += " AND EESTID<=" + this._dbWriteNumeric(statement.getTransaction(), libelleFin);
			}

		}

		// The for, from and just police-date filters each add their own condition, so setting
		// several of them combines them with AND.
		if (getForDateEnvoiPolice().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDEP=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateEnvoiPolice());

		}

		if (getFromDateEnvoiPolice().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDEP>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateEnvoiPolice());

		}

		if (getJustDateEnvoiPolice().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// EESDEP>0 leaves out rows whose date column holds zero.
			sqlWhere += "EESDEP>0 AND EESDEP<=" + this._dbWriteDateAMJ(statement.getTransaction(),
					getJustDateEnvoiPolice());
		}

		if (getForDateEnvoiAttestation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDEA=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateEnvoiAttestation());
		}

		if (getFromDateEnvoiAttestation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDEA>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateEnvoiAttestation());
		}

		if (getJustDateEnvoiAttestation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDEA > 0 AND EESDEA<=" + this._dbWriteDateAMJ(statement.getTransaction(),
					getJustDateEnvoiAttestation());
		}

		if (getForDateValeur().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDDV=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateValeur());
		}

		if (getFromDateDebutValeur().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDDV>=" + this._dbWriteDateAMJ(statement.getTransaction(), getFromDateDebutValeur());
		}

		if (getForDateRadiation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EESDCL=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());
		}

		// Added last, so the AND before it always follows at least the join condition added above.
		if (getForIdProprietaire().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += _getCollection() + table2 + ".OBANPR=" + this._dbWriteNumeric(statement.getTransaction(),
					getForIdProprietaire());

		}

		// EATETR is compared as a number. It gets no table prefix, like the type and code columns.
		if (getForIdEstimationTiers().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "EATETR=" + this._dbWriteNumeric(statement.getTransaction(), getForIdEstimationTiers());
		}

		return sqlWhere;
	}

	/**
	 * Gives the entity type, AJEstimation, that each row is loaded into.
	 */
	protected BEntity _newEntity() throws Exception {
		return new AJEstimation();
	}

	/**
	 * The first call loads the "ESTSTA" code list in the session language. Later calls return the
	 * cached list, even if the session language has changed since.
	 */
	public AJCodeSystemeManager getCodesMajEstimation() {
		if (codesMajEstimation == null) {
			codesMajEstimation = new AJCodeSystemeManager();
			codesMajEstimation.setSession(this.getSession());
			codesMajEstimation.getListeCodesSup("ESTSTA", getSession().getIdLangue());
		}

		return codesMajEstimation;
	}

	/**
	 * Builds and runs the search only once. A failing find leaves the manager cached in whatever
	 * state it reached.
	 */
	public AJTiersRechercheManager getEstimateurs() {

		if (estimateurs == null) {
			estimateurs = new AJTiersRechercheManager();
			estimateurs.setSession(this.getSession());
			// Asks for tiers with role "227", sorted by ti.TTINOT then ti.TTINID, with a blank
			// entry requested through wantBlankEntity.
			estimateurs.setForIdRole("227");
			estimateurs.setForOrder("ti.TTINOT, ti.TTINID");
			estimateurs.wantBlankEntity(true);
			try {
				estimateurs.find();
			} catch (Exception e) {
			}

		}
		return estimateurs;
	}

	public String getForDateEnvoiAttestation() {
		return forDateEnvoiAttestation;
	}

	public String getForDateEnvoiPolice() {
		return forDateEnvoiPolice;
	}

	public String getForDateRadiation() {
		return forDateRadiation;
	}

	public String getForDateValeur() {
		return forDateValeur;
	}

	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}

	public String getForIdCodeMajEstimation() {
		return forIdCodeMajEstimation;
	}

	public String getForIdEstimationTiers() {
		return forIdEstimationTiers;
	}

	public String getForIdMotifClotureEstimation() {
		return forIdMotifClotureEstimation;
	}

	public String getForIdProprietaire() {
		return forIdProprietaire;
	}

	public String getForIdTiers() {
		return forIdTiers;
	}

	public String getForIdType() {
		return forIdType;
	}

	public String getForOrdreTri() {
		return forOrdreTri;
	}

	public String getFromDateDebutValeur() {
		return fromDateDebutValeur;
	}

	public String getFromDateEnvoiAttestation() {
		return fromDateEnvoiAttestation;
	}

	public String getFromDateEnvoiPolice() {
		return fromDateEnvoiPolice;
	}

	public String getFromIdEstimationAij() {
		return fromIdEstimationAij;
	}

	public String getJustDateEnvoiAttestation() {
		return justDateEnvoiAttestation;
	}

	public String getJustDateEnvoiPolice() {
		return justDateEnvoiPolice;
	}

	/**
	 * Keeps one AJTiers object and re-reads it only when forIdProprietaire differs, ignoring case,
	 * from the id it currently holds. Repeated calls with the same filter therefore cost no extra
	 * reads.
	 */
	public AJTiers getProprietaire() {

		if (proprietaire == null) {
			proprietaire = new AJTiers();
			proprietaire.setSession(getSession());
		}

		if (!this.getForIdProprietaire().equalsIgnoreCase(proprietaire.getIdTiers())) {
			proprietaire.setIdTiers(getForIdProprietaire());

			// An id that JAUtil treats as an empty integer is set on the object but not retrieved.
			// A failed retrieve prints the stack trace and still returns the object.
			if (!JAUtil.isIntegerEmpty(proprietaire.getIdTiers())) {
				try {
					proprietaire.retrieve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return proprietaire;
	}

	/**
	 * Works like getProprietaire, but is keyed on forIdTiers. It reuses one cached AJTiers,
	 * changing its id and retrieving it again only when the filter id changes.
	 */
	public AJTiers getTiers() {

		if (tiers == null) {
			tiers = new AJTiers();
			tiers.setSession(getSession());
		}

		if (!this.getForIdTiers().equalsIgnoreCase(tiers.getIdTiers())) {
			tiers.setIdTiers(getForIdTiers());

			if (!JAUtil.isIntegerEmpty(tiers.getIdTiers())) {
				try {
					tiers.retrieve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return tiers;
	}

	/**
	 * Loaded once from the "ESTTYP" code list in the session language at first call, and cached
	 * after that.
	 */
	public AJCodeSystemeManager getTypes() {
		if (types == null) {
			types = new AJCodeSystemeManager();
			types.setSession(this.getSession());
			types.getListeCodesSup("ESTTYP", getSession().getIdLangue());

		}

		return types;
	}

	/**
	 * Package-private, like setTypes, so only classes in this package can replace the cached code
	 * lists.
	 */
	void setCodesMajEstimation(AJCodeSystemeManager newCodesMajEstimation) {
		codesMajEstimation = newCodesMajEstimation;
	}

	public void setEstimateurs(AJTiersRechercheManager newEstimateurs) {
		estimateurs = newEstimateurs;
	}

	public void setForDateEnvoiAttestation(String newForDateEnvoiAttestation) {
		forDateEnvoiAttestation = newForDateEnvoiAttestation;
	}

	public void setForDateEnvoiPolice(String newForDateEnvoiPolice) {
		forDateEnvoiPolice = newForDateEnvoiPolice;
	}

	public void setForDateRadiation(String newForDateRadiation) {
		forDateRadiation = newForDateRadiation;
	}

	public void setForDateValeur(String newForDateValeur) {
		forDateValeur = newForDateValeur;
	}

	public void setForIdBatimentInterne(String newForIdBatimentInterne) {
		forIdBatimentInterne = newForIdBatimentInterne;
	}

	public void setForIdCodeMajEstimation(String newForIdCodeMajEstimation) {
		forIdCodeMajEstimation = newForIdCodeMajEstimation;
	}

	public void setForIdEstimationTiers(String newForIdEstimationTiers) {
		forIdEstimationTiers = newForIdEstimationTiers;
	}

	public void setForIdMotifClotureEstimation(String newForIdMotifClotureEstimation) {
		forIdMotifClotureEstimation = newForIdMotifClotureEstimation;
	}

	public void setForIdProprietaire(String newForIdProprietaire) {
		forIdProprietaire = newForIdProprietaire;
	}

	public void setForIdTiers(String newForIdTiers) {
		forIdTiers = newForIdTiers;
	}

	public void setForIdType(String newForIdType) {
		forIdType = newForIdType;
	}

	public void setForOrdreTri(String newForOrdreTri) {
		forOrdreTri = newForOrdreTri;
	}

	public void setFromDateDebutValeur(String newFromDateDebutValeur) {
		fromDateDebutValeur = newFromDateDebutValeur;
	}

	public void setFromDateEnvoiAttestation(String newFromDateEnvoiAttestation) {
		fromDateEnvoiAttestation = newFromDateEnvoiAttestation;
	}

	public void setFromDateEnvoiPolice(String newFromDateEnvoiPolice) {
		fromDateEnvoiPolice = newFromDateEnvoiPolice;
	}

	public void setFromIdEstimationAij(String newFromIdEstimationAij) {
		fromIdEstimationAij = newFromIdEstimationAij;
	}

	public void setJustDateEnvoiAttestation(String newJustDateEnvoiAttestation) {
		justDateEnvoiAttestation = newJustDateEnvoiAttestation;
	}

	public void setJustDateEnvoiPolice(String newJustDateEnvoiPolice) {
		justDateEnvoiPolice = newJustDateEnvoiPolice;
	}

	/**
	 * Replaces the cached owner. The next getProprietaire call still compares this object's id
	 * with forIdProprietaire and reloads it when the two differ.
	 */
	public void setProprietaire(AJTiers newProprietaire) {
		proprietaire = newProprietaire;
	}

	public void setTiers(AJTiers newTiers) {
		tiers = newTiers;
	}

	void setTypes(AJCodeSystemeManager newTypes) {
		types = newTypes;
	}
}
