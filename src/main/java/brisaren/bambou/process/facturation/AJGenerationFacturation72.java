package brisaren.bambou.process.facturation;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJDetailFacture;
import brisaren.bambou.db.batiment.AJDetailFactureManager;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJFacturePrime72;
import brisaren.bambou.db.batiment.AJFacturePrime72Manager;
import brisaren.bambou.db.batiment.AJFacturePrimeManager;
import brisaren.bambou.db.batiment.AJFraisFixeFacture;
import brisaren.bambou.db.batiment.AJFraisFixeFactureManager;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetLocauxCommunManager;
import brisaren.bambou.db.batiment.AJObjetSurtaxe;
import brisaren.bambou.db.batiment.AJObjetSurtaxeManager;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.process.utils.AJParametreFacturation;
import brisaren.bambou.util.AJFmt;
import brisaren.bambou.util.AJNumberFormatter;
import brisaren.bambou.util.XmlEncoder;
import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JADate;
import brisaren.globall.util.JAUtil;
import brisaren.jade.common.Jade;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TreeMap;

public class AJGenerationFacturation72 extends FWProcess {
	private String forIdCommune = new String();
	private String forIdRue = new String();
	private String forIdTiers = new String();
	private String forNumeroPassageCreation = new String();
	private String forNumeroBatiment = new String();
	private String forLettreBatiment = new String();
	private String rabaisPrime = new String();
	private String rabaisSurprime = new String();
	private String anneeFacturation = new String();
	private String dateFacturation = new String();
	private String nbrFacture72 = new String();	
	private AJParametreFacturation AJParame = null;
	private AJParametreFacturation parametre = null;
	private AJBatiment batiment = null;
	private AJFacturePrime facture = null;
	private AJFacturePrime72 facture72 = null;
	private AJDetailFacture detail = null;
	private AJFraisFixeFacture fraisFixe = null;
	private String numeroPassageCreation = new String();
	private boolean bNouvelleFacture = false;
	private boolean bMajRelation = false;
	private BTransaction connection = null;
	private int nbLecture = 0;
	private int nbFacture = 0;
	private int nbInsertion = 0;
	private int nbErreur = 0;		
	private int nbTransaction = 0;	
	private boolean flagErreur = false;
	private String msgErreur = new String();	
	private boolean flagMaj = false; //indique la mise à jour (ou non) des tables (debug)
	private boolean bConsole = true;
	private int divMode = 4; //BigDecimal.ROUND_HALF_UP
	private char rMode = '\u0002'; 
	private AJFacturePrimeManager factureManager = null;
	private AJFacturePrime72Manager facture72Manager = null;
	private AJDetailFactureManager detailManager = null;
	private AJFraisFixeFactureManager fraisFixeManager = null;
	private String memIdFacture = new String();
	private String memIdDetail = new String();	
	private BigDecimal tauxDroitTimbre = new BigDecimal(0.0);
	private BigDecimal tauxPrevention = new BigDecimal(0.0);
	private String indice= new String();
	private BigDecimal tauxIndice = new BigDecimal(0.0);
	private BigDecimal numeroFacture = null;
	private AJPoliceAssurance police = null;
	private BigDecimal memNumeroPoliceId = null;
	private String memNumeroPoliceIdFacture = null;
	private BigDecimal memNumeroPolice = null;
	private BigDecimal memNumeroTiers = null;	
	private BigDecimal memAdressePaiementTiers = null;
	private String memDateFactureDebut = new String();
	private String memDateFactureFin = new String();
	private String memPoliceAIJ = new String();
	private String memNumerobatiment = new String();
	private String memRelation = new String();
	private AJRelationPolice relation = null;
	private String dateDebutFacturation = new String();
	private String dateFinFacturation = new String();
	private String memDateFactureDebutDetail = new String();	
	private String memDateFactureFinDetail   = new String();
	private boolean bObjetFacturation = false; 
	private AJObjet objet = null;
	private String daDebutFactObjet = new String();
	private String daFinFactObjet = new String();
	private AJObjetSurtaxeManager surtaxeManager = null; 
	private String numeroBatimentFacture = new String();
	private BigDecimal bTotalPrime = null; 
	private BigDecimal bTotalSurprime = null; 
	private BigDecimal bTotalSurtaxeSpeciale = null; 
	private BigDecimal bTotalSommeAssuree = null; 
	private BigDecimal bTotalSommePrevention = null; 
	private AJObjetSurtaxe surtaxe = null;
	private AJRelationPolice relationMaj = null;
	private String forIdRueOFS = new String();
	private String forIdFactureAIJ = new String();
	private String forIdCommuneOFS = new String();	 
        
public AJGenerationFacturation72() {
 
}

/**
 * @param session
 */
public AJGenerationFacturation72(BSession session) { 
	super(session);
}
/**
 * 
 * @param resultat
 */
private void _afficheResultat(String resultat) {
	this.getMemoryLog().logMessage(resultat, "401001", this.getClass().getName());
	if (!bConsole){
		System.out.println(resultat);
	}
}	
/**
 * 
 * @param resultat
 */
private void _afficheTexte(String resultat) {
	if (!bConsole){
		System.out.println(resultat);
	}
}
/** 
 * 
 * @param erreur
 * @throws Exception
 */
private void _ajouteErreur(String erreur) throws Exception {
	nbErreur++;
	this.getMemoryLog().logMessage(erreur, "401003", this.getClass().getName());		  	 	
}
/**
 * Calcul du nombre de mois entre deux dates
 * si date début ou fin hors année ->  
 * il faut faire le calcul du nombre de mois entre le mois
 * du début d'une année et la fin 
 * @param dateDep
 * @param dateFin
 * @return nombre de mois, 0 si la date de début est après la date de fin
 */
private int _calculNbMois(String dateDep, String dateFin){
	int nbMois = 0;
	int jouDep = 0;
	int moisDep = 0;
	int annDep = 0;	
	int jouFin = 0;
	int moisFin = 0;
	int annFin = 0;
	try {
		JADate debDate = new JADate(dateDep);
		jouDep = debDate.getDay();
		moisDep = debDate.getMonth();
		annDep = debDate.getYear();		
		JADate finDate = new JADate(dateFin);		
		jouFin = finDate.getDay();
		moisFin = finDate.getMonth();
		annFin = finDate.getYear();

		if (BSessionUtil.compareDateFirstGreater(getSession(), dateDep, dateFin)){
			return nbMois;
		}
		else {			
			if (annFin == annDep){
				nbMois = moisFin - moisDep + 1;
			}
			else {
				nbMois = (annFin - annDep - 1) * 12;
				nbMois += 12 - moisDep;
				nbMois += moisFin;
			}		
		}
	} 
	catch (Exception e){		
	}
	return nbMois;
}
/**
 * Prépare le manager des factures à refaire selon les critères du process
 */
private void _chargeManager(){
	facture72Manager = new AJFacturePrime72Manager();
	facture72Manager.wantCallMethodBeforeFind(true);
	facture72Manager.setSession(getSession());
	facture72Manager.setForIdType("70");
	facture72Manager.setForCodeFactureRefaire("1");
	facture72Manager.setForDateRestitution("0");        
        int oldAnnee = new Integer(getAnneeFacturation()).intValue() - 1 ; 
        //  On prend les factures de l'année précédente
        facture72Manager.setForAnneeFactureOld(new Integer(oldAnnee).toString());
	if (forIdCommuneOFS.length() != 0) {
		facture72Manager.setForIdCommune(this.forIdCommuneOFS);
	}
	if (forIdRueOFS.length() != 0) {
		facture72Manager.setForIdRueOFS(this.forIdRueOFS);
	}
	if (forNumeroBatiment.length() != 0) {
		facture72Manager.setForNumeroBatiment(this.forNumeroBatiment);
	}
	if (forLettreBatiment.length() != 0) {
		facture72Manager.setForLettreBatiment(this.forLettreBatiment);
	}
	if (forIdTiers.length() != 0) {
		facture72Manager.setForIdTiers(this.forIdTiers);
	}
	facture72Manager.changeManagerSize(0);
}
/**
 * Contrôle si l'objet de la relation est à facturer et calcule sa période de facturation
 * @param transaction 
 */
private void _ctrlObjet(BTransaction transaction){
	String dDateValiditeObjet = "";
	bObjetFacturation = true;	
	police = new AJPoliceAssurance();
	police.setSession(transaction.getSession());
	police.setIdPoliceInterne(relation.getIdPoliceAssurance());
	try {
		police.retrieve(transaction);
	}
	catch (Exception e){
		flagErreur = true;
	}		
	if (police.isOnError() || flagErreur) {
		flagErreur = true;
		msgErreur += " Police non trouvé";   
	}   	
   	
	objet = new AJObjet();
	objet.setSession(transaction.getSession());
	objet.setIdObjetInterne(relation.getIdObjetInterne());
	try { 
		objet.retrieve(transaction);
		//on récupère l'id du batiment
		objet.getBatiment().getIdBatiment();
	} catch (Exception e) {
		flagErreur = true;
	}
	if (objet.isOnError() || flagErreur) {
		flagErreur = true;
		msgErreur += " Objet non trouvé";   
		bObjetFacturation = false;   	
	}   	
	else {
		if ((objet.getIdType().equalsIgnoreCase("628")) || objet.getSommeAssuree().equalsIgnoreCase("0.00")){
			bObjetFacturation = false;
		}
		else {
			//pas de facturation si objet valable après la période de facturation
			boolean bTstDateValidite = false;
			if (! JAUtil.isDateEmpty(objet.getDateDebutVal())){
			   try {				   
				   bTstDateValidite = BSessionUtil.compareDateFirstGreater(getSession(), objet.getDateDebutVal(), dateFinFacturation);
			   } catch (Exception e){
			   }
			   if (bTstDateValidite){
				  bObjetFacturation = false; 
			   }
			}			
		}
	}

	if (bObjetFacturation){
		//détermination date de début de facturation de l'objet
		//si date val objet >= debut période faturation
		//	alors date début facturation objet = date val objet
		//sinon date début facturation objet = date début facturation (const)
		if (!objet.getDateDebutVal().equalsIgnoreCase("")) {
			try {
				if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), objet.getDateDebutVal(), dateDebutFacturation)
					&& BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getDateDebutVal(), dateFinFacturation)){
					//date valid objet = date début facturation objet
					dDateValiditeObjet = objet.getDateDebutVal();
				}			
			} catch (Exception e){
				flagErreur = true;
			}			
		}

		daDebutFactObjet = relation.getDaDebutRelation();
		daFinFactObjet   = dateFinFacturation;

		//ajustement si date début validité police > date  début relation						     
		try {
			//si datedebutporice > date debut relation  
			//	alors date debut facturation objet = date debut police
			if (BSessionUtil.compareDateFirstGreaterOrEqual(
						getSession(),
						police.getDaDebutValidite(),
						daDebutFactObjet)
			) {
				daDebutFactObjet = police.getDaDebutValidite();  
			}

			//ajustement se date debut fact < dadebut période facturation		
			//	alors date debut facturation objet = date debut fact (const)
			if (BSessionUtil.compareDateFirstGreaterOrEqual(
						getSession(),
						dateDebutFacturation,
						daDebutFactObjet)
			) {
				daDebutFactObjet = dateDebutFacturation;  
			}                              
		} catch (Exception e){
			flagErreur = true;
		}
		//ajustement si date valid objet
		if (! dDateValiditeObjet.equalsIgnoreCase("")) {
			try {
				if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), dDateValiditeObjet, daDebutFactObjet)){         
					daDebutFactObjet = dDateValiditeObjet;
				}
			} catch(Exception e){ 
		        	flagErreur = true;
			}
		}			
		//ajustement date fin facturation	
		//date fin de facturation = date fin fact relation
		if (! relation.getDaFinRelation().equalsIgnoreCase("")) { 
			try {
				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), relation.getDaFinRelation(), daFinFactObjet)){
					//fin relation inférieure à date fin facturation objet
					daFinFactObjet = relation.getDaFinRelation();
				}            
			}	catch (Exception e){     
				flagErreur = true;
			}                 
		}
		if (! police.getDaFinValidite().equalsIgnoreCase("")) { 
			try {
				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), police.getDaFinValidite(), daFinFactObjet)){
					//fin de validité police inférieure à date fin facturation objet
					daFinFactObjet = police.getDaFinValidite();
				}            
			}	catch (Exception e){     
				flagErreur = true;
			}                 
		}
		if (! objet.getDaRadiationObjet().equalsIgnoreCase("")) {
			try {
				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getDaRadiationObjet(), daFinFactObjet)){
					//fin de validité objet inférieure à date fin facturation objet
					daFinFactObjet = objet.getDaRadiationObjet();
			}
			} catch (Exception e){ 
				flagErreur = true;
			}                 
		}
        	if (! objet.getBatiment().getDaRadiationBatiment().equalsIgnoreCase("")) {
             	   try {
                	if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), objet.getBatiment().getDaRadiationBatiment(), daFinFactObjet)){		   
				//fin de validité batiment inférieure à date fin facturation objet
				daFinFactObjet = objet.getBatiment().getDaRadiationBatiment();			
			}		
			} catch (Exception e){ 
				flagErreur = true;
		    	}                     
		}	
		try {
			if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), daDebutFactObjet, daFinFactObjet)){
				bObjetFacturation = false;
			}
		} catch (Exception e){ 
			flagErreur = true;
		}               		 
	}
}
/**
 * 
 * @param exception
 */
