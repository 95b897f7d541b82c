package brisaren.bambou.db.batiment;

import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

import java.io.Serializable;

/**
 * Manager des relations Police <=> propriétaire<br>
 * Permet de ne retourner que les relations concernant les propriétaires, c'est à dire le code système correspondant au type relation 'POLRELOBJ' = '61' (relations propriétaire)
 */
public class AJRelationPoliceProprietaireManager extends BManager implements Serializable
{

/**
 * Type-relation code for owners in 'POLRELOBJ'. _getWhere always adds it as a filter, so this
 * manager never returns relations of any other type.
 */
public final static String REL_PROPRIETAIRE = "61";

private String forIdObjet = "";

private String forIdPolice = "";

private String forIdTiers = "";

private String fromDateDebut = "";

private String forDateFin = "";

private String fromIdPoliceAIJ = "";

private String forIdPoliceObjet = "";

private String beforeAndNullDateFin = "";

private String forNotIdObjet = "";

private String forNumeroPolice = "";

private String justDateDebut = "";

private String justDateFin = "";
private String forFlagFacturationNon = "";
private String forFlagTraiteFacturation = "";
private String fromDateFin0 = "";

/**
 * @see brisaren.globall.db.BManager#_getFrom(brisaren.globall.db.BStatement)
 */
protected String _getFrom(BStatement statement)
{
	return _getCollection() + "AJOLREO";
}

/**
 * @see brisaren.globall.db.BManager#_getOrder(brisaren.globall.db.BStatement)
 */
protected String _getOrder(BStatement statement)
{
	// Rows are sorted by relation type, then tiers, then police. Callers walking the list get the
	// relations of one tiers grouped together.
	return "CSROPO, TTINID, OPOIDE";
}

/**
 * @see brisaren.globall.db.BManager#_getWhere(brisaren.globall.db.BStatement)
 */
protected String _getWhere(BStatement statement)
{
	// Each optional filter below is added only when its value is non-empty, and joined with " AND
	// ". For example, forIdPolice=12 and forIdTiers=34 give roughly "OPOIDE=12 AND CSROPO = 61 AND
	// TTINID=34".
	String sqlWhere = "";

	/* si renseigné, recherche sur l'id police */
	if (getForIdPolice().length() != 0)
	{
		sqlWhere = "OPOIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdPolice());
	}

	/* si renseigné, recherche sur l'id objet */
	if (getForIdObjet().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "OOBIDE=" + this._dbWriteNumeric(statement.getTransaction(), getForIdObjet());
	}

	/* si renseigné, recherche sur l'id objet mais en le niant */
	if (getForNotIdObjet().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "OOBIDE<>" + this._dbWriteNumeric(statement.getTransaction(), getForNotIdObjet());
	}

	/* uniquement les relations propriétaire */
	if (sqlWhere.length() != 0)
	{
		// The owner filter is added unconditionally, so the clause is never empty from here on and
		// the query never runs without a WHERE.
		sqlWhere += " AND ";
	}

	sqlWhere += "CSROPO = " + REL_PROPRIETAIRE;

	/* si renseigné, recherche sur l'id Tiers */
	if (getForIdTiers().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "TTINID=" + this._dbWriteNumeric(statement.getTransaction(), getForIdTiers());
	}

	/* si renseigné, recherche sur la date de début de la relation (>=) */
	if (getFromDateDebut().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "OREODD>=" + this._dbWriteNumeric(statement.getTransaction(), getFromDateDebut());
	}

	/* si renseigné, recherche sur la date de fin de la relation (stricte = =) */
	if (getForDateFin().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "OREOFD=" + this._dbWriteNumeric(statement.getTransaction(), getForDateFin());
	}

	/* si renseigné, recherche sur le numéro de Police */
	if (getForNumeroPolice() != null && getForNumeroPolice().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "OPONPO=" + this._dbWriteNumeric(statement.getTransaction(), getForNumeroPolice());
	}

	/* si renseigné, recherche sur la date de fin (stricte = =) OU = 0 */
	if (getBeforeAndNullDateFin().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		// The parentheses keep the OR inside this criterion. Without them, every row with OREOFD=0
		// would bypass all the AND filters before it. An end date of 0 is treated as a relation
		// that has no end.
		sqlWhere += "( OREOFD=" + this._dbWriteNumeric(statement.getTransaction(), getBeforeAndNullDateFin()) + " OR "
				+ "OREOFD=0 )";
	}

	/* si renseigné, recherche sur la date de début <= date */
	if (getJustDateDebut().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "OREODD<=" + this._dbWriteNumeric(statement.getTransaction(), getJustDateDebut());
	}
	/* si renseigné, recherche sur la date de début < date (sans égalité) */
	if (getJustDateDebutStricte().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		// This is the strict form of justDateDebut and uses "<". Setting both adds both
		// conditions.
		sqlWhere += "OREODD<" + this._dbWriteDateAMJ(statement.getTransaction(), getJustDateDebutStricte());
	}

	/* si renseigné, recherche sur la date de fin renseignée et <= date */
	if (getJustDateFin().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		// OREOFD>0 excludes relations with no end date (0), which would otherwise always satisfy
		// "<= date".
		sqlWhere += "OREOFD>0 AND " + "OREOFD<="
				+ this._dbWriteDateAMJ(statement.getTransaction(), getJustDateFin());
	}
	/* si renseigné, recherche sur le flag facturation */
	if (getForFlagFacturationNon().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		// new Boolean(String) is true only for "true", ignoring case. Any other non-empty value
		// filters on false.
		sqlWhere += "OREAFA=" + this._dbWriteBoolean(statement.getTransaction(), new Boolean(getForFlagFacturationNon()));
	}

	/* si renseigné, recherche sur le flag traité à la facturation */
	if (getForFlagTraiteFacturation().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		sqlWhere += "ORETFA=" + this._dbWriteBoolean(statement.getTransaction(), new Boolean(getForFlagTraiteFacturation()));
	}

	/* si renseigné, recherche sur la date de fin renseignée et > date */
	if (getFromDateFin0().length() != 0)
	{
		if (sqlWhere.length() != 0)
		{
			sqlWhere += " AND ";
		}

		// As with justDateFin, open relations (OREOFD=0) are excluded, so only relations with an
		// end date after the given date match.
		sqlWhere += "OREOFD>0 AND " + "OREOFD>"
				+ this._dbWriteDateAMJ(statement.getTransaction(), getFromDateFin0());
	}

	return sqlWhere;
}

/**
 * Créé une nouvelle instance d'entité <code>AJRelationPolice</code>
 * 
 * @see brisaren.globall.db.BManager#_newEntity()
 */
protected BEntity _newEntity() throws Exception
{
	// Each row of AJOLREO is loaded as an AJRelationPolice.
	return new AJRelationPolice();
}

/**
 * Renvoie à la liste des objets en relation et encore valides juste avant la date demandée
 * 
 * @return Returns the beforeAndNullDateFin.
 */
public String getBeforeAndNullDateFin()
{
	return beforeAndNullDateFin;
}

/**
 * Renvoie à la liste des relations ayant la date de fin (valable pour une recherche de date exacte)
 * 
 * @return Returns the forDateFin.
 */
public String getForDateFin()
{
	return forDateFin;
}

/**
 * Returns the forFlagFacturationNon.
 * 
 * @return Returns the forFlagFacturationNon.
 */
public String getForFlagFacturationNon()
{
	return forFlagFacturationNon;
}

/**
 * Renvoie à la liste des relations de cet ID Objet
 * 
 * @return Returns the forIdObjet.
 */
public String getForIdObjet()
{
	return forIdObjet;
}

/**
 * Renvoie à la liste des relations de cet ID Police
 * 
 * @return Returns the forIdPolice.
 */
public String getForIdPolice()
{
	return forIdPolice;
}

/**
 * Returns the forIdPoliceObjet.
 * 
 * @return Returns the forIdPoliceObjet.
 */
public String getForIdPoliceObjet()
{
	return forIdPoliceObjet;
}

/**
 * Renvoie à la liste des relations de cet ID Tiers
 * 
 * @return Returns the forIdTiers.
 */
public String getForIdTiers()
{
	return forIdTiers;
}

/**
 * Renvoie à la liste des relations de cet ID Objet mais en le niant
 * 
 * @return Returns the forNotIdObjet.
 */
public String getForNotIdObjet()
{
	return forNotIdObjet;
}

/**
 * Renvoie à la liste des relations possédant ce numero de police
 * 
 * @return Returns the forNumeroPolice
 */
public String getForNumeroPolice()
{
	return forNumeroPolice;
}

/**
 * Renvoie à la liste des relations ayant la date de début >= (valable pour une recherche de date valide)
 * 
 * @return Returns the fromDateDebut.
 */
public String getFromDateDebut()
{
	return fromDateDebut;
}

/**
 * Returns the fromDateFin0.
 * 
 * @return Returns the fromDateFin0.
 */
public String getFromDateFin0()
{
	return fromDateFin0;
}

/**
 * Returns the fromIdPoliceAIJ.
 * 
 * @return Returns the fromIdPoliceAIJ.
 */
public String getFromIdPoliceAIJ()
{
	return fromIdPoliceAIJ;
}

/**
 * Renvoie à la liste des relations ayant la date de début <= (valable pour une recherche de date valide) Cette méthode ne doit pas être utilisée sans mettre en place le champ
 * "beforeAndNullDateFin"!!
 * 
 * @return Returns the justDateDebut.
 */
public String getJustDateDebut()
{
	return justDateDebut;
}

/**
 * Cette fonction remplace le getJustDateDebut, elle est sans égalité
 * 
 * @return Returns the justDateDebutStricte.
 */
public String getJustDateDebutStricte()
{
	return justDateDebutStricte;
}

/**
 * Renvoie à la liste des relations ayant la date de fin <= et > 0
 * 
 * @return Returns the justDateFin.
 */
public String getJustDateFin()
{
	return justDateFin;
}

/**
 * @return les roles
 */
public brisaren.bambou.db.AJCodeSystemeManager getRoles()
{
	// The code list is loaded once per manager with the session language at first call, then
	// reused. A later change of session or language is not reflected.
	if (roles == null)
	{
		roles = new brisaren.bambou.db.AJCodeSystemeManager();
		roles.setSession(getSession());
		roles.getListeCodesSup("POLRELOBJ", getSession().getIdLangue());
	}
	return roles;
}

/**
 * @return les statuts
 */
public brisaren.bambou.db.AJCodeSystemeManager getStatuts()
{
	// Loaded lazily and cached like getRoles, here for the 'POLSTA' codes.
	if (statuts == null)
	{
		statuts = new brisaren.bambou.db.AJCodeSystemeManager();
		statuts.setSession(getSession());
		statuts.getListeCodesSup("POLSTA", getSession().getIdLangue());
	}
	return statuts;
}

/**
 * Renvoie à la liste des objets en relation et encore valides juste avant la date demandée
 * 
 * @param newBeforeAndNullDateFin
 *            The beforeAndNullDateFin to set.
 */
public void setBeforeAndNullDateFin(String newBeforeAndNullDateFin)
{
	beforeAndNullDateFin = newBeforeAndNullDateFin;
}

/**
 * Renvoie à la liste des relations ayant la date de fin (valable pour une recherche de date exacte)
 * 
 * @param newForDateFin
 *            The forDateFin to set.
 */
public void setForDateFin(String newForDateFin)
{
	forDateFin = newForDateFin;
}

/**
 * Sets the forFlagFacturationNon.
 * 
 * @param newForFlagFacturationNon
 *            The forFlagFacturationNon to set.
 */
public void setForFlagFacturationNon(String newForFlagFacturationNon)
{
	forFlagFacturationNon = newForFlagFacturationNon;
}

/**
 * Renvoie à la liste des relations de cet ID Objet
 * 
 * @param newForIdObjet
 *            The forIdObjet to set.
 */
public void setForIdObjet(String newForIdObjet)
{
	forIdObjet = newForIdObjet;
}

/**
 * Renvoie à la liste des relations de cet ID Police
 * 
 * @param newForIdPolice
 *            The forIdPolice to set.
 */
public void setForIdPolice(String newForIdPolice)
{
	forIdPolice = newForIdPolice;
}

/**
 * Sets the forIdPoliceObjet.
 * 
 * @param newForIdPoliceObjet
 *            The forIdPoliceObjet to set.
 */
public void setForIdPoliceObjet(String newForIdPoliceObjet)
{
	forIdPoliceObjet = newForIdPoliceObjet;
}

/**
 * Renvoie à la liste des relations de cet ID Tiers
 * 
 * @param newForIdTiers
 *            The forIdTiers to set.
 */
public void setForIdTiers(String newForIdTiers)
{
	forIdTiers = newForIdTiers;
}

/**
 * Renvoie à la liste des relations de cet ID Objet mais en le niant
 * 
 * @param newForNotIdObjet
 *            The forNotIdObjet to set.
 */
public void setForNotIdObjet(String newForNotIdObjet)
{
	forNotIdObjet = newForNotIdObjet;
}

/**
 * Renvoie à la liste des relations possédant ce numero de police
 * 
 * @param newForNumeroPolice
 *            The forNumeroPolice
 */
public void setForNumeroPolice(String newForNumeroPolice)
{
	forNumeroPolice = newForNumeroPolice;
}

/**
 * Renvoie à la liste des relations ayant la date de début >= (valable pour une recherche de date valide)
 * 
 * @param newFromDateDebut
 *            The fromDateDebut to set.
 */
public void setFromDateDebut(String newFromDateDebut)
{
	fromDateDebut = newFromDateDebut;
}

/**
 * Sets the fromDateFin0.
 * 
 * @param newFromDateFin0
 *            The fromDateFin0 to set.
 */
public void setFromDateFin0(String newFromDateFin0)
{
	fromDateFin0 = newFromDateFin0;
}

/**
 * Sets the fromIdPoliceAIJ.
 * 
 * @param newFromIdPoliceAIJ
 *            The fromIdPoliceAIJ to set.
 */
public void setFromIdPoliceAIJ(String newFromIdPoliceAIJ)
{
	fromIdPoliceAIJ = newFromIdPoliceAIJ;
}

/**
 * Renvoie à la liste des relations ayant la date de début <= (valable pour une recherche de date valide) Cette méthode ne doit pas être utilisée sans mettre en place le champ
 * "beforeAndNullDateFin"!!
 * 
 * @param newJustDateDebut
 *            The justDateDebut to set.
 */
public void setJustDateDebut(String newJustDateDebut)
{
	justDateDebut = newJustDateDebut;
}

/**
 * Cette fonction remplace le setJustDateDebut, elle est sans égalité
 * 
 * @param newJustDateDebutStricte
 *            The justDateDebutStricte to set.
 */
public void setJustDateDebutStricte(String newJustDateDebutStricte)
{
	justDateDebutStricte = newJustDateDebutStricte;
}

/**
 * Renvoie à la liste des relations ayant la date de fin <= et > 0
 * 
 * @param newJustDateFin
 *            The justDateFin to set.
 */
public void setJustDateFin(String newJustDateFin)
{
	justDateFin = newJustDateFin;
}

/**
 * @return Returns the forFlagTraiteFacturation.
 */
public String getForFlagTraiteFacturation() {
	return forFlagTraiteFacturation;
}

/**
 * @param newForFlagTraiteFacturation
 *            The forFlagTraiteFacturation to set.
 */
public void setForFlagTraiteFacturation(String newForFlagTraiteFacturation){
	forFlagTraiteFacturation = newForFlagTraiteFacturation;
}

private AJCodeSystemeManager forStatus = null;

private AJCodeSystemeManager statuts = null;

private AJCodeSystemeManager roles = null;

private String justDateDebutStricte = "";
}
