// Stand-in for the framework's application cache: the system codes of the application, loaded once
// until reset.
package brisaren.globall.db;

import brisaren.bambou.db.AJCodeSystemeManager;

public class BApplicationCache {
    private final BApplication application;
    private AJCodeSystemeManager systemCodes;

    BApplicationCache(BApplication application) {
        this.application = application;
    }

    public synchronized AJCodeSystemeManager getSystemCodeManager() throws Exception {
        if (systemCodes == null) {
            AJCodeSystemeManager manager = new AJCodeSystemeManager();
            manager.setSession(application.getAnonymousSession());
            manager.find(BManager.SIZE_NOLIMIT);
            systemCodes = manager;
        }
        return systemCodes;
    }

    public synchronized void reset() {
        systemCodes = null;
    }
}
