// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// tracker helpers (app/util/Utils) call. No server answers here, so server time is the local clock.
package com.didichuxing.tracklib.component.http;

public final class ServerTime {
    private ServerTime() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
