// Stand-in for the framework's entity interface.
package brisaren.globall.api;

public interface BIEntity {
    void setISession(BISession session);

    BISession getISession();
}
