/*
 * Links the buildings in a range of commune ids to land-register parcels, run once as a batch from
 * main. main sets the static write flags and the commune range. find then loads every matching
 * building and, for each one, maps its new street to the old one and looks up the single parcel
 * with that commune, old street, number and letter. When one is found, it copies the parcel
 * numbers onto the building. Each building opens and closes one shared transaction; failures roll
 * back and go through repErreur, which reads the current entity field. Progress and final totals
 * are printed.
 */
package brisaren.bambou.db.batiment.reprise;

import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJBatimentManager;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.util.Calendar;

public class AJBatimentRepriseRfParcelle {

    private AJBatiment entity = new AJBatiment();
	private AJBatimentManager manager = new AJBatimentManager();
	
	private AJRepriseRueLocalite rueLocalite = new AJRepriseRueLocalite();
	private AJRepriseRueLocaliteManager rueLocaliteManager = new AJRepriseRueLocaliteManager();
	private AJRepriseErreur erreur = new AJRepriseErreur();
	
	private AJRfRepriseParcelle parcelle = new AJRfRepriseParcelle();
	private AJRfRepriseParcelleManager parcelleManager = new AJRfRepriseParcelleManager();
	
	/**
	 * Reset to true for each building and required by the link condition.
	 */
	private boolean bOk = true;
	private int    iErreur = 0 ;
	private String eErreur = null ;

	/**
	 * Running totals printed every 100 buildings and at the end; insertions count matched links
	 * even when bMaj is false and nothing is written.
	 */
	private double dNbLecture = 0 ;
	private double dNbInsertion = 0 ;
	private double dNbErreur = 0 ;
	private double dNbRadie = 0 ;
	private double dNbBatiment0 = 0 ;
	
	/**
	 * The three static flags are set by main: bMaj turns on the building and parcel updates,
	 * bMajErr the saving of error rows, and bMajBat limits the run to buildings with no parcel
	 * number yet.
	 */
	private static boolean bMaj = false ;
    /**
     * When true, a parcel is linked even if it already points to a building; when false, only
     * parcels whose building id is "0" are linked.
     */
    private boolean bRepriseParcelleTous = true ; 
    private static boolean bMajErr  = false ; 
    private static boolean bMajBat  = false ; 
    private String minOFS = new String();
    private String maxOFS = new String();

