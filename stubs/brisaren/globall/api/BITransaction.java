// Stand-in for the framework's transaction interface.
package brisaren.globall.api;

public interface BITransaction {
    boolean hasErrors();

    BISession getISession();
}
