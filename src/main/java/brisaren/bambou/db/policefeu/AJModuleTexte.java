package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.bambou.db.AJValeurUtilisateur;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * Entity of AJPPMOT that links a text, a module and an optional subsidy type. When nomEcran is
 * set, the last texte, module and subsidy type saved for that screen prefill a new entity.
 */
public class AJModuleTexte extends BEntity implements Serializable {


	// Attributs et autres données membres
	private String idModuleTexte = new String();
	private String idTexte = new String();
	private String idModule = new String();
	private String idTypeSubside = new String();
	private String numeroOrdre = new String();
	private Vector valeurUtilisateur = null;

	// références à d autres entitées
	/**
	 * Champs pour l'attribut nomEcran.
	 */
	private String nomEcran = new String();
	/**
	 * Champs pour l'attribut texteBase.
	 */
	private AJCodeSysteme texteBase = null;
	/**
	 * Champs pour l'attribut textesBase.
	 */
	private AJCodeSystemeManager textesBase = null;
	/**
	 * Champs pour l'attribut moduleBase.
	 */
	private AJCodeSysteme moduleBase = null;
	/**
	 * Champs pour l'attribut modulesBase.
	 */
	private AJCodeSystemeManager modulesBase = null;
	/**
	 * Champs pour l'attribut typeSubside.
	 */
	private AJCodeSysteme typeSubside = null;
	/**
	 * Champs pour l'attribut typesSubside.
	 */
	private AJCodeSystemeManager typesSubside = null;

	/**
	 * Enregistre les valeurs utilisateur une fois l'ajout effectué.
	 */
	protected void _afterAdd(BTransaction transaction) throws Exception {
		// The values are stored only after the row is written, so a failed add stores nothing.
		_synchroValUtili(transaction);
	}

	/**
	 * Enregistre les valeurs utilisateur une fois la modification effectuée.
	 */
	protected void _afterUpdate(BTransaction transaction) throws Exception {
		_synchroValUtili(transaction);
	}

	/**
	 * Attribue un nouvel identifiant avant l'ajout.
	 */
	protected void _beforeAdd(BTransaction transaction) throws Exception {
		// The counter always supplies the id, which replaces any idModuleTexte set by the caller.
		setIdModuleTexte(_incCounter(transaction, "0"));
	}

	/**
	 * getter de la table _getTableName
	 *
	 */
	protected String _getTableName() {
		return "AJPPMOT";
	}

	/**
	 * Lecture des donne d'une table.
	 */
	protected void _readProperties(BStatement statement) throws Exception {
		idModuleTexte = statement.dbReadNumeric("MOTTID");
		idTexte = statement.dbReadNumeric("CSTYTE");
		idModule = statement.dbReadNumeric("CSTYMO");
		idTypeSubside = statement.dbReadNumeric("CSTYSU");
		numeroOrdre = statement.dbReadNumeric("MOTTNO");
	}

	/**
	 * Accesseur pour l'idModule.
	 */
	protected String _recIdModule(BTransaction transaction) {
		// Reading an id through these accessors can first fill it from the stored user values. A
		// null transaction means the entity's own session is used.
		_synchroChgValUtili(transaction);
		return idModule;
	}

	/**
	 * Accesseur pour l'idTexte.
	 */
	protected String _recIdTexte(BTransaction transaction) {
		_synchroChgValUtili(transaction);
		return idTexte;
	}

	/**
	 * Accesseur pour le type de subside (des textes).
	 */
	protected String _recIdTypeSubside(BTransaction transaction) {
		_synchroChgValUtili(transaction);
		return idTypeSubside;
	}

