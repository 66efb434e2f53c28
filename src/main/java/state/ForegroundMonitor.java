/*
 * A single shared instance that asks the sdk's ForegroundMonitor on every call, so the answer is
 * never cached and always follows the sdk's current state.
 */
package state;

/**
 * Whether the app is in the foreground: the sdk's foreground monitor
 * (com.didi.sdk.business.api.ForegroundMonitor) under the name the measurements read.
 */
public final class ForegroundMonitor {

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return com.didi.sdk.business.api.ForegroundMonitor.getInstance().isForeground();
    }
}