private void _erreur(Exception exception) {
	this.getMemoryLog().logMessage(exception.getMessage(), "401004", this.getClass().getName());		  	 	
	if (!bConsole){
		exception.printStackTrace();
	}
}
/**
 * @see brisaren.globall.db.BProcess#executeCleanUp()
 */
protected void _executeCleanUp() {
}
/**
 * @see brisaren.framework.process.FWProcess#executeProcess()
 */
protected boolean _executeProcess() {
	//pour test 
	XmlEncoder xmlenco = null;
 	try {				
		xmlenco = new XmlEncoder(this);        
		xmlenco.parse(Jade.getInstance().getHomeDir() + "logs/AJGenerationFacturation72.xml");		
	} catch (java.lang.IllegalArgumentException iae) {
		iae.printStackTrace();
	} catch (javax.xml.parsers.ParserConfigurationException pce) {
		pce.printStackTrace();
	} catch (javax.xml.parsers.FactoryConfigurationError fce) {
		fce.printStackTrace();
	} catch (org.xml.sax.SAXException se) {
		se.printStackTrace();
	} catch (java.io.IOException ioe) {
		ioe.printStackTrace();
	} catch (javax.xml.transform.TransformerFactoryConfigurationError tfce) {
		tfce.printStackTrace();
	} catch (javax.xml.transform.TransformerException tfe) {
		tfe.printStackTrace();
	}	
	//fin test
	this.setState("Phase recherche des données");                        	
	this._initFacture(getTransaction());	
	if (! flagErreur){
		this._chargeManager();                                
		try {
			this._traiteFindNC(getTransaction()); 
			//recharge du manager à cause des erreurs de NC
			this._chargeManager();                                
			this._traiteFind(getTransaction()); 
		} catch (Exception e){
			this._erreur(e);
			this._afficheTexte(e.toString());
		}
	} else {
		try {
			this._ajouteErreur(msgErreur);
		} catch (Exception e){
			this._erreur(e);
		}
	}	
	return false;
}
/**
 * Crée le détail de facture (et ses frais fixes) d'un objet
 * @param transaction
 * @param idObjetInterne
 * @param tauxPropriete
 * @param tauxBatiment
 */