	/**
	 * This loads at most once per entity, because valeurUtilisateur stops being null after the
	 * first call. It does nothing when nomEcran is empty.
	 */
	private void _synchroChgValUtili(BTransaction transaction) {
		if (!JAUtil.isStringEmpty(getNomEcran()) && (valeurUtilisateur == null)) {
			valeurUtilisateur = new Vector(3);

			// Lecture des valeurs dans la base pour l'utilisateur
			AJValeurUtilisateur valUtili = new AJValeurUtilisateur();

			if (transaction == null) {
				valUtili.setSession(getSession());
			} else {
				valUtili.setSession(transaction.getSession());
			}

			valeurUtilisateur = valUtili.retrieveValeur("AJModuleTexte", getNomEcran());

			// ajout des données au format utilisé pour cette classe
			if (JAUtil.isIntegerEmpty(idTexte)) {
				if (!valeurUtilisateur.isEmpty()) {
					// Position 0 is texte, 1 is module and 2 is subsidy type, matching the write
					// order in _synchroValUtili. A shorter list fills only the leading fields. For
					// example, a list of 2 sets texte and module and leaves idTypeSubside as it
					// is.
					if (valeurUtilisateur.size() >= 1)
						setIdTexte((String) valeurUtilisateur.elementAt(0));
					if (valeurUtilisateur.size() >= 2)
						setIdModule((String) valeurUtilisateur.elementAt(1));
					if (valeurUtilisateur.size() >= 3)
						setIdTypeSubside((String) valeurUtilisateur.elementAt(2));
				}
			}
		}
	}

	/**
	 * Enregistrement des valeurs de l'utilisateur (et du type d'ecran) dans la table des valeurs utilisateur.
	 */
	private void _synchroValUtili(BTransaction transaction) {
		// The vector must exist before the getters below run. Otherwise they would call
		// _synchroChgValUtili and reload stored values over the ones being saved.
		if (valeurUtilisateur == null) {
			valeurUtilisateur = new Vector(3);
		}

		// Without a screen name there is no key to store under, so nothing is saved.
		if (!JAUtil.isStringEmpty(getNomEcran())) {
			valeurUtilisateur.removeAllElements();
			valeurUtilisateur.add(0, getIdTexte());
			valeurUtilisateur.add(1, getIdModule());
			valeurUtilisateur.add(2, getIdTypeSubside());

			AJValeurUtilisateur valUtili = new AJValeurUtilisateur();
			// Unlike the read path, this uses the transaction directly, so it must not be null
			// when nomEcran is set.
			valUtili.setSession(transaction.getSession());
			valUtili.addValeur(transaction, "AJModuleTexte", getNomEcran(), valeurUtilisateur);
		}
	}

	/**
	 * Validation des champs obligatoires.
	 */
	protected void _validate(BStatement statement) {
		// Only these three ids are required. idTypeSubside and numeroOrdre may stay empty.
		_propertyMandatory(statement.getTransaction(), getIdModuleTexte(), "L'id module texte est obligatoire");
		_propertyMandatory(statement.getTransaction(), getIdTexte(), "Le texte est obligatoire");
		_propertyMandatory(statement.getTransaction(), getIdModule(), "Le module est obligatoire");
	}

	/**
	 * Ecriture de la clé primaire.
	 */
	protected void _writePrimaryKey(BStatement statement) throws Exception {
		statement.writeKey("MOTTID", _dbWriteNumeric(statement.getTransaction(), getIdModuleTexte(), ""));
	}

	/**
	 * Ecriture des propriétés.
	 */
	protected void _writeProperties(BStatement statement) throws Exception {
		statement.writeField("MOTTID",
				_dbWriteNumeric(statement.getTransaction(), getIdModuleTexte(), "idModuleTexte"));
		statement.writeField("CSTYTE", _dbWriteNumeric(statement.getTransaction(), getIdTexte(), "idTexte"));
		statement.writeField("CSTYMO", _dbWriteNumeric(statement.getTransaction(), getIdModule(), "idModule"));
		statement.writeField("CSTYSU", _dbWriteNumeric(statement.getTransaction(), getIdTypeSubside(),
				"idTypeSubside"));
		statement.writeField("MOTTNO", _dbWriteNumeric(statement.getTransaction(), getNumeroOrdre(),
				"numéro d'ordre"));
	}