	public void find(BISession mainSession) throws Exception
	{
		System.out.println("-> Lancement   : " + this.getClass().getName());
		System.out.println("-> Heure début : " + Calendar.getInstance().getTime());
	       int compteur = 0 ; 
	       
		System.out.println("-> Lancement de la reprise...");
		// The manager gets its own BAMBOU session, which the street and parcel lookups and the
		// transaction reuse.
		manager.setSession(new BSession("BAMBOU"));	
		manager.setFromIdCommune(getMinOFS());
		manager.setJustIdCommune(getMaxOFS());
        manager.setISession(mainSession);                
        manager.find(0);		
        System.out.println(" Manager contains " + manager.size() + " elements:");
        System.out.println("->                : " + Calendar.getInstance().getTime());
        
        BTransaction transaction = new BTransaction(manager.getSession());
        for (int i = 0; i < manager.size(); i++) {
            compteur ++;
            transaction.openTransaction();
         	// compteur starts at 0, so the first progress line appears at the 101st building; it
         	// then resets to 1, giving one line every 100 buildings after that.
         	if (compteur == 101 ){ 
                System.out.println(" Etat reprise : " + dNbLecture + " " + dNbInsertion + " " + dNbErreur + Calendar.getInstance().getTime());		 			  
        		compteur = 1 ;
        	}
            bOk = true ;
        	dNbLecture++;
        	try {
        		entity = (AJBatiment)manager.getEntity(i);        	
    			// With bMajBat false every building is processed; with it true, only those with an
    			// empty parcel number.
    			if (!bMajBat || (bMajBat && JAUtil.isStringEmpty(entity.getIdNoParcelle())) ){
    				    // Built before any lookup so that every error record for this building
    				    // carries this reference.
    				    eErreur = "Réf Batiment : |" + entity.getIdCommune() + "|" + entity.getRueLieuSansNumero() + "|" + entity.getNumeroBatiment() + "|" + entity.getLettreBatiment() + "|" + entity.getTiers().getNomTiers();
    					// Radiated buildings and building number "0" are counted and skipped
    					// without any lookup.
    					if (!JAUtil.isDateEmpty(entity.getDaRadiationBatiment()))
    						dNbRadie ++;
    					else if (entity.getNumeroBatiment().equalsIgnoreCase("0"))
    						dNbBatiment0 ++;
    					else {
    						//	Rue nouveau n° ---> ancien n°
    						rueLocaliteManager = new AJRepriseRueLocaliteManager();
    						rueLocaliteManager.setSession(manager.getSession());
    						rueLocaliteManager.setForNoCommuneNew(entity.getIdCommune());
    						rueLocaliteManager.setForNoRueNew(entity.getIdRue());
    						rueLocaliteManager.find(transaction);			
    						// Anything but exactly one street mapping, whether none or several, is
    						// an error for this building.
    						if (rueLocaliteManager.size() == 1) {			
    						    rueLocalite = (AJRepriseRueLocalite)rueLocaliteManager.getEntity(0);	
    						    // Recherche de la parcelle liée au batiment
                                parcelleManager = new AJRfRepriseParcelleManager();    						
                                parcelleManager.setSession(manager.getSession());
                                parcelleManager.setForRefCommuneParcelle(rueLocalite.getIdCommune());
                                parcelleManager.setForRepriseNumeroRue(rueLocalite.getNoRueAncien());
                                parcelleManager.setForRepriseNumeroBatiment(entity.getNumeroBatiment());
                                        
                                // An empty letter is searched as a single space, so buildings
                                // without a letter match parcels stored with a blank letter.
                                if (JAUtil.isStringEmpty(entity.getLettreBatiment()))
									parcelleManager.setForRepriseLettre(" ");
								else 
									parcelleManager.setForRepriseLettre(entity.getLettreBatiment());
                                parcelleManager.find(transaction);
                                // Zero or several parcels count as an error; only a unique match
                                // is linked.
                                if (parcelleManager.size() == 1) {
                                    parcelle = (AJRfRepriseParcelle)parcelleManager.getEntity(0);
                                    if ((isBRepriseParcelleTous()
                                            || (parcelle.getIdBatiment().equalsIgnoreCase("0")))
                                            && bOk) {
                                        dNbInsertion++;
                                        entity.setIdNoParcelle(parcelle.getIdNoParcelle());
                                        entity.setIdNoParcellePPE(parcelle.getNoParcelleRf());
           							    if (bMaj) {
           							        try {
               							        // Spy is disabled and the before/after hooks
               							        // switched off around the update; the finally
               							        // re-enables spy even if the update throws.
               							        transaction.disableSpy();
            						            entity.wantCallMethodAfter(false);
            						            entity.wantCallMethodBefore(false);
                                                entity.update(transaction);
                                                entity.wantCallMethodAfter(true);
                                                entity.wantCallMethodBefore(true);
           							        } finally {
           							            transaction.enableSpy();
           							        }
                                            // Writes the building's internal id onto the parcel,
                                            // the field the "0" test reads when
                                            // bRepriseParcelleTous is false.
                                            parcelle.setIdBatiment(entity.getIdBatimentInterne());
                                            parcelle.update(transaction);
                                            // Commit happens only on this path; when bMaj is false
                                            // or the link condition fails, the transaction is just
                                            // closed in finally.
                                            transaction.commit();
           							    }                                                
                                    } 
                                 } else {
                                         dNbErreur++;
                                         // The rollback drops this building's pending work, so the
                                         // following commit saves only the error row.
                                         transaction.rollback();
                                         repErreur(transaction,eErreur);		   				          
                                    transaction.commit();
                                 }
                              }else {
    							eErreur += " lien ancienne localité " ;
    							dNbErreur ++ ;
    				            transaction.rollback();
    				            repErreur(transaction,eErreur);
    				            transaction.commit();
    						}										
        			}
        		}
        	} catch (Exception e) {
                // Any exception, including one from an update, goes through the same rollback,
                // log, commit sequence, with the exception text as the message.
                dNbErreur ++;
                transaction.rollback();
                repErreur(transaction, e.toString());
                transaction.commit();        	    
        	} finally {
                // Ends this building's transaction whatever path was taken, before the next
                // iteration reopens it.
                transaction.closeTransaction();
        	}	
        }
		System.out.println("-> Heure Fin : " + Calendar.getInstance().getTime());
		System.out.println("-> Reprise terminée Nb de lecture    : " + dNbLecture);
		System.out.println("->                  Nb de insertion  : " + dNbInsertion);
		System.out.println("->                  Nb de radiation  : " + dNbRadie);
		System.out.println("->                  Nb de batiment 0 : " + dNbBatiment0);		
		System.out.println("->                  Nb d'erreur     : " + dNbErreur);		
	}
	
