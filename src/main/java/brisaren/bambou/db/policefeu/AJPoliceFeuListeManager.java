/*
 * Builds the SQL for a filtered and sorted list of fire-police records, and holds the code lists a
 * JSP needs to show labels for the filters. _getFrom joins each record to its building, commune
 * and district, and optionally to two more tables. _getWhere adds one AND-ed condition for each
 * filter field that is not empty. _getOrder turns the user's numbered sort choices into ORDER BY
 * columns, and also fills two parallel vectors of getter names and total labels that line up with
 * listeTri. All three hooks read the fields, so the setters must run before the hooks do, and the
 * label lookups are loaded lazily through the session.
 */
package brisaren.bambou.db.policefeu;

import brisaren.bambou.db.AJCodeSysteme;
import brisaren.bambou.db.AJCodeSystemeManager;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.globall.util.JAUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * The selection criteria are kept as Strings, and an empty string means the criterion is off; the
 * range pairs named De and A are checked independently, so either bound may be given alone.
 */
public class AJPoliceFeuListeManager extends BManager implements Serializable {
	//cles de selection
	private String userEMail= new String();
	private String libelleListe= new String();
	
	private Vector listeChamp=new Vector(); //liste des champs coches/choisis par l'utilisateur pour l'edition de la liste
	private Vector listeTri=new Vector();//liste des champs utilises dans le tri dans l'ordre choisi par l'utilisateur
	private Vector listeTotal=new Vector();//liste des champs utilises dans les totaux
	
	/**
	 * Filled only by _getOrder, with entry i matching entry i of listeTri; an unknown sort number
	 * stores an empty string there so the indices stay aligned.
	 */
	private Vector listeCodeTri=new Vector();//liste des codes proprietes du for du tri ("getIdDistrict")
	private Vector listeLibelleTri=new Vector();//liste des libellesproprietes du for du tri ("Total district")
	
	/**
	 * These exact-match filters are each written with _dbWriteNumeric, so they are expected to
	 * hold numeric text.
	 */
	private String forIdDistrict= new String();
	private String forIdCommune= new String();
	private String forAnnee= new String();
	private String forIdStatut= new String();
	private String forIdTypeDossier= new String();
	private String forIdTypeRecDossier= new String();
	private String forAnneeDossier= new String();
	private String forIdUtilisateur= new String();

        /**
         * Only the first element decides whether this filter applies: if it is "" or "0", the
         * whole vector is ignored, even when later elements hold values.
         */
        private Vector   forIdMotifMultiple = new Vector();
	private Vector   forIdStatutMultiple = new Vector();
	private String fromIdPoliceFeuAIJ= new String();
	private String fromDaRecDemandeDe= new String();
	private String fromDaRecDemandeA= new String();
	private String fromDaLiquidationPFDe= new String();
	private String fromDaLiquidationPFA= new String();
	private String fromIdCommuneDe= new String();
	private String fromIdCommuneA= new String();
	private String fromIdRueDe= new String();
	private String fromIdRueA= new String();
	/**
	 * Matches Pfe.FPTRI2 only, while forIdExpertSup and forIdExpert2 both match Pfe.FPTRI4 and
	 * forIdExpertOrSup matches either column.
	 */
	private String forIdExpert= new String();
        private String fromDaPrescriptionDe= new String();
        private String fromDaPrescriptionA= new String();
        private String fromDaEnvoiDe= new String();
        private String fromDaEnvoiA= new String();

	/**
	 * A code that selects which slice of the building's Bat.OBACST string fromChiffreDe and
	 * fromChiffreA are compared against; it must parse as an int whenever either bound is set.
	 */
	private String forIdChiffre= new String();
	private String fromChiffreDe= new String();
	private String fromChiffreA= new String();
        private String forIdExpert2= new String();
//objets utilises par la jsp pour afficher le libelle
private AJCodeSystemeManager statuts = null;	
private AJCodeSysteme statut = null;

private AJCodeSystemeManager typesPoliceFeu = null;
private AJCodeSysteme genreDossier = null;
private AJCodeSystemeManager genresDossier= null;

private AJCodeSysteme district = null;
private AJCodeSysteme commune = null;
private AJCodeSystemeManager districts = null;
private AJCodeSystemeManager communes = null;
private AJCodeSystemeManager titreListes = null;
private AJCodeSystemeManager typesRecDossier = null;
private AJCodeSystemeManager motifs = null;
/**
 * Public, unlike the other cached lists, so it can be read or replaced directly as well as through
 * getChiffres and setChiffres.
 */
public  AJCodeSystemeManager chiffres = null;

