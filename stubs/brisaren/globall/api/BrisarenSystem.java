// Stand-in for the framework's running system: it holds the applications of the settings, each
// created once, and the sessions suspended for another application.
package brisaren.globall.api;

import brisaren.globall.db.BApplication;
import brisaren.globall.db.BrisarenServer;

import java.util.Hashtable;

public class BrisarenSystem {
    private final Hashtable applications = new Hashtable();
    private final Hashtable services = new Hashtable();

    public static BIApplication getApplication(String id) throws Exception {
        return BrisarenServer.getCurrentSystem().application(id);
    }

    synchronized BIApplication application(String id) throws Exception {
        String key = id.toUpperCase();
        BApplication app = (BApplication) applications.get(key);
        if (app == null) {
            String className = BrisarenServer.getSetting("application." + key);
            if (className == null) {
                throw new Exception("Application inconnue: " + id);
            }
            app = (BApplication) Class.forName(className).getConstructor(String.class).newInstance(key);
            applications.put(key, app);
            app.initialize();
        }
        return app;
    }

    public Object getService(String name) {
        return services.get(name);
    }

    public String registerService(Object service) {
        String name = "service" + System.identityHashCode(service);
        services.put(name, service);
        return name;
    }

    public String getSystemStatus() {
        return "Applications: " + applications.keySet() + ", services: " + services.size();
    }
}
