package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.db.BTransaction;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Manager for the object lists: it selects AJObjet rows through a join of objects, buildings,
 * communes and two system-code tables. It also holds the selection criteria, the sort and break
 * settings of a report, and lazily loaded system-code lists.
 */
public class AJObjetListeParametreManager extends BManager implements Serializable {

    private Vector listeChamp = new Vector();

    // REPORTS : Zones propres aux cribles de sélection

    private Vector listeTri = new Vector();
    private Vector listeCodeTri = new Vector();
    private Vector listeLibelleTri = new Vector();
    private Vector listeTotal = new Vector();
    private Vector listeSaut = new Vector();

    private String libelleListe = new String();
    private String userEMail = new String();

    private String fromTri1 = new String();
    private String fromTri2 = new String();
    private String fromTri3 = new String();

    private Vector forIdGenreAssuranceMultiple = new Vector();
    private String fromIdCommuneOFSDe = new String();
    private String fromIdCommuneOFSA = new String();

    private String fromObjetTypeDe = new String();
    private String fromObjetTypeA = new String();

    private String forMassif = new String();
    private String forIdStatut = new String();
    private String fromTauxEffectifDe = new String();
    private String fromTauxEffectifA = new String();

    private String fromIndiceDe = new String();
    private String fromIndiceA = new String();

    private String fromSommeAssurreDe = new String();
    private String fromSommeAssurreA = new String();

    private String fromNumeroObjetDe = new String();
    private String fromNumeroObjetA = new String();

    private String fromVolumeDe = new String();
    private String fromVolumeA = new String();

    private String fromDateValiditeDe = new String();
    private String fromDateValiditeA = new String();

    private String fromDateRadiationDe = new String();
    private String fromDateRadiationA = new String();

    private String forDateRadiationBatiment = new String();

    // Codes système.
    private AJCodeSysteme genreAssurances = null;
    private AJCodeSystemeManager genresssurances = null;
    private AJCodeSystemeManager massifs = null;
    private AJCodeSystemeManager titreListes = null;