	/**
	 * Accesseur pour l'attribut idModule.
	 */
	public String getIdModule() {
		return _recIdModule(null);
	}

	/**
	 * Accesseur pour l'attribut idModuleTexte.
	 */
	public String getIdModuleTexte() {
		return idModuleTexte;
	}

	/**
	 * Accesseur pour l'attribut idTexte.
	 */
	public String getIdTexte() {
		return _recIdTexte(null);
	}

	/**
	 * Accesseur pour l'attribut idTypeSubside.
	 */
	public String getIdTypeSubside() {
		return _recIdTypeSubside(null);
	}

	/**
	 * Accesseur pour l'attribut moduleBase.
	 */
	public AJCodeSysteme getModuleBase() {
		if (moduleBase == null) {
			moduleBase = new AJCodeSysteme();
			moduleBase.setSession(getSession());
		}
		// The code is reloaded only when the id differs from the cached one and is not empty, so
		// repeated calls do not query again. The first test reads the raw field, while
		// getIdModule() may still prefill it from the user values.
		if (!idModule.equalsIgnoreCase(moduleBase.getIdCode()) && !JAUtil.isIntegerEmpty(getIdModule())) {
			moduleBase.getCode(getIdModule());
		}
		return moduleBase;
	}

	/**
	 * Accesseur pour l'attribut modulesBase.
	 */
	public AJCodeSystemeManager getModulesBase() {
		// The list is built once and kept. Both overloads share this field, so whichever call
		// comes first decides the contents. For example, getModulesBase() followed by
		// getModulesBase(10) returns the unsized list.
		if (modulesBase == null) {
			modulesBase = new AJCodeSystemeManager();
			modulesBase.setSession(getSession());
			// The codes come in the session's language. The list stays built in that language even
			// if the session language changes later.
			modulesBase.getListeCodesSup("PFMOBA", getSession().getIdLangue());
		}
		return modulesBase;
	}

	/**
	 * Accesseur pour l'attribut modulesBase.
	 */
	public AJCodeSystemeManager getModulesBase(int newSize) {
		// newSize is used only when the list has not been built yet. Later calls ignore it.
		if (modulesBase == null) {
			modulesBase = new AJCodeSystemeManager();
			modulesBase.setSession(getSession());
			modulesBase.getSizedListeCodesSup("PFMOBA", getSession().getIdLangue(), newSize);
		}
		return modulesBase;
	}

	/**
	 * Accesseur pour l'attribut nomEcran.
	 */
	public String getNomEcran() {
		return nomEcran;
	}

	/**
	 * Accesseur pour l'attribut numeroOrdre.
	 */
	public String getNumeroOrdre() {
		return numeroOrdre;
	}

	/**
	 * Accesseur pour l'attribut texteBase.
	 */
	public AJCodeSysteme getTexteBase() {
		if (texteBase == null) {
			texteBase = new AJCodeSysteme();
			texteBase.setSession(getSession());
		}
		// As with getModuleBase, the code is looked up only when the text id changes and is not
		// empty.
		if (!idTexte.equalsIgnoreCase(texteBase.getIdCode()) && !JAUtil.isIntegerEmpty(getIdTexte())) {
			texteBase.getCode(getIdTexte());
		}
		return texteBase;
	}

	/**
	 * Accesseur pour l'attribut textesBase.
	 */
	public AJCodeSystemeManager getTextesBase() {
		if (textesBase == null) {
			textesBase = new AJCodeSystemeManager();
			textesBase.setSession(getSession());
			textesBase.getListeCodesSup("PFTXBA", getSession().getIdLangue());
		}
		return textesBase;
	}

	/**
	 * Accesseur pour l'attribut textesBase.
	 */
	public AJCodeSystemeManager getTextesBase(int newSize) {
		// This shares textesBase with getTextesBase(), so newSize has no effect once either call
		// has built the list.
		if (textesBase == null) {
			textesBase = new AJCodeSystemeManager();
			textesBase.setSession(getSession());
			textesBase.getSizedListeCodesSup("PFTXBA", getSession().getIdLangue(), newSize);
		}
		return textesBase;
	}

