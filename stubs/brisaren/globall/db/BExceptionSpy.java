// Stand-in for the framework's exception of a row changed by someone else since it was read.
package brisaren.globall.db;

public class BExceptionSpy extends Exception {
    public BExceptionSpy(String message) {
        super(message);
    }
}