 private String forIdExpertSup= new String();
 private String fromDaEnvoiSupDe= new String();
 private String fromDaEnvoiSupA= new String();
 /**
  * One value checked against both expert columns inside a single parenthesised OR.
  */
 private String forIdExpertOrSup= new String();


/**
 * Constructeur
 */
public AJPoliceFeuListeManager () {
	super();
}
	
protected String _getFrom(BStatement statement) {
	
	StringBuffer joinStr = new StringBuffer();

	// The record table is the root of the join; every other table hangs off it directly or through
	// the building.
	joinStr.append(_getCollection()).append("AJUPPFE Pfe");

	// Inner joins drop any record whose building, commune or district row is missing, so those
	// links must exist for a record to be listed.
	joinStr.append(" INNER JOIN ");

	joinStr.append(_getCollection()).append("AJOPBAT Bat ON ");
	joinStr.append("Pfe.OBAIDE=Bat.OBAIDE");

	joinStr.append(" INNER JOIN ");

	joinStr.append(_getCollection()).append("AJPPCOM Com ON ");
	joinStr.append("Bat.PCOMID=Com.PCOMID");

	joinStr.append(" INNER JOIN ");

	joinStr.append(_getCollection()).append("AJPPCOS Dis ON ");
	// The district comes from the commune's PCSDIS column, not from the building, so district
	// filters and sorts follow the commune's district.
	joinStr.append("Com.PCSDIS=Dis.PCOSID");

	// Left outer joins keep records that have no row in AJUPPFT or AJUPDEP; their columns are then
	// null, and more than one matching row would repeat the record.
	joinStr.append(" LEFT OUTER JOIN ");

	joinStr.append(_getCollection()).append("AJUPPFT Pft ON ");
	joinStr.append("Pfe.DDOSID=Pft.DDOSID");

	joinStr.append(" LEFT OUTER JOIN ");

	joinStr.append(_getCollection()).append("AJUPDEP Dep ON ");
	joinStr.append("Pfe.DDOSID=Dep.DDOSID");

        return joinStr.toString();
}

protected String _getOrder(BStatement statement) {

	// Starts empty, so with no sort choices the method returns an empty order clause.
	String vOrdre = new String();
	
	if (getListeTri().size() != 0){
		int taille=getListeTri().size();
		for (int i=0;i<taille;i++){
			// Each entry of listeTri must be numeric text; a non-numeric entry makes
			// Integer.parseInt throw NumberFormatException out of this method.
			int vValeur=Integer.parseInt((String)getListeTri().elementAt(i));
			// For example, listeTri ["2","5"] gives "Com.PCOMID, Pfe.FPFDRD", with listeCodeTri
			// ["getIdCommuneOFS","getDaRecDemande"] and listeLibelleTri ["Total commune","Total
			// date réception"].
			switch(vValeur)
			{
			case 1:
//				 Rub. tri 1(districts)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Dis.PCONCS";
				// add(i, …) inserts at index i, which works only while the vector holds no more
				// than i entries; fresh empty vectors receive the sort keys at indices 0, 1, 2 and
				// so on, in order.
				listeCodeTri.add(i,"getIdDistrict");
				listeLibelleTri.add(i,"Total district");
				break;
			case 2:
//				 Rub. tri 2(communes)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Com.PCOMID";
				listeCodeTri.add(i,"getIdCommuneOFS");
				listeLibelleTri.add(i,"Total commune");
				break;
			case 3:
//				 Rub. tri 3(rues)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Bat.PRUIDE";
				listeCodeTri.add(i,"getIdRueOFS");
				listeLibelleTri.add(i,"Total rue");
				break;
			case 4:
//				 Rub. tri 4(type dossiers)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.CSPFTY";
				listeCodeTri.add(i,"getIdTypePoliceFeu");
				listeLibelleTri.add(i,"Total type dossier");
				break;
			case 5:
//				 Rub. tri 5(dates reception de la demande)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.FPFDRD";
				listeCodeTri.add(i,"getDaRecDemande");
				listeLibelleTri.add(i,"Total date réception");
				break;
			case 6:
//				 Rub. tri 6(type reception dossiers)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.CSPFRE";
				listeCodeTri.add(i,"getIdTypeRecDossier");
				listeLibelleTri.add(i,"Total réception dossier");
				break;
			case 7:
//				 Rub. tri 7(responsable)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.PUTIDE";
				listeCodeTri.add(i,"getIdUtilisateur");
				listeLibelleTri.add(i,"Total responsable");
				break;
			case 8:
//				 Rub. tri 8(experts)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.FPTRI2";
				listeCodeTri.add(i,"getIdExpert");
				listeLibelleTri.add(i,"Total expert");
				break;
			case 9:
//				 Rub. tri 9(dates liquidation PF)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.FPFDLI";
				listeCodeTri.add(i,"getDaLiquidationPF");
				listeLibelleTri.add(i,"Total date liquidation");
				break;
			case 10:
//				 Rub. tri 10(motifs liquidation PF)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.CSPFMO";
				listeCodeTri.add(i,"getIdMotifLiquidationPF");
				listeLibelleTri.add(i,"Total motif liquidation");
				break;
			case 11:
//				 Rub. tri 11(statuts)
				if (vOrdre.length() != 0)
				{
					vOrdre += ", ";
				}
				vOrdre += "Pfe.CSPFST";
				listeCodeTri.add(i,"getIdStatutPF");
				listeLibelleTri.add(i,"Total statut");
				break;
			// An unknown number adds no column, but still stores empty strings so that later sort
			// keys keep their index in the two vectors.
			default:
				listeCodeTri.add(i,"");
				listeLibelleTri.add(i,"");
			}
		}
		return vOrdre;
	}
	else{
		return vOrdre;
	}
}

protected String _getWhere(BStatement statement) {
	
	// Début de la constitution de la clause WHERE
	String sqlWhere = "";
	
	// FOR
	
	// FOR : Districts
	if (getForIdDistrict().length() != 0) {
		// Each block prefixes " AND " only when an earlier condition exists, so the result never
		// starts with AND and is empty when no filter is set.
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// Filters on the commune's district column, which is the same column the join to Dis uses.
		sqlWhere += "Com.PCSDIS=" + _dbWriteNumeric(statement.getTransaction(), getForIdDistrict());
	}
	// FOR : communes
	if (getForIdCommune().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Com.PCOMID=" + _dbWriteNumeric(statement.getTransaction(), getForIdCommune());
	}
	// FOR annnee police feu
	if (getForAnnee().length() != 0) {		
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// Filters on the year column OBAANC of the record table, unlike forAnneeDossier, which
		// derives a range on the reception date.
		sqlWhere += "Pfe.OBAANC=" + _dbWriteNumeric(statement.getTransaction(), getForAnnee());
	}	
	
	// FOR statuts Police feu
	if (getForIdStatut().length() != 0) {		
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.CSPFST=" + _dbWriteNumeric(statement.getTransaction(), getForIdStatut());
	}

//FOR type dossier Police feu
	if (getForIdTypeDossier().length() != 0) {		
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.CSPFTY=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeDossier());
	}

//FOR type reception dossier Police feu
	if (getForIdTypeRecDossier().length() != 0) {		
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.CSPFRE=" + _dbWriteNumeric(statement.getTransaction(), getForIdTypeRecDossier());
	}