	public String getMaxOFS() {
		return maxOFS;
	}
	public String getMinOFS() {
		return minOFS;
	}
	public boolean isBMajErr() {
		return bMajErr;
	}
	public boolean isBRepriseParcelleTous() {
		return bRepriseParcelleTous;
	}
	public static void main(String[] args) {

		try {
			// This session is handed to find, which sets it as the manager's ISession.
			BISession session = BrisarenServer.getCurrentSystem()
					.getApplication("BAMBOU").newSession("<user>", "<password>");
			AJBatimentRepriseRfParcelle repPar = new AJBatimentRepriseRfParcelle();
			
			// With this false, only parcels not yet tied to a building (id "0") are linked.
			repPar.setBRepriseParcelleTous(false);
            bMaj = true ;
            bMajErr = true ;
            bMajBat = false ;		
            // Exactly two arguments give the min and max commune bounds; any other count uses the
            // built-in range.
            if (args.length == 2) {
            	repPar.setMinOFS(args[0].toString());
            	repPar.setMaxOFS(args[1].toString());
            } else {
            	repPar.setMinOFS("6701");
            	repPar.setMaxOFS("6801");
            }
			repPar.find(session);			
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The process always exits with status 0, even after an exception has been printed.
			System.exit(0);
		}			
	}
	   public void repErreur(BTransaction transaction, String aErreur) throws Exception {
        
        // The reference comes from the entity field, i.e. the building last read by find, using
        // its OFS commune and street ids.
        String aStr = iErreur + " " + "AJBatRfPar " + entity.getIdCommuneOFS() + " " + entity.getIdRueOFS() + " "  + entity.getNumeroBatiment() + " " +  entity.getLettreBatiment();
	
		erreur = new AJRepriseErreur();
		// With a null transaction the error record gets no session.
		if(transaction != null) {
		    erreur.setSession(transaction.getSession());
		}
		erreur.setReferenceErreur(aStr);
		erreur.setTexteErreur(aErreur);
		erreur.setIdErreur("0");
		
		// Without bMajErr the record is built but not saved.
		if (bMajErr)
		    erreur.addWithoutErrors(transaction);  
    }
	public void setBMajErr(boolean newBMajErr) {
		bMajErr = newBMajErr;
	}
	public void setBRepriseParcelleTous(boolean newBRepriseParcelleTous) {
		bRepriseParcelleTous = newBRepriseParcelleTous;
	}
	public void setMaxOFS(String newMaxOFS) {
		maxOFS = newMaxOFS;
	}
	public void setMinOFS(String newMinOFS) {
		minOFS = newMinOFS;
	}
}