private void _factureObjet(BTransaction transaction, String idObjetInterne, BigDecimal tauxPropriete, BigDecimal tauxBatiment){
	BigDecimal taux = tauxPropriete;
	BigDecimal nbMois = JAUtil.createBigDecimal("0");
	BigDecimal bMille = JAUtil.createBigDecimal("1000");
	BigDecimal bCent = JAUtil.createBigDecimal("100");
	BigDecimal b000 = JAUtil.createBigDecimal("0");
	BigDecimal b12  = JAUtil.createBigDecimal("12");
	//mémorisation des données objet
	objet = new AJObjet();
	objet.setSession(transaction.getSession());
	objet.setIdObjetInterne(idObjetInterne); 
	surtaxeManager = new AJObjetSurtaxeManager();
	surtaxeManager.setSession(transaction.getSession());	
	surtaxeManager.setForIdObjetInterne(idObjetInterne);
	try {
		objet.retrieve(transaction);
	} catch (Exception e){
	   flagErreur = true;
	   e.printStackTrace(); 	   	   
	}
	if (!objet.isOnError() && !flagErreur) {
		// controle si batiments à rassembler dans la facture
		//contrôle du n° du batiment rattaché à l'objet 
		this._testNumeroBatimentFacture(transaction);				
		//Ajouter dans la table des détails de facture la période complète de la relation police
		//les flags de contrôle doivent etre instancié à true pour que le add puisse se faire
		detail = new AJDetailFacture();
		detail.setSession(transaction.getSession());	
		detail.setFlagCtrl(true);
		detail.setIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
		detail.setDaDebPrime(daDebutFactObjet);
		detail.setDaFinPrime(daFinFactObjet);
		detail.setIdBatiment(objet.getBatiment().getIdBatiment()); 
		detail.setIdObjetInterne(objet.getIdObjetInterne());	
		detail.setIdInterneRelation(relation.getIdInterneRelation());
		detail.setIdObjet(objet.getIdObjet());	
		detail.setCodeTri("2");
		nbMois = JAUtil.createBigDecimal(_calculNbMois(daDebutFactObjet, daFinFactObjet));
		detail.setIndice(indice);
		detail.setTaux(objet.getTauxPrime());	
		detail.setTauxSurPrime(objet.getTauxSurtaxe());
		detail.setTauxPropriete(taux.toString());
		detail.setSommeAssureeObjetBase(objet.getSommeAssuree());
		BigDecimal bSommeAssuree = JAUtil.createBigDecimal("0.00", 2);
		BigDecimal bMontant = JAUtil.createBigDecimal("0.00", 2);
		if (taux.compareTo(b000) == 0){
			// prime même montant que celle du bâtiment
			BigDecimal tmp = JAUtil.createBigDecimal(objet.getMontantPrime());
			BigDecimal tmp2 = tmp.multiply(nbMois);			
			BigDecimal tmp3 = AJNumberFormatter.round((tmp2.divide(b12, 10, divMode)),0.05,2,rMode);
			detail.setMontant(tmp3.toString());
			
			tmp = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
			tmp2 = tmp.multiply(nbMois);	 		 
			tmp3 = AJNumberFormatter.round((tmp2.divide(b12, 10, divMode)),0.05,2,rMode);			
			detail.setMontantSurPrime(tmp3.toString());
			
			bTotalSommeAssuree = bTotalSommeAssuree.add(JAUtil.createBigDecimal(objet.getSommeAssuree()));
			tmp = JAUtil.createBigDecimal(objet.getMontantConPolFeu());
			tmp2 = tmp.multiply(nbMois);			
			tmp3 = AJNumberFormatter.round((tmp2.divide(b12, 10, divMode)),0.05,2,rMode);						
			bTotalSommePrevention = bTotalSommePrevention.add(tmp3);										
			detail.setSommeAssureeObjet(objet.getSommeAssuree()); 
			detail.setMontantPrevention(tmp3.toString());
		} else {
			//calcul du montant de la prime de l'objet
			//l'objet a un taux on calcul le montant rapporté à celui du bâtiment
			BigDecimal bPrime = JAUtil.createBigDecimal(objet.getMontantPrime());
			BigDecimal bPrime1 = bPrime.multiply(taux);
			BigDecimal bPrime2 = bPrime1.divide(bMille, 10, divMode);
			BigDecimal bPrime3 = bPrime2.multiply(nbMois);    
			BigDecimal bPrime4 = AJNumberFormatter.round((bPrime3.divide(b12, 10, divMode)),0.05, 2, rMode);
			detail.setMontant(bPrime4.toString());
			bPrime = JAUtil.createBigDecimal(objet.getMontantSurtaxe());
			bPrime1 = bPrime.multiply(taux);
			bPrime2 = bPrime1.divide(bMille, 3, divMode);
			bPrime3 = bPrime2.multiply(nbMois);			    			
			bPrime4 = AJNumberFormatter.round((bPrime3.divide(b12, 10, divMode)),0.05, 2, rMode);
			detail.setMontantSurPrime(bPrime4.toString());
			//calcul de la somme assurée de l'objet
			BigDecimal bTmpSomme = JAUtil.createBigDecimal(objet.getSommeAssuree());				
						
			bTmpSomme = bTmpSomme.multiply(taux);	
			
			BigDecimal bTmpSomme2 = AJNumberFormatter.round((bTmpSomme.divide(bMille, 10, divMode)),0.05, 2, rMode);
			bTmpSomme2 = AJNumberFormatter.round(bTmpSomme2, 10.0, 0, rMode);
			bTotalSommeAssuree = bTotalSommeAssuree.add(bTmpSomme2);
			detail.setSommeAssureeObjet(bTmpSomme2.toString());
			//calcul de la prévention pour l'objet
			BigDecimal bTmpPrev = JAUtil.createBigDecimal(objet.getMontantConPolFeu());						
			bTmpPrev = bTmpPrev.multiply(taux);
			BigDecimal bTmpPrev2 = bTmpPrev.divide(bMille, 10, divMode);
			BigDecimal bTmpPrev3 = bTmpPrev2.multiply(nbMois); 
			BigDecimal bTmpPrev4 = AJNumberFormatter.round((bTmpPrev3.divide(b12, 10, divMode)),0.05, 2, rMode);  			  		
			bTotalSommePrevention = bTotalSommePrevention.add(bTmpPrev4);
			detail.setMontantPrevention(bTmpPrev4.toString());															
	       }			       
       //maj des montants globaux de la facture 
       bTotalPrime = bTotalPrime.add(JAUtil.createBigDecimal(detail.getMontant()));
       bTotalSurprime = bTotalSurprime.add(JAUtil.createBigDecimal(detail.getMontantSurPrime()));
       
       //calcul des dates de début et fin de facturation du détail
       if (JAUtil.isStringEmpty(this.memDateFactureDebutDetail)){
			this.memDateFactureDebutDetail = detail.getDaDebPrime();
       } else {
		try {
			if (BSessionUtil.compareDateFirstLower(getSession(), detail.getDaDebPrime(), memDateFactureDebutDetail)
				&& BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), detail.getDaDebPrime(), dateDebutFacturation)
			){
				this.memDateFactureDebutDetail = detail.getDaDebPrime();
			}       
	       } catch (Exception e){
			flagErreur = true;
			e.printStackTrace();
	       }	       
       }
       
       if (JAUtil.isStringEmpty(this.memDateFactureFinDetail)){
       		this.memDateFactureFinDetail = detail.getDaFinPrime();
       } else {
		try {
			if (BSessionUtil.compareDateFirstGreater(getSession(), detail.getDaFinPrime(), memDateFactureFinDetail)
			){
				this.memDateFactureFinDetail = detail.getDaFinPrime();
			}       
	       } catch (Exception e){
			flagErreur = true;
			e.printStackTrace();
	       }	       
       } 	    
       try {
		if (!flagMaj) {
			detail.add(transaction);
			if (!detail.isOnError()) {
				//pas d'erreur on peut mettre à jour la relation		
				this._majRelation(transaction);
                        }	
		}
       } catch (Exception e){
	   flagErreur = true;
	   e.printStackTrace();
       }
       if (detail.isOnError() || flagErreur) {			
		flagErreur = true;
		msgErreur += " Erreur insertion détail objet n° " + this.getObjet().getIdObjet().toString();			
	 }
			 //mémorisation des surtaxes rattachées à l'objet
			try {			 	
				int nbr = surtaxeManager.getCount(transaction);
				if (nbr > 0){
					surtaxeManager.find(transaction);
					for (int i = 0; i < surtaxeManager.size(); i++){
						surtaxe = (AJObjetSurtaxe) surtaxeManager.getEntity(i);

						fraisFixe = new AJFraisFixeFacture();
						fraisFixe.setSession(transaction.getSession());
						fraisFixe.setFlagControle(true);
						fraisFixe.setIdInterneDetail(detail.getIdInterneDetail());
						fraisFixe.setIdInterneSurtaxe(surtaxe.getIdType());
						fraisFixe.setIdSurtaxeSpeciale(surtaxe.getIdType());
						fraisFixe.setTauxFact(surtaxe.getTauxSurtaxe());
						fraisFixe.setMontant("0.00");					
						BigDecimal bTauxSurtaxe = new BigDecimal(surtaxe.getTauxSurtaxe()); 								
						BigDecimal bSurfaceSurtaxe =  new BigDecimal(surtaxe.getSurfaceSurtaxe());
						BigDecimal bSurtaxeBase = JAUtil.createBigDecimal("0.00");
						BigDecimal bSurTotal = JAUtil.createBigDecimal("0.00");
						if (surtaxe.getSurfaceSurtaxe() != null){						
							if (taux.compareTo(b000) == 0){
								// surtaxe du même montant que celui du bâtiment
								BigDecimal tmpFrais = bTauxSurtaxe.multiply(bSurfaceSurtaxe);								
								BigDecimal tmpFrais2 = tmpFrais.multiply(nbMois);										
								BigDecimal tmpFrais3 = AJNumberFormatter.round((tmpFrais2.divide(b12, 10, divMode)),0.05, 2, rMode);  							
								bSurTotal = tmpFrais3;
								//calcul du montant de la surtaxe de l'objet
								fraisFixe.setMontant(tmpFrais3.toString());								
							} else {
								//calcul du montant de la surtaxe de l'objet
								//surtaxe plus la prime
								BigDecimal tmpFrais = bTauxSurtaxe.multiply(bSurfaceSurtaxe);
								BigDecimal tmpFrais1 = tmpFrais.multiply(taux.multiply(nbMois));
								BigDecimal tmpFrais2 = AJNumberFormatter.round((tmpFrais1.divide(bMille.multiply(b12), 10, divMode)),0.05, 2, rMode);
								bSurTotal = tmpFrais2;
							}
						}							
						fraisFixe.setMontant(bSurTotal.toString());
						if (!flagMaj) {
							fraisFixe.add(transaction);
						}
						if (fraisFixe.isOnError()) {
							flagErreur = true;    
						}
						else {
							//ajustement du montant total des surtaxes spéciales
							bTotalSurtaxeSpeciale = bTotalSurtaxeSpeciale.add(bSurTotal);							
						}			
					}
				}
			} catch (Exception e){
				flagErreur = true;   
				e.printStackTrace();
			} finally {
				if (flagErreur) {
					msgErreur += " Erreur frais fixes objet n° " + this.getObjet().getIdObjet().toString();
				}
			}
    }                                    
    else {
       flagErreur = true;     
       msgErreur += " Objet non trouvé";            
    } 
}
/** 
 * 
 */
private void _incNumeroPassageCreation(){
	if (JAUtil.isStringEmpty(this.numeroPassageCreation)) {
		this.numeroPassageCreation = AJParametreFacturation._incNumeroPassageCreationFacture().toString();		
	}
	
}
/**
 * 
 * @param transaction
 */
