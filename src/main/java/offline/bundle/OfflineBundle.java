/*
 * The flag is static and volatile and starts false; isInitialized reads it fresh on each call,
 * with no waiting or locking.
 */
package offline.bundle;

/**
 * The offline bundle's set-up, which the web container's offline interceptor waits for before it
 * looks a url up in the offline packages. No file sets the bundle up, so it stays uninitialized.
 */
public final class OfflineBundle {
    private static volatile boolean initialized;

    private OfflineBundle() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
