/*
 * Asks PushManager on every call whether it has started; nothing is cached, so the answer follows
 * each start and stop at once.
 */
package push;

import com.didi.sdk.business.api.push.PushManager;

/**
 * Whether the push channel (the long connection) is switched on: the app's push manager has been
 * started and not stopped since.
 */
public final class PushSwitch {

    private PushSwitch() {
    }

    public static boolean isEnabled() {
        return PushManager.getInstance().isStarted();
    }
}
