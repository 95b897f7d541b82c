// Stand-in for the framework's logger: errors go to the standard error stream.
package brisaren.jade.log;

public class JadeLogger {
    public static void error(Object source, Throwable error) {
        System.err.println((source == null ? "" : source.getClass().getName() + ": ") + error);
        error.printStackTrace();
    }
}
