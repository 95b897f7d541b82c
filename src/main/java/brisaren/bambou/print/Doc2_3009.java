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
 * Fills the letter template for one ATC dossier, with a deadline computed from the print date.
 */
public class Doc2_3009 extends FWDocument {

	private boolean flagImpressionDirect = false;
	private String dateJournal = new String();
	private String dateImpression = new String();

	public Doc2_3009() throws Exception {
		super("BAMBOU");
		loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	public Doc2_3009(boolean isDing) throws Exception {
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
		// The addressee is the object's indicative owner, not the tiers of the ATC as in the
		// sibling documents. The GED index also receives this tiers id.
		tiersBatiment.setId(atcEnCours.getObjet().getProprietaireIndicati());
		tiersBatiment.retrieve();

		Vector adresseProprietaireR = new Vector();
		adresseProprietaireR = tiersBatiment.getAdresseExpedition(tiersBatiment.getIdTiers());
		// *********************************************************************
		// * le pied de la lettre à expédier
		// **********************************************************************

		BigDecimal noMonLigne = new BigDecimal(0);

		// Address lines become ligne1 to ligneN in vector order. Template lines past N are not set
		// here.
		for (int i = 0; i < adresseProprietaireR.size(); i++) {
			noMonLigne = new BigDecimal(i + 1);
			super.wrapper.setElement("ligne" + noMonLigne.toString(), adresseProprietaireR.get(i).toString());
		}

		// **************************************************************
		// * Les données à remplir
		// **************************************************************

		String dateDuJour = new String(); // date du jour formatté sera mise à
											// jour avec la date passée en
											// paramètre soit date du jour par
											// défaut
		String dateAUtiliser = new String(); // date du jour SI date pas
												// trouvée dans paramètre
		String dateLimite = new String();

		// *************************************************************************
		// * date du jour et date limite au format jj.mm.aaaa
		// *************************************************************************
		// UTILISATION date envoyée en paramètre sinon date du jour
		if (JAUtil.isDateEmpty(getDateImpression())) {
			// With no print date, today's date is used.
			dateAUtiliser = AJDate.jourFmtJMA();
		} else {
			dateAUtiliser = getDateImpression();
		}

		// dateJournal records the date actually used, so callers can read it after binding.
		setDateJournal(dateAUtiliser);
		dateDuJour = JACalendar.format(dateAUtiliser, 5);

		// date limite : 28 jours après la date utilisée
		dateLimite = new AJDate().addJoursJMA(dateAUtiliser, 28, false);
		dateLimite = JACalendar.format(dateLimite, 5);

		// ****************************************************************************
		// * Remplissage des différentes données
		// **************************************************************************

		// Date du jour
		super.wrapper.setElement("dateDuJour", dateDuJour);

		// ATC complet
		super.wrapper.setElement("numero", atcEnCours.getIdATCAIJFmt());

		// Commune
		super.wrapper.setElement("commune", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// Protection contre l'incendie, si police interne
		super.wrapper.setElement(
				"numProtInc",
				JAUtil.isIntegerEmpty(atcEnCours.getIdPoliceInterne()) ? "" : "Conditions à remplir pour la protection contre l'incendie N° "
						+ atcEnCours.getIdPoliceInterne());

		// Date limite
		super.wrapper.setElement("dateLimite", dateLimite);

		// Titre du propri taire
		super.wrapper.setElement("titre", ((AJCode) tiersBatiment.getTitre()).getLibelle());
		// The same title is written to two tags because the template shows it twice.
		super.wrapper.setElement("titre2", ((AJCode) tiersBatiment.getTitre()).getLibelle());

		// No ATC
		super.wrapper.setElement("numero2", atcEnCours.getIdATCAIJFmt());

		// Commune
		super.wrapper.setElement("commune2", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// rue
		super.wrapper.setElement("rue2", atcEnCours.getObjet().getBatiment().getRueLieuSansNumero());

		// No de projet
		super.wrapper.setElement("numProjet", atcEnCours.getIdATCAIJFmt());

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
	 * @return la dateImpression
	 */
	public String getDateImpression() {
		return dateImpression;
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
	 * @param newDateImpression
	 *            la date du jour au format jj.mm.aaaa ou ""
	 */
	public void setDateImpression(String newDateImpression) {
		dateImpression = newDateImpression;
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
