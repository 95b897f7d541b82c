/*
 * Builds a filtered, ordered query over the AJPPMOT rows joined to their AJPPCOS code rows and
 * turns each result row into an AJModuleTexte. The filter setters feed _getWhere, and setForOrder
 * replaces the default sort. The manager also lazily loads and caches code-system lookups: a
 * single code matching the current module, text or subsidy-type filter, and lists for the
 * "PFMOBA", "PFTXBA" and "SUBTYP" groups in the session language. Each list is fetched only on its
 * first request and reused afterwards.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;

public class AJModuleTexteManager extends BManager implements Serializable {

	/**
	 * Filters default to empty strings, and an empty filter adds no condition to the WHERE clause.
	 */
	private String forIdModule = new String();
	private String forIdTexte = new String(); 
	private String forIdTypeSubside = new String();
	private String forOrder = new String();
	private String fromNumeroOrdre = new String();

	private AJCodeSysteme moduleBase = null;
	private AJCodeSystemeManager  modulesBase = null;
	private AJCodeSysteme texteBase = null;
	private AJCodeSystemeManager  textesBase = null;
	private AJCodeSystemeManager  typesSubside = null;
	private AJCodeSysteme typeSubside = null;

	protected String _getFrom(BStatement statement) {
		StringBuffer sqlFrom=new StringBuffer();

		// _getCollection() is prefixed to both table names. The Mot alias is also used by the
		// WHERE conditions.
		sqlFrom.append(_getCollection()).append("AJPPMOT Mot");
		sqlFrom.append(" INNER JOIN ").append(_getCollection()).append("AJPPCOS Cos");
		// The join pairs each row's CSTYMO value with the code row whose PCOSID matches it, so
		// that code's columns, such as PCONCS, are available for sorting.
		sqlFrom.append(" ON Mot.CSTYMO = Cos.PCOSID");

		return sqlFrom.toString();
	}

	protected String _getOrder(BStatement statement) {
		StringBuffer sqlOrder = new StringBuffer();
		// A non-empty forOrder is appended as-is in place of the default, which sorts by CSTYTE,
		// then MOTTNO, then PCONCS.
		if (getForOrder().length()!=0){
			sqlOrder.append(getForOrder());
		} else {
			sqlOrder.append("CSTYTE, MOTTNO, PCONCS");
		}
		return sqlOrder.toString();
	}

	protected  String _getWhere(BStatement statement) {
		// " AND " goes in only after an earlier condition, so with just the module and subsidy
		// filters set the clause reads "CSTYMO = 5 AND Mot.CSTYSU =3". With no filter set, the
		// result is an empty string.
		StringBuffer sqlWhere = new StringBuffer();
		if (getForIdTexte().length() != 0){
			if (sqlWhere.length() != 0){
				sqlWhere.append(" AND ");
			}
			sqlWhere.append("Mot.CSTYTE = ").append(_dbWriteNumeric(statement.getTransaction(),getForIdTexte()));
		}
		if (getForIdModule().length() !=0) {
			if (sqlWhere.length()!=0){
				sqlWhere.append(" AND ");
			}
			sqlWhere.append("CSTYMO = ").append(_dbWriteNumeric(statement.getTransaction(), getForIdModule()));
		}
		if (getForIdTypeSubside().length()!=0){
			if (sqlWhere.length()!=0){
				sqlWhere.append(" AND ");
			}
			sqlWhere.append("Mot.CSTYSU =").append(_dbWriteNumeric(statement.getTransaction(), getForIdTypeSubside()));
		}
		return sqlWhere.toString();
	}

/**
 * Supplies the entity that each fetched row is read into.
 */
