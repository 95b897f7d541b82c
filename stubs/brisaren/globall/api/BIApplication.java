// Stand-in for the framework's application interface, written from what the project calls.
package brisaren.globall.api;

public interface BIApplication {
    String getId();

    String getVersion();

    String getDate();

    String getServletUrl();

    BISession newSession(String user, String password) throws Exception;

    BISession newSession(BISession session) throws Exception;

    Object getAPIFor(BISession session, Class api) throws Exception;

    Object getImplementationFor(BISession session, Class type) throws Exception;
}
