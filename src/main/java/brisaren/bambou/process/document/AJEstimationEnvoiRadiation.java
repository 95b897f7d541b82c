package brisaren.bambou.process.document;

import brisaren.bambou.db.dossier.AJJournalize;
import brisaren.bambou.db.estimation.AJEstimation;
import brisaren.bambou.db.estimation.AJEstimationListeManager;
import brisaren.bambou.print.Doc2_3004;
import brisaren.framework.printing.FWDocumentListener;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.globall.db.BrisarenServer;

/**
 * Envoi des radiations d'estimations
 *
 */
public class AJEstimationEnvoiRadiation extends brisaren.framework.process.FWProcess {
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
	private String dateValeurDe = new String();
	private String dateValeurA = new String();
	private int nbEstimation = 0;
	/** Type d'estimation pour la radiation */
	public static final String IDTYPE_RADIATION_ESTIMATION = "760";
	public AJEstimationEnvoiRadiation() {
		super();
	}
	/**
	 * @param parent brisaren.framework.process.FWProcess
	 */
	public AJEstimationEnvoiRadiation(brisaren.framework.process.FWProcess parent) {
		super(parent);
	}
	/**
	 * @param session brisaren.globall.db.BSession
	 */
	public AJEstimationEnvoiRadiation(brisaren.globall.db.BSession session) {
		super(session);
	}
	/**
	 * Method _executeCleanUp.
	 */
	protected void _executeCleanUp() {
		// The listener is aborted only when both the framework and this process flag an error, so
		// a framework-only failure keeps the registered documents.
		if (isOnError() && isErreur()) {
			getDocumentListener().abort();
		}
	}
	/**
	 * Method _executeProcess.
	 * @return boolean
	 */
	protected boolean _executeProcess() {
		// Any exception inside the loop stops processing, but documents registered before it stay
		// registered until cleanup aborts them.
		try {
			//Charger toutes les estimations correspondantes
			AJEstimationListeManager estimationManager = new AJEstimationListeManager();
			estimationManager.setSession(this.getSession());
			AJEstimation estimation = null;
			AJJournalize journalize = new AJJournalize();
			Doc2_3004 doc1 = null;
			//Renseigner les paramètres de sélection
			estimationManager.setFromDateValeurDe("19960101");
			estimationManager.setForDateLiquidation("0");
			estimationManager.setForIdTypeEstimation(IDTYPE_RADIATION_ESTIMATION);
			estimationManager.find(this.getTransaction(), BManager.SIZE_NOLIMIT);
			// The count is taken before printing, so the e-mail reports the number selected, not
			// the number actually printed.
			nbEstimation = estimationManager.size();
			//Boucler toutes les estimations trouvées
			for (int i = 0; i < estimationManager.size(); i++) {
				//Charger l'estimation suivante
				estimation = (AJEstimation) estimationManager.getEntity(i);
				//Imprimer le document correspondant
				doc1 = new Doc2_3004();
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
			System.out.println("AJEstimationEnvoiRadiation :");
			e.printStackTrace();
		}
		// endRegistering runs on success and on error alike, so the listener is always closed.
		getDocumentListener().endRegistering();
		// An empty result is not an error here: zero estimations returns true and the e-mail
		// reports zero sends.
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
	 * Returns the dateValeurA.
	 * @return String
	 */
	public String getDateValeurA() {
		return dateValeurA;
	}
	/**
	 * Returns the dateValeurDe.
	 * @return String
	 */
	public String getDateValeurDe() {
		return dateValeurDe;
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
			// erreurMsg holds the exception text set in _executeProcess, so the subject ends with
			// that text.
			return new StringBuffer("Edition des radiations estimations terminée en erreur ! ").append(erreurMsg).toString();
		} else {
			return new StringBuffer("Edition des radiations estimations terminée normalement ! Nb envois : ").append(nbEstimation).append(".").toString();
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
			AJEstimationEnvoiRadiation proc = new AJEstimationEnvoiRadiation();
			proc.setISession(session);
			proc.setEMailAddress("utilisateur@mail.example");
			proc.setDateImpression("05.10.2002");
			// These range values are stored but not used by the selection in _executeProcess.
			proc.setDateValeurDe("01.01.2001");
			proc.setDateValeurA("01.08.2001");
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
	 * Sets the dateValeurA.
	 * @param newDateValeurA The dateValeurA to set
	 */
	public void setDateValeurA(String newDateValeurA) {
		dateValeurA = newDateValeurA;
	}
	/**
	 * Sets the dateValeurDe.
	 * @param newDateValeurDe The dateValeurDe to set
	 */
	public void setDateValeurDe(String newDateValeurDe) {
		dateValeurDe = newDateValeurDe;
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
