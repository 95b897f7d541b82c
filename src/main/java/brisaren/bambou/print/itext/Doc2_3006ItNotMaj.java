package brisaren.bambou.print.itext;

import brisaren.framework.process.FWProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

/**
 * Variant whose flags are set before delegating to the parent's bindData for a single id.
 */
public class Doc2_3006ItNotMaj extends Doc2_3006It {

    private BTransaction transaction;

    public Doc2_3006ItNotMaj() throws Exception {
        super();
    }

    public Doc2_3006ItNotMaj(BSession session) throws Exception {
        super(session);
    }

    /**
     * Constructeur pour cette classe.
     * 
     * @param parent
     *            Le processus parent.
     */
    public Doc2_3006ItNotMaj(FWProcess parent) throws Exception {
        super(parent);
    }

    @Override
    public void bindData(String id) throws Exception {

        // Evite l'envoi du mail de confirmation
        super.setSendCompletionMail(false);

        // Flag d'activisation ou désactivation de la mise a jour des données
        super.setFlagMaj(true);

        // Flag d'activisation ou désactivation de la mise a jour GED
        super.setFlagInsertionGed(false);
        // Variable de visualisation
        super.setTraiteVisu(true);

        // Flags must be set before this call, which reads them.
        super.bindData(id);
    }

}