    // Codes système. (Statuts)
    private AJCodeSystemeManager statuts = null;

/**
 * No preparation before the search; the criteria are read only while the SQL is built.
 */
protected void _beforeFind(BTransaction transaction) throws Exception {}

// Jointures.
protected String _getFrom(BStatement statement) {

	StringBuffer sqlFrom = new StringBuffer();

	// All joins are INNER. An object without a matching building, commune, district code or type
	// code never appears in the list. Cs1 is the district code of the commune and Cs2 is the
	// object type code; the sort and filter columns rely on these aliases.
	sqlFrom.append(_getCollection()).append("AJOPOBJ Obj").append(" INNER JOIN ");
	sqlFrom.append(_getCollection()).append("AJOPBAT Bat");
	sqlFrom.append(" ON ").append("Obj.OBAIDE = Bat.OBAIDE");
	sqlFrom.append(" INNER JOIN ");
	sqlFrom.append(_getCollection()).append("AJPPCOM Com");
	sqlFrom.append(" ON ").append("Bat.PCOMID = Com.PCOMID");
	sqlFrom.append(" INNER JOIN ");
	sqlFrom.append(_getCollection()).append("AJPPCOS Cs1");
	sqlFrom.append(" ON ").append("Com.PCSDIS = Cs1.PCOSID");
	sqlFrom.append(" INNER JOIN ");
	sqlFrom.append(_getCollection()).append("AJPPCOS Cs2");
	sqlFrom.append(" ON ").append("Obj.CSOPTY = Cs2.PCOSID");

	return sqlFrom.toString();
}

// Ordre.
protected String _getOrder(BStatement statement) {
	String vOrdre = new String();
	int vTri1 = 0;
	int vTri2 = 0;


	// Si on a défini le tri rapide, avec des critères fixes.
	try {
		vTri1 = new BigDecimal(getFromTri1()).intValue();
	} catch (Exception e) {}
	try {
		vTri2 = new BigDecimal(getFromTri2()).intValue();
	} catch (Exception e) {}

	// The quick sort, a non-zero fromTri1 or fromTri2, takes precedence. When either is non-zero,
	// listeTri is ignored and listeCodeTri and listeLibelleTri are not filled.
	if (vTri1 != 0 || vTri2 != 0) {


		// Selon critère trié.
		switch (vTri1) {
            // Zero means no criterion at this position and adds nothing to the order.
            case 0: // Vide.
			break;
            case 1: // Par district.
			if (vOrdre.length() != 0) {
				vOrdre = new StringBuffer(vOrdre).append(", ").toString();
			}
			// A district sort also orders by Bat.OBAIDA inside each district.
			vOrdre = "Cs1.PCONCS, Bat.OBAIDA";
			break;
            case 2: // Par commune.
			if (vOrdre.length() != 0) {
				vOrdre = new StringBuffer(vOrdre).append(", ").toString();
			}
			vOrdre = "Com.PCONOM, Bat.OBAIDA";
			break;
		}
		switch (vTri2) {
            case 0: // Vide.
			break;
            case 1: // Par ANC (date d'ancienneté)
			if (vOrdre.length() != 0) {
				vOrdre = new StringBuffer(vOrdre).append(", ").toString();
			}
			// A seniority sort orders by Bat.OBAANC, then by Bat.OBAIDA.
			vOrdre = new StringBuffer(vOrdre).append("Bat.OBAANC, Bat.OBAIDA").toString();
			break;
		}
	} else { // Tri par rupture et total.

		// Codes and labels are built again on each call, so a repeated find does not add them twice.
		listeCodeTri.clear();
		listeLibelleTri.clear();

		// Si au moins un tri.
		if (getListeTri().size() != 0) {

			// Cherche par tous les éléments du vector.
			int taille = getListeTri().size();
			for (int i = 0; i < taille; i++) {

				// Selon valeur enregistrée.
				int vValeur = Integer.parseInt((String)getListeTri().elementAt(i));
				switch (vValeur) {
					case 0: // Vide.
						listeCodeTri.add(i, "");
						listeLibelleTri.add(i, "");
						break;

					case 1: // Par district.
						if (vOrdre.length() != 0) {
							vOrdre = new StringBuffer(vOrdre).append(", ").toString();
						}
						// In break mode the sort columns are joined with ", " in listeTri order.
						// For example, listeTri ["1","3"] gives "Cs1.PCONCS, Cs2.PCONCS".
						vOrdre = new StringBuffer(vOrdre).append("Cs1.PCONCS").toString();
						// listeCodeTri and listeLibelleTri are filled at index i so they stay
						// aligned with listeTri. Vector.add(i, ...) needs i <= size, so a 0
						// (empty) entry also adds an empty code and label.
						listeCodeTri.add(i, "getDistrictCommune");
						listeLibelleTri.add(i, "Total district");
						break;

					case 2: // Par commune.
						if (vOrdre.length() != 0) {
							vOrdre = new StringBuffer(vOrdre).append(", ").toString();
						}
						vOrdre = new StringBuffer(vOrdre).append("Com.PCOMID").toString();
						listeCodeTri.add(i, "getIdCommuneOFSListe");
						listeLibelleTri.add(i, "Total commune");
						break;

					case 3: // Par type objet.
						if (vOrdre.length() != 0) {
							vOrdre = new StringBuffer(vOrdre).append(", ").toString();
						}
						vOrdre = new StringBuffer(vOrdre).append("Cs2.PCONCS").toString();
						listeCodeTri.add(i, "getIdType");
						listeLibelleTri.add(i, "Total type objet");
						break;

					case 4: // Par somme assurée.
						if (vOrdre.length() != 0) {
							vOrdre = new StringBuffer(vOrdre).append(", ").toString();
						}
						vOrdre = new StringBuffer(vOrdre).append("Obj.OOBSOM").toString();
						// The insured-sum sort adds an empty code and label. It orders the rows
						// and still keeps the three vectors aligned.
						listeCodeTri.add(i, "");
						listeLibelleTri.add(i, "");
						break;
				}
			}
		}
	}

	// Renvoi.
	return vOrdre;
}

/**
 * Remplit la clause Where.
 */
// Clause Where.
protected String _getWhere(BStatement statement) {
	// Criteria are joined with " AND ". An empty result is returned when no criterion is set and
	// the radiation filter at the end does not apply.
	String sqlWhere = "";


	if (getFromIdCommuneOFSDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		// Every "De" bound is inclusive (>=) and every "A" bound is inclusive (<=). An empty
		// string means no bound on that side, and each side is added on its own.
		sqlWhere = new StringBuffer(sqlWhere).append("Bat.PCOMID>=").append(_dbWriteNumeric(statement.getTransaction(), getFromIdCommuneOFSDe())).toString();
	}
	if (getFromIdCommuneOFSA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Bat.PCOMID<=").append(_dbWriteNumeric(statement.getTransaction(), getFromIdCommuneOFSA())).toString();
	}
	// The fromObjetType bounds apply to the object type (Cs2.PCONCS); the fromNumeroObjet bounds
	// further down apply to Obj.OOBIDA.
	if (getFromObjetTypeDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Cs2.PCONCS>=").append(_dbWriteNumeric(statement.getTransaction(), getFromObjetTypeDe())).toString();
	}
	if (getFromObjetTypeA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Cs2.PCONCS<=").append(_dbWriteNumeric(statement.getTransaction(), getFromObjetTypeA())).toString();
	}

	// The genre values are ORed and wrapped in parentheses, so the AND with the other criteria
	// applies to the whole group. For example, ["1","2"] gives "(Bat.CSOPGA=1 OR Bat.CSOPGA=2)".
	// An empty vector adds no condition.
	if (getForIdGenreAssuranceMultiple().size() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		int taille = getForIdGenreAssuranceMultiple().size();
		if (taille > 0) {
			sqlWhere = new StringBuffer(sqlWhere).append("(").toString();
		}
		for (int i = 0; i < taille; i++) {
			if (i != 0) {
				sqlWhere = new StringBuffer(sqlWhere).append(" OR ").toString();
			}
			// Each element must be a String, because it is cast before being written as a numeric
			// literal.
			sqlWhere = new StringBuffer(sqlWhere).append("Bat.CSOPGA=").append(_dbWriteNumeric(statement.getTransaction(),(String)getForIdGenreAssuranceMultiple().elementAt(i))).toString();
		}
		if (taille > 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(")").toString();
		}
	}
	// forMassif, forIdStatut and forDateRadiationBatiment are equality filters. An empty value
	// leaves them out.
	if (getForMassif().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Bat.OBAMAS=").append(_dbWriteNumeric(statement.getTransaction(), getForMassif())).toString();
	}

	if (getForDateRadiationBatiment().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		// Dates go through _dbWriteDateAMJ and numbers through _dbWriteNumeric, so the values
		// reach the SQL text in the database format, not as raw input.
		sqlWhere = new StringBuffer(sqlWhere).append("Bat.OBADRA=").append(_dbWriteDateAMJ(statement.getTransaction(), getForDateRadiationBatiment())).toString();
	}

	if (getForIdStatut().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBIDS=").append(_dbWriteNumeric(statement.getTransaction(), getForIdStatut())).toString();
	}

	if (getFromTauxEffectifDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBSTA>=").append(_dbWriteNumeric(statement.getTransaction(), getFromTauxEffectifDe())).toString();
	}
	if (getFromTauxEffectifA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBSTA<=").append(_dbWriteNumeric(statement.getTransaction(), getFromTauxEffectifA())).toString();
	}

	if (getFromIndiceDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Bat.OBAINI>=").append(_dbWriteNumeric(statement.getTransaction(), getFromIndiceDe())).toString();
	}
	if (getFromIndiceA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Bat.OBAINI<=").append(_dbWriteNumeric(statement.getTransaction(), getFromIndiceA())).toString();
	}

	if (getFromSommeAssurreDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBSOM>=").append(_dbWriteNumeric(statement.getTransaction(), getFromSommeAssurreDe())).toString();
	}
	if (getFromSommeAssurreA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBSOM<=").append(_dbWriteNumeric(statement.getTransaction(), getFromSommeAssurreA())).toString();
	}

	if (getFromNumeroObjetDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBIDA>=").append(_dbWriteNumeric(statement.getTransaction(), getFromNumeroObjetDe())).toString();
	}
	if (getFromNumeroObjetA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBIDA<=").append(_dbWriteNumeric(statement.getTransaction(), getFromNumeroObjetA())).toString();
	}

	if (getFromVolumeDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBVOL>=").append(_dbWriteNumeric(statement.getTransaction(), getFromVolumeDe())).toString();
	}
	if (getFromVolumeA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBVOL<=").append(_dbWriteNumeric(statement.getTransaction(), getFromVolumeA())).toString();
	}

// When neither radiation bound is set, only rows with Obj.OOBDRA = 0 are kept. Giving at least one
// bound lifts this filter and applies the range below instead. This test uses JAUtil.isDateEmpty,
// while the range tests below only check length, so both must agree on what "unset" means.
if(JAUtil.isDateEmpty(getFromDateRadiationDe()) && JAUtil.isDateEmpty(getFromDateRadiationA())){
	if (sqlWhere.length() != 0) {
		sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
	}
	sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBDRA = 0").toString();
}
	if (getFromDateRadiationDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBDRA>=").append(_dbWriteDateAMJ(statement.getTransaction(), getFromDateRadiationDe())).toString();
	}
	if (getFromDateRadiationA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBDRA<=").append(_dbWriteDateAMJ(statement.getTransaction(), getFromDateRadiationA())).toString();
	}

	if (getFromDateValiditeDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBDDV>=").append(_dbWriteDateAMJ(statement.getTransaction(), getFromDateValiditeDe())).toString();
	}
	if (getFromDateValiditeA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere = new StringBuffer(sqlWhere).append(" AND ").toString();
		}
		sqlWhere = new StringBuffer(sqlWhere).append("Obj.OOBDDV<=").append(_dbWriteDateAMJ(statement.getTransaction(), getFromDateValiditeA())).toString();
	}