protected BEntity _newEntity() throws Exception {
	return new AJModuleTexte();
}

	public String getForIdModule() {
		return forIdModule;
	}

	public String getForIdTexte() {
		return forIdTexte;
	}

	public String getForIdTypeSubside() {
		return forIdTypeSubside;
	}

	public String getForOrder() {
		return forOrder;
	}

	public String getFromNumeroOrdre() {
		return fromNumeroOrdre;
	}

	/**
	 * Creates the cached code on first use. It reloads only when the module filter differs,
	 * ignoring case, from the loaded code's id and JAUtil.isIntegerEmpty does not report the
	 * filter empty. Otherwise the code loaded earlier is returned unchanged.
	 */
	public AJCodeSysteme getModuleBase() {
		if (moduleBase==null) {
			moduleBase = new AJCodeSysteme();
			moduleBase.setSession(getSession());
		}
		if (!forIdModule.equalsIgnoreCase(moduleBase.getIdCode()) && !JAUtil.isIntegerEmpty(getForIdModule())) {
			moduleBase.getCode(getForIdModule());
		}
		return moduleBase;
	}

	/**
	 * Loaded once. Later calls return the cached list even if the session language has changed
	 * since.
	 */
	public AJCodeSystemeManager getModulesBase() {
		if (modulesBase==null) {
			modulesBase = new AJCodeSystemeManager();
			modulesBase.setSession(getSession());
			modulesBase.getListeCodesSup("PFMOBA", getSession().getIdLangue());
		}
		return modulesBase;
	}

	/**
	 * newSize only matters on the first load, and is ignored once either getModulesBase variant
	 * has filled the cache.
	 */
	public AJCodeSystemeManager getModulesBase(int newSize) {
		if (modulesBase==null) {
			modulesBase = new AJCodeSystemeManager();
			modulesBase.setSession(getSession());
			modulesBase.getSizedListeCodesSup("PFMOBA", getSession().getIdLangue(), newSize);
		}
		return modulesBase;
	}

	/**
	 * Follows the same reload rule as getModuleBase, driven by the text filter.
	 */
	public AJCodeSysteme getTexteBase() {
		if (texteBase==null) {
			texteBase = new AJCodeSysteme();
			texteBase.setSession(getSession());
		}
		if (!forIdTexte.equalsIgnoreCase(texteBase.getIdCode()) && !JAUtil.isIntegerEmpty(getForIdTexte())) {
			texteBase.getCode(getForIdTexte());
		}
		return texteBase;
	}

	/**
	 * Follows the same once-only load as getModulesBase, for the "PFTXBA" group.
	 */
	public AJCodeSystemeManager getTextesBase() {
		if (textesBase==null) {
			textesBase = new AJCodeSystemeManager();
			textesBase.setSession(getSession());
			textesBase.getListeCodesSup("PFTXBA", getSession().getIdLangue());
		}
		return textesBase;
	}

	public AJCodeSystemeManager getTextesBase(int newSize) {
		if (textesBase==null) {
			textesBase = new AJCodeSystemeManager();
			textesBase.setSession(getSession());
			textesBase.getSizedListeCodesSup("PFTXBA", getSession().getIdLangue(), newSize);
		}
		return textesBase;
	}

	/**
	 * The list is shared with the sized variant below, so whichever runs first decides the
	 * contents.
	 */
	public AJCodeSystemeManager getTypesSubside() {
		if (typesSubside==null) {
			typesSubside = new AJCodeSystemeManager();
			typesSubside.setSession(getSession());
			typesSubside.getListeCodesSup("SUBTYP", getSession().getIdLangue());
		}
		return typesSubside;
	}

	public AJCodeSystemeManager getTypesSubside(int newSize) {
		if (typesSubside==null) {
			typesSubside = new AJCodeSystemeManager();
			typesSubside.setSession(getSession());
			typesSubside.getSizedListeCodesSup("SUBTYP", getSession().getIdLangue(), newSize);
		}
		return typesSubside;
	}

	/**
	 * Follows the same reload rule as getModuleBase, driven by the subsidy-type filter.
	 */
	public AJCodeSysteme getTypeSubside() {
		if (typeSubside==null) {
			typeSubside = new AJCodeSysteme();
			typeSubside.setSession(getSession());
		}
		if (!forIdTypeSubside.equalsIgnoreCase(typeSubside.getIdCode()) && !JAUtil.isIntegerEmpty(getForIdTypeSubside())) {
			typeSubside.getCode(getForIdTypeSubside());
		}
		return typeSubside;
	}



	/**
	 * Changing a filter leaves the cached code in place, and the matching getter reloads it on its
	 * next call.
	 */
	public void setForIdModule(String newForIdModule) {
		forIdModule = newForIdModule;
	}

	public void setForIdTexte(String newForIdTexte) {
		forIdTexte = newForIdTexte;
	}

	public void setForIdTypeSubside(String newForIdTypeSubside) {
		forIdTypeSubside = newForIdTypeSubside;
	}

	public void setForOrder(String newForOrder) {
		forOrder = newForOrder;
	}

	public void setFromNumeroOrdre(String newFromNumeroOrdre) {
		fromNumeroOrdre = newFromNumeroOrdre;
	}

	/**
	 * An injected code can still be reloaded by getModuleBase if its id differs from the module
	 * filter.
	 */
	public void setModuleBase(AJCodeSysteme newModuleBase) {
		moduleBase = newModuleBase;
	}

	public void setModulesBase(AJCodeSystemeManager newModulesBase) {
		modulesBase = newModulesBase;
	}

	public void setTexteBase(AJCodeSysteme newTexteBase) {
		texteBase = newTexteBase;
	}

	public void setTextesBase(AJCodeSystemeManager newTextesBase) {
		textesBase = newTextesBase;
	}

	public void setTypesSubside(AJCodeSystemeManager newTypesSubside) {
		typesSubside = newTypesSubside;
	}

	public void setTypeSubside(AJCodeSysteme newTypeSubside) {
		typeSubside = newTypeSubside;
	}

}