private void _initFacture(BTransaction transaction){
	flagErreur = false;
	BigDecimal bBig0 = JAUtil.createBigDecimal("0");
	parametre = new AJParametreFacturation();        
	tauxDroitTimbre = AJParametreFacturation._recTauxDroitTimbreAnnee(transaction, this.getAnneeFacturation()).setScale(5, BigDecimal.ROUND_HALF_UP);       
	tauxPrevention = AJParametreFacturation._recTauxPrenventionAnnee(transaction, this.getAnneeFacturation()).setScale(5, BigDecimal.ROUND_HALF_UP);                
	tauxIndice = AJParametreFacturation._recTauxIndiceAnnee(this.getTransaction(), this.getAnneeFacturation());   
	numeroFacture = parametre.getProchainNumeroFacturePartielle(transaction, this.getAnneeFacturation());           
	this.numeroPassageCreation = "";
	this._incNumeroPassageCreation();    	
	
	if (tauxDroitTimbre.compareTo(bBig0) != 1){                   
		flagErreur = true;     
		msgErreur += " Taux droit de timbre non trouvé ou égal à 0";             
	} 
	if (tauxPrevention.compareTo(bBig0) != 1){                   
		flagErreur = true;  
		msgErreur += " Taux prévention non trouvé ou égal à 0";    	
	}                       
	if (tauxIndice.compareTo(bBig0) != 1){                                	
                flagErreur = true;
                msgErreur += " Taux indice non trouvé ou égal à 0";
        } else {
        	indice = AJFmt.fmtVl0(tauxIndice.toString());
        }        
	if (numeroFacture.compareTo(bBig0) != 1){                   
		flagErreur = true;    
		msgErreur += " Prochain numero de facture non trouvé ou égal à 0";                 
	}	
	if (JAUtil.createBigDecimal(this.numeroPassageCreation).compareTo(bBig0) != 1){  
		flagErreur = true;   
		msgErreur += " Prochain numéro de passage non trouvé ou égal à 0";               
	}
	this.dateDebutFacturation = "0101" + this.getAnneeFacturation();             
	this.dateFinFacturation   = "3112" + this.getAnneeFacturation(); 		       
}	
/** 
 * 
 * @param transaction
 */
private void _majRelation(BTransaction transaction){
    if (! bMajRelation){
    	bMajRelation = true;
    	relationMaj = new AJRelationPolice();
    	relationMaj.setSession(transaction.getSession());
        relationMaj.setIdInterneRelation(relation.getIdInterneRelation());
        //pour ne pas supprimer le test de garde sur le MAJ
        relationMaj.wantCallMethodAfter(false);
        relationMaj.wantCallMethodBefore(false);
        try {  
            relationMaj.retrieve(transaction);
            relationMaj.setFlagLigneTraitee(new Boolean(true));
            relationMaj.setBMajFlagFacturation(true);
            transaction.disableSpy();
            relationMaj.setUpdateSpy(false);
            relationMaj.update(transaction);
        } catch (Exception e){
            flagErreur = true;                       
            msgErreur += " Erreur maj relation objet n° " + this.getObjet().getIdObjet().toString();
            e.printStackTrace();
        }	finally{
			transaction.enableSpy();
			relationMaj.wantCallMethodAfter(true);
			relationMaj.wantCallMethodBefore(true);
			relationMaj.setUpdateSpy(true);
		}
    }
}
/**
 * 
 * @param nombre
 * @return
 */
private String _nbreNC(String nombre){
	if (JAUtil.isDecimalEmpty(nombre)){
		return "0";
	}
	BigDecimal nbr = JAUtil.createBigDecimal(nombre);
	return nbr.negate().toString();	
}
/**
 * 
 * @param transaction
 */
private void _recOBjetLocauxCommun(BTransaction transaction){
        if (!objet.getTantiemeBatiment().equalsIgnoreCase("")){
            //Prise en compte des bâtiments à se répartir entre eux
            BigDecimal tauxProprietaire = JAUtil.createBigDecimal(relation.getTauxPropriete());
            BigDecimal tauxObjet = JAUtil.createBigDecimal(objet.getTantiemeBatiment());
            AJObjetLocauxCommunManager locauxManager = new AJObjetLocauxCommunManager();
            locauxManager.setSession(transaction.getSession());
            locauxManager.setForIdBatimentInterne(objet.getIdBatimentInterne());
            try {
                locauxManager.find(transaction);
            } catch (Exception e){
                flagErreur = true;
                msgErreur += " Sélection objet commun impossible";
                e.printStackTrace();
            }	
            //parcours du manager des locaux communs du batiments
            if (! flagErreur){                           
                for (int i = 0; i < locauxManager.size(); i++){
                     objet = (AJObjet)locauxManager.getEntity(i);	
                         //lancement du calcul prime relative à l'objet en cours                     
                     this._factureObjet(transaction, objet.getIdObjetInterne(), tauxProprietaire, tauxObjet);
                }
            }
        }
}
/**
 * 
 * @param transaction
 */
private void _recPersonneFacture(BTransaction transaction){
	int nbr = 0;                                 
	//recherche du tiers, addrese de paiement et rôle à mettre en pied de facture
	AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
	recGeranceManager.setSession(transaction.getSession());
	recGeranceManager.setForIdPolice(relation.getIdPoliceAssurance());
	try {
		nbr = recGeranceManager.getCount(transaction);
	} catch (Exception e){
		flagErreur = true;
		msgErreur += " Erreur relation Police Count()";
		e.printStackTrace();
	}
	if (nbr == 0){
		facture.setIdTiers(relation.getIdTiers());
		facture.setRoleFacture("61");
		//récupération adresse paiement primes
		facture.setIdAdressePmtInterne(relation.getTiers(transaction).getIdAdressePmt());
	} else {
		try {
			recGeranceManager.find(transaction);	
			AJRelationPolice relationGerance = (AJRelationPolice)recGeranceManager.getEntity(0);
			facture.setIdTiers(relationGerance.getIdTiers());
			facture.setRoleFacture(relationGerance.getIdRolePolice());
			facture.setIdAdressePmtInterne(relationGerance.getTiers().getIdAdressePmt());                                
		} catch (Exception e){
			e.printStackTrace();                      
			flagErreur = true;
			msgErreur += " Erreur relation Police Find()";
		}
	}	
}
private void _recPersonneFactureFinale(BTransaction transaction, BigDecimal idPolice){
	int nbr = 0;                                 
	//recherche du tiers, addrese de paiement et rôle à mettre en pied de facture
	AJRelationPoliceFacturationManager recGeranceManager = new AJRelationPoliceFacturationManager();
	recGeranceManager.setSession(transaction.getSession());
	recGeranceManager.setForIdPolice(idPolice.toString());
	try {
		nbr = recGeranceManager.getCount(transaction);
	} catch (Exception e){
		flagErreur = true;
		msgErreur += " Erreur relation Police Count()";
		e.printStackTrace();
	}
	if (nbr == 0){
		facture.setIdTiers(memNumeroTiers.toString());
		facture.setIdAdressePmtInterne(memAdressePaiementTiers.toString());
		facture.setRoleFacture("61");
	} else {
		try {
			recGeranceManager.find(transaction);	
			AJRelationPolice relationGerance = (AJRelationPolice)recGeranceManager.getEntity(0);
			facture.setIdTiers(relationGerance.getIdTiers());
			facture.setIdAdressePmtInterne(relationGerance.getTiers().getIdAdressePmt());
			facture.setRoleFacture(relationGerance.getIdRolePolice());
		} catch (Exception e){
			e.printStackTrace();                      
			flagErreur = true;
			msgErreur += " Erreur relation Police Find()";
		}
	}	
}
/**
 * Contrôle si la facture a déjà été passée
 */
private void _test72Existe(){
	if (JAUtil.isIntegerEmpty(facture.getDateRestitution())){
		AJDetailFactureManager detM = new AJDetailFactureManager();
		AJDetailFactureManager detM72 = null;
		AJDetailFacture det = new AJDetailFacture();											
		detM.setSession(this.getSession());	
		detM.setForIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
		try {
			detM.find();										
			if (detM.size() > 0){ 
				det = (AJDetailFacture)detM.getEntity(0);							
				detM72 = new AJDetailFactureManager();
				detM72.setSession(this.getSession());
				detM72.setForAncienneFacture(det.getIdInterneDetail());
				try {
					int iCountAncienne7x = detM72.getCount();
					if (iCountAncienne7x != 0){
						this.msgErreur = "facture déjà passée. Facture N° :" + facture.getNumeroFactureAIJ(); 
						this.msgErreur += " - Police N° : " + facture.getPolice().getIdPoliceAIJFmt() + " - Tiers N° : " + facture.getIdTiers();
						flagErreur = true;
					}
				} catch (Exception e){						
						this.msgErreur = "facture déjà passée. Facture N° :" + facture.getNumeroFactureAIJ(); 
						this.msgErreur += " - Police N° : " + facture.getPolice().getIdPoliceAIJFmt() + " - Tiers N° : " + facture.getIdTiers();
						flagErreur = true;
				}                                     	                                        
			}	
		} catch (Exception e){						
			this.msgErreur = "facture déjà passée. Facture N° :" + facture.getNumeroFactureAIJ(); 
			this.msgErreur += " - Police N° : " + facture.getPolice().getIdPoliceAIJFmt() + " - Tiers N° : " + facture.getIdTiers(); 
			flagErreur = true;
		}													
	} else {
		this.msgErreur = "facture déjà passée. Facture N° :" + facture.getNumeroFactureAIJ(); 
		this.msgErreur += " - Police N° : " + facture.getPolice().getIdPoliceAIJFmt() + " - Tiers N° : " + facture.getIdTiers(); 
		flagErreur = true;
	}                           
}
/**
 * Retient comme bâtiment facturé le plus petit n° entre celui de l'objet et celui déjà mémorisé
 * @param transaction
 */