	/**
	 * Accesseur pour l'attribut typesSubside.
	 */
	public AJCodeSystemeManager getTypesSubside() {
		if (typesSubside == null) {
			typesSubside = new AJCodeSystemeManager();
			typesSubside.setSession(getSession());
			typesSubside.getListeCodesSup("SUBTYP", getSession().getIdLangue());
		}
		return typesSubside;
	}

	/**
	 * Accesseur pour l'attribut typesSubside.
	 */
	public AJCodeSystemeManager getTypesSubside(int newSize) {
		// This shares typesSubside with getTypesSubside(), so the first call decides which list is
		// kept.
		if (typesSubside == null) {
			typesSubside = new AJCodeSystemeManager();
			typesSubside.setSession(getSession());
			typesSubside.getSizedListeCodesSup("SUBTYP", getSession()
					.getIdLangue(), newSize);
		}
		return typesSubside;
	}

	/**
	 * Accesseur pour l'attribut typeSubside.
	 */
	public AJCodeSysteme getTypeSubside() {
		if (typeSubside == null) {
			typeSubside = new AJCodeSysteme();
			typeSubside.setSession(getSession());
		}
		// The cached code is reused unless idTypeSubside changed. An empty subsidy type leaves
		// whatever code was loaded before.
		if (!idTypeSubside.equalsIgnoreCase(typeSubside.getIdCode()) && !JAUtil.isIntegerEmpty(getIdTypeSubside())) {
			typeSubside.getCode(getIdTypeSubside());
		}
		return typeSubside;
	}

	public boolean hasSpy() {
		return false;
	}

	/**
	 * Mutateur pour l'attribut idModule.
	 */
	public void setIdModule(String newIdModule) {
		idModule = newIdModule;
	}

	/**
	 * Mutateur pour l'attribut idModuleTexte.
	 */
	public void setIdModuleTexte(String newIdModuleTexte) {
		idModuleTexte = newIdModuleTexte;
	}

	/**
	 * Mutateur pour l'attribut idTexte.
	 */
	public void setIdTexte(String newIdTexte) {
		idTexte = newIdTexte;
	}

	/**
	 * Mutateur pour l'attribut idTypeSubside.
	 */
	public void setIdTypeSubside(String newIdTypeSubside) {
		idTypeSubside = newIdTypeSubside;
	}

	/**
	 * Mutateur pour l'attribut moduleBase.
	 */
	public void setModuleBase(AJCodeSysteme newModuleBase) {
		moduleBase = newModuleBase;
	}

	/**
	 * Mutateur pour l'attribut modulesBase.
	 */
	public void setModulesBase(AJCodeSystemeManager newModulesBase) {
		modulesBase = newModulesBase;
	}

	/**
	 * Mutateur pour l'attribut nomEcran.
	 */
	public void setNomEcran(String newNomEcran) {
		nomEcran = newNomEcran;
	}

	/**
	 * Mutateur pour l'attribut numeroOrdre.
	 */
	public void setNumeroOrdre(String newNumeroOrdre) {
		numeroOrdre = newNumeroOrdre;
	}

	/**
	 * Mutateur pour l'attribut texteBase.
	 */
	public void setTexteBase(AJCodeSysteme newTexteBase) {
		texteBase = newTexteBase;
	}

	/**
	 * Mutateur pour l'attribut textesBase.
	 */
	public void setTextesBase(AJCodeSystemeManager newTextesBase) {
		textesBase = newTextesBase;
	}

	/**
	 * Mutateur pour l'attribut typesSubside.
	 */
	public void setTypesSubside(AJCodeSystemeManager newTypesSubside) {
		typesSubside = newTypesSubside;
	}

	/**
	 * Mutateur pour l'attribut typeSubside.
	 */
	public void setTypeSubside(AJCodeSysteme newTypeSubside) {
		typeSubside = newTypeSubside;
	}
}
