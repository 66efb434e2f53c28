/*
 * A process-wide flag read through isEnabled; volatile, so every thread sees a write at once, and
 * false until something sets it.
 */
package callback;

/**
 * Whether the user's recent locations (the location session list) go with pick-up requests; no
 * file turns it on, so it stays off.
 */
public final class UserLocSessionSwitch {

    private static volatile boolean enabled;

    private UserLocSessionSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
