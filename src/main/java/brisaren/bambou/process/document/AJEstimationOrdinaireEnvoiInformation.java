package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationListeManager;
import brisaren.bambou.print.Doc2_6015;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

/**
 * Envoi des informations pour les estimations ordinaires
 *
 */
public class AJEstimationOrdinaireEnvoiInformation extends brisaren.framework.process.FWProcess {
	/**
	 * Documents are registered here in the loop and released by endRegistering, or discarded by
	 * abort when the run fails.
	 */
	private FWDocumentListener documentListener = new FWDocumentListener();
	private boolean erreur = false;
	private String erreurMsg = new String();
	//valeur saisie dans l'application
	//Date d'impression des documents
	private String dateImpression = new String();

	private int nbEstimation = 0;
	// Période de réception des demandes
	private String dateReceptionDe = new String();
	private String dateReceptionA = new String();
	public AJEstimationOrdinaireEnvoiInformation() {
		super();
	}
	/**
	 * @param parent brisaren.framework.process.FWProcess
	 */
	public AJEstimationOrdinaireEnvoiInformation(brisaren.framework.process.FWProcess parent) {
		super(parent);
	}
	/**
	 * @param session brisaren.globall.db.BSession
	 */
	public AJEstimationOrdinaireEnvoiInformation(brisaren.globall.db.BSession session) {
		super(session);
	}
	/**
	 * Method _executeCleanUp.
	 */
	protected void _executeCleanUp() {
		// The listener is aborted only when both the framework and this process flag an error.
		if (isOnError() && isErreur()) {
			getDocumentListener().abort();
		}
	}
	/**
	 * Method _executeProcess.
	 * @return boolean
	 */
	protected boolean _executeProcess() {
		try {
			//Charger toutes les estimations correspondantes
			AJEstimationListeManager estimationManager = new AJEstimationListeManager();
			estimationManager.setSession(this.getSession());
			// This instance is overwritten by the first loop entry and is only used when at least
			// one estimation is found.
			AJEstimation estimation = new AJEstimation();
			AJJournalize journalize = new AJJournalize();
			Doc2_6015 doc1 = null;
			//Renseigner les paramètres de sélection
			estimationManager.setForIdTypeEstimation("197");
			estimationManager.setForIdMotifEstimation("750");
			estimationManager.setForIdMoyenAnnonce("473");
			// Both reception bounds are passed as given; the sample in main uses one day for both,
			// selecting a single reception date.
			estimationManager.setFromDaRecDemandeDe(getDateReceptionDe());
			estimationManager.setFromDaRecDemandeA(getDateReceptionA());
			estimationManager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
			// The count is taken before printing, so the e-mail reports the number selected even
			// if a later document fails.
			nbEstimation = estimationManager.size();
			//Boucler toutes les estimations trouvées
			for (int i = 0; i < estimationManager.size(); i++) {
				//Charger l'estimation suivante
				estimation = (AJEstimation) estimationManager.getEntity(i);
				//Imprimer le document correspondant
				doc1 = new Doc2_6015();
				doc1.setSession(this.getSession());
				doc1.setFlagImpressionDirect(true);
				doc1.setDateImpression(getDateImpression());
				// Data must be bound before journalizing, because the journal entry reads the
				// document's journal date.
				doc1.bindData(estimation.getIdDossier());
				journalize = new AJJournalize();
				journalize.setSession(this.getSession());
				journalize.journalize(estimation.getIdDossier(), doc1, doc1.getDateJournal());
				getDocumentListener().registerDocument(doc1);
			}
		} catch (Exception e) {
			this.setErreur(true);
			this.setErreurMsg(e.toString());
			System.out.println("AJEstimationOrdinaireEnvoiInformation :");
			e.printStackTrace();
		}
		// endRegistering runs on success and on error alike, so the listener is always closed.
		getDocumentListener().endRegistering();
		// Zero matching estimations is not an error; the run succeeds and reports zero sends.
		return !isErreur();
	}
	/**
	 * Returns the dateImpression.
	 * @return String
	 */
	public String getDateImpression() {
		return dateImpression;
	}
	/**
	 * Returns the dateReceptionA.
	 * @return String
	 */
	public String getDateReceptionA() {
		return dateReceptionA;
	}
	/**
	 * Returns the dateReceptionDe.
	 * @return String
	 */
	public String getDateReceptionDe() {
		return dateReceptionDe;
	}
	/**
	 * Returns the documentListener.
	 * @return FWDocumentListener
	 */
	public FWDocumentListener getDocumentListener() {
		return documentListener;
	}
	/**
	 * Method getEMailObject.
	 * @return String
	 */
	protected String getEMailObject() {
		if (isErreur()) {
			// erreurMsg holds the exception text set in _executeProcess.
			return new StringBuffer("Edition des informations propriétaires terminée en erreur ! ").append(erreurMsg).toString();
		} else {
			return new StringBuffer("Edition des informations propriétaires terminées normalement ! Nb envois : ").append(
				nbEstimation).append(
				".").toString();
		}
	}
	/**
	 * Returns the erreurMsg.
	 * @return String
	 */
	public String getErreurMsg() {
		return erreurMsg;
	}
	/**
	 * Returns the jobQueue.
	 * @return BrisarenJobQueue
	 */
	public BrisarenJobQueue jobQueue() {
		// No job queue is chosen, so the process runs on whatever the framework uses for a null
		// queue.
		return null;
	}
	/**
	 * Returns the nbEstimation.
	 * @return int
	 */
	public int getNbEstimation() {
		return nbEstimation;
	}
	/**
	 * Returns the erreur.
	 * @return boolean
	 */
	public boolean isErreur() {
		return erreur;
	}
	/**
	 * Method main.
	 * @param args String[]
	 */
	public static void main(String[] args) {
		try {
			brisaren.globall.api.BISession session =
				BrisarenServer.getCurrentSystem().getApplication("BAMBOU").newSession("demo_user", "PASSWORD");
			AJEstimationOrdinaireEnvoiInformation proc = new AJEstimationOrdinaireEnvoiInformation();
			proc.setISession(session);
			proc.setEMailAddress("utilisateur@mail.example");
			proc.setDateImpression("30.09.2003");
			proc.setDateReceptionDe("29.09.2003");
			proc.setDateReceptionA("29.09.2003");
			proc.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// System.exit also ends any background threads start() may have left running.
		System.exit(0);
	}
	/**
	 * Sets the dateImpression.
	 * @param newDateImpression The dateImpression to set
	 */
	public void setDateImpression(String newDateImpression) {
		dateImpression = newDateImpression;
	}
	/**
	 * Sets the dateReceptionA.
	 * @param newDateReceptionA The dateReceptionA to set
	 */
	public void setDateReceptionA(String newDateReceptionA) {
		dateReceptionA = newDateReceptionA;
	}
	/**
	 * Sets the dateReceptionDe.
	 * @param newDateReceptionDe The dateReceptionDe to set
	 */
	public void setDateReceptionDe(String newDateReceptionDe) {
		dateReceptionDe = newDateReceptionDe;
	}
	/**
	 * Sets the documentListener.
	 * @param newDocumentListener The documentListener to set
	 */
	public void setDocumentListener(FWDocumentListener newDocumentListener) {
		documentListener = newDocumentListener;
	}
	/**
	 * Sets the erreur.
	 * @param newErreur The erreur to set
	 */
	public void setErreur(boolean newErreur) {
		erreur = newErreur;
	}
	/**
	 * Sets the erreurMsg.
	 * @param newErreurMsg The erreurMsg to set
	 */
	public void setErreurMsg(String newErreurMsg) {
		erreurMsg = newErreurMsg;
	}
	/**
	 * Sets the nbEstimation.
	 * @param newNbEstimation The nbEstimation to set
	 */
	public void setNbEstimation(int newNbEstimation) {
		nbEstimation = newNbEstimation;
	}
}
