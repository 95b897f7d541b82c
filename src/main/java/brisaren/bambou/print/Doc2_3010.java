package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Fills the letter template for one ATC dossier, addressed to the ATC's tiers.
 */
public class Doc2_3010 extends FWDocument {

	private boolean flagImpressionDirect = false;
	private String dateJournal = new String();

	public Doc2_3010() throws Exception {
		super("BAMBOU");
		loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	public Doc2_3010(boolean isDing) throws Exception {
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

		// The address lines below come from the tiers' shipping address.
		Vector adresseMonTiers = new Vector();
		adresseMonTiers = tiersBatiment.getAdresseExpedition(tiersBatiment.getIdTiers());
		// *********************************************************************
		// * le pied de la lettre à expédier
		// **********************************************************************

		BigDecimal noMonLigne = new BigDecimal(0);

		// Address lines become ligne1 to ligneN in vector order. Template lines past N are not set
		// here.
		for (int i = 0; i < adresseMonTiers.size(); i++) {
			noMonLigne = new BigDecimal(i + 1);
			super.wrapper.setElement("ligne" + noMonLigne.toString(), adresseMonTiers.get(i).toString());
		}

		// **************************************************************
		// * Les données à remplir
		// **************************************************************

		String dateDuJour = new String(); // date du jour formatté
		String dateDemande = new String(); // date de la demande formatée
		String rueBat = new String(); // Rue + no bat + lettre bat

		// *************************************************************************
		// * date du jour et date de la demande au format jj.mm.aaaa
		// *************************************************************************
		dateDuJour = JACalendar.format(AJDate.jourFmtJMA(), 5);
		dateDemande = JACalendar.format(atcEnCours.getDateDemande(), 5);

		// ****************************************************************************
		// * Rue, no de bâtiment et lettre de bâtiment
		// **************************************************************************
		rueBat = new String(atcEnCours.getObjet().getBatiment().getRueLieuSansNumero());

		// The letter is appended only when a building number exists. An empty or zero number
		// leaves the street alone, even if a letter is set.
		if (!JAUtil.isIntegerEmpty(atcEnCours.getObjet().getBatiment().getNumeroBatiment())) {
			rueBat += " " + atcEnCours.getObjet().getBatiment().getNumeroBatiment();
			if (!JAUtil.isStringEmpty(atcEnCours.getObjet().getBatiment().getLettreBatiment())) {
				rueBat += " " + atcEnCours.getObjet().getBatiment().getLettreBatiment();
			}
		}

		// ****************************************************************************
		// * Remplissage des différentes données
		// **************************************************************************
		// Rue, no bâtiment et lettre bâtiment
		super.wrapper.setElement("rue", rueBat);

		// Date du jour
		super.wrapper.setElement("dateDuJour", dateDuJour);

		// ATC complet
		super.wrapper.setElement("numero", atcEnCours.getIdATCAIJFmt());

		// Commune
		super.wrapper.setElement("commune", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// Titre du propri taire
		super.wrapper.setElement("titre", ((AJCode) tiersBatiment.getTitre()).getLibelle());
		// The same title is written to two tags because the template shows it twice.
		super.wrapper.setElement("titre2", ((AJCode) tiersBatiment.getTitre()).getLibelle());

		// Date de la demande
		super.wrapper.setElement("dateDemande", dateDemande);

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
