/*
 * Returns the location session list text from a volatile static field, so any thread reads the
 * latest value written to it.
 */
package sync;

/**
 * Settings that the app keeps in step with the server: the user's location session list (as the
 * JSON text the pick-up request sends).
 */
public final class SyncSettings {

    private static volatile String userLocSessionList;

    private SyncSettings() {
    }

    public static String getUserLocSessionList() {
        return userLocSessionList;
    }
}
