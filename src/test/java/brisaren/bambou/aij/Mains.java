package brisaren.bambou.aij;

import brisaren.bambou.TestDb;

import java.security.Permission;

/**
 * Runs a batch program's main in the test JVM: its users are added first, and the System.exit
 * that ends most mains only stops the main.
 */
public class Mains {
    /**
     * Marks the exit the manager below refuses, so it can be told apart from a real failure of the
     * main.
     */
    private static class Exit extends SecurityException {
    }

    public static void run(Class<?> main, String... args) throws Exception {
        // The user names and passwords the mains sign in with, each added once.
        for (String[] user : new String[][] { { "<user>", "<password>" }, { "testuser", "PASSWORD" },
                { "USER", "PASSWORD" }, { "USERNAME", "PASSWORD" }, { "USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER" } }) {
            TestDb.user(user[0], user[1], "batch@localhost");
        }
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of letting the JVM stop. The empty checkPermission allows
        // everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit();
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            // The cast passes the array as the one argument of main, not spread as varargs.
            main.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Exceptions from the main come wrapped. Only the refused exit is swallowed, and
            // anything else goes up to the test.
            if (!(e.getCause() instanceof Exit)) {
                throw e;
            }
        } finally {
            // The previous manager is put back even when the main fails.
            System.setSecurityManager(before);
        }
    }
}
