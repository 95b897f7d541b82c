// Stand-in for the framework's session interface, written from what the project calls.
package brisaren.globall.api;

public interface BISession {
    String getApplicationId();

    void connect(String user, String password) throws Exception;

    void connectSession(BISession session) throws Exception;

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    void removeAttribute(String name);

    String[] attributeNames();

    String suspend() throws Exception;
}