	//FOR annnee dossier police feu
	if (getForAnneeDossier().length() != 0) {		
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// The year is turned into an eight-digit year-month-day range by appending 0101 and 1231,
		// so "YYYY" gives FPFDRD between YYYY0101 and YYYY1231; this relies on FPFDRD being stored
		// as such a number.
		sqlWhere += "Pfe.FPFDRD>=" + _dbWriteNumeric(statement.getTransaction(), getForAnneeDossier()+"0101");
		sqlWhere += " AND Pfe.FPFDRD<=" + _dbWriteNumeric(statement.getTransaction(), getForAnneeDossier()+"1231");
	}

	//FOR id utilisateur
	if (getForIdUtilisateur().length() != 0) 
        {	
          // The value "-" means no responsible-user filter, so it is skipped, not compared.
          if(! getForIdUtilisateur().equalsIgnoreCase("-"))
          {	
            if (sqlWhere.length() != 0) 
            {
              sqlWhere += " AND ";
            }
            sqlWhere += "Pfe.PUTIDE=" + _dbWriteNumeric(statement.getTransaction(), getForIdUtilisateur());
          }
        }


      //FOR motif multiple
      if(((getForIdMotifMultiple().size() != 0) && (!getForIdMotifMultiple().elementAt(0).equals(""))) &&  ! getForIdMotifMultiple().elementAt(0).equals("0"))
      {
         if (sqlWhere.length() != 0){
          sqlWhere = sqlWhere + " AND ";
         }
         int taille = getForIdMotifMultiple().size();
         // Always true here, because the enclosing test already requires a non-empty vector.
         if(taille > 0){
          sqlWhere = sqlWhere + "(";
         }
         for(int i = 0; i < taille; i++){
           if(i!=0){
             sqlWhere=sqlWhere + " OR ";
           }
           // Each element is cast to String, so the vector must hold only Strings or a
           // ClassCastException is thrown.
           sqlWhere = sqlWhere + "Pfe.CSPFMO=" + _dbWriteNumeric(statement.getTransaction(), (String) getForIdMotifMultiple().elementAt(i));
         }
         if(taille > 0){
           sqlWhere = sqlWhere + ")";
         }
      }