	return sqlWhere;
}

/**
 * Every row read by this manager becomes an AJObjet.
 */
protected BEntity _newEntity() throws java.lang.Exception {
	return new AJObjet();
}

/**
 * Returns the forDateRadiationBatiment.
 * @return String
 */
public String getForDateRadiationBatiment() {
	return forDateRadiationBatiment;
}

/**
 * Returns the forIdGenreAssuranceMultiple.
 * @return Vector
 */
public Vector getForIdGenreAssuranceMultiple() {
	return forIdGenreAssuranceMultiple;
}

public String getForIdStatut() {
	return forIdStatut;
}

/**
 * Returns the forMassif.
 * @return String
 */
public String getForMassif() {
	return forMassif;
}

/**
 * Returns the fromDateRadiationA.
 * @return String
 */
public String getFromDateRadiationA() {
	return fromDateRadiationA;
}

/**
 * Returns the fromDateRadiationDe.
 * @return String
 */
public String getFromDateRadiationDe() {
	return fromDateRadiationDe;
}

/**
 * Returns the fromDateValiditeA.
 * @return String
 */
public String getFromDateValiditeA() {
	return fromDateValiditeA;
}

/**
 * Returns the fromDateValiditeDe.
 * @return String
 */
public String getFromDateValiditeDe() {
	return fromDateValiditeDe;
}

