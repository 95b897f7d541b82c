// Stand-in for the framework's session: a user of one application, its language, its errors and
// attributes. connect signs the user in against the security tables.
package brisaren.globall.db;

import brisaren.globall.api.BISession;
import brisaren.globall.api.BrisarenSystem;

import java.io.Serializable;
import java.util.Hashtable;

public class BSession implements BISession, Serializable {
    private final String applicationId;
    private String userId = "";
    private String idLangue = "F";
    private boolean connected = false;
    private final StringBuffer errors = new StringBuffer();
    private final Hashtable attributes = new Hashtable();

    public BSession(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public void connect(String user, String password) throws Exception {
        String langue = BSecurity.signIn(user, password);
        if (langue == null) {
            connected = false;
            throw new Exception("Utilisateur ou mot de passe incorrect");
        }
        userId = user;
        idLangue = langue;
        connected = true;
    }

    @Override
    public void connectSession(BISession session) throws Exception {
        BSession other = (BSession) session;
        other.userId = userId;
        other.idLangue = idLangue;
        other.connected = connected;
    }

    public BApplication getApplication() {
        try {
            return (BApplication) BrisarenSystem.getApplication(applicationId);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    public String getId() {
        return String.valueOf(System.identityHashCode(this));
    }

    public String getUserId() {
        return userId;
    }

    public String getIdLangue() {
        return idLangue;
    }

    public String getIdLangueISO() {
        switch (idLangue) {
        case "D":
            return "de";
        case "I":
            return "it";
        default:
            return "fr";
        }
    }

    public String getUserEMail() {
        try {
            return BSecurity.detail(userId, "EMAIL");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a message code in the session's language, from the error messages (AJPPMER). */
    public String getLabel(String code) {
        try (java.sql.Connection c = BrisarenServer.getConnection();
                java.sql.PreparedStatement ps = c.prepareStatement("SELECT PMEMES FROM " + BrisarenServer.getCollection()
                        + "AJPPMER WHERE PMERID=? AND PLAIDE=?")) {
            ps.setString(1, code);
            ps.setString(2, idLangue);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : code;
            }
        } catch (Exception e) {
            return code;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasRight(String element, String right) throws Exception {
        return connected && BSecurity.hasRight(userId, element, right);
    }

    public void addError(String message) {
        if (message != null && message.length() > 0) {
            errors.append(message).append('\n');
        }
    }

    public boolean hasErrors() {
        return errors.length() > 0;
    }

    public String getErrors() {
        return errors.toString();
    }

    @Override
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    @Override
    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    @Override
    public String[] attributeNames() {
        return (String[]) attributes.keySet().toArray(new String[0]);
    }

    @Override
    public String suspend() {
        return BrisarenServer.getCurrentSystem().registerService(this);
    }

    /** A new transaction of this session, to be opened by the caller. */
    public brisaren.globall.api.BITransaction newTransaction() {
        return new BTransaction(this);
    }
}