private void _testNumeroBatimentFacture(BTransaction transaction){
	TreeMap tree = new TreeMap();
	tree.put(objet.getBatiment().getIdBatiment(), null);
	tree.put(numeroBatimentFacture, null);
	numeroBatimentFacture = tree.firstKey().toString();
}
/**
 * 
 * @param transaction
 * @throws Exception
 */
private void _traiteFind(BTransaction transaction) throws Exception{
	nbLecture = 0;
	nbInsertion = 0;
	nbErreur = 0;
	int compteur = 0;
	String sRes = new String();
	
	bNouvelleFacture = false;    	        
	police = new AJPoliceAssurance();
	police.setSession(transaction.getSession());        
	this.memNumeroPolice =  JAUtil.createBigDecimal("0");
	this.memNumeroTiers = JAUtil.createBigDecimal("0");
	this.memAdressePaiementTiers = JAUtil.createBigDecimal("0");
	this.memNumeroPoliceId = JAUtil.createBigDecimal("0");
	this.memNumeroPoliceIdFacture = " ";
	this.memNumerobatiment = "0";        
 	        
	if (! bConsole){
		System.out.println("-> Heure début : " + Calendar.getInstance().getTime());                
	}

	// traitements factures
	if (! bConsole){
		System.out.println("-> Lancement de la création des nouvelle factures...");                
	}
	
	if (! flagErreur){
		this.setState("Phase recherche des données");        		
		facture72Manager.wantEntity72(true);
		facture72Manager.wantDistinctFacture(false);
		facture72Manager.find(transaction);
		this.setState("Phase création des factures");
		this.setProgressScaleValue(facture72Manager.size());
		sRes = " Manager contains " + facture72Manager.size() + " elements:";
		this._afficheResultat(sRes);     
		sRes = "->                : " + Calendar.getInstance().getTime();                                
		this._afficheResultat(sRes);
			    
		flagErreur = false;                 
		msgErreur = "";        			
		        	
		for (int i = 0; i < facture72Manager.size(); i++){
			nbLecture++;
			if  (++compteur == 101) {
	                	if (! bConsole){
					System.out.println(" Etat : " + nbLecture + " " + Calendar.getInstance().getTime());
	                	}
				compteur = 1;
			}	                     		                          
			
			//instanciation des données principales de la facture
			relation = ((AJFacturePrime72) facture72Manager.getEntity(i)).getRelation();
			if (! memRelation.equalsIgnoreCase(relation.getIdInterneRelation())){
				// Mise à jour flag ligne traité (à true si aucune erreur)
				// sur table relation afin de ne pas la refactiurer & reseter le flag à la fin
				this.bMajRelation = false;
												
				if (BSessionUtil.compareDateFirstLowerOrEqual(this.getSession(), relation.getDaDebutRelation(), this.dateFinFacturation)){
					boolean bErreurFacture = flagErreur;
					String msgFacture = msgErreur;
					flagErreur = false;
					msgErreur = "";
					this._ctrlObjet(transaction); 			    
					if (flagErreur){
						this._ajouteErreur(msgErreur);
						bObjetFacturation = false;
					}
					flagErreur = flagErreur || bErreurFacture;
					msgErreur = msgFacture;
					if (bObjetFacturation){						                                		                        			
						this._traiteEntete(transaction);
						if (! flagErreur){
							this._traiteObjet(transaction);
						}   
					}
				}                              		
			}
			memRelation = relation.getIdInterneRelation();					
			this.incProgressCounter();
		}			                                
		        
		///derniere facture
		if (bNouvelleFacture){
			this._traiteFinFacture(transaction);
			// mise à jour de l'id facture suivant parametre facturation
			parametre.setProchainNumeroFacturePartielle(transaction, this.getAnneeFacturation(), numeroFacture);
		} else {
			if (flagErreur){
				this._ajouteErreur(msgErreur);
			}
		}                  
	} 	
	
	this.setState("Phase de clôture ");
	sRes = "-> Heure Fin : " + Calendar.getInstance().getTime();
	this._afficheResultat(sRes);    
	sRes = "-> Création facture terminée Nb de lecture   : " + nbLecture;
	this._afficheResultat(sRes);        
	sRes = "->                 \t\t\t Nb de facture   : " + nbInsertion;
	this._afficheResultat(sRes);    
	sRes = "->                  \t\t Nb d'erreur     : " + nbErreur;
	
         
}
/**
 * 
 * @param transaction
 * @throws Exception
 */
private void _traiteFindNC(BTransaction transaction) throws Exception{		
	
	nbLecture = 0;
	nbInsertion = 0;
	nbErreur = 0;
	int compteur = 0;
	String sRes = new String();

	if (! bConsole){
		System.out.println("-> Heure début : " + Calendar.getInstance().getTime());                
			System.out.println("-> Lancement de la création des notes de crédit code 72...");                
	}	
	this.setState("Phase recherche des données");        		
	facture72Manager.wantEntity72(false);
	facture72Manager.wantDistinctFacture(true);
	facture72Manager.find(transaction);
	this.setState("Phase création des factures");
	this.setProgressScaleValue(facture72Manager.size());
	sRes = " Manager contains " + facture72Manager.size() + " elements:";
	this._afficheResultat(sRes);     
	sRes = "->                : " + Calendar.getInstance().getTime();                                
	this._afficheResultat(sRes);
			    
	flagErreur = false;                 
	msgErreur = "";        			
	
	for (int i = 0; i < facture72Manager.size(); i++){
		nbLecture++;
		if  (++compteur == 101) {
			this._afficheTexte(" Etat : " + nbLecture + " " + Calendar.getInstance().getTime());
			compteur = 1;
		}	                     		                          

		//instanciation des données principales de la facture
		facture = (AJFacturePrime) facture72Manager.getEntity(i);

		//contrôle si la facture a déjà été passée		
		this._test72Existe();
		if (! flagErreur){			
			memIdFacture = facture.getIdNumeroInterneFacture();
			//création de l'en tête de facture
			this._traiteEnteteNC(transaction);
			if (! flagErreur){
				//On recherche les détails de factures relatifs à la facture F
				this.setDetailManager(new AJDetailFactureManager());
				detailManager.setSession(this.getSession());	
				detailManager.setForIdNumeroInterneFacture(this.getMemIdFacture());
				detailManager.find(transaction);
				for (int j = 0; j < detailManager.size(); j++){
					//mémorisation des données relatives aux détails de facture
					detail = (AJDetailFacture)detailManager.getEntity(j);
					//création des détails de factures NC
					this._traiteDetailNC(transaction);
					if (! flagErreur){
						// création des frais fixes                                
						this.setFraisFixeManager(new AJFraisFixeFactureManager());
						fraisFixeManager.setSession(facture.getSession());
						fraisFixeManager.setForIdInterneDetail(detail.getAncienneFacture());
						fraisFixeManager.find(transaction);				
						for (int k = 0; k < fraisFixeManager.size(); k++){
							fraisFixe = (AJFraisFixeFacture)fraisFixeManager.getEntity(k);
							this._traiteFraisFixeNC(transaction);
						}
					}
				}                                     	                                   
			}	   
		}							
		if (flagErreur){
			transaction.rollback();
			transaction.clearErrorBuffer();
			nbTransaction++;						
			if (nbTransaction > 100){
				transaction.closeTransaction();
				transaction.openTransaction();
				nbTransaction = 1;						
			}									
			if (!JAUtil.isStringEmpty(msgErreur)){
				this._ajouteErreur(msgErreur); 
				msgErreur = "";
				flagErreur = false;													
			}								
		} else {
			transaction.commit();
			nbInsertion++;						
			nbTransaction++;						
			if (nbTransaction > 100){
				transaction.closeTransaction();
				transaction.openTransaction();
				nbTransaction = 1;						
			}														
		} 
		this.incProgressCounter();
	}			     		
	
	sRes = "-> Heure Fin : " + Calendar.getInstance().getTime();
	this._afficheResultat(sRes);
	sRes = "-> Création factures 72 terminée Nb de lecture   : " + nbLecture;
	this._afficheResultat(sRes);
	sRes = "->                               Nb de facture   : " + nbInsertion;
	this._afficheResultat(sRes);
	sRes = "->                               Nb d'erreur     : " + nbErreur;
	transaction.closeTransaction();
	transaction.openTransaction();
	nbTransaction=1;		
         
}
/**
 * 
 * @param transaction
 * @throws Exception
 */