      //FOR statut multiple
      if(((getForIdStatutMultiple().size() != 0) && (!getForIdStatutMultiple().elementAt(0).equals(""))) && ! getForIdStatutMultiple().elementAt(0).equals("0"))
      {
         if (sqlWhere.length() != 0){
          sqlWhere = sqlWhere + " AND ";
         }
         int taille = getForIdStatutMultiple().size();
         if(taille > 0){
          sqlWhere = sqlWhere + "(";
         }
         for(int i = 0; i < taille; i++){
           if(i!=0){
             sqlWhere=sqlWhere + " OR ";
           }
           sqlWhere = sqlWhere + "Pfe.CSPFST=" + _dbWriteNumeric(statement.getTransaction(), (String) getForIdStatutMultiple().elementAt(i));
         }
         if(taille > 0){
           sqlWhere = sqlWhere + ")";
         }
      }
    


	//De date reception demande
	if (getFromDaRecDemandeDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// Date bounds go through _dbWriteDateAMJ, not _dbWriteNumeric, so they are given in the
		// date format that helper accepts; both bounds are inclusive.
		sqlWhere += "Pfe.FPFDRD>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaRecDemandeDe());
	}
	//A date reception demande
	if (getFromDaRecDemandeA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.FPFDRD<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaRecDemandeA());
	}

        //De date liquidation
	if (getFromDaLiquidationPFDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.FPFDLI>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaLiquidationPFDe());
	}
	//A date liquidation
	if (getFromDaLiquidationPFA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.FPFDLI<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaLiquidationPFA());
	}
   
    //idExpert
    if(getForIdExpert().length() != 0)
    {
      if(sqlWhere.length() != 0)
      {
        sqlWhere = sqlWhere + " AND ";
      }
     sqlWhere = sqlWhere + "Pfe.FPTRI2=" + _dbWriteNumeric(statement.getTransaction(), getForIdExpert());
    }

    //idExpert Sup
    if(getForIdExpertSup().length() != 0)
    {
      if(sqlWhere.length() != 0)
      {
        sqlWhere = sqlWhere + " AND ";
      }
     sqlWhere = sqlWhere + "Pfe.FPTRI4=" + _dbWriteNumeric(statement.getTransaction(), getForIdExpertSup());
    }

    //Expert ou Sup
    if(getForIdExpertOrSup().length() != 0)
    {
      if(sqlWhere.length() != 0)
      {
        sqlWhere = sqlWhere + " AND ";
      }
     // Built as one parenthesised OR, so a record matches when the expert appears in either column
     // while the other filters still apply with AND.
     sqlWhere = sqlWhere + "(Pfe.FPTRI2=" + _dbWriteNumeric(statement.getTransaction(), getForIdExpertOrSup());
     sqlWhere = sqlWhere + " OR ";
     sqlWhere = sqlWhere + "Pfe.FPTRI4=" + _dbWriteNumeric(statement.getTransaction(), getForIdExpertOrSup());     
     sqlWhere = sqlWhere + ")";
    }

	//De commune
	if (getFromIdCommuneDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// The commune range compares the commune id numerically, with both ends inclusive; either
		// end may be given alone.
		sqlWhere += "Com.PCOMID>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneDe());
	}

	//A commune
	if (getFromIdCommuneA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Com.PCOMID<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdCommuneA());
	}

	//De rue
	if (getFromIdRueDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// The street range uses the building's PRUIDE column, the same column that sort choice 3
		// orders by.
		sqlWhere += "Bat.PRUIDE>=" + _dbWriteNumeric(statement.getTransaction(), getFromIdRueDe());
	}

	//A rue
	if (getFromIdRueA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Bat.PRUIDE<=" + _dbWriteNumeric(statement.getTransaction(), getFromIdRueA());
	}

        //De date envoi

	if (getFromDaEnvoiDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// FPFDNV holds the send date, and FPFDN4 further down holds the superior's send date; they
		// are separate filters.
		sqlWhere += "Pfe.FPFDNV>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaEnvoiDe());
	}
	//A date envoi
	if (getFromDaEnvoiA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.FPFDNV<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaEnvoiA());
	}

	//De date prescription

	if (getFromDaPrescriptionDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// The prescription range is filtered on column FPFDEN.
		sqlWhere += "Pfe.FPFDEN>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaPrescriptionDe());
	}
	//A date prescription
	if (getFromDaPrescriptionA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.FPFDEN<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaPrescriptionA());
	}



	//De chiffre
	if ((getFromChiffreDe().length() != 0) && (getForIdChiffre().length() != 0)) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// forIdChiffre must parse as an int here, or NumberFormatException is thrown.
		int vValeur=Integer.parseInt(getForIdChiffre());
		switch(vValeur)
		{
		case 737:
//			1
			sqlWhere += "SUBSTR( Bat.OBACST, 1, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 738:
//			2
			sqlWhere += "SUBSTR( Bat.OBACST, 2, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 739:
//			3
			sqlWhere += "SUBSTR( Bat.OBACST, 3, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 740:
//			4
			sqlWhere += "SUBSTR( Bat.OBACST, 4, 2) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 741:
//			5
			sqlWhere += "SUBSTR( Bat.OBACST, 6, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 742:
//			6
			sqlWhere += "SUBSTR( Bat.OBACST, 7, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 743:
//			7
			sqlWhere += "SUBSTR( Bat.OBACST, 8, 1) >=" +  _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 744:
//			8
			sqlWhere += "SUBSTR( Bat.OBACST, 9, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 745:
//			9
			sqlWhere += "SUBSTR( Bat.OBACST, 10, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 746:
//			10
			sqlWhere += "SUBSTR( Bat.OBACST, 11, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		case 747:
//			11
			sqlWhere += "SUBSTR( Bat.OBACST, 12, 1) >=" + _dbWriteString(statement.getTransaction(), getFromChiffreDe());
			break;
		}
	}

	//A chiffre
	if ((getFromChiffreA().length() != 0) && (getForIdChiffre().length() != 0)) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		int vValeur=Integer.parseInt(getForIdChiffre());
		switch(vValeur)
		{
		case 737:
//			1
			sqlWhere += "SUBSTR( Bat.OBACST, 1, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 738:
//			2
			sqlWhere += "SUBSTR( Bat.OBACST, 2, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 739:
//			3
			sqlWhere += "SUBSTR( Bat.OBACST, 3, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 740:
//			4
			sqlWhere += "SUBSTR( Bat.OBACST, 4, 2) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 741:
//			5
			sqlWhere += "SUBSTR( Bat.OBACST, 6, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 742:
//			6
			sqlWhere += "SUBSTR( Bat.OBACST, 7, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 743:
//			7
			sqlWhere += "SUBSTR( Bat.OBACST, 8, 1) <=" +  _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 744:
//			8
			sqlWhere += "SUBSTR( Bat.OBACST, 9, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 745:
//			9
			sqlWhere += "SUBSTR( Bat.OBACST, 10, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 746:
//			10
			sqlWhere += "SUBSTR( Bat.OBACST, 11, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		case 747:
//			11
			sqlWhere += "SUBSTR( Bat.OBACST, 12, 1) <=" + _dbWriteString(statement.getTransaction(), getFromChiffreA());
			break;
		}
	}





       //idExpert Dossier traite
    if(getForIdExpert2().length() != 0)
    {
      if(sqlWhere.length() != 0)
      {
        sqlWhere = sqlWhere + " AND ";
      }
     // Matches the same column FPTRI4 as forIdExpertSup, so setting both requires both values to
     // be equal for any record to match.
     sqlWhere = sqlWhere + "Pfe.FPTRI4=" + _dbWriteNumeric(statement.getTransaction(), getForIdExpert2());
    }

        //De date envoi supérieur

	if (getFromDaEnvoiSupDe().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		// Inclusive range on the superior's send date FPFDN4, written through the same date helper
		// as the other date bounds.
		sqlWhere += "Pfe.FPFDN4>=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaEnvoiSupDe());
	}
	//A date envoi Supérieur
	if (getFromDaEnvoiSupA().length() != 0) {
		if (sqlWhere.length() != 0) {
			sqlWhere += " AND ";
		}
		sqlWhere += "Pfe.FPFDN4<=" + _dbWriteDateAMJ(statement.getTransaction(), getFromDaEnvoiSupA());
	}

	return sqlWhere;
}

