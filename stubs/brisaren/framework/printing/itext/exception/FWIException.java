// Stand-in for the framework's exception of the iText document engine.
package brisaren.framework.printing.itext.exception;

public class FWIException extends Exception {
    public FWIException(Exception cause) {
        super(cause);
    }
}
