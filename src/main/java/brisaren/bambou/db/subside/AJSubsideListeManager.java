/*
 * Builds the FROM, WHERE and ORDER BY fragments of a listing query over five joined tables, and
 * supplies AJSubsides as its entity type. Callers first set the filter fields (single ids,
 * inclusive ranges, and Vectors of ids) and the two sort selectors fromTri1 and fromTri2. The
 * three protected overrides then return the query fragments. _getOrder also records, as a side
 * effect, which getter name and total label belong to each sort level in codeTri1/2 and
 * libelleTri1/2, so those values are only current after it has run. The code-table getters load
 * lookup lists and single codes on first use, in the session's language, and cache them.
 */
package brisaren.bambou.db.subside;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class AJSubsideListeManager extends BManager implements Serializable {
	/**
	 * Primary sort selector, parsed as a number by _getOrder. The values 1, 2 or 3 pick a first
	 * sort key; any other value, including empty or non-numeric text, adds none.
	 */
	private String fromTri1 = new String();

	/**
	 * Secondary sort selector for _getOrder. The values 1 to 4 pick a second sort key; any other
	 * value adds none.
	 */
	private String fromTri2 = new String();

	/********************************
	 * Attributs
	 ********************************/
	private String userEMail = new String();

	/**
	 * Lookup list of status codes and the single status matching forIdStatut. Both are built on
	 * first access by getStatuts and getStatut, then cached.
	 */
	private AJCodeSystemeManager statuts = null;
	private AJCodeSysteme statut = null;

	private String fromIdSubsideAIJ = new String();

	private AJCodeSystemeManager typesSubsides = null;
	private AJCodeSysteme typeSubside = null;

	private AJCodeSystemeManager motifs = null;
	private AJCodeSysteme motif = null;

	/**
	 * District filter for _getWhere. Empty, or "0" in any case, means no district restriction. It
	 * is also the id used to load the cached district code.
	 */
	private String forIdDistrict = new String();
	private AJCodeSysteme district = null;

	private AJCodeSysteme commune = null;

	private AJCodeSystemeManager districts = null;
	private AJCodeSystemeManager communes = null;

	private String forIdTitreListe = new String();
	private AJCodeSystemeManager titreListes = null;
	private AJCodeSysteme titreListe = null;

	private String forIdStatut = new String();
	private String forIdMotif = new String();
	/**
	 * Multi-value filters holding String ids, which _getWhere joins with OR. A Vector that is
	 * empty, or whose first element is "" or "0", adds no clause.
	 */
	private Vector forIdMotifLiquidationMultiple = new Vector();
	private Vector forIdStatutDossierMultiple = new Vector();

	/**
	 * Inclusive range bounds. Each bound is applied on its own, so setting only one gives an
	 * open-ended range, and an empty string skips that bound.
	 */
	private String fromMontantDe = new String();
	private String fromMontantA = new String();

	private String fromIdCommuneDe = new String();
	private String fromIdCommuneA = new String();

	private String fromIdRueDe = new String();
	private String fromIdRueA = new String();

	private String fromAnneeDe = new String();
	private String fromAnneeA = new String();

	private String totalListe = new String();

	private String totalTri2 = new String();

	private String totalTri1 = new String();

	/**
	 * Filled by _getOrder with the getter name and total label for each sort level. When a level's
	 * selector matches no case, they keep their previous values.
	 */
	private String codeTri1 = new String();

	private String codeTri2 = new String();

	private String libelleTri1 = new String();

	private String libelleTri2 = new String();

	private String libelleListe = new String();

	private Vector listeChamp = new Vector();

	private String fromDatePaiementDe = new String();
	private String fromDatePaiementA = new String();

	private Vector forIdTypeSubsideMultiple = new Vector();

	/*****************************************
	 * Constructeurs de la classe
	 ****************************************/

	public AJSubsideListeManager() {
		super();
	}

	/*****************************************
	 * _getFrom
	 *****************************************/

	protected String _getFrom(BStatement statement) {

		// The same five table names are repeated in _getOrder and _getWhere, so a rename must
		// change all three methods.
		String table1 = "AJULSUBA";
		String table2 = "AJOPOBJ";
		String table3 = "AJOPBAT";
		String table4 = "AJPPCOM";
		String table5 = "AJPPCOS";

		// Produces a comma-separated table list with each name prefixed by _getCollection(). The
		// join conditions that link these tables are written at the start of _getWhere.
		StringBuffer from =
			new StringBuffer(String.valueOf(_getCollection())).append(table1).append(", ").append(_getCollection()).append(table2)
				.append(", ").append(_getCollection()).append(table3).append(", ").append(_getCollection()).append(
					table4).append(", ").append(_getCollection()).append(table5);

		return from.toString();
	}

	/*****************************************
	 * _getOrder
	 ****************************************/
	protected String _getOrder(BStatement statement) {

		String vOrdre = new String();
		String table1 = "AJULSUBA";
		String table2 = "AJOPOBJ";
		String table3 = "AJOPBAT";
		String table4 = "AJPPCOM";
		String table5 = "AJPPCOS";
		int vTri1;
		int vTri2;
		// Parsing through BigDecimal accepts decimals and truncates them, so "1.7" gives 1. Empty,
		// null or non-numeric text throws and falls back to 0, which matches no case.
		try {
			vTri1 = new BigDecimal(getFromTri1()).intValue();
		} catch (Exception e) {
			vTri1 = 0;
		}

		try {
			vTri2 = new BigDecimal(getFromTri2()).intValue();
		} catch (Exception e) {
			vTri2 = 0;
		}

		// vOrdre is still empty at this point, so each case here simply starts the key list.
		switch (vTri1) {

			case 1: // District
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				// This key is written with its collection and table prefix; every other key is a
				// bare column name.
				vOrdre = vOrdre + _getCollection() + table5 + ".PCONCS";
				this.setCodeTri1("getIdDistrict");
				this.setLibelleTri1("Total district");
				break;

			case 2: // Commune
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				vOrdre = vOrdre + "PCOOFS";
				this.setCodeTri1("getIdCommune");
				this.setLibelleTri1("Total commune");
				break;

			case 3: // Type de subside
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				vOrdre = vOrdre + "CSSUTY";
				this.setCodeTri1("getIdTypeSubSubside");
				this.setLibelleTri1("Total type subside");
				break;

		}

		// The second level is appended after the first with a comma. Example: fromTri1 "2" and
		// fromTri2 "2" give PCOOFS, PRUIDE, then the fixed tail. Choosing Commune at both levels
		// writes PCOOFS twice.
		switch (vTri2) {

			case 1: // Commune
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				vOrdre = vOrdre + "PCOOFS";
				this.setCodeTri2("getIdCommune");
				this.setLibelleTri2("Total commune");
				break;

			case 2: // Rue
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				vOrdre = vOrdre + "PRUIDE";
				this.setCodeTri2("getIdRue");
				this.setLibelleTri2("Total rue");
				break;

			// Adds a sort key but leaves codeTri2 and libelleTri2 at whatever they held before.
			case 3:
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				vOrdre = vOrdre + "USUID3";
				break;
			case 4:
				if (vOrdre.length() != 0) {
					vOrdre = vOrdre + ", ";
				}
				vOrdre = vOrdre + "CSSUTY";
				this.setCodeTri2("getIdTypeSubSubside");
				this.setLibelleTri2("Total type subside");
				break;
		}

		// The four USUID columns are always appended, so the ORDER BY is never empty. With no
		// valid selector it consists of just these columns.
		if (vOrdre.length() != 0) {
			vOrdre = vOrdre + ", ";
		}
		vOrdre = vOrdre + "USUID1, USUID2, USUID3,  USUID4";
		return vOrdre;
	}

	/*****************************************
	 * _getWhere
	 ****************************************/
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";
		String table1 = "AJULSUBA";
		String table2 = "AJOPOBJ";
		String table3 = "AJOPBAT";
		String table4 = "AJPPCOM";
		String table5 = "AJPPCOS";

		// The join conditions come first, so sqlWhere is never empty afterwards and every later
		// filter is prefixed with AND. The result has no WHERE keyword and starts with a space.
		sqlWhere =
			new StringBuffer(" ").append(_getCollection()).append(table1).append(".OOBIDE=").append(_getCollection())
				.append(table2).append(".OOBIDE").append(" AND ").append(_getCollection()).append(table2).append(
					".OBAIDE=").append(_getCollection()).append(table3).append(".OBAIDE").append(" AND ").append(
					_getCollection()).append(table3).append(".PCOMID=").append(_getCollection()).append(table4).append(
					".PCOMID").append(" AND ").append(_getCollection()).append(table4).append(".PCSDIS=").append(
					_getCollection()).append(table5).append(".PCOSID")
				.toString();

		// A district of "0" is treated like an empty one, so callers can pass 0 to mean all
		// districts.
		if ((getForIdDistrict().length() != 0) && (!getForIdDistrict().equalsIgnoreCase("0"))) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "PCSDIS=" + _dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
		}

		// Only the first element is checked for "" or "0"; later elements are written as given.
		// Each element is cast to String, so any other type throws. Example: ids a and b give
		// (CSYMLI=a OR CSYMLI=b), each value written by _dbWriteNumeric.
		if ((getForIdMotifLiquidationMultiple().size() != 0) && (!getForIdMotifLiquidationMultiple().elementAt(0).equals(""))
			&& (!getForIdMotifLiquidationMultiple().elementAt(0).equals("0"))) {

			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}

			// taille is at least 1 here because the outer test rejects an empty Vector, so the
			// parentheses are written in every case that reaches this point.
			int taille = getForIdMotifLiquidationMultiple().size();
			if (taille > 0) {
				sqlWhere = sqlWhere + "(";
			}

			for (int i = 0; i < taille; i++) {
				if (i != 0) {
					sqlWhere = sqlWhere + " OR ";
				}

				sqlWhere =
					sqlWhere
						+ "CSYMLI="
						+ _dbWriteNumeric(statement.getTransaction(), (String) getForIdMotifLiquidationMultiple()
							.elementAt(i));

			}

			if (taille > 0) {
				sqlWhere = sqlWhere + ")";
			}
		}

		// Same OR-group pattern as the motif filter above, applied to USCSST.
		if ((getForIdStatutDossierMultiple().size() != 0) && (!getForIdStatutDossierMultiple().elementAt(0).equals(""))
			&& (!getForIdStatutDossierMultiple().elementAt(0).equals("0"))) {

			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			int taille = getForIdStatutDossierMultiple().size();
			if (taille > 0) {
				sqlWhere = sqlWhere + "(";
			}

			for (int i = 0; i < taille; i++) {
				if (i != 0) {
					sqlWhere = sqlWhere + " OR ";
				}

				sqlWhere =
					sqlWhere
						+ "USCSST="
						+ _dbWriteNumeric(statement.getTransaction(), (String) getForIdStatutDossierMultiple()
							.elementAt(i));

			}

			if (taille > 0) {
				sqlWhere = sqlWhere + ")";
			}
		}
		// Both payment-date bounds are inclusive and are formatted through _dbWriteDateAMJ rather
		// than as numbers.
		if (getFromDatePaiementDe().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere =
				sqlWhere + "USDAPA>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDatePaiementDe());
		}

		if (getFromDatePaiementA().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere =
				sqlWhere + "USDAPA<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDatePaiementA());
		}

		if (getFromMontantDe().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "USTOVE>=" + _dbWriteNumeric(statement.getTransaction(), getFromMontantDe());
		}

		if (getFromMontantA().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "USTOVE<=" + _dbWriteNumeric(statement.getTransaction(), getFromMontantA());
		}

		// Year bounds are written with _dbWriteString, unlike the numeric range bounds around
		// them.
		if (getFromAnneeDe().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "USUID3>=" + _dbWriteString(statement.getTransaction(), getFromAnneeDe());
		}

		if (getFromAnneeA().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "USUID3<=" + _dbWriteString(statement.getTransaction(), getFromAnneeA());
		}

		// Commune bounds compare PCOOFS, the same column used for the Commune sort key in
		// _getOrder.
		if (getFromIdCommuneDe().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "PCOOFS>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneDe());
		}

		if (getFromIdCommuneA().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "PCOOFS<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneA());
		}

		if (getFromIdRueDe().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "PRUIDE>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdRueDe());
		}

		if (getFromIdRueA().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}
			sqlWhere = sqlWhere + "PRUIDE<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdRueA());
		}

		// Type filter using the same OR-group pattern on CSSUTY, the column also used by the
		// type-of-subside sort key at both levels.
		if ((getForIdTypeSubsideMultiple().size() != 0) && (!getForIdTypeSubsideMultiple().elementAt(0).equals(""))
			&& (!getForIdTypeSubsideMultiple().elementAt(0).equals("0"))) {

			if (sqlWhere.length() != 0) {
				sqlWhere = sqlWhere + " AND ";
			}

			int taille = getForIdTypeSubsideMultiple().size();
			if (taille > 0) {
				sqlWhere = sqlWhere + "(";
			}

			for (int i = 0; i < taille; i++) {
				if (i != 0) {
					sqlWhere = sqlWhere + " OR ";
				}

				sqlWhere =
					sqlWhere
						+ "CSSUTY="
						+ _dbWriteNumeric(statement.getTransaction(), (String) getForIdTypeSubsideMultiple()
							.elementAt(i));

			}

			if (taille > 0) {
				sqlWhere = sqlWhere + ")";
			}
		}

		return sqlWhere;
	}

	/**
	 * Supplies AJSubsides as the entity type this manager creates.
	 */
	protected BEntity _newEntity() throws Exception {
		return new AJSubsides();
	}

	/**
	 * Returns the codeTri1.
	 * 
	 * @return String
	 */
	public String getCodeTri1() {
		return codeTri1;
	}

	/**
	 * Returns the codeTri2.
	 * 
	 * @return String
	 */
	public String getCodeTri2() {
		return codeTri2;
	}

	/**
	 * Built and loaded only once, from forIdDistrict as it stands at the first call. Changing
	 * forIdDistrict later does not reload it, unlike getTitreListe.
	 */
	public AJCodeSysteme getDistrict() {
		if (district == null) {
			district = new AJCodeSysteme();
			district.setSession(getSession());
			district.getCode(getForIdDistrict());
		}

		return district;
	}

	/**
	 * Returns the districts.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getDistricts() {
		// The district list is fetched once per manager, using the session's language at first
		// access, and then reused.
		if (districts == null) {
			districts = new AJCodeSystemeManager();
			districts.setSession(getSession());
			districts.getListeCodesSup("PARDISTRIC", getSession().getIdLangue()); // ID
																				// du
																				// groupe
																				// de
																				// codes
																				// qui
																				// contients
																				// tous
																				// les
																				// districts
		}
		return districts;
	}

	/**
	 * Returns the forIdDistrict.
	 * 
	 * @return String
	 */
	public String getForIdDistrict() {
		return forIdDistrict;
	}

	/**
	 * Returns the forIdMotif.
	 * 
	 * @return String
	 */
	public String getForIdMotif() {
		return forIdMotif;
	}

	/**
	 * Returns the live Vector, so adding to it changes what _getWhere filters on.
	 */
	public Vector getForIdMotifLiquidationMultiple() {
		return forIdMotifLiquidationMultiple;
	}

	/**
	 * Returns the forIdStatut.
	 * 
	 * @return String
	 */
	public String getForIdStatut() {
		return forIdStatut;
	}

	public Vector getForIdStatutDossierMultiple() {
		return forIdStatutDossierMultiple;
	}

	/**
	 * Returns the forIdTitreListe.
	 * 
	 * @return String
	 */
	public String getForIdTitreListe() {
		return forIdTitreListe;
	}

	public Vector getForIdTypeSubsideMultiple() {
		return forIdTypeSubsideMultiple;
	}

	/**
	 * Returns the fromAnneeA.
	 * 
	 * @return String
	 */
	public String getFromAnneeA() {
		return fromAnneeA;
	}

	/**
	 * Returns the fromAnneeDe.
	 * 
	 * @return String
	 */
	public String getFromAnneeDe() {
		return fromAnneeDe;
	}

	public String getFromDatePaiementA() {
		return fromDatePaiementA;
	}

	public String getFromDatePaiementDe() {
		return fromDatePaiementDe;
	}

	/**
	 * Returns the fromIdCommuneA.
	 * 
	 * @return String
	 */
	public String getFromIdCommuneA() {
		return fromIdCommuneA;
	}

	/**
	 * Returns the fromIdCommuneDe.
	 * 
	 * @return String
	 */
	public String getFromIdCommuneDe() {
		return fromIdCommuneDe;
	}

	/**
	 * Returns the fromIdRueA.
	 * 
	 * @return String
	 */
	public String getFromIdRueA() {
		return fromIdRueA;
	}

	/**
	 * Returns the fromIdRueDe.
	 * 
	 * @return String
	 */
	public String getFromIdRueDe() {
		return fromIdRueDe;
	}

	public String getFromIdSubsideAIJ() {
		return fromIdSubsideAIJ;
	}

	public String getFromMontantA() {
		return fromMontantA;
	}

	public String getFromMontantDe() {
		return fromMontantDe;
	}

	public String getFromTri1() {
		return fromTri1;
	}

	public String getFromTri2() {
		return fromTri2;
	}

	/**
	 * Returns the libelleListe.
	 * 
	 * @return String
	 */
	public String getLibelleListe() {
		return libelleListe;
	}

	/**
	 * Returns the libelleTri1.
	 * 
	 * @return String
	 */
	public String getLibelleTri1() {
		return libelleTri1;
	}

	/**
	 * Returns the libelleTri2.
	 * 
	 * @return String
	 */
	public String getLibelleTri2() {
		return libelleTri2;
	}

	/**
	 * Returns the listeChamp.
	 * 
	 * @return Vector
	 */
	public Vector getListeChamp() {
		return listeChamp;
	}

	/**
	 * Like getDistrict, this loads once from forIdMotif at the first call and then returns the
	 * cached code.
	 */
	public AJCodeSysteme getMotif() {
		if (motif == null) {
			motif = new AJCodeSysteme();
			motif.setSession(getSession());
			motif.getCode(getForIdMotif());
		}

		return motif;
	}

	/**
	 * Returns the motifs.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getMotifs() {
		// Motif list fetched once for the session's language and cached for later calls.
		if (motifs == null) {
			motifs = new AJCodeSystemeManager();
			motifs.setSession(getSession());
			motifs.getListeCodesSup("SUBMLO", getSession().getIdLangue()); // ID du groupe de codes qui contients tous les motifs
		}
		return motifs;
	}

	/**
	 * Loads once from forIdStatut at the first call. Later changes to forIdStatut do not reload
	 * the cached code.
	 */
	public AJCodeSysteme getStatut() {
		if (statut == null) {
			statut = new AJCodeSysteme();
			statut.setSession(getSession());
			statut.getCode(getForIdStatut());
		}

		return statut;
	}

	/**
	 * Returns the statuts.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getStatuts() {
		// Status list fetched once for the session's language and cached for later calls.
		if (statuts == null) {
			statuts = new AJCodeSystemeManager();
			statuts.setSession(getSession());
			statuts.getListeCodesSup("SUBSTA", getSession().getIdLangue()); // ID
																			// du
																			// groupe
																			// de
																			// codes
																			// qui
																			// contients
																			// tous
																			// les
																			// statuts
		}
		return statuts;
	}

	public AJCodeSysteme getTitreListe() {

		// Created empty on first use; the session is set before any load is attempted.
		if (titreListe == null) {
			titreListe = new AJCodeSysteme();
			titreListe.setSession(getSession());
		}

		// Unlike the other single-code getters, this one reloads whenever forIdTitreListe differs
		// from the id of the loaded code (compared case-insensitively). It skips loading when
		// JAUtil reports the id as empty.
		if ((!forIdTitreListe.equalsIgnoreCase(((AJCode) titreListe).getIdCode()))
			&& (!JAUtil.isIntegerEmpty(getForIdTitreListe()))) {
			titreListe.getCode(getForIdTitreListe());
		}

		return titreListe;
	}

	/**
	 * Returns the titreListes.
	 * 
	 * @return AJCodeSystemeManager
	 */
	public AJCodeSystemeManager getTitreListes() {
		// List-title codes are fetched once for the session's language and cached.
		if (titreListes == null) {
			titreListes = new AJCodeSystemeManager();
			titreListes.setSession(getSession());
			titreListes.getListeCodesSup("SUBLILI", getSession().getIdLangue()); // ID
																				// du
																				// groupe
																				// de
																				// codes
																				// qui
																				// contients
																				// tous
																				// les
																				// titres
																				// liste
		}
		return titreListes;
	}

	public String getTotalListe() {
		return totalListe;
	}

	/**
	 * Returns the totalTri1.
	 * 
	 * @return String
	 */
	public String getTotalTri1() {
		return totalTri1;
	}

	public String getTotalTri2() {
		return totalTri2;
	}

	/**
	 * Returns the typesSubsides.
	 * 
	 * @return AJCodeSystemeManager
	 */

	public AJCodeSystemeManager getTypesSubsides() {
		// Subsidy-type codes are fetched once for the session's language and cached.
		if (typesSubsides == null) {
			typesSubsides = new AJCodeSystemeManager();
			typesSubsides.setSession(getSession());
			typesSubsides.getListeCodesSup("SUBTYP", getSession().getIdLangue()); // ID
																					// du
																					// groupe
																					// de
																					// codes
																					// qui
																					// contients
																					// tous
																					// les
																					// types
																					// de
																					// subside
		}
		return typesSubsides;
	}

	/**
	 * return userEMail
	 */
	public String getUserEMail() {
		return userEMail;
	}

	public void setCodeTri1(String newCodeTri1) {
		codeTri1 = newCodeTri1;
	}

	/**
	 * Sets the codeTri2.
	 * 
	 * @param newCodeTri2
	 *            The codeTri2 to set
	 */
	public void setCodeTri2(String newCodeTri2) {
		codeTri2 = newCodeTri2;
	}

	/**
	 * Sets the forIdDistrict.
	 * 
	 * @param newForIdDistrict
	 *            The forIdDistrict to set
	 */
	public void setForIdDistrict(String newForIdDistrict) {
		forIdDistrict = newForIdDistrict;
	}

	public void setForIdMotif(String newForIdMotif) {
		forIdMotif = newForIdMotif;
	}

	/**
	 * Stores the caller's Vector itself, not a copy. A null Vector makes _getWhere throw when it
	 * calls size().
	 */
	public void setForIdMotifLiquidationMultiple(Vector newForIdMotifLiquidationMultiple) {
		forIdMotifLiquidationMultiple = newForIdMotifLiquidationMultiple;
	}

	/**
	 * Sets the forIdStatut.
	 * 
	 * @param newForIdStatut
	 *            The forIdStatut to set
	 */
	public void setForIdStatut(String newForIdStatut) {
		forIdStatut = newForIdStatut;
	}

	/**
	 * Stores the caller's Vector as given; the rules for the motif Vector apply here too.
	 */
	public void setForIdStatutDossierMultiple(Vector newForIdStatutDossierMultiple) {
		forIdStatutDossierMultiple = newForIdStatutDossierMultiple;
	}

	/**
	 * Sets the forIdTitreListe.
	 * 
	 * @param newForIdTitreListe
	 *            The forIdTitreListe to set
	 */
	public void setForIdTitreListe(String newForIdTitreListe) {
		forIdTitreListe = newForIdTitreListe;
	}

	/**
	 * Stores the caller's Vector as given; the same first-element and String-element rules apply.
	 */
	public void setForIdTypeSubsideMultiple(Vector newForIdTypeSubsideMultiple) {
		forIdTypeSubsideMultiple = newForIdTypeSubsideMultiple;
	}

	/**
	 * Sets the fromAnneeA.
	 * 
	 * @param newFromAnneeA
	 *            The fromAnneeA to set
	 */
	public void setFromAnneeA(String newFromAnneeA) {
		fromAnneeA = newFromAnneeA;
	}

	/**
	 * Sets the fromAnneeDe.
	 * 
	 * @param newFromAnneeDe
	 *            The fromAnneeDe to set
	 */
	public void setFromAnneeDe(String newFromAnneeDe) {
		fromAnneeDe = newFromAnneeDe;
	}

	public void setFromDatePaiementA(String newFromDatePaiementA) {
		fromDatePaiementA = newFromDatePaiementA;
	}

	public void setFromDatePaiementDe(String newFromDatePaiementDe) {
		fromDatePaiementDe = newFromDatePaiementDe;
	}

	/**
	 * Sets the fromIdCommuneA.
	 * 
	 * @param newFromIdCommuneA
	 *            The fromIdCommuneA to set
	 */
	public void setFromIdCommuneA(String newFromIdCommuneA) {
		fromIdCommuneA = newFromIdCommuneA;
	}

	/**
	 * Sets the fromIdCommuneDe.
	 * 
	 * @param newFromIdCommuneDe
	 *            The fromIdCommuneDe to set
	 */
	public void setFromIdCommuneDe(String newFromIdCommuneDe) {
		fromIdCommuneDe = newFromIdCommuneDe;
	}

	/**
	 * Sets the fromIdRueA.
	 * 
	 * @param newFromIdRueA
	 *            The fromIdRueA to set
	 */
	public void setFromIdRueA(String newFromIdRueA) {
		fromIdRueA = newFromIdRueA;
	}

	/**
	 * Sets the fromIdRueDe.
	 * 
	 * @param newFromIdRueDe
	 *            The fromIdRueDe to set
	 */
	public void setFromIdRueDe(String newFromIdRueDe) {
		fromIdRueDe = newFromIdRueDe;
	}

	public void setFromIdSubsideAIJ(String newFromIdSubsideAIJ) {
		fromIdSubsideAIJ = newFromIdSubsideAIJ;
	}

	public void setFromMontantA(String newFromMontantA) {
		fromMontantA = newFromMontantA;
	}

	public void setFromMontantDe(String newFromMontantDe) {
		fromMontantDe = newFromMontantDe;
	}

	/**
	 * Takes effect at the next _getOrder call, which also refreshes codeTri1 and libelleTri1 when
	 * the value matches a case.
	 */
	public void setFromTri1(String newFromTri1) {
		fromTri1 = newFromTri1;
	}

	/**
	 * Takes effect at the next _getOrder call; values 1, 2 and 4 also refresh codeTri2 and
	 * libelleTri2.
	 */
	public void setFromTri2(String newFromTri2) {
		fromTri2 = newFromTri2;
	}

	/**
	 * Sets the libelleListe.
	 * 
	 * @param newLibelleListe
	 *            The libelleListe to set
	 */
	public void setLibelleListe(String newLibelleListe) {
		libelleListe = newLibelleListe;
	}

	/**
	 * Sets the libelleTri1.
	 * 
	 * @param newLibelleTri1
	 *            The libelleTri1 to set
	 */
	public void setLibelleTri1(String newLibelleTri1) {
		libelleTri1 = newLibelleTri1;
	}

	/**
	 * Sets the libelleTri2.
	 * 
	 * @param newLibelleTri2
	 *            The libelleTri2 to set
	 */
	public void setLibelleTri2(String newLibelleTri2) {
		libelleTri2 = newLibelleTri2;
	}

	/**
	 * Sets the listeChamp.
	 * 
	 * @param newListeChamp
	 *            The listeChamp to set
	 */
	public void setListeChamp(Vector newListeChamp) {
		listeChamp = newListeChamp;
	}

	/**
	 * Sets the titreListe.
	 * 
	 * @param newTitreListe
	 *            The titreListe to set
	 */
	public void setTitreListe(AJCodeSysteme newTitreListe) {
		// Replaces the cached code. getTitreListe still reloads it if its id differs from a
		// non-empty forIdTitreListe.
		titreListe = newTitreListe;
	}

	/**
	 * Sets the titreListes.
	 * 
	 * @param newTitreListes
	 *            The titreListes to set
	 */
	public void setTitreListes(AJCodeSystemeManager newTitreListes) {
		// Replaces the cached list, so getTitreListes returns it without fetching while it is
		// non-null.
		titreListes = newTitreListes;
	}

	public void setTotalListe(String newTotalListe) {
		totalListe = newTotalListe;
	}

	/**
	 * Sets the totalTri1.
	 * 
	 * @param newTotalTri1
	 *            The totalTri1 to set
	 */
	public void setTotalTri1(String newTotalTri1) {
		totalTri1 = newTotalTri1;
	}

	public void setTotalTri2(String newTotalTri2) {
		totalTri2 = newTotalTri2;
	}

	/**
	 * set userEmail
	 */
	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}

}
