// Stand-in for the framework class brisaren.globall.util.JAException, written from what its
// callers need: a checked exception built with or without a message.
package brisaren.globall.util;

public class JAException extends Exception {

    private static final long serialVersionUID = 1L;

    public JAException(String message) {
        super(message);
    }
}