/**
 * Returns the fromIdCommuneOFSA.
 * @return String
 */
public String getFromIdCommuneOFSA() {
	return fromIdCommuneOFSA;
}

/**
 * Returns the fromIdCommuneOFSDe.
 * @return String
 */
public String getFromIdCommuneOFSDe() {
	return fromIdCommuneOFSDe;
}

/**
 * Returns the fromIndiceA.
 * @return String
 */
public String getFromIndiceA() {
	return fromIndiceA;
}

/**
 * Returns the fromIndiceDe.
 * @return String
 */
public String getFromIndiceDe() {
	return fromIndiceDe;
}

/**
 * Returns the fromNumeroObjetA.
 * @return String
 */
public String getFromNumeroObjetA() {
	return fromNumeroObjetA;
}

/**
 * Returns the fromNumeroObjetDe.
 * @return String
 */
public String getFromNumeroObjetDe() {
	return fromNumeroObjetDe;
}

/**
 * Returns the fromObjetTypeA.
 * @return String
 */
public String getFromObjetTypeA() {
	return fromObjetTypeA;
}

/**
 * Returns the fromObjetTypeDe.
 * @return String
 */
public String getFromObjetTypeDe() {
	return fromObjetTypeDe;
}

/**
 * Returns the fromSommeAssurreA.
 * @return String
 */
