package brisaren.bambou.print;

import brisaren.bambou.application.AJApplication;
import brisaren.bambou.db.batiment.AJBatiment;
import brisaren.bambou.db.batiment.AJFacturePrime;
import brisaren.bambou.db.batiment.AJObjet;
import brisaren.bambou.db.batiment.AJPoliceAssurance;
import brisaren.bambou.db.dossier.AJDocument;
import brisaren.bambou.db.dossier.AJDocumentManager;
import brisaren.bambou.db.dossier.AJDossier;
import brisaren.framework.printing.FWGed;
import brisaren.globall.db.BAccessBean;
import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.util.JAUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe d'impression GED Digitech
 * 
 */
public class AJGed {
	// Gestion
	// index
	private static final String INDEX_SEPARATOR = "@";
	private static final String INDEX_EMPTY = "*";

	// Programmes (GED)
	private static final String PROGRAM_NAME_ADDDOCUMENT = "adddocument.exe";
	private static final String PROGRAM_NAME_CONSULT = "consult.exe";
	// Service
	private static final String SERVICE_FACTURATION = "AIJ";
	private static final String SERVICE_DOSSIER = "AIJ";
	// Localisation
	private static final String LOCALISATION_PROGRAM = "\\\\fileserver.example\\Dpgm\\Gedos\\";
	private static final String URLPATHADDDOCUMENT = "\\\\fileserver.example\\u_dev\\bambou\\work\\";

	private String service = new String();
	// Définition de la brisarenGed
	private FWGed ged = null;

	private brisaren.globall.db.BSession session = null;

	private String type = new String();
	private String id = new String();
	// Tiers
	private String idTiers = new String();
	private String idPolice = new String();

	// Définition étendue
	private boolean flagFacturation = false;

	private boolean gedInsertion = false;
	private AJDossier dossier = null;
	private AJBatiment batiment = null;
	private AJObjet objet = null;
	private AJPoliceAssurance policeAssurance = null;
	private String idFacture = new String();
	private AJFacturePrime facture = null;
	private String numeroGed = new String();
	private String nomClasseDossier = new String();
	private String serviceInsertion = new String();
	private boolean gedInsertionImpression = false;

	/**
	 * Constructeur de AJGed.
	 * 
	 * @param session la session courante
	 */
	public AJGed(brisaren.globall.db.BSession session) {
		super();
		setSession(session);
	}