/**
 * Gives the base class one empty AJPoliceFeu to fill for each row of the query.
 */
protected BEntity _newEntity() throws Exception {
	return new AJPoliceFeu();
}

/**
 * retourne le code système des codes supplémentaire des chiffres ( BATCHS )
 */
public AJCodeSystemeManager getChiffres(){
	
	// Loaded once per instance: the session is attached first so that the lookup for group
	// "BATCHS" can use it and its language id.
	if (chiffres == null) {
		chiffres = new AJCodeSystemeManager();
		chiffres.setSession(getSession());
		chiffres.getListeCodesSup("BATCHS",getSession().getIdLangue());
	}
	return chiffres;	
}

public AJCodeSysteme getCommune(){
	
	// Loaded on first call for whatever forIdCommune holds at that time; a later change to
	// forIdCommune does not refresh the cached commune.
	if (commune == null) {
		commune = new AJCodeSysteme();
		commune.setSession(getSession());
		commune.getCode(getForIdCommune());
	}
	return commune;	
}
public AJCodeSystemeManager getCommunes() {
	
	if (communes == null) {
		communes = new AJCodeSystemeManager();
		communes.setSession(getSession());
		communes.getListeCodesSup("AJPPCOM",getSession().getIdLangue());
	}
	return communes;
}

