package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJObjetManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.batiment.AJRelationPoliceFacturationManager;
import brisaren.bambou.db.batiment.AJRelationPoliceManager;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Claim document bound to a dossier id: addresses it to a current usufructuary of the building
 * when one is found, else to the claim's reference party, then optionally indexes and prints it.
 */
public class Doc1_3001 extends FWDocument{

    private String dateJournal = new String();
    private boolean flagImpressionDirect = false;

    /**
     * Crée une nouvelle instance de la classe Doc1_3001.
     *
     * @throws Exception
     */
        public Doc1_3001() throws Exception {
                super("BAMBOU");
                // The wrapper must be loaded here because _bindData casts it to FWXmlReport for
                // the direct-print calls.
                loadWrapper("brisaren.framework.printing.FWXmlReport");
        }
    /**
     *
     * @param setPrintDirect  - appel de l'impression dans _bindData
     * true - appel dans le program FWXmlReport de la méthode _bindData
     * false - pas d'appel automatique
     *
     *
     * @throws Exception
     */
    public Doc1_3001(boolean setPrintDirect) throws Exception {

	    super("BAMBOU",setPrintDirect);
        loadWrapper("brisaren.framework.printing.FWXmlReport");
	}


    /**
     * Renseigner les données du document.
     *
     * @param id identifiant du dossier
     *
     * @throws Exception
     */
    protected void _bindData(String id) throws Exception {
        // An empty dossier id leaves the wrapper untouched, so nothing is filled, indexed or
        // printed.
        if (JAUtil.isIntegerEmpty(id)) {
            return;
        }

	    //récupération du sinistre
	    AJSinistre sinistre = new AJSinistre();
		sinistre.setSession(getSession());
		sinistre.setIdDossier(id);
		sinistre.retrieve();

	    // extraction des dates
	    String dateJour = new String();
		String dateSinistre = new String();
		dateJour = JACalendar.format(AJDate.jourFmtJMA(),5);
		// The claim date is formatted with the same pattern as today's date, so both read alike on
		// the document.
		dateSinistre = JACalendar.format(sinistre.getDateSinistre(),5);

		// recherche de l'adresse du preneur
		AJTiers tiers = new AJTiers();
		tiers.setAdresse( null);
		tiers.setSession( getSession());
		tiers.setId(sinistre.getIdTiersReference());
		// The reference party is loaded first and stays the addressee when no usufructuary is
		// found.
		tiers.retrieve();

		// recherche d'un éventuel usufruitier pour le bien
		AJObjet objet = null;
		String idTiersUsufruitier = new String();
		AJObjetManager objetMgr = new AJObjetManager();
		AJRelationPolice police = null;
		AJRelationPoliceManager policeMgr = new AJRelationPoliceManager();
		AJRelationPolice recCoPro = null;
		AJRelationPoliceFacturationManager recCoProMgr = new AJRelationPoliceFacturationManager();

		// récuperation des objet liés au sinistre (par id bâtiment)
		objetMgr.setSession( getSession());
		objetMgr.setForIdBatimentInterne(sinistre.getIdBatimentInterne());
		objetMgr.find();

		// Each of the three nested loops also stops as soon as idTiersUsufruitier holds an id, so
		// the first match in object, policy, relation order wins.
		for ( int i=0 ; i < objetMgr.size() && JAUtil.isIntegerEmpty(idTiersUsufruitier) ; i++ ) {

			// récuperation l'objet courant
			objet = (AJObjet) objetMgr.getEntity(i);

			// récuperation de la relation Police/Tiers
			policeMgr.setSession( getSession());
			// Only policies linking the claim's reference party to the current object are
			// searched.
			policeMgr.setForIdTiers(sinistre.getIdTiersReference());
			policeMgr.setForIdObjet(objet.getIdObjetInterne());
			policeMgr.find();

			for ( int j=0 ; j < policeMgr.size() && JAUtil.isIntegerEmpty(idTiersUsufruitier) ; j++ ) {

				// récuperation de la relation tiers/police courante
				police = (AJRelationPolice) policeMgr.getEntity(j);

				// récuperation des tiers liés à cette police
				recCoProMgr.setSession( getSession());
				recCoProMgr.setForIdPolice(police.getIdPoliceAssurance());
				// Only relations with role code "64" on the policy are considered.
				recCoProMgr.setForIdRole("64");
				recCoProMgr.find();

				for ( int k=0 ; k < recCoProMgr.size() && JAUtil.isIntegerEmpty(idTiersUsufruitier) ; k++ ) {

					recCoPro = (AJRelationPolice) recCoProMgr.getEntity(k);

					// si la relation n'a pas de date de fin
					if (JAUtil.isDateEmpty(recCoPro.getDaFinRelation())) {

						idTiersUsufruitier = recCoPro.getIdTiers();
					}
				}
			}
		}

		// si un usufruitier à été trouvé
		if ( !JAUtil.isIntegerEmpty(idTiersUsufruitier) ) {

			tiers.setAdresse( null);
			tiers.setSession( getSession());
			tiers.setId(idTiersUsufruitier);
			tiers.retrieve();
		}

		Vector adresses = new Vector();
		adresses = tiers.getAdresseExpedition(tiers.getIdTiers());

		BigDecimal numeroLigne = new BigDecimal(0);

		// Address lines are numbered from 1, so three lines fill ligne1, ligne2 and ligne3.
		for ( int i=0 ; i < adresses.size() ; i++ ) {

			numeroLigne = new BigDecimal(i+1);
			wrapper.setElement("ligne" + numeroLigne.toString() , (adresses.get(i)).toString());
		}

		wrapper.setElement("dateDuJour" , dateJour);
		// The same title is written to two fields, so the template can show it in two places.
		wrapper.setElement("titre" , ((AJCode) tiers.getTitre()).getLibelle() );
		wrapper.setElement("titre2" , ((AJCode) tiers.getTitre()).getLibelle() );
		wrapper.setElement("numero" , sinistre.getIdSinistreAIJFmt() );
		wrapper.setElement("numBat" , sinistre.getBatiment().getNumeroLettreBatiment() );
		wrapper.setElement("rue" , sinistre.getBatiment().getRueLieuSansNumero() );
		wrapper.setElement("sinistreDu" , dateSinistre );
		wrapper.setElement("commune" , sinistre.getBatiment().getCommune().getNom() );

	    AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(sinistre.getClass().getName());
		if (ged.isGedInsertion()){
			String nomClass = getClass().getName();
			// The archive index takes the addressee actually chosen above; the document is
			// attached only when the update succeeds.
			if (ged.majIndex(nomClass,sinistre.getBatiment().getCommune().getNumero(),sinistre.getBatiment()._getNumeroRueGedAIJ(),sinistre.getBatiment().getNumeroBatiment(),sinistre.getBatiment().getLettreBatiment(),sinistre.getIdSinistreAIJGEDFmt(),tiers.getIdTiers()))
				wrapper.addGed(ged.getGed());
		}

		if (isFlagImpressionDirect() ){
			if (ged.isGedInsertionImpression()){
				((FWXmlReport)wrapper).addPrintAndCloseGed();
			}  else {
				((FWXmlReport)wrapper).addPrintAndClose();
			}
		}
    }

    ////////////////////////////////
    // Getters and Setters
    ////////////////////////////////
    /**
     * getteur pour l'attribut date journal.
     *
     * @return java.lang.String
     */
    public String getDateJournal() {
        return dateJournal;
    }


    /**
     * getteur pour l'attribut impression directe.
     *
     * @return boolean
     */
    public boolean isFlagImpressionDirect() {
        return flagImpressionDirect;
    }

    /**
     * Setter pour l'attribut date journal.
     *
     * @param newDateJournal
     *            java.lang.String
     */
    public void setDateJournal(String newDateJournal) {
        dateJournal = newDateJournal;
    }

    /**
     * Setter pour l'attribut impresion direct
     *
     * @param newFlagImpressionDirect
     *            boolean
     */
    public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
        flagImpressionDirect = newFlagImpressionDirect;
    }


}
