// Stand-in for the framework's document interface.
package brisaren.globall.api;

public interface BIDocument {
    String getModelClass();
}
