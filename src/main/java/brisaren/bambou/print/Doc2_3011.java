package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.bambou.util.AJFmt;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Fills the form template for one ATC dossier with building, object and works data.
 */
public class Doc2_3011 extends FWDocument {

	private boolean flagImpressionDirect = false;
	private String dateJournal = new String();

	public Doc2_3011() throws Exception {
		super("BAMBOU");
		loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	public Doc2_3011(boolean isDing) throws Exception {
		super("BAMBOU", isDing);
		loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	/***********************************************
	 * Remplit tous les champs de la feuille
	 * 
	 * @param pIdAtc
	 *            Numero de l'atc concern !!! NE PAS MODIFIER UN NOM DE BALISE !!!
	 * @throws Exception
	 */
	protected void _bindData(String pIdAtc) throws Exception {

		// An empty or zero id binds nothing: no fields, no GED indexing, no print tags.
		if (JAUtil.isIntegerEmpty(pIdAtc)) {
			return;
		}

		// l'atc
		AJATC atcEnCours = new AJATC();
		atcEnCours.setSession(getSession());
		atcEnCours.setIdDossier(pIdAtc);
		atcEnCours.retrieve();

		// le tiers propri taire du bâtiment
		AJTiers tiersBatiment = new AJTiers();
		tiersBatiment.setAdresse(null);
		tiersBatiment.setSession(getSession());
		tiersBatiment.setId(atcEnCours.getIdTiers());
		tiersBatiment.retrieve();

		Vector adresseProprietaireBatiment = new Vector();
		adresseProprietaireBatiment = tiersBatiment.getAdresseExpedition(tiersBatiment.getIdTiers());
		// *********************************************************************
		// * le pied de la lettre à expédier
		// **********************************************************************

		BigDecimal noMonLigne = new BigDecimal(0);

		// Address lines become ligne1 to ligneN in vector order. Template lines past N are not set
		// here.
		for (int i = 0; i < adresseProprietaireBatiment.size(); i++) {
			noMonLigne = new BigDecimal(i + 1);
			super.wrapper.setElement("ligne" + noMonLigne.toString(), adresseProprietaireBatiment.get(i).toString());
		}

		// **************************************************************
		// * Les données à remplir
		// **************************************************************

		String dateDuJour = new String(); // date du jour formatte
		String dateConf = new String(); // Dern ere révis ion formatte
		String dateCommenAss = new String(); // date du debut des travaux
		String derniereRevision = new String();

		// *************************************************************************
		// * date du jour au format jj.mm.aaaa, dern re r vision, des travaux
		// *************************************************************************
		dateDuJour = JACalendar.format(AJDate.jourFmtJMA(), 5);

		derniereRevision = atcEnCours.getObjet().getBatiment().getDerniereRevision();
		// With no last revision the field prints "--" instead of a formatted date.
		if (JAUtil.isDateEmpty(derniereRevision)) {
			dateConf = "--";
		} else {
			dateConf = JACalendar.format(derniereRevision, 5);
		}

		// The works start date is formatted without an empty check, unlike the revision date.
		dateCommenAss = JACalendar.format(atcEnCours.getDaDebTravaux(), 5);

		// ****************************************************************************
		// * Remplissage des différentes données
		// **************************************************************************

		// ATC complet
		super.wrapper.setElement("numAss", atcEnCours.getIdATCAIJFmt());

		// Catégorie d'objet
		super.wrapper.setElement("codeObjet",
				((AJCode) atcEnCours.getObjet().getType()).getCurrentCodeUtilisateur().getLibelle());

		// Type ATC
		super.wrapper.setElement("typeAtc",
				((AJCode) atcEnCours.getTypeATC()).getCurrentCodeUtilisateur().getLibelle());

		// Numéro du bâtiment + lettre si existe
		if (JAUtil.isIntegerEmpty(atcEnCours.getObjet().getBatiment().getNumeroBatiment())) {
			super.wrapper.setElement("numBat", "--");
		} else {
			super.wrapper.setElement("numBat", atcEnCours.getObjet().getBatiment().getNumeroLettreBatiment());
		}

		// No de parcelle
		super.wrapper.setElement("numPar", atcEnCours.getObjet().getBatiment().getParcelle().getNoParcellerf());

		// rue
		super.wrapper.setElement("rue", atcEnCours.getRueLieuSansNumero());

		// Commune
		super.wrapper.setElement("comm", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// District
		super.wrapper.setElement("dist",
				((AJCode) atcEnCours.getObjet().getBatiment().getCommune().getDistrict()).getCurrentCodeUtilisateur().getLibelle());

		// Montant des travaux
		super.wrapper.setElement("fran", AJFmt.fmtMtTiret(atcEnCours.getMontantTravauxPrevu()));

		// Dernière revision
		super.wrapper.setElement("dateConf", dateConf);

		// Date du début des travaux
		super.wrapper.setElement("commenAss", dateCommenAss);

		// Date du jour
		super.wrapper.setElement("dateJour", dateDuJour);

		// Commune -> même donnée sera imprimée dans 2 balises
		super.wrapper.setElement("doubleTran", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// ************************************************************************
		// * Gestion de la GED
		// *************************************************************************

		AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(atcEnCours.getClass().getName());

		// Indexing in the GED happens only when insertion is enabled. The GED tag is added only
		// when majIndex returns true.
		if (ged.isGedInsertion()) {
			String nomClass = this.getClass().getName();

			if (ged.majIndex(nomClass, atcEnCours.getObjet().getBatiment().getCommune().getNumero(), atcEnCours
					.getObjet().getBatiment()._getNumeroRueGedAIJ(), atcEnCours.getObjet().getBatiment()
					.getNumeroBatiment(), atcEnCours.getObjet().getBatiment().getLettreBatiment(), atcEnCours
					.getIdATCAIJGEDFmt(), tiersBatiment.getIdTiers())) {
				super.wrapper.addGed(ged.getGed());
			}
		}

		// OK -> ajout de la balise
		if (isFlagImpressionDirect()) {
			if (ged.isGedInsertionImpression()) {
				((FWXmlReport) super.wrapper).addPrintAndCloseGed();
			} else {
				((FWXmlReport) super.wrapper).addPrintAndClose();
			}
		}
	}
	/**
	 * @return la dateJournal
	 */
	public String getDateJournal() {
		return dateJournal;
	}

	/**
	 * @return la flagImpressionDirect
	 */
	public boolean isFlagImpressionDirect() {
		return flagImpressionDirect;
	}

	/**
	 * @param newDateJournal
	 *            la dateJournal à mettre
	 */
	public void setDateJournal(String newDateJournal) {
		dateJournal = newDateJournal;
	}

	/**
	 * @param newFlagImpressionDirect
	 *            la flagImpressionDirect à mettre
	 */
	public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
		flagImpressionDirect = newFlagImpressionDirect;
	}
}