public AJCodeSysteme getDistrict(){
	
	// Like getCommune, this caches the district read on first call, so setForIdDistrict must run
	// before the first call to get the matching label.
	if (district == null) {
		district = new AJCodeSysteme();
		district.setSession(getSession());
		district.getCode(getForIdDistrict());
	}
	return district;	
}
/**
 * retourne le code système des code des districts
 */
public AJCodeSystemeManager getDistricts() {
	
	// Lists the district codes of group "PARDISTRIC" in the session's language; it is built once
	// and reused.
	if (districts == null) {
		districts = new AJCodeSystemeManager();
		districts.setSession(getSession());
		districts.getListeCodesSup("PARDISTRIC",getSession().getIdLangue());
	}
	return districts;
}
public String getForAnnee() {
	return forAnnee;
}
public String getForAnneeDossier() {
	return forAnneeDossier;
}
public String getForIdChiffre() {
	return forIdChiffre;
}
public String getForIdCommune() {
	return forIdCommune;
}
public String getForIdDistrict() {
	return forIdDistrict;
}
public String getForIdExpert() {
	return forIdExpert;
}
public String getForIdExpert2() {
	return forIdExpert2;
}
public String getForIdExpertOrSup() {
	return forIdExpertOrSup;
}
public String getForIdExpertSup() {
	return forIdExpertSup;
}
public Vector getForIdMotifMultiple() {
	return forIdMotifMultiple;
}
public String getForIdStatut() {
	return forIdStatut;
}
public Vector getForIdStatutMultiple() {
	return forIdStatutMultiple;
}
public String getForIdTypeDossier() {
	return forIdTypeDossier;
}
public String getForIdTypeRecDossier() {
	return forIdTypeRecDossier;
}
public String getForIdUtilisateur() {
	return forIdUtilisateur;
}
public String getFromChiffreA() {
	return fromChiffreA;
}
public String getFromChiffreDe() {
	return fromChiffreDe;
}
public String getFromDaEnvoiA() {
	return fromDaEnvoiA;
}
public String getFromDaEnvoiDe() {
	return fromDaEnvoiDe;
}
public String getFromDaEnvoiSupA() {
	return fromDaEnvoiSupA;
}
public String getFromDaEnvoiSupDe() {
	return fromDaEnvoiSupDe;
}
public String getFromDaLiquidationPFA() {
	return fromDaLiquidationPFA;
}
public String getFromDaLiquidationPFDe() {
	return fromDaLiquidationPFDe;
}
public String getFromDaPrescriptionA() {
	return fromDaPrescriptionA;
}
public String getFromDaPrescriptionDe() {
	return fromDaPrescriptionDe;
}
public String getFromDaRecDemandeA() {
	return fromDaRecDemandeA;
}
public String getFromDaRecDemandeDe() {
	return fromDaRecDemandeDe;
}
public String getFromIdCommuneA() {
	return fromIdCommuneA;
}
public String getFromIdCommuneDe() {
	return fromIdCommuneDe;
}
public String getFromIdPoliceFeuAIJ() {
	return fromIdPoliceFeuAIJ;
}
public String getFromIdRueA() {
	return fromIdRueA;
}
public String getFromIdRueDe() {
	return fromIdRueDe;
}
/**
 * retourne le code système des code des types dossiers Police du feu ( PFTYP )
 */
public AJCodeSysteme getGenreDossier() {
	
	// The object is created once, but unlike getStatut and getCommune it is reloaded below
	// whenever the type id changes.
	if (genreDossier == null) {
		genreDossier = new AJCodeSysteme();
		genreDossier.setSession(getSession());
	}
	
	// Reloads only when forIdTypeDossier differs from the cached code's id, ignoring case, and
	// JAUtil.isIntegerEmpty does not report it empty; otherwise the previous code is returned
	// unchanged.
	if (!forIdTypeDossier.equalsIgnoreCase(genreDossier.getIdCode())) {
		if (!JAUtil.isIntegerEmpty(getForIdTypeDossier())) {
			genreDossier.getCode(getForIdTypeDossier());
		}
	}
	return genreDossier;
}
/**
 * retourne le code système des codes supplémentaire des types dossiers Police du feu ( PFTYP )
 */
