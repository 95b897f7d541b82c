/*
 * Fills an XML report for one ATC dossier. _bindData loads the dossier and its tiers. It writes
 * the tiers' shipping address as numbered lines, then the dates, dossier number, commune, street
 * and title, plus a sentence that lists earlier reminders found in the history for document id
 * "4". It then indexes the document in the GED when that is enabled, and adds a print-and-close
 * tag if the direct-print flag is set. Set dateImpression before calling _bindData to override
 * today's date, and read dateJournal afterwards to get the date that was used.
 */
package brisaren.bambou.print;

import brisaren.bambou.db.AJCode;
import brisaren.bambou.db.atc.AJATC;
import brisaren.bambou.db.dossier.AJHistorique;
import brisaren.bambou.db.dossier.AJHistoriqueManager;
import brisaren.bambou.db.tiers.AJTiers;
import brisaren.bambou.util.AJDate;
import brisaren.framework.printing.FWDocument;
import brisaren.framework.printing.FWXmlReport;
import brisaren.globall.util.JACalendar;
import brisaren.globall.util.JAUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class Doc2_3008 extends FWDocument {

	/**
	 * History id used to filter the entries that are counted and listed as earlier reminders of
	 * this letter.
	 */
	private static final String ID_DOC = "4";

	/**
	 * Empty by default; whenever JAUtil.isDateEmpty holds, _bindData falls back to today's date
	 * from AJDate.jourFmtJMA.
	 */
	private String dateImpression = new String();
	private boolean flagImpressionDirect = false;
	/**
	 * Overwritten by every _bindData call that passes the id check, with the unformatted date
	 * actually printed.
	 */
	private String dateJournal = new String();

	public Doc2_3008() throws Exception {
		super("BAMBOU");
		loadWrapper("brisaren.framework.printing.FWXmlReport");
	}

	public Doc2_3008(boolean isDing) throws Exception {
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

		// An empty id returns before any tag is set or any GED call is made, so the wrapper keeps
		// whatever it already holds.
		if (JAUtil.isIntegerEmpty(pIdAtc)) {
			return;
		}

		// These four fragments build the "rappelLibelle" sentence: "Nous " when there is no
		// reminder, otherwise an opening with one or several dates followed by ", nous ".
		String libelNous = "Nous ";
		String libelRappelUnique = "Malgré notre rappel du ";
		String libelRappelMultiple = "Malgré nos rappels du ";
		String libelSuite = ", nous ";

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

		Vector adresseTiersProprietaire = new Vector();
		adresseTiersProprietaire = tiersBatiment.getAdresseExpedition(tiersBatiment.getIdTiers());
		// *********************************************************************
		// * le pied de la lettre à expédier
		// **********************************************************************

		BigDecimal noMonLigne = new BigDecimal(0);

		// Address line i goes to tag "ligne" + (i + 1), so three lines fill ligne1 to ligne3; tags
		// beyond the vector's size are left unset.
		for (int i = 0; i < adresseTiersProprietaire.size(); i++) {
			noMonLigne = new BigDecimal(i + 1);
			super.wrapper.setElement("ligne" + noMonLigne.toString(), adresseTiersProprietaire.get(i).toString());
		}

		// **************************************************************
		// * Les données à remplir
		// **************************************************************

		String dateDuJour = new String(); // date du jour formatté
		String dateAUtiliser = new String(); // date du jour SI date pas
												// trouvée
		String dateDemande = new String(); // date de la demande formatée
		AJDate dateDebTravaux;

		// *************************************************************************
		// * date du jour au format jj.mm.aaaa
		// *************************************************************************
		if (JAUtil.isDateEmpty(getDateImpression())) {
			dateAUtiliser = AJDate.jourFmtJMA();
		} else {
			dateAUtiliser = getDateImpression();
		}

		// Stored before formatting so that callers get the same date string that was passed in or
		// generated.
		setDateJournal(dateAUtiliser);
		// Style 5 is also used for the request date, so both printed dates share one format.
		dateDuJour = JACalendar.format(dateAUtiliser, 5);

		// *************************************************************************
		// * date de la demande au format jj.mm.aaaa
		// **************************************************************************
		dateDebTravaux = new AJDate();
		dateDemande = JACalendar.format(atcEnCours.getDateDemande(), 5);

		// ****************************************************************************
		// * Remplissage des différentes données
		// **************************************************************************

		// Date du jour
		super.wrapper.setElement("dateDuJour", dateDuJour);

		// ATC complet
		super.wrapper.setElement("numero", atcEnCours.getIdATCAIJFmt());

		// Commune
		super.wrapper.setElement("commune", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// Rue
		if (atcEnCours.getObjet().getBatiment().getNumeroBatiment().equalsIgnoreCase("0")) {
			super.wrapper.setElement("rue", atcEnCours.getObjet().getBatiment().getRueLieuSansNumero());
		} else {
			String rue = atcEnCours.getObjet().getBatiment().getNumeroBatiment() + " ";
			if (!JAUtil.isStringEmpty(atcEnCours.getObjet().getBatiment().getLettreBatiment())) {
				rue += atcEnCours.getObjet().getBatiment().getLettreBatiment() + " ";
			}
			rue += atcEnCours.getObjet().getBatiment().getRueLieuSansNumero();
			super.wrapper.setElement("rue", rue);
		}

		// Titre du propri taire
		super.wrapper.setElement("titre", ((AJCode) tiersBatiment.getTitre()).getLibelle());
		// The same title label fills two tags because the template prints it in two places.
		super.wrapper.setElement("titre2", ((AJCode) tiersBatiment.getTitre()).getLibelle());

		// Date demande
		super.wrapper.setElement("dateDemande", dateDemande);

		// Commune secondaire
		super.wrapper.setElement("secCommune", atcEnCours.getObjet().getBatiment().getCommune().getNom());

		// Letxe de rappel
		AJHistoriqueManager historiqueManager = new AJHistoriqueManager();
		historiqueManager.setSession(getSession());
		historiqueManager.setForIdDocument(ID_DOC);
		historiqueManager.setForIdDossier(pIdAtc);
		historiqueManager.setFromDateDossierDocument("1");
		// Counting first means find() runs only when at least one matching history entry exists.
		int nbrRappels = historiqueManager.getCount();

		String libRappel = libelNous;

		// With one entry dated d1 the text is "Malgré notre rappel du d1, nous "; with three
		// entries it is "Malgré nos rappels du d1, d2 et du d3, nous ".
		if (nbrRappels > 0) {
			historiqueManager.find();

			for (int i = 0; i < historiqueManager.size(); i++) {

				AJHistorique entityHisto = (AJHistorique) historiqueManager.getEntity(i);

				if (i == 0) { // le premier élément de la liste

					if (historiqueManager.size() == 1) {
						libRappel = libelRappelUnique;
					} else {
						libRappel = libelRappelMultiple;
					}
					libRappel += entityHisto.getDate();
				}

				else {
					if (historiqueManager.size() > 1) {
						if (i == historiqueManager.size() - 1) {
							libRappel += (" et du ");
						} else {
							libRappel += (", ");
						}
						libRappel += entityHisto.getDate();
					}
				}
			}
			libRappel += libelSuite;
		}

		super.wrapper.setElement("rappelLibelle", libRappel);

		// ************************************************************************
		// * Gestion de la GED
		// *************************************************************************

		AJGed ged = new AJGed(getSession());
		ged.setNomClasseDossier(atcEnCours.getClass().getName());

		// The GED is attached only when insertion is enabled and majIndex accepts the index built
		// from commune, street, building number and letter, formatted id and tiers id.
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
	 * @return la date du jour au format jj.mm.aaaa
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
	 *            la date du jour au format jj.mm.aaaa
	 */
	public void setDateImpression(String newDateImpression) {
		dateImpression = newDateImpression;
	}

	/**
	 * Also called by _bindData, which replaces any value set here beforehand.
	 */
	public void setDateJournal(String newDateJournal) {
		dateJournal = newDateJournal;
	}

	public void setFlagImpressionDirect(boolean newFlagImpressionDirect) {
		flagImpressionDirect = newFlagImpressionDirect;
	}
}
