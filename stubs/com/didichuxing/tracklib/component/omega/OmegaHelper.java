// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// phone call monitor (app/phone/PhoneCallMonitor) calls. Exceptions go to the app's Omega as errors.
package com.didichuxing.tracklib.component.omega;

import com.didichuxing.omega.sdk.Omega;

public final class OmegaHelper {
    private OmegaHelper() {
    }

    public static void trackException(String action, Throwable e) {
        Omega.trackError("tracker_exception", action, e.getClass().getName(), String.valueOf(e.getMessage()), null);
    }
}