public AJCodeSystemeManager getGenresDossier() {
	
	if (genresDossier == null) {
		genresDossier = new AJCodeSystemeManager();
		genresDossier.setSession(getSession());
		genresDossier.getListeCodesSup("PFTYP",getSession().getIdLangue());
	}
	return genresDossier;
}
public String getLibelleListe() {
	return libelleListe;
}
public Vector getListeChamp() {
	return listeChamp;
}
public Vector getListeCodeTri() {
	return listeCodeTri;
}
public Vector getListeLibelleTri() {
	return listeLibelleTri;
}
public Vector getListeTotal() {
	return listeTotal;
}
public Vector getListeTri() {
	return listeTri;
}
public AJCodeSystemeManager getMotifs() {
	
	// Motif codes of group "PFMLO", loaded once per instance; setMotifs can supply a list in
	// advance and skip the load.
	if (motifs == null) {
		motifs = new AJCodeSystemeManager();
		motifs.setSession(getSession());
		motifs.getListeCodesSup("PFMLO",getSession().getIdLangue());
	}
	return motifs;
}
/**
 * retourne le code systeme des code des statuts des Polices du feu
 */
public AJCodeSysteme getStatut() {
	
	// Reads the code for forIdStatut once; the single-status filter in forIdStatut is separate
	// from forIdStatutMultiple, which this label does not reflect.
	if (statut == null) {
		statut = new AJCodeSysteme();
		statut.setSession(getSession());
		statut.getCode(getForIdStatut());
	}
	return statut;
}
/**
 * retourne le code système des code des statuts des Polices du feu
 */
public AJCodeSystemeManager getStatuts() {
	
	// Status code list of group "PFSTA", cached after the first call in the session's language.
	if (statuts == null) {
		statuts = new AJCodeSystemeManager();
		statuts.setSession(getSession());
		statuts.getListeCodesSup("PFSTA",getSession().getIdLangue());
	}
	return statuts;
}
public AJCodeSystemeManager getTitreListes() {
	
	// List-title codes of group "PFELILI", loaded once per instance and replaceable through
	// setTitreListes.
	if (titreListes == null) {
		titreListes = new AJCodeSystemeManager();
		titreListes.setSession(getSession());
		titreListes.getListeCodesSup("PFELILI",getSession().getIdLangue());
	}
	return titreListes;
	
}
// retourne les codes (et non les codes sup) des types Police du feu ( PFTYP )
public AJCodeSystemeManager getTypesPoliceFeu() {
	
	if (typesPoliceFeu == null) {
		typesPoliceFeu = new AJCodeSystemeManager();
		typesPoliceFeu.setSession(getSession());
		// Calls getListeCodes rather than getListeCodesSup on group "PFTYP", unlike
		// getGenresDossier, which reads the same group.
		typesPoliceFeu.getListeCodes("PFTYP",getSession().getIdLangue());
	}
	return typesPoliceFeu;
	
}
/**
 * retourne le code système des code des types reception des dossiers Police du feu ( PFREC )
 */
public AJCodeSystemeManager getTypesRecDossier() {
	
	// Reception-type codes of group "PFREC", built on first use with the session attached before
	// loading.
	if (typesRecDossier == null) {
		typesRecDossier = new AJCodeSystemeManager();
		typesRecDossier.setSession(getSession());
		typesRecDossier.getListeCodesSup("PFREC",getSession().getIdLangue());
	}
	return typesRecDossier;
	
}
public String getUserEMail() {
	return userEMail;
}
/**
 * Replacing a cached list skips its lazy load, because the getter loads only while the field is
 * null.
 */
public void setChiffres(AJCodeSystemeManager newChiffres) {
	chiffres = newChiffres;
}
public void setForAnnee(String newForAnnee) {
	forAnnee = newForAnnee;
}
public void setForAnneeDossier(String newForAnneeDossier) {
	forAnneeDossier = newForAnneeDossier;
}
public void setForIdChiffre(String newForIdChiffre) {
	forIdChiffre = newForIdChiffre;
}
public void setForIdCommune(String newForIdCommune) {
	forIdCommune = newForIdCommune;
}
public void setForIdDistrict(String newForIdDistrict) {
	forIdDistrict = newForIdDistrict;
}
public void setForIdExpert(String newForIdExpert) {
	forIdExpert = newForIdExpert;
}
public void setForIdExpert2(String newForIdExpert2) {
	forIdExpert2 = newForIdExpert2;
}
public void setForIdExpertOrSup(String newForIdExpertOrSup) {
	forIdExpertOrSup = newForIdExpertOrSup;
}
public void setForIdExpertSup(String newForIdExpertSup) {
	forIdExpertSup = newForIdExpertSup;
}
/**
 * The vector is stored as given, not copied, so later changes to it by the caller change the WHERE
 * clause built afterwards.
 */
