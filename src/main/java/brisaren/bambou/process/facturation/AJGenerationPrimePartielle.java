package brisaren.bambou.process.facturation;

import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;

/**
 * Process for partial premium generation; it runs in the long update queue and does no work of its
 * own.
 */
public class AJGenerationPrimePartielle extends FWProcess {

    /**
     * Commentaire relatif au constructeur AJGenerationPrimePartielle.
     */
    public AJGenerationPrimePartielle() {
        super();
    }

    /**
     * Commentaire relatif au constructeur AJGenerationPrimePartielle.
     * 
     * @param parent
     *            FWProcess
     */
    public AJGenerationPrimePartielle(final FWProcess parent) {
        super(parent);
    }

    /**
     * Commentaire relatif au constructeur AJGenerationPrimePartielle.
     * 
     * @param session
     *            BSession
     */
    public AJGenerationPrimePartielle(final BSession session) {
        super(session);
    }

    /**
     * Execute les operations aprés le processus.
     */
    @Override
    protected void _executeCleanUp() {

    }

    /** Aucun traitement. */
    @Override
    protected boolean _executeProcess() {

        // Nothing is done and false is always returned.
        return false;
    }

    /**
     * Retourne l'objet de l'email.
     * 
     * @return java.lang.String
     */
    @Override
    protected String getEMailObject() {

        // The subject is label "1006" when the process is on error, otherwise label "1007", both
        // read from the session.
        if (((BProcess) this).isOnError()) {
            return ((BProcess) this).getSession().getLabel("1006");
        } else {
            return ((BProcess) this).getSession().getLabel("1007");
        }
    }

    /**
     * Retourne la queue d'exécution du processus.
     * 
     * @return brisaren.globall.db.BrisarenJobQueue
     */
    @Override
    public BrisarenJobQueue jobQueue() {

        // The process is queued with long update jobs.
        return BrisarenJobQueue.UPDATE_LONG;
    }
}
