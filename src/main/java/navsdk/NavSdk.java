/*
 * One instance is made when the class loads and getInstance always returns it; the callback field
 * is volatile, so a read on any thread sees the last write.
 */
package navsdk;

/**
 * The navigation's shared settings for its host: the toast callback through which the host shows
 * the navigation's passenger-style toasts itself. No host registers one, so the navigation's own
 * toasts are shown.
 */
public final class NavSdk {

    private static final NavSdk INSTANCE = new NavSdk();

    private volatile ToastCallback toastCallback;

    private NavSdk() {
    }

    public static NavSdk getInstance() {
        return INSTANCE;
    }

    /** The host's toast callback; null when it has none. */
    public ToastCallback getToastCallback() {
        return toastCallback;
    }
}