public String getFromSommeAssurreA() {
	return fromSommeAssurreA;
}

/**
 * Returns the fromSommeAssurreDe.
 * @return String
 */
public String getFromSommeAssurreDe() {
	return fromSommeAssurreDe;
}

/**
 * Returns the fromTauxEffectifA.
 * @return String
 */
public String getFromTauxEffectifA() {
	return fromTauxEffectifA;
}

/**
 * Returns the fromTauxEffectifDe.
 * @return String
 */
public String getFromTauxEffectifDe() {
	return fromTauxEffectifDe;
}

/**
 * Returns the fromTri1.
 * @return String
 */
public String getFromTri1() {
	return fromTri1;
}

/**
 * Returns the fromTri2.
 * @return String
 */
public String getFromTri2() {
	return fromTri2;
}

/**
 * Returns the fromTri3.
 * @return String
 */
public String getFromTri3() {
	return fromTri3;
}

/**
 * Returns the fromVolumeA.
 * @return String
 */
public String getFromVolumeA() {
	return fromVolumeA;
}

/**
 * Returns the fromVolumeDe.
 * @return String
 */
public String getFromVolumeDe() {
	return fromVolumeDe;
}

/**
 * Returns the genresssurances.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getGenresAssurances() {
	// Loaded on first use with the session's language and cached afterwards. A change of session
	// language is not reflected once this list is loaded.
	if(genresssurances == null){
		genresssurances = new AJCodeSystemeManager();
	
		// The session must be set before the codes are loaded, because the lookup uses it.
		genresssurances.setSession(getSession());

		// Initialise des enregistrements.
		genresssurances.getListeCodesSup("OBJGENASS", getSession().getIdLangue());
	}

	return genresssurances;
}

/**
 * Returns the libelleListe.
 * @return String
 */
public String getLibelleListe() {
	return libelleListe;
}

/**
 * Returns the listeChamp.
 * @return Vector
 */
public Vector getListeChamp() {
	return listeChamp;
}

public Vector getListeCodeTri() {
	return listeCodeTri;
}

/**
 * Returns the listeLibelleTri.
 * @return Vector
 */
public Vector getListeLibelleTri() {
	return listeLibelleTri;
}

/**
 * Returns the listeSaut.
 * @return Vector
 */
public Vector getListeSaut() {
	return listeSaut;
}

/**
 * Returns the listeTotal.
 * @return Vector
 */
public Vector getListeTotal() {
	return listeTotal;
}

/**
 * Returns the listeTri.
 * @return Vector
 */
public Vector getListeTri() {
	return listeTri;
}

/**
 * Returns the massifs.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getMassifs() {
	// Same lazy, cached loading as the other code lists, here for the "PARBASE" codes.
	if(massifs == null){
		massifs = new AJCodeSystemeManager();
	
		massifs.setSession(getSession());

		// Initialise des enregistrements.
		massifs.getListeCodesSup("PARBASE", getSession().getIdLangue());
	}

	return massifs;
}

public AJCodeSystemeManager getStatuts() {
	// Statuses are loaded once, in the session language, on first access.
	if(statuts == null){
		statuts = new AJCodeSystemeManager();
	
		statuts.setSession(getSession());

		// Initialise des enregistrements.
		statuts.getListeCodesSup("OBJSTATUT", getSession().getIdLangue());
	}

	return statuts;
}

/**
 * Returns the titreListes.
 * @return AJCodeSystemeManager
 */
public AJCodeSystemeManager getTitreListes() {
	// The list titles are loaded once, in the session language, on first access.
	if(titreListes == null){
		titreListes = new AJCodeSystemeManager();
	
		titreListes.setSession(getSession());

		// Initialise des enregistrements.
		titreListes.getListeCodesSup("OBJLILI", getSession().getIdLangue());
	}

	return titreListes;
}

/**
 * Returns the userEMail.
 * @return String
 */