private void _traiteFinFacture(BTransaction transaction) throws Exception {

	if (flagErreur ){
		transaction.rollback();
		transaction.clearErrorBuffer();
		nbTransaction++;						
		if (nbTransaction > 100){
			transaction.closeTransaction();
			transaction.openTransaction();
			nbTransaction = 1;						
		}				
		String erreur = "IdPolice : " + this.memPoliceAIJ + " - " + msgErreur;
		this._ajouteErreur(erreur);
	} else {	 
		BigDecimal bCent = JAUtil.createBigDecimal("100");
		BigDecimal b1000 = JAUtil.createBigDecimal("1000");
		BigDecimal bMontant = JAUtil.createBigDecimal("0.00000");
		BigDecimal bSomme = JAUtil.createBigDecimal("0.00000");
		BigDecimal bTotalPrevention = JAUtil.createBigDecimal("0.00000");        	
		BigDecimal bTotalDroitTimbre = JAUtil.createBigDecimal("0.00000");
		BigDecimal bTotalRabais = JAUtil.createBigDecimal("0.00000");
		BigDecimal bTotalRabaisSurprime = JAUtil.createBigDecimal("0.00000");
		BigDecimal bTauxRabais = JAUtil.createBigDecimal("0.00000");
		BigDecimal bTauxRabaisSurprime = JAUtil.createBigDecimal("0.00000");
        	BigDecimal bSommePrime = JAUtil.createBigDecimal("0.00000");
        	BigDecimal bSommeSurprime = JAUtil.createBigDecimal("0.00000");
        	BigDecimal bSommeSurprimeTotal = JAUtil.createBigDecimal("0.00000");
        	BigDecimal bRabais = JAUtil.createBigDecimal("0.00000");
    		       		    		       		  	   		 
    		bNouvelleFacture = false;
		
		// rabais sur les primes et les surprimes		
		
    	if (  ((! this.getRabaisPrime().equalsIgnoreCase("")) && (! JAUtil.isIntegerEmpty(this.getRabaisPrime()))) ){
    		bTauxRabais = JAUtil.createBigDecimal(this.getRabaisPrime());
    		bTotalRabais = AJNumberFormatter.round((bTauxRabais.multiply(bTotalPrime)), 0.05, 2, rMode);
	    	bTotalRabais = AJNumberFormatter.round((bTotalRabais.divide(bCent, 10, divMode)),0.05, 2, rMode);
    		// inverse du signe d'où rabais positif accordé 
    		bTotalRabais = bTotalRabais.multiply(JAUtil.createBigDecimal(-1));
    		bSommePrime = bTotalPrime.add(bTotalRabais);            			
    		facture.setTotalRabaisPrime(bTotalRabais.toString());
    	} else {
        	// rabais prime = 0
    		facture.setTotalRabaisPrime("0.00");
    		bSommePrime = bTotalPrime;            			
    	}
	
        // Ajout des surtaxes spéciales au total des surprimes
	bSommeSurprimeTotal = bTotalSurprime.add(bTotalSurtaxeSpeciale);        	
	
    	if ( ((! getRabaisSurprime().equalsIgnoreCase("")) && (! JAUtil.isIntegerEmpty(this.getRabaisSurprime()))) ){		
    		bTauxRabaisSurprime = JAUtil.createBigDecimal(this.getRabaisSurprime());
		bTotalRabaisSurprime = bTauxRabaisSurprime.multiply(bSommeSurprimeTotal);     		
            	bTotalRabaisSurprime = AJNumberFormatter.round((bTotalRabaisSurprime.divide(bCent, 10, divMode)),0.05, 2, rMode);
            	bTotalRabaisSurprime = bTotalRabaisSurprime.multiply(JAUtil.createBigDecimal(-1)); 
            	bSommeSurprime = bSommeSurprimeTotal.add(bTotalRabaisSurprime);
            	//rabais surprime
	    	facture.setTotalRabaisSurprime(bTotalRabaisSurprime.toString());            			
    	} else {
        	//rabais surprime == 0
    		facture.setTotalRabaisSurprime("0.00");
    		bSommeSurprime = bSommeSurprimeTotal;            			
    	} 
          
        //au total de la facture
	bSomme = bSommeSurprime.add(bSommePrime);
	bTotalDroitTimbre = tauxDroitTimbre.multiply(bSomme);  
	bTotalDroitTimbre = AJNumberFormatter.round(bTotalDroitTimbre,0.05, 2, rMode);           
	facture.setTotalDroitTimbre(bTotalDroitTimbre.toString());
	bTotalPrevention = bTotalSommePrevention;
	facture.setTotalPrevention(bTotalPrevention.toString());

	bMontant = bTotalPrevention.add(bTotalDroitTimbre); 
        bMontant = bMontant.add(bSomme);           
       	facture.setTotalFacture(bMontant.toString());            
		facture.setTotalPrime(bTotalPrime.toString());
		facture.setTotalPrimeATC("0");
		facture.setTotalSurPrime(bSommeSurprimeTotal.toString());            
		facture.setTotalSurprimeATC("0");
	//n° du bâtiment facturé  
	facture.setIdBatiment(this.numeroBatimentFacture);                   
    
    // si la police mémorisée diffère de celle de la facture
	// il faut mettre à jour les données relatives à la police facturée
	if (!memNumeroPoliceIdFacture.equalsIgnoreCase( memNumeroPoliceId.toString())){
		facture.setIdProprietaire(memNumeroTiers.toString());    
		facture.setIdPoliceInterne(memNumeroPoliceId.toString());  
		this._recPersonneFactureFinale(transaction, memNumeroPoliceId);
	} 

	//Ajout de la période de facturation cf. : mémoire des dates de début et de fin de facturation 
	//au niveau des dates de facture AIJ
	if (JAUtil.isStringEmpty(this.memDateFactureDebutDetail)){
		facture.setDaDebFacturation(this.memDateFactureDebut);
	} else {
		facture.setDaDebFacturation(this.memDateFactureDebutDetail);
	}                           
	if (JAUtil.isStringEmpty(this.memDateFactureFinDetail)){
		facture.setDaFinFacturation(this.memDateFactureFin);
	} else {
		facture.setDaFinFacturation(this.memDateFactureFinDetail);
	}
  			
	if (((JACalendar) getSession().getApplication().getCalendar()).compare(facture.getDaFinFacturation(), facture.getDaDebFacturation()) == 1){  
		facture.setDaFinFacturation(this.dateFinFacturation);		
	}
	//mise à jour de la facture
	try {                
		if (! flagMaj) {
			facture.setFlagControle(true); //à rajouter pour mettre à jour(l'ajout d'une valeur doit être forcée)
			facture.update(transaction);
		}     
		numeroFacture = numeroFacture.add(JAUtil.createBigDecimal("1"));
		transaction.commit();
		nbInsertion++;
		nbTransaction++;
		if (nbTransaction > 100){
			transaction.closeTransaction();
			transaction.openTransaction();
			nbTransaction = 1;						
		}		                
	} catch (Exception e){
		transaction.rollback();
		e.printStackTrace();  
		nbTransaction++;
		if (nbTransaction > 100){
			transaction.closeTransaction();
			transaction.openTransaction();
			nbTransaction = 1;						
		}								                
		msgErreur += " Mise à jour facture impossible"; 	                     
		String erreur = "Batiment " + relation.getObjet().getBatiment().getIdBatiment() + "/" + relation.getIdPoliceAssurance() + " - " + msgErreur;
		this._ajouteErreur(erreur);					
	}
	}
	// rémise à jour des variables de contrôle                		
	flagErreur = false;
	msgErreur = "";
	numeroBatimentFacture  = "99999999999999";
}
private void _traiteEntete(BTransaction transaction) throws Exception{
	
	BigDecimal b000 = JAUtil.createBigDecimal("0");
	
	if (memNumeroPoliceId.compareTo(b000) == 0 || 
	    memNumeroPoliceId.compareTo(JAUtil.createBigDecimal(relation.getIdPoliceAssurance())) != 0){
		
		if ((memNumeroTiers.compareTo(b000) != 0) && (memNumeroTiers.compareTo(JAUtil.createBigDecimal(relation.getIdTiers())) == 0) && 
				(memNumeroPolice.compareTo(b000) != 0) && (memNumeroPolice.compareTo(JAUtil.createBigDecimal(relation.getPolice().getNumeroPolice())) == 0)){
			
			memNumeroPoliceId = JAUtil.createBigDecimal(relation.getIdPoliceAssurance()); //id police facturé	                                                		                                             
						    
			this.police = new AJPoliceAssurance();
			police.setSession(transaction.getSession());
			police.setIdPoliceInterne(relation.getIdPoliceAssurance());
			police.retrieve(transaction);

			if (police.isOnError()){                   
				flagErreur = true;     
				msgErreur = "Police non trouvée N° : " + police.getIdPoliceInterne() + "/ " + relation.getIdInterneRelation();             
			} else {
				//ajustement au periode de facturation de la période de facturation de la police
				if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(),police.getDaDebutValidite(), memDateFactureDebut)
					&& BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), police.getDaDebutValidite(), dateDebutFacturation)){

					memDateFactureDebut = police.getDaDebutValidite();
				}
				else if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), dateDebutFacturation, memDateFactureDebut)){
					memDateFactureDebut =  dateDebutFacturation;
				}
                            
				if (JAUtil.isDateEmpty(this.police.getDaFinValidite())){
					//si memDateFactureFin inférieure à dernier jour période de facturation
					//la fin de la période facturation = date fin de la période de facturation
					if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), dateFinFacturation, memDateFactureFin)){
						memDateFactureFin = dateFinFacturation;
					}
				}                              
				else if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), dateFinFacturation, police.getDaFinValidite())
					&& BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), police.getDaFinValidite(), memDateFactureFin)){
					memDateFactureFin =  police.getDaFinValidite();
				}                           
			}
		} else {
			if (bNouvelleFacture){
				this._traiteFinFacture(transaction);	            						 	
			}
			bNouvelleFacture = true;    
			flagErreur = false;
			msgErreur = "";				                               				                    
			this.numeroBatimentFacture  = "99999999999999";
			// memoisation du numero de police assurance	   				    			    									    
			if (memNumeroPoliceId.compareTo(b000) == 0) memNumeroPoliceId = JAUtil.createBigDecimal(relation.getIdPoliceAssurance());
			this.memNumeroPoliceIdFacture =     relation.getIdPoliceAssurance(); //id police facturée
			this.memNumeroPolice = JAUtil.createBigDecimal(relation.getPolice().getNumeroPolice());
			this.memNumeroTiers = JAUtil.createBigDecimal(relation.getIdTiers());
			this.memAdressePaiementTiers = JAUtil.createBigDecimal(relation.getTiers(transaction).getIdAdressePmt());
			 
			bTotalPrime = JAUtil.createBigDecimal("0.00");
			bTotalSurprime = JAUtil.createBigDecimal("0.00");
			bTotalSurtaxeSpeciale = JAUtil.createBigDecimal("0.00");
			bTotalSommeAssuree = JAUtil.createBigDecimal("0.00");
			bTotalSommePrevention = JAUtil.createBigDecimal("0.00"); 
			 
			//construction de l'entête de facture
			facture = new AJFacturePrime();
			facture.setSession(transaction.getSession());
			// capture des données relatives à la police facturée
			this.police = new AJPoliceAssurance();
			police.setSession(transaction.getSession());
			police.setIdPoliceInterne(relation.getIdPoliceAssurance());
			memPoliceAIJ = relation.getIdPoliceAssurance();
			police.retrieve(transaction);

			if (police.isOnError()){                   
				flagErreur = true;     
				msgErreur = "Police non trouvée N° : " + police.getIdPoliceInterne() + "/ " + relation.getIdInterneRelation();             
			} else {
				//memoisation du n° de police à mettre sur la facture
				msgErreur = "Police n° : " + police.getIdPoliceAIJ();                                   
				memPoliceAIJ = memPoliceAIJ + " " + police.getIdPoliceAIJ();
				//constr entete de facture
				facture.setAnneeFacture(this.getAnneeFacturation());	
				facture.setDateFacture(this.getDateFacturation());
				//ajustement de la période de facturation
				if (BSessionUtil.compareDateFirstGreaterOrEqual(getSession(), dateDebutFacturation, police.getDaDebutValidite())){
					facture.setDaDebFacturation(dateDebutFacturation);
				} else {
					facture.setDaDebFacturation(police.getDaDebutValidite());
				}
         
				if (JAUtil.isDateEmpty(police.getDaFinValidite())){
					facture.setDaFinFacturation(dateFinFacturation);						     	              	 	
				}                              
				else{						     	 	    
					//si la date de fin de la police est supérieure à la date finale de la période de facturation
					//l'ajuster à la date de fin de la période de facturation
					if (BSessionUtil.compareDateFirstLowerOrEqual(getSession(), dateFinFacturation, police.getDaFinValidite())){
						facture.setDaFinFacturation(dateFinFacturation);
					} //plus petite sinon sur date validite police
					else {
						facture.setDaFinFacturation(police.getDaFinValidite());
					}
					if (BSessionUtil.compareDateFirstLower(getSession(), facture.getDaFinFacturation(), facture.getDaDebFacturation())){
						facture.setDaFinFacturation(dateFinFacturation);
					}                                                                                                                 
				}
				 	 
				memDateFactureDebut = facture.getDaDebFacturation();
				memDateFactureFin = facture.getDaFinFacturation();
				memDateFactureDebutDetail = "";	
				memDateFactureFinDetail = "";				 	 	 
				facture.setNumeroPassageCreation(this.numeroPassageCreation.toString());	
				facture.setIdTypeFacture("72");
				facture.setFlanumComptabilisationForce("2");
				facture.setIdProprietaire(relation.getIdTiers());
				facture.setIdPoliceInterne(relation.getIdPoliceAssurance());
				this.memNumeroPoliceId =  JAUtil.createBigDecimal(relation.getIdPoliceAssurance());
				// recherche du tiers, addrese de paiement et rôle à mettre en pied de facture
				_recPersonneFacture(transaction);
				facture.setNumeroFactureAIJ(new Integer(numeroFacture.intValue()).toString());	
				if (! flagMaj) {
					facture.add(transaction);
				}                
				 
				if (facture.isOnError()){                           
					flagErreur = true;     
					msgErreur = "Insertion facture impossible";                     
				} 	       	       	                        	         
			}                                    
		}                                     
	}	
}
/**
 * Création de l'entête de la note de crédit
 */
