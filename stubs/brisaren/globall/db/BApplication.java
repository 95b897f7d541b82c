// Stand-in for the framework's application: created once by the system from the settings
// (application.<ID>=class), it reads its properties (<ID>.<name> in the settings) through
// _readProperties, runs _initializeApplication and opens sessions for its users.
package brisaren.globall.db;

import brisaren.globall.api.BIApplication;
import brisaren.globall.api.BISession;

import java.util.Hashtable;
import java.util.Properties;

public class BApplication implements BIApplication {
    private final String id;
    private Properties properties = new Properties();
    private final Hashtable implementations = new Hashtable();
    private final BApplicationCache cache = new BApplicationCache(this);

    public BApplication(String id) throws Exception {
        this.id = id.toUpperCase();
    }

    /** Called once by the system after the application is created. */
    public void initialize() throws Exception {
        properties = BrisarenServer.getSettings(id + ".");
        _readProperties(properties);
        _declareAPI();
        _initializeApplication();
    }

    protected void _declareAPI() {
    }

    protected void _initializeApplication() throws Exception {
    }

    protected void _readProperties(Properties properties) {
    }

    /** Registers the class that implements an interface for getImplementationFor and getAPIFor. */
    protected void _declareImplementation(Class type, Class implementation) {
        implementations.put(type, implementation);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getVersion() {
        String version = getProperty("version");
        return version == null ? "1.0" : version;
    }

    /** The date of the application's last update, from its property "date". */
    @Override
    public String getDate() {
        return getProperty("date", "");
    }

    /** The address of the application's servlet, from its property "servletUrl". */
    @Override
    public String getServletUrl() {
        return getProperty("servletUrl", "/" + id.toLowerCase());
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public brisaren.globall.util.JACalendar getCalendar() {
        return new brisaren.globall.util.JACalendarGregorian();
    }

    public BApplicationCache getCache() {
        return cache;
    }

    public BSession getAnonymousSession() {
        return new BSession(id);
    }

    @Override
    public BISession newSession(String user, String password) throws Exception {
        BSession session = new BSession(id);
        session.connect(user, password);
        return session;
    }

    @Override
    public BISession newSession(BISession session) throws Exception {
        BSession newSession = new BSession(id);
        ((BSession) session).connectSession(newSession);
        return newSession;
    }

    @Override
    public Object getAPIFor(BISession session, Class api) throws Exception {
        return getImplementationFor(session, api);
    }

    @Override
    public Object getImplementationFor(BISession session, Class type) throws Exception {
        Class implementation = (Class) implementations.get(type);
        if (implementation == null) {
            throw new Exception("Aucune implémentation de " + type.getName() + " dans " + id);
        }
        Object object = implementation.getDeclaredConstructor().newInstance();
        if (object instanceof BAccessBean) {
            ((BAccessBean) object).setISession(session);
        } else if (object instanceof brisaren.globall.api.BIEntity) {
            ((brisaren.globall.api.BIEntity) object).setISession(session);
        }
        return object;
    }
}