public String getUserEMail() {
	return userEMail;
}

/**
 * Sets the forDateRadiationBatiment.
 * @param forDateRadiationBatiment The forDateRadiationBatiment to set
 */
public void setForDateRadiationBatiment(String forDateRadiationBatiment) {
	this.forDateRadiationBatiment = forDateRadiationBatiment;
}

/**
 * Sets the forIdGenreAssuranceMultiple.
 * @param forIdGenreAssuranceMultiple The forIdGenreAssuranceMultiple to set
 */
public void setForIdGenreAssuranceMultiple(Vector forIdGenreAssuranceMultiple) {
	// The vector is stored as given, not copied, so later changes by the caller show up in the
	// next WHERE clause. Its elements must be numeric Strings.
	this.forIdGenreAssuranceMultiple = forIdGenreAssuranceMultiple;
}

public void setForIdStatut(String newForIdStatut) {
	forIdStatut = newForIdStatut;
}

/**
 * Sets the forMassif.
 * @param forMassif The forMassif to set
 */
public void setForMassif(String forMassif) {
	this.forMassif = forMassif;
}

/**
 * Sets the fromDateRadiationA.
 * @param fromDateRadiationA The fromDateRadiationA to set
 */
public void setFromDateRadiationA(String fromDateRadiationA) {
	this.fromDateRadiationA = fromDateRadiationA;
}

/**
 * Sets the fromDateRadiationDe.
 * @param fromDateRadiationDe The fromDateRadiationDe to set
 */
public void setFromDateRadiationDe(String fromDateRadiationDe) {
	this.fromDateRadiationDe = fromDateRadiationDe;
}

/**
 * Sets the fromDateValiditeA.
 * @param fromDateValiditeA The fromDateValiditeA to set
 */
public void setFromDateValiditeA(String fromDateValiditeA) {
	this.fromDateValiditeA = fromDateValiditeA;
}

/**
 * Sets the fromDateValiditeDe.
 * @param fromDateValiditeDe The fromDateValiditeDe to set
 */
public void setFromDateValiditeDe(String fromDateValiditeDe) {
	this.fromDateValiditeDe = fromDateValiditeDe;
}

/**
 * Sets the fromIdCommuneOFSA.
 * @param fromIdCommuneOFSA The fromIdCommuneOFSA to set
 */
public void setFromIdCommuneOFSA(String fromIdCommuneOFSA) {
	this.fromIdCommuneOFSA = fromIdCommuneOFSA;
}

/**
 * Sets the fromIdCommuneOFSDe.
 * @param fromIdCommuneOFSDe The fromIdCommuneOFSDe to set
 */
public void setFromIdCommuneOFSDe(String fromIdCommuneOFSDe) {
	this.fromIdCommuneOFSDe = fromIdCommuneOFSDe;
}

/**
 * Sets the fromIndiceA.
 * @param fromIndiceA The fromIndiceA to set
 */
public void setFromIndiceA(String fromIndiceA) {
	this.fromIndiceA = fromIndiceA;
}

/**
 * Sets the fromIndiceDe.
 * @param fromIndiceDe The fromIndiceDe to set
 */
public void setFromIndiceDe(String fromIndiceDe) {
	this.fromIndiceDe = fromIndiceDe;
}

/**
 * Sets the fromNumeroObjetA.
 * @param fromNumeroObjetA The fromNumeroObjetA to set
 */
public void setFromNumeroObjetA(String fromNumeroObjetA) {
	this.fromNumeroObjetA = fromNumeroObjetA;
}

/**
 * Sets the fromNumeroObjetDe.
 * @param fromNumeroObjetDe The fromNumeroObjetDe to set
 */
public void setFromNumeroObjetDe(String fromNumeroObjetDe) {
	this.fromNumeroObjetDe = fromNumeroObjetDe;
}

/**
 * Sets the fromObjetTypeA.
 * @param fromObjetTypeA The fromObjetTypeA to set
 */
public void setFromObjetTypeA(String fromObjetTypeA) {
	this.fromObjetTypeA = fromObjetTypeA;
}

/**
 * Sets the fromObjetTypeDe.
 * @param fromObjetTypeDe The fromObjetTypeDe to set
 */