private void _traiteEnteteNC(BTransaction transaction) throws Exception{
	if (! bConsole){
		System.out.println("-> Création des entêtes NC code 72...");                
	}
	this._incNumeroPassageCreation();
	facture.setIdNumeroInterneFacture("0");
        facture.setIdTypeFacture("72");
	facture.setDateFacture(this.dateFacturation);
	facture.setDateComptaFacture("0");
	facture.setFlagComptabilisation(new Boolean(false));
	facture.setTotalPrime(this._nbreNC(facture.getTotalPrime()));
	facture.setTotalSurPrime(this._nbreNC(facture.getTotalSurPrime()));
	facture.setNoComptePrime("0");
	facture.setNoCompteSurprime("0");
	facture.setTotalDroitTimbre(this._nbreNC(facture.getTotalDroitTimbre()));
	facture.setNoCompteDroitTimbre("0");
	facture.setTotalPrevention(this._nbreNC(facture.getTotalPrevention()));
	facture.setNoComptePrevention("0");
	facture.setTotalFacture(this._nbreNC(facture.getTotalFacture()));
	facture.setNumeroPassageComptab("0");
	facture.setNumeroPassageImpress("0");
	facture.setNumeroPassageCreation(this.numeroPassageCreation);
	facture.setTotalRabaisPrime(this._nbreNC(facture.getTotalRabaisPrime()));
	facture.setTotalRabaisSurprime(this._nbreNC(facture.getTotalRabaisSurprime()));
	// données comptables externes
	facture.setNumeroFactureAIJDirect("0");
	facture.setIdTypeFactureCompta("0");
	facture.setDatePaiement("0");
	facture.setDateRestitution("0");
	facture.setCodeFactureRefaire("2");
	facture.add(transaction);
	if (facture.hasErrors()){
	       flagErreur = true;       
	       msgErreur = "Insertion facture N° " + facture.getNumeroFactureAIJ() + " impossible"; 
	}
}
/**
 * Création du détail de la note de crédit
 * @param transaction
 * @throws Exception
 */
private void _traiteDetailNC(BTransaction transaction) throws Exception {
	if (! bConsole){
		System.out.println("-> Création des détails NC code 72...");                
	}	                
	this.memIdDetail = detail.getIdInterneDetail();
        detail.setIdInterneDetail("0");
        detail.setIdNumeroInterneFacture(facture.getIdNumeroInterneFacture());
        // inversion de signe...
        detail.setMontant(this._nbreNC(detail.getMontant()));
        detail.setMontantSurPrime(this._nbreNC(detail.getMontantSurPrime()));
        detail.setMontantPrevention(this._nbreNC(detail.getMontantPrevention()));
        detail.setAncienneFacture(this.memIdDetail); 
        detail.setCode72("1");
        detail.add(transaction);
        if (detail.hasErrors()){
               flagErreur = true;       
               msgErreur = "Insertion detail facture N°" + facture.getNumeroFactureAIJ() + " impossible";
        }        
}       	       	      	
/**
 * Création des frais fixes de la note de crédit
 */
private void _traiteFraisFixeNC(BTransaction t) throws Exception {
        this.fraisFixe.setIdInterneDetail(detail.getIdInterneDetail());
        this.fraisFixe.setMontant(this._nbreNC(this.fraisFixe.getMontant()));
        this.fraisFixe.add(t);
        if (fraisFixe.hasErrors()){
               flagErreur = true;       
               msgErreur = "Insertion des frais fixes de la facture N°" + facture.getNumeroFactureAIJ() + " impossible"; 
        }        
}
/**
 * 
 * @param transaction
 */
private void _traiteObjet(BTransaction transaction){                    
	BigDecimal tauxProprietaire = JAUtil.createBigDecimal(relation.getTauxPropriete(), 0) ;
	BigDecimal tauxObjet = JAUtil.createBigDecimal("0",0);
	if (bObjetFacturation){
		this._factureObjet(transaction, relation.getIdObjetInterne(),tauxProprietaire, tauxObjet);
		if (! flagErreur){        								
			//Prise en compte des bâtiments à se répartir en local communs
			this._recOBjetLocauxCommun(transaction);
        	}
	}                 	                
}