public void setForIdMotifMultiple(Vector newForIdMotifMultiple) {
	forIdMotifMultiple = newForIdMotifMultiple;
}
public void setForIdStatut(String newForIdStatut) {
	forIdStatut = newForIdStatut;
}
public void setForIdStatutMultiple(Vector newForIdStatutMultiple) {
	forIdStatutMultiple = newForIdStatutMultiple;
}
public void setForIdTypeDossier(String newForIdTypeDossier) {
	forIdTypeDossier = newForIdTypeDossier;
}
public void setForIdTypeRecDossier(String newForIdTypeRecDossier) {
	forIdTypeRecDossier = newForIdTypeRecDossier;
}
public void setForIdUtilisateur(String newForIdUtilisateur) {
	forIdUtilisateur = newForIdUtilisateur;
}
public void setFromChiffreA(String newFromChiffreA) {
	fromChiffreA = newFromChiffreA;
}
public void setFromChiffreDe(String newFromChiffreDe) {
	fromChiffreDe = newFromChiffreDe;
}
public void setFromDaEnvoiA(String newFromDaEnvoiA) {
	fromDaEnvoiA = newFromDaEnvoiA;
}
public void setFromDaEnvoiDe(String newFromDaEnvoiDe) {
	fromDaEnvoiDe = newFromDaEnvoiDe;
}
public void setFromDaEnvoiSupA(String newFromDaEnvoiSupA) {
	fromDaEnvoiSupA = newFromDaEnvoiSupA;
}
public void setFromDaEnvoiSupDe(String newFromDaEnvoiSupDe) {
	fromDaEnvoiSupDe = newFromDaEnvoiSupDe;
}
public void setFromDaLiquidationPFA(String newFromDaLiquidationPFA) {
	fromDaLiquidationPFA = newFromDaLiquidationPFA;
}
public void setFromDaLiquidationPFDe(String newFromDaLiquidationPFDe) {
	fromDaLiquidationPFDe = newFromDaLiquidationPFDe;
}
public void setFromDaPrescriptionA(String newFromDaPrescriptionA) {
	fromDaPrescriptionA = newFromDaPrescriptionA;
}
public void setFromDaPrescriptionDe(String newFromDaPrescriptionDe) {
	fromDaPrescriptionDe = newFromDaPrescriptionDe;
}
public void setFromDaRecDemandeA(String newFromDaRecDemandeA) {
	fromDaRecDemandeA = newFromDaRecDemandeA;
}
public void setFromDaRecDemandeDe(String newFromDaRecDemandeDe) {
	fromDaRecDemandeDe = newFromDaRecDemandeDe;
}
public void setFromIdCommuneA(String newFromIdCommuneA) {
	fromIdCommuneA = newFromIdCommuneA;
}
public void setFromIdCommuneDe(String newFromIdCommuneDe) {
	fromIdCommuneDe = newFromIdCommuneDe;
}
public void setFromIdPoliceFeuAIJ(String newFromIdPoliceFeuAIJ) {
	fromIdPoliceFeuAIJ = newFromIdPoliceFeuAIJ;
}
public void setFromIdRueA(String newFromIdRueA) {
	fromIdRueA = newFromIdRueA;
}
public void setFromIdRueDe(String newFromIdRueDe) {
	fromIdRueDe = newFromIdRueDe;
}
public void setLibelleListe(String newLibelleListe) {
	libelleListe = newLibelleListe;
}
public void setListeChamp(Vector newListeChamp) {
	listeChamp = newListeChamp;
}
/**
 * _getOrder inserts into whatever vector is stored here, so a vector passed in should be empty for
 * entries to line up with listeTri.
 */
public void setListeCodeTri(Vector newListeCodeTri) {
	listeCodeTri = newListeCodeTri;
}
public void setListeLibelleTri(Vector newListeLibelleTri) {
	listeLibelleTri = newListeLibelleTri;
}
public void setListeTotal(Vector newListeTotal) {
	listeTotal = newListeTotal;
}
/**
 * The numbers in this vector choose the sort columns in _getOrder, where they are parsed from
 * Strings in 1 to 11.
 */
public void setListeTri(Vector newListeTri) {
	listeTri = newListeTri;
}
public void setMotifs(AJCodeSystemeManager newMotifs) {
	motifs = newMotifs;
}
public void setTitreListes(AJCodeSystemeManager newTitreListes) {
	titreListes = newTitreListes;
}
public void setTypesPoliceFeu(AJCodeSystemeManager newTypesPoliceFeu) {
	typesPoliceFeu = newTypesPoliceFeu;
}
public void setTypesRecDossier(AJCodeSystemeManager newTypesRecDossier) {
	typesRecDossier = newTypesRecDossier;
}
public void setUserEMail(String newUserEMail) {
	userEMail = newUserEMail;
}
}