public void setFromObjetTypeDe(String fromObjetTypeDe) {
	this.fromObjetTypeDe = fromObjetTypeDe;
}

/**
 * Sets the fromSommeAssurreA.
 * @param fromSommeAssurreA The fromSommeAssurreA to set
 */
public void setFromSommeAssurreA(String fromSommeAssurreA) {
	this.fromSommeAssurreA = fromSommeAssurreA;
}

/**
 * Sets the fromSommeAssurreDe.
 * @param fromSommeAssurreDe The fromSommeAssurreDe to set
 */
public void setFromSommeAssurreDe(String fromSommeAssurreDe) {
	this.fromSommeAssurreDe = fromSommeAssurreDe;
}

/**
 * Sets the fromTauxEffectifA.
 * @param fromTauxEffectifA The fromTauxEffectifA to set
 */
public void setFromTauxEffectifA(String fromTauxEffectifA) {
	this.fromTauxEffectifA = fromTauxEffectifA;
}

/**
 * Sets the fromTauxEffectifDe.
 * @param fromTauxEffectifDe The fromTauxEffectifDe to set
 */
public void setFromTauxEffectifDe(String fromTauxEffectifDe) {
	this.fromTauxEffectifDe = fromTauxEffectifDe;
}

/**
 * Sets the fromVolumeA.
 * @param fromVolumeA The fromVolumeA to set
 */
public void setFromVolumeA(String fromVolumeA) {
	this.fromVolumeA = fromVolumeA;
}

/**
 * Sets the fromVolumeDe.
 * @param fromVolumeDe The fromVolumeDe to set
 */
public void setFromVolumeDe(String fromVolumeDe) {
	this.fromVolumeDe = fromVolumeDe;
}

/**
 * Sets the genresssurances.
 * @param genresssurances The genresssurances to set
 */
void setGenresAssurances(AJCodeSystemeManager genresssurances) {
	this.genresssurances = genresssurances;
}

/**
 * Sets the libelleListe.
 * @param libelleListe The libelleListe to set
 */
public void setLibelleListe(String libelleListe) {
	this.libelleListe = libelleListe;
}

/**
 * Sets the listeChamp.
 * @param listeChamp The listeChamp to set
 */
public void setListeChamp(Vector listeChamp) {
	this.listeChamp = listeChamp;
}

/**
 * Replacing this vector also replaces what _getOrder appends to. It must stay index-aligned with
 * listeLibelleTri.
 */
public void setListeCodeTri(Vector newListeCodeTri) {
	listeCodeTri = newListeCodeTri;
}

/**
 * Sets the listeLibelleTri.
 * @param listeLibelleTri The listeLibelleTri to set
 */
public void setListeLibelleTri(Vector listeLibelleTri) {
	this.listeLibelleTri = listeLibelleTri;
}

/**
 * Sets the listeSaut.
 * @param listeSaut The listeSaut to set
 */
public void setListeSaut(Vector listeSaut) {
	this.listeSaut = listeSaut;
}

/**
 * Sets the listeTotal.
 * @param listeTotal The listeTotal to set
 */
public void setListeTotal(Vector listeTotal) {
	this.listeTotal = listeTotal;
}

/**
 * Sets the listeTri.
 * @param listeTri The listeTri to set
 */
public void setListeTri(Vector listeTri) {
	// listeTri drives the break sort. Its elements must be integer Strings from 0 to 4; other
	// values add nothing.
	this.listeTri = listeTri;
}

/**
 * Sets the massifs.
 * @param massifs The massifs to set
 */
void setMassifs(AJCodeSystemeManager massifs) {
	this.massifs = massifs;
}

void setStatuts(AJCodeSystemeManager newStatuts) {
	statuts = newStatuts;
}

/**
 * Sets the titreListes.
 * @param titreListes The titreListes to set
 */
public void setTitreListes(AJCodeSystemeManager titreListes) {
	this.titreListes = titreListes;
}

/**
 * Sets the userEMail.
 * @param userEMail The userEMail to set
 */
public void setUserEMail(String userEMail) {
	this.userEMail = userEMail;
}
}
