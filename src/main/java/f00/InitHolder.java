/*
 * Keeps one process-wide flag that start sets; it is volatile, so a write on one thread is seen by
 * every other.
 */
package f00;

/**
 * Whether the face check was started (JalnoVelManager.init).
 */
public final class InitHolder {

    private static volatile boolean started;

    private InitHolder() {
    }

    public static void start() {
        started = true;
    }
}
