package brisaren.bambou.db.policefeu;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Lists the rows of AJUPMPF as AJModulePoliceFeu entities. Only rows with FMPSEL set to true are
 * ever returned, and each optional filter narrows the result further.
 */
public class AJModuleSelectionnePoliceFeuManager extends BManager implements Serializable {

	/**
	 * Champs pour l'attribut forIdModule.
	 */
	private String forIdModule = new String();

	/**
	 * Champs pour l'attribut forIdDossier.
	 */
	private String forIdDossier = new String();

	/**
	 * Champs pour l'attribut forIdTexte.
	 */
	private String forIdTexte = new String();

	/**
	 * Champs pour l'attribut forIdModuleBase.
	 */
	private String forIdModuleBase = new String();

	/**
	 * Champs pour l'attribut forIdDossierSubside.
	 */
	private String forIdDossierSubside = new String();

	/**
	 * Champs pour l'attribut fromNumeroLigne.
	 */
	private String fromNumeroLigne = new String();

	/**
	 * Champs pour le critère de recherche forSubside.
	 */
	private Boolean forSubside = new Boolean(false);

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "AJUPMPF";
	}

	protected String _getOrder(BStatement statement) {
		// Rows are grouped by dossier, then by selection flag, then by line number, so a dossier's
		// lines come out in line order.
		return "DDOSID, FMPSEL, FMPLIG";
	}

	/**
	 * Construit la clause de sélection des modules sélectionnés.
	 */
	protected String _getWhere(BStatement statement) {
		String sqlWhere = "";

		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// The FMPSEL condition is always written first, so every filter after it is joined with
		// AND.
		sqlWhere += "FMPSEL="
				+ _dbWriteBoolean(statement.getTransaction(), new Boolean(true));

		// A filter applies only when its value is non-empty. A value set to null makes length()
		// throw a NullPointerException here.
		if (getForIdDossier().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DDOSID="
					+ _dbWriteNumeric(statement.getTransaction(), getForIdDossier());
		}
		if (getForIdModule().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FMPFNU="
					+ _dbWriteNumeric(statement.getTransaction(), getForIdModule());
		}
		if (getForIdTexte().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "FPFLIG="
					+ _dbWriteNumeric(statement.getTransaction(), getForIdTexte());
		}
		if (getForIdModuleBase().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "CSTYMO="
					+ _dbWriteNumeric(statement.getTransaction(), getForIdModuleBase());
		}
		if (getForIdDossierSubside().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DSUBID="
					+ _dbWriteNumeric(statement.getTransaction(), getForIdDossierSubside());
		}
		if (getFromNumeroLigne().length() != 0) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			// This is an inclusive lower bound. For example, "5" keeps lines 5, 6, 7 and so on,
			// and drops lines 1 to 4.
			sqlWhere += "FMPLIG>="
					+ _dbWriteNumeric(statement.getTransaction(), getFromNumeroLigne());
		}
		// The Boolean is unboxed here, so passing null to wantForSubside makes this line throw.
		// When true, only rows with a non-zero DSUBID are kept.
		if (getForSubside()) {
			if (sqlWhere.length() != 0) {
				sqlWhere += " AND ";
			}
			sqlWhere += "DSUBID<> 0";
		}

		return sqlWhere;
	}

	/**
	 * Renvoie une instance de AJModulePoliceFeu.
	 */
	protected BEntity _newEntity() throws Exception {
		return new AJModulePoliceFeu();
	}

	/**
	 * Accesseur pour l'attribut forIdDossier.
	 */
	public String getForIdDossier() {
		return forIdDossier;
	}

	/**
	 * Accesseur pour l'attribut forIdDossierSubside.
	 */
	public String getForIdDossierSubside() {
		return forIdDossierSubside;
	}

	/**
	 * Accesseur pour l'attribut forIdModule.
	 */
	public String getForIdModule() {
		return forIdModule;
	}

	/**
	 * Accesseur pour l'attribut forIdModuleBase.
	 */
	public String getForIdModuleBase() {
		return forIdModuleBase;
	}

	/**
	 * Accesseur pour l'attribut forIdTexte.
	 */
	public String getForIdTexte() {
		return forIdTexte;
	}

	/**
	 * Accesseur pour l'attribut forSubside.
	 */
	public Boolean getForSubside() {
		return forSubside;
	}

	/**
	 * Accesseur pour l'attribut fromNumeroLigne.
	 */
	public String getFromNumeroLigne() {
		return fromNumeroLigne;
	}

	/**
	 * Mutateur pour l'attribut forIdDossier.
	 */
	public void setForIdDossier(String newForIdDossier) {
		forIdDossier = newForIdDossier;
	}

	/**
	 * Mutateur pour l'attribut forIdDossierSubside.
	 */
	public void setForIdDossierSubside(String newForIdDossierSubside) {
		forIdDossierSubside = newForIdDossierSubside;
	}

	/**
	 * Mutateur pour l'attribut forIdModule.
	 */
	public void setForIdModule(String newForIdModule) {
		forIdModule = newForIdModule;
	}

	/**
	 * Mutateur pour l'attribut forIdModuleBase.
	 */
	public void setForIdModuleBase(String newForIdModuleBase) {
		forIdModuleBase = newForIdModuleBase;
	}

	/**
	 * Mutateur pour l'attribut forIdTexte.
	 */
	public void setForIdTexte(String newForIdTexte) {
		forIdTexte = newForIdTexte;
	}

	/**
	 * Mutateur pour l'attribut fromNumeroLigne.
	 */
	public void setFromNumeroLigne(String newFromNumeroLigne) {
		fromNumeroLigne = newFromNumeroLigne;
	}

	/**
	 * Mutateur pour le champ de recherche forSubside.
	 */
	public void wantForSubside(Boolean newForSubside) {
		// This is the only way to set forSubside. No setter with the usual name exists.
		forSubside = newForSubside;
	}
}
