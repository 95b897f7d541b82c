/*
 * Lists fire-policy rows from table AJUPPFE by turning each non-empty filter field into an SQL
 * condition and choosing a sort order from two of those fields. _getWhere joins every set
 * criterion with AND, so an empty string in a field means "no filter" and a fresh manager selects
 * every row. The two "from" fields act as number-prefix searches on FPFIDE rather than plain lower
 * bounds. The manager also lazily builds and caches helpers for the status and type code lists and
 * the reference third party, all bound to the current session.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJFmt;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJPoliceFeuManager extends BManager implements Serializable {
	private String forDateRadiation = new String();
	private String forIdArchitecte = new String();
	private String forIdBatimentInterne = new String();
	private String forIdExpert = new String();
	private String forIdExpert2 = new String();
	private String forIdPoliceFeuAIJ = new String();
	private String forIdStatutPF = new String();
	private String forIdTiersReference = new String();
	private String forIdTypePoliceFeu = new String();
	/**
	 * Only whether this is empty matters; its actual value is never read when building the order.
	 */
	private String forOrdreTri = new String();
	private String fromIdPoliceFeuAIJ = new String();
	/**
	 * Holds the value after AJFmt.fmtUnformatterDossier has converted it, never the raw input
	 * given to the setter.
	 */
	private String fromIdPoliceFeuAIJFmt = new String();
	/**
	 * Cached code lists and third party, built on first use by their getters; the setters below
	 * replace the cache.
	 */
	private AJCodeSystemeManager statutsPF = null;
	private AJTiers tiers = null;
	private AJCodeSystemeManager typesPoliceFeu = null;

	protected String _getFrom(BStatement statement) {
		return this._getCollection() + "AJUPPFE";
	}

	/**
	 * With forOrdreTri set, rows sort by FPFORD, with FPFDRD descending as the second key unless a
	 * building filter is set, and FPFIDE always last descending; otherwise by FPFIDE ascending. A
	 * building filter always puts OBAIDE first.
	 */
	protected String _getOrder(BStatement statement) {
		if (getForOrdreTri().length() != 0) {
			if (getForIdBatimentInterne().length() != 0) {
				return "OBAIDE, FPFORD, FPFIDE DESC";
			} else {
				return "FPFORD, FPFDRD DESC, FPFIDE DESC";
			}
		} else {
			if (getForIdBatimentInterne().length() != 0) {
				return "OBAIDE, FPFIDE";
			} else {
				return "FPFIDE";
			}
		}
	}

	/**
	 * Each block adds " AND " only when an earlier condition exists, so blocks can be reordered or
	 * skipped freely; an all-empty manager returns "" and no WHERE filter applies.
	 */
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";

		if (getForIdBatimentInterne().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "OBAIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdBatimentInterne());
		}

		// Treats the value as the leading digits of a 14-digit FPFIDE, so only the digits after it
		// vary.
		if (getFromIdPoliceFeuAIJ().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// The zeros in the loop are appended directly after this written value, turning it
			// into the padded lower bound.
			sqlWhere += "FPFIDE>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdPoliceFeuAIJ());
			if (!(this._dbWriteString(statement.getTransaction(), getFromIdPoliceFeuAIJ())).equalsIgnoreCase("")) {
				// Pad the prefix to 14 digits: lower bound with 0s, upper bound with 9s
				String libelleFin = new String();
				libelleFin = getFromIdPoliceFeuAIJ();
				// Example: "123" gives j = 11, so the range is 12300000000000 to 12399999999999.
				// For a value of 14 or more characters j is zero or negative, the loop never runs,
				// and both bounds are the value itself.
				int j = 14 - getFromIdPoliceFeuAIJ().length();
				for (int i = 0; i < j; i++) {
					sqlWhere += "0";
					libelleFin += "9";
				}
				sqlWhere += " AND FPFIDE<=" + this._dbWriteNumeric(statement.getTransaction(), libelleFin);
			}
		}

		// Same prefix range as above on the unformatted value; if both "from" fields are set, both
		// ranges apply together.
		if (getFromIdPoliceFeuAIJFmt().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FPFIDE>=" + this._dbWriteNumeric(statement.getTransaction(), getFromIdPoliceFeuAIJFmt());
			if (!(this._dbWriteString(statement.getTransaction(), getFromIdPoliceFeuAIJFmt())).equalsIgnoreCase("")) {
				// Pad the prefix to 14 digits: lower bound with 0s, upper bound with 9s
				String libelleFin = new String();
				libelleFin = getFromIdPoliceFeuAIJFmt();
				int j = 14 - getFromIdPoliceFeuAIJFmt().length();
				for (int i = 0; i < j; i++) {
					sqlWhere += "0";
					libelleFin += "9";
				}
				sqlWhere += " AND FPFIDE<=" + this._dbWriteNumeric(statement.getTransaction(), libelleFin);
			}
		}

		if (getForIdTiersReference().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "TTINID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTiersReference());
		}

		if (getForIdTypePoliceFeu().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "CSPFTY=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTypePoliceFeu());
		}

		if (getForIdStatutPF().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "CSPFST=" + this._dbWriteNumeric(statement.getTransaction(), getForIdStatutPF());
		}

		if (getForDateRadiation().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FPFDLI=" + this._dbWriteDateAMJ(statement.getTransaction(), getForDateRadiation());
		}

		if (getForIdExpert().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FPTRI2=" + this._dbWriteNumeric(statement.getTransaction(), getForIdExpert());
		}
		
		if (getForIdExpert2().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FPTRI4=" + this._dbWriteNumeric(statement.getTransaction(), getForIdExpert2());
		}
		
		if (getForIdArchitecte().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FPTRI3=" + this._dbWriteNumeric(statement.getTransaction(), getForIdArchitecte());
		}

		return sqlWhere;
	}

	protected BEntity _newEntity() throws Exception {
		return new AJPoliceFeu();
	}
	public String getForDateRadiation() {
		return forDateRadiation;
	}
	public String getForIdArchitecte() {
		return forIdArchitecte;
	}
	public String getForIdBatimentInterne() {
		return forIdBatimentInterne;
	}
	public String getForIdExpert() {
		return forIdExpert;
	}
	public String getForIdExpert2() {
		return forIdExpert2;
	}
	public String getForIdPoliceFeuAIJ() {
		return forIdPoliceFeuAIJ;
	}
	public String getForIdStatutPF() {
		return forIdStatutPF;
	}
	public String getForIdTiersReference() {
		return forIdTiersReference;
	}
	public String getForIdTypePoliceFeu() {
		return forIdTypePoliceFeu;
	}
	public String getForOrdreTri() {
		return forOrdreTri;
	}
	public String getFromIdPoliceFeuAIJ() {
		return fromIdPoliceFeuAIJ;
	}
	public String getFromIdPoliceFeuAIJFmt() {
		return fromIdPoliceFeuAIJFmt;
	}
	/**
	 * Loaded once with the session language at first call; a later change of language does not
	 * reload the cached list.
	 */
	public AJCodeSystemeManager getStatutsPF() {
		if (statutsPF == null) {
			statutsPF = new AJCodeSystemeManager();
			statutsPF.setSession(getSession());
			statutsPF.getListeCodesSup("PFSTA", getSession().getIdLangue());
		}

		return statutsPF;
	}
	/**
	 * Reuses one AJTiers and re-reads it only when forIdTiersReference differs from the id it
	 * currently holds. An integer-empty id skips the read, and a failed read is only printed, so
	 * callers can receive an entity that was not loaded.
	 */
	public AJTiers getTiers() {
		if (tiers == null) {
			tiers = new AJTiers();
			tiers.setSession(getSession());
		}
		if (!forIdTiersReference.equalsIgnoreCase(tiers.getIdTiers())) {
			tiers.setIdTiers(getForIdTiersReference());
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
	public AJCodeSystemeManager getTypesPoliceFeu() {
		if (typesPoliceFeu == null) {
			typesPoliceFeu = new AJCodeSystemeManager();
			typesPoliceFeu.setSession(getSession());
			typesPoliceFeu.getListeCodesSup("PFTYP", getSession().getIdLangue());
		}

		return typesPoliceFeu;
	}
	public void setForDateRadiation(String newForDateRadiation) {
		forDateRadiation = newForDateRadiation;
	}
	public void setForIdArchitecte(String newForIdArchitecte) {
		forIdArchitecte = newForIdArchitecte;
	}
	public void setForIdBatimentInterne(String newForIdBatimentInterne) {
		forIdBatimentInterne = newForIdBatimentInterne;
	}
	public void setForIdExpert(String newForIdExpert) {
		forIdExpert = newForIdExpert;
	}
	public void setForIdExpert2(String newForIdExpert2) {
		forIdExpert2 = newForIdExpert2;
	}
	public void setForIdPoliceFeuAIJ(String newForIdPoliceFeuAIJ) {
		forIdPoliceFeuAIJ = newForIdPoliceFeuAIJ;
	}
	public void setForIdStatutPF(String newForIdStatutPF) {
		forIdStatutPF = newForIdStatutPF;
	}
	public void setForIdTiersReference(String newForIdTiersReference) {
		forIdTiersReference = newForIdTiersReference;
	}
	public void setForIdTypePoliceFeu(String newForIdTypePoliceFeu) {
		forIdTypePoliceFeu = newForIdTypePoliceFeu;
	}
	public void setForOrdreTri(String newForOrdreTri) {
		forOrdreTri = newForOrdreTri;
	}
	public void setFromIdPoliceFeuAIJ(String newFromIdPoliceFeuAIJ) {
		fromIdPoliceFeuAIJ = newFromIdPoliceFeuAIJ;
	}
	public void setFromIdPoliceFeuAIJFmt(String newFromIdPoliceFeuAIJFmt) {
		// The getter returns the converted value, which is what _getWhere pads and compares.
		fromIdPoliceFeuAIJFmt = AJFmt.fmtUnformatterDossier(newFromIdPoliceFeuAIJFmt);
	}
	public void setStatuts(AJCodeSystemeManager newStatutsPF) {
		statutsPF = newStatutsPF;
	}
	public void setTiers(AJTiers newTiers) {
		tiers = newTiers;
	}
	public void setTypesPoliceFeu(AJCodeSystemeManager newTypesPoliceFeu) {
		typesPoliceFeu = newTypesPoliceFeu;
	}
}