	/**
	 * Getter.
	 * 
	 * @return l'index de lecture de la GED, champs séparés par @
	 */
	private String _getIndexLecture() {
		// The index always opens with a separator, so an empty index still yields "@" before the
		// final trailing separator.
		String index = INDEX_SEPARATOR;
		StringBuffer indexDossierDefault = new StringBuffer();

		// Default index for a dossier: nbIndexDossier-1 pairs of "*@". With 4 indexes this gives
		// "*@*@*@"; the trailing "@" added at the end completes it.
		int nbIndexDossier = AJApplication.getAJApplication(getSession().getApplicationId()).getNbrIndexGedDossier();
		for (int i = 0; i < nbIndexDossier - 1; i++) {
			indexDossierDefault.append(INDEX_EMPTY);
			indexDossierDefault.append(INDEX_SEPARATOR);
		}
		StringBuffer indexFactureDefault = new StringBuffer();

		// Same default built for the billing service, sized by its own index count.
		int nbIndexFacture = AJApplication.getAJApplication(getSession().getApplicationId()).getNbrIndexGedFacture();
		for (int i = 0; i < nbIndexFacture - 1; i++) {
			indexFactureDefault.append(INDEX_EMPTY);
			indexFactureDefault.append(INDEX_SEPARATOR);
		}
		// Without both a type and an id, the dossier default is used even for billing types.
		if ((!JAUtil.isStringEmpty(getType())) && (!JAUtil.isStringEmpty(getId()))) {
			// Dossier de facturation
			if (isFlagFacturation()) {
				// n° de commune
				index = (new StringBuffer(String.valueOf(index))).append("0").append(INDEX_SEPARATOR).toString();
				// n° de rue
				index = (new StringBuffer(String.valueOf(index))).append("0").append(INDEX_SEPARATOR).toString();
				// n° de batiment
				index = (new StringBuffer(String.valueOf(index))).append("0").append(INDEX_SEPARATOR).toString();
				// n° de police
				if (getType().equalsIgnoreCase("police")) {
					policeAssurance = new AJPoliceAssurance();
					policeAssurance.setSession(getSession());
					policeAssurance.setIdPoliceInterne(getId());
					try {
						policeAssurance.retrieve();
						index = (new StringBuffer(String.valueOf(index))).append(
								policeAssurance.getIdPoliceAIJGed()).append(INDEX_SEPARATOR).toString();
					} catch (Exception e) {
						// On a failed lookup the whole index, including the leading separator, is
						// replaced by the billing default.
						index = indexFactureDefault.toString();
					}
				}
				// policeTiers takes the police number given by setIdPolice, not a lookup from the
				// id; an empty value becomes "*".
				if (getType().equalsIgnoreCase("policeTiers")) {
					if (!JAUtil.isStringEmpty(getIdPolice())) {
						index = (new StringBuffer(String.valueOf(index))).append(getIdPolice()).toString();
					} else {
						index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).toString();
					}
					index = (new StringBuffer(String.valueOf(index))).append(INDEX_SEPARATOR).toString();
				}

				// n° de police par facture
				if (getType().equalsIgnoreCase("policeFacture")) {
					// policeFacture reaches the police through the invoice: the invoice is read
					// first, then its internal police id is used.
					facture = new AJFacturePrime();
					facture.setSession(getSession());
					facture.setId(getId());
					try {
						facture.retrieve();
						policeAssurance = new AJPoliceAssurance();
						policeAssurance.setSession(getSession());
						policeAssurance.setIdPoliceInterne(facture.getIdPoliceInterne());
						policeAssurance.retrieve();
						index = (new StringBuffer(String.valueOf(index))).append(policeAssurance.getIdPoliceAIJGed())
								.append(INDEX_SEPARATOR).toString();
					} catch (Exception e) {
						index = indexFactureDefault.toString();
					}
				}
				// n° de document
				if (nbIndexDossier > 4) {
					index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(INDEX_SEPARATOR)
							.toString();
				}
				// n° d'objet
				if (nbIndexDossier > 5) {
					index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(INDEX_SEPARATOR)
							.toString();
				}
				// n° de facture
				if (nbIndexDossier > 6) {
					index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(INDEX_SEPARATOR)
							.toString();
				}
			} else {
				// Types other than police, batiment and objet are read as a dossier id; "tiers"
				// gets no fields at all.
				if (getType().equalsIgnoreCase("batiment")) {
					batiment = new AJBatiment();
					batiment.setSession(getSession());
					batiment.setId(getId());
					try {
						batiment.retrieve();
						// n° de commune
						index = (new StringBuffer(String.valueOf(index))).append(batiment.getIdCommune()).toString();
						// SEPARATEUR DE COMMUNE
						index = (new StringBuffer(String.valueOf(index))).append(INDEX_SEPARATOR).toString();
						// n° de rue sur 5 digits
						String nRue = "00000";
						if (!JAUtil.isIntegerEmpty(batiment.getIdRue())) {
							nRue = JAUtil.padInteger(batiment.getRue().getNumero(), 5);
						}
						index = (new StringBuffer(String.valueOf(index))).append(nRue).toString();
						// SEPARATEUR DE RUE
						index = (new StringBuffer(String.valueOf(index))).append(INDEX_SEPARATOR).toString();
						// n° de batiment
						index = (new StringBuffer(String.valueOf(index))).append(batiment.getNumeroBatiment()).append(
								batiment.getLettreBatiment()).toString();
						// SEPARATEUR DE BATIMENT
						index = (new StringBuffer(String.valueOf(index))).append(INDEX_SEPARATOR).toString();
						// NO police
						if (nbIndexDossier > 3) {
							index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY)
									.append(INDEX_SEPARATOR).toString();
						}
						// n° de document
						if (nbIndexDossier > 4) {
							index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY)
									.append(INDEX_SEPARATOR).toString();
						}
						// n°d'objet
						if (nbIndexDossier > 5) {
							index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY)
									.append(INDEX_SEPARATOR).toString();
						}
						// n°de facture
						if (nbIndexDossier > 6) {
							index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY)
									.append(INDEX_SEPARATOR).toString();
						}
					} catch (Exception e) {
						// Any failure while reading the building or its street falls back to the
						// dossier default.
						index = indexDossierDefault.toString();
					}
				} else {
					if (getType().equalsIgnoreCase("objet")) {
						objet = new AJObjet();
						objet.setSession(getSession());
						objet.setId(getId());
						try {
							objet.retrieve();
							// n° de commune
							index = (new StringBuffer(String.valueOf(index))).append(
									objet.getBatiment().getIdCommune()).append(INDEX_SEPARATOR).toString();
							// n° de rue
							index = (new StringBuffer(String.valueOf(index)))
									.append(objet.getBatiment().getRue().getNumero()).append(INDEX_SEPARATOR)
									.toString();
							// n° de batiment
							index = (new StringBuffer(String.valueOf(index))).append(
									objet.getBatiment().getNumeroBatiment()).append(
									objet.getBatiment().getLettreBatiment()).append(INDEX_SEPARATOR).toString();
							// n° de police
							if (nbIndexDossier > 3) {
								index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(
										INDEX_SEPARATOR).toString();
							}
							// n° de document
							if (nbIndexDossier > 4) {
								index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(
										INDEX_SEPARATOR).toString();
							}
							// n° d'objet
							if (nbIndexDossier > 5) {
								// Only the objet branch fills the object position; other branches
								// leave it "*".
								index = (new StringBuffer(String.valueOf(index))).append(objet.getIdObjet()).append(
										INDEX_SEPARATOR).toString();
							}
							// n° de facture
							if (nbIndexDossier > 6) {
								index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(
										INDEX_SEPARATOR).toString();
							}
						} catch (Exception e) {
							index = indexDossierDefault.toString();
						}
					} else {
						// A "tiers" type leaves the index as the bare leading separator.
						if (!getType().equalsIgnoreCase("tiers")) {
							dossier = new AJDossier();
							dossier.setSession(getSession());
							dossier.setId(getId());
							try {
								dossier.retrieve();
								// n° de commune
								index = (new StringBuffer(String.valueOf(index))).append(dossier.getNoCommune()).append(
										INDEX_SEPARATOR).toString();
								// n° de rue
								index = (new StringBuffer(String.valueOf(index))).append(dossier.getNoRueGedAIJ())
										.append(INDEX_SEPARATOR).toString();
								// n° de batiment
								index = (new StringBuffer(String.valueOf(index))).append(dossier.getNoBatiment())
										.append(dossier.getLettreBatiment()).append(INDEX_SEPARATOR).toString();
								// n° de police
								if (nbIndexDossier > 3) {
									// For a dossier, the police position holds its GED reference
									// number.
									index = (new StringBuffer(String.valueOf(index))).append(dossier
											.getNoReferenceGed()).append(INDEX_SEPARATOR).toString();
								}
								// n° de document
								if (nbIndexDossier > 4) {
									index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(
											INDEX_SEPARATOR).toString();
								}
								// n° d'objet
								if (nbIndexDossier > 5) {
									index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(
											INDEX_SEPARATOR).toString();
								}
								// n° de facture
								if (nbIndexDossier > 6) {
									index = (new StringBuffer(String.valueOf(index))).append(INDEX_EMPTY).append(
											INDEX_SEPARATOR).toString();
								}
							} catch (Exception e) {
								index = indexDossierDefault.toString();
							}
						}
					}
				}
			}
		} else {
			index = indexDossierDefault.toString();
		}
		// index supplémentaire
		index = (new StringBuffer(String.valueOf(index))).append(INDEX_SEPARATOR).toString();
		return index;
	}

	/**
	 * Getter.
	 * 
	 * @return le nom du répertoire de consultation du programme
	 */
	private String _getLocalisationConsultation() {
		// Configured values take precedence; the built-in paths are used only when the setting is
		// empty.
		String localisation = AJApplication.getAJApplication(getSession().getApplicationId())
				.getGedLocalisationConsultation();
		if (JAUtil.isStringEmpty(localisation)) {
			localisation = LOCALISATION_PROGRAM;
		}
		return localisation;
	}

	/**
	 * Getter.
	 * 
	 * @return le répertoire de travail pour l'ajout de documents
	 */
	private String _getLocalisationUrlAddDocument() {
		String url = AJApplication.getAJApplication(getSession().getApplicationId()).getGedUrlWorkPathAddDocument();
		if (JAUtil.isStringEmpty(url)) {
			url = URLPATHADDDOCUMENT;
		}
		return url;
	}

	/**
	 * Getter.
	 * 
	 * @return le type de service de la ged
	 */
	private String _getService() {
		String service = AJApplication.getAJApplication(getSession().getApplicationId()).getGedServiceDossier();
		if (JAUtil.isStringEmpty(service)) {
			service = SERVICE_DOSSIER;
		}
		// Side effect: this resets and sets flagFacturation, which _getIndexLecture reads, so it
		// must be called before building the index.
		setFlagFacturation(false);
		if ((!JAUtil.isStringEmpty(getType())
				&& ((getType().equalsIgnoreCase("police")) || (getType().equalsIgnoreCase("policeTiers")) || (getType()
						.equalsIgnoreCase("policeFacture"))))) {

			service = AJApplication.getAJApplication(getSession().getApplicationId()).getGedServiceFacturation();
			if (JAUtil.isStringEmpty(service)) {
				service = SERVICE_FACTURATION;
			}
			setFlagFacturation(true);

		}
		return service;
	}

	/**
	 * Getter.
	 * 
	 * @return le type de service de la ged pour l'insertion
	 */
	private String _getServiceInsertion() {
		// Unlike _getService, there is no built-in fallback here, so an empty setting gives an
		// empty service.
		String service = AJApplication.getAJApplication(getSession().getApplicationId()).getGedServiceDossier();
		if (!JAUtil.isStringEmpty(getNomClasseDossier())) {
			// Any dossier class name containing "AJPoliceAssurance" switches insertion to the
			// billing service.
			if (getNomClasseDossier().indexOf("AJPoliceAssurance") > -1) {
				service = AJApplication.getAJApplication(getSession().getApplicationId()).getGedServiceFacturation();
			}
		}

		return service;
	}

	/**
	 * Getter.
	 * 
	 * @return vrai si l'on est en mode insertion GED est activé false sinon
	 */
	private boolean _isGedInsertion() {
		// Reads the option from the application each call and overwrites both flags, so a prior
		// setGedInsertion(false) does not last.
		this.setGedInsertion(AJApplication.getAJApplication(getSession().getApplicationId()).isGedInsertion());
		setGedInsertionImpression(gedInsertion);

		return gedInsertion;
	}

	/**
	 * Getter.
	 * 
	 * @return le batiment du dossier
	 */
	private AJBatiment getBatiment() {
		return batiment;
	}

	/**
	 * Getter.
	 * 
	 * @return le dossier courant
	 */
	private AJDossier getDossier() {
		return dossier;
	}

	/**
	 * Getter.
	 * 
	 * @return la facture courante
	 */
	public AJFacturePrime getFacture() {
		return facture;
	}

	/**
	 * Getter.
	 * 
	 * @return la brisarenGED, la crée si nécessaire
	 */
	public FWGed getGed() {
		// Created lazily and bound to the current session; later session changes do not reach an
		// existing instance.
		if (ged == null) {
			ged = new FWGed(session.getApplicationId());
			ged.setSession(session);
		}
		return ged;
	}

	/**
	 * Getter.
	 * 
	 * @return l'id de la classe préfixée
	 */
	public String getId() {
		return id;
	}

	/**
	 * Getter.
	 * 
	 * @return Returns the idFacture.
	 */
	public String getIdFacture() {
		return idFacture;
	}

	/**
	 * Getter.
	 * 
	 * @return Returns the idPolice.
	 */
	public String getIdPolice() {
		return idPolice;
	}

	/**
	 * Getter.
	 * 
	 * @return Returns the idTiers.
	 */
	public String getIdTiers() {
		return idTiers;
	}

	/**
	 * Getter.
	 * 
	 * @return Returns the nomClasseDossier.
	 */
	public String getNomClasseDossier() {
		return nomClasseDossier;
	}

	/**
	 * Getter.
	 * 
	 * @return le no de document
	 */
	public String getNumeroGed() {
		return numeroGed;
	}

	/**
	 * Getter.
	 * 
	 * @return le objet du dossier courant
	 */
	private AJObjet getObjet() {
		return objet;
	}

	/**
	 * Getter.
	 * 
	 * @return la police du dossier courant
	 */
	private AJPoliceAssurance getPoliceAssurance() {
		return policeAssurance;
	}

	/**
	 * Getter.
	 * 
	 * @return Returns the serviceInsertion.
	 */
	public String getServiceInsertion() {
		return serviceInsertion;
	}

	/**
	 * Getter.
	 * 
	 * @return session
	 */
	public brisaren.globall.db.BSession getSession() {
		return session;
	}

	/**
	 * Permet de retourner toujours une " "
	 */
	public String getStartPreview() {
		// Call GED directement
		lancementGed();
		return " ";
	}

	/**
	 * Getter.
	 * 
	 * @return return un String
	 */
	public String getStartPreviewGedDigitech() {
		// Command shape: location + consult program + " " + service + index, for example
		// "...consult.exe AIJ@0@0@0@...@".
		String command = _getLocalisationConsultation();
		// déterminer le nom du programme
		command += PROGRAM_NAME_CONSULT;
		// STARTDOC_AUTENTIFICATION
		command += (new StringBuffer()).append(" ").append(_getService()).toString();
		// Clef des champs séparé par @
		command += _getIndexLecture();
		String tmp = new String(getGed().getStartPreviewGed(command));
		return tmp;
	}

	/**
	 * Getter.
	 * 
	 * @return return un String
	 */
	public String getStartPreviewInsertGedDigitech(String url) throws Exception {
		String command = lancementGedWrite(url);
		// Requires majIndex to have filled the GED data first; otherwise there is no first row to
		// read.
		String tmp = new String(this.getGed().getStartPreviewGed(command));
		return tmp;
	}

	/**
	 * Getter.
	 * 
	 * @return le type de document traité
	 */
	public String getType() {
		return type;
	}

	/**
	 * Getter.
	 * 
	 * @return vrai si c'est un dossier de facturation
	 */
	private boolean isFlagFacturation() {
		return flagFacturation;
	}

	/**
	 * Getter.
	 * 
	 * @return l'état de l'indicateur de mise à jour d'une ged
	 */
	public boolean isGedInsertion() {
		// initialisation de l'option
		return this._isGedInsertion();
	}

	/**
	 * Getter.
	 * 
	 * @return l'état de l'indicateur d'impression de mise à jour d'une ged
	 */
	public boolean isGedInsertionImpression() {

		return gedInsertionImpression;
	}

	/**
	 * Permet de lancer l'appli de la ged
	 */
	private void lancementGed() {
		// Call GED directement
		String command = PROGRAM_NAME_CONSULT;
		// STARTDOC_AUTENTIFICATION
		command += (new StringBuffer()).append(" ").append(_getService()).toString();
		// Clef des champs séparé par @
		command += _getIndexLecture();
		// Appel de la ged
		getGed().viewGed(command);
	}

	/**
	 * Permet de lancer l'appli de la ged
	 */
	private String lancementGedWrite(String url) throws Exception {
		// Call GED directement
		String command = _getLocalisationConsultation();
		// déterminer le nom du programme
		command += PROGRAM_NAME_ADDDOCUMENT;
		// STARTDOC_AUTENTIFICATION
		command += (new StringBuffer()).append(" ").append(this.getGed().getApplication()).append("@").append(
				this.getGed().getType()).append("@").toString();
		// récupération du nom de fichier de la circulaire
		command += (new StringBuffer()).append(this._getLocalisationUrlAddDocument()).append(url).append("@")
				.toString();

		// /////////////////////////////////
		// Préparation des index
		// ////////////////////////////////
		String strIndex = new String();
		// Only the first data row is sent; each column value is followed by "@".
		java.util.Vector firstRow = (java.util.Vector) this.getGed().getData().firstElement();
		Enumeration eCols = firstRow.elements();
		String col = null;
		String name = null;
		int i = 0;
		while (eCols.hasMoreElements()) {
			col = (String) eCols.nextElement();
			strIndex += (new StringBuffer()).append(col).toString();
			strIndex += (new StringBuffer()).append("@").toString();
		}
		// Ajout dans la commande
		command += strIndex;
		return command;
	}

	/**
	 * Permet de lancer l'appli de la ged
	 */
	private String lancementGedWriteTotal(String url) throws Exception {
		// Call GED directement
		String command = _getLocalisationConsultation();
		// déterminer le nom du programme
		command += PROGRAM_NAME_ADDDOCUMENT;
		// STARTDOC_AUTENTIFICATION
		command += (new StringBuffer()).append(" ").append("@").append(this.getGed().getApplication()).append("@")
				.append(this.getGed().getType()).append("@").toString();
		// récupération du nom de fichier de la circulaire
		command += (new StringBuffer()).append(url).append("@").toString();

		// /////////////////////////////////
		// Préparation des index
		// ////////////////////////////////
		String strIndex = new String();
		java.util.Vector firstRow = (java.util.Vector) this.getGed().getData().firstElement();
		Enumeration eCols = firstRow.elements();
		String col = null;
		String name = null;
		int i = 0;
		while (eCols.hasMoreElements()) {
			// Each value is prefixed with its name as "NAME=value" while names remain; extra
			// columns are sent without a name.
			if ((getGed().getIndexNames() != null) && (getGed().getIndexNames().size() > i)) {
				name = (new StringBuffer()).append(getGed().getIndexNames().elementAt(i)).append("=").toString();
			} else {
				name = "";
			}
			i++;
			col = (String) eCols.nextElement();
			strIndex += (new StringBuffer()).append(name).toString();
			strIndex += (new StringBuffer()).append(col).toString();
			strIndex += (new StringBuffer()).append("@").toString();
		}
		// Ajout dans la commande
		command += strIndex;

		return command;
	}

	public boolean majIndex(String nomGedDocument, String numCommune, String numRue, String numBatiment,
			String lettreBatiment, String numDossier, String numTiers) {

		// Object and OCR numbers default to "0".
		return majIndex(nomGedDocument, numCommune, numRue, numBatiment, lettreBatiment, numDossier, numTiers, "0", "0");
	}

	public boolean majIndex(String nomGedDocument, String numCommune, String numRue, String numBatiment,
			String lettreBatiment, String numDossier, String numTiers, String numObjet) {

		return majIndex(nomGedDocument, numCommune, numRue, numBatiment, lettreBatiment, numDossier, numTiers, numObjet,
				"0");
	}

	public boolean majIndex(String nomGedDocument, String numCommune, String numRue, String numBatiment,
			String lettreBatiment, String numDossier, String numTiers, String numObjet, String numOCR) {
		boolean ret = false;
		// Resets the print flag and document number so a failed lookup leaves them reset.
		setGedInsertionImpression(false);
		setNumeroGed("0");

		// getGed is called here so the ged field exists before the direct uses below.
		this.getGed().setApplication(_getServiceInsertion());
		AJDocumentManager documentManager = new AJDocumentManager();
		documentManager.setSession(getSession());
		documentManager.setForNomClasseDocument(nomGedDocument);
		try {
			documentManager.find();
			// Only the first document found for the class is used; with none, the result stays
			// false and the insertion flag is unchanged.
			if (documentManager.getSize() > 0) {
				// récupération type document à partir de la classe dossier.
				AJDocument document = null;
				document = (AJDocument) documentManager.getEntity(0);
				setNumeroGed(document.getNumeroGedDocument());
				// A document number of "0" means no GED type, so insertion is switched off.
				if (!getNumeroGed().equalsIgnoreCase("0")) {
					ret = true;
					setGedInsertionImpression(true);
					ged.setType(getNumeroGed());
					// renseigner les index
					java.util.Vector vRow = new java.util.Vector();
					vRow.add(numCommune);
					vRow.add(numRue);
					vRow.add((new StringBuffer(String.valueOf(numBatiment))).append(lettreBatiment).toString());
					vRow.add(numDossier);
					vRow.add(numTiers);
					vRow.add(numObjet);
					vRow.add(numOCR);
					ged.setDataSingleRow(vRow);
					// creer name pour les index
					vRow = new java.util.Vector();
					vRow.add("NCOM");
					vRow.add("NRUE");
					vRow.add("NBAT");
					vRow.add("NDOS");
					vRow.add("NTIER");
					vRow.add("NOBJ");
					vRow.add("NCOU");
					ged.setIndexNames(vRow);
				} else {
					// ciculaire non trouvée dans la table des types de docs en
					// GED
					this.setGedInsertion(false);
				}
			}
		} catch (Exception e) {
			// Errors are only printed; the method then returns whatever state it had reached.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Setter.
	 * 
	 * @param newBatiment : le nouveau batiment du dossier
	 */
	private void setBatiment(AJBatiment newBatiment) {
		batiment = newBatiment;
	}

	/**
	 * Setter.
	 * 
	 * @param newDossier : le dossier courant
	 */
	private void setDossier(AJDossier newDossier) {
		dossier = newDossier;
	}

	/**
	 * Setter.
	 * 
	 * @param newFacture la facture courante
	 */
	public void setFacture(AJFacturePrime newFacture) {
		facture = newFacture;
	}

	/**
	 * Setter.
	 * 
	 * @param newFlagFacturation : true si l'on est en dossier de facturation
	 */
	private void setFlagFacturation(boolean newFlagFacturation) {
		flagFacturation = newFlagFacturation;
	}

	/**
	 * Setter.
	 * 
	 * @param newGed : la brisarenGed
	 */
	public void setGed(FWGed newGed) {
		ged = newGed;
	}

	/**
	 * Setter.
	 * 
	 * @param newGedInsertion : vrai si l'utilisateur à la possiblité d'insérer des documents dans la GED.
	 */
	public void setGedInsertion(boolean newGedInsertion) {
		gedInsertion = newGedInsertion;
	}

	/**
	 * Setter.
	 */
	public void setGedInsertionImpression(boolean newGedInsertionImpression) {
		gedInsertionImpression = newGedInsertionImpression;
	}

	/**
	 * Setter.
	 * 
	 * @param newId : l'id de la classe préfixée
	 */
	public void setId(String newId) {
		id = newId;
	}

	/**
	 * Setter.
	 * 
	 * @param newIdFacture The idFacture to set.
	 */
	public void setIdFacture(String newIdFacture) {
		idFacture = newIdFacture;
	}

	/**
	 * Setter.
	 * 
	 * @param newIdPolice The idPolice to set.
	 */
	public void setIdPolice(String newIdPolice) {
		idPolice = newIdPolice;
	}

	/**
	 * Setter.
	 * 
	 * @param newIdTiers The idTiers to set.
	 */
	public void setIdTiers(String newIdTiers) {
		idTiers = newIdTiers;
	}

	/**
	 * Setter.
	 * 
	 * @param newNomClasseDossier The nomClasseDossier to set.
	 */
	public void setNomClasseDossier(String newNomClasseDossier) {
		nomClasseDossier = newNomClasseDossier;
	}

	/**
	 * Setter.
	 * 
	 * @param newNumeroGed : le no de document
	 */
	public void setNumeroGed(String newNumeroGed) {
		numeroGed = newNumeroGed;
	}

	/**
	 * Setter.
	 * 
	 * @param newObjet : l'objet du dossier courant
	 */
	private void setObjet(AJObjet newObjet) {
		objet = newObjet;
	}

	/**
	 * Setter.
	 * 
	 * @param newPoliceAssurance : la police du dossier courant
	 */
	private void setPoliceAssurance(AJPoliceAssurance newPoliceAssurance) {
		policeAssurance = newPoliceAssurance;
	}

	/**
	 * Setter.
	 * 
	 * @param newServiceInsertion The serviceInsertion to set.
	 */
	public void setServiceInsertion(String newServiceInsertion) {
		serviceInsertion = newServiceInsertion;
	}

	/**
	 * Setter.
	 * 
	 * @param newSession session à setter
	 */
	public void setSession(brisaren.globall.db.BSession newSession) {
		session = newSession;
	}

	/**
	 * Setter.
	 * 
	 * @param newType : le type de document traité
	 */
	public void setType(String newType) {
		type = newType;
	}
}
