package brisaren.bambou.handler;

import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;

/**
 * Classe de base contenant des méthodes utilisées par diverses classes.
 */
public class AJGenericHandler {

    /**
     * Stored as BISession but read back cast to BSession.
     */
    private BISession session = null;

    /**
     * Creates a new instance of AJGenericHandler.
     */
    protected AJGenericHandler(BISession _session) {
        session = _session;
    }

    /**
     * Gives the actual session
     * 
     * @return session
     */
    protected BSession getSession() {
        // A session that is not a BSession causes a ClassCastException at the first call.
        return (BSession) (session);
    }

}