public String getAnneeFacturation() {
	return anneeFacturation;
}

public String getDateFacturation() {
	return dateFacturation;
}

private AJDetailFacture getDetail() {
	return detail;
}

private AJDetailFactureManager getDetailManager() {
	return detailManager;
}

protected String getEMailObject() {
    String obj = new String();
    if (this.getMemoryLog().hasErrors()){        
    	obj = "La génération des factures 72 a échoué";
    }
    return obj;
}

private AJFacturePrime getFacture() {
	return facture;
}

private AJFacturePrime getFacture72() {
	return facture72;
}

private AJFacturePrime72Manager getFacture72Manager() {
	return facture72Manager;
}

private AJFacturePrimeManager getFactureManager() {
	return factureManager;
}

public String getForIdCommune() {
	return forIdCommune;
}

public String getForIdCommuneOFS() {
	return forIdCommuneOFS;
}

public String getForIdFactureAIJ() {
	return forIdFactureAIJ;
}

public String getForIdRue() {
	return forIdRue;
}

public String getForIdRueOFS() {
	return forIdRueOFS;
}

public String getForIdTiers() {
	return forIdTiers;
}

public String getForLettreBatiment() {
	return forLettreBatiment;
}

public String getForNumeroBatiment() {
	return forNumeroBatiment;
}

public String getForNumeroPassageCreation() {
	return forNumeroPassageCreation;
}

private AJFraisFixeFacture getFraisFixe() {
	return fraisFixe;
}

private AJFraisFixeFactureManager getFraisFixeManager() {
	return fraisFixeManager;
}

private String getMemIdDetail() {
	return this.memIdDetail;
}

private String getMemIdFacture() {
	return this.memIdFacture;
}

/**
 * 
 * @return nombre de factures à refaire dans le cadre de la facture 72
 */
public String getNbrFacture72() {
	int nbr = 0;
	facture72Manager = new AJFacturePrime72Manager();
	facture72Manager.wantCallMethodBeforeFind(true);
	facture72Manager.setSession(this.getSession());
	facture72Manager.setForIdType("70");
	facture72Manager.setForCodeFactureRefaire("1");
	facture72Manager.setForDateRestitution("0");  
	facture72Manager.wantEntity72(false);
	facture72Manager.wantDistinctFacture(true);
	try {
		nbr = facture72Manager.getCount();
		nbrFacture72 =  new Integer(nbr).toString();
	} catch (Exception e){
		nbrFacture72 = "0";		
	}
	return nbrFacture72;
}

private AJObjet getObjet() {
	return objet;
}

private AJParametreFacturation getParametre() {
	return parametre;
}

private AJPoliceAssurance getPolice() {
	return police;
}

public String getRabaisPrime() {
	return rabaisPrime;
}

public String getRabaisSurprime() {
	return rabaisSurprime;
}

private AJRelationPolice getRelation() {
	return relation;
}

private AJObjetSurtaxe getSurtaxe() {
	return surtaxe;
}

private AJObjetSurtaxeManager getSurtaxeManager() {
	return surtaxeManager;
}

public boolean isBConsole() {
	return bConsole;
}
/**
 * Liste des factures 72 non comptabilisées
 * @return une ligne par facture (n° facture, tiers, police)
 */
public String recListeFacture() {
    StringBuffer listeFact = new StringBuffer();
	AJFacturePrimeManager factMgr = new AJFacturePrimeManager();
	AJFacturePrime fact = null;
	factMgr.setSession(this.getSession());
	factMgr.setForIdType("72");
	factMgr.setForNumeroPassageComptab("0");
	try {
		factMgr.find();
	} catch (Exception e){
		listeFact.append(""); 
	}
	for (int i = 0; i < factMgr.size() ;i++){
		fact = (AJFacturePrime)factMgr.getEntity(i);
		listeFact.append("F : ").append(fact.getNumeroFactureAIJ()) ;
		listeFact.append(" T : ").append(fact.getIdTiers());
		listeFact.append(" P : ").append(fact.getPolice().getIdPoliceAIJFmt()).append("\n");
	}
	return listeFact.toString();
}
/**
 * @param newAJParame
 */
private void setAJParame(AJParametreFacturation newAJParame) {
	AJParame = newAJParame;
}

/**
 * @param newAnneeFacturation
 */
public void setAnneeFacturation(String newAnneeFacturation) {
	anneeFacturation = newAnneeFacturation;
}

/**
 * @param newBConsole
 */
private void setBConsole(boolean newBConsole) {
	bConsole = newBConsole;
}

/**
 * @param newDateFacturation
 */
public void setDateFacturation(String newDateFacturation) {
	dateFacturation = newDateFacturation;
}

/**
 * @param newDetail
 */
private void setDetail(AJDetailFacture newDetail) {
	detail = newDetail;
}

/**
 * @param newDetailManager
 */
private void setDetailManager(AJDetailFactureManager newDetailManager) {
	detailManager = newDetailManager;
}

/**
 * @param newFacture
 */
private void setFacture(AJFacturePrime newFacture) {
	facture = newFacture;
}

/**
 * @param newFacture
 */
private void setFacture72(AJFacturePrime72 newFacture) {
	facture72 = newFacture;
}

/**
 * @param newFacture72Manager
 */
private void setFacture72Manager(AJFacturePrime72Manager newFacture72Manager) {
	facture72Manager = newFacture72Manager;
}
/**
 * @param newFactureManager
 */
private void setFactureManager(AJFacturePrimeManager newFactureManager) {
	factureManager = newFactureManager;
}

/**
 * @param newForIdCommune
 */
public void setForIdCommune(String newForIdCommune) {
	forIdCommune = newForIdCommune;
}

/**
 * @param newForIdCommuneOFS
 */
public void setForIdCommuneOFS(String newForIdCommuneOFS) {
	forIdCommuneOFS = newForIdCommuneOFS;
}

/**
 * @param newForIdFactureAIJ
 */
public void setForIdFactureAIJ(String newForIdFactureAIJ) {
	forIdFactureAIJ = newForIdFactureAIJ;
}

/**
 * @param newForIdRue
 */
public void setForIdRue(String newForIdRue) {
	forIdRue = newForIdRue;
}

/**
 * @param newForIdRueOFS
 */
public void setForIdRueOFS(String newForIdRueOFS) {
	forIdRueOFS = newForIdRueOFS;
}

/**
 * @param newForIdTiers
 */
public void setForIdTiers(String newForIdTiers) {
	forIdTiers = newForIdTiers;
}

/**
 * @param newForLettreBatiment
 */
public void setForLettreBatiment(String newForLettreBatiment) {
	forLettreBatiment = newForLettreBatiment;
}

/**
 * @param newForNumeroBatiment
 */
public void setForNumeroBatiment(String newForNumeroBatiment) {
	forNumeroBatiment = newForNumeroBatiment;
}

/**
 * @param newForNumeroPassageCreation
 */
public void setForNumeroPassageCreation(String newForNumeroPassageCreation) {
	forNumeroPassageCreation = newForNumeroPassageCreation;
}

/**
 * @param newFraisFixe
 */
private void setFraisFixe(AJFraisFixeFacture newFraisFixe) {
	fraisFixe = newFraisFixe;
}

/**
 * @param newFraisFixeManager
 */
private void setFraisFixeManager(AJFraisFixeFactureManager newFraisFixeManager) {
	fraisFixeManager = newFraisFixeManager;
}

/**
 * @param newMemIdDetail
 */
private void setMemIdDetail(String newMemIdDetail) {
	memIdDetail = newMemIdDetail;
}

/**
 * @param newMemIdFacture
 */
private void setMemIdFacture(String newMemIdFacture) {
	memIdFacture = newMemIdFacture;
}

/**
 * @param newNbrFacture72
 */
public void setNbrFacture72(String newNbrFacture72) {
	this.nbrFacture72 = newNbrFacture72;
}

/**
 * @param newObjet
 */
private void setObjet(AJObjet newObjet) {
	objet = newObjet;
}

/**
 * @param newParametre
 */
private void setParametre(AJParametreFacturation newParametre) {
	parametre = newParametre;
}

/**
 * @param newPolice
 */
private void setPolice(AJPoliceAssurance newPolice) {
	police = newPolice;
}

/**
 * @param newRabaisPrime
 */
public void setRabaisPrime(String newRabaisPrime) {
	rabaisPrime = newRabaisPrime;
}

/**
 * @param newRabaisSurprime
 */
public void setRabaisSurprime(String newRabaisSurprime) {
	rabaisSurprime = newRabaisSurprime;
}

/**
 * @param newRelation
 */
private void setRelation(AJRelationPolice newRelation) {
	relation = newRelation;
}

/**
 * @param newSurtaxe
 */
private void setSurtaxe(AJObjetSurtaxe newSurtaxe) {
	surtaxe = newSurtaxe;
}
/**
 * @param newSurtaxeManager
 */
private void setSurtaxeManager(AJObjetSurtaxeManager newSurtaxeManager) {
	surtaxeManager = newSurtaxeManager;
}

    /*
     * (non-Javadoc) @see brisaren.globall.db.BProcess#jobQueue()
     */
    @Override
    public BrisarenJobQueue jobQueue() {
        return null;
    }
}
