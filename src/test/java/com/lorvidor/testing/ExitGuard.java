package com.lorvidor.testing;

import java.security.Permission;

/**
 * Keeps the test JVM alive when the app calls System.exit: the call is recorded and thrown back
 * as {@link Exit} instead.
 */
@SuppressWarnings("removal")
public final class ExitGuard extends SecurityManager {

    /** Thrown where the app called System.exit. */
    public static final class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private static Integer lastStatus;

    /**
     * Runs what may end the app and returns the status of the System.exit it called, or null.
     * The app may catch the Exit itself; the call is recorded all the same.
     */
    public static Integer run(Runnable action) {
        lastStatus = null;
        System.setSecurityManager(new ExitGuard());
        try {
            action.run();
        } catch (RuntimeException e) {
            if (!(e instanceof Exit) && !(e.getCause() instanceof Exit)) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return lastStatus;
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        lastStatus = status;
        throw new Exit(status);
    }
}
